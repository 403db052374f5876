package pritenix.online.applets;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Locale;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.net.http.FileDownload;
import pritenix.online.files.LocationFile;
import pritenix.online.files.MeaslocFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.file.FileTools;
import pritenix.tools.html.HtmlParameter;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.prorep.profiles.Tools;
import pritenix.tools.string.StringFormat;

/**
 * Applet that picks a measurement location by number or by a two-level name. It lists the .pry
 * files in the data path subfolder named by that number. It deletes files together with their band
 * alarm files, or copies the profile, the data file and the band alarm files into the temp folder
 * and opens the ProRep page.
 */
public class DataView
	extends BasicOnlineApplet
	implements ItemListener, ActionListener {

	/**
	* The predefined filename of the Measurement Location file.
	 */
	private final String szLOCATION_FILENAME = "vibro.cfg";

	/**
	* The predefined filename of the temporary Measurement Location file.
	 */
	private final String szMEASLOC_FILENAME = "measloc.cfg";

	/**
	* The following string is the predefined prefix in the filename
	* of a local stored ProRep profile. The one for each measurement module.
	 */
	private final String szPROFILE_FILENAME_BEGIN = "pro";

	/**
	* The following string is the predefined file extension in the
	* filename of a local stored ProRep profile, The one for each
	* measurement module.
	 */
	private final String szPROFILE_FILENAME_EXTENSION = ".prf";

	/**
	* The filename of the local stored ProRep profile. The specified
	* file will be replaced with the ProRep profile of the selected
	* measurement location before its loaded by ProRep.
	 */
	private final String szLOCAL_PROFILE_FILENAME = "show.prf";

	/**
	* The following string is the file extension of a data file.
	 */
	private final String szDATAFILE_FILENAME_EXTENSION = ".pry";

	/**
	* The following string is the standard directory name for local
	* stored ProRep profiles.
	 */
	private final String szPROFILE_DIR = "predef";

	/**
	* The suffix of a band alarm filename is used to select the band alarm
	* files related to a data file.
	 */
	private final String szBAND_ALARM_SUFFIX_FILENAME_EXTENSION = "AB";

	/**
	* The prefered background color of the application.
	 */
	private final Color BACKGROUND_COLOR_DEFAULT =
		new Color(255, 255, 255);

	/**
	* The temp path default value.
	 */
	private final String szTEMP_PATH_DEFAULT = "c:\\InterMAC\\unknown\\temp";

	/**
	* The relative temp path default value.
	 */
	private final String szRELATIVE_TEMP_PATH_DEFAULT = "temp";

	/**
	* The path default value.
	 */
	private final String szLOCAL_PATH_DEFAULT = "c:\\InterMAC\\unknown";

	/**
	* The data files path of the online server.
	 */
	private final String szDATA_PATH_DEFAULT = "c:\\InterMAC\\unknown";

	/**
	* Information about sorting the items of the selection lists.
	 */
	private final boolean bSORT_ITEMS_DEFAULT = true;

	/**
	 * This is the name of the html page which is to be opened by default.
	 */
	private final String szPROREP_HTML_PAGE_DEFAULT =
		"upload/level2/display.htm";

	/**
	* The filename of the Measurement Location file.
	 */
	private final String szLOCATION_FILENAME_DEFAULT = "vibro.cfg";

	/**
	* If TRUE all possible data directories are selected from the local
	* data directory (application specific).
	 */
	private final boolean bADD_LOCAL_DIRS_DEFAULT = false;

	/**
	 * This is the name of the background color parameter in the html page.
	 */
	private final String szBACKGROUND_COLOR_PARAMETER = "applet_backgr_clr";

	/**
	 * This is the name of the temp path parameter in the html page.
	 */
	private final String szTEMP_PATH_PARAMETER = "temp_path";

	/**
	 * This is the name of the local path parameter in the html page.
	 */
	private final String szLOCAL_PATH_PARAMETER = "local_path";

	/**
	* This is the name of the data path parameter in the html page.
	* the path points to the directory on the online server with all
	* stored ProRep data files.
	 */
	private final String szDATA_PATH_PARAMETER = "data_path";

	/**
	* This is the name of the profile path local parameter in the html page.
	* If it's set, all needed profiles will be loaded from the specified
	* directory.
	 */
	private final String szPROFILE_PATH_PARAMETER = "profile_path";

	/**
	 * This is the name of the sort_items parameter in the html page.
	 */
	private final String szSORT_ITEMS_PARAMETER = "sort_items";

	/**
	 * This is the name of the html page parameter in the html page.
	 */
	private final String szPROREP_HTML_PAGE_PARAMETER = "prorep_html_page";

	/**
	* This is the name of the Measurement Location filename parameter
	* in the html page.
	 */
	private final String szLOCATION_FILENAME_PARAMETER = "location_filename";

	/**
	* This is the name of the add local data directories parameter
	* in the html page.
	 */
	private final String szADD_LOCAL_DIRS_PARAMETER = "add_local_dirs";

	/**
	 * This text of the label.
	 */
	private final String szSELECT_LABEL_TEXT = "Select the Measurement Location";

	/**
	 * This text of the label.
	 */
	private final String szMEASLOCNR_LABEL_TEXT = "Meas. Location Number:";

	/**
	 * This text of the label.
	 */
	private final String szMEASLOCNAME1_LABEL_TEXT =
		"Measurement Location Name (Upper levels):";

	/**
	 * This text of the label.
	 */
	private final String szMEASLOCNAME2_LABEL_TEXT =
		"Measurement Location Name (Lower Levels):";

	/**
	 * This text of the label.
	 */
	private final String szSAVEDDATA_LABEL_TEXT = "Saved Local Data";

	/**
	 * This text of the label.
	 */
	private final String szFUNCTIONS_LABEL_TEXT = "Functions";

	/**
	 * This text of the button.
	 */
	private final String szSHOWDATA_BUTTON_TEXT = "Display Data";

	/**
	 * This text of the button.
	 */
	private final String szDELETE_BUTTON_TEXT = "Delete";

	/**
	* The action command for the message dialog, which confirms
	* the deletion of the selected files.
	 */
	private final String szMD_DELETE_ACTIONCOMMAND = "deletethefiles";

	/**
	 * This text of the message.
	 */
	private final String szMD_TITLE_SUCCESS = "Data View";

	/**
	 * This text of the message.
	 */
	private final String szMD_TITLE_ERROR = "Data View: Error";

	/**
	 * This text of the message.
	 */
	private final String szMD_TITLE_QUESTION = "Data View: Question";

	/**
	 * This text of the message.
	 */
	private final String szMD_BUTTON_OK = "Ok";

	/**
	 * This text of the message.
	 */
	private final String szMD_BUTTON_YES = "Yes";

	/**
	 * This text of the message.
	 */
	private final String szMD_BUTTON_NO = "No";

	/**
	 * This is the title for the information progress dialog.
	 */
	private final String szID_TITLE = "Data View: Please wait";

	/**
	* This error message text is shown if the Measurement Location file
	* is not available.
	 */
	private final String szMD_ERROR_LOAD_LOCATION_FILE =
		"The Measurement Location file is not available!";

	/**
	* This error message text is shown if the temporary Measurement
	* Location file is not accessible.
	 */
	private final String szMD_ERROR_READ_LOCATION_FILE =
		"Error while accessing the temporary local Measurement Location file!";

	/**
	 * This error message text is shown if the file infos for the selected
	 * measurement location number can't requested.
	 */
	private final String szMD_ERROR_GET_FILE_INFOS =
		"Error while requesting local file informations!";

	/**
	 * This text appears in the information progress dialog.
	 */
	private final String szID_DISPLAY_DATA = "Loading data ...";

	/**
	 * This error message text is shown if the ProRep profile isn't
	 * available after user hit display button.
	 */
	private final String szMD_GET_PROFILE_ERROR =
		"The ProRep profile is not available!";

	/**
	 * This error message text is shown if the data file can't be copied
	 * to the locally used directory before displaying.
	 */
	private final String szMD_GET_DATAFILE_ERROR =
		"The data file wasn't copied!";

	/**
	 * This error message text is shown if the band alarm file can't be
	 * copied to the locally used directory before displaying.
	 */
	private final String szMD_GET_BANDALARMFILE_ERROR =
		"A band alarm file wasn't copied!";

	/**
	 * This error message text is shown if the selected data filename
	 * couldn't put into the used local ProRep profile.
	 */
	private final String szMD_SET_FILENAME_IN_PROFILE_ERROR =
		"Can't modify ProRep profile!";

	/**
	 * This error message text is shown if ProRep can't be started.
	 */
	private final String szMD_DISPLAY_PROREP_ERROR =
		"Invalid hyperlink to ProRep HTML page!";

	/**
	 * This is the message shown to ask for deleting the selected files.
	 */
	private final String szMD_DELETE_FILES =
		"Do you want to delete the selected file(s)?";

	/**
	 * This text appears in the information progress dialog.
	 */
	private final String szID_DELETE_FILES = "Deleting files ...";

	/**
	 * This error message text is shown if at least one of the selected files
	 * can't be removed.
	 */
	private final String szMD_DELETE_FILE_ERROR =
		"At least one file wasn't deleted!";

	// the background color of the applet
	private Color AppletBGColor;

	// holds the temp directory of this application
	private String szTempPath;

	// the path to the local directory where data files are to be stored
	private String szLocalPath;

	// the path to the directory that holds the data files
	private String szDataPath;

	// the path to the local directory where the correct ProRep Profile
	// can be found
	private String szLocalProfilePath;

	// if TRUE, items in selection lists (Choices) are to be sorted
	// alphabetically
	private boolean bSortItems;

	// the name of the ProRep html page used to display the current data
	private String szProRepHtmlPage;

	// the filename of the Measurement Location file
	private String szLocationFilename;

	// if TRUE, all possible data directories are selected from the local
	// data directory (application specific)
	private boolean bAddLocalDirs;

	/**
	 * This is a component of the applet.
	 */
	private Label SelectLabel;

	/**
	 * This is a component of the applet.
	 */
	private Label MeasLocNrLabel;

	/**
	 * This is a component of the applet.
	 */
	private Label MeasLocName1Label;

	/**
	 * This is a component of the applet.
	 */
	private Label MeasLocName2Label;

	/**
	 * This is a component of the applet.
	 */
	private Label SavedDataLabel;

	/**
	 * This is a component of the applet.
	 */
	private Label FunctionsLabel;

	/**
	 * This is a component of the applet.
	 */
	private Choice MeasLocNrChoice;

	/**
	 * This is a component of the applet.
	 */
	private Choice MeasLocName1Choice;

	/**
	 * This is a component of the applet.
	 */
	private Choice MeasLocName2Choice;

	/**
	 * This is a component of the applet.
	 */
	private List FileList;

	/**
	 * This is a component of the applet.
	 */
	private Button ShowDataButton;

	/**
	 * This is a component of the applet.
	 */
	private Button DeleteButton;

	// the name of the host where the applet was loaded from
	private String szHost;

	// the port number of the host where the applet was loaded from
	// if -1, the default port number is used
	private int nPortNr;

	// if TRUE the application was loaded from the local directory
	// instead of the online server
	private boolean bLocal;

	// this instance provides the access to the Measurement Location file
	private File LocationCFG;

	// this instance provides the access to the Measurement Location file
	private LocationFile LocationConfigFile;

	// this instance provides the access to the temporary Measurement
	// Location file
	private File MeaslocCFG;

	// this instance provides the access to the temporary Measurement
	// Location file
	private MeaslocFile MeaslocConfigFile;

	// the selected Measurement Location Nr. in the temporary
	// Measurement Location file
	private String szSelectedMeaslocNrInFile = null;

	// holds the current selected Measurement Location Nr.
	private String szSelectedMeaslocNr;

	// holds the last selected upper levels name of the measurement location
	private String szOldMeasLocName1 = null;

	/**
	* This list holds all files from the selected directory except
	* directories.
	 */
	private String[] aszAllFiles;

	/**
	* This list includes all data files which can be shown by ProRep.
	 */
	private String[] aszFiles;

	/**
	* This list includes all data files which can be shown by ProRep,
	* sorted according to the selected locale.
	 */
	private String[] aszSortedFiles;

	/**
	* This list includes all related band alarm files. Each entry in this
	* list fits the entry in the aszFiles list with the same index.
	 */
	private String[][] aszBandAlarmFiles;


	// *****************************************************************
	// ******************  A P P L E T   S T A R T  ********************
	// *****************************************************************

	public synchronized void init() {
		super.init();
		// Runs before any component is built; the background colour and all paths come from these
		// parameters.
		readHtmlParameters();

		bLocal = wasLoadedFromLocalHost();
		szHost = determineHostName();
		nPortNr = determinePortNr();

		// A null layout means each component is placed only by its setBounds values.
		getContentPane().setLayout(null);
		setSize(530, 300);
		setBackground(AppletBGColor);

		// label: select measurement location
		Font BoldFont = new Font("Dialog", Font.BOLD, 12);
		SelectLabel = new Label(GetText("", szSELECT_LABEL_TEXT));
		SelectLabel.setBounds(8, 8, 312, 16);
		SelectLabel.setFont(BoldFont);
		getContentPane().add(SelectLabel);

		// label: measurement location nr.
		MeasLocNrLabel = new Label(szMEASLOCNR_LABEL_TEXT);
		MeasLocNrLabel.setBounds(8, 32, 144, 24);
		getContentPane().add(MeasLocNrLabel);

		// label: measurement location name 1
		MeasLocName1Label = new Label(szMEASLOCNAME1_LABEL_TEXT);
		MeasLocName1Label.setBounds(168, 32, 344, 24);
		getContentPane().add(MeasLocName1Label);

		// label: measurement location name 2
		MeasLocName2Label = new Label(szMEASLOCNAME2_LABEL_TEXT);
		MeasLocName2Label.setBounds(168, 88, 376, 24);
		getContentPane().add(MeasLocName2Label);

		// label: current data
		SavedDataLabel = new Label(szSAVEDDATA_LABEL_TEXT);
		SavedDataLabel.setBounds(8, 144, 144, 16);
		SavedDataLabel.setFont(BoldFont);
		getContentPane().add(SavedDataLabel);

		// label: functions
		FunctionsLabel = new Label(szFUNCTIONS_LABEL_TEXT);
		FunctionsLabel.setBounds(328, 144, 136, 16);
		FunctionsLabel.setFont(BoldFont);
		getContentPane().add(FunctionsLabel);

		// choice: measurement location
		MeasLocNrChoice = new Choice();
		MeasLocNrChoice.setBounds(8, 56, 80, 24);
		MeasLocNrChoice.setBackground(Color.white);
		MeasLocNrChoice.setEnabled(false);
		MeasLocNrChoice.addItemListener(this);
		getContentPane().add(MeasLocNrChoice);

		// choice: measurement location upper levels
		MeasLocName1Choice = new Choice();
		MeasLocName1Choice.setBounds(168, 56, 352, 24);
		MeasLocName1Choice.setBackground(Color.white);
		MeasLocName1Choice.setEnabled(false);
		MeasLocName1Choice.addItemListener(this);
		getContentPane().add(MeasLocName1Choice);

		// choice: measurement location lower levels
		MeasLocName2Choice = new Choice();
		MeasLocName2Choice.setBounds(168, 112, 352, 24);
		MeasLocName2Choice.setBackground(Color.white);
		MeasLocName2Choice.setEnabled(false);
		MeasLocName2Choice.addItemListener(this);
		getContentPane().add(MeasLocName2Choice);

		// list: current data
		FileList = new List();
		FileList.setBounds(8, 168, 280, 115);
		FileList.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
		FileList.setBackground(Color.white);
		// Several files can be selected. Delete acts on all of them; Display uses only the first.
		FileList.setMultipleMode(true);
		FileList.setEnabled(false);
		getContentPane().add(FileList);

		// button: display data
		ShowDataButton = new Button();
		ShowDataButton.setLabel(szSHOWDATA_BUTTON_TEXT);
		ShowDataButton.setBounds(328, 168, 120, 24);
		ShowDataButton.setEnabled(false);
		ShowDataButton.setActionCommand("display");
		ShowDataButton.addActionListener(this);
		getContentPane().add(ShowDataButton);

		// button: delete
		DeleteButton = new Button();
		DeleteButton.setLabel(szDELETE_BUTTON_TEXT);
		DeleteButton.setBounds(328, 200, 120, 24);
		DeleteButton.setEnabled(false);
		DeleteButton.setActionCommand("delete");
		DeleteButton.addActionListener(this);
		getContentPane().add(DeleteButton);
	}


	// *******************************************************************
	// **************************  S T A R T  ****************************
	// *******************************************************************

	/**
	* The Start() method can be called by a thread that has been created
	* to handle this object or by an event. For this reason it's defined
	* as synchronized.
	 */
	public synchronized void start() {
		// delete last selected Measurement Location Nr.
		szOldMeasLocName1 = null;
		// Clearing szSelectedMeaslocNr forces setNewMeasurementLocation to rebuild the file list
		// on every start, even when the stored number is the same as before.
		szSelectedMeaslocNr = null;
		szSelectedMeaslocNrInFile = null;

		processStart();
	}


	// *******************************************************************
	// ********************  I T E M   E V E N T  ************************
	// *******************************************************************

	public synchronized void itemStateChanged(ItemEvent ItemEvt) {
		// select item for measurement location
		if(ItemEvt.getItemSelectable() == MeasLocNrChoice) {
			processSelectionOfMeasLocNrChoice();
		}
		else if(ItemEvt.getItemSelectable() == MeasLocName1Choice) {
			// select item for measurement location name level 1
			processSelectionOfMeasLocName1Choice();
		}
		else if(ItemEvt.getItemSelectable() == MeasLocName2Choice) {
			// select item for measurement location name level 2
			processSelectionOfMeasLocName2Choice();
		}
	}


	// ******************************************************************
	// *********************  A C T I O N   E V E N T  ******************
	// ******************************************************************

	public void actionPerformed(ActionEvent ActionEvt) {
		String szCommand = ActionEvt.getActionCommand();

		// The question dialog is built with this listener and this command, so confirmed deletion
		// returns here and reaches processFileDelete only this way.
		if(szCommand.equals(szMD_DELETE_ACTIONCOMMAND)) {
			processFileDelete();
		}
		else if(szCommand.equals("delete")) {
			// ask for deleting files
			processAskForDeletion();
		}
		else if(szCommand.equals("display")) {
			// open ProRep with current selected data
			processDisplayData();
		}
	}


	// *******************************************************************
	// *************************  P R O C E S S   M E T H O D S  *********
	// *******************************************************************

	/**
	 * This method loads the Measurement Location file and the last
	 * selected measurement location and initializes the choices.
	 */
	private void processStart() {
		setWaitCursor(true);

		boolean bGetLocationFile = true;

		// if it's a local application the location file isn't downloaded
		if(!bLocal) {
			// download location file
			bGetLocationFile = ReceiveLocationFile();

			// configuration file wasn't found on the server
			if(!bGetLocationFile) {
				System.out.println("DataView: processStart() Location file was not received!");
				setWaitCursor(false);
				// error message
				MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300,
					szMD_ERROR_LOAD_LOCATION_FILE, szMD_BUTTON_OK,
					null, null, null);
				MBox.show();
			}
		}

		if(bGetLocationFile) {
			// maybe not all directories are known
			if(bAddLocalDirs) {
				// create a default location file containing
				// all local data directories
				createLocationFile();
			}

			// load location file
			if(!loadLocationFile()) {
				System.out.println("DataView: processStart() Location file was not loaded!");
				setWaitCursor(false);
				MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300,
					szMD_ERROR_READ_LOCATION_FILE, szMD_BUTTON_OK,
					null, null, null);
				MBox.show();
			}
			else {
				// try to load the measurement location nr.
				boolean bDummy = loadMeasurementLocationFile();

				// test if the measurement location exists in the file
				if(!isMeaslocNrOkay(szSelectedMeaslocNrInFile)) {
					// measurement location nr. not in file
					szSelectedMeaslocNrInFile = null;

					// delete old file contents
					deleteMeasurementLocationFile();
				}
				bDummy = false;

				// initialize the choices of measurement location and its name
				initChoices();

				// enable the choices of measurement location and its name
				enableChoices();

				// this method will load the last selected
				// measurement location
				selectLocation();

				setWaitCursor(false);
			}
		}
	}


	/**
	* Sets and saves the Measurement Location.
	 */
	private void setNewMeasurementLocation(String szNr) {
		// set new Measurement Location and store it to file
		saveMeasurementLocation(szNr);

		if(szNr != null) {
			// The file list is rebuilt only when the number differs from the current one. Callers
			// that need a refresh for the same number call processFileInfos directly.
			if(szSelectedMeaslocNr == null
				|| !(szNr.equals(szSelectedMeaslocNr))) {
				// wasn't selected before or new measurement location was selected
				szSelectedMeaslocNr = szNr;
				processFileInfos();
			}
		}
		else {
			// set no measurement location
			szSelectedMeaslocNr = null;
			processNoFileInfos();
		}
	}


	/**
	* Selects the last saved measurement location number or an empty item if
	* no number is saved. Calls the regular action where all
	* other choices except the item list are set.
	 */
	private void selectLocation() {
		if(szSelectedMeaslocNrInFile == null) {
			MeasLocNrChoice.select("");
		}
		else {
			MeasLocNrChoice.select(szSelectedMeaslocNrInFile);
		}
		// Runs the same path as a user pick. The number equals szSelectedMeaslocNrInFile, so
		// saveMeasurementLocation writes nothing. Because start() cleared szSelectedMeaslocNr,
		// processFileInfos still runs.
		processSelectionOfMeasLocNrChoice();
	}


	/**
	 * Gathers all files from the directory of the current selected
	 * meas. loc. and fills the file list.
	 */
	private void processFileInfos() {
		// get all files added to the local data directory that depend
		// on the selected meas. loc. and add it to the list

		if(!getFileList(szDataPath, szSelectedMeaslocNr)) {
			System.out.println("DataView: processFileInfos() Error while requesting file informations!");
			// error message
			MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 300,
				szMD_ERROR_GET_FILE_INFOS, szMD_BUTTON_OK, null, null, null);
			MBox.show();
		}
		else {
			// group major groups of file informations (all files and
			// it's related band alarm files) into separate lists
			String[][] aszFileLists = groupFileList();

			// fill the list with recent file informations,
			// search for the band alarm files that belong
			// to the specified data file,
			// keep all band alarm files in the specific array
			// create a sorted list of filenames
			//
			// call the method with the list of data files
			initDataFileLists(szSelectedMeaslocNr, aszFileLists[0]);

			// call the method with the list of band alarm files
			initBandAlarmFileLists(szSelectedMeaslocNr, aszFileLists[1]);

			// aszFiles is null when the directory holds no .pry file; then the buttons are
			// disabled and the list is cleared.
			if(aszFiles != null) {
				// fill the recent file informations to the file list
				setItemsOfFileList();

				// enable buttons
				enableButtons();

				// enable the file list
				enableList();
			}
			else {
				// no data was stored before
				processNoFileInfos();
			}
		}
	}


	/**
	* Disables the objects if no files informations are available
	* for the selected measurement location.
	 */
	private void processNoFileInfos() {
		disableButtons();

		// disable the list
		disableList();
	}


	/**
	 * Shows a message dialog to ask for deletion.
	 */
	private synchronized void processAskForDeletion() {
		// Get selected item instead of the selected item title,
		// because the item title contains the item description,
		// but the item description doesn't contain the real item

		int anIndices[] = getSelectedFileIndices();

		// anIndices[0] > -1 means at least one real file index was found. An empty selection means
		// every file, so the question then covers the whole list.
		if(anIndices.length > 0 && anIndices[0] > -1) {
			MessageDialog DMBox =
				new MessageDialog(szMD_TITLE_QUESTION, 420,
					szMD_DELETE_FILES,
					szMD_BUTTON_NO, szMD_BUTTON_YES, this,
					szMD_DELETE_ACTIONCOMMAND);
			DMBox.show();
		}
	}


	/**
	 * Gets the selected filenames from the selection list and deletes
	 * the selected files and their band alarm files from the local
	 * data directory.
	 */
	private synchronized void processFileDelete() {
		// Get selected item instead of the selected item title,
		// because the item title contains the item description,
		// but the item description doesn't contain the real item

		int anIndices[] = getSelectedFileIndices();

		if(anIndices.length > 0 && anIndices[0] > -1) {
			setWaitCursor(true);

			// create a new progress message dialog with extendable area
			// for custom information
			ProgressMessageFrameArea ProgressDialog =
				new ProgressMessageFrameArea(szID_TITLE);

			// position and size of the dialog
			ProgressDialog.setBounds(300, 300, 400, 150);

			// show the message of the dialog
			ProgressDialog.setDisplayMessage(szID_DELETE_FILES);

			// creates a gray background like the background of the dialog
			ProgressDialog.SetBackground(new Color(204, 204, 204));
			ProgressDialog.setClockSize(30);
			ProgressDialog.setClockColor(Color.orange);
			ProgressDialog.setClockSpeed(1);
			ProgressDialog.setVisible(true);
			ProgressDialog.setClockSpeed(83);

			// Files are deleted from the same folder getFileList listed: data path plus
			// measurement location number.
			String szCurDataPath = szDataPath
				+ File.separator
				+ szSelectedMeaslocNr;

			// set if at least one file couldn't be deleted
			boolean bError = false;

			for(int nCount = 0; nCount < anIndices.length; nCount++) {
				// Slots still -1 are unmatched names and are skipped.
				if(anIndices[nCount] > -1) {
					// delete the local file
					if(!deleteLocalFile(szCurDataPath, aszFiles[anIndices[nCount]])) {
						bError = true;
					}

					if(aszBandAlarmFiles[anIndices[nCount]] != null) {
						// call the method with the list of band alarm files
						// to delete the local files from the storage
						if(!deleteLocalFiles(szCurDataPath, aszBandAlarmFiles[anIndices[nCount]])) {
							bError = true;
						}
					}
				}
			}

			if(ProgressDialog != null) {
				ProgressDialog.setVisible(false);
			}

			if(bError) {
				setWaitCursor(false);
				System.out.println("DataView: processFileDelete() At least one file wasn't deleted!");
				MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420,
					szMD_DELETE_FILE_ERROR, szMD_BUTTON_OK,
					null, null, null);
				MBox.show();
				// The cursor is normal while the message shows and is set to wait again for the
				// list rebuild.
				setWaitCursor(true);
			}

			// rebuild the list of local available data files
			processFileInfos();

			setWaitCursor(false);
		}
	}


	private void processDisplayData() {
		boolean bGetProfile;

		// only call this method if a file is selected (else ignore it)
		Object[] aoFilenames = FileList.getSelectedObjects();
		// Display needs a real selection; unlike Delete, an empty selection does not mean all
		// files.
		if(aoFilenames == null || aoFilenames.length < 1) {
			return;
		}

		// Get selected item instead of the selected item title,
		// because the item title contains the item description,
		// but the item description doesn't contain the real item

		int anIndices[] = getSelectedFileIndices();

		// no selection
		if(anIndices.length < 1 || anIndices[0] < 0) {
			return;
		}

		setWaitCursor(true);

		// create a new progress message dialog with extendable area
		// for custom information
		ProgressMessageFrameArea ProgressDialog =
			new ProgressMessageFrameArea(szID_TITLE);

		// position and size of the dialog
		ProgressDialog.setBounds(300, 300, 400, 150);

		// show the message of the dialog
		ProgressDialog.setDisplayMessage(szID_DISPLAY_DATA);

		// creates a gray background like the background of the dialog
		ProgressDialog.SetBackground(new Color(204, 204, 204));
		ProgressDialog.setClockSize(30);
		ProgressDialog.setClockColor(Color.orange);
		ProgressDialog.setClockSpeed(1);
		ProgressDialog.setVisible(true);
		ProgressDialog.setClockSpeed(83);

		// delete temporary copies of data files from the temporary directory
		deleteAllTempDataFiles();

		// delete temporary copies of band alarm files from the
		// temporary directory
		deleteAllTempBandAlarmFiles();

		// copy the ProRep profile related to the selected data file into
		// a special directory

		if(bLocal) {
			// Only the first selected data file is used to pick the profile and the file to
			// display. Further selections are ignored here.
			bGetProfile = copyProRepProfile(aszFiles[anIndices[0]]);
		}
		else {
			bGetProfile = ReceiveProfile(aszFiles[anIndices[0]]);
		}

		if(!bGetProfile) {
			System.out.println("DataView: processDisplayData() missing ProRep profile!");
			setWaitCursor(false);

			if(ProgressDialog != null) {
				ProgressDialog.setVisible(false);
			}

			MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420,
				szMD_GET_PROFILE_ERROR, szMD_BUTTON_OK,
				null, null, null);
			MBox.show();
		}
		else {
			// copy the data file into the temporary path
			String szSource = szDataPath
				+ File.separator
				+ szSelectedMeaslocNr
				+ File.separator
				+ aszFiles[anIndices[0]];
			// The destination must be the same temp folder whose path setFilenameInProRepProfile
			// writes into the profile.
			String szDestination = szLocalPath
				+ File.separator
				+ szTempPath
				+ File.separator
				+ aszFiles[anIndices[0]];
			if(!copyLocalFile(szSource, szDestination)) {
				System.out.println("DataView: processDisplayData() Missing data file!");
				setWaitCursor(false);

				if(ProgressDialog != null) {
					ProgressDialog.setVisible(false);
				}

				MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420,
					szMD_GET_DATAFILE_ERROR, szMD_BUTTON_OK,
					null, null, null);
				MBox.show();
			}
			else {
				// the filename will be encoded into the ProRep profile
				if(!setFilenameInProRepProfile(aszFiles[anIndices[0]])) {
					System.out.println("DataView: processDisplayData() Error setting data filename in ProRep profile!");
					setWaitCursor(false);

					if(ProgressDialog != null) {
						ProgressDialog.setVisible(false);
					}

					MessageDialog MBox =
						new MessageDialog(szMD_TITLE_ERROR, 420,
							szMD_SET_FILENAME_IN_PROFILE_ERROR, szMD_BUTTON_OK,
							null, null, null);
					MBox.show();
				}
				else {
					// store band alarm settings temporarily in the
					// application's directory

					// copy file by file from the local data directory
					// to the local temp directory

					boolean bOptError = false;

					if(aszBandAlarmFiles[anIndices[0]] != null) {
						// copy the files from the local
						// data directory to the local temp directory
						String szSourceDir = szDataPath
							+ File.separator
							+ szSelectedMeaslocNr;
						String szDestDir = szLocalPath
							+ File.separator
							+ szTempPath;
						if(!copyLocalFiles(szSourceDir, szDestDir,
								aszBandAlarmFiles[anIndices[0]])) {
							System.out.println("DataView: processDisplayData() Error copying band alarm file!");
							setWaitCursor(false);

							if(ProgressDialog != null) {
								ProgressDialog.setVisible(false);
							}

							MessageDialog MBox =
								new MessageDialog(szMD_TITLE_ERROR, 420,
									szMD_GET_BANDALARMFILE_ERROR, szMD_BUTTON_OK,
									null, null, null);
							MBox.show();

							bOptError = true;
						}
					}

					// no optional band alarm file error has occurred
					if(!bOptError) {

						if(ProgressDialog != null) {
							ProgressDialog.setVisible(false);
						}

						setWaitCursor(false);

						// show ProRep html page that opens a ProRep window
						// with all parameters set before
						if(!displayProRep(bLocal)) {
							System.out.println("DataView: processDisplayData() Can't display ProRep HTML page!");
							MessageDialog MBox =
								new MessageDialog(szMD_TITLE_ERROR, 420,
								szMD_DISPLAY_PROREP_ERROR, szMD_BUTTON_OK,
								null, null, null);
							MBox.show();
						}
					}
				}
			}
		}
	}


	// ******************************************************************
	// ****************************  M E T H O D S  *********************
	// ******************************************************************

	private boolean displayProRep(boolean bLocal) {
		boolean bSuccess = false;
		AppletContext Context = this.getAppletContext();

		try {
			if(Context != null) {
				URL ProRepURL;

				if(bLocal) {
					// search relative to the code base URL that indicates the path
					// the applet was loaded from

					// get custom URL for the specified file.html page
					ProRepURL = getURLWithCustomFile(szProRepHtmlPage);
				}
				else {
					ProRepURL =
						new URL("http://"
							+ getHostPortString(szHost, nPortNr) + "/"
							+ szProRepHtmlPage);
				}

				if(ProRepURL != null) {
					bSuccess = true;

					// Success means only that a URL could be built; showDocument gives no result
					// back.
					Context.showDocument(ProRepURL, "_top");
				}
			}
		}
		catch(MalformedURLException ErrorException) {
			System.out.println("DataView: displayProRep() " + ErrorException);
		}

		return bSuccess;
	}


	/**
	 * Writes the temp-folder path of the data file into slot 0 of the local profile and clears
	 * slots 1 to 3. Returns false on any exception.
	 */
	private boolean setFilenameInProRepProfile(String szDataFilename) {
		boolean bSuccess = false;

		try {
			String szPath = szLocalPath
				+ File.separator
				+ szTempPath
				+ File.separator;

			// use the platform's path separator
			szPath = szPath.replace('/', File.separatorChar);

			// The profile edited here is the one copyProRepProfile writes to the same temp folder
			// under szLOCAL_PROFILE_FILENAME.
			File Profile =
				new File(szPath
					+ szLOCAL_PROFILE_FILENAME);

			Tools ProfileTools = new Tools(Profile);

			String szResult = ProfileTools.setFilename(szPath + szDataFilename, 0);
			szResult = ProfileTools.setFilename("", 1);
			szResult = ProfileTools.setFilename("", 2);
			szResult = ProfileTools.setFilename("", 3);

			ProfileTools.save();

			bSuccess = true;
		}
		catch(Exception AllExceptions) {
			System.out.println("DataView: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);
		}

		return bSuccess;
	}

	/**
	 * Downloads "pro" + module + ".prf" into szLocalPath plus szTempPath, creating the folder when
	 * needed. Any exception gives false.
	 */
	private boolean ReceiveProfile(String szDataFilename) {

			boolean bSuccess = false;
		
			// destination temp directory
			File ProfileDir = new File(szLocalPath, szTempPath);
		
			// The result of mkdirs is not checked; a failed creation shows up as a failed
			// download.
			if( ! ProfileDir.exists() ){
				// if the directory doesn't exists, create new one
				ProfileDir.mkdirs();
			}
		
			try{
				
				// The module number is the three characters after one path letter, the location
				// number and one file letter of the data filename. Example: "M1234A012_....pry"
				// gives "012" and requests "pro012.prf". A name too short throws here; the catch
				// below then reports failure.
				int nModuleStart = 2 + szSelectedMeaslocNr.length();
				String szModuleNr = szDataFilename.substring( nModuleStart, nModuleStart + 3 ); 
				
				String szProfileName = "pro" + szModuleNr + ".prf";
			
				// Create the request instance
				FileDownload DownRequest =
					new FileDownload(szHost, ProfileDir, szProfileName, szLOCAL_PROFILE_FILENAME);
			
				// Set the remote directory
				DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_PREDEF, null);
			
				// Don't clear the archive after downloads
				DownRequest.SetClearArchiveFlag(false);
				// Don't delete the file after it's downloaded
				DownRequest.SetDeleteFlag(false);
			
				// download the profile file
				DownRequest.ExecTransfer();
			
				// file download succeeded
				bSuccess = true;
			}
			catch(Exception Exc){
				System.err.println("DataView.ReceiveProfile(): " + Exc.getMessage() );
			}
		
			// return result of the download
			return bSuccess;
	}
	


	/**
	 * Copies "pro" + module + ".prf" from szLocalProfilePath over the temp file named by
	 * szLOCAL_PROFILE_FILENAME.
	 */
	private boolean copyProRepProfile(String szDataFilename) {
		boolean bSuccess = false;

		try {
			try {
				// A failure to create the temp folder is only logged; the copy is still tried and
				// reports its own failure.
				File TempDir =
					Files.createLocalPath(szLocalPath
						+ File.separator
						+ szTempPath);
				TempDir = null;
			}
			catch(Exception ErrorException) {
				System.out.println("DataView: copyProRepProfile() "+ ErrorException);
			}

			// copy the ProRep profile into the temp path of the
			// application
			StringBuffer oSourceFilename = new StringBuffer("");
			try {
				oSourceFilename.append(szPROFILE_FILENAME_BEGIN);
				// Same module slice as ReceiveProfile, between "pro" and ".prf". If the name is too
				// short, the source name falls back to "dummy" instead of throwing out of the
				// method.
				oSourceFilename.append(szDataFilename.substring(2 + szSelectedMeaslocNr.length(), 5 + szSelectedMeaslocNr.length()));
				oSourceFilename.append(szPROFILE_FILENAME_EXTENSION);
			}
			catch(Exception ErrorException) {
				System.out.println("DataView: copyProRepProfile() error building profile filename" + ErrorException);
				oSourceFilename = new StringBuffer("dummy");
			}

			// store the ProRep profile in the temporary local directory

			String szSourceFile = (szLocalProfilePath != null ? szLocalProfilePath : szLocalPath + File.separator + szPROFILE_DIR)
				+ File.separator
				+ oSourceFilename.toString();
			String szDestinationFile = szLocalPath
				+ File.separator
				+ szTempPath
				+ File.separator
				+ szLOCAL_PROFILE_FILENAME;

			bSuccess = copyLocalFile(szSourceFile, szDestinationFile);
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: copyProRepProfile() " + ErrorException);
		}

		return bSuccess;
	}


	/**
	* Answers all files from the selected directory except
	* directories.
	* @param szDirectory		The root directory where the method can
	*							find the subdirectory with the path name
	*							szMeaslocNr.
	* @param szMeaslocNr		The name of the subdirectory that includes
	*							all measurement data.
	* @return					If the method is successfull TRUE is returned,
	*							else FALSE.
	 */
	private boolean getFileList(String szDirectory, String szMeaslocNr) {
		boolean bSuccess = false;

		try {
			String szCurDir = szDirectory
				+ File.separator
				+ szMeaslocNr;

			// request all files form the current selected directory
			String[] aszFiles = FileTools.getFileList(szCurDir);

			// test all files, if they are really files
			int nNrOfFiles = 0;
			// First pass counts regular files and nulls out the other entries. The second pass
			// packs them without gaps. Example: five entries of which two are directories give an
			// array of three. A null listing still succeeds with an empty array.
			if(aszFiles != null) {
				for(int nCount = 0; nCount < aszFiles.length; nCount++) {
					if(FileTools.isFile(szCurDir
							+ File.separator
							+ aszFiles[nCount])) {
						// count only really files
						nNrOfFiles++;
					}
					else {
						// sets the file info to null,
						// so it doesn't count in the
						// list
						aszFiles[nCount] = null;
					}
				}
			}

			// copies the files to a single array without gaps
			String[] aszSingleArray = new String[nNrOfFiles];
			int nIndex = 0;
			if(aszFiles != null) {
				for(int nCount = 0; nCount < aszFiles.length; nCount++) {
					// copies not-null items to the new single array
					if(aszFiles[nCount] != null) {
						aszSingleArray[nIndex] = aszFiles[nCount];
						nIndex++;
					}
				}
			}

			// keep the list of all files
			aszAllFiles = aszSingleArray;

			// list succesfully created
			bSuccess = true;

		}
		catch(Exception ErrorException) {
			System.out.println("DataView: getFileList()" + ErrorException);
		}

		if(!bSuccess) {
			aszAllFiles = null;
		}

		return bSuccess;
	}


	/**
	* Answers TRUE if all of the specified files are copied to the
	* destination directory successfully, else FALSE.
	* @param szSourcePath		The path to the source directory.
	* @param szDestPath			The path to the destination directory.
	* @param aszFilenames		The array of filename strings.
	* @return					If the method is successfull TRUE is returned,
	*							else FALSE.
	 */
	private boolean copyLocalFiles(String szSourcePath,
		String szDestPath, String[] aszFilenames) {
		boolean bSuccess = true;

		// abort
		if(szSourcePath == null) {
			// A missing argument counts as success. A single failed copy does not stop the loop;
			// it only turns the result false.
			return bSuccess;
		}
		if(szDestPath == null) {
			return bSuccess;
		}
		if(aszFilenames == null) {
			return bSuccess;
		}

		// process file by file
		for(int nFile = 0; nFile < aszFilenames.length; nFile++) {
			if(!copyLocalFile(szSourcePath
					+ File.separator + aszFilenames[nFile],
					szDestPath + File.separator + aszFilenames[nFile])) {
				bSuccess = false;
				System.out.println("DataView: copyLocalFiles() File " + aszFilenames[nFile] + " wasn't copied!");
			}
		}

		return bSuccess;
	}


	/**
	* Answers TRUE if all of the specified file is copied to the
	* destination directory successfully, else FALSE.
	* @param szSource		The path to the source file.
	* @param szTarget		The path to the destination file.
	* @return				If the method is successfull TRUE is returned,
	*						else FALSE.
	 */
	private boolean copyLocalFile(String szSource, String szTarget) {
		boolean bSuccess = false;

		try {
			FileTools.copyFile(szSource, szTarget);

			bSuccess = true;
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: copyLocalFile() " + ErrorException);
		}

		return bSuccess;
	}


	/**
	* Deletes all specified files from the local file system.
	* @param szPath			The path where the files are to be deleted.
	* @param aszFilenames	The array of filename strings.
	* @return				If the method is successfull TRUE is returned,
	*						else FALSE.
	 */
	private boolean deleteLocalFiles(String szPath, String[] aszFilenames) {
		boolean bSuccess = true;

		// abort if something is missing
		if(szPath == null) {
			// A missing argument counts as success. Every file is tried even after a failure.
			return bSuccess;
		}
		if(aszFilenames == null) {
			return bSuccess;
		}

		// process file by file
		for(int nFile = 0; nFile < aszFilenames.length; nFile++) {
			if(!deleteLocalFile(szPath, aszFilenames[nFile])) {
				bSuccess = false;
				System.out.println("DataView: deleteLocalFiles() File " + szPath + "" + File.separator + "" + aszFilenames[nFile] + " wasn't deleted!");
			}
		}

		return bSuccess;
	}


	/**
	* Answers TRUE if the specified file is deleted from the directory
	* successfully, else FALSE.
	* @param szPath			The path where the file is to be deleted.
	* @param szFilename		The filename of the file to be deleted.
	* @return				If the method is successfull TRUE is returned,
	*						else FALSE.
	 */
	private boolean deleteLocalFile(String szPath, String szFilename) {
		boolean bSuccess = false;

		try {
			Files.deleteFile(szPath, szFilename);
			bSuccess = true;
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: deleteLocalFile() " + ErrorException);
		}

		return bSuccess;
	}


	/**
	 * Adds a default entry for every numeric data directory to the local location file and saves
	 * it. Returns true only when an entry was created and saved; processStart ignores the result.
	 */
	private boolean createLocationFile() {
		boolean bSuccess = false;

		try {
			// get all directories to the location file

			// get all directory names
			String[] aszDirs = FileTools.getFileList(szDataPath);

			Vector oMeasLocDirs = new Vector();
			if(aszDirs != null) {
				String szDir = szDataPath + File.separator;
				for(int nCount = 0; nCount < aszDirs.length; nCount++) {
					// only directories are taken
					if(!FileTools.isFile(szDir + aszDirs[nCount])) {
						try {
							// get the measurement location nr. format
							int nNr = Integer.parseInt(aszDirs[nCount]);

							// test for "real" measurement location nr. format
							if(nNr > 999) {
								oMeasLocDirs.addElement(aszDirs[nCount]);
							}
						}
						catch(Exception DummyException) {
							// wasn't a valid meas. loc. nr
						}
					}
				}
			}

			String[] aszMeasLocDirs =
				new String[oMeasLocDirs.size()];

			if(oMeasLocDirs.size() > 0) {
				oMeasLocDirs.copyInto(aszMeasLocDirs);
			}

			// create the location file with a default entry for each
			// directory
			File LocationCFG = new File(szLocalPath
				+ File.separator + szLocationFilename);

			LocationFile LocationConfigFile =
				new LocationFile(LocationCFG);

			// A missing or unreadable file is ignored, so entries are created into an empty file
			// object. The file is saved only if createLocationEntries reports a change.
			try {
				LocationConfigFile.load();
			}
			catch(Exception DummyException) {
			}

			boolean bCreate =
				LocationConfigFile.createLocationEntries(aszMeasLocDirs);

			if(bCreate) {
				LocationConfigFile.save();
				bSuccess = true;
			}
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: createLocationFile() " + ErrorException);
		}

		return bSuccess;
	}


	/**
	* Downloads the measurement location file from the server.
	* @return			Answers TRUE if the file was downloaded.
	 */
	private boolean ReceiveLocationFile() {
		boolean bSuccess = false;

		// The file lands in szLocalPath under szLocationFilename, the same path loadLocationFile
		// and createLocationFile use.
		try {
			// Create the request instance
			FileDownload DownRequest =
				new FileDownload(szHost, new File(szLocalPath),
					szLocationFilename, null);

			// Set the remote directory
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);

			// Don't clear the archive after downloads
			DownRequest.SetClearArchiveFlag(false);

			// Don't delete file after it's downloaded
			DownRequest.SetDeleteFlag(false);

			// Download location file
			DownRequest.ExecTransfer();

			// file download succeeded
			bSuccess = true;
		}
		catch(Exception Exc) {
			System.err.println("ReceiveLocationFile - " + Exc);
		}

		// return result of the download
		return bSuccess;
	}


	/**
	* Loads the location file.
	* @return			Answers TRUE if the measurement location file
	*					was correctly loaded.
	 */
	private boolean loadLocationFile() {
		boolean bSuccess = false;

		try {
			// get the path to the location file
			LocationCFG = new File(szLocalPath
				+ File.separator + szLocationFilename);

			// create the location file object
			LocationConfigFile = new LocationFile(LocationCFG);

			// load the location file
			try {
				LocationConfigFile.load();

				bSuccess = true;
			}
			catch(IOException LoadException1) {
				// can't load file or error accessing file
				System.out.println("DataView: loadLocationFile() can't load file " + LoadException1);
			}
			catch(ConfigFileFormatException LoadException2) {
				// can't load file, wrong format
				System.out.println("DataView: loadLocationFile() can't load file, wrong format " + LoadException2);
			}
		}
		catch(NullPointerException ErrorException) {
			System.out.println("DataView: loadLocationFile() no file object " + ErrorException);
		}

		if(!bSuccess) {
			// After a failed load both fields are null, and processStart skips building the
			// choices.
			LocationCFG = null;
			LocationConfigFile = null;
		}

		return bSuccess;
	}


	/**
	* Deletes the local stored temporary measurement location file.
	 */
	private void deleteMeasurementLocationFile() {
		if(MeaslocConfigFile == null) {
			return;
		}

		try {
			MeaslocConfigFile.delete();
		}
		catch(IOException DeleteException) {
			System.out.println("DataView: deleteMeasurementLocationFile() " + DeleteException);
		}

		// With the object nulled, the next saveMeasurementLocation builds a new file object and
		// recreates the file.
		MeaslocConfigFile = null;
		MeaslocCFG = null;
	}


	/**
	* Save the selected measuremt location nr. to the locally used
	* measurement location nr. file and load the name.
	* @param szMeaslocNr		The Measurement Location nr. to be saved.
	 */
	private void saveMeasurementLocation(String szMeaslocNr) {
		// abort if no changes
		if(szMeaslocNr == null & szSelectedMeaslocNrInFile == null) {
			// Nothing is written when both numbers are null or both are equal; the temporary file
			// changes only on a real change.
			return;
		}
		if(szMeaslocNr != null && szSelectedMeaslocNrInFile != null) {
			if(szMeaslocNr.equals(szSelectedMeaslocNrInFile)) {
				return;
			}
		}

		// file sucessfully written
		boolean bSuccess = false;

		try {
			// load new measurement location
			if(MeaslocConfigFile == null) {
				// get the path to the location file
				MeaslocCFG =
					new File(szLocalPath
						+ File.separator + szTempPath
						+ File.separator + szMEASLOC_FILENAME);

				// create the location file object
				MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

				// automatically create the file
				try {
					MeaslocConfigFile.load();
				}
				catch(Exception DummyException) {
				}
			}

			if(szMeaslocNr != null) {
				String szAssignedName = null;
				try {
					// An unknown name still saves the number, with a null name.
					szAssignedName = LocationConfigFile.getNameByNr(szMeaslocNr);
				}
				catch(Exception DummyException) {
					// not found
				}

				// set the measurement location
				MeaslocConfigFile.setNrAndName(szMeaslocNr, szAssignedName);
			}
			else {
				// clear all entries of the file
				MeaslocConfigFile.removeAllNrOptions();
			}

			// save the changes
			try {
				MeaslocConfigFile.save();

				bSuccess = true;
			}
			catch(Exception SaveException) {
				System.out.println("DataView: saveMeasurementLocation() can't save file " + SaveException);
			}
		}
		catch(NullPointerException ErrorException) {
			System.out.println("DataView: saveMeasurementLocation() no file object " + ErrorException);
		}

		// szSelectedMeaslocNrInFile mirrors what was last written. After a failed save it is null,
		// so the next call with the same number tries to write again.
		if(bSuccess) {
			szSelectedMeaslocNrInFile = szMeaslocNr;
		}
		else {
			szSelectedMeaslocNrInFile = null;
		}
	}


	/**
	* Loads the current selected measuremt location number from the
	* locally used measurement location nr. file.
	* @return			Answers TRUE if the configuration file was
	*					loaded correctly.
	 */
	private boolean loadMeasurementLocationFile() {
		boolean bSuccess = false;
		String szSelectedMeaslocNr = null;

		try {
			// create the temp directory
			File TempDir =
				Files.createLocalPath(szLocalPath
					+ File.separator + szTempPath);
			TempDir = null;

			// get the path to the location file
			MeaslocCFG =
				new File(szLocalPath
					+ File.separator + szTempPath
					+ File.separator + szMEASLOC_FILENAME);

			// create the location file object
			MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

			// load the location file
			try {
				MeaslocConfigFile.load();

				bSuccess = true;

				// get selected option (only one possible)
				String[] aszNrs = MeaslocConfigFile.getAllNrs();

				if(aszNrs != null && aszNrs.length > 0
					&& aszNrs[0] != null) {
					szSelectedMeaslocNr = aszNrs[0];
				}
			}
			catch(ConfigFileFormatException LoadException1) {
				// can't load file, wrong format
				System.out.println("DataView: loadMeasurementLocationFile() can't load file, wrong format " + LoadException1);
			}
			catch(IOException LoadException2) {
				// can't load file or error accessing file
				// this error can occur at the first call,
				// because the file doesn't exist
				// So this error is not handled at this point
			}
			catch(IllegalArgumentException NameException1) {
				// error requesting name
				System.out.println("DataView: loadMeasurementLocationFile() error requesting name " + NameException1);
			}
		}
		catch(NullPointerException ErrorException) {
			System.out.println("DataView: loadMeasurementLocationFile() no file object " + ErrorException);
		}

		if(!bSuccess) {
			MeaslocCFG = null;
			MeaslocConfigFile = null;
		}

		// This assigns the method's local szSelectedMeaslocNr, which hides the field of the same
		// name. Only szSelectedMeaslocNrInFile is changed here; the field szSelectedMeaslocNr is
		// left as it was. If the file could not be read, the stored number becomes null.
		szSelectedMeaslocNrInFile = szSelectedMeaslocNr;

		return bSuccess;
	}


	/**
	* Deletes all data files in the temporary directory.
	 */
	private void deleteAllTempDataFiles() {
		try {
			String szPath = szLocalPath
				+ File.separator
				+ szTempPath;

			// use the platform's path separator
			szPath = szPath.replace('/', File.separatorChar);

			String[] aszDirsFiles = FileTools.getFileList(szPath);

			if(aszDirsFiles != null) {
				for(int nCount = 0; nCount < aszDirsFiles.length; nCount++) {
					try {
						// delete all files with the data file extension
						if(aszDirsFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION)) {
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
						}
					}
					catch(Exception ErrorException) {
					}
				}
			}
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: deleteAllTempDataFiles() " + ErrorException);
		}
	}


	/**
	* Deletes all band alarm files in the temporary directory.
	 */
	private void deleteAllTempBandAlarmFiles() {
		try {
			String szPath = szLocalPath
				+ File.separator
				+ szTempPath;

			// use the platform's path separator
			szPath = szPath.replace('/', File.separatorChar);

			String[] aszDirsFiles = FileTools.getFileList(szPath);

			if(aszDirsFiles != null) {
				for(int nCount = 0; nCount < aszDirsFiles.length; nCount++) {
					try {
						// get position of the separator char of the file extension
						int nSep = aszDirsFiles[nCount].lastIndexOf(".");
						String szExtension = null;
						if(nSep >= 0) {
							szExtension =
								aszDirsFiles[nCount].substring(nSep+1,
									aszDirsFiles[nCount].length());
						}

						// A name without a dot leaves szExtension null. The exception raised here
						// is caught below, and that file is kept.
						szExtension = szExtension.toUpperCase();

						// The match ignores case and needs only the prefix. Example: "x.ab1" gives
						// "AB1" and is deleted.
						if(szExtension.startsWith(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION)) {
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
						}
					}
					catch(Exception ErrorException) {
					}
				}
			}
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: deleteAllTempBandAlarmFiles() " + ErrorException);
		}
	}


	/**
	* Answers TRUE if the Measurement Location Nr. exists in the
	* configuration file, else the number is ignored.
	 */
	private boolean isMeaslocNrOkay(String szMeaslocNr) {
		boolean bOkay = false;

		try {
			// try to get the parameter - if possible the Nr. have to be correct
			String szDummy = LocationConfigFile.getParameterAt(szMeaslocNr, 0);
			szDummy = null;

			bOkay = true;
		}
		catch(Exception NotAvailableException) {
			// not correct nr., no further steps performed
		}

		return bOkay;
	}


	/**
	* Answers the indices of all selected files, or of all files
	* if none is selected.
	*/
	private int[] getSelectedFileIndices() {
		// Get selected item instead of the selected item title,
		// because the item title contains the item description,
		// but the item description doesn't contain the real item

		Object[] aoFilenames = FileList.getSelectedObjects();

		// With no selection, every data file counts as selected, so Delete then covers the whole
		// list. The array is sized by the list's item count, or by the number of selected names,
		// and starts filled with -1. Only matched indices are written from the front, so unmatched
		// slots stay -1 at the end. Example: three listed files and nothing selected gives {0, 1,
		// 2}; two selected names of which one is not found gives {k, -1}. The indices point into
		// aszFiles, not into the sorted display order.
		int[] anSelected;

		// no files are available in the current selection
		if(aszFiles == null) {
			anSelected = new int[0];
		}
		else if(aoFilenames == null || aoFilenames.length <= 0) {
			// no selection - take all files

			anSelected =
				new int[FileList.getItemCount()];

			// initialize to no index
			for(int nCount = 0; nCount < anSelected.length; nCount++) {
				anSelected[nCount] = -1;
			}

			int nSelected = 0;
			for(int nCount = 0; nCount < aszFiles.length; nCount++) {
				// take only available data files
				if(aszFiles[nCount] != null) {
					anSelected[nSelected] = nCount;
					nSelected++;
				}
			}
		}
		else {
			// some files are selected - take all selected files

			anSelected = new int[aoFilenames.length];

			// initialize to no index
			for(int nCount = 0; nCount < anSelected.length; nCount++) {
				anSelected[nCount] = -1;
			}

			int nSelected = 0;
			for(int nCount = 0; nCount < aoFilenames.length; nCount++) {
				String szFilename = (String) aoFilenames[nCount];

				// search for the selected item in the available
				// local stored file list
				for(int nFile = 0; nFile < aszFiles.length; nFile++) {
					if(aszFiles[nFile] != null) {
						if(aszFiles[nFile].equals(szFilename)) {
							anSelected[nSelected] = nFile;
							nSelected++;

							// finish search for current item, because
							// its found in the current list
							nFile = aszFiles.length;
						}
					}
				}
			}
		}

		return anSelected;
	}


	/**
	* Sets the list of data files and a sorted copy of it.
	* @param szMeaslocNr	The selected measurement location nr.
	* @param aszFileList	A reference to an array of filenames.
	 */
	private void initDataFileLists(String szMeaslocNr, String[] aszFileList) {
		// aszFiles keeps listing order and is the array all indices refer to. aszSortedFiles is a
		// separate sorted copy used only to fill the visible list.
		if(aszFileList != null && aszFileList.length > 0) {
			// set the list of valid data files to this object
			aszFiles = aszFileList;

			// sort a copy of the list of filenames, so the list
			// referenced by aszFiles is kept unchanged
			String[] aszSortFilenames =
				new String[aszFiles.length];
			System.arraycopy(aszFiles, 0, aszSortFilenames, 0,
				aszFiles.length);

			// create a new Collator to sort the filenames according to
			// its value instead of the standard encoding
			RuleBasedCollator EnglishCollator =
				(RuleBasedCollator) Collator.getInstance(Locale.US);

			// sort the list of filenames according to the selected locale
			StringFormat.sortStrings(EnglishCollator, aszSortFilenames);
			aszSortedFiles = aszSortFilenames;
		}
		else {
			// no data was stored before
			aszFiles = null;
			aszSortedFiles = null;
		}
	}


	/**
	* Assigns the band alarm files to the data files with the same
	* filename prefix.
	* @param szMeaslocNr	The selected measurement location nr.
	* @param aszFileList	A reference to an array of filenames.
	 */
	private void initBandAlarmFileLists(String szMeaslocNr,
		String[] aszFileList) {
		String[] aszTempBandAlarmFiles;
		int nDataFiles = 0;
		String szFilename = null;
		int nSeparatorIndex = 0;
		String szFilenamePrefix = null;
		String szBandAlarmFilter = null;
		Vector oBandAlarmFiles = null;
		int nBandAlarm = 0;
		String szBandAlarmFile = null;
		String[] aszAssignedBandAlarmFiles = null;

		// test if there are any valid data files available
		if(aszFiles == null) {
			aszBandAlarmFiles = null;
			return;
		}

		// Each band alarm file is claimed by the first data file, in aszFiles order, whose name
		// prefix it starts with. Claiming sets its slot in aszCheckBandAlarmFiles to null, so no
		// later data file can match it. The result is parallel to aszFiles: aszBandAlarmFiles[i]
		// holds the files of aszFiles[i], or null when none matched.
		if(aszFileList != null && aszFileList.length > 0) {
			// allocate a temporary list of band alarm files
			aszTempBandAlarmFiles = aszFileList;

			// allocate the band alarm file list structure, where each
			// data file has its own set of band alarm files
			// null references are allowed, if no band alarm files are
			// assigned to specified data file
			aszBandAlarmFiles =
				new String[aszFiles.length][];

			// create the dynamically reduced set of band alarm files
			// to search for the related files of each data file
			String[] aszCheckBandAlarmFiles =
				new String[aszTempBandAlarmFiles.length];
			System.arraycopy(aszTempBandAlarmFiles, 0, aszCheckBandAlarmFiles, 0,
				aszTempBandAlarmFiles.length);

			// search for the related band alarm files for each data file
			for(nDataFiles = 0; nDataFiles < aszFiles.length; nDataFiles++) {
				// test, if the current data file wasn't deleted
				if(aszFiles[nDataFiles] != null) {
					// create the name of the filter bases by
					// the current data file name

					// create filter using only the complete prefix of the
					// current data-file
					// e.g. data-file: mv105500.pry, filter: mv105500.

					szFilename = aszFiles[nDataFiles];
					szFilenamePrefix = null;
					if(szFilename != null) {
						nSeparatorIndex = szFilename.lastIndexOf(".");
						if(nSeparatorIndex > 0) {
							try {
								// create the real data filename for band alarm files
								szFilenamePrefix =
									szFilename.substring(0, nSeparatorIndex + 1);
							}
							catch(Exception DummyException) {
								// can't create a data filename for band alarm files
							}
						}
					}
					szBandAlarmFilter = szFilenamePrefix;

					// add all matching band alarm files to the specified
					// band alarm file list for the current data file
					oBandAlarmFiles = new Vector();
					for(nBandAlarm = 0;
						nBandAlarm < aszCheckBandAlarmFiles.length; nBandAlarm++) {
						// search for all related band alarm files of this data file

						szBandAlarmFile = aszCheckBandAlarmFiles[nBandAlarm];

						// band alarm file is set to null, if its not available
						// anymore (it's been used for another data file)
						if(szBandAlarmFile != null) {
							// test, if the current band alarm filter fits the filter
							// set before
							if(szBandAlarmFile.startsWith(szBandAlarmFilter)) {
								// keep all related band alarm file names
								// into a temporary vector
								oBandAlarmFiles.addElement(szBandAlarmFile);

								// With this the band alarm file is assigned
								// to the previous data file. If the same band alarm
								// file belongs to another data file too (there can be
								// a mismatch with the filter) the specific band
								// alarm file should be found by the next filter, if
								// it fits
								//
								// e.g.
								// data-file: aa1.pry,   band alarm file: aa1.AB
								// data-file: aa11.pry,  band alarm file: aa11.AB
								// To avoid assigning the band alarm file aa1.AB to
								// both data files indicate each band alarm file only
								// if it's used for a specific data file.
								//
								// As one band alarm file fits to only one data file,
								// all other matching filters related to the same
								// band alarm file will be filtered out.
								aszCheckBandAlarmFiles[nBandAlarm] = null;
							}
						}
					}

					// copy the list of assigned band alarm files to the
					// current data file
					aszAssignedBandAlarmFiles =
						new String[oBandAlarmFiles.size()];

					if(oBandAlarmFiles.size() > 0) {
						oBandAlarmFiles.copyInto(aszAssignedBandAlarmFiles);
					}
					else {
						// A data file without band alarm files gets a null entry; callers test for
						// null before copying or deleting.
						aszAssignedBandAlarmFiles = null;
					}

					aszBandAlarmFiles[nDataFiles] = aszAssignedBandAlarmFiles;
				}
				// else - 'current' data file was deleted before
			}
		}
		else {
			// no band alarm files were found before
			// => fill the data file structure with null objects
			aszBandAlarmFiles =
				new String[aszFiles.length][];
		}
	}


	/**
	* Procedure groups all known files into 2 major groups. One
	* that contains file informations related to data files and
	* another group related to band alarm files.
	* @return		A 2 dimensional array of filenames.
	*				array[0]: all filenames for data files
	*				array[1]: all filenames for band alarm files
	 */
	private String[][] groupFileList() {
		// Files are split by name only: anything ending in the case-sensitive ".pry" is a data
		// file. Every other file becomes a band alarm candidate, e.g. "x.PRY" lands in the second
		// group. Both entries are non-null arrays, possibly empty, unless aszAllFiles is null.
		String[][] aszFileLists = new String[2][];
		aszFileLists[0] = null;
		aszFileLists[1] = null;

		// test if there are files to be added to the lists
		if(aszAllFiles == null) {
			return aszFileLists;
		}

		Vector oDataFiles = new Vector();
		Vector oBandAlarmFiles = new Vector();

		// add all filenames to the specific list where it belongs to
		for(int nCount = 0; nCount < aszAllFiles.length; nCount++) {
			if(aszAllFiles[nCount] != null) {
				// file extension of a data file
				if(aszAllFiles[nCount].endsWith(szDATAFILE_FILENAME_EXTENSION)) {
					oDataFiles.addElement(aszAllFiles[nCount]);
				}
				else {
					// other filenames are related to a band alarm file
					oBandAlarmFiles.addElement(aszAllFiles[nCount]);
				}
			}
		}

		// copy the filenames in the lists into an array

		// list of filenames related to a data file
		String[] aszTempList = new String[oDataFiles.size()];

		if(oDataFiles.size() > 0) {
			oDataFiles.copyInto(aszTempList);
		}

		aszFileLists[0] = aszTempList;


		// list of filenames related to a band alarm file
		aszTempList = new String[oBandAlarmFiles.size()];

		if(oBandAlarmFiles.size() > 0) {
			oBandAlarmFiles.copyInto(aszTempList);
		}

		aszFileLists[1] = aszTempList;

		return aszFileLists;
	}


	/**
	* If the user selects an item of the measurement location list,
	* the items of the upper levels will be set and selected. If there
	* are no more levels to be selected store the current measurement
	* location number as selected measurement location.
	 */
	private void processSelectionOfMeasLocNrChoice() {
		// set the sub-strings of the measurement location name
		// accordant to the selected measurement location nr.
		boolean bComplete = false;
		boolean bSelectEmptyItem = false;

		String szItem = MeasLocNrChoice.getSelectedItem();

		// is the selected item not empty
		if(szItem != null && !szItem.equals("")) {
			// get the name accordant
			String szAssignedName =
				LocationConfigFile.getNameByNr(szItem);

			// no name was assigned to the selected Nr.
			if(szAssignedName == null) {
				// there is no assigned name (perhaps the selected Nr. is unknown
				// for the configuration file)
				bComplete = true;

				// on default reset the name choices
				bSelectEmptyItem = true;
			}
			else {
				// get all levels of the measurement location

				String[] aszDivName =
					LocationConfigFile.getLevelStrings(szAssignedName, 2);

				// there is an assigned name (even a short one with only the
				// first measurement location level)
				if(aszDivName != null && aszDivName[0] != null) {
					// Level 2 is refilled only when level 1 really changes or is still empty.
					// Otherwise the existing list is kept and only the selection moves.
					if(!MeasLocName1Choice.getSelectedItem().equals(aszDivName[0])
						|| MeasLocName2Choice.getItemCount() < 1) {
						// get all items for the 2nd choice and set the items
						setItemsOfMeasLocName2Choice(aszDivName[0]);
					}

					// set the first choice name item
					MeasLocName1Choice.select(aszDivName[0]);

					// if its an more than one level locaiton name
					// set the second level location name as well
					if(aszDivName[1] != null) {
						MeasLocName2Choice.select(aszDivName[1]);
					}

					// the name of the first level is okay, should be the
					// same for any other selection; if it changes
					// it can only be made from the measurement location name 1
					// choice, not from this part
					szOldMeasLocName1 = aszDivName[0];

					// all choices are set up corectly
					bComplete = true;
				}
				else {
					// no division items available
					bSelectEmptyItem = true;
				}
			}
		}
		else {
			// no division items available
			bSelectEmptyItem = true;
		}

		if(bSelectEmptyItem) {
			// clear the measurement location name choices

			MeasLocName1Choice.select("");
			szOldMeasLocName1 = null;
			// The choice is hidden while it is emptied and given a single empty item, then shown
			// again.
			MeasLocName2Choice.setVisible(false);
			MeasLocName2Choice.removeAll();
			MeasLocName2Choice.addItem("");
			MeasLocName2Choice.select("");
			MeasLocName2Choice.setVisible(true);
		}

		if(bComplete) {
			// all selections were correct - measurement location is completed
			setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
		}
		else {
			// no measurement location is selected
			setNewMeasurementLocation(null);
		}
	}


	/**
	* If the user selects an item of the measurement location name
	* level one, the upper levels will be set and selected.
	 */
	private void processSelectionOfMeasLocName1Choice() {
		// set the measurement location nr. choice
		// set the sub-strings of the measurement location name
		// accordant to the selected measurement location nr.
		boolean bComplete = false;
		boolean bSelectEmptyItem = false;
		boolean bChanged = true;

		String szItem = MeasLocName1Choice.getSelectedItem();

		// is the selected item not empty
		if(szItem != null && !szItem.equals("")) {
			// don't select the same item as before
			if(szOldMeasLocName1 == null
				|| !szItem.equals(szOldMeasLocName1)) {
				// get all items for the 2nd choice and set the items
				setItemsOfMeasLocName2Choice(szItem);

				// if there is only one 2nd choice item:
				if(MeasLocName2Choice.getItemCount() < 2) {
					try {
						// the 1st choice is not empty or there is only a possible
						// left item
						// => select the name matching measurement location nr.

						// the selected Name has a unique Nr. (if the selected name is
						// the last level)
						String szNr =
							LocationConfigFile.getNrByName(szItem);

						if(szNr != null) {
							// select the one unique number that represents
							// the selected name point
							MeasLocNrChoice.select(szNr);

							// all choices are set up correctly
							bComplete = true;
						}
						else {
							// no Nr. found
							bSelectEmptyItem = true;
						}
					}
					catch(Exception ErrorException) {
						System.out.println("DataView: processSelectionOfMeasLocName1Choice() No Meas. Loc. Nr. found " + ErrorException);
						// no Nr. found
						bSelectEmptyItem = true;
					}
				}
				else {
					// the 2nd choice has more items => an item has to be
					// selected

					// the name is correct, but its not complete
					bComplete = false;

					// clear the measurement location nr. choice
					MeasLocNrChoice.select("");
				}
			}
			else {
				// if the selected item is already selected exit without
				// any changes
				bChanged = false;
			}
		}
		else {
			// no items available
			bSelectEmptyItem = true;
		}

		// remember the last existing filled measurement location level1
		// name - if it changed
		if(szItem != null && !szItem.equals("")) {
			szOldMeasLocName1 = szItem;
		}
		else {
			szOldMeasLocName1 = null;
		}

		if(bChanged) {
			if(bSelectEmptyItem) {
				// clear the name choices
				MeasLocNrChoice.select("");
				MeasLocName2Choice.setVisible(false);
				MeasLocName2Choice.removeAll();
				MeasLocName2Choice.addItem("");
				MeasLocName2Choice.select("");
				MeasLocName2Choice.setVisible(true);
			}

			if(bComplete) {
				// all selections were correct - measurement location is completed
				setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
			}
			else {
				// no measurement location is selected
				setNewMeasurementLocation(null);
			}
		}
	}


	/**
	* If the user selects an item of the measurement location name
	* level two, the upper levels will be set and selected.
	 */
	private void processSelectionOfMeasLocName2Choice() {
		// set the sub-strings of the measurement location name
		// accordant to the selected measurement location nr.
		boolean bComplete = false;
		boolean bSelectEmptyItem = false;

		String szItem = MeasLocName2Choice.getSelectedItem();

		// is the selected item not empty
		if(szItem != null && !szItem.equals("")) {
			// the 1st choice is not empty
			// => select the name matching measurement location nr.

			// join all levels to a complete name
			szItem = MeasLocName1Choice.getSelectedItem() + szItem;

			try {
				// the selected Name has a unique Nr. (if the selected name is
				// the last level)
				String szNr = LocationConfigFile.getNrByName(szItem);

				if(szNr != null) {
					// select the one unique number that represents
					// the selected name point
					MeasLocNrChoice.select(szNr);

					// all choices are set up correctly
					bComplete = true;
				}
				else {
					// no Nr. found
					bSelectEmptyItem = true;
				}
			}
			catch(Exception ErrorException) {
				System.out.println("DataView: processSelectionOfMeasLocName2Choice() No Meas. Loc. Nr. found " + ErrorException);
				// no Nr. found
				bSelectEmptyItem = true;
			}
		}
		else {
			// empty selected level 2 name
			if(MeasLocName2Choice.getItemCount() > 1) {
				// doesn't matter which item is selected

				// the name is not complete
				bComplete = false;

				// if the measurement location nr. subcomponent is not
				// empty reset the nr. subcomponent
				MeasLocNrChoice.select("");
			}
			else {
				// there is only an empty item in the choice,
				// the empty item is an allowed choice
				// test the measurement location nr. subcomponent
				String szNr = MeasLocNrChoice.getSelectedItem();
				// The number choice always contains the empty item once initChoices has run, so
				// getSelectedItem is not null here.
				if(!szNr.equals("")) {
					// everything is correct
					bComplete = true;
				}
			}
		}

		if(bSelectEmptyItem) {
			MeasLocNrChoice.select("");
			MeasLocName1Choice.select("");
			szOldMeasLocName1 = null;
			MeasLocName2Choice.setVisible(false);
			MeasLocName2Choice.removeAll();
			MeasLocName2Choice.addItem("");
			MeasLocName2Choice.select("");
			MeasLocName2Choice.setVisible(true);
		}

		if(bComplete) {
			// all selections were correct - measurement location is completed
			setNewMeasurementLocation(MeasLocNrChoice.getSelectedItem());
		}
		else {
			// no measurement location is selected
			setNewMeasurementLocation(null);
		}
	}


	/**
	* Procedure builds the measurement location nr. choice items.
	 */
	private void setItemsOfMeasLocNrChoice() {
		// This method will always be used if a new Measurement Location file
		// is loaded.
		MeasLocNrChoice.setVisible(false);
		MeasLocNrChoice.removeAll();

		// adds an empty item
		MeasLocNrChoice.addItem("");
		// try to get all nr. of the location file
		String[] aszNrs = LocationConfigFile.getAllNrs();
		if(aszNrs != null) {
			if(bSortItems) {
				// create a new Collator to sort the items according to
				// its value instead of the standard encoding
				RuleBasedCollator EnglishCollator =
					(RuleBasedCollator) Collator.getInstance(Locale.US);

				// sort the list of items according to the selected locale
				StringFormat.sortStrings(EnglishCollator, aszNrs);
			}

			// adds all items of the list to the choice
			for(int nCount = 0; nCount < aszNrs.length; nCount++) {
				MeasLocNrChoice.addItem(aszNrs[nCount]);
			}
		}

		MeasLocNrChoice.setVisible(true);
	}


	/**
	* Procedure builds the measurement location name level one choice items.
	 */
	private void setItemsOfMeasLocName1Choice() {
		// This method will always be used if a new Measurement Location file
		// is loaded.
		MeasLocName1Choice.setVisible(false);
		MeasLocName1Choice.removeAll();

		// adds an empty item
		MeasLocName1Choice.addItem("");

		try {
			// get all names at the first levels for the name choice
			// of the location file
			String[] aszNames = LocationConfigFile.getNamesUntilLevel(2);
			if(aszNames != null) {
				if(bSortItems) {
					// create a new Collator to sort the items according to
					// its value instead of the standard encoding
					RuleBasedCollator EnglishCollator =
						(RuleBasedCollator) Collator.getInstance(Locale.US);

					// sort the list of items according to the selected locale
					StringFormat.sortStrings(EnglishCollator, aszNames);
				}

				// adds all items of the list to the choice
				for(int nCount = 0; nCount < aszNames.length; nCount++) {
					MeasLocName1Choice.addItem(aszNames[nCount]);
				}
			}
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: setItemsOfMeasLocName1Choice " + ErrorException);
		}

		MeasLocName1Choice.setVisible(true);
	}


	/**
	* Procedure builds the measurement location name level two choice items.
	* @param szFirstLevels		The string which represents the first levels
	*							to be found.
	 */
	private void setItemsOfMeasLocName2Choice(String szFirstLevels) {
		// deletes all previous items
		MeasLocName2Choice.setVisible(false);
		MeasLocName2Choice.removeAll();

		// adds an empty item
		MeasLocName2Choice.addItem("");

		if(szFirstLevels != null) {
			if(!szFirstLevels.equals("")) {
				try {
					// get all second level names for the name choice
					// of the location file
					String[] aszNames =
						LocationConfigFile.getLevelsBelow(szFirstLevels);

					if(aszNames != null) {
						if(bSortItems) {
							// create a new Collator to sort the items according to
							// its value instead of the standard encoding
							RuleBasedCollator EnglishCollator =
								(RuleBasedCollator) Collator.getInstance(Locale.US);

							// sort the list of items according to the selected locale
							StringFormat.sortStrings(EnglishCollator, aszNames);
						}

						// adds all items of the list to the choice
						for(int nCount = 0; nCount < aszNames.length; nCount++) {
							MeasLocName2Choice.addItem(aszNames[nCount]);
						}
					}
				}
				catch(Exception ErrorException) {
					System.out.println("DataView: setItemsOfMeasLocName2Choice " + ErrorException);
				}
			}
		}

		MeasLocName2Choice.setVisible(true);
	}


	/**
	* Procedure fills the file list with the sorted data filenames.
	 */
	private void setItemsOfFileList() {
		// deletes all previous items
		FileList.setVisible(false);
		FileList.removeAll();

		// adds all items of the list to the file list
		if(aszSortedFiles != null) {
			for(int nCount = 0; nCount < aszSortedFiles.length; nCount++) {
				if(aszSortedFiles[nCount] != null) {
					FileList.add(aszSortedFiles[nCount]);
				}
			}
		}

		FileList.setVisible(true);
	}

	/**
	* Procedure initializes all select choices.
	 */
	private void initChoices() {
		// set the measurement location nr. choice
		setItemsOfMeasLocNrChoice();

		// initialize first measurement location name level
		setItemsOfMeasLocName1Choice();
	}


	/**
	* Enables all select choices.
	 */
	private void enableChoices() {
		// enable the measurement location nr. choice
		MeasLocNrChoice.setEnabled(true);

		// enable the first measurement location name level choice
		MeasLocName1Choice.setEnabled(true);

		// enable the second measurement location name level choice
		MeasLocName2Choice.setEnabled(true);
	}


	/**
	* Enables the file list.
	 */
	private void enableList() {
		FileList.setEnabled(true);
	}


	/**
	* Clears and disables the file list.
	 */
	private void disableList() {
		// Disabling also removes every item, so a disabled list is always empty.
		FileList.setVisible(false);
		FileList.removeAll();
		FileList.setEnabled(false);
		FileList.setVisible(true);
	}


	/**
	* Procedure enables all buttons.
	 */
	private void enableButtons() {
		ShowDataButton.setEnabled(true);
		DeleteButton.setEnabled(true);
	}

	/**
	* Procedure disables all buttons.
	 */
	private void disableButtons() {
		ShowDataButton.setEnabled(false);
		DeleteButton.setEnabled(false);
	}


	/**
	* Sets/unsets the wait cursor
	* @param bWaitCursor		If TRUE the wait cursor is set, else
	*							the default cursor.
	 */
	private void setWaitCursor(boolean bWaitCursor) {
		if(bWaitCursor) {
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}
		else {
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}


	/**
	 * Procedure to search a file in relation to the setting of
	 * the 'codebase' parameter of the applet.
	 */
	private URL getURLWithCustomFile(String szFilename) {
		if(szFilename == null) {
			return null;
		}

		URL CustomURL = null;

		try {
			// The page is resolved under the codebase path. Example: codebase file "/app/" and
			// "upload/level2/display.htm" give "/app/upload/level2/display.htm". This is why
			// readHtmlParameters strips a leading slash.
			CustomURL = new URL(
				getCodeBase().getProtocol(),
				getCodeBase().getHost(),
				getCodeBase().getPort(),
				getCodeBase().getFile() + szFilename );
		}
		catch(Exception ErrorException) {
			System.out.println("DataView: getURLwithCustomFile() " + ErrorException);
		}

		return CustomURL;
	}


	/**
	 * Joins the host name and the port number to a string.
	 */
	private String getHostPortString(String szHost, int nPortNr) {
		if(szHost == null) {
			return null;
		}

		// only host name
		if(nPortNr < 0) {
			// URL.getPort() gives -1 when the codebase has no explicit port, so no port is
			// appended.
			return szHost;
		}

		// joined string
		return szHost + ":" + Integer.toString(nPortNr);
	}


	/**
	 * Procedure gets the host name of the server used
	 * to load the applets of the application.
	 */
	private String determineHostName() {
		return getCodeBase().getHost();
	}


	/**
	 * Answers the port number for the current active
	 * connection. This is the port number defined in
	 * the codebase URL or the standard port.
	 */
	private int determinePortNr() {
		return getCodeBase().getPort();
	}


	/**
	* Answers TRUE if the application was loaded from the local hard disk,
	* else FALSE.
	 */
	private boolean wasLoadedFromLocalHost() {
		boolean bLocal = true;

		String szProtocol = getCodeBase().getProtocol();

		if(szProtocol != null) {
			// Only the exact protocol "http" counts as remote. Any other protocol, or none, is
			// treated as a local start, which skips the server downloads.
			if(szProtocol.equals("http")) {
				// file is remote loaded
				bLocal = false;
			}
		}

		return bLocal;
	}


	/**
	 * This Method reads parameters of the applet tag in the
	 * HTML document
	 */
	private void readHtmlParameters() {
		HtmlParameter Html = new HtmlParameter(this);

		// determine the color of the applet
		AppletBGColor = Html.getColor(
			szBACKGROUND_COLOR_PARAMETER, BACKGROUND_COLOR_DEFAULT);

		// gets the local path of the application
		szLocalPath = Html.getString(
			szLOCAL_PATH_PARAMETER, szLOCAL_PATH_DEFAULT);

		// remove the last path separator if there is one
		if(szLocalPath.endsWith("/") || szLocalPath.endsWith("\\")) {
			// Only one trailing separator is removed, because paths are later joined with
			// File.separator.
			szLocalPath = szLocalPath.substring(0, szLocalPath.length()-1);
		}

		// gets the path to the data files of the online server
		szDataPath = Html.getString(
			szDATA_PATH_PARAMETER, szDATA_PATH_DEFAULT);

		// remove the last path separator if there is one
		if(szDataPath.endsWith("/") || szDataPath.endsWith("\\")) {
			szDataPath = szDataPath.substring(0, szDataPath.length()-1);
		}

		// if its a local part application, this path leads to the
		// ProRep profile directory
		szLocalProfilePath = Html.getString(
			szPROFILE_PATH_PARAMETER, null);

		// remove the last path separator if there is one
		if(szLocalProfilePath == null || szLocalProfilePath.equals("")) {
			// An empty profile path counts as not set.
			szLocalProfilePath = null;
		}
		else if(szLocalProfilePath.endsWith("/")
			|| szLocalProfilePath.endsWith("\\")) {
			szLocalProfilePath =
				szLocalProfilePath.substring(0, szLocalProfilePath.length()-1);
		}

		// gets the local temporary path of the application
		String szDummyPath = Html.getString(
			szTEMP_PATH_PARAMETER, szTEMP_PATH_DEFAULT);

		// remove the last path separator if there is one
		if(szDummyPath.endsWith("/") || szDummyPath.endsWith("\\")) {
			szDummyPath = szDummyPath.substring(0, szDummyPath.length()-1);
		}

		// default relative temp path
		szTempPath = szRELATIVE_TEMP_PATH_DEFAULT;

		// get the relative path name to the tempory path concerning the
		// local path parameter
		if(szDummyPath.startsWith(szLocalPath)) {
			try {
				// the relative path begins after the local path
				// and its separator
				szTempPath =
					szDummyPath.substring(szLocalPath.length() + 1);
			}
			catch(StringIndexOutOfBoundsException ErrorException) {
				// keep the default value of tempPath string
			}
		}

		// sorts all items of the selection lists
		bSortItems = Html.getBoolean(
			szSORT_ITEMS_PARAMETER, bSORT_ITEMS_DEFAULT);

		// read the name of the html page which is to be opened by default
		szProRepHtmlPage = Html.getString(
			szPROREP_HTML_PAGE_PARAMETER, szPROREP_HTML_PAGE_DEFAULT);

		// remove the first leading slash of the path to search always
		// relative to the specified codebase
		if(szProRepHtmlPage.startsWith("/")) {
			try {
				// A leading slash would be appended after the codebase path; without it the page
				// stays relative to the codebase.
				szProRepHtmlPage = szProRepHtmlPage.substring(1, szProRepHtmlPage.length());
			}
			catch(Exception DummyException) {
				szProRepHtmlPage = szPROREP_HTML_PAGE_DEFAULT;
			}
		}

		// read the filename of the Measurement Location file
		szLocationFilename = Html.getString(
			szLOCATION_FILENAME_PARAMETER, szLOCATION_FILENAME_DEFAULT);

		// An empty filename falls back to the default name.
		if(szLocationFilename == null || szLocationFilename.equals("")) {
			szLocationFilename = szLOCATION_FILENAME_DEFAULT;
		}

		// if the value is set to true, all data directories belonging to
		// the application are added to the location file
		bAddLocalDirs = Html.getBoolean(
			szADD_LOCAL_DIRS_PARAMETER, bADD_LOCAL_DIRS_DEFAULT);
	}
}
