/*
 * Edits how an alarm report element shows its last-measurement deviation list, in a four-tab
 * dialog whose sub-panels come from ReportElementAbstractViewDialog. SetView copies the element's
 * deviation columns, list-break and sorting options, alarm classes and general settings into the
 * tabs. SaveView writes the edited values back into the same element. The tab indices set in
 * AddComponentsToMainPanel are reused by InitLanguage for titles and by SetColumnPropertiesEnabled
 * and EnableLevelRise, so they must change together. LocaleHasChanged re-titles the dialog and
 * passes the new locale to three of the sub-panels.
 */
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

public class ReportElementDeviationListViewDialog extends ReportElementAbstractViewDialog{
   //
    // ------
    // Public:
    // ------
    //   
    /**
     *  Default constructor, constructs the dialog.
     * 
     * @param ParentDialog  Parent JDialog.
     */
    public ReportElementDeviationListViewDialog(JDialog ParentDialog){
        // The sub-panels are used right after the superclass constructor returns, so they must
        // exist by then; sorting and OS info are then switched on for this view.
        super(ParentDialog);

        PanelTitleType.SetSortingVisisble(true);
        PanelGeneralAlarmView.SetOSInfoVisible(true);
    }

    @Override
    public void LocaleHasChanged(Locale NewLocale){
        // A null locale is ignored and all texts stay as they are.
        if (NewLocale != null){
            InitLanguage(NewLocale);
            PanelColProp.LocaleHasChanged(NewLocale);
            PanelTitleType.LocaleHasChanged(NewLocale);
            PanelAlarmClass.LocaleHasChanged(NewLocale);
        }
    }
    
    public void SetColumnPropertiesEnabled(boolean bEnable){
        // Index 0 is the Report columns tab, the first one added in AddComponentsToMainPanel.
        Pane.setEnabledAt(0, bEnable);
    }
    
    public void EnableLevelRise(boolean bEnable){
        PanelAlarmClass.EnableLevelRise(bEnable);
        // When level rise is disabled, the Report section break tab at index 1 is brought to the
        // front; enabling it leaves the selected tab unchanged.
        if (!bEnable)
            Pane.setSelectedIndex(1);
    }
    
    public void EnableMaxDeltaAlarm(boolean bEnable){
        PanelAlarmClass.EnableMaxDeltaAlarm(bEnable);
    }
    
    public void SetSortingVisisble(boolean bVisible){
        PanelTitleType.SetSortingVisisble(bVisible);
    }
    
    public void SetUseDefaultEnabled(boolean bEnabled){
        PanelTitleType.SetUseDefaultEnabled(bEnabled);
    }

    public void SetView(AlarmElement Context){
        if (Context != null){
            // The element's stored deviation columns are merged with the column set for alarm
            // elements before display; a null Context leaves every panel untouched.
            ReportColumn[] aRCTemp = Context.getMeasDeviationCols();
            // 66: deviation list domain, 5: view context
            ReportColumn[] aRCTemp2 = ReportColumnTypes.GetReportColumns(
                                                EditorConstants.ELEMENT_TYPE_ALARM, 
                                                5,
                                                aRCTemp);
            PanelColProp.SetReportColumn(aRCTemp2);
            
            PanelTitleType.SetUseDefault(Context.isUseDefaultListBreak());
            PanelTitleType.SetElementTitleType(Context.getListBreak());
            PanelTitleType.SetSortingAlarmCode(Context.isSortAlarmCode());
            PanelTitleType.SetSortingOState(Context.isSortOState());

            PanelAlarmClass.SetAlarmClasses(Context.getAlarmClasses());
            
            PanelGeneralAlarmView.SetGeneralSettings(Context);
        }
    }
    
    public void SaveView(AlarmElement Context){
        if (Context != null){
            // Only the columns the panel reports as visible are stored, and they replace the
            // element's previous deviation columns.
            ReportColumn[] aRCTemp = PanelColProp.GetVisibleReportColumns();
            Context.setMeasDeviationCols(aRCTemp);

            Context.setUseDefaultListBreak(PanelTitleType.IsUseDefault());
            Context.setListBreak(PanelTitleType.GetElementTitleType());
            Context.setSortAlarmCode(PanelTitleType.IsSortingAlarmCode());
            Context.setSortOState(PanelTitleType.IsSortingOState());

            // Alarm classes are read back for the alarm element type, the same type used when
            // loading the columns in SetView.
            Context.setAlarmClasses(PanelAlarmClass.GetAlarmClasses(EditorConstants.ELEMENT_TYPE_ALARM));
            
            PanelGeneralAlarmView.GetGeneralSettings(Context);
        }
    }
    //
    // ------
    // Protected:
    // ------
    //
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel){
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
    
        MainPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0; // no hor. growth
        GbConstraints.weighty = 0; // no ver. growth
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1; // grow horizontaly
        GbConstraints.weighty = 1; // grow vertically
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        
        // Tabs are added with empty titles, and InitLanguage fills them by index, so the order of
        // these four calls fixes indices 0 to 3 and InitLanguage must run after this method.
        Pane = new JTabbedPane();

        Pane.addTab("", CreateColPropPanel());
        Pane.addTab("", CreateTitleTypePanel());
        Pane.addTab("", CreateAlarmClassPanel());
        Pane.addTab("", CreateGeneralAlarmViewPanel());
        
        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);
        
        // In this view the general tab shows the date but hides load and RPM.
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetRPMVisible(false);
        PanelGeneralAlarmView.SetDateVisible(true);
    }
    
    @Override
    protected void InitLanguage(Locale LangLocale){
        setLocale(LangLocale);
        
        ResourceBundle TextBundle = null;
        try{
            TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale);
        } catch (MissingResourceException Exc){
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        // If the bundle cannot be loaded, the warning is logged and TextBundle stays null. Each
        // GetText call still receives an English default text.
        setTitle(LanguageLoader.GetText(TextBundle, "title.view_deviation", "View - Last measurement deviation list"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_column_proporties", "Report columns"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_report_section_break", "Report section break"));
        Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "label.tab_alarm_class_display", "Alarm class"));
        Pane.setTitleAt(3, LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));
    }
}
