/*
 * Starts the desktop client. It configures logging and server communication from a classpath XML
 * file and the command line, picks the UI language, and may set proxy system properties. It then
 * logs in automatically or through a login dialog that repeats until it succeeds, and shows the
 * main frame. The constructor runs Init, InitLanguage, the proxy setup and Startup in that order.
 * Init must come first because it builds the splash screen that InitLanguage repacks, assigns
 * MainLogger and sets the client mode property that later steps read. Update handles remote
 * controller events, and locale changes re-run InitLanguage to reload the message strings.
 */
package pritenix.webomt.client;

import extra.crypto.PwdTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ColorUIResource;

import org.apache.avalon.excalibur.cli.CLArgsParser;
import org.apache.avalon.excalibur.cli.CLOption;
import org.apache.avalon.excalibur.cli.CLOptionDescriptor;
import org.apache.avalon.excalibur.cli.CLUtil;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import pritenix.event.Event;
import pritenix.event.InsertPublisher;
import pritenix.event.Subscriber;
import pritenix.tools.date.TimeDateFormator;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.event.RemoteChangeControllerEvent;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.WebOmtLoginDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.releaseinfo.WebOMTClientVersion;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

/**
 * Application entry object; it subscribes to REMOTE_CHANGE_CONTROLLER_EVENT in Init and registers
 * itself as a locale listener in the constructor.
 */
public class Main implements Subscriber, InsertPublisher, LocaleListener {
    /**
     * Shared logger, null until Init obtains it after the log configuration is built, which is why
     * every earlier use checks for null.
     */
    public static Log MainLogger = null;
    /**
     * Set only by InitializeSrvCom when a DAO communication config exists; read through
     * isStandalone.
     */
    private static boolean bStandAlone;
    /**
     * Main application frame, created lazily in StartGUI and reset to null after an administrator
     * logout so the next StartGUI builds a new one.
     */
    private ControlFrame MainFrame;
    /**
     * Splash window built once in InitSplashScreen, recentred by InitLanguage and shown only
     * around interactive logins.
     */
    private JWindow SplashScreen;
    /**
     * Current login dialog, kept in a field so HandleLoginException can parent its error box on
     * it; null outside StartLoginDialog.
     */
    private WebOmtLoginDialog LoginDialog;

    /**
     * The Main constructor does all the work, so main returns once startup is done; fatal errors
     * end the JVM inside the constructor.
     */
    public static void main(String[] aszArgs) {
        new Main(aszArgs);
    }

    /**
     * Constructor
     */
    public Main(String[] aszArgs) {
        // Any Throwable from the steps below reaches the fatal handler at the end, which shows a
        // dialog and exits with status 1.
        try {
            Init(aszArgs);

            // One preferences object is read for the locale, the Web Start proxy settings and the
            // automatic login choice in Startup.
            StartPreferences startPrefs = new StartPreferences(MainLogger);

            // The locale stored for the last user becomes the JVM default; if any lookup fails the
            // default locale stays as it was.
            try {
                String szLastUser = startPrefs.getLastUser();
                String szLocale = startPrefs.getLocale(szLastUser, null);
                Locale UserLocale = LocaleControl.createVariantSafeLocale(szLocale);
                // Setting the JVM default here lets the finally block load texts for the user's
                // language without passing the locale on.
                Locale.setDefault(UserLocale);
                HelpSupport model = new HelpSupport(UserLocale);
            }
            catch (Exception Exc) {
                /* do nothing, it is ok to start with default locale */
            }
            finally {
                // This runs on success or failure, so the message strings are always filled before
                // Startup can show a dialog.
                InitLanguage(Locale.getDefault());
                LocaleControl.AddLocaleListener(this);
            }

            //configure Java Network Launch Protocol (JNLP) proxy
            if (System.getProperty("pritenix.webomt.client.mode", "").equalsIgnoreCase("webstart")) {

                // Runs only when Init chose web start mode, which happens when the communication
                // factory has no DAO config.
                try {
                    //load Java Network Launch Protocol (JNLP) proxy properties from Properties file
                    Properties Prop = startPrefs.getWebStartProxySettings();

                    //set the proxy in the network stack
                    String szUsed = Prop.getProperty("use", "1");
                    // A missing "use" key defaults to "1", so the proxy is enabled unless the
                    // stored value is exactly "0".
                    if (!(szUsed.equalsIgnoreCase("0"))) {
                        String szHost = Prop.getProperty("host", "");
                        String szPort = Prop.getProperty("port", "");
                        String szDirect = Prop.getProperty("exc", "");

                        // Both host and port must be non-empty; otherwise no proxy property is
                        // set, even when "use" enables it.
                        if (!(szHost.equals("")) && !(szPort.equals(""))) {
                            String szUse = Prop.getProperty("user", "");
                            String szPwd = Prop.getProperty("pwd", "");
                            // The password is stored in encrypted form and is decrypted before it
                            // is written into the system properties.
                            szPwd = PwdTool.DecryptPassword(szPwd);

                            // The same host, port, exclusion list and credentials go into both the
                            // https and http properties.
                            System.setProperty("https.proxyHost", szHost);
                            System.setProperty("https.proxyPort", szPort);

                            System.setProperty("https.proxyUserName", szUse);
                            System.setProperty("https.proxyPassword", szPwd);

                            System.setProperty("https.nonProxyHosts", szDirect);

                            // For plain http the same values are set as for https.
                            System.setProperty("http.proxyHost", szHost);
                            System.setProperty("http.proxyPort", szPort);
                            System.setProperty("http.nonProxyHosts", szDirect);

                            System.setProperty("http.proxyUserName", szUse);
                            System.setProperty("http.proxyPassword", szPwd);
                        }
                    }
                }
                catch (Exception Exc) {
                    // A failed proxy setup is logged only, and startup continues without a proxy.
                    if (MainLogger != null)
                        MainLogger.error(Exc);
                }
            }

            // The error message table listens for locale changes so login error texts follow the
            // language in use.
            ErrorMessages Messages = new ErrorMessages();
            LocaleControl.AddLocaleListener(Messages);

            // Startup chooses between automatic login, continuing an external session and the
            // interactive login dialog.
            Startup(startPrefs);
        }
        catch (Throwable Thrown) {
            // MainLogger is null when Init failed before the log setup, so the trace then goes to
            // standard error.
            if (MainLogger != null)
                MainLogger.fatal("", Thrown);
            else
                Thrown.printStackTrace();

            // A blank or null message yields a closing "."; otherwise the message is added in
            // parentheses on a new line, e.g. "timeout" becomes "\n(timeout)".
            String szDetail = Thrown.getMessage();
            if (szDetail == null || szDetail.trim().equals("")) {
                szDetail = ".";
            }
            else {
                szDetail = "\n(" + szDetail + ")";
            }

            String szMsg = "We sincerely apologize for the inconvenience and \n" +
                    "kindly ask you to contact our support team. \n\n" +
                    "See also the logfile for more details about this problem" + szDetail;

            // MainFrame is usually still null at this point, so the dialog has no owner frame.
            JOptionPane.showMessageDialog(MainFrame, szMsg,
                    "OMNITREND Web fatal error", JOptionPane.ERROR_MESSAGE);

            // The JVM ends with status 1, and this also starts the registered shutdown hook.
            System.exit(1);
        }
    }

    /**
     * This method receives all Events the Class has subscribed to
     */
    public void Update(Event Evt) {
        // Only remote controller events are handled; any other event type is ignored.
        if (Evt.GetEventType() == "REMOTE_CHANGE_CONTROLLER_EVENT" && Evt instanceof RemoteChangeControllerEvent) {

            // The time is converted to seconds before it is passed to the formatter, and the
            // result forms the title of every message box shown below.
            long lCurrentTime = System.currentTimeMillis() / 1000;
            TimeDateFormator Formator = new TimeDateFormator();
            String szDate = Formator.FormatDateString(102, lCurrentTime, TimeZone.getDefault());
            String szTime = Formator.FormatTimeString(204, lCurrentTime, TimeZone.getDefault());
            String szInfoDateTitle = StandardTexts.GetText(StandardTexts.INFO) + " "
                    + StandardTexts.GetText(StandardTexts.FROM) + " "
                    + szDate + " " + szTime;
            RemoteChangeControllerEvent RemChangeEvt = (RemoteChangeControllerEvent) Evt;
            int nID = RemChangeEvt.GetEventID();

            //administrator does a complete logout...
            //application has to be closed and login again
            //login dialog appears again after closing
            if (nID == RemoteChangeControllerEvent.LOGOUT) {
                // A logout is handled only while a main frame exists, so an event that arrives
                // before the GUI starts or during login does nothing.
                if (MainFrame != null) {
                    //display info message
                    String szMessage = RemChangeEvt.GetMessage();
                    // An empty text from the administrator is replaced by the localized default
                    // logout sentence.
                    if (szMessage == null || szMessage.trim().equals(""))
                        szMessage = szAdminLogout1;

                    JOptionPane.showMessageDialog(MainFrame,
                            szMessage + "\n" + szAdminLogout2,
                            szInfoDateTitle,
                            JOptionPane.INFORMATION_MESSAGE);

                    //close tab windows
                    MainFrame.HandleCloseCommand(true);

                    //try to save current window position
                    try {
                        // The bounds are stored as null when the frame is maximized, so StartGUI
                        // maximizes it again on the next start.
                        UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
                        String szUser = user.getUserName();
                        int nExtState = MainFrame.getExtendedState();
                        Rectangle bounds = (nExtState == JFrame.MAXIMIZED_BOTH) ? null : MainFrame.getBounds();
                        new StartPreferences(MainLogger).setLastWindow(szUser, bounds);
                    }
                    catch (Throwable safelyIgnored) {
                        // Any failure while saving is logged as a warning and the logout
                        // continues.
                        String szWarn = "last window size and position lost for next startup";
                        if (MainLogger != null) {
                            MainLogger.warn(szWarn, safelyIgnored);
                        }
                    }

                    //close main frame
                    MainFrame.dispose();
                    // Clearing the field makes StartGUI create a new frame after the next login.
                    MainFrame = null;

                    //reopen login dialog
                    String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode");
                    // The proxy checkbox is shown except in standalone mode, using the same rule
                    // as Startup.
                    boolean bShowProxyBox = (szRuntimeMode == null ||
                            !szRuntimeMode.equals("standalone"));

                    StartPreferences startPrefs = new StartPreferences(MainLogger);

                    // The login dialog loops until a new login succeeds or the user cancels, which
                    // ends the application.
                    StartLoginDialog(startPrefs, bShowProxyBox);
                }
            }

            //admin informs all users about upcoming logout
            //message will be displayed on all clients
            else if (nID == RemoteChangeControllerEvent.INFO) {
                // Each message in the list shows its own dialog, one after another; null entries
                // are skipped.
                List<ElementChange> InfoMsgs = RemChangeEvt.GetInfoMsgs();
                if (InfoMsgs != null && !InfoMsgs.isEmpty()) {
                    Iterator<ElementChange> Iterator = InfoMsgs.iterator();
                    while (Iterator.hasNext()) {
                        ElementChange Next = Iterator.next();
                        if (Next == null) continue;

                        switch (Next.getCmdType()) {
                            // Command type 6 puts the entry's time range into the {0} placeholder
                            // of the localized text and shows the comment in a wrapped box below
                            // it.
                            case 6: {
                                //include remaining minutes in message
                                String szInfo = MessageFormat.format(
                                        szAdminLogoutInMinutes.trim(),
                                        Next.getTimeRange());

                                //message with wrapped comment text
                                Object message = createMessageComponent(szInfo, Next.getComment());
                                if (message == null) {
                                    message = szInfo;
                                }

                                JOptionPane.showMessageDialog(MainFrame,
                                        message,
                                        szInfoDateTitle,
                                        JOptionPane.INFORMATION_MESSAGE);
                                break;
                            }

                            // Command type 7 shows only the comment text, and nothing at all when
                            // the comment is blank.
                            case 7: {
                                String szMessage = Next.getComment();
                                if (szMessage != null && !szMessage.trim().equals("")) {

                                    //message with wrapped comment text
                                    Object message = createMessageComponent(null, szMessage);
                                    if (message == null) {
                                        message = szMessage;
                                    }

                                    JOptionPane.showMessageDialog(MainFrame,
                                            message,
                                            szInfoDateTitle,
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                                break;
                            }
                            // Other command types are ignored without a message.
                            default: {
                                //do nothing
                                break;
                            }
                        }//end switch
                    }//end while
                }//end if InfoMsgs.len > 0
            }//end info message
        }
    }

    /**
     * implements LocaleListener interface
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale leaves the current texts unchanged.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * True only after InitializeSrvCom found a DAO communication config.
     */
    public static boolean isStandalone() {
        return bStandAlone;
    }

    /**
     * Runs the startup setup in order: rendering properties, event subscription, client mode,
     * logging configuration, command-line options, logger, look and feel, printing, shutdown hook,
     * splash screen and server communication. It throws on a bad or empty command line.
     */
    private void Init(String[] aszArgs) throws Exception {
        boolean bSingleUser = false;
        boolean bWebStart = false;

        //disable DirectDraw
        System.setProperty("sun.java2d.noddraw", "true");

        // DirectX rendering pipeline
        System.setProperty("sun.java2d.d3d", "false");

        // Subscribing here, before any login, makes sure no remote controller event is missed.
        InsertPublisher.PublisherInstance.Subscribe(this, "REMOTE_CHANGE_CONTROLLER_EVENT");

        // The mode property is decided by whether the factory has a DAO config: standalone if it
        // does, webstart otherwise. If the factory fails the property is not set here.
        try {
            //call singleton instance of SrvComFactory
            SrvComFactory ComFactory = AbstractSrvComFactory.InitSrvComFactory();

            //get config of DAO layer ... will be used for standalone version of client
            if (ComFactory.GetSrvComConfig(ComType.DAO) != null) {
                System.setProperty("pritenix.webomt.client.mode",
                        "standalone");

                bSingleUser = true;
            }
            else {
                System.setProperty("pritenix.webomt.client.mode", "webstart");

                bWebStart = true;
            }
        }
        catch (SrvComException SCExc) {
            if (MainLogger != null) {
                MainLogger.error("failed to initialize srvcom", SCExc);
            }
        }

        // In standalone mode the version is printed before parsing; in web start mode it is
        // printed when the --server option is read.
        if (bSingleUser) {
            //Version ID as first two console messages
            System.out.println("OMNITREND Web v" + WebOMTClientVersion.getVersion());
            System.out.println("Build Date:" + WebOMTClientVersion.getBuildDate());
        }

        //Configuration for logging
        EditConfiguration();

        //init SerachOptions with description for command line
        CLArgsParser Parser = new CLArgsParser(aszArgs, Options);

        //reports if bad command line
        //or print standard help if no command line options where specified
        if (Parser.getErrorString() != null || aszArgs.length == 0) {
            // An empty command line counts as an error too, so at least one option is required.
            String szMsg = "No command line options specified.";
            if (Parser.getErrorString() != null) {
                szMsg = Parser.getErrorString();
            }

            // A duplicate-option error is ignored and parsing goes on, so a later occurrence of an
            // option overwrites the value set by an earlier one.
            if (szMsg.indexOf("Duplicate options") == -1) {
                System.out.println(szMsg);
                PrintUsage();

                throw new Exception(szMsg);
            }
        }

        //evaluate the command line options
        List OptionList = Parser.getArguments();

        // The options are handled in command-line order; each case writes fields that
        // InitializeSrvCom and Startup read later.
        int nSize = OptionList.size();
        for (int nI = 0; nI < nSize; nI++) {
            CLOption OptionElement = (CLOption) OptionList.get(nI);

            switch (OptionElement.getId()) {
                // Sets the config directory before EditLogFilenameTag uses it; the log file path
                // was already built from the earlier directory by EditConfiguration.
                case OPT_CONFIG_PATH:
                    String szTmp = OptionElement.getArgument(0);
                    pritenix.webomt.config.Configuration.GetInstance().SetConfigDir(szTmp);
                    break;

                // Only the alias is stored here; Startup replaces this object with the full
                // context from the server, and only when --user is given too.
                case OPT_DAO_CONTEXT:
                    AutoDAO = new DaoContext();
                    AutoDAO.setAliasName(OptionElement.getArgument(0));
                    break;

                // Prints usage and ends the JVM with status 0 before any GUI is created.
                case OPT_HELP:
                    //usage information
                    PrintUsage();
                    System.exit(0);
                    break;

                // Reads two arguments, the user name and the password, and creates AutoLogin even
                // when decoding fails afterwards.
                case OPT_USER_LOGIN:
                    //no login dialog, login as user
                    AutoLogin = new UserInfo();

                    // Decoding fails when an argument is missing, which leaves an AutoLogin with
                    // no credentials.
                    String szUser = OptionElement.getArgument(0);
                    String szPass = OptionElement.getArgument(1);

                    // '#' replaces '=' on the command line because '=' separates the two
                    // arguments; for example "abc#" becomes the Base64 text "abc=".
                    try {
                        //replace '#' by '='
                        szUser = szUser.replace('#', '=');
                        szPass = szPass.replace('#', '=');

                        //decode username
                        byte[] abyUser = ToolClass.DecodeBase64(szUser, false);
                        szUser = new String(abyUser);
                        AutoLogin.setUserName(szUser);
                        // Unlike the dialog path, the password is passed on without
                        // EncryptPassword, with only the '#' replacement done.
                        AutoLogin.setPasswd(szPass);
                    }
                    catch (Exception Exc) {
                        // A decoding error is only printed, so startup continues and the automatic
                        // login later fails.
                        Exc.printStackTrace();
                    }
                    break;

                // The option is accepted but has no effect; the mode comes from the communication
                // factory.
                case OPT_WEBOMT_MODE:
                    String szMode = OptionElement.getArgument(0);
                    if (szMode != null) {
                        if (szMode.equalsIgnoreCase("standalone")) {
                            System.out.print("standalone mode commandline option is deprecated");
                            System.out.println(" and will be ignored");
                        }
                    }
                    break;

                // The address is kept for InitializeSrvCom and also published as a system
                // property.
                case OPT_SERVER_ADDRESS:
                    szIPAndPortServer = OptionElement.getArgument(0);

                    //set server property
                    System.setProperty("pritenix.webomt.server.address", szIPAndPortServer);
                    // When the option appears more than once, each address is printed and the last
                    // one is used.
                    System.out.println("url: " + szIPAndPortServer);

                    //Version ID as first two console messages in Web-Start Mode
                    if (bWebStart) {
                        System.out.println("OMNITREND Web v" + WebOMTClientVersion.getVersion());
                        System.out.println("Build Date:" + WebOMTClientVersion.getBuildDate());
                    }
                    break;

                // Each --log option adds another console target to the log configuration and turns
                // on console output for the named category.
                case OPT_LOGGING:
                    String szCategory = OptionElement.getArgument(0);
                    String szPriority = OptionElement.getArgument(1);

                    AddConsoleLogTargetConfiguration();
                    EditLogCategoryTags(szCategory, szPriority);
                    break;

                // Leading and trailing slashes are added when missing, e.g. "svc" becomes "/svc/";
                // a blank value keeps the "/ptcm/" default.
                case OPT_SERVICE_PATH:
                    String szPath = OptionElement.getArgument(0);
                    if (szPath != null && !szPath.trim().equals("")) {
                        if (!szPath.startsWith("/")) {
                            szPath = "/" + szPath;
                        }

                        if (!szPath.endsWith("/")) {
                            szPath = szPath + "/";
                        }

                        // InitializeSrvCom reads this path later to build the service path for
                        // AXIS configs.
                        szServicePath = szPath;
                    }
                    break;

                // Unknown parsed options are reported but do not stop startup.
                default:
                    String szElem = "";
                    szElem = OptionElement.toString();
                    System.out.println("Unprocessed option: " + szElem);
                    break;
            }
        }

        //prepare log manager KIT (needs log configuration)
        LogKitManager.SetLogConfig(LogConfig);
        // Releasing the cached factories makes commons-logging pick up the log implementation
        // class set in EditConfiguration.
        LogFactory.releaseAll();
        // From here on MainLogger is non-null, so later errors go to the configured log targets.
        MainLogger = LogFactory.getLog("omt");

        // look if system supports other/better l&f
        try {
            // If the system look and feel cannot be set, Swing keeps its default one.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc) {
            /* do nothing, it is ok to start with default l&f */
        }

        //for the global Print Service we initialize
        PageSettingsUtility.initializePrintAttributes();

        // The cleanup runnable runs at JVM shutdown, including the System.exit calls in this
        // class.
        Thread CleanupThread = new Thread(new CleanupManager(MainLogger), "cleanup-thread");
        Runtime.getRuntime().addShutdownHook(CleanupThread);

        //create Splash Screen
        InitSplashScreen();

        //Initialise Communication
        InitializeSrvCom();

        //Version ID
        System.out.println("OMNITREND Web v" + WebOMTClientVersion.getVersion());
        System.out.println("Build Date:" + WebOMTClientVersion.getBuildDate());

        //Start Time
        System.out.println("Start Time:" + new Date(System.currentTimeMillis()));

        // Prints "null" when no --server option was given.
        System.out.println("URL=" + szIPAndPortServer);
    }

    /**
     * Prints the fixed syntax text and then a description built from the Options array.
     */
    private void PrintUsage() {
        System.out.println("\nUsage:\n" +
                SYNTAX_DESCRIPTION);
        System.out.println(CLUtil.describeOptions(Options).toString());
        System.out.println();
    }

    /**
     * Loads the bundle for the locale and reads each text with a built-in English fallback, so a
     * missing bundle or key still gives usable strings. It then recentres the splash screen for
     * its new size.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            // A missing bundle leaves TextBundle null, and every text below then uses its
            // fallback.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {
            if (MainLogger != null && MainLogger.isWarnEnabled()) {
                MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // These fields are read later by HandleLoginException and Update.
        szTitleErrLogin = LanguageLoader.GetText(TextBundle, "title.error.login",
                "Login failed");
        szErrServer = LanguageLoader.GetText(TextBundle, "message.error.login_line_1",
                "The server isn't reachable.");
        szLoginAgain = LanguageLoader.GetText(TextBundle, "message.error.login_line_3",
                "Try login again?");

        szAdminLogout1 = LanguageLoader.GetText(TextBundle, "message.info.admin_logout1",
                "You are logged out from the administrator.");
        szAdminLogout2 = LanguageLoader.GetText(TextBundle, "message.info.admin_logout2",
                "All windows will be closed. After this, the \"Login\" dialog will be opened.");

        //message with parameter of time range
        szAdminLogoutInMinutes = LanguageLoader.GetText(TextBundle, "message.info.admin_logout_min",
                "You will be logged out from the administrator in {0} minutes. Please finish your work until the logout.");


        //refresh splash screen
        SplashScreen.pack();
        // The window is centred on the primary screen, e.g. a 1920x1080 screen and a 400x300
        // splash give the location (760, 390).
        Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point ScreenLocation = new Point();
        ScreenLocation.x = (ScreenSize.width / 2) - (SplashScreen.getSize().width / 2);
        ScreenLocation.y = (ScreenSize.height / 2) - (SplashScreen.getSize().height / 2);
        SplashScreen.setLocation(ScreenLocation);
    }

    /**
     * Builds the splash window with a white panel, a 2-pixel black border and the logo image, but
     * does not show it; InitLanguage sizes it and LoginWithoutDialog shows it.
     */
    private void InitSplashScreen() {
        GridBagLayout ScreenLayout = new GridBagLayout();
        JPanel SplashPanel = new JPanel(ScreenLayout);
        SplashPanel.setBackground(Color.white);
        SplashPanel.setBorder(new LineBorder(Color.black, 2));

        SplashScreen = new JWindow();
        SplashScreen.getContentPane().add(SplashPanel);

        GridBagConstraints GbConstraints = new GridBagConstraints();

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.insets = new Insets(10, 10, 10, 10);

        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;

        ImageIcon Logo;
        try {
            ClassLoader Loader = getClass().getClassLoader();
            // The image is loaded from the classpath so it works from a JAR; if the resource is
            // missing the catch below uses an empty icon.
            Logo = new ImageIcon(Loader.getResource("images/webomt/miniSplash.jpg"));
        }
        catch (Exception Exc) {
            // An empty byte array gives an icon with no image, so the splash still shows an empty
            // bordered window.
            Logo = new ImageIcon(new byte[0]);
        }

        GbConstraints.gridy = 0;
        JLabel SplashLabel = new JLabel(Logo);
        ScreenLayout.setConstraints(SplashLabel, GbConstraints);
        SplashPanel.add(SplashLabel);
    }

    /**
     * InitializeSrvCom will administrate the connection to the server
     */
    private void InitializeSrvCom() throws ConfigurationException {
        //establish communication to the server through platform specific configuration
        UserHandler.SetServerAddress(szIPAndPortServer);

        // Every communication config gets the user handler, the server address and a service path
        // chosen by its type. With the default path, AXIS uses "/ptcm/soap/", JIBX a fixed path,
        // and DAO or any other type a null path.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        List SrvComConfigs = ComFactory.GetSrvComConfigs();
        if (SrvComConfigs != null && SrvComConfigs.size() > 0) {
            for (int nConfig = 0; nConfig < SrvComConfigs.size(); nConfig++) {
                SrvComConfig ComConfig = (SrvComConfig) SrvComConfigs.get(nConfig);
                ComConfig.SetUserHandler(UserHandler.GetHandler());
                ComConfig.SetAddressPort(szIPAndPortServer);

                String szPath = null;
                // For example, --servicepath api gives "/api/" and then "/api/soap/".
                if (ComConfig.GetComType().equals(ComType.AXIS)) {
                    szPath = szServicePath + "soap/";
                }
                else if (ComConfig.GetComType().equals(ComType.JIBX)) {
                    szPath = "/ws2/services/";
                }
                else if (ComConfig.GetComType().equals(ComType.DAO)) {
                    // A DAO config switches to standalone mode even if Init set webstart.
                    System.setProperty("pritenix.webomt.client.mode",
                            "standalone");

                    bStandAlone = true;
                }
                ComConfig.SetServicePath(szPath);
            }
        }
    }

    /**
     * Chooses how to log in. Automatic login needs both --user and --dao. Otherwise a stored
     * external session is continued in web start mode, or a standalone login with stored data is
     * tried. If none of these logs in, the login dialog is shown.
     */
    private void Startup(StartPreferences startPrefs) {
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode");
        boolean bShowProxyBox = (szRuntimeMode == null ||
                !szRuntimeMode.equals("standalone"));

        // Outside standalone mode the proxy choice stored in the preferences is passed to the user
        // handler before any login.
        if (bShowProxyBox) {
            UserHandler.UseProxy(startPrefs.isProxyUsed());
        }

        String szLastUser = startPrefs.getLastUser();

        // The external session id and alias come from the last user recorded for the external
        // application, not from szLastUser.
        String szLastUserWin = startPrefs.getLastUserOMTwin();
        int nSessionIdWin = startPrefs.getSessionIdWin(szLastUserWin);
        String szLastDbAliasWin = startPrefs.getDbAlias(szLastUserWin, nSessionIdWin);

        boolean bValidUserWin = (szLastUserWin != null && !szLastUserWin.equals(""));

        // Both fields must be set; either one alone does not cause an automatic login.
        boolean bAutoStart = (AutoLogin != null && AutoDAO != null);
        boolean bContinued = false;
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

            if (bAutoStart) {
                // The alias given on the command line is replaced by the full context object that
                // the server returns.
                AutoDAO = MainCom.GetContextByAlias(AutoDAO.getAliasName());

                // The session only carries the context and a session type of 0; the real session
                // comes from the login.
                Session Dummy = new Session();
                Dummy.setContext(AutoDAO);
                Dummy.setSessionType(0);

                AutoLogin.setSessionInfo(Dummy);
                // AutoLogin stays non-null only if the login returned a user, and that is what
                // later skips the login dialog.
                AutoLogin = LoginWithoutDialog(AutoLogin, false);
                if (AutoLogin != null) {
                    // An automatic login starts with the frame minimized, using the window bounds
                    // stored for the last user.
                    StartGUI(startPrefs.getLastWindow(szLastUser), true, true);
                }
            }
            else if (szRuntimeMode.equalsIgnoreCase("webstart") &&
                    nSessionIdWin > 0 && bValidUserWin) {
                // Requires a positive session id and a non-empty user; if continuing throws, the
                // catch below leads to the login dialog.
                UserHandler.GetHandler().ContinueExternalSession(nSessionIdWin, szLastUserWin, szLastDbAliasWin, false);

                bContinued = true;
                StartGUI(startPrefs.getLastWindow(szLastUserWin), true, false);
            }
            else if (szRuntimeMode.equalsIgnoreCase("standalone")) {
                // A null result means no stored login, so nothing is tried and the login dialog
                // follows.
                UserInfo omtLogin = startPrefs.loginByOmnitrend();

                if (omtLogin != null) {
                    Session newSession = omtLogin.getSessionInfo();
                    DaoContext omtDao = newSession.getContext();

                    // The base directory is cleared before the context is built; a failed build is
                    // only logged and the login is still attempted.
                    omtDao.setBaseDir(null);

                    try {
                        DaoContextBuilder.BuildDaoContext(omtDao);
                    }
                    catch (Throwable thrown) {
                        String szMessage = "checking DB alias failed";
                        if (MainLogger != null) {
                            MainLogger.info(szMessage, thrown);
                        }
                    }

                    // True asks LogIn to use the external session; on success bContinued prevents
                    // the login dialog.
                    omtLogin = LoginWithoutDialog(omtLogin, true);
                    if (omtLogin != null) {
                        bContinued = true;
                        StartGUI(startPrefs.getLastWindow(szLastUserWin), true, false);
                    }
                }
            }
        }
        catch (Exception Exc) {
            // Clearing AutoLogin here makes sure that the login dialog appears after any failed
            // automatic path.
            AutoLogin = null;

            String szErrMessage = "no automatic login [" +
                    "autostart=" + bAutoStart +
                    ",user=" + szLastUser +
                    ",user_win=" + szLastUserWin +
                    ",alias_win=" + szLastDbAliasWin +
                    ",sid_win=" + nSessionIdWin +
                    "]";
            if (MainLogger != null) {
                MainLogger.warn(szErrMessage, Exc);
            }
        }

        // Either a successful automatic login or a continued session skips the dialog.
        if (AutoLogin == null && !bContinued) {
            StartLoginDialog(startPrefs, bShowProxyBox);
        }
    }

    /**
     * Shows the login dialog until a login succeeds. Cancel ends the application with status 0,
     * and a failed login asks whether to try again. The dialog and its parent frame are disposed
     * afterwards.
     */
    private void StartLoginDialog(StartPreferences startPrefs, boolean bShowProxyBox) {
        JFrame DummyParentFrame = new JFrame("OMNITREND Web Login");
        // The visible parent frame sits off screen with zero size, so it cannot be seen but still
        // acts as the dialog's owner.
        DummyParentFrame.setBounds(-1000, -1000, 0, 0);
        DummyParentFrame.setVisible(true);

        //login dialog for connecting to the application
        int nMode = 1;
        // Mode 1 is passed to the dialog as it stands.
        LoginDialog = new WebOmtLoginDialog(DummyParentFrame, nMode);
        LoginDialog.SetProxyCBVisible(bShowProxyBox);
        LoginDialog.SetUseProxy(startPrefs.isProxyUsed());
        LoginDialog.SetSavePwdCBVisible(true);

        UserInfo ReturnUser = null;
        DaoContext SelectedCon = null;
        boolean bIsContextLoaded = false;

        // ReturnUser stays null after a failed try, so the dialog opens again with the values
        // already entered.
        while (ReturnUser == null) {
            //set context list
            if (!bIsContextLoaded) {
                // The context list is loaded only before the first display, so retries keep the
                // list and the selection.
                LoginDialog.reloadContextList(startPrefs, SelectedCon);
            }
            bIsContextLoaded = true;

            //show dialog
            int nPressedButton = LoginDialog.ShowDialog();
            // Button value 2 is the cancel choice; the JVM ends with status 0 and no GUI opens.
            if (nPressedButton == 2) {
                if (MainLogger != null)
                    MainLogger.info("user cancelled Login/Startup");

                System.exit(0);
            }

            //get result
            String szUserName = LoginDialog.GetUserName();
            String szPassword = LoginDialog.GetPwd();
            // A session of type 0 carries the selected context, as in the automatic login.
            SelectedCon = LoginDialog.GetSelectedContext();

            //session info carrying the selected context
            Session Info = new Session();
            Info.setContext(SelectedCon);
            Info.setSessionType(0);

            UserInfo UserToLogin = new UserInfo();
            UserToLogin.setUserName(szUserName);
            // The password is encrypted before the login; the same value is saved below when the
            // user asks for it.
            UserToLogin.setPasswd(PwdTool.EncryptPassword(szPassword));
            UserToLogin.setSessionInfo(Info);

            try {
                ReturnUser = LoginWithoutDialog(UserToLogin, false);

                //store the password only if the user wants it saved
                if (ReturnUser != null) {
                    // An empty string is written when saving is off, so a password saved earlier
                    // for this user is removed.
                    if (LoginDialog.isSavePassword()) {
                        startPrefs.setLastUserPwd(szUserName, UserToLogin.getPasswd());
                    }
                    else {
                        startPrefs.setLastUserPwd(szUserName, "");
                    }

                    // The GUI opens inside the loop, before the dialog and its parent frame are
                    // disposed after the loop.
                    StartGUI(startPrefs.getLastWindow(szUserName), true, false);
                }
            }
            catch (Exception Exc) {
                // If the user declines a retry the JVM exits; otherwise the loop shows the dialog
                // again.
                HandleLoginException(Exc);
            }
        }

        // Only reached after a login has succeeded; the dialog is disposed and the field cleared.
        DummyParentFrame.setVisible(false);
        DummyParentFrame.dispose();
        LoginDialog.dispose();
        LoginDialog = null;
    }

    /**
     * Logs in through the user handler and returns the logged-in user. The splash is shown only
     * when no automatic login is running and is hidden again on success or failure; exceptions go
     * to the caller.
     */
    private UserInfo LoginWithoutDialog(UserInfo UserToLogin, boolean bUseWinSession) throws Exception {
        UserInfo ReturnUser = null;
        //try...catch ensures the splash screen is hidden when the login fails
        try {
            // During an automatic login AutoLogin is non-null, so the minimized start shows no
            // splash.
            if (AutoLogin == null) SplashScreen.setVisible(true);
            UserHandler.GetHandler().
                    LogIn(UserToLogin, true, bUseWinSession);
            ReturnUser = UserHandler.GetHandler().GetUserLoggedIn();
            if (AutoLogin == null) SplashScreen.setVisible(false);
            return ReturnUser;
        }
        catch (Exception Exc) {
            // Hiding before rethrowing keeps the splash from covering the error dialog that
            // follows.
            if (AutoLogin == null) SplashScreen.setVisible(false);
            throw Exc;
        }
    }

    /**
     * Purpose: Initializes the graphical User Interface of the Main Application Frame
     */
    private void StartGUI(Rectangle Bounds, boolean bReloadTree, boolean bMinimized) {
        // A new frame always forces a tree reload, whatever the caller passed, and closing it ends
        // the application.
        if (MainFrame == null) {
            MainFrame = ControlFrame.GetInstance(true);
            MainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            bReloadTree = true;
        }
        MainFrame.UpdateTitle();

        if (bReloadTree) {
            ActionEvent Evt = new ActionEvent(this, 0, "NEW_TREE RELOAD");
            MainFrame.actionPerformed(Evt);
        }

        // A minimized start ignores the stored bounds.
        if (bMinimized) {
            MainFrame.setExtendedState(JFrame.ICONIFIED);
        }
        else {
            // Null bounds mean the frame was maximized or no position was saved; 600x400 at
            // (100,100) is then the size used when the window is restored.
            if (Bounds != null) {
                MainFrame.setBounds(Bounds);
            }
            else {
                //Frame gets maximized
                MainFrame.setBounds(100, 100, 600, 400);
                MainFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
            }
        }

        MainFrame.setVisible(true);

        // Standard reports are opened only after the frame is visible.
        MainFrame.OpenStdReports();
    }

    /**
     * Points commons-logging at the client's logger class and loads conf/omt-client.xml from the
     * classpath. Its "logs" child becomes LogConfig, and the log file name in it is made absolute.
     */
    private void EditConfiguration() throws ConfigurationException {
        System.setProperty("org.apache.commons.logging.Log",
                "pritenix.webomt.client.OmtClientLogger");

        try {
            // A missing or unreadable file is only printed; WebOMTConfig and LogConfig then stay
            // null.
            WebOMTConfig = GetConfiguration(new InputSource(getClass().getClassLoader().getResource("conf/omt-client.xml").openStream()));
        }
        catch (Exception Exc) {
            System.out.println(Exc.getMessage());
        }

        if (WebOMTConfig != null) {
            LogConfig = WebOMTConfig.getChild("logs");
            EditLogFilenameTag();
        }
    }

    /**
     * Parses an XML source into an Avalon configuration tree; parser errors reach the caller.
     */
    private Configuration GetConfiguration(InputSource Config) throws ConfigurationException, IOException, SAXException {
        DefaultConfigurationBuilder Builder = new DefaultConfigurationBuilder();
        return Builder.build(Config);
    }

    private void AddConsoleLogTargetConfiguration() throws Exception {
        // The fixed console stream definition is parsed again on each call and added as a new
        // child, so two --log options add two stream elements.
        ConsoleLogTargetConfig = GetConfiguration(new InputSource(new StringReader(szConsoleLogTargetConfiguration)));
        ((DefaultConfiguration) LogConfig).addChild(ConsoleLogTargetConfig);
    }

    /**
     * For every category whose name attribute matches, console output is turned on and the
     * priority is set; for example online=DEBUG changes only the category named "online". If no
     * category matches, nothing is changed.
     */
    private void EditLogCategoryTags(String szName, String szPriority) throws Exception {
        Configuration[] aCategoryConfig = LogConfig.getChildren("category");
        for (int nCategoryCount = 0; nCategoryCount < aCategoryConfig.length; nCategoryCount++) {
            if (aCategoryConfig[nCategoryCount].getAttribute("name").equals(szName)) {
                ((DefaultConfiguration) aCategoryConfig[nCategoryCount]).setValue("consolelog");
                ((DefaultConfiguration) aCategoryConfig[nCategoryCount]).setAttribute("consolelog",
                        Boolean.toString(true));
                ((DefaultConfiguration) aCategoryConfig[nCategoryCount]).setAttribute("priority", szPriority);
            }
        }
    }

    /**
     * Reads the target name from the "target" attribute, "file" by default, and rewrites its
     * filename child into an absolute path inside the config directory. For example, "client.log"
     * with directory /home/u/.cfg gives "/home/u/.cfg/client.log".
     */
    private void EditLogFilenameTag() throws ConfigurationException {
        String szLogTarget = LogConfig.getAttribute("target", "file");
        Configuration FileTargetConfig = LogConfig.getChild(szLogTarget);
        Configuration TargetFilenameConfig = FileTargetConfig.getChild("filename");

        String szFilename = TargetFilenameConfig.getValue();
        File ConfigDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDirUseHome();
        ((DefaultConfiguration) TargetFilenameConfig).setValue(ConfigDir.getAbsolutePath() + File.separator + szFilename);
    }

    /**
     * Logs the error, builds a localized text from the exception type and asks whether to try
     * again. No exits with status -1, while Yes or closing the box returns to the caller, whose
     * loop then retries.
     */
    private void HandleLoginException(Exception Exc) {
        if (MainLogger != null && MainLogger.isErrorEnabled()) {
            MainLogger.error(getClass().getName(), Exc);
        }

        String szErrMsg = "";
        // Session and login exceptions give a text looked up by their error code, followed by the
        // retry question.
        if (Exc instanceof SessionException) {
            szErrMsg = ErrorMessages.GetErrorMsg(((SessionException) Exc).GetErrorCode()) + "\n" + szLoginAgain;
        }
        else if (Exc instanceof LoginException) {
            int nErrCode = ((LoginException) Exc).GetErrorCode();

            szErrMsg = ErrorMessages.GetErrorMsg(nErrCode) + "\n" + szLoginAgain;
        }
        else if (Exc instanceof SrvComException || Exc instanceof RemoteException) {
            // Communication and RMI errors give the server-unreachable text; any other exception
            // type gives an empty message.
            szErrMsg = szErrServer + "\n" + szLoginAgain;
        }

        int nRetOption = JOptionPane.showConfirmDialog(LoginDialog, szErrMsg,
                szTitleErrLogin, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
        // Only an explicit No ends the application; closing the box returns CLOSED_OPTION and
        // leads to another try.
        if (nRetOption == JOptionPane.NO_OPTION) {
            System.exit(-1);
        }
    }

    /**
     * Builds a message panel with an optional label above a read-only, word-wrapped text area in a
     * scroll pane, so long administrator comments do not widen the dialog.
     */
    private JPanel createMessageComponent(String szInfo, String szComment) {

        //create label for desription
        JLabel info = null;

        // The label and the spacing strut are added only for non-empty info text, as with the
        // comment-only messages of type 7.
        if (szInfo != null && !szInfo.equals("")) {
            info = new JLabel(szInfo);
            info.setAlignmentX(Component.LEFT_ALIGNMENT);
        }


        //get current background color
        javax.swing.plaf.ColorUIResource defaultColor =
                (javax.swing.plaf.ColorUIResource)
                        javax.swing.UIManager.get("OptionPane.background");

        //get current font
        Font defaultFont = (Font) javax.swing.UIManager.get("Label.font");

        //create text area for message
        JTextArea text = new JTextArea();
        // Using the option pane background and the label font makes the text area look like normal
        // dialog text.
        text.setBackground(defaultColor);
        text.setFont(defaultFont);
        text.setWrapStyleWord(true);
        text.setLineWrap(true);
        text.setEditable(false);
        text.setText(szComment);

        //create scrollpane around text area
        JScrollPane scroller = new JScrollPane();
        // The preferred size of 320x80 keeps the dialog small; longer text scrolls.
        scroller.setPreferredSize(new Dimension(320, 80));
        scroller.setViewportView(text);
        // Both children use LEFT_ALIGNMENT so that BoxLayout lines up their left edges.
        scroller.setAlignmentX(Component.LEFT_ALIGNMENT);

        //create container for message
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        if (info != null) {
            panel.add(info);
            panel.add(Box.createVerticalStrut(6));
        }
        panel.add(scroller);

        //return container with message
        return panel;
    }

    //logging configuration objects
    private Configuration WebOMTConfig = null;
    /**
     * The "logs" child of the client configuration; the log option handlers change it in place
     * before it is handed to the log manager in Init.
     */
    private Configuration LogConfig = null;

    /**
     * Holds the last console target parsed by AddConsoleLogTargetConfiguration.
     */
    private Configuration ConsoleLogTargetConfig = null;

    /**
     * XML for the console stream target added by each --log option; the %{...} placeholders set
     * the fields of each log line.
     */
    private String szConsoleLogTargetConfiguration =
            "<stream id=\"develop\"><format type=\"extended\">" +
                    "\\n%{priority}[%{category}]" +
                    "\\t%{time:yyyy.MM.dd HH:mm}" +
                    "\\truns:%{rtime}ms[thread:%{thread}]" +
                    "\\t%{message}" +
                    "\\n%{throwable}" +
                    "</format></stream>";


    //object message texts
    private String szTitleErrLogin;
    /**
     * These localized texts are filled by InitLanguage and replaced on every locale change.
     */
    private String szErrServer;
    private String szLoginAgain;

    /**
     * The first logout text is used only when the administrator sends no message text.
     */
    private String szAdminLogout1;
    private String szAdminLogout2;

    /**
     * MessageFormat pattern whose {0} receives the remaining time range.
     */
    private String szAdminLogoutInMinutes;


    //stores the address of the server
    private String szIPAndPortServer = null;

    //path of the webservices
    private String szServicePath = "/ptcm/";

    //automatic login implementation
    private UserInfo AutoLogin = null;
    /**
     * Set from --dao; Startup replaces it with the full context from the server.
     */
    private DaoContext AutoDAO = null;
    /**
     * Base name of the bundle with the localized login and logout texts.
     */
    private static final String LANG_RESOURCE = "language/webomt/MainBundle";
    /**
     * These ids link each descriptor in Options to its case in Init's option switch, so both must
     * change together.
     */
    private static final int OPT_DAO_CONTEXT = 100;
    private static final int OPT_HELP = 104;
    private static final int OPT_LOGGING = 108;
    private static final int OPT_WEBOMT_MODE = 109;
    private static final int OPT_SERVER_ADDRESS = 111;
    private static final int OPT_SERVICE_PATH = 115;
    private static final int OPT_USER_LOGIN = 117;
    private static final int OPT_CONFIG_PATH = 99;
    /**
     * Printed by PrintUsage before the generated option list.
     */
    private static final String SYNTAX_DESCRIPTION =
            "Main [-hmos] [argument] [-l][-argument=value] [--help] [--mode arg] [--server arg] \n" +
                    "     [--servicepath arg] [--log arg1=arg2] [--user arg1=arg2] \n" +
                    "The options can be placed in any order, duplicates are allowed (last wins)! " +
                    "\nExample: Main --server http://localhost -l-online=DEBUG --user guest=geheim -d demodb";
    /**
     * Describes the accepted long options for CLArgsParser and CLUtil; the second argument of each
     * descriptor is a parser flag, and its id picks the handler case in Init.
     */
    private static final CLOptionDescriptor[] Options = {
            new CLOptionDescriptor("dao", 2, OPT_DAO_CONTEXT,
                    "sets a dao context alias to be used for login (OPTIONAL)"),

            new CLOptionDescriptor("help", 8, OPT_HELP,
                    "print usage informations and exit (OPTIONAL)"),

            new CLOptionDescriptor("user", 16, OPT_USER_LOGIN,
                    "login as specified user (OPTIONAL): <username>=<password> " +
                            "  note that username and password must be encoded/encrypted"),

            new CLOptionDescriptor("log", 16, OPT_LOGGING,
                    "enables console logging for one of the defined logging " +
                            "categories (OPTIONAL): <category>=<loglevel> " +
                            " { valid categories: omt|dao|online|srvcom|stdrep|axis } " +
                            "    { valid priorities: DEBUG|INFO|WARN|ERROR|FATAL }"),

            new CLOptionDescriptor("mode", 2, OPT_WEBOMT_MODE,
                    "sets application mode (IGNORED); valid modes: currently no mode exists"),

            new CLOptionDescriptor("servicepath", 2, OPT_SERVICE_PATH,
                    "sets the service path (OPTIONAL)"),

            new CLOptionDescriptor("server", 2, OPT_SERVER_ADDRESS,
                    "address of the server (REQUIRED - only for webservices)"),

            new CLOptionDescriptor("configpath", 4, OPT_CONFIG_PATH,
                    "sets the config path (OPTIONAL)")
    };
}
