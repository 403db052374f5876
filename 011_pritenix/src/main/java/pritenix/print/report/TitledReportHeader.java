/*
 * Lays out six labels in a three-row grid: a title with page info on its right, a date/time
 * caption and value, and an option caption and value. Label setters write straight to their
 * JLabel. Page and time data pass through the base class setters into UpdateDisplay, which
 * rebuilds the page string and formats the reporting time. Init must create every label before its
 * closing UpdateDisplay call, since that method writes to PageInfoLabel and DateTimeLabel.
 */
package pritenix.print.report;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TitledReportHeader extends ReportHeaderPanel
  {
  // Private data --------------------------------------------------------------


  private JLabel TitleLabel;
  /**
   * The page prefix is kept apart from the label so UpdateDisplay can rebuild the whole page
   * string on every page change.
   */
  private String szPageText;
  private JLabel PageInfoLabel;
  private JLabel DateTimeTitle;
  private JLabel DateTimeLabel;
  private JLabel OptionTitle;
  private JLabel OptionLabel;

  // Default displayable strings
  private static final String DEFAULT_MAIN_TITLE     = "No Title Set";
  private static final String DEFAULT_PAGE_TEXT      = "Page";
  private static final String DEFAULT_DATE_TIME_TITLE= "Date / Time:";
  private static final String DEFAULT_OPTION_TITLE   = "Evaluation of:";
  private static final String DEFAULT_OPTION_LABEL   = "Previous 7 days";

  // Modifiers ---------------------------------------------------------------

  public void SetTitle       (String szTitle)
    {
    // The title, caption and option setters skip UpdateDisplay, because that method only rewrites
    // the page and date labels.
    if (szTitle != null) { TitleLabel.setText(szTitle);  }
    }

  public void SetPageText (String szText)
    {
    // The prefix lives in a field rather than a label, so a redraw is needed before the new text
    // shows.
    if (szText != null) { szPageText = szText;  UpdateDisplay();  }
    }

  public void SetTimeLabel      (String szText)
    {
    if (szText != null) { DateTimeTitle.setText(szText);  }
    }

  public void SetOptionText (String szText)
    {
    if (szText != null) { OptionTitle.setText(szText);  }
    }

  public void SetOptionLabel (String szText)
    {
    if (szText != null) { OptionLabel.setText(szText);  }
    }

  // SetFont()
  //   Sets the font for the panel and for component labels

  public void SetFont (Font Fnt)
    {
    if (Fnt != null)
      {
      // Sets the panel's own font and then each of the six labels explicitly.
      setFont (Fnt);
      PageInfoLabel.setFont (Fnt);
      DateTimeLabel.setFont (Fnt);
      TitleLabel.setFont (Fnt);
      DateTimeTitle.setFont (Fnt);
      OptionTitle.setFont (Fnt);
      OptionLabel.setFont (Fnt);
      }
    }


  // Overridden method - UpdateDisplay()
  //    This method displays the current stored data on the header panel.

  protected void UpdateDisplay ()
    {
    // With the default prefix, page 2, total 5 and separator "/", this gives "Page 2/5". Right
    // after construction both counters are 0, so the text is just "Page 0".
    String szPageInfo = szPageText + " " + GetCurrentPageNumber();

    // Check if we should display total pages as well
    if (GetTotalPageCount() > 0)
      {
      szPageInfo += GetPageInfoSeparator() + GetTotalPageCount();
      }

    PageInfoLabel.setText (szPageInfo); 

    // The default locale's date-time style is used, so the text varies with locale. The calendar
    // is read fresh from the base class on each call.
    DateFormat DatForm = DateFormat.getDateTimeInstance();
    Date ReportingDate = GetReportingTime().getTime();

    DateTimeLabel.setText (DatForm.format(ReportingDate));
    }

  // Constructor

  public TitledReportHeader ()
    {
    Init();
    }

  // ---------------------------------------------------------------------------
  // ---------------------------------------------------------------------------
  // UI construction

  private  void Init ()
    {
    GridBagLayout       MasterLayout     = new GridBagLayout();
    GridBagConstraints  GbConstraints    = new GridBagConstraints();

    this.setLayout(MasterLayout);

    // Create title label
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 0;
    // The title spans columns 0 and 1 and page info sits at column 3, so column 2 stays empty in
    // row 0.
    GbConstraints.gridwidth    = 2; // Span to left edge of page label
    GbConstraints.gridheight   = 1;
    GbConstraints.fill         = GridBagConstraints.BOTH;
    GbConstraints.weightx      = 1.0D; // Absorb all extra space in this component
    GbConstraints.weighty      = 0.0D;
    GbConstraints.insets       = new Insets (5, 5, 0, 5);

    TitleLabel   = new JLabel(DEFAULT_MAIN_TITLE);
    TitleLabel.setForeground (Color.black);
    MasterLayout.setConstraints(TitleLabel, GbConstraints);
    this.add(TitleLabel);

    // Page number
    GbConstraints.gridx        = 3;
    GbConstraints.gridwidth    = 1;
    GbConstraints.weightx      = 0.0D;
    // Only fields that differ from the previous label are changed. gridy, gridheight, fill and the
    // top and right insets carry over. setConstraints keeps its own copy, so the shared object can
    // be changed for the next label.
    GbConstraints.insets.left = 10;

    PageInfoLabel   = new JLabel();
    PageInfoLabel.setForeground (Color.black);
    PageInfoLabel.setHorizontalAlignment (SwingConstants.RIGHT);
    MasterLayout.setConstraints(PageInfoLabel, GbConstraints);
    this.add(PageInfoLabel);

    // Time and date label
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 1;
    GbConstraints.gridwidth    = 1;
    GbConstraints.weightx      = 0.0D;
    GbConstraints.insets.left = 5;

    DateTimeTitle   = new JLabel(DEFAULT_DATE_TIME_TITLE);
    DateTimeTitle.setForeground (Color.black);
    MasterLayout.setConstraints(DateTimeTitle, GbConstraints);
    this.add(DateTimeTitle);

    // Time and date text
    GbConstraints.gridx        = 1;
    GbConstraints.gridwidth    = 2;
    GbConstraints.weightx      = 1.0D;
    GbConstraints.insets.left = 10;

    DateTimeLabel   = new JLabel();
    DateTimeLabel.setForeground (Color.black);
    MasterLayout.setConstraints(DateTimeLabel, GbConstraints);
    this.add(DateTimeLabel);

    // Option label
    GbConstraints.gridx        = 0;
    GbConstraints.gridy        = 2;
    GbConstraints.gridwidth    = 1;
    GbConstraints.weightx      = 0.0D;
    GbConstraints.insets.left  = 5;
    // The bottom inset is set only on the last row, which pads the panel's lower edge.
    GbConstraints.insets.bottom= 5;

    OptionTitle   = new JLabel(DEFAULT_OPTION_TITLE);
    OptionTitle.setForeground (Color.black);
    MasterLayout.setConstraints(OptionTitle, GbConstraints);
    this.add(OptionTitle);

    // Option text
    GbConstraints.gridx        = 1;
    GbConstraints.gridwidth    = 2;
    GbConstraints.weightx      = 1.0D;
    GbConstraints.insets.left  = 10;

    OptionLabel     = new JLabel(DEFAULT_OPTION_LABEL);
    OptionLabel.setForeground (Color.black);

    MasterLayout.setConstraints(OptionLabel, GbConstraints);
    this.add(OptionLabel);

    // Done - set default fields
    szPageText = DEFAULT_PAGE_TEXT;
    // This runs last, once every label exists and szPageText holds its default. ReportingTime
    // already holds the construction time from the base class field initializer, so the date label
    // is filled too.
    UpdateDisplay();
    }

}
