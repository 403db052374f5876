/*
 * Launches the external update program whose path the DeviceSupport gives, then deselects that
 * DeviceSupport's icons. If no file exists at that path, an error box explains that the tool must
 * be installed. The box shows the expected full path and adds a hint that depends on the
 * application type.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.code.DeviceSupport;
import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class StartUpdateTool implements SelectionListener {

    DeviceSupport support;
    Shell shell;
    
    public StartUpdateTool(Shell theShell, DeviceSupport theSupport) {
        support = theSupport;
        shell = theShell;
    }
    
    public void widgetSelected(SelectionEvent ev) {

        // The file name comes from the DeviceSupport at click time, and its existence is checked
        // before anything is launched.
        String szExeName = support.getExeName();
        
        File execute = new File(szExeName);
        if(execute.exists()) { 
	        // "cmd /c start" starts the program and returns without waiting for it to finish.
	        String commando = "cmd /c start " + szExeName;
	        try
	        {
	            Runtime.getRuntime().exec(commando);
	        } catch (IOException e)
	          {
	            e.printStackTrace();
	          }
	        // Icons are reset only when a launch was tried; the not-found branch leaves them
	        // selected.
	        if(support != null) {
	            support.deselectIcons();
	        }
        } else {
        	String szApplicationNotFound = vxpMessages.getString("StartUpdateTool.ApplicationNotFound");
        	String szInstallUpdateTool = vxpMessages.getString("StartUpdateTool.InstallUpdateTool");
        	String szInstallationPath = vxpMessages.getString("StartUpdateTool.InstallationPathDemand");
        	String szReferToHomepage = vxpMessages.getString("StartUpdateTool.ReferToHamepage");
        	String szReferToDistributor = vxpMessages.getString("StartUpdateTool.ReferToDistributor");
        	
            MessageBox messageBox = 
                new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);

            messageBox.setText(szApplicationNotFound);
        	String szMessage = "";
        	szMessage += szInstallUpdateTool;
        	szMessage += "\n";
        	szMessage += szInstallationPath + " ";
			try {
				// getCanonicalPath turns a relative exe name into a full path for the message. If
				// it throws, the message ends after the path prompt.
				szMessage += execute.getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// For the SB2 application the user is sent to the distributor; for every other
			// application, to the homepage.
			if(Application.nApplication == FixMembers.nSB2) {
				szMessage += "\n\n" + szReferToDistributor;
			} else {
				szMessage += "\n\n" + szReferToHomepage;
			}
            messageBox.setMessage(szMessage);
            messageBox.open();
        }
    }
    
    public void widgetDefaultSelected(SelectionEvent ev) {
        
    }

}
