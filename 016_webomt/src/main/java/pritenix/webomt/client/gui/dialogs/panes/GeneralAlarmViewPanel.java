package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 * Panel to configure general display settings for alarm template elements.
 */
public class GeneralAlarmViewPanel extends JPanel {

    /**
     * Creates an instance of GeneralAlarmViewPanel.
     */
    public GeneralAlarmViewPanel() {
        Init();
    }

    /**
     * Notifies that the locale has changed and reloads all texts.
     * @param NewLocale Locale to load texts for
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored and the current texts stay as they are.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Checks state of "Show time range" CheckBox.
     * @return true if CheckBox is selected
     */
    public boolean IsTimeRangeSelected() {
        return CheckBoxShowTimeRange.isSelected();
    }

    /**
     * Checks state of "Show statistic" CheckBox.
     * @return true if CheckBox is selected
     */
    public boolean IsShowStatistic() {
        return CheckBoxShowStatistic.isSelected();
    }

    /**
     * Selects or deselects the "Show time range" CheckBox
     * @param bSelected Decides if CheckBox will be selected
     */
    public void SetTimeRangeSelected(boolean bSelected) {
        CheckBoxShowTimeRange.setSelected(bSelected);
    }

    /**
     * Selects or deselects the "Show statistic" CheckBox
     * @param bSelected Decides if CheckBox will be selected
     */
    public void SetStatisticSelected(boolean bSelected) {
        CheckBoxShowStatistic.setSelected(bSelected);
    }

    /**
     * Loads general settings and sets the state of the controls accordingly.
     * @param Settings Settings to apply
     */
    public void SetGeneralSettings(AlarmElement Settings) {
        // A null element leaves all controls unchanged.
        if (Settings != null) {
            CheckBoxShowStatistic.setSelected(Settings.isShowStatistics());
            CheckBoxShowTimeRange.setSelected(Settings.isShowTimeRange());
            // The element stores hide flags while the boxes show "show", so each value is inverted
            // here and again when saving.
            CheckBoxShowLoad.setSelected(!Settings.isHideLoad());
            CheckBoxShowRPM.setSelected(!Settings.isHideRPM());
            CheckBoxShowDate.setSelected(!Settings.isHideDate());
            CheckboxShowOSInfo.setSelected(Settings.isShowOSInfo());
            // The element's date style value is shown in the percent height spinner and written
            // back from it in GetGeneralSettings.
            SpinnerPerCentHeight.setValue(Settings.getDateStyle());
            // Only 1 and 2 are mapped. Any other value selects arithmetic, so an unknown value
            // such as 5 comes back as 0 after a load and save round trip.
            switch (Settings.getAveragingType()) {
                case 1:
                    QMWButton.setSelected(true);
                    break;
                case 2:
                    RMSButton.setSelected(true);
                    break;
                default:
                    AMWButton.setSelected(true);
                    break;
            }
        }
    }


    /**
     * Sets the state of the radio buttons Averaging according to the given value.
     * @param nAveragingType Averaging type: 1 quadratic, 2 RMS, any other value arithmetic
     * @see AlarmElement
     */
    public void SetAveragingType(int nAveragingType) {
        switch (nAveragingType) {
            case 1:
                QMWButton.setSelected(true);
                break;
            case 2:
                RMSButton.setSelected(true);
                break;
            default:
                AMWButton.setSelected(true);
                break;
        }
    }

    /**
     * Retrieves general settings from panel and and stores them in given instance of AlarmElement
     * @see AlarmElement
     * @param Settings Instance of AlarmElement to store values in
     */
    public void GetGeneralSettings(AlarmElement Settings) {
        // A null element is ignored and nothing is written.
        if (Settings != null) {
            // 0 stands for arithmetic. It is kept when neither QMW nor RMS is selected, which with
            // the button group means AMW is selected.
            int nAveragingType = 0;

            if (QMWButton.isSelected()) {
                nAveragingType = 1;
            } else if (RMSButton.isSelected()) {
                nAveragingType = 2;
            }

            Settings.setShowStatistics(CheckBoxShowStatistic.isSelected());
            Settings.setShowTimeRange(CheckBoxShowTimeRange.isSelected());
            // Inverted back: a checked "Show Load" box stores hideLoad = false.
            Settings.setHideLoad(!CheckBoxShowLoad.isSelected());
            Settings.setHideRPM(!CheckBoxShowRPM.isSelected());
            Settings.setHideDate(!CheckBoxShowDate.isSelected());
            Settings.setShowOSInfo(CheckboxShowOSInfo.isSelected());
            // The cast holds only because the spinner model is built from int arguments, so its
            // values are Integer; building the model from doubles or other Number types would make
            // this line throw ClassCastException.
            Settings.setDateStyle((Integer) SpinnerPerCentHeight.getValue());
            Settings.setAveragingType(nAveragingType);
        }
    }

    /**
     * Identifies the averaging type by a fixed integer value
     * @see AlarmElement
     * @return Averaging type: 0 arithmetic, 1 quadratic, 2 RMS
     */
    public int GetAveragingType() {
        // This must use the same numbers as GetGeneralSettings and SetAveragingType: 0 arithmetic,
        // 1 quadratic, 2 RMS.
        int nAveragingType = 0;

        if (QMWButton.isSelected()) {
            nAveragingType = 1;
        } else if (RMSButton.isSelected()) {
            nAveragingType = 2;
        }

        return nAveragingType;

    }

    /**
     * Sets visibility of load CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetLoadVisible(boolean bVisisble) {
        CheckBoxShowLoad.setVisible(bVisisble);
    }

    /**
     * Sets visibility of RPM CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetRPMVisible(boolean bVisisble) {
        CheckBoxShowRPM.setVisible(bVisisble);
    }

    /**
     * Sets visibility of date CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetDateVisible(boolean bVisisble) {
        CheckBoxShowDate.setVisible(bVisisble);
    }

    /**
     * Sets visibility of time range CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetTimeRangeVisible(boolean bVisisble) {
        CheckBoxShowTimeRange.setVisible(bVisisble);
    }

    /**
     * Sets visibility of Operating state CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetOSInfoVisible(boolean bVisisble) {
        CheckboxShowOSInfo.setVisible(bVisisble);
    }
    /**
     * Sets visibility of statistics CheckBox.
     * @param bVisisble True to make CheckBox visible
     */
    public void SetStatistikVisible(boolean bVisisble) {
        CheckBoxShowStatistic.setVisible(bVisisble);
    }

    /**
     * Sets visibility of controls for relative diagram height.
     * @param bVisisble True to make controls visible
     */
    public void SetPerCentDiagramHeightVisible(boolean bVisisble) {
        LabelDiagramHeight.setVisible(bVisisble);
        LabelPerCentHeight.setVisible(bVisisble);
        SpinnerPerCentHeight.setVisible(bVisisble);
    }

    /**
     * Sets visibility of controls to to select averaging type.
     * @param bVisisble True to make controls visible
     */
    public void SetAveragingPanelVisible(boolean bVisisble) {
        AveragingPanel.setVisible(bVisisble);
    }

    /**
     * Creates controls and loads texts for the default locale
     */
    private void Init() {
        // CreateLayout must run first, because InitLanguage sets texts on the controls it creates;
        // in the other order every setText call would throw NullPointerException.
        CreateLayout();
        InitLanguage(Locale.getDefault());
    }

    /**
     * Load and sets texts from language files.
     * @param LangLocale Locale which determines language to load texts for.
     */
    private void InitLanguage(Locale LangLocale) {

        // The panel locale is updated even when the bundle below cannot be found.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;

        try {
            // If the bundle is missing, TextBundle stays null and the texts below are still set,
            // with the null bundle passed to GetText.
            TextBundle = java.util.ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (java.util.MissingResourceException Exc) {
            // Logging only happens when a logger exists and warnings are enabled. A missing bundle
            // is otherwise silent.
            if ((Logger != null) && (Logger.isWarnEnabled())) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        CheckBoxShowStatistic.setText(LanguageLoader.GetText(TextBundle, "label.check.show_statistics", "Show statistics"));
        CheckBoxShowTimeRange.setText(LanguageLoader.GetText(TextBundle, "label.check.show_timerange", "Show time range"));
        CheckBoxShowLoad.setText(LanguageLoader.GetText(TextBundle, "label.check.show_load", "Show Load"));
        CheckBoxShowRPM.setText(LanguageLoader.GetText(TextBundle, "label.check.show_rpm", "Show RPM"));
        CheckBoxShowDate.setText(LanguageLoader.GetText(TextBundle, "label.check.show_date", "Show date"));
        CheckboxShowOSInfo.setText(LanguageLoader.GetText(TextBundle, "label.check.show_os_info", "Show operating state"));
        LabelDiagramHeight.setText(LanguageLoader.GetText(TextBundle, "label.diagram_height", "Diagram height:"));
        LabelPerCentHeight.setText(LanguageLoader.GetText(TextBundle, "label.percent_height", "% of alarm template element height"));
        // The colon is appended here and not taken from the bundle, so translations of this key
        // must not end with one. The diagram height label, by contrast, carries its colon inside
        // its text.
        LabelAveraging.setText(LanguageLoader.GetText(TextBundle, "label.averaging", "Type of mean calculation") + ":");
        AMWButton.setText(LanguageLoader.GetText(TextBundle, "label.button.amw", "Arithmetic"));
        QMWButton.setText(LanguageLoader.GetText(TextBundle, "label.button.qmw", "Quadratic"));
        RMSButton.setText(LanguageLoader.GetText(TextBundle, "label.button.rms", "RMS"));
    }

    /**
     * Creates controls and final layout.
     */
    private void CreateLayout() {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        // Each row has 12 pixels below it, which sets the vertical spacing of the column.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxShowTimeRange = new JCheckBox();
        // Constraints are registered before add. GridBagLayout keeps its own copy, so the one
        // GbConstraints object can be changed for the next control. The add without constraints
        // that follows leaves the registered ones in place.
        MainLayout.addLayoutComponent(CheckBoxShowTimeRange, GbConstraints);
        add(CheckBoxShowTimeRange);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxShowStatistic = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxShowStatistic, GbConstraints);
        add(CheckBoxShowStatistic);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxShowLoad = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxShowLoad, GbConstraints);
        add(CheckBoxShowLoad);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxShowRPM = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxShowRPM, GbConstraints);
        add(CheckBoxShowRPM);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckBoxShowDate = new JCheckBox();
        MainLayout.addLayoutComponent(CheckBoxShowDate, GbConstraints);
        add(CheckBoxShowDate);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CheckboxShowOSInfo = new JCheckBox();
        // Hidden by default; only SetOSInfoVisible shows it. The first five check boxes start
        // visible.
        CheckboxShowOSInfo.setVisible(false);
        MainLayout.addLayoutComponent(CheckboxShowOSInfo, GbConstraints);
        add(CheckboxShowOSInfo);


        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        // A right inset of 6 here plus a left inset of 6 on the spinner gives a 12 pixel gap
        // between the label and the spinner.
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelDiagramHeight = new JLabel();
        // The diagram height label, spinner and trailing label start hidden and are shown together
        // only through SetPerCentDiagramHeightVisible.
        LabelDiagramHeight.setVisible(false);
        MainLayout.addLayoutComponent(LabelDiagramHeight, GbConstraints);
        add(LabelDiagramHeight);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        // A right inset of 3 plus the trailing label's left inset of 3 gives a 6 pixel gap.
        GbConstraints.insets.right = 3;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Initial value 25, allowed range 10 to 100, step 1. All four arguments are int, which
        // keeps every spinner value an Integer for the cast in GetGeneralSettings.
        SpinnerModel PerCentHight = new SpinnerNumberModel(25, 10, 100, 1);
        SpinnerPerCentHeight = new JSpinner(PerCentHight);
        SpinnerPerCentHeight.setVisible(false);
        MainLayout.addLayoutComponent(SpinnerPerCentHeight, GbConstraints);
        add(SpinnerPerCentHeight);


        GbConstraints.gridx = 2;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelPerCentHeight = new JLabel();
        LabelPerCentHeight.setVisible(false);
        MainLayout.addLayoutComponent(LabelPerCentHeight, GbConstraints);
        add(LabelPerCentHeight);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        AveragingPanel = CreateAveragingPanel();
        // Hidden until SetAveragingPanelVisible(true) is called. Its buttons still hold a
        // selection while hidden, so GetGeneralSettings always writes an averaging type.
        AveragingPanel.setVisible(false);
        MainLayout.addLayoutComponent(AveragingPanel, GbConstraints);
        add(AveragingPanel);

    }

    /**
     * Creates UI elements to select the averaging type.
     * @return JPanel containing all the 3 averaging RadioButtons and a label.
     */
    private JPanel CreateAveragingPanel() {
        // This local panel shadows the field; CreateLayout assigns the result to the field.
        JPanel AveragingPanel = new JPanel();

        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        AveragingPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        LabelAveraging = new JLabel();
        MainLayout.addLayoutComponent(LabelAveraging, GbConstraints);
        AveragingPanel.add(LabelAveraging);

        // The buttons go in column 1 and the label sits alone in column 0, so the three options
        // stack beside the label. In the first row the label and AMW line up.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        AMWButton = new JRadioButton();
        // Arithmetic is preselected so the group has exactly one selection before any settings are
        // loaded; this matches the fallback value 0 in the getters.
        AMWButton.setSelected(true);
        MainLayout.addLayoutComponent(AMWButton, GbConstraints);
        AveragingPanel.add(AMWButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        QMWButton = new JRadioButton();
        MainLayout.addLayoutComponent(QMWButton, GbConstraints);
        AveragingPanel.add(QMWButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        // The last button has no bottom inset, because the outer layout already puts 12 pixels
        // below the whole averaging panel.
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        RMSButton = new JRadioButton();
        MainLayout.addLayoutComponent(RMSButton, GbConstraints);
        AveragingPanel.add(RMSButton);

        // The group makes the three buttons mutually exclusive. This is why the averaging switches
        // only select one button and never clear the others, and why the getters can test QMW and
        // RMS and fall back to 0.
        ButtonGroup Group = new ButtonGroup();
        Group.add(AMWButton);
        Group.add(QMWButton);
        Group.add(RMSButton);

        return AveragingPanel;
    }
    /**
     * CheckBox to decide, if time range will be shown.
     */
    private JCheckBox CheckBoxShowTimeRange;

    /**
     * CheckBox to decide, if statistic info will be shown.
     */
    private JCheckBox CheckBoxShowStatistic;

    /**
     * CheckBox to decide, if load will be shown.
     */
    private JCheckBox CheckBoxShowLoad;

    /**
     * CheckBox to decide, if rpm will be shown.
     */
    private JCheckBox CheckBoxShowRPM;

    /**
     * CheckBox to decide, if date info will be shown.
     */
    private JCheckBox CheckBoxShowDate;

    /**
     * CheckBox to decide, if operating state will be shown.
     */
    private JCheckBox CheckboxShowOSInfo;

    /**
     * Panel to set averaging mode
     */
    private JPanel AveragingPanel;
    /**
     * Header title for averaging type
     */
    private JLabel LabelAveraging;
    /**
     * RadioButton for RMS averaging
     */
    private JRadioButton RMSButton;
    /**
     * RadioButton for quadratic averaging
     */
    private JRadioButton QMWButton;
    /**
     * RadioButton for arithmetic averaging
     */
    private JRadioButton AMWButton;
    /**
     * Header titel for diagram height
     */
    private JLabel LabelDiagramHeight;

    /**
     * Spinner to set height of diagram
     */
    private JSpinner SpinnerPerCentHeight;
    /**
     * Tailer titel for diagram height
     */
    private JLabel LabelPerCentHeight;

    /**
     * The path to resource file.
     */
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    /**
    * Logging source.
    */
    private static Log Logger = LogFactory.getLog("omt");


} // End of GeneralAlarmViewPanel
