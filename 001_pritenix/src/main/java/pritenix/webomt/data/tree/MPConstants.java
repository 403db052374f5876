/*
 * Holds schedule time unit codes and measurement direction codes, and maps direction codes to
 * localized labels. Direction labels are loaded from the shared language bundle into a static
 * array cached per language. GetDirectionTypeString validates a code, finds its slot in
 * GetDirectionTypes and returns the label at the same index.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MPConstants
{
    /**
     * Schedule time unit codes run from 1 to 4; this class gives them no check and no labels.
     */
    public static final int SCHEDULE_TIME_UNIT_HOURS = 1;
    public static final int SCHEDULE_TIME_UNIT_DAYS = 2;
    public static final int SCHEDULE_TIME_UNIT_WEEKS = 3;
    public static final int SCHEDULE_TIME_UNIT_MONTHS = 4;

    public static final int DIRECTION_RADIAL = 0;
    public static final int DIRECTION_AXIAL = 1;

    static private String szLastLocale;
    static private String[] aszDirectionTypes;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    public static String GetDirectionTypeString(int nType)
    {
        String szName = "";

        // Invalid directions, for example 2, return the empty string.
        if (CheckDirectionType(nType))
        {
            int anTypes[] = GetDirectionTypes();
            // Uses the default locale, so it may replace a cache that was loaded for another
            // language.
            String aszTypeStrings[] = GetDirectionTypeStrings(Locale.getDefault());

            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    szName = aszTypeStrings[nTypeIndex];
                    break;
                }
            }
        }

        return szName;
    }


    static synchronized public String[] GetDirectionTypeStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();

        // Only the language is compared, so the array is rebuilt only when the language differs
        // from the last load.
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return aszDirectionTypes;
    }

    /**
     * The order here must match label slots 0 and 1 in InitLanguage; because each code equals its
     * position, AXIAL 1 reads label 1.
     */
    static public int[] GetDirectionTypes()
    {
        int anTypes[] =
        {
                DIRECTION_RADIAL, DIRECTION_AXIAL
        };
        return anTypes;
    }

    static public boolean CheckDirectionType(int nType)
    {
        boolean bOk = false;
        switch (nType)
        {
            case DIRECTION_RADIAL:
            case DIRECTION_AXIAL:
                bOk = true;
                break;
        }
        return bOk;
    }

    static private void InitLanguage(Locale LangLocale)
    {
        try
        {
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
            aszDirectionTypes = new String[2];
            aszDirectionTypes[0] = TextBundle.getString("label.direction_radial");
            aszDirectionTypes[1] = TextBundle.getString("label.direction_axial");
        }
        catch (MissingResourceException Exc)
        {
            // Any missing resource replaces both labels with the English fallbacks.
            aszDirectionTypes = new String[2];
            aszDirectionTypes[0] = "Radial";
            aszDirectionTypes[1] = "Axial";
        }
    }
}
