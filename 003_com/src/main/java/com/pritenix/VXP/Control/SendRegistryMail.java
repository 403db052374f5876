/*
 * Builds a mailto URL asking for registration and hands it to the Windows URL protocol handler,
 * which opens the user's mail client. The body lists each mode whose checkbox in the LogonDialog
 * is ticked but whose typed password fails the check. After that come an ID made from the company
 * name, the company, the computer name, and the stored city and country. The button, mode ID and
 * password arrays are read by the same index, so they must line up one to one.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.OperatingMode;
import com.pritenix.VXP.Password;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.LogonDialog;
import com.pritenix.VXP.vxpMessages;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SendRegistryMail implements SelectionListener {

    private Button [] selectedButton;
    private Text[] password;
    /**
     * A String copied once in the constructor, so later edits to the company field in the dialog
     * do not reach this listener.
     */
    private String company;    
    private Vector<Integer> modeID;
    
    public SendRegistryMail(LogonDialog theCallingDialog) {
        selectedButton = theCallingDialog.getButtons();
        modeID = theCallingDialog.getModeID();
        company = theCallingDialog.getCompany();
        password = theCallingDialog.getPasswords();
    }
    
    
    
    public void widgetDefaultSelected(SelectionEvent ev) {}

    public void widgetSelected(SelectionEvent ev) {
        // Company names of zero, one or two characters are refused with an error box, and no mail
        // is built.
        if(company.length() <= 2) {
        	MessageBox messageFirst = new MessageBox(ev.widget.getDisplay().getActiveShell(),
                SWT.OK | SWT.ICON_ERROR);
	        messageFirst.setText(vxpMessages.getString("ERROR"));
	        messageFirst.setMessage(vxpMessages.getString("SendRegistryMail.CompanyTooShort"));
	        messageFirst.open();
	        return;
        }
        commandMailto(ev.widget.getDisplay().getActiveShell());
    }
    
    private void commandMailto(Shell theShell) {
        Password pw = new Password(company);
        String szMail = "mailTo:sales@vendor.example";
        // Query parameters are added by hand, so every value put into the URL must already be
        // percent-encoded.
        szMail += "?" + "body=";
        String szZeile = "";
        // %0A is an encoded line feed and ends each line of the mail body.
        szMail += FixMembers.theDefaultTitle + "%0A";
		for(int i=0;i<selectedButton.length;i++) {
			if(selectedButton[i].getSelection()) {
				// Only ticked modes whose entered password fails isRegistered get a line; ticked
				// modes that are already registered are left out.
				if(!pw.isRegistered(modeID.get(i).intValue(),password[i].getText())) {
					szZeile = convertToUri(OperatingMode.getShortName(modeID.get(i).intValue()));
					szZeile += convertToUri(" " + OperatingMode.getVIBnumber(modeID.get(i).intValue()));
					szMail += szZeile+"%0A";
				}
			}
		}
        String szComputerName = Communicate.getComputername();
		// A "PTCM " prefix is cut off, so "PTCM LAB1" becomes "LAB1". The rest is added to the URL
		// without passing through convertToUri.
		if(szComputerName.startsWith("PTCM ")) {
			szComputerName = szComputerName.substring(5);
		}

		VXPProperties properties = new VXPProperties();
		// Two encoded spaces indent the ID line. %28 and %29 put brackets around the computer
		// name, and %2C%20%20 separates city and country with a comma and two spaces.
		szZeile = "%20%20";
		szZeile += "%20ID = "+ pw.generateID(company);
		szZeile += "%0A";
		szZeile += convertToUri(company);
		szZeile += "%20%28"+ szComputerName + "%29%0a";
		szZeile += convertToUri(properties.getAddress(VXPProperties.AddressID.CITY));
		szZeile += "%2C%20%20"+convertToUri(properties.getAddress(VXPProperties.AddressID.COUNTRY));
		szZeile += "%0A%0A";
		szMail += szZeile;
		szMail += "Request%20VIBXPERT%20utility%20registration%0a%0a";
		szMail += "&subject=Register%20VIBXPERT%20Utility";
		try
		{
			// rundll32 with url.dll,FileProtocolHandler passes the URL to Windows, which opens
			// whatever program handles mailto links. An IOException here means the process could
			// not be started.
			new ProcessBuilder("rundll32" , "url.dll,FileProtocolHandler" , szMail ).start();
		}
		catch ( IOException e )
		{
		    MessageBox messageBox = new MessageBox(theShell, SWT.OK | SWT.ICON_ERROR);
		    String szMess = String.format(
		    		"%s",
		    		vxpMessages.getString(
		    						"SendRegistryMail.CouldntFindEMailClient"));
		    messageBox.setMessage(szMess);
		    messageBox.open();
		}
    }
    
    /**
     * Keeps letters as they are and percent-encodes every other character as hex, so a space (32)
     * becomes %20, "." becomes %2e and "5" becomes %35. Digits count as non-letters, so they are
     * encoded too.
     */
    private String convertToUri(String szCompany) {
    	String szURI = "";
    	for(int i = 0; i < szCompany.length(); i++) {
    		char c = szCompany.charAt(i);
    		if(Character.isLetter(c)) {
    			szURI += c;
    		} else {
    			szURI += "%" + Integer.toHexString((int)c);
    		}
    	}
    	return szURI;
    }
}
