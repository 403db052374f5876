package pritenix.webomt.client.online.autostart;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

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
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.srv.session.SessionException;

/**
 * Management of several OnlineAutoStart objects.
 *
 */
@SuppressWarnings("serial")
public class OnlineAutostartManagement extends BasicDialog implements ListSelectionListener, MouseListener,
    WindowListener {

  public static void main(String[] aszArgs) {
    try {
      // If the system look and feel cannot be set, the default one is used.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception Exc) {
      // Do not handle the error! It is ok.
    }
    JFrame TestFrame = new JFrame("Test");
    TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    OnlineAutostartManagement TestDialog = new OnlineAutostartManagement(TestFrame);
    TestDialog.ShowDialog();
    TestFrame.dispose();
  }

  /**
   * Creates a new instance of OnlineAutostartManagement
   */
  public OnlineAutostartManagement(JFrame ParentFrame) {
    super(ParentFrame);
    this.ParentFrame = ParentFrame;
    Init();
    // This registration is paired with the removal in dispose().
    LocaleControl.AddLocaleListener(this);
  }

  public void dispose() {
    super.dispose();
    // Without this removal the locale listener would keep referring to the disposed dialog.
    LocaleControl.RemoveLocaleListener(this);
  }

  //<editor-fold defaultstate="collapsed" desc=" Implementation of interfaces ">
  //<editor-fold defaultstate="collapsed" desc=" interface ActionListener ">
  /**
   * Called if action was performed.
   *
   * @param Evt The action event.
   */
  public void actionPerformed(ActionEvent Evt) {
    super.actionPerformed(Evt);
    String szCommand = Evt.getActionCommand();
    if (szCommand.equals(AC_ADD)) {
      // Add new online autostart configuration
      New();
    } else if (szCommand.equals(AC_EDIT)) {
      // Edit online autostart configuration
      Edit();
    } else if (szCommand.equals(AC_DELETE)) {
      // Delete online autostart configuration
      Delete();
    } else if (szCommand.equals(AC_PROPERTIES)) {
      // Autostart properties
      Properties();
    } else if (szCommand.equals(AC_SHOW)) {
      // Show online autostart
      Show();
    } else if (szCommand.equals(AC_COPY)) {
      // Create copy
      Copy();
    } else if (szCommand.equals(AC_CANCEL)) {
      // Cancel the new/ edit online autostart dialog
      EditorFrame.setVisible(false);
      // Disposing fires windowClosed on the editor frame, which re-enables New and Edit.
      EditorFrame.dispose();
    } else if (szCommand.equals(AC_SAVE_NEW)) {
      // Save the new online autostart
      int nErrorCode;
      EditorFrame.setVisible(false);
      EditorFrame.dispose();
      OnlineAutoStart OAutostartObj = EditorDlg.GetContext();
      OAutostartObj.setId(-1);            // Create a new OAutostartObj

      //create element name
      int nNewElementTimer = 2;
      nErrorCode = 0;
      // Whatever name was typed in the editor is replaced. The first attempt is "Online template
      // ". Because of the trailing space the retries become "Online template 2", "Online template
      // 3", and so on.
      String szName = "Online template ";
      OAutostartObj.setAutoStartName(szName);

      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try {
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();

        // Transfer object to server; retry with a numbered name while the name is already in use
        nErrorCode = Com.SaveOnlineAutoStart(OAutostartObj);
        // A positive return value is the id of the stored object. A negative one is an error code,
        // except -80301, which per the comment above triggers a retry under a numbered name. The
        // loop repeats until the server answers anything other than -80301.
        if (nErrorCode == ErrorCodes.ONLINE_AUTO_START_NAME_EXISTS) {
          do {
            OAutostartObj.setAutoStartName(szName + nNewElementTimer++);
            nErrorCode = Com.SaveOnlineAutoStart(OAutostartObj);
          } while (nErrorCode == ErrorCodes.ONLINE_AUTO_START_NAME_EXISTS);
        }

        // Error control
        if (nErrorCode <= 0) throw (new InterruptedException(String.valueOf(nErrorCode)));
        // Add OAutoStart to autostart list
        OAutostartObj = GetNewAutoStart(nErrorCode, Com);
        // ListModelOAutostart holds the names and OAutostartList holds the objects at the same
        // index. Every add, remove or replace must touch both, or a selection index will address
        // the wrong object.
        ListModelOAutostart.addElement(OAutostartObj.getAutoStartName());
        OAutostartList.add(OAutostartObj);
        // Select the new entry in the list
        int nListSize = ListModelOAutostart.getSize();
        ListStart.setSelectedIndex(nListSize - 1);
      } catch (InterruptedException Exc) {
        // Evaluate error code from server
        SrvComExceptionHandler.CheckErrorCode(this,
            Integer.valueOf(Exc.getMessage()), null);
      } catch (Exception Exc) {
        // Any other exception, such as a remote or session failure, ends up here. The
        // InterruptedException catch above must stay first, because it carries the server's error
        // code as its message.
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    } else if (szCommand.equals(AC_SAVE_EDIT)) {
      // Save the edited autostart configuration on server
      EditorFrame.setVisible(false);      // Hide editor
      EditorFrame.dispose();        // Remove editor

      // For an edit, this is the serialized clone handed to the editor in Edit(). The list entry
      // stays unchanged until the server accepts the save.
      OnlineAutoStart OAutostartClone = EditorDlg.GetContext();
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try {
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
        // Transfer object to server
        int nErrorCode = Com.SaveOnlineAutoStart(OAutostartClone);
        // Error control
        if (nErrorCode <= 0) throw (new InterruptedException(String.valueOf(nErrorCode)));
        // Find the list entry that was opened in the editor
        int nEditIndex = -1;
        for (int nIndex = 0; nIndex < OAutostartList.size(); ++nIndex) {
          if (((OnlineAutoStart) OAutostartList.get(nIndex)).getId() == OAutostartClone.getId()) nEditIndex = nIndex;
        }
        // Set new autostart configuration in autostart list
        OAutostartClone = GetNewAutoStart(nErrorCode, Com);
        // The entry replaced is the one with the id of the edited object, whatever is selected
        // when saving. The name shown in ListModelOAutostart is not updated here.
        if (nEditIndex >= 0) OAutostartList.setElementAt(OAutostartClone, nEditIndex);
      } catch (InterruptedException Exc) {
        // Evaluate error code from server
        SrvComExceptionHandler.CheckErrorCode(this,
            Integer.valueOf(Exc.getMessage()), null);
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc=" interface WindowAdapter ">
  public void windowClosing(WindowEvent Evt) {
  }

  public void windowDeactivated(WindowEvent WinEvt) {
  }

  public void windowActivated(WindowEvent WinEvt) {
  }

  public void windowClosed(WindowEvent WinEvt) {
    // The dialog is taken out of the parent's dialog bookkeeping only when the parent is a
    // ControlFrame.
    if (ParentFrame instanceof ControlFrame) ((ControlFrame) ParentFrame).RemoveModalDialog(OnlineAutostartManagement.this);
  }

  public void windowDeiconified(WindowEvent WinEvt) {
  }

  public void windowIconified(WindowEvent WinEvt) {
  }

  public void windowOpened(WindowEvent WinEvt) {
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc=" interface ListSelectionListener ">
  /**
   * Called whenever the value of the selection changes.
   *
   * @param Evt the event that characterizes the change.
   */
  public void valueChanged(ListSelectionEvent Evt) {
    // Everything is disabled first and then enabled again according to the current selection and
    // user rights.
    ButtonDelete.setEnabled(false);
    ButtonEdit.setEnabled(false);
    ButtonProperties.setEnabled(false);
    ButtonCopy.setEnabled(false);
    ButtonShow.setEnabled(false);
    if (ListStart.getSelectedIndex() > -1) {
      ButtonDelete.setEnabled(true);
      ButtonProperties.setEnabled(true);
      UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
      if (User.getRights() != 3) {
        ButtonEdit.setEnabled(true);
        ButtonShow.setEnabled(true);
        ButtonCopy.setEnabled(true);
        ButtonNew.setEnabled(true);
      }
      try {
        // With more than one row selected, New, Copy, Edit and Properties work on a single entry
        // and are disabled. Delete and Show stay on because they loop over all selected indices.
        boolean bEnableButtons = ListStart.getSelectedValues().length > 1 ? false : true;
        setSingleSelectButtonsEnabled(bEnableButtons);
      } catch (ClassCastException Exc) {
        Logger.error("", Exc);
      }
      if (User.getRights() == 3) {
        ButtonNew.setEnabled(false);
        ButtonCopy.setEnabled(false);
        ButtonEdit.setEnabled(false);
      }
      if (EditorFrame != null && EditorFrame.isVisible()) EnableOpenEditor(false);
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc=" interface MouseListener ">
  /**
   * Called if the mouse has been clicked on a component.
   */
  public void mouseClicked(MouseEvent Evt) {
  }

  /**
   * Called if the mouse enters a component.
   */
  public void mouseEntered(MouseEvent Evt) {
  }

  /**
   * Called if the mouse exits a component.
   */
  public void mouseExited(MouseEvent Evt) {
  }

  /**
   * Called if a mouse button has been pressed on a component.
   *
   * @see MouseListener
   */
  public void mousePressed(MouseEvent Evt) {
    // The modifiers must equal the mask exactly, so a right press with Shift or Ctrl held is
    // ignored.
    if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
      int nPosX = Evt.getX();        // Point the mouse cursor
      int nPosY = Evt.getY();        // was pressed
      int nSelectedIndex = ListStart.locationToIndex(new Point(nPosX, nPosY));
      // A right press inside an existing multi-selection keeps it. The popup then acts on all
      // selected rows, not only the row under the cursor.
      if (!ListStart.isSelectedIndex(nSelectedIndex)) {
        ListStart.setSelectedIndex(nSelectedIndex);
      }

    }
  }

  /**
   * Called if a mouse button has been released on a component.
   */
  public void mouseReleased(MouseEvent Evt) {
    if (Evt.getModifiers() == MouseEvent.BUTTON3_MASK) {
      int nPosX = Evt.getX();        // Point the mouse cursor
      int nPosY = Evt.getY();        // was pressed
      boolean bShowContext = false;
      if (Evt.getComponent() instanceof JList) {
        int nSelectIndex = ListStart.getSelectedIndex();
        if (nSelectIndex >= 0) {
          bShowContext = true;
        }
      }
      if (bShowContext) {
        // The menu items copy the current button states, so both paths offer the same actions.
        MI_Context_Show.setEnabled(ButtonShow.isEnabled());
        MI_Context_New.setEnabled(ButtonNew.isEnabled());
        MI_Context_Edit.setEnabled(ButtonEdit.isEnabled());
        MI_Context_Delete.setEnabled(ButtonDelete.isEnabled());
        MI_Context_Properties.setEnabled(ButtonProperties.isEnabled());
        MI_Context_Copy.setEnabled(ButtonCopy.isEnabled());
        ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
      }
    } else if (Evt.getModifiers() == MouseEvent.BUTTON1_MASK) {
      // A double left click on the list opens the same view as the Show button.
      if ((Evt.getClickCount() == 2) && (Evt.getSource() == ListStart)) {
        Show();
      }
    }
  }
  //</editor-fold>

  //<editor-fold defaultstate="collapsed" desc=" interface LocaleListener ">
  public void LocaleHasChanged(Locale NewLocale) {
    super.LocaleHasChanged(NewLocale);
    // A null locale keeps the current texts.
    if (NewLocale != null) {
      InitLanguage(NewLocale);
    }
  }
  //</editor-fold>
  //</editor-fold>

  protected void AddComponentsToMainPanel(JPanel MainPanel) {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    // Set main layout manager and constraints
    MainPanel.setLayout(MainLayout);
    // Create all necessary components and add them to the panel
    // Add the online autostart list panel in first row
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    JPanel OAutostartConfigPanel = CreateOAutostartListPanel();
    MainLayout.setConstraints(OAutostartConfigPanel, GbConstraints);
    MainPanel.add(OAutostartConfigPanel);
  }

  /**
   * Create online autostart list panel.
   *
   * @return online autostart list panel.
   */
  private JPanel CreateOAutostartListPanel() {
    // Create and save a handle to the components which change dynamically.
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    JPanel RetPanel = new JPanel(MainLayout);
    // Layout a label
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 3;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.NONE;
    LabelOAutoStartList = new JLabel();
    LabelOAutoStartList.setHorizontalAlignment(JLabel.LEFT);
    MainLayout.setConstraints(LabelOAutoStartList, GbConstraints);
    RetPanel.add(LabelOAutoStartList);
    // Create the starts list
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    // The list spans rows 1 to 7, which are the six buttons plus the filler row, so it grows with
    // the dialog.
    GbConstraints.gridheight = 7;
    GbConstraints.weightx = 1.0;
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 3;
    GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 6;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    ListStart = new JList<String>();
    ListModelOAutostart = new DefaultListModel<String>();
    ListStart.setModel(ListModelOAutostart);
    ListStart.getSelectionModel().addListSelectionListener(this);
    ListStart.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    ListStart.addMouseListener(this);
    JScrollPane ListPane = new JScrollPane(ListStart);
    ListPane.setPreferredSize(new Dimension(300, 200));
    MainLayout.setConstraints(ListPane, GbConstraints);
    RetPanel.add(ListPane);
    // Create the function buttons
    // Show
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 1;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonShow = new JButton();
    ButtonShow.setActionCommand(AC_SHOW);
    ButtonShow.addActionListener(this);
    MainLayout.setConstraints(ButtonShow, GbConstraints);
    RetPanel.add(ButtonShow);
    // Add
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 2;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonNew = new JButton();
    ButtonNew.setActionCommand(AC_ADD);
    ButtonNew.addActionListener(this);
    MainLayout.setConstraints(ButtonNew, GbConstraints);
    RetPanel.add(ButtonNew);
    // Edit
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 3;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonEdit = new JButton();
    ButtonEdit.setActionCommand(AC_EDIT);
    ButtonEdit.addActionListener(this);
    MainLayout.setConstraints(ButtonEdit, GbConstraints);
    RetPanel.add(ButtonEdit);
    // Delete
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 4;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonDelete = new JButton();
    ButtonDelete.setActionCommand(AC_DELETE);
    ButtonDelete.addActionListener(this);
    MainLayout.setConstraints(ButtonDelete, GbConstraints);
    RetPanel.add(ButtonDelete);
    // Properties
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 5;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonProperties = new JButton();
    ButtonProperties.setActionCommand(AC_PROPERTIES);
    ButtonProperties.addActionListener(this);
    MainLayout.setConstraints(ButtonProperties, GbConstraints);
    RetPanel.add(ButtonProperties);
    // Copy
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 6;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.HORIZONTAL;
    ButtonCopy = new JButton();
    ButtonCopy.setActionCommand(AC_COPY);
    ButtonCopy.addActionListener(this);
    MainLayout.setConstraints(ButtonCopy, GbConstraints);
    RetPanel.add(ButtonCopy);
    // Dummy requird to occupy remaining space in column
    GbConstraints.gridx = 1;
    GbConstraints.gridy = 7;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    // Only this filler row takes extra vertical space, so the buttons stay packed at the top of
    // their column.
    GbConstraints.weighty = 1.0;
    GbConstraints.insets.top = 6;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 0;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.WEST;
    GbConstraints.fill = GridBagConstraints.BOTH;
    JPanel DummyPanel = new JPanel();
    MainLayout.setConstraints(DummyPanel, GbConstraints);
    RetPanel.add(DummyPanel);
    // Return the completely created panel
    return (RetPanel);
  }

  private void CreateContextMenu() {
    // Create main frame context menu
    ContextMenu = new JPopupMenu();
    MI_Context_Show = new JMenuItem();
    MI_Context_Show.addActionListener(this);
    MI_Context_Show.setActionCommand(AC_SHOW);
    MI_Context_New = new JMenuItem();
    MI_Context_New.addActionListener(this);
    MI_Context_New.setActionCommand(AC_ADD);
    MI_Context_Edit = new JMenuItem();
    MI_Context_Edit.addActionListener(this);
    MI_Context_Edit.setActionCommand(AC_EDIT);
    MI_Context_Delete = new JMenuItem();
    MI_Context_Delete.addActionListener(this);
    MI_Context_Delete.setActionCommand(AC_DELETE);
    MI_Context_Properties = new JMenuItem();
    MI_Context_Properties.addActionListener(this);
    MI_Context_Properties.setActionCommand(AC_PROPERTIES);
    MI_Context_Copy = new JMenuItem();
    MI_Context_Copy.addActionListener(this);
    MI_Context_Copy.setActionCommand(AC_COPY);
    ContextMenu.add(MI_Context_Show);
    ContextMenu.add(MI_Context_New);
    ContextMenu.add(MI_Context_Edit);
    ContextMenu.add(MI_Context_Delete);
    ContextMenu.add(MI_Context_Properties);
    ContextMenu.add(MI_Context_Copy);
  }

  private void Init() {
    // Set dialog properties
    setModal(false);
    addWindowListener(this);
    SetCancelButtonVisible(false);
    setResizable(true);
    SetConfirmButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
    // Create the context menu
    CreateContextMenu();
    // Initialize language dependant things
    InitLanguage(Locale.getDefault());
    // The button handling in dependence of selections
    ButtonShow.setEnabled(false);
    ButtonEdit.setEnabled(false);
    ButtonDelete.setEnabled(false);
    ButtonProperties.setEnabled(false);
    ButtonCopy.setEnabled(false);
    UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
    // Users with rights value 3 do not get New here or the editing buttons in valueChanged.
    if (User.getRights() == 3) ButtonNew.setEnabled(false);
    // Create the online autostart list
    OAutostartList = new Vector();
    // This must follow the button disabling above. Selecting the first entry fires valueChanged,
    // which enables the buttons again for that selection.
    InitOAutostartList();
    // Pack it!
    pack();
    // Add help support
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "online_auto_config");
  }

  /**
   * Initialize language specific stuff.
   *
   * @param LangLocale The new locale.
   */
  private void InitLanguage(Locale LangLocale) {
    // The label, buttons and menu items must already exist, so the context menu is created before
    // this is first called.
    setLocale(LangLocale);
    // Load language bundle and initialize all
    // language sensitive attributes (e.g. strings, images,...)
    ResourceBundle TextBundle = null;
    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    } catch (MissingResourceException Exc) {
      // A missing bundle is only logged. The null bundle is then passed on together with a default
      // text for each string.
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    // Load the strings
    setTitle(LanguageLoader.GetText(TextBundle, "title.main_oautostartmanagement", "Online autostart configurations"));
    LabelOAutoStartList.setText(LanguageLoader.GetText(TextBundle, "label.oautostartconflist",
        "Online autostart configuration list:"));
    ButtonShow.setText(StandardTexts.GetText(StandardTexts.SHOW));
    ButtonNew.setText(StandardTexts.GetText(StandardTexts.NEW));
    ButtonEdit.setText(StandardTexts.GetText(StandardTexts.EDIT));
    ButtonDelete.setText(StandardTexts.GetText(StandardTexts.DELETE));
    ButtonProperties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));
    ButtonCopy.setText(StandardTexts.GetText(StandardTexts.COPY));
    // The context menu
    MI_Context_Show.setText(StandardTexts.GetText(StandardTexts.SHOW));
    MI_Context_New.setText(StandardTexts.GetText(StandardTexts.NEW));
    MI_Context_Edit.setText(StandardTexts.GetText(StandardTexts.EDIT));
    MI_Context_Delete.setText(StandardTexts.GetText(StandardTexts.DELETE));
    MI_Context_Properties.setText(StandardTexts.GetText(StandardTexts.PROPERTIES));
    MI_Context_Copy.setText(StandardTexts.GetText(StandardTexts.COPY));
  }

  /**
   * Initialize the online autostart list
   * <p/>
   * Read all online autostart configurations from the server
   * and set the list to te new values.
   */
  @SuppressWarnings("unchecked")
  private void InitOAutostartList() {
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try {
      OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
      // Get the autostart configuration from server and
      // set the list
      OnlineAutoStart[] aOAutostartObj = Com.GetOnlineAutoStarts(false, true);
      // A null result leaves the current list as it is. A non-null result replaces both parallel
      // lists completely.
      if (aOAutostartObj != null) {
        ListModelOAutostart.removeAllElements();
        OAutostartList.removeAllElements();
        for (int nDevIndex = 0; nDevIndex < aOAutostartObj.length; ++nDevIndex) {
          // Show the name and remember the autostart object at the same index
          ListModelOAutostart.addElement(aOAutostartObj[nDevIndex].getAutoStartName());
          OAutostartList.add(aOAutostartObj[nDevIndex]);
        }
      }
      // If any autostart configuration is available, select the first one
      if (ListModelOAutostart.getSize() > 0) ListStart.setSelectedIndex(0);
    } catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
  }

  /**
   * Open a new online autostart configuration editor.
   */
  private void New() {
    // Disable opening another editor
    EnableOpenEditor(false);
    // Setup editor dialog
    EditorDlg = new AutostartEditorDialog(this);
    // Add the action listener to the new buttons
    EditorDlg.GetConfirmButtonInstance().setActionCommand(AC_SAVE_NEW);
    EditorDlg.GetConfirmButtonInstance().addActionListener(this);
    EditorDlg.GetCancelButtonInstance().setActionCommand(AC_CANCEL);
    EditorDlg.GetCancelButtonInstance().addActionListener(this);
    // Resize and show the editor
    Container Pane = EditorDlg.getContentPane();
    // The editor dialog itself is never shown. Its content pane is moved into a separate non-modal
    // frame that hosts the editor buttons.
    EditorFrame = new JFrame();
    // Opening the editor disabled New and Edit. Both closing and closed events turn them back on,
    // whether the frame is closed from its title bar or disposed by cancel or save.
    EditorFrame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        EnableOpenEditor(true);
      }

      public void windowClosed(WindowEvent e) {
        EnableOpenEditor(true);
      }
    });
    EditorDlg.SetKeyListenerSource(EditorFrame);
    EditorFrame.setTitle(EditorDlg.getTitle());
    EditorFrame.setContentPane(Pane);
    EditorFrame.setLocation(50, 50);
    // Closing from the title bar only hides the frame. The windowClosing handler above still
    // re-enables the editor actions.
    EditorFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    EditorFrame.setVisible(true);
    EditorFrame.pack();
  }

  /**
   * Edit online autostart configuration.
   */
  private void Edit() {
    // Get reference to first selected autostart configuration and
    // open editor for this one
    int nSelIndex = ListStart.getSelectedIndex();
    if (nSelIndex >= 0) {
      // Disable opening another editor
      EnableOpenEditor(false);
      // Setup editor dialog
      OnlineAutoStart EditOAutostartObj = (OnlineAutoStart) OAutostartList.get(nSelIndex);
      // The full object is fetched before cloning, so the editor sees the elements and not an
      // incomplete entry.
      EditOAutostartObj = GetAvailableAutoStart(EditOAutostartObj);

      EditorDlg = new AutostartEditorDialog(this);
      // The editor works on a clone of the autostart
      OnlineAutoStart OAutostartClone = (OnlineAutoStart) ToolClass.CloneBySerialization(EditOAutostartObj);
      // The editor works on a serialized clone. Cancelling leaves the list entry untouched, and
      // only AC_SAVE_EDIT replaces it.
      EditorDlg.SetContext(OAutostartClone);
      // Append the autostart name to the editor title
      String szTitle = EditorDlg.getTitle();
      szTitle = szTitle + " - " + OAutostartClone.getAutoStartName();
      EditorDlg.setTitle(szTitle);
      // Add the action listener to the new buttons
      EditorDlg.GetConfirmButtonInstance().setActionCommand(AC_SAVE_EDIT);
      EditorDlg.GetConfirmButtonInstance().addActionListener(this);
      EditorDlg.GetCancelButtonInstance().setActionCommand(AC_CANCEL);
      EditorDlg.GetCancelButtonInstance().addActionListener(this);
      // Resize and show the editor
      Container Pane = EditorDlg.getContentPane();
      EditorFrame = new JFrame();
      EditorFrame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          EnableOpenEditor(true);
        }

        public void windowClosed(WindowEvent e) {
          EnableOpenEditor(true);
        }
      });
      EditorDlg.SetKeyListenerSource(EditorFrame);
      EditorFrame.setTitle(EditorDlg.getTitle());
      EditorFrame.setContentPane(Pane);
      EditorFrame.setLocation(50, 50);
      EditorFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
      EditorFrame.setVisible(true);
      EditorFrame.pack();
    }
  }

  /**
   * Delete online autostart configurations with the server and from the list.
   */
  private void Delete() {
    String szDeleteMsg;
    String szDeleteMsgAfterName;
    String szDeleteMsgTitle;
    String szElements;
    // Get the selected indices
    int[] anSelIndex = ListStart.getSelectedIndices();
    // Get selected online autostart configurations and ask whether to delete them or not
    if (anSelIndex != null) {
      // Ask if really delete the elements
      szDeleteMsg = StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME);
      szDeleteMsgAfterName = StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME);
      szDeleteMsgTitle = StandardTexts.GetText(StandardTexts.DELETE_CONFIRM);
      szElements = StandardTexts.GetText(StandardTexts.ELEMENTS);
      // One confirmation covers all selected entries. Its answer is reused for every index in the
      // loop below.
      int nDeleteAnswer = JOptionPane.showConfirmDialog(this,
          szDeleteMsg +
              " " + szElements + " " +
              szDeleteMsgAfterName,
          szDeleteMsgTitle,
          JOptionPane.YES_NO_OPTION);
      // Indices are walked from highest to lowest. Removing a higher row first keeps the lower
      // indices still to be processed valid.
      for (int nID = anSelIndex.length - 1; nID >= 0; --nID) {
        OnlineAutoStart DeleteOAutostart = (OnlineAutoStart) OAutostartList.get(anSelIndex[nID]);
        // Delete the autostart configuration if user wants to
        if (nDeleteAnswer == JOptionPane.YES_OPTION) {
          SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
          try {
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            // Send delete command to server
            int nErrorCode = Com.DeleteOnlineAutoStart(DeleteOAutostart.getId());
            // Check for possible errors
            if (nErrorCode <= 0) throw (new InterruptedException(String.valueOf(nErrorCode)));
            // Remove OAutostart from list
            ListModelOAutostart.remove(anSelIndex[nID]);
            // The object must be removed at the same index as its name to keep the two lists
            // parallel. The list is then reloaded from the server, which resets the selection to
            // the first entry.
            OAutostartList.remove(anSelIndex[nID]);
            // Get a new list of autostart objects description
            InitOAutostartList();
          } catch (InterruptedException Exc) {
            // Evaluate error code from server
            String szWhileDeletion = StandardTexts.GetText(StandardTexts.WHILE_DELETION);
            SrvComExceptionHandler.CheckErrorCode(this,
                Integer.valueOf(Exc.getMessage()), szWhileDeletion + " \"" + "\"");
          } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
          }
        }
      }
    }
  }

  /**
   * Show the properties of the selected autostart configuration.
   */
  private void Properties() {
    // Get the selected autostart config
    int nSelIndex = ListStart.getSelectedIndex();
    if (nSelIndex >= 0) {
      OnlineAutoStart PropOAutostartObj = (OnlineAutoStart) OAutostartList.get(nSelIndex);
      // Show the properties dialog
      OnlineAutostartPropertiesDialog PropDlg = new OnlineAutostartPropertiesDialog(this);
      PropDlg.SetContext(PropOAutostartObj);
      // Any result other than 1 leaves both the server and the list unchanged.
      if (PropDlg.ShowDialog() != 1) return;
      // Get properties from dialog
      OnlineAutoStart OAutostartClone = (OnlineAutoStart) ToolClass.CloneBySerialization(PropOAutostartObj);
      // The dialog values are written into a clone taken after the dialog closed. The original
      // stays in the list until the server accepts the properties.
      PropDlg.GetContext(OAutostartClone);
      // Save them on server
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      try {
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
        // Transfer object to server
        int nErrorCode = Com.SaveOnlineAutoStartProperties(OAutostartClone);
        // Error control
        if (nErrorCode <= 0) {
          throw (new InterruptedException(String.valueOf(nErrorCode)));
        }
        String szName = OAutostartClone.getAutoStartName();
        // Both the object and its shown name are replaced, because the properties may include the
        // name.
        OAutostartList.setElementAt(OAutostartClone, nSelIndex);
        ListModelOAutostart.setElementAt(szName, nSelIndex);
      } catch (InterruptedException Exc) {
        // Evaluate error code from server
        SrvComExceptionHandler.CheckErrorCode(this,
            Integer.valueOf(Exc.getMessage()), null);
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
  }

  /**
   * Show online autostart.
   */
  private void Show() {
    int[] anSelIndex = ListStart.getSelectedIndices();
    if (anSelIndex != null) {
      for (int nID = 0; nID < anSelIndex.length; ++nID) {
        // show busy cursor
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Get the selected autostart parameter set
        OnlineAutoStart ShowAutostartObj = (OnlineAutoStart) OAutostartList.get(anSelIndex[nID]);
        // The fully fetched object is stored back into the list. A later Show, Edit or Copy of the
        // same row then skips the extra server call.
        ShowAutostartObj = GetAvailableAutoStart(ShowAutostartObj);
        // Safe the autostart obj for a later use
        OAutostartList.setElementAt(ShowAutostartObj, anSelIndex[nID]);

        // The system property chooses between the frame and the dialog view. It is read anew for
        // each entry, and if it is absent the dialog is used.
        if (Boolean.getBoolean("omt.privilege.online_auto_start_window_functions")) {
          OnlineAutostartFrame AutoStartFrame = new OnlineAutostartFrame(ShowAutostartObj);
          // The busy cursor is reset before the window becomes visible, once per selected entry.
          setCursor(Cursor.getDefaultCursor());
          AutoStartFrame.SetVisible(true);
        } else {

          // create dialog to show parameters
          OnlineAutostartDialog AutoStartDialog = new OnlineAutostartDialog(ShowAutostartObj);
          setCursor(Cursor.getDefaultCursor());
          AutoStartDialog.SetVisible(true);
        }
      }
    }
  }

  /**
   * Creates a copy of the selected autostart and saves it with the server.
   */
  private void Copy() {
    // Get selected autostart config which to copy
    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      OnlineSrvCom OnlineCom = ComFactory.MakeOnlineSrvCom();

      int nSelIndex = ListStart.getSelectedIndex();
      if (nSelIndex >= 0) {
        OnlineAutoStart SourceObj = (OnlineAutoStart) OAutostartList.get(nSelIndex);
        // Do a check, if the autostart is available (i.e. not loaded correctly)
        SourceObj = GetAvailableAutoStart(SourceObj);
        // Cloning after the fetch makes the copy carry the full elements of the source.
        OnlineAutoStart CopyObj = (OnlineAutoStart) ToolClass.CloneBySerialization(SourceObj);
        int nErrorCode;

        //create element name
        int nNewElementTimer = 2;
        nErrorCode = 0;
        // If "X" is taken as a copy name, the retries are "copy of X2", "copy of X3", and so on,
        // with no space before the number.
        String szName = "copy of " + SourceObj.getAutoStartName();
        // Create a new object with id = -1;
        CopyObj.setId(-1);
        CopyObj.setAutoStartName(szName);

        // Transfer object to server; retry with a numbered name while the name is already in use
        nErrorCode = OnlineCom.SaveOnlineAutoStart(CopyObj);
        // This is the same retry rule as for new entries. A positive return is the new id, which
        // is then used to fetch the object.
        if (nErrorCode == ErrorCodes.ONLINE_AUTO_START_NAME_EXISTS) {
          do {
            // The id is reset before every attempt, so each retry again asks the server to create
            // a new object.
            CopyObj.setId(-1);
            CopyObj.setAutoStartName(szName + nNewElementTimer++);
            nErrorCode = OnlineCom.SaveOnlineAutoStart(CopyObj);
          } while (nErrorCode == ErrorCodes.ONLINE_AUTO_START_NAME_EXISTS);
        }

        // Error control
        if (nErrorCode <= 0) throw (new InterruptedException(String.valueOf(nErrorCode)));
        // Add the copied autostart to the autostart list
        CopyObj = GetNewAutoStart(nErrorCode, OnlineCom);
        ListModelOAutostart.addElement(CopyObj.getAutoStartName());
        OAutostartList.add(CopyObj);
        // Select the new entry in the list
        int nListSize = ListModelOAutostart.getSize();
        ListStart.setSelectedIndex(nListSize - 1);
      }

    } catch (InterruptedException Exc) {
      // Evaluate error code from server
      SrvComExceptionHandler.CheckErrorCode(this,
          Integer.valueOf(Exc.getMessage()), null);
    } catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
  }


  /**
   * Fetch the autostart object with the given id from the server.
   *
   * @param nID      The new autostart object id.
   * @param OnlineCom The remote objects to be used to access server.
   * @return The freshly fetched autostart object.
   * @throws RemoteException If there is an error communicating with the server.
   * @throws SessionException If server transferred an exception.
   */
  private OnlineAutoStart GetNewAutoStart(int nID, OnlineSrvCom OnlineCom) throws RemoteException, SessionException {
    // Method retrieves an autostart from server and retries it up to 3 times
    OnlineAutoStart AutoStart = null;
    // The object is fetched right after it was saved, so it may not be available yet. There are up
    // to 3 attempts with a 500 ms pause after each miss, which blocks the calling thread for about
    // 1.5 s in the worst case.
    for (int nCount = 0; nCount < 3; ++nCount) {
      AutoStart = OnlineCom.GetOnlineAutoStart(nID);
      if (AutoStart != null) break;
      if (Logger != null && Logger.isDebugEnabled())
        Logger.debug("The online auto start with id: " + nID + " is not available!");
      // Autostart has not been transferred correctly!
      try {
        Thread.sleep(500);      // Wait for 500ms
      } catch (Exception Exc) {
      }
    }
    // This returns null if all 3 attempts miss. Callers read the name right away, so that case
    // ends in the general exception handler.
    return (AutoStart);
  }

  /**
   * Checks if the given autostart object is available and makes a clone from server
   * if needed.
   *
   * @param AutoStart  The autostart to check
   * @return A full detailed autostart object
   */
  private OnlineAutoStart GetAvailableAutoStart(OnlineAutoStart AutoStart) {
    // Check if the autostart object has been gotten correctly from
    // server.
    OnlineAutoStart NewConfig = AutoStart;
    // Objects in the list may arrive without their elements. In that case the full object is
    // fetched by id before it is shown, cloned or edited.
    if (AutoStart.getElements() == null) {
      try {
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        OnlineSrvCom OnlineCom = ComFactory.MakeOnlineSrvCom();
        NewConfig = OnlineCom.GetOnlineAutoStart(AutoStart.getId());
      } catch (Exception Exc) {
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
      }
    }
    // If the fetch fails, the error is reported and the incomplete object passed in is returned
    // unchanged.
    return (NewConfig);
  }

  /**
   * Enable other function in view which can open an other editor
   *
   * @param bEnable Enables the editor if value is true
   */
  private void EnableOpenEditor(boolean bEnable) {
    // EditorDlg and EditorFrame hold only one editor. New and Edit are disabled while one is open,
    // so a second editor cannot overwrite them.
    MI_Context_Edit.setEnabled(bEnable);
    MI_Context_New.setEnabled(bEnable);
    ButtonEdit.setEnabled(bEnable);
    ButtonNew.setEnabled(bEnable);
  }

  /**
   * Enables or disables the buttons that are only available with single selection.
   *
   * @param bEnable true -> enabled, false -> disabled.
   */
  private void setSingleSelectButtonsEnabled(boolean bEnable) {
    // Delete and Show are deliberately not included, because they handle every selected index.
    ButtonNew.setEnabled(bEnable);
    ButtonCopy.setEnabled(bEnable);
    ButtonEdit.setEnabled(bEnable);
    ButtonProperties.setEnabled(bEnable);
  }

  //<editor-fold defaultstate="collapsed" desc=" Data members ">

  /** The main frame displaying this dialog */
  private JFrame ParentFrame;

  /** The online autostart list. */
  private Vector OAutostartList;

  /** Text label for the autostart list. */
  private JLabel LabelOAutoStartList;

  /** The editor for autostart configurations. */
  private AutostartEditorDialog EditorDlg;

  /** Encapsulate the editor dialog. */
  private JFrame EditorFrame;

  /** The autostart list. */
  private JList ListStart;

  /** The data model for the autostart list. */
  private DefaultListModel ListModelOAutostart;

  /** The new button. */
  private JButton ButtonNew;

  /** The edit button. */
  private JButton ButtonEdit;

  /** The delete button. */
  private JButton ButtonDelete;

  /** The show button. */
  private JButton ButtonShow;

  /** The properties button. */
  private JButton ButtonProperties;

  /** The copy button. */
  private JButton ButtonCopy;

  /** The context menu. */
  private JPopupMenu ContextMenu;

  /** The context menu Show entry. */
  private JMenuItem MI_Context_Show;

  /** The context menu New entry. */
  private JMenuItem MI_Context_New;

  /** The context menu Edit entry. */
  private JMenuItem MI_Context_Edit;

  /** The context menu Delete entry. */
  private JMenuItem MI_Context_Delete;

  /** The context menu Properties entry. */
  private JMenuItem MI_Context_Properties;

  /** The context menu Copy entry. */
  private JMenuItem MI_Context_Copy;

  /** The action command Add entry. */
  private static final String AC_ADD = "AC_ADD";

  /** The action command edit entry. */
  private static final String AC_EDIT = "AC_EDIT";

  /** The action command delete entry. */
  private static final String AC_DELETE = "AC_DELETE";

  /** The action command show entry. */
  private static final String AC_SHOW = "AC_SHOW";

  /** The action command properties entry. */
  private static final String AC_PROPERTIES = "AC_PROPERTIES";

  /** The action command copy entry. */
  private static final String AC_COPY = "AC_COPY";

  /** The internal action command cancel entry. */
  private static final String AC_CANCEL = "AC_CANCEL";

  /** The internal action command save for new entries. */
  private static final String AC_SAVE_NEW = "AC_SAVE_NEW";

  /** The internal action command save for edit entries. */
  private static final String AC_SAVE_EDIT = "AC_SAVE_EDIT";

  private Log Logger = LogFactory.getLog("omt");

  /** The resources bundle name. */
  private static final String LANG_RESOURCE = "language/webomt/online/AutostartBundle";
  //</editor-fold>
}
