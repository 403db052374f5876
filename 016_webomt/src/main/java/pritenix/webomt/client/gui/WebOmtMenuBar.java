package pritenix.webomt.client.gui;

import extra.lic.LicenseConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.editor.WorkSpaceMenu;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.license.LicenseListener;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserInfo;

/**
 * This menu bar holds every item of the client window and keeps their enabled state in line with
 * three inputs: privilege flags held as system properties named "omt.privilege.*", the licenses
 * reported through the server connection, and the open editor windows. Most items start disabled
 * when built and are switched on only by InitPrivileges, LicensesHaveChanged or the SetEditor and
 * Enable methods, so an item that no rule enables stays disabled. The action command set on each
 * item is what the listeners receive in its ActionEvent.
 */
public class WebOmtMenuBar extends JMenuBar
        implements ActionCommands,
        LocaleListener,
        PrivilegeListener,
        LicenseListener {

    /**
     * <code>LANG_RESOURCE</code> contains the name of the language file for the menu.
     */
    public static final String LANG_RESOURCE = "language/webomt/WebOmtMenuBarBundle";

    /**
     * Creates a menu bar for the OMT client.
     *
     * @param Parent parent frame of the menu bar
     */
    public WebOmtMenuBar(JFrame Parent) {
        // The menu bar can only be built while a user is logged in, because LicensesHaveChanged
        // calls getRights on the logged-in user without a null check.
        ParentFrame = Parent;

        // create menus
        AddDbMenu();
        AddReportMenu();
        AddEditMenu();
        AddViewMenu();
        AddAdministrationMenu();
        AddToolsMenu();
        AddOptionsMenu();
        AddWindowMenu();
        AddHelpMenu();

        // These calls run only after every Add*Menu method, because each of them touches items
        // from several menus.
        SetAccelerators();
        InitLanguage(Locale.getDefault());
        InitPrivileges();
        LicensesHaveChanged();

        // No window is open yet, so the window commands start disabled. SetCloseWindowItemsEnabled
        // keeps them in step once AddWindow or RemoveWindowAt runs.
        MI_CloseAllWindows.setEnabled(false);
        MI_CloseWindow.setEnabled(false);
        MI_MoreWindows.setEnabled(false);

        // The vectors are created only after the calls above, none of which use them.
        // GetNumberOfWindows tolerates the null they hold until this point. Capacity 0 with
        // increment 1 grows the storage one element at a time.
        ActionListenerVector = new Vector(0, 1);
        WindowsVector = new Vector(0, 1);

        // enable binary export if configured in the start preferences
        StartPreferences startPrefs = new StartPreferences(Logger);
        // These optional features are built both hidden and disabled in AddToolsMenu. Each start
        // preference flag therefore switches visibility and enabling together; with the flag off
        // the item never appears.
        if (startPrefs.isBinaryExportEnabled()) {
            MI_BinaryExport.setVisible(true);
            MI_BinaryExport.setEnabled(true);
        }
        // Enable XML import if used.
        if (startPrefs.isXMLImExportEnabled()) {
            XMLImportMenu.setVisible(true);
            XMLImportMenu.setEnabled(true);
        }
        // Enable PRISM4-import if used.
        if (startPrefs.isPRISM4ImportEnabled()) {
            Prism4Menu.setVisible(true);
            Prism4Menu.setEnabled(true);
        }
        // Enable S5 NAP-import
        if (startPrefs.isS5NapEnabled()) {
            // SxNAPMenu is built hidden but not disabled; it is enabled here together with
            // becoming visible.
            SxNAPMenu.setVisible(true);
            SxNAPMenu.setEnabled(true);
        }
        // Enable CSI converter
        if (startPrefs.isCSIImportEnabled()) {
            CSIMenu.setVisible(true);
            CSIMenu.setEnabled(true);
        }
    }


    /**
     * This method is part of the <code>LocaleListener</code> interface
     * and is called when the locale for the GUI changes.
     *
     * @param NewLocale new <code>Locale</code>
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // Pass on New Locale to workspace menu
        MenuWorkSpace.LocaleHasChanged(NewLocale);

        // The workspace menu receives the new locale even when it is null. This menu bar keeps its
        // current texts and mnemonics for a null locale, because InitLanguage needs the language
        // of the locale.
        if (NewLocale != null) {
            // Load new Language
            InitLanguage(NewLocale);
        }
    }


    /**
     * This method is part of the <code>PrivilegeListener</code> interface
     * and is called when the privileges of the user loggin in changed.
     */
    public void PrivilegesHaveChanged() {
        // Only the privilege-driven items are recomputed here. Items that also depend on a license
        // read their privilege flags in LicensesHaveChanged and keep their state until that method
        // runs again. This covers import and export, the report scheduler, SAP, OPC and the online
        // tools.
        InitPrivileges();
    }


    /**
     * This method is called when the a license is added,
     * or removed
     */
    @Override
    public void LicensesHaveChanged() {
        // These hold the results of the license queries. bSapIbip and bOPCConfig are fields, not
        // locals, because EnableSetSapIbipId, EnableSetOPCInfo, EnableRemoveOPCInfo, IsSapIbip and
        // IsOPCConfig read them after this method returns. They are reset at the start so that a
        // removed license clears them.
        boolean bEnableOnline = false;
        boolean bImportEditor = false;
        boolean bTreeExport = false;
        boolean bOilImport = false;
        bSapIbip = false;
        boolean bSapImport = false;
        boolean bBasicLicExists = false;
        bOPCConfig = false;

        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom Com = ComFactory.MakeMainSrvCom();

            // With neither an AXIS nor a JIBX configuration the client runs against a local
            // server. In that case the application license alone counts as the basic license.
            // Without it, a basic fixed or float one-user license counts only if the start
            // preferences say to ignore the license. Over a server connection only those two
            // one-user licenses count. Any non-null result from ExistsLicense is treated as the
            // license being present.
            if (ComFactory.GetSrvComConfig(ComType.AXIS) == null &&
                    ComFactory.GetSrvComConfig(ComType.JIBX) == null) {
                // local server !!!

                // check if basic license exists
                if (Com.ExistsLicense(LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue()) != null) {
                    // basic license exists

                    bBasicLicExists = true;
                } else {

                    // check if license exception exists
                    StartPreferences startPrefs = new StartPreferences(Logger);
                    if (startPrefs.isIgnoreLicense()) {
                        // check if 1 basic user licenses exists

                        if (Com.ExistsLicense(LicenseConstants.BASIC_FIXED_1_USER_LICENSE.getValue()) != null ||
                                Com.ExistsLicense(LicenseConstants.BASIC_FLOAT_1_USER_LICENSE.getValue()) != null) {
                            bBasicLicExists = true;
                        }
                    }
                }
            } else {
                // server connection !!!

                if (Com.ExistsLicense(LicenseConstants.BASIC_FIXED_1_USER_LICENSE.getValue()) != null ||
                        Com.ExistsLicense(LicenseConstants.BASIC_FLOAT_1_USER_LICENSE.getValue()) != null) {
                    bBasicLicExists = true;
                }
            }

            // The feature licenses below are queried the same way in both modes and do not depend
            // on the basic license. For example, an import editor license enables MI_ImportEditor
            // even when bBasicLicExists is false. Import, export and report scheduling
            // additionally require the basic license.
            if (Com.ExistsLicense(LicenseConstants.IMPORT_EDITOR_LICENSE.getValue()) != null) {
                bImportEditor = true;
            }

            if (Com.ExistsLicense(LicenseConstants.TREE_EXPORT_LICENSE.getValue()) != null) {
                bTreeExport = true;
            }

            if (Com.ExistsLicense(LicenseConstants.OIL_IMPORT_LICENSE.getValue()) != null) {
                bOilImport = true;
            }

            if (Com.ExistsLicense(LicenseConstants.SAP_IMPORT_LICENSE.getValue()) != null) {
                bSapImport = true;
            }

            if (Com.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE.getValue()) != null) {
                bSapIbip = true;
            }

            if (Com.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue()) != null) {
                bOPCConfig = true;
            }

            // Any one of the one, five or ten device online licenses is enough.
            if (Com.ExistsLicense(LicenseConstants.ONLINE_STANDARD_1_DEVICE.getValue()) != null ||
                    Com.ExistsLicense(LicenseConstants.ONLINE_STANDARD_5_DEVICE.getValue()) != null ||
                    Com.ExistsLicense(LicenseConstants.ONLINE_STANDARD_10_DEVICE.getValue()) != null) {
                bEnableOnline = true;
            }
        } catch (Exception Exc) {
            // A failing server call ends the queries early. Flags set before the failure keep
            // their value, the remaining ones stay false, and the method still goes on to apply
            // them. So items tied to the licenses that were never queried end up disabled.
            SrvComExceptionHandler.handleSrvComException(ParentFrame, Exc);
        }

        // an existing enable_tree_export.txt file in the working directory also enables the tree export
        try {
            // The marker file is looked up in the working directory given by "user.dir". It can
            // only add the tree export, never clear a licensed one. Exceptions while checking it,
            // such as a SecurityException, are swallowed and leave the license result unchanged.
            bTreeExport |= new File(System.getProperty("user.dir") + File.separator + "enable_tree_export.txt").exists();
        } catch (Exception e) {
        }

        // These two follow the license alone; no privilege flag is checked for them.
        MI_ExportDatabase.setEnabled(bTreeExport);
        MenuOilImport.setEnabled(bOilImport);

        // Every license- and privilege-gated item is first switched off and only then switched on
        // by the rules below. This method runs again whenever licenses change, so without the
        // reset an item would stay enabled after its license or privilege was withdrawn.
        ImportMenu.setEnabled(false);
        MI_ImportTemplates.setEnabled(false);
        MI_ImportOnlineTemplates.setEnabled(false);
        MI_ImportTexts.setEnabled(false);
        MI_ImportImages.setEnabled(false);
        MI_ImportTree.setEnabled(false);

        ExportMenu.setEnabled(false);
        MI_ExportTemplates.setEnabled(false);
        MI_ExportOnlineTemplates.setEnabled(false);
        MI_ExportTexts.setEnabled(false);
        MI_ExportImages.setEnabled(false);
        MI_ExportTree.setEnabled(false);
        MI_ExportReport.setEnabled(false);
        MI_ImportEditor.setEnabled(false);

        SapIbipMenu.setEnabled(false);
        MI_SapIbipConfiguration.setEnabled(false);
        MI_CMMSExportScheduler.setEnabled(false);
        MI_SapIbipSet.setEnabled(false);
        MI_SapImport.setEnabled(false);

        OPCMenu.setEnabled(false);
        MI_OPC_Configuration.setEnabled(false);
        MI_OPC_Info_Show.setEnabled(false);
        MI_OPC_Info_Hide.setEnabled(false);
        MI_OPC_Info_Set.setEnabled(false);
        MI_OPC_Info_Remove.setEnabled(false);

        MI_ReportScheduler.setEnabled(false);

        // The logged-in user is read once for the rights check and for the view settings below. It
        // must not be null here, since getRights and getSettings are called on it directly.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // The report scheduler needs both its privilege and the basic license.
        if (Boolean.getBoolean("omt.privilege.report_scheduler") && bBasicLicExists) {
            MI_ReportScheduler.setEnabled(true);
        }

        // The Import submenu opens when at least one import privilege is set and the basic license
        // exists. Each item inside still needs its own privilege, so a user with only import_text
        // sees the submenu with just Texts enabled.
        if ((Boolean.getBoolean("omt.privilege.import_template") ||
                Boolean.getBoolean("omt.privilege.import_online_template") ||
                Boolean.getBoolean("omt.privilege.import_text") ||
                Boolean.getBoolean("omt.privilege.import_image") ||
                Boolean.getBoolean("omt.privilege.import_tree")) && bBasicLicExists) {

            ImportMenu.setEnabled(true);
            if (Boolean.getBoolean("omt.privilege.import_template")) {
                MI_ImportTemplates.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.import_online_template")) {
                MI_ImportOnlineTemplates.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.import_text")) {
                MI_ImportTexts.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.import_image")) {
                MI_ImportImages.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.import_tree")) {
                MI_ImportTree.setEnabled(true);
            }
        }

        if ((Boolean.getBoolean("omt.privilege.export_template") ||
                Boolean.getBoolean("omt.privilege.export_online_template") ||
                Boolean.getBoolean("omt.privilege.export_text") ||
                Boolean.getBoolean("omt.privilege.export_image") ||
                Boolean.getBoolean("omt.privilege.export_tree")) && bBasicLicExists) {

            ExportMenu.setEnabled(true);
            if (Boolean.getBoolean("omt.privilege.export_template")) {
                MI_ExportTemplates.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.export_online_template")) {
                MI_ExportOnlineTemplates.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.export_text")) {
                MI_ExportTexts.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.export_image")) {
                MI_ExportImages.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.export_tree")) {
                MI_ExportTree.setEnabled(true);
            }
        }

        if (Boolean.getBoolean("omt.privilege.create_report") && bBasicLicExists) {
            // Report export sits in the Export submenu, so the create_report privilege enables the
            // submenu as well, even when none of the export privileges above is set.
            ExportMenu.setEnabled(true);
            MI_ExportReport.setEnabled(true);
        }

        if (Boolean.getBoolean("omt.privilege.import_editor") && bImportEditor) {
            MI_ImportEditor.setEnabled(true);
        }

        // Set SAP IBIP Id stays disabled here. EnableSetSapIbipId switches it later, under the
        // same privilege and license check.
        if (Boolean.getBoolean("omt.privilege.sap_ibip_export") && bSapIbip) {
            SapIbipMenu.setEnabled(true);
            MI_SapIbipConfiguration.setEnabled(true);
            MI_CMMSExportScheduler.setEnabled(true);
        }

        if (Boolean.getBoolean("omt.privilege.sap_import") && bSapImport) {
            MI_SapImport.setEnabled(true);
        }


        if (Boolean.getBoolean("omt.privilege.opc_client_config") && bOPCConfig) {
            OPCMenu.setEnabled(true);
            MI_OPC_Configuration.setEnabled(true);
        }

        // Show and Hide need both opc_info and the OPC license. The same pair also gates Set and
        // Remove in their Enable methods.
        if (Boolean.getBoolean("omt.privilege.opc_info") && bOPCConfig) {
            OPCMenu.setEnabled(true);
            MI_OPC_Info_Show.setEnabled(true);
            MI_OPC_Info_Hide.setEnabled(true);

            // Set/Remove information items are enabled separately
            // via EnableSetOPCInfo/EnableRemoveOPCInfo
        }

        // The Online submenu and device data import follow the user's rights value, not a license:
        // any rights value other than 3 enables them. The four online tools inside additionally
        // need one of the online licenses and their own privilege. For rights value 3 their parent
        // submenu stays disabled even when they are enabled.
        Online.setEnabled(false);
        MI_Screen.setEnabled(false);
        MI_HistoryOnlineGraph.setEnabled(false);
        MI_AutostartConfig.setEnabled(false);
        MI_AlarmSignaling.setEnabled(false);
        MI_DataImportScheduler.setEnabled(false);
        DeviceDataImport.setEnabled(false);

        if (User.getRights() != 3) {
            Online.setEnabled(true);
            DeviceDataImport.setEnabled(true);
            MI_DataImportScheduler.setEnabled(true);
        }

        if (bEnableOnline) {
            if (Boolean.getBoolean("omt.privilege.online_screen")) {
                MI_Screen.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.online_alarm_signaling_config")) {
                MI_AlarmSignaling.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.online_history_graph_config")) {
                MI_HistoryOnlineGraph.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.online_auto_start_config")) {
                MI_AutostartConfig.setEnabled(true);
            }

        }

        // Set the items to the user settings
        UserGeneralSettings Settings = User.getSettings();
        // Users without stored settings get the defaults of a new UserGeneralSettings for the
        // check marks.
        if (Settings == null) {
            Settings = new UserGeneralSettings();
        }

        // setSelected only changes the check mark. It sends no ActionEvent to the registered
        // listeners, so restoring the settings does not trigger the menu actions.
        MI_ShowAlarm.setSelected(Settings.isLastSettings());
        MI_ShowReports.setSelected(Settings.isShowReport());
        MI_ShowLiveDocuments.setSelected(Settings.isShowLiveDocument());
        MI_ShowPDFReports.setSelected(Settings.isShowPDFReport());
        MI_ShowTemplates.setSelected(Settings.isShowTemplate());
        MI_ShowSequences.setSelected(Settings.isShowSequence());
    }


    /**
     * Adds an <code>ActionListener</code> to all items of the main menubar.
     *
     * @param ActList <code>ActionListener</code>
     */
    public void AddActionListener(ActionListener ActList) {
        // A null listener is ignored. The listener is also remembered in ActionListenerVector so
        // that window items created later by AddWindow receive it; window items that already exist
        // do not. Adding the same listener twice registers it twice on every item, so each action
        // reaches it twice. MI_HelpContents is not wired here; callers get it through
        // GetHelpItemIntance.
        if (ActList != null) {
            // report menu
            MI_NewTemplate.addActionListener(ActList);
            MI_NewSequence.addActionListener(ActList);
            MI_NewReport.addActionListener(ActList);
            MI_OpenTemplate.addActionListener(ActList);
            MI_OpenSequence.addActionListener(ActList);
            MI_OpenReport.addActionListener(ActList);
            MI_OpenLiveDocument.addActionListener(ActList);
            MI_OpenPdfReport.addActionListener(ActList);
            MI_OpenFile.addActionListener(ActList);
            MI_OpenServerFile.addActionListener(ActList);
            MI_Save.addActionListener(ActList);
            MI_SaveAs.addActionListener(ActList);
            MI_Exit.addActionListener(ActList);

            // edit menu
            MI_Copy.addActionListener(ActList);
            MI_Paste.addActionListener(ActList);
            MI_Del.addActionListener(ActList);

            // window menu
            MI_CloseWindow.addActionListener(ActList);
            MI_CloseAllWindows.addActionListener(ActList);
            MI_MoreWindows.addActionListener(ActList);

            // tools menu
            MI_Screen.addActionListener(ActList);
            MI_HistoryOnlineGraph.addActionListener(ActList);
            MI_AutostartConfig.addActionListener(ActList);
            MI_AlarmSignaling.addActionListener(ActList);
            MI_DataImportScheduler.addActionListener(ActList);
            MI_StandardReports.addActionListener(ActList);
            MI_ReportScheduler.addActionListener(ActList);
            MI_ImportEditor.addActionListener(ActList);
            MI_ImportPrism4.addActionListener(ActList);
            MI_ConvertPrism4.addActionListener(ActList);
            MI_ConvertCSI.addActionListener(ActList);
            MI_RouteImport.addActionListener(ActList);
            MI_BinaryExport.addActionListener(ActList);
            MI_XMLImportManual.addActionListener(ActList);
            MI_XMLImportScheduler.addActionListener(ActList);
            MI_SapIbipConfiguration.addActionListener(ActList);
            MI_CMMSExportScheduler.addActionListener(ActList);
            MI_SapIbipSet.addActionListener(ActList);
            MI_SapImport.addActionListener(ActList);
            MI_ImportTemplates.addActionListener(ActList);
            MI_ImportOnlineTemplates.addActionListener(ActList);
            MI_ImportTexts.addActionListener(ActList);
            MI_ImportImages.addActionListener(ActList);
            MI_ImportTree.addActionListener(ActList);
            MI_ExportTemplates.addActionListener(ActList);
            MI_ExportOnlineTemplates.addActionListener(ActList);
            MI_ExportTexts.addActionListener(ActList);
            MI_ExportImages.addActionListener(ActList);
            MI_ExportTree.addActionListener(ActList);
            MI_ExportReport.addActionListener(ActList);
            MI_OilImportTemplates.addActionListener(ActList);
            MI_OilImportScheduler.addActionListener(ActList);
            MI_OPC_Configuration.addActionListener(ActList);
            MI_OPC_Info_Show.addActionListener(ActList);
            MI_OPC_Info_Hide.addActionListener(ActList);
            MI_OPC_Info_Set.addActionListener(ActList);
            MI_OPC_Info_Remove.addActionListener(ActList);
            // S5 NAP items and others
            MI_SxNAP_Configuration.addActionListener(ActList);
            MI_SxNAP_Dataimport.addActionListener(ActList);


            // options menu
            MI_StartMode.addActionListener(ActList);
            MI_GlobalUnits.addActionListener(ActList);
            MI_UserSettings.addActionListener(ActList);
            MI_PageSettings.addActionListener(ActList);
            MI_TemplateEditorSettings.addActionListener(ActList);
            MI_DisplaySettings.addActionListener(ActList);
            MI_DeviceSettings.addActionListener(ActList);
            MI_AlarmSettings.addActionListener(ActList);
            MI_TreeFilterSettings.addActionListener(ActList);

            // help menu
            MI_About.addActionListener(ActList);
            MI_ErrorLog.addActionListener(ActList);

            // administration menu
            MI_EditTexts.addActionListener(ActList);
            MI_EditImages.addActionListener(ActList);
            MI_EditFilters.addActionListener(ActList);
            MI_Users.addActionListener(ActList);
            MI_Groups.addActionListener(ActList);
            MI_Password.addActionListener(ActList);
            MI_Registration.addActionListener(ActList);
            MI_Folders.addActionListener(ActList);

            // report menu
            MI_MainProperties.addActionListener(ActList);
            MI_ReportPreview.addActionListener(ActList);
            MI_CreateReport.addActionListener(ActList);

            // menu DB
            MI_OpenDatabase.addActionListener(ActList);
            MI_DataCleanup.addActionListener(ActList);
            MI_DataDeletion.addActionListener(ActList);
            MI_EventDeletion.addActionListener(ActList);
            MI_ExportDatabase.addActionListener(ActList);

            // workspace menu
            MenuWorkSpace.AddActionListener(ActList);

            // workspace edit menu
            MI_ElementProperties.addActionListener(ActList);
            MI_Text.addActionListener(ActList);
            MI_Image.addActionListener(ActList);
            MI_Diagram.addActionListener(ActList);
            MI_Table.addActionListener(ActList);
            MI_Event.addActionListener(ActList);
            MI_Alarmtable.addActionListener(ActList);
            MI_Compliant.addActionListener(ActList);
            MI_Finding.addActionListener(ActList);
            MI_FindingSearchElem.addActionListener(ActList);
            MI_TemplatePageSet.addActionListener(ActList);
            MI_FilterSettings.addActionListener(ActList);
            MI_TemplateDisplaySet.addActionListener(ActList);
            MI_AddTemplate.addActionListener(ActList);
            MI_TemplateUp.addActionListener(ActList);
            MI_TemplateDown.addActionListener(ActList);
            MI_ConnectingMode.addActionListener(ActList);
            MI_VisibleMode.addActionListener(ActList);

            // view menu
            MI_ExpandTree.addActionListener(ActList);
            MI_CollapseTree.addActionListener(ActList);
            MI_ShowAlarm.addActionListener(ActList);
            MI_ShowReports.addActionListener(ActList);
            MI_ShowLiveDocuments.addActionListener(ActList);
            MI_ShowPDFReports.addActionListener(ActList);
            MI_ShowTemplates.addActionListener(ActList);
            MI_ShowSequences.addActionListener(ActList);
            MI_ReloadTree.addActionListener(ActList);
            MI_Zoom.addActionListener(ActList);

            // setup
            MI_SetupMenu.addActionListener(ActList);

            // Calc alarmbands
            MI_Calc_Alarmbands.addActionListener(ActList);

            MI_Finding_Search.addActionListener(ActList);
            MI_Finding_Definitions.addActionListener(ActList);
            // The listener is stored only after every item has it, so AddWindow hands it on to new
            // window items.
            ActionListenerVector.addElement(ActList);
        }
    }


    /**
     * Adds a new window in the windows menu. If the window menu
     * already contains four windows the new window is only remembered
     * but not shown in the menu.
     *
     * @param szWindowTitle caption of the new window
     */
    public void AddWindow(String szWindowTitle) {
        // A null or empty title adds nothing, but the close items are still refreshed below.
        if (szWindowTitle != null && szWindowTitle.length() > 0) {
            // The window number is 1-based and equals the new size of WindowsVector, since
            // FIRST_WINDOW_INDEX - 2 is 1. For the first window the size is 0, so the number is 1.
            // The item text is "1 - title", the action command is "SELECT_WINDOW_0", and the menu
            // position is 1 + 3 - 1 = 3, right after Close window, Close all and the first
            // separator. The fourth window goes to position 6. A fifth window gets number 5, which
            // is above MAX_DISPLAYED_WINDOWS, so it is kept only in WindowsVector.
            int nWindowNumber = WindowsVector.size() + FIRST_WINDOW_INDEX - 2;
            JMenuItem NewWindowItem = new JMenuItem(nWindowNumber + WIN_INDEX_SEPARATOR + szWindowTitle);
            NewWindowItem.setActionCommand("SELECT_WINDOW_" + (nWindowNumber - 1));
            // New window items get every listener registered so far through AddActionListener.
            // Listeners added afterwards reach only the window items created after them.
            for (int nIndex = 0; nIndex < ActionListenerVector.size(); nIndex++) {
                NewWindowItem.addActionListener((ActionListener) ActionListenerVector.elementAt(nIndex));
            }
            WindowsVector.addElement(NewWindowItem);

            // The insert position assumes every earlier window has an item in the menu. This holds
            // because only windows numbered up to MAX_DISPLAYED_WINDOWS are ever inserted here.
            if (nWindowNumber <= MAX_DISPLAYED_WINDOWS) {
                // only 4 windows will be displayed in the menu bar
                // the others will be displayed in the window dialog
                WindowMenu.add(NewWindowItem, nWindowNumber + FIRST_WINDOW_INDEX - 1);
            }
        }

        SetCloseWindowItemsEnabled();
    }


    /**
     * Removes the title of the selected window in the windows menu
     * and adjusts the titles of the succeeding windows.
     *
     * @param nIndex 0-based index of the selected window
     */
    public void RemoveWindowAt(int nIndex) {
        // An index outside 0 to size - 1 changes nothing apart from refreshing the close items
        // below.
        if (nIndex >= 0 && nIndex < WindowsVector.size()) {
            // Only the first four windows have a menu item, found at index + FIRST_WINDOW_INDEX.
            // For index 0 that is component 3 of the window menu. Windows at index 4 and above are
            // removed from the vector only.
            if (nIndex < MAX_DISPLAYED_WINDOWS)
                WindowMenu.remove(nIndex + FIRST_WINDOW_INDEX);
            WindowsVector.removeElementAt(nIndex);

            // if all openen windows are closed the menu items are disabled
            if (WindowsVector.size() == 0) {
                // Without this, the editor items would keep the enabled state set for the last
                // active editor after its window is gone.
                MI_Copy.setEnabled(false);
                MI_Paste.setEnabled(false);
                MI_Del.setEnabled(false);
                MI_SaveAs.setEnabled(false);
                MI_Save.setEnabled(false);

                MI_MainProperties.setEnabled(false);
                MI_ReportPreview.setEnabled(false);
                MI_CreateReport.setEnabled(false);

                MI_ElementProperties.setEnabled(false);
                MenuWorkSpace.setEnabled(false);

                AddElementMenu.setEnabled(false);

                MI_TemplatePageSet.setEnabled(false);
                MI_FilterSettings.setEnabled(false);
                MI_TemplateDisplaySet.setEnabled(false);
                MI_AddTemplate.setEnabled(false);
                MI_TemplateUp.setEnabled(false);
                MI_TemplateDown.setEnabled(false);
                MI_ConnectingMode.setEnabled(false);
                MI_VisibleMode.setEnabled(false);
                MI_Zoom.setEnabled(false);
            }

            // This runs after the vector has shrunk, so the items from nIndex on have already
            // moved up by one and only need new numbers and commands. A window that was fifth
            // moves into the fourth menu slot here.
            UpdateWindowsMenu(nIndex);
        }

        SetCloseWindowItemsEnabled();
    }


    /**
     * Changes the title of the selected window.
     *
     * @param nIndex       0-based index of the selected window
     * @param szWindowTitle new caption of the new window
     */
    public void ChangeWindowTitleAt(int nIndex, String szWindowTitle) {
        // An index out of range or an empty or null title leaves the item unchanged.
        if (nIndex >= 0 && nIndex < WindowsVector.size()) {
            if (szWindowTitle != null && szWindowTitle.length() > 0) {
                JMenuItem WindowItem = (JMenuItem) WindowsVector.elementAt(nIndex);
                // The number is nIndex + 1, matching AddWindow and UpdateWindowsMenu. The action
                // command stays as it is because the position does not change. Windows beyond the
                // fourth get the new text but stay out of the menu.
                WindowItem.setText((nIndex + 1) + WIN_INDEX_SEPARATOR + szWindowTitle);
            }
        }
    }


    /**
     * Gets the number of open windows.
     *
     * @return number of open windows
     */
    public int GetNumberOfWindows() {
        int nCount = 0;
        // WindowsVector is null until the end of the constructor, and 0 is returned in that case.
        if (WindowsVector != null)
            nCount = WindowsVector.size();
        return nCount;
    }


    /**
     * Sets some items of the menu bar to enabled if the active window
     * is an template or a sequence editor.
     * Enables disables some menu items in the ToolBar depending on the access rights
     *
     * @param nEditor      <code>EditorFrame.TEMPLATE_EDITOR</code> or <code>EditorFrame.SEQUENCE_EDITOR</code>
     * @param nAccessRights  access rights for the template/sequence
     * @param nOwnerID     owner id of the template/sequence
     */
    public void SetEditorMItemsEnabled(int nEditor, int nAccessRights, int nOwnerID) {
        // Every editor item is switched off first. Switching between a template and a sequence
        // editor, or to an editor with fewer rights, then leaves nothing enabled from the previous
        // one. For an nEditor other than 0 and 1 all of them stay off. Copy, Paste and Delete are
        // only ever switched off here. EnableCopyItem, EnablePasteItem and EnableDeleteItem, or
        // EnableSequenceItems in the sequence editor, switch them on again.
        MI_SaveAs.setEnabled(false);
        MI_Save.setEnabled(false);
        MI_Copy.setEnabled(false);
        MI_Paste.setEnabled(false);
        MI_Del.setEnabled(false);

        MenuWorkSpace.setEnabled(false);
        MI_ElementProperties.setEnabled(false);
        MI_TemplatePageSet.setEnabled(false);
        MI_FilterSettings.setEnabled(false);
        MI_TemplateDisplaySet.setEnabled(false);
        AddElementMenu.setEnabled(false);
        MI_Zoom.setEnabled(false);

        MI_AddTemplate.setEnabled(false);
        MI_TemplateUp.setEnabled(false);
        MI_TemplateDown.setEnabled(false);
        MI_ConnectingMode.setEnabled(false);
        MI_VisibleMode.setEnabled(false);

        MI_MainProperties.setEnabled(false);
        MI_ReportPreview.setEnabled(false);
        MI_CreateReport.setEnabled(false);
        // Template editor has been selected
        //only enable 'SaveAs' if users had add_template right before
        if (nEditor == 0) {
            MI_Zoom.setEnabled(true);
            if (Boolean.getBoolean("omt.privilege.create_template")) {
                MI_SaveAs.setEnabled(true);
            }

            // Did the access rights assigned to the template allow editing?
            if ((nAccessRights & GroupRightConstants.MODE_WRITE) > 0) {

                // for users with EDIT rights
                boolean bEnableSave = false;
                // The rights value 2 bit allows editing. Within this branch the owner of the
                // template gets the properties item even without tem_properties, and that alone is
                // enough to make Save possible. Examples: rights 3 (bits 1 and 2) with
                // tem_elements gives the workspace and add element menus plus Save. Rights 10
                // (bits 2 and 8) gives the same edit items but no Save.
                int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

                if (Boolean.getBoolean("omt.privilege.tem_properties") || nUserID == nOwnerID) {
                    bEnableSave = true;
                    MI_MainProperties.setEnabled(true);
                }

                if (Boolean.getBoolean("omt.privilege.tem_elements")) {
                    bEnableSave = true;
                    MenuWorkSpace.setEnabled(true);
                    AddElementMenu.setEnabled(true);
                }

                if (Boolean.getBoolean("omt.privilege.tem_page_settings")) {
                    bEnableSave = true;
                    MI_TemplatePageSet.setEnabled(true);
                }

                if (Boolean.getBoolean("omt.privilege.tem_filter_settings")) {
                    bEnableSave = true;
                    MI_FilterSettings.setEnabled(true);
                }

                if (Boolean.getBoolean("omt.privilege.tem_display_settings")) {
                    bEnableSave = true;
                    MI_TemplateDisplaySet.setEnabled(true);
                }

                // Save needs at least one edit item enabled above and the rights value 8 bit
                // clear. Save As depends only on create_template. With rights 2 Save is possible;
                // with rights 10 it is not.
                if (bEnableSave && (nAccessRights & 8) == 0)
                    MI_Save.setEnabled(true);
            } else {

                // for users that have the right to add new templates
                if (Boolean.getBoolean("omt.privilege.create_template")) {

                    // Without the edit bit, a user with create_template still gets the edit items.
                    // Save stays disabled in this branch, so Save As, which is gated by
                    // create_template above, is the only way to store the result.
                    if (Boolean.getBoolean("omt.privilege.tem_elements")) {
                        MenuWorkSpace.setEnabled(true);
                        AddElementMenu.setEnabled(true);
                    }

                    if (Boolean.getBoolean("omt.privilege.tem_page_settings")) {
                        MI_TemplatePageSet.setEnabled(true);
                    }

                    if (Boolean.getBoolean("omt.privilege.tem_filter_settings")) {
                        MI_FilterSettings.setEnabled(true);
                    }

                    if (Boolean.getBoolean("omt.privilege.tem_display_settings")) {
                        MI_TemplateDisplaySet.setEnabled(true);
                    }

                }
            }

            if (Boolean.getBoolean("omt.privilege.tem_preview")) {
                MI_ReportPreview.setEnabled(true);
            }

            // Create report needs the rights value 1 bit and the create_report privilege,
            // independent of the edit bit. For example, rights 1 with create_report enables it
            // even though no edit item is on.
            if ((nAccessRights & GroupRightConstants.MODE_EXECUTE) > 0 && Boolean.getBoolean("omt.privilege.create_report")) {
                MI_CreateReport.setEnabled(true);
            }
        } else if (nEditor == 1) {
            // Sequence editor has been selected
            if (Boolean.getBoolean("omt.privilege.create_sequence")) {
                MI_SaveAs.setEnabled(true);
            }

            // Did the access rights assigned to the sequence allow editing?
            if ((nAccessRights & GroupRightConstants.MODE_WRITE) > 0) {
                // for users with EDIT rights
                boolean bEnableSave = false;
                // The sequence editor follows the same pattern as the template editor. The owner
                // or seq_properties gives the properties item, seq_elements gives Add template,
                // and either one allows Save unless the rights value 8 bit is set. Zoom stays off
                // for sequences.
                int nUserID = UserHandler.GetHandler().GetUserLoggedIn().getUserId();

                if (Boolean.getBoolean("omt.privilege.seq_properties") || nUserID == nOwnerID) {
                    bEnableSave = true;
                    MI_MainProperties.setEnabled(true);
                }

                if (Boolean.getBoolean("omt.privilege.seq_elements")) {
                    bEnableSave = true;
                    MI_AddTemplate.setEnabled(true);
                }

                if (bEnableSave && (nAccessRights & 8) == 0)
                    MI_Save.setEnabled(true);
            } else {

                // check if user is allowed to create a new sequence and if he is allowed to add
                // elemet's to a template
                if (Boolean.getBoolean("omt.privilege.create_sequence") && Boolean.getBoolean("omt.privilege.seq_elements")) {
                    // Without the edit bit, Add template needs both create_sequence and
                    // seq_elements, and Save stays disabled.
                    MI_AddTemplate.setEnabled(true);
                }
            }

            if (Boolean.getBoolean("omt.privilege.seq_preview")) {
                MI_ReportPreview.setEnabled(true);
            }

            if ((nAccessRights & GroupRightConstants.MODE_EXECUTE) > 0 && Boolean.getBoolean("omt.privilege.create_report")) {
                MI_CreateReport.setEnabled(true);
            }
        }

    }


    /**
     * Gets the instance of the help item of the menu bar.
     *
     * @return <code>JMenuItem</code>
     */
    public JMenuItem GetHelpItemIntance() {
        return (MI_HelpContents);
    }


    /**
     * Enables/Disables the delete, pipe mode and visible mode items of the menu bar.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableSequenceItems(boolean bEnable) {
        // bEnable is applied directly, without any privilege or rights check. The overload taking
        // access rights adds those checks.
        MI_Del.setEnabled(bEnable);
        MI_ConnectingMode.setEnabled(bEnable);
        MI_VisibleMode.setEnabled(bEnable);
    }


    /**
     * Enables/Disables the move up item of the edit menu.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableTemplateUpItem(boolean bEnable) {
        MI_TemplateUp.setEnabled(bEnable);
    }


    /**
     * Enables/Disables the move down item of the edit menu.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableTemplateDownItem(boolean bEnable) {
        MI_TemplateDown.setEnabled(bEnable);
    }

    /**
     * Enables/Disables the Delete, pipe mode and visible mode items of the ToolBar.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     * @param nAccessRights  the access rights of an given <code>TreeBranch</code>
     */
    public void EnableSequenceItems(boolean bEnable, int nAccessRights) {

        // Does the rights of this user/branch allow to edit this branch?
        if ((nAccessRights & GroupRightConstants.MODE_WRITE) > 0) {

            // Does this user have the milestone to edit sequence elements?
            if (Boolean.getBoolean("omt.privilege.seq_elements")) {
                // Nothing changes without the rights value 2 bit or without seq_elements. A
                // request to disable is ignored in that case too, and the items keep their current
                // state.
                MI_Del.setEnabled(bEnable);
                MI_ConnectingMode.setEnabled(bEnable);
                MI_VisibleMode.setEnabled(bEnable);
            } else if (Boolean.getBoolean("omt.privilege.create_sequence") &&
                    Boolean.getBoolean("omt.privilege.seq_elements")) {
                MI_Del.setEnabled(bEnable);
                MI_ConnectingMode.setEnabled(bEnable);
                MI_VisibleMode.setEnabled(bEnable);
            }

        }

    }

    /**
     * Enables/Disables the move up item of the ToolBar.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     * @param nAccessRights  the access rights of an given <code>TreeBranch</code>
     */
    public void EnableTemplateUpItem(boolean bEnable, int nAccessRights) {

        // Does the rights of this user/branch allow to edit this branch?
        if ((nAccessRights & GroupRightConstants.MODE_WRITE) > 0) {

            // Does this user have the milestone to edit sequence elements?
            if (Boolean.getBoolean("omt.privilege.seq_elements")) {
                // As with the sequence items, without the edit bit or seq_elements the item keeps
                // its current state whatever bEnable is.
                MI_TemplateUp.setEnabled(bEnable);
            } else if (Boolean.getBoolean("omt.privilege.create_sequence") &&
                    Boolean.getBoolean("omt.privilege.seq_elements")) {
                MI_TemplateUp.setEnabled(bEnable);
            }

        }

    }


    /**
     * Enables/Disables the move down item of the ToolBar.
     * This method is used in the sequence editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     * @param nAccessRights  the access rights of an given <code>TreeBranch</code>
     */
    public void EnableTemplateDownItem(boolean bEnable, int nAccessRights) {

        // Does the rights of this user/branch allow to edit this branch?
        if ((nAccessRights & GroupRightConstants.MODE_WRITE) > 0) {

            // Does this user have the milestone to edit sequence elements?
            if (Boolean.getBoolean("omt.privilege.seq_elements")) {
                // As with the sequence items, without the edit bit or seq_elements the item keeps
                // its current state whatever bEnable is.
                MI_TemplateDown.setEnabled(bEnable);
            } else if (Boolean.getBoolean("omt.privilege.create_sequence") &&
                    Boolean.getBoolean("omt.privilege.seq_elements")) {
                MI_TemplateDown.setEnabled(bEnable);
            }

        }

    }


    /**
     * Enables/Disables the copy item of the edit menu.
     * This method is used in the template editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableCopyItem(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.tem_elements")) {
            // Without tem_elements the call has no effect, and the item keeps its current state,
            // which SetEditorMItemsEnabled sets to disabled.
            MI_Copy.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the paste item of the edit menu.
     * This method is used in the template editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnablePasteItem(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.tem_elements")) {
            // Gated by tem_elements in the same way as the copy item.
            MI_Paste.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the delete item of the edit menu.
     * This method is used in the template editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableDeleteItem(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.tem_elements")) {
            // Gated by tem_elements in the same way as the copy item. The sequence editor switches
            // this item through EnableSequenceItems instead.
            MI_Del.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the properties item of the edit menu.
     * This method is used in the template editor.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableElementPropertiesItem(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.tem_elements")) {
            // Gated by tem_elements in the same way as the copy item.
            MI_ElementProperties.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the open db item of the db menu.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableOpenDbItem(boolean bEnable) {
        MI_OpenDatabase.setEnabled(bEnable);
    }


    /**
     * Enables/Disables the set SAP IBIP id item of the tools menu.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableSetSapIbipId(boolean bEnable) {
        // Acts only with the privilege and the bSapIbip flag from the last LicensesHaveChanged
        // run; otherwise the call is ignored.
        if (Boolean.getBoolean("omt.privilege.sap_ibip_export") && bSapIbip) {
            MI_SapIbipSet.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the standard reports item; observers and users without
     * the create report privilege never get it enabled.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableStdReportsItem(boolean bEnable) {
        // This needs a logged-in user.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();

        // The &= can only clear bEnable. Rights value 3 or a missing create_report privilege force
        // false: true with rights 3 gives false, and false always stays false.
        bEnable &= (User.getRights() != 3);
        bEnable &= Boolean.getBoolean("omt.privilege.create_report");
        MI_StandardReports.setEnabled(bEnable);
    }

    /**
     * Returns if the set seprap id menu is enabled or not.
     *
     * @return is the set sapibip id menu item enabled
     */
    public boolean IsSetIbipId() {
        // This reflects the item's current enabled state, which results from both the license
        // gating and the last EnableSetSapIbipId call.
        return (MI_SapIbipSet.isEnabled());
    }


    /**
     * Returns the text from the sapibip menu item.
     *
     * @return text
     */
    public String GetTextSetSapIbipId() {
        return (MI_SapIbipSet.getText());
    }


    /**
     * Enables/Disables the set opc informations item of the tools menu.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableSetOPCInfo(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.opc_info") && bOPCConfig) {
            MI_OPC_Info_Set.setEnabled(bEnable);
        }
    }


    /**
     * Enables/Disables the remove opc informations item of the tools menu.
     *
     * @param bEnable <code>true</code> or <code>false</code>
     */
    public void EnableRemoveOPCInfo(boolean bEnable) {
        if (Boolean.getBoolean("omt.privilege.opc_info") && bOPCConfig) {
            MI_OPC_Info_Remove.setEnabled(bEnable);
        }
    }


    /**
     * Returns if the set opc informations menu is enabled or not.
     *
     * @return is the set opc informations menu item enabled
     */
    public boolean IsSetOPCInfo() {
        return (MI_OPC_Info_Set.isEnabled());
    }


    /**
     * Returns if the remove opc informations menu is enabled or not.
     *
     * @return is the remove opc informations menu item enabled
     */
    public boolean IsRemoveOPCInfo() {
        return (MI_OPC_Info_Remove.isEnabled());
    }


    /**
     * Returns the text from the set opc informations menu item.
     *
     * @return text
     */
    public String GetTextSetOPCInfo() {
        return (MI_OPC_Info_Set.getText());
    }


    /**
     * Returns the text from the remove opc informations menu item.
     *
     * @return text
     */
    public String GetTextRemoveOPCInfo() {
        return (MI_OPC_Info_Remove.getText());
    }


    /**
     * Returns the text from the show opc informations menu item.
     *
     * @return text
     */
    public String GetTextShowOPCInfo() {
        return (MI_OPC_Info_Show.getText());
    }


    /**
     * Returns the text from the hide opc informations menu item.
     *
     * @return text
     */
    public String GetTextHideOPCInfo() {
        return (MI_OPC_Info_Hide.getText());
    }


    /**
     * Returns if the SAP IBIP menu is enabled or not.
     *
     * @return is the SAP IBIP menu item enabled
     */
    public boolean IsSapIbip() {
        // Returns the license flag from the last LicensesHaveChanged run, not the menu state; the
        // privilege is not part of it.
        return (bSapIbip);
    }


    /**
     * Returns if the OPC Configuration menu is enabled or not.
     *
     * @return is the OPC Configuration menu item enabled
     */
    public boolean IsOPCConfig() {
        // Returns the license flag from the last LicensesHaveChanged run, not the menu state; the
        // privilege is not part of it.
        return (bOPCConfig);
    }


    /**
     * Sets the show grid menu item to the selection state.
     *
     * @param bSelect <code>true</code> or <code>false</code>
     */
    public void SetShowGridSelection(boolean bSelect) {
        MenuWorkSpace.SetShowGridSelection(bSelect);
    }


    /**
     * Sets the snap to grid menu item to the selection state.
     *
     * @param bSelect <code>true</code> or <code>false</code>
     */
    public void SetSnapToGridSelection(boolean bSelect) {
        MenuWorkSpace.SetSnapToGridSelection(bSelect);
    }


    /**
     * Sets the grid spacing big menu item.
     */
    public void SetGridSpacingBig() {
        MenuWorkSpace.SetGridSpacingBig();
    }


    /**
     * Sets the grid spacing middle menu item.
     */
    public void SetGridSpacingMiddle() {
        MenuWorkSpace.SetGridSpacingMiddle();
    }


    /**
     * Sets the grid spacing small menu item.
     */
    public void SetGridSpacingSmall() {
        MenuWorkSpace.SetGridSpacingSmall();
    }


    /**
     * Sets the selection state of the show alarms item
     * in the view menu to the given state.
     *
     * @param bSelected sets the show alarms item <code>selected</code> or <code>unselected</code>
     */
    public void SetShowAlarmSelected(boolean bSelected) {
        MI_ShowAlarm.setSelected(bSelected);
    }


    /**
     * Initializes the menu bar with a new language
     *
     * @param LangLocale current language
     */
    private void InitLanguage(Locale LangLocale) {
        // The component locale is set first, so it matches the texts loaded below.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // A missing bundle is only logged at warn level. TextBundle then stays null and is
            // passed to LanguageLoader.GetText as null for every label.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }

        MI_ConnectingMode.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.pipe_mode", "Connecting mode"));
        MI_VisibleMode.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.visibility", "Visibility in report"));

        //MenuOptions
        MI_AlarmSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.alarm", "Show alarm settings"));
        MI_TreeFilterSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.tree_filter", "Tree filter settings"));

        //Tools
        DeviceDataImport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online_device_dataimport", "Device data import"));
        MI_DataImportScheduler.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.dataimport_scheduler", "Scheduler"));

        MI_ConvertPrism4.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.convert_prism4", "Convert"));
        Prism4Menu.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.menu_prism4", "PRISM4"));

        MI_ConvertCSI.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.csi_converter", "Converter"));
        MI_RouteImport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.csi_route_import", "Route Import"));
        CSIMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.menu_csi", "CSI"));

        MI_DataCleanup.setText(LanguageLoader.GetText(TextBundle, "label.item.db.data_cleanup", "Data cleanup"));
        MI_DataDeletion.setText(LanguageLoader.GetText(TextBundle, "label.item.db.delete_data", "Delete measurements"));
        MI_EventDeletion.setText(LanguageLoader.GetText(TextBundle, "label.item.db.delete_events", "Delete events"));
        DatabaseUtilitiesMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.db.utilities", "Database utilities"));

        MI_ExportDatabase.setText(LanguageLoader.GetText(TextBundle, "label.item.db.export", "Export..."));

        // Import and export use the same key, so one translation labels both items.
        MI_ImportTree.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_tree", "Master data"));
        MI_ExportTree.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_tree", "Master data"));

        MI_ExportReport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.export_reports", "Reports"));

        MenuOilImport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.import_oil", "Import oil data"));
        MI_OilImportTemplates.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.oil_templates", "Templates"));
        MI_OilImportScheduler.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.oil_scheduler", "Scheduler"));

        MI_ShowTemplates.setText(LanguageLoader.GetText(TextBundle, "label.templates", "Templates"));
        MI_ShowSequences.setText(LanguageLoader.GetText(TextBundle, "label.sequences", "Sequences"));
        MI_Compliant.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.complianttable", "Compliant list"));
        MI_Finding.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.finding", "Finding"));
        MI_FindingSearchElem.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.finding_search", "Finding Search"));

        MI_ReportScheduler.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.report_scheduler", "Report Scheduler"));
        MI_CMMSExportScheduler.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.cmms_export_scheduler", "CMMS Export Scheduler"));
        MI_ImportOnlineTemplates.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_online_templates", "Online templates"));
        // Import and export use the same key, so one translation labels both items.
        MI_ExportOnlineTemplates.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_online_templates", "Online templates"));

        DbMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.db", "Database"));
        MI_OpenDatabase.setText(LanguageLoader.GetText(TextBundle, "label.item.db.open", "Open"));
        MI_Exit.setText(LanguageLoader.GetText(TextBundle, "label.item.db.exit", "Exit"));
        ReportMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.report", "Report"));
        NewMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.report.new", "Create new"));
        MI_NewTemplate.setText(LanguageLoader.GetText(TextBundle, "label.item.report.new.template", "Template"));
        MI_NewSequence.setText(LanguageLoader.GetText(TextBundle, "label.item.report.new.sequence", "Sequence"));
        MI_NewReport.setText(LanguageLoader.GetText(TextBundle, "label.item.report.new.report", "Report"));
        OpenMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.report.open", "Open"));
        MI_OpenTemplate.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.template", "Template"));
        MI_OpenSequence.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.sequence", "Sequence"));
        MI_OpenReport.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.report", "Report"));
        MI_OpenLiveDocument.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.live_document", "Live Document"));
        MI_OpenPdfReport.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.pdfreport", "PDF Report"));
        MI_OpenFile.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.file", "File..."));
        MI_OpenServerFile.setText(LanguageLoader.GetText(TextBundle, "label.item.report.open.serverfile", "Serverfile..."));
        MI_Save.setText(LanguageLoader.GetText(TextBundle, "label.item.report.save", "Save"));
        MI_SaveAs.setText(LanguageLoader.GetText(TextBundle, "label.item.report.saveas", "Save as ..."));
        MI_MainProperties.setText(LanguageLoader.GetText(TextBundle, "label.item.report.main_prop", "Properties"));
        MI_ReportPreview.setText(LanguageLoader.GetText(TextBundle, "label.item.report.preview", "Preview"));
        MI_CreateReport.setText(LanguageLoader.GetText(TextBundle, "label.item.report.create_report", "Create report"));

        EditMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.edit", "Edit"));
        MI_Copy.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.copy", "Copy"));
        MI_Paste.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.paste", "Paste"));
        MI_Del.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.delete", "Delete"));
        MI_ElementProperties.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.element_prop", "Element properties"));
        AddElementMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.add_elem", "Add Element"));
        MI_Text.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.text", "Text"));
        MI_Image.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.image", "Image"));
        MI_Diagram.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.diagram", "Diagram"));
        MI_Table.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.table", "Table"));
        MI_Event.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.eventtable", "Event list"));
        MI_Alarmtable.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_elem.alarmtable", "Alarm list"));
        MI_TemplatePageSet.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.page_settings", "Page settings template"));
        MI_FilterSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.filter_settings", "Filter settings template"));
        MI_TemplateDisplaySet.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.t_disp_set", "Display settings template"));
        MI_AddTemplate.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.add_template", "Add template/sequence..."));
        MI_TemplateUp.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.template_up", "Template(s) up"));
        MI_TemplateDown.setText(LanguageLoader.GetText(TextBundle, "label.item.edit.template_down", "Template(s) down"));
        ViewMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.view", "View"));
        MI_ExpandTree.setText(LanguageLoader.GetText(TextBundle, "label.item.view.expand", "Expand machines"));
        MI_CollapseTree.setText(LanguageLoader.GetText(TextBundle, "label.item.view.collapse", "Collapse machines"));
        ShowMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.view.show", "Show"));
        MI_ShowAlarm.setText(LanguageLoader.GetText(TextBundle, "label.item.view.show_alarms", "Alarms"));
        MI_ShowReports.setText(LanguageLoader.GetText(TextBundle, "label.item.view.show_reports", "Reports"));
        MI_ShowLiveDocuments.setText(LanguageLoader.GetText(TextBundle, "label.item.view.show_live_documents", "Live Documents"));
        MI_ShowPDFReports.setText(LanguageLoader.GetText(TextBundle, "label.item.view.show_pdfreports", "PDF Reports"));
        MI_ReloadTree.setText(LanguageLoader.GetText(TextBundle, "label.item.view.reload", "Refresh"));
        MI_Zoom.setText(LanguageLoader.GetText(TextBundle, "label.item.view.zoom", "Zoom"));
        AdministrationMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.admin", "Administration"));
        MI_Folders.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.folders", "Folders"));
        MI_EditTexts.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.dbtext", "Database Text"));
        MI_EditImages.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.dbimage", "Database Image"));
        MI_EditFilters.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.filters", "Filters"));
        MI_Users.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.userrights", "Users"));
        MI_Groups.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.grouprights", "Groups"));
        MI_Password.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.password", "Password"));
        MI_Registration.setText(LanguageLoader.GetText(TextBundle, "label.item.admin.registration", "Registration"));
        WindowMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.window", "Window"));
        MI_CloseWindow.setText(LanguageLoader.GetText(TextBundle, "label.item.window.close", "Close window"));
        MI_CloseAllWindows.setText(LanguageLoader.GetText(TextBundle, "label.item.window.closeall", "Close all"));
        MI_MoreWindows.setText(LanguageLoader.GetText(TextBundle, "label.item.window.more", "More windows"));
        ToolsMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools", "Tools"));
        Online.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online", "Online"));
        MI_Screen.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online_screen", "Screen"));

        MI_HistoryOnlineGraph.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online_history", "History-Online Graph"));
        MI_AutostartConfig.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online_autostart", "Autostart Configuration"));
        MI_AlarmSignaling.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.online_alarm_signaling", "Alarm Signaling"));

        MI_StandardReports.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.standard_reports", "Standard reports"));
        MI_ImportEditor.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.importeditor", "Import editor"));
        MI_ImportPrism4.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.import_prism4", "Import"));
        MI_BinaryExport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.binary_export", "Binary export"));

        XMLImportMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools.xml_import", "XML Import"));
        MI_XMLImportManual.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.xml_import_manual", "Manual"));
        MI_XMLImportScheduler.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.xml_import_scheduler", "Scheduler"));

        SapIbipMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.sapibip", "SAP IBIP Export"));
        MI_SapIbipConfiguration.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.sapibip_config", "SAP IBIP Configuration"));
        MI_SapIbipSet.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.sapibip_set_id", "Set SAP IBIP Id..."));
        MI_SapImport.setText(LanguageLoader.GetText(TextBundle, "label.item.tools_sap_import", "SAP Import..."));

        ImportMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.import", "Import"));
        MI_ImportTemplates.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_templates", "Templates"));
        MI_ImportTexts.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_texts", "Texts"));
        MI_ImportImages.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_images", "Images"));
        ExportMenu.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.export", "Export"));
        MI_ExportTemplates.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_templates", "Templates"));
        MI_ExportTexts.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_texts", "Texts"));
        MI_ExportImages.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.imexport_images", "Images"));

        OPCMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools_opc", "OPC"));
        MI_OPC_Configuration.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.opc_config", "OPC Configuration"));
        MI_OPC_Info_Show.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.show_info", "Show OPC Informations"));
        MI_OPC_Info_Hide.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.hide_info", "Hide OPC Informations"));
        MI_OPC_Info_Set.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.set_info", "Set OPC Information..."));
        MI_OPC_Info_Remove.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.remove_info", "Remove OPC Information"));
        //end OPC

        FindingMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools_finding", "Findings"));
        MI_Finding_Search.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.finding_search", "Search"));
        MI_Finding_Definitions.setText(LanguageLoader.GetText(TextBundle, "label.item.tools.finding_def", "Import/Export definitions"));
        //end Findings

        //Setup
        MI_SetupMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools_setup", "Setup"));
        //End Setup

        // Calc alarmbands
        MI_Calc_Alarmbands.setText(LanguageLoader.GetText(TextBundle, "label.menu.tools.trending_alarmbands", "Set alarm levels/bands"));

        //S5 Nap Menus
        SxNAPMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.SxNAP", "RLW Data"));
        MI_SxNAP_Configuration.setText(LanguageLoader.GetText(TextBundle, "label.item.menu.SxNAP_config", "Configuration..."));
        MI_SxNAP_Dataimport.setText(LanguageLoader.GetText(TextBundle, "label.item.menu.SxNAP_import", "Import"));


        OptionsMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.options", "Options"));
        MI_StartMode.setText(LanguageLoader.GetText(TextBundle, "label.item.options.start_mode", "Start mode"));
        MI_GlobalUnits.setText(LanguageLoader.GetText(TextBundle, "label.item.options.units", "Global units"));
        MI_UserSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.user.settings", "User general settings"));
        MI_PageSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.page", "Page settings"));
        MI_TemplateEditorSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.tempeditor", "Global Template-Editor settings"));
        MI_DisplaySettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.display", "Display settings"));
        MI_DeviceSettings.setText(LanguageLoader.GetText(TextBundle, "label.item.options.device", "Device settings"));
        HelpMenu.setText(LanguageLoader.GetText(TextBundle, "label.menu.help", "Help"));
        MI_HelpContents.setText(LanguageLoader.GetText(TextBundle, "label.item.help.contents", "Help Contents"));
        MI_ErrorLog.setText(LanguageLoader.GetText(TextBundle, "label.item.help.error_log", "View Error Log"));
        MI_About.setText(LanguageLoader.GetText(TextBundle, "label.item.help.about", "About"));

        // The default mnemonics are set on every call before the language overrides, because an
        // earlier locale may have changed some of them. Each language branch replaces only the
        // mnemonics that differ, and the others keep these defaults. Languages with an empty
        // branch, and languages not listed at all, use the defaults as they are.
        DbMenu.setMnemonic(KeyEvent.VK_D);
        ReportMenu.setMnemonic(KeyEvent.VK_R);
        EditMenu.setMnemonic(KeyEvent.VK_E);
        ViewMenu.setMnemonic(KeyEvent.VK_V);
        AdministrationMenu.setMnemonic(KeyEvent.VK_A);
        ToolsMenu.setMnemonic(KeyEvent.VK_T);
        OptionsMenu.setMnemonic(KeyEvent.VK_O);
        WindowMenu.setMnemonic(KeyEvent.VK_W);
        HelpMenu.setMnemonic(KeyEvent.VK_H);

        // language specific mnemonics
        if (LangLocale.getLanguage().equals(Locale.GERMAN.getLanguage())) {
            EditMenu.setMnemonic(KeyEvent.VK_B);
            ViewMenu.setMnemonic(KeyEvent.VK_A);
            AdministrationMenu.setMnemonic(KeyEvent.VK_V);
            WindowMenu.setMnemonic(KeyEvent.VK_F);
        } else if (LangLocale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
            EditMenu.setMnemonic(KeyEvent.VK_M);
            ToolsMenu.setMnemonic(KeyEvent.VK_S);
            WindowMenu.setMnemonic(KeyEvent.VK_F);
        } else if (LangLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_RUSSIA.getLanguage())) {
            DbMenu.setMnemonic(KeyEvent.VK_B);
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_POLAND.getLanguage())) {
            DbMenu.setMnemonic(KeyEvent.VK_B);
            ViewMenu.setMnemonic(KeyEvent.VK_W);
            ToolsMenu.setMnemonic(KeyEvent.VK_N);
            WindowMenu.setMnemonic(KeyEvent.VK_K);
            HelpMenu.setMnemonic(KeyEvent.VK_P);
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_SPAIN.getLanguage())) {
            DbMenu.setMnemonic(KeyEvent.VK_B);
            ToolsMenu.setMnemonic(KeyEvent.VK_U);
            WindowMenu.setMnemonic(KeyEvent.VK_T);
            HelpMenu.setMnemonic(KeyEvent.VK_Y);
        } else if (LangLocale.getLanguage().equals(Locale.FRENCH.getLanguage())) {
            DbMenu.setMnemonic(KeyEvent.VK_B);
            ViewMenu.setMnemonic(KeyEvent.VK_P);
            ToolsMenu.setMnemonic(KeyEvent.VK_U);
            WindowMenu.setMnemonic(KeyEvent.VK_F);
            HelpMenu.setMnemonic(KeyEvent.VK_D);
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_CZECH.getLanguage())) {
            ReportMenu.setMnemonic(KeyEvent.VK_P);
            ViewMenu.setMnemonic(KeyEvent.VK_Z);
            ToolsMenu.setMnemonic(KeyEvent.VK_N);
            OptionsMenu.setMnemonic(KeyEvent.VK_V);
            WindowMenu.setMnemonic(KeyEvent.VK_O);
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_SWEDISH.getLanguage())) {
            ToolsMenu.setMnemonic(KeyEvent.VK_V);
            WindowMenu.setMnemonic(KeyEvent.VK_F);
        } else if (LangLocale.getLanguage().equals(LanguageLabel.L_DUTCH.getLanguage())) {
        }
    }             //InitLanguage

    /**
     * Adds the db menu items to the menu bar.
     */
    private void AddDbMenu() {
        DbMenu = new JMenu();
        MI_OpenDatabase = new JMenuItem();
        MI_OpenDatabase.setActionCommand("CHANGE DB");
        MI_Exit = new JMenuItem();
        MI_Exit.setActionCommand("EXIT");

        MI_DataCleanup = new JMenuItem();
        MI_DataCleanup.setActionCommand("DATA CLEANUP");

        MI_DataDeletion = new JMenuItem();
        MI_DataDeletion.setActionCommand("DATA DELETION");

        MI_EventDeletion = new JMenuItem();
        MI_EventDeletion.setActionCommand("EVENT DELETION");

        DatabaseUtilitiesMenu = new JMenu();
        DatabaseUtilitiesMenu.add(MI_DataCleanup);
        DatabaseUtilitiesMenu.add(MI_DataDeletion);
        DatabaseUtilitiesMenu.add(MI_EventDeletion);

        MI_ExportDatabase = new JMenuItem();
        MI_ExportDatabase.setActionCommand("EXPORT DATABASE");
        MI_ExportDatabase.setEnabled(false);      //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        // build menu
        DbMenu.add(MI_OpenDatabase);
        DbMenu.addSeparator();
        DbMenu.add(DatabaseUtilitiesMenu);
        DbMenu.add(MI_ExportDatabase);
        DbMenu.addSeparator();
        DbMenu.add(MI_Exit);

        add(DbMenu);
    }             //AddDbMenu

    /**
     * Adds the report menu items to the menu bar.
     */
    private void AddReportMenu() {
        ReportMenu = new JMenu();
        ReportMenu = new JMenu();
        MI_NewTemplate = new JMenuItem();
        MI_NewTemplate.setActionCommand("NEW TEMPLATE");
        MI_NewSequence = new JMenuItem();
        MI_NewSequence.setActionCommand("NEW SEQUENCE");
        MI_NewReport = new JMenuItem();
        MI_NewReport.setActionCommand("NEW REPORT");
        MI_OpenTemplate = new JMenuItem();
        MI_OpenTemplate.setActionCommand("OPEN TEMPLATE");
        MI_OpenSequence = new JMenuItem();
        MI_OpenSequence.setActionCommand("OPEN SEQUENCE");
        MI_OpenReport = new JMenuItem();
        MI_OpenReport.setActionCommand("OPEN REPORT");
        MI_OpenLiveDocument = new JMenuItem();
        MI_OpenLiveDocument.setActionCommand("OPEN LIVEDOCUMENT");
        MI_OpenPdfReport = new JMenuItem();
        MI_OpenPdfReport.setActionCommand("OPEN PDF REPORT");
        MI_OpenFile = new JMenuItem();
        MI_OpenFile.setActionCommand("OPEN FILE");
        MI_OpenServerFile = new JMenuItem();
        MI_OpenServerFile.setActionCommand("OPEN SERVERFILE");
        MI_Save = new JMenuItem();
        MI_Save.setActionCommand("SAVE");
        MI_Save.setEnabled(false);
        MI_SaveAs = new JMenuItem();
        MI_SaveAs.setActionCommand("SAVE AS");
        MI_SaveAs.setEnabled(false);
        MI_MainProperties = new JMenuItem();
        MI_MainProperties.setActionCommand("EDIT");
        MI_MainProperties.setEnabled(false);


        MI_ReportPreview = new JMenuItem();
        MI_ReportPreview.setActionCommand("PREVIEW");
        MI_ReportPreview.setEnabled(false);

        MI_CreateReport = new JMenuItem();
        MI_CreateReport.setActionCommand("QUICK REP");
        MI_CreateReport.setEnabled(false);

        MI_StandardReports = new JMenuItem();
        MI_StandardReports.setActionCommand("STANDARD REPORTS");
        MI_StandardReports.setEnabled(false);

        NewMenu = new JMenu();
        // build menu
        NewMenu.add(MI_NewTemplate);
        NewMenu.add(MI_NewSequence);
        NewMenu.add(MI_NewReport);
        OpenMenu = new JMenu();
        // build menu
        OpenMenu.add(MI_OpenTemplate);
        OpenMenu.add(MI_OpenSequence);
        OpenMenu.add(MI_OpenReport);
        OpenMenu.add(MI_OpenLiveDocument);
        OpenMenu.add(MI_OpenPdfReport);
        OpenMenu.add(MI_OpenFile);
        OpenMenu.add(MI_OpenServerFile);

        // build menu
        ReportMenu.add(NewMenu);
        ReportMenu.add(OpenMenu);
        ReportMenu.add(MI_Save);
        ReportMenu.add(MI_SaveAs);
        ReportMenu.addSeparator();
        ReportMenu.add(MI_StandardReports);
        ReportMenu.addSeparator();
        ReportMenu.add(MI_MainProperties);
        ReportMenu.add(MI_ReportPreview);
        ReportMenu.add(MI_CreateReport);

        add(ReportMenu);
    }             //AddReportMenu

    /**
     * Adds the edit menu items to the menu bar.
     */
    private void AddEditMenu() {
        EditMenu = new JMenu();
        MI_Copy = new JMenuItem();
        MI_Copy.setActionCommand("COPY");
        MI_Copy.setEnabled(false);
        MI_Paste = new JMenuItem();
        MI_Paste.setActionCommand("PASTE");
        MI_Paste.setEnabled(false);
        MI_Del = new JMenuItem();
        MI_Del.setActionCommand("DELETE");
        MI_Del.setEnabled(false);
        MI_ElementProperties = new JMenuItem();
        MI_ElementProperties.setActionCommand("MENU_PROPS");
        MI_ElementProperties.setEnabled(false);

        MenuWorkSpace = new WorkSpaceMenu();
        MenuWorkSpace.setEnabled(false);

        MI_Text = new JMenuItem();
        MI_Text.setActionCommand("INSERT TEXT ELEMENT");
        MI_Image = new JMenuItem();
        MI_Image.setActionCommand("INSERT IMAGE ELEMENT");
        MI_Diagram = new JMenuItem();
        MI_Diagram.setActionCommand("INSERT GRAPH ELEMENT");
        MI_Table = new JMenuItem();
        MI_Table.setActionCommand("INSERT TABLE ELEMENT");
        MI_Event = new JMenuItem();
        MI_Event.setActionCommand("INSERT EVENT ELEMENT");
        MI_Alarmtable = new JMenuItem();
        MI_Alarmtable.setActionCommand("INSERT ALARM ELEMENT");
        MI_Compliant = new JMenuItem();
        MI_Compliant.setActionCommand("INSERT COMPLIANT ELEMENT");
        MI_Finding = new JMenuItem();
        MI_Finding.setActionCommand("INSERT FINDING ELEMENT");
        MI_FindingSearchElem = new JMenuItem();
        MI_FindingSearchElem.setActionCommand("INSERT FINDING SEARCH ELEMENT");

        MI_TemplatePageSet = new JMenuItem();
        MI_TemplatePageSet.setActionCommand("AC TEMPLATE PAGE SET");
        MI_TemplatePageSet.setEnabled(false);
        MI_FilterSettings = new JMenuItem();
        MI_FilterSettings.setActionCommand("FILTER");
        MI_FilterSettings.setEnabled(false);
        MI_TemplateDisplaySet = new JMenuItem();
        MI_TemplateDisplaySet.setActionCommand("AC TEMPLATE DISP SET");
        MI_TemplateDisplaySet.setEnabled(false);

        MI_AddTemplate = new JMenuItem();
        MI_AddTemplate.setActionCommand("ADD");
        MI_AddTemplate.setEnabled(false);
        MI_TemplateUp = new JMenuItem();
        MI_TemplateUp.setActionCommand("UP");
        MI_TemplateUp.setEnabled(false);
        MI_TemplateDown = new JMenuItem();
        MI_TemplateDown.setActionCommand("DOWN");
        MI_TemplateDown.setEnabled(false);

        MI_ConnectingMode = new JMenuItem();
        MI_ConnectingMode.setActionCommand("AC PIPE MODE");
        MI_ConnectingMode.setEnabled(false);
        MI_VisibleMode = new JMenuItem();
        MI_VisibleMode.setActionCommand("AC VISIBLE");
        MI_VisibleMode.setEnabled(false);

        AddElementMenu = new JMenu();
        // build menu
        AddElementMenu.add(MI_Text);
        AddElementMenu.add(MI_Image);
        AddElementMenu.add(MI_Diagram);
        AddElementMenu.add(MI_Table);
        AddElementMenu.add(MI_Event);
        AddElementMenu.add(MI_Alarmtable);
        AddElementMenu.add(MI_Compliant);
        AddElementMenu.add(MI_Finding);
        AddElementMenu.add(MI_FindingSearchElem);
        AddElementMenu.setEnabled(false);


        // buildMenu
        EditMenu.add(MI_Copy);
        EditMenu.add(MI_Paste);
        EditMenu.add(MI_Del);
        EditMenu.addSeparator();
        EditMenu.add(MI_ElementProperties);
        EditMenu.add(MenuWorkSpace);
        EditMenu.add(AddElementMenu);
        EditMenu.add(MI_TemplatePageSet);
        EditMenu.add(MI_FilterSettings);
        EditMenu.add(MI_TemplateDisplaySet);
        EditMenu.addSeparator();
        EditMenu.add(MI_AddTemplate);
        EditMenu.add(MI_TemplateUp);
        EditMenu.add(MI_TemplateDown);
        EditMenu.add(MI_ConnectingMode);
        EditMenu.add(MI_VisibleMode);
        add(EditMenu);
    }             //AddEditMenu

    /**
     * Adds the view menu items to the menu bar.
     */
    private void AddViewMenu() {
        ViewMenu = new JMenu();
        MI_ExpandTree = new JMenuItem();
        MI_ExpandTree.setActionCommand("TREE EXPAND");
        MI_CollapseTree = new JMenuItem();
        MI_CollapseTree.setActionCommand("TREE COLLAPSE");

        ShowMenu = new JMenu();
        // These are check box items, so their marks can mirror the user's view settings restored
        // in LicensesHaveChanged.
        MI_ShowAlarm = new JCheckBoxMenuItem();
        MI_ShowAlarm.setActionCommand("AC_SHOW_ALARMS");
        MI_ShowReports = new JCheckBoxMenuItem();
        MI_ShowReports.setActionCommand("AC_SHOW_REPORTS");
        MI_ShowLiveDocuments = new JCheckBoxMenuItem();                         //Live Document
        MI_ShowLiveDocuments.setActionCommand("AC_SHOW_LIVE_DOCUMENTS");
        MI_ShowPDFReports = new JCheckBoxMenuItem();
        MI_ShowPDFReports.setActionCommand("AC_SHOW_PDF_REPORTS");
        MI_ShowTemplates = new JCheckBoxMenuItem();
        MI_ShowTemplates.setActionCommand("AC_SHOW_TEMPLATES");
        MI_ShowSequences = new JCheckBoxMenuItem();
        MI_ShowSequences.setActionCommand("AC_SHOW_SEQUENCES");
        //build menu
        ShowMenu.add(MI_ShowAlarm);
        ShowMenu.add(MI_ShowReports);
        ShowMenu.add(MI_ShowLiveDocuments);
        ShowMenu.add(MI_ShowPDFReports);
        ShowMenu.add(MI_ShowTemplates);
        ShowMenu.add(MI_ShowSequences);

        MI_ReloadTree = new JMenuItem();
        MI_ReloadTree.setActionCommand("TREE RELOAD");

        MI_Zoom = new JMenuItem();
        MI_Zoom.setActionCommand("ZOOM");
        MI_Zoom.setEnabled(false);

        // build menu
        ViewMenu.add(MI_ExpandTree);
        ViewMenu.add(MI_CollapseTree);
        ViewMenu.add(ShowMenu);
        ViewMenu.addSeparator();
        ViewMenu.add(MI_ReloadTree);
        ViewMenu.addSeparator();
        ViewMenu.add(MI_Zoom);

        add(ViewMenu);
    }             //AddViewMenu

    /**
     * Adds the administration menu items to the menu bar.
     */
    private void AddAdministrationMenu() {
        AdministrationMenu = new JMenu();
        MI_Folders = new JMenuItem();
        MI_Folders.setActionCommand("FOLDERS");
        MI_Folders.setEnabled(false);
        MI_EditTexts = new JMenuItem();
        MI_EditTexts.setActionCommand("EDIT DB TEXT");
        MI_EditImages = new JMenuItem();
        MI_EditImages.setActionCommand("EDIT DB IMAGE");
        MI_EditFilters = new JMenuItem();
        MI_EditFilters.setActionCommand("AC_EDIT_FILTERS");
        MI_Users = new JMenuItem();
        MI_Users.setActionCommand("USERS");
        MI_Groups = new JMenuItem();
        MI_Groups.setActionCommand("GROUPS");
        MI_Password = new JMenuItem();
        MI_Password.setActionCommand("CHANGE PASSWORD");
        MI_Registration = new JMenuItem();
        MI_Registration.setActionCommand("REGISTRATION");

        // buildMenu
        AdministrationMenu.add(MI_Folders);
        AdministrationMenu.add(MI_EditTexts);
        AdministrationMenu.add(MI_EditImages);
        AdministrationMenu.add(MI_EditFilters);
        AdministrationMenu.addSeparator();
        AdministrationMenu.add(MI_Users);

        // the groups item is only offered in webstart mode
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
        // The comparison ignores letter case. With the property unset, the empty default keeps the
        // groups item out of the menu. MI_Groups still receives listeners and privilege updates;
        // it is just not added.
        if (szRuntimeMode.equalsIgnoreCase("webstart")) {
            AdministrationMenu.add(MI_Groups);
        }

        AdministrationMenu.addSeparator();
        AdministrationMenu.add(MI_Registration);
        AdministrationMenu.addSeparator();
        AdministrationMenu.add(MI_Password);

        add(AdministrationMenu);
    }             //AddAdministrationMenu

    /**
     * Adds the window menu items to the menu bar.
     */
    private void AddWindowMenu() {
        WindowMenu = new JMenu();
        MI_CloseWindow = new JMenuItem();
        MI_CloseWindow.setActionCommand("CLOSE WINDOW");
        MI_CloseAllWindows = new JMenuItem();
        MI_CloseAllWindows.setActionCommand("CLOSE ALL WINDOWS");
        MI_MoreWindows = new JMenuItem();
        MI_MoreWindows.setActionCommand("MORE WINDOWS");

        // build menu
        WindowMenu.add(MI_CloseWindow);
        WindowMenu.add(MI_CloseAllWindows);
        // The two separators enclose the slot for window items. FIRST_WINDOW_INDEX (3) counts
        // Close window, Close all and the first separator, so the first window item goes in at
        // position 3 and More windows always follows the second separator.
        WindowMenu.addSeparator();
        // plus window items
        WindowMenu.addSeparator();
        WindowMenu.add(MI_MoreWindows);
        add(WindowMenu);
    }             //AddWindowMenu

    /**
     * Adds the tools menu items to the menu bar.
     */
    private void AddToolsMenu() {
        ToolsMenu = new JMenu();

        // The English texts given to constructors here are replaced by InitLanguage.
        Online = new JMenu("Online");
        // Online, DeviceDataImport and the scheduler start enabled here, but LicensesHaveChanged
        // in the constructor resets them according to the user's rights.
        Online.setEnabled(true);

        MI_Screen = new JMenuItem("Screen");
        MI_Screen.setActionCommand("ONLINE");
        MI_Screen.setEnabled(false);

        MI_HistoryOnlineGraph = new JMenuItem();
        MI_HistoryOnlineGraph.setActionCommand("HISTORY_ONLINE_GRAPH");
        MI_HistoryOnlineGraph.setEnabled(false);

        MI_AutostartConfig = new JMenuItem();
        MI_AutostartConfig.setActionCommand("AUTOSTART_CONFIG");
        MI_AutostartConfig.setEnabled(false);

        MI_AlarmSignaling = new JMenuItem("Alarm signaling");
        MI_AlarmSignaling.setActionCommand("ONLINE ALARM SIGNALING");
        MI_AlarmSignaling.setEnabled(false);

        MI_DataImportScheduler = new JMenuItem("Scheduler");
        MI_DataImportScheduler.setActionCommand("DATA IMPORT SCHEDULER");
        MI_DataImportScheduler.setEnabled(true);

        DeviceDataImport = new JMenu("Device data import");
        DeviceDataImport.setEnabled(true);
        DeviceDataImport.add(MI_DataImportScheduler);

        Online.add(MI_HistoryOnlineGraph);
        Online.add(MI_Screen);
        Online.add(MI_AlarmSignaling);
        Online.addSeparator();
        Online.add(MI_AutostartConfig);
        Online.addSeparator();
        Online.add(DeviceDataImport);


        MI_ReportScheduler = new JMenuItem();
        MI_ReportScheduler.setActionCommand("REPORT SCHEDULER");
        MI_ReportScheduler.setEnabled(false);          //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportEditor = new JMenuItem();
        MI_ImportEditor.setActionCommand("IMPORT EDITOR");
        MI_ImportEditor.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        // ------- PRISM4 import --------------------------------------
        MI_ImportPrism4 = new JMenuItem();
        MI_ImportPrism4.setActionCommand("IMPORT PRISM4");
        MI_ConvertPrism4 = new JMenuItem();
        MI_ConvertPrism4.setActionCommand("CONVERT PRISM4");

        // Prism4Menu, CSIMenu, XMLImportMenu and MI_BinaryExport are built hidden and disabled.
        // The constructor turns on only those named in the start preferences.
        Prism4Menu = new JMenu();
        Prism4Menu.setEnabled(false);
        Prism4Menu.setVisible(false);
        Prism4Menu.add(MI_ImportPrism4);
        Prism4Menu.add(MI_ConvertPrism4);

        // ------- csi import --------------------------------------
        MI_ConvertCSI = new JMenuItem();
        MI_ConvertCSI.setActionCommand("CONVERT CSI");
        MI_RouteImport = new JMenuItem();
        MI_RouteImport.setActionCommand("CSI ROUTE IMPORT");

        CSIMenu = new JMenu();
        CSIMenu.setEnabled(false);
        CSIMenu.setVisible(false);
        CSIMenu.add(MI_ConvertCSI);
        CSIMenu.add(MI_RouteImport);

        // -------------------------------------------------------------------

        SapIbipMenu = new JMenu();
        SapIbipMenu.setEnabled(false);         //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_SapIbipConfiguration = new JMenuItem();
        MI_SapIbipConfiguration.setActionCommand("SAP IBIP CONFIG");
        MI_SapIbipConfiguration.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_CMMSExportScheduler = new JMenuItem();
        MI_CMMSExportScheduler.setActionCommand("CMMS EXPORT SCHEDULER");
        MI_CMMSExportScheduler.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_SapIbipSet = new JMenuItem();
        MI_SapIbipSet.setActionCommand("SAP IBIP SET ID");
        MI_SapIbipSet.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        // build menu
        SapIbipMenu.add(MI_SapIbipConfiguration);
        SapIbipMenu.add(MI_CMMSExportScheduler);
        SapIbipMenu.add(MI_SapIbipSet);

        MI_SapImport = new JMenuItem();
        MI_SapImport.setActionCommand("SAP_IMPORT");
        // MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet
        MI_SapImport.setEnabled(false);

        // Import/Export
        ImportMenu = new JMenu();
        ImportMenu.setEnabled(false);          //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportTemplates = new JMenuItem();
        MI_ImportTemplates.setActionCommand("IMPORT TEMPLATES");
        MI_ImportTemplates.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportOnlineTemplates = new JMenuItem();
        MI_ImportOnlineTemplates.setActionCommand("IMPORT ONLINE TEMPLATES");
        MI_ImportOnlineTemplates.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportTexts = new JMenuItem();
        MI_ImportTexts.setActionCommand("IMPORT TEXTS");
        MI_ImportTexts.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportImages = new JMenuItem();
        MI_ImportImages.setActionCommand("IMPORT IMAGES");
        MI_ImportImages.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ImportTree = new JMenuItem();
        MI_ImportTree.setActionCommand("IMPORT TREE");
        MI_ImportTree.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        // buildMenu
        ImportMenu.add(MI_ImportTemplates);
        ImportMenu.add(MI_ImportOnlineTemplates);
        ImportMenu.add(MI_ImportTexts);
        ImportMenu.add(MI_ImportImages);
        ImportMenu.add(MI_ImportTree);

        // Import/Export
        ExportMenu = new JMenu();
        ExportMenu.setEnabled(false);          //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ExportTemplates = new JMenuItem();
        MI_ExportTemplates.setActionCommand("EXPORT TEMPLATES");
        MI_ExportTemplates.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ExportOnlineTemplates = new JMenuItem();
        MI_ExportOnlineTemplates.setActionCommand("EXPORT ONLINE TEMPLATES");
        MI_ExportOnlineTemplates.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ExportTexts = new JMenuItem();
        MI_ExportTexts.setActionCommand("EXPORT TEXTS");
        MI_ExportTexts.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ExportImages = new JMenuItem();
        MI_ExportImages.setActionCommand("EXPORT IMAGES");
        MI_ExportImages.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_ExportTree = new JMenuItem();
        MI_ExportTree.setActionCommand("EXPORT TREE");
        MI_ExportTree.setEnabled(false);            //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        // Export reports
        MI_ExportReport = new JMenuItem();
        MI_ExportReport.setActionCommand("EXPORT REPORTS");
        MI_ExportReport.setEnabled(false);

        // buildMenu
        ExportMenu.add(MI_ExportTemplates);
        ExportMenu.add(MI_ExportOnlineTemplates);
        ExportMenu.add(MI_ExportTexts);
        ExportMenu.add(MI_ExportImages);
        ExportMenu.add(MI_ExportTree);
        ExportMenu.add(MI_ExportReport);  //report export

        //oil import
        MI_OilImportTemplates = new JMenuItem();
        MI_OilImportTemplates.setActionCommand("OIL IMPORT TEMPLATES");
        MI_OilImportScheduler = new JMenuItem();
        MI_OilImportScheduler.setActionCommand("OIL IMPORT SCHEDULER");
        MenuOilImport = new JMenu();
        MenuOilImport.add(MI_OilImportTemplates);
        MenuOilImport.add(MI_OilImportScheduler);
        MenuOilImport.setEnabled(false);

        // OPC
        OPCMenu = new JMenu();
        OPCMenu.setEnabled(false);           //MenuItem wird auf true gesetzt, falls die Lizenz diesen Menüpunkt beinhaltet

        MI_OPC_Configuration = new JMenuItem();
        MI_OPC_Configuration.setActionCommand("OPC_CONFIGURATION");
        MI_OPC_Configuration.setEnabled(false);

        MI_OPC_Info_Show = new JMenuItem();
        MI_OPC_Info_Show.setActionCommand("SHOW_OPC_INFOS");
        MI_OPC_Info_Show.setEnabled(false);

        MI_OPC_Info_Hide = new JMenuItem();
        MI_OPC_Info_Hide.setActionCommand("HIDE_OPC_INFOS");
        MI_OPC_Info_Hide.setEnabled(false);

        MI_OPC_Info_Set = new JMenuItem();
        MI_OPC_Info_Set.setActionCommand("SET_OPC_INFO");
        MI_OPC_Info_Set.setEnabled(false);

        MI_OPC_Info_Remove = new JMenuItem();
        MI_OPC_Info_Remove.setActionCommand("REMOVE_OPC_INFO");
        MI_OPC_Info_Remove.setEnabled(false);

        // build opc menu
        OPCMenu.add(MI_OPC_Configuration);
        OPCMenu.addSeparator();
        OPCMenu.add(MI_OPC_Info_Set);
        OPCMenu.add(MI_OPC_Info_Remove);

        OPCMenu.add(MI_OPC_Info_Show);
        OPCMenu.add(MI_OPC_Info_Hide);
        //End OPC

        // Finding
        FindingMenu = new JMenu();
        FindingMenu.setEnabled(true);
        MI_Finding_Search = new JMenuItem();
        MI_Finding_Search.setActionCommand("FINDING_SEARCH");
        MI_Finding_Search.setEnabled(true);

        MI_Finding_Definitions = new JMenuItem();
        MI_Finding_Definitions.setActionCommand("FINDING_DEFINITIONS");
        MI_Finding_Definitions.setEnabled(true);
        // build Finding menu
        FindingMenu.add(MI_Finding_Search);
        FindingMenu.add(MI_Finding_Definitions);
        //End Finding


        MI_BinaryExport = new JMenuItem();
        MI_BinaryExport.setActionCommand("BINARY EXPORT");
        MI_BinaryExport.setEnabled(false);
        MI_BinaryExport.setVisible(false);

        // XML Import
        XMLImportMenu = new JMenu();
        XMLImportMenu.setEnabled(false);
        XMLImportMenu.setVisible(false);
        MI_XMLImportManual = new JMenuItem();
        MI_XMLImportManual.setActionCommand("XML IMPORT");
        MI_XMLImportScheduler = new JMenuItem();
        MI_XMLImportScheduler.setActionCommand("XML IMPORT SCHEDULER");
        XMLImportMenu.add(MI_XMLImportManual);
        XMLImportMenu.add(MI_XMLImportScheduler);

        //Setup
        MI_SetupMenu = new JMenuItem();
        MI_SetupMenu.setActionCommand("MEAS SETUP ALIAS");

        // Alarmbands
        MI_Calc_Alarmbands = new JMenuItem();
        MI_Calc_Alarmbands.setActionCommand("AC_TRENDING_ALARM_BANDS");

        // SXNAP menu
        SxNAPMenu = new JMenu();
        // SxNAPMenu is only hidden here, not disabled.
        SxNAPMenu.setVisible(false);
        MI_SxNAP_Configuration = new JMenuItem();
        MI_SxNAP_Configuration.setActionCommand("SXNAP_Config");
        MI_SxNAP_Dataimport = new JMenuItem();
        MI_SxNAP_Dataimport.setActionCommand("SXNAP_IMPORT");
        SxNAPMenu.add(MI_SxNAP_Configuration);
        SxNAPMenu.add(MI_SxNAP_Dataimport);

        // buildMenu
        ToolsMenu.add(Online);
        ToolsMenu.add(MI_ReportScheduler);
        ToolsMenu.add(MI_ImportEditor);
        ToolsMenu.add(Prism4Menu);
        ToolsMenu.add(CSIMenu);
        ToolsMenu.add(XMLImportMenu);
        ToolsMenu.add(MI_BinaryExport);
        ToolsMenu.addSeparator();
        ToolsMenu.add(SapIbipMenu);
        ToolsMenu.add(MI_SapImport);
        ToolsMenu.addSeparator();
        ToolsMenu.add(ImportMenu);
        ToolsMenu.add(ExportMenu);
        ToolsMenu.addSeparator();
        ToolsMenu.add(MenuOilImport);
        ToolsMenu.addSeparator();
        ToolsMenu.add(OPCMenu);
        ToolsMenu.addSeparator();
        ToolsMenu.add(MI_SetupMenu);
        ToolsMenu.add(MI_Calc_Alarmbands);
        ToolsMenu.add(SxNAPMenu);
        ToolsMenu.add(FindingMenu);

        add(ToolsMenu);
    }             //AddToolsMenu

    /**
     * Adds the options menu items to the menu bar.
     */
    private void AddOptionsMenu() {
        OptionsMenu = new JMenu();
        MI_StartMode = new JMenuItem();
        MI_StartMode.setActionCommand("START MODE");
        MI_GlobalUnits = new JMenuItem();
        MI_GlobalUnits.setActionCommand("GLOBAL UNITS");
        MI_UserSettings = new JMenuItem();
        MI_UserSettings.setActionCommand("USER SETTINGS");
        MI_PageSettings = new JMenuItem();
        MI_PageSettings.setActionCommand("PAGE SETUP");
        MI_TemplateEditorSettings = new JMenuItem();
        MI_TemplateEditorSettings.setActionCommand("GLOBAL_TEMPEDITOR_SETTINGS");
        MI_DisplaySettings = new JMenuItem();
        MI_DisplaySettings.setActionCommand("GLOBAL DISPLAY SETTINGS");
        MI_DeviceSettings = new JMenuItem();
        MI_DeviceSettings.setActionCommand("DEVICE_SETTINGS");
        MI_AlarmSettings = new JMenuItem();
        MI_AlarmSettings.setActionCommand("ALARM_SETTINGS");
        MI_TreeFilterSettings = new JMenuItem();
        MI_TreeFilterSettings.setActionCommand("TREE_FILTER_SETTINGS");

        // buildMenu
        OptionsMenu.add(MI_StartMode);
        OptionsMenu.add(MI_GlobalUnits);
        OptionsMenu.add(MI_UserSettings);
        OptionsMenu.add(MI_PageSettings);
        OptionsMenu.add(MI_TemplateEditorSettings);
        OptionsMenu.add(MI_DisplaySettings);
        OptionsMenu.add(MI_DeviceSettings);
        OptionsMenu.add(MI_TreeFilterSettings);
        OptionsMenu.add(MI_AlarmSettings);

        add(OptionsMenu);
    }             //AddOptionsMenu

    /**
     * Adds the help menu items to the menu bar.
     */
    private void AddHelpMenu() {
        HelpMenu = new JMenu();
        MI_About = new JMenuItem();
        MI_About.setActionCommand("ABOUT");
        MI_ErrorLog = new JMenuItem();
        MI_ErrorLog.setActionCommand("AC_ERROR_LOG");

        MI_HelpContents = new JMenuItem();

        // build menu
        HelpMenu.add(MI_HelpContents);
        HelpMenu.addSeparator();
        HelpMenu.add(MI_ErrorLog);
        HelpMenu.add(MI_About);
        add(HelpMenu);
    }             //AddHelpMenu

    /**
     * Sets the accelerators of the menu bar items.
     */
    private void SetAccelerators() {
        // file menu
        MI_OpenDatabase.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        MI_Exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK));

        // edit menu
        MI_Copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        MI_Paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        // Delete uses the bare Delete key, with no modifier.
        MI_Del.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

        // Ctrl+S for Save
        MI_Save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        MI_SaveAs.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
        MI_CreateReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        // Ctrl and Ctrl+Alt combinations share letters. Ctrl+T creates a template while Ctrl+Alt+T
        // opens one; Ctrl+E and Ctrl+Alt+E do the same for sequences; Ctrl+R creates a report
        // while Ctrl+Alt+R opens a live document. A new shortcut has to avoid every combination
        // set in this method.
        MI_NewTemplate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        MI_NewSequence.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        MI_OpenTemplate.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        MI_OpenSequence.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

        // Shortcuts for live documents and PDF reports
        MI_OpenLiveDocument.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        MI_OpenPdfReport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

        // View
        MI_ReloadTree.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        MI_ShowAlarm.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));

        // Tools
        MI_AutostartConfig.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));

        // first hierarchical template Element -> Text
        MI_Text.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, 0));
        // The add element items use bare keys without modifiers: T, I, D, B, E, A, C, F and S.
        // They differ from Ctrl+T, Ctrl+S, Ctrl+Alt+D and the others only by the missing modifier.
        MI_Image.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, 0));
        MI_Diagram.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0));
        MI_Table.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0));
        MI_Event.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, 0));
        MI_Alarmtable.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
        MI_Compliant.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 0));
        MI_Finding.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, 0));
        MI_FindingSearchElem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, 0));

        MI_HelpContents.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }             //SetAccelerators

    /**
     * Updates the titles of the windows menu if a window has been closed.
     *
     * @param nFirstIndex 0-based index where the update should begin
     */
    private void UpdateWindowsMenu(int nFirstIndex) {
        // Only the first MAX_DISPLAYED_WINDOWS entries are visited. Windows beyond that keep the
        // number text they were created with until they slide into the shown range. Example with
        // windows A to E open and B (index 1) closed: C becomes "2 - C" with command
        // "SELECT_WINDOW_1", and D becomes "3 - D". E has no parent yet, so it is relabeled "4 -
        // E" and inserted at position 3 + 3 = 6, in front of the second separator.
        int nLastIndex = Math.min(WindowsVector.size(), MAX_DISPLAYED_WINDOWS);
        for (int nIndex = nFirstIndex; nIndex < nLastIndex; nIndex++) {
            JMenuItem WindowItem = (JMenuItem) WindowsVector.elementAt(nIndex);
            // The old number prefix is cut by skipping the separator length plus one character.
            // For example, "3 - Report" gives "Report", which at index 1 becomes "2 - Report"
            // again.
            String szText = WindowItem.getText().substring(
                    (WIN_INDEX_SEPARATOR.length() + 1));
            // Action String reset
            WindowItem.setActionCommand("SELECT_WINDOW_" + (nIndex));
            // Text reset
            WindowItem.setText((nIndex + 1) + WIN_INDEX_SEPARATOR +
                    szText);
            // check if window item is not in menu bar (if the menu bar contains
            // four windows no new windows will be added to the menu bar)
            if (WindowItem.getParent() == null)
                WindowMenu.add(WindowItem, (nIndex + FIRST_WINDOW_INDEX));
        }
    }


    /**
     * Sets the CloseAllWindows and the CloseWindow items of the menu bar
     * to the current enabling state depending on the window counter.
     */
    private void SetCloseWindowItemsEnabled() {
        // All three window commands follow the vector size. More windows is enabled too, even when
        // four or fewer windows are open.
        if (WindowsVector.size() > 0) {
            MI_CloseAllWindows.setEnabled(true);
            MI_CloseWindow.setEnabled(true);
            MI_MoreWindows.setEnabled(true);
        } else {
            MI_CloseAllWindows.setEnabled(false);
            MI_CloseWindow.setEnabled(false);
            MI_MoreWindows.setEnabled(false);
        }
    }

    /**
     * Initializes the menues with all privileges
     */
    private void InitPrivileges() {
        // read all privileges and enable the corresponding items

        OpenMenu.setEnabled(false);
        MI_OpenReport.setEnabled(false);
        MI_OpenLiveDocument.setEnabled(false);
        MI_OpenPdfReport.setEnabled(false);
        MI_OpenFile.setEnabled(false);
        MI_OpenServerFile.setEnabled(false);
        MI_OpenTemplate.setEnabled(false);
        MI_OpenSequence.setEnabled(false);
        // Privileges are read as system properties with Boolean.getBoolean. That returns true only
        // for the value "true" in any letter case, so a missing or different value counts as not
        // granted. Each group is reset to disabled before its rule is applied, so a later call
        // after PrivilegesHaveChanged can also withdraw items.
        if (Boolean.getBoolean("omt.privilege.edit_report") ||
                Boolean.getBoolean("omt.privilege.seq_elements") ||
                Boolean.getBoolean("omt.privilege.seq_preview") ||
                Boolean.getBoolean("omt.privilege.seq_properties") ||
                Boolean.getBoolean("omt.privilege.tem_elements") ||
                Boolean.getBoolean("omt.privilege.tem_preview") ||
                Boolean.getBoolean("omt.privilege.tem_display_settings") ||
                Boolean.getBoolean("omt.privilege.tem_filter_settings") ||
                Boolean.getBoolean("omt.privilege.tem_page_settings") ||
                Boolean.getBoolean("omt.privilege.create_report") ||
                Boolean.getBoolean("omt.privilege.output_report") ||
                Boolean.getBoolean("omt.privilege.tem_properties")) {
            OpenMenu.setEnabled(true);

            // Report-type items need edit_report or output_report; the other privileges above only
            // open the submenu.
            if (Boolean.getBoolean("omt.privilege.edit_report") ||
                    Boolean.getBoolean("omt.privilege.output_report")) {
                MI_OpenReport.setEnabled(true);
//Live Document
                MI_OpenLiveDocument.setEnabled(true);
                MI_OpenPdfReport.setEnabled(true);
                MI_OpenFile.setEnabled(true);
                if (!Main.isStandalone())
                    // the server file item is not enabled in standalone mode
                    MI_OpenServerFile.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.tem_elements") ||
                    Boolean.getBoolean("omt.privilege.tem_preview") ||
                    Boolean.getBoolean("omt.privilege.tem_display_settings") ||
                    Boolean.getBoolean("omt.privilege.tem_filter_settings") ||
                    Boolean.getBoolean("omt.privilege.tem_page_settings") ||
                    Boolean.getBoolean("omt.privilege.create_report") ||
                    Boolean.getBoolean("omt.privilege.tem_properties")) {
                MI_OpenTemplate.setEnabled(true);
            }

            if (Boolean.getBoolean("omt.privilege.seq_elements") ||
                    Boolean.getBoolean("omt.privilege.seq_preview") ||
                    Boolean.getBoolean("omt.privilege.create_report") ||
                    Boolean.getBoolean("omt.privilege.seq_properties")) {
                MI_OpenSequence.setEnabled(true);
            }
        }

        NewMenu.setEnabled(false);
        MI_NewReport.setEnabled(false);
        MI_NewTemplate.setEnabled(false);
        MI_NewSequence.setEnabled(false);
        // The New submenu is enabled when at least one of its items can be enabled, and each item
        // then checks its own privilege.
        if (Boolean.getBoolean("omt.privilege.create_report") ||
                Boolean.getBoolean("omt.privilege.create_sequence") ||
                Boolean.getBoolean("omt.privilege.create_template")) {
            NewMenu.setEnabled(true);

            if (Boolean.getBoolean("omt.privilege.create_report"))
                MI_NewReport.setEnabled(true);

            if (Boolean.getBoolean("omt.privilege.create_template"))
                MI_NewTemplate.setEnabled(true);

            if (Boolean.getBoolean("omt.privilege.create_sequence"))
                MI_NewSequence.setEnabled(true);
        }

        if (Boolean.getBoolean("omt.privilege.edit_report") ||
                Boolean.getBoolean("omt.privilege.tem_move") ||
                Boolean.getBoolean("omt.privilege.seq_move") ||
                Boolean.getBoolean("omt.privilege.edit_category") ||
                Boolean.getBoolean("omt.privilege.create_category") ||
                Boolean.getBoolean("omt.privilege.create_report") ||
                Boolean.getBoolean("omt.privilege.create_template") ||
                Boolean.getBoolean("omt.privilege.create_sequence") ||
                Boolean.getBoolean("omt.privilege.delete_category") ||
                Boolean.getBoolean("omt.privilege.delete_report") ||
                Boolean.getBoolean("omt.privilege.delete_sequence") ||
                Boolean.getBoolean("omt.privilege.delete_template")) {
            MI_Folders.setEnabled(true);
        }

        // Administration menu
        MI_EditImages.setEnabled(false);
        MI_EditTexts.setEnabled(false);   // DBText
        MI_EditFilters.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.create_text") ||
                Boolean.getBoolean("omt.privilege.edit_text") ||
                Boolean.getBoolean("omt.privilege.del_text")) {
            MI_EditTexts.setEnabled(true);
        }
        if (Boolean.getBoolean("omt.privilege.create_image") ||
                Boolean.getBoolean("omt.privilege.edit_image") ||
                Boolean.getBoolean("omt.privilege.del_image")) {
            MI_EditImages.setEnabled(true);
        }

        if (Boolean.getBoolean("omt.privilege.create_filter") ||
                Boolean.getBoolean("omt.privilege.edit_filter") ||
                Boolean.getBoolean("omt.privilege.del_filter")) {
            MI_EditFilters.setEnabled(true);
        }

        MI_Password.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.change_own_pwd")) {
            MI_Password.setEnabled(true);
        }

        MI_DisplaySettings.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.change_display_settings")) {
            MI_DisplaySettings.setEnabled(true);
        }

        MI_PageSettings.setEnabled(false);
        MI_TemplateEditorSettings.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.change_page_settings")) {
            MI_PageSettings.setEnabled(true);
            MI_TemplateEditorSettings.setEnabled(true);
        }

        MI_DeviceSettings.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.device_settings")) {
            MI_DeviceSettings.setEnabled(true);
        }

        MI_GlobalUnits.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.change_phys_units")) {
            MI_GlobalUnits.setEnabled(true);
        }

        MI_UserSettings.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.change_graphic_settings")) {
            MI_UserSettings.setEnabled(true);
        }

        MI_Users.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.create_user") ||
                Boolean.getBoolean("omt.privilege.delete_user") ||
                Boolean.getBoolean("omt.privilege.edit_user_groups") ||
                Boolean.getBoolean("omt.privilege.edit_group_level") ||
                Boolean.getBoolean("omt.privilege.edit_group_privileges") ||
                Boolean.getBoolean("omt.privilege.edit_user_pwd")) {
            MI_Users.setEnabled(true);
        }

        MI_Groups.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.create_group") ||
                Boolean.getBoolean("omt.privilege.edit_group_level") ||
                Boolean.getBoolean("omt.privilege.edit_group_privileges") ||
                Boolean.getBoolean("omt.privilege.edit_machine_tree_rights") ||
                Boolean.getBoolean("omt.privilege.delete_group")) {
            MI_Groups.setEnabled(true);
        }

        // The Show submenu is enabled by any one show privilege. MI_ShowTemplates and
        // MI_ShowSequences are not switched here, so they are available whenever the submenu
        // opens. Alarm settings follows show_alarms.
        ShowMenu.setEnabled(false);
        MI_ShowAlarm.setEnabled(false);
        MI_ShowReports.setEnabled(false);
        MI_ShowLiveDocuments.setEnabled(false);
        MI_ShowPDFReports.setEnabled(false);
        MI_AlarmSettings.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.show_alarms")) {
            ShowMenu.setEnabled(true);
            MI_ShowAlarm.setEnabled(true);
            MI_AlarmSettings.setEnabled(true);
        }
        if (Boolean.getBoolean("omt.privilege.show_reports")) {
            ShowMenu.setEnabled(true);
            MI_ShowReports.setEnabled(true);
        }
        if (Boolean.getBoolean("omt.privilege.show_livedocuments")) {
            ShowMenu.setEnabled(true);
            MI_ShowLiveDocuments.setEnabled(true);
        }
        if (Boolean.getBoolean("omt.privilege.show_pdfreports")) {
            ShowMenu.setEnabled(true);
            MI_ShowPDFReports.setEnabled(true);
        }

        MI_Registration.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.registration")) {
            MI_Registration.setEnabled(true);
        }

        // This sets standard reports from create_report alone. EnableStdReportsItem later also
        // applies the rights value check.
        MI_StandardReports.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.create_report")) {
            MI_StandardReports.setEnabled(true);
        }

        MI_Finding_Definitions.setEnabled(Boolean.getBoolean("omt.privilege.finding_definitions"));
        MI_Finding_Search.setEnabled(Boolean.getBoolean("omt.privilege.finding_search"));
        // The Findings submenu is enabled exactly when one of its two items is. This must run
        // after both items are set.
        FindingMenu.setEnabled(MI_Finding_Definitions.isEnabled() || MI_Finding_Search.isEnabled());

        // Setup enabled or not
        MI_SetupMenu.setEnabled(Boolean.getBoolean("omt.privilege.edit_setup"));

        // Cleanup etc are enabled if the 'database utilities' privilege is set.
        MI_DataCleanup.setEnabled(Boolean.getBoolean("omt.privilege.database_utilities"));
        // The utilities submenu and its three items share one privilege.
        MI_DataDeletion.setEnabled(Boolean.getBoolean("omt.privilege.database_utilities"));
        MI_EventDeletion.setEnabled(Boolean.getBoolean("omt.privilege.database_utilities"));
        DatabaseUtilitiesMenu.setEnabled(Boolean.getBoolean("omt.privilege.database_utilities"));

        // This needs a logged-in user; getRights is called on it directly.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        //Options
        MI_UserSettings.setEnabled(MI_UserSettings.isEnabled() && User.getRights() != 3);
        MI_SetupMenu.setEnabled(MI_SetupMenu.isEnabled() && User.getRights() != 3);

        MI_Calc_Alarmbands.setEnabled(Boolean.getBoolean("omt.privilege.alarm_calc"));
    }             //InitPrivileges

    /**
     * <code>Logger</code> for logging any errors or information messages
     */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     * <code>ParentFrame</code> is the parent frame of the menu bar
     */
    private JFrame ParentFrame = null;

    /**
     * <code>ActionListenerVector</code> contains all action listeners added to the menu bar
     */
    private Vector ActionListenerVector = null;

    /**
     * <code>WindowsVector</code> contains all operning windows of the application.
     */
    private Vector WindowsVector = null;

    /**
     * <code>bOPCConfig</code> defines, om the opc config module exists ore not.
     * If it exists, bOPCConfig will be true, else it will be false.
     */
    private boolean bOPCConfig = false;

    /**
     * <code>bSapIbip</code> defines, om the sap ibip module exists ore not.
     * If it exists, bSapIbip will be true, else it will be false.
     */
    private boolean bSapIbip = false;

    /**
     * <code>DbMenu</code> menu item of the menu bar.
     */
    private JMenu DbMenu = null;

    /**
     * <code>MI_OpenDatabase</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenDatabase = null;

    /**
     * <code>MI_ExportDatabase</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportDatabase = null;

    /**
     * <code>DatabaseUtilitiesMenu</code> menu item of the menu bar.
     */
    private JMenu DatabaseUtilitiesMenu = null;

    /**
     * <code>MI_DataCleanup</code> menu item of the menu bar.
     */
    private JMenuItem MI_DataCleanup = null;

    /**
     * <code>MI_DataDeletion</code> menu item of the menu bar.
     */
    private JMenuItem MI_DataDeletion = null;

    /**
     * <code>MI_EventDeletion</code> menu item of the menu bar.
     */
    private JMenuItem MI_EventDeletion = null;

    /**
     * <code>MI_Exit</code> menu item of the menu bar.
     */
    private JMenuItem MI_Exit = null;

    /**
     * <code>ReportMenu</code> menu item of the menu bar.
     */
    private JMenu ReportMenu = null;

    /**
     * <code>NewMenu</code> menu item of the menu bar.
     */
    private JMenu NewMenu = null;

    /**
     * <code>MI_NewTemplate</code> menu item of the menu bar.
     */
    private JMenuItem MI_NewTemplate = null;

    /**
     * <code>MI_NewSequence</code> menu item of the menu bar.
     */
    private JMenuItem MI_NewSequence = null;

    /**
     * <code>MI_NewReport</code> menu item of the menu bar.
     */
    private JMenuItem MI_NewReport = null;

    /**
     * <code>OpenMenu</code> menu item of the menu bar.
     */
    private JMenu OpenMenu = null;

    /**
     * <code>MI_OpenTemplate</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenTemplate = null;

    /**
     * <code>MI_OpenSequence</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenSequence = null;

    /**
     * <code>MI_OpenReport</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenReport = null;

    /**
     * <code>MI_OpenLiveDocument</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenLiveDocument = null;

    /**
     * <code>MI_OpenPdfReport</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenPdfReport = null;

    /**
     * <code>MI_OpenFile</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenFile = null;

    /**
     * <code>MI_OpenServerFile</code> menu item of the menu bar.
     */
    private JMenuItem MI_OpenServerFile = null;

    /**
     * <code>MI_Save</code> menu item of the menu bar.
     */
    private JMenuItem MI_Save = null;

    /**
     * <code>MI_SaveAs</code> menu item of the menu bar.
     */
    private JMenuItem MI_SaveAs = null;

    /**
     * <code>MI_MainProperties</code> menu item of the menu bar.
     */
    private JMenuItem MI_MainProperties = null;

    /**
     * <code>MI_ReportPreview</code> menu item of the menu bar.
     */
    private JMenuItem MI_ReportPreview = null;

    /**
     * <code>MI_CreateReport</code> menu item of the menu bar.
     */
    private JMenuItem MI_CreateReport = null;

    /**
     * <code>EditMenu</code> menu item of the menu bar.
     */
    private JMenu EditMenu = null;

    /**
     * <code>MI_Copy</code> menu item of the menu bar.
     */
    private JMenuItem MI_Copy = null;

    /**
     * <code>MI_Paste</code> menu item of the menu bar.
     */
    private JMenuItem MI_Paste = null;

    /**
     * <code>MI_Del</code> menu item of the menu bar.
     */
    private JMenuItem MI_Del = null;

    /**
     * <code>MenuWorkSpace</code> menu item of the menu bar.
     */
    private WorkSpaceMenu MenuWorkSpace = null;

    /**
     * <code>MI_ElementProperties</code> menu item of the menu bar.
     */
    private JMenuItem MI_ElementProperties = null;

    /**
     * <code>AddElementMenu</code> menu item of the menu bar.
     */
    private JMenu AddElementMenu = null;

    /**
     * <code>MI_Text</code> menu item of the menu bar.
     */
    private JMenuItem MI_Text = null;

    /**
     * <code>MI_Image</code> menu item of the menu bar.
     */
    private JMenuItem MI_Image = null;

    /**
     * <code>MI_Diagram</code> menu item of the menu bar.
     */
    private JMenuItem MI_Diagram = null;

    /**
     * <code>MI_Table</code> menu item of the menu bar.
     */
    private JMenuItem MI_Table = null;

    /**
     * <code>MI_Event</code> menu item of the menu bar.
     */
    private JMenuItem MI_Event = null;

    /**
     * <code>MI_Alarmtable</code> menu item of the menu bar.
     */
    private JMenuItem MI_Alarmtable = null;

    /**
     * <code>MI_Compliant</code> menu item of the menu bar.
     */
    private JMenuItem MI_Compliant = null;

    /**
     * <code>MI_Finding</code> menu item of the menu bar.
     */
    private JMenuItem MI_Finding = null;

    /**
     * <code>MI_FindingSearchElem</code> menu item of the menu bar.
     */
    private JMenuItem MI_FindingSearchElem = null;

    /**
     * <code>MI_TemplatePageSet</code> menu item of the menu bar.
     */
    private JMenuItem MI_TemplatePageSet = null;

    /**
     * <code>MI_FilterSettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_FilterSettings = null;


    /**
     * <code>MI_TemplateDisplaySet</code> menu item of the menu bar.
     */
    private JMenuItem MI_TemplateDisplaySet = null;

    /**
     * <code>MI_AddTemplate</code> menu item of the menu bar.
     */
    private JMenuItem MI_AddTemplate = null;

    /**
     * <code>MI_TemplateUp</code> menu item of the menu bar.
     */
    private JMenuItem MI_TemplateUp = null;

    /**
     * <code>MI_TemplateDown</code> menu item of the menu bar.
     */
    private JMenuItem MI_TemplateDown = null;

    /**
     * <code>MI_ConnectingMode</code> menu item of the menu bar.
     */
    private JMenuItem MI_ConnectingMode = null;

    /**
     * <code>MI_VisibleMode</code> menu item of the menu bar.
     */
    private JMenuItem MI_VisibleMode = null;

    /**
     * <code>ViewMenu</code> menu item of the menu bar.
     */
    private JMenu ViewMenu = null;

    /**
     * <code>MI_ExpandTree</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExpandTree = null;

    /**
     * <code>MI_CollapseTree</code> menu item of the menu bar.
     */
    private JMenuItem MI_CollapseTree = null;

    /**
     * <code>ShowMenu</code> menu item of the menu bar.
     */
    private JMenu ShowMenu = null;

    /**
     * <code>MI_ShowAlarm</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowAlarm = null;

    /**
     * <code>MI_ShowReports</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowReports = null;

    /**
     * <code>MI_ShowLiveDocuments</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowLiveDocuments = null;

    /**
     * <code>MI_ShowPDFReports</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowPDFReports = null;

    /**
     * <code>MI_ShowTemplates</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowTemplates = null;

    /**
     * <code>MI_ShowSequences</code> menu item of the menu bar.
     */
    private JCheckBoxMenuItem MI_ShowSequences = null;

    /**
     * <code>MI_ReloadTree</code> menu item of the menu bar.
     */
    private JMenuItem MI_ReloadTree = null;

    /**
     * <code>MI_Zoom</code> menu item of the menu bar.
     */
    private JMenuItem MI_Zoom = null;

    /**
     * <code>AdministrationMenu</code> menu item of the menu bar.
     */
    private JMenu AdministrationMenu = null;

    /**
     * <code>MI_Folders</code> menu item of the menu bar.
     */
    private JMenuItem MI_Folders = null;

    /**
     * <code>MI_EditTexts</code> menu item of the menu bar.
     */
    private JMenuItem MI_EditTexts = null;

    /**
     * <code>MI_EditImages</code> menu item of the menu bar.
     */
    private JMenuItem MI_EditImages = null;

    /**
     * <code>MI_EditFilters</code> menu item of the menu bar.
     */
    private JMenuItem MI_EditFilters = null;

    /**
     * <code>MI_Users</code> menu item of the menu bar.
     */
    private JMenuItem MI_Users = null;

    /**
     * <code>MI_Groups</code> menu item of the menu bar.
     */
    private JMenuItem MI_Groups = null;

    /**
     * <code>MI_Password</code> menu item of the menu bar.
     */
    private JMenuItem MI_Password = null;

    /**
     * <code>MI_Registration</code> menu item of the menu bar.
     */
    private JMenuItem MI_Registration = null;

    /**
     * <code>WindowMenu</code> menu item of the menu bar.
     */
    private JMenu WindowMenu = null;

    /**
     * <code>MI_CloseWindow</code> menu item of the menu bar.
     */
    private JMenuItem MI_CloseWindow = null;

    /**
     * <code>MI_CloseAllWindows</code> menu item of the menu bar.
     */
    private JMenuItem MI_CloseAllWindows = null;

    /**
     * <code>MI_MoreWindows</code> menu item of the menu bar.
     */
    private JMenuItem MI_MoreWindows = null;

    /**
     * <code>ToolsMenu</code> menu item of the menu bar.
     */
    private JMenu ToolsMenu = null;

    /**
     * <code>Online</code> menu item of the menu bar.
     */
    private JMenu Online = null;

    /**
     * <code>MI_HistoryOnlineGraph</code> menu item of the menu bar.
     */
    private JMenuItem MI_HistoryOnlineGraph = null;

    /**
     * <code>MI_Screen</code> menu item of the menu bar.
     */
    private JMenuItem MI_Screen = null;

    /**
     * <code>MI_AlarmSignaling</code> menu item of the menu bar.
     */
    private JMenuItem MI_AlarmSignaling = null;

    /**
     * <code>MI_AutostartConfig</code> menu item of the menu bar.
     */
    private JMenuItem MI_AutostartConfig = null;

    /**
     * <code>DeviceDataImport</code> menu item of the menu bar.
     */
    private JMenu DeviceDataImport = null;

    /**
     * <code>MI_DataImportScheduler</code> menu item of the menu bar.
     */
    private JMenuItem MI_DataImportScheduler = null;

    /**
     * <code>MI_StandardReports</code> menu item of the menu bar.
     */
    private JMenuItem MI_StandardReports = null;

    /**
     * <code>MI_ReportScheduler</code> menu item of the menu bar.
     */
    private JMenuItem MI_ReportScheduler = null;

    /**
     * <code>MI_ImportEditor</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportEditor = null;

    /**
     * <code>Prism4Menu</code> menu item of the menu bar.
     */
    private JMenu Prism4Menu = null;

    /**
     * <code>MI_ImportPrism4</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportPrism4 = null;

    /**
     * <code>MI_ConvertPrism4</code> menu item of the menu bar.
     */
    private JMenuItem MI_ConvertPrism4 = null;

    /**
     * <code>CSIMenu</code> menu item of the menu bar.
     */
    private JMenu CSIMenu = null;

    /**
     * <code>MI_ConvertCSI</code> menu item of the menu bar.
     */
    private JMenuItem MI_ConvertCSI = null;
    /**
     * <code>MI_RouteImport</code> menu item of the menu bar.
     */
    private JMenuItem MI_RouteImport = null;

    /**
     * <code>SapIbipMenu</code> menu item of the menu bar.
     */
    private JMenu SapIbipMenu = null;

    /**
     * <code>MI_SapIbipConfiguration</code> menu item of the menu bar.
     */
    private JMenuItem MI_SapIbipConfiguration = null;

    /**
     * <code>MI_CMMSExportScheduler</code> menu item of the menu bar.
     */
    private JMenuItem MI_CMMSExportScheduler = null;

    /**
     * <code>MI_SapIbipSet</code> menu item of the menu bar.
     */
    private JMenuItem MI_SapIbipSet = null;

    /**
     * <code>MI_SapImport</code> menu item of the menu bar.
     */
    private JMenuItem MI_SapImport = null;

    /**
     * <code>ImportMenu</code> menu item of the menu bar.
     */
    private JMenu ImportMenu = null;

    /**
     * <code>MI_ImportTemplates</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportTemplates = null;

    /**
     * <code>MI_ImportOnlineTemplates</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportOnlineTemplates = null;

    /**
     * <code>MI_ImportTexts</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportTexts = null;

    /**
     * <code>MI_ImportImages</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportImages = null;

    /**
     * <code>MI_ImportTree</code> menu item of the menu bar.
     */
    private JMenuItem MI_ImportTree = null;

    /**
     * <code>ExportMenu</code> menu item of the menu bar.
     */
    private JMenu ExportMenu = null;

    /**
     * <code>MI_ExportTemplates</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportTemplates = null;

    /**
     * <code>MI_ExportOnlineTemplates</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportOnlineTemplates = null;

    /**
     * <code>MI_ExportTexts</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportTexts = null;

    /**
     * <code>MI_ExportImages</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportImages = null;

    /**
     * <code>MI_ExportTree</code> menu item of the menu bar.
     */
    private JMenuItem MI_ExportTree = null;

    /**
     * <code>MI_ExportReport</code> menu item of the menu bar.
     */

    private JMenuItem MI_ExportReport = null;

    /**
     * <code>MenuOilImport</code> menu item of the menu bar.
     */
    private JMenu MenuOilImport = null;

    /**
     * <code>MI_OilImportTemplates</code> menu item of the menu bar.
     */
    private JMenuItem MI_OilImportTemplates = null;

    /**
     * <code>MI_OilImportScheduler</code> menu item of the menu bar.
     */
    private JMenuItem MI_OilImportScheduler = null;

    /**
     * <code>OPCMenu</code> menu item of the menu bar.
     */
    private JMenu OPCMenu = null;

    /**
     * <code>MI_OPC_Configuration</code> menu item of the menu bar.
     */
    private JMenuItem MI_OPC_Configuration = null;

    /**
     * <code>MI_OPC_Info_Show</code> menu item of the menu bar.
     */
    private JMenuItem MI_OPC_Info_Show = null;

    /**
     * <code>MI_OPC_Info_Hide</code> menu item of the menu bar.
     */
    private JMenuItem MI_OPC_Info_Hide = null;

    /**
     * <code>MI_OPC_Info_Set</code> menu item of the menu bar.
     */
    private JMenuItem MI_OPC_Info_Set = null;

    /**
     * <code>MI_OPC_Info_Remove</code> menu item of the menu bar.
     */
    private JMenuItem MI_OPC_Info_Remove = null;

    // Binary export
    private JMenuItem MI_BinaryExport = null;

    // XML Import
    private JMenu XMLImportMenu = null;
    private JMenuItem MI_XMLImportManual = null;
    private JMenuItem MI_XMLImportScheduler = null;

    //Setup
    private JMenuItem MI_SetupMenu = null;

    // Calc Alarmbands
    private JMenuItem MI_Calc_Alarmbands = null;

    // SXNAPMenus
    private JMenu SxNAPMenu = null;
    private JMenuItem MI_SxNAP_Configuration = null;
    private JMenuItem MI_SxNAP_Dataimport = null;

    // Finding
    private JMenu FindingMenu = null;
    private JMenuItem MI_Finding_Search = null;
    private JMenuItem MI_Finding_Definitions = null;
    //End Finding

    /**
     * <code>OptionsMenu</code> menu item of the menu bar.
     */
    private JMenu OptionsMenu = null;

    /**
     * <code>MI_StartMode</code> menu item of the menu bar.
     */
    private JMenuItem MI_StartMode = null;

    /**
     * <code>MI_GlobalUnits</code> menu item of the menu bar.
     */
    private JMenuItem MI_GlobalUnits = null;

    /**
     * <code>MI_UserSettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_UserSettings = null;

    /**
     * <code>MI_PageSettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_PageSettings = null;

    /**
     * <code>MI_TemplateEditorSettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_TemplateEditorSettings = null;

    /**
     * <code>MI_DisplaySettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_DisplaySettings = null;

    /**
     * <code>MI_DeviceSettings</code> menu item of the menu bar.
     */
    private JMenuItem MI_DeviceSettings = null;

    private JMenuItem MI_AlarmSettings = null;

    private JMenuItem MI_TreeFilterSettings = null;

    /**
     * <code>HelpMenu</code> menu item of the menu bar.
     */
    private JMenu HelpMenu = null;

    /**
     * <code>MI_HelpContents</code> menu item of the menu bar.
     */
    private JMenuItem MI_HelpContents = null;

    /**
     * <code>MI_ErrorLog</code> menu item of the menu bar.
     */
    private JMenuItem MI_ErrorLog = null;

    /**
     * <code>MI_About</code> menu item of the menu bar.
     */
    private JMenuItem MI_About = null;

    /**
     * <code>WIN_INDEX_SEPARATOR</code> String containing the separator string between the
     * index number and the window caption.
     */
    private static final String WIN_INDEX_SEPARATOR = " - ";

    /**
     * <code>MAX_DISPLAYED_WINDOWS</code> Number of windows displayed in the menu bar.
     */
    private static final int MAX_DISPLAYED_WINDOWS = 4;

    /**
     * <code>FIRST_WINDOW_INDEX</code> number of menu items in the wimdow menu before the first window item.
     */
    private static final int FIRST_WINDOW_INDEX = 3;
}             //WebOmtMenuBar
