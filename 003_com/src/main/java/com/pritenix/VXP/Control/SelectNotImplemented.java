/*
 * Shows a modal information box saying the feature is not yet implemented, then clears the
 * selection that triggered it. The constructor used decides what is cleared. With the ToolbarFrame
 * form, that frame's icons are deselected. With the Button form, that button is unselected, and
 * the other reference stays null.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.ToolbarFrame;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class SelectNotImplemented extends SelectionAdapter {
    
    private String szInfo = vxpMessages.getString("Info");
    /**
     * Unlike the title above it, this message is a fixed literal and is not looked up through
     * vxpMessages.
     */
    private String szNotYetImplemented = "not yet implemented";
    private final Shell shell;
    private ToolbarFrame other = null;
    private Button button = null;
    
    public SelectNotImplemented(Shell theShell, ToolbarFrame theOther) {
        shell = theShell;
        other = theOther;
    }
    
    public SelectNotImplemented(Shell theShell, Button theButton) {
        shell = theShell;
        button = theButton;
    }
    
    public void widgetSelected(SelectionEvent event) {
        
        MessageBox messageBox = new MessageBox(shell,
                SWT.OK | SWT.ICON_INFORMATION);
        messageBox.setText(szInfo);
        messageBox.setMessage(szNotYetImplemented);
        // MessageBox.open blocks until the user dismisses the box, so the selection is reset only
        // after that.
        messageBox.open();
        if(other != null) {
            other.deselectIcons();
        }
        if(button != null) {
            button.setSelection(false);
        }
    }
}
