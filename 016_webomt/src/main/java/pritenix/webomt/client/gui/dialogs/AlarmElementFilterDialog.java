package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.AlarmFilterPanel;
import pritenix.webomt.client.gui.dialogs.panes.EventFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.element.AlarmElement;

/*
 *  This class provides a dialog, which allows the user to specify filter operations,
 *  which shall be applied to the source data of an alarm element.
 *
 */
public class AlarmElementFilterDialog  extends ReportElementFilterDialog {


        // The panels realizing the filter GUI parts of the various filters of
        // an element. Each filter has its own panel.
    private       AlarmFilterPanel         AlarmPanel;
    /**
     * Null unless RemoveTabsForEventDeletion has run. Every use checks for null, and event ids
     * take part in Get/SetFilter only when this panel exists.
     */
    private       EventFilterPanel           EventPanel;



        // Used to provide GUI localization
    private     String       szEventFilter;


    
    /*                          P U B L I C   M E T H O D S
     *
     */



    /*
     *  Constructor of AlarmElementFilterDialog.
     *
     */
    public AlarmElementFilterDialog(JDialog ParentDialog) {


        super(ParentDialog);


        JButton   HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "alarm_filter");

    }   // Constructor of AlarmElementFilterDialog




    /*
     *  Constructor of AlarmElementFilterDialog.
     *
     */
    public AlarmElementFilterDialog(JFrame ParentFrame, String szTile) {


        super(ParentFrame);

        JButton   HelpButton = GetHelpButtonInstance();
        // This constructor uses a different help topic than the dialog-parent constructor.
        HelpSupport.AddHelp(this, HelpButton, "alarm_display_settings");

        // A null title leaves the current title unchanged.
        if( szTile != null )
            setTitle(szTile);

    }   // Constructor of AlarmElementFilterDialog




    /*
     *  Removes the tab of the alarm filter.
     *
     */
    public void  ShowAlarmFilter(boolean bShow) {


        // Index 5 is the alarm tab as built in AddComponentsToMainPanel. The bShow argument is not
        // consulted. A second call, or a call after another Remove method, targets a shifted or
        // missing index.
        Pane.remove(5);

    } // ShowAlarmFilter





    /*
     *  Removes the tabs of the alarm filter, the operating state filter and the time filter,
     *  which are not required for a filter, which only contains the settings for the tree.
     *
     */
    public void RemoveTabsForTreeFilter() {


        // Tabs are removed from the highest index down so that earlier indices do not shift.
        // Removing 5 (alarm), 2 (operating state) and 0 (time) leaves data type, route and machine
        // train.
        Pane.remove(5);
        Pane.remove(2);
        Pane.remove(0);

        TypeFilterPanel.UpdateUIForTreeFilter();
   } // RemoveTabsForTreeFilter





    /*
     *  Removes the tab of the alarm filter and hides the current time panel of the time filter,
     *  which are not required for a 'Delete data' dialog.
     *
     */
    public void RemoveTabsForDataDeletion() {

        // Only the alarm tab is removed; the time filter tab stays, without its current time
        // panel.
        Pane.remove(5);
        TimeFilterPanel.HideCurrentTimePanel();
    }   // RemoveTabsForDataDeletion






    /*
     *  Removes the tabs of the alarm filter and the operating state filter, hides the current
     *  time panel of the time filter and adds the panel for the Event filter.
     *
     */
    public void RemoveTabsForEventDeletion() {

        // After removing 5 and then 2, the tabs are time, data type, route and machine train, so
        // the event tab is appended at index 4. Its title comes from InitLanguage.
        Pane.remove(5);
        Pane.remove(2);
        TimeFilterPanel.HideCurrentTimePanel();

        Pane.addTab(szEventFilter, CreateEventFilterPanel());
    }   // RemoveTabsForEventDeletion



   

   
    /*
     *  This method is called to determine the current filter settings.
     *
     */
    public  MasterFilter  GetFilterSettings() {


        // The same MFilter object is refilled and returned on every call, so a caller keeping the
        // result sees later changes. Alarm settings are not part of it; they go through
        // SaveAlarmFilter.
        if( MFilter == null ) { // The Filter object to be filled has not been initialized yet

            MFilter = new MasterFilter();
        }   // if( MFilter == null )

            // collect the settings of the filter panels
        MFilter.setTFilter(TimeFilterPanel.GetTimeFilter());
        MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());
        MFilter.setMTFilter(MTFilterPanel.GetFilterSettings());
        MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
        MFilter.setDFilter(OSPanel.GetFilter());
        
        // Without the event tab, whatever event ids MFilter already holds (for example from
        // SetFilter) stay untouched.
        if( EventPanel != null )
            MFilter.setEventIds(EventPanel.GetSelectedEvents());

        return MFilter;
    } // GetFilterSettings




    /*
     *  Sets the filter, which is used to set the current settings of all panels.
     *
     */
    public void  SetFilter(MasterFilter Filter) {


        // The caller's object itself is kept, so a later GetFilterSettings writes the user's
        // settings into it. Null is replaced by a new, empty MasterFilter.
        MFilter = Filter;

        if( MFilter == null )
            MFilter = new MasterFilter();

        TimeFilterPanel.SetTimeFilter(MFilter.getTFilter());
        TypeFilterPanel.SetFilter(MFilter.getDTFilter());
        OSPanel.SetFilter(MFilter.getDFilter());
        MTFilterPanel.SetFilter(MFilter.getMTFilter());
        RoutePanel.SetRoutes(MFilter.getRouteIds());
        
        if( EventPanel != null )
            EventPanel.SetSelectedEvents(MFilter.getEventIds(), true);

    } // SetFilter





    /*
     * Sets the new language.
     *
     * invoked when the language has changed
     *
     */
    public void LocaleHasChanged (Locale NewLocale) {

        super.LocaleHasChanged(NewLocale);

        AlarmPanel.LocaleHasChanged(NewLocale);
        MTFilterPanel.LocaleHasChanged(NewLocale);
        if( EventPanel != null )
            EventPanel.LocaleHasChanged(NewLocale);
    }   // LocaleHasChanged







    /*
     *                          A C C E S S   T O   V I E W  F O R   U S E R   F I L T E R   E L E M E N T S
     *
     */



    /*
     *  Adds the alarm filter settings to the dialog
     *
     */
    public void SetAlarmFilter(AlarmElement AlarmelementObj) {


        // A null element is ignored.
        if ( AlarmelementObj != null ) {
            AlarmPanel.SetAlarmFilter(AlarmelementObj);
       }    // if( AlarmelementObj != null )
    }   // SetAlarmFilter





    /*
     *  Sets the template filter of the filter panels.
     *
     */
    public void SetTemplateFilter(MasterFilter TemplateMFilter) {


        // A null template becomes an empty MasterFilter. The time and event panels receive no
        // template.
        if( TemplateMFilter == null )
            TemplateMFilter = new MasterFilter();

        TypeFilterPanel.SetTemplateFilter(TemplateMFilter.getDTFilter());
        OSPanel.SetTemplateFilter(TemplateMFilter.getDFilter());
        RoutePanel.SetTemplateFilter(TemplateMFilter.getRouteIds());
        MTFilterPanel.SetTemplateFilter(TemplateMFilter.getMTFilter());
    }   // SetTemplateFilter





    /*
     *  invoked to save the selected settings to the alarm obj
     *
     */
    public void SaveAlarmFilter(AlarmElement AlarmelementObj) {


        // A null element is ignored and nothing is saved.
        if ( AlarmelementObj != null ) {

                // transfers the settings done by the user to the object of the alarm element
            AlarmPanel.SaveAlarmFilter(AlarmelementObj);
       }    // if( AlarmelementObj != null )
    }   // SaveAlarmFilter





    /*
     *  Sets the info text of the time filter panel (-> see TimeFilterPanel).
     *
     */
    public void SetTimeFilterInfoText(String szText) {


        // Ignored when the text is null or the time filter panel does not exist yet.
        if( szText != null &&
            TimeFilterPanel != null  ) {

            TimeFilterPanel.setInfoText(szText);
        }   // if( szText != null && TimeFilterPanel != null  )

    }   // SetTimeFilterInfoText
    
    






    /*
     *                          P R O T E C T E D   M E T H O D S
     *
     */




    /*
     *  invoked to create the GUI of this dialog
     *
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {


        // The tab pane is the only component and fills the main panel with zero insets.
        GridBagLayout          MainLayout = new GridBagLayout();
        GridBagConstraints   GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        GbConstraints.fill      = GridBagConstraints.BOTH;
        GbConstraints.weightx    = 0.0;
        GbConstraints.weighty    = 0.0;

            // the tab pane (-> see below) is the only component of the main panel
        GbConstraints.gridx      = 0;
        GbConstraints.gridy      = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx    = 1.0;
        GbConstraints.weighty    = 1.0;

        GbConstraints.insets.top     = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;


            // add all panels, which are used to supply the user with the means of creating and editing
            // any filter elements. Creates a tab pane and adds a tab for any filter
        
        Pane = new JTabbedPane();
        // This order fixes the tab indices used by InitLanguage and the Remove methods: 0 time, 1
        // data type, 2 operating state, 3 route, 4 machine train, 5 alarm. Titles stay empty until
        // InitLanguage sets them.
        Pane.addTab("", CreateTimeFilter());                   // time filter
        Pane.addTab("", CreateDataTypeFilter(this));          // data type filter
        Pane.addTab("", CreateOperatingStateFilter());      // operating state filter
        Pane.addTab("", CreateRouteFilterPanel());                           // route filter
        Pane.addTab("", CreateMachineTrainFilter());   // machine train filter

            // Add an additional pane for the alarm filter
        Pane.addTab("", CreateAlarmFilterPanel());
        
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);

    } // AddComponentsToMainPanel





    /*
     * Sets the initial GUI language. Relevant GUI elements obtain their text
     * from the language translation packages, which are located in the file
     * "ReportElementPropDialogBundle".
     *
     */
    protected void InitLanguage(Locale LangLocale) {


        super.InitLanguage(LangLocale);
        setLocale(LangLocale);

        ResourceBundle  TextBundle   = null;

        // On a missing bundle TextBundle stays null and is passed on to LanguageLoader.GetText
        // together with the English default text.
        try {

            TextBundle   = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
        }   // try
        catch( MissingResourceException  Exc ) {

            // The logger may be null, and the warning is written only when warn level is enabled.
            if( Main.MainLogger != null &&
                Main.MainLogger.isWarnEnabled() )
                Main.MainLogger.warn("Missing language file: ", Exc);
        }   // catch

            // set the title
        setTitle(LanguageLoader.GetText(TextBundle, "title.filter", "Filter properties"));




            // set the tab titles
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_timefilter", "Time filter"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_datatypfilter", "Datatype filter"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_osfilter", "Operating state filter"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_routefilter", "Route filter"));
        Pane.setTitleAt(4, LanguageLoader.GetText(TextBundle, "label.tab_machinetrainfilter", "Machine train filter"));


            // Set the pane title for the alarm filter
        Pane.setTitleAt(5, LanguageLoader.GetText(TextBundle, "label.tab_alarmfilter", "Alarm filter"));


        // Stored rather than applied, because the event tab only exists after
        // RemoveTabsForEventDeletion.
        szEventFilter        = LanguageLoader.GetText(TextBundle, "label.tab_eventfilter", "Event filter");
        szErrorNoMeasTimesMessage = LanguageLoader.GetText(TextBundle, "message.error.no_meas_times", "No meas times are available");
        szError                      = LanguageLoader.GetText(TextBundle, "title.error", "Error");


    }   // InitLanguage






    /*
     *                               P R I V A T E   M E T H O D S
     *
     */



    /*
     * This filter panel is used to provide the user with the means of
     * defining the parameters of the filter.
     *
     */
    private JPanel CreateAlarmFilterPanel() {

        // The alarm panel is wrapped in a panel that gives it a 12-pixel margin on every side and
        // lets it grow with the tab.
        JPanel                   LayoutPanel   = new JPanel();
        GridBagLayout            MainLayout     = new GridBagLayout();
        GridBagConstraints      GbConstraints   = new GridBagConstraints();

        LayoutPanel.setLayout(MainLayout);
        GbConstraints.fill         = GridBagConstraints.BOTH;
        GbConstraints.weightx      = 0.0;
        GbConstraints.weighty      = 0.0;
        GbConstraints.gridx        = 0;
        GbConstraints.gridy        = 0;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 1.0;
        GbConstraints.weighty      = 1.0;

        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;

            // adds the pane to the main panel
        AlarmPanel = new AlarmFilterPanel();
        MainLayout.setConstraints(AlarmPanel, GbConstraints);
        LayoutPanel.add(AlarmPanel);


        return LayoutPanel;
    }   // CreateAlarmFilterPanel






    /*
     * This filter panel is used to provide the user with the means of
     * defining the Event parameters of the filter.
     *
     */
    private JPanel CreateEventFilterPanel() {

        // Same 12-pixel wrapper as the alarm panel. Calling this assigns EventPanel, which
        // switches on event handling in the filter methods.
        JPanel                   LayoutPanel     = new JPanel();
        GridBagLayout            MainLayout     = new GridBagLayout();
        GridBagConstraints      GbConstraints   = new GridBagConstraints();

        LayoutPanel.setLayout(MainLayout);
        GbConstraints.fill         = GridBagConstraints.BOTH;
        GbConstraints.weightx      = 0.0;
        GbConstraints.weighty      = 0.0;
        GbConstraints.gridx        = 0;
        GbConstraints.gridy        = 0;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 1.0;
        GbConstraints.weighty      = 1.0;

        GbConstraints.insets.top     = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;

            // adds the pane to the main panel
        EventPanel = new EventFilterPanel(this);
        MainLayout.setConstraints(EventPanel, GbConstraints);
        LayoutPanel.add(EventPanel);


        return LayoutPanel;
    }   // CreateEventFilterPanel



} // class AlarmElementFilterDialog
