/*
 * Checks that a row removed from the base model behind a FilteredTableModel reaches the JTable, so
 * the table clears its selection on that row.
 */
package pritenix.webomt.client.gui.table;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class FilteredTableModelTest
{
	/** Removing the selected last row leaves the table without a selection. */
	@Test
	public void RemovingTheLastRowReachesTheTable() throws Exception
	{
		int[] anSelected = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			DefaultTableModel Base = new DefaultTableModel(new Object[][] { { "a" }, { "b" } }, new Object[] { "Name" });
			// The filter passes every cell and reports itself unfiltered, so view rows match base
			// rows one to one.
			JTable Table = new JTable(new FilteredTableModel(Base, new TableModelFilter() {
				public boolean Pass(Object CellObject) { return true; }
				public void SetFiltered(boolean bEnable) { }
				public boolean IsFiltered() { return false; }
			}));
			Table.setRowSelectionInterval(1, 1);
			// Row 1 is the last of two, so once it goes the selection has no row left and
			// getSelectedRow gives -1.
			Base.removeRow(1);
			anSelected[0] = Table.getSelectedRow();
		});
		assertEquals(-1, anSelected[0]);
	}
}
