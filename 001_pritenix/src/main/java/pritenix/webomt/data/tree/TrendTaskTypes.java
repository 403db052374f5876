package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TrendTaskTypes
{
    /** Task type "Max peak trend" */
    public static final int MAX_PEAK = 1;

    /** Task type "Power RMS trend" */
    public static final int POWER_RMS = 2;

    /** Version of this class */
    public static int valueOf() { return(5100); }

    /**
     * Language of the cached strings; null until the first call.
     */
    private static String szLastLocale = null;
    private static String[] aszTrendTaskTypes;

    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    /**
     * Provides an array of strings for each task node type.
     * By passing the number of the element to GetTrendTaskNodeTypes()
     * you receive the string which describes the type.
     *
     * @return Array of Strings
     * @see TrendTaskTypes#GetTrendTaskNodeTypes
     */
    public static synchronized String[] GetTrendTaskNodeTypeStrings(Locale LocaleObj)
    {
        if(LocaleObj == null)
            LocaleObj = Locale.getDefault();
        // The cache is keyed on language only, so locales with the same language but different
        // countries share strings.
        if (szLastLocale == null ||
            !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }

        return(aszTrendTaskTypes);
    }

    /**
     * Provides an array of integers for each task node type.
     * The element of the integer uses the same index like the element of
     * the string.
     *
     * @return Array of Integers
     */
    public static int[] GetTrendTaskNodeTypes()
    {
        // The order here must match the string indexes set in InitLanguage.
        int[] anTypes = new int[2];

        anTypes[0] = MAX_PEAK;
        anTypes[1] = POWER_RMS;

        return(anTypes);
    }

    /**
     * Checks if a task node type is valid.
     *
     * @param nType Task node type to check
     * @return True if the type is valid, false otherwise
     */
    public static boolean CheckTrendTaskNodeType(int nType)
    {
        boolean bOk = false;
        switch(nType)
        {
        case MAX_PEAK:
        case POWER_RMS:
            bOk = true;
            break;
        }
        return(bOk);
    }

    /**
     * Provides the string associated with the passed task node type.
     *
     * @param nType Task node type
     * @return String which describes the type, otherwise an empty string ("")
     */
    public static String GetStringForType(int nType)
    {
        String szName = "";
        if(CheckTrendTaskNodeType(nType))
        {
            int[] anTypes = GetTrendTaskNodeTypes();
            // Uses the current default locale.
            String[] aszStrings = GetTrendTaskNodeTypeStrings(Locale.getDefault());
            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if(anTypes[nTypeIndex] == nType)
                {
                    szName = aszStrings[nTypeIndex];
                    break;
                }
            }
        }
        return(szName);
    }

    private static void InitLanguage(Locale LangLocale)
    {
        try
        {
            ResourceBundle TextBundle =
                ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

            aszTrendTaskTypes = new String[2];
            aszTrendTaskTypes[0] = TextBundle.getString("label.trend_task_max_peak");
            aszTrendTaskTypes[1] = TextBundle.getString("label.trend_task_power_rms");
        }
        catch (MissingResourceException Exc)
        {
            // A missing bundle or either missing key falls back to English labels for both
            // entries, even if the first key was found.
            aszTrendTaskTypes = new String[2];
            aszTrendTaskTypes[0] = "Max peak";
            aszTrendTaskTypes[1] = "Power RMS";
        }
    }
}
