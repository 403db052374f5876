package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.AlarmFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.MasterFilter;

/**
 * Dialog for editing properties of a graph filter
 */
public class GraphElementFilterDialog extends ReportElementFilterDialog {


	/** Constructor for GraphElementFilterDialog
   * 
   * @param ParentDialog   parent dialog containing this dialog
   * 
   * @see javax.swing.JDialog
   */
	public GraphElementFilterDialog(JDialog ParentDialog) {
		
		super(ParentDialog);
		
		// now we can add the help support
		JButton HelpButton = GetHelpButtonInstance();
		// "graph_filter" is the help topic id for this dialog.
		HelpSupport.AddHelp(this,HelpButton,"graph_filter");
		
                // don't show text fields for vibration data
                TypeFilterPanel.ShowTextFieldsInVibraDlg(false);
                
		// disable selection of track speed checkboxes
		TypeFilterPanel.DisableTrackSpeed();
	}
	

   
   /** getFilterSettings
    * 
    * This method makes available the instance of the MasterFilter and returns it to the caller.
    * 
    * @return  MasterFilter
    * 
    */
   public MasterFilter GetFilterSettings()
   {
      // The filter is created lazily and kept. Each call writes the panel states into the same
      // MasterFilter and returns that instance, so a filter passed to SetFilter is changed in
      // place.
      if ( MFilter == null ) {
         MFilter = new MasterFilter();
      }
      
      // get the time filter
      MFilter.setTFilter( TimeFilterPanel.GetTimeFilter() );
      // get the hierarchical data type filter
      MFilter.setDTFilter( TypeFilterPanel.GetFilterSettings() );
      // get the pattern filter
      MFilter.setDFilter(PatternPanel.GetFilterSettings());
      // get the operating state filter
      MFilter.setDFilter(OSPanel.GetFilter());
      // get the alarm filter
      MFilter.setAFilter(AlarmPanel.GetAlarmFilter(false));
      
      // The caller receives the dialog's own instance, not a copy; later calls write into it
      // again.
      return MFilter;
   }


   /** SetFilter
    * 
    * This method sets the master filter. The master filter is used to call routine which
    * set the GUI components.
    * 
    * @param  Filter   master filter to be set
    * 
    */
   public void SetFilter( MasterFilter Filter )
   {
      // The caller's filter object is kept by reference, and GetFilterSettings later writes into
      // this same object.
      MFilter = Filter;
      if ( MFilter == null ) {
         MFilter = new MasterFilter();
      }
      // OSPanel and PatternPanel both read the DataFilter, so it must be non-null; both receive
      // the same DataFilter instance.
      if ( MFilter.getDFilter() == null ) {
         MFilter.setDFilter( new DataFilter() );
      }

      // set the time filter
      TimeFilterPanel.SetTimeFilter( MFilter.getTFilter() );

      // set the hierarchical data type filter
      TypeFilterPanel.SetFilter( MFilter.getDTFilter() );

      // Both panels get the same DataFilter object.
      OSPanel.SetFilter(MFilter.getDFilter());
      PatternPanel.SetFilter(MFilter.getDFilter());

      // set the alarm filter
      AlarmPanel.SetAlarmFilter(MFilter.getAFilter(), false);
   }

   /** Is called when the active language is changed
    * 
    * @param NewLocale   locale of the new language
    * 
    * @see java.util.Locale
    * 
    */
	public void LocaleHasChanged( Locale NewLocale ) {
		
		// The alarm panel is told of the change even for a null locale. Texts here are reloaded
		// only for a non-null locale.
		super.LocaleHasChanged(NewLocale);
        AlarmPanel.LocaleHasChanged(NewLocale);
		
		if (NewLocale != null)
			InitLanguage(NewLocale);
	}
	
   /** Sets the filter of the type of data to which this report element is connected to
    * 
    * @param TemplateMFilter   master filter to be set
    * 
    * @see pritenix.webomt.data.template.MasterFilter
    */
   public void SetTemplateFilter(MasterFilter TemplateMFilter) {
      // With no template, an empty MasterFilter is used so the sub-filters are still taken from an
      // object.
      if (TemplateMFilter == null)
         TemplateMFilter = new MasterFilter();
      
      // The template's data type filter goes to the type panel and its data filter goes to the
      // operating state panel.
      TypeFilterPanel.SetTemplateFilter(TemplateMFilter.getDTFilter());
      OSPanel.SetTemplateFilter(TemplateMFilter.getDFilter());
   }

	/** Is given the true parameter if data source are available.
	 * if only template is available it is enabled to select meas pts
	 * 
	 * @param bAvailable is data source available
	 */
	public void SetDataSourceAvailable( boolean bAvailable ) {

		// The time filter choose buttons are usable only when data sources exist.
		TimeFilterPanel.SetChooseButtonsEnabled(bAvailable);
		
		// Tab 1 is the datatype filter. With data sources it is disabled along with the type
		// panel; without them both are enabled.
		if ( bAvailable ) {
			// there are data sources, so user has to select
			Pane.setEnabledAt(1,false);
			TypeFilterPanel.SetEnabled(false);
		}
		else {
			Pane.setEnabledAt(1,true);
			TypeFilterPanel.SetEnabled(true);
		}
	}


   /** Enables or disables the time filter
    * 
    * @param bEnable   flag for enabling/disabling time filter 
    */
	public void EnableTimeFilter( boolean bEnable ) {
		
		// Tab 0 is the time filter.
		Pane.setEnabledAt(0,bEnable);
		
		if (!bEnable ) {
			// When the time tab is turned off, the selection moves to the datatype tab, or to the
			// operating state tab (2) if the datatype tab is disabled.
			if ( Pane.isEnabledAt(1) )
				Pane.setSelectedIndex(1);
			else
				Pane.setSelectedIndex(2);
		}
	}

// Protected Methods:

   /** Adds all GUI components which have to be in the main panel's layout
    *
    * @param MainPanel   main panel of the dialog
    * 
    * @see javax.swing.JPanel
    */
   protected void AddComponentsToMainPanel ( JPanel MainPanel ) {

      GridBagLayout        MainLayout = new GridBagLayout ();
      GridBagConstraints   GbConstraints = new GridBagConstraints ();

      MainPanel.setLayout ( MainLayout );

      GbConstraints.fill            = GridBagConstraints.BOTH;
      GbConstraints.weightx         = 0.0;
      GbConstraints.weighty         = 0.0;

      GbConstraints.gridx           = 0;
      GbConstraints.gridy           = 0;
      GbConstraints.gridwidth       = 1;
      GbConstraints.gridheight      = 1;
      GbConstraints.weightx         = 1.0;
      GbConstraints.weighty         = 1.0;
      GbConstraints.insets.top      = 0;
      GbConstraints.insets.left     = 0;
      GbConstraints.insets.bottom   = 0;
      GbConstraints.insets.right    = 0;
      
      // Now we add a tabbed pane for the filter panels
      Pane = new JTabbedPane();

      // add all filter panels to the tab

      // time filter panel
      Pane.addTab("",CreateTimeFilter());
      // data type filter panel
      Pane.addTab("",CreateDataTypeFilter(this));
      // operating state filter panel
      Pane.addTab("",CreateOperatingStateFilter());
      // pattern filter panel
      Pane.addTab("",CreatePatternFilter());
      // alarm filter panel
      Pane.addTab("",CreateAlarmFilterPanel());
      
      // Tab indices follow the addTab order: 0 time, 1 datatype, 2 operating state, 3 pattern, 4
      // alarm. InitLanguage, SetDataSourceAvailable and EnableTimeFilter rely on these indices, so
      // reordering the tabs means changing them there too.
      MainLayout.setConstraints( Pane, GbConstraints );
      MainPanel.add(Pane);

   }

   /** Initializes language specific resources
    * 
    * @param LangLocale  contains language information for this language
    * 
    * @see java.util.Locale
    */
	protected void InitLanguage( Locale LangLocale) {
		
		// The base class runs first, so the title set below is the one that remains.
		super.InitLanguage(LangLocale);

      ResourceBundle      TextBundle = null;
		
		setLocale ( LangLocale );
		
      // load the required resource bundle
      try {
      	TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle",LangLocale);
      }
      catch (MissingResourceException Exc) {
      	if (( Main.MainLogger != null ) && ( Main.MainLogger.isWarnEnabled() ))
      		Main.MainLogger.warn("Missing language file: ", Exc);
      }
      // get the application title
      setTitle(LanguageLoader.GetText(TextBundle,"title.filter","Filter properties"));
      // Pane is used here, so this method must run only after AddComponentsToMainPanel has created
      // it.
      Pane.setTitleAt(0,LanguageLoader.GetText(TextBundle,"label.tab_timefilter","Time filter"));
      Pane.setTitleAt(1,LanguageLoader.GetText(TextBundle,"label.tab_datatypfilter","Datatype filter"));
      Pane.setTitleAt(2,LanguageLoader.GetText(TextBundle,"label.tab_osfilter","Operating state filter"));
      Pane.setTitleAt(3,LanguageLoader.GetText(TextBundle,"label.tab_patternfilter","Pattern filter"));
      Pane.setTitleAt(4,LanguageLoader.GetText(TextBundle,"label.tab_alarmfilter","Alarm filter"));

      // Each message falls back to its English default when the bundle or key is missing.
      szErrorNoMeasTimesMessage = LanguageLoader.GetText(TextBundle, "message.error.no_meas_times",
			"No meas times are available");
      
      szErrorUpperRangeLevelNotEntered = LanguageLoader.GetText(TextBundle, "message.error.upper_range_level",
                                                                "The upper range levels must be entered for selected measurement points!");
      szErrorLowerRangeLevelNotEntered = LanguageLoader.GetText(TextBundle, "message.error.lower_range_level",
                                                                "The lower range levels must be entered for selected measurement points!");
      szErrorLowerLevelIsGreater = LanguageLoader.GetText(TextBundle, "message.error.lower_level_is_greater",
                                                          "The lower level value must be smaller than the upper level value!");
      szErrorOnlyTrendDataMessage = LanguageLoader.GetText(TextBundle, "message.error.only_trend_data",
                                                           "Only meas points with trend data allowed!");
      
      // get the error title
      szError = LanguageLoader.GetText(TextBundle,"title.error","Error");
	}
	
// Private Methods:
   
   /** Creates the panel holding the alarm filter settings
    * 
    * @return panel embedding the alarm filter panel
    */
   private JPanel CreateAlarmFilterPanel() {
      // Wraps the alarm panel so it gets a 12 pixel margin inside its tab.
      JPanel LayoutPanel = new JPanel();
      GridBagLayout MainLayout = new GridBagLayout();
      GridBagConstraints      GbConstraints = new GridBagConstraints();

      LayoutPanel.setLayout(MainLayout);

      GbConstraints.fill            = GridBagConstraints.BOTH;
      GbConstraints.weightx         = 0.0;
      GbConstraints.weighty         = 0.0;

      GbConstraints.gridx           = 0;
      GbConstraints.gridy           = 0;
      GbConstraints.gridwidth       = 1;
      GbConstraints.gridheight      = 1;
      GbConstraints.weightx         = 1.0;
      GbConstraints.weighty         = 1.0;
      GbConstraints.insets.top      = 12;
      GbConstraints.insets.left     = 12;
      GbConstraints.insets.bottom   = 12;
      GbConstraints.insets.right    = 12;

      // add alarm filter panel
      AlarmPanel = new AlarmFilterPanel();
      // The extended alarm settings are hidden in this dialog.
      AlarmPanel.HideExtendedFilterSettings();
      MainLayout.setConstraints(AlarmPanel, GbConstraints);
      LayoutPanel.add(AlarmPanel);

      return LayoutPanel;
   }
   
   
// Private Attributes:
	
   /** Panel containing all controls for setting filter properties for alarms
    * 
    * @see pritenix.webomt.client.gui.dialogs.panes.AlarmFilterPanel
    */
	private AlarmFilterPanel			AlarmPanel;
}
