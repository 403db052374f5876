/*
 * Defines the integer codes for location tree nodes, converts them to tree node type ids and turns
 * them into display labels. Labels come from a language bundle and are loaded into a static array,
 * which is reloaded only when the requested language differs from the cached one. GetStringForType
 * checks a code, finds its position in the fixed code list and reads the label at that same
 * position. The code list and the label array must therefore stay in the same order.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocationNodeTypes
{
    /**
     * DATABASE and AREA use small codes, while the other location kinds start at 1000; valueOf,
     * CheckLocationNodeType and the code list all switch on these exact values.
     */
    public static final int DATABASE = 0;
    public static final int AREA = 1;

    public static final int MACHINE_PARK = 1000;
    public static final int PLANT = 1001;
    public static final int STATION = 1002;
    public static final int SHIP = 1003;
    public static final int SUBWAY = 1004;

    /**
     * Language of the last loaded labels; it is null until the first call, which forces
     * InitLanguage to run on first use.
     */
    static private String szLastLocale;
    static private String[] aszLocationTypes;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    // Maps a location type to its tree node type id, -1 if unknown
    public static int valueOf(int nType)
    {
        // Reuses the parameter as the result: DATABASE 0 becomes 1, SUBWAY 1004 becomes 7, and any
        // other code, such as 2, becomes -1.
        switch (nType)
        {
            case DATABASE:
                nType = 1;
                break;
            case AREA:
                nType = 2;
                break;
            case MACHINE_PARK:
                nType = 3;
                break;
            case PLANT:
                nType = 4;
                break;
            case STATION:
                nType = 5;
                break;
            case SHIP:
                nType = 6;
                break;
            case SUBWAY:
                nType = 7;
                break;
            default:
                nType = -1;
                break;
        }
        return nType;
    }

    /**
     * Synchronized so that the language check and the reload happen together. A null locale falls
     * back to the JVM default, and only the language part is compared, so two locales that differ
     * only by country share one label set. Returns the cached array itself, so every caller gets
     * the same instance.
     */
    static synchronized public String[] GetLocationNodeTypeStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return aszLocationTypes;
    }

    /**
     * Builds a fresh array on each call; its order must match the label indices that InitLanguage
     * fills.
     */
    static public int[] GetLocationNodeTypes()
    {
        int[] anLocationTypes =
        {
                DATABASE, AREA, MACHINE_PARK, PLANT, STATION, SHIP, SUBWAY
        };
        return anLocationTypes;
    }

    static public boolean CheckLocationNodeType(int nType)
    {
        boolean bOk = false;
        switch (nType)
        {
            case DATABASE:
            case AREA:
            case MACHINE_PARK:
            case PLANT:
            case STATION:
            case SHIP:
            case SUBWAY:
                bOk = true;
                break;
        }
        return bOk;
    }

    static public String GetStringForType(int nType)
    {
        String szName = "";

        // Unknown codes skip the lookup and return the empty string.
        if (CheckLocationNodeType(nType))
        {
            int anTypes[] = GetLocationNodeTypes();
            // Always passes the default locale, so this call reloads the cache if another caller
            // last asked for a different language.
            String aszStrings[] = GetLocationNodeTypeStrings(Locale.getDefault());

            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    // The position in the code list selects the label: SHIP is at index 5, so it
                    // reads aszLocationTypes[5].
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
            aszLocationTypes = new String[7];
            aszLocationTypes[0] = TextBundle.getString("label.location_database");
            aszLocationTypes[1] = TextBundle.getString("label.location_area");
            aszLocationTypes[2] = TextBundle.getString("label.location_machinepark");
            aszLocationTypes[3] = TextBundle.getString("label.location_plant");
            aszLocationTypes[4] = TextBundle.getString("label.location_station");
            aszLocationTypes[5] = TextBundle.getString("label.location_ship");
            aszLocationTypes[6] = TextBundle.getString("label.location_subway");
        } catch (MissingResourceException Exc)
        {
            // If the bundle or any single key is missing, the whole array is replaced with English
            // fallback labels, and entries already read are discarded.
            aszLocationTypes = new String[7];
            aszLocationTypes[0] = "Database";
            aszLocationTypes[1] = "Area";
            aszLocationTypes[2] = "Machine Park";
            aszLocationTypes[3] = "Plant";
            aszLocationTypes[4] = "Station";
            aszLocationTypes[5] = "Ship";
            aszLocationTypes[6] = "Line";
        }
    }
}
