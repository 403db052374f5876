/*
 * Carries a sequence editor event type with at most one payload, chosen by the constructor: an
 * enable flag, an element and category id pair, or a sequence element id.
 */
package pritenix.webomt.client.gui.editor;

/*
 * Event of the sequence editor.
 */


public class SequenceEditorEvent extends EditorEvent
{
    /**
     * Fields the chosen constructor does not set keep the Java defaults, zero or false, and the
     * getters return those.
     */
    private int nElementId;
    private int nCatId;
    private boolean bEnable;
    private int nSequenceElemId;


    public SequenceEditorEvent( Object Src, int nType )
    {
        super( Src, nType );
    }


    // Enable or disable
    public SequenceEditorEvent( Object Src, int nType, boolean bEnable )
    {
        super( Src, nType );
        this.bEnable = bEnable;
    }


    // Element nElementId in category nCatId
    public SequenceEditorEvent( Object Src, int nType, int nElementId, int nCatId )
    {
        super( Src, nType );
        this.nElementId = nElementId;
        this.nCatId = nCatId;
    }


    public SequenceEditorEvent( Object Src, int nType, int nSeqElemId )
    {
        super( Src, nType );
        nSequenceElemId = nSeqElemId;
    }


    public int GetElementId()
    {
        return nElementId;
    }


    public int GetCatId()
    {
        return nCatId;
    }


    public boolean IsEnabled()
    {
        return bEnable;
    }

    public int GetSequenceElementId()
    {
        return nSequenceElemId;
    }
}
