package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.tree.SensorInfo;

/**
 * This class implements a Renderer for a JTable in case of Sensor Elements
 * 
 * 
 */
public class OilSensorsCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {
	
	/**
	 * Created on the first call and shared by all tables that use it.
	 */
	public static OilSensorsCellRenderer GetInstance() {
		if (MyTableRenderer == null)
			MyTableRenderer = new OilSensorsCellRenderer();
		return MyTableRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn) {
		// Depending on the column number choose one of two different behaviors
		switch (nColumn) {

			// The value must be a non-null SensorInfo here.
			case 0: // sensor name
				setIcon(null);
				setText(((SensorInfo) ObjValue).getName());
				setHorizontalAlignment(SwingConstants.LEFT); 
				break;

			// Every other column is blanked, clearing text the shared component may still hold
			// from the name cell.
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

	/** Font used for the text of all cells. */
	private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

	/** Is used to show which line is selected in the table(color). */
	private final static Color SelectionCol = new Color(200, 220, 255);
	
	private static OilSensorsCellRenderer MyTableRenderer = null;
} // class OilSensorsCellRenderer
