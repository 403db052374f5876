package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.code.CommSelection;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

/**
 * Method to handle the connect button being pressed
 * 
 *
 */
public class SelectConnectButton extends SelectionAdapter
{
    private CommSelection selection;
    private final Shell shell;

	public SelectConnectButton(CommSelection fromSelection, Shell shell)
	{
		super();
		
		selection = fromSelection;
        this.shell = shell;
	}

	public void widgetSelected(SelectionEvent e) 
	{
		// Saves the configuration and clears the tick/cross before probing the device.
		selection.saveConfiguration();
		
		// reset tick/cross
		selection.disableSmile();

        boolean bCommunication = false;
		
        // try to perform some PING on device
		Communicate comm = new Communicate(shell);

        if (comm.deviceCommInitialized(false))
		{
        	bCommunication = true;
        	
			// if valid ID then print smiley, if ID wrong then print angry...
			String szID = comm.readVXPID();
			if (szID == null)
			{
				bCommunication = false;				
			}
			else
			{
				// An ID counts as valid only if it has at least 8 characters and starts with "ID".
				// A null or shorter ID marks the connection as failed.
				if (szID.length() < 8 || !szID.startsWith("ID"))
				{
					bCommunication = false;
				}
			}
		}
        
        // The result is shown only while the shell is enabled.
        if (shell.isEnabled())
        {
            selection.showSmile(bCommunication);
        }
	}
}
