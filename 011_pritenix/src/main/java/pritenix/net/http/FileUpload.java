/*
 * Uploads one local file to the remote host as a multipart/form-data POST to /fileupload,
 * optionally under another name and into a chosen remote directory. After construction and the
 * optional setters, the inherited ExecTransfer calls OpenConnection, which sets the method, the
 * content type and the Basic header. It then calls Transfer, which writes the multipart header,
 * the raw file bytes and the closing boundary. A main method runs a single upload from the command
 * line.
 */
package pritenix.net.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * upload de arquivos do dispositivo remoto(RPM)
 */
public class FileUpload extends FileTransfer
{
    /**
     * the target name of the file
     */
    private String szTargetFile;
    
    /**
     * the remote directory to copy file
     */
    private String szRemoteDir;

    /**
     * Multipart lines must end with CR LF.
     */
    private static final String CRLF = "\r\n";

    public static final String MULTIPART_SEPARATOR = "--";

    /**
     * Multipart boundary string.
     */
    public static final String BOUNDARY = "----------PtOnline0x16f0104";

    /**
     * Header value that tells the server which boundary separates parts. It must use the same
     * BOUNDARY string that the body writes.
     */
    public static final String FIELD_CONT_TYPE = "multipart/form-data; boundary=" + BOUNDARY;

    
    
    /**
     * <b> Usage:</b><br/>
     * java FileUpload &lt;ipaddr&gt; &lt;file&gt; &lt;target-dir&gt;
     */
    public static void main(String[] aszArgs)
    {
        File LocalFile;
        String szFile = "test.cfg";
        String szIp = "192.168.1.244";
        String szTargetDir = "D:/";

        // Exactly three arguments are required; otherwise usage text is printed and nothing is
        // sent.
        if (aszArgs.length != 3)
        {
            System.out.println("Usage:");
            System.out.println("java FileUpload <ipaddr> < file> <target-dir>");
            System.out.println();
            System.out.println("Example:");
            System.out.println("java FileUpload <ipaddr> < file> <target-dir>");
            System.out.println();
            return;
        }

        szIp = aszArgs[0];
        szFile = aszArgs[1];
        szTargetDir = aszArgs[2];
        
        try
        {
            File theFile = new File(szFile);
            // get full path from file
            LocalFile = new File(theFile.getAbsolutePath());

            // set local dir and file name
            FileUpload UploadHandler = new FileUpload(szIp, LocalFile.getParentFile(), LocalFile.getName());
            // set users name/password for Web access on the RPM
            UploadHandler.SetAuthentication("user3", "user3");
            //SET remote dir
            UploadHandler.SetRemoteDir(szTargetDir);
            // send file to the rpm
            File TestFile = UploadHandler.ExecTransfer();
            if (TestFile != null)
            {
                System.out.println("Transfer OK");
            }
            else
            {
                System.out.println("Transfer FAILED");
            }
        }
        catch (IOException Exc)
        {
            // Any transfer failure lands here, including a FileTransferException that carries the
            // server status.
            System.out.println("Transfer FAILED");
            System.out.println();
            Exc.printStackTrace();
        }
    }

    /**
     * ctor
     */
    public FileUpload( String szHostAddr, File LocalDir, String szFile)
    {
        this(szHostAddr, -1, LocalDir, szFile);
    }
    
    
    public FileUpload( String szHostAddr, int nPort, File LocalDir, String szFile)
    {
        super(szHostAddr, LocalDir, szFile, nPort );
        
        // The remote name defaults to the local file name until SetRemoteFile changes it.
        szTargetFile = szFile;
    }

    /**
     * allow to change the target file name on RPM
     */
    public void SetRemoteFile(String szRemoteFile)
    {
        // A null name is ignored and the previous target name is kept.
        if (szRemoteFile != null)
        {
            szTargetFile = szRemoteFile;
        }
    }

    /**
     * set the remote directory on RPM to copy file
     */
    public void SetRemoteDir(String szDir)
    {
        // Null leaves the path attribute out of the multipart header.
        szRemoteDir = szDir;
    }

    
    /**
     * Open http connection 
     * 
     * @return HttpURLConnection
     * 
     * @throws IOException 
     */
    protected HttpURLConnection OpenConnection() throws IOException
    {
        URL UploadURL = null;
        
        // As in the download, port -1 leaves the port out of the URL.
        if ( nPort != -1 )
        {
            UploadURL = new URL("http", GetHost(), nPort, "/fileupload");
        }
        else
        {
            UploadURL = new URL("http", GetHost(), "/fileupload");
        }

        HttpURLConnection HttpCon = (HttpURLConnection) UploadURL.openConnection();
        HttpCon.setDoInput(true);
        HttpCon.setDoOutput(true);
        HttpCon.setUseCaches(false);
        HttpCon.setRequestProperty("Content-Type", FIELD_CONT_TYPE);
        HttpCon.setRequestMethod("POST");
        if (this.IsAuthentication()) 
		{
			String szUserPass = this.GetUser() + ":" + this.GetPwd();
			String szAuthorization = "Basic " + EncodeBase64(szUserPass);
			HttpCon.setRequestProperty("Authorization", szAuthorization);
		}
        HttpCon.connect();

        return HttpCon;
    }

    /**
     * send data to the RPM, this is called after OpenConnection()
     * 
     * @param HttpCon HttpURLConnection
     * 
     * @throws IOException 
     */
    protected void Transfer(HttpURLConnection HttpCon) throws IOException
    {
        FileInputStream InStream = null;

        try
        {
            // A missing local file throws FileNotFoundException here, which ExecTransfer maps to
            // code 0.
            File SourceFile = new File(LocalDirectory, szFileName);
            InStream = new FileInputStream(SourceFile);

            PrintStream OutWriter = new PrintStream(HttpCon.getOutputStream());
            // send multipart request header
            CreateMultipartHeader(OutWriter);

            // copy file data onto stream
            byte[] abyBuffer = new byte[InStream.available()];
            // The buffer size comes from available() when the stream opens. For an empty file the
            // buffer and the loop are both empty, and only the header and the closing boundary are
            // sent.
            while (InStream.available() > 0)
            {
                int nRead = InStream.read(abyBuffer);
                OutWriter.write(abyBuffer, 0, nRead);
            }

            // finish multipart mime format
            OutWriter.print(CRLF);
            // The closing delimiter is CR LF, two dashes, the boundary and two more dashes, which
            // ends the only part.
            OutWriter.print(MULTIPART_SEPARATOR);
            OutWriter.print(BOUNDARY);
            OutWriter.print(MULTIPART_SEPARATOR);
            OutWriter.print(CRLF);

            // reading the response sends the request
            HttpCon.getInputStream();
        }
        finally
        {
            try
            {
                // InStream is null if the file could not be opened. The exception from close is
                // swallowed so the original error propagates.
                InStream.close();
            }
            catch (Exception Exc)
            {
            }
        }
    }

    private void CreateMultipartHeader(PrintStream OutStream)
    {
        // With target "a.cfg" and directory "D:/", the second line reads Content-Disposition:
        // form-data; filename="a.cfg"; path="D:/"; and is followed by a Content-Type line and a
        // blank line before the file bytes.
        OutStream.print(MULTIPART_SEPARATOR);
        OutStream.print(BOUNDARY);
        OutStream.print(CRLF);
        OutStream.print("Content-Disposition: form-data; filename=\"");
        OutStream.print(szTargetFile);
        OutStream.print("\";");
        
        // new path command
        if (szRemoteDir != null)
        {
            OutStream.print(" path=\"");
            OutStream.print(szRemoteDir);
            OutStream.print("\";");
        }
        OutStream.print(CRLF);

        OutStream.print("Content-Type: text/plain");
        OutStream.print(CRLF);
        OutStream.print(CRLF);
    }
}
