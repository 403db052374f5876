/*
 * Selection adapter that closes the TitleAreaDialog given at construction whenever its widget is
 * selected, for example a close button.
 */
package com.pritenix.VXP.Control;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Method to close the attached dialog
 * 
 *
 */
public class SelectClose extends SelectionAdapter
{
	private TitleAreaDialog dialog = null;

	public SelectClose(TitleAreaDialog dialog)
	{
		super();

		this.dialog = dialog;
	}
	
	public void widgetSelected(SelectionEvent arg0) 
	{
		dialog.close();
	}

}
