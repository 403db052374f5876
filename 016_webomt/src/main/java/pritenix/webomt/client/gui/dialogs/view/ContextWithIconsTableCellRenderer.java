/*
 * Renders DaoContext rows in three columns: an icon chosen by the numeric context type, the alias
 * name, and a right-aligned column that always shows empty text. The three icons sit in static
 * fields filled once by the private constructor, which only the first GetInstance call runs. The
 * same renderer then serves all cells, so every call resets the icon, text and alignment it uses.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.user.DaoContext;

public class ContextWithIconsTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{
// members
    private static Font BoldFont = new Font("Arial", Font.PLAIN, 11);

    // Color of one line
    private final static Color SelectionCol = new Color(200,220,255);

    private static ContextWithIconsTableCellRenderer contextTableRenderer;
    private static ImageIcon msAccessIcon;
    private static ImageIcon msSqlServerIcon;
    private static ImageIcon firebirdIcon;

    /**
     * Getting the single instance
     * @return Instance
     */
    public static ContextWithIconsTableCellRenderer GetInstance()
    {
       if (contextTableRenderer == null)
          contextTableRenderer = new ContextWithIconsTableCellRenderer();
       return contextTableRenderer;
    }

    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        // The cast runs before the switch, so every cell value must be a DaoContext.
        DaoContext context = (DaoContext) ObjValue;

        // set according value
        switch (nColumn)
        {
            case 0:
            {
                // context types: 0 = MS Access, 1 = MS SQL Server, 2 = Firebird
                int nContextType = context.getContextType();
                // Types 0, 1 and 2 map to the three icons; any other value, such as 3 or -1, shows
                // no icon.
                if (nContextType == 0)
                    setIcon(msAccessIcon);
                else if (nContextType == 1)
                    setIcon(msSqlServerIcon);
                else if (nContextType == 2)
                    setIcon(firebirdIcon);
                else
                    setIcon(null);

                // format
                setHorizontalAlignment(SwingConstants.LEFT);
                // The icon column carries no text, which clears any text left by another column.
                setText("");

                break;
            }
            case 1:
                {
                    setText(context.getAliasName());
                    // Cleared because the shared component may still show an icon from column 0.
                    setIcon(null);
                    setHorizontalAlignment(SwingConstants.LEFT);
                    break;
                }
            case 2:
                {
                    String version = "";

                    setText(version);
                    setHorizontalAlignment(SwingConstants.RIGHT);
                    setIcon(null);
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

    /**
     * All three URLs are looked up before any icon is built. A missing resource yields a null URL,
     * on which ImageIcon throws. The catch then gives all three icons the fallback built from a
     * one-byte array.
     */
    private ContextWithIconsTableCellRenderer()
    {
        try
        {
            // load gif files for context types
            URL accessImgURL = getClass().getClassLoader().getResource("images/webomt/db/msaccess.gif");
            URL sqlserverImgURL = getClass().getClassLoader().getResource("images/webomt/db/sqlserver.gif");
            URL firebirdImgURL = getClass().getClassLoader().getResource("images/webomt/db/firebird.gif");

            // create icons
            msAccessIcon = new ImageIcon(accessImgURL);
            msSqlServerIcon = new ImageIcon(sqlserverImgURL);
            firebirdIcon = new ImageIcon(firebirdImgURL);
        }
        catch (Exception Exc)
        {
            byte[] abyEmptyWhite = {0};
            msAccessIcon = new ImageIcon(abyEmptyWhite);
            msSqlServerIcon = new ImageIcon(abyEmptyWhite);
            firebirdIcon = new ImageIcon(abyEmptyWhite);
        }
    }

}
