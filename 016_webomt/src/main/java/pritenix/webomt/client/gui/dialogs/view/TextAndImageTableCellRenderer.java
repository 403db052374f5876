/*
 * Renders an element of the four-column text and image table, choosing what to draw from the
 * column index and the element's type: a type icon in column 0, the name in column 1, the
 * formatted last-modify time in column 2 and the owner's user name in column 3. One shared
 * instance serves every cell, so each call resets the text and icon it needs before returning
 * itself. The three icons are static and loaded once, by the private constructor, when GetInstance
 * first creates the instance.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.report.template.element.DbImage;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.data.template.FilterProfile;

public class TextAndImageTableCellRenderer extends DefaultTableCellRenderer
                                          implements ResourceLocations
{
  public static TextAndImageTableCellRenderer GetInstance()
  {
    // Created on the first call; every later call returns that same object.
    if (MyTableRenderer == null)
      MyTableRenderer = new TextAndImageTableCellRenderer();
    return MyTableRenderer;
  }

  public Component getTableCellRendererComponent(JTable CurTable, Object ObjValue,
                                                 boolean bIsSelected, boolean bHasFocus,
                                                 int nRow, int nColumn)
  {
    switch(nColumn)
    {
    case 0:
      {
         if (ObjValue instanceof DbText)
         {
           setIcon(TextIcon);
         } else if (ObjValue instanceof DbImage)
         {
           setIcon(ImageIcon);
         } else if (ObjValue instanceof FilterProfile)
         {
           setIcon(FilterIcon);
         }
         setHorizontalAlignment (SwingConstants.LEFT);
         // Clears text left by the previously rendered cell, since the component is shared.
         setText("");
      }
      break;
    case 1:
      {
        setIcon(null);
        // Elements of any other type show an empty name.
        String szName = "";
        if (ObjValue instanceof DbText)
        {
          szName = ((DbText)ObjValue).getName();
        } else if (ObjValue instanceof DbImage)
        {
          szName = ((DbImage)ObjValue).getName();
        } else if (ObjValue instanceof FilterProfile)
        {
          szName = ((FilterProfile)ObjValue).getName();
        }
        setHorizontalAlignment (SwingConstants.LEFT);
        setText(szName);
      }
      break;
    case 2:
      {
        // Stays 0 for elements of any other type, and that 0 is still passed to the formatter.
        long lLastModifyTime = 0L;
        if (ObjValue instanceof DbText)
        {
          lLastModifyTime = (long)((DbText)ObjValue).getLastModifyTime();
        } else if (ObjValue instanceof DbImage)
        {
          lLastModifyTime = (long)((DbImage)ObjValue).getLastModifyTime();
        } else if (ObjValue instanceof FilterProfile)
        {
          lLastModifyTime = (long)((FilterProfile)ObjValue).getLastModifyTime();
        }
        setHorizontalAlignment (SwingConstants.LEFT);
        setText                (DateTimeFormator.GetDateAndTime(lLastModifyTime));
        setIcon(null);
      }
      break;
    case 3:
      {
        String szOwner = "";
        if (ObjValue instanceof DbText)
        {
          // A missing owner and an owner whose user name is null both give an empty string.
          if (((DbText)ObjValue).getTextOwner() != null)
          {
            szOwner = ((DbText)ObjValue).getTextOwner().getUserName();
          }
          if (szOwner == null)
          {
            szOwner = "";
          }
        } else if (ObjValue instanceof DbImage)
        {
          if (((DbImage)ObjValue).getImageOwner() != null)
          {
            szOwner = ((DbImage)ObjValue).getImageOwner().getUserName();
          }
          if (szOwner == null)
          {
            szOwner = "";
          }
        } else if (ObjValue instanceof FilterProfile)
        {
          if (((FilterProfile)ObjValue).getFilterOwner() != null)
          {
            szOwner = ((FilterProfile)ObjValue).getFilterOwner().getUserName();
          }
          if (szOwner == null)
          {
            szOwner = "";
          }
        }
        setHorizontalAlignment (SwingConstants.LEFT);
        setText(szOwner);
        setIcon(null);
      }
      break;
    }
    // Selected cells get the same light blue as the tree path list and others get white; the focus
    // flag is ignored.
    setOpaque(true);
    if (bIsSelected)
    {
      setBackground(SelectionCol);
    } else
    {
      setBackground(Color.white);
    }
    return this;
  }
  private TextAndImageTableCellRenderer()
  {
    try
    {
      URL TextImgURL  = getClass().getClassLoader().getResource("images/webomt/database_text.gif");
      TextIcon        = new ImageIcon(TextImgURL);
      URL ImageURL    = getClass().getClassLoader().getResource("images/webomt/image.gif");
      ImageIcon       = new ImageIcon(ImageURL);
      URL FilterURL   = getClass().getClassLoader().getResource("images/webomt/template/filter.gif");
      FilterIcon      = new ImageIcon(FilterURL);
    } catch (Exception Exc)
    {
      // If loading any icon throws, all three icons are rebuilt from this one-byte array, so none
      // of them is left null.
      byte[] abyEmptyWhite = {0};
      TextIcon        = new ImageIcon(abyEmptyWhite);
      ImageIcon       = new ImageIcon(abyEmptyWhite);
      FilterIcon      = new ImageIcon(abyEmptyWhite);
    }
  }
  private static final Color SelectionCol = new Color(200, 220, 255);
  private static ImageIcon TextIcon;
  private static ImageIcon ImageIcon;
  private static ImageIcon FilterIcon;
  /**
   * Holds the single instance that GetInstance returns; null until its first call.
   */
  private static TextAndImageTableCellRenderer MyTableRenderer;
}
