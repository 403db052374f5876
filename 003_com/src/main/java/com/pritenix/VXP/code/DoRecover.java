/*
 * Builds the toolbar of the backup and recovery page. The toolbar shows one of two button sets: a
 * standard set of four (backup, restore, format card, defragment card) or an extended set of five
 * for sending and fetching language files, help files and log files. The mode flag bExtended is
 * carried between instances through a static copy, so a new page opens in the mode last used. For
 * each position, addFileButton maps the position to a SystemFileID, tries the standard builder
 * first and falls back to the extended one. The query methods below answer per enum ordinal, which
 * the listeners receive as their item number.
 */
package com.pritenix.VXP.code;

import com.pritenix.VXP.Control.BackupListener;
import com.pritenix.VXP.Control.DefragmentationListener;
import com.pritenix.VXP.Control.FileDownloadListener;
import com.pritenix.VXP.Control.FormatCardListener;
import com.pritenix.VXP.Control.GetLanguageButton;
import com.pritenix.VXP.Control.GetLogFiles;
import com.pritenix.VXP.Control.HelpFilesDownloadListener;
import com.pritenix.VXP.Control.RestoreListener;
import com.pritenix.VXP.FixMembers;
import com.pritenix.VXP.Images;
import com.pritenix.VXP.vxpMessages;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Wiederherstellen und Daten sichern
 *
 */
public class DoRecover extends ToolbarFrame {

	/**
	 * Ordinals of these constants are passed to listeners and compared in getExtensions,
	 * getRootName, getDeviceHomeDirectory and FileListeLanguage, and values().length feeds
	 * GetAnzahlIcons. Reordering or inserting constants therefore changes what each button does
	 * and how many icons extended mode reports.
	 */
	public enum SystemFileID {
		/*
		 * languages and helpfiles
		 */
		RECOVER_LANG_DL,
		RECOVER_LANG_UPL, RECOVER_HELP_DL, RECOVER_HELP_UPL,
		/*
		 * recover and backup
		 */
		RECOVER_RESTORE, RECOVER_BACKUP, RECOVER_LOGFILES,
		/*
		 * formatting and defragmenting the device CF
		 */
		RECOVER_FORMATCARD, RECOVER_DEFRAGMENTCARD
	}
	
	/*
	 * Labels
	 */
	private String szBackup = vxpMessages.getString("Backup");
	private String szRestore = vxpMessages.getString("Restore");
	private String szDownloadLanguage = vxpMessages.getString("SendLanguage");
	private String szUploadLanguage = vxpMessages.getString("GetLanguage");
	private String szDownHelpFiles = vxpMessages.getString("SendHelpfiles");
	private String szUpHelpFiles = vxpMessages.getString("GetHelpfiles");

	private String szLanguage = vxpMessages.getString("Language");
	private String szHelpFiles = vxpMessages.getString("Helpfiles");
	private String szTransferLogFiles = vxpMessages.getString("GetLogFiles");

	private String szSystemFilesTransfer = vxpMessages.getString("SystemFilesTransfer");
	private String szSelectLanguage = vxpMessages.getString("SelectLanguage");
	
	private String szFormatCFCard = vxpMessages.getString("DeviceSupport.FormatCFCard");
	private String szSelectFormatCFCard = vxpMessages.getString("DeviceSupport.FormatCFCardTip");
	private String szDefragmentCFCard = vxpMessages.getString("DoRecover.Defragmentation");
	private String szSelectDefragmentCFCard = vxpMessages.getString("DoRecover.BackupFormatRestore");

	private String szDataProtection = vxpMessages.getString("DoRecover.DataProtection");

	/*
	 * Constant paths and filter criteria
	 */
	private String[] szLangExtensions = { "*.qm" }; /* language file extension */
	/**
	 * Returned by getDeviceHomeDirectory for the language download, which FileListe then uses as
	 * its root search directory.
	 */
	private String szLangDestinationOnDevice = "/data/.VIBXpert/.device/language";

	/**
	 * Static copy of the extended-mode flag shared by all instances. addFileButton writes it and
	 * the constructor reads it, so the mode survives closing and reopening the page.
	 */
	private static boolean bMerkExtended=false;
	
	public DoRecover(Shell shell) {
		super(shell);
		// Takes over the mode that addFileButton last recorded.
		bExtended=bMerkExtended;

		shell.addKeyListener(new KeyListenerExtend(this));
	}
	/**
	 * buttonId is a position in the current mode's list, so it must stay below GetAnzahlIcons(): 0
	 * to 3 in standard mode, 0 to 4 in extended mode. For example, in extended mode buttonId 2
	 * selects RECOVER_LOGFILES; setStandardButton rejects it and setExtendedButton builds it.
	 */
	protected void addFileButton(ToolBar myToolBar, int buttonId, int index) {
		bMerkExtended=bExtended;
		SystemFileID buttonListeIndex[]={
				SystemFileID.RECOVER_BACKUP,
				SystemFileID.RECOVER_RESTORE,
				SystemFileID.RECOVER_FORMATCARD,
				SystemFileID.RECOVER_DEFRAGMENTCARD
				};
		if(bExtended) {
			buttonListeIndex=new SystemFileID[]{
				SystemFileID.RECOVER_LANG_DL,
				SystemFileID.RECOVER_HELP_DL,
				SystemFileID.RECOVER_LOGFILES,
				SystemFileID.RECOVER_LANG_UPL,
				SystemFileID.RECOVER_HELP_UPL
			};
		}
		SystemFileID buttonIndexID=buttonListeIndex[buttonId];
		// Standard IDs are built and end the call here; only a false result falls through.
		if(setStandardButton( myToolBar, buttonIndexID,  index))return;
		// Every ID in the standard list is handled above, so this branch is only reached in
		// extended mode.
		if(bExtended) {
			setExtendedButton(myToolBar, index,buttonIndexID);
		}
	}
	/**
	 * Creates the tool item at index for one of the five transfer IDs, each with its own icon,
	 * label, tooltip and listener. Any other ID leaves toolItems[index] untouched.
	 */
	private void setExtendedButton(ToolBar myToolBar, int index, SystemFileID buttonIndexID) {
 		switch (buttonIndexID) { /* item 0 */
 		case RECOVER_LANG_DL:
 			String szSendLanguageFile = vxpMessages.getString("DoRecover.SendLanguageTip");
 			Image icon = FixMembers.images.getImage(Images.ImageID.ciLangIm);

 			toolItems[index] = new ToolItem(myToolBar, 32);
 			toolItems[index].setImage(icon);
 			toolItems[index].setText(szDownloadLanguage);
 			// The listener receives the enum ordinal, which getExtensions and
 			// getDeviceHomeDirectory recognise to filter *.qm files and to target the device
 			// language folder.
 			toolItems[index].addSelectionListener(new FileDownloadListener(myShell.getShell(), this, SystemFileID.RECOVER_LANG_DL.ordinal()));
 			toolItems[index].setToolTipText(szSendLanguageFile);
 			break;

 		case RECOVER_LANG_UPL: /* item 3 */
 			String szGetLanguageFile = vxpMessages.getString("DoRecover.GetLanguageTip");
 			icon = FixMembers.images.getImage(Images.ImageID.ciLangEx);

 			toolItems[index] = new ToolItem(myToolBar, 32);
 			toolItems[index].setImage(icon);
 			toolItems[index].setText(szUploadLanguage);
 			// GetLanguageButton serves both language and help file fetching; the ordinal tells
 			// them apart, and FileListeLanguage uses it to choose the device listing.
 			toolItems[index].addSelectionListener(new GetLanguageButton(this, myShell.getShell(), SystemFileID.RECOVER_LANG_UPL.ordinal()));
 			toolItems[index].setToolTipText(szGetLanguageFile);
 			break;

 		case RECOVER_HELP_DL: /* item 1 */
 			String szSendHelpFile = vxpMessages.getString("DoRecover.SendHelpfileTip");
 			icon = FixMembers.images.getImage(Images.ImageID.ciHelpIm);

 			toolItems[index] = new ToolItem(myToolBar, 32);
 			toolItems[index].setImage(icon);
 			toolItems[index].setText(szDownHelpFiles);
 			toolItems[index].addSelectionListener(new HelpFilesDownloadListener(myShell.getShell(), this));
 			toolItems[index].setToolTipText(szSendHelpFile);
 			break;

 		case RECOVER_HELP_UPL: /* item 4 */
 			String szGetHelpFile = vxpMessages.getString("DoRecover.GetHelpfileTip");
 			icon = FixMembers.images.getImage(Images.ImageID.ciHelpEx);

 			toolItems[index] = new ToolItem(myToolBar, 32);
 			toolItems[index].setImage(icon);
 			toolItems[index].setText(szUpHelpFiles);
 			toolItems[index].addSelectionListener(new GetLanguageButton(this, myShell.getShell(), SystemFileID.RECOVER_HELP_UPL.ordinal()));
 			toolItems[index].setToolTipText(szGetHelpFile);
 			break;

 		case RECOVER_LOGFILES : /* item 2 */
 			icon = FixMembers.images.getImage(Images.ImageID.ciLogEx);

 			toolItems[index] = new ToolItem(myToolBar, 32);
 			toolItems[index].setImage(icon);
 			toolItems[index].setText(szTransferLogFiles);
 			toolItems[index].setToolTipText("");
 			toolItems[index].addSelectionListener(new GetLogFiles(myShell.getShell(), this));
 			break;
 		default:
 			break;
 		}
	}

	/**
	 * Returns true only when the ID is one of the four standard ones and its tool item was
	 * created, which lets addFileButton skip the extended builder.
	 */
	private boolean setStandardButton(ToolBar myToolBar, SystemFileID buttonIndexId, int index) {
		boolean bIsStandard=false;
		switch (buttonIndexId) {
		case RECOVER_RESTORE:/* item 1 */
			Image icon = FixMembers.images.getImage(Images.ImageID.ciRestore);

			toolItems[index] = new ToolItem(myToolBar, 32);
			toolItems[index].setImage(icon);
			toolItems[index].setText(szRestore);
			toolItems[index].addSelectionListener(new RestoreListener(myShell.getShell(), this));
			String szRestoreData = vxpMessages.getString("DoRecover.RestoreTip");
			toolItems[index].setToolTipText(szRestoreData);
			bIsStandard=true;
			break;

		case RECOVER_BACKUP:/* item 0 */
			icon = FixMembers.images.getImage(Images.ImageID.ciBackup);

			toolItems[index] = new ToolItem(myToolBar, 32);
			toolItems[index].setImage(icon);
			toolItems[index].setText(szBackup);
			toolItems[index].addSelectionListener(new BackupListener(myShell.getShell(), this));
			String szBackupFiles = vxpMessages.getString("DoRecover.BackupTip");
			toolItems[index].setToolTipText(szBackupFiles);
			bIsStandard=true;
			break;
		case RECOVER_FORMATCARD:
			icon = FixMembers.images.getImage(Images.ImageID.ciFormatCFCard);

			toolItems[index] = new ToolItem(myToolBar, 32);
			toolItems[index].setImage(icon);
			toolItems[index].setText(szFormatCFCard);
			toolItems[index].addSelectionListener(new FormatCardListener(myShell.getShell(), this));
			toolItems[index].setToolTipText(szSelectFormatCFCard);
			bIsStandard=true;
			break;
		case RECOVER_DEFRAGMENTCARD:
			icon = FixMembers.images.getImage(Images.ImageID.ciDefragCFCard);

			toolItems[index] = new ToolItem(myToolBar, 32);
			toolItems[index].setImage(icon);
			toolItems[index].setText(szDefragmentCFCard);
			toolItems[index].addSelectionListener(new DefragmentationListener(myShell.getShell(), this));
			toolItems[index].setToolTipText(szSelectDefragmentCFCard);
			bIsStandard=true;
			break;
			
		default:
			break;
		}
		return bIsStandard;
	}

	/**
	 * @return number of icons
	 */
	protected int GetAnzahlIcons() {
		// The counts must match the button arrays in addFileButton. With nine enum constants,
		// extended mode gives 9 - 4 = 5 and standard mode gives 4.
		int nStandard=4;
		if(bExtended) {
			return SystemFileID.values().length-nStandard;
		}
		return nStandard;
	}

	/**
	 * @param iconNumber
	 * @return rekursiv search allowed
	 */
	public boolean isRekursiv(int iconNumber) {
		// No button on this page lists recursively, so FileListe never adds subdirectory names
		// here.
		return false;
	}

	/**
	 * set array of filter extensions
	 * 
	 * @return extension according to filter criteria
	 */
	public String[] getExtensions(int nr) {
		// Only the language download filters by extension. Every other number gets null, which
		// FileListe passes unchanged to the device listing.
		if ( nr == SystemFileID.RECOVER_LANG_DL.ordinal() )
			return szLangExtensions;
		return null;
	}

	/**
	 * @param nr
	 * @return root name
	 */
	public String getRootName(int nr) {
		// Maps the three file-browsing ordinals to the title of their root entry; any other number
		// gives null.
		if ( nr == SystemFileID.RECOVER_LANG_UPL.ordinal() )
			return szLanguage;
		if ( nr == SystemFileID.RECOVER_HELP_UPL.ordinal() )
			return szHelpFiles;
		if ( nr == SystemFileID.RECOVER_LANG_DL.ordinal() )
			return szSelectLanguage;
		return null;
	}
	/**
	 * @param nr
	 * @return device directory path name
	 */
	public String getDeviceHomeDirectory(int nr) {
		// Only the language download has a device target folder; other numbers give null.
		if ( nr == SystemFileID.RECOVER_LANG_DL.ordinal() )
			return szLangDestinationOnDevice;
		return null;
	}
	protected String NameOfTheGroup() {
		// The group title follows the mode: the transfer title in extended mode, the data
		// protection title otherwise.
		if(bExtended )return szSystemFilesTransfer;
		return szDataProtection;
	}

}
