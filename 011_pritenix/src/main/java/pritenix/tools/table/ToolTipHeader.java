/*
 * A table header that shows one tool tip per column, taken from the Vector passed to
 * setToolTipStrings and indexed by model column, with the standard JTableHeader tip as fallback.
 */
package pritenix.tools.table;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ToolTipHeader extends JTableHeader
{
    private Vector ToolTips;

    public ToolTipHeader( TableColumnModel Model )
    {
        super( Model );
    }
    
    @Override
    public String getToolTipText( MouseEvent Evt )
    {
        int nCol = columnAtPoint( Evt.getPoint() );
        // Using the model index keeps each tip with its column after columns are reordered.
        int nModelCol = getTable().convertColumnIndexToModel( nCol );
        String szToolTipText = null;
        
        try
        {
            szToolTipText = ( String ) ToolTips.elementAt( nModelCol );
            if ( szToolTipText == null )
                throw new NullPointerException();
        }
        catch ( Exception Exc )
        {
            szToolTipText = "E";
        }
        
        // No Vector set, a point outside every column, or a non-String or null entry all leave E
        // here; a stored tip of exactly E falls back too.
        if ( szToolTipText.equals( "E" ) )
           szToolTipText = super.getToolTipText( Evt );

        return szToolTipText;
    }

    public void setToolTipStrings( Vector Tips )
    {
        ToolTips = Tips;
    }
}
