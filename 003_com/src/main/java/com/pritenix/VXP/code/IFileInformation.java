/*
 * Supplies per-id file settings: recursion flag, extensions, root name, device home directory.
 */
package com.pritenix.VXP.code;

public interface IFileInformation {

	boolean isRekursiv(int id);
	
	String[] getExtensions(int id);
	
	String getRootName(int id);

	String getDeviceHomeDirectory(int id);
	
}
