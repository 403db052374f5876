package pritenix.tools.html.converter;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
* Diese Klasse übernimmt das Bearbeiten des HTML-Quelltextes, welcher als String
* übergeben wird. Ergebnis steht im StringBufferTarget, Applet-Tags werden über WriteObjectTag geschrieben.
* Liest alle Parameter vom Quelltext ein und formatiert es dann.
*/

public class InitParam 
{

	public InitParam(int nJDKVersion,String szSource) throws Exception {
		// Same as the three-argument constructor with bLocal set to false.
		this(nJDKVersion,szSource,false);
	}

    /**
    * Konstruktor: übernimmt folgendes:
    * @param nJDKVersion intialisiert Variablen mit Jdk-modus
    * @param szSource Konvertiert Zeichenkette des HTML-Dokuments
    * @param bLocal Flag für lokalen Dateibezug
    */
    public InitParam(int nJDKVersion,String szSource,boolean bLocal) throws Exception {
       	Init(nJDKVersion,szSource,bLocal);
	}

    //Rückgabemethoden für private Variablen
    
	public String GetszValueFilename(){ return szValueFilename; }
	public String GetszValueHeight() { return szValueHeight; }
	public String GetszValuePluginClassid() { return szValuePluginClassid; }
	public String GetszValuePluginCodebase() { return szValuePluginCodebase; }
	public String GetszValuePluginPluginspage() { return szValuePluginPluginspage; }
	public String GetszValuePluginScriptable() { return szValuePluginScriptable; }
	public String GetszValuePluginType() { return szValuePluginType; }
	public String GetszValueWidth() { return szValueWidth; }
	public String GetszValueFunc(){ return szValueFunc; }
    public StringBuffer GetStringBufferTarget(){ return StringBufferTarget; }
	public int GetJDKVersion(){return nJDKVersion; }

	//enums für JDKVersionen
	static public final int JDK_1_3_1=0;
	static public final int JDK_1_4_0=1;
	static public final int JDK_DEFAULT=2;

    //Initialisierungsmethode für dieses Objekt	
	private void Init(int nJDKVersion,String szSource,boolean bLocal) throws Exception {
		//Initialisiere JDKVersion
		this.nJDKVersion=nJDKVersion;
		// Any value other than JDK_1_3_1 or JDK_1_4_0 falls to the last branch's plugin values.
		if (this.nJDKVersion==InitParam.JDK_1_3_1)
		{
			szValuePluginClassid		=	"clsid:CAFEEFAC-0013-0001-0000-ABCDEFFEDCBA";
			szValuePluginCodebase		=	"http://java.sun.com/products/plugin/1.3.1/jinstall-131-win32.cab#Version=1,3,1,0";
			szValuePluginScriptable		=	"false";
			szValuePluginType			=	"application/x-java-applet;jpi-version=1.3.1";
			szValuePluginPluginspage	=	"http://java.sun.com/products/plugin/1.3.1/plugin-install.html";
		}
		else if (this.nJDKVersion==InitParam.JDK_1_4_0)
		{
			szValuePluginClassid		=	"clsid:CAFEEFAC-0014-0000-0000-ABCDEFFEDCBA";
			szValuePluginCodebase		=	"http://java.sun.com/products/plugin/1.4/jinstall-14-win32.cab#Version=1,4,0,mn";
			szValuePluginScriptable		=	"false";
			szValuePluginType			=	"application/x-java-applet;jpi-version=1.4";
			szValuePluginPluginspage	=	"http://java.sun.com/products/plugin/1.4/plugin-install.html";
		}
		else
		{
			szValuePluginClassid		=	"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93";
			szValuePluginCodebase		=	"http://java.sun.com/products/plugin/1.3.1/jinstall-131-win32.cab#Version=1,3,1,0";
			szValuePluginScriptable		=	"false";
			szValuePluginType			=	"application/x-java-applet;version=1.3";
			szValuePluginPluginspage	=	"http://java.sun.com/products/plugin/1.3.1/plugin-install.html";
		}

		//Markiere Startpunkt innerhalb eines Tags
		boolean bIsTextATag		=		false;
		boolean bIsTextAAppletTag=		false;
		boolean bIsTextScript	=		false;
		//Quelltext so in Tokens zergliedern, dass die Zeichen '<' & '>' selbst mit als Token zählen
		StringTokenizer TokenizerHtml = new StringTokenizer(szSource, "<>", true);		

		//Schleife über alle Tokens
		while (TokenizerHtml.hasMoreTokens())
		{
			// StringTokenizer never returns empty tokens, so charAt(0) always has a character.
			String szTagString=TokenizerHtml.nextToken();

            //gehe nur in Abfrage, wenn kein Script hier im Quellextt vorkommt. ansonsten loop cont.
			if (szTagString.charAt(0)=='<'&&bIsTextScript==false)
			{
				bIsTextATag=true;
			}
			else if (szTagString.charAt(0)=='>'&&bIsTextScript==false)
			{
				bIsTextATag=false;
			}
			else if (bIsTextATag||bIsTextScript)
			{
				//Alle Token danach seperieren.
				StringTokenizer TokenizerTag=new StringTokenizer(szTagString," \"\t\n\r=",true);
				while (TokenizerTag.hasMoreTokens())
				{
					//Wenn das String was derzeit da steht keine Seperationschars sind, dann.
					String szComparisom=TokenizerTag.nextToken();
					// Leading separators are skipped; only the first word decides the branch,
					// since every branch but script and /script stops the loop.
					if  (szComparisom.equals(" ")||szComparisom.equals("\"")||szComparisom.equals("\t")||szComparisom.equals("\n")||szComparisom.equals("=")||szComparisom.equals("\r"))
					{
					   //Gehe über.
					}
					else if (szComparisom.equalsIgnoreCase("applet"))
					{
						// The remaining words of this tag are read from the same TokenizerTag
						// inside InitAppletStartParam.
						InitAppletStartParam(TokenizerTag);
						bIsTextAAppletTag=true;
						nAppletCounter++;
						// Restarts per applet so error messages count parameters within the
						// current applet.
						nParamCounter=0;
						break;
					}
					else if (szComparisom.equalsIgnoreCase("param"))
					{
						// param and windweb tags outside an applet are copied back with their
						// brackets.
						if 	(bIsTextAAppletTag==false)
						{
							StringBufferTarget.append("<"+szTagString+">");
							break;
						}
						InitAppletParam(TokenizerTag);
						break;
					}
					else if (szComparisom.equalsIgnoreCase("windweb"))
					{
						if 	(bIsTextAAppletTag==false)
						{
							StringBufferTarget.append("<"+szTagString+">");
							break;
						}
						InitWindWebParam(TokenizerTag);
						break;
					}
					else if (szComparisom.equalsIgnoreCase("!--webbot"))
					{
						// webbot and /windweb tags inside an applet are dropped.
						if 	(bIsTextAAppletTag==false)
							StringBufferTarget.append("<"+szTagString+">");
						break;
					}
					else if (szComparisom.equalsIgnoreCase("/windweb"))
					{
						if 	(bIsTextAAppletTag==false)
							StringBufferTarget.append("<"+szTagString+">");
						break;
					}
					else if (szComparisom.equalsIgnoreCase("/applet"))
					{
						//SchreibeAlteObject in StringBufferTarget rein
						new WriteObjectTag(this,StringBufferTarget,LinkedListObject,bLocal);
						//Lösche alle Parameter von der Objektdarstellung.
						LinkedListObject.clear();
						szValueWidth	=		"";
						szValueHeight	=		"";
						// szValueFunc is reset to "", not to its initial value, and
						// szValueFilename keeps its value for later applets.
						szValueFunc		=		"";
						bIsTextAAppletTag=false;
						break;
					}
					else if (szComparisom.equalsIgnoreCase("script"))
					{
						// The '<' and the whole tag text are written here.
						bIsTextScript=true;
						StringBufferTarget.append("<"+szTagString);
						break;
					}
					else if (szComparisom.equalsIgnoreCase("/script"))
					{
						// The '<' was already copied in script mode, so only "/script>" is added;
						// the following '>' token then just ends the tag.
						bIsTextScript=false;
						StringBufferTarget.append("/script>");
						continue;
					}
					else if (bIsTextScript==false)
					{
						// Any other tag is copied with its brackets restored.
						StringBufferTarget.append("<"+szTagString+ ">");
						break;
					}
					else
					{
						// In script mode the whole token is copied; '<' and '>' arrive as their
						// own tokens.
						StringBufferTarget.append(szTagString);
						break;
					}
				}
			}
			else if ((bIsTextATag==false)&&(bIsTextScript==false)&&(bIsTextAAppletTag==false))
			{
				StringBufferTarget.append(szTagString);
			}
		}
		StringBufferTarget.append("\n");
	}

    /**
    * Liest den Startparameter von einem Tag ein.
    * Wenn der Verteiler erkennt, dass es sich hier um einen Tag Applet handelt,
    * sorgt diese Routine dafür das die Strings ausgewertet werden.
    * width und height werden in Variablen hinterlegt, code, codebase, archive, name und mayscript
    * werden als GlobalParam in die LinkedListObject übernommen.
    */
	private void InitAppletStartParam (StringTokenizer TokenizerTag) throws Exception
	{
        // Any failure, e.g. a name with no following value, becomes "Error in applet tag" with the
        // applet number.
        try
        {
    		//Lege Tag- IntermediateMemoryList an.
	    	LinkedList IntermediateMemoryList=new LinkedList();
    		ReadTag(TokenizerTag,IntermediateMemoryList);
	    	// Elements are taken as name/value pairs, e.g. code="A.class" width=100 gives [code,
	    	// "A.class", width, 100]; a bare attribute shifts all later pairs.
	    	for (int nIndex=0;nIndex<IntermediateMemoryList.size();nIndex+=2)
		    {
    			String szElementOfList=((String)IntermediateMemoryList.get(nIndex));
	    		if (szElementOfList.equalsIgnoreCase("width"))
		    	{
		    		szValueWidth=(String)(IntermediateMemoryList.get(nIndex+1));
			    }
			    else if (szElementOfList.equalsIgnoreCase("height"))
		    	{
		    		szValueHeight=(String)(IntermediateMemoryList.get(nIndex+1));
		    	}
		    	else if (szElementOfList.equalsIgnoreCase("code"))
		    	{
	    			String szNextElementOfList=(String)(IntermediateMemoryList.get(nIndex+1));

				    // The value keeps its quotes, e.g. "\"A.class\"".
				    GlobalParam GlobalParamObject= new GlobalParam(szElementOfList,szNextElementOfList);
		    		LinkedListObject.add(GlobalParamObject);
			    }
    			else if (szElementOfList.equalsIgnoreCase("codebase"))
	    		{
		    		String szNextElementOfList=(String)(IntermediateMemoryList.get(nIndex+1));

			    	GlobalParam GlobalParamObject= new GlobalParam(szElementOfList,szNextElementOfList);
		    		LinkedListObject.add(GlobalParamObject);
			    }
			    else if (szElementOfList.equalsIgnoreCase("archive"))
	    		{
		    		String szNextElementOfList=(String)(IntermediateMemoryList.get(nIndex+1));
			    	GlobalParam GlobalParamObject= new GlobalParam(szElementOfList,szNextElementOfList);
			    	LinkedListObject.add(GlobalParamObject);
                }
			    else if (szElementOfList.equalsIgnoreCase("name"))
	    		{
		    		String szNextElementOfList=(String)(IntermediateMemoryList.get(nIndex+1));

			    	GlobalParam GlobalParamObject= new GlobalParam(szElementOfList,szNextElementOfList);
				    LinkedListObject.add(GlobalParamObject);
                }
			    else if (szElementOfList.equalsIgnoreCase("mayscript"))
			    {
    				// mayscript may stand alone; then the next element is already the next name.
    				String szNextElementOfList=(nIndex+1<IntermediateMemoryList.size())?(String)(IntermediateMemoryList.	get(nIndex+1)):"";
    				if (!(szNextElementOfList.startsWith("\"")||szNextElementOfList.equalsIgnoreCase("true")||szNextElementOfList.equalsIgnoreCase("false")||szNextElementOfList.equalsIgnoreCase("mayscript")))
    				{
    					szNextElementOfList="";
    					nIndex--;
    				}
		    		GlobalParam GlobalParamObject= new GlobalParam(szElementOfList,szNextElementOfList);
		    		LinkedListObject.add(GlobalParamObject);
    			}
	    	}
		}
		catch (Exception Exc)
		{
			throw new Exception("Error in applet tag "+nAppletCounter);
		}
	}

    /**
    * Liest paramtag ein
    * Ein param hat immer zwei szElements: Name und Value          
    */
	private void InitAppletParam(StringTokenizer TokenizerTag)throws Exception
	{
        try
        {
    		//Zähler für die Fehlermeldung
	    	nParamCounter++;
		   	//Intermediatelinkedlist
    		LinkedList IntermediateMemoryList=new LinkedList();
		    ReadTag(TokenizerTag,IntermediateMemoryList);
    		//Erstelle AppletParam Objekt
		    String szElementOfList=((String)IntermediateMemoryList.get(1));
    		String szLastElementOfList=((String)IntermediateMemoryList.get(3));
		    AppletParam AppletParamObject=new AppletParam(szElementOfList,szLastElementOfList);

	    	LinkedListObject.add(AppletParamObject);
        }
		catch (Exception Exc)
		{
			throw new Exception("Error in applet "+nAppletCounter+", parameter "+nParamCounter);
		}
	}

    /**
    * Funktion baut windweb- Tag aus dem Quellextt in die LinkedList ein
    */
	private void InitWindWebParam(StringTokenizer TokenizerTag)throws Exception
	{
        try
        {
		    // Attributes missing from the tag stay "" rather than null.
		    String szFunc="";		//Erstmal leer initialisieren.
		    String szFilename="";
    		String szTag="";
		    String szName="";
    		String szValue="";
		    WindWebParam WindWebParamObject;

		    //Lese Tag Ein.
		    //Lege Tag- IntermediateMemoryList an.
    		LinkedList IntermediateMemoryList=new LinkedList();
		    ReadTag(TokenizerTag,IntermediateMemoryList);
    		//Koppel Elemente aus IntermediateMemoryList
		    for (int nIndex=0;nIndex<IntermediateMemoryList.size();nIndex+=2)
		    {
    			String szElementOfList=((String)IntermediateMemoryList.get(nIndex));
		    	if (szElementOfList.equalsIgnoreCase("func"))
				{ 
					szFunc=(String)IntermediateMemoryList.get(nIndex+1);
					// func and filename are also kept in fields for the getters and replace the
					// initial values.
					szValueFunc=szFunc;
				}
				else if (szElementOfList.equalsIgnoreCase("filename"))
				{
					szFilename=(String)IntermediateMemoryList.get(nIndex+1);
					szValueFilename=szFilename;
				}
				else if (szElementOfList.equalsIgnoreCase("tag"))
					szTag=(String)IntermediateMemoryList.get(nIndex+1);
				else if (szElementOfList.equalsIgnoreCase("fixname"))
					szName=(String)IntermediateMemoryList.get(nIndex+1);
				else if (szElementOfList.equalsIgnoreCase("value"))
					szValue=(String)IntermediateMemoryList.get(nIndex+1);
			}
    		//Erstelle Objekt.
		    WindWebParamObject=new WindWebParam(szFunc,szFilename,szTag,szName,szValue);
	    	LinkedListObject.add(WindWebParamObject);
        }        
		catch (Exception Exc)
		{
			throw new Exception ("Error in windweb tag from applet "+nAppletCounter);
		}
	}

    /**
    * Liest ein Tag ein und speichert im Intermediatelinkedlist rein.
    * Zerstückelt Tag in Bestandteile; Text in Anführungszeichen bleibt samt Anführungszeichen ein Element.
    */
	private void ReadTag (StringTokenizer TokenizerTag,LinkedList IntermediateMemoryList)
	{
		//Markiere Startpunkt innerhalb eines Tags
		boolean bIsTextInAQuationMark=false;
		// Quoted text, separators included, becomes one element with its quotes, e.g. a="x y"
		// gives [a, "x y"].
		String szEdit="";

		//Tag aufarbeiten.
		while ((TokenizerTag.hasMoreTokens())==true)
		{
			String szToken=TokenizerTag.nextToken();
			if ((szToken.equals("=")==true)||(szToken.equals("\"")==true)||(szToken.equals("\t")==true)||(szToken.equals(" ")==true)||(szToken.equals("\r")==true)||(szToken.equals("\n")==true))
			{
				//Trennzeichen werden nur innerhalb von Anführungszeichen übernommen.
				if (szToken.equals("\"")==true)
				{
					if (bIsTextInAQuationMark==false)
					{
						bIsTextInAQuationMark=true;
						szEdit+=szToken;
					}
					else
					{
						bIsTextInAQuationMark=false;
						szEdit+=szToken;
						IntermediateMemoryList.add(szEdit);
						szEdit="";
					}
				}
				else if (bIsTextInAQuationMark==true)
					szEdit+=szToken;
			}
			else if (bIsTextInAQuationMark==false)
			{
				// Outside quotes each word is its own element; '=', blanks and line breaks are
				// dropped.
				szEdit+=szToken;
				IntermediateMemoryList.add(szEdit);
				szEdit="";
			}
			else
				szEdit+=szToken;
		}
	}

    //StringBufferobjekt zum Fortschreiben des Programmtextes
	private StringBuffer StringBufferTarget=new StringBuffer();
	private LinkedList LinkedListObject=new LinkedList();
	private int nParamCounter=0;
	private int nAppletCounter=0;

    //Variablen für die Applet- Verschnörkelung
	private String szValueWidth="";
	private String szValueHeight="";
	/**
	 * Initial values stay in effect until a windweb tag sets func or filename.
	 */
	private String szValueFunc="FileParameter";
	//Variablen für den WindWeb Prozess
	private String szValueFilename="Ip.cfg";

	//Plugin-Werte, abhängig von der JDK-Version belegt
	private String szValuePluginClassid;
	private String szValuePluginCodebase;
	private String szValuePluginScriptable;
	private String szValuePluginType;
	private String szValuePluginPluginspage;

	private int nJDKVersion;
}
