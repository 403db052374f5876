package pritenix.tools.configfile;

/**
 * Schnittstelle für einen Eintrag (Option oder Kommentar) innerhalb eines
 * ConfigFiles
 */
public interface ConfigFileEntry
{
    /**
     * Liefert die ID des Eintrags zurück (z.B. eine Zeilennummer)
     */
    public String getID( );

    /**
     * Ist der Eintrag ein Kommentar?
     */
    public boolean isComment( );

    /**
     * Ist der Eintrag eine Option?
     */
    public boolean isOption( );
}
