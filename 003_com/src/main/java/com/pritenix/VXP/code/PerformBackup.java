package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.ZipDirectory;
import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Copies the selected device directories into a temporary buffer folder named after today's date,
 * then zips that folder into the chosen destination. The buffer is emptied afterwards, whether the
 * run succeeded or was cancelled.
 */
public class PerformBackup {


	private Shell shell;
	private BackupDialog backupDialog;
	private String szBackup = vxpMessages.getString("Backup");
	private String szFinished = vxpMessages.getString("ButtonBackupListener.finished");
	private String szCreatedFile = vxpMessages.getString("ButtonBackupListener.created");
	private String szNotCreatedFile = vxpMessages.getString("ButtonBackupListener.NoFilesCreated");
	private String szZipFiles = vxpMessages.getString("ButtonBackupListener.zipFiles");
	/**
	 * Indexed by category button number. Button i reads "/data\" plus entry i, so buttonCount must
	 * not exceed this array's length.
	 */
	private String[] szDeviceDirectory = { ".VIBXpert","mmresults" };
	
	private Shell infoShell = null;
	private Text categoryText = null;
	private Text attentionText = null;
	private int buttonCount = 0;
	private int fileCounter = 0;
	private String  szDatePath = "";
	private String szDestinationDirectory;
	private boolean bCommError = false;
	
	
	public PerformBackup(Shell shell, BackupDialog backupDialog) {
		this.shell = shell;
		this.backupDialog = backupDialog;
		// Without a dialog both categories are read.
		if(this.backupDialog != null)
			buttonCount = backupDialog.buttonCount();
		else
			buttonCount = 2;
	}

	
	
	/**
	 * Returns the zip path. Returns null if the connection cannot be opened, the folder is
	 * unsuitable, no files were copied, the version file cannot be read or the user cancels.
	 */
	public String doBackup(String destinationDirectory) {
		String createdFileName = null;
		szDestinationDirectory = destinationDirectory;
		
		// open communication with the dll. Return null if initialization fails.
		Communicate comm = new Communicate(shell);
		if(comm.deviceCommInitialized(true))	{

			String szDeviceID = comm.readVXPID();
			if(folderIsSuitable(szDestinationDirectory,szDeviceID)) {
				
				boolean bBackupDone = false;

				// create the date directory
				GregorianCalendar calendar = new GregorianCalendar();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Day without leading zero, two-digit month and four-digit year, joined by
				// underscores.
				String dateStr = String.format("%1$te_%1$tm_%1$tY", calendar);
				// Must be empty before createFolder, because createFolder builds on
				// getFileBufferPath, which appends szDatePath. If the folder cannot be made, it
				// stays empty and the buffer is the temp path itself.
				szDatePath = "";
				if(createFolder(dateStr))
					szDatePath = dateStr;		// saves partial path to daily folder

				
				// Fields outlive a call, so the counter and the error flag are reset for each backup.
				fileCounter = 0;
				bCommError = false;
				// loop over selected buttons
				for(int i = 0; i < buttonCount; i++) {
					boolean bCategoryIsSelected = false;	
					
					// Check for selected category.
					// If no backupDialog exists, all directories must be read.
					bCategoryIsSelected = isCategorySelected(i);
					// After a cancelled read error, the remaining categories are skipped.
					if(bCategoryIsSelected && !bCommError) {

						setInfoBox(i);


						// For button 0 this gives "/data\.VIBXpert".
						String deviceDirectory = "/data\\"+ szDeviceDirectory[i];
						getFiles(comm, deviceDirectory);
					}
				}
				if(backupDialog != null)
					backupDialog.close();
				
				// Cancelled: discard the partial copies and do not zip.
				if(bCommError) {		// Backup canceled at communication error popup
					ZipDirectory zip = new ZipDirectory();
					zip.deleteFilesInDirectory(getFileBufferPath());
				}
				else {	// try to do the zip file after backup
					if(fileCounter <= 0) {	// no files found 
						MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
						String szMess = String.format("%s \n%s",vxpMessages.getString("CouldntDoBackup"),
								vxpMessages.getString("noFilesFound"));
						box.setMessage(szMess);
						box.open();
						ZipDirectory zip = new ZipDirectory();
						zip.deleteFilesInDirectory(getFileBufferPath());
					}
					else {
						// A zip is made only when the device also delivers ".cfversion".
						bBackupDone = getVersionFile(comm);	// version file could be read ?
					}
				} // try to do the zip file after backup

				if(bBackupDone) {
					createdFileName = createZipFile(comm,szDeviceID); // create a file in new folder
				}
				else {
					// On the success path createZipFile closes the info box instead.
					if(infoShell != null && !infoShell.isDisposed())	infoShell.close();
					// Backup finished
					if(backupDialog != null) {
						String szMessage = String.format("%s %s\n\n%s", szBackup,szFinished,szNotCreatedFile);
						MessageDialog dialog = new MessageDialog(shell, szBackup, null, 
								szMessage, MessageDialog.INFORMATION, new String[] { "OK" }, 0);
						dialog.open();
					}
				}
				
			}
		}
		return createdFileName;
	}



	/**
	 * Is a dialog, where categories are to be selected ? see backupDialog != null
	 * or all categories in the device must be read
	 * 
	 * @param i index of the category button
	 * @return true, if the category is to be saved
	 */
	private boolean isCategorySelected(int i) {
		boolean bCategoryIsSelected;
		if(backupDialog != null)
			bCategoryIsSelected = backupDialog.buttonIsSelected(i);
		else
			bCategoryIsSelected = true;
		return bCategoryIsSelected;
	}



	/**
	 * Gets the path of the temporary directory
	 * 
	 * @return temporary path to files
	 */
	private String getFileBufferPath() {
		// Before the date folder exists this ends with a separator, which createFolder relies on.
		return FixMembers.getTempPath() + File.separator + szDatePath;
	}

	

	/**
	 * Create a zip file from all files in the temporary dir
	 * 
	 * @param comm communication to the device
	 * @param szDeviceID, is Name of VXP
	 * @return path of the created zip file
	 */
	private String createZipFile(Communicate comm,String szDeviceID) {
		String createdZipFilePath = null;
		
		// Info-Box-2 Text
		if(categoryText != null) {
			categoryText.setText(szZipFiles);
			categoryText.setEditable(false);
			categoryText.update();
			infoShell.update();
			infoShell.redraw();
		}
		double dVersion = comm.getDeviceVersion();
		// "%.0f" rounds the version, so ID "VXP1" with version 3.2 gives "VXP1_3_" followed by the
		// date path.
		String szZipFilename = String.format("%s_%.0f_%s",szDeviceID,dVersion,szDatePath);

		// create zip : change cursor to hourglass
		Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT );
		shell.setCursor(waitCursor);
		File zip = new File(szDestinationDirectory + File.separator + szZipFilename + ".zip");
		// Existing names get a suffix starting at 2: "name.zip", then "name_2.zip", "name_3.zip",
		// and so on.
		int i = 2;
		String szZipFilenameIncrement = szZipFilename;
		while(zip.exists()) {
			szZipFilenameIncrement = szZipFilename + "_" + i;
			zip = new File(szDestinationDirectory + File.separator + szZipFilenameIncrement + ".zip");
			i++;
		}
		// Handed on ending in a dot, without "zip".
		szZipFilename = szZipFilenameIncrement + ".";		
		
		String szFileBufferPath = getFileBufferPath();
		ZipDirectory zipDirectory = new ZipDirectory();
		createdZipFilePath = zipDirectory.zipFiles(szFileBufferPath, szDestinationDirectory,szZipFilename);	// create zip file

		// delete all files from temporary directory
		zipDirectory.deleteFilesInDirectory(szFileBufferPath);
		if(infoShell != null && !infoShell.isDisposed())	infoShell.close();

		// restore the cursor
		shell.setCursor(null);
		// Backup finished
		if(backupDialog != null) {
			String szMessage = String.format("%s %s\n\n%s\n%s", szBackup,szFinished,szCreatedFile,createdZipFilePath);
			MessageDialog dialog = new MessageDialog(shell, szBackup, null, szMessage, MessageDialog.INFORMATION, new String[] { "OK" }, 0);
			dialog.open();
		}
		return createdZipFilePath;
	}
	
	
	
	/**
	 * Reads the version file from the device into the temporary directory
	 * 	
	 * @param comm for file access
	 * @return true, if the version file was read
	 */
	private boolean getVersionFile(Communicate comm) {
		boolean bWriteDevice = false;
		String fileName = ".cfversion";
		String pcDestination = getFileBufferPath() + File.separator + "data";
		String deviceDirectory = "/data";
		
		// Both a successful read and the file being present on disk are required.
		if(comm.readFile(fileName, deviceDirectory, pcDestination)) {	// read to host pc
			File versionFile = new File(pcDestination+ File.separator + fileName);
			if(versionFile.exists()) {
				bWriteDevice = true; // the device delivered the version file
			}
		}
		return bWriteDevice;
	}

	
	
	/**
	 * Create the folder path in the temporary directory
	 * 
	 * @param szNewFolder is the string to be written in path
	 * @return true, if folder was really created
	 */
	private boolean createFolder(String szNewFolder) {
		// No separator is added; device paths begin with "/" and the buffer path ends with one
		// while szDatePath is empty.
		String szCreate = (getFileBufferPath() + szNewFolder).replace('\\', File.separatorChar);
		File directory = new File(szCreate);
		// make a folder in temporary directory
		directory.mkdirs();
		if(!directory.exists())
			return false;
		return true;
	}

	
	
	/**
	 * get all files from a directory incl.  all files in sub-directories recursive
	 * if directory doesn't exists, create a new directory in temporary directory
	 * create same path in temporary directory
	 * 
	 * @param comm comunication to device, like read files
	 * @param deviceDirectory path of source on the vxp extern device
	 */
	private void getFiles(Communicate comm, String deviceDirectory) {
		
		// A cancel deeper in the recursion stops all further reads.
		if(bCommError)	return;		// in case of recursion
		// create same path on host
		if(createFolder(deviceDirectory)) {
				
			int nr, fNr;
			
			// make the directory list
			String[] directory = comm.getDirectories(deviceDirectory);
			if(directory != null) {
				// Entries come in pairs and only even indices hold names. A name is appended
				// directly, so it carries its own leading separator.
				for(nr = 0; nr < directory.length; nr+=2) { // sub directories
					if(!bCommError)
						getFiles(comm, deviceDirectory +  directory[nr]);
				} // for
			} // if(directory != null)
			
			if(!bCommError) {
			// make the file list for this directory	
			String[] files = comm.readFilesInDirectory(deviceDirectory);
			if(files != null) { // files in this directory
				for(fNr = 0; fNr < files.length; fNr+=2) { // files
					// Empty names are skipped. The first character of a name is dropped before
					// reading.
					if(files[fNr].length() > 0) {
						String szName = files[fNr].substring(1);
						String destination = getFileBufferPath() + deviceDirectory;
						// read file to host pc
						if(comm.readFile(szName, deviceDirectory, destination)) {
							fileCounter++;
						}
						else {	// cancel, if the file couldn't be read
							bCommError = true;
							String szMess = String.format("%s\n%s\n\n%s ?",vxpMessages.getString("ConnectionFailed"),
									(deviceDirectory + File.separator + szName),
									vxpMessages.getString("ButtonBackupListener.tryAgain"));
							String szYes = vxpMessages.getString("yes");
							String szNo = vxpMessages.getString("no");
							MessageDialog dialog = new MessageDialog(shell, szBackup, null, szMess, MessageDialog.ERROR,
									new String[] { szYes,szNo }, 0);
							int selection = dialog.open();	
							// Yes: reconnect and step fNr back so the loop increment retries the
							// same file.
							if(selection == 0) {
								bCommError = false;
								Communicate.deInitializeDllCommunication();
								comm = new Communicate(shell);
								fNr-=2;
							}
							else {
								// No: the flag stays set and the loop ends. The flag also stops
								// the recursion and the remaining categories.
								bCommError = true;
								fNr = files.length;
							}
						} // was error in communication
					} // if file has a name
				} // for fNr files
			} 
			} // if(!bCommError) 
		}
	}


	
	/**
	 * Creates or updates the small InfoBox with Text: 
	 * VXP Backup category   <- category name of the i'th button 
	 * AttentionLongTime     <- general expanation about the process
	 * 
	 * @param i from the buttons to be saved
	 */
	private void setInfoBox(int i) {
		
		// Created once and reused for each later category; recreated after it was closed.
		if(infoShell == null || infoShell.isDisposed()) {
			infoShell = new Shell(shell, SWT.NO_FOCUS);

			RowLayout layout = new RowLayout();
		    layout.type = SWT.VERTICAL;
		    layout.justify = true;
		    infoShell.setLayout(layout);
			
			attentionText = new Text(infoShell, SWT.NONE);
			attentionText.setText(vxpMessages.getString("AttentionLongTime"));
			attentionText.setEditable(false);
			categoryText = new Text(infoShell, SWT.NONE);
			Rectangle shellBounds = shell.getBounds();
			// Centred at half the width and a third of the height. An 800x600 shell gives a
			// 400x200 box offset by 200,200, though pack(true) then resizes it to fit its content.
			int xoffs = shellBounds.width/4;
			int yoffs = shellBounds.height/3;
			
			infoShell.setBounds(
				shellBounds.x + xoffs, 
				shellBounds.y + yoffs, 
				shellBounds.width/2, 
				shellBounds.height/3);
	    }
		
		
		String szCategoryName = "";

		// Only buttons 0 and 1 have names; any other index shows just the backup label.
		if(i == 0)
			szCategoryName = vxpMessages.getString("BackupDialog.settings");
		if(i == 1)
			szCategoryName = vxpMessages.getString("BackupDialog.results");

		String szMessInfo = String.format("%s %s",szBackup,szCategoryName);
		categoryText.setText(szMessInfo);
		categoryText.setEditable(false);
		categoryText.update();

		infoShell.open();
		infoShell.redraw();
		infoShell.update();
		infoShell.pack(true);
    }
    


	/**
	 * Checks, if directory exists, is real path and can be written
	 * 
	 * @param szDir	is path
	 * @param szDeviceID is name of the device
	 * @return true if the folder is suitable
	 */
	private boolean folderIsSuitable(String szDir, String szDeviceID) {
		File dir = new File(szDir);
		if(!dir.exists()) {
			String szMessage = String.format(vxpMessages.getString("ButtonBackupListener.DirDoesntExist") + dir.getPath());
			MessageDialog dialog = new MessageDialog(shell, szBackup, null, szMessage, MessageDialog.ERROR, new String[] { "OK" }, 0);
			dialog.open();
			return false;
		}
		
		if (!dir.isDirectory()) {
			String szMessage = String.format(vxpMessages.getString("ButtonBackupListener.NotADir"));
			MessageDialog dialog = new MessageDialog(shell, szBackup, null, szMessage, MessageDialog.ERROR, new String[] { "OK" }, 0);
			dialog.open();
			return false;
		}
		try{
			String szCreateFile = szDir + File.separator + szDeviceID; 
			File testFile = new File(szCreateFile);
			// Write test: a file named after the device ID is created and removed. If it already
			// existed it is left alone and the check passes.
			if(testFile.createNewFile()) {
				testFile.delete();
			}
		}catch(SecurityException sEx) {
			System.out.println(sEx.getLocalizedMessage());
		}catch (IOException e) {
			String szAccessDenied = vxpMessages.getString("ButtonBackupListener.AccessDeniedTo"); 
			String szMessage = String.format("\n\n        %s  \"%s\".", szAccessDenied, szDir);
			MessageDialog dialog = new MessageDialog(shell, szBackup, null, szMessage, MessageDialog.ERROR, new String[] { "OK" }, 0);
			dialog.open();
			return false;
		}
		return true;
	}
	
	
	
}
