/*
 * Shows the device types fetched from the server in a combo box and, for the chosen type, the
 * alias names of its devices in a list, and sends device additions, edits, deletions and
 * online-reference changes back to the server through ReportSrvCom or OnlineSrvCom. Combo items
 * are kept in step with AllTypes, and list rows with the selected type's device array, so a combo
 * or list index picks the matching object by position. Choosing a type rebuilds the list, and
 * choosing a device enables buttons depending on whether the type is external. Init loads the
 * texts, queries the types, fills the combo and builds the first device list. Server calls report
 * failure as a non-positive integer, which is rethrown as an InterruptedException carrying that
 * code and shown through SrvComExceptionHandler.
 */
package pritenix.webomt.client.gui.dialogs.device;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;

/**
 * The dialog registers itself as the action listener of its buttons, the item listener of the type
 * combo and the selection listener of the device list, so all user input arrives in the handler
 * methods below.
 */
public class DeviceTypeConfigDialog extends BasicDialog implements ListSelectionListener, LocaleListener, ItemListener {

    private JLabel                      LabelDeviceTypes;
    /**
     * Holds only type names; the DeviceType objects live in AllTypes at the same index.
     */
    private JComboBox                   ComboDeviceTypes;
    /**
     * Raw list of DeviceType parallel to ComboDeviceTypes: Init and NewDeviceType always add to
     * both in the same order, and GetSelectedDeviceType relies on that to map the combo index to a
     * type.
     */
    private List                        AllTypes;

    private JList                       ListDevices;
    /**
     * Row i holds the alias of element i of the selected type's device array, which lets
     * EditDevice, DeleteDevice and EditReferences index the array with the list's selected index.
     */
    private DefaultListModel            ListModelDevices;
    private JLabel                      LabelDevices;

    private JButton                     ButtonNewDevice;
    private JButton                     ButtonEditDevice;
    private JButton                     ButtonDelDevice;
    private JButton                     ButtonEditReferences;

    /**
     * Localized duplicate warnings, refreshed by InitLanguage on each locale change and shown by
     * AddDevice and EditDevice when a serial number or alias clashes.
     */
    private String		        szInfoMsgSerialNumber;
    private String		        szInfoMsgAliasName;

    /**
     * Action commands set on the four buttons and matched in actionPerformed to route a click to
     * its handler.
     */
    private static final String         AC_NEW_DEVICE    = "AC_NEW_DEVICE";
    private static final String         AC_EDIT_DEVICE   = "AC_EDIT_DEVICE";
    private static final String         AC_DELETE_DEVICE = "AC_DELETE_DEVICE";
    private static final String         AC_EDIT_REFS     = "AC_EDIT_REFS";

    /**
     * Init runs only after the base dialog is constructed, because it fills and labels components
     * that must already exist.
     */
    public DeviceTypeConfigDialog( JFrame ParentFrame ) {
        super( ParentFrame );
        Init();
    }

    @Override
	public void actionPerformed( ActionEvent Evt ) {
        // BasicDialog gets the event first; the command is then compared with the four button
        // commands, and any other command does nothing more here.
        super.actionPerformed( Evt );
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals( AC_NEW_DEVICE    )) AddDevice();
        else
        if (szCommand.equals( AC_EDIT_DEVICE   )) EditDevice();
        else
        if (szCommand.equals( AC_DELETE_DEVICE )) DeleteDevice();
        else
        if (szCommand.equals( AC_EDIT_REFS     )) EditReferences();
    }

    @Override
	public void valueChanged( ListSelectionEvent Evt ) {
        // Disable all buttons except add button
        ButtonDelDevice.setEnabled( false );
        ButtonEditDevice.setEnabled( false );
        ButtonEditReferences.setEnabled( false );

        // Example: with an external type and a row selected, delete, references and edit are all
        // enabled; with a non-external type whose name DeviceConstants.IsOnlineDevice accepts,
        // only edit is enabled; with no row or no type, all three stay disabled.
        DeviceType Selected = GetSelectedDeviceType();
        if (Selected != null) {
            // The selected index is -1 when the list is empty or a change has cleared the
            // selection, which keeps the buttons off.
            int	nSelectedIndex = ListDevices.getSelectedIndex();
            if (nSelectedIndex >= 0) {
                // Only for user defined types
                if (Selected.isExternal()) {
                    // Delete and references buttons enabled
                    ButtonDelDevice.setEnabled( true );
                    ButtonEditReferences.setEnabled( true );
                }

                // Edit button enabled for offline and online devices
                if (Selected.isExternal() || DeviceConstants.IsOnlineDevice( Selected.getName() ))
                    ButtonEditDevice.setEnabled( true );
            }
        }
    }

    @Override
	public void itemStateChanged( ItemEvent Evt ) {
        // The event argument is never read, so Init can call this with null; each call clears the
        // list and refills it from the currently selected type, or leaves it empty when no type is
        // available.
        ButtonNewDevice.setEnabled( false );
        ListModelDevices.removeAllElements();
        DeviceType Selected = GetSelectedDeviceType();
        if (Selected != null) {
            // Only for user defined types
            ButtonNewDevice.setEnabled( Selected.isExternal() );

            // A type may carry a null device array, for example after its last device was deleted,
            // in which case the list stays empty.
            if (Selected.getDevices() != null) {
                // Counter for generated aliases, advanced only when one is generated: aliases "A",
                // "" and null become "A", "?_1" and "?_2".
                int nIndex=1;
                Device[] Devices = Selected.getDevices();
                for (int nDevIndex=0; nDevIndex<Devices.length; ++nDevIndex) {
                	// Generate alias name if empty
                    if ((Devices[nDevIndex].getAliasName() == null) || Devices[nDevIndex].getAliasName().trim().equals( "" ))
                    {
	                    // The generated alias is written into the Device object itself, so it
	                    // stays on the device and the duplicate checks in AddDevice and EditDevice
	                    // see it as a taken name.
	                    Devices[nDevIndex].setAliasName( "?_"+nIndex );
	                    nIndex++;
                    }
                    // Added in array order, which keeps row index and array index equal.
                    ListModelDevices.addElement( Devices[nDevIndex].getAliasName() );
                }
            }
        }
    }

   	@Override
        public void LocaleHasChanged( Locale NewLocale ) {
    	// A null locale keeps the current texts; only a real locale reloads them.
    	super.LocaleHasChanged( NewLocale );
        if (NewLocale != null) InitLanguage( NewLocale );
    }

    @Override
	protected void AddComponentsToMainPanel( JPanel MainPanel ) {
        // Two rows: the type selector on top with zero weight and the device panel below with
        // weight 1.0 in both directions, so extra space from resizing goes to the device list.
        GridBagLayout       MainLayout     = new GridBagLayout();
        GridBagConstraints  GbConstraints  = new GridBagConstraints();

        MainPanel.setLayout( MainLayout );

        // Leading, name and device type entry
        GbConstraints.gridx        = 0;
        GbConstraints.gridy        = 0;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 0.0;
        GbConstraints.weighty      = 0.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor       = GridBagConstraints.CENTER;
        GbConstraints.fill         = GridBagConstraints.BOTH;

        JPanel  ImportDirectoryPanel = CreateDeviceTypePanel();
        MainLayout.setConstraints( ImportDirectoryPanel, GbConstraints );
        MainPanel.add( ImportDirectoryPanel );

        // Leading, Device type/name dependent devices
        GbConstraints.gridx        = 0;
        GbConstraints.gridy        = 1;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 1.0;
        GbConstraints.weighty      = 1.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor       = GridBagConstraints.CENTER;
        GbConstraints.fill         = GridBagConstraints.BOTH;

        JPanel DevicesPanel = CreateDevicePanel();
        MainLayout.setConstraints( DevicesPanel, GbConstraints );
        MainPanel.add( DevicesPanel );
    }

    /**
     * Builds the label plus combo row; the combo takes all horizontal growth through weightx 1.0
     * while the label keeps its natural size.
     */
    private JPanel CreateDeviceTypePanel() {
        GridBagLayout       MainLayout     = new GridBagLayout();
        GridBagConstraints  GbConstraints  = new GridBagConstraints();

        JPanel RetPanel = new JPanel( MainLayout );

        // Label with device types
        GbConstraints.gridx        = 0;
        GbConstraints.gridy        = 0;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 0.0;
        GbConstraints.weighty      = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 6;
        GbConstraints.fill         = GridBagConstraints.NONE;
        GbConstraints.anchor       = GridBagConstraints.CENTER;
        LabelDeviceTypes                 = new JLabel();
        MainLayout.setConstraints( LabelDeviceTypes, GbConstraints );
        RetPanel.add( LabelDeviceTypes );

        // Combo box with device types
        GbConstraints.gridx        = 1;
        GbConstraints.gridy        = 0;
        GbConstraints.gridwidth    = 1;
        GbConstraints.gridheight   = 1;
        GbConstraints.weightx      = 1.0;
        GbConstraints.weighty      = 0.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        GbConstraints.fill         = GridBagConstraints.BOTH;
        GbConstraints.anchor       = GridBagConstraints.CENTER;
        ComboDeviceTypes           = new JComboBox();
        // Any selection change in the combo triggers itemStateChanged, which rebuilds the device
        // list.
        ComboDeviceTypes.addItemListener( this );
        MainLayout.setConstraints( ComboDeviceTypes, GbConstraints );
        RetPanel.add( ComboDeviceTypes );

        return RetPanel;
    }

    /**
     * Builds a grid with the label in row 0, the scrolling device list in column 0 over rows 1 to
     * 5, the four buttons in column 1 rows 1 to 4, and a filler in row 5.
     */
    private JPanel CreateDevicePanel() {
        GridBagLayout       MainLayout     = new GridBagLayout();
        GridBagConstraints  GbConstraints  = new GridBagConstraints();

        JPanel RetPanel = new JPanel( MainLayout );

        // Label for device entries
        GbConstraints.gridx             = 0;
        GbConstraints.gridy             = 0;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top         = 0;
        GbConstraints.insets.left        = 0;
        GbConstraints.insets.bottom      = 3;
        GbConstraints.insets.right       = 6;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.NONE;
        LabelDevices                    = new JLabel();
        LabelDevices.setHorizontalAlignment( SwingConstants.LEFT );
        MainLayout.setConstraints( LabelDevices, GbConstraints );
        RetPanel.add( LabelDevices );

        // List of device entries
        GbConstraints.gridx             = 0;
        GbConstraints.gridy             = 1;
        GbConstraints.gridwidth         = 1;
        // Spanning five rows lets the list sit beside all four buttons and the filler.
        GbConstraints.gridheight        = 5;
        GbConstraints.weightx           = 1.0;
        GbConstraints.weighty           = 1.0;
        GbConstraints.insets.top         = 3;
        GbConstraints.insets.left        = 0;
        GbConstraints.insets.bottom      = 0;
        GbConstraints.insets.right       = 6;
        GbConstraints.anchor            = GridBagConstraints.CENTER;
        GbConstraints.fill              = GridBagConstraints.BOTH;
        ListDevices                     = new JList();
        ListModelDevices                = new DefaultListModel();
        ListDevices.setModel( ListModelDevices );
        // Selection changes go to valueChanged, which recomputes the button states.
        ListDevices.getSelectionModel().addListSelectionListener( this );
        // Single selection keeps getSelectedIndex a single row, matching the one device the edit,
        // delete and references actions work on.
        ListDevices.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        JScrollPane ListPane            = new JScrollPane( ListDevices );
        // Preferred size of the list area, which pack in Init uses to size the dialog.
        ListPane.setPreferredSize( new Dimension( 300, 200 ) );
        MainLayout.setConstraints( ListPane, GbConstraints );
        RetPanel.add( ListPane );

        // Button "new" for new device
        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 1;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top         = 6;
        GbConstraints.insets.left        = 6;
        GbConstraints.insets.bottom      = 12;
        GbConstraints.insets.right       = 0;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.HORIZONTAL;
        // Besides starting disabled, the new button is hidden, so the enabling done in
        // itemStateChanged does not make it visible.
        ButtonNewDevice                 = new JButton();
        ButtonNewDevice.setActionCommand( AC_NEW_DEVICE );
        ButtonNewDevice.addActionListener( this );
        ButtonNewDevice.setEnabled( false );
        // Deactivate button
        ButtonNewDevice.setVisible( false );  
        MainLayout.setConstraints( ButtonNewDevice, GbConstraints );
        RetPanel.add( ButtonNewDevice );

        // Button "edit" for selected device
        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 2;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top         = 0;
        GbConstraints.insets.left        = 6;
        GbConstraints.insets.bottom      = 6;
        GbConstraints.insets.right       = 0;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.HORIZONTAL;
        ButtonEditDevice                = new JButton();
        ButtonEditDevice.setActionCommand( AC_EDIT_DEVICE );
        ButtonEditDevice.addActionListener( this );
        // Of the four buttons, only this one is left visible; the new, delete and references
        // buttons are hidden.
        ButtonEditDevice.setEnabled( false );
        MainLayout.setConstraints( ButtonEditDevice, GbConstraints );
        RetPanel.add( ButtonEditDevice );

        // Button "delete" for selected device
        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 3;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top         = 6;
        GbConstraints.insets.left        = 6;
        GbConstraints.insets.bottom      = 6;
        GbConstraints.insets.right       = 0;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.HORIZONTAL;
        ButtonDelDevice                 = new JButton();
        ButtonDelDevice.setActionCommand( AC_DELETE_DEVICE );
        ButtonDelDevice.addActionListener( this );
        ButtonDelDevice.setEnabled( false );
        // Deactivate button
        ButtonDelDevice.setVisible( false );
        MainLayout.setConstraints( ButtonDelDevice, GbConstraints );
        RetPanel.add( ButtonDelDevice );

        // Button "references" for device references
        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 4;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        GbConstraints.weighty           = 0.0;
        GbConstraints.insets.top         = 6;
        GbConstraints.insets.left        = 6;
        GbConstraints.insets.bottom      = 0;
        GbConstraints.insets.right       = 0;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.HORIZONTAL;
        ButtonEditReferences             = new JButton();
        ButtonEditReferences.setActionCommand( AC_EDIT_REFS );
        ButtonEditReferences.addActionListener( this );
        ButtonEditReferences.setEnabled( false );
        // Deactivate button
        ButtonEditReferences.setVisible( false );
        MainLayout.setConstraints( ButtonEditReferences, GbConstraints );
        RetPanel.add( ButtonEditReferences );

        // Dummy panel to use space
        GbConstraints.gridx             = 1;
        GbConstraints.gridy             = 5;
        GbConstraints.gridwidth         = 1;
        GbConstraints.gridheight        = 1;
        GbConstraints.weightx           = 0.0;
        // Only the filler has vertical weight in column 1, so it takes the free height and keeps
        // the buttons packed at the top.
        GbConstraints.weighty           = 1.0;
        GbConstraints.insets.top         = 6;
        GbConstraints.insets.left        = 6;
        GbConstraints.insets.bottom      = 0;
        GbConstraints.insets.right       = 0;
        GbConstraints.anchor            = GridBagConstraints.WEST;
        GbConstraints.fill              = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints( DummyPanel, GbConstraints );
        RetPanel.add( DummyPanel );

        return RetPanel;
    }

    private void Init() {
        // Hides header and cancel button and shows a help button linked to the "device_settings"
        // help entry.
        SetHeaderVisible( false );
        SetCancelButtonVisible( false );
        setResizable( true );
        // Activate help button
        SetHelpButtonVisible( true );
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "device_settings");

        // Initialize dialog's language
        InitLanguage( Locale.getDefault() );
        // Stays null if the query fails, which leaves the combo and AllTypes empty so no type is
        // ever selected and the action buttons stay disabled.
        DeviceType[] AllDevTypes = null;

        // Query device types
        try {
            // Types are loaded once here; the dialog works on these objects in memory and only
            // later server calls change them.
            SrvComFactory       ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom        ReportCom  = ComFactory.MakeReportSrvCom();
            AllDevTypes                    = ReportCom.GetDeviceTypes( true );
        } catch (Exception Exc) {
            // A failed query is logged but not shown to the user.
            if (Logger != null) Logger.error( Exc );
        }

        // Both views are emptied and AllTypes replaced before refilling, so combo items and types
        // start in step.
        ListModelDevices.removeAllElements();
        ComboDeviceTypes.removeAllItems();
        AllTypes = new ArrayList();
        if (AllDevTypes != null) {
            for (int nDevIndex=0; nDevIndex<AllDevTypes.length; ++nDevIndex) {
                // addItem comes before AllTypes.add, so an item event fired by the combo during
                // filling finds AllTypes short by one, and on the first item empty, so it yields
                // no type; the explicit itemStateChanged call after the loop builds the list once
                // both are complete.
                ComboDeviceTypes.addItem( AllDevTypes[nDevIndex].getName() );
                AllTypes.add( AllDevTypes[nDevIndex] );
            }
        }

        // Trigger updates of device lists
        itemStateChanged( null );

        // And set compact size
        pack();
    }

    /**
     * Button texts come from StandardTexts; the remaining texts are looked up in the dialog's own
     * bundle.
     */
    private void InitLanguage( Locale LangLocale ) {
    	// Button texts
        ButtonNewDevice.setText( StandardTexts.GetText( StandardTexts.NEW ) );
        ButtonEditDevice.setText( StandardTexts.GetText( StandardTexts.EDIT ) );
        ButtonDelDevice.setText( StandardTexts.GetText( StandardTexts.DELETE ) );
        SetConfirmButtonText( StandardTexts.GetText( StandardTexts.CLOSE ) );
        
        // Load language file
        ResourceBundle TextBundle = null;
        try {
            // On a missing bundle the exception is only logged and TextBundle stays null; each
            // LanguageLoader.GetText call below is still made with the key and an English text.
            TextBundle = ResourceBundle.getBundle( LANG_RESOURCE, LangLocale );
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) Logger.warn( "Missing language file: ", Exc );
        }

        // Set text values
        setTitle( LanguageLoader.GetText( TextBundle, "title.main", "Device settings" ) );
        LabelDeviceTypes.setText( LanguageLoader.GetText( TextBundle, "label.device_types", "Device types" ) + ":" );
        LabelDevices.setText( LanguageLoader.GetText( TextBundle, "label.devices", "Devices" ) + ":" );
        ButtonEditReferences.setText( LanguageLoader.GetText( TextBundle, "label.button.references", "References" ) );
        // Kept in fields rather than set on components, because they are shown later in message
        // boxes.
        szInfoMsgSerialNumber = LanguageLoader.GetText( TextBundle, "message.info.serialno", "The serial number/MAC address is already in use, use another one!" );
        szInfoMsgAliasName = LanguageLoader.GetText( TextBundle, "message.info.alias", "The alias name is already in use, use another one!" );
    }

    /**
     * Collects the existing devices and their lowercased serial numbers and aliases, loops the
     * device dialog until the user cancels or enters a unique pair, saves the new device, then
     * appends it to the type's array and the list.
     */
    private void AddDevice() {
        DeviceType  Selected = GetSelectedDeviceType();
        Device[] AllDevices = Selected.getDevices();
        List NewDevices = new ArrayList();
        List AllSerialNumbers = new ArrayList();
        List AllAliasNames = new ArrayList();
        // A null device array means the type has no devices yet, so all three lists start empty.
        if (AllDevices != null)
        {
            for (int nCount=0; nCount<AllDevices.length; ++nCount) {
                NewDevices.add( AllDevices[nCount] );
                // Lowercasing makes the duplicate checks case-insensitive: "AB12" and "ab12" count
                // as the same serial number.
                AllSerialNumbers.add( AllDevices[nCount].getSerNo().toLowerCase() );
                AllAliasNames.add( AllDevices[nCount].getAliasName().toLowerCase() );
            }
        }

        Device NewDev;

        // Each pass opens a new dialog; cancelling returns without saving, and a duplicate shows a
        // message and loops again.
        while( true )
        {
            DeviceDialog Dlg = new DeviceDialog( this, null, Selected );
            if (Dlg.ShowDialog() != BasicDialog.CONFIRM_BUTTON_PRESSED) 
                return;

            // Id -1 marks a device not yet stored; the server assigns the real id.
            NewDev = new Device();
            NewDev.setDeviceId( -1 );
            NewDev.setSerNo( Dlg.GetSerialNumber() );
            NewDev.setAliasName( Dlg.GetAliasName() );
            NewDev.setOnlineRefreshRate( Dlg.GetOnlineRefreshRate() );
            NewDev.setRefTypeId( Selected.getDeviceTypeId() );

            // The serial number is checked before the alias, so when both clash only the serial
            // number message appears.
            if (AllSerialNumbers.contains( NewDev.getSerNo().toLowerCase() ))
            {
                JOptionPane.showMessageDialog( this, szInfoMsgSerialNumber,
                	StandardTexts.GetText( StandardTexts.INFO ), JOptionPane.INFORMATION_MESSAGE );
            }
            else if (AllAliasNames.contains( NewDev.getAliasName().toLowerCase() ))
            {
                JOptionPane.showMessageDialog( this, szInfoMsgAliasName, 
                	StandardTexts.GetText( StandardTexts.INFO ), JOptionPane.INFORMATION_MESSAGE );
	        }
            else
            {
            	break;
            }
        }

        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom  ReportCom  = ComFactory.MakeReportSrvCom();

            // Save new device and check error code
            int nId = ReportCom.SaveDevice( NewDev );
            // A positive return is the new device id; zero or less is an error code, passed on as
            // the exception's message and parsed back to an int in the handler.
            NewDev.setDeviceId( nId );

            if (nId <= 0)
                throw new InterruptedException( String.valueOf( nId ) );

            // The device array is rebuilt from the copy plus the new device, keeping its order
            // aligned with the list rows.
            NewDevices.add( NewDev );
            AllDevices = new Device[NewDevices.size()];
            NewDevices.toArray( AllDevices );
            Selected.setDevices( AllDevices );
            ListModelDevices.addElement( NewDev.getAliasName() );
            int nListSize = ListModelDevices.getSize();
            // Selecting the appended last row fires valueChanged, which enables the buttons for
            // it.
            ListDevices.setSelectedIndex( nListSize-1 );
        } catch(InterruptedException Exc) {
            // Check error code and display error message
            SrvComExceptionHandler.CheckErrorCode( this, Integer.valueOf( Exc.getMessage() ).intValue(), null );
        } catch (Exception Exc) {
            // Handle all other exceptions
            SrvComExceptionHandler.HandleSrvComException( this, Exc );
        }

    }

    /**
     * Works on a serialization clone of the selected device, so the object in the array stays
     * unchanged if the user cancels or the save fails; the clone replaces it only after a
     * successful save.
     */
    private void EditDevice() {
        // Get selected device type
        DeviceType  Selected = GetSelectedDeviceType();
        int			nSelIndex = ListDevices.getSelectedIndex();
        Device[] AllDevices = Selected.getDevices();
        List AllSerialNumbers = new ArrayList();
        List AllAliasNames = new ArrayList();
        Device EditDevice = null;
        if (nSelIndex >= 0 && AllDevices != null)
        {
            EditDevice = AllDevices[nSelIndex];
            for (int nCount=0; nCount<AllDevices.length; ++nCount) {
            	// The edited device is left out of the duplicate sets by id, so keeping its own
            	// serial number or alias is allowed.
            	if (AllDevices[nCount].getDeviceId() != EditDevice.getDeviceId())
            	{
                	AllSerialNumbers.add( AllDevices[nCount].getSerNo().toLowerCase() );
                	AllAliasNames.add( AllDevices[nCount].getAliasName().toLowerCase() );
            	}
            }
        }
        if (EditDevice != null)
        {
        	// Clone device for editing
        	Device EditDeviceClone = (Device)ToolClass.CloneBySerialization( EditDevice );
        	// The same clone is passed on every pass, so a reopened dialog receives the values
        	// just entered.
        	while( true )
        	{
	            DeviceDialog Dlg = new DeviceDialog( this, EditDeviceClone, Selected);
	            if (Dlg.ShowDialog() != BasicDialog.CONFIRM_BUTTON_PRESSED) 
	                return;

	            EditDeviceClone.setSerNo( Dlg.GetSerialNumber() );
	            EditDeviceClone.setAliasName( Dlg.GetAliasName() );
	            EditDeviceClone.setOnlineRefreshRate( Dlg.GetOnlineRefreshRate() );
        		
            	// Same case-insensitive check order as AddDevice: serial number first, then alias.
            	if (AllSerialNumbers.contains( EditDeviceClone.getSerNo().toLowerCase() ))
            	{
            		JOptionPane.showMessageDialog( this, szInfoMsgSerialNumber, 
            			StandardTexts.GetText( StandardTexts.INFO ), JOptionPane.INFORMATION_MESSAGE );
            	}
            	else if (AllAliasNames.contains( EditDeviceClone.getAliasName().toLowerCase() ))
            	{
            		JOptionPane.showMessageDialog( this, szInfoMsgAliasName, 
            			StandardTexts.GetText( StandardTexts.INFO ), JOptionPane.INFORMATION_MESSAGE );
            	}
                else
            	{
                	break;
            	}
            }

            try {
            	SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            	ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            	// Here the return value is treated only as a status: zero or less means failure,
            	// and the clone's id is not changed.
            	int nErrorCode = ReportCom.SaveDevice( EditDeviceClone );
            	if (nErrorCode <= 0)
            		throw new InterruptedException( String.valueOf( nErrorCode ) );

            	// The array slot and list row are updated together at the same index to keep them
            	// aligned.
            	AllDevices[nSelIndex] = EditDeviceClone;
            	ListModelDevices.setElementAt( EditDeviceClone.getAliasName(), nSelIndex );
            } catch (InterruptedException Exc) {
                // Check error code and display error message
                SrvComExceptionHandler.CheckErrorCode( this, Integer.valueOf( Exc.getMessage() ).intValue(), null );
            } catch (Exception Exc) {
                // Handle all other exceptions
                SrvComExceptionHandler.HandleSrvComException( this, Exc );
            }
        }
    }

    /**
     * Asks for confirmation, deletes the selected device on the server and, on success, drops it
     * from the list and from the type's device array.
     */
    private void DeleteDevice() {
        // Get selected device object
        DeviceType  Selected = GetSelectedDeviceType();
        int			nSelIndex = ListDevices.getSelectedIndex();
        Device[] AllDevices = Selected.getDevices();
        List NewDevices = new ArrayList();
        Device EditDevice = null;
        if (nSelIndex >= 0 && AllDevices != null)
        {
            EditDevice = AllDevices[nSelIndex];
            for (int nCount=0; nCount<AllDevices.length; ++nCount) 
            {
            	// Filters by id, so the remaining devices keep their order and still match the
            	// list rows after the selected row is removed.
            	if (AllDevices[nCount].getDeviceId() != EditDevice.getDeviceId())
            	{
            		NewDevices.add( AllDevices[nCount] );
            	}
            }
        }
        if (EditDevice != null)
        {
            // Display a question dialog
            String szDeleteMsg = StandardTexts.GetText( StandardTexts.DELETE_MSG_BEFORENAME );
            String szDeleteMsgAfterName = StandardTexts.GetText( StandardTexts.DELETE_MSG_AFTERNAME );
            String szDeleteMsgTitle = StandardTexts.GetText( StandardTexts.DELETE_CONFIRM );            
            // Example: with before-name text B, after-name text A and alias "Pump1", the question
            // reads B "Pump1" A.
            int nDeleteAnswer = JOptionPane.showConfirmDialog( this, szDeleteMsg +
                " \"" + EditDevice.getAliasName() + "\" " + szDeleteMsgAfterName, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION );
            if (nDeleteAnswer == JOptionPane.YES_OPTION)
            {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                    int nErrorCode = ReportCom.DeleteDevice( EditDevice.getDeviceId() );
                    // Zero or less from DeleteDevice is an error code; the handler reports it
                    // together with the deletion text and the device's alias.
                    if (nErrorCode <= 0)
                        throw new InterruptedException( String.valueOf( nErrorCode ) );

                    // The list and array are changed only after the server confirms, so a failure
                    // leaves both as they were.
                    ListModelDevices.remove( nSelIndex );
                    // An emptied type gets a null array, the same state itemStateChanged and the
                    // other handlers check for.
                    if (!NewDevices.isEmpty())
                    {
                    	AllDevices = new Device[NewDevices.size()];
                    	NewDevices.toArray( AllDevices );
                    }
                    else
                    {
                    	AllDevices = null;
                    }
                    Selected.setDevices( AllDevices );
                } catch(InterruptedException Exc) {
                    // Get text for while deletion
                    String szWhileDeletion = StandardTexts.GetText( StandardTexts.WHILE_DELETION );
                    // Check error code and display error message
                    SrvComExceptionHandler.CheckErrorCode( this, Integer.valueOf( Exc.getMessage() ).intValue(),
                        szWhileDeletion + " \"" + EditDevice.getAliasName() + "\"" );
                } catch (Exception Exc) {
                    // Handle all other exceptions
                    SrvComExceptionHandler.HandleSrvComException( this, Exc );
                }
            }
        }
    }
    
    /**
     * Asks for a new type name, stores it on the server as an external type and adds it to the
     * combo and AllTypes.
     */
    private void NewDeviceType() {
        NewDeviceTypeDialog Dlg = new NewDeviceTypeDialog( this, AllTypes );
        if (Dlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom  ReportCom  = ComFactory.MakeReportSrvCom();

                DeviceType NewType = new DeviceType();
                // Id -1 marks an unsaved type; marking it external makes it count as user defined,
                // enabling the device actions in valueChanged and itemStateChanged.
                NewType.setDeviceTypeId( -1 );
                NewType.setExternal( true );
                NewType.setName( Dlg.GetNewType() );

                // Save new device type
                int nId = ReportCom.SaveDeviceType( NewType );
                NewType.setDeviceTypeId( nId );

                if (nId <= 0)
                    throw new InterruptedException( String.valueOf( nId ) );

                // Combo and AllTypes are appended in the same order, keeping the index mapping
                // intact.
                ComboDeviceTypes.addItem( NewType.getName() );
                AllTypes.add( NewType );
                // Setting the selection after both appends makes the resulting item event rebuild
                // the list from the new type, which has no devices yet.
                ComboDeviceTypes.setSelectedIndex( AllTypes.size()-1 );
            } catch(InterruptedException Exc) {
                // Check error code and display error message
                SrvComExceptionHandler.CheckErrorCode( this, Integer.valueOf( Exc.getMessage() ).intValue(), null );
            } catch (Exception Exc) {
                // Handle all other exceptions
                SrvComExceptionHandler.HandleSrvComException( this, Exc );
            }
        }
    }

    /**
     * Maps the combo's selected index to the type at the same index in AllTypes, and returns null
     * when no types are loaded.
     */
    private DeviceType GetSelectedDeviceType() {
        DeviceType Selected = null;
        if ((AllTypes != null) && !AllTypes.isEmpty()) {
            int nSelectedDevTypeIndex = ComboDeviceTypes.getSelectedIndex();
            Selected                  = (DeviceType)AllTypes.get( nSelectedDevTypeIndex );
        }
        return Selected;
    }

    /**
     * Loads the selected device's online and signal references, lets the user edit them in
     * DeviceReferencesDialog and saves both sets on confirm.
     */
    private void EditReferences() {
        DeviceType  Selected = GetSelectedDeviceType();
        int			nSelIndex = ListDevices.getSelectedIndex();
        Device[] AllDevices = Selected.getDevices();
        Device EditDevice = null;
        if (nSelIndex >= 0 && AllDevices != null)
        {
            EditDevice = AllDevices[nSelIndex];
        }
        if (EditDevice != null)
        {
            // Get existing references for selected device
            OnlineRef[]       OnlineRefs       = null;
            OnlineSignalRef[] OnlineSignalRefs = null;
            // A load failure is only logged; the dialog still opens with whatever arrays were set
            // before the failing call.
            try {
                SrvComFactory  ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                OnlineSrvCom   Com        = ComFactory.MakeOnlineSrvCom();
                OnlineRefs                = Com.GetOnlineRefs( EditDevice.getDeviceId() );
                OnlineSignalRefs          = Com.GetOnlineSignalReferences( EditDevice.getDeviceId() );
            } catch(Exception Exc) {
                if (Logger != null) Logger.error( Exc );
            }

            // Make edit references dialog
            DeviceReferencesDialog Dlg = new DeviceReferencesDialog( this, EditDevice, Selected );
			Dlg.SetReferences( OnlineRefs, OnlineSignalRefs );

			// Execute dialog and save
			if (Dlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
				OnlineRefs       = Dlg.GetOnlineRefs();
				OnlineSignalRefs = Dlg.GetOnlineSignalRefs();
				try {
					 SrvComFactory  ComFactory = AbstractSrvComFactory.GetSrvComFactory();
					 OnlineSrvCom   Com        = ComFactory.MakeOnlineSrvCom();
					 // Online references are saved first; a result of zero or less stops here, so
					 // the signal references are not saved.
					 int            nId        = Com.SaveOnlineReferences( EditDevice.getDeviceId(), OnlineRefs );

					 if (nId <= 0)
						 throw new InterruptedException( String.valueOf( nId ) );

					 // Signal references are saved only after the online references succeeded, and
					 // their result is checked the same way.
					 nId = Com.SaveOnlineSignalReferences( EditDevice.getDeviceId(), OnlineSignalRefs );
					 if (nId <= 0)
						 throw new InterruptedException( String.valueOf( nId ) );
				} catch(InterruptedException Exc) {
					// Check error code and display error message
					SrvComExceptionHandler.CheckErrorCode( this, Integer.valueOf( Exc.getMessage() ).intValue(), null );
				} catch (Exception Exc) {
					// Handle all other exceptions
					SrvComExceptionHandler.HandleSrvComException( this, Exc );
				}
			}            
        }
    }

    // Resource bundle
    private static final String LANG_RESOURCE = "language/webomt/dialogs/DeviceBundle";

    // Logger
    private Log                 Logger = LogFactory.getLog( "omt" );
}
