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
		// The quotes are stripped from a copy; szName stays as given, whichever method runs first.
		String szNameReturn=szName;
		if (szName.charAt(0)=='"')
			szNameReturn=szName.substring(1,szName.length()-1);
		return "<PARAM NAME="+szNameReturn+" VALUE="+szValue+">\r\n";
	}

    /**
    *Liest Valuespair im Netscape-Format aus szName szValue in Netscape spezifisches param-tag ein.
    */
	public String GetNetscapeString()  {
		// The name loses its quotes and is uppercased, the value is left as is, e.g. "code" and x
		// give CODE=x.
		String szNameReturn=szName;
		if (szName.startsWith("\""))
			szNameReturn=szName.substring(1,szName.length()-1);
		return szNameReturn.toUpperCase()+"="+szValue+ "\r\n";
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
