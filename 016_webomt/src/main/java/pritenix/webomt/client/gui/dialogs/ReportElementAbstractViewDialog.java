/*
 * Base for the report element view dialogs: each subclass builds its tabbed content in
 * AddComponentsToMainPanel from the Create...Panel helpers, which wrap one settings panel in a
 * padded layout panel and store it in the matching protected field. Construction runs Init, which
 * hides the header, makes the dialog resizable, applies the language strings through the
 * subclass's InitLanguage, packs the dialog and registers a help link. Subclasses then read and
 * write element settings through Pane and the panel fields they built.
 */
package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pritenix.webomt.client.gui.dialogs.panes.AlarmClassDisplayPanel;
import pritenix.webomt.client.gui.dialogs.panes.ColumnPropertiesPanel;
import pritenix.webomt.client.gui.dialogs.panes.ElementTitleTypePanel;
import pritenix.webomt.client.gui.dialogs.panes.GeneralAlarmViewPanel;
import pritenix.webomt.client.help.HelpSupport;

/**
 * Base dialog for viewing properties of a report element.
 */
public abstract class ReportElementAbstractViewDialog extends BasicDialog {
    /**
     * Contains tab pane for view settings
     */
    protected JTabbedPane Pane;

    /**
     * Contains panel for column properties
     *
     * @see ColumnPropertiesPanel
     */
    protected ColumnPropertiesPanel PanelColProp;

    /**
     * Contains panel for element title and type properties
     */
    protected ElementTitleTypePanel PanelTitleType;

    /**
     * Contains panel for alarm class properties
     *
     * @see AlarmClassDisplayPanel
     */
    protected AlarmClassDisplayPanel PanelAlarmClass;

    /**
     * Contains panel for general alarm view properties
     */
    protected GeneralAlarmViewPanel PanelGeneralAlarmView;

    /**
     * Language resource bundle.
     */
    protected static final String LANG_RESOURCE =
            "language/webomt/ReportElementPropDialogBundle";


    /**
     * Instantiates a new report element abstract view dialog.
     *
     * @param ParentDialog Parent dialog
     */
    public ReportElementAbstractViewDialog(JDialog ParentDialog) {
        super(ParentDialog);
        // Init runs from the base constructor, so the subclass's InitLanguage override runs before
        // the subclass constructor body and before any subclass field initializers; an explicit
        // initializer on a subclass field would overwrite a value set during this call.
        Init();
    }


    /**
     * Set language specific text strings.
     *
     * @param LangLocale Language locale
     */
    abstract protected void InitLanguage(Locale LangLocale);


    /**
     * Create colum properties panel.
     *
     * @return JPanel - all column settings
     */
    protected JPanel CreateColPropPanel() {
        // Stores the new ColumnPropertiesPanel in PanelColProp; until a subclass calls this,
        // PanelColProp stays null, and a second call replaces the field with a fresh panel.
        JPanel LayoutPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        LayoutPanel.setLayout(MainLayout);

        GbConstraints.fill = GridBagConstraints.BOTH;
        // These zero weights are overwritten by the 1.0 values below; with fill BOTH and weight
        // 1.0 the single cell, and so the panel, grows with the tab.
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0d;
        GbConstraints.weighty = 1.0d;
        // A 12 pixel margin on every side separates the panel from the tab border.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        PanelColProp = new ColumnPropertiesPanel();
        MainLayout.setConstraints(PanelColProp, GbConstraints);
        LayoutPanel.add(PanelColProp);

        return LayoutPanel;
    }

    /**
     * Creates the title type panel.
     *
     * @return the j panel
     */
    protected JPanel CreateTitleTypePanel() {
        // Same single-cell padded layout as CreateColPropPanel, here for an ElementTitleTypePanel
        // kept in PanelTitleType.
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
        PanelTitleType = new ElementTitleTypePanel();
        MainLayout.setConstraints(PanelTitleType, GbConstraints);
        LayoutPanel.add(PanelTitleType);

        return LayoutPanel;
    }

    /**
     * Create alarm class panel.
     *
     * @return JPanel - all to alarm class related settings
     */
    protected JPanel CreateAlarmClassPanel() {
        // Same layout again; the new AlarmClassDisplayPanel is kept in PanelAlarmClass.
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
        PanelAlarmClass = new AlarmClassDisplayPanel();
        MainLayout.setConstraints(PanelAlarmClass, GbConstraints);
        LayoutPanel.add(PanelAlarmClass);

        return LayoutPanel;
    }

    /**
     * Create general alarm view panel.
     *
     * @return JPanel - view settings.
     */
    protected JPanel CreateGeneralAlarmViewPanel() {
        // Same layout; PanelGeneralAlarmView is assigned only here, and subclass constructors
        // dereference it, so they depend on this having been called while the tabs were built.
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
        PanelGeneralAlarmView = new GeneralAlarmViewPanel();
        MainLayout.setConstraints(PanelGeneralAlarmView, GbConstraints);
        LayoutPanel.add(PanelGeneralAlarmView);

        return LayoutPanel;
    }

    /**
     * Initialization.
     */
    private void Init() {
        SetHeaderVisible(false);
        setResizable(true);

        // The strings are set before pack so the packed size accounts for the localized texts;
        // subclass InitLanguage overrides use Pane, so Pane must already exist when this runs.
        InitLanguage(Locale.getDefault());

        pack();

        // add context sensitive help link
        JButton HelpButton = GetHelpButtonInstance();
        // Registers the generic help topic; a subclass may register a more specific one
        // afterwards, as the alarm view dialog does.
        HelpSupport.AddHelp(this, HelpButton, "alarm_view_all");
    }
}
