package pritenix.tools.html.converter;

/**
* Klasse beschreibt ein Applet-Parameter von einem Applet.
* Der Klasse übergebene Werte müssen als Applet-Parameter-Pärchen in den Applet-Starttag 
* eingebunden werden. 
* Der Konstruktor fordert zwei Strings als Parameter- Name und -Value 
*/

public class AppletParam extends GlobalParam {

    /**
     *Verbindet Name und Value und liest diesen in ein param-Tag mit ein.    
     */
    public String GetInternetExplorerString()  {
        // Name and value are inserted as given, so quotes they carry stay in the tag, e.g.
        // "\"code\"" and "x" give <PARAM NAME="code" VALUE=x>.
        return "<PARAM NAME="+szName+" VALUE="+szValue+">\r\n";
    }

    /**
     *Liest Valuespair im Netscape-Format aus szName szValue in Netscape spezifisches param-tag ein.
     *Umschließende Anführungszeichen des Namens werden entfernt.
     */
    public String GetNetscapeString()  {
        String szNameReturn=szName;
    	// A name starting with '"' loses its first and last character, e.g. "\"bg\"" becomes bg;
    	// an empty name throws at charAt(0).
    	if (szName.charAt(0)=='"')
    		szNameReturn=szName.substring(1,szName.length()-1);    
        return szNameReturn+"="+szValue+ "\r\n";
    }

    //Konstruktor von param, wobei zwei String übergeben werden müssen.
    public AppletParam(String szName,String szValue)
    throws NullPointerException{
        super(szName,szValue);
    }
}
