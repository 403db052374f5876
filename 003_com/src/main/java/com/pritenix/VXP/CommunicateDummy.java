/*
 * Stands in for Communicate with canned answers so calling code can run without a device. Every
 * boolean operation returns the flag given to the constructor, list queries return empty arrays,
 * and file operations touch no files. CurrentUnitsTest passes true, so readFile reports success
 * and CurrentUnits then parses whatever file is already in the destination folder.
 */
package com.pritenix.VXP;

import org.eclipse.swt.widgets.Shell;

public class CommunicateDummy extends Communicate {

	 public static String szLibName = "VxCommunicate";
	 private String szResult = null;
	 private boolean bDone = false;
	 private double dVersion = 0;
	 private int[] aCalibDate;
	 
	/**
	 * bDefaultReturn becomes the result of every boolean method, so a test chooses the success or
	 * failure path when it builds the dummy.
	 */
	public CommunicateDummy(Shell myShell, boolean bDefaultReturn) {
		super( myShell );
		bDone = bDefaultReturn;
	}		// Constructor

	@Override
	public String readVXPID() {
		szResult = "ID 00000000";
		return szResult;
	}		// readVXPID
	
	@Override
	public String readVXPIDNumber() {
		return "00000000";
	}	// readVXPIDNumber

	public boolean readFiles(String fileExtension, String deviceDir,
			String pcDir) {
		
		return bDone;
	}
	
	@Override
	public boolean readFile(String fileName, String deviceDir,
			String pcDir) {
		return bDone;
	}		// readFile
	
	@Override
	public boolean writeFile(String srcDir, String destDir,
			 String fileName, boolean bHelpfile) {
		
		return bDone;
	}
	
	@Override
	public boolean deletingFile(String path, String fileName) {
		return bDone;
	}
	
	@Override
	public boolean extractTarFiles(String destDir, String tarFileName) {
		return bDone;
	}
	
	@Override
	public boolean startResetDevice() {
		return bDone;
	}

	@Override
	public String[] getDirectories(String DeviceResultFolder) {
		// An empty array, not null, so a for-each loop over the result runs zero times.
		String[] files = {};
		return files;
	}
	
	@Override
	public String[] readFilesInDirectory(String DeviceResultFolder) {
		String[] files = {};
		return files;
	}
	@Override
	public String[] getLanguageDirectory(boolean bAll) {
		String[] files = {};
		return files;
	}
	@Override
	public boolean getLanguage(String pcDestination, int lfdNr) {
		return bDone;
	}

	@Override
	public String[] getFilesInDirectory(String DeviceResultFolder,
			final String[] Extension) {
		String[] files = {};
		return files;
	}

	@Override
	public boolean deviceCommInitialized(boolean bShowError) {
		return bDone;
	}

	@Override
	public boolean isSpaceEnough(String filename) {
		return bDone;
	}

	public String backup(String szDeviceFrom, String toPath) {
		return "";
	}

	public boolean deleteUserData(String szPath) {
		return bDone;
	}

	public boolean sendFiles(String fromDir, String deviceDir) {
		return bDone;
	}

	@Override
	public long getFreeDiskSpace() {
		// The largest long value, so no requested size compares as larger than this free space.
		return Long.MAX_VALUE;
	}
	@Override
	public String[] getHelpfilesDirectory() {
		String[] files = {};
		return files;
	}
	@Override
	public boolean getHelpfile(String pcDestination, int lfdNr) {
		return bDone;
	}
	@Override
	public void getLogFiles(String filterPath) {
	}
	@Override
	public double getDeviceVersion() {
		// The version is reset to 0.0 on every call, so the field never holds anything else.
		dVersion = 0.0;
		return dVersion;
	}
	@Override
	public int[] getCalibrationDate() {
		// Each call builds a new array of four fixed values, so a caller may change it freely; the
		// leading zero makes 07 an octal literal, which still equals 7.
		int[] dummyCalibDate = new int[4];
		dummyCalibDate[0] = 16;
		dummyCalibDate[1] = 07;
		dummyCalibDate[2] = 19;
		dummyCalibDate[3] = 88;
		return dummyCalibDate;
	}
	@Override
	public void setCalibrationDate(int year, int month, int day) {
	}
	@Override
	public boolean createDirectory(String destDir) {
		return bDone;
	}
	@Override
	public boolean restoreFile(String srcDir, String destDir, String fileName) {
		return bDone;
	}

	public static void deActivateSocket() {
	}
	
	public static float getDllVersion() {
		return (float)1.1;
	}

	public static void deInitializeDllCommunication() {
	}
	
	public static String getComputername() {
		return "PC-WORKSTATION";
	}		// getComputername

	public static String getTempFolder() {
		return "";
	}
}		// CommunicateDummy
