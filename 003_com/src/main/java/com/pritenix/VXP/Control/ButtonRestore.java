/*
 * Restores from the zip file chosen in a RestoreDialog when its button is selected, giving
 * PerformRestore both the shell and the dialog.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.PerformRestore;
import com.pritenix.VXP.code.RestoreDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Shell;

public class ButtonRestore implements SelectionListener
{
	private Shell shell;
	private RestoreDialog dialog;
	
	public ButtonRestore(Shell _shell, RestoreDialog _dialog)
	{
		shell = _shell;
		dialog = _dialog;
	}
	
	public void widgetSelected(SelectionEvent event)
	{
		// The name is read at click time; the boolean that doRestore returns is ignored here.
		String szZipFileName = dialog.getZipFileName();
		PerformRestore performRestore = new PerformRestore(shell, dialog);
		performRestore.doRestore(szZipFileName);
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0)
	{
		
	}
}
