package pritenix.tools.configfile;

import java.awt.Color;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Eine krude Utility-Klasse um auf Entries in einem
 * ConfigFile typsicher zugreifen zu können und um vordefinierte
 * Default Werte vor zu halten. Auch beherrscht Sie bei den Parametern
 * Indizes, um auf jeden Parameter einer Option typensicher 
 * zugreifen zu können.
 * @see ConfigFile
 */
public class ConfigFileTool
{
    /**
     * Set once in the constructor and never null. Nothing in this class saves it, so callers must
     * save the file themselves.
     */
    private ConfigFile       ConfigurationFile;
    /**
     * Keys are lower-case colour names. stringToColor lower-cases its input, so "darkGray" written
     * by toStringColor reads back as Color.darkGray.
     */
    private Hashtable        HtabColors;

    /**
     * Standardkonstruktor für ConfigFileTool
     * 
     */
    public ConfigFileTool( ConfigFile ConfigurationFile ) throws NullPointerException
    {
        // Fails early here so that no other method has to check the file for null.
        if( ConfigurationFile == null )
            throw new NullPointerException( );
        this.ConfigurationFile = ConfigurationFile;
        initColorsHashtable( );
    }

    /**
     * Entfernt eine Option innerhalb des ConfigFiles. Returns true ==
     * Fehler, ansonsten false.
     */
    public boolean removeOption( String szOption )
    {
        boolean bResult = false;
        try
        {
            // Any exception, whatever its cause, becomes true here and is otherwise discarded.
            ConfigurationFile.removeOption( szOption );
        }
        catch( Exception ErrorException )
        {
            bResult = true;
        }
        return bResult;
    }

    /**
     * Überprüft den OptionStringWert. Ist dieser NULL oder ein Leerstring, so wird der Defaultstring
     * zurückgegeben.
     */
    public String getString( String szValue, String szDefault )
    {
        // Unlike the numeric readers, an empty string also falls back to the default here.
        if( ( szValue == null ) || ( szValue.equals( "" ) ) )
        {
            return szDefault;
        }
        return szValue;
    }

    /**
     * Überprüft den OptionBoolWert. Ist dieser NULL, so wird der Defaultwert zurückgegeben:
     * "true" == true andernfalls false.
     */
    public boolean getBoolean( String szValue, boolean bDefault )
    {
        if( szValue == null )
        {
            return bDefault;
        }
        // Only null gives the default. "" or "yes" give false, and "TRUE" gives true.
        return szValue.equalsIgnoreCase( "true" );
    }

    /**
     * Überprüft den OptionIntWert. Ist dieser NULL, so wird der Defaultwert zurückgegeben:
     * Wandelt einen String in einen Int Wert um. Der Default Wert wird zurückgegeben, wenn als String
     * NULL übergeben wurde oder keine gültige Zahl bei der Umwandlung ermittelt werden konnte.
     */
    public int getInt( String szValue, int nDefault )
    {
        int nResult = nDefault;
        try
        {
	        if( szValue != null )
	        {
	            // parseInt accepts no spaces, decimals or values outside the int range. "12" gives
	            // 12, but " 12", "12.5" and "3000000000" give the default.
	            nResult = Integer.parseInt( szValue );
	        }
        }
	    catch( NumberFormatException DummyException )
	    {
	    	;
	    }
        return nResult;
    }

    /**
     * Wandelt einen String in einen Long Wert um. Der Default Wert wird zurückgegeben, wenn als String
     * NULL übergeben wurde oder keine gültige Zahl bei der Umwandlung ermittelt werden konnte.
     */
    public long getLong( String szValue, long lDefault )
    {
        long lResult = lDefault;
        try
        {
	        if( szValue != null )
	        {
	            // Same rules for long. A value beyond the long range, or "12L", gives the default.
	            lResult = Long.parseLong( szValue );
	        }
        }
	    catch( NumberFormatException DummyException )
	    {
	    	;
	    }
        return lResult;
    }

    /**
     * Wandelt einen String in einen Float Wert um. Der Default Wert wird zurückgegeben, wenn als String
     * NULL übergeben wurde oder keine gültige Zahl bei der Umwandlung ermittelt werden konnte.
     */
    public float getFloat( String szValue, float fDefault )
    {
        float fResult = fDefault;
        try
        {
	        if( szValue != null )
	        {
	            // Float.valueOf trims surrounding whitespace and accepts forms such as "1e3" and
	            // "NaN", so " 1.5 " gives 1.5. A value too large, such as "1e40", gives Infinity,
	            // not the default.
	            fResult = Float.valueOf( szValue ).floatValue( );
	        }
        }
	    catch( NumberFormatException DummyException )
	    {
	    	;
	    }
        return fResult;
    }

    /**
     * Wandelt einen String in einen Double Wert um. Der Default Wert wird zurückgegeben, wenn als String
     * NULL übergeben wurde oder keine gültige Zahl bei der Umwandlung ermittelt werden konnte.
     */
    public double getDouble( String szValue, double dDefault )
    {
        double dResult = dDefault;
        try
        {
	        if( szValue != null )
	        {
	            // As for float, "1e400" gives Infinity rather than the default.
	            dResult = Double.valueOf( szValue ).doubleValue( );
	        }
        }
	    catch( NumberFormatException DummyException )
	    {
	    	;
	    }
        return dResult;
    }

    /**
     * Überprüft den OptionColorWert. Ist dieser NULL, so wird der Defaultwert zurückgegeben:
     * Wandelt einen String in einen Color Wert um. Der Default Wert null wird zurückgegeben,
     * wenn als String NULL übergeben wurde oder keine gültige Color bei der Umwandlung ermittelt
     * werden konnte.
     */
    public Color getColor( String szValue )
    {
        return getColor( szValue, null );
    }

    /**
     * Überprüft den OptionColorWert. Ist dieser NULL, so wird der Defaultwert zurückgegeben:
     * Wandelt einen String in einen Color Wert um. Der Default Wert wird zurückgegeben,
     * wenn als String NULL übergeben wurde oder keine gültige Color bei der Umwandlung ermittelt
     * werden konnte.
     */
    public Color getColor( String szValue, Color ColorDefault )
    {
        Color ColorResult = ColorDefault;
        if( szValue != null )
        {
            // A null from stringToColor means neither a colour name nor a valid "r,g,b" triplet,
            // for example "0,128" or "300,0,0".
            ColorResult = stringToColor( szValue );
            if( ColorResult == null )
            {
                return ColorDefault;
            }
        }
        return ColorResult;
    }

    /**
     * Formatiert einen boolean Wert gemäß den Vorgaben für Options::value
     */
    public String toStringBoolean( boolean bValue )
    {
        // Gives "true" or "false", which getBoolean reads back unchanged.
        return new Boolean( bValue ).toString( );
    }

    /**
     * Formatiert einen int Wert gemäß den Vorgaben für Options::value
     */
    public String toStringInt( int nValue )
    {
        return Integer.toString( nValue );
    }

    /**
     * Formatiert einen long Wert gemäß den Vorgaben für Options::value
     */
    public String toStringLong( long lValue )
    {
        return Long.toString( lValue );
    }

    /**
     * Formatiert einen float Wert gemäß den Vorgaben für Options::value
     */
    public String toStringFloat( float fValue )
    {
        // Float.toString may use exponent form, for example 1.0E10, which getFloat parses back.
        return Float.toString( fValue );
    }

    /**
     * Formatiert einen double Wert gemäß den Vorgaben für Options::value
     */
    public String toStringDouble( double dValue )
    {
        return Double.toString( dValue );
    }

    /**
     * Formatiert einen String gemäß den Vorgaben für Options::value
     */
    public String toStringColor( Color Value )
    {
        if( Value != null )
        {
            // getRGB includes alpha, so a colour matches a name only when its alpha is also 255.
            // For example, new Color(0,0,255,128) falls through and is written as "0,0,255",
            // losing its alpha.
            int nCol = Value.getRGB( );
            if( Color.black.getRGB( ) == nCol )
            {
                return "black";
            }
            if( Color.blue.getRGB( ) == nCol )
            {
                return "blue";
            }
            if( Color.cyan.getRGB( ) == nCol )
            {
                return "cyan";
            }
            if( Color.darkGray.getRGB( ) == nCol )
            {
                return "darkGray";
            }
            if( Color.gray.getRGB( ) == nCol )
            {
                return "gray";
            }
            if( Color.green.getRGB( ) == nCol )
            {
                return "green";
            }
            if( Color.lightGray.getRGB( ) == nCol )
            {
                return "lightGray";
            }
            if( Color.magenta.getRGB( ) == nCol )
            {
                return "magenta";
            }
            if( Color.orange.getRGB( ) == nCol )
            {
                return "orange";
            }
            if( Color.pink.getRGB( ) == nCol )
            {
                return "pink";
            }
            if( Color.red.getRGB( ) == nCol )
            {
                return "red";
            }
            if( Color.white.getRGB( ) == nCol )
            {
                return "white";
            }
            if( Color.yellow.getRGB( ) == nCol )
            {
                return "yellow";
            }
            return toStringRGBColor( Value );
        }
        // A null result makes setStringParameter, and so setColorParameter, return -1 without
        // changing the file.
        return null;
    }

    /**
     * Formatiert einen String gemäß den Vorgaben für Options::value
     */
    public String toStringRGBColor( Color Value )
    {
        if( Value != null )
        {
            // No spaces between the values, because stringToColor parses each token with
            // Integer.valueOf, which rejects " 255".
            return Value.getRed( ) + "," + Value.getGreen( ) + "," + Value.getBlue( );
        }
        return null;
    }

    /**
     * Gibt einen Boolean Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public boolean getBooleanParameter( String szOption, boolean bDefault, int nAt )
    {
        try
        {
            // Any exception from getParameterAt yields the default, as does a value that does not
            // parse. The same holds for all readers below.
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getBoolean( szValue, bDefault );
        }
        catch( Exception DummyException )
        {
            return bDefault;
        }
    }

    /**
     * Gibt einen Integer Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public int getIntParameter( String szOption, int nDefault, int nAt )
    {
        try
        {
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getInt( szValue, nDefault );
        }
        catch( Exception DummyException )
        {
            return nDefault;
        }
    }

    /**
     * Gibt einen Long Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public long getLongParameter( String szOption, long lDefault, int nAt )
    {
        try
        {
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getLong( szValue, lDefault );
        }
        catch( Exception DummyException )
        {
            return lDefault;
        }
    }

    /**
     * Gibt einen Double Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public double getDoubleParameter( String szOption, double dDefault, int nAt )
    {
        try
        {
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getDouble( szValue, dDefault );
        }
        catch( Exception DummyException )
        {
            return dDefault;
        }
    }

    /**
     * Gibt einen Float Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public float getFloatParameter( String szOption, float fDefault, int nAt )
    {
        try
        {
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getFloat( szValue, fDefault );
        }
        catch( Exception DummyException )
        {
            return fDefault;
        }
    }

    /**
     * Gibt einen Color Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public Color getColorParameter( String szOption, Color ColDefault, int nAt )
    {
        try
        {
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getColor( szValue, ColDefault );
        }
        catch( Exception DummyException )
        {
            return ColDefault;
        }
    }

    /**
     * Gibt einen String Parameter einer Option zurück. Ist der Parameter nicht gesetzt oder
     * existiert der übergeben Parameter nicht innerhalb der Option, so wird der Defaultwert zurückgegeben.
     */
    public String getStringParameter( String szOption, String szDefault, int nAt )
    {
        try
        {
            // Here an empty parameter also yields the default, because getString treats "" like
            // null.
            String szValue = ConfigurationFile.getParameterAt( szOption, nAt );
            return getString( szValue, szDefault );
        }
        catch( Exception DummyException )
        {
            return szDefault;
        }
    }

    /**
     * Gibt alle String Parameter einer Option zurück. Ist kein Parameter gesetzt,
     * so wird der Defaultwert zurückgegeben.
     */
    public String getStringsParameter( String szOption, String szDefault )
    {
        try
        {
            // The whole parameter string of the option is returned as one value; an empty one
            // yields the default.
            String szValue = ConfigurationFile.toParameterString( szOption );
            return getString( szValue, szDefault );
        }
        catch( Exception DummyException )
        {
            return szDefault;
        }
    }

    /**
     * Setzt einen Boolean Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setBooleanParameter( String szOption, boolean bValue, int nAt )
    {
        // All typed setters convert with the matching toString method and delegate to
        // setStringParameter, so they share its -1 and index rules.
        return setStringParameter( szOption, toStringBoolean( bValue ), nAt );
    }

    /**
     * Setzt einen Integer Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setIntParameter( String szOption, int nValue, int nAt )
    {
        return setStringParameter( szOption, toStringInt( nValue ), nAt );
    }

    /**
     * Setzt einen Long Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setLongParameter( String szOption, long lValue, int nAt )
    {
        return setStringParameter( szOption, toStringLong( lValue ), nAt );
    }

    /**
     * Setzt einen Float Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setFloatParameter( String szOption, float fValue, int nAt )
    {
        return setStringParameter( szOption, toStringFloat( fValue ), nAt );
    }

    /**
     * Setzt einen Double Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setDoubleParameter( String szOption, double dValue, int nAt )
    {
        return setStringParameter( szOption, toStringDouble( dValue ), nAt );
    }

    /**
     * Setzt einen Color Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setColorParameter( String szOption, Color ColValue, int nAt )
    {
        return setStringParameter( szOption, toStringColor( ColValue ), nAt );
    }

    /**
     * Setzt einen String Parameter einer Option. Existiert die Option (noch) nicht, so wird sie
     * angelegt. Ist nAt < 0, so werden alle Parameter der Option entfernt und der Parameter an
     * Index 0 gesetzt, ist nAt <= Anzahl aller Parameter - 1, so wird der Parameter an Index nAt
     * überschrieben, ist nAt > Anzahl aller Parameter - 1,
     * so wird der Parameter an Index der Anzahl aller Parameter angefügt. Bei fehlgeschlagener Operation
     * wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben, an dem der Parameter geschrieben wurde.
     */
    public int setStringParameter( String szOption, String szValue, int nAt )
    {
        // A null option or value returns -1 before the file is touched.
        if( szOption == null )
        {
            return -1;
        }
        if( szValue == null )
        {
            return -1;
        }
        try
        {
            try
            {
                // An exception here is taken to mean the option is missing, so it is created. If
                // creating it fails, the outer catch returns -1.
                ConfigurationFile.existsOption( szOption );
            }
            catch( Exception DummyException )
            {
                ConfigurationFile.addOption( szOption );
            }
            // A negative index clears the option first. A failure to clear is ignored, and the
            // value is still written at index 0.
            if( nAt < 0 )
            {
                try
                {
                    ConfigurationFile.removeAllParameters( szOption );
                }
                catch( Exception DummyException )
                {
                    ;
                }
                nAt = 0;
            }
            int nParameter = ConfigurationFile.getNrOfParameters( szOption );
            int nUsedAt = 0;
            // Example with three parameters: nAt 1 overwrites index 1 and returns 1, and nAt 5
            // appends and returns 3. On an empty option, nAt 0 appends and returns 0.
            if( nAt > ( nParameter - 1 ) )
            {
                nUsedAt = nParameter;
                ConfigurationFile.addParameter( szOption, szValue );
            }
            else
            {
                nUsedAt = nAt;
                ConfigurationFile.setParameterAt( szOption, szValue, nUsedAt );
            }
            return nUsedAt;
        }
        catch( Exception DummyException )
        {
            return -1;
        }
    }

    /**
     * Setzt einen boolean Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setBooleanParameter( String szOption, boolean bValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringBoolean( bValue ), nAt, szComment );
    }

    /**
     * Setzt einen int Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setIntParameter( String szOption, int nValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringInt( nValue ), nAt, szComment );
    }

    /**
     * Setzt einen long Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setLongParameter( String szOption, long lValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringLong( lValue ), nAt, szComment );
    }

    /**
     * Setzt einen float Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setFloatParameter( String szOption, float fValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringFloat( fValue ), nAt, szComment );
    }

    /**
     * Setzt einen double Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setDoubleParameter( String szOption, double dValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringDouble( dValue ), nAt, szComment );
    }

    /**
     * Setzt einen Color Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setColorParameter( String szOption, Color ColValue, int nAt, String szComment )
    {
        return setStringParameter( szOption, toStringColor( ColValue ), nAt, szComment );
    }

    /**
     * Setzt einen String Parameter einer Option. Der Kommentar ersetzt die bisherigen
     * Kommentarzeilen der Option; ein Leerstring entfernt sie nur.
     * Existiert die Option (noch) nicht, so wird sie angelegt. Ist nAt < 0, so werden alle
     * Parameter der Option entfernt und der Parameter an Index 0 gesetzt. Ist nAt <= Anzahl aller
     * Parameter - 1, so wird der Parameter an Index nAt überschrieben.
     * Ist nAt > Anzahl aller Parameter - 1, so wird der Parameter an Index der Anzahl aller Parameter angefügt.
     * Bei fehlgeschlagener Operation wird -1 zurückgegeben. Ansonsten wird der Index zurückgegeben,
     * an dem der Parameter geschrieben wurde.
     */
    public int setStringParameter( String szOption, String szValue, int nAt, String szComment )
    {
        // A null comment returns -1 before the parameter is written.
        if( szComment == null )
        {
            return -1;
        }
        // The parameter is written before the old comment lines are removed. A later failure
        // returns -1 but leaves the new parameter in place.
        int nUsedAt = setStringParameter( szOption, szValue, nAt );
        if( nUsedAt < 0 )
        {
            return nUsedAt;
        }
        try
        {
            // A failure to remove the old lines is ignored.
            ConfigurationFile.removeAllOptionCommentLines( szOption );
        }
        catch( Exception DummyException )
        {
            ;
        }
        if( !szComment.equals( "" ) )
        {
            try
            {
                // One leading space is added, so "Timeout" is stored as " Timeout".
                ConfigurationFile.addOptionCommentLine( szOption, " " + szComment );
            }
            catch( Exception ErrorException )
            {
                // The removal above has already run, so the option may be left without any comment
                // lines.
                nUsedAt = -1;
            }
        }
        return nUsedAt;
    }

    private void initColorsHashtable( )
    {
        HtabColors = new Hashtable( );
        HtabColors.put( "black", Color.black );
        HtabColors.put( "blue", Color.blue );
        HtabColors.put( "cyan", Color.cyan );
        HtabColors.put( "darkgray", Color.darkGray );
        HtabColors.put( "gray", Color.gray );
        HtabColors.put( "green", Color.green );
        HtabColors.put( "lightgray", Color.lightGray );
        HtabColors.put( "magenta", Color.magenta );
        HtabColors.put( "orange", Color.orange );
        HtabColors.put( "pink", Color.pink );
        HtabColors.put( "red", Color.red );
        HtabColors.put( "white", Color.white );
        HtabColors.put( "yellow", Color.yellow );
    }

    /**
     * szName must not be null; getColor checks this before calling. Names are tried first, so
     * "red" is never parsed as a triplet.
     */
    private Color stringToColor( String szName )
    {
        Color NewColor = (Color)HtabColors.get( szName.toLowerCase( ) );
        if( NewColor == null )
        {
            // Tokens are split on commas only. "0,128,255" gives Color(0,128,255), "1,2,3,4"
            // ignores the fourth value, and "1, 2, 3" fails because of the spaces.
            StringTokenizer RGBColorToken = new StringTokenizer( szName, "," );
            try
            {
                int nR = (Integer.valueOf( RGBColorToken.nextToken( ) )).intValue( );
                int nG = (Integer.valueOf( RGBColorToken.nextToken( ) )).intValue( );
                int nB = (Integer.valueOf( RGBColorToken.nextToken( ) )).intValue( );
                NewColor = new Color( nR, nG, nB );
            }
            catch( Exception DummyException )
            {
                // Missing tokens, non-numbers, and values outside 0 to 255 (which the Color
                // constructor rejects) all end here, leaving NewColor null.
                ;
            }
        }
        return NewColor;
    }
}
