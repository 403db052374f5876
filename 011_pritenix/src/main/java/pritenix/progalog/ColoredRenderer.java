/*
 * Table cell renderer that colours each row's text from a per-row code kept in a Vector, and shows
 * the first rows of the table as disabled. Callers must keep that Vector in step with the table's
 * rows through addRow, insertRow, removeRow, setRowAt and deleteAll, because rendering looks up
 * the code by the row index it is given. SetProtectedBlock sets how many leading rows count as
 * protected.
 */
package pritenix.progalog;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColoredRenderer extends DefaultTableCellRenderer
{
//---------------------------------------------------------------------------
//Override DefaultTableCellRenderer object's parts to focus the cell changing
//---------------------------------------------------------------------------
protected final Color ColorGreen  = new Color(0, 130, 0);
protected final Color ColorDrkBlu = new Color(20,   7, 141);

public final static int TABLE_ROW_COL_BLACK  = 0;
public final static int TABLE_ROW_COL_GREEN  = 1;
public final static int TABLE_ROW_COL_DRKBLU = 2;
public final static int TABLE_ROW_COL_RED    = 3;
//---------------------------------------------------------------------------
// vector storing every row's color code (TABLE_ROW_COL_...)
//---------------------------------------------------------------------------
protected Vector ColorArray = new Vector(0,1);
/**
 * Number of leading rows rendered disabled; the starting value of 0 leaves every row enabled.
 */
private int nProtectedBlockSize = 0;
//---------------------------------------------------------------------------
// store row's state
//---------------------------------------------------------------------------
public void addRow(int nCol)
{
	// Appends a code for a new last row; the argument is a colour code, not a column.
	ColorArray.addElement(new Integer(nCol));
} // addRow
//---------------------------------------------------------------------------
public void insertRow(int nCol,int nRow)
{
	// Inserts before position nRow and shifts later codes down by one, so they stay aligned with
	// rows inserted in the table.
	ColorArray.insertElementAt(new Integer(nCol),nRow);
} // insertRow
//---------------------------------------------------------------------------
public void removeRow(int nRow)
{
	ColorArray.removeElementAt(nRow);
} // removeRow
//---------------------------------------------------------------------------
public void setRowAt(int nCol, int nRow)
{
	ColorArray.setElementAt(new Integer(nCol),nRow);
} // setRowAt
//---------------------------------------------------------------------------
// read state
//---------------------------------------------------------------------------
public int elementAt(int nRow)
{
	Integer Help = (Integer)ColorArray.elementAt(nRow);

	return Help;
} // elementAt
//---------------------------------------------------------------------------
public void deleteAll()
//---------------------------------------------------------------------------
{
    ColorArray.removeAllElements();
}
//---------------------------------------------------------------------------
public void SetProtectedBlock(int nSize)
//---------------------------------------------------------------------------
{
    // Negative sizes are ignored and the previous size is kept.
    if (nSize >= 0) nProtectedBlockSize = nSize;
}
//---------------------------------------------------------------------------
public int GetProtectedBlockSize()
//---------------------------------------------------------------------------
{
    return nProtectedBlockSize;
}
//---------------------------------------------------------------------------
// Overridden method 
//---------------------------------------------------------------------------
public Component getTableCellRendererComponent(JTable  table,
	                                           Object  value, 
                                               boolean isSelected,
										       boolean isFocused,
                                               int     row,
										       int     column)
//---------------------------------------------------------------------------
{
  // reach the cell's component
  Component component = super.getTableCellRendererComponent
                        (table,value,isSelected,isFocused,row,column);
  // switch row's foreground color
  Integer Help = (Integer)ColorArray.elementAt(row);
  // The code is read after super has set the selection colours, so the row colour replaces the
  // selection foreground even on selected rows; a row index past the end of the Vector throws
  // ArrayIndexOutOfBoundsException.
  switch (Help)
  {
	case TABLE_ROW_COL_GREEN:
		component.setForeground(ColorGreen);
		break;
	case TABLE_ROW_COL_DRKBLU:
		component.setForeground(ColorDrkBlu);
		break;
	case TABLE_ROW_COL_RED:
		component.setForeground(Color.red);
		break;
	case TABLE_ROW_COL_BLACK:
	// Codes outside 0 to 3 fall back to black.
	default:
		component.setForeground(Color.black);
		break;
   } // eos
   // rows of the protected block are shown disabled unless selected
   if(isSelected || row >= nProtectedBlockSize)
   {
	 // Both branches set the enabled state because the same label is reused for every cell; for
	 // example, with a block size of 3, rows 0 to 2 are disabled unless selected and rows from 3
	 // onward are enabled.
	 component.setEnabled(true);
   } // if
   else
   {
     component.setEnabled(false);
   } // else
   return component;
} // getTableCellRendererComponent
}
