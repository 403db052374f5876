/*
 * Shows the licenses stored on the server in a two-column table and lets the user add, edit and
 * delete them, request a new license by building a return-fax PDF, and change the registration
 * details. The constructor builds the table, labels every control through InitLanguage and then
 * loads the rows with RequestLicenses; later button commands are routed through actionPerformed.
 * Table selection and double clicks decide whether ProcessEdit may run, and both ExistsLicense
 * variants guard against duplicate or invalidating changes. After each change that reaches the
 * server, ElemChanged sends a change notice. Every path that closes the dialog goes through
 * ProcessWindowClosing.
 */
package pritenix.webomt.client.gui.dialogs.admin.license;

import extra.lic.LicenseConstants;
import extra.lic.LicenseTool;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.pdf.PdfViewer;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.report.ReportGenerator;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.license.LicenseComparator;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.feature.Feature;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.license.Registration;
import pritenix.webomt.releaseinfo.WebOMTClientVersion;
import pritenix.webomt.srv.session.LicenseException;

/**
 * The dialog registers itself as the listener for its own buttons, for the table's selection and
 * mouse events, and for its window events, so all user input funnels into the methods of this one
 * object.
 */
public class RegistrationDialog extends BasicDialog implements ListSelectionListener, ActionListener, WindowListener, MouseListener {
    /**
     * Shared logger for the "omt" category; ExistsLicense(Registration) and CreateReturnFax log
     * here, while ElemChanged and InitLanguage log through Main.MainLogger instead.
     */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     * Table whose rows are LicenseInfo objects; ExistsLicense in update mode edits these row
     * objects in place instead of replacing them.
     */
    private TableView ElementPane;

    /**
     * Kept so that closing can update a ControlFrame parent and so that the return-fax report
     * generator gets a frame to work with.
     */
    private javax.swing.JFrame ParentFrame;

    private JButton NewButton;

    private JButton EditButton;

    private JButton DeleteButton;

    private JButton RequestLicenseButton;

    private JButton RegInfoButton;

    private JScrollPane Pane;

    /**
     * ID number read from the server by RequestLicenses; a negative value disables every button.
     * It feeds key generation for new licenses and is passed to both RequestLicenseDialog
     * instances.
     */
    private int nOmnitrendId;
    /**
     * When true, the next new-license or license-request action reloads the ID number from the
     * server first and then clears this flag.
     */
    private boolean bRegInfosChanged;

    private String szNoRegTemplate;

    private String szCreateReturnFaxFailed;

    private String szErrMsgTitle;
    private String szInfoMsgTitle;
    private String szLicWarning;
    private String szDeleteMsgTitle;
    private String szDeleteMsg;
    private String szInvalidLicenseMsg;
    private String szDemoVersionExistsMsg;
    private String szFullVersionExistsMsg;
    private String szDeleteLicensesMsg;
    private String szNoRegInfos;
    /**
     * Twelve localized labels whose positions are fixed: 0 title, 1 send-back line, 2 company, 3
     * address, 4 version, 5 serial number, 6 ID, 7 license type, 8 licensee, 9 date, 10 time, 11
     * comments. CreateReturnFax reads them by these indexes.
     */
    private String[] aszReturnFaxLabels;
    private String szSerialNoLength;
    private String szCompanyNameLength;
    private String szAddressLength;
    private String szTitleReturnFax;
    private String szTreeNodesLockedMsg;
    private String szFailedMsg;

    /**
     * Result that counts as success for LicenseCheck and SaveRegistrationInfo; other server calls
     * here instead treat any positive code as success and zero or below as an error code.
     */
    private static final int LICENSE_CHECK_OK = 1;

    /**
     * Placeholders in the return-fax template text. They go through String.replaceFirst, so each
     * is read as a regex, and only its first occurrence is replaced. Because each ends in '#', a
     * label token such as "#company_name#" cannot match inside its "_value#" counterpart.
     */
    private static final String RETURN_FAX = "#return_fax#";
    private static final String SEND_BACK_TO = "#send_back_to#";
    private static final String COMPANY_NAME = "#company_name#";

    private static final String COMPANY_NAME_VALUE = "#company_name_value#";
    private static final String ADDRESS = "#address#";
    private static final String ADDRESS_VALUE = "#address_value#";
    private static final String VERSION = "#version#";
    private static final String VERSION_VALUE = "#version_value#";
    private static final String SERIAL_NO = "#serno#";
    private static final String SERIAL_NO_VALUE = "#serno_value#";
    private static final String ID = "#id#";
    private static final String ID_VALUE = "#id _value#";
    private static final String LICENSE_TYPE = "#license_type#";
    private static final String LICENSE_TYPE_VALUE = "#license_type_value#";
    private static final String LICENSEE = "#licensee#";
    private static final String LICENSEE_VALUE = "#licensee_value#";
    private static final String DATE = "#date#";
    private static final String TIME = "#time#";
    private static final String COMMENT = "#comments#";

    /**
     * Action commands set on the five buttons; actionPerformed dispatches on these exact strings.
     */
    private static final String AC_NEW_LIC = "AC NEW LIC";
    private static final String AC_EDIT_LIC = "AC EDIT LIC";
    private static final String AC_DELETE_LIC = "AC DELETE LIC";
    private static final String AC_REQUEST_LIC = "AC REQUEST LIC";
    private static final String AC_REG_INFO = "AC REG INFO";

    /**
     * Base name of the resource bundle that InitLanguage loads for the requested locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/license/RegistrationDialogBundle";

    /**
     * Creates the dialog and loads the licenses.
     *
     */
    public RegistrationDialog(JFrame ParentFrame) {
        super(ParentFrame);
        // Non-modal, so the parent window stays usable while the dialog is open.
        setModal(false);
        addWindowListener(this);

        this.ParentFrame = ParentFrame;

        // Init must come before pack and the table setup because it positions the dialog relative
        // to its parent and configures the base dialog's header and buttons.
        Init();
        InitializeTable();
        // Must run before RequestLicenses, because the error dialogs shown while loading use the
        // titles and messages this sets.
        InitLanguage(Locale.getDefault());

        pack();
        
        // Loads the rows last, once the buttons it may disable already exist.
        RequestLicenses();
    }

    /**
     * Handle button events.
     *
     * @param Evt The raised event
     */
    public void actionPerformed(ActionEvent Evt) {
        String szCommand = Evt.getActionCommand();

        // The labeled do/while(false) block lets the registration branch leave early with "break
        // ActionBlock" and still reach the super.actionPerformed call at the end.
        ActionBlock:
        do {
            try {
                // A fresh server connection object is made for every command, including Close.
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                if (szCommand.equals(AC_NEW_LIC)) {

                    LicenseEditDialog Dialog = new LicenseEditDialog(this);
                    Dialog.pack();

                    // ShowDialog returning 1 means the user confirmed. The loop shows the edit
                    // dialog again after an invalid key or a duplicate, and ends when a save
                    // succeeds (value set to 2) or the user leaves the dialog in any other way.
                    int nButtonPressed = 1;

                    while (nButtonPressed == 1) {
                        nButtonPressed = Dialog.ShowDialog();

                        if (nButtonPressed == 1) {

                            LicenseInfo NewLicense = Dialog.GetNewLicense();
                            LicenseConstants LicType = LicenseConstants.get(NewLicense.getKeyType());

                            String szKey = null;
                            try {
                                // The ID is refreshed only when the registration flag is set, so
                                // the generated key matches the current registration.
                                if (bRegInfosChanged) {
                                    bRegInfosChanged = false;
                                    nOmnitrendId = MainCom.GetIdNumber();
                                }

                                // The expected key is derived from the ID, the licensee and the
                                // key type. Any exception is swallowed and leaves szKey null, so a
                                // key-requiring type is then rejected as invalid.
                                int nWebReportId = LicenseTool.GenerateWebReportId(nOmnitrendId, NewLicense.getLicensee(), NewLicense.getKeyType());
                                szKey = LicenseTool.GeneratePassword(nWebReportId, NewLicense.getKeyType());
                            } catch (Exception Exc) {
                                // nothing to do
                            }

                            // Accepts the license if its type needs no key, or if the entered key
                            // equals the generated one ignoring case; otherwise it shows the
                            // invalid-license message and the loop shows the dialog again.
                            if ((!LicenseTool.isKeyRequired(LicType)) || (szKey != null && szKey.equalsIgnoreCase(NewLicense.getKeyString()))) {
                            	// Check-only pass: returns true, having already shown its own
                            	// message, when the table holds a license of the same device type
                            	// that this one may not replace.
                            	if (!ExistsLicense(NewLicense, szKey, false)) {

                            		int nErrorCode = MainCom.SaveLicense(NewLicense);

                            		// Zero or a negative value is an error code; the dialog loop
                            		// continues, so the user can correct the input.
                            		if (nErrorCode <= 0) {
                            			SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                            		} else {
                            			nButtonPressed = 2;

                            			// Update pass: if a row of the same device type exists, it
                            			// is overwritten in place; otherwise the license is
                            			// appended and its new last row is selected, which also
                            			// fires valueChanged.
                            			if (!ExistsLicense(NewLicense, szKey, true)) {
                            				ElementPane.AddElement(NewLicense);
                            				int nIndex = ElementPane.getRowCount() - 1;
                            				ElementPane.setRowSelectionInterval(nIndex, nIndex);
                            			}

                            			// For the user-count and device-count types, the edit path
                            			// is started at once so users or devices can be assigned.
                            			// ProcessEdit acts on the row selected or updated just
                            			// above.
                            			switch (LicType) {
                            			case BASIC_FIXED_1_USER_LICENSE:
                            			case FIXED_1_USER_LICENSE:
                            			case FIXED_5_USER_LICENSE:
                            			case BASIC_FLOAT_1_USER_LICENSE:
                            			case FLOAT_1_USER_LICENSE:
                            			case FLOAT_5_USER_LICENSE:
                            			case FLOAT_10_USER_LICENSE:
                            			case ONLINE_STANDARD_1_DEVICE:
                            			case ONLINE_STANDARD_5_DEVICE:
                            			case ONLINE_STANDARD_10_DEVICE:
                            				// The synthetic event re-enters actionPerformed, so
                            				// that nested call also runs super.actionPerformed
                            				// before this outer call continues.
                            				ActionEvent Evtent = new ActionEvent(this, 0, AC_EDIT_LIC);
                            				actionPerformed(Evtent);
                            				break;
                            			}

                            			// Sent after the license is saved, whether or not the
                            			// nested edit ran.
                            			ElemChanged(MainCom);
                            		}
                            	} else {
                            		// A duplicate leaves the value at 1, so the edit dialog
                            		// appears again.
                            		nButtonPressed = 1;
                            	}
                            } 
                            else {
                                JOptionPane.showMessageDialog(this, szInvalidLicenseMsg, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                } else if (szCommand.equals(AC_EDIT_LIC)) {
                    ProcessEdit();
                }
                else if (szCommand.equals(AC_DELETE_LIC)) {

                    Object[] Licenses = ElementPane.GetSelectedElements();

                    if (Licenses != null) {
                        // Nothing is deleted unless the user answers Yes; a null selection skips
                        // the question entirely.
                        int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);

                        if (nDeleteAnswer == JOptionPane.YES_OPTION) {

                            // Row indexes are paired with the selected licenses by position:
                            // Licenses[n] is assumed to sit at anIndexList[n].
                            int[] anIndexList = ElementPane.getSelectedRows();

                            List<Integer> RowsToRemove = new ArrayList<>();

                            for (int nLic = 0; nLic < Licenses.length; nLic++) {
                                LicenseInfo SelLic = (LicenseInfo) Licenses[nLic];

                                // delete user (license) from database
                                int nErrorCode = MainCom.DeleteLicense(SelLic);

                                // -52 gets its own message saying tree nodes are locked, instead
                                // of the generic error handling; that license stays in the table.
                                if (nErrorCode == -52) {
                                    JOptionPane.showMessageDialog(null, szFailedMsg + "\n" + szTreeNodesLockedMsg,
                                            StandardTexts.GetText(102), JOptionPane.INFORMATION_MESSAGE);
                                } else if (nErrorCode <= 0) {
                                    SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                                } else {
                                    // Only rows whose server delete succeeded are queued, so a
                                    // failed delete keeps its row visible.
                                    RowsToRemove.add(anIndexList[nLic]);
                                }
                            }

                            // Rows are removed in one call after the loop, so the indexes gathered
                            // earlier stay valid while the server deletes run.
                            ElementPane.RemoveElementFromList(RowsToRemove);

                            // The change notice is sent even when every delete failed.
                            ElemChanged(MainCom);
                        }
                    }
                } else if (szCommand.equals(AC_REQUEST_LIC)) {

                    // The handler is copied into a local variable so the anonymous Runnable can
                    // call the private RequestLicense, which then runs on a new thread and the
                    // button handler returns at once.
                    RegistrationDialog RegDlg = this;
                    Thread SaveAsThread = new Thread(new Runnable() {
                         public void run() {
                             RegDlg.RequestLicense();
                         }
                     });
                    SaveAsThread.start();
                } else if (szCommand.equals(AC_REG_INFO)) {

                    Registration RegInfo = MainCom.GetRegistrationInfo();

                    if (RegInfo != null) {

                        // The dialog is seeded with the current registration and the cached ID
                        // number.
                        RequestLicenseDialog Dialog = new RequestLicenseDialog(this, RegInfo, nOmnitrendId);
                        Dialog.ProcessRegInfos(true);

                        Registration NewRegInfos;

                        // Shows the registration dialog again until the input passes the checks
                        // below or the user cancels.
                        while (true) {
                            int nReturn = Dialog.ShowDialog();

                            if (nReturn == 1) {


                                if (RegInfo.getCalculatedId() != null) {
                                    try {
                                        new Integer(RegInfo.getCalculatedId()).intValue();
                                    } catch (Exception Exc) {
                                        // nothing to do
                                    }
                                }

                                NewRegInfos = Dialog.GetRegInfos();
                                // If name, company and serial number are unchanged (ignoring
                                // case), there is nothing to save, and the whole command ends.
                                if (NewRegInfos.getName().equalsIgnoreCase(RegInfo.getName())
                                        && NewRegInfos.getCompany().equalsIgnoreCase(RegInfo.getCompany())
                                        && NewRegInfos.getSerialNo().equalsIgnoreCase(RegInfo.getSerialNo())) {
                                    break ActionBlock;
                                }

                                String szCompanyName = NewRegInfos.getName();
                                // The name needs at least 3 characters: "AB" shows the message and
                                // the dialog appears again.
                                if (szCompanyName.length() < 3) {
                                    JOptionPane.showMessageDialog(this, szCompanyNameLength, szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
                                    continue;
                                }

                                String szSerialNumber = NewRegInfos.getSerialNo();
                                // The serial number must be exactly 10 characters: 10 leaves the
                                // loop, while 9 or 11 shows the message and loops.
                                if (szSerialNumber.length() == 10) {
                                    break;
                                } else {
                                    JOptionPane.showMessageDialog(this, szSerialNoLength, szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
                                }
                            } else {
                                // Cancelling the dialog ends the command without saving.
                                break ActionBlock;
                            }
                        }

                        // Thanks to short-circuit evaluation, the warning that existing licenses
                        // will be lost appears only when ExistsLicense finds some; the save then
                        // needs OK.
                        if ((!ExistsLicense(RegInfo)) || JOptionPane.showConfirmDialog(this, szLicWarning,
                                szInfoMsgTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE) == JOptionPane.OK_OPTION) {

                            int nErrorCode = MainCom.SaveRegistrationInfo(NewRegInfos);

                            // Success here is exactly LICENSE_CHECK_OK. On success,
                            // RequestLicenses reloads the table and the ID number for the new
                            // registration.
                            if (nErrorCode != LICENSE_CHECK_OK) {
                                SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                            } else {
                                RequestLicenses();
                            }
                        }
                    } else {
                    	// Without registration data on the server, neither registration editing
                    	// nor a license request can go on.
                    	JOptionPane.showMessageDialog(this, szNoRegInfos, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
                    }
                } else if (szCommand.equals(GetConfirmButtonInstance().getActionCommand())) {
                    ProcessWindowClosing();
                } else if (szCommand.equals(GetCancelButtonInstance().getActionCommand())) {
                    ProcessWindowClosing();
                }
            }

            catch (Exception Exc) {
                // Any exception from the branches above, including from the server calls, goes to
                // the shared handler instead of escaping the event thread.
                SrvComExceptionHandler.HandleSrvComException(this, Exc);
            }
        } while (false);

        // Always reached, including after "break ActionBlock", so the base dialog also sees every
        // event.
        super.actionPerformed(Evt);
    }

    /**
     * Handle selection of a license in the license table.
     *
     * @param Evt The selection event
     */
    public void valueChanged(ListSelectionEvent Evt) {

        // Both buttons are reset first, so an empty selection leaves them disabled.
        EditButton.setEnabled(false);
        DeleteButton.setEnabled(false);

        Object[] Licenses = ElementPane.GetSelectedElements();
        // Delete is allowed for any non-empty selection, but Edit only for a single row whose key
        // type is in the list below; this is the same list that mouseClicked accepts and that
        // ProcessEdit handles specially.
        if ((Licenses != null) && (Licenses.length == 1)) {
            DeleteButton.setEnabled(true);
            LicenseInfo Lic = (LicenseInfo) Licenses[0];
            LicenseConstants LicType = LicenseConstants.get(Lic.getKeyType());
           
            
            switch (LicType) {
                case BASIC_FIXED_1_USER_LICENSE:
                case FIXED_1_USER_LICENSE:
                case FIXED_5_USER_LICENSE:
                case BASIC_FLOAT_1_USER_LICENSE:
                case FLOAT_1_USER_LICENSE:
                case FLOAT_5_USER_LICENSE:
                case FLOAT_10_USER_LICENSE:
                case ONLINE_STANDARD_1_DEVICE:
                case ONLINE_STANDARD_5_DEVICE:
                case ONLINE_STANDARD_10_DEVICE:
                case VIBROWEB_XP_DLL_LIC:
                case VIBROWEB_DLL_LIC:
                case SIGNALMASTER_STD_DLL_LIC:
                case SIGNALMASTER_LIMITED_DLL_LIC:
                case VIBNODE_DLL_LIC:
                case VIBNODE_RFA_DLL_LIC:
                case WINTCONTROL_DLL_LIC:
                case BACHMANN_DLL_LIC:
                case VIBROCORD_A_DLL_LIC:
                case VIBROCORD_C_DLL_LIC:
                case VIBROCORD_VIEW_DLL_LIC:
                case VIBROTIP_DLL_LIC:
                case VIBSCANNER_STD_DLL_LIC:
                case VIBSCANNER_VIEW_DLL_LIC:
                case SMARTALIGN_DLL_LIC:
                case ROTALIGN_DLL_LIC:
                case VIBXPERT_STD_DLL_LIC:
                case VIBXPERT_REMOTE_DLL_LIC:
                case VIBXPERT_VIEW_DLL_LIC:
                case VIBXPERT_BASIC_VIEW_DLL_LIC:
                case DASYLAB_DLL_LIC:
                case OPC_DLL_LIC:
                case VNETMASTER_DLL_LIC:
                case VIBROSPECT_DEVICE_DLL_LIC:
                case VIBROSPECT_RAM_DLL_LIC:
                case OIL_ANALYSIS_DLL_LIC:
                    
                    EditButton.setEnabled(true);
                    break;
                default:
                    EditButton.setEnabled(false);
                    break;
            }
        } else if (Licenses != null && Licenses.length > 1) {
            // With several rows selected, only Delete is enabled, since ProcessEdit works on one
            // selected element.
            DeleteButton.setEnabled(true);
        }
    }

    public void windowClosing(WindowEvent Evt) {
    }

    public void windowDeactivated(WindowEvent WinEvt) {
    }

    public void windowActivated(WindowEvent WinEvt) {
    }

    /**
     * Runs the same closing steps as the Close button.
     */
    public void windowClosed(WindowEvent WinEvt) {
        ProcessWindowClosing();
    }

    public void windowDeiconified(WindowEvent WinEvt) {
    }

    public void windowIconified(WindowEvent WinEvt) {
    }

    public void windowOpened(WindowEvent WinEvt) {
    }

    public void mousePressed(MouseEvent Evt) {
        // NOTHING TO DO
    }

    public void mouseReleased(MouseEvent Evt) {
        // NOTHING TO DO
    }

    public void mouseEntered(MouseEvent Evt) {
        // NOTHING TO DO
    }

    public void mouseExited(MouseEvent Evt) {
        // NOTHING TO DO
    }

    public void mouseClicked(MouseEvent Evt) {
        // Only a double click with the left button and no modifier keys counts, because the
        // modifiers must equal BUTTON1_MASK exactly.
        if (Evt.getClickCount() == 2 && Evt.getModifiers() == MouseEvent.BUTTON1_MASK) {
            Object[] Licenses = ElementPane.GetSelectedElements();
            if ((Licenses != null) && (Licenses.length == 1)) {
                LicenseInfo Lic = (LicenseInfo) Licenses[0];
                LicenseConstants LicType = LicenseConstants.get(Lic.getKeyType());

                // Key types not listed fall through silently, so double-clicking them does
                // nothing.
                switch (LicType) {
                    case BASIC_FIXED_1_USER_LICENSE:
                    case FIXED_1_USER_LICENSE:
                    case FIXED_5_USER_LICENSE:
                    case BASIC_FLOAT_1_USER_LICENSE:
                    case FLOAT_1_USER_LICENSE:
                    case FLOAT_5_USER_LICENSE:
                    case FLOAT_10_USER_LICENSE:
                    case ONLINE_STANDARD_1_DEVICE:
                    case ONLINE_STANDARD_5_DEVICE:
                    case ONLINE_STANDARD_10_DEVICE:
                    case VIBROWEB_XP_DLL_LIC:
                    case VIBROWEB_DLL_LIC:
                    case SIGNALMASTER_STD_DLL_LIC:
                    case SIGNALMASTER_LIMITED_DLL_LIC:
                    case VIBNODE_DLL_LIC:
                    case VIBNODE_RFA_DLL_LIC:
                    case WINTCONTROL_DLL_LIC:
                    case BACHMANN_DLL_LIC:
                    case VIBROCORD_A_DLL_LIC:
                    case VIBROCORD_C_DLL_LIC:
                    case VIBROCORD_VIEW_DLL_LIC:
                    case VIBROTIP_DLL_LIC:
                    case VIBSCANNER_STD_DLL_LIC:
                    case VIBSCANNER_VIEW_DLL_LIC:
                    case SMARTALIGN_DLL_LIC:
                    case ROTALIGN_DLL_LIC:
                    case VIBXPERT_STD_DLL_LIC:
                    case VIBXPERT_REMOTE_DLL_LIC:
                    case VIBXPERT_VIEW_DLL_LIC:
                    case VIBXPERT_BASIC_VIEW_DLL_LIC:
                    case DASYLAB_DLL_LIC:
                    case OPC_DLL_LIC:
                    case VNETMASTER_DLL_LIC:
                    case VIBROSPECT_DEVICE_DLL_LIC:
                    case VIBROSPECT_RAM_DLL_LIC:
                    case OIL_ANALYSIS_DLL_LIC:

                        ProcessEdit();
                        break;
                }
            }
        }
    }

    /**
     * Changes the language of all components to the new language
     *
     * @param NewLocale The new Locale
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // The base dialog updates its own texts first; a null locale leaves this dialog's texts
        // unchanged.
        super.LocaleHasChanged(NewLocale);

        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Adds the Gui components to the dialogs main panel.
     *
     * @param MainPanel The dialogs main/content panel
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        // Add scroll panel containing the license table
        GbConstraints.fill = GridBagConstraints.BOTH;
        // One GridBagConstraints object is reused for every component, so each block below resets
        // every field it depends on.
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        // The table spans columns 0-1 and rows 0-3 and takes all extra width (weightx 1.0).
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 4;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;

        Pane = new JScrollPane(ElementPane);
        // Preferred viewport size of 500 by 180 pixels, which fixes the dialog's initial size when
        // it is packed.
        Pane.setPreferredSize(new Dimension(500, 180));
        Pane.getViewport().setBackground(Color.white);

        MainLayout.setConstraints(Pane, GbConstraints);
        MainPanel.add(Pane);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        // Button texts here are placeholders; InitLanguage replaces them with localized text.
        NewButton = new JButton("New");
        NewButton.setActionCommand(AC_NEW_LIC);
        NewButton.addActionListener(this);

        MainLayout.setConstraints(NewButton, GbConstraints);
        MainPanel.add(NewButton);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        EditButton = new JButton("Edit");
        EditButton.setActionCommand(AC_EDIT_LIC);
        EditButton.addActionListener(this);
        // Edit and Delete start disabled; valueChanged enables them once a suitable row is
        // selected.
        EditButton.setEnabled(false);

        MainLayout.setConstraints(EditButton, GbConstraints);
        MainPanel.add(EditButton);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        DeleteButton = new JButton("Delete");
        DeleteButton.setActionCommand(AC_DELETE_LIC);
        DeleteButton.addActionListener(this);
        DeleteButton.setEnabled(false);

        MainLayout.setConstraints(DeleteButton, GbConstraints);
        MainPanel.add(DeleteButton);

        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        // This empty filler panel in column 2, row 3 takes all extra height (weighty 1.0), which
        // keeps New, Edit and Delete packed at the top.
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        JPanel Dummy = new JPanel();
        MainLayout.setConstraints(Dummy, GbConstraints);
        MainPanel.add(Dummy);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;

        RequestLicenseButton = new JButton("Request license");
        RequestLicenseButton.setActionCommand(AC_REQUEST_LIC);
        RequestLicenseButton.addActionListener(this);

        MainLayout.setConstraints(RequestLicenseButton, GbConstraints);
        MainPanel.add(RequestLicenseButton);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;

        RegInfoButton = new JButton("Registration infos");
        RegInfoButton.setActionCommand(AC_REG_INFO);
        RegInfoButton.addActionListener(this);

        MainLayout.setConstraints(RegInfoButton, GbConstraints);
        MainPanel.add(RegInfoButton);

        // Second filler, beside the two lower buttons in columns 1-2, rows 4-5; it takes the extra
        // width so those buttons keep their natural size.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 2;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;

        JPanel Dummy2 = new JPanel();
        MainLayout.setConstraints(Dummy2, GbConstraints);
        MainPanel.add(Dummy2);
    }

    /**
     * Initializes dialog.
     */
    private void Init()
    {
        // Opens 50 pixels right of and below the parent's top-left corner.
        setLocation(getParent().getX() + 50, getParent().getY() + 50);
        setResizable(true);

        pack();

        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        // The confirm button is hidden, so the cancel button (relabeled "Close" in InitLanguage)
        // is the dialog's only closing button.
        SetConfirmButtonVisible(false);

        JButton HelpButton = GetHelpButtonInstance();
        // Links the help button to the "registration" help topic.
        HelpSupport.AddHelp(this, HelpButton, "registration");
    }

    /**
     * Requests all licenses from server.
     */
    private void RequestLicenses() {
        // Cleared first, so a reload after a registration change never duplicates rows, and the
        // table stays empty if loading fails.
        ElementPane.ClearTable();

        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            nOmnitrendId = MainCom.GetIdNumber();

            // A negative ID shows the message for error code -20 and disables every button,
            // leaving the dialog read-only.
            if (nOmnitrendId < 0) {
                JOptionPane.showMessageDialog(this, ErrorMessages.GetErrorMsg(-20), szErrMsgTitle, JOptionPane.ERROR_MESSAGE);

                NewButton.setEnabled(false);
                EditButton.setEnabled(false);
                DeleteButton.setEnabled(false);
                RequestLicenseButton.setEnabled(false);
                RegInfoButton.setEnabled(false);

            } else {
                LicenseInfo[] Licenses = MainCom.GetLicenses();

                int nReturn = LICENSE_CHECK_OK;

                // LicenseCheck signals failure by throwing LicenseException with an error code;
                // returning normally counts as LICENSE_CHECK_OK.
                try {
                    MainCom.LicenseCheck();
                } catch (LicenseException LicExc) {
                    nReturn = LicExc.GetErrorCode();
                }

                // After a failed check, the fetched licenses are never shown. Yes clears the
                // server's license table; No disables every button.
                if (nReturn != LICENSE_CHECK_OK) {
                    int nDialogReturn = JOptionPane.showConfirmDialog(this, ErrorMessages.GetErrorMsg(nReturn)
                            + "\n" + szDeleteLicensesMsg, szErrMsgTitle, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);

                    if (nDialogReturn == JOptionPane.YES_OPTION) {
                        int nErrorCode = MainCom.ClearLicenseTable();
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                    } else {
                        NewButton.setEnabled(false);
                        EditButton.setEnabled(false);
                        DeleteButton.setEnabled(false);
                        RequestLicenseButton.setEnabled(false);
                        RegInfoButton.setEnabled(false);
                    }
                } else if (Licenses != null && Licenses.length > 0) {
                    // Rows are sorted with LicenseComparator before display; a null or empty list
                    // leaves the table empty.
                    Arrays.sort(Licenses, new LicenseComparator());
                    ElementPane.SetElements(Licenses);
                }
            }
        } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    /**
     * check, if license / demo license already exists
     * same device type is only allowed ONCE.
     */
    private boolean ExistsLicense(final LicenseInfo NewLic, String szNewLic, boolean bUpdate) {
    	// Scans the table for a row of the same device type, found by mapping both device type
    	// names through DeviceConstants.GetTypeForName. With bUpdate set, the first match gets the
    	// new device type and key and true is returned. Otherwise the result says whether the new
    	// license must be refused, and a message is shown. A null license, or one without a device
    	// type, returns false.
    	boolean bExistsLicense = false;
    	if (NewLic != null && NewLic.getDevType() != null) {
    		List Elements = ElementPane.GetElementsAsList();
    		Iterator It = Elements.iterator();
    		// Stops at the first row that sets the flag, so at most one message is shown.
    		while(It.hasNext() && !bExistsLicense) {
    			LicenseInfo Inf = (LicenseInfo) It.next();
    			// Rows without a device type or type name are skipped and never count as a match.
    			if (Inf != null && Inf.getDevType() != null && Inf.getDevType().getName() != null) {
        			String szOldPassword = Inf.getDevType().getPassword();
        			// An empty password stands for a demo license: both a demo flag and a missing
        			// password normalize to "".
        			if (Inf.getDevType().isDemoVersion() || szOldPassword == null) {
        				szOldPassword = "";
        			}

        			szOldPassword = szOldPassword.trim();
        			String szNewPwd = NewLic.getDevType().getPassword();
        			if (NewLic.getDevType().isDemoVersion() || szNewPwd == null) {
        				szNewPwd = "";
        			}

        			szNewPwd = szNewPwd.trim();
        			int nOldType = DeviceConstants.GetTypeForName(Inf.getDevType().getName());
        			int nNewType = DeviceConstants.GetTypeForName(NewLic.getDevType().getName());
        			// Worked case: an existing demo row of a type and a new full license whose key
        			// equals szNewLic return false, so the save goes ahead and the later update
        			// pass overwrites that row.
        			if (nOldType == nNewType) {
        				if (bUpdate) {
        					bExistsLicense = true;
        					Inf.setDevType(NewLic.getDevType());
        					Inf.setKeyString(NewLic.getKeyString());
        					Inf.setKeyType(NewLic.getKeyType());
        					ElementPane.updateUI();
        					break;
        				} else {
        					// Existing full version: a new demo, a key other than szNewLic, or the
        					// same key as before is refused; a different valid key passes.
        					if (!szOldPassword.equalsIgnoreCase("")) {
        						if (szNewPwd.equals("")) {
        							bExistsLicense = true;
        							JOptionPane.showMessageDialog(this, szFullVersionExistsMsg, szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
        						} else if (!szNewPwd.equalsIgnoreCase(szNewLic)) {
        							bExistsLicense = true;
        							JOptionPane.showMessageDialog(this, szInvalidLicenseMsg, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
        						} else if (szNewPwd.equalsIgnoreCase(szOldPassword)) {
        							bExistsLicense = true;
        							JOptionPane.showMessageDialog(this, szFullVersionExistsMsg, szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
        						}
        					} else {
        						// Existing demo: another demo or a key not matching szNewLic is
        						// refused; a matching full key passes as an upgrade.
        						if (szNewPwd.equalsIgnoreCase("")) {
        							bExistsLicense = true;
        							JOptionPane.showMessageDialog(this, szDemoVersionExistsMsg, szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
        						} else if (!szNewPwd.equalsIgnoreCase(szNewLic)) {
        							bExistsLicense = true;
        							JOptionPane.showMessageDialog(this, szInvalidLicenseMsg, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
        						}
        					}
        				}

        			}
    			}

    		}

    	}

    	return bExistsLicense;
    }

    /**
     * Initialize table and register listener.
     */
    private void InitializeTable() {
        ElementPane = new TableView(2, RegistrationTableCellRenderer.GetInstance(), 2);
        // Selection changes reach valueChanged and clicks reach mouseClicked on this dialog.
        ElementPane.AddListSelectionListener(this);
        ElementPane.addMouseListener(this);

        ElementPane.SetHeaderVisible(true);
        ElementPane.getTableHeader().setResizingAllowed(true);
        // Column reordering is off, so column indexes 0 and 1 keep meaning license type and
        // licensee when InitLanguage relabels them by index.
        ElementPane.getTableHeader().setReorderingAllowed(false);

        TableColumnModel ColModel = ElementPane.getColumnModel();

        TableColumn FirstColumn = ColModel.getColumn(0);
        FirstColumn.setHeaderValue("License type");
        FirstColumn.setMinWidth(100);
        FirstColumn.setPreferredWidth(400);

        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setHeaderValue("Licensee");
        SecondColumn.setMinWidth(100);
        SecondColumn.setPreferredWidth(200);

        // Puts the table into the scroll pane's viewport, making it the view shown there.
        Pane.getViewport().setView(ElementPane);
    }

    /**
     * Initializes label text for dialog
     * @param LangLocale Locale to be used for label text
     */
    private void InitLanguage(Locale LangLocale) {
        setLocale(LangLocale);

        ResourceBundle TextBundle = null;
        // A missing bundle only logs a warning and leaves TextBundle null; every lookup below
        // passes an English fallback text.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled())) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title_registration", "Registration"));
        NewButton.setText(LanguageLoader.GetText(TextBundle, "label.button.new", "New"));
        EditButton.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit"));
        DeleteButton.setText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
        SetCancelButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));
        RequestLicenseButton.setText(LanguageLoader.GetText(TextBundle, "label.button.requestlic", "Request license"));
        RegInfoButton.setText(LanguageLoader.GetText(TextBundle, "label.button.reginfo", "Registration infos"));

         szErrMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.error", "Error");
         szInfoMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.info", "Info");

         // The warning shown before saving changed registration details is three localized lines
         // joined with newlines.
         szLicWarning = LanguageLoader.GetText(TextBundle, "message.info.lic_warning1", "There are already licenses.") + "\n";
         szLicWarning += LanguageLoader.GetText(TextBundle, "message.info.lic_warning2", "If you change the registration details, these licenses will be lost!") + "\n";
         szLicWarning += LanguageLoader.GetText(TextBundle, "message.info.lic_warning3", "Do you want to save the changes anyway?");

         szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete", "Do you really want to delete the selected licenses?");
         szDeleteMsgTitle = LanguageLoader.GetText(TextBundle, "title.delete_info", "Confirm delete");
         szInvalidLicenseMsg = LanguageLoader.GetText(TextBundle, "message.error.invalid_lic", "The license is invalid! Please check your entries!");
         szDemoVersionExistsMsg = LanguageLoader.GetText(TextBundle, "message.info_demo_version", "A demo version already exists for the selected device type!");
         szFullVersionExistsMsg = LanguageLoader.GetText(TextBundle, "message.info_full_version", "A full version already exists for the selected device type!");
         szDeleteLicensesMsg = LanguageLoader.GetText(TextBundle, "message.info.delete_licenses", "Do you want to delete all licenses?");
         szNoRegTemplate = LanguageLoader.GetText(TextBundle, "message.error.fax", "The template for the Return Fax doesn't exist!");
         szNoRegInfos = LanguageLoader.GetText(TextBundle, "message.error.no_reg_infos", "There are no registration infos for requesting a license!");
         szCreateReturnFaxFailed = LanguageLoader.GetText(TextBundle, "message.error.fax2", "Create Return Fax for requesting a license failed!");
         szTitleReturnFax = LanguageLoader.GetText(TextBundle, "title.frame.return_fax", "Return Fax");
         // Filled in the fixed index order that CreateReturnFax relies on.
         aszReturnFaxLabels = new String[12];
         aszReturnFaxLabels[0] = LanguageLoader.GetText(TextBundle, "message.info.fax_answer", "Return Fax");
         aszReturnFaxLabels[1] = LanguageLoader.GetText(TextBundle, "message.info.fax_send", "Please send this fax back to");
         aszReturnFaxLabels[2] = LanguageLoader.GetText(TextBundle, "message.info.fax_company", "Company Name");
         aszReturnFaxLabels[3] = LanguageLoader.GetText(TextBundle, "message.info.fax_address", "Address");
         aszReturnFaxLabels[4] = LanguageLoader.GetText(TextBundle, "message.info.fax_version", "Version");
         aszReturnFaxLabels[5] = LanguageLoader.GetText(TextBundle, "message.info.fax_serno", "CD Serial No");
         aszReturnFaxLabels[6] = LanguageLoader.GetText(TextBundle, "message.info.fax_id", "ID");
         aszReturnFaxLabels[7] = LanguageLoader.GetText(TextBundle, "message.info.fax_licensetype", "License type");
         aszReturnFaxLabels[8] = LanguageLoader.GetText(TextBundle, "message.info.fax_licensee", "Licensee");
         aszReturnFaxLabels[9] = LanguageLoader.GetText(TextBundle, "message.info.fax_date", "Date");
         aszReturnFaxLabels[10] = LanguageLoader.GetText(TextBundle, "message.info.fax_time", "Time");
         aszReturnFaxLabels[11] = LanguageLoader.GetText(TextBundle, "message.info.comment", "Comments");

         szSerialNoLength = LanguageLoader.GetText(TextBundle, "message.info.serial_no", "The serial number must contain 10 characters!");
         szCompanyNameLength = LanguageLoader.GetText(TextBundle, "message.info.name", "The company name must contain at least 3 characters!");
         szAddressLength = LanguageLoader.GetText(TextBundle, "message.info.address", "The address must contain at least 1 character!");

        // Column headers are relabeled by index, which holds because reordering is disabled in
        // InitializeTable.
        TableColumnModel ColModel = ElementPane.getColumnModel();

        TableColumn FirstColumn = ColModel.getColumn(0);
        FirstColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.first.column", "License type"));
        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.second.column", "Licensee"));

        szFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.failed", "The license couldn't deleted!");
        szTreeNodesLockedMsg = LanguageLoader.GetText(TextBundle, "message.info.tree_nodes_locked", "One or more tree nodes are locked by another user!");
    }

    /**
     * Check if full or demo version license already exists. If one
     * exists, return true.
     */
    private boolean ExistsLicense(Registration RegInfo) {
        // Any row in the table already counts as an existing license; the server is queried only
        // when the table is empty.
        boolean bLicExists = ! ElementPane.IsEmpty();

        // A non-blank registration password also counts, without any server call.
        bLicExists |= (RegInfo != null && RegInfo.getPassword() != null && !RegInfo.getPassword().trim().equals(""));

        // Checks device type passwords, then each device's password, then software feature
        // passwords, stopping at the first non-blank one.
        if (!bLicExists) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                DeviceType[] Types = ReportCom.GetDeviceTypes(true);

                if (Types != null) {
                    for (int nType = 0; nType < Types.length; nType++) {
                        DeviceType Type = Types[nType];

                        if (Type != null) {
                            // A type's own password is checked before its devices, and a hit skips
                            // the device loop.
                            bLicExists |= (Type.getPassword() != null && !Type.getPassword().trim().equals(""));

                            if (bLicExists) {
                                break;
                            }

                            Device[] Devices = Type.getDevices();

                            if (Devices != null) {
                                for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
                                    Device Device1 = Devices[nDevice];

                                    if (Device1 != null) {
                                        bLicExists |= (Device1.getPassword() != null && !Device1.getPassword().trim().equals(""));

                                        if (bLicExists) {
                                            break;
                                        }
                                    }
                                }

                                // Leaves the type loop as soon as any device of this type had a
                                // password.
                                if (bLicExists) {
                                    break;
                                }
                            }

                        }
                    }
                }

                // Software features are fetched only when no device type or device had a password.
                if (!bLicExists) {
                    MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
                    Feature[] SoftFeatures = MainCom.GetSoftwareFeatures();

                    if (SoftFeatures != null) {
                        for (int nFeature = 0; nFeature < SoftFeatures.length; nFeature++) {
                            Feature Tmp = SoftFeatures[nFeature];

                            if (Tmp != null) {
                                bLicExists |= (Tmp.getPassword() != null && !Tmp.getPassword().trim().equals(""));

                                if (bLicExists) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception Exc) {
                // If the check fails, assume that licenses exist
                bLicExists = true;
                
                // After a failed check, licenses are assumed to exist, so the caller still asks
                // the user before saving.
                if ((Logger != null) && (Logger.isErrorEnabled())) {
                    Logger.error(Exc);
                }
            }
        }

        return bLicExists;
    }

    /**
     * Edits the single selected license; valueChanged and mouseClicked only allow it for listed
     * key types, but the synthetic event from the New branch calls it directly. Device-count types
     * get a dialog with every device, the *_DLL_LIC types a dialog with the license alone, and all
     * other types one with every user. After confirmation, it registers devices, saves the license
     * or registers users, and then sends the change notice.
     */
    private void ProcessEdit() {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

            // Needs exactly one selected row; any exception, including one from a missing
            // selection, goes to the handler in the catch block.
            LicenseInfo SelLic = (LicenseInfo) ElementPane.GetSelectedElement();
            LicenseConstants LicType = LicenseConstants.get(SelLic.getKeyType());
            LicenseEditDialog Dialog = null;
            switch (LicType) {
                case ONLINE_STANDARD_1_DEVICE:
                case ONLINE_STANDARD_5_DEVICE:
                case ONLINE_STANDARD_10_DEVICE:
                    Device[] AllDevices = ReportCom.GetAllDevices();
                    Dialog = new LicenseEditDialog(this, 1, AllDevices, SelLic);
                    break;

                case VIBROWEB_XP_DLL_LIC:
                case VIBROWEB_DLL_LIC:
                case SIGNALMASTER_STD_DLL_LIC:
                case SIGNALMASTER_LIMITED_DLL_LIC:
                case VIBNODE_DLL_LIC:
                case VIBNODE_RFA_DLL_LIC:
                case WINTCONTROL_DLL_LIC:
                case BACHMANN_DLL_LIC:
                case VIBROCORD_A_DLL_LIC:
                case VIBROCORD_C_DLL_LIC:
                case VIBROCORD_VIEW_DLL_LIC:
                case VIBROTIP_DLL_LIC:
                case VIBSCANNER_STD_DLL_LIC:
                case VIBSCANNER_VIEW_DLL_LIC:
                case SMARTALIGN_DLL_LIC:
                case ROTALIGN_DLL_LIC:
                case VIBXPERT_STD_DLL_LIC:
                case VIBXPERT_REMOTE_DLL_LIC:
                case VIBXPERT_VIEW_DLL_LIC:
                case VIBXPERT_BASIC_VIEW_DLL_LIC:
                case DASYLAB_DLL_LIC:
                case OPC_DLL_LIC:
                case VNETMASTER_DLL_LIC:
                case VIBROSPECT_DEVICE_DLL_LIC:
                case VIBROSPECT_RAM_DLL_LIC:
                case OIL_ANALYSIS_DLL_LIC:
                    Dialog = new LicenseEditDialog(this, 1, SelLic);
                    break;
                default: {
                        UserInfo[] AllUsers = MainCom.GetUsers(false);
                        Dialog = new LicenseEditDialog(this, 1, AllUsers, SelLic);
                    }
                    break;
            }

            Dialog.pack();

            // 1 means the user confirmed; any other value leaves the method without server calls
            // or a change notice.
            int nReturn = Dialog.ShowDialog();

            if (nReturn == 1) {

                String szKey = SelLic.getKeyString();
                szKey = (szKey == null || szKey.trim().equals("") ? null : szKey.trim());

                switch (LicType) {
                    case ONLINE_STANDARD_1_DEVICE:
                    case ONLINE_STANDARD_5_DEVICE:
                    case ONLINE_STANDARD_10_DEVICE:
                        // Binds the devices added in the dialog to this license's key string.
                        int nErrorCode = MainCom.RegisterDevices(SelLic.getKeyString(), Dialog.GetAddedDeviceIds());

                        if (nErrorCode <= 0) {
                            SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                        }
                        break;
                    case VIBROWEB_XP_DLL_LIC:
                    case VIBROWEB_DLL_LIC:
                    case SIGNALMASTER_STD_DLL_LIC:
                    case SIGNALMASTER_LIMITED_DLL_LIC:
                    case VIBNODE_DLL_LIC:
                    case VIBNODE_RFA_DLL_LIC:
                    case WINTCONTROL_DLL_LIC:
                    case BACHMANN_DLL_LIC:
                    case VIBROCORD_A_DLL_LIC:
                    case VIBROCORD_C_DLL_LIC:
                    case VIBROCORD_VIEW_DLL_LIC:
                    case VIBROTIP_DLL_LIC:
                    case VIBSCANNER_STD_DLL_LIC:
                    case VIBSCANNER_VIEW_DLL_LIC:
                    case SMARTALIGN_DLL_LIC:
                    case ROTALIGN_DLL_LIC:
                    case VIBXPERT_STD_DLL_LIC:
                    case VIBXPERT_REMOTE_DLL_LIC:
                    case VIBXPERT_VIEW_DLL_LIC:
                    case VIBXPERT_BASIC_VIEW_DLL_LIC:
                    case DASYLAB_DLL_LIC:
                    case OPC_DLL_LIC:
                    case VNETMASTER_DLL_LIC:
                    case VIBROSPECT_DEVICE_DLL_LIC:
                    case VIBROSPECT_RAM_DLL_LIC:
                    case OIL_ANALYSIS_DLL_LIC:
                        LicenseInfo NewLicense = Dialog.GetNewLicense();
                        // On an error code, break skips the table refresh; the change notice below
                        // is still sent.
                        nErrorCode = MainCom.SaveLicense(NewLicense);
                        if (nErrorCode <= 0) {
                            SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                            break;
                        }

                        // The row object was edited by the dialog, so only a repaint is needed for
                        // the table to show the new values.
                        ElementPane.updateUI();
                        break;

                    default:
                        // Binds the users added in the dialog to this license's key string.
                        nErrorCode = MainCom.RegisterUsers(SelLic.getKeyString(), Dialog.GetAddedUserIds());
                        if (nErrorCode <= 0) {
                            SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                        }
                        break;
                }

                // Sent after every confirmed edit, even when the server returned an error code.
                ElemChanged(MainCom);
            }
        }

        catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    /**
     * Replaces the placeholders in each text element of the template with localized labels, the
     * registration data and the dialog's choices, turns the template into PDF data and shows it in
     * a viewer. It returns false when the template is missing or empty, or when rendering fails,
     * which makes RequestLicense show its dialog again. The template's elements are changed in
     * place.
     */
    private boolean CreateReturnFax(Registration RegInfo, RequestLicenseDialog Dialog, Template Temp) {
        boolean bReturnFaxCreated = true;

        if (Temp != null && Temp.getTemplateElements() != null) {

            TemplateElement[] Elements = Temp.getTemplateElements();

            for (int nElem = 0; nElem < Elements.length; nElem++) {
                if (Elements[nElem] instanceof TextElement) {
                    TextElement Text = (TextElement) Elements[nElem];

                    // Only text elements whose content is a String are filled in; others are left
                    // unchanged.
                    if (Text.getEditorTxt().getText() instanceof String) {
                        String szText = (String) Text.getEditorTxt().getText();

                        String szProduct = "WebReport client";
                        String szClientVersion = WebOMTClientVersion.getVersion();
                        String szBuildDate = WebOMTClientVersion.getBuildDate().toLocaleString();

                        // The version line combines a fixed product name, the client version, the
                        // build date in the local format and the running Java version.
                        String szVersion = szProduct + " " + szClientVersion + " " + szBuildDate + " (Java: " + System.getProperty("java.version") + ")";

                        // Each replaceFirst fills only the first occurrence of its token, so a
                        // token repeated in the template keeps its later copies.
                        szText = szText.replaceFirst(DATE, aszReturnFaxLabels[9]);
                        szText = szText.replaceFirst(TIME, aszReturnFaxLabels[10]);
                        
                        szText = szText.replaceFirst(RETURN_FAX, aszReturnFaxLabels[0]);
                        szText = szText.replaceFirst(SEND_BACK_TO, aszReturnFaxLabels[1]);
                        szText = szText.replaceFirst(COMPANY_NAME, aszReturnFaxLabels[2]);
                        szText = szText.replaceFirst(COMMENT, aszReturnFaxLabels[11]);

                        String szTemp = RegInfo.getName();
                        
                        // A missing name, company or serial number becomes "", and present values
                        // are trimmed before insertion.
                        if (szTemp == null) {
                            szTemp = "";
                        } else {
                            szTemp = szTemp.trim();
                        }
                        
                        szText = szText.replaceFirst(COMPANY_NAME_VALUE, szTemp);
                        
                        szText = szText.replaceFirst(ADDRESS, aszReturnFaxLabels[3]);
                        
                        szTemp = RegInfo.getCompany();
                        
                        if (szTemp == null) {
                            szTemp = "";
                        } else {
                            szTemp = szTemp.trim();
                        }
                        
                        szText = szText.replaceFirst(ADDRESS_VALUE, szTemp);                            
                        
                        szText = szText.replaceFirst(VERSION, aszReturnFaxLabels[4]);   
                        szText = szText.replaceFirst(VERSION_VALUE, szVersion);
                        
                        szText = szText.replaceFirst(SERIAL_NO, aszReturnFaxLabels[5]);
                        
                        szTemp = RegInfo.getSerialNo();
                        
                        if (szTemp == null) {
                            szTemp = "";
                        } else {
                            szTemp = szTemp.trim();
                        }
                        szText = szText.replaceFirst(SERIAL_NO_VALUE, szTemp);
                        
                        szText = szText.replaceFirst(ID, aszReturnFaxLabels[6]);                            
                        
                        // The ID value comes from the request dialog, not from the cached ID
                        // number field.
                        szText = szText.replaceFirst(ID_VALUE, "" + Dialog.GetWebReportId());
                        szText = szText.replaceFirst(LICENSE_TYPE, aszReturnFaxLabels[7]);
                        szText = szText.replaceFirst(LICENSE_TYPE_VALUE, Dialog.GetSelectedLicenseType());
                        szText = szText.replaceFirst(LICENSEE, aszReturnFaxLabels[8]);
                        szText = szText.replaceFirst(LICENSEE_VALUE, Dialog.GetLicensee());

                        Text.getEditorTxt().setText(szText);
                    }
                }
            }

               try {
                   ReportGenerator RepGen = new ReportGenerator(ParentFrame, Temp, false);
                   // The filled template is rendered to PDF bytes in memory and opened in a
                   // viewer; no file is written here.
                   byte[] abyPDFData = RepGen.CreateReportData(1);

                   PdfViewer Viewer = new PdfViewer(abyPDFData);
                   Viewer.setTitle(szTitleReturnFax);
                   // Closing the viewer only hides it.
                   Viewer.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
                   Viewer.setVisible(true);  
                   
               } catch (Exception Exc) {
                   // Any rendering or viewer failure shows a message and returns false, so the
                   // request dialog appears again.
                   JOptionPane.showMessageDialog(this, szCreateReturnFaxFailed ,szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
                   bReturnFaxCreated = false;
                   
                   String szMsg = "Create Return Fax for requesting a license failed!"; 
                   if(Logger != null && Logger.isErrorEnabled()) {                       
                       Logger.error(szMsg);
                   }
            }
        } // Temp != null
        else {
            // Reached when the server returned no template or one without elements.
            JOptionPane.showMessageDialog(this, szNoRegTemplate ,szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
            bReturnFaxCreated = false;
            
            String szMsg = "he template for the Return Fax doesn't exist!";  
            if(Logger != null && Logger.isErrorEnabled()) {
                Logger.error(szMsg);
            }
        }
        
        return bReturnFaxCreated;
    }

    /**
     * Runs on the thread started by the request-license command. It loads the registration data,
     * refreshes the ID number when flagged, then shows the request dialog until a return fax is
     * built or the user cancels.
     */
    private void RequestLicense() {

        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();

            Registration RegInfo = MainCom.GetRegistrationInfo();

            if (RegInfo != null) {
                if (bRegInfosChanged) {
                    bRegInfosChanged = false;
                    nOmnitrendId = MainCom.GetIdNumber();
                }

                // One dialog instance is reused for every retry, so the user's choices survive a
                // failed attempt.
                RequestLicenseDialog Dialog = new RequestLicenseDialog(this, RegInfo, nOmnitrendId);

                while (true) {
                    int nReturn = Dialog.ShowDialog();

                    if (nReturn == 1) {
                        // The template is fetched again on every attempt because CreateReturnFax
                        // overwrites its placeholders in place.
                        Template Temp = ReportCom.GetRegistrationTemplate();
                        if (CreateReturnFax(RegInfo, Dialog, Temp)){
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else {
                JOptionPane.showMessageDialog(this, szNoRegInfos, szErrMsgTitle, JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    private void ProcessWindowClosing() {
        // Only a ControlFrame parent gets a title update and loses this dialog from its
        // modal-dialog list; LicenseControl.ChangeLicense runs for any parent.
        if (ParentFrame instanceof ControlFrame) {
            ((ControlFrame) ParentFrame).UpdateTitle();
            ((ControlFrame) ParentFrame).RemoveModalDialog(this);
        }
       
       LicenseControl.ChangeLicense();
    }
    
    //refresh clients
    private void ElemChanged(MainSrvCom MCom){
     //Info Objekt für Element Changes Elemente anlegen
     ElementChangeInfo ECInfo = new ElementChangeInfo();
     // Builds a single ElementChangeInfo holding one ElementChange, converts it to XML and sends
     // it to the server so other clients refresh. A send failure is only logged. The session
     // lookup sits outside the try, so an exception there goes to the caller's handler.
     List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
     ECInfoList.add(ECInfo);

     List<ElementChange> Tmp = new ArrayList<ElementChange>();
     ElementChange Change = new ElementChange();

     // Element ID -1 with fixed element type 109 and command type 11 describe the license change
     // as a whole rather than any single element.
     Change.setElemId(-1);
     Change.setElemType(109);
     Change.setCmdType(11);

     //add in ElementChange Liste
     Tmp.add(Change);

     //Liste in Array parsen
     ElementChange[] Changes = new ElementChange[Tmp.size()];
     // toArray fills the pre-sized array, which then holds exactly the one change.
     Tmp.toArray(Changes);

     //ElementChangeInfo Objekt füllen
     Session Info = UserHandler.GetHandler().GetUserLoggedIn().getSessionInfo();

     // The change is tagged with the logged-in user's session ID and the source "omt_web".
     ECInfo.setSessionId(Info.getSessionId());
     ECInfo.setSourse("omt_web");
     ECInfo.setChanges(Changes);

     try{
         //jetzt in XML parsen
         ElementChangesParser Parser = new ElementChangesParser(ECInfoList);

         //element changed an Server senden
         MCom.ElementChanged(Parser.GetXMLCode());
        } catch(Exception Exc){
            if ((Main.MainLogger != null) && (Main.MainLogger.isErrorEnabled())) {
            Main.MainLogger.error("Call element changed failed cause: ", Exc);
            }
        }
    }
}
