/*
 * Lists files on the connected device for one toolbar button. The constructor copies that button's
 * device directory, extension filter and recursion flag from the toolbar. On its first call,
 * getListe opens the device connection and lists the root; on later calls it lists the given
 * subdirectory. Entries come back as a flat vector of name and attribute pairs, preceded by
 * subdirectory names when recursion is on.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;

import java.util.Vector;

import org.eclipse.swt.widgets.Shell;

/**
 * management of files
 *
 */
public class FileListe {

	protected Shell shell;
	protected ToolbarFrame toolbar;
	protected int iconNumber;
	protected String[] extensions=null;
	protected String szDeviceDir=null;
	protected boolean bRekursiv=false;
	protected Communicate comm = null;

	public FileListe(Shell shell, ToolbarFrame currentToolbar, int currentItemNumber) {
		this.shell = shell;
		toolbar=currentToolbar;
		iconNumber=currentItemNumber;
		szDeviceDir="";
		extensions=null;
		bRekursiv=false;

		/* read device directory, extensions and recursion flag from the toolbar */
		if(currentToolbar!=null) {
			// Without a toolbar the defaults stay in place: an empty directory, no extension
			// filter and no recursion.
			szDeviceDir=currentToolbar.getDeviceHomeDirectory(currentItemNumber);
			extensions=currentToolbar.getExtensions(currentItemNumber);
			bRekursiv=currentToolbar.isRekursiv(currentItemNumber);
		}
	}

	/**
	 * @param dirName
	 * @return Files in dirName
	 */
	public Vector<String>getListe(String dirName) {
		Vector<String>files;
		// The first call ignores dirName and lists the root directory while connecting.
		if (comm == null) {
			files=getFileInfoFromDevice();
		}
		else {
			files=readDirectory(dirName);
		}
		return files;
	}
	
	public String getRootDir() {
		return szDeviceDir;
		}

	/**
	 * lowest level to get the listing Information from device Communication
	 * @return array of infos: fileName, fileAttributes
	 */
	private Vector<String> getFileInfoFromDevice() {
		if (comm == null) comm = new Communicate(shell);
	    if (comm.deviceCommInitialized(true)) {
	    	return readDirectory("");
	    }
	    else {
	    	// Dropping the failed connection makes the next getListe try to connect again; this
	    	// call returns null.
	    	comm = null;
	    	return null;
	    }
	}

	protected Vector<String> readDirectory(String newDir) {
    	String searchDir=szDeviceDir;
    	// The subdirectory is appended directly, so newDir must bring its own separator.
    	if(newDir.length()>0) {
    		searchDir+=newDir;
    	}
		Vector<String> fileName = new Vector<String>();

    	if(bRekursiv) {
    		String [] dirs=comm.getDirectories(searchDir);
    		if(dirs!=null) {
        		for(int i=0; i<dirs.length; i++) {
    				fileName.add(dirs[i]);
        		}
    		}
    	}
		String [] files=comm.getFilesInDirectory(searchDir, extensions);
		if(files!=null) {
    		// The device returns names and attributes alternately, so the loop steps by two and
    		// keeps or drops each pair together. For example, {a.qm, x, b.txt, y} with only a.qm
    		// fitting yields {a.qm, x}.
    		for(int i=0; i<files.length; i+=2) {
    			if(toolbar.fileNameFits(iconNumber, files[i]))
    			{
    				fileName.add(files[i]);
    				fileName.add(files[i+1]);
    			}
    		}
		}
		return fileName;
	}
}
