/*
 * Offers help by opening a local HTML file. helpRequested is empty, so help appears only when
 * openHelpFile is called directly.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Method to open a web page as HELP when selected
 * 
 *
 */
public class SelectHelp implements HelpListener
{
	private String szInfo = vxpMessages.getString("Info");
	private String szHelpNotAvailable = "No HELP available.";
	
	Shell shell = null;
	
	public SelectHelp(Shell shell)
	{
		super();
		
		this.shell = shell; 
	}

	public void helpRequested(HelpEvent e) 
	{
	}
	
	public void openHelpFile()
	{
		// Relative path, resolved against the program's working directory.
		String fileName = "help/VIBXPERTServiceTool.htm";
			
		File f = new File(fileName);
		if (f.exists())
		{
			// let the system open the HTML help file
			String[] commando = { "cmd", "/c", f.getAbsolutePath() };
			try 
			{
				Runtime.getRuntime().exec(commando);
			} 
			catch (IOException e1) 
			{
				e1.printStackTrace();
			}
		}
		else
		{
			MessageBox box = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
			box.setText(szInfo);
			box.setMessage(szHelpNotAvailable);
			box.open();
		}
	}

}
