/*
 * Shows a report one page at a time and prints it. A ReportPageProvider supplies a JPanel for each
 * page index; UpdateReportSize fits that panel to its page format and puts it into a white sheet
 * panel, and UpdatePageNumber refreshes the title and the state of the navigation, print and edit
 * controls. A page's format comes from the template it maps to through the template index list, or
 * else from a default format built from the first template or the user settings. That format is
 * converted from 72 to 100 units per inch for the screen. Printing queues run() with invokeLater;
 * run() builds a Book of page formats, and the Printable callback print() draws each page panel
 * back at 72 units per inch, adding a label in demo or trial mode. Callers set the provider, page
 * count and completion flag, and once the report is complete every title update recomputes the
 * controls from privilege system properties and from the report's rights and owner.
 */
package pritenix.webomt.client.gui.report;

import extra.lic.LicenseConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.MatrixIcon;
import pritenix.components.ZoomableImage;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ActionCommands;
import pritenix.webomt.client.gui.dialogs.ZoomDialog;
import pritenix.webomt.client.report.ReportTemplateGraphElement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.UserInfo;

/**
 * Report viewer window showing one page at a time from a ReportPageProvider. It prints through a
 * Book on the event dispatch thread and enables its controls from privilege system properties, report rights,
 * a lock flag and the demo and trial state.
 */
public class ReportFrame extends JFrame implements ActionListener, KeyListener,
                                                   Printable, Runnable, ActionCommands,
                                                   LocaleListener, PrivilegeListener {

   /**
    * Stand-alone demo: it builds a report with a single template that has default page settings,
    * lays out three pages by hand and passes only the first one to SetReport. No page provider is
    * set, so UpdateReportSize only logs its warning.
    */
   public static void main(String[] aszArgs) {
      Report ReportData = new Report();
      ReportData.setRights(7);

      Template RepTemp = new Template();
      PageSettings PageInfo = new PageSettings();
      RepTemp.setPageInfo(PageInfo);

      ReportData.setElements(new Template[] {RepTemp});
      ReportData.setRights(5);

      ReportFrame MyReport = new ReportFrame(ReportData);
      MyReport.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      MyReport.setBounds(100, 100, 424, 600);

      JPanel Page1 = new JPanel();
      Page1.setLayout(null);
      Page1.setBackground(Color.white);
      // The preferred report size is the imageable area computed by CalculateReportSize during
      // construction, in screen units of 100 per inch.
      Page1.setSize(MyReport.GetPreferredReportSize());

      JPanel RE_1_1 = new JPanel();
      RE_1_1.setBackground(Color.blue);
      RE_1_1.setBorder(new LineBorder(Color.black, 1));
      RE_1_1.setBounds(0, 0, 200, 200);
      Page1.add(RE_1_1);

      JLabel RE_1_2 = new JLabel("Ich bin die erste Seite!");
      RE_1_2.setBorder(new LineBorder(Color.black, 1));
      RE_1_2.setHorizontalAlignment(JLabel.CENTER);
      RE_1_2.setBounds(0, 300, 200, 30);
      Page1.add(RE_1_2);

      JPanel Page2 = new JPanel();
      Page2.setLayout(null);
      Page2.setBackground(Color.white);
      Page2.setSize(MyReport.GetPreferredReportSize());

      JPanel RE_2_1 = new JPanel();
      RE_2_1.setBackground(Color.red);
      RE_2_1.setBorder(new LineBorder(Color.black, 1));
      RE_2_1.setBounds(50, 50, 150, 150);
      Page2.add(RE_2_1);

      JLabel RE_2_2 = new JLabel("Ich bin die zwiete Seite!");
      RE_2_2.setBorder(new LineBorder(Color.black, 1));
      RE_2_2.setHorizontalAlignment(JLabel.CENTER);
      RE_2_2.setBounds(100, 350, 200, 30);
      Page2.add(RE_2_2);

      JPanel Page3 = new JPanel();
      Page3.setLayout(null);
      Page3.setBackground(new Color(220, 220, 220));
      Page3.setSize(MyReport.GetPreferredReportSize());

      JPanel RE_3_1 = new JPanel();
      RE_3_1.setBackground(Color.black);
      RE_3_1.setBorder(new LineBorder(Color.black, 1));
      RE_3_1.setBounds(30, 30, 100, 100);
      Page3.add(RE_3_1);

      JLabel RE_3_2 = new JLabel("Ich bin die dritte Seite!");
      RE_3_2.setBorder(new LineBorder(Color.black, 1));
      RE_3_2.setForeground(Color.blue);
      RE_3_2.setHorizontalAlignment(JLabel.CENTER);
      RE_3_2.setBounds(50, 500, 200, 30);
      Page3.add(RE_3_2);

      JPanel[] aReport = new JPanel[3];
      aReport[0] = Page1; aReport[1] = Page2; aReport[2] = Page3;
      MyReport.SetReport(aReport[0]);

      MyReport.setVisible(true);
   }

   /**
    * Delegates with a null user, so the constructor falls back to the logged-in user from
    * UserHandler.
    */
   public ReportFrame(Report ReportData) {
      this(ReportData, null);
   }

   public ReportFrame(Report ReportData, UserInfo UserSettings) {
      // A null report is rejected at once, but a report without elements is only logged; Init then
      // has no template to take a page format from.
      if (ReportData == null) throw new NullPointerException("ReportFrame(): ReportFrame is null");

      if (ReportData.getElements() == null) {
         Logger.info("ReportFrame(): report data elements is null");
      }

      if (UserSettings == null) {
         // The user settings feed the page format fallback and the owner check in InitPrivileges,
         // so they must be known before Init and InitPrivileges run.
         UserSettings = UserHandler.GetHandler().GetUserLoggedIn();
      }
      this.UserSettings = UserSettings;

      String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
      String szReportFromStdReports = System.getProperty("report_from_std_reports", "off");

      // A page is a standard report if either the runtime mode property is "stdreport" or
      // report_from_std_reports is "on"; both checks ignore case, and the flag suppresses the demo
      // label when printing and unlocks file export in demo mode.
      bStdReport = szRuntimeMode.equalsIgnoreCase("stdreport");
      bStdReport |= szReportFromStdReports.equalsIgnoreCase("on");

      try {
          SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
          MainSrvCom Com = ComFactory.MakeMainSrvCom();
          bDemo = Com.IsDemoMode();
          bTrialMode = Com.ExistsLicense(
                  LicenseConstants.WEBREPORT_TRAIL.getValue()) != null;
      } catch (Exception Exc) {
          // If the server cannot be asked, bDemo and bTrialMode keep their default false, so the
          // frame behaves as a fully licensed copy.
          Logger.warn("ReportFrame(): license check failed");
      }

      // Must come before CreateGraphics, because the toolbar uses the jump buttons and the tool
      // image created here.
      LoadImageResources();
      // The frame works on the object returned by ToolClass.CloneBySerialization, not on the
      // argument; SetReportData later copies only rights, owner and lock state into it.
      this.ReportData = (Report) ToolClass.CloneBySerialization(ReportData);

      // Order matters: the widgets must exist before Init disables the jump buttons, and
      // ReportSheet must exist before CalculateReportSize sets its size. InitLanguage labels every
      // widget and runs the first UpdatePageNumber, and InitPrivileges needs the report and user
      // set above.
      CreateMenuBar();
      CreateGraphics();
      Init();
      InitLanguage(Locale.getDefault());
      InitPrivileges();
   }

   public void actionPerformed(ActionEvent Evt) {
      // Commands are compared by exact string. Commands this method does not handle, such as save,
      // edit, delete, export and exit, only lead to the refocus at the end; they are handled by
      // listeners added through AddActionListener.
      String szCommand = Evt.getActionCommand();
      // Printing is queued on the event dispatch thread (see run()).
      if (szCommand.equals("PRINT")) {
          printAll();
      } else if (szCommand.equals("PRINT PAGE")) {
         // Resets the marker that print() uses to tell a first call for a page index from a
         // repeat, so a new job starts fresh. Only the current page is printed.
         nLastPageNo = Integer.MAX_VALUE;
         nPagesToPrint = 1;
         try {
            SwingUtilities.invokeLater(this);
         } catch (Exception Exc) { Exc.printStackTrace(); }
      } else if (szCommand.equals("PREVIEW")) {
         ZoomDialog Dialog = new ZoomDialog(this);
         // The dialog opens at 75 percent. The fit-to-page option is hidden because the preview
         // size is set directly from the zoom factor.
         Dialog.SetZoomFactor(75);
         Dialog.SetFitToPageVisible(false);
         int nReturn = Dialog.ShowDialog();

         if (nReturn == 1) {
            int nScalingFactor = Dialog.GetZoomFactor();
            int nWidth = ReportSheet.getPreferredSize().width;
            int nHeight = ReportSheet.getPreferredSize().height;
            // The sheet is painted at full screen size into an off-screen image; the preview
            // window is then sized to show it at the chosen zoom.
            Image PreviewImg = ReportSheet.createImage(nWidth, nHeight);
            ReportSheet.paint(PreviewImg.getGraphics());
            // dFactor is the divisor for the window size. For example, at 50 percent dFactor is 2,
            // so an 826 by 1169 sheet gives a 413 by 584 window plus the window insets.
            double dFactor = 100.0 / (double)nScalingFactor;

            double dPercentage = (double)nScalingFactor;
            ReportPreviewer PreviewWin = new ReportPreviewer(this);
            PreviewWin.setTitle(szTitlePreview + " - " + String.valueOf((int)dPercentage) + "%");
            Insets PrevInsets = PreviewWin.getInsets();
            PreviewWin.setSize((int)(nWidth / dFactor) + PrevInsets.left + PrevInsets.right,
                               (int)(nHeight / dFactor) + PrevInsets.top + PrevInsets.bottom);
            PreviewWin.setLocation(getX() + 50, getY() + 50);
            PreviewWin.SetImage(PreviewImg);
            PreviewWin.setVisible(true);
         }
      } else if (szCommand.equals("PRINTER SET")) {
          // printDialog returns true only when the user confirms the printer dialog; the whole
          // report is printed with the settings chosen there.
          boolean bPrintDialogStatus = PrntJob.printDialog();
          if (bPrintDialogStatus){
            printAll();
          }
      } else if (Evt.getActionCommand().equals(AC_START)) {
         // Jumping back by the current index always lands on index 0, the first page.
         JumpPagesBack(nCurrentPageIndex);
      } else if (Evt.getActionCommand().equals(AC_FAST_BACK)) {
         JumpPagesBack(10);
      } else if (Evt.getActionCommand().equals(AC_BACK)) {
         JumpPagesBack(1);
      } else if (Evt.getActionCommand().equals(AC_END)) {
         // Moves forward by the number of pages after the current one. For example, at index 3 of
         // 10 pages the step is 6, reaching index 9, the last page.
         JumpPagesForward(nMaxPages - nCurrentPageIndex - 1);
      } else if (Evt.getActionCommand().equals(AC_FAST_FORWARD)) {
         JumpPagesForward(10);
      } else if (Evt.getActionCommand().equals(AC_FORWARD)) {
         JumpPagesForward(1);
      } else if (Evt.getActionCommand().equals(AC_GOTO)) {
         // Repeats the prompt until it gets a valid number or the user cancels. A cancelled dialog
         // returns null, which skips straight to the repaint and break.
         while (true) {
            String szPage = JOptionPane.showInputDialog(this, szGotoDialogTitle,
                                                        szGotoDialogInput,
                                                        JOptionPane.PLAIN_MESSAGE);
            if (szPage != null) {
               try {
                  // Input is a 1-based page number; non-numeric text raises NumberFormatException
                  // and brings up the integer message.
                  int nPage = Integer.valueOf(szPage).intValue();
                  if ( (nPage < 1) || (nPage > nMaxPages) ) {
                     throw new IndexOutOfBoundsException("invalid page number");
                  }

                  // Converts the 1-based page to a step from the 0-based index. For example, at
                  // index 2 (page 3), input 8 gives 8 - 2 - 1 = 5 steps forward; input 1 gives -2,
                  // so two steps back.
                  int nSteps = (nPage - nCurrentPageIndex - 1);
                  if (nSteps < 0) {
                     JumpPagesBack(-nSteps);
                  } else if (nSteps > 0) {
                     JumpPagesForward(nSteps);
                  }
               } catch (NumberFormatException Exc) {
                  JOptionPane.showMessageDialog(this, szInsertIntegerMessage);
                  continue;
               } catch (IndexOutOfBoundsException Exc) {
                  JOptionPane.showMessageDialog(this, szInvalidPageMessage);
                  continue;
               }
            }
            repaint();
            break;
         }
      }
      // Takes focus back after dialogs and button clicks so that keyPressed keeps receiving Space
      // and Backspace.
      requestFocus();
   }

   /**
    * Space maps to the forward command and Backspace to back, by sending a synthetic ActionEvent
    * through actionPerformed; the event keeps the key event's source and ID.
    */
   public void keyPressed(KeyEvent Evt) {
       if (Evt.getKeyCode() == KeyEvent.VK_SPACE) {
          ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(),
                                                  AC_FORWARD);
          actionPerformed(ActionEvt);
       } else if (Evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
          ActionEvent ActionEvt = new ActionEvent(Evt.getSource(), Evt.getID(),
                                                  AC_BACK);
          actionPerformed(ActionEvt);
       }
   }

   public void keyReleased(KeyEvent Evt) {}
   public void keyTyped(KeyEvent Evt) {}

   /**
    * Registers an outside listener on the save, export, edit, delete, properties and exit
    * controls. actionPerformed here does nothing for their commands, so this is where their
    * handling comes from. A null listener is ignored.
    */
   public void AddActionListener(ActionListener ActList) {
      if (ActList != null) {
         MenuItemSaveAs.addActionListener(ActList);
         MenuItemSave.addActionListener(ActList);
         PropertiesButton.addActionListener(ActList);
         ButtonEditPage.addActionListener(ActList);
         ButtonDeletePage.addActionListener(ActList);
         MenuItemProperties.addActionListener(ActList);
         MenuItemEditPage.addActionListener(ActList);
         MenuItemDeletePage.addActionListener(ActList);
         MenuItemExportToFilesystem.addActionListener(ActList);
         MenuItemExportToServerFilesystem.addActionListener(ActList);
         SaveButton.addActionListener(ActList);
         MenuItemExit.addActionListener(ActList);
      }
   }

   /**
    * Print job body. Print controls stay disabled for the whole job and are re-enabled in
    * finally, also after a failure.
    */
   public void run() {
      // Runs on the event dispatch thread through invokeLater, so PrntJob.print() blocks the UI
      // until the job is spooled.
      MenuItemPrint.setEnabled(false);
      MenuItemPrintSingle.setEnabled(false);
      PrintPageButton.setEnabled(false);
      PrintAllButton.setEnabled(false);
      try {
          // A white foreground makes the page edge lines that ReportPagePanel draws in that colour
          // invisible if the on-screen sheet itself is printed.
          ReportSheet.setForeground(Color.white);
          Book PrintBook = new Book();

          // With more than one page, every page is added with its own PageFormat from
          // CalculatePageFormat; otherwise only the current page is added, as Book index 0.
          // SetPrintMode is switched on for each page that goes into the Book.
          if (nPagesToPrint > 1) {
            for (int nPageIndex = 0; nPageIndex < nMaxPages; nPageIndex++) {
                CalculatePageFormat(nPageIndex);
                SetPrintMode(true, nPageIndex);
                PrintBook.append(this, PrintablePage);
            }
          } else {
            CalculatePageFormat(nCurrentPageIndex);
            SetPrintMode(true, nCurrentPageIndex);
            PrintBook.append(this, PrintablePage);
          }
          // The Book decides the page count and formats; PrntJob then calls print() back for each
          // index.
          PrntJob.setPageable(PrintBook);
          PrntJob.print();

          ReportSheet.setForeground(Color.black);
          // Printing changed ReportPanel, PrintablePage and the sheet size to the printed pages,
          // so the current page is loaded again and shown.
          UpdateReportSize(nCurrentPageIndex, true);
          UpdatePageNumber();
      } catch (Exception Exc) {
         System.err.println(Exc);
      } finally {
          MenuItemPrint.setEnabled(true);
          MenuItemPrintSingle.setEnabled(true);
          PrintPageButton.setEnabled(true);
          PrintAllButton.setEnabled(true);
          try {
              // Print mode is switched off for the same pages it was switched on for above; errors
              // are swallowed so the finally block always completes.
              if(nPagesToPrint > 1)
                  for(int nPageIndex=0; nPageIndex < nMaxPages; nPageIndex++)
                      SetPrintMode(false, nPageIndex);
              else
                  SetPrintMode(false, nCurrentPageIndex);
          } catch(Exception Exc) {
            }
      }
   }

   /**
    * Printable callback. The first call for a page index only records that index in nLastPageNo
    * and reports the page as existing; the page is drawn on the following call with the same
    * index, since PrinterJob may call print several times for one page.
    */
   public int print(Graphics Gra, PageFormat PgFormat, int nPgIndex) {
      int nReturn = NO_SUCH_PAGE;

      // scale the graphics down from screen units (100 per inch) to printer units (72 per inch)
      final double dScalingFactor = 100.0 / 72;
      // apply scaling
      ((Graphics2D)Gra).scale(1.0 / dScalingFactor, 1.0 / dScalingFactor);

      try {
          // Any index at or beyond nPagesToPrint returns NO_SUCH_PAGE, which ends the job.
          if (nPgIndex < nPagesToPrint) {
            if (nLastPageNo == nPgIndex) {
                // For a single-page job the Book index is 0, but the page to draw is the current
                // page index.
                if(nPagesToPrint == 1) UpdateReportSize(nCurrentPageIndex, false);
                else UpdateReportSize(nPgIndex, false);

                JPanel PrintPanel = new ReportPagePanel();
                PrintPanel.setPreferredSize(ReportSheet.getPreferredSize());
                PrintPanel.setSize(ReportSheet.getPreferredSize());

                JFrame DummyFrame = new JFrame();
                // A panel with no parent is not on the screen sheet, so it is wrapped in a new
                // sheet panel inside a packed, never shown frame, which makes it displayable for
                // printAll. A panel already on screen is printed through its parent sheet.
                if (ReportPanel.getParent() == null) {
                    PrintPanel.add(ReportPanel);
                    PrintPanel.validate();
                    PrintPanel.repaint();

                    DummyFrame.getContentPane().add(PrintPanel);
                    DummyFrame.pack();
                } else {
                    PrintPanel = (JPanel)ReportPanel.getParent();
                }

                // ZoomableImage parts switch their off-screen drawing on just for the printAll
                // call and off again afterwards.
                preparePrint(PrintPanel, true);
                PrintPanel.printAll(Gra);
                preparePrint(PrintPanel, false);
                DummyFrame.dispose();
                // The label is drawn only for non-standard reports in trial or demo mode, offset
                // to the report page's position so it is centred on the page and not on the whole
                // sheet.
                if(!bStdReport && (bTrialMode || bDemo)){
                    Component ReportPage = PrintPanel.getComponent(0);
                    Point Position = ReportPage.getLocation();
                    Dimension Size = ReportPage.getSize();
                    Gra.translate(Position.x, Position.y);

                    PaintLabel(Gra, Size, "Demo");
                    Gra.translate(-Position.x, -Position.y);
                }

            } else {
               // Remembers this index, so the next call with the same index draws the page.
               nLastPageNo = nPgIndex;
            }
            nReturn = Printable.PAGE_EXISTS;
         }
      } catch(Exception Exc) {
            Exc.printStackTrace();
            System.err.println("ShowGraphics.print(): exception at page " + (nPgIndex+1));
            // Any failure ends the job by reporting that the page does not exist.
            nReturn = Printable.NO_SUCH_PAGE;
      }
      return nReturn;
   }

   /**
    * callback method for implicitly registration of language change notifications
    */
   public void LocaleHasChanged(Locale NewLocale) {
      if (NewLocale != null) {
         // A null locale is ignored and keeps the current texts.
         InitLanguage(NewLocale);
      }
   }

   /**
    * Callback method for implicitly registration of privileges change
    * notifications.
    */
   public void PrivilegesHaveChanged() {
      InitPrivileges();
   }

   /**
    * Resets the view to index 0. With a provider set, UpdateReportSize swaps the given panel for
    * the provider's panel for index 0; without one it only logs a warning, so the given panel is
    * kept but not added to the sheet.
    */
   public void SetReport(JPanel ReportPanel) {
      if (ReportPanel == null) {
         throw new NullPointerException("ReportFrame.SetReport(): report panel null");
      }

      this.ReportPanel = ReportPanel;
      nCurrentPageIndex = 0;

      UpdateReportSize(nCurrentPageIndex, true);
      UpdatePageNumber();
   }

   /**
    * Liefert einen Verweis auf das angezeigte Template (Seite).
    *
    *	@return JPanel Objekt.
    */
   public JPanel GetReportPage() {
      return ReportPanel;
   }

   public Dimension GetPageSize(int nPage) {
      if (nPage < 0 && nPage >= nMaxPages) {
         throw new IndexOutOfBoundsException("ReportFrame.GetPageSize(): " + nPage);
      }

      // Side effect: PrintablePage, ReportPanel and the sheet's preferred size now belong to the
      // requested page, but the sheet is not repainted and still shows the old page.
      UpdateReportSize(nPage, false);

        return ReportSheet.getPreferredSize();
   }

   public Dimension GetPreferredReportSize() {
      // Size of the imageable area in screen units. Before CalculateReportSize first runs it is
      // the 200 by 400 default of the field.
      return PreferredReportBounds.getSize();
   }

   public PageFormat GetPage() {
       return PrintablePage;
   }

   public void SetReportData(Report NewReportData) {
      if (NewReportData == null) {
         Logger.warn("ReportFrame.SetReportData(): report data is null");
      } else {
         // Copies only rights, owner and lock state into the frame's own report, then recomputes
         // which controls are enabled.
         ReportData.setRights(NewReportData.getRights());
         ReportData.setOwner(NewReportData.getOwner());
         ReportData.setLocked(NewReportData.isLocked());

         InitPrivileges();
      }
   }

   public void SetMaxReportPages(int nMaxPages) {
      // Neither setter checks the value; the title and CheckButtonAvail use it as is.
      this.nMaxPages = nMaxPages;
      UpdatePageNumber();
   }

    public void SetReportComplete(boolean bComplete) {
        // Until the report is marked complete, CheckButtonAvail keeps the print menu, print, save
        // and edit controls disabled and disables jumping to the end.
        bReportComplete = bComplete;
        UpdatePageNumber();
    }

   public void SetPage(PageFormat PgFormat) {
      if (PgFormat != null) {
         // Switching to the default format makes CalculatePageFormat ignore the template index
         // list until SetTemplateIndexList is called again.
         bUseDefaultPageFormat = true;
      	 DefaultPageFormat = PgFormat;

         UpdateReportSize(nCurrentPageIndex, false);
         UpdatePageNumber();
      }
   }

   /**
    * Die Methode schaltet das PreviewMode ein.
    *
    *	@param  bPreview - true wenn PreviewMode eingeschaltet werden soll, ansonsten false.
    */
   public void SetPreviewMode(boolean bPreview) {
      // Only turning preview on refreshes the title to the preview text; turning it off leaves the
      // title as is until the next UpdatePageNumber.
      this.bPreview = bPreview;

      if (this.bPreview) {
         UpdatePageNumber();
      }

      // The same flag hides every editing, saving and export control, in the toolbar and in the
      // menu.
      SaveButton.setVisible(!bPreview);
      PropertiesButton.setVisible(!bPreview);
      ButtonEditPage.setVisible(!bPreview);
      ButtonDeletePage.setVisible(!bPreview);
      SaveToolSeparator.setVisible(!bPreview);
      ButtonEditPage.setEnabled(!bPreview);
      ButtonDeletePage.setEnabled(!bPreview);

   	  MenuItemSaveAs.setVisible(!bPreview);
   	  MenuItemSave.setVisible(!bPreview);
   	  ExportItemSeparator.setVisible(!bPreview);
   	  PropertiesItemSeparator.setVisible(!bPreview);
   	  MenuItemProperties.setVisible(!bPreview);
   	  MenuItemEditPage.setVisible(!bPreview);
   	  MenuItemEditPage.setEnabled(!bPreview);
	  MenuItemDeletePage.setVisible(!bPreview);
      MenuItemDeletePage.setEnabled(!bPreview);
      MenuExport.setVisible(!bPreview);
   }

   public void SetTemplateIndexList(List TemplateIndexListObj) {
      // A null list is ignored. A non-null list turns on per-page formats, undoing an earlier
      // SetPage.
      if (TemplateIndexListObj != null) {
         TemplateIndexList = TemplateIndexListObj;
         bUseDefaultPageFormat = false;
      }
   }

   public void SetReportPageProvider(ReportPageProvider PageProvider) {
   	  this.ReportPageProvider = PageProvider;
   }

   public void SetModifiedFlag(boolean bModified) {
       this.bModified = bModified;
   }

   public boolean isDemo(){
       return bDemo;
   }

   public boolean IsModified() {
       return bModified;
   }

   /**
    *  sets print service and copies
    *
    * @param Service
    * @param nCopies
    */
       public void SetPrintAttributes(PrintService Service, int nCopies) {
           try {
               PrntJob.setPrintService(Service);
               // A copy count of zero or less is replaced by 1.
               PrntJob.setCopies((nCopies > 0) ? nCopies : 1);
           } catch (PrinterException Exc) {
               Logger.warn("ReportFrame.SetPrintAttributes(): print service not valid");
           }
   }

   public void SetEditPageEnabled(boolean bEnable) {
      // bEditPage is kept so that CheckButtonAvail can set the edit and delete controls again on
      // every title update.
      bEditPage = bEnable;
	  MenuItemEditPage.setEnabled(bEnable);
      MenuItemDeletePage.setEnabled(bEnable);
      ButtonDeletePage.setEnabled(bEnable);
      ButtonEditPage.setEnabled(bEnable);
   }

   public int GetPageIndex() {
      return nCurrentPageIndex;
   }

   public void ReloadCurrentPage() {
      // Fetches the current page from the provider again and shows it, for example after the page
      // was changed elsewhere.
      UpdateReportSize(nCurrentPageIndex, true);
   }

   public void SetTitle(String szTitle) {
      this.szTitle = szTitle;
      UpdatePageNumber();
   }

   /**
    * Methode fuer Button Sperren bei Berechtigungsentzug
    *
    * @param bEnable True Freigabe der Button, False Sperren der Button
    *
    */
   public void EnableButtons(boolean bEnable) {
      if (!bEnable) {
      	// Locking disables save, export, properties and exit at once; bLocked keeps InitPrivileges
      	// from enabling them again later.
      	bLocked = true;
         SaveButton.setEnabled(false);
         MenuItemSave.setEnabled(false);
         MenuItemSaveAs.setEnabled(false);
         MenuExport.setEnabled(false);
         MenuItemProperties.setEnabled(false);
         PropertiesButton.setEnabled(false);
         MenuItemExit.setEnabled(false);
      } else {
      	bLocked = false;
      	// Unlocking enables exit here, because InitPrivileges never touches it, then recomputes
      	// the other controls.
      	MenuItemExit.setEnabled(true);
      	InitPrivileges();
      }
   }

	/**
    * @param nPages Anzahl zurueckzuspringender Seiten.
    */
	public void JumpPagesBack(int nPages) {
		// Moves only when the target index stays at 0 or above; it does not clamp. For example, at
		// index 7 a fast back of 10 does nothing.
		if(nCurrentPageIndex-nPages>=0) {
			nCurrentPageIndex-=nPages;
			UpdateReportSize(nCurrentPageIndex, true);
			UpdatePageNumber();
		}
	}

    public void setStateOfButton(boolean bEnabled){
        // Enables or disables only the delete controls, without changing bEditPage.
        ButtonDeletePage.setEnabled(bEnabled);
        MenuItemDeletePage.setEnabled(bEnabled);
    }

   private void Init() {
      PrntJob = PrinterJob.getPrinterJob();

      // Read default PageFormat from the first template, falling back to the user settings
      PageSettings PageInfo = null;
      Template[] aTempTemplate = ReportData.getElements();
      if (aTempTemplate != null && aTempTemplate.length > 0) {
         // The default format comes from the first template; without page info there it falls back
         // to the user's page settings. With no templates PageInfo stays null when passed to
         // CreatePageFormat.
         PageInfo = ReportData.getElements()[0].getPageInfo();
         if (PageInfo == null) {
            PageInfo = UserSettings.getPageInfo();
         }
      }

      DefaultPageFormat = PageSettingsUtility.CreatePageFormat(PageInfo);
      PrintablePage = DefaultPageFormat;

      ReportPanel = new JPanel();
      // Index -1 with zero pages makes the title read page 0 of 0 until a page count and page are
      // set.
      nMaxPages = 0; nCurrentPageIndex = -1;
      bUseDefaultPageFormat = true;
      // Uses the default format just built, so the sheet gets a size before any page arrives.
      CalculateReportSize();

      setFocusable(true);
      // The frame listens to its own keys for Space and Backspace paging; setFocusable is needed
      // for it to receive them.
      addKeyListener(this);

  	  // These initial states are overwritten by the UpdatePageNumber call at the end of
  	  // InitLanguage, which runs CheckButtonAvail.
  	  ButtonJumpForward.setEnabled(false);
      ButtonJumpBack.setEnabled(false);

      MenuItemBack.setEnabled(true);
      MenuItemForward.setEnabled(false); 
   }

   private void InitLanguage(Locale LangLocale) {
   	  setLocale(LangLocale);

      ResourceBundle TextBundle = null;
      try {
          // If the bundle is missing, TextBundle stays null and a warning is logged when the main
          // logger exists; every lookup below still passes its key and an English text to
          // LanguageLoader.GetText.
          TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      } catch(MissingResourceException Exc) {
          if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
              Main.MainLogger.warn("Missing language file: ", Exc);
          }
      }

      szTitle = LanguageLoader.GetText(TextBundle, "title.dialog.viewer", "Report Viewer");
      szPage = LanguageLoader.GetText(TextBundle, "label.page", "Page");
      szPageOfSeparator = LanguageLoader.GetText(TextBundle, "label.of", "of");
      szTitlePreview = LanguageLoader.GetText(TextBundle, "title.frame.preview", "Report Preview");

      PrintMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.report", "Report"));
      NavigationMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.navigation", "Navigation"));
      MenuItemPrint.setText(LanguageLoader.GetText(TextBundle, "label.item.print_all", "Print All"));
      MenuItemPrintSingle.setText(LanguageLoader.GetText(TextBundle, "label.item.print_single", "Print Current Page"));
      MenuItemProperties.setText(LanguageLoader.GetText(TextBundle, "label.item.properties", "Properties"));
	  MenuItemEditPage.setText(LanguageLoader.GetText(TextBundle, "label.tooltip.edit", "Edit Page"));
	  MenuItemDeletePage.setText(LanguageLoader.GetText(TextBundle, "label.tooltip.delete", "Delete Page"));
      MenuItemExportToFilesystem.setText(LanguageLoader.GetText(TextBundle, "label.item.export_to_file", "Export to file system..."));
      MenuItemExportToServerFilesystem.setText(LanguageLoader.GetText(TextBundle, "label.item.export_to_serverfile", "Export to server file system..."));
      MenuExport.setText(LanguageLoader.GetText(TextBundle, "label.item.export", "Export"));
      MenuItemSaveAs.setText(LanguageLoader.GetText(TextBundle, "label.item.save_as", "Save Report as ..."));
      MenuItemSave.setText(LanguageLoader.GetText(TextBundle, "label.item.save", "Save Report"));
      MenuItemPreview.setText(LanguageLoader.GetText(TextBundle, "label.item.preview", "Page Preview"));
      MenuItemPrinterSetup.setText(LanguageLoader.GetText(TextBundle, "label.item.print_setup", "Print Setup"));
   	  MenuItemExit.setText(LanguageLoader.GetText(TextBundle, "label.item.exit", "Exit"));
      MenuItemStart.setText(LanguageLoader.GetText(TextBundle, "label.item.start", "First page"));
      MenuItemBack.setText(LanguageLoader.GetText(TextBundle, "label.item.back", "Back"));
      MenuItemForward.setText(LanguageLoader.GetText(TextBundle, "label.item.forward", "Forward"));
      MenuItemFBack.setText(LanguageLoader.GetText(TextBundle, "label.item.fast_back", "Fast Back"));
      MenuItemFForward.setText(LanguageLoader.GetText(TextBundle, "label.item.fast_forward", "Fast Forward"));
      MenuItemEnd.setText(LanguageLoader.GetText(TextBundle, "label.item.last_page", "Last page"));
      MenuItemGoto.setText(LanguageLoader.GetText(TextBundle, "label.item.goto_page", "Goto page..."));

   	  ReportToolBar.setName(LanguageLoader.GetText(TextBundle, "title.toolbar", "Tools"));
  	  PrintAllButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.item.print_all", "Print All"));
   	  PrintPageButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.item.print_single", "Print Current Page"));
  	  PreviewButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.item.preview", "Page Preview"));
  	  PrinterSetupButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.item.print_setup", "Printer Setup"));
  	  PropertiesButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.properties", "Properties"));
	  ButtonEditPage.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.edit", "Edit Page"));
	  ButtonDeletePage.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.delete", "Delete Page"));
  	  SaveButton.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.save", "Save Report"));
      ButtonJumpStart.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_start", "Start"));
      ButtonJumpFastBack.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_fast_back", "-10"));
      ButtonJumpBack.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_back", "-1"));
      ButtonJumpForward.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_forward", "+1"));
      ButtonJumpFastForward.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_fast_forward", "+10"));
      ButtonJumpEnd.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip_end", "End"));

      szGotoDialogTitle = LanguageLoader.GetText(TextBundle, "title.page_number", "Enter page number:");
      szGotoDialogInput = LanguageLoader.GetText(TextBundle, "message.info.goto_page", "Goto page");
      szInsertIntegerMessage = LanguageLoader.GetText(TextBundle, "message.info.no_integer", "Please insert an integer!");
      szInvalidPageMessage = LanguageLoader.GetText(TextBundle, "message.info.invalid_page_number", "Invalid page number!");
      szReportLoading = LanguageLoader.GetText(TextBundle, "title.reportloading", "report loading..."); 

      // Rebuilds the window title with the new page and loading texts.
      UpdatePageNumber();
   }

   private void CreateMenuBar() {
      JMenuBar MainMenu = new JMenuBar();

      PrintMenu = new JMenu();
      NavigationMenu = new JMenu();
      MainMenu.add(PrintMenu);
      MainMenu.add(NavigationMenu);

      MenuItemPrint = new JMenuItem();
      MenuItemPrint.setActionCommand("PRINT");
      MenuItemPrint.addActionListener(this);
      PrintMenu.add(MenuItemPrint);

      MenuItemPrintSingle = new JMenuItem();
      MenuItemPrintSingle.setActionCommand("PRINT PAGE");
      MenuItemPrintSingle.addActionListener(this);
   	  PrintMenu.add(MenuItemPrintSingle);

      MenuItemPreview = new JMenuItem();
      MenuItemPreview.setActionCommand("PREVIEW");
      MenuItemPreview.addActionListener(this);
   	  PrintMenu.add(MenuItemPreview);

      PrintMenu.addSeparator();
   	  MenuItemSave = new JMenuItem();
   	  MenuItemSave.setActionCommand("SAVE REPORT");
      // Save and Save As have no listener from this frame and start disabled; InitPrivileges
      // enables them and AddActionListener supplies their handling.
      MenuItemSave.setEnabled(false);
   	  PrintMenu.add(MenuItemSave);

      MenuItemSaveAs = new JMenuItem();
   	  MenuItemSaveAs.setActionCommand("SAVE REPORT AS");
      MenuItemSaveAs.setEnabled(false);
   	  PrintMenu.add(MenuItemSaveAs);

      MenuExport = new JMenu();
      MenuItemExportToFilesystem = new JMenuItem();
  	  MenuItemExportToFilesystem.setActionCommand("EXPORT REPORT TO FILE");
  	  MenuExport.add(MenuItemExportToFilesystem);
      MenuItemExportToServerFilesystem = new JMenuItem();
      MenuItemExportToServerFilesystem.setActionCommand("EXPORT REPORT TO SERVERFILE");
      MenuExport.add(MenuItemExportToServerFilesystem);
  	  PrintMenu.add(MenuExport);

      PrintMenu.addSeparator();
      // The separator just added is the last item; a reference is kept so SetPreviewMode can hide
      // it together with the export items.
      int nCurIndexSaveAs = PrintMenu.getItemCount()-1;
      ExportItemSeparator = (JSeparator) PrintMenu.getMenuComponent(nCurIndexSaveAs);

      MenuItemProperties = new JMenuItem();
      MenuItemProperties.setActionCommand("EDIT");
      PrintMenu.add(MenuItemProperties);

      MenuItemEditPage = new JMenuItem();
      MenuItemEditPage.setActionCommand("EDIT REPORTPAGE");
      PrintMenu.add(MenuItemEditPage);

      MenuItemDeletePage = new JMenuItem();
      MenuItemDeletePage.setActionCommand("Delte Page");
      PrintMenu.add(MenuItemDeletePage);

      PrintMenu.addSeparator();
      // Same technique as above, for the separator that SetPreviewMode hides with the properties
      // and page edit items.
      int nCurIndex = PrintMenu.getItemCount()-1;
      PropertiesItemSeparator = (JSeparator) PrintMenu.getMenuComponent(nCurIndex);

      MenuItemPrinterSetup = new JMenuItem();
      MenuItemPrinterSetup.setActionCommand("PRINTER SET");
      MenuItemPrinterSetup.addActionListener(this);
   	  PrintMenu.add(MenuItemPrinterSetup);
      PrintMenu.addSeparator();

   	  MenuItemExit = new JMenuItem();
   	  MenuItemExit.setActionCommand("EXIT");
   	  MenuItemExit.addActionListener(this);
   	  PrintMenu.add(MenuItemExit);

   	  MenuItemForward = new JMenuItem();
   	  MenuItemForward.setActionCommand(AC_FORWARD);
      MenuItemForward.addActionListener(this);
   	  NavigationMenu.add(MenuItemForward);

	  MenuItemBack = new JMenuItem();
   	  MenuItemBack.setActionCommand(AC_BACK);
      MenuItemBack.addActionListener(this);
      NavigationMenu.add(MenuItemBack);
      NavigationMenu.addSeparator();

      MenuItemFForward = new JMenuItem();
   	  MenuItemFForward.setActionCommand(AC_FAST_FORWARD);
      MenuItemFForward.addActionListener(this);
	  NavigationMenu.add(MenuItemFForward);

	  MenuItemFBack = new JMenuItem();
   	  MenuItemFBack.setActionCommand(AC_FAST_BACK);
      MenuItemFBack.addActionListener(this);
	  NavigationMenu.add(MenuItemFBack);
      NavigationMenu.addSeparator();

   	  MenuItemEnd = new JMenuItem();
   	  MenuItemEnd.setActionCommand(AC_END);
   	  MenuItemEnd.addActionListener(this);
      NavigationMenu.add(MenuItemEnd);

      MenuItemStart = new JMenuItem();
      MenuItemStart.setActionCommand(AC_START);
      MenuItemStart.addActionListener(this);
	  NavigationMenu.add(MenuItemStart);
      NavigationMenu.addSeparator();

	  MenuItemGoto = new JMenuItem();
   	  MenuItemGoto.setActionCommand(AC_GOTO);
   	  MenuItemGoto.addActionListener(this);
   	  NavigationMenu.add(MenuItemGoto);

      setJMenuBar(MainMenu);
      // Must run after all menu items exist, since it sets keys on them.
      SetAccelerators();
   }

   private void CreateGraphics(){
      ReportSheet = new ReportPagePanel();

      // The sheet sits in a scroll pane because its preferred size is a full page at 100 units per
      // inch, usually larger than the window.
      JScrollPane Scroller = new JScrollPane(ReportSheet);
      getContentPane().add(Scroller);

      CreateToolBar();
      getContentPane().add(ReportToolBar, BorderLayout.NORTH);
   }

   private void CreateToolBar() {
      ReportToolBar = new JToolBar();
      ReportToolBar.setRollover(true);

      Insets ButtonInsets = new Insets(1, 1, 1, 1);
      // Print, preview and setup buttons share the command strings of their menu items, so
      // actionPerformed handles both the same way.
      PrintAllButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/print.gif")));
      PrintAllButton.setMargin(ButtonInsets);
   	  PrintAllButton.addActionListener(this);
      PrintAllButton.setActionCommand("PRINT");
      ReportToolBar.add(PrintAllButton);

      PrintPageButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/print_page.gif")));
      PrintPageButton.setMargin(ButtonInsets);
   	  PrintPageButton.addActionListener(this);
      PrintPageButton.setActionCommand("PRINT PAGE");
      ReportToolBar.add(PrintPageButton);

      PreviewButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/preview.gif")));
      PreviewButton.setMargin(ButtonInsets);
   	  PreviewButton.addActionListener(this);
      PreviewButton.setActionCommand("PREVIEW");
      ReportToolBar.add(PreviewButton);

      PrinterSetupButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/printer_setup.gif")));
      PrinterSetupButton.setMargin(ButtonInsets);
   	  PrinterSetupButton.addActionListener(this);
      PrinterSetupButton.setActionCommand("PRINTER SET");
      ReportToolBar.add(PrinterSetupButton);

      ReportToolBar.addSeparator();
      // The save icon is drawn from ToolImages; setImageObserver lets the button repaint once the
      // asynchronously loaded toolkit image is ready.
      MatrixIcon IconSave = new MatrixIcon(ToolImages, 100, 0, 20, 20);
   	  SaveButton = new JButton(IconSave);
   	  SaveButton.setEnabled(true);
      SaveButton.setActionCommand("SAVE REPORT");
      SaveButton.setMargin(ButtonInsets);
      SaveButton.addActionListener(this);
	  IconSave.setImageObserver(SaveButton);
	  ReportToolBar.add(SaveButton);

      PropertiesButton = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/info.gif")));
      PropertiesButton.setMargin(ButtonInsets);
      PropertiesButton.addActionListener(this);
      PropertiesButton.setActionCommand("EDIT");
      ReportToolBar.add(PropertiesButton);

	  ButtonEditPage = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/report/edit_report.gif")));
      ButtonEditPage.setMargin(ButtonInsets);	  
	  ButtonEditPage.setActionCommand("EDIT REPORTPAGE");
	  ReportToolBar.add(ButtonEditPage);

	  ButtonDeletePage = new JButton(new ImageIcon(getClass().getClassLoader().getResource("images/webomt/delete.gif")));
	  ButtonDeletePage.setMargin(ButtonInsets);
	  ButtonDeletePage.setActionCommand("Delte Page");
	  ReportToolBar.add(ButtonDeletePage);

   	  ReportToolBar.addSeparator();
      // The separator just added is the last component; SetPreviewMode hides it together with the
      // editing buttons.
      int nCurIndex = ReportToolBar.getComponentCount()-1;
   	  SaveToolSeparator = (JSeparator) ReportToolBar.getComponent(nCurIndex);

      // The jump buttons were created in LoadImageResources, with an icon or a text label; only
      // margins, commands and listeners are set here.
      ButtonJumpStart.setMargin(ButtonInsets);
      ButtonJumpStart.setActionCommand(AC_START);
      ButtonJumpStart.addActionListener(this);
      ReportToolBar.add(ButtonJumpStart);

      ButtonJumpFastBack.setMargin(ButtonInsets);
      ButtonJumpFastBack.setActionCommand(AC_FAST_BACK);
      ButtonJumpFastBack.addActionListener(this);
      ReportToolBar.add(ButtonJumpFastBack);

      ButtonJumpBack.setMargin(ButtonInsets);
      ButtonJumpBack.setActionCommand(AC_BACK);
      ButtonJumpBack.addActionListener(this);
      ReportToolBar.add(ButtonJumpBack);

      ButtonJumpForward.setMargin(ButtonInsets);
      ButtonJumpForward.setActionCommand(AC_FORWARD);
      ButtonJumpForward.addActionListener(this);
      ReportToolBar.add(ButtonJumpForward);

      ButtonJumpFastForward.setMargin(ButtonInsets);
      ButtonJumpFastForward.setActionCommand(AC_FAST_FORWARD);
      ButtonJumpFastForward.addActionListener(this);
      ReportToolBar.add(ButtonJumpFastForward);

      ButtonJumpEnd.setMargin(ButtonInsets);
      ButtonJumpEnd.setActionCommand(AC_END);
      ButtonJumpEnd.addActionListener(this);
      ReportToolBar.add(ButtonJumpEnd);
   }

   private void CalculatePageFormat(int nPageIndex) {
      // Falls back to the default format whenever the per-page lookup does not apply.
      PrintablePage = DefaultPageFormat; // use default as default ;-)

      if (TemplateIndexList != null && !bUseDefaultPageFormat) {
           // The template index list maps a 0-based page index to a template index. Entries that
           // are not Integers keep the default format.
           Object ListValue = TemplateIndexList.get(nPageIndex);
           if (ListValue instanceof Integer) {
               int nTemplateIndex = ((Integer)ListValue).intValue();

               Template[] aTempTemplate = ReportData.getElements();
               if (aTempTemplate != null) {
                   // A template index past the end of the template array logs a warning and keeps
                   // the default format.
                   if (nTemplateIndex < aTempTemplate.length) {
                       PageSettings PageInfo = aTempTemplate[nTemplateIndex].getPageInfo();
                       if (PageInfo == null) {
                           PageInfo = UserSettings.getPageInfo();
                       }

                       PrintablePage = PageSettingsUtility.CreatePageFormat(PageInfo);
                   } else {
                       Logger.warn("page format wron, because page not found");
                   }
               }
           }
      }
   }

   /**
    *  Methode fuer Printmodus
    *  Methode setzt alle Grafikobject in einer ReportPage auf bPrintMode
    *
    * @param bEnable bEnable = true Printmode aktiv, False Printmode inaktiv.
    *
    */
    private void SetPrintMode(boolean bEnable, int nPageIndex) {
        // Only direct children of the page panel are switched; graph elements nested deeper in
        // containers are not reached.
        if (ReportPageProvider != null) {
            JPanel Panel = ReportPageProvider.GetReportPanel(nPageIndex);
            if (Panel != null && Panel.getComponents() != null) {
                Component[] Comps = Panel.getComponents();
                for (int nIx=0; nIx < Comps.length; nIx++){
                    if(Comps[nIx] instanceof ReportTemplateGraphElement){
                        ReportTemplateGraphElement Graph = (ReportTemplateGraphElement)Comps[nIx];
                        Graph.SetPrintMode(bEnable);
                    }
                }
            }
        }
    }

   private void UpdateReportSize(int nPageIndex, boolean bRepaint) {
      if (ReportPageProvider != null) {
         // Recomputes the page format and then the sheet size and imageable bounds for this page
         // before fetching the panel, so the panel is fitted to its own format.
         CalculatePageFormat(nPageIndex);
         CalculateReportSize();

         ReportPanel = ReportPageProvider.GetReportPanel(nPageIndex);

         Dimension RepDim = ReportPanel.getSize();
         // A panel with zero height has no layout yet and is not rescaled. Otherwise, if its size
         // differs from the imageable area, each child's bounds are recalculated from the old size
         // to the new one before the panel is resized.
         if (RepDim.height > 0 && !ReportPanel.getSize().equals(PreferredReportBounds.getSize())) {
            Component[] aComps = ReportPanel.getComponents();
            for (int nIndex = 0; nIndex < aComps.length; nIndex++) {
               PageSettingsUtility.RecalculateComponentBounds(aComps[nIndex],
                                                         ReportPanel.getSize(),
                                                         PreferredReportBounds.getSize());
            }
         }
         // The page panel sits at the imageable offset inside the sheet; the sheet's null layout
         // keeps these bounds.
         ReportPanel.setBounds(PreferredReportBounds);

         if (bRepaint) {
            // Only the displayed page belongs in the sheet, so its contents are replaced rather
            // than added to.
            ReportSheet.removeAll();
            ReportSheet.add(ReportPanel);

            ReportSheet.revalidate();
            ReportSheet.repaint();
         }
      } else {
         Logger.warn("ReportFrame.UpdateReportSize(): report page provider is null");
      }
   }

   private void CalculateReportSize() {
      // Converts points (72 per inch) to screen units (100 per inch) and rounds. For example, a
      // width of 595 points gives 595 * 100 / 72 = 826.4, so 826.
      int nWidth = (int)Math.rint(PrintablePage.getWidth() * (100.0 / 72));
      int nHeight = (int)Math.rint(PrintablePage.getHeight() * (100.0 / 72));

      ReportSheet.setPreferredSize(new Dimension(nWidth, nHeight));

      double dImagX1 = PrintablePage.getImageableX() * (100.0 / 72);
      double dImagY1 = PrintablePage.getImageableY() * (100.0 / 72);
      // The far corner is computed in floating point before rounding, so width and height come
      // from rounded edges and not from a rounded length. For example, an imageable X of 72 points
      // maps to 100.
      double dImagX2 = dImagX1 + PrintablePage.getImageableWidth() * (100.0 / 72);
      double dImagY2 = dImagY1 + PrintablePage.getImageableHeight() * (100.0 / 72);

      int nImagX1 = (int)Math.rint(dImagX1);
      int nImagY1 = (int)Math.rint(dImagY1);
      int nImagX2 = (int)Math.rint(dImagX2);
      int nImagY2 = (int)Math.rint(dImagY2);

      PreferredReportBounds = new Rectangle(nImagX1, nImagY1, nImagX2 - nImagX1, nImagY2 - nImagY1);
   }

   private void UpdatePageNumber() {
      // Builds a title such as "Report Viewer - Page 3 of 12 - report loading...". Preview mode
      // uses the preview title and never shows the loading suffix.
      String szTempTitle = szTitle;
      String szComplete ="";
      if( bPreview ) {
    	  szTempTitle = szTitlePreview;
      } else {
  		szComplete = bReportComplete ? "" : " - " + szReportLoading;    	  
      }
      String szFrameTitle = szTempTitle + " - " +
                            szPage + " " + (nCurrentPageIndex + 1) + " " + szPageOfSeparator + " " + nMaxPages + szComplete;
      setTitle(szFrameTitle);

      // Every title update also recomputes control states, so page count, position and completion
      // changes all reach the buttons through here.
      CheckButtonAvail();
   }

    private void PaintLabel(Graphics Gra, Dimension MaxSize, String szText){
        // Measures the text at 80 points, then scales the font so the text fills 95 percent of the
        // page in its tighter direction.
        Font InitialFont = new Font("Default", Font.BOLD, 80);

        FontMetrics fm = Gra.getFontMetrics(InitialFont);
        Dimension TextBounds = new Dimension(fm.stringWidth(szText), fm.getHeight());

        // The product is negative when text and page are oriented differently, for example text
        // wider than tall on a page taller than wide. The text is then rotated and its bounds
        // swapped.
        double dCritery = ((double)TextBounds.width / TextBounds.height - 1.0) *
                          ((double)MaxSize.width / MaxSize.height - 1.0);

        boolean bRotate = dCritery < 0.0d;
        if(bRotate) TextBounds.setSize(TextBounds.height, TextBounds.width);

        double dFactorX = TextBounds.width / (MaxSize.width * 0.95);
        double dFactorY = TextBounds.height / (MaxSize.height * 0.95);
        // The larger ratio limits the size. For example, with swapped bounds of 95 by 200 on an
        // 826 by 1169 page, the ratios are 0.121 and 0.180, so the font becomes 80 / 0.180, about
        // 444.
        double dFontFactor = Math.max(dFactorX, dFactorY);

        int nNewFontSize = (int)(InitialFont.getSize() / dFontFactor);
        Font OptimalFont = new Font("Default", Font.BOLD, nNewFontSize);

        Gra.setFont(OptimalFont);
        fm = Gra.getFontMetrics();
        TextBounds = new Dimension(fm.stringWidth(szText), fm.getHeight());

        int nPosX=0, nPosY=0;
        // For rotated text the origin moves to the lower right of a centred column and the axes
        // turn by a quarter turn, so the text runs upward; otherwise the baseline is set so the
        // text is centred.
        if(bRotate){
            TextBounds.setSize(TextBounds.height, TextBounds.width);
            nPosX = (MaxSize.width + TextBounds.width) / 2;
            nPosY = (MaxSize.height + TextBounds.height) / 2;
            Gra.translate(nPosX, nPosY);
            ((Graphics2D)Gra).rotate(-Math.PI / 2);
        } else {
            nPosX = (MaxSize.width - TextBounds.width) / 2;
            nPosY = (MaxSize.height + TextBounds.height) / 2;
            Gra.translate(nPosX, nPosY);
        }
        Gra.setColor(Color.gray);
        // Drawing at minus the descent keeps the glyph descenders inside the centred box.
        Gra.drawString(szText, 0, -fm.getDescent());
        Gra.translate(-nPosX, -nPosY);
    }

   private void InitPrivileges() {

      // lock all
      PropertiesButton.setEnabled(false);
      // Starts from everything disabled so each call recomputes the states from scratch; the exit
      // item and the edit and delete page controls are not touched.
      PrintAllButton.setEnabled(false);
      PrintPageButton.setEnabled(false);
      PreviewButton.setEnabled(false);
      PrinterSetupButton.setEnabled(false);
      SaveButton.setEnabled(false);
      MenuExport.setEnabled(false);
      MenuItemSaveAs.setEnabled(false);
      MenuItemSave.setEnabled(false);
      MenuItemProperties.setEnabled(false);
      MenuItemExportToFilesystem.setEnabled(false);
      MenuItemExportToServerFilesystem.setEnabled(false);
      MenuItemPrintSingle.setEnabled(false);
      MenuItemPrint.setEnabled(false);
      MenuItemPreview.setEnabled(false);
      MenuItemPrinterSetup.setEnabled(false);

      // Boolean.getBoolean is true only if the system property exists and equals "true", ignoring
      // case.
      if(Boolean.getBoolean("omt.privilege.output_report")) {
          PrintAllButton.setEnabled(true);
          PrintPageButton.setEnabled(true);
          PreviewButton.setEnabled(true);
          PrinterSetupButton.setEnabled(true);
          MenuItemPrintSingle.setEnabled(true);
          MenuItemPrint.setEnabled(true);
          MenuItemPreview.setEnabled(true);
          MenuItemPrinterSetup.setEnabled(true);

          // In demo mode only standard reports can be exported, and only to the local file system;
          // otherwise an unlocked frame also allows server export unless the client runs
          // stand-alone.
          if(bDemo){
             if(!bLocked && bStdReport){
                 MenuExport.setEnabled(true);
                 MenuItemExportToFilesystem.setEnabled(true);
             }
          } else {
                if(!bLocked){
                    MenuExport.setEnabled(true);
                    MenuItemExportToFilesystem.setEnabled(true);
                    if (!Main.isStandalone()) MenuItemExportToServerFilesystem.setEnabled(true);
                }
          }
      }

      if(!bLocked && Boolean.getBoolean("omt.privilege.create_report")){
          // In demo mode Save As stays disabled unless a trial license exists; the same rule
          // applies to properties and save below.
          MenuItemSaveAs.setEnabled(!bDemo || bTrialMode);
      }

      // The report needs the write bit in its rights. The frame lock (bLocked) is separate from
      // the report's own isLocked flag, which only blocks saving.
      if (!bLocked && (ReportData.getRights() & GroupRightConstants.MODE_WRITE) > 0) {
         int nUserID = UserSettings.getUserId();
         boolean bEnableSave = false;

         // Properties open to users with the edit privilege or to the report's owner; save also
         // requires that the report itself is not locked.
         if (Boolean.getBoolean("omt.privilege.edit_report") ||
             nUserID == ReportData.getOwner()) {
             PropertiesButton.setEnabled(!bDemo || bTrialMode);
             MenuItemProperties.setEnabled(!bDemo || bTrialMode);
             bEnableSave = true;
         }
         if (bEnableSave && !ReportData.isLocked()) {
            SaveButton.setEnabled(!bDemo || bTrialMode);
            MenuItemSave.setEnabled(!bDemo || bTrialMode);
         }
       }

   }

   private void CheckButtonAvail() {
      // Works with the 1-based page. For example, at page 5 of 12, start and back are enabled,
      // fast back needs a page above 10, and the difference of 7 enables forward but not fast
      // forward.
      int nPage = nCurrentPageIndex + 1;
      ButtonJumpStart.setEnabled(nPage != 1);
      ButtonJumpBack.setEnabled(nPage > 1);
      ButtonJumpFastBack.setEnabled(nPage > 10);

      MenuItemStart.setEnabled(nPage != 1);
      MenuItemBack.setEnabled(nPage > 1);
      MenuItemFBack.setEnabled(nPage > 10);

      int nPageDiff = nMaxPages - nPage;
      // Jumping to the end is possible only when the page count is final.
      boolean bEnableJumpToEnd = bReportComplete ? (nPageDiff != 0) : false;
      ButtonJumpEnd.setEnabled(bEnableJumpToEnd);
      ButtonJumpForward.setEnabled(nPageDiff >= 1);
      ButtonJumpFastForward.setEnabled(nPageDiff >= 10); 

      MenuItemEnd.setEnabled(bEnableJumpToEnd);
      MenuItemForward.setEnabled(nPageDiff >= 1);
      MenuItemFForward.setEnabled(nPageDiff >= 10);
  
      
      if ( !bReportComplete ) {
    	  // While loading, print and edit controls are forced off; InitPrivileges is not run, so
    	  // the loading state cannot be undone by privileges.
    	  PrintMenu.setEnabled(false);
          PrintAllButton.setEnabled(false);
          PrintPageButton.setEnabled(false);
          PreviewButton.setEnabled(false);
          PrinterSetupButton.setEnabled(false);
          SaveButton.setEnabled(false);
          PropertiesButton.setEnabled(false);
          ButtonEditPage.setEnabled(false);
          ButtonDeletePage.setEnabled(false);
      } else {
          ButtonEditPage.setEnabled(bEditPage);
    	  // Deleting is offered only when more than one page would remain.
    	  ButtonDeletePage.setEnabled(bEditPage && nMaxPages > 1);
      	  PrintMenu.setEnabled(true);
      	  // Calling this after enabling the print menu restores the print, save and properties
      	  // controls that the loading branch disabled.
      	  InitPrivileges();
      }
   }

   private void LoadImageResources() {
      ClassLoader CLoader = getClass().getClassLoader();

      // Toolkit images load asynchronously; the save button registers itself as observer in
      // CreateToolBar.
      ToolImages = Toolkit.getDefaultToolkit().getImage(
          CLoader.getResource("images/webomt/tool_icons.gif"));

      URL ImageRes = CLoader.getResource("images/pdfviewer/start.gif");
      if (ImageRes != null) {
         // Each jump button falls back to a text label when its icon resource is missing.
         ButtonJumpStart = new JButton(new ImageIcon(ImageRes));
      } else {
         ButtonJumpStart = new JButton("|<");
      }

      ImageRes = CLoader.getResource("images/pdfviewer/fastback.gif");
      if (ImageRes != null) {
         ButtonJumpFastBack = new JButton(new ImageIcon(ImageRes));
      } else {
         ButtonJumpFastBack = new JButton("<<");
      }

      ImageRes = CLoader.getResource("images/pdfviewer/back.gif");
      if (ImageRes != null) {
        ButtonJumpBack = new JButton(new ImageIcon(ImageRes));
      } else {
        ButtonJumpBack = new JButton("<");
      }

      ImageRes = CLoader.getResource("images/pdfviewer/forward.gif");
      if (ImageRes != null) {
         ButtonJumpForward = new JButton(new ImageIcon(ImageRes));
      } else {
         ButtonJumpForward = new JButton(">");
      }

      ImageRes = CLoader.getResource("images/pdfviewer/fastforward.gif");
      if (ImageRes != null) {
         ButtonJumpFastForward = new JButton(new ImageIcon(ImageRes));
      } else {
         ButtonJumpFastForward = new JButton(">>");
      }

      ImageRes = CLoader.getResource("images/pdfviewer/end.gif");
      if (ImageRes != null) {
        ButtonJumpEnd = new JButton(new ImageIcon(ImageRes));
      } else {
        ButtonJumpEnd = new JButton(">|");
      }

   }

   private void JumpPagesForward(int nPages) {
      // The target must stay below nMaxPages; a larger step does nothing instead of stopping at
      // the last page. For example, at index 5 of 12 pages a fast forward of 10 is ignored.
      if ((nCurrentPageIndex + nPages) < nMaxPages) {
          nCurrentPageIndex += nPages;
          UpdateReportSize(nCurrentPageIndex, true);
          UpdatePageNumber();
      }
   }

   private void SetAccelerators() {
      MenuItemForward.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
      // Page Up is bound to fast forward and Page Down to fast back.
      MenuItemFForward.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
      MenuItemEnd.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
      MenuItemBack.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
      MenuItemFBack.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
      MenuItemStart.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
      MenuItemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK));
      MenuItemSaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
      MenuItemPrinterSetup.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
      MenuItemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
   }

   private void preparePrint(JPanel PrintPanel, boolean bStart) {
       // Breadth-first walk over the container tree, using the vector as a queue. Each
       // ZoomableImage is switched and not searched further; other containers add their child
       // containers.
       Vector<Container> containerList = new Vector<Container>();
       containerList.add(PrintPanel);

       while (!containerList.isEmpty()) {
           Container con = containerList.get(0);

           if (con instanceof ZoomableImage) {
               ZoomableImage imagepanel = (ZoomableImage) con;
               imagepanel.drawOffsceenImage(bStart);
           } else {
               for (int nComps = 0; nComps < con.getComponentCount(); nComps++) {
                   Component componentChild = con.getComponent(nComps);
                   if (componentChild instanceof Container) {
                       containerList.add((Container) componentChild);
                   }
               }
           }
           containerList.remove(0);
        }
    }

   private void printAll() {
      nLastPageNo = Integer.MAX_VALUE;
      // Marks every page for printing; run() then builds one Book entry per page.
      nPagesToPrint = nMaxPages;

      try {
         SwingUtilities.invokeLater(this);
      } catch(Exception Exc) { Exc.printStackTrace(); }
   }

   /**
    * Page background with a null layout, so the report panel keeps the bounds UpdateReportSize
    * sets. paint adds right and bottom edge lines at the preferred size in the foreground colour,
    * which run() sets to white while printing.
    */
   private final class ReportPagePanel extends JPanel {
       public ReportPagePanel() {
          super();
          setLayout(null);
          setBackground(Color.white);
          setForeground(Color.black);

       }

       public void paint(Graphics Gra) {
          super.paint(Gra);

          Gra.setColor(getForeground());
          int nWidth = getPreferredSize().width;
          int nHeight = getPreferredSize().height;
          Gra.drawLine(nWidth, 0, nWidth, nHeight);
          Gra.drawLine(0, nHeight, nWidth, nHeight);
       }
   }

   private boolean bDemo;
   private boolean bStdReport;
   /**
    * Set when the server reports a trial license; it lets demo installations save and edit and
    * adds the printed label.
    */
   boolean bTrialMode = false;
   private boolean bPreview;
   private boolean bModified;
	/**
	 * False until the caller reports that every page is known; it gates printing, saving and
	 * jumping to the end.
	 */
	private boolean bReportComplete = false;
	/**
	 * Kept so that CheckButtonAvail can restore the edit and delete controls after loading.
	 */
	private boolean bEditPage;
   private String szTitle;
   private String szPage;
   private String szPageOfSeparator;
   private String szTitlePreview;
   private String szReportLoading; 

   private UserInfo UserSettings;
   /**
    * Source of every page panel; without it, page changes only log a warning.
    */
   private ReportPageProvider ReportPageProvider;

   private int nMaxPages;
   /**
    * ReportPanel is the current page panel from the provider; ReportSheet is the fixed white sheet
    * that holds it.
    */
   private JPanel ReportPanel;
   private JPanel ReportSheet;
   /**
    * 0-based index of the shown page, -1 before the first page is set.
    */
   private int nCurrentPageIndex;
   /**
    * Page index to template index mapping used by CalculatePageFormat.
    */
   private List TemplateIndexList;

   /**
    * Imageable area of the current page format in screen units; the page panel is placed at these
    * bounds inside the sheet.
    */
   private Rectangle PreferredReportBounds = new Rectangle(100, 100, 200, 400);

   private PrinterJob PrntJob;
   private PageFormat PrintablePage;
   private PageFormat DefaultPageFormat;
   /**
    * True makes CalculatePageFormat always use DefaultPageFormat; SetPage sets it and
    * SetTemplateIndexList clears it.
    */
   private boolean bUseDefaultPageFormat;
   /**
    * Number of Book entries for the running job: the page count for print all, 1 for the current
    * page.
    */
   private int nPagesToPrint;
   /**
    * Last page index seen by print(); Integer.MAX_VALUE before a job so the first call for index 0
    * counts as new.
    */
   private int nLastPageNo;

   // GUI elements of main window
   private JSeparator SaveToolSeparator, PropertiesItemSeparator, ExportItemSeparator;
   private JMenu PrintMenu, NavigationMenu, MenuExport;
   private JMenuItem MenuItemPrint, MenuItemPrintSingle, MenuItemSaveAs, MenuItemSave,
                     MenuItemProperties, MenuItemEditPage, MenuItemExportToFilesystem,
                     MenuItemExportToServerFilesystem, MenuItemPreview,
                     MenuItemPrinterSetup, MenuItemExit, MenuItemForward, MenuItemBack,
                     MenuItemFForward, MenuItemFBack, MenuItemStart, MenuItemEnd, MenuItemGoto,
                     MenuItemDeletePage;

   private JToolBar ReportToolBar;
   private JButton PrintAllButton, PrintPageButton, PreviewButton, PrinterSetupButton,
                   SaveButton, PropertiesButton, ButtonEditPage, ButtonDeletePage, ButtonJumpStart, 
                   ButtonJumpFastBack, ButtonJumpBack, ButtonJumpForward, ButtonJumpFastForward, 
                   ButtonJumpEnd;

   private String szGotoDialogTitle = "";
   private String szGotoDialogInput = "";
   private String szInsertIntegerMessage = "";
   private String szInvalidPageMessage = "";

   private Image ToolImages;
   private Report ReportData;

   // Action commands
   public static final String AC_FORWARD = "FORWARD";
   public static final String AC_BACK = "BACK";
   public static final String AC_FAST_FORWARD = "FAST FORWARD";
   public static final String AC_FAST_BACK = "FAST BACK";
   public static final String AC_START = "START";
   public static final String AC_END = "END";
   public static final String AC_GOTO = "GOTO";

   private boolean bLocked; // Info for lock the report when privileges lost! 

   /**
    * Shared log category for all instances.
    */
   private static Log Logger = LogFactory.getLog("omt");

   // Resource-Definitionen for locale files
   private static final String LANG_RESOURCE = "language/webomt/ReportFrameBundle";
}
