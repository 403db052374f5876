package pritenix.online.systeminfo;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import pritenix.numeric.Round;
import pritenix.signalmaster.data.DataIsl;
import pritenix.tools.string.StringFormat;

       /**
        * Canvas that shows DataIsl items in a double-buffered grid. Each cell shows either name,
        * value and unit, or number and value.
        */
       public class IslTable extends Canvas
{    

//DEBUG   
   private final boolean bDebug = false;


//Convenient Variables
   private Color FontColor;
   private String szFontName;
   private int nFontSize;
   private Color ErrorColor;
   private String szHeadline;
   private int nUserDefinedColumns;
   private int nIslNrChars;
   private int nIslValueChars;
   private int nIslNameChars;
   private int nIslValueAfterPointChars;
   private int nIslUnitChars;
   private int nIslNameColumnChars;
   private int nIslNrColumnChars;
   private int nColumns;
   private int nColumnWidth;
   private int nRowHeight;
   private boolean bShowIslName;
   private boolean bRepaintAll;
   private boolean bErrorMessage;
//for Double Buffering   
   private FontMetrics FMplain, FMbold;   
   private Font FontPlain, FontBold;
   private Image OffscreenImage;
   private Graphics OSGraph;
   private int nWidth, nHeight;
//data class pointer: array
   private Vector Isl;
//for easy data update
   private int nCurrentPointer;
//number of isl data items in the table
   private long lNrOfElements;

//Constants
/** Default distance from the border of the canvas to the isl normal text */
   private static final int nWIDTH_BORDER_DEFAULT = 10;
/** Default distance from the border of the canvas to the isl normal text */
   private static final int nHEIGHT_BORDER_DEFAULT = 25;
/** Default space between the different isl lines */
   private static final int nLINE_DISTANCE_DEFAULT = 3;
/** Default error message text: "no isl data available" */
   private static final String szNO_DATA_AVAILABLE_DEFAULT = "no isl data available";                       
/** Default error message text: "not all isl data displayed" */
   private static final String szNOT_ALL_DATA_DISPLAYED_DEFAULT = "not all isl data displayed";
/** Default error message text: "error"   */
   private static final String szERROR_DEFAULT = "error";
/** text shown if a column would be too small: "..."   */
   private static final String szTO_LONG_DEFAULT = "...";

/** Allows to remove all isl data items from the isl table */
   public void removeAllData()
   {
      Isl.removeAllElements();
      // lNrOfElements has to mirror the Vector size, because several methods test it instead of
      // the Vector.
      lNrOfElements = 0L;
      repaintAll();
   }
   
 /**
  * Removes the desired isl entry from the isl table
  * @param IslRemove The isl to remove
  */ 
   public boolean removeIsl(Object IslRemove)
   {
      // Returns false early only when the argument is null and the table is empty. Otherwise
      // Vector.removeElement decides.
      if(IslRemove == null && lNrOfElements < 1)
         return false;
         
      // Only marks a full repaint. No repaint is requested, so the caller has to trigger one.
      bRepaintAll = true;
      boolean bRemoved = Isl.removeElement(IslRemove);
      if(bRemoved)
         lNrOfElements--;
      return bRemoved;
   }
   
/**
 * Removes the desired isl entry from the isl table
 * @param nIslNr The isl number to remove
 */ 
   public boolean removeIslByNr(int nIslNr)
   {
      if(nIslNr <= 0 || lNrOfElements <= 0)
         return false;
      
      try
      {
         // Removes the first item with this number. An unknown number throws from getIslNrIndex(),
         // which is caught here, and the method returns false.
         Isl.removeElementAt(getIslNrIndex(nIslNr));
         lNrOfElements--;
         bRepaintAll = true;
      }
      catch(Exception FatalException)
      {
         System.err.println("IslTable: removeIslByNr() " + FatalException);
         return false;
      }
         
      return true;
   }

/** 
 * Returns the index in the array Isl where the requested data can be found.
 * @param nIslNr the isl number to look for
 * @exception Exception Threw an exception if the nIslNr is not available
 */   
   public int getIslNrIndex(int nIslNr) throws Exception
   {
      if(nIslNr < 1)
         throw new Exception("isl number out of range"); 
      
      if(lNrOfElements < 1)
         throw new Exception("no data available"); 
         
      try
      {  
         boolean bFound = false;
         int nIndex = 0;
         Enumeration IslEnumeration;  
         DataIsl CurrentIsl;
                  
         IslEnumeration = Isl.elements();

         // Linear search. The index of the first item with a matching number is returned, in
         // Vector order.
         while(IslEnumeration.hasMoreElements() && !bFound)
         {
            CurrentIsl = (DataIsl) IslEnumeration.nextElement();
            if(CurrentIsl.getNr() == nIslNr)
               bFound = true;
            else
               nIndex++;
         }
         if(!bFound)
            throw new Exception("isl nr not found"); 
         
         return nIndex;            
      }
      catch(NoSuchElementException NotAvailableException) //should never happen: just to be on the save side...
      {
         System.err.println("IslTable: getIslNrIndex() " + NotAvailableException);
         throw new Exception("isl nr not available"); 
      }   
   }   

/**
 * Adds a new isl to the isl table
 * @param AddIsl The new isl data item to add
 */
   public void addIsl(DataIsl AddIsl)
   {
      if(AddIsl != null)
      {
         Isl.addElement(AddIsl);
         lNrOfElements++;
         bRepaintAll = true;
      }
   }
      
/**
 * sets the current pointer for the update isl values:
 * if no elements available -> nCurrentPointer = -1
 * if the first element is available -> nCurrentPointer = 0
 * --> first element can be accessed via ((DataIsl)Isl.elementAt(nCurrentPointer))
 */    
   public void resetCurrentPointer()
   {
      // Must be called before a run of setCurrentValue() or setCurrentDescription(). add and
      // remove do not move the pointer.
      if(Isl.isEmpty())
         nCurrentPointer = -1;
      else
         nCurrentPointer = 0;
   }
   
/**
 * Sets the value of the current isl item and increases the current pointer
 * @param nIslNr The current isl number to update
 * @param fIslValue The current isl value to update
 * @return Useful for updating all values in one loop (has only to be called one time):
 *         true = Update was successful
 *         false = Storing of current isl was not successful
 */ 
   public boolean setCurrentValue(int nIslNr, float fIslValue)
   {
      try
      {
         if(nCurrentPointer < 0)
            return false;
         // Sequential update: the caller must pass the items in table order. On a number mismatch
         // false is returned and the pointer stays put. Past the end, elementAt throws, and false
         // is returned.
         DataIsl CurrentIsl = (DataIsl) Isl.elementAt(nCurrentPointer);
         if(CurrentIsl.getNr() != nIslNr)
            return false;

         CurrentIsl.setValue(fIslValue);
         nCurrentPointer++;   
         return true;            
      }
      catch(ArrayIndexOutOfBoundsException FatalException)  //should never happen: just to be on the save side...
      {
         System.err.println("IslTable: setCurrentValue()" + FatalException);
         return false;
      }
   }

/**
 * Sets the description of the current isl item and increases the current pointer
 * @param nIslNr The current isl number to update
 * @param szIslName The current isl name to update
 * @param szIslUnit The current unit to user for the current isl
 * @return Useful for updating all values in one loop (has only to be called one time):
 *         true = Update was successful
 *         false = Storing of current isl was not successful
 */ 
   public boolean setCurrentDescription(int nIslNr, String szIslName, String szIslUnit)
   {
      try
      {
         if(nCurrentPointer < 0)
            return false;
         DataIsl CurrentIsl = (DataIsl) Isl.elementAt(nCurrentPointer);
         if(CurrentIsl.getNr() != nIslNr)
            return false;

         CurrentIsl.setName(szIslName);
         CurrentIsl.setUnit(szIslUnit);
         nCurrentPointer++;   
         return true;            
      }
      catch(ArrayIndexOutOfBoundsException FatalException)  //should never happen: just to be on the save side...
      {
         System.err.println("IslTable: setCurrentDescription()" + FatalException);
         return false;
      }
   }      
      
/**
 * Returns the number of isl data items in the table
 * @return Number of isl data items
 */   
   public long getNrOfObjects()
   {
      return lNrOfElements;
   }
     
/** Sets the display mode to ISL Name, ISL Value, ISL Unit */    
   public void displayIslNames()
   {
      bShowIslName = true;
      repaintAll();
   }

/** Sets the display mode to ISL Number, ISL Value */    
   public void displayIslNumbers()
   {
      bShowIslName = false;
      repaintAll();
   }
    
/** All isl data columns have to be recalculated:
* - at system startup
* - if a new isl data element got deleted
-- Only experienced developers should use this routine!! */
   public void recalculateColumns()
   {
      nColumns = 0;
   }

/**
 * Use this methode instead of repaint when all values have to be refreshed
 */
   public void repaintAll()
   {
      bRepaintAll = true;
      repaint();
   }
  
/**
 * redraw graphics: double buffering image and draw to screen
 */  
   public void update(Graphics Graphic)
   {
      // This must run before paint(), because paint() reads FMbold, FMplain, nWidth and nHeight,
      // which are only set here.
      createOffScreenImage();
      paint(OSGraph);
      Graphic.drawImage(OffscreenImage, 0, 0, this);
   }
    
/**
 * Paints the isl table into the user defined canvas
 */    
   public void paint(Graphics Graphic)
   {
//begin Double Buffering
      if(Graphic != OSGraph)
      {
         // Only the offscreen graphics is drawn into. AWT's direct paint calls are turned into a
         // repaint, so all drawing goes through update(), which sets up the image and font metrics
         // first.
         repaint();
         return;
      } 
      
      if(bRepaintAll)  //only when the user repaints the whole area
      {
         clearBackground(Graphic);
                  
   //Draw Headline
         Graphic.setFont(FontBold);
         // Centred: half the canvas width minus half the bold text width. The baseline is fixed at
         // 19 px, above the 25 px top border.
         int nX = nWidth / 2 - FMbold.stringWidth(szHeadline) / 2, nY = 19;
         Graphic.setColor(FontColor);
         Graphic.drawString(szHeadline,nX,nY);
      }      
               
   //set back the font for the isl data text
      Graphic.setFont(FontPlain);
      
   //calulate how many columns we can show on the display (necessary if not user defined)
   //calculate always at startup if no isl elements available - depending on considering the isl name/number settings  
   //also calculate always at startup if user defined columnts are set to wrong value  
      if(nColumns < 1 || bRepaintAll)  
      {
         calculateColumns(Graphic, nUserDefinedColumns);
         nRowHeight = nFontSize + nLINE_DISTANCE_DEFAULT;
      }      
      
      if(bErrorMessage)
      {
         bErrorMessage = false;
         Graphic.setColor(getBackground());
         // Wipes the bottom strip that holds the "not all isl data displayed" text. bErrorMessage
         // starts true, so the first paint clears it too.
         Graphic.fillRect(0,nHeight - 25,nWidth, 24);
      }
         
      int nX, nY;
      
      if(!Isl.isEmpty())
      {
         try
         {  
      //starting points for writing the isl data
            nX = nWIDTH_BORDER_DEFAULT;
            // Drawing is by baseline, so the first row starts one row height below the top border.
            // With nFontSize 12, nY = 25 + 15 = 40.
            nY = nHEIGHT_BORDER_DEFAULT + nRowHeight; //write pixel from left up corner: Y-Entry must add with the correct Height
            // This is the largest x at which a whole column still fits before the right border.
            int nXmax = nWidth - nWIDTH_BORDER_DEFAULT - nColumnWidth;
            int nYmax = nHeight - nHEIGHT_BORDER_DEFAULT - nRowHeight; 
            int nClearWidth = nColumnWidth + nWIDTH_BORDER_DEFAULT;
                 
            Graphic.setColor(FontColor);
                       
            Enumeration IslEnumeration;  
            DataIsl CurrentIsl;
                  
            IslEnumeration = Isl.elements();

            boolean bError = false;

            while(IslEnumeration.hasMoreElements() && !bError)
            {
               CurrentIsl = (DataIsl) IslEnumeration.nextElement();
               boolean bShowError = false;
               
               if(CurrentIsl != null) 
               {
      //clear isl name/value if value or description has changed only
                  if((CurrentIsl.hasValueChanged() || CurrentIsl.hasDescriptionChanged()) && !bRepaintAll)
                  {
                     Graphic.setColor(getBackground());
                     // nY is the text baseline, so the wipe starts above it. With nFontSize 12 and
                     // nY 40, it clears y 31 to 45, nClearWidth wide.
                     Graphic.fillRect(nX, nY - nFontSize + 3, nClearWidth, nFontSize + 2);
                     Graphic.setColor(FontColor);                  
                  }               
                  
      //show ISL data
                  if(CurrentIsl.hasValueChanged() || CurrentIsl.hasDescriptionChanged() || bRepaintAll)
                  {
                     // The change flags are cleared here, so the next partial paint skips this
                     // item unless it changes again.
                     CurrentIsl.resetValueChanged();
                     CurrentIsl.resetDescriptionChanged();
                                       
      //get ISL value
                     String szIslValue = StringFormat.pointCentered(
                                                      Float.toString(
                                                        Round.get(
                                                         CurrentIsl.getValue(),
                                                         nIslValueAfterPointChars
                                                        )
                                                       ),
                                                        nIslValueAfterPointChars,
                                                        nIslValueChars, 
                                                        ' ');
      //leave character row if text to long
                     if(szIslValue.length() > nIslValueChars)
                        bShowError = true;
                  
                     if(bShowIslName && !bShowError)
                     {
                                         
                        String szIslName = StringFormat.fixedLengthAtEnd(CurrentIsl.getName(), nIslNameChars, ' ');
         //leave character row if text to long
                        if(szIslName.length() > nIslNameChars)
                           bShowError = true;
                     
                        String szIslUnit = CurrentIsl.getUnit();
         //leave character row if text to long
                        if(szIslUnit.length() > nIslUnitChars)
                           bShowError = true;
                                     
         //finally show show isl name        
                        if(!bShowError)
                        {
                           Graphic.drawString(szIslName + ": " + szIslValue + " " + szIslUnit, nX, nY);
                        }
                     }
                     else
                     { 
      //get ISL number
                        String szIslNr = StringFormat.fixedLengthAtEnd(
                                                      Integer.toString(
                                                       CurrentIsl.getNr()
                                                       ),
                                             nIslNrChars,
                                             ' ');  

      //leave character row if text to long
                        if(szIslNr.length() > nIslNrChars)
                           bShowError = true;
                           
               //finally show isl number          
                        if(!bShowError)           
                        {
                           Graphic.drawString(szIslNr + ": " + szIslValue, nX, nY);
                        }
                     } 
      //show "..." if not all characters where able to show
                     if(bShowError)
                     {
                        Graphic.setColor(ErrorColor);
                        Graphic.drawString(szTO_LONG_DEFAULT, nX, nY);
                        Graphic.setColor(FontColor);
                     }                                  
                  }
               }
               else
               {
                  // A null element still takes up a cell and advances the position. addIsl() never
                  // adds null.
                  Graphic.setColor(ErrorColor);
                  Graphic.drawString(szERROR_DEFAULT, nX, nY);
                  Graphic.setColor(FontColor);
               }
      //next column
               nX = nX + nColumnWidth + nWIDTH_BORDER_DEFAULT;
      //if no more columns available -> go to new row
               if( nX > nXmax )
               {
                  nX = nWIDTH_BORDER_DEFAULT; //starting again at left border
                  nY = nY + nRowHeight;
               }
      //if no more rows available at the right bottom corner of the screen (not enough space)- INTERRUPT function
               if(nY > nYmax )
               {
                  bError = true;
                  nX = nWidth / 2 - FMplain.stringWidth(szNOT_ALL_DATA_DISPLAYED_DEFAULT) / 2;
                  nY = nHeight - 6;
                  Graphic.setColor(ErrorColor);
                  Graphic.drawString(szNOT_ALL_DATA_DISPLAYED_DEFAULT,nX,nY);
                  bErrorMessage = true;
               }
            }
            
         }
         catch(NoSuchElementException FatalException) //should never happen, just to be on the save side
         {
            System.err.println("IslTable: paint() " + FatalException);
         }
      }
      else   //no isl value available
      {
         clearBackground(Graphic);
         
         nX = nWidth / 2 - FMplain.stringWidth(szNO_DATA_AVAILABLE_DEFAULT) / 2;
         nY = nHeight / 2;
         Graphic.setColor(ErrorColor);
         Graphic.drawString(szNO_DATA_AVAILABLE_DEFAULT,nX,nY);
      }
    //all values refreshed      
      bRepaintAll = false; 
   }
    
//Constructor
   IslTable(String szHeadline, Color BackgroundColor, Color FontColor, String szFontName, int nFontSize, Color ErrorColor, int nColumns, int nIslNrChars, int nIslNameChars, int nIslValueChars, int nIslValueAfterPointChars, int nIslUnitChars)
   {
      this.FontColor = FontColor;
      this.szFontName = szFontName;
      this.nFontSize = nFontSize;
      this.ErrorColor = ErrorColor;
   //for Double Buffering  
      OffscreenImage = null;
      OSGraph = null;
      
      this.szHeadline = szHeadline;
      nUserDefinedColumns = nColumns;
      this.nIslNrChars =  nIslNrChars;
      this.nIslNameChars = nIslNameChars;
      this.nIslValueChars = nIslValueChars;
      this.nIslValueAfterPointChars = nIslValueAfterPointChars;
      this.nIslUnitChars = nIslUnitChars;
      
      // Name mode needs name + value + unit characters plus 3 for ": " and " ". For 10, 8 and 4
      // that is 25. Number mode with 3 and 8 gives 3 + 8 + 2 = 13.
      nIslNameColumnChars = nIslNameChars + nIslValueChars + nIslUnitChars + 3;   //+3 for ":" " "  " 
      nIslNrColumnChars = nIslNrChars + nIslValueChars + 2; //+2 for ": "       
            
   //null pointer for easy checking
      nCurrentPointer = -1;
   //none elements at startup
      lNrOfElements = 0;
   //columns must be calculated at first paint call
      this.nColumns = 0;
   
      FontPlain = new Font(szFontName, Font.PLAIN, nFontSize);
      FontBold = new Font(szFontName, Font.BOLD, nFontSize + 4);
      setFont(FontPlain);
      setBackground(BackgroundColor);
      
      bShowIslName = false;   
      bRepaintAll = true;  
      bErrorMessage = true;
   //initialise isl array                
      Isl = new Vector();
   } 
   
   
//private Routines  
/**
 * Clears the user defined background
 */
   private void clearBackground(Graphics Graphic)
   {
      Graphic.setColor(getBackground());
      Graphic.fillRect(0,0,nWidth, nHeight);
      Graphic.setColor(getForeground());
   }

/** 
 * Start of double Buffering (called from update(), first redrawing in offscreen graphic)
*/
   private void createOffScreenImage()
   {
//first get the size and create new offscreen objects if no image exists yet
      if(OffscreenImage == null)
      {
         // Size and image are fixed at the first update only. A later resize keeps the old image
         // and size, so drawing stays clipped to the first size.
         nWidth = getSize().width;
         nHeight = getSize().height;
//create new image
         OffscreenImage = createImage(nWidth, nHeight);
//create new graphic for image
         if(OSGraph != null)
            OSGraph.dispose();        
         OSGraph = OffscreenImage.getGraphics();
//set new graphic variables
         setFont(FontBold);
         FMbold = OSGraph.getFontMetrics(FontBold);
         setFont(FontPlain);
         FMplain = OSGraph.getFontMetrics(FontPlain);
      }
   }

/** 
 * all isl data columns have to be recalculated:
 * at system startup, if a new isl data element got deleted and if a system font has changed
 */
   private void calculateColumns(Graphics Graphic, int nUserDefinedColumns)
   {
      // This local shadows the field and keeps only the left border off the width.
      int nWidth = this.nWidth - nWIDTH_BORDER_DEFAULT; //Width of the display - right border
      int nHeight = this.nHeight - 2 * nHEIGHT_BORDER_DEFAULT; //Height of the display - top border - bottom border (HEIGHT_BORDER)

      int nColumns;  //optimal number of columns
      
      if(nUserDefinedColumns < 1)
      {      
         if(lNrOfElements > 0)
         {
      //check if isl number or isl name should be viewed     
            int nCalculatedColumnWidth;
            if(bShowIslName)
            {
               nCalculatedColumnWidth = FMplain.stringWidth(
                  StringFormat.addWhiteSpaceToEnd(
                          "", nIslNameColumnChars, ' '));
            }   
            else
            {
               nCalculatedColumnWidth = FMplain.stringWidth(
                  StringFormat.addWhiteSpaceToEnd(
                          "", nIslNrColumnChars, ' '));
            }   
            nColumnWidth = nCalculatedColumnWidth;
            // Each column takes its width plus one border. With a 400 px canvas (390 usable) and a
            // 150 px column: floor(390 / 160) = 2 columns.
            nColumns = (int) Math.floor((double) nWidth / ( nCalculatedColumnWidth + nWIDTH_BORDER_DEFAULT)); 
         
      //in any case - if drawing string sizes cannot be estimated - set the isl table to one free line
         }
         else
         {
            // With no items the text width cannot be estimated, so the whole width becomes one
            // column.
            nColumnWidth = nWidth - nWIDTH_BORDER_DEFAULT;
            nColumns = 1;
         }
      }
      else   //user defined columns
      {
         // Example: 390 usable px and 3 user columns gives (390 - 30) / 3 = 120 px per column.
         nColumnWidth = (nWidth - nUserDefinedColumns * nWIDTH_BORDER_DEFAULT ) / nUserDefinedColumns;
         nColumns = nUserDefinedColumns;
      }
             
      this.nColumns = nColumns;
   }
   
}
