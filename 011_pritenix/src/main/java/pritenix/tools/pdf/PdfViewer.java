package pritenix.tools.pdf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import org.jpedal.exception.PdfException;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleListener;

/**
 * PDF viewer based on the jpedal library.
 */
public class PdfViewer extends JFrame implements ActionListener, Runnable, LocaleListener
{
   //
   // Attribute
   //

   // PDF viewer objects
   private PdfDecoder PdfViewerDecoder;
   /**
    * Holds either a file path String or the PDF bytes, never both.
    */
   private Object     PdfDataObj;

   // tool bar buttons
   private JButton ButtonPrint;
   private JButton ButtonProperties;
   private JButton ButtonJumpStart;
   private JButton ButtonJumpFastBack;
   private JButton ButtonJumpBack;
   private JButton ButtonJumpForward;
   private JButton ButtonJumpFastForward;
   private JButton ButtonJumpEnd;
   private JLabel  ScalingLabel;
   private JComboBox ComboBoxScaling;

   // menu items
   private JMenu     FileMenu;
   private JMenu     NavMenu;
   private JMenuItem MenuItemPrint;
   private JMenuItem MenuItemProperties;
   private JMenuItem MenuItemExport;
   private JMenuItem MenuItemExit;
   private JMenuItem MenuItemForward;
   private JMenuItem MenuItemBack;
   private JMenuItem MenuItemFForward;
   private JMenuItem MenuItemFBack;
   private JMenuItem MenuItemStart;
   private JMenuItem MenuItemEnd;
   private JMenuItem MenuItemGoto;

   // user text
   private String szTextPage         = new String();

   // internal state data
   private int    nCurrentPage;
   /**
    * nCurrentPage stays within 1 to nPageCount. It is changed only under SyncDataAccessObj.
    */
   private int    nPageCount;

   // goto dialog
   private String szGotoDialogTitle      = new String();
   private String szGotoDialogInput      = new String();
   private String szInsertIntegerMessage = new String();
   private String szInvalidPageMessage   = new String();

   // page border
   private Border PageBorderNormal = new LineBorder(Color.black, 1);
   private Border PageBorderPrint  = new LineBorder(Color.black, 0);

   // cause of printing
   private boolean bUseDialog = false;

   // synch. object
   private static Object SyncPrintObj       = new Object();
   /**
    * Guards the decoder, PdfDataObj and page state. It is taken re-entrantly when a jump calls
    * DecodePdfPage.
    */
   private final Object  SyncDataAccessObj  = new Object();

   //
   // Constants
   //

   // other constants
   private static final int    FRAME_INSET     = 25;

   // internationalisation
   private static final String LANG_RESOURCE = "language/pdfviewer/PdfViewerBundle";

//////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  public additional declarations
//
//////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Only for testing the class
    */
   public static void main(String[] aszArgs)
   {
      String      szFilePath = "L:/documentation/general/design/architecture/introduction.pdf";

      try
      {
         String szFile = null;

         // With no argument, the fixed default path is opened.
         if ((aszArgs != null) && (aszArgs.length > 0))
         {
            szFile = aszArgs[0];
         }
         if (szFile == null)
         {
            szFile = szFilePath;
         }
         // create new PDF viewer object and and show it
         PdfViewer TestFrame = new PdfViewer(new File(szFile));

         TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
         TestFrame.setVisible(true);
      }
      catch (Exception Exc)
      {
         Exc.printStackTrace();
         try
         {
            // A failure with the given file is retried once with the default path.
            PdfViewer TestFrame = new PdfViewer(new File(szFilePath));

            TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            TestFrame.setVisible(true);
         }
         catch (RuntimeException exc)
         {
            exc.printStackTrace();
         }
      }
   }

   /**
    * Set up the new PDF viewer frame object.
    */
   public PdfViewer(File PdfFile)
   {
      // The UI is built before the argument is checked, so a null or missing file still creates
      // the frame before the exception.
      this();
      if (PdfFile == null)
      {
         throw new NullPointerException("PdfViewer: PDF file object null.");
      }
      if (!PdfFile.exists())
      {
         throw new IllegalArgumentException("PdfViewer: PDF doesn't exist.");
      }

      // open PDF document
      try
      {
         // The path is stored as a String. OpenPdf and ExportPdf pick the file or the byte-array
         // branch by that type.
         PdfDataObj = PdfFile.toString();
         OpenPdf();
      }
      catch (PdfException Exc)
      {
         throw new RuntimeException("PdfViewer: open pdf document failed");
      }
      // pack() must come before CenterOnScreen, which takes the frame size as its starting point.
      this.pack();
      CenterOnScreen();
   }

   /**
    * Set up the new PDF viewer frame object.
    */
   public PdfViewer(byte[] abyPdfData)
   {
      this();
      if (abyPdfData == null)
      {
         throw new NullPointerException("PdfViewer: PDF data array null.");
      }

      // open PDF document
      try
      {
         // The array is kept by reference and used both for decoding and for export.
         PdfDataObj = abyPdfData;
         OpenPdf();
      }
      catch (PdfException Exc)
      {
         throw new RuntimeException("PdfViewer: open pdf document failed");
      }
      this.pack();
      CenterOnScreen();      
   }

   /**
    * Change text resources. Implementation of the LocaleListener interface.
    */
   public void LocaleHasChanged(Locale NewLocale)
   {
      if (NewLocale != null)
      {
         InitLanguage(NewLocale);
      }
   }

   /**
    * Event handling.
    */
   public void actionPerformed(ActionEvent Evt)
   {
      try
      {
         // ComboBox scale
         // -> change scaling
         if (Evt.getSource() == ComboBoxScaling)
         {
            String szItem = (String)ComboBoxScaling.getSelectedItem();
            // Items have the form "<number>%". Example: "125%" gives 125, which is passed on as a
            // scale of 1.25. An item without "%" would throw, and the exception is caught at the
            // end of this method.
            Float Scaling = Float.valueOf(szItem.substring(0, szItem.indexOf("%")));

            SetPdfScaling(Scaling.floatValue() / 100.0f);
         }
         // Button return start
         // -> return to start
         else if (Evt.getActionCommand().equals("START"))
         {
            // Jumps back by current page minus 1. Example: from page 7, six pages back lands on
            // page 1.
            JumpPagesBack(nCurrentPage - 1);
         }
         // Button -10/Menu -10 -> jump -10 pages
         else if (Evt.getActionCommand().equals("-10"))
         {
            JumpPagesBack(10);
         }
         // Button -1/Menu -1 -> backward in document
         else if (Evt.getActionCommand().equals("-1"))
         {
            JumpPagesBack(1);
         }
         // Button +1/Menu +1 -> forward in document
         else if (Evt.getActionCommand().equals("+1"))
         {
            JumpPagesForward(1);
         }
         // Button +10/Menu +10 -> jump +10 pages
         else if (Evt.getActionCommand().equals("+10"))
         {
            JumpPagesForward(10);
         }
         // Button forward last -> jump to end
         else if (Evt.getActionCommand().equals("END"))
         {
            // Example: on page 7 of 20, the jump is 13 pages forward to page 20.
            JumpPagesForward(nPageCount - nCurrentPage);
         }
         // Menu Item Goto -> ask user to give a page number
         else if (Evt.getActionCommand().equals("GOTO"))
         {
            // Keeps asking until a valid page is entered or the dialog is cancelled. Wrong input
            // shows a message and asks again.
            do
            {
               String szPage =
                  JOptionPane.showInputDialog(this, szGotoDialogTitle, szGotoDialogInput, JOptionPane.PLAIN_MESSAGE);

               // A null result means the user cancelled, so the current page is kept.
               if (szPage == null)
               {
                  break;
               }
               try
               {
                  int nPage = Integer.valueOf(szPage).intValue();

                  // Valid pages are 1 to nPageCount inclusive. An out-of-range page is thrown and
                  // caught below, so it is handled like non-numeric input.
                  if ((nPage < 1) || (nPage > nPageCount))
                  {
                     throw new IndexOutOfBoundsException("invalid page number");
                  }
                  else
                  {
                     // Example: from page 3, entering 8 jumps 5 pages forward. Entering the
                     // current page causes no jump.
                     int nSteps = nPage - nCurrentPage;

                     if (nSteps < 0)
                     {
                        JumpPagesBack(-nSteps);
                     }
                     else if (nSteps > 0)
                     {
                        JumpPagesForward(nSteps);
                     }
                  }
                  break;
               }
               catch (NumberFormatException Exc)
               {
                  JOptionPane.showMessageDialog(this, szInsertIntegerMessage);
               }
               catch (IndexOutOfBoundsException Exc)
               {
                  JOptionPane.showMessageDialog(this, szInvalidPageMessage);
               }
            }
            while (true);
            repaint();
         }
         // Button exit/Menu exit -> close frame
         else if (Evt.getActionCommand().equals("EXIT"))
         {
            // The JVM only exits when the frame was set to EXIT_ON_CLOSE, as main() does. An
            // embedding application keeps running and the frame is only hidden.
            if (getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE)
            {
               System.exit(0);
            }
            else
            {
               setVisible(false);
            }
         }
         // Button print/Menu Item print -> print pdf
         else if (Evt.getActionCommand().equals("PRINT"))
         {
            // SyncPrintObj is static, so all viewer instances share it. A print action blocks here
            // until any running print job in any viewer has finished.
            synchronized (PdfViewer.SyncPrintObj)
            {
               bUseDialog = false;
            }
            // start printing in the background
            Thread worker = new Thread(this);
            // Each print action starts its own thread. Jobs run one after another because of the
            // shared lock in run().
            worker.start();
         }
         // Menu Item print with dialog the same
         else if (Evt.getActionCommand().equals("PRINT_DIALOG"))
         {
            synchronized (PdfViewer.SyncPrintObj)
            {
               // The menu print asks for a printer first; the toolbar print (command "PRINT")
               // prints straight away.
               bUseDialog = true;
            }
            // start printing in the background
            Thread worker = new Thread(this);
            worker.start();
         }
         // Menu export -> save PDF to disk
         else if (Evt.getActionCommand().equals("EXPORT"))
         {
            try
            {
               ExportPdf();
            }
            catch (IOException Exc)
            {
               System.out.println("PdfViewer: export failed (" + Exc.getMessage() + ")");
            }
         }
         // correct button state
         CheckButtonAvail();
         //
         // repaint all
         repaint();
      }
      catch (Exception Exc)
      {
         Exc.printStackTrace();
      }
   }

   /**
    * Printing a PDF document in the background.
    */
   public void run()
   {
      // synchronization
      synchronized (SyncPrintObj)
      {
         synchronized (SyncDataAccessObj)
         {
         // no border and 100% zoom factor
         PdfViewerDecoder.setPDFBorder(PageBorderPrint);
         // Runs on the worker thread started by the print actions, while holding the static print
         // lock. The page is printed without a border at scale 1.0, and the on-screen page, border
         // and scale are restored afterwards.
         PdfViewerDecoder.setPageParameters(1.0f, nCurrentPage);
         }
         // Selecting "100%" fires actionPerformed on the event dispatch thread, which rescales the
         // on-screen page to 1.0.
         SwingUtilities.invokeLater(new Runnable()
         {
            public void run()
            {
               ComboBoxScaling.setSelectedItem("100%");  // may cause another decoding process
            }
         });

         try
         {
            // Get a PrinterJob
            PrinterJob PdfPrintJob = PrinterJob.getPrinterJob();
            PageFormat PdfPage     = PdfPrintJob.defaultPage();
            Book       PrintBook   = new Book();
            int        nPageIndex;

            // append pages to the book
            synchronized (SyncDataAccessObj)
            {
            int nPageCount = PdfViewerDecoder.getPageCount();
            // The local page count hides the field, so the book always covers every page the
            // decoder reports.
            for (nPageIndex = 0; nPageIndex < nPageCount; nPageIndex++)
            {
               // The page parameters must point at each page before its format and printable are
               // fetched. The loop leaves the decoder on the last page.
               PdfViewerDecoder.setPageParameters(1.0f, nPageIndex + 1);
               PdfPage = PdfViewerDecoder.getPageFormat((nPageIndex + 1));
               configurePageFormat(PdfPage);
               Printable Printable = PdfViewerDecoder.getPrintable((nPageIndex + 1));
               PrintBook.append(Printable, PdfPage);
            }
            }
            PdfPrintJob.setPageable(PrintBook);

            // print dialog
            if (!bUseDialog ||  PdfPrintJob.printDialog())
            {
               PdfPrintJob.print();
            }
            // Returns the decoder to the page shown on screen. This is skipped when printing
            // throws, in which case only the border is restored below.
            synchronized (SyncDataAccessObj)
            {
            PdfViewerDecoder.setPageParameters(1.0f, nCurrentPage);
            }
         }
         catch (Exception Exc)
         {
            Exc.printStackTrace();
         }
         catch (Error Err)
         {
            Err.printStackTrace();
         }
         // restore normal border
         synchronized (SyncDataAccessObj)
         {
         PdfViewerDecoder.setPDFBorder(PageBorderNormal);
         }
         PdfViewerDecoder.invalidate();
         PdfViewerDecoder.repaint();
         validate();
         // Cleared under the print lock so a later toolbar print never opens a dialog left over
         // from a menu print.
         bUseDialog = false;   // eliminate effect of second print action (gif button)
      }
   }

   /**
    * Allow the user to add other listeners.
    *
    * @param ActList new action listener
    */
   public void AddActionListener(ActionListener ActList)
   {
      if (ActList != null)
      {
         // properties action
         ButtonProperties.addActionListener(ActList);
         MenuItemProperties.addActionListener(ActList);
      }
   }

   /**
    * Set the text for the scaling label.
    *
    * @param szText new text
    */
   public void SetTextScaling(String szText)
   {
      if (szText != null)
      {
         ScalingLabel.setText(szText);
      }
   }

   /**
    * Set the text for the start button's tool tip.
    *
    * @param szText new text
    */
   public void SetToolTipJumpStart(String szText)
   {
      if (szText != null)
      {
         ButtonJumpStart.setToolTipText(szText);
      }
   }

   /**
    * Set the text for the end button's tool tip.
    *
    * @param szText new text
    */
   public void SetToolTipJumpEnd(String szText)
   {
      if (szText != null)
      {
         ButtonJumpEnd.setToolTipText(szText);
      }
   }

   /**
    * Set the text label for the page number.
    *
    * @param szText new text
    */
   public void SetTextPage(String szText)
   {
      if (szText != null)
      {
         String szTitle      = this.getTitle();
         // The old page suffix has to be found with the old szTextPage, so it is stripped before
         // the text is replaced.
         int    nSeparator   = szTitle.indexOf(szTextPage);

         if (nSeparator != -1)
         {
            szTitle = szTitle.substring(0, nSeparator);
            setTitle(szTitle);
         }
         // The new text is wrapped as " - <text> ". Example: "Page" becomes " - Page ".
         szTextPage = " - " + szText + " ";
         UpdatePageNumber();
      }
   }

   /**
    * Set the action command for the properties object.
    *
    * @param szActCom new action command
    */
   public void SetPropertiesActionCommand(String szActCom)
   {
      if (szActCom != null)
      {
         ButtonProperties.setActionCommand(szActCom);
         MenuItemProperties.setActionCommand(szActCom);
      }
   }

   /**
    * Make the properties object visible.
    *
    * @param bVis visible or invisible
    */
   public void SetPropertiesVisible(boolean bVis)
   {
      // properties button and menu item
      ButtonProperties.setVisible(bVis);
      MenuItemProperties.setVisible(bVis);
   }

   /**
    * Enable the properties object.
    *
    * @param bEna enabled or disabled
    */
   public void SetPropertiesEnabled(boolean bEna)
   {
      // properties button and menu item
      ButtonProperties.setEnabled(bEna);
      MenuItemProperties.setEnabled(bEna);
   }

//////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  private additional declarations
//
//////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Set up the new PDF viewer frame object. Only for internal use.
    */
   private PdfViewer()
   {
      // instanciate main PDF viewer object
      PdfViewerDecoder = new PdfDecoder();
      // Order matters: CreateMenu and InitResources create the items and buttons that
      // CreateGraphics wires and InitLanguage labels.
      PdfViewerDecoder.setInset(FRAME_INSET, FRAME_INSET);
      // more efficient to use text extraction mode only if required
      PdfViewerDecoder.setExtractionMode(0, 72, 1.0f);

      // create menu and tool bar
      CreateMenu();

      // create graphics for start, end, ... buttons
      InitResources();

      // create graphics
      CreateGraphics();

      // init text resources
      InitLanguage(Locale.getDefault());

      // properties dialog not used
      ButtonProperties.setVisible(false);
      // The properties controls stay hidden until a caller shows them with SetPropertiesVisible.
      MenuItemProperties.setVisible(false);
   }

   /**
    * Initializes the text resources.
    *
    * @param LangLocale Locale object that provides the required language
    */
   private void InitLanguage(Locale LangLocale)
   {
      try
      {
         // If any key is missing, every text falls back to the English set below, including texts
         // already read from the bundle. Setting the title removes the page number until
         // UpdatePageNumber runs again.
         ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

         // frame title
         this.setTitle(TextBundle.getString("title.main"));
         // translate text
         szTextPage      = TextBundle.getString("title.page");
         // menu texts
         FileMenu.setText(TextBundle.getString("label.menu.file"));
         MenuItemPrint.setText(TextBundle.getString("label.item.print"));
         MenuItemProperties.setText(TextBundle.getString("label.item.properties"));
         MenuItemExport.setText(TextBundle.getString("label.item.export"));
         MenuItemExit.setText(TextBundle.getString("label.item.exit"));
         NavMenu.setText(TextBundle.getString("label.menu.navigate"));
         MenuItemStart.setText(TextBundle.getString("label.item.start"));
         MenuItemBack.setText(TextBundle.getString("label.item.back"));
         MenuItemForward.setText(TextBundle.getString("label.item.forward"));
         MenuItemFBack.setText(TextBundle.getString("label.item.fast_back"));
         MenuItemFForward.setText(TextBundle.getString("label.item.fast_forward"));
         MenuItemEnd.setText(TextBundle.getString("label.item.last_page"));
         MenuItemGoto.setText(TextBundle.getString("label.item.goto_page"));
         // translate tool tip text
         ButtonPrint.setToolTipText(TextBundle.getString("label.tooltip_print"));
         ButtonProperties.setToolTipText(TextBundle.getString("label.tooltip_properties"));
         ButtonJumpStart.setToolTipText(TextBundle.getString("label.tooltip_start"));
         ButtonJumpFastBack.setToolTipText(TextBundle.getString("label.tooltip_fast_back"));
         ButtonJumpBack.setToolTipText(TextBundle.getString("label.tooltip_back"));
         ButtonJumpForward.setToolTipText(TextBundle.getString("label.tooltip_forward"));
         ButtonJumpFastForward.setToolTipText(TextBundle.getString("label.tooltip_fast_forward"));
         ButtonJumpEnd.setToolTipText(TextBundle.getString("label.tooltip_end"));
         // label
         ScalingLabel = new JLabel(TextBundle.getString("label.tooltip_scaling"));
         // user interaction
         szGotoDialogTitle      = TextBundle.getString("title.page_number");
         szGotoDialogInput      = TextBundle.getString("message.info.goto_page");
         szInsertIntegerMessage = TextBundle.getString("message.info.no_integer");
         szInvalidPageMessage   = TextBundle.getString("message.info.invalid_page_number");
      }
      catch (MissingResourceException Exc)
      {
         // English - default
         this.setTitle("WebReport PDF viewer");
         // user text
         szTextPage = " - Page ";
         // menu texts
         FileMenu.setText("File");
         MenuItemPrint.setText("Print");
         MenuItemProperties.setText("Properties");
         MenuItemExport.setText("Export...");
         MenuItemExit.setText("Exit");
         NavMenu.setText("Navigation");
         MenuItemStart.setText("First page");
         MenuItemBack.setText("Back");
         MenuItemForward.setText("Forward");
         MenuItemFBack.setText("Fast Back");
         MenuItemFForward.setText("Fast Forward");
         MenuItemEnd.setText("Last page");
         MenuItemGoto.setText("Goto page...");
         // tool tip text
         ButtonProperties.setToolTipText("Properties");
         ButtonPrint.setToolTipText("Print");
         ButtonJumpStart.setToolTipText("Start");
         ButtonJumpFastBack.setToolTipText("-10");
         ButtonJumpBack.setToolTipText("-1");
         ButtonJumpForward.setToolTipText("+1");
         ButtonJumpFastForward.setToolTipText("+10");
         ButtonJumpEnd.setToolTipText("End");
         // labels
         ScalingLabel = new JLabel("Scaling:");
         // user interaction
         szGotoDialogTitle      = "Enter page number:";
         szGotoDialogInput      = "Goto page";
         szInsertIntegerMessage = "Please insert an integer!";
         szInvalidPageMessage   = "Invalid page number!";
      }
   }

   /**
    * Create graphics that support internationalisation.
    */
   private void InitResources()
   {
      //
      // fetch icons for start, fast back, back, toolbar buttons
      // get all required images from the classpath
      ClassLoader CLoader = getClass().getClassLoader();
      URL         ImageRes;
      //
      // printer button
      ImageRes = CLoader.getResource("images/pdfviewer/print.gif");
      if (ImageRes != null)
      {
         ButtonPrint = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonPrint = new JButton("Print");
      }
      // properties button
      ImageRes = CLoader.getResource("images/pdfviewer/info.gif");
      if (ImageRes != null)
      {
         ButtonProperties = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonProperties = new JButton("Properties");
      }
      // start button
      ImageRes = CLoader.getResource("images/pdfviewer/start.gif");
      if (ImageRes != null)
      {
         ButtonJumpStart = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpStart = new JButton("|<");
      }
      // fast back -10
      ImageRes = CLoader.getResource("images/pdfviewer/fastback.gif");
      if (ImageRes != null)
      {
         ButtonJumpFastBack = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpFastBack = new JButton("<<");
      }
      // back -1
      ImageRes = CLoader.getResource("images/pdfviewer/back.gif");
      if (ImageRes != null)
      {
         ButtonJumpBack = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpBack = new JButton("<");
      }
      // forward +1
      ImageRes = CLoader.getResource("images/pdfviewer/forward.gif");
      if (ImageRes != null)
      {
         ButtonJumpForward = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpForward = new JButton(">");
      }
      // fast forward +10
      ImageRes = CLoader.getResource("images/pdfviewer/fastforward.gif");
      if (ImageRes != null)
      {
         ButtonJumpFastForward = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpFastForward = new JButton(">>");
      }
      // end
      ImageRes = CLoader.getResource("images/pdfviewer/end.gif");
      if (ImageRes != null)
      {
         ButtonJumpEnd = new JButton(new ImageIcon(ImageRes));
      }
      else
      {
         ButtonJumpEnd = new JButton(">|");
      }
   }

   /**
    * Create and add required GUI component.
    */
   private void CreateGraphics()
   {
      //
      // create container
      JToolBar   MyToolBar   = new JToolBar();
      MyToolBar.setLayout(new FlowLayout(FlowLayout.LEADING));
      MyToolBar.setRollover(true);
      MyToolBar.setFloatable(false);
      MyToolBar.setFont(new Font("SansSerif", Font.PLAIN, 8));
      // tool bar button design
      Insets ButtonInsets = new Insets(0, 0, 0, 0);
      //
      // printer button
      ButtonPrint.setMargin(ButtonInsets);
      ButtonPrint.setFocusable(false);
      ButtonPrint.setActionCommand("PRINT");
      ButtonPrint.addActionListener(this);
      MyToolBar.add(ButtonPrint);
      // properties button
      ButtonProperties.setMargin(ButtonInsets);
      ButtonProperties.setFocusable(false);
      MyToolBar.add(ButtonProperties);
      //
      MyToolBar.addSeparator(new Dimension(30, 16));
      //
      // start button
      ButtonJumpStart.setMargin(ButtonInsets);
      ButtonJumpStart.setFocusable(false);
      ButtonJumpStart.setActionCommand("START");
      ButtonJumpStart.addActionListener(this);
      MyToolBar.add(ButtonJumpStart);
      // fast back -10
      ButtonJumpFastBack.setMargin(ButtonInsets);
      ButtonJumpFastBack.setFocusable(false);
      ButtonJumpFastBack.setActionCommand("-10");
      ButtonJumpFastBack.addActionListener(this);
      MyToolBar.add(ButtonJumpFastBack);
      // back -1
      ButtonJumpBack.setMargin(ButtonInsets);
      ButtonJumpBack.setFocusable(false);
      ButtonJumpBack.setActionCommand("-1");
      ButtonJumpBack.addActionListener(this);
      MyToolBar.add(ButtonJumpBack);
      // forward +1
      ButtonJumpForward.setMargin(ButtonInsets);
      ButtonJumpForward.setFocusable(false);
      ButtonJumpForward.setActionCommand("+1");
      ButtonJumpForward.addActionListener(this);
      MyToolBar.add(ButtonJumpForward);
      // fast forward +10
      ButtonJumpFastForward.setMargin(ButtonInsets);
      ButtonJumpFastForward.setFocusable(false);
      ButtonJumpFastForward.setActionCommand("+10");
      ButtonJumpFastForward.addActionListener(this);
      MyToolBar.add(ButtonJumpFastForward);
      // end
      ButtonJumpEnd.setMargin(ButtonInsets);
      ButtonJumpEnd.setFocusable(false);
      ButtonJumpEnd.setActionCommand("END");
      ButtonJumpEnd.addActionListener(this);
      MyToolBar.add(ButtonJumpEnd);
      //
      MyToolBar.addSeparator(new Dimension(30, 16));
      //
      //***** ComboBox for zooming
      // label
      ScalingLabel = new JLabel();
      MyToolBar.add(ScalingLabel);
      // scale box
      ComboBoxScaling = new JComboBox();
      ComboBoxScaling.setBackground(Color.white);
      // The listener is added before the items. Adding the first item and selecting "100%"
      // therefore both fire actionPerformed during construction.
      ComboBoxScaling.addActionListener(this);
      MyToolBar.add(ComboBoxScaling);
      ComboBoxScaling.addItem("25%");
      ComboBoxScaling.addItem("50%");
      ComboBoxScaling.addItem("75%");
      ComboBoxScaling.addItem("100%");
      ComboBoxScaling.addItem("125%");
      ComboBoxScaling.addItem("150%");
      ComboBoxScaling.addItem("200%");
      ComboBoxScaling.setSelectedItem("100%");
      //***** Scroller
      JScrollPane Scroller = new JScrollPane(PdfViewerDecoder);
      // addt to layout
      this.getContentPane().add(Scroller, BorderLayout.CENTER);
      this.getContentPane().add(MyToolBar, BorderLayout.NORTH);
   }

   /**
    * Create a menu bar.
    */
   private void CreateMenu()
   {
      //
      // menu bar
      JMenuBar MainMenuBar = new JMenuBar();
      //
      // File menu
      //
      FileMenu = new JMenu();
      MenuItemPrint = new JMenuItem();  // print
      MenuItemPrint.setActionCommand("PRINT_DIALOG");
      MenuItemPrint.addActionListener(this);
      FileMenu.add(MenuItemPrint);
      MenuItemProperties = new JMenuItem();  // properties
      FileMenu.add(MenuItemProperties);
      MenuItemExport = new JMenuItem();  // export
      MenuItemExport.setActionCommand("EXPORT");
      MenuItemExport.addActionListener(this);
      FileMenu.add(MenuItemExport);
      FileMenu.addSeparator();
      MenuItemExit = new JMenuItem();  // exit
      MenuItemExit.setActionCommand("EXIT");
      MenuItemExit.addActionListener(this);
      FileMenu.add(MenuItemExit);
      //
      // Navigate menu
      //
      NavMenu = new JMenu();  // navigation
      MenuItemForward = new JMenuItem();  // forward
      MenuItemForward.setActionCommand("+1");
      MenuItemForward.addActionListener(this);
      NavMenu.add(MenuItemForward);
      MenuItemBack = new JMenuItem();  // back
      MenuItemBack.setActionCommand("-1");
      MenuItemBack.addActionListener(this);
      NavMenu.add(MenuItemBack);
      NavMenu.addSeparator();
      MenuItemFForward = new JMenuItem();  // fast forward
      MenuItemFForward.setActionCommand("+10");
      MenuItemFForward.addActionListener(this);
      NavMenu.add(MenuItemFForward);
      MenuItemFBack = new JMenuItem();  // fast back
      MenuItemFBack.setActionCommand("-10");
      MenuItemFBack.addActionListener(this);
      NavMenu.add(MenuItemFBack);
      NavMenu.addSeparator();
      MenuItemEnd = new JMenuItem();  // last page
      MenuItemEnd.setActionCommand("END");
      MenuItemEnd.addActionListener(this);
      NavMenu.add(MenuItemEnd);
      MenuItemStart = new JMenuItem();  // first page
      MenuItemStart.setActionCommand("START");
      MenuItemStart.addActionListener(this);
      NavMenu.add(MenuItemStart);
      NavMenu.addSeparator();
      MenuItemGoto = new JMenuItem();  // goto page
      MenuItemGoto.setActionCommand("GOTO");
      MenuItemGoto.addActionListener(this);
      NavMenu.add(MenuItemGoto);
      //
      // menu bar
      //
      MainMenuBar.add(FileMenu);
      MainMenuBar.add(NavMenu);
      this.setJMenuBar(MainMenuBar);
   }

   /**
    * Center frame horizontally and vertically on screen.
    */
   private void CenterOnScreen()
   {
      Dimension ScreenSize;
      Dimension FrameSize;

      // fetch screen size
      ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
      FrameSize  = this.getSize();
      FrameSize.width  = Math.min(FrameSize.width, ScreenSize.width);
      // The frame is clamped to the screen, keeping 50 pixels of height free. Example: on a 1280 x
      // 1024 screen, a packed 1400 x 900 frame becomes 1280 x 900 at (0, 62).
      FrameSize.height = Math.min(FrameSize.height, ScreenSize.height - 50);
      // Set position
      int nPosX = (ScreenSize.width  - FrameSize.width) / 2;
      int nPosY = (ScreenSize.height - FrameSize.height) / 2;

      this.setBounds(nPosX, nPosY, FrameSize.width, FrameSize.height);
   }

   /**
    * Enable/disable buttons.
    */
   private void CheckButtonAvail()
   {
      // jump to start
      ButtonJumpStart.setEnabled((nCurrentPage == 1) ? false : true);
      // Rules: Start is enabled on any page but 1, Back from page 2, and Fast Back from page 11.
      // So -10 never goes below page 1.
      ButtonJumpBack.setEnabled((nCurrentPage > 1) ? true : false);
      ButtonJumpFastBack.setEnabled((nCurrentPage > 10) ? true : false);
      MenuItemStart.setEnabled((nCurrentPage == 1) ? false : true);
      MenuItemBack.setEnabled((nCurrentPage > 1) ? true : false);
      MenuItemFBack.setEnabled((nCurrentPage > 10) ? true : false);
      // jump to end
      int nPageDiff = nPageCount - nCurrentPage;

      // The same rules apply toward the end: End while any pages remain, Forward with at least 1
      // left, and Fast Forward with at least 10 left.
      ButtonJumpEnd.setEnabled((nPageDiff == 0) ? false : true);
      ButtonJumpForward.setEnabled((nPageDiff >= 1) ? true : false);
      ButtonJumpFastForward.setEnabled((nPageDiff >= 10) ? true : false);
      MenuItemEnd.setEnabled((nPageDiff == 0) ? false : true);
      MenuItemForward.setEnabled((nPageDiff >= 1) ? true : false);
      MenuItemFForward.setEnabled((nPageDiff >= 10) ? true : false);
   }

   /**
    * Export Pdf document to a file chosen by the user. The data is read from
    * the source file or taken from the data array given to the viewer.
    *
    * @throws IOException if export fails.
    */
   private void ExportPdf() throws IOException
   {
      // synchronisation on data objects -> access to decoder object, PDF storage, ...
      synchronized (SyncDataAccessObj)
      {
         byte[] abyData = null; // PDF data to be exported
         // Create file chooser
         JFileChooser ExportFileChooser = new JFileChooser();

         ExportFileChooser.setAcceptAllFileFilterUsed(false);
         ExportFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
         // create filter for selection
         PritenixFileFilter PDFFilter = new PritenixFileFilter();
         PDFFilter.AddExtension("PDF", "Portable Document Format");
         ExportFileChooser.addChoosableFileFilter(PDFFilter);
         //
         // preselect the source file or a default file name
         if (PdfDataObj instanceof String)
         {
            File PdfDataFile = new File((String)PdfDataObj);
            // Given a file rather than a directory, JFileChooser opens in that file's parent
            // folder.
            ExportFileChooser.setCurrentDirectory(PdfDataFile);
            ExportFileChooser.setSelectedFile(PdfDataFile);
         }
         else
         {
            ExportFileChooser.setSelectedFile(new File("pdf_file.pdf"));
         }
         int nOption = ExportFileChooser.showSaveDialog(this);

         if (nOption == JFileChooser.APPROVE_OPTION)
         {
            //
            // load selected PDF document into memory array
            if (PdfDataObj instanceof String)
            {
               // A viewer opened from a path reads the file again at export time, so any change to
               // it on disk since opening is exported. The whole file must fit in an int-sized
               // array.
               RandomAccessFile PdfFile = new RandomAccessFile((String)PdfDataObj, "r");
               abyData = new byte[(int)PdfFile.length()];
               PdfFile.readFully(abyData);
               PdfFile.close();
            }
            else if (PdfDataObj instanceof byte[])
            {
               // A viewer opened from a byte array writes that same array unchanged.
               abyData = (byte[])PdfDataObj;
            }
            //
            // store data beneath selected file name
            File ExportFile = ExportFileChooser.getSelectedFile();
            String szAbPath = ExportFile.getAbsolutePath();

            // file extension
            try
            {
               // Only the last four characters are checked, case-insensitively. A path shorter
               // than four characters throws here and gets ".pdf" appended. Examples: "report"
               // becomes "report.pdf"; "a.PDF" is kept as it is.
               String szFileExtension = szAbPath.substring(szAbPath.length() - 4);
               if (!szFileExtension.equalsIgnoreCase(".pdf"))
               {
                  throw new Exception();
               }
            }
            catch(Exception Exc)
            {
               szAbPath   = szAbPath + ".pdf";
               ExportFile = new File(szAbPath);
            }
            // "rw" mode does not truncate an existing file. Deleting first keeps old trailing
            // bytes from outliving a shorter export.
            ExportFile.delete();
            if (abyData != null)
            {
               RandomAccessFile PdfFile = new RandomAccessFile(ExportFile, "rw");
               PdfFile.write(abyData);
               PdfFile.close();
            }
         }
      }
   }

   /**
    * Open PDF document.
    *
    * @throws PdfException if associated document cannot be opened
    */
   private void OpenPdf() throws PdfException
   {
      // synchronisation on data objects -> access to decoder object, PDF storage, ...
      synchronized (SyncDataAccessObj)
      {
         // confine decoder object to given PDF
         PdfViewerDecoder.flushObjectValues(true);
         // open depending on data type
         if (PdfDataObj instanceof String)
         {
            // A String is treated as a file path and a byte[] as the document contents. For any
            // other type nothing is opened.
            PdfViewerDecoder.openPdfFile((String)PdfDataObj);
         }
         else if (PdfDataObj instanceof byte[])
         {
            PdfViewerDecoder.openPdfArray((byte[])PdfDataObj);
         }
         //
         // fetch info from PDF
         nCurrentPage = 1;
         // The page counter is 1-based. After opening, it is 1 and runs up to nPageCount.
         nPageCount   = PdfViewerDecoder.getPageCount();
         //
         // fetch scale factor
         String szItem = (String)ComboBoxScaling.getSelectedItem();
         Float  Scaling = Float.valueOf(szItem.substring(0, szItem.indexOf("%")));
         float fScaling = Scaling.floatValue() / 100.0f;
         //
         // prepare PDF decoding
         // text extraction is disabled to speed up rendering and use less memory
         PdfViewerDecoder.setExtractionMode(0, 72, fScaling);
         // The current combo box scale is kept, so a newly opened document shows at the zoom
         // already chosen.
         PdfViewerDecoder.setPageParameters(fScaling, nCurrentPage);
         // border
         PdfViewerDecoder.setPDFBorder(PageBorderNormal);
         //
         // start decoding before setting page number
         DecodePdfPage();
         //
         // setup button state
         CheckButtonAvail();
      }
   }

   /**
    * Schedule decoding of the current PDF page on the event dispatch thread.
    */
   private void DecodePdfPage()
   {
      // synchronisation on data objects
      synchronized (SyncDataAccessObj)
      {
         DecoderThread DecoderThreadObj = new DecoderThread();

         // Despite the class name, the decoder runs as a Runnable on the event dispatch thread,
         // not on a new thread. The page is therefore decoded after this method and its lock have
         // returned.
         SwingUtilities.invokeLater(DecoderThreadObj);
         validate();
      }
   }

   /**
    * Set up a new page scaling.
    *
    * @param fScaling new scaling factor.
    */
   private void SetPdfScaling(float fScaling)
   {
      // synchronisation on data objects
      synchronized (SyncDataAccessObj)
      {
         // This also runs while the combo box is being filled during construction, before any
         // document is open. A NullPointerException from the decoder is ignored, and the repaint
         // below still happens.
         try
         {
            PdfViewerDecoder.setPageParameters(fScaling, nCurrentPage);
         }
         catch (NullPointerException Exc)
         {
         }
      }
      PdfViewerDecoder.invalidate();
      PdfViewerDecoder.repaint();
      validate();
   }

   /**
    * Jump given number of pages forward.
    *
    * @param nPages number of pages to jump.
    */
   private void JumpPagesForward(int nPages)
   {
      // synchronisation on data objects
      synchronized (SyncDataAccessObj)
      {
         // A jump that would pass the last page does nothing; it is not clamped. Example: on page
         // 5 of 12, +10 is ignored. The +10 controls are disabled in that case anyway.
         if (nCurrentPage + nPages <= nPageCount)
         {
            nCurrentPage += nPages;
            //
            // fetch scale factor
            String szItem = (String)ComboBoxScaling.getSelectedItem();
            Float  Scaling = Float.valueOf(szItem.substring(0, szItem.indexOf("%")));
            float fScaling = Scaling.floatValue() / 100.0f;
            PdfViewerDecoder.setPageParameters(fScaling, nCurrentPage);
            DecodePdfPage();
         }
      }
   }

   /**
    * Jump given number of pages back to start of document.
    *
    * @param nPages number of pages to jump.
    */
   private void JumpPagesBack(int nPages)
   {
      // synchronisation on data objects
      synchronized (SyncDataAccessObj)
      {
         // A jump before page 1 does nothing. A zero-page jump passes the check and decodes the
         // current page again, which is what START does on page 1.
         if (nCurrentPage - nPages >= 1)
         {
            nCurrentPage -= nPages;
            //
            // fetch scale factor
            String szItem = (String)ComboBoxScaling.getSelectedItem();
            Float  Scaling = Float.valueOf(szItem.substring(0, szItem.indexOf("%")));
            float fScaling = Scaling.floatValue() / 100.0f;
            PdfViewerDecoder.setPageParameters(fScaling, nCurrentPage);
            DecodePdfPage();
         }
      }
   }

   /**
    * Write page in title bar.
    */
   private void UpdatePageNumber()
   {
      //
      // fetch title string of frame
      String szTitle      = this.getTitle();
      // The title has the form "<title> <szTextPage> <page> / <count>". Example: "Viewer  - Page
      // 3 / 12". The old suffix is found by szTextPage and cut off before the new one is appended.
      int    nSeparator   = szTitle.indexOf(" " + szTextPage);
      //
      // delete old page number
      if (nSeparator != -1)
      {
         szTitle = szTitle.substring(0, nSeparator);
      }
      // add actual page number
      setTitle(szTitle + " " + szTextPage + " " + nCurrentPage + " / " + nPageCount);
   }

   /**
    * Sets orientation and paper size for one printed page from the raw page size the decoder
    * reports. It must run after setPageParameters has selected that page, because getRawPDFWidth
    * and getRawPDFHeight read the current page.
    */
   private void configurePageFormat(PageFormat pdfPage)
   {
      int nWidth    = PdfViewerDecoder.getRawPDFWidth();
      int nHeight   = PdfViewerDecoder.getRawPDFHeight();
      // A square page counts as landscape because only width < height gives portrait.
      int nOrientation =
         (nWidth < nHeight) ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE;

      pdfPage.setOrientation(nOrientation);

      // If PDF has 100 DPI, scale output down by factor of 72/100 to get
      // correct size wrt output:
      if (isScaling100DPI(nWidth, nHeight, nOrientation))
      {
         // Converts 100-dpi units to 72-dpi units with integer division. Example: A4 length 1169 *
         // 72 / 100 = 84168 / 100 = 841, the 72-dpi A4 length. Letter width 850 becomes 612.
         final int DPI         = 72;
         final int CENTI_INCH  = 100;
         nWidth  = (nWidth * DPI) / CENTI_INCH;
         nHeight = (nHeight * DPI) / CENTI_INCH;
      }

      // Perform otherwise what jpedal library does in PdfDecoder.
      Paper scaledPaper = pdfPage.getPaper();
      // The imageable area covers the whole sheet with no margins, so the printable draws edge to
      // edge at the page's own size.
      scaledPaper.setImageableArea(0, 0, nWidth, nHeight);
      scaledPaper.setSize(nWidth, nHeight);
      // The Paper is a modified copy and only takes effect once it is set back on the PageFormat.
      pdfPage.setPaper(scaledPaper);
   }

   /**
    * Returns true when the page size matches a known paper size measured at 100 dpi, within the
    * tolerance below. Sizes are compared with the shorter side as width and the longer side as
    * length.
    */
   private boolean isScaling100DPI(int nWidth, int nLength, int nOrientation)
   {
      // swap width and length if 'landscape'
      if (nOrientation == PageFormat.LANDSCAPE)
      {
         // A landscape page has width >= height, so after the swap nWidth is the shorter side.
         // Example: 1169 x 827 becomes width 827, length 1169.
         int nTemp = nWidth;
         nWidth    = nLength;
         nLength   = nTemp;
      }

      // we allow small deviations from the actual sizes, due to
      // PDF v. jpedal rounding and/or approximating DPI by v. large integer
      final int DIFF_ROUNDING_TOLERANCE = 2;

      // A value matches when it differs from the table entry by less than DIFF_ROUNDING_TOLERANCE,
      // i.e. by at most 1. Example: lengths 1168, 1169 and 1170 all count as A4 at 100 dpi, but
      // 1167 does not.
      final int DPI100_A3_LENGTH       = 1654;
      final int DPI100_A4_LENGTH       = 1169;
      final int DPI100_A5_LENGTH       = 827;
      final int DPI100_A6_LENGTH       = 585;
      final int DPI100_B5JIS_WIDTH     = 717;
      final int DPI100_B5JIS_LENGTH    = 1012;
      final int DPI100_LETTER_WIDTH    = 850;
      final int DPI100_LETTER_LENGTH   = 1100;
      final int DPI100_LEGAL_LENGTH    = 1400;
      final int DPI100_GLEGAL_LENGTH   = 1300;
      final int DPI100_EXECMON_WIDTH   = 725;
      final int DPI100_EXECMON_LENGTH  = 1050;
      final int DPI100_KAI16win_WIDTH  = 775;
      final int DPI100_KAI16win_LENGTH = 1075;

      if (Math.abs(nLength - DPI100_A3_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nLength - DPI100_A4_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nLength - DPI100_A5_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nLength - DPI100_A6_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nWidth - DPI100_LETTER_WIDTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nWidth - DPI100_EXECMON_WIDTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nWidth - DPI100_B5JIS_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nLength - DPI100_B5JIS_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }
      if (Math.abs(nLength - DPI100_KAI16win_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return true;
      }

      // A match against a 72-dpi size returns false, so the page keeps its raw size. A size in
      // neither table gets the same result at the end.
      final int DPI72_A3_LENGTH       = 1190;
      final int DPI72_A4_LENGTH       = 841;
      final int DPI72_A5_LENGTH       = 595;
      final int DPI72_A6_LENGTH       = 420;
      final int DPI72_B5JIS_WIDTH     = 516;
      final int DPI72_B5JIS_LENGTH    = 729;
      final int DPI72_LETTER_WIDTH    = 612;
      final int DPI72_LETTER_LENGTH   = 792;
      final int DPI72_LEGAL_LENGTH    = 1008;
      final int DPI72_GLEGAL_LENGTH   = 936;
      final int DPI72_EXECMON_WIDTH   = 522;
      final int DPI72_EXECMON_LENGTH  = 756;
      final int DPI72_KAI16win_WIDTH  = 558;
      final int DPI72_KAI16win_LENGTH = 774;

      if (Math.abs(nLength - DPI72_A3_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nLength - DPI72_A4_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nLength - DPI72_A5_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nLength - DPI72_A6_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nWidth - DPI72_LETTER_WIDTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nWidth - DPI72_EXECMON_WIDTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nWidth - DPI72_B5JIS_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nLength - DPI72_B5JIS_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }
      if (Math.abs(nLength - DPI72_KAI16win_LENGTH) < DIFF_ROUNDING_TOLERANCE)
      {
         return false;
      }

      return false;
   }

//////////////////////////////////////////////////////////////////////////////////////////////////////
//
//  subclass definitions
//
//////////////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Decodes the current page and refreshes the display.
    */
   private class DecoderThread extends Thread
   {
      /**
       * Decodes the current page of the PDF document and updates the title
       * bar and the display.
       */
      public void run()
      {
         // Runs on the event dispatch thread without SyncDataAccessObj and reads nCurrentPage at
         // run time, so two quick jumps may decode the later page twice.
         try
         {
            // synchronized decoding
            PdfViewerDecoder.decodePage(nCurrentPage);
         }
         catch (Exception Exc)
         {
            // The message goes to standard error and the page is left undecoded.
            System.err.println("DecoderThread: Decoding PDF page failed.");
            Exc.printStackTrace();
            // A decoding exception only ends this decoding run, not the application.
            return;
         }
         //
         // set correct page number to title bar
         UpdatePageNumber();
         //
         // force repaint
         PdfViewerDecoder.invalidate();
         PdfViewerDecoder.repaint();
         // Repaints the whole frame, not only the decoder panel, so the title and scroll pane pick
         // up the new page size.
         Container TopLevelAncestor = PdfViewerDecoder.getTopLevelAncestor();
         TopLevelAncestor.validate();
         TopLevelAncestor.repaint();

         // as we can handle long documents we will tidy up loose pointers...
         System.gc();
      }
   }
}
