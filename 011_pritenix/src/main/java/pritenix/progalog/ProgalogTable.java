/*
 * A JTable whose cells are either all editable or all read-only, controlled by one public flag.
 * When the table sits in a JViewport and has rows, it replaces the default Page Up, Page Down,
 * Home and End handling with its own row selection and scrolling. Page sizes are the viewport
 * height divided by the height of cell (0,0), so every row is assumed to be that tall. When an
 * edit stops, the ProgalogManager registered through addProgalogManager is told, if one has been
 * registered.
 */
package pritenix.progalog;

import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

public class ProgalogTable extends JTable
{
    /**
     * Read by isCellEditable for every cell; false by default, so the table is read-only until a
     * caller sets it.
     */
    public boolean bIsEditable = false;

    /**
     * Receives the CommentCellEdited notice after each finished edit; stays null until
     * addProgalogManager is called.
     */
    protected ProgalogManager ProgalogMain = null;

    // ..............................
    // Constructor:
    //
    public ProgalogTable( TableModel Model )
    {
        super( Model );
    }
    
    // ..............................
    // Adds the ProgalogManager to the ProgalogTable
    // so the ProgalogTable can access the ProgalogManager
    public void addProgalogManager( ProgalogManager ProgalogMain )
    {
        this.ProgalogMain = ProgalogMain;
    }
    
    // ................................................
    // Controls the editability of the single cells
    //
    public boolean isCellEditable( int nRow, int nCol )
    {
        // Row and column are ignored, so either every cell is editable or none is.
        return( bIsEditable );
    }
    
    // ....................................
    // Overrides standard function,
    // in order to control page up / page down / home / end function
    //
    public void processKeyEvent( KeyEvent Evt )
    {
        JViewport viewport = null;
        int nHeight = 0;
        
        // The viewport stays null when the parent is not a JViewport or there are no rows, so all
        // four navigation keys then fall through to the default handling at the end.
        if( ( getParent() instanceof JViewport ) && ( getRowCount() > 0 ) )
        {
            viewport = ( JViewport ) getParent();
            nHeight = viewport.getSize().height;
        }
        if( ( Evt.getKeyCode() == Evt.VK_PAGE_DOWN ) &&
            ( viewport != null ) )
        {
            // Only KEY_PRESSED acts. KEY_RELEASED and KEY_TYPED events for these keys are consumed
            // here without reaching super.
            if( Evt.getID() == Evt.KEY_PRESSED )
            {
                // Rows per visible page; for example, a 200-pixel viewport with 16-pixel rows
                // gives 12.
                int nPage = nHeight / getCellRect( 0, 0, true ).height;
                
                // With no selection getSelectedRow returns -1, so the jump starts one row early:
                // -1 + 12 selects row 11.
                int nTarget = getSelectedRow() + nPage;
                // Clamped to the last row so setRowSelectionInterval always gets an existing
                // index.
                if( nTarget >= getRowCount() ) nTarget = getRowCount() - 1;
                clearSelection();
                setRowSelectionInterval( nTarget, nTarget );
                setColumnSelectionInterval( 0, 0 );
                
                // Jetzt Viewport (ein Teil der Tabelle) verschieben
                nTarget = nTarget - ( nPage - 1 );
                // The scroll target was moved back by nPage - 1 rows so the selected row lands at
                // the bottom of the view. For example, selected row 30 with a page of 12 scrolls
                // to row 19. Clamped at 0 for short tables.
                if( nTarget < 0 ) nTarget = 0;
                int nVerticalPos = nTarget * getCellRect( 0, 0, true ).height;
                viewport.setViewPosition( new Point( 0, nVerticalPos ) );

                // Only the Page Down branch requests focus back for the table.
                requestFocus();
            }
        }
        else if( ( Evt.getKeyCode() == Evt.VK_PAGE_UP ) &&
                 ( viewport != null ) )
        {
            if( Evt.getID() == Evt.KEY_PRESSED )
            {
                int nPage = nHeight / getCellRect( 0, 0, true ).height;
                
                // Page Up moves the selection up one page, clamped at row 0, and scrolls so that
                // row becomes the top visible row.
                int nTarget = getSelectedRow() - nPage;
                if( nTarget < 0 ) nTarget = 0;
                clearSelection();
                setRowSelectionInterval( nTarget, nTarget );
                setColumnSelectionInterval( 0, 0 );

                // Jetzt Viewport (ein Teil der Tabelle) verschieben
                int nVerticalPos = nTarget * getCellRect( 0, 0, true ).height;
                viewport.setViewPosition( new Point( 0, nVerticalPos ) );
            }
        }
        else if( ( Evt.getKeyCode() == Evt.VK_HOME ) &&
                 ( viewport != null ) )
        {
            if( Evt.getID() == Evt.KEY_PRESSED )
            {
                // Home selects row 0, column 0, and scrolls to the very top.
                int nTarget = 0;
                clearSelection();
                setRowSelectionInterval( nTarget, nTarget );
                setColumnSelectionInterval( 0, 0 );
                
                // Jetzt Viewport (ein Teil der Tabelle) verschieben
                viewport.setViewPosition( new Point( 0, 0 ) );
            }
        }
        else if( ( Evt.getKeyCode() == Evt.VK_END ) &&
                 ( viewport != null ) )
        {
            if( Evt.getID() == Evt.KEY_PRESSED )
            {
                int nPage = nHeight / getCellRect( 0, 0, true ).height;
                
                // End selects the last row. The viewport is then placed with the same arithmetic
                // as Page Down, so that row sits at the bottom of the view.
                int nTarget = getRowCount() - 1;
                clearSelection();
                setRowSelectionInterval( nTarget, nTarget );
                setColumnSelectionInterval( 0, 0 );
                
                // Jetzt Viewport (ein Teil der Tabelle) verschieben
                nTarget = nTarget - ( nPage - 1 );
                if( nTarget < 0 ) nTarget = 0;
                int nVerticalPos = nTarget * getCellRect( 0, 0, true ).height;
                viewport.setViewPosition( new Point( 0, nVerticalPos ) );
            }
        }
        else
            super.processKeyEvent( Evt );
    }
    
    // ............................................
    // Redefinition of the function that stops the editing:
    // the ProgalogManager then has to be informed
    //
    public void editingStopped( ChangeEvent Evt )
    {
        // Super runs first so the editor's value is stored in the model before the manager reacts
        // to it.
        super.editingStopped( Evt );
        
        // Fire up an update procedure
        if( ProgalogMain != null ) ProgalogMain.CommentCellEdited();
    }
}
