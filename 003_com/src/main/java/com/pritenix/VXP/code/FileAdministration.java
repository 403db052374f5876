/*
 * Opens output files one at a time, asks before overwriting an existing file, and keeps the shell
 * locked while a file is open. Afterwards it reports which files were written. Callers use
 * createConditional, write to the returned stream when it is not null, then call closeFile, and
 * finally call one of the two display methods. The dialog answer stays in resultFromDialog across
 * calls, so Yes to all and Cancel apply to every later file handled by the same instance. Names
 * passed to closeFile with a finished write collect in filenameListe for the final message.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.vxpMessages;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class FileAdministration {
    
    private DataOutputStream newFile;
    private Shell shell;
    private List<String> filenameListe;
    /**
     * -1 means no answer is pending. Otherwise it holds the index of the last button chosen: 0
     * Yes, 1 Yes to all, 2 No, 3 Cancel.
     */
    private int resultFromDialog=-1;
    
    /**
     * constructor
     * @param shell
     */
    public FileAdministration(Shell shell)
    {
        this.shell = shell;
        filenameListe = new ArrayList<String>();
    }

    /**
     * @param szNewFile
     * @return true if this file doesn't exist
     */
    private boolean mayWriteFile(String szNewFile)
    {
		// Once Yes to all is chosen, returns true without asking. Otherwise it clears the earlier
		// answer, allows writing at once when the file is absent, and asks only when the file
		// exists.
		boolean bMayWrite = false; 
    	if( resultFromDialog==1) {
    		bMayWrite=true; /* overwrite all existing files */
    		return bMayWrite;
    	}
    	
    	// Clearing here stops a No given for the previous file from carrying over to this one.
    	resultFromDialog=-1;
        File newFile = new File(szNewFile);
        if (newFile.exists())
        {
            /*
             * The array of Button-Labels is of type String[]
             * We have to make sure, that the Buttons are always
             * in the same order (YES, YES_TO_ALL, NO and CANCEL),
             * because the return code is the index of the chosen Button
             */
        	String szOverwrite = vxpMessages.getString("FileAdministration.FileOverwrite");
        	String szExists=vxpMessages.getString("FileAdministration.FileExists");
        	
        	String mess = String.format("%s \n%s.\n\n%s ", szExists, newFile.getAbsolutePath(), szOverwrite);
            MessageDialog dialog = new MessageDialog(shell, szExists, null, mess,
                    MessageDialog.QUESTION, new String[] { IDialogConstants.YES_LABEL,IDialogConstants.YES_TO_ALL_LABEL,
            		IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL},0);
            dialog.open();
            
            // Any answer other than 0 or 1 leaves bMayWrite false.
            resultFromDialog=dialog.getReturnCode();
            /* if user opts for overwriting (single or all) file open for writing */
            if(resultFromDialog==0) bMayWrite=true;
            if( resultFromDialog==1) {
        		bMayWrite=true; /* overwrite all existing files */
            }
        }
        else
            bMayWrite = true; /* file doesn't yet exist */
        return bMayWrite;
    }

    /**
     * @param szNewFile
     * @return DataOutputStream for a file
     * @throws IOException if creation failed
     */
    public DataOutputStream createConditional(String szNewFile) throws IOException
    {
    	// Once Cancel is chosen, every later call returns null without asking, because
    	// mayWriteFile, the only place that resets the answer, is never reached again.
    	if(resultFromDialog==3) return null; /* cancelled */

        // Reset so that closeFile does nothing after a refused overwrite.
        newFile = null;
        
        if (mayWriteFile(szNewFile))
        {
            Cursor waitCursor = new Cursor(shell.getDisplay(), SWT.CURSOR_WAIT);
            shell.setCursor(waitCursor);
            // The shell stays disabled with a wait cursor while the stream is open; closeFile
            // undoes this.
            shell.setEnabled(false);
            try {
            File file = new File(szNewFile);
            if (!file.exists())
            {
            	// Missing parent directories are created first so that createNewFile can succeed.
            	File filePath = new File(file.getParent());
            	filePath.mkdirs();
                file.createNewFile();
            }
            newFile = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(szNewFile)));
            } finally {
                // The stream is null here only if an exception was thrown while creating it, so
                // the shell is unlocked before the exception propagates. On success it stays
                // locked until closeFile.
                if (newFile == null)
                {
                    shell.setEnabled(true);
                    shell.setCursor(null);
                }
            }
        }
        return newFile;
    }

    /**
     * @param bWriteDone
     * @param szNewFile
     * @throws IOException
     */
    public void closeFile(boolean bWriteDone, String szNewFile) throws IOException
    {
        // Null when the last createConditional refused the file, so no stream is closed and no
        // name is recorded.
        if (newFile!=null)
        {
            shell.setEnabled(true);
            shell.setCursor(null);
            newFile.close();
            // Only files marked as finished are listed later by the display methods.
            if (bWriteDone)
            {
                filenameListe.add(szNewFile);
            }
        }
    }

    /**
     * display which files have been created
     */
    public void displayCreatedFiles()
    {
        String szInfo = vxpMessages.getString("FileAdministration.UFFFinished");
        shell.forceFocus();
        shell.forceActive();
        MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
        box.setText(szInfo);
        String szMessage = vxpMessages.getString("FileAdministration.CreatedFiles");
        szMessage += ": ";
        // Each recorded name goes on its own line; with none, the "none" text is appended after
        // the colon.
        if (filenameListe.size() != 0)
        {
            for (String filename : filenameListe)
            {
                szMessage += "\n";
                szMessage += filename;
            }
        }
        else
        {
            szMessage += vxpMessages.getString("FileAdministration.None");
        }
        box.setMessage(szMessage);
        box.open();
    }
    
    public void displayCreatedDirectory()
    {
        String szInfo = vxpMessages.getString("FileAdministration.FileConversionFinished");
        shell.forceFocus();
        shell.forceActive();
        MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
        box.setText(szInfo);
        // The count covers every recorded file, but only the folder of the first one is shown, and
        // only if that file still exists. For example, two files written to one folder give "2 …:"
        // followed by that folder.
        String szMessage = filenameListe.size()+" "+vxpMessages.getString("FileAdministration.FilesCreatedIn");
        szMessage += ": ";
        if (filenameListe.size() > 0)
        {
            File file = new File(filenameListe.get(0));
            if (file.exists()) {
	            File filePath = new File(file.getParent());
	            szMessage += "\n";
	            szMessage += filePath;
            }
        }
        box.setMessage(szMessage);
        box.open();
    }
}
