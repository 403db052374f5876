/*
 * Builds and drives the client's main window: a menu bar and tool bar on top, a status bar below,
 * and a split pane with the site tree on the left and a tabbed area on the right holding editors,
 * the standard report wizard and the alarm band tab. Menu, tool bar, popup and dialog commands all
 * arrive as action command strings in one dispatcher, which opens dialogs, calls the server
 * through factory-made communication objects and starts background loaders. Mouse, tree selection,
 * tab and editor events keep menu and tool bar state in step with the active tab and tree node.
 * One shared instance is reached through a static accessor, and locale, site-tree, report-loader
 * and publisher callbacks refresh it.
 */
package pritenix.webomt.client.gui;

import extra.crypto.PwdTool;
import extra.lic.LicenseConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.CloseTabIcon;
import pritenix.components.JTabbedPaneWithCloseIcons;
import pritenix.components.status.StatusBar;
import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusField;
import pritenix.components.status.StatusInfoLabel;
import pritenix.components.workspace.InternalPanel;
import pritenix.dialogs.ListChoice;
import pritenix.event.Event;
import pritenix.event.InsertPublisher;
import pritenix.event.Subscriber;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.language2.resources.SunResources;
import pritenix.tools.pdf.PdfViewer;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.tools.tree.Category;
import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.LogKitManager;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.MiniWizardController;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.event.ReportObjectChangeEvent;
import pritenix.webomt.client.gui.dialogs.AlarmElementFilterDialog;
import pritenix.webomt.client.gui.dialogs.ClientModeDialog;
import pritenix.webomt.client.gui.dialogs.DialogConstants;
import pritenix.webomt.client.gui.dialogs.DisplaySettingsDialog;
import pritenix.webomt.client.gui.dialogs.EditDbImageDialog;
import pritenix.webomt.client.gui.dialogs.EditDbTextDialog;
import pritenix.webomt.client.gui.dialogs.ErrorLogFrame;
import pritenix.webomt.client.gui.dialogs.GeneralSettingsDialog;
import pritenix.webomt.client.gui.dialogs.GlobalUnitsDialog;
import pritenix.webomt.client.gui.dialogs.ImExportDialog;
import pritenix.webomt.client.gui.dialogs.ImageImExportDialog;
import pritenix.webomt.client.gui.dialogs.ImportEditorDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.OnlineTemplateImExportDialog;
import pritenix.webomt.client.gui.dialogs.Prism4ConvertDialog;
import pritenix.webomt.client.gui.dialogs.Prism4ImportDialog;
import pritenix.webomt.client.gui.dialogs.ReportChooser;
import pritenix.webomt.client.gui.dialogs.SequenceChooser;
import pritenix.webomt.client.gui.dialogs.TemplateChooser;
import pritenix.webomt.client.gui.dialogs.TemplateImExportDialog;
import pritenix.webomt.client.gui.dialogs.TextImExportDialog;
import pritenix.webomt.client.gui.dialogs.WorkspaceDialog;
import pritenix.webomt.client.gui.dialogs.admin.GroupManagementDialog;
import pritenix.webomt.client.gui.dialogs.admin.PasswordDialog;
import pritenix.webomt.client.gui.dialogs.admin.UserManagementDialog;
import pritenix.webomt.client.gui.dialogs.admin.license.RegistrationDialog;
import pritenix.webomt.client.gui.dialogs.alarmbandcalc.TrendingTaskABDialog;
import pritenix.webomt.client.gui.dialogs.chooser.FolderManagerDialog;
import pritenix.webomt.client.gui.dialogs.csiconverter.CSIConverterDialog;
import pritenix.webomt.client.gui.dialogs.csiconverter.CSIRouteImportDialog;
import pritenix.webomt.client.gui.dialogs.device.DeviceTypeConfigDialog;
import pritenix.webomt.client.gui.dialogs.fileexport.BinaryExportDialog;
import pritenix.webomt.client.gui.dialogs.fileexport.DatabaseExportDialog;
import pritenix.webomt.client.gui.dialogs.fileexport.DatabaseExportHandler;
import pritenix.webomt.client.gui.dialogs.fileexport.FileExportDialog;
import pritenix.webomt.client.gui.dialogs.finding.FindingDefinitionsDialog;
import pritenix.webomt.client.gui.dialogs.finding.FindingSearchDialog;
import pritenix.webomt.client.gui.dialogs.opc.OPCConfigurationDialog;
import pritenix.webomt.client.gui.dialogs.opc.OPCInfoDialog;
import pritenix.webomt.client.gui.dialogs.opc.OPCInfoHandler;
import pritenix.webomt.client.gui.dialogs.panes.ClientModePanel;
import pritenix.webomt.client.gui.dialogs.panes.GlobalUnitsPanel;
import pritenix.webomt.client.gui.dialogs.sapimport.SAPImportDialog;
import pritenix.webomt.client.gui.dialogs.scheduler.SchedulerTaskManagement;
import pritenix.webomt.client.gui.dialogs.sequencefilter.FilterManagement;
import pritenix.webomt.client.gui.dialogs.setup.MeasSetupDialog;
import pritenix.webomt.client.gui.dialogs.sxnap.SxNAPConfigDialog;
import pritenix.webomt.client.gui.dialogs.sxnap.SxNAPImport;
import pritenix.webomt.client.gui.dialogs.tree.OMTNodeDialog;
import pritenix.webomt.client.gui.dialogs.xmlimexport.XMLImportDialog;
import pritenix.webomt.client.gui.editor.AbstractEditor;
import pritenix.webomt.client.gui.editor.EditorEvent;
import pritenix.webomt.client.gui.editor.EditorListener;
import pritenix.webomt.client.gui.editor.LockException;
import pritenix.webomt.client.gui.editor.SequenceEditor;
import pritenix.webomt.client.gui.editor.SequenceEditorEvent;
import pritenix.webomt.client.gui.editor.TemplateEditor;
import pritenix.webomt.client.gui.editor.TemplateEditorEvent;
import pritenix.webomt.client.gui.report.CreateReportDialog;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.gui.report.ReportLoader;
import pritenix.webomt.client.gui.report.ReportLoaderListener;
import pritenix.webomt.client.gui.tree.CategoryTreeCellRenderer;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.SiteTreeObserver;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.alarm.AlarmSignalingConfigDialog;
import pritenix.webomt.client.online.autostart.OnlineAutostartManagement;
import pritenix.webomt.client.online.plotter.PlotterManagement;
import pritenix.webomt.client.online.screen.ScreenManagement;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.ExternalFileChooser;
import pritenix.webomt.client.tools.PageSettingsUtility;
import pritenix.webomt.client.tools.alarm.AlarmCheck;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.client.tools.meas.DataCleanup;
import pritenix.webomt.client.tools.meas.DataDeletionHandler;
import pritenix.webomt.client.tools.oil.OilImportManagement;
import pritenix.webomt.client.tools.report.Report2XMLConverter;
import pritenix.webomt.client.tools.report.ReportExportThread;
import pritenix.webomt.client.tools.tree.TreeImExportThread;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.category.FolderTypes;
import pritenix.webomt.data.file.FileObject;
import pritenix.webomt.data.report.DocumentInfo;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.report.ReportItem;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.template.DisplaySettings;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.PageSettingsFactory;
import pritenix.webomt.data.template.TemplateTypes;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TreeExportInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.PageSettings;
import pritenix.webomt.data.user.PageSettingsConstants;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.data.user.UserUnitSettings;
import pritenix.webomt.releaseinfo.WebOMTClientVersion;

/**
 * Main window of the WebOMT client.
 */
public class ControlFrame extends JFrame implements ResourceLocations, ActionListener, DialogConstants, EditorListener,
        ActionCommands, ChangeListener, LocaleListener, SiteTreeObserver, MouseListener, TreeSelectionListener,
        KeyListener, ReportLoaderListener, Subscriber, InsertPublisher {
    /** Resource access constants */
    private final static String LANG_RESOURCE = "language/webomt/ControlFrameBundle";

    /**
     * Commands for menu items this class builds itself (tree popups, double clicks,
     * Ctrl+right-click). actionPerformed compares them by string value, so each must differ from
     * every command the menu bar and tool bar send.
     */
    private final static String AC_CREATE_REPORT_POPUP = "AC_CREATE_REPORT_POPUP";
    private final static String AC_DELETE_REPORT_POPUP = "AC_DELETE_REPORT_POPUP";
    private final static String AC_OPEN_POPUP = "AC_OPEN_POPUP";
    private final static String AC_GRAPH_VIEW_POPUP = "AC_GRAPH_VIEW_POPUP";

    /**
     * Static because the static helpers ProcessReportItems, UpdateItems and ProcessAlarmCheck log
     * through it too; the null checks before use let logging be skipped when no logger is set.
     */
    private static Log Logger = LogFactory.getLog("omt");

    /**
     * The single shared frame, created on demand by GetInstance and returned to every later
     * caller.
     */
    private static ControlFrame Controler;

    /**
     * Dialogs opened by certain commands are appended here so HandleUserSwitch can hide and
     * dispose them all when the user changes; RemoveModalDialog lets a dialog take itself out
     * earlier.
     */
    private List<JDialog> ModalDialoges;
    /**
     * Category of the tree node last right-pressed or double-clicked. The popup commands (open,
     * delete report, create report) read it, so mousePressed or mouseClicked must set it before
     * those commands are dispatched.
     */
    private Category CategoryPopup;

    /** The main menu bar */
    private WebOmtMenuBar MainMenuBarObject;

    /** The main tool bar */
    private MainToolBar MainToolBarObject;

    /** Standard report wizard */
    private JScrollPane wizardPane;

    /** Alarm band calculation */
    private JScrollPane alarmCalcPane;
    /**
     * Kept after the alarm band tab is created so LocaleHasChanged can pass locale changes to it;
     * a new instance replaces it each time the tab is built again.
     */
    private TrendingTaskABDialog trendingTaskABDialog;

    /** Default tree model */
    private TreeModel DefaultModel;

    /** Pane containing the site tree */
    private JScrollPane TreeScrollPane;

    /** Pane for all editors */
    private static JTabbedPane EditorAreaPane;

    /** Standard Reports wizard */
    private MiniWizardController StandardReportController;

    /** Status bar */
    private StatusBar Status;

    /** Language label */
    private LanguageLabel LangChosser;

    /** User label */
    private UserLabel UserField;
    /**
     * Status bar button that sends WIZARD_STOP. ReportGenerationStart enables it; the finish, stop
     * and fixed-elements callbacks disable it, and InitLanguage swaps its status field when the
     * language changes.
     */
    private JButton ButtonCancelProgress;

    /** Images used in the program */
    private ImageIcon TemplateImage;
    /**
     * Tab icon for templates whose subtype is neither 0 nor 1; subtypes 0 and 1 get TemplateImage.
     */
    private ImageIcon StdTemplateImage;

    /**
     * Tab icon for sequence editors, both new and opened ones.
     */
    private ImageIcon SequenceImage;

    /**
     * Tab icon for the standard report wizard tab.
     */
    private ImageIcon StdReportImage;

    /** Image for alarm band calculation dialog */
    private ImageIcon AlarmCalcImage;

    /**
     * These texts are reloaded by InitLanguage on every locale change; each lookup carries an
     * English fallback for a missing key.
     */
    private String szTitleWindowChooser;
    private String szButtonWindowChooser;
    private String szInfoMsgTitle;
    private String szCreateReport;
    private String szDeleteReport;
    /**
     * The delete confirmation is built as before-name text, the category name in quotes, then
     * after-name text, e.g. Do you really want to delete "Pump A" followed by the after-name text,
     * which falls back to empty.
     */
    private String szDeleteMsgTitle = "";
    private String szDeleteMsg = "";
    private String szDeleteMsgAfterName = "";
    private String szOPCAdaptiveStorage;
    /**
     * Shown when the user-defined id dialog is accepted with a blank id; the dialog is then shown
     * again.
     */
    private String szInvalidUserDefId;
    /**
     * Together with szDelData these form the two-line warning ProcessDataDeletion puts on the
     * filter dialog's time page.
     */
    private String szDelMeasData;
    private String szDelEventData;
    private String szDelData;

    /** The folder last selected by the user for opening a report */
    private static Category LastSelectedCat = null;

    // Open Report File Chooser
    private JFileChooser OpenFileChooser;
    /**
     * Unlike OpenFileChooser, which is built once and reused, this chooser is rebuilt on every
     * OpenServerFile call with the server's current file list.
     */
    private ExternalFileChooser ExtOpenFileChooser;

    /** Gets the one and only instance of this class.
     *
     * @param bCreateNewInstanceIfNull
     *            If set to <code>true</code>, then a new instance is created if not
     *            already done.
     * @return Returns <code>null</code> if no instance exists and none should be created,
     *            otherwise the instance is returned.
     *
     */
    public static ControlFrame GetInstance(boolean bCreateNewInstanceIfNull) {
        // An instance is built only when none exists and the caller asks for one; with false the
        // method may return null, so callers that pass false must check the result.
        if (Controler == null && bCreateNewInstanceIfNull) {
            Controler = new ControlFrame();
        }
        return Controler;
    }

    /**
     * Package-private, so code outside this package obtains the frame through GetInstance rather
     * than building a second one.
     */
    ControlFrame() {
        // Created first because command handlers and HandleUserSwitch use the list without
        // checking it for null.
        ModalDialoges = new ArrayList<>();

        setBackground(new Color(204, 204, 204));
        // actionPerformed's EXIT branch checks for this operation before calling System.exit, and
        // processWindowEvent lets the closing event reach the superclass only after
        // HandleCloseCommand succeeds.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        Dimension Screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Screens up to 930 pixels wide get an 800x630 window, wider ones 930x700, and the window
        // is centred. Example: 1280x1024 gives x=(1280-930)/2=175, y=(1024-700)/2=162; on 800x600,
        // x=0 and y=(600-630)/2=-15, so the top edge sits just above the screen.
        int nWidth = 930;
        int nHeight = 700;
        if (Screen.width <= 930) {
            nWidth = 800;
            nHeight = 630;
        }
        int nX = (Screen.width - nWidth) / 2;
        int nY = (Screen.height - nHeight) / 2;
        setBounds(nX, nY, nWidth, nHeight);

        String szImgLocation = "images/webomt/omt.gif";
        // Images are looked up through the class loader, so these paths are relative to the
        // classpath root, not to this class's package.
        URL OmtImgURL = getClass().getClassLoader().getResource(szImgLocation);
        // show main image
        Image OmtImage = Toolkit.getDefaultToolkit().getImage(OmtImgURL);
        setIconImage(OmtImage);

        szImgLocation = "images/webomt/omt16x16.gif";
        URL Omt16X16ImgURL = getClass().getClassLoader().getResource(szImgLocation);
        // The small icon is kept for the standard report wizard tab.
        StdReportImage = new ImageIcon(Omt16X16ImgURL);

        szImgLocation = "images/webomt/template/template.gif";
        URL TemplateImgURL = getClass().getClassLoader().getResource(szImgLocation);
        TemplateImage = new ImageIcon(TemplateImgURL);

        szImgLocation = "images/webomt/template/seq.gif";
        URL SequenceImgURL = getClass().getClassLoader().getResource(szImgLocation);
        SequenceImage = new ImageIcon(SequenceImgURL);

        szImgLocation = "images/webomt/template/standard_template.gif";
        URL StdTemplateImgURL = getClass().getClassLoader().getResource(szImgLocation);
        StdTemplateImage = new ImageIcon(StdTemplateImgURL);

        // load image for alarm band calculation dialog
        szImgLocation = "images/webomt/alarm_clock.gif";
        URL AlarmCalcImageURL = getClass().getClassLoader().getResource(szImgLocation);
        // Icon shown on the alarm band calculation tab.
        AlarmCalcImage = new ImageIcon(AlarmCalcImageURL);

        // Must run before InitLanguage, which writes to LangChosser, ButtonCancelProgress and the
        // status bar fields created here.
        CreateLayout();

        // Heavyweight tooltips can show above heavyweight components, and a dismiss delay of
        // Integer.MAX_VALUE keeps a tooltip up for as long as the pointer stays on its component.
        ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
        ToolTipManager.sharedInstance().setDismissDelay(Integer.MAX_VALUE);

        // All Components localized
        InitLanguage(Locale.getDefault());

        // register as listener for various events
        PrivilegeControl.AddPrivilegeListener(MainMenuBarObject);
        // Only the menu bar and tool bar react to privilege and license changes; this frame's
        // PrivilegesHaveChanged does nothing.
        PrivilegeControl.AddPrivilegeListener(MainToolBarObject);

        LicenseControl.AddLicenseListener(MainMenuBarObject);

        // Registering this frame makes LocaleHasChanged rebuild its texts and forward the new
        // locale to open editors, the wizard and the alarm band dialog.
        LocaleControl.AddLocaleListener(this);
        LocaleControl.AddLocaleListener(MainMenuBarObject);
        LocaleControl.AddLocaleListener(MainToolBarObject);
        LocaleControl.AddLocaleListener(UserField);
        LocaleControl.AddLocaleListener(new SunResources());
        LocaleControl.AddLocaleListener(new SrvComExceptionHandler(this));

        // Update receives these events and refreshes the wizard's template lists while the wizard
        // tab is open.
        InsertPublisher.PublisherInstance.Subscribe(this, "REPORTOBJECT_CHANGE_EVENT");

        // Hotkey detection
        addKeyListener(this);

        // Forward key events of all components to their top-level window
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(new KeyEventPostProcessor() {
            @Override
            public boolean postProcessKeyEvent(KeyEvent Evt) {
                // Redispatches every key event to the window that holds its component, so a key
                // pressed while focus is in the tree or an editor also reaches this frame's own
                // KeyListener and the Ctrl+Alt hot keys work everywhere.
                Window Top = SwingUtilities.getWindowAncestor(Evt.getComponent());
                // Components that have no window ancestor are skipped.
                if (Top != null) {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(Top, Evt);
                }
                // Returning false leaves the event unconsumed, so other post-processors still see
                // it.
                return false;
            }
        });

        // UpdateSiteTree is called back when a tree load ends, and the ReportGeneration callbacks
        // toggle the cancel button while reports are generated.
        SiteTreeLoader.AddSiteTreeObserver(this);
        ReportLoader.AddReportLoaderListener(this);
    }

    /** Handles actions from the various menu items and the toolbar. */
    @Override
    public void actionPerformed(ActionEvent Evt) {
        // The whole dispatcher is wrapped so that any exception not handled in a branch is printed
        // and logged at the end instead of reaching the Swing event thread.
        try {
            String szCommand = Evt.getActionCommand();
            // Toggle sources such as check box menu items pass their new selected state through
            // this flag; other sources leave it false.
            boolean bButtonSelected = false;

            Object SourceObj = Evt.getSource();
            if (SourceObj instanceof AbstractButton) {
                AbstractButton AbstrButton = (AbstractButton) SourceObj;
                bButtonSelected = AbstrButton.isSelected();
            }

            // A window was selected from the window menu
            if (szCommand.startsWith("SELECT_WINDOW_")) {
                // Example: SELECT_WINDOW_2 selects the third tab; an index outside the tab range
                // is ignored, and a non-numeric suffix throws and lands in the outer catch.
                String szIndex = szCommand.substring("SELECT_WINDOW_".length());
                int nIndex = Integer.valueOf(szIndex);
                if (nIndex >= 0 && nIndex < EditorAreaPane.getTabCount()) {
                    EditorAreaPane.setSelectedIndex(nIndex);
                }
            } else if (szCommand.equals("DATA CLEANUP")) {
                // Runs the cleanup through its singleton with this frame as parent.
                DataCleanup.GetInstance().StartCleanup(this);
            } else if (szCommand.startsWith("DATA DELETION")) {
                // Prefix test, so any command starting with DATA DELETION goes here;
                // ProcessDataDeletion takes false for measurement data and true for events.
                ProcessDataDeletion(false);
            } else if (szCommand.startsWith("EVENT DELETION")) {
                ProcessDataDeletion(true);
            } else if (szCommand.startsWith("AC_TREE_FILTER")) {
                // The text after the prefix becomes the filter id, e.g. AC_TREE_FILTER7 gives "7"
                // and AC_TREE_FILTERoff gives "off", which removes the filter.
                ApplyTreeFilter(szCommand.substring("AC_TREE_FILTER".length()));
            } else if (szCommand.equals("TREE_FILTER_SETTINGS")) {
                // Edits the general tree filter, the one ApplyTreeFilter uses for profile ids of 0
                // or less.
                SetTreeFilterSetting();
            }

            // For the export of all database contents
            else if (szCommand.equals("EXPORT DATABASE")) {
                DatabaseExportDialog exportDialog = new DatabaseExportDialog(this);
                // Only a ShowDialog result of 1 proceeds; the export then runs on its own named
                // thread so the event thread stays responsive.
                if (exportDialog.ShowDialog() == 1) {
                    TreeExportInfo info = exportDialog.getExportInfo();
                    DatabaseExportHandler handler = new DatabaseExportHandler(info);
                    Thread exportThread = new Thread(handler, "Database-Exporter");
                    exportThread.start();
                }
            }

            // Templates and scheduler tasks for the OiL import
            else if (szCommand.equals("OIL IMPORT TEMPLATES")) {
                // Each of these dialogs runs modally through ShowDialog and needs no follow-up
                // here.
                OilImportManagement importMgt = new OilImportManagement(this);
                importMgt.ShowDialog();
            } else if (szCommand.equals("OIL IMPORT SCHEDULER")) {
                // The same scheduler management dialog serves several task kinds; the constant
                // passed decides which tasks it lists.
                SchedulerTaskManagement schedMgtDlg = new SchedulerTaskManagement(this, SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT);
                schedMgtDlg.ShowDialog();
            }

            // Show and edit the alarm settings
            else if (szCommand.equals("ALARM_SETTINGS")) {
                // Loads, edits and stores the alarm master filter; see ProcessAlarmSettings.
                ProcessAlarmSettings();
            } else if (szCommand.equals("USER SETTINGS")) {
                ProcessUserSettings();
            }

            // Measurement setup alias window. Show dialog.
            else if (szCommand.equals("MEAS SETUP ALIAS")) {
                MeasSetupDialog Dialog = new MeasSetupDialog(this);
                Dialog.ShowDialog();
            }

            // XML import window. Show dialog
            else if (szCommand.equals("XML IMPORT")) {
                XMLImportDialog Dialog = new XMLImportDialog(this);
                Dialog.ShowDialog();
            } else if (szCommand.equals("XML IMPORT SCHEDULER")) {
                SchedulerTaskManagement Dlg = new SchedulerTaskManagement(this, SchedulerTaskConstants.SCHEDULER_TASK_EPS);
                Dlg.ShowDialog();
            } else if (szCommand.equals("BINARY EXPORT")) {
                BinaryExportDialog Dialog = new BinaryExportDialog(this);
                Dialog.ShowDialog();
            }

            // Show dialog to set the OPC info
            else if (szCommand.equals("SET_OPC_INFO")) {
                // The provider returns null when no tree node is selected, in which case nothing
                // happens.
                DefaultMutableTreeNode Node = OMTTreeProvider.GetSelectedTreeNode();
                if (Node != null) {
                    ProcessOPCInfo(Node);
                }
            }

            // Delete OPC Info
            else if (szCommand.equals("REMOVE_OPC_INFO")) {
                DefaultMutableTreeNode Node = OMTTreeProvider.GetSelectedTreeNode();
                // Removal applies only to job nodes whose measurement data type is 0, 1 or 2, the
                // same test valueChanged uses to enable the menu item.
                if (Node != null && Node != null && Node.getUserObject() != null
                        && Node.getUserObject() instanceof JobNode) {
                    JobNode JobNodeObj = (JobNode) Node.getUserObject();
                    int nMeasType = MeasDataAscertainment.GetMeasDataType(JobNodeObj.getMeasType());
                    if (nMeasType == 0 ||
                            nMeasType == 1 ||
                            nMeasType == 2) {
                        try {
                            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                            // A result of 0 or less is an error code from the server.
                            int nReturn = Com.DeleteOPCInfo(JobNodeObj.getNodeId());
                            if (nReturn <= 0) {
                                // The error code travels as the exception message; the catch below
                                // parses it back and passes it to CheckErrorCode, which reports it
                                // to the user.
                                throw new InterruptedException(String.valueOf(nReturn));
                            }

                            // Reload the OPC infos if they are currently shown
                            OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
                            // Reloads the markers only when they are currently displayed, so
                            // hidden OPC info stays hidden.
                            if (Renderer.IsOPCInfoCheck()) {
                                ShowOPCInfos();
                            }
                        } catch (InterruptedException Exc) {
                            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                                                                  "");
                        } catch (Exception Exc) {
                            SrvComExceptionHandler.handleSrvComException(this, Exc);
                        }
                    }
                }
            }

            // Show all assigned OPC infos
            else if (szCommand.equals("SHOW_OPC_INFOS")) {
                new OPCInfoHandler();
                // Fetches the ids of jobs that carry OPC infos and switches the renderer's marking
                // on.
                ShowOPCInfos();
            }

            // Hide the OPC infos
            else if (szCommand.equals("HIDE_OPC_INFOS")) {
                OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
                // Turning the flag off and reinstalling the renderer makes the tree repaint
                // without OPC markers.
                Renderer.SetOPCInfoCheck(false);
                OMTTreeProvider.GetOMTTree().setCellRenderer(Renderer);
                OMTTreeProvider.GetOMTTree().repaint();
            }

            // Show or hide reports in the tree
            else if (szCommand.equals("AC_SHOW_REPORTS")) {
                // The type codes passed here (2 reports, 7 live documents, 0 templates, 1
                // sequences, 4 PDF reports) must equal the CategoryTypes values ProcessReportItems
                // switches on, otherwise its switch matches no case; the menu's check state
                // becomes the visibility and is saved.
                ProcessReportItems(bButtonSelected, 2, true);
            }

            // Show or hide live documents in the tree
            else if (szCommand.equals("AC_SHOW_LIVE_DOCUMENTS")) {
                ProcessReportItems(bButtonSelected, 7, true);
            }

            // Show or hide templates in the tree
            else if (szCommand.equals("AC_SHOW_TEMPLATES")) {
                ProcessReportItems(bButtonSelected, 0, true);
            }

            // Show or hide sequences in the tree
            else if (szCommand.equals("AC_SHOW_SEQUENCES")) {
                ProcessReportItems(bButtonSelected, 1, true);
            }

            // Show or hide PDF reports in the tree
            else if (szCommand.equals("AC_SHOW_PDF_REPORTS")) {
                ProcessReportItems(bButtonSelected, 4, true);
            }

            // Import/export dialogs
            else if (szCommand.equals("IMPORT TEMPLATES")) {
                // The second constructor argument selects the direction: 0 for the import
                // commands, 1 for the export commands.
                ImExportDialog Dialog = new TemplateImExportDialog(this, 0);
                Dialog.ShowDialog();
            } else if (szCommand.equals("IMPORT ONLINE TEMPLATES")) {
                ImExportDialog Dialog = new OnlineTemplateImExportDialog(this, 0);
                Dialog.ShowDialog();
            } else if (szCommand.equals("EXPORT TEMPLATES")) {
                ImExportDialog Dialog = new TemplateImExportDialog(this, 1);
                Dialog.ShowDialog();
            } else if (szCommand.equals("EXPORT ONLINE TEMPLATES")) {
                ImExportDialog Dialog = new OnlineTemplateImExportDialog(this, 1);
                Dialog.ShowDialog();
            } else if (szCommand.equals("IMPORT TEXTS")) {
                ImExportDialog Dialog = new TextImExportDialog(this, 0);
                Dialog.ShowDialog();
            } else if (szCommand.equals("EXPORT TEXTS")) {
                ImExportDialog Dialog = new TextImExportDialog(this, 1);
                Dialog.ShowDialog();
            } else if (szCommand.equals("IMPORT IMAGES")) {
                ImExportDialog Dialog = new ImageImExportDialog(this, 0);
                Dialog.ShowDialog();
            } else if (szCommand.equals("EXPORT IMAGES")) {
                ImExportDialog Dialog = new ImageImExportDialog(this, 1);
                Dialog.ShowDialog();
            } else if (szCommand.equals("IMPORT TREE")) {
                // Tree import and export run through a singleton thread object, again with 0 for
                // import and 1 for export.
                TreeImExportThread.GetInstance().StartImExport(this, 0);
            } else if (szCommand.equals("EXPORT TREE")) {
                TreeImExportThread.GetInstance().StartImExport(this, 1);
            } else if (szCommand.equals("EXPORT REPORTS")) {
                ReportExportThread.GetInstance().StartExport(this);
            } else if (szCommand.equals("IMPORT EDITOR")) {
                ImportEditorDialog Dialog = new ImportEditorDialog(this);
                Dialog.ShowDialog();
            } else if (szCommand.equals("CONVERT PRISM4")) {
                Prism4ConvertDialog Dialog = new Prism4ConvertDialog(this);
                Dialog.ShowDialog();
            } else if (szCommand.contains("CSI")) {
                LogKitManager.InitCSILogger();
                if (szCommand.equals("CONVERT CSI")) {
                    CSIConverterDialog Dialog = new CSIConverterDialog(this);
                    // Tracked so a user switch closes this dialog as well.
                    ModalDialoges.add(Dialog);
                    Dialog.ShowDialog();
                } else if (szCommand.equals("CSI ROUTE IMPORT")) {
                    CSIRouteImportDialog Dialog = new CSIRouteImportDialog(this);
                    Dialog.ShowDialog();
                }
            } else if (szCommand.equals("IMPORT PRISM4")) {
                Prism4ImportDialog Dialog = new Prism4ImportDialog(this);
                Dialog.ShowDialog();
            } else if (szCommand.equals("SAP IBIP CONFIG")) {
                FileExportDialog Dialog = new FileExportDialog(this);
                Dialog.ShowDialog();
            } else if (szCommand.equals("SAP IBIP SET ID")) {
                DefaultMutableTreeNode Node = OMTTreeProvider.GetSelectedTreeNode();
                if (Node != null) {
                    // Opens the user-defined id dialog for the selected job node; see
                    // ProcessSetSapIbipId.
                    ProcessSetSapIbipId(Node);
                }
            } else if (szCommand.equals("SAP_IMPORT")) {
                SAPImportDialog SAPImportDlg = new SAPImportDialog(this);
                SAPImportDlg.ShowDialog();
            } else if (szCommand.equals("CHANGE DB")) {
                // The same login dialog as Ctrl+Alt+U, opened with mode 3 instead of 2.
                UserField.ShowLoginDlg(3);
            }

            // Let the user choose one of the open windows.
            else if (szCommand.equals("MORE WINDOWS")) {
                // Determine the number of open editor windows.
                int nNumTabs = EditorAreaPane.getTabCount();
                // Prepare the vector containing the list of open editor
                // windows.
                Vector EditorListVector = new Vector(0, 10);
                int nIndex = 0;
                for (nIndex = 0; nIndex < nNumTabs; nIndex++) {
                    EditorListVector.addElement((nIndex + 1) + " - " + EditorAreaPane.getTitleAt(nIndex));
                }
                // Open and show the modal dialog.
                ListChoice EditorChoice = new ListChoice(this, EditorListVector, szTitleWindowChooser,
                                                         szButtonWindowChooser);
                EditorChoice.pack();
                // Places the chooser 50 pixels right and below the frame's top-left corner.
                EditorChoice.setLocation(getX() + 50, getY() + 50);
                EditorChoice.setVisible(true);
                // The corresponding editor of the choice will be shown.
                String szChoosenEditor = EditorChoice.getValue();
                // Determine index.
                nIndex = EditorListVector.indexOf(szChoosenEditor);
                // A value not in the list, e.g. after cancelling, gives index -1 and leaves the
                // selection unchanged.
                if (nIndex >= 0) {
                    EditorAreaPane.setSelectedIndex(nIndex);
                }
            }

            // Show alarms
            else if (szCommand.equals("AC_SHOW_ALARMS")) {
                // A tool bar button has no selected state, so showing is forced to true and the
                // menu check item is set to match; a menu item passes its own state.
                if (SourceObj instanceof JButton) {
                    bButtonSelected = true;
                    MainMenuBarObject.SetShowAlarmSelected(true);
                }
                ProcessAlarmCheck(this, bButtonSelected, true, true);
            }

            // Hide alarms
            else if (szCommand.equals("AC_HIDE_ALARMS")) {
                // Keeps the menu check item in step when hiding is started from the tool bar.
                if (SourceObj instanceof JButton) {
                    MainMenuBarObject.SetShowAlarmSelected(false);
                }
                ProcessAlarmCheck(this, false, true, false);
            } else if (szCommand.equals("TREE COLLAPSE")) {
                // Without a selection the whole tree from the root is collapsed;
                // CollapseSelectedPath recurses through every descendant.
                JTree MainTree = (JTree) TreeScrollPane.getViewport().getView();
                TreePath SelectedPath = GetCurrentTreePane().getSelectionPath();
                if (MainTree != null) {
                    if (SelectedPath == null) {
                        TreeNode Root = (TreeNode) MainTree.getModel().getRoot();
                        SelectedPath = new TreePath(Root);
                    }
                    CollapseSelectedPath(MainTree, SelectedPath);
                }
            } else if (szCommand.equals("TREE EXPAND")) {
                JTree MainTree = (JTree) TreeScrollPane.getViewport().getView();
                TreePath SelectedPath = GetCurrentTreePane().getSelectionPath();
                if (MainTree != null) {
                    if (SelectedPath == null) {
                        TreeNode Root = (TreeNode) MainTree.getModel().getRoot();
                        SelectedPath = new TreePath(Root);
                    }
                    // Recursive expansion of a large tree can take a while, hence the busy cursor
                    // around it.
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    ExpandSelectedPath(MainTree, SelectedPath);
                    setCursor(Cursor.getDefaultCursor());
                }
            } else if (szCommand.equals("TREE RELOAD")) {
                // A reload is started only when no load is running; UpdateSiteTree, the observer
                // callback registered in the constructor, is where the busy cursor is reset.
                if (!SiteTreeLoader.IsAlive()) {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    SiteTreeLoader.UpdateSiteTree(1, false, this);
                }
            } else if (szCommand.equals("NEW_TREE RELOAD")) {
                if (!SiteTreeLoader.IsAlive()) {
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    SiteTreeLoader.UpdateSiteTree(1, true, this);
                }
            } else if (szCommand.equals("NEW TEMPLATE")) {
                // The tab is added before AddWindow so the window menu's list stays parallel to
                // the tab order, which SELECT_WINDOW_ and CloseEditor rely on.
                TemplateEditor TempEdit = new TemplateEditor();
                TempEdit.AddEditorListener(this);
                EditorAreaPane.addTab(TempEdit.GetTitle(), TemplateImage, TempEdit);
                EditorAreaPane.setSelectedComponent(TempEdit);
                MainMenuBarObject.AddWindow(TempEdit.GetTitle());
            } else if (szCommand.equals(AC_OPEN_POPUP)) {
                // Type 0 opens a template and type 1 a sequence; other category types do nothing
                // here.
                switch (CategoryPopup.getType()) {
                    case 0:
                        OpenTemplate(CategoryPopup);
                        break;
                    case 1:
                        OpenSequence(CategoryPopup);
                        break;
                    default:
                        break;
                }
            } else if (szCommand.equals("OPEN TEMPLATE")) {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    // The received category tree is turned into tree nodes and shown in the
                    // chooser, which opens at the folder of the last opened item.
                    Category TemplateCats = Com.GetCategories(4, CategoryTypes.TEMPLATE);
                    // Install the received tree to a JTree wrapped in a
                    // scrollpane.
                    TreeBuilder TreeMaker = new TreeBuilder();
                    DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(TemplateCats);
                    // Open the template choice dialog.
                    int nButtonPressed;
                    TemplateChooser TemplateDlg = new TemplateChooser(this, 1);
                    TemplateDlg.SetTree(CategoryTree);
                    TemplateDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
                    TemplateDlg.SetMultipleSelection();
                    TemplateDlg.SetCategory(LastSelectedCat);
                    // Show the dialog.
                    nButtonPressed = TemplateDlg.ShowDialog();
                    // Several templates can be chosen; each goes through OpenTemplate, which
                    // brings an already open one to the front instead of opening it twice.
                    if (nButtonPressed == 1) {
                        Object[] aChoosenTemplates = TemplateDlg.GetSelectedElements();
                        if (aChoosenTemplates != null) {
                            for (int nCount = 0; nCount < aChoosenTemplates.length; nCount++) {
                                Category Temp = (Category) aChoosenTemplates[nCount];
                                OpenTemplate(Temp);
                            } // for(int nCount=0; nCount<aChoosenTemplates.length; nCount++)
                        } // if(aChoosenTemplates!=null)
                    } // if(nButtonPressed==1)
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            } else if (szCommand.equals("CLOSE WINDOW")) {
                // Determine the active window.
                Component CurrentTab = EditorAreaPane.getSelectedComponent();
                // IsReadyForClose may ask about unsaved changes; the report item is released
                // before the tab is removed, and the wizard and alarm band tabs use their own
                // close methods.
                if (CurrentTab != null && CurrentTab instanceof AbstractEditor) {
                    AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                    if (CurrentEditor.IsReadyForClose(1)) {
                        CurrentEditor.ReleaseReportItem();
                        CloseEditor(CurrentEditor);
                    }
                } else if (CurrentTab == wizardPane) {
                    CloseStandardReportsTab();
                } else if (CurrentTab == alarmCalcPane) {
                    CloseAlarmCalcTab();
                }
            } else if (szCommand.equals("CLOSE ALL WINDOWS")) {
                // Close all open editor windows from back to front.
                CheckEditors(1);
            } else if (szCommand.equals("SAVE")) {
                // Save the template or sequence in the active window.
                Component CurrentTab = EditorAreaPane.getSelectedComponent();
                if (CurrentTab != null) {
                    // Determine the currently active editor.
                    AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                    // Saves the active editor's element under its current name.
                    CurrentEditor.SaveSettings();
                }
            } else if (szCommand.equals("SAVE AS")) {
                // Save the template or sequence in the active window under a new name.
                Component CurrentTab = EditorAreaPane.getSelectedComponent();
                if (CurrentTab != null) {
                    // Determine the currently active editor.
                    AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                    CurrentEditor.SaveSettingsAs();
                }
            } else if (szCommand.equals("NEW SEQUENCE")) {
                // New sequences follow the same tab-then-menu order as new templates.
                SequenceEditor SeqEdit = new SequenceEditor();
                SeqEdit.AddEditorListener(this);
                EditorAreaPane.addTab(SeqEdit.GetTitle(), SequenceImage, SeqEdit);
                EditorAreaPane.setSelectedComponent(SeqEdit);
                MainMenuBarObject.AddWindow(SeqEdit.GetTitle());
            } else if (szCommand.equals("OPEN SEQUENCE")) {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    Category SequenceCats = Com.GetCategories(4, CategoryTypes.SEQUENCE);
                    // Install the received tree to a JTree wrapped in a
                    // scrollpane.
                    TreeBuilder TreeMaker = new TreeBuilder();
                    DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(SequenceCats);
                    // Open the sequence choice dialog.
                    int nButtonePressed;
                    SequenceChooser SequenceDlg = new SequenceChooser(this, 1);
                    // The chooser reports actions back to this dispatcher.
                    SequenceDlg.AddActionListener(this);
                    SequenceDlg.SetTree(CategoryTree);
                    SequenceDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
                    SequenceDlg.SetCategory(LastSelectedCat);

                    // Show the dialog.
                    nButtonePressed = SequenceDlg.ShowDialog();
                    if (nButtonePressed == 1) {
                        // Unlike templates, only one sequence can be chosen at a time.
                        Category ChoosenSequence = (Category) SequenceDlg.GetSelectedElement();
                        OpenSequence(ChoosenSequence);
                    }
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            } else if (szCommand.equals("NEW REPORT")) {
                CreateReportDialog Dlg = new CreateReportDialog(this);

                // Tracked so a user switch closes the report creation dialog.
                ModalDialoges.add(Dlg);
                Dlg.ShowDialog();
            }
            // Delete the report selected in the tree
            else if (szCommand.equals(AC_DELETE_REPORT_POPUP)) {
                // Asks before deleting; only YES continues.
                int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
                                                                  szDeleteMsg + " \"" + CategoryPopup.getName() + "\" "
                                                                          + szDeleteMsgAfterName,
                                                                  szDeleteMsgTitle,
                                                                  JOptionPane.YES_NO_OPTION);
                if (nDeleteAnswer == JOptionPane.YES_OPTION) {
                    try {
                        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                        ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                        // The first attempt passes false; if the server answers REPORT_IN_USE the
                        // user is asked again and a YES retries with true.
                        int nReturn = Com.DeleteReport(CategoryPopup.getIdNumber(), false);

                        // The report could not be loaded from the database.
                        // Ask the user whether it should be deleted anyway.
                        if (nReturn == ErrorCodes.REPORT_IN_USE) {
                            String szMessage = ErrorMessages.GetErrorMsg(nReturn, CategoryPopup.getName());
                            szMessage = szMessage + "\n";
                            szMessage = szMessage + StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
                            szMessage = szMessage + " ";
                            szMessage = szMessage + StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);

                            int nDialogReturn = JOptionPane.showConfirmDialog(this, szMessage,
                                                                              StandardTexts.GetText(StandardTexts.INFO),
                                                                              JOptionPane.YES_NO_OPTION);

                            if (nDialogReturn == JOptionPane.YES_OPTION) {
                                nReturn = Com.DeleteReport(CategoryPopup.getIdNumber(), true);
                            }
                        }

                        // Example: the server answers REPORT_IN_USE and the user declines the
                        // second question, so nReturn stays REPORT_IN_USE and neither an error is
                        // shown nor the tree changed; any other result of 0 or less is reported.
                        if (nReturn <= 0) {
                            if (nReturn != ErrorCodes.REPORT_IN_USE) {
                                throw new InterruptedException(String.valueOf(nReturn));
                            }

                        } // if(nReturn<=0)

                        // Remove the report item from the tree
                        else {
                            // A positive result removes the deleted report's item from the whole
                            // tree, searching from the root.
                            OMTTreeProvider.RemoveReportItem(OMTTreeProvider.GetRootNode(), CategoryPopup);
                        } // else -> if(nReturn<=0)
                    } catch (InterruptedException Exc) {
                        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                    } catch (Exception Exc) {
                        SrvComExceptionHandler.handleSrvComException(this, Exc);
                    }
                }

            }

            // Graph view of the selected nodes without user interaction.
            else if (szCommand.equals(AC_GRAPH_VIEW_POPUP)) {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                    // The graph view uses a template supplied by the server, and the loader works
                    // on its own thread so the window stays responsive.
                    Template GraphViewTemplate = Com.GetGraphViewTemplate();

                    ReportLoader ReportLoaderObj = new ReportLoader(this, GraphViewTemplate, true);
                    ReportLoaderObj.PrepareForStdReport();
                    Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Create-Report-Loader");
                    ReportLoaderThread.start();
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            }

            else if (szCommand.equals(AC_CREATE_REPORT_POPUP)) {
                // Open reports are keyed by the category id as a string.
                String szId = "" + CategoryPopup.getIdNumber();

                boolean bCreateRep = true;
                // For types 2, 4 and 7 an already open report is brought to the front; every other
                // type always starts a new report.
                switch (CategoryPopup.getType()) {
                    case 2:
                    case 4:
                    case 7:
                        bCreateRep = !OpenReportManager.GetInstance().OpenReportContainsKey(szId);
                        break;

                    default:
                        break;

                } // switch(CategoryPopup.getType())

                if (bCreateRep) {
                    // Start the report loader in its own thread
                    ReportLoader ReportLoaderObj = new ReportLoader(this, CategoryPopup,
                            OMTTreeProvider.GetSelectedTreeNodeId());
                    Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Create-Report-Loader");
                    ReportLoaderThread.start();
                } else {
                    // The report is already open, bring its window to front
                    OpenReportManager.GetInstance().OpenReportToFront(szId);
                }
            } // else if(szCommand.equals(AC_CREATE_REPORT_POPUP))

            // Open a report
            else if (szCommand.equals("OPEN REPORT") ||
                    szCommand.equals("OPEN LIVEDOCUMENT") ||
                    szCommand.equals("OPEN PDF REPORT")) {
                // Clears the report node stored by mouse handling, since here the report is picked
                // through a chooser dialog instead.
                OMTTreeProvider.SetCurrentSelectedReportNode(null);

                // Determine the type of category to open.
                int nCategoryType = 2;
                if (szCommand.equals("OPEN REPORT")) {
                    nCategoryType = 2;
                }
                if (szCommand.equals("OPEN LIVEDOCUMENT")) {
                    nCategoryType = 7;
                }
                if (szCommand.equals("OPEN PDF REPORT")) {
                    nCategoryType = 4;
                }

                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    Category ReportCats = Com.GetCategories(4, nCategoryType);
                    // Install the received tree to a JTree wrapped in a
                    // scrollpane.
                    TreeBuilder TreeMaker = new TreeBuilder();
                    DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(ReportCats);
                    // Open the report choice dialog
                    ReportChooser RChooser = new ReportChooser(this, 1, nCategoryType);
                    RChooser.SetTree(CategoryTree);
                    RChooser.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());
                    RChooser.SetCategory(LastSelectedCat);
                    // Show the dialog.
                    int nButtonPressed = RChooser.ShowDialog();
                    if (nButtonPressed == 1) {
                        Category RepCategory = (Category) RChooser.GetSelectedElement();
                        // Remembers the report's folder so the next chooser opens there.
                        LastSelectedCat = (Category) RepCategory.getParent();

                        // Load the report unless it is already open
                        String szId = "" + RepCategory.getIdNumber();
                        // A report already open is brought to the front rather than loaded a
                        // second time.
                        if (!OpenReportManager.GetInstance().OpenReportContainsKey(szId)) {
                            ReportLoader ReportLoaderObj = new ReportLoader(this, RepCategory);
                            Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Open-Rep-Loader");
                            ReportLoaderThread.start();
                        }
                        // Otherwise bring its window to front
                        else {
                            OpenReportManager.GetInstance().OpenReportToFront(szId);
                        }

                    }
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            }
            else if (szCommand.equals("ABOUT")) {
                String szTitle = "About OMNITREND Web";
                String szProduct = "OMNITREND Web";
                // Version and build date come from the release info class; toLocaleString formats
                // the date in the JVM's default locale.
                String szVersion = WebOMTClientVersion.getVersion();
                String szBuildDate = WebOMTClientVersion.getBuildDate().toLocaleString();
                String szCopy = "Copyright (c) 2003-2010 Sample Instruments Ltd.\nAll rights reserved.";
                String szComment = "This software can be used to view data from OMNITREND databases and\nSample Instruments Online Systems.";

                // Each property falls back to "---" when the JVM does not set it.
                String szJavaVendor = System.getProperty("java.vendor", "---");
                String szJavaName = System.getProperty("java.runtime.name", "---");
                String szJavaVersion = System.getProperty("java.runtime.version", "---");

                String szMessage = szProduct +
                        " " +
                        szVersion +
                        "\n" +
                        szBuildDate +
                        "\n" +
                        szComment +
                        "\n\n" +
                        "Java version in use:\n" +
                        szJavaVendor +
                        "\n" +
                        szJavaName +
                        "\n" +
                        szJavaVersion +
                        "\n\n" +
                        szCopy;

                // A missing image makes getResource return null, which the ImageIcon constructor
                // rejects; the catch then shows the same text without an image.
                try {
                    ClassLoader loader = getClass().getClassLoader();
                    String szLocation = "images/webomt/about.gif";
                    ImageIcon aboutImg = new ImageIcon(loader.getResource(szLocation));

                    JOptionPane.showMessageDialog(this, szMessage, szTitle, JOptionPane.INFORMATION_MESSAGE, aboutImg);
                } catch (Exception Exc) {
                    // fallback
                    JOptionPane.showMessageDialog(this, szMessage, szTitle, JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (szCommand.equals("COPY") ||
                    szCommand.equals("PASTE") ||
                    szCommand.equals("PASTE") ||
                    szCommand.equals("MENU_PROPS") ||
                    szCommand.equals("INSERT TEXT ELEMENT") ||
                    szCommand.equals("INSERT IMAGE ELEMENT") ||
                    szCommand.equals("INSERT GRAPH ELEMENT") ||
                    szCommand.equals("INSERT TABLE ELEMENT") ||
                    szCommand.equals("INSERT EVENT ELEMENT") ||
                    szCommand.equals("INSERT ALARM ELEMENT") ||
                    szCommand.equals("INSERT COMPLIANT ELEMENT") ||
                    szCommand.equals("INSERT FINDING ELEMENT") ||
                    szCommand.equals("INSERT FINDING SEARCH ELEMENT") ||
                    szCommand.equals("ADD") ||
                    szCommand.equals("DELETE") ||
                    szCommand.equals("AC PIPE MODE") ||
                    szCommand.equals("AC VISIBLE") ||
                    szCommand.equals("UP") ||
                    szCommand.equals("DOWN") ||
                    szCommand.equals("EDIT") ||
                    szCommand.equals("PREVIEW") ||
                    szCommand.equals("FILTER") ||
                    szCommand.equals("AC TEMPLATE PAGE SET") ||
                    szCommand.equals("AC TEMPLATE DISP SET") ||
                    szCommand.equals("ZOOM") ||
                    szCommand.equals("QUICK REP") ||
                    szCommand.equals("WORKSPACE_SHOWGRID") ||
                    szCommand.equals("WORKSPACE_SNAPTOGRID") ||
                    szCommand.equals("WORKSPACE_GRIDSPACINGBIG") ||
                    szCommand.equals("WORKSPACE_GRIDSPACINGMIDDLE") ||
                    szCommand.equals("WORKSPACE_GRIDSPACINGSMALL") ||
                    szCommand.equals("WORKSPACE_ALIGNLEFT") ||
                    szCommand.equals("WORKSPACE_ALIGNCENTERED") ||
                    szCommand.equals("WORKSPACE_ALIGNRIGHT") ||
                    szCommand.equals("WORKSPACE_ALIGNTOP") ||
                    szCommand.equals("WORKSPACE_ALIGNMIDDLE") ||
                    szCommand.equals("WORKSPACE_ALIGNBOTTOM") ||
                    szCommand.equals("WORKSPACE_SIZEEQUALLYWIDTH") ||
                    szCommand.equals("WORKSPACE_SIZEEQUALLYHEIGHT") ||
                    szCommand.equals("WORKSPACE_SIZEEQUALLYWH") ||
                    szCommand.equals("WORKSPACE_SPACEEVENLYHORIZONTAL") ||
                    szCommand.equals("WORKSPACE_SPACEEVENLYVERTICAL") ||
                    szCommand.equals("WORKSPACE_SPACEEVENLYHV")) {
                // Search the active editor window and redirect the message
                Component CurrentTab = EditorAreaPane.getSelectedComponent();
                // Editor commands go to the selected tab only when it is an editor; with the
                // wizard or alarm band tab selected they are ignored.
                if (CurrentTab != null && CurrentTab instanceof AbstractEditor) {
                    AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                    CurrentEditor.actionPerformed(Evt);
                }
            } // else if Editor Window Messages

            else if (szCommand.equals("START MODE")) {
                // Edits the proxy choice kept in the start preferences; see ProcessModeSettings.
                ProcessModeSettings();
            }

            else if (szCommand.equals("GLOBAL DISPLAY SETTINGS")) {
                DisplaySettingsDialog DSettingsDlg = new DisplaySettingsDialog(this, true);
                UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

                // The dialog works on a deep copy made by serialization, so cancelling leaves the
                // logged-in user's settings untouched.
                DisplaySettings[] CloneDispSettings = (DisplaySettings[]) ToolClass
                        .CloneBySerialization(UserLoggedIn.getDispSettings());
                DSettingsDlg.SetDisplaySettings(CloneDispSettings);
                int nButtonPressed = DSettingsDlg.ShowDialog();
                if (nButtonPressed == 1) {
                    try {
                        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                        MainSrvCom Com = ComFactory.MakeMainSrvCom();

                        // Only after a successful save does the user object get the dialog's
                        // settings; an error code of 0 or less is reported and the old settings
                        // stay.
                        int nReturn = Com.SaveUserDisplaySettings(DSettingsDlg.GetDisplaySettings());
                        if (nReturn <= 0) {
                            SrvComExceptionHandler.CheckErrorCode(this, nReturn, null);
                        } else {
                            // Keep the saved display settings for the logged in user
                            UserLoggedIn.setDispSettings(DSettingsDlg.GetDisplaySettings());
                        }
                    } catch (Exception Exc) {
                        SrvComExceptionHandler.handleSrvComException(this, Exc);
                    }
                }
            }

            // Unit Settings
            else if (szCommand.equals("GLOBAL UNITS")) {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    MainSrvCom Com = ComFactory.MakeMainSrvCom();

                    // The user's units come from the server first and are passed to the dialog.
                    SensorInfo[] Info = Com.GetUserUnits();

                    ProcessUnitSettings(Info);
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            }

            // Page Settings
            else if (szCommand.equals("PAGE SETUP")) {
                ProcessPageSettings();
            }

            // Open the workspace dialog to set template editor properties.
            else if (szCommand.equals("GLOBAL_TEMPEDITOR_SETTINGS")) {
                ProcessTemplateEditorSettings();
            }

            // Edit alias text
            else if (szCommand.equals("EDIT DB TEXT")) {
                EditDbTextDialog Dialog = new EditDbTextDialog(this);
                Dialog.ShowDialog();
            }

            // Edit alias image
            else if (szCommand.equals("EDIT DB IMAGE")) {
                EditDbImageDialog Dialog = new EditDbImageDialog(this);
                Dialog.ShowDialog();
            }

            // Manage the filters
            else if (szCommand.equals("AC_EDIT_FILTERS")) {
                FilterManagement Dialog = new FilterManagement(this);
                Dialog.ShowDialog();
            }

            // Activate the user administration dialog of the database.
            else if (szCommand.equals("USERS")) {
                UserManagementDialog AdminUsersDialog = new UserManagementDialog(this);
                AdminUsersDialog.ShowDialog();
                // The dialog is disposed once its modal ShowDialog returns, freeing its window
                // resources.
                AdminUsersDialog.dispose();
                AdminUsersDialog = null;
            }

            // Activate the admin groups database dialog.
            else if (szCommand.equals("GROUPS")) {
                // The group list is fetched before the dialog opens and handed to it.
                UserGroup[] aGroups = UserHandler.GetHandler().GetGroupList(true);
                // Open the group administration dialog of the database.
                GroupManagementDialog AdminGroupsDialog = new GroupManagementDialog(this);
                AdminGroupsDialog.SetListElements(aGroups);
                AdminGroupsDialog.ShowDialog();
                AdminGroupsDialog.dispose();
                AdminGroupsDialog = null;
            }

            // Activate the change password database dialog.
            else if (szCommand.equals("CHANGE PASSWORD")) {
                UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
                // ChangePwd returns the same user object with its new encrypted password, or null
                // when the user cancels or an entry does not match.
                UserInfo ChangedUser = ChangePwd(User);
                if (ChangedUser != null) {
                    try {
                        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                        MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                        // Update the password.
                        int nErrorCode = MainCom.SaveUser(ChangedUser);
                        if (nErrorCode <= 0) {
                            SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                        } else {
                            if (Logger != null && Logger.isInfoEnabled()) {
                                Logger.info("Password for user \"" + User.getUserName() + "\" " + "changed.");
                            }
                        }
                    } catch (Exception Exc) {
                        SrvComExceptionHandler.handleSrvComException(this, Exc);
                    }
                }
            } // else if( szCommand.equals( "CHANGE PASSWORD" ) )
            // Show the registration dialog
            else if (szCommand.equals("REGISTRATION")) {
                RegistrationDialog Dlg = new RegistrationDialog(this);
                // Tracked so a user switch closes the registration dialog.
                ModalDialoges.add(Dlg);
                Dlg.ShowDialog();
            }
            // Show the dialog for the OPC configuration
            else if (szCommand.equals("OPC_CONFIGURATION")) {
                OPCConfigurationDialog Dlg = new OPCConfigurationDialog(this);
                Dlg.ShowDialog();
            } // Open the folder management dialog.
            else if (szCommand.equals("FOLDERS")) {
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    // The folder dialog receives the full category tree of every type.
                    Category AllFolders = Com.GetCategories(0, CategoryTypes.ALL_CATEGORIES);
                    // Install the received tree to a JTree wrapped in a
                    // scrollpane.
                    TreeBuilder TreeMaker = new TreeBuilder();
                    DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(AllFolders);
                    // Prepare the dialog to manage the folders.
                    FolderManagerDialog FolderManage = new FolderManagerDialog(this);
                    FolderManage.SetTree(CategoryTree);
                    FolderManage.ShowDialog();
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }
            } // else if( szCommand.equals( "FOLDERS" ) )

            // close all dialogs and terminate the program.
            else if (szCommand.equals("EXIT")) {
                // The program exits only when every editor agreed to close and the close operation
                // is still EXIT_ON_CLOSE.
                if (HandleCloseCommand()) {
                    if (getDefaultCloseOperation() == JFrame.EXIT_ON_CLOSE) {
                        System.exit(0);
                    }
                }
            }

            // Open the standard report wizard
            else if (szCommand.equals("STANDARD REPORTS")) {
                // Opens the wizard tab, or selects it when already open.
                AddStandardReportsTab();
            }

            // Setup the SxNAP configuration
            else if (szCommand.equals("SXNAP_Config")) {
                SxNAPConfigDialog SxNAPDlg = new SxNAPConfigDialog(this);
                SxNAPDlg.ShowDialog();
            } else if (szCommand.equals("SXNAP_IMPORT")) {
                // Runs the import directly; there is no dialog result to check here.
                SxNAPImport SxNAPImportObj = new SxNAPImport(this);
                SxNAPImportObj.ImportSxNAPData();
            }

            // Screen management of the online systems
            else if (szCommand.equals("ONLINE")) {
                ScreenManagement ScreenMObj = new ScreenManagement(this);
                // These online management dialogs are tracked so a user switch closes them.
                ModalDialoges.add(ScreenMObj);
                ScreenMObj.ShowDialog();
            } else if (szCommand.equals("DEVICE_SETTINGS")) {
                DeviceTypeConfigDialog DeviceDlg = new DeviceTypeConfigDialog(this);
                DeviceDlg.ShowDialog();
            }

            else if (szCommand.equals("ONLINE ALARM SIGNALING")) {
                AlarmSignalingConfigDialog Dialog = new AlarmSignalingConfigDialog(this);
                ModalDialoges.add(Dialog);
                Dialog.ShowDialog();
            }

            // whole online history plotting management
            else if (szCommand.equals("HISTORY_ONLINE_GRAPH")) {
                PlotterManagement PlotterMObj = new PlotterManagement(this);
                ModalDialoges.add(PlotterMObj);
                PlotterMObj.ShowDialog();
            }

            else if (szCommand.equals("AUTOSTART_CONFIG")) {
                OnlineAutostartManagement Dlg = new OnlineAutostartManagement(this);
                ModalDialoges.add(Dlg);
                Dlg.ShowDialog();
            }

            // Show the dialog to manage the report scheduler tasks
            else if (szCommand.equals("REPORT SCHEDULER")) {
                // Same management dialog with a different task kind.
                SchedulerTaskManagement Dlg = new SchedulerTaskManagement(this, SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR);
                Dlg.ShowDialog();
            } else if (szCommand.equals("CMMS EXPORT SCHEDULER")) {
                SchedulerTaskManagement Dlg = new SchedulerTaskManagement(this, SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT);
                Dlg.ShowDialog();
            }

            // Show the dialog to manage data import scheduler tasks
            else if (szCommand.equals("DATA IMPORT SCHEDULER")) {
                SchedulerTaskManagement Dlg = new SchedulerTaskManagement(this, SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT);
                Dlg.ShowDialog();
            }

            // Show the dialog to choose report files for opening
            else if (szCommand.equals("OPEN FILE")) {
                // Local files are read on this machine, server files are listed and fetched
                // through the server.
                OpenLocalFile();
            } else if (szCommand.equals("OPEN SERVERFILE")) {
                OpenServerFile();
            }

            else if (szCommand.equals("AC_ERROR_LOG")) {
                // Opens a new log frame on each call.
                ErrorLogFrame LogFrame = new ErrorLogFrame();
                LogFrame.setVisible(true);
            }

            // Open the trending task calculation dialog
            else if (szCommand.equals("AC_TRENDING_ALARM_BANDS")) {
                // The tab is built only when it is not in the tabbed pane; a second call just
                // selects it, and the busy cursor is reset on every path.
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                if (EditorAreaPane.indexOfComponent(alarmCalcPane) < 0) {
                    try {
                        trendingTaskABDialog = new TrendingTaskABDialog(this);
                        // This scroll pane is the object that tab closing and stateChanged compare
                        // against to recognise the alarm band tab.
                        alarmCalcPane = new JScrollPane(trendingTaskABDialog.GetMainPanel());

                        // add the alarm band calculation dialog as a tab to the
                        // editor area
                        EditorAreaPane.addTab(trendingTaskABDialog.getTitle(), AlarmCalcImage, alarmCalcPane);
                        EditorAreaPane.setSelectedComponent(alarmCalcPane);
                        MainMenuBarObject.AddWindow(trendingTaskABDialog.getTitle());
                    } catch (Exception exc) {
                        // Resets the cursor before the error dialog so the cursor is normal while
                        // the message is shown.
                        setCursor(Cursor.getDefaultCursor());
                        SrvComExceptionHandler.handleSrvComException(this, exc);
                    }
                } else {
                    // if alarm band calculation tab has already been opened
                    // then select it only
                    EditorAreaPane.setSelectedComponent(alarmCalcPane);
                } // else to if (EditorAreaPane.indexOfComponent( alarmCalcPane ) < 0)

                setCursor(Cursor.getDefaultCursor());
            } // if( szCommand.equals( "AC_TRENDING_ALARM_BANDS" ) )

            // Cancel the standard report wizard
            else if (szCommand.equals("WIZARD_CANCEL")) {
                // Removes the wizard tab without stopping a running report.
                CloseStandardReportsTab();
            }

            // Stop the standard report wizard
            else if (szCommand.equals("WIZARD_STOP")) {
                // Stopping the report in an own thread
                Thread wizardStopper = new Thread(new Runnable() {
                            @Override
                public void run() {
                                ButtonCancelProgress.setEnabled(false);
                                ReportLoader.StopReport();
                            }
                        });

                wizardStopper.start();
            }

            // Open the dialog to search for findings
            else if (szCommand.equals("FINDING_SEARCH")) {
                FindingSearchDialog searchDlg = new FindingSearchDialog(this);

                // Tracked so a user switch closes the search dialog.
                ModalDialoges.add(searchDlg);
                searchDlg.ShowDialog();
            }

            // Open the dialog to maintain finding definitions
            else if (szCommand.equals("FINDING_DEFINITIONS")) {
                // The definitions dialog is given the frame's logger.
                FindingDefinitionsDialog dialog = new FindingDefinitionsDialog(this, null, Logger);
                dialog.ShowDialog();
            } // if( szCommand.equals( "FINDING_DEFINITIONS" ) )

        } catch (Exception Exc) {
            // Last resort for any command failure; the stack trace goes to standard error and the
            // log.
            Exc.printStackTrace();
            Logger.error("", Exc);
        }
    }

    /**
     * Handles key events from the main window. Ctrl+Alt+L switches the language,
     * Ctrl+Alt+U shows the login dialog.
     *
     * @param Evt Event to treat.
     */
    @Override
    public void keyPressed(KeyEvent Evt) {
        int nModifiers = Evt.getModifiers();

        // Both Ctrl and Alt must be held; L changes the language, U opens the login dialog.
        if (Evt.isControlDown() && Evt.isAltDown()) {
            if (Evt.getKeyCode() == KeyEvent.VK_L) {
                // Ask for the language to load.
                String szLanguageCode = JOptionPane.showInputDialog(this,
                                                                    "New language (cs, de, en, es, fr, it, nl, pl, ru, sv, us, zh):",
                                                                    "Language",
                                                                    JOptionPane.PLAIN_MESSAGE);
                // Cancelling gives null and blank input is ignored; the code must exactly match an
                // entry of Locale.getISOLanguages, which are lower-case, so "de" switches the
                // language and "DE" does nothing.
                if (szLanguageCode != null && !szLanguageCode.trim().equals("")) {
                    // Check if this language does exist.
                    String[] aszAll = Locale.getISOLanguages();
                    for (int nCount = 0; nCount < aszAll.length; nCount++) {
                        if (aszAll[nCount].equals(szLanguageCode)) {
                            // ChangeLocale notifies all registered locale listeners, including
                            // this frame's LocaleHasChanged.
                            LocaleControl.ChangeLocale(new Locale(szLanguageCode));
                            break;
                        }
                    }
                } // if( szLanguageCode != null && !szLanguageCode.trim( ).equals( "" ) )
            } else if (Evt.getKeyCode() == KeyEvent.VK_U) {
                // Login as different user.
                UserField.ShowLoginDlg(2);
            }
        }
    }

    /**
     * Handles key events from the main window.
     *
     * @param Evt Event to treat.
     */
    @Override
    public void keyReleased(KeyEvent Evt) {
        // Ignored
    }

    /**
     * Handles key events from the main window.
     *
     * @param Evt Event to treat.
     */
    @Override
    public void keyTyped(KeyEvent Evt) {
        // Ignored
    }

    /**
     * Acts only when the modifiers equal the right button alone: the node under the pointer is
     * selected, so mouseReleased, which reads the lead selection, builds its popup for that node,
     * and a Category node is also stored for the popup commands.
     */
    @Override
    public void mousePressed(MouseEvent Evt) {
        // Right mouse button: select the node under the cursor for the popup menu
        if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();

            if (Evt.getComponent() instanceof JTree) {
                JTree Tree = (JTree) Evt.getComponent();
                // Determine the selected path.
                TreePath SelectedPath = Tree.getPathForLocation(nPosX, nPosY);
                // A press on empty tree space gives no path and changes nothing.
                if (SelectedPath != null && SelectedPath.getLastPathComponent() != null) {
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
                    // Select the node under the cursor position in the tree
                    Tree.setSelectionPath(SelectedPath);
                    if (Node != null) {
                        if (Node.getUserObject() instanceof Category) {
                            // The current report node is set along with the category so popup
                            // commands know which tree node they act on.
                            CategoryPopup = (Category) Node.getUserObject();
                            OMTTreeProvider.SetCurrentSelectedReportNode(Node);
                        } // if( Node.getUserObject( ) instanceof Category )

                    } // if( Node != null )

                } // if( SelectedPath != null && SelectedPath.getLastPathComponent( )!=null )

            } // if( Evt.getComponent() instanceof JTree )

        } //if( Evt.getModifiers() == InputEvent.BUTTON3_MASK )
    }

    /**
     * Handles mouse release events. The right mouse button shows the pop-up menu on a tree node,
     * the left mouse button on a tab's close icon closes the tab.
     *
     * @param Evt Event to treat.
     */
    @Override
    public void mouseReleased(MouseEvent Evt) {
        // Only a release with the right button alone builds a popup; Ctrl plus right button is
        // handled further below.
        if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();

            // These flags are filled from the selected node and then decide which popup menus and
            // items appear.
            boolean bShowReportContext = false;
            boolean bHasRightToWrite = false;
            boolean bHasPrivilegeToDelete = false;
            boolean bIsOwner = false;
            int nCatType = -1;

            boolean bShowOPCContext = false;
            boolean bShowIBIPContext = false;

            // Administrators may always create reports from documents
            boolean bAdmin = false;

            if (Evt.getComponent() instanceof JTree) {
                JTree Tree = (JTree) Evt.getComponent();
                // Determine the selected path.
                TreePath SelectedPath = Tree.getLeadSelectionPath();
                if (SelectedPath != null && SelectedPath.getLastPathComponent() != null) {
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
                    if (Node != null) {
                        Object UserObj = Node.getUserObject();

                        if (UserObj instanceof Category) {
                            nCatType = ((Category) UserObj).getType();
                            // Every category type except 5 gets the report popup.
                            if (nCatType != 5) {
                                bShowReportContext = true;
                            }

                            // Check access rights for delete report
                            int nAccessRights = ((Category) UserObj).getRights();
                            // True only when every bit of MODE_WRITE is set in the category's
                            // rights.
                            bHasRightToWrite = (GroupRightConstants.MODE_WRITE == ((nAccessRights & GroupRightConstants.MODE_WRITE)));

                            int nCategoryOwner = ((Category) UserObj).getOwnerId();
                            int nUserId = UserHandler.GetHandler().GetUserLoggedIn().getUserId();
                            // The logged-in user owns the category when the ids are equal.
                            bIsOwner = (nUserId == nCategoryOwner);

                            // Rights value 3 adds the create report item for document types below.
                            bAdmin = UserHandler.GetHandler().GetUserLoggedIn().getRights() == 3;
                        } // if( UserObj instanceof Category )

                        if (UserObj instanceof OMTNode) {
                            // Only if the OPC configuration is allowed
                            bShowOPCContext = MainMenuBarObject.IsOPCConfig();
                            bShowIBIPContext = MainMenuBarObject.IsSapIbip();
                        }

                    } //if(Node != null)

                } //if( SelectedPath != null && SelectedPath.getLastPathComponent( )!=null )

            } //if( Evt.getComponent() instanceof JTree )

            if (bShowReportContext) {
                JMenuItem MIOpen;
                JPopupMenu ContextMenu = new JPopupMenu();
                JMenuItem MI_CreateReport;

                // General report.
                MI_CreateReport = new JMenuItem(szCreateReport);
                MI_CreateReport.addActionListener(this);
                MI_CreateReport.setActionCommand(AC_CREATE_REPORT_POPUP);

                // Dont show if no right to create reports
                boolean bHasPrivilegeToCreate = Boolean.getBoolean("omt.privilege.create_report");
                if (bHasPrivilegeToCreate) {
                    ContextMenu.add(MI_CreateReport);
                }

                // Types 0 and 1 get an Open item at the top; types 2, 4 and 7 may get a Delete
                // item.
                switch (nCatType) {
                    case 0:
                    case 1:
                        MIOpen = new JMenuItem(StandardTexts.GetText(StandardTexts.OPEN));
                        MIOpen.setActionCommand(AC_OPEN_POPUP);
                        MIOpen.addActionListener(this);

                        // Inserted at index 0 so Open comes before Create report.
                        ContextMenu.insert(MIOpen, 0);
                        break;

                    // Documents may be deleted by the owner or with write right and delete privilege.
                    case 2:
                    case 4:
                    case 7:

                        // Rights value 3 always gets Create report for documents, apart from the
                        // system property.
                        if (bAdmin) {
                            ContextMenu.add(MI_CreateReport);
                        }

                        JMenuItem MI_Delete = new JMenuItem(szDeleteReport);
                        MI_Delete.setActionCommand(AC_DELETE_REPORT_POPUP);
                        MI_Delete.addActionListener(this);

                        bHasPrivilegeToDelete = Boolean.getBoolean("omt.privilege.delete_report");
                        // Owners may always delete; others need both the write right and the
                        // delete privilege. Example: not owner, write right set, delete property
                        // unset gives no Delete item.
                        boolean bOkToAddItem = bIsOwner || (bHasRightToWrite && bHasPrivilegeToDelete);
                        if (bOkToAddItem) {
                            ContextMenu.add(MI_Delete);
                        }
                        break;
                } // switch (nCatType)

                // The popup is shown at the release position within the tree.
                ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
            } // if( bShowReportContext )

            if (bShowOPCContext || bShowIBIPContext) {
                boolean bSetOPCInfo = MainMenuBarObject.IsSetOPCInfo();
                boolean bRemove = MainMenuBarObject.IsRemoveOPCInfo();
                boolean bSetIBIP = MainMenuBarObject.IsSetIbipId();

                // The popup appears only when at least one action is enabled; items of a shown
                // group stay visible but greyed out when disabled.
                if (bSetOPCInfo || bRemove || bSetIBIP) {
                    JPopupMenu ContextMenu = new JPopupMenu();

                    JMenuItem MI_Set_OPC = new JMenuItem(MainMenuBarObject.GetTextSetOPCInfo());
                    MI_Set_OPC.addActionListener(this);
                    MI_Set_OPC.setActionCommand("SET_OPC_INFO");
                    MI_Set_OPC.setEnabled(bSetOPCInfo);

                    JMenuItem MI_Remove_OPC = new JMenuItem(MainMenuBarObject.GetTextRemoveOPCInfo());
                    MI_Remove_OPC.addActionListener(this);
                    MI_Remove_OPC.setActionCommand("REMOVE_OPC_INFO");
                    MI_Remove_OPC.setEnabled(bRemove);

                    JMenuItem MI_SetIbipId = new JMenuItem(MainMenuBarObject.GetTextSetSapIbipId());
                    MI_SetIbipId.addActionListener(this);
                    MI_SetIbipId.setActionCommand("SAP IBIP SET ID");
                    MI_SetIbipId.setEnabled(bSetIBIP);

                    boolean bAddSeparator = false;
                    if (bShowOPCContext) {
                        ContextMenu.add(MI_Set_OPC);
                        ContextMenu.add(MI_Remove_OPC);
                        bAddSeparator = true;
                    }

                    // The separator goes in only when the OPC items are already in the menu.
                    if (bShowIBIPContext == true) {
                        if (bAddSeparator) {
                            ContextMenu.addSeparator();
                        }

                        ContextMenu.add(MI_SetIbipId);
                    }

                    ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
                } // if( bSetOPCInfo || bRemove || bSetIBIP )

            } // if( bShowOPCContext || bShowIBIPContext )

        } // if( Evt.getModifiers( ) == InputEvent.BUTTON3_MASK )


        else if (Evt.getModifiers() == InputEvent.BUTTON1_MASK) {
            // Determine if a tab was clicked
            if (Evt.getSource() instanceof JTabbedPane) {
                // The UI maps the click to a tab index, -1 when outside every tab.
                int nTabNumber = EditorAreaPane.getUI().tabForCoordinate(EditorAreaPane, Evt.getX(), Evt.getY());
                if (nTabNumber >= 0) {
                    // Check if the icon (cross) was clicked
                    Rectangle Rect = ((CloseTabIcon) EditorAreaPane.getIconAt(nTabNumber)).GetBounds();
                    if (Rect.contains(Evt.getX(), Evt.getY())) {
                        // Determine the active window.
                        Component CurrentTab = EditorAreaPane.getSelectedComponent();
                        if (CurrentTab != null) {
                            if (CurrentTab instanceof AbstractEditor) {
                                AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                                // The editor may ask about unsaved changes before its report item
                                // is released and its tab closed.
                                if (CurrentEditor.IsReadyForClose(1)) {
                                    CurrentEditor.ReleaseReportItem();
                                    CloseEditor(CurrentEditor);
                                }
                            } // if( CurrentTab instanceof AbstractEditor )

                            else if (CurrentTab == wizardPane) {
                                CloseStandardReportsTab();
                            } // else if( CurrentTab == wizardPane )

                            else if (CurrentTab == alarmCalcPane) {
                                CloseAlarmCalcTab();
                            } // else if( CurrentTab == alarmCalcPane )

                        } //if( CurrentTab != null )

                    } //	if( Rect.contains(Evt.getX(), Evt.getY() ) )

                } // if( nTabNumber>=0 )

            } //if( Evt.getSource() instanceof JTabbedPane )

        } //if( Evt.getModifiers( ) == InputEvent.BUTTON1_MASK )

        // Ctrl + right mouse button on a sensor group or channel opens the graph view
        else if (Evt.getModifiers() == (InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK)) {

            boolean bPrivilege = false;

            // Both conditions are needed: the create report property must be true and the rights
            // value must not be 3.
            bPrivilege = Boolean.getBoolean("omt.privilege.create_report");
            bPrivilege &= UserHandler.GetHandler().GetUserLoggedIn().getRights() != 3;

            if (bPrivilege) {

                DefaultMutableTreeNode[] SelectedTreeNodes = OMTTreeProvider.GetSelectedTreeNodes();

                // Check all nodes if they are of type SensorGroup or Channel
                boolean bValidNode = false;
                // One measurement job or trend task among the selected nodes is enough to start
                // the graph view for the whole selection.
                if (SelectedTreeNodes != null) {
                    for (int nCount = 0; nCount < SelectedTreeNodes.length; nCount++) {
                        Object userObject = SelectedTreeNodes[nCount].getUserObject();

                        if (userObject instanceof OMTNode) {
                            OMTNode Selected = (OMTNode) userObject;

                            if (Selected.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE ||
                                    Selected.getTreeNodeType() == OMTNodeTypes.TREND_TASK) {
                                bValidNode = true;
                                break;
                            }
                        } // if(userObject instanceof OMTNode)

                    } // for(int nCount=0; nCount<SelectedTreeNodes.length; nCount++)

                } // if(SelectedTreeNodes != null)

                // If so, then start the Multi-Selection Graph View for all nodes.
                if (bValidNode) {
                    ActionEvent ActionEvt = new ActionEvent(this, 0, AC_GRAPH_VIEW_POPUP);
                    // Reuses the dispatcher so the graph view path is the same as for the popup
                    // command.
                    actionPerformed(ActionEvt);
                }

            } // if (bPrivilege)

        } // else if(Evt.getModifiers( ) == ( InputEvent.BUTTON3_MASK | InputEvent.CTRL_MASK ))

    }

    /**
     * Handles double clicks in the tree: report items are opened or a report is created,
     * sensor groups and channels open the graph view.
     */
    @Override
    public void mouseClicked(MouseEvent Evt) {
        // Two mouse clicks were made.
        if (Evt.getClickCount() == 2 && Evt.getSource() instanceof JTree) {
            // Only double clicks inside a tree are handled.
            JTree Tree = (JTree) Evt.getSource();
            // Determine the selected path.
            TreePath SelectedPath =
                    Tree.getPathForLocation(Evt.getPoint().x, Evt.getPoint().y);
            if (SelectedPath != null && SelectedPath.getLastPathComponent() != null) {
                DefaultMutableTreeNode Node = (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
                if (Node.getUserObject() instanceof Category) {
                    OMTTreeProvider.SetCurrentSelectedReportNode(Node);

                    // The double click corresponds to the popup menu items
                    CategoryPopup = (Category) Node.getUserObject();

                    // Starts from the create report property; rights value 3 switches it on for
                    // document types.
                    boolean bHasPrivilege = Boolean.getBoolean("omt.privilege.create_report");

                    // Example: a type 1 sequence double-clicked by a user with rights value 3
                    // opens in the editor, and if the create report property is also true a report
                    // is then created from it as well.
                    switch (CategoryPopup.getType()) {
                        case 0:
                        case 1:
                            if (UserHandler.GetHandler().GetUserLoggedIn().getRights() == 3) {
                                ActionEvent ActionEvt = new ActionEvent(this, 0, AC_OPEN_POPUP);
                                actionPerformed(ActionEvt);
                            }

                            break;

                        case 2:
                        case 4:
                        case 7:
                            if (UserHandler.GetHandler().GetUserLoggedIn().getRights() == 3) {
                                bHasPrivilege = true;
                            }
                            break;

                        default:
                            break;
                    } // switch( CategoryPopup.getType( ) )

                    if (bHasPrivilege) {
                        ActionEvent ActionEvt = new ActionEvent(this, 0, AC_CREATE_REPORT_POPUP);
                        actionPerformed(ActionEvt);
                    }
                }

                // Double click on a channel or sensor group starts the graph view
                // depending on the user's privileges.
                else if (Node.getUserObject() instanceof OMTNode) {
                    OMTNode Selected = (OMTNode) Node.getUserObject();

                    // Only measurement job and trend task nodes start the graph view, with the
                    // same privilege test as Ctrl+right-click.
                    if (Selected.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE ||
                            Selected.getTreeNodeType() == OMTNodeTypes.TREND_TASK) {
                        boolean bPrivilege = false;

                        bPrivilege = Boolean.getBoolean("omt.privilege.create_report");
                        bPrivilege &= UserHandler.GetHandler().GetUserLoggedIn().getRights() != 3;

                        if (bPrivilege) {
                            ActionEvent ActionEvt = new ActionEvent(this, 0, AC_GRAPH_VIEW_POPUP);
                            actionPerformed(ActionEvt);
                        } // if (bPrivilege)

                    } // if( Selected.getTreeNodeType( ) == OMTNodeTypes.MEASJOB_NODE || ... == 6 )
                } // else if( Node.getUserObject( ) instanceof OMTNode )

            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent Evt) {
        // Not needed for this application.
    }

    @Override
    public void mouseExited(MouseEvent Evt) {
        // Not needed for this application.
    }

    // Called whenever the value of the selection changes.
    @Override
    public void valueChanged(TreeSelectionEvent TreeEvt) {
        // Both flags start false, so a selection of no node or another node type disables the
        // three menu items.
        boolean bEnable = false;
        boolean bEnableUserDefID = false;

        TreePath SelectedPath = TreeEvt.getNewLeadSelectionPath();

        if (SelectedPath != null && SelectedPath.getLastPathComponent() != null) {
            DefaultMutableTreeNode Node = (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
            if (Node != null) {
                Object UserObj = Node.getUserObject();

                if (UserObj != null && (UserObj instanceof OMTNode)) {
                    OMTNode OMTNodeObj = (OMTNode) UserObj;
                    int nTreeNodeType = OMTNodeObj.getTreeNodeType();

                    // Node type 6 enables both the OPC items and the user-defined id item.
                    if (nTreeNodeType == 6) {
                        bEnable = true;
                        bEnableUserDefID = true;
                    }

                    // Job nodes always allow a user-defined id; the OPC items need measurement
                    // data type 0, 1 or 2.
                    if (UserObj instanceof JobNode) {
                        bEnableUserDefID = true;

                        JobNode JobNodeObj = (JobNode) Node.getUserObject();
                        int nMeasType = MeasDataAscertainment.GetMeasDataType(JobNodeObj.getMeasType());
                        if (nMeasType == 0 ||
                                nMeasType == 1 ||
                                nMeasType == 2) {
                            bEnable = true;
                        }
                    }

                } // if( UserObj != null && UserObj instanceof OMTNode )
            } // if( Node != null )

        } // if( SelectedPath != null && SelectedPath.getLastPathComponent( )!= null )

        // The OPC set and remove items are always enabled and disabled together.
        MainMenuBarObject.EnableRemoveOPCInfo(bEnable);
        MainMenuBarObject.EnableSetOPCInfo(bEnable);
        MainMenuBarObject.EnableSetSapIbipId(bEnableUserDefID);
    }

    @Override
    public void stateChanged(ChangeEvent Evt) {
        // Every tab change first clears the status bar's info text.
        StatusEvent InfoEvt = new StatusEvent(this, "");
        StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);

        Component CurrentTab = EditorAreaPane.getSelectedComponent();
        // An editor tab re-enables the standard reports item and then sets editor items from the
        // element's rights and owner.
        if (CurrentTab != null && CurrentTab instanceof AbstractEditor) {
            MainMenuBarObject.EnableStdReportsItem(true);
            MainToolBarObject.EnableStdReportButton(true);

            AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
            // The editor window is active and its menu items should be set.
            int nAccessRights = CurrentEditor.GetElementRights();
            int nOwnerID = CurrentEditor.GetElementOwnerID();
            if (CurrentEditor instanceof TemplateEditor) {
                TemplateEditor TempEditor = (TemplateEditor) CurrentEditor;

                // The first argument selects the editor kind: 0 for template editors, 1 for
                // sequence editors, and -1 (with rights and owner 0) when no editor is active.
                MainMenuBarObject.SetEditorMItemsEnabled(0, nAccessRights, nOwnerID);
                MainToolBarObject.SetEditorToolbarButtonsEnabled(1, nAccessRights);

                // Copy, delete and properties follow whether this editor has a selected component.
                if (TempEditor.IsComponentSelected()) {
                    MainMenuBarObject.EnableCopyItem(true);
                    MainMenuBarObject.EnableDeleteItem(true);
                    MainMenuBarObject.EnableElementPropertiesItem(true);
                } else {
                    MainMenuBarObject.EnableCopyItem(false);
                    MainMenuBarObject.EnableDeleteItem(false);
                    MainMenuBarObject.EnableElementPropertiesItem(false);
                }

                // The clipboard check is static, so paste is enabled whenever any template editor
                // has copied a component.
                if (TemplateEditor.IsComponentInClipboard()) {
                    MainMenuBarObject.EnablePasteItem(true);
                    TempEditor.EnablePasteButton(true);
                } else {
                    MainMenuBarObject.EnablePasteItem(false);
                    TempEditor.EnablePasteButton(false);
                }

                PageSettings PageSet = TempEditor.GetPageSettings();
                MainMenuBarObject.SetShowGridSelection(PageSet.isShowGrid());
                MainMenuBarObject.SetSnapToGridSelection(PageSet.isSnapToGrid());

                // Grid range 1 selects big spacing, 0 middle and 2 small; other values leave the
                // menu as it was.
                int nGridRange = PageSet.getGridRange();
                if (nGridRange == 1) {
                    MainMenuBarObject.SetGridSpacingBig();
                } else if (nGridRange == 0) {
                    MainMenuBarObject.SetGridSpacingMiddle();
                } else if (nGridRange == 2) {
                    MainMenuBarObject.SetGridSpacingSmall();
                }
            }

            // Editor is a sequence editor.
            else if (CurrentEditor instanceof SequenceEditor) {
                SequenceEditor SeqEditor = (SequenceEditor) CurrentEditor;

                MainMenuBarObject.SetEditorMItemsEnabled(1, nAccessRights, nOwnerID);
                MainToolBarObject.SetEditorToolbarButtonsEnabled(1, nAccessRights);

                MainMenuBarObject.EnableSequenceItems(SeqEditor.IsDeleteButtonEnabled(), nAccessRights);
                MainMenuBarObject.EnableTemplateDownItem(SeqEditor.IsDownButtonEnabled(), nAccessRights);
                MainMenuBarObject.EnableTemplateUpItem(SeqEditor.IsUpButtonEnabled(), nAccessRights);

            } // if( CurrentEditor instanceof SequenceEditor )

        } //if( CurrentTab
        else if (CurrentTab == wizardPane) {
            // With the wizard open its menu item and button are disabled, since it is already
            // showing.
            MainMenuBarObject.EnableStdReportsItem(false);
            MainToolBarObject.EnableStdReportButton(false);

            // No editor window is active.
            MainMenuBarObject.SetEditorMItemsEnabled(-1, 0, 0);
            MainToolBarObject.SetEditorToolbarButtonsEnabled(false);
            // The wizard controller exists only once the wizard tab has been built.
            if (StandardReportController != null) {
                StandardReportController.ResetTitle();
            }
        } // if( CurrentTab == wizardPane )
        else if (CurrentTab == alarmCalcPane) {
            // The alarm band tab also counts as no active editor.
            MainMenuBarObject.EnableStdReportsItem(true);
            MainToolBarObject.EnableStdReportButton(true);

            // No editor window is active.
            MainMenuBarObject.SetEditorMItemsEnabled(-1, 0, 0);
            MainToolBarObject.SetEditorToolbarButtonsEnabled(false);
        } // else if( CurrentTab == alarmCalcPane )
    }

    /**
     * Handles editor events send by the opened editors to inform the menubar and the main application.
     *
     * @param Evt Editor event.
     */
    @Override
    public void EditorStateChanged(EditorEvent Evt) {
        // The event type number decides which menu items change; types not listed below are
        // ignored.
        int nType = Evt.GetEventType();

        // The editor's title changed.
        if (nType == 1) {
            // Determine the active editor.
            AbstractEditor ActiveEditor = (AbstractEditor) Evt.getSource();
            // Set it's new title.
            int nIndex = EditorAreaPane.indexOfComponent((Component) Evt.getSource());
            // The old title is read before it is replaced so OpenReportManager can rename its
            // entry from old to new.
            String szOldTitle = EditorAreaPane.getTitleAt(nIndex);

            EditorAreaPane.setTitleAt(nIndex, ActiveEditor.GetTitle());
            MainMenuBarObject.ChangeWindowTitleAt(nIndex, ActiveEditor.GetTitle());

            if (ActiveEditor instanceof TemplateEditor) {
                OpenReportManager.GetInstance().ChangeTemplateTitle(szOldTitle, ActiveEditor.GetTitle());
            } else if (ActiveEditor instanceof SequenceEditor) {
                OpenReportManager.GetInstance().ChangeSequenceTitle(szOldTitle, ActiveEditor.GetTitle());
            }
        } // if( nType == 1 )

        // The template type changed, update the tab icon.
        if (nType == 18) {
            if (Evt instanceof TemplateEditorEvent) {
                int nTemplType = ((TemplateEditorEvent) Evt).GetElementSubType();
                ImageIcon TmplIcon = TemplateImage;
                // Same icon rule as OpenTemplate: subtypes 0 and 1 keep the template icon, e.g.
                // subtype 2 gets the standard template icon.
                if (nTemplType != 0 && nTemplType != 1) {
                    TmplIcon = StdTemplateImage;
                }

                int nIndex = EditorAreaPane.indexOfComponent((Component) Evt.getSource());
                EditorAreaPane.setIconAt(nIndex, TmplIcon);
            }
        }

        // The editor wants to be closed.
        else if (nType == 2) {
            AbstractEditor ActiveEditor = (AbstractEditor) Evt.getSource();
            // An editor asking to close still goes through IsReadyForClose, and no report item
            // release is done on this path.
            if (ActiveEditor.IsReadyForClose(1)) {
                CloseEditor(ActiveEditor);
            }
        } // else if( nType == 2 )

        else if (nType == 3) {
            // Type 3 refreshes all menu and tool bar state as if the tab had changed.
            stateChanged(new ChangeEvent(this));
        } // else if( nType == 3 )

        // A template or sequence was opened in an editor.
        else if (nType == 4) {
            if (Evt instanceof TemplateEditorEvent) {
                // Registers the opened element with its category; the title is passed as null.
                Integer ElementId = new Integer(((TemplateEditorEvent) Evt).GetElementId());
                Integer CatId = new Integer(((TemplateEditorEvent) Evt).GetCatId());
                OpenReportManager.GetInstance().AddOpenedTemplate(ElementId, CatId, null);
            } // if( Evt instanceof TemplateEditorEvent )
            else if (Evt instanceof SequenceEditorEvent) {
                Integer ElementId = new Integer(((SequenceEditorEvent) Evt).GetElementId());
                Integer CatId = new Integer(((SequenceEditorEvent) Evt).GetCatId());
                OpenReportManager.GetInstance().AddOpenedSequence(ElementId, CatId, null);
            } // else if( Evt instanceof SequenceEditorEvent )
        } // else if( nType == 4 )

        // A template or sequence was closed in an editor.
        else if (nType == 5) {
            if (Evt instanceof TemplateEditorEvent) {
                // Closing only needs the element id.
                Integer ElementId = new Integer(((TemplateEditorEvent) Evt).GetElementId());
                OpenReportManager.GetInstance().RemoveOpenedTemplate(ElementId, null);
            } // if( Evt instanceof TemplateEditorEvent )
            else if (Evt instanceof SequenceEditorEvent) {
                Integer ElementId = new Integer(((SequenceEditorEvent) Evt).GetElementId());
                OpenReportManager.GetInstance().RemoveOpenedSequence(ElementId, null);
            } // else if( Evt instanceof SequenceEditorEvent )
        } // else if( nType == 5 )

        // An element was selected.
        else if (nType == 6) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.EnableCopyItem(true);
                MainMenuBarObject.EnableDeleteItem(true);

                boolean bSelectProp = false;

                Object Source = Evt.getSource();
                if (Source instanceof TemplateEditor) {
                    TemplateEditor Editor = (TemplateEditor) Source;
                    InternalPanel[] aSelectedComponents = Editor.GetSelectedComponents();
                    // Properties can be edited only when exactly one component is selected.
                    if (aSelectedComponents != null && aSelectedComponents.length == 1) {
                        bSelectProp = true;
                    }
                } // if( Source instanceof TemplateEditor )

                MainMenuBarObject.EnableElementPropertiesItem(bSelectProp);
            } // if( Evt instanceof TemplateEditorEvent )
            else if (Evt instanceof SequenceEditorEvent) {
                // For sequence editors one call switches all sequence item states.
                MainMenuBarObject.EnableSequenceItems(true);
            } // else if( Evt instanceof SequenceEditorEvent )
        } // else if( nType == 6 )

        // No element is selected.
        else if (nType == 7) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.EnableCopyItem(false);
                MainMenuBarObject.EnableDeleteItem(false);
                MainMenuBarObject.EnableElementPropertiesItem(false);
            } // if( Evt instanceof TemplateEditorEvent )
            else if (Evt instanceof SequenceEditorEvent) {
                MainMenuBarObject.EnableSequenceItems(false);
            } // else if( Evt instanceof SequenceEditorEvent )
        } // else if( nType == 7 )

        // For the up item.
        else if (nType == 8) {
            if (!(Evt instanceof TemplateEditorEvent)) {
                if (Evt instanceof SequenceEditorEvent) {
                    SequenceEditorEvent Event = (SequenceEditorEvent) Evt;
                    // Up and down states come only from sequence editors; template events of these
                    // types are ignored.
                    MainMenuBarObject.EnableTemplateUpItem(Event.IsEnabled());
                } // if( Evt instanceof SequenceEditorEvent )
            } // if( !(Evt instanceof TemplateEditorEvent) )
        } // else if( nType == 8 )

        // For the down item.
        else if (nType == 9) {
            if (!(Evt instanceof TemplateEditorEvent)) {
                if (Evt instanceof SequenceEditorEvent) {
                    SequenceEditorEvent Event = (SequenceEditorEvent) Evt;
                    MainMenuBarObject.EnableTemplateDownItem(Event.IsEnabled());
                } // if( Evt instanceof SequenceEditorEvent )
            } // if( !(Evt instanceof TemplateEditorEvent) )
        } // else if( nType == 9 )

        // Enable the menu paste item.
        else if (nType == 10) {
            if (Evt instanceof TemplateEditorEvent) {
                // Only template editors have a paste item to enable.
                MainMenuBarObject.EnablePasteItem(true);
            } // if( Evt instanceof TemplateEditorEvent )
        } // else if( nType == 10 )

        // For the grid and snap to grid menu items.
        else if (nType == 11) {
            if (Evt instanceof TemplateEditorEvent) {
                // Types 11 to 17 mirror grid view settings changed inside a template editor into
                // the menu.
                MainMenuBarObject.SetShowGridSelection(true);
            }
        }
        else if (nType == 12) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetShowGridSelection(false);
            } // if( Evt instanceof TemplateEditorEvent )
        } // else if( nType == 12 )
        else if (nType == 13) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetSnapToGridSelection(true);
            } // if( Evt instanceof TemplateEditorEvent )
        }
        else if (nType == 14) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetSnapToGridSelection(false);
            } // if( Evt instanceof TemplateEditorEvent )
        }
        else if (nType == 15) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetGridSpacingBig();
            }
        }
        else if (nType == 16) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetGridSpacingMiddle();
            }
        }
        else if (nType == 17) {
            if (Evt instanceof TemplateEditorEvent) {
                MainMenuBarObject.SetGridSpacingSmall();
            }
        }
        // Open the template of a sequence element in a template editor.
        else if (nType == 19) {
            if (Evt instanceof SequenceEditorEvent) {
                Category Root = null;
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    // A failed server call leaves Root null, so no template is opened after the
                    // error is shown.
                    Root = Com.GetCategories(4, CategoryTypes.TEMPLATE);
                } catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }

                if (Root != null) {
                    SequenceEditorEvent Event = (SequenceEditorEvent) Evt;
                    int nTemplateId = Event.GetSequenceElementId();
                    // Searches the template tree, including nested folders, for the sequence
                    // element's template id.
                    Category TemplateCat = GetTemplateCategory(Root, nTemplateId);

                    if (TemplateCat != null) {
                        OpenTemplate(TemplateCat);
                    }
                } //if(Root != null)

            } //if( Evt instanceof SequenceEditorEvent )
        } //else if( nType == 19 )
    }

    /**
     * Handles locale events from the LocaleControl class to change the locale of all subcomponents.
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale skips rebuilding this frame's texts, but the editors, the wizard and the
        // alarm band dialog are still called.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }

        int nTabCount = EditorAreaPane.getTabCount();
        // Editors are visited from the last tab to the first.
        for (int nIndex = nTabCount - 1; nIndex >= 0; nIndex--) {
            Component CurrentTab = EditorAreaPane.getComponentAt(nIndex);
            if (CurrentTab != null && CurrentTab instanceof AbstractEditor) {
                AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                CurrentEditor.LocaleHasChanged(NewLocale);
            }
        } // for(int nIndex = nTabCount - 1; nIndex >= 0; nIndex--)

        // Inform Standard Report Dialogs or Objects
        if (StandardReportController != null) {
            StandardReportController.LocaleHasChanged(NewLocale);
        }

        // Inform TrendTask AlarmBand calculation dialog
        if (trendingTaskABDialog != null) {
            trendingTaskABDialog.LocaleHasChanged(NewLocale);
        }
    }

    @Override
    public void ReportGenerationStart() {
        // Enabled only while a report is being generated, so WIZARD_STOP has something to stop.
        ButtonCancelProgress.setEnabled(true);
    }

    @Override
    public void ReportGenerationFinish() {
        ButtonCancelProgress.setEnabled(false);
    }

    @Override
    public void ReportGenerationStopped() {
        ButtonCancelProgress.setEnabled(false);
    }

    @Override
    public void FixedElementsProcessed() {
        ButtonCancelProgress.setEnabled(false);
    }

    /** Gets notified if one or more privileges have changed. */
    public void PrivilegesHaveChanged() {
        // Ignored
    }

    /**
     * Gets the folder last selected by the user for opening a report.
     *
     * @return
     * Category object or null, if no category is known.
     */
    public static Category GetLastSelectedCategory() {
        // Shared with the open commands: template, sequence and report choosers start at this
        // folder.
        return LastSelectedCat;
    }

    /** Resets the last selected category. */
    public static void ResetLastSelectedCategory() {
        // Makes the next chooser open without a preselected folder.
        LastSelectedCat = null;
    }

    @Override
    public void UpdateSiteTree(boolean bSuccess, boolean bNewTree) {
        // On failure only the cursor is reset; on success the report items are first re-shown or
        // hidden from the user's saved settings without saving them again.
        if (bSuccess) {
            // Reload the report items of the tree.
            ProcessReportItems(true, -1, false);

            JTree SiteTree = OMTTreeProvider.GetOMTTree();

            // The first model seen is kept so ApplyTreeFilter can return to it when the filter is
            // switched off.
            if (DefaultModel == null) {
                DefaultModel = SiteTree.getModel();
            }

            if (bNewTree) {
                // A newly built tree gets its row height, a visible root and the shared cell
                // renderer before it is placed in the scroll pane.
                SiteTree.setRowHeight(20);
                SiteTree.setRootVisible(true);
                SiteTree.setCellRenderer(OmtTreeCellRenderer.GetInstance());

                // Register this frame as mouse listener of the site tree only once.
                MouseListener[] Listeners = SiteTree.getMouseListeners();
                // The frame is added as mouse listener only when it is not already one, so each
                // click is handled once.
                boolean bControlFrameExists = false;
                if (Listeners != null) {
                    for (int nListener = 0; nListener < Listeners.length; nListener++) {
                        if (Listeners[nListener] instanceof ControlFrame) {
                            bControlFrameExists = true;
                            break;
                        }
                    }
                }
                if (!bControlFrameExists) {
                    SiteTree.addMouseListener(this);
                }// if (!bControlFrameExists )
                SiteTree.addTreeSelectionListener(this);
                TreeScrollPane.setViewportView(SiteTree);

                // Manually repaint
                EventQueue.invokeLater(new Runnable() {
                            @Override
                    public void run() {
                                SiteTree.updateUI();
                            }
                        });
            } // if( bNewTree )

            // Selects the root's node when nothing is selected, so commands that need a selected
            // node have one.
            if (OMTTreeProvider.GetSelectedTreeNode() == null) {
                OMTTreeProvider.SetSelectedTreeNode(OMTTreeProvider.GetOMTNode(OMTTreeProvider.GetRootNode()));
            }

            // For a reload of an existing tree the last alarm display state stored in the user's
            // settings is applied again, without saving and without a start message.
            if (!bNewTree) {
                // Handle the alarm band check.
                UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
                UserGeneralSettings Settings = UserLoggedIn.getSettings();
                boolean bAlarmCheck = (Settings != null) ? Settings.isLastSettings() : false;
                ProcessAlarmCheck(this, bAlarmCheck, false, false);
            } // if( !bNewTree )

            SiteTree.revalidate();
            SiteTree.repaint();
            // The wizard is enabled once a tree is available.
            if (StandardReportController != null) {
                StandardReportController.SetEnable(true);
            }
        } //if(bSuccess)

        setCursor(Cursor.getDefaultCursor());
    }

    public JTree GetCurrentTreePane() {
        // Returns whatever view the tree scroll pane currently holds, cast to a tree.
        return (JTree) TreeScrollPane.getViewport().getView();
    }

    @Override
    public void Update(Event Evt) {

        // Reacts only while the wizard tab is in the tabbed pane and the event is a report object
        // change.
        if ((EditorAreaPane.indexOfComponent(wizardPane)) >= 0 &&
                Evt.GetEventType() == "REPORTOBJECT_CHANGE_EVENT" &&
                (Evt instanceof ReportObjectChangeEvent)) {
            ReportObjectChangeEvent RepChangeEvt = (ReportObjectChangeEvent) Evt;
            ReportItem ChangedReportObject = RepChangeEvt.GetReportObject();
            // A changed template, or an event with the UNDEFINED id, may affect the wizard's
            // template lists.
            if (ChangedReportObject instanceof Template || RepChangeEvt.GetEventID() == ReportObjectChangeEvent.UNDEFINED) {
                boolean bTemplateOK = true;
                if (ChangedReportObject != null) {
                    Template ChangedTemplate = (Template) ChangedReportObject;
                    // Changes to normal templates leave the wizard alone; only other template
                    // types, or an event without an object, refresh it.
                    if (ChangedTemplate.getTemplateType() == TemplateTypes.TEMPLATE_TYPE_NORMAL) {
                        bTemplateOK = false;
                    } // if( ChangedTemplate.getTemplateType( ) == 0 )
                } // if( ChangedReportObject != null )

                if (bTemplateOK) {
                    // Reset all lists.
                    try {
                        // Lists, wizard state and chosen template are all reset, so the user
                        // starts the wizard over.
                        StandardReportController.UpdateTemplateLists();
                        StandardReportController.ResetWizard();
                        StandardReportController.ResetTemplate();
                    } catch (Exception Exc) {
                        SrvComExceptionHandler.handleSrvComException(this, Exc);
                    }
                } // if( bTemplateOK )
            }
        }
    }

    /**
     * Sets the user field active or inactive.
     *
     * @param bActive
     * <code>true</code> for enabling the user field,
     * otherwise <code>false</code>.
     */
    public void SetUserFieldActive(boolean bActive) {
        // The user label and the open database item are switched together.
        UserField.SetInactive(!bActive);
        MainMenuBarObject.EnableOpenDbItem(bActive);
    }

    /** Selects the tree nodes with the given ids, or the root node if none is found. */
    public void SetTreeNodeSelected(int[] anNodeId) {
        // Example: ids {12, 99} where only 12 is found selects node 12 and scrolls to it; if no id
        // is found, or the array is null, the root is selected instead.
        JTree MainTree = GetCurrentTreePane();

        DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) MainTree.getModel().getRoot();

        if (anNodeId != null) {
            Vector<TreePath> SelPathsList = new Vector<TreePath>();

            for (int nIDIndex = 0; nIDIndex < anNodeId.length; nIDIndex++) {
                DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(anNodeId[nIDIndex]);

                if (FoundNode != null) {
                    TreeNode[] Path = FoundNode.getPath();
                    SelPathsList.add(new TreePath(Path));
                } // if( FoundNode != null )

            } // for( int nIDIndex = 0; nIDIndex < anNodeId.length; nIDIndex++ )

            if (SelPathsList.size() > 0 && MainTree != null) {
                TreePath[] SelPaths = new TreePath[SelPathsList.size()];
                SelPathsList.toArray(SelPaths);

                // All found nodes are selected together, and the view scrolls to the first one.
                MainTree.setSelectionPaths(SelPaths);
                MainTree.scrollPathToVisible(SelPaths[0]);
            } // if( SelPathsList.size() > 0 )
            else {
                // Select the root node.
                TreeNode[] Path = RootNode.getPath();
                MainTree.setSelectionPath(new TreePath(Path));
                MainTree.scrollPathToVisible(new TreePath(Path));
            } // else to if( SelPathsList.size() > 0 )

        } // if( anNodeId != null )
        else {
            // Select the root node.
            TreeNode[] Path = RootNode.getPath();
            MainTree.setSelectionPath(new TreePath(Path));
            MainTree.scrollPathToVisible(new TreePath(Path));
        } // else to if( anNodeId != null )
    }

    /**
     * Removes a modal dialog which was added by the ControlFrame to monitor dialogs.
     *
     * @param ModalDialog The modal dialog which already was popped up.
     */
    public void RemoveModalDialog(JDialog ModalDialog) {
        // If it's in the list of the current modal dialogs, remove it.
        if (ModalDialog != null &&
                ModalDialoges.contains(ModalDialog) == true) {
            // Dialogs not in the list, and null, are ignored.
            ModalDialoges.remove(ModalDialog);
        } // if( ModalDialog != null && ModalDialoges.contains( ModalDialog ) == true )

    }

    /** Handles the clean up of a user switch. */
    public void HandleUserSwitch() {
        // Close all modal dialogs.
        if (!ModalDialoges.isEmpty()) {
            // Each tracked dialog is hidden and disposed; the tool bar's tree filter button is
            // then reset as well.
            Iterator<JDialog> It = ModalDialoges.iterator();
            while (It.hasNext()) {
                JDialog Next = It.next();
                Next.setVisible(false);
                Next.dispose();
                Next = null;
            } // while( It.hasNext() )

        } // if( !ModalDialoges.isEmpty() )
        // Reset the tree filter button.
        MainToolBarObject.TreeFilterOff();
    }

    public void UpdateTitle() {
        // All flags start false, so a failed server query leaves the plain title with the database
        // name only.
        boolean bFunctionMode = false;
        boolean bTrialMode = false;
        boolean bDemoMode = false;
        boolean bAdminMode = false;
        int nRemainDays = 0;

        // Check for demo or function mode.
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom Com = ComFactory.MakeMainSrvCom();

            // The remaining trial days are asked for only when a trial license exists.
            bDemoMode = Com.IsDemoMode();
            bTrialMode = (Com.ExistsLicense(LicenseConstants.WEBREPORT_TRAIL.getValue()) != null);
            bFunctionMode = Com.ExistsFunctionLicense();
            if (bTrialMode) {
                nRemainDays = Com.GetTrialRemainDays();
            }
        } catch (Exception Exc) {
            // The error is reported and the title is still written from the flags as they stand.
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }

        // Determine the database context of the current user.
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // The database shown comes from the logged-in user's session context.
        Session UserSessionInfo = User.getSessionInfo();
        DaoContext Context = UserSessionInfo.getContext();
        bAdminMode = User.getRights() == 3;
        // In Web Start mode only the alias name of the database is shown.
        String szDatabaseName = Context.getAliasName();

        // Outside Web Start mode the full location replaces the alias.
        String szRuntimeMode = System.getProperty("pritenix.webomt.client.mode", "");
        if (!szRuntimeMode.equalsIgnoreCase("webstart")) {
            // Otherwise show the server address, instance and database name.
            szDatabaseName = Context.getDatabaseName();
            String szServerInfo = Context.getServerAddress();
            String szServerInstance = null;
            // A blank instance name counts as none.
            if (Context.getServerInstance() != null &&
                    !Context.getServerInstance().trim().equals("")) {
                szServerInstance = Context.getServerInstance();
            }

            if (szServerInstance != null) {
                // Example: server A, instance B and database C give A\B\C; without an instance
                // A\C, and without a server address just C.
                szDatabaseName = szServerInfo + "\\" + szServerInstance + "\\" + szDatabaseName;
            } // if( szServerInstance != null )

            else if (szServerInfo != null) {
                szDatabaseName = szServerInfo + "\\" + szDatabaseName;
            } // else if( szServerInfo != null )

        } // if( !szRuntimeMode.equalsIgnoreCase("webstart") )

        // Write the title.
        try {
            // Texts come from the frame's current locale, which InitLanguage sets before calling
            // this method.
            ResourceBundle TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, getLocale());
            String szTitle = TextBundle.getString("tite.main");
            String szStdReportMode = TextBundle.getString("title.main.std_report");
            String szFunctionMode = TextBundle.getString("title.main.function");
            String szTrialMode = TextBundle.getString("title.main.trial");
            String szRemainingDays = TextBundle.getString("title.remaining.days");
            String szAdminMode = TextBundle.getString("title.main.admin");

            // A mode suffix is added only in demo mode; there function mode comes before trial,
            // trial before admin, and admin before the standard report label.
            if (!bDemoMode) {
                setTitle(szTitle + " " + szDatabaseName);
            } else if (bFunctionMode) {
                setTitle(szTitle + " " + szDatabaseName + "    " + szFunctionMode);
            } else if (bTrialMode) {
                // Example: demo and trial with 12 days left gives the title, the database name,
                // four spaces, the trial label and (remaining-days label 12).
                setTitle(szTitle + " " + szDatabaseName + "    " + szTrialMode + " (" + szRemainingDays + " " + nRemainDays + ")");
            } else if (bAdminMode) {
                setTitle(szTitle + " " + szDatabaseName + "    " + szAdminMode);
            } else {
                setTitle(szTitle + " " + szDatabaseName + "    " + szStdReportMode);
            }
        } catch (MissingResourceException Exc) {
            if (Logger != null) {
                Logger.error("ControlFrame", Exc);
            } // if( Logger != null )

            // The same title rules with English texts when the bundle or a key is missing.
            String szTitle = "Report";
            String szDemoMode = "Standard report mode";
            String szFunctionMode = "Function mode";
            String szTrialMode = "60 day trial version";
            String szRemainingDays = "remaining days: ";
            String szAdminMode = "Administration mode";

            if (!bDemoMode) {
                setTitle(szTitle + " " + szDatabaseName);
            } else if (bFunctionMode) {
                setTitle(szTitle + " " + szDatabaseName + "    " + szFunctionMode);
            } else if (bTrialMode) {
                setTitle(szTitle + " " + szDatabaseName + "    " + szTrialMode + " (" + szRemainingDays + " " + nRemainDays + ")");
            } else if (bAdminMode) {
                setTitle(szTitle + " " + szDatabaseName + "    " + szAdminMode);
            } else {
                setTitle(szTitle + " " + szDatabaseName + "    " + szDemoMode);
            }
        }
    }

    public boolean HandleCloseCommand() {
        // Closes with the usual questions about unsaved changes.
        return HandleCloseCommand(false);
    }

    public boolean HandleCloseCommand(boolean bReturnWithoutSave) {

        // First close all open windows excluded the control frame main window.
        boolean bClose = CheckEditors(1, bReturnWithoutSave);
        // Open reports are checked even when an editor refused to close, but the result depends
        // only on the editors.
        OpenReportManager.GetInstance().CheckOpenedReports(0, bReturnWithoutSave);

        // The logout runs only when all editors closed, so an editor kept open keeps its locks.
        if (bClose) {
            // Log out so that all locks on templates etc. are removed again
            UserHandler.GetHandler().LogOut(null);
        }

        return bClose;
    }

    /**
     * Checks all open editors if there are unsaved changes and closes the ready ones.
     *
     * @param nOption
     * The close mode passed to the editors.
     * @return
     * <code>true</code> if all editors were closed
     * or <code>false</code> otherwise.
     */
    public boolean CheckEditors(int nOption) {
        // Asks each editor before closing it.
        return CheckEditors(nOption, false);

    }

    /**
     * Checks all open editors if there are unsaved changes and closes the ready ones.
     *
     * @param nOption
     * The close mode passed to the editors.
     * @param bReturnWithoutSave
     * If <code>true</code>, the editors are closed without asking and without releasing their items.
     * @return
     * <code>true</code> if all editors were closed
     * or <code>false</code> otherwise.
     */
    public boolean CheckEditors(int nOption, boolean bReturnWithoutSave) {
        // Any editor that refuses to close makes the result false; the other editors are still
        // closed.
        boolean bReadyToClose = true;

        // Determine the number of open tabs.
        int nTabCount = EditorAreaPane.getTabCount();
        // Goes from the last tab to the first so closing a tab does not shift the tabs still to
        // visit, e.g. with three tabs the indices are 2, 1, 0.
        for (int nIndex = nTabCount - 1; nIndex >= 0; nIndex--) {
            Component CurrentTab = EditorAreaPane.getComponentAt(nIndex);
            // Check if the window is an editor window and ask the editor if it may be closed.
            if (CurrentTab != null && CurrentTab instanceof AbstractEditor) {
                AbstractEditor CurrentEditor = (AbstractEditor) CurrentTab;
                // Closing without saving skips the editor's question.
                boolean bOneReadyToClose = bReturnWithoutSave;

                if (!bOneReadyToClose) {
                    bOneReadyToClose = CurrentEditor.IsReadyForClose(nOption);
                }
                if (bOneReadyToClose) {
                    // The report item release is skipped when closing without saving.
                    if (!bReturnWithoutSave) {
                        // clear the memory, release lock.
                        CurrentEditor.ReleaseReportItem();
                    }
                    CloseEditor(CurrentEditor);
                } // if( bOneReadyToClose )
                else {
                    bReadyToClose = false;
                }
            } // if( CurrentTab instanceof AbstractEditor )
            // If the standard report wizard tab is open close it.
            else if (CurrentTab == wizardPane) {
                // The wizard and alarm band tabs close without a question and do not affect the
                // result.
                CloseStandardReportsTab();
            } else if (CurrentTab == alarmCalcPane) {
                CloseAlarmCalcTab();
            }

        } // for( int nIndex = nTabCount-1; nIndex >= 0; nIndex-- )

        return bReadyToClose;
    }

    public void OpenStdReports() {
        // Clearing the pane makes AddStandardReportsTab build a new wizard controller instead of
        // reusing the old one.
        wizardPane = null;

        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();

        // Standard reports are not offered to administrators
        if (User.getRights() != 3 &&
                Boolean.getBoolean("omt.privilege.create_report")) {
            // Runs only when the rights value is not 3 and the create report property is true.
            AddStandardReportsTab();
        }

    }

    /**
     * Make the trees reports items invisible or visible with a specific category.
     *
     * @param bShow
     * <CODE>true</CODE> for insertion otherwise filtering
     * of the items.
     * @param nCategoryType
     * Can be a specific category type or <CODE> -1</CODE>
     * for all category types.
     * @param bSaveUserSettings
     * If set to <code>true</code>, the user's settings will be
     * saved to the database. If it is set to <code>false</code>, only the tree items
     * are displayed or filtered.
     */
    public static void ProcessReportItems(boolean bShow, int nCategoryType, boolean bSaveUserSettings) {
        // Static, so it can be called before or without a frame instance.
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

        // Use the standard settings if none are set for this user.
        UserGeneralSettings Settings = UserLoggedIn.getSettings();
        // A new default settings object is attached to the user, so later calls and the save below
        // work on the same object.
        if (Settings == null) {
            Settings = new UserGeneralSettings();
            UserLoggedIn.setSettings(Settings);
        }

        // Example: -1 applies all five stored flags; a single type shows or hides that type and
        // stores the flag; any other value changes nothing, though the settings may still be saved
        // and the tree refreshed.
        switch (nCategoryType) {
            // All report item types according to the user's settings.
            case -1:
                // Case -1 only reads the settings; it never changes them.
                int nCatType = CategoryTypes.PDF_REPORT;
                OMTTreeProvider.ShowReportItemInOMTTree(Settings.isShowPDFReport(), nCatType);
                nCatType = CategoryTypes.REPORT;
                OMTTreeProvider.ShowReportItemInOMTTree(Settings.isShowReport(), nCatType);
                nCatType = CategoryTypes.LIVE_DOCUMENT;
                OMTTreeProvider.ShowReportItemInOMTTree(Settings.isShowLiveDocument(), nCatType);
                nCatType = CategoryTypes.TEMPLATE;
                OMTTreeProvider.ShowReportItemInOMTTree(Settings.isShowTemplate(), nCatType);
                nCatType = CategoryTypes.SEQUENCE;
                OMTTreeProvider.ShowReportItemInOMTTree(Settings.isShowSequence(), nCatType);
                break;

            // For a single type the new state is written into the settings so it can be saved.
            case CategoryTypes.TEMPLATE:
                OMTTreeProvider.ShowReportItemInOMTTree(bShow, CategoryTypes.TEMPLATE);
                Settings.setShowTemplate(bShow);
                break;

            case CategoryTypes.SEQUENCE:
                OMTTreeProvider.ShowReportItemInOMTTree(bShow, CategoryTypes.SEQUENCE);
                Settings.setShowSequence(bShow);
                break;

            case CategoryTypes.REPORT:
                OMTTreeProvider.ShowReportItemInOMTTree(bShow, CategoryTypes.REPORT);
                Settings.setShowReport(bShow);
                break;

            case CategoryTypes.PDF_REPORT:
                OMTTreeProvider.ShowReportItemInOMTTree(bShow, CategoryTypes.PDF_REPORT);
                Settings.setShowPDFReport(bShow);
                break;

            case CategoryTypes.LIVE_DOCUMENT:
                OMTTreeProvider.ShowReportItemInOMTTree(bShow, CategoryTypes.LIVE_DOCUMENT);
                Settings.setShowLiveDocument(bShow);
                break;

        } // switch( nCategoryType )
        // Save the settings.
        if (bSaveUserSettings) {
            // A failed save is only logged; the tree still changes.
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                MainCom.SaveUserGeneralSettings(Settings);
            } catch (Exception Exc) {
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(Exc);
                }
            }
        }

        // Update the tree.
        UpdateItems(OMTTreeProvider.GetRootNode());
        // Revalidate and repaint make the changed items visible.
        JTree OMTTree = OMTTreeProvider.GetOMTTree();
        if (OMTTree != null) {
            OMTTree.revalidate();
            OMTTree.repaint();
        } // if( OMTTree != null )

    }

    /**
     * Only WINDOW_CLOSING is passed on, and only after every editor agreed to close; all other
     * window events stop here and never reach window listeners.
     */
    @Override
    protected void processWindowEvent(WindowEvent Evt) {
        // Only closing events are handled, all other window events are dropped.
        if (Evt.getID() != WindowEvent.WINDOW_CLOSING) {
            return;
        }

        // The user name is read before HandleCloseCommand, which logs the user out.
        UserInfo user = UserHandler.GetHandler().GetUserLoggedIn();
        String szUser = user.getUserName();

        // The window is only closed if all editors could be closed.
        if (HandleCloseCommand()) {
            // Save window position and size for next startup
            try {
                int nExtState = getExtendedState();
                // do not store the bounds of a maximized window
                Rectangle bounds = (nExtState == Frame.MAXIMIZED_BOTH) ? null : getBounds();
                new StartPreferences(Logger).setLastWindow(szUser, bounds);
            } catch (Throwable safelyIgnored) {
                String szWarn = "last window size and position lost for next startup";
                if (Logger != null) {
                    Logger.warn(szWarn, safelyIgnored);
                }
            }

            // Passing the closing event on lets the frame's close operation take effect.
            super.processWindowEvent(Evt);
        }
    } //protected void processWindowEvent( WindowEvent Evt )

    private void InitLanguage(Locale LangLocale) {
        // The locale is set first because UpdateTitle reads it.
        setLocale(LangLocale);

        UpdateTitle();

        // Load the messages.
        ResourceBundle TextBundle = null;
        // A missing bundle is logged and TextBundle stays null; each GetText call below also
        // carries an English text as its third argument.
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {

            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }

        }

        // Initialize the strings.
        szTitleWindowChooser = LanguageLoader.GetText(TextBundle, "title.select_window", "Select window");
        szButtonWindowChooser = LanguageLoader.GetText(TextBundle, "label.button.select_window", "Cancel");
        szInfoMsgTitle = LanguageLoader.GetText(TextBundle, "title.dialog.info", "Info");
        LangChosser.setToolTipText(LanguageLoader.
                GetText(TextBundle,
                        "status.lang.switch.tooltip",
                        "<HTML><BODY><B>Active language.</B><BR>Click to switch language.</BODY></HTML>"));

        szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_before_name", "Do you really want to delete");
        szDeleteMsgAfterName = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_after_name", "");
        szDeleteMsgTitle = LanguageLoader.GetText(TextBundle, "title.delete_info", "Confirm delete");
        szCreateReport = LanguageLoader.GetText(TextBundle, "label.item.create_report", "Create report");
        szDeleteReport = LanguageLoader.GetText(TextBundle, "label.item.delete_report", "Delete report");
        szOPCAdaptiveStorage = LanguageLoader.GetText(TextBundle, "message.info.adaptive_storage", "Invalid adaptive storage level.");
        szInvalidUserDefId = LanguageLoader.GetText(TextBundle, "message.info.userdefid", "The user ID string cannot be empty!");

        szDelMeasData = LanguageLoader.GetText(TextBundle, "message.info.del1", "Attention: measurement data will be deleted.");
        szDelEventData = LanguageLoader.GetText(TextBundle, "message.info.del2", "Attention: event data will be deleted.");
        szDelData = LanguageLoader.GetText(TextBundle, "message.info.del3", "Please backup your database before deleting.");

        // Name of the report objects folder in the tree
        OMTTreeProvider.SetReportFolderName(LanguageLoader.GetText(TextBundle,
                                                                   "label.item.folder_name",
                                                                   "Report objects"));

        UpdateTitle();

        // Use the new language for caption of button.
        ButtonCancelProgress.setText(StandardTexts.GetText(StandardTexts.CANCEL));
        // Revalidating makes the button take the width of its new caption.
        ButtonCancelProgress.revalidate();
        ButtonCancelProgress.repaint();

        // The cancel button is the fourth status field (index 3, after info label, separator and
        // progress field); it is replaced at the same index so its width fits the new caption.
        Status.remove(3);
        Status.AddField(new StatusField(ButtonCancelProgress), false, ButtonCancelProgress.getPreferredSize().width, 3);
    }

    /** Creates the layout */
    private void CreateLayout() {
        // Create the menu bar, add it as action listener and set the menu.
        MainMenuBarObject = new WebOmtMenuBar(this);
        // The menu bar sends its commands to this frame's actionPerformed.
        MainMenuBarObject.AddActionListener(this);
        JMenuItem HelpItem = MainMenuBarObject.GetHelpItemIntance();
        // Connects the help menu item to the help entry named intro.
        HelpSupport.AddHelp(this, HelpItem, "intro");

        setJMenuBar(MainMenuBarObject);
        // Create the tool bar above the editor area.
        MainToolBarObject = new MainToolBar();
        MainToolBarObject.AddActionListener(this);
        // The tool bar can be dragged off the window.
        MainToolBarObject.setFloatable(true);
        MainToolBarObject.setRollover(true);
        getContentPane().add(MainToolBarObject, BorderLayout.NORTH);

        // Create the scroll pane for the site tree.
        TreeScrollPane = new JScrollPane();
        // Both panes of the split get the same lowered etched border.
        TreeScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

        // Create the tabbed pane for all editors and add the change listener to react
        // on changing the tabs.
        EditorAreaPane = new JTabbedPaneWithCloseIcons(true);
        // Tabs wrap into several rows instead of scrolling.
        EditorAreaPane.setTabPlacement(JTabbedPane.TOP);
        EditorAreaPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
        // listen for mouse events in the tabbed pane section while being on a tab
        EditorAreaPane.addMouseListener(this);
        // Mouse events let a click on a tab's cross close it; change events refresh menu and tool
        // bar state whenever the selected tab changes.
        EditorAreaPane.addChangeListener(this);

        // Status bar
        Status = new StatusBar();
        // The info label stretches with the window; the progress field gets a fixed 85 pixels.
        Status.AddField(new StatusField(new StatusInfoLabel()), true, 1.0f);
        Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
        Status.AddField(new StatusField(new ProgressField()), false, 85.0f);

        ButtonCancelProgress = new JButton(StandardTexts.GetText(StandardTexts.CANCEL));
        ButtonCancelProgress.setActionCommand("WIZARD_STOP");
        ButtonCancelProgress.addActionListener(this);
        ButtonCancelProgress.setEnabled(false);
        // Added fourth, at index 3, which InitLanguage depends on when it replaces this field.
        Status.AddField(new StatusField(ButtonCancelProgress), false, ButtonCancelProgress.getPreferredSize().width);

        // Languages
        LangChosser = new LanguageLabel();
        StatusField LanguageField = new StatusField(LangChosser);
        StatusField LanguageSeparator = new StatusField(new JSeparator(SwingConstants.VERTICAL));

        Status.AddField(new StatusField(new JSeparator(SwingConstants.VERTICAL)));
        Status.AddField(LanguageField);
        Status.AddField(LanguageSeparator);

        GridBagLayout PanelLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        // A 3-pixel inset around the user label.
        GbConstraints.insets = new Insets(3, 3, 3, 3);

        // Create the label showing the active user.
        JPanel UserFieldPanel = new JPanel(PanelLayout);
        UserField = new UserLabel(this);
        UserField.AddActionListener(this);
        // The user label follows user changes through the user handler.
        UserHandler.GetHandler().AddUserListener(UserField);
        PanelLayout.setConstraints(UserField, GbConstraints);
        UserFieldPanel.add(UserField);

        Status.AddField(new StatusField(UserFieldPanel));
        // add the status bar to the main window
        getContentPane().add(Status, BorderLayout.SOUTH);

        // place the tab panel and the site tree into a horizontal split pane.
        JSplitPane SeparatorPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, TreeScrollPane, EditorAreaPane);
        SeparatorPane.setDividerSize(3);
        // The site tree starts 200 pixels wide.
        SeparatorPane.setDividerLocation(200);
        SeparatorPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        // add the main split pane showing site tree & editor tabs to the main window
        getContentPane().add(SeparatorPane, BorderLayout.CENTER);
    }

    /**
     * Shows the client mode dialog and applies the proxy setting.
     */
    private void ProcessModeSettings() {
        // Shows the mode dialog with the proxy choice stored in the start preferences.
        ClientModeDialog ModeDialog = new ClientModeDialog(this);
        ModeDialog.AddActionListener(this);

        // get saved start preferences
        StartPreferences startPrefs = new StartPreferences(Logger);

        boolean bUseProxy = startPrefs.isProxyUsed();
        // The old value is kept to tell whether the user changed the choice.
        boolean bUseProxyOld = bUseProxy;
        ClientModePanel ModePanel = ModeDialog.GetCMPanel();
        ModePanel.SetUseProxy(bUseProxy);

        int nButtonPressed = ModeDialog.ShowDialog();
        // Only an accepted dialog applies the new choice.
        if (nButtonPressed == 1) {
            bUseProxy = ModePanel.IsUseProxy();
            UserHandler.UseProxy(bUseProxy);
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            // Reset the proxy settings if the setting changed.
            if (bUseProxy != bUseProxyOld) {
                // The proxy settings are reset only when the choice changed, e.g. from off to on.
                ComFactory.ResetProxySettings();
            }
        }
    }

    /**
     * Shows the unit settings dialog and saves the changes if any to the database.
     */
    private void ProcessUnitSettings(SensorInfo[] UserSensorInfo) {
        // Builds the data for the units dialog from the stored unit settings, the default decimal
        // places and the units the server returned.
        GlobalUnitsDialog UnitsDialog = new GlobalUnitsDialog(this);
        UnitsDialog.AddActionListener(this);
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        UserUnitSettings[] UnitSettings = UserLoggedIn.getUnitSettings();
        HashMap DefaultDecimalPlaces = UserLoggedIn.getDefaultDecimalPlaces();

        // Collect all user defined units with their labels.
        HashMap UserDefinedUnits = new HashMap();
        // Collects unit-to-label pairs from the user-defined and x-axis units; a null label
        // becomes "", a null unit is skipped, and a later pair for the same unit overwrites the
        // earlier one.
        if (UserSensorInfo != null && UserSensorInfo.length > 0) {
            for (int nInfo = 0; nInfo < UserSensorInfo.length; nInfo++) {
                String szUserDefinedUnit = UserSensorInfo[nInfo].getUserDefUnit();
                String szUserDefinedLabel = UserSensorInfo[nInfo].getUserDefLabel();
                if (szUserDefinedUnit != null) {
                    if (szUserDefinedLabel == null) {
                        szUserDefinedLabel = "";
                    }
                    UserDefinedUnits.put(szUserDefinedUnit, szUserDefinedLabel);
                } // if( szUserDefinedUnit != null )

                String szUnitX = UserSensorInfo[nInfo].getUnitX();
                String szLabelX = UserSensorInfo[nInfo].getLabelX();
                if (szUnitX != null) {
                    if (szLabelX == null) {
                        szLabelX = "";
                    }
                    UserDefinedUnits.put(szUnitX, szLabelX);
                } // if( szUnitX != null )

            } // for(int nInfo=0; nInfo<UserSensorInfo.length; nInfo++)

        } // if( UserSensorInfo != null && UserSensorInfo.length > 0 )

        // The stored settings array is copied into a list; null gives an empty list.
        List UnitList = new ArrayList();
        if (UnitSettings != null) {
            for (int nCount = 0; nCount < UnitSettings.length; nCount++) {
                UnitList.add(UnitSettings[nCount]);
            } // for(int nCount=0; nCount<UnitSettings.length; nCount++)

        } // if( UnitSettings != null )

        GlobalUnitsPanel UnitsPanel = UnitsDialog.GetGUPanel();
        UnitsPanel.SetUserUnitSettings(UnitList, UserDefinedUnits, DefaultDecimalPlaces);

        int nButtonPressed = UnitsDialog.ShowDialog();
        if (nButtonPressed == 1) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom Com = ComFactory.MakeMainSrvCom();

                List UnitSettingsList = UnitsPanel.GetUserUnitSettings();
                UserUnitSettings[] NewUserUnitSettings = null;
                // An empty or null list is saved as a null array.
                if (UnitSettingsList != null && UnitSettingsList.size() > 0) {
                    NewUserUnitSettings = new UserUnitSettings[UnitSettingsList.size()];
                    UnitSettingsList.toArray(NewUserUnitSettings);
                } // if( UnitSettingsList != null && UnitSettingsList.size()>0 )

                int nReturn = Com.SaveUserUnitSettings(NewUserUnitSettings);
                // Only a result of 1 updates the settings kept on the user object.
                if (nReturn == 1) {
                    // Keep the saved settings for the logged in user as well
                    UserLoggedIn.setUnitSettings(NewUserUnitSettings);
                }
            } catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        }
    }

    private void ProcessPageSettings() {
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        PageSettings PageInfo = UserLoggedIn.getPageInfo();
        // A user without page settings starts from the defaults for their id.
        if (PageInfo == null) {
            PageInfo = PageSettingsFactory.GetDefaultPageSettings(UserLoggedIn.getUserId());
        } // if( PageInfo == null )

        // Saving happens only when the editing utility reports a change.
        boolean bPgChanged = PageSettingsUtility.EditPageSettings(this, PageInfo, false);

        if (bPgChanged) {
            // Marks the settings as belonging to this user before saving.
            PageInfo.setRefId(UserLoggedIn.getUserId());
            PageInfo.setRefType(PageSettingsConstants.REF_TYPE_USER);

            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom Com = ComFactory.MakeMainSrvCom();

                int nReturn = Com.SaveUserPageSettings(PageInfo);
                // Only a result of 1 keeps the settings on the user object.
                if (nReturn == 1) {
                    UserLoggedIn.setPageInfo(PageInfo);
                }
            } catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        } // if( bPgChanged )

    }

    /**
     * Uses the same page settings object as ProcessPageSettings and saves it the same way.
     */
    private void ProcessTemplateEditorSettings() {
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();
        PageSettings PageInfo = UserLoggedIn.getPageInfo();
        if (PageInfo == null) {
            PageInfo = PageSettingsFactory.GetDefaultPageSettings(UserLoggedIn.getUserId());
        } // if( PageInfo == null )

        // Open the workspace dialog.
        WorkspaceDialog WorkspaceDlg = new WorkspaceDialog(this);
        WorkspaceDlg.SetPageSettings(PageInfo);
        int nButtonPressed = WorkspaceDlg.ShowDialog();
        if (nButtonPressed == 1) {
            // Save any changes to the database.
            WorkspaceDlg.GetPageSettings(PageInfo);
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom Com = ComFactory.MakeMainSrvCom();

                // Only a result of 1 keeps the settings on the user object.
                int nReturn = Com.SaveUserPageSettings(PageInfo);
                if (nReturn == 1) {
                    UserLoggedIn.setPageInfo(PageInfo);
                }
            } catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        } // if( nButtonPressed == 1 )

    }

    /**
     * Fetches the ids of jobs with OPC infos, passes them to the shared renderer and switches its
     * marking on.
     */
    private void ShowOPCInfos() {
        try {

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            int[] anJobId = Com.GetJobIdsWithOPCInfos();
            List JobIdList = new ArrayList();
            // A null or empty answer gives an empty list, so no node is marked.
            if (anJobId != null && anJobId.length >= 1) {
                int nJobIdLength = anJobId.length;

                for (int nArrayIndex = 0; nArrayIndex < nJobIdLength; nArrayIndex++) {
                    JobIdList.add(new Integer(anJobId[nArrayIndex]));
                } // for(int nArrayIndex=0; nArrayIndex<nJobIdLength; nArrayIndex++)
            } // if( anJobId != null && anJobId.length >= 1 )

            OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
            Renderer.SetOPCInfos(JobIdList);
            Renderer.SetOPCInfoCheck(true);

            // Setting the renderer again and repainting makes the tree show the new markers.
            OMTTreeProvider.GetOMTTree().setCellRenderer(Renderer);
            OMTTreeProvider.GetOMTTree().repaint();
        } catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /**
     * Shows the OPC info dialog for the selected node and saves what was entered.
     */
    private void ProcessOPCInfo(DefaultMutableTreeNode Selected) {
        if (Selected != null && Selected.getUserObject() != null) {
            int nMeasType = 0;
            // The user object is cast to OMTNode, so the node must carry one.
            OMTNode Node = (OMTNode) Selected.getUserObject();
            // Job nodes use their measurement data type; trend task nodes and all other nodes use
            // 0.
            if (Selected.getUserObject() instanceof JobNode) {
                nMeasType = MeasDataAscertainment.GetMeasDataType(((JobNode) Node).getMeasType());
            } // if( Selected.getUserObject() instanceof JobNode )
            if (Selected.getUserObject() instanceof TrendTaskNode) {
                nMeasType = 0;
            } // if( Selected.getUserObject() instanceof TrendTaskNode )

            OPCInfoDialog Dialog = new OPCInfoDialog(this, nMeasType, Node.getNodeId());

            int nReturn;
            OPCInfo[] OPCInfos = null;
            // The dialog is shown again as long as reading its entries fails; after one save
            // attempt the method returns.
            while ((nReturn = Dialog.ShowDialog()) == 1) {
                try {
                    OPCInfos = Dialog.GetOPCInfo();
                } catch (IllegalStateException ISExc) {
                    // The exception message is shown as the reason and the dialog opens again.
                    JOptionPane.showMessageDialog(this, ISExc.getMessage(), szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
                    // Show the OPC info dialog again
                    continue;
                } // catch(IllegalStateException ISExc)

                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                    // A result of 0 or less is reported, and the OPC display is still refreshed.
                    int nReturnCode = Com.SaveOPCInfos(Node.getNodeId(), OPCInfos);
                    if (nReturnCode <= 0) {
                        SrvComExceptionHandler.CheckErrorCode(this, nReturnCode, null);
                    } // if( nReturnCode <= 0 )

                    // Reload the OPC infos if they are currently shown
                    OmtTreeCellRenderer Renderer = OmtTreeCellRenderer.GetInstance();
                    if (Renderer.IsOPCInfoCheck()) {
                        ShowOPCInfos();
                    } // if( Renderer.IsOPCInfoCheck( ) )

                } // try
                catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }

                // Returns after a single save attempt, whether it worked or not.
                return;
            } // while( ( nReturn = Dialog.ShowDialog( ) ) == 1 )

            return;
        } // if( Selected != null )

    }

    /**
     * Shows the user-defined id dialog for a job node and saves the new id.
     */
    private void ProcessSetSapIbipId(DefaultMutableTreeNode Selected) {
            if (Selected != null && Selected.getUserObject() != null && Selected.getUserObject() instanceof JobNode) {
                  JobNode Node = (JobNode) Selected.getUserObject();
                  OMTNodeDialog Dialog = new OMTNodeDialog(this);
                  Dialog.SetOMTNode(Node);
                  // The old id is kept so it can be restored when saving fails.
                  String szUserDefId = Node.getUserDefId();

                  int nReturn;
                  // The dialog opens again for a blank id or an id that already exists; cancelling
                  // ends the loop.
                  while ((nReturn = Dialog.ShowDialog()) == 1) {
                        String szNewUserDefId = Dialog.GetUserDefId();

                        // A null, empty or all-space id is refused with a message.
                        if (szNewUserDefId == null || szNewUserDefId.trim().equals("")) {
                              // Show the dialog again
                              JOptionPane.showMessageDialog(this, szInvalidUserDefId, this.szInfoMsgTitle, JOptionPane.INFORMATION_MESSAGE);
                              continue;
                        } // if( szNewUserDefId == null || szNewUserDefId.trim( ).equals( "" ) )

                        try {
                              SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                              MainSrvCom Com = ComFactory.MakeMainSrvCom();

                              // The node carries the new id during the save; on failure the old
                              // one is put back.
                              Node.setUserDefId(szNewUserDefId);

                              int nErrCode = Com.SetUserDefId(Node);
                              // Any result other than 1 restores the old id and reports the error.
                              if (nErrCode != 1) {
                                    // Restore the old id so the dialog starts with the old value
                                    Node.setUserDefId(szUserDefId);

                                    SrvComExceptionHandler.CheckErrorCode(nErrCode, null);
                                    // For an id that already exists the dialog opens again for a
                                    // different one; other errors end the method.
                                    if (nErrCode == ErrorCodes.USER_DEF_ID_ALREADY_EXISTS) {
                                          continue;
                                    } // if( nErrCode == -50000 )

                              } // if( nErrCode != 1 )
                              return;

                        } // try
                        catch (Exception Exc) {
                              // On an exception the error is shown, the old id restored and the
                              // method ends.
                              SrvComExceptionHandler.handleSrvComException(this, Exc);
                              // Restore the old id
                              Node.setUserDefId(szUserDefId);
                        }

                        return;
                  } // while( ( nReturn = Dialog.ShowDialog( ) ) == 1 )

            } // if( Selected != null
    }

    /**
     * Lets the user change his password. The old password must be entered first,
     * then the new one twice.
     *
     * @return The user with the new password or <code>null</code> if the change was cancelled or failed.
     */
    private UserInfo ChangePwd(UserInfo AnyUser) {
        // The entered old password is checked against the decrypted stored one, then the new
        // password is asked for twice.
        String szUserName = AnyUser.getUserName();
        String szOldPwd = PwdTool.DecryptPassword(AnyUser.getPasswd());

        try {
            // Dialog to enter the old password.
            int nDlgMode = 0;
            PasswordDialog PwdDialog = new PasswordDialog(this, nDlgMode, szUserName);

            // Each step throws to end the flow: InterruptedException for a cancelled dialog,
            // SecurityException for a wrong or differing entry; both make the method return null.
            int nReturn = PwdDialog.ShowDialog();
            if (nReturn != 1) {
                throw new InterruptedException();
            }
            // Compare with the old password.
            if (!szOldPwd.equals(PwdDialog.GetPassword())) {

                // A wrong old password is reported before the flow ends.
                PwdDialog.ShowErrorWrongPasswordDialog();
                throw new SecurityException();
            }
            // Dialog to enter the new password.
            nDlgMode = 1;
            // A new dialog is made for each step, with mode 1 for the first new password entry.
            PwdDialog = new PasswordDialog(this, nDlgMode, szUserName);

            nReturn = PwdDialog.ShowDialog();
            if (nReturn != 1) {
                throw new InterruptedException();
            }

            String szNewPassword = PwdDialog.GetPassword();
            // Dialog to enter again the new password.
            nDlgMode = 2;
            PwdDialog = new PasswordDialog(this, nDlgMode, szUserName);
            nReturn = PwdDialog.ShowDialog();
            if (nReturn != 1) {
                throw new InterruptedException();
            }
            // The repeated entry must equal the first exactly.
            if (!szNewPassword.equals(PwdDialog.GetPassword())) {

                PwdDialog.ShowErrorWrongPasswordDialog();
                throw new SecurityException();
            }

            // Only now is the user object changed, with the new password encrypted.
            AnyUser.setPasswd(PwdTool.EncryptPassword(szNewPassword));
        } // try
        catch (InterruptedException Exc) {
            AnyUser = null;
        } // catch( InterruptedException Exc )
        catch (SecurityException Exc) {
            AnyUser = null;
        } // catch( SecurityException Exc )

        return AnyUser;
    }

    /** Closes an editor and cleans up afterwards. */
    private void CloseEditor(AbstractEditor CurrentEditor) {
        // Removes the editor's window menu entry, tab and open-element record.
        if (CurrentEditor != null) {
            // Remove it from the window menu.
            MainMenuBarObject.RemoveWindowAt(EditorAreaPane.getSelectedIndex());
            // With no window menu entries left the editor tool bar buttons are disabled.
            if (MainMenuBarObject.GetNumberOfWindows() < 1) {
                MainToolBarObject.SetEditorToolbarButtonsEnabled(false);
            }

            // Dispose the toolbar's dialog if it was left floating.
            JToolBar EditorToolBar = CurrentEditor.GetToolBar();
            // A tool bar dragged off the editor sits in its own dialog, which would stay on screen
            // unless disposed here.
            if (EditorToolBar.getTopLevelAncestor() instanceof JDialog) {
                ((JDialog) (EditorToolBar.getTopLevelAncestor())).dispose();
            }

            // Removing the tab fires the change listener, which updates menu and tool bar.
            EditorAreaPane.remove(CurrentEditor);

            // The element is removed from OpenReportManager, so it can be opened again.
            if (CurrentEditor instanceof TemplateEditor) {
                Integer TemplateId = new Integer(CurrentEditor.GetElementId());
                OpenReportManager.GetInstance().RemoveOpenedTemplate(TemplateId, CurrentEditor.GetTitle());
            } // if( CurrentEditor instanceof TemplateEditor )
            else if (CurrentEditor instanceof SequenceEditor) {
                Integer SequenceId = new Integer(CurrentEditor.GetElementId());
                OpenReportManager.GetInstance().RemoveOpenedSequence(SequenceId, CurrentEditor.GetTitle());
            } // else if( CurrentEditor instanceof SequenceEditor )
        } // if( CurrentEditor != null
    }

    /**
     * Children are expanded before the path itself, so every node under the path ends up expanded.
     * The tree must be a FastJTree for the cast below to work.
     */
    private void ExpandSelectedPath(JTree MainTree, TreePath SelectedPath) {
        TreeNode Node = (TreeNode) SelectedPath.getLastPathComponent();
        if (Node != null) {
            if (Node.getChildCount() > 0) {
                // All childs of the selection will be expanded using recursion.
                for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++) {
                    TreeNode ChildNode = Node.getChildAt(nNodeIdx);
                    TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
                    ExpandSelectedPath(MainTree, ChildPath);

                } // for( int nNodeIdx = 0; nNodeIdx < Node.getChildCount( ); nNodeIdx++ )

            } // if( Node.getChildCount( ) > 0 )

        } // if( Node != null )

        // Expand the path itself.
        ((FastJTree) MainTree).fastExpandPath(SelectedPath);
    }

    /**
     * Children are collapsed before the path itself, so when the path is expanded later its
     * children show collapsed.
     */
    private void CollapseSelectedPath(JTree MainTree, TreePath SelectedPath) {
        TreeNode Node = (TreeNode) SelectedPath.getLastPathComponent();
        if (Node != null) {
            if (Node.getChildCount() > 0) {
                // All childs of the selection will be collapsed using recursion.
                for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++) {
                    TreeNode ChildNode = Node.getChildAt(nNodeIdx);
                    TreePath ChildPath = SelectedPath.pathByAddingChild(ChildNode);
                    CollapseSelectedPath(MainTree, ChildPath);

                } // for( int nNodeIdx = 0; nNodeIdx < Node.getChildCount( ); nNodeIdx++ )

            } // if( Node.getChildCount( ) > 0 )

        } // if( Node != null )

        // Collapse the path itself.
        MainTree.collapsePath(SelectedPath);
    }

    /** Updates all report items in the tree from the database. */
    private static void UpdateItems(DefaultMutableTreeNode RootNode) {
        // Reloads the report items of all tree nodes from the server into the tree; any error is
        // only logged.
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            HashMap ReportItems = Com.GetCategoriesForTreeNodes(6);

            // Expand the selection again when it got new items.
            DefaultMutableTreeNode Sel = OMTTreeProvider.GetSelectedTreeNode();
            // The selected node's child count is compared before and after the update.
            int nChildCount = ((Sel == null) ? 0 : Sel.getChildCount());

            OMTTreeProvider.UpdateReportItems(RootNode, ReportItems);

            int nNewChildCount = ((Sel == null) ? 0 : Sel.getChildCount());
            // Example: 4 children before and 6 after expands the selected path so the new items
            // show; equal counts leave the tree as it was.
            if (nNewChildCount != nChildCount) {
                OMTTreeProvider.GetOMTTree().expandPath(OMTTreeProvider.GetSelectedTreePath());
            }
        } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
                Logger.error(Exc);
            }
        }
    }

    /**
     * Loads, edits and saves the user's alarm filter, kept under filter number 20.
     */
    private void ProcessAlarmSettings() {
        try {
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            // A user with no stored filter starts with a new one.
            MasterFilter MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 20);
            if (MFilter == null) {
                MFilter = new MasterFilter();
            } // if( MFilter == null )

            // Without a time filter the dialog starts on the latest available data.
            if (MFilter.getTFilter() == null) {
                TimeFilter TFilter = new TimeFilter();
                TFilter.setUseCurrent(true);
                TFilter.setCurrentType(TimeFilterTypes.CURRENT_TYPE_LATEST_AVAILABLE);
                MFilter.setTFilter(TFilter);
            } // if( MFilter.getTFilter( ) == null )

            // Prepare the alarm element filter dialog with time dialog.
            String szAdditionalTitle = LanguageLoader.GetText("language/webomt/WebOmtMenuBarBundle",
                                                              "label.item.options.alarm",
                                                              "Show alarm settings");
            AlarmElementFilterDialog FilterDlg = new AlarmElementFilterDialog(this, szAdditionalTitle);
            // The dialog is shown without its alarm filter part.
            FilterDlg.ShowAlarmFilter(false);
            FilterDlg.SetFilter(MFilter);
            int nButtonPressed = FilterDlg.ShowDialog();
            // While the user accepts with invalid input the dialog opens again; cancelling then
            // ends the method without saving.
            while (nButtonPressed == 1) {
                try {
                    // Validate filter options.
                    FilterDlg.ValidateInput();
                } // try
                catch (InvalidInputException IIExc) {
                    nButtonPressed = FilterDlg.ShowDialog();
                    if (nButtonPressed == 1) {
                        continue;
                    }
                    return;
                } // catch( InvalidInputException IIExc )

                // Save the settings to the database.
                FilterDlg.GetFilterSettings();
                // Saves MFilter, the object handed to SetFilter; the return value of
                // GetFilterSettings is not used.
                Com.SaveMasterFilter(UserLoggedIn.getUserId(), 20, MFilter);
                return;
            } // while( nButtonPressed == 1 )

        } // try
        catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /** Shows the dialog to set the user's settings and saves them to the database. */
    private void ProcessUserSettings() {
        // Only a save with result 1 replaces the settings on the logged-in user.
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

        GeneralSettingsDialog Dialog = new GeneralSettingsDialog(this);
        // A cancelled dialog changes nothing.
        if (Dialog.ShowDialog() == 1) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom Com = ComFactory.MakeMainSrvCom();

                UserGeneralSettings Settings = Dialog.getSettings();
                int nReturn = Com.SaveUserGeneralSettings(Settings);
                if (nReturn == 1) {
                    // Keep the saved settings for the logged in user as well
                    UserLoggedIn.setSettings(Settings);
                } // if( nReturn == 1 )
            } // try
            catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }
        } // if( Dialog.ShowDialog( ) == 1 )

    }

    private void OpenSequence(Category ChoosenSequence) {
        // The parent folder becomes the start folder for the next chooser.
        LastSelectedCat = (Category) ChoosenSequence.getParent();


        // A LockException from the editor constructor ends the method quietly, as its catch notes
        // it is already handled, so no tab or menu entry is added.
        try {

            // Open sequences are tracked by element id; the folder id is stored with them.
            Integer SeqToOpen = new Integer(ChoosenSequence.getIdNumber());
            Integer CatSeqToOpen = new Integer(LastSelectedCat.getIdNumber());
            // Check if the sequence is already open and activate the
            // sequence window.
            if (!OpenReportManager.GetInstance().IsSequenceOpen(SeqToOpen)) {
                // Create a new editor as tab.
                SequenceEditor SeqEdit = new SequenceEditor(ChoosenSequence);
                SeqEdit.AddEditorListener(this);
                String szSeqTitle = SeqEdit.GetTitle();
                EditorAreaPane.addTab(szSeqTitle, SequenceImage, SeqEdit);
                // Activate the tab.
                EditorAreaPane.setSelectedComponent(SeqEdit);
                // Add the editor title to the menu item.
                MainMenuBarObject.AddWindow(szSeqTitle);
                // Registered with the title so later renames can find the entry.
                OpenReportManager.GetInstance().AddOpenedSequence(SeqToOpen, CatSeqToOpen, szSeqTitle);
            } // if( !OpenReportManager.GetInstance().IsSequenceOpen( SeqToOpen ) )
            else {
                // Already open then select it.
                int nNumTabs = EditorAreaPane.getTabCount();

                Component CurrentTab = null;
                // Already open: the tab whose editor has the same element id is selected.
                for (int nIndex = 0; nIndex < nNumTabs; nIndex++) {
                    CurrentTab = EditorAreaPane.getComponentAt(nIndex);

                    // Determine a sequence editor instance.
                    if (CurrentTab != null && CurrentTab instanceof SequenceEditor) {
                        SequenceEditor Editor = (SequenceEditor) CurrentTab;
                        if (Editor.GetElementId() == ChoosenSequence.getIdNumber()) {
                            EditorAreaPane.setSelectedIndex(nIndex);
                        } // if( Editor.GetElementId() == ChoosenSequence.getIdNumber() )
                    } // if( CurrentTab != null && CurrentTab instanceof SequenceEditor )

                } // for( int nIndex = 0; nIndex < nNumTabs; nIndex++ )

            } // else to if( !OpenReportManager.GetInstance().IsSequenceOpen( SeqToOpen ) )

        }
        catch (LockException LExc) {
            // already handled
        }// catch( LockException LExc )
    }

    private void OpenTemplate(Category SelectedTemplate) {
        // The parent folder becomes the start folder for the next chooser.
        LastSelectedCat = (Category) SelectedTemplate.getParent();

        try {
            // A LockException from the editor constructor ends the method quietly with no tab
            // added, as for sequences.
            Integer TemplateToOpen = new Integer(SelectedTemplate.getIdNumber());
            Integer CatTempToOpen = new Integer(LastSelectedCat.getIdNumber());
            // Check if the template is not open.
            if (!OpenReportManager.GetInstance().IsTemplateOpen(TemplateToOpen)) {
                // Create the template editor retrieving the data from the server.
                TemplateEditor TempEdit = new TemplateEditor(SelectedTemplate);
                TempEdit.AddEditorListener(this);
                String szTemplateTitle = TempEdit.GetTitle();
                ImageIcon TmplIcon = TemplateImage;
                // Subtypes 0 and 1 keep the template icon; any other subtype gets the standard
                // template icon.
                if (SelectedTemplate.getSubType() != 0 &&
                        SelectedTemplate.getSubType() != 1) {
                    TmplIcon = StdTemplateImage;
                }

                EditorAreaPane.addTab(szTemplateTitle, TmplIcon, TempEdit);

                // Select the new created tab.
                EditorAreaPane.setSelectedComponent(TempEdit);
                // Add the editor title to the menu item.
                MainMenuBarObject.AddWindow(szTemplateTitle);
                // Registered with the title so later renames can find the entry.
                OpenReportManager.GetInstance().AddOpenedTemplate(TemplateToOpen, CatTempToOpen, szTemplateTitle);
            } // if( !OpenReportManager.GetInstance().IsTemplateOpen( TemplateToOpen ) )
            else { // the template is already open.
                // Activate the window where the template is open.
                int nNumTabs = EditorAreaPane.getTabCount();
                Component CurrentTab = null;
                // Already open: the tab whose editor has the same element id is selected.
                for (int nIndex = 0; nIndex < nNumTabs; nIndex++) {
                    CurrentTab = EditorAreaPane.getComponentAt(nIndex);

                    // Determine a template editor instance.
                    if (CurrentTab != null && CurrentTab instanceof TemplateEditor) {
                        TemplateEditor Editor = (TemplateEditor) CurrentTab;
                        if (Editor.GetElementId() == SelectedTemplate.getIdNumber()) {
                            EditorAreaPane.setSelectedIndex(nIndex);
                        } // if( Editor.GetElementId() == SelectedTemplate.getIdNumber() )
                    } // if( CurrentTab != null && CurrentTab instanceof TemplateEditor )

                } // for( int nIndex = 0; nIndex < nNumTabs; nIndex++ )

            } // else to if( !OpenReportManager.GetInstance().IsTemplateOpen( TemplateToOpen ) )

        }
        catch (LockException LExc) {
            // already handled
        }// catch( LockException LExc )
    }

    /**
     * Shows the dialog to open a local PDF file, LiveDocumentReport or database file.
     */
    private void OpenLocalFile() {
        // The chooser is built once on first use and reused, keeping its folder and filter between
        // calls.
        if (OpenFileChooser == null) {
            // This filter collects every extension the other filters get and is the one
            // preselected.
            PritenixFileFilter FilterAll = new PritenixFileFilter() {
                @Override
                public String getDescription() {
                    // All supported file types
                    return StandardTexts.GetText(StandardTexts.ALL_FILES);
                }
            };
            OpenFileChooser = new JFileChooser();
            // The accept-all filter is removed, so only the listed file types can be chosen.
            OpenFileChooser.setAcceptAllFileFilterUsed(false);
            OpenFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

            // Set filter for PDF files.(*.pdf)
            PritenixFileFilter PDFFilter = new PritenixFileFilter();
            PDFFilter.AddExtension("PDF", "Portable Document Format");
            OpenFileChooser.addChoosableFileFilter(PDFFilter);
            FilterAll.AddExtension("PDF", "Portable Document Format");

            // Set filter for live document report files.(*.ldr)
            PritenixFileFilter LiveDocFilter = new PritenixFileFilter();
            LiveDocFilter.AddExtension("LDR", "Live Document Report");
            OpenFileChooser.addChoosableFileFilter(LiveDocFilter);
            FilterAll.AddExtension("LDR", "Live Document Report");

            // The database file type is offered only in standalone mode.
            if (Main.isStandalone()) {
                PritenixFileFilter AccessFilter = new PritenixFileFilter();

                AccessFilter.AddExtension("MDB", "Access Database File");
                OpenFileChooser.addChoosableFileFilter(AccessFilter);
                FilterAll.AddExtension("MDB", "Access Database File");

            } // if( Main.isStandalone() )

            OpenFileChooser.setFileFilter(FilterAll);
        } // if( OpenFileChooser == null )

        boolean bStartReportLoader = false;
        int nOption = OpenFileChooser.showOpenDialog(this);
        if (nOption == JFileChooser.APPROVE_OPTION) {
            File Selected = OpenFileChooser.getSelectedFile();

            String szFileName = Selected.getName();
            // The type is decided by the last three characters, ignoring case: report.ldr gives
            // LDR, anything other than PDF or LDR is treated as a database file.
            szFileName = szFileName.substring(szFileName.length() - 3);

            DocumentInfo DocInfo = new DocumentInfo();

            if (szFileName.equalsIgnoreCase("PDF")) {
                // PDF files open in a separate viewer window, which hides rather than disposes on
                // close.
                PdfViewer PDFFrame = new PdfViewer(Selected);
                PDFFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                PDFFrame.setVisible(true);
            }

            else if (szFileName.equalsIgnoreCase("LDR")) {
                // A live document is read back into a report object; when that fails an error is
                // shown and no loader starts, because the document stays null.
                Report2XMLConverter Converter = Report2XMLConverter.GetInstance();
                Report ReportObj = Converter.XMLFile2Report(Selected.getAbsolutePath(), true);
                if (ReportObj != null) {
                    DocInfo.setDocument(ReportObj);
                } else {
                    String szError = StandardTexts.GetText(StandardTexts.ERROR);
                    String szErrorMessage = StandardTexts.GetText(StandardTexts.OPEN_LIVEDOC_ERROR);

                    JOptionPane.showMessageDialog(this, szErrorMessage, szError, JOptionPane.ERROR_MESSAGE);
                }

                bStartReportLoader = true;
            }

            // Database file
            else {
                try {
                    // Set DaoContext
                    DaoContext DBContext = new DaoContext();

                    // The chosen file's path becomes the URL of a separate database context.
                    DBContext.setURL(Selected.getAbsolutePath());

                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

                    ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                    DocInfo = Com.GetDocuments(DBContext, 8);
                    if (DocInfo == null) {
                        throw new NullPointerException("doc info is null");
                    } // if( DocInfo == null )

                    int nErrorCode = DocInfo.getErrorCode();
                    // An error code of 0 or less is passed via the exception message to
                    // CheckErrorCode.
                    if (nErrorCode <= 0) {
                        throw new InterruptedException(String.valueOf(nErrorCode));
                    } // if( nErrorCode <= 0 )

                    // Let the user choose the report to open
                    Category CategoryDocuments = DocInfo.getDocuments();
                    // The user chooses one document from the file's category tree; cancelling
                    // gives null and nothing loads.
                    Category ReportToOpen = ReportOpenCategory(CategoryDocuments, DBContext);

                    // Load the chosen report from the database file
                    if (ReportToOpen != null) {
                        DocInfo = Com.GetDocument(ReportToOpen.getIdNumber(), DBContext);
                        if (nErrorCode <= 0) {
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        } // if( nErrorCode <= 0 )

                    } //if(ReportToOpen != null)

                } // try
                catch (InterruptedException Exc) {
                    SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
                }// catch(InterruptedException Exc)
                catch (Exception Exc) {
                    SrvComExceptionHandler.handleSrvComException(this, Exc);
                }// catch(Exception Exc)

                bStartReportLoader = true;
            }

            // The loader starts only when a document was actually received, so failed or cancelled
            // paths end here without one.
            if (bStartReportLoader &&
                    DocInfo != null &&
                    DocInfo.getDocument() != null) {
                // Start the report loader in its own thread
                ReportLoader ReportLoaderObj = new ReportLoader(this, DocInfo.getDocument());
                Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Template-Report-Loader");
                ReportLoaderThread.start();

            } // if( bStartReportLoader )

        } //if (nOption == JFileChooser.APPROVE_OPTION)


    }

    /**
     * Shows the dialog to open a file from the server.
     */
    private void OpenServerFile() {
        // Fetches the document folder's files from the server; if that fails the chooser still
        // opens, with a null file list.
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

        // For the files available on the server the external file chooser will
        // be invoked.
        FileObject[] aFiles = null;
        try {

            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            FolderProperties Props = new FolderProperties();
            Props.setFolderType(FolderTypes.DOCUMENTS);
            aFiles = Com.GetFileObjects(Props, true);
        } catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }

        FolderProperties Props = new FolderProperties();
        Props.setFolderType(FolderTypes.DOCUMENTS);
        ExtOpenFileChooser = new ExternalFileChooser(this, aFiles, Props);
        ExtOpenFileChooser.SetFileSelectionMode(JFileChooser.FILES_ONLY);

        ExtOpenFileChooser.SetSaveMode(false);

        // Set filter for PDF files.(*.pdf)
        String szDescriptipon = "Portable Document Format (.PDF)";
        // Filter ids: 6 for PDF, 5 for live documents and 7 for database files; the chosen id
        // decides how the file is opened below.
        ExtOpenFileChooser.AddChoosableFileFilter(6, szDescriptipon);

        // Set filter for live document report files.(*.ldr)
        szDescriptipon = "Live Document Report (.LDR)";
        ExtOpenFileChooser.AddChoosableFileFilter(5, szDescriptipon);

        // Set filter for database files.(*.mdb)
        szDescriptipon = "Access Database File (.MDB)";
        ExtOpenFileChooser.AddChoosableFileFilter(7, szDescriptipon);

        szDescriptipon = "Firebird Database File (.FDB, .GDB)";

        // PDF files are shown by default.
        ExtOpenFileChooser.SetFileFilter(6);

        // Show the dialog.
        if (ExtOpenFileChooser.ShowDialog() == 1) {
            boolean bStartReportLoader = false;

            // The path is a server path, so the server reads the file.
            String szAbPath = ExtOpenFileChooser.GetSelectedFile();
            int nFileType = ExtOpenFileChooser.GetFileFilter();
            DocumentInfo DocInfo = null;

            try {

                int nErrorCode;
                // Example: id 5 loads the report into a loader, id 6 shows the PDF data in a
                // viewer, ids 7 and 8 pick a document from a database file.
                switch (nFileType) {
                    // Live document report
                    case 5:
                        // Load the report itself.
                        ReportSrvCom Com = ComFactory.MakeReportSrvCom();
                        // An error code of 0 or less is passed via the exception message to
                        // CheckErrorCode.
                        DocInfo = Com.GetDocument(szAbPath);
                        nErrorCode = DocInfo.getErrorCode();
                        if (nErrorCode <= 0) {
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        } // if( nErrorCode <= 0 )

                        bStartReportLoader = true;
                        break;

                    // Open the PDF file.
                    case 6:
                        // Load the report itself.
                        Com = ComFactory.MakeReportSrvCom();
                        DocInfo = Com.GetDocument(szAbPath);
                        nErrorCode = DocInfo.getErrorCode();
                        if (nErrorCode <= 0) {
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        } // if( nErrorCode <= 0 )

                        // If the document does exist then show it.
                        if (DocInfo.getDocument() != null) {
                            // The PDF bytes come from the document's report data; no loader runs
                            // for PDFs.
                            PdfViewer PDFFrame = new PdfViewer(DocInfo.getDocument().getReportData());
                            PDFFrame.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                            PDFFrame.setVisible(true);
                        } // if( DocInfo.getDocument() != null )

                        break;

                    // Database files
                    case 7:
                    // Ids 7 and 8 take the same path: open the file as a database and let the user
                    // pick a document.
                    case 8:
                        // Set DaoContext
                        DaoContext DBContext = new DaoContext();

                        DBContext.setURL(szAbPath);
                        Com = ComFactory.MakeReportSrvCom();
                        DocInfo = Com.GetDocuments(DBContext, 8);
                        if (DocInfo == null) {
                            throw new NullPointerException("doc info is null");
                        } // if( DocInfo == null )

                        nErrorCode = DocInfo.getErrorCode();
                        if (nErrorCode <= 0) {
                            throw new InterruptedException(String.valueOf(nErrorCode));
                        } // if( nErrorCode <= 0 )

                        // Let the user choose the report to open
                        Category CategoryDocuments = DocInfo.getDocuments();
                        Category ReportToOpen = ReportOpenCategory(CategoryDocuments, DBContext);

                        // Load the chosen report from the database file
                        if (ReportToOpen != null) {
                            DocInfo = Com.GetDocument(ReportToOpen.getIdNumber(), DBContext);
                            if (nErrorCode <= 0) {
                                throw new InterruptedException(String.valueOf(nErrorCode));
                            } // if( nErrorCode <= 0 )

                        } //if(ReportToOpen != null)

                        bStartReportLoader = true;
                        break;

                } //switch(nFileType)

                // Start the report loading in its own thread.
                if (bStartReportLoader &&
                        DocInfo != null &&
                        DocInfo.getDocument() != null) {
                    // The loader starts only when a document was received.
                    ReportLoader ReportLoaderObj = new ReportLoader(this, DocInfo.getDocument());
                    Thread ReportLoaderThread = new Thread(ReportLoaderObj, "Template-Report-Loader");
                    ReportLoaderThread.start();

                } // if( bStartReportLoader )

            }// try
            catch (InterruptedException Exc) {
                SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
            }// catch(InterruptedException Exc)
            catch (Exception Exc) {
                SrvComExceptionHandler.handleSrvComException(this, Exc);
            }// catch(Exception Exc)

        } //if(ExtOpenFileChooser.ShowDialog( ) == 1 )


    }

    /**
     * Opens a dialog to choose a report from a stand-alone database.
     *
     * @param CategoryDocuments
     * The documents of the database.
     * @param DBContext
     * The context of the database.
     * @return
     * The chosen report category or <code>null</code>.
     */
    private Category ReportOpenCategory(Category CategoryDocuments, DaoContext DBContext) {
        // Returns the category the user picked from a database file's documents, or null when
        // cancelled or on error.
        Category NewReportCat;

        NewReportCat = null;
        try {
            Category ReportCats = CategoryDocuments;
            // Install the received tree to a JTree wrapped in a scrollpane.
            TreeBuilder TreeMaker = new TreeBuilder();
            DefaultMutableTreeNode CategoryTree = TreeMaker.GetRootNode(ReportCats);

            // Opens the report selection dialog.
            int nButtonPressed;
            // The chooser is given the file's own database context, so it lists documents from
            // that file.
            ReportChooser CategoryDlg = new ReportChooser(this,
                    1,
                    8);
            // show the available reports in a tree
            CategoryDlg.SetTree(CategoryTree);
            CategoryDlg.SetContainerDatabase(DBContext);
            // no copy button when opening a database file
            CategoryDlg.SetCopyButtonVisible(false);
            CategoryDlg.SetTreeCellRenderer(CategoryTreeCellRenderer.GetInstance());

            nButtonPressed = CategoryDlg.ShowDialog();
            if (nButtonPressed == 1) {
                NewReportCat = (Category) CategoryDlg.GetSelectedElement();

            } // if( nButtonPressed == 1 )

        } // try
        catch (Exception Exc) {
            // Errors are shown over a new, separate frame instead of this window.
            SrvComExceptionHandler.handleSrvComException(new JFrame(), Exc);
        }
        return NewReportCat;

    }

    // Set the general tree filter settings
    private void SetTreeFilterSetting() {
        // Edits the general tree filter, kept under filter number 21.
        try {
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            MasterFilter MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 21);
            if (MFilter == null) {
                MFilter = new MasterFilter();
            } // if( MFilter == null )

            // Prepare the filter dialog for the tree filter.
            String szAdditionalTitle = LanguageLoader.GetText("language/webomt/WebOmtMenuBarBundle",
                                                              "label.item.options.tree_filter",
                                                              "Tree filter settings");
            AlarmElementFilterDialog FilterDlg = new AlarmElementFilterDialog(this, szAdditionalTitle);
            // The filter dialog shows only the pages used for the tree filter.
            FilterDlg.RemoveTabsForTreeFilter();
            FilterDlg.SetFilter(MFilter);
            int nButtonPressed = FilterDlg.ShowDialog();
            if (nButtonPressed == 1) {

                // Save the settings to the database.
                FilterDlg.GetFilterSettings();
                // The filter is saved before it is applied.
                Com.SaveMasterFilter(UserLoggedIn.getUserId(), 21, MFilter);

                // Apply the changed settings if the default filter is active
                if (MainToolBarObject.isDefaultFilterSelected()) {
                    // When the default filter is active the tree is filtered again at once, with
                    // id 0, which selects the general filter.
                    ApplyTreeFilter("0");
                }

            } // if( nButtonPressed == 1 )

        } // try
        catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    // Applies the tree filter: gets the master filter either from the filter profile
    // with the given id or the user's general tree filter, determines the measurement
    // points of its routes and sets a filtered tree model. "off" removes the filter.
    private void ApplyTreeFilter(String szFilterId) {

        // Filters the tree by a master filter taken from a profile or from the user's general tree
        // filter; off restores the unfiltered model.
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

        // off in any letter case switches the filter off; any other text applies a filter.
        boolean bApplyFilter = !"off".equalsIgnoreCase(szFilterId);
        if (bApplyFilter) {
            int nFilterProfileId = 0;
            // Determine the filter profile ID.
            try {
                // Text that is not a number stays 0, which selects the general filter.
                nFilterProfileId = Integer.valueOf(szFilterId);
            } // try
            catch (Exception Exc) {
                // Ignore that exception
            } // catch( Exception Exc )

            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom Com = ComFactory.MakeReportSrvCom();

                MasterFilter MFilter = null;

                // Ids of 0 or less use filter number 21, the one SetTreeFilterSetting edits.
                if (nFilterProfileId <= 0) {
                    // Get the general tree filter.
                    MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 21);
                } // if( nFilterProfileId <= 0 )

                else {
                    MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                    FilterProfile Filter = Com.GetFilterProfile(nFilterProfileId);
                    // The profile's element is unlocked right after reading.
                    MainCom.UnlockElement(nFilterProfileId, 6);

                    if (Filter != null) {
                        // Get the filter of the profile
                        MFilter = Filter.getMFilter();

                    } // if( Filter != null )
                }

                // Determine the route entries of the filter's routes
                HashMap<Integer, Integer> RouteFilter = null;
                // Route entries are fetched only when the filter names routes; otherwise the route
                // filter stays null.
                if (MFilter != null && MFilter.getRouteIds() != null) {
                    boolean bHideDisabled = false;
                    boolean bMPRequest = true;
                    RouteFilter = Com.GetRouteEntries(MFilter.getRouteIds(), bHideDisabled, bMPRequest);

                } //if(MFilter != null && MFilter.getRouteIds( ) != null )

                // Create the filtered tree model.
                MachineTreeFilter TreeFilter = new MachineTreeFilter();

                // The filter wraps the unfiltered root, and nodes that are not OMT nodes always
                // pass.
                TreeFilter.ActivateTreeFilter();

                TreeFilter.SetMasterFilter(MFilter);
                TreeFilter.SetRouteFilter(RouteFilter);
                // Nodes which are no OMT nodes always pass.
                TreeFilter.PassNonOMTNodes(true);
                // The filter works on the same root node as the unfiltered model.
                FilteredTreeModel NewModel = new FilteredTreeModel(OMTTreeProvider.GetRootNode(), TreeFilter);

                // A filtered tree is shown with a yellow background
                NewModel.setBackground(new Color(245, 245, 150));
                NewModel.setOpaque(true);

                // The tree and the view get the same yellow so a filtered tree is recognisable;
                // errors are only logged and leave the tree as it was.
                OMTTreeProvider.GetOMTTree().setModel(NewModel);
                TreeScrollPane.getViewport().getView().setBackground(new Color(245, 245, 150));

            } // try
            catch (Exception Exc) {
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(Exc);
                }
            }

        } // if(bApplyFilter)

        else { // The tree filter was deactivated

            // Set the default model again
            if (DefaultModel != null) {
                // Returns to the model captured by UpdateSiteTree; if none was captured the model
                // stays as it is.
                OMTTreeProvider.GetOMTTree().setModel(DefaultModel);
            } // if( DefaultModel != null )

            // An unfiltered tree is shown with a white background
            TreeScrollPane.getViewport().getView().setBackground(Color.WHITE);

        } //else to if(bApplyFilter)

        // Select a node if no node is selected after changing the model
        if (OMTTreeProvider.GetSelectedTreeNodeIds() == null) {
            // Selects a node when the model change left nothing selected.
            OMTTreeProvider.SetSelectedTreeNode(OMTTreeProvider.GetOMTTree(),
                                                1);
        } // if( OMTTreeProvider.GetSelectedTreeNodeIds() == null )
    }

    /**
     * Deletes measurement data, or events when the flag is true, using a filter the user edits
     * first.
     */
    private void ProcessDataDeletion(boolean bEvents) {
        try {
            UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();

            MasterFilter MFilter = null;
            String szAdditionalTitle = "";
            String szInfo = "";
            String szInfoText = null;

            if (bEvents) {
                // Events use filter number 23, measurement data 22, so each keeps its own last
                // settings.
                MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 23);
                szInfo = "Event-Data-Deletion";
                szAdditionalTitle = LanguageLoader.GetText("language/webomt/WebOmtMenuBarBundle",
                                                           "label.item.db.delete_events",
                                                           "Delete events");
                szInfoText = this.szDelEventData + "\n" + this.szDelData;
            } else {
                MFilter = Com.GetMasterFilter(UserLoggedIn.getUserId(), 22);
                szInfo = "Measurement-Data-Deletion";
                szAdditionalTitle = LanguageLoader.GetText("language/webomt/WebOmtMenuBarBundle",
                                                           "label.item.db.delete_data",
                                                           "Delete measurements");
                szInfoText = szDelMeasData + "\n" + szDelData;
            }

            if (MFilter == null) {
                MFilter = new MasterFilter();
            } // if( MFilter == null )

            AlarmElementFilterDialog FilterDlg = new AlarmElementFilterDialog(this, szAdditionalTitle);

            // Each kind shows only the dialog pages that apply to it.
            if (bEvents) {
                FilterDlg.RemoveTabsForEventDeletion();
            } else {
                FilterDlg.RemoveTabsForDataDeletion();
            }

            FilterDlg.SetFilter(MFilter);
            FilterDlg.SetTimeFilterInfoText(szInfoText);
            int nButtonPressed = FilterDlg.ShowDialog();
            if (nButtonPressed == 1) {

                String szTmp = "";
                if (bEvents) {
                    szTmp = StandardTexts.GetText(StandardTexts.EVENTS);
                } else {
                    szTmp = StandardTexts.GetText(StandardTexts.MEAS_DATA);
                }
                // A second confirmation is needed after the filter dialog.
                int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
                                                                  szTmp,
                                                                  StandardTexts.GetText(StandardTexts.DELETE_CONFIRM),
                                                                  JOptionPane.YES_NO_OPTION);
                if (nDeleteAnswer == JOptionPane.YES_OPTION) {
                    FilterDlg.GetFilterSettings();

                    DataDeletionHandler handler = new DataDeletionHandler(MFilter,
                                                                          this,
                                                                          bEvents);
                    // Deletion runs on its own thread named after the data kind, and the filter is
                    // saved while it runs.
                    Thread deletionThread = new Thread(handler, szInfo);
                    deletionThread.start();

                    // Save the settings to the database.
                    if (bEvents) {
                        Com.SaveMasterFilter(UserLoggedIn.getUserId(), 23, MFilter);
                    } else {
                        Com.SaveMasterFilter(UserLoggedIn.getUserId(), 22, MFilter);
                    }
                }

            }
        } catch (Exception Exc) {
            SrvComExceptionHandler.handleSrvComException(this, Exc);
        }
    }

    /**
     * Static so it can be used without a frame instance; also called from UpdateSiteTree after a
     * reload.
     */
    private static void ProcessAlarmCheck(JFrame Parent, boolean bAlarmCheck, boolean bSaveUserSettings, boolean bShowMessageIfStarted) {
        UserInfo UserLoggedIn = UserHandler.GetHandler().GetUserLoggedIn();

        // Use the standard settings if none are set for this user.
        UserGeneralSettings Settings = UserLoggedIn.getSettings();
        if (Settings == null) {
            Settings = new UserGeneralSettings();
            UserLoggedIn.setSettings(Settings);
        }

        // The choice is stored in the user's settings so UpdateSiteTree can apply it again after a
        // reload.
        Settings.setLastSettings(bAlarmCheck);

        // Determine all selections of the tree and get the nodes behind.
        TreePath[] aSelection = OMTTreeProvider.GetSelectedTreePaths();
        DefaultMutableTreeNode[] aSelectedNode = new DefaultMutableTreeNode[0];
        // With nothing selected the root node is used, so the whole tree is covered.
        if (aSelection.length > 0) {
            aSelectedNode = new DefaultMutableTreeNode[aSelection.length];

            for (int nNodeIndex = 0; nNodeIndex < aSelection.length; nNodeIndex++) {
                aSelectedNode[nNodeIndex] =
                        (DefaultMutableTreeNode) aSelection[nNodeIndex].getLastPathComponent();
            } // for(int nNodeIndex=0; nNodeIndex<aSelection.length; nNodeIndex++)

        } // if(aSelection.length > 0)
        else {
            // Nothing selected, use the root node
            aSelectedNode = new DefaultMutableTreeNode[1];
            aSelectedNode[0] = OMTTreeProvider.GetRootNode();
        } // else to if(aSelection.length > 0)


        if (bAlarmCheck) {
            // The alarm check runs on the selected nodes; the last argument decides whether a
            // start message is shown.
            AlarmCheck.GetInstance().StartAlarmCheck(Parent, OMTTreeProvider.GetOMTTree(), aSelectedNode, bShowMessageIfStarted);
        } // if(bAlarmCheck)

        else { // Hide the alarms
            // Hiding works on the same set of nodes.
            AlarmCheck.GetInstance().HideAlarms(aSelectedNode, OMTTreeProvider.GetOMTTree());
        } // else to if(bAlarmCheck)

        // A failed save is only logged.
        if (bSaveUserSettings) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                MainCom.SaveUserGeneralSettings(Settings);
            } catch (Exception Exc) {
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(Exc);
                }
            }
        }
    }

    // Searches the template with the given id below the root category and its folders
    private Category GetTemplateCategory(Category Root, int nTemplateId) {
            // Searches depth-first: type 0 categories are compared by id, type 5 categories are
            // searched in turn; returns null when not found or when Root has no children.
            Category TemplateCat = null;

            if (Root != null && Root.getChildren() != null) {
                  // The loop ends as soon as a template has been found, including one found in a
                  // nested folder.
                  for (int nCat = 0; nCat < Root.getChildren().length && TemplateCat == null; nCat++) {
                        Category Cat = (Category) Root.getChildren()[nCat];
                        if (Cat.getType() == 0) {
                              if (Cat.getIdNumber() == nTemplateId) {
                                    TemplateCat = Cat;
                                    break;
                              } // if( Cat.getIdNumber() == nTemplateId )

                        } // if( Cat.getType() == 0 )
                        else if (Cat.getType() == 5) {
                              // A miss in a folder leaves TemplateCat null and the search goes on
                              // with the next child.
                              TemplateCat = GetTemplateCategory(Cat, nTemplateId);
                        } // else if( Cat.getType() == 5 )


                  } // for( int nCat = 0; nCat < Root.getChildren().length && TemplateCat == null; nCat++ )
                  return TemplateCat;
            } // if( Root != null && Root.getChildren() != null )
            return null;
    }

    private void AddStandardReportsTab() {
        // The busy cursor is reset on every path.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Check if the wizard is not already open.
        if (EditorAreaPane.indexOfComponent(wizardPane) < 0) {
            try {
                // A null pane, e.g. after OpenStdReports, builds a new controller and panel;
                // otherwise the existing wizard has its template lists refreshed and starts over.
                if (wizardPane == null) {
                    // Create a new controller.
                    StandardReportController = new MiniWizardController(this);
                    StandardReportController.AddActionListener(this);

                    // Create the wizard panel and a scroll pane.
                    JPanel WizardPanel = StandardReportController.GetWizardPanel();
                    wizardPane = new JScrollPane(WizardPanel);
                    // The wizard starts enabled only when a tree already exists; UpdateSiteTree
                    // enables it later otherwise.
                    StandardReportController.SetEnable(OMTTreeProvider.GetOMTTree() != null);

                } // if(wizardPane == null)
                else { // Update the template lists.
                    StandardReportController.UpdateTemplateLists();
                    StandardReportController.ResetWizard();
                } //else to if(wizardPane == null)


                // Add the tab and activate it.
                EditorAreaPane.addTab("Standard Reports", StdReportImage, wizardPane);
                // The tab, with the fixed English title, is added after the panel is ready and is
                // selected.
                EditorAreaPane.setSelectedComponent(wizardPane);
                // Same title as the tab, keeping the window menu parallel to the tabs.
                MainMenuBarObject.AddWindow("Standard Reports");
            } // try
            catch (Exception exc) {
                // Resets the cursor before the error dialog appears.
                setCursor(Cursor.getDefaultCursor());
                SrvComExceptionHandler.handleSrvComException(this, exc);
            }
        } // if( EditorAreaPane.indexOfComponent( wizardPane ) < 0 )
        else { // the wizard is already open then select it.
            // Already open: only selected.
            EditorAreaPane.setSelectedComponent(wizardPane);
        }

        setCursor(Cursor.getDefaultCursor());
    }

    private void CloseStandardReportsTab() {
        // Nothing happens when the wizard was never built; the pane and controller are kept for
        // reuse.
        if (wizardPane != null) {
            // Remove it from the window menu.
            MainMenuBarObject.RemoveWindowAt(EditorAreaPane.getSelectedIndex());
            EditorAreaPane.remove(wizardPane);
            // Closing re-enables the standard reports menu item and button, which stateChanged
            // disabled while the wizard was shown.
            MainMenuBarObject.EnableStdReportsItem(true);
            MainToolBarObject.EnableStdReportButton(true);
        } // if( wizardPane != null )

    }

    /**
     * The dialog and pane are kept; the next AC_TRENDING_ALARM_BANDS builds new ones because the
     * pane is no longer in the tabbed pane.
     */
    private void CloseAlarmCalcTab() {
        if (alarmCalcPane != null) {
            // Remove it from the window menu.
            MainMenuBarObject.RemoveWindowAt(EditorAreaPane.getSelectedIndex());
            EditorAreaPane.remove(alarmCalcPane);
        } // if( alarmCalcPane != null )

    }
}
