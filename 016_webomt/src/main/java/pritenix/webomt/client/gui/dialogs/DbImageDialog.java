/*
 * Edits the properties of a database image in a report dialog that has no category button and no
 * execute flag. Both constructors set up the same dialog: localized texts, a fixed 400 by 400 size
 * and a help topic chosen by the mode. The confirm button depends only on whether a name has been
 * entered.
 */
package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.help.HelpSupport;

public class DbImageDialog extends AbstractReportDialog {
	
	public DbImageDialog(JFrame ParentFrame, int nDlgMode){
		super(ParentFrame,nDlgMode);
		SetCategoryButtonVisible(false);
		GroupPanel.SetShowExecuteFlag(false);
		
		InitLanguage(Locale.getDefault());
		setSize(400,400);
		AddHelpSupport(nDlgMode);
	}
	
	public DbImageDialog(JDialog ParentDlg, int nDlgMode){
		super(ParentDlg,nDlgMode);
		SetCategoryButtonVisible(false);
		GroupPanel.SetShowExecuteFlag(false);
		
		InitLanguage(Locale.getDefault());
		setSize(400,400);
		AddHelpSupport(nDlgMode);
	}
	
	public void LocaleHasChanged(Locale NewLocale){
		super.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null){
			InitLanguage(NewLocale);
		}
	}
	
	
	/**
	 * True only when the name is non-null and not empty. For example "" gives false, while " "
	 * gives true because the name is not trimmed.
	 */
	protected boolean ShouldEnableConfirmButton(){
		boolean bReturn = false;
		if ((GetName() != null) && (!GetName().equals(""))){
			bReturn = true;
		}
		else {
			bReturn = false;
		}
		return bReturn;
	}
	
	private void InitLanguage(Locale LangLocale){
		setLocale(LangLocale);	
		ResourceBundle TextBundle = null;
		try {
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
		}
		catch (MissingResourceException Exc){
			if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())){
				Main.MainLogger.warn("Missing language file: ", Exc);
			}
		}
			
		//Language for specific elements
		setTitle(LanguageLoader.GetText(TextBundle,"title.edit","Database image properties"));
		SetConfirmButtonText(LanguageLoader.GetText(TextBundle,"label.button.save","Save"));
		SetNameLabelText(LanguageLoader.GetText(TextBundle,"label.name","Database image name:"));
	}
	
	/**
	 * Mode 3 maps to the "db_image_prop" help topic. Every other mode falls back to "intro".
	 */
	private void AddHelpSupport(int nDlgMode){
		String szMapID = "intro";
		if (nDlgMode == 3){
			szMapID = "db_image_prop";
		}
		//Help
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this,HelpButton,szMapID);
	}
	
	private static final String LANG_RESOURCE = "language/webomt/DbImageDialogBundle";

}
