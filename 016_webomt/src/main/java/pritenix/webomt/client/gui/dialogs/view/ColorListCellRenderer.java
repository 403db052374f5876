/*
 * Renders list and combo box cells as a color swatch. The label that the default renderer prepares
 * is kept for its selection colors and borders, and only its icon shows the color.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import pritenix.components.color.ColorIcon;

/**
 * Shows a Color item of a list or combo box as a color field without text.
 */
public class ColorListCellRenderer extends DefaultListCellRenderer
{
  /** The colors offered for text, in combo box order. */
  public static final Color[] DEFAULTCOLORS =
  {
    Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white, Color.red, Color.pink,
    Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue, Color.magenta
  };

  public Component getListCellRendererComponent(JList   list,
                                                Object  value,
                                                int     nIndex,
                                                boolean bIsSelected,
                                                boolean bHasFocus)
  {
    // An empty string is passed as the value, so no text is set while selection and focus styling
    // still apply.
    super.getListCellRendererComponent(list, "", nIndex, bIsSelected, bHasFocus);
    // Any value that is not a Color leaves the cell blank.
    setIcon((value instanceof Color) ? new ColorIcon((Color) value) : null);
    return this;
  }
}
