/*
 * Keeps Swing's built-in texts in the application's language by reacting to locale changes. The
 * constructor applies the current default locale once.
 */
package pritenix.tools.language2.resources;

import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.UIManager;

import pritenix.tools.language2.LocaleListener;

/**
 * Puts Swing's own texts (option pane buttons, file and color chooser labels...) into the
 * chosen language: Swing reads them from its resource bundles in the default locale set here.
 */
public class SunResources implements LocaleListener
{
    public SunResources()
    {
        LocaleHasChanged(Locale.getDefault());
    }

    public void LocaleHasChanged(Locale NewLocale)
    {
        if (NewLocale != null)
        {
            // Components created after this call take the new locale; existing ones keep theirs.
            JComponent.setDefaultLocale(NewLocale);
            UIManager.getLookAndFeelDefaults().setDefaultLocale(NewLocale);
        }
    }
}
