/*
 * Shows a registration form (company name, address, serial number, client version) and lets the
 * user pick a license type, optionally type a licensee, and generate an ID with LicenseTool before
 * confirming. AddComponentsToMainPanel lays out every component; the constructor then runs Init
 * for placement, help and listeners, InitLanguage for localized texts and the license list, and
 * finally copies the given Registration into the fields. Document and item listeners clear or
 * recompute the ID field and call CheckButtonsState, which enables the confirm button or the
 * Create Id button from the current field contents. ProcessRegInfos sets the shared flag
 * bProcessRegInfos, switching to a second mode that hides all license rows and validates only the
 * registration fields; callers read results through the Get methods.
 */
package pritenix.webomt.client.gui.dialogs.admin.license;

import extra.lic.LicenseConstants;
import extra.lic.LicenseTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.license.Registration;
import pritenix.webomt.releaseinfo.WebOMTClientVersion;

/** This dialog is used to request a new license.
 * If registration infos are available, they will be shown in read-only mode.
 **/
public class RequestLicenseDialog extends BasicDialog implements DocumentListener, ItemListener {
    
    /** Creates a new RequestLicenseDialog for requesting a license.
     * @param ParentDialog The parent dialog of this dialog.
     * @param RegInfo Registration informations that are available for the current installation.
     * @param nOmnitrendId The OMNITREND ID.
     **/
    public RequestLicenseDialog(JDialog ParentDialog, Registration RegInfo, int nOmnitrendId) {
        // Init and InitLanguage below dereference the components created in
        // AddComponentsToMainPanel, so those must already exist when the base constructor returns.
        super(ParentDialog);
        
        this.nOmnitrendId = nOmnitrendId;
        this.RegInfo = RegInfo;
        
        // Init attaches a document listener only to the licensee field; the registration fields
        // get listeners later in ProcessRegInfos, so the setText calls below do not trigger an ID
        // reset.
        Init();
        InitLanguage(Locale.getDefault());

        // A null RegInfo leaves the three registration fields empty and bAmerican false.
        if(this.RegInfo != null) {
            // Null getter results become empty strings; note that getCompany fills the address
            // area, not the name field.
            String szCompanyName = (this.RegInfo.getName() == null) ? "" : this.RegInfo.getName();
            NameField.setText(szCompanyName);
            
            String szAddress = (this.RegInfo.getCompany() == null) ? "" : this.RegInfo.getCompany();
            AddressTextArea.setText(szAddress);

            String szSerNo = (this.RegInfo.getSerialNo() == null) ? "" : this.RegInfo.getSerialNo();
            CdSerialNoField.setText(szSerNo);
            
            // a non-zero calculated ID marks an American installation
            if(this.RegInfo.getCalculatedId() != null) {
                try {
                  // Examples: "0" leaves bAmerican false, "123" sets it true, and a non-numeric
                  // value throws NumberFormatException, which the empty catch swallows so
                  // bAmerican stays false.
                  int nCalculatedId = new Integer(this.RegInfo.getCalculatedId()).intValue();
                  if(nCalculatedId != 0)
                      bAmerican = true;
                }
                catch(Exception Exc) {}
            }
        }
        String szProduct = "WebReport client";
        String szVersion = WebOMTClientVersion.getVersion();
        String szBuildDate = WebOMTClientVersion.getBuildDate().toLocaleString();
        // Product text, version and build date joined by single spaces, the date formatted for the
        // default locale.
        VersionNoField.setText(szProduct + " " + szVersion + " " + szBuildDate);

        // Packed after all texts are set so the dialog size fits the final contents.
        pack();
    }

    public void actionPerformed(ActionEvent Evt) {
        // The base class handles its own buttons first; only the Create Id command is handled
        // here.
        super.actionPerformed(Evt);

        String szCommand = Evt.getActionCommand();
        
        /* create WebReportId */
        if(szCommand.equals(AC_CREATE_ID)) {
            try {
                // The selected LicenseConstants entry supplies the numeric key type passed to the
                // generator together with the stored ID and the raw licensee text.
                int nKeyType = ((LicenseConstants) LicTypeBox.getSelectedItem()).getValue();
                int nWebReportId = LicenseTool.GenerateWebReportId(nOmnitrendId, LicenseeField.getText(), nKeyType);
                // Concatenation with "" turns the int into its decimal text. The ID field has no
                // document listener, so this does not clear itself; any exception from the
                // generator leaves the field as it was.
                WebReportIdField.setText("" + nWebReportId);
            }
            catch(Exception Exc) {}
        }
        
        // In registration mode the button state is left to the document listeners on the
        // registration fields.
        if(!bProcessRegInfos)
            CheckButtonsState();
    }

    /**
     * Fires for licensee edits and, after ProcessRegInfos, for the registration fields. Any edit
     * invalidates a generated ID, so the user must press Create Id again; for example, typing one
     * character after an ID was created empties the ID field and CheckButtonsState then enables
     * Create Id instead of confirm.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
        // text changed, reset the ID and check button states:
        WebReportIdField.setText("");
        CheckButtonsState();
    }

    /**
     * Same handling as insertUpdate, for deleted text.
     */
    public void removeUpdate(DocumentEvent DocEvt) {
        // text changed, reset the ID and check button states:
        WebReportIdField.setText("");
        CheckButtonsState();
    }

    /**
     * Same handling as insertUpdate, for attribute changes.
     */
    public void changedUpdate(DocumentEvent DocEvt) {
        // text changed, reset the ID and check button states:
        WebReportIdField.setText("");
        CheckButtonsState();
    }

    /** Enables or disables the licensee field depending on the selected license type.
     * @param IEvt The event that occurred.
     **/
    public void itemStateChanged(ItemEvent IEvt) {
        // Runs on every selection change of the license box, including the automatic selection
        // made when InitLanguage refills it.
        LicenseConstants LicType = (LicenseConstants) LicTypeBox.getSelectedItem();
        
        if(LicenseTool.isLicenseeRequired(LicType)) {
            /* allow user to type the licensee name */
            LicenseeField.setEditable(true);
            LicenseeField.setEnabled(true);
            
            /* if there is no licensee name, the correct ID is unknown */
            if(LicenseeField.getText().trim().equals(""))
                WebReportIdField.setText("");
        }
        else {
            // Licensee not needed for this type: the field is locked and cleared.
            LicenseeField.setEditable(false);
            LicenseeField.setEnabled(false);
            // Clearing non-empty text fires removeUpdate, which empties the ID field; the ID is
            // therefore set only after this line, otherwise it would be wiped again.
            LicenseeField.setText("");
            // The stored ID is used unchanged, e.g. 4711 shows as "4711", so CheckButtonsState
            // enables confirm at once.
            WebReportIdField.setText("" + nOmnitrendId);
        }

        CheckButtonsState();
    }
    
    public void LocaleHasChanged(Locale NewLocale) {
        // The base class reacts first; a null locale keeps the current texts.
        super.LocaleHasChanged(NewLocale);

        // InitLanguage also refills the license box, so the selection returns to the first entry
        // and the ID state is recomputed for it.
        if(NewLocale != null)
            InitLanguage(NewLocale);
    }

    /** Get the WebReport Id the user has specified.
     * @return The WebReport id.
     **/
    public int GetWebReportId() {
        // The text must be a decimal int, otherwise NumberFormatException is thrown. The confirm
        // button is enabled only with a non-empty ID, and the non-editable field is filled only
        // from int values.
        return new Integer(WebReportIdField.getText()).intValue();
    }
    
    /** Get the licensee name the user has specified.
     * @return the licensee name. May return an empty string!
     **/
    public String GetLicensee() {
        // Empty when the selected type needs no licensee, since itemStateChanged clears the field.
        return LicenseeField.getText().trim();
    }
    
    /** Get the license type the user has selected.
     * @return The license type as defined in class LicenseConstants in the license tool.
     * @see extra.lic.LicenseConstants
     **/
    public String GetSelectedLicenseType() {
       // Assumes the box holds a selection; InitLanguage always fills it, so the first entry is
       // selected at the latest after construction.
       LicenseConstants Tmp = (LicenseConstants) LicTypeBox.getSelectedItem();
       return Tmp.getName();
    }
    
    /** Get the registration infos from this dialog.
     * @return A Registration object holding the data.
     * @see pritenix.webomt.license.Registration
     **/
    public Registration GetRegInfos() {
        // Only name, company and serial number are set, from trimmed field text; other
        // Registration properties keep whatever a new Registration holds.
        Registration Info = new Registration();
        Info.setName(NameField.getText().trim());
        Info.setCompany(AddressTextArea.getText().trim());
        Info.setSerialNo(CdSerialNoField.getText().trim());
        return Info;
    }
    
    /** After calling this method, this dialog will change its mode to the "Process registration
     * infos" mode. That means: No license or WebReport ID related fields will be shown.
     * @param bEdit If set to true, the registration infos fields will be editable.
     **/
    public void ProcessRegInfos(boolean bEdit) {
        // The flag is set first because InitLanguage reads it to pick the title and confirm text,
        // and it loads szMin, szMax and szCharacters used by the tooltips below.
        bProcessRegInfos = true;
        this.InitLanguage(Locale.getDefault());
        
        NameField.setEditable(bEdit);
        // With default texts this gives "min. 3 characters" and "max. 50 characters" on two lines,
        // the same bounds CheckButtonsState enforces for the name.
        String szToolTip = "<html>" + szMin + ". 3 " + szCharacters + "<br>" + szMax + ". 50 " + szCharacters + "</html>";
        NameField.setToolTipText(szToolTip);
        NameLabel.setToolTipText(szToolTip);
        
        AddressTextArea.setEditable(bEdit);
        // A read-only area takes the name field's background so it looks like the other locked
        // fields.
        if(bEdit) AddressTextArea.setBackground(Color.WHITE);
        else AddressTextArea.setBackground(NameField.getBackground());
        szToolTip = "<html>" + szMax + ". 200 " + szCharacters + "</html>";
        AddressTextArea.setToolTipText(szToolTip);
        AddressLabel.setToolTipText(szToolTip);
        
        CdSerialNoField.setEditable(bEdit);
        // Tooltip bounds 10 to 20 match the serial number check in CheckButtonsState.
        szToolTip = "<html>" + szMin + ". 10 " + szCharacters + "<br>" + szMax + ". 20 " + szCharacters + "</html>";
        CdSerialNoField.setToolTipText(szToolTip);
        CdSerialNoLabel.setToolTipText(szToolTip);
        
        this.GetConfirmButtonInstance().setEnabled(true);
        
        // From now on every edit of a registration field re-runs CheckButtonsState through the
        // document listener methods.
        NameField.getDocument().addDocumentListener(this);
        AddressTextArea.getDocument().addDocumentListener(this);
        CdSerialNoField.getDocument().addDocumentListener(this);
        
        // The version, ID, license type and licensee rows plus the Create Id button are hidden;
        // they stay in the layout but are not shown.
        VersionNoLabel.setVisible(false);
        VersionNoField.setVisible(false);
        WebReportIdLabel.setVisible(false);
        WebReportIdField.setVisible(false);
        LicenseTypeLabel.setVisible(false);
        LicTypeBox.setVisible(false);
        LicenseeLabel.setVisible(false);
        LicenseeField.setVisible(false);
        CreateWebReportIdButton.setVisible(false);
        
        CheckButtonsState();
        
        JButton HelpButton = GetHelpButtonInstance();
        // The help button now points to the registration topic instead of the license request
        // topic set in Init.
        HelpSupport.AddHelp(this, HelpButton, "license_info");
        
        // Repacked so the dialog shrinks to the remaining visible rows.
        this.pack();
    }
    
    /**
     * Builds a two-column grid: right-aligned labels in column 0 with no horizontal weight, inputs
     * in column 1 taking all extra width. One constraints object is reused; GridBagLayout stores a
     * copy on each registration, so later changes do not affect components already added.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout     MainLayout;
        GridBagConstraints  GbConstraints;

        MainLayout       = new GridBagLayout();
        GbConstraints          = new GridBagConstraints();
        
        MainPanel.setLayout(MainLayout);
        
        GbConstraints.fill = GridBagConstraints.BOTH;

        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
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
        // Initial English texts; InitLanguage replaces them with localized ones.
        NameLabel = new JLabel("Company Name:");
        NameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Minimum size equals preferred size so the field keeps its 25-column width when the
        // dialog is made smaller.
        NameField = new JTextField(25);
        NameField.setDocument(new JTextFieldLimit(50));
        NameField.setEditable(false);
        // Starts read-only with the label background; ProcessRegInfos can make it editable.
        NameField.setBackground(NameLabel.getBackground());
        NameField.setMinimumSize(NameField.getPreferredSize());
        MainLayout.setConstraints(NameField, GbConstraints);
        MainPanel.add(NameField);
        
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
        AddressLabel = new JLabel("Address:");
        AddressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(AddressLabel, GbConstraints);
        MainPanel.add(AddressLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        // The address area spans rows 1 and 2 and takes all vertical weight, which is why the
        // serial number row starts at gridy 3 and only the address grows when the dialog is
        // resized.
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.BOTH;
        AddressTextArea = new JTextArea("");
        AddressTextArea.setLineWrap(true);
        AddressTextArea.setWrapStyleWord(true);
        AddressTextArea.setEditable(false);
        AddressTextArea.setBackground(NameLabel.getBackground());
        // Uses a plain version of the default label font so the address text looks like the other
        // fields rather than the text area default.
        Font TextFont = new JLabel().getFont();
        Font NewTextFont = new Font(TextFont.getName(), Font.PLAIN, TextFont.getSize());
        AddressTextArea.setFont(NewTextFont);
        AddressTextArea.setDocument(new JTextFieldLimit(200));
        JScrollPane Pane = new JScrollPane(AddressTextArea);
        // Fixes the preferred height at 60 pixels; the width comes from getWidth, which is 0
        // before the area has been laid out, so the grid decides the actual width.
        Pane.setPreferredSize(new Dimension(AddressTextArea.getWidth(), 60));
        // Registering the scroll pane, not the text area, because the pane is the component added
        // to the panel.
        MainLayout.addLayoutComponent(Pane, GbConstraints);
        MainPanel.add(Pane);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        CdSerialNoLabel = new JLabel("CD Serial No:");
        CdSerialNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(CdSerialNoLabel, GbConstraints);
        MainPanel.add(CdSerialNoLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        CdSerialNoField = new JTextField(20);
        CdSerialNoField.setDocument(new JTextFieldLimit(20));
        CdSerialNoField.setEditable(false);
        CdSerialNoField.setBackground(NameLabel.getBackground());
        MainLayout.setConstraints(CdSerialNoField, GbConstraints);
        MainPanel.add(CdSerialNoField);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        VersionNoLabel = new JLabel("Version No:");
        VersionNoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(VersionNoLabel, GbConstraints);
        MainPanel.add(VersionNoLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Fill stays HORIZONTAL for every following row, including the labels and the Create Id
        // button, since it is not reset afterwards.
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        VersionNoField = new JTextField(20);
        VersionNoField.setEditable(false);
        VersionNoField.setBackground(NameLabel.getBackground());
        MainLayout.setConstraints(VersionNoField, GbConstraints);
        MainPanel.add(VersionNoField);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        WebReportIdLabel = new JLabel("ID:");
        WebReportIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(WebReportIdLabel, GbConstraints);
        MainPanel.add(WebReportIdLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        // Never user-editable; only the listeners, itemStateChanged and the Create Id action fill
        // it.
        WebReportIdField = new JTextField(20);
        WebReportIdField.setEditable(false);
        WebReportIdField.setBackground(NameLabel.getBackground());
        MainLayout.setConstraints(WebReportIdField, GbConstraints);
        MainPanel.add(WebReportIdField);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        LicenseTypeLabel = new JLabel("License type:");
        LicenseTypeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LicenseTypeLabel, GbConstraints);
        MainPanel.add(LicenseTypeLabel);
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        LicTypeBox = new JComboBox();
        // Registered before InitLanguage adds items, so the first automatic selection already
        // reaches itemStateChanged.
        LicTypeBox.addItemListener(this);
        MainLayout.setConstraints(LicTypeBox, GbConstraints);
        MainPanel.add(LicTypeBox);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        LicenseeLabel = new JLabel("Licensee:");
        LicenseeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        MainLayout.setConstraints(LicenseeLabel, GbConstraints);
        MainPanel.add(LicenseeLabel);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        LicenseeField = new JTextField(20);
        // The 255 bound matches the length check in CheckButtonsState.
        LicenseeField.setDocument(new JTextFieldLimit(255));
        MainLayout.setConstraints(LicenseeField, GbConstraints);
        MainPanel.add(LicenseeField);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        CreateWebReportIdButton = new JButton("Create Id");
        // Stays disabled until CheckButtonsState finds a licensee but no ID.
        CreateWebReportIdButton.setEnabled(false);
        CreateWebReportIdButton.addActionListener(this);
        CreateWebReportIdButton.setActionCommand(AC_CREATE_ID);
        MainLayout.setConstraints(CreateWebReportIdButton, GbConstraints);
        MainPanel.add(CreateWebReportIdButton);
    }
    
    private void Init() {
        // Places the dialog 50 pixels right of and below its parent, so a parent is required here.
        this.setLocation(this.getParent().getX() + 50, this.getParent().getY() + 50);
        this.setResizable(true);

        // Licensee edits reset the ID through the document listener methods.
        LicenseeField.getDocument().addDocumentListener(this);
        
        // Confirm stays disabled until CheckButtonsState finds valid data.
        GetConfirmButtonInstance().setEnabled(false);
        
        this.pack();
        this.SetHelpButtonVisible(true);
        this.SetHeaderVisible(false);
        JButton HelpButton = this.GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "license_request");
    }
    
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            // When the bundle is missing, TextBundle stays null, a warning is logged, and the null
            // bundle is still passed to every GetText call below.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc) {
            if(Logger != null && Logger.isWarnEnabled())
                Logger.warn("Missing language file: ", Exc);
        }
        
        // The title depends on the current mode, so this must run after bProcessRegInfos has its
        // final value.
        if(bProcessRegInfos)
            setTitle(LanguageLoader.GetText(TextBundle, "title.reginfos", "Registration infos"));
        else setTitle(LanguageLoader.GetText(TextBundle, "title.requestlicense", "Registration Details for Return Fax"));
        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.companyname", "Company Name:"));
        AddressLabel.setText(LanguageLoader.GetText(TextBundle, "label.address", "Address:"));
        CdSerialNoLabel.setText(LanguageLoader.GetText(TextBundle, "label.cdserialno", "CD Serial No:"));
        VersionNoLabel.setText(LanguageLoader.GetText(TextBundle, "label.versionno", "Version No:"));
        WebReportIdLabel.setText(LanguageLoader.GetText(TextBundle, "label.webreportid", "ID:"));
        LicenseTypeLabel.setText(LanguageLoader.GetText(TextBundle, "label.licensetype", "License type:"));
        LicenseeLabel.setText(LanguageLoader.GetText(TextBundle, "label.licensee", "Licensee:"));
        
        // Clearing first keeps repeated calls from duplicating entries. After the clear, the first
        // added item becomes the selection, which fires itemStateChanged; the order of the
        // additions is the order shown in the box.
        LicTypeBox.removeAllItems();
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
        
        // The confirm button reads OK in registration mode and Print in request mode.
        if(bProcessRegInfos)
            SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
        else SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.print", "Print"));
        CreateWebReportIdButton.setText(LanguageLoader.GetText(TextBundle, "label.button.createid", "Create Id"));
        // Words used to build the length tooltips in ProcessRegInfos.
        szMax = LanguageLoader.GetText(TextBundle, "label.max", "max");
        szMin = LanguageLoader.GetText(TextBundle, "label.min", "min");
        szCharacters = LanguageLoader.GetText(TextBundle, "label.chars", "characters");
    }

    private void CheckButtonsState() {
        // Both buttons start disabled; at most one is enabled again below.
        GetConfirmButtonInstance().setEnabled(false);
        CreateWebReportIdButton.setEnabled(false);
        if(bProcessRegInfos) {
            String szName = NameField.getText().trim();
            String szCompany = AddressTextArea.getText().trim();
            String szSerialNo = CdSerialNoField.getText().trim();
            // Name 3 to 50, serial number 10 to 20 and address up to 200 trimmed characters; the
            // address may be empty. Example: name "ABC" and a 10-digit serial enable confirm, a
            // 9-digit serial does not.
            if(szName.length() <= 50 && szName.length() > 2 && szSerialNo.length() <= 20 && szSerialNo.length() > 9 && szCompany.length() <= 200) {
                boolean bEnabled = true;
                GetConfirmButtonInstance().setEnabled(bEnabled);
            }
        }
        else {
            // Request mode: confirm needs a licensee and an ID, Create Id needs only a licensee.
            String szLicensee = LicenseeField.getText().trim();
            String szId = WebReportIdField.getText().trim();
            LicenseConstants LicType = (LicenseConstants) LicTypeBox.getSelectedItem();
            if(!LicenseTool.isLicenseeRequired(LicType)) {
                // A placeholder so the licensee test passes for types that need no licensee,
                // leaving only the ID to decide.
                szLicensee = "no licensee required!";
            }

            // Example: a typed licensee with an empty ID fails here and falls through to enable
            // Create Id; once an ID is created, confirm is enabled instead.
            if(!szLicensee.equals("") && szLicensee.length() <= 255 && !szId.equals("") && szId.length() <= 255) {
                GetConfirmButtonInstance().setEnabled(true);
            }
            else if(!szLicensee.equals("") && szLicensee.length() <= 255) {
                CreateWebReportIdButton.setEnabled(true);
            }
        }
    }
    
    /**
     * Package-private flag set by the constructor from a non-zero calculated ID in the
     * registration data.
     */
    boolean bAmerican = false;
    /**
     * Registration data passed in; read only by the constructor.
     */
    private Registration RegInfo;
    /**
     * False means license request mode; ProcessRegInfos switches it to registration mode.
     */
    private boolean bProcessRegInfos;
    /**
     * ID passed to the constructor, used as generator input and as the ID itself when no licensee
     * is required.
     */
    private int nOmnitrendId;
    /**
     * Localized "max", "min" and "characters" words loaded by InitLanguage.
     */
    private String szMax;
    private String szMin;
    private String szCharacters;
    private JLabel NameLabel;
    private JLabel AddressLabel;
    private JLabel CdSerialNoLabel;
    private JLabel VersionNoLabel;
    private JLabel WebReportIdLabel;
    private JLabel LicenseTypeLabel;
    private JLabel LicenseeLabel;
    private JButton CreateWebReportIdButton;
    private JTextArea AddressTextArea;
    private JTextField NameField;
    private JTextField CdSerialNoField;
    private JTextField VersionNoField;
    private JTextField WebReportIdField;
    private JTextField LicenseeField;
    private JComboBox LicTypeBox;

    /**
     * Action command that identifies the Create Id button in actionPerformed.
     */
    private static final String AC_CREATE_ID = "CREATE ID";

    /**
     * Shared logger named "omt"; used only for the missing-bundle warning.
     */
    private static Log Logger = LogFactory.getLog("omt");
    /**
     * Base name of the resource bundle for the dialog texts.
     */
    private static final String LANG_RESOURCE = "language/webomt/license/RegistrationDialogBundle";
}
