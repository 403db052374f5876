package pritenix.print.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableModel;

import pritenix.print.table.DbReportTable;

/**
 * Shows a table in a preview frame with Print and Cancel buttons. As a Printable it prints the
 * same table page by page below a header panel. The caller reacts to the buttons through
 * AddActionListener.
 */
public class ReportPrinter implements java.awt.print.Printable
  {
  // Constants -----------------------------------------------------------------

  public static final String ACTION_COMMAND_PRINT = "PRINT";
  /**
   * Action commands of the preview buttons. Listeners compare getActionCommand() against these.
   */
  public static final String ACTION_COMMAND_CANCEL = "CANCEL";

  // Private data --------------------------------------------------------------

  private JFrame        PreviewFrame;
  private DbReportTable       ReportTable;
  private ReportHeaderPanel   HeaderPanel;
  private javax.swing.JButton PrintButton;
  private javax.swing.JButton CancelButton;

  // Constructor, builds the preview that will be displayed.

  public ReportPrinter (String szPreviewTitle, TableModel DataModel)
    {
    // A null title or model fails here rather than later inside the table or frame.
    if (szPreviewTitle == null)
      { throw new NullPointerException("ReportPrinter.init: title null."); }

    if (DataModel == null)
      { throw new NullPointerException("ReportPrinter.init: data model null."); }

    // Create the table component
    ReportTable = new DbReportTable (DataModel);

    // remove row selction
    ReportTable.setRowSelectionAllowed(false);

    // set default column widths according to the header
    // and data values
    ReportTable.SetSizeAllColumnsToPreferredWidth (ReportTable);
    // set data value alignment to centered in each columns
    ReportTable.SetCenterAlignment(ReportTable);

    // create a scrollable container for the table
    JScrollPane ReportScroll = new JScrollPane (ReportTable);

    // Set the original size of the preview to the width of header table
    SetOriginalSize(ReportTable.GetTableWidth(ReportTable));
    // SetOriginalSize must run first because OriginalSize is null until then. The preview starts
    // as wide as the table and 400 pixels high.
    ReportScroll.setPreferredSize(OriginalSize);

    // make the frame for the preview - add in the scroller for the table
    // and a button panel
    PreviewFrame = new JFrame (szPreviewTitle);
    PreviewFrame.setResizable(false);
    Container ContentPane = PreviewFrame.getContentPane();
    ContentPane.setLayout(new BorderLayout());
    // The scroller must be the content pane's first component, because ScalePreviewFrame looks it
    // up by index 0. SetHeader adds its panel later, so the scroller keeps that index.
    ContentPane.add("Center", ReportScroll);
    ContentPane.add("South", CreateButtonPanel());

    // pack the frame and center it on the screen
    PreviewFrame.pack();
    CenterPreviewFrameOnScreen();  
    }

  // Add a listener to the buttons.

  public void AddActionListener(ActionListener ActList)
    {
    // Both buttons share each listener, which tells them apart by action command.
    PrintButton.addActionListener(ActList);
    CancelButton.addActionListener(ActList);
    }

  // Removes an actionlistener from the buttons.

  public void RemoveActionListener(ActionListener ActList)
    {
    PrintButton.removeActionListener(ActList);
    CancelButton.removeActionListener(ActList);
    }

  // Set whether the preview is visible
  
  public void SetPreviewFrameVisible (boolean bState)
    {
    PreviewFrame.setVisible(bState);
    }

  // Turn double-buffering on or off

  public void SetDoubleBufferingEnabled (boolean bState)
    {
    RepaintManager.currentManager(PreviewFrame).setDoubleBufferingEnabled (bState);
    }

  // Scale the width of the preview frame

  public void ScalePreviewFrame (double dScale)
    {
    Container ContentPane = PreviewFrame.getContentPane();

    // Get the scroller for the table
    JScrollPane ReportScroll;
    ReportScroll = (JScrollPane) ContentPane.getComponent (0);

    // Set the contents size according to the scaling passed in
    int nNewWidth;

    // Only the width scales. For example, an original width of 500 at dScale 2.0 gives 1000, and
    // the height stays as set.
    nNewWidth = (int)(dScale*(double)OriginalSize.width);

    // Resize the scroller and pack it and center 
    ReportScroll.setPreferredSize(new Dimension(nNewWidth, OriginalSize.height));

    // Packs again so the frame takes the new preferred size, then recenters because its size
    // changed.
    PreviewFrame.pack();
    CenterPreviewFrameOnScreen(); 
    }

  // Set the custom header for this report

  public void SetHeader(ReportHeaderPanel Header)
    {
    // A null header is ignored. print() reads HeaderPanel without a check, so a header must be set
    // before printing.
    if (Header != null)
      {
      HeaderPanel = Header;

      Container ContentPane = PreviewFrame.getContentPane();

      // Set the header for the preview frame
      ContentPane.add("North", HeaderPanel);
      PreviewFrame.pack();
      }
    }

  // Change print button text

  public void SetPrintButtonText (String szText)
    {
    if (szText != null) { PrintButton.setText(szText);  }
    }

  // Change cancel button text

  public void SetCancelButtonText (String szText)
    {
    if (szText != null) { CancelButton.setText(szText);  }
    }

  // ---------------------------------------------------------------------------
  // Required for Printable, print out page by page

  public int print(Graphics Gra, PageFormat PgFormat, int nPgIndex) throws PrinterException
    {
    int nReturn = Printable.NO_SUCH_PAGE;  // Will be changed later to PAGE_EXISTS

    Graphics2D Gra2D = (Graphics2D) Gra;

    Gra2D.setColor(Color.black);

    // Determine various page sizes
    int nHeadPanelHeight = HeaderPanel.getHeight();
    
    // Get height available on the page - take off the length of the header
    // panel. Table header will be checked later when size is known.
    double dPageHeight = PgFormat.getImageableHeight() - nHeadPanelHeight;
    double dPageWidth  = PgFormat.getImageableWidth();
    double dTableWidth = ReportTable.getColumnModel().getTotalColumnWidth();
    // Scaling only ever shrinks. A table narrower than the page prints at 1.0.
    double dScaling    = 1.0;

    // Check the the table width
    if (dTableWidth >= dPageWidth)
      {
      // This is beyond the printable area so we have to scale
      dScaling = dPageWidth/dTableWidth;
      }

    // --------------------------------

    // Determine various scaled table sizes that affect the page
    double dHeaderHeightOnPage = ReportTable.getTableHeader().getHeight()*dScaling;
    // Example: imageable area 468 x 648, header panel 60 high, and a table 936 wide with a 20-high
    // header and 16-high rows. This gives dScaling 0.5, dPageHeight 588, a table header of 10 and
    // rows of 8 on the page, (588-10)/8 = 72 rows, and dTableHeight 576.
    double dTableWidthOnPage   = dTableWidth * dScaling;
    double dRowHeight          = dScaling * ReportTable.getRowHeight();

    // Take off the height of the table header, then carve up the remaining
    // space into rows
    int nNumRows = (int)((dPageHeight - dHeaderHeightOnPage)/dRowHeight);
    
    // Recalculate the height if we have trimmed off the leftover row size
    double dTableHeight  = dRowHeight * nNumRows;

    // How many pages will we need here?
    int nNumPages = (int)Math.ceil( (double) ReportTable.getRowCount() / (double) nNumRows );

    // With 120 rows that is ceil(120/72) = 2 pages. Any index from nNumPages on returns
    // NO_SUCH_PAGE, which ends the job.
    if (nPgIndex < nNumPages)
      {
      // The translations below are in unscaled page units, and painting happens between scale()
      // and its inverse. Shifting up by nPgIndex*dTableHeight, a whole number of rows, brings this
      // page's first row under the table header.
      nReturn = Printable.PAGE_EXISTS;

      // Move to the output starting point at the top left of the imageable area
      Gra2D.translate (PgFormat.getImageableX(), PgFormat.getImageableY());

      // Set the page number and total page numbers for the header
      HeaderPanel.SetCurrentPageNumber (nPgIndex+1);
      // nPgIndex is zero-based and the header is one-based, so index 1 of 2 shows as page 2 of 2.
      HeaderPanel.SetTotalPageCount(nNumPages);
      // Set the size of the panel to the table width, and the actual
      // height
      HeaderPanel.setSize((int)dTableWidth, nHeadPanelHeight);
      // Make it lay out the display
      HeaderPanel.doLayout();
      // Repaint to show the changes
      HeaderPanel.repaint();

      // Set zoom factor for painting the header panel
      Gra2D.scale (dScaling, dScaling);
      // Paint the header panel
      HeaderPanel.paint(Gra2D);
      // Turn off scaling again
      Gra2D.scale (1/dScaling, 1/dScaling);

      double dHeaderPanelHeightOnPage = nHeadPanelHeight*dScaling;
      // The header panel height is scaled because the panel was painted at dScaling.
      Gra2D.translate(0, dHeaderPanelHeightOnPage);

      // Translate graphics y down by the size of the table header
      Gra2D.translate(0, dHeaderHeightOnPage);
      // Place the graphics for painting the correct rows according to the
      // current page number
      Gra2D.translate(0, -nPgIndex*dTableHeight);

      // Determine how many rows we will print out on this page
      int nLeftRows = nNumRows;

      // Last page example: with 72 rows per page and 120 rows, 120 - 72 = 48 rows are left on
      // index 1, and the clip stops after those rows.
      if ((nPgIndex + 1) == nNumPages)
        {
        // This is the last page, so only print out the remaining part
        // of the table

        // Determine the last row on the previous page
        int nLastRow  = nNumRows * nPgIndex;
        // How many more rows for this page (total - previous)
        nLeftRows = ReportTable.getRowCount() - nLastRow;

        // Set page clipping to the remaining height where the remaining rows fit
        Gra2D.setClip(0, (int)(dTableHeight*nPgIndex),
                      (int)Math.ceil(dTableWidthOnPage), (int)Math.ceil(dRowHeight*nLeftRows));
        }
      else
        {
        // Set page clipping to the height of the body rows of the table
        Gra2D.setClip(0, (int)(dTableHeight*nPgIndex),
                      (int)Math.ceil(dTableWidthOnPage)-1, (int)Math.ceil(dTableHeight)-1);
        }
        
      // Set zoom factor for printing
      Gra2D.scale (dScaling, dScaling);
      // Paint table contents
      ReportTable.paint(Gra2D);

      // -----------------------------

      // Revert to full page vertical scale
      Gra2D.scale (1/dScaling, 1/dScaling);
      // Move y-down back off the page by the contents of page so far
      Gra2D.translate(0, nPgIndex*dTableHeight);
      // Move y-up to the top of the table
      Gra2D.translate(0, -dHeaderHeightOnPage);
      // Set the clip size and region only for the table header
      Gra2D.setClip(0, 0, (int)Math.ceil(dTableWidthOnPage)-1, 
                          (int)Math.ceil(dHeaderHeightOnPage)-1);

      // Set zoom factor for printing
      Gra2D.scale (dScaling, dScaling);
      // Paint table header
      ReportTable.getTableHeader().paint(Gra2D);

      // Manually draw the upper border line of the table header
      Gra2D.drawLine(0, 0, (int)dTableWidth, 0); //horizontal line of upper

      // Revert back to actual window scale
      Gra2D.scale (1/dScaling, 1/dScaling);
      // Move y-up back to header panel position
      Gra2D.translate(0, -dHeaderPanelHeightOnPage);

      // This is the imageable height again, since dPageHeight had the header panel taken off.
      double dTotalHeight = dPageHeight + nHeadPanelHeight;

      // Set page clipping to the height of the whole table
      Gra2D.setClip(0, 0, (int)Math.ceil(dTableWidthOnPage), (int)Math.ceil(dTotalHeight));

      // Find total height of data and header and this header
      int nHeight = nHeadPanelHeight + ReportTable.getTableHeader().getHeight() + 
              (ReportTable.getRowHeight()) * nLeftRows;

      // Set zoom factor for printing
      Gra2D.scale (dScaling, dScaling);

      // Manually draw the frame around header panel and table
      Gra2D.drawRect(0, 0, (int)dTableWidth-1, nHeight-1);
      }

    return nReturn;
    }

  //===========================================================================

  private JPanel CreateButtonPanel()
    {
    GridBagLayout       MasterLayout     = new GridBagLayout();
    GridBagConstraints  GbConstraints    = new GridBagConstraints();
    JPanel              ButtonPanel;

    ButtonPanel = new JPanel(MasterLayout);
    ButtonPanel.setBorder(new EtchedBorder());
    ButtonPanel.setBackground(new Color(204, 204, 204));

    // Create print button
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0D;
    GbConstraints.weighty      = 0.0D;
    GbConstraints.insets       = new Insets (10, 10, 10, 10);

    PrintButton   = new JButton("Print");
    PrintButton.setForeground (Color.black);
    PrintButton.setActionCommand (ACTION_COMMAND_PRINT);

    MasterLayout.setConstraints(PrintButton, GbConstraints);
    ButtonPanel.add(PrintButton);

    // Cancel button
    GbConstraints.gridx        = 1;
    GbConstraints.gridy        = 0;
    GbConstraints.gridwidth    = 1;
    GbConstraints.gridheight   = 1;
    GbConstraints.fill         = GridBagConstraints.NONE;
    GbConstraints.weightx      = 0.0D;
    GbConstraints.weighty      = 0.0D;
    GbConstraints.insets       = new Insets (10, 10, 10, 10);

    CancelButton  = new JButton("Cancel");
    CancelButton.setForeground (Color.black);
    CancelButton.setActionCommand (ACTION_COMMAND_CANCEL);

    MasterLayout.setConstraints(CancelButton, GbConstraints);
    ButtonPanel.add(CancelButton);

    return ButtonPanel;
    }

  /**
   * Places the preview frame in the middle of the screen. It must run after pack() because it uses
   * the frame's current size.
   */
  private void CenterPreviewFrameOnScreen()
    {
    Dimension ScreenDim = Toolkit.getDefaultToolkit().getScreenSize();
    int       nFrameHeight; 
    int       nFrameWidth;
    int       nNewPosX;
    int       nNewPosY;

    // Get frame total height and width
    nFrameHeight = PreviewFrame.getHeight()+PreviewFrame.getInsets().top+PreviewFrame.getInsets().bottom;
    nFrameWidth  = PreviewFrame.getWidth() +PreviewFrame.getInsets().left+PreviewFrame.getInsets().right;

    // Calculate new position
    nNewPosX = (ScreenDim.width - nFrameWidth)/2 - PreviewFrame.getInsets().left;
    nNewPosY = (ScreenDim.height- nFrameHeight)/2 - PreviewFrame.getInsets().top;

    // Don't place the frame off the screen
    nNewPosX = (nNewPosX < 0)? 0:nNewPosX;
    // A frame larger than the screen is pinned to the top left corner so its title bar stays on
    // screen.
    nNewPosY = (nNewPosY < 0)? 0:nNewPosY;

    // Set it
    PreviewFrame.setLocation(nNewPosX, nNewPosY);
    }

  private void SetOriginalSize(int nWidth)
    {
    // Preview height is fixed at 400 pixels; only the width follows the table.
    OriginalSize = new java.awt.Dimension(nWidth, 400);
    }
  private Dimension OriginalSize = null;
  }
