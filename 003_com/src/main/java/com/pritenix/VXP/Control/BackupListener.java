/*
 * Opens the backup dialog on selection, but only once a new Communicate on the shell reports the
 * device connection initialized.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.code.BackupDialog;
import com.pritenix.VXP.code.DoRecover;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

public class BackupListener implements SelectionListener
{
	Shell shell = null;
	DoRecover parent = null;
	
	public BackupListener(Shell _shell, DoRecover _parent)
	{
		this.shell = _shell;
		this.parent = _parent;
	}
	
	public void widgetSelected(SelectionEvent event)
	{
		Communicate comm = new Communicate(shell);
		if (comm.deviceCommInitialized(true) == true)
		{
			BackupDialog backupDialog = new BackupDialog(this.shell, comm);
			backupDialog.open();
		}
		// Runs whether or not the dialog opened, so the parent's icons are cleared even when the
		// device could not be reached; a null parent skips this.
		if (parent != null)
			parent.deselectIcons();
	}
	
	public void widgetDefaultSelected(SelectionEvent event)
	{
		
	}
}
