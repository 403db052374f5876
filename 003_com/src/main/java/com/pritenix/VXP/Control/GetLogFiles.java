/*
 * Copies the device's log files to the PC and packs them into one archive. The user chooses a
 * target folder, which is stored as the new destination. The device ID names a subfolder where the
 * logs are collected; the subfolder is then zipped into the chosen folder and its files are
 * deleted. Nothing is copied when the device cannot be reached or the subfolder cannot be created.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.ZipDirectory;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.vxpMessages;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class GetLogFiles extends SelectionAdapter
  {
    private String szResultDirPC = vxpMessages.getString("wheronPC");	
    private String szSelectDirectory =  vxpMessages.getString("SelectDirectory");	
     Shell shell;
    DoRecover recover;
    int     currentItemNumber;

    public GetLogFiles(Shell shell, DoRecover recover)
      {
        this.shell = shell;
        this.recover = recover;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        DirectoryDialog dirDialog = new DirectoryDialog(shell, SWT.NONE);
        String szDir = VXPProperties.getPCDestinationFolder();		
        dirDialog.setFilterPath(szDir);
        dirDialog.setText(szSelectDirectory);
       dirDialog.setMessage(szResultDirPC);
        String result = dirDialog.open();
        if (result != null) //has Selection
          {
            VXPProperties properties = new VXPProperties();
            properties.setPCDestinationFolder(dirDialog.getFilterPath());
            properties.save();
            Communicate comm = new Communicate(shell);
            if (comm.deviceCommInitialized(true))
              {
                String szId = comm.readVXPIDNumber();
                // For example, choosing /home/u on a device with ID 1234 gives /home/u/1234_log.
                String szDestination = dirDialog.getFilterPath() +"/"+szId+"_log";
                File dir = new File(szDestination);
                // mkdir returns false when the folder already exists, so a second run into the
                // same folder for the same device does nothing.
                if (dir.mkdir())
                  {
                    comm.getLogFiles(szDestination);
                    // tar und gzip it
                    ZipDirectory zipDir = new ZipDirectory();
                    // The archive goes into the chosen folder with the name prefix '1234_log.' in
                    // the example above.
                    zipDir.zipFiles(szDestination, dirDialog.getFilterPath(), dir.getName() +".");
                    zipDir.deleteFilesInDirectory(szDestination);
                  }
              }
          }
        if (!shell.isDisposed())
        	recover.deselectIcons(); 
      }
  }
