/*
 * Lets the user pick one of the server's online devices and change its online refresh rate in
 * seconds. On construction, Init sets the texts and disables the rate controls. InitDevices then
 * fetches all devices through a report service, keeps only the online ones in aDevices and fills
 * the combo box in the same order, so a combo index is also an index into aDevices. Choosing a
 * device copies its stored rate into the spinner through itemStateChanged. Pressing the update
 * button sends the spinner value for the selected device through an online service and, on
 * success, stores it in the local device copy.
 */
package pritenix.webomt.client.gui.dialogs;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;

/**
 * A dialog for online-device settings
 *
 */
public class DeviceSettingsDialog extends BasicDialog implements ItemListener 
{
    /**
     * Created in AddComponentsToMainPanel; the rate label, spinner, seconds label and update
     * button stay disabled unless at least one online device is listed.
     */
    JLabel LabelDevices;                            // show available devices
    JLabel LabelRefreshRate;                        // show refresh rate
    JLabel LabelSeconds;                            // show time unit
    JComboBox ComboBoxDevices;                      // combo box containing available devices
    JSpinner SpinnerRefreshRate;                    // show / define actual refresh rate
    JButton ButtonUpdateRefreshRate;                // update refresh rate
    
    /**
     * Set on the update button, but actionPerformed identifies the button by its event source, not
     * by this command.
     */
    private static final String AC_UPDATE = "UPDATE";                                   // action command
    /**
     * Base name for the ResourceBundle lookup in InitLanguage; when the lookup fails, a warning is
     * logged and a null bundle is passed on with default texts.
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/DeviceSettingsDialogBundle";   // language resource 
    
    /**
     * Standalone test entry: shows the dialog over an empty frame and disposes the frame once
     * ShowDialog returns.
     */
    public static void main(String[] aszArgs)
    {
        // Any failure to set the system look and feel is ignored, leaving the default look.
        try 
        {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception Exc) {}
        
        JFrame  TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        DeviceSettingsDialog TestDialog = new DeviceSettingsDialog(TestFrame);
        TestDialog.ShowDialog();
        
        TestFrame.dispose();
    }
    
    
    /**
     * Both constructors hand the parent to BasicDialog and then run the same Init.
     */
    public DeviceSettingsDialog(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }
    
    public DeviceSettingsDialog(JFrame ParentFrame)
    {
        super(ParentFrame);
        Init();
    }
    
    /** implementation of interface ItemListener */
    public void itemStateChanged(ItemEvent Evt)
    {
        // Only the device combo box is handled, and the event's state is not checked. Deselection
        // and selection events therefore both run this code, and both read the combo's current
        // index.
        if (Evt.getSource() == ComboBoxDevices)
        {
            int nSelected = ComboBoxDevices.getSelectedIndex();
            // -1 means nothing is selected, as in an empty combo box.
            if (nSelected != -1)
            {
                if (aDevices != null)
                {
                    if (aDevices.length >= nSelected)
                    {
                        // Combo indexes line up with aDevices because InitDevices adds one item
                        // per device, in array order.
                        int nRefreshRate = aDevices[nSelected].getOnlineRefreshRate();
                        // A rate of 0 leaves the spinner at its current value. InitDevices
                        // replaces rates below 1 with 10 before listing, so listed devices start
                        // with a rate of at least 1.
                        if (nRefreshRate != 0)
                        {
                            SpinnerRefreshRate.setValue((Integer) nRefreshRate);
                        }
                    }
                }
            }
        }
    }
    
    /** overwritten from superclass BasicDialog 
     *  @param Evt event caused by user
     */
    public void actionPerformed(ActionEvent Evt)
    {
        // The superclass handles its own buttons first; the update branch below runs only for
        // events from ButtonUpdateRefreshRate.
        super.actionPerformed(Evt);
        
        if (Evt.getSource() == ButtonUpdateRefreshRate)
        {
            int nSelected = ComboBoxDevices.getSelectedIndex();
            if (nSelected != -1)
            {
                if (aDevices != null)
                {
                    if ( aDevices.length >= nSelected )
                    {
                        int nDeviceID = aDevices[nSelected].getDeviceId();
                        // The spinner model was built with int arguments and holds Integer values,
                        // which this cast and the unboxing below rely on.
                        Integer RefreshRate = (Integer) SpinnerRefreshRate.getValue();
                        int nRefreshRate = RefreshRate;
                        SrvComFactory   ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                        try
                        {
                            // A new online service object is made for each press of the update
                            // button.
                            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
                            int nErrorCode = Com.UpdateOnlineRefreshRate(nDeviceID, nRefreshRate);
                            // A result of zero or below counts as failure. The code travels as the
                            // exception message to the catch below, which parses it back and hands
                            // it to CheckErrorCode. A positive result updates only the local
                            // device copy, so selecting the device again later shows the new rate.
                            if (nErrorCode <= 0)
                                throw new InterruptedException(String.valueOf(nErrorCode));                            
                            else
                                aDevices[nSelected].setOnlineRefreshRate(nRefreshRate);
                        }
                        catch(InterruptedException Exc)
                        {
                            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                        }
                        catch (Exception Exc) 
                        {
                            // Any other failure while making the service or sending the update
                            // goes to the general service-error handler, and the local rate stays
                            // unchanged.
                            SrvComExceptionHandler.HandleSrvComException(this, Exc );
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Builds a grid of two rows: row 0 holds the devices label and combo box; row 1 holds the rate
     * label, spinner, seconds label and update button in columns 0 to 3. Outer edges get 12-pixel
     * insets and inner gaps 6, except 3 between the spinner and its unit label.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout       MainLayout = new GridBagLayout();
        GridBagConstraints  GbConstraints = new GridBagConstraints();
        
        MainPanel.setLayout(MainLayout);
                
        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 0;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.NONE;
        LabelDevices = new JLabel();
        // Labels are right-aligned and anchored east so they sit against the fields beside them.
        LabelDevices.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelDevices, GbConstraints);
        MainPanel.add(LabelDevices);


        GbConstraints.gridx         = 0;
        GbConstraints.gridy         = 1;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.NONE;
        LabelRefreshRate = new JLabel();
        LabelRefreshRate.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelRefreshRate, GbConstraints);
        MainPanel.add(LabelRefreshRate);
        
        GbConstraints.gridx         = 1;
        GbConstraints.gridy         = 0;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.HORIZONTAL;
        ComboBoxDevices = new JComboBox();
        // The dialog listens to selection changes so the spinner follows the chosen device.
        ComboBoxDevices.addItemListener(this);
        MainLayout.setConstraints(ComboBoxDevices, GbConstraints);
        MainPanel.add(ComboBoxDevices);

        GbConstraints.gridx         = 1;
        GbConstraints.gridy         = 1;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 3;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.HORIZONTAL;
        // Starts at 10, steps by 1, and is bounded to 5 through 999.
        SpinnerNumberModel SpinModelRefreshRate = new SpinnerNumberModel(10, 5, 999, 1);
        SpinnerRefreshRate = new JSpinner( SpinModelRefreshRate);
        MainLayout.setConstraints(SpinnerRefreshRate, GbConstraints);
        MainPanel.add(SpinnerRefreshRate);
        
        GbConstraints.gridx         = 2;
        GbConstraints.gridy         = 1;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 6;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.NONE;
        LabelSeconds = new JLabel();
        LabelSeconds.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LabelSeconds, GbConstraints);
        MainPanel.add(LabelSeconds);
        
        GbConstraints.gridx         = 3;
        GbConstraints.gridy         = 1;
        GbConstraints.gridwidth     = 1;
        GbConstraints.gridheight    = 1;
        GbConstraints.weightx       = 0.0;
        GbConstraints.weighty       = 0.0;
        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        GbConstraints.anchor        = GridBagConstraints.EAST;
        GbConstraints.fill          = GridBagConstraints.NONE;
        ButtonUpdateRefreshRate = new JButton();
        ButtonUpdateRefreshRate.setActionCommand(AC_UPDATE);
        ButtonUpdateRefreshRate.addActionListener(this);
        ButtonUpdateRefreshRate.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(ButtonUpdateRefreshRate, GbConstraints);
        MainPanel.add(ButtonUpdateRefreshRate);
    }
            
    /**
     * Order matters here. Texts are set on widgets that must already exist. The rate controls are
     * disabled before InitDevices so they stay off when no online device is found. pack runs after
     * the texts and combo items are in place, so the dialog is sized to fit them.
     */
    private void Init()
    {
        SetHeaderVisible(false);
        SetCancelButtonVisible(false);
        // Only the confirm button is shown, labelled with the standard close text; rate changes
        // are sent by the update button, not on closing.
        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        
        InitLanguage(Locale.getDefault());
        LabelRefreshRate.setEnabled(false);                            // disable if there is no device
        SpinnerRefreshRate.setEnabled(false);
        LabelSeconds.setEnabled(false);
        ButtonUpdateRefreshRate.setEnabled(false);
        InitDevices();
        pack();
        
        JButton HelpButton = GetHelpButtonInstance();
        // Links the help button to this dialog's help topic ID.
        HelpSupport.AddHelp(this, HelpButton, "device_settings");
    }
    
    /**
     * Loads the text bundle for the given locale and sets the title, labels and button text, each
     * key with its English fallback text. A missing bundle is logged as a warning if a logger is
     * set up, and the null bundle is still passed to LanguageLoader.
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if ( (Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()) )
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        
        setTitle( LanguageLoader.GetText(TextBundle, "title.main", "Device settings") );        
        LabelDevices.setText( LanguageLoader.GetText(TextBundle, "label.devices", "Devices:") );
        LabelRefreshRate.setText( LanguageLoader.GetText(TextBundle, "label.refreshrate", "Refresh rate:") );
        LabelSeconds.setText( LanguageLoader.GetText(TextBundle, "label.seconds", "seconds:") );
        ButtonUpdateRefreshRate.setText( LanguageLoader.GetText(TextBundle, "button.update", "Update:") );
    }
    
    
    /**
     * Fetches every device from the server, keeps the online ones and lists their names. If the
     * request fails, the error is reported and aDevices keeps its prior value (null on first run),
     * so nothing is listed.
     */
    private void InitDevices()
    {
        SrvComFactory   ComFactory = AbstractSrvComFactory.GetSrvComFactory();                
        try
        {
            ReportSrvCom ReportCom; 
            ReportCom = ComFactory.MakeReportSrvCom();
            Device[] AllDev = ReportCom.GetAllDevices();
            aDevices = GetOnlineDevices(AllDev);
        }
        catch (Exception Exc) 
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc );
        }
    
        if (aDevices != null)
        {
            for (int nDevIndex = 0; nDevIndex < aDevices.length; nDevIndex++)
            {
                // Missing or blank alias names are shown as "-"; equal names are listed as they
                // come and are told apart only by position.
                String szName = aDevices[nDevIndex].getAliasName();
                if ( (szName == null) || (szName.trim().equals("")) )
                {
                    szName = "-";
                }
                
                // A stored rate below 1 is set to 10, the spinner's starting value, in the local
                // copy only. This runs before addItem because adding the first item to an empty
                // combo box selects it and fires itemStateChanged, which reads this rate.
                if (aDevices[nDevIndex].getOnlineRefreshRate() < 1)
                    aDevices[nDevIndex].setOnlineRefreshRate(10);   // this is the default value.
                ComboBoxDevices.addItem(szName);
            }
        }
    
        // The rate controls are enabled only here, when at least one device was listed; index 0 is
        // selected explicitly so the spinner shows the first device's rate.
        if (ComboBoxDevices.getItemCount() > 0)
        {
            ComboBoxDevices.setSelectedIndex(0);

            LabelRefreshRate.setEnabled(true);                            // only enable if there is a device
            SpinnerRefreshRate.setEnabled(true);
            LabelSeconds.setEnabled(true);
            ButtonUpdateRefreshRate.setEnabled(true);
        }
    }


    /** Returns only online devices, or null if there are none */
    private Device[] GetOnlineDevices(Device[] AllDevices)     
    {
        // Filters by device type with DeviceConstants.IsOnlineDevice and keeps input order. A null
        // input, or an input with no online devices, gives null rather than an empty array, and
        // the callers test for null. Example: types [online, other, online] give a two-element
        // array holding the first and third devices.
        Device[] OnlineDevices = null;    
        if (AllDevices != null)
        {
            List Online = new ArrayList();            
            for (int  nDevice = 0; nDevice < AllDevices.length; nDevice++)
            {   
                Device Tmp = AllDevices[nDevice];
                if ( DeviceConstants.IsOnlineDevice(Tmp.getDeviceType()) )      // check if device type is an online device
                    Online.add(Tmp);
            }
            
            if ( !Online.isEmpty() )
            {   OnlineDevices = new Device[Online.size()];
                Online.toArray(OnlineDevices);
            }
        }
        return OnlineDevices;
    }     
    
    /**
     * Online devices in the same order as the combo items; null before InitDevices or when none
     * were found. Entries are the objects returned by the server call, and this dialog changes
     * their rate fields.
     */
    Device[] aDevices;
}
