/*
 * Renders category tree nodes in a five-column table: a type icon, the name, the last modification
 * time, the owner, and the slash-separated path of ancestor names. Each cell value must be a
 * DefaultMutableTreeNode whose user object is a Category. The icons sit in static fields filled
 * once by the private constructor, which only the first GetInstance call runs; every later call
 * returns the same renderer. Time and owner are shown only for the TEMPLATE, SEQUENCE, REPORT,
 * LIVE_DOCUMENT and PDF_REPORT types, and other categories get empty text there.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.category.CategoryTypes;

public class CategoryTableCellRenderer extends DefaultTableCellRenderer implements ResourceLocations
{
// members
    // Color of one line
    private final static Color SelectionCol = new Color(200,220,255);

    /**
     * Icons for the category types. If loading any of them throws, all six are replaced by
     * fallback icons.
     */
    private static ImageIcon TemplateImgIcon;
    private static ImageIcon SequenceImgIcon;
    private static ImageIcon ReportImgIcon;
    private static ImageIcon LiveDocumentImgIcon;
    private static ImageIcon PdfReportImgIcon;
    private static ImageIcon StdTemplateImgIcon;

    private static CategoryTableCellRenderer MyTableRenderer;

    public static CategoryTableCellRenderer GetInstance()
    {
        if (MyTableRenderer == null)
            MyTableRenderer = new CategoryTableCellRenderer();

        return MyTableRenderer;
    }

    public Component getTableCellRendererComponent(JTable CurTable,
                                                   Object ObjValue,
                                                   boolean bIsSelected,
                                                   boolean bHasFocus,
                                                   int nRow,
                                                   int nColumn)
    {
        DefaultMutableTreeNode ObjectValue = (DefaultMutableTreeNode) ObjValue;
        // Both casts run before the switch, so a value of another type fails in every column.
        Category Cat = (Category) ObjectValue.getUserObject();

        // set according value
        switch (nColumn)
        {
            case 0:
                {
                    // Each document type gets its own icon. A TEMPLATE with subtype 0 or 1 gets
                    // the template icon, and any other subtype, such as 2, gets the
                    // standard-template icon. Every other type falls back to the closed icon of
                    // the CategoryTreeCellRenderer instance.
                    if (Cat.getType() == CategoryTypes.TEMPLATE)
                    {
                        // subtypes other than 0 and 1 are std. template nodes
                        if (    Cat.getSubType() != 0
                             && Cat.getSubType() != 1 )
                        {
                            setIcon(StdTemplateImgIcon);
                        }
                        else
                            setIcon(TemplateImgIcon);
                    }
                    else if (Cat.getType() == CategoryTypes.SEQUENCE)
                        setIcon(SequenceImgIcon);
                    else if (Cat.getType() == CategoryTypes.REPORT)
                        setIcon(ReportImgIcon);
                    else if (Cat.getType() == CategoryTypes.LIVE_DOCUMENT)
                        setIcon(LiveDocumentImgIcon);
                    else if (Cat.getType() == CategoryTypes.PDF_REPORT)
                        setIcon(PdfReportImgIcon);
                    else
                        setIcon(CategoryTreeCellRenderer.GetInstance().getClosedIcon());


                    setHorizontalAlignment(SwingConstants.LEFT);

                    // Text is cleared because the shared component may still hold text from
                    // another column.
                    setText("");
                    break;
                }
            case 1:
                {
                    setIcon(null);
                    setText(Cat.getName());

                    setHorizontalAlignment(SwingConstants.LEFT);
                    break;
                }
            case 2:
                {
                    // For the document types, the last modify time is formatted by
                    // DateTimeFormator.GetDateAndTime; any other type leaves this cell empty.
                    if (    Cat.getType() != CategoryTypes.TEMPLATE
                         && Cat.getType() != CategoryTypes.SEQUENCE
                         && Cat.getType() != CategoryTypes.REPORT
                         && Cat.getType() != CategoryTypes.LIVE_DOCUMENT
                         && Cat.getType() != CategoryTypes.PDF_REPORT )
                    {
                        setText("");
                    }
                    else
                        setText(DateTimeFormator.GetDateAndTime(Cat.getLastModifyTime()));

                    setHorizontalAlignment(SwingConstants.LEFT);
                    setIcon(null);
                    break;
                }
            case 3:
                {

                    if (    Cat.getType() != CategoryTypes.TEMPLATE
                         && Cat.getType() != CategoryTypes.SEQUENCE
                         && Cat.getType() != CategoryTypes.REPORT
                         && Cat.getType() != CategoryTypes.LIVE_DOCUMENT
                         && Cat.getType() != CategoryTypes.PDF_REPORT )
                    {
                        setText("");
                    }
                    else
                    {
                        // A null owner is shown as empty text.
                        if (Cat.getOwner() != null)
                            setText(Cat.getOwner());
                        else
                            setText("");
                    }

                    setHorizontalAlignment(SwingConstants.LEFT);
                    setIcon(null);
                    break;
                }
            case 4:
                {
                    setIcon(null);
                    String szPath = "";
                    // Walks up from the category and prepends each ancestor's name only if that
                    // ancestor has a parent itself, so both the category's own name and the root's
                    // name are left out. For root R > A > B > C, rendering C adds "B/", then "A/",
                    // and stops at R, giving "A/B/". A direct child of the root gives "".
                    while (Cat.getParent() != null)
                    {
                        Cat = (Category) Cat.getParent();
                        
                        if (Cat.getParent() != null)
                            szPath = Cat.getName() + "/" + szPath;
                    }
                    
                    // Drops the trailing slash, turning "A/B/" into "A/B"; an empty path stays
                    // empty.
                    if (szPath.length() > 0)
                        szPath = szPath.substring(0, szPath.length() - 1);
                    
                    setText(szPath);

                    setHorizontalAlignment(SwingConstants.LEFT);
                    break;
                }
        }

        // set some style parameters
        setOpaque(true);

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

    /**
     * Loads the six GIFs through the class loader. A missing resource gives a null URL, on which
     * the ImageIcon constructor throws. The catch then replaces all six icons, including any
     * already loaded, with icons built from a one-byte array.
     */
    private CategoryTableCellRenderer()
    {
        try
        {
            // load gif files for template and sequence
            URL TemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/template.gif");
            TemplateImgIcon = new ImageIcon(TemplateImgURL);
            URL SequenceImgURL = getClass().getClassLoader().getResource("images/webomt/template/seq.gif");
            SequenceImgIcon = new ImageIcon(SequenceImgURL);
            URL ReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/node.gif");
            ReportImgIcon = new ImageIcon(ReportImgURL);
            URL LiveDocumentImgURL = getClass().getClassLoader().getResource("images/webomt/report/live_document.gif");
            LiveDocumentImgIcon = new ImageIcon(LiveDocumentImgURL);
            URL PdfReportImgURL = getClass().getClassLoader().getResource("images/webomt/report/pdfnode.gif");
            PdfReportImgIcon = new ImageIcon(PdfReportImgURL);
            URL StdTemplateImgURL = getClass().getClassLoader().getResource("images/webomt/template/standard_template.gif");
            StdTemplateImgIcon = new ImageIcon(StdTemplateImgURL);
        }
        catch (Exception Exc)
        {
            byte[] abyEmptyWhite = {0};
            TemplateImgIcon = new ImageIcon(abyEmptyWhite);
            SequenceImgIcon = new ImageIcon(abyEmptyWhite);
            ReportImgIcon = new ImageIcon(abyEmptyWhite);
            LiveDocumentImgIcon = new ImageIcon(abyEmptyWhite);
            PdfReportImgIcon = new ImageIcon(abyEmptyWhite);
            StdTemplateImgIcon = new ImageIcon(abyEmptyWhite);
        }
    }
}
