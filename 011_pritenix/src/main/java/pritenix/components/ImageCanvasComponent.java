/*
 * Turns an image canvas into an action source: performAction sends an ActionEvent carrying the
 * action command through processEvent to the listeners joined by addActionListener. The command
 * defaults to the image name or URL text and can be replaced with setActionCommand.
 */
package pritenix.components;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

public class ImageCanvasComponent extends ActionImageCanvas 
{
	public ImageCanvasComponent(String szImageName) throws NullPointerException, Exception 
	{
		super(szImageName);

		szActionCommand = szImageName;
	}

	public ImageCanvasComponent(URL ImageURLName) throws NullPointerException, Exception 
	{
		super(ImageURLName);

		szActionCommand = ImageURLName.toString();
	}

	public void performAction()
	{
		processEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, szActionCommand));
	}

	public void addActionListener(ActionListener ActListener)
	{
		this.ActListener = AWTEventMulticaster.add(this.ActListener, ActListener);
	}

	public void removeActionListener(ActionListener ActListener)
	{
		this.ActListener = AWTEventMulticaster.remove(this.ActListener, ActListener);
	}

	/**
	 * ActionEvents go straight to the multicaster chain and never reach the superclass; with no
	 * listener registered they are dropped. Every other event type takes the normal path.
	 */
	public synchronized void processEvent(AWTEvent Evt)
	{
		if(Evt instanceof ActionEvent)
		{
			if(ActListener != null)
				// Ausgabe des Events
				ActListener.actionPerformed((ActionEvent) Evt);

			return;
		}

		super.processEvent(Evt);
	}

	public void setActionCommand(String szCommand)
	{
		szActionCommand = szCommand;
	}

	public String getActionCommand()
	{
		return szActionCommand==null?"ImageCanvasComponent Error":szActionCommand;
	}

	ActionListener ActListener = null;
	String szActionCommand;
}
