package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorConstants;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.panes.CompliantFilterPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.CompliantElement;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;

/**
 * Implements Dialog for editing the compliant list view properties.
 */
public class ReportElementCompliantListViewDialog extends ReportElementAbstractViewDialog {

    /**
     * Contains all filter settings for a compliant list
     */
    private CompliantFilterPanel FilterPanel;

    /**
     * Instantiates a new report element compliant list view dialog.
     *
     * @param ParentDialog The parent dialog
     */
    public ReportElementCompliantListViewDialog(JDialog ParentDialog) {
        // When super returns, the three tabs exist, InitLanguage has run and the dialog is packed.
        super(ParentDialog);

        // add context sensitive help link
        SetHelpButtonVisible(true);
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "compliant_list_view");

        // This is the same reduced option set as the alarm view. SetView shows the statistics
        // option again for result style 4 only.
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetRPMVisible(false);
        PanelGeneralAlarmView.SetDateVisible(false);
        PanelGeneralAlarmView.SetOSInfoVisible(false);
        PanelGeneralAlarmView.SetStatistikVisible(false);
        PanelGeneralAlarmView.SetPerCentDiagramHeightVisible(false);
        PanelGeneralAlarmView.SetAveragingPanelVisible(false);
    }

    /**
     * Locale change implementation.
     *
     * @param NewLocale New locale
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {
        // The base implementation is not called. Only this dialog's strings and the filter panel
        // are refreshed, and a null locale changes nothing.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Sets the view from the compliant element.
     *  nResultStyle interprets the passed CompliantView format style.
     *
     * @param Context      the compliant list
     * @param nResultStyle the compliant result style
     */
    public void SetView(CompliantElement Context, int nResultStyle) {
        if (Context != null) {
            FilterPanel.SetCompliantFilter(Context);

            // Determine fields to be displayed
            ReportColumn[] Temp = null;
            boolean bStatistik = false;

            // Result styles 0 to 4 each select their own column set from Context. Any other value
            // leaves Temp null, which is passed on as is to GetReportColumns.
            switch (nResultStyle) {
                case 0:
                    Temp = Context.getLastMonitoredEquiCols();
                    break;

                case 1:
                    Temp = Context.getMissedCols();
                    break;

                case 2:
                    Temp = Context.getOverdueCols();
                    break;

                case 3:
                    Temp = Context.getCombinedRouteSurveyCols();
                    break;

                case 4:
                    Temp = Context.getMeasuredCols();
                    // Only style 4 makes the statistics option visible. Every other style hides
                    // it.
                    bStatistik = true;
                    break;

                default:
                    break;
            }

            // Set View state to Context
            PanelGeneralAlarmView.SetStatistikVisible(bStatistik);

            ReportColumn[] Temp2 = ReportColumnTypes.GetReportColumns(
                    EditorConstants.ELEMENT_TYPE_COMPLIANT,
                    nResultStyle, Temp);

            // The column panel receives the list returned by GetReportColumns, not Temp itself.
            PanelColProp.SetReportColumn(Temp2);

            PanelGeneralAlarmView.SetTimeRangeSelected(Context.isShowTimeRange());
            PanelGeneralAlarmView.SetStatisticSelected(Context.isShowStatistics());
        }
    }


    /**
     * Saves view states.
     *
     * @param Context      The Element/View to be saved
     * @param nResultStyle The view format style
     */
    public void SaveView(CompliantElement Context, int nResultStyle) {
        // Filter settings, the time range and the statistics flag are saved for any style, and an
        // unknown style saves no columns. The statistics flag is written even when its option was
        // hidden.
        if (Context != null) {
            FilterPanel.SaveCompliantFilter(Context);

            // Only columns currently visible in the column panel are stored.
            ReportColumn[] RCTemp = PanelColProp.GetVisibleReportColumns();

            // Set View state to Context
            switch (nResultStyle) {
                case 0:
                    Context.setLastMonitoredEquiCols(RCTemp);
                    break;

                case 1:
                    Context.setMissedCols(RCTemp);
                    break;

                case 2:
                    Context.setOverdueCols(RCTemp);
                    break;

                case 3:
                    Context.setCombinedRouteSurveyCols(RCTemp);
                    break;

                case 4:
                    Context.setMeasuredCols(RCTemp);
                    break;

                default:
                    break;
            }

            Context.setShowTimeRange(PanelGeneralAlarmView.IsTimeRangeSelected());
            Context.setShowStatistics(PanelGeneralAlarmView.IsShowStatistic());
        }
    }

    /**
     * Enables the filter tab.
     *
     * @param bEnable True to enable the filter tab
     */
    public void EnableFilterTab(boolean bEnable) {
        // Index 1 is the state tab. Unlike EnableStatusTab, this leaves the selected tab
        // unchanged.
        Pane.setEnabledAt(1, bEnable);
    }

    /**
     * Enables the columns tab.
     * If the column tab has been enabled, it is selected. Otherwise,
     * the state tab is selected.
     *
     * @param bEnable true to enable the columns tab
     */
    public void EnableColumnTab(boolean bEnable) {
        // Tab indices are 0 for columns, 1 for state and 2 for general.
        Pane.setEnabledAt(0, bEnable);

        if (bEnable) {
            Pane.setSelectedIndex(0);
        } else {
            Pane.setSelectedIndex(1);
        }
    }

    /**
     * Enables the state tab.
     * Selects the columns tab if it is enabled, otherwise the state tab if it
     * has been enabled, otherwise the general tab.
     *
     * @param bEnable true to enable the state tab
     */
    public void EnableStatusTab(boolean bEnable) {
        Pane.setEnabledAt(1, bEnable);

        if (Pane.isEnabledAt(0)) {
            Pane.setSelectedIndex(0);
        } else if (bEnable) {
            Pane.setSelectedIndex(1);
        } else {
            // The general tab at index 2 is never disabled here, so it is the last fallback.
            Pane.setSelectedIndex(2);
        }
    }

    /**
     * Add components to main panel.
     *
     * @param MainPanel The main panel
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        Pane = new JTabbedPane();
        // The tab order is fixed: 0 is columns, 1 is the state filter and 2 is general.
        // EnableFilterTab, EnableColumnTab, EnableStatusTab and InitLanguage address tabs by these
        // indices.
        Pane.addTab("", CreateColPropPanel());
        Pane.addTab("", CreateCompliantFilterPanel());
        Pane.addTab("", CreateGeneralAlarmViewPanel());
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
     * Sets language specific text strings.
     *
     * @param LangLocale The new language locale
     */
    @Override
    protected void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;

        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // Logger is static, so it is already set when this runs during the super constructor.
            if (Logger != null) {
                if (Logger.isWarnEnabled()) {
                    Logger.warn("Missing language file: ", Exc);
                }
            }
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.compliant_view", "View - Compliant list"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_column_proporties", "Report columns"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_compliant_filter", "State settings"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));

        // FilterPanel is built with the tabs, so it exists when InitLanguage first runs, and every
        // later locale change is passed on to it.
        FilterPanel.LocaleHasChanged(LangLocale);
    }

    /**
     * Create compliant filter panel.
     *
     * @return JPanel - all to the filter related settings
     */
    private JPanel CreateCompliantFilterPanel() {
        JPanel LayoutPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        LayoutPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        FilterPanel = new CompliantFilterPanel();
        MainLayout.setConstraints(FilterPanel, GbConstraints);
        LayoutPanel.add(FilterPanel);

        return LayoutPanel;
    }

    /**
     * The logger.
     */
    private static Log Logger = LogFactory.getLog("omt");


}
