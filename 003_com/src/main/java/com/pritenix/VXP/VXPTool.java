/*
 * Starts the SWT desktop program. run() sets the SB2 title, company and device name when
 * Application.nApplication is nSB2, which SB2Tool sets before calling it. It then loads the
 * language and images, shows a one-second splash, and opens a fixed 640x480 dialog whose contents
 * DoJustView builds. When the shell is disposed the event loop ends, the Communicate connection,
 * socket, language, images, font and display are released, and the JVM exits.
 */
package com.pritenix.VXP;

import com.pritenix.VXP.Control.PaintBackGround;
import com.pritenix.VXP.code.DoJustView;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/*
 * VXPTool is the mainclass for the VXP application
 * VXP application works with the DLL Communicate for all
 * implementations with the core level of the measurement device
 *
 * VXP are same applications with different programm logic
 */

public class VXPTool {

    public static void main(String[] args) {
    	VXPTool xtool = new VXPTool();
        xtool.run();
    }

	private Shell sShell = null; 
	private Font standardFont = null;
	private static final int sizeX = 640; 
	private static final int sizeY = 480;

	private void createSShell() {
		sShell = new Shell(SWT.DIALOG_TRIM);
		// Taken from the shell's default font before standardFont replaces it.
		FixMembers.iHeightInfoBar = (int) (sShell.getFont().getFontData()[0].height + 4);
		sShell.setFont(standardFont);
		String theTitle = FixMembers.theDefaultTitle; 
		sShell.setText(theTitle);
		// Find the primary monitor resolution
		Rectangle monitorRect = sShell.getMonitor().getClientArea();
		// Centers the shell, e.g. a 1920x1040 client area gives the position 640, 280.
		sShell.setLocation((monitorRect.width - sizeX) / 2, (monitorRect.height - sizeY) / 2);
		
		sShell.setSize(new Point(sizeX, sizeY));
		FixMembers.images = new Images();					 
		// The view is built only if the images load; otherwise the shell opens empty.
		if (FixMembers.images.initResources()) {
			sShell.setImage(FixMembers.images.getIcon());
			DoJustView doJustView = new DoJustView(sShell);
			doJustView.createView();
		}
	}

    protected void run() {
		if (Application.nApplication == FixMembers.nSB2) {
			FixMembers.theDefaultTitle = "SmartBalancer2 utility";
			FixMembers.szCompany = "SCHENCK";
			FixMembers.szDeviceName = "SmartBalancer2";
		}

		Language language = new Language();
		language.init();
		vxpMessages.setLanguage(language.getLanguageShortTerm());

		Display display = Display.getDefault();
		// initialize graphics in the listed order
		FixMembers.images = new Images();
		FixMembers.images.initResources();

    	standardFont = new Font(display, "Arial", 8, SWT.NORMAL);
        
		showIntro();

		createSShell();
		sShell.open();

		while (!sShell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		Communicate.deInitializeDllCommunication();
		Communicate.deActivateSocket();
		language.FreeResources();
		FixMembers.images.freeResources();
		standardFont.dispose();
		display.dispose();
		// Ends the JVM even if other threads are still running.
		System.exit(0);
    }
  
    private void showIntro() {
		int timeToWait = 1000;
		Shell introShell = new Shell(SWT.NONE);
		// Find the primary monitor resolution
		Rectangle monitorRect = introShell.getMonitor().getClientArea();
		Image introImage = FixMembers.images.getImage(Images.ImageID.ciIntro);
		int wid = introImage.getBounds().width;
		int height = introImage.getBounds().height;
		
		introShell.setLocation((monitorRect.width - wid) / 2, (monitorRect.height - height) / 2);
		introShell.setSize(wid, height);
		introShell.setFont(standardFont);
		introShell.addPaintListener(new PaintBackGround(introShell, introImage));
		introShell.open();
		try {
			// Blocks the calling thread for the whole second while the splash is open.
			Thread.sleep(timeToWait);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		introShell.dispose();
    }	
	
}
