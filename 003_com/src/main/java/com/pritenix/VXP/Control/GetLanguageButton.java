/*
 * Opens the language transfer dialog for one toolbar item. It builds the item's language file
 * list, passes the item's root name taken from the frame, and resets the frame's icons once open
 * has returned.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.FileListeLanguage;
import com.pritenix.VXP.code.ToolbarFrame;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

public class GetLanguageButton extends SelectionAdapter
  {
    /**
     * Refreshed from the frame on each click.
     */
    private String szRootName ="";
    Shell shell;
    ToolbarFrame doOtherUp;
	int     currentItemNumber;

    public GetLanguageButton(ToolbarFrame doOtherUp, Shell shell, int itemNr)
      {
        this.shell = shell;
        this.doOtherUp = doOtherUp;
     	this.currentItemNumber = itemNr;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        FileListeLanguage liste = new FileListeLanguage(shell,currentItemNumber);
        szRootName = doOtherUp.getRootName(currentItemNumber);
        GetLanguageDialog dialog = new GetLanguageDialog(shell, liste,szRootName,
        												 currentItemNumber);
        dialog.open();
        // Skipped when the shell has been disposed by then.
        if (!shell.isDisposed())
        	doOtherUp.deselectIcons(); 
      }
  }
