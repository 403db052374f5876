package pritenix.tools.unit;

import java.io.File;
import java.io.FileNotFoundException;

import pritenix.tools.configfile.ConfigFile;
import pritenix.tools.configfile.ConfigFileTool;

import java.util.Vector;

/**
 * Class for loading / saving measuring / display units for every measure type. <br>
 *
 * - Unit-Typ: Distance -> "DIST" <br>
 * - Unit-Typ: Velocity -> "VEL" <br>
 * - Unit-Typ: Acceleration -> "ACC" <br>
 * - Unit-Typ: Temperature -> "TEMP" <br>
 * - Unit-Typ: Power -> "POW" <br>
 * - Unit-Typ: Frequency -> "FREQ"
 */

public class UnitConverterFile {

    /**
     * Type name for distance units.
     */
    public final static String QUANTITY_TYPE_DISTANCE = "DIST";

    /**
     * Type name for velocity units.
     */
    public final static String QUANTITY_TYPE_VELOCITY = "VEL";

    /**
     * Type name for acceleration units.
     */
    public final static String QUANTITY_TYPE_ACCELERATION = "ACC";

    /**
     * Type name for temperature units.
     */
    public final static String QUANTITY_TYPE_TEMPERATURE = "TEMP";

    /**
     * Type name for power units.
     */
    public final static String QUANTITY_TYPE_POWER = "POW";

    /**
     * Type name for frequency units.
     */
    public final static String QUANTITY_TYPE_FRQUENCY = "FREQ";

    /**
     * Const value inidcates that the property has not set.
     */
    public final static int NO_NUMBER_FORMAT = -1;

    /**
     * Const value inidcates that the property has not set.
     */
    public final static int NO_DECIMAL_PLACES = -1;

    /**
     * Display types.
     *
     * @see #DisplayUnits
     */
    /* @link aggregationByValue */
    /* @associates <{java.lang.String}> */
    private Vector DisplayTypes;

    /**
     * Display units.
     *
     * @see #DisplayTypes
     */
    /* @link aggregationByValue */
    /* @associates <{java.lang.String}> */
    private Vector DisplayUnits;

    /**
     * Number format (0 -> x, 1 -> y).
     */
    /* @link aggregationByValue */
    private int[] anNumberFormat;

    /**
     * Number of decimal places (0 -> x, 1 -> y).
     */
    /* @link aggregationByValue */
    private int[] anDecimalPlaces;

    /**
     * ConfigFile - Konstantendefinitionen::
     */
    private static final String OPTION_MODE_X = "NUMBER_MODE_X";
    private static final String OPTION_MODE_Y = "NUMBER_MODE_Y";
    private static final String OPTION_PLACES_X = "DECIMAL_PLACES_X";
    private static final String OPTION_PLACES_Y = "DECIMAL_PLACES_Y";

    /**
     * Sets default values.
     */
    public UnitConverterFile() {
        // Init must run before anything else, because every other method dereferences the vectors
        // and arrays it creates.
        Init();
    }

    /**
     * Deletes all loaded units.
     */
    public void EmptyFile() {
        // The two vectors are parallel: entry i of DisplayTypes is the type of entry i of
        // DisplayUnits, so both are cleared together. The x/y number formats are left as they are.
        DisplayUnits.removeAllElements();
        DisplayTypes.removeAllElements();
    }

    /**
     * Returns a copy of the measuring units
     * (empty, if no unit was added).
     *
     * @return list of current units
     * @see #AddUnitToList
     * @see #GetUnitOfType
     */
    public Vector GetUnitList() {
        // Vector.clone copies the list but not the strings in it. Adding to or removing from the
        // returned vector leaves this object's units unchanged. The types are not returned; pair a
        // unit with its type through GetUnitOfType.
        return (Vector) DisplayUnits.clone();
    }

    /**
     * Returns unit for given unit type, or
     * <p/>
     * - returns null, if unit type not found
     *
     * @param szType type of unit
     * @return unit of given type
     * @throws NullPointerException
     * @see #AddUnitToList
     * @see #GetUnitList
     */
    public String GetUnitOfType(String szType) throws NullPointerException {

        /* der gefundene Mesungseinheit */
        String szUnit = null;

        if (szType == null) {
            throw new NullPointerException("unit type null.");
        }

        /*
         * spreche Einheit aus der Liste an:
         * wenn Einheit mir dem gesuchten Typ gefunden
         * wird -> zurückgeben
         */
        int nIndex = DisplayTypes.indexOf(szType);
        {
            // indexOf compares with equals and returns the first match, case-sensitive. If a type
            // was added twice, the first unit added for it wins, and "dist" is not found where
            // "DIST" was stored.
            if (nIndex != -1) {
                szUnit = (String) DisplayUnits.elementAt(nIndex);
            } else {
                // A miss only logs to stderr and returns null, so callers must check for null.
                System.err.println("UnitConverterFile.GetUnitOfType(): invalid unit type or no unit found.");
            }
        }

        return szUnit;
    }

    /**
     * Returns the number format of the x-axis, or
     * - returns NO_NUMBER_FORMAT, if not changed or found
     *
     * @return number format
     * @see #GetNumberOfDecimalPlacesX
     * @see #SetNumberFormatX
     */
    public int GetNumberFormatX() {
        // Stays NO_NUMBER_FORMAT (-1) until SetNumberFormatX accepts a value, directly or from
        // LoadFromFile. After that it is always 1 or more.
        return anNumberFormat[0];
    }

    /**
     * Returns the number format of the y-axis, or
     * - returns NO_NUMBER_FORMAT, if not changed or found
     *
     * @return number format
     * @see #GetNumberOfDecimalPlacesY
     * @see #SetNumberFormatY
     */
    public int GetNumberFormatY() {
        // Same rule as the x-axis getter, for index 1.
        return anNumberFormat[1];
    }

    /**
     * Returns the number decimal places of the x-axis, or
     * - returns NO_DECIMAL_PLACES, if not changed or found
     *
     * @return number decimal places
     * @see #GetNumberFormatX
     * @see #SetNumberFormatX
     */
    public int GetNumberOfDecimalPlacesX() {
        // Stored together with the x format, so it is -1 exactly when GetNumberFormatX is -1, and
        // 0 or more otherwise.
        return anDecimalPlaces[0];
    }

    /**
     * Returns the number decimal places of the y-axis, or
     * - returns NO_DECIMAL_PLACES, if not changed or found
     *
     * @return number decimal places
     * @see #GetNumberFormatY
     * @see #SetNumberFormatY
     */
    public int GetNumberOfDecimalPlacesY() {
        return anDecimalPlaces[1];
    }

    /**
     * Addiert eine Maßeinheit für bestimmter Einheit-Typ
     * zur Liste hinzu.
     *
     * @param szType Einheit-Typ
     * @param szUnit Maßeinheit
     * @return erfolgreicher Lauf (true/false)
     * @throws NullPointerException wenn Einheit-Typ oder Maßeinheit
     *                              nullReferenz sind
     * @see #GetUnitList
     * @see #GetUnitOfType
     */
    public boolean AddUnitToList(String szType, String szUnit) throws NullPointerException {

        /* Rückgabewert */
        boolean bSuccess = false;

        if (szType == null) {
            throw new NullPointerException("type is null");
        }

        if (szUnit == null) {
            throw new NullPointerException("unit is null");
        }

        /* Maßeinheit und Einheit-Typ bekannt? */
        if ((szType.equals(QUANTITY_TYPE_DISTANCE)) ||
                (szType.equals(QUANTITY_TYPE_VELOCITY)) ||
                (szType.equals(QUANTITY_TYPE_ACCELERATION)) ||
                (szType.equals(QUANTITY_TYPE_TEMPERATURE)) ||
                (szType.equals(QUANTITY_TYPE_POWER)) ||
                (szType.equals(QUANTITY_TYPE_FRQUENCY))) {
            {
                /* initialisiere Unit-Konverter */
                if (PhysicalUnitConverter.IsInitialized() == false) {
                    // The converter is initialized lazily on the first add, so the lookup below
                    // never runs against an uninitialized converter.
                    PhysicalUnitConverter.Init();
                }

                /* Einheit bekannt? */
                if (PhysicalUnitConverter.GetEqualUnits(szUnit, false) != null) {

                    /* Einheit in Liste einfügen */
                    {
                        // Both vectors are appended in the same step so their indices stay
                        // aligned. A second unit for an existing type is not rejected; it is
                        // appended behind the first.
                        DisplayTypes.addElement(szType);
                        DisplayUnits.addElement(szUnit);
                    }
                    bSuccess = true;
                } else {
                    System.err.println("UnitConverterFile.AddUnitToList(): unknown unit.");
                }
            }
        } else {
            System.err.println("UnitConverterFile.AddUnitToList(): invalid unit type.");
        }

        return bSuccess;
    }

    /**
     * Sets the number format and the decimal places
     * for the x-axis, or returns false, if value
     * not valid.
     *
     * @param nFormat number format
     * @param nPlaces number of decimal places
     * @return success (true/false)
     * @see #GetNumberFormatX
     * @see #GetNumberOfDecimalPlacesX
     */
    public boolean SetNumberFormatX(int nFormat, int nPlaces) {
        boolean bSuccess = false;

        // Format must be 1 or more and places 0 or more. Either both are stored or neither is.
        // Example: (2, 3) stores 2 and 3, while (0, 3) or (2, -1) returns false and keeps the
        // previous pair. NO_NUMBER_FORMAT can therefore never be stored through here.
        if ((nFormat > 0) && (nPlaces >= 0)) {
            anNumberFormat[0] = nFormat;
            anDecimalPlaces[0] = nPlaces;
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Sets the number format and the decimal places
     * for the y-axis, or returns false, if value
     * not valid.
     *
     * @param nFormat number format
     * @param nPlaces number of decimal places
     * @return success (true/false)
     * @see #GetNumberFormatY
     * @see #GetNumberOfDecimalPlacesY
     */
    public boolean SetNumberFormatY(int nFormat, int nPlaces) {
        boolean bSuccess = false;

        // Same rule as SetNumberFormatX, for the y-axis slot.
        if ((nFormat > 0) && (nPlaces >= 0)) {
            anNumberFormat[1] = nFormat;
            anDecimalPlaces[1] = nPlaces;
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Lädt von bestimmter Konfig-Datei die Maßeinheit.
     *
     * @param szFileName Dateiname
     * @return erfolgreicher Lauf (true/false)
     * @throws NullPointerException  wenn Dateinname gleich nullReferenz ist
     * @throws FileNotFoundException wenn Datei nicht gefunden
     * @see #SaveToFile
     */
    public boolean LoadFromFile(String szFileName) throws NullPointerException, FileNotFoundException {
        /* Rückgabewert */
        boolean bSuccess = false;

        /* Parametervalidierung */
        if (szFileName == null) {
            throw new NullPointerException("filename null.");
        }

        /* Dateiname dekodieren, wenn möglich */
        try {

            // URL escapes in the name are resolved, e.g. "my%20units.cfg" becomes "my units.cfg",
            // and a literal "+" also becomes a space. UTF-8 is always supported, so the empty
            // catch just keeps the raw name. A malformed escape such as "%zz" throws
            // IllegalArgumentException, which this method does not catch.
            szFileName = java.net.URLDecoder.decode(szFileName, "UTF-8");

        } catch (java.io.UnsupportedEncodingException Exc1) {
        }


        try {
            ConfigFile UnitConfigFile = new ConfigFile(new File(szFileName));
            ConfigFileTool UnitConfigFileTool = new ConfigFileTool(UnitConfigFile);
            // The tool was built around this same ConfigFile object, so load has to run before any
            // parameter is read through it.
            UnitConfigFile.load();

            /* Distanzmaßeinheit */
            String szOption = "CONV_" + QUANTITY_TYPE_DISTANCE;
            // The keys are "CONV_" plus the type constant, e.g. "CONV_DIST". An empty result skips
            // that type. Loaded entries are appended to whatever is already held; nothing is
            // cleared first. Unlike AddUnitToList, the units are not looked up in
            // PhysicalUnitConverter.
            String szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_DISTANCE);
            }


            /* Geschwindigkeitsmaßeinheit */
            szOption = "CONV_" + QUANTITY_TYPE_VELOCITY;
            szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_VELOCITY);
            }

            /* Beschleunigungsmaßeinheit */
            szOption = "CONV_" + QUANTITY_TYPE_ACCELERATION;
            szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_ACCELERATION);
            }

            /* Temperaturmaßeinheit */
            szOption = "CONV_" + QUANTITY_TYPE_TEMPERATURE;
            szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_TEMPERATURE);
            }

            /* Leistungsmaßeinheit */
            szOption = "CONV_" + QUANTITY_TYPE_POWER;
            szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_POWER);
            }

            /* Frequenzmaßeinheit */
            szOption = "CONV_" + QUANTITY_TYPE_FRQUENCY;
            szUnit = UnitConfigFileTool.getStringParameter(szOption, "", 0);
            if (szUnit.equals("") == false) {
                DisplayUnits.addElement(szUnit);
                DisplayTypes.addElement(QUANTITY_TYPE_FRQUENCY);
            }

            /* welche Zahlenformat verwendet werden soll (x-Achse) ? */
            {
                // A result of -1, the default passed in, is rejected by SetNumberFormatX, so the
                // current x values remain. A format given without places is rejected the same way
                // and also leaves both values unchanged.
                int nFormat = UnitConfigFileTool.getIntParameter(OPTION_MODE_X, NO_NUMBER_FORMAT, 0);
                int nPlaces = UnitConfigFileTool.getIntParameter(OPTION_PLACES_X, NO_DECIMAL_PLACES, 0);
                SetNumberFormatX(nFormat, nPlaces);
            }

            /* welche Zahlenformat verwendet werden soll (y-Achse) ? */
            {
                // Same handling for the y-axis keys.
                int nFormat = UnitConfigFileTool.getIntParameter(OPTION_MODE_Y, NO_NUMBER_FORMAT, 0);
                int nPlaces = UnitConfigFileTool.getIntParameter(OPTION_PLACES_Y, NO_DECIMAL_PLACES, 0);
                SetNumberFormatY(nFormat, nPlaces);
            }

            bSuccess = true;
        }


        /* einige Fehler können auftretten -> unwichtig */
        catch (Exception Exc) {
            // Any failure ends up here and returns false. Units appended before the failure stay
            // in the lists.
            System.err.println("UnitConverterFile.LoadFromFile(): loading unit file failed.");
            System.err.println(Exc);
        }


        return bSuccess;
    }

    /**
     * Speichert von bestimmter Konfig-Datei die Maßeinheit.
     *
     * @param szFileName Dateiname
     * @return erfolgreicher Lauf (true/false)
     * @throws NullPointerException wenn Dateinname gleich nullReferenz ist
     * @see #LoadFromFile
     */
    public boolean SaveToFile(String szFileName) throws NullPointerException {

        /* Rückgabewert */
        boolean bSuccess = false;

        /* Parametervalidierung */
        if (szFileName == null) {
            throw new NullPointerException("filename null.");
        }

        /* Dateiname dekodieren, wenn möglich */
        try {

            // Same decoding as LoadFromFile, so both methods resolve a given name to the same
            // file.
            szFileName = java.net.URLDecoder.decode(szFileName, "UTF-8");

        } catch (java.io.UnsupportedEncodingException Exc1) {
        }

        try {
            ConfigFile UnitConfigFile = new ConfigFile(new File(szFileName));

            /* Kopfzeile */
            {
                String szHeader = UnitConfigFile.addComment();
                UnitConfigFile.addCommentLine(szHeader, " Autocreated Option File");
            }

            // Writes one "CONV_<type>" option per entry in list order. These are the same keys
            // LoadFromFile reads back.
            for (int nIndex = 0; nIndex < DisplayUnits.size(); nIndex++) {

                /* Maßseinheit und Maßeinheit-Typ heraussuchen */
                String szOption = "CONV_" + (String) DisplayTypes.elementAt(nIndex);
                String szParam = (String) DisplayUnits.elementAt(nIndex);

                /* Speichern */
                UnitConfigFile.addOption(szOption);
                UnitConfigFile.addParameter(szOption, szParam);
            }

            /* welche Zahlenformat verwendet werden soll (x-Achse) ? */
            if (anNumberFormat[0] != NO_NUMBER_FORMAT) {
                UnitConfigFile.addOption(OPTION_MODE_X);
                UnitConfigFile.addOption(OPTION_PLACES_X);
                UnitConfigFile.addParameter(OPTION_MODE_X, String.valueOf(anNumberFormat[0]));
                UnitConfigFile.addParameter(OPTION_PLACES_X, String.valueOf(anDecimalPlaces[0]));
            }

            /* welche Zahlenformat verwendet werden soll (y-Achse) ? */
            if (anNumberFormat[1] != NO_NUMBER_FORMAT) {
                UnitConfigFile.addOption(OPTION_MODE_Y);
                UnitConfigFile.addOption(OPTION_PLACES_Y);
                UnitConfigFile.addParameter(OPTION_MODE_Y, String.valueOf(anNumberFormat[1]));
                UnitConfigFile.addParameter(OPTION_PLACES_Y, String.valueOf(anDecimalPlaces[1]));
            }

            // Nothing before this line writes the file; true is returned only if save does not
            // throw.
            UnitConfigFile.save();

            bSuccess = true;
        }


        /* einige Fehler können auftretten -> unwichtig */
        catch (Exception Exc) {
            System.err.println("UnitConverterFile.SaveToFile(): saving unit file failed.");
            System.err.println(Exc);
        }


        return bSuccess;

    }

    /**
     * Initialisiert die Eigenschaften des Objekts.
     */
    private void Init() {
        /* lege Objekte an */
        DisplayUnits = new Vector(0, 1);
        // Start empty and grow by one element per add.
        DisplayTypes = new Vector(0, 1);
        anNumberFormat = new int[2];
        anDecimalPlaces = new int[2];

        /* setze Werte */
        anNumberFormat[0] = NO_NUMBER_FORMAT;
        anNumberFormat[1] = NO_NUMBER_FORMAT;
        anDecimalPlaces[0] = NO_DECIMAL_PLACES;
        anDecimalPlaces[1] = NO_DECIMAL_PLACES;
    }

} // end of class
