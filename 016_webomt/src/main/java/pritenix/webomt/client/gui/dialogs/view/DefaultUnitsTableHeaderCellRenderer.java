/*
 * Renders header cells as left-aligned text in 12-point plain SansSerif on a light-gray background
 * with an etched border.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  Class for rendering a cell for this type.
 */
public class DefaultUnitsTableHeaderCellRenderer extends DefaultTableCellRenderer
{
// Members
    private static Font FontObject = new Font("SansSerif", Font.PLAIN, 12);

// Methods from base class
    public Component getTableCellRendererComponent(JTable CurTable, 
                                                   Object ObjValue, 
                                                   boolean bIsSelected, 
                                                   boolean bHasFocus, 
                                                   int nRow, 
                                                   int nColumn)
    {
        // The header value must be non-null, because toString is called on it. Selection, focus,
        // row and column are ignored.
        setValue(ObjValue.toString());
        setFont(FontObject);
        setHorizontalAlignment(SwingConstants.LEFT);
        setBackground(Color.lightGray);
        // A new EtchedBorder is created on every call.
        setBorder(new EtchedBorder());

        return this;
    }
}
