package pritenix.webomt.client.gui.dialogs.fileexport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportConstants;

/**
 * TableCellRenderer for the FileExport table
 */
public class FileExportTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Return the shared instance
	 *
	 * @return the shared instance
	 */
	public static FileExportTableCellRenderer GetInstance() {
		// Created lazily on first use and then shared, so every table using it draws with this one
		// component.
		if (MyTableRenderer == null) {
			MyTableRenderer = new FileExportTableCellRenderer();
		}

		return MyTableRenderer;
	}

	/**
	 * Return the appropriate renderer component for an object
	 *
	 * @param CurTable    table
	 * @param ObjValue    cell object to render
	 * @param bIsSelected true, if the cell is selected
	 * @param bHasFocus   true, if the cell has focus
	 * @param nRow        cell row
	 * @param nColumn     cell column
	 * @return renderer component
	 */
	public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue, boolean bIsSelected,
	                                               boolean bHasFocus, int nRow, int nColumn) {
		// Every cell value must be a FileEntry, or a ClassCastException is thrown. Any column
		// above 5 renders as empty text.
		FileEntry Entry = (FileEntry) ObjValue;
		String szText = "";

		switch (nColumn) {
			case 0:
				szText = "" + Entry.getNumber();
				break;

			case 1:
				szText = Entry.getName();
				if (szText == null) {
					szText = "";
				}

				break;

			case 2:
				// A zero or negative length shows "x": 0 gives "x", 512 gives "512".
				if (Entry.getLength() <= 0)
					szText = "x";
				else
					szText = "" + Entry.getLength();

				break;

			case 3:
				szText = Entry.getDescription();
				if (szText == null) {
					szText = "";
				}

				break;

			case 4:
				szText = Entry.getFixText();
				if (szText == null) {
					szText = "";
				}

				break;

			case 5:
				// Uses the JVM default locale, not the table's locale.
				szText = FileExportConstants.GetNameForType(Entry.getEntryType(), Locale.getDefault());

				break;
		}

		// Every property is reset on each call because one component draws all cells; otherwise
		// the previous cell's values would carry over.
		setText(szText);
		setHorizontalAlignment(LEFT);
		setIcon(null);
		setOpaque(true);

		setFont(BoldFont);

		if (bIsSelected) {
			setBackground(SelectionCol);
		} else {
			setBackground(Color.WHITE);
		}

		return this;
	}

	/**
	 * Despite the name, this is plain style at 11 pt.
	 */
	private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

	private static final Color SelectionCol = new Color(200, 220, 255);

	private static FileExportTableCellRenderer MyTableRenderer;

	/**
	 * Logging object
	 */
	private static Log Logger = LogFactory.getLog("omt");
}
