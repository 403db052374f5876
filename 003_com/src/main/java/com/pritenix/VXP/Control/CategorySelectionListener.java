/*
 * Refreshes the result group of a SelectionDialog whenever a category control is selected; with a
 * null dialog a selection does nothing.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.SelectionDialog;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class CategorySelectionListener implements SelectionListener
{
	private SelectionDialog dialog;
	
	public CategorySelectionListener(SelectionDialog _dialog)
	{
		dialog = _dialog;
	}

	public void widgetSelected(SelectionEvent event)
	{
		if (dialog != null)
			dialog.refreshResultGroup();
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0)
	{
		
	}
}
