/*
 * Opens the restore dialog from a selection, but only after Communicate reports the device
 * connection as initialised. It then clears the selected icons of the optional DoRecover parent.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.code.RestoreDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

/**
 * Listener to create a restore action
 * 
 *
 */
public class RestoreListener implements SelectionListener 
{
	Shell shell = null;
	DoRecover parent = null;

	public RestoreListener(Shell shell, DoRecover parent)
	{
		super();
		
		this.shell = shell;
		
		this.parent = parent;
	}
	
	public void widgetSelected(SelectionEvent e) 
	{
        Communicate comm = new Communicate(shell);
        if (comm.deviceCommInitialized(true))
        {
            RestoreDialog restoreDialog = new RestoreDialog(shell);
			restoreDialog.open();
			
			// The parent may be null, and then no icons are deselected. When the connection check
			// fails, nothing happens at all.
			if (parent != null)
			{
				parent.deselectIcons();
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) 
	{
	}
}
