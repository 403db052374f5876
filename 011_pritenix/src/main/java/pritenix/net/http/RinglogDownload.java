/*
 * Fetches a log through /downcfg and saves it locally under the given name plus ".log". The remote
 * disk settings of FileDownload are not used.
 */
package pritenix.net.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RinglogDownload extends FileDownload
{
	public RinglogDownload(String szHost, File localDir, String szFile)
	{
		super(szHost, localDir, szFile, szFile + ".log");
	}
	
    protected String GetRequestString()
    {
        StringBuffer UrlBuffer = new StringBuffer("/downcfg?");
        try
        {
            UrlBuffer.append("logfile=");
            
            // Example: the name "sys" produces /downcfg?logfile=sys&http=1.
            UrlBuffer.append( URLEncoder.encode( szFileName, "UTF-8"));
        
            UrlBuffer.append("&http=1");
        }
        catch( UnsupportedEncodingException Exc )
        {
            // UTF-8 should really be supported.
        }
        return UrlBuffer.toString();
    }
}
