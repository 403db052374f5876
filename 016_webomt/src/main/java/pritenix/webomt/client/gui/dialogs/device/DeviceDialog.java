/*
 * Shows a dialog for a device's alias name, serial number and online refresh rate, built on
 * BasicDialog, whose constructor (by the comment on AddComponentsToMainPanel) calls
 * AddComponentsToMainPanel to create the controls. The constructor then copies the Device values
 * into those controls, stores the type and device, and runs Init. Init sets the help button and
 * the texts, and then either locks the two text fields or hides the refresh-rate row, depending on
 * whether the device type counts as an online device. Every edit in either text field re-runs
 * CheckConfirmButton. Callers read the results back through the three Get methods, which return
 * the text fields trimmed.
 */
package pritenix.webomt.client.gui.dialogs.device;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;

/**
 * Listens for locale changes to relabel itself, and listens to both text field documents to keep
 * the confirm button state current.
 */
public class DeviceDialog extends BasicDialog implements LocaleListener, DocumentListener {
    
	// logger
	private Log Logger = LogFactory.getLog("omt");
	
	// resource constants
	private static final String LANG_RESOURCE = "language/webomt/dialogs/DeviceBundle";

    // controls of dialog
    private JLabel LabelSerialNumber;
    private JLabel LabelAliasName;
    private JLabel LabelRefreshRate;
    private JLabel LabelSeconds;
    private JTextField TextFieldSerialNumber;
    private JTextField TextFieldAliasName;
    private JSpinner  SpinnerRefreshRate;

    // device type of device
    private DeviceType Type;

    // device information
    private Device DevInfo;

    public DeviceDialog(JDialog ParentDialog, Device DevInfo, DeviceType Type) {
        // The controls are read right after this call, so AddComponentsToMainPanel must create
        // them during it. The control fields must also stay without initializers, because Java
        // runs field initializers after super returns and an initializer would overwrite them.
        super(ParentDialog);
        if(DevInfo != null) {
            // A null alias or serial leaves that field empty. Each setText fires the document
            // listener, so CheckConfirmButton already runs here.
            if(DevInfo.getAliasName() != null)
                this.TextFieldAliasName.setText(DevInfo.getAliasName());
            if(DevInfo.getSerNo() != null)
                this.TextFieldSerialNumber.setText(DevInfo.getSerNo());
            // A stored rate of 0 or below falls back to 10, the same value the spinner model
            // starts with.
            if(DevInfo.getOnlineRefreshRate() > 0)
        	this.SpinnerRefreshRate.setValue(new Integer(DevInfo.getOnlineRefreshRate()));
            else
        	this.SpinnerRefreshRate.setValue(new Integer(10));
        }
        // These must be assigned before Init, because Init reads Type for the enable/hide choice
        // and InitLanguage builds the title from both.
        this.Type = Type;
        this.DevInfo = DevInfo;
        this.Init();
    }

    // document listener functions
    public void insertUpdate(DocumentEvent DocEvt) {
        // Insertions, removals and attribute changes all re-check the confirm button, so its state
        // always follows the current text of both fields.
        this.CheckConfirmButton();
    }

    public void removeUpdate(DocumentEvent DocEvt) {
        this.CheckConfirmButton();
    }

    public void changedUpdate(DocumentEvent DocEvt) {
        this.CheckConfirmButton();
    }

    // called if locale should be changed
    public void LocaleHasChanged(Locale NewLocale) {
        // The base class handles the locale first. A null locale leaves the current texts
        // unchanged.
        super.LocaleHasChanged(NewLocale);
        if(NewLocale != null)
            this.InitLanguage(NewLocale);
    }

    // get serial number
    public String GetSerialNumber() {
        // get and return serial number
        return(this.TextFieldSerialNumber.getText().trim());
    }

    // get alias name
    public String GetAliasName() {
        // get and return alias name
        return(this.TextFieldAliasName.getText().trim());
    }

    // get Online Refresh Rate
    public int GetOnlineRefreshRate() {
        // get and return refresh rate
        return((Integer)this.SpinnerRefreshRate.getValue());
    }    
    
    // will be called by super class in the constructor to add own components to main panel
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // generate grid bag layout
        GridBagLayout        MainLayout = new GridBagLayout();
        // One constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so each block below resets every field before registering its component.
        // Layout: row 0 has the alias label and field, row 1 the serial label and field, and row 2
        // the refresh label, spinner and seconds label.
        GridBagConstraints GbConstraints = new GridBagConstraints();

        // set layout to main panel
        MainPanel.setLayout(MainLayout);

        // add alias name label to panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        // Outer edges get 12 pixels and neighbours get 6 each, so adjacent controls end up 12
        // pixels apart.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.LabelAliasName = new JLabel();
        this.LabelAliasName.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(this.LabelAliasName, GbConstraints);
        MainPanel.add(this.LabelAliasName);

        // add serial number label to panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.LabelSerialNumber = new JLabel();
        this.LabelSerialNumber.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(this.LabelSerialNumber, GbConstraints);
        MainPanel.add(this.LabelSerialNumber);

        // add alias name text field to panel
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.TextFieldAliasName = new JTextField(20);
        // The listener is attached after setDocument because listeners belong to the document
        // object. One added before the replacement would stay on the discarded document.
        this.TextFieldAliasName.setDocument(new JTextFieldLimit(50));
        this.TextFieldAliasName.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(this.TextFieldAliasName, GbConstraints);
        MainPanel.add(this.TextFieldAliasName);

        // add serial number text field to panel
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        this.TextFieldSerialNumber = new JTextField(20);
        this.TextFieldSerialNumber.setDocument(new JTextFieldLimit(50));
        this.TextFieldSerialNumber.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(this.TextFieldSerialNumber, GbConstraints);
        MainPanel.add(this.TextFieldSerialNumber);
        
        // add refresh rate label to panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.EAST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.LabelRefreshRate = new JLabel();
        this.LabelRefreshRate.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(this.LabelRefreshRate, GbConstraints);
        MainPanel.add(this.LabelRefreshRate);
        
        // add refresh rate editor to panel
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The spinner starts at 10 and steps by 1. Its arrows stay within 5 to 999.
        SpinnerNumberModel SpinModelRefreshRate = new SpinnerNumberModel(10,5,999,1);
        this.SpinnerRefreshRate = new JSpinner(SpinModelRefreshRate);
        MainLayout.setConstraints(this.SpinnerRefreshRate, GbConstraints);
        MainPanel.add(this.SpinnerRefreshRate);

        // add seconds label to panel
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        // Column 2 also gets weight 1, so extra width is split between the spinner column and the
        // seconds column rather than all going to the text fields.
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        this.LabelSeconds = new JLabel();
        this.LabelSeconds.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(this.LabelSeconds, GbConstraints);
        MainPanel.add(this.LabelSeconds);

    }

    // init dialog and components
    private void Init() {
        // disable header panel
        this.SetHeaderVisible(false);

        // set resizability
        this.setResizable(true);

        // enable help button
        this.SetHelpButtonVisible(true);
        JButton HelpButton = this.GetHelpButtonInstance();

        // help button
        HelpSupport.AddHelp(this, HelpButton, "device_settings");

        // init components language
        this.InitLanguage(Locale.getDefault());
        
        // enable or disable controls correspondent to device type
        if(DeviceConstants.IsOnlineDevice(this.Type.getName())) {
            // For online devices, alias and serial are shown but cannot be changed, and the
            // refresh rate stays editable. The confirm button then depends only on the values the
            // constructor filled in.
            this.TextFieldAliasName.setEditable(false);
            this.TextFieldAliasName.setEnabled(false);
            this.TextFieldSerialNumber.setEditable(false);
            this.TextFieldSerialNumber.setEnabled(false);
        } else {
	    // For all other device types, the whole refresh-rate row is hidden instead.
	    this.SpinnerRefreshRate.setVisible(false);
	    this.LabelRefreshRate.setVisible(false);
	    // This visibility choice happens before the final pack. GridBagLayout skips invisible
	    // components, so the packed size fits only the rows that are shown.
	    this.LabelSeconds.setVisible(false);
        }

        
        // set confirm button status
        this.CheckConfirmButton();

        // set best suited frame size
        this.pack();

    }

    // set language to all components
    private void InitLanguage(Locale LangLocale) {
        // get bundle accoding to locale
        ResourceBundle TextBundle = null;
        // A missing bundle is logged and leaves TextBundle null. The GetText calls below still run
        // with that null and their default strings.
        try { TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale); } catch(MissingResourceException Exc) {
            // check for logger
            if((this.Logger != null) && (this.Logger.isWarnEnabled())) this.Logger.warn("Missing language file: ", Exc);
        }

        // Dialog title
        String szTypeName = "";
        // Builds the title prefix. For a type named "Router" and an alias "Hall", the prefix is
        // "Router - Hall " followed by the localized title text. With no type and no device, the
        // prefix is empty.
        if(this.Type != null)
            szTypeName = this.Type.getName() + " - ";
        if(this.DevInfo != null) {
            szTypeName += this.DevInfo.getAliasName() + " ";
        }
        
        this.setTitle(szTypeName + LanguageLoader.GetText(TextBundle, "title.device_dialog", "device configuraton"));
        
        // Set language to label components
        this.LabelSerialNumber.setText(LanguageLoader.GetText(TextBundle, "label.serial_number","Serial number/MAC address")+":");
        this.LabelAliasName.setText(LanguageLoader.GetText(TextBundle, "label.alias_name","Alias name")+":");
        this.LabelRefreshRate.setText(LanguageLoader.GetText(TextBundle, "label.refresh_rate","Refresh rate")+":");
        this.LabelSeconds.setText(LanguageLoader.GetText(TextBundle, "label.seconds","seconds"));

    }

    // checks if serial number and alias name are not empty
    private void CheckConfirmButton() {
        // get serial number and alias name from text fields and check that both are filled
        String szSerial = this.TextFieldSerialNumber.getText();
        String szSAlias = this.TextFieldAliasName.getText();
        // Both fields must contain something other than whitespace. For example, an alias "A" with
        // a serial of "  " disables the button, and an alias "A" with a serial "12" enables it.
        if((! szSerial.trim().equals("")) && (! szSAlias.trim().equals(""))) {
            this.GetConfirmButtonInstance().setEnabled(true);
        } else
            this.GetConfirmButtonInstance().setEnabled(false);
    }

}
