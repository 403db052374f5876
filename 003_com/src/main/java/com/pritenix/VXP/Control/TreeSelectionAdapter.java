package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.DoFile;
import com.pritenix.VXP.code.FileTransferDialog;
import com.pritenix.VXP.code.IEEE32File;
import com.pritenix.VXP.code.SelectionDialog;
import com.pritenix.VXP.code.ShowPercent;
import com.pritenix.VXP.code.UniversalFile55;
import com.pritenix.VXP.code.UniversalFile58;
import com.pritenix.VXP.code.UniversalFile58BT;
import com.pritenix.VXP.code.UniversalFile58CD;
import com.pritenix.VXP.code.UniversalFile58TWR;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;
import com.pritenix.filereader.vxp.multimode.VibxpertMeasurementConstants;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

import pritenix.dbspectra.DBSpectra;

/** Adapter for the selection in support of multiple selections. */
public class TreeSelectionAdapter extends SelectionAdapter 
{
	/**
	 * Unit settings are created once per adapter and filled from the device only before a button 3
	 * transfer.
	 */
	public TreeSelectionAdapter(Shell theShell, FileTransferDialog dialog)
	{
		shell = theShell;
		this.dialog = dialog;
		units = new CurrentUnits();
	}

	/**
	 * Does nothing without a dialog. An IOException from reading is only printed, and the
	 * selection is cleared either way.
	 */
	public void widgetSelected(SelectionEvent ev) 
	{
		if (dialog != null)
		{
			TreeItem[] selectedItem = dialog.getSelection();
			String szPCDestination = VXPProperties.getPCDestinationFolder();

			try 
			{
				readItems(selectedItem, szPCDestination);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			dialog.deselectAllItems();
		}
	}

	public Shell getShell()
	{
		return shell;
	}
	
	/**
	 * @return current unit settings
	 */
	public CurrentUnits getCurrentUnits()
	{
		return units;
	}
	
	/**
	 * @return conversion character for file names
	 */
	public char getDelimiter()
	{
		return dialog.getConversionCharacter();
	}
	
	/**
	 * Reading the selected files from the analyser.
	 * If the button CopyToPC is pressed, the files will be copied from 
	 * or into the folder given in the settings.
	 * Otherwise the files are stored into a "Temp"-directory.
	 * Files with the selection of requested units are opened and written to PC equivalent file format,
	 * converted to the requested units.
	 * 
	 * @param selectedItem	list of items the user have selected in the dialog
	 * @param szPcDestination	destination folder
	 * @throws IOException exceptions for convert to UFF
	 */
	private void readItems(TreeItem[] selectedItem, String szPcDestination) throws IOException
	{
		int i;
		Communicate comm;
		String itemName;
		String szDeviceFolder;
		TreeItem parentItem;
		boolean bTransferOK = false;
		
		comm = new Communicate(shell);
		// Units are read once, before the loop, and only for button 3 with a non-empty selection.
		// Only the UFF path that follows passes them to the converters.
		if ((dialog.getButtonID() == DoFile.FILE_UFF) && (selectedItem.length > 0))
		{
			units.readIn(comm, FixMembers.getTempPath());
		}
		for (i=0; i<selectedItem.length; i++)
		{
			parentItem = selectedItem[i];
			// Items with children are skipped. Only leaves whose data equals Boolean true are
			// transferred, so every leaf must carry non-null data.
			if ( parentItem.getItemCount() <= 0 )
			{
				Object isFile = parentItem.getData();
				if (isFile.equals(true))
				{
					itemName = parentItem.getText();		
					szDeviceFolder = "";
	
					// This is the same path walk as for delete: parents up to, but not including,
					// the first tree item. The result, e.g. \A\B, is mirrored below the PC
					// destination.
					parentItem = parentItem.getParentItem();
					while(parentItem != null && parentItem != dialog.getFirstTreeItem())
					{
						szDeviceFolder = "\\"+parentItem.getText() + szDeviceFolder;
						parentItem = parentItem.getParentItem();
					}			
	
					String szDestinationFolder = szPcDestination;
					File destinationFile = new File(szDestinationFolder+szDeviceFolder+File.separator);
					// If the folder can't be created, an error is shown and the exists() check
					// below skips this item.
					if (!destinationFile.exists())
					{
						//create the missed directory for the destination
						if ( ! destinationFile.mkdirs() )
						{
							//error creating
							errorCreate(destinationFile);
						}
					}

					if (destinationFile.exists())
					{
						String szFilename;

						szDestinationFolder = destinationFile.getAbsolutePath();
						szDeviceFolder = dialog.getBaseFolder()+szDeviceFolder;
						szFilename = itemName;
						if (dialog.getExtension() != null)
							szFilename += "."+dialog.getExtension();
		
						boolean bContinue = true;
						
						String szTempDestination = destinationFile.getAbsolutePath();
						// Buttons 3 and 4 read into the temp path, or into the destination when
						// that is empty, and ask about overwriting only for the converted file.
						// Other buttons ask before reading.
						if ((dialog.getButtonID() == DoFile.FILE_UFF) ||
								(dialog.getButtonID() == DoFile.FILE_I32))
						{
							//write server file to temporary folder
							String szTempFolder = FixMembers.getTempPath();
							if (szTempFolder.length() == 0)
							{
								szTempFolder = szDestinationFolder;
							}
							szTempDestination = szTempFolder;
						}
						else
						{
							//check for overwriting
							bContinue = mayWriteFile(destinationFile, szFilename);
						}
						if (bContinue)
						{
							// The shell is disabled with a wait cursor during the transfer. It is
							// re-enabled below after every item, including when the user declined.
							Cursor waitCursor = new Cursor(dialog.getShell().getDisplay(), SWT.CURSOR_WAIT);
							dialog.getShell().setCursor(waitCursor);
				            dialog.getShell().setEnabled(false);
			
							if (comm.readFile(szFilename, szDeviceFolder, szTempDestination))
							{
								// One successful read is enough for button 5 to open DBSpectra
								// after the loop.
								bTransferOK = true;
								//if option == conversion to UFF start conversion to UFF
								if (dialog.getButtonID() == DoFile.FILE_UFF)
								{
								  String szTempFile = szTempDestination+File.separator+itemName;
								  //vxp copy has a different name (no extension)
								  convertToUff(szTempFile, szDestinationFolder, szFilename);
								  File tempFile = new File(szTempFile);
								  if (tempFile.exists())
								  {
									  tempFile.delete();
								  }
								}
								
								if (dialog.getButtonID() == DoFile.FILE_I32)
								{
								  String szTempFile = szTempDestination+File.separator+itemName;
								  if (mayWriteFile(destinationFile, szFilename))
								  {
									  // The base name keeps the dot: "ROUTE.dr__bt" gives
									  // "ROUTE.", and convertToI32 appends I32. The overwrite test
									  // above is on the .I32 name.
									  int indexDot = szFilename.indexOf(".");
					
									  String szNewFile = szFilename.substring(0, indexDot+1);
									  convertToI32(szTempFile, szDestinationFolder, szNewFile);
								  }
								  // As for button 3, the temporary copy is removed whether or not
								  // the conversion ran.
								  File tempFile = new File(szTempFile);
								  if (tempFile.exists())
								  {
									  tempFile.delete();
								  }
								}
								
							}
							else
							{
								// A failed read is reported as a connection failure and leaves
								// bTransferOK unchanged.
								MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
								box.setText(szInfo);
								String szMessage = vxpMessages.getString("ConnectionFailed");
								box.setMessage(szMessage);
								box.open();
							}
						}
			            if (dialog.getShell() != null)
			            {
				            dialog.getShell().setEnabled(true);
							dialog.getShell().setCursor(null);
			            }
					}
				}
				
			}
		}
		// DBSpectra opens at the top-left corner of the shell.
		if (bTransferOK && dialog.getButtonID() == DoFile.FILE_SOUND)
		{
			Rectangle shellDimension = shell.getBounds();
  		  	DBSpectra showSpectra = new DBSpectra();
  		  	showSpectra.setLocation(shellDimension.x, shellDimension.y);
			showSpectra.setVisible(true);
		}
	}
	
	/**
	 * Test for existence of the file and gives the user a
	 * chance to cancel the transfer if that file allready exists.
	 * 
	 * @param destDir	directory where the file should be transferred to
	 * @param szFilename	name of the file to be tested
	 * @return boolean value whether to transfer the file can be done
	 */
	private boolean mayWriteFile(File destDir, String szFilename)
	{
		File newFile;
		boolean bDoTransfer;
		String szNewFile = szFilename;

		// For buttons 3 and 4 the test is on the converted name: everything up to the first dot,
		// plus uff or I32. For example, "a.b.c" is checked as "a.uff". The method returns true if
		// the file is absent or the user answers Yes.
		if (dialog.getButtonID() == DoFile.FILE_UFF)
		{
			// Without a dot, indexOf gives -1 and the base is empty, so the name checked is just
			// "uff".
			int indexDot = szFilename.indexOf(".");
			szNewFile = szFilename.substring(0, indexDot+1);
			szNewFile += "uff";
		}
		if (dialog.getButtonID() == DoFile.FILE_I32)
		{
			int indexDot = szFilename.indexOf(".");
			szNewFile = szFilename.substring(0, indexDot+1);
			szNewFile += "I32";
		}
		newFile = new File(destDir+File.separator+szNewFile);
		bDoTransfer = false;
		if (newFile.exists())
		{ 
			MessageBox box = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			
 			String szOverwrite = vxpMessages.getString("Overwrite");
			String szExists = vxpMessages.getString("TreeSelectionAdapter.exists");
			
			box.setText(szOverwrite);
			String mess = String.format("%s %s.\n\n%s ?", newFile.getAbsolutePath(), szExists, szOverwrite);
			box.setMessage(mess);
			if (SWT.YES == box.open())
			{
				bDoTransfer = true;
			}
		}
		else
			bDoTransfer = true;
		
		return bDoTransfer;	
	}
	
	/** Fehler beim Erstellen des Ordners darstellen.
	 * 
	 * @param destDir directory to create
	 */
	private void errorCreate(File destDir)
	{
		MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
		box.setText(szInfo);
		String szMessage = szCantCreate+" "+destDir.getAbsolutePath();
		box.setMessage(szMessage);
		box.open();
	}
	
	/**
	 * Converting from the VXP file format to the UFF equivalent. 
	 * 
	 * @param vxpCopyFilename vxp(copy) source file name
	 * @param szDestinationFolder destination (PC) folder
	 * @param szFilename original name of the file on the analyser
	 */
	private void convertToUff(String vxpCopyFilename, String szDestinationFolder, String szFilename)
	{
	  String szNewFile;	  
	  int indexDot = szFilename.indexOf(".");
	  szNewFile = szFilename.substring(0, indexDot+1);
	  // Files ending in dr__bt are handed to SelectionDialog. The shell is re-enabled first so the
	  // user can work with that dialog.
	  if (szFilename.endsWith("dr__bt"))
	  {
	      if (dialog.getShell() != null)
	      {
	    	  dialog.getShell().setEnabled(true);
	    	  dialog.getShell().setCursor(null);
	      }
		  SelectionDialog selectionDialog = new SelectionDialog(this, dialog.getShell(), 
				  szFilename, szDestinationFolder, vxpCopyFilename);
		  selectionDialog.open();
	  }
	  else
	  {
		  //other kind of file
		  VibxpertFile vibxpertFile = new VibxpertFile();
		  if (vibxpertFile.openFile(vxpCopyFilename))
		  {
			  boolean bRead = vibxpertFile.readHeader();
			  if (bRead)
			  {
				  File newFile = new File(szDestinationFolder);
				  // The overwrite test gets the device file name, which mayWriteFile turns into
				  // the .uff name.
				  if (mayWriteFile(newFile, szFilename))
				  {
					  switchToSpecificConversion(szDestinationFolder, szNewFile, vibxpertFile);
				  }
			  }
			  vibxpertFile.closeFile();
		  }
	  }	  
	}

	/**
	 * Select the function for special data types to convert them in a
	 * UFF file format
	 * 
	 * @param szDestinationFolder	destination folder
	 * @param szNewFile	file name
	 * @param vibxpertFile	source file
	 */
	private void switchToSpecificConversion(String szDestinationFolder, String szNewFile,
			VibxpertFile vibxpertFile) 
	{
		// Only the first result info (0, 0) decides the converter. Cases without break fall
		// through: 5 is handled like 16, 9 like 12, and 13 and 106 like 107.
		switch (vibxpertFile.getResultInfo(0, 0).getKindOfData())
		{
		case VibxpertMeasurementConstants.TIMEWAVEFORM:
			;
		case VibxpertMeasurementConstants.TIMEWAVEFORMREC:
			// Above 1048560 samples the TWR converter is used, which shows progress.
			if (vibxpertFile.getResultInfo(0, 0).getNumberOfSamples() > 1048560)
			{
				//TWR File
				convertTo58TWR(szNewFile, szDestinationFolder, vibxpertFile, this.units);
				break;
			}
			convertTo58(szNewFile, szDestinationFolder, vibxpertFile, this.units);
			break;
		case VibxpertMeasurementConstants.PHASE:
			;
		case VibxpertMeasurementConstants.XCHPHASE:
			convertTo55(szNewFile, szDestinationFolder, vibxpertFile, this.units);
			break;
		case VibxpertMeasurementConstants.COASTDOWN:
			;
		case VibxpertMeasurementConstants.SPECCOASTDOWN:
			;
		case VibxpertMeasurementConstants.AVSCOASTDOWN:
			convertTo58CD(szNewFile, szDestinationFolder, vibxpertFile, this.units);
			break;
		case VibxpertMeasurementConstants.BUMPTEST:
			// With more than one channel, nothing is written and no message appears.
			if (vibxpertFile.getTask().getNumberOfChannels() == 1)
			{
				//single channel only
				convertTo58BT(szNewFile, szDestinationFolder, vibxpertFile, this.units);
			}
			break;
		default:
			convertTo58(szNewFile, szDestinationFolder, vibxpertFile, this.units);
			break;
		}
	}

	/**
	 * Converting all kind of different data formats to UFF 55 format
	 * 
	 * @param szNewFile destination file
	 * @param szPcFolder destination folder
	 * @param vibxpertFile source file
	 * @param units current units set
	 */
	private void convertTo55(String szNewFile, String szPcFolder, VibxpertFile vibxpertFile, CurrentUnits units) 
	{
		UniversalFile55 uff;
		uff = new UniversalFile55(vibxpertFile);
		// szNewFile ends in the dot, so this yields e.g. "ROUTE.uff".
		szNewFile += "uff";
		try 
		{
			if (!uff.Convert(szPcFolder, szNewFile))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			showException(szNewFile, e);
		}

	}

	/**
	 * Converting all kind of different data formats to UFF 58 format
	 * 
	 * @param szNewFile	destination file
	 * @param szPcFolder	destination folder
	 * @param vibxpertFile	source file
	 * @param units units set current
	 */
	private void convertTo58(String szNewFile, String szPcFolder, VibxpertFile vibxpertFile, CurrentUnits units) 
	{
		UniversalFile58 uff;
		uff = new UniversalFile58(units, vibxpertFile);
		szNewFile += "uff";
		try 
		{
			if (!uff.Convert(szPcFolder, szNewFile))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			showException(szNewFile, e);
		} 
	}

	/** Konvertierung in TWR-File im uff-Format.
	 * 
	 * @param szNewFile String
	 * @param szPcFolder String
	 * @param vibxpertFile VibxpertFile
	 * @param units CurrentUnits
	 */
	private void convertTo58TWR(String szNewFile, String szPcFolder,
			VibxpertFile vibxpertFile, CurrentUnits units) 
	{
		UniversalFile58TWR uff;
		ShowPercent progress;
		progress = new ShowPercent(shell);
		uff = new UniversalFile58TWR(units, vibxpertFile);
		szNewFile += "uff";
		try 
		{
			if (!uff.Convert(progress, szPcFolder, szNewFile))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			showException(szNewFile, e);
		}  
		// Progress is finished after success, failure or exception alike.
		if (progress != null)
		{
		    progress.finishProgress();
		}
	}

	/** Konvertierung des Files ins uff-Format (UniversalFile58CD).
	 * 
	 * @param szNewFile String neuer Filename
	 * @param szPcFolder String Ordner auf dem PC
	 * @param vibxpertFile VibxpertFile
	 * @param units CurrentUnits
	 */
	private void convertTo58CD(String szNewFile, String szPcFolder,
			VibxpertFile vibxpertFile, CurrentUnits units) 
	{
		UniversalFile58CD uff;
		uff = new UniversalFile58CD(units, vibxpertFile);
		szNewFile += "uff";
		try 
		{
			if (!uff.Convert(szPcFolder, szNewFile))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			showException(szNewFile, e);
		}  
	}

	private void convertTo58BT(String szNewFile, String szPcFolder,
			VibxpertFile vibxpertFile, CurrentUnits units) 
	{
		UniversalFile58BT uff;
		ShowPercent progress;
		
		progress = new ShowPercent(shell.getShell());
		uff = new UniversalFile58BT(units, vibxpertFile);
		szNewFile += "uff";
		try 
		{
			if (!uff.Convert(progress, szPcFolder, szNewFile))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			// On an exception, a partly written file is deleted before the message is shown.
			File file = new File(szPcFolder+"\\"+szNewFile);
			if (file.exists())
			{
				file.delete();
			}
			showException(szNewFile, e);
		}
		if (progress != null)
		{
		    progress.finishProgress();
		}
	}

	/**
	 * Shows the exception text, then the general cannot-create message for the same file, so the
	 * user sees two boxes.
	 */
	private void showException(String szNewFile, IOException e) 
	{
		MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
		box.setText(szInfo);
		box.setMessage(e.getMessage());
		box.open();
		conversionDoesntSucceed(szNewFile);
	}
	
	/**
	 * Converting from the VXP file format to the I32 equivalent. 
	 * 
	 * @param vxpCopyFilename vxp(copy) source file name
	 * @param szPcFolder destination (PC) folder
	 * @param szNewFile original name of the file on the analyser
	 */
	private void convertToI32(String vxpCopyFilename, String szPcFolder,
			String szNewFile) 
	{
		IEEE32File i32;
		String szI32File;
		i32 = new IEEE32File();
		// szNewFile already ends with the dot, giving e.g. folder\ROUTE.I32.
		szI32File = szPcFolder+"\\"+szNewFile+"I32";
		try 
		{
			if (!i32.Convert(shell.getShell(), vxpCopyFilename, szI32File))
			{
				conversionDoesntSucceed(szNewFile);
			}
		} 
		catch (IOException e) 
		{
			showException(szNewFile, e);
		} 
	}

	/**
	 * Error message for a not succeeded conversion
	 * 
	 * @param szNewFile new filename
	 */	
	private void conversionDoesntSucceed(String szNewFile) 
	{
		// The shell is brought to the front first so the box opens over an active window.
		shell.forceFocus();
		shell.forceActive();
		MessageBox box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
		box.setText(szInfo);
		box.setMessage(szCantCreate+" "+szNewFile);
		box.open();		
	}
	
	/**
	 * Message texts are looked up once, when the adapter is created.
	 */
	private String szInfo = vxpMessages.getString("Info");
	private String szCantCreate = vxpMessages.getString("CantCreate");

	private Shell shell = null;
	private FileTransferDialog dialog;
	
	private CurrentUnits units;
}
