package com.pritenix.VXP.Control;

import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Shell;

/**
 * On close, interrupts the native worker thread and keeps dispatching events until that thread has
 * ended.
 */
public class ShellListening implements ShellListener {

    private String szClosing = vxpMessages.getString("closing");
    private Shell shell;
    private Thread nativeThread;

    
    public ShellListening(Shell parentShell, Thread theNativeThread) {
	
    shell = parentShell;
    nativeThread = theNativeThread;
    
    }
  /**
   * Sent when the shell becomes the active window. 
   */
    public void shellActivated(ShellEvent shellEvent) {
        
    }

  /**
   * Sent when the shell is closed. 
   */
    public void shellClosed(ShellEvent shellEvent) {
        // interrupt() only requests a stop, so the loop below runs until the thread itself reacts
        // and finishes.
        nativeThread.interrupt();
        Cursor neuerCursor = new Cursor(shell.getDisplay(),
                SWT.CURSOR_NO);
        shell.setText(szClosing + "...");
        shell.setCursor(neuerCursor);
        // A disabled shell with a no-entry cursor blocks user input while events are still
        // dispatched.
        shell.setEnabled(false);
        // keep the UI responsive until the native thread has finished
        while(nativeThread.isAlive()) {
            // Busy loop: readAndDispatch returns at once when the event queue is empty.
            shell.getDisplay().readAndDispatch();
        }
    }

  /**
   * Sent when the shell stops being the active window. 
   */
    public void shellDeactivated(ShellEvent shellEvent) {
    }

  /**
   * Sent when a minimized shell is restored. 
   */
    public void shellDeiconified(ShellEvent shellEvent) {
    }

  /**
   * Sent when a shell is minimized. 
   */
    public void shellIconified(ShellEvent shellEvent) {
        
    }    
    
}
