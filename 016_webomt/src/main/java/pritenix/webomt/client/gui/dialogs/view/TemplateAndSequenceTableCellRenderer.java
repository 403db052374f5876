/*
 * Renders rows of a template and sequence list, each holding a Category node. Column 0 shows a
 * type icon, column 1 a one-based row number, and column 2 the node's slash-separated path. A
 * single shared instance is reused for every cell and returns itself after resetting icon, text,
 * alignment, bold font and background. Unselected rows alternate white and light grey. The icons
 * are static and are filled by the private constructor.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.data.category.CategoryTypes;

public class TemplateAndSequenceTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{
    /**
     * Created on the first call and reused for every later call.
     */
    public static TemplateAndSequenceTableCellRenderer GetInstance()
    {
        if (MyTableRenderer == null)
        {
            MyTableRenderer = new TemplateAndSequenceTableCellRenderer();
        }

        return MyTableRenderer;
    }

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
            {
                Category Cat = (Category)ObjValue;
                if(Cat.getType() == CategoryTypes.TEMPLATE)
                {
                    // Templates with a subtype other than 0 or 1 get the standard-template icon,
                    // and every non-template node is shown with the sequence icon.
                    if(Cat.getSubType() != 0 &&
                       Cat.getSubType() != 1)
                    {
                        setIcon(StdTemplateImgIcon);
                    }
                    else
                    {
                        setIcon(TemplateImgIcon);
                    }
                }
                else
                {
                    setIcon(SequenceImgIcon);
                }

                setHorizontalAlignment(JLabel.LEFT);
                setText("");
                break;
            }

            case 1:
            {
                setIcon(null);
                // Row index 0 is shown as "1. " and index 4 as "5. ".
                setText(String.valueOf(nRow + 1) + ". ");
                setHorizontalAlignment(JLabel.RIGHT);
                break;
            }

            case 2:
            {
                Category Cat = (Category)ObjValue;
                String szPathName = Cat.getName();

                // The node's own name comes first, then each ancestor except the root (the node
                // without a parent) is put in front with DB_SEPARATOR. Example: T under A under B
                // under root R yields "T", then "A/T", then "B/A/T". The node must have a parent,
                // otherwise the loop condition is evaluated on null.
                Cat = (Category)Cat.getParent();
                while (Cat.getParent() != null)
                {
                    szPathName = Cat.getName() + DB_SEPARATOR + szPathName;
                    Cat = (Category)Cat.getParent();
                }

                setText(szPathName);
                setHorizontalAlignment(JLabel.LEFT);
                setIcon(null);
                break;
            }
        }

        setFont(BoldFont);
        setOpaque(true);

        if (bIsSelected)
        {
            setBackground(SelectionCol);
        }
        else
        {
            // Rows with an odd index, that is the second, fourth and so on, get the grey
            // background, which gives the stripes.
            boolean bOdd = (nRow % 2 != 0);
            setBackground(bOdd ? OddColumnCol : Color.white);
        }

        return this;
    }

    private TemplateAndSequenceTableCellRenderer()
    {
        try
        {
            URL TemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
            TemplateImgIcon = new ImageIcon(TemplateImgURL);

            URL SequenceImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");
            SequenceImgIcon = new ImageIcon(SequenceImgURL);

            URL StdTemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif");
            StdTemplateImgIcon = new ImageIcon(StdTemplateImgURL);
        }
        catch (Exception Exc)
        {
            // If any resource lookup or icon creation throws, all three icons are replaced by
            // placeholder images built from a byte array.
            byte[] abyEmptyWhite = {0};
            TemplateImgIcon = new ImageIcon(abyEmptyWhite);
            SequenceImgIcon = new ImageIcon(abyEmptyWhite);
            StdTemplateImgIcon = new ImageIcon(abyEmptyWhite);
        }
    }

    private static Font BoldFont = new Font("SansSerif",Font.BOLD, 12);
    private static final Color SelectionCol = new Color(200, 220, 255);
    private static final Color OddColumnCol = new Color(240, 240, 240);

    private static ImageIcon TemplateImgIcon;
    private static ImageIcon SequenceImgIcon;
    private static ImageIcon StdTemplateImgIcon;

    private static TemplateAndSequenceTableCellRenderer MyTableRenderer;

    // Param. Literal der Datenbank
    private static final String DB_SEPARATOR = "/";
}
