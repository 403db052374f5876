/*
 * Checks that removing the selected rows of a BaseTable acts on model rows when a row sorter
 * reorders the view.
 */
package pritenix.components;

import static org.junit.Assert.assertArrayEquals;

import java.util.Collections;

import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

/** The element list of the dialogs: a JTable over a DefaultTableModel, optionally sorted. */
public class BaseTableTest
{
	@Test
	public void RemoveSelectedElementsRemovesTheSelectedRowOfASortedTable()
	{
		BaseTable Table = new BaseTable();
		Table.Init(1, new DefaultTableCellRenderer(), ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		Table.SetElements(new Object[] { "c", "a", "b" });
		TableRowSorter<?> Sorter = new TableRowSorter<>(Table.getModel());
		Sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(0, SortOrder.ASCENDING)));
		// The ascending sort shows a, b, c, while the model keeps c, a, b.
		Table.setRowSorter(Sorter);
		// view row 0 is "a", model row 1
		Table.setRowSelectionInterval(0, 0);
		Table.RemoveSelectedElements();
		// A removal by view index would instead take model row 0, "c", and leave a, b.
		assertArrayEquals(new Object[] { "c", "b" }, Table.GetElements());
	}
}
