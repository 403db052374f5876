/*
 * Lets a cell value carry a border, either overall or per row and column.
 */
package pritenix.components.renderer;

import javax.swing.border.Border;

public interface CellBorder {
  public void setBorder(Border Bord, int Row, int Column);
  public void setBorder(Border Bord);
  public Border getBorder(int Row, int Column);
  public Border getBorder();
}
