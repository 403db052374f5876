package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DataFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Filter dialog for table report elements, with five tabs: time, data, data type, operating state
 * and pattern filters.
 */
public class TableElementFilterDialog extends ReportElementFilterDialog
{
	private DataFilterPanel DFilterPanel;
	
	/**
	 * The base constructor must run first, because TypeFilterPanel is used right after it.
	 */
	public TableElementFilterDialog(JDialog ParentDialog)
	{
		// call super-constructor
		super(ParentDialog);

		// add question mark button with help support
		JButton HelpButton = GetHelpButtonInstance();
		// The help button opens the "table_filter" help topic.
		HelpSupport.AddHelp(this, HelpButton, "table_filter");
		
		// no text fields
		TypeFilterPanel.ShowTextFieldsInVibraDlg(false);
	}

	/**
	 * Returns current filter settings.
	 * 
	 * @return MasterFilter with selected settings.
	 */
	public MasterFilter GetFilterSettings()
	{
		// create object if none is available
		if(MFilter == null)
			MFilter = new MasterFilter();
		
		// get time filter from panel
		MFilter.setTFilter(TimeFilterPanel.GetTimeFilter());
		
		// get data type filter from panel
		MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());

		// get new data filter from panel
		MFilter.setDFilter(DFilterPanel.GetDataFilter());
		
		// get additional data filter from panel
		MFilter.setDFilter(PatternPanel.GetFilterSettings());
		
		// get operating state filter from panel
		MFilter.setDFilter(OSPanel.GetFilter());
		
		// The same stored object is returned on every call, so callers share one instance.
		return MFilter;
	}

	/**
	 * Sets filter settings.
	 * 
	 * @param Filter
	 *             Filter to use for selection values.
	 * 
	 *  Note: no template filter is set!
	 */
	public void SetFilter(MasterFilter Filter)
	{
		// The caller's object is kept, not copied, so a later GetFilterSettings writes the panel
		// values back into it.
		MFilter = Filter;
		
		// if filter is empty, create new object
		if(MFilter == null)
			MFilter = new MasterFilter();
		
		// check data filter
		if(MFilter.getDFilter() == null)
			MFilter.setDFilter(new DataFilter());
		
		// set filter in panels
		TimeFilterPanel.SetTimeFilter(MFilter.getTFilter());
		// The operating state, data filter and pattern panels all receive the same DataFilter
		// instance, which is never null at this point.
		TypeFilterPanel.SetFilter(MFilter.getDTFilter());
		OSPanel.SetFilter(MFilter.getDFilter());
		DFilterPanel.SetDataFilter(MFilter.getDFilter());
		PatternPanel.SetFilter(MFilter.getDFilter());
	}

	/**
	 * Checks if all entered values are valid.
	 * 
	 * @throws InvalidInputException
	 *             Invalid value was entered.
	 */
	public void ValidateInput() 
	{
		// validate time pane
		super.ValidateInput();
		
		// If super.ValidateInput throws, the data filter panel is not checked.
		// InvalidInputException must be unchecked, because it is rethrown without a throws clause.
		try
		{
			// data filter falidate
			DFilterPanel.ValidateInput();
		}
		catch(InvalidInputException IIExc)
		{
			// value is invalid, user is informed about values to enter
			String szErr = IIExc.getMessage();
			
			// The panel's message is matched by substring. Only this case is replaced by localized
			// text and moves the focus; all other messages are shown unchanged.
			if (szErr.indexOf("start date after start") > -1)
			{
				// wrong "from" value for date range filter 
				szErr = szErrorLowerLevelIsGreater;
				// Set the focus to the text field "from"
				DFilterPanel.SetCursorToTextFieldFrom();
			}
			// show error message
			JOptionPane.showMessageDialog(this, szErr, szError, JOptionPane.ERROR_MESSAGE);
			
			// exception is forwarded
			throw IIExc;
		}
	}

	/**
	 * Sets template filter.
	 * 
	 * @param TemplateMFilter
	 *            Template filter
	 */
	public void SetTemplateFilter(MasterFilter TemplateMFilter)
	{
		// check if filter object exists
		if(TemplateMFilter == null)
			TemplateMFilter = new MasterFilter();
		
		// set filter in panels
		TypeFilterPanel.SetTemplateFilter(TemplateMFilter.getDTFilter());
		// A null template is replaced by an empty MasterFilter, so both panels still get the
		// values from its getters.
		OSPanel.SetTemplateFilter(TemplateMFilter.getDFilter());
	}

	/**
	 * Enables/disables for buttons in time filter panel.
	 * @param bAvailable sets if data source is available 
	 */
	public void SetDataSourceAvailable(boolean bAvailable, boolean dynamicPipe)
	{
		// set enabled state of the buttons
		TimeFilterPanel.SetChooseButtonsEnabled(bAvailable);
		
		// With a data source, tab 2 and the type fields are disabled and tab 3 is left as it was.
		if(bAvailable == true)
		{
			// disable not neccessary tabs
			Pane.setEnabledAt(2, false); 
			
			// disable not neccessary fields
			TypeFilterPanel.SetEnabled(false);
		}
		else
		{
			// enable/disable edit control of data selection tab according to the used pipe
			if(dynamicPipe == true) 
			{				
				// A dynamic pipe disables both the data type tab and the operating state tab.
				Pane.setEnabledAt(2, false); 
				TypeFilterPanel.SetEnabled(false);
				Pane.setEnabledAt(3, false);
				
			}
			else
			{
				// Without a data source or dynamic pipe, tabs 2 and 3 are enabled again.
				Pane.setEnabledAt(2, true); 
				Pane.setEnabledAt(3, true); 
				TypeFilterPanel.SetEnabled(true);
			}
		
		}
		
	}
	
	/**
	 * Enables or disables time filter related tabs.
	 * 
	 * @param bEnable
	 *            sets if time filter configuration should be available
	 * @param dynamicPipe
	 *            sets if dynamic pipe is used
	 */
	public void EnableTimeFilter(boolean bEnable, boolean dynamicPipe)
	{
		// en.disable time & data tabs
		Pane.setEnabledAt(0, bEnable && !dynamicPipe);
		// The data tab ignores dynamicPipe; only the time tab depends on it. The selection falls
		// back to tab 4, which this class never disables.
		Pane.setEnabledAt(1, bEnable);

		// set first visible tab active
		if(Pane.isEnabledAt(0))
			Pane.setSelectedIndex(0);
		else if (Pane.isEnabledAt(1))
			Pane.setSelectedIndex(1);
		else if (Pane.isEnabledAt(2))
			Pane.setSelectedIndex(2);
		else if (Pane.isEnabledAt(3))
			Pane.setSelectedIndex(3);
		else
			Pane.setSelectedIndex(4);
	}
	
	/** 
	 * Sets up the GUI.
	 * @param MainPanel Kontainer to which components should be added.
	 */
	protected void AddComponentsToMainPanel(JPanel MainPanel)
	{
		// set layout manager
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		MainPanel.setLayout(MainLayout);

		// Fill BOTH with weights of 1 lets the tabbed pane take all the space in the main panel.
		// The insets are 0 because each tab adds its own margin.
		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		
		// create pane object
		Pane = new JTabbedPane(); 
		
		// create different filter group sub-panels
		Pane.addTab("", CreateTimeFilter());
		// Tab order sets the indices 0 to 4 used by setEnabledAt, setTitleAt and setSelectedIndex.
		// Reordering these calls changes every one of them.
		Pane.addTab("", CreateDataFilter());
		Pane.addTab("", CreateDataTypeFilter(this));
		Pane.addTab("", CreateOperatingStateFilter());
		Pane.addTab("", CreatePatternFilter());

		// add tabbed panel to layout
		MainLayout.setConstraints(Pane, GbConstraints);
		MainPanel.add(Pane);
	}
	
	/**
	 * Initializes strings of GUI with language file information.
	 * @param LangLocale Language to use to show text
	 */
	protected void InitLanguage(Locale LangLocale)
	{
		// This needs Pane to exist already, because tab titles are set on it by index.
		super.InitLanguage(LangLocale);
		
		// access language file
		ResourceBundle TextBundle = null;
		// A missing bundle is only logged. GetText is then called with a null bundle and the given
		// default.
		try
		{
			// try to read language file
			TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
		}
		catch (MissingResourceException Exc)
		{
			// print error
			if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
				Main.MainLogger.warn("Missing language file: ", Exc);
		}

		setTitle(LanguageLoader.GetText(TextBundle, "title.filter", "Filter properties"));
		Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_timefilter", "Time filter"));
		Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_datafilter", "Data filter"));
		Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_datatypfilter", "Datatype filter"));
		Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_osfilter", "Operating state filter"));
		Pane.setTitleAt(4, LanguageLoader.GetText(TextBundle, "label.tab_patternfilter", "Pattern filter"));
		
		// These messages are read when input is checked. szErrorLowerLevelIsGreater and szError
		// are used by ValidateInput in this class.
		szErrorNoMeasTimesMessage = LanguageLoader.GetText(TextBundle,"message.error.no_meas_times", "No meas times are available");
		szErrorUpperRangeLevelNotEntered = LanguageLoader.GetText(TextBundle,"message.error.upper_range_level", "The upper range levels must be entered for selected measurement points!");
		szErrorLowerRangeLevelNotEntered = LanguageLoader.GetText(TextBundle,"message.error.lower_range_level", "The lower range levels must be entered for selected measurement points!");
		szErrorLowerLevelIsGreater = LanguageLoader.GetText(TextBundle,"message.error.lower_level_is_greater", "The lower level value must be smaller than the upper level value!");
		szErrorOnlyTrendDataMessage = LanguageLoader.GetText(TextBundle,"message.error.only_trend_data", "Only meas points with trend data allowed!");
		szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");
	}
	
	// creates sub-panel for internal use
	private JPanel CreateDataFilter()
	{
		JPanel LayoutPanel = new JPanel();
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		LayoutPanel.setLayout(MainLayout);

		GbConstraints.fill = GridBagConstraints.BOTH;
		GbConstraints.weightx = 0;
		GbConstraints.weighty = 0;
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1;
		GbConstraints.weighty = 1;
		// 12-pixel margin on every side of the data filter panel inside its tab.
		GbConstraints.insets.top = 12;
		GbConstraints.insets.left = 12;
		GbConstraints.insets.bottom = 12;
		GbConstraints.insets.right = 12;
		
		// add filter panel 
		DFilterPanel = new DataFilterPanel();
		MainLayout.setConstraints(DFilterPanel, GbConstraints);
		LayoutPanel.add(DFilterPanel);

		return LayoutPanel;
	}
}
