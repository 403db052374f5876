/*
 * Lets the user choose the PC folder where transferred files are stored. The chooser starts at the
 * currently saved destination folder. On confirmation the folder is written to VXPProperties and
 * saved at once, and the calling dialog, if it is one of three known dialog types, is told to
 * refresh its destination display.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.BackupDialog;
import com.pritenix.VXP.code.FileTransferDialog;
import com.pritenix.VXP.code.RestoreDialog;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Method to create a directory for saving retrieved files
 * 
 * 
 */
public class SelectDirectory extends SelectionAdapter 
{
	private String szResultDirPC = vxpMessages.getString("wheronPC");
	private String szSelectDirectory = 
			vxpMessages.getString("SelectDirectory");
	
	Shell shell = null;
	
	Dialog dialog = null;
	
	public SelectDirectory(Shell theShell, Dialog dialogToHide)
	{
		super();
		
		shell = theShell;
		
		dialog = dialogToHide;
	}
	
	public void widgetSelected(SelectionEvent ev) 
	{
		// The owning dialog is disabled while the directory chooser is open. It is enabled and
		// activated again after the chooser closes, whether or not a folder was chosen.
		if (dialog != null)
		{
			// deactivate main dialog to avoid second dialog 
			// appearing behind first...
			dialog.getShell().setEnabled(false);
		}
		DirectoryDialog dirDialog = new DirectoryDialog(shell, SWT.NONE);
		
		String szDir = VXPProperties.getPCDestinationFolder();
		
		dirDialog.setFilterPath(szDir);
		dirDialog.setText(szSelectDirectory);
		dirDialog.setMessage(szResultDirPC);
		
		String result = dirDialog.open();
		// but correct dialog selected..
		if (dialog != null)
		{
			dialog.getShell().setActive();
			dialog.getShell().setEnabled(true);
		}
		
		// Null means the chooser was cancelled, so the stored folder stays unchanged.
		if (result != null)
		{
			VXPProperties properties = new VXPProperties();
			properties.setPCDestinationFolder(dirDialog.getFilterPath());
			
			// save properties (if your program crashes anyway)...
			properties.save();
		
			if (dialog != null)
			{
				// The three type checks are independent. FileTransferDialog rereads the folder
				// itself, while the other two receive the chosen path.
				if (dialog instanceof FileTransferDialog)
				{			
					FileTransferDialog fDialog = (FileTransferDialog)dialog;
					fDialog.refreshDestination();
				}
				if (dialog instanceof BackupDialog)
				{			
					BackupDialog bDialog = (BackupDialog)dialog;
					bDialog.refreshDestination(result);
				}
				if (dialog instanceof RestoreDialog)
				{			
					RestoreDialog rDialog = (RestoreDialog)dialog;
					rDialog.refreshDestination(result);
				}
				
			}
		}
	}

}
