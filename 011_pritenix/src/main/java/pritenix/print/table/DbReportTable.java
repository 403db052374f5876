/*
 * Sizes, aligns and sums the columns of a report table, working on whichever JTable is passed in
 * rather than on this instance. Sizing runs from SetSizeAllColumnsToPreferredWidth through
 * GetPreferredColumnWidth, which takes the larger of GetColumnHeaderWidth and
 * GetWidestCellInColumn. Both of those measure the preferred width of a renderer component
 * prepared for the value being shown. SetCenterAlignment and SetMultiLineHeader replace cell and
 * header renderers column by column, and GetTableWidth reads back the resulting total width.
 */
package pritenix.print.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class DbReportTable extends JTable
{
//---------------------------------------------------------------------------
//This is the constructor of the class.
//---------------------------------------------------------------------------
public DbReportTable(TableModel DataModel)
{
	super(DataModel);
}
//---------------------------------------------------------------------------
public void SetSizeAllColumnsToPreferredWidth(JTable ReportTable)
//---------------------------------------------------------------------------
{
	// Each column's minimum width becomes its measured width plus this padding; for example, a
	// header 40 pixels wide over cells at most 55 wide gives 55 + 10 = 65.
	final int DEFAULT_PADDING_SIZE = 10;
	for(int i=0;i<ReportTable.getColumnCount();i++)
	{
		TableColumn TestColumn =
		ReportTable.getColumn(ReportTable.getColumnName(i));

		int nColumnWidth = GetPreferredColumnWidth(ReportTable,TestColumn);
		nColumnWidth += DEFAULT_PADDING_SIZE;

		// setMinWidth also raises the column's current and preferred width when they are below the
		// new minimum, so the column widens at once but can still be made wider later.
		TestColumn.setMinWidth(nColumnWidth);
	}
} // SetSizeAllColumnsToPreferredWidth
//---------------------------------------------------------------------------
public void SetSizeAllColumnsToPreferredWidth(JTable ReportTable,
								              int nPadding)
//---------------------------------------------------------------------------
{
	// Negative padding is clamped to zero, so a column's minimum never drops below its measured
	// content width.
	if(nPadding < 0) nPadding = 0;

	for(int i=0;i<ReportTable.getColumnCount();i++)
	{
		TableColumn TestColumn =
		ReportTable.getColumn(ReportTable.getColumnName(i));

		int nColumnWidth = GetPreferredColumnWidth(ReportTable,TestColumn);
		nColumnWidth += nPadding;

		TestColumn.setMinWidth(nColumnWidth);
	}
} // SetSizeAllColumnsToPreferredWidth
//---------------------------------------------------------------------------
public int GetPreferredColumnWidth(JTable       ReportTable,
								   TableColumn  TestColumn)
//---------------------------------------------------------------------------
{
	int nHeaderWidth = GetColumnHeaderWidth(ReportTable,TestColumn);
	int nColumnWidth = GetWidestCellInColumn(ReportTable,TestColumn);

	// An empty table yields a widest-cell width of 0, so in that case the header width alone
	// decides.
	return nHeaderWidth > nColumnWidth ? nHeaderWidth : nColumnWidth;
} // GetPreferredColumnWidth
//---------------------------------------------------------------------------
public int GetColumnHeaderWidth(JTable      ReportTable,
						        TableColumn TestColumn)
//---------------------------------------------------------------------------
{
	// The measurement uses the table header's default renderer, not a renderer set on the column
	// itself, so a header installed by SetMultiLineHeader is not the one measured here.
	TableCellRenderer HeaderRenderer =
					  ReportTable.getTableHeader().getDefaultRenderer();

	Component RendererComponent = HeaderRenderer.getTableCellRendererComponent
		  (ReportTable,									/* table */
		   TestColumn.getHeaderValue(),		/* value */
		   false,									/* selected */
		   false,									/* hasFocus */
		   0,0);										/* row, column */
	return RendererComponent.getPreferredSize().width;
} // GetColumnHeaderWidth
//---------------------------------------------------------------------------
public int GetWidestCellInColumn(JTable      ReportTable,
								 TableColumn TestColumn)
//---------------------------------------------------------------------------
{
	int    nColumnModelIndex = TestColumn.getModelIndex();
	int    nWidth			 = 0;
	int    nMaxWidth 		 = 0;

	// Each row's value is rendered unselected and unfocused and the largest preferred width is
	// kept; with no rows the loop is skipped and 0 is returned.
	for(int i=0;i<ReportTable.getRowCount();i++)
	{
		TableCellRenderer CellRenderer =
						ReportTable.getCellRenderer(i,nColumnModelIndex);

		Component RendererComponent = CellRenderer.getTableCellRendererComponent
									  (ReportTable,
									   ReportTable.getValueAt(i,nColumnModelIndex),
						               false,     /* selected */
								       false,     /* hasFocus */
									   0,0);      /* row, column */

		nWidth = RendererComponent.getPreferredSize().width;
		nMaxWidth = (nWidth > nMaxWidth ? nWidth : nMaxWidth);
	}

	return(nMaxWidth);
} // GetWidestCellInColumn
//---------------------------------------------------------------------------
public void SetCenterAlignment(JTable ReportTable)
//---------------------------------------------------------------------------
{
	for(int i=0;i<ReportTable.getColumnCount();i++)
	{
		TableColumn TestColumn =
			ReportTable.getColumn(ReportTable.getColumnName(i));

/* Keine Änderung wenn dss Feld Line bzw. Station heisst */
		if(!"Line".equals(TestColumn.getHeaderValue())     &&
           !"Station".equals(TestColumn.getHeaderValue())  &&
		   !"Escalator Nr.".equals(TestColumn.getHeaderValue()))
		{
			// A new centred renderer is created for each column, while the three descriptive text
			// columns named in the condition keep whatever renderer they had.
			DefaultTableCellRenderer Test = new DefaultTableCellRenderer();

			Test.setHorizontalAlignment(SwingConstants.CENTER);
			TestColumn.setCellRenderer(Test);
		} // if
	} // for
} // SetCenterAlignment
//---------------------------------------------------------------------------
public void SetMultiLineHeader(JTable ReportTable)
//---------------------------------------------------------------------------
{
	for(int i=0;i<ReportTable.getColumnCount();i++)
	{
		TableColumn TestColumn =
					ReportTable.getColumn(ReportTable.getColumnName(i));

		// Each column gets its own renderer instance, which splits the header text at line breaks
		// into stacked lines.
		TestColumn.setHeaderRenderer(new MultiLineHeaderRenderer());
	} // for
} // SetMultiLineHeader
//---------------------------------------------------------------------------
public int GetTableWidth(JTable ReportTable)
//---------------------------------------------------------------------------
{
	// Sum of the current widths of all columns in the column model, which after
	// SetSizeAllColumnsToPreferredWidth reflects the padded minimums.
	return ReportTable.getColumnModel().getTotalColumnWidth();
}
}
