package pritenix.tools.html.converter;

/**
* Die Klasse beschreibt ein globales Appletparameter, welcher in ein 
* Object- bzw. Embed-Tag eingefügt werden kann. Dabei wird
* ein PARAM oder einfaches Valuepaar erzeugt.
*/

public class GlobalParam 
{

	//Variablen fürs Applet
	protected String szName;
	protected String szValue;
	//Methode zum Initialisieren des Objektes.
	public GlobalParam(){
		Init("","");
	}

    /**
    *Verbindet Name und Value und liest diesen in ein param-Tag mit ein.
    */
	public String GetInternetExplorerString()  {
		// This strips the quotes from the stored szName itself, so later calls such as
		// GetNetscapeString see the unquoted name.
		if (szName.charAt(0)=='"')
			szName=szName.substring(1,szName.length()-1);
		return "<PARAM NAME="+szName+" VALUE="+szValue+">\r\n";
	}

    /**
    *Liest Valuespair im Netscape-Format aus szName szValue in Netscape spezifisches param-tag ein.
    */
	public String GetNetscapeString()  {
		// The name is uppercased and the value left as is, e.g. code and x give CODE=x.
		return szName.toUpperCase()+"="+szValue+ "\r\n";
	}

    //Konstruktor von param, wobei zwei String übergeben werden müssen.
	public GlobalParam(String szName,String szValue)
		throws NullPointerException{
		Init(szName,szValue);
	}
	
	private void Init(String szName,String szValue)
		throws NullPointerException{
		// Both arguments must be non-null; either null throws NullPointerException.
		if(szName==null){
		    throw new NullPointerException("");
		}
		if(szValue==null){
	    	throw new NullPointerException("");
		}
		this.szName=szName;
		this.szValue=szValue;
	}

}
