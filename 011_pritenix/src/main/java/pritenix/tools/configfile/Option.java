package pritenix.tools.configfile;

import java.util.Enumeration;

/**
 * Diese Klasse beschreibt eine Option innerhalb eines
 * ConfigFiles. Sie besitzt die Kommentare, die
 * zu der entsprechenden Option gehören.
 */
class Option extends BaseEntry implements ConfigFileEntry, ConfigFileSaveable
{
    /**
     * Uses the option's name as its ID. setName and setOptionComments keep both IDs equal.
     */
    Comment OptionComments;
    private String  szOptionID;

    /**
     * Constructor für Option
     * 
     */
    public Option( String szName, String szOptionID, String szCommentID ) throws NullPointerException
    {
        super( szName, 2 );
        if( szOptionID == null )
            throw new NullPointerException( );
        this.szOptionID = szOptionID;
        OptionComments = new Comment( szName, szCommentID );
    }

    /**
     * Setzt einen neuen Optionsnamen
     * 
     * @param szName
     */
    public void setName( String szName ) throws NullPointerException
    {
        setID( szName );
        OptionComments.setID( szName );
    }

    /**
     * Weist dieser Option einen neuen Kommentarblock zu
     * 
     * @param NewOptionComment
     */
    public void setOptionComments( Comment NewOptionComment )
    {
        // The passed block is renamed in place, so the caller's Comment object changes too.
        NewOptionComment.setID( getID( ) );
        OptionComments = NewOptionComment;
    }

    /**
     * Ist der Eintrag ein Kommentar?
     */
    public boolean isComment( ) { return false; }

    /**
     * Ist der Eintrag eine Option?
     */
    public boolean isOption( ) { return true; }

    /**
     * Diese Methode liefert einen String zurück, der in ein ConfigFile geschrieben wird.
     */
    public String toConfigString( )
    {
        StringBuffer Option1 = new StringBuffer( 100 );
        String Comments = OptionComments.toConfigString( );
        if( Comments != null )
        {
            Option1.append( Comments );
        }
        // Layout is the comment block, then szOptionID directly followed by the name, then each
        // parameter after one space, then CRLF. For example, name "levels" with "a" and "b" gives
        // szOptionID + "levels a b" and CRLF.
        Option1.append( szOptionID );
        Option1.append( getID( ) );
        Enumeration EnumElements = Elements.elements( );
        while( EnumElements.hasMoreElements( ) )
        {
            Option1.append( " " );
            Option1.append( (String)EnumElements.nextElement( ) );
        }
        Option1.append( "\r\n" );
        return Option1.toString( );
    }
}
