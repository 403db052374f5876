/*
 * Exposes a native call that turns a special-folder code into a path string, plus a console
 * program that loads the native library and prints the path for each of the five codes. The
 * library has to be loaded with System.load before getSpecialFolderPath is called, otherwise the
 * JVM throws UnsatisfiedLinkError.
 */
package com.galverio.winfolders;

import java.io.File;

public class WinFoldersJava {
	
	public static final int CSIDL_PERSONAL = 0x0005; // My Documents folder
	public static final int CSIDL_LOCAL_APPDATA = 0x001c; // Local AppData
	public static final int CSIDL_MYPICTURES = 0x0027; // My Pictures
	public static final int CSIDL_COMMON_APPDATA = 0x0023; // Common AppData
	public static final int CSIDL_COMMON_DOCUMENTS = 0x002E; // Common Documents
	
	/**
	 * Implemented in the loaded native library; the argument is one of the CSIDL constants above.
	 */
	public static native String getSpecialFolderPath( final int nCSIDL );
	
	public static void main(String[] args) {
		// Lib is expected in the current working directory
		final File dirThisProject = new File( "" );
		// new File("").getAbsolutePath() yields the working directory, and the backslash joins it
		// to the file name as a Windows path.
		System.load( dirThisProject.getAbsolutePath() + "\\WinFoldersJava.dll" );

		final String szMyDocuments = WinFoldersJava.getSpecialFolderPath( CSIDL_PERSONAL );
		System.out.println("CSIDL_PERSONAL\t\t"  + szMyDocuments );
		
		final String szLocalAppData = WinFoldersJava.getSpecialFolderPath( CSIDL_LOCAL_APPDATA );
		System.out.println("CSIDL_LOCAL_APPDATA\t"  + szLocalAppData );

		final String szMyPictures = WinFoldersJava.getSpecialFolderPath( CSIDL_MYPICTURES );
		System.out.println("CSIDL_MYPICTURES\t"  + szMyPictures );	
		
		final String szCommonAppData = WinFoldersJava.getSpecialFolderPath( CSIDL_COMMON_APPDATA );
		System.out.println("CSIDL_COMMON_APPDATA\t"  + szCommonAppData );
		
		final String szCommonDocumentsData = WinFoldersJava.getSpecialFolderPath( CSIDL_COMMON_DOCUMENTS );
		System.out.println("CSIDL_COMMON_DOCUMENTS\t"  + szCommonDocumentsData );
	}

}
