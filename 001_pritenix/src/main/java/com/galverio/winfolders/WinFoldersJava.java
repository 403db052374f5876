/*
 * Prints the paths of five Windows special folders, each found by its CSIDL number through a
 * native method. That native method works only once main has loaded the library from the working
 * directory, so any other caller must load it first.
 */
package com.galverio.winfolders;

import java.io.File;

public class WinFoldersJava
{
	public static final int CSIDL_PERSONAL        = 5; 	
	public static final int CSIDL_LOCAL_APPDATA   = 28;	
	public static final int CSIDL_MYPICTURES      = 39;
	public static final int CSIDL_COMMON_APPDATA  = 35;
	public static final int CSIDL_COMMON_DOCUMENTS= 46;

	/**
	 * This is implemented in native code, so calling it before the library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native String getSpecialFolderPath(int nFolderId);

	public static void main(String[] args)
	{
		// new File("") resolves to the current working directory, so the library must sit there,
		// and the backslash separator assumes Windows paths.
		System.load(new File("").getAbsolutePath()+"\\WinFoldersJava.dll");			
		System.out.println("CSIDL_PERSONAL\t\t" + getSpecialFolderPath(WinFoldersJava.CSIDL_PERSONAL)); 				
		System.out.println("CSIDL_LOCAL_APPDATA\t" + getSpecialFolderPath(WinFoldersJava.CSIDL_LOCAL_APPDATA)); 				
		System.out.println("CSIDL_MYPICTURES\t" + getSpecialFolderPath(WinFoldersJava.CSIDL_MYPICTURES)); 				
		System.out.println("CSIDL_COMMON_APPDATA\t" + getSpecialFolderPath(WinFoldersJava.CSIDL_COMMON_APPDATA)); 		
		System.out.println("CSIDL_COMMON_DOCUMENTS\t" + getSpecialFolderPath(WinFoldersJava.CSIDL_COMMON_DOCUMENTS)); 	
	}	
}
