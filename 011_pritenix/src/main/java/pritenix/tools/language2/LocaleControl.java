package pritenix.tools.language2;

import java.util.Locale;
import java.util.Vector;

/**
 * All state is static, so the listener list and the default locale are shared by the whole JVM.
 */
public class LocaleControl
{
    /**
     * Changes the default locale. This implies change of the language as well.
     * The change will be communicated to all the registered locale listeners.
     * This routine is bypassed if the argument is null.
     * @param NewLocale Locale to proceed towards.
     */
    public static void ChangeLocale(Locale NewLocale)
    {
        if(NewLocale != null)
        {
            // The default is set first so listeners calling Locale.getDefault() already see the
            // new value.
            Locale.setDefault(NewLocale);
            // Listeners run synchronously on the caller's thread, in registration order.
            for (int
                 nIndex = 0; nIndex < LocaleListenerVector.size(); nIndex++)
            {
                Object LocaleListenerObj = LocaleListenerVector.elementAt(
                    nIndex);
                ((LocaleListener)LocaleListenerObj).LocaleHasChanged(NewLocale);
            }
        }
    }


    /**
     * Add the locale listenener to the vector. The  new listener can't be
     * appended to the vector if is already there or if it is null.
     *
     * @param  LocListener - Listenener to be added to the vector
     */
    public static void AddLocaleListener(LocaleListener LocListener)
    {
        // Duplicates are detected with equals, so a listener is registered at most once.
        if( LocListener != null )               // Make sure it is not null
            if( LocaleListenerVector.contains(LocListener) == false)
                LocaleListenerVector.addElement(LocListener);
    }


    /**
     * Remove the locale listenener to the vector.
     * @param  LocListener - Listenener to be removed from the vector
     */
    public static void RemoveLocaleListener(LocaleListener LocListener) {
        if( LocListener != null)                // Make sure it is not null
            LocaleListenerVector.removeElement(LocListener);
    }


    /**
     * Creates a Locale from a string like "en_US" or "pt_BR". If the string
     * is null or shorter than two characters, the default Locale is returned.
     *
     * @param szLocale
     *            String[6] - i.e. "en_US", "pt_BR"
     * @return Locale - A valid Locale (not null) or the default Locale.
     */
    public static Locale createVariantSafeLocale( String szLocale )
    {
        // Whitespace-only or one-char input also yields the default.
        if( szLocale == null || szLocale.trim().length() < 2 ) return Locale.getDefault();

        Locale userLocale = null;

        int nCountryIndex = szLocale.indexOf( "_" );
        // A country part is recognised only when "_" is the third char, as in "pt_BR"; "eng_US"
        // falls through and keeps only "en".
        boolean bCountry = ( nCountryIndex == 2 );
        nCountryIndex++; // first character of country code

        int nVariantIndex = szLocale.indexOf( "_", nCountryIndex );
        // A variant needs a second "_" at index 5: "en_US_WIN" yields variant "WIN".
        boolean bVariant = ( nVariantIndex == 5 );
        nVariantIndex++; // first character of variant

        // prevent language codes like "pt_BR"
        String szLanguage = szLocale.substring( 0, 2 ).toLowerCase().trim();

        if( bCountry )
        {
            // three-letter ISO country codes are allowed also; but will be cut at 2 characters
            // variants of 1 or 4 characters are allowed also.
            // additional parameter may follow, starts with " " (e.g. "pt_BR_ /s:1 /l:en_US")
            String szCountry = null;
            try
            {
                // Exactly two chars are taken after "_", so "USA" becomes "US"; "en_U" throws here
                // and falls back to language only.
                szCountry = szLocale.substring( nCountryIndex, nCountryIndex + 2 );
                szCountry = szCountry.trim().toUpperCase();
                if( szCountry.length() != 2 ) throw new IllegalArgumentException();
                if( bVariant )
                {
                    String szVariant = szLocale.substring( nVariantIndex );
                    // Rejected so trailing parameters such as "pt_BR_ /s:1" keep only language and
                    // country.
                    if( szVariant.trim().length() == 0 || szVariant.startsWith( " " ) ) throw new IllegalArgumentException();
                    userLocale = new Locale( szLanguage, szCountry, szVariant );
                }
                else
                {
                    userLocale = new Locale( szLanguage, szCountry );
                }
            }
            catch( Exception exc )
            {
                // Falls back to the most complete locale parsed so far.
                if( szCountry != null && szCountry.length() == 2 )
                {
                    userLocale = new Locale( szLanguage, szCountry );
                }
                else
                {
                    userLocale = new Locale( szLanguage );
                }
            }
        }
        else
        {
            // prevent language codes like "pt_BR"
            if( szLanguage.indexOf( "_" ) == -1 )
            {
                // Reached for inputs like "de" or "deu", which both give "de"; an underscore in
                // the first two chars, as in "e_x", gives the default instead.
                userLocale = new Locale( szLanguage );
            }
            else
            {
                userLocale = Locale.getDefault();
            }
        }

        return userLocale;
    }

    /**
      * This vector table holds all the entitities that are going to react to locale
      * changes.
      */
    private static Vector LocaleListenerVector = new Vector(0,10);
}
