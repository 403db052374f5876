/*
 * Shows a caption and seven radio buttons in one button group, each row with its own "View..."
 * button, and converts the chosen row to and from an integer alarm type code from 1 to 7. The
 * constructor builds the grid, sets texts from a resource bundle for the default locale and then
 * selects the classic alarm row. Every radio button reports to itemStateChanged, which keeps only
 * the view button of the selected row enabled. A caller registers one ActionListener for all view
 * buttons with AddActionListener and tells the buttons apart by their action command strings.
 * SetAlarmType and GetAlarmType use the same code for each row.
 */
package pritenix.webomt.client.gui.dialogs.panes;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;

/**
 * Panel to select alarm, alarm list, alarm status list, last measurement survey list,
 * last measurement deviation list, spectrum alarm list or alarm statistic list, each
 * with a view button for the corresponding list.
 */
public class AlarmTypePanel extends JPanel implements ItemListener
{

    /**
     * Caption label for the alarm type.
     */
    private JLabel LabelAlarmType;
    /**
     * RadionButton for Properties of ClassicAlarm.
     */
    private JRadioButton RButtonClassicAlarm;
    /**
     * RadionButton for Alarm List.
     */
    private JRadioButton RButtonClassicAlarmList;

    /**
     * RadionButton for AlarmStatus List.
     */
    private JRadioButton RButtonStatusList;
    /**
     * RadionButton for LastMeasSurvey List.
     */
    private JRadioButton RButtonLastMeasurementSurveyList;
    /**
     * RadionButton for LastMeasDeviation List.
     */
    private JRadioButton RButtonLastMeasurementDeviationList;
    
    /**
     * RadioButton for SpectrumException List.
     */
    private JRadioButton RButtonSpectrumExceptionList;
    
    /**
     * RadioButton for AlarmStatistic List.
     */
    private JRadioButton RButtonAlarmStatisticList;
    
    /**
     * View ClassicAlarm.
     */
    private JButton ButtonClassicAlarmView;
    /**
     * View AlarmList.
     */
    private JButton ButtonListAlarmView;

    /**
     * View StatusList.
     */
    private JButton ButtonStatusListView;

    /**
     * View LastMeasSurveyList.
     */
    private JButton ButtonLastMeasurementSurveyView;
    /**
     * View LastMeasDeviationList.
     */
    private JButton ButtonLastMeasurementDeviationView;
    
    /**
     * View SpectrumExceptionList.
     */
    private JButton ButtonSpectrumExceptionListView;
    
    /**
     * View AlarmStatisticList.
     */
    private JButton ButtonAlarmStatisticListView;
    
    /**
     * For AlarmType change by RadioButton it enables only the view button
     * of the selected alarm type.
     */
    public void itemStateChanged(ItemEvent Evt)
    {
        // Every item event first disables all seven view buttons. A DESELECTED event therefore
        // only clears them, and the SELECTED event of the newly chosen radio button enables its
        // own view button again. A new alarm type row must be added both to this list and to the
        // chain below, or its view button would never be enabled or would stay enabled.
        ButtonClassicAlarmView.setEnabled(false);
        ButtonListAlarmView.setEnabled(false);
        ButtonStatusListView.setEnabled(false);
        ButtonLastMeasurementSurveyView.setEnabled(false);
        ButtonLastMeasurementDeviationView.setEnabled(false);
        ButtonSpectrumExceptionListView.setEnabled(false);
        ButtonAlarmStatisticListView.setEnabled(false);

        // Example: moving from the classic alarm to the status list yields a DESELECTED event for
        // RButtonClassicAlarm, which leaves all view buttons disabled. It also yields a SELECTED
        // event for RButtonStatusList, which enables ButtonStatusListView alone.
        if (Evt.getStateChange() == ItemEvent.SELECTED)
        {
            // Sources are compared by reference, so only the seven radio buttons created in
            // CreateLayout match. A SELECTED event from any other source leaves every view button
            // disabled.
            if (Evt.getSource() == RButtonClassicAlarm)
            {
                ButtonClassicAlarmView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonClassicAlarmList)
            {
                ButtonListAlarmView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonStatusList)
            {
                ButtonStatusListView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonLastMeasurementSurveyList)
            {
                ButtonLastMeasurementSurveyView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonLastMeasurementDeviationList)
            {
                ButtonLastMeasurementDeviationView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonSpectrumExceptionList)
            {
                ButtonSpectrumExceptionListView.setEnabled(true);
            }
            else if (Evt.getSource() == RButtonAlarmStatisticList)
            {
                ButtonAlarmStatisticListView.setEnabled(true);
            }
        }
    }

    /**
     * Add for view buttons action command.
     * @param ActList the action listener.
     */
    public void AddActionListener(ActionListener ActList)
    {
        // A null listener is ignored. The same listener goes to all seven view buttons, so it has
        // to read the event's action command to know which list was asked for. Each call registers
        // the listener again, so passing one listener twice makes it run twice per click.
        if (ActList != null )
        {
            ButtonClassicAlarmView.addActionListener(ActList);
            ButtonListAlarmView.addActionListener(ActList);
            ButtonStatusListView.addActionListener(ActList);
            ButtonLastMeasurementSurveyView.addActionListener(ActList);
            ButtonLastMeasurementDeviationView.addActionListener(ActList);
            ButtonSpectrumExceptionListView.addActionListener(ActList);
            ButtonAlarmStatisticListView.addActionListener(ActList);
        }
    }

    /**
     * Creates the alarm type panel.
     */
    public AlarmTypePanel()
    {
        // Init creates and labels every component and selects the classic alarm row, so all fields
        // are set when the constructor returns.
        Init();
    }

    /**
     * Selects the alarm type in the panel.
     * @param nAlarmType the alarm type to be selected.
     */
    public void SetAlarmType(int nAlarmType)
    {
            // Codes map to rows as 1 alarm list, 2 classic alarm, 3 status list, 4 survey list, 5
            // deviation list, 6 spectrum alarm list and 7 alarm statistic list. Any other value,
            // such as 0 or -1, changes nothing and keeps the current selection. Selecting a new
            // button fires itemStateChanged, so for example SetAlarmType(4) also leaves
            // ButtonLastMeasurementSurveyView as the only enabled view button.
            if (nAlarmType == 2)       // classic alarm
            {
                RButtonClassicAlarm.setSelected(true);
            }
            else if (nAlarmType == 1)  // alarm list
            {
                RButtonClassicAlarmList.setSelected(true);
            }
            else if (nAlarmType == 3)  // alarm status list
            {
                RButtonStatusList.setSelected(true);
            }
            else if (nAlarmType == 4)  // last measurement survey list
            {
                RButtonLastMeasurementSurveyList.setSelected(true);
            }
            else if (nAlarmType == 5)  // last measurement deviation list
            {
                RButtonLastMeasurementDeviationList.setSelected(true);
            }
            else if (nAlarmType == 6)  // spectrum alarm list
            {
                RButtonSpectrumExceptionList.setSelected(true);
            }
            else if (nAlarmType == 7)  // alarm statistic list
            {
                RButtonAlarmStatisticList.setSelected(true);
            }
    }

    /**
     * Get the currently visualized alarm type from panel.
     */
    public int GetAlarmType()
    {
        // The starting value of -1 is returned only when none of the seven radio buttons is
        // selected. The codes below match SetAlarmType, so SetAlarmType(n) followed by
        // GetAlarmType() returns n for each n from 1 to 7.
        int nAlarmType  = -1;

        if (RButtonClassicAlarm.isSelected())
        {
            nAlarmType  = 2;
        }
        else if (RButtonClassicAlarmList.isSelected())
        {
            nAlarmType  = 1;
        }
        else if (RButtonStatusList.isSelected())
        {
            nAlarmType  = 3;
        }
        else if (RButtonLastMeasurementSurveyList.isSelected())
        {
            nAlarmType  = 4;
        }
        else if (RButtonLastMeasurementDeviationList.isSelected())
        {
            nAlarmType  = 5;
        }
        else if (RButtonSpectrumExceptionList.isSelected())
        {
            nAlarmType  = 6;
        }
        else if (RButtonAlarmStatisticList.isSelected())
        {
            nAlarmType  = 7;
        }

        return nAlarmType;
    }

    /**
     * Testing the panel by its self.
     */
    public static void main(String Args[])
    {
        // The look and feel is set before any component is created, so the frame and panel are
        // built with the system look. If it cannot be loaded, the exception is swallowed and the
        // default look stays.
        try
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc)
        {
            // ignore, take the default look and feel if exception occurred
        }
        // The panel goes into the centre of the content pane, which uses BorderLayout by default.
        JFrame Fra = new JFrame("AlarmTypePanel");

        AlarmTypePanel TestPanel =  new AlarmTypePanel();

        // Selecting code 4 before showing the frame makes the console print "Alarm type: 4". The
        // frame then shows the survey list row selected, with only its view button enabled.
        TestPanel.SetAlarmType(4);

        System.out.println("Alarm type: " + TestPanel.GetAlarmType());

        Fra.getContentPane().add(TestPanel, BorderLayout.CENTER);

        // EXIT_ON_CLOSE ends the test program when the window closes. pack sizes the frame to the
        // panel's preferred size before it is made visible.
        Fra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Fra.pack();
        Fra.setVisible(true);
    }

    /**
     * Initializes the panel.
     */
    private void Init()
    {
        // CreateLayout must run before InitLanguage, because InitLanguage sets texts on the
        // components CreateLayout creates; in the reverse order, those fields would still be null.
        CreateLayout();
        //Initialise language
        InitLanguage(Locale.getDefault());

        // The view buttons are enabled when created. Selecting this radio button fires
        // itemStateChanged, which disables all of them except the classic alarm view button, so
        // the panel starts in the same state as after a user selection.
        RButtonClassicAlarm.setSelected(true);
    }


    /**
     * Creates the panels layout.
     */
    private void CreateLayout()
    {
        // The grid has two columns. Column 0 holds the caption in row 0 and the radio buttons in
        // rows 1 to 7. Column 1 holds the view buttons in the same rows as their radio buttons.
        GridBagLayout MainLayout        = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);

        // The group allows at most one selected radio button, so selecting one deselects the
        // previous one, and both send item events to this panel.
        ButtonGroup Group  = new ButtonGroup();


        //AlarmType Prop label

        GbConstraints.gridx  = 0;
        // A single constraints object is reused for every component. Each block sets every field
        // again, so no value from the previous block carries over by accident.
        GbConstraints.gridy  = 0;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 0;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        LabelAlarmType = new JLabel();

        // GridBagLayout keeps its own copy of the constraints given here. The following add()
        // passes no constraints and does not replace them, so later changes to GbConstraints do
        // not move this label.
        MainLayout.addLayoutComponent(LabelAlarmType, GbConstraints);
        add(LabelAlarmType);



        //ClassicAlarm Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        // Only this radio button is given an explicit left horizontal alignment; the other radio
        // buttons keep their default.
        RButtonClassicAlarm = new JRadioButton();
        //left
        RButtonClassicAlarm.setHorizontalAlignment(JRadioButton.LEFT);

        Group.add(RButtonClassicAlarm);
        // Registering the panel as item listener ties this radio button to itemStateChanged; every
        // radio button in the group gets the same call.
        RButtonClassicAlarm.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonClassicAlarm, GbConstraints);
        add(RButtonClassicAlarm);

        //AlarmList Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        RButtonClassicAlarmList = new JRadioButton();

        Group.add(RButtonClassicAlarmList);
        RButtonClassicAlarmList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonClassicAlarmList, GbConstraints);
        add(RButtonClassicAlarmList);

        // View buttons get weightx 1.0 while column 0 keeps 0.0, so any extra panel width goes to
        // column 1. The EAST anchor with fill NONE keeps each view button at its preferred size on
        // the right edge.
        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 2;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 0;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonListAlarmView = new JButton();
        // This string is the action command that a listener added through AddActionListener
        // receives when the alarm list view button is clicked.
        ButtonListAlarmView.setActionCommand("ALARMPROPERTIES_LIST_VIEW");
        MainLayout.addLayoutComponent(ButtonListAlarmView, GbConstraints);
        add(ButtonListAlarmView);

         //StatusAlarm Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        // Rows 3 to 7 repeat the row 2 pattern with gridy raised by one each time. Only the radio
        // buttons are placed in this part; their view buttons are added further down.
        RButtonStatusList= new JRadioButton();
        Group.add(RButtonStatusList);
        RButtonStatusList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonStatusList, GbConstraints);
        add(RButtonStatusList);

         //LastMeasurementSurvey Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 4;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        RButtonLastMeasurementSurveyList   = new JRadioButton();
        Group.add(RButtonLastMeasurementSurveyList);
        RButtonLastMeasurementSurveyList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonLastMeasurementSurveyList, GbConstraints);
        add(RButtonLastMeasurementSurveyList);

         //LastMeasurementDeviation Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 5;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        RButtonLastMeasurementDeviationList   = new JRadioButton();
        Group.add(RButtonLastMeasurementDeviationList);
        RButtonLastMeasurementDeviationList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonLastMeasurementDeviationList, GbConstraints);
        add(RButtonLastMeasurementDeviationList);

        
        //SpectrumException List Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 6;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        RButtonSpectrumExceptionList = new JRadioButton();

        Group.add(RButtonSpectrumExceptionList );
        RButtonSpectrumExceptionList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonSpectrumExceptionList, GbConstraints);
        add(RButtonSpectrumExceptionList);

        //AlarmStatistic List Proerties

        GbConstraints.gridx  = 0;
        GbConstraints.gridy  = 7;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 0.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 0;
        // The last row uses a bottom inset of 0 in both columns, so no gap is left below it, while
        // the rows above keep 3 pixels.
        GbConstraints.insets.bottom    = 0;
        GbConstraints.insets.right     = 6;
        GbConstraints.anchor          = GridBagConstraints.WEST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        RButtonAlarmStatisticList = new JRadioButton();

        Group.add(RButtonAlarmStatisticList );
        RButtonAlarmStatisticList.addItemListener(this);
        MainLayout.addLayoutComponent(RButtonAlarmStatisticList, GbConstraints);
        add(RButtonAlarmStatisticList);
        
        
        
        // The classic alarm view button goes to row 1 of column 1 although it is added after all
        // the radio buttons. GridBagLayout places components by gridx and gridy, not by the order
        // of the add calls.
        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 1;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 0;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonClassicAlarmView = new JButton();
        // The listener tells this button apart from the other six only by this command string.
        ButtonClassicAlarmView.setActionCommand("ALARMPROPERTIES_CLASSICA_VIEW");

        MainLayout.addLayoutComponent(ButtonClassicAlarmView, GbConstraints);
        add(ButtonClassicAlarmView);


        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 3;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonStatusListView = new JButton();
        // Status list clicks carry this command; the view buttons for rows 3 to 5 use top inset 3,
        // while those for rows 1 and 2 use 0.
        ButtonStatusListView. setActionCommand("ALARMPROPERTIES_STATUS_VIEW");
        MainLayout.addLayoutComponent(ButtonStatusListView, GbConstraints);
        add(ButtonStatusListView);

        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 4;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonLastMeasurementSurveyView = new JButton();
        ButtonLastMeasurementSurveyView.setActionCommand("ALARMPROPERTIES_LMEASSURVEY_VIEW");
        MainLayout.addLayoutComponent(ButtonLastMeasurementSurveyView, GbConstraints);
        add(ButtonLastMeasurementSurveyView);


        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 5;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonLastMeasurementDeviationView = new JButton();
        ButtonLastMeasurementDeviationView.setActionCommand("ALARMPROPERTIES_LMEASDEVIATION_VIEW");
        MainLayout.addLayoutComponent(ButtonLastMeasurementDeviationView, GbConstraints);
        add(ButtonLastMeasurementDeviationView);
        
        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 6;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 3;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonSpectrumExceptionListView = new JButton();
        // This command and the statistic one below start with AC_, unlike the other five. A
        // listener has to compare against these exact strings.
        ButtonSpectrumExceptionListView.setActionCommand("AC_ALARMPROPERTIES_SPECTRUMEXC_VIEW");
        MainLayout.addLayoutComponent(ButtonSpectrumExceptionListView, GbConstraints);
        add(ButtonSpectrumExceptionListView);

        
        GbConstraints.gridx  = 1;
        GbConstraints.gridy  = 7;
        GbConstraints.gridwidth   = 1;
        GbConstraints.gridheight  = 1;
        GbConstraints.weightx     = 1.0;
        GbConstraints.weighty     = 0.0;
        GbConstraints.insets.top       = 3;
        GbConstraints.insets.left      = 6;
        GbConstraints.insets.bottom    = 0;
        GbConstraints.insets.right     = 0;
        GbConstraints.anchor          = GridBagConstraints.EAST;
        GbConstraints.fill            = GridBagConstraints.NONE;

        ButtonAlarmStatisticListView  = new JButton();
        // The last view button also uses bottom inset 0, matching the radio button in the same
        // row.
        ButtonAlarmStatisticListView.setActionCommand("AC_ALARMPROPERTIES_STATISTICALARM_VIEW");
        MainLayout.addLayoutComponent(ButtonAlarmStatisticListView, GbConstraints);
        add(ButtonAlarmStatisticListView);
        
    }

    /**
     * Initialize the language dependent texts and tooltips of the elements.
     * @param LangLocale the locale with the language to initialize.
     */
    private void InitLanguage(Locale LangLocale)
    {
       // The panel's own locale is set to the requested locale before the texts are loaded.
       setLocale(LangLocale);
       ResourceBundle TextBundle = null;

       try
       {
           // getBundle looks up the bundle named by LANG_RESOURCE for the given locale. If no
           // bundle is found, it throws MissingResourceException, which is logged as a warning,
           // and TextBundle stays null.
           TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
       }
       catch (MissingResourceException Exc)
       {
           // The message is written only when a logger exists and its warn level is enabled;
           // otherwise the missing bundle passes silently.
           if (Logger != null && Logger.isWarnEnabled())
           {
               Logger.warn("Missing language file: ", Exc);
           }
       }

       // and now fill the components with content, english defaults if a text is missing

       LabelAlarmType.setText(LanguageLoader.GetText(TextBundle,"label.alarmtype","Alarmtype:"));



       // Each text is requested by key with an English default. After a missing bundle, TextBundle
       // is null here and is still passed on, so each label then depends on the default given in
       // its call.
       RButtonClassicAlarm.setText(LanguageLoader.GetText(TextBundle,"label.check.classicalarm","Alarm (classic)"));
       RButtonClassicAlarmList.setText(LanguageLoader.GetText(TextBundle,"label.check.alarmlist","Alarm list"));
       RButtonStatusList.setText(LanguageLoader.GetText(TextBundle,"label.check.statusalarm","Alarm status list"));
       RButtonLastMeasurementSurveyList.setText(LanguageLoader.GetText(TextBundle,"label.check.lmsurveylist","Last measurement survey list"));
       RButtonLastMeasurementDeviationList.setText(LanguageLoader.GetText(TextBundle,"label.check.lmdeviationlist","Last measurement deviation list"));
       RButtonSpectrumExceptionList.setText(LanguageLoader.GetText(TextBundle,"label.check.specAlarm","Spectrum Alarm list"));
       RButtonAlarmStatisticList.setText(LanguageLoader.GetText(TextBundle,"label.check.alarmstatistic","Alarm statistic list"));

       // All seven view buttons share the key label.button.alarmview and the default "View...", so
       // one entry in the bundle sets the text of every view button.
       ButtonListAlarmView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonClassicAlarmView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonStatusListView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonLastMeasurementSurveyView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonLastMeasurementDeviationView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonSpectrumExceptionListView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
       ButtonAlarmStatisticListView.setText(LanguageLoader.GetText(TextBundle,"label.button.alarmview","View..."));
    }

    /**
     * Logging handler for this class.
     */
    private static Log  Logger = LogFactory.getLog("omt");

    /**
     * The name of the language resources.
     */
    private static final String LANG_RESOURCE = "language/webomt/ReportElementPropDialogBundle";

}
