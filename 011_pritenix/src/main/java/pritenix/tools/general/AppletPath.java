/*
 * Derives a codebase string and a protocol from an applet's code base URL, once at construction
 * and again on each SetCodebase call. The getters return whatever the last call stored. File URLs
 * become a drive-letter path with the platform separator, and http URLs become protocol, host and
 * path.
 */
package pritenix.tools.general;

import java.applet.Applet;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;

public class AppletPath
{
    private String szCodebase;
    private String szProtocol;
    
    public AppletPath(Applet BaseApplet)
        throws NullPointerException
    {
        super();
        SetCodebase(BaseApplet);
    }
    
    public void SetCodebase(Applet BaseApplet)
        throws NullPointerException
    {
        if(BaseApplet == null)
        {
            throw new NullPointerException("AppletPath.init(): BaseApplet null");
        }    
        
        // Codebase ermitteln
        URL BaseURL = BaseApplet.getCodeBase();
        String szBase = BaseURL.getFile();
        szProtocol = BaseURL.getProtocol();

        // Example: the file path "/c:/htdocs/" gives the tokens "c:" and "htdocs", so the result
        // is "c:" followed by the separator and "htdocs".
        if("file".equals(szProtocol))
        {
            // im Windows-Filesystem sehen URLs anders aus, als man
            // es erwartet. Beispiel:
            //   file:/c:/htdocs/index.html
            // Für die anderen Programrte hätte ich aber gerne
            //   c:/htdocs/
            // Aus diesem Grund wird die Codebase neu erzeugt, und bei jedem
            // Slash '/' auf das korrekte Directory Seperator '\' umgestellt.
            StringTokenizer Help = new StringTokenizer(szBase, "/\n");
            szCodebase = Help.nextToken().substring(0, 1) + ":";
            while(Help.hasMoreTokens())
            {
                szCodebase += File.separator + Help.nextToken();
            }
        }
        else if("http".equals(szProtocol))
        {
            // For protocols other than file and http neither branch runs, so szCodebase keeps its
            // previous value, or null on the first call.
            szCodebase = szProtocol + "://" + BaseURL.getHost() + szBase;
        }
    }
    
    public String GetCodebase()
    {
        return szCodebase;
    }
    
    public String GetProtocol()
    {
        return szProtocol;
    }
}
