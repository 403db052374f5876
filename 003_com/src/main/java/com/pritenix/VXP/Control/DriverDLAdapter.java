/*
 * Installs a printer-support package on the connected device when the user picks the matching
 * toolbar entry. widgetSelected asks getConvenientDriverName which of two package names fits the
 * application and device. It then either takes that file from the working directory or lets the
 * user locate it, and hands it to installLibrary, which copies, unpacks and resets through
 * Communicate. getConvenientDriverName also stores the device name in szConnectedDevice, which
 * installLibrary shows in its final notice, so it must run first. The static printerVersion reads
 * a version line from the header of whichever package file is present.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Application;
import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.DeviceSupport;
import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class DriverDLAdapter extends SelectionAdapter
  {
    private String szSelectDriverFiles = vxpMessages.getString("SelectPrinterDriver");	
    private String szMissing = vxpMessages.getString("missing");
	private String szWaitForReset = vxpMessages.getString("communicate.waitForReset");
    private String szInfo = vxpMessages.getString("Info");
    /**
     * Package file names are relative paths, so they resolve against the program's working
     * directory. They also serve as the expected file name when the user has to pick the file.
     */
    public static String szSbDriverName = "sb-printer-install";
    public static String szVxpDriverName = "vxp-printer-install";
 	private String[] szDriverExtensions = {""};
 	/**
 	 * Folder on the device where the package is written and unpacked before the reset.
 	 */
 	private final String szDeviceTmpFolder="/tmp";
 	
    private Shell myShell;
    private DeviceSupport printerSupport;
    /**
     * Set by getConvenientDriverName and read by installLibrary for the notice text.
     */
    private String szConnectedDevice;
    
    public DriverDLAdapter(Shell shell, DeviceSupport printerSupport) 
      {
        this.myShell = shell;
        this.printerSupport = printerSupport;
      }

    /**
     * Returns the version text from the header of the package file, looking for the vxp name first
     * and falling back to the sb name. If neither file exists, or reading fails, the localized
     * unknown text is returned.
     */
    public static String printerVersion()
      {
      String szUnknown = vxpMessages.getString("DriverDLAdapter.Unknown"); 
      String szVersion = szUnknown;
      String szConvenientDriver = szVxpDriverName;
      File file = new File(szConvenientDriver);
      if (!file.exists())
        {
          szConvenientDriver = szSbDriverName;
          file = new File(szConvenientDriver);
        }
      if (file.exists())
        {
          String line = null;
          LineNumberReader fileReader = null;
          try
            {
              fileReader = new LineNumberReader(new FileReader(szConvenientDriver));
              final String szSearchFor = "#  printer-support-version:";
              // Reads only the leading block of lines that start with '#': the loop ends at the
              // first other line or at end of file. If several lines match, the last one wins.
              do
                {
                  line = fileReader.readLine();
                  if (line != null && line.startsWith(szSearchFor))
                    {
                      final int ignore = 3;
                      // Drops the first three characters, the '#' and two spaces, so the result
                      // keeps the key; '#  printer-support-version: X' gives
                      // 'printer-support-version: X'.
                      szVersion = line.substring(ignore); 
                     }
                } while (line != null && line.startsWith("#"));
              fileReader.close();
            }
          catch (FileNotFoundException e)
            {
            }
          catch (IOException e)
            {
            }
        }
      return szVersion;
      }
    
    /**
     * Returns the sb package whenever the application is SB2. Otherwise the serial number reported
     * by the device decides: 60000 and above gives sb, 59999 gives vxp. Returns null when
     * communication with the device cannot be initialized.
     */
    private String getConvenientDriverName()
      {
        szConnectedDevice = FixMembers.szDeviceName;
        if (Application.nApplication == FixMembers.nSB2)
        	return szSbDriverName;
        Communicate comm = new Communicate(myShell);
        if (comm.deviceCommInitialized(true)) 
          {
            long lHWSerialNumber = comm.getSerialNumber();
            if (lHWSerialNumber >= 60000) 
              {
                return szSbDriverName;
              } 
            else 
            	return szVxpDriverName;
          }
        return null;
      }    
    
    /**
     * When no package name can be determined, only the icons are reset. If the file exists in the
     * working directory it is installed directly; otherwise a file dialog, preset to the package
     * name and the stored source folder, lets the user find it.
     */
    public void widgetSelected(SelectionEvent event) 
      {
        String szDriverName = getConvenientDriverName();
        if (szDriverName == null) //no device connected
          {
            if (!myShell.isDisposed())
            	printerSupport.deselectIcons();
            return;
          }
        File file = new File(szDriverName);
       if (file.exists())
          {
            installLibrary(file);
          }
        else //Library not present
          {
            String szSourceDirPC = VXPProperties.getPCSourceDirectory();
            FileDialog dialog = new FileDialog(myShell,SWT.OPEN);
            dialog.setFilterExtensions(szDriverExtensions);
            dialog.setFileName(szDriverName);
            String[] filterNamen = {szDriverName};
            dialog.setFilterNames(filterNamen);
            dialog.setFilterPath(szSourceDirPC);
            dialog.setText(szSelectDriverFiles);
            String result = dialog.open();
            if (result!=null) 
              {
              	File chosenFile = new File(result);
              	// The chosen file is accepted only if its name ends with the expected package
              	// name. A cancelled dialog and any other name both lead to the missing-file
              	// message.
              	if (chosenFile.getName().endsWith(szDriverName))
              		installLibrary(chosenFile);
              	else
              		showError(szDriverName);
              }
            else
            	showError(szDriverName);
           }
        // Icons are reset after every outcome, but only while the shell has not been disposed.
        if (!myShell.isDisposed())
        	printerSupport.deselectIcons();
      }

    /**
     * Sends the file from its folder to the device's /tmp, unpacks it
     * there and starts a device reset. Each step runs only if the previous one succeeded, and the
     * wait notice appears only after the reset has started.
     */
    private void installLibrary(File file)
      {
        Communicate comm = new Communicate(myShell);
        if (comm.deviceCommInitialized(true))
          {
            // The parent of the absolute path is used as the source folder, so a bare relative
            // name such as the package name still yields a real folder.
            if (comm.writeFile(file.getAbsoluteFile().getParent(), szDeviceTmpFolder, file.getName(), false))
              {
                if (comm.extractTarFiles(szDeviceTmpFolder, file.getName()))
                  { 
                    if (comm.startResetDevice())
                      {
                        String szMessage = szConnectedDevice + "\n\n" + szWaitForReset;
                        MessageDialog messageDialog = new MessageDialog(myShell, szInfo, null,
                          szMessage, MessageDialog.INFORMATION, new String[] { "OK" }, 0);
                        messageDialog.open();
                      }
                 }
              }
          }
      }

    /**
     * Shows the package name under the missing-file title.
     */
    private void showError(String szDriverName)
      {
        MessageBox box = new MessageBox(myShell, SWT.ICON_INFORMATION | SWT.OK);
        box.setText(szMissing);
        box.setMessage(szDriverName);
        box.open();
      }  
   }
