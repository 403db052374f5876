/*
 * Checked exception type for config-file format errors, with or without a message.
 */
package pritenix.tools.configfile;

public class ConfigFileFormatException extends Exception
{

    public ConfigFileFormatException( )
    {
        super( );
    }

    public ConfigFileFormatException( String szMessage )
    {
        super( szMessage );
    }
}
