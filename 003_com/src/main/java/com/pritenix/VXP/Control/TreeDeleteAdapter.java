/*
 * Deletes the tree items selected in the file transfer dialog from the analyser when the delete
 * button is pressed. widgetSelected takes the dialog's selection, and deleteItems walks it
 * recursively down to the leaf items. For each leaf it builds the device folder and file name and
 * hands them to Communicate. The dialog is refreshed only when something was selected.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.Communicate;
import com.pritenix.VXP.code.FileTransferDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Adapter for the delete button.
 * 
 *
 */
public class TreeDeleteAdapter extends SelectionAdapter 
{
	private Shell shell = null;
	private FileTransferDialog dialog;
	
	public TreeDeleteAdapter(Shell theShell, FileTransferDialog dialog)
	{
		shell = theShell;
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent ev) 
	{
		TreeItem[] selectedItem = dialog.getSelection();
		if (selectedItem.length > 0)
		{
			deleteItems(selectedItem);
			dialog.refreshAfterDelete();
		}
	}

	private void deleteItems(TreeItem[] selectedItem)
	{
		int iSelection;
		TreeItem item;
		Communicate comm;
		
		comm = new Communicate(shell);
		for (iSelection=0; iSelection<selectedItem.length; iSelection++)
		{
			item = selectedItem[iSelection];
			// Items with children are not deleted themselves; only their leaves are, reached
			// through this recursion.
			if ( item.getItemCount() > 0 )
			{
				deleteItems(item.getItems());				
			}
			else
			{
				String itemName = item.getText();		
				String szDeviceFolder = "";

				// Collects ancestor texts up to, but not including, the first tree item; for
				// example, leaf "A" under "Sub" with extension "x" gives folder base+"\Sub" and
				// name "A.x".
				item = item.getParentItem();
				while(item != null && item != dialog.getFirstTreeItem())
				{
					szDeviceFolder = "\\"+item.getText() + szDeviceFolder;
					item = item.getParentItem();
				}			
				szDeviceFolder = dialog.getBaseFolder()+szDeviceFolder;
				if (dialog.getExtension() != null)
					itemName += "."+dialog.getExtension();
				
				comm.deletingFile(szDeviceFolder, itemName);
			}
		}
	}
}
