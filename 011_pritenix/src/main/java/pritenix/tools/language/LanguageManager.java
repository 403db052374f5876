package pritenix.tools.language;

/**
 * Manager for different language based texts. This manager uses different
 * resource files loaded into a matrix. The locate a specific text there is a
 * key for each different phrase. A default key access is also possible if
 * language specific texts are not loaded.
 * 
 */
public class LanguageManager
{
	/**
	 * Every lookup delegates here; the constructor does not check for null, so a null source fails
	 * only on first use.
	 */
	protected LanguageAccess ResourceList;

		/**
		 * Constructor with the resource file manager as parameter, the language
		 * method accesses the manager for getting language specific text.
		 * 
		 * @param la
		 *            TextResourceFile
		 */
		public LanguageManager( LanguageAccess la )
		{
			ResourceList = la;
		}

		/**
		 * access the requested language text.
		 * 
		 * If there is no such key, "" is returned instead.
		 * 
		 * @param szKey
		 *            text identification key
		 * @return String the requested text or "" if there is no text with the
		 *         requested key.
		 */
		public String getText( String szKey )
		{
			String szText = ResourceList.getText( szKey );

			// A missing key never reaches callers as null; they always get a string, possibly
			// empty.
			if( szText == null ) szText = "";
			return szText;
		}

		/**
		 * access the requested language text.
		 * 
		 * if there is no such key, szDefault is returned instead.
		 * 
		 * @param szKey
		 *            text identification key
		 * @param szDefault
		 *            default text which is used when there is no specific text
		 *            with the requested key.
		 * @return String the requested text or the default string if there is no
		 *         text with the requested key.
		 */
		public String GetText( String szKey, String szDefault )
		{
			String szText;

			// A null key is rejected here before the source is asked; getText above passes a null
			// key straight through.
			if( szKey == null ) throw new NullPointerException( "key value null" );
			szText = ResourceList.getText( szKey );
			// szDefault may itself be null, in which case null is returned.
			if( szText == null ) szText = szDefault;
			return szText;
		}

		/**
		 * @return String language code of the underlying resource list
		 */
		public String getLanguageCode()
		{
			return ResourceList.getLanguageCode();
		}
}
