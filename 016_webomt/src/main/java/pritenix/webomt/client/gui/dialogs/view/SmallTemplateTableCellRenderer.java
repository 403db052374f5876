/*
 * Renders rows of a compact template list whose cell values are Category nodes. Column 0 shows
 * only a type icon, column 1 the chain of category folder names above the node, and column 2 the
 * node's name. One shared instance is reused for every cell, so each call overwrites the label's
 * icon, text, alignment, font and background before returning itself. The icons are loaded once,
 * in the private constructor, from class-path resources.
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
import pritenix.webomt.data.category.CategoryTypes;

public class SmallTemplateTableCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Creates the renderer on the first call and returns that same object on every later call, so
     * all tables using it share its icons and settings.
     */
    public static SmallTemplateTableCellRenderer getInstance()
    {
        if(smallTemplateTableRenderer == null)
        {
            smallTemplateTableRenderer = new SmallTemplateTableCellRenderer();
        }
        return smallTemplateTableRenderer;
    }

    public Component getTableCellRendererComponent(JTable currTable,
                                                   Object objValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        switch(nColumn)
        {
            case 0:
            {
                Category cat = (Category)objValue;
                if(cat.getType() == CategoryTypes.TEMPLATE)
                {
                    // Templates whose subtype is neither 0 nor 1 get the standard-template icon,
                    // and subtypes 0 and 1 get the plain template icon. A node that is neither a
                    // template nor a sequence keeps whatever icon the previous cell left on this
                    // shared label.
                    if(cat.getSubType() != 0 &&
                       cat.getSubType() != 1)
                    {
                        setIcon(stdTemplateImgIcon);
                    }
                    else
                    {
                        setIcon(templateImgIcon);
                    }
                }
                else if(cat.getType() == CategoryTypes.SEQUENCE)
                {
                    setIcon(sequenceImgIcon);
                }

                setHorizontalAlignment(JLabel.LEFT);
                setText("");
                break;
            }
            case 1:
            {
                // DB path
                Category cat = (Category)objValue;

                // Builds the path upward from the node. Only ancestors of type CATEGORY add their
                // name, and the root (the node without a parent) is never included. Example: a
                // template under category A under category B under root R gives "/", then "/A/",
                // then "/B/A/", and stops at R.
                String szPathName = "/";
                while(cat.getParent() != null)
                {
                    if(cat.getType() == CategoryTypes.CATEGORY)
                    {
                        szPathName = "/" + cat.getName() + szPathName;
                    }
                    cat = (Category)cat.getParent();
                }

                setText(szPathName);
                setHorizontalAlignment(JLabel.LEFT);
                setIcon(null);
                break;
            }

            case 2:
            {
                // Name
                Category cat = (Category)objValue;
                // Text is set only for templates and sequences; for any other type the text of the
                // previously rendered cell stays.
                if(cat.getType() == CategoryTypes.TEMPLATE)
                {
                    setText(cat.getName());
                }
                else
                if(cat.getType() == CategoryTypes.SEQUENCE)
                {
                    setText(cat.getName());
                }

                setHorizontalAlignment(JLabel.LEFT);
                setIcon(null);
                break;
            }
        }

        setFont(PlainFont);
        // Opaque is needed so that the selection or white background below is actually filled.
        setOpaque(true);

        if (bIsSelected)
            setBackground(SelectionCol);
        else
            setBackground(Color.white);

        return this;
    }

    private SmallTemplateTableCellRenderer()
    {
        try
        {

            URL TemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
            URL StdTemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif");
            URL SequenceImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");

            templateImgIcon = new ImageIcon(TemplateImgURL);
            stdTemplateImgIcon = new ImageIcon(StdTemplateImgURL);
            sequenceImgIcon = new ImageIcon(SequenceImgURL);
        }
        catch (Exception Exc)
        {
            // If looking up or loading a resource throws, the two template icons are replaced by
            // placeholder images built from a byte array.
            byte[] abyEmptyWhite = {0};
            templateImgIcon = new ImageIcon(abyEmptyWhite);
            stdTemplateImgIcon = new ImageIcon(abyEmptyWhite);
        }
    }

    private Font PlainFont = new Font("Arial",Font.PLAIN,11);
    private Color SelectionCol = new Color(200, 220, 255);
    private Color OddColumnCol = new Color(240, 240, 240);

    private ImageIcon templateImgIcon;
    private ImageIcon stdTemplateImgIcon;
    private ImageIcon sequenceImgIcon;

    private static SmallTemplateTableCellRenderer smallTemplateTableRenderer;
}
