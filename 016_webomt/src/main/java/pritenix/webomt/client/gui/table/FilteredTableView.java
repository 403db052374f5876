package pritenix.webomt.client.gui.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import pritenix.webomt.client.gui.dialogs.view.TableView;

/**
 * Elements are added to and removed from the base DefaultTableModel. Selection indexes refer to
 * the filtered view.
 */
public class FilteredTableView extends TableView
{
	public FilteredTableView(int nColumns, TableCellRenderer Renderer, int nSelectionMode,
	                         TableModelFilter Filter)
	{
		super(nColumns, Renderer, nSelectionMode);
		// Needs the TableView constructor to have set a DefaultTableModel; otherwise the cast
		// throws ClassCastException.
		DefaultModel = (DefaultTableModel)this.getModel();
		FilteredModel = new FilteredTableModel(DefaultModel, Filter);
		this.setModel(FilteredModel); // override the super JTable
		                              // created model
	}

    /**
     * Sets the elements into the table.
     * 
     * @param aElements The elements to set.
     */
	public void SetElements(Object[] aElements)
	{
		ClearTable();

        if (aElements != null)
        {
            for (int nElemCounter = 0; nElemCounter < aElements.length; nElemCounter++)
            {
                // Every column holds the same element, so column 0 identifies the row and filters
                // see the element in any column.
                Object[] RowObj = new Object[nColumns];

                for (int nColumns = 0; nColumns < this.nColumns; nColumns++)
                {
                    RowObj[nColumns] = aElements[nElemCounter];

                }

                DefaultModel.addRow(RowObj);
            }
        }

    }

	
	/**
	 * Returns the selected element of the view.
	 * The model position is changed, because of using the filtered model!
	 * Note that an update of the selected position is done automatic by the JTable.
	 */
	public Object GetSelectedElement()
    {
        int nIndex = this.getSelectedRow();
        Object Element = null;

        // Selected indexes are view rows, so they are resolved through the filtered model.
        if ((nIndex >= 0) && (FilteredModel.getRowCount() > 0))
        	Element = FilteredModel.getValueAt(nIndex, 0);
		
    	return Element;
		
    }
	
	/**
	 * Returns the selected elements of the view.
	 * The model position is changed, because of using the filtered model!
	 * Note that an update of the selected position is done automatic by the JTable.
	 */
	public Object[] GetSelectedElements()
    {
        int[] anIndexList = this.getSelectedRows();
        Object[] aElements = null;

        // Returns null, not an empty array, when no row is visible.
        if ((anIndexList != null) && (FilteredModel.getRowCount() > 0))
        {
        	aElements = new Object[anIndexList.length];
        	
            for (int nIndex = 0; nIndex < anIndexList.length; nIndex++)
            {
                aElements[nIndex] = FilteredModel.getValueAt(anIndexList[nIndex], 0);
            }
        }

    	return aElements;
    }
	
    /**
	 * Add a element into the table.
	 */
	public void AddElement(Object NewElement)
    {   
        Object[] RowObj;
        
        if (NewElement != null)
        {
            RowObj = new Object[nColumns];
            
            for (int nColumns = 0; nColumns < this.nColumns; nColumns++)
			{
				RowObj[nColumns] = NewElement;

			}
            
            DefaultModel.addRow(RowObj);
        }
        
    }

	
    /**
     * Remove all elements from the table.
     */
    public void ClearTable()
    {
    	int nListLengh = DefaultModel.getRowCount();
    	
    	// Removes from the last row down, so rows still to be removed do not shift.
    	for (int nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++)
        {
    		int nRowIdx = nListLengh - 1 - nElemCounter;
            DefaultModel.removeRow(nRowIdx);
        }
    } 
    
    /**
     * Returns all elements of the table.
     */
    public Object[] GetElements()
	{    
        // Includes rows hidden by the filter, and returns null for an empty table.
        int nListLenght = DefaultModel.getRowCount();
        Object[] aElements = null;
        
        if (nListLenght > 0)
        {
        	aElements = new Object[nListLenght];
        
	        for (int nElemCounter = 0; nElemCounter < nListLenght; nElemCounter++)
	        {
	        	aElements[nElemCounter] = DefaultModel.getValueAt(nElemCounter, 0);
	        }
        }
         
        return aElements;
    }
    
    /**
     * Returns all elements of the table as a list.
     * An empty list is returned, if the table has not elements.
     */
    public List GetElementsAsList() 
    {
        // Includes rows hidden by the filter.
        List AllElements = new ArrayList();
        int nListLenght = DefaultModel.getRowCount();
        
        if (nListLenght > 0)
        {
	        for(int nElemCounter = 0; nElemCounter < nListLenght; 
	            nElemCounter++) 
	        {
	        	AllElements.add(DefaultModel.getValueAt(nElemCounter, 0));
	        }
        }
        
        return AllElements;
    }

    /**
     * @return Returns true, if the table has no elements, otherwise false.
     */
    public boolean IsEmpty()	
    {
 		boolean bEmpty = false;
 		
 		// Counts only visible rows, so a table whose rows are all filtered out is empty here.
 		if (FilteredModel.getRowCount() <= 0)
 			bEmpty = true;
 		
 		return bEmpty;
    }
   
    /**
    *
	 * Remove all elements at positions from the list.
    *
    * @param ToDeleteElements The elements as indexes to remove
    *
    */
	public void RemoveElementFromList(List ToDeleteElements)
    {
        // Entries are removed from the last list element to the first, and each view index is
        // turned into the base model row shown there. The list must be ascending so that earlier
        // removals do not shift later indexes.
        if (ToDeleteElements != null && ToDeleteElements.size() > 0)
        {
        	int nElements = ToDeleteElements.size();
        	int nActualIndex = 0;
        	
        	for (int nIndex = nElements - 1; nIndex >= 0 ; nIndex--)
            {
        		// get the view index
        		nActualIndex = ((Integer)ToDeleteElements.get(nIndex)).intValue();
        		// search the original model position of the view index
        		int nRowIndex = -1;
        		for (int nViewRows = 0; nViewRows <= nActualIndex; )
        		{
        			nRowIndex++;
        			if (FilteredModel.GetFilter().Pass(DefaultModel.getValueAt(nRowIndex, 0)))
        				nViewRows++;
        		}
                // remove the index(= position)
        		// DefaultModel is cheaper for using and can be used, because
        		// the view displays but does not remove a row!
        		DefaultModel.removeRow(nRowIndex);
            }
        }

    }

    /**
     * Remove all selected elements.
     */
	public void RemoveSelectedElements()
    {

        int[] anIndexList = this.getSelectedRows();
        
        if ((anIndexList != null) && (FilteredModel.getRowCount() > 0))
        {
            // Works from the last selected row back. Each element is found in the base model by
            // equals on column 0, so with duplicates the first equal row is removed.
            for (int nIndex = anIndexList.length - 1; nIndex >= 0; nIndex--)
            {
            	Object RemovedValue = FilteredModel.getValueAt(anIndexList[nIndex], 0); 
            	int nRowIndex = -1;
            	// search the original model position of the element by hand
            	for (int nRow = 0; nRow < DefaultModel.getRowCount(); nRow++)
            	{
            		if (DefaultModel.getValueAt(nRow, 0).equals(RemovedValue))   
                    {
                		nRowIndex = nRow;
                		break;
                    }
            	}
            		
                // DefaultModel is cheaper for using and can be used, because
                // the view displays but does not remove a row!
                DefaultModel.removeRow(nRowIndex);
            }
        }
    
    }

	private DefaultTableModel DefaultModel;
	private FilteredTableModel FilteredModel;
}
