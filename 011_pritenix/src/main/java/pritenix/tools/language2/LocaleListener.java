package pritenix.tools.language2;

import java.util.Locale;

/**
 * Called from LocaleControl.ChangeLocale on the caller's thread, after the default locale has been
 * replaced.
 */
public interface LocaleListener
{
    /**
     * Handle the locale change - called when the default locale is changed.
     *
     * @param NewLocale Locale to proceed towards.
     */
    public void LocaleHasChanged(Locale NewLocale);
}
