/*
 * Opens a sub-shell with the info message view when the info ball label is pressed; mouse up and
 * double click do nothing.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Images;
import com.pritenix.VXP.code.DoJustView;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Composite;

public class BallLabelListener implements MouseListener
{
	private final Composite plane;
	private DoJustView view;
	
	
	public BallLabelListener(Composite _plane, DoJustView _view)
	{
		plane = _plane;
		view = _view;
	}

	public void mouseUp(MouseEvent me)
	{
	}
	
	public void mouseDown(MouseEvent me)
	{
		// The pressed widget's data must be an Images.ImageID or the cast throws; null data or any
		// other ID opens nothing.
		Images.ImageID id = (Images.ImageID)me.widget.getData();
		if (id == Images.ImageID.ciInfoBall)
		{
			StartSubShell newShell = new StartSubShell(DoJustView.VIEW_INFOMESS, plane, view);
			newShell.createASubShell(plane.getShell());
		}
	}
	
	public void mouseDoubleClick(MouseEvent me)
	{		
	}
}
