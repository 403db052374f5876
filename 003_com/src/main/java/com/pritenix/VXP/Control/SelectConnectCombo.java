/*
 * Reacts to a change in the connection combo by having CommSelection apply the new choice, update
 * its controls and persist the configuration, in that order.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.CommSelection;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Combo box handling
 * 
 *
 */
public class SelectConnectCombo extends SelectionAdapter
{
    private CommSelection selection;

	public SelectConnectCombo(CommSelection fromSelection)
	{
		super();
		
		selection = fromSelection;
	}

	public void widgetSelected(SelectionEvent e) 
	{
		selection.setSelection();
		selection.refreshControls();
		selection.saveConfiguration();
	}
}
