package pritenix.webomt.client;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Klasse um Texte aus Resource Bundles zu laden
 *
 */
public class LanguageLoader {
	/**
	 *
	 * <p>Method : GetText</p>
	 * <p>Description: Durchsucht eine Resource Bundle nach einem Text
	 * </p>
	 *
	 * @param TextBundle die zu durchsuchende Resource Bundle
	 * @param szKey der Schlüssel des gesuchten Textes
	 * @param szDefault wenn kein Text gefunden wird
	 * @return String der zum Schlüssel passende Text oder wenn keiner gefunden der Default Text
	 */
	public static String GetText(ResourceBundle TextBundle, String szKey, String szDefault)
	{
		// The default is returned whenever the bundle is null or has no entry for the key.
		String szRetText = szDefault;
		try
		{
			if(TextBundle != null)
			{
				// A missing key throws MissingResourceException, which is only logged; a null key
				// is not caught.
				szRetText = TextBundle.getString(szKey);
			}
		}
		catch (MissingResourceException Exc)
		{
			if ((Logger != null) && Logger.isWarnEnabled()) {
				Logger.warn("Missing language text: ", Exc);
			}
		}
		return szRetText;
	}
	
	/**
	 *
	 * <p>Method : GetText</p>
	 * <p>Description: Versucht die angegebene Ressource Bundle zu laden und darin nach einen Text zu suchen
	 * </p>
	 *
	 * @param szLangResource der Name der Resource Bundle
	 * @param LangLocale die zu verwendende Sprache
	 * @param szKey der Schlüssel des gesuchten Textes
	 * @param szDefault wenn kein Text gefunden wird
	 * @return String der zum Schlüssel passende Text oder wenn keiner gefunden der Default Text
	 */
	public static String GetText(String szLangResource, Locale LangLocale, String szKey, String szDefault)
	{
		// The default is returned when either the bundle or the key cannot be found.
		String szRetText = szDefault;
		try
		{
			// getBundle throws MissingResourceException when no bundle exists for the name, so
			// that case also yields the default.
			ResourceBundle TextBundle = ResourceBundle.getBundle(szLangResource, LangLocale);
			if(TextBundle != null)
			{
				szRetText = TextBundle.getString(szKey);
			}
		}
		catch(MissingResourceException Exc)
		{
			if ((Logger != null) && Logger.isWarnEnabled()) {
				Logger.warn("Missing language text: ", Exc);
			}
		}
		return szRetText;
	}	
	
	/**
	 * Same as the Locale overload, but the JVM default locale is read at each call.
	 */
	public static String GetText(String szLangResource, String szKey, String szDefault)
	{
		String szRetText = szDefault;
		try
		{
			ResourceBundle TextBundle = ResourceBundle.getBundle(szLangResource, Locale.getDefault());
			if(TextBundle != null)
			{
				szRetText = TextBundle.getString(szKey);
			}
		}
		catch(MissingResourceException Exc)
		{
			if ((Logger != null) && Logger.isWarnEnabled()) {
				Logger.warn("Missing language text: ", Exc);
			}
		}
		return szRetText;
	}	
	
	private static Log Logger = LogFactory.getLog(LogKitManager.OMT_NAME);	
}
