package com.pritenix.VXP;

import javax.swing.JOptionPane;

/**
 * 
 * the class to load the specified system library 
 *
 */
public class NativeLibrary {
	
	private static String szNativeLib = vxpMessages.getString("NativeLib");
	private static String szAccessDenied = vxpMessages.getString("accessDenied");
	private static String szNotSpecified = vxpMessages.getString("notSpecified");
	private static String szMissing = vxpMessages.getString("missing");
	
	/**
	 * the method to load of the specified native library  
	 * @param szLibrary the name of the library
	 * @return true if the library was succesfully loaded, or false if an error occurred
	 */
	static boolean loadNativeLib(String szLibrary) {
		try {
			// loadLibrary throws SecurityException when loading is not permitted,
			// UnsatisfiedLinkError when the library cannot be found, and NullPointerException for
			// a null name.
			System.loadLibrary(szLibrary);
			return true;
		} catch (SecurityException e) {
			// For example, the message reads "<NativeLib> <name> <accessDenied>" with the
			// localized texts.
			String szErrorMessage = szNativeLib + " " + szLibrary + " " + szAccessDenied;
			showError(szErrorMessage);
			return false;
		} catch (UnsatisfiedLinkError e) {
			String szErrorMessage = szNativeLib + " " + szLibrary + " " + szMissing;
			showError(szErrorMessage);
			return false;
		} catch (NullPointerException e) {
			// A null name has nothing to show, so the message omits it.
			String szErrorMessage = szNativeLib + " " + szNotSpecified;
			showError(szErrorMessage);
			return false;
		}
	}

	private static void showError(String message) {
		JOptionPane.showMessageDialog(null, message, szMissing, JOptionPane.INFORMATION_MESSAGE);
	}
}
