/*
 * Swing panel for editing a machine-train filter: a train-type and a machine-type combo box, plus
 * optional power (KW) and speed (RPM) ranges that are each switched on by their own checkbox.
 * SetFilter and SetTemplateFilter push a MachineTrainFilter into the widgets. GetFilterSettings
 * reads the widgets back into the cached filter field, clamps the ranges, and returns null when
 * nothing is restricted. Two switch tables in each direction translate between combo indices and
 * filter type ids, and each pair must stay the inverse of the other. InitLanguage refills the
 * combo boxes and labels for a locale, both at construction and on each LocaleHasChanged call, and
 * keeps the selected indices.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.data.template.MachineTrainFilter;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.MachineNodeTypes;

/**
 * Registers itself as ChangeListener on both checkboxes so that ticking one enables its pair of
 * range spinners, and as LocaleListener so that texts follow locale switches.
 */
public class MachineTrainFilterPanel extends JPanel implements LocaleListener, ChangeListener
{
    /**
     * Filter that SetFilter last supplied and GetFilterSettings fills and returns. It is created
     * lazily, and it is reset to null when GetFilterSettings finds every setting at its default.
     */
    private MachineTrainFilter MTFilter = null;
    /**
     * Sentinel type id meaning "no restriction". It is written when a combo box shows index 0 or
     * has no selection, and it is read back as -1 in SetTemplateFilter.
     */
    private static final int ALL_TYPES = -1;
    private JLabel          LabelTrainType = null;
    private JLabel          LabelMachineType = null;
    private JLabel          LabelMPTo = null;
    private JLabel          LabelMSTo = null;
    private JLabel          LabelKW = null;
    private JLabel          LabelRPM = null;
    private JSpinner        SpinnerPowerFrom = null;
    private JSpinner        SpinnerPowerTo = null;
    private JSpinner        SpinnerSpeedFrom = null;
    private JSpinner        SpinnerSpeedTo = null;
    private JCheckBox       JCBoxMachinePower = null;
    private JCheckBox       JCBoxMachineSpeed = null;
    private JComboBox       ComboBoxAggregatNodeTypes = null;
    private JComboBox       ComboBoxMachineNodeTypes = null;
    /**
     * Base name passed to ResourceBundle.getBundle for the label texts.
     */
    private final static String LANG_RESOURCE = "language/webomt/MachineTrainFilterPanelBundle";
    
    /**
     * Stand-alone harness that shows the panel in a 530x450 frame using the default locale; the
     * process exits when the frame closes.
     */
    public static void main(String[] aszArgs)
    {
        MachineTrainFilterPanel Panel = new MachineTrainFilterPanel();
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        TestFrame.setBounds(100, 100, 530, 450);
        TestFrame.getContentPane().add(Panel);
        TestFrame.setVisible(true);
    }

    /**
     * Lays out a five-column GridBag grid. Row 0 holds the train type, row 1 a separator, row 2
     * the machine type, and rows 3 and 4 hold the power and speed ranges as "checkbox, unit label,
     * from spinner, To label, to spinner".
     */
    public MachineTrainFilterPanel()
    {
        GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object is reused for every component. GridBagLayout stores a copy per
        // component, but every field a block does not reset carries over into the next block.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        setLayout(MainLayout);
        // Shared defaults: fill both ways, one cell, no stretch, no insets; the blocks below
        // override these per cell.
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelTrainType = new JLabel();
        LabelTrainType.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelTrainType, GbConstraints);
        add(LabelTrainType);

        // The combo spans columns 1 to 4 and takes all horizontal stretch, so it lines up with the
        // widest row below.
        GbConstraints.gridx = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 4;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ComboBoxAggregatNodeTypes = new JComboBox();
        ComboBoxAggregatNodeTypes.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxAggregatNodeTypes, GbConstraints);
        add(ComboBoxAggregatNodeTypes);
        
        // Separator spans all five columns; top and bottom insets of 6 give space around it.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        JSeparator SeparatorObj = new JSeparator(SwingConstants.HORIZONTAL);
        MainLayout.addLayoutComponent(SeparatorObj, GbConstraints);
        add(SeparatorObj);
        
        // weightx and gridwidth are set back explicitly here, otherwise the checkbox would inherit
        // the separator's span of 5 and its stretch.
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.weightx = 0.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelMachineType = new JLabel();
        LabelMachineType.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelMachineType, GbConstraints);
        add(LabelMachineType);
        
        GbConstraints.gridx = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 4;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        ComboBoxMachineNodeTypes = new JComboBox();
        ComboBoxMachineNodeTypes.setBackground(Color.white);
        MainLayout.addLayoutComponent(ComboBoxMachineNodeTypes, GbConstraints);
        add(ComboBoxMachineNodeTypes);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.weightx = 0.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        // A ChangeListener rather than an ActionListener, so every state change of the checkbox
        // reaches stateChanged.
        JCBoxMachinePower = new JCheckBox();
        JCBoxMachinePower.addChangeListener(this);
        MainLayout.addLayoutComponent(JCBoxMachinePower, GbConstraints);
        add(JCBoxMachinePower);
        
        GbConstraints.gridx = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelKW = new JLabel();
        LabelKW.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelKW, GbConstraints);
        add(LabelKW);

        GbConstraints.gridx = 2;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        // Range 0 to Integer.MAX_VALUE with step 1 keeps user entries non-negative.
        // SetTemplateFilter may later narrow these bounds.
        SpinnerNumberModel SpinModelPowerFrom = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
        SpinnerPowerFrom = new JSpinner(SpinModelPowerFrom);
        MainLayout.addLayoutComponent(SpinnerPowerFrom, GbConstraints);
        add(SpinnerPowerFrom);

        GbConstraints.gridx = 3;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LabelMPTo = new JLabel();
        MainLayout.addLayoutComponent(LabelMPTo, GbConstraints);
        add(LabelMPTo);

        GbConstraints.gridx = 4;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        SpinnerNumberModel SpinModelPowerTo = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
        SpinnerPowerTo = new JSpinner(SpinModelPowerTo);
        MainLayout.addLayoutComponent(SpinnerPowerTo, GbConstraints);
        add(SpinnerPowerTo);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        JCBoxMachineSpeed = new JCheckBox();
        JCBoxMachineSpeed.addChangeListener(this);
        MainLayout.addLayoutComponent(JCBoxMachineSpeed, GbConstraints);
        add(JCBoxMachineSpeed);

        GbConstraints.gridx = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        LabelRPM = new JLabel();
        LabelRPM.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.addLayoutComponent(LabelRPM, GbConstraints);
        add(LabelRPM);

        GbConstraints.gridx = 2;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        SpinnerNumberModel SpinModelSpeedFrom = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
        SpinnerSpeedFrom = new JSpinner(SpinModelSpeedFrom);
        MainLayout.addLayoutComponent(SpinnerSpeedFrom, GbConstraints);
        add(SpinnerSpeedFrom);

        GbConstraints.gridx = 3;
        GbConstraints.weightx = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        LabelMSTo = new JLabel();
        MainLayout.addLayoutComponent(LabelMSTo, GbConstraints);
        add(LabelMSTo);

        GbConstraints.gridx = 4;
        GbConstraints.weightx = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        SpinnerNumberModel SpinModelSpeedTo = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1);
        SpinnerSpeedTo = new JSpinner(SpinModelSpeedTo);
        MainLayout.addLayoutComponent(SpinnerSpeedTo, GbConstraints);
        add(SpinnerSpeedTo);
        
        // setSelected(false) on an already unselected checkbox fires no event, so the spinners are
        // disabled directly to match the initial unchecked state.
        JCBoxMachinePower.setSelected(false);
        JCBoxMachineSpeed.setSelected(false);
        SpinnerPowerFrom.setEnabled(false);
        SpinnerPowerTo.setEnabled(false);
        SpinnerSpeedFrom.setEnabled(false);
        SpinnerSpeedTo.setEnabled(false);
        
        // Fills combo boxes and texts once. On this first call both combos start with no selection
        // (index -1), and that is restored after they are filled, so they show nothing until the
        // user or SetFilter picks an entry.
        InitLanguage(Locale.getDefault());
    }

    
    /**
     * Null locales are ignored, so the current texts stay.
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        if(NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Checkboxes fire change events for rollover and press as well as for selection. The handler
     * therefore reads isSelected each time instead of toggling, and repeated events leave the
     * spinners in the matching state.
     */
    public void stateChanged(ChangeEvent Evt)
    {
        // Identity comparison on the source picks which range pair to switch; events from any
        // other source are ignored.
        if(Evt.getSource() == JCBoxMachinePower)
        {
            if(JCBoxMachinePower.isSelected())
            {
                SpinnerPowerFrom.setEnabled(true);
                SpinnerPowerTo.setEnabled(true);
                SpinnerPowerFrom.setEnabled(true);
                SpinnerPowerTo.setEnabled(true);
            }
            else
            {
                SpinnerPowerFrom.setEnabled(false);
                SpinnerPowerTo.setEnabled(false);
                SpinnerPowerFrom.setEnabled(false);
                SpinnerPowerTo.setEnabled(false);
            }
        }
        else if(Evt.getSource() == JCBoxMachineSpeed)
        {
            if(JCBoxMachineSpeed.isSelected())
            {
                SpinnerSpeedFrom.setEnabled(true);
                SpinnerSpeedTo.setEnabled(true);
                SpinnerSpeedFrom.setEnabled(true);
                SpinnerSpeedTo.setEnabled(true);
            }
            else
            {
                SpinnerSpeedFrom.setEnabled(false);
                SpinnerSpeedTo.setEnabled(false);
                SpinnerSpeedFrom.setEnabled(false);
                SpinnerSpeedTo.setEnabled(false);
            }
        }
    }

    /**
     * Copies the widget state into the cached filter, creating it if needed, and returns it. Both
     * ranges are read whatever the checkbox states. A returned null means "no filter", and callers
     * must handle it.
     */
    public MachineTrainFilter GetFilterSettings()
    {
        // Reusing the existing object means a filter passed to SetFilter is updated in place.
        if(MTFilter == null)
        {
            MTFilter = new MachineTrainFilter();
        }

        Object Value;

        // The flags are copied first, so the all-default test at the end sees the current checkbox
        // states.
        MTFilter.setMachinePower(JCBoxMachinePower.isSelected());
        MTFilter.setMachineSpeed(JCBoxMachineSpeed.isSelected());

        // getValue of these number models gives an Integer. The instanceof guard leaves the stored
        // value untouched if anything else comes back.
        Value = SpinnerPowerFrom.getValue();
        if(Value instanceof Integer)
        {
            int nValue = ((Integer) Value).intValue();
            // Negative values are stored as 0, so the filter never holds a negative bound.
            if(nValue >= 0)
            {
                MTFilter.setPowerFrom(nValue);
            }
            else
            {
                MTFilter.setPowerFrom(0);
            }
        }
        
        Value = SpinnerPowerTo.getValue();
        if(Value instanceof Integer)
        {
            int nValue = ((Integer) Value).intValue();
            if(nValue >= 0)
            {
                MTFilter.setPowerTo(nValue);
            }
            else
            {
                MTFilter.setPowerTo(0);
            }
        }
        
        // An inverted range keeps the upper bound and drops the lower one: from 50 and to 20
        // become from 0 and to 20.
        if(MTFilter.getPowerFrom() > MTFilter.getPowerTo())
        {
            MTFilter.setPowerFrom(0);
        }
        
        Value = SpinnerSpeedFrom.getValue();
        if(Value instanceof Integer)
        {
            int nValue = ((Integer) Value).intValue();
            if(nValue >= 0)
            {
                MTFilter.setSpeedFrom(nValue);
            }
            else
            {
                MTFilter.setSpeedFrom(0);
            }
        }
        
        Value = SpinnerSpeedTo.getValue();
        if(Value instanceof Integer)
        {
            int nValue = ((Integer) Value).intValue();
            if(nValue >= 0)
            {
                MTFilter.setSpeedTo(nValue);
            }
            else
            {
                MTFilter.setSpeedTo(0);
            }
        }
        
        // Same rule as for power: speed from 1500 and to 1000 become from 0 and to 1000.
        if(MTFilter.getSpeedFrom() > MTFilter.getSpeedTo())
        {
            MTFilter.setSpeedFrom(0);
        }

        // Combo box index -> machine node type id
        int nMachineIndex = ComboBoxMachineNodeTypes.getSelectedIndex();
        // The default label is placed before case 0, so index -1 (no selection) and any index
        // above 14 both map to ALL_TYPES. Each index-to-id pair here must be the inverse of
        // MachineNodeSelection, and the indices follow the order of the strings that InitLanguage
        // loads into this combo.
        switch(nMachineIndex)
        {
            default:
            case 0: MTFilter.setMachineType(ALL_TYPES); break;
            case 1: MTFilter.setMachineType(3012); break;
            case 2: MTFilter.setMachineType(3006); break;
            case 3: MTFilter.setMachineType(3000); break;
            case 4: MTFilter.setMachineType(3013); break;
            case 5: MTFilter.setMachineType(3002); break;
            case 6: MTFilter.setMachineType(3004); break;
            case 7: MTFilter.setMachineType(3); break;
            case 8: MTFilter.setMachineType(3003); break;
            case 9: MTFilter.setMachineType(3008); break;
            case 10: MTFilter.setMachineType(3010); break;
            case 11: MTFilter.setMachineType(3009); break;
            case 12: MTFilter.setMachineType(3005); break;
            case 13: MTFilter.setMachineType(3001); break;
            case 14: MTFilter.setMachineType(3011); break;
        }

        // Combo box index -> train (aggregate) node type id
        int nTrainIndex = ComboBoxAggregatNodeTypes.getSelectedIndex();
        // Same scheme as the machine table, for indices 0 to 12. It must stay the inverse of
        // AggregateNodeSelection: for example id 2010 is index 1 here and index 1 there.
        switch(nTrainIndex)
        {
            default:
            case 0: MTFilter.setTrainType(ALL_TYPES); break;
            case 1: MTFilter.setTrainType(2010); break;
            case 2: MTFilter.setTrainType(2001); break;
            case 3: MTFilter.setTrainType(2006); break;
            case 4: MTFilter.setTrainType(2); break;
            case 5: MTFilter.setTrainType(2002); break;
            case 6: MTFilter.setTrainType(2007); break;
            case 7: MTFilter.setTrainType(2004); break;
            case 8: MTFilter.setTrainType(2011); break;
            case 9: MTFilter.setTrainType(2008); break;
            case 10: MTFilter.setTrainType(2009); break;
            case 11: MTFilter.setTrainType(2005); break;
            case 12: MTFilter.setTrainType(2012); break;
        }

        // When nothing restricts the result (both types ALL_TYPES, both flags off, all four bounds
        // 0), the method reports "no filter" instead of an empty object.
        if( (MTFilter.getTrainType() == ALL_TYPES) &&
            (MTFilter.getMachineType() == ALL_TYPES) &&
            (MTFilter.isMachinePower() == false) &&
            (MTFilter.isMachineSpeed() == false) &&
            (MTFilter.getPowerFrom() == 0) &&
            (MTFilter.getPowerTo() == 0) &&
            (MTFilter.getSpeedFrom() == 0) &&
            (MTFilter.getSpeedTo() == 0) )
        {
            // The field is cleared as well, so the next call starts from a fresh
            // MachineTrainFilter instead of this one.
            MTFilter = null;
        }

        return MTFilter;
    }
    
    /**
     * Loads a filter into the widgets and keeps the reference for later GetFilterSettings calls. A
     * null argument leaves the widgets unchanged and installs an empty filter.
     */
    public void SetFilter(MachineTrainFilter MTFilter)
    {
        this.MTFilter = MTFilter;
        if(this.MTFilter != null)
        {
            int nOptionValue;
            // Only a true flag ticks the checkbox; a false flag leaves the checkbox as it already
            // is. Ticking it fires stateChanged, which enables the spinners.
            if(this.MTFilter.isMachinePower())
            {
                JCBoxMachinePower.setSelected(true);
            }
            nOptionValue = this.MTFilter.getPowerFrom();
            // Spinner values are set even when the range is off, so the stored bounds reappear in
            // disabled spinners. A value outside the model's bounds makes setValue throw
            // IllegalArgumentException.
            SpinnerPowerFrom.setValue(new Integer(nOptionValue));
            nOptionValue = this.MTFilter.getPowerTo();
            SpinnerPowerTo.setValue(new Integer(nOptionValue));
            if(this.MTFilter.isMachineSpeed())
            {
                JCBoxMachineSpeed.setSelected(true);
            }
            nOptionValue = this.MTFilter.getSpeedFrom();
            SpinnerSpeedFrom.setValue(new Integer(nOptionValue));
            nOptionValue = this.MTFilter.getSpeedTo();
            SpinnerSpeedTo.setValue(new Integer(nOptionValue));
            // An id with no table entry, ALL_TYPES included, selects index 0 in the selection
            // helpers.
            int nMachineType = this.MTFilter.getMachineType();
            MachineNodeSelection(nMachineType);
            int nTrainType = this.MTFilter.getTrainType();
            AggregateNodeSelection(nTrainType);
        }
        else
        {
            // The widgets keep their previous values in this case; only the cached filter is
            // replaced.
            this.MTFilter = new MachineTrainFilter();
        }
    }
    
    /**
     * Applies a template's fixed restrictions and locks them. A used range becomes ticked, its
     * checkbox is disabled, and both spinners are bounded to the template's from..to. A set type
     * is selected and its combo is disabled. Unset parts stay editable, and nothing is unlocked
     * again afterwards.
     */
    public void SetTemplateFilter(MachineTrainFilter MTFilter)
    {
        int nMin;
        int nMax;
        int nMachineType;
        int nAggregateType;
        int nValue;
        SpinnerNumberModel Model;

        if(MTFilter != null)
        {
            if(MTFilter.isMachinePower())
            {
                JCBoxMachinePower.setSelected(true);
                // Disabling the ticked checkbox keeps the user from switching off a range the
                // template requires.
                JCBoxMachinePower.setEnabled(false);
                nMin = MTFilter.getPowerFrom();
                nMax = MTFilter.getPowerTo();
                // The cast holds because the constructor gives every spinner a SpinnerNumberModel
                // holding Integer values.
                Model = (SpinnerNumberModel)SpinnerPowerFrom.getModel();
                nValue = ((Integer)Model.getValue()).intValue();
                // The value is moved inside the new bounds before they are applied: with template
                // 10..100 and current 0, the from spinner becomes 10 and the to spinner becomes
                // 100. A value already inside the bounds is kept.
                if(nValue < nMin || nValue > nMax)
                {
                    Model.setValue(nMin);
                }
                // Order matters: SpinnerNumberModel does not clamp its current value when its
                // limits change, so the value has to fit the new limits beforehand.
                Model.setMinimum(nMin);
                Model.setMaximum(nMax);
                Model = (SpinnerNumberModel)SpinnerPowerTo.getModel();
                nValue = ((Integer)Model.getValue()).intValue();
                if(nValue < nMin || nValue > nMax)
                {
                    Model.setValue(nMax);
                }
                Model.setMinimum(nMin);
                Model.setMaximum(nMax);
            }
            // The speed range follows the same steps as power, with its own template bounds.
            if(MTFilter.isMachineSpeed())
            {
                JCBoxMachineSpeed.setSelected(true);
                JCBoxMachineSpeed.setEnabled(false);
                nMin = MTFilter.getSpeedFrom();
                nMax = MTFilter.getSpeedTo();
                Model = (SpinnerNumberModel)SpinnerSpeedFrom.getModel();
                nValue = ((Integer)Model.getValue()).intValue();
                if(nValue < nMin || nValue > nMax)
                {
                    Model.setValue(nMin);
                }
                Model.setMinimum(nMin);
                Model.setMaximum(nMax);
                Model = (SpinnerNumberModel)SpinnerSpeedTo.getModel();
                nValue = ((Integer)Model.getValue()).intValue();
                if(nValue < nMin || nValue > nMax)
                {
                    Model.setValue(nMax);
                }
                Model.setMinimum(nMin);
                Model.setMaximum(nMax);
            }
            nMachineType = MTFilter.getMachineType();
            // -1 is the ALL_TYPES sentinel, so only a concrete machine type is selected and
            // locked.
            if(nMachineType != -1)
            {
                MachineNodeSelection(nMachineType);
                LabelMachineType.setEnabled(false);
                // Both calls are made so the combo box can neither be edited nor used to select a
                // different item.
                ComboBoxMachineNodeTypes.setEditable(false);
                ComboBoxMachineNodeTypes.setEnabled(false);
            }
            nAggregateType = MTFilter.getTrainType();
            if(nAggregateType != -1)
            {
                AggregateNodeSelection(nAggregateType);
                LabelTrainType.setEnabled(false);
                ComboBoxAggregatNodeTypes.setEditable(false);
                ComboBoxAggregatNodeTypes.setEnabled(false);
            }
        }
    }

    /**
     * Sets the panel locale, repopulates both combos from the locale's type-name arrays while
     * keeping their selected indices, and fills the labels from LANG_RESOURCE. The GetText calls
     * pass a key and an English default text.
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);

        // The index, not the item, is saved because the item strings change with the language.
        // Restoring it requires the new list to be at least as long, since setSelectedIndex
        // rejects out-of-range indices other than -1.
        int nSelectedIndex = ComboBoxAggregatNodeTypes.getSelectedIndex();
        ComboBoxAggregatNodeTypes.removeAllItems();
        String[] aszTypeNames = AggregatNodeTypes.GetAggregatNodeTypeStrings(LangLocale);
        for(int nCount = 0; nCount < aszTypeNames.length; nCount++)
        {
            ComboBoxAggregatNodeTypes.addItem(aszTypeNames[nCount]);
        }
        // Also overrides the automatic selection of the first added item, so an empty selection
        // (-1) stays empty.
        ComboBoxAggregatNodeTypes.setSelectedIndex(nSelectedIndex);
        
        nSelectedIndex = ComboBoxMachineNodeTypes.getSelectedIndex();
        ComboBoxMachineNodeTypes.removeAllItems();
        aszTypeNames = MachineNodeTypes.GetMachineNodeTypeStrings(LangLocale);
        for(int nCount = 0; nCount < aszTypeNames.length; nCount++)
        {
            ComboBoxMachineNodeTypes.addItem(aszTypeNames[nCount]);
        }
        ComboBoxMachineNodeTypes.setSelectedIndex(nSelectedIndex);
    
        // TextBundle stays null if the bundle cannot be found; the texts below are still set
        // through LanguageLoader.GetText with their defaults.
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            // The logger is checked for null because this method also runs in the stand-alone main
            // harness.
            if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        LabelTrainType.setText(LanguageLoader.GetText(TextBundle, "label.train.type", "Train Type"));
        LabelMachineType.setText(LanguageLoader.GetText(TextBundle, "label.machine.type", "Machine Type"));
        LabelMPTo.setText(LanguageLoader.GetText(TextBundle, "label.to", "To"));
        // Both "To" labels share one key, so translating label.to changes the power row and the
        // speed row together.
        LabelMSTo.setText(LanguageLoader.GetText(TextBundle, "label.to", "To"));
        LabelKW.setText(LanguageLoader.GetText(TextBundle, "label.KW", "[KW]"));
        LabelRPM.setText(LanguageLoader.GetText(TextBundle, "label.RPM", "[RPM]"));
        JCBoxMachinePower.setText(LanguageLoader.GetText(TextBundle, "label.machine.power", "Machine Power"));
        JCBoxMachineSpeed.setText(LanguageLoader.GetText(TextBundle, "label.machine.speed", "Machine Speed"));
    }
    
    /**
     * Selects the train combo entry for a type id, the inverse of the train table in
     * GetFilterSettings. For example id 2005 selects index 11, and index 11 reads back as 2005.
     */
    private void AggregateNodeSelection(int nTrainType)
    {
        switch(nTrainType)
        {
            // Id 2 is the one train id outside the 2001 to 2012 block; it maps to index 4.
            case 2: ComboBoxAggregatNodeTypes.setSelectedIndex(4); break;
            case 2001: ComboBoxAggregatNodeTypes.setSelectedIndex(2); break;
            case 2002: ComboBoxAggregatNodeTypes.setSelectedIndex(5); break;
            case 2004: ComboBoxAggregatNodeTypes.setSelectedIndex(7); break;
            case 2005: ComboBoxAggregatNodeTypes.setSelectedIndex(11); break;
            case 2006: ComboBoxAggregatNodeTypes.setSelectedIndex(3); break;
            case 2007: ComboBoxAggregatNodeTypes.setSelectedIndex(6); break;
            case 2008: ComboBoxAggregatNodeTypes.setSelectedIndex(9); break;
            case 2009: ComboBoxAggregatNodeTypes.setSelectedIndex(10); break;
            case 2010: ComboBoxAggregatNodeTypes.setSelectedIndex(1); break;
            case 2011: ComboBoxAggregatNodeTypes.setSelectedIndex(8); break;
            case 2012: ComboBoxAggregatNodeTypes.setSelectedIndex(12); break;
            // Unknown ids and ALL_TYPES fall back to index 0, which GetFilterSettings reads back
            // as ALL_TYPES.
            default: ComboBoxAggregatNodeTypes.setSelectedIndex(0); break;
        }
    }
    
    /**
     * Selects the machine combo entry for a type id, the inverse of the machine table in
     * GetFilterSettings. For example id 3001 selects index 13, and index 13 reads back as 3001.
     */
    private void MachineNodeSelection(int nMachineType)
    {
        switch(nMachineType)
        {
            case 3: ComboBoxMachineNodeTypes.setSelectedIndex(7); break;
            case 3000: ComboBoxMachineNodeTypes.setSelectedIndex(3); break;
            case 3001: ComboBoxMachineNodeTypes.setSelectedIndex(13); break;
            case 3002: ComboBoxMachineNodeTypes.setSelectedIndex(5); break;
            case 3003: ComboBoxMachineNodeTypes.setSelectedIndex(8); break;
            case 3004: ComboBoxMachineNodeTypes.setSelectedIndex(6); break;
            case 3005: ComboBoxMachineNodeTypes.setSelectedIndex(12); break;
            case 3006: ComboBoxMachineNodeTypes.setSelectedIndex(2); break;
            case 3008: ComboBoxMachineNodeTypes.setSelectedIndex(9); break;
            case 3009: ComboBoxMachineNodeTypes.setSelectedIndex(11); break;
            case 3010: ComboBoxMachineNodeTypes.setSelectedIndex(10); break;
            case 3011: ComboBoxMachineNodeTypes.setSelectedIndex(14); break;
            case 3012: ComboBoxMachineNodeTypes.setSelectedIndex(1); break;
            case 3013: ComboBoxMachineNodeTypes.setSelectedIndex(4); break;
            // Ids without an entry here, ALL_TYPES included, select index 0, which
            // GetFilterSettings reads back as ALL_TYPES.
            default: ComboBoxMachineNodeTypes.setSelectedIndex(0); break;
        }
    }
}
