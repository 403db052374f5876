package pritenix.webomt.client.gui.dialogs.sequencefilter;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.data.template.FilterProfile;

/**
 * This class provides a quick and easy way to ask the user about given FilterProfiles.
 */
public class SelectTemplateFilter implements LocaleListener
{
	/************************************************************************************************************************************
	 * public methods
	 ***********************************************************************************************************************************/
	/**
	 * Constructor
	 * 
	 * @param aFilters array with available filters
	 */
	public SelectTemplateFilter(FilterProfile[] aFilters)
	{
		// A null array is rejected here rather than failing later in ShowInputDialog. The array is
		// kept by reference, so later changes by the caller show up in the next dialog.
		if(aFilters == null)
			throw new NullPointerException(getClass().getName() + ": aFilters is null");

		this.aFilters = aFilters;

		Init();
	}

	/************************************************************************************************************************************
	 * implemented interfaces
	 ***********************************************************************************************************************************/
	/**
	 * @see pritenix.tools.language2.LocaleListener#LocaleHasChanged(java.util.Locale)
	 */
	public void LocaleHasChanged(Locale NewLocale)
	{
		if(NewLocale != null)
			InitLanguage(NewLocale);
	}

	/**
	 * Shows an input dialog with a filter combo box
	 * 
	 * @param ParentComponent parent for the dialog
	 * @param DefaultProfile Filter which is selected by default
	 * @return Selected profile, null if the dialog was cancelled
	 */
	public FilterProfile ShowInputDialog(Component ParentComponent, FilterProfile DefaultProfile)
	{
		// the selected profile
		FilterProfile SelectedProfile = null;

		// an array with all modified filter profiles
		ModifiedFilterProfile[] aModProfiles = new ModifiedFilterProfile[aFilters.length + 1];
		// The choice array has one slot more than aFilters, and the last slot holds the none
		// filter. For example, 3 filters give 4 entries, with index 3 being the none filter. A
		// null element in aFilters makes the ModifiedFilterProfile constructor throw.
		for(int nIndex = 0; nIndex < aFilters.length; nIndex++)
		{
			aModProfiles[nIndex] = GetModifiedFilterprofile(aFilters[nIndex]);
		}
		// also add a none filter
		aModProfiles[aModProfiles.length - 1] = GetModifiedFilterprofile(NoFilter);

		// default the default profile
		ModifiedFilterProfile ModDefaultProfile = null;
		if(DefaultProfile != null)
		{
			// looking fo corresponding modified filter profile
			for(ModifiedFilterProfile CurrentModFilter : aModProfiles)
			{
				// Entries are matched by id, not by object. A default with id -1 therefore selects
				// the none filter entry. If no id matches, ModDefaultProfile stays null and is
				// passed as the initial selection.
				if(CurrentModFilter.GetFilterProfile().getId() == DefaultProfile.getId())
				{
					ModDefaultProfile = CurrentModFilter;
					break;
				}
			}
		}
		else
		{
			// With no default, the first entry is preselected. For an empty aFilters that entry is
			// the none filter, since the array then has length 1.
			ModDefaultProfile = aModProfiles[0];
		}

		// The cast holds because the returned object is one of aModProfiles. A null result means
		// the dialog was cancelled or closed.
		ModifiedFilterProfile SelectedFilter = (ModifiedFilterProfile) JOptionPane.showInputDialog(ParentComponent, szSelectQuestion,
				szSelectQuestionTitle, JOptionPane.QUESTION_MESSAGE, null, aModProfiles, ModDefaultProfile);

		// if one of the filters was selected (also none filter)
		if(SelectedFilter != null)
		{
			// Choosing the none filter returns NoFilter with id -1, not null. Callers can
			// therefore tell "no filter" apart from a cancelled dialog.
			SelectedProfile = GetFilterprofile(SelectedFilter);
		}

		return (SelectedProfile);
	}

	/************************************************************************************************************************************
	 * private methods
	 ***********************************************************************************************************************************/
	/**
	 * Common init methods
	 */
	private void Init()
	{
		// get the texts in the currently selected language
		InitLanguage(Locale.getDefault());

		// instance for the none filter
		NoFilter = new FilterProfile();
		// This must run after InitLanguage, which sets szNoFilter. The name is set once here; a
		// later locale change updates szNoFilter but not this name.
		NoFilter.setName(szNoFilter);
		// The id -1 is what lets ShowInputDialog match a default profile to the none filter entry.
		NoFilter.setId(-1);
	}

	/**
	 * Load all text in the given language
	 * 
	 * @param LangLocale Locale to to determine the language
	 */
	private void InitLanguage(Locale LangLocale)
	{
		// Unlike the dialogs, this class is not a component, so no locale is stored here; only the
		// texts are reloaded.
		ResourceBundle FilterBundle = null;

		try
		{
			FilterBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
		}
		catch(MissingResourceException Exc)
		{
			if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}

		// Title of input dialog
		StandardTexts.GetInstance();
		szSelectQuestionTitle = StandardTexts.GetText(StandardTexts.INPUT);

		// message shown in the dialog
		szSelectQuestion = LanguageLoader.GetText(FilterBundle, "message.select_filter", "Select a template filter:");

		// Default none filter name
		szNoFilter = LanguageLoader.GetText(FilterBundle, "label.no_filter", "- use default filter -");
	}
	
	/**
	 * Create an instance of ModifiedFilterprofile from the given
	 * 
	 * @param Profile Profile used from the new instance
	 */
	private ModifiedFilterProfile GetModifiedFilterprofile(FilterProfile Profile)
	{
		return (new ModifiedFilterProfile(Profile));
	}

	/**
	 * Gets the profile stored into the ModProfile
	 * 
	 * @param ModProfile Modified filter
	 */
	private FilterProfile GetFilterprofile(ModifiedFilterProfile ModProfile)
	{
		return (ModProfile.GetFilterProfile());
	}

	/************************************************************************************************************************************
	 * internal classes
	 ***********************************************************************************************************************************/
	/**
	 * Class with modified toString function to print the description of the profile
	 *
	 */
	private class ModifiedFilterProfile
	{
		/**
		 * Constructor
		 * 
		 * @param Profile Profile description
		 */
		public ModifiedFilterProfile(FilterProfile Profile)
		{
			super();

			if(Profile == null)
				throw new NullPointerException(getClass().getName() + ": aFilters is null");

			this.Profile = Profile;
		}

		/**
		 * @return Filter profile
		 */
		public FilterProfile GetFilterProfile()
		{
			return (Profile);
		}

		/*****************************************************************************************************************************
		 * overwritten methods
		 ****************************************************************************************************************************/
		/**
		 * Returns the name of the FilterProfile
		 */
		@Override
		public String toString()
		{
			// JOptionPane shows each choice through toString, so the list displays the profile
			// names.
			return (Profile.getName());
		}

		/*****************************************************************************************************************************
		 * attributes
		 ****************************************************************************************************************************/
		/**
		 * Filter profile
		 */
		private FilterProfile Profile = null;
	}

	/************************************************************************************************************************************
	 * Attributes
	 ***********************************************************************************************************************************/
	/**
	 * All available filter
	 */
	private FilterProfile[] aFilters;

	/**
	 * Dummy filter for default filter
	 */
	private FilterProfile NoFilter;

	/**
	 * Title for the select question
	 */
	private String szSelectQuestionTitle;

	/**
	 * Select question
	 */
	private String szSelectQuestion;

	/**
	 * Name of hte none filter
	 */
	private String szNoFilter;

	/************************************************************************************************************************************
	 * Constants
	 ***********************************************************************************************************************************/
	/**
	 * Root for language file
	 */
	private static final String LANG_RESOURCE = "language/webomt/FilterManagementDialogBundle";
}
