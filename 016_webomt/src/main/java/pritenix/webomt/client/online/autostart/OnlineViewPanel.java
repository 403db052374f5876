package pritenix.webomt.client.online.autostart;

import com.pritenix.data.editor.EditorConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.online.OnlineFrame;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineImage;

/**
 * Panel that represent the online viewer area.
 */
public class OnlineViewPanel extends JPanel {

   /** parent frame */
   private OnlineFrame ParentWin;
   
   /** context object, that should be viewed on this panel */
   private OnlineAutoStart ContextObj;
   
   /** Controller that provides the panels of the AutoStart elements */
   private AutoStartViewController AutoStartControler;
   
   /**
    * Constructor
    * @param Parent window handle of the parent frame
    * @param Context context object, that should be show on the panel
    */
   public OnlineViewPanel(OnlineFrame Parent, OnlineAutoStart Context) {
      if (Parent == null) {
         // Both arguments are checked here because Init hands them straight to the
         // AutoStartViewController.
         throw new NullPointerException("OnlineViewPanel(): parent is null");
      }
      
      if (Context == null) {
         throw new NullPointerException("OnlineViewPanel(): Context is null");
      }
      
      ParentWin = Parent;
      ContextObj = Context;
      
      Init();
   }

   
   /**
    * Get the controller for the elements of OMT AutoStart on the panel
    * @return Controller for OMT AutoStart
    */
   public AutoStartViewController GetController() {
      return AutoStartControler;
   }
   
   /**
    * Get the context object of this online AutoStart panel.
    * @return context object
    */
   public OnlineAutoStart GetContext() {
      return ContextObj;
   }
   
   /**
    * Create graphics of this panel.
    */
   public void CreateLayout() {
      
      // Without a layout manager, each element panel is placed only by its own setBounds.
      setLayout(null);
      
      // set the background of the view
      setBackground(new Color(ContextObj.getBGColor()));
      
      PageSettings PgSettings = ContextObj.getPSettings();
      
      if (PgSettings != null) {
         int nWidth = (int) PgSettings.getPaperWidth();
         int nHeight = (int) PgSettings.getPaperHeight();
         // The paper size is truncated to whole pixels. It is also the reference size for the
         // percent conversion below, so it must be set before the elements are placed.
         setSize(nWidth, nHeight);
         setPreferredSize(new Dimension(nWidth, nHeight));
      } else {
         // no paper settings available
         setSize(1000, 1000);
         setPreferredSize(new Dimension(1000, 1000));
         if ((Logger != null) && Logger.isWarnEnabled()) {
            Logger.warn("Page settings is null, so use default size");
         }
      }
      
      OnlineAutoStartElement[] aElements = ContextObj.getElements();

      // this coordinates are used when autosize is activated
      double dMinX = 0;
      double dMinY = 0;
      double dMaxX = 0;
      double dMaxY = 0;
      
      if (aElements != null) {
         
         // Create autostart elements for the local view controller instance
         // depending on the autostart elements
         AutoStartControler.CreateAutoStartElements();

         // add the elements to the view panel
         for (int nElementIndex = 0; nElementIndex < aElements.length; nElementIndex++) {
            int nElementType = aElements[nElementIndex].getElementType();
            int nElementId = aElements[nElementIndex].getElementId();
            // get the panel for this AutoStart element
            JPanel NewPanel = AutoStartControler.GetPanel(nElementId, nElementType);
            
            if (NewPanel != null) {
               // Element positions and sizes are in decimal percent of the page, except for
               // background images, which are used as stored.
               Rectangle DeciPercentBounds = new Rectangle(
                     aElements[nElementIndex].getPosX(),
                     aElements[nElementIndex].getPosY(),
                     aElements[nElementIndex].getSizeX(),
                     aElements[nElementIndex].getSizeY());
               
               // bBackground is true, if an online image is a background image
               boolean bBackground = false;
               
               Rectangle Bounds = new Rectangle();
               
               // image element types
               switch (nElementType) {
                  // These types are cast to OnlineImageElement, so the controller must return
                  // image panels for them.
                  case EditorConstants.ELEMENT_TYPE_DB_IMAGE:
                  case EditorConstants.ELEMENT_TYPE_FIX_IMAGE:
                  case EditorConstants.ELEMENT_TYPE_IMAGE_LINK:
                  case EditorConstants.ELEMENT_TYPE_OMT_IMAGE:
                  {
                     OnlineImageElement ImgElement = (OnlineImageElement) NewPanel;
                     OnlineImage ImageContext = (OnlineImage) ImgElement.GetElementContext();
                     if (ImageContext.getEditorImg().isBackgroundImage()) {
                        bBackground = true;
                     }
                     
                     break;
                  }
               }
               
               if (bBackground) {
                  // coordinates should not be converted
                  Bounds = DeciPercentBounds;
                  // Background images go to the end of the child list, while other panels go to
                  // index 0. Swing paints lower indexes on top, so backgrounds stay behind the
                  // other panels.
                  NewPanel.setBounds(Bounds);
                  add(NewPanel);
               } else {
                  // convert the decimal percent coordinates to coordinates which 
                  // can be used in the view panel
                  Bounds = PageSettingsUtility.ConvertDeciPercentToBounds(
                                                    DeciPercentBounds, getSize());
                  // ConvertDeciPercentToBounds uses getSize(), which is the page size set above.
                  NewPanel.setBounds(Bounds);
                  add(NewPanel, 0);
               }
               
               if (ContextObj.isFitToSize()) {
                  // The first element seeds the extents, and later elements only widen them.
                  if (nElementIndex == 0) {
                     dMinX = Bounds.getX();
                     dMaxX = Bounds.getX() + Bounds.getWidth();
                     dMinY = Bounds.getY();
                     dMaxY = Bounds.getY() + Bounds.getHeight();
                  } else {
                     if (dMinX > Bounds.getX()) {
                        dMinX = Bounds.getX();
                     }
                     if (dMaxX < Bounds.getX() + Bounds.getWidth()) {
                        dMaxX = Bounds.getX() + Bounds.getWidth();
                     }
                     if (dMinY > Bounds.getY()) {
                        dMinY = Bounds.getY();
                     }
                     if (dMaxY < Bounds.getY() + Bounds.getHeight()) {
                        dMaxY = Bounds.getY() + Bounds.getHeight();
                     }
                     
                  }
                  
               }
               
            }
            
         }
         
      } else {
         // write info out
         if ((Logger != null) && Logger.isInfoEnabled()) {
            Logger.info("Online auto start have no elements");
         }
      }
 
      if (ContextObj.isFitToSize())
      {
         // new preferred size of the page from the element extents
         int nMinWidth = (int) (dMaxX + dMinX);
         // Adding the minimum to the maximum mirrors the left and top margin. For example,
         // elements spanning x 50 to 450 give a width of 500, leaving 50 on both sides.
         int nMinHeigth = (int) (dMaxY + dMinY);
         setPreferredSize(new Dimension(nMinWidth, nMinHeigth));
      }
   }

   /**
    * initialize the page viewer
    */
   private void Init() {
      AutoStartControler = new AutoStartViewController(ContextObj, ParentWin);
   }
   
   /** logger for this class*/
   private static Log Logger = LogFactory.getLog("omt");
}
