package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.VXPProperties;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.code.FileTransferDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

public class TreeLanguageAdapter extends SelectionAdapter 
{
	Shell shell = null;
	FileTransferDialog dialog;

	private int currentItemNumber;
	
	/**
	 * currentItemNumber is compared with the SystemFileID ordinals to choose between language and
	 * help upload. Any other value makes a selection do nothing.
	 */
	public TreeLanguageAdapter(Shell theShell, FileTransferDialog dialog, int currentItemNumber)
	{
		shell = theShell;
		this.dialog = dialog;
		this.currentItemNumber = currentItemNumber;
	}

	public void widgetSelected(SelectionEvent ev) 
	{
		TreeItem[] selectedItem = dialog.getSelection();
		String szPCDestination = VXPProperties.getPCDestinationFolder();

		readItems(selectedItem, szPCDestination);
		// The selection is cleared in every case.
		dialog.deselectAllItems();
	}

	/**
	 * Reading the selected language or help files from the analyser
	 * into the given destination folder.
	 * 
	 * @param selectedItem	list of items the user have selected in the dialog
	 * @param szPcDestination	destination folder
	 */
	private void readItems(TreeItem[] selectedItem, String szPcDestination)
	{
		int i;
		Communicate comm;
		TreeItem parentItem;
		int nr;
		String szPcFolder;

		comm = new Communicate(shell);	
		for (i=0; i<selectedItem.length; i++)
		{
			parentItem = selectedItem[i];
			// The file number is the item's position among its siblings, so every selected item
			// needs a parent tree item. The third child yields 2.
			if (parentItem.getParentItem() == null)
			{
				continue;
			}
			nr = parentItem.getParentItem().indexOf(parentItem);
			szPcFolder = szPcDestination;
			if (currentItemNumber == DoRecover.SystemFileID.RECOVER_LANG_UPL.ordinal())
			{
				//read the language file
				comm.getLanguage(szPcFolder, nr);
			}
			else if (currentItemNumber == DoRecover.SystemFileID.RECOVER_HELP_UPL.ordinal())
			{
				//read the Help file
				comm.getHelpfile(szPcFolder, nr);
			}
		}
	}
}
