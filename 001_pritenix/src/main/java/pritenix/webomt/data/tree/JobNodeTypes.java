/*
 * Defines integer job node type codes, derives a node type number from a job's measurement type,
 * and supplies localized display names for the codes. valueOf classifies a JobNode by asking
 * MeasDataAscertainment for its data type and then a chain of predicates, finally falling back to
 * filter type, quantity and filter object. For display, GetStringForType checks the code, locates
 * it in GetJobNodeTypes, and takes the same index from GetJobNodeTypeStrings. That name array is
 * cached per language in the static fields at the bottom of the class and filled by InitLanguage.
 * The code list and the name list are paired by position only.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * Constant definitions of job node types.
 * 
 */
public class JobNodeTypes
{
    /**
     * UNKNOWN - Job node type - not yet defined
     */
    public static final int UNKNOWN = 6;
    
    /**
     * DCVOLTAGE - Job node type - DC voltage
     */
    public static final int DCVOLTAGE = 7;

    /**
     * ACVOLTAGE - Job node type - AC voltage
     */
    public static final int ACVOLTAGE = 8;

    /**
     * VIS_INSP - Job node type - Visual Inspection
     */
    public static final int VIS_INSP = 9;
    
    /**
     * BALANCE - Job node type - Balance
     */
    public static final int BALANCE = 10;

    /**
     * TRACKING - Job node type - Tracking
     */
    public static final int TRACKING = 11;
    
    /**
     * INVALID - Job node type - invalid
     */
    public static final int INVALID = 12;
    
    /**
     * GENERAL - Job node type - general
     */
    public static final int GENERAL = 13;
    
    /**
     * ORBIT - Job node type - orbit
     */
    public static final int ORBIT = 14;
    
    /**
     * PHASE - Job node type - phase
     */
    public static final int PHASE = 15;
    
    /**
     * MMM - Job node type
     */
    public static final int MMM = 16;
    
    /**
     * TIME - Job node measurement type group - Time
     */
    public static final int TIME = 100;
    
    /**
     * SPECTRUM - Job node measurement type group - Spectrum 
     */
    public static final int SPECTRUM = 101;

    /**
     * VIBRATION - Job node measurement type group - Vibration
     */
    public static final int VIBRATION = 102;

    /**
     * SHOCK_PULSE - Job node measurement type group - Shock pulse
     */
    public static final int SHOCK_PULSE = 103;

    /**
     * CAVITATION - Job node measurement type group - Cavitation
     */
    public static final int CAVITATION = 104;

    /**
     * SPEED - Job node measurement type group - Speed
     */
    public static final int SPEED = 105;

    /**
     * TEMPERATURE - Job node measurement type group - Temperature
     */
    public static final int TEMPERATURE = 106;

    /**
     * MANUAL - Job node measurement type group - Manual
     */
    public static final int MANUAL = 107;
    

    
    /**
     * Get the node type for a given measurement type.
     * 
     * @param Job job node
     * @return node type, -1 if it cannot be determined
     */
    public static int valueOf(JobNode Job)
    {
        // The result stays -1 when the job or its measurement type is null, or when no branch
        // below assigns a value.
        int nType = -1;
        
        if ((Job != null) && (Job.getMeasType() != null))
        {
            // The outer switch keys on the data type reported by
            // MeasDataAscertainment.GetMeasDataType. Cases 1 to 4 are settled with at most two
            // checks, and every other value goes through the ordered predicate chain in the
            // default branch.
            switch(MeasDataAscertainment.GetMeasDataType(Job.getMeasType()))
            {
            case 1 :
                // IsCoastAVS is checked before IsEventMonitoring, so a measurement type for which
                // both hold gets 5018, not 5020.
                if (MeasDataAscertainment.IsCoastAVS(Job.getMeasType()) == true)
                {
                    nType = 5018;
                }
                else if (MeasDataAscertainment.IsEventMonitoring(Job.getMeasType()) == true)
                {
                    nType = 5020;
                }
                else
                {
                    nType = 5003;
                }
                break;
            case 2 :
                // Only filter object 1 gives 5012 here; any other value, including 0, gives 5009.
                switch(Job.getMeasType().getFilterObject())
                {
                case 1  : nType = 5012; break;
                default : nType = 5009; break;
                }
                break;
            case 3 :
                // Data type 3 splits only on IsCoastSpectrum: 5019 when it holds, 5001 otherwise.
                if (MeasDataAscertainment.IsCoastSpectrum(Job.getMeasType()) == true)
                {
                    nType = 5019;
                }
                else
                {
                    nType = 5001;
                }
                break;
            case 4 :
                nType = 5004;
                break;
            default :
                // The predicates are tried in a fixed order and the first true one wins, so
                // reordering them changes the result for types that satisfy several. For example,
                // a type for which both IsTemperature and IsSpeed hold gets 5010, not 5011.
                if (MeasDataAscertainment.IsBalance(Job.getMeasType()) == true)
                {
                    nType = 5005;
                }
                else if (MeasDataAscertainment.IsPhase(Job.getMeasType()) == true)
                {
                    nType = 5008;
                }
                else if (MeasDataAscertainment.IsTrack(Job.getMeasType()) == true)
                {
                    nType = 5006;
                }
                else if ((MeasDataAscertainment.IsTrendingParam(Job.getMeasType()) == true) ||
                         (MeasDataAscertainment.IsTrendTask(Job.getMeasType()) == true))
                { nType = 5013; }
                else if (MeasDataAscertainment.IsVisualInspection(Job.getMeasType()) == true)
                {
                    nType = 5015;
                }
                else if (MeasDataAscertainment.IsTemperature(Job.getMeasType()) == true)
                {
                    nType = 5010;
                }
                else if (MeasDataAscertainment.IsSpeed(Job.getMeasType()) == true)
                {
                    nType = 5011;
                }
                else if (MeasDataAscertainment.IsOrbit(Job.getMeasType()) == true)
                {
                    nType = 5007;
                }
                else if (MeasDataAscertainment.IsCavitation(Job.getMeasType()) == true)
                {
                    // 5012 is also reached from data type 2 with filter object 1, so two different
                    // routes yield the same code.
                    nType = 5012;
                }
                else if (MeasDataAscertainment.IsCoastAVS(Job.getMeasType()) == true)
                {
                    // The IsCoastAVS and IsEventMonitoring checks are repeated here for data types
                    // outside 1 to 4. They apply only after every earlier predicate in the chain
                    // has failed.
                    nType = 5018;
                }
                else if (MeasDataAscertainment.IsEventMonitoring(Job.getMeasType()) == true)
                {
                    nType = 5020;
                }
                else
                {  
                    // Remaining types are derived from filter type, quantity and filter object
                    switch(Job.getMeasType().getFilterType())
                    {
                    // With filter type 0, only quantity 4 is classified: filter object 7 gives
                    // 5003, filter object 5 gives 5016 and any other gives 5014. Other quantities
                    // leave the result at -1.
                    case 0 :
                        switch(Job.getMeasType().getQuantity())
                        {
                        case 4 :
                            if (Job.getMeasType().getFilterObject() == 7)
                            {
                                nType = 5003;
                            }
                            else if (Job.getMeasType().getFilterObject() == 5)
                            {
                                nType = 5016;
                            }
                            else
                            {
                                nType = 5014;
                            }
                            break;
                        }
                        break;
                    
                    case 5 :
                        nType = 5014;
                        break;
                        
                    // Filter type 24 yields 5014 only for quantity 4 with filter object 8. Every
                    // other combination stays -1, as do filter types other than 0, 5, 13 and 24.
                    case 24 :
                        switch(Job.getMeasType().getQuantity())
                        {
                        case 4 :
                            if (Job.getMeasType().getFilterObject() == 8)
                            {
                                nType = 5014;
                            }
                            break;
                        }
                        break;
                        
                    case 13 :
                        nType = 5017;
                        break;
                    }   
                }     
            }
        }
        
        return nType;
    }


    /**
     * Return the string list of all node types for a given locale.
     */
    public static synchronized String[] GetJobNodeTypeStrings(Locale LocaleObj)
    {
        // A null locale falls back to the JVM default locale.
        if (LocaleObj == null)
        {
            LocaleObj = Locale.getDefault();
        }
        // Only the language part is compared, so a country-only change, for example de_DE to
        // de_AT, reuses the cached names.
        if ((szLastLocale == null) || (szLastLocale.equals(LocaleObj.getLanguage()) == false))
        {
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        
        // Callers receive the cached array itself, so every call for the same language returns the
        // same object.
        return aszJobTypes;
    }

    /**
     * Return the integer list of all node types.
     * This list ordering corresponds to the string list returned by {@link #GetJobNodeTypeStrings(Locale)}
     */
    public static int[] GetJobNodeTypes()
    {
        // Returns a new array on each call, holding 15 codes. UNKNOWN through INVALID occupy
        // indexes 0 to 6 and TIME through MANUAL occupy 7 to 14. GENERAL, ORBIT, PHASE and MMM are
        // not listed, so they have no display name.
        int[] anTypes = new int[15];
        
        anTypes[0]  = UNKNOWN;
        anTypes[1]  = DCVOLTAGE;
        anTypes[2]  = ACVOLTAGE;
        anTypes[3]  = VIS_INSP;
        anTypes[4]  = BALANCE;
        anTypes[5]  = TRACKING;
        anTypes[6]  = INVALID;
        anTypes[7]  = TIME;    
        anTypes[8]  = SPECTRUM;
        anTypes[9]  = VIBRATION;
        anTypes[10] = SHOCK_PULSE;
        anTypes[11] = CAVITATION;
        anTypes[12] = SPEED;
        anTypes[13] = TEMPERATURE;
        anTypes[14] = MANUAL;
        
        return anTypes;
    }
    
    /**
     * Checks the given node type if it contains a valid/known value.
     */
    public static boolean CheckJobNodeType(int nType)
    {
        // Accepts the same 15 codes that GetJobNodeTypes lists. GENERAL (13) through MMM (16), and
        // any value outside the list, return false.
        boolean bOk = false;
        
        switch(nType)
        {
        case UNKNOWN      : bOk = true; break;
        case DCVOLTAGE    : bOk = true; break; 
        case ACVOLTAGE    : bOk = true; break;
        case VIS_INSP     : bOk = true; break;
        case BALANCE      : bOk = true; break;
        case TRACKING     : bOk = true; break;
        case INVALID      : bOk = true; break;
        case TIME         : bOk = true; break;  
        case SPECTRUM     : bOk = true; break;
        case VIBRATION    : bOk = true; break;
        case SHOCK_PULSE  : bOk = true; break;
        case CAVITATION   : bOk = true; break;
        case SPEED        : bOk = true; break;
        case TEMPERATURE  : bOk = true; break;
        case MANUAL       : bOk = true; break;
        default           : bOk = false;
        }  
        return bOk;
    }


    /**
     * Example: SPEED (105) passes the check, is found at index 12, and gives the label.job_speed
     * text or the fallback "Speed". A code that fails the check, such as 13, returns the empty
     * string without loading any names.
     */
    public static String GetStringForType(int nType)
    {
        String szName = "";
        if (CheckJobNodeType(nType) == true)
        {
            int[]    anTypes    = GetJobNodeTypes();
            // Uses the current default locale.
            String[] aszStrings = GetJobNodeTypeStrings(Locale.getDefault());
            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    // Taking the name at the index found in the code array only works while both
                    // arrays keep the same order and length.
                    szName = aszStrings[nTypeIndex];
                    break;
                }
            }
        }
        return szName;
    }
    

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------

    /**
     * Language resource.
     */
    private static final String LANG_RESOURCE = "language/webomt/data/MachineTypesBundle";
    
    /**
     * Initializes the string list.
     */
    private static void InitLanguage(Locale LangLocale)
    {
        // Reads the same bundle path as AggregatNodeTypes, under label.job_ keys, but caches the
        // names in this class's own static fields. getBundle or getString throws
        // MissingResourceException when the bundle or a key is absent.
        try
        {
            // Load machine node type strings from property resources
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    
            // Initialize the names of the machine node types 
            aszJobTypes = new String[15];
            
            // Slot order must follow GetJobNodeTypes exactly, since names are looked up by
            // position.
            aszJobTypes[0]  = TextBundle.getString("label.job_Unknown");
            aszJobTypes[1]  = TextBundle.getString("label.job_dc_voltage");
            aszJobTypes[2]  = TextBundle.getString("label.job_ac_voltage");
            aszJobTypes[3]  = TextBundle.getString("label.job_vis_insp");
            aszJobTypes[4]  = TextBundle.getString("label.job_balance");
            aszJobTypes[5]  = TextBundle.getString("label.job_tracking");
            aszJobTypes[6]  = TextBundle.getString("label.job_invalid");
            aszJobTypes[7]  = TextBundle.getString("label.job_time");
            aszJobTypes[8]  = TextBundle.getString("label.job_spectrum");
            aszJobTypes[9]  = TextBundle.getString("label.job_vibration");
            aszJobTypes[10] = TextBundle.getString("label.job_shock_pulse");
            aszJobTypes[11] = TextBundle.getString("label.job_cavitation");
            aszJobTypes[12] = TextBundle.getString("label.job_speed");
            aszJobTypes[13] = TextBundle.getString("label.job_temperature");
            aszJobTypes[14] = TextBundle.getString("label.job_manual");
        }
        catch (MissingResourceException Exc)
        {
            // A single missing key replaces the whole array with these English names, so partial
            // translations are not kept.
            aszJobTypes     = new String[15];
            aszJobTypes[0]  = "Unknown";
            aszJobTypes[1]  = "DC Voltage";
            aszJobTypes[2]  = "AC Voltage";
            aszJobTypes[3]  = "Visual inspection";
            aszJobTypes[4]  = "Balance";
            aszJobTypes[5]  = "Tracking";
            aszJobTypes[6]  = "Invalid";
            aszJobTypes[7]  = "Time";
            aszJobTypes[8]  = "Spectrum";
            aszJobTypes[9]  = "Vibration";
            aszJobTypes[10] = "Shock pulse";
            aszJobTypes[11] = "Cavitation";
            aszJobTypes[12] = "Speed";
            aszJobTypes[13] = "Temperature";
            aszJobTypes[14] = "Manual";
        }
    }
    
    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    
    private static String   szLastLocale;
    /**
     * Cached names for the language held in szLastLocale, paired by index with GetJobNodeTypes.
     * They are replaced only through InitLanguage, which is called only from the synchronized
     * GetJobNodeTypeStrings.
     */
    private static String[] aszJobTypes;
}
