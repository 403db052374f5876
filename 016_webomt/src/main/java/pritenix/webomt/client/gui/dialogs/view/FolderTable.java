/*
 * Shows folder tree nodes in a table that supports drag and drop, where each row value is a
 * DefaultMutableTreeNode holding a Category. Only column 1 can be edited, and only while the
 * bEditable flag allows it, using the cell editor passed in. Dragging collects the Category of
 * every dragged row into a FolderDataFlavor. The drag is refused while a cell is being edited or
 * when a top-level type 5 category is among the dragged rows.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.dndandedit.AbstractEditorDNDTable;
import pritenix.components.dndandedit.FlavorRegistry;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.transferdata.FolderDataFlavor;

/**
 * A dragable JTable of folders whose name column can be edited.
 *
 */
public class FolderTable extends AbstractEditorDNDTable
{
    /**
     *
     * @param Editor Cell editor
     */
    public FolderTable( TableCellEditor Editor )
    {
        // This constructor does not call Init or attach the editor to a column; that is left to
        // the base class or the caller.
        super( Editor );
        bEditable = true;
    }

    public FolderTable( TableCellEditor Editor, final int nColumns, final TableCellRenderer Renderer, final int nSelectionMode )
    {
        super( Editor );
        
        // Init must run first so that the column model holds enough columns for column
        // INDEX_EDITABLE_COLUMN to be looked up.
        Init ( nColumns, Renderer, nSelectionMode );
        
        final TableColumn EditableColumn = getColumnModel().getColumn( INDEX_EDITABLE_COLUMN );
        EditableColumn.setCellEditor( Editor );
        bEditable = true;
    }

    /**
     * Setting this to false blocks editing of column 1 without touching the selection or drag
     * behaviour.
     */
    public void setCellEditable( final boolean bEditable ) 
    {
        this.bEditable = bEditable;
    }

    /**
     * Only the editable column can be edited, and only while editing is enabled.
     *
     * @param nRow       the row index of cell
     * @param nColumn    the column index of cell
     */
    @Override
    public boolean isCellEditable( final int nRow, final int nColumn )
    {
        // The base class result is combined with this table's rule, so both must allow an edit.
        final boolean bSelected = super.isCellEditable(nRow, nColumn);
        boolean bColumn = false;
        if ( INDEX_EDITABLE_COLUMN == nColumn )
            bColumn = bEditable;

        // For example, column 1 with editing enabled and the base allowing it returns true, while
        // column 0 always returns false.
        return bSelected && bColumn;
    }


    /**
     * Builds the transfer object for a drag gesture; anDragRow holds view row indexes whose values
     * must be tree nodes wrapping Category objects.
     */
    protected void InitDrag( final DragGestureEvent Evt, final int anDragRow[] )
    {
        if ( null == Evt )
            throw new NullPointerException( "FolderTable.InitDrag(): event is null." );
        
        try
        {
            boolean bRootFolder = false;
            // The array is sized to all dragged rows, and the order of anDragRow is kept in the
            // flavor.
            final Category aDragFolder[] = new Category[ anDragRow.length ];
            for ( int nRowIndex = 0; nRowIndex < anDragRow.length; nRowIndex++ )
            {
                // GetRow returns null for an index at or past the row count, and the getUserObject
                // call then throws NullPointerException, which the RuntimeException handler logs.
                final DefaultMutableTreeNode TempNode = ( DefaultMutableTreeNode ) GetRow( anDragRow[ nRowIndex ] );
                aDragFolder[ nRowIndex ] = ( Category ) TempNode.getUserObject();

                // top level folders (type 5) must not be dragged
                if ( 1 >= aDragFolder[ nRowIndex ].getLevel() && 5 == aDragFolder[ nRowIndex ].getType() )
                {
                    // For example, a type 5 category at level 1 blocks the whole drag, while a
                    // type 5 category at level 2 can be dragged; the loop stops at the first
                    // blocking row.
                    bRootFolder = true;
                    break;
                }
            }

            // Starting a drag while a cell editor is open is skipped so the edit in progress is
            // not carried into the drag.
            if ( !isEditing() && !bRootFolder )
            {
                // The registry is the Transferable handed to startDrag; its only flavor carries
                // the dragged categories.
                final FlavorRegistry TransferableObj = new FlavorRegistry();
                final FolderDataFlavor Flavor = new FolderDataFlavor( aDragFolder );
                TransferableObj.AddFlavor( Flavor );

                Logger.debug( "start drag" );
        
                // A null cursor passed to startDrag leaves the choice of drag cursor to the
                // default cursor handling.
                final Cursor CursorObj = null;
                Evt.startDrag( CursorObj, TransferableObj );
            }
        }
        catch ( final ArrayIndexOutOfBoundsException Exc )
        {
            // Do nothing
        }
        catch ( final RuntimeException Exc )
        {
            // Other runtime failures are logged with the class name and the drag is abandoned,
            // while an ArrayIndexOutOfBoundsException is ignored without logging.
            Logger.error( this.getClass().getName(), Exc );
        }
    }

    /**
     * Reads the node from column 0, the column that holds each row's tree node.
     */
    private Object GetRow( final int nRowIndex )
    {
        Object RowNode = null;
        if ( nRowIndex < getModel().getRowCount() )
            RowNode = getValueAt( nRowIndex, 0 );

        return RowNode;
    }

    /**
     * Logs to the shared "omt" category rather than to a logger named after this class.
     */
    private Log Logger = LogFactory.getLog( "omt" );
    /**
     * Both constructors set this to true, so editing is enabled until setCellEditable(false) is
     * called.
     */
    private boolean bEditable;
    /**
     * Column 1 is the name column; it is the only column given the editor and the only one
     * isCellEditable can allow.
     */
    private static final int INDEX_EDITABLE_COLUMN = 1;

}
