/*
 * Runs a three-step defragmentation of the device's card when selected. After two confirmation
 * boxes, it backs up to the temp path, starts formatting, waits until communication works again,
 * asks the user to acknowledge, restores from the backup and deletes the backup file. Cancelling
 * either confirmation ends quietly. Any later step that fails shows a failure box, which names the
 * backup file if one was created, and the parent's icons are deselected at the end in every case.
 */
package com.pritenix.VXP.Control;

import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.code.DoRecover;
import com.pritenix.VXP.code.PerformBackup;
import com.pritenix.VXP.code.PerformFormatCard;
import com.pritenix.VXP.code.PerformRestore;
import com.pritenix.VXP.vxpMessages;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class DefragmentationListener implements SelectionListener
{
	/**
	 * All message texts are looked up from the bundle once, when the listener is constructed.
	 */
	private String szLongTime = vxpMessages.getString("AttentionLongTime");
	private String szFormatFinished =
			vxpMessages.getString("DefragmentationListener.FormattingFinished");
	private String szDeviceAvailable =
			vxpMessages.getString("DefragmentationListener.DeviceIdle");
	private String szOperationDefragmentation =
			vxpMessages.getString("DefragmentationListener.Defragmentation");
	private String szDefragmentationBriefing =
			vxpMessages.getString("DefragmentationListener.ThreeSteps");
	/**
	 * The three step labels are shown in this order, one per line, in the start box.
	 */
	private String szDefragmentation[] = {
		vxpMessages.getString("DefragmentationListener.BackupSettingsResult"),
		vxpMessages.getString("DefragmentationListener.FormatCard"),
		vxpMessages.getString("DefragmentationListener.RestoreSettingsResults")
	};
	private String szStartDefragmentation =
			vxpMessages.getString("DefragmentationListener.SureDefragmentation");
	private String szAssureDeviceConnection =
			vxpMessages.getString("DefragmentationListener.DeviceConnected");
	private Object szDeframentationFailed =
			vxpMessages.getString("DefragmentationListener.ErrorDefragmentation");
	private
	Object szCreatedBackupfile = vxpMessages.getString("DefragmentationListener.CreatedBackup");

	private Shell shell;
	private DoRecover parent;

	public DefragmentationListener(Shell _shell, DoRecover doRecover)
	{
		shell = _shell;
		parent = doRecover;
	}

	public void widgetSelected(SelectionEvent event)
	{
		// Starts as failed and is cleared only on full success or on either cancel, so every
		// failure between them falls through to the failure box without setting anything.
		boolean bDeframentationFailed = true;
		String createdBackupName = null;

		MessageBox boxSure = createBoxAssurance();
		if (boxSure.open() == SWT.OK)
		{
			MessageBox boxStart = createBoxStartDefragmentation();
			if (boxStart.open() == SWT.OK)
			{
				// 1. Backup
				PerformBackup performBackup = new PerformBackup(shell, null);
				// The backup goes to the temp path, not the configured destination; a null name
				// means it failed, so formatting is never started.
				createdBackupName = performBackup.doBackup(FixMembers.getTempPath());
				if (createdBackupName != null)
				{
					PerformFormatCard formatCard = new PerformFormatCard(shell);
					// If formatting cannot be started, the flow drops to the failure box, which
					// still names the backup just made.
					boolean bFormatStarted = formatCard.startFormatting();
					if (bFormatStarted)
					{
						// 2. Formatieren gestartet
						// Warten, bis kein Formatieren mehr stattfindet.
						// Das wird mit der Communicate-Instanz bestimmt
						// Communication succeeds again only once formatting has ended and the
						// device has restarted; each attempt connects anew and waits 3 s after a
						// failed one. The loop has no limit on attempts.
						while (!formatCard.communicationEnabled())	// Ein Dialogfeld wird nicht angezeigt
						{
						}

						shell.setCursor(null);		// Ein evtl. Warte-Zeiger wird zurückgesetzt

						// 3. Eine Nachricht wird angezeigt, dass das Formatieren abgeschlossen ist
						MessageBox boxRestore = createBoxRestore();
						// This box has only an OK button, yet its result is checked, so any other
						// return skips the restore and counts as a failure.
						if (boxRestore.open() == SWT.OK)
						{
							// 4. Restaurieren
							PerformRestore performRestore = new PerformRestore(shell, null);
							// The backup file is deleted only after a successful restore; on
							// failure it is kept and its path appears in the failure box.
							if (performRestore.doRestore(createdBackupName))
							{
								bDeframentationFailed = false;

								// Erzeugte Backup-Datei wird gelöscht
								File backupFile = new File(createdBackupName);
								backupFile.delete();

								// Erfolgsdialog anzeigen
								showSuccessBox();
							}
						}
					}
				}
			}
			else
				bDeframentationFailed = false;
		}
		else
			bDeframentationFailed = false;

		// Wenn irgendein Vorgang nicht erfolgreich war
		if (bDeframentationFailed)
		{
			showFailureBox(createdBackupName);
		}

		if (parent != null)
			parent.deselectIcons();
	}


	private void showFailureBox(String createdBackupName)
	{
		// Example: with a backup name, the message is the failure text, a blank line, the
		// created-backup text, a newline and the path; without one, only the failure text and a
		// blank line.
		String szMessage = szDeframentationFailed + "\n\n";
		if (createdBackupName != null)
			szMessage += szCreatedBackupfile + "\n" + createdBackupName;

		MessageDialog messageDialog = new MessageDialog(shell, szOperationDefragmentation,
				null,
				szMessage,
				MessageDialog.INFORMATION,
				new String[] { "OK" }, 0);
		messageDialog.open();
	}

	private void showSuccessBox()
	{
		String szFinished = vxpMessages.getString("ButtonBackupListener.finished");
		// Reuses the backup listener's finished text; formatting with "%s" leaves it unchanged.
		String szMessage = String.format("%s", szFinished);

		MessageDialog messageDialog = new MessageDialog(shell, szOperationDefragmentation,
				null,
				szMessage,
				MessageDialog.INFORMATION,
				new String[] { "OK" }, 0);
		messageDialog.open();
	}

	private MessageBox createBoxRestore()
	{ // Nachricht, dass das Formatieren sich beendet hat
		MessageBox box = new MessageBox(shell, SWT.OK | SWT.ICON_QUESTION);
		box.setText(szOperationDefragmentation);
		String szBriefing = szFormatFinished;
		szBriefing += "\n\n" + szDeviceAvailable;
		box.setMessage(szBriefing);
		return box;
	}

	private MessageBox createBoxAssurance()
	{
		// OK and Cancel buttons; only OK lets the defragmentation go on.
		MessageBox box = new MessageBox(shell, SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION);
		box.setText(szOperationDefragmentation);

		String szBriefing = szStartDefragmentation;
		szBriefing += "\n\n";
		szBriefing += szAssureDeviceConnection;
		szBriefing += "\n";
		szBriefing += szLongTime;

		box.setMessage(szBriefing);
		return box;
	}

	private MessageBox createBoxStartDefragmentation()
	{
		MessageBox box = new MessageBox(shell, SWT.OK | SWT.CANCEL | SWT.ICON_WARNING);
		box.setText(szOperationDefragmentation);
		String szBriefing = szDefragmentationBriefing;
		szBriefing += "\n";

		// Example: the briefing, then a blank line, then each of the three step labels on its own
		// line.
		for (int i = 0; i < szDefragmentation.length; i++)
		{
			szBriefing += "\n";
			szBriefing += szDefragmentation[i];
		}
		box.setMessage(szBriefing);
		return box;
	}

	public void widgetDefaultSelected(SelectionEvent event)
	{

	}
}
