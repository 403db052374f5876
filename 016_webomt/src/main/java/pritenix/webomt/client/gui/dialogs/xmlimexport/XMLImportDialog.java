/*
 * Loads XML data into the server in one of two ways and sends it through ImportXML. In the first,
 * the user picks a local .xml file, which is read whole and sent when Import is pressed. In the
 * second, a Client is started on its own thread with the login, machine and URL fields, and it
 * reports back through update. ImportXML wraps one XML string in an XMLImExportInfo and passes it
 * to a ReportSrvCom. A Preferences node decides which rows are visible and keeps the last-used
 * field values, which Init reads and the web-service button writes. Init and InitLanguage use the
 * components built in AddComponentsToMainPanel, so those must exist before either runs.
 */
package pritenix.webomt.client.gui.dialogs.xmlimexport;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.eps.Client;
import pritenix.eps.Credentials;
import pritenix.eps.LoginException;
import pritenix.eps.Result;
import pritenix.eps.XpathQuery;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.scheduler.EPSMachineInfo;

/**
 * Implements Observer so that a Client started from the web-service button can hand its outcome to
 * update; the dialog also listens for its own buttons' actions.
 */
public class XMLImportDialog 
    extends BasicDialog
    implements Observer
{
    /** basic constructor, makes only a frame as parent */
    public XMLImportDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        // Init runs only after the parent constructor has returned, because it sets text and
        // visibility on components that must already have been created.
        Init();
    }
 
    /** basic constructor, makes only a dialog as parent */
    public XMLImportDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        // Same order as the frame constructor: the parent is set up first, then Init fills in the
        // texts, the stored values and the visibility.
        Init();
    }
    
    /** handle our buttons 
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // The base dialog handles its own buttons first; the branches below only react to this
        // dialog's file chooser button, its Import button and the "AC_EPS_WS" command.
        super.actionPerformed(Evt);
        
        if (Evt.getSource().equals(ButtonFileChooser))
        {
            // The chooser opens in the process working directory each time; it does not remember
            // the folder picked last time.
            JFileChooser SourceChooser = new JFileChooser(new File("."));
            PritenixFileFilter PtFileFilter = new PritenixFileFilter("xml", "");
            SourceChooser.setFileFilter(PtFileFilter);
            // open dialog
            
            int nAction = SourceChooser.showOpenDialog(this);
            
            // Cancel or an error in the chooser leaves the earlier selection, the text field and
            // the Import button as they were.
            if (nAction == JFileChooser.APPROVE_OPTION)
            {
                File Selected = SourceChooser.getSelectedFile();
                
                // The chosen file is checked again here because the chooser filter does not stop
                // the user from typing a name. A directory fails, and so does "data.XML", because
                // endsWith is case-sensitive.
                if((Selected != null) && Selected.isFile() && Selected.getAbsolutePath().endsWith(".xml"))
                {
                    // The Import button is enabled only while SourceFile holds a file that passed
                    // this check, so the import branch can read it without testing again.
                    TextFieldImportFile.setText(Selected.getAbsolutePath());
                    ButtonImport.setEnabled(true);
                    SourceFile = Selected;
                }
                else
                {
                    // All three are cleared together so that Import cannot act on an earlier,
                    // stale file after a rejected choice.
                    ButtonImport.setEnabled(false);
                    SourceFile = null;
                    TextFieldImportFile.setText("");
                    
                    JOptionPane.showMessageDialog(this, szNoXMLFile, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        else
          if (Evt.getSource().equals(ButtonImport))
        {
            // Any exception from opening or reading the file is only logged. The selection and the
            // enabled Import button stay in place, so the user can press Import again.
            try
            {
                String szXMLFile = null;
                // The buffer size is taken from available() and filled by a single read; the
                // stream is closed only when no exception occurred before close.
                FileInputStream InFile = new FileInputStream(SourceFile);
                byte abyData[] = new byte[InFile.available()];
                InFile.read(abyData);
                InFile.close();
                // one char per byte, as the server reads the content back byte by byte and decodes it
                // by the XML declaration (the same as the base64 decoded ePS files)
                szXMLFile = new String(abyData, "ISO-8859-1");
                // import xml file
                ImportXML(szXMLFile);
                
                // then reset for another try
                ButtonImport.setEnabled(false);
                // ImportXML catches its own exceptions and never throws, so this reset and the
                // success message also run when the server call failed.
                SourceFile = null;
                TextFieldImportFile.setText("");
                // give the user a message
                JOptionPane.showMessageDialog(this, szSuccessDialogMessage, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
            }
            catch(Exception Exc)
            {
                // Logger is a static field set once from LogFactory; the null test guards every
                // logging call in this class the same way.
                if(Logger != null)
                    Logger.error("manual xml import failed", Exc);
            }
        }
        else
          if(Evt.getActionCommand().equals("AC_EPS_WS"))
        {
            // The wait cursor set here is reset in one of two places: in the catch below if the
            // URL is bad, or at the end of update once the Client reports. So every outcome of the
            // Client must reach update, or the cursor stays busy.
            Cursor WaitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            setCursor(WaitCursor);
            
            // The organisation, user name and password go to Credentials as plain strings;
            // PassField is declared as a JTextField, so getText is available on it.
            Credentials Login = new Credentials(OrganisationField.getText(), 
                                                UserField.getText(), 
                                                PassField.getText());
            
            // A single machine is built from the machine ID and control monitor fields and passed
            // as a one-element array.
            EPSMachineInfo Machine = new EPSMachineInfo();
            Machine.setName(MachIdField.getText());
            Machine.setControlMonitor(CtrlMonField.getText());
            EPSMachineInfo aMachines[] = { Machine };
            
            try
            {
                // A malformed URL is caught before any Client or thread exists. For example, text
                // with no protocol such as "host/path" makes the URL constructor throw
                // MalformedURLException, which jumps to the catch below.
                URL WsUrl = new URL(WsLocationField.getText());
                Client EpsClient = new Client(WsUrl, Login, aMachines, XpathQuery.QUERY_TYPE_LAST, Logger);
                // The dialog registers as observer before the thread starts, so a result that
                // arrives quickly is not missed.
                EpsClient.addObserver(this);
                // The Client runs on its own named thread, so this handler returns at once and the
                // answer arrives later through update.
                Thread EpsThread = new Thread(EpsClient, "eps-client");
                EpsThread.start();
                
                // now store the data
                Preferences UserPrefs = Preferences.userRoot().node(XML_IMPORT_PREFS);
                // The values are saved under the flag key plus PREF_VALUE, for example
                // "organisation" becomes "organisation_value". Init reads these keys back the next
                // time the dialog opens. They are saved only when the URL parsed, whatever the
                // Client later reports.
                UserPrefs.put(PREF_ORGANISATION + PREF_VALUE, OrganisationField.getText());
                UserPrefs.put(PREF_MACHINE_NAME + PREF_VALUE, MachIdField.getText());
                UserPrefs.put(PREF_CONTROL_MONITOR + PREF_VALUE, CtrlMonField.getText());
                // The file name field is stored with the other values, but it is not passed to
                // Credentials or to the Client.
                UserPrefs.put(PREF_FILE_NAME + PREF_VALUE, FilenameField.getText());
                UserPrefs.put(PREF_USER_NAME + PREF_VALUE, UserField.getText());
                UserPrefs.put(PREF_PASSWORD + PREF_VALUE, PassField.getText());
                UserPrefs.put(PREF_WEBSERVICE_LOCATION + PREF_VALUE, WsLocationField.getText());                
            }
            catch(MalformedURLException MUrlExc)
            {
                // No Client was started, so update will never run to reset the cursor; this branch
                // resets it itself before showing the error.
                Cursor DefaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
                setCursor(DefaultCursor);
                JOptionPane.showMessageDialog(this, szInvalidUrl, szInfoTitle, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** a new locale is set. we refresh/init the language
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        
        // A null locale keeps the current texts; the parent class still sees the change first.
        if(NewLocale != null)
            InitLanguage(NewLocale);
    }
    
    /** The observer method. This method will called from the observable (the ePS client) when the result from a request is received.
     * @param EpsClient The Observable (The ePS client).
     * @param EpsResult The ePS result. The possible output objects are: <ul>
     * <li>pritenix.eps.Result in normal case</li>
     * <li>java.lang.Exception for service failure reasons</li>
     * <li>pritenix.eps.LoginException in case the login data are wrong</li></ul>
     */    
    public void update(Observable EpsClient, Object EpsResult)
    {
        // LoginException is tested ahead of the general Exception branch, so when the object is a
        // LoginException it gets the login message and is not logged as a service failure.
        if(EpsResult instanceof pritenix.eps.LoginException)
            JOptionPane.showMessageDialog(this, szLoginFailure, szInfoTitle, JOptionPane.ERROR_MESSAGE);
        else
          if(EpsResult instanceof Exception)
        {
            // something happened with the web service call
            if(Logger != null)
                Logger.error("ePS failure", (Exception)EpsResult);
            
            // Service failures are logged with their stack trace before the user sees a generic
            // message.
            JOptionPane.showMessageDialog(this, szEpsClientFailure, szInfoTitle, JOptionPane.ERROR_MESSAGE);
        }
        else
          if(EpsResult instanceof pritenix.eps.Result)
        {
            pritenix.eps.Result Tmp = (pritenix.eps.Result)EpsResult;
            
            // who did we ask?
            switch(Tmp.GetResultType())
            {
                // The XML file list is read only for result types 1, 2 and 4. Any other type skips
                // the import, but it still reaches the success message below.
                case 1:
                case 2:
                case 4:
                    // import the first xml file
                    java.util.List FileList = Tmp.GetXMLDatafiles();
                    
                    // An empty or null list imports nothing, yet the user is still told the import
                    // was processed.
                    if(FileList != null && !FileList.isEmpty())
                    {
                        String aszXMLContents[] = new String[FileList.size()]; 
                        // toArray into a String array requires every list element to be a String;
                        // another element type would throw ArrayStoreException here.
                        FileList.toArray(aszXMLContents);
                        // Only the first XML file is imported. If the list holds three strings,
                        // only index 0 goes to the server and the other two are dropped.
                        ImportXML(aszXMLContents[0]);
                    }
            }
            
            // tell user
            JOptionPane.showMessageDialog(this, szSuccessDialogMessage, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            // Objects of any type other than Result or Exception end up here and are logged with
            // their toString.
            if(Logger != null)
                Logger.warn("invalid ePS result: " + EpsResult.toString());
                
            // tell user
            JOptionPane.showMessageDialog(this, szEpsClientFailure, szInfoTitle, JOptionPane.ERROR_MESSAGE);
        }
        
        // This runs after every branch above and restores the cursor that the web-service button
        // set.
        Cursor DefaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        setCursor(DefaultCursor);
    }

    /** builds the main panel. 
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        // One GridBagConstraints object is reused for every component, and each step changes only
        // some of its fields, so the others carry over. For example, anchor WEST set for the
        // chooser button stays in force until the Import button sets CENTER, and gridwidth 3 for
        // the separator holds until it is set back to 1.
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();
        
        // set layout
        MainPanel.setLayout(MainLayout);

        // set constraints
        GbConstraints.fill = GridBagConstraints.BOTH;
        // These are the starting values; the insets begin as top 12, left 12, bottom 6 and right
        // 6, and later steps change only the left and bottom sides.
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        // add label "Import File:"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        LabelImportFile = new JLabel();
        MainLayout.setConstraints(LabelImportFile, GbConstraints);
        MainPanel.add(LabelImportFile);
        
        // add text field import file
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        // The text column takes all extra width (weightx 1.0) and has no left inset, so it sits
        // right next to its label.
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        TextFieldImportFile = new JTextField(20);
        // setDocument replaces the field's text model, so any starting text must be set after this
        // call, as the later fields do.
        TextFieldImportFile.setDocument(new JTextFieldLimit(255)); 
        // The path can only come from the file chooser, which keeps SourceFile and the text shown
        // in step.
        TextFieldImportFile.setEditable(false);
        MainLayout.setConstraints(TextFieldImportFile, GbConstraints);
        MainPanel.add(TextFieldImportFile);

        // add file chooser button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ClassLoader Loader = this.getClass().getClassLoader();
        // The icon is loaded by the class loader from the class path, so the image must be
        // packaged with the classes for this button to build.
        Icon OpenIcon = new ImageIcon(Loader.getResource("images/webomt/Open.gif"));
        ButtonFileChooser = new JButton(OpenIcon);
        ButtonFileChooser.addActionListener(this);
        MainLayout.setConstraints(ButtonFileChooser, GbConstraints);
        MainPanel.add(ButtonFileChooser);
        
        // add import button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        ButtonImport = new JButton();
        ButtonImport.addActionListener(this);
        // The button stays disabled until the file chooser branch accepts an .xml file.
        ButtonImport.setEnabled(false);
        MainLayout.setConstraints(ButtonImport, GbConstraints);
        MainPanel.add(ButtonImport);

        // add separator
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        // The separator spans all three columns and uses the full left inset again; gridwidth goes
        // back to 1 for the next row.
        GbConstraints.gridwidth = 3;
        GbConstraints.insets.left = 12;
        ButtonSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        MainLayout.setConstraints(ButtonSeparator, GbConstraints);
        MainPanel.add(ButtonSeparator);
        
        // add label "organisation"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        // These label texts are only starting values; InitLanguage replaces them with the bundle
        // texts.
        OrganisationLabel = new JLabel("Organisation:");
        MainLayout.setConstraints(OrganisationLabel, GbConstraints);
        MainPanel.add(OrganisationLabel);
        
        // add field "organisation"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        OrganisationField = new JTextField(20);
        OrganisationField.setDocument(new JTextFieldLimit(255));
        // This starting text is overwritten in Init by the last stored value, or by the same
        // default when nothing is stored.
        OrganisationField.setText("EXAMPLEORG");
        MainLayout.setConstraints(OrganisationField, GbConstraints);
        MainPanel.add(OrganisationField);

        // add label "Machine ID"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.insets.left = 12;
        MachIdLabel = new JLabel("Machine ID:");
        MainLayout.setConstraints(MachIdLabel, GbConstraints);
        MainPanel.add(MachIdLabel);
        
        // add field "Machine ID"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        MachIdField = new JTextField(20);
        MachIdField.setDocument(new JTextFieldLimit(255));
        MachIdField.setText("DEMO");
        MainLayout.setConstraints(MachIdField, GbConstraints);
        MainPanel.add(MachIdField);

        // add label "ControlMonitor"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 12;
        CtrlMonLabel = new JLabel("ControlMonitor:");
        MainLayout.setConstraints(CtrlMonLabel, GbConstraints);
        MainPanel.add(CtrlMonLabel);
        
        // add field "ControlMonitor"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        CtrlMonField = new JTextField(20);
        CtrlMonField.setDocument(new JTextFieldLimit(255));
        CtrlMonField.setText("SpindleUploadMon");
        MainLayout.setConstraints(CtrlMonField, GbConstraints);
        MainPanel.add(CtrlMonField);

        // add label "Filename"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 12;
        FilenameLabel = new JLabel("Filename:");
        MainLayout.setConstraints(FilenameLabel, GbConstraints);
        MainPanel.add(FilenameLabel);
        
        // add field "Filename"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        FilenameField = new JTextField(20);
        FilenameField.setDocument(new JTextFieldLimit(255));
        FilenameField.setText("C:\\ePSSchema.xml");
        MainLayout.setConstraints(FilenameField, GbConstraints);
        MainPanel.add(FilenameField);

        // add label "Username"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 12;
        UserLabel = new JLabel("Username:");
        MainLayout.setConstraints(UserLabel, GbConstraints);
        MainPanel.add(UserLabel);
        
        // add field "Username"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        UserField = new JTextField(20);
        UserField.setDocument(new JTextFieldLimit(255));
        UserField.setText("demo_user");
        MainLayout.setConstraints(UserField, GbConstraints);
        MainPanel.add(UserField);
        
        // add label "Password"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 12;
        PassLabel = new JLabel("Password:");
        MainLayout.setConstraints(PassLabel, GbConstraints);
        MainPanel.add(PassLabel);
        
        // add field "Password"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        // A JPasswordField is kept in a field typed JTextField, which is why getText and setText
        // are used on it elsewhere.
        PassField = new JPasswordField(20);
        PassField.setDocument(new JTextFieldLimit(255));
        PassField.setText("PASSWORD_PLACEHOLDER");
        MainLayout.setConstraints(PassField, GbConstraints);
        MainPanel.add(PassField);

        // add label "WebService Location"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 12;
        WsLocationLabel = new JLabel("WebService Location:");
        MainLayout.setConstraints(WsLocationLabel, GbConstraints);
        MainPanel.add(WsLocationLabel);
        
        // add field "WebService Location"
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.left = 0;
        WsLocationField = new JTextField(20);
        WsLocationField.setDocument(new JTextFieldLimit(255));
        WsLocationField.setText("https://service.example/Services/V4/ApiServices/");
        MainLayout.setConstraints(WsLocationField, GbConstraints);
        MainPanel.add(WsLocationField);
        
        // add button "eps WebService"
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 10;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.left = 6;
        // The last row gets a larger bottom inset (20) to leave room above the dialog's own
        // buttons.
        GbConstraints.insets.bottom = 20;
        EpsWsButton = new JButton("eps WebService");
        EpsWsButton.addActionListener(this);
        // actionPerformed recognises this button by its action command string, not by its source,
        // so this string and the one tested there must match.
        EpsWsButton.setActionCommand("AC_EPS_WS");
        MainLayout.setConstraints(EpsWsButton, GbConstraints);
        MainPanel.add(EpsWsButton);
    }

    /** init dialog
     */
    private void Init()
    {
        // The header and confirm button of the base dialog are hidden; closing happens through the
        // cancel button, which InitLanguage labels "Close".
        setResizable(true);
        SetHeaderVisible(false);
        SetConfirmButtonVisible(false);
        SetHelpButtonVisible(true);

        // InitLanguage runs before the preferences are read because it also fills the message
        // strings that the later handlers show.
        InitLanguage(Locale.getDefault());
        
        // check if import is allowed and make visible/invisible
        // where to get the import xml file
        Preferences UserPrefs = Preferences.userRoot().node(XML_IMPORT_PREFS);
        // Each flag shows its row only when it is exactly "on". Any other stored text, including
        // "ON", hides it. The defaults decide what appears when nothing is stored: manual import,
        // organisation, user name, password and URL start hidden.
        String szManualImport = UserPrefs.get(PREF_MANUAL_IMPORT, "off");
        // where to log in to db
        String szOrganisation = UserPrefs.get(PREF_ORGANISATION, "off");
        String szMachineName = UserPrefs.get(PREF_MACHINE_NAME, "on");
        String szControlMonitor = UserPrefs.get(PREF_CONTROL_MONITOR, "on");
        String szFileName = UserPrefs.get(PREF_FILE_NAME, "on");
        String szUserName = UserPrefs.get(PREF_USER_NAME, "off");
        String szPassword = UserPrefs.get(PREF_PASSWORD, "off");
        String szWebServiceLoacation = UserPrefs.get(PREF_WEBSERVICE_LOCATION, "off");
        String szWebServiceButton = UserPrefs.get(PREF_WEBSERVICE_BUTTON, "on");
        // get then the last known data
        String szOrganisationValue = UserPrefs.get(PREF_ORGANISATION + PREF_VALUE, "EXAMPLEORG");
        // Each field gets the stored "<key>_value" entry, or the same default that
        // AddComponentsToMainPanel set.
        OrganisationField.setText(szOrganisationValue);
        String szMachineNameValue = UserPrefs.get(PREF_MACHINE_NAME + PREF_VALUE, "DEMO");
        MachIdField.setText(szMachineNameValue);
        String szControlMonitorValue = UserPrefs.get(PREF_CONTROL_MONITOR + PREF_VALUE, "SpindleUploadMon");
        CtrlMonField.setText(szControlMonitorValue);
        String szFileNameValue = UserPrefs.get(PREF_FILE_NAME + PREF_VALUE, "C:\\ePSSchema.xml");
        FilenameField.setText(szFileNameValue);
        String szUserNameValue = UserPrefs.get(PREF_USER_NAME + PREF_VALUE, "demo_user");
        UserField.setText(szUserNameValue);
        String szPasswordValue = UserPrefs.get(PREF_PASSWORD + PREF_VALUE, "PASSWORD_PLACEHOLDER");
        PassField.setText(szPasswordValue);
        String szWebServiceLoacationValue = UserPrefs.get(PREF_WEBSERVICE_LOCATION + PREF_VALUE, "https://service.example/Services/V4/ApiServices/");
        WsLocationField.setText(szWebServiceLoacationValue);
        
        // The manual import row, the Import button and the separator are shown or hidden together
        // as one group.
        if(szManualImport.equals("on"))
        {
            LabelImportFile.setVisible(true);
            TextFieldImportFile.setVisible(true);
            ButtonImport.setVisible(true);
            ButtonFileChooser.setVisible(true);
            ButtonSeparator.setVisible(true);
        }
        else
        {
            LabelImportFile.setVisible(false);
            TextFieldImportFile.setVisible(false);
            ButtonImport.setVisible(false);
            ButtonFileChooser.setVisible(false);
            ButtonSeparator.setVisible(false);
        }

        // bOneSelected records whether any web-service row is visible; only then is the separator
        // needed.
        boolean bOneSelected = false;
        
        if(szOrganisation.equals("on"))
        {
            OrganisationField.setVisible(true);
            OrganisationLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            OrganisationField.setVisible(false);
            OrganisationLabel.setVisible(false);
        }

        if(szMachineName.equals("on"))
        {
            MachIdField.setVisible(true);
            MachIdLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            MachIdField.setVisible(false);
            MachIdLabel.setVisible(false);
        }

        if(szControlMonitor.equals("on"))
        {
            CtrlMonField.setVisible(true);
            CtrlMonLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            CtrlMonField.setVisible(false);
            CtrlMonLabel.setVisible(false);
        }

        if(szFileName.equals("on"))
        {
            FilenameField.setVisible(true);
            FilenameLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            FilenameField.setVisible(false);
            FilenameLabel.setVisible(false);
        }

        if(szUserName.equals("on"))
        {
            UserField.setVisible(true);
            UserLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            UserField.setVisible(false);
            UserLabel.setVisible(false);
        }

        if(szPassword.equals("on"))
        {
            PassField.setVisible(true);
            PassLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            PassField.setVisible(false);
            PassLabel.setVisible(false);
        }

        if(szWebServiceLoacation.equals("on"))
        {
            WsLocationField.setVisible(true);
            WsLocationLabel.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            WsLocationField.setVisible(false);
            WsLocationLabel.setVisible(false);
        }

        if(szWebServiceButton.equals("on"))
        {
            EpsWsButton.setVisible(true);
            bOneSelected = true;
        }
        else
        {
            EpsWsButton.setVisible(false);
        }
        
        // With no web-service rows shown, the separator is hidden even when manual import turned
        // it on, because it would have nothing below it.
        if(bOneSelected == false)
            ButtonSeparator.setVisible(false);
        
        // pack runs after all visibility changes, so the dialog is sized to the visible rows only.
        pack();
    }

    /** Init Language resources
     */
    private void InitLanguage(Locale LangLocale)
    {
        // The locale is set on the dialog first, then the same locale is used to look up the text
        // bundle.
        setLocale(LangLocale);
        
        ResourceBundle TextBundle = null;
        
        try
        {
            // If the bundle is missing, the exception is only logged and TextBundle stays null for
            // the GetText calls below.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // Each GetText call passes a key and an English text; the same pattern covers the labels,
        // the button texts and the message strings.
        setTitle(LanguageLoader.GetText(TextBundle, "title", "XML Import"));
        LabelImportFile.setText(LanguageLoader.GetText(TextBundle, "label.import", "Import file:"));
        OrganisationLabel.setText(LanguageLoader.GetText(TextBundle, "label.organisation", "Organisation"));
        MachIdLabel.setText(LanguageLoader.GetText(TextBundle, "label.machine", "Machine ID:"));
        CtrlMonLabel.setText(LanguageLoader.GetText(TextBundle, "label.ctrlmon", "ControlMonitor:"));
        FilenameLabel.setText(LanguageLoader.GetText(TextBundle, "label.filename", "Filename:"));
        UserLabel.setText(LanguageLoader.GetText(TextBundle, "label.username", "Username:"));
        PassLabel.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password:"));
        WsLocationLabel.setText(LanguageLoader.GetText(TextBundle, "label.ws-location", "WebService Location:"));
        ButtonFileChooser.setToolTipText(LanguageLoader.GetText(TextBundle, "label.tooltip.open", "Open"));
        ButtonImport.setText(LanguageLoader.GetText(TextBundle, "label.button.import", "Import"));
        SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));
        EpsWsButton.setText(LanguageLoader.GetText(TextBundle, "button.eps-ws", "eps WebService"));
        // The message strings are stored in fields, so they follow the locale set last when
        // actionPerformed or update shows a dialog.
        szSuccessDialogMessage = LanguageLoader.GetText(TextBundle, "message.ok.success", "XML import processed.");
        szInfoTitle = LanguageLoader.GetText(TextBundle, "title.into", "Information");
        szNoXMLFile = LanguageLoader.GetText(TextBundle, "message.info.no_xml_file", "Selected file is no XML file!");
        // The two pieces of text are joined with no space between the sentences.
        szInvalidUrl = LanguageLoader.GetText(TextBundle, "message.err.invalid_url", "The URL in the webservice location field is invalid." +
                                                                                      "Please correct it.");
        szEpsClientFailure = LanguageLoader.GetText(TextBundle, "message.err.eps_failed", "Sorry, the communication with the eps server failed." +
                                                                                          "You may look into the logfiles for technical details.");
        szLoginFailure = LanguageLoader.GetText(TextBundle, "message.err.eps_login", "Login failed.");
    }

    /** This method imports the XML stuff into the server.
     */
    private void ImportXML(String szXMLData)
    {
        // Every exception from building or sending the request goes to SrvComExceptionHandler, so
        // callers of this method never see a failure.
        try
        {
            // call server to import the stuff
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            
            // prepare datas
            String aszXMLContents[] = new String[1];
            // The request always carries exactly one XML string, even though XMLImExportInfo takes
            // an array.
            aszXMLContents[0] = szXMLData;
            
            XMLImExportInfo Info = new XMLImExportInfo();
            Info.setXMLContent(aszXMLContents);
            // The content type is always 0 for both the file path and the web-service path.
            Info.setXMLContentType(0);
            
            Com.ProcessXMLInfo(Info);
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }
    
            
    /** The prefs for the xml import.
     */
    private static String XML_IMPORT_PREFS = "/pritenix/webomt/xmlimport";
    
    /** Manual import of file on */
    private static String PREF_MANUAL_IMPORT = "manual_import";
    /** organisation field on */
    private static String PREF_ORGANISATION = "organisation";
    /** machine_name field on */
    private static String PREF_MACHINE_NAME = "machine_name";
    /** control_monitor field on */
    private static String PREF_CONTROL_MONITOR = "control_monitor";
    /** file_name field on */
    private static String PREF_FILE_NAME = "file_name";
    /** user_name field on */
    private static String PREF_USER_NAME = "user_name";
    /** password field on */
    private static String PREF_PASSWORD = "password";
    /** webservice_location field on */
    private static String PREF_WEBSERVICE_LOCATION = "webservice_location";
    /** webservice_button on */
    private static String PREF_WEBSERVICE_BUTTON = "webservice_start_button";
    
    /** append for the value */
    private static String PREF_VALUE = "_value";
    
    /** The xml file to import */
    private File SourceFile;

    /** The import file chooser button */
    private JButton ButtonFileChooser;
    
    /** The import button */
    private JButton ButtonImport;
    
    /** The file to import text field */
    private JTextField TextFieldImportFile;
    
    /** The "Import file" label */
    private JLabel LabelImportFile;
    
    /** A separator only for the buttons */
    private JSeparator ButtonSeparator;

    /** The "Organisation" label */    
    private JLabel OrganisationLabel;
    
    /** The organisation textfield */
    private JTextField OrganisationField;
    
    /** The "Machine ID:" label */
    private JLabel MachIdLabel;
    
    /** The "Machine ID:" field */
    private JTextField MachIdField;
    
    /** The "ControlMonitor:" label */
    private JLabel CtrlMonLabel;
    
    /** The "ControlMonitor:" field */
    private JTextField CtrlMonField;
    
    /** The "Filename:" label */
    private JLabel FilenameLabel;
    
    /** The "Filename:" field */
    private JTextField FilenameField;
    
    /** The "Username:" label */
    private JLabel UserLabel;
    
    /** The "Username:" field */
    private JTextField UserField;
    
    /** The "Password:" label */
    private JLabel PassLabel;
    
    /** The "Password:" field */
    private JTextField PassField;
    
    /** The "WebService Location:" label */
    private JLabel WsLocationLabel;
    
    /** The "WebService Location:" field */
    private JTextField WsLocationField;

    /** The "eps Webservice" button.  */
    private JButton EpsWsButton;

    private static final String AC_EPS_WS = "EPS_WS";

    /** message text for a successful manual import */
    private String szSuccessDialogMessage;

    /** info title message text */
    private String szInfoTitle;
    
    /** message for "no xml file" */
    private String szNoXMLFile;
    
    /** invalid URL warning */
    private String szInvalidUrl;
    
    /** gone wrong with the ePS service */
    private String szEpsClientFailure;
    
    /** login failed */
    private String szLoginFailure;

    /** members for access to the log file */
    private static Log Logger = LogFactory.getLog("omt");
        
    /** The resource string for the dialog language */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/xmlimexport" + "/XMLImportDialogBundle";
}
