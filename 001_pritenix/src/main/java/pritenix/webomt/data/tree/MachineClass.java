/*
 * Derives a machine class from a MachineNode's sub type and power, and supplies localized class
 * labels. GetMachineClass switches on the type constants from MachineNodeTypes and compares power
 * against fixed thresholds. The labels sit in a six-slot array cached per language and indexed by
 * the class value itself, so ALL through NONE map to slots 0 to 5.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MachineClass
{
    /**
     * ALL has a label slot but is neither accepted by CheckMachineClass nor listed by
     * GetMachineClasses, so GetStringForClass returns the empty string for it.
     */
    public static final int ALL = 0;
    public static final int CLASS_1 = 1;
    public static final int CLASS_2 = 2;
    public static final int CLASS_3 = 3;
    public static final int CLASS_4 = 4;
    public static final int NONE = 5;

    static private String szLastLocale;
    static private String[] azsMachineClasses;
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";

    public static int GetMachineClass(MachineNode Machine)
    {
        // Default result for null machines, for sub types not listed below, and for power outside
        // the ranges tested.
        int nMachineClass = NONE;
        if (Machine != null)
        {
            switch (Machine.getSubTypeId())
            {
                case MachineNodeTypes.MACHINE:
                case MachineNodeTypes.CONV_PULLY:
                case MachineNodeTypes.ROLLING_BEAR_BOX:
                case MachineNodeTypes.GENERATOR:
                case MachineNodeTypes.GRINDER:
                case MachineNodeTypes.COMPRESSER:
                case MachineNodeTypes.MOTOR:
                case MachineNodeTypes.MOTOR_BELT_DRIVE:
                case MachineNodeTypes.ROLLING_BEAR_HOUSE:
                case MachineNodeTypes.BLOWER:
                    // Bounds: power above 15 and up to and including 300 gives CLASS_2, and power
                    // above 300 and below 50000 gives CLASS_1. Power of exactly 15, or of 50000
                    // and more, leaves NONE. Example: a MOTOR at 300.0 is CLASS_2, and at 300.5 it
                    // is CLASS_1.
                    if (Machine.getPower() > 15.0 && Machine.getPower() <= 300.0)
                        nMachineClass = CLASS_2;
                    else if (Machine.getPower() > 300.0 && Machine.getPower() < 50000.0)
                        nMachineClass = CLASS_1;
                    break;
                case MachineNodeTypes.MACHINE_GEAR_SET:
                case MachineNodeTypes.RECIP_MACHINE:
                case MachineNodeTypes.GEAR_BOX:
                    // These sub types stay NONE whatever their power.
                    nMachineClass = NONE;
                    break;
                case MachineNodeTypes.MOTOR_PUMP:
                    // Pumps have only a lower bound: any power above 15 gives CLASS_3, and
                    // anything else stays NONE.
                    if (Machine.getPower() > 15.0)
                        nMachineClass = CLASS_3;
                    break;
            }
        }

        // No branch yields CLASS_4 or ALL.
        return nMachineClass;
    }

    static synchronized public String[] GetMachineClassStrings(Locale LocaleObj)
    {
        if (LocaleObj == null)
            LocaleObj = Locale.getDefault();
        // The cache below is keyed by language only.
        if (szLastLocale == null || !szLastLocale.equals(LocaleObj.getLanguage()))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        return azsMachineClasses;
    }

    /**
     * This order differs from the label array, with NONE first and ALL absent, so positions in
     * this list do not line up with label slots.
     */
    static public int[] GetMachineClasses()
    {
        int[] anClasses =
        {
                NONE, CLASS_1, CLASS_2, CLASS_3, CLASS_4
        };
        return anClasses;
    }

    static public boolean CheckMachineClass(int nClass)
    {
        boolean bOk = false;
        switch (nClass)
        {
            case CLASS_1:
            case CLASS_2:
            case CLASS_3:
            case CLASS_4:
            case NONE:
                bOk = true;
                break;
        }
        return bOk;
    }

    static public String GetStringForClass(int nClass)
    {
        String szName = "";

        if (CheckMachineClass(nClass))
        {
            int anClasses[] = GetMachineClasses();
            String aszClassStrings[] = GetMachineClassStrings(Locale.getDefault());

            // The label is chosen by the numeric value of nClass, which indexes the class strings.
            for (int nIx = 0; nIx < anClasses.length; nIx++)
            {
                if (anClasses[nIx] == nClass)
                {
                    // Example: nClass 5 is found at list position 0 but reads slot 5, the NONE
                    // label.
                    szName = aszClassStrings[anClasses[nIx]];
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
            azsMachineClasses = new String[6];
            azsMachineClasses[0] = TextBundle.getString("label.class_all");
            azsMachineClasses[1] = TextBundle.getString("label.class_1");
            azsMachineClasses[2] = TextBundle.getString("label.class_2");
            azsMachineClasses[3] = TextBundle.getString("label.class_3");
            azsMachineClasses[4] = TextBundle.getString("label.class_4");
            azsMachineClasses[5] = TextBundle.getString("label.class_none");
        }
        catch (MissingResourceException Exc)
        {
            // A missing bundle or any missing key replaces all six labels with English fallbacks.
            azsMachineClasses = new String[6];
            azsMachineClasses[0] = "All";
            azsMachineClasses[1] = "Class 1";
            azsMachineClasses[2] = "Class 2";
            azsMachineClasses[3] = "Class 3";
            azsMachineClasses[4] = "Class 4";
            azsMachineClasses[5] = "None";
        }
    }
}
