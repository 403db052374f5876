/*
 * Checks whether any enabled operating mode still lacks a valid registration, using the company
 * name and the passwords stored in VXPProperties. If one does, it opens the RegistrationDetails
 * dialog for the calling LogonDialog. Otherwise it reports through a message box that there is
 * nothing to register.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.OperatingMode;
import com.pritenix.VXP.Password;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.LogonDialog;
import com.pritenix.VXP.code.RegistrationDetails;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;

public class SelectRegisterDetails implements SelectionListener{
	
	private String szInfo = vxpMessages.getString("Info");
	private LogonDialog callingDialog;
	/**
	 * Shown only when no enabled mode failed the registration check, meaning there is nothing left
	 * to register.
	 */
	private String szNothingToRegister = vxpMessages.getString("SelectRegisterDetails.SelectAtLeastOne");
	
	public SelectRegisterDetails(LogonDialog theCallingDialog) {
		callingDialog = theCallingDialog;
	}

	
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	
	public void widgetSelected(SelectionEvent e) {
		// The dialog's selection is saved first. The check below then works from freshly built
		// OperatingMode and VXPProperties objects, not from the dialog's widgets.
		callingDialog.saveSelection();
		boolean bMissRegistry = false;
		OperatingMode operatingMode = new OperatingMode();
		// The password check is keyed to the company name, so the same stored password can pass
		// for one company and fail for another.
		Password passwordEncoder = new Password(callingDialog.getCompany());
		VXPProperties properties = new VXPProperties();

		// Doubling i from 1 tests the single-bit values 1, 2, 4 … 128, eight values in all; after
		// 128 the shift gives 256 and the loop ends.
		for(int i = 1; i < 256 ; i = (i << 1)) {
			if(operatingMode.isEnabled(i)) {
				if(!passwordEncoder.isRegistered(i,properties.getPassword(i))) {
					// One failing mode is enough, and the loop keeps going without breaking, so
					// the result does not depend on the order of the modes.
					bMissRegistry = true;
				}
			}
		}
		if(bMissRegistry) {
			// The RegistrationDetails dialog takes the display's currently active shell as its
			// parent, not the calling dialog's shell.
			RegistrationDetails registrationDetails = new RegistrationDetails(e.widget.getDisplay().getActiveShell(),callingDialog);
			registrationDetails.open();
		} else {
    		MessageBox messageBox = new MessageBox(callingDialog.getShell(),
                      SWT.OK | SWT.ICON_INFORMATION);
    		messageBox.setText(szInfo);
    		messageBox.setMessage(szNothingToRegister);
    		messageBox.open();
		}
	}
}
