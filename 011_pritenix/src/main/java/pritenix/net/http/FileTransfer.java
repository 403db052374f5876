/*
 * Shared base for the HTTP file transfers. It holds the host, an optional port, the remote file
 * name, the local directory and optional Basic credentials, and runs a fixed sequence in
 * ExecTransfer. A subclass supplies OpenConnection, which must return a configured and connected
 * HttpURLConnection, and Transfer, which moves the data over that connection. Between the two
 * steps ExecTransfer applies timeouts taken from system properties, and it maps I/O failures to
 * FileTransferException. EncodeBase64 builds the Authorization header value that the subclasses
 * send.
 */
package pritenix.net.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Classe Download Download de arquivos do dispositivo remoto(RPM)
 */
public abstract class FileTransfer
{
    // IP of the monitor station
    protected String szRemoteHost;

    /**
     * -1 means no explicit port; subclasses test for this value when building URLs.
     */
    protected int nPort = -1;

    protected String szFileName; // file name at the D-Copy station

    protected File LocalDirectory;

    /**
     * Ctor: user file transfer
     */
    public FileTransfer(String szHostAddr, File LocalDir, String szFile, int nPort)
    {
        // All three arguments are required and the local directory must already exist, so later
        // code can build File objects without further checks.
        if (szHostAddr == null)
        {
            throw new NullPointerException("host address null");
        }
        if (LocalDir == null)
        {
            throw new NullPointerException("local directory null");
        }

        if (szFile == null)
        {
            throw new NullPointerException("filename null");
        }
        if (!LocalDir.isDirectory())
        {
            throw new IllegalArgumentException("invalid directory");
        }

        szRemoteHost = szHostAddr;
        szFileName = szFile;
        LocalDirectory = LocalDir;
        this.nPort = nPort;
    }

    public FileTransfer(String szHostAddr, File LocalDir, String szFile)
    {
        this(szHostAddr, LocalDir, szFile, -1);
    }

    public File ExecTransfer() throws IOException
    {
        // start the remote action on D-Copy
        HttpURLConnection HttpCon = OpenConnection();

        // Timeouts are in milliseconds and come from system properties. A non-numeric value throws
        // NumberFormatException out of ExecTransfer. Without a property, the connect timeout keeps
        // the connection default, while the read timeout falls back to 30000 ms.
        String szTimeout = System.getProperty("pritenix.net.rpm.timeout_con", null);
        if (szTimeout != null)
        {
            HttpCon.setConnectTimeout(Integer.parseInt(szTimeout));
        }

        szTimeout = System.getProperty("pritenix.net.rpm.timeout_read", null);
        if (szTimeout != null)
        {
            HttpCon.setReadTimeout(Integer.parseInt(szTimeout));
        }
        else
        {
            HttpCon.setReadTimeout(30 * 1000);
        }

        // transfer data
        try
        {
            Transfer(HttpCon);
        }

        // return exceptions with the http response
        catch (FileNotFoundException Exc)
        {
            // A FileNotFoundException becomes response code 0 with a fixed message.
            // HttpURLConnection throws it for a missing remote resource, and opening a missing
            // local file also throws it.
            throw new FileTransferException(0, "File not found.");
        }

        catch (IOException Exc)
        {
            // Other failures carry the server's status code and message. Reading them can itself
            // throw an IOException, which then propagates in their place.
            int nHttpResponse = HttpCon.getResponseCode();
            String szHttpMsg = HttpCon.getResponseMessage();
            throw new FileTransferException(nHttpResponse, szHttpMsg);
        }

        // return result file
        return new File(LocalDirectory, szFileName);
    }

    public String GetHost()
    {
        return szRemoteHost;
    }

    public String GetUser()
    {
        // Both getters return null unless SetAuthentication stored a complete pair.
        return IsAuthentication() ? aszAuthenticate[0] : null;
    }

    public String GetPwd()
    {
        return IsAuthentication() ? aszAuthenticate[1] : null;
    }

    public boolean IsAuthentication()
    {
        return (aszAuthenticate != null);
    }

    public void SetAuthentication(String szUsername, String szPassword)
    {
        // Passing null for either value clears the credentials, which switches the subclasses back
        // to unauthenticated requests.
        if ((szUsername == null) || (szPassword == null))
        {
            aszAuthenticate = null;
        }
        else
        {
            aszAuthenticate = new String[2];
            aszAuthenticate[0] = szUsername;
            aszAuthenticate[1] = szPassword;
        }
    }

    public void SetFileName(String szRemoteFile)
    {
        if (szRemoteFile == null)
        {
            throw new NullPointerException("the remote file name is null");
        }
        szFileName = szRemoteFile;
    }

    protected abstract HttpURLConnection OpenConnection() throws IOException;

    protected abstract void Transfer(HttpURLConnection HttpCon) throws IOException;

    protected static String EncodeBase64(String szClearText)
    {
        // Uses the platform default charset. The output holds four bytes for every started group
        // of three input bytes; for example, 5 input bytes give ((5+2)/3)*4 = 8. Empty input
        // yields an empty string.
        byte[] abyDataIn = szClearText.getBytes();
        byte[] abyDataOut = new byte[((abyDataIn.length + 2) / 3) * 4];

        int nPosOut = 0;
        int nPosIn = 0;
        // Each full three-byte group is packed into a 24-bit value and split into four 6-bit table
        // indexes. The loop stops once fewer than three bytes remain.
        while (nPosIn < abyDataIn.length - 2)
        {
            // Encoding of one block (three input bytes to four output bytes)
            int nValueBit24 = ((abyDataIn[nPosIn++] & 0xFF) << 16) | ((abyDataIn[nPosIn++] & 0xFF) << 8) | (abyDataIn[nPosIn++] & 0xFF);
            abyDataOut[nPosOut++] = abyTableBase64[(nValueBit24 >> 18)];
            abyDataOut[nPosOut++] = abyTableBase64[((nValueBit24 >> 12) & 0x3f)];
            abyDataOut[nPosOut++] = abyTableBase64[((nValueBit24 >> 6) & 0x3f)];
            abyDataOut[nPosOut++] = abyTableBase64[((nValueBit24 >> 0) & 0x3f)];
        }

        // Encoding for the rest in the input array
        int nRest = abyDataIn.length - nPosIn;
        // One or two leftover bytes are zero-padded to 24 bits and emit two or three table
        // characters, followed by '=' padding, so the output length always matches the array size.
        // Example: 2 input bytes skip the loop (0 < 0 is false), nRest is 2, and the result is
        // three characters and one '='.
        if (nRest > 0)
        {
            int nValueBit24 = (abyDataIn[nPosIn++] & 0xFF) << 16;
            if (nRest == 2)
            {
                nValueBit24 |= (abyDataIn[nPosIn++] & 0xFF) << 8;
            }
            abyDataOut[nPosOut++] = abyTableBase64[(nValueBit24 >> 18)];
            abyDataOut[nPosOut++] = abyTableBase64[((nValueBit24 >> 12) & 0x3f)];
            if (nRest == 2)
            {
                abyDataOut[nPosOut++] = abyTableBase64[((nValueBit24 >> 6) & 0x3f)];
            }
            else
            {
                abyDataOut[nPosOut++] = '=';
            }
            abyDataOut[nPosOut++] = '=';
        }

        return new String(abyDataOut);
    }

    /**
     * call the timeout functions of Connection via reflection.
     */
    protected void SetTimeouts(URLConnection UrlCon, int nConnect, int nRead)
    {
        // invoke setConnectTimeout -> UrlCon.setConnectTimeout(nConnect);
        try
        {
            Class[] aSingleIntParam = 
            { int.class };
            // Looks up the public methods by name on the runtime class. Any failure in lookup,
            // access or invocation is swallowed, and the call then changes nothing.
            Method MethodConnectTimeout = UrlCon.getClass().getMethod("setConnectTimeout", aSingleIntParam);
            Object[] aConnectParams = 
            { new Integer(nConnect) };
            MethodConnectTimeout.invoke(UrlCon, aConnectParams);

            Method MethodReadTimeout = UrlCon.getClass().getMethod("setReadTimeout", aSingleIntParam);
            Object[] aReadParams = 
            { new Integer(nRead) };
            MethodReadTimeout.invoke(UrlCon, aReadParams);
        }
        catch (Exception Exc)
        {
            // nothing to do if the evironment does not support those methods
        }
    }

    /**
     * Null means no authentication. Otherwise index 0 holds the user name and index 1 the
     * password.
     */
    private String[] aszAuthenticate;

    /**
     * 64-entry lookup indexed by the 6-bit values computed in EncodeBase64.
     */
    private static final byte[] abyTableBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
}
