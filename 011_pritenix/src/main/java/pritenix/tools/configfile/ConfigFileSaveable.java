package pritenix.tools.configfile;

/**
 * Package Interface für Klassen, die in einem ConfigFile mit gespeichert werden
 * können.
 */

interface ConfigFileSaveable
{
    /**
     * Diese Methode gibt einen String zurück, der in ein ConfigFile geschrieben wird.
     */
    public String toConfigString( );
}
