/*
 * Transfer dialog whose button bar offers a Get button, handled by TreeLanguageAdapter with this
 * dialog, and a Close button, handled by SelectClose; all other behavior comes from
 * FileTransferDialog.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.FileListe;
import com.pritenix.VXP.code.FileTransferDialog;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class GetLanguageDialog extends FileTransferDialog
  {

    public GetLanguageDialog(Shell parentShell, FileListe liste,String szRootName,
    						 int   currentItemNumber)
      {
        super(parentShell, liste,szRootName,currentItemNumber);
      }


    /**
     * Replaces the default buttons with two custom ids, 9998 and 9999, so neither counts as the
     * standard OK or Cancel button.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent)
      {
        // create Get button and register a listener
        transferButton = createButton(parent, 9998, szGet, true);

        transferButton.addSelectionListener(new TreeLanguageAdapter(shell, this,iconID));
        // Get starts disabled, so no transfer can run until it is enabled.
        transferButton.setEnabled(false);
        // Add a close button and register a listener
        Button closeButton = createButton(parent, 9999, szClose, true);

        closeButton.addSelectionListener(new SelectClose(this));
      }

  }
