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

/**
 * Das Dialog, in dem die Eigenschaften eines Datenbanktextes angezeigt werden.
 *
 */
public class DbTextDialog
	extends AbstractReportDialog
{
	/**
	 * Der relative Pfad der Sprachdatei.
	 */
	private static final String LANG_RESOURCE = "language/webomt/DbTextDialogBundle";
	

	/**
	 * Constructor.
	 * 
	 * @param ParentFrame
	 * 		  Das Fenster, dessen Kind dieser Dialog ist.   
	 * @param nDlgMode
	 * 		  Der DialogMode.
	 */
	public DbTextDialog(JFrame ParentFrame, int nDlgMode)
	{
		super(ParentFrame, nDlgMode);
		// Both constructors hide the category button and the execute flag; keep the two in step.
		SetCategoryButtonVisible(false);
		GroupPanel.SetShowExecuteFlag(false);
		InitLanguage(Locale.getDefault());
		// The size is fixed at 400 by 400 pixels instead of packing, so it does not follow the
		// length of the translated texts.
		setSize(400, 400);
		AddHelpSupport(nDlgMode);
	}

	/**
	 * Constructor.
	 * 
	 * @param ParentDlg
	 * 		  Der Dialog, dessen Kind dieser Dialog ist.   
	 * @param nDlgMode
	 * 		  Der DialogMode.
	 */
	public DbTextDialog(JDialog ParentDlg, int nDlgMode)
	{
		super(ParentDlg, nDlgMode);
		SetCategoryButtonVisible(false);
		GroupPanel.SetShowExecuteFlag(false);
		InitLanguage(Locale.getDefault());
		setSize(400, 400);
		AddHelpSupport(nDlgMode);
	}

	public void LocaleHasChanged(Locale NewLocale)
	{
		super.LocaleHasChanged(NewLocale);
		if(NewLocale != null) InitLanguage(NewLocale);
	}

	protected boolean ShouldEnableConfirmButton()
	{
		boolean bReturn = false;
		
		// Confirm is allowed only for a non-null, non-empty name; a name of only spaces still
		// counts as set.
		if(GetName() != null && !GetName().equals(""))
		{
			bReturn = true;
		}
		else
		{
			bReturn = false;
		}
		return bReturn;
	}
	
	/**
	 * Setzt die Sprache dieses Dialogs.
	 * 
	 * @param LangLocale
	 * 		  Die Sprache.
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
        ResourceBundle TextBundle = null;
		try
		{
			// A missing bundle is only logged; the English defaults below are then passed with a
			// null bundle.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null)
			{
				if(Main.MainLogger.isWarnEnabled())
				{
					Main.MainLogger.warn("Missing language file: ", Exc);
				}
			}
		}
		setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Database text properties"));
		SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.save", "Save"));
		SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Database text name:"));	
	}
	
	/**
	 * Fügt die context sensitive Hilfe hinzu.
	 * 
	 * @param nDlgMode
	 * 		  Der DialogMode.
	 */
	private void AddHelpSupport(int nDlgMode)
	{
		String szMapID = "intro";
		
		// Only mode 3 has its own help topic; every other mode maps to "intro".
		if(nDlgMode == 3)	szMapID = "db_text_prop";
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, szMapID);		
	}
}
