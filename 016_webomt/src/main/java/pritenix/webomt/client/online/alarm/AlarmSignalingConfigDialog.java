/*
 * Shows the online alarm signaling configurations stored on the server in a two-column table. Lets
 * the user create, edit and delete them, and start, stop or refresh the running signaling for one
 * selected device. Buttons and a right-click context menu share the same action commands, so
 * actionPerformed routes both to Add, Edit, Delete, Connect, Disconnect or Update.
 * CheckButtonStates recomputes which actions are enabled whenever the selection changes or an
 * observed signaling reports a new connection state. Saving and deleting go through the server
 * communication factory, while AlarmSignalingHandler starts, stops and updates live signalings and
 * notifies this dialog as an Observer.
 */
package pritenix.webomt.client.online.alarm;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.user.UserInfo;

/**
 * Dialog for Online Alarm Signaling configurations
 */
public class AlarmSignalingConfigDialog extends BasicDialog implements ListSelectionListener, MouseListener, Observer, WindowListener {

    /**
     * Base name passed to ResourceBundle.getBundle in InitLanguage for the dialog-specific texts;
     * the common texts come from StandardTexts instead.
     */
    private static final String LANG_RESOURCE = "language/webomt/online/AlarmSignalingBundle";

    /* Alarm Signaling configuration table */
    private TableView ConfigTable;
    /* Available devices for Online Alarm Signalings */
    private Device[] AvailableDevices;
    /* Available users for Online Alarm Signalings */
    private UserInfo[] AvailableUsers;

    /* Alarm Signaling Label */
    private JLabel AlarmSignalingsLabel;

    /* Action Event Button New */
    private JButton NewButton;
    /* Action Event Button Edit */
    private JButton EditButton;
    /* Action Event Button Delete */
    private JButton DeleteButton;
    /* Action Event Button Connect */
    private JButton ConnectButton;
    /* Action Event Button Disconnect */
    private JButton DisconnectButton;
    /* Action Event Button Update */
    private JButton UpdateButton;

    /* Context menu for dialog */
    private JPopupMenu ContextMenu;
    /* Menu item for edit in context menu */
    private JMenuItem MI_Context_Edit;
    /* Menu item for delete in context menu */
    private JMenuItem MI_Context_Delete;
    /* Menu item for connect in context menu */
    private JMenuItem MI_Connect;
    /* Menu item for disconnect in context menu */
    private JMenuItem MI_Disconnect;
    /* Menu item for update in context menu */
    private JMenuItem MI_Update;

    /* Parent Frame */
    private JFrame ParentFrame;
    /* Delete Message */
    private String szDeleteMsg;
    /* Info texts for license, no alarm signaling */
    private String szLicenseMsg;
    /**
     * Shown by Connect when StartOnlineAlarmSignaling returns 1, just as szLicenseMsg is shown for
     * return code 4.
     */
    private String szStartInfoMsg;

    /* Action command for new */
    private static final String AC_NEW = "AC_NEW";
    /* Action command for edit */
    private static final String AC_EDIT = "AC_EDIT";
    /* Action command for delete */
    private static final String AC_DELETE = "AC_DELETE";
    /* Action command for connect */
    private static final String AC_CONNECT = "AC_CONNECT";
    /* Action command for disconnect */
    private static final String AC_DISCONNECT = "AC_DISCONNECT";
    /* Action command for update */
    private static final String AC_UPDATE = "AC_UPDATE";

    /**
     * Constructor
     * @param ParentFrame Parent frame
     */
    public AlarmSignalingConfigDialog(final JFrame ParentFrame) {
        super(ParentFrame);
        this.ParentFrame = ParentFrame;
        // Registering before Init lets connection-state changes reach update; dispose undoes this
        // registration and the locale listener below, so every constructed dialog must be disposed
        // to stop receiving callbacks.
        AlarmSignalingHandler.GetInstance().AddObserverToAlarmSignalings(this);
        LocaleControl.AddLocaleListener(this);
        // Init calls InitLanguage, which dereferences NewButton, ConfigTable and the other
        // components that are only assigned in AddComponentsToMainPanel, so that method must
        // already have run when this line executes.
        Init();
    }

    /**
     * Handles the action events which appear when a button was pressed.
     * @param Evt Action event object
     */
    public void actionPerformed(final ActionEvent Evt) {
        // The base dialog handles its own commands first; the comparisons below only react to this
        // dialog's AC_ constants, so unknown commands fall through silently.
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals(AC_NEW))
            Add();
        else if (szCommand.equals(AC_EDIT))
            Edit();
        else if (szCommand.equals(AC_DELETE))
            Delete();
        else if (szCommand.equals(AC_CONNECT)) {
            // Connect takes the configuration as a parameter, unlike Disconnect and Update, so the
            // selected row is resolved here; with no selection, or a non-AlarmSignaling element,
            // nothing happens.
            Object SelObject = ConfigTable.GetSelectedElement();
            if (SelObject instanceof AlarmSignaling) {
                AlarmSignaling Config = (AlarmSignaling) SelObject;
                Connect(Config);
            }
        }
        else if (szCommand.equals(AC_DISCONNECT)) {
            Disconnect();
        }
        else if (szCommand.equals(AC_UPDATE))
            Update();
    }

    /**
     * Called when the Locale of the application has changed to the new Locale given by argument
     * @param NewLocale New Locale of the application
     */
    @Override
    public void LocaleHasChanged(final Locale NewLocale) {
        // The base dialog reacts to the new locale first, then this dialog's own labels are
        // rebuilt; a null locale leaves the current texts unchanged.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    /** Window Listener Methods */

    public void windowClosing(final WindowEvent Evt) {}

    public void windowDeactivated(final WindowEvent WinEvt) {}

    public void windowActivated(final WindowEvent WinEvt) {}

    public void windowClosed(final WindowEvent WinEvt) {
        // Only a ControlFrame parent keeps a list of modal dialogs, so other parent frames need no
        // cleanup when the window closes.
        if (ParentFrame instanceof ControlFrame) {
            ((ControlFrame) ParentFrame).RemoveModalDialog(this);
        }
    }

    public void windowDeiconified(final WindowEvent WinEvt) {}

    public void windowIconified(final WindowEvent WinEvt) {}

    public void windowOpened(final WindowEvent WinEvt) {}

    /**
     * Handles the selection changed in the Online Alarm Signaling table.
     * Initializes buttons for selected configuration.
     * @param Evt ListSelectionEvent
     */
    public void valueChanged(final ListSelectionEvent Evt) {
        // Any selection change, including those made programmatically by setRowSelectionInterval
        // in InitConfigTable, SaveConfig and Delete, recomputes the enabled buttons.
        CheckButtonStates();
    }

    /** MouseListener Methods */

    public void mouseClicked(final MouseEvent Evt) {}

    public void mouseEntered(final MouseEvent Evt) {}

    public void mouseExited(final MouseEvent Evt) {}

    public void mousePressed(final MouseEvent Evt) {
        // The modifiers must equal BUTTON3_MASK exactly, so a right press with Shift or Ctrl held
        // is ignored here and in mouseReleased.
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();
            // Selecting the row under the pointer before the popup appears makes the context
            // actions apply to the clicked row; a row that is already part of a multi-selection
            // keeps the whole selection intact.
            int nRow = ConfigTable.rowAtPoint(new Point(nPosX, nPosY));
            // select row
            if (!ConfigTable.isRowSelected(nRow))
                ConfigTable.setRowSelectionInterval(nRow, nRow);
        }
    }

    /**
     * Handles the mouse released event of context menu.
     * Shows context menu for selected configuration.
     * @param Evt MouseEvent
     */
    public void mouseReleased(final MouseEvent Evt) {
        // context menu
        if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX();
            int nPosY = Evt.getY();
            boolean bShowContext = false;
            if (Evt.getComponent() instanceof JTable) {
                // The popup only opens over a table with at least one selected row; a right-click
                // in the empty viewport area shows nothing.
                int nSelectRow = ConfigTable.getSelectedRow();
                if (nSelectRow >= 0)
                    bShowContext = true;
            }
            if (bShowContext) {
                // Each menu item copies the enabled state of its matching button, so the popup
                // never offers an action the buttons currently forbid.
                MI_Context_Edit.setEnabled(EditButton.isEnabled());
                MI_Context_Delete.setEnabled(DeleteButton.isEnabled());
                MI_Connect.setEnabled(ConnectButton.isEnabled());
                MI_Disconnect.setEnabled(DisconnectButton.isEnabled());
                MI_Update.setEnabled(UpdateButton.isEnabled());
                ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
            }
        }
        // double click
        else if (Evt.getModifiers() == MouseEvent.BUTTON1_MASK && Evt.getClickCount() == 2 && Evt.getSource() == ConfigTable)
            Edit();
    }

    /** Observer Methods */

    /**
     * Gets the connection state changed.
     * @param ObservableObj Observable object
     * @param Data Alarm signaling configuration
     */
    public void update(Observable ObservableObj, Object Data) {
        // Rows are matched by device id, and every row with that id gets the new connected flag.
        // For example, a notification for device 7 with connected false marks row 7 as
        // disconnected and recomputes the buttons. A notification for a device with no row stops
        // that device's signaling, because it has no visible configuration anymore.
        if (Data instanceof AlarmSignaling) {
            boolean bConfigFound = false;
            AlarmSignaling Conf = (AlarmSignaling) Data;
            // update the connected state
            Object[] AllElements = ConfigTable.GetElements();
            if (AllElements != null) {
                for (int nCount = 0; nCount < AllElements.length; nCount++) {
                    AlarmSignaling Temp = (AlarmSignaling) AllElements[nCount];
                    if (Temp.getDeviceId() == Conf.getDeviceId()) {
                        bConfigFound = true;
                        Temp.setConnected(Conf.isConnected());
                    }
                }
            }
            // configuration found, reload the button states
            if (bConfigFound) {
                CheckButtonStates();
                // The renderer presumably reads the connected flag from the element, so a repaint
                // is needed because the flag was changed on the element itself without going
                // through the table model.
                ConfigTable.repaint();
            }
            // configuration is not in list, stop alarm signaling
            else
                AlarmSignalingHandler.GetInstance().StopOnlineAlarmSignaling(Conf.getDeviceId());
        }
    }

    public void dispose() {
        // The dialog is unregistered from the handler and the locale control after the window is
        // disposed, so no callbacks reach it afterwards.
        super.dispose();
        AlarmSignalingHandler.GetInstance().RemoveObserverFromAlarmSignalings(this);
        LocaleControl.RemoveLocaleListener(this);
    }

    /** Own Methods */

    /**
     * Adds all components to the panel that holds them
     * @param MainPanel Panel that holds all components
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // A single GridBagConstraints object is reused for every component. Each block resets all
        // of its fields, because leftover values from the previous component would otherwise carry
        // over; setConstraints stores a copy, so later changes do not affect components already
        // placed.
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The English placeholder text is replaced by InitLanguage, which also appends the colon
        // to the translated label.
        AlarmSignalingsLabel = new JLabel("Online Alarm Signalings:");
        AlarmSignalingsLabel.setHorizontalAlignment(SwingConstants.LEFT);
        MainLayout.setConstraints(AlarmSignalingsLabel, GbConstraints);
        MainPanel.add(AlarmSignalingsLabel);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        // The table sits in column 0 and spans rows 1 to 7, the same rows as the button column.
        // With weightx and weighty of 1 it is the only component that grows when the dialog is
        // resized.
        GbConstraints.gridheight = 7;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 3;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        CreateConfigTable();
        JScrollPane TablePane = new JScrollPane(ConfigTable);
        // The preferred size of 600 by 200 pixels fixes the table area's starting size before
        // pack; the white viewport background fills the space below the last row.
        TablePane.setPreferredSize(new Dimension(600, 200));
        TablePane.getViewport().setBackground(Color.white);
        MainLayout.setConstraints(TablePane, GbConstraints);
        MainPanel.add(TablePane);

        // The buttons occupy column 1, rows 1 to 6, in the order New, Edit, Delete, Connect,
        // Disconnect, Update. Horizontal fill gives them equal widths.
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        // New is the only action button enabled from the start; Init may still disable it
        // depending on the logged-in user's rights.
        NewButton = new JButton("New");
        NewButton.setActionCommand(AC_NEW);
        NewButton.addActionListener(this);
        MainLayout.setConstraints(NewButton, GbConstraints);
        MainPanel.add(NewButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        EditButton = new JButton("Edit");
        // Edit and the other row actions start disabled because nothing is selected yet;
        // CheckButtonStates enables them once a row is selected.
        EditButton.setEnabled(false);
        EditButton.setActionCommand(AC_EDIT);
        EditButton.addActionListener(this);
        MainLayout.setConstraints(EditButton, GbConstraints);
        MainPanel.add(EditButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        // A bottom inset of 12 after Delete, together with a top inset of 12 on Connect, visually
        // separates the configuration buttons from the connection buttons.
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        DeleteButton = new JButton("Delete");
        DeleteButton.setActionCommand(AC_DELETE);
        DeleteButton.addActionListener(this);
        DeleteButton.setEnabled(false);
        MainLayout.setConstraints(DeleteButton, GbConstraints);
        MainPanel.add(DeleteButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        ConnectButton = new JButton("Connect");
        ConnectButton.setEnabled(false);
        ConnectButton.setActionCommand(AC_CONNECT);
        ConnectButton.addActionListener(this);
        MainLayout.setConstraints(ConnectButton, GbConstraints);
        MainPanel.add(ConnectButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        DisconnectButton = new JButton("Disconnect");
        DisconnectButton.setEnabled(false);
        DisconnectButton.setActionCommand(AC_DISCONNECT);
        DisconnectButton.addActionListener(this);
        MainLayout.setConstraints(DisconnectButton, GbConstraints);
        MainPanel.add(DisconnectButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        UpdateButton = new JButton("Update");
        UpdateButton.setEnabled(false);
        UpdateButton.setActionCommand(AC_UPDATE);
        UpdateButton.addActionListener(this);
        MainLayout.setConstraints(UpdateButton, GbConstraints);
        MainPanel.add(UpdateButton);

        GbConstraints.gridx = 1;
        GbConstraints.gridy = 7;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        // The empty filler panel in row 7 takes all the extra vertical space through weighty 1,
        // which keeps the buttons packed at the top instead of spreading down beside the table.
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        JPanel DummyPanel = new JPanel();
        MainLayout.setConstraints(DummyPanel, GbConstraints);
        MainPanel.add(DummyPanel);
    }

    /**
     * Initializes the components of the dialog.
     */
    private void Init() {
        // initialize dialog
        SetHeaderVisible(false);
        // The dialog is non-modal and resizable, so the user can keep it open next to other
        // windows while signalings run. Its own WindowListener is needed for the cleanup in
        // windowClosed.
        SetCancelButtonVisible(false);
        setResizable(true);
        setModal(false);
        addWindowListener(this);
        // The context menu must exist before InitLanguage, which sets the texts of its items.
        CreateContextMenu();
        // initialize language settings
        InitLanguage(Locale.getDefault());
        // initialize help
        JButton HelpButton = GetHelpButtonInstance();
        // The string passed to HelpSupport.AddHelp is the help topic key linked to this dialog's
        // help button.
        HelpSupport.AddHelp(this, HelpButton, "online_alarming_config");
        // administrator may not create new configurations
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // Users whose rights value equals 3 keep New disabled, and CheckButtonStates also denies
        // them connect, disconnect and update. Edit and Delete stay available to them.
        if (User.getRights() == 3)
            NewButton.setEnabled(false);
        // init available (license) devices
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom RepCom = ComFactory.MakeReportSrvCom();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            // The device types are filtered by type name through DeviceConstants.IsOnlineDevice,
            // and all devices of the matching types are flattened into one list. Null types and
            // types without a device array are skipped.
            DeviceType[] Types = RepCom.GetDeviceTypes(true);
            AvailableUsers = MainCom.GetUsers(false);
            if (Types != null) {
                List OnlineDeviceList = new ArrayList();
                for (int nType = 0; nType < Types.length; nType++) {
                    DeviceType Type = Types[nType];
                    if (Type != null && Type.getDevices() != null && DeviceConstants.IsOnlineDevice(Type.getName())) {
                        Device[] Devices = Type.getDevices();
                        for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
                            OnlineDeviceList.add(Devices[nDevice]);
                        }
                    }
                }
                // When no online device is found, AvailableDevices stays null. InitConfigTable
                // then sets no names or connection states, and Add offers no devices.
                if (!OnlineDeviceList.isEmpty()) {
                    AvailableDevices = new Device[OnlineDeviceList.size()];
                    OnlineDeviceList.toArray(AvailableDevices);
                }
            }
        } catch (Exception Exc) {
            // A failure while loading devices or users is only logged, so the dialog still opens
            // and tries to load the configurations. Field initializers run before the constructor
            // body, so Logger is normally set here; the null check still tolerates it being unset.
            if (Logger != null && Logger.isErrorEnabled())
                Logger.error(this.getClass().getName() + ".InitDevices()", Exc);
        }
        // The table is filled only after AvailableDevices is known, because InitConfigTable uses
        // it to look up device alias names.
        InitConfigTable();
        pack();
    }

    /**
     * Creates the context menu.
     */
    private void CreateContextMenu() {
        ContextMenu = new JPopupMenu();

        MI_Context_Edit = new JMenuItem("Edit");
        // Each menu item uses the same action command as its button, so actionPerformed treats a
        // menu choice and a button press the same way.
        MI_Context_Edit.addActionListener(this);
        MI_Context_Edit.setActionCommand(AC_EDIT);
        MI_Context_Delete = new JMenuItem("Delete");
        MI_Context_Delete.addActionListener(this);
        MI_Context_Delete.setActionCommand(AC_DELETE);
        MI_Connect = new JMenuItem("Connect");
        MI_Connect.addActionListener(this);
        MI_Connect.setActionCommand(AC_CONNECT);
        MI_Disconnect = new JMenuItem("Disconnect");
        MI_Disconnect.addActionListener(this);
        MI_Disconnect.setActionCommand(AC_DISCONNECT);
        MI_Update = new JMenuItem("Update");
        MI_Update.addActionListener(this);
        MI_Update.setActionCommand(AC_UPDATE);
        ContextMenu.add(MI_Context_Edit);
        ContextMenu.add(MI_Context_Delete);
        ContextMenu.addSeparator();
        ContextMenu.add(MI_Connect);
        ContextMenu.add(MI_Disconnect);
        ContextMenu.add(MI_Update);
    }

    /**
     * Creates the table elements for the configuration table.
     */
    private void CreateConfigTable() {
        // The table gets exactly two columns, read back below as indexes 0 and 1; the English
        // headers are placeholders until InitLanguage replaces them.
        ConfigTable = new TableView(2, AlarmSignalingTableCellRenderer.GetInstance(), 2);
        ConfigTable.SetHeaderVisible(true);
        ConfigTable.getTableHeader().setResizingAllowed(true);
        ConfigTable.getTableHeader().setReorderingAllowed(false);
        ConfigTable.setIntercellSpacing(new Dimension(0, 1));
        TableColumnModel ColModel = ConfigTable.getColumnModel();
        TableColumn FirstColumn = ColModel.getColumn(0);
        FirstColumn.setHeaderValue("Device name");
        FirstColumn.setMinWidth(100);
        FirstColumn.setPreferredWidth(180);
        TableColumn SecondColumn = ColModel.getColumn(1);
        SecondColumn.setHeaderValue("Connection state");
        SecondColumn.setMinWidth(50);
        SecondColumn.setPreferredWidth(80);
        // The dialog listens to the selection model to keep the buttons in sync, and to mouse
        // events for the context menu and for double-click editing.
        ConfigTable.getSelectionModel().addListSelectionListener(this);
        ConfigTable.addMouseListener(this);
    }

    /**
     * Initializes all language specific dialog components.
     * @param LangLocale New Locale of the application
     */
    private void InitLanguage(final Locale LangLocale) {
        // Common labels come from StandardTexts, while the texts for this dialog come from the
        // bundle loaded below.
        SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        NewButton.setText(StandardTexts.GetText(StandardTexts.NEW));
        EditButton.setText(StandardTexts.GetText(StandardTexts.EDIT));
        DeleteButton.setText(StandardTexts.GetText(StandardTexts.DELETE));
        UpdateButton.setText(StandardTexts.GetText(StandardTexts.UPDATE));
        MI_Context_Edit.setText(StandardTexts.GetText(StandardTexts.EDIT));
        MI_Context_Delete.setText(StandardTexts.GetText(StandardTexts.DELETE));
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing for this locale, TextBundle stays null and a warning is
            // logged. Each GetText call below still receives an English default as its third
            // argument.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.oas_config", "Online Alarm Signaling configuration"));
        AlarmSignalingsLabel.setText(LanguageLoader.GetText(TextBundle, "label.alarm_signalings", "Online Alarm Signalings") + ":");
        ConnectButton.setText(LanguageLoader.GetText(TextBundle, "label.button.connect", "Connect"));
        DisconnectButton.setText(LanguageLoader.GetText(TextBundle, "label.button.disconnect", "Disconnect"));
        MI_Connect.setText(LanguageLoader.GetText(TextBundle, "label.button.connect", "Connect"));
        MI_Disconnect.setText(LanguageLoader.GetText(TextBundle, "label.button.disconnect", "Disconnect"));
        szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.delete", "Do you really want to delete?");
        szLicenseMsg = LanguageLoader.GetText(TextBundle, "message.info.license", "The device has no license for the Online Alarm Signaling.");
        szStartInfoMsg = LanguageLoader.GetText(TextBundle, "message.info.start", "There are no online references for the Online Alarm Signaling.");
        // column model
        TableColumnModel ColModel = ConfigTable.getColumnModel();
        TableColumn FirstColumn = ColModel.getColumn(0);
        TableColumn SecondColumn = ColModel.getColumn(1);
        FirstColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_device_name", "Device name"));
        SecondColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_connection_state", "Connection state"));
    }

    /**
     * Initializes the configuration table and the rows with existing configurations.
     */
    private void InitConfigTable() {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            // The configurations are loaded from the server, and the handler provides a list of
            // device ids for the signalings that are currently running; the list is later cast
            // element by element to Integer.
            AlarmSignaling[] Config = Com.GetOnlineAlarmSignalings();
            AlarmSignalingHandler Handler = AlarmSignalingHandler.GetInstance();
            List RunningSignalings = Handler.GetDeviceInfo();
            if (Config != null) {
                ConfigTable.ClearTable();
                for (int nCount = 0; nCount < Config.length; nCount++) {
                    AlarmSignaling Tmp = Config[nCount];
                    if (AvailableDevices != null) {
                        // The connected flag and the removal from RunningSignalings both happen
                        // only when AvailableDevices is non-null; without devices, every running
                        // id stays in the list and is stopped below.
                        boolean bConnect = Handler.IsOnlineAlarmSignalingRunning(Tmp.getDeviceId());
                        Tmp.setConnected(bConnect);
                        // This removes the running entry for a device that has a configuration, by
                        // Integer value rather than by list index, because the argument is a boxed
                        // object. For example, running ids [3, 5] with configurations for 3 and 8
                        // leave [5], and device 5 is stopped later.
                        RunningSignalings.remove(new Integer(Tmp.getDeviceId()));
                        for (int nDevice = 0; nDevice < AvailableDevices.length; nDevice++) {
                            // The linear search stops at the first device with a matching id; a
                            // configuration whose device is not in AvailableDevices keeps whatever
                            // name it already had.
                            if (AvailableDevices[nDevice].getDeviceId() == Tmp.getDeviceId()) {
                                Tmp.setDeviceName(AvailableDevices[nDevice].getAliasName());
                                break;
                            }
                        }
                    }
                }
                ConfigTable.SetElements(Config);
                if (Config.length > 0) {
                    // Selecting the first row fires valueChanged, which enables the buttons that
                    // apply to that configuration.
                    ConfigTable.setRowSelectionInterval(0,  0);
                }
            }
            // running alarm signalings without a configuration in the table -> stop alarm signaling
            if (!RunningSignalings.isEmpty()) {
                for (int nCount = 0; nCount < RunningSignalings.size(); nCount++) {
                    Integer DeviceId = (Integer) RunningSignalings.get(nCount);
                    Handler.StopOnlineAlarmSignaling(DeviceId.intValue());
                }
            }
        }
        // could not get configuration
        catch (Exception Exc) {
            // Any failure while loading from the server is reported through
            // SrvComExceptionHandler, and the table is left as it was.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    /**
     * Adds a new alarm signaling configuration to the table.
     */
    private void Add() {
        Device[] TempDevices = AvailableDevices;
        // The device choice offered for a new configuration excludes devices that already have
        // one. For example, available ids 1, 2, 3 with rows for 1 and 3 offer only device 2. When
        // the table reports no elements at all, the full AvailableDevices array is offered
        // unchanged.
        Object[] AllElements = ConfigTable.GetElements();
        if (AllElements != null) {
            HashMap DeviceMap = new HashMap();
            // fill hash map with all available devices
            if (AvailableDevices != null) {
                for (int nDevice = 0; nDevice < AvailableDevices.length; nDevice++) {
                    Device DevInfo = AvailableDevices[nDevice];
                    DeviceMap.put(new Integer(DevInfo.getDeviceId()), DevInfo);
                }
            }
            // remove all devices with already existing configuration
            for (int nCount = 0; nCount < AllElements.length; nCount++) {
                AlarmSignaling Temp = (AlarmSignaling) AllElements[nCount];
                DeviceMap.remove(new Integer(Temp.getDeviceId()));
            }
            // get available devices for device selection
            TempDevices = null;
            if (!DeviceMap.isEmpty()) {
                TempDevices = new Device[DeviceMap.size()];
                Device DevInfo = null;
                Iterator It = DeviceMap.keySet().iterator();
                int nCount = 0;
                while (It.hasNext()) {
                    DevInfo = (Device) DeviceMap.get(It.next());
                    TempDevices[nCount] = DevInfo;
                    nCount++;
                }
            }
        }
        AlarmSignalingDialog NewDlg = new AlarmSignalingDialog(this, TempDevices, AvailableUsers);
        int nButtonId = NewDlg.ShowDialog();
        // A button id of 1 is treated as confirmation; any other result discards the dialog input
        // without saving.
        if (nButtonId == 1) {
            AlarmSignaling NewConfig = NewDlg.SaveSettings();
            SaveConfig(NewConfig, true);
        }
    }

    /**
     * Edits the selected alarm signaling configuration.
     */
    private void Edit() {
        Object SelObject = ConfigTable.GetSelectedElement();
        if (SelObject instanceof AlarmSignaling) {
            AlarmSignaling EditConfig = (AlarmSignaling) SelObject;
            // The edit dialog receives all available devices, not only the unconfigured ones that
            // Add offers, together with the selected configuration.
            AlarmSignalingDialog EditDlg = new AlarmSignalingDialog(this, 1, EditConfig, AvailableDevices, AvailableUsers);
            int nButtonId = EditDlg.ShowDialog();
            if (nButtonId == 1) {
                AlarmSignaling EditedConfig = EditDlg.SaveSettings();
                // With bNew false, SaveConfig only stores the result on the server and does not
                // add or replace any table row.
                SaveConfig(EditedConfig, false);
            }
        }
    }

    /**
     * Deletes all selected alarm signaling configurations.
     */
    private void Delete() {
        Object[] Config = ConfigTable.GetSelectedElements();
        if (Config != null && Config.length > 0) {
            // One confirmation covers the whole multi-selection. Each configuration is then
            // deleted separately, so a failure on one is reported and the loop continues with the
            // next.
            int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg, StandardTexts.GetText(StandardTexts.DELETE_CONFIRM), JOptionPane.YES_NO_OPTION);
            if (nDeleteAnswer == JOptionPane.YES_OPTION) {
                for (int nIndex = 0; nIndex < Config.length; nIndex++) {
                    if (Config[nIndex] instanceof AlarmSignaling) {
                        AlarmSignaling Temp = (AlarmSignaling) Config[nIndex];
                        Delete(Temp);
                    }
                }
            }
        }
    }

    /**
     * Connects the alarm signaling configuration.
     * @param Config Alarm signaling configuration that will be connected
     */
    private void Connect(AlarmSignaling Config) {
        // The handler receives the result of ToolClass.CloneBySerialization rather than the
        // table's own element, while the connected flag is set on the table's element.
        AlarmSignaling Clone = (AlarmSignaling) ToolClass.CloneBySerialization(Config);
        int nRet = AlarmSignalingHandler.GetInstance().StartOnlineAlarmSignaling(Clone, this);
        // Return codes 0 and 2 both count as a successful start. Codes 4 and 1 show the license
        // message and the start-info message. Any other code changes nothing and shows no message.
        if (nRet == 0 || nRet == 2) {
            Config.setConnected(true);
            ConnectButton.setEnabled(false);
            DisconnectButton.setEnabled(true);
            UpdateButton.setEnabled(true);
            ConfigTable.repaint();
        }
        // message about info texts for license or start alarm signaling
        else if (nRet == 4)
            JOptionPane.showMessageDialog(this, szLicenseMsg, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
        else if (nRet == 1)
            JOptionPane.showMessageDialog(this, szStartInfoMsg, StandardTexts.GetText(StandardTexts.INFO), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Disconnects the alarm signaling configuration.
     */
    private void Disconnect() {
        Object SelObject = ConfigTable.GetSelectedElement();
        if (SelObject instanceof AlarmSignaling) {
            AlarmSignaling Conf = (AlarmSignaling) SelObject;
            // The state is switched to disconnected right after the stop call without checking a
            // result, and the buttons are set directly instead of through CheckButtonStates.
            AlarmSignalingHandler.GetInstance().StopOnlineAlarmSignaling(Conf.getDeviceId());
            Conf.setConnected(false);
            ConnectButton.setEnabled(true);
            DisconnectButton.setEnabled(false);
            UpdateButton.setEnabled(false);
            ConfigTable.repaint();
        }
    }

    /**
     * Updates the alarm signaling configuration.
     */
    private void Update() {
        Object SelObject = ConfigTable.GetSelectedElement();
        if (SelObject instanceof AlarmSignaling) {
            AlarmSignaling Config = (AlarmSignaling) SelObject;
            AlarmSignaling Clone = (AlarmSignaling) ToolClass.CloneBySerialization(Config);
            // Only return code 3 changes this dialog's state: the row is then shown as
            // disconnected and Connect is offered again. All other codes leave the row connected.
            int nCode = AlarmSignalingHandler.GetInstance().UpdateOnlineAlarmSignaling(Clone);
            if (nCode == 3) {
                Config.setConnected(false);
                ConnectButton.setEnabled(true);
                DisconnectButton.setEnabled(false);
                UpdateButton.setEnabled(false);
                ConfigTable.repaint();
            }
        }
    }

    /**
     * Saves the new alarm signaling configuration in the database.
     * @param Config New configuration
     * @param bNew The configuration is new
     */
    private void SaveConfig(AlarmSignaling Config, boolean bNew) {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            int nErrorCode = Com.SaveOnlineAlarmSignaling(Config);
            // A result of zero or less is treated as a server-side error. The code is carried as
            // the message of an InterruptedException so the catch below can parse it back and pass
            // it to CheckErrorCode.
            if (nErrorCode <= 0)
                throw new InterruptedException(String.valueOf(nErrorCode));
            if (bNew) {
                // A new configuration is appended and its row selected. For example, with 4 rows
                // before the add, getRowCount returns 5 and row 4 becomes selected. An edited
                // configuration leaves the table unchanged.
                ConfigTable.AddElement(Config);
                int nRowCount = ConfigTable.getModel().getRowCount();
                ConfigTable.setRowSelectionInterval(nRowCount-1,  nRowCount-1);
            }
        }
        catch (InterruptedException Exc) {
            // Integer.valueOf reads back the code put into the exception message above; other
            // exceptions go to the general server error handler.
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
        } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    /**
     * Deletes the alarm signaling configuration in the database and removes it from the table.
     * @param Config Alarm signaling configuration that will be deleted
     */
    private void Delete(AlarmSignaling Config) {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            // The same zero-or-below error convention as SaveConfig applies. The running signaling
            // is stopped only after the server deletion succeeds.
            int nErrorCode = Com.DeleteOnlineAlarmSignaling(Config.getDeviceId());
            if (nErrorCode <= 0)
                throw new InterruptedException(String.valueOf(nErrorCode));
            AlarmSignalingHandler.GetInstance().StopOnlineAlarmSignaling(Config.getDeviceId());
            // remove from table
            Object[] AllElements = ConfigTable.GetElements();
            // The element index is used as the model row index, which assumes GetElements returns
            // elements in row order. Only the first row with a matching device id is removed, and
            // then the method returns.
            for (int nIndex = 0; nIndex < AllElements.length; nIndex++) {
                if (AllElements[nIndex] instanceof AlarmSignaling) {
                    AlarmSignaling Temp = (AlarmSignaling) AllElements[nIndex];
                    if (Temp.getDeviceId() == Config.getDeviceId()) {
                        TableModel TempModel = ConfigTable.getModel();
                        if (TempModel instanceof DefaultTableModel) {
                            DefaultTableModel TempDModel = (DefaultTableModel) TempModel;
                            TempDModel.removeRow(nIndex);
                            // This keeps a neighbouring row selected. With 3 rows, deleting index
                            // 2 selects index 1, and deleting index 1 selects index 1, the row
                            // that moved up. Deleting index 0 sets no selection, so the buttons
                            // follow whatever selection event the removal produced.
                            if (nIndex-1 >= 0) {
                                if (nIndex == AllElements.length-1)
                                    ConfigTable.setRowSelectionInterval(nIndex-1, nIndex-1);
                                else
                                    ConfigTable.setRowSelectionInterval(nIndex, nIndex);
                            }
                        }
                        return;
                    }
                }
            }
        } catch (InterruptedException Exc) {
            SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(),
                            StandardTexts.GetText(StandardTexts.WHILE_DELETION) + " \""  + null + "\"");
        } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }

    /**
     * Checks the button states for the selected alarm signaling configurations.
     */
    private void CheckButtonStates() {
        // edit and connect only with one selected row, delete also for multiple selections
        int nSelRows = ConfigTable.getSelectedRowCount();
        // The connection buttons are first disabled unconditionally, so the branches below only
        // need to enable the allowed ones.
        ConnectButton.setEnabled(false);
        DisconnectButton.setEnabled(false);
        UpdateButton.setEnabled(false);
        // No selection disables every row action; New is not touched here, so it keeps the state
        // set in Init.
        if (nSelRows == 0) {
            EditButton.setEnabled(false);
            DeleteButton.setEnabled(false);
            ConnectButton.setEnabled(false);
            DisconnectButton.setEnabled(false);
            UpdateButton.setEnabled(false);
        }
        else if (nSelRows == 1) {
            EditButton.setEnabled(true);
            DeleteButton.setEnabled(true);
            Object SelObject = ConfigTable.GetSelectedElement();
            // administrator is not allowed to connect, disconnect or update a device
            UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
            // A user whose rights value is 3 gets Edit and Delete but no connection actions. Other
            // users get Disconnect and Update for a connected configuration, or Connect for a
            // disconnected one.
            boolean bAdmin = User.getRights() == 3;
            if (SelObject instanceof AlarmSignaling) {
                AlarmSignaling Config = (AlarmSignaling) SelObject;
                if (Config.isConnected()) {
                    if (!bAdmin) {
                        DisconnectButton.setEnabled(true);
                        UpdateButton.setEnabled(true);
                    }
                }
                else {
                    if (!bAdmin) {
                        ConnectButton.setEnabled(true);
                    }
                }
            }
        } else {
            // A multi-selection allows only Delete, since edit and the connection actions each
            // work on a single configuration.
            EditButton.setEnabled(false);
            DeleteButton.setEnabled(true);
            ConnectButton.setEnabled(false);
            DisconnectButton.setEnabled(false);
            UpdateButton.setEnabled(false);
        }
    }

    /**
     * Used by Init to log failures while loading devices and users.
     */
    private Log Logger = LogFactory.getLog("omt");
}
