/*
 * Builds and runs a Swing applet for picking measurement signals, and turns its buttons, radio
 * buttons and combo boxes into calls on a SelectionProcessor and a MeasurementProcessor. start
 * reads the page parameters, decides between online and offline mode, and lays a hidden message
 * overlay over the SelectionPanel. It then starts a thread whose run builds both processors,
 * configures them, attaches the listeners and restores the session. actionPerformed sends each
 * event to the processors by source type and action command. The many public
 * Show/Enable/Fill/Set/Get methods delegate to MainPanel, so they only work once start has created
 * it.
 */
package pritenix.online.applets;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

import pritenix.online.signalyse.DisplayDataThread;
import pritenix.online.signalyse.MeasurementProcessor;
import pritenix.online.signalyse.SelectionPanel;
import pritenix.online.signalyse.SelectionProcessor;
import pritenix.tools.general.ToolClass;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.security.SigmaAuthenticator;

public class SignalyseSelection extends BasicOnlineApplet 
    implements ActionListener, Runnable {    
        
    /**
     * Holds either "Sigma" or "PC". start switches it to "PC" when offline, and the mode radio
     * buttons and SetOperationMode change it later; OperationModeEquals compares against it.
     */
    private String szCurrentOperationMode = "Sigma";            //Betriebsmodus-Merker, benoetigt von den Dialogen als Parameter
    /**
     * Set in start from the protocol of the document base; main forces it to false.
     */
    private boolean bOffline;                                   // true, wenn Applet ohne Server gestartet wurde
        
    /**
     * True only while the "update_config" command runs GetConfigFiles; it is false at every other
     * time.
     */
    private boolean bShowProgressDialog;
    private boolean bDeleteRemoteFiles;
    /**
     * These disable flags come from readHtmlParameters and are handed to
     * SelectionPanel.SetControlsDisabled in start; readHtmlParameters rejects a set where both
     * modes, or all five bottom buttons, are disabled.
     */
    private boolean bDisableModeSignalmaster;
    private boolean bDisableModePcData;
    private boolean bDisableButtonUpdtConf;
    private boolean bDisableButtonUpdtProf;
    private boolean bDisableButtonMeasure;
    private boolean bDisableButtonReference;
    private boolean bDisableButtonSave;
    private boolean bDisableButtonDelete;
    private boolean bDisableButtonLoad;
    
    /* Konstanten ***************************************************/
    
    private final Color BACKGROUND_COLOR_DEFAULT = new Color(204, 204, 204);
    /**
     * Size forced on the applet in start, whatever size the page or frame gives it.
     */
    private final int nAPPLET_WIDTH_DEFAULT = 650;
    private final int nAPPLET_HEIGHT_DEFAULT = 400;

    /**
     * Default absolute temp path; readHtmlParameters turns it into a path relative to the local
     * path, which gives "temp" when the local path is also at its default.
     */
    private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\plant1\\temp";    
    private final String szPROFILE_PATH_DEFAULT = "profile";    
    private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";    
    private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\plant1";    

    private final boolean bSORT_ITEMS_DEFAULT = false;
    private final String szPROREP_HTML_PAGE_DEFAULT = "../level2/display.htm";
    /**
     * Anything other than "yes" (in any case) for the auto-update parameter leaves bAutoUpdateCFG
     * false.
     */
    private final String UPDATE_DEFAULT = "no";    
    private final String szLOCATION_FILENAME_DEFAULT = "location.cfg";
    private final String szDFC_FILENAME_DEFAULT = "dfc.cfg";
    /**
     * No page parameter overrides this name; run passes it straight to the Processor.
     */
    private final String szUSRPRM_FILENAME_DEFAULT = "usrprm.cfg";
    private final String szDISABLE_CONTROLS_DEFAULT = "no";
    private final boolean bDO_DEBUG_DEFAULT = false;
    private final boolean bDELETE_REMOTE_FILES_DEFAULT = false;    

    /**
     * Applet parameter names read through HtmlParameter in readHtmlParameters.
     */
    private final String BGCOLOR_PARAM = "applet_backgr_clr";
    private final String TEMP_PATH_PARAM = "temp_path";
    private final String LOCAL_PATH_PARAM = "local_path";
    private final String LOCAL_PROFILE_PATH_PARAM = "local_profile_path";
    private final String SORT_ITEMS_PARAM = "sort_items";    
    private final String DISPLAY_LINK_PARAM = "display_link";
    private final String LOCATION_FILE_PARAM = "location_filename";
    private final String DFC_FILE_PARAM = "dfc_filename";
    private final String DEBUG_PARAM = "do_debug";
    private final String UPDATE_PARAM = "config_files_auto_update";    
    private final String DISABLE_CONTROLS_PARAM = "disable_controls";    
    /**
     * Per-control parameters; when present, each one overrides the global disable_controls value
     * for its own control only.
     */
    private final String DISABLE_CONTROL_SIGMA = "disable_control_sigma_data";    
    private final String DISABLE_CONTROL_PC = "disable_control_pc_data";    
    private final String DISABLE_CONTROL_CONFIG = "disable_control_updt_conf";    
    private final String DISABLE_CONTROL_PROFILES = "disable_control_updt_prof";    
    private final String DISABLE_CONTROL_MEASURE = "disable_control_measure";    
    private final String DISABLE_CONTROL_REF = "disable_control_reference";    
    private final String DISABLE_CONTROL_SAVE = "disable_control_save_data";    
    private final String DISABLE_CONTROL_DELETE = "disable_control_delete";    
    private final String DISABLE_CONTROL_LOAD = "disable_control_update_data";    
    private final String DELETE_REMOTE_FILES_PARAM = "delete_remote_files";    
        
    /*****************************************************************/
    
    private Color AppletBGColor;
    /**
     * Relative to szLocalPath, not absolute (see readHtmlParameters).
     */
    private String szTempPath;
    private String szLocalPath;
    private String szProfilePath;
    private boolean bSortItems;    
    private String szProRepHtmlPage;
    private String szLocationFilename;
    private String szDFCFileName;
    
    private boolean bDoDebug;    
    private boolean bAutoUpdateCFG;
    /**
     * Static so that main can set it before init and start run; when true, super.init is skipped,
     * the applet counts as online, and run uses a fixed host and port.
     */
    private static boolean bTestFlag = false;
    /**************************/
    
    private String szHost;
    /**
     * Comes from URL.getPort of the document base, which is -1 when the URL names no port;
     * GetHostPortString then leaves the port out.
     */
    private int nPortNr;
    private String szDeviceButtonLabel;
    
    /********/
    
    private JPanel MessagePanel;
    
    /**
     * Created in start; every delegating method below dereferences it, so none may be called
     * before start.
     */
    private SelectionPanel MainPanel;
    
    /********/
    
    private SelectionProcessor Processor;
    /**
     * Replaced by a serialized copy after each "measure" command; Processor is given each new copy
     * through SetMeasurer.
     */
    private MeasurementProcessor Measurer;

    /**
     * Runs the applet inside a JFrame for testing, calling init, then making the frame visible,
     * then calling start, as a browser would.
     */
    public static void main(String[] args) {        
        
        SigmaAuthenticator Authentication = new SigmaAuthenticator("USERNAME", "PASSWORD");
        // Installs a JVM-wide default Authenticator, so URL connections that are challenged for
        // credentials get them without a prompt.
        Authenticator.setDefault(Authentication);
        
        SignalyseSelection MyApplet = new SignalyseSelection();
        // Must be set before init and start, which both read it.
        bTestFlag = true;        
        
        JFrame Test = new JFrame("Signalauswahl-Applet");
        Test.getContentPane().add(MyApplet);
        Test.setBounds(200, 200, 650, 400);
        Test.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        MyApplet.init();
        Test.setVisible(true);
        MyApplet.start();
    }
        
    public void init() {
        try {
            // Outside test mode the base class initialisation runs; an exception there is printed
            // and swallowed, so start still runs.
            if (!bTestFlag)
                super.init();
        } catch (Exception Exc) {
            Exc.printStackTrace();
        }
    }
    
    public void start() {
        // Parameters must be read first, because the disable flags, paths and device label they
        // set are used below to build the panel.
        readHtmlParameters();

        /*boolean may be overwritten in main() to true for test-purpose*/        
        if (!bTestFlag)            
            bOffline = IsLoadedFromLocalHost();
        else
            bOffline = false;
        
        // Offline forces PC mode, since there is no server to take Sigma data from.
        if (bOffline)            
            szCurrentOperationMode = "PC";
        
        setSize(nAPPLET_WIDTH_DEFAULT, nAPPLET_HEIGHT_DEFAULT);                        
        repaint();
        
        // Both panels go into the same one-cell grid at (0,0), so the message panel sits on top of
        // the main panel rather than beside it.
        GridBagLayout MasterLayout = new GridBagLayout();
        JLayeredPane AppletPane = new JLayeredPane();        
        AppletPane.setLayout(MasterLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets = new Insets(0, 0, 0, 0);
        
        /********/
        MainPanel = new SelectionPanel(this, bOffline);
        MainPanel.SetControlsDisabled(bDisableModeSignalmaster, bDisableModePcData, bDisableButtonUpdtConf, bDisableButtonUpdtProf, bDisableButtonMeasure, bDisableButtonReference, bDisableButtonSave, bDisableButtonLoad, bDisableButtonDelete);
        MasterLayout.setConstraints(MainPanel, GbConstraints);
        AppletPane.add(MainPanel);
        // Default layer for the main panel; the message panel goes into the higher palette layer
        // so that it draws above it.
        AppletPane.setLayer(MainPanel, JLayeredPane.DEFAULT_LAYER.intValue(), 0);
        // Without the online_device_label parameter this stays null and the Sigma button keeps the
        // panel's own text.
        if (szDeviceButtonLabel != null)
            MainPanel.SetSigmaButtonText(szDeviceButtonLabel);
        /********/

        GbConstraints.fill = GridBagConstraints.NONE;
        MessagePanel = CreateMessagePanel();        
        MasterLayout.setConstraints(MessagePanel, GbConstraints);
        AppletPane.add(MessagePanel);
        AppletPane.setLayer(MessagePanel, JLayeredPane.PALETTE_LAYER.intValue(), 0);
        
        /********/    
        getContentPane().add(AppletPane);
        repaint();
        /********/

        Thread SignalThread = new Thread(this, "SignalyseSelection");
        SignalThread.start();        
    }
    
    public void run() {
        try {
            /*bTestFlag == true, if Applet was started within Main()*/
            if (bTestFlag) {
                szHost = "192.168.1.230";
                nPortNr = 80;
            } else {
                szHost = determineHostName();
                nPortNr = determinePortNr();                
            }
            
            // Measurer is created first because the SelectionProcessor constructor takes it.
            Measurer = new MeasurementProcessor(this, szTempPath, szLocalPath, bDoDebug, szDFCFileName);
            Processor = new SelectionProcessor(this, Measurer, bDoDebug, bOffline);
            
            Processor.SetTempPath(szTempPath);
            Processor.SetLocalPath(szLocalPath);
            Processor.SetProfilePath(szProfilePath);            
            Processor.SetSortFlag(bSortItems);                    
            Processor.SetLocFileName(szLocationFilename);
            // The usrprm file name is always the constant default; no page parameter changes it.
            Processor.SetUsrprmFileName(szUSRPRM_FILENAME_DEFAULT);
            Processor.SetDFCFileName(szDFCFileName);           
            Processor.SetUpdateFlag(bAutoUpdateCFG);                        
            Processor.SetDeleteRemoteFilesFlag(bDeleteRemoteFiles);
            
            /*ohne automatisches Update den Update-Button freigeben*/
            if (!bAutoUpdateCFG)
                MainPanel.EnableUpdateButton();
            
            /*erst...*/
            Processor.Configure();

            /*...und dann die ActionListener*/            
            MainPanel.AddToActionListener();

            Processor.SelectLocation();            

            // Loads the data for whatever measuring point the panel shows after location
            // selection, before the measure button state is set.
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());                                   
            
            MainPanel.MeasButtonControl();
            MainPanel.RestoreSessionSettings();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches first on the event source's type (JButton, JRadioButton, JComboBox) and then on
     * the action command; an unknown command does nothing.
     */
    public void actionPerformed(ActionEvent Event) {
        String szCommand = Event.getActionCommand();
        
        Object SrcObj = Event.getSource();

        if (SrcObj instanceof JButton) {
            // Checked on its own, before the else-if chain below; the chain still runs, but none
            // of its commands equal "loadall".
            if (szCommand.equals("loadall"))
                Processor.GetAllSignalData();
                
            if (szCommand.equals("show")) {
                try {
                    // Each "show" press builds a new DisplayDataThread with its own copies of the
                    // paths and the offline flag, so display work runs off the event thread.
                    DisplayDataThread ShowThread = new DisplayDataThread(this, Measurer, Processor);
                    ShowThread.SetTempPath(szTempPath);
                    ShowThread.SetLocalPath(szLocalPath);
                    ShowThread.SetProfilePath(szProfilePath);                    
                    ShowThread.bOffline = bOffline;
                    ShowThread.start();                    
                } catch (Exception Exc) {
                    Exc.printStackTrace();
                }                
            } else if (szCommand.equals("delete")) {                
                Processor.AskForDeletion();                
            } else if (szCommand.equals("save")) {
                Processor.SaveData();
            } else if (szCommand.equals("reference")) {
                Processor.ReferData();        
            } else if (szCommand.equals("measure")) {
                try {
                    /*starting the MeasurementProcessor, then replacing it by a clone*/
                    Measurer.start();
                    // After start, the current Measurer is swapped for a serialized copy, so the
                    // next "measure" press calls start on a fresh object rather than on the same
                    // one again.
                    Measurer = (MeasurementProcessor)ToolClass.CloneBySerialization(Measurer);
                    /*Wichtig! den AppletReference der Kopie neu setzen*/
                    Measurer.SetAppletRef(this);
                    /*die Referenz in der Processor-Klasse wird somit ebenfalls neu gesetzt*/
                    Processor.SetMeasurer(Measurer);                    
                } catch (Exception Exc) {
                    Exc.printStackTrace();
                }            
            } else if (szCommand.equals("update_config")) {
                bShowProgressDialog = true;    

                /*das updateFlag aktivieren, damit die Config-Dateien geladen werden*/
                Processor.SetUpdateFlag(true);            

                Processor.GetConfigFiles(bShowProgressDialog);
                // Reset right after the call, so the flag is true only for this one request.
                bShowProgressDialog = false;
            } else if (szCommand.equals("update_profile")) {
                    Processor.ProcessProfileRefresh();
            }
        
        } else if (SrcObj instanceof JRadioButton) {
            if (szCommand.equals("sigma_mode")) {
                // JVM-wide system property holding the current mode, set alongside
                // szCurrentOperationMode.
                System.setProperty("pt.online.signalys.mode", "Sigma");                
                szCurrentOperationMode = "Sigma";                
                Processor.ChangeMode();
                // Returning to Sigma mode lets the panel decide the measure button state again,
                // since PC mode had disabled it.
                MainPanel.MeasButtonControl();
            } else if (szCommand.equals("pc_mode")) {
                System.setProperty("pt.online.signalys.mode", "PC");
                // PC mode works on stored PC data, so the measure, save and reference buttons are
                // disabled before the mode changes.
                MainPanel.DisableMeasButton();
                MainPanel.DisableSaveButton();
                MainPanel.DisableRefButton();
                szCurrentOperationMode = "PC";
                Processor.ChangeMode();
            }
            
        } else if (SrcObj instanceof JComboBox) {
            if (szCommand.equals("measpoint")) {                                                
                // Listeners are removed while the Processor refills and reselects combo boxes, so
                // those changes do not re-enter actionPerformed, and they are re-added once the
                // reaction is finished.
                MainPanel.RemoveActionListener();
                Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
                MainPanel.MeasButtonControl();
                MainPanel.AddToActionListener();
            } else if (szCommand.equals("measloc")) {
                MainPanel.RemoveActionListener();
                Processor.ReactOnMeasLocSelection(MainPanel.GetMeasLocSelection());
                MainPanel.MeasButtonControl();
                MainPanel.AddToActionListener();

                /*aktuelle MP-Auswahl erneut setzen*/
                 SetMPSelection(GetMPSelection());

            } else if (szCommand.equals("aggregate")) {
                MainPanel.RemoveActionListener();
                Processor.ReactOnAggregateSelection(MainPanel.GetAggregateSelection());
                MainPanel.MeasButtonControl();
                MainPanel.AddToActionListener();

                /*aktuelle MP-Auswahl erneut setzen*/
                SetMPSelection(GetMPSelection());

            } else if (szCommand.equals("viewmode"))
                ReactOnViewModeSelection();
        }
    }

    /**
     * Passes the event straight to the Processor; it is public, so other classes can call it.
     */
    public void ReactOnMModuleSelection() {
        Processor.ReactOnMModuleSelection();        
    }
    
    /**
     * Matches the chosen entry by substring against the localized labels from GetText (with the
     * English defaults shown), tests them in the order written, and uses the first that matches.
     * For example, "alarm triggered signals" sets the property and view code to "at" and reloads
     * the current measuring point. An entry that matches none of the labels changes nothing.
     */
    public void ReactOnViewModeSelection() {
        String szViewMode = MainPanel.GetViewModeSelection();

        if (szViewMode.indexOf(GetText("viewmode item all", "all signals")) > -1) {
            System.setProperty("pt.online.signalys.view", "as");
            Processor.SetViewMode("as");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        } else if (szViewMode.indexOf(GetText("viewmode item time", "time triggered signals")) > -1) {
            System.setProperty("pt.online.signalys.view", "tt");
            Processor.SetViewMode("tt");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        } else if (szViewMode.indexOf(GetText("viewmode item alarm", "alarm triggered signals")) > -1) {
            System.setProperty("pt.online.signalys.view", "at");
            Processor.SetViewMode("at");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        } else if (szViewMode.indexOf(GetText("viewmode item man", "manually triggered signals")) > -1) {
            System.setProperty("pt.online.signalys.view", "mt");
            Processor.SetViewMode("mt");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        } else if (szViewMode.indexOf(GetText("viewmode item ref", "references only")) > -1) {
            System.setProperty("pt.online.signalys.view", "rs");
            // In references-only view the reference button is disabled before the list is
            // reloaded.
            MainPanel.DisableRefButton();
            Processor.SetViewMode("rs");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        } else if (szViewMode.indexOf(GetText("viewmode item measmod", "according to measurement module(s)")) > -1) {
            System.setProperty("pt.online.signalys.view", "mm");
            Processor.SetViewMode("mm");
            Processor.ReactOnMPSelection(MainPanel.GetMPSelection());
        }
        
        if (szViewMode.indexOf(GetText("viewmode item ref", "references only")) == -1) {}
    }
    /**
     * Called once the user has confirmed the question shown by ShowConfirmDeletionDialog;
     * Processor.AskForDeletion starts that exchange.
     */
    public void ReactOnDeleteConfirmation() {
        Processor.DeleteData();        
    }
    
    /**********************************************************************************/
    
    public boolean OperationModeEquals(String szOperationMode) {
        
        if (szOperationMode.equals(szCurrentOperationMode))
            return true;
        else
            return false;
    }
    
    /**
     * Any value other than exactly "PC" selects Sigma. Unlike the radio-button handler, it does
     * not set the mode system property or change any buttons.
     */
    public void SetOperationMode(String szOperationMode) {
                
        if (szOperationMode.equals("PC")) {
            szCurrentOperationMode = "PC";
            Processor.ChangeMode();
        } else {
            szCurrentOperationMode = "Sigma";
            Processor.ChangeMode();
        }
        
    }
    /**
     * This and the methods below it only pass calls on to MainPanel, so they throw
     * NullPointerException if they are called before start has run.
     */
    public void ShowErrorMessage(String szErrorMessage) {
        MainPanel.ShowErrorMessage(szErrorMessage);
    }
    
    public void ShowConfirmDeletionDialog(String szQuestion) {
        MainPanel.ShowConfirmDeletionDialog(szQuestion);
    }
    
    public void ShowInformationMessage(String szInformation) {
        MainPanel.ShowInformationMessage(szInformation);
    }        

    public void EnableComboBoxes() {
        MainPanel.EnableComboBoxes();
    }    

    public void EnableLists() {
        MainPanel.EnableLists();
    }
    
    public void EnableButtons() {
        MainPanel.EnableButtons();
    }
    
    public void DisableButtons() {
        MainPanel.DisableButtons();
    }        

    public void DisableMeasButton() {
        MainPanel.DisableMeasButton();
    }
    
    public void FillMPCombo(String[] aszMPNrs) {
        MainPanel.FillMPCombo(aszMPNrs);
    }
    
    public void FillMeasLocCombo(String[] aszNames) {
        MainPanel.FillMeasLocCombo(aszNames);
    }
    
    public void FillAggregateCombo(String[] aszNames) {
        MainPanel.FillAggregateCombo(aszNames);
    }
    
    public void RemoveMeasLocItems() {
        MainPanel.RemoveMeasLocItems();        
    }

    public void RemoveMPItems() {
        MainPanel.RemoveMPItems();        
    }

    /**
     * A null text hides the overlay. Otherwise the text goes into component 0, the only label
     * CreateMessagePanel adds, and the overlay is shown.
     */
    public void SetMessageText(String szText) {
        JLabel TextLabel;
        
        if (szText != null) {
            TextLabel = (JLabel)MessagePanel.getComponent(0);
            TextLabel.setText(szText);
            MessagePanel.setVisible(true);
            repaint();
        } else
            MessagePanel.setVisible(false);        
    }
    
    public void SetMPSelection(String szSelection) {
        MainPanel.SetMPSelection(szSelection);
    }

    public void SetMeasLocSelection(String szSelection) {
        MainPanel.SetMeasLocSelection(szSelection);
    }

    public void SetAggregateSelection(String szSelection) {
        MainPanel.SetAggregateSelection(szSelection);
    }

    public void SetItemsOfDataList(String[] aszSortedFiles) {
        MainPanel.SetItemsOfDataList(aszSortedFiles);
    }    
    
    public void SetItemsOfMeasModList(String[] aszNames) {
        MainPanel.SetItemsOfMeasModList(aszNames);
    }        
    
    public String GetMPSelection() {
        return MainPanel.GetMPSelection();
    }
    
    public String GetAggregateSelection() {
        return MainPanel.GetAggregateSelection();
    }
    
    public int GetMeasLocItemCount() {
        return MainPanel.GetMeasLocItemCount();
    }
    
    public Object[] GetDataListSelection() {
        return MainPanel.GetDataListSelection();
    }
    
    public Object[] GetMeasModListSelection() {
        return MainPanel.GetMeasModListSelection();
    }
    
    /**
     * Returns null before run has set the host, only the host when the port is negative (for
     * example, -1 when the URL has none), and otherwise "host:port"; for example, host "srv" and
     * port 8080 give "srv:8080".
     */
    public String GetHostPortString() {
        if (szHost == null)
            return null;
        
        if (nPortNr < 0)
            return szHost;
        
        return (szHost + ":" + Integer.toString(nPortNr));
    }    
    
    /**
     * It may be -1 when the document base names no port.
     */
    public int GetPortNumber() {
        return nPortNr;
    }

    /**
     * Returns null until run has set the host.
     */
    public String GetHostString() {
        if (szHost == null)
            return null;
        
        return szHost;
    }
    
    public void SetWaitCursor(boolean bWaitCursor) {
        
        if (bWaitCursor)
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
        else
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
        
    /**
     * Opens the display page in the whole browser window ("_top"). It returns false only when
     * there is no AppletContext; once a context exists the result is true, even if building the
     * URL then throws MalformedURLException, which is only printed.
     */
    public boolean DisplayProRep() {
        
        boolean bSuccess = false;        
        AppletContext Context = getAppletContext();

        /*Achtung MalformedURLException!*/
        try {
            if (Context != null) {
                
                bSuccess = true;

                if (bOffline) {                    
                    // Offline, the page is appended to the local path as plain text with a "/"
                    // separator added; online, it is resolved relative to the page's document
                    // base.
                    Context.showDocument(new URL("file:///" + szLocalPath + "/" + szProRepHtmlPage), "_top");
                } else {
                    Context.showDocument(new URL(getDocumentBase(), szProRepHtmlPage), "_top");
                }                
            }

        } catch (MalformedURLException ErrorException) {
            System.out.println("Location: displayProRep() " + ErrorException);            
        }
        
        return bSuccess;
    }        
    
    /**********************************************************************************/
    
    private JPanel CreateMessagePanel() {
        
        Color ForegroundColor = Color.black;
        // The alpha of 230 makes the overlay slightly see-through over the main panel.
        Color BackgroundColor = new Color(220, 220, 220, 230);
        
        GridBagLayout MasterLayout = new GridBagLayout();
        
        JPanel MessagePanel = new JPanel(MasterLayout);
        MessagePanel.setBorder(new LineBorder(Color.black, 2));
        MessagePanel.setBackground(BackgroundColor);
        // Starts hidden; only SetMessageText makes it visible.
        MessagePanel.setVisible(false);
        
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets = new Insets(10, 10, 10, 10);        
        
        JLabel MessageLabel = new JLabel();        
        MessageLabel.setHorizontalAlignment(JLabel.CENTER);                    
        MessageLabel.setIconTextGap(10);
        MessageLabel.setForeground(ForegroundColor);
        MessageLabel.setBackground(BackgroundColor);        

        MasterLayout.setConstraints(MessageLabel, GbConstraints);        
        // The label must stay the panel's first and only child, because SetMessageText fetches it
        // as component 0.
        MessagePanel.add(MessageLabel);
        
        return MessagePanel;
    }

    private String determineHostName() {
        // Host of the page that loaded the applet; run uses it as the server address.
        return getDocumentBase().getHost();
    }

    /**
     * Only the exact protocol "http" counts as online; "file", "https" or any other protocol makes
     * the applet offline.
     */
    private boolean IsLoadedFromLocalHost() {

        boolean bIsLocal = true;

        if (getDocumentBase().getProtocol().equals("http"))
            bIsLocal = false;        
            
        
        return bIsLocal;
    }

    private int determinePortNr() {
        // Returns -1 when the document base URL has no explicit port.
        return getDocumentBase().getPort();
    }

    /**
     * Fills every setting from the page parameters, with the constants as defaults. A
     * ConfigException for a disable combination that is not allowed is passed on; any other
     * exception replaces all settings with fixed fallback values.
     */
    private void readHtmlParameters() {
        
        try {
            HtmlParameter Html = new HtmlParameter(this);

            AppletBGColor = Html.getColor(BGCOLOR_PARAM, BACKGROUND_COLOR_DEFAULT);
            
            /*global path of Signalys on local machine*/
            szLocalPath = Html.getString(LOCAL_PATH_PARAM, szLOCAL_PATH_DEFAULT);
            // Strips one trailing separator, so later code can join paths with its own separator.
            if (szLocalPath.endsWith("/") || szLocalPath.endsWith("\\"))
                szLocalPath = szLocalPath.substring(0, szLocalPath.length() - 1);
            

            String szDummyPath = Html.getString(TEMP_PATH_PARAM, szTEMP_PATH_DEFAULT);
            if (szDummyPath.endsWith("/") || szDummyPath.endsWith("\\"))
                szDummyPath = szDummyPath.substring(0, szDummyPath.length() - 1);            
            
            szTempPath = szRELATIVE_TEMP_PATH_DEFAULT; /*default: "temp"*/
            
            // Turns the temp path into one relative to the local path: local "c:\InterMAC\plant1"
            // and temp "c:\InterMAC\plant1\temp" give "temp". A temp path outside the local path
            // keeps the default "temp". A temp path equal to the local path makes substring throw,
            // which is caught, and "temp" stays.
            if (szDummyPath.startsWith(szLocalPath)) {
                try {                    
                    szTempPath = szDummyPath.substring(szLocalPath.length() + 1);
                    
                } catch (StringIndexOutOfBoundsException ErrorException) {}
            }
            
            szDeviceButtonLabel = Html.getString("online_device_label", null);
            szProfilePath = Html.getString(LOCAL_PROFILE_PATH_PARAM, szPROFILE_PATH_DEFAULT);
            bSortItems = Html.getBoolean(SORT_ITEMS_PARAM, false);
            // Static field on MeasurementProcessor, so this setting applies to every instance; it
            // defaults to true.
            MeasurementProcessor.bSyncMode = Html.getBoolean("meas_mode_sync", true);

            String szDisable = Html.getString(DISABLE_CONTROLS_PARAM, "NO");
            // "yes" in any case disables every control at once; any other value, or a missing
            // parameter, enables them all before the per-control overrides below.
            boolean bDisable = szDisable.equalsIgnoreCase("yes");

            bDisableModeSignalmaster = bDisable;
            bDisableModePcData = bDisable;
            bDisableButtonUpdtConf = bDisable;
            bDisableButtonUpdtProf = bDisable;            
            bDisableButtonMeasure = bDisable;
            bDisableButtonReference = bDisable;
            bDisableButtonSave = bDisable;
            bDisableButtonDelete = bDisable;
            bDisableButtonLoad = bDisable;
            
            // A missing per-control parameter (null) keeps the global value; a present one sets
            // that control alone, true only for "yes".
            szDisable = Html.getString(DISABLE_CONTROL_SIGMA, null);
            if (szDisable != null)
                bDisableModeSignalmaster = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_PC, null);
            if (szDisable != null)
                bDisableModePcData = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_CONFIG, null);
            if (szDisable != null)
                bDisableButtonUpdtConf = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_PROFILES, null);
            if (szDisable != null)
                bDisableButtonUpdtProf = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_MEASURE, null);
            if (szDisable != null)
                bDisableButtonMeasure = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_REF, null);
            if (szDisable != null)
                bDisableButtonReference = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_SAVE, null);
            if (szDisable != null)
                bDisableButtonSave = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_DELETE, null);
            if (szDisable != null)
                bDisableButtonDelete = szDisable.equalsIgnoreCase("yes");
            szDisable = Html.getString(DISABLE_CONTROL_LOAD, null);
            if (szDisable != null)
                bDisableButtonLoad = szDisable.equalsIgnoreCase("yes");
            
            // Leaving no selectable mode, or none of the five bottom buttons, is rejected; the
            // exception is rethrown below, so it leaves start before any panel is built.
            if (bDisableModePcData && bDisableModeSignalmaster)
                throw new ConfigException("\"PC mode\" and \"Sigma mode\" disabled.");                
                
            if (bDisableButtonDelete && bDisableButtonMeasure && bDisableButtonReference && bDisableButtonSave && bDisableButtonLoad)
                throw new ConfigException("all bottom placed control buttons disabled.");
            
            szProRepHtmlPage = Html.getString(DISPLAY_LINK_PARAM, szPROREP_HTML_PAGE_DEFAULT);
            
            szLocationFilename = Html.getString(LOCATION_FILE_PARAM, szLOCATION_FILENAME_DEFAULT);
            // An empty parameter value also falls back to the default file name.
            if (szLocationFilename == null || szLocationFilename.equals(""))
                szLocationFilename = szLOCATION_FILENAME_DEFAULT;
            
            szDFCFileName = Html.getString(DFC_FILE_PARAM, szDFC_FILENAME_DEFAULT);
            if (szDFCFileName == null || szDFCFileName.equals(""))
                szDFCFileName = szDFC_FILENAME_DEFAULT;                        
            
            bDoDebug = Html.getBoolean(DEBUG_PARAM, bDO_DEBUG_DEFAULT);
            bDeleteRemoteFiles = Html.getBoolean(DELETE_REMOTE_FILES_PARAM, bDELETE_REMOTE_FILES_DEFAULT);            
            // Starts false and becomes true only when the parameter is "yes" in any case.
            bAutoUpdateCFG = false;
            String szUpdateCFG = Html.getString(UPDATE_PARAM, UPDATE_DEFAULT);                        
            if (szUpdateCFG.equalsIgnoreCase("yes"))
                bAutoUpdateCFG = true;
                        
            bShowProgressDialog = false; /*Vorbelegung*/

        } catch (ConfigException Exc) {
            // Rethrown on its own so that the general catch below does not turn the configuration
            // error into silent defaults.
            throw Exc;
            
        } catch (Exception Exc) {
            // Fallbacks for any other failure; these are literal values, and the local path and
            // the display page differ from the constants above, while every control is enabled
            // again.
            System.err.println("TrendSelection.GetHtmlParameters(): getting html-parameters failes...using defaults.");
            AppletBGColor = new Color(204, 204, 204);
            bSortItems = false;
            szLocalPath = "C:\\pt_cm\\online\\station_name";
            szTempPath = "temp";
            szProfilePath = "profile";
            bAutoUpdateCFG = false;
            bDoDebug = false;
            szDFCFileName = "dfc.cfg";
            szProRepHtmlPage = "../../upload/level2/messtell.htm";
            szLocationFilename = "location.cfg";
            bShowProgressDialog = false; /*Vorbelegung*/
            bDeleteRemoteFiles = false;
            szDeviceButtonLabel = null;            
            MeasurementProcessor.bSyncMode = true;
            
            bDisableModeSignalmaster = false;
            bDisableModePcData = false;
            bDisableButtonUpdtConf = false;
            bDisableButtonUpdtProf = false;            
            bDisableButtonMeasure = false;
            bDisableButtonReference = false;
            bDisableButtonSave = false;
            bDisableButtonDelete = false;
            bDisableButtonLoad = false;
        }
    }    
}
