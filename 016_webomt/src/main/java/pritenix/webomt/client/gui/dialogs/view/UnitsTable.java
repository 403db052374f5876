/*
 * Shows the units available for one quantity type in a read-only three-column table: a "*" marker
 * for the chosen unit, the unit name, and its decimal places. SetDefaultTable clears the rows and
 * refills them for the type, using the converter's list of equal units, a fixed angle list, or the
 * user-defined unit array. GetDefaultDecimalPlaces supplies the decimal places, preferring the map
 * set by SetUserDezimalPlaces over built-in defaults. SetTable first builds that default table and
 * then overlays the user's saved settings for the type. The map and the user-defined units must
 * therefore be set before SetTable or SetDefaultTable is called, or they are not reflected.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import pritenix.tools.unit.PhysicalUnitConverter;
import pritenix.webomt.data.user.UserUnitSettings;

/**
 * The table keeps two pieces of state: the per-type decimal-place overrides and the user-defined
 * unit names. Both are read only while rows are being built.
 */
public class UnitsTable extends JTable {
    public UnitsTable() {
        // Installs the three-column DefaultTableModel. Every other method casts getModel() to
        // DefaultTableModel, so this must run before any of them.
        Init();
    }

    /**
     * For each setting of the requested type, the unit is matched exactly against column 1. The
     * setting's decimal places are then written to column 2 as an Integer, where the default build
     * wrote a String. Example: type 1 with setting {unit "in/s", decimals 3, default} gives row
     * "in/s" the values "*" and 3, and the "mm/s" row loses its marker. Settings are applied in
     * list order, so a later default setting wins over an earlier one. A setting whose unit has no
     * row is ignored.
     */
    public void SetTable(int nQuantityType, List UserSettings)
     /* Descrip : Create table content
     * Retval : none*/
    {
        // A null list is rejected outright. An empty list simply leaves the default table
        // unchanged.
        if (UserSettings == null) {
            throw new NullPointerException("UnitsTable.SetTable(): user settings are null!");
        }

        // Rebuilding first discards any overlay from an earlier call, so the rows reflect only
        // this list.
        SetDefaultTable(nQuantityType);

        Iterator UnitsIterator = UserSettings.iterator();
        while (UnitsIterator.hasNext()) {
            UserUnitSettings UserSetting = (UserUnitSettings) UnitsIterator.next();
            if (UserSetting.getType() == nQuantityType) {
                DefaultTableModel DataModel = (DefaultTableModel) this.getModel();
                for (int nRowIndex = 0; nRowIndex < DataModel.getRowCount(); nRowIndex++) {
                    // The comparison is case-sensitive and exact. A unit spelled differently from
                    // the converter's name never matches.
                    if (UserSetting.getUnit().equals(DataModel.getValueAt(nRowIndex, 1))) {
                        DataModel.setValueAt(new Integer(UserSetting.getDecimalPlaces()), nRowIndex, 2);
                        // Type 4 (user-defined units) is excluded, so its rows never receive a
                        // marker.
                        if (UserSetting.isDefaultUnit() && (UserSetting.getType() != 4)) {
                            // Clearing every marker before setting the new one keeps at most one
                            // "*" in the table.
                            for (int nRows = 0; nRows < DataModel.getRowCount(); nRows++) {
                                DataModel.setValueAt("", nRows, 0);
                            }
                            DataModel.setValueAt("*", nRowIndex, 0);
                        } else {
                            // A non-default setting clears its own row's marker. If that row is
                            // the base unit and no default setting follows, no row stays marked.
                            DataModel.setValueAt("", nRowIndex, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null argument is ignored and the previous map is kept. Keys are compared as Integer
     * quantity types, and each value's toString() must parse as an int. Rows already in the table
     * are not updated until the table is rebuilt.
     */
    public void SetUserDezimalPlaces(HashMap UserDezimalPlaces)
     /* Descrip : Set user decimal places
     * Param   : UserDezimalPlaces  - Decimal places per quantity type
     * Retval  : none */
    {
        if (UserDezimalPlaces != null) {
            this.UserDezimalPlaces = UserDezimalPlaces;
        }
    }

    /**
     * A null argument is ignored. The array is read only by quantity type 4 in SetDefaultTable.
     */
    public void SetUserDefinitionUnits(String[] aszUserDefinitionUnit)
    {
      if (aszUserDefinitionUnit != null) {
        this.aszUserDefinitionUnit = aszUserDefinitionUnit;
      }
    }

    /**
     * Most cases follow one pattern. They ask the converter for the units equal to the type's base
     * unit and add one row per unit, marking the base unit with "*". If the converter returns
     * null, they add a single marked row for the base unit. Types outside 0..13 match no case and
     * leave the table empty.
     */
    public void SetDefaultTable(int nQuantityType)
     /* Descrip : Fill table with default values
     * Param   : nQuantityType - One of the quantity types
     * Retval  : none*/
    {
        Vector UnitsVector;
        // One array is reused for every row. This is possible because
        // DefaultTableModel.addRow(Object[]) copies the values into a new row Vector.
        Object[] aRowObject = new String[3];
        DefaultTableModel DataModel = (DefaultTableModel) this.getModel();

        // Clearing first keeps rows from accumulating across repeated calls.
        ClearTable();

        // The converter is initialized lazily here, because GetEqualUnits is called next.
        if (!PhysicalUnitConverter.IsInitialized()) {
          PhysicalUnitConverter.Init();
        }

        switch (nQuantityType) {
            case 0:
                UnitsVector = PhysicalUnitConverter.
                        GetEqualUnits("m/s^2", false);
                // A null list means the converter returned no equivalents. The base unit alone is
                // shown, already marked as the default.
                if (UnitsVector == null) {
                    //Update the DataModel and assign the added data to the elements of aRowObject
                    aRowObject[0] = "*";
                    aRowObject[1] = "m/s^2";
                    aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                            0));
                    DataModel.addRow(aRowObject);
                } else {
                    for (int nUnitIndex = 0;
                                 nUnitIndex < UnitsVector.size(); nUnitIndex++) {
                        // A row is marked only if the converter's list contains the base-unit
                        // string exactly. If it does not, no row is marked.
                        if (UnitsVector.elementAt(nUnitIndex).equals("m/s^2")) {
                            aRowObject[0] = "*";
                        } else {
                            aRowObject[0] = "";
                        }
                        aRowObject[1] = UnitsVector.elementAt(
                                nUnitIndex);
                        aRowObject[2] = Integer.toString(
                                GetDefaultDecimalPlaces(
                                        0));
                        DataModel.addRow(aRowObject);
                    }
                }
                break;
            case 1:
                UnitsVector = PhysicalUnitConverter.
                        GetEqualUnits("mm/s", false);
                if (UnitsVector == null) {
                    aRowObject[0] = "*";
                    aRowObject[1] = "mm/s";
                    aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                            1));
                    DataModel.addRow(aRowObject);
                } else {
                    for (int nUnitIndex = 0;
                         nUnitIndex < UnitsVector.size(); nUnitIndex++) {
                        if (UnitsVector.elementAt(nUnitIndex).equals("mm/s")) {
                            aRowObject[0] = "*";
                        } else {
                            aRowObject[0] = "";
                        }
                        aRowObject[1] = UnitsVector.elementAt(
                                nUnitIndex);
                        aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                                1));
                        DataModel.addRow(aRowObject);
                    }
                }
                break;
          case 2:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("um", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "um";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  2));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("um")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    2));
                DataModel.addRow(aRowObject);
              }
            }
            break;

          case 3:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("\u00b0C", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "\u00b0C";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  3));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("\u00b0C")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    3));
                DataModel.addRow(aRowObject);
              }
          }
            break;
          // User-defined units come from aszUserDefinitionUnit and are never marked. With the
          // initial empty array, this type produces no rows.
          case 4:
            for (int nUnitIndex = 0; nUnitIndex < aszUserDefinitionUnit.length;
                nUnitIndex++) {
              aRowObject[0] = "";
              aRowObject[1] = aszUserDefinitionUnit[nUnitIndex];
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  4));
              DataModel.addRow(aRowObject);
            }
            break;
          case 5:
            // The remaining converter-backed cases differ from cases 0 to 3 only in their
            // base-unit string and the type passed to GetDefaultDecimalPlaces.
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("RPM", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "RPM";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  5));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("RPM")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    5));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 6:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits(
                "dBsv/dBn/dBcav", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "dBsv/dBn/dBcav";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  6));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals(
                    "dBsv/dBn/dBcav")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    6));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 7:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("kW", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "kW";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  7));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("kW")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    7));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 8:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("Hz", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "Hz";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  8));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("Hz")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    8));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 9:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("ms", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "ms";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  9));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("ms")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    9));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 10:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("-", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "-";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  10));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("-")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    10));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          // Type 11 uses the same "ms" units as type 9. Its decimal places are looked up under key
          // 11, so the two types can be formatted differently.
          case 11:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits("ms", false);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "ms";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  11));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("ms")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    11));
                DataModel.addRow(aRowObject);
              }
            }
            break;
          case 12:
            // Fixed list of angle units, not taken from the converter
            UnitsVector = new Vector(0, 1);
            UnitsVector.addElement("\u00b0");
            UnitsVector.addElement("Deg");
            for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                 nUnitIndex++) {
              if (UnitsVector.elementAt(nUnitIndex).equals("\u00b0")) {
                aRowObject[0] = "*";
              } else {
                aRowObject[0] = "";
              }
              aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  12));
              DataModel.addRow(aRowObject);
            }
            break;
          // This is the only case that calls the three-argument GetEqualUnits overload, passing
          // true as the extra argument.
          case 13:
            UnitsVector = PhysicalUnitConverter.GetEqualUnits(
                "g", false, true);
            if (UnitsVector == null) {
              aRowObject[0] = "*";
              aRowObject[1] = "g";
              aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                  13));
              DataModel.addRow(aRowObject);
            } else {
              for (int nUnitIndex = 0; nUnitIndex < UnitsVector.size();
                   nUnitIndex++) {
                if (UnitsVector.elementAt(nUnitIndex).equals("g")) {
                  aRowObject[0] = "*";
                } else {
                  aRowObject[0] = "";
                }
                aRowObject[1] = UnitsVector.elementAt(nUnitIndex);
                aRowObject[2] = Integer.toString(GetDefaultDecimalPlaces(
                    13));
                DataModel.addRow(aRowObject);
              }
            }
            break;
        }
    }

    /**
     * A user override for the type, if present, wins. Otherwise the built-in default is 0 for
     * types 3, 5, 6 and 7, and 2 for the other types from 0 to 13. Any other type returns -1.
     * Example: with the map {5 -> "1"}, type 5 returns 1 instead of 0. A value whose text is not
     * an integer makes Integer.parseInt throw NumberFormatException.
     */
    public int GetDefaultDecimalPlaces(int nQuantityType)
     /* Descrip : Returns default decimal places for quantity.
     *             User settings are not changed.
     * Param   : nQuantityType - One of the quantity types
     * Retval  : Decimal places for quantity.*/
    {
        int nReturn = -1;

        // Lookup uses an Integer key. An entry stored under a Long or String key with the same
        // number is not found.
        if (UserDezimalPlaces.containsKey(new Integer(nQuantityType))) {
            nReturn = Integer.parseInt(UserDezimalPlaces.get(new Integer(
                    nQuantityType)).toString());
        } else {
            switch (nQuantityType) {
                case 0:
                    nReturn = 2;
                    break;
                case 1:
                    nReturn = 2;
                    break;
                case 2:
                    nReturn = 2;
                    break;
                case 3:
                    nReturn = 0;
                    break;
                case 4:
                    nReturn = 2;
                    break;
                case 5:
                    nReturn = 0;
                    break;
                case 6:
                    nReturn = 0;
                    break;
                case 7:
                    nReturn = 0;
                    break;
                case 8:
                    nReturn = 2;
                    break;
                case 9:
                    nReturn = 2;
                    break;
                case 10:
                    nReturn = 2;
                    break;
                case 11:
                    nReturn = 2;
                    break;
                case 12:
                    nReturn = 2;
                    break;
                case 13:
                    nReturn = 2;
                    break;
            }
        }

        return nReturn;
    }

    /**
     * Returns the same base unit that SetDefaultTable marks for each type. Type 4 and unknown
     * types return "". Types 9 and 11 both return "ms".
     */
    public String GetBaseUnit(int nQuantityType)
     /* Descrip : Returns base unit for a quantity.
     * Param   : nQuantityType - One of the quantity types
     * Retval  : Base unit.*/
    {
        String szReturn = "";

        switch (nQuantityType) {
            case 0:
                szReturn = "m/s^2";
                break;
            case 1:
                szReturn = "mm/s";
                break;
            case 2:
                szReturn = "um";
                break;
            case 3:
                szReturn = "\u00b0C";
                break;
            case 4:
                szReturn = "";
                break;
            case 5:
                szReturn = "RPM";
                break;
            case 6:
                szReturn = "dBsv/dBn/dBcav";
                break;
            case 7:
                szReturn = "kW";
                break;
            case 8:
                szReturn = "Hz";
                break;
            case 9:
                szReturn = "ms";
                break;
            case 10:
                szReturn = "-";
                break;
            case 11:
                szReturn = "ms";
                break;
            case 12:
                szReturn = "\u00b0";
                break;
            case 13:
                szReturn = "g";
                break;
        }

        return szReturn;
    }

    /**
     * Indices refer to the model, not the view. An out-of-range row throws
     * ArrayIndexOutOfBoundsException from DefaultTableModel. Column 2 holds a String after
     * SetDefaultTable, but an Integer where SetTable has overwritten it.
     */
    public Object GetModelValueAt(int nRow, int nColumn)
        throws ArrayIndexOutOfBoundsException
    /* Descrip : Get table content
     * Param   : nRow    - Row index of table
     *             nColumn - Column index of table
     * Retval : The value of a table cell*/
    {
        return getModel().getValueAt(nRow, nColumn);
    }

    public void ClearTable()
     /* Descrip : Removes all data from the table.
     * Retval  : none*/
    {
        //Clear the table
        DefaultTableModel Model = (DefaultTableModel) getModel();
        // The row count is captured once and rows are removed from the last one down, so the
        // indices still to be removed never shift. Example: with 3 rows it removes indices 2, 1
        // and 0.
        int nListLengh = Model.getRowCount();
        for (int nElemCounter = 0; nElemCounter < nListLengh; nElemCounter++) {
            Model.removeRow(nListLengh - 1 - nElemCounter);
        }
    }

    /**
     * Rows are filled only in code, so every cell, including the decimal-places column, is blocked
     * from user editing.
     */
    @Override
    public boolean isCellEditable(int nRow, int nColumn)
     /* Descrip : Defines editable cells
     * Param   : nRow    - Row index of table
     *             nColumn - Column index of table
     * Retval  : always false*/
    {
        return false;
    }

    /**
     * Column reordering is disabled, so view column positions always equal the model columns 0 to
     * 2 that the other methods address.
     */
    private void Init() {
        //Set table attributes
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.getTableHeader().setReorderingAllowed(false);
        this.setShowVerticalLines(false);
        this.setShowHorizontalLines(true);
        // Zero horizontal and one pixel of vertical spacing pair with the horizontal-only grid
        // lines set above.
        setIntercellSpacing(new Dimension(0, 1));
        DefaultTableModel DataModel = new DefaultTableModel();
        for (int nColumn = 0; nColumn < COLUMN_NUMBER; nColumn++) {
            // Header titles are left blank here; the header cells are drawn by
            // DefaultUnitsTableHeaderCellRenderer, set below.
            DataModel.addColumn("");
        }
        setModel(DataModel);

        //Set attributes (width) and renderer for each column
        DefaultUnitsTableCellRenderer CellRenderer = new
                DefaultUnitsTableCellRenderer();
        DefaultUnitsTableHeaderCellRenderer HeaderRenderer = new
                DefaultUnitsTableHeaderCellRenderer();
        // Column 0 (marker) is narrow, column 1 (unit) is medium, and column 2 (decimal places)
        // takes the rest. One renderer instance is shared by all three columns.
        for (int nColumn = 0; nColumn < COLUMN_NUMBER; nColumn++) {
            TableColumn ColumnOfModel = this.getColumnModel().getColumn(
                    nColumn);
            switch (nColumn) {
                case 0:
                    ColumnOfModel.setPreferredWidth(15);
                    ColumnOfModel.setHeaderRenderer(HeaderRenderer);
                    ColumnOfModel.setCellRenderer(CellRenderer);
                    break;
                case 1:
                    ColumnOfModel.setPreferredWidth(80);
                    ColumnOfModel.setHeaderRenderer(HeaderRenderer);
                    ColumnOfModel.setCellRenderer(CellRenderer);
                    break;
                case 2:
                    ColumnOfModel.setPreferredWidth(400);
                    ColumnOfModel.setHeaderRenderer(HeaderRenderer);
                    ColumnOfModel.setCellRenderer(CellRenderer);
                    break;
            }
        }
    }

    /**
     * Decimal-place overrides keyed by Integer quantity type. It starts empty, so the built-in
     * defaults apply until SetUserDezimalPlaces replaces it.
     */
    HashMap UserDezimalPlaces = new HashMap();
    /**
     * Starts as an empty array, so quantity type 4 yields no rows until SetUserDefinitionUnits
     * supplies names.
     */
    String[] aszUserDefinitionUnit = new String[0];
    /**
     * Init's width and renderer switch covers only columns 0 to 2. Columns added by raising this
     * count would get neither setting.
     */
    private static final int COLUMN_NUMBER = 3;
}
