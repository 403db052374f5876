/*
 * Describes the single MMM job node code, its fixed tree node type id and its localized label. It
 * uses the same pattern of a language-cached label array and a parallel code list as the other
 * node type classes in this package.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MMMJobNodeTypes
{
    public static final int MMM = 16;

    static private String szLastLocale;
    static private String[] aszMMMJobTypes;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    // Tree node type id of an MMM job
    public static int valueOf()
    {
        // Takes no argument and always returns this constant.
        return 5023;
    }

    static synchronized public String[] GetMMMJobNodeTypeStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();
        // Reloads only when the language changes; locales that differ only by country reuse the
        // cached label.
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return aszMMMJobTypes;
    }

    static public int[] GetMMMJobNodeTypes()
    {
        int[] anTypes =
        {
                MMM
        };
        return anTypes;
    }

    static public boolean CheckMMMJobNodeType(int nType)
    {
        boolean bOk = false;
        switch (nType)
        {
            case MMM:
                bOk = true;
                break;
        }
        return bOk;
    }

    static public String GetStringForType(int nType)
    {
        String szName = "";

        // Only MMM (16) passes this check, so any other code returns the empty string; 16 is found
        // at index 0 and reads the label in slot 0.
        if (CheckMMMJobNodeType(nType))
        {
            int anTypes[] = GetMMMJobNodeTypes();
            // Uses the default locale, so this may replace a cache that was loaded for another
            // language.
            String aszStrings[] = GetMMMJobNodeTypeStrings(Locale.getDefault());

            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    szName = aszStrings[nTypeIndex];
                    break;
                }
            }
        }
        return szName;
    }

    static private void InitLanguage(Locale LangLocale)
    {
        try
        {
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
            aszMMMJobTypes = new String[1];
            aszMMMJobTypes[0] = TextBundle.getString("label.mmmjob_mmm");
        } catch (MissingResourceException Exc)
        {
            // A missing bundle or key replaces the label with the English fallback.
            aszMMMJobTypes = new String[1];
            aszMMMJobTypes[0] = "Trending spectrum";
        }
    }
}
