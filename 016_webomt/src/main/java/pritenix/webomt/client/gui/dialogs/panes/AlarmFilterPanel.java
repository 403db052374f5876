package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.data.alarm.AlarmFilter;
import pritenix.webomt.data.template.element.AlarmElement;

/**
 * Panel to define a alarm thresholds and the different levels of alarm
 * 
 */
public class AlarmFilterPanel extends JPanel
	implements ActionListener
{
    /** Logger */
    private static Log Logger        = LogFactory.getLog("omt");

    /** The name of the language properties */
    private static final String  LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

    //
    // BEGIN Variables ////////////////////////////////////////////////
    //
    private JSpinner   SpinnerMinAlarm      = null;
    private JSpinner   SpinnerMaxUnderAlarm = null;
    private JSpinner   SpinnerLevelRise     = null;

    private JCheckBox  ShowAlarmBox = null;
    private JCheckBox  ShowWarnBox  = null;
    private JCheckBox  ShowPreWarnBox = null;
    private JCheckBox  MaxValueAsFilterBox = null;
    private JCheckBox  NoAlarmsFilterBox = null;

    // the current alarm filter object
    private AlarmFilter AFilter = null;

    private JLabel     LabelAlarmFilter    = null;
    private JLabel     LabelMinAlarm       = null;
    private JLabel     LabelMaxUnderAlarm  = null;
    private JLabel     LabelLevelRise      = null;
    private JLabel     LabelPercent1       = null;
    private JLabel     LabelPercent2       = null;
    private JLabel     LabelPercent3       = null;
    //
    // END Variables //////////////////////////////////////////////////
    //

    // label of spectra
    private String szLabelSpecAlarmFilter = null;

    //
    // BEGIN Construction // Destruction ///////////////////////////////
    //
    public AlarmFilterPanel()
    {
        // Init builds every component and then sets its localized text, so all fields are non-null
        // once the constructor returns. No filter is loaded yet, so the spinners read 0 and every
        // checkbox is unchecked until a SetAlarmFilter call.
        Init();
    } // end of AlarmFilterPanel()

    //
    // END Construction //Destruction //////////////////////////////////
    //

    /**
     *  Evaluation of checkbox operations
     *
     * @param Evt  the action event object
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // Only the no-alarms box has this panel as its listener. setSelected fires no ActionEvent,
        // so the SetAlarmFilter methods call EnableButtons themselves.
        if (Evt.getSource() == NoAlarmsFilterBox)
        {
            // enables / disables other buttons
            EnableButtons();
        }
    } // end of actionPerformed()


    /**
     *  Sets the alarmfilter parameter to the panel. If the filter is null the
     *   default settings be set.
     *
     * @param Filter              the alarmfilter object
     * @param bDefaultAlarmValues If the filter object is null, then this parameter
     *                             will be true set the default filter settings or false
     *                             if the filter settings are to applied that hinder
     *                             the displaying of alarms.
     */
    public void SetAlarmFilter(AlarmFilter Filter, boolean bDefaultAlarmValues)
    {
        // Rule kept by every load, save and get path: at least one of the three level boxes or the
        // no-alarms box stays checked. A filter with all four unchecked would show nothing, so it
        // is replaced by the defaults.
        boolean bSetDefault = false;
        if (Filter != null)
        {
            // The spinner named for the minimum alarm holds MaxValueAlarm, and the max-under
            // spinner holds MaxDeltaAlarm. The save and get methods use the same pairing, so both
            // sides must change together.
            int nMinAlarm = Filter.getMaxValueAlarm();
            int nMaxUnderAlarm = Filter.getMaxDeltaAlarm();
            int nLevelrise = Filter.getLevelRise();

            SpinnerMinAlarm.setValue(new Integer(nMinAlarm));
            SpinnerMaxUnderAlarm.setValue(new Integer(nMaxUnderAlarm));
            SpinnerLevelRise.setValue(new Integer(nLevelrise));

            // The filter stores "off" flags and the boxes show "on", so each value is inverted
            // here and inverted back when saving.
            ShowAlarmBox.setSelected(!Filter.isShowAlarmOff());
            ShowWarnBox.setSelected(!Filter.isShowWarnOff());
            ShowPreWarnBox.setSelected(!Filter.isShowPreWarnOff());
            MaxValueAsFilterBox.setSelected(Filter.isMaxValueAlarmAsFilter());
            NoAlarmsFilterBox.setSelected(Filter.isShowNoAlarms());

            // The caller's object is kept, and GetAlarmFilter later writes the panel state into
            // this same instance.
            AFilter = Filter;

            // All four unchecked means no alarm could ever be shown, so the defaults below take
            // over. The spinner values loaded above are kept.
            if (!ShowAlarmBox.isSelected() && !ShowWarnBox.isSelected() &&
                !ShowPreWarnBox.isSelected() && !NoAlarmsFilterBox.isSelected())
            {
                // sets all selection flags to true if non selected which hinder c
                // displaying any alarm
                bSetDefault = true;
            }
        }
        else
        {
            // With a null filter the spinners keep their previous values and AFilter keeps any
            // earlier object.
            bSetDefault = true;
        }

        // true gives all three levels shown with no-alarms off. false gives only no-alarms checked
        // with all level boxes off.
        if (bSetDefault)
        {
            // sets default values of alarm filter
            NoAlarmsFilterBox.setSelected(!bDefaultAlarmValues);
            ShowAlarmBox.setSelected(bDefaultAlarmValues);
            ShowWarnBox.setSelected(bDefaultAlarmValues);
            ShowPreWarnBox.setSelected(bDefaultAlarmValues);
        }

        // enables / disables other buttons
        EnableButtons();
    } // end of SetAlarmFilter()


    /**
     *  Hides the extended settings of the panel. only the alarm visibily
     *   of levels can be set.
     */
    public void HideExtendedFilterSettings()
    {
        // The hidden spinners and checkbox still hold values, and GetAlarmFilter and
        // SaveAlarmFilter still write them out.
        SpinnerLevelRise.setVisible(false);
        SpinnerMaxUnderAlarm.setVisible(false);
        SpinnerMinAlarm.setVisible(false);
        MaxValueAsFilterBox.setVisible(false);
        LabelMinAlarm.setVisible(false);
        LabelMaxUnderAlarm.setVisible(false);
        LabelLevelRise.setVisible(false);
        LabelPercent1.setVisible(false);
        LabelPercent2.setVisible(false);
        LabelPercent3.setVisible(false);

        // The text comes from InitLanguage, so it is never null here. A later locale change sets
        // the general header text again while these components stay hidden.
        LabelAlarmFilter.setText(szLabelSpecAlarmFilter);
    } // end of HideExtendedFilterSettings()


    /**
     *  Sets the alarmfilter parameter to the panel.
     *
     * @param AlarmelementObj the alarmfilter object
     */
    public void SetAlarmFilter(AlarmElement AlarmelementObj)
    {
        // Unlike the AlarmFilter variant, this one neither stores the element in AFilter nor
        // offers a choice of defaults. An empty or null element always falls back to showing all
        // three levels.
        boolean bSetDefault = false;
        if (AlarmelementObj != null)
        {
            int nMinAlarm = AlarmelementObj.getMaxValueAlarm();
            int nMaxUnderAlarm = AlarmelementObj.getMaxDeltaAlarm();
            int nLevelrise = AlarmelementObj.getLevelRise();

            SpinnerMinAlarm.setValue(new Integer(nMinAlarm));
            SpinnerMaxUnderAlarm.setValue(new Integer(nMaxUnderAlarm));
            SpinnerLevelRise.setValue(new Integer(nLevelrise));

            ShowAlarmBox.setSelected(!AlarmelementObj.isShowAlarmOff());
            ShowWarnBox.setSelected(!AlarmelementObj.isShowWarnOff());
            ShowPreWarnBox.setSelected(!AlarmelementObj.isShowPreWarnOff());

            MaxValueAsFilterBox.setSelected(AlarmelementObj.isMaxValueAlarmAsFilter());
            NoAlarmsFilterBox.setSelected(AlarmelementObj.isShowNoAlarms());

            if (!ShowAlarmBox.isSelected() && !ShowWarnBox.isSelected() &&
                !ShowPreWarnBox.isSelected() && !NoAlarmsFilterBox.isSelected())
            {
                // sets all selection flags to true if non selected which hinder c
                // displaying any alarm
                bSetDefault = true;
            }
        }
        else
        {
            bSetDefault = true;
        }

        // Here the defaults are fixed: all three levels shown and no-alarms off.
        if (bSetDefault)
        {
            // sets default values of alarm filter
            NoAlarmsFilterBox.setSelected(false);
            ShowAlarmBox.setSelected(true);
            ShowWarnBox.setSelected(true);
            ShowPreWarnBox.setSelected(true);
        }

        // enables / disables other buttons
        EnableButtons();
    } // end of SetAlarmFilter()


    /**
     *  Saves the defined the alarmfilter parameter from the panel
     *   into the parameter object.
     *
     * @param AlarmelementObj the alarmfilter object
     */
    public void SaveAlarmFilter(AlarmElement AlarmelementObj)
    {
        // A null element leaves both the panel and the checkboxes untouched.
        if (AlarmelementObj != null)
        {
            // The same all-unchecked rule is applied before saving. It also changes the visible
            // checkboxes, not only the saved values.
            if (!ShowAlarmBox.isSelected() && !ShowWarnBox.isSelected() &&
                !ShowPreWarnBox.isSelected() && !NoAlarmsFilterBox.isSelected())
            {
                // sets all selection flags to true if non selected which hinder c
                // displaying any alarm
                // sets default values of alarm filter
                NoAlarmsFilterBox.setSelected(false);
                ShowAlarmBox.setSelected(true);
                ShowWarnBox.setSelected(true);
                ShowPreWarnBox.setSelected(true);
            }

            // The casts hold because the spinner models were built from int arguments and are only
            // set with Integer values.
            int nMinAlarm = ((Integer) SpinnerMinAlarm.getValue()).intValue();
            int nMaxUnderAlarm = ((Integer)SpinnerMaxUnderAlarm.getValue()).intValue();
            int nLevelrise = ((Integer)SpinnerLevelRise.getValue()).intValue();

            // The pairing with the element's getters matches the load in
            // SetAlarmFilter(AlarmElement).
            AlarmelementObj.setMaxValueAlarm(nMinAlarm);
            AlarmelementObj.setMaxDeltaAlarm(nMaxUnderAlarm);
            AlarmelementObj.setLevelRise(nLevelrise);

            AlarmelementObj.setShowAlarmOff(!ShowAlarmBox.isSelected());
            AlarmelementObj.setShowWarnOff(!ShowWarnBox.isSelected());
            AlarmelementObj.setShowPreWarnOff(!ShowPreWarnBox.isSelected());
            AlarmelementObj.setShowNoAlarms(NoAlarmsFilterBox.isSelected());
            AlarmelementObj.setMaxValueAlarmAsFilter(MaxValueAsFilterBox.isSelected());
        }
    } // end of SaveAlarmFilter()


    /**
     *  Returns the alarmfilter of this panel with the defined settings
     *
     * @return   the alarm filter object with the selected settings
     */
    public AlarmFilter GetAlarmFilter(boolean bDefaultAlarmValues)
    {
        // Example: with all four unchecked and false passed in, only no-alarms becomes checked.
        // The filter then gets showNoAlarms true and all three "off" flags true.
        if (!ShowAlarmBox.isSelected() && !ShowWarnBox.isSelected() &&
            !ShowPreWarnBox.isSelected() && !NoAlarmsFilterBox.isSelected())
        {
            // sets all selection flags to true if non selected which hinder c
            // displaying any alarm
            // sets default values of alarm filter
            NoAlarmsFilterBox.setSelected(!bDefaultAlarmValues);
            ShowAlarmBox.setSelected(bDefaultAlarmValues);
            ShowWarnBox.setSelected(bDefaultAlarmValues);
            ShowPreWarnBox.setSelected(bDefaultAlarmValues);
        }

        // A new filter is made only when none was loaded. Later calls reuse and overwrite this
        // same instance.
        if (AFilter == null)
        {
            AFilter = new AlarmFilter();
        }

        int nMinAlarm = ((Integer) SpinnerMinAlarm.getValue()).intValue();
        int nMaxUnderAlarm = ((Integer)SpinnerMaxUnderAlarm.getValue()).intValue();
        int nLevelrise = ((Integer)SpinnerLevelRise.getValue()).intValue();

        AFilter.setMaxValueAlarm(nMinAlarm);
        AFilter.setMaxDeltaAlarm(nMaxUnderAlarm);
        AFilter.setLevelRise(nLevelrise);

        AFilter.setShowAlarmOff(!ShowAlarmBox.isSelected());
        AFilter.setShowWarnOff(!ShowWarnBox.isSelected());
        AFilter.setShowPreWarnOff(!ShowPreWarnBox.isSelected());
        AFilter.setShowNoAlarms(NoAlarmsFilterBox.isSelected());
        AFilter.setMaxValueAlarmAsFilter(MaxValueAsFilterBox.isSelected());

        // The same object is returned on every call, and it is the one passed to SetAlarmFilter if
        // there was one. Holders of an earlier result see the new values.
        return(AFilter);
    } // end of GetAlarmFilter()


    /**
     *  Is called, when a new localeobject is selected
     *
     * @param NewLocale  the new locale object
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale keeps the current texts and locale.
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    } // end of LocaleHasChanged()


    //////////////////////////////////////////////////////////////////////////
    // Test of the class
    //////////////////////////////////////////////////////////////////////////
    public static void main(String[] args)
    {
        try
        {
            // If the system look and feel cannot be set, the default one is used.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {
        }

        JFrame Fra = new JFrame("AlarmFilterPanel");

        AlarmFilterPanel TestPanel = new AlarmFilterPanel();

        Fra.getContentPane().add(TestPanel,BorderLayout.CENTER);
        Fra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    } // end of main()


    //
    // BEGIN private Methods ///////////////////////////////////////////
    //
    /**
     *  Inits the gui elements and other requisites for operation
     *
     */
    private void Init()
    {
        // constructs the gui
        CreateLayout();

        // inits the localizing
        InitLanguage(Locale.getDefault());
    } // end of Init()


    /**
     *  Constructs the gui elements for this panel
     *
     */
    private void CreateLayout()
    {
        // Grid of three columns and nine rows. Rows 1, 3 and 4 hold a spinner, a "%" label and a
        // text label. Row 0 holds the header, and the remaining rows hold full-width checkboxes. A
        // top inset of 12 separates the groups.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        int nHeight = 0;

        setLayout(MainLayout);

        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        LabelAlarmFilter = new JLabel();
        LabelAlarmFilter.setHorizontalAlignment(JLabel.LEFT);
        // Constraints are registered before add. add passes null constraints, which leaves these
        // in place. GridBagLayout copies the constraints object, so reusing and reassigning every
        // field for the next component is needed and safe.
        MainLayout.addLayoutComponent(LabelAlarmFilter,GbConstraints);
        add (LabelAlarmFilter);
        // END


        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 1;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        // creates the spinner for the minimum above a alarm threshold
        SpinnerModel SpinModelMinAlarm =
                 new SpinnerNumberModel(0,0,Integer.MAX_VALUE,1);
        // Only the first spinner's natural height is measured. The other two reuse it, so all
        // three get the same 60-pixel width and height.
        SpinnerMinAlarm = new JSpinner(SpinModelMinAlarm);

        // aquires the preferred height here ...
        nHeight = (int)SpinnerMinAlarm.getPreferredSize().getHeight();

        // sets a fixed width
        SpinnerMinAlarm.setPreferredSize(new Dimension(60,nHeight));

        MainLayout.addLayoutComponent(SpinnerMinAlarm,GbConstraints);
        add (SpinnerMinAlarm);
        // END


        // BEGIN
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 1;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the percent label of the spinner
        LabelPercent1 = new JLabel("%");
        LabelPercent1.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelPercent1,GbConstraints);
        add (LabelPercent1);
        // END

        // BEGIN
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the label for the spinner of the minimum above a alarm threshold
        LabelMinAlarm = new JLabel();
        LabelMinAlarm.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelMinAlarm,GbConstraints);
        add (LabelMinAlarm);
        // END

        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // This placeholder text is replaced in InitLanguage by the min-alarm label plus the "as
        // filter" text.
        MaxValueAsFilterBox = new JCheckBox("minimum above alarmthreshold as filter");
        MainLayout.addLayoutComponent(MaxValueAsFilterBox,GbConstraints);
        add(MaxValueAsFilterBox);
        // END


        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 1;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        // creates the spinner for the distance to a alarm threshold
        SpinnerModel SpinModelMaxUnderAlarm =
                 new SpinnerNumberModel(0,0,Integer.MAX_VALUE,1);
        SpinnerMaxUnderAlarm = new JSpinner(SpinModelMaxUnderAlarm);
        // This reuses the height measured from the first spinner.
        SpinnerMaxUnderAlarm.setPreferredSize(new Dimension(60,nHeight));

        MainLayout.addLayoutComponent(SpinnerMaxUnderAlarm,GbConstraints);
        add (SpinnerMaxUnderAlarm);
        // END


        // BEGIN
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 1;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the percent label of the spinner
        LabelPercent2 = new JLabel("%");
        LabelPercent2.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelPercent2,GbConstraints);
        add (LabelPercent2);
        // END

        // BEGIN
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the label for the spinner of the distance to a alarm threshold
        LabelMaxUnderAlarm = new JLabel();
        LabelMaxUnderAlarm.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelMaxUnderAlarm,GbConstraints);
        add (LabelMaxUnderAlarm);
        // END

        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 1;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;

        // creates the spinner for setting the value for computing
        // the level rise of course.
        SpinnerModel SpinModelLevelrise =
                 new SpinnerNumberModel(0,0,Integer.MAX_VALUE,1);
        SpinnerLevelRise = new JSpinner(SpinModelLevelrise);
        SpinnerLevelRise.setPreferredSize(new Dimension(60,nHeight));

        MainLayout.addLayoutComponent(SpinnerLevelRise,GbConstraints);
        add (SpinnerLevelRise);
        // END

        // BEGIN
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 1;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the percent label of the spinner
        LabelPercent3 = new JLabel("%");
        LabelPercent3.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelPercent3,GbConstraints);
        add (LabelPercent3);
        // END

        // BEGIN
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        // creates the label for the spinner of the level rise of course.
        LabelLevelRise = new JLabel();
        LabelLevelRise.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.addLayoutComponent(LabelLevelRise,GbConstraints);
        add (LabelLevelRise);
        // END


        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        ShowAlarmBox = new JCheckBox("Show alarm");
        MainLayout.addLayoutComponent(ShowAlarmBox,GbConstraints);
        add(ShowAlarmBox);
        // END


        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        ShowWarnBox = new JCheckBox("Show warn");
        MainLayout.addLayoutComponent(ShowWarnBox,GbConstraints);
        add(ShowWarnBox);
        // END

        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        ShowPreWarnBox = new JCheckBox("Show pre warn");
        MainLayout.addLayoutComponent(ShowPreWarnBox,GbConstraints);
        add(ShowPreWarnBox);
        // END

        // BEGIN
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;

        NoAlarmsFilterBox = new JCheckBox("No alarms");
        // Only this box drives the enabled state of the others.
        NoAlarmsFilterBox.addActionListener(this);
        MainLayout.addLayoutComponent(NoAlarmsFilterBox,GbConstraints);
        add(NoAlarmsFilterBox);
        // END
    } // end of CreateLayout()


    /**
     *  Initializes localizing
     *
     * @param LangLocale  the locale object specifying the language
     */
    private void InitLanguage(Locale LangLocale)
    {
        // sets the new locale
        setLocale(LangLocale);

        // now inits the locale
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, TextBundle stays null and is passed as null to
            // LanguageLoader.GetText together with each fallback text.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ((Logger != null) && Logger.isWarnEnabled()) Logger.warn("Missing language file: " , Exc);
        }

        //
        // label descriptions and text
        //
        String szMinAlarmLabel =
                    LanguageLoader.GetText(TextBundle,
                                         "label.min_alarm",
                                         "minimum above a alarmthreshold");

        String szMaxValueAsFilter =
                    LanguageLoader.GetText(TextBundle,
                                         "label.max_value_as_filter",
                                         "as filter");
        // The checkbox text is two lookups joined by a space. With the fallbacks this gives
        // "minimum above a alarmthreshold as filter".
        MaxValueAsFilterBox.setText(szMinAlarmLabel + " " + szMaxValueAsFilter);
    
        LabelMinAlarm.setText(szMinAlarmLabel);

        LabelMaxUnderAlarm.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.max_underalarm",
                                         "near to a alarmthreshold"));

        LabelLevelRise.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.levelrise_to_previous",
                                         "levelrise to previous value"));

        ShowAlarmBox.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.show_alarm",
                                         "Show alarm"));

        ShowWarnBox.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.show_warn",
                                         "Show warn"));
      
        ShowPreWarnBox.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.show_prewarn",
                                         "Show pre warn"));
      
        NoAlarmsFilterBox.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.no_alarms",
                                         "Show all values"));
      
        LabelAlarmFilter.setText(
                    LanguageLoader.GetText(TextBundle,
                                         "label.alarmfilterdesc",
                                         "Alarm definition:"));

        // This text is kept rather than shown, because only HideExtendedFilterSettings puts it
        // into the header label.
        szLabelSpecAlarmFilter =
                    LanguageLoader.GetText(TextBundle,
                                         "label.alarmfilterdesc_spec",
                                         "Alarm definition for spectra:");
      
    } // end of InitLanguage()


    /**
     * Configures some gui elements for editing
     *
     */
    private void EnableButtons()
    {
        // While no-alarms is checked, the level boxes and the as-filter box are disabled but keep
        // their selection, and that selection is still saved. The spinners stay enabled.
        ShowAlarmBox.setEnabled(!NoAlarmsFilterBox.isSelected());
        ShowWarnBox.setEnabled(!NoAlarmsFilterBox.isSelected());
        ShowPreWarnBox.setEnabled(!NoAlarmsFilterBox.isSelected());
        MaxValueAsFilterBox.setEnabled(!NoAlarmsFilterBox.isSelected());
    } // end of EnableButtons()

    //
    // END private Methods /////////////////////////////////////////////
    //
} // end of class AlarmFilterPanel
