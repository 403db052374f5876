/*
 * Keeps the tree selection made up of file items only, where items whose data equals true count as
 * files. Any other selected item causes the whole selection to be replaced by the file items found
 * beneath it. The dialog's buttons are disabled first and enabled again only once a file is in the
 * selection.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.FileTransferDialog;

import java.util.Vector;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Controls, that any item selected in the tree (depending on which directory is shown)
 * is only a file or a "directory" containing files.
 * 
 *
 */
public class TreeSelectionListener implements SelectionListener 
{
	Tree fileTree = null;
	FileTransferDialog dialog = null;
	
	public TreeSelectionListener(FileTransferDialog dialog, Tree fileTree)
	{
		this.fileTree = fileTree;
		this.dialog = dialog;
	}
	
	public void widgetDefaultSelected(SelectionEvent arg0) 
	{

	}

	public void widgetSelected(SelectionEvent event) 
	{
		dialog.enableButtons(false);
		TreeItem[] items = fileTree.getSelection();
		if (items.length > 0)
		{
			for (int i=0; i<items.length; i++)
			{
				Object o = items[i].getData();
				if (o.equals(true))
				{
					dialog.enableButtons(true);
				}
				else
				{
					//replace a folder selection by the files it contains
					Vector<TreeItem> childItem = new Vector<TreeItem>();
					// Searches the whole original selection, not just this folder, so files
					// already chosen stay selected alongside the folder's descendant files.
					selectItems(items, childItem);
					TreeItem[] newSelection = new TreeItem[childItem.size()];
					if (childItem.size() > 0)
					{
						for (int j=0; j<childItem.size(); j++)
						{
							newSelection[j] = childItem.get(j);
							fileTree.showItem(newSelection[j]);
						}
						dialog.enableButtons(true);
					}
					// An empty array here clears the selection when the folders held no files,
					// leaving the buttons disabled.
					fileTree.setSelection(newSelection);
				}
			}
		}
	}

	/**
	 * Adds each file item to selItem and recurses into the children of every non-file item, giving
	 * depth-first tree order.
	 */
	private void selectItems(TreeItem[] items, Vector<TreeItem> selItem)
	{
		for (int item=0; item<items.length; item++)
		{
			Object o = items[item].getData();
			if (o.equals(true))
			{
				selItem.add(items[item]);
			}
			else
			{
				selectItems(items[item].getItems(), selItem);
			}
		}
	}

}
