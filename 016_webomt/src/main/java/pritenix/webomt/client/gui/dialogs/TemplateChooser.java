package pritenix.webomt.client.gui.dialogs;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.ListSelectionModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.chooser.AbstractFolderChooser;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * Dialog to browse for report templates.
 */
public class TemplateChooser extends AbstractFolderChooser 
{
	/**
	 * Create a browsing dialog.
	 * @param ParentFrame Frame which creates the browse dialog
	 * @param nDlgMode Defines which button is available.
	 * @param bFolderMode Sets if the dialog operates on folders
	 */
	public TemplateChooser(JFrame ParentFrame, int nDlgMode, boolean bFolderMode) 
	{
		// let base class do the work
		super(ParentFrame, nDlgMode);

		// localization
		InitLanguage(Locale.getDefault());
		
		// set mode to operate on folders
		bFolderSelection = bFolderMode;
	}

	/**
	 * Create a template chooser.
	 * @param ParentFrame Frame which creates the browse dialog
	 * @param nDlgMode Defines which button is available.
	 */
	public TemplateChooser(JFrame ParentFrame, int nDlgMode) 
	{
		// let base class do the work
		super(ParentFrame, nDlgMode);

		// localization
		InitLanguage(Locale.getDefault());
		
		// add help button
		AddHelpSupport(nDlgMode);
		
		// add buttons
		Toolbar.AddCategoryTypeButtons(CategoryTypes.TEMPLATE);
	}

	/**
	 * Create a template chooser.
	 * @param ParentDialog Dialog to instaniate this dialog
	 * @param nDlgMode Defines which button is available.
	 */
	public TemplateChooser(JDialog ParentDialog, int nDlgMode) 
	{
		// let base class do the work
		super(ParentDialog, nDlgMode);

		// localization
		InitLanguage(Locale.getDefault());
		
		// add help button
		AddHelpSupport(nDlgMode);
		
		// add buttons
		Toolbar.AddCategoryTypeButtons(CategoryTypes.TEMPLATE);
	}

	/**
	 * Localize strings in dialog with the given locale.
	 * @param NewLocale New localization property
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		// pass to super class
		super.LocaleHasChanged(NewLocale);
		
		// get GUI text from properties file and set them
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Sets selection mode of the tree manager to allow multiple selection.
	 */
	public void SetMultipleSelection()
	{
		Leafs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	// initializes strings of GUI with language file information
	private void InitLanguage(Locale LangLocale)
	{
		// The dialog locale is set even if the bundle cannot be loaded.
		setLocale(LangLocale);
		
		// access language file
		ResourceBundle TextBundle = null;
		// A missing bundle is only logged, and GetText falls back to the defaults passed with it.
		try
		{
			// try to read language file
			TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// print error
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}

		// set dialog title and confirm button text
		setTitle(LanguageLoader.GetText(TextBundle, "title.select", "Select template"));	
		// The confirm button text is set again on every locale change.
		SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
	}

	/**
	 * Only the two-argument constructors call this. The folder-mode constructor adds no help
	 * button and no category type buttons.
	 */
	private void AddHelpSupport(int nDlgMode)
	{
		// get correct help map ID for selected mode
		String szMapID = "intro";
		// Mode 1 opens "open_template"; every other mode opens the "intro" topic.
		if (nDlgMode == 1)
			szMapID = "open_template";
		
		// add help button
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, szMapID);		
	}


	/** File with defines for different texts in dialog */
	private static final String LANG_RESOURCE = "language/webomt/TemplateChooserBundle";
}
