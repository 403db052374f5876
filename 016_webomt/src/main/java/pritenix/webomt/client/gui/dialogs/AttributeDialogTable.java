package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.panes.DataSourcePanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.MeasPointInfo;

/** Dialog for setting the print table parameters. */
public class AttributeDialogTable extends BasicDialog
                    implements ItemListener {
    /** The pane for selecting data sets */
    private DataSourcePanel DatasrcPanel;
    /** Button to switch from this page to the view property page */
    private JButton ViewButton;
    /** Button to switch from this page to the layout property page */
    private JButton LayoutButton;
    /** Button to switch from this page to the filter property page */
    private JButton FilterButton;
    /** Checkbox controlling the use of default display settings */
    private JCheckBox UseDefaultCheckBox;
    /** Message shown to the user, if trend and spectrum data are mixed. */
    private String szErrorDataMixedMessage;
    /** Title of the message box shown to the user, if trend and
     *  spectrum data are mixed
     *  */
    private String szError;
    /** Language resource string for this dialog */
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /** Constructor. */
    public AttributeDialogTable(
            JFrame ParentFrame) {
        // InitLanguage below sets the text of ViewButton, LayoutButton, FilterButton and
        // UseDefaultCheckBox. These only exist once AddComponentsToMainPanel has run, so it must
        // follow this call.
        super(ParentFrame);

        setResizable(true);
        SetHeaderVisible(false);
        // Called only from the constructor here. Texts are fixed to the locale current at
        // construction, and must be set before pack() so the buttons size to their labels.
        InitLanguage(Locale.getDefault());
        pack();

        // Add context sensitive online help to the widgets
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(
                this, HelpButton, "table_properties");

    }

    /** Implementation of the ItemListener interface */
    public void itemStateChanged(ItemEvent Evt) {

        // Enable/disable buttons, depending on the state of the
        // checkbox
        if (Evt.getSource() == UseDefaultCheckBox) {
            // Using the page defaults disables View and Font/Border. Filter stays enabled in both
            // states.
            if (UseDefaultCheckBox.isSelected()) {
                ViewButton.setEnabled(false);
                LayoutButton.setEnabled(false);
            } else {
                ViewButton.setEnabled(true);
                LayoutButton.setEnabled(true);
            }
        }
    }

    /** Add an ActionListener to the components of the dialog. */
    public void AddActionListener(
            ActionListener ActList) {
        // Registers the listener on this dialog's own controls only; the base class
        // AddActionListener is not called. The checkbox also reports to it, with command
        // "TABLEPROPS_FILTER_USE_DEF".
        if (ActList != null) {
            DatasrcPanel.AddActionListener(ActList);
            FilterButton.addActionListener(ActList);
            ViewButton.addActionListener(ActList);
            LayoutButton.addActionListener(ActList);
            UseDefaultCheckBox.addActionListener(ActList);
        }
    }

    /** Set the maximum number of data sources, the user is allowed to select.
     *
     *   @param nNumber New maximum number of data sources
     */
    public void SetMaxDataSources(
            int nNumber) {
        DatasrcPanel.SetMaxDataSources(nNumber);
    }

    /** Add a data source entry to the data source panel
     *
     *   @param nIndex Zero based index of the data source
     *   @param Info <code>MeasPointInfo</code> object with data about the data source
     */
    public void AddDataSource(
            int nIndex,
            MeasPointInfo Info) {
        DatasrcPanel.AddDataSource(nIndex, Info);
    }

    /** Return a boolean value, indicating whether at least one measurement
     *  point is selected.
     *
     *  @return <code>true</code> if at least one measurement point is
     *          selected, <code>false</code> otherwise
     */
    public boolean IsDataSourceSelected() {
        return(DatasrcPanel.IsDataSourceSelected());
    }

    /** Show a message box to the user, that trend and spectrum data can't be mixed */
    public void ShowErrorDataMixedDialog() {
        JOptionPane.showMessageDialog(this, szErrorDataMixedMessage, szError,
                                      JOptionPane.ERROR_MESSAGE);
    }

    /** Return a value indicating if the element should use the default view settings
     *   of the enclosing page.
     *
     *  @return <code>true</code> if the default view settings of the page should be used,
     *         <code>false</code> otherwise
     */
    public boolean UseDefaultDisplaySettings() {

        return(UseDefaultCheckBox.isSelected());
    }

    /** Set a value indicating if the element should use the default view settings
     *   of the enclosing page.
     *
     *  @param bUseDefault A boolean value indicating, whether the default view settings
     *          of the page should be used.
     */
    public void SetUseDefaultDisplaySettings(
            boolean bUseDefault) {

        // Changing the state fires itemStateChanged, so the View and Layout buttons follow the new
        // value.
        UseDefaultCheckBox.setSelected(bUseDefault);
    }

    /** Initialize the main content panel holding
     * the controls defined by the concrete dialog class
     */
    protected void AddComponentsToMainPanel(
            JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        MainPanel.setLayout(MainLayout);
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // Row 0 spans the whole button row below, so the data source panel is as wide as checkbox
        // plus three buttons.
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        DatasrcPanel = new DataSourcePanel();
        MainLayout.setConstraints(DatasrcPanel,
                                  GbConstraints);
        MainPanel.add(DatasrcPanel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // The checkbox cell takes all extra width (weightx 1), and CENTER keeps the checkbox
        // centred in it. The buttons keep their preferred size at the right.
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        UseDefaultCheckBox = new JCheckBox("Use default");
        // The listener is attached before the buttons exist. Selecting true here would fire
        // itemStateChanged while ViewButton is still null and throw a NullPointerException. False
        // fires nothing, because the box starts unselected.
        UseDefaultCheckBox.addItemListener(this);
        UseDefaultCheckBox.setSelected(false);
        UseDefaultCheckBox.setActionCommand("TABLEPROPS_FILTER_USE_DEF");
        MainLayout.setConstraints(UseDefaultCheckBox,
                                  GbConstraints);
        MainPanel.add(UseDefaultCheckBox);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Created without text; InitLanguage supplies the label.
        ViewButton = new JButton();
        ViewButton.setActionCommand("TABLEPROPERTIES_VIEW");
        MainLayout.setConstraints(ViewButton,
                                  GbConstraints);
        MainPanel.add(ViewButton);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        LayoutButton = new JButton();
        LayoutButton.setActionCommand("TABLEPROPERTIES_LAYOUT");
        MainLayout.setConstraints(LayoutButton,
                                  GbConstraints);
        MainPanel.add(LayoutButton);

        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        // fill is not set here and stays NONE from the previous cell. The right inset of 12 closes
        // the row at the dialog edge.
        FilterButton = new JButton();
        FilterButton.setActionCommand("TABLEPROPERTIES_FILTER");
        MainLayout.setConstraints(FilterButton,
                                  GbConstraints);
        MainPanel.add(FilterButton);
    }

    /** Initialize all language dependently defined entries. */
    private void InitLanguage(
            Locale LangLocale) {
        // Adjust the swing stock components
        setLocale(LangLocale);

        // Select the corresponding resource bundle for that locale
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(
                    LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // Set the text for the controls
        setTitle(LanguageLoader.GetText(TextBundle,
                         "title.table_main", "Table properties"));
        ViewButton.setText(LanguageLoader.GetText(TextBundle,
                         "label.button.view", "View..."));
        LayoutButton.setText(LanguageLoader.GetText(TextBundle,
                         "label.button.layout", "Font and Border..."));
        FilterButton.setText(LanguageLoader.GetText(TextBundle,
                         "label.button.filter", "Filter..."));

        UseDefaultCheckBox.setText(LanguageLoader.GetText(TextBundle,
                         "label.checkbox.use_def", "Use default"));

        // These two strings are used only by ShowErrorDataMixedDialog and are filled in here,
        // never elsewhere.
        szError = LanguageLoader.GetText(TextBundle,
                "title.error", "Error");

        szErrorDataMixedMessage = LanguageLoader.GetText(TextBundle,
                "message.error.data_mixed",
                "Trend and spectrum data couldn`t be mixed!");
        }
}
