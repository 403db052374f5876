/*
 * Shows a list of elements in a four-column Swing table where each row stores the same element
 * object in all four cells, so the column index alone decides what the shared cell renderer draws.
 * Init builds the model and column model by hand, giving each column its width, header renderer
 * and cell renderer, and the editor to column 1 only. SetElements, AddRow and ClearTable fill or
 * empty the model, while the Get methods read elements back from column 0.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.dnd.DragGestureEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.dndandedit.AbstractEditorDNDTable;

public class TextAndImageTable extends AbstractEditorDNDTable
{
  public TextAndImageTable(TableCellEditor Editor)
  {
    super(Editor);
    Init();
  }

  /**
   * Editing needs both the base class's permission and column 1, the name column that Init gives
   * the editor; the other columns stay read-only.
   */
  public boolean isCellEditable(int nRow, int nColumn)
  {
    boolean bSelected = super.isCellEditable(nRow, nColumn);
    boolean bColumn   = false;
    if (nColumn == INDEX_EDITABLE_COLUMN)
      bColumn = true;
    return bSelected && bColumn;
  }

  public void ClearTable()
  {
    try
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      int nListLengh = Model.getRowCount();
      for (int nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++)
      {
        // Removes from the last row backwards so each index still exists when it is used; with 3
        // rows the calls remove rows 2, 1 and 0.
        Model.removeRow(nListLengh-1-nElemCounter);
      }
    }
    catch(ClassCastException Exc)
    {
      // Reached only when the model is not a DefaultTableModel; the table is then left unchanged.
      Logger.error("", Exc);
    }
  }
  public void AddRow(Object NewElement)
  {
    try
    {
      if (NewElement != null)
      {
        DefaultTableModel Model = (DefaultTableModel)getModel();
        // A null element adds no row; otherwise the element fills every column so each column's
        // renderer can pull its own field from the same object.
        Object[] RowObj         = new Object[COLUMN_COUNT];
        for (int nColumns = 0; nColumns < COLUMN_COUNT; nColumns++)
          RowObj[nColumns] = NewElement;
        Model.addRow(RowObj);
      }
    }
    catch(ClassCastException Exc)
    {
      Logger.error("",  Exc);
    }
  }

  public Object GetRow(int nRowIndex)
  {
    Object RowNode = null;
    // Returns the column 0 element, or null when the index is at or past the row count.
    if (nRowIndex < getModel().getRowCount())
      RowNode = getValueAt(nRowIndex, 0);
    return RowNode;
  }
  public void SetElements(Object[] aElements)
  {
    try
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      // Clearing first makes this replace the contents; a null array leaves the table empty, and
      // duplicates each get their own row.
      ClearTable();
      if (aElements != null)
      {
        for (int nElemCounter = 0; nElemCounter < aElements.length; nElemCounter++)
        {
          Object[] RowObj = new Object[COLUMN_COUNT];
          for (int nColumns = 0; nColumns < COLUMN_COUNT; nColumns++)
            RowObj[nColumns] = aElements[nElemCounter];
          Model.addRow(RowObj);
        }
      }
    }
    catch(ClassCastException Exc)
    {
      Logger.error("", Exc);
    }
  }
  public Object GetSelectedElement()
  {
    Object Element = null;
    try
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      int nIndex = getSelectedRow();
      if (nIndex >= 0)
        Element = Model.getValueAt(nIndex, 0);
    }
    catch(ClassCastException Exc)
    {
      Logger.error("", Exc);
    }
    return Element;
  }
  public Object[] GetSelectedElements()
  {
    // Starts empty so a failed cast or an empty selection returns a zero-length array, not null.
    Object[] aElements = new Object[0];
    try
    {
      DefaultTableModel Model = (DefaultTableModel)getModel();
      int[] anIndexList = getSelectedRows();
      aElements = new Object[anIndexList.length];
      for (int nIndex = 0; nIndex < anIndexList.length; nIndex++)
      {
        aElements[nIndex] = Model.getValueAt(anIndexList[nIndex], 0);
      }
    }
    catch(ClassCastException Exc)
    {
      Logger.error("", Exc);
    }
    return aElements;
  }
  public Object[] GetElements()
  {
    TableModel Model   = getModel();
    int nListLenght    = Model.getRowCount();
    Object[] aElements = null;
    // Unlike GetSelectedElements, an empty table yields null rather than an empty array, so
    // callers must check for null.
    if (nListLenght > 0)
    {
      aElements = new Object[nListLenght];
      for (int nElemCounter = 0; nElemCounter < nListLenght; nElemCounter++)
      {
        aElements[nElemCounter] = Model.getValueAt(nElemCounter, 0);
      }
    }
    return aElements;
  }
  /**
   * Does nothing on a drag gesture; Init also turns off Swing's own drag support.
   */
  protected void InitDrag(DragGestureEvent Evt, int[] anDragRow)
  {

  }
  private void Init()
  {
    setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // Reordering is off so view column indices equal model indices, which the renderer's switch on
    // the column index relies on.
    getTableHeader().setReorderingAllowed(false);
    getTableHeader().setResizingAllowed(true);
    setShowVerticalLines(false);
    setShowHorizontalLines(false);
    setGridColor(Color.black);
    setRowHeight(20);
    setDragEnabled(false);

    //alle Tabellennamen in eine default model schreiben
    DefaultTableModel DataModel = new DefaultTableModel();
    for (int nColumn = 0; nColumn < COLUMN_COUNT; nColumn++)
      DataModel.addColumn("");
    setModel(DataModel);

    //Erzeuge ein neues ColumnModel
    DefaultTableColumnModel ColumnModelObj = new DefaultTableColumnModel();
    // Installing a fresh column model drops any columns created automatically from the model, so
    // only the columns built below are shown.
    setColumnModel(ColumnModelObj);

    //Erzeuge Spalten und fuege Daten hinzu
    TableHeaderRenderer HeaderRenderer = new TableHeaderRenderer();
    for (int nColumn = 0; nColumn < COLUMN_COUNT; nColumn++)
    {
      // Each column is tied to the model column of the same index; all share one header renderer
      // and the singleton cell renderer.
      TableColumn ColumnOfModel = new TableColumn(nColumn);
      switch (nColumn)
      {
      case 0:
        {
          ColumnOfModel.setPreferredWidth(25);
          ColumnOfModel.setMinWidth         (25);
          ColumnOfModel.setHeaderRenderer  (HeaderRenderer);
          ColumnOfModel.setCellRenderer    (TextAndImageTableCellRenderer.GetInstance());
        }
        break;
      case 1:
        {
          ColumnOfModel.setPreferredWidth(120);
          ColumnOfModel.setMinWidth         (30);
          ColumnOfModel.setCellEditor       (GetEditor());
          ColumnOfModel.setHeaderRenderer  (HeaderRenderer);
          ColumnOfModel.setCellRenderer    (TextAndImageTableCellRenderer.GetInstance());
        }
        break;
      case 2:
        {
          ColumnOfModel.setPreferredWidth(160);
          ColumnOfModel.setMinWidth         (30);
          ColumnOfModel.setHeaderRenderer  (HeaderRenderer);
          ColumnOfModel.setCellRenderer    (TextAndImageTableCellRenderer.GetInstance());
        }
        break;
      case 3:
        {
          ColumnOfModel.setPreferredWidth(120);
          ColumnOfModel.setMinWidth         (30);
          ColumnOfModel.setHeaderRenderer  (HeaderRenderer);
          ColumnOfModel.setCellRenderer    (TextAndImageTableCellRenderer.GetInstance());
        }
        break;
      }
      ColumnModelObj.addColumn(ColumnOfModel);
    }
    // With grid lines hidden, zero spacing lets the selection background run across the whole row
    // without gaps.
    setIntercellSpacing(new Dimension(0,0));
  }
  private Log Logger = LogFactory.getLog("omt");

  private final static int COLUMN_COUNT = 4;
  private final static int INDEX_EDITABLE_COLUMN = 1;
}
