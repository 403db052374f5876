/*
 * Formats the device's card after two confirmations from the user. The first dialog warns that
 * settings and data will be lost, the second that the card will be formatted; PerformFormatCard
 * starts only when both return OK. A closing notice to wait for the reboot appears only when
 * formatting started and communication is enabled. The parent's icons are reset in every case,
 * provided a parent was given.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.code.PerformFormatCard;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class FormatCardListener implements SelectionListener
  {
    private String szAttention = vxpMessages.getString("FormatCardListener.AttentionErasing");
	private String szAllDataWillBeErased = vxpMessages.getString("FormatCardListener.WillLooseSettingsAndData");	
	private String szFormatCard = vxpMessages.getString("FormatCardListener.CFCardFormat");
	private String szWaitForReset = vxpMessages.getString("FormatCardListener.WaitTillReboot");
    private String szWillFormat = vxpMessages.getString("FormatCardListener.WillBeFormatted");
    
    private Shell shell;
    private DoRecover parent;

    public FormatCardListener(Shell shell, DoRecover parent)
      {
        this.shell = shell;
        this.parent = parent;
      }

    public void widgetSelected(SelectionEvent ev)
      {
        MessageBox box = new MessageBox(shell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
        box.setText(szAttention);
        box.setMessage(szAllDataWillBeErased);
        // Cancel, or closing the box, on either question skips everything up to the icon reset.
        if (SWT.OK == box.open())
          {
            box = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK | SWT.CANCEL);
            box.setText(szAttention);
            box.setMessage(szWillFormat);
            if (SWT.OK == box.open())
              {
                PerformFormatCard performFormatCard = new PerformFormatCard(shell);
                boolean bFormatStarted = performFormatCard.startFormatting();
                // Both conditions are needed for the wait notice; a failed start shows nothing
                // further here.
                if (bFormatStarted && performFormatCard.communicationEnabled())
                  {
                    box = new MessageBox(shell, SWT.ICON_INFORMATION | SWT.OK);
                    box.setText(szFormatCard);
                    box.setMessage(szWaitForReset);
                    box.open();
                  }
              }
          }
        // The parent may be null, in which case no icons are reset.
        if (parent!=null)
        	parent.deselectIcons(); 
      }

    public void widgetDefaultSelected(SelectionEvent ev)
      {
      }
  }
