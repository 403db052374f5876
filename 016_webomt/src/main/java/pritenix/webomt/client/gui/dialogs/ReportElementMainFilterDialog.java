package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;

/**
 * Dialog to edit filter settings for Main element in a template. <p>
 * The dialog provides different masks to set the filter criteria.
 */
public class ReportElementMainFilterDialog extends ReportElementFilterDialog {

    /**
     * Creates new ReportElementMainFilterDialog.
     *
     * @param ParentDialog the parent dialog
     */
    public ReportElementMainFilterDialog(JDialog ParentDialog) {
        super(ParentDialog);
        // Only this constructor hides the help button. The frame constructor leaves it as the
        // superclass set it.
        SetHelpButtonVisible(false);
    }

    /**
     * Creates new ReportElementMainFilterDialog.
     *
     * @param ParentFrame the parent frame
     * @param szTile the title of this dialog
     */
    public ReportElementMainFilterDialog(JFrame ParentFrame, String szTile) {
        super(ParentFrame);
        // A non-null title replaces the current one. Null keeps whatever title the dialog already
        // has.
        if (szTile != null) {
            setTitle(szTile);
        }
    }

    /**
     * Returns the time filter for the specified filter group.
     * 
     * @param nIndex the filter group index (0-based)
     * @return the time filter, otherwise <code>null</code>
     */
    public TimeFilter GetTimeFilter(int nIndex) {
        return TimeFilterPanel.GetTimeFilter(nIndex);
    }
    
    /**
     * Sets only the timefilter part from input filter to the TimeFilterPanel
     * 
     * @param filter input filter
     * @param nIndex the filter group index (0-based)
     */
    public void setTimeFilter(TimeFilter filter, int nIndex) {
        TimeFilterPanel.SetTimeFilter(filter, nIndex);
    }

    /**
     * Gets the filter settings.
     *
     * @return the filter settings
     */
    @Override
    public MasterFilter GetFilterSettings() {
        // The same MasterFilter is reused and overwritten in place on every call. A result
        // returned earlier, or the object given to SetFilter, changes with each call.
        if (MFilter == null) {
            MFilter = new MasterFilter();
        }
        MFilter.setTFilter(TimeFilterPanel.GetTimeFilter());
        MFilter.setDTFilter(TypeFilterPanel.GetFilterSettings());
        MFilter.setRouteIds(RoutePanel.GetSelectedRoutes());
        MFilter.setDFilter(OSPanel.GetFilter());
        return MFilter;
    }

    /**
     * Gets the filter settings and writes it into the given masterfilter
     * 
     */
    public void GetFilterSettings(MasterFilter MTFil) {
        if (MTFil == null) {
            MTFil = new MasterFilter();
        }
        // The four parts are written into the given object; nothing is returned.
        MTFil.setTFilter(TimeFilterPanel.GetTimeFilter());
        MTFil.setDTFilter(TypeFilterPanel.GetFilterSettings());
        MTFil.setRouteIds(RoutePanel.GetSelectedRoutes());
        MTFil.setDFilter(OSPanel.GetFilter());
    }
    
    /**
     * Sets a complete filter.
     *
     * @param Filter the filter to restore
     */
    @Override
    public void SetFilter(MasterFilter Filter) {
        // The filter is kept by reference, so later GetFilterSettings calls write into the
        // caller's object. A null filter is replaced by an empty MasterFilter, which then feeds
        // all four panels.
        MFilter = Filter;

        if (MFilter == null) {
            MFilter = new MasterFilter();
        }

        TimeFilterPanel.SetTimeFilter(MFilter.getTFilter());
        TypeFilterPanel.SetFilter(MFilter.getDTFilter());
        OSPanel.SetFilter(MFilter.getDFilter());
        RoutePanel.SetRoutes(MFilter.getRouteIds());
    }

    /**
     * Enables all selected measuring times.
     */
    public void ShowAllCurrentVisible() {
        // Passes true to make every currently selected measuring time visible.
        TimeFilterPanel.ShowAllCurrentVisible(true);
    }

    /**
     * Adds the components to the main panel.
     *
     * @param MainPanel the main panel
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // panel layout organizer
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        // fill the remaining space in both directions
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        Pane = new JTabbedPane();
        // Tab indexes 0 to 3 are time, data type, operating state and route. InitLanguage titles
        // them in that order.
        Pane.addTab("", CreateTimeFilter());
        Pane.addTab("", CreateDataTypeFilter(this));
        Pane.addTab("", CreateOperatingStateFilter());
        Pane.addTab("", CreateRouteFilterPanel());

        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);

    }

    /**
     * Initialize language.
     *
     * @param LangLocale locale
     */
    @Override
    protected void InitLanguage(Locale LangLocale) {
        // The superclass texts are set first, so the title and messages assigned here replace any
        // it sets.
        super.InitLanguage(LangLocale);

        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        // add GUI labels
        try {
            // Get the text resources
            TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
        } catch (MissingResourceException Exc) {
            // If language is not available then log a warn and continue with
            // default strings
            if (Main.MainLogger != null) {
                if (Main.MainLogger.isWarnEnabled()) {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.filter", "Filter properties"));

        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_timefilter", "Time filter"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_datatypfilter", "Datatype filter"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_osfilter", "Operating state filter"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_routefilter", "Route filter"));

        // These two texts are stored in inherited fields rather than shown here.
        szErrorNoMeasTimesMessage = LanguageLoader.GetText(TextBundle, "message.error.no_meas_times", "No meas times are available");
        szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");
    }
}
