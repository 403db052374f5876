package pritenix.online.signalyse;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.RuleBasedCollator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import pritenix.autoimport.DspThread;
import pritenix.autoimport.ExtLogFile;
import pritenix.autoimport.FileRequestList;
import pritenix.net.http.FileDownload;
import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMProtocolException;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.RPMException;
import pritenix.net.rpm.commands.copyfile.RPMCopyFile;
import pritenix.net.rpm.commands.general.RPMFile;
import pritenix.net.rpm.commands.general.RPMFilenameFilter;
import pritenix.net.rpm.commands.getfiles.RPMDeleteUserFile;
import pritenix.net.rpm.commands.getfiles.RPMGetDirectoryListing;
import pritenix.online.applets.SignalyseSelection;
import pritenix.online.files.LocationFile;
import pritenix.online.files.MeaslocFile;
import pritenix.prorep.formats.Profile;
import pritenix.signalmaster.configfiles.dfc.DfcFile;
import pritenix.tools.configfile.ConfigFileFormatException;
import pritenix.tools.date.DataFileDateComparator;
import pritenix.tools.date.RPMFileDateComparator;
import pritenix.tools.date.TimeFormat;
import pritenix.tools.file.FileTools;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ProfileVersionFile;
import pritenix.tools.localfile.Files;
import pritenix.tools.progress.ProgressClock;
import pritenix.tools.progress.ProgressMessageFrameArea;
import pritenix.tools.string.StringFormat;

/**
 * This class has some methods to save data and to delete
 * data on Site Master or IPC and to get modules, locations
 * and configfiles from Site Master or IPC. The methods
 * are called by SignalyseSelection.
 */
public class SelectionProcessor implements Runnable, ActionListener, WindowListener {

	/**
	 * Flag for local location file processing.
	 */
	private String szFLAGS_LOCATION_FILE = "0000001";

	/**
	 * Flag for local DFC file processing.
	 */
	private String szFLAGS_DFC_FILE = "00001";

	/**
	 * Flag for local user parameter file processing.
	 */
	private String szFLAGS_USRPRM_FILE = "1";

	/**
	 * Flag for local channel file processing.
	 */
	private String szFLAGS_CHANNEL_FILE = "001";

	/**
	 * Flag for a running signal data thread; StopThread clears it, which ends the download.
	 */
	private volatile boolean bThreadIsAlive = false;

    /**
     * The main applet.
     */
    private SignalyseSelection SignalyseApplet;

    /**
     * Does the measurement module handling.
     */
    private MeasurementProcessor Measurer;

    /**
     * Sets debug mode on.
     */
    private boolean bDoDebug = false;

	/**
	 * Sets the offline mode (no remote device, e.g. IPC).
	 */
	private boolean bOffline;

	/**
	 * Separator for building tree structures.
	 */
	private final int szLEVEL_SEPARATOR = (int)'/';

    /**
     * All messages.
     */
    private String szMDTitle = "Please wait ...";
	private String szMDErrTitle = "Error";
   	private String szMDErrNoSelection = "No files selected";
	private String szMDErrCopyProfile = "Can´t copy ProRep profile to temp dir!";
	private String szMDErrCopyDatafile = "Can´t copy datafile to temp dir!";
    private String szMD_ERROR_LOAD_CFG_FILE = "Can´t get the configuration files";
	private String szMDErrReadLocCFG = "Error accessing local Meas. Location file";
	private String szMDErrGetInfo ="Error requesting Sigma file infos";
	private String szMDSave = "Saving files";
    private String szMDErrSave = "Error saving";
    private String szMDSavedTo = "Saved to: ";
    private String szMDLoading = "Loading";
	private String szMDErrGetProfile = "No ProRep profile";
	private String szMDErrGetData = "Data file not received";
	private String szMDErrGetBand = "Band alarm file not received!";
	private String szMDErrSetFileName = "Can't modify ProRep profile";
	private String szMDErrProrep = "Invalid link to ProRep page";
	private String szMDDeleted = "Do you want to delete the selected file(s)?";
	private String szMDDeleting = "Deleting";
	private String szMDErrDelete = "Error deleting";
	private String szMDErrRef = "Error setting up reference copy";
	private String szMDRefering = "Setting reference";
	private String szMDErrLoadSetup="Meas. module setup file not loaded";

	/**
	 * Path for temporary downloads.
	 */
	private String szTempPath;

	/**
	 * Path in which the profiles are stored.
	 */
	private String szProfilePath;

	/**
	 * Path to local files e.g. profiles, location file.
	 */
	private String szLocalPath;

	/**
	 * Flag for sorting the measurement location numbers alphabetically.
	 */
	private boolean bSortItems;

	/**
	 * The local name of the location file.
	 */
	private String szLocationFilename;

	/**
	 * The local name of the user parameter file.
	 */
	private String szUserparamFilename;

	/**
	 * The local name of the dfc file.
	 */
	private String szDFCFileName;

    /**
     * Flag for updating the config files from the remote device.
     */
    private boolean bAutoUpdateCFG = false;

    /**
     * Resource string for the alarm directory.
     */
	private final String szALARM_DIR = "a";

    /**
     * Resource string for the TIME directory.
     */
	private final String szTIME_DIR = "t";

    /**
     * Resource string for the MAN directory.
     */
	private final String szMANUAL_DIR = "m";

	/**
	 * Directory for reference files.
	 */
	private final String szREF_DIR = "r";

	/**
	 * Current active view mode of the signalyse applet.
	 */
    private String szCurrentViewMode = "as";

	/**
	 * Flag for a view mode change which is not yet processed.
	 */
	private boolean bViewModeHasChangedNow = false;

	/**
	 * Indicates a band alarm reference file.
	 */
	private final String szBAND_ALARM_SUFFIX_FILENAME_EXTENSION = "AB";

	/**
     * Location file on local disk.
     */
    private File LocationCFG;

	/**
     * The build location files.
     */
	private LocationFile LocationConfigFile;

	/**
	 * Local DFC file on disk.
	 */
	private File DfcConfigFile;

	/**
	 * Local Channel file on disk.
	 */
	private File ChannelConfigFile;

	/**
	 * Local Module setup file on disk.
	 */
    private File ModuleCFG;

    /**
     * Selected measurement location config file on local disk.
     */
	private File MeaslocCFG;

	/**
	 * Parsed form of MeaslocCFG. It is null whenever loading or deleting failed, and
	 * saveMeasurementLocation recreates it when needed.
	 */
	private MeaslocFile MeaslocConfigFile;

	/**
	 * Selected measurement location number which is read from the
	 * selected measurement location config file.
	 */
	private String szSelectedMeaslocNrInFile;

	/**
	 * Selected measurement location number which the user typed in or selected
	 * from a list.
	 */
	private String szSelectedMeaslocNr;

	/**
	 * Holds the last selected measurement location names.
	 */
	private String szOldMeasLocName1;

	/**
	 * All file objects.
	 */
	private RPMFile[] aoAllFiles;

	/**
	 * Data file objects.
	 */
	private RPMFile[] aoFiles;

	/**
	 * Data file names.
	 */
	private String[] aszFiles;

	/**
	 * Above array copied for sorting.
	 */
	private String[] aszSortedFilesByName;

	/**
	 * List of meas. modules.
	 */
	private String[] aszSortedModuleNames;

	/**
	 * Band alarm file objects. These objects are grouped by the associated
	 * files of the .pry data file (in another dimension of the array).
	 */
	private RPMFile[][] aoBandAlarmFiles;

	/**
	 * Pseudo-band alarm file names. These file names are only build not real.
	 * These objects are grouped by the associated files of the .pry data file
	 * (in another dimension of the array).
	 */
	private String[][] aszBandAlarmFiles;

	/**
	 * The signal data processing thread for DSP.
	 */
	private DspThread SignalThreadDSP;

	/**
	 * The label which is used in the signal search dialog.
	 */
	private JLabel LabelDownloadState;

	/**
	 * Remote file delete flag.
	 */
	private boolean bDeleteRemoteFiles;

	/**
	 * The applet must not be null. Paths and file names come later through the Set... methods and
	 * must be set before Configure or any transfer, since every local path is built from them.
	 */
	public SelectionProcessor(SignalyseSelection SignalyseApplet, MeasurementProcessor Measurer, boolean bDoDebug, boolean bOffline) {
		this.SignalyseApplet = SignalyseApplet;
		this.Measurer = Measurer;
		this.bDoDebug = bDoDebug;
		this.bOffline = bOffline;

		// Each text is looked up by key, with the field's initial value as the fallback.
		szMDTitle = this.SignalyseApplet.GetText("wait msg title", szMDTitle);
		szMDErrTitle = this.SignalyseApplet.GetText("err msg title", szMDErrTitle);
		szMDErrNoSelection = this.SignalyseApplet.GetText("err msg noselection", szMDErrNoSelection);
		szMDErrReadLocCFG = this.SignalyseApplet.GetText("err msg readlocationfile", szMDErrReadLocCFG);
		szMDErrGetInfo = this.SignalyseApplet.GetText("err msg getfileinfo", szMDErrGetInfo);
		szMDErrSave = this.SignalyseApplet.GetText("err msg save", szMDErrSave);
		szMDErrCopyProfile = this.SignalyseApplet.GetText("err msg noprofilecopy", szMDErrCopyProfile);
		szMDErrCopyDatafile = this.SignalyseApplet.GetText("err msg nodatafilecopy", szMDErrCopyDatafile);
		szMDErrGetProfile = this.SignalyseApplet.GetText("err msg getprofile", szMDErrGetProfile);
		szMDErrGetData = this.SignalyseApplet.GetText("err msg getdatafile", szMDErrGetData);
		szMDErrGetBand = this.SignalyseApplet.GetText("err msg getbandalarmfile", szMDErrGetBand);
		szMDErrProrep = this.SignalyseApplet.GetText("err msg displayprorep", szMDErrProrep);
		szMDErrSetFileName = this.SignalyseApplet.GetText("err msg setfilename", szMDErrSetFileName);
		szMDErrDelete = this.SignalyseApplet.GetText("err msg deletefile", szMDErrDelete);
		szMDErrRef = this.SignalyseApplet.GetText("err msg ref", szMDErrRef);
		szMDErrLoadSetup = this.SignalyseApplet.GetText("err msg loadmodulesetupfile", szMDErrLoadSetup);
		szMDSave = this.SignalyseApplet.GetText("info msg saving", szMDSave);
		szMDSavedTo = this.SignalyseApplet.GetText("info msg savedto", szMDSavedTo);
		szMDDeleted = this.SignalyseApplet.GetText("question msg delete", szMDDeleted);
		szMDLoading = this.SignalyseApplet.GetText("info msg loading", szMDLoading);
		szMDDeleting = this.SignalyseApplet.GetText("info msg deleting", szMDDeleting);
		szMDRefering = this.SignalyseApplet.GetText("info msg refering", szMDRefering);
	}

	/**
	 * Runs a thread for signal data.
	 */
	public synchronized void run() {

		// run is synchronized, so for the whole download it holds this object's monitor. SaveData,
		// ReferData, AskForDeletion and DeleteData wait until it ends.
		bThreadIsAlive = true;

		// build helper dfc file representation
		DfcFile DataFlow = new DfcFile(szLocalPath + File.separator + "dfc.cfg");

		// list by directories of existing .pry files
		boolean bLoaded = DataFlow.load();
		if (!bLoaded) {
			System.out.println("SelectionProcessor: loading dfc file failed");
			// The busy flag must be cleared on every exit, or GetAllSignalData would refuse every
			// later download.
			bThreadIsAlive = false;
			return;
		}

		FileRequestList RequestList = new FileRequestList();
		// Request set 1 matches nMacNumber 1 in GetRecursiveFileList and the lookups by position 1
		// below.
		RequestList.addRequestSet(1, DataFlow);

		JFrame ThreadFrame = CreateThreadFrame();

		ThreadFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		ThreadFrame.setVisible(true);

		String szHost = SignalyseApplet.GetHostPortString();

		// The port is stripped because GetFlashDataFile takes the port from GetPortNumber. The
		// listing below still gets the full host:port string.
		int nPortIndex = szHost.indexOf(":");
		if (nPortIndex != -1) {
			szHost = szHost.substring(0, nPortIndex);
		}

		// get all data files
		Vector DataFiles = GetRecursiveFileList(SignalyseApplet.GetHostPortString(), RequestList);

		for (int nCnt = 0; nCnt < DataFiles.size() && bThreadIsAlive; nCnt++) {
			try {
				RPMFile CurrentDataFile = (RPMFile) DataFiles.elementAt(nCnt);
				String szFileName = CurrentDataFile.getInterMACPathAndFilename();
				// Paths containing "MM" are collected by the scan but skipped here.
				boolean bMMFile = (szFileName.indexOf("MM") != -1);

				if (!bMMFile) {
					int nIndex = RequestList.GetRequestPosition(szFileName, 1);

					// get file extension
					String szExt = RequestList.getSourceFileExtenesionAt(nIndex);

					// get measurement position
					String szMeasPos = RequestList.getMeasPosAt(nIndex);

					// only get .pry files
					if (szFileName.toLowerCase().endsWith(szExt.toLowerCase())) {

						// build target directory
						int nLastSeparator = szFileName.lastIndexOf("/");
						// For "t/0012/NAME" the directory part is "t/0012", while the file itself
						// is stored under szLocalPath/<measurement position>. A name without '/'
						// throws, and the catch below skips that file.
						String szPcDir = szFileName.substring(0, nLastSeparator);
						szPcDir = szPcDir.replace('/', File.separatorChar);

						String szSubDir = bMMFile ? szPcDir : szMeasPos;
						File LocalDir = new File(szLocalPath, szSubDir);
						if (!LocalDir.exists()) {
							LocalDir.mkdirs();
						}

						String szRemoteFile = CurrentDataFile.getInterMACPathAndFilename();
						// LabelDownloadState is created in CreateThreadFrame, so the frame must be
						// built before this loop.
						LabelDownloadState.setText(szRemoteFile);

						boolean bResult = GetFlashDataFile(szHost, CurrentDataFile, szMeasPos);
						if (!bResult) {
							System.err.println("download failed: \"" + szRemoteFile + "\"");
						}
					}
				}
			}
			catch (Exception Exc) {
				// A failing file is logged and the loop goes on with the next one.
				Exc.printStackTrace();
			}
		}

		ThreadFrame.setVisible(false);

		bThreadIsAlive = false;
	}

	/**
     * Processes all button actions from the active dialogs.
     * <p>
     * @param Event Event coming from button.
     */
	public void actionPerformed(ActionEvent Event)
	{
		String szCommand = Event.getActionCommand();
        Object SrcObj = Event.getSource();

		// Only buttons with the command "cancel" act; other sources are ignored.
		if (SrcObj instanceof JButton) {
			if (szCommand.equals("cancel")) {
				StopThread();
			}
		}
  	}

	public void windowOpened(WindowEvent Evt) {}

    /**
     * Processes window closing events.
     * <p>
     * @param e Event coming from frame.
     */
	public void windowClosing(WindowEvent e) {

		StopThread();
	}

	public void windowClosed(WindowEvent e) {}

	public void windowIconified(WindowEvent e){}

	public void windowDeiconified(WindowEvent e){}

	public void windowActivated(WindowEvent e){}

	public void windowDeactivated(WindowEvent e){}

	/**
	 * Gets the config files and loads them.
	 */
	public void Configure() {

		SignalyseApplet.SetWaitCursor(true);

		String szMPNumberFromFile = "";

		//first get the configfiles from IPC or SigmaMaster
		// in last case do not show the progress dialog
		boolean bCFGsReceived = GetConfigFiles(false);

	    if (bCFGsReceived) {
			//load DataFlowConfig
			Measurer.LoadDFC();

	    	//load locations from file
	    	if (!loadLocationFile()) {
	    		if (bDoDebug) {
	    			System.out.println("SelectionProcessor: Start() Location file was not loaded!");
	    		}

	    		SignalyseApplet.SetWaitCursor(false);
	    		SignalyseApplet.ShowErrorMessage(szMDErrReadLocCFG);
			}
			else {
				// get last selected location
				// from file
				if (loadMeasurementLocationFile() && szSelectedMeaslocNrInFile != null) {
		    		szMPNumberFromFile = szSelectedMeaslocNrInFile;
				}
				else {
		    		if (bDoDebug) {
						System.out.println("SelectionProcessor: Start() Measurement Location file is not available or no location selected!");
						System.out.println("szSelectedMeaslocNrInFile" + (szSelectedMeaslocNrInFile));
					}

					SignalyseApplet.SetWaitCursor(false);
				}

				// check if the number exists in the location data
				// if not, the saved measurement location will be deleted
				if (!isMeaslocNrOkay(szSelectedMeaslocNrInFile)) {
					szSelectedMeaslocNrInFile = null;
					deleteMeasurementLocationFile();
				}
			}
	    }

		// read desired measurement modules from file
		ReadMeasurementModules();

		initChoices();
		enableChoices();

		szSelectedMeaslocNrInFile = szMPNumberFromFile;

		SignalyseApplet.SetWaitCursor(false);
	}

	/**
	 * Processes a selected type of measurement points.
	 * After the user has selected a typ of measurement points
	 * this function checks the selected measurement location,
	 * available meas. modules and the desired profile.
	 * @param szMPItem Selected typ of measurement points.
	 */
	public void ReactOnMPSelection(String szMPItem) {

		// flag for distinction of success and failure
		boolean bComplete = false;

        // flag for saving name and number of argument
        boolean bSelectEmptyItem = false;

        // could be the new number
        String szAssignedName;

        if (szMPItem != null && !szMPItem.equals("")) {

			// look how that measurement position is called
			// and obtain that name
			szAssignedName = LocationConfigFile.getNameByNr(szMPItem);

			// A number without a name is still taken as the new location, but the name box is
			// cleared.
			if (szAssignedName == null) {
	    		bComplete = true;
	    		bSelectEmptyItem = true;
	    	}
	    	else {
				// The split is at the last '/': "Hall/Pump1/Motor" gives "Hall/Pump1" and
				// "/Motor". The name must contain '/'; otherwise substring throws, and this method
				// does not catch it.
				int nLastLevelIndex = szAssignedName.lastIndexOf(szLEVEL_SEPARATOR);
				String [] aszDivName = {	szAssignedName.substring(0, nLastLevelIndex),
											szAssignedName.substring(nLastLevelIndex)};

				// new entry for divisional name
				if (aszDivName != null && aszDivName[1] != null) {

					// try to find divisional name in combo box that
					// lowest level of divisional name is selected
					if (aszDivName[1] != null) {
						SignalyseApplet.SetMeasLocSelection(aszDivName[1]);
					}

					// implize comlete
					bComplete = true;
				}
				else {
					bSelectEmptyItem = true;
				}
			}
		}
		else {
			bSelectEmptyItem = true;
		}

		if (bSelectEmptyItem) {
	    	SignalyseApplet.RemoveMeasLocItems();
	    	szOldMeasLocName1 = null;
		}

		// if new meas. point was legal
		if (bComplete) {
			// establish this measurement point
			setNewMeasurementLocation(szMPItem);

			// get list of desired Modules
			aszSortedModuleNames = Measurer.GetSetupListForMP(szMPItem);

			// else not, list of all modules
			if (aszSortedModuleNames != null &&
				aszSortedModuleNames.length > 0) {
				// With no module setup for this location, the module list is left as it was.
				SignalyseApplet.SetItemsOfMeasModList(aszSortedModuleNames);
			}
		}
		else {
	    	// deactivate measurement location
	    	setNewMeasurementLocation(null);

	    	// get list of all modules
	    	aszSortedModuleNames = Measurer.GetSetupList();

	    	// even there's no
	    	if (aszSortedModuleNames != null &&
	    		aszSortedModuleNames.length > 0) {
	    		SignalyseApplet.SetItemsOfMeasModList(aszSortedModuleNames);
	    	}
		}

		// tell dataflow config file the selection
		Measurer.SetSelectedMP(szMPItem);
	}

    /**
	 * Processes a selected aggregate of measurement points.
	 * After the user has selected an aggregate this function
	 * checks the further drill down reachability. Only if a
	 * drill down selection is not possible anymore the user
	 * can choose a meas. position.
	 * @param szAggregate Selected aggregate.
     */
	public void ReactOnAggregateSelection(String szAggregate) {

        // flag for saving name and number of argument
        boolean bSelectEmptyItem = false;

		// new thing?
		boolean bChanged = true;

		if (szAggregate != null && !szAggregate.equals("")) {

			// if not changed...
			if (szOldMeasLocName1 != null && szAggregate.equals(szOldMeasLocName1)) {
				bChanged = false;
			}
			else {
				// name combo box and number combo box
				// are filled with names in the new level
				SetItemsOfMeasLocNameComboBox(szAggregate);
				SetItemsOfMeasLocNrComboBox(szAggregate);

				// if there is no further drill down to select
				if (SignalyseApplet.GetMeasLocItemCount() < 1) {

					try {
						// find a nr in the location nr combo box
						// that corresponds with the name
						String szNr = LocationConfigFile.getNrByName(szAggregate);

						if (szNr != null) {
							SignalyseApplet.SetMPSelection(szNr);
						}
						else {
							bSelectEmptyItem = true;
						}
					}
					catch (Exception ErrorException) {
						if (bDoDebug) {
							System.out.println("SelectionProcessor: ReactOnAggregateSelection() No Meas. Loc. Nr. found " + ErrorException);
						}
						bSelectEmptyItem = true;
					}
				}
			}
		}
	    else {
    	    // name and number combo box has to be cleared
			bSelectEmptyItem = true;
		}

		// szOldMeasLocName1 tracks the last non-empty aggregate. ReactOnMPSelection also sets it
		// to null when it clears the name box.
		if (szAggregate != null && !szAggregate.equals("")) {
			// save new selection
			szOldMeasLocName1 = szAggregate;
		}
		else {
			szOldMeasLocName1 = null;
		}

		if (bChanged) {
			if (bSelectEmptyItem) {
				SignalyseApplet.RemoveMPItems();
				SignalyseApplet.RemoveMeasLocItems();
			}

			// get new configuration
			String szMeasPosition = SignalyseApplet.GetMPSelection();

			// only set the new location if there is a new location!
			if (szMeasPosition != null && !szMeasPosition.equals("")) {
				setNewMeasurementLocation(szMeasPosition);
			}
			else {
				setNewMeasurementLocation(null);
			}
		}
	}

    /**
     * User choose the nearest level of measurement locations?
     * In this case the meas. position is now complete.
     * If the largest number of measurement locations who are
     * belonging together, have only on element, the meas. position
     * is also complete.
     * The found number has to be found in the meas. position combobox,
     * otherwise it would be not selectable.
     * @param szMeasLocName Selected measurement position.
     */
	public void ReactOnMeasLocSelection(String szMeasLocName) {

		// incomlete or incorrect
		boolean bComplete = false;

        // flag for saving name and number of argument
        boolean bSelectEmptyItem = false;

		if (szMeasLocName != null && !szMeasLocName.equals("")) {

			// The box holds the lowest level with its leading '/', as set by ReactOnMPSelection.
			// Prefixing the aggregate rebuilds the full name: "Hall/Pump1" + "/Motor".
			szMeasLocName = SignalyseApplet.GetAggregateSelection() + szMeasLocName;

			try {
				// search number on account of name
				String szNr = LocationConfigFile.getNrByName(szMeasLocName);

				if (szNr != null) {
					// Success! Now save
					// Activate this measurement position, and disable the
					// relevant buttons.
					SignalyseApplet.SetMPSelection(szNr);
					bComplete = true;
				}
				else {
					bSelectEmptyItem = true;
				}
			}
			catch (Exception Exception1) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: ReactOnMeasLocSelection() No Meas. Loc. Nr. found ");
					Exception1.printStackTrace();
				}
				bSelectEmptyItem = true;
			}
		}
		else if (SignalyseApplet.GetMeasLocItemCount() > 1) {

			// switch back, clear Nr combobox
			SignalyseApplet.RemoveMPItems();
		}

		// has empty string been assigned?
		else if (!SignalyseApplet.GetMPSelection().equals("")) {
			//No items in the combobox
			bComplete = true;
		}

		if (bSelectEmptyItem) {
			SignalyseApplet.RemoveMPItems();
			SignalyseApplet.RemoveMeasLocItems();
		}

		String szMeasPosition = SignalyseApplet.GetMPSelection();

		if(bComplete && szMeasPosition != null && !szMeasPosition.equals("")) {
			setNewMeasurementLocation(SignalyseApplet.GetMPSelection());
		}
		else {
			// deactivate measurement location
			setNewMeasurementLocation(null);
		}
	}

    /**
     * Processes data and alarm file informations.
     * Gets the informations from the File Objects and sets
     * that String representation to the internal data lists.
     * Mode can be defined over: SignalyseApplet.OperationModeEquals("Sigma")
     */
	public void ReactOnMModuleSelection() {

		// get file informations from Sigma
		processFileInfos();
	}

	/**
	 * Refreshes the list directly. Unlike setNewMeasurementLocation it leaves
	 * bViewModeHasChangedNow set, so the next same-location selection reloads once more.
	 */
	public void ChangeMode() {
		processFileInfos();
	}

	/**
	 * Sets a new string for the new view mode: full filename,
	 * time trigger, alarm trigger, manual triggerfiles.
	 *
	 * @param szNewViewMode Directory for the filenames.
	 */
	public void SetViewMode(String szNewViewMode) {

		// Only records the mode; the list is rebuilt on the next location change or ChangeMode.
		// Modes handled elsewhere are "as", "mm", "mt", "tt", "at" and "rs".
		szCurrentViewMode = szNewViewMode;

		bViewModeHasChangedNow = true;
	}

	public synchronized void SaveData()
	{
		int[] anIndices = GetSelectedFileIndices();

		if (anIndices.length > 0 && anIndices[0] > -1) {

			// open progress dialog
			ProgressMessageFrameArea ProgressDialog = OpenDialog(szMDSave);

			// check and create path
			try {
				// The target folder szLocalPath/<selected location> is created before any
				// download.
				File MeaslocDir = Files.createLocalPath(szLocalPath + File.separator + szSelectedMeaslocNr);
				MeaslocDir = null;
			}
			catch (Exception ex) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor.SaveData() " + ex);
				}

				// error message, close progress dialog
				CloseDialog(ProgressDialog, false, szMDErrTitle);
			}

			boolean bError = false;

			for (int nCount = 0; nCount < anIndices.length; nCount++) {
				if (anIndices[nCount] > -1) {
					if (!GetExternalDiskFile(	aoFiles[anIndices[nCount]],
												szSelectedMeaslocNr,
												aszFiles[anIndices[nCount]])) {
						bError = true;
					}

					// Band alarm files go to the same folder as their data file, under the names
					// in aszBandAlarmFiles at the same index.
					if (aoBandAlarmFiles[anIndices[nCount]] != null) {
						if (!getExternalDiskFiles(	aoBandAlarmFiles[anIndices[nCount]],
													szSelectedMeaslocNr,
													aszBandAlarmFiles[anIndices[nCount]])) {
							bError = true;
						}
					}
				}
			}

			// close progress dialog
			CloseDialog(ProgressDialog, !bError, szMDErrSave);

			String szPath = szLocalPath + File.separator + szSelectedMeaslocNr;
			// Backslashes are used only in the displayed message.
			szPath = szPath.replace('/', '\\');

			SignalyseApplet.ShowInformationMessage(szMDSavedTo + szPath);
		}
	}

	public synchronized void ReferData()
	{
		int[] anIndices = GetSelectedFileIndices();

		if (anIndices.length > 0 && anIndices[0] > -1) {

			// open progress dialog
			ProgressMessageFrameArea ProgressDialog = OpenDialog(szMDRefering);
			boolean bSuccess = true;
			Vector FailCopyVector = new Vector(anIndices.length);

			// Reference copies exist only in "Sigma" mode; in other modes the dialog just opens
			// and closes.
			if (SignalyseApplet.OperationModeEquals("Sigma")) {
				for (int nCount = 0; nCount < anIndices.length; nCount++) {
					if (anIndices[nCount] > -1) {
						// copy reference file
						bSuccess = CopyRefFile(aoFiles[anIndices[nCount]]);
						if (!bSuccess) {
							FailCopyVector.add(aoFiles[anIndices[nCount]]);
						}
						if (aoBandAlarmFiles[anIndices[nCount]] != null) {
							bSuccess = CopyRefFileArray(aoBandAlarmFiles[anIndices[nCount]]);
							if (!bSuccess) {
								FailCopyVector.add(aoBandAlarmFiles[anIndices[nCount]]);
							}
						}
					}
				}
			}

			// close progress dialog
			CloseDialog(ProgressDialog, bSuccess, szMDErrRef + "\n" + FailCopyVector.toString());
		}
	}

    public void ProcessProfileRefresh() {

		boolean bSuccess = false;

		// get current version of InterMAC profiles
		bSuccess = ReceiveVersionFile();

		// If the version file cannot be fetched, all profiles are downloaded anyway in the last
		// branch.
		if (bSuccess) {
			String szInterMACVersionFile = szLocalPath + File.separator + szTempPath + File.separator + "prof_ver.txt";
			String szLocalVersionFile = szLocalPath + File.separator + szProfilePath + File.separator + "prof_ver.txt";


			File ProfDir = new File(szLocalPath + File.separator + szProfilePath);

			// check, to see if we have a profile path
			if (!ProfDir.exists()) {
				// The profile folder must exist before the local version file and the profiles can
				// be written.
				ProfDir.mkdirs();
			}

			ProfileVersionFile InterMACProfilVersionFile = new ProfileVersionFile(new File(szInterMACVersionFile));
			ProfileVersionFile LocalProfilVersionFile = new ProfileVersionFile(new File(szLocalVersionFile));

			// first get the InterMAC file information file
			bSuccess = InterMACProfilVersionFile.Load();

			// Without a readable device version file, all profiles are downloaded unconditionally.
			if (!bSuccess) {
				// there is no InterMAC profile version file !
				System.err.println("InterMAC profile version file can´t be loaded!");

				// get all profiles
				bSuccess = ReceiveProfiles();

				if (!bSuccess) {
					// show error message
					JOptionPane.showMessageDialog(SignalyseApplet,
								SignalyseApplet.GetText("err msg getprofiles", "The ProRep profile files are not available!"),
								SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
								JOptionPane.ERROR_MESSAGE);
				}
				else {
					// show successfull message
					JOptionPane.showMessageDialog(SignalyseApplet,
								SignalyseApplet.GetText("info msg receiving", "The ProRep profile files are received successfully."),
								SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
								JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else {

				// load the local profile file
				bSuccess = LocalProfilVersionFile.Load();

				// local profile file does not exists
				if (!bSuccess) {
					// there is no local version file
					System.err.println("Local profile file does not exists!");

					// receive the profiles now
					bSuccess = ReceiveProfiles();

					if (!bSuccess) {
						// show error message
						JOptionPane.showMessageDialog(SignalyseApplet,
									SignalyseApplet.GetText("err msg getprofiles", "The ProRep profile files are not available!"),
									SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
									JOptionPane.ERROR_MESSAGE);
					}
					else {
						// now copy the InterMAC version file to the local disk, once the profiles are there
						InterMACProfilVersionFile.Save(LocalProfilVersionFile, 1);

						// show successfull message
						JOptionPane.showMessageDialog(SignalyseApplet,
									SignalyseApplet.GetText("info msg receiving", "The ProRep profile files are received successfully."),
									SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
									JOptionPane.INFORMATION_MESSAGE);
					}
				}
				else {
					// now compare the version numbers
					int nResult = LocalProfilVersionFile.CompareVersionNumber(InterMACProfilVersionFile, 1);

					// if InterMAC profile version is higher
					if (nResult == 1) {
						// receive the profiles now
						bSuccess = ReceiveProfiles();

						if (!bSuccess) {
							// show error message
							JOptionPane.showMessageDialog(SignalyseApplet,
										SignalyseApplet.GetText("err msg getprofiles", "The ProRep profile files are not available!"),
										SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
										JOptionPane.ERROR_MESSAGE);
						}
						else {
							// save the new version file once the profiles are there
							InterMACProfilVersionFile.Save(LocalProfilVersionFile, 1);

							// show successfull message
							JOptionPane.showMessageDialog(SignalyseApplet,
										SignalyseApplet.GetText("info msg receiving", "The ProRep profile files are received successfully."),
										SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
										JOptionPane.INFORMATION_MESSAGE);
						}
					}
					else {
						Toolkit.getDefaultToolkit().beep();

						JOptionPane.showMessageDialog(SignalyseApplet,
									SignalyseApplet.GetText("uptodate message", "The profile files are up to date."),
									SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
									JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
		}
		else {
			// there is no InterMAC version file
			System.err.println("InterMAC profile version file does not exists!");

			// receive the profiles now
			bSuccess = ReceiveProfiles();

			if (!bSuccess) {
				// show error message
				JOptionPane.showMessageDialog(SignalyseApplet,
							SignalyseApplet.GetText("err msg getprofiles", "The ProRep profile files are not available!"),
							SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
							JOptionPane.ERROR_MESSAGE);
			}
			else {
				// show successfull message
				JOptionPane.showMessageDialog(SignalyseApplet,
							SignalyseApplet.GetText("info msg receiving", "The ProRep profile files are received successfully."),
							SignalyseApplet.GetText("update title", "Info for the ProRep profile download"),
							JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	public synchronized void AskForDeletion()
	{
		int[] anIndices = GetSelectedFileIndices();

		if (anIndices.length > 0 && anIndices[0] > -1) {
			// Only asks for confirmation; no file is touched here.
			SignalyseApplet.ShowConfirmDeletionDialog(szMDDeleted);
		}
	}

	public synchronized void DeleteData()
	{
		int[] anIndices = GetSelectedFileIndices();

		if (anIndices.length > 0 && anIndices[0] > -1) {

			// open progress dialog
			ProgressMessageFrameArea ProgressDialog = OpenDialog(szMDDeleting);
			boolean bSuccess = true;
			Vector FailDeleteVector = new Vector(anIndices.length);

			// In "PC" mode files are deleted by displayed name from szLocalPath/<location>. In
			// "Sigma" mode the remote data file and its band alarm files are deleted.
			if (SignalyseApplet.OperationModeEquals("PC")) {
				for (int nCounter = 0; nCounter < anIndices.length; nCounter++) {
					bSuccess = DeleteFilesOnPC(	aszFiles[anIndices[nCounter]],
												szSelectedMeaslocNr);
					if (!bSuccess) {
						FailDeleteVector.add(aszFiles[anIndices[nCounter]]);
					}
				}
			}
			else if (SignalyseApplet.OperationModeEquals("Sigma")) {
				for (int nCount = 0; nCount < anIndices.length; nCount++) {
					if (anIndices[nCount] > -1) {
						// delete the data file
						bSuccess = deleteExternalDiskFile(aoFiles[anIndices[nCount]]);
						if (!bSuccess) {
							FailDeleteVector.add(aoFiles[anIndices[nCount]]);
						}
						if (aoBandAlarmFiles[anIndices[nCount]] != null) {
							// and the corresponding band alarms
							bSuccess = deleteExternalDiskFiles(aoBandAlarmFiles[anIndices[nCount]]);
							if (!bSuccess) {
								FailDeleteVector.add(aoBandAlarmFiles[anIndices[nCount]]);
							}
						}
					}
				}
			}

			// close progress dialog
			CloseDialog(ProgressDialog, bSuccess, szMDErrDelete + "\n" + FailDeleteVector.toString());

			SignalyseApplet.SetWaitCursor(true);

			// The list is rebuilt afterwards so deleted entries disappear.
			processFileInfos();

			SignalyseApplet.SetWaitCursor(false);
		}
	}

	public void GetAllSignalData() {

		// Only one download runs at a time; the flag is true while run() is working, until Cancel.
		if (!bThreadIsAlive) {

			Toolkit.getDefaultToolkit().beep();

			int szReturn = JOptionPane.showConfirmDialog(
					SignalyseApplet,
					SignalyseApplet.GetText("info msg load signal data1", "All signal data were saved to the local pc.") + "\n" +
					SignalyseApplet.GetText("info msg load signal data2", "It is possible that the process takes a long time") + "\n" +
					SignalyseApplet.GetText("info msg load signal data3", "particularly by usage of a analogue modem."),
					SignalyseApplet.GetText("info msg load signal data header", "Load signal data"),
					JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.INFORMATION_MESSAGE);

			if (szReturn == JOptionPane.OK_OPTION) {

				try {
					Thread SignalThread = new Thread(this, "Signal");

					SignalThread.start();
				}
				catch (Exception e) {
					System.out.println("SelectionProcessor.GetAllSignalData(): " + e);
				}
			}
		}
		else {
			JOptionPane.showMessageDialog(
					SignalyseApplet,
					SignalyseApplet.GetText("info msg load signal data4", "The signal data were still be updatet!"),
					SignalyseApplet.GetText("info msg load signal data header", "Load signal data"),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void SetMeasurer(MeasurementProcessor MeasProc) {

		// A null processor is ignored, and the old one is kept.
		if (MeasProc != null) {
			Measurer = MeasProc;
		}
	}

	public void SetTempPath(String szTempPath) {

		this.szTempPath = szTempPath;
	}

	public void SetProfilePath(String szProfilePath) {

		this.szProfilePath = szProfilePath;
	}

	public void SetLocalPath(String szLocalPath) {

		this.szLocalPath = szLocalPath;
	}

	public void SetSortFlag(boolean bSortItems) {

		this.bSortItems = bSortItems;
	}

	public void SetLocFileName(String szLocationFilename) {

		this.szLocationFilename = szLocationFilename;
	}

	public void SetUsrprmFileName(String szUserparamFilename) {

		this.szUserparamFilename = szUserparamFilename;
	}

	public void SetDFCFileName(String szDFCFileName) {

		this.szDFCFileName = szDFCFileName;
	}

	public void SetUpdateFlag(boolean bUpdateCFGs) {

		// Takes effect once; GetConfigFiles clears the flag after its next run.
		bAutoUpdateCFG = bUpdateCFGs;
	}

	public void SetDeleteRemoteFilesFlag(boolean bDeleteRemoteFiles) {
		// In GetRecursiveFileList this also decides whether archive mode is used for the listing.
		this.bDeleteRemoteFiles = bDeleteRemoteFiles;
	}

	public boolean GetConfigFiles(boolean bShowProgressDialog) {

		// a progress frame area
		ProgressMessageFrameArea ProgressDialog = null;

		// The progress dialog appears only online; offline nothing is downloaded.
		if (!bOffline && bShowProgressDialog) {

			// open progress dialog
			ProgressDialog = OpenDialog(
					SignalyseApplet.GetText("configfile_load_wait_message", "Get configuration files ..."));
		}

		// success of downloading the file
		boolean bLocationFileReceived = true;

		//  look whether the local configuration file exists
		if (LocationCFG == null) {
			LocationCFG = new File(szLocalPath + File.separator + szLocationFilename);
		}

		// overwrite this file, if requested
		if ((!LocationCFG.exists() || bAutoUpdateCFG) && !bOffline) {
			bLocationFileReceived = ReceiveConfigFile(szLocationFilename);
		}

		//  test of existance of the file
		if (!LocationCFG.exists() && bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: GetConfigFiles() Location file was not received!");
			}

			SignalyseApplet.SetWaitCursor(false);
			SignalyseApplet.ShowErrorMessage(SignalyseApplet.GetText("err msg loadlocallocationfile", "The local Location Configuration file is not available!"));
			bLocationFileReceived = false;
		}

		// The user parameter file is optional. Without a name it is skipped, and a missing copy is
		// only logged and never fails the call.
		if (szUserparamFilename != null) {
			// success of downloading the file
			boolean bUsrprmFileReceived = true;

			//  look whether the file exists
			File UsrprmCFG = new File(szLocalPath + File.separator + szUserparamFilename);

			// overwrite this file, if requested
			if ((!UsrprmCFG.exists() || bAutoUpdateCFG) && !bOffline) {
				bUsrprmFileReceived = ReceiveConfigFile(szUserparamFilename);
			}

			//  test of existance of the file
			if (!UsrprmCFG.exists()) {
				System.err.println("SelectionProcessor: GetConfigFiles() user parameter file was not received!");
			}
		}

		// success of downloading the file
		boolean bDFCFileReceived = true;

		//  look whether the local configuration file exists
		if (DfcConfigFile == null) {
			DfcConfigFile = new File(szLocalPath + File.separator + szDFCFileName);
		}

		// overwrite this file, if requested
		if ((!DfcConfigFile.exists() || bAutoUpdateCFG) && !bOffline) {
			bDFCFileReceived = ReceiveConfigFile(szDFCFileName);
		}

		//  test of existance of the file
		if (!DfcConfigFile.exists() && bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: GetConfigFiles() DFC file was not received!");
			}

			SignalyseApplet.SetWaitCursor(false);
			SignalyseApplet.ShowErrorMessage(SignalyseApplet.GetText("err msg loadlocaldfcfile", "The local DFC Configuration file is not available!"));
			bDFCFileReceived = false;
		}

		boolean bChannelFileReceived = true;

		//  look whether the local configuration file exists
		if (ChannelConfigFile == null) {
			ChannelConfigFile = new File(szLocalPath + File.separator + "channel.cfg");
		}

		// overwrite this file, if requested
		if ((!ChannelConfigFile.exists() || bAutoUpdateCFG) && !bOffline) {
			bChannelFileReceived = ReceiveConfigFile("channel.cfg");
		}

		boolean bModuleFileReceived = true;

		//  look whether the local configuration file exists
		if (ModuleCFG == null) {
			ModuleCFG = new File(szLocalPath + File.separator + "module.cfg");
		}

		// overwrite this file, if requested
		if ((!ModuleCFG.exists() || bAutoUpdateCFG) && !bOffline) {
			bModuleFileReceived = Measurer.ReceiveModuleFile();
		}

		//  test of existance of the file
		if (!ModuleCFG.exists() && bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: GetConfigFiles() Module file was not received!");
			}

			SignalyseApplet.SetWaitCursor(false);
			SignalyseApplet.ShowErrorMessage(SignalyseApplet.GetText("err msg loadlocalmodulefile", "The local Module Configuration file is not available!"));
			bModuleFileReceived = false;
		}

		// now the check of autoupdate is done
		bAutoUpdateCFG = false;

		//  test of received file
		if (!bLocationFileReceived && !bOffline) {
			// Failures are checked in the order location, DFC, channel, module. The first failure
			// shows its message and returns false, so later failures go unreported.
			if (bDoDebug) {
				System.out.println("SelectionProcessor: Start() Location file was not received!");
			}

			// close progress dialog
			if (bShowProgressDialog) {
				CloseDialog(ProgressDialog, bLocationFileReceived,
						SignalyseApplet.GetText("szMDErrLoadLocCFG", "No Meas. Location file!"));
			}
			else {
				// show error
				SignalyseApplet.ShowErrorMessage(
							SignalyseApplet.GetText("szMDErrLoadLocCFG", "No Meas. Location file!"));
			}

			SignalyseApplet.SetWaitCursor(false);
			return false;
		}

		//  test of received file
		if (!bDFCFileReceived && !bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: Start() Dfc file was not received!");
			}

			// close progress dialog
			if (bShowProgressDialog) {
				CloseDialog(ProgressDialog, bDFCFileReceived,
						SignalyseApplet.GetText("szMD_ERROR_LOAD_DFC_FILE", "No DFC config file available!"));
			}
			else {
				// show error
				SignalyseApplet.ShowErrorMessage(
							SignalyseApplet.GetText("szMD_ERROR_LOAD_DFC_FILE", "No DFC config file available!"));
			}

			SignalyseApplet.SetWaitCursor(false);
			return false;
		}

		//  test of received file
		if (!bChannelFileReceived && !bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: Start() Channel.cfg file was not received!");
			}

			// close progress dialog
			if (bShowProgressDialog) {
				CloseDialog(ProgressDialog, bChannelFileReceived,
						SignalyseApplet.GetText("szMD_ERROR_LOAD_CHANNEL_FILE", "No channel config file available!"));
			}
			else {
				// show error
				SignalyseApplet.ShowErrorMessage(
							SignalyseApplet.GetText("szMD_ERROR_LOAD_CHANNEL_FILE", "No channel config file available!"));
			}

			SignalyseApplet.SetWaitCursor(false);
			return false;
		}

		//  test of received file
		if (!bModuleFileReceived && !bOffline) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: Start() Module file was not received!");
			}

			// close progress dialog
			if (bShowProgressDialog) {
				CloseDialog(ProgressDialog, bModuleFileReceived,
						SignalyseApplet.GetText("szMD_ERROR_LOAD_MODULE_FILE", "No Module config file available!"));
			}
			else {
				// show error
				SignalyseApplet.ShowErrorMessage(
							SignalyseApplet.GetText("szMD_ERROR_LOAD_MODULE_FILE", "No Module config file available!"));
			}

			SignalyseApplet.SetWaitCursor(false);
			return false;
		}

		// The channel file is not tested here; its failure has already returned above.
		if (bLocationFileReceived && bDFCFileReceived && bModuleFileReceived) {

			// With the dialog requested while offline, ProgressDialog is null; CloseDialog
			// swallows the resulting exception.
			if (bShowProgressDialog) {
				//  close progress dialog
				CloseDialog(ProgressDialog, true, "");

				// show information
				SignalyseApplet.ShowInformationMessage(
						SignalyseApplet.GetText("info msg getconfig", "The configuration files were successfully received"));
			}

			return true;
		}
		else {
			return false;
		}
	}

	public RPMFile[] GetFileObjects()
	{
		return aoFiles;
	}

	public String[] GetFileNames()
	{
		return aszFiles;
	}

	public RPMFile[][] GetAlarmFileObjects()
	{
		return aoBandAlarmFiles;
	}

	public String[][] GetAlarmFileNames()
	{
		return aszBandAlarmFiles;
	}

	public String GetSelectedMeaslocNr()
	{
		return szSelectedMeaslocNr;
	}

	public void SelectLocation() {

		if (szSelectedMeaslocNrInFile != null) {
			try {
				String szMPNumber = szSelectedMeaslocNrInFile;
				String szAssignedName = LocationConfigFile.getNameByNr(szMPNumber);

				// building divisional name
				// search last separator
				int nIndex = szAssignedName.lastIndexOf(szLEVEL_SEPARATOR);

				// special division name
				String szUpperLevel = szAssignedName.substring(0, nIndex);
				String szLowerLevel = szAssignedName.substring(nIndex);

				// the upper levels
				SignalyseApplet.SetAggregateSelection(szUpperLevel);
				// select the MPnumber in the combobox
				SignalyseApplet.SetMPSelection(szMPNumber);
			}
			catch (Exception e) {
				System.err.println("SelectionProcessor.SelectLocation()" + e);
			}
		}
	}

	protected Vector GetRecursiveFileList(String szHost, FileRequestList RequestList) {

		// Only request set 1 is used, matching the set registered in run().
		int nMacNumber = 1;
		Vector FileList = new Vector(0, 1);
		String[] aszRootDirs = RequestList.GetTriggerTypeDirs(nMacNumber);

		try {
			String szRPM = "/files/extdisk_nd_ef";
			RPMGetDirectoryListing Handler = new RPMGetDirectoryListing(szRPM);

			if (!bDeleteRemoteFiles) {
				// if files not deleted, track retrieved files
				Handler.SetArchiveMode(true);
			}

			RPMFile Directory = new RPMFile(true);
			// An empty path lists the root of /files/extdisk_nd_ef.
			Directory.setInterMACPath("");

			Handler.getDirectoryListing(szHost, Directory);
			RPMFile[] Data = Handler.getDirectoryListingData();

			// Only root directories named in the request list that report archived files are
			// descended.
			Vector SubDirs = FindDirsWidthNewFiles(Data, aszRootDirs);

			// wait
			try { Thread.sleep(1000); }
			catch (Exception Exc) { }

			// Each listing request is followed by a one-second pause, so the scan takes about one
			// extra second per listed directory.
			for (int nIndex = 0; nIndex < SubDirs.size(); nIndex++) {
				RPMFile TypeDir = (RPMFile) SubDirs.elementAt(nIndex);

				Handler.getDirectoryListing(szHost, TypeDir);
				Data = Handler.getDirectoryListingData();

				// look for an MM directory
				int nIndexMM = TypeDir.getInterMACPath().indexOf("MM");

				// no MM dir, directly under measurement ID
				if (nIndexMM == -1) {
					String szTriggerType = TypeDir.getInterMACPath();
					int nSepPos = szTriggerType.lastIndexOf("/");

					if (nSepPos != -1) {
						szTriggerType = szTriggerType.substring(nSepPos + 1);
					}

					// The trigger type is the first character of the last path segment; a path
					// ending in "/t" gives 't'. An empty segment throws and ends the scan.
					String [] aszMeasPointDirs = RequestList.GetMeasPosDirs(nMacNumber, szTriggerType.charAt(0));

					// find new measurement data directories
					Vector DataDirs = FindDirsWidthNewFiles(Data, aszMeasPointDirs);

					// wait
					try { Thread.sleep(1000); }
					catch (Exception Exc) { }

					for (int nCount = 0; nCount < DataDirs.size(); nCount++) {
						RPMFile DataFileDir = (RPMFile) DataDirs.elementAt(nCount);

						Handler.getDirectoryListing(szHost, DataFileDir);
						Data = Handler.getDirectoryListingData();

						// find the file references
						Vector DataFiles = GetNewFilesFromDir(Data);

						// wait
						try { Thread.sleep(1000); }
						catch (Exception Exc) { }

						for (int nFile = 0; nFile < DataFiles.size(); nFile++) {
							RPMFile NewDataFile = (RPMFile) DataFiles.elementAt(nFile);

							// add to list
							String szFileName = NewDataFile.getInterMACPathAndFilename();
							FileList.addElement(NewDataFile);
						}
					}
				}
				else {
					// find data directories in MM dir
					Vector DataFiles = GetNewFilesFromDir(Data);

					// Directories with "MM" in their path hold the data files directly, so no
					// further level is listed.
					for (int nFile = 0; nFile < DataFiles.size(); nFile++) {
						RPMFile NewDataFile = (RPMFile) DataFiles.elementAt(nFile);

						// add to list
						String szFileName = NewDataFile.getInterMACPathAndFilename();
						FileList.addElement(NewDataFile);
					}
				}
			}
		}
		catch (Exception Exc) {
			// Any exception ends the scan, and the files collected so far are still returned.
			ExtLogFile.Log("DspThread.getFileList(): " + Exc.toString());
		}

		return FileList;
	}

	protected Vector FindDirsWidthNewFiles(RPMFile[] aData, String[] aszSubDirs) {

		Vector SubDirs = new Vector(0, 1);

		if (aData != null && aszSubDirs != null) {
			for (int nIndex = 0; nIndex < aData.length; nIndex++) {
				// Only directories with at least one archived file qualify. Their last path
				// segment is compared without case, so "a/0012" matches "0012". Null input yields
				// an empty list.
				if ( 	aData[nIndex] != null &&
						aData[nIndex].isDirectory() &&
						aData[nIndex].GetArchivedFileCount() > 0) {

					String szDir = aData[nIndex].getInterMACPath();
					int nSepPos = szDir.lastIndexOf("/");

					if (nSepPos != -1) {
						szDir = szDir.substring(nSepPos + 1);
					}

					for (int nPos = 0; nPos < aszSubDirs.length; nPos++) {
						if (szDir.equalsIgnoreCase(aszSubDirs[nPos])) {
							SubDirs.addElement(aData[nIndex]);
							break;
						}
					}
				}
			}
		}

		return SubDirs;
	}

	protected Vector GetNewFilesFromDir(RPMFile[] aData) {

		Vector SubDirs = new Vector(0, 1);

		if (aData != null) {
			for (int nIndex = 0; nIndex < aData.length; nIndex++) {
				// Every non-directory entry is taken; entries in aData must not be null.
				if (!aData[nIndex].isDirectory()) {
					SubDirs.addElement(aData[nIndex]);
				}
			}
		}

		return SubDirs;
	}

	/**
	 * Retrieves a data file from the signalmaster.
	 * @param szHost Host name.
	 * @param CurrentFile Remote file to retrieve.
	 * @param szMeasPos Measurement position, used as target directory.
	 * @return true if operation was successful, false otherwise.
	 */
	protected boolean GetFlashDataFile(String szHost, RPMFile CurrentFile, String szMeasPos) {

		boolean bSuccess = false;

		// get target directory name
		File TargetDir = new File(szLocalPath, szMeasPos);

		// check and create path
		if (!TargetDir.exists()) {
			TargetDir.mkdirs();
		}

		// filename for the current data file
		try {
			// build signalyse filename (name and extension: .pry)
			String szLocalFile = getLocalFilenameWithoutExt(CurrentFile, szMeasPos) + ".pry";

			// The port comes from GetPortNumber, not from the host string.
			int nPort = SignalyseApplet.GetPortNumber();

			// start download
			FileDownload DownRequest =	new FileDownload(	szHost,
																nPort,
																TargetDir,
																CurrentFile.getInterMACFilename(),
																szLocalFile);

			// tell directory
			String szRemotePath = CurrentFile.getInterMACPath();
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_EXTERNAL, szRemotePath);

			// archive modus?
			DownRequest.SetClearArchiveFlag(!bDeleteRemoteFiles);

			// Exactly one of the two flags is true, chosen by bDeleteRemoteFiles.
			DownRequest.SetDeleteFlag(bDeleteRemoteFiles);

			// do it!
			DownRequest.ExecTransfer();
			// Success only means no exception was thrown. Failures are not logged here; the caller
			// prints the path.
			bSuccess = true;
		}
		catch (Exception Exc) {
		}

		return bSuccess;
	}

	/**
	 * Invokes a signal search frame
	 */
	private JFrame CreateThreadFrame() {

		JFrame ThreadFrame = new JFrame(SignalyseApplet.GetText("info msg load signal data header", "Load signal data"));

		// where the hell is the parent?
		Point AppletPos = SignalyseApplet.getLocationOnScreen();

		// y=110, x=300
		int nPosX = AppletPos.x + (SignalyseApplet.getWidth() - 300) / 2;
		// Centres a 300×110 frame on the applet: an 800×600 applet at (0,0) puts it at (250, 245).
		int nPosY = AppletPos.y + (SignalyseApplet.getHeight() - 110) / 2;

		ThreadFrame.setBounds(nPosX, nPosY, 300, 110);
		ThreadFrame.setResizable(false);
		// Closing the frame reaches windowClosing, which stops the download just like Cancel.
		ThreadFrame.addWindowListener(this);

		// set layout manager
		GridBagLayout MasterLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();

		ThreadFrame.getContentPane().setLayout(MasterLayout);

		// first row

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		// The clock spans both rows of column 0; the label takes row 0 and the Cancel button row 1
		// of column 1.
		GbConstraints.gridheight = 2;
		GbConstraints.fill = GridBagConstraints.HORIZONTAL;
		GbConstraints.insets = new Insets(10, 10, 10, 10);
		GbConstraints.weightx = 0;     // stay on initial weight
		GbConstraints.weighty = 0;

		// create clock
		ProgressClock Test = new ProgressClock();

		Test.setPreferredSize(new Dimension (50, 50));
		Test.setClockColor(Color.orange);
		Test.setClockSpeed(83);
		Test.runClock();

		MasterLayout.setConstraints(Test, GbConstraints);
		ThreadFrame.getContentPane().add(Test);

		GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;

		// setConstraints stored a clone of the constraints, insets included, so these changes
		// affect only components added later.
		GbConstraints.insets.left = 20;
        GbConstraints.insets.bottom = 0;

		GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;

		GbConstraints.anchor = GridBagConstraints.NORTHWEST;

		// display label
		LabelDownloadState = new JLabel(SignalyseApplet.GetText("info dialog load signal data", "Scanning directories ..."));
		LabelDownloadState.setForeground(Color.black);
		LabelDownloadState.setHorizontalAlignment(SwingConstants.LEFT);

		MasterLayout.setConstraints(LabelDownloadState, GbConstraints);
		ThreadFrame.getContentPane().add(LabelDownloadState);

		GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.insets.bottom = 10;

		GbConstraints.weightx = 0.0;
		GbConstraints.fill = GridBagConstraints.NONE;

		GbConstraints.anchor = GridBagConstraints.EAST;

		// cancel button
    	JButton CancelButton = new JButton(SignalyseApplet.GetText("cancel button text", "Cancel"));
		// actionPerformed acts only on this command.
		CancelButton.setActionCommand("cancel");
		CancelButton.addActionListener(this);
		// The frame shows the wait cursor during the download; the button keeps the default one.
		CancelButton.setCursor(Cursor.getDefaultCursor());

		MasterLayout.setConstraints(CancelButton, GbConstraints);
        ThreadFrame.getContentPane().add(CancelButton);

		return ThreadFrame;
	}

	private void StopThread() {

		if (SignalThreadDSP != null)
			SignalThreadDSP.stopThread();

		bThreadIsAlive = false;
	}

	private boolean CopyRefFile(RPMFile SourceFile) {
		boolean bFileWasCopied = false;

		try {
			RPMHandler Handler = new RPMHandler(new RPMCopyFile());

			String[] aszParameters = new String[3];

			String szFileName = SourceFile.getInterMACFilename();
			// Parameters are [file name, destination, source]. The source is "C:/ext/<remote
			// path>/" and the destination "C:/ext/r/<selected location>/", for example
			// "C:/ext/r/0012/".
			String szSourceDir = "C:/ext/" + SourceFile.getInterMACPath() + "/";
			String szDestDir = "C:/ext/" + szREF_DIR + "/" + szSelectedMeaslocNr + "/";

			aszParameters[0] = szFileName;
			aszParameters[1] = szDestDir;
			aszParameters[2] = szSourceDir;

			Handler.send(SignalyseApplet.GetHostPortString(), aszParameters, true);

			Boolean GeneralResult = Handler.isOkay();

			// Copied only if the request succeeded and the command result is Boolean true; a null
			// at either step counts as not copied.
			if (GeneralResult != null && GeneralResult.booleanValue()) {

				Boolean RPMResult = (Boolean)Handler.getResult();

				if (RPMResult != null) {
					bFileWasCopied = RPMResult.booleanValue();
				}
			}
		}
		catch (RPMRequestException rpmReqEx) {

			// RPM errors are printed only in debug mode; the method then returns false.
			if (bDoDebug) {
				System.out.println("SelectionProcessor: FileRefCopy() Error while sending the RPM request.");
				// Test only.
				rpmReqEx.printStackTrace();
			}
		}
		catch (RPMProtocolException rpmProtEx) {

			if (bDoDebug) {
				System.out.println("SelectionProcessor: FileRefCopy() Error while receiving the RPM response.");
				// Test only.
				rpmProtEx.printStackTrace();
			}
		}
		catch (RPMException rpmEx)
		{
			if (bDoDebug) {
				System.out.println("SelectionProcessor: FileRefCopy() Error in RPM specific RPM processing.");
				// Test only.
				rpmEx.printStackTrace();
			}
		}

		return bFileWasCopied;
	}

	private boolean CopyRefFileArray(RPMFile[] aoDataFiles) {
		boolean bSuccess = false;

		if (aoDataFiles == null) {return bSuccess;}

		// Every file is attempted even after a failure. The result is false if any copy failed,
		// and also false for a null array.
		bSuccess = true;

		// copy all reference files ...
		for (int nFile = 0; nFile < aoDataFiles.length; nFile++) {

			// ... on the remote device
			if (!CopyRefFile(aoDataFiles[nFile])) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor.CopyRefFileArray() Error copying reference file on Signalmaster!");
				}
				bSuccess = false;
			}
		}

		return bSuccess;
	}

	private boolean AreMeasModNumbersEqual(String szMMFileName, String szMMSelected) {

		// Compares the three characters before the first '_' of the displayed name with the first
		// three characters of the selected module number. "A0012V012_..." as well as "A12V012_..."
		// gives "012", the "0" plus remote characters 9–10.
		return szMMFileName.regionMatches(szMMFileName.indexOf('_') - 3, szMMSelected, 0, 3);
	}

	/**
	 * Reads the meas. localisations file and the desired modules file
	 * and initialize the combo boxes.
	 */
	private void ReadMeasurementModules() {

		// success of downloading the file
		boolean bCFGReceived = true;

		//  look whether the local desired modules setup file exists
		if (ModuleCFG == null) {
			ModuleCFG = new File(szLocalPath + File.separator + "module.cfg");
		}

		// overwrite this file, if requested
		if ((!ModuleCFG.exists() || bAutoUpdateCFG) && !bOffline) {
			bCFGReceived = Measurer.ReceiveModuleFile();
		}

		if (bCFGReceived) {

			// load the setup of desired modules
			if (!Measurer.LoadModuleFile(szLocalPath)) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: ReadMeasurementModules() Measurement Module Setup file was not loaded!");
				}

				SignalyseApplet.SetWaitCursor(false);
				SignalyseApplet.ShowErrorMessage(szMDErrLoadSetup);
			}

			// the setup was loaded ...
			else {
				// just take a complete list of measurement modules
				aszSortedModuleNames = Measurer.GetSetupList();

				// even there's no
				if (aszSortedModuleNames != null &&
					aszSortedModuleNames.length > 0) {

					SignalyseApplet.DisableMeasButton();

					SignalyseApplet.SetItemsOfMeasModList(aszSortedModuleNames);
				}

				SignalyseApplet.SetWaitCursor(false);
			}
		}

		return;
	}

	/**
     * Receives a configfile file from the server, specified by szFileName
	 */
	private boolean ReceiveConfigFile(String szFileName) {

		boolean bSuccess = false;

		// try to receive the file
		try {
			String szHost = SignalyseApplet.GetHostPortString();
			int nPort = -1;

        	// GetHostPortString may carry ":port". For "device:8080" the host becomes "device" and
        	// the port 8080; without a colon the port stays -1. A non-numeric port throws, and the
        	// download counts as failed.
        	int nPortIndex = szHost.indexOf(":");
			if (nPortIndex != -1) {
				nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
				szHost = szHost.substring(0, nPortIndex);
			}

    		// get the file ...
			FileDownload DownRequest =	new FileDownload(	szHost,
																nPort,
																new File(szLocalPath),
																szFileName,
																null);

			// no remote directory
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_FLASH, null);

			// clear and delete flag not used with config files
			DownRequest.SetClearArchiveFlag(false);
			DownRequest.SetDeleteFlag(false);

			// do it!
			DownRequest.ExecTransfer();

			// Success means ExecTransfer returned without throwing; the file content is not
			// checked.
			bSuccess = true;
		}
		catch (Exception Exc) {
			System.err.println("SelectionProcessor.ReceiveConfigFile()" + Exc.getMessage());
		}

		return bSuccess;
	}

	private boolean loadLocationFile() {

	    boolean bSuccess = false;

	    try {
	    	LocationCFG = new File(szLocalPath + File.separator + szLocationFilename);
			LocationConfigFile = new LocationFile(LocationCFG);

			// loading location locations from file
			try {
				LocationConfigFile.load();
				bSuccess = true;
			}

			// something went wrong
			catch (IOException LoadException1) {
				if (bDoDebug) {
	    			System.out.println("SelectionProcessor: loadLocationFile() can't load file " + LoadException1);
	    		}
			}
			catch (ConfigFileFormatException LoadException2) {
				if (bDoDebug) {
	    			System.out.println("SelectionProcessor: loadLocationFile() can't load file, wrong format " + LoadException2);
	    		}
			}
		}

	    // exception means, LocationFile = null
	    catch (NullPointerException ErrorException) {
	    	if (bDoDebug) {
    			System.out.println("SelectionProcessor: loadLocationFile() no file object " + ErrorException);
    		}
	    }

	    // Both fields are cleared on failure, so callers can test LocationConfigFile for null.
	    // GetConfigFiles rebuilds LocationCFG on its next call.
	    if (!bSuccess) {
	    	LocationCFG = null;
	    	LocationConfigFile = null;
	    }

		return bSuccess;
	}

	/**
	 * Loads the current selected measurement location from the saved location
	 * file.
	 * @return true if the file could be loaded, false otherwise.
	 */
	private boolean loadMeasurementLocationFile() {

		boolean bSuccess = false;

		// saved measurement location
		String szSelectedMeaslocNr = null;

	    try {
	    	// check and create path
			File TempDir = Files.createLocalPath(szLocalPath + File.separator + szTempPath);
			TempDir = null;

	    	// look whether the local configuratwion file exists
	    	MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + "measloc.cfg");
			MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

			// loading locations from file
			try {
				// will cause exception for filenotfound
				MeaslocConfigFile.load();
				// Success means the file parsed. It stays true even when the file holds no number,
				// and then szSelectedMeaslocNrInFile becomes null. Only the first stored number is
				// used.
				bSuccess = true;

				// get selected measurement locations
	    		String[] aszNrs = MeaslocConfigFile.getAllNrs();

		    	// at least one selected measurement location
				if (aszNrs != null && aszNrs.length > 0 && aszNrs[0] != null) {
					// This assigns the local variable declared above, which hides the field of the
					// same name. The field szSelectedMeaslocNr is left unchanged; only
					// szSelectedMeaslocNrInFile receives the result below.
					szSelectedMeaslocNr = aszNrs[0];
				}
			}
			// something went wrong
			catch (ConfigFileFormatException LoadException1) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: loadMeasurementLocationFile() can't load file, wrong format " + LoadException1);
				}
	   		}
			catch (IOException LoadException2) {
			}
			catch (IllegalArgumentException NameException1) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: loadMeasurementLocationFile() error requesting name " + NameException1);
				}
			}
		}
	    // exception means, LocationFile = null
        catch (NullPointerException ErrorException) {
        	if (bDoDebug) {
    			System.out.println("SelectionProcessor: loadMeasurementLocationFile() no file object " + ErrorException);
			}
        }

	    // A missing file raises IOException, which is silent even in debug mode. Both fields are
	    // then cleared, so saveMeasurementLocation rebuilds them.
	    if (!bSuccess) {
	    	MeaslocCFG = null;
	    	MeaslocConfigFile = null;
	    }

		// save the measurement location
		szSelectedMeaslocNrInFile = szSelectedMeaslocNr;

		if (bDoDebug) {
			System.out.println("SelectionProcessor: loadMeasurementLocationFile():");
			System.out.println("fullpathname: " + szLocalPath + File.separator + szTempPath + File.separator + "measloc.cfg");
			System.out.println("szSelectedMeaslocNrInFile: " + szSelectedMeaslocNrInFile);
		}

		return bSuccess;
	}

	/**
	 * Checks if the current meas.loc.nr() is in the location configfile.
	 * @param szMeaslocNr meas.loc.nr().
	 * @return true if the meas.loc.nr() is okay (stored), false otherwise.
	 */
	private boolean isMeaslocNrOkay(String szMeaslocNr) {

		boolean bOkay = false;

		try {
			// try to get the parameter
			// if it´s not available then the method will throw
			// an exception
			String szDummy = LocationConfigFile.getParameterAt(szMeaslocNr, 0);

			if (bDoDebug) {
				System.out.println("SelectionProcessor.isMeaslocNrOkay() MeasLoc: " + szDummy);
			}

			szDummy = null;

			bOkay = true;
		}
        catch (Exception NotAvailableException) {
        }

		return bOkay;
	}

	/**
	 * Deletes the last selected location from the saved location file.
	 */
	private void deleteMeasurementLocationFile() {

	    // Nothing is deleted when the measurement location file was never loaded.
	    if (MeaslocConfigFile == null) {
	    	return;
	    }

		try {
			MeaslocConfigFile.delete();
	    }

		// something went wrong
	    catch (IOException DeleteException) {
	    	if (bDoDebug) {
				System.out.println("SelectionProcessor: deleteMeasurementLocationFile() " + DeleteException);
			}
	    }

	    MeaslocConfigFile = null;
	    MeaslocCFG = null;
	}

	/**
	 * Initialisations for the combo boxes.
	 * First initialisation are done with level and aggregate combobox.
	 */
	private void initChoices() {

		// initialize combo boxes
		SetItemsOfAggregateComboBox();
        // The number and name boxes use the aggregate that is selected after the aggregate box was
        // filled.
        SetItemsOfMeasLocNrComboBox(SignalyseApplet.GetAggregateSelection());
        SetItemsOfMeasLocNameComboBox(SignalyseApplet.GetAggregateSelection());
	}

	/**
	 * Activates the combo boxes of aggregates and measurement points.
	 */
	private void enableChoices() {

    	SignalyseApplet.EnableComboBoxes();
	}

   	/**
	 * Sets the items of measurement location number combo box.
	 */
	private void SetItemsOfMeasLocNrComboBox(String szAggregate) {

		// get all measurement location numbers
		String[] aszNrs = LocationConfigFile.getNrsByAggregate(szAggregate);

    	// Sorting happens in place and only when bSortItems is set; otherwise the numbers keep
    	// file order.
    	if (aszNrs != null && bSortItems)	{
			// alphbetical sort for numbers
			RuleBasedCollator EnglishCollator = (RuleBasedCollator) Collator.getInstance(Locale.US);
	    	StringFormat.sortStrings(EnglishCollator, aszNrs);
		}

   		SignalyseApplet.FillMPCombo(aszNrs);
	}

    /**
     * Enters all the (mostly) topmost elements of the tree in the
     * Aggregate combo box.
     */
    private void SetItemsOfAggregateComboBox()
    {
		try {
	    	String[] aszNames = LocationConfigFile.getUpperLevels();

	    	// Enters all topmost elements of the tree in the Aggregate combo box.
    		SignalyseApplet.FillAggregateCombo(aszNames);
   		}
	   	catch (Exception ErrorException) {
    		if (bDoDebug) {
    			System.out.println("SelectionProcessor: SetItemsOfAggregateComboBox " + ErrorException);
    		}
    	}
    }

    /**
	 * Sets the items of level name combo box. With a
	 * ever longer path name, the tips of the tree at the time
	 * of the possibility of selection can be reached. With
	 * every further path name you will get another drill down in the
	 * name of responsible, room, machine, etc. to the
	 * measurement location.
     * @param szUpperLevels Level, places under which are to be set in the list.
	 */
	private void SetItemsOfMeasLocNameComboBox(String szUpperLevels)
	{
		// A null or empty path leaves the name box as it is.
		if (szUpperLevels != null && !szUpperLevels.equals("")) {

			try {
				// what´s in there?
    			String[] aszNames = LocationConfigFile.getLevelsBelow(szUpperLevels);

    			// enters all children of lowest trunk
    			SignalyseApplet.FillMeasLocCombo(aszNames);
			}
			catch (Exception ErrorException) {
	    		if (bDoDebug) {
    				System.out.println("SelectionProcessor: SetItemsOfMeasLocNameComboBox " + ErrorException);
    			}
			}
		}
	}

	/**
	 * Selects a new measurement location for further data acquiring.
	 * The location is saved to the location file first
	 * (saveMeasurementLocation()).
	 * @param szNr Measurement location to set.
	 */
	private void setNewMeasurementLocation(String szNr) {

		// save measurement location to file
		saveMeasurementLocation(szNr);

		// saveMeasurementLocation has already run, so szSelectedMeaslocNrInFile reflects szNr
		// before processFileInfos is called.
		if (szNr != null) {
			// The file list is reloaded only on the first selection, for a different number, or
			// after SetViewMode flagged a change. Reselecting the same location otherwise sends no
			// device request.
			if (szSelectedMeaslocNr == null || bViewModeHasChangedNow || !szNr.equals(szSelectedMeaslocNr)) {
				szSelectedMeaslocNr = szNr;
				processFileInfos();
				// The flag is cleared only here.
				bViewModeHasChangedNow = false;
			}
		}
		else {
			// no selected measurement location
			szSelectedMeaslocNr = null;
			processNoFileInfos();
		}
	}

	/**
	 * Saves the selected measurement location to the measurement location file.
	 * @param szMeaslocNr Measurement location to save.
	 */
	private void saveMeasurementLocation(String szMeaslocNr) {

		// just 2 possibilities to return, doesn´t have to try ...
		if (szMeaslocNr == null && szSelectedMeaslocNrInFile == null) {
			// Nothing is written when the new number equals what the file already holds, either
			// both null or equal strings.
			return;
		}

		if (szMeaslocNr != null && szSelectedMeaslocNrInFile != null &&
			szMeaslocNr.equals(szSelectedMeaslocNrInFile)) {
			return;
		}

	    // flag for success of saving the measurement location file
	    boolean bSuccess = false;

	    try {
	    	// The file object is reused between calls. It is rebuilt only after
	    	// loadMeasurementLocationFile or deleteMeasurementLocationFile left it null.
	    	if (MeaslocConfigFile == null) {
		    	// look whether the local configuration file exists
		    	MeaslocCFG = new File(szLocalPath + File.separator + szTempPath + File.separator + "measloc.cfg");
		    	MeaslocConfigFile = new MeaslocFile(MeaslocCFG);

				// loading locations from file
				try {
					// A missing or unreadable file is ignored here, so save below creates it
					// fresh.
					MeaslocConfigFile.load();
				}
				catch (Exception DummyException) {
				}
	    	}

	    	// set the new measurement location
			if (szMeaslocNr != null) {
				String szAssignedName = null;

				try {

					// try to find the assigned name to that number
					szAssignedName = LocationConfigFile.getNameByNr(szMeaslocNr);

					// now write this data to measurement location file
					// IllegalArgumentException is able to be thrown
					MeaslocConfigFile.setNrAndName(szMeaslocNr, szAssignedName);
				}
				catch (Exception Ex) {
					if (bDoDebug) {
						System.out.println("SelectionProcessor.saveMeasurementLocation:");
						System.out.println("szMeaslocNr: " + szMeaslocNr);
						System.out.println("szAssignedName: " + szAssignedName);
						Ex.printStackTrace();
					}
				}
			}
			else {
				// A null number clears every stored entry, so no location is remembered for the
				// next start.
				MeaslocConfigFile.removeAllNrOptions();
			}

			// finally try to save the measurement location file
			// IOException is able to be thrown
			try {
				MeaslocConfigFile.save();
				bSuccess = true;
			}

			// something went wrong
		    catch (Exception SaveException) {
		    	if (bDoDebug) {
    				System.out.println("SelectionProcessor: saveMeasurementLocation() can't save file " + SaveException);
				}
		    }
		}
	    // exception means, LocationFile = null
	    catch (NullPointerException ErrorException) {
	    	if (bDoDebug) {
    			System.out.println("SelectionProcessor: saveMeasurementLocation() no file object " + ErrorException);
    		}
	    }

	    // error acquiring or creating location file???
	    if (bSuccess) {
	    	// After any failure the remembered number becomes null, so the next call compares
	    	// against null and tries to write again.
	    	szSelectedMeaslocNrInFile = szMeaslocNr;
	    }
	    else {
	    	szSelectedMeaslocNrInFile = null;
	    }
	}

	/**
	 * Processes file informations.
     * Gets the informations from the File Objects and sets
     * that String representation to the internal data lists.
     * Source is given by: SignalyseApplet.OperationModeEquals("Sigma")
	 */
	private void processFileInfos() {

		if (bDoDebug) {
			System.out.println("SelectionProcessor.processFileInfos() currently active view mode: " + szCurrentViewMode);
		}

  		// get files informations (SD or IPC)
  		if (SignalyseApplet.OperationModeEquals("PC")) {
			// get file informations from local disk
			aszFiles = GetPCFileList(szSelectedMeaslocNr);
		}
		else if (SignalyseApplet.OperationModeEquals("Sigma")) {
			if (!GetRPMFileList(szSelectedMeaslocNr)) {
    			if (bDoDebug) {
					System.out.println("SelectionProcessor: processFileInfos() Error while requesting file informations!");
				}

				// the files of the location selected before are listed no longer
				initDataFileLists(szSelectedMeaslocNr, null);
				initBandAlarmFileLists(szSelectedMeaslocNr, null);

				SignalyseApplet.ShowErrorMessage(szMDErrGetInfo);
			}
			else {
				// build 2-dim arrays of data und alarm files
				RPMFile[][] aoFileLists = groupFileList();

				// build string list of data files
				initDataFileLists(szSelectedMeaslocNr, aoFileLists[0]);

				// build 2-dim string lists of band alarm files
				// and connect data files and alarm files
				initBandAlarmFileLists(szSelectedMeaslocNr, aoFileLists[1]);
			}
		}

		if (aszFiles != null) {
			if (SignalyseApplet.OperationModeEquals("PC")) {
				// no data, local disk
				if (aszFiles[0] == null) {
					processNoFileInfos();
		    	}
	    		else {
					SignalyseApplet.SetItemsOfDataList(aszFiles);

					SignalyseApplet.EnableLists();
					SignalyseApplet.EnableButtons();
				}
			}
			else {
				// normal processin from IPC or Sigmamaster
				SignalyseApplet.SetItemsOfDataList(aszFiles);

				SignalyseApplet.EnableLists();
				SignalyseApplet.EnableButtons();
			}
		}
		else {
			processNoFileInfos();
		}
	}

	/**
	 * Processes no file informations.
	 */
	private void processNoFileInfos() {

		// Two null entries blank the list; the buttons are disabled first.
		String[] aszEmpty = new String[2];

		SignalyseApplet.DisableButtons();
		SignalyseApplet.SetItemsOfDataList(aszEmpty);
	}

	/**
	 * Receives the profiles from the InterMAC depending to module.cfg.
	 * @return true if all profiles received successfull.
	 */
	private boolean ReceiveProfiles() {

		boolean bSuccess = false;

		String szText = SignalyseApplet.GetText("profile_load_wait_message", "Get profiles ...");
		SignalyseApplet.SetMessageText(szText);

		File ProfileDir = new File(szLocalPath, szProfilePath);

		// check and create path
		if (!ProfileDir.exists()) {
			ProfileDir.mkdirs();
		}

		// try to receive the profiles
		try {
			Vector ProfileNames = new Vector();

			// get enumeration of module numbers
			Enumeration EnumModuleNrs = Measurer.GetAllModuleNrs();

			while (EnumModuleNrs.hasMoreElements()) {
				// Module numbers arrive as strings and are padded to three digits: "7" becomes
				// "PRO007.PRF". A non-numeric entry throws and ends the method with false.
				int nModuleNo = Integer.parseInt((String)EnumModuleNrs.nextElement());
				String szModule = ModNumFormat.format(nModuleNo);
				ProfileNames.addElement("PRO" + szModule + ".PRF");
			}

			String szHost = SignalyseApplet.GetHostPortString();
			int nPort = -1;

        	int nPortIndex = szHost.indexOf(":");
			if (nPortIndex != -1) {
				nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
				szHost = szHost.substring(0, nPortIndex);
			}

			// now get the profiles ...
			for (int nIndex=0; nIndex < ProfileNames.size(); nIndex++) {
				FileDownload DownRequest =	new FileDownload(	szHost,
																	nPort,
																	ProfileDir,
																	(String)ProfileNames.elementAt(nIndex),
																	null);

				// from profile directory
				DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_PREDEF, null);

				// not used
				DownRequest.SetClearArchiveFlag(false);
				DownRequest.SetDeleteFlag(false);

				// do it!
				DownRequest.ExecTransfer();
			}

			// Set only after every profile has arrived; the first failed transfer skips the rest.
			bSuccess = true;
		}
		catch (Exception Exc) {
			System.err.println("DisplayDataThread: ReceiveProfiles() " + Exc);
		}

		// The status text is cleared on success and failure alike.
		SignalyseApplet.SetMessageText(null);

		return bSuccess;
	}

	/**
     * Receives the InterMAC profile version file.
     * @return true if successfull.
     */
    private boolean ReceiveVersionFile() {

    	boolean bSuccess = false;

    	File TempDir = new File(szLocalPath, szTempPath);

		// check and create path
		if (!TempDir.exists()) {
			TempDir.mkdirs();
		}

    	try {
			String szHost = SignalyseApplet.GetHostPortString();
			int nPort = -1;

        	int nPortIndex = szHost.indexOf(":");
			if (nPortIndex != -1) {
				nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
				szHost = szHost.substring(0, nPortIndex);
			}

			// get the file ...
    		FileDownload DownRequest =	new FileDownload(	szHost,
    															nPort,
    															TempDir,
    															"prof_ver.txt",
    															null);

			// from profile directory
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_PREDEF, null);

		    // not used
		    DownRequest.SetClearArchiveFlag(false);
		    DownRequest.SetDeleteFlag(false);

			// do it!
    		DownRequest.ExecTransfer();

	    	bSuccess = true;
    	}
    	catch (Exception Exc) {
        	System.err.println("SelectionProcessor.ReceiveVersionFile(): " + Exc);
		}

    	return bSuccess;
    }

	/**
	 * Collects file informations from all specified type-dirs and the specified
	 * measurement multiplexer directory.
	 * @param szMeaslocNr Number of selected meas.loc.
	 * @return true if successfull, false if any trouble occured.
	 */
	private boolean GetRPMFileList(String szMeaslocNr) {

		boolean bSuccess = false;

		try {
			RPMFile[] aoData = null;
			RPMFile[] aoAlarmData = null;
			RPMFile[] aoManualData = null;
			RPMFile[] aoTimeData = null;
			RPMFile[] aoRefData = null;

			RPMFile TheFile = null;
			boolean bNoError = true;
			RPMGetDirectoryListing Handler = new RPMGetDirectoryListing("/files/extdisk_nd_ef");

			// manual data requested
			if (	szCurrentViewMode.equals("as") ||
					szCurrentViewMode.equals("mm") ||
					szCurrentViewMode.equals("mt")) {
				TheFile = new RPMFile(true);
				TheFile.setInterMACPath(szMANUAL_DIR + "/" + szMeaslocNr);

				// get the data ...
				bNoError = Handler.getDirectoryListing(SignalyseApplet.GetHostPortString(), TheFile);
				aoData = Handler.getDirectoryListingData();

				// A failed listing leaves that folder out without failing the whole call.
				if (bNoError && aoData != null) {
					aoManualData = aoData;
				}
			}

			// time data requested
			if (	szCurrentViewMode.equals("as") ||
					szCurrentViewMode.equals("mm") ||
					szCurrentViewMode.equals("tt")) {
				TheFile = new RPMFile(true);
				TheFile.setInterMACPath(szTIME_DIR + "/" + szMeaslocNr);

				// get the data ...
				bNoError = Handler.getDirectoryListing(SignalyseApplet.GetHostPortString(), TheFile);
				aoData = Handler.getDirectoryListingData();

				if (bNoError && aoData != null) {
					aoTimeData = aoData;
				}
			}

			// alarm data requested
			if (	szCurrentViewMode.equals("as") ||
					szCurrentViewMode.equals("mm") ||
					szCurrentViewMode.equals("at")) {
				TheFile = new RPMFile(true);
				TheFile.setInterMACPath(szALARM_DIR + "/" + szMeaslocNr);

				// get the data ...
				bNoError = Handler.getDirectoryListing(SignalyseApplet.GetHostPortString(), TheFile);
				aoData = Handler.getDirectoryListingData();

				if (bNoError && aoData != null) {
					aoAlarmData = aoData;
				}
			}

			// reference data requested
			if (szCurrentViewMode.equals("rs")) {
				TheFile = new RPMFile(true);
				TheFile.setInterMACPath(szREF_DIR + "/" + szMeaslocNr);

				// get the data ...
				bNoError = Handler.getDirectoryListing(SignalyseApplet.GetHostPortString(), TheFile);
				aoData = Handler.getDirectoryListingData();

				if (bNoError && aoData != null) {
					aoRefData = aoData;
				}
			}

			// get total number of trend files
			int nNrOfFiles = 0;

			// Files are counted first so the combined array has no empty slots. The copy loops
			// below must use the same isDirectory test.
			if (aoAlarmData != null) {
				for (int nCount = 0; nCount < aoAlarmData.length; nCount++) {
					if (!aoAlarmData[nCount].isDirectory()) {
						nNrOfFiles++;
					}
				}
			}
			if (aoManualData != null) {
				for (int nCount = 0; nCount < aoManualData.length; nCount++) {
					if (!aoManualData[nCount].isDirectory()) {
						nNrOfFiles++;
					}
				}
			}
			if (aoTimeData != null) {
				for (int nCount = 0; nCount < aoTimeData.length; nCount++) {
					if (!aoTimeData[nCount].isDirectory()) {
						nNrOfFiles++;
					}
				}
			}
			if (aoRefData != null) {
				for (int nCount = 0; nCount < aoRefData.length; nCount++) {
					if (!aoRefData[nCount].isDirectory()) {
						nNrOfFiles++;
					}
				}
			}

			RPMFile[] aoSingleArray = new RPMFile[nNrOfFiles];

			// total index
			int nIndex = 0;

			// copy all trend files to the single array
			if (aoAlarmData != null) {
				for (int nCount = 0; nCount < aoAlarmData.length; nCount++) {
					if (!aoAlarmData[nCount].isDirectory()) {
						aoSingleArray[nIndex] = aoAlarmData[nCount];
						nIndex++;
					}
				}
			}
			if (aoManualData != null) {
				for (int nCount = 0; nCount < aoManualData.length; nCount++) {
					if (!aoManualData[nCount].isDirectory()) {
						aoSingleArray[nIndex] = aoManualData[nCount];
						nIndex++;
					}
				}
			}
			if (aoTimeData != null) {
				for (int nCount = 0; nCount < aoTimeData.length; nCount++) {
					if (!aoTimeData[nCount].isDirectory()) {
						aoSingleArray[nIndex] = aoTimeData[nCount];
						nIndex++;
					}
				}
			}
			if (aoRefData != null) {
				for (int nCount = 0; nCount < aoRefData.length; nCount++) {
					if (!aoRefData[nCount].isDirectory()) {
						aoSingleArray[nIndex] = aoRefData[nCount];
						nIndex++;
					}
				}
			}

			// now sort all trend files
			Comparator RPMComparator = new RPMFileDateComparator();
			// The combined list is ordered by RPMFileDateComparator, so the alarm, manual, time,
			// reference order above does not survive.
			Arrays.sort(aoSingleArray, RPMComparator);

			aoAllFiles = aoSingleArray;

			bSuccess = true;
		}
		catch (Exception ErrorException1) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: GetRPMFileList()" + ErrorException1);
			}
		}

		if (!bSuccess) {
			// null after any exception; groupFileList turns it into two null lists.
			aoAllFiles = null;
		}

		return bSuccess;
	}

	/**
	 * If user is working with local PC collect all informations about
	 * files in specified offline directory relating to PC mode.
	 * @param szMPNumber Number of desired measuring position.
	 * @return the array with all Message Point File names, an array with one
	 * empty entry if no file was found or an error occured.
	 */
	private String[] GetPCFileList(String szMPNumber) {

		String[] aszDataFiles;
		String[] aszFileNames;
		StringBuffer PathBuffer = new StringBuffer(70);

		// local profile path
		PathBuffer.append(szLocalPath);
		PathBuffer.append(File.separator);

		// form path for MeasLoc Nr.
		PathBuffer.append(szMPNumber);

		// MeasLoc directory path
		String szMPDirPath = PathBuffer.toString();

		try {
			// get file infos from local disk
			aszDataFiles = FileTools.getFileList(szMPDirPath);

			if (aszDataFiles == null) {

				if (bDoDebug) {
					System.out.println("SelectionProcessor.GetPCFileList(): " + szMPDirPath + " is not a directory.");
				}

				// Every "nothing found" case returns new String[1], one null entry, which
				// processFileInfos treats as empty.
				return new String[1];
			}

			if (aszDataFiles.length < 1) {

				if (bDoDebug) {
					System.out.println("SelectionProcessor.GetPCFileList(): directory \"" + szMPDirPath + "\" contains nothing.");
				}

				return new String[1];
			}

			// filtering the baloney off
			Vector FileNamesVector = new Vector();
			PritenixFileFilter FileFilter = new PritenixFileFilter("pry", "Only .pry files");

			for (int nCounter = 0; nCounter < aszDataFiles.length; nCounter++) {

				PathBuffer.append(File.separator);
				szMPDirPath = PathBuffer.toString();

				// check if selected type
				boolean baccept = false;
				if (FileFilter.accept(new File(szMPDirPath + aszDataFiles[nCounter]))) {
					baccept = true;
				}

				if (FileTools.isFile(szMPDirPath + aszDataFiles[nCounter]) && baccept) {

					// all files (pry)
					if (szCurrentViewMode.equals("as")) {
						FileNamesVector.add(aszDataFiles[nCounter]);
					}

					// alarm files (pry)
					else if (szCurrentViewMode.equals("at")) {

						// The lower-cased first letter selects the trigger type. As the folder
						// constants are single letters, startsWith acts as equality: "Axxx.pry"
						// matches "a".
						String szTriggerType = aszDataFiles[nCounter].substring(0, 1);
						szTriggerType = szTriggerType.toLowerCase();

						if (szALARM_DIR.startsWith(szTriggerType)) {
							FileNamesVector.add(aszDataFiles[nCounter]);
						}
					}

					// manual files
					else if (szCurrentViewMode.equals("mt")) {

						String szTriggerType = aszDataFiles[nCounter].substring(0, 1);
						szTriggerType = szTriggerType.toLowerCase();

						if (szMANUAL_DIR.startsWith(szTriggerType)) {
							FileNamesVector.add(aszDataFiles[nCounter]);
						}
					}

					// time files
					else if (szCurrentViewMode.equals("tt")) {

						String szTriggerType = aszDataFiles[nCounter].substring(0, 1);
						szTriggerType = szTriggerType.toLowerCase();

						if (szTIME_DIR.startsWith(szTriggerType)) {
							FileNamesVector.add(aszDataFiles[nCounter]);
						}
					}

					// measurement module files
					else if (szCurrentViewMode.equals("mm")) {

						// take modules Nr. ...
						String szMeasModNumber = MeasurementProcessor.GetModuleNr(aszDataFiles[nCounter]);
						int nMMNumOfFile = Integer.parseInt(szMeasModNumber);
						int nMMNumSelected = Measurer.GetSelectedModuleNr();

						// compare numbers
						if (nMMNumOfFile == nMMNumSelected) {
							FileNamesVector.add(aszDataFiles[nCounter]);
						}
					}

					// reference files
					else if (szCurrentViewMode.equals("rs")) {

						String szType = aszDataFiles[nCounter].substring(0, 1);
						szType = szType.toLowerCase();

						if (szREF_DIR.startsWith(szType)) {
							FileNamesVector.add(aszDataFiles[nCounter]);
						}
					}
				}
			}

			// so sort the filenames by the file date
			Comparator DataComparator = new DataFileDateComparator();
			// Sorted by DataFileDateComparator, not by name.
			Collections.sort(FileNamesVector, DataComparator);

			int nCounter =0;
			int nNumberOfFiles = FileNamesVector.size();
			aszFileNames = new String[nNumberOfFiles];

			// now fill the correpsonding filenames into an array of String
			Enumeration FilesEnum = FileNamesVector.elements();
			while (FilesEnum.hasMoreElements()) {
				aszFileNames[nCounter] = (String)FilesEnum.nextElement();
				nCounter++;
			}

			// get number of .pry filenames, if still 0 the return the empty array
			if (nNumberOfFiles <= 0) {
				// Sorting and copying happen before this check, so an empty result still returns
				// the one-null-entry array.
				return new String[1];
			}
		}
		catch (IOException ioex) {

			if (bDoDebug) {
				System.out.println("SelectionProcessor.GetPCFileList(): " + ioex);
			}

			return new String[1];
		}
		catch (NullPointerException npex) {

			if (bDoDebug) {
				System.out.println("SelectionProcessor.GetPCFileList(): " + npex);
			}

			return new String[1];
		}

		aszDataFiles = aszFileNames;

		return aszDataFiles;
	}

	/**
	 * Groups the sigma file informations into data and band alarm files.
	 * A .pry file is the normal signalyse file which can be downloaded from
	 * sigma device.
	 * A .ABx file is a band alarm reference file.
	 * @return file object array with the data files at index 0 and the
	 * band alarm files at index 1.
	 */
	private RPMFile[][] groupFileList() {

		// Both slots are null when there is no listing; otherwise both hold arrays, possibly of
		// length 0.
		RPMFile[][] aoFileLists = new RPMFile[2][];
		// misc
		aoFileLists[0] = null;
		aoFileLists[1] = null;

		// sure is sure
		if (aoAllFiles == null) {
			return aoFileLists;
		}

		// Names accepted by "????????.AB?" are band alarm reference files; every other entry is a
		// data file. The date order of aoAllFiles is kept in both lists.
		RPMFilenameFilter BandAlarmFilter = new RPMFilenameFilter("????????." + szBAND_ALARM_SUFFIX_FILENAME_EXTENSION + "?");

		Vector oDataFiles = new Vector();

		// contains the band alarm reference files
		Vector oBandAlarmFiles = new Vector();

		for (int nCount = 0; nCount < aoAllFiles.length; nCount++) {
			if (BandAlarmFilter.accept(aoAllFiles[nCount])) {
				oBandAlarmFiles.addElement(aoAllFiles[nCount]);
			}
			else {
				oDataFiles.addElement(aoAllFiles[nCount]);
			}
		}

		// the file objects
		RPMFile[] aoTempList = new RPMFile[oDataFiles.size()];
		if (oDataFiles.size() > 0) {
			oDataFiles.copyInto(aoTempList);
		}
		aoFileLists[0] = aoTempList;

		aoTempList = new RPMFile[oBandAlarmFiles.size()];
		if (oBandAlarmFiles.size() > 0) {
			oBandAlarmFiles.copyInto(aoTempList);
		}
		aoFileLists[1] = aoTempList;

		return aoFileLists;
	}

	/**
	 * Initializes data file lists from a given file object array and
	 * replaces the up until now file object and string lists.
	 * @param szMeaslocNr Number of currently selected measuring position.
	 * @param aoFileList Array of Sigma file objects.
	 */
	private void initDataFileLists(String szMeaslocNr, RPMFile[] aoFileList) {

		// An empty data list clears all three fields, so later code sees null rather than an empty
		// array.
		if (aoFileList == null || aoFileList.length <= 0) {
			aoFiles = null;
			aszFiles = null;
			aszSortedFilesByName = null;
			return;
		}

		aoFiles = aoFileList;

		// should we list only trend files from one selected measurement module?
		if (szCurrentViewMode.equals("mm")) {

			// take the measurement module number
			String szMeasMod = Measurer.GetSelectedModuleNrAsString();

			if (!szMeasMod.equals("-1")) {
				Vector FileNamesWithMMSelectedVector = new Vector();
				Vector FilesWithMMSelectedVector = new Vector();

				// In this mode only names whose module part matches the selected module are kept,
				// and their file objects with them, so both lists share one index.
				for (int nCount = 0; nCount < aoFiles.length; nCount++) {
					String szFileName = getDisplayedFilename(aoFiles[nCount], szMeaslocNr);
					if (AreMeasModNumbersEqual(szFileName, szMeasMod)) {
						FileNamesWithMMSelectedVector.add(szFileName);
						FilesWithMMSelectedVector.add(aoFiles[nCount]);
					}
				}

				String[] aszFileNames = new String[FileNamesWithMMSelectedVector.size()];
				Enumeration FileNameEnum = FileNamesWithMMSelectedVector.elements();

				int nFileCounter = 0;
				while (FileNameEnum.hasMoreElements()) {
					aszFileNames[nFileCounter] = (String)FileNameEnum.nextElement();
					nFileCounter++;
				}

				aszFiles = aszFileNames;
				aoFiles = new RPMFile[FilesWithMMSelectedVector.size()];
				FilesWithMMSelectedVector.copyInto(aoFiles);
			}
		}
		else {
			// copy all displayed filenames into a new string array
			String[] aszFileNames = new String[aoFiles.length];

			// aszFiles[i] is the displayed name of aoFiles[i]; SaveData, ReferData and DeleteData
			// rely on this shared index.
			for (int nCount = 0; nCount < aoFiles.length; nCount++) {
				aszFileNames[nCount] = getDisplayedFilename(aoFiles[nCount], szMeaslocNr);
			}

			aszFiles = aszFileNames;
		}
	}

	/**
	 * Builds the displayed name of a Sigma data (trend, calculated trend) file.
	 * The displayed name is also the name of the downloaded data file. No
	 * duplicate data names with different trigger files (alarm, manual).
	 * Adds the extension .pry, which signalyse uses as typical extension.
	 * @param IFile Sigma data file to display.
	 * @param szMeaslocNr Number of currently selected measuring position.
	 * @return displayed name of a sigma file.
	 */
	private String getDisplayedFilename(RPMFile IFile, String szMeaslocNr) {

		String szFilename = getLocalFilenameWithoutExt(IFile, szMeaslocNr);

		// Passes on null when the base name cannot be built.
		if (szFilename == null) {return null;}

		StringBuffer Filename = new StringBuffer();

		try {
			Filename.append(szFilename);
			Filename.append(".pry");
			return Filename.toString();
		}
		catch (Exception ErrorException) {
		}

		return null;
	}

	/**
	 * Builds the displayed name without extension of a Sigma data (trend,
	 * calculated trend) file.
	 * The displayed name is also the name of the downloaded data file. No
	 * duplicate data names with different trigger files (alarm, manual).
	 * Use that method for downloading data and band alarm files.
	 * @param IFile Sigma data file to display.
	 * @param szMeaslocNr Number of currently selected measuring position.
	 * @return displayed name without extension of a sigma file.
	 */
	private String getLocalFilenameWithoutExt(RPMFile IFile, String szMeaslocNr) {

		String szPath = IFile.getInterMACPath();
		String szFilename = IFile.getInterMACFilename();
		TimeFormat DateTime = IFile.getFileDateAndTime();

		String szHMS = DateTime.getHMS_String();

		StringBuffer Filename = new StringBuffer();

		// The name is built as: path letter, location number, trigger letter, "0", remote name
		// characters 9–10, "_", year.month.day, "-", hh.mm.ss, "-", remote name characters 6–7.
		// For path "a/0012" and a remote name starting with 'v', with "03" at 6–7 and "12" at
		// 9–10, it reads "A0012V012_<year>.<month>.<day>-<hh>.<mm>.<ss>-03".
		try {
			// from folder: m, alarm: a, time: t or measmod: M
			Filename.append(szPath.substring(0, 1).toUpperCase());

			// get meas.loc.nr. folder
			Filename.append(szMeaslocNr);

			// adding trigger type
			Filename.append(szFilename.substring(0, 1).toUpperCase());

			Filename.append("0");
			Filename.append(szFilename.substring(9, 11));
			Filename.append("_");
			Filename.append(Integer.toString(DateTime.getYear()));
			Filename.append(".");

			// getMonth() is zero-based here, so index 4 is written as "05". Month and day are
			// padded to two digits, so every name has the same layout.
			int nValue = DateTime.getMonth() + 1;
			if (nValue < 10) {
				Filename.append("0");
			}
			Filename.append(Integer.toString(nValue));
			Filename.append(".");

			nValue = DateTime.getDay();
			if (nValue < 10) {
				Filename.append("0");
			}
			Filename.append(Integer.toString(nValue));
			Filename.append("-");

			// separated full time
			Filename.append(szHMS.substring(0, 2));
			Filename.append(".");
			Filename.append(szHMS.substring(3, 5));
			Filename.append(".");
			Filename.append(szHMS.substring(6, 8));

			// Adding the channel extension for signalyse!
			Filename.append("-");
			Filename.append(szFilename.substring(6, 8));

			return Filename.toString();
		}
		catch (Exception ErrorException) {
		}

		// A path or remote name too short for the substrings throws, and null is returned. A
		// remote name needs at least 11 characters, so callers must cope with a null name.
		return null;
	}

	/**
	 * Initializes band alarm file lists from a given file object array and
	 * replaces the up until now file object and string lists.
	 * Assigns band alarm files to trend and calculates trend files.
	 * @param szMeaslocNr Number of actually chosen measuring position.
	 * @param aoFileList Array of Sigma band alarm reference file objects.
	 */
	private void initBandAlarmFileLists(String szMeaslocNr, RPMFile[] aoFileList) {

		// With no data files there is nothing to attach band alarm files to, so both lists become
		// null.
		if (aoFiles == null) {

			aoBandAlarmFiles = null;
			aszBandAlarmFiles = null;

			return;
		}

		if (aoFileList == null || aoFileList.length <= 0) {

			// With no band alarm files every entry stays null, but the arrays still match aoFiles
			// in length, so callers can index by data file.
			aoBandAlarmFiles = new RPMFile[aoFiles.length][];
			aszBandAlarmFiles = new String[aoFiles.length][];
		}
		else {

			// so we summarize all band alarm references like delivered

			RPMFile[] aoTempBandAlarmFiles = aoFileList;

			aoBandAlarmFiles = new RPMFile[aoFiles.length][];

			// get a swap array for the file descriptions
			RPMFile[] aoCheckBandAlarmFiles = new RPMFile[aoTempBandAlarmFiles.length];
			// Matched entries are nulled in this copy, so each band alarm file goes only to the
			// first data file that claims it, and aoFileList stays intact.
			System.arraycopy(aoTempBandAlarmFiles, 0, aoCheckBandAlarmFiles, 0, aoTempBandAlarmFiles.length);

			for (int nDataFiles = 0; nDataFiles < aoFiles.length; nDataFiles++) {

				RPMFile oDataFile = aoFiles[nDataFiles];

				if (oDataFile != null) {

					String szFilename = oDataFile.getInterMACFilename();
					String szFilenamePrefix = null;

					if (szFilename != null) {
						int nSeparatorIndex = szFilename.indexOf(".");
						if (nSeparatorIndex > 0) {
							try {
								// The prefix is the part before the first dot. "ABCDEFGH.XYZ"
								// gives "ABCDEFGH", and every band alarm file named
								// "ABCDEFGH.<anything>" belongs to it.
								szFilenamePrefix = szFilename.substring(0, nSeparatorIndex);
							}
							catch (Exception DummyException) {
							}
						}
					}

					RPMFilenameFilter BandAlarmFilter = new RPMFilenameFilter(szFilenamePrefix + ".*");
					Vector oBandAlarmFiles = new Vector();

					for (int nBandAlarm = 0; nBandAlarm < aoCheckBandAlarmFiles.length; nBandAlarm++) {

						RPMFile BandAlarmFile = aoCheckBandAlarmFiles[nBandAlarm];

						if (BandAlarmFile != null) {

							if (BandAlarmFilter.accept(BandAlarmFile)) {
								// add to assigned band alarm files
								oBandAlarmFiles.addElement(BandAlarmFile);
								// erase band alarm file
								aoCheckBandAlarmFiles[nBandAlarm] = null;
							}
						}
					}

					// take the band alarm file objects
					RPMFile[] aoAssignedBandAlarmFiles = new RPMFile[oBandAlarmFiles.size()];

					if (oBandAlarmFiles.size() > 0) {
						oBandAlarmFiles.copyInto(aoAssignedBandAlarmFiles);
					}
					else {
						// A data file without band alarm files gets null, not an empty array;
						// SaveData, ReferData and DeleteData test for null.
						aoAssignedBandAlarmFiles = null;
					}

					aoBandAlarmFiles[nDataFiles] = aoAssignedBandAlarmFiles;
				}
			}

			// process band alarm filenames from band alarm file objects
			aszBandAlarmFiles = new String[aoBandAlarmFiles.length][];

			for (int nBandAlarm = 0; nBandAlarm < aoBandAlarmFiles.length; nBandAlarm++) {
				if (aoBandAlarmFiles[nBandAlarm] != null) {
					aszBandAlarmFiles[nBandAlarm] = new String[aoBandAlarmFiles[nBandAlarm].length];
					for (int nFile = 0; nFile < aoBandAlarmFiles[nBandAlarm].length; nFile++) {
						// Each name combines the owning data file's local name with the band alarm
						// extension, index for index.
						aszBandAlarmFiles[nBandAlarm][nFile] =
								getBandAlarmFilename(aoFiles[nBandAlarm], aoBandAlarmFiles[nBandAlarm][nFile], szMeaslocNr);
					}
				}
			}
		}
	}

	/**
	 * Builds the displayed name of a Sigma band alarm reference file.
	 * The displayed name includes the name of the trend file, which is
	 * also the name of the downloaded data file and a new extension
	 * which identifies a band alarm reference file.
	 * The extension is .AB? where ? identifies the number (index) of the
	 * channels band alarm reference file.
	 * @param IFile Trend or calculated trend trend sigma file to display.
	 * @param BAFile Sigma band alarm file to display.
	 * @param szMeaslocNr Number of currently selected measuring position.
	 * @return display name of sigma band alarm file.
	 */
	private String getBandAlarmFilename(RPMFile IFile, RPMFile BAFile, String szMeaslocNr) {

		String szFilename = getLocalFilenameWithoutExt(IFile, szMeaslocNr);
		if (szFilename == null) {return null;}

		String szBAFilename = BAFile.getInterMACFilename();
		StringBuffer Filename = new StringBuffer();

		try {
			Filename.append(szFilename);
			Filename.append(".");
			Filename.append(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION);
			// Character 11 is the one after "AB" in names matching "????????.AB?". "ABCDEFGH.AB3"
			// appends ".AB3" to the data file's local name.
			Filename.append(szBAFilename.substring(11, 12).toUpperCase());

			return Filename.toString();
		}
		catch (Exception ErrorException) {
		}

		return null;
	}

	/**
	 * Returns the indices of the selected files in the data list.
	 * @return indices of selected filenames array.
	 */
	private int[] GetSelectedFileIndices() {

		// Callers treat an empty result, or -1 in the first slot, as nothing to do.
		int[] anSelected = new int[0];
		Object[] aoFilenames = SignalyseApplet.GetDataListSelection();

		if (aszFiles == null) {
			return anSelected;
		}

		// message to user only if this is a real access to selection
		if (aoFilenames == null || aoFilenames.length < 1) {

			SignalyseApplet.ShowErrorMessage(szMDErrNoSelection);
		}
		else {

			int nSelectedFiles = aoFilenames.length;
			anSelected = new int[nSelectedFiles];

			int nSelected = 0;
			int nFile = 0;
			int nNumberOfFiles = aszFiles.length;

			for (int nCounter = 0; nCounter < nSelectedFiles; nCounter++) {

				String szFilename = (String)aoFilenames[nCounter];

				// nFile is not reset between selected names, so selected names are matched only in
				// the order they appear in aszFiles. Matches are packed at the front of
				// anSelected.
				for (; nFile < nNumberOfFiles; nFile++) {
					if (aszFiles[nFile] != null) {
						if (aszFiles[nFile].equals(szFilename)) {
							anSelected[nSelected] = nFile;
							nSelected++;
							break;
						}
						else {
							anSelected[nCounter] = -1;
						}
					}
					else {
						anSelected[nCounter] = -1;
					}
				}
			}
		}

		return anSelected;
	}

	/**
	 * Receives a data file from the Sigmamaster.
	 * @param DataFile Sigma temporary file to use for file transfer.
	 * @return true if operation was successful, false otherwise.
	 */
	private boolean GetExternalDiskFile(RPMFile DataFile, String szDirectory, String szFilename) {

		boolean bSuccess = false;

		// check to see, if we have an local path
		File TargetDir = new File(szLocalPath, szDirectory);

		if (!TargetDir.exists()) {
			TargetDir.mkdirs();
		}

		try {
			String szHost = SignalyseApplet.GetHostPortString();
			int nPort = -1;

        	int nPortIndex = szHost.indexOf(":");
			if (nPortIndex != -1) {
				nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
				szHost = szHost.substring(0, nPortIndex);
			}

			// get the file ...
    		FileDownload DownRequest =	new FileDownload(	szHost,
																nPort,
																TargetDir,
																DataFile.getInterMACFilename(),
																szFilename);

			// tell directory
			String szRemotePath = DataFile.getInterMACPath();
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_EXTERNAL, szRemotePath);

			// clear and delete flag not used without archive mode
			DownRequest.SetClearArchiveFlag(false);
			// Unlike GetFlashDataFile, these downloads never set the delete or clear-archive
			// flags, whatever bDeleteRemoteFiles says.
			DownRequest.SetDeleteFlag(false);

			// do it!
			DownRequest.ExecTransfer();
			bSuccess = true;
		}
		catch (Exception Exc) {
		}

		return bSuccess;
	}

	/**
	 * Receives all data files from the Sigma master referenced by the passed data
	 * file objects and corresponding represenation objects.
	 * @param aoDataFiles file objects to receive.
	 * @param aszFilenames local filenames of the file objects.
	 * @return true on success.
	 */
	private boolean getExternalDiskFiles(RPMFile[] aoDataFiles, String szDirectory, String[] aszFilenames) {

		boolean bSuccess = false;

		if (aoDataFiles == null || aszFilenames == null) {
			return bSuccess;
		}

		// this must never happen
		if (!(aoDataFiles.length == aszFilenames.length)) {
			return bSuccess;
		}

		// Every file is attempted; one failure makes the result false without stopping the rest.
		bSuccess = true;

		// receive all back trend files ...
		for (int nFile = 0; nFile < aoDataFiles.length; nFile++) {

			// ... to the local disk
			if (!GetExternalDiskFile(aoDataFiles[nFile], szDirectory, aszFilenames[nFile])) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: getExternalDiskFiles() Error receiving file from Signalmaster!");
				}
				bSuccess = false;
			}
		}

		return bSuccess;
	}

	/**
	 * Deletes a data file from the Sigmamaster.
	 * @param DataFile Sigma temporary file to use for deletion.
	 * @return true if operation was successful, false otherwise.
	 */
	private boolean deleteExternalDiskFile(RPMFile DataFile) {

		boolean bSuccess = false;

		try {

			RPMDeleteUserFile Handler = new RPMDeleteUserFile("/files/extdisk_ef");

			boolean bNoError = Handler.deleteFile(SignalyseApplet.GetHostPortString(), DataFile);
			Boolean obData = Handler.getDeleteFileData();

			// Counts as deleted only when the request succeeded and the device answered Boolean
			// true.
			if (bNoError && obData != null && obData.booleanValue()) {
				bSuccess = true;
			}
		}
		catch (Exception ErrorException1) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: deleteExternalDiskFile()" + ErrorException1);
			}
		}

		return bSuccess;
	}

	/**
	 * Deletes all data files on Sigma master referenced by the passed data
	 * file objects.
	 * @param aoDataFiles file objects to delete.
	 * @return true on success.
	 */
	private boolean deleteExternalDiskFiles(RPMFile[] aoDataFiles) {

		boolean bSuccess = false;

		if (aoDataFiles == null) {return bSuccess;}

		bSuccess = true;

		// delete all files ...
		for (int nFile = 0; nFile < aoDataFiles.length; nFile++) {

			// ... on the remote device
			if (!deleteExternalDiskFile(aoDataFiles[nFile])) {
				if (bDoDebug) {
					System.out.println("SelectionProcessor: deleteExternalDiskFiles() Error deleting file on Signalmaster!");
				}
				bSuccess = false;
			}
		}

		return bSuccess;
	}

	/**
	 * Create only the profile name.
	 * @param szFileName Data file.
	 * @return it, the profile name of given data file.
	 */
	private String CreateProfileName(String szFileName) {

		StringBuffer ProfileNameBuffer = new StringBuffer(40);

		// transfer file number
		ProfileNameBuffer.append(szFileName.substring(0,32));
		// Keeps the first 32 characters; a shorter name throws StringIndexOutOfBoundsException.
		ProfileNameBuffer.append(".PRF");

		return ProfileNameBuffer.toString();
	}

	/**
	 * Deletes one file in the offline version.
	 * @param szFileName  Filename for deletion.
	 * @param szMPNumber	Number of associated measuring position.
	 */
	private boolean DeleteFilesOnPC(String szFileName, String szMPNumber) {

		// Returns false only for a null or empty name or a caught exception.
		if (szFileName == null || szFileName.equals("")) {
			return false;
		}

		// really do the MPfolder path
		StringBuffer PathNameBuffer = new StringBuffer(70);

		PathNameBuffer.append(szLocalPath);
		PathNameBuffer.append(File.separator);
		PathNameBuffer.append(szMPNumber);
		PathNameBuffer.append(File.separator);

		try {
			File DataFile = new File(PathNameBuffer.toString()+szFileName);
			DataFile.delete();
		}
		catch ( NullPointerException npex) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor.DeleteFilesOnPC(): " + npex);
			}

			return false;
		}
	    catch (SecurityException secex) {
	    	if (bDoDebug) {
				System.out.println("SelectionProcessor.DeleteFilesOnPC(): " + secex);
			}

			return false;
		}

		return true;
	}

	/**
	 * Deletes all data files (.pry) files in the temporary directory.
	 * Takes time and depends of a amount of data files in that directory.
	 */
	private void deleteAllTempDataFiles() {
		try {
			String szPath = szLocalPath + File.separator + szTempPath;
			// Slashes become the platform's separator.
			szPath = szPath.replace('/', File.separatorChar);

			// get list of all files in the temp directory
			String [] aszDirsFiles = FileTools.getFileList(szPath);

			if (aszDirsFiles != null) {

				for (int nCount = 0; nCount < aszDirsFiles.length; nCount++) {
					// Only names ending in lower-case ".pry" are removed, and each file's failure
					// is ignored on its own.
					try {

						// detect data file
						if (aszDirsFiles[nCount].endsWith(".pry")) {

							// delete file
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
						}
					}
					// exceptions can be ignored - if a file can´t be deleted,
					// it is not to be changed - just forget it!
					catch (Exception ErrorException) {
					}
				}
			}
		}
		// exceptions can be ignored - the work must be progressed
		catch (Exception ErrorException) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: deleteAllTempDataFiles() " + ErrorException);
			}
		}
	}

	/**
	 * Deletes all band alarm and backup filter files (.AB?) in the
	 * temporary directory.
	 * Takes time and depends of a amount of band alarm reference and
	 * filter backup files in that directory.
	 */
	private void deleteAllTempBandAlarmFiles() {
		try {
			String szPath = szLocalPath + File.separator + szTempPath;
			szPath = szPath.replace('/', File.separatorChar);

			// get list of all files in the temp directory
			String [] aszDirsFiles = FileTools.getFileList(szPath);

			if (aszDirsFiles != null) {

				for (int nCount = 0; nCount < aszDirsFiles.length; nCount++) {
					try {
						// get file extension
						int nSep = aszDirsFiles[nCount].lastIndexOf(".");
						String szExtension = null;

						// The extension is everything after the last dot; "X.AB3" gives "AB3",
						// which is upper-cased before the test. A name without a dot leaves it
						// null; the exception that follows is caught and the file stays.
						if (nSep >= 0) {
							szExtension = aszDirsFiles[nCount].substring(nSep + 1, aszDirsFiles[nCount].length());
						}

						// detect band alarm file
						szExtension = szExtension.toUpperCase();
						if (szExtension.startsWith(szBAND_ALARM_SUFFIX_FILENAME_EXTENSION)) {

							// delete file
							Files.deleteFile(szPath, aszDirsFiles[nCount]);
						}
					}
					// exceptions can be ignored - please forget band alarm files
					// and progress work
					catch (Exception ErrorException) {
					}
				}
			}
		}
		// exceptions can be ignored - the work must be progressed
		catch (Exception ErrorException) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: deleteAllTempBandAlarmFiles() " + ErrorException);
			}
		}
	}

	/**
	 * Receives the profile for the given signalyse data file.
	 * Retrieves the measurement module number from the data file name,
	 * so it can get the right profile file.
	 * @param szDataFilename Signalyse data filename.
	 */
	private boolean ReceiveProfile(String szDataFilename) {

		boolean bSuccess = false;

		File ProfileDir = new File(szLocalPath, szTempPath);

		// check and create path
		if (!ProfileDir.exists()) {
			ProfileDir.mkdirs();
		}

		// try to receive the profiles
		try {
			// take the module number from the data filename
			String szModuleNr = szDataFilename.substring(6,9);
			// Characters 6–8 of the data file name select the profile. A module part "012" fetches
			// PRO012.PRF, stored under the fixed name profile.prf in the temp folder.
			String szProfileName = "PRO" + szModuleNr + ".PRF";

			String szHost = SignalyseApplet.GetHostPortString();
			int nPort = -1;

        	int nPortIndex = szHost.indexOf(":");
			if (nPortIndex != -1) {
				nPort = Integer.parseInt(szHost.substring(nPortIndex + 1));
				szHost = szHost.substring(0, nPortIndex);
			}

			// now get the profiles ...
			FileDownload DownRequest =	new FileDownload(	szHost,
																nPort,
																ProfileDir,
																szProfileName,
																"profile.prf");

			// from profile directory
			DownRequest.SetRemoteDir(FileDownload.REMOTE_DISK_PREDEF, null);

			// not used
		    DownRequest.SetClearArchiveFlag(false);
		    DownRequest.SetDeleteFlag(false);

			// do it!
			DownRequest.ExecTransfer();
			bSuccess = true;
		}
		catch (Exception Exc) {
			System.err.println("DisplayDataThread.ReceiveProfile(): " + Exc.getMessage());
		}

		return bSuccess;
	}

	/**
	 * Sets a filename in a profile.prf file.
	 * @param szDataFilename Signalyse data filename.
	 */
	private boolean setFilenameInProRepProfile(String szDataFilename) {

		boolean bSuccess = false;

		try {
			String szPath = szLocalPath + File.separator + szTempPath + File.separator;

			// load Profile
			Profile ProReportProfile = new Profile();

			// only profile can be saved
			if (ProReportProfile.Load(szPath + "profile.prf")) {

				// now, set the filename
				ProReportProfile.RemoveAllFiles();
				// The profile keeps exactly one file: the data file in the temp folder.
				ProReportProfile.AddFilename(szPath + szDataFilename);

				// save it!
				bSuccess = ProReportProfile.Save(szPath + "profile.prf");
				if (!bSuccess) {
					System.err.println("SelectionProcessor.setFilenameInProRepProfile(): saving modified profile failed.");
				}
			}
			else {
				bSuccess = false;
				System.err.println("SelectionProcessor.setFilenameInProRepProfile(): loading profile failed.");
			}
		}
		catch (Exception AllExceptions) {
			if (bDoDebug) {
				System.out.println("SelectionProcessor: setFilenameInProRepProfile() error loading or saving profile: " + AllExceptions);
			}
		}

		return bSuccess;
	}

	private ProgressMessageFrameArea OpenDialog(String szMessage) {

		// set cursor to "WAIT_CURSOR"
		SignalyseApplet.SetWaitCursor(true);

		// open progress dialog
		ProgressMessageFrameArea ProgressDialog = new ProgressMessageFrameArea(szMDTitle);
		ProgressDialog.setBounds(300, 300, 400, 150);
		ProgressDialog.setDisplayMessage(szMessage);
		ProgressDialog.SetBackground(new Color(204,204,204));
		ProgressDialog.setClockSize (30);
		ProgressDialog.setClockColor (Color.orange);
		ProgressDialog.setClockSpeed (1);
		ProgressDialog.setVisible(true);
		ProgressDialog.setClockSpeed(83);

		return ProgressDialog;
	}

	private void CloseDialog(ProgressMessageFrameArea ProgressDialog, boolean bSuccess, String szErrMsg) {

		// A null dialog throws here and is ignored, so callers may pass null.
		try {
			// close progress dialog
			ProgressDialog.setVisible(false);
			ProgressDialog.dispose();
		}
		catch (Exception Exc) {
		}

		// On failure the cursor is reset before the error message is shown. The final call below
		// leaves it off in both cases.
		if (!bSuccess) {

	        // reset cursor to "DEFAULT_CURSOR"
			SignalyseApplet.SetWaitCursor(false);

	        if (bDoDebug) {
	        	System.out.println("SelectionProcessor.CloseDialog() " + szErrMsg);
	        }

			// error message
			SignalyseApplet.ShowErrorMessage(szErrMsg);

		    // set cursor to "WAIT_CURSOR"
	    	SignalyseApplet.SetWaitCursor(true);
	    }

        // reset cursor to "DEFAULT_CURSOR"
		SignalyseApplet.SetWaitCursor(false);
	}

    /**
     * Pads module numbers to three digits: 7 becomes "007", while 123 stays "123".
     */
    private static DecimalFormat ModNumFormat = new DecimalFormat("000");
}
