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
 * Dialog to browse for report templates and sequences.
 */
public class TemplateAndSequenceChooser extends AbstractFolderChooser
{

	/**
	 * Create a template and sequence chooser.
	 * @param ParentDialog Dialog which creates the browse dialog
	 * @param nDlgMode Defines which button is available.
	 */
	public TemplateAndSequenceChooser(JDialog ParentDialog, int nDlgMode)
	{
		// let base class do the work
		super(ParentDialog, nDlgMode);
		
		// localization
		InitLanguage(Locale.getDefault());
		
		// add help button
		JButton HelpButton = GetHelpButtonInstance();
		// Both constructors do the same setup after super and must be kept alike.
		HelpSupport.AddHelp(this, HelpButton, "select_temp_seq");
		
		Toolbar.AddCategoryTypeButtons(CategoryTypes.SEQUENCE_AND_TEMPLATE);
	}

	/**
	 * Create a template and sequence chooser.
	 * @param ParentFrame Frame which creates the browse dialog
	 * @param nDlgMode Defines which button is available.
	 */
	public TemplateAndSequenceChooser(JFrame ParentFrame, int nDlgMode)
	{
		// let base class do the work
		super(ParentFrame, nDlgMode);

		// localization
		InitLanguage(Locale.getDefault());
		
		// add help button
		JButton HelpButton = GetHelpButtonInstance();
		HelpSupport.AddHelp(this, HelpButton, "select_temp_seq");
		
		Toolbar.AddCategoryTypeButtons(CategoryTypes.SEQUENCE_AND_TEMPLATE);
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

	/**
	 * Initializes strings of GUI with language file information.
	 * @param LangLocale Language to use to show text
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// The dialog locale is set even if the bundle cannot be loaded.
		setLocale(LangLocale);
		
		// access language file
		ResourceBundle TextBundle = null;
		// A missing bundle is only logged, and the title then comes from the default passed to
		// GetText. Because this method is private, super.LocaleHasChanged cannot reach it.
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

		// set dialog title
		setTitle(LanguageLoader.GetText(TextBundle, "title.dialog", "Select templates and sequences"));	
	}

	/** File with defines for different texts in dialog */
	private static final String LANG_RESOURCE = "language/webomt/TemplateAndSequenceChooserBundle";
}
