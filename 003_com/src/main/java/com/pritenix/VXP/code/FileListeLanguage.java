/*
 * Lists the language or help files already on the device, choosing the listing by the enum ordinal
 * it was built with instead of by directory.
 */
package com.pritenix.VXP.code;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

/**
 * management of files
 *
 */
public class FileListeLanguage extends FileListe {

	private int currentItemNumber;

	public FileListeLanguage(Shell shell, int currentItemNumber) {
		// No toolbar is passed, so the inherited directory, filter and recursion settings stay at
		// their defaults.
		super(shell, null, 0);
		this.currentItemNumber = currentItemNumber;
	}

	/**
	 * Reads the help file or language file list from the device
	 * 
	 * @return list of entries
	 */
	protected Vector<String> readDirectory(String newDir) {
		Vector<String> fileName = new Vector<String>();

		String [] files=null;
       	// newDir is ignored, and entries are taken whole without name and attribute pairing. Any
       	// number other than the help or language fetch ordinal yields an empty vector.
       	if(currentItemNumber==DoRecover.SystemFileID.RECOVER_HELP_UPL.ordinal()) {
       		files=comm.getHelpfilesDirectory();
       	}
       	if(currentItemNumber==DoRecover.SystemFileID.RECOVER_LANG_UPL.ordinal()) {
       		files=comm.getLanguageDirectory(false);
       	}
		if(files!=null) {
    		for(int i=0; i<files.length; i++) {
    			fileName.add(files[i]);
    		}
    		return fileName;
		}
		return fileName;
	}
}
