/*
 * Renders a table header cell as left-aligned text from the value's toString, with the
 * look-and-feel's header cell border.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Header Renderer.
 */
public class TableHeaderRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue, 
                                                   boolean bIsSelected, 
                                                   boolean bHasFocus, 
                                                   int nRow, 
                                                   int nColumn) 
    {
        // A header value must not be null; a null value fails with NullPointerException rather
        // than rendering an empty cell.
        if (ObjValue == null)
        {
            throw new NullPointerException("TableHeaderRenderer.getTableCellRendererComponent: Object value is null.");
        }

        if (ObjValue != null)
        {
            setValue(ObjValue.toString());
        }

        setHorizontalAlignment(LEFT);
        // The border is read from UIManager on every call, so it follows the current look and
        // feel.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return this;
    }

}
