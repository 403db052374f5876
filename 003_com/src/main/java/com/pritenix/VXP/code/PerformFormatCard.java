package com.pritenix.VXP.code;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Formats the device's card and tells the user to wait for the automatic reboot.
 */
public class PerformFormatCard {
	
	private Shell shell;
	
	private String szAttention = vxpMessages.getString("FormatCardListener.AttentionErasing");
	private String szWillBeRebooted = vxpMessages.getString("PerformFormatCard.WaitTillReboot");
	private String szAfterThat = vxpMessages.getString("PerformFormatCard.AfterThat");
	private String szPressRestore = vxpMessages.getString("PerformFormatCard.ChooseRestore");


	public PerformFormatCard(Shell shell) {
		this.shell = shell;
	}


	/**
	 * True only if formatCard succeeded; returns after the user closes the box.
	 */
	public boolean startFormatting() {

		Communicate comm = new Communicate(shell);

		if(comm.formatCard()) {

			MessageBox boxPressRestore = createBoxWaitReboot();
			boxPressRestore.open();
			return true;
		}
		return false;
	}



	/**
	 * Create a message Box to wait for automatic restart
	 * 
	 * @return message Box to wait for automatic restart
	 */
	private MessageBox createBoxWaitReboot() {
		
		Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT );
		shell.setCursor(waitCursor);
		
		try {
			// Blocks the UI thread for 5 s, so the shell does not repaint meanwhile.
			Thread.sleep(5000); // wait 5 sec
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		shell.setCursor(null);
		
		MessageBox box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK );
		
		box.setText(szAttention);
		String textReboot = szWillBeRebooted + "\n\n" + szAfterThat + "\n" + szPressRestore;
		box.setMessage(textReboot);
		return box;
	}


	/**
	 * Asks for communication available
	 * 
	 * @return true, if the communication is start up again
	 */
	public boolean communicationEnabled() {
		boolean bRebootDone = false;

		try {
			Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT );
			shell.setCursor(waitCursor);

			Communicate comm = new Communicate(shell);

			if(comm.deviceCommInitialized(false)) {	// initialize dll an give no error message
				bRebootDone = true;
			}
			else {
				Thread.sleep(3000); // wait for 3 sec
			}
			return bRebootDone;
		
		} catch (InterruptedException e) {
			// An interrupt is only printed and yields false.
			e.printStackTrace();
		}
		return bRebootDone;
	}

}
