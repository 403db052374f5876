/*
 * Shows which measurement locations are in alarm and lets the user reload the states, reset them,
 * or open a page for one location. init reads the page parameters and builds a grid of two labels,
 * a list and a button row, all disabled. start launches a thread whose run resolves host and port,
 * and processStart then performs these steps in order: download and load the location config file,
 * fetch ISL number/name/unit triples over a socket, map every location to its alarm ISL, look up
 * the reset ISL, and finally call processReload. Reloading polls the alarm ISL values and turns
 * each matching one into a location number for the list; resetting writes an ISL value and
 * reloads; the location button stores the selected number in a temp config file and shows an HTML
 * page. The fields IslNrsAndNames, AlarmStateIslNrs, anAlarmStates and the two parallel string
 * arrays carry state between these steps, so the buttons only work after processStart has
 * completed.
 */
package pritenix.online.applets;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pritenix.net.SocketCommand;
import pritenix.net.SocketCommunication;
import pritenix.net.SocketIsls;
import pritenix.net.SocketProtocol;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.commands.setisls.RPMSetInputStorageLocations;
import pritenix.online.files.LocationFile;
import pritenix.online.files.MeaslocFile;
import pritenix.signalmaster.data.DataIsl;
import pritenix.signalmaster.data.IslNameUnit;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.FileAccess;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.security.SigmaAuthenticator;
import pritenix.tools.string.StringFormat;

public class Alarm extends BasicOnlineApplet implements SocketCommand, SocketProtocol, ActionListener, ListSelectionListener, Runnable
{
// constants
private final float fISLVALUE_RESET_ALARMS = 1.0f;
private final String szLOCATION_FILENAME = "vibro.cfg";
/**
 * Name of the file in the temp directory where saveMeasurementLocation records the chosen location
 * number.
 */
private final String szMEASLOC_FILENAME = "measloc.cfg";
/**
 * Texts for the reset choice dialog in processReset, filled by InitLanguageTexts.
 */
private String szTitleResetAll;
private String szMsgResetAll;
private String szTextButtonAll;
private String szTextButtonSelected;
private String szTextButtonCancel;

// this texts will be displayed in the own window
private String szMD_TITLE_SUCCESS;
private String szMD_TITLE_ERROR;
private String szID_TITLE;

private String szMD_ERROR_LOAD_LOCATION_FILE;
private String szMD_ERROR_READ_LOCATION_FILE;
private String szMD_ERROR_GET_ISL_NAMES;
private String szMD_NO_MEASLOCS_NO_ISLS_DEFINED;
private String szMD_NO_RESET_ISL_DEFINED;
private String szID_RELOAD_ALARM_STATES;
private String szMD_GET_ALARM_STATE_ISL_ERROR;
private String szID_RESET_ALARM_STATES;
private String szMD_RESET_ALARM_STATES_ERROR;
private String szID_GO_TO_LOCATION;
private String szMD_SAVE_LOCATION_NR_ERROR;
private String szMD_DISPLAY_LOCATION_ERROR;

/**
 * Default for the applet_backgr_clr parameter (white).
 */
private final Color BACKGROUND_COLOR_DEFAULT = new Color(255, 255, 255);
/**
 * Defaults for local_path and temp_path; readHtmlParameters turns the temp path into a path
 * relative to the local path.
 */
private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";
private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";
/**
 * Relative temp directory used whenever the temp_path parameter does not lie below the local path.
 */
private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";
/**
 * Default reset pause in milliseconds, also used when the parameter is zero or negative.
 */
private final int nRESET_SLEEP_TIME_DEFAULT = 3000;
/**
 * Alarm ISL names are this prefix plus a four-digit location number, e.g. "AL_0012" for location
 * 12.
 */
private final String szISL_ALARM_PREFIX_DEFAULT = "AL_";
/**
 * A null reset name means no reset ISL: determineResetAlarmIslNr still succeeds with
 * nIslNrAlarmReset 0, and the reset button stays disabled.
 */
private final String szISL_NAME_ALARM_RESET_DEFAULT = null;
private final String szLOCATION_FILENAME_DEFAULT = "vibro.cfg";
private final String szLOCATION_HTML_PAGE_DEFAULT = "/upload/level2/location.htm";
/**
 * Button visibility defaults; only the value "no", in any letter case, hides a button.
 */
private final String szSHOW_BUTTON_RELOAD_DEFAULT = "yes";
private final String szSHOW_BUTTON_RESET_DEFAULT = "yes";
private final String szSHOW_BUTTON_GOTO_DEFAULT = "yes";
/**
 * Default for the value an alarm ISL must have to count as an alarm; also used when the parameter
 * is zero or negative.
 */
private final int nCHECK_ALARM_NUMBER_DEFAULT = 1;

/**
 * Names of the applet parameters read through HtmlParameter in readHtmlParameters.
 */
private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";
private final String szLOCAL_PATH_PARAMETER = "local_path";
private final String szTEMP_PATH_PARAMETER = "temp_path";
private final String szRESET_SLEEP_TIME_PARAMETER = "reset_sleep_time";
private final String szISL_ALARM_PREFIX_PARAMETER = "alarm_isl_prefix";
private final String szISL_NAME_ALARM_RESET_PARAMETER = "reset_isl_name";
private final String szLOCATION_FILENAME_PARAMETER = "location_filename";
private final String szLOCATION_HTML_PAGE_PARAMETER = "location_html_page";
private final String szLABEL_ALARM_STATES = "label_alarm_states";
private final String szLABEL_ALARM_LOCATIONS = "label_alarm_locations";
private final String szLABEL_FUNCTIONS = "label_functions";
private final String szBUTTON_RELOAD = "button_reload";
private final String szBUTTON_RESET = "button_reset";
private final String szBUTTON_GOTO = "button_goto";
private final String szSHOW_BUTTON_RELOAD = "show_button_reload";
private final String szSHOW_BUTTON_RESET = "show_button_reset";
private final String szSHOW_BUTTON_GOTO = "show_button_goto";
private final String szCHECK_ALARM_NUMBER = "check_alarm_number";

// this texts will be displayed in the applet window
private String szALARM_LABEL_TEXT;
private String szALARM_STATES_LABEL_TEXT;
private String szRELOAD_BUTTON_TEXT;
private String szRESET_BUTTON_TEXT;
private String szLOCATION_BUTTON_TEXT;

// applet parameters
private Color AppletBGColor;
private String szLocalPath;
private String szTempPath;
/**
 * Milliseconds slept after resetting all alarms and before the reload that reads the states back.
 */
private long lResetSleepTime;
private String szIslAlarmPrefix;
private String szIslNameAlarmReset;
private String szLocationFilename;
private String szLocationHtmlPage;
/**
 * Button visibility flags; InitButtonPanel adds only the buttons whose flag is true.
 */
private boolean bShowButtonReload;
private boolean bShowButtonReset;
private boolean bShowButtonLocation;
/**
 * Compared with each alarm ISL's float value in getAlarmStates; only an exact match counts as an
 * alarm.
 */
private int nCheckAlarmNumber;

// member variables
private GridBagLayout MasterLayout = new GridBagLayout();
private GridBagConstraints GbConstraints = new GridBagConstraints();
private JPanel ContentPanel = new JPanel(MasterLayout);
private JLabel AlarmLabel = new JLabel();
private JLabel AlarmStatesLabel = new JLabel();
private JLabel FunctionsLabel = new JLabel();

/**
 * Single-selection list of alarm strings; its row index lines up with aszAlarmMeaslocStrings.
 */
private JList AlarmList = new JList();
private JScrollPane AlarmScrollList = new JScrollPane(AlarmList);

private JButton ReloadButton = new JButton();
private JButton ResetButton = new JButton();
private JButton LocationButton = new JButton();

/**
 * Resolved in run. The port is -1 when the document URL has no explicit port, and
 * getHostPortString then leaves it out.
 */
private String szHost;
private int nPortNr;

/**
 * Set by loadLocationFile and set back to null when loading fails, so later steps see no
 * configuration.
 */
private File LocationCFG;
private LocationFile LocationConfigFile;

/**
 * Count of configured locations, used to size the alarm array in getAlarmStates; it is 0 until
 * determineAlarmIslNrs succeeds.
 */
private int nMeasLocNrs;
/**
 * Created the first time processLocation runs and reused after that.
 */
private File MeaslocCFG;
private MeaslocFile MeaslocConfigFile;

/**
 * Two-way map between ISL numbers and names, filled by getIslNamesAndNumbers.
 */
private IslNameUnit IslNrsAndNames;
/**
 * ISL number written by a full reset; 0 means no reset ISL is configured.
 */
private int nIslNrAlarmReset;
/**
 * ISL-number strings built by SocketIsls; getAlarmStates sends one socket request for each
 * element.
 */
private Vector AlarmStateIslNrs;
/**
 * Alarmed location numbers, padded with -1 after the last one; null after a failed or pending
 * reload.
 */
private int anAlarmStates[];
/**
 * Sorted display strings such as "12 - Pump", with the bare location number kept at the same index
 * in aszAlarmMeaslocStrings.
 */
private String[] aszAlarmStrings;
private String[] aszAlarmMeaslocStrings;

// test code
private static boolean bTestFlag = false;
private static String szTestIP;

                             /***************/
/** MAIN ** MAIN ** MAIN ** / public  main / ** MAIN ** MAIN ** MAIN ** MAIN ** MAIN **/
                             /***************/

public static void main (String[] args)
{
SigmaAuthenticator Authentication;
JFrame TestFrame;
Alarm Test;

    // Installs a process-wide java.net authenticator, so connections in this JVM that meet an
    // authentication challenge answer it with these credentials.
    Authentication = new SigmaAuthenticator("<username>", "<password>");
    Authenticator.setDefault(Authentication);

    // Set before init runs, because init and readHtmlParameters branch on it.
    bTestFlag = true;
    szTestIP = "192.168.1.197";

    try
	{
        TestFrame = new JFrame("Alarm Applet");
        TestFrame.setBounds(100, 100, 600, 400);
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // init must run before the frame is shown so the components exist; start comes after, so
        // the startup thread reports into a visible window.
        Test = new Alarm();
        TestFrame.getContentPane().add(Test);
        Test.init();

        TestFrame.setVisible(true);
        Test.start();
	}
	catch (Exception Exc)
	{
	 System.err.println(Exc.toString() + Exc.getMessage());
	}

} // main end

                                 /**************/
/** INIT ** INIT ** INIT ** INIT ** public init ** INIT ** INIT ** INIT ** INIT **/
                                 /**************/

public synchronized void init()
{
JPanel ButtonPanel;

    // Outside a browser there is no applet stub, so the superclass init is skipped in the test
    // run.
    if (bTestFlag == false)
    {
	    super.init();
    }

    // Dialog texts are set first. readHtmlParameters then sets the label and button texts and the
    // visibility flags that the layout below reads, so both calls must precede building any
    // component.
    InitLanguageTexts();
    readHtmlParameters();

    ContentPanel.setBorder(new EtchedBorder());
    this.getContentPane().add(ContentPanel);

// 1. row - label
    GbConstraints.gridx = 0;
    // Row 0 spans three columns and fills horizontally; weighty 0 keeps it from growing in height.
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 3;
    GbConstraints.gridheight = 1;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 0.0d;
    GbConstraints.insets = new Insets(5, 5, 5, 5);
    AlarmLabel.setText(szALARM_LABEL_TEXT);
    AlarmLabel.setForeground(Color.black);
    MasterLayout.setConstraints(AlarmLabel, GbConstraints);
    ContentPanel.add(AlarmLabel);

// 2. row - label
    GbConstraints.gridy = 1;
    // This changes the Insets object shared with row 0's constraints, so the second label sits
    // with no bottom gap above the list.
    GbConstraints.insets.bottom = 0;
    AlarmStatesLabel.setText(szALARM_STATES_LABEL_TEXT);
    AlarmStatesLabel.setForeground(Color.black);
    MasterLayout.setConstraints(AlarmStatesLabel, GbConstraints);
    ContentPanel.add(AlarmStatesLabel);

// 3. row - list
    GbConstraints.gridy = 2;
    // The list row takes all extra vertical space and keeps a 10-pixel gap above the buttons.
    GbConstraints.weighty = 1.0d;
    GbConstraints.insets.bottom = 10;
    this.AlarmList.addListSelectionListener(this);
    this.AlarmList.setFont(new Font("MonoSpaced",Font.PLAIN, 12));
    this.AlarmList.setBackground(Color.white);
    this.AlarmList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Stays disabled until processStart has loaded everything it needs.
    this.AlarmList.setEnabled(false);
    MasterLayout.setConstraints(AlarmScrollList, GbConstraints);
    ContentPanel.add(AlarmScrollList);

// 4. row - button panel
    GbConstraints.weighty = 0.0d;
    // weighty goes back to 0 so the button row keeps its preferred height.
    GbConstraints.gridy = 3;
    ButtonPanel = this.InitButtonPanel();
    MasterLayout.setConstraints(ButtonPanel, GbConstraints);
    ContentPanel.add(ButtonPanel);

} // public init() end

                             /**************/
/** START ** START ** START ** public start ** START ** START ** START ** START **/
                             /**************/
public synchronized void start()
{
// Downloads and socket calls run on this thread, so init and start return at once. Each call to
// start creates a new thread and runs the whole startup again.
Thread AlarmThread = new Thread(this,"Alarm");

    AlarmThread.start();

}// public start() end


                             /***********/
/** RUN ** RUN ** RUN ** RUN ** public run ** RUN ** RUN ** RUN ** RUN ** RUN ** RUN **/
                             /***********/

public void run()
{

    // Host and port must be set before processStart, because every download, socket and URL call
    // reads szHost and nPortNr.
    szHost = determineHostName();
    nPortNr = determinePortNr();

    processStart();

} // public run() end


                /*****************/
/** ACTIONPERFORMED ** ACTIONPERFORMED ** ACTIONPERFORMED ** ACTIONPERFORMED **/
  /** public actionPerformed(ActionEvent) ** ActionListener member function **/
                /*****************/

public synchronized void actionPerformed(ActionEvent ActionEvt)
{
// The command strings are the ones InitButtonPanel gives each button. The work runs on the event
// thread, and synchronized keeps it from overlapping init and start.
String szCommand = ActionEvt.getActionCommand();
Object Source = ActionEvt.getSource();

    if (szCommand.equals("reload"))
    {
        processReload();

    } else if (szCommand.equals("reset"))
      {
          processReset();

      } else if (szCommand.equals("location"))
        {
            processLocation();

        }

} // public actionPerformed(ActionEvent) end


                            /*******************/
/** VALUECHANGED ** VALUECHANGED ** VALUECHANGED ** VALUECHANGED **/
/** public valueChanged(ListSelectionEvent) ** ListSelectionListener member function **/
                           /*******************/

public void valueChanged(ListSelectionEvent ListEvt)
{
 // Runs on every selection change. Whether the button is enabled depends only on whether alarms
 // are present, not on what is selected.
 this.enableLocationButton();

} // public valueChanged(ListSelectionEvent) end


                                 /******************/
/** INITBUTTONPANEL ** INITBUTTONPANEL ** INITBUTTONPANEL ** INITBUTTONPANEL **/
                                /******************/

private JPanel InitButtonPanel()
{
// These locals hide the fields of the same name, so the button panel gets its own grid, separate
// from the main layout.
GridBagLayout MasterLayout = new GridBagLayout();
GridBagConstraints GbConstraints = new GridBagConstraints();
JPanel ButtonPanel = new JPanel(MasterLayout);
int nGridxCounter = 0;

// Counts the visible buttons. With more than one, each gets 5-pixel insets and weightx 1 so they
// share the width equally; with one or none, weightx is 0 and the insets stay at zero.
int nButtonCounter = 0;

    ButtonPanel.setOpaque(false);

    if (this.bShowButtonReset == true)
	    nButtonCounter++;
	if (this.bShowButtonReload == true)
		nButtonCounter++;
	if (this.bShowButtonLocation == true)
		nButtonCounter++;

    GbConstraints.gridx = nGridxCounter;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.fill = GridBagConstraints.BOTH;
    GbConstraints.weightx = 1.0d;
    GbConstraints.weighty = 0.0d;
    if (nButtonCounter > 1)
        GbConstraints.insets = new Insets(5, 5, 5, 5);
    else
        GbConstraints.weightx = 0.0d;

    // Buttons go left to right as reload, reset, location. The column counter advances only for
    // shown buttons, so with reset hidden, reload sits in column 0 and location in column 1.
    if (this.bShowButtonReload == true)
	{
	    this.ReloadButton.setText(szRELOAD_BUTTON_TEXT);
	    // Every button starts disabled; processStart enables them only after a complete startup.
	    this.ReloadButton.setEnabled(false);
        this.ReloadButton.setActionCommand("reload");
        this.ReloadButton.addActionListener(this);
        MasterLayout.setConstraints(ReloadButton, GbConstraints);
        ButtonPanel.add(ReloadButton);
		nGridxCounter++;
    }

	if (this.bShowButtonReset == true)
	{
	    GbConstraints.gridx = nGridxCounter;
        this.ResetButton.setText(szRESET_BUTTON_TEXT);
        this.ResetButton.setEnabled(false);
        this.ResetButton.setActionCommand("reset");
	    this.ResetButton.addActionListener(this);
	    MasterLayout.setConstraints(ResetButton, GbConstraints);
        ButtonPanel.add(ResetButton);
		nGridxCounter++;
    }

	if (this.bShowButtonLocation == true)
	{
	    GbConstraints.gridx = nGridxCounter;
	    this.LocationButton.setText(szLOCATION_BUTTON_TEXT);
  	    this.LocationButton.setEnabled(false);
        this.LocationButton.setActionCommand("location");
        this.LocationButton.addActionListener(this);
  	    MasterLayout.setConstraints(LocationButton, GbConstraints);
        ButtonPanel.add(LocationButton);
    }

	// Hides the panel when all three show_button parameters are "no".
	if (ButtonPanel.getComponentCount() == 0)
	    ButtonPanel.setVisible(false);

	return ButtonPanel;

} // private JPanel InitButtonPanel() end


                              /***************/
/** PROCESSSTART ** PROCESSSTART ** PROCESSSTART ** PROCESSSTART **/
  /** private processStart() ** member function **/
                              /***************/

private void processStart()
{

    // Each step runs only if the one before it returned true. The first failure restores the
    // cursor, beeps, shows that step's error dialog and stops, leaving the list and all buttons
    // disabled.
    setWaitCursor(true);

	if (this.ReceiveLocationFile() == false)
	{
	    System.out.println("Alarm: processStart() Location file was not received!");
        setWaitCursor(false);
        Toolkit.getDefaultToolkit().beep();
	    JOptionPane.showMessageDialog(this, szMD_ERROR_LOAD_LOCATION_FILE, szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

	} else if (this.loadLocationFile() == false)
          {
	          System.out.println("Alarm: processStart() Location file was not loaded!");
              setWaitCursor(false);
              Toolkit.getDefaultToolkit().beep();
		      JOptionPane.showMessageDialog(this, szMD_ERROR_READ_LOCATION_FILE, szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

          } else if (this.getIslNamesAndNumbers() == false)
            {
	            System.out.println("Alarm: processStart() Error while requesting the isl names!");
                setWaitCursor(false);
                Toolkit.getDefaultToolkit().beep();
		        JOptionPane.showMessageDialog(this, szMD_ERROR_GET_ISL_NAMES, szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

            } else if (this.determineAlarmIslNrs() == false)
              {
	              System.out.println("Alarm: processStart() No measurement locations defined or alarm state isl numbers not available!");
                  setWaitCursor(false);
                  Toolkit.getDefaultToolkit().beep();
		          JOptionPane.showMessageDialog(this, szMD_NO_MEASLOCS_NO_ISLS_DEFINED, szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

              } else if (this.determineResetAlarmIslNr() == false)
                {
	                System.out.println("Alarm: processStart() Reset alarm state isl number is not available!");
                    setWaitCursor(false);
                    Toolkit.getDefaultToolkit().beep();
		            JOptionPane.showMessageDialog(this, szMD_NO_RESET_ISL_DEFINED, szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

                } else
                  {
				      // All steps succeeded. The reset button is enabled only if a reset ISL name
				      // is configured. anAlarmStates is still null here, so the location button
				      // stays disabled until a selection change after the reload.
				      this.enableList();
                      this.enableReloadButton();
                    this.enableResetButton();
                      this.enableLocationButton();

                      setWaitCursor(false);
				      // The first reload runs on this startup thread, not on the event thread.
				      this.processReload();
                  }

} // private processStart() end


                              /***************/
/** PROCESSRELOAD ** PROCESSRELOAD ** PROCESSRELOAD ** PROCESSRELOAD **/
  /** private processReload() ** member function **/
                              /***************/

private void processReload()
{

    // There is nothing to poll before determineAlarmIslNrs has succeeded, for example when a
    // button is pressed after a failed startup.
    if ((this.AlarmStateIslNrs == null) || (this.AlarmStateIslNrs.size() <= 0))
        return;


    this.setWaitCursor(true);
    this.disableList();


	ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(this.szID_TITLE);
	ProgressDialog.setBounds(300, 300, 400, 150);
	ProgressDialog.setDisplayMessage(this.szID_RELOAD_ALARM_STATES);
	ProgressDialog.SetBackground(this.getBackground());
	ProgressDialog.setClockSize(50);
	ProgressDialog.setClockColor(Color.blue);
	ProgressDialog.setClockSpeed(2);
	ProgressDialog.setVisible(true);
	ProgressDialog.setClockSpeed(83);
	boolean bIslError;
	// getAlarmStates returns true on failure, so false means anAlarmStates now holds the alarmed
	// locations.
	bIslError = this.getAlarmStates();
	if (bIslError == false)
	{
		this.enableList();
		// The display strings must be rebuilt before displayAlarmStates, which reads
		// aszAlarmStrings.
		this.determineDisplayedAlarmStrings();
		this.displayAlarmStates();
		this.setWaitCursor(false);
		if (ProgressDialog != null) ProgressDialog.setVisible(false);
	} else
	{
		this.setWaitCursor(false);
		System.out.println("Alarm: processReload() Error requesting alarm state isl numbers!");
		Toolkit.getDefaultToolkit().beep();
		// On failure the list stays disabled, and anAlarmStates is null until the next successful
		// reload.
		JOptionPane.showMessageDialog(this, this.szMD_GET_ALARM_STATE_ISL_ERROR, this.szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
	}


} // private processReload() end


                              /*************/
/** PROCESSRESET ** PROCESSRESET ** PROCESSRESET ** PROCESSRESET **/
  /** private processReset() ** member function **/
                              /*************/

private void processReset()
{
// Default is to reset all alarms through the reset ISL.
boolean bResetSingle = false;

    // No need to ask, if only one alarm or no alarm is displayed,
    // or if no alarm is selected.
    int nListSize = this.AlarmList.getModel().getSize();
    // The choice dialog appears only when there are at least two entries and one is selected;
    // otherwise everything is reset without asking. For example, a list with the single entry "12
    // - Pump" resets all alarms directly.
    if ((nListSize > 1) && (this.AlarmList.getSelectedIndex() != -1))
    {
    Object oRetChoice;
    String[] aszOpts = new String[3];

        aszOpts[0] = this.szTextButtonSelected;
        aszOpts[1] = this.szTextButtonAll;
        aszOpts[2] = this.szTextButtonCancel;

        oRetChoice = JOptionPane.showOptionDialog(this,
                                                  this.szMsgResetAll,
                                                  this.szTitleResetAll,
                                                  JOptionPane.YES_NO_CANCEL_OPTION,
                                                  JOptionPane.QUESTION_MESSAGE,
                                                  null, aszOpts, aszOpts[0]);
        // showOptionDialog returns the chosen option's index: 0 "Selected" resets one alarm, 1
        // "All" resets all, and 2 "Cancel" or closing the dialog (CLOSED_OPTION) returns without
        // writing anything.
        bResetSingle = (0 == (Integer) oRetChoice);
        if ((2 == (Integer) oRetChoice) || (JOptionPane.CLOSED_OPTION == (Integer) oRetChoice))
            return;

    }

	this.setWaitCursor(true);


	ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(this.szID_TITLE);
	ProgressDialog.setBounds(300, 300, 400, 150);
	ProgressDialog.setDisplayMessage(this.szID_RESET_ALARM_STATES);
	ProgressDialog.SetBackground(this.getBackground());
	ProgressDialog.setClockSize(50);
	ProgressDialog.setClockColor(Color.blue);
	ProgressDialog.setClockSpeed(2);
	ProgressDialog.setVisible(true);
	ProgressDialog.setClockSpeed(83);

	boolean bNoError;
	// The result is kept until after the reload, so the error dialog appears over the refreshed
	// list.
	bNoError = this.resetAlarmStates(bResetSingle);

	// Only a full reset pauses for lResetSleepTime (3000 ms by default) between the write and the
	// reload that reads the states back.
	if (bResetSingle == false)
        this.sleepForaWhile();
	if (ProgressDialog != null) ProgressDialog.setVisible(false);

    this.setWaitCursor(false);

    // The list is reloaded even when the reset failed, so it shows whatever states the device now
    // reports.
    this.processReload();

    if (bNoError == false)
    {
	    System.out.println("Alarm: processReset() Error resetting alarm states!");
        Toolkit.getDefaultToolkit().beep();
  	    JOptionPane.showMessageDialog(this, this.szMD_RESET_ALARM_STATES_ERROR, this.szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
    }

} // private processReset() end


                              /****************/
/** PROCESSLOCATION ** PROCESSLOCATION ** PROCESSLOCATION ** PROCESSLOCATION **/
  /** private processLocation() ** member function **/
                              /****************/

private void processLocation()
{
	this.setWaitCursor(true);


	ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(this.szID_TITLE);
	ProgressDialog.setBounds(300, 300, 400, 150);
	ProgressDialog.setDisplayMessage(this.szID_GO_TO_LOCATION);
	ProgressDialog.SetBackground(this.getBackground());
	ProgressDialog.setClockSize(50);
	ProgressDialog.setClockColor(Color.orange);
	ProgressDialog.setClockSpeed(2);
	ProgressDialog.setVisible(true);
	ProgressDialog.setClockSpeed(83);

	// getSelectedLocationNr returns null when nothing usable is selected; saveMeasurementLocation
	// then clears the stored number instead of writing one.
	String szMeaslocNr = this.getSelectedLocationNr();
	if (this.saveMeasurementLocation(szMeaslocNr) == false)
	{
		if (ProgressDialog != null) ProgressDialog.setVisible(false);
		this.setWaitCursor(false);
		System.out.println("Alarm: processLocation() Error while saving the measurement location number!");
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(this, this.szMD_SAVE_LOCATION_NR_ERROR, this.szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);

	} else
	  {
	   	if (ProgressDialog != null) ProgressDialog.setVisible(false);
		this.setWaitCursor(false);

		// The page is opened only after the number has been saved, and the progress dialog is
		// hidden first.
		if (this.displayLocation() == false)
		{
            System.out.println("Alarm: processLocation() Can't display location HTML page!");
            Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, this.szMD_DISPLAY_LOCATION_ERROR, this.szMD_TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
        }

    }

} // private processLocation() end


                              /****************/
/** DISPLAYLOCATION ** DISPLAYLOCATION ** DISPLAYLOCATION ** DISPLAYLOCATION **/
  /** private displayLocation() ** member function **/
                              /****************/

private boolean displayLocation()
{
boolean bSuccess = false;
// When the applet runs without an applet context, the method returns false and processLocation
// shows its link error.
AppletContext Context = this.getAppletContext();

    try
    {
        if (Context != null)
        {
            bSuccess = true;

            Context.showDocument(new URL("http://" +  this.getHostPortString(this.szHost, this.nPortNr) + this.szLocationHtmlPage), "_top");
        }

    } catch (MalformedURLException ErrorException)
      {
          System.out.println("Alarm: displayLocation() " + ErrorException);
      }

	return bSuccess;

} // private displayLocation() end


                             /*********************/
/** SAVEMEASUREMENTLOCATION ** SAVEMEASUREMENTLOCATION ** SAVEMEASUREMENTLOCATION **/
  /** private saveMeasurementLocation(String) ** member function **/
                             /*********************/

private boolean saveMeasurementLocation(String szMeaslocNr)
{
boolean bSuccess = false;

    try
    {
        // The temp directory is created under the local path before the file object is first made.
        // Failing to create the directory is only logged.
        if (this.MeaslocConfigFile == null)
        {
            // create directory
            try
            {
                File TempDir = new FileAccess().createLocalPath(this.szLocalPath + File.separator + this.szTempPath);
                TempDir = null;  // no longer needed
            } catch (Exception ErrorException)
              {
                  System.out.println("Alarm: saveMeasurementLocation() " + ErrorException);
              }

            // Combines the local path, the relative temp path and measloc.cfg, e.g. "C:\data" and
            // "temp" give "C:\data\temp\measloc.cfg".
            this.MeaslocCFG = new File(this.szLocalPath + File.separator + this.szTempPath + File.separator + this.szMEASLOC_FILENAME);

            this.MeaslocConfigFile = new MeaslocFile(this.MeaslocCFG);

            try
            {
                // Load errors are ignored, so a missing or unreadable file does not stop the save
                // below.
                this.MeaslocConfigFile.load();
            } catch (Exception DummyException)
              {
              }

        }


        if (szMeaslocNr != null)
        {
        String szAssignedName = null;

            try
            {
                // If the name lookup throws, the name stays null and the number is stored with a
                // null name.
                szAssignedName = this.LocationConfigFile.getNameByNr(szMeaslocNr);
            } catch (Exception DummyException)
              {
              }

            this.MeaslocConfigFile.setNrAndName(szMeaslocNr, szAssignedName);
        } else
            this.MeaslocConfigFile.removeAllNrOptions();

        try
        {
            this.MeaslocConfigFile.save();
            // Success means save returned without an exception.
            bSuccess = true;
        } catch (Exception SaveException)
          {
              System.out.println("Alarm: saveMeasurementLocation() can't save file " + SaveException);
          }

    } catch (NullPointerException ErrorException)
      {
	      System.out.println("Alarm: saveMeasurementLocation() no file object " + ErrorException);
      }

	return bSuccess;


} // private saveMeasurementLocation(String) end


                              /*********************/
/** GETSELECTEDLOCATIONNR ** GETSELECTEDLOCATIONNR ** GETSELECTEDLOCATIONNR **/
  /** private getSelectedLocationNr() ** member function **/
                              /*********************/

private String getSelectedLocationNr()
{
String szNr = null;
int nLIndex = this.AlarmList.getSelectedIndex();

    // The length check covers the blank placeholder row that displayAlarmStates shows when there
    // are no alarms, because aszAlarmMeaslocStrings is null then.
    if ((nLIndex > -1) && (this.aszAlarmMeaslocStrings != null) && (nLIndex < this.aszAlarmMeaslocStrings.length))
    {
        szNr = this.aszAlarmMeaslocStrings[nLIndex];
    }

	return szNr;


} // private getSelectedLocationNr() end


                              /******************/
/** SLEEPFORAWHILE ** SLEEPFORAWHILE ** SLEEPFORAWHILE ** SLEEPFORAWHILE **/
  /** private sleepForaWhile() ** member function **/
                              /******************/

private void sleepForaWhile()
{

    try
	{
        // pause the calling thread for the configured reset time
        Thread.currentThread().sleep(this.lResetSleepTime);

	}
    catch(Exception ErrorException)
    {
        System.out.println("Alarm: sleepForaWhile() " + ErrorException);
    }

} // private sleepForaWhile() end


                                /*******************/
/** RESETALARMSTATES ** RESETALARMSTATES ** RESETALARMSTATES ** RESETALARMSTATES **/
  /** private resetAlarmStates(boolean) ** member function **/
                                /*******************/

private boolean resetAlarmStates(boolean bSelectedOnly)
{
boolean bNoError;
boolean bSuccess = false;
// Defaults are for a full reset; single mode replaces both the ISL number and the value below.
int nUsedAlarmISL = this.nIslNrAlarmReset;
float fISLValue = this.fISLVALUE_RESET_ALARMS;

    // if no alarmstate ISL available, return
    if (this.nIslNrAlarmReset < 1) return bSuccess;

    //if only one alarm state is to be reset
    if (bSelectedOnly == true)
    {
    	// For the row "12 - Pump" the text before the first space is "12", giving "AL_12"; a row
    	// without a space is used whole.
    	String szValue = (String) AlarmList.getSelectedValue();
      	int nIndexSpace = szValue.indexOf(" ");
		String szISL = this.szIslAlarmPrefix + (nIndexSpace < 0 ? szValue : szValue.substring(0,nIndexSpace));
        String szIslNr = null;

        szIslNr = IslNrsAndNames.getIslByName(szISL);

        // The displayed number has lost its leading zeros, so the four-digit form is tried too.
        if (szIslNr == null)
        {
            try
            {
                // For example, "AL_12" is parsed to 12 and reformatted as "AL_0012". A non-numeric
                // part throws, which is ignored, and szIslNr stays null.
                szIslNr = IslNrsAndNames.getIslByName(this.szIslAlarmPrefix + String.format("%04d", Integer.parseInt(szISL.substring(this.szIslAlarmPrefix.length()))));
            } catch (Exception DummyException)
              {
              }
        }

        // If the name is not found, nothing is written and failure is returned.
        if (szIslNr != null)
        {
            // The ISL number from the name map is assumed to be numeric here; no exception is
            // caught at this point.
            nUsedAlarmISL = Integer.parseInt(szIslNr);
        } else
            return bSuccess;
        // A single alarm is cleared by writing 0.0f straight to its own alarm ISL.
        fISLValue = 0.0f;
    }

    try
    {
        // A single DataIsl pair of number and value is written to the device at host:port.
        RPMSetInputStorageLocations Handler = new RPMSetInputStorageLocations(true);
        DataIsl[] aoIsls = new DataIsl[1];
        aoIsls[0] = new DataIsl(nUsedAlarmISL, fISLValue);

        bNoError = Handler.setIsls(this.getHostPortString(this.szHost, this.nPortNr), aoIsls);
        DataIsl[] IslsSet = Handler.getSetIslsData();
        Integer[]IslNrsNotSet = Handler.getNotSetIslNrsData();

        // Success requires no reported error, at least one ISL set, none left unset, and the first
        // set ISL equal to the one written. Writing 42 and getting set [42] and not-set [] gives
        // true.
        if ((bNoError == true) && (IslsSet != null) && (IslNrsNotSet != null) && (IslsSet.length > 0) && (IslNrsNotSet.length == 0) && (IslsSet[0].getNr() == nUsedAlarmISL))
            bSuccess = true;

    } catch (Exception ErrorException)
      {
          // Any exception during the write is logged and reported as a failure.
          System.out.println("Alarm: resetAlarmStates() " + ErrorException);
      }

	return bSuccess;

} // private resetAlarmStates(boolean) end


                                  /****************************/
/** DETERMINERESETALARMISLNR ** DETERMINERESETALARMISLNR ** DETERMINERESETALARMISLNR **/
  /** private determineResetAlarmIslNr() ** member function **/
                                  /****************************/

private boolean determineResetAlarmIslNr()
{
boolean bSuccess = false;

    // Cleared first, so any failed path leaves 0, meaning "no reset ISL".
    this.nIslNrAlarmReset = 0;

    // No configured name counts as success with 0, so startup goes on and enableResetButton leaves
    // the reset button disabled.
    if (this.szIslNameAlarmReset != null)
    {
        if (this.IslNrsAndNames != null)
        {
            String szIslNr = null;
            // An unknown name or a non-numeric ISL number returns false, and processStart shows
            // the reset ISL error.
            szIslNr = this.IslNrsAndNames.getIslByName(this.szIslNameAlarmReset);

            if (szIslNr != null)
            {
                try
                {
                    this.nIslNrAlarmReset = Integer.parseInt(szIslNr);
                    bSuccess = true;

                } catch (Exception ErrorException)
                  {
                  }

            }

        }

    } else
        bSuccess = true;


    return bSuccess;

} // private determineResetAlarmIslNr() end


                                   /********************/
/** DISPLAYALARMSTATES ** DISPLAYALARMSTATES ** DISPLAYALARMSTATES ** DISPLAYALARMSTATES **/
  /** private displayAlarmStates() ** member function **/
                                   /********************/

private void displayAlarmStates()
{

    // The list is hidden while its data is replaced and shown again afterwards.
    AlarmList.setVisible(false);
    AlarmList.removeAll();

    // When there are no alarms, the old rows are replaced by a single empty row instead of being
    // kept.
    if (this.aszAlarmStrings != null)
        this.AlarmList.setListData(this.aszAlarmStrings);
    else
    {
    String aszAlarmEmpty[] = new String[1];
        this.AlarmList.setListData(aszAlarmEmpty);
    }

    AlarmList.setVisible(true);

} // private displayAlarmStates() end


                                   /********************/
/** DETERMINEDISPLAYEDALARMSTRINGS ** DETERMINEDISPLAYEDALARMSTRINGS ** DETERMINEDISPLAYEDALARMSTRINGS **/
  /** private determineDisplayedAlarmStrings() ** member function **/
                                  /********************/

private void determineDisplayedAlarmStrings()
{
String[] aszTempStrings;
String[] aszTempMeaslocStrings;

    // reset aszAlarmStrings
    this.aszAlarmStrings = null;
    this.aszAlarmMeaslocStrings = null;

    // if no alarmstate data, return immediately
    if (this.anAlarmStates == null) return;

    // if no alarms, return immediately
    if (this.anAlarmStates.length == 0) return;

    // if no alarms, return immediately
    if (this.anAlarmStates[0] == -1) return;


    // get the number of alarms
    int nNrOfAlarms;
    // Counts the entries before the first -1, e.g. [12, 7, -1, -1] gives 2.
    for (nNrOfAlarms = 0; (nNrOfAlarms < this.anAlarmStates.length) && (this.anAlarmStates[nNrOfAlarms] != -1); nNrOfAlarms++);

    // allocate string array with the size needed
    aszTempStrings = new String[nNrOfAlarms];
    aszTempMeaslocStrings = new String[nNrOfAlarms];


    for (int nCount = 0; nCount < aszTempStrings.length; nCount++)
    {
    String szName = null;


        // Integer.toString drops leading zeros, so location 0012 is shown and stored as "12".
        aszTempStrings[nCount] = Integer.toString(this.anAlarmStates[nCount]);
        // The bare number is kept before the name is appended; processLocation later reads it back
        // by list index.
        aszTempMeaslocStrings[nCount] =  new String(aszTempStrings[nCount]);

        if (this.LocationConfigFile != null)
            szName = this.LocationConfigFile.getNameByNr(aszTempStrings[nCount]);

        if (szName != null)
            aszTempStrings[nCount] += " - " + szName;
    }

	// sort the displayed string array and 'parallel' also the measloc string array
    RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
    StringFormat.sortStringsAndData(EnglishCollator, aszTempStrings, aszTempMeaslocStrings);

    // everything succeeded: copy allocated data to objects member variable
    this.aszAlarmStrings = aszTempStrings;
    this.aszAlarmMeaslocStrings = aszTempMeaslocStrings;


} // private determineDisplayedAlarmStrings() end


                                   /******************/
/** GETALARMSTATES ** GETALARMSTATES ** GETALARMSTATES ** GETALARMSTATES **/
  /** private getAlarmStates() ** member function **/
                                   /******************/

private boolean getAlarmStates()
{
int[] anAlarms;
SocketCommunication SocketInterMAC = null;
boolean bError = true;

    // Cleared first, so any failure leaves null, which disables the location button and empties
    // the display.
    this.anAlarmStates = null;

    // if no valid isl numbers, return failure immediately
    if (this.AlarmStateIslNrs == null) return bError;

    // open a socket communication
    try
	{
        // A separate socket connection on port 6666 of the same host, independent of the page's
        // HTTP port.
        SocketInterMAC = new SocketCommunication(this.szHost, 6666, false);
    } catch (Exception ErrorException)
      {
          System.out.println("Alarm: getAlarmStates() Can't open socket communication " + ErrorException);
          return bError;
      }

    try
    {
	    // One slot per configured location. Each alarmed ISL fills the next slot from the front,
	    // and the slots after it keep -1.
	    anAlarms = new int[this.nMeasLocNrs];
        // reset the int array, so we safely can determine the number of alarmed locs
        for (int nCount = 0; nCount < anAlarms.length; nCount++)
            anAlarms[nCount] = -1;



        // get Integers from the socket (isl-nr and value)
        int nIndex = 0;
        Enumeration EnumIslNrs = this.AlarmStateIslNrs.elements();

        boolean bMeasLocError = false;

        while (EnumIslNrs.hasMoreElements())
        {
        String szIslNrs = (String) EnumIslNrs.nextElement();

            // Command "I" with one ISL-number string per request. The reply is a flat sequence in
            // which an Integer ISL number is followed by its Float value.
            Vector SocketVector = SocketInterMAC.getSocketData("I", szIslNrs);

            Enumeration EnumData = SocketVector.elements();

            Integer onInstance = new Integer(0);
            Float ofInstance = new Float(0.0f);
            int nIslNr = -1;
            while (EnumData.hasMoreElements())
            {
            Object oData = EnumData.nextElement();

                // An Integer becomes the pending ISL number, and a Float is paired with it. For
                // example, Integer 57, Float 1.0 with nCheckAlarmNumber 1 and ISL 57 named
                // "AL_0012" stores location 12.
                if (oData.getClass().isInstance(onInstance))
                    nIslNr = ((Integer) oData).intValue();
                else if (oData.getClass().isInstance(ofInstance))
                         {
                         float fValue = ((Float) oData).floatValue();

                             // The float is compared with the int by widening, so 1.0 matches 1
                             // but 1.5 does not. A Float with no pending number fails the check
                             // nIslNr > 0.
                             if ((nIslNr > 0) && (fValue == this.nCheckAlarmNumber))
                             {
                             // -1 means the ISL name has no alarm prefix or no numeric suffix.
                             // That marks the whole reload as failed, while the other pairs are
                             // still read.
                             int nMeasLoc = this.getLocationByAlarmIslNr(nIslNr);

                                 if (nMeasLoc >= 0)
                                 {
                                     anAlarms[nIndex] = nMeasLoc;
                                     nIndex++;
                                 } else
                                     bMeasLocError = true;
                             }

                             // The pending number is dropped after every value, and any element of
                             // another type also drops it, so a value never pairs with an older
                             // number.
                             nIslNr = -1;

                         } else
                             nIslNr = -1;
            }

        }

        // States are published only when every alarmed ISL mapped to a location; otherwise
        // anAlarmStates stays null.
        if (bMeasLocError == false)
            bError = false;

        if (bError == false)
        	this.anAlarmStates = anAlarms;

    } catch (Exception ErrorException)
      {
          System.out.println("Alarm: getAlarmStates() " + ErrorException);
          return bError;
      }
      finally
      {
      	    // Closes the socket on every path once it has been opened, including the error return
      	    // inside the catch.
      	    if (SocketInterMAC != null)
                SocketInterMAC.closeSocket();
      }


    return bError;


} // private getAlarmStates()) end


                            /*********************/
/** DETERMINEALARMISLNRS ** DETERMINEALARMISLNRS ** DETERMINEALARMISLNRS **/
  /** private determineAlarmIslNrs() ** member function **/
                            /*********************/

private boolean determineAlarmIslNrs()
{
boolean bSuccess = false;

    // Cleared first, so a failure leaves null and 0, and processReload then returns at once.
    this.AlarmStateIslNrs = null;
    this.nMeasLocNrs = 0;

    // get measloc numbers and form an array of Strings
    String[] aszMeasLocNrs = null;
    if  (this.LocationConfigFile != null)
    {
            aszMeasLocNrs = this.LocationConfigFile.getAllNrs();
    }

    // ooops, nothing to do...
    if  ((aszMeasLocNrs == null) || (aszMeasLocNrs.length == 0))
        return bSuccess;


    SocketIsls IslTool = new SocketIsls();
    String szIslNrs = null;
    int nCount = 0;

	try
	{
        for (; nCount < aszMeasLocNrs.length; nCount++)
        {
        // Throws for a null number or one that is not exactly four characters; returns 0 when
        // "AL_" plus the number is not a known ISL name. For example, "0012" looks up "AL_0012".
        int nNr = this.getAlarmIslNrByLocation(aszMeasLocNrs[nCount]);

            // Each number is added to the ISL string, which starts out null.
            szIslNrs = IslTool.calculateIslString(szIslNrs, nNr);
        }

        if (szIslNrs != null)
        {
            // SocketIsls divides the string into parts using the limit 100; getAlarmStates sends
            // one request per part.
            this.AlarmStateIslNrs =  IslTool.divideIslNrs(szIslNrs, 100);
            // all or none
            this.nMeasLocNrs = aszMeasLocNrs.length;
            bSuccess = true;

        }

    } catch (Exception ErrorException)
      {
          // The log names the location at which the loop stopped. Any bad number fails the whole
          // step and stops startup.
          System.out.println("Alarm: determineAlarmIslNrs(): Invalid measurement location number: " + aszMeasLocNrs[nCount] + ", or isl not available. " + ErrorException);
      }

	return bSuccess;

} // private determineAlarmIslNrs() end


                             /************************/
/** GETLOCATIONBYALARMISLNR ** GETLOCATIONBYALARMISLNR ** GETLOCATIONBYALARMISLNR **/
  /** private getLocationByAlarmIslNr(int) ** member function **/
                             /************************/

private int getLocationByAlarmIslNr(int nIslNr) throws IllegalArgumentException
{
String szIslName = null;
int nMeasLocNr = -1;

    // Numbers below 1 are rejected; getAlarmStates calls this only with positive numbers.
    if (nIslNr < 1)
        throw new IllegalArgumentException();

    if (this.IslNrsAndNames != null)
    {

        szIslName = this.IslNrsAndNames.getNameByIsl(Integer.toString(nIslNr));

        // Only names with the alarm prefix map to a location, e.g. "AL_0012" gives "0012" and then
        // 12. Any other name, or a non-numeric suffix, leaves -1.
        if ((szIslName != null) && (szIslName.startsWith(this.szIslAlarmPrefix)))
        {
            try
            {
                szIslName = szIslName.substring(this.szIslAlarmPrefix.length());
                nMeasLocNr = Integer.parseInt(szIslName);
            } catch (Exception ErrorException)
              {
              }
        }

    }

	return nMeasLocNr;

} // private getLocationByAlarmIslNr(int) end


                        /***************************/
/** GETALARMISLNRBYLOCATION ** GETALARMISLNRBYLOCATION ** GETALARMISLNRBYLOCATION **/
  /** private getAlarmIslNrByLocation(String) ** member function **/
                        /***************************/

private int getAlarmIslNrByLocation(String szLocation) throws NullPointerException, IllegalArgumentException
{
int nIslNr = 0;

    if (szLocation == null)
        throw new NullPointerException();

    // Exactly four characters are required, matching the zero-padded form that resetAlarmStates
    // also tries.
    if (szLocation.length() != 4)
        throw new IllegalArgumentException();


    if (this.IslNrsAndNames != null)
    {
        String szIslNr = null;

        szIslNr = this.IslNrsAndNames.getIslByName(this.szIslAlarmPrefix + szLocation);

        if (szIslNr != null)
        {
            try
            {
                nIslNr = Integer.parseInt(szIslNr);
            } catch (Exception ErrorException)
              {
              }

        }

    }
	// 0 means the name map is missing, the name is unknown or the number did not parse.
	return nIslNr;

} // private getAlarmIslNrByLocation(String) end


                        /********************/
/** GETISLNAMES&NUMBERS ** GETISLNAMES&NUMBERS ** GETISLNAMES&NUMBERS **/
  /** private getIslNamesAndNumbers() ** member function **/
                        /********************/

private boolean getIslNamesAndNumbers()
{
boolean bSuccess = false;
IslNameUnit InterMACChannels;
SocketCommunication SocketInterMAC = null;

	// Cleared first, so a failed request leaves no name map for the later steps.
	this.IslNrsAndNames = null;

    // open a socket communication
    try
	{
        SocketInterMAC = new SocketCommunication(this.szHost, 6666, false);
        InterMACChannels = null;
    } catch (Exception ErrorException)
      {
          System.out.println("Alarm: getIslNamesAndNumbers() Can't open socket communication " + ErrorException);
          return bSuccess;
      }

      // get isl number, name and unit triples from the socket
    try
    {

        // Command "n" with no argument. The reply is a flat sequence of triples: an Integer
        // number, a String name and a String unit.
        Vector SocketVector = SocketInterMAC.getSocketData("n",null);
        if (SocketVector != null)
        {
            InterMACChannels = new IslNameUnit();


        Enumeration SocketData = SocketVector.elements();

        while (SocketData.hasMoreElements())
        {
        Integer onIslNr = (Integer) SocketData.nextElement();
        String szIslNr = onIslNr.toString();

            // A final incomplete triple is dropped. A wrong element type throws, ends parsing and
            // keeps the channels added so far.
            if (SocketData.hasMoreElements())
            {
            String szIslRealName = (String) SocketData.nextElement();

                if (SocketData.hasMoreElements())
                {
                String szIslUnit = (String) SocketData.nextElement();

                    InterMACChannels.addChannel(szIslNr,szIslRealName,szIslUnit);
                }

            }

        }

        }
    } catch (Exception ErrorException)
      {
          System.out.println("Alarm: getIslNamesAndNumbers() " + ErrorException);
      }
      finally
      {
      	    if (SocketInterMAC != null)
                SocketInterMAC.closeSocket();
      }

      // Success means a reply vector was received, even if it held no channels or parsing stopped
      // partway.
      if (InterMACChannels != null)
      {
        bSuccess = true;
        this.IslNrsAndNames = InterMACChannels;
      }

	return bSuccess;


} // private getIslNamesAndNumbers() end

                            /********************************/
/** RECEIVELOCATIONFILE ** RECEIVELOCATIONFILE ** RECEIVELOCATIONFILE **/
  /** private ReceiveLocationFile() ** member function **/
                            /********************************/

private boolean ReceiveLocationFile()
{
FileDownload DownRequest;
boolean bSuccess = false;

    try
	{
        // Fetches the configured location file from the device's host and port into the local path
        // directory.
        DownRequest = new FileDownload(this.szHost,
                                       this.nPortNr,
                                       new File(this.szLocalPath),
                                       this.szLocationFilename,
                                       null);

        // Download from level 2 upper directory.
        DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);
        // Do not delete the files that were setup.
        DownRequest.SetClearArchiveFlag(false);
        DownRequest.SetDeleteFlag(false);
        // Execute transfer.
        DownRequest.ExecTransfer();

        // Success means ExecTransfer returned without an exception; the file contents are checked
        // by loadLocationFile.
        bSuccess = true;

    }
    catch (Exception Exc)
    {
	 System.err.println("ReceiveLocationFile - " + Exc);
    }

	return bSuccess;

} // private ReceiveLocationFile() end;

                              /*****************/
/** LOADLOCATIONFILE ** LOADLOCATIONFILE ** LOADLOCATIONFILE ** LOADLOCATIONFILE **/
  /** private loadLocationFile() ** member function **/
                              /*****************/

private boolean loadLocationFile()
{
boolean bSuccess = false;

    try
    {
        // Reads the file that ReceiveLocationFile placed in the local path; both steps use the
        // same file name parameter.
        this.LocationCFG = new File(this.szLocalPath + File.separator + this.szLocationFilename);
        this.LocationConfigFile = new LocationFile(this.LocationCFG);

        try
        {
            this.LocationConfigFile.load();
            bSuccess = true;
        } catch (IOException LoadException1)
        {
            System.out.println("Alarm: loadLocationFile() can't load file " + LoadException1);

        } catch (ConfigFileFormatException LoadException2)
        {
            System.out.println("Alarm: loadLocationFile() can't load file, wrong format " + LoadException2);
        }

    } catch (NullPointerException ErrorException)
      {
	      System.out.println("Alarm: loadLocationFile() no file object " + ErrorException);
      }

    // Nulling the fields on failure means determineAlarmIslNrs finds no numbers and the alarm rows
    // get no names.
    if (bSuccess == false)
    {

        this.LocationCFG = null;
        this.LocationConfigFile = null;
    }

	return bSuccess;


} // private loadLocationFile() end


                               /************/
/** ENABLELIST ** ENABLELIST ** ENABLELIST ** ENABLELIST ** ENABLELIST **/
 /** private enableList() ** member function **/
                               /************/

private void enableList()
{
	this.AlarmList.setEnabled(true);

} // private enableList() end


                               /*************/
/** DISABLELIST ** DISABLELIST ** DISABLELIST ** DISABLELIST **/
 /** private disableList() ** member function **/
                               /*************/

private void disableList()
{

    // Called while the states are being polled, in the same hide, clear and show order as
    // displayAlarmStates.
    this.AlarmList.setVisible(false);
    this.AlarmList.removeAll();
    this.AlarmList.setVisible(true);

} // private disableList() end


                        /*******************/
/** ENABLERELOADBUTTON ** ENABLERELOADBUTTON ** ENABLERELOADBUTTON **/
 /** private enableReloadButton() ** member function **/
                        /******************/

private void enableReloadButton()
{
	this.ReloadButton.setEnabled(true);

} // private enableReloadButton() end


                        /******************/
/** ENABLERESETBUTTON ** ENABLERESETBUTTON ** ENABLERESETBUTTON **/
 /** private enableResetButton() ** member function **/
                        /******************/

private void enableResetButton()
{
    // Only enabled when a reset ISL name is configured; with a null name it stays disabled.
    if (this.szIslNameAlarmReset != null)
	    this.ResetButton.setEnabled(true);


} // private enableResetButton() end


                        /*********************/
/** ENABLELOCATIONBUTTON ** ENABLELOCATIONBUTTON ** ENABLELOCATIONBUTTON **/
 /** private enableLocationButton() ** member function **/
                        /********************/

private void enableLocationButton()
{
boolean bEnable = true;

    // Enabled only when at least one alarm is listed; with no alarm data the button is disabled.
    if ((this.anAlarmStates == null) ||
        (this.anAlarmStates.length == 0) ||
        (this.anAlarmStates[0] == -1))
    {
        this.LocationButton.setEnabled(false);
    } else
    {
        bEnable &= (this.anAlarmStates != null);
        bEnable &= (this.anAlarmStates.length > 0);
        bEnable &= (this.anAlarmStates[0] != -1);

        if (bEnable == true)
  	        this.LocationButton.setEnabled(true);
    }


} // private enableLocationButton() end

                        /******************/
/** DISABLEBUTTONS ** DISABLEBUTTONS ** DISABLEBUTTONS **/
 /** private disableButtons() ** member function **/
                        /******************/

private void disableButtons()
{
    this.ReloadButton.setEnabled(false);
    this.ResetButton.setEnabled(false);
    this.LocationButton.setEnabled(false);

} // private disableButtons end


                              /***************/
/** SETWAITCURSOR ** SETWAITCURSOR ** SETWAITCURSOR ** SETWAITCURSOR **/
  /** private setWaitCursor(boolean) ** member function **/
                              /***************/

private void setWaitCursor(boolean bWaitCursor)
{

	// A new Cursor is set each time, for both the wait and the default state.
	if (bWaitCursor == true) this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	else this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));


} // private setWaitCursor(boolean) end


                              /*******************/
/** GETHOSTPORTSTRING ** GETHOSTPORTSTRING ** GETHOSTPORTSTRING **/
 /** private getHostPortString(String, int) ** member function **/
                              /*******************/

private String getHostPortString(String szHost, int nPortNr)
{
    // A null host gives null, a negative port gives the host alone (URL.getPort returns -1 when no
    // port is given), and otherwise, e.g., ("myhost", 8080) gives "myhost:8080".
    if (szHost == null)
        return null;

    if (nPortNr < 0)
        return szHost;

    return (szHost + ":" + Integer.toString(nPortNr));

} // private getHostPortString(String, int) end


                              /*******************/
/** DETERMINEHOSTNAME ** DETERMINEHOSTNAME ** DETERMINEHOSTNAME **/
 /** private determineHostName() ** member function **/
                              /*******************/

private String determineHostName()
{

    // The host of the page that loaded the applet; the test run uses the fixed szTestIP instead.
    return (this.bTestFlag == false ? this.getDocumentBase().getHost() : this.szTestIP);

} // private determineHostName() end


                              /*******************/
/** DETERMINEPORTNR ** DETERMINEPORTNR ** DETERMINEPORTNR **/
 /** private determinePortNr() ** member function **/
                              /*******************/

private int determinePortNr()
{

    // The document URL's port, which is -1 when the page URL names none; the test run uses 80.
    return (this.bTestFlag == false ? this.getDocumentBase().getPort() : 80);

} // private determinePortNr() end


                        /*********************/
/** READHTMLPARAMETERS ** READHTMLPARAMETERS ** READHTMLPARAMETERS **/
  /** private readHtmlParameters() ** member function **/
                        /*********************/

private void readHtmlParameters()
{

    // The test run uses fixed values and does not read page parameters or GetText.
    if (this.bTestFlag == true)
    {
        // test code
        this.AppletBGColor = this.BACKGROUND_COLOR_DEFAULT;
        this.szLocalPath = "C:\\pt_cm\\online\\stopfexpress";
        this.szTempPath = "C:\\pt_cm\\online\\stopfexpress\\temp";
        this.lResetSleepTime = 3000L;
        this.szIslAlarmPrefix = "AL_";
        this.szIslNameAlarmReset = "alreset1";
        this.szLocationFilename = "location.cfg";
        this.szLocationHtmlPage = "/upload/level2/location.htm";
        this.bShowButtonLocation = true;
        this.bShowButtonReload = true;
        this.bShowButtonReset = true;
        this.nCheckAlarmNumber = 1;

        this.szALARM_LABEL_TEXT = "Alarm States";
        this.szALARM_STATES_LABEL_TEXT = "Measurement Locations with alarms:";
        this.szRELOAD_BUTTON_TEXT = "Reload Alarm States";
        this.szRESET_BUTTON_TEXT = "Reset Alarm States";
        this.szLOCATION_BUTTON_TEXT = "Go to Location";
    } else
      {
      HtmlParameter Html = new HtmlParameter(this);

          // get the parameter entries
          this.AppletBGColor = Html.getColor(this.szBACKGROUND_COLOR_PARAMETER, this.BACKGROUND_COLOR_DEFAULT);

          // One trailing slash or backslash is removed, e.g. "C:\data\" becomes "C:\data", so the
          // paths joined later with File.separator have no doubled separator.
          this.szLocalPath = Html.getString(this.szLOCAL_PATH_PARAMETER, this.szLOCAL_PATH_DEFAULT);
          if ((this.szLocalPath.endsWith("/")) || (this.szLocalPath.endsWith("\\")))
              this.szLocalPath = this.szLocalPath.substring(0,this.szLocalPath.length()-1);

              String szDummyPath = Html.getString(this.szTEMP_PATH_PARAMETER, this.szTEMP_PATH_DEFAULT);
			  if ((szDummyPath.endsWith("/")) || (szDummyPath.endsWith("\\")))
			  szDummyPath = szDummyPath.substring(0,szDummyPath.length()-1);

			  // The temp path is stored relative to the local path: "C:\data\temp" with local
			  // "C:\data" gives "temp". A path outside the local path keeps "temp", and a path
			  // equal to it makes substring throw, which is caught, leaving "temp".
			  this.szTempPath = this.szRELATIVE_TEMP_PATH_DEFAULT;
			  if (szDummyPath.startsWith(this.szLocalPath))
			  {
                  try {this.szTempPath = szDummyPath.substring(this.szLocalPath.length()+1);}
                  catch(StringIndexOutOfBoundsException ErrorException){}
              }

              // A zero or negative parameter falls back to the 3000 ms default.
              int nResetSleepTime = Html.getInt(this.szRESET_SLEEP_TIME_PARAMETER, this.nRESET_SLEEP_TIME_DEFAULT);
              this.lResetSleepTime = this.nRESET_SLEEP_TIME_DEFAULT;
              if (nResetSleepTime > 0) this.lResetSleepTime = (long) nResetSleepTime;

              this.szIslAlarmPrefix = Html.getString(this.szISL_ALARM_PREFIX_PARAMETER, this.szISL_ALARM_PREFIX_DEFAULT);
              // An empty prefix would make every name match, so it falls back to "AL_".
              if ((this.szIslAlarmPrefix == null) || (this.szIslAlarmPrefix.equals("")))
                  this.szIslAlarmPrefix = this.szISL_ALARM_PREFIX_DEFAULT;

              // A missing or empty reset name becomes null, which disables resetting.
              this.szIslNameAlarmReset = Html.getString(this.szISL_NAME_ALARM_RESET_PARAMETER, this.szISL_NAME_ALARM_RESET_DEFAULT);
              if ((this.szIslNameAlarmReset == null) || (this.szIslNameAlarmReset.equals("")))
                  this.szIslNameAlarmReset = this.szISL_NAME_ALARM_RESET_DEFAULT;

              this.szLocationFilename = Html.getString(this.szLOCATION_FILENAME_PARAMETER, this.szLOCATION_FILENAME_DEFAULT);
              if ((this.szLocationFilename == null) || (this.szLocationFilename.equals("")))
                  this.szLocationFilename = this.szLOCATION_FILENAME_DEFAULT;

              this.szLocationHtmlPage = Html.getString(this.szLOCATION_HTML_PAGE_PARAMETER, this.szLOCATION_HTML_PAGE_DEFAULT);
              // A leading slash is added so the page path can follow host:port directly when the
              // URL is built in displayLocation.
              if (this.szLocationHtmlPage.startsWith("/") == false)
                  this.szLocationHtmlPage = "/" + this.szLocationHtmlPage;

              // A page parameter overrides the text; otherwise GetText supplies a translation or
              // the English fallback.
              this.szALARM_LABEL_TEXT = Html.getString(this.szLABEL_ALARM_STATES, GetText("label alarm states", "Alarm States"));
              this.szALARM_STATES_LABEL_TEXT = Html.getString(this.szLABEL_ALARM_LOCATIONS, GetText("label alarm locations", "Measurement Locations with alarms:"));
              this.szRELOAD_BUTTON_TEXT = Html.getString(this.szBUTTON_RELOAD, GetText("button reload", "Reload Alarm States"));
              this.szRESET_BUTTON_TEXT = Html.getString(this.szBUTTON_RESET, GetText("button reset", "Reset Alarm States"));
              this.szLOCATION_BUTTON_TEXT = Html.getString(this.szBUTTON_GOTO, GetText("button goto", "Go to Location"));

              // Each button is shown unless its parameter is "no" in any letter case; "No" hides
              // it, while "false" leaves it shown.
              this.bShowButtonReload = true;
		      String szShowReloadButton = Html.getString(this.szSHOW_BUTTON_RELOAD, this.szSHOW_BUTTON_RELOAD_DEFAULT);
		      if (szShowReloadButton.equalsIgnoreCase("no"))
				  this.bShowButtonReload = false;

              this.bShowButtonReset = true;
		      String szShowResetButton = Html.getString(this.szSHOW_BUTTON_RESET, this.szSHOW_BUTTON_RESET_DEFAULT);
		      if (szShowResetButton.equalsIgnoreCase("no"))
				  this.bShowButtonReset = false;

              this.bShowButtonLocation = true;
		      String szShowLocationButton = Html.getString(this.szSHOW_BUTTON_GOTO, this.szSHOW_BUTTON_GOTO_DEFAULT);
		      if (szShowLocationButton.equalsIgnoreCase("no"))
				  this.bShowButtonLocation = false;

              // Zero or negative values fall back to 1.
              int nCheckAlarmNumberTemp = Html.getInt(this.szCHECK_ALARM_NUMBER, this.nCHECK_ALARM_NUMBER_DEFAULT);
              if (nCheckAlarmNumberTemp > 0)
                  this.nCheckAlarmNumber = nCheckAlarmNumberTemp;
              else
                   this.nCheckAlarmNumber = this.nCHECK_ALARM_NUMBER_DEFAULT;

      }

} // private readHtmlParameters() end

                              /**********************/
/** INITLANGUAGETEXTS ** INITLANGUAGETEXTS ** INITLANGUAGETEXTS **/
  /** private InitLanguageTexts() ** member function **/
                              /**********************/

private void InitLanguageTexts()
{

   // GetText receives a text key and an English fallback. Multi-part messages are joined with
   // "\n", which JOptionPane shows as separate lines.
   this.szMD_TITLE_SUCCESS = GetText("message title alarm", "Alarm");
   this.szMD_TITLE_ERROR = GetText("message title error", "Alarm: Error");
   this.szID_TITLE = GetText("message title wait", "Alarm: Please wait");
   this.szMD_ERROR_LOAD_LOCATION_FILE = GetText("error text 01", "The Measurement Location file") + "\n"
                                      + GetText("error text 02", "is not available!");
   this.szMD_ERROR_READ_LOCATION_FILE = GetText("error text 03", "Error while accessing the temporary local") + "\n"
                                      + GetText("error text 04", "Measurement Location file!");
   this.szMD_ERROR_GET_ISL_NAMES= GetText("error text 05", "Error while requesting the alarm state") + "\n"
                                + GetText("error text 06", "input storage location names!");
   this.szMD_NO_MEASLOCS_NO_ISLS_DEFINED = GetText("error text 07", "No measurement locations defined, or not") + "\n"
                                         + GetText("error text 08", "all alarm state input storage") + "\n"
                                         + GetText("error text 09", "locations available!");
   this.szMD_NO_RESET_ISL_DEFINED= GetText("error text 10", "Reset alarm state input storage") + "\n"
                                 + GetText("error text 11", "location not available!");
   this.szID_RELOAD_ALARM_STATES = GetText("error text 12", "Loading alarm states ...");
   this.szMD_GET_ALARM_STATE_ISL_ERROR = GetText("error text 13", "Error while loading the alarm states!");
   this.szID_RESET_ALARM_STATES = GetText("error text 14", "Resetting alarm states ...");
   this.szMD_RESET_ALARM_STATES_ERROR = GetText("error text 15", "Error while resetting the alarm states!");
   this.szID_GO_TO_LOCATION = GetText("error text 16", "Displaying measurement location page ...");
   this.szMD_SAVE_LOCATION_NR_ERROR = GetText("error text 17", "Error while saving the measurement") + "\n"
                                    + GetText("error text 18", "location number!");
   this.szMD_DISPLAY_LOCATION_ERROR = GetText("error text 19", "Invalid hyperlink to Location HTML page!");

    // Texts for the reset choice dialog; the option order Selected, All, Cancel set in
    // processReset decides which index means what.
    this.szTitleResetAll = GetText("message reset all title", "Reset alarms");
    this.szMsgResetAll = GetText("message reset all text", "Reset all alarms ?");
    this.szTextButtonAll = GetText("message button all", "All");
    this.szTextButtonSelected = GetText("message button selected", "Selected");
    this.szTextButtonCancel = GetText("security dialog cancel-button", "Cancel");

} // private InitLanguageTexts() end


} // public class alarm end
