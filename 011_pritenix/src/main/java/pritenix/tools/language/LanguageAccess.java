/*
 * Declares keyed text lookup and the language code of the texts; LanguageManager treats a null
 * text as a missing key.
 */
package pritenix.tools.language;

public interface LanguageAccess
{
	public String getText( String szKey );
	public String getLanguageCode();
}
