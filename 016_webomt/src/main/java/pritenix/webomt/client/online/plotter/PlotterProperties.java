/*
 * Swing dialog for editing a plot diagram's name, description and history length in minutes,
 * working on one PlotDiagram object held in DiagramSettings. SetPlotter copies a diagram's values
 * into the fields, and GetPlotter writes the trimmed field values back into that same object and
 * returns it. Edits in the name field turn the confirm button on or off, and spinner changes
 * rebuild a days/hours/minutes label. The settings button opens a PlotDiagramPropertiesDialog on
 * the same DiagramSettings object. Init reads the widgets built in AddComponentsToMainPanel, so
 * those widgets must already exist when a constructor calls Init.
 */
package pritenix.webomt.client.online.plotter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.online.plotter.PlotDiagramPropertiesDialog;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.UserInfo;

/**
 * Plotter/Logger properties dialog.
 *
 */
public class PlotterProperties extends BasicDialog implements LocaleListener, DocumentListener, ChangeListener
{
  
  /**
   * The plotter settings data object. Only the name, the description, and the
   * history time properties will be set.
   */
  private PlotDiagram DiagramSettings;
  
  /**
   * All labels get their texts from InitLanguage, so the texts are set again whenever the locale
   * changes.
   */
  private JLabel LabelName;
  
  private JLabel LabelDescription;
  
  private JLabel LabelPlotterHistory;
  
  private JTextField TextFieldName;
  
  private JTextArea AreaDescription;
  
  private JSpinner SpinnerHistoryMinutes;
  
  private JLabel LabelHistoryMinutes;
  
  private JLabel LabelMinutesDescription;
  
  private JButton ButtonProperties;
  
  /**
   * Localized unit words that CalculateMinutesText joins into its label; they must be set first,
   * or Java string concatenation would put "null" into the text.
   */
  private String szDays;
  
  private String szHours;
  
  private String szMinutes;
  
  /**
   * Title for the settings sub-dialog, filled in by InitLanguage and used each time the settings
   * button is pressed.
   */
  private String szSettingsDialogTitle;
  
  /**
   * Action command that links ButtonProperties to its branch in actionPerformed.
   */
  private static final String AC_PLOTTER_PROPERTIES = "AC PLOTTER PROPERTIES";
  
  
  /**
   * Self test main.
   *
   * @param  aszArgs  command line parameters
   */
  public static void main(String[] aszArgs)
  {
    // A failure to load the system look and feel is ignored, and the default look is used.
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception Exc)
    {
    }
    
    JFrame TestFrame = new JFrame("Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    PlotterProperties TestDialog = new PlotterProperties(TestFrame);
    TestDialog.ShowDialog();
    // The test frame is only disposed once ShowDialog returns.
    TestFrame.dispose();
  }
  
  
  /**
   * Constructor.
   *
   * @param  ParentFrame  parent frame<br>
   *                      Parameter may be null!
   */
  public PlotterProperties(JFrame ParentFrame)
  {
    super(ParentFrame);
    // Init runs after the base dialog is built, because it sets texts on and changes state of
    // components created in AddComponentsToMainPanel.
    Init();
  }
  
  
  /**
   * Constructor.
   *
   * @param  ParentDialog parent dialog
   */
  public PlotterProperties(JDialog ParentDialog)
  {
    super(ParentDialog);
    Init();
  }
  
  
  /**
   * Handles gui actions.
   *
   * @param  Evt  action event
   */
  @Override
  public void actionPerformed(ActionEvent Evt)
  {
    // The base class handles its own commands first, and then only the settings command is handled
    // here.
    super.actionPerformed(Evt);
    String szCommand = Evt.getActionCommand();
    if (szCommand.equals(AC_PLOTTER_PROPERTIES))
    {
      // The sub-dialog gets the DiagramSettings reference itself, not a copy made here, so it
      // works on the object that GetPlotter returns.
      PlotDiagramPropertiesDialog DiagPropDlg = new PlotDiagramPropertiesDialog(DiagramSettings);
      // Places the sub-dialog 50 pixels right of and below this dialog's top-left corner.
      DiagPropDlg.setLocation(getX() + 50, getY() + 50);
      DiagPropDlg.setTitle(szSettingsDialogTitle);
      JButton HelpButton = DiagPropDlg.GetHelpButton();
      HelpSupport.AddHelp(this, HelpButton, "online_plotter_sett");
      DiagPropDlg.ShowDialog();
    }
  }
  
  
  /**
   * Switches to given locale.
   *
   * @param  NewLocale  new locale
   */
  @Override
  public void LocaleHasChanged(Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);
    // A null locale is passed to the base class, but the texts here keep their current language.
    if (NewLocale != null)
    {
      InitLanguage(NewLocale);
    }
  }
  
  
  /**
   * Handles insert operations into the name textfield.
   *
   * @param  DocEvt  document event
   */
  public void insertUpdate(DocumentEvent DocEvt)
  {
    // All three document callbacks run the same check, so typing, deleting or attribute changes
    // all keep the confirm button in step with the name.
    CheckConfirmButton();
  }
  
  
  /**
   * Handles remove operations into the name textfield.
   *
   * @param  DocEvt  document event
   */
  public void removeUpdate(DocumentEvent DocEvt)
  {
    CheckConfirmButton();
  }
  
  
  /**
   * Handles update operations into the name textfield.
   *
   * @param  DocEvt  document event
   */
  public void changedUpdate(DocumentEvent DocEvt)
  {
    CheckConfirmButton();
  }
  
  
  /**
   * Handler for numeric spinner field modifications.
   *
   * @param  Evt  change event
   */
  public void stateChanged(ChangeEvent Evt)
  {
    // Registered on the spinner's model, so every value change rebuilds the days/hours/minutes
    // text.
    CalculateMinutesText();
  }
  
  
  /**
   * Assigns the given plotter to change.<br>
   * Initialize dialog.
   *
   * @param  Diagram  plotter data
   */
  public void SetPlotter(PlotDiagram Diagram)
  {
    // With a null argument the dialog keeps the default diagram created in Init.
    if (Diagram != null)
    {
      DiagramSettings = Diagram;
      // A null name or description leaves the field's current text as it is instead of clearing
      // it.
      if (DiagramSettings.getDiagramName() != null)
      {
        TextFieldName.setText(DiagramSettings.getDiagramName());
      }
      if (DiagramSettings.getDescription() != null)
      {
        AreaDescription.setText(DiagramSettings.getDescription());
      }
      // Setting a new spinner value fires stateChanged, which refreshes the duration label.
      SpinnerHistoryMinutes.setValue(new Integer(DiagramSettings.getHistoryTime()));
    }
  }
  
  
  /**
   * Returns the current plotter settings.
   *
   * @return  the current plotter settings
   */
  public PlotDiagram GetPlotter()
  {
    String szName = TextFieldName.getText().trim();
    String szDescription = AreaDescription.getText().trim();
    Integer PlotterHistory = (Integer)SpinnerHistoryMinutes.getValue();
    
    DiagramSettings.setDiagramName(szName);
    DiagramSettings.setDescription(szDescription);
    DiagramSettings.setHistoryTime(PlotterHistory);
    // The returned object is the one given to SetPlotter, or the default from Init, changed in
    // place.
    return DiagramSettings;
  }
  
  
  /**
   * Creates and adds components to the main panel dialog.
   *
   * @param  MainPanel  main dialog panel
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    // Column 0 holds the right-aligned labels, and columns 1 to 3 hold the inputs; only the
    // description row has weight, so it takes up extra space when the resizable dialog grows.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    MainPanel.setLayout(MainLayout);
    
    // 1. Row
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelName = new JLabel();
    LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelName, GbConstraints);
    MainPanel.add(LabelName);
    
    // 2. Row
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelDescription = new JLabel();
    LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelDescription, GbConstraints);
    MainPanel.add(LabelDescription);
    
    // 3. Row
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelPlotterHistory = new JLabel();
    LabelPlotterHistory.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.setConstraints(LabelPlotterHistory, GbConstraints);
    MainPanel.add(LabelPlotterHistory);
    
    // 1. Colum
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    TextFieldName = new JTextField(20);
    // Setting the limited document replaces the field's document, so the listener must be added
    // after this line; otherwise it would sit on the discarded document.
    TextFieldName.setDocument(new JTextFieldLimit(255));
    TextFieldName.getDocument().addDocumentListener(this);
    MainLayout.setConstraints(TextFieldName, GbConstraints);
    MainPanel.add(TextFieldName);
    
    // 2. Column
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    // A weight of 1 in both directions, together with fill BOTH, lets the scrolled description
    // area take up all extra space.
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    AreaDescription = new JTextArea(6, 1);
    JScrollPane Pane = new JScrollPane(AreaDescription);
    // A preferred size on the scroll pane fixes the area's starting size, whatever the text area's
    // own row and column hint is.
    Pane.setPreferredSize(new Dimension(300, 130));
    MainLayout.setConstraints(Pane, GbConstraints);
    MainPanel.add(Pane);
    
    // 3. Column
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    // The spinner starts at 9999, with a range of 1 to 9999 and a step of 5; the listener is added
    // to the model, not to the JSpinner.
    SpinnerModel SpinModelHistoryMinutes = new SpinnerNumberModel(9999, 1, 9999, 5);
    SpinModelHistoryMinutes.addChangeListener(this);
    SpinnerHistoryMinutes = new JSpinner(SpinModelHistoryMinutes);
    MainLayout.setConstraints(SpinnerHistoryMinutes, GbConstraints);
    MainPanel.add(SpinnerHistoryMinutes);
    
    // 4. Column
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelHistoryMinutes = new JLabel();
    LabelHistoryMinutes.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.setConstraints(LabelHistoryMinutes, GbConstraints);
    MainPanel.add(LabelHistoryMinutes);
    
    // 5. Column
    GbConstraints.gridx = 3;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelMinutesDescription = new JLabel();
    LabelMinutesDescription.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.setConstraints(LabelMinutesDescription, GbConstraints);
    MainPanel.add(LabelMinutesDescription);
    
    // 4. Row
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0;
    GbConstraints.weighty = 0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    // This text is only a placeholder; InitLanguage replaces it right away.
    ButtonProperties = new JButton("Properties");
    ButtonProperties.addActionListener(this);
    ButtonProperties.setActionCommand(AC_PLOTTER_PROPERTIES);
    MainLayout.setConstraints(ButtonProperties, GbConstraints);
    MainPanel.add(ButtonProperties);
  } 
  
  
  /**
   * Common init.
   */
  private void Init()
  {
    SetHeaderVisible(false);
    setResizable(true);
    
    // The language must be loaded before CalculateMinutesText, because the unit words are still
    // null until then.
    InitLanguage(Locale.getDefault());
    // The name field starts empty, so confirming is not possible until a non-blank name is typed.
    GetConfirmButtonInstance().setEnabled(false);
    CalculateMinutesText();
    // Packing happens while the spinner still shows 9999, which gives the label "(6 days, 22
    // hours, 39 minutes)" (9999 / 1440 = 6, remainder 1359 = 22 h 39 min), so the layout is sized
    // for a wide text.
    pack();
    // After packing, the value becomes 100, and the label changes to "(0 days, 1 hours, 40
    // minutes)".
    SpinnerHistoryMinutes.setValue(new Integer(100));
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "online_plotter_prop");
    // A default diagram means GetPlotter and the settings dialog have an object to work on even if
    // SetPlotter is never called.
    DiagramSettings = PlotterFactory.CreateDefaultPlotDiagram(null, 0, 1, 100);
    
    // disable the settings button for users with rights level 3
    UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
    // The logged-in user is used without a null check, so a user must be logged in before this
    // dialog is built.
    if (User.getRights() == 3)
    {
      ButtonProperties.setEnabled(false);
    }
  } 
  
  
  /**
   * Sets the guis texts to the new language.
   *
   * @param  LangLocale  new language locale
   */
  private void InitLanguage(Locale LangLocale)
  {
    // TextBundle stays null if the bundle is missing; each GetText call below is passed an English
    // fallback text as its third argument.
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      if (Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ", Exc);
      }
    }
    setTitle(LanguageLoader.GetText(TextBundle, "title.main_properties", "Online-History Graph Properties"));
    LabelName.setText(LanguageLoader.GetText(TextBundle, "label.plotter_name", "Name:"));
    LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.plotter_description", "Description:"));
    LabelPlotterHistory.setText(LanguageLoader.GetText(TextBundle, "label.plotter_history", "History:"));
    ButtonProperties.setText(LanguageLoader.GetText(TextBundle, "label.button.properties", "Settings"));
    
    szDays = LanguageLoader.GetText(TextBundle, "label.days", "days");
    szHours = LanguageLoader.GetText(TextBundle, "label.hours", "hours");
    szMinutes = LanguageLoader.GetText(TextBundle, "label.minutes", "minutes");
    // The label next to the spinner shows only the unit word; the full breakdown goes into
    // LabelMinutesDescription.
    LabelHistoryMinutes.setText(szMinutes);
    
    szSettingsDialogTitle = LanguageLoader.GetText(TextBundle, "title.settings", "History-Online Graph Settings");
  }
  
  
  /**
   * Calculates the text "(3 days, 7 hours, 30 minutes)" to the historie time length in minutes.
   */
  private void CalculateMinutesText()
  {
    // The cast holds because the spinner uses a SpinnerNumberModel with Integer bounds and step.
    Integer SpinnerValue = (Integer)SpinnerHistoryMinutes.getValue();
    int nSpinnerValue = SpinnerValue.intValue();
    // A day has 1440 minutes; for example, 1530 gives 1 day, a remainder of 90, and so 1 hour and
    // 30 minutes.
    int nDays = nSpinnerValue / (60 * 24);
    int nRest = nSpinnerValue % (60 * 24);
    int nHours = nRest / 60;
    int nMinutes = nRest % 60;
    
    // The unit words are always plural, whatever the number, so the text reads like "1 days".
    String szMinutesText = "(" + nDays + " " + szDays + ", " + nHours + " " + szHours + ", " + nMinutes + " " + szMinutes + ")";
    LabelMinutesDescription.setText(szMinutesText);
  }
  
  
  /**
   * Enables ok button, if plotter name isn't empty.
   */
  private void CheckConfirmButton()
  {
    String szPlotterName = TextFieldName.getText();
    // A name made only of whitespace counts as empty, which matches the trim done in GetPlotter.
    if (szPlotterName.trim().equals(""))
    {
      GetConfirmButtonInstance().setEnabled(false);
    }
    else
    {
      GetConfirmButtonInstance().setEnabled(true);
    }
  }
  
  
  /** local logger reference */
  private Log Logger = LogFactory.getLog("omt");
  
  /** resource name for language */
  private static final String LANG_RESOURCE = "language/webomt/online/PlotterManagementBundle";
  
}
