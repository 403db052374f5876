package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.online.OnlineAutoStart;

/**
 * This class renders one single template of the online autostart
 * scenarios.
 * 
 * 
 */
public class OnlineTemplateTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {

    /** Return the instance of the OnlineTemplateTableCellRenderer.
     * 
     *
     * 
     * @return  The instance of the OnlineTemplateTableCellRenderer.*/
    public static OnlineTemplateTableCellRenderer GetInstance() {
        // Created on the first call and shared by all tables that use it.
        if (MyTableRenderer == null) {
            MyTableRenderer = new OnlineTemplateTableCellRenderer();
        }
        return MyTableRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
        int nRow, int nColumn) {

        // Only the first column gets content
        switch (nColumn) {

            case 0: // autostart name
            {
                // The value in column 0 must be a non-null OnlineAutoStart. Values in other
                // columns are never read.
                OnlineAutoStart Tmp = (OnlineAutoStart) ObjValue;
                setText(Tmp.getAutoStartName());
                setIcon(null);
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
            }
        }

        // Set the table's body: The background and the Selection color!
        setOpaque(true); // MUST do this for background to show up.
        setFont(BoldFont); // Use the defined Font!
        if (bIsSelected) { // If the array is selected
            // The table's own selection colors are not used; selected rows always get this fixed
            // color, and all others get white.
            setBackground(SelectionCol); // Set it to the Table Selection Color
                                            // it!
        } else { // If the array is not selected
            setBackground(Color.WHITE); // Set the background to white
        }

        return this;
    } // getTableCellRendererComponent

    /** Font used for the text of all cells. */
    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    /** Is used to show which line is selected in the table(color). */
    private final static Color SelectionCol = new Color(200, 220, 255);

    private static OnlineTemplateTableCellRenderer MyTableRenderer = null;

} // class OnlineTemplateTableCellRenderer
