package com.pritenix.VXP.code;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/** Handles pressed keys for changing to extended functions
 *
 */
public class KeyListenerExtend implements KeyListener {
	/** view to get called by function */
	private ToolbarFrame callingView;

	/** constructor
	 * @param callingView calling view to get information by the callback
	 */
	public KeyListenerExtend(ToolbarFrame callingView){
		this.callingView=callingView;
	}
	
	/** Called when a key is pressed down.
	 * @param ke key event (contains key code)
	 */
	public void keyPressed(KeyEvent ke){
		// Ctrl+Alt+E toggles the extended functions. The key code is lowercased so either case
		// matches, and a null view makes the shortcut do nothing.
		if(Character.toLowerCase(ke.keyCode)=='e'
			&& (ke.stateMask & SWT.CTRL) != 0
			&& (ke.stateMask & SWT.ALT) != 0
			&& callingView!=null){
			callingView.changeExtended();
		}
	}
	
	/** Called when a key is released.
	 * @param ke key event (contains key code)
	 */
	public void keyReleased(KeyEvent ke){
	}
}
