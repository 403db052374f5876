/*
 * Drives one data download from a VibNode device. The constructor checks the device and import
 * settings and makes sure a local control directory exists. ProcessDataDownload then fetches
 * signal files and, only if that step succeeded, trend (finstor) files, both through
 * VibNodeFileHandler. The signal step compares the device's file listing with the names already
 * imported and fetches only the missing files. It records the new names either in a control file
 * in the control directory or back in the DataImportInfo, depending on the constructor flag, and
 * keeps at most MAX_VIBNODE_SIGNAL_FILES names.
 */
package pritenix.webomt.net.online.vibnode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;

import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.net.online.AbnormalStates;
import pritenix.webomt.net.online.DeviceErr;
import pritenix.webomt.net.online.ErrConstants;
import pritenix.webomt.net.online.ErrFactory;
import pritenix.webomt.net.online.OnlineImpl;

/**
 * This class encapsulates the control logic of the VibNode data dowload.
 * This class is not thead safe.
 *
 */
public class VibNodeDataDownloadHandler
implements	ErrConstants
{
	/**
	 * Number of back-files to store for signal import
	 */
	private static final int MAX_VIBNODE_SIGNAL_FILES = 200;

	/**
	 * Name of the control file for signal imports
	 */
	private static final String IMPORT_FILE = "imported.txt";

	/**
	 * Name of the temp control file for signal imports
	 */
	private static final String IMPORT_TEMP_FILE = "~imported.txt";

	/**
	 * Used for testing 
	 */
	public static void main (String[] aszArgs)
	{
		// Runs one download with device and import settings of type 0 built by hand; any exception
		// is printed instead of stored as a device error.
		Device DevInfo = new Device();
		DevInfo.setAliasName("vibnode1");
		DevInfo.setIPAddress("192.168.1.167");
		DevInfo.setAuthUserName("user3");
		DevInfo.setAuthPassword("<password>");

		DataImportInfo ImportInfo = new DataImportInfo();
		ImportInfo.setImportType(0);

		DaoContext Context = new DaoContext();
		Context.setAliasName("test");
		ImportInfo.setDbContext(Context);

		try {
			VibNodeDataDownloadHandler Main =
				new VibNodeDataDownloadHandler(DevInfo, ImportInfo, true);
			Main.ProcessDataDownload();
		} catch (Exception Exc) {
			System.out.println(Exc.getMessage());
		}
	}

	/**
	 * DevInfo and ImportInfo are the caller's objects, held by reference: the constructor may
	 * write empty credentials into DevInfo, and UpdateImportedFileList writes the new history into
	 * ImportInfo.
	 */
	private Device DevInfo;
	private DataImportInfo ImportInfo;
	/**
	 * Import directory that receives the downloaded files as well as the control files.
	 */
	private File ControlDirectory;
	/**
	 * When true the history of imported names lives in imported.txt inside ControlDirectory;
	 * otherwise it lives in ImportInfo's imported signal file list.
	 */
	private boolean bUseImportListFile;

	/**
	 * Constructs a new controller for this device
	 */
	public VibNodeDataDownloadHandler (Device DevInfo,
									   DataImportInfo ImportInfo,
									   boolean bUseImportListFile)
	{
		if (DevInfo == null
			|| DevInfo.getAliasName() == null
			|| DevInfo.getIPAddress() == null)
		{
			throw new IllegalArgumentException("Inavlid device parameter!");
		} else if (ImportInfo == null) {
			throw new IllegalArgumentException(
					"Inavlid data import info parameter!");
		} else if (ImportInfo.getDbContext() == null) {
			throw new IllegalArgumentException("Inavlid context parameter!");
		}

		this.DevInfo = DevInfo;
		this.ImportInfo = ImportInfo;
		this.bUseImportListFile = bUseImportListFile;

		// Null credentials become empty strings because VibNodeFileHandler rejects a null user
		// name or password, so devices without authentication still pass its checks.
		if (this.DevInfo.getAuthUserName() == null) {
			this.DevInfo.setAuthUserName("");
		}
		if (this.DevInfo.getAuthPassword() == null) {
			this.DevInfo.setAuthPassword("");
		}

		// Only import type 0 is accepted and any other type throws, so every constructed instance
		// has a control directory that exists, created with mkdirs when missing.
		switch (ImportInfo.getImportType()) {
		case 0:
			ControlDirectory = new File(ImportInfo.getImportDir());
			if (!ControlDirectory.exists() || !ControlDirectory.isDirectory()) {
				if (!ControlDirectory.mkdirs()) {
					throw new IllegalStateException(
						"Couldn't create control directory!");
				}
			}
			break;
		default:
			throw new IllegalStateException("Invalid import type");
		}
	}

	/**
	 * Downloads signal data and afterwards trend (finstor) data,
	 * storing a device error on failure.
	 */
	public void ProcessDataDownload ()
	{
		// bError gates the trend step: a failed signal download stores a device error and skips
		// the finstor download entirely.
		boolean bError = false;

		if (ImportInfo.isImportSignal()) {
			try {
				// Failures of single files are caught inside HandleDataDownload, so only listing
				// or control-file errors reach this handler.
				HandleDataDownload();
			} catch (Exception Exc) {
				bError = true;
				DeviceErr DevErr = ErrFactory.MakeConnectErr(
							"", null, Exc, ErrConstants.DETAIL_ID_UNAVAILABLE);
				AbnormalStates.StoreDeviceErr(DevInfo, DevErr);
				if (Logger != null && Logger.isErrorEnabled()) {
					Logger.error(
						"An error occured for signal (DSP) data download " +
						"of device: " + DevInfo.getAliasName(), Exc);
				}
			}
		}

		if (!bError && ImportInfo.isImportFinstor()) {
			try {
				VibNodeFileHandler.ReceiveFinstor(DevInfo,
										ControlDirectory,
										ImportInfo.getFinstorRequestMode());
			} catch (Exception Exc) {
				DeviceErr DevErr = ErrFactory.MakeConnectErr(
							"", null, Exc, ErrConstants.DETAIL_ID_UNAVAILABLE);
				AbnormalStates.StoreDeviceErr(DevInfo, DevErr);
				if (Logger != null && Logger.isErrorEnabled()) {
					Logger.error(
						"An error occured for trend (finstor) data download " +
						"of device: " + DevInfo.getAliasName(), Exc);
				}
			}
		}
	}

	/**
	 * Downloads files from the VibNode that were not imported before.
	 *	 
	 * @exception IOException
	 */
	private void HandleDataDownload ()
	throws IOException
	{
		File ImportListFile = null;
		if (bUseImportListFile) {
			ImportListFile = new File(ControlDirectory, IMPORT_FILE);
		}

		// With import-all set the list stays empty, so every listed file is downloaded and the
		// stored history is replaced by just the new names.
		String[] aszImported = new String[0];
		if (!ImportInfo.isImportAllSignal()) {
			if (bUseImportListFile) {
				aszImported = GetImportList(ImportListFile);
			} else if (ImportInfo.getImportedSignalFiles() != null) {
				aszImported = ImportInfo.getImportedSignalFiles();
			}
			// Sorting is required by the binarySearch below; the control file itself is written in
			// descending order.
			Arrays.sort(aszImported);
		}

		String[] aszFiles = VibNodeFileHandler.ListFiles(DevInfo);
		// Waits one second after the listing request before the first file request.
		giveVibNodeTimeToBreathe();
		
		int nIndex = 0;
		List NewFiles = new ArrayList();
		while (nIndex < aszFiles.length) {
			// A negative result means the name is not in the history, which triggers the download.
			int nPos = Arrays.binarySearch(aszImported, aszFiles[nIndex]);
			try {
				if (nPos < 0 || !aszImported[nPos].equals(aszFiles[nIndex])) {
					VibNodeFileHandler.ReceiveFile(
								DevInfo, ControlDirectory, aszFiles[nIndex]);
					// Only files received without an exception are recorded as imported.
					NewFiles.add(aszFiles[nIndex]);
				}
				++nIndex;
			} catch (Exception Exc) {
				// the file is skipped; it is not listed as imported, so it is requested on the next download
				if ((Logger != null) && Logger.isDebugEnabled())
				{
					Logger.debug("DSP download failed for file: " + aszFiles[nIndex]);
				}
				++nIndex;
			}
		}

		// When nothing new was received the history is left untouched.
		if (!NewFiles.isEmpty()) {
			if (bUseImportListFile) {
				UpdateImportListFile(ImportListFile, aszImported, NewFiles);
			} else {
				UpdateImportedFileList(aszImported, NewFiles);
			}
		}
	}

	/**
	 * Reads a control file that contains
	 * previously imported files (names).
	 *
	 * @param ListFile control file
	 * @return Array with the names
	 * @exception IOException
	 */
	private String[] GetImportList (File ListFile)
	throws IOException
	{
		RandomAccessFile ImportFile = null;
		Vector FileVector = new Vector();

		try {
			// Opening in "rw" mode creates an empty control file when none exists, so a first run
			// yields an empty array instead of failing.
			ImportFile = new RandomAccessFile(ListFile, "rw");
			while (true) {
				String szLine = ImportFile.readLine();
				if (szLine == null) {
					break;
				}
				// Each line holds one file name; readLine strips the line terminator.
				FileVector.addElement(szLine);
			}
		} finally {
			try {
				ImportFile.close();
			} catch (IOException Exc) {
			}
		}

		String[] aszList = new String[FileVector.size()];
		FileVector.toArray(aszList);
		return aszList;
	}

	/**
	 * Writes names of the successfully imported files into
	 * the control list file (a 'back file' is also stored).
	 *	 
	 * @param ListFile control file
	 * @param aszOldFiles Files from previous control
	 * @param NewFiles Newly imported files
	 * @exception IOException
	 */
	private void UpdateImportListFile (File ListFile,
									   String[] aszOldFiles,
									   List NewFiles)
	throws IOException
	{
		// The new list is written to a temporary file first, and the control file is replaced only
		// after that file is complete.
		File ImportTempFile = new File(ControlDirectory, IMPORT_TEMP_FILE);
		ImportTempFile.delete();

		FileOutputStream OutStream = new FileOutputStream(ImportTempFile);
		PrintStream FileOut = new PrintStream(OutStream);
		
		int nCount;
		// New names are written first, followed by the kept old names.
		for (nCount = 0; nCount < NewFiles.size(); ++nCount) {
			FileOut.println((String)NewFiles.get(nCount));
		}
		// Old names are taken from the end of the sorted array backwards until the total reaches
		// 200. For example, 5 new and 300 old names keep 5 new plus the 195 highest-sorting old
		// names, and the lowest 105 are dropped.
		if (aszOldFiles != null && aszOldFiles.length > 0) {
			int nAdded = NewFiles.size();
			for (nCount = aszOldFiles.length - 1;
				 nAdded < MAX_VIBNODE_SIGNAL_FILES && nCount >= 0;
				 --nCount, ++nAdded)
			{
        		FileOut.println(aszOldFiles[nCount]);
			}
		}

		OutStream.close();
		FileOut.close();

		// The old control file is deleted so the temporary file can take its name.
		ListFile.delete();
		ImportTempFile.renameTo(ListFile);
	}

	/**
	 * Stores names of the successfully imported files in
	 * the import info (previously imported files are kept as well).
	 *	 
	 * @param aszOldFiles Files from previous control
	 * @param NewFiles Newly imported files
	 */
	private void UpdateImportedFileList (String[] aszOldFiles,
										 List NewFiles)
	{
		// Same cap and order as UpdateImportListFile, but the old names are appended to NewFiles
		// itself, so the caller's list is changed.
		if (aszOldFiles != null && aszOldFiles.length > 0) {
			int nAdded = NewFiles.size();
			for (int nCount = aszOldFiles.length - 1;
				 nAdded < MAX_VIBNODE_SIGNAL_FILES && nCount >= 0;
				 --nCount, ++nAdded)
			{
        		NewFiles.add(aszOldFiles[nCount]);
			}
		}
		if (!NewFiles.isEmpty()) {
			String[] aszNewFiles = new String[NewFiles.size()];
			NewFiles.toArray(aszNewFiles);
			// The combined array replaces the history in ImportInfo, which HandleDataDownload
			// reads on the next run when no control file is used.
			ImportInfo.setImportedSignalFiles(aszNewFiles);
		}
	}

	/**
	 * Pauses for one second between device requests.
	 */
	private void giveVibNodeTimeToBreathe()
	{
		// An interruption is ignored, so the pause can end early without any error.
		try
		{
			final long ONE_SECOND = 1000L;
			Thread.sleep(ONE_SECOND);
		}
		catch (InterruptedException ignored)
		{
		}
	}	

	/** Reference to the central logger. */
	private static Log Logger = OnlineImpl.getLogger();
}
