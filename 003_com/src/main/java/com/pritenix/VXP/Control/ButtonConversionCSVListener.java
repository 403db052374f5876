/*
 * Converts a temporary .vxp file into CSV output for each result category ticked in a
 * SelectionDialogCSV when its button is pressed. The file is opened and its header read first; if
 * either step fails, nothing is converted and no message appears. Each selected category is
 * converted separately into a path under the PC folder named after the source file, using the
 * dialog's units and delimiter.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.VXP.code.CSVFileODS;
import com.pritenix.VXP.code.FileAdministration;
import com.pritenix.VXP.code.SelectionDialogCSV;
import com.pritenix.VXP.vxpMessages;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.File;
import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ButtonConversionCSVListener implements SelectionListener
{
	private SelectionDialogCSV selection;
	private Shell shell;
	
	public ButtonConversionCSVListener(ResultUploadListenerCSV parent, SelectionDialogCSV _selection)
	{
		this.selection = _selection;
		this.shell = _selection.getShell();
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
		CurrentUnits currentUnits = this.selection.getCurrentUnits();
		
		String szFilename = this.selection.getFilename();
		// The base name ends at the first dot: "pump.motor.vxp" gives "pump"; a name with no dot
		// makes indexOf return -1 and substring throw.
		int indexDot = szFilename.indexOf(".");
		String szNewFilename = szFilename.substring(0, indexDot);
		String szPcFolder = selection.getPcFolder() + File.separator + szNewFilename;
		
		VibxpertFile vibxpertFile = getVibxpertfile(selection.getTempfileName());
		FileAdministration fileAdmin = new FileAdministration(this.shell);
		if (vibxpertFile != null)
		{
			CSVFileODS csvFile = new CSVFileODS(currentUnits, vibxpertFile, fileAdmin);
			
			for (int j = 0; j < selection.buttonCount(); j++)
			{
				// An IOException for one category is reported and the loop goes on with the
				// remaining ones.
				if (selection.buttonIsSelected(j))
				{
					int selectedCategory = Integer.valueOf(selection.ButtonData(j)).intValue();
					try
					{
						csvFile.convert(selectedCategory, szPcFolder, selection.getDelimiter());
					}
					catch (IOException ex)
					{
						// Deletes whatever exists at the conversion path, a backslash and the base
						// name again, before the error is shown.
						File file = new File(szPcFolder + "\\" + szNewFilename);
						if (file.exists())
							file.delete();
						showException( szNewFilename, ex);
					}
				}
			}
			// Closed only after the loop, because the same VibxpertFile feeds every convert call.
			vibxpertFile.closeFile();
			
			fileAdmin.displayCreatedDirectory();
		}
	}
	
	/**
	 * Returns an opened file whose header has been read, or null if opening or reading the header
	 * fails.
	 */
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
	
	private void showException(String szNewFile, IOException e)
	{
		MessageBox box = new MessageBox(this.shell, SWT.OK | SWT.ICON_ERROR);
		String szInfo = vxpMessages.getString("Info");
		box.setText(szInfo);
		String szErrorInfo = e.getMessage();
		box.setMessage(szErrorInfo);
		box.open();
		// Re-enables the shell and resets its cursor so the user can work in it again after the
		// error box.
		this.shell.setEnabled(true);
		this.shell.setCursor(null);
	}
}
