/*
 * Builds a dialog that edits one AlarmLevelCalcItem. Combo boxes choose train type, machine type,
 * operating state, quantity and measurement type. Spinners, some gated by check boxes, hold the a,
 * b and c factors, the upper and lower y-value limits and six minimum band levels. The constructor
 * stores the calculation type, then Init fills the combo and spinner models (hiding the band
 * controls for type 1), InitLanguage sets the texts, and pack sizes the window. SetAllocation
 * copies an item into the controls and GetAllocation builds a new item from them; both translate
 * between combo positions or display strings and numeric type codes, while itemStateChanged keeps
 * spinner enabling in step with the check boxes.
 */
package pritenix.webomt.client.gui.dialogs.alarmbandcalc;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.data.alarm.AlarmLevelCalcConstants;
import pritenix.webomt.data.alarm.AlarmLevelCalcItem;
import pritenix.webomt.data.measurement.Quantity;
import pritenix.webomt.data.ostates.OSConstants;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.MachineNodeTypes;

/**
 * Acts as its own ItemListener: every check box and the measurement-type combo register this
 * instance, and itemStateChanged tells them apart by comparing the event source with the fields.
 */
public class ValueAllocationSettingsDialog extends BasicDialog implements ItemListener {
    /**
     * Calculation type given to the constructor. Init reads it to choose spinner ranges, hidden
     * controls and the quantity list, and it is passed to AlarmLevelCalcConstants both when
     * filling and when reading the measurement-type combo, so one dialog serves a single
     * calculation type for its whole life.
     */
    private int nCalcType;
    // Components
    private JLabel LabelTrainType, LabelMachineType, LabelOPState, LabelQuantity, LabelMeasType, LabelAFactor, LabelBFactor;
    /**
     * Check boxes that gate the c-factor spinner and the two y-value limit spinners; GetAllocation
     * stores their states as the usage flags.
     */
    private JCheckBox CheckCFactor, CheckYValueLimit, CheckYValueLimitLower;
    /**
     * Combo boxes whose positions map by index onto the type tables in GetAllocation, so each
     * model must keep the same order and length as its matching type array.
     */
    private JComboBox ComboBoxTrainType, ComboBoxMachineType, ComboBoxOSState, ComboBoxQuantity, ComboBoxMeasType;
    /**
     * Upper-band check boxes; each one alone decides whether its spinner is enabled.
     */
    private JCheckBox checkMinUpperAlarm, checkMinUpperWarn, checkMinUpperPreWarn;
    /**
     * Lower-band check boxes. checkCalcLowerLevels enables the other three, and each lower spinner
     * is enabled only while both that master box and its own box are ticked.
     */
    private JCheckBox checkCalcLowerLevels, checkMinLowerAlarm, checkMinLowerWarn, checkMinLowerPreWarn;
    /**
     * Factor spinners hold Double values from the models set in Init; GetAllocation casts getValue
     * to Double, so a model with another number type would throw ClassCastException.
     */
    private JSpinner SpinnerAFactor, SpinnerBFactor, SpinnerCFactor;
    /**
     * Y-value limit spinners hold Integer values, because their models are built with int
     * arguments; they are read back with an Integer cast and written with an int cast.
     */
    private JSpinner SpinnerYValueLimitUpper, SpinnerYValueLimitLower;
    /**
     * Minimum band spinners with Double models; each starts disabled and is enabled only through
     * itemStateChanged.
     */
    private JSpinner spinnerMinUpperAlarm, spinnerMinUpperWarn, spinnerMinUpperPreWarn;
    private JSpinner spinnerMinLowerAlarm, spinnerMinLowerWarn, spinnerMinLowerPreWarn;
    // Language file
    private static final String LANG_RESOURCE = "language/webomt/dialogs/AlarmBandCalcBundle";

    /**
     * The component fields carry no initializers, so whatever they hold when this body starts is
     * kept. Init and InitLanguage dereference components created in AddComponentsToMainPanel. Init
     * also needs nCalcType, which is why it is stored first; pack runs last so the size reflects
     * the final texts and hidden controls.
     */
    public ValueAllocationSettingsDialog(JDialog Parent, int nCalcType) {
        super(Parent);
        this.nCalcType = nCalcType;
        Init();
        InitLanguage(Locale.getDefault());
        pack();
    }

    /**
     * Event handling routine
     */
    @Override
    public void itemStateChanged(ItemEvent Evt) {
        // Check boxes fire for both ticking and unticking; the handler ignores getStateChange and
        // reads isSelected, so the spinner follows the box either way.
        if (Evt.getSource() == CheckCFactor) {
            SpinnerCFactor.setEnabled(CheckCFactor.isSelected());
        } else if (Evt.getSource() == CheckYValueLimit) {
            // Unticking only disables the spinner and leaves its value, which GetAllocation still
            // returns alongside the unset usage flag.
            SpinnerYValueLimitUpper.setEnabled(CheckYValueLimit.isSelected());
        } else if (Evt.getSource() == CheckYValueLimitLower) {
            SpinnerYValueLimitLower.setEnabled(CheckYValueLimitLower.isSelected());
        } else if (Evt.getSource() == ComboBoxMeasType) {
            int nSelectedIndex;
            // A combo fires DESELECTED for the old item and SELECTED for the new one; only the
            // latter is handled, so the work runs once per change.
            if (Evt.getStateChange() == ItemEvent.SELECTED) {
                // get the selected index
                nSelectedIndex = ComboBoxMeasType.getSelectedIndex();
                // The index is shifted down by one before matching, so cases 3 to 7 cover combo
                // positions 4 to 8. For example, position 5 gives 4, which resets the operating
                // state to position 0 and disables that combo. Position 0 gives -1 and falls to
                // default, enabling it again.
                switch (nSelectedIndex - 1) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // Forcing position 0 means GetAllocation returns the first OSConstants
                        // code while the combo is locked.
                        ComboBoxOSState.setSelectedIndex(0);
                        ComboBoxOSState.setEnabled(false);
                        break;
                    default:
                        ComboBoxOSState.setEnabled(true);
                        break;
                }
            }
        } else if (Evt.getSource() == checkCalcLowerLevels) {
            // Turning the master box off disables all three lower check boxes and spinners.
            // Turning it on re-enables the boxes, but each spinner only if its own box is ticked.
            // On booleans, & evaluates both sides and gives the same result as && here.
            boolean bEnable = checkCalcLowerLevels.isSelected();
            checkMinLowerAlarm.setEnabled(bEnable);
            checkMinLowerWarn.setEnabled(bEnable);
            checkMinLowerPreWarn.setEnabled(bEnable);
            spinnerMinLowerAlarm.setEnabled(bEnable & checkMinLowerAlarm.isSelected());
            spinnerMinLowerWarn.setEnabled(bEnable & checkMinLowerWarn.isSelected());
            spinnerMinLowerPreWarn.setEnabled(bEnable & checkMinLowerPreWarn.isSelected());
        } else if (Evt.getSource() == checkMinLowerAlarm) {
            // Each lower-band box repeats the master check, so ticking it while lower levels are
            // off still leaves its spinner disabled.
            boolean bCalcLows = checkCalcLowerLevels.isSelected();
            boolean bSelected = checkMinLowerAlarm.isSelected();
            spinnerMinLowerAlarm.setEnabled(bCalcLows & bSelected);
        } else if (Evt.getSource() == checkMinLowerWarn) {
            boolean bCalcLows = checkCalcLowerLevels.isSelected();
            boolean bSelected = checkMinLowerWarn.isSelected();
            spinnerMinLowerWarn.setEnabled(bCalcLows & bSelected);
        } else if (Evt.getSource() == checkMinLowerPreWarn) {
            boolean bCalcLows = checkCalcLowerLevels.isSelected();
            boolean bSelected = checkMinLowerPreWarn.isSelected();
            spinnerMinLowerPreWarn.setEnabled(bCalcLows & bSelected);
        } else if (Evt.getSource() == checkMinUpperAlarm) {
            // Upper-band spinners depend only on their own box; no master flag applies to them.
            spinnerMinUpperAlarm.setEnabled(checkMinUpperAlarm.isSelected());
        } else if (Evt.getSource() == checkMinUpperWarn) {
            spinnerMinUpperWarn.setEnabled(checkMinUpperWarn.isSelected());
        } else if (Evt.getSource() == checkMinUpperPreWarn) {
            spinnerMinUpperPreWarn.setEnabled(checkMinUpperPreWarn.isSelected());
        }
    }

    /**
     * Returns the selected user settings
     */
    public AlarmLevelCalcItem GetAllocation() {
        // Every control is read whether enabled, hidden or unticked; the usage flags set below
        // tell the consumer which values count.
        AlarmLevelCalcItem Settings = new AlarmLevelCalcItem();
        // The combo position is used directly as an index into the matching type table; for
        // example, position 2 yields the third entry of GetAggregatNodeTypes. An empty selection
        // (index -1), or a table shorter than the combo list, would throw
        // ArrayIndexOutOfBoundsException.
        int nTrainType = AggregatNodeTypes.GetAggregatNodeTypes()[ComboBoxTrainType.getSelectedIndex()];
        int nMachineType = MachineNodeTypes.GetMachineNodeTypes()[ComboBoxMachineType.getSelectedIndex()];
        int nOS = OSConstants.GetOSStates()[ComboBoxOSState.getSelectedIndex()];
        // For calculation type 1 the quantity combo lacks the last kinematics string, so the last
        // entry of GetKinematicsTypes is never returned. The other positions still line up because
        // only the tail was removed.
        int nQuantity = Quantity.GetKinematicsTypes()[ComboBoxQuantity.getSelectedIndex()];
        // nCalcType must be the same value used to fill this combo in Init, or positions would map
        // onto a different table.
        int nMeasType = AlarmLevelCalcConstants.GetABCalcTypes(nCalcType)[ComboBoxMeasType.getSelectedIndex()];
        // The Double cast matches the SpinnerNumberModel built with double arguments in Init. The
        // value is then narrowed to float through the Float(double) constructor and unboxing, so
        // 0.1 becomes the nearest float.
        float fAFactor = new Float(((Double) SpinnerAFactor.getValue()).doubleValue());
        float fBFactor = new Float(((Double) SpinnerBFactor.getValue()).doubleValue());
        float fCFactor = new Float(((Double) SpinnerCFactor.getValue()).doubleValue());
        // The y-limit models hold Integer values, hence the Integer cast. The int widens to float,
        // which is exact for magnitudes up to 2^24 (16777216).
        float fYLimitPos = new Float(((Integer) SpinnerYValueLimitUpper.getValue()).intValue());
        float fYLimitNeg = new Float(((Integer) SpinnerYValueLimitLower.getValue()).intValue());

        // Set the settings for return
        Settings.setTrainType(nTrainType);
        Settings.setMachineType(nMachineType);
        Settings.setOperatingState(nOS);
        Settings.setQuantity(nQuantity);
        Settings.setMeasType(nMeasType);
        // The a, b and c factors are stored as the alarm, warn and prewarn constants respectively.
        Settings.setAlarmConstant(fAFactor);
        Settings.setWarnConstant(fBFactor);
        Settings.setPreWarnConstant(fCFactor);
        Settings.setYValueLimit(fYLimitPos);
        Settings.setYValueLowerLimit(fYLimitNeg);
        // The c factor is always stored above; this flag records whether its check box was ticked.
        Settings.setUsePreWarn(CheckCFactor.isSelected());
        Settings.setUseYValueLimit(CheckYValueLimit.isSelected());
        Settings.setUseYValueLowerLimit(CheckYValueLimitLower.isSelected());

        // get minimal band values
        float fLowAlarm = new Float(((Double) spinnerMinLowerAlarm.getValue()).doubleValue());
        float fLowWarn = new Float(((Double) spinnerMinLowerWarn.getValue()).doubleValue());
        float fLowPreWarn = new Float(((Double) spinnerMinLowerPreWarn.getValue()).doubleValue());
        float fUpAlarm = new Float(((Double) spinnerMinUpperAlarm.getValue()).doubleValue());
        float fUpWarn = new Float(((Double) spinnerMinUpperWarn.getValue()).doubleValue());
        float fUpPreWarn = new Float(((Double) spinnerMinUpperPreWarn.getValue()).doubleValue());
        // Set the band values
        Settings.setMinLowerAlarm(fLowAlarm);
        Settings.setMinLowerWarn(fLowWarn);
        Settings.setMinLowerPreWarn(fLowPreWarn);
        Settings.setMinUpperAlarm(fUpAlarm);
        Settings.setMinUpperWarn(fUpWarn);
        Settings.setMinUpperPreWarn(fUpPreWarn);
        // set the usage values
        Settings.setUseMinUpperAlarm(checkMinUpperAlarm.isSelected());
        Settings.setUseMinUpperWarn(checkMinUpperWarn.isSelected());
        Settings.setUseMinUpperPreWarn(checkMinUpperPreWarn.isSelected());
        // Set the lower level calculation flag
        Settings.setCalcLowerLevels(checkCalcLowerLevels.isSelected());
        // set the usage values
        Settings.setUseMinLowerAlarm(checkMinLowerAlarm.isSelected());
        Settings.setUseMinLowerWarn(checkMinLowerWarn.isSelected());
        Settings.setUseMinLowerPreWarn(checkMinLowerPreWarn.isSelected());

        // A new item is built on every call, and the dialog keeps no reference to it.
        return Settings;
    }

    /**
     * Sets the new element
     */
    public void SetAllocation(AlarmLevelCalcItem Element) {
        // A null element leaves every control unchanged.
        if (Element != null) {
            // Codes are turned into display strings because the combos hold strings.
            // setSelectedItem on a non-editable JComboBox ignores a value not in its list, so a
            // string that matches no entry keeps the previous selection.
            String szTrainName = AggregatNodeTypes.GetStringForType(Element.getTrainType());
            String szMachineName = MachineNodeTypes.GetStringForType(Element.getMachineType());
            String szOperatingStateName = OSConstants.GetStringForType(Element.getOperatingState());
            String szQuantityName = Quantity.GetStringForType(Element.getQuantity());
            // Passing nCalcType picks the same measurement-type table the combo was filled from in
            // Init.
            String szMeasTypeName = AlarmLevelCalcConstants.GetStringForType(Element.getMeasType(), nCalcType);
            float fAFactor = Element.getAlarmConstant();
            float fBFactor = Element.getWarnConstant();
            float fCFactor = Element.getPreWarnConstant();
            float fYLimitUpper = Element.getYValueLimit();
            float fYLimitLower = Element.getYValueLowerLimit();
            // Set the combo boxes;
            ComboBoxTrainType.setSelectedItem(szTrainName);
            ComboBoxMachineType.setSelectedItem(szMachineName);
            ComboBoxOSState.setSelectedItem(szOperatingStateName);
            ComboBoxQuantity.setSelectedItem(szQuantityName);
            ComboBoxMeasType.setSelectedItem(szMeasTypeName);
            // Set the spinners
            SpinnerAFactor.setValue((double) fAFactor);
            SpinnerBFactor.setValue((double) fBFactor);
            SpinnerCFactor.setValue((double) fCFactor);
            // The cast truncates toward zero, so 12.7 becomes 12 and -3.9 becomes -3; fractional
            // limits do not survive a round trip through the dialog.
            SpinnerYValueLimitUpper.setValue((int) fYLimitUpper);
            SpinnerYValueLimitLower.setValue((int) fYLimitLower);
            // Set the checkboxes for C factor and usage of Y Value limit
            CheckCFactor.setSelected(Element.isUsePreWarn());
            CheckYValueLimit.setSelected(Element.isUseYValueLimit());
            CheckYValueLimitLower.setSelected(Element.isUseYValueLowerLimit());
            // Set the spinner for lower bands
            spinnerMinLowerAlarm.setValue((double) Element.getMinLowerAlarm());
            spinnerMinLowerWarn.setValue((double) Element.getMinLowerWarn());
            spinnerMinLowerPreWarn.setValue((double) Element.getMinLowerPreWarn());
            // Set the spinner for upper bands
            spinnerMinUpperAlarm.setValue((double) Element.getMinUpperAlarm());
            spinnerMinUpperWarn.setValue((double) Element.getMinUpperWarn());
            spinnerMinUpperPreWarn.setValue((double) Element.getMinUpperPreWarn());
            // set the usage of lower bands
            checkMinLowerAlarm.setSelected(Element.isUseMinLowerAlarm());
            checkMinLowerWarn.setSelected(Element.isUseMinLowerWarn());
            checkMinLowerPreWarn.setSelected(Element.isUseMinLowerPreWarn());
            // set the usage of upper bands
            checkMinUpperAlarm.setSelected(Element.isUseMinUpperAlarm());
            checkMinUpperWarn.setSelected(Element.isUseMinUpperWarn());
            checkMinUpperPreWarn.setSelected(Element.isUseMinUpperPreWarn());
            // set the lower level calculation flag
            checkCalcLowerLevels.setSelected(Element.isCalcLowerLevels());
        }
    }

    /**
     * Add of the components to the main panel
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // The components are created here rather than in the constructor, and Init and
        // InitLanguage rely on them existing. The layout is a two-column grid with one setting per
        // row, rows 0 to 16: labels or gating check boxes sit in column 0, and editors sit in
        // column 1 spanning two cells.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // Set the new layout manager
        MainPanel.setLayout(MainLayout);
        // Prepare the constraints
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // All weights are zero, so no row or column takes extra space when the panel is larger
        // than its preferred size.
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        // Outer edges get 12-pixel insets and inner sides 6, so neighbouring cells end up 12
        // pixels apart, matching the outer margin.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Label cell: column 0 at natural size, pushed to the east so the text sits next to its
        // editor.
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add to main labels label
        LabelTrainType = new JLabel();
        LabelTrainType.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelTrainType, GbConstraints);
        // add passes no constraints, which leaves the copy just registered with addLayoutComponent
        // in force.
        MainPanel.add(LabelTrainType);

        // Editor cell: column 1, two cells wide, stretched horizontally and anchored west.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Add the combo box
        ComboBoxTrainType = new JComboBox();
        MainLayout.addLayoutComponent(ComboBoxTrainType, GbConstraints);
        MainPanel.add(ComboBoxTrainType);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add to main labels label
        LabelMachineType = new JLabel();
        LabelMachineType.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelMachineType, GbConstraints);
        MainPanel.add(LabelMachineType);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Add the combo box
        ComboBoxMachineType = new JComboBox();
        MainLayout.addLayoutComponent(ComboBoxMachineType, GbConstraints);
        MainPanel.add(ComboBoxMachineType);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add to main labels label
        LabelOPState = new JLabel();
        LabelOPState.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelOPState, GbConstraints);
        MainPanel.add(LabelOPState);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Add the combo box
        ComboBoxOSState = new JComboBox();
        MainLayout.addLayoutComponent(ComboBoxOSState, GbConstraints);
        MainPanel.add(ComboBoxOSState);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add to main labels label
        LabelQuantity = new JLabel();
        LabelQuantity.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelQuantity, GbConstraints);
        MainPanel.add(LabelQuantity);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Add the combo box
        ComboBoxQuantity = new JComboBox();
        MainLayout.addLayoutComponent(ComboBoxQuantity, GbConstraints);
        MainPanel.add(ComboBoxQuantity);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add to main labels label
        LabelMeasType = new JLabel();
        LabelMeasType.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelMeasType, GbConstraints);
        MainPanel.add(LabelMeasType);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Add the combo box
        ComboBoxMeasType = new JComboBox();
        // Only the measurement-type combo gets the listener, since it is the only combo with a
        // dependent control.
        ComboBoxMeasType.addItemListener(this);
        MainLayout.addLayoutComponent(ComboBoxMeasType, GbConstraints);
        MainPanel.add(ComboBoxMeasType);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add a label
        LabelAFactor = new JLabel();
        LabelAFactor.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelAFactor, GbConstraints);
        MainPanel.add(LabelAFactor);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        SpinnerAFactor = new JSpinner();
        MainLayout.addLayoutComponent(SpinnerAFactor, GbConstraints);
        MainPanel.add(SpinnerAFactor);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add a label
        LabelBFactor = new JLabel();
        LabelBFactor.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.addLayoutComponent(LabelBFactor, GbConstraints);
        MainPanel.add(LabelBFactor);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        SpinnerBFactor = new JSpinner();
        MainLayout.addLayoutComponent(SpinnerBFactor, GbConstraints);
        MainPanel.add(SpinnerBFactor);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box c factor
        CheckCFactor = new JCheckBox();
        CheckCFactor.addItemListener(this);
        CheckCFactor.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(CheckCFactor, GbConstraints);
        MainPanel.add(CheckCFactor);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        SpinnerCFactor = new JSpinner();
        // Starts disabled to match its unticked check box, and stays so until CheckCFactor is
        // ticked.
        SpinnerCFactor.setEnabled(false);
        MainLayout.addLayoutComponent(SpinnerCFactor, GbConstraints);
        MainPanel.add(SpinnerCFactor);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box Y value upper limit
        CheckYValueLimit = new JCheckBox();
        CheckYValueLimit.addItemListener(this);
        CheckYValueLimit.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(CheckYValueLimit, GbConstraints);
        MainPanel.add(CheckYValueLimit);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        SpinnerYValueLimitUpper = new JSpinner();
        SpinnerYValueLimitUpper.setEnabled(false);
        MainLayout.addLayoutComponent(SpinnerYValueLimitUpper, GbConstraints);
        MainPanel.add(SpinnerYValueLimitUpper);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box Y value lower limit
        CheckYValueLimitLower = new JCheckBox();
        CheckYValueLimitLower.addItemListener(this);
        CheckYValueLimitLower.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(CheckYValueLimitLower, GbConstraints);
        MainPanel.add(CheckYValueLimitLower);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner for Y value lower limit
        SpinnerYValueLimitLower = new JSpinner();
        SpinnerYValueLimitLower.setEnabled(false);
        MainLayout.addLayoutComponent(SpinnerYValueLimitLower, GbConstraints);
        MainPanel.add(SpinnerYValueLimitLower);
        //
        // Band settings
        //
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        // Row 9 takes a 12-pixel bottom inset and this row a top inset of 0, so the gap between
        // them stays 12 pixels, like every other row gap.
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min upper alarm
        checkMinUpperAlarm = new JCheckBox();
        checkMinUpperAlarm.addItemListener(this);
        checkMinUpperAlarm.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinUpperAlarm, GbConstraints);
        MainPanel.add(checkMinUpperAlarm);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 10;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinUpperAlarm = new JSpinner();
        spinnerMinUpperAlarm.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinUpperAlarm, GbConstraints);
        MainPanel.add(spinnerMinUpperAlarm);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min upper warn
        checkMinUpperWarn = new JCheckBox();
        checkMinUpperWarn.addItemListener(this);
        checkMinUpperWarn.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinUpperWarn, GbConstraints);
        MainPanel.add(checkMinUpperWarn);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 11;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinUpperWarn = new JSpinner();
        spinnerMinUpperWarn.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinUpperWarn, GbConstraints);
        MainPanel.add(spinnerMinUpperWarn);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min upper prewarn
        checkMinUpperPreWarn = new JCheckBox();
        checkMinUpperPreWarn.addItemListener(this);
        checkMinUpperPreWarn.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinUpperPreWarn, GbConstraints);
        MainPanel.add(checkMinUpperPreWarn);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 12;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinUpperPreWarn = new JSpinner();
        spinnerMinUpperPreWarn.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinUpperPreWarn, GbConstraints);
        MainPanel.add(spinnerMinUpperPreWarn);
        //
        // Lower calculation flag
        //
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 13;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        // This box is alone in its row and, unlike the other check boxes, is anchored west with a
        // 12-pixel right inset.
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the check box
        checkCalcLowerLevels = new JCheckBox();
        checkCalcLowerLevels.addItemListener(this);
        checkCalcLowerLevels.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkCalcLowerLevels, GbConstraints);
        MainPanel.add(checkCalcLowerLevels);
        //
        // Lower band settings
        //
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 14;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min lower alarm
        checkMinLowerAlarm = new JCheckBox();
        checkMinLowerAlarm.addItemListener(this);
        checkMinLowerAlarm.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinLowerAlarm, GbConstraints);
        MainPanel.add(checkMinLowerAlarm);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 14;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinLowerAlarm = new JSpinner();
        spinnerMinLowerAlarm.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinLowerAlarm, GbConstraints);
        MainPanel.add(spinnerMinLowerAlarm);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min lower warn
        checkMinLowerWarn = new JCheckBox();
        checkMinLowerWarn.addItemListener(this);
        checkMinLowerWarn.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinLowerWarn, GbConstraints);
        MainPanel.add(checkMinLowerWarn);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 15;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinLowerWarn = new JSpinner();
        spinnerMinLowerWarn.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinLowerWarn, GbConstraints);
        MainPanel.add(spinnerMinLowerWarn);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        // The last row takes the 12-pixel bottom edge inset, closing the grid with the same margin
        // as the top.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.EAST;
        // Add check box min lower prewarn
        checkMinLowerPreWarn = new JCheckBox();
        checkMinLowerPreWarn.addItemListener(this);
        checkMinLowerPreWarn.setHorizontalAlignment(JCheckBox.RIGHT);
        MainLayout.addLayoutComponent(checkMinLowerPreWarn, GbConstraints);
        MainPanel.add(checkMinLowerPreWarn);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 16;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // add the spinner
        spinnerMinLowerPreWarn = new JSpinner();
        spinnerMinLowerPreWarn.setEnabled(false);
        MainLayout.addLayoutComponent(spinnerMinLowerPreWarn, GbConstraints);
        MainPanel.add(spinnerMinLowerPreWarn);
    }

    /**
     * Performs the initialization of the language stuff
     */
    private void InitLanguage(Locale LangLocale) {
        // The dialog's locale is set to the same locale used for the bundle lookup.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // On MissingResourceException, TextBundle stays null and that null is passed to every
            // GetText call below.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            // Nothing is logged when Main.MainLogger is null or warnings are disabled; in that
            // case the missing bundle goes unreported.
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        // Now set the texts
        setTitle(LanguageLoader.GetText(TextBundle, "title.mainsettings", "Allocation of the values a, b and c"));
        // Most texts get a colon appended here. The a, b and c texts are used as returned, and
        // their default texts already end with a colon.
        LabelTrainType.setText(LanguageLoader.GetText(TextBundle, "label.traintype", "Train type") + ":");
        LabelMachineType.setText(LanguageLoader.GetText(TextBundle, "label.machinetype", "Machine type") + ":");
        LabelOPState.setText(LanguageLoader.GetText(TextBundle, "label.opstate", "Operation state") + ":");
        LabelQuantity.setText(LanguageLoader.GetText(TextBundle, "label.quantity", "Quantity") + ":");
        LabelMeasType.setText(LanguageLoader.GetText(TextBundle, "label.meastype", "Measurement type") + ":");
        LabelAFactor.setText(LanguageLoader.GetText(TextBundle, "label.a_factor", "a (Factor for alarm):"));
        LabelBFactor.setText(LanguageLoader.GetText(TextBundle, "label.b_factor", "b (Factor for warn):"));
        CheckCFactor.setText(LanguageLoader.GetText(TextBundle, "label.check.c_factor", "c (Factor for prewarn):"));
        CheckYValueLimit.setText(LanguageLoader.GetText(TextBundle, "label.check.y_value_limit", "Upper y-value limit") + ":");
        CheckYValueLimitLower.setText(LanguageLoader.GetText(TextBundle, "label.check.y_value_limit_lower", "Lower y-value limit") + ":");
        // Set the lower band labels
        checkCalcLowerLevels.setText(LanguageLoader.GetText(TextBundle, "label.check.calc_lowers", "Calculate lower levels") + ":");
        checkMinLowerAlarm.setText(LanguageLoader.GetText(TextBundle, "label.check.min_lower_alarm", "Min lower alarm level") + ":");
        checkMinLowerWarn.setText(LanguageLoader.GetText(TextBundle, "label.check.min_lower_warn", "Min lower warning level") + ":");
        checkMinLowerPreWarn.setText(LanguageLoader.GetText(TextBundle, "label.check.min_lower_prewarn", "Min lower prewarning level") + ":");
        // Set the upper band labels
        checkMinUpperAlarm.setText(LanguageLoader.GetText(TextBundle, "label.check.min_upper_alarm", "Min upper alarm level") + ":");
        checkMinUpperWarn.setText(LanguageLoader.GetText(TextBundle, "label.check.min_upper_warn", "Min upper warning level") + ":");
        checkMinUpperPreWarn.setText(LanguageLoader.GetText(TextBundle, "label.check.min_upper_prewarn", "Min upper prewarning level") + ":");
    }

    /**
     * Initialization of the components value itself
     */
    private void Init() {
        // Hide the help button
        SetHelpButtonVisible(false);
        // Init the combo box for train types
        String[] aszAggregatNodeTypeStrings = AggregatNodeTypes.GetAggregatNodeTypeStrings(Locale.getDefault());
        // Each combo model is built from a string array for the default locale. GetAllocation
        // later indexes the parallel type arrays with the combo position, so each string array and
        // its type array must stay in step.
        ComboBoxTrainType.setModel(new DefaultComboBoxModel(aszAggregatNodeTypeStrings));
        // Init the combo box for machine types
        String[] aszMachineNodeTypeStrings = MachineNodeTypes.GetMachineNodeTypeStrings(Locale.getDefault());
        ComboBoxMachineType.setModel(new DefaultComboBoxModel(aszMachineNodeTypeStrings));
        // init the combo box for operating states
        String[] aszOSTypeStrings = OSConstants.GetOSStrings(Locale.getDefault());
        ComboBoxOSState.setModel(new DefaultComboBoxModel(aszOSTypeStrings));
        // init the combo box for the measurement type
        // get the measurement types
        String[] aszQuantityTypeStrings = Quantity.GetKinematicsStrings(Locale.getDefault());
        // The measurement-type list depends on nCalcType. The quantity strings are fetched here,
        // but the quantity model is set only in the branch for the calculation type.
        String[] aszMeasTypeStrings = AlarmLevelCalcConstants.GetABCalcStrings(Locale.getDefault(), nCalcType);
        ComboBoxMeasType.setModel(new DefaultComboBoxModel(aszMeasTypeStrings));
        // Set other items for the component depending on calculation type
        switch (nCalcType) {
            case 1:
                // Calculation type 1 uses its own settings
                SpinnerAFactor.setModel(new SpinnerNumberModel(2.0, -25.0, 25.0, 0.1));
                SpinnerBFactor.setModel(new SpinnerNumberModel(25.0, -25.0, 25.0, 0.1));
                SpinnerCFactor.setModel(new SpinnerNumberModel(25.0, -25.0, 25.0, 0.1));
                // İnitialize the spinner model for Y-Values limit
                SpinnerYValueLimitUpper.setModel(new SpinnerNumberModel(1000, null, null, 1));
                SpinnerYValueLimitLower.setModel(new SpinnerNumberModel(1000, null, null, 1));
                // We need only Warn but not Alarm settings
                SpinnerAFactor.setVisible(false);
                LabelAFactor.setVisible(false);
                // hide the lower level calculation flag
                checkCalcLowerLevels.setVisible(false);
                // hide all the buttons
                checkMinLowerAlarm.setVisible(false);
                checkMinLowerWarn.setVisible(false);
                checkMinLowerPreWarn.setVisible(false);
                checkMinUpperAlarm.setVisible(false);
                checkMinUpperWarn.setVisible(false);
                checkMinUpperPreWarn.setVisible(false);
                // hide all spinners
                spinnerMinLowerAlarm.setVisible(false);
                spinnerMinLowerWarn.setVisible(false);
                spinnerMinLowerPreWarn.setVisible(false);
                spinnerMinUpperAlarm.setVisible(false);
                spinnerMinUpperWarn.setVisible(false);
                spinnerMinUpperPreWarn.setVisible(false);
                //
                // Remove the last kinematics entry
                String[] aszQuantityNames = new String[aszQuantityTypeStrings.length - 1];
                for (int nCount = 0; nCount < aszQuantityNames.length; nCount++) {
                    aszQuantityNames[nCount] = aszQuantityTypeStrings[nCount];
                }
                ComboBoxQuantity.setModel(new DefaultComboBoxModel(aszQuantityNames));
                break;
        }
        if (nCalcType != 1) {
            // Set the model for the spinner
            SpinnerAFactor.setModel(new SpinnerNumberModel(2.0, -10000.0, 10000.0, 0.1));
            SpinnerBFactor.setModel(new SpinnerNumberModel(1.5, -10000.0, 10000.0, 0.1));
            SpinnerCFactor.setModel(new SpinnerNumberModel(1.0, -10000.0, 10000.0, 0.1));
            // İnitialize the spinner model for Y-Values limit
            SpinnerYValueLimitUpper.setModel(new SpinnerNumberModel(1000, null, null, 1));
            SpinnerYValueLimitLower.setModel(new SpinnerNumberModel(1000, null, null, 1));
            // Set the quantity combo box to all kinematics
            ComboBoxQuantity.setModel(new DefaultComboBoxModel(aszQuantityTypeStrings));
        }
        // Now the lower band calculation flag
        checkCalcLowerLevels.setSelected(true);
        // Now the spinner for lower bands
        spinnerMinLowerAlarm.setModel(new SpinnerNumberModel(-2.0, -10000.0, 9999.5, 0.1));
        spinnerMinLowerWarn.setModel(new SpinnerNumberModel(-1.0, -9999.9, 9999.6, 0.1));
        spinnerMinLowerPreWarn.setModel(new SpinnerNumberModel(0.0, -9999.8, 9999.7, 0.1));
        // Now the spinner for upper bands
        spinnerMinUpperAlarm.setModel(new SpinnerNumberModel(1.5, -9999.5, 10000.0, 0.1));
        spinnerMinUpperWarn.setModel(new SpinnerNumberModel(1.0, -9999.6, 9999.9, 0.1));
        spinnerMinUpperPreWarn.setModel(new SpinnerNumberModel(0.5, -9999.7, 9999.8, 0.1));
    }
}
