package pritenix.webomt.client.gui.editor;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.FilterProfile;

/**
 * Read-only table of SequenceElements, one per row, with seven fixed columns all painted by the
 * shared SequenceTableCellRenderer.
 */
public class SequenceView extends JTable {
  /**
   * String to get data from the subdirectory of another database.
   */
  public static final String DB_SEPARATOR = "/";

  /**
   * The same object as every other view's renderer, see SequenceTableCellRenderer.GetInstance.
   */
  private SequenceTableCellRenderer MyRenderer; // cell renderer shared by all columns

  /**
   * Standard constructor. Builds an empty table with seven columns.
   */

  public SequenceView () {
    Init();
  } /* endmethod */

  /**
   * Constructor with a given array of elements. Builds a table with the size of
   * n x 7 for n elements.
   * 
   * @param aElements
   *          Array of elements.
   */

  public SequenceView (SequenceElement[] aElements) {
    Init();
    SetElements (aElements);
  } /* endmethod */

  public void AddListSelectionListener (ListSelectionListener Listener) {
    getSelectionModel().addListSelectionListener (Listener);
  } /* endmethod */

  /**
   * Adds a new mouse listener to the component.
   * 
   * @param MouseList
   *          The mouse listener that should be added.
   */

  public void AddMouseListener (MouseListener MouseList) {
    if (MouseList != null) {
      this.addMouseListener (MouseList);
    } /* endif */
  } /* endmethod */

  /**
   * Returns all displayed elements.
   * 
   * @return The displayed elements.
   */

  public SequenceElement[] GetElements () {
    // Any column would do because each row stores the same element in all seven cells; column 2 is
    // read here.
    TableModel Model = this.getModel();
    int nListLengh = Model.getRowCount();
    SequenceElement[] aElements = new SequenceElement[nListLengh];
    int nElemCounter; // counter for looping over all elements
    for (nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++) {
      aElements[nElemCounter] = (SequenceElement) Model.getValueAt (nElemCounter, 2);
    } /* endfor */
    return aElements;
  } /* endmethod */

  /**
   * Returns the currently selected element.
   * 
   * @return The currently selected element (null if no element is selected).
   */

  public Object GetSelectedElement () {
    DefaultTableModel Model = (DefaultTableModel) getModel();
    // getSelectedRow returns -1 when nothing is selected, which yields null.
    int nIndex = getSelectedRow();
    Object Element = null;
    if ((nIndex >= 0) && (Model.getRowCount() > 0)) {
      Element = Model.getValueAt (nIndex, 0);
    } /* endif */
    return Element;
  } /* endmethod */

  /**
   * Returns the currently selected elements.
   * 
   * @return The selected elements. If no elements are selected, an empty array
   *         will be returned.
   */

  public Object[] GetSelectedElements () {
    DefaultTableModel Model = (DefaultTableModel) getModel();
    // When nothing is selected, getSelectedRows gives an empty array, so an empty array is
    // returned.
    int[] anIndexList = this.getSelectedRows();
    Object[] aElements = null;
    if (anIndexList != null) {
      aElements = new Object[anIndexList.length];
      for (int nIndex = 0; nIndex < anIndexList.length; nIndex++) {
        aElements[nIndex] = Model.getValueAt (anIndexList[nIndex], 0);
      } /* endfor */
    } /* endif */
    return aElements;
  } /* endmethod */

  /**
   * Replaces all displayed elements by the given ones.
   * 
   * @param aElements
   *          The new elements.
   */
  public void SetElements (SequenceElement[] aElements) {
    DefaultTableModel Model = (DefaultTableModel) getModel();
    ClearTable(); /* Table is cleard to be filled with new values. */
    // A null array only clears the table.
    if (aElements != null) {
      for (int nElemCounter = 0; nElemCounter < aElements.length; nElemCounter++) {
        // Every cell of a row holds the same element. The renderer derives each column from it,
        // and the getters read from column 0 or 2.
        Object[] RowObj = new Object[7]; /* Entry should have seven columns. */
        for (int nCount = 0; nCount < 7; nCount++) {
          RowObj[nCount] = aElements[nElemCounter];
        } /* endfor */
        Model.addRow (RowObj); /* New line is added. */
      } /* endfor */
    } /* endif */
  } /* endmethod */

  /**
   * Adds a single element to the display.
   * 
   * @param NewElement
   *          Element, that should be added to the display.
   */

  public void AddElementToList (SequenceElement NewElement) {
    // Unlike SetElements, null is rejected here rather than skipped.
    if (NewElement == null) {
      throw new NullPointerException ("SequenceView.AddElementToList(): the element is null.");
    } /* endif */
    DefaultTableModel Model = (DefaultTableModel) getModel();
    Object[] RowObj = new Object[7]; /* Entry should have seven columns. */
    for (int nCount = 0; nCount < 7; nCount++) {
      RowObj[nCount] = NewElement;
    } /* endfor */
    Model.addRow (RowObj); /* New line is added. */
  } /* endmethod */

  /**
   * Removes all currently selected elements from the display.
   */

  public void RemoveSelectedElements () {
    DefaultTableModel Model = (DefaultTableModel) getModel();
    // getSelectedRows is in ascending order. With rows 1 and 3 selected, removing row 1 first
    // would shift row 3 to index 2, so the loop runs backwards.
    int[] anIndexList = this.getSelectedRows(); /* list of rows to remove */
    /* Rows are deleted from the end to avoid subsequent corruption of the table data. */
    for (int nIndex = anIndexList.length - 1; nIndex >= 0; nIndex--) {
      Model.removeRow (anIndexList[nIndex]);
    } /* endfor */
  } /* endmethod */

  /**
   * Removes all data displayed in the table.
   */

  public void ClearTable () {
    DefaultTableModel Model = (DefaultTableModel) getModel();
    // The row count is read once, and the loop removes from the last index down; for three rows
    // that is index 2, then 1, then 0.
    int nListLengh = Model.getRowCount();
    int nElemCounter; /* counter for looping through the rows of the table */
    for (nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++) {
      /*
       * Rows are deleted from the end to avoid subsequent corruption of the
       * table data.
       */
      Model.removeRow (nListLengh - 1 - nElemCounter);
    } /* endfor */
  } /* endmethod */

  /**
   * @see javax.swing.JTable#isCellEditable(int, int)
   */

  public boolean isCellEditable (int nRow, int nColumn) {
    // No cell ever opens an editor; the view only displays.
    return false;
  } /* endmethod */

  /**
   * Forwards to the shared renderer, so the profiles apply to every SequenceView; nothing is
   * repainted here.
   */
  public void SetFilterProfiles(FilterProfile[] aFilters){
    MyRenderer.SetFilterProfiles(aFilters);
  } // endmethod
  
  /**
   * Constructs widgets and shows them.
   */

  private void Init () {
    setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION); /*
                                                                         * Several
                                                                         * elements
                                                                         * in
                                                                         * the
                                                                         * table
                                                                         * should
                                                                         * be
                                                                         * selectable.
                                                                         */
    this.getTableHeader().setReorderingAllowed (false); /* Table columns are not movable. */
    this.getTableHeader().setResizingAllowed (false); /*
                                                         * Table columns have a
                                                         * fixed size.
                                                         */
    this.setShowVerticalLines (false);
    this.setGridColor (Color.black);
    this.setRowHeight (25);

    /*
     * A new model with seven unlabeled columns is created.
     */
    DefaultTableModel DataModel = new DefaultTableModel();
    int nCount; /* counter for looping through the seven columns of the table */
    // All seven columns must be in the model before setModel, because the column model is built
    // from it and getColumn(0) to getColumn(6) below depend on them.
    for (nCount = 0; nCount < 7; nCount++) {
      DataModel.addColumn ("");
    } /* endfor */
    this.setModel (DataModel);

    /*
     * This cell renderer is used to change the visio of element of the
     * different types in the table.
     */
    MyRenderer = SequenceTableCellRenderer.GetInstance();
    /*
     * get the ColumnModel associated with the table and set column sizes.
     */
    this.getColumnModel().setColumnMargin (0); /* no margins between columns */
    // Columns 0, 4, 5 and 6 have equal minimum and maximum widths, and column 1 ranges only from
    // 25 to 30, so columns 2 and 3 absorb width changes.
    this.getColumnModel().getColumn (0).setMinWidth (20);
    this.getColumnModel().getColumn (0).setMaxWidth (20);
    this.getColumnModel().getColumn (0).setPreferredWidth (20); /*
                                                                  * size of
                                                                  * column
                                                                  * "Type"
                                                                  */
    this.getColumnModel().getColumn (0).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (1).setMinWidth (25);
    this.getColumnModel().getColumn (1).setMaxWidth (30);
    this.getColumnModel().getColumn (1).setPreferredWidth (25); /*
                                                                  * size of
                                                                  * column
                                                                  * "Row Number"
                                                                  */
    this.getColumnModel().getColumn (1).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (2).setMinWidth (80);
    this.getColumnModel().getColumn (2).setPreferredWidth (180); /*
                                                                   * size of
                                                                   * column "Name"
                                                                   */
    this.getColumnModel().getColumn (2).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (3).setMinWidth (50);
    this.getColumnModel().getColumn (3).setPreferredWidth (120); /*
                                                                   * size of
                                                                   * column
                                                                   * "Filter Profile"
                                                                   */
    this.getColumnModel().getColumn (3).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (4).setMinWidth (30);
    this.getColumnModel().getColumn (4).setMaxWidth (30);
    this.getColumnModel().getColumn (4).setPreferredWidth (30); /*
                                                                  * size of
                                                                  * column
                                                                  * "jobs"
                                                                  */
    this.getColumnModel().getColumn (4).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (5).setMinWidth (30);
    this.getColumnModel().getColumn (5).setMaxWidth (30);
    this.getColumnModel().getColumn (5).setPreferredWidth (30); /*
                                                                  * size of
                                                                  * column
                                                                  * "pipe"
                                                                  */
    this.getColumnModel().getColumn (5).setCellRenderer (MyRenderer);
    this.getColumnModel().getColumn (6).setMinWidth (30);
    this.getColumnModel().getColumn (6).setMaxWidth (30);
    this.getColumnModel().getColumn (6).setPreferredWidth (30); /*
                                                                  * size of
                                                                  * column
                                                                  * "visibility"
                                                                  */
    this.getColumnModel().getColumn (6).setCellRenderer (MyRenderer);
    // Must stay last: the header setup above calls getTableHeader(), which returns null after
    // this.
    this.setTableHeader(null);        /* Table header is invisible. */
  } /* endmethod */

}
