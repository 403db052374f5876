/*
 * Defines machine sub type codes, maps them to tree node type ids and gives each one a localized
 * label. GetMachineNodeTypes lists ALL first and then the types in alphabetical order of their
 * labels, and InitLanguage fills the label array in that same order. GetStringForType can
 * therefore find a code's position in the list and read the label at that position. The labels are
 * cached per language in a static array, which a synchronized getter reloads when the requested
 * language changes, and MachineClass also switches on these codes.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MachineNodeTypes
{
    /**
     * ALL is -1, so valueOf returns -1 for it just as for an unknown code, yet it is a valid code
     * for labels.
     */
    public static final int ALL = -1;
    /**
     * MACHINE stands apart at 3, while the others run from 3000 to 3013 with 3007 unused; 3007
     * fails CheckMachineNodeType and gets the empty label.
     */
    public static final int MACHINE = 3;
    public static final int CONV_PULLY = 3000;
    public static final int ROLLING_BEAR_BOX = 3001;
    public static final int GENERATOR = 3002;
    public static final int MACHINE_GEAR_SET = 3003;
    public static final int GRINDER = 3004;
    public static final int RECIP_MACHINE = 3005;
    public static final int COMPRESSER = 3006;
    public static final int MOTOR = 3008;
    public static final int MOTOR_PUMP = 3009;
    public static final int MOTOR_BELT_DRIVE = 3010;
    public static final int ROLLING_BEAR_HOUSE = 3011;
    public static final int BLOWER = 3012;
    public static final int GEAR_BOX = 3013;

    static private String szLastLocale;
    static private String[] aszMachineTypes;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    // Maps a machine type to its tree node type id, -1 if unknown
    public static int valueOf(int nType)
    {
        // Each known code maps to an id from 2001 to 2014 in declaration order, for example MOTOR
        // 3008 to 2009 and GEAR_BOX 3013 to 2014; ALL and unknown codes give -1.
        switch (nType)
        {
            case MACHINE:
                nType = 2001;
                break;
            case CONV_PULLY:
                nType = 2002;
                break;
            case ROLLING_BEAR_BOX:
                nType = 2003;
                break;
            case GENERATOR:
                nType = 2004;
                break;
            case MACHINE_GEAR_SET:
                nType = 2005;
                break;
            case GRINDER:
                nType = 2006;
                break;
            case RECIP_MACHINE:
                nType = 2007;
                break;
            case COMPRESSER:
                nType = 2008;
                break;
            case MOTOR:
                nType = 2009;
                break;
            case MOTOR_PUMP:
                nType = 2010;
                break;
            case MOTOR_BELT_DRIVE:
                nType = 2011;
                break;
            case ROLLING_BEAR_HOUSE:
                nType = 2012;
                break;
            case BLOWER:
                nType = 2013;
                break;
            case GEAR_BOX:
                nType = 2014;
                break;
            default:
                nType = -1;
                break;
        }
        return nType;
    }

    /**
     * Synchronized so that the language check and the reload are atomic; a null locale means the
     * default, only the language is compared, and the cached array itself is returned.
     */
    static synchronized public String[] GetMachineNodeTypeStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return aszMachineTypes;
    }

    /**
     * Builds a new array on each call. Adding a type means inserting it at the matching index here
     * and in both branches of InitLanguage, and enlarging the array size of 15.
     */
    static public int[] GetMachineNodeTypes()
    {
        int[] anMachineTypes =
        {
                ALL,
                BLOWER, COMPRESSER, CONV_PULLY,
                GEAR_BOX, GENERATOR, GRINDER,
                MACHINE, MACHINE_GEAR_SET, MOTOR,
                MOTOR_BELT_DRIVE, MOTOR_PUMP, RECIP_MACHINE,
                ROLLING_BEAR_BOX, ROLLING_BEAR_HOUSE
        };
        return anMachineTypes;
    }

    static public boolean CheckMachineNodeType(int nType)
    {
        boolean bOk = false;
        switch (nType)
        {
            case ALL:
            case MACHINE:
            case CONV_PULLY:
            case ROLLING_BEAR_BOX:
            case GENERATOR:
            case MACHINE_GEAR_SET:
            case GRINDER:
            case RECIP_MACHINE:
            case COMPRESSER:
            case MOTOR:
            case MOTOR_PUMP:
            case MOTOR_BELT_DRIVE:
            case ROLLING_BEAR_HOUSE:
            case BLOWER:
            case GEAR_BOX:
                bOk = true;
                break;
        }
        return bOk;
    }

    static public String GetStringForType(int nType)
    {
        String szName = "";

        // Codes outside the switch, such as 3007, return the empty string.
        if (CheckMachineNodeType(nType))
        {
            int anTypes[] = GetMachineNodeTypes();
            // Passes the default locale, which may replace labels cached for another language.
            String aszTypeStrings[] = GetMachineNodeTypeStrings(Locale.getDefault());

            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    // Example: MOTOR_PUMP 3009 sits at index 11, which reads the
                    // label.machine_pump entry, "Pump" in the fallback.
                    szName = aszTypeStrings[nTypeIndex];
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
            // Slot 0 holds the ALL label, and slots 1 to 14 follow the alphabetical order of
            // GetMachineNodeTypes.
            aszMachineTypes = new String[15];
            aszMachineTypes[0] = TextBundle.getString("label.machine_all");
            aszMachineTypes[1] = TextBundle.getString("label.machine_blower");
            aszMachineTypes[2] = TextBundle.getString("label.machine_compressor");
            aszMachineTypes[3] = TextBundle.getString("label.machine_conveyorpulley");
            aszMachineTypes[4] = TextBundle.getString("label.machine_gearbox");
            aszMachineTypes[5] = TextBundle.getString("label.machine_generator");
            aszMachineTypes[6] = TextBundle.getString("label.machine_grinder");
            aszMachineTypes[7] = TextBundle.getString("label.machine_machine");
            aszMachineTypes[8] = TextBundle.getString("label.machine_machinewithgearset");
            aszMachineTypes[9] = TextBundle.getString("label.machine_motor");
            aszMachineTypes[10] = TextBundle.getString("label.machine_motorwithbeltdrive");
            aszMachineTypes[11] = TextBundle.getString("label.machine_pump");
            aszMachineTypes[12] = TextBundle.getString("label.machine_reciprocatingmachine");
            aszMachineTypes[13] = TextBundle.getString("label.machine_rollerbearingbox");
            aszMachineTypes[14] = TextBundle.getString("label.machine_rollingbearinginhousing");
        }
        catch (MissingResourceException Exc)
        {
            // A missing bundle or any missing key replaces all 15 labels with English fallbacks,
            // including those already read.
            aszMachineTypes = new String[15];
            aszMachineTypes[0] = "All";
            aszMachineTypes[1] = "Blower";
            aszMachineTypes[2] = "Compressor";
            aszMachineTypes[3] = "Conveyor pulley";
            aszMachineTypes[4] = "Gear box";
            aszMachineTypes[5] = "Generator";
            aszMachineTypes[6] = "Grinder";
            aszMachineTypes[7] = "Machine";
            aszMachineTypes[8] = "Machine with gear set";
            aszMachineTypes[9] = "Motor";
            aszMachineTypes[10] = "Motor with belt drive";
            aszMachineTypes[11] = "Pump";
            aszMachineTypes[12] = "Reciprocating machine";
            aszMachineTypes[13] = "Roller bearing box";
            aszMachineTypes[14] = "Rolling bearing in housing";
        }
    }
}
