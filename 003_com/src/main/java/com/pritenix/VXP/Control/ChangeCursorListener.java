/*
 * Sets the parent shell's cursor to a hand while the mouse is over the control this listener is
 * attached to, and back to an arrow when it leaves.
 */
package com.pritenix.VXP.Control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ChangeCursorListener extends MouseTrackAdapter
{	
	private Shell parentShell;
	
	public ChangeCursorListener(Shell _parentShell)
	{
		parentShell = _parentShell;
	}

	/**
	 * Der Zeiger bekommt das Aussehen einer Hand mit ausgestrecktem Zeigefinger
	 */
	public void mouseEnter(MouseEvent me)
	{
		// The cursor is set on the whole shell, not on the control that fired the event, so it
		// stays until the matching exit event.
		Shell shell = parentShell;
		Display display = shell.getDisplay();
		Cursor handCursor = new Cursor(display, SWT.CURSOR_HAND);
		shell.setCursor(handCursor);
	}
	
	/**
	 * Der Zeiger bekommt das Aussehen eines Pfeils
	 */
	public void mouseExit(MouseEvent me)
	{
		Shell shell = parentShell;
		Display display = shell.getDisplay();
		Cursor arrowCursor = new Cursor(display, SWT.CURSOR_ARROW);
		shell.setCursor(arrowCursor);
	}
}
