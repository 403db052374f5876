/*
 * IOException that also carries an HTTP response code. FileTransfer.ExecTransfer sets that code to
 * the server status, or to 0 for a missing file.
 */
package pritenix.net.http;

import java.io.IOException;

/**
 * Classe FileTranferException responsavel por criar uma Exception para tranferencia
 * de arquivo
 */
public class FileTransferException extends IOException
{
    public FileTransferException( int nResponse )
    {
        nResponseCode = nResponse;
    }
    
    public FileTransferException( int nResponse, String szMsg )
    {
        super( szMsg );
        nResponseCode = nResponse;
    }
    
    public int GetResponse()
    {
        return nResponseCode;
    }
    
    public String toString()
    {
        // Appends the code in parentheses after the standard text, for example "... (404)".
        return super.toString() + " (" + nResponseCode + ")";
    }
    
    
    private int nResponseCode;
}
