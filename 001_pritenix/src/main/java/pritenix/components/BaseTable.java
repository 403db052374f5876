package pritenix.components;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Extends table and makes cells not editable; typed keys select matching
 * rows.
 */
public class BaseTable extends JTable implements KeyListener, MouseMotionListener, MouseListener, FocusListener
{

	/**
	 * Sorting moves the selected row in view order, so it is scrolled back into view.
	 */
	@Override
	public void sorterChanged(RowSorterEvent e)
	{
		super.sorterChanged(e);
		
		int nSelectedRow = getSelectedRow();
		
		Rectangle selectedRect = getCellRect(nSelectedRow, 0, false);

		if (selectedRect != null)
		{
			this.scrollRectToVisible(selectedRect);
		}
	}

	/**
	 * Places the tooltip 18 px above the row of the last key match, so the search term follows the
	 * selection.
	 */
	@Override
	public Point getToolTipLocation(MouseEvent event)
	{
		return new Point(2, -18 + nSelectionPosY);
	}

  public void keyPressed(KeyEvent e)
  {
  }

  /**
   * Handle char input and redirect currently following chars to this filter
   * 
   * @param evt
   */
  public void keyReleased(KeyEvent evt)
	{
		/*
		 * Ignore all received events if table doesn't have focus
		 */
		if (!hasFocus())
		{
			return;
		}

		long lNow = System.currentTimeMillis();
		/*
		 * If the time between keys is too long, reset current search term
		 */
		if ((lNow - lLastKeyTime) > ToolTipManager.sharedInstance().getDismissDelay())
		{
			keySelectionBuilder = new StringBuilder();
			nMatchFoundAtRow = RESET_MATCH;
		}

		char keyChar = evt.getKeyChar();
		int nKeyCode = evt.getKeyCode();
		/*
		 * Add all numbers and digits to search term
		 */
		if (Character.isLetterOrDigit(keyChar) || nKeyCode == KeyEvent.VK_UNDERSCORE || nKeyCode == KeyEvent.VK_MINUS)
		{
			keySelectionBuilder.append(keyChar);
			setElementSelected(keySelectionBuilder.toString(), false, false);
		}
		/*
		 * Go to the next row that matches
		 */
		else if (nKeyCode == KeyEvent.VK_SPACE)
		{
			// Space searches again from the row after the last match, and wraps to row 0 when no
			// later row matches.
			setElementSelected(keySelectionBuilder.toString(), true, false);
		}
		/*
		 * Remove last character in search term
		 */
		else if (nKeyCode == KeyEvent.VK_BACK_SPACE)
		{
			// Example: for "abc" the value is 2 and "c" is removed; for "a" it is 0 and the term
			// is emptied. For an empty term it is -1, and the method returns before the tooltip
			// and lLastKeyTime are updated.
			int nPosLastChar = keySelectionBuilder.length() - 1;
			/*
			 * Remove last character unless it is the only one
			 */
			if (nPosLastChar > 0)
			{
				keySelectionBuilder.deleteCharAt(nPosLastChar);
			}

			/*
			 * If searching at 0 make search term empty
			 */
			if (nPosLastChar == 0)
			{
				keySelectionBuilder = new StringBuilder();
			}

			/*
			 * Nothing to remove
			 */
			if (nPosLastChar < 0)
			{
				return;
			}

			setElementSelected(keySelectionBuilder.toString(), false, false);
		}
		/*
		 * Keyboard funtions; on these instructions - do nothing
		 */
		else if ((nKeyCode == KeyEvent.VK_SHIFT) || (nKeyCode == KeyEvent.VK_CAPS_LOCK))
		{
		}
		/*
		 * Anything else just reset search term
		 */
		else
		{
			keySelectionBuilder = new StringBuilder();
			nMatchFoundAtRow = RESET_MATCH;
		}

		setToolTipText("<html><body><b>" + keySelectionBuilder.toString() + "</b></body></html>");

		// The synthetic mouse event at (0,0) makes ToolTipManager show the new text without the
		// mouse moving. The ToolTipManager is shared, so these delays apply to every component.
		MouseEvent fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_ENTERED, lNow, 0, 0, 0, 0, false);
		ToolTipManager.sharedInstance().setInitialDelay(50);
		ToolTipManager.sharedInstance().setDismissDelay(5000);
		ToolTipManager.sharedInstance().mouseMoved(fakeEvent);

	  /*
	   * Update global last key typed
	   */
	  lLastKeyTime = lNow;
	}

  public void keyTyped(KeyEvent e)
  {
  }

  public void mouseDragged(MouseEvent e)
  {
  }

  /**
   * Moving the mouse, pressing it, or losing focus clears the current search term.
   */
  public void mouseMoved(MouseEvent e)
  {
	  resetKeySelection();
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
	  resetKeySelection();
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
	{
		resetKeySelection();
	}
	
  public void RemoveListSelectionListener(ListSelectionListener Listener)
  {
    ListSelectionModel SelectionModel = getSelectionModel();
    SelectionModel.removeListSelectionListener(Listener);
  }

  public void AddListSelectionListener(ListSelectionListener Listener)
  {
    ListSelectionModel SelectionModel = getSelectionModel();
    SelectionModel.addListSelectionListener(Listener);
  }

  public void AddMouseListener(MouseListener Listener)
  {
    addMouseListener(Listener);
  }

  /**
   * Throws IllegalArgumentException when the table has no rows.
   */
  public void SetFirstElementSelected()
  {
    setRowSelectionInterval(0, 0);
  }

  /**
   * Replaces all rows. Each non-null element fills every column of its own row, and null elements
   * are skipped. The model must be a DefaultTableModel, which Init installs.
   */
  public void SetElements(Object[] aElements)
  {
    DefaultTableModel Model = (DefaultTableModel)getModel();
    
    ClearTable();
    
    if (aElements != null)
    {
      for (int nElemCounter = 0; nElemCounter < aElements.length; nElemCounter++)
      {
        if (aElements[nElemCounter] != null)
        {
          Object[] RowObj = new Object[nColumns];
          
          // This loop variable shadows the field; the field is read as this.nColumns.
          for (int nColumns = 0; nColumns < this.nColumns; nColumns++)
          {
            RowObj[nColumns] = aElements[nElemCounter];
          }
          
          Model.addRow(RowObj);
        }
      }
    }
  }

  public int GetSelectedIndex()
  {
    return getSelectedRow();
  }

  public void AddElement(Object NewElement)
  {
    if (NewElement != null)
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      
      Object[] RowObj = new Object[nColumns];
      
      for (int nColumns = 0; nColumns < this.nColumns; nColumns++)
      {
        RowObj[nColumns] = NewElement;
      }
      
      Model.addRow(RowObj);
    }
  }

  /**
   * nRow is a model index. A null element leaves the row unchanged.
   */
  public void SetElementAt(Object NewElement, int nRow)
  {
    if (NewElement != null)
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      
      for (int nColumn = 0; nColumn < nColumns; nColumn++)
      {
        Model.setValueAt(NewElement, nRow, nColumn);
      }
    }
  }

  /**
   * The selection is in view order and is converted to a model row whenever a row sorter is
   * installed. Column 0 is read because every column holds the same element.
   */
  public Object GetSelectedElement()
  {
    DefaultTableModel Model = (DefaultTableModel)getModel();

		int nRowIndex = getSelectedRow();

		List<?extends RowSorter.SortKey> sortKeys = null; 
		RowSorter<? extends TableModel> rowSorter = getRowSorter();
		
		if (rowSorter != null) {
			  sortKeys = rowSorter.getSortKeys();
		}

		if (sortKeys != null && nRowIndex >= 0) {
			nRowIndex = convertRowIndexToModel(nRowIndex);
		}

		Object Element = null;

		// RowIndex also could be zero!
		// RowIndex == -1 <=> no line selected / Table empty
		if (nRowIndex >= 0 && Model.getRowCount() > 0)
		{
			Element = Model.getValueAt(nRowIndex, 0);
		}

		return Element;
  }
  
  /**
   * Elements come back in no particular order, and equal elements collapse into one because a
   * HashSet is used.
   */
  public Object[] GetSelectedElements()
  {
	    DefaultTableModel Model = (DefaultTableModel)getModel();

		    
			// RowIndex also could be zero!
			// RowIndex == -1 <=> no line selected / Table empty
			int[] anIndexList = getSelectedRows();
			Set<Object> selectedElements = new HashSet<Object>();

			List<?extends RowSorter.SortKey> sortKeys = null; 
			RowSorter<? extends TableModel> rowSorter = getRowSorter();
			
			if (rowSorter != null) {
				  sortKeys = rowSorter.getSortKeys();
			}
			
			
			for (int i =0; i < anIndexList.length; i++) {
				if (sortKeys != null) {
					anIndexList[i] = convertRowIndexToModel(anIndexList[i]);
				}
				if (anIndexList[i] >= 0 && Model.getRowCount() > 0)
				{
					selectedElements.add(Model.getValueAt(anIndexList[i],0));
				}					
			}
			
			return selectedElements.toArray(new Object[selectedElements.size()]);
		 
  }

  public boolean IsEmpty()
  {
    boolean bEmpty = false;
    
    DefaultTableModel Model = (DefaultTableModel)getModel();
    
    if (Model.getRowCount() <= 0)
    {
      bEmpty = true;
    }
    
    return bEmpty;
  }

  /**
   * Removes from the last row backwards so the rows still to be removed keep their indices; with 3
   * rows it removes 2, 1, then 0.
   */
  public void ClearTable()
  {
    DefaultTableModel Model = (DefaultTableModel)getModel();
    
    int nListLength = Model.getRowCount();
    for (int nElemCounter = 0; nElemCounter < nListLength; nElemCounter++)
    {
      Model.removeRow(nListLength - 1 - nElemCounter);
    }
  }

  public boolean isCellEditable(int nRow, int nColumn)
  {
    return false;
  }

  /**
   * Returns null rather than an empty array when the table has no rows. GetElementsAsList returns
   * an empty list instead.
   */
  public Object[] GetElements()
  {
    TableModel Model = getModel();
    
    int nListLength = Model.getRowCount();
    Object[] aElements = null;
    
    if (nListLength > 0)
    {
      aElements = new Object[nListLength];
      for (int nElemCounter = 0; nElemCounter < nListLength; nElemCounter++)
      {
        aElements[nElemCounter] = Model.getValueAt(nElemCounter, 0);
      }
    }
    
    return aElements;
  }

  public List GetElementsAsList()
  {
    List AllElements = new ArrayList();
    
    TableModel Model = getModel();
    
    int nListLength = Model.getRowCount();
    
    if (nListLength > 0)
    {
      for (int nElemCounter = 0; nElemCounter < nListLength; nElemCounter++)
      {
        AllElements.add(Model.getValueAt(nElemCounter, 0));
      }
    }
    
    return AllElements;
  }

  /**
   * Expects Integer model row indices in ascending order. Removing from the end keeps earlier
   * indices valid: for [1, 4] it removes row 4, then row 1.
   */
  public void RemoveElementFromList(List ToDeleteElements)
  {
    if (ToDeleteElements != null)
    {
      if (ToDeleteElements.size() > 0)
      {
        DefaultTableModel Model = (DefaultTableModel)getModel();
        
        int nElements = ToDeleteElements.size();
        int nActualIndex = 0;
        
        for (int nIndex = nElements - 1; nIndex >= 0; nIndex--)
        {
          nActualIndex = ((Integer)ToDeleteElements.get(nIndex)).intValue();
          Model.removeRow(nActualIndex);
        }
      }
    }
  }

  public void RemoveSelectedElements()
  {
    DefaultTableModel Model = (DefaultTableModel)getModel();
    
    int[] anIndexList = getSelectedRows();
    if (anIndexList != null)
    {
      if (anIndexList.length > 0)
      {
        for (int nIndex = 0; nIndex < anIndexList.length; nIndex++)
        {
          anIndexList[nIndex] = convertRowIndexToModel(anIndexList[nIndex]);
        }
        Arrays.sort(anIndexList);
        // The model indices are sorted ascending, so walking them backwards removes the highest row first.
        for (int nIndex = anIndexList.length - 1; nIndex >= 0; nIndex--)
        {
          Model.removeRow(anIndexList[nIndex]);
        }
      }
    }
  }

  public void SetHeaderVisible(boolean bIsVisible)
  {
    if (bIsVisible == true)
    {
      setTableHeader(createDefaultTableHeader());
    }
    else
    {
      setTableHeader(null);
    }
  }

  public void SetTableCellRenderer(TableCellRenderer NewRenderer)
  {
    if (NewRenderer != null)
    {
      Renderer = NewRenderer;
      
      {
        for (int nColumn = 0; nColumn < getColumnCount(); nColumn++)
        {
          getColumnModel().getColumn(nColumn).setCellRenderer(Renderer);
        }
      }
    }
  }

  /**
   * Must be called before any method that casts the model. The selection mode has to be one of the
   * three ListSelectionModel constants checked below.
   */
  public void Init(int nColumns, TableCellRenderer Renderer, int nSelectionMode)
  {
    if (nColumns <= 0)
    {
      throw new IllegalArgumentException("Invalid columns parameter");
    }
    
    if (Renderer == null)
    {
      throw new IllegalArgumentException("Invalid table cell renderer parameter");
    }
    
    if ((nSelectionMode != ListSelectionModel.SINGLE_SELECTION) &&
        (nSelectionMode != ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) &&
        (nSelectionMode != ListSelectionModel.SINGLE_INTERVAL_SELECTION))
    {
      throw new IllegalArgumentException("Invalid selection mode");
    }
    
    this.nColumns = nColumns;
    this.Renderer = Renderer;
    this.nSelectionMode = nSelectionMode;
    
    Init();
  }

	/**
	 * Only String cells in column 0 are compared, after trimming and lowercasing both sides. The
	 * wrap-around restarts at row 0 exactly once, because the recursive call passes false for
	 * bSkipToNextMatch.
	 */
	public void setElementSelected(String szElement, boolean bSkipToNextMatch, boolean bExactMatch)
	{
		/*
		 * If search element is empty or null do nothing
		 */
		if ((szElement == null) || (szElement.trim().equalsIgnoreCase("")))
		{
			return;
		}

		TableModel Model = getModel();
		int nRowsTotal = Model.getRowCount();
		/*
		 * If searching from a row forward start searching the next value,
		 * instead of starting from 0
		 */
		for (int nRowId = bSkipToNextMatch ? nMatchFoundAtRow + 1 : 0; nRowId < nRowsTotal; nRowId++)
		{
			Object cell = Model.getValueAt(nRowId, 0);
			/*
			 * Get cell value to compare
			 */
			if (cell instanceof String)
			{
				szElement = szElement.trim().toLowerCase();
				String szCell = ((String) cell).trim().toLowerCase();
				/*
				 * Check if row matches search value depending on how specific
				 * user wants it
				 */
				boolean bMatchFound = bExactMatch ? szCell.equals(szElement) : szCell.contains(szElement);
				/*
				 * Select the first matching row and stop searching
				 * (comparison is case insensitive)
				 */
				if (bMatchFound)
				{
					nMatchFoundAtRow = nRowId;
					setRowSelected(nRowId);
					return;
				}
				/*
				 * Failed to find element, just leave
				 */
				boolean bLastIteration = nRowId + 1 == nRowsTotal;
				if (bLastIteration)
				{
					/*
					 * Check again from the first row
					 */
					if (bSkipToNextMatch)
					{
						setElementSelected(szElement, false, bExactMatch);
					}

					return;
				}
			}
		}
	}

	/**
	 * Small internal wrapper to easify selection management
	 * 
	 * @param nRowIndex
	 *          Row to select
	 */
	protected void setRowSelected(int nRowIndex)
	{
		// The match index is a model row, so it is converted to view order before selecting,
		// because sorting reorders view rows.
		nRowIndex = convertRowIndexToView(nRowIndex);
		this.setRowSelectionInterval(nRowIndex, nRowIndex);
		
		Rectangle selectedRect = getCellRect(nRowIndex, 0, false);

		if (selectedRect != null)
		{
			// Stored for getToolTipLocation so the tooltip follows the selected row.
			nSelectionPosY = selectedRect.y;
			scrollRectToVisible(selectedRect);
		}
	}

  /**
   * Column header settings are applied before line 802 removes the header, because
   * getTableHeader() is still non-null at that point.
   */
  private void Init()
  {
    setSelectionMode(nSelectionMode);
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setResizingAllowed(false);
    setShowVerticalLines(false);
    setShowHorizontalLines(false);
    setGridColor(Color.black);
    setRowHeight(20);

    DefaultTableModel DataModel = new DefaultTableModel();
    for (int nColumn = 0; nColumn < nColumns; nColumn++)
    {
      DataModel.addColumn("");
    }

    setModel(DataModel);

    // Renderers are set after setModel, because setModel recreates the table columns from the
    // model.
    for (int nColumn = 0; nColumn < nColumns; nColumn++)
    {
      getColumnModel().getColumn(nColumn).setCellRenderer(Renderer);
    }

    SetHeaderVisible(false);
  }

	/**
	 * Reset key selection and call mouse move event to hide tooltip.
	 */
	private void resetKeySelection()
	{
		// Nothing happens for an empty term. The tooltip is cleared only while it may still be
		// shown.
		if (keySelectionBuilder.length() == 0)
		{
			return;
		}
		
		long lNow = System.currentTimeMillis();

		/*
		 * Only reset while the search tooltip may still be shown
		 */
		if ((lNow - lLastKeyTime) < ToolTipManager.sharedInstance().getDismissDelay())
		{
			nMatchFoundAtRow = RESET_MATCH;
			keySelectionBuilder = new StringBuilder();

			setToolTipText("");

			MouseEvent fakeEvent = new MouseEvent(this, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 0, 0, 0, false);
			ToolTipManager.sharedInstance().mouseMoved(fakeEvent);
		}
	}

	protected TableCellRenderer Renderer;

	protected int nColumns;

	protected int nSelectionMode;

	/* Show on which data was last selection searched for */
	private StringBuilder keySelectionBuilder = new StringBuilder();

	private long lLastKeyTime;

	/**
	 * Model row of the last key search match, or RESET_MATCH.
	 */
	protected int nMatchFoundAtRow;

	/**
	 * Use This to know what value to reset currently searched for row to
	 */
	private static final int RESET_MATCH = -1;
	/**
	 * Keep track of position where we are in <b>visual terms</b> in tooltip, so we
	 * can move the tooltip alongside the users selection
	 */
	private int nSelectionPosY = 0;
}
