package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.tree.NodeFile;

public class OMTTextAndImageTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations {

	/**
	 * The flag is static and overwritten on every call. Because the instance is shared, the latest
	 * caller decides the column-0 icon for every table using it.
	 */
	public static OMTTextAndImageTableCellRenderer GetInstance(boolean bTextRenderer) {
		if (MyTableRenderer == null)
			MyTableRenderer = new OMTTextAndImageTableCellRenderer();
		OMTTextAndImageTableCellRenderer.bTextRenderer = bTextRenderer;
		return MyTableRenderer;
	}

	/**
	 * This method specifies what icon or text is displayed for the array on the
	 * current position.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn) {

		// Cast before the switch, so each value must be a NodeFile. Columns 1 and 2 also
		// dereference it.
		NodeFile NodeFileObj = (NodeFile) ObjValue; 

		switch (nColumn) {

			case 0: // First column: Text or image icon
				if (bTextRenderer)
					setIcon(TextIcon);
				else
					setIcon(ImageIcon);
				setHorizontalAlignment(SwingConstants.LEFT);
				setText("");
				break;

			case 1: // Second column: Name
				setIcon(null);
				String szName = NodeFileObj.getFileName();
				// Keeps the part after the last platform separator. With no separator, lastIndexOf
				// gives -1 and the whole name is kept. Example with '/': "data/a.txt" becomes
				// "a.txt".
				szName = szName.substring(szName.lastIndexOf(File.separatorChar) + 1, szName.length());
				setHorizontalAlignment(SwingConstants.LEFT);
				setText(szName);

				break;

			case 2: // Third column: File date (stored in seconds)
				// Widened to long before multiplying so the milliseconds can't overflow int:
				// 3,000,000 s gives 3,000,000,000 ms, above int's 2,147,483,647.
				long lLastModifyTime = ((long) NodeFileObj.getFileDate()) * 1000;
				setHorizontalAlignment(SwingConstants.LEFT);
				setText(DateTimeFormator.GetDateAndTime(lLastModifyTime));
				setIcon(null);
				break;

		}// switch

		// Set the table's body: The background and the Selection color!
		setOpaque(true); // MUST do this for background to show up.
		if (bIsSelected) { // If the array is selected
			setBackground(OMTTextAndImageTableCellRenderer.SelectionCol); // Set
			// it
			// to
			// the
			// Table
			// Selection
			// Color
			// it!
		} else { // If the array is not selected
			setBackground(Color.white); // Set the background to white
		}

		return this; // And return the current array to paint.
	} // getTableCellRendererComponent

	private OMTTextAndImageTableCellRenderer() {		
		try {
			URL TextImgURL = getClass().getClassLoader().getResource("images/webomt/database_text.gif");
			TextIcon = new ImageIcon(TextImgURL);
			URL ImageURL = getClass().getClassLoader().getResource("images/webomt/image.gif");
			ImageIcon = new ImageIcon(ImageURL);
		} catch (Exception Exc) {
			// If either image fails, both icons get the same fallback.
			byte[] abyEmptyWhite = { 0 };
			TextIcon = new ImageIcon(abyEmptyWhite);
			ImageIcon = new ImageIcon(abyEmptyWhite);
		} // try - catch !
	}

	// Is used to show which line is selected in the table(color)
	private final static Color SelectionCol = new Color(200, 220, 255);

	private static boolean bTextRenderer;

	/**
	 * Inside this class ImageIcon names both this field and the Swing type. After new it still
	 * means the type.
	 */
	private static ImageIcon ImageIcon;

	private static ImageIcon TextIcon;

	private static OMTTextAndImageTableCellRenderer MyTableRenderer = null;

} // class OMTTextAndImageTableCellRenderer
