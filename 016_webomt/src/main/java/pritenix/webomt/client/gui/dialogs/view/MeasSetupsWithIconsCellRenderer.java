package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.NodeIconFactory;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;

/**
 * Like MeasSetupsCellRenderer, but with a type icon in column 0, so number and name move to
 * columns 1 and 2.
 */
public class MeasSetupsWithIconsCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {

    /**
     * Created on the first call and shared by all tables that use it.
     */
    public static MeasSetupsWithIconsCellRenderer GetInstance() {
        if (MyTableRenderer == null) {
            MyTableRenderer = new MeasSetupsWithIconsCellRenderer();
        }
        return MyTableRenderer;
    }

    /** Font used for the text of all cells. */
    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    /** Is used to show which line is selected in the table(color). */
    private final static Color SelectionCol = new Color(200, 220, 255);

    private static MeasSetupsWithIconsCellRenderer MyTableRenderer = null;

    /** The icon factory. */
    private NodeIconFactory iconFactory = NodeIconFactory.GetInstance();

    private MeasSetupsWithIconsCellRenderer() {
    }

    /**
     * This method specifies what icon or text is displayed for the array on the
     * current position.
     */
    @Override
    public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus,
        int nRow, int nColumn) {

        // The cast runs for every column, so each value must be a MeasSetup. Columns 0 to 2 also
        // dereference it, so null fails there.
        MeasSetup setup = (MeasSetup) ObjValue;
        switch (nColumn) {
            case 0: // icon
            {
                MeasType type = setup.getType();

                // Uses the tree renderer's mapping from MeasType to icon id, so a setup shows the
                // same icon here as in the tree.
                int nIconId = OmtTreeCellRenderer.GetInstance().GetIdByMeasType(type);

                Icon nodeIcon;

                nodeIcon = iconFactory.GetInstance(nIconId);
                setIcon(nodeIcon);
                // Text is cleared because the shared component still holds the text of the last
                // number or name cell.
                setText("");
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
            }
            case 1: // setup number
                // Removes the type icon left over from column 0.
                setIcon(null);
                String szSetupNumber = "" + setup.getSetupNumber();
                setText(szSetupNumber);
                setHorizontalAlignment(SwingConstants.LEFT);
                break;

            case 2: // setup name
                setIcon(null);
                setText(setup.getName());
                setHorizontalAlignment(SwingConstants.LEFT);
                break;

        }

        // Set the table's body: The background and the Selection color!
        setOpaque(true); // MUST do this for background to show up.
        setFont(BoldFont); // Use the defined Font!
        if (bIsSelected) { // If the array is selected
            setBackground(SelectionCol); // Set it to the Table Selection Color
            // it!
        } else { // If the array is not selected
            setBackground(Color.WHITE); // Set the background to white
        }

        return this;
    } // getTableCellRendererComponent

} // MeasSetupsWithIconsCellRenderer
