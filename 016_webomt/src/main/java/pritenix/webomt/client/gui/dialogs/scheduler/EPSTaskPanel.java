/*
 * Swing panel for editing an EPS scheduler task: text fields for name, description, webservice
 * URL, user name, password and organisation, plus a table of machines with a selection flag and a
 * control monitor per row. SetEPSSchedulerTask copies a task into the fields and into two
 * index-aligned vectors of selected machine names and control monitors, then rebuilds the table
 * from the complete machine list. GetEPSSchedulerTask reads the fields back and, when the complete
 * list is not empty, rebuilds the selected vectors from the checked rows. The complete list starts
 * empty and is filled only when the Update button queries the webservice with the credentials
 * typed into the fields. Labels and column headers come from a resource bundle and are set again
 * when the locale changes.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CustomTableModel;
import pritenix.eps.Client;
import pritenix.eps.Credentials;
import pritenix.eps.XpathQuery;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.UserInfo;

/**
 * This class creates the detail panel for EPS scheduler task details.
 */
public class EPSTaskPanel extends JPanel implements LocaleListener, ActionListener {

  /**
   * Field with all machines available.
   */
  private Vector CompleteMachineList;

  /**
   * Field with the names of the selected machines.
   */
  private Vector SelectedMachineList;
  /**
   * Field with the names of the selected control monitors.
   */
  private Vector SelectedControlMonitorList;

  /**
   * Labels.
   */
  private JLabel LabelName; 
  private JLabel LabelDescription;
  private JLabel LabelWebserviceURL;
  private JLabel LabelUsername;
  private JLabel LabelPassword;
  private JLabel LabelOrganisation;
  private JLabel LabelMachines;

  /**
   * Text fields.
   */
  private JTextField TextfieldName;
  private JTextField TextfieldWebserviceURL;
  private JTextField TextfieldUsername;
  private JTextField TextfieldOrganisation;
  private JPasswordField PasswordField;

  /**
   * Wrapped in a scroll pane in CreateLayout, so the pane is what sits in the layout, not this
   * area.
   */
  private JTextArea TextAreaDescription;

  /**
   * Update button.
   */
  private JButton ButtonUpdate;

  /**
   * Table with machine names.
   */
  private JTable TableMachines;

  /**
   * Model of the table with machine names.
   */
  private CustomTableModel TableModelMachines;

  /**
   * Number of columns.
   */
  private static final int COLUMNS = 3;

  /**
   * Default Constructor for this panel.
   * Creates the layout and initializes this panel.
   */
  public EPSTaskPanel() {
    // Init must run here before any public method, because every public method uses the components
    // and vectors it creates.
    Init();
  }

  /**
   * Checks and executes the action command.
   *
   * @param Evt  Action event.
   */
  public void actionPerformed(ActionEvent Evt) {
    // AC_UPDATE is the only command handled, and only ButtonUpdate is registered with it. Other
    // commands are ignored.
    if (Evt.getActionCommand().equals(AC_UPDATE)) {
        // The wait cursor is reset by InitMachinesTable on both the success and the failure path,
        // since the webservice call runs synchronously inside this handler.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        InitMachinesTable();          // reload the machines list and refresh the machines table
    } 
  }

  /**
   * Refreshs the languages of this panel.
   * @param NewLocale  New locale which language has to be set.
   */
  public void LocaleHasChanged(Locale NewLocale) {
    // A null locale is ignored, and the labels keep their current text.
    if (NewLocale != null) {
      InitLanguage(NewLocale);                // initializes the new language
    } 
  }

  /**
   * Adds a document listener to the name text field
   * @param DocLis DocumentListener to add to the name textfield
   */
  public void AddDocumentListener(DocumentListener DocLis) {
    // Only the name field is observed; edits in the other fields fire nothing through this method.
    // The listener goes onto the document installed by CreateLayout, the JTextFieldLimit instance.
    TextfieldName.getDocument().addDocumentListener(DocLis);
  }

  /**
   * Adds a TableModelListener to the table containing the machine informations.
   * @param ModListener TableModelListener to add to the machine table model
   */
  public void AddTableModelListener(TableModelListener ModListener) {
      // The model object is created once in InitMachineTableModel and later refreshed only through
      // setDataVector, so a listener added here stays attached across Update and
      // SetEPSSchedulerTask.
      TableModelMachines.addTableModelListener(ModListener);
  }

  /**
   * Sets the values of the given EPS scheduler task to this panel.
   *
   * @param Task Task with the informations which have to be set.
   */
  public void SetEPSSchedulerTask(EPSSchedulerTask Task) {
    // A null task is ignored, and the panel keeps whatever values it showed before.
    if (Task != null) {

        TextfieldName.setText(Task.getName());      
        TextAreaDescription.setText(Task.getDescription());
        TextfieldWebserviceURL.setText(Task.getWebserviceURL());
        TextfieldUsername.setText(Task.getUsername());
        PasswordField.setText(Task.getPwdString());
        TextfieldOrganisation.setText(Task.getOrganisation());

        // Both vectors are cleared first so machines selected for a previously shown task are not
        // carried over.
        SelectedMachineList.clear();
        SelectedControlMonitorList.clear();
        EPSMachineInfo[] aMInfo = Task.getMachines();
        // When getMachines() returns null, the lists stay empty and the table is refreshed with
        // no row checked.
        if (aMInfo != null) {
            for (int nMachine = 0; nMachine < aMInfo.length; nMachine++) {
                // Names and control monitors are appended in pairs, so index i in both vectors
                // always belongs to the same machine.
                SelectedMachineList.add(aMInfo[nMachine].getName());
                SelectedControlMonitorList.add(aMInfo[nMachine].getControlMonitor());
                        }
        }
        // Only machines that are also in the complete list appear as rows. Example: complete list
        // [A, B, C], task machines A with monitor m1 and D with m2 gives rows A checked with m1, B
        // and C unchecked; D stays in the vectors but is not shown.
        RefreshMachinesTable();
    }
  }

  /**
   * Gets the values from this panel.
   * If the given EPS scheduler task is null a new object will be created.
   *
   * @param Task  Task the values have to be set
   * @return      the given task, or the new one
   */
  public EPSSchedulerTask GetEPSSchedulerTask(EPSSchedulerTask Task) {
    // A new task gets the EPS task type, id -1 and the logged-in user as owner. The result of
    // GetUserLoggedIn is used without a null check.
    if (Task == null) {
      Task = new EPSSchedulerTask();

      Task.setSchedulerTaskType(SchedulerTaskConstants.SCHEDULER_TASK_EPS);
      Task.setId(-1);

      UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
      Task.setOwner(UserLoggedIn.getUserId());
      Task.setOwnerName(UserLoggedIn.getUserName());
    }
    
    Task.setName(TextfieldName.getText());
    Task.setDescription(TextAreaDescription.getText());
    Task.setWebserviceURL(TextfieldWebserviceURL.getText());
    Task.setUsername(TextfieldUsername.getText());
    Task.setPwdString(PasswordField.getText());
    Task.setOrganisation(TextfieldOrganisation.getText());
    // While the complete list is empty, for example when Update was never pressed or the last
    // query failed, the machines of a passed-in task are left untouched and a new task gets none
    // set.
    if (!CompleteMachineList.isEmpty()) {
      // This overwrites the vectors filled by SetEPSSchedulerTask with the rows checked now,
      // including any edited control monitor text.
      InitSelectedLists();              // create list with the selected machine rows in the table
      // The array has one entry per checked row, in table order. With three rows of which the
      // first and third are checked, it has length 2.
      EPSMachineInfo[] aMInfo = new EPSMachineInfo[SelectedMachineList.size()];
      for (int nSelMachine = 0; nSelMachine < SelectedMachineList.size(); nSelMachine++) {
          String szName = (String)SelectedMachineList.get(nSelMachine);   
          String szControlMonitor = (String)SelectedControlMonitorList.get(nSelMachine);
          aMInfo[nSelMachine] = new EPSMachineInfo();
          aMInfo[nSelMachine].setName(szName);
          aMInfo[nSelMachine].setControlMonitor(szControlMonitor);
      }
      Task.setMachines(aMInfo);
        }
    return Task;
  }

  /**
   * Checks if minimum one machine is selected.
   *
   * @return True if one machine is selected else false.
   */
  public boolean IsMinimumOneMachineSelected() {
    boolean bFound = false;

    // Column 0 holds the Boolean selection flag; the loop stops at the first true value, and an
    // empty table returns false.
    int nRows = TableModelMachines.getRowCount();
    for (int nAllmaschineIndex = 0; nAllmaschineIndex < nRows; nAllmaschineIndex++) {
      Boolean Selected = (Boolean)TableModelMachines.getValueAt(nAllmaschineIndex, 0);
      if (Selected.booleanValue()) {
        bFound = true;
        break;
      }
    }
    return bFound;
  }

  /**
   * Checks if the name text field is filled.
   *
   * @return True if filled correctly, else false.
   */
  public boolean IsTextfieldOK() {
    // Text made only of spaces counts as empty after trim, so "  " fails this check.
    return (!TextfieldName.getText().trim().equals(""));
         }

  /**
   * Initializes this panel.
   */
  private void Init() {
    CreateLayout();                                             // creates the layout containing all visible components
    InitLanguage(Locale.getDefault());                          // initializes the labels
    CompleteMachineList = new Vector();
    SelectedMachineList = new Vector();
    SelectedControlMonitorList = new Vector();
    InitMachineTableModel();                                    // creates the model
  }

  /**
   * Creates the layout of this panel.
   */
  private void CreateLayout() {
    // One GridBagConstraints object is reused for all components. Each block sets every field it
    // relies on, and GridBagLayout keeps its own copy when a component is added, so later changes
    // do not affect earlier components.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    this.setLayout(MainLayout);

    //
    // LabelName
    //
    GbConstraints.gridx = 0;
    // Column 0 holds the right-aligned labels in rows 0 to 6. The inputs sit in column 1 spanning
    // two columns, except row 6, where the table takes column 1 and the Update button column 2.
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    // Outer rows and columns get 12 pixels of margin and inner gaps 6, so neighbouring components
    // are 12 apart in total.
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelName = new JLabel();
    LabelName.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelName, GbConstraints);
    add(LabelName);

    //
    // LabelDescription
    //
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
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    LabelDescription = new JLabel();
    LabelDescription.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelDescription, GbConstraints);
    add(LabelDescription);

    //
    // LabelWebserviceURL
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelWebserviceURL = new JLabel();
    LabelWebserviceURL.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelWebserviceURL, GbConstraints);
    add(LabelWebserviceURL);

    //
    // LabelUsername
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelUsername = new JLabel();
    LabelUsername.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelUsername, GbConstraints);
    add(LabelUsername);

    //
    // LabelPassword
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelPassword = new JLabel();
    LabelPassword.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelPassword, GbConstraints);
    add(LabelPassword);

    //
    // LabelOrganisation
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.EAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelOrganisation = new JLabel();
    LabelOrganisation.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelOrganisation, GbConstraints);
    add(LabelOrganisation);

    //
    // LabelMachines
    //
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.NORTHEAST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelMachines = new JLabel();
    LabelMachines.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(LabelMachines, GbConstraints);
    add(LabelMachines);

    //
    // Textfield Name
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    TextfieldName = new JTextField(20);
    // set maximum chars for this table attribute 
    TextfieldName.setDocument(new JTextFieldLimit(255));
    MainLayout.addLayoutComponent(TextfieldName, GbConstraints);
    add(TextfieldName);

    //
    // Textfield Description
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    // Row 1 takes a weighty of 1.0 and the machine table row a weighty of 2.0, so extra vertical
    // space is split one third to the description and two thirds to the table. All other rows keep
    // their preferred height.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    TextAreaDescription = new JTextArea(6, 1);          // height as minimum
    JScrollPane Pane = new JScrollPane(TextAreaDescription);
    // The preferred size fixes the starting size of the scroll pane; the 6 rows given to the text
    // area only set its own preferred height inside the pane.
    Pane.setPreferredSize(new Dimension(200, 120));
    MainLayout.setConstraints(Pane, GbConstraints);
    add(Pane);

    //
    // Textfield Webservice URL
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    TextfieldWebserviceURL = new JTextField(20);
    // set maximum chars for this table attribute 
    TextfieldWebserviceURL.setDocument(new JTextFieldLimit(255));
    MainLayout.addLayoutComponent(TextfieldWebserviceURL, GbConstraints);
    add(TextfieldWebserviceURL);

    //
    // Textfield Username
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    TextfieldUsername = new JTextField(20);
    // set maximum chars for this table attribute 
    TextfieldUsername.setDocument(new JTextFieldLimit(255));
    MainLayout.addLayoutComponent(TextfieldUsername, GbConstraints);
    add(TextfieldUsername);

    //
    // Textfield Password
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    PasswordField = new JPasswordField(20);
    // set maximum chars for this table attribute 
    PasswordField.setDocument(new JTextFieldLimit(255));
    MainLayout.addLayoutComponent(PasswordField, GbConstraints);
    add(PasswordField);

    //
    // Textfield Organisation
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    TextfieldOrganisation = new JTextField(20);
    // set maximum chars for this table attribute 
    TextfieldOrganisation.setDocument(new JTextFieldLimit(255));
    MainLayout.addLayoutComponent(TextfieldOrganisation, GbConstraints);
    add(TextfieldOrganisation);

    //
    // TableMachines
    //
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 2.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    TableMachines = new JTable(); 
    TableMachines.setRowHeight(20);
    // Row selection is limited to one row; it is independent of the Boolean flag in column 0 that
    // marks machines for the task.
    TableMachines.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane PaneTable = new JScrollPane(TableMachines);
    PaneTable.setPreferredSize(new Dimension(300, 150));
    MainLayout.addLayoutComponent(PaneTable, GbConstraints);
    add(PaneTable);

    //
    // Button Update
    //
    GbConstraints.gridx = 2;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.NORTHWEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    ButtonUpdate = new JButton();
    // This command string is what actionPerformed compares against to start the machine query.
    ButtonUpdate.setActionCommand(AC_UPDATE);
    ButtonUpdate.addActionListener(this);
    MainLayout.addLayoutComponent(ButtonUpdate, GbConstraints);
    add(ButtonUpdate);
  }

  /**
   * Sets the text for the visible components.
   * @param LangLocale Locale which language has to be set.
   */
  private void InitLanguage(Locale LangLocale) {
    // The locale is also stored on the panel itself through setLocale.
    setLocale(LangLocale);

    // If no bundle exists for the locale, the exception is logged as a warning and TextBundle
    // stays null. It is still passed to LanguageLoader.GetText together with the English default
    // text.
    ResourceBundle TextBundle = null;
    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } catch (MissingResourceException Exc) {
      if (Logger != null) {                       
        if (Logger.isWarnEnabled()) {
          Logger.warn("Missing language file: ", Exc);
        }
      }
    }

    LabelName.setText(LanguageLoader.GetText(TextBundle, "label.name", "Name:"));
    LabelDescription.setText(LanguageLoader.GetText(TextBundle, "label.description", "Description:"));
    LabelWebserviceURL.setText(LanguageLoader.GetText(TextBundle, "label.webserviceurl", "Webservice URL:"));
    LabelUsername.setText(LanguageLoader.GetText(TextBundle, "label.username", "User name:"));
    LabelPassword.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password:"));
    LabelOrganisation.setText(LanguageLoader.GetText(TextBundle, "label.organisation", "Organisation:"));
    LabelMachines.setText(LanguageLoader.GetText(TextBundle, "label.machines", "Machines:"));

    // The button text comes from the shared StandardTexts instance, not from this panel's bundle.
    ButtonUpdate.setText(StandardTexts.GetInstance().GetText(StandardTexts.UPDATE));

    // The headers are written into the shared array. The table receives them when the array is
    // handed to the model, in InitMachineTableModel or RefreshMachinesTable.
    aszColumnNames[0] = LanguageLoader.GetText(TextBundle, "label.table_usefortask", "Selection");
    aszColumnNames[1] = LanguageLoader.GetText(TextBundle, "label.table_machinename", "Machine name");
    aszColumnNames[2] = LanguageLoader.GetText(TextBundle, "label.table_controlmonitor", "Control Monitor");

    // Kept in a field because it is shown later, when a machine query fails in InitMachinesTable.
    szErrorMachines = LanguageLoader.GetText(TextBundle, "message.error.nomachines", "Machines informations can not be loaded. See logging file.");
  }

  /**
   * Initializes the machine tables model.
   */
  private void InitMachineTableModel() {
    // Starts with zero rows. InitLanguage has already filled aszColumnNames at this point, so the
    // headers are in place.
    TableModelMachines = new CustomTableModel(new Object[][]{}, aszColumnNames);
    // Columns 0 and 2, the selection flag and the control monitor, are passed as editable; column
    // 1, the machine name from the webservice, is left out.
    TableModelMachines.SetEditableColumns(new int[] {0, 2});
    TableMachines.setModel(TableModelMachines);
    // Widths are applied after setModel because JTable rebuilds its column objects from a new
    // model, which would discard widths set earlier.
    CreateColumnLayout();
  }

  /**
   * Initializes the table with machine names.
   */
  private void InitMachinesTable() {
    List MachineNames = null;                 // for the results of the webservice call

    // The credentials come from the current field contents, not from a stored task, so unsaved
    // edits are used for the query.
    Credentials Login = new Credentials(TextfieldOrganisation.getText(), TextfieldUsername.getText(), PasswordField.getText());

    try {
      // A malformed URL throws here and is handled by the same catch as a failed webservice call.
      URL WsUrl = new URL(TextfieldWebserviceURL.getText());
      Client EpsClient = new Client(WsUrl, Login, null, XpathQuery.QUERY_TYPE_MACHINE_NAMES, Logger);
      MachineNames = EpsClient.GetMachineNames();
    } catch (Exception Exc) {
        if (Logger != null) {
            Logger.error("failed to get eps machines list", Exc);
        }
        if (Logger == null) {
            System.out.println("failed to get eps machines list");
        }
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));  
        String szError = StandardTexts.GetInstance().GetText(StandardTexts.ERROR);
        // A new, unparented JDialog is used as the dialog owner rather than this panel.
        JOptionPane.showMessageDialog(new JDialog(), szErrorMachines, szError, JOptionPane.ERROR_MESSAGE);
        }

        // The old list is always replaced, even on failure. Example: an unreachable URL leaves
        // zero rows, and GetEPSSchedulerTask then keeps the task's existing machines.
        CompleteMachineList = new Vector();
        if (MachineNames != null) {
            CompleteMachineList.addAll(MachineNames);
        }
        // Check marks are rebuilt from the selected vectors, which change only in
        // SetEPSSchedulerTask and GetEPSSchedulerTask. Rows checked in the table since then are
        // reset by this refresh.
        RefreshMachinesTable();
        setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));  
    }

  /**
   * Initializes the column layout of the tables.
   */
  private void CreateColumnLayout() {
    // Indexes 0 to 2 assume the model has exactly COLUMNS columns, which the column name array
    // guarantees.
    TableColumnModel ColModel = TableMachines.getColumnModel();

    TableColumn ColumnFirst = ColModel.getColumn(0);
    ColumnFirst.setMinWidth(50);
    ColumnFirst.setPreferredWidth(60);

    TableColumn ColumnSecond = ColModel.getColumn(1);
    ColumnSecond.setMinWidth(50);
    ColumnSecond.setPreferredWidth(150);

    TableColumn ColumnThird = ColModel.getColumn(2);
    ColumnThird.setMinWidth(50);
    ColumnThird.setPreferredWidth(150);

  }

  /**
   * Sets the complete machines list to the data of the table.
   */
  private void RefreshMachinesTable() {
    // One row per entry of the complete list, each with COLUMNS cells.
    int nRows = CompleteMachineList.size();
    Object[][] aTableData = new Object[nRows][COLUMNS];

    for (int nRowIndex = 0; nRowIndex < nRows; nRowIndex++) {
      Object Source = CompleteMachineList.get(nRowIndex);
      String szMachineName = "";
      String szControlMonitor = "";
      boolean bSelected = false;
      // Entries that are not Strings get an empty name cell, but they are still matched below by
      // equals against the selected names.
      if (Source instanceof String) {
        szMachineName = (String)Source;
        if (szMachineName == null) {
          szMachineName = "";
        }
      }
      // indexOf returns the first match, so if a name appears twice among the selected machines,
      // the control monitor of the first occurrence is shown.
      int nIndex = SelectedMachineList.indexOf(Source);
      if (nIndex != -1) {
        bSelected = true;
        szControlMonitor = (String) SelectedControlMonitorList.get(nIndex);
        if (szControlMonitor == null) {
          szControlMonitor = "";
        }
      }
      // Every row gets a Boolean in column 0; IsMinimumOneMachineSelected and InitSelectedLists
      // cast that cell without a null check.
      aTableData[nRowIndex][0] = new Boolean(bSelected);
      aTableData[nRowIndex][1] = szMachineName;
      aTableData[nRowIndex][2] = szControlMonitor;
    }

    // Replacing the data vector refreshes the model and its column set, so CreateColumnLayout runs
    // again to restore the widths.
    TableModelMachines.setDataVector(aTableData, aszColumnNames);
    CreateColumnLayout();
  }

  /**
   * Fills the selected machine and control monitor lists from the checked table rows.
   */
  private void InitSelectedLists() {
    // Both vectors are rebuilt from scratch, keeping them index-aligned with one pair per checked
    // row.
    SelectedMachineList.clear();
    SelectedControlMonitorList.clear();

    int nRows = TableModelMachines.getRowCount();
    for (int nAllmaschineIndex = 0; nAllmaschineIndex < nRows; nAllmaschineIndex++) {
      Boolean Select = (Boolean)TableModelMachines.getValueAt(nAllmaschineIndex, 0);
      // The Boolean is unboxed here; each checked row contributes its name and its possibly edited
      // control monitor in table order.
      if (Select) {
        String szMachineName = (String)TableModelMachines.getValueAt(nAllmaschineIndex, 1);
        String szMonitorName = (String)TableModelMachines.getValueAt(nAllmaschineIndex, 2);
        SelectedMachineList.add(szMachineName);
        SelectedControlMonitorList.add(szMonitorName);
      }
    }
  }

  /**
   * Field initializers run before the constructor body, so this array exists when Init calls
   * InitLanguage and InitMachineTableModel, even though it is declared after them.
   */
  private String[] aszColumnNames = new String[COLUMNS];                // columns of the machine table
  /**
   * Set by InitLanguage, so the error message follows the current locale.
   */
  private String szErrorMachines;                                       // error text for missing machine informations
  
  /**
   * Shared by CreateLayout, which assigns it to the button, and actionPerformed, which checks for
   * it.
   */
  private static final String AC_UPDATE = "AC_UPDATE";
  /**
   * Static and shared by all panels. Every use in this class checks it for null first.
   */
  private static Log Logger = LogFactory.getLog("omt");
  /**
   * Base name of the bundle that supplies the labels, column headers and error text for every
   * locale.
   */
  private static final String LANG_RESOURCE = "language/webomt/dialogs/scheduler/ScheduleSettingsBundle";
}
