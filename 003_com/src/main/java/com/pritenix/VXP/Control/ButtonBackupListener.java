/*
 * Starts a backup through PerformBackup when a button in a BackupDialog is selected, passing that
 * dialog along.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.BackupDialog;
import com.pritenix.VXP.code.PerformBackup;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

public class ButtonBackupListener implements SelectionListener
{
	private Shell shell;
	private BackupDialog backupDialog;
	
	public ButtonBackupListener(Shell _shell, BackupDialog _backupDialog)
	{
		shell = _shell;
		backupDialog = _backupDialog;
	}
	
	public void widgetSelected(SelectionEvent event)
	{
		PerformBackup performBackup = new PerformBackup(shell, backupDialog);
		// The destination folder is read from the properties on each click, so a changed setting
		// applies to the next backup; the result of doBackup is not used here.
		performBackup.doBackup(VXPProperties.getPCDestinationFolder());
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0)
	{
		
	}
}
