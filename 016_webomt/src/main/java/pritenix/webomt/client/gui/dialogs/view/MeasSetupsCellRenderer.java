package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.measurement.MeasSetup;

/**
 * Renders MeasSetup rows: setup number in column 0 and name in column 1. Every other column is
 * blanked.
 */
public class MeasSetupsCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {
	
	/**
	 * Created on the first call and shared by all tables that use it.
	 */
	public static MeasSetupsCellRenderer GetInstance() {
		if (MyTableRenderer == null)
			MyTableRenderer = new MeasSetupsCellRenderer();
		return MyTableRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn) {
		// Depending on the column number choose one of three different behaviors
		switch (nColumn) {

			// Columns 0 and 1 cast the value, so it must be a non-null MeasSetup there.
			case 0: // setup number
				setIcon(null);
				// Concatenating with "" turns the number into its decimal text, e.g. 12 becomes
				// "12".
				String szSetupNumber = "" + ((MeasSetup) ObjValue).getSetupNumber();
                setText(szSetupNumber); 
				setHorizontalAlignment(SwingConstants.LEFT); 
				break;

			case 1: // setup name
				setIcon(null);
				setText(((MeasSetup) ObjValue).getName());
				setHorizontalAlignment(SwingConstants.LEFT); 
				break;

			// Clears the text and icon the shared component may still hold from a previous cell.
			default:
				setIcon(null);
				setText("");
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

	// Font used for the text of all cells
	private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

	// Is used to show which line is selected in the table(color)
	private final static Color SelectionCol = new Color(200, 220, 255);
	
	private static MeasSetupsCellRenderer MyTableRenderer = null;
} // MeasSetupsCellRenderer
