package pritenix.tools.configfile;

/**
 * Klasse für einen Eintrag (Option oder Kommentar) innerhalb eines
 * ConfigFiles
 */
public class Entry implements ConfigFileEntry
{
    private String  szID;
    private boolean bIsOption;

    /**
     * szID must not be null. bIsOption alone decides isComment and isOption, so exactly one of
     * them is true.
     */
    public Entry( String szID, boolean bIsOption ) throws NullPointerException
    {
        if( szID == null )
            throw new NullPointerException( );
        this.szID = szID;
        this.bIsOption = bIsOption;
    }

    /**
     * Liefert die ID des Eintrags zurück (z.B. eine Zeilennummer)
     */
    public String getID( ) { return szID; }

    /**
     * Ist der Eintrag ein Kommentar?
     */
    public boolean isComment( ) { return !bIsOption; }

    /**
     * Ist der Eintrag eine Option?
     */
    public boolean isOption( ) { return bIsOption; }
}
