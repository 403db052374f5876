package pritenix.webomt.client.gui.table;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.Test;

public class FilteredTableViewTest
{
	/** Removing a view row while the filter hides an earlier element removes the element shown there. */
	@Test
	public void RemovingAViewRowRemovesItsElement() throws Exception
	{
		Object[][] aaRemaining = new Object[1][];
		SwingUtilities.invokeAndWait(() -> {
			FilteredTableView View = new FilteredTableView(1, new DefaultTableCellRenderer(),
			        ListSelectionModel.SINGLE_SELECTION, new TableModelFilter() {
				public boolean Pass(Object CellObject) { return !"b".equals(CellObject); }
				public void SetFiltered(boolean bEnable) { }
				public boolean IsFiltered() { return true; }
			});
			View.SetElements(new Object[] { "a", "b", "c" });
			// the view shows a and c
			View.RemoveElementFromList(Arrays.asList(1));
			aaRemaining[0] = View.GetElements();
		});
		assertArrayEquals(new Object[] { "a", "b" }, aaRemaining[0]);
	}
}
