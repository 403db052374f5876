/*
 * Converts a temporary .vxp file through UniversalFile58FRF for each result category ticked in a
 * SelectionDialog when its button is pressed. The file is opened and its header read first; if
 * either fails, nothing is converted and no message appears. Unlike the CSV variant, output goes
 * straight into the dialog's PC folder with the base name passed to convert, and the created files
 * are listed at the end.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.FileAdministration;
import com.pritenix.VXP.code.SelectionDialog;
import com.pritenix.VXP.code.UniversalFile58FRF;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ButtonConversionODSListener implements SelectionListener
{
	private TreeSelectionAdapter treeSelectionAdapter;
	private SelectionDialog selection;
	
	public ButtonConversionODSListener(TreeSelectionAdapter _parent, SelectionDialog _selection)
	{
		treeSelectionAdapter = _parent;
		selection = _selection;
	}

	public void widgetSelected(SelectionEvent event)
	{		
		doConversion();
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0)
	{
		
	}
	
	private void doConversion()
	{
		String szFilename = selection.getFilename();
		int indexDot = szFilename.indexOf(".");
		// Example: "pump.motor.vxp" gives the base name "pump"; without a dot, indexOf returns -1
		// and substring throws.
		String szNewFilename = szFilename.substring(0, indexDot);
		String szPcFolder = selection.getPcFolder();
		
		VibxpertFile vibxpertFile = getVibxpertfile(selection.getTempfileName());
		FileAdministration fileAdmin = new FileAdministration(this.treeSelectionAdapter.getShell());
		if (vibxpertFile != null)
		{
			UniversalFile58FRF uffFRF = new UniversalFile58FRF(vibxpertFile, fileAdmin);
			
			// A failing category does not stop the loop; later selected categories are still
			// converted.
			for (int j = 0; j < selection.buttonCount(); j++)
			{
				if (selection.buttonIsSelected(j))
				{
					int selectedCategory = Integer.valueOf(selection.ButtonData(j)).intValue();
					try
					{
						uffFRF.convert(selectedCategory, szPcFolder, szNewFilename);
					}
					catch (IOException e)
					{
						// Before reporting, deletes the PC folder plus backslash plus base name if
						// it exists.
						File file = new File(szPcFolder + "\\" + szNewFilename);
						if (file.exists())
							file.delete();
						showException( szNewFilename, e);
					}
				}
			}
			vibxpertFile.closeFile();
			
			// Listed even when some categories failed, after the shared file is closed.
			fileAdmin.displayCreatedFiles();
		}
	}
	
	private VibxpertFile getVibxpertfile(String vxpTempfile)
	{
		// Auslesen der .vxp-Datei
		VibxpertFile vibxpertFile = new VibxpertFile();
		boolean bOpen = vibxpertFile.openFile(vxpTempfile);
		if (bOpen)
		{
			boolean bRead = vibxpertFile.readHeader();
			if (bRead)
				return vibxpertFile;
		}
		return null;
	}

	/**
	 * Forces focus and activation on the adapter's shell before opening the box, so the notice
	 * appears over that window.
	 */
	private void conversionDoesntSucceed(String szNewFile)
	{
		String szInfo = vxpMessages.getString("Info");
		String szCantCreate = vxpMessages.getString("CantCreate");
		Shell shell = this.treeSelectionAdapter.getShell();
		shell.forceFocus();
		shell.forceActive();
		MessageBox box = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		box.setText(szInfo);
		box.setMessage(szCantCreate + ": " + szNewFile);
		box.open();
	}
	
	private void showException(String szNewFile, IOException e)
	{
		MessageBox box = new MessageBox(this.treeSelectionAdapter.getShell(), SWT.OK | SWT.ICON_ERROR);
		String szInfo = vxpMessages.getString("Info");
		box.setText(szInfo);
		String szErrorInfo = e.getMessage();
		box.setMessage(szErrorInfo);
		box.open();
		// Each failure therefore shows two boxes in turn: the exception message, then the
		// can't-create notice naming the base name.
		conversionDoesntSucceed(szNewFile);
	}
}
