/*
 * Holds integer codes for aggregat node types and turns them into legacy ids, validity checks and
 * localized display names. The display path runs through GetStringForType. It validates the code
 * with CheckAggregatNodeType, finds the code's index in the array from GetAggregatNodeTypes, and
 * reads the name at the same index from GetAggregatNodeTypeStrings. That method keeps one cached
 * name array in static fields and reloads it through InitLanguage only when the requested language
 * differs from the cached one. Codes and names are matched by position alone, so the order in
 * GetAggregatNodeTypes and the order InitLanguage fills the names must stay identical.
 */
package pritenix.webomt.data.tree;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Constant definitions of aggregat node types.
 * 
 */
public class AggregatNodeTypes
{
    /**
     * All aggregat types
     */
    public static final int ALL = -1;
    
    /**
     * Aggregat machine (single, machine)
     */
    public static final int MACHINE = 2;
    
    /**
     * Aggregat conveyors (single, machine)
     */
    public static final int CONVEYORS = 2001;

    /**
     * Aggregat product line (aggregat machine)
     */
    public static final int PRODUCT_LINE = 2002;

    /**
     * Aggregat reciprocating machine set (aggregat machine)
     */
    public static final int RECIPROCATING_MACHINE = 2004;

    /**
     * Aggregat turbocompressor set (single, machine)
     */
    public static final int TURBOCOMPRESSOR_SET = 2005;
    
    /**
     * Aggregat cooling tower fan (single)
     */
    public static final int COOLING_TOWER = 2006;

    /**
     * Aggregat pump set (single, Machine)
     */
    public static final int PUMP_SET = 2007;

    /**
     * Aggregat stirrer (single)
     */
    public static final int STIRRER = 2008;
    
    /**
     * Aggregat turbine set (single, Machine)
     */
    public static final int TURBINE_SET = 2009;

    /**
     * Aggregat blower/fan set (single, Machine)
     */
    public static final int BLOWER_FAN_SET = 2010;

    /**
     * Aggregat screw compressor set (single, Machine)
     */
    public static final int SCREW_COMPRESSOR_SET = 2011;
    
    /**
     * Aggregat wind turbine (single)
     */
    public static final int WIND_TURBINE = 2012;
    
    /**
     * Aggregat escalator (single)
     */
    public static final int ESCALATOR = 2013;


    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    
    /**
     * Maps a given aggregat type to its legacy type id.
     * @param nType aggregat type
     * @return legacy aggregat type id, -1 if the type is unknown
     */
    public static int valueOf(int nType) 
    {
        // A pure table lookup where each known aggregat code maps to one fixed id. For example,
        // PUMP_SET (2007) gives 1007 and MACHINE (2) gives 1001. ALL (-1) has no case, so it falls
        // to the default and returns -1, the same result as an unknown code such as 2003.
        switch(nType)
        {
            case AggregatNodeTypes.BLOWER_FAN_SET         : nType = 1010; break;
            case AggregatNodeTypes.CONVEYORS              : nType = 1002; break;
            case AggregatNodeTypes.COOLING_TOWER          : nType = 1006; break;
            case AggregatNodeTypes.ESCALATOR              : nType = 1013; break;
            case AggregatNodeTypes.MACHINE                : nType = 1001; break;
            case AggregatNodeTypes.PRODUCT_LINE           : nType = 1003; break;
            case AggregatNodeTypes.PUMP_SET               : nType = 1007; break;
            case AggregatNodeTypes.RECIPROCATING_MACHINE  : nType = 1004; break;
            case AggregatNodeTypes.SCREW_COMPRESSOR_SET   : nType = 1011; break;
            case AggregatNodeTypes.STIRRER                : nType = 1008; break;
            case AggregatNodeTypes.TURBINE_SET            : nType = 1009; break;
            case AggregatNodeTypes.TURBOCOMPRESSOR_SET    : nType = 1005; break;
            case AggregatNodeTypes.WIND_TURBINE           : nType = 1012; break;
            default                                       : nType = -1;
        }
        return nType;
    }
    
    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    
    private static String   szLastLocale;
    /**
     * Cached display names, indexed like the array from GetAggregatNodeTypes and shared by every
     * caller. The array is replaced, together with szLastLocale, only inside the synchronized
     * GetAggregatNodeTypeStrings, and that method returns this same object rather than a copy.
     */
    private static String[] aszAggregatTypes;

    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------

    /**
     * Return the string list of all node types for a given locale.
     */
    public static synchronized String[] GetAggregatNodeTypeStrings (Locale LocaleObj)
    {
        // A null locale is treated as the JVM default locale.
        if (LocaleObj == null)
        {
            LocaleObj = Locale.getDefault();
        }
        // The cache key is the language code only. Locales that differ only by country, for
        // example en_US and en_GB, therefore share the names loaded for whichever came first,
        // while a change of language rebuilds the whole array.
        if ((szLastLocale == null) || (szLastLocale.equals(LocaleObj.getLanguage()) == false))
        {
            // The key is stored before loading; InitLanguage leaves an array in place on both its
            // translated path and its English fallback path.
            szLastLocale = LocaleObj.getLanguage();
            InitLanguage(LocaleObj);
        }
        
        return aszAggregatTypes;
    }

    /**
     * Return the integer list of all node types.
     * This list ordering corresponds to the string list returned by {@link #GetAggregatNodeTypeStrings(Locale)}
     */
    public static int[] GetAggregatNodeTypes()
    {
        // A fresh array is built on each call, so a caller can change it without affecting others.
        // Index 0 is ALL and ESCALATOR sits last at 13. Adding a type means growing this array and
        // the one in InitLanguage to the same length and inserting at the same index.
        int[] anAggregatTypes = new int[14];
        
        anAggregatTypes[0]  = ALL;
        anAggregatTypes[1]  = BLOWER_FAN_SET;       
        anAggregatTypes[2]  = CONVEYORS;            
        anAggregatTypes[3]  = COOLING_TOWER;        
        anAggregatTypes[4]  = MACHINE;              
        anAggregatTypes[5]  = PRODUCT_LINE;         
        anAggregatTypes[6]  = PUMP_SET;             
        anAggregatTypes[7]  = RECIPROCATING_MACHINE;
        anAggregatTypes[8]  = SCREW_COMPRESSOR_SET; 
        anAggregatTypes[9]  = STIRRER;              
        anAggregatTypes[10] = TURBINE_SET;          
        anAggregatTypes[11] = TURBOCOMPRESSOR_SET;  
        anAggregatTypes[12] = WIND_TURBINE;
        anAggregatTypes[13] = ESCALATOR;
        
        return anAggregatTypes;
    }
    
    /**
     * Checks the given node type if it contains a valid/known value.
     */
    public static boolean CheckAggregatNodeType(int nType)
    {
        // Accepts exactly the 14 codes listed by GetAggregatNodeTypes, including ALL; anything
        // else, such as 2003, returns false.
        boolean bOk = false;
        
        switch(nType)
        {
            case ALL                   : bOk = true; break;
            case BLOWER_FAN_SET        : bOk = true; break;
            case CONVEYORS             : bOk = true; break;
            case COOLING_TOWER         : bOk = true; break;
            case MACHINE               : bOk = true; break;
            case PRODUCT_LINE          : bOk = true; break;
            case PUMP_SET              : bOk = true; break;
            case RECIPROCATING_MACHINE : bOk = true; break;
            case SCREW_COMPRESSOR_SET  : bOk = true; break;
            case STIRRER               : bOk = true; break;
            case TURBINE_SET           : bOk = true; break;
            case TURBOCOMPRESSOR_SET   : bOk = true; break;
            case WIND_TURBINE          : bOk = true; break;
            case ESCALATOR             : bOk = true; break;
            default                    : bOk = false;
        }  
        return bOk;
    }
    
    
    /**
     * Resolves a code to its name in the default locale. Example: STIRRER (2008) passes the check,
     * is found at index 9, and yields the bundle text for label.aggregat_stirrer or the fallback
     * "Stirrer". An unknown code returns the empty string without touching the cache.
     */
    public static String GetStringForType(int nType)
    {
        String szName = "";
        if (CheckAggregatNodeType(nType) == true)
        {
            int[]    anTypes    = GetAggregatNodeTypes();
            // Uses the current default locale.
            String[] aszStrings = GetAggregatNodeTypeStrings(Locale.getDefault());
            
            for (int nTypeIndex = 0; nTypeIndex < anTypes.length; nTypeIndex++)
            {
                if (anTypes[nTypeIndex] == nType)
                {
                    // Taking the name at the index found in the code array is only correct while
                    // both arrays keep the same order and length.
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
        // ResourceBundle.getBundle throws MissingResourceException when no bundle exists for the
        // path, and getString throws it when a key is absent.
        try
        {
            // Load strings from property resources
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    
            // Initialize the names of the machine node types 
            aszAggregatTypes = new String[14];
            
            // Key order here must match the code order in GetAggregatNodeTypes slot for slot.
            aszAggregatTypes[0]  = TextBundle.getString("label.aggregat_all");
            aszAggregatTypes[1]  = TextBundle.getString("label.aggregat_blower");
            aszAggregatTypes[2]  = TextBundle.getString("label.aggregat_conveyors");
            aszAggregatTypes[3]  = TextBundle.getString("label.aggregat_coolingtowerfan");
            aszAggregatTypes[4]  = TextBundle.getString("label.aggregat_machinetrain");
            aszAggregatTypes[5]  = TextBundle.getString("label.aggregat_productionline");
            aszAggregatTypes[6]  = TextBundle.getString("label.aggregat_pumpset");
            aszAggregatTypes[7]  = TextBundle.getString("label.aggregat_reciprocatingmachineset");
            aszAggregatTypes[8]  = TextBundle.getString("label.aggregat_screwcompressorset");
            aszAggregatTypes[9]  = TextBundle.getString("label.aggregat_stirrer");
            aszAggregatTypes[10] = TextBundle.getString("label.aggregat_turbineset");
            aszAggregatTypes[11] = TextBundle.getString("label.aggregat_turbocompressorset");
            aszAggregatTypes[12] = TextBundle.getString("label.aggregat_windturbine");
            aszAggregatTypes[13] = TextBundle.getString("label.aggregat_escalator");
        }
        catch (MissingResourceException Exc)
        {
            
            // Any missing key discards the partly filled translated array and replaces the whole
            // list with English names, so a bundle lacking one label shows every label in English.
            aszAggregatTypes     = new String[14];
            aszAggregatTypes[0]  = "All";
            aszAggregatTypes[1]  = "Blower/fan set";
            aszAggregatTypes[2]  = "Conveyors";
            aszAggregatTypes[3]  = "Cooling tower fan";
            aszAggregatTypes[4]  = "Machine Train";
            aszAggregatTypes[5]  = "Production Line";
            aszAggregatTypes[6]  = "Pump set";
            aszAggregatTypes[7]  = "Reciprocating machine set";
            aszAggregatTypes[8]  = "Screw compressor set";
            aszAggregatTypes[9]  = "Stirrer";
            aszAggregatTypes[10] = "Turbine set";
            aszAggregatTypes[11] = "Turbo compressor set";
            aszAggregatTypes[12] = "Wind turbine";
            aszAggregatTypes[13] = "Escalator";
        }
    }
}
