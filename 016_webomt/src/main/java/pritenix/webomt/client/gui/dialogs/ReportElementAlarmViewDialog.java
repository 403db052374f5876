/*
 * Alarm table view dialog with two tabs: tab 0 holds the alarm table settings panel and tab 1 the
 * general view panel, both built by AddComponentsToMainPanel. SetView copies an AlarmElement's
 * settings and its time-range flag into the panels, and SaveView writes them back to the element.
 * The constructor hides general options, and InitLanguage titles the tabs by their fixed indices.
 */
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
import pritenix.webomt.client.gui.dialogs.panes.AlarmViewPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 * Implements Dialog for viewing the alarm view properties.
 */
public class ReportElementAlarmViewDialog extends ReportElementAbstractViewDialog {

    /**
     * Contains all settings for an alarm view table
     */
    private AlarmViewPanel AlarmPanel;

    /**
     * Instantiates a new report element alarm view dialog.
     *
     * @param ParentDialog The parent dialog
     */
    public ReportElementAlarmViewDialog(JDialog ParentDialog) {
        // By now the base constructor has set the language strings, packed the dialog and
        // registered the generic help topic.
        super(ParentDialog);

        // add context sensitive help link
        SetHelpButtonVisible(true);
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "alarm_view");

        // PanelGeneralAlarmView is assigned only by CreateGeneralAlarmViewPanel, which
        // AddComponentsToMainPanel calls, so it must be set when these calls run.
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetRPMVisible(false);
        PanelGeneralAlarmView.SetDateVisible(false);
        PanelGeneralAlarmView.SetOSInfoVisible(false);
        PanelGeneralAlarmView.SetStatistikVisible(false);
        PanelGeneralAlarmView.SetPerCentDiagramHeightVisible(false);
        PanelGeneralAlarmView.SetAveragingPanelVisible(false);
    }

    /**
     * View.
     *
     * @param Context The alarm element.
     */
    public void SetView(AlarmElement Context) {
        // A null element leaves every panel unchanged.
        if (Context != null) {
            AlarmPanel.SetSettings(Context);
            PanelGeneralAlarmView.SetTimeRangeSelected(Context.isShowTimeRange());
        }
    }

    /**
     * Saves view states.
     *
     * @param Context The Element/View to be saved
     */
    public void SaveView(AlarmElement Context) {
        // Mirror of SetView: a null element is ignored, otherwise the alarm settings and the
        // time-range flag are written back into it.
        if (Context != null) {
            AlarmPanel.SaveSettings(Context);
            Context.setShowTimeRange(PanelGeneralAlarmView.IsTimeRangeSelected());
        }
    }


    /**
     * Hide alarm view panel.
     */
    public void HideAlarmViewPanel() {
        // Removes tab 0, the alarm table tab, leaving the general tab at index 0; InitLanguage
        // sets the title of tab 1, so it must not run after this.
        Pane.remove(0);
    }

    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // The tab pane fills the main panel with no margin; the 12 pixel padding comes from the
        // wrapper panels inside each tab.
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
        // Insertion order fixes the indices used elsewhere: 0 is the alarm table tab, 1 the
        // general tab; the empty titles are filled by InitLanguage.
        Pane.addTab("", CreateAlarmViewPanel());
        Pane.addTab("", CreateGeneralAlarmViewPanel());
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
    }

    /**
     * Init GUI components' strings from the resource bundle.
     *
     * @param LangLocale language locale
     */
    @Override
    protected void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        // If the bundle is missing, TextBundle stays null and is passed to GetText as is; the
        // warning is logged only when a main logger exists.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null) {
                if (Main.MainLogger.isWarnEnabled()) {
                    Main.MainLogger.warn("Missing language file: ", Exc);
                }
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title.alarmview", "Alarm table view"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_column_proporties", "Report columns"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));
    }

    /**
     * Create alarm view panel.
     *
     * @return JPanel - all alarm table view related settings
     */
    private JPanel CreateAlarmViewPanel() {
        // Same padded single-cell wrapper as the base class helpers; the AlarmViewPanel stored in
        // AlarmPanel is what SetView and SaveView use.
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
        AlarmPanel = new AlarmViewPanel();
        MainLayout.setConstraints(AlarmPanel, GbConstraints);
        LayoutPanel.add(AlarmPanel);

        return LayoutPanel;
    }
}
