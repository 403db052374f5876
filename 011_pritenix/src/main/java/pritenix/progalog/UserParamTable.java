/*
 * A JTable whose cells stay locked except while the Enter key handler opens an editor on the
 * selected cell. Pressing Enter in column 1 of the last row also appends a numbered row, which
 * requires the model to be a DefaultTableModel.
 */
package pritenix.progalog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class UserParamTable
    extends JTable
    implements ActionListener 
{
    /**
     * True only during the Enter handler's editCellAt call.
     */
    public boolean bIsEditable = false;
    
    public UserParamTable(TableModel dm) {
        super(dm);
        this.registerKeyboardAction(this, "ENTER",
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),
                JComponent.WHEN_FOCUSED);
    }
    
    public boolean isCellEditable(int nRow, int nCol) {
        boolean bEditable = false;
        // Column 0 is never editable; other columns are editable only while bIsEditable is set.
        if(nCol > 0) {
            if(bIsEditable)
                bEditable = true;
        }
        return bEditable;
    }
    
    public void actionPerformed(ActionEvent Evt) {
        String szCommend = Evt.getActionCommand();
        
        if(szCommend.equals("ENTER")) {
            int nRow = this.getSelectedRow();
            int nCol = this.getSelectedColumn();
            // editCellAt asks isCellEditable, so the flag is raised just around this call; the
            // editor stays open after the flag is lowered.
            bIsEditable = true;
            this.editCellAt(nRow, nCol);
            bIsEditable = false;
            if(nCol == 1 && nRow == getRowCount() - 1) {
                DefaultTableModel Data = (DefaultTableModel)this.getModel();
                Vector Row = new Vector(0, 1);
                // The new row's number is the row count plus one; with 5 rows it reads "6",
                // followed by two empty cells.
                Row.addElement(String.valueOf(getRowCount() + 1));
                Row.addElement("");
                Row.addElement("");
                Data.addRow(Row);
            }
        }
    } // end of actionPerformed
    
    
} // end of class UserParamTable
