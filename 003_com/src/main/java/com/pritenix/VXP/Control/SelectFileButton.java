package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.FileListe;
import com.pritenix.VXP.code.FileTransferDialog;
import com.pritenix.VXP.code.ToolbarFrame;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Simple class to call the dialog to get the files from the VXP scanner
 * 
 * 
 */
public class SelectFileButton extends SelectionAdapter 
{
	public SelectFileButton(ToolbarFrame other, Shell theShell, 
							int theItemSelection)
	{
		shell = theShell;
		currentToolbar = other;
		currentItemNumber = theItemSelection;
	}
	
	/**
	 * Builds the file list for the selected toolbar item and opens the transfer dialog for it. The
	 * root name is fetched again on each click.
	 */
	public void widgetSelected(SelectionEvent ev) 
	{
		FileListe liste = new FileListe(shell, currentToolbar, currentItemNumber);
		szRootName = currentToolbar.getRootName(currentItemNumber);
		FileTransferDialog dialog = new FileTransferDialog(shell, liste, szRootName, currentItemNumber);
		dialog.open();
		
		// only deselect if the shell has not been disposed
		if (!shell.isDisposed())
		{
			// Closing the application while the dialog is open disposes the shell, hence the check
			// above.
			currentToolbar.deselectIcons();
		}
	}

	private String szRootName = "";
	private Shell shell;
	private ToolbarFrame currentToolbar;
	private int currentItemNumber;
}
