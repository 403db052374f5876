package pritenix.webomt.data.finding;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;

import pritenix.webomt.data.DataStore;

/**
 * @see pritenix.webomt.data.DataStore
 */
@SuppressWarnings("FileInputStream")
public class FindingDefinitionHandler
{

    /** different sets of finding definitions */
    @SuppressWarnings("ComparableImplementedButEqualsNotOverridden")
    public enum DefinitionType
    {
        /**
         * The order of the constants matters: ordinal() is the store slot in
         * saveToStore/getFromStore and the propType of saved beans, and valueOf(int) maps it back.
         * Reordering or inserting constants moves existing sets to other slots.
         */
        DIAGNOSTIC_CLASS,
        DIAGNOSTIC_DEFECT,
        DEFECT_CLASS,
        DEFECT_ZONE,
        CORRECTION_ACTION,
        DIAGNOSTIC_CODE,
        DEFECT_CODE,
        CORRECTION_CODE;

        /**
         * check if a key has the right pattern for this type
         * @param szCode    finding code to check
         * @return          truth value: is it valid or not?
         */
        public boolean isValid(String szCode)
        {
            // matches() must cover the whole code, e.g. "ABC" for DIAGNOSTIC_CLASS, "A" for the
            // single-letter types, "ABCD1" for diagnostic and correction codes, and "AB1" for
            // defect codes. "AB12" fails. The default branch only throws for a constant added
            // without a pattern.
            String szRegex;
            switch (this)
            {               
                case DIAGNOSTIC_CLASS: szRegex =   "[a-zA-Z]{3}"; break;
                case DIAGNOSTIC_DEFECT: // fall through
                case DEFECT_CLASS: // fall through
                case DEFECT_ZONE: // fall through
                case CORRECTION_ACTION: szRegex =   "[a-zA-Z]{1}"; break;
                case DIAGNOSTIC_CODE: // fall through
                case CORRECTION_CODE: szRegex =   "[a-zA-Z]{4}\\d{1}"; break;
                case DEFECT_CODE: szRegex =         "[a-zA-Z]{2}\\d{1}"; break;
                default:
                    String szErr = "missing code validation for " + name();
                    throw new IllegalArgumentException( szErr );
            }
            // A null code is reported as invalid rather than throwing.
            return szCode != null && szCode.matches( szRegex );
        }


        /**
         * Reverse of ordinal(). It returns null for any value outside 0..7, e.g. -1 or 8, so
         * callers must check the result.
         */
        public static DefinitionType valueOf(int nOrdinal)
        {
            DefinitionType equal = null;
            if (nOrdinal == DIAGNOSTIC_CLASS.ordinal()) equal = DIAGNOSTIC_CLASS;
            if (nOrdinal == DIAGNOSTIC_DEFECT.ordinal()) equal = DIAGNOSTIC_DEFECT;
            if (nOrdinal == DEFECT_CLASS.ordinal()) equal = DEFECT_CLASS;
            if (nOrdinal == DEFECT_ZONE.ordinal()) equal = DEFECT_ZONE;
            if (nOrdinal == CORRECTION_ACTION.ordinal()) equal = CORRECTION_ACTION;
            if (nOrdinal == DIAGNOSTIC_CODE.ordinal()) equal = DIAGNOSTIC_CODE;
            if (nOrdinal == DEFECT_CODE.ordinal()) equal = DEFECT_CODE;
            if (nOrdinal == CORRECTION_CODE.ordinal()) equal = CORRECTION_CODE;

            return equal;
        }


        /**
         * localized title of this definition type
         * @return title from the language resources, or the enum name if none is set
         */
        @Override
        public String toString()
        {
            // LangResources is only filled by InitLanguage during construction. Until a handler
            // exists, this falls back to name(), e.g. "DEFECT_ZONE".
            String szStringVal = LangResources.get( this );
            if (szStringVal == null || szStringVal.trim().equals( "" ))
            {
                szStringVal = super.toString();
            } // end if

            return szStringVal;
        }

    }

    /** different targets for finding definitions: database or gdb file */
    public enum TargetStore
    {
        /**
         * PROP_TYPE (100) lies outside the ordinal range 0..7 used for definition sets, so the
         * target store setting never shares a store slot with a definition set. It is static but
         * not final.
         */
        DATABASE,
        FILE_BASED;

        /** property type parameter for getter and setter access */
        public static int PROP_TYPE = 100;
    }

    // file access methods
    
    
    /**
     * read properties form filename
     * @param szPathname    source path
     */
    public static Properties getFromFile( String szPathname ) throws IOException
    {
        Properties props = new Properties();
        FileInputStream fiStream = new FileInputStream( szPathname );
        props.load( fiStream );
        fiStream.close();
        return props;
    }
    
    
    /**
     * write properties to filename
     * @param props     properties to write
     * @param szPathname target filename
     * @param type      different sets of finding code definitions
     */
    public static void saveToFile(Properties props, String szPathname, DefinitionType type)
            throws IOException
    {
        // Any existing file at szPathname is overwritten. store() writes the localized type title
        // and a timestamp as comment lines before the entries.
        FileOutputStream fos = new FileOutputStream( szPathname );
        props.store( fos, type.toString() );
        fos.close();
    }


    // construction

    /**
     * get logger and datastore access and init data
     * @param logger      null or logger for trace and debug messages
     * @param dataStore   store holding the finding definitions
     * @throws Exception for multiple reasons: JDBC problem, file problem, parsing problem or null parameter
     */
    public FindingDefinitionHandler(DataStore dataStore, Log logger) throws Exception
    {
        // a lot to initialize
        this.dataStore = dataStore;
        
        // take over logger only if it exists
        if(logger != null)
        {
            // The logger field is static, so a logger passed here replaces the default for every
            // handler instance, not just this one.
            FindingDefinitionHandler.logger = logger;
        }

        // Fills all eight dictionaries from the store. An exception here aborts construction.
        initData();
        // LangResources is static, so each construction reloads the titles for the current default
        // locale.
        InitLanguage();

        // log important aspects
        if (logger != null && logger.isDebugEnabled())
        {
            // This checks the parameter, not the field, so no constructor message is logged when
            // logger is null.
            String szThisType = getClass().getCanonicalName();
            String szStoreType = dataStore.getClass().getCanonicalName();
            logger.debug( szThisType + "constructed with store of type " + szStoreType );
        }

    }


    /**
     * transform properties in a convenient table-ready format
     * @param defType   different sets of finding code definitions
     * @return a vector of key-value lines
     */
    public Vector getTableVector(DefinitionType defType)
    {
        // Each row is a Vector of [key, value]. PropertyComparator relies on the key being at
        // index 0.
        Vector tableVector = new Vector();
        Properties typeProps = getProperties( defType );

        Iterator propsiterator = typeProps.keySet().iterator();
        while (propsiterator.hasNext())
        {
            String szKey = (String) propsiterator.next();
            Vector rowVector = new Vector();
            rowVector.add( szKey );
            rowVector.add( typeProps.get( szKey ) );
            tableVector.add( rowVector );
        } // end while

        if (logger != null && logger.isDebugEnabled())
        {
            logger.debug( "returning table vector for " + defType.name() + " of size " +
                tableVector.size() );
        } // end if

        // Rows are sorted by key, ignoring case, e.g. "abc" sorts before "ABD".
        Collections.sort( tableVector, new PropertyComparator() );
        return tableVector;
    }


    /**
     * read from file, validate keys, write into store, makes the set visible
     * @param szPathname source file
     * @param type where to put the definitions
     * @throws Exception for multiple reasons: JDBC problem, file problem, parsing problem or null parameter
     */
    public void importDef( String szPathname, DefinitionType type ) throws Exception
    {
        // load finding definitions from properties file
        Properties imported = getFromFile( szPathname ); // may throw IOException
        // Validation runs before anything is assigned, so a file with even one bad key leaves
        // memory and the store unchanged.
        validateDefinition( imported, type ); // may throw InvalidKeyException

        // make this visible and put into store for later sessions
        assignProperties( type, imported );
        // By this point the new set is already live in memory. If the store write throws, memory
        // and store disagree until the next initData.
        saveToStore( imported, type ); // may throw exception

        if (logger != null && logger.isDebugEnabled())
        {
            logger.debug( "finished import of finding definition type " + type.name() +
                " from " + szPathname );
        } // end if
    }


    /**
     * write current finding definitions into a properties file
     * @param szPathname target file
     * @param type which type to write from
     * @throws IOException when there is a trouble with the file
     */
    public void exportDef( String szPathname, DefinitionType type ) throws IOException
    {
        // This writes the live in-memory dictionary for the type, including changes made through
        // getProperties.
        Properties exported = getProperties( type );
        saveToFile( exported, szPathname, type ); // may throw IOException

        if (logger != null && logger.isDebugEnabled())
        {
            logger.debug( "finished export of finding definition type " + type.name() +
                " to " + szPathname );
        } // end if
    }





    // management of where to save the definition lists

    /**
     * get the preferred target store from settings, of problem occurs, prefer
     * gdb file as target
     * @return target store type, or gdb file as default
     */
    public TargetStore getTargetStoreType()
    {
        TargetStore storeType = null;
        Property[] bean = null;
        boolean bNoStoreSetting = false;
        
        // get setting from (possible) store: a null value is not usable
        try
        {
            // A null result, an empty array, or a result of the wrong class each throws here and
            // falls back to FILE_BASED in the catch.
            bean = (Property[]) dataStore.load( TargetStore.PROP_TYPE ); // may throw exception
               
            // Only the property name is read, compared case-insensitively, so "database" also
            // selects DATABASE.
            if(bean[0].getPropName().equalsIgnoreCase( TargetStore.DATABASE.name() ))
            {
                storeType = TargetStore.DATABASE;
            }                
            else if(bean[0].getPropName().equalsIgnoreCase( TargetStore.FILE_BASED.name() ))
            {
                storeType = TargetStore.FILE_BASED;
            }                
            else
            {
                String szLogMessage = "unknown target store for finding definitions: " +
                        bean[0].getPropName() + " (using default instead)";
                
                if(logger != null)
                {
                    logger.warn( szLogMessage );
                }                    
                    
                bNoStoreSetting = true;
            } // end else
        } 
        catch (Exception ignored)
        {
            bNoStoreSetting = true;
        }

        // Every failure path ends here, so the method never returns null.
        if(bNoStoreSetting)
        {
            storeType = TargetStore.FILE_BASED;
        }
        
        return storeType;
    }


    /**
     * calls the datastore setter, takes care of special situations
     * @param storeType target store, null not recommended
     */
    public void setTargetStoreType(TargetStore storeType)
    {
        try
        {
            // Name and value both hold the enum name, but getTargetStoreType reads only the name.
            Property[] bean = { new Property() };
            bean[0].setPropName( storeType.name() );
            bean[0].setPropValue( storeType.name() );
            dataStore.store( bean, TargetStore.PROP_TYPE ); // may throw exception
        } 
        catch (Exception exc)
        {
            // A null storeType ends up here through the NullPointerException from name(). Failures
            // are only logged, never rethrown.
            String szTypeName = "null";
            if(storeType != null){szTypeName = storeType.name();}
            String szLogMessage = "new target store setting was not saved: " + szTypeName;
            
            if(logger != null)
            {
                logger.warn( szLogMessage, exc );
            } // end if
        } // end try .. catch  
    }




    // public access to the different dictionaries which are used for searching

    /**
     * provide a slink access to properties
     * @param defType   different sets of finding code definitions
     * @return requested settings (may be empty, but does not return null)
     */
    public Properties getProperties(DefinitionType defType)
    {
        Properties typeProps;
        // This returns the live field, not a copy, so caller changes alter the in-memory
        // dictionary. DIAGNOSTIC_DEFECT maps to defectTypes, and the *_CODE types map to the
        // *Texts fields.
        switch (defType)
        {
            case DIAGNOSTIC_CLASS: typeProps =  diagnosticClasses; break;
            case DIAGNOSTIC_DEFECT: typeProps = defectTypes; break;
            case DEFECT_CLASS: typeProps =      defectClasses; break;
            case DEFECT_ZONE: typeProps =       defectZones; break;
            case CORRECTION_ACTION: typeProps = correctionActions; break;
            case DIAGNOSTIC_CODE: typeProps =   diagnosticTexts; break;
            case CORRECTION_CODE: typeProps =   correctionTexts; break;
            case DEFECT_CODE: typeProps =       defectTexts; break;
            default:
                String szErr = "missing case for " + defType.name();
                throw new IllegalArgumentException( szErr );
        } // end switch
        return typeProps;
    }



    // database access methods


    /**
     * write Java characteristics to persistent store, keeps dictionaries separated by type
     * @param props desired properties
     * @param type determines table to write on
     * @throws Exception for multiple reasons: JDBC problem, file problem, parsing problem or null parameter
     */
    public void saveToStore(Properties props, DefinitionType type) throws Exception
    {
        // Each bean carries type.ordinal() as its propType, matching the slot passed to store().
        Property[] beans = PropertiesConversion.properties2beanArray( props, type );
        dataStore.store( beans, type.ordinal() );
    }





    // initialization methods

    /**
     * load all active code dictionaries from data store into memory
     * @throws Exception may have multiple origins: JDBC, parsing
     */
    void initData() throws Exception
    {
        DefinitionType[] types = DefinitionType.values();
        
        // Sets load in ordinal order. If one type throws, the earlier types stay assigned and the
        // later ones keep their previous contents.
        for (int nTypeCount = 0; nTypeCount < types.length; nTypeCount++)
        {
            Properties definitions = getFromStore( types[nTypeCount] ); // may throw exception
            assignProperties( types[nTypeCount], definitions );
        } // end for

        if (logger != null && logger.isDebugEnabled())
        {
            logger.debug( "initialized in-memory data for " + types.length +
                " finding definition types" );
        } // end if
    }



    /**
     * load all characteristics from persistent store
     * @param type      different sets of finding code definitions
     * @return Java props version of database entries
     * @throws Exception for multiple reasons: JDBC problem, parsing problem
     */
    Properties getFromStore(DefinitionType type) throws Exception
    {
        // A null array from the store becomes an empty Properties, so the assigned set is never
        // null.
        Property[] beans = (Property[]) dataStore.load( type.ordinal() );
        return PropertiesConversion.beanArray2Properties( beans );
    }



    /**
     * check if a key has the right pattern for this type
     * @param props     finding definitions
     * @param type      corresponding type
     * @throws InvalidKeyException contains name of evil type in message
     */
    void validateDefinition(Properties props, DefinitionType type) throws InvalidKeyException
    {
        // All bad keys are collected before throwing, so the log lists every one. The exception
        // message carries only the type name. An empty file passes.
        Vector invalidKeys = new Vector();
        Iterator propsIterator = props.keySet().iterator();
        while (propsIterator.hasNext())
        {
            String szKey = (String) propsIterator.next();
            if(!type.isValid( szKey ))
            {
                invalidKeys.add( szKey );
            }
        } // end while

        if (!invalidKeys.isEmpty())
        {
            if (logger != null)
            {
                String szErr = "attempt to import invalid " + type + " codes: " +
                    invalidKeys.toString();
                logger.warn( szErr );
            } // end if
            throw new InvalidKeyException( type.name() );
        } // end if
    }


    private void InitLanguage()
    {
        try
        {
            // All eight lookups share one try block. One missing key discards the whole bundle.
            ResourceBundle Bundle = ResourceBundle.getBundle( LANG_RESOURCE, Locale.getDefault() );
            LangResources.put( DefinitionType.DIAGNOSTIC_CLASS, Bundle.getString( "title.class_diagnostic" ) );
            LangResources.put( DefinitionType.DIAGNOSTIC_DEFECT, Bundle.getString( "title.type_diagnostic" ) );
            LangResources.put( DefinitionType.DEFECT_CLASS, Bundle.getString( "title.class_defect" ) );
            LangResources.put( DefinitionType.DEFECT_ZONE, Bundle.getString( "title.type_defect" ) );
            LangResources.put( DefinitionType.CORRECTION_ACTION, Bundle.getString( "title.type_correction" ) );
            LangResources.put( DefinitionType.DIAGNOSTIC_CODE, Bundle.getString( "label.diagnostic_code" ) );
            LangResources.put( DefinitionType.DEFECT_CODE, Bundle.getString( "label.defect_code" ) );
            LangResources.put( DefinitionType.CORRECTION_CODE, Bundle.getString( "label.correction_code" ) );
        }
        catch (MissingResourceException Exc)
        {
            // These English titles overwrite any entries already taken from the bundle before the
            // missing key was hit.
            LangResources.put( DefinitionType.DIAGNOSTIC_CLASS, "Diagnostic classification" );
            LangResources.put( DefinitionType.DIAGNOSTIC_DEFECT, "Defect type" );
            LangResources.put( DefinitionType.DEFECT_CLASS, "Defect classification" );
            LangResources.put( DefinitionType.DEFECT_ZONE, "Defect zone" );
            LangResources.put( DefinitionType.CORRECTION_ACTION, "Correction action" );
            LangResources.put( DefinitionType.DIAGNOSTIC_CODE, "Diagnostic code" );
            LangResources.put( DefinitionType.DEFECT_CODE, "Defect code" );
            LangResources.put( DefinitionType.CORRECTION_CODE, "Correction code" );
        }
    }


    private void assignProperties(DefinitionType type, Properties props)
    {
        // The reference is replaced, not merged, so keys missing from the new set are gone from
        // memory.
        switch (type)
        {
            case DIAGNOSTIC_CLASS: diagnosticClasses = props; break;
            case DIAGNOSTIC_DEFECT: defectTypes = props; break;
            case DEFECT_CLASS: defectClasses = props; break;
            case DEFECT_ZONE: defectZones = props; break;
            case CORRECTION_ACTION: correctionActions = props; break;
            case DIAGNOSTIC_CODE: diagnosticTexts = props; break;
            case CORRECTION_CODE: correctionTexts = props; break;
            case DEFECT_CODE: defectTexts = props; break;
            default: String szErr = "missing case for " + type.name();
                throw new IllegalArgumentException( szErr );
        } // end switch
    }





    ////////////////////////////////////////////////////////////////////////////
    // class fields

    
    /** different in-memory dictionaries used for filtering */
    private Properties
        diagnosticClasses = new Properties(),
        defectTypes = new Properties(),
        diagnosticTexts = new Properties(),
        defectClasses = new Properties(),
        defectZones = new Properties(),
        defectTexts = new Properties(),
        correctionActions = new Properties(),
        correctionTexts = new Properties();


    /** language access */
    private static HashMap<DefinitionType, String> LangResources = new HashMap<DefinitionType, String>();

    /** language resource path and name */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/FindingSearchBundle";
    
    /** interface to database or gdb */
    private DataStore dataStore;
    
    /** use standard error stream in absence of other logging facility */
    private static Log logger = new SimpleLog("FindingDefinitionHandler");


}
