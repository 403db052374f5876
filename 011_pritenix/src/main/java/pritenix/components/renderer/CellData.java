/*
 * Pairs a table cell's object with one border, forming the value that BorderCellRenderer unwraps
 * through getObject. Both the object and the border can be replaced after construction, and either
 * may be null.
 */
package pritenix.components.renderer;

import javax.swing.border.Border;

public class CellData implements CellBorder {

  private Object Obj;
  private Border Bord;

  public CellData(Object Obj, Border Bord) {
    this.Obj = Obj;
    this.Bord = Bord;
  }

  public void setObject(Object Obj) {
    this.Obj = Obj;
  }

  public Object getObject() {
    return Obj;
  }

  /** @see java.lang.Object#toString() */
  @Override
public String toString() {
    // Throws NullPointerException when the wrapped object is null.
    return Obj.toString();
  }

  /**
   * @see pritenix.components.renderer.CellBorder#setBorder(Border, int, int)
   */
  public void setBorder(Border Bord, int nRow, int nColumn) {
  }

  /**
   * @see pritenix.components.renderer.CellBorder#setBorder(Border)
   */
  public void setBorder(Border Bord) {
    this.Bord = Bord;
  }

  /**
   * @see pritenix.components.renderer.CellBorder#getBorder(int, int)
   */
  public Border getBorder(int nRow, int nColumn) {
    return null;
  }

  /**
   * @see pritenix.components.renderer.CellBorder#getBorder()
   */
  public Border getBorder() {
    return Bord;
  }
}
