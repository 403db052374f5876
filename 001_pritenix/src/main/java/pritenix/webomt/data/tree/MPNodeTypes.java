/*
 * Classifies measurement point nodes and provides their localized labels. valueOf and
 * GetStringForType apply the same decision to an MPNode: a networked value other than zero means
 * online, otherwise a positive vibcode wins over sub type 7, and anything else is offline. valueOf
 * returns a tree node type id. GetStringForType turns the resulting code into a label through the
 * parallel code list and the cached label array.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MPNodeTypes
{
    /**
     * Codes 4 to 7 are label codes only; valueOf returns separate ids in the 3000 and 4000 ranges.
     */
    public static final int OFFLINE = 4;
    public static final int VIBCODE = 5;
    public static final int ONLINE = 6;
    public static final int OIL = 7;

    static private String szLastLocale;
    static private String[] aszMPTypes;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    // Maps a measurement point to its tree node type id, -1 if none
    public static int valueOf(MPNode MP)
    {
        // A null point keeps the result at -1.
        int nType = -1;
        if (MP != null)
        {
            if (MP.getNetworked() == 0)
            {
                // Vibcode is checked before sub type, so a point with networked 0, vibcode 2 and
                // sub type 7 yields 3003, not 4009.
                if (MP.getVibcode() > 0)
                    nType = 3003;
                else if (MP.getSubTypeId() == 7)
                    nType = 4009;
                else
                    nType = 3001;
            } else
                nType = 3002;
        }
        return nType;
    }

    static synchronized public String[] GetMPNodeTypeStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return aszMPTypes;
    }

    static public int[] GetMPNodeTypes()
    {
        int[] anMPTypes =
        {
                OFFLINE, VIBCODE, ONLINE, OIL
        };
        return anMPTypes;
    }

    static public boolean CheckMPNodeType(int nType)
    {
        boolean bOk = false;
        switch (nType)
        {
            case OFFLINE:
            case VIBCODE:
            case ONLINE:
            case OIL:
                bOk = true;
                break;
        }
        return bOk;
    }

    static public String GetStringForType(MPNode MP)
    {
        int nType = -1;

        if (MP != null)
        {
            if (MP.getNetworked() == 0)
            {
                // These branches must mirror the ones in valueOf so that the label and the tree id
                // agree; for example, networked 0, vibcode 0 and sub type 7 give OIL, which is
                // label index 3.
                if (MP.getVibcode() > 0)
                    nType = VIBCODE;
                else if (MP.getSubTypeId() == 7)
                    nType = OIL;
                else
                    nType = OFFLINE;
            } else
                nType = ONLINE;
        }

        String szName = "";

        // A null point leaves nType at -1, which fails the check and returns the empty string.
        if (CheckMPNodeType(nType))
        {
            int anTypes[] = GetMPNodeTypes();
            String aszStrings[] = GetMPNodeTypeStrings(Locale.getDefault());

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
            aszMPTypes = new String[4];
            aszMPTypes[0] = TextBundle.getString("label.mp_offline");
            aszMPTypes[1] = TextBundle.getString("label.mp_vibcode");
            aszMPTypes[2] = TextBundle.getString("label.mp_online");
            aszMPTypes[3] = TextBundle.getString("label.mp_oil");
        } catch (MissingResourceException Exc)
        {
            // If any key is missing, all four labels fall back to English.
            aszMPTypes = new String[4];
            aszMPTypes[0] = "Offline";
            aszMPTypes[1] = "VIBCODE";
            aszMPTypes[2] = "Online";
            aszMPTypes[3] = "Oil";
        }
    }
}
