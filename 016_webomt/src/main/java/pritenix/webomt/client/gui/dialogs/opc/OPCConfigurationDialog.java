package pritenix.webomt.client.gui.dialogs.opc;

import extra.lic.LicenseConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Locale;
import java.util.MissingResourceException;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.opc.OPCClientConfig;

/**
 * Dialog for managing the OPC client configurations.
 */
public class OPCConfigurationDialog extends BasicDialog implements ListSelectionListener, MouseListener, LocaleListener
{
  private boolean bTrialVersion = true;

  /**
   * Constructor
   *
   * @param ParentFrame The main frame
   */
  public OPCConfigurationDialog(JFrame ParentFrame)
  {
    // The license lookup runs before Init because InitLanguage reads bTrialVersion for the title.
    // If no license info is returned or the lookup throws, the dialog stays in trial mode, which
    // is the field default.
    super(ParentFrame);

    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      MainSrvCom Com = ComFactory.MakeMainSrvCom();
      LicenseInfo LicInfo = Com.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue());
      if(LicInfo != null) {
        this.bTrialVersion = LicInfo.isTrial();
      }
    } catch (Exception Exc) {
    }

    Init();
    // :Constructor
  }

  /**
   * Reacts when an action was performed. Actions: add OPC client configuration, edit current
   * selected OPC client configuration, delete current selected OPC client configuration or
   * start OPC client monitoring.
   *
   * @param Evt The action event
   */
  public void actionPerformed(ActionEvent Evt)
  {
    super.actionPerformed(Evt);

    String szCommand = Evt.getActionCommand();
    if(szCommand.equals(AC_ADD)) {
      Add();
    } else if(szCommand.equals(AC_EDIT)) {
      Edit();
    } else if(szCommand.equals(AC_DELETE)) {
      Delete();
    } else if(szCommand.equals(AC_CONNECT)) {
      Connect();
    } else if(szCommand.equals(AC_DISCONNECT)) {
      Disconnect();
    } else if(szCommand.equals(AC_UPDATE_OPC_CLIENT)) {
      Update();
    }
    // :actionPerformed()
  }

  /**
   * Called when user sets the locale of the application to another language. The texts of this
   * dialog will be translated into the new language.
   *
   * @param NewLocale The new locale of the application
   */
  public void LocaleHasChanged(Locale NewLocale)
  {
    super.LocaleHasChanged(NewLocale);

    // A null locale keeps the current texts.
    if(NewLocale != null) {
      InitLanguage(NewLocale);
    }
    // :LocaleHasChanged()
  }

  /**
   * Reacts if the selection of the OPC client configuration table changes.
   *
   * @param Evt The list selection event
   */
  public void valueChanged(ListSelectionEvent Evt)
  {
    int nSelRows = OPCTable.getSelectedRowCount();

    // Every state-dependent button is disabled first, and the branches below enable only what
    // applies to the current selection.
    ConnectButton.setEnabled(false);
    DisconnectButton.setEnabled(false);

    UpdateOPCClientButton.setEnabled(false);

    if(nSelRows == 0) {
      EditButton.setEnabled(false);
      DeleteButton.setEnabled(false);
      ConnectButton.setEnabled(false);
      DisconnectButton.setEnabled(false);
      UpdateOPCClientButton.setEnabled(false);

    } else if(nSelRows == 1) {
      EditButton.setEnabled(true);
      /*
       * The entry can't be deleted if it is connected at the moment
       */


      Object SelObject = OPCTable.GetSelectedElement();
      if(SelObject instanceof OPCClientConfig) {
        OPCClientConfig OPCConfig = (OPCClientConfig)SelObject;


        // A connected configuration can never be deleted. Disconnect and Update are offered only
        // while connected, and Connect only while disconnected.
        DeleteButton.setEnabled(!OPCConfig.isConnected());
        if(OPCConfig.isConnected()) {
          DisconnectButton.setEnabled(true);
          // Update is never enabled for the admin, whose rights value is 3 (set in Init).
          UpdateOPCClientButton.setEnabled(!bAdminLoggedIn);
        } else {
          ConnectButton.setEnabled(true);
        }
        // :if(OPCConfig.isConnected())
      }

    } else {
      EditButton.setEnabled(false);
      ConnectButton.setEnabled(false);
      DisconnectButton.setEnabled(false);
      UpdateOPCClientButton.setEnabled(false);

      // With several rows selected, Delete stays enabled only if none of them is connected. The
      // loop stops at the first connected entry.
      Object[] OPCConfigs = OPCTable.GetSelectedElements();
      if(OPCConfigs != null) {
        DeleteButton.setEnabled(true);
        for(int nCount = 0; nCount < OPCConfigs.length; nCount++) {
          OPCClientConfig OPCConfig = (OPCClientConfig)OPCConfigs[nCount];
          if(OPCConfig.isConnected()) {
            DeleteButton.setEnabled(false);
            return;
          }
          // :if(OPCConfig.isConnected())
        }
        // :for(int nCount = 0; nCount < OPCConfigs.length; nCount++)
      }
      // :if(nSelRows == 0)
    }
    // :valueChanged()
  }

  /**
   * Mouse actions. (No implementation)
   *
   * @param Evt The mouse event
   */
  public void mouseClicked(MouseEvent Evt) { }

  /**
   * Mouse actions. (No implementation)
   *
   * @param Evt The mouse event
   */
  public void mouseEntered(MouseEvent Evt) { }

  /**
   * Mouse actions. (No implementation)
   *
   * @param Evt The mouse event
   */
  public void mouseExited(MouseEvent Evt) { }

  /**
   * Mouse actions.
   *
   * @param Evt The mouse event
   */
  public void mousePressed(MouseEvent Evt)
  {
    // The modifiers are compared for equality, so a right-click while Shift or Ctrl is held does
    // not match this branch.
    if(Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
      int nPosX = Evt.getX();
      int nPosY = Evt.getY();

      int nRow = OPCTable.rowAtPoint(new Point(nPosX, nPosY));
      // A right-click on an unselected row makes that row the only selection. A right-click inside
      // an existing multi-selection keeps it, so the context menu acts on all the selected rows.
      if(!OPCTable.isRowSelected(nRow)) {
        OPCTable.setRowSelectionInterval(nRow, nRow);
      }
      // :if(Evt.getModifiers() == InputEvent.BUTTON3_MASK)

    }
    // :mousePressed()
  }

  /**
   * Mouse actions.
   *
   * @param Evt The mouse event
   */
  public void mouseReleased(MouseEvent Evt)
  {
    if(Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
      int nPosX = Evt.getX();
      int nPosY = Evt.getY();

      boolean bShowContext = false;

      if(Evt.getComponent() instanceof JTable) {
        int nSelectRow = OPCTable.getSelectedRow();
        if(nSelectRow >= 0) {
          bShowContext = true;
        }

      }

      // The context menu items copy the enabled state of the matching buttons, so the rules in
      // valueChanged apply to both in the same way.
      if(bShowContext) {
        MI_Context_Edit.setEnabled(EditButton.isEnabled());
        MI_Context_Delete.setEnabled(DeleteButton.isEnabled());
        MI_Connect.setEnabled(ConnectButton.isEnabled());
        MI_Disconnect.setEnabled(DisconnectButton.isEnabled());
        MI_Update.setEnabled(UpdateOPCClientButton.isEnabled());

        ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
      }

      // :if(Evt.getModifiers() == InputEvent.BUTTON3_MASK) {

    } else if(Evt.getModifiers() == InputEvent.BUTTON1_MASK &&
              Evt.getClickCount() == 2 && Evt.getSource() == OPCTable) {
      Edit();
    }
    // :mouseReleased()
  }

  /**
   * Creates the GUI.
   *
   * @param MainPanel The upper panel of the dialog
   */
  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    MainPanel.setLayout(MainLayout);


    // OPC table
    // label
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    this.LabelOPCTable = new JLabel();
    this.LabelOPCTable.setHorizontalAlignment(SwingConstants.LEFT);
    MainLayout.setConstraints(this.LabelOPCTable, GbConstraints);
    MainPanel.add(this.LabelOPCTable);

    // table
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    // The table spans grid rows 1 to 7, next to the six buttons in rows 1 to 6 and the filler
    // panel in row 7.
    GbConstraints.gridheight = 7;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    // create table
    CreateOPCTable();
    JScrollPane TablePane = new JScrollPane(this.OPCTable);
    TablePane.setPreferredSize(new Dimension(600, 200));
    TablePane.getViewport().setBackground(Color.white);
    MainLayout.setConstraints(TablePane, GbConstraints);
    MainPanel.add(TablePane);


    // buttons
    // add
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.AddButton = new JButton();
    this.AddButton.setActionCommand(AC_ADD);
    this.AddButton.addActionListener(this);
    MainLayout.setConstraints(this.AddButton, GbConstraints);
    MainPanel.add(this.AddButton);

    // edit
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.EditButton = new JButton();
    this.EditButton.setActionCommand(AC_EDIT);
    this.EditButton.addActionListener(this);
    MainLayout.setConstraints(this.EditButton, GbConstraints);
    MainPanel.add(this.EditButton);


    // delete
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.DeleteButton = new JButton();
    this.DeleteButton.setActionCommand(AC_DELETE);
    this.DeleteButton.addActionListener(this);
    MainLayout.setConstraints(this.DeleteButton, GbConstraints);
    MainPanel.add(this.DeleteButton);

    // Connect
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.ConnectButton = new JButton("Connect");
    this.ConnectButton.setActionCommand(AC_CONNECT);
    this.ConnectButton.addActionListener(this);
    MainLayout.setConstraints(this.ConnectButton, GbConstraints);
    MainPanel.add(this.ConnectButton);
    // Disconnect
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.DisconnectButton = new JButton("Disconnect");
    this.DisconnectButton.setActionCommand(AC_DISCONNECT);
    this.DisconnectButton.addActionListener(this);
    MainLayout.setConstraints(this.DisconnectButton, GbConstraints);
    MainPanel.add(this.DisconnectButton);
    // Update
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    this.UpdateOPCClientButton = new JButton("Update");
    this.UpdateOPCClientButton.setActionCommand(AC_UPDATE_OPC_CLIENT);
    this.UpdateOPCClientButton.addActionListener(this);
    MainLayout.setConstraints(this.UpdateOPCClientButton, GbConstraints);
    MainPanel.add(this.UpdateOPCClientButton);



    JPanel DummyPanel = new JPanel();

    GbConstraints.gridx = 1;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    // The filler panel takes all spare vertical space, so the buttons stay packed at the top of
    // their column as the dialog grows.
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;

    MainLayout.setConstraints(DummyPanel, GbConstraints);
    MainPanel.add(DummyPanel);
  }

  /**
   * Intializes this dialog.
   */
  private void Init()
  {
    SetHeaderVisible(false);
    SetCancelButtonVisible(false);
    SetHelpButtonVisible(true);

    setResizable(true);

    // The context menu must exist before InitLanguage, which sets the texts of its items.
    CreateContextMenu();
    InitLanguage(Locale.getDefault());

    EditButton.setEnabled(false);
    DeleteButton.setEnabled(false);
    ConnectButton.setEnabled(false);
    DisconnectButton.setEnabled(false);
    UpdateOPCClientButton.setEnabled(false);

    // check rights
    UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
    // A user with rights value 3 is treated as admin and cannot add configurations. The flag must
    // be set before InitOPCTable, because selecting the first row there runs valueChanged, which
    // reads it.
    if(User.getRights() == 3) {
      bAdminLoggedIn = true;
      AddButton.setEnabled(false);
    }

    // Loading the table last lets its initial row selection re-enable the buttons that were
    // disabled just above.
    InitOPCTable();

    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "opc_config");

    pack();
    // :Init()
  }

  /**
   * Creates the context menu.
   */
  private void CreateContextMenu()
  {
    ContextMenu = new JPopupMenu();
    MI_Context_Edit = new JMenuItem();
    MI_Context_Edit.addActionListener(this);
    MI_Context_Edit.setActionCommand(AC_EDIT);
    MI_Context_Delete = new JMenuItem();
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
    MI_Update.setActionCommand(AC_UPDATE_OPC_CLIENT);

    ContextMenu.add(MI_Context_Edit);
    ContextMenu.add(MI_Context_Delete);
    ContextMenu.addSeparator();
    ContextMenu.add(MI_Connect);
    ContextMenu.add(MI_Disconnect);
    ContextMenu.add(MI_Update);
    // :CreateContextMenu()
  }

  /**
   * Create and initialize the OPC client configuration table.
   */
  private void CreateOPCTable() {
    // The server host is passed to the cell renderer. GetServerHost returns an empty string if it
    // cannot be fetched.
    OPCTable = new TableView(4, new OPCTableCellRenderer(GetServerHost()), JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

                OPCTable.SetHeaderVisible(true);
    OPCTable.getTableHeader().setResizingAllowed(true);
    OPCTable.getTableHeader().setReorderingAllowed(false);
    OPCTable.setIntercellSpacing(new Dimension(0, 1));

    TableColumnModel ColModel = OPCTable.getColumnModel();
    // column OPC server name
    TableColumn FirstColumn = ColModel.getColumn(0);
    // The headers start empty. InitLanguage fills them, and the column order 0 to 3 must match the
    // indices used there.
    FirstColumn.setHeaderValue("");
    FirstColumn.setMinWidth(100);
    FirstColumn.setPreferredWidth(180);

    // column OPC server host
    TableColumn SecondColumn = ColModel.getColumn(1);
    SecondColumn.setHeaderValue("");
    SecondColumn.setMinWidth(50);
    SecondColumn.setPreferredWidth(80);

    // column sampling rate
    TableColumn ThirdColumn = ColModel.getColumn(2);
    ThirdColumn.setHeaderValue("");
    ThirdColumn.setMinWidth(70);
    ThirdColumn.setPreferredWidth(150);

    // connection state
    TableColumn Column4 = ColModel.getColumn(3);
    Column4.setHeaderValue("");
    Column4.setMinWidth(80);
    Column4.setPreferredWidth(100);

    OPCTable.getSelectionModel().addListSelectionListener(this);
    OPCTable.addMouseListener(this);
    // :CreateOPCTable()
  }

  /**
   * Initializes the labels of this dialog using the language bundle.
   *
   * @param LangLocale The new locale
   */
  private void InitLanguage(Locale LangLocale)
  {
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;
    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } catch(MissingResourceException Exc) {
      if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    // In trial mode the title gets the trial suffix, for example "OPC Configuration - Trial
    // version".
    if(bTrialVersion) {
      setTitle(LanguageLoader.GetText(TextBundle, "title.main", "OPC Configuration") + " - "
          + LanguageLoader.GetText(TextBundle, "title.trial", "Trial version"));
    } else {
      setTitle(LanguageLoader.GetText(TextBundle, "title.main", "OPC Configuration"));
    }
    LabelOPCTable.setText(LanguageLoader.GetText(TextBundle, "label.opc_table", "OPC Clients:"));
    AddButton.setText(LanguageLoader.GetText(TextBundle, "label.button.add", "Add..."));
    EditButton.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit..."));
    DeleteButton.setText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
    ConnectButton.setText(LanguageLoader.GetText(TextBundle, "label.button.connect","Connect"));
    DisconnectButton.setText(LanguageLoader.GetText(TextBundle,"label.button.disconnect","Disconnect"));
    UpdateOPCClientButton.setText(LanguageLoader.GetText(TextBundle,"label.button.update","Update"));

    MI_Context_Edit.setText(LanguageLoader.GetText(TextBundle, "label.button.edit", "Edit..."));
    MI_Context_Delete.setText(LanguageLoader.GetText(TextBundle, "label.button.delete", "Delete"));
    MI_Connect.setText(LanguageLoader.GetText(TextBundle,"label.button.connect","Connect"));
    MI_Disconnect.setText(LanguageLoader.GetText(TextBundle,"label.button.disconnect","Disconnect"));
    MI_Update.setText(LanguageLoader.GetText(TextBundle,"label.button.update","Update"));

    szDeleteMsgTitle = LanguageLoader.GetText(TextBundle, "title.delete_info", "Confirm delete");

    szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_before_name", "Do you really want to delete");
    szDeleteMsgAfterName = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_after_name", "?");

    szDeleteManyMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_many_before_name", "Do you really want to delete this");
    szDeleteManyMsgAfterName = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete_many_after_name", "opc clients?");

    szWhileDeletion = LanguageLoader.GetText(TextBundle, "title.add_err_delete_info", "while deletion of");
    szError = LanguageLoader.GetText(TextBundle, "title.error", "Error");

    SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.close", "Close"));

    szInfo = LanguageLoader.GetText(TextBundle,"title.info","Info");

    TableColumnModel ColModel = OPCTable.getColumnModel();
    // first column opc client name
    TableColumn FirstColumn = ColModel.getColumn(0);
    FirstColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_opc_servername", "OPC server name"));

    // second column, hostname
    TableColumn SecondColumn = ColModel.getColumn(1);
    SecondColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_opc_serverhost", "OPC server host"));

    // third column, samplingrate
    TableColumn ThirdColumn = ColModel.getColumn(2);
    ThirdColumn.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_opc_sampling_rate", "Sampling_rate (seconds)"));

    // fourth column, connection state
    TableColumn Column4 = ColModel.getColumn(3);
    Column4.setHeaderValue(LanguageLoader.GetText(TextBundle, "label.header_connection_state", "Connection state"));

    szNewServerconfigTitle = LanguageLoader.GetText(TextBundle,"title.newsconfig","New OPC client configuration");
    szEditServerconfigTitle = LanguageLoader.GetText(TextBundle,"title.editsconfig","Edit OPC client configuration");
    // :InitLanguage()
  }

  /**
   * Reloads the OPC client configurations from the server and sets them into the table.
   */
  private void InitOPCTable()
  {
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try {
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      OPCClientConfig[] aOPCConfig = ReportCom.GetOPCClientConfigurations();

      // A null result leaves the current rows untouched. An empty array clears the table and
      // selects nothing.
      if(aOPCConfig != null) {
        OPCTable.ClearTable();
        OPCTable.SetElements(aOPCConfig);
        if(aOPCConfig.length > 0) {
          OPCTable.setRowSelectionInterval(0, 0);
        }
      }
    } catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
    // :InitOPCTable()
  }


  /**
   * Creates and shows a {@link pritenix.webomt.client.gui.dialogs.opc.EditOPCServerDialog}
   * to enter the new OPC client configuration  and saves the configuration to server.
   */
  private void Add()
  {
    EditOPCServerDialog EditOPCDlg = new EditOPCServerDialog(this);
    EditOPCDlg.setTitle(szNewServerconfigTitle);
    if(EditOPCDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
      OPCClientConfig NewOPCConfig = EditOPCDlg.GetOPCConfig();
      // An id of -1 marks the configuration as new. SaveOPCConfig replaces it with the id returned
      // by the server.
      NewOPCConfig.setId(-1);
      /*
       * Save new OPC client configuration
       */
      SaveOPCConfig(NewOPCConfig, true);
    }
    // :Add()
  }

  /**
   * Creates and shows an {@link pritenix.webomt.client.gui.dialogs.opc.EditOPCServerDialog}
   * to edit the selected OPC client configuration and saves it to server.
   */
  private void Edit()
  {
    Object SelObject = OPCTable.GetSelectedElement();
    if(SelObject instanceof OPCClientConfig) {

      OPCClientConfig EditOPCConfig = (OPCClientConfig)SelObject;
      EditOPCServerDialog EditOPCDlg = new EditOPCServerDialog(this);
      // The server is fixed while editing. Only the sampling rate is compared afterwards, so other
      // changes made in the dialog are not saved.
      EditOPCDlg.SetOPCServerEditable(false);
      EditOPCDlg.SetOPCConfig(EditOPCConfig);
      EditOPCDlg.setTitle(szEditServerconfigTitle);
      if(EditOPCDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
        OPCClientConfig EditedConfig = EditOPCDlg.GetOPCConfig();
        /*
         * After editing we will save the configuration if the samplingrate has changed
         */
        int nOldSamplingrate = EditOPCConfig.getSamplingRate();
        int nNewSamplingrate = EditedConfig.getSamplingRate();

        boolean bSaveNewConfig = false;

        // The configuration is saved only when the sampling rate differs, for example 10 changed
        // to 30. An unchanged rate means no server call.
        if(nOldSamplingrate != nNewSamplingrate) {
          bSaveNewConfig = true;
        }

        if(bSaveNewConfig) {
          /*
           * Change the edited entry and save it
           */
          EditOPCConfig.setSamplingRate(nNewSamplingrate);

          SaveOPCConfig(EditOPCConfig, false);
        }
        // :if(bSaveNewConfig)
      }
      // :if(EditOPCDlg.ShowDialog() == 1)
    }
    // :Edit()
  }

  /**
   * Deletes the selected OPC client configurations (after asking the user)
   * and deletes them on server.
   */
  private void Delete()
  {
    Object[] aOPCConfig = OPCTable.GetSelectedElements();
    if(aOPCConfig.length == 0) return;

    int nDeleteAnswer;
    // A single selection names the entry in the prompt, with its host appended when the host is
    // not blank. Several entries are shown only by count, for example "… this 3 opc clients?".
    if(aOPCConfig.length == 1 && aOPCConfig[0] instanceof OPCClientConfig) {
      OPCClientConfig TempOPC = (OPCClientConfig)aOPCConfig[0];
      String szServerName = TempOPC.getOPCServerName();
      if(TempOPC.getOPCServerHost() != null && !TempOPC.getOPCServerHost().trim().equals("")) {
        szServerName += " "+TempOPC.getOPCServerHost();
      }
      nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg + " \"" + szServerName + "\" " + szDeleteMsgAfterName, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
    } else {
      nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteManyMsg + " " + aOPCConfig.length + " " + szDeleteManyMsgAfterName, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
    }

    if(nDeleteAnswer == JOptionPane.YES_OPTION) {
      // Each configuration is deleted with its own server call. DeleteOPCConfig catches its own
      // failures, so one failed delete does not stop the rest of the list.
      for(int nIndex = 0; nIndex < aOPCConfig.length; nIndex++) {
        if(aOPCConfig[nIndex] instanceof OPCClientConfig) {
          OPCClientConfig TempOPC = (OPCClientConfig)aOPCConfig[nIndex];
          /*
           * Delete this OPC configuration on server
           */
          DeleteOPCConfig(TempOPC);
        }
        // :if(aOPCConfig[nIndex] instanceof OPCClientConfig)
      }
      // :for(int nIndex = 0; nIndex < aOPCConfig.length; nIndex++)
    }
    // :Delete()
  }

  /**
   * Starts the selected OPC client monitoring.
   */
  private void Connect() {
    Object SelObject = OPCTable.GetSelectedElement();
    if(SelObject instanceof OPCClientConfig) {
      OPCClientConfig OPCConfig = (OPCClientConfig)SelObject;
      try {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
        int nErrorCode = ReportCom.StartOPCClient(OPCConfig);
        // Both 1 and -40010 mark the client as connected and switch the buttons. Because -40010 is
        // not positive, it still falls through to the throw below and gets reported, so the state
        // update must stay before that check.
        if (nErrorCode == 1||nErrorCode == ErrorCodes.OPC_CLIENT_ALREADY_RUNS) {
          OPCConfig.setConnected(true);
          ConnectButton.setEnabled(false);
          DisconnectButton.setEnabled(true);
          UpdateOPCClientButton.setEnabled(!bAdminLoggedIn);
          OPCTable.repaint();
        }
        if (nErrorCode <= 0) {
          // The error code travels to the catch block as the exception message and is parsed back
          // with Integer.valueOf there. Any message that is not a plain integer would make that
          // parse throw inside the catch block.
          throw new InterruptedException(String.valueOf(nErrorCode));
        }

      } catch (java.lang.InterruptedException Exc) {
        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }

  /**
   * Stops the selected OPC client monitoring.
   */
  private void Disconnect() {
    Object SelObject = OPCTable.GetSelectedElement();
    if(SelObject instanceof OPCClientConfig) {
      OPCClientConfig OPCConfig = (OPCClientConfig)SelObject;
      try {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
        int nErrorCode = ReportCom.StopOPCClient(OPCConfig);
        // Both 1 and -40011 mark the client as disconnected. As with Connect, -40011 is still
        // reported afterwards because it is not positive.
        if (nErrorCode == 1||nErrorCode == ErrorCodes.OPC_CLIENT_STOP_ERR) {
          OPCConfig.setConnected(false);
          ConnectButton.setEnabled(true);
          DisconnectButton.setEnabled(false);
          UpdateOPCClientButton.setEnabled(false);
          OPCTable.repaint();
        }
        if (nErrorCode <= 0) {
          throw new InterruptedException(String.valueOf(nErrorCode));
        }

      } catch (java.lang.InterruptedException Exc) {
        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }

  /**
   * Updates the selected OPC client on the server.
   */
  private void Update() {
    Object SelObject = OPCTable.GetSelectedElement();
    if(SelObject instanceof OPCClientConfig) {
      OPCClientConfig OPCConfig = (OPCClientConfig)SelObject;
      try {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
        int nErrorCode = ReportCom.UpdateOPCClient(OPCConfig);
        // Only -40012 changes the local state here, marking the client disconnected. A result of 1
        // leaves the row as it is, and every non-positive code, -40012 included, is then reported.
        if (nErrorCode == ErrorCodes.OPC_CLIENT_UPDATE_ERR) {
          OPCConfig.setConnected(false);
          ConnectButton.setEnabled(true);
          DisconnectButton.setEnabled(false);
          UpdateOPCClientButton.setEnabled(false);
          OPCTable.repaint();
        }
        if (nErrorCode <= 0) {
          throw new InterruptedException(String.valueOf(nErrorCode));
        }

      } catch (java.lang.InterruptedException Exc) {
        SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }

  /**
   * Saves the given OPC client configuration to server.
   *
   * @param SaveOPCConfig The OPC client configuration to be saved
   * @param bNew          True if the configuration is new; false if the configuration was only
   *                      edited
   */
  private void SaveOPCConfig(OPCClientConfig SaveOPCConfig, boolean bNew)
  {
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try {
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      int nErrorCode = ReportCom.SaveOPCClientConfiguration(SaveOPCConfig);
      // Zero or negative means the save failed. Nothing in the table is touched in that case, and
      // the code is reported through CheckErrorCode.
      if(nErrorCode <= 0) {
        throw new InterruptedException(String.valueOf(nErrorCode));
      }

      // For a new configuration, the positive return value is the server-assigned id. It must be
      // stored before AddElement so that later deletes can find the row by id.
      if(bNew) {
        /*
         * This is a new configuration, so we have got a new unique Id.
         * Store this Id in the new configuration.
         */
        SaveOPCConfig.setId(nErrorCode);
        OPCTable.AddElement(SaveOPCConfig);
        int nRowCount = OPCTable.getModel().getRowCount();
        // Selects the last row, which is where the newly added element is expected to be. The
        // selection change also fires valueChanged and updates the buttons for that row.
        OPCTable.setRowSelectionInterval(nRowCount-1, nRowCount-1);
      } else {
        // The edited values are written back onto whatever row is selected now, so the selection
        // must not change between Edit opening its dialog and this call.
        Object SelObject = OPCTable.GetSelectedElement();
        if(SelObject instanceof OPCClientConfig) {
          OPCClientConfig EditOpcConfig = (OPCClientConfig)SelObject;
          /*
           * Accept new changes to the configuration
           */
          EditOpcConfig.setOPCServerHost(SaveOPCConfig.getOPCServerHost());
          EditOpcConfig.setOPCServerName(SaveOPCConfig.getOPCServerName());
          EditOpcConfig.setSamplingRate(SaveOPCConfig.getSamplingRate());
          TableModel TabMod = OPCTable.getModel();
          // Only an AbstractTableModel can announce a single-row update. Other models fall back to
          // a plain repaint.
          if(TabMod instanceof AbstractTableModel) {
            AbstractTableModel AbstMod = (AbstractTableModel)TabMod;
            int nSelRow = OPCTable.getSelectedRow();
            AbstMod.fireTableRowsUpdated(nSelRow, nSelRow);
          } else {
            OPCTable.repaint();
          }
          // :if(TabMod instanceof AbstractTableModel)
        }
        // :if(SelObject instanceof OPCClientConfig)
      }
      // :if(bNew)

    } catch (InterruptedException Exc) {
      SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), null);
    } catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
    // :SaveOPCConfig()
  }

  /**
   * Deletes the given OPC client configuration from server.
   *
   * @param DeleteOPC The configuration to be deleted
   */
  private void DeleteOPCConfig(OPCClientConfig DeleteOPC)
  {
    int nDeleteId = DeleteOPC.getId();
    String szServerName = DeleteOPC.getOPCServerName();
    if(DeleteOPC.getOPCServerHost() != null && !DeleteOPC.getOPCServerHost().trim().equals("")) {
      szServerName += " "+DeleteOPC.getOPCServerHost();
    }
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try {
      ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
      int nErrorCode = ReportCom.DeleteOPCClientConfiguration(nDeleteId);
      // The row is removed from the table only after the server confirms with a positive code.
      if(nErrorCode <= 0) {
        throw new InterruptedException(String.valueOf(nErrorCode));
      }

      /*
       * Successfully deleted, now remove from the table.
       * The search stops at the first element that is no OPC client configuration.
       */
      Object[] aAllOPCConfigs = OPCTable.GetElements();
      // Matching is by id, so two rows with the same id would remove only the first one.
      for(int nOPCIndex = 0; nOPCIndex < aAllOPCConfigs.length
          && aAllOPCConfigs[nOPCIndex] instanceof OPCClientConfig; nOPCIndex++) {
        OPCClientConfig OPCElement = (OPCClientConfig)aAllOPCConfigs[nOPCIndex];
        if(OPCElement.getId() == nDeleteId) {
          TableModel TempModel = OPCTable.getModel();
          // Removal needs a DefaultTableModel. With any other model, the entry stays in the table
          // even though the server call succeeded.
          if(!(TempModel instanceof DefaultTableModel)) {
            return;
          }
          DefaultTableModel TempDModel = (DefaultTableModel)TempModel;
          TempDModel.removeRow(nOPCIndex);
          // After removing row nOPCIndex, the last row moves the selection up one, and any other
          // row keeps the same index, which now holds the following entry. With 5 rows, deleting
          // index 4 selects row 3 and deleting index 2 selects the old row 3 at index 2. Deleting
          // index 0 sets no selection.
          if(nOPCIndex - 1 >= 0) {
            if(nOPCIndex == aAllOPCConfigs.length-1) {
              OPCTable.setRowSelectionInterval(nOPCIndex - 1, nOPCIndex - 1);
            } else {
              OPCTable.setRowSelectionInterval(nOPCIndex, nOPCIndex);
            }
          }
          // :if(nOPCIndex - 1 >= 0)
          return;
        }
        // :if(OPCElement.getId() == nDeleteId)
      }
      // :for(int nOPCIndex = 0; ...)

    } catch (InterruptedException Exc) {
      // The server name with host, built before the call, is appended to the error text so the
      // user sees which entry failed.
      SrvComExceptionHandler.CheckErrorCode(this, Integer.valueOf(Exc.getMessage()).intValue(), szWhileDeletion+" \""+szServerName+"\"");
    } catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
    // :DeleteOPCConfig()
  }

  /**
   * Get the server host address as a string.
   *
   * @return The server host address, or an empty string, if retrieving the address
   *         failed.
   */
  private String GetServerHost()
  {
    // The empty string is returned when the factory or the server call throws, so callers always
    // receive a non-null value from here.
    String szServerHost = "";

    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
      szServerHost = MainCom.GetServerHostAdress();
    } catch (Exception Exc) {
    }

    return szServerHost;
    // :GetServerHost()
  }

  /** the ADMIN is logged in */
  private boolean bAdminLoggedIn = false;
  /** Table with all existing OPC client configurations */
  private TableView OPCTable;
  /** Label for the OPC client table */
  private JLabel    LabelOPCTable;
  /** The button for adding a new OPC client configuration */
  private JButton   AddButton;
  /** The button "Edit" selected OPC client configuration */
  private JButton   EditButton;
  /** The button "Delete" selected OPC client configuration */
  private JButton   DeleteButton;
  /** The button o start monitoring of OPC servers. */
  private JButton ConnectButton;
  /** The button o stop monitoring of OPC servers. */
  private JButton DisconnectButton;
  /** The button to update the selected OPC client. */
  private JButton UpdateOPCClientButton;


  /** Context menu in the table */
  private JPopupMenu ContextMenu;
  /** Menu item "Edit" selected OPC client configuration */
  private JMenuItem  MI_Context_Edit;
  /** Menu item "Delete" selected OPC client configuration */
  private JMenuItem  MI_Context_Delete;
  /** Menu item "Connect" selected OPC client configuration */
  private JMenuItem  MI_Connect;
  /** Menu item "Disconnect" selected OPC client configuration */
  private JMenuItem  MI_Disconnect;
  /** Menu item "Update" the selected OPC client. */
  private JMenuItem  MI_Update;


  /** Texts for the new OPC client configuration dialog */
  private String szNewServerconfigTitle   = "";
  /** Texts for the editing of an OPC client configuration dialog */
  private String szEditServerconfigTitle = "";

  /** Text for a confirm delete dialog */
  private String szDeleteMsgTitle         = "";
  /** Text for a confirm delete dialog */
  private String szDeleteMsg              = "";
  /** Text for a confirm delete dialog */
  private String szDeleteMsgAfterName     = "";
  /** Text for a confirm delete dialog */
  private String szDeleteManyMsg          = "";
  /** Text for a confirm delete dialog */
  private String szDeleteManyMsgAfterName = "";
  /** Text for a confirm delete dialog */
  private String szWhileDeletion          = "";
  /** Text for a confirm delete dialog */
  private String szError                  = "";
  /** The title for an info dialog */
  private String szInfo;


  /** Action command for adding a new OPC client configuration */
  private static final String AC_ADD                   = "AC_ADD";
  /** Action command for editing an existing OPC client configuration */
  private static final String AC_EDIT                  = "AC_EDIT";
  /** Action command for deleting an existing OPC client configuration */
  private static final String AC_DELETE                = "AC_DELETE";
  /** Action command for start monitoring of OPC servers */
  private static final String AC_CONNECT = "AC_CONNECT";
  /** Action command for stop monitoring of OPC servers */
  private static final String AC_DISCONNECT = "AC_DISCONNECT";
  /** Action command for updating the selected OPC client */
  private static final String AC_UPDATE_OPC_CLIENT = "AC_UPDATE";


  /** Log facility */
  private Log Logger = LogFactory.getLog("omt");
  /** Path of the language resource */
  private static final String LANG_RESOURCE =
      "language/webomt/OPCConfigurationBundle";
}
