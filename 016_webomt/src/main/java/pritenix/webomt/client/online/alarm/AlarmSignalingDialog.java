package pritenix.webomt.client.online.alarm;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.user.UserInfo;

/**
 * A dialog to create or edit one AlarmSignaling set for a single device, with collapsible alarm,
 * warning and sensor break sections and an auto start user list. The widgets are built during the
 * base class constructor. The constructors then fill in devices, texts and values, and the caller
 * gets the result from SaveSettings.
 */
public class AlarmSignalingDialog extends BasicDialog implements ChangeListener
{
    // constants for the creation of a new alarm settings set
    public static final int MODE_CREATE = 0;
    // constants for editing an existing alarm settings set
    public static final int MODE_EDIT = 1;
    // defines which mode the dialog is in
    private int nDialogMode;
    // defines the devices that can be configured
    private Device[] Devices;
    // defines the current alarm settings
    private AlarmSignaling GlobalSettings;
    // a clone from the current alarm settings for temporary settings changes
    private AlarmSignaling ClonedSettings;
    
    /**
     * The expand toggle cuts MAXIMIZE.length() characters from the button text, whichever marker
     * the text ends with. Both markers must therefore keep the same length; here both are three
     * characters.
     */
    private final static String MAXIMIZE = " >>";
    private final static String MINIMIZE = " <<";
    
    // components are created while the base class constructor runs,
    // so these fields must not have initializers
    private UserPanel UserPane;
    private JPanel AlarmPanel;
    private JPanel WarnPanel;
    private JPanel SensorBreakPanel;
    
    private JLabel DeviceLabel;
    private JLabel PlayAlarmSoundLabel;
    private JLabel CreateAlarmEventsLabel;
    private JLabel ShowWarningsLabel;
    private JLabel PlayWarnSoundLabel;
    private JLabel CreateWarnEventsLabel;
    private JLabel ShowSensorBreakLabel;
    private JLabel PlaySensorBreakSoundLabel;
    private JLabel CreateSensorBreakEventsLabel;
    
    private JComboBox DeviceBox;    
    private JButton AlarmSoundFileButton;
    private JButton AlarmEventButton;
    private JButton WarnSoundFileButton;
    private JButton WarnEventButton;
    private JButton SensorBreakSoundFileButton;
    private JButton SensorBreakEventButton;
    private JButton ExtendAlarmButton;
    private JButton ExtendWarnButton;
    private JButton ExtendSensorBreakButton;
    private JTextField AlarmSoundFileField;
    private JTextField WarnSoundFileField;
    private JTextField SensorBreakSoundFileField;
    private JCheckBox PlayAlarmSoundBox;
    private JCheckBox AlarmDefSoundBox;
    private JCheckBox CreateAlarmEventsBox;        
    private JCheckBox ShowWarningsBox;
    private JCheckBox PlayWarnSoundBox;
    private JCheckBox WarnDefSoundBox;
    private JCheckBox CreateWarnEventsBox;
    private JCheckBox ShowSensorBreakBox;
    private JCheckBox PlaySensorBreakSoundBox;
    private JCheckBox SensorBreakDefSoundBox;
    private JCheckBox CreateSensorBreakEventsBox;     
    
    /**
     * The borders are kept as fields so that InitLanguage can retitle them after the panels are
     * built.
     */
    private TitledBorder AlarmBorder;
    private TitledBorder WarnBorder;
    private TitledBorder SensorBorder;
    private TitledBorder AutoStartBorder;
    
    // Logger for this class
    private static Log Logger = LogFactory.getLog("omt");
    
    // Resourcestrings for the language settings
    private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";
    
    // first UI Action command strings
    private static final String AC_EXTEND_ALARM = "AC_EXTEND_ALARM";
    private static final String AC_EXTEND_WARN = "AC_EXTEND_WARN";
    private static final String AC_EXTEND_SENSOR_BREAK = "AC_EXTEND_SENSOR_BREAK";
    private static final String AC_ALARM_EVENT = "AC_ALARM_EVENT";
    private static final String AC_WARN_EVENT = "AC_WARN_EVENT";
    private static final String AC_SENSOR_BREAK_EVENT = "AC_SENSOR_BREAK_EVENT";
    private static final String AC_ALARM_SOUND = "AC_ALARM_SOUND";
    private static final String AC_WARN_SOUND = "AC_WARN_SOUND";
    private static final String AC_SENSOR_BREAK_SOUND = "AC_SENSOR_BREAK_SOUND";    
    
    /** Creates a new instance of AlarmSignalingDialog */
    public AlarmSignalingDialog( JDialog ParentDialog, Device[] AllDevices,
        UserInfo[] AllUsers )
    {
        // we call the parent class constructor or current dialog will not be modal
        // to the parent, if necessary.
        super( ParentDialog );
        // operation mode is create
        nDialogMode = MODE_CREATE;
        // we create an empty settings set
        GlobalSettings = new AlarmSignaling();
        // clone our settings set for changing it temporary.
        ClonedSettings = new AlarmSignaling();
        // remember all devices we can setup
        Devices = AllDevices;
        // init all registered devices to box, no device preselected
        InitDevices( -1 );
        // init ui
        Init();
        // set user enabled and disabled units
        UserPane.SetUsers( null, AllUsers );
    }
    
    /**
     * With Settings null this starts from a fresh empty set in create mode. Otherwise
     * GlobalSettings is the caller's own object and ClonedSettings is a copy made by
     * ToolClass.CloneBySerialization. Event sub-dialogs are handed only ClonedSettings, and
     * GlobalSettings changes only in SaveSettings.
     */
    public AlarmSignalingDialog( JDialog ParentDialog, int nDlgMode, 
        AlarmSignaling Settings, Device[] AllDevices, UserInfo[] AllUsers )
    {
        // we call the parent class constructor or current dialog will not be modal
        // to the parent, if necessary.
        super( ParentDialog );
        // in edit mode we make a work copy to get an environment for escape
        // without any changes.
        if ( Settings != null )
        {
            nDialogMode = MODE_EDIT;
            GlobalSettings = Settings;
            // clone our settings set for changing it temporary.
            ClonedSettings = (AlarmSignaling)ToolClass.CloneBySerialization( Settings );
        }
        else
        {
            nDialogMode = MODE_CREATE;
            GlobalSettings = new AlarmSignaling();
            // clone our settings set for changing it temporary.
            ClonedSettings = new AlarmSignaling();
        }            
         
        // A valid nDlgMode overrides the mode derived from Settings; any other value keeps it.
        // MODE_EDIT with null Settings therefore gives an empty set with the device box disabled.
        switch ( nDlgMode )
        {
            case MODE_CREATE:
            case MODE_EDIT:
                nDialogMode = nDlgMode;
            break;
        }
        // remember all devices we can setup
        Devices = AllDevices;
        // init all registered devices to box
        InitDevices( GlobalSettings.getDeviceId() );
        // init ui
        Init();
        // show global settings, which are cloned in ClonedSettings
        PlayAlarmSoundBox.setSelected( GlobalSettings.isAlarmSound() );
        // Init has already attached the change listeners. Each setSelected here that moves a box
        // away from its panel default therefore runs stateChanged, which adjusts the dependent
        // controls.
        AlarmDefSoundBox.setSelected( GlobalSettings.isAlarmDefSound() );
        AlarmSoundFileButton.setEnabled( !AlarmDefSoundBox.isSelected() );
        CreateAlarmEventsBox.setSelected( GlobalSettings.isAlarmEvent() );
        
        // Stored paths are bytes, decoded here with the platform default charset as SaveSettings
        // encodes them. A null path leaves the field empty.
        if ( GlobalSettings.getAlarmSoundFile() != null )
            AlarmSoundFileField.setText( new String( GlobalSettings.getAlarmSoundFile() ) );
            
        PlayWarnSoundBox.setSelected( GlobalSettings.isWarnSound() );
        WarnDefSoundBox.setSelected( GlobalSettings.isWarnDefSound() );
        CreateWarnEventsBox.setSelected( GlobalSettings.isWarnEvent() );
        WarnSoundFileButton.setEnabled( !WarnDefSoundBox.isSelected() );

        if ( GlobalSettings.getWarnSoundFile() != null )
            WarnSoundFileField.setText( new String( GlobalSettings.getWarnSoundFile() ) );
            
        // This is loaded after the warn sound and event boxes. When it clears the box,
        // stateChanged disables the group using the child selections already loaded.
        ShowWarningsBox.setSelected( GlobalSettings.isWarnEnabled() );
        PlaySensorBreakSoundBox.setSelected( GlobalSettings.isSensorBreakSound() );
        SensorBreakDefSoundBox.setSelected( GlobalSettings.isSensorBreakDefSound() );
        CreateSensorBreakEventsBox.setSelected( GlobalSettings.isSensorBreakEvent() );        
        SensorBreakSoundFileButton.setEnabled( !SensorBreakDefSoundBox.isSelected() );

        if ( GlobalSettings.getSensorBreakSoundFile() != null )
            SensorBreakSoundFileField.setText( new String( GlobalSettings.getSensorBreakSoundFile() ) );
        
        // This follows the sensor break children for the same reason: clearing it disables the
        // group based on their loaded selections.
        ShowSensorBreakBox.setSelected( GlobalSettings.isSensorBreakEnabled() );
        // set auto start selection in user panel
        UserPane.SetUsers( GlobalSettings.getAutoStart(), AllUsers );
    }
    
    /** Method for the handling of all actions of the user, that will be triggered by the
      * different gui elements. This method is the main action handling method and so called
      * by the java word framework.
      * @param Evt The event-object that has triggered this method.
      */
    @Override
    public void actionPerformed( ActionEvent Evt )
    {
        // The base class receives every action first. Commands not matched below cause nothing
        // further here.
        super.actionPerformed( Evt );
        // event handling from the buttons
        String szCommand = Evt.getActionCommand();
        
        if ( szCommand.equals( AC_EXTEND_ALARM ) )
        {
            String szText = ExtendAlarmButton.getText();
            // remove current status char from string
            szText = szText.substring( 0, szText.length() - MAXIMIZE.length() );
            
            // Hiding the panel puts MAXIMIZE on the button and showing it puts MINIMIZE, so " >>"
            // marks a collapsed section.
            if ( AlarmPanel.isVisible() )
            {
                AlarmPanel.setVisible( false );
                // set new text
                szText = szText + MAXIMIZE;               
            }
            else
            {
                AlarmPanel.setVisible( true );
                // set new text
                szText = szText + MINIMIZE;
            }
            ExtendAlarmButton.setText( szText );
            // tell the dialog framework to pack the dialog to match its visible elements
            pack();
        }
        else if ( szCommand.equals( AC_EXTEND_WARN ) )
        {
            String szText = ExtendWarnButton.getText();
            // remove current status char from string
            szText = szText.substring( 0, szText.length() - MAXIMIZE.length() );
            
            if ( WarnPanel.isVisible() )
            {
                WarnPanel.setVisible( false );
                // set new text
                szText = szText + MAXIMIZE;
            }
            else
            {
                WarnPanel.setVisible( true );
                // set new text
                szText = szText + MINIMIZE;
            }
            ExtendWarnButton.setText( szText );
            // tell the dialog framework to pack the dialog to match its visible elements
            pack();
        }
        else if ( szCommand.equals( AC_EXTEND_SENSOR_BREAK ) )
        {
            String szText = ExtendSensorBreakButton.getText();
            // remove current status char from string
            szText = szText.substring( 0, szText.length() - MAXIMIZE.length() );
            
            if ( SensorBreakPanel.isVisible() )
            {
                SensorBreakPanel.setVisible( false );
                // set new text
                szText = szText + MAXIMIZE;
            }
            else
            {
                SensorBreakPanel.setVisible( true );
                // set new text
                szText = szText + MINIMIZE;
            }
            ExtendSensorBreakButton.setText( szText );
            // tell the dialog framework to pack the dialog to match its visible elements
            pack();
        }
        else if ( szCommand.equals( AC_ALARM_EVENT ) )
        {
            // EventDialog works on ClonedSettings, not GlobalSettings, so its values reach
            // GlobalSettings only when SaveSettings copies them. The alarm, warn and sensor break
            // branches pass 1, 2 and 3.
            EventDialog Dialog = new EventDialog( this, ClonedSettings, 1 );
            int nReturn = Dialog.ShowDialog();
            
            // Only a return value of 1 leads to SaveSettings on the sub-dialog; any other result
            // skips it.
            if ( nReturn == 1 )
            {
                // the OK button must explicit trigger method to set
                // all modified settings into the ClonedSettings object
                Dialog.SaveSettings();
            }
        }
        else if ( szCommand.equals( AC_WARN_EVENT ) )
        {
            // This is the same as the alarm branch, with 2 passed from the warn branch.
            EventDialog Dialog = new EventDialog( this, ClonedSettings, 2 );
            int nReturn = Dialog.ShowDialog();
            
            if ( nReturn == 1 )
            {
                // the OK button must explicit trigger method to set
                // all modified settings into the ClonedSettings object
                Dialog.SaveSettings();
            }
        }
        else if ( szCommand.equals( AC_SENSOR_BREAK_EVENT ) )
        {
            // This is the same as the alarm branch, with 3 passed from the sensor break branch.
            EventDialog Dialog = new EventDialog( this, ClonedSettings, 3 );
            int nReturn = Dialog.ShowDialog();
            
            if ( nReturn == 1 )
            {
                // the OK button must explicit trigger method to set
                // all modified settings into the ClonedSettings object
                Dialog.SaveSettings();
            }
        }
        else if ( szCommand.equals( AC_ALARM_SOUND ) )
        {
            // show opem file dialog
            File SoundFile = OpenSoundFileChooser();
            // there can be a file and must be filtered through the file filter
            if ( SoundFile != null )
                AlarmSoundFileField.setText( SoundFile.getAbsolutePath() );
        }
        else if ( szCommand.equals( AC_WARN_SOUND ) )
        {
            // show opem file dialog
            File SoundFile = OpenSoundFileChooser();
            // there can be a file and must be filtered through the file filter
            if ( SoundFile != null )
                WarnSoundFileField.setText( SoundFile.getAbsolutePath() );
        }
        else if ( szCommand.equals( AC_SENSOR_BREAK_SOUND ) )
        {
            // show opem file dialog
            File SoundFile = OpenSoundFileChooser();
            // there can be a file and must be filtered through the file filter
            if ( SoundFile != null )
                SensorBreakSoundFileField.setText( SoundFile.getAbsolutePath() );
        }
    }
    
    /** Method for the handling of all changes made from the user, that will be triggered by the
      * different gui elements. This method is the main action handling method and so called
      * by the java word framework.
      * @param Evt The event-object that has triggered this method.
      */
    @Override
    public void stateChanged( ChangeEvent Evt )
    {
        // Changing the enabled state of a check box also fires a ChangeEvent. The listener is
        // detached first so that no setEnabled call below re-enters this method. Anything thrown
        // before AddChangeListener at the end leaves every box without this listener.
        RemoveChangeListener();
        
        // ChangeEvents also arrive for rollover, press and arm changes, not only for selection.
        // Each branch therefore recomputes enabled states from the current selections instead of
        // toggling them, so repeated events change nothing.
        if ( Evt.getSource() == CreateAlarmEventsBox )
        {
            AlarmEventButton.setEnabled( CreateAlarmEventsBox.isSelected() );
        }
        else if ( Evt.getSource() == CreateWarnEventsBox )
        {
            WarnEventButton.setEnabled( CreateWarnEventsBox.isSelected() );
        }
        else if ( Evt.getSource() == CreateSensorBreakEventsBox )
        {
            SensorBreakEventButton.setEnabled( CreateSensorBreakEventsBox.isSelected() );
        }
        else if ( Evt.getSource() == AlarmDefSoundBox )
        {
            // The file button needs sound playback on and the default sound off. With playback off
            // it stays disabled whatever this box says.
            AlarmSoundFileButton.setEnabled( PlayAlarmSoundBox.isSelected() && !AlarmDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == WarnDefSoundBox )
        {
            WarnSoundFileButton.setEnabled( PlayWarnSoundBox.isSelected() && !WarnDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == SensorBreakDefSoundBox )
        {
            SensorBreakSoundFileButton.setEnabled( PlaySensorBreakSoundBox.isSelected() && !SensorBreakDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == PlayAlarmSoundBox )
        {
            // Turning playback off disables the default sound box but keeps its selection, which
            // SaveSettings still stores.
            AlarmDefSoundBox.setEnabled( PlayAlarmSoundBox.isSelected() );
            AlarmSoundFileButton.setEnabled( PlayAlarmSoundBox.isSelected() && !AlarmDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == PlayWarnSoundBox )
        {
            WarnDefSoundBox.setEnabled( PlayWarnSoundBox.isSelected() );
            WarnSoundFileButton.setEnabled( PlayWarnSoundBox.isSelected() && !WarnDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == PlaySensorBreakSoundBox )
        {
            SensorBreakDefSoundBox.setEnabled( PlaySensorBreakSoundBox.isSelected() );
            SensorBreakSoundFileButton.setEnabled( PlaySensorBreakSoundBox.isSelected() && !SensorBreakDefSoundBox.isSelected() );
        }
        else if ( Evt.getSource() == ShowWarningsBox )
        {
            // Unchecking warnings disables the whole warn group. Re-checking restores each control
            // from its own current selection, using the same conditions as the single-box branches
            // above.
            ShowWarningsLabel.setEnabled( ShowWarningsBox.isSelected() );
            WarnDefSoundBox.setEnabled( ShowWarningsBox.isSelected() && PlayWarnSoundBox.isSelected() );
            PlayWarnSoundBox.setEnabled( ShowWarningsBox.isSelected() );
            PlayWarnSoundLabel.setEnabled( ShowWarningsBox.isSelected() );
            WarnSoundFileButton.setEnabled( ShowWarningsBox.isSelected() && PlayWarnSoundBox.isSelected()  && !WarnDefSoundBox.isSelected()  );
            CreateWarnEventsBox.setEnabled( ShowWarningsBox.isSelected() );
            CreateWarnEventsLabel.setEnabled( ShowWarningsBox.isSelected() );
            WarnEventButton.setEnabled( ShowWarningsBox.isSelected() && CreateWarnEventsBox.isSelected() );
        }
        else if ( Evt.getSource() == ShowSensorBreakBox )
        {
            // The sensor break group follows the same rule as the warn group.
            ShowSensorBreakLabel.setEnabled( ShowSensorBreakBox.isSelected() );
            PlaySensorBreakSoundBox.setEnabled( ShowSensorBreakBox.isSelected() );
            PlaySensorBreakSoundLabel.setEnabled( ShowSensorBreakBox.isSelected() );
            SensorBreakDefSoundBox.setEnabled( ShowSensorBreakBox.isSelected() && PlaySensorBreakSoundBox.isSelected() );
            SensorBreakSoundFileButton.setEnabled( ShowSensorBreakBox.isSelected() && PlaySensorBreakSoundBox.isSelected()  && !SensorBreakDefSoundBox.isSelected() );
            CreateSensorBreakEventsBox.setEnabled( ShowSensorBreakBox.isSelected() );
            CreateSensorBreakEventsLabel.setEnabled( ShowSensorBreakBox.isSelected() );
            SensorBreakEventButton.setEnabled( ShowSensorBreakBox.isSelected() && CreateSensorBreakEventsBox.isSelected() );
        }
        
        AddChangeListener();
    }
    
    /**
     * Method for the handling of mainframe locale changing.
     * @param NewLocale is the new language
     */
    @Override
    public void LocaleHasChanged( Locale NewLocale )
    {
        // A null locale still reaches the base class but leaves this dialog's texts unchanged.
        super.LocaleHasChanged( NewLocale );
        // check that the new local is OK first.
        if ( NewLocale != null )
        {
            // set language for this window
            InitLanguage( NewLocale );
        }
    }
    
    /** This method is for saving a new or modyfied settings set back to the calling
      * methode that has started this dialog.
      * @return The created or modyfied alarm settings set.
      */
    public AlarmSignaling SaveSettings()
    {
        // In edit mode GlobalSettings is the caller's object, so this writes into it in place and
        // returns the same reference. With no devices the box is empty, and the device id and name
        // already held are kept. Otherwise the combo index maps straight to Devices, because
        // InitDevices adds the items in array order and selects one.
        if ( Devices != null && Devices.length > 0 )
        {
            int nIndex = DeviceBox.getSelectedIndex();
            // assign selected device to the settings
            GlobalSettings.setDeviceId( Devices[nIndex].getDeviceId() );
            GlobalSettings.setDeviceName( Devices[nIndex].getAliasName() );
        }
        // copy settings from dialog to the alarm object
        GlobalSettings.setAlarmSound( PlayAlarmSoundBox.isSelected() );
        GlobalSettings.setAlarmDefSound( AlarmDefSoundBox.isSelected() );
        GlobalSettings.setAlarmEvent( CreateAlarmEventsBox.isSelected() );
        // An empty or whitespace-only path is stored as null, which the edit constructor treats as
        // no file. The path is stored as bytes in the platform default charset, matching the new
        // String(byte[]) decoding in the edit constructor.
        String szAlarmSoundFile = AlarmSoundFileField.getText().trim();
        
        if ( !szAlarmSoundFile.equals( "" ) )
            GlobalSettings.setAlarmSoundFile( szAlarmSoundFile.getBytes() );
        else
            GlobalSettings.setAlarmSoundFile( null );
            
        // Acknowledge flags, event references and comments come from ClonedSettings, where the
        // event sub-dialogs keep them. The check box flags come from the widgets.
        GlobalSettings.setAlarmEventACK( ClonedSettings.isAlarmEventACK() );
        GlobalSettings.setAlarmEventRef( ClonedSettings.getAlarmEventRef() );
        GlobalSettings.setAlarmACKEventRef( ClonedSettings.getAlarmACKEventRef() );
        GlobalSettings.setAlarmACKEventComment( ClonedSettings.getAlarmACKEventComment() );
        GlobalSettings.setAlarmEventComment( ClonedSettings.getAlarmEventComment() );
        
        // Child selections of the warn group are stored as they stand, even while warnings are off
        // and those controls are disabled.
        GlobalSettings.setWarnEnabled( ShowWarningsBox.isSelected() );
        GlobalSettings.setWarnSound( PlayWarnSoundBox.isSelected() );
        GlobalSettings.setWarnDefSound( WarnDefSoundBox.isSelected() );
        GlobalSettings.setWarnEvent( CreateWarnEventsBox.isSelected() );
        String szWarnSoundFile = WarnSoundFileField.getText().trim();
        
        if ( !szWarnSoundFile.equals( "" ) )
            GlobalSettings.setWarnSoundFile( szWarnSoundFile.getBytes() );
        else
            GlobalSettings.setWarnSoundFile( null );
            
        GlobalSettings.setWarnEventACK( ClonedSettings.isWarnEventACK() );
        GlobalSettings.setWarnEventRef( ClonedSettings.getWarnEventRef() );
        GlobalSettings.setWarnACKEventRef( ClonedSettings.getWarnACKEventRef() );
        GlobalSettings.setWarnACKEventComment( ClonedSettings.getWarnACKEventComment() );
        GlobalSettings.setWarnEventComment( ClonedSettings.getWarnEventComment() );
        
        GlobalSettings.setSensorBreakEnabled( ShowSensorBreakBox.isSelected() );
        GlobalSettings.setSensorBreakSound( PlaySensorBreakSoundBox.isSelected() );
        GlobalSettings.setSensorBreakDefSound( SensorBreakDefSoundBox.isSelected() );
        GlobalSettings.setSensorBreakEvent( CreateSensorBreakEventsBox.isSelected() );
        String szSensorBreakSoundFile = SensorBreakSoundFileField.getText().trim();
        
        if ( !szSensorBreakSoundFile.equals( "" ) )
            GlobalSettings.setSensorBreakSoundFile( szSensorBreakSoundFile.getBytes() );
        else
            GlobalSettings.setSensorBreakSoundFile( null );
            
        GlobalSettings.setSensorBreakEventACK( ClonedSettings.isSensorBreakEventACK() );
        GlobalSettings.setSensorBreakEventRef( ClonedSettings.getSensorBreakEventRef() );
        GlobalSettings.setSensorBreakACKEventRef( ClonedSettings.getSensorBreakACKEventRef() );
        GlobalSettings.setSensorBreakACKEventComment( ClonedSettings.getSensorBreakACKEventComment() );
        GlobalSettings.setSensorBreakEventComment( ClonedSettings.getSensorBreakEventComment() );
        
        // take auto start value from user pane
        GlobalSettings.setAutoStart( UserPane.GetAddedUserIds() );
        // return our new settings to the calling dialog
        return GlobalSettings;
    }
    
    // this method is called in the base class and must implement the add of all
    // gui components to the main panel set in the base class.
    @Override
    protected void AddComponentsToMainPanel( JPanel MainPanel )
    {
        // This runs from the base class constructor, before the constructors here assign
        // nDialogMode, Devices or the settings, so it must not read them. Grid rows: device at 0,
        // toggle button and panel pairs at 1 to 6, user pane at 7, with every section two columns
        // wide.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        MainPanel.setLayout( MainLayout );
        
        //////// 1.line with device box /////////////////
        
        // (0,0) device label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        DeviceLabel = new JLabel( "Device:" );
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        MainLayout.setConstraints( DeviceLabel, GbConstraints );
        MainPanel.add( DeviceLabel );
        
        // (1,0) device combo box
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        DeviceBox = new JComboBox();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        MainLayout.setConstraints( DeviceBox, GbConstraints );
        MainPanel.add( DeviceBox );
        //////// Alarm panel //////////////////////////////
        // (0,1)->(0,2)
        
        // (0,1) show alarm button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The initial MAXIMIZE suffix matches the alarm panel, which is created hidden just after
        // this; the toggle relies on that pairing.
        ExtendAlarmButton = new JButton( "Alarm settings" + MAXIMIZE );
        ExtendAlarmButton.addActionListener( this );
        ExtendAlarmButton.setActionCommand( AC_EXTEND_ALARM );        
        MainLayout.setConstraints( ExtendAlarmButton, GbConstraints );
        MainPanel.add( ExtendAlarmButton );
        
        // (0,2) alarm panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        AlarmPanel = CreateAlarmPanel();
        // All three sections start collapsed, which the button markers assume.
        AlarmPanel.setVisible( false );
        MainLayout.setConstraints( AlarmPanel, GbConstraints );
        MainPanel.add( AlarmPanel );
        //////// Warn panel ///////////////////////////////
        // (0,3) show warn button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ExtendWarnButton = new JButton( "Warn settings" + MAXIMIZE );
        ExtendWarnButton.addActionListener( this );
        ExtendWarnButton.setActionCommand( AC_EXTEND_WARN );
        MainLayout.setConstraints( ExtendWarnButton, GbConstraints );
        MainPanel.add( ExtendWarnButton );
        
        // (0,4) warn panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        WarnPanel = CreateWarnPanel();
        WarnPanel.setVisible( false );
        MainLayout.setConstraints( WarnPanel, GbConstraints );
        MainPanel.add( WarnPanel );

        //////// Sensor break panel ///////////////////////////////
        // (0,5) show sensor break button
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        ExtendSensorBreakButton = new JButton( "Sensor break settings" + MAXIMIZE );
        ExtendSensorBreakButton.addActionListener( this );
        ExtendSensorBreakButton.setActionCommand( AC_EXTEND_SENSOR_BREAK );
        MainLayout.setConstraints( ExtendSensorBreakButton, GbConstraints );
        MainPanel.add( ExtendSensorBreakButton );
        
        // (0,6) sensor break panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        SensorBreakPanel = CreateSensorBreakPanel();
        SensorBreakPanel.setVisible( false );
        MainLayout.setConstraints( SensorBreakPanel, GbConstraints );
        MainPanel.add( SensorBreakPanel );
        
        //////// user pane ///////////////////////
        
        // (0,7) user selection panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        UserPane = new UserPanel( 12 );
        // created border for this panel
        AutoStartBorder = new TitledBorder( "Auto start settings" );
        UserPane.setBorder( AutoStartBorder );
        MainLayout.setConstraints( UserPane, GbConstraints );
        MainPanel.add( UserPane );
    }
    
    // creates the alarm panel   
    private JPanel CreateAlarmPanel()
    {
        // The local panel shadows the field, which the caller assigns from the return value.
        JPanel AlarmPanel = new JPanel();
        // created border for this panel
        AlarmBorder = new TitledBorder( "Alarm settings" );
        AlarmPanel.setBorder( AlarmBorder );
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        AlarmPanel.setLayout( MainLayout );
        
        ////// 1.line with play sound checkbox, label ///////////////////
        
        // (0,0) play alarm sound checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // The defaults set in this panel already satisfy the rules in stateChanged, so a new set
        // needs no handler run. Playback and the default sound are on, events are off, and the
        // file and event buttons are disabled.
        PlayAlarmSoundBox = new JCheckBox();
        PlayAlarmSoundBox.setSelected( true );
        MainLayout.setConstraints( PlayAlarmSoundBox, GbConstraints );
        AlarmPanel.add( PlayAlarmSoundBox );
        
        // (1,0) play alarm sound label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        PlayAlarmSoundLabel = new JLabel( "Play sound" );
        MainLayout.setConstraints( PlayAlarmSoundLabel, GbConstraints );
        AlarmPanel.add( PlayAlarmSoundLabel );
        
        ////// 2.line with use default sound checkbox ////////////////
          
        // (1,1) use alarm default sound box
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        AlarmDefSoundBox = new JCheckBox( "Use default sound" );
        AlarmDefSoundBox.setSelected( true );
        MainLayout.setConstraints( AlarmDefSoundBox, GbConstraints );
        AlarmPanel.add( AlarmDefSoundBox );
        
        ////// 3.line with alarm file field and button ///////////////////
        
        // (1,2) alarm sound file field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // The 50 columns set the field's preferred width, which pack uses. With weightx 1.0 the
        // field also takes any extra width.
        AlarmSoundFileField = new JTextField( 50 );
        // The field is not editable, so the path changes only through the file chooser or from
        // stored settings.
        AlarmSoundFileField.setEditable( false );
        MainLayout.setConstraints( AlarmSoundFileField, GbConstraints );
        AlarmPanel.add( AlarmSoundFileField );
        
        // (2,2) alarm sound button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        AlarmSoundFileButton = new JButton( "Select" );
        AlarmSoundFileButton.setEnabled( false );
        AlarmSoundFileButton.addActionListener( this );
        AlarmSoundFileButton.setActionCommand( AC_ALARM_SOUND );        
        MainLayout.setConstraints( AlarmSoundFileButton, GbConstraints );
        AlarmPanel.add( AlarmSoundFileButton );
        
        ////// 4.line with create events checkbox, label and button ///////
        
        // (0,3) create alarm events checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateAlarmEventsBox = new JCheckBox();
        CreateAlarmEventsBox.setSelected( false );
        MainLayout.setConstraints( CreateAlarmEventsBox, GbConstraints );
        AlarmPanel.add( CreateAlarmEventsBox );
        
        // (1,3) create alarm events label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateAlarmEventsLabel = new JLabel( "Create events:" );
        MainLayout.setConstraints( CreateAlarmEventsLabel, GbConstraints );
        AlarmPanel.add( CreateAlarmEventsLabel );
        
        // (2,3) alarm event button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        AlarmEventButton = new JButton( "Settings" );
        AlarmEventButton.addActionListener( this );
        AlarmEventButton.setActionCommand( AC_ALARM_EVENT );     
        AlarmEventButton.setEnabled( false );
        MainLayout.setConstraints( AlarmEventButton, GbConstraints );
        AlarmPanel.add( AlarmEventButton );     
        
        return AlarmPanel;
    }
    
    // creates the warn panel   
    private JPanel CreateWarnPanel()
    {
        // This has the same structure as the alarm panel, plus a row 0 enable box that gates the
        // rest of the group.
        JPanel WarnPanel = new JPanel();
        // created border for this panel
        WarnBorder = new TitledBorder( "Warn settings" );
        WarnPanel.setBorder( WarnBorder );
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        WarnPanel.setLayout( MainLayout );
        
        // (0,0) show warnings checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ShowWarningsBox = new JCheckBox();
        ShowWarningsBox.setSelected( true );
        MainLayout.setConstraints( ShowWarningsBox, GbConstraints );
        WarnPanel.add( ShowWarningsBox );
        
        // (1,0) show warnings label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ShowWarningsLabel = new JLabel( "Show warnings:" );
        MainLayout.setConstraints( ShowWarningsLabel, GbConstraints );
        WarnPanel.add( ShowWarningsLabel );
        
        // (0,1) play warn sound checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        PlayWarnSoundBox = new JCheckBox();
        PlayWarnSoundBox.setSelected( true );
        MainLayout.setConstraints( PlayWarnSoundBox, GbConstraints );
        WarnPanel.add( PlayWarnSoundBox );
        
        // (1,1) play warn sound label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        PlayWarnSoundLabel = new JLabel( "Play sound" );
        MainLayout.setConstraints( PlayWarnSoundLabel, GbConstraints );
        WarnPanel.add( PlayWarnSoundLabel );

        // (1,2) use warn default sound box
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        WarnDefSoundBox = new JCheckBox( "Use default sound" );
        WarnDefSoundBox.setSelected( true );
        MainLayout.setConstraints( WarnDefSoundBox, GbConstraints );
        WarnPanel.add( WarnDefSoundBox );
        
        // (1,3) warn sound file field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        WarnSoundFileField = new JTextField( 50 );
        WarnSoundFileField.setEditable( false );
        MainLayout.setConstraints( WarnSoundFileField, GbConstraints );
        WarnPanel.add( WarnSoundFileField );
        
        // (2,3) warn sound button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        WarnSoundFileButton = new JButton( "Select" );
        WarnSoundFileButton.setEnabled( false );
        WarnSoundFileButton.addActionListener( this );
        WarnSoundFileButton.setActionCommand( AC_WARN_SOUND );        
        MainLayout.setConstraints( WarnSoundFileButton, GbConstraints );
        WarnPanel.add( WarnSoundFileButton );

        // (0,4) create warn events checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateWarnEventsBox = new JCheckBox();
        CreateWarnEventsBox.setSelected( false );
        MainLayout.setConstraints( CreateWarnEventsBox, GbConstraints );
        WarnPanel.add( CreateWarnEventsBox );
        
        // (1,4) create warn events label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateWarnEventsLabel = new JLabel( "Create events" );
        MainLayout.setConstraints( CreateWarnEventsLabel, GbConstraints );
        WarnPanel.add( CreateWarnEventsLabel );
        
        // (2,4) warn event button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        WarnEventButton = new JButton( "Settings" );
        WarnEventButton.setEnabled( false );
        WarnEventButton.addActionListener( this );
        WarnEventButton.setActionCommand( AC_WARN_EVENT );        
        MainLayout.setConstraints( WarnEventButton, GbConstraints );
        WarnPanel.add( WarnEventButton );
        
        return WarnPanel;
    }

    // creates the sensor break panel   
    private JPanel CreateSensorBreakPanel()
    {
        // This has the same structure as the warn panel, with the sensor break enable box gating
        // the group.
        JPanel SensorBreakPanel = new JPanel();
        // created border for this panel
        SensorBorder = new TitledBorder( "Sensor break settings" );
        SensorBreakPanel.setBorder( SensorBorder );
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        SensorBreakPanel.setLayout( MainLayout );
        
        // (0,0) show sensor break checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ShowSensorBreakBox = new JCheckBox();
        ShowSensorBreakBox.setSelected( true );
        MainLayout.setConstraints( ShowSensorBreakBox, GbConstraints );
        SensorBreakPanel.add( ShowSensorBreakBox );
        
        // (1,0) show sensore break label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        ShowSensorBreakLabel = new JLabel( "Show sensor break:" );
        MainLayout.setConstraints( ShowSensorBreakLabel, GbConstraints );
        SensorBreakPanel.add( ShowSensorBreakLabel );
        
        // (0,1) play sensor break sound checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        PlaySensorBreakSoundBox = new JCheckBox();
        PlaySensorBreakSoundBox.setSelected( true );
        MainLayout.setConstraints( PlaySensorBreakSoundBox, GbConstraints );
        SensorBreakPanel.add( PlaySensorBreakSoundBox );
        
        // (1,1) play sensor break sound label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        PlaySensorBreakSoundLabel = new JLabel( "Play sound" );
        MainLayout.setConstraints( PlaySensorBreakSoundLabel, GbConstraints );
        SensorBreakPanel.add( PlaySensorBreakSoundLabel );

        // (1,2) use sensor break default sound box
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SensorBreakDefSoundBox = new JCheckBox( "Use default sound" );
        SensorBreakDefSoundBox.setSelected( true );
        MainLayout.setConstraints( SensorBreakDefSoundBox, GbConstraints );
        SensorBreakPanel.add( SensorBreakDefSoundBox );
        
        // (1,3) sensor break sound file field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SensorBreakSoundFileField = new JTextField( 50 );
        SensorBreakSoundFileField.setEditable( false );
        MainLayout.setConstraints( SensorBreakSoundFileField, GbConstraints );
        SensorBreakPanel.add( SensorBreakSoundFileField );
        
        // (2,3) sensor break sound button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SensorBreakSoundFileButton = new JButton( "Select" );
        SensorBreakSoundFileButton.setEnabled( false );
        SensorBreakSoundFileButton.addActionListener( this );
        SensorBreakSoundFileButton.setActionCommand( AC_SENSOR_BREAK_SOUND );        
        MainLayout.setConstraints( SensorBreakSoundFileButton, GbConstraints );
        SensorBreakPanel.add( SensorBreakSoundFileButton );

        // (0,4) create sensor break events checkbox
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 0;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateSensorBreakEventsBox = new JCheckBox();
        CreateSensorBreakEventsBox.setSelected( false );
        MainLayout.setConstraints( CreateSensorBreakEventsBox, GbConstraints );
        SensorBreakPanel.add( CreateSensorBreakEventsBox );
        
        // (1,4) create sensor break events label
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.fill = GridBagConstraints.NONE;
        GbConstraints.anchor = GridBagConstraints.WEST;
        CreateSensorBreakEventsLabel = new JLabel( "Create events" );
        MainLayout.setConstraints( CreateSensorBreakEventsLabel, GbConstraints );
        SensorBreakPanel.add( CreateSensorBreakEventsLabel );
        
        // (2,4) sensor break event button
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.WEST;
        SensorBreakEventButton = new JButton( "Settings" );
        SensorBreakEventButton.setEnabled( false );
        SensorBreakEventButton.addActionListener( this );
        SensorBreakEventButton.setActionCommand( AC_SENSOR_BREAK_EVENT );        
        MainLayout.setConstraints( SensorBreakEventButton, GbConstraints );
        SensorBreakPanel.add( SensorBreakEventButton );
        
        return SensorBreakPanel;
    }
    
    /** Method to init the dialog. This method must set up the dialog exactly one time, additional
      * calls of this method will loss the dialogs user settings. */
    private void Init()
    {
        // we set the default options for a basic dialog.
        // here, we do not have a header
        SetHeaderVisible( false );
        // we will always be resizable
        setResizable( true );
        // setup dialog position near the parent dialog
        setLocation( getParent().getX() + 50, getParent().getY() + 50 );
        // get the help button from basic dialog. this button is also
        // used for the help system high lighting
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp( this, HelpButton, "online_alarming_sett" );
        // if we have created dialog in create mode, select device box must be enabled
        if ( nDialogMode == MODE_CREATE )
            DeviceBox.setEnabled( true );
        else
            DeviceBox.setEnabled( false );
        // now init the current ui language with default locale
        InitLanguage( Locale.getDefault() );
        // finally add all the change listeners to all gui element for fast change enabling and disabling
        AddChangeListener();
        // pack runs after InitLanguage, so the dialog size fits the texts actually set.
        pack();
    }
    
    /** Method to initialize the current dialog with the given locale.
      * @param LangLocale is the used language locale for the dialog.
      */
    private void InitLanguage( Locale LangLocale )
    {
        setLocale( LangLocale );
        // current label and newly created labels must have this locale as text
        ResourceBundle TextBundle = null;
             
        // A missing bundle is only logged. TextBundle then stays null, and every GetText call
        // below receives null.
        try
        {
            // This is the same base name as LANG_RESOURCE.
            TextBundle = ResourceBundle.getBundle("language/webomt/online/AlarmSignalingBundle", LangLocale );
                    
        }
        catch ( MissingResourceException Exc ) 
        {
            if ( Logger != null && Logger.isWarnEnabled() )
                Logger.warn( "Missing language file: ", Exc );  
        }

        String szTemp = LanguageLoader.GetText( TextBundle, "label.alarm_border", "Alarm settings" );
        // The marker is appended because the expand toggle cuts the last three characters off
        // again.
        szTemp = szTemp + MAXIMIZE;
        ExtendAlarmButton.setText( szTemp );
        
        szTemp = LanguageLoader.GetText( TextBundle, "label.warn_border", "Warn settings" );
        szTemp = szTemp + MAXIMIZE;
        ExtendWarnButton.setText( szTemp );

        szTemp = LanguageLoader.GetText( TextBundle, "label.sensor_border", "Sensor break settings" );
        szTemp = szTemp + MAXIMIZE;
        ExtendSensorBreakButton.setText( szTemp );
        
        setTitle( LanguageLoader.GetText( TextBundle, "title.oas_settings", "Online Alarm Signaling settings" ) );
        // The borders use the same keys as the toggle buttons, so one translation changes both.
        AlarmBorder.setTitle( LanguageLoader.GetText( TextBundle, "label.alarm_border", "Alarm settings" ) );
        WarnBorder.setTitle( LanguageLoader.GetText( TextBundle, "label.warn_border", "Warning settings" ) );
        SensorBorder.setTitle( LanguageLoader.GetText( TextBundle, "label.sensor_border", "Sensor break settings" ) );
        AutoStartBorder.setTitle( LanguageLoader.GetText( TextBundle, "label.auto_start_border", "Auto start settings" ) );
        
        AlarmEventButton.setText( LanguageLoader.GetText( TextBundle, "label.button.settings", "Settings" ) );
        WarnEventButton.setText( LanguageLoader.GetText( TextBundle, "label.button.settings", "Settings" ) );
        SensorBreakEventButton.setText( LanguageLoader.GetText( TextBundle, "label.button.settings", "Settings" ) );
        
        AlarmSoundFileButton.setText( LanguageLoader.GetText( TextBundle, "label.button.select", "Select" ) );
        WarnSoundFileButton.setText( LanguageLoader.GetText( TextBundle, "label.button.select", "Select" ) );
        SensorBreakSoundFileButton.setText( LanguageLoader.GetText( TextBundle, "label.button.select", "Select" ) );
        
        DeviceLabel.setText( LanguageLoader.GetText( TextBundle, "label.device:", "Device:" ) );
        PlayAlarmSoundLabel.setText( LanguageLoader.GetText( TextBundle, "label.play_sound", "Play sound:" ) );
        CreateAlarmEventsLabel.setText( LanguageLoader.GetText( TextBundle, "label.create_events", "Create events" ) );
        ShowWarningsLabel.setText( LanguageLoader.GetText( TextBundle, "label.warn_enabled", "Show warnings" ) );
        PlayWarnSoundLabel.setText( LanguageLoader.GetText( TextBundle, "label.play_sound", "Play sound" ) );
        CreateWarnEventsLabel.setText( LanguageLoader.GetText( TextBundle, "label.create_events", "Create events" ) );
        ShowSensorBreakLabel.setText( LanguageLoader.GetText( TextBundle, "label.sensor_enabled", "Show sensor break" ) );
        PlaySensorBreakSoundLabel.setText( LanguageLoader.GetText( TextBundle, "label.play_sound", "Play sound" ) );
        CreateSensorBreakEventsLabel.setText( LanguageLoader.GetText( TextBundle, "label.create_events", "Create events" ) );
        
        AlarmDefSoundBox.setText( LanguageLoader.GetText( TextBundle, "label.button.def_sound", "Use default sound" ) );
        WarnDefSoundBox.setText( LanguageLoader.GetText( TextBundle, "label.button.def_sound", "Use default sound" ) );
        SensorBreakDefSoundBox.setText( LanguageLoader.GetText( TextBundle, "label.button.def_sound", "Use default sound" ) );        
    }
    
    // this method initializes all devices that are available for the user to configure.
    // @param nSelectedDeviceId is the id of the current selected device, -1 can be use for e.g. create mode
    private void InitDevices( int nSelectedDeviceId )
    {
        // first, clear the current box content
        DeviceBox.removeAllItems();
        // only if we have any devices, we can configure them
        if ( Devices != null && Devices.length > 0 )
        {
            // at least one device exists, we create the device box.
            int nSelectedIndex = 0;
            
            // If several devices share the requested id, the last one wins. If none matches, as
            // with -1 in create mode, the first device is selected.
            for ( int nDevice = 0; nDevice < Devices.length; nDevice++ )
            {
                // we must find the current selected device, save string index
                if ( Devices[nDevice].getDeviceId() == nSelectedDeviceId )
                    nSelectedIndex = nDevice;
                    
                // The items are alias names in array order; SaveSettings relies on the item index
                // equaling the array index.
                DeviceBox.addItem( Devices[nDevice].getAliasName() );
            }
            // just select current index
            DeviceBox.setSelectedIndex( nSelectedIndex );
        }
        else
        {
            // it is not possible to configure a device, disable the confirm button
            GetConfirmButtonInstance().setEnabled( false );
        }
    }

    // select a sound file. if used, must select a file from local system      
    private File OpenSoundFileChooser()
    {
        // we must return a file if possible
        File SoundFile = null;
        // set default locale for file chooser
        JFileChooser.setDefaultLocale( Locale.getDefault() );
        // create file chooser object.
        JFileChooser FileChooserDlg = new JFileChooser();
        // disable the all files filter into the file filter list
        FileChooserDlg.setAcceptAllFileFilterUsed( false );
        // we can only select a file
        FileChooserDlg.setFileSelectionMode( JFileChooser.FILES_ONLY );
        // add selectable file filters
        // we use the advanced version of pt software file filter with a file identification
        PritenixFileFilter Filter1 = new PritenixFileFilter();
        // The setDefaultLocale call above is static, so it applies to every JFileChooser created
        // afterwards in the application. Each format gets its own filter entry.
        Filter1.AddExtension( "wav", "WAV" );
        FileChooserDlg.addChoosableFileFilter( Filter1 );
        // add selectable file filters
        // we use the advanced version of pt software file filter with a file identification
        PritenixFileFilter Filter2 = new PritenixFileFilter();
        Filter2.AddExtension( "aiff", "AIFF" );
        FileChooserDlg.addChoosableFileFilter( Filter2 );
        // add selectable file filters
        // we use the advanced version of pt software file filter with a file identification
        PritenixFileFilter Filter3 = new PritenixFileFilter();
        Filter3.AddExtension( "au", "AU" );
        FileChooserDlg.addChoosableFileFilter( Filter3 );
        // add selectable file filters
        // we use the advanced version of pt software file filter with a file identification
        PritenixFileFilter Filter4 = new PritenixFileFilter();
        Filter4.AddExtension( "midi", "MIDI" );
        FileChooserDlg.addChoosableFileFilter( Filter4 );
        // now we create and add a composite filter to the list and set it
        // with its own description
        PritenixFileFilter Filter = new PritenixFileFilter()
                                   {
                                        // This anonymous subclass only supplies the composite
                                        // filter's own description, which is not taken from the
                                        // language bundle.
                                        @Override
                                        public String getDescription() {return "all sound files"; } ;
                                   };
        // this is our composite filter with logical OR for the extensions
        Filter.AddExtension( "wav" );
        // The composite filter accepts any of the four extensions. It is added last and made
        // current, so the chooser opens showing all sound files.
        Filter.AddExtension( "aiff" );
        Filter.AddExtension( "au" );
        Filter.AddExtension( "midi" );
        // add it finally to the chooser list, this filter must be set to filter all sound files
        FileChooserDlg.addChoosableFileFilter( Filter );
        // set the filter as current filter
        FileChooserDlg.setFileFilter( Filter );
        // simple try to start the dialog
        int nAction = FileChooserDlg.showOpenDialog( this );
        // check if user has choosed any file
        if ( nAction == JFileChooser.APPROVE_OPTION )
            SoundFile = FileChooserDlg.getSelectedFile();
        
        // This returns null when the user cancels or the chooser fails; callers then keep the
        // current path.
        return SoundFile;
    }
    
    // this method adds all the change listeners to the dialog elements
    private void AddChangeListener()
    {
        // Swing keeps duplicate registrations. Calling this twice without a remove leaves two
        // registrations, and stateChanged detaches only one of them, so it would re-enter itself.
        // Every call must be paired with RemoveChangeListener.
        AlarmDefSoundBox.addChangeListener( this );
        CreateAlarmEventsBox.addChangeListener( this );
        PlayAlarmSoundBox.addChangeListener( this );
        ShowWarningsBox.addChangeListener( this );
        WarnDefSoundBox.addChangeListener( this );
        PlayWarnSoundBox.addChangeListener( this );
        CreateWarnEventsBox.addChangeListener( this );
        ShowSensorBreakBox.addChangeListener( this );
        SensorBreakDefSoundBox.addChangeListener( this );
        PlaySensorBreakSoundBox.addChangeListener( this );
        CreateSensorBreakEventsBox.addChangeListener( this );        
    }
    
    // this method removes all the change listeners from the dialog elements
    private void RemoveChangeListener()
    {
        // This must list the same boxes as AddChangeListener. A box missing here would call back
        // into stateChanged from the setEnabled calls made there.
        AlarmDefSoundBox.removeChangeListener( this );
        CreateAlarmEventsBox.removeChangeListener( this );
        PlayAlarmSoundBox.removeChangeListener( this );
        ShowWarningsBox.removeChangeListener( this );
        WarnDefSoundBox.removeChangeListener( this );
        PlayWarnSoundBox.removeChangeListener( this );
        CreateWarnEventsBox.removeChangeListener( this );
        ShowSensorBreakBox.removeChangeListener( this );
        SensorBreakDefSoundBox.removeChangeListener( this );
        PlaySensorBreakSoundBox.removeChangeListener( this );
        CreateSensorBreakEventsBox.removeChangeListener( this );        
    }
}
