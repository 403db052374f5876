/*
 * Runs a Swing administration tool, with main choosing the start mode, locale, config dir and
 * log4j setup before the constructor builds a tabbed window. The first argument is a start mode,
 * the second a language and the third a config directory. Modes 1–3 are re-decided from which JNLP
 * files exist in the config dir. The window's tabs depend on the mode. When the window closes
 * after database contexts have changed, a local SOAP URL is called so the server reloads its
 * configuration.
 */
package pritenix.webomt.admin;

import com.ibatis.common.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import pritenix.webomt.config.Configuration;

/**
 * Registered both as the frame's window listener and as the tab pane's change listener, so this
 * one object handles closing and tab switches.
 */
public class OmtAdmin extends WindowAdapter implements ChangeListener {
// Constants
    public static final int START_SINGLE_USER = 0;
    /**
     * Values 0–4 are the only accepted start types; main maps any other number to
     * START_SINGLE_USER.
     */
    public static final int START_CLIENT_SERVER_STANDALONE = 1;
    public static final int START_EMAIL_CENTER_STANDALONE = 2;
    public static final int START_SERVER = 3;
    public static final int START_WEB_START_CLIENT = 4;

    private static final String LANG_RESOURCE = "language/webomt/admin/OmtAdminBundle";

    // additional members
  private JFrame MainFrame;
  private String szWebserverPanelTitle;
  private String szContextPanelTitle;
  private String szClientOptionsPanelTitle;
  private String szProxyPanelTitle;
  private String szBasicConfigPanelTitle;
    /**
     * Created only in modes 1–3; stays null otherwise, which InformServer relies on to skip the
     * server call.
     */
    private WebServerPanel ServerPanel;
    private ContextPanel   ConPanel;
    /**
     * Port read from ServerPanel when the window was built, kept so closing can first reach the
     * server on the port it was started with.
     */
    private int nOldServerPort;

  public static void main(String[] aszArgs) {
      try {

// default
          int nStartType = START_SINGLE_USER;
          // A non-numeric argument throws before assignment, leaving mode 0; an out-of-range
          // number such as "7" is reset to 0 by the default branch.
          if (aszArgs.length > 0) {
              try {
                  nStartType = new Integer(aszArgs[0]).intValue();

                  switch (nStartType) {
                      case START_SINGLE_USER:
                      case START_CLIENT_SERVER_STANDALONE:
                      case START_EMAIL_CENTER_STANDALONE:
                      case START_SERVER:
                      case START_WEB_START_CLIENT:
                          break;
                      default:
                          nStartType = START_SINGLE_USER;
                  }

              } catch (Exception Exc) {
                  Log.info("Invalid start type. " + aszArgs[0]);
              }
          }

          // Modes 0 and 4 only set the client-mode system property; for 1, 2 and 3 the given
          // number is ignored and the mode is derived from the config files below, e.g. argument
          // "3" with only the OMT JNLP present becomes mode 1.
          switch(nStartType) {
              case START_SINGLE_USER:
                  System.setProperty("pritenix.webomt.client.mode","standalone");
                  break;

              case START_WEB_START_CLIENT:
                  System.setProperty("pritenix.webomt.client.mode","webstart");
                  break;

              default:
                // -- look at config files (in the config dir given as third argument, if any)
                  if (aszArgs.length > 2) {
                      // The config dir must be set before the JNLP files are looked up, or they
                      // would be searched in the default directory.
                      Configuration.GetInstance().SetConfigDir(aszArgs[2]);
                  }

                  File Config = Configuration.GetInstance().GetConfigDir();

                  // A missing file is turned into null so the mode choice below only has to test
                  // for null.
                  File OMTJnlp = new File(Config, WebStartJnlpFile.OMT_WEB_START_FILE);
                  if (OMTJnlp != null) {
                      if (!OMTJnlp.exists()) {
                          OMTJnlp = null;
                      }
                  }

                  File MailJnlp = new File(Config, WebStartJnlpFile.MAIL_WEB_START_FILE);
                  if (MailJnlp != null) {
                      if (!MailJnlp.exists()) {
                          MailJnlp = null;
                      }
                  }

                  // -- choose mode
                  if (OMTJnlp == null) {
                        // email center only
                        nStartType = START_EMAIL_CENTER_STANDALONE;
                  } else {
                      // No OMT JNLP gives mode 2; OMT JNLP without mail JNLP gives mode 1; both
                      // present give mode 3.
                      if (MailJnlp == null) {
                          // client-server standalone mode
                          nStartType = START_CLIENT_SERVER_STANDALONE;
                      } else {
                          // run as server
                          nStartType = START_SERVER;
                      }
                  }
          }

          // ---- get the language
          String szLocale = Locale.getDefault().getLanguage();
          if (aszArgs.length > 1) {
              szLocale = aszArgs[1];
          }

          try {
              // Language and country both come from the same string, e.g. "de" gives de_DE.
              Locale UserLocale = new Locale(szLocale, szLocale);
              Locale.setDefault(UserLocale);
          } catch (Exception Exc) {
              // Ignore here and use default Locale.
          }

          // ---- Check for another config dir
          if (aszArgs.length > 2) {
              // Repeated here so modes 0 and 4, which skipped the branch above, also use the given
              // config dir for logging and panels.
              Configuration.GetInstance().SetConfigDir(aszArgs[2]);
          }

          // ---- Init log.
          String szConfigDir = Configuration.GetInstance().GetConfigDir().getAbsolutePath();
          // Default log file lives in the config dir's logs folder, unless the wrapper settings
          // below name an existing directory.
          String szPath = szConfigDir + File.separator + "logs" + "/omt-admin.log";
          // if there is a wrapper.ini -> maybe it contains informations about the paths,
          // override the path then
          String szLogLevel = "INFO";
          try {
            // Any failure reading the wrapper config, or an invalid level, leaves the default path
            // and INFO level in place.
            File FileWrapperConfig = new File(Configuration.GetInstance().GetConfigDir(),
                                              WrapperConfigFile.WRAPPER_CONFIG_FILE);
              WrapperConfigSettings WSettings = WrapperConfigFile.GetSettings(
                  FileWrapperConfig);
              // test directory
              File LogDir = new File(WSettings.getLogDir());
              if (LogDir.isDirectory() && LogDir.exists()) {
                  szPath = LogDir.getAbsolutePath() + File.separator + "omt-admin.log";
              }
              // set log level
              szLogLevel = LogConstants.LevelToText(WSettings.getLogLevel());
          } catch (Exception Exc) {
              // use default.
          }

          try { // set the log file name for this jvm.
              Properties Props = Resources.getResourceAsProperties(
                  "conf/log4j.properties");
              // Redirects the file appender of the bundled log4j properties to the path chosen
              // above.
              Props.setProperty("log4j.appender.MeinDaRoFiAppender.file", szPath);
          // check the rootlogger property - only log level must be changed - NOT the additional appender
              String szRootLogger = (String) Props.get("log4j.rootLogger");
              // Only the level before the first comma is replaced; the substring keeps the comma,
              // e.g. rootLogger "DEBUG, A1, A2" with level INFO becomes "INFO, A1, A2". Without a
              // comma the result is just the level. A missing rootLogger throws and is only
              // printed, leaving log4j unconfigured.
              int nIndex = szRootLogger.indexOf(",");
              String szOldLogLevel = "";
              if (nIndex > -1) {
                  szOldLogLevel = szRootLogger.substring(szRootLogger.indexOf(","));
              }

              Props.setProperty("log4j.rootLogger", szLogLevel + szOldLogLevel);

              PropertyConfigurator.configure(Props);
          } catch (Exception Exc) {
              Exc.printStackTrace();
          }

          Log.debug("Admin tool started for: ");

          new OmtAdmin(nStartType);
      } catch (Exception Exc) {
          Log.error(OmtAdmin.class.getName(), Exc);
      }
  }

  /**
   * the change listener
   */
  public void stateChanged(ChangeEvent Evt) {
      // Each time the Databases tab is selected, its panel re-checks the DAO config file.
      if (Evt.getSource() instanceof JTabbedPane) {
          JTabbedPane Pane  = (JTabbedPane)Evt.getSource();
          Component SelectedComponent = Pane.getSelectedComponent();

          if (SelectedComponent instanceof ContextPanel) {
              ContextPanel Panel = (ContextPanel)SelectedComponent;
              Panel.CheckDaoConfigFile();
          }
      }
  }

  /**
   * Window is closing, now tell the server (if no contexts changed - no info)
   */
  public void windowClosing(WindowEvent Evt) {
      // InformServer returns true when nothing changed or ServerPanel is null, so the retry with
      // the panel's current port only runs after a failed call on the original port.
      if (!InformServer(nOldServerPort)) { // maybe the server port has changed
          InformServer(ServerPanel.GetServerPort());
      }
  }

//
// Implementation
//
/**
 * C'tor
 */
 public OmtAdmin(int nStartType) {
     try {

   // With EXIT_ON_CLOSE, window listeners such as windowClosing run before the frame's default
   // close handling exits the JVM.
   MainFrame = new JFrame();
   MainFrame.addWindowListener(this);
   MainFrame.setResizable(true);
   MainFrame.setTitle("OMT administration");
   MainFrame.setBounds(100, 100, 700, 480);
   MainFrame.setDefaultCloseOperation(javax.swing.WindowConstants.
       EXIT_ON_CLOSE);
   MainFrame.getContentPane().setLayout(new BorderLayout());

        // Must follow frame creation, since it sets the frame title, and precede the tabs, since
        // it fills the tab titles.
        InitLanguage(Locale.getDefault());

       JTabbedPane Pane = new JTabbedPane();

       // Server tab for modes 1–3; Databases tab for every mode but 4; client options and proxy
       // tabs always; basic settings for modes 1–3.
       switch(nStartType) {
           case START_CLIENT_SERVER_STANDALONE:
           case START_EMAIL_CENTER_STANDALONE:
           case START_SERVER:
               ServerPanel = new WebServerPanel(nStartType);
               // for later informing the server
               nOldServerPort = ServerPanel.GetServerPort();
               Pane.addTab(szWebserverPanelTitle, ServerPanel);
               break;
           default:
               break;
       }

       switch(nStartType) {
           case START_WEB_START_CLIENT:
               // no database contexts for web start clients
               break;
           default:
               ConPanel = new ContextPanel(MainFrame, nStartType);
               Pane.addTab(szContextPanelTitle, ConPanel);
       }
       Pane.addTab(szClientOptionsPanelTitle, new ClientOptionsPanel(MainFrame, nStartType));
       Pane.addTab(szProxyPanelTitle, new ProxyPanel(nStartType));

       switch(nStartType) {
           case START_CLIENT_SERVER_STANDALONE:
           case START_EMAIL_CENTER_STANDALONE:
           case START_SERVER:
               // only for standalone and server modes
               BasicConfigPanel BasicConfigPanel = new BasicConfigPanel(nStartType);
               Pane.addTab(szBasicConfigPanelTitle, BasicConfigPanel);
               break;
           default:
       }

   MainFrame.getContentPane().add(Pane);
   MainFrame.pack();

   // Registered only after all tabs exist, so building the pane doesn't route events through
   // stateChanged.
   Pane.addChangeListener(this);
   MainFrame.setVisible(true);
     } catch (Exception Exc) {
         Log.error(getClass().getName(), Exc);
     }
 }

    /**
     * Init the language for all components
     */
    private void InitLanguage(Locale LangLocale) {
        try {
            // A missing bundle or any missing key jumps to the English fallback for all titles at
            // once.
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);

            MainFrame.setTitle (TextBundle.getString("title"));
      szWebserverPanelTitle  = TextBundle.getString("title.webserver.panel");
      szContextPanelTitle  = TextBundle.getString("title.context.panel");
      szClientOptionsPanelTitle  = TextBundle.getString("title.clientoptions.panel");
      szProxyPanelTitle  = TextBundle.getString("title.proxy.panel");
      szBasicConfigPanelTitle  = TextBundle.getString("title.basicconfig.panel");
        } catch (MissingResourceException Exc) {
            Log.error(ProxyPanel.class.getSimpleName(), Exc);

            MainFrame.setTitle("OMNITREND Web administration");
      szWebserverPanelTitle  =     "Webserver";
      szContextPanelTitle  =       "Databases";
      szClientOptionsPanelTitle  = "Client options";
      szProxyPanelTitle  =         "Proxy";
      szBasicConfigPanelTitle  =   "Basic settings";
        }
    } // InitLanguage(...)

   // save logger
   private static Logger Log = Logger.getLogger(OmtAdmin.class);

    /**
     * Tells the server to reload its configuration after database context changes
     */
    private boolean InformServer(int nServerPort) {
        // True means either nothing needed reporting or the server accepted the call; only an
        // error sets false.
        boolean bInformed = true;

        if ((ConPanel != null) && (ConPanel.ContextsChanged()) &&
            (ServerPanel != null)) {
            String szURL = "http://localhost:" + nServerPort +
                "/ptcm/soap/Configuration?method=configure";

            try {
                URL WebServiceURL = new URL(szURL);

                InputStreamReader Stream = new InputStreamReader(WebServiceURL.openStream());
                BufferedReader In = new BufferedReader(Stream);

                String szInputLine;

                // Lines are joined without separators; the whole reply is scanned because a SOAP
                // fault may appear on any line.
                String szAll = "";
                while ( (szInputLine = In.readLine()) != null)
                {
                    szAll += szInputLine;
                }

                In.close();

                // A reply mentioning AxisFault is turned into an exception so it is handled like a
                // connection failure and yields false.
                if (szAll.indexOf("AxisFault") >= 0) {
                    throw new IllegalStateException("Server couldn't informed for database changes -> " +
                                                    szAll);
                }
            } catch (Exception Exc) {
                if (Log != null) {
                    Log.error(Exc);
                }
                bInformed = false;
            }
        }

        return bInformed;
    } // InformServer()
}
