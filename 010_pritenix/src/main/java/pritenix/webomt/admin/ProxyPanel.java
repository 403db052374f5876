/*
 * Provides a Swing panel for editing proxy settings (address, port, user, password, exception list
 * and an enabled flag) and writes them to one of three stores, chosen by the start type passed to
 * the constructor. The stores are single-user StartPreferences values, the Web Start proxy
 * Properties from StartPreferences, or a server config file read and written through
 * ServerConfigFile. The constructor builds the widgets, loads localized texts and then fills the
 * fields from the chosen store. actionPerformed writes the fields back to that same store. PwdTool
 * decrypts the password on load and encrypts it before every save.
 */
package pritenix.webomt.admin;

import extra.crypto.PwdTool;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.log.CommonsAdapter;

/**
 * The panel is its own listener. CreateProxyPanel registers it on the enabled checkbox for change
 * events and on the save button for action events.
 */
public class ProxyPanel
  extends JPanel
  implements ActionListener, ChangeListener
{

  /**
   * The order of steps matters. CreateProxyPanel must run first because every later step writes
   * into its widgets. InitLanguage must run before InitServerConfig, which shows the file error
   * texts that InitLanguage sets. Any start type other than the two client cases falls through to
   * the server config file.
   */
  public ProxyPanel(int nStartType)
  {
    this.nStartType = nStartType;
    
    CreateProxyPanel();
    InitLanguage(Locale.getDefault());
    
    switch (this.nStartType)
    {
    case OmtAdmin.START_SINGLE_USER:
      StartPreferences prefs = new StartPreferences(
          new CommonsAdapter(Log));
      // The port is stored as text and converted below. A null or non-numeric value such as ""
      // throws NumberFormatException, which is logged at debug level, and the spinner keeps its
      // initial 0. "8080" becomes 8080.
      String szProxyPort = prefs.getProxyPort();
      ProxyAddressField.setText(prefs.getProxyHost());
      UsernameField.setText(prefs.getProxyUsername());
      PasswordField.setText(PwdTool.DecryptPassword(prefs
          .getProxyPassword()));
      // setSelected fires stateChanged whenever the value actually changes. Loading false
      // therefore disables the fields right away.
      ProxyEnabledBox.setSelected(prefs.isProxyServerUsed());
      
      try
      {
        ProxyPortSpinner.setValue(new Integer(szProxyPort));
      }
      catch (Exception Exc)
      {
        Log.debug("ProxyPanel", Exc);
      }
      
      // The exception list has no single-user preference. This row is hidden, and its text is read
      // on save but not stored for this start type.
      ProxyExceptionsLabel.setVisible(false);
      ProxyExceptionsField.setVisible(false);
      break;
      
    case OmtAdmin.START_WEB_START_CLIENT:
      prefs = new StartPreferences(new CommonsAdapter(Log));
      // Properties keys are host, exc, user, pwd, use and port.
      Properties Props = prefs.getWebStartProxySettings();
      
      ProxyAddressField.setText(Props.getProperty("host"));
      ProxyExceptionsField.setText(Props.getProperty("exc"));
      UsernameField.setText(Props.getProperty("user"));
      PasswordField.setText(PwdTool.DecryptPassword(Props
          .getProperty("pwd")));
      // A missing "use" key counts as enabled. Only "0", in any case, unchecks the box, so "no" or
      // "false" still mean enabled.
      String szUsed = Props.getProperty("use", "1");
      ProxyEnabledBox.setSelected(!szUsed.equalsIgnoreCase("0"));
      
      try
      {
        ProxyPortSpinner.setValue(new Integer(Props
            .getProperty("port")));
      }
      catch (Exception Exc)
      {
        Log.debug("ProxyPanel", Exc);
      }
      ;
      break;
      
    default:
      InitServerConfig();
    }
  }

  /**
   * Button models fire change events for arm, press and rollover as well as selection, so this
   * runs often. It only copies the current selection into the editable state. The checkbox itself
   * and the save button stay enabled, so the user can always switch the proxy back on.
   */
  public void stateChanged(ChangeEvent Evt)
  {
    if (Evt.getSource() instanceof JCheckBox)
    {
      if (Evt.getSource() == ProxyEnabledBox)
      {
        boolean bSelected = ProxyEnabledBox.isSelected();
        ProxyPortSpinner.setEnabled(bSelected);
        ProxyAddressField.setEnabled(bSelected);
        ProxyExceptionsField.setEnabled(bSelected);
        UsernameField.setEnabled(bSelected);
        PasswordField.setEnabled(bSelected);
      }
    }
  }

  /**
   * The literal compared here equals AC_SAVE, the command set on the save button.
   */
  public void actionPerformed(ActionEvent Evt)
  {
    String szCommand = Evt.getActionCommand();
    
    if (szCommand.equals("AC SAVE"))
    {
      try
      {
        // The cast holds because the spinner model was built from int arguments and so keeps
        // Integer values.
        int nProxyPort = ((Integer) ProxyPortSpinner.getValue())
            .intValue();
        String szProxyAddress = ProxyAddressField.getText().trim();
        String szUsername = UsernameField.getText().trim();
        String szPassword = new String(PasswordField.getPassword());
        // Encryption happens before the branch, so all three stores receive the encrypted
        // password.
        szPassword = PwdTool.EncryptPassword(szPassword);
        String szExc = ProxyExceptionsField.getText().trim();
        
        switch (nStartType)
        {
        case OmtAdmin.START_SINGLE_USER:
          StartPreferences prefs = new StartPreferences(
              new CommonsAdapter(Log));
          
          prefs.setProxyHost(szProxyAddress);
          prefs.setProxyUsername(szUsername);
          prefs.setProxyPassword(szPassword);
          prefs.setProxyPort(nProxyPort);
          prefs.setProxyServerUsed(ProxyEnabledBox.isSelected());
          break;
          
        case OmtAdmin.START_WEB_START_CLIENT:
          prefs = new StartPreferences(new CommonsAdapter(Log));
          prefs.setWebStartProxySettings(szProxyAddress,
              szUsername, szPassword, nProxyPort, szExc,
              ProxyEnabledBox.isSelected());
          break;
          
        // ConfigSettings is non-null here. Every path in InitServerConfig that leaves it unloaded
        // also disables the save button through DisableAll.
        default:
          ConfigSettings.setProxyAddress(szProxyAddress);
          ConfigSettings.setProxyUsername(szUsername);
          ConfigSettings.setProxyPassword(szPassword);
          ConfigSettings.setProxyPort(nProxyPort);
          ConfigSettings.setProxyExceptions(szExc);
          ConfigSettings.setProxyServerEnabled(ProxyEnabledBox
              .isSelected());
          
          ServerConfigFile.SaveConfigSettings(FileServerConfig,
              ConfigSettings);
        }
        
        // The restart notice appears only if every step above succeeded. Any exception instead
        // shows the save-failed dialog and is logged.
        JOptionPane.showMessageDialog(this, szRestartInfo,
            szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception Exc)
      {
        JOptionPane.showMessageDialog(this, szSaveFailed,
            szErrorTitle, JOptionPane.ERROR_MESSAGE);
        Log.error("ProxyPanel", Exc);
      };
    }
  }

  /**
   * getBundle throws MissingResourceException when no bundle exists for the base name, and
   * getString throws it for a missing key. In either case the catch overwrites every label and
   * message with the English defaults. Labels set before a missing key are therefore replaced as
   * well.
   */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);
    
    try
    {
      ResourceBundle TextBundle = ResourceBundle.getBundle(
          LANG_RESOURCE, LangLocale);
      
      ProxyPortLabel.setText(TextBundle
          .getString("label.proxy_port"));
      SaveButton.setText(TextBundle.getString("label.button.save"));
      ProxyAddressLabel.setText(TextBundle
          .getString("label.proxy_address"));
      ProxyExceptionsLabel.setText(TextBundle
          .getString("label.proxy_exceptions"));
      UsernameLabel
          .setText(TextBundle.getString("label.proxy_user"));
      PasswordLabel.setText(TextBundle.getString("label.proxy_pwd"));
      ProxyEnabledBox.setText(TextBundle
          .getString("label.proxy_enabled"));
      
      szErrorTitle = TextBundle.getString("title.error");
      szInfoTitle = TextBundle.getString("title.info");
      szSaveFailed = TextBundle.getString("message.error.save_failed");
      
      szErrInvalidServerConfigFile = TextBundle
          .getString("message.error.invalid_server_file");
      szErrServerConfigFileNotExists = TextBundle
          .getString("message.error.file_not_exists");
      
      // Both client start types get the "restart2" text. The server config mode gets "restart".
      switch (nStartType)
      {
      case OmtAdmin.START_SINGLE_USER:
      case OmtAdmin.START_WEB_START_CLIENT:
        szRestartInfo = TextBundle
            .getString("message.info.restart2");
        break;
        
      default:
        szRestartInfo = TextBundle
            .getString("message.info.restart");
      }
    }
    catch (MissingResourceException Exc)
    {
      Log.error("ProxyPanel", Exc);
      
      SaveButton.setText("Save");
      ProxyPortLabel.setText("Port:");
      ProxyAddressLabel.setText("Address:");
      ProxyExceptionsLabel.setText("Exceptions:");
      UsernameLabel.setText("Username:");
      PasswordLabel.setText("Password:");
      ProxyEnabledBox.setText("Proxy enabled");
      
      szErrorTitle = "Error";
      szInfoTitle = "Information";
      szSaveFailed = "Save failed!";
      
      szErrInvalidServerConfigFile = "Invalid server config (config.xml) file!";
      szErrServerConfigFileNotExists = "The server config (config.xml) file does not exist!";
      
      switch (nStartType)
      {
      case OmtAdmin.START_SINGLE_USER:
      case OmtAdmin.START_WEB_START_CLIENT:
        szRestartInfo = "Bevor you can use the changes, you must restart the WebReport application.";
        break;
        
      default:
        szRestartInfo = "Bevor you can use the changes, you must restart the server.";
      }
    }
  }

  /**
   * Server mode only. It resolves the config file, disables the panel with a message if the file
   * is unusable, and otherwise copies the file's proxy values into the fields. On success
   * ConfigSettings holds the loaded settings for later saving.
   */
  private void InitServerConfig()
  {
    // detect config file
    try
    {
      // Any exception while resolving the path leaves FileServerConfig null, and the check below
      // treats that as a missing file.
      File ConfigDir = Configuration.GetInstance().GetConfigDir();
      FileServerConfig = new File(ConfigDir,
          "/apps/webomt/SAR-INF/config.xml");
    }
    catch (Exception Exc)
    {
    }
    ;
    
    // A directory at the path fails isFile and is reported the same way as a missing file. The
    // early return leaves ConfigSettings null.
    if ((FileServerConfig == null)
        || (FileServerConfig.exists() == false)
        || (FileServerConfig.isFile() == false))
    {
      DisableAll();
      InfoLabel.setVisible(true);
      InfoLabel.setText(szErrServerConfigFileNotExists);
      
      Log.error(szErrServerConfigFileNotExists);
      return;
    }
    
    // The state is set to 1 before any call in the try block, so every exception reaching the
    // catch shows the invalid-file message.
    int nCurrentState = 0;
    try
    {
      nCurrentState = 1;
      ConfigSettings = ServerConfigFile
          .GetConfigSettings(FileServerConfig);
      ConfigSettings.setProcessProxySettings(true);
      
      ProxyAddressField.setText(ConfigSettings.getProxyAddress());
      UsernameField.setText(ConfigSettings.getProxyUsername());
      PasswordField.setText(PwdTool.DecryptPassword(ConfigSettings
          .getProxyPassword()));
      ProxyExceptionsField
          .setText(ConfigSettings.getProxyExceptions());
      ProxyPortSpinner.setValue(new Integer(ConfigSettings
          .getProxyPort()));
      ProxyEnabledBox.setSelected(ConfigSettings
          .isProxyServerEnabled());
    }
    catch (Exception Exc)
    {
      // Fields filled before the failure keep their values but are disabled.
      DisableAll();
      InfoLabel.setVisible(true);
      
      switch (nCurrentState)
      {
      case 1:
        InfoLabel.setText(szErrInvalidServerConfigFile);
        break;
      }
      ;
      
      Log.error("ProxyPanel", Exc);
    }
  }

  /**
   * Lays out a two-column GridBagLayout. Labels sit right-aligned in column 0 with a 12-pixel left
   * inset, and inputs sit in column 1 with a 12-pixel right inset. One constraints object is
   * reused, so each cell resets every value it depends on. fill BOTH and anchor WEST stay the same
   * for all cells.
   */
  private void CreateProxyPanel()
  {
    GridBagLayout MainLayout = new GridBagLayout();
    setLayout(MainLayout);
    
    GridBagConstraints GbConstraints = new GridBagConstraints();
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.anchor = GridBagConstraints.WEST;
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    
    GbConstraints.insets.right = 3;
    ProxyAddressLabel = new JLabel("Address:");
    ProxyAddressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(ProxyAddressLabel, GbConstraints);
    add(ProxyAddressLabel);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    
    ProxyAddressField = new JTextField(20);
    // Setting the minimum size to the preferred size keeps the field at its 20-column width.
    // GridBagLayout falls back to minimum sizes when the panel is too small.
    ProxyAddressField.setMinimumSize(ProxyAddressField
        .getPreferredSize());
    MainLayout.addLayoutComponent(ProxyAddressField, GbConstraints);
    add(ProxyAddressField);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    
    GbConstraints.insets.right = 3;
    UsernameLabel = new JLabel("Username:");
    UsernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(UsernameLabel, GbConstraints);
    add(UsernameLabel);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    
    UsernameField = new JTextField(20);
    UsernameField
        .setMinimumSize(UsernameField.getPreferredSize());
    MainLayout.addLayoutComponent(UsernameField, GbConstraints);
    add(UsernameField);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 3;
    
    GbConstraints.insets.right = 3;
    PasswordLabel = new JLabel("Password:");
    PasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(PasswordLabel, GbConstraints);
    add(PasswordLabel);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    
    PasswordField = new JPasswordField(20);
    PasswordField
        .setMinimumSize(PasswordField.getPreferredSize());
    MainLayout.addLayoutComponent(PasswordField, GbConstraints);
    add(PasswordField);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    
    ProxyPortLabel = new JLabel("Port:");
    ProxyPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(ProxyPortLabel, GbConstraints);
    add(ProxyPortLabel);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    
    // The range is 0 to Integer.MAX_VALUE with step 1 and start value 0. Values above 65535 are
    // not rejected here.
    SpinnerModel SpinModelPort = new SpinnerNumberModel(0, 0,
        Integer.MAX_VALUE, 1);
    ProxyPortSpinner = new JSpinner(SpinModelPort);
    MainLayout.addLayoutComponent(ProxyPortSpinner, GbConstraints);
    add(ProxyPortSpinner);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 3;
    
    ProxyExceptionsLabel = new JLabel("Exceptions:");
    ProxyExceptionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    MainLayout.addLayoutComponent(ProxyExceptionsLabel,
        GbConstraints);
    add(ProxyExceptionsLabel);
    
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    // This is the only cell with weightx 1.0. Column 1 therefore takes all extra horizontal space,
    // and every field in that column widens with it.
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 3;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    
    ProxyExceptionsField = new JTextField(20);
    ProxyExceptionsField.setMinimumSize(ProxyExceptionsField
        .getPreferredSize());
    MainLayout.addLayoutComponent(ProxyExceptionsField,
        GbConstraints);
    add(ProxyExceptionsField);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 9;
    GbConstraints.insets.right = 12;
    
    ProxyEnabledBox = new JCheckBox("Proxy enabled");
    // The box starts selected, matching the enabled state of the fields. The listener is added
    // only after all the fields it toggles exist, so stateChanged never sees a null field.
    ProxyEnabledBox.setSelected(true);
    ProxyEnabledBox.addChangeListener(this);
    MainLayout.addLayoutComponent(ProxyEnabledBox, GbConstraints);
    add(ProxyEnabledBox);
    
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;

    SaveButton = new JButton("Save");
    SaveButton.addActionListener(this);
    SaveButton.setActionCommand(AC_SAVE);
    MainLayout.addLayoutComponent(SaveButton, GbConstraints);
    add(SaveButton);
    
    GbConstraints.gridx = 0;
    // GridBagLayout gives empty rows no height, so row 10 just places the info label directly
    // below the save button.
    GbConstraints.gridy = 10;
    GbConstraints.gridwidth = 2;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    
    // The label is hidden until InitServerConfig reports a problem.
    InfoLabel = new JLabel("");
    InfoLabel.setForeground(Color.red);
    InfoLabel.setVisible(false);
    MainLayout.addLayoutComponent(InfoLabel, GbConstraints);
    add(InfoLabel);
  }

  /**
   * Unlike stateChanged, this also disables the checkbox and the save button, so a panel whose
   * config could not be loaded cannot be edited or saved. The labels stay enabled.
   */
  private void DisableAll()
  {
    SaveButton.setEnabled(false);
    ProxyPortSpinner.setEnabled(false);
    ProxyAddressField.setEnabled(false);
    ProxyExceptionsField.setEnabled(false);
    ProxyEnabledBox.setEnabled(false);
    
    UsernameField.setEnabled(false);
    PasswordField.setEnabled(false);
  }

  /**
   * Set only in server mode, and stays null if the config directory cannot be resolved.
   */
  private File FileServerConfig;
  
  /**
   * Chooses the store used both by the constructor when loading and by actionPerformed when
   * saving.
   */
  private int nStartType;
  /**
   * Loaded by InitServerConfig and written back by the default branch of actionPerformed.
   */
  private ServerConfigSettings ConfigSettings;
  
  /**
   * The dialog titles and messages are filled by InitLanguage, from the bundle or from the English
   * fallbacks.
   */
  private String szErrorTitle;
  private String szInfoTitle;
  private String szSaveFailed;
  private String szRestartInfo;
  
  private String szErrServerConfigFileNotExists;
  private String szErrInvalidServerConfigFile;

  private JLabel ProxyPortLabel;
  private JSpinner ProxyPortSpinner;
  
  private JLabel ProxyAddressLabel;
  private JTextField ProxyAddressField;
  
  private JLabel UsernameLabel;
  private JTextField UsernameField;
  
  private JLabel PasswordLabel;
  private JPasswordField PasswordField;
  
  private JLabel ProxyExceptionsLabel;
  private JTextField ProxyExceptionsField;
  
  private JCheckBox ProxyEnabledBox;
  
  private JButton SaveButton;
  private JLabel InfoLabel;
  
  private static Logger Log = Logger.getLogger(ProxyPanel.class);
  private static final String AC_SAVE = "AC SAVE";
  /**
   * Base name passed to ResourceBundle.getBundle together with the default locale.
   */
  private static final String LANG_RESOURCE = 
    "language/webomt/admin/WebServerPanelBundle";
}
