/*
 * Tells the user, through a modal information box, that the selected feature is not registered,
 * then clears the selection that triggered it. The two constructors work as in the not-implemented
 * listener: one sets a ToolbarFrame whose icons get deselected, the other sets a Button that gets
 * unselected. The reference that is not passed stays null and is skipped.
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

public class SelectNotRegistered extends SelectionAdapter {
    
    private String szInfo = vxpMessages.getString("Info");
    /**
     * The field name says "not yet implemented", but the text comes from the not-registered
     * message key.
     */
    private String szNotYetImplemented = vxpMessages.getString("SelectNotRegistered.NotRegistered");
    private final Shell shell;
    private ToolbarFrame other = null;
    private Button button = null;
    
    public SelectNotRegistered(Shell theShell, ToolbarFrame theOther) {
        shell = theShell;
        other = theOther;
    }
    
    public SelectNotRegistered(Shell theShell, Button theButton) {
        shell = theShell;
        button = theButton;
    }
    
    public void widgetSelected(SelectionEvent event) {
        
        MessageBox messageBox = new MessageBox(shell,
                SWT.OK | SWT.ICON_INFORMATION);
        messageBox.setText(szInfo);
        messageBox.setMessage(szNotYetImplemented);
        // The box is modal, so icons or the button are reset only once the user has closed it.
        messageBox.open();
        if(other != null) {
            other.deselectIcons();
        }
        if(button != null) {
            button.setSelection(false);
        }
    }
}
