/*
 * Runs a restore of a zipped backup onto a connected device, driven by doRestore. It opens the
 * device connection and copies the category selection from the RestoreDialog, or uses two fixed
 * device directories when there is no dialog. It checks the zip name against the device ID,
 * extracts the zip to the temp path and compares the version stored in the backup with the device
 * version. It then sends each selected category directory recursively, checking free space first.
 * The bBreak flag is shared by all sendDirectory calls and stops every later category once set.
 * The extracted files are deleted at the end.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class PerformRestore {
	private String szCancel = vxpMessages.getString("Cancel");	
	private String szRestore = vxpMessages.getString("Restore");
	private String szCouldnotDoRestore = vxpMessages.getString("CouldntDoRestore");
	private String szAvailableSpace = vxpMessages.getString("availableDiskSpace");
	private String szRequiredSpace = vxpMessages.getString("required");
	private String szAnyway = vxpMessages.getString("RestoreListener.anyway");
	private String szVersion = vxpMessages.getString("RestoreListener.version");
	private String szDifferentID = vxpMessages.getString("ButtonRestore.IDsDiffer");
	private String szDifferentVersions = vxpMessages.getString("ButtonRestore.VersionsDiffer");
	private String szCorruptedWarning = vxpMessages.getString("ButtonRestore.DeviceCorrupted");
	private String szFinished = vxpMessages.getString("ButtonBackupListener.finished");
	private String szNotInFile = vxpMessages.getString("ButtonRestore.notExistingInFile");
	private String szNotABackup = vxpMessages.getString("ButtonRestore.NotAVibxpertBackup");
	private String szUnzip = vxpMessages.getString("ButtonRestore.Unzip");
	
	/**
	 * Used as buttonData when no dialog is given; its two entries match the fixed buttonCount of
	 * 2.
	 */
	private String[] szDeviceDirectory = {".VIBXpert", "mmresults"};
	
	private Shell shell;
	private RestoreDialog dialog;
	private Shell infoShell = null;
	private Text categoryText = null; 
	private Text attentionText = null;
	/**
	 * buttonSelected, buttonName and buttonData are parallel arrays indexed by category, sized
	 * once in the constructor and filled by setButtonSettings.
	 */
	private int buttonCount = 0;
	private boolean [] buttonSelected = null;
	private String[] buttonName = null;	
	private String[] buttonData = null;
	/**
	 * Set by any failed transfer step and never reset between categories, so one failure skips all
	 * remaining categories in doRestore.
	 */
	private boolean bBreak = false;
	
	/**
	 * The arrays are sized here from the dialog's button count, or fixed at 2 without a dialog,
	 * and setButtonSettings depends on that size.
	 */
	public PerformRestore(Shell shell, RestoreDialog dialog) {
		this.shell = shell;
		this.dialog = dialog;
		if (this.dialog != null) {
			buttonCount = dialog.buttonCount();
		}
		else {
			buttonCount = 2;
		}
		buttonSelected = new boolean[buttonCount];
		buttonName = new String[buttonCount];
		buttonData = new String[buttonCount];
	}

	/**
	 * Returns true if at least one category directory reported success; on a failed connection or
	 * a null name it returns false without any message.
	 */
	public boolean doRestore(String szZipFileName) {
		boolean bTransferred = false;
		Communicate comm = new Communicate(shell);
		if (comm.deviceCommInitialized(true)) {
			setButtonSettings();
			if (szZipFileName != null) {
				// The ID is read up to four times in all, while it is shorter than the 8
				// characters zipFileFits compares against.
				int trial = 3;
				String szOnlyID = comm.readVXPIDNumber();
				while(szOnlyID.length() < 8 && trial > 0) {
					szOnlyID = comm.readVXPIDNumber();
					trial--;
				}
				if (zipFileFits(szZipFileName, szOnlyID)) { 
					// The dialog is closed before extraction, so the final success message is only
					// shown when a dialog was given.
					if (dialog != null) dialog.close();
					setInfoBox(0);
					String resultDir = unZip(szZipFileName);
					if (resultDir == null) {
						openRestoreFailedMessage(szZipFileName);
					}
					else {
						double version = comm.getDeviceVersion();
						trial = 3;
						// Up to four reads in all while the device reports a version of zero or
						// below; versionCheck then compares whatever value remains.
						while(version <= 0 && trial > 0) {
							version = comm.getDeviceVersion();
							trial--;
						}
						if (versionCheck(version, resultDir)) {
							for (int i = 0; i < buttonCount; i++) {
								if ((buttonSelected[i]) && !bBreak) {
									setInfoBox(i + 1);
									// For example resultDir "/tmp/x" and buttonData "mmresults"
									// give "/tmp/x/data" plus separator plus "mmresults".
									String dirToSend = resultDir + "/data" + File.separator + buttonData[i];
									if (sendDirectory(comm, resultDir, dirToSend, buttonName[i])) 
										bTransferred = true;
								}
							}
							if (bTransferred) {
								if (dialog != null) {
									String szMessage = String.format("%s\n\n%s %s", szZipFileName, szRestore, szFinished);
									MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
									        MessageDialog.INFORMATION, new String[] { "OK" }, 0);	
									messageDialog.open();
								}
							}
							else {
								if (dialog != null) openRestoreFailedMessage(szZipFileName);
							}
						}
						// Runs whether or not the version check passed, so the extraction never
						// outlives one restore call.
						deleteUnzippedFiles(resultDir, szZipFileName);
					}
					if ((infoShell != null) && (!infoShell.isDisposed())) infoShell.close();
				}
			}
		}
		return bTransferred;
	}

	private void openRestoreFailedMessage(String zipFileName) {
		String szMessage = String.format("%s \n\n%s", szCouldnotDoRestore, zipFileName);
		MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
		        MessageDialog.INFORMATION, new String[] { "OK" }, 0);				
		messageDialog.open();
	}

	/**
	 * Copies one local directory tree to the device under the same relative path. For example,
	 * resultDir "/tmp/x" and subDir "/tmp/x/data/a" give destDir "/data/a". The result reflects
	 * the last file or subdirectory handled, not all of them.
	 */
	private boolean sendDirectory(Communicate comm, String resultDir, String subDir, String category) {
		int i;
		boolean bDone = true;
		String destDir = subDir.substring(resultDir.length());

		File dir = new File(subDir);
		if (dir.exists()) {
			// Free space is checked per directory, including each recursive subdirectory; a
			// negative free size stops silently, and equal sizes also count as too little.
			long lAmount = checkSpace(dir);
			long cardSize = comm.getFreeDiskSpace();
			if (cardSize < 0) {
				bBreak = true;
				bDone = false;
			}
			else {
				if (cardSize <= lAmount) {
					bDone = false;
					bBreak = true;
					String szMessage = String.format("%s: %s\n\n%s %d Bytes\n%s %d Bytes", category, 
							szCouldnotDoRestore, szRequiredSpace, lAmount, szAvailableSpace, cardSize);

					MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
					        MessageDialog.ERROR, new String[] { "OK" }, 0);				
					messageDialog.open();		
				}
			}
			if(!bBreak) {
				// The loop below runs only while bBreak is false, so a failed createDirectory
				// skips every file in this directory.
				bBreak = !comm.createDirectory(destDir);
				File[] alleFiles = dir.listFiles();
				if (alleFiles.length > 0) {
					for (i = 0; i < alleFiles.length; i++) {
						if(!bBreak) {
						    if (alleFiles[i].isDirectory()) {
						    	bDone = sendDirectory(comm, resultDir, alleFiles[i].getAbsolutePath(), category);
						    }
						    else {
						    	// The version file is only read locally by versionCheck and is
						    	// never sent to the device.
						    	if(alleFiles[i].getName().compareTo(".cfversion") != 0) {
						    		if (!comm.restoreFile(subDir, destDir, alleFiles[i].getName())) {
						    			bBreak = true;
						    			String szMess = String.format("%s\n%s\n\n%s ?", 
        						        vxpMessages.getString("ConnectionFailed"), 
        						        destDir + File.separator + alleFiles[i].getName(), 
        						        vxpMessages.getString("ButtonBackupListener.tryAgain"));
						    			String szYes = vxpMessages.getString("yes");
						    			String szNo = vxpMessages.getString("no");
						    			MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMess, 
					    			        MessageDialog.ERROR, new String[] { szYes, szNo }, 0);				
				    			        int selection = messageDialog.open();	
				    			        // Yes reconnects and decrements i, so the loop increment
				    			        // revisits the same file; the new Communicate replaces
				    			        // only this call's parameter, and callers keep their own
				    			        // reference.
				    			        if(selection == 0) {
				    			        	// reconnect and retry the same file
				    			        	bBreak = false;
				    			        	Communicate.deInitializeDllCommunication();
				    			        	comm = new Communicate(shell);
				    			        	i--;
				    			        }
				    			        else {
				    			        	bBreak = true;
				    			        	// No sets i past the end to leave the loop, with
				    			        	// bBreak left true for every caller.
				    			        	i = alleFiles.length;
				    			        }
				    			        bDone = false;
						    		}
						    		else {
						        		bDone = true;
						    		}
					    		}
					    	}
						}
					}
				}
			}
		}
		else {
			// A selected category with no directory in the backup only shows a warning; bBreak
			// stays unchanged, so the other categories still run.
			bDone = false;
			String szMessage = String.format("%s \n\n%s %s", szCouldnotDoRestore, category, szNotInFile);
			MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
			        MessageDialog.WARNING, new String[] { "OK" }, 0);				
			messageDialog.open();
		}
		return bDone;
	}
	
	/**
	 * Sums the byte lengths of all files below dir recursively; directories themselves add
	 * nothing.
	 */
	private long checkSpace(File dir) {
		long totalAmount = 0L;
		File[] alleFiles = dir.listFiles();
		for (int i = 0; i < alleFiles.length; i++) {
			if (alleFiles[i].isDirectory()) {
				totalAmount += checkSpace(alleFiles[i]);
			}
			else {
				totalAmount += alleFiles[i].length();
			}
		}
		return totalAmount;
	}

	/**
	 * The zipFileName parameter is the extraction directory. Equal versions pass, a newer device
	 * asks the user, and an older device fails with an error. A missing .cfversion file fails as
	 * not a backup, and a read error fails silently.
	 */
	private boolean versionCheck(double version, String zipFileName) {
		String filename = zipFileName + File.separator + "data" + File.separator + ".cfversion";
		File versionFile = new File(filename);
		if (versionFile.exists()) {
			try {
				FileInputStream in = new FileInputStream(versionFile);
				byte [] buf = new byte[8];
				in.read(buf);
				in.close();
				// major version in byte 3, minor version in byte 5
				double zipVersion = buf[3] * 100 + buf[5];
				// For example buf[3] = 3 and buf[5] = 12 give 312, shown as 3.12; the device
				// version is compared on the same scale.
				if (version == zipVersion) {
					return true;
				}
				else {
					if (version > zipVersion) {
						String szMessage = String.format("%s\n%s %s: %.2f\n%s %s: %.2f \n\n%s\n%s", 
								                   szDifferentVersions, szRestore, szVersion, zipVersion / 100.0, 
								                   FixMembers.szDeviceName, szVersion, version / 100.0, 
								                   szAnyway, szCorruptedWarning);
				        MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
				                MessageDialog.QUESTION, new String[] { "OK", szCancel }, 0);				
					    int buttonPressed = messageDialog.open();	
					    if (buttonPressed == 0) return true;
					    else return false;
					}
					else {
						String szMessage = String.format("%s\n%s %s: %.2f\n%s %s: %.2f \n\n%s", 
								                   szDifferentVersions, szRestore, szVersion, zipVersion / 100.0, 
								                   FixMembers.szDeviceName, szVersion, version / 100.0, 
                                                   szCouldnotDoRestore);
						MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
								MessageDialog.ERROR, new String[] { "OK" }, 0);				
						messageDialog.open();
				        return false;
					}
				}	
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
 			String szMessage = String.format("%s\n%s", zipFileName, szNotABackup);
			MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
					MessageDialog.ERROR, new String[] { "OK" }, 0);				
			messageDialog.open();
	        return false;
		}
		return false;
	}
	
	/**
	 * The user can accept a name without an ID, or a different ID, with OK; only Cancel makes this
	 * return false.
	 */
	private boolean zipFileFits(String zipName, String szOnlyID) {
		boolean bResult = true;
		File file = new File(zipName);
		String zipID = null;
		boolean isValue = true;
		// the device ID is expected as digits at positions 3..10 of the file name
		int compFrom = 3;
		int compTo = 11;
		// The name must be at least 12 characters long so that substring(3, 11) yields all 8 ID
		// characters, for example "abc12345678.zip" gives "12345678".
		if(file.getName().length() > compFrom) {
			if(file.getName().length() > compTo) {
				zipID = file.getName().substring(compFrom, compTo);
				for(int i = 0; i < zipID.length(); i++) {
					if(zipID.charAt(i) < '0' || zipID.charAt(i) > '9')
						isValue = false;
				}
			}
			else {
				isValue = false;
			}
		}
		else {
			isValue = false;
		}
		if(!isValue) {
			String szIncorrectFilename = vxpMessages.getString("RestoreListener.incorrectFilename");
        	String szErrMess = szIncorrectFilename + "\n" + zipName + "\n\n" + szAnyway;
        	MessageDialog box = new MessageDialog(shell, szRestore, null, szErrMess,
	        MessageDialog.QUESTION, new String[] { "OK", szCancel }, 0);
        	int buttonPressed = box.open();
	        if (buttonPressed != 0) bResult = false ;
		} else {	
			// A case-insensitive match with the device ID passes without asking.
			if (!zipID.equalsIgnoreCase(szOnlyID)) {
				String szID = "ID";
				String szMessage = String.format("%s\n\n%s %s: %s \n%s %s: %s\n\n%s", szDifferentID, 
						FixMembers.szDeviceName, szID, szOnlyID, szRestore, szID, zipID, szAnyway);
		        MessageDialog messageDialog = new MessageDialog(shell, szRestore, null, szMessage, 
		                MessageDialog.QUESTION, new String[] { "OK", szCancel }, 0);				
			    int buttonPressed = messageDialog.open();	
			    if (buttonPressed != 0) bResult = false;
			}
		}
		return bResult;
	}
	
	/**
	 * Returns the temp path, or null if it cannot be created or the extraction fails. After an IO
	 * error, the partial extraction is removed.
	 */
	private String unZip(String zipFolder) {
		Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
		shell.setCursor(waitCursor);		
		
		int index = zipFolder.lastIndexOf("\\")+1;
		String szTemp = FixMembers.getTempPath();
		File tempDir = new File(szTemp);
		ZipInputStream in = null;
		boolean bFailed = false;
		if (!tempDir.exists()) {
			if (!tempDir.mkdirs()) return null;
		}
		try {
			in = new ZipInputStream(new FileInputStream(zipFolder));
			ZipEntry entry = null;
			do {
				entry = in.getNextEntry();
				if (entry != null) {
					String szResultFile = tempDir.getPath() + File.separator + entry.getName();
					// Entries whose canonical path resolves outside the temp directory are skipped
					// and not written.
					if (!isInsideDirectory(tempDir, new File(szResultFile))) continue;
				    String fileName = entry.getName();
				    // Parent directories are found by splitting on the separator ZipDirectory wrote.
				    index = fileName.lastIndexOf(File.separator);
				    if (index>0) {
				    	String dirName = tempDir.getPath() + File.separator + fileName.subSequence(0, index);                		            		
				    	File fileD = new File(dirName);
				    	fileD.mkdirs();
				    	// Parent directories get the entry's timestamp as well as the file.
				    	fileD.setLastModified(entry.getTime());
				    }
				    // entries ending with a separator are directories only
				    if (index < fileName.length()-1) {
			    		File file = new File (szResultFile);
						FileOutputStream outStream = new FileOutputStream(file);
						int len = 0;
						byte [] buf = new byte[4096];
						while ((len = in.read(buf)) > 0) {
						    outStream.write(buf, 0, len);
						}
					    outStream.close();
				    	file.setLastModified(entry.getTime());
				    }
				}
			} while (entry != null);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			bFailed = true;
		} catch (IOException e) {
			e.printStackTrace();
			bFailed = true;
		}
		shell.setCursor(null);
		if (bFailed) {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The partial extraction is removed, but the zip itself is kept by the checks in
			// deleteUnzippedFiles.
			deleteUnzippedFiles(tempDir.getPath(), zipFolder);
			return null;
		}
		// doRestore appends "/data" to this path to find the category directories.
		return tempDir.getPath();
	}

	/**
	 * The separator is appended so that a sibling such as "/tmp/ab2" does not count as inside
	 * "/tmp/ab".
	 */
	private boolean isInsideDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
	
    /**
     * Index 0 shows the unzip step, and index i of 1 or more shows buttonName[i-1]. The shell is
     * built only once; for an 800x600 parent it starts at offset 200,200 with size 400x200 before
     * packing.
     */
    private void setInfoBox(int i) {
		String szMessInfo;
		if (infoShell == null) {
			infoShell = new Shell(shell, SWT.NO_FOCUS);
			RowLayout layout = new RowLayout(); 
			layout.type = SWT.VERTICAL; 
			layout.justify = true;
			infoShell.setLayout(layout); 
			attentionText = new Text(infoShell, SWT.NONE);
	        attentionText.setText(vxpMessages.getString("AttentionLongTime"));
			categoryText = new Text(infoShell, SWT.NONE);
			Rectangle shellBounds = shell.getBounds();
			int xoffs = shellBounds.width/4;
			int yoffs = shellBounds.height/3;
			infoShell.setBounds(shellBounds.x + xoffs, shellBounds.y + yoffs, shellBounds.width/2, shellBounds.height/3);
		}
		if (i == 0) szMessInfo = String.format("%s", szUnzip);  
		else szMessInfo = String.format("%s %s", szRestore, buttonName[i-1]);
		categoryText.setText(szMessInfo);
		categoryText.setEditable(false);
		categoryText.redraw();
		categoryText.pack(true);
		infoShell.redraw();
		infoShell.pack(true);
		shell.redraw();
		shell.update();
		attentionText.setEditable(false);
		infoShell.open();
    }
        	
    /**
     * Deletes recursively but keeps any file ending in "zip" or equal to the backup path. A
     * directory still holding such a file is not removed, because File.delete fails on a non-empty
     * directory.
     */
    private void deleteUnzippedFiles(String unzippedDir, String szZipFileName) {
    	Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
		shell.setCursor(waitCursor);		
		File file = new File(unzippedDir);
		if (file.isDirectory()) {
			File [] subFiles = file.listFiles();
			for (int i = 0; i < subFiles.length; i++) {
				if (subFiles[i].isDirectory()) {
					deleteUnzippedFiles(subFiles[i].getAbsolutePath(), szZipFileName);
				}
				else {
					if ((!subFiles[i].getAbsolutePath().endsWith("zip")) && 
					    (subFiles[i].getAbsolutePath().compareTo(szZipFileName) != 0)) 
						subFiles[i].delete();
				}
			}
		}
		if (!file.getAbsolutePath().endsWith("zip")) file.delete();
		shell.setCursor(null);		
    }

    /**
     * Without a dialog, both device directories are selected with empty display names.
     */
    private void setButtonSettings() {
    	int i;
    	if (dialog != null) {
    		for (i = 0; i < buttonCount; i++) {
    			buttonSelected[i] = dialog.buttonIsSelected(i);
    		    buttonName[i] = dialog.buttonName(i);
    		    buttonData[i] = dialog.ButtonData(i);
    		}
    	}
    	else {
    		buttonCount = 2;
		    for (i = 0; i < buttonCount; i++) {
    			buttonSelected[i] = true;
				buttonName[i] = "";
		    	buttonData[i] = szDeviceDirectory[i];
    		}
    	}
    }
    
}
