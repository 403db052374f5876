/*
 * Converts between stored page settings, java.awt.print page formats and on-screen sizes for a
 * report layout, and caches the paper media of the default printer. CreatePageFormat builds a
 * PageFormat from PageSettings, or a fixed A4 page when none are given, and EditPageSettings shows
 * that format in a setup dialog and writes confirmed values back. GetPanelDim turns a format's
 * printable area into a panel size, RecalculateComponentBounds rescales a component when that size
 * changes, and the two DeciPercent methods move bounds between pixels and a size-independent 0 to
 * 10000 scale. initializePrintAttributes warms the static media cache that getMediaAttributes
 * fills lazily.
 */
package pritenix.webomt.client.tools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.swing.JFrame;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.setup.PageSetupDialog;
import pritenix.webomt.data.template.PageSettingsFactory;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserInfo;

public class PageSettingsUtility 
{
  public static final double FACTOR_CENTI_PERCENT_TO_DOUBLE = 10000.0;
  private static Media[] aMediaAttr = null; 
  public static final double PRINT_SCALING_FACTOR = 1.3888888888888888;
  
  public static PageFormat CreatePageFormat(PageSettings PageInfo)
  {
  PageFormat NewPage = new PageFormat();
  
  if (PageInfo != null)
    {
    PageSettings UsedSettings = PageInfo;
    
    // With the default flag set, the logged-in user's settings, or the factory defaults for that
    // user, supply size and margins, while orientation below still comes from PageInfo.
    if (PageInfo.isUseDefaultPageSettings())
      {
      UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
      UsedSettings = UserLoggedIn.getPageInfo();
      if (UsedSettings == null)
        {
        UsedSettings = PageSettingsFactory.GetDefaultPageSettings(UserLoggedIn.getUserId());
        }
      }
      
    Paper ReportPaper = new Paper();
    
    ReportPaper.setSize(UsedSettings.getPaperWidth(), UsedSettings.getPaperHeight());
    // setImageableArea takes x, y, width and height, so the stored right and bottom margins act as
    // printable width and height; EditPageSettings stores them back the same way.
    ReportPaper.setImageableArea(UsedSettings.getLeftMargin(), UsedSettings.getTopMargin(),
                                 UsedSettings.getRightMargin(), UsedSettings.getBottomMargin());
    NewPage.setOrientation(PageInfo.getOrientation());
    NewPage.setPaper(ReportPaper);
    }
  else
    {
    // cm pro Punkt
    double dPrinterScaling = 0.035277777777777776;
    
    Paper ReportPaper = new Paper();
    ReportPaper.setSize(21/dPrinterScaling, 29.7/dPrinterScaling);
    ReportPaper.setImageableArea(2/dPrinterScaling, 1/dPrinterScaling, 18/dPrinterScaling, 27.7/dPrinterScaling);
    NewPage.setOrientation(PageFormat.PORTRAIT);
    NewPage.setPaper(ReportPaper);
    }
  
  return NewPage;
  }
  
  public static boolean EditPageSettings(JFrame parent, PageSettings PageInfo, boolean bDefaultsVisible)
  {
  boolean bChanged = false;
  
  PageFormat Page = CreatePageFormat(PageInfo);
  
  // PageInfo must not be null here, unlike in CreatePageFormat; the use-default option starts
  // selected only when the settings use defaults and the option is shown.
  PageSetupDialog dlg = new PageSetupDialog(parent, Page, (PageInfo.isUseDefaultPageSettings() && bDefaultsVisible) );
  dlg.setUseDefaultVisible(bDefaultsVisible);
  if (dlg.ShowDialog() == 1)
    {
    dlg.getPageFormat();
    PageInfo.setUseDefaultPageSettings(dlg.useDefaultSettings());
    // Values are read from Page, the format object given to the dialog; getPaper returns a copy.
    // bChanged becomes true for any confirmed dialog, whether or not a value differs.
    Paper NewPaper = Page.getPaper();
    bChanged = true;
    PageInfo.setPaperWidth(NewPaper.getWidth());
    PageInfo.setPaperHeight(NewPaper.getHeight());
    PageInfo.setOrientation(Page.getOrientation());
    PageInfo.setLeftMargin(NewPaper.getImageableX());
    PageInfo.setRightMargin(NewPaper.getImageableWidth());
    PageInfo.setTopMargin(NewPaper.getImageableY());
    PageInfo.setBottomMargin(NewPaper.getImageableHeight());
    
    }
  return bChanged;
  }
  
  public static PageFormat CreateDefaultPage()
    {
    //jetzt Default PageFormat (als DinA4 Hochkant)
    PageFormat DefaultPage = new PageFormat();
    Paper DinA4Page = new Paper();
    double dWidth = 595.275590551181;
    double dHeight = 841.8897637795275;
    DinA4Page.setSize(dWidth, dHeight);
    // Printable area is A4 minus 2 cm on each side, 481.9 by 728.5 points; orientation keeps
    // PageFormat's default, portrait.
    double dX = 56.69291338582677;  // 2cm in Punkt
    double dY = dX;
    double dImgWidth = dWidth - 2*dX;
    double dImgHeight = dHeight - 2*dY;
    DinA4Page.setImageableArea(dX, dY, dImgWidth, dImgHeight);
    DefaultPage.setPaper(DinA4Page);
    return DefaultPage; 
    }

  public static Dimension GetPanelDim(PageFormat PgFormat)
    {
    double dImagX1 = PgFormat.getImageableX()*PRINT_SCALING_FACTOR;
    double dImagY1 = PgFormat.getImageableY()*PRINT_SCALING_FACTOR;
    double dImagX2 = dImagX1 + PgFormat.getImageableWidth()*PRINT_SCALING_FACTOR;
    double dImagY2 = dImagY1 + PgFormat.getImageableHeight()*PRINT_SCALING_FACTOR;
    // Edges are rounded before subtracting, so adjacent areas share edges. Default A4 page: x1 =
    // 56.69*1.389 = 78.74 → 79, x2 = 748.03 → 748, width 669; height 1091 - 79 = 1012.
    int nImagX1 = (int)Math.rint(dImagX1);
    int nImagY1 = (int)Math.rint(dImagY1);
    int nImagX2 = (int)Math.rint(dImagX2);
    int nImagY2 = (int)Math.rint(dImagY2);
    return new Dimension(nImagX2 - nImagX1, nImagY2 - nImagY1);
    }
  /**
   * OldDim must have nonzero sides. Example: old 600x800, new 300x400, component at (10,20) sized
   * 101x51: x edges 5 and 55.5, which rint rounds half to even as 56, width 51; y edges 10 and
   * 35.5 → 36, height 26.
   */
  public static void RecalculateComponentBounds(Component Comp, Dimension OldDim, Dimension NewDim)
  {
  double dRateX = (double)NewDim.width/(double)OldDim.width;
  double dRateY = (double)NewDim.height/(double)OldDim.height;
  double dNewPosX1 = Comp.getX()*dRateX;
  double dNewPosY1 = Comp.getY()*dRateY;
  double dNewPosX2 = dNewPosX1 + Comp.getWidth()*dRateX;
  double dNewPosY2 = dNewPosY1 + Comp.getHeight()*dRateY;
  int nNewPosX1 = (int)Math.rint(dNewPosX1);
  int nNewPosY1 = (int)Math.rint(dNewPosY1);
  int nNewPosX2 = (int)Math.rint(dNewPosX2);
  int nNewPosY2 = (int)Math.rint(dNewPosY2);
  Comp.setBounds(nNewPosX1, nNewPosY1, nNewPosX2 - nNewPosX1, nNewPosY2 - nNewPosY1);
  }
  
  /**
   * One unit is (size-1)/10000 pixels, so pixel size-1 maps to 10000: with width 1001, x=50
   * becomes 500. OriginalSize sides must exceed 1. ConvertDeciPercentToBounds reverses this, and
   * rounding in both directions can shift a value by one.
   */
  public static Rectangle ConvertBoundsToDeciPercent(Rectangle Bounds, Dimension OriginalSize)
  {
  Rectangle ConvBounds = new Rectangle();
  
  Dimension PrefSize = OriginalSize;
  double dWidthRate = (PrefSize.width - 1.0)/FACTOR_CENTI_PERCENT_TO_DOUBLE;
  double dHeightRate = (PrefSize.height - 1.0)/FACTOR_CENTI_PERCENT_TO_DOUBLE;
  ConvBounds.x = (int)Math.round(Bounds.x/dWidthRate);
  ConvBounds.y = (int)Math.round(Bounds.y/dHeightRate);
  ConvBounds.width = (int)Math.round(Bounds.width/dWidthRate);
  ConvBounds.height = (int)Math.round(Bounds.height/dHeightRate);
  
  return ConvBounds;
  }
  
  public static Rectangle ConvertDeciPercentToBounds(Rectangle Bounds, Dimension OriginalSize)
  {
  Rectangle ConvBounds = new Rectangle();
  Dimension PrefSize = OriginalSize;
  double dWidthRate = (PrefSize.width - 1.0)/FACTOR_CENTI_PERCENT_TO_DOUBLE;
  double dHeightRate = (PrefSize.height - 1.0)/FACTOR_CENTI_PERCENT_TO_DOUBLE;
  ConvBounds.x = (int)Math.round(Bounds.x*dWidthRate);
  ConvBounds.y = (int)Math.round(Bounds.y*dHeightRate);
  ConvBounds.width = (int)Math.round(Bounds.width*dWidthRate);
  ConvBounds.height = (int)Math.round(Bounds.height*dHeightRate);
  return ConvBounds;
  }
  
  /**
   * Runs the printer lookup on a background thread so the cache is usually filled before the first
   * caller needs it; its result is kept only in the static field.
   */
  public static void initializePrintAttributes()
  {
    Thread loader = new Thread()
    {
    @Override
      public void run()
        {
        getMediaAttributes();
        }
    };
  
  loader.start();
  }
  
  /**
   * Returns null while there is no default print service or no array of media values, and such a
   * call leaves the cache empty so the next call retries the lookup.
   */
  public static Media [] getMediaAttributes() 
    {
    if (aMediaAttr == null)   
      {
      PrintService defaultSrv = PrintServiceLookup.lookupDefaultPrintService();
      if (defaultSrv != null)
        {
        Object obj = defaultSrv.getSupportedAttributeValues(Media.class, null, null); 
        if (obj != null && obj.getClass().isArray()) 
          {
          aMediaAttr = (Media [])obj; 
          // Sorted ascending by each Media's integer enumeration value.
          Arrays.sort(aMediaAttr, 
            new Comparator<Media>()
              { 
                public int compare(Media o1,Media o2) 
                  { 
                  return o1.getValue() - o2.getValue(); 
                  }
              }
            );
          }
        }
      } 
    return aMediaAttr; 
    }   
  

}
