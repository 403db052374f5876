/*
 * Opens one of the application's views, chosen by the button ID given at construction. For the
 * connection, device, file, system and info views it creates a modal child shell sized to the
 * top-level window and fills it. The registry view opens its LogonDialog directly on the top-level
 * shell instead. The device view first checks device communication, and no shell is created if
 * that check fails.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.code.CommSelection;
import com.pritenix.VXP.code.DeviceSupport;
import com.pritenix.VXP.code.DoFileSB2;
import com.pritenix.VXP.code.DoFileVXP;
import com.pritenix.VXP.code.DoJustView;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.code.InfoMessage;
import com.pritenix.VXP.code.LogonDialog;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class StartSubShell implements SelectionListener {
	private Composite myParentComposite;
	/**
	 * Must match one of the DoJustView VIEW_ constants. Any other value leaves the title empty,
	 * creates no shell, and the default branch of fillShell does nothing.
	 */
	private int buttonId;
	/**
	 * Used only by the registry view, which passes it to the LogonDialog it opens.
	 */
	private DoJustView callingView;
	
	
	public StartSubShell(
			int selectedButtonID, 
			Composite myParent,
			DoJustView theCallingView) {
		myParentComposite = myParent;
		buttonId = selectedButtonID;
		callingView = theCallingView;
	}

    public void createASubShell(Shell topLevelShell) {
    	String szTitle = "";
	    boolean extraShell = false;
    	switch(buttonId) {
    		case DoJustView.VIEW_COMMSETTING:
    		    szTitle = vxpMessages.getString("Connection");
    		    extraShell = true;
    			break;
    		case DoJustView.VIEW_DEVICE:
    		    szTitle = vxpMessages.getString("ChangeDeviceSetup");
    		    extraShell = true;
    			break;
    		case DoJustView.VIEW_FILE:
    		    szTitle = vxpMessages.getString("GetFiles");
    		    extraShell = true;
    			break;
    		case DoJustView.VIEW_SYSTEM:
    		    szTitle = vxpMessages.getString("System");
    		    extraShell = true;
    			break;
    		case DoJustView.VIEW_INFOMESS:
    		    szTitle = vxpMessages.getString("Info");
    		    extraShell = true;
    			break;
    		// No extraShell here, so the else branch below fills the top-level shell itself. This
    		// title is then never used.
    		case DoJustView.VIEW_REGISTRY:
        	    szTitle = vxpMessages.getString("LogonDialog.Register");
        		break;
    		default:
    			break;
    	}
    	if(extraShell) {
    		// Only VIEW_DEVICE can make this false; every other view passes straight through.
    		if(commInitialized(topLevelShell,buttonId)) {
		        Shell theNewShell = new Shell(topLevelShell, SWT.APPLICATION_MODAL
		                | SWT.CLOSE);
		        theNewShell.setText(szTitle);
		        theNewShell.setImage(topLevelShell.getImage());
	        	theNewShell.addHelpListener(new SelectHelp(theNewShell));
	        	FillLayout fillLayout = new FillLayout(); //Layout
	        	fillLayout.marginHeight = FixMembers.iHeightInfoBar; //Layout
	        	theNewShell.setLayout(fillLayout); //Layout
        		// Contents are created before the bounds are computed and before layout and open
        		// are called, so the layout has children to arrange.
        		fillShell(theNewShell,topLevelShell);
		        Rectangle rect = topLevelShell.getBounds();
		        // computeTrim gives the outer rectangle the new shell would need around the
		        // top-level bounds as its client area. The differences give the trim sizes: diffX
		        // is the left border, diffY is the top border plus title bar, diffH is the total
		        // vertical trim.
		        Rectangle trimRect =  theNewShell.computeTrim(rect.x,rect.y,rect.width,rect.height);
		        int diffX = rect.x-trimRect.x;
		        int diffY = rect.y-trimRect.y;
		        int diffH = trimRect.height-rect.height;

		        // Example: rect (100,100,800,600) with borders of 4 and a 30-pixel title bar gives
		        // a trim of (96,70,808,634). That yields diffX 4, diffY 30, diffH 34, and a new
		        // shell at (104,130,792,566), inset inside the top-level window.
		        Rectangle shellRect = new Rectangle(rect.x + diffX,rect.y + diffY,
		                rect.width - 2*diffX, rect.height -diffH);
		        theNewShell.setBounds(shellRect);
		        theNewShell.layout(true);
	        	theNewShell.open();
    		}
    	} else {
    		fillShell(topLevelShell,topLevelShell);
    	}
    }
    
	/**
	 * For the device view, shows a wait cursor and disables the top-level shell while device
	 * communication is set up. It then restores the cursor and re-enables the shell. The result of
	 * deviceCommInitialized is returned, and that decides whether the sub-shell opens.
	 */
	private boolean commInitialized(Shell topLevelShell, int iButtonId) {
		if(iButtonId == DoJustView.VIEW_DEVICE) {
			Cursor waitCursor = new Cursor(topLevelShell.getDisplay(),SWT.CURSOR_WAIT);
			topLevelShell.setCursor(waitCursor);
			topLevelShell.setEnabled(false);
			Communicate comm = new Communicate(topLevelShell);
			boolean bInitialized = comm.deviceCommInitialized(true);
			// Cursor and enabled state are restored before returning, whatever the result.
			topLevelShell.setCursor(null);
			topLevelShell.setEnabled(true);
			return bInitialized;
		}
		return true;
	}
	
	
    private void fillShell(Shell shell, Shell topLevelShell) {
    	
	      switch(buttonId) {
		      case DoJustView.VIEW_COMMSETTING:
		     	  // Replaces the FillLayout set by createASubShell with no layout, so
		     	  // CommSelection's controls are not placed by a layout manager.
		     	  shell.setLayout(null);
		          CommSelection commSelection = new CommSelection(shell);
		          commSelection.createControls();
		     	  break;
		      case DoJustView.VIEW_DEVICE:
		          DeviceSupport printer = new DeviceSupport(shell);
		          printer.createElements();
		     	  break;
		      case DoJustView.VIEW_FILE:
                  // The application type decides which file view is built: DoFileSB2 when
                  // nApplication equals nSB2, otherwise DoFileVXP.
                  if(Application.nApplication==FixMembers.nSB2) {
                	  DoFileSB2 fileActions = new DoFileSB2(shell);
                	  fileActions.createElements();
                  } else {
                	  DoFileVXP fileActions = new DoFileVXP(shell);
                	  fileActions.createElements();
                  }
                  break;
		      case DoJustView.VIEW_SYSTEM:
                  DoRecover systemFiles = new DoRecover(shell);
                  systemFiles.createElements();
                  break;
		      case DoJustView.VIEW_INFOMESS:
                  InfoMessage mess = new InfoMessage(shell);
                  mess.create();
                  break;
		      case DoJustView.VIEW_REGISTRY:
		    	  // Here shell is the top-level shell itself, since the registry view is the one
		    	  // case without an extra shell.
		    	  LogonDialog logon = new LogonDialog(shell, callingView);
		    	  logon.open();
		    	  break;
		      default:
		          break;
		    
	      }
    }


	public void widgetDefaultSelected(SelectionEvent arg0) {
	}


	public void widgetSelected(SelectionEvent arg0) {
		// The shell is looked up from the parent composite each time the widget is selected, not
		// stored when the listener is built.
		createASubShell(myParentComposite.getShell());
	}
}
