package com.pritenix.VXP.code;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Handles pressed keys for system view
 *
 */
public class KeyListenerSystem implements Listener {
	/** expected user input to enables */
	private String szExpectOn = "system";  //$NON-NLS-1$
	/** expected user input to disables */
	private String szExpectOff = "sysoff";  //$NON-NLS-1$
	/** i.e DoJustView, to get called by function */
	private DoJustView firstView;
	/** read input for keyboard */
	private String szReadIn;
	
	
	/** constructor
	 * @param firstView i.e. DoJustView to get called by function
	 */
	public KeyListenerSystem(DoJustView firstView) {
		this.firstView=firstView;
		szReadIn="";  //$NON-NLS-1$
	}


	/** evaluate user input
	 * @param keyCode new key code
	 */
	public void keyPressed(int keyCode) {
		// Non-letter keys are ignored and do not reset the collected input.
		if(Character.isLetter(keyCode)){
			// szReadIn is a sliding window of the last six letters typed. Once it is full, the
			// oldest letter is dropped before the new one is added, so typing "xsystem" ends in
			// "system". Both codes must be as long as szExpectOn.
			if(szReadIn.length()>=szExpectOn.length())
				szReadIn=szReadIn.substring(1, szExpectOn.length());
			Character cPressed = new Character((char)keyCode);
			szReadIn+=cPressed;
			if(szExpectOn.equals(szReadIn) && firstView != null){
				firstView.changeExtended(true);
				return;
			}
			if(szExpectOff.equals(szReadIn) && firstView != null){
				firstView.changeExtended(false);		
				return;
			}
		}
	}


	/** method supporting the functionality of listener arises from key events 
	 * expected event.type: 1 (keyDown), other events are ignored
	 *  
	 * @param event Event to be interpreted
	 */
	public void handleEvent(Event event) {
		if (event.type == SWT.KeyDown) {
			keyPressed(event.keyCode);
		}
	}
}
