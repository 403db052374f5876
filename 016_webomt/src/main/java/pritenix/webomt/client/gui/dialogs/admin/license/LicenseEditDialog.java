/*
 * Swing dialog for entering a new license or for showing and editing an existing one: licensee,
 * key and license type, plus optional panes that assign users or devices to it. Each constructor
 * sets the mode first, then runs InitLanguage (texts and the type list), InitLicense (copies the
 * license into the widgets and fills the user or device pane with limits and server-side
 * registrations) and Init (mode-specific locking, listeners and help topic). Every listener
 * callback leads to ShouldEnableConfirmButton, which decides whether the confirm button may be
 * pressed. The caller then reads the result through GetNewLicense, GetAddedUserIds and
 * GetAddedDeviceIds.
 */
package pritenix.webomt.client.gui.dialogs.admin.license;

import extra.lic.LicenseConstants;
import extra.lic.LicenseTool;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.DevicePanel;
import pritenix.webomt.client.gui.dialogs.panes.UserPanel;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserInfo;

/**
 * Acts as its own listener for the two text documents, the type combo box and the device list, so
 * any edit re-runs the confirm-button check.
 */
public class LicenseEditDialog extends BasicDialog implements DocumentListener, ItemListener, ListSelectionListener {

    /**
     * Init and InitLanguage test only for MODE_CREATE and treat every other value as edit;
     * ShouldEnableConfirmButton checks for MODE_EDIT explicitly.
     */
    public static final int MODE_CREATE = 0;
    public static final int MODE_EDIT   = 1;
    
    private static Log Logger           = LogFactory.getLog("omt");
    
    /**
     * InitLanguage reads this to pick the title, so every constructor assigns it before calling
     * InitLanguage.
     */
    private int nDialogMode;
    /**
     * License that GetNewLicense writes the input into, creating one when this is null; when a
     * constructor stored the caller's object here, that same object is updated.
     */
    private LicenseInfo License;
    
    private JLabel KeyStringLabel;
    private JLabel LicenseeLabel;
    private JLabel TypeLabel;
    
    private JTextField KeyStringField;
    private JTextField LicenseeField;
    
    private JComboBox LicTypeBox;
    
    private UserPanel UserPane;
    private DevicePanel DevicePane;
    
    /**
     * Base name for ResourceBundle.getBundle; the locale decides which variant is loaded.
     */
    private static final String LANG_RESOURCE = "language/webomt/license/RegistrationDialogBundle";
    
    /**
     * Create-mode dialog with no license and no user or device lists; both panes end up hidden by
     * Init.
     */
    public LicenseEditDialog(final JDialog ParentDialog) {
        super(ParentDialog);
        
        nDialogMode = MODE_CREATE;
        
        InitLanguage(Locale.getDefault());
        InitLicense(null, null, null);
        Init();
        
    }
    
    /**
     * Dialog for a single license without user or device management. The three lines after Init
     * must stay after it, because they override Init: both panes are hidden and the key becomes
     * editable again even in edit mode.
     */
    public LicenseEditDialog(final JDialog ParentDialog, int nDlgMode, LicenseInfo License) {
        super(ParentDialog);
        
        this.nDialogMode = nDlgMode;
        this.License = License;
               
        InitLanguage(Locale.getDefault());
        InitLicense(null, null, License);
        Init();
        
        // no user or device management, key stays editable
        DevicePane.setVisible(false);
        UserPane.setVisible(false);
        KeyStringField.setEditable(true);
        
    }
    
    /**
     * License dialog with user management
     */
    

    public LicenseEditDialog(final JDialog ParentDialog, int nDlgMode, UserInfo[] Users, LicenseInfo License) {
        // Fills the user pane with all users and the ids registered for the license key; the
        // device pane is hidden before Init, and in create mode Init hides the user pane as well.
        super(ParentDialog);
        
        nDialogMode = nDlgMode;

        InitLanguage(Locale.getDefault());
        InitLicense(Users, null, License);
        
        // only user management
        DevicePane.setVisible(false);
        
        Init();
        
    }
        
    /**
     * License dialog with device management
     */
    public LicenseEditDialog(final JDialog ParentDialog, int nDlgMode, Device[] Devices, LicenseInfo License) {
        // Fills the device pane; for the online license types InitLicense first narrows Devices to
        // online devices and caps the selection at 1, 5 or 10.
        super(ParentDialog);
        
        nDialogMode = nDlgMode;

        InitLanguage(Locale.getDefault());
        InitLicense(null, Devices, License);
        
        // only device management
        UserPane.setVisible(false);

        Init();            
        
    }
    
    
    // ---------------------------------------------------------------------------------------------------------
    //
    // inherited from ListSelectionListener
    //
    // ---------------------------------------------------------------------------------------------------------

    public void valueChanged(ListSelectionEvent Event) {
        // Only the device pane reports selection changes here. For an online license in edit mode
        // this is the path that can enable the confirm button, because Init registers document
        // listeners only in create mode.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }
    
    
    // ---------------------------------------------------------------------------------------------------------
    //
    // inherited from DocumentListener
    //
    // ---------------------------------------------------------------------------------------------------------

    public void insertUpdate(DocumentEvent DocEvt) {
        // The three document callbacks re-check the input after every keystroke, paste or deletion
        // in the licensee or key field.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    public void removeUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }
    
    public void changedUpdate(DocumentEvent DocEvt) {
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    // ---------------------------------------------------------------------------------------------------------
    //
    // inherited from ItemListener
    //
    // ---------------------------------------------------------------------------------------------------------

    public void itemStateChanged(ItemEvent IEvt) {
        
        // Runs for both the deselect and the select event of one change, and also while
        // InitLanguage fills the box. It reads the current selection rather than the event's item,
        // so both runs give the same result.
        LicenseConstants LicType = (LicenseConstants) LicTypeBox.getSelectedItem();
        
        // Re-enable both fields first, so switching away from a restricted type restores them
        // before the type-specific rules below disable anything again.
        KeyStringField.setEditable(true);
        KeyStringField.setEnabled(true);
        LicenseeField.setEditable(true);
        LicenseeField.setEnabled(true);
        
        if (!LicenseTool.isLicenseeRequired(LicType)) {
            
            // no licensee required
            LicenseeField.setEditable(false);
            LicenseeField.setEnabled(false);
            // The text is cleared because GetNewLicense copies the licensee field whether or not
            // it is enabled.
            LicenseeField.setText("");
                                                
            // This runs only for licensee-free types. Only these two also lock the key, whose
            // existing text is kept; for every other type the key stays editable.
            switch (LicType) {
                
                case VIBNODE_RFA_DLL_LIC:
                case OIL_ANALYSIS_DLL_LIC:
                    // no key input for these types
                    KeyStringField.setEditable(false);
                    KeyStringField.setEnabled(false);
                    break;
            }
        }
        
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
        
    }
            
    /**
     * Notifies the dialog that the locale has changed
     * @param NewLocale The new locale
     */
    public void LocaleHasChanged(final Locale NewLocale) {
        // The base class handles its part first; a null locale leaves this dialog's texts
        // unchanged.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    
    /**
     * 
     * @return The newly entered or edited license
     */
    public LicenseInfo GetNewLicense() {
        
        // The trimmed field texts are copied as they stand, so a cleared, disabled licensee field
        // yields an empty licensee.
        LicenseConstants LicType = (LicenseConstants) LicTypeBox.getSelectedItem();
        
        if (License == null) {      
            License = new LicenseInfo();
        }

        License.setLicensee(LicenseeField.getText().trim());
        License.setKeyString(KeyStringField.getText().trim());
        // The type is stored as its numeric value from LicenseConstants.getValue().
        License.setKeyType(LicType.getValue());
        
        // Only licensee-free types get a feature or device type attached here; for the others
        // neither is set, so whatever the LicenseInfo already held is kept.
        if (!LicenseTool.isLicenseeRequired(LicType)) {
            
            // create and set feature or device type
            switch(LicType) {

                // Each of these four types maps to a Feature with a fixed id (ORACLE 2, MS_SQL 3,
                // GEAR_EDITOR_LIC 0, ANALYSIS_MODULE_LIC 1). Its password is the trimmed key that
                // was just stored.
                case ORACLE : {
                    Feature LicFeature = new Feature();
                    LicFeature.setFeatureId(2);
                    LicFeature.setPassword(License.getKeyString());
                    License.setFeature(LicFeature);
                    break;
                }
                case MS_SQL : {
                    Feature LicFeature = new Feature();
                    LicFeature.setFeatureId(3);
                    LicFeature.setPassword(License.getKeyString());
                    License.setFeature(LicFeature);
                    break;
                }
                case GEAR_EDITOR_LIC : {
                    Feature LicFeature = new Feature();
                    LicFeature.setFeatureId(0);
                    LicFeature.setPassword(License.getKeyString());
                    License.setFeature(LicFeature);
                    break;
                }
                case ANALYSIS_MODULE_LIC : {
                    Feature LicFeature = new Feature();
                    LicFeature.setFeatureId(1);
                    LicFeature.setPassword(License.getKeyString());
                    License.setFeature(LicFeature);
                    break;
                }
                // Every other licensee-free type is treated as a device license. The inner switch
                // maps it to a device type name, and several editions share one name, e.g. both
                // SIGNALMASTER types give "SIGNALMASTER" and all four VIBXPERT types give
                // "VIBXPERT".
                default : {
                    
                    String szDeviceType = null;
                    
                    // A type with no case here leaves szDeviceType null, and a DeviceType with
                    // that null name is still attached.
                    switch (LicType) {
                        
                    case VIBNODE_RFA_DLL_LIC : {
                        szDeviceType = "VIBNODE RFA";
                        break;
                    }
                    case OIL_ANALYSIS_DLL_LIC : {
                        szDeviceType = "Oil Analysis";
                        break;
                    }
                    case VIBROWEB_XP_DLL_LIC : {
                        szDeviceType = "VibrowebXP";
                        break;
                    }
                    case VIBROWEB_DLL_LIC : {
                        szDeviceType = "VIBROWEB";
                        break;
                    }
                    case SIGNALMASTER_STD_DLL_LIC :
                    case SIGNALMASTER_LIMITED_DLL_LIC : {
                        szDeviceType = "SIGNALMASTER";
                        break;
                    }
                    case VIBNODE_DLL_LIC : {
                        szDeviceType = "VIBNODE";
                        break;
                    }
                    case WINTCONTROL_DLL_LIC : {
                        szDeviceType = "WINTCONTROL";
                        break;
                    }
                    case BACHMANN_DLL_LIC: {
                        szDeviceType = "AIC212";
                        break;
                    }
                    case VIBROCORD_A_DLL_LIC :
                    case VIBROCORD_C_DLL_LIC :
                    case VIBROCORD_VIEW_DLL_LIC : {
                        szDeviceType = "VIBROCORD";
                        break;
                    }
                    case VIBROTIP_DLL_LIC : {
                        szDeviceType = "VIBROTIP";
                        break;
                    }
                    case VIBSCANNER_STD_DLL_LIC :
                    case VIBSCANNER_VIEW_DLL_LIC : {
                        szDeviceType = "VIBSCANNER";
                        break;
                    }
                    case SMARTALIGN_DLL_LIC : {
                        szDeviceType = "SMARTALIGN";
                        break;
                    }
                    case ROTALIGN_DLL_LIC : {
                        szDeviceType = "ROTALIGN";
                        break;
                    }
                    case VIBXPERT_STD_DLL_LIC  :
                    case VIBXPERT_REMOTE_DLL_LIC :
                    case VIBXPERT_VIEW_DLL_LIC :
                    case VIBXPERT_BASIC_VIEW_DLL_LIC: {
                        szDeviceType = "VIBXPERT";
                        break;
                    }
                    case DASYLAB_DLL_LIC : {
                        szDeviceType = "DASYLab";
                        break;
                    }
                    case OPC_DLL_LIC : {
                        szDeviceType = "OPC";
                        break;
                    }
                    case VNETMASTER_DLL_LIC : {
                        szDeviceType = "VNETMASTER";
                        break;
                    }
                    case VIBROSPECT_DEVICE_DLL_LIC : {
                        szDeviceType = "VIBROSPECT Device";
                        break;
                    }
                    case VIBROSPECT_RAM_DLL_LIC : {
                        szDeviceType = "VIBROSPECT Ramfile";
                        break;
                    }
                    }
                    
                    DeviceType Type = new DeviceType();
                    // The id is -1 for every type built here; the device type is described only by
                    // its name and by the key as password.
                    Type.setDeviceTypeId(-1);
                    Type.setName(szDeviceType);
                    Type.setPassword(License.getKeyString());
                    
                    License.setDevType(Type);
                    
                    break;
                }
            }
        } 
        // Repeated calls return the same object, each call overwriting its fields with the current
        // input.
        return License;
    }
    
    /**
     * Null only if the pane was never created; otherwise UserPanel's answer is passed on
     * unchanged.
     */
    public int[] GetAddedUserIds() {
        
        int[] anUserIds = null;
        if (UserPane != null) {
            anUserIds = UserPane.GetAddedUserIds();
        }
        return anUserIds;
    }

    /**
     * ShouldEnableConfirmButton also calls this. Null and an empty array both mean that no device
     * was added.
     */
    public int[] GetAddedDeviceIds() {
        
        int[] anDeviceIds = null;
        if (DevicePane != null) {
            anDeviceIds = DevicePane.GetAddedDeviceIds();
        }
        return anDeviceIds;    
    }

    
    /**
     * Creates the license edit info display components within <I>MainPanel</I>
     *
     * @param MainPanel The main panel of this dialog
     */
    protected void AddComponentsToMainPanel(final JPanel MainPanel) {
        
        // Three-column grid: column 0 holds the labels, column 1 the inputs, which take all extra
        // width through weightx 1, and column 2 an empty panel that only supplies the outer right
        // margin for rows 0 to 2.
        final GridBagLayout MainLayout = new GridBagLayout();
        // One constraints object serves every component. GridBagLayout.setConstraints stores a
        // copy, so each block below can change the properties it needs without affecting
        // components already added.
        final GridBagConstraints GbConstraints = new GridBagConstraints();
        
        MainPanel.setLayout(MainLayout);
        
        // > licensee line
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        // The outer edges get 12 pixels and inner edges 6, so neighbouring cells end up 12 pixels
        // apart.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LicenseeLabel = new JLabel("Licensee:");
        MainLayout.setConstraints(LicenseeLabel, GbConstraints);
        MainPanel.add(LicenseeLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LicenseeField = new JTextField(20);
        LicenseeField.setDocument(new JTextFieldLimit(255));
        MainLayout.setConstraints(LicenseeField, GbConstraints);
        MainPanel.add(LicenseeField);
        // < licensee line
        
        
        // > dummy line
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        // Spans rows 0 to 2, the three input lines, so one panel provides the right margin for all
        // of them.
        GbConstraints.gridheight = 3;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        MainPanel.add(DummyPanel);
        // < dummy line
        
        
        // > license key line
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        KeyStringLabel = new JLabel("Key:");
        MainLayout.setConstraints(KeyStringLabel, GbConstraints);
        MainPanel.add(KeyStringLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        KeyStringField = new JTextField(20);
        KeyStringField.setDocument(new JTextFieldLimit(8));
        // This is the document the field keeps. It caps the key at 8 characters, drops anything
        // that is not a letter or digit, and turns letters into upper case.
        KeyStringField.setDocument(new UpperCaseDocument());
        MainLayout.setConstraints(KeyStringField, GbConstraints);
        MainPanel.add(KeyStringField);
        // < license key line
        
        
        // > license type combo box line
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        TypeLabel = new JLabel("License type:");
        MainLayout.setConstraints(TypeLabel, GbConstraints);
        MainPanel.add(TypeLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        LicTypeBox = new JComboBox();
        // Registered at creation, so the items InitLanguage adds already trigger itemStateChanged
        // and set the field states for the first selected type.
        LicTypeBox.addItemListener(this);
        MainLayout.setConstraints(LicTypeBox, GbConstraints);
        MainPanel.add(LicTypeBox);
        // < license type combo box line
        
        
        // > user management pane
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        // Both panes get weighty 1.0, so extra height is shared between the user and device rows;
        // GridBagLayout gives no space to a hidden pane.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        UserPane = new UserPanel(0);
        UserPane.AddActionListener(this);
        MainLayout.setConstraints(UserPane, GbConstraints);
        MainPanel.add(UserPane);
        // < user management pane
        
        // > devices management pane
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        DevicePane = new DevicePanel(0);
        DevicePane.AddActionListener(this);
        // Only the device pane is wired to valueChanged, because only device selection affects the
        // confirm button.
        DevicePane.AddListSelectionListener(this);
        MainLayout.setConstraints(DevicePane, GbConstraints);
        MainPanel.add(DevicePane);
        // < devices management pane
    }
    
    
    /**
     * Runs after InitLanguage and InitLicense in every constructor, so the mode-specific enabled
     * states set here are final unless a constructor overrides them afterwards.
     */
    private void Init() {
    
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        setResizable(true);
        
        JButton HelpButton = GetHelpButtonInstance();
        
        if (nDialogMode == MODE_CREATE) {
            
            // is being called as create dialog
            SetConfirmButtonEnabled(false);
            LicTypeBox.setEnabled(true);
            KeyStringField.getDocument().addDocumentListener(this);
            LicenseeField.getDocument().addDocumentListener(this);
            
            // no users or devices
            UserPane.setVisible(false);
            DevicePane.setVisible(false);
            
            HelpSupport.AddHelp(this, HelpButton, "license_new");
        }
        else {
            
            // is being called as edit dialog
            LicenseeField.setEditable(false);
            KeyStringField.setEditable(false);
            LicTypeBox.setEnabled(false);
            
            HelpSupport.AddHelp(this, HelpButton, "license_edit");
        }
        
        // Places the dialog 50 pixels to the right of and below its parent's top-left corner.
        setLocation(getParent().getX() + 50, getParent().getY() + 50);
        setResizable(true);
    }
    
    
    /**
     * If the bundle is missing, the warning is logged and TextBundle stays null. Every GetText
     * call below passes an English default text along with its key.
     */
    private void InitLanguage(Locale LangLocale) {
        
        ResourceBundle TextBundle = null;
        
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        
        // set cancel/confirm buttons text
        SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.cancel", "Cancel"));
        SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
        
        // set label texts
        LicenseeLabel.setText(LanguageLoader.GetText(TextBundle, "label.lic_licensee", "Licensee:"));
        KeyStringLabel.setText(LanguageLoader.GetText(TextBundle, "label.lic_key", "Key:"));
        TypeLabel.setText(LanguageLoader.GetText(TextBundle, "label.lic_type", "License type:"));
        
        // Emptying the box clears its selection; with Swing's default combo box model the first
        // item added afterwards becomes selected, and itemStateChanged runs for it.
        LicTypeBox.removeAllItems();
        
        // The order of these calls is the order shown in the list. BASIC_FLOAT_1_USER_LICENSE,
        // added first, is the preselected type of a fresh create dialog.
        LicTypeBox.addItem(LicenseConstants.BASIC_FLOAT_1_USER_LICENSE);
        LicTypeBox.addItem(LicenseConstants.FLOAT_1_USER_LICENSE);
        LicTypeBox.addItem(LicenseConstants.FLOAT_5_USER_LICENSE);
        LicTypeBox.addItem(LicenseConstants.FLOAT_10_USER_LICENSE);
        
        LicTypeBox.addItem(LicenseConstants.BASIC_FIXED_1_USER_LICENSE);
        LicTypeBox.addItem(LicenseConstants.FIXED_1_USER_LICENSE);
        LicTypeBox.addItem(LicenseConstants.FIXED_5_USER_LICENSE);
        
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_APPLICATION_LICENSE);
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_TRAIL);
        LicTypeBox.addItem(LicenseConstants.MASTER_DATA_LICENSE);
        LicTypeBox.addItem(LicenseConstants.IMPORT_EDITOR_LICENSE);
        LicTypeBox.addItem(LicenseConstants.SAP_IBIP_EXPORT_LICENSE);
        LicTypeBox.addItem(LicenseConstants.SAP_IMPORT_LICENSE);
        LicTypeBox.addItem(LicenseConstants.OIL_IMPORT_LICENSE);
        LicTypeBox.addItem(LicenseConstants.TREE_EXPORT_LICENSE);
        LicTypeBox.addItem(LicenseConstants.OPC_CLIENT_LICENSE);
        
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_EMAIL_CENTER_10);
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_EMAIL_CENTER_50);
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_EMAIL_CENTER_100);
        LicTypeBox.addItem(LicenseConstants.WEBREPORT_EMAIL_CENTER_101);
        
        LicTypeBox.addItem(LicenseConstants.ONLINE_STANDARD_1_DEVICE);
        LicTypeBox.addItem(LicenseConstants.ONLINE_STANDARD_5_DEVICE);
        LicTypeBox.addItem(LicenseConstants.ONLINE_STANDARD_10_DEVICE);

        LicTypeBox.addItem(LicenseConstants.VIBXPERT_STD_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBXPERT_REMOTE_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBXPERT_VIEW_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBXPERT_BASIC_VIEW_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.VIBROWEB_XP_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBROWEB_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.SIGNALMASTER_STD_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.SIGNALMASTER_LIMITED_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.WINTCONTROL_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.VIBSCANNER_STD_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBSCANNER_VIEW_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.ROTALIGN_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.SMARTALIGN_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.VIBNODE_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBNODE_RFA_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VNETMASTER_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.DASYLAB_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBROTIP_DLL_LIC);        
        LicTypeBox.addItem(LicenseConstants.OPC_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.VIBROCORD_A_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBROCORD_C_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBROCORD_VIEW_DLL_LIC);
        
        LicTypeBox.addItem(LicenseConstants.VIBROSPECT_DEVICE_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.VIBROSPECT_RAM_DLL_LIC);

        
        LicTypeBox.addItem(LicenseConstants.ORACLE);
        LicTypeBox.addItem(LicenseConstants.MS_SQL);
        LicTypeBox.addItem(LicenseConstants.GEAR_EDITOR_LIC);
        LicTypeBox.addItem(LicenseConstants.ANALYSIS_MODULE_LIC);
        LicTypeBox.addItem(LicenseConstants.OIL_ANALYSIS_DLL_LIC);
        LicTypeBox.addItem(LicenseConstants.BACHMANN_DLL_LIC);
        
        // Depends on nDialogMode having been set already, which is why the constructors assign the
        // mode before calling this method.
        if (nDialogMode == MODE_CREATE) {
            setTitle(LanguageLoader.GetText(TextBundle, "title.new_lic", "New license"));
        }
        else {
            setTitle(LanguageLoader.GetText(TextBundle, "title.edit_lic", "Edit license"));
        }
        
    }
    
    
    /**
     * Returns true when every field the selected type needs is non-blank after trimming. A field
     * the type does not need is replaced by a non-empty placeholder so the test passes for it.
     * Example: for a type that needs a key but no licensee, a key of three spaces trims to empty
     * and gives false, while "AB12" gives true.
     */
    private boolean ShouldEnableConfirmButton() {
        
        boolean bReturn = false;
        
        String szLicensee = LicenseeField.getText().trim();
        String szLicKey   = KeyStringField.getText().trim();
        
        // get selected type
        LicenseConstants LicType = (LicenseConstants) LicTypeBox.getSelectedItem();
        
        if (!LicenseTool.isLicenseeRequired(LicType)) {
            szLicensee = "no licensee required!";
        }
        
        if (!LicenseTool.isKeyRequired(LicType)) {
            szLicKey = "no key required!";
        }
        
        if (szLicensee != null && !szLicensee.equals("") && 
            szLicKey != null && !szLicKey.equals("")    ) {
            
            bReturn = true;
        }
        
        // devices in edit mode for online licenses
        switch (LicType) {
            case ONLINE_STANDARD_1_DEVICE:
            case ONLINE_STANDARD_5_DEVICE:
            case ONLINE_STANDARD_10_DEVICE: {
                
                int[] anAdded = GetAddedDeviceIds();
                // Example: editing an ONLINE_STANDARD_5_DEVICE license with a valid key and no
                // device added returns false until a device is added in the pane.
                if (nDialogMode == MODE_EDIT) {
                    if ( (anAdded == null || anAdded.length <= 0)) {
                        
                        // at least one device must be added
                        bReturn = false;
                    }
                }
            }
        }
        
        return bReturn;
    }
    
    
    /**
     * Copies an existing license into the widgets and derives the user and device limits from its
     * type. It then fills each pane with the candidates and the ids already registered on the
     * server for the key. Limits stay -1 for types not listed. Without a license the key stays
     * null and is passed to the server queries as null.
     */
    private void InitLicense(UserInfo[] AllUsers, Device[] AllDevices, LicenseInfo License) {
        
        String szKeyString = null;
        int nMaxUserCount = -1;
        int nMaxDeviceCount = -1;
        
        if (License != null) {
            
            // set key field
            if (License.getKeyString() != null) {
                
                szKeyString = License.getKeyString().trim();
                KeyStringField.setText(szKeyString);
            }
            
            // set licensee field
            if (License.getLicensee() != null) {
                LicenseeField.setText(License.getLicensee().trim());
            }
            
            // selected type
            LicenseConstants LicType = LicenseConstants.get(License.getKeyType());
            // If the selection changes, itemStateChanged runs now; for a licensee-free type it
            // clears the licensee text set just above.
            LicTypeBox.setSelectedItem(LicType);
              
            // Example: ONLINE_STANDARD_5_DEVICE allows 5 devices and offers only online ones,
            // while FIXED_5_USER_LICENSE allows 5 users and leaves the device limit at -1.
            switch (LicType) {
                case ONLINE_STANDARD_1_DEVICE : {
                    nMaxDeviceCount = 1;
                    AllDevices = GetOnlineDevices(AllDevices);
                    break;
                }
                case ONLINE_STANDARD_5_DEVICE : {
                    nMaxDeviceCount = 5;
                    AllDevices = GetOnlineDevices(AllDevices);
                    break;
                }
                case ONLINE_STANDARD_10_DEVICE : {
                    nMaxDeviceCount = 10;
                    AllDevices = GetOnlineDevices(AllDevices);
                    break;
                }
                case BASIC_FIXED_1_USER_LICENSE :
                case FIXED_1_USER_LICENSE : {
                    nMaxUserCount = 1;
                    break;
                }
                case FIXED_5_USER_LICENSE : {
                    nMaxUserCount = 5;
                    break;
                }
            }            
        }
        
        // A pane is filled only when its candidate list is non-null. After online filtering that
        // list is null if no device is online, and the device pane is then left unfilled.
        if (AllUsers != null && UserPane != null) {
            UserPane.SetUsers(GetRegisteredUsers(szKeyString), AllUsers, nMaxUserCount);
        }
        if (AllDevices != null && DevicePane != null) {
            DevicePane.SetDevices(GetRegisteredDevices(szKeyString), AllDevices, nMaxDeviceCount);
        }
        
        // Evaluated here because setting the texts above happens before Init registers any
        // document listener.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());

    }
    
    /**
     * Keeps, in their original order, the devices whose type DeviceConstants.IsOnlineDevice
     * accepts. Returns null, never an empty array, when the input is null or nothing matches.
     */
    private Device[] GetOnlineDevices(Device[] AllDevices) {
        
        Device[] OnlineDevices = null;
        
        if (AllDevices != null) {
            
            List Online = new ArrayList();
            
            for (int nDevice=0; nDevice < AllDevices.length; nDevice++) {
                
                Device Tmp = AllDevices[nDevice];
                
                if (DeviceConstants.IsOnlineDevice(Tmp.getDeviceType())) {
                    Online.add(Tmp);
                }
            }
            
            if (!Online.isEmpty()) {
                
                OnlineDevices = new Device[Online.size()];
                Online.toArray(OnlineDevices);
            }
        }
        
        return OnlineDevices;
    }
    
    
    /**
     * Asks the server, through a MainSrvCom made for this call, which user ids are registered for
     * the key. Any exception is logged and yields null, so the dialog still opens without that
     * list.
     */
    private int[] GetRegisteredUsers(String szLicKey) {
        
        int[] anUsers = null;
        
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            
            anUsers = MainCom.GetRegisteredUsers(szLicKey);
        }
        catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error(this.getClass().getName()+".GetRegisteredUsers()", Exc);
            }
        }
        
        return anUsers;
    }
    
    /**
     * Same pattern as GetRegisteredUsers, for device ids; a failure is logged and returns null.
     */
    private int[] GetRegisteredDevices(String szLicKey) {
        
        int[] anDevices = null;
        
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            
            anDevices = MainCom.GetRegisteredDevices(szLicKey);
        }
        catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error(this.getClass().getName()+".GetRegisteredDevices()", Exc);
            }
        }
        
        return anDevices;
    }

    
    // accepts at most 8 letters or digits, letters are converted to upper case
    private static class UpperCaseDocument extends PlainDocument {
    
        /**
         * The length check uses the raw input, before filtering. Example: with "AB12" present,
         * typing "c-d" gives 4 + 3 = 7, which passes, and "CD" is inserted with one beep for the
         * dash. With 7 characters present, pasting "xy" gives 9 > 8 and nothing is inserted,
         * without a beep.
         */
        public void insertString(int nOffset, String szInput, AttributeSet AttrSet) 
        throws BadLocationException {
            
            if (getLength() + szInput.length() <= 8) {
                
                String szModified = "";
                
                for (int nChar=0; nChar<szInput.length(); nChar++) {
                    
                    char cCh = szInput.charAt(nChar);
                    
                    // Character.isDigit and Character.isLetter accept any Unicode digit or letter,
                    // not only ASCII ones.
                    if (Character.isDigit(cCh)) {
                        szModified += cCh;
                    }
                    else if (Character.isLetter(cCh)) {
                        szModified += Character.toUpperCase(cCh);
                    }
                    else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
                
                // Only the filtered text is passed on. If every character was rejected, it is an
                // empty string, which the base class ignores.
                super.insertString(nOffset, szModified, AttrSet);
            }
        }
    }
    
}
