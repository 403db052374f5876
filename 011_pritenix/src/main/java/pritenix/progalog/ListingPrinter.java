/*
 * Prints a table of program rows as a framed listing through the Java print API, one framed block
 * per row with line number, description, enable condition, type and repetition columns. A caller
 * sets label texts with SetText, may open the page and print dialogs, then starts a job with
 * StartPrintJob or StartSelectedPrintJob, which stores the rows and hands this object to the
 * PrinterJob. The job then calls print for each page index. print draws through SetDrawingRect and
 * PrintSinglePage, which share the layout fields and the row cursor nActRow across pages. After
 * the last row is drawn, the next print call ends the job and takes a new PrinterJob so another
 * job can start.
 */
package pritenix.progalog;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Vector;

class ListingPrinter implements Printable
{
   /**
    * Field selectors for SetText; each one picks a label string drawn in the headers or the row
    * captions.
    */
   public static final int TEXT_FILE = 1;
   public static final int TEXT_PAGE = 2;
   public static final int TEXT_LINE_NO = 3;
   public static final int TEXT_INSTRUCTION = 4;
   public static final int TEXT_ENABLE = 5;
   public static final int TEXT_TYPE = 6;
   public static final int TEXT_REPEAT = 7;
   public static final int TEXT_SOURCE = 8;
   public static final int TEXT_TARGET = 9;
   public static final int TEXT_PARAM = 10;

   /**
    * Replaced by a new PrinterJob after each finished or failed job.
    */
   private PrinterJob ListingPrintJob;
   /**
    * Page format handed to the job; kept across jobs and changed only by the page dialog.
    */
   private PageFormat RealPage;

   /**
    * Set by PrintSinglePage once the cursor has passed the last selected row; the next print call
    * sees it, reports NO_SUCH_PAGE and clears it.
    */
   private boolean bPrintJobDone;

   private Vector TableData;
   private InstructionSet InstSet;
   private String szFileName;
   /**
    * Inclusive zero-based indexes into TableData of the first and last rows to print.
    */
   private int nFirstIndex;
   private int nLastIndex;
   /**
    * Highest page index print has seen in the current job; -1 before the first page.
    */
   private int nLastPage;
   /**
    * One-based row cursor: PrintSinglePage increments it, then reads row nActRow - 1, so it is
    * also the printed line number. For example, nFirstIndex 4 prints row index 4 as 0005.
    */
   private int nActRow;
   /**
    * Origin offset and size of the imageable area in scaled units, set by SetDrawingRect.
    */
   private int nUpperLeftX;
   private int nUpperLeftY;
   private int nWidth;
   private int nHeight;
   /**
    * Dots per inch used for scaling; dResMultiplier = nPrinterResolution / 72 converts points to
    * these units.
    */
   private int nPrinterResolution;
   private double dResMultiplier;
   /**
    * X positions of the four column separators: after the line number, and before the enable, type
    * and repetition columns.
    */
   private int [] anVerticalLines;

   //** Start configurable section
   private int nPxPerLine;
   private String szFileHeader;
   private String szPageName;
   private String szLineNumberColumn;
   private String szInstructionColumn;
   private String szEnableColumn;
   private String szTypeColumn;
   private String szRepetitionColumn;
   private String szSourceField;
   private String szTargetField;
   private String szParamField;
   //** End configurable section


   public void SetText (int nField, String szText)
   {
      // Null is rejected here, so later concatenations and width measurements never see a null
      // label.
      if (szText == null)
         throw new NullPointerException ("parameter text null");

      switch (nField)
      {
         case TEXT_FILE:
            szFileHeader = szText;
            break;

         case TEXT_PAGE:
            szPageName = szText;
            break;

         case TEXT_LINE_NO:
            szLineNumberColumn = szText;
            break;

         case TEXT_INSTRUCTION:
            szInstructionColumn = szText;
            break;

         case TEXT_ENABLE:
            szEnableColumn = szText;
            break;

         case TEXT_TYPE:
            szTypeColumn = szText;
            break;

         case TEXT_REPEAT:
            szRepetitionColumn = szText;
            break;

         case TEXT_SOURCE:
            szSourceField = szText;
            break;

         case TEXT_TARGET:
            szTargetField = szText;
            break;

         case TEXT_PARAM:
            szParamField = szText;
            break;

         // An unknown selector leaves every label unchanged and only logs.
         default:
            System.err.println("ListingPrinter.SetText(): invalid field.");
      }
   }


   public void StartPageSetup ()
   {
      // pageDialog returns the original format when cancelled, so RealPage stays valid either way.
      RealPage = ListingPrintJob.pageDialog(RealPage);
   }


   public boolean StartPrintDialog ()
   {
      // True when the user confirms the dialog.
      return ListingPrintJob.printDialog();
   }


   public void StartSelectedPrintJob (Vector TabDat, InstructionSet Iset, String szFile,
         int nStart, int nEnd)
         throws NullPointerException, IllegalArgumentException
   {
      int nHelp;

      if (TabDat == null)
         throw new NullPointerException ("table data null.");
      if (Iset == null)
         throw new NullPointerException ("instruction set null.");
      if (szFile == null)
         throw new NullPointerException ("filename null.");
      // Reversed bounds are swapped, so (7, 2) prints rows 2 to 7; the range checks then run on
      // the ordered pair.
      if (nStart > nEnd)
      {
         nHelp = nStart;
         nStart = nEnd;
         nEnd = nHelp;
      }   
      if (nStart < 0)
         throw new IllegalArgumentException ("invalid start index");
      if (nEnd >= TabDat.size())
         throw new IllegalArgumentException ("invalid end index");

      // Stored for the print callbacks, which are driven by ListingPrintJob.print() below.
      TableData    = TabDat;
      InstSet      = Iset;
      szFileName   = szFile;

      nFirstIndex = nStart;
      nLastIndex = nEnd;

      try
      {
         ListingPrintJob.setPrintable(this, RealPage);
         ListingPrintJob.setJobName("Progalog Listing");
         ListingPrintJob.print();
      }
      catch (Exception Exc)
      {
         System.err.println("ListingPrinter.StartPrintJob(): error while starting print job.");
         System.err.println(Exc);
         bPrintJobDone = false;
         nLastPage = -1;
         ListingPrintJob = PrinterJob.getPrinterJob();
      }
   }


   public void StartPrintJob (Vector TabDat, InstructionSet Iset, String szFile)
      throws NullPointerException
   {
      // Checked here because size() is read before delegating. An empty vector gives end -1, the
      // bounds swap to start -1, and StartSelectedPrintJob throws IllegalArgumentException.
      if (TabDat == null)
         throw new NullPointerException ("table data null.");

      StartSelectedPrintJob(TabDat, Iset, szFile, 0, TabDat.size()-1);
   }


   /**
    * A page is drawn only on a repeated call. The first call for a new index only records it and
    * reports PAGE_EXISTS; a later call with an index not above nLastPage draws the page. At page 0
    * the cursor is reset to nFirstIndex.
    */
   public int print (Graphics Gra, PageFormat PgFormat, int nPgIndex)
      throws PrinterException
   {
      int nPageExisting;
      Graphics2D Gra2D;

      nPageExisting = PAGE_EXISTS;
      Gra2D = (Graphics2D)Gra;

      // Reached when print is invoked before any job has stored rows.
      if (TableData == null)
         throw new PrinterException ("no data to print.");

      if (bPrintJobDone)
      {
         nPageExisting = NO_SUCH_PAGE;
         bPrintJobDone = false;

         // after the end of a print job, a second job can not be started without
         // creating a new instance of the PrinterJob,
         // so a new instance is created after the last page was printed.
         ListingPrintJob = PrinterJob.getPrinterJob();
         nLastPage = -1;
      }
      else if (nLastPage < nPgIndex)
      {
         nLastPage = nPgIndex;
         if (nPgIndex == 0)
            nActRow = nFirstIndex;
      }
      else    
      {
         // Scale and layout must be set before PrintSinglePage, which reads nWidth, nHeight, the
         // font and nPxPerLine.
         SetDrawingRect(Gra2D, PgFormat);
         // Printed page numbers are one-based.
         PrintSinglePage(Gra2D, nPgIndex + 1);
         nPageExisting = NO_SUCH_PAGE;
      }

      return nPageExisting;
   }


   ListingPrinter (int nRes)
      throws Exception
   {
      // Init runs first, so the job, page and resolution set after it replace its defaults, such
      // as the resolution of 660. nRes is the dots per inch used for scaled drawing.
      Init();
      ListingPrintJob = PrinterJob.getPrinterJob();
      RealPage        = ListingPrintJob.defaultPage();
      nPrinterResolution = nRes;
   }


   /**
    * Draws a header label with the file name and page number, then a column heading label, then as
    * many rows as fit after nActRow, and finally a thick bottom rule. Each row's height in lines
    * is computed before drawing, so DrawBasicLine can refuse a row that would cross nHeight. The
    * refused row is left for the next page.
    */
   private void PrintSinglePage (Graphics2D Gra, int nPageNumber)
   {
      int nPosY;
      int nTextPosX;
      Vector Thresholds;
      FontMetrics fm;
      int nLineNoWidth;
      int nEnableMaxWidth;
      int nTypeWidth;
      int nRepeatWidth;
      int nParamWidth;
      int nStringHeight;
      boolean bEndOfPage;
      int nLineCount;
      int nParamCount;
      int nIndex;
      int nThreshIndex;
      int nThreshNumber;
      String szUnit;
      String szInstNumber;
      String szInstName;
      String szComment;
      String szSource;
      String szTarget;
      String szLabel;
      String szValue;
      String szThresh1;
      String szThresh2;
      String szPage;
      String szEnable;
      String szType;
      String szRep;
      String szParamString;
      Vector TableRow;
      Instruction HelpInstr;
      FormIntConverter FormulaConv;

      bEndOfPage = false;
      nParamCount = 0;

      // All drawing below is relative to the imageable area; the matching negative translate at
      // the end restores the origin.
      Gra.translate(nUpperLeftX, nUpperLeftY);
      nPosY = 1;

      Thresholds = new Vector(0, 1);

      fm = Gra.getFontMetrics();
      // Column widths come from font metrics: four digits for the line number, a wide sample for
      // the enable text, and the heading texts for type and repetition.
      nLineNoWidth    = fm.stringWidth("9999");
      nEnableMaxWidth = fm.stringWidth("MMMMMMMM:g1");
      nTypeWidth      = fm.stringWidth(szTypeColumn);
      nRepeatWidth    = fm.stringWidth(szRepetitionColumn);
      nParamWidth     = fm.stringWidth(szParamField + ":");
      // Baseline offset inside a line: the font height less two points' worth of units.
      nStringHeight   = fm.getHeight() - (int)(2 * dResMultiplier);

      // Columns are laid out from the right edge leftwards, each separator 8 points beyond its
      // column's width; the description column takes the space between [0] and [1]. Example at
      // multiplier 1, with nWidth 500, repetition width 20, type width 25 and enable width 60:
      // [3]=472, [2]=439, [1]=371.
      anVerticalLines [3] = nWidth - nRepeatWidth - (int)(8 * dResMultiplier);
      anVerticalLines [2] = anVerticalLines [3] - nTypeWidth - (int)(8 * dResMultiplier);
      anVerticalLines [1] = anVerticalLines [2] - nEnableMaxWidth - (int)(8 * dResMultiplier);
      anVerticalLines [0] = nLineNoWidth + (int)(8 * dResMultiplier);

      DrawLabel(Gra, nPosY);
      nTextPosX = 1 + (int)(4 * dResMultiplier);
      Gra.drawString(szFileHeader + ": " + szFileName, nTextPosX, nPosY + nStringHeight);
      szPage = szPageName + " " + nPageNumber;

      // The page text is right-aligned 4 points inside the right edge.
      nTextPosX = nWidth - fm.stringWidth(szPage) - (int)(4 * dResMultiplier);
      Gra.drawString(szPage, nTextPosX, nPosY + nStringHeight);

      // The header takes two lines: the label plus a gap before the column headings.
      nPosY += 2 * nPxPerLine;
      DrawLabel(Gra, nPosY);

      nTextPosX = 1 + (int)(4 * dResMultiplier);
      Gra.drawString(szLineNumberColumn, nTextPosX, nPosY + nStringHeight);

      nTextPosX = anVerticalLines [0] + (int)(4 * dResMultiplier);
      Gra.drawString(szInstructionColumn, nTextPosX, nPosY + nStringHeight);
      Gra.drawLine(anVerticalLines [0], nPosY, anVerticalLines [0], nPosY + nPxPerLine);

      nTextPosX = anVerticalLines [1] + (int)(4 * dResMultiplier);
      Gra.drawString(szEnableColumn, nTextPosX, nPosY + nStringHeight);
      Gra.drawLine(anVerticalLines [1], nPosY, anVerticalLines [1], nPosY + nPxPerLine);

      nTextPosX = anVerticalLines [2] + (int)(4 * dResMultiplier);
      Gra.drawString(szTypeColumn, nTextPosX, nPosY + nStringHeight);
      Gra.drawLine(anVerticalLines [2], nPosY, anVerticalLines [2], nPosY + nPxPerLine);

      nTextPosX = anVerticalLines [3] + (int)(4 * dResMultiplier);
      Gra.drawString(szRepetitionColumn, nTextPosX, nPosY + nStringHeight);
      Gra.drawLine(anVerticalLines [3], nPosY, anVerticalLines [3], nPosY + nPxPerLine);

      nPosY += nPxPerLine;

      // Stops when a row does not fit or when nActRow has passed the last selected row.
      while (!bEndOfPage && nActRow < nLastIndex + 1)
      {
         nActRow++;
         TableRow       = (Vector)TableData.elementAt(nActRow - 1);
         // Row columns used: 0 comment, 1 source, 2 repetition, 3 target, 4 unit, 5 instruction
         // number, 6 parameters, 7 enable, 8 type, and from 9 on threshold pairs.
         szComment      = ((String)TableRow.elementAt(0)).trim();
         szSource       = ((String)TableRow.elementAt(1)).trim();
         szTarget       = ((String)TableRow.elementAt(3)).trim();
         szUnit         = ((String)TableRow.elementAt(4)).trim();
         szInstNumber   = ((String)TableRow.elementAt(5)).trim();

         // An empty unit shows as " (--)" after the target.
         if (szUnit.equals(""))
            szUnit = "--";
         szUnit = " (" + szUnit + ")";

         nLineCount = 1;

         // Rows whose comment starts with "#" or is empty print as one comment line. Other rows
         // need a description line and a name line, plus one line each for source, target, every
         // parameter and every set threshold. Example: source and target set, 3 parameters and 2
         // thresholds give 2+1+1+3+2 = 9 lines.
         if (!szComment.startsWith("#") && !szComment.equals(""))   // normal instruction
         {
            nLineCount = 2;

            if (!szSource.equals(""))
               nLineCount++;

            if (!szTarget.equals(""))
               nLineCount++;

            nParamCount = InstSet.getInstruction(szInstNumber).getParamCount();
            nLineCount += nParamCount;

            Thresholds.removeAllElements();
            // Threshold pairs start at columns 9, 12, 15, 18, 21 and 24; only pairs with a
            // non-empty first value count.
            for (nIndex = 9; nIndex <= 24; nIndex += 3)
            {
               szThresh1 = ((String)TableRow.elementAt(nIndex)).trim();
               if (!szThresh1.equals(""))
                  Thresholds.addElement(new Integer(nIndex));
            }
            nLineCount += Thresholds.size();
         }

         // Draws the row frame and line number, or returns true without drawing when the row would
         // overflow the page.
         bEndOfPage = DrawBasicLine(Gra, nPosY, nLineCount);

         if (!bEndOfPage)
         {
            if (szComment.startsWith("#") || szComment.equals(""))
            {
               nTextPosX = anVerticalLines [0] + (int)(4 * dResMultiplier);
               Gra.drawString(szComment, nTextPosX, nPosY + nStringHeight);
               nPosY += nPxPerLine;
            }
            else
            {
               nTextPosX = anVerticalLines [0] + (int)(4 * dResMultiplier);
               // The clip keeps long description text from running into the enable column.
               Gra.setClip(anVerticalLines [0] - 1, nPosY, 
                     anVerticalLines [1] - anVerticalLines [0] - (int)(4 * dResMultiplier), 
                     nLineCount * nPxPerLine);
               Gra.drawString(szComment, nTextPosX, nPosY + nStringHeight);

               szEnable = (String)TableRow.elementAt(7);
               nTextPosX = anVerticalLines [1] + (int)(4 * dResMultiplier);
               Gra.setClip(anVerticalLines [1] - 1, nPosY, 
                     anVerticalLines [2] - anVerticalLines [1] - (int)(4 * dResMultiplier), 
                     nLineCount * nPxPerLine);
               Gra.drawString(szEnable, nTextPosX, nPosY + nStringHeight);
               Gra.drawLine(anVerticalLines [1], nPosY, anVerticalLines [1], 
                     nPosY + nLineCount * nPxPerLine);

               szType = (String)TableRow.elementAt(8);
               nTextPosX = anVerticalLines [2] + (int)(4 * dResMultiplier);
               // The type and repetition columns are drawn unclipped.
               Gra.setClip(0, 0, nWidth, nHeight);
               Gra.drawString(szType, nTextPosX, nPosY + nStringHeight);
               Gra.drawLine(anVerticalLines [2], nPosY, anVerticalLines [2], 
                     nPosY + nLineCount * nPxPerLine);

               szRep = (String)TableRow.elementAt(2);
               nTextPosX = anVerticalLines [3] + (int)(4 * dResMultiplier);
               Gra.drawString(szRep, nTextPosX, nPosY + nStringHeight);
               Gra.drawLine(anVerticalLines [3], nPosY, anVerticalLines [3], 
                     nPosY + nLineCount * nPxPerLine);
               nPosY += nPxPerLine;

               szInstName = InstSet.getInstruction(szInstNumber).getName();
               nTextPosX = anVerticalLines [0] + (int)(4 * dResMultiplier);
               // Clips to the description column again; the name, source, target, parameter and
               // threshold lines are all drawn inside it until the clip is reset below.
               Gra.setClip(anVerticalLines [0] - 1, nPosY, 
                     anVerticalLines [1] - anVerticalLines [0] - (int)(4 * dResMultiplier), 
                     nLineCount * nPxPerLine);
               Gra.drawString(szInstName, nTextPosX, nPosY + nStringHeight);
               nPosY += nPxPerLine;

               if (!szSource.equals(""))
               {
                  // Detail lines are indented by the line-number width, and their values start
                  // after the caption width nParamWidth.
                  nTextPosX = anVerticalLines [0] + nLineNoWidth;
                  Gra.drawString(szSourceField + ":", nTextPosX, nPosY + nStringHeight);

                  nTextPosX += nParamWidth + (int)(4 * dResMultiplier);
                  Gra.drawString(szSource, nTextPosX, nPosY + nStringHeight);
                  nPosY += nPxPerLine;
               }

               if (!szTarget.equals(""))
               {
                  nTextPosX = anVerticalLines [0] + nLineNoWidth;
                  Gra.drawString(szTargetField + ":", nTextPosX, nPosY + nStringHeight);

                  nTextPosX += nParamWidth + (int)(4 * dResMultiplier);
                  Gra.drawString(szTarget + szUnit, nTextPosX, nPosY + nStringHeight);
                  nPosY += nPxPerLine;
               }

               if (nParamCount > 0)
               {
                  nTextPosX = anVerticalLines [0] + nLineNoWidth;
                  Gra.drawString(szParamField + ":", nTextPosX, nPosY + nStringHeight);
               }

               szParamString = ((String)TableRow.elementAt(6)).trim();

               // For instruction number 67, the parameter string is converted by FormIntConverter
               // and drawn as one labelled formula line. Other instructions draw one "label =
               // value" line per parameter.
               if (szInstNumber.equals("67"))
               {
                  nTextPosX += nParamWidth + (int)(4 * dResMultiplier);

                  FormulaConv = new FormIntConverter();
                  FormulaConv.ConvertFormula(szParamString);
                  szParamString = FormulaConv.getLabeledFormula();
                  Gra.drawString(szParamString, nTextPosX, nPosY + nStringHeight);
                  nPosY += nPxPerLine;
               }

               else
               {
                  nTextPosX += nParamWidth + (int)(4 * dResMultiplier);
                  for (nIndex = 0; nIndex < nParamCount; nIndex++)
                  {
                     HelpInstr = InstSet.getInstruction(szInstNumber);
                     // Parameter positions passed here are one-based.
                     szLabel = HelpInstr.getParamShortText(nIndex + 1, 10);
                     szValue = szLabel + " = ";
                     szValue = szValue + HelpInstr.getParamValue(nIndex + 1, szParamString);
                     Gra.drawString(szValue, nTextPosX, nPosY + nStringHeight);
                     nPosY += nPxPerLine;
                  }
               }

               for (nIndex = 0; nIndex < Thresholds.size(); nIndex++)
               {
                  nThreshIndex = ((Integer)Thresholds.elementAt(nIndex)).intValue();
                  // Maps a column index to its threshold number: 9 gives g1, 15 gives g3, 24 gives
                  // g6.
                  nThreshNumber = (nThreshIndex - 9) / 3 + 1;
                  nTextPosX = anVerticalLines [0] + nLineNoWidth;
                  Gra.drawString("g" + nThreshNumber + ":", nTextPosX, nPosY + nStringHeight);

                  // Each threshold shows its column and the next one, separated by two spaces.
                  szThresh1 = ((String)TableRow.elementAt (nThreshIndex + 0)).trim();
                  szThresh2 = ((String)TableRow.elementAt (nThreshIndex + 1)).trim();

                  nTextPosX += nParamWidth + (int)(4 * dResMultiplier);
                  Gra.drawString(szThresh1 + "  " + szThresh2, nTextPosX, nPosY + nStringHeight);
                  nPosY += nPxPerLine;
               }
            }
            // Resets the clip so the next row's frame and line number are not cut off.
            Gra.setClip(0, 0, nWidth, nHeight);
         }
         else
         {
            // row did not fit, print it on the next page
            nActRow--;
         }
      }

      // Three adjacent lines form a thick rule under the last row drawn.
      Gra.drawLine(1, nPosY - 1, nWidth, nPosY - 1);
      Gra.drawLine(1, nPosY - 2, nWidth, nPosY - 2);
      Gra.drawLine(1, nPosY - 3, nWidth, nPosY - 3);

      // Once the cursor has passed the last selected row, this flag makes the next print call end
      // the job.
      if (nActRow >= nLastIndex + 1)
         bPrintJobDone = true;

      Gra.translate(-nUpperLeftX, -nUpperLeftY);
   }


   /**
    * Returns true, drawing nothing, when nLines lines from nStartPosY would cross nHeight.
    * Otherwise it draws the row frame with thickened left and right edges, the separator after the
    * line-number column, and the four-digit line number from nActRow.
    */
   private boolean DrawBasicLine (Graphics2D Gra, int nStartPosY, int nLines)
   {
      boolean bEndReached;
      DecimalFormat NumFormat;
      String szLineNum;
      FontMetrics fm;
      int nStringHeight;

      bEndReached = false;

      if (nStartPosY + nLines * nPxPerLine <= nHeight)
      {
         Gra.drawRect(1, nStartPosY + 1, nWidth - 1, nLines * nPxPerLine - 1);

         NumFormat = new DecimalFormat("0000");
         // "0000" pads to four digits, so row 7 shows as 0007.
         szLineNum = NumFormat.format(nActRow);

         fm = Gra.getFontMetrics();
         nStringHeight = fm.getHeight() - (int)(2 * dResMultiplier);
         Gra.drawString(szLineNum, (int)(4 * dResMultiplier), nStartPosY + nStringHeight);

         Gra.drawLine(anVerticalLines [0], nStartPosY, anVerticalLines [0], 
               nStartPosY + nLines * nPxPerLine);
         // Lines at x 2 to 4, together with the rectangle at 1, make a four-unit-thick left edge;
         // the right edge mirrors it.
         Gra.drawLine(2, nStartPosY, 2, nStartPosY + nLines * nPxPerLine);
         Gra.drawLine(3, nStartPosY, 3, nStartPosY + nLines * nPxPerLine);
         Gra.drawLine(4, nStartPosY, 4, nStartPosY + nLines * nPxPerLine);

         Gra.drawLine(nWidth - 1, nStartPosY, nWidth - 1, 
               nStartPosY + nLines * nPxPerLine);
         Gra.drawLine(nWidth - 2, nStartPosY, nWidth - 2, 
               nStartPosY + nLines * nPxPerLine);
         Gra.drawLine(nWidth - 3, nStartPosY, nWidth - 3, 
               nStartPosY + nLines * nPxPerLine);
      }
      else
         bEndReached = true;

      return bEndReached;
   }


   /**
    * Draws a one-line box of four nested rectangles as a thick frame. It returns true without
    * drawing when the line would cross nHeight, a result PrintSinglePage does not use.
    */
   private boolean DrawLabel (Graphics2D Gra, int nStartPosY)
   {
      boolean bEndReached;

      bEndReached = false;

      if (nStartPosY + nPxPerLine <= nHeight)
      { 
         Gra.drawRect(1, nStartPosY + 1, nWidth - 1, nPxPerLine - 1);
         Gra.drawRect(2, nStartPosY + 2, nWidth - 3, nPxPerLine - 3);
         Gra.drawRect(3, nStartPosY + 3, nWidth - 5, nPxPerLine - 5);
         Gra.drawRect(4, nStartPosY + 4, nWidth - 7, nPxPerLine - 7);
      }
      else
         bEndReached = true;

      return bEndReached;
   }


   private void SetDrawingRect (Graphics2D Gra, PageFormat PgFormat)
   {
      // Example: 600 dpi gives a multiplier of 600/72 ≈ 8.33, so 10-point Arial becomes size 83
      // and a line becomes 116 units tall.
      dResMultiplier = nPrinterResolution / 72.0;

      // After scaling by 1/multiplier, one unit is one dot at nPrinterResolution, and the
      // PageFormat values in points are multiplied to match.
      Gra.scale(1.0 / dResMultiplier, 1.0 / dResMultiplier);
      nUpperLeftX = (int)(PgFormat.getImageableX() * dResMultiplier);
      nUpperLeftY = (int)(PgFormat.getImageableY() * dResMultiplier);
      nWidth = (int)(PgFormat.getImageableWidth() * dResMultiplier);
      nHeight = (int)(PgFormat.getImageableHeight() * dResMultiplier);

      Gra.setFont(new Font("Arial", Font.PLAIN, (int)(10.0 * dResMultiplier)));
      // The line pitch is 14 points against a 10-point font, which leaves room for the frame
      // lines.
      nPxPerLine = (int)(14.0 * dResMultiplier);
   }


   /**
    * Resets every field to its default and the label texts to English captions; the constructor
    * overrides the job, page and resolution afterwards.
    */
   private void Init()
   {
      szFileName     = "";
      ListingPrintJob   = null;
      RealPage       = null;
      TableData      = null;
      InstSet        = null;

      bPrintJobDone = false;
      nLastPage     = -1;
      nActRow       = 0;
      nUpperLeftX   = 0;
      nUpperLeftY   = 0;
      nWidth        = 0;
      nHeight       = 0;

      nPrinterResolution   = 660;
      dResMultiplier      = 1.0;

      // Replaced by SetDrawingRect before any page is drawn.
      nPxPerLine        = 12;

      anVerticalLines  = new int [4];
      szFileHeader      = "File";
      szPageName       = "Page";
      szLineNumberColumn       = "Line";
      szInstructionColumn      = "Instruction description";
      szEnableColumn           = "Enable";
      szTypeColumn             = "Type";
      szRepetitionColumn       = "Rep.";
      szSourceField            = "Source";
      szTargetField            = "Target";
      szParamField             = "Parameters";
   }

}
