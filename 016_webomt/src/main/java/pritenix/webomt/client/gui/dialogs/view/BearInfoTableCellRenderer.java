/*
 * Renders table rows whose cell values are BearInfo objects: column 0 shows a blank 15x15
 * placeholder icon, column 1 the name and column 2 the manufacturer, with "?" for null or blank
 * text. One shared instance, made on the first GetInstance call, serves every cell, so each call
 * resets the icon, text and background it uses.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.data.freqmarker.BearInfo;

public class BearInfoTableCellRenderer extends DefaultTableCellRenderer
{
// members

    private static Font BoldFont = new Font("SansSerif", Font.PLAIN, 11);

    // Color of one line
    private final static Color SelectionCol = new Color(200,220,255);

    private static BearInfoTableCellRenderer tableRenderer;

    /**
     * Transparent 15x15 image created by the private constructor. It is static but is set only
     * once, because only GetInstance builds an instance.
     */
    private static ImageIcon placeholderIcon;

    /**
     * Getting the single instance
     * @return Instance
     */
    public static BearInfoTableCellRenderer GetInstance()
    {
       if (tableRenderer == null)
          tableRenderer = new BearInfoTableCellRenderer();
       return tableRenderer;
    }

    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        // The cast runs before the switch, so every cell value in the table, column 0 included,
        // must be a BearInfo.
        BearInfo bearinfo = (BearInfo) ObjValue;

        // set according value
        switch (nColumn)
        {
            case 0:
                setIcon(placeholderIcon);
                setText("");
                break;
            case 1:
            {
                setHorizontalAlignment(SwingConstants.LEFT);

                String szBearinfoName = bearinfo.getName();
                // A name that is null or only spaces, such as "  ", is shown as "?".
                if (szBearinfoName == null || szBearinfoName.trim().equals(""))
                    szBearinfoName = "?";

                // The icon is cleared because the shared component may still hold the placeholder
                // from a column-0 cell.
                setIcon(null);
                setText(szBearinfoName);
                break;
            }
            case 2:
            {
                setHorizontalAlignment(SwingConstants.LEFT);

                String szBearinfoManufact = bearinfo.getManufacturer();
                if (szBearinfoManufact == null || szBearinfoManufact.trim().equals(""))
                    szBearinfoManufact = "?";

                setIcon(null);
                setText(szBearinfoManufact);
                break;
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

    private BearInfoTableCellRenderer()
    {
        // create a empty icon as placeholder
        BufferedImage bImage = new BufferedImage(15, 15, BufferedImage.TYPE_INT_ARGB);
        placeholderIcon = new ImageIcon(bImage);
    }
}
