/*
 * Renders table cells whose values are CellData wrappers holding a JComponent, returning that
 * component as the cell. Unfocused cells without a border get the column border or a small empty
 * padding. Selected cells return the recoloured result of ToolClass.CloneBySerialization instead
 * of the stored component.
 */
package pritenix.components.renderer;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import pritenix.tools.general.ToolClass;

public class BorderCellRenderer extends JComponent implements TableCellRenderer {

  private Border NoFocusBorder = new EmptyBorder(1, 2, 1, 2);
  private Border ColumnBorder;

  public BorderCellRenderer() {
    setOpaque(true);
  }

  /**
   * @see TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
   */
  @Override
public Component getTableCellRendererComponent(JTable ReportTable, Object CellValue, boolean bIsSelected, boolean bHasFocus, int nRow, int nColumn) {
    // Each cell value must be a CellData whose object is a JComponent, or the casts throw
    // ClassCastException; a null value throws NullPointerException.
    JComponent CellObj = (JComponent) ((CellData)CellValue).getObject();
    JComponent CloneCell = null;

    // The border is set on the stored component and only when it has none, so it persists after
    // the first call.
    if ((!bHasFocus) && (CellObj.getBorder() == null)){
      if (ColumnBorder != null) {
        CellObj.setBorder(ColumnBorder);
      }
      else {
        CellObj.setBorder(NoFocusBorder);
      }
    }

    if (bIsSelected) {
      CloneCell = (JComponent) ToolClass.CloneBySerialization(CellObj);
      CloneCell.setForeground(ReportTable.getSelectionForeground());
      CloneCell.setBackground(ReportTable.getSelectionBackground());
    } else {
      CellObj.setForeground(CellObj.getForeground());
      CellObj.setBackground(CellObj.getBackground());
    }
    return (CloneCell == null ? CellObj : CloneCell);
  }

  /**
   * Setzt den Default-Border für diese Spalte
   *
   * @param Bord
   */
  public void SetColumnBorder(Border Bord) {
    ColumnBorder = Bord;
  }

  /**
   * Liefert den Default-Border für diese Spalte
   *
   * @return Border
   */
  public Border GetColumnBorder() {
    return ColumnBorder;
  }
}
