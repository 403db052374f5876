package pritenix.print.report;

import javax.swing.table.AbstractTableModel;

/**
 * This is a utility class used for simple creation of a data model for a
 * report table.
 */


public class ReportTableModel extends AbstractTableModel
  {
  /**
   * Both arrays are kept by reference, not copied, so setValueAt writes into the caller's array.
   * Every data row needs at least as many entries as there are headers.
   */
  private String[]    aszHeaders;
  private Object[][]  aData;

  // Overridden from Model

  public int getColumnCount()         { return aszHeaders.length;  }
  public int getRowCount()            { return aData.length;       }
  public Object getValueAt(int nRow, int nColumn)  { return aData[nRow][nColumn]; }

  // Overridden to get column names

  public String getColumnName(int nColumn)    { return aszHeaders[nColumn]; }

  // Column class is taken from the first row; empty tables fall back to Object
  public Class getColumnClass(int nColumn)
    {
    if (aData.length == 0 || getValueAt(0, nColumn) == null) { return Object.class; }
    return getValueAt(0, nColumn).getClass();
    }

  // Overridden to return false
  
  public boolean isCellEditable(int nRow, int nColumn)
    {
    // Disable editing
    return false;
    }

  // Overridden to set value

  public void setValueAt(Object ValueObj, int nRow, int nColumn)
    {
    aData[nRow][nColumn] = ValueObj;
    }

  //===========================================================================

  public ReportTableModel (String[]   aszHeaders,
                           Object[][] aData)
    {
    // Check if data is valid
    if (aszHeaders == null)
      { throw new NullPointerException("ReportTableModel.init: header null."); }
    if (aData == null)
      { throw new NullPointerException("ReportTableModel.init: data null."); }

    this.aszHeaders = aszHeaders;
    this.aData   = aData;
    }
  }
