package pritenix.webomt.client.gui.table;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

/**
 * Shows only the rows of the base model whose column-0 value passes the filter. Every row lookup
 * scans the base model from the top, so each call is linear in its row count.
 */
public class FilteredTableModel extends AbstractTableModel
    			                        implements TableModelListener
{
	public FilteredTableModel(DefaultTableModel OriginalModel, TableModelFilter Filter)
	{
		CompleteModel = OriginalModel;
		CompleteModel.addTableModelListener(this);
		
		// SetFilter also ignores null, so FilterObj is never null after construction.
		if (Filter == null)
			throw new NullPointerException("FilteredTableModel(): filter is null");
			
		FilterObj = Filter;
	}
	
	/**
	 * This method is called by a table (e.g. a JTable) 
     * to get the number of rows in the table.
	 */
	public int getRowCount()
	{
		int nOriginalRows = CompleteModel.getRowCount();
		int nResult = 0;
		
		for (int nRow = 0; nRow < nOriginalRows; nRow++)
		{
			if (FilterObj.Pass(CompleteModel.getValueAt(nRow, 0)))
		        nResult++;
		}
		
		return nResult;
	}

	/**
	 * This method is called by a table (e.g. a JTable) 
	 * to get the number of columns in the table.
	 */
	public int getColumnCount()
	{
		return CompleteModel.getColumnCount();
	}
	
	/**
	 * This method is called by a table (e.g. a JTable) to get the value
	 * that belongs to the view position [nRowIdx, nColumnIdx].
	 * Because of the filter, the view position is not necessarily the model position.
	 */
	public Object getValueAt(int nRowIdx, int nColumnIdx)
	{
		Object CellValue = null;
		int nOriginalRows = CompleteModel.getRowCount();
		int nPassedRow = 0;	
		
		for (int nOrigRow = 0; nOrigRow < nOriginalRows; nOrigRow++)
		{
			// Filters on the requested column's value, while row counting uses column 0. The two
			// agree when every column holds the same object, as FilteredTableView adds rows.
			Object OriginalValue = CompleteModel.getValueAt(nOrigRow, nColumnIdx);
			
			if (FilterObj.Pass(OriginalValue) == true)
			{
			    if (nPassedRow == nRowIdx)
			    {
			    	CellValue = OriginalValue;
			    	break;
			    }
			                        
			    nPassedRow++; // row is in view
			}
				                       
		}
		// Stays null when nRowIdx is past the last passing row.
		return CellValue;
	}
	
	/**
     * This fine grain notification tells listeners the exact range of cells, 
     * rows, or columns that changed.
	 */
	public void tableChanged(TableModelEvent Evt)
	{
		int nColumn 	= Evt.getColumn();
		int nFirstRow 	= Evt.getFirstRow();
		int	nLastRow	= Evt.getLastRow();	
		int nEvtType	= Evt.getType();
		int nRowCount	= CompleteModel.getRowCount();
		
		// Removed rows are gone from the base model, so neither their filter result nor their view
		// index can be read; the view is told that all its rows changed.
		if (nEvtType == TableModelEvent.DELETE)
		{
			fireTableDataChanged();
			return;
		}
		
		// Rows no longer in the base model are skipped. Each passing row is forwarded as a one-row
		// event at its view index. For example, with model row 1 hidden, a change at model row 3
		// becomes view row 2.
		for (int nRow = nFirstRow; (nRow <= nLastRow) && (nRow < nRowCount); nRow++)
		{
			if (FilterObj.Pass(CompleteModel.getValueAt(nRow, 0)))
			{
				int nShowIdx = GetShowRowCount(nRow);
			    TableModelEvent NewEvt = new TableModelEvent(this, nShowIdx, nShowIdx, nColumn, nEvtType);
			    fireTableChanged(NewEvt);
			}
			
		}
		
	}
	
	/**
	 * Fires no change event, so the view is not told that rows changed.
	 */
	public void SetFilter(TableModelFilter Filter)
	{
		if (Filter != null)
			FilterObj = Filter;
	}
	
	public TableModelFilter GetFilter()
    {
        return FilterObj; 
    }
	
	// Returns the number of rows in the view before nMaxRow.
	private int GetShowRowCount(int nMaxRow)
	{
		int nRowCount = 0;
		
		for (int nRow = 0; nRow < nMaxRow; nRow++)
		{
			
			if (FilterObj.Pass(CompleteModel.getValueAt(nRow, 0)))
				nRowCount++;
		}
		
		return nRowCount;
	}
	
	private DefaultTableModel CompleteModel;
	private TableModelFilter FilterObj;
}
