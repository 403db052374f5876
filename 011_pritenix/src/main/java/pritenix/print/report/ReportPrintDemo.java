package pritenix.print.report;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * Demo window whose checkboxes choose preview, default printer and page dialog. It also listens to
 * the preview's Print and Cancel buttons.
 */
public class ReportPrintDemo implements ActionListener
  {
    // main method to get things started

    public static void main (String[] aszArgs)
      {
      new ReportPrintDemo();
      }

    // Private Data ------------

    private ReportPrinter   ReportObject;     // This object will print or preview

    // Saved for actionPerformed() method
    private JCheckBox  CheckPreview;
    private JCheckBox  CheckDefaultPrint;
    private JCheckBox  CheckPageDlg;

    private JComboBox  ChoiceZoom;

    // Constructor, create UI

    public ReportPrintDemo ()
      {
      super();

      // create a table model of data
      String aszHeaders[] = {   "Description",
                                "open price",
                                "latest price",
                                "End Date",
                                "Quantity"
                            };

      Object[][] DataPattern =  
        {
          { "Box of Biros",	        "1.00", "4.99", new Date(),new Integer(2) },
          { "Blue Biro",	        "0.10", "0.14", new Date(),new Integer(1) },
          { "legal pad",	        "1.00", "2.49", new Date(),new Integer(1) },
          { "tape",	                "1.00", "1.49", new Date(),new Integer(1) },
          { "stapler",	            "4.00", "4.49", new Date(),new Integer(1) },
          { "legal pad",	        "1.00", "2.29", new Date(),new Integer(5) }
        };

        // Build up a bigger data object
        // Repeat the sample data 20 times - just to make this data set
        // a big one to print and preview
        Object[][] aDataValues = new Object[20*DataPattern.length][DataPattern[0].length];

        for (int i=0; i<aDataValues.length; i++)
          {
          for (int j=0; j<aDataValues[i].length; j++)
            {
            // The 6 pattern rows repeated 20 times give 120 rows. Row i copies pattern row i%6, so
            // all copies share the same Date and Integer objects.
            aDataValues[i][j] = DataPattern[(i%DataPattern.length)][j];
            }
          }

      ReportTableModel DataModel = new ReportTableModel(aszHeaders, aDataValues);

      // Create the header panel for the preview. This displays the Report Title 
      // bar at the top
      TitledReportHeader ReportHeader = new TitledReportHeader();
      ReportHeader.setBackground(Color.white);
      // Style 0 is Font.PLAIN.
      ReportHeader.SetFont (new Font("Arial", 0, 14));
      ReportHeader.SetTitle ("Situation of Escalators (Northgate Transit Co.)");

      // Make a checkbox letting user decide whether to preview
      CheckPreview     = new JCheckBox("Preview", true);
      // Make a checkbox letting user decide whether to use the default printer
      CheckDefaultPrint= new JCheckBox("Use Default Printer");

      // Make a checkbox letting user decide whether to display the default page dialog
      CheckPageDlg     = new JCheckBox("Show Page Dialog");

      // Create a choice of zoom factors for display scale
      String aszZoomModes[] = {"100 %", "80 %", "50 %"};

      ChoiceZoom = new JComboBox (aszZoomModes);

      // Make a button just to initiate the demo
      JButton StartButton  = new JButton("Start Demo");
      // This button's action command is its text "Start Demo", which matches neither report
      // command, so actionPerformed treats it as the start request.
      StartButton.addActionListener(this);

      // lay out a frame with everything
      JFrame DemoFrame = new JFrame("Print Demo");

      DemoFrame.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));

      // Closing the demo frame ends the whole program, including the preview frame.
      DemoFrame.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
      DemoFrame.getContentPane().add(CheckPreview);
      DemoFrame.getContentPane().add(CheckDefaultPrint);
      DemoFrame.getContentPane().add(CheckPageDlg);

      DemoFrame.getContentPane().add(StartButton);
      DemoFrame.getContentPane().add(ChoiceZoom);

      DemoFrame.setBounds(400, 200, 200, 170);
      DemoFrame.setVisible(true);

      // Create the report printer object
      ReportObject = new ReportPrinter("Demo DB Report", DataModel);
      // Set the header panel for the report
      ReportObject.SetHeader(ReportHeader);
      // Conect the demo actionPerformed() method as listener
      ReportObject.AddActionListener (this);
      }

    // Handles the "Start Demo" button and the preview's print and cancel buttons.
  
    public void actionPerformed(ActionEvent Evt)
      {
      // Pick out the current zoom factor
      double dScale = 1.0;
      
      // getSelectedIndex() follows the order of aszZoomModes and is -1 with no selection, which
      // falls to the default. For 50 % the factor is 1/.5 = 2.0, which widens the preview frame.
      switch (ChoiceZoom.getSelectedIndex()) 
        {
        case 0:
          dScale = 1.0;
          break;

        case 1:
          dScale = 1.2499999813735487;
          break;

        case 2:
          dScale = 1/.5;
          break;

        default:
          dScale = 1.0;
          break;
        }

      // Both the preview's Print button and the direct call from the start branch arrive here with
      // ACTION_COMMAND_PRINT.
      if (Evt.getActionCommand().equals(ReportPrinter.ACTION_COMMAND_PRINT))
        {
        // create a printer job with a default page format
        try
          {
          PrinterJob  PrntJob   = PrinterJob.getPrinterJob();
          PageFormat  PgForm    = PrntJob.defaultPage ();

          // The preview is hidden before any dialog opens and stays hidden when printing ends.
          ReportObject.SetPreviewFrameVisible(false);

          // Check if we need to show the print dialog
          if (!CheckDefaultPrint.isSelected())
            {
            // Display dialog
            if (PrntJob.printDialog())
              {
              // Check if we need to show the page dialog
              if (CheckPageDlg.isSelected())
                {
                // If the user cancels the page dialog, pageDialog returns the passed default page,
                // so printing goes on with that format.
                PgForm = PrntJob.pageDialog(PrntJob.defaultPage ());
                }

              // This only resizes the preview frame. print() takes its scale from the table's
              // column widths and the page.
              ReportObject.ScalePreviewFrame(dScale);

              PrntJob.setPrintable (ReportObject, PgForm);
              PrntJob.print();
              }
            }
          else
            {
            // User wants the default printer...so just tell report
            // printer to print it out

            // Check if we need to show the page dialog
            if (CheckPageDlg.isSelected())
              {
              PgForm = PrntJob.pageDialog(PrntJob.defaultPage ());
              }

            ReportObject.ScalePreviewFrame(dScale);

            PrntJob.setPrintable (ReportObject, PgForm);
            PrntJob.print();
            }
          }
        catch (Exception PrintException)
          {
          // Any failure is only written to stderr, and the preview stays hidden.
          System.err.println(PrintException);
          }
        }
      else if (Evt.getActionCommand().equals(ReportPrinter.ACTION_COMMAND_CANCEL))
        {
        // User decided to cancel the preview
        ReportObject.SetPreviewFrameVisible(false);
        }
      else
        {
        // Demo started, so check the preview box
        if (!CheckPreview.isSelected())
          {
          // user doesn't want preview - just fire off command into print processing
          actionPerformed (new ActionEvent (this, 0, ReportPrinter.ACTION_COMMAND_PRINT));
          }
        else
          {
          // Set the zoom factor
          ReportObject.ScalePreviewFrame(dScale);

          // Display the preview
          ReportObject.SetPreviewFrameVisible(true);
          }
        }
      }
  }
