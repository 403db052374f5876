package pritenix.online.multialarm;

import java.io.File;
import java.util.Vector;

import pritenix.dialogs.MessageDialog;
import pritenix.online.files.MeaslocFile;
import pritenix.online.multisymbol.MultiSymbolCustomizableAction;
import pritenix.tools.localfile.FileAccess;

/**
 * class MultiAlarmActionHandler
 *
 * This class processes the clicks on symbol texts/hyperlinks and text/hyperlinks.
 * A measurement location preconfigured for MultiTouro can be activated here
 * when the corresponding text/hyperlink is clicked.
 */
public class MultiAlarmActionHandler implements MultiSymbolCustomizableAction {
	/**
	 * The file is created in szTempPath under this name. The path is fixed on the first save, so
	 * changing szTempPath afterwards has no effect.
	 */
	private final String szMEASLOC_FILENAME = "measloc.cfg";
	// MessageDialog texts
	private final String szMD_TITLE_ERROR = "MultiAlarm: Error";
	private final String szMD_BUTTON_OK = "Ok";
	private final String szMD_NO_LOCATION_NR_ERROR = "No measurement location number available!";
	private final String szMD_SAVE_LOCATION_NR_ERROR = "Error while saving the measurement location number!";

	private String szTempPath;
	private File MeaslocCFG;
	private MeaslocFile MeaslocConfigFile;

	/**
	 * constructor MultiAlarmActionHandler
	 */
	public MultiAlarmActionHandler() {
		// Used unless setTempPath() is called before the first click that saves a number.
		setTempPath("C:\\");
	}

	/**
	 * Only takes effect before the first save. After that the MeaslocFile object keeps the path it
	 * was created with.
	 */
	public void setTempPath(String szTempPath) {
		this.szTempPath = szTempPath;
	}

	/**
	 * Implementation of the MultiSymbolCustomizableAction interface.
	 * Symbol clicks are ignored.
	 */
	public void actionSymbolClicked(Vector oData) {
		// Symbol clicks are ignored. The assignment only clears the local parameter.
		oData = null;
	}

	/**
	 * Save the measurement location number (if available) into the MultiTouro
	 * configuration file (measloc.cfg) if a symbol text/hyperlink is clicked.
	 * @param oData The Vector object contains the DestinationURL and the measurement location number.
	 */
	public synchronized void actionSymbolHyperlinkClicked(Vector oData) {
		// Each click arrives on its own MultiSymbolActionThread. The lock keeps the one-time file
		// setup and the save of two clicks from interleaving.
		processAction(oData);
	}

	/**
	 * Save the measurement location number (if available) into the MultiTouro
	 * configuration file (measloc.cfg) if a text/hyperlink is clicked.
	 * @param oData The Vector object contains the DestinationURL and the measurement location number.
	 */
	public synchronized void actionHyperlinkClicked(Vector oData) {
		processAction(oData);
	}

	/**
	 * Save the measurement location number (if available) into the MultiTouro
	 * configuration file (measloc.cfg).
	 * @param oData The Vector object contains the measurement location number at index 1.
	 */
	private void processAction(Vector oData) {
		// A null, missing or non-String entry at index 1 leaves bUseMeasLocNr false, so nothing
		// happens. Only an empty string produces the error dialog.
		String szMeasLocNr = null;
		boolean bUseMeasLocNr = false;

		if(oData != null) { // there is data to be processed (not always)
			if(oData.size() > 1) { // measurement location number available?
				try {
					// A non-String element throws ClassCastException here. It is swallowed below
					// and bUseMeasLocNr stays false.
					szMeasLocNr = (String)oData.elementAt(1);
					if(szMeasLocNr != null) {
						bUseMeasLocNr = true;
					}
					// The empty string is turned into null while bUseMeasLocNr stays true, so it
					// is reported as missing.
					if(szMeasLocNr != null && szMeasLocNr.equals("")) {
						szMeasLocNr = null;
					}
				}
				catch(Exception ErrorException) {
				}
			}
		}

		if(bUseMeasLocNr) {
			if(szMeasLocNr == null) {
				System.out.println("MultiAlarmActionHandler: processAction() No measurement location number available!");
				// measurement location number isn't available, show error
				MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420,
					szMD_NO_LOCATION_NR_ERROR, szMD_BUTTON_OK, null, null, null);
				MBox.show();
			}
			else {
				if(saveMeasurementLocation(szMeasLocNr) == false) {
					System.out.println("MultiAlarmActionHandler: processAction() Error while saving the measurement location number!");
					// saving the measurement location number failed, show error
					MessageDialog MBox = new MessageDialog(szMD_TITLE_ERROR, 420,
						szMD_SAVE_LOCATION_NR_ERROR, szMD_BUTTON_OK, null, null, null);
					MBox.show();
				}
			}
		}
	}

	/**
	 * Save the measurement location number into the MultiTouro configuration file.
	 * @param szMeaslocNr The measurement location number.
	 * @return true if the file was saved.
	 */
	private boolean saveMeasurementLocation(String szMeaslocNr) {
		boolean bSuccess = false;

		try {
			// The file is located and loaded only on the first save. Later calls reuse the
			// settings held in memory and do not reload the file.
			if(MeaslocConfigFile == null) { // only once
			    try {
					// A failure to create the directory is only logged. The file is still opened
					// at this path, so a save into a missing directory fails below.
					File TempDir = new FileAccess().createLocalPath(szTempPath);
					TempDir = null;
			    }
			    catch(Exception ErrorException) {
					System.out.println("MultiAlarmActionHandler: saveMeasurementLocation() " + ErrorException);
			    }
				MeaslocCFG = new File(szTempPath + java.io.File.separator + szMEASLOC_FILENAME);
				MeaslocConfigFile = new MeaslocFile(MeaslocCFG);
				// Any load failure is ignored, and saving continues from the settings MeaslocFile
				// starts with.
				try {
					// load the existing settings
					MeaslocConfigFile.load();
				}
				catch(Exception DummyException) {
				}
			}

			// A null number removes all number options instead of setting one.
			if(szMeaslocNr != null) {
				MeaslocConfigFile.setNrAndName(szMeaslocNr, null); // no name is passed
			}
			else {
				MeaslocConfigFile.removeAllNrOptions();
			}

			try {
				// save new settings
				MeaslocConfigFile.save();
				// Only reached when save() returned without an exception.
				bSuccess = true;
			}
			catch(Exception SaveException) {
				System.out.println("MultiAlarmActionHandler: saveMeasurementLocation() can't save file " + SaveException);
			}
		}
		catch(Exception ErrorException) {
			System.out.println("MultiAlarmActionHandler: saveMeasurementLocation() " + ErrorException);
		}

		return bSuccess;
	}
}
