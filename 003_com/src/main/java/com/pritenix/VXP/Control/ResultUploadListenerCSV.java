package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.CSVFile;
import com.pritenix.VXP.code.CSVFileSB2;
import com.pritenix.VXP.code.CSVFileSB2Bal;
import com.pritenix.VXP.code.FileTransferDialog;
import com.pritenix.VXP.code.SelectionDialogCSV;
import com.pritenix.VXP.vxpMessages;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Listener to retrieve file from the VXP, and transform it
 * 
 *
 */
public class ResultUploadListenerCSV implements SelectionListener 
{
	private String szInfo = vxpMessages.getString("Info");
	private String szCantCreate = vxpMessages.getString("CantCreate");

	private Shell shell = null;
	
	private FileTransferDialog dialog = null;
	
	private CurrentUnits units;

	/**
	 * units is refreshed from the device on every selection and exposed through getCurrentUnits().
	 */
	public ResultUploadListenerCSV(Shell theShell, FileTransferDialog theDialog) 
	{
		super();
		
		shell = theShell;
		dialog = theDialog;
		
		units = new CurrentUnits();
	}

	/**
	 * Reads each selected file from the device into the temp folder. It then converts it to a .csv
	 * under the PC destination folder, keeping the sub-folder structure. Nothing happens when
	 * getBaseFolder() returns null.
	 */
	public void widgetSelected(SelectionEvent e) 
	{
        // get data to copy to PC
        
        //	 first get the path to put the file in:
        String result = dialog.getBaseFolder();
        if (result != null)
        {
            String szDeviceFolder = "";
                 
            // get the units config file
            Communicate comm = new Communicate(shell);
			try 
			{
				// A failed units read is only logged, and the transfer goes on with whatever units
				// already holds.
				units.readIn(comm, FixMembers.getTempPath());
			} catch (IOException e1) 
			{
				e1.printStackTrace();
			} // always use local path to config folder
            
            // now copy each file...
            TreeItem item;
            for (int iItem = 0; iItem < dialog.getSelection().length; iItem++)
            {
                String szSubFolder = "";
                
                // get the item
                item = dialog.getSelection()[iItem];
                // that is on bottom, so go up towards root directory
                item = item.getParentItem();
                // Walks up from the item's parent to the first tree item, which is itself
                // excluded. E.g. root/A/B/file gives "/A/B" (the platform separator).
                while ( item != null && (item != dialog.getFirstTreeItem()))
                {
                    szSubFolder = File.separator + item.getText() + szSubFolder;
                    item = item.getParentItem();
                }
                String szDestinationRead = FixMembers.getTempPath();
                String destPath = VXPProperties.getPCDestinationFolder();
                
                // copy all files to selected destination and keep folder structure
                destPath = destPath + szSubFolder; 
                
                // also create the complete path for the device
                szDeviceFolder = dialog.getBaseFolder() + szSubFolder;
                 
                String fileName = dialog.getSelection()[iItem].getText();
                // check extension
                if (extensionFits(fileName))
                {
                	// read and save the file...
    				String szNurFilename = fileName.substring(0, fileName.length() - 7);

    				String szNewFilename = destPath;
    				String szExtensioncsv = ".csv";
    				// The name minus its last seven characters (the dot plus the six-character
    				// extension) is the base name: "run.sr01ph" becomes "run.csv".
    				szNewFilename = szNewFilename + File.separator + szNurFilename + szExtensioncsv;
    				// If the .csv already exists the user is asked; "No" skips this file.
    				if (mayWriteFile(szNewFilename))
    				{
                          // create directories if they don't exist
                          File directory = new File(destPath);
                          directory.mkdirs();
                          // mkdirs() also returns false when the folder already exists, so
                          // existence is checked instead.
                          if (directory.exists())
                          {
                            //show wait cursor and deactivate window until the pc file has been written...
                            Cursor waitCursor = new Cursor(shell.getDisplay(), 
                                                                SWT.CURSOR_WAIT);
                            // The window stays disabled while reading and converting. Bump files
                            // re-enable it early, before their selection dialog opens.
                            dialog.getShell().setCursor(waitCursor);
                            dialog.getShell().setEnabled(false);

                            // The device file lands in the temp folder; the converters delete that
                            // copy after a successful conversion.
                            if(comm.readFile(fileName, szDeviceFolder, 
                            		szDestinationRead))
                            {

                                String szOrgFile = szDestinationRead + File.separator + 
														fileName;

                                convertToCSV(szNurFilename + szExtensioncsv, destPath, 
									szOrgFile);
                            }

                            // reset window No other operation should happen during 
                            //download...
                            dialog.getShell().setEnabled(true);
                            // Runs whether or not readFile succeeded, so the window is never left
                            // locked.
                            dialog.getShell().setCursor(null);
                          }
    				}
                          
                }
            }
        }
    }
        
	public Shell getShell()
	{
		return shell;
	}

    public void widgetDefaultSelected(SelectionEvent e) 
    {
    }

	public CurrentUnits getCurrentUnits() 
	{
		return units;
	}
    
    /**
     * Accepts extensions that start with sr or dr, and either start with srba/drba or end in ph,
     * xp, bt or tr. Any other name shows an error box and the caller skips it.
     */
    private boolean extensionFits(String fileName)
    {
        String szExtension = getExtension(fileName);
        
        // assume false until proven correct!
        boolean bExtensionFound = false;
        
        // first extension must start with sr or dr
        if (szExtension.startsWith("sr") || szExtension.startsWith("dr"))
        {        
            // check for balancing measurement first
            if (szExtension.startsWith("srba") || szExtension.startsWith("drba"))
            {
                bExtensionFound = true;
            }
            
            // if it's not balancing, then check
            // all other possible extension ends...
            for (int i = 0; i < szExtensionEnd.length && !bExtensionFound; i++)
            {
                if (szExtension.endsWith(szExtensionEnd[i]))
                {
                    bExtensionFound = true;
                }
            }                
        }
        
        if (!bExtensionFound)
        {
            MessageBox box = new MessageBox(shell, SWT.YES);
            box.setText(vxpMessages.getString("ERROR"));
			String mess = String.format("%s \n\n%s",
					vxpMessages.getString("ResultUploadListenerSB2.NotAValidFile"),
					fileName);
            box.setMessage(mess);
            box.open();            
        }
        
        return bExtensionFound;
    }
    
    /**
     * Returns the last six characters; names shorter than six give an empty string.
     */
    private String getExtension(String fileName)
    {
        if (fileName.length() < 6)
        {
            return "";
        }
        String szExtension = fileName.substring(fileName.length() - 6, 
									fileName.length());
        
        return szExtension;
    }

    /**
     * file format conversion routine
     * @param szFilename
     * @param szDestPath
     * @param szTempVxpName
     */
    private void convertToCSV(String szFilename, String szDestPath, 
    						String szTempVxpName)
    {
        // assume false until proven correct!
        boolean bExtensionFound = false;
        // The temp path ends with the device file name, so its extension matches the one checked
        // by extensionFits.
        String szExtension = getExtension(szTempVxpName);
                
		// Tests run in a fixed order: balancing, phase, time wave, bump. A later test runs only if
		// no earlier one matched, so an srba file ending in "ph" goes to the balance converter.
		String szNewFilename = szDestPath + File.separator + szFilename;
			
        // first extension must start with sr or dr
        if (szExtension.startsWith("sr") || szExtension.startsWith("dr"))
        {        
            // check for balancing measurement first
            if (szExtension.startsWith("srba") || szExtension.startsWith("drba"))
            {
                bExtensionFound = true;
                convertBalance(szNewFilename, szTempVxpName, szExtension);
            }
            
            if (!bExtensionFound)
            {
                // is it phase?
                for (int i = 0; i < szPhaseEnd.length; i++)
                {
                    if (szExtension.endsWith(szPhaseEnd[i]))
                    {
                        bExtensionFound = true;
                        convertPhaseFiles(szNewFilename, szTempVxpName);
                    }
                }
            }
            
            if (!bExtensionFound)
            {
                // time wave recorders are converted to CSV also
                for (int i = 0; i < szTimeWaveEnd.length; i++)
                {
                    if (szExtension.endsWith(szTimeWaveEnd[i]))
                    {
                        bExtensionFound = true;
                        convertTWRToCSV(szNewFilename, szTempVxpName);
                    }
                }
            }

            if (!bExtensionFound)
            {
                // go through each .BT file
                for (int i = 0; i < szBumpEnd.length; i++)
                {
                    if (szExtension.endsWith(szBumpEnd[i]))
                    {
                        // found .BT file...
                        bExtensionFound = true;
                        
                        // release shell to avoid blocking...
                        if (dialog.getShell() != null)
                        {
                            dialog.getShell().setEnabled(true);
                            dialog.getShell().setCursor(null);
                        }
        
						// Bump files are not converted in this method. The dialog gets this
						// listener, the target name and folder, and the temp copy.
						SelectionDialogCSV selectionDialog = 
								new SelectionDialogCSV(this, szFilename,
												szDestPath,	szTempVxpName);
                                
                        selectionDialog.open();
                    }
                }
            }
        }
    }


	private void convertTWRToCSV(String szNewFilename, String szOrgFile)
	{
        CSVFile csv = new CSVFile();
        
		try
		{
			csv.Convert(shell, szOrgFile, szNewFilename, dialog.getConversionCharacter());
			
        	// The temp copy is deleted only after a successful conversion; on IOException it
        	// stays.
        	File file = new File(szOrgFile);
        	if (file.exists())
        	{
        		file.delete();
        	}
		} 
		catch (IOException e)
		{
			// Time wave failures are only logged, whereas phase and balance failures show an error
			// box.
			e.printStackTrace();
		}
			
	}

	private void convertPhaseFiles(String szNewFilename, String szOrgFile)
	{
        CSVFileSB2 csv = new CSVFileSB2();
        
		try
		{
			csv.Convert(shell, szOrgFile, szNewFilename, dialog.getConversionCharacter());
			
	    	File file = new File(szOrgFile);
	    	if (file.exists())
	    	{
	    		file.delete();
	    	}
		} catch (IOException e)
		{
			errorCreate(szNewFilename);
		}
	}

	private void convertBalance(String szNewFilename, String szOrgFile, 
			String szExtension)
	{
		// here get the units...  communication allows us to get them.
		Communicate comm = new Communicate(shell);
		// A fresh units object read here, separate from the units field.
		CurrentUnits units = new CurrentUnits();
		try 
		{
			units.readIn(comm, FixMembers.getTempPath());
		} catch (IOException e1) 
		{
			e1.printStackTrace();
		} // always use local path to config folder
		
        CSVFileSB2Bal csvBal = new CSVFileSB2Bal(units);

        try
		{
			csvBal.Convert(shell, szOrgFile, szNewFilename, dialog.getConversionCharacter());

        	File file = new File(szOrgFile);
        	if (file.exists())
        	{
        		file.delete();
        	}
		} catch (IOException e)
		{
			errorCreate(szNewFilename);
		}	
    }

	private void errorCreate(String szNewFilename)
	{
		MessageBox box = new MessageBox(shell, SWT.OK | SWT.ICON_ERROR);
		box.setText(szInfo);
		String szMessage = szCantCreate + " " + szNewFilename;
		box.setMessage(szMessage);
		box.open();
	}

	/**
	 * Returns true when the target is missing or the user confirms overwriting it.
	 */
	private boolean mayWriteFile(String destFileName)
	{
		 File newFile = new File(destFileName);
		 boolean bDoTransfer = false;
		 
		 if (newFile.exists())
		 {
			 MessageBox box = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
			 String szOverwrite = vxpMessages.getString("Overwrite");
			 String szExists = vxpMessages.getString("TreeSelectionAdapter.exists");
			 box.setText(szOverwrite);
			 String mess = String.format("%s %s.\n\n%s ?", newFile.getAbsolutePath(), szExists, szOverwrite);
			 box.setMessage(mess);
			 
			 // open() returns the id of the pressed button.
			 if (SWT.YES == box.open())
			 {
				 bDoTransfer = true;
			 }
		 }
		 else
		 {
			 bDoTransfer = true;
		 }
		 return bDoTransfer;
	}

	public char getDelimiter() 
	{
		return dialog.getConversionCharacter();
	}
	
    final String[] szExtensionsStart = {"srba", "drba"};
    final String[] szPhaseEnd = {"ph", "xp"};
    final String[] szBumpEnd = {"bt"};
    final String[] szTimeWaveEnd = {"tr"};
    
    /**
     * Must list every ending from the three arrays above. A new ending left out here is rejected
     * by extensionFits.
     */
    final String[] szExtensionEnd = {szPhaseEnd[0], szPhaseEnd[1], szBumpEnd[0], szTimeWaveEnd[0]};
}
