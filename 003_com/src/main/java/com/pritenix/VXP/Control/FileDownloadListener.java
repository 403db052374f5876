/*
 * Lets the user pick one file on the PC and writes it to the device folder that the calling
 * toolbar frame assigns to the tool item. For itemToolID the frame supplies the dialog title, the
 * file filters and the destination. The chosen folder is stored as the new PC source directory
 * before the file is checked. fileIsSuitable and adaptedFilename are protected hooks whose
 * defaults accept every file and keep its name, so subclasses can tighten the check or rename the
 * file on the device.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.ToolbarFrame;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class FileDownloadListener implements SelectionListener
  {
    private String szInfo =  vxpMessages.getString("Info");	
    private String szFileNotSuitable = vxpMessages.getString("FileDownloadListener.FileNotSuitable");
    private Shell shell = null;
    private ToolbarFrame callingFrame = null;
    private int itemToolID;

    public FileDownloadListener(Shell shell, ToolbarFrame callingFrame, int itemToolID)
      {
        this.shell = shell;
        this.callingFrame = callingFrame;
        this.itemToolID = itemToolID;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        int modeField = SWT.OPEN;
        FileDialog fileDialog = new FileDialog(shell, modeField);
        // The dialog opens in the last stored source folder.
        fileDialog.setFilterPath(VXPProperties.getPCSourceDirectory());
        String[] szExtensions = callingFrame.getExtensions(itemToolID);		       
        String szSelectLanguage = callingFrame.getRootName(itemToolID);
        fileDialog.setText(szSelectLanguage);
        fileDialog.setFilterExtensions(szExtensions);
        String result = fileDialog.open();
        if (result != null)
          {
            VXPProperties properties = new VXPProperties();
            // After open, getFilterPath holds the folder of the chosen file, so that folder is
            // saved even if the file is rejected afterwards.
            properties.setPCSourceDirectory(fileDialog.getFilterPath());
            properties.save();
            String szDestinationOnDevice = callingFrame.getDeviceHomeDirectory(itemToolID);
            if (fileIsSuitable(fileDialog.getFilterPath(), fileDialog.getFileName()))
              {
                Communicate comm = new Communicate(shell);
                // Only the name passed to writeFile is adapted; the folder stays the one the user
                // chose.
                String szAdaptedFilename = adaptedFilename(fileDialog.getFileName());
                comm.writeFile(fileDialog.getFilterPath(), szDestinationOnDevice, szAdaptedFilename, false);
                 
              }
            else
              {
                MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
                box.setText(szInfo);
                box.setMessage(szFileNotSuitable);
                box.open();
              }
          }
        // Icons are reset whether the dialog was cancelled, the file rejected or the file sent.
        callingFrame.deselectIcons();
      }

    public void widgetDefaultSelected(SelectionEvent ev)
      {
      }

    protected boolean fileIsSuitable(String szDirectoryName, String szFileName)
      {
        return true;
      }

    protected String adaptedFilename(String filename)
      {
        return filename;
      }
  }
