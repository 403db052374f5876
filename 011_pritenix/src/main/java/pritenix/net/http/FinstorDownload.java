/*
 * Downloads an archive from the /finstor endpoint. It reuses FileDownload's connection and copy
 * logic and replaces only the request string. Callers choose the store number, read mode and user
 * name before calling ExecTransfer, and the result is saved locally under the given target name or
 * fs.tgz.
 */
package pritenix.net.http;

import java.io.File;

public class FinstorDownload extends FileDownload
{
    public static final int READ_MODE_ALL   = 1;
    
    
    public static final int READ_MODE_SINCE = 2;
    
    
    public FinstorDownload( String szHostAddr, File LocalDir, String szTarget )
    {
        this(szHostAddr, -1, LocalDir, szTarget);
    }
    
    public FinstorDownload
    (
        String szHostAddr,
        int nPort,
        File LocalDir,
        String szTarget
    )
    {
        // The empty remote file name only passes the superclass null check; GetRequestString never
        // uses it.
        super( szHostAddr, nPort, LocalDir, "", (szTarget == null) ? "fs.tgz" : szTarget );
    }
    
    
    public void SetFinstorNum( int nNum )
    {
        // Only 1 to 100 are accepted.
        if ( (nNum < 1) || (nNum > 100) )
        {
            throw new IllegalArgumentException("invalid finstor number: " + nNum);
        }
        nFinstorNum = nNum;
    }
    
    public void SetReadMode( int nMode )
    {
        switch( nMode )
        {
        case READ_MODE_ALL:
        case READ_MODE_SINCE:
            nReadMode = nMode;
            break;
        default:
            throw new IllegalArgumentException("invalid finstor read mode");
        }
    }
    
    public void SetFsUser( String szUser )
    {
        if ( szUser == null )
        {
            throw new NullPointerException("finstor user name null");
        }
        szFsUser = szUser;
    }
    
    protected String GetRequestString()
    {
        StringBuffer UrlBuffer = new StringBuffer("/finstor");
        
        // read mode
        UrlBuffer.append("?read=");
        // nReadMode always holds one of the two constants, because SetReadMode rejects any other
        // value.
        switch( nReadMode )
        {
        case READ_MODE_ALL:
            UrlBuffer.append("all");
            break;
        case READ_MODE_SINCE:
            UrlBuffer.append("since");
            break;
        }
        
        // fs number
        UrlBuffer.append("&num=");
        UrlBuffer.append( String.valueOf(nFinstorNum) );
        
        // fs user name
        UrlBuffer.append("&username=");
        // The user name is appended unencoded, so it must already be valid in a query string.
        UrlBuffer.append(szFsUser);
        
        // always set http parameter
        UrlBuffer.append("&http=1");
        
        return UrlBuffer.toString();
    }
    
    
    private int nReadMode = READ_MODE_ALL;
 
    
    private int nFinstorNum = 1;
    
    
    private String szFsUser = "user3";
}
