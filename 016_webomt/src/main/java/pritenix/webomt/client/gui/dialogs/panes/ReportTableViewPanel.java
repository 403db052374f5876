/*
 * A Swing panel that edits the table display settings of a report. It groups its controls into
 * three titled sections: heading lines, output limits and general display options.
 * SetDisplaySettings copies a TableDisplaySettings object into the controls and into two 20-entry
 * arrays of heading texts. GetDisplaySettings writes the controls and arrays back into that same
 * object and returns it, so it must be called after SetDisplaySettings, the only method that
 * assigns DSettings. The two Edit buttons open modal OK/Cancel dialogs with 20 text fields each;
 * the arrays are kept apart from those fields and are updated only when the user confirms. Item
 * events keep the dependent controls enabled or disabled to match their checkboxes.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.report.template.element.TemplateConstants;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.template.DisplaySettingsFactory;
import pritenix.webomt.data.template.TableDisplaySettings;

/**
 * The class is its own listener for checkbox and radio changes (itemStateChanged), Edit button
 * clicks (actionPerformed) and text field focus changes (focusGained, focusLost); one instance
 * serves every control it creates.
 */
public class ReportTableViewPanel extends JPanel
                                  implements DialogConstants, TemplateConstants, ItemListener, ActionListener, FocusListener
{
  //constants
  
  /**
   * error message when trying to end observation before the beginning
   */
  public static final String ERR_END_BEFORE_START = "start date after start";
   
  //Private variables

  /**
   * the display settings transferred
   */
  private TableDisplaySettings  DSettings;
  
  /**
   * the inscription border
   */
  private TitledBorder TitledBorderInscription;
  /**
   * the restriction border
   */
  private TitledBorder TitledBorderRestriction;
  /**
   * the general border
   */
  private TitledBorder TitledBorderGeneral;
  
  /**
   * turns on max lines
   */
  private JCheckBox CheckBoxMaxLine;
  /**
   * turns on column count
   */
  private JCheckBox CheckBoxColumnCount;
  /**
   * turns on first heading line
   */
  private JCheckBox CheckBoxHeaderLine1;
  /**
   * turns on second heading line
   */
  private JCheckBox CheckBoxHeaderLine2;
  /**
   * checkbox "Just first page"
   */
  private JCheckBox CheckBoxJustFirstPage;
  /**
   * checkbox to show date and time
   */
  private JCheckBox CheckBoxShowDateAndTime;
  /**
   * checkbox to show frequency or time offset
   */
  private JCheckBox CheckBoxShowFreqOrTimeOffset;
  /**
   * checkbox to show time range
   */
  private JCheckBox CheckBoxShowTimeRange;
  /**
   * use free texts for second heading
   */
  private JRadioButton RButtonFreeText;
  /**
   * use units for second heading
   */
  private JRadioButton RButtonUnitText;
  /**
   * maximum number of lines as spinner
   */
  private JSpinner SpinnerMaxLine;
  /**
   * number of columns per row as spinner
   */
  private JSpinner SpinnerColumnCount;
  /**
   * edit first heading line
   */
  private JButton ButtonEditHeader1;
  /**
   * edit second heading line
   */
  private JButton ButtonEditHeader2;
  
  /**
   * header texts for line 1
   */
  private JPanel HeaderTextsPanel1;
  /**
   * header texts for line 2
   */
  private JPanel HeaderTextsPanel2;

  /**
   * sotrage array for header strings 1
   */
  private String[] aszHeaderLine1Texts;
  /**
   * sotrage array for header strings 2
   */
  private String[] aszHeaderLine2Texts;
  
  /**
   * textfield for Header line 1
   */
  private JTextField[] aTextFieldTextHeaderLine1;
  /**
   * textfield for Header line 2
   */
  private JTextField[] aTextFieldTextHeaderLine2;
  
  /**
   * dialog title
   */
  private String szTitleDialogHeaderTexts1;
  /**
   * dialog title
   */
  private String szTitleDialogHeaderTexts2;
  /**
   * string for the column
   */
  private String szColumn;
  
  
  //Methods
  
  /**
   * Constructor for this dialog pane
   */
  public ReportTableViewPanel() {
    // Init builds every component, loads the language texts and fills the heading arrays; until it
    // returns, the widget fields are null.
    Init();
  }
  
  /**
   * Handles both Edit buttons, telling them apart by their action command strings. Both field sets
   * are first reloaded from the stored arrays, so any edits left in a dialog that was cancelled
   * earlier are thrown away before the dialog is shown again.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    // The command is compared with the AC_EDIT_* instance fields; those have initializers, so they
    // are set before the constructor body runs Init.
    String szCommand = Evt.getActionCommand();  
    int    nDlgReturn;

    //fill text fields
    InitHeaderTextFields();
    
    // The dialog reuses the panel built once by CreateDialogHeaderTexts1, so its text fields keep
    // their identity between openings.
    if(szCommand.equals(AC_EDIT_FIRST_HEADERLINES))
    {
      // showConfirmDialog blocks until the user closes the dialog and returns OK_OPTION,
      // CANCEL_OPTION or CLOSED_OPTION.
      nDlgReturn = JOptionPane.showConfirmDialog(this, HeaderTextsPanel1, szTitleDialogHeaderTexts1,
                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      // Only OK copies the fields into aszHeaderLine1Texts; Cancel or closing the window leaves
      // the array as it was.
      if(nDlgReturn == JOptionPane.OK_OPTION)
      {
        //save header texts
        SaveHeader1Texts();
      }
    }
    
    // A second independent if, not an else: a command string can match only one of the two
    // constants, so at most one dialog opens per click.
    if(szCommand.equals(AC_EDIT_SECOND_HEADERLINES))
    {
      nDlgReturn = JOptionPane.showConfirmDialog(this, HeaderTextsPanel2, szTitleDialogHeaderTexts2,
                                                 JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
      if(nDlgReturn == JOptionPane.OK_OPTION)
      {
        //save header texts
        SaveHeader2Texts();
      }
    }
  }

  /**
   * reaction on item changes like checkbox clicks
   */
  public void itemStateChanged(ItemEvent Evt)
  {
    // Objekt finden, das den umgewandelten Knopfdruck ausgelöst hat
    if(Evt.getSource() == CheckBoxHeaderLine1)
    {
      // The first-line Edit button is usable only while the first heading line is switched on.
      ButtonEditHeader1.setEnabled(CheckBoxHeaderLine1.isSelected());
    }
    else if(Evt.getSource() == CheckBoxHeaderLine2)
    {
      // Switching the second heading line on enables both radio buttons. The Edit button is
      // enabled only if free text is already the chosen style, because units need no texts.
      if(CheckBoxHeaderLine2.isSelected())
      {
        RButtonFreeText.setEnabled(true);
        RButtonUnitText.setEnabled(true);
        ButtonEditHeader2.setEnabled(RButtonFreeText.isSelected());
        
      }
      else
      {
        // When the second line is off, the style choice and its Edit button are all disabled; the
        // radio selection itself is kept for when the box is checked again.
        RButtonFreeText.setEnabled(false);
        RButtonUnitText.setEnabled(false);
        ButtonEditHeader2.setEnabled(false);
      }
    }
    else if(Evt.getSource() == CheckBoxMaxLine)
    {
      // The spinners reflect the checkboxes: an unchecked box means no limit, and
      // GetDisplaySettings then writes 0 whatever the spinner shows.
      SpinnerMaxLine.setEnabled(CheckBoxMaxLine.isSelected());
    }
    else if(Evt.getSource() == CheckBoxColumnCount)
    {
      SpinnerColumnCount.setEnabled(CheckBoxColumnCount.isSelected());
    }
    else if(Evt.getSource() == RButtonFreeText)
    {
      // Choosing units deselects the free-text button through their ButtonGroup, which also fires
      // an item event on RButtonFreeText. This single branch therefore covers both radio buttons.
      ButtonEditHeader2.setEnabled(RButtonFreeText.isSelected());
    }
  }

  /**
   * select all on focus
   */
  public void focusGained(FocusEvent Evt)
  {
   // select all
   if(Evt.getSource() instanceof JTextField)
     ((JTextField) Evt.getSource()).selectAll();
  }

  /**
   * deselect all on lost selection
   */
  public void focusLost(FocusEvent Evt)
  {
   // deselect all
   if(Evt.getSource() instanceof JTextField)
     ((JTextField) Evt.getSource()).select(0, 0);
  }
  
  /**
   * set the initial display settings
   */
  public void SetDisplaySettings(TableDisplaySettings Settings)
  {
   // Copies settings into the controls, or a factory default when null is passed. Setting a
   // checkbox fires itemStateChanged only when its state really changes, and that keeps the
   // dependent spinners and buttons enabled to match. The just-first-page box is shown as the
   // negation of the page-makeup flag.
   String szFirstHeaderTexts, szSecondHeaderTexts;
   String[] aszFirstHeadingTexts;
   String[] aszSecondHeadingTexts;
   int nChannel;
   int nLines;
   int nColumns;

    // The reference is kept, not copied: GetDisplaySettings later changes and returns this same
    // object.
    DSettings = Settings;
    //default settings if none set
    if(DSettings == null)
      DSettings = DisplaySettingsFactory.GetDefaultTableDisplaySettings();
    //time range
    CheckBoxShowTimeRange.setSelected(DSettings.isShowTimeRange());
    //lines
    nLines = DSettings.getLines();
    // A line count of 0 or less means unlimited: the box is cleared and the spinner keeps its
    // previous value (5 on a new panel). A positive count such as 40 checks the box and puts 40 in
    // the spinner.
    if(nLines <= 0)
      CheckBoxMaxLine.setSelected(false);
    else
    {
      CheckBoxMaxLine.setSelected(true);
      // The spinner model allows only 1 to Integer.MAX_VALUE, which every positive count meets.
      SpinnerMaxLine.setValue(new Integer(nLines));
    }
    //column
    nColumns = DSettings.getColumn();
    // Columns follow the same rule as lines: 0 or less clears the box, a positive value checks it
    // and sets the spinner.
    if(nColumns <= 0)
      CheckBoxColumnCount.setSelected(false);
    else
    {
      CheckBoxColumnCount.setSelected(true);
      SpinnerColumnCount.setValue(new Integer(nColumns));
    }
    //second style
    switch(DSettings.getSecondHeading())
    {
      // Second heading styles: 50 means no second line, 51 means units and 52 means free text. For
      // 50 the radio buttons keep their previous choice and only the checkbox is cleared.
      case 50:
        CheckBoxHeaderLine2.setSelected(false);
        //no select
        break;
      case 51:
        CheckBoxHeaderLine2.setSelected(true);
        RButtonUnitText.setSelected(true);
        break;
      case 52:
        CheckBoxHeaderLine2.setSelected(true);
        RButtonFreeText.setSelected(true);
        break;
      // Any other code, for example 0, is shown as a second line with units, the same as 51.
      default:
        CheckBoxHeaderLine2.setSelected(true);
        RButtonUnitText.setSelected(true);
        break;
    }
    //first style
    CheckBoxHeaderLine1.setSelected(DSettings.isShowFreeTextInFirstHeading());
    //just first page
    CheckBoxJustFirstPage.setSelected(!DSettings.isPageMakeup());
    
    //free texts
    //init headerlines 1
    szFirstHeaderTexts  = DSettings.getFreeHeadingText();
    //init headerlines 2
    szSecondHeaderTexts = DSettings.getFreeSecondHeadingText();
    //split into array
    if(szFirstHeaderTexts != null)
    {
      // GetHeaderArray always returns 20 entries, so the copy below cannot run past its end. When
      // a text is null, the matching array keeps its previous contents instead (empty strings
      // after Init).
      aszFirstHeadingTexts = GetHeaderArray(szFirstHeaderTexts);
      for(nChannel = 0; nChannel < 20; nChannel++)
      {
        //copy first headings
        aszHeaderLine1Texts[nChannel] = aszFirstHeadingTexts[nChannel];
      }
    }

    if(szSecondHeaderTexts != null)
    {
      aszSecondHeadingTexts = GetHeaderArray(szSecondHeaderTexts);
      for(nChannel = 0; nChannel < 20; nChannel++)
      {
        //copy second headings
        aszHeaderLine2Texts[nChannel] = aszSecondHeadingTexts[nChannel];
      }
    }
    

    //date and time, frequency or time offset
    CheckBoxShowDateAndTime.setSelected(DSettings.isShowDateAndTime());
    // Neither general-option checkbox has a listener, so setting them only changes what they show.
    CheckBoxShowFreqOrTimeOffset.setSelected(DSettings.isShowFrequencyOrTimeOffset());
  }

  /**
   * get the changed display settings
   */
  public TableDisplaySettings GetDisplaySettings()
  {
   // Reads every control back into DSettings and returns that same object. An unchecked limit box
   // is written as 0, which SetDisplaySettings reads back as unchecked, so a save followed by a
   // load keeps the state.
   int nLines;
   int nColumns;
   int nSecondHeading;
   String szFirstHeadingTexts;
   String szSecondHeadingTexts;
   int nChannel;

    //time range
    DSettings.setShowTimeRange(CheckBoxShowTimeRange.isSelected());
    
    //set lines
    if(CheckBoxMaxLine.isSelected())
      nLines = ((Integer)SpinnerMaxLine.getValue()).intValue();
    else
      nLines = 0;
    // Example: max lines checked with the spinner at 12 stores 12; unchecked stores 0 even if the
    // spinner shows 12.
    DSettings.setLines(nLines);
    //column
    if(CheckBoxColumnCount.isSelected())
      nColumns = ((Integer)SpinnerColumnCount.getValue()).intValue();
    else
      nColumns = 0;
    DSettings.setColumn(nColumns);
    //second style
    if(CheckBoxHeaderLine2.isSelected())
     if(RButtonFreeText.isSelected())
       nSecondHeading = 52;
     else if(RButtonUnitText.isSelected())
       nSecondHeading = 51;
     else
       nSecondHeading = 50;
    else
       nSecondHeading = 50;
    // The nested if/else gives 52 for free text, 51 for units and 50 when the second line is off
    // or neither radio button is selected. The last else belongs to the outer if.
    DSettings.setSecondHeading(nSecondHeading);
    //first style
    DSettings.setShowFreeTextInFirstHeading(CheckBoxHeaderLine1.isSelected());
    //just first page
    DSettings.setPageMakeup(!CheckBoxJustFirstPage.isSelected());
    
    //free texts + join again
    szFirstHeadingTexts = "";
    // Each of the 20 entries is followed by ';', so the result always holds exactly 20 semicolons.
    // For example, "A", "" and "B" followed by seventeen empty entries give "A;;B;" followed by
    // seventeen more ';'. Read back through GetHeaderArray, the empty entries stay empty strings.
    // A ';' typed inside a heading text splits it into two entries when read back.
    for(nChannel = 0; nChannel < 20; nChannel++)
    {
      //copy first headings
      szFirstHeadingTexts += (aszHeaderLine1Texts[nChannel] + ";");
    }
    if(szFirstHeadingTexts.equals(""))
      szFirstHeadingTexts = null;
    DSettings.setFreeHeadingText(szFirstHeadingTexts);
    
    szSecondHeadingTexts = "";
    // The second heading texts are joined the same way, whether or not the free-text style is
    // selected, so texts typed earlier survive a switch to units.
    for(nChannel = 0; nChannel < 20; nChannel++)
    {
      //copy second headings
      szSecondHeadingTexts += (aszHeaderLine2Texts[nChannel] + ";");
    }
    if(szSecondHeadingTexts.equals(""))
      szSecondHeadingTexts = null;
    DSettings.setFreeSecondHeadingText(szSecondHeadingTexts);

    //date and time, frequency or time offset
    DSettings.setShowDateAndTime(CheckBoxShowDateAndTime.isSelected());
    // The returned object is DSettings itself, so the caller and this panel share it after the
    // call.
    DSettings.setShowFrequencyOrTimeOffset(CheckBoxShowFreqOrTimeOffset.isSelected());
    
    //return new settings
    return DSettings;
  }

  /**
   * set the cursor on panel
   */
  public void SetCursorOnPanel(int nField)
  {
    // Moves focus to the spinner that matches the field constant.
    switch(nField)
    {
      case FIELD_TABLE_MAX_LINE_COUNT:
        SpinnerMaxLine.requestFocus();
        break;
      case FIELD_TABLE_COLUMN_COUNT:
        SpinnerColumnCount.requestFocus();
        break;
      default:
        // Any field constant other than the two spinner constants is rejected with an
        // IllegalArgumentException.
        throw new IllegalArgumentException("ReportTableViewPanel.SetCursorOnPanel(): unsupported field type");
    }
  }


  /**
   * create the dialog pane
   */
  private void Init()
  {
    //do it
    CreateLayout();

    //init display language
    InitLanguage(Locale.getDefault());

    //set enable of dependent checkboxes
    ButtonEditHeader1.setEnabled(false);
    // The dependent controls start disabled because all four checkboxes start unchecked; the item
    // events later enable them when the boxes are checked.
    ButtonEditHeader2.setEnabled(false);
    SpinnerColumnCount.setEnabled(false);
    SpinnerMaxLine.setEnabled(false);
    
    // The item listener is already registered, so checking this box fires itemStateChanged. That
    // enables both radio buttons and leaves ButtonEditHeader2 disabled, because free text is not
    // selected.
    CheckBoxHeaderLine2.setSelected(true);
    RButtonUnitText.setSelected(true);
    //create two header panel
    CreateDialogHeaderTexts1();
    CreateDialogHeaderTexts2();
    //create storage arrays
    aszHeaderLine1Texts = new String[20];
    // Both arrays start as 20 empty strings, so InitHeaderTextFields and GetDisplaySettings work
    // even if no settings text has been loaded.
    aszHeaderLine2Texts = new String[20];
    //fill with empty strings
    for(int nIndex = 0; nIndex < 20; nIndex++)
    {
      aszHeaderLine1Texts[nIndex] = "";
      aszHeaderLine2Texts[nIndex] = "";
    }
  }

  /**
   * init the language resource
   */
  private void InitLanguage(Locale LangLocale)
  {
   // TextBundle stays null when the bundle cannot be found, and it is still passed to
   // LanguageLoader.GetText with a fallback text for each key.
   ResourceBundle TextBundle = null;

    //set locale for dialog components
    setLocale(LangLocale);

    //create text bundle for language settings
    try
    {
      // getBundle looks for the locale-specific bundle under LANG_RESOURCE and falls back through
      // less specific locales; only when nothing is found does it throw MissingResourceException.
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
      //error output for missing language file
      if((Main.MainLogger != null) && Main.MainLogger.isWarnEnabled())
        Main.MainLogger.warn("Missing language file: ", Exc);
    }

    //now get texts
    TitledBorderInscription.setTitle (LanguageLoader.GetText(TextBundle, "title.border.inscription",   "Inscription"));
    // The border and widget objects must already exist, which is why Init calls CreateLayout
    // before this method.
    TitledBorderRestriction.setTitle (LanguageLoader.GetText(TextBundle, "title.border.restriction",   "Restriction"));
    TitledBorderGeneral.setTitle     (LanguageLoader.GetText(TextBundle, "title.border.general",       "General"));

    CheckBoxMaxLine.setText          (LanguageLoader.GetText(TextBundle, "label.check.maxlines",       "Max lines"));
    CheckBoxColumnCount.setText      (LanguageLoader.GetText(TextBundle, "label.check.colums",         "Columns"));
    CheckBoxHeaderLine1.setText      (LanguageLoader.GetText(TextBundle, "label.check.first_header",   "1st heading line with free text"));
    CheckBoxHeaderLine2.setText      (LanguageLoader.GetText(TextBundle, "label.check.second_header",  "2nd heading line with"));
    CheckBoxJustFirstPage.setText    (LanguageLoader.GetText(TextBundle, "label.check.just_first_page","Display just in first page of report"));

    RButtonFreeText.setText          (LanguageLoader.GetText(TextBundle, "label.check.free_text",      "free text"));
    RButtonUnitText.setText          (LanguageLoader.GetText(TextBundle, "label.check.units_text",     "units"));

    ButtonEditHeader1.setText        (LanguageLoader.GetText(TextBundle, "label.button.edit",          "Edit"));
    // Both Edit buttons use the same key, so they always show the same label.
    ButtonEditHeader2.setText        (LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));

    CheckBoxShowDateAndTime.setText  (LanguageLoader.GetText(TextBundle, "label.check.show_time",     "Show date and time"));
    CheckBoxShowFreqOrTimeOffset.setText(LanguageLoader.GetText(TextBundle, "label.check.show_offset","Show frequency / time offset"));
    CheckBoxShowTimeRange.setText    (LanguageLoader.GetText(TextBundle, "label.check.show_timerange", "Show time range"));
    
    // These two titles are used by actionPerformed for the heading dialogs; szColumn is used by
    // CreateDialogHeaderTexts1 and CreateDialogHeaderTexts2 to build the column labels.
    szTitleDialogHeaderTexts1 = LanguageLoader.GetText(TextBundle, "title.free_texts_first_header",  "Edit free texts of first header");
    szTitleDialogHeaderTexts2 = LanguageLoader.GetText(TextBundle, "title.free_texts_second_header", "Edit free texts of second header");
    szColumn                  = LanguageLoader.GetText(TextBundle, "label.column",                   "Column");
  }

  /**
   * create the layout
   */
  private void CreateLayout()
  {
   // Stacks the three section panels in one column at rows 0, 1 and 2, with 6 pixels of space
   // between them. A single GridBagConstraints object is reused: it is registered with the layout
   // before each add, and the layout stores its own copy, so changing the object afterwards does
   // not affect components already placed.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JPanel              InscPanel;
   JPanel              RestcPanel;
   JPanel              GeneralPanel;

    //now create layout
    MainLayout = new GridBagLayout();
    GbConstraints = new GridBagConstraints();
    //set layout
    setLayout(MainLayout);

    // With fill BOTH and all weights 0, each section fills its grid cell but extra space is not
    // given to any row or column.
    GbConstraints.fill = GridBagConstraints.BOTH;  // das verwendet den zur Verfügung stehenden Platz aus
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    // Jetzt das erte Panel
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
  
    InscPanel=CreateInscriptionPanel();
    // Registering the constraints first and then calling add(Component) keeps those constraints,
    // because a plain add passes no constraints of its own.
    MainLayout.addLayoutComponent(InscPanel, GbConstraints); //Panel schon variabel, das Layout wählt anhand der übergebenen Platzierungsvariablen
    add(InscPanel);

    // Jetzt das zweite Panel
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0; 
    GbConstraints.weighty = 0.0; //vertikal immer dasselbe
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
   
    RestcPanel=CreateRestrictionPanel();
    MainLayout.addLayoutComponent(RestcPanel, GbConstraints);
    add(RestcPanel);
    
    // Jetzt das dritte Panel
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0; 
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    
    GeneralPanel=CreateGeneralPanel();
    MainLayout.addLayoutComponent(GeneralPanel, GbConstraints);
    add(GeneralPanel);

  }

  /**
   * create the inscription panel
   */
  private JPanel CreateInscriptionPanel()
  {
   // Lays out the heading section. Row 0 has the first-line checkbox spanning columns 0 and 1,
   // with its Edit button in column 2. Row 1 has the second-line checkbox, the free-text radio
   // button and the second Edit button. Row 2 has the units radio button under free text. Both
   // radio buttons share one ButtonGroup, so at most one of them is selected.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JPanel              InscriptionPanel;
   ButtonGroup         Group;              //ButtonGroup für die Radioknöpfe

    // The border starts with an empty title; InitLanguage fills in the text later.
    TitledBorderInscription = new TitledBorder(""); //erstellt einen Rahmen mit Titel und dann ein neues Panel

    //now create layout
    MainLayout = new GridBagLayout();
    GbConstraints = new GridBagConstraints();
    InscriptionPanel = new JPanel();
    InscriptionPanel.setLayout(MainLayout);                   // Layout für das neue Panel
    InscriptionPanel.setBorder(TitledBorderInscription);

    GbConstraints.fill = GridBagConstraints.NONE;  // das verwendet den zur Verfügung stehenden Platz nicht aus, wenn angegeben ist, das Element soll die Zeile ausfüllen, dann wird der Fil-Wert übernommen
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;

    Group = new ButtonGroup();                                // Radio-Button-Gruppe

    // checkbox 1. Zeile
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;                            // Abstand der Objekte zueinander
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;

    CheckBoxHeaderLine1 = new JCheckBox(); 
    // The item listener is what ties this checkbox to ButtonEditHeader1's enabled state.
    CheckBoxHeaderLine1.addItemListener(this);
    MainLayout.addLayoutComponent(CheckBoxHeaderLine1, GbConstraints); //muss auch immer mit dem akutellen Element zusammen übereinstimmen
    InscriptionPanel.add(CheckBoxHeaderLine1);

    // button 1. Zeile
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;

    ButtonEditHeader1 = new JButton();
    // The action command is what actionPerformed compares against to decide which dialog to open.
    ButtonEditHeader1.setActionCommand(AC_EDIT_FIRST_HEADERLINES);
    ButtonEditHeader1.addActionListener(this);
    MainLayout.addLayoutComponent(ButtonEditHeader1, GbConstraints);
    InscriptionPanel.add(ButtonEditHeader1);

    // checkbox 2. Zeile
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 3;

    CheckBoxHeaderLine2 = new JCheckBox();
    CheckBoxHeaderLine2.addItemListener(this);
    MainLayout.addLayoutComponent(CheckBoxHeaderLine2, GbConstraints);
    InscriptionPanel.add(CheckBoxHeaderLine2);

    // Reaktionsknopf 1 "free text"
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;

    RButtonFreeText = new JRadioButton();
    // Grouping makes selecting one radio button deselect the other, which also fires the deselect
    // event that itemStateChanged uses.
    Group.add(RButtonFreeText);                   // Knopf in die Gruppe einfügen
    RButtonFreeText.addItemListener(this);
    MainLayout.addLayoutComponent(RButtonFreeText, GbConstraints);
    InscriptionPanel.add(RButtonFreeText);

    // Reaktionsknopf 2 "units"
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;

    RButtonUnitText = new JRadioButton();
    Group.add(RButtonUnitText);                 // Knopf in die Gruppe einfügen
    RButtonUnitText.addItemListener(this);
    MainLayout.addLayoutComponent(RButtonUnitText, GbConstraints);
    InscriptionPanel.add(RButtonUnitText);

    // button 2. Zeile
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 12;

    ButtonEditHeader2 = new JButton();
    ButtonEditHeader2.setActionCommand(AC_EDIT_SECOND_HEADERLINES);
    ButtonEditHeader2.addActionListener(this);
    MainLayout.addLayoutComponent(ButtonEditHeader2, GbConstraints);
    InscriptionPanel.add(ButtonEditHeader2);

    return InscriptionPanel;
  }

  /**
   * create the restriction panel
   */
  private JPanel CreateRestrictionPanel()
  {
   // Lays out the limits section: the column checkbox and spinner in row 0, the max-lines checkbox
   // and spinner in row 1, and the just-first-page box across both columns in row 2.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JPanel              ResctrictionPanel;
   SpinnerModel        SpinModelColumn;
   SpinnerModel        SpinModelLines;

    TitledBorderRestriction = new TitledBorder("");

    //now create layout
    MainLayout = new GridBagLayout();
    GbConstraints = new GridBagConstraints();
    ResctrictionPanel = new JPanel();
    ResctrictionPanel.setLayout(MainLayout);
    ResctrictionPanel.setBorder(TitledBorderRestriction);

    GbConstraints.fill = GridBagConstraints.NONE;  // das verwendet den zur Verfügung stehenden Platz nicht aus, wenn angegeben ist, das Element soll die Zeile ausfüllen, dann wird der Fil-Wert übernommen
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.weightx = 0.0; 
    GbConstraints.weighty = 0.0; //vertikal immer dasselbe

    // checkbox
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;

    CheckBoxColumnCount = new JCheckBox();
    CheckBoxColumnCount.addItemListener(this);
    MainLayout.addLayoutComponent(CheckBoxColumnCount, GbConstraints);
    ResctrictionPanel.add(CheckBoxColumnCount);

    // spinner
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;

    // Start value 5, minimum 1 and step 1. Zero cannot be entered, so "no limit" is expressed only
    // by the checkbox, which GetDisplaySettings turns into 0.
    SpinModelColumn = new SpinnerNumberModel(5, 1, Integer.MAX_VALUE, 1);
    SpinnerColumnCount = new JSpinner(SpinModelColumn);
    MainLayout.addLayoutComponent(SpinnerColumnCount, GbConstraints);
    ResctrictionPanel.add(SpinnerColumnCount);

    // checkbox 2. Zeile
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;

    CheckBoxMaxLine = new JCheckBox();
    CheckBoxMaxLine.addItemListener(this);
    MainLayout.addLayoutComponent(CheckBoxMaxLine, GbConstraints);
    ResctrictionPanel.add(CheckBoxMaxLine);

    // spinner
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;

    SpinModelLines = new SpinnerNumberModel(5, // initial value
                                             1, // min
                                             Integer.MAX_VALUE, // max
                                             1); // step 1
    SpinnerMaxLine = new JSpinner(SpinModelLines);
    // This listener receives the spinner's own focus events; focusGained only handles JTextField
    // sources.
    SpinnerMaxLine.addFocusListener(this);
    MainLayout.addLayoutComponent(SpinnerMaxLine, GbConstraints);
    ResctrictionPanel.add(SpinnerMaxLine);

    //create check box "just first page"
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;

    CheckBoxJustFirstPage = new JCheckBox();
    CheckBoxJustFirstPage.addItemListener(this);

    // setConstraints registers a copy of the constraints, the same as the addLayoutComponent calls
    // used for the other components.
    MainLayout.setConstraints(CheckBoxJustFirstPage, GbConstraints);
    ResctrictionPanel.add(CheckBoxJustFirstPage);

    return ResctrictionPanel;
  }

  /**
   * create the general panel
   */
  private JPanel CreateGeneralPanel()
  {
   // Builds the general section: three left-aligned checkboxes in rows 0 to 2. None of them has a
   // listener, so they are read only by GetDisplaySettings.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JPanel              GeneralPanel;

    GeneralPanel = new JPanel();
    TitledBorderGeneral = new TitledBorder("");
    GeneralPanel.setBorder(TitledBorderGeneral);

    MainLayout = new GridBagLayout();                 //Layout für ein dreizeiliges Panel
    GbConstraints = new GridBagConstraints();
    GeneralPanel.setLayout(MainLayout);

    GbConstraints.fill = GridBagConstraints.NONE;     // das verwendet den zur Verfügung stehenden Platz nicht aus, wenn angegeben ist, das Element soll die Zeile ausfüllen, dann wird der Fil-Wert übernommen
    GbConstraints.weightx = 0.0; 
    GbConstraints.weighty = 0.0;

    // show date and time
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxShowDateAndTime = new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxShowDateAndTime, GbConstraints);
    GeneralPanel.add(CheckBoxShowDateAndTime);

    // show frequency / time offset
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxShowFreqOrTimeOffset = new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxShowFreqOrTimeOffset, GbConstraints);
    GeneralPanel.add(CheckBoxShowFreqOrTimeOffset);

    // show time range
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;

    CheckBoxShowTimeRange = new JCheckBox();
    MainLayout.addLayoutComponent(CheckBoxShowTimeRange, GbConstraints);
    GeneralPanel.add(CheckBoxShowTimeRange);

    return GeneralPanel;
  }

  /**
   * create the dialog panel to ask for header texts 1
   */
  private void CreateDialogHeaderTexts1()
  {
   // Builds the first-heading dialog panel: 20 labelled text fields in two label/field pairs per
   // row, for columns 1 to 20. The panel is built once and shown again every time the button is
   // clicked.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JLabel              NumberLabel;

    //now create layout
    MainLayout = new GridBagLayout();
    GbConstraints = new GridBagConstraints();
    HeaderTextsPanel1 = new JPanel();
    HeaderTextsPanel1.setLayout(MainLayout);
    
    GbConstraints.fill = GridBagConstraints.NONE;  // das verwendet den zur Verfügung stehenden Platz nicht aus, wenn angegeben ist, das Element soll die Zeile ausfüllen, dann wird der Fil-Wert übernommen
    GbConstraints.anchor = GridBagConstraints.WEST;
    //      gridx usw. sind von 0 an numeriert

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    
    //create fields for columns
    aTextFieldTextHeaderLine1 = new JTextField[20];
    // Each pass places two columns, nIndex and nIndex + 1. gridy is set to nIndex, so the pairs go
    // to grid rows 0, 2, ..., 18; the odd rows stay empty.
    for(int nIndex = 0; nIndex < 20; nIndex += 2)
    {
      GbConstraints.gridy = nIndex;
      if(nIndex == 0)
       GbConstraints.insets.top    = 12;
      else
        GbConstraints.insets.top    = 6;
      if(nIndex == 20 - 1)
        GbConstraints.insets.bottom = 12;
      else
        GbConstraints.insets.bottom = 6;
      
      GbConstraints.gridx = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
    
      // Labels number columns from 1. For example, the pass with nIndex 4 makes "Column 5:" here
      // and "Column 6:" for the right-hand pair, with "Column" taken from szColumn.
      NumberLabel = new JLabel(szColumn + " " + (nIndex + 1) + ":");
      NumberLabel.setHorizontalAlignment(JLabel.RIGHT);
      MainLayout.addLayoutComponent(NumberLabel, GbConstraints);
      HeaderTextsPanel1.add(NumberLabel);
      
      GbConstraints.gridx = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      // The text fields get weightx 1.0 and horizontal fill, so extra dialog width goes to the
      // fields and not to the labels.
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;

      //create the entry field
      aTextFieldTextHeaderLine1[nIndex] = new JTextField(15);
      // Each field's document is replaced with a JTextFieldLimit built with 255.
      aTextFieldTextHeaderLine1[nIndex].setDocument(new JTextFieldLimit(255));
      //add focus listener
      aTextFieldTextHeaderLine1[nIndex].addFocusListener(this);
      //add to panel
      MainLayout.addLayoutComponent(aTextFieldTextHeaderLine1[nIndex], GbConstraints);
      HeaderTextsPanel1.add(aTextFieldTextHeaderLine1[nIndex]);
      
      GbConstraints.gridx = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
    
      NumberLabel = new JLabel(szColumn + " " + (nIndex + 2) + ":");
      MainLayout.addLayoutComponent(NumberLabel, GbConstraints);
      HeaderTextsPanel1.add(NumberLabel);

      GbConstraints.gridx = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      //the entry field
      aTextFieldTextHeaderLine1[nIndex + 1] = new JTextField(15);
      aTextFieldTextHeaderLine1[nIndex + 1].setDocument(new JTextFieldLimit(255));
      //add focus listener
      aTextFieldTextHeaderLine1[nIndex + 1].addFocusListener(this);
      MainLayout.addLayoutComponent(aTextFieldTextHeaderLine1[nIndex + 1], GbConstraints);
      HeaderTextsPanel1.add(aTextFieldTextHeaderLine1[nIndex + 1]);
    }
  }


  /**
   * create the dialog panel to ask for header texts 2
   */
  private void CreateDialogHeaderTexts2()
  {
   // Builds the second-heading dialog panel in the same 20-field, two-pairs-per-row grid as the
   // first one, filling HeaderTextsPanel2 and aTextFieldTextHeaderLine2 instead.
   GridBagLayout       MainLayout;
   GridBagConstraints  GbConstraints;
   JLabel              NumberLabel;

    //now create layout
    MainLayout = new GridBagLayout();
    GbConstraints = new GridBagConstraints();
    HeaderTextsPanel2 = new JPanel();
    HeaderTextsPanel2.setLayout(MainLayout);
    
    GbConstraints.fill = GridBagConstraints.NONE;  // das verwendet den zur Verfügung stehenden Platz nicht aus, wenn angegeben ist, das Element soll die Zeile ausfüllen, dann wird der Fil-Wert übernommen
    GbConstraints.anchor = GridBagConstraints.WEST;
    //      gridx usw. sind von 0 an numeriert

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    
    //create fields for columns
    aTextFieldTextHeaderLine2 = new JTextField[20];
    // As in the first panel, each pass creates columns nIndex and nIndex + 1 at grid row nIndex.
    for(int nIndex = 0; nIndex < 20; nIndex += 2)
    {
      GbConstraints.gridy = nIndex;
      if(nIndex == 0)
       GbConstraints.insets.top    = 12;
      else
        GbConstraints.insets.top    = 6;
      if(nIndex == 20 - 1)
        GbConstraints.insets.bottom = 24;
      else
        GbConstraints.insets.bottom = 6;
      
      GbConstraints.gridx = 0;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 12;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
    
      // This label uses szColumn too, so this method must also run after InitLanguage.
      NumberLabel = new JLabel(szColumn + " " + (nIndex + 1) + ":");
      NumberLabel.setHorizontalAlignment(JLabel.RIGHT);
      MainLayout.addLayoutComponent(NumberLabel, GbConstraints);
      HeaderTextsPanel2.add(NumberLabel);
      
      GbConstraints.gridx = 1;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;

      //create the entry field
      aTextFieldTextHeaderLine2[nIndex] = new JTextField(15);
      aTextFieldTextHeaderLine2[nIndex].setDocument(new JTextFieldLimit(255));
      //add focus listener
      aTextFieldTextHeaderLine2[nIndex].addFocusListener(this);
      //add to panel
      MainLayout.addLayoutComponent(aTextFieldTextHeaderLine2[nIndex], GbConstraints);
      HeaderTextsPanel2.add(aTextFieldTextHeaderLine2[nIndex]);
      
      GbConstraints.gridx = 2;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 0.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 6;
      GbConstraints.anchor = GridBagConstraints.EAST;
      GbConstraints.fill = GridBagConstraints.NONE;
    
      NumberLabel = new JLabel(szColumn + " " + (nIndex + 2) + ":");
      MainLayout.addLayoutComponent(NumberLabel, GbConstraints);
      HeaderTextsPanel2.add(NumberLabel);

      GbConstraints.gridx = 3;
      GbConstraints.gridwidth = 1;
      GbConstraints.gridheight = 1;
      GbConstraints.weightx = 1.0;
      GbConstraints.weighty = 0.0;
      GbConstraints.insets.left = 6;
      GbConstraints.insets.right = 12;
      GbConstraints.anchor = GridBagConstraints.WEST;
      GbConstraints.fill = GridBagConstraints.HORIZONTAL;
      //the entry field
      aTextFieldTextHeaderLine2[nIndex + 1] = new JTextField(15);
      aTextFieldTextHeaderLine2[nIndex + 1].setDocument(new JTextFieldLimit(255));
      //add focus listener
      aTextFieldTextHeaderLine2[nIndex + 1].addFocusListener(this);
      MainLayout.addLayoutComponent(aTextFieldTextHeaderLine2[nIndex + 1], GbConstraints);
      HeaderTextsPanel2.add(aTextFieldTextHeaderLine2[nIndex + 1]);
    }
  }

  /**
   * init the textfields from the strings
   */
  private void InitHeaderTextFields()
  {
    // Both field sets are refilled each time either dialog opens. Both arrays and both field
    // arrays have exactly 20 entries, as created in Init and the dialog builders.
    for(int nIndex = 0; nIndex < 20; nIndex++)
    {
      aTextFieldTextHeaderLine1[nIndex].setText(aszHeaderLine1Texts[nIndex]);
      aTextFieldTextHeaderLine2[nIndex].setText(aszHeaderLine2Texts[nIndex]);
    }
  }

  /**
   * save the heading 1 texts
   */
  private void SaveHeader1Texts()
  {
    // Copies all 20 fields, including empty ones, which are stored as empty strings.
    for(int nIndex = 0; nIndex < 20; nIndex++)
    {
      aszHeaderLine1Texts[nIndex] = aTextFieldTextHeaderLine1[nIndex].getText();
    }
  }

  /**
   * save the heading 2 texts
   */
  private void SaveHeader2Texts()
  {
    // Called only after OK in the second dialog, so cancelling leaves aszHeaderLine2Texts as it
    // was.
    for(int nIndex = 0; nIndex < 20; nIndex++)
    {
      aszHeaderLine2Texts[nIndex] = aTextFieldTextHeaderLine2[nIndex].getText();
    }
  }

  /**
   * split the ';' separated header texts into an array, missing entries become " "
   */
  private String[] GetHeaderArray(String szHeaderText)
  {
    // Splits a ';'-separated text into exactly 20 entries, taking only the text that comes before
    // each ';'. Text after the last ';' is not kept: "A;B" gives "A" followed by nineteen " ". A
    // text with no ';', and the empty string, give twenty " ". Segments beyond the twentieth are
    // ignored.
    String[] aszHeaderText = new String[20];
    int nFirstIndex;
    int nLastIndex;
    
    //Prüfung überflüssig, Schleife schaut sowieso nochmal nach
      nFirstIndex = szHeaderText.indexOf(';');
      // Entry 0 is the text before the first ';'. If there is none, nFirstIndex stays -1 and the
      // loop's first search starts at index 0.
      if(nFirstIndex != -1)
      {
        aszHeaderText[0] = szHeaderText.substring(0, nFirstIndex);
      }
      
    // The loop stops after entry 19, or once the last ';' found is the final character. For "A;"
    // that holds at once (1 == length - 1), so only entry 0 is set.
    for(int nIndex = 1; (nFirstIndex != (szHeaderText.length() - 1)) && (nIndex != 20); nIndex++)
      {
        nLastIndex = szHeaderText.indexOf(';',nFirstIndex + 1);
        if(nLastIndex != -1)
        {
          // Two adjacent semicolons give an empty string here, not null, so empty entries survive
          // the round trip as "".
          aszHeaderText[nIndex] = szHeaderText.substring(nFirstIndex + 1, nLastIndex);
          nFirstIndex = nLastIndex;
        }
        else break;
      }
      for(int nIndex = 0; nIndex < 20; nIndex++)
      {
        // Only slots never reached by a ';' are null; they become a single space, not an empty
        // string.
        if(aszHeaderText[nIndex] == null) aszHeaderText[nIndex] = " ";
      }
    return aszHeaderText;  
  }



  //Private Variables

  /**
   * action command for first headerline edit button
   */
  private String AC_EDIT_FIRST_HEADERLINES      = "EDIT_FIRST_HEADERLINES";
  /**
   * action command for second headerline edit button
   */
  private String AC_EDIT_SECOND_HEADERLINES     = "EDIT_SECOND_HEADERLINES";

  /**
   * name des Sprachen-Ressorcen-Paketes
   */
  private static final String LANG_RESOURCE = "language/webomt/ReportTableViewPanelBundle";
}
