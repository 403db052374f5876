/*
 * Downloads one file from the remote host with an HTTP GET and stores it in a local directory,
 * optionally under another name. Callers set the remote disk root and path, and the archive and
 * delete flags, before calling ExecTransfer. The inherited ExecTransfer then calls OpenConnection,
 * which builds the URL from GetRequestString, and then Transfer, which writes the response body to
 * szTargetFile. Subclasses replace only GetRequestString to reach other server endpoints and keep
 * the connection and copy logic.
 */
package pritenix.net.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;

/**
 * @see pritenix.net.http.FileTransfer
 */
public class FileDownload extends FileTransfer
{
    /**
     * Disk selectors accepted by SetRemoteDir. Each maps there to a fixed drive path, and any
     * other value is rejected with IllegalArgumentException.
     */
    public static final int REMOTE_DISK_RAM      = 1;

    public static final int REMOTE_DISK_FLASH    = 2;

    public static final int REMOTE_DISK_EXTERNAL = 3;
    
    public static final int REMOTE_DISK_DIAG     = 4;
    
    public static final int REMOTE_DISK_PREDEF   = 5;
    
    public FileDownload
    (
        String szHostAddr,
        File   LocalDir,
        String szFile,
        String szTarget
    )
    {
        // Port -1 builds the URL without an explicit port, so the scheme default applies.
        this(szHostAddr, -1, LocalDir, szFile, szTarget );
    }
    
    public FileDownload
    (
        String szHostAddr,
        int    nPort,
        File   LocalDir,
        String szFile,
        String szTarget
    )
    {
        super( szHostAddr, LocalDir, szFile, nPort );
        // A null target keeps the remote file name as the local name. The superclass constructor
        // has already rejected a null szFile.
        szTargetFile = (szTarget == null) ? szFile : szTarget;
    }
    
    public File ExecTransfer() throws IOException
    {
        // Runs the inherited open, timeout and transfer sequence. That sequence returns a file
        // under the remote name, so the result is replaced by the target name that Transfer
        // actually wrote. Example: remote "a.cfg" saved as "b.cfg" returns LocalDirectory/b.cfg.
        File LocalFile = super.ExecTransfer();
        if ( szTargetFile != null )
        {
            LocalFile = new File(LocalDirectory, szTargetFile);
        }
        return LocalFile;
    }

    /**
     * Selects the remote disk root and an optional sub path below it.
     */
    public void SetRemoteDir(int nDisk, String szPath)
    {
        // The switch reassigns the root on every call, so a path from an earlier call is never
        // appended twice.
        switch( nDisk )
        {
        case REMOTE_DISK_RAM:
            szRemoteDir = "D:";
            break;
        case REMOTE_DISK_FLASH:
            szRemoteDir = "C:";
            break;
        case REMOTE_DISK_EXTERNAL:
            szRemoteDir = "C:/EXT";
            break;    
        case REMOTE_DISK_DIAG:
            szRemoteDir = "D:/DIAG";
            break;  
        case REMOTE_DISK_PREDEF:
            szRemoteDir = "C:/PREDEF";
            break;              
        default:
            throw new IllegalArgumentException("invalid disk root for file download");
        }
        
        // Backslashes become slashes and one leading slash is dropped. For example, disk FLASH
        // with "\logs\x" yields "C:/logs/x".
        if ( szPath != null )
        {
            szPath = szPath.replace('\\', '/');
            int nStartIndex = (szPath.startsWith("/")) ? 1 : 0;
            szRemoteDir += "/" + szPath.substring( nStartIndex );
        }
    }
    
    public void SetClearArchiveFlag( boolean bArch )
    {
        bArchive = bArch;
    }
    
    public void SetDeleteFlag( boolean bDel )
    {
        bDelete = bDel;
    }
    
    protected HttpURLConnection OpenConnection() throws IOException
    {
        URL DownloadURL = null;
        
        // Same port rule as the constructor: -1 leaves the port out of the URL.
        if ( nPort != -1 )
        {
            DownloadURL = new URL( "http", GetHost(), nPort, GetRequestString() );
        }
        else
        {
            DownloadURL = new URL( "http", GetHost(), GetRequestString() );
        }

        HttpURLConnection HttpCon = (HttpURLConnection)DownloadURL.openConnection();
        HttpCon.setDoInput(true);
        HttpCon.setDoOutput( false );
        HttpCon.setUseCaches( false );
        HttpCon.setRequestProperty( "Content-Type", "text/html" );
        HttpCon.setRequestMethod( "GET" );
        // Stored credentials are sent up front as a Basic header, with user:password encoded by
        // EncodeBase64.
        if (this.IsAuthentication()) 
		{
			String szUserPass = this.GetUser() + ":" + this.GetPwd();
			String szAuthorization = "Basic " + EncodeBase64(szUserPass);
			HttpCon.setRequestProperty("Authorization", szAuthorization);
		}
        else
        {
            
            // Without stored credentials, the JVM default Authenticator is queried for the host.
            // The host is first resolved by name, so an unknown host fails here with
            // UnknownHostException before connecting.
            Authenticator.requestPasswordAuthentication(
                InetAddress.getByName(szRemoteHost),
                80,
                "http",
                "",
                "HTTP");            
        }
        
        HttpCon.connect();
        
        return HttpCon;
    }
    
    protected void Transfer( HttpURLConnection HttpCon ) throws IOException
    {
        BufferedInputStream InStream = null;
        FileOutputStream OutStream = null;
        
        try
        {
            // Any status other than 200 aborts before the local file is created, so a failed
            // request leaves no new output. ExecTransfer turns this IOException into a
            // FileTransferException that carries the response code.
            if ( HttpCon.getResponseCode() != HttpURLConnection.HTTP_OK )
            {
                throw new IOException("download failed");
            }
            InStream = new BufferedInputStream( HttpCon.getInputStream() );
            File TargetFile = new File( LocalDirectory, szTargetFile );
            OutStream = new FileOutputStream( TargetFile );
            
            int nLength = HttpCon.getContentLength();
            byte[] abyBuffer = new byte[8192];
            // A negative Content-Length means the server sent none, so the body is copied until
            // end of stream. nLength then stays negative and the bounded loop below is skipped.
            if ( nLength < 0 )
            {
                int nRead;
                while( (nRead = InStream.read(abyBuffer)) != -1 )
                {
                    OutStream.write(abyBuffer, 0, nRead);
                }
            }
            // With a known length, copying stops after exactly nLength bytes and any extra bytes
            // are ignored. For example, with 10000 bytes, 8192 are written first and then at most
            // 1808. A length of 0 leaves an empty file.
            while( nLength > 0 )
            {
                int nRead = InStream.read(abyBuffer);
                if ( nRead < 0 )
                {
                    throw new IOException("Connection closed before the announced length was received");
                }
                int nBytes = (nRead > nLength) ? nLength : nRead;
                OutStream.write(abyBuffer, 0, nBytes);
                nLength -= nBytes;
            }
            OutStream.flush();
        }
        finally
        {
            try
            {
                // If the request failed before the file was opened, OutStream is null. The
                // resulting exception is swallowed here, so the original IOException still
                // propagates.
                OutStream.close();
            }
            catch( Exception Exc )
            {
            }
        }
    }
    
    
    protected String GetRequestString()
    {
        StringBuffer UrlBuffer = new StringBuffer("/download?");
        try
        {
            UrlBuffer.append("file=");
            
            // The remote path is the disk root plus the file name, encoded as one query value. For
            // example, "C:/logs" and "x.txt" give file=C%3A%2Flogs%2Fx.txt.
            String szFile = szRemoteDir + "/" + szFileName;
            UrlBuffer.append( URLEncoder.encode( szFile, "UTF-8"));
        
            // Each flag appears only when true, so with both false the query holds just the file
            // parameter.
            if ( bArchive )
            {
                UrlBuffer.append("&archiv=1");
            }
            
            if ( bDelete )
            {
                UrlBuffer.append("&delete=1");
            }
        }
        catch( UnsupportedEncodingException Exc )
        {
            // UTF-8 should really be supported.
        }
        return UrlBuffer.toString();
    }

    
    /**
     * Root used until SetRemoteDir is called.
     */
    private String szRemoteDir = "C:/";
    
    private String szTargetFile;
    
    private boolean bDelete = false;
    
    private boolean bArchive = false;
}
