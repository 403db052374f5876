/*
 * Renders Device rows in three columns: the device type name looked up through DeviceConstants,
 * the serial number, and the alias name, each shown as "-" when null or blank. Any other column
 * shows "?". One instance, created on the first GetInstance call, is shared by all cells, so the
 * font and selection colour are set on every call.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;

/**
 * Renderer for the device table cell.
 */
public class DeviceTableCellRenderer extends DefaultTableCellRenderer
{
// members
    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    // Color of one line
    private final static Color SelectionCol = new Color(200,220,255);

    private static DeviceTableCellRenderer MyTableRenderer;

    public static DeviceTableCellRenderer GetInstance()
    {
        if (MyTableRenderer == null)
            MyTableRenderer = new DeviceTableCellRenderer();

        return MyTableRenderer;
    }

    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        // The cast runs before the switch, so every cell value must be a Device, even for unknown
        // columns.
        Device Dev = (Device) ObjValue;

        // set according value
        switch (nColumn)
        {
            case 0:
            {
               // set device type name
               setHorizontalAlignment(SwingConstants.LEFT);
               // GetNameForType turns the device type into display text. A null or blank result,
               // such as "  ", becomes "-".
               String szText = DeviceConstants.GetNameForType(Dev.getDeviceType());
               if (szText == null || szText.trim().equals(""))
                  szText = "-";
               setText(szText);
               break;
            }
            case 1:
            {
               // set serial number
               setHorizontalAlignment(SwingConstants.LEFT);
               String szText = Dev.getSerNo();
               if (szText == null || szText.trim().equals(""))
                  szText = "-";
               setText(szText);
               break;
            }
            case 2:
            {
               // set alias name
               setHorizontalAlignment(SwingConstants.LEFT);
               String szText = Dev.getAliasName();
               if (szText == null || szText.trim().equals(""))
                  szText = "-";
               setText(szText);
               break;
            }
            default:
                {
                   // unknown column; but render something if the user changes the table-model
                   setIcon(null);
                   setText("?");
                   setHorizontalAlignment(SwingConstants.LEFT);
                }
        }

        // set some style parameters
        setOpaque(true);
        setFont(BoldFont);

        // set colors
        if (bIsSelected)
        {
            setBackground(SelectionCol);
        }
        else
        {
            setBackground(Color.WHITE);
        }

        return this;
    }

}
