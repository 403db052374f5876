/*
 * Swing admin panel that loads the web server's settings from several configuration files, shows
 * them for editing and writes them back. The constructor builds the widgets, applies localized
 * texts, resolves file paths for the given start type and reads the files one by one. If a
 * required file is missing or fails to read, the constructor disables the editors and shows a red
 * message naming that file. actionPerformed dispatches the Save, log-directory and zip buttons by
 * action command. Save validates port, timeout and heap size, then rewrites every file in a fixed
 * order. The ServerConfigSettings object loaded at startup is shared by loading, saving and
 * GetServerPort.
 */
package pritenix.webomt.admin;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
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

/**
 * One object handles all its own events: action events from its three buttons and change events
 * from the login check box. The action command strings at the bottom of the class are what tell
 * the buttons apart in actionPerformed.
 */
public class WebServerPanel extends JPanel implements ActionListener, ChangeListener
{
    /*
    *  Constructor
    */

    public WebServerPanel(int nStartType)
    {
        // First create the layout
        CreateWebServerPanel();
        // Init. language
        InitLanguage(Locale.getDefault());

        // Order matters here. CreateWebServerPanel must run first because InitLanguage sets texts
        // on the components it creates. InitLanguage must run before the checks below, because
        // every failure branch puts one of its message strings into InfoLabel. The start type kept
        // here later picks the web start files and the message variants.
        this.nStartType = nStartType;

        // Any exception while resolving paths is swallowed, and fields not yet assigned stay null.
        // The null checks below then fall into their "does not exist" branches. For example, if
        // the configuration directory has no grandparent, the first getParentFile() returns null
        // and the second call throws. Only FileStarterIni is left null, so the starter message
        // appears once the other files pass.
        try
        {
            File ConfigDir = Configuration.GetInstance().GetConfigDir();
            // File(parent, child) places the child under the parent even though it starts with a
            // slash, so the path stays inside the configuration directory.
            this.FileServerConfig = new File(ConfigDir, "/apps/webomt/SAR-INF/config.xml");
            this.FileWebDescriptor = new File(ConfigDir, WebDescriptorFile.WEB_INF_FILE);
            // Only START_SERVER sets both web start files, and the two standalone modes set just
            // MainJnlpFile. Any other start type leaves MainJnlpFile null, so the check below
            // takes its missing-file branch. That branch's switch has no matching case, so
            // InfoLabel becomes visible with its empty initial text.
            switch(this.nStartType)
            {
                case OmtAdmin.START_CLIENT_SERVER_STANDALONE:
                    this.MainJnlpFile = new File(ConfigDir, WebStartJnlpFile.OMT_WEB_START_FILE);
                    break;

                case OmtAdmin.START_EMAIL_CENTER_STANDALONE:
                    this.MainJnlpFile = new File(ConfigDir, WebStartJnlpFile.MAIL_WEB_START_FILE);
                    break;

                case OmtAdmin.START_SERVER:
                    this.MainJnlpFile = new File(ConfigDir, WebStartJnlpFile.OMT_WEB_START_FILE);
                    this.MailJnlpFile = new File(ConfigDir, WebStartJnlpFile.MAIL_WEB_START_FILE);
                    break;

                default:
                    break;
            }
            this.FileWrapperConfig = new File(ConfigDir, WrapperConfigFile.WRAPPER_CONFIG_FILE);
            this.FileWebomtEnvConfig = new File(ConfigDir, EnvConfigFile.WEBOMT_ENV_CONFIG_FILE);
            this.FileLog4JProp = new File(ConfigDir, Log4JPropFile.LOG4J_PROP_FILE);
            // starter.ini is looked up two directory levels above the configuration directory, not
            // inside it.
            this.FileStarterIni = new File(ConfigDir.getParentFile().getParentFile(), "starter.ini");
        }
        catch (Exception Exc)
        {}

        // The five required files are checked in a fixed order: server config, main web start
        // file, web descriptor, wrapper config, starter.ini. The first one that is missing or not
        // a regular file disables the editors and names that file. The env config and log4j files
        // are not checked here at all; they are only written on save.
        if(FileServerConfig != null && FileServerConfig.exists() && FileServerConfig.isFile())
        {
            if(MainJnlpFile != null && MainJnlpFile.exists() && MainJnlpFile.isFile())
            {
                if(FileWebDescriptor != null && FileWebDescriptor.exists() && FileWebDescriptor.isFile())
                {
                    if(FileWrapperConfig != null && FileWrapperConfig.exists() && FileWrapperConfig.isFile())
                    {
                        if(FileStarterIni != null && FileStarterIni.exists() && FileStarterIni.isFile())
                        {
                            // nCurrentState records which read step was started last, so the catch
                            // block can name the file whose read threw. Each value is set just
                            // before its step and is only used as a case label below.
                            int nCurrentState = 0;
                            try // reading
                            {
                                // read server config
                                nCurrentState = 1;
                                // ConfigSettings is kept beyond the constructor: Save changes this
                                // same object and writes it back, and GetServerPort reads its
                                // port. Fields that this panel does not edit therefore pass
                                // through a save unchanged in the object.
                                ConfigSettings = ServerConfigFile.GetConfigSettings(FileServerConfig);
                                UsernameField.setText(ConfigSettings.getUserName());
                                PasswordField.setText(ConfigSettings.getPassword());
                                // The spinners take the file values as they are; the range checks
                                // in actionPerformed run on whatever value the spinner holds at
                                // save time.
                                PortSpinner.setValue((new Integer(ConfigSettings.getPort())));
                                TimeOutSpinner.setValue((new Integer(ConfigSettings.getTimeOut())));

                                // read web descriptor
                                nCurrentState = 2;
                                // The login check box and both credential fields follow the web
                                // descriptor's authentication flag. Afterwards stateChanged keeps
                                // the fields in step with the box.
                                boolean bUseAuth = WebDescriptorFile.UseAuthentication(FileWebDescriptor);
                                UseCodeWordBox.setSelected(bUseAuth);
                                UsernameField.setEnabled(bUseAuth);
                                PasswordField.setEnabled(bUseAuth);

                                // read web start jnlp file
                                nCurrentState = 4;
                                WebStartJnlpFile.GetSettings(MainJnlpFile);

                                // read wrapper config
                                nCurrentState = 8;
                                WrapperConfigSettings WSettings = WrapperConfigFile.GetSettings(FileWrapperConfig);
                                HeapSizeSpinner.setValue(new Integer(WSettings.getHeapSize()));
                                // A null log directory leaves the field with its initial empty
                                // text. ChooseDir and ZipFiles then start from that empty path.
                                if(WSettings.getLogDir() != null)
                                    LogDirField.setText(WSettings.getLogDir());
                                // The level is shown as text among the five combo items. If the
                                // converted text is not one of them, JComboBox keeps its current
                                // selection, which is the first item added ("INFO").
                                LogLevelBox.setSelectedItem(LogConstants.LevelToText(WSettings.getLogLevel()));

                                // read starter.ini and select its host in the host box
                                nCurrentState = 22;
                                Properties Props = StarterFile.GetProperties(FileStarterIni);
                                // Selects the host entry that matches the HOST property, ignoring
                                // case. The loop does not stop at a match, so the last match wins.
                                // A missing property yields null, which equalsIgnoreCase never
                                // matches, so "localhost" stays selected as the first item added.
                                int nItemCount = HostBox.getItemCount();
                                for(int nCount = 0; nCount < nItemCount; nCount++)
                                {
                                    // The cast holds because CreateWebServerPanel adds only String
                                    // items to HostBox.
                                    String szHostItem = (String)HostBox.getItemAt(nCount);
                                    if(szHostItem != null && szHostItem.equalsIgnoreCase(Props.getProperty("HOST")))
                                    {
                                        HostBox.setSelectedIndex(nCount);
                                    }
                                }
                                nCurrentState = 50;

                            }
                            catch (Exception Exc) // wrong file(s)
                            {
                                // Any read failure disables editing and makes the red label
                                // visible with one message chosen by the step reached. Values read
                                // before the failing step stay in the disabled widgets. The
                                // exception is logged under the class name.
                                DisableAll();
                                InfoLabel.setVisible(true);
                                switch(nCurrentState)
                                {
                                    case 1:     //server config (config.xml)
                                    {
                                        InfoLabel.setText(szErrInvalidServerConfigFile);
                                        break;
                                    }

                                    case 2: //web descriptor file (web.xml)
                                    {
                                        InfoLabel.setText(szErrInvalidWebDescriptorFile);
                                        break;
                                    }

                                    case 4: // Web start (jnlp) file
                                    {
                                        // The jnlp message variant follows the start type,
                                        // matching how the constructor chose the file paths.
                                        // Variant 1 is for client/server standalone, 2 for email
                                        // center standalone, 3 for server.
                                        switch(this.nStartType)
                                        {
                                            case OmtAdmin.START_CLIENT_SERVER_STANDALONE:
                                            {
                                                InfoLabel.setText(szErrInvalidWebStartJnlpFile1);
                                                break;
                                            }

                                            case OmtAdmin.START_EMAIL_CENTER_STANDALONE:
                                            {
                                                InfoLabel.setText(szErrInvalidWebStartJnlpFile2);
                                                break;
                                            }

                                            case OmtAdmin.START_SERVER:
                                            {
                                                InfoLabel.setText(szErrInvalidWebStartJnlpFile3);
                                                break;
                                            }

                                            default:
                                                break;
                                        }
                                        break;
                                    }

                                    case 8: // wrapper config(wrapper.conf)
                                    {
                                        InfoLabel.setText(szErrInvalidWrapperConfigFile);
                                        break;
                                    }

                                    case 22: // starter.ini
                                    {
                                        InfoLabel.setText(szErrInvalidStarterFile);
                                        break;
                                    }

                                    case 50: // index.html
                                    {
                                        InfoLabel.setText(szErrInvalidClientIndexFile);
                                        break;
                                    }
                                }
                                Log.error(this.getClass().getName(), Exc);
                            }
                        }
                        else
                        {
                            // The else branches below share one pattern: disable the editors, show
                            // the label, and name the first required file that failed its
                            // existence check.
                            DisableAll();
                            InfoLabel.setVisible(true);
                            InfoLabel.setText(szErrStarterFileNotExists);
                        }
                    }
                    else
                    {
                        DisableAll();
                        InfoLabel.setVisible(true);
                        InfoLabel.setText(szErrWrapperConfigFileNotExists);
                    }
                }
                else
                {
                    DisableAll();
                    InfoLabel.setVisible(true);
                    InfoLabel.setText(szErrWebDescFileNotExists);
                }
            }
            else
            {
                // The message variant is chosen by start type, just as for invalid jnlp files. An
                // unknown start type leaves the label text empty.
                DisableAll();
                InfoLabel.setVisible(true);
                switch(this.nStartType)
                {
                    case OmtAdmin.START_CLIENT_SERVER_STANDALONE:
                    {
                        InfoLabel.setText(szErrWebStartFileNotExists1);
                        break;
                    }

                    case OmtAdmin.START_EMAIL_CENTER_STANDALONE:
                    {
                        InfoLabel.setText(szErrWebStartFileNotExists2);
                        break;
                    }

                    case OmtAdmin.START_SERVER:
                    {
                        InfoLabel.setText(szErrWebStartFileNotExists3);
                        break;
                    }

                    default:
                        break;
                }
            } // end else -> '!MainJnlpFile.exists() || !MainJnlpFile.isFile'
        }
        else
        {
            DisableAll();
            InfoLabel.setVisible(true);
            InfoLabel.setText(szErrServerConfigFileNotExists);
        }
    }
    /*
    *  Message Handlers
    */

    @Override
    public void actionPerformed(ActionEvent Evt)
    {
        // Each button's command was set in CreateWebServerPanel. Commands matching none of the
        // three constants are ignored.
        String szCommand = Evt.getActionCommand();

        // Handle save command
        if(szCommand.equals(AC_SAVE))
        {
            // bSettingsOk gathers the validation result. The port and timeout range checks run
            // only while it is still true, so at most one of the occupied, port and timeout
            // messages appears. The heap size check runs regardless and can add a second dialog.
            boolean bSettingsOk = true;
            // The casts hold because the spinner models were built from int bounds and the
            // constructor sets Integer values.
            int nTimeOut = ((Integer)TimeOutSpinner.getValue()).intValue();
            int nPort = ((Integer)PortSpinner.getValue()).intValue();

            // If this server already answers the echo call at the port, the port is held by it and
            // counts as usable. Otherwise a ServerSocket is bound and closed to see whether
            // another program holds it. For example, a port already taken by another program makes
            // the bind throw, shows szPortOccupied and blocks the save.
            boolean bServerReachableAtPort = CheckServerPort(nPort);
            if(bServerReachableAtPort == false)
            {
                try
                {
                    ServerSocket ServSock = new ServerSocket(nPort);
                    ServSock.close();
                    ServSock = null;
                }
                catch (IOException Exc)
                {
                    JOptionPane.showMessageDialog(this, szPortOccupied, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                    bSettingsOk = false;
                }
            }

            // Bounds are inclusive: MIN_PORT and MAX_PORT themselves pass.
            if((nPort < ServerConfigSettings.MIN_PORT || nPort > ServerConfigSettings.MAX_PORT) && bSettingsOk)
            {
                JOptionPane.showMessageDialog(this, szPortOutOfRange, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                bSettingsOk = false;
            }

            if((nTimeOut < ServerConfigSettings.MIN_TIME_OUT || nTimeOut > ServerConfigSettings.MAX_TIME_OUT) && bSettingsOk)
            {
                JOptionPane.showMessageDialog(this, szTimeoutOutOfRange, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                bSettingsOk = false;
            }

            // The heap size limits come from the wrapper settings class, unlike the port and
            // timeout limits, which come from the server config settings.
            int nHeapSize = ((Integer)HeapSizeSpinner.getValue()).intValue();
            if(nHeapSize < WrapperConfigSettings.MIN_HEAP_SIZE || nHeapSize > WrapperConfigSettings.MAX_HEAP_SIZE)
            {
                JOptionPane.showMessageDialog(this, szHeapSizeOutOfRange, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                bSettingsOk = false;
            }

            // Files are written in this order: server config, web descriptor, main jnlp, mail
            // jnlp, wrapper config, env config, log4j properties, starter.ini. A failure stops at
            // that step and shows szSaveFailed. Files written before that step keep their new
            // content, and nothing is rolled back.
            if(bSettingsOk)
            {
                try
                {
                    // Save is enabled only when every read in the constructor succeeded, because
                    // every failure branch calls DisableAll, so ConfigSettings is non-null here.
                    ConfigSettings.setPort(nPort);
                    ConfigSettings.setTimeOut(nTimeOut);
                    // Credentials are taken from the fields and trimmed even when the login box is
                    // unchecked. Stored credentials are therefore kept while authentication is
                    // switched off.
                    String szPwd = new String(PasswordField.getText().trim());
                    String szUserName = new String(UsernameField.getText().trim());
                    ConfigSettings.setUserName(szUserName);
                    ConfigSettings.setPassword(szPwd);
                    ServerConfigFile.SaveConfigSettings(FileServerConfig, ConfigSettings);
                    WebDescriptorFile.SetAuthentication(FileWebDescriptor, UseCodeWordBox.isSelected());

                    // HostBox is not editable, so the value is one of the entries added in
                    // CreateWebServerPanel.
                    String szHost = (String)HostBox.getSelectedItem();
                    // A fresh jnlp settings object is filled with port and host only. The
                    // change-port and change-host flags are on, and the heap-size change and
                    // process-info flags are off. The same object is written to both web start
                    // files.
                    WebStartJnlpSettings JnlpSettings = new WebStartJnlpSettings();
                    JnlpSettings.setPort(nPort);
                    JnlpSettings.setHostname(szHost);
                    JnlpSettings.setChangePort(true);
                    JnlpSettings.setChangeHost(true);
                    JnlpSettings.setChangeHeapSize(false);
                    JnlpSettings.setProcessInfo(false);
                    WebStartJnlpFile.SaveSettings(MainJnlpFile, JnlpSettings);
                    // The mail jnlp write has its own try. Any failure there, whatever the cause,
                    // is logged only at debug level and the save goes on. MailJnlpFile is null
                    // except for START_SERVER.
                    try
                    {
                        WebStartJnlpFile.SaveSettings(MailJnlpFile, JnlpSettings);
                    }
                    catch (Exception Exc)
                    {
                        if(Log != null && Log.isDebugEnabled())
                            Log.debug(Exc);
                    }

                    // A fresh wrapper settings object carries heap size, log directory and level.
                    // The same directory and level are then handed to the env config and log4j
                    // writers, so all three files get the same values.
                    WrapperConfigSettings WSettings = new WrapperConfigSettings();
                    WSettings.setHeapSize(nHeapSize);

                    // The directory is trimmed and may be empty if it was never set by the file or
                    // the chooser.
                    WSettings.setLogDir((new String(LogDirField.getText().trim())));
                    WSettings.setLogLevel(LogConstants.TextToLevel((String)LogLevelBox.getSelectedItem()));
                    WrapperConfigFile.SaveSettings(FileWrapperConfig, WSettings);

                    // Save environment configuration settings
                    EnvConfigFile.SaveSettings(FileWebomtEnvConfig,
                                               WSettings.getLogDir(),
                                               WSettings.getLogLevel());
                    Log4JPropFile.SaveSettings(FileLog4JProp,
                                               WSettings.getLogDir(),
                                               WSettings.getLogLevel());
                    // starter.ini receives the chosen host and port. This is the same HOST entry
                    // the constructor uses to preselect HostBox.
                    StarterFile.ChangeHostAndPort(FileStarterIni, szHost, nPort);
                    JOptionPane.showMessageDialog(this, szSaveOk, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
                }
                catch (Exception Exc)
                {
                    JOptionPane.showMessageDialog(this, szSaveFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
                    Log.error(this.getClass().getName(), Exc);
                }
            }
        }
        else if(szCommand.equals(AC_SELECT_LOG_DIR))
        {
            // ChooseDir returns null when the chooser is cancelled, and the field then keeps its
            // old text.
            String szDir = ChooseDir(LogDirField.getText().trim());
            if(szDir != null)
                LogDirField.setText(szDir);
        }
        else if(szCommand.equals(AC_ZIP_LOG_FILES))
        {
            ZipFiles();
        }
    }

    public int GetServerPort()
    {
        // Falls back to 80 when ConfigSettings is null, e.g. when the server config file was
        // missing or its read threw before the settings were assigned.
        return ConfigSettings != null ? ConfigSettings.getPort() : 80;
    }

    @Override
    public void stateChanged(ChangeEvent Evt)
    {
        // A check box's ChangeListener fires on every button model change, including rollover and
        // press, not just on toggling. The fields are therefore simply set to the current
        // selection each time.
        if(Evt.getSource() == UseCodeWordBox)
        {
            UsernameField.setEnabled(UseCodeWordBox.isSelected());
            PasswordField.setEnabled(UseCodeWordBox.isSelected());
        }
    }

    /*
   *  Init Language
   */

    private void InitLanguage(Locale LangLocale)
    {
        // Texts come from the LANG_RESOURCE bundle for the given locale. A missing bundle or any
        // single missing key throws MissingResourceException, and the catch then sets every label
        // and message to English. No half-localized set is left.
        setLocale(LangLocale);
        try
        {
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
            PortLabel.setText(TextBundle.getString("label.port"));
            HostLabel.setText(TextBundle.getString("label.host"));
            SaveButton.setText(TextBundle.getString("label.button.save"));
            TimeOutLabel.setText(TextBundle.getString("label.timeout"));
            UsernameLabel.setText(TextBundle.getString("label.username"));
            PasswordLabel.setText(TextBundle.getString("label.pwd"));
            UseCodeWordLabel.setText(TextBundle.getString("label.use_code_word"));
            HeapSizeLabel.setText(TextBundle.getString("label.heapsize"));

            szErrorTitle = TextBundle.getString("title.error");
            szInfoTitle = TextBundle.getString("title.info");
            szPortOccupied = TextBundle.getString("message.info.port_occupied");
            szSaveFailed = TextBundle.getString("message.error.save_failed");
            szSaveOk = TextBundle.getString("message.info.save_ok");
            szAnd = TextBundle.getString("message.info.and");
            szTimeoutOutOfRangeEnd = TextBundle.getString("message.info.timeout_outofrange_end");
            szPortOutOfRangeEnd = TextBundle.getString("message.info.port_outofrange_end");
            // The range messages are built once here from bundle text and the MIN/MAX constants as
            // "text MIN and MAX end". The checks in actionPerformed show the finished string.
            szTimeoutOutOfRange = TextBundle.getString("message.info.timeout_outofrange") +
                                  " " +
                                  ServerConfigSettings.MIN_TIME_OUT +
                                  " " +
                                  szAnd +
                                  " " +
                                  ServerConfigSettings.MAX_TIME_OUT +
                                  " " +
                                  szTimeoutOutOfRangeEnd;
            // Unlike the timeout and heap size messages, no space is inserted before the port end
            // text, so it sits directly after MAX_PORT.
            szPortOutOfRange = TextBundle.getString("message.info.port_outofrange") +
                               " " +
                               ServerConfigSettings.MIN_PORT +
                               " " +
                               szAnd +
                               " " +
                               ServerConfigSettings.MAX_PORT +
                               szPortOutOfRangeEnd;
            szHeapSizeOutOfRangeEnd = TextBundle.getString("message.info.heapsize_outofrange_end");
            szHeapSizeOutOfRange = TextBundle.getString("message.info.heapsize_outofrange") +
                                   " " +
                                   WrapperConfigSettings.MIN_HEAP_SIZE +
                                   " " +
                                   szAnd +
                                   " " +
                                   WrapperConfigSettings.MAX_HEAP_SIZE +
                                   " " +
                                   szHeapSizeOutOfRangeEnd;
            szErrInvalidServerConfigFile = TextBundle.getString("message.error.invalid_server_file");
            szErrInvalidWebStartJnlpFile1 = TextBundle.getString("message.error.invalid_webstart_file1");
            szErrInvalidWebStartJnlpFile2 = TextBundle.getString("message.error.invalid_webstart_file2");
            szErrInvalidWebStartJnlpFile3 = TextBundle.getString("message.error.invalid_webstart_file3");
            szErrWebStartFileNotExists1 = TextBundle.getString("message.error.jnlp_file_not_exists1");
            szErrWebStartFileNotExists2 = TextBundle.getString("message.error.jnlp_file_not_exists2");
            szErrWebStartFileNotExists3 = TextBundle.getString("message.error.jnlp_file_not_exists3");
            szErrInvalidWrapperConfigFile = TextBundle.getString("message.error.invalid_wrapper_file");
            szErrInvalidStarterFile = TextBundle.getString("message.error.invalid_starter_file");
            szErrInvalidClientIndexFile = TextBundle.getString("message.error.invalid_clientindex_file");
            szErrInvalidWebDescriptorFile = TextBundle.getString("message.error.invalid_webinf_file");
            szErrServerConfigFileNotExists = TextBundle.getString("message.error.file_not_exists");
            szErrWebDescFileNotExists = TextBundle.getString("message.error.file_not_exists3");
            szErrWrapperConfigFileNotExists = TextBundle.getString("message.error.file_not_exists4");
            szErrStarterFileNotExists = TextBundle.getString("message.error.file_not_exists5");
            szErrClientIndexFileNotExists = TextBundle.getString("message.error.file_not_exists6");
            szZipOk = TextBundle.getString("message.info.zip");
            szZipFailed = TextBundle.getString("message.error.zip");
            ZipButton.setText(TextBundle.getString("label.button_zip"));
            LogDirLabel.setText(TextBundle.getString("label.log_dir"));
            LogLevelLabel.setText(TextBundle.getString("label.log_level"));
            LogDirButton.setText("...");
        }
        catch (MissingResourceException Exc) // If we can't find the language files, set the texts in English
        {
            // szAnd carries its own spaces in this branch because the fallback messages are joined
            // without separators. For example, the port message reads "Port must between MIN and
            // MAX.".
            Log.error(this.getClass().getName(), Exc);
            PortLabel.setText("Port:");
            HostLabel.setText("Host:");
            SaveButton.setText("Save");
            TimeOutLabel.setText("Session timeout (min):");
            UsernameLabel.setText("Username:");
            PasswordLabel.setText("Password:");
            UseCodeWordLabel.setText("Require login for client download");
            HeapSizeLabel.setText("Heap size (MByte):");

            szErrorTitle = "Error";
            szInfoTitle = "Information";
            szPortOccupied = "Port is already occupied.";
            szSaveFailed = "Save failed!";
            szSaveOk = "Save successfull. Bevor you can use the changes, you must restart the server.";
            szAnd = " and ";
            szTimeoutOutOfRangeEnd = " minutes.";
            szPortOutOfRangeEnd = ".";
            szTimeoutOutOfRange = "Session timeout is out of range! Session timeout must between "
                                  + ServerConfigSettings.MIN_TIME_OUT + szAnd + ServerConfigSettings.MAX_TIME_OUT + szTimeoutOutOfRangeEnd;
            szPortOutOfRange = "Port is out of range! Port must between "
                               + ServerConfigSettings.MIN_PORT + szAnd + ServerConfigSettings.MAX_PORT + szPortOutOfRangeEnd;
            szHeapSizeOutOfRangeEnd = " (MByte).";
            szHeapSizeOutOfRange = "Heap size is out of range! Heap size must between "
                               + WrapperConfigSettings.MIN_HEAP_SIZE + szAnd + WrapperConfigSettings.MAX_HEAP_SIZE + szHeapSizeOutOfRangeEnd;
            szErrInvalidServerConfigFile = "Invalid server config (config.xml) file!";
            szErrInvalidWebDescriptorFile = "Invalid web descriptor (web.xml) file!";
            szErrInvalidWebStartJnlpFile1 = "Invalid web start jnlp (omt.jnlp) file!";
            szErrInvalidWebStartJnlpFile2 = "Invalid web start jnlp (mail.jnlp) file!";
            szErrInvalidWebStartJnlpFile3 = "Invalid web start jnlp (omt.jnlp/mail.jnlp) file!";
            szErrWebStartFileNotExists1 = "The web start (omt.jnlp) file does not exist!";
            szErrWebStartFileNotExists2 = "The web start (mail.jnlp) file does not exist!";
            szErrWebStartFileNotExists3 = "The web start (omt.jnlp/mail.jnlp) file does not exist!";
            szErrInvalidWrapperConfigFile = "Invalid wrapper config (wrapper.conf) file!";
            szErrInvalidStarterFile = "Invalid starter (starter.ini) file!";
            szErrInvalidClientIndexFile = "Invalid client index html (index.html) file!";
            szErrServerConfigFileNotExists = "The server config (config.xml) file does not exist!";
            szErrWebDescFileNotExists = "The web descriptor (web.xml) file does not exist!";
            szErrWrapperConfigFileNotExists = "The wrapper config (wrapper.conf) file does not exist!";
            szErrStarterFileNotExists = "The starter (starter.ini) file does not exist!";
            szErrClientIndexFileNotExists = "The client index html (index.html) file does not exist!";
            szZipOk = "Log files are zipped into file";
            szZipFailed = "Zip log files failed!";
            LogDirButton.setText("...");
            LogDirLabel.setText("Log files directory:");
            ZipButton.setText("Zip log files");
            LogLevelLabel.setText("Log level:");
        }
    }

    /*
    *  Create the MainPanel
    */

    private void CreateWebServerPanel()
    {
        // Lays out a GridBag grid of twelve rows and up to three columns: label, editor, range
        // hint or button. A single GridBagConstraints object is reused for all components.
        // GridBagLayout stores a copy when a component is registered, so later changes do not move
        // earlier components. Fields that are not reset, such as fill, carry over to the next
        // component.
        GridBagLayout MainLayout = new GridBagLayout();
        setLayout(MainLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;

        // Row 1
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
        HostLabel = new JLabel("Host:");
        HostLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Constraints are registered before add(), which passes no constraints of its own, so the
        // ones registered here stay in effect.
        MainLayout.addLayoutComponent(HostLabel, GbConstraints);
        add(HostLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        HostBox = new JComboBox();
        // Pinning the minimum size to the preferred size stops GridBagLayout from shrinking the
        // box to nothing when the panel is narrow.
        HostBox.setMinimumSize(HostBox.getPreferredSize());
        MainLayout.addLayoutComponent(HostBox, GbConstraints);
        add(HostBox);

        // "localhost" is always the first entry. The local address and host name are added if the
        // local host can be resolved, and any failure leaves only "localhost".
        HostBox.addItem("localhost");
        try
        {
            InetAddress ServerAddress = InetAddress.getLocalHost();
            HostBox.addItem(ServerAddress.getHostAddress());
            HostBox.addItem(ServerAddress.getHostName());
        }
        catch(Exception Exc) {}
        // Row 2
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
        PortLabel = new JLabel("Port:");
        PortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(PortLabel, GbConstraints);
        add(PortLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        // Spinners start at their minimum and are bounded by the settings class constants. The
        // constructor then sets the values read from the files.
        SpinnerModel SpinModelPort = new SpinnerNumberModel(ServerConfigSettings.MIN_PORT, ServerConfigSettings.MIN_PORT, ServerConfigSettings.MAX_PORT, 1);
        PortSpinner = new JSpinner(SpinModelPort);
        MainLayout.addLayoutComponent(PortSpinner, GbConstraints);
        add(PortSpinner);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Fixed hint text, not built from MIN_PORT and MAX_PORT, so it has to be edited by hand if
        // those constants change.
        JLabel info = new JLabel("80 ... 50000");
        MainLayout.addLayoutComponent(info, GbConstraints);
        add(info);

        // Row 3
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
        TimeOutLabel = new JLabel("Timeout:");
        TimeOutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(TimeOutLabel, GbConstraints);
        add(TimeOutLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        SpinnerModel SpinModelTimeOut = new SpinnerNumberModel(ServerConfigSettings.MIN_TIME_OUT, ServerConfigSettings.MIN_TIME_OUT, ServerConfigSettings.MAX_TIME_OUT, 1);
        TimeOutSpinner = new JSpinner(SpinModelTimeOut);
        MainLayout.addLayoutComponent(TimeOutSpinner, GbConstraints);
        add(TimeOutSpinner);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Fixed hint text, not built from the timeout constants.
        JLabel info2 = new JLabel("30 ... 1500");
        MainLayout.addLayoutComponent(info2, GbConstraints);
        add(info2);

        // Row 4
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        HeapSizeLabel = new JLabel("Heap size (MByte):");
        HeapSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(HeapSizeLabel, GbConstraints);
        add(HeapSizeLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        SpinnerModel SpinModelHeapSize = new SpinnerNumberModel(WrapperConfigSettings.MIN_HEAP_SIZE, WrapperConfigSettings.MIN_HEAP_SIZE, WrapperConfigSettings.MAX_HEAP_SIZE, 1);
        HeapSizeSpinner = new JSpinner(SpinModelHeapSize);
        MainLayout.addLayoutComponent(HeapSizeSpinner, GbConstraints);
        add(HeapSizeSpinner);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Fixed hint text, not built from the heap size constants.
        JLabel info3 = new JLabel("128 ... 1600");
        MainLayout.addLayoutComponent(info3, GbConstraints);
        add(info3);

        //Row 5
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        LogLevelLabel = new JLabel("Log level:");
        LogLevelLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LogLevelLabel, GbConstraints);
        add(LogLevelLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        // NONE keeps the log level combo at its preferred width. Fill is set back to BOTH in the
        // next row.
        GbConstraints.fill = GridBagConstraints.NONE;
        LogLevelBox = new JComboBox();
        // These five strings are the texts that LogConstants conversions must produce and accept
        // for the selection to round-trip between the wrapper config and the combo.
        LogLevelBox.addItem("INFO");
        LogLevelBox.addItem("DEBUG");
        LogLevelBox.addItem("WARN");
        LogLevelBox.addItem("ERROR");
        LogLevelBox.addItem("FATAL");
        MainLayout.addLayoutComponent(LogLevelBox, GbConstraints);
        add(LogLevelBox);

        //Row 6
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        LogDirLabel = new JLabel("Log files directory:");
        LogDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LogDirLabel, GbConstraints);
        add(LogDirLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        LogDirField = new JTextField(25);
        // Not editable, so the directory changes only through the chooser or the wrapper config
        // read. The white background keeps it looking like an input field despite that.
        LogDirField.setEditable(false);
        LogDirField.setBackground(Color.WHITE);
        MainLayout.addLayoutComponent(LogDirField, GbConstraints);
        add(LogDirField);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        LogDirButton = new JButton("...");
        LogDirButton.setActionCommand(AC_SELECT_LOG_DIR);
        LogDirButton.addActionListener(this);
        MainLayout.addLayoutComponent(LogDirButton, GbConstraints);
        add(LogDirButton);

        //Row 7
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // NONE keeps the zip button at its preferred size. Row 8 sets fill back to BOTH.
        GbConstraints.fill = GridBagConstraints.NONE;
        ZipButton = new JButton("Zip log files");
        ZipButton.setActionCommand(AC_ZIP_LOG_FILES);
        ZipButton.addActionListener(this);
        MainLayout.addLayoutComponent(ZipButton, GbConstraints);
        add(ZipButton);

        // Row 8
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // The check box has no text of its own; UseCodeWordLabel in the next column is its
        // caption. The change listener added here drives stateChanged.
        UseCodeWordBox = new JCheckBox("");
        UseCodeWordBox.setHorizontalAlignment(SwingConstants.RIGHT);
        UseCodeWordBox.addChangeListener(this);
        MainLayout.addLayoutComponent(UseCodeWordBox, GbConstraints);
        add(UseCodeWordBox);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        UseCodeWordLabel = new JLabel("Use code word:");
        MainLayout.addLayoutComponent(UseCodeWordLabel, GbConstraints);
        add(UseCodeWordLabel);

        // Row 9
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        UsernameLabel = new JLabel("Username:");
        UsernameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(UsernameLabel, GbConstraints);
        add(UsernameLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        UsernameField = new JTextField(20);
        UsernameField.setMinimumSize(UsernameField.getPreferredSize());
        MainLayout.addLayoutComponent(UsernameField, GbConstraints);
        add(UsernameField);

        // Row 10
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 3;
        PasswordLabel = new JLabel("Password:");
        PasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(PasswordLabel, GbConstraints);
        add(PasswordLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        PasswordField = new JPasswordField(20);
        PasswordField.setMinimumSize(PasswordField.getPreferredSize());
        MainLayout.addLayoutComponent(PasswordField, GbConstraints);
        add(PasswordField);

        // Row 11
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // The action command is what actionPerformed tests, so the order of these two calls does
        // not matter.
        SaveButton = new JButton("Save");
        SaveButton.addActionListener(this);
        SaveButton.setActionCommand(AC_SAVE);
        MainLayout.addLayoutComponent(SaveButton, GbConstraints);
        add(SaveButton);

        // Row 12
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // Hidden and empty until the constructor meets a missing or invalid file. It spans the
        // first two columns below the save button.
        InfoLabel = new JLabel("");
        InfoLabel.setForeground(Color.red);
        InfoLabel.setVisible(false);
        MainLayout.addLayoutComponent(InfoLabel, GbConstraints);
        add(InfoLabel);
    }

    /*
   *   Auxiliary methods
   */

    private void DisableAll()
    {
        // Called by every failure path in the constructor. HostBox and ZipButton are not touched.
        // Once the check box is disabled the user cannot toggle it, so stateChanged no longer
        // re-enables the credential fields.
        SaveButton.setEnabled(false);

        PortSpinner.setEnabled(false);
        TimeOutSpinner.setEnabled(false);
        UsernameField.setEnabled(false);
        PasswordField.setEnabled(false);
        UseCodeWordBox.setEnabled(false);
        HeapSizeSpinner.setEnabled(false);
        LogLevelBox.setEnabled(false);
        LogDirField.setEnabled(false);
        LogDirButton.setEnabled(false);
    }

    private boolean CheckServerPort(int nPort)
    {
        // Calls the local echo web service on the given port with a random number. It returns true
        // only if some response line contains that number. Reading stops at the first line
        // containing "AxisFault". Any IOException, such as a refused connection or an HTTP error
        // status, returns false.
        boolean bServerRunsAtPort = false;

        double dRanNum = Math.random();
        // Math.random() lies in [0, 1), so nEcho falls between 0 and Integer.MAX_VALUE - 1; e.g.
        // 0.5 gives 1073741823.
        int nEcho = (int)(dRanNum*Integer.MAX_VALUE);
        
        String szEchoURL = "http://localhost:" + nPort + "/ptcm/soap/Configuration?" +"method=echo&nEcho=" + nEcho;

        try
        {
            URL WebServiceURL = new URL(szEchoURL);
            InputStreamReader Stream = new InputStreamReader(WebServiceURL.openStream());
            BufferedReader In = new BufferedReader(Stream);
            String szInputLine;

            // stop reading as soon as an AxisFault comes back
            while ((szInputLine = In.readLine()) != null && szInputLine.indexOf("AxisFault") < 0)
            {
                // A plain substring match: a line holding the number anywhere counts, so nEcho 42
                // would also match a line containing 1425.
                if(szInputLine.indexOf("" + nEcho) >= 0)
                    bServerRunsAtPort = true;
            }

            In.close();
        }
        catch (IOException Exc)
        {}
        return bServerRunsAtPort;
    }

    private String ChooseDir(String szOldDir)
    {
        String szChoosenDir = null;
        // setDefaultLocale is static and applies to every JFileChooser created afterwards in this
        // JVM, not only this one.
        JFileChooser.setDefaultLocale(Locale.getDefault());
        // Opens at the previous directory and lets the user pick directories only. The returned
        // path is absolute.
        JFileChooser FileChooserDlg = new JFileChooser(new File(szOldDir));
        FileChooserDlg.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        int nAction = FileChooserDlg.showOpenDialog(this);
        if (nAction == JFileChooser.APPROVE_OPTION)
        {
            File SelectedPath = FileChooserDlg.getSelectedFile();
            if (SelectedPath != null)
            {
                // mkdirs creates the chosen directory if the user typed a name that does not exist
                // yet. Its result is not checked, and the path is returned either way.
                SelectedPath.mkdirs();
                szChoosenDir = SelectedPath.getAbsolutePath();
            }
        }
        return szChoosenDir;
    }

    private void ZipFiles()
    {
        try
        {
            // The archive's contents always come from the directory shown in LogDirField. The
            // chooser only picks where the archive is written, starting at that same directory.
            String szLogDir = LogDirField.getText().trim();

            // Name for zipfile
            String szFileName = "logfiles_";
            szFileName += GetDateTimeString();
            szFileName += ".zip";

            // User can choose now the destination directory
            String szDir = ChooseDir(szLogDir);
            if(szDir != null)
            {
                File ZipDir = new File(szLogDir);
                // listFiles returns null when the log directory does not exist or is not a
                // directory. The loop is then skipped and the archive gets no entries.
                File[] LogFiles = ZipDir.listFiles();
                // The listing is taken before the archive file is created, so the new archive is
                // never among the files added.
                szFileName = szDir + File.separator + szFileName;
                ZipOutputStream ZipStream = new ZipOutputStream(new FileOutputStream(szFileName));

                if(LogFiles != null)
                {
                    for(int nCount = 0; nCount < LogFiles.length; nCount++)
                    {
                        File ZipFile = LogFiles[nCount];
                        if(ZipFile != null && ZipFile.exists() && ZipFile.isFile())
                        {
                            String szTmp = ZipFile.getName();
                            // Skips files whose last four characters are ".zip" in any case, e.g.
                            // "old.ZIP". Names shorter than four characters are always added.
                            // Subdirectories are skipped by the isFile check above.
                            if(szTmp != null && szTmp.length() >= 4)
                            {
                                szTmp = szTmp.substring(szTmp.length() - 4); // extract file extansion
                                if(szTmp.equalsIgnoreCase(".zip")) // do not add old zipfiles
                                    continue;
                            }
                            // Entries use the bare file name, so the archive is flat and has no
                            // folder structure.
                            ZipEntry Entry = new ZipEntry(ZipFile.getName());
                            ZipStream.putNextEntry(Entry);
                            FileInputStream InputStream = new FileInputStream(ZipFile);
                            byte[] abyReadBuffer = new byte[InputStream.available()];
                            InputStream.read(abyReadBuffer);
                            ZipStream.write(abyReadBuffer);
                            InputStream.close();
                        }
                    }
                }
                ZipStream.close();
                // The message shows the full path of the archive just written.
                JOptionPane.showMessageDialog(this, szZipOk + ": " + szFileName, szInfoTitle, JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception Exc)
        {
            JOptionPane.showMessageDialog(this, szZipFailed, szErrorTitle, JOptionPane.ERROR_MESSAGE);
            if(Log != null)
                Log.error("Zip log files failed!", Exc);
        }
    }

    /**
     * Builds "date_time" for the zip file name. The date uses MEDIUM style in a fixed "pl" locale
     * with '-' removed, and the time uses MEDIUM style in German with ':' removed. Both locales
     * are fixed, so the name does not follow the user's locale.
     */
    private String GetDateTimeString()
    {
        String szDate = null;
        // Current date
        Date NewDate = new Date(System.currentTimeMillis());
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl", "pl"));
        String szDateString = DateInst.format(NewDate);

        // remove unnessessary '-'
        szDate = szDateString.replaceAll("-", "");

        // current time
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String szTimeString = TimeInst.format(NewDate);

        // remove unnessessary ':'
        String szTime = szTimeString.replaceAll(":", "");

        return szDate + "_" + szTime;
    }

    /*
    *  Private members
    */

    private static Logger Log = Logger.getLogger(WebServerPanel.class);
    /**
     * Set by the server config read in the constructor and reused by Save and GetServerPort. It
     * stays null if that read never assigned it.
     */
    private ServerConfigSettings ConfigSettings;
    /**
     * One of the OmtAdmin START_* values. It selects the web start files and the message variants
     * for missing or invalid jnlp files.
     */
    private int    nStartType;
    private File FileServerConfig;
    /**
     * MainJnlpFile is set for all three known start types, while MailJnlpFile is set only for
     * START_SERVER.
     */
    private File MainJnlpFile;
    private File MailJnlpFile;
    private File FileWebDescriptor;
    private File FileWrapperConfig;
    private File FileStarterIni;
    /**
     * The env config and log4j files are written on save but are never read or checked for
     * existence in this class.
     */
    private File FileWebomtEnvConfig;
    private File FileLog4JProp;

    // error messages
    private String szErrorTitle;
    /**
     * Texts set by InitLanguage from the bundle or its English fallback. The range messages
     * already contain their MIN and MAX values.
     */
    private String szInfoTitle;
    private String szPortOccupied;
    private String szSaveFailed;
    private String szSaveOk;
    private String szAnd;
    private String szTimeoutOutOfRange;
    private String szTimeoutOutOfRangeEnd;
    private String szPortOutOfRange;
    private String szPortOutOfRangeEnd;
    private String szHeapSizeOutOfRange;
    private String szHeapSizeOutOfRangeEnd;
    private String szErrServerConfigFileNotExists;
    private String szErrWebStartFileNotExists1;
    private String szErrWebStartFileNotExists2;
    private String szErrWebStartFileNotExists3;
    private String szErrInvalidWebStartJnlpFile1;
    private String szErrInvalidWebStartJnlpFile2;
    private String szErrInvalidWebStartJnlpFile3;
    private String szErrWebDescFileNotExists;
    private String szErrWrapperConfigFileNotExists;
    private String szErrStarterFileNotExists;
    private String szErrClientIndexFileNotExists;
    private String szErrInvalidServerConfigFile;
    private String szErrInvalidWebDescriptorFile;
    private String szErrInvalidWrapperConfigFile;
    private String szErrInvalidStarterFile;
    private String szErrInvalidClientIndexFile;

    private String szZipOk;
    private String szZipFailed;

    // GUI elements
    private JLabel     HostLabel;
    /**
     * Created in CreateWebServerPanel, which runs first in the constructor, before anything else
     * touches these fields.
     */
    private JComboBox HostBox;
    private JLabel     PortLabel;
    private JSpinner   PortSpinner;
    private JLabel     TimeOutLabel;
    private JSpinner   TimeOutSpinner;
    private JLabel     HeapSizeLabel;
    private JSpinner   HeapSizeSpinner;
    private JLabel     LogLevelLabel;
    private JComboBox  LogLevelBox;
    private JLabel     LogDirLabel;
    private JTextField LogDirField;
    private JButton    LogDirButton;
    private JButton    ZipButton;
    private JLabel     UsernameLabel;
    private JTextField UsernameField;
    private JLabel     PasswordLabel;
    private JPasswordField PasswordField;
    private JLabel     UseCodeWordLabel;
    private JCheckBox  UseCodeWordBox;
    private JButton    SaveButton;
    private JLabel     InfoLabel;

    /**
     * Base name handed to ResourceBundle.getBundle in InitLanguage.
     */
    private static final String LANG_RESOURCE         = "language/webomt/admin/WebServerPanelBundle";
    /**
     * Set on the buttons in CreateWebServerPanel and compared in actionPerformed. The values only
     * need to differ from one another.
     */
    private static final String AC_SAVE               = "AC SAVE";
    private static final String AC_SELECT_LOG_DIR     = "AC SELECT LOG DIR";
    private static final String AC_ZIP_LOG_FILES      = "AC ZIP LOG FILES";
}
