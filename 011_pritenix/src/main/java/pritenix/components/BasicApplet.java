package pritenix.components;

import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JApplet;

import pritenix.tools.html.HtmlParameter;
import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

public class BasicApplet extends JApplet
{
  /**
  * Initialize the internal data.
  */
  public void init ( )
  {
		HtmlParameter AppletParams = new HtmlParameter(this);

		// A language file is loaded only when both parameters are set. "JAR" resolves the name as
		// a class resource, "DISK" as a file path. Any other mode, compared case-sensitively,
		// loads no texts.
		String szLangFileMode = AppletParams.getString("LANGUAGE_FILE_MODE", null);

		String szLangFile = AppletParams.getString("LANGUAGE_FILE", null);

		try
		{
			if ( (szLangFile != null) && (szLangFileMode != null) )
			{
				if ( szLangFileMode.equals("JAR") )
				{
					TextResourceFile LangFile = new TextResourceFile(this.getClass().getResource(szLangFile));

					this.TextResource = new LanguageManager(LangFile);
				}
				else if ( szLangFileMode.equals("DISK") )
				{
					TextResourceFile LangFile = new TextResourceFile(szLangFile);

					this.TextResource = new LanguageManager(LangFile);
				}
			}
		}
		catch ( Exception Exc )
		{
		   // Without a language manager, all texts fall back to empty strings.
		   this.TextResource = null;
			
			System.err.println ( "BasicApplet: no language specific information.");
			System.err.println ( Exc );
		}

		// Also registered when loading the language file failed.
		BasicAppletInstance = this;

		URL documentBase = this.getDocumentBase ( );
		// Without a document base, no query parameters are available.
		if ( documentBase != null ) this.parseQuery ( documentBase.getQuery ( ) );
	} // init
  
	
	/**
	 * Gets the text for the specified key.
	 * 
	 * @param szKey Key of the needed text.
    *
	 * @return Text with this key.
	 */
  public String GetText ( String szKey )
	{
		// A null key throws. Without a language manager the result is "".
		if ( szKey == null )
		{
		   throw new NullPointerException ( "BasicApplet.getText(): key!" );
		}
		
		String szText = "";
		
		if ( this.TextResource != null )
		{
			szText = this.TextResource.getText ( szKey );
		}
		
		return ( szText );
	} // GetText


	/**
	 * Gets the text for the specified key or a default text.
	 * 
	 * @param szKey Key of the needed text.
	 * @param szDefault Default return value when the key has no text in this language.
    *
	 * @return Text with this key or default text.
	 */	
	public String GetText ( String szKey, String szDefault )
	{
		String szText = this.GetText(szKey);
		
		// Empty text is replaced by the default, e.g. always when no language file was loaded.
		if ( szText.equals("") )
		{
		   szText = szDefault;
		}
		
		return (szText);
	} // GetText


	/**
	 * Null when no language file was loaded.
	 */
	public String GetLanguageCode ( )
	{
		String szCode = null;
		
		if ( this.TextResource != null )
		{
			szCode = this.TextResource.getLanguageCode ( );
		}
		
		return ( szCode );
	} // GetLanguageCode


	/**
     * Set a language file for the multilanguage functions.
     *
     * @param TextResource The text resource file for the multilanguage functions.
     */
	public void SetTextResource ( TextResourceFile TextResource )
	{
		this.TextResource = new LanguageManager(TextResource);
	} // SetTextResource


    /**
     * Access to the instance of the BasicApplet class defined in the derived class.
     * @return Reference to the BasicApplet implementation of the derived class.
     */
    public static BasicApplet GetInstance ( )
    {
        if( BasicAppletInstance == null )
        {
            // An instance created here has never run init(), so it has no texts and no query
            // parameters.
            BasicAppletInstance = new BasicApplet ();
        }
        return BasicAppletInstance;
    }


  /**
   * Gets a value from the applet query string.
   *
   * @param szKey the key for which to extract a value in the applet query string.
   * 
   * @return the query parameter value, null if not found.
   */
  protected String getQueryParam (String szKey)
  {
    // Every lookup is printed to standard output.
    System.out.println ( "*** " + szKey + "=" + this.queryParamHash.get(szKey) );
    return this.queryParamHash.get(szKey);
  } // getQueryParam


  /**
   * Parse name-value pairs separated by '&' to establish a query hashtable.
   * Separate name-value by '='.
   *
   * @param szQuery Query string of the applet.
   */
  private void parseQuery (String szQuery) throws NoSuchElementException
  {
    // E.g. "a=1&b&c=x=y" gives a="1", b="" and c="x". Keys are trimmed, values are not, and a
    // repeated key keeps its last value.
    if ( szQuery == null) return;

    StringTokenizer paramTokenizer = new StringTokenizer(szQuery,"&");

    while ( paramTokenizer.hasMoreTokens() )
    {
      StringTokenizer valueTokenizer = new StringTokenizer(paramTokenizer.nextToken().trim(),"=");

      if ( valueTokenizer.hasMoreTokens() )
      {
        String szKey = valueTokenizer.nextToken().trim();

        if (valueTokenizer.hasMoreTokens())
        {
          queryParamHash.put(szKey, valueTokenizer.nextToken());
        }
        else queryParamHash.put(szKey, "");
      }
    }
  } // parseQuery


  /**
   * Contains all the query parameters and values found in the applet query string
   * passed in by the browser.
   */
  private Hashtable<String, String> queryParamHash = new Hashtable <String, String> ( );
  private LanguageManager TextResource;
  private static BasicApplet BasicAppletInstance;
} // BasicApplet
