/*
 * Renders a three-column table by showing each cell value's toString, centred in column 0 and
 * left-aligned in columns 1 and 2, with a light-blue background for selected rows. It has a public
 * default constructor and no GetInstance, so callers create their own instances.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *  Class for rendering a cell for this type.
 */
public class DefaultUnitsTableCellRenderer extends DefaultTableCellRenderer
{
// Members
    private static Font FontObject = new Font("SansSerif", Font.PLAIN, 12);
    private final static Color SelectionCol = new Color(200,220,255);

// Methods from base class
    public Component getTableCellRendererComponent(JTable CurTable, 
                                                   Object ObjValue, 
                                                   boolean bIsSelected, 
                                                   boolean bHasFocus, 
                                                   int nRow, 
                                                   int nColumn)
    {
        switch (nColumn)
        {
            case 0:
                setHorizontalAlignment(SwingConstants.CENTER);
                // Values must be non-null, since toString is called on them directly in all three
                // columns.
                setText(ObjValue.toString());
                break;
            case 1:
                setHorizontalAlignment(SwingConstants.LEFT);
                setText(ObjValue.toString());
                break;
            case 2:
                setHorizontalAlignment(SwingConstants.LEFT);
                setText(ObjValue.toString());
                break;
            default:
        }

        // set some style parameters
        setFont(FontObject);

        // set colors
        if (bIsSelected)
        {
            setBackground(SelectionCol);
        }
        else
        {
            setBackground(Color.white);
        }

        return this;
    }
}
