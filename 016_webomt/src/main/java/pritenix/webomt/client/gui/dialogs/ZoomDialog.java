/*
 * Shows a modal-style zoom picker that lets the user choose a fixed percentage (200, 150, 100, 75,
 * 50 or 25), a fit-to-page value supplied by the caller, or any whole percentage from 10 to 400
 * typed into a spinner. Each radio button carries an action command, and the fixed ones encode
 * their percentage after a common prefix, which actionPerformed, SetZoomFactor and GetZoomFactor
 * parse back. The spinner mirrors the current choice, and a user edit of it flips the selection to
 * the user-defined button; programmatic updates detach that listener first so they do not. Callers
 * preset the dialog with SetFitToPageFactor and SetZoomFactor and read the result with
 * GetZoomFactor.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.event.ActionEvent;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;

/**
 * Implements ChangeListener only to hear edits of the spinner, so that typing or stepping a value
 * selects the user-defined button.
 */
public class ZoomDialog
  extends BasicDialog
  implements ChangeListener
{
  private javax.swing.JLabel ZoomFactorLabel;
  /**
   * Percentage pushed into the spinner when the fit-to-page button is clicked; it stays 0 until
   * SetFitToPageFactor is called.
   */
  private int nFitToPageFactor;
  private javax.swing.ButtonGroup ChoiceGroup;
  private javax.swing.JRadioButton RBZoomFactor200;
  private javax.swing.JRadioButton RBZoomFactor150;
  private javax.swing.JRadioButton RBZoomFactor100;
  private javax.swing.JRadioButton RBZoomFactor75;
  private javax.swing.JRadioButton RBZoomFactor50;
  private javax.swing.JRadioButton RBZoomFactor25;
  private javax.swing.JRadioButton RBFitToPage;
  private javax.swing.JRadioButton RBUserDefinied;
  /**
   * Holds the value that GetZoomFactor returns for both the fit-to-page and the user-defined
   * choice.
   */
  private javax.swing.JSpinner    SpinnerUserFactor;

  // *********************** PRIVATE CONSTANTS *******************************************

  // Action commands
  private static final String AC_ZOOM_FACTOR  = "ZOOM_FACTOR";
  /**
   * AC_ZOOM_FACTOR is only a prefix: fixed buttons append their percentage, e.g. "ZOOM_FACTOR150",
   * and the parsers strip the 11 prefix characters to get 150.
   */
  private static final String AC_FIT_TO_PAGE  = "FIT_TO_PAGE";
  private static final String AC_USER_DEFINED = "USER_DEFINED";
  // Resource bundles
  private static final String LANG_RESOURCE   = "language/webomt/dialogs/ZoomDialogBundle";

  // ********************* CLASS CONSTRUCTORS ********************************************

  /** Creates new ZoomDialog */
  public ZoomDialog(javax.swing.JFrame ParentFrame)
  {
    // Init reads the radio buttons and the label, so they must already exist when it runs after
    // the superclass constructor.
    super(ParentFrame);
    Init();
  }

  public ZoomDialog(javax.swing.JDialog ParentDialog)
  {
    super(ParentDialog);
    Init();
  }

  // ********************* OVERRIDDEN ActionListener METHODS *****************************

  public void actionPerformed(ActionEvent Evt)
  {
    // The base dialog gets the event first so its own buttons keep working; the zoom commands
    // below are handled in addition.
    super.actionPerformed(Evt);
    String szCommand = Evt.getActionCommand();
    // Detached because the setValue calls below would otherwise fire stateChanged, which would
    // select the user-defined button and undo the user's click.
    SpinnerUserFactor.removeChangeListener(this);
    if (szCommand.startsWith(AC_ZOOM_FACTOR) == true)
    {
      // For "ZOOM_FACTOR75" the substring is "75", so the spinner shows 75.
      Integer Percent = Integer.valueOf(szCommand.substring(AC_ZOOM_FACTOR.length()));
      SpinnerUserFactor.setValue(Percent);
    } // if
    else if (szCommand.equals(AC_FIT_TO_PAGE) == true)
    {
      try
      {
        // The spinner carries the fit-to-page value because GetZoomFactor reads the spinner for
        // this choice; clicking the user-defined button matches neither branch and keeps the
        // spinner as it is.
        SpinnerUserFactor.setValue(new Integer(nFitToPageFactor));
      } // try
      catch (IllegalArgumentException Exc)
      {
        // nothing to do
      } // catch
    } // else if
    // Reattached so that later user edits of the spinner switch the selection again.
    SpinnerUserFactor.addChangeListener(this);
  } // actionPerformed

  // ********************** BasicDialog METHODS ******************************************

  public void LocaleHasChanged(java.util.Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);
    // A null locale leaves the current texts unchanged.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    } // if
  } // LocaleHasChanged

  // ********************** ChangeListener IMPLEMENTATION ********************************

  public void stateChanged(ChangeEvent Evt)
  {
    // Any value change, including one step of the arrows, makes the spinner value the reported
    // zoom.
    RBUserDefinied.setSelected(true); 
  } // stateChanged

  // ********************** PUBLIC METHODS ***********************************************

  public void SetZoomFactor(int nZoomFactor)
  {
    // Selects the fixed button whose percentage equals the argument, otherwise the user-defined
    // button; e.g. 150 selects the 150% button, 120 selects user-defined. Fit-to-page is never
    // chosen here because its command lacks the prefix.
    boolean                 bFixed;
    java.util.Enumeration   RBEnum;
    javax.swing.JRadioButton RButton;
    String                  szACommand;
    
    bFixed = false;
    RBEnum = ChoiceGroup.getElements();
    while (RBEnum.hasMoreElements() == true)
    {
      RButton = (javax.swing.JRadioButton)RBEnum.nextElement();
      szACommand = RButton.getActionCommand();
      if (szACommand.startsWith(AC_ZOOM_FACTOR) == true)
      {
        String szValue = szACommand.substring(AC_ZOOM_FACTOR.length());
        if (nZoomFactor == Integer.parseInt(szValue))
        {
          RButton.setSelected(true);
          RButton.requestFocus();
          bFixed = true;
          break;
        } // if
      } // if
    } // while
    // No fixed button matched, so the value can only be shown through the spinner.
    if (bFixed == false)
    {
      RBUserDefinied.setSelected(true);
      RBUserDefinied.requestFocus();
    } // if
    // Without detaching, setting the spinner would fire stateChanged and replace a matched fixed
    // button with the user-defined one.
    SpinnerUserFactor.removeChangeListener(this);
    try
    {
      SpinnerUserFactor.setValue(new Integer(nZoomFactor));
    } // try
    catch (IllegalArgumentException Exc)
    {
      // too bad, the value does not fit into the spinner bounds
    } // catch
    SpinnerUserFactor.addChangeListener(this);
  } // SetZoomFactor

  /**
   * Returns the percentage of the selected button, or the spinner value for fit-to-page and
   * user-defined; 100 is returned when no button in the group is selected.
   */
  public int GetZoomFactor()
  {
    int                     nZoomFactor;
    java.util.Enumeration   RBEnum;
    javax.swing.JRadioButton RButton;
    String                  szACommand;
    
    nZoomFactor = 100;
    RBEnum = ChoiceGroup.getElements();
    while (RBEnum.hasMoreElements() == true)
    {
      RButton = (javax.swing.JRadioButton)RBEnum.nextElement();
      // Only the selected button decides the result.
      if (RButton.isSelected() == false)
      {
        continue;
      } // if
      szACommand = RButton.getActionCommand();
      if (szACommand.startsWith(AC_ZOOM_FACTOR) == true)
      {
        nZoomFactor = Integer.parseInt(szACommand.substring(AC_ZOOM_FACTOR.length()));
      } // if
      else if ((szACommand.equals(AC_FIT_TO_PAGE) == true) ||
               (szACommand.equals(AC_USER_DEFINED) == true))
      {
        // Goes through the value's text so the spinner value is read as a plain int.
        nZoomFactor = Integer.parseInt(SpinnerUserFactor.getValue().toString());
      } // else if
      // A ButtonGroup allows at most one selected button, so the first one found is the answer.
      break;
    } // while
    return nZoomFactor;
  } // GetZoomFactor

  public void SetFitToPageFactor(int nFactor)
  {
    // Takes effect on the next click of the fit-to-page button; if that button is already
    // selected, the spinner keeps its old value.
    nFitToPageFactor = nFactor;
  } // SetFitToPageFactor

  public void SetFitToPageVisible(boolean bVisible)
  {
    // Hiding does not deselect the button, so a previously selected fit-to-page choice still
    // returns the spinner value.
    RBFitToPage.setVisible(bVisible);
  } // SetFitToPageVisible

  // ********************** PROTECTED METHODS ********************************************

  protected void AddComponentsToMainPanel(javax.swing.JPanel MainPanel)
  {
    java.awt.GridBagLayout      MainLayout;
    java.awt.GridBagConstraints GbConstraints;

    // Rows 0 to 7 hold the heading and one radio button each across three columns; row 8 holds the
    // user-defined button, the spinner and a "%" label in columns 0, 1 and 2.
    MainLayout      = new java.awt.GridBagLayout();
    GbConstraints   = new java.awt.GridBagConstraints();
    MainPanel.setLayout(MainLayout);

    // ----------------------------------------------------- Zoom factor label

    GbConstraints.fill    = java.awt.GridBagConstraints.NONE;
    GbConstraints.anchor  = java.awt.GridBagConstraints.WEST;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 0;
    // A width of 3 spans all three cells of row 8, keeping the column widths shared.
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 12;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    // Text is set later by InitLanguage; the constraint object is reused for each component after
    // this.
    ZoomFactorLabel = new javax.swing.JLabel();
    MainLayout.setConstraints(ZoomFactorLabel, GbConstraints);
    MainPanel.add(ZoomFactorLabel);

    // ----------------------------------------------------- 200 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 1;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor200 = new javax.swing.JRadioButton("200%");
    RBZoomFactor200.setActionCommand(AC_ZOOM_FACTOR + 200);
    RBZoomFactor200.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor200, GbConstraints);
    MainPanel.add(RBZoomFactor200);

    // ----------------------------------------------------- 150 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 2;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor150 = new javax.swing.JRadioButton("150%");
    RBZoomFactor150.setActionCommand(AC_ZOOM_FACTOR + 150);
    RBZoomFactor150.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor150, GbConstraints);
    MainPanel.add(RBZoomFactor150);

    // ----------------------------------------------------- 100 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 3;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor100 = new javax.swing.JRadioButton("100%");
    RBZoomFactor100.setActionCommand(AC_ZOOM_FACTOR + 100);
    RBZoomFactor100.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor100, GbConstraints);
    MainPanel.add(RBZoomFactor100);

    // ----------------------------------------------------- 75 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 4;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor75 = new javax.swing.JRadioButton("75%");
    RBZoomFactor75.setActionCommand(AC_ZOOM_FACTOR + 75);
    RBZoomFactor75.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor75, GbConstraints);
    MainPanel.add(RBZoomFactor75);

    // ----------------------------------------------------- 50 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 5;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor50 = new javax.swing.JRadioButton("50%");
    RBZoomFactor50.setActionCommand(AC_ZOOM_FACTOR + 50);
    RBZoomFactor50.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor50, GbConstraints);
    MainPanel.add(RBZoomFactor50);

    // ----------------------------------------------------- 25 zoom factor

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 6;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    RBZoomFactor25 = new javax.swing.JRadioButton("25%");
    RBZoomFactor25.setActionCommand(AC_ZOOM_FACTOR + 25);
    RBZoomFactor25.addActionListener(this);
    MainLayout.setConstraints(RBZoomFactor25, GbConstraints);
    MainPanel.add(RBZoomFactor25);

    // ----------------------------------------------------- Fit to page

    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 7;
    GbConstraints.gridwidth   = 3;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right  = 12;
    // Empty text is filled in by InitLanguage in the current locale.
    RBFitToPage = new javax.swing.JRadioButton("");
    RBFitToPage.setActionCommand(AC_FIT_TO_PAGE);
    RBFitToPage.addActionListener(this);
    MainLayout.setConstraints(RBFitToPage, GbConstraints);
    MainPanel.add(RBFitToPage);
    
    // ----------------------------------------------------- User defined zoom
    
    GbConstraints.gridx       = 0;
    GbConstraints.gridy       = 8;
    // Width 1 here leaves columns 1 and 2 free for the spinner and the percent label.
    GbConstraints.gridwidth   = 1;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 6;
    RBUserDefinied = new javax.swing.JRadioButton("");
    RBUserDefinied.setActionCommand(AC_USER_DEFINED);
    RBUserDefinied.addActionListener(this);
    MainLayout.setConstraints(RBUserDefinied, GbConstraints);
    MainPanel.add(RBUserDefinied);
    // Create a number spin box for entering the user defined zoom factor
    int nCurrentValue;
    int nMinValue;
    int nMaxValue;
    int nStepSize;
    nCurrentValue = 100;
    nMinValue     = 10;
    nMaxValue     = 400;
    nStepSize     = 1;
    // Starts at 100 to match the default 100% selection made in Init, and steps by 1 between 10
    // and 400.
    SpinnerNumberModel ZoomModel = new SpinnerNumberModel(nCurrentValue, nMinValue, nMaxValue, nStepSize);
    GbConstraints.gridx       = 1;
    GbConstraints.gridy       = 8;
    GbConstraints.gridwidth   = 1;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 3;
    SpinnerUserFactor = new JSpinner(ZoomModel);
    // This is the listener that actionPerformed and SetZoomFactor remove and re-add around their
    // own value changes.
    SpinnerUserFactor.addChangeListener(this);
    MainLayout.setConstraints(SpinnerUserFactor, GbConstraints);
    MainPanel.add(SpinnerUserFactor);
    // Create a percent label behind the spin box
    GbConstraints.gridx       = 2;
    GbConstraints.gridy       = 8;
    GbConstraints.gridwidth   = 1;
    GbConstraints.gridheight  = 1;
    GbConstraints.insets.top    = 0;
    GbConstraints.insets.left   = 0;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right  = 12;
    javax.swing.JLabel PercentLabel;
    PercentLabel = new javax.swing.JLabel("%");
    MainLayout.setConstraints(PercentLabel, GbConstraints);
    MainPanel.add(PercentLabel);

    // The group makes the choices exclusive, and SetZoomFactor and GetZoomFactor walk its buttons
    // in the order they are added here.
    ChoiceGroup = new javax.swing.ButtonGroup();
    ChoiceGroup.add(RBZoomFactor200);
    ChoiceGroup.add(RBZoomFactor150);
    ChoiceGroup.add(RBZoomFactor100);
    ChoiceGroup.add(RBZoomFactor75);
    ChoiceGroup.add(RBZoomFactor50);
    ChoiceGroup.add(RBZoomFactor25);
    ChoiceGroup.add(RBFitToPage);
    ChoiceGroup.add(RBUserDefinied);
  } // AddComponentsToMainPanel

  // ********************** PRIVATE METHODS **********************************************

  private void Init()
  {
    // Texts are set before pack so the packed size fits the localized labels.
    InitLanguage(java.util.Locale.getDefault());
    SetHeaderVisible(false);
    SetHelpButtonVisible(false);
    // Places the dialog 50 pixels right of and below the parent's top-left corner; it needs a
    // non-null parent.
    setLocation(getParent().getX() + 50, getParent().getY() + 50);
    pack();
    setResizable(false);
    // Matches the spinner's initial value of 100.
    RBZoomFactor100.setSelected(true);
  } // Init

  private void InitLanguage(java.util.Locale LangLocale)
  {
    java.util.ResourceBundle TextBundle;
    
    setLocale(LangLocale);
    // Stays null when the bundle is missing and is then passed as null to LanguageLoader.GetText
    // together with the English default text.
    TextBundle = null;
    try
    {
      TextBundle = java.util.ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } // try
    catch (java.util.MissingResourceException Exc)
    {
      // The logger may not be set, so warning is skipped rather than failing.
      if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled() == true))
      {
        Main.MainLogger.warn("Missing language file: ", Exc);
      } // if
    } // catch
    // Set the language specific texts
    setTitle(LanguageLoader.GetText(TextBundle, "title", "Zoom"));
    ZoomFactorLabel.setText(LanguageLoader.GetText(TextBundle, "label.zoom", "Zoom factor:"));
    RBFitToPage.setText(LanguageLoader.GetText(TextBundle, "label.check.fit_topage", "Fit to page"));
    RBUserDefinied.setText(LanguageLoader.GetText(TextBundle, "label.check.user_def", "User defined:"));
  } // InitLanguage
  
} // end class ZoomDialog
