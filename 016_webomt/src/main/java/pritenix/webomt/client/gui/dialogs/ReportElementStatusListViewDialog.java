package pritenix.webomt.client.gui.dialogs;

import com.pritenix.data.editor.EditorConstants;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.ReportColumnTypes;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 *  A Dialog to view/edit the column properties for a alarm element - status view
 */
public class ReportElementStatusListViewDialog extends ReportElementAbstractViewDialog
{

    /**
     *  Create a new dialog using the super frame as master
     *
     *@param  ParentDialog  The frame, from which the dialog is displayed
     */
    public ReportElementStatusListViewDialog(JDialog ParentDialog)
    {
        // PanelTitleType is used right after the base constructor returns, so it must already
        // exist by then. Sorting is shown by default in this dialog.
        super(ParentDialog);
        // Set Sorting Options
        PanelTitleType.SetSortingVisisble(true);
    }


    /**
     *  Notification if the application locale is changed
     *
     *@param  NewLocale  The new locale
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, so neither the dialog texts nor any subpanel change.
        if (NewLocale != null)
        {
            // The dialog title and tab titles are set first. Then each of the four tab panels gets
            // the same locale.
            InitLanguage(NewLocale);

            // initialize all subpanels with the new locale
            PanelColProp.LocaleHasChanged(NewLocale);
            PanelTitleType.LocaleHasChanged(NewLocale);
            PanelAlarmClass.LocaleHasChanged(NewLocale);
            PanelGeneralAlarmView.LocaleHasChanged(NewLocale);
        }
    }


    /**
     *  Enables/disables the column properties tab
     *
     *@param  bEnable  true to enable the column properties, false to disable
     */
    public void SetColumnPropertiesEnabled(boolean bEnable)
    {
        // Tab 0 is the column properties panel, added first in AddComponentsToMainPanel. When it
        // is disabled, tab 1 is selected so a disabled tab is not left in front.
        Pane.setEnabledAt(0,bEnable);
        if (!bEnable)
        {
            Pane.setSelectedIndex(1);
        }
    }


    /**
     *  Enables/disables the LevelRise parameter
     *
     *@param  bEnable  true to enable LevelRise, false to disable
     */
    public void EnableLevelRise(boolean bEnable)
    {
        PanelAlarmClass.EnableLevelRise(bEnable);
    }


    /**
     *  Enables/disables the MaxDeltaAlarm parameter
     *
     *@param  bEnable  true to enable MaxDeltaAlarm, false to disable
     */
    public void EnableMaxDeltaAlarm(boolean bEnable)
    {
        PanelAlarmClass.EnableMaxDeltaAlarm(bEnable);
    }


    /**
     *  Enables/disables the "sort" combo boxes
     *
     *@param  bVisible  true to show the combo boxes, false to hide
     */
    public void SetSortingVisisble(boolean bVisible)
    {
        PanelTitleType.SetSortingVisisble(bVisible);
    }


    /**
     *  Enables/disables the "use default" checkbox
     *
     *@param  bEnabled  true to enable the use default, false to disable
     */
    public void SetUseDefaultEnabled(boolean bEnabled)
    {
        PanelTitleType.SetUseDefaultEnabled(bEnabled);
    }


    /**
     *  Set a alarm element instance for display/edit the properties
     *
     *@param  Context  The alarm element
     */
    public void SetView(AlarmElement Context)
    {
        // With a null element, every panel keeps what it showed before.
        if (Context != null)
        {
            // Column Properties view
            ReportColumn[] aRCTemp = Context.getEquipStatusCols();

            // Create a array the all available columns
            ReportColumn[] aRCTemp2 = ReportColumnTypes.GetReportColumns(EditorConstants.ELEMENT_TYPE_ALARM,
            3, aRCTemp);

            // The panel gets the full column list built from the element's equipment-status
            // columns, not just the stored ones. The survey dialog makes the same call with 4 in
            // place of 3.
            PanelColProp.SetReportColumn(aRCTemp2);

            // TitleType view
            // Get the settings and insert them
            PanelTitleType.SetUseDefault(Context.isUseDefaultListBreak());
            PanelTitleType.SetElementTitleType(Context.getListBreak());
            PanelTitleType.SetSortingAlarmCode(Context.isSortAlarmCode());
            PanelTitleType.SetSortingOState(Context.isSortOState());

            // Alarm Class view
            //  Get the settings and insert them
            PanelAlarmClass.SetAlarmClasses(Context.getAlarmClasses());

            // General Alarm View
            PanelGeneralAlarmView.SetGeneralSettings(Context);
        }
    }


    /**
     *  Extract the display settings entered by the user and return it to Context
     *
     *@param  Context  The changed ReportElement
     */
    public void SaveView(AlarmElement Context)
    {
        // With a null element, nothing is read from the panels and nothing is written.
        if (Context != null)
        {
            // Column Properties view
            ReportColumn[] aRCTemp = PanelColProp.GetVisibleReportColumns();
            // Only the columns still visible in the panel are stored. SetView rebuilds the full
            // list from them on its next call.
            Context.setEquipStatusCols(aRCTemp);

            // TitleType view
            Context.setUseDefaultListBreak(PanelTitleType.IsUseDefault());
            Context.setListBreak(PanelTitleType.GetElementTitleType());
            Context.setSortAlarmCode(PanelTitleType.IsSortingAlarmCode());
            Context.setSortOState(PanelTitleType.IsSortingOState());

            // Alarm Class view
            Context.setAlarmClasses(PanelAlarmClass.GetAlarmClasses(EditorConstants.ELEMENT_TYPE_ALARM));

            // General Alarm View
            PanelGeneralAlarmView.GetGeneralSettings(Context);
        }
    }


    /**
     *  Create the Panels in a JTabbedPane
     *
     *@param  MainPanel  The panel to which all sub panels are added
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);

        // set the default constraints to widthx=1, weighty=1, gridxy=0
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;

        // These weights replace the zeros set above, so the tabbed pane takes all extra space when
        // the dialog is resized.
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;

        // Controls must not set to a insets value, it has its own border
        // That's more visible
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;

        // The addTab order fixes the indices 0 to 3 that SetColumnPropertiesEnabled and
        // InitLanguage use by number. Reordering the tabs means changing those indices too.
        Pane = new JTabbedPane();
        // Tabs start with empty titles and InitLanguage fills them in. It must therefore only run
        // once Pane holds all four tabs.
        Pane.addTab("", CreateColPropPanel());
        Pane.addTab("", CreateTitleTypePanel());
        Pane.addTab("", CreateAlarmClassPanel());
        Pane.addTab("", CreateGeneralAlarmViewPanel());
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
        // The load, RPM and date fields of the general view are hidden here. The survey dialog
        // leaves them as the panel sets them.
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetRPMVisible(false);
        PanelGeneralAlarmView.SetDateVisible(false);
    }


    /**
     *  Set the Language for all GUI-Controls
     *
     *@param  LangLocale  The Locale of the language
     */
    @Override
    protected void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            // If loading fails, TextBundle stays null and is still passed to every GetText call
            // below, each with its own English default text.
            TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // failed to load the language file, log the exception
            if (Main.MainLogger != null)
            {
                // The failure is only logged and never leaves this method.
                if (Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        //Set the title
        setTitle(LanguageLoader.GetText(TextBundle, "title.view_status", "View - Alarm status list"));

        //tab titles
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_column_proporties", "Report columns"));
        // These indices must match the addTab order in AddComponentsToMainPanel.
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_report_section_break", "Report section break"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_alarm_class_display", "Alarm class"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));
    }
}
