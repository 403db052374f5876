/*
 * Two-tab dialog that edits the alarm classes and averaging type of a FileExportApplication.
 * SetView copies both values from the context into the alarm class panel and the general alarm
 * view panel. SaveView writes them back, and both ignore a null context. AddComponentsToMainPanel
 * places the two panels in a tabbed pane and hides every general-view option except the averaging
 * panel. InitLanguage then titles the tabs by index.
 */
package pritenix.webomt.client.gui.dialogs.fileexport;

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
import pritenix.webomt.client.gui.dialogs.ReportElementAbstractViewDialog;
import pritenix.webomt.data.fileexport.FileExportApplication;

public class FileExportAlarmViewDialog extends ReportElementAbstractViewDialog {

    public FileExportAlarmViewDialog(JDialog ParentDialog) { super(ParentDialog); }

    public void SetView(FileExportApplication Context) {
        if (Context != null) {
            PanelAlarmClass.SetAlarmClasses(Context.getAlarmClasses());
            PanelGeneralAlarmView.SetAveragingType(Context.getAveragingType());
        }
    }

    public void SaveView(FileExportApplication Context) {
        if (Context != null) {
            // The alarm classes are read back with a fixed argument of 0x1e.
            Context.setAlarmClasses(PanelAlarmClass.GetAlarmClasses(0x1e));
            Context.setAveragingType(PanelGeneralAlarmView.GetAveragingType());
        }
    }

    /**
     * The weights are set twice; the later values of 1.0 win, and with zero insets the tabbed pane
     * fills the whole main panel.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
		  GridBagLayout MainLayout = new GridBagLayout();
		  GridBagConstraints GbConstraints = new GridBagConstraints();
		  MainPanel.setLayout(MainLayout);
		  GbConstraints.fill = GridBagConstraints.BOTH;
		  GbConstraints.weightx = 0.0D;
		  GbConstraints.weighty = 0.0D;
		  GbConstraints.gridx = 0;
		  GbConstraints.gridy = 0;
		  GbConstraints.gridwidth = 1;
		  GbConstraints.gridheight = 1;
		  GbConstraints.weightx = 1.0D;
		  GbConstraints.weighty = 1.0D;
		  GbConstraints.insets.top = 0;
		  GbConstraints.insets.left = 0;
		  GbConstraints.insets.bottom = 0;
		  GbConstraints.insets.right = 0;
		  Pane = new JTabbedPane();
		  // Tabs are added with empty titles; InitLanguage fills them by index 0 and 1, so this
		  // order must match the titles set there.
		  Pane.addTab("", CreateAlarmClassPanel());
		  Pane.addTab("", CreateGeneralAlarmViewPanel());
		  MainLayout.setConstraints(Pane, GbConstraints);
		  MainPanel.add(Pane);
        // Runs after the tabs are created, since it configures the panels those two calls
        // produced.
        PanelAlarmClass.ShowColorPanel(false);
        PanelGeneralAlarmView.SetDateVisible(false);
        PanelGeneralAlarmView.SetRPMVisible(false);
        PanelGeneralAlarmView.SetLoadVisible(false);
        PanelGeneralAlarmView.SetStatistikVisible(false);
        PanelGeneralAlarmView.SetAveragingPanelVisible(true);
        PanelGeneralAlarmView.SetPerCentDiagramHeightVisible(false);
        PanelGeneralAlarmView.SetTimeRangeVisible(false);
    }

    /**
     * Uses Pane, so it needs AddComponentsToMainPanel to have run first; otherwise setTitleAt
     * throws NullPointerException. A missing bundle leaves TextBundle null, and the English texts
     * are passed along.
     */
    protected void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        { TextBundle = ResourceBundle.getBundle("language/webomt/ReportElementPropDialogBundle", LangLocale); }
        catch (MissingResourceException Exc)
        { if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) Main.MainLogger.warn("Missing language file: ", Exc); }
        setTitle(LanguageLoader.GetText(TextBundle, "title.view_alarm_cmms", "Alarm view"));
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "label.tab_alarm_class_display", "Alarm class"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle, "label.tab_general_alarmview", "General"));
    }

}
