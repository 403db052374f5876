/*
 * Sends any number of files chosen on the PC to the device's help folder. The device is contacted
 * first, and the dialog opens only after a successful connection. When the device returns a
 * language list, it replaces the catch-all filter with one extension per language. The chosen
 * folder is saved as the new PC destination folder, and each selected file is written to the
 * device in turn.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class HelpFilesDownloadListener implements SelectionListener
  {
    private String szSelectFiles = vxpMessages.getString("selectFiles");
	private String[] szExtensions = { "*.*" };
	private String szDestinationOnDevice = "/data/.VIBXpert/.helpfiles";
    Shell shell = null;
    DoRecover recover = null;

    public HelpFilesDownloadListener(Shell shell, DoRecover recover)
      {
        this.shell = shell;
        this.recover = recover;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        int modeField = SWT.OPEN | SWT.MULTI;
        FileDialog fileDialog = new FileDialog(shell, modeField);
        fileDialog.setFilterPath(VXPProperties.getPCDestinationFolder());
         fileDialog.setText(szSelectFiles);
        fileDialog.setFilterExtensions(szExtensions);
        Communicate comm = new Communicate(shell);
        if (comm.deviceCommInitialized(true))
        	{
        	  String[] langs = comm.getLanguageDirectory(true);
        	  if (langs != null)
        	    {
        	      // The language list holds pairs, and the first entry of each pair becomes an
        	      // extension. A list of four entries gives two filters built from entries 0 and
        	      // 2; with an odd length the last entry is dropped.
        	      String[] langExtensions = new String[langs.length/2];
        	      for(int i=0; i < langs.length/2; i++)
        	        {
        	          langExtensions[i] = "*."+langs[i*2];	
        	        }
        	      fileDialog.setFilterExtensions(langExtensions); 
        	    }  
        	   String result = fileDialog.open();
            if (result!=null)
              {
                VXPProperties properties = new VXPProperties();
                properties.setPCDestinationFolder(fileDialog.getFilterPath());
                properties.save();
                comm = new Communicate(shell);
                // getFileNames returns bare names, all located in getFilterPath, so every file is
                // sent from that one folder.
                for (int i=0; i<fileDialog.getFileNames().length; i++)
          		  {
				    comm.writeFile(fileDialog.getFilterPath(), szDestinationOnDevice, fileDialog.getFileNames()[i], true);
				  }
              }
        	}
        // Runs even when the device could not be reached.
        recover.deselectIcons(); 
      }

    public void widgetDefaultSelected(SelectionEvent ev)
      {
      }
  }
