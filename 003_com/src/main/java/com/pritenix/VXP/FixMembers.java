package com.pritenix.VXP;

import com.galverio.winfolders.WinFoldersJava;

import java.io.File;

public class FixMembers {

	final static public int nVIBXPERT = 1;		// Constants for the Application
	final static public int nSB2 = 2;		// Constants for the Application
	
	static public String theDefaultTitle = "VIBXPERT utility";		// for VIBXPERT utility
	final static public String theDefaultTitle2 = "SmartBalancer2 utility";		// for SmartBalancer2 utility
	static public String szCompany = "PRITENIX";		// Company
	final static public String szCompany2 = "SCHENCK";		// Company
	public final static String szBeta = "   ! BETA-VERSION !";		// Beta?
	private final static String szCurrentVersion = "1.3.6";		// Release version number
	public final static boolean bIsBeta = false;
	private final static String szVersionBuild = " (76)";
	/**
	 * Resolves to "1.3.6 (76)".
	 */
	public final static String szVersion = szCurrentVersion + szVersionBuild;		// Version
	static public String szDeviceName = "VIBXPERT";
	final static public String szDeviceName2 = "SmartBalancer2";
	public static final String szDeviceDataFolder = "/data";
	public static final String szDeviceResultFolder = "/data/mmresults";
	private final static String szPropertiesFilename = "VIBXPERTTool.properties";
	private final static String szPropertiesFilename2 = "SmartBalancer2Tool.properties";
	private static String propertiesName = null;
	final static public int offset_12 = 12;		// Pixel distance information bar--> Title
	static public int iHeightInfoBar = offset_12;
	public static Images images;		// Class for images
	
	/**
	 * Returns the absolute path of a folder named after theDefaultTitle, creating it and any
	 * missing parents.
	 */
	public static String getTempPath() {		// Temporary folder
		// No separator is inserted here, so the title becomes a subfolder only if getTempFolder's
		// result ends with one.
		final String szTempDirPC = Communicate.getTempFolder() + theDefaultTitle;
		final File fileTemp = new File( szTempDirPC );

		if (!fileTemp.exists()) {		// Directory must be there
			fileTemp.mkdirs();
		}		// if
		return fileTemp.getAbsolutePath();
	}		// getTempPath

	/**
	 * Computed on the first call and cached, so later changes to Application.nApplication have no
	 * effect.
	 */
	public static String getPropertiesPath() {		// Path for properties file
		if (propertiesName == null) {		// First pass?
			// Falls back to java.io.tmpdir when the native folder-lookup library cannot be loaded.
			if (NativeLibrary.loadNativeLib( "WinFoldersJava" )) {		// Can load lib?
				propertiesName = WinFoldersJava.getSpecialFolderPath( WinFoldersJava.CSIDL_COMMON_APPDATA );
			} else {
				propertiesName = System.getProperty( "java.io.tmpdir" );
			}		// if
			if (Application.nApplication == nSB2) {
				// For example, with SmartBalancer2 this gives
				// <CommonAppData>\SCHENCK\SmartBalancer2 utility\SmartBalancer2Tool.properties.
				propertiesName += "\\" + szCompany2 + "\\" + theDefaultTitle2 + "\\" + szPropertiesFilename2;
			} else {
				propertiesName += "\\" + szCompany + "\\" + theDefaultTitle + "\\" + szPropertiesFilename;
			}		// if
		}		// if
		return propertiesName;
	}		// getPropertiesPath

}		// FixMembers
