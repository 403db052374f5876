/*
 * Lets the user pick a backup zip file. The chosen folder is stored as the PC destination folder
 * in VXPProperties, so the next dialog opens there. If the parent dialog is a RestoreDialog, the
 * full file path is also handed to it.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.RestoreDialog;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SelectZipFile extends SelectionAdapter {
	
	private String szSelectBackupFile = vxpMessages.getString("SelectBackupFile");
	Shell shell = null;
	/**
	 * Only a RestoreDialog gets notified. Any other Dialog, or null, just gets the folder saved.
	 */
	Dialog parentDialog = null;
	
	public SelectZipFile(Shell theShell, Dialog dialog) {
		super();
		shell = theShell;
		parentDialog = dialog;
	}
	
	
	public void widgetSelected(SelectionEvent ev) {
		FileDialog fd = new FileDialog(shell, SWT.OPEN);
		// The dialog opens in the folder that was saved on the last successful pick.
		String szDir = VXPProperties.getPCDestinationFolder();

		String[] szFilterExtensions = new String[] {"*.zip"};
		fd.setFilterExtensions(szFilterExtensions);
		fd.setFilterPath(szDir);
		fd.setText(szSelectBackupFile);

		// open() returns null when the user cancels, and then nothing is saved or refreshed.
		String szFile = fd.open();
		if(szFile != null) {

			// After a pick, getFilterPath gives the folder that holds the chosen file. That
			// folder, not the file, becomes the stored destination.
			String szPath = fd.getFilterPath(); 
			VXPProperties properties = new VXPProperties();
			properties.setPCDestinationFolder(szPath);
			// A new VXPProperties is created, changed and saved right away, so the folder is kept
			// even if the restore is never run.
			properties.save();
			if(parentDialog != null && parentDialog instanceof RestoreDialog) {
				RestoreDialog rDialog = (RestoreDialog)parentDialog;
				rDialog.refreshDestination(szFile);
			}
		}
	}
}
