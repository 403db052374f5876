package pritenix.webomt.client.gui.dialogs.sequencefilter;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.AbstractReportDialog;
import pritenix.webomt.client.help.HelpSupport;

/**
 * @brief Dialog for creation and edition of a filter profile
 * 
 * This is the main dialog to edit filter profiles (create a new or edit a existing profile)
 */
public class FilterPropertiesDialog extends AbstractReportDialog
{
	/********************************************************************************************************************************
	 * Constructors
	 *******************************************************************************************************************************/
	/**
	 * Basic constructor
	 * 
	 * @param ParentFrame Parent dialog
	 * @param nDlgMode Dialog mode (EDIT or CREATE)
	 */
	public FilterPropertiesDialog(JFrame ParentFrame, int nDlgMode)
	{
		// The base class is fully built before Init, and Init then changes its button, panel and
		// text settings.
		super(ParentFrame, nDlgMode);
		Init();
	}

	/**
	 * Alternative constructor, e.g. for other dialogs as parent
	 * 
	 * @param ParentDlg Parent dialog
	 * @param nDlgMode Dialog mode (EDIT or CREATE)
	 */
	public FilterPropertiesDialog(JDialog ParentDlg, int nDlgMode)
	{
		super(ParentDlg, nDlgMode);
		Init();
	}
	
	/********************************************************************************************************************************
	 * Methods from LocaleListener
	 *******************************************************************************************************************************/
	/**
	 * Called if the application changes it's language
	 * 
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	@Override
	public void LocaleHasChanged(Locale NewLocale)
	{
		// The base class handles the change first. The title, button and label texts set in
		// InitLanguage are applied after it.
		super.LocaleHasChanged(NewLocale);
		if(NewLocale != null)
			InitLanguage(NewLocale);
	}
	
	/*******************************************************************************************************************************
	 * Other methods
	 ******************************************************************************************************************************/
	/**
	 * @see pritenix.webomt.client.gui.dialogs.AbstractReportDialog#ShouldEnableConfirmButton()
	 */
	@Override
	protected boolean ShouldEnableConfirmButton()
	{
		// The confirm button is enabled only for a non-null, non-empty name. A name made only of
		// blanks counts as non-empty.
		boolean bReturn = false;

		// name should not be empty
		if(GetName() != null && !GetName().equals(""))
		{
			bReturn = true;	
		}
		else
		{
			bReturn = false;
		}

		return(bReturn);
	}

	/**
	 * Load all text in the given language
	 * 
	 * @param LangLocale Locale to to determine the language
	 */
	private void InitLanguage(Locale LangLocale)
	{
		setLocale(LangLocale);
		ResourceBundle TextBundle = null;

		try
		{
			// If the bundle is missing, TextBundle stays null and each GetText call below gets its
			// English default text instead.
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}

		setTitle(LanguageLoader.GetText(TextBundle, "title.edit", "Filter properties"));

		// Button text
		StandardTexts.GetInstance();
		// The button text comes from the static StandardTexts.GetText. The result of GetInstance
		// above is not used.
		SetConfirmButtonText(StandardTexts.GetText(StandardTexts.SAVE));

		// Labels
		SetNameLabelText(LanguageLoader.GetText(TextBundle, "label.name", "Filter name:"));
	}

	/**
	 * Common init task
	 */
	private void Init()
	{
		// the category button is not visible
		SetCategoryButtonVisible(false);

		// disable execute flag
		GroupPanel.SetShowExecuteFlag(false);

		// make the name components invisible
		SetNameComponentsVisible(false);

		// get the texts in the currently selected language
		InitLanguage(Locale.getDefault());

		// Set the size of the dialog in pixels
		setSize(400, 400);
		
		// help support
		JButton HelpButton = GetHelpButtonInstance();
		// The help button is hidden unless made visible here. It is then bound to the
		// "filter_properties" help topic.
		HelpButton.setVisible(true);
		HelpSupport.AddHelp(this, HelpButton, "filter_properties");	
	}
	
	/********************************************************************************************************************************
	 * Constants
	 *******************************************************************************************************************************/
	/**
	 * Root for language file
	 */
	private static final String LANG_RESOURCE = "language/webomt/FilterManagementDialogBundle";
}
