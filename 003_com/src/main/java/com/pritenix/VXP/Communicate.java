package com.pritenix.VXP;

import com.pritenix.VXP.code.ShowProgress;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Communicating with VXP via Ethernet or USB through the native communication library.
 */
public class Communicate extends NativeLibrary {
	/**
	 * Minimum accepted native library version, in the integer form returned by getLibVersion, so
	 * 203 is shown as 2.03.
	 */
	private int currentLibVersion = 203;
	private String szUnknownHost = vxpMessages.getString("UnknownHost");
	private String szIOException = vxpMessages.getString("SocketFailed");
	private String szNativeMethodFailed = vxpMessages.getString("MethodFailed");
	private String szConnectionFailed = vxpMessages.getString("ConnectionFailed");
	private String szExecuteCommandFailed = vxpMessages.getString("PrinterInstallFailed");
	private String szError = vxpMessages.getString("ERROR");
	private String szConnect = vxpMessages.getString("connect");
	private String szWriting = vxpMessages.getString("writing");
	private String szReading = vxpMessages.getString("reading");
	private String szInstalling = vxpMessages.getString("installing");
	private String szDeleting = vxpMessages.getString("deleting");
	private String szNotEnoughSpaceOnCard = vxpMessages.getString("NotEnoughSpace");
	private String szRestore = vxpMessages.getString("restoring");
	private String szExpected = vxpMessages.getString("expected");
	private String szWrongVersion = vxpMessages.getString("wrongVersion");
	private String szCalibration = vxpMessages.getString("Communicate.Calibration");
	private String szPrepareReset = vxpMessages.getString("communicate.prepareReset");
	
	// Load shareable library
	public static String szLibName = "VxCommunicate";
	
	// some flags and variables
	private static boolean bLibraryUnloaded = true;
	private String szErrorMessage = null;
	private boolean bActivated = false;
	
	// Socket
	private static Socket socket = null;
	
	// Threading
	private ShowProgress progress;
	private Thread nativeThread;
	private Shell shell;
	
	// results
	private String szResult = null;
	/**
	 * Worker threads write these fields and the UI thread reads them after executeThread returns.
	 * Each call overwrites the previous result.
	 */
	private String[] files = null;
	private boolean bDone = false;
	private boolean bThreadInterrupted = false;
	private String szAvailableSpace = "";
	private double dVersion = 0.0;
	private int[] aCalibDate;
	private String szCreate;
	private long lResult;
	
	//--------------------------------------------------------------
	private static native String getWinComputername();
	private static native String getWinTempFolder();
	private static native String getWinPassword(int iGeneratedPasswordPart1, long lGeneratedPasswordPart2);
	// communictions functions
	private native void activateEthernet(long lIPAddress);
	private native void activateUSB();
	private native boolean initializeCommunication();
	private native String getVXPID();
	private native boolean getFile(String szSource, String szPath, String szDestinationInFirmware);
	private native boolean sendFiles(String szSource, String szDestination, String szFileName);
	private native boolean deleteFile(String szFileName);
	private native boolean executeLinuxCommand(String szCommand, int iMilliseconds);
	private native String[] getDirWithExtension(String szSubDir, String szExtension);
	private native String[] getDir(String szSubDir, String[] szExtension, int iNumberOfExtensions);
	private static native int getLibVersion();
	private native String[] getLangDirectory();
	private native boolean getLanguageFile(String szDestinationInFirmware, int iFileSize);
	private native String getFreeSpace();
	private native String[] getHelpDirectory();
	private native boolean getHelpFiles(String szPCDestination, int iNumberOfFiles);
	private native String[] getAvailableLanguages();
	private native boolean getAllLogFiles(String szSubDir);
	private native double getVersion();
	private native boolean sendHelpFiles(String szSource, String szDestination, String szFileName);
	// Calibration
	private native int[] getCalibration();
	private native void setCalibration(int year, int month, int day);
	private static native void deInitializeCommunication();
	private native void resetDevice();
	private native boolean createDir(String szDirName);
	private native boolean writeFile(String szSource, String szDestination);
	private static native void releaseBuffer();
	private static native boolean formatCFCard();
	private native long getHWSerialNumber();
	//--------------------------------------------------------------
	
	/**
	 * Constructor.
	 * @param myShell main shell of the application.
	 */
	public Communicate(Shell myShell) {
		// bLibraryUnloaded is static, so resetting it makes activateNativeLibrary call
		// loadNativeLib again for every new instance.
		bLibraryUnloaded = true;
		shell = myShell;
		
		// Without a shell no connection is attempted, so bActivated stays false and every device
		// method takes its error branch. ShowError then does nothing, because it needs a shell.
		if(shell != null) {
			init();
		}
	}
	//---------------------------------------------------------------

	/**
	 * initialize
	 */
	private boolean init() {
		// activate native library
		activateNativeLibrary();
		
		if(bLibraryUnloaded == false) {
			// check the version of the loaded DLL
			if(checkLibVersion() == true) {
				// create thread and start it
				nativeThread = new Thread( new Runnable() {
					public void run() {
						Activate();
						bDone = true;
					}
				});

				executeThread(szConnect); // "connecting"
				return bDone;
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * load the native library and set the corresponding flag
	 */
	private static void activateNativeLibrary() {
		if(bLibraryUnloaded == true) {
			bLibraryUnloaded = !NativeLibrary.loadNativeLib(szLibName);
		}
	}
	
	/**
	 * Checking the version of the communication lib in the ShareableLibraries
	 * directory.
	 * 
	 * @return true, library is OK
	 */
	private boolean checkLibVersion() {
		double needVersion;
		double libVersion;

		// getLibVersion returns the version as an integer, and anything below currentLibVersion is
		// rejected with a message.
		if(getLibVersion() < currentLibVersion) {
			libVersion = getDllVersion();
			needVersion = currentLibVersion;

			// Converts the integer to the displayed form: values of 100 and above are hundredths
			// (203 gives 2.03), smaller ones are tenths (95 gives 9.5).
			if(needVersion < 100) {
				needVersion /= 10.0;
			}
			else {
				needVersion /= 100.0;
			}

			szErrorMessage = String.format("%s %s (%.2f) %s (%.2f)",
	  			              szWrongVersion, szLibName,
	  			              libVersion, szExpected, needVersion);
			ShowError();
			return false;
		}
		else {
			return true;
		}
	}
	
	/**
	 * Read the VXP's ID from the flash.
	 * @return the ID.
	 */
	public String readVXPID() {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					// Result and message live in fields because the anonymous Runnable cannot
					// assign to the caller's locals.
					szResult = getVXPID(); // function called as thread 
					szErrorMessage = null;
				}
			});

			executeThread(szReading); // "reading"
		}
		if(bThreadInterrupted == true) {
			return null; // stop this function due to user terminating the program
		}
		else {
			return szResult;
		}
	}
	
	/**
	 * Read the VXP's ID number from the ID part of the flash.
	 * @return the ID number.
	 */
	public String readVXPIDNumber() {
		String szID = readVXPID();
		String szOnlyID = "";
		
		// IDs shorter than 11 characters yield an empty string. Otherwise characters 3 to 10 are
		// taken, for example "ABC12345678X" gives "12345678".
		if((szID != null) && (szID.length() >= 11)) {
			szOnlyID = szID.substring(3, 11); // extract the number part of the ID
		}
		return szOnlyID; // return the 8-digit number
	}
	
	/**
	 * Read a file from device and store it in result folder.
	 * @param fileName the file's name.
	 * @return the flag represents the success of the I/O communication.
	 */
	public boolean readFile(final String fileName, final String deviceDir, final String pcDir) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;

			// An invalid name is not transferred, and the call still returns true.
			if(isAValidFilename(fileName) == false) {
				bDone = true;
			}
			else {
				// create thread and start it
				nativeThread = new Thread( new Runnable() {
					public void run() {
						bDone = getFile(fileName, deviceDir, pcDir);
					}
				});

				executeThread(szReading+" "+fileName); //"reading"
			}
			
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * copy a given file to a given directory of the VXP.
	 * @param szSourceDir the directory, where the file is taken from
	 * @param szDestinationDir the directory on the VXP
	 * @param szFileName the file's name
	 * @param bHelpfile true, the file is sent as a help file
	 * @return the flag represents the success of the I/O communication.
	 */
	public boolean writeFile(final String szSourceDir, final String szDestinationDir, final String szFileName, final boolean bHelpfile) {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			String szFile = szSourceDir+"\\"+szFileName;

			// An invalid name skips the transfer and returns true, as in readFile.
			if(isAValidFilename(szFileName) == false) {
				bDone = true;
			}
			else if(isSpaceEnough(szFile)) {
				// create thread and start it
				nativeThread = new Thread( new Runnable() {
					public void run() {
						if(bHelpfile) {
							bDone = sendHelpFiles(szSourceDir, szDestinationDir, szFileName);
						}
						else {
							bDone = sendFiles(szSourceDir, szDestinationDir, szFileName);
						}
					}
				});

				executeThread(szWriting+" "+szFileName); //"writing"
			}
			else {
				szErrorMessage = szNotEnoughSpaceOnCard;
				bDone = false;
			}
			
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * checking for not allowed characters
	 * @param szFilename
	 * @return
	 */
	private boolean isAValidFilename(String szFilename) {
		// Rejects characters that cannot appear in a file name on the PC side.
		String[] aszNotAllowd = {"\"", ":", "?", "*", "/", "\\", "<", ">", "|"};
		boolean bIsValid = true;
		
		for(int i=0; i<aszNotAllowd.length; i++) { 
			if(szFilename.contains(aszNotAllowd[i])) {
				System.out.println("\nNot a valid file "+szFilename);
				bIsValid = false;
			}
			
			// Control characters 0x01 to 0x1F and the range 0x80 to 0xBF are rejected as well.
			// Character 0x00 and anything from 0xC0 up pass this check.
			for(int j=0; j<szFilename.length(); j++) { //all characters between 01 - 1F (31) and 80 - BF (191) are not allowed
				if((szFilename.charAt(j)>=0x01) && (szFilename.charAt(j)<0x20) ||
  	         ((szFilename.charAt(j)>=0x80) && (szFilename.charAt(j)<0xC0))) {
					bIsValid = false;
				}
			}
		}
		
		return bIsValid;
	}
	
	/**
	 * deleting a file or directory
	 * @param szPathInFirmware directory on VXP-device, where the file is
	 * @param szFilenameInFirmware filename
	 * @return success
	 */
	public boolean deletingFile(final String szPathInFirmware, final String szFilenameInFirmware) {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					String szFilenameWithPath = szPathInFirmware+"\\"+szFilenameInFirmware; // file or directory
					bDone = deleteFile(szFilenameWithPath);
				}
			});

			executeThread(szDeleting+" "+szFilenameInFirmware); //"deleting"
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * extracting installation files from tar.gz packages
	 * @param szFolder
	 * @param szFilenameInFirmware
	 * @return
	 */
	public boolean extractTarFiles(final String szFolder, final String szFilenameInFirmware) {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					String szCommand;
					int iMilliseconds;
					
					// first, give 777 rights to the .tar file
					szCommand = "chmod 777 ";
					// Paths on the device are joined with "/" here, while restoreFile and
					// deletingFile join with a backslash.
					szCommand += szFolder+"/"+szFilenameInFirmware;
					iMilliseconds = 1500;
					bDone = executeLinuxCommand(szCommand, iMilliseconds);
					
					if(bDone == true) {
						// then, extract the .tar file
			    	szCommand = szFolder+"/"+szFilenameInFirmware;
			    	iMilliseconds = 30000;
			    	bDone = executeLinuxCommand(szCommand, iMilliseconds);
					}
				}
			});

			executeThread(szInstalling); //"Installing"
			
			if((bDone == false) && (bThreadInterrupted == false)) {
				szErrorMessage = szExecuteCommandFailed;
				ShowError();
			}
			
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * send a close signal to the device and wait a moment afterwards
	 * 
	 * @return success
	 */
	public boolean startResetDevice() {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					resetDevice();
					bDone = true;
				}
			});

			executeThread(szPrepareReset); // "prepare reset"
			
			// Waits 3 s on the UI thread after the reset command so the device can act on it
			// before the next call.
			if(bDone == true) {
				try {
					Thread.sleep(3000);
				} 
				catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else {
				if(bThreadInterrupted == false) {
					szErrorMessage = szExecuteCommandFailed;
					ShowError();
				}
			}
			
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * get all directorys of a given folder
	 * @param DeviceResultFolder
	 * @return
	 */
	public String[] getDirectories(final String DeviceResultFolder) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					// An empty extension lists directories, while readFilesInDirectory passes "*"
					// to list files.
					String szExtension = "";
					files = getDirWithExtension(DeviceResultFolder, szExtension);
					bDone = (files != null) && (bThreadInterrupted == false);
				}
			});

			executeThread(szReading); //"reading"
			
			if(bThreadInterrupted == true) {
				return null; // stop this function due to user terminating the program
			}
			else {
				return files; // list of all dir names
			}
		}
		else {
			ShowError();
			return null;
		}
	}
	
	/**
	 * get the files of a given folder
	 * This function is similar to getDirectories, but it ends with an *
	 * @param DeviceResultFolder
	 * @return
	 */
	public String[] readFilesInDirectory(final String DeviceResultFolder) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
					
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					String szExtension = "*";
					files = getDirWithExtension(DeviceResultFolder, szExtension);
					bDone = (files != null) && (bThreadInterrupted == false);
				}
			});

			executeThread(szReading); //"reading"
					
			if(bThreadInterrupted == true) {
				return null; // stop this function due to user terminating the program
			}
			else {
				return files; // list of all filenames
			}
		}
		else {
			ShowError();
			return null;
		}
	}
	
	/**
	 * get the languages of the firmware StringTabs or
	 * all available languages, that are needed for the help function
	 * @param boolean bAll
	 *        true, all available languages will be searched for
	 *        false, only the available languages in the device's firmware
	 *        will be searched for
	 * @return files String array with all available languages
	 */
	public String[] getLanguageDirectory(final boolean bAll) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					
					if(bAll) {
						files = getAvailableLanguages();
					}
					else {
						files = getLangDirectory();
					}
					
					bDone = (files != null) && (bThreadInterrupted == false);
				}
			});

			executeThread(szReading); //"reading"
			
			if(bThreadInterrupted == true) {
				return null; // stop this function due to user terminating the program
			}
			else {
				return files; // list of all filenames
			}
		}
		else {
			ShowError();
			return null;
		}
	}
	
	/**
	 * get the language of the device
	 * 
	 * @param String pcDestination
	 * @param int lfdNr
	 * @return
	 */
	public boolean getLanguage(final String pcDestination, final int lfdNr) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = getLanguageFile(pcDestination, lfdNr);
				}
			});

			executeThread(szReading); //"reading"
			
			if(bThreadInterrupted == true) {
				return false; // stop this function due to user terminating the program
			}
			else {
				return bDone;
			}
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * get the files of a given extension in a given directory
	 * @param DeviceResultFolder
	 * @param String[] Extension
	 * @return
	 */
	public String[] getFilesInDirectory(final String DeviceResultFolder, final String[] Extension) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
					
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					// Extension must not be null. Its length is passed along as the number of
					// extensions.
					files = getDir(DeviceResultFolder, Extension, Extension.length);
					bDone = (files != null) && (bThreadInterrupted == false);
				}
			});

			executeThread(szReading); //"reading"
					
			if(bThreadInterrupted == true) {
				return null; // stop this function due to user terminating the program
			}
			else {
				return files; // list of all filenames with the given extension
			}
		}
		else {
			ShowError();
			return null;
		}
	}
	
	/**
	 * check, if the device has been initialized
	 * 
	 * @return <code>true</code>, if connection is ready.
	 */
	public boolean deviceCommInitialized(final boolean bShowError) {
		// check, if device is activated
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					
					// The result replaces bActivated, so a failed re-initialization blocks all
					// later device calls until a new activation.
					bActivated = initializeCommunication();
					bDone = true;
				}
			});

			executeThread(szConnect); //"connecting"

			if(bThreadInterrupted == true) {
				return false;
			}
			else {
				// bDone is set whether or not initialization succeeded, so this reports that the
				// call completed, not whether the connection is ready.
				return bDone;
			}
		}
		else {
			// Lets callers probe the connection without an error box.
			if(bShowError == true) {
				ShowError();
			}
			return false;
		}
	}
	
	/**
	 * check, if there is enough space on the device's flash CF-card for the file-transfer
	 * @param String filename with path
	 * @return enough space, yes or no
	 */
	public boolean isSpaceEnough(String filename) {
		boolean bEnough = false;
		// "-1" means free space unknown. It stays if the native call does not replace it, and such
		// a value lets the transfer proceed.
		this.szAvailableSpace = "-1";

		nativeThread = new Thread( new Runnable() {
			public void run() {
				szAvailableSpace = getFreeSpace();
			}
		});

		// Runs without the activation check that the other methods perform.
		executeThread("");
				
		File file = new File(filename);
		
		Long lAvailable = new Long(this.szAvailableSpace);
		long lSpace = lAvailable.longValue(); //allow negative values
		long lRequiredLength = file.length();

		// The printer package needs 16973824 bytes (16576 kB) on top of its own file size.
		if(file.getName().compareToIgnoreCase("vxp-printer-install") == 0) {
			// extra space is required for installing the printer package
			lRequiredLength += 16973824L;
		}
		
		// Strictly greater is required, so an exactly full card is reported as not enough.
		if(lSpace > lRequiredLength) {
			bEnough = true;
		}
		else if(lSpace >= 0) {
			szErrorMessage = szNotEnoughSpaceOnCard+"\n";
			String szAvailableSpace = vxpMessages.getString("availableDiskSpace");
			String szRequiredSpace = vxpMessages.getString("required");
			// Integer division truncates, so 2048000 bytes is shown as 2000 kB and anything under
			// 1024 bytes as 0 kB.
			szErrorMessage += szRequiredSpace+" "+(lRequiredLength/1024)+" kB; "; //converted to kB
			szErrorMessage += szAvailableSpace+" "+(lSpace/1024)+" kB"; //converted to kB
			ShowError();
		}
		else {
			// free space unknown
			bEnough = true;
		}
		
		return bEnough;
	}
	
	/**
	 * return the available disk space on the flash card.
	 * @return available disk space.
	 */
	public long getFreeDiskSpace() {
		// Returns -1 when the device is not activated or the native call never replaced the preset
		// value.
		szAvailableSpace = "-1";
		
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					szAvailableSpace = getFreeSpace();
					bDone = true;
				}
			});

			executeThread(szRestore); //"restoring"
		}
		else {
			ShowError();
		}
		
		// After a failure in executeThread this second ShowError finds no message and shows
		// nothing.
		if(bDone == false) {
			ShowError();
		}
		
		Long av = new Long(szAvailableSpace);
		return av.longValue();
	}
	
	/**
	 * get the helpfile directories needed to show the right translation for the help functionality.
	 * @return array with the list of the languages.
	 */
	public String[] getHelpfilesDirectory() {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					files = getHelpDirectory();
					bDone = (files != null) && (bThreadInterrupted == false);
				}
			});

			executeThread(szReading); //"reading"
			
			if(bThreadInterrupted == true) {
				return null; // stop this function due to user terminating the program
			}
			else {
				return files; // list of all help directories
			}
		}
		else {
			ShowError();
			return null;
		}
	}
	
	/**
	 * get the help files of the device's firmware
	 * @return
	 */
	public boolean getHelpfile(final String pcDestination, final int lfdNr) {
		// check for the need of reading from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = getHelpFiles(pcDestination, lfdNr);
				}
			});

			executeThread(szReading); //"reading"
			
			if(bThreadInterrupted == true) {
				return false; // stop this function due to user terminating the program
			}
			else {
				return bDone; 
			}
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * get the log files of the device and put them into the given directory
	 */
	public void getLogFiles(final String filterPath) {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = getAllLogFiles(filterPath);
				}
			});

			executeThread(szReading); //"reading"
		}
		else {
			ShowError();
		}
	}
	
	/**
	 * get the current firmware version of VXP's native communication
	 * @return version, as a double
	 */
	public double getDeviceVersion() {
		dVersion = 0.0;
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					dVersion = getVersion();
					bDone = true;
				}
			});
			
			executeThread(szReading); //"reading"
		}
		else {
			ShowError();
		}
		
		return dVersion;
	}
	
	/**
	 * get calibration date
	 * @return
	 */
	public int[] getCalibrationDate() {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					aCalibDate = getCalibration();
					// A negative first element marks a failed read. The read is retried exactly
					// once before reporting failure.
					if(aCalibDate[0] < 0) {
						aCalibDate = getCalibration(); // try it again, maybe something was wrong the first time
						
						if(aCalibDate[0] < 0) {
							bDone = false;
						}
						else {
							bDone = true;
						}
					}
					else {
						bDone = true;
					}
				}
			});

			executeThread(szCalibration); //"Calibration"
		}
		else {
			ShowError();
		}
	
		// Returns the last array read by any call, or null if none has been read yet.
		return aCalibDate;
	}
	
	/**
	 * set the calibration date on VXP
	 * @param year
	 * @param month
	 * @param day
	 */
	public void setCalibrationDate(final int year, final int month, final int day) {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					setCalibration(year, month, day);
					bDone = true;
				}
			});

			executeThread(szCalibration); //"Calibration"
		}
		else {
			ShowError();
		}
	}
	
	/**
	 * Create a new directory on the VXP.
	 * @param destDir directory on the VXP
	 * @return the flag represents the success of the I/O communication.
	 */
	public boolean createDirectory(String destDir) {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			// A trailing separator is added unless one of either kind is already present, for
			// example "data" becomes "data/".
			if((destDir.endsWith("/") == false) && (destDir.endsWith("\\") == false)) {
				destDir += "/"; //Linux
			}
			final String szDestDir = destDir;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = createDir(szDestDir);
				}
			});

			executeThread(szCreate+" "+szDestDir); // "create"
			
			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * copy a backup file to a given directory of the VXP.
	 * @param szSourceDir, the directory, where the file is taken from
	 * @param destDir
	 * @param fileName
	 * @return the flag represents the success of the I/O communication.
	 */
	public boolean restoreFile(final String szSourceDir, final String destDir, final String fileName) {
		// check for the need of writing from the flash of the VXP
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			// Source and destination are full paths joined with a backslash, unlike the
			// directory-plus-name pair that writeFile passes.
			final String szSourceFile = szSourceDir+"\\"+fileName;
			final String szDestFile = destDir+"\\"+fileName;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = writeFile(szSourceFile, szDestFile);
				}
			});

			executeThread(szWriting+" "+fileName); //"writing"

			return bDone;
		}
		else {
			ShowError();
			return false;
		}
	}
	
	/**
	 * Socket activation (in the thread).
	 */
	private void Activate() {
		if(bLibraryUnloaded == true) {
			return;
		}
		
		bActivated = false;
		
		CommConfiguration commConfig = new CommConfiguration();
		commConfig.readIt(); // read execution data for TCP/IP socket or com port interface
		
		if(commConfig.isEthernet() == true) { // Ethernet (IP-Adresse)
			try {
				// The socket is static and shared by all instances. The first connection opens it;
				// later instances reuse it and only re-initialize the native side.
				if(socket == null) {
					long IP = commConfig.getIPAddress();
					String szIP = String.format("%d.%d.%d.%d", (IP>>24)&0xFF, (IP>>16)&0xFF, (IP>>8)&0xFF, IP&0xFF);
					socket = new Socket(szIP, 55737);
					
					activateEthernet(commConfig.getIPAddress());
					bActivated = true;
				}
				else {
					activateEthernet(commConfig.getIPAddress());
					bActivated = initializeCommunication();
				}
			} 
			catch (UnknownHostException e1) {
				szErrorMessage = szUnknownHost;
			} 
			catch (IOException e1) {
				szErrorMessage = szIOException;
			}
		}
		else { // USB or unknown connection
			if(commConfig.isUSB()) { // Communication via USB port
				activateUSB();
				bActivated = initializeCommunication();
			}
		
			// Only the USB or unknown branch sets bDone or reports a failed connection here. An
			// unknown connection type leaves bActivated false.
			if(bActivated == false) {
				szErrorMessage = szConnectionFailed;
			}
			else {
				bDone = true;
			}
		}
	}
	
	/**
	 * Destroys the socket and the shared dll-access.
	 */
	public static void deActivateSocket() {
		// Native de-initialization happens before the socket is closed. The field is cleared only
		// if close succeeds, so a failed close keeps the socket for reuse.
		if(socket != null) {
			deInitializeDllCommunication();
			
			try {
				socket.close();
				socket = null;
			} 
			catch (IOException e) {
			}
		}
		
		// Buffers are released only if the library is loaded, even when no socket was open.
		if(bLibraryUnloaded == false) {
			releaseBuffer();
		}
	}
	
	/**
	 * Initialize and start the according thread.
	 */
	private void executeThread(String szProgressText) {
		// While bThreadInterrupted is set, no thread is started and bDone is forced to false, so
		// every caller's result stays at its failed value.
		if(bThreadInterrupted == false) {
			boolean bStartThread = true; //Communication thread starts as long as the program runs
			
			if(bStartThread == true) {
				// log start time
		  	Calendar cal = Calendar.getInstance();
		  	System.out.println("Start thread: "+cal.getTime());

				// change cursor
				Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
				shell.setCursor(waitCursor);
				shell.setEnabled(false);
				progress = new ShowProgress(shell);
				progress.startProgress(szProgressText);
				// start Thread
				nativeThread.start();
				
				// Busy-waits on the UI thread until the worker ends and keeps pumping SWT events
				// so the window still repaints. When no event is pending, the progress display is
				// advanced instead.
				while (nativeThread.isAlive()) {
					if(shell.isDisposed() == false) {
						if(shell.getDisplay().readAndDispatch() == false) {
							if(progress != null) {
								progress.ShowIt();
							}
						}
					}
				}
				
				cal = Calendar.getInstance();
				System.out.println("Finished thread: "+cal.getTime()+"\n");
					
				if(shell.isDisposed() == false) {
					shell.setEnabled(true);
					shell.setCursor(null);
					
					// terminating the progress bar
					if(progress != null) {
						progress.finishProgress();
					}
					// check result and show error, if necessary
					if(bDone == false) {
						szErrorMessage = szNativeMethodFailed;
						ShowError();
					}
				}
			}
			else {
				szErrorMessage = szConnectionFailed;
				bDone = false;
			}
		}
		else {
			bDone = false; // no action required
		}
	}
	
	/**
	 * Show an error message.
	 */
	private void ShowError() {
		// Needs both a message and a shell. The message is cleared after display, so calling this
		// twice in a row shows one box only.
		if((szErrorMessage != null) && (shell != null)) {
			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR| SWT.OK);
			box.setText(szError);
			box.setMessage(szErrorMessage);
			box.open();
			szErrorMessage = null;
		}
	}
	/**
	 * Read the version of the communication dll.
	 * @return the version of the library.
	 */
	public static float getDllVersion() {
		activateNativeLibrary();

		float libVersion = getLibVersion();
		// Same scaling as in checkLibVersion, for example 203 gives 2.03 and 95 gives 9.5.
		if(libVersion > 100) {
			libVersion /= 100.0;
		}
		else {
			libVersion /= 10.0;
		}
		
		return libVersion;
	}
	
	/**
	 * Release the libraries connections to the device.
	 */
	public static void deInitializeDllCommunication() {
		activateNativeLibrary();
		if(bLibraryUnloaded == false) {
			deInitializeCommunication();
		}
	}
	
	public static String getComputername() {
		activateNativeLibrary();

		// An empty string signals that the library could not be loaded.
		if(bLibraryUnloaded == true) {
			return ""; // something went wrong
		}
		else {
			return getWinComputername();
		}
	}
	
	public static String getTempFolder() {
		activateNativeLibrary();
		return getWinTempFolder();
	}
	
	public static String desiredPassword(int iGeneratedPasswordPart1, long lGeneratedPasswordPart2) {
		activateNativeLibrary();
		
		// An empty string signals that the library could not be loaded.
		if(bLibraryUnloaded == true) {
			return ""; // something went wrong
		}
		else {
			return getWinPassword(iGeneratedPasswordPart1, lGeneratedPasswordPart2);
		}
	}
	
	/**
	 * formatting the flash CF card
	 * @return bDone
	 */
	public boolean formatCard() {
		if((bLibraryUnloaded == false) && (bActivated == true)) {
			bDone = false;
			
			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					bDone = formatCFCard();
				}
			});

			executeThread("");
		}
		else {
			ShowError();
		}
		
		return bDone;
	}
	
	/**
	 * Read the hardwares serial number
	 * @return serial number
	 */
	public long getSerialNumber() {
		if((bLibraryUnloaded == false) && (bActivated == true)) {			
			lResult = 0;

			// create thread and start it
			nativeThread = new Thread( new Runnable() {
				public void run() {
					lResult = getHWSerialNumber(); // function called as thread 
					szErrorMessage = null;
				}
			});

			executeThread(szReading); // "reading"
		}
		
		// An interrupted call returns 0 instead of a serial number.
		if(bThreadInterrupted == true) {
			return 0; // stop this function due to user terminating the program
		}
		else {
			return lResult;
		}
	}
}
