/*
 * Lists user groups in a table and runs the new, edit, copy and delete commands for them against
 * the server. New, edit and copy open a GroupsEditDialog loaded with the full user list. The
 * result is turned into a UserGroup whose privileges are stored as XML and saved through
 * MainSrvCom. On success the table entry is updated, and new, edit and delete also send a change
 * notice through ElemChanged. Which buttons are enabled depends on JVM system properties and on
 * the current table selection, which valueChanged checks again on each selection change.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

import org.apache.avalon.framework.configuration.DefaultConfiguration;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.PrivilegesUtilities;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Dialog for group view and group management.
 */
public class GroupManagementDialog extends AbstractAdminDialog {

  /**
    * Creates a new instance of GroupManagementDialog.
    * @param ParentFrame Parent frame.
    */
  public GroupManagementDialog(JFrame ParentFrame) {
    super(ParentFrame);
    Init();
    InitLanguage(Locale.getDefault());
    InitPrivileges();
    // pack runs after the localized texts are set, so the window is sized for them. The dialog
    // registers itself as action listener last.
    pack();
    
    AddActionListener(this);
  }

  /**
    * Creates a new instance of GroupManagementDialog.
    * @param ParentFrame Parent frame.
    * @param bShowButtons Whether the dialog buttons are shown.
    */
  public GroupManagementDialog(JFrame ParentFrame, boolean bShowButtons) {
    this(ParentFrame);
    
    SetButtonsVisible(bShowButtons);
    
    // Texts and privileges are applied again after the delegated constructor, and the window is
    // placed at a fixed screen position.
    InitLanguage(Locale.getDefault());
    InitPrivileges();
    setLocation(700, 500);
  }

  // Interface ActionListener

  public void actionPerformed(ActionEvent Evt) {  
    // Commands are dispatched by their action command string. Any exception from the server calls
    // or the dialogs ends in HandleSrvComException at the bottom.
    String szCommand = Evt.getActionCommand();
    
    try {
      SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
      
      if (szCommand.equals("AC_NEW")) {
        UserInfo[] aUsers = UserHandler.GetHandler().GetUserList(true);
        
        GroupsEditDialog Dialog = new GroupsEditDialog(this, AbstractRightsDialog.MODE_CREATE);
        Dialog.SetAllUsers(aUsers);

        int nReturn = Dialog.ShowDialog();
        // The loop repeats only when validation fails and the user confirms again; cancelling
        // after an invalid input returns at once. After a valid input it saves once and breaks, so
        // a failed save shows the error and closes without reopening the dialog.
        while (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {            
          try {
            Dialog.ValidateInput();
          }
          catch (InvalidInputException IIExc) {
            nReturn = Dialog.ShowDialog();
            if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
              continue;
            }
            else {
              return;
            }
          }
          
          UserGroup NewGroup = new UserGroup();
          Dialog.GetGroup(NewGroup, false);
  
          // -1 marks a group that is not stored yet. A positive result from SaveUserGroup is the
          // new id; zero or a negative value is an error code handed to CheckErrorCode.
          NewGroup.setUserGroupId(-1);
          NewGroup.setGroupType(Dialog.GetUserRigths());
          NewGroup.setPrivileges(PrivilegesUtilities.ConfigToXml(Dialog.GetPrivileges()));
          
          int nErrorCode = MainCom.SaveUserGroup(NewGroup);
          if (nErrorCode > 0) {
            NewGroup.setUserGroupId(nErrorCode);
            ElementPane.AddElement(NewGroup);
            // A tree-rights change is reported only when the new group carries group rights.
            ElemChanged(MainCom, NewGroup.getGroupRights() != null);
          }
          else {
            SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
          }
          
          break;
        }
      }
      else if (szCommand.equals("AC_EDIT")) {
        UserInfo[] aUsers = UserHandler.GetHandler().GetUserList(true);
        
        UserGroup SelectedGroup = (UserGroup)ElementPane.GetSelectedElement();
        // Edits go to a serialized copy, so the listed group stays unchanged when the dialog is
        // cancelled or the save fails. Only a successful save replaces the table entry.
        UserGroup ClonedGroup = (UserGroup)ToolClass.CloneBySerialization(SelectedGroup);
        
        GroupsEditDialog Dialog = new GroupsEditDialog(this, AbstractRightsDialog.MODE_EDIT);
        Dialog.SetAllUsers(aUsers);
        
        boolean bGroupRightsInitialized = false;
        try {
          Dialog.SetGroup(ClonedGroup);
          bGroupRightsInitialized = true;
        }
        catch (Exception Exc) {
          // If SetGroup throws, an error box is shown and the edit dialog is never opened.
          JOptionPane.showMessageDialog(this, szMsgErrInit, szMsgErrTitle, JOptionPane.ERROR_MESSAGE);
          Main.MainLogger.error(Exc);
        }
        
        if (bGroupRightsInitialized) {
          Dialog.SetUserRigths(ClonedGroup.getGroupType());
          DefaultConfiguration Priv = PrivilegesUtilities.XmlToConfig(ClonedGroup.getPrivileges(), ClonedGroup.getGroupType());
          if (Priv != null) {
            Dialog.SetPrivileges(Priv);
          }
          // Group type 3 gets the admin group settings, and saving such a group reports no
          // tree-rights change.
          if (ClonedGroup.getGroupType() == 3) {
            Dialog.SetAdminGroupSettings();
          }

          int nReturn = Dialog.ShowDialog();
          while (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            try {
              Dialog.ValidateInput();
            }
            catch (InvalidInputException IIExc) {
              nReturn = Dialog.ShowDialog();
              if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                continue;
              }
              else {    
                return;
              }
            }
            
            Dialog.GetGroup(ClonedGroup, false);
            ClonedGroup.setGroupType(Dialog.GetUserRigths());
            ClonedGroup.setPrivileges(PrivilegesUtilities.ConfigToXml(Dialog.GetPrivileges()));
            
            int nErrorCode = MainCom.SaveUserGroup(ClonedGroup);
            if (nErrorCode > 0) {
              // The row to replace is read from the current selection at save time.
              int nSelectedIndex = ElementPane.GetSelectedIndex();
              ElementPane.SetElementAt(ClonedGroup, nSelectedIndex);
              ElemChanged(MainCom, ClonedGroup.getGroupType() != 3);
            }
            else {
              SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
            }
            
            break;
          } // while
        } // if bGroupRightsInitialized
      }
      else if (szCommand.equals("AC_DELETE")) {
        Object[] Groups = ElementPane.GetSelectedElements();
        
        // Deletes every selected group, each with its own server call, after one confirmation.
        if (Groups != null && Groups.length > 0) {
          int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
          
          if (nDeleteAnswer == JOptionPane.YES_OPTION) {
            int [] anIndexList = ElementPane.getSelectedRows();
          
            List<Integer> RowsToRemove = new ArrayList<Integer>();
            
            UserGroup Group = null;
            for (int nGroup = 0; nGroup < Groups.length; nGroup++) {
              Group = (UserGroup)Groups[nGroup];
              int nErrorCode = MainCom.DeleteUserGroup(Group.getUserGroupId());
              if (nErrorCode <=0) {
                SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
              }
              else {
                //Collects all the rows, which should be removed from list 
                RowsToRemove.add(anIndexList[nGroup]);
              }
            } /* for */
            //Removes elements for all rows
            ElementPane.RemoveElementFromList(RowsToRemove);
            // The change is reported even when every delete failed.
            ElemChanged(MainCom, true);
          }
        }
      }
      else if (szCommand.equals("AC_COPY")) {
        UserInfo[] aUsers = UserHandler.GetHandler().GetUserList(true);
        
        UserGroup SelectedGroup = (UserGroup)ElementPane.GetSelectedElement();
        // The copy starts from a serialized clone of the selected group with id -1, so saving
        // creates a new group.
        UserGroup NewGroup = (UserGroup)ToolClass.CloneBySerialization(SelectedGroup);
        NewGroup.setUserGroupId(-1);
        GroupsEditDialog GroupDialog = new GroupsEditDialog(this, AbstractRightsDialog.MODE_CREATE);
        GroupDialog.SetAllUsers(aUsers);
        GroupDialog.SetGroup(NewGroup);
        GroupDialog.SetUserRigths(NewGroup.getGroupType());
        DefaultConfiguration Priv = PrivilegesUtilities.XmlToConfig(NewGroup.getPrivileges(), NewGroup.getGroupType());
        if (Priv != null) {
          GroupDialog.SetPrivileges(Priv);
        }
        if (NewGroup.getGroupType() == 3) {
          GroupDialog.SetAdminGroupSettings();
        }

        // Unlike AC_NEW, the input is not validated here. A failed save shows the error and
        // reopens the dialog until a save succeeds or the user cancels. A successful copy is not
        // reported through ElemChanged.
        while (true) {
          int nReturn = GroupDialog.ShowDialog();
          if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            GroupDialog.GetGroup(NewGroup, false);
            NewGroup.setGroupType(GroupDialog.GetUserRigths());
            NewGroup.setPrivileges(PrivilegesUtilities.ConfigToXml(GroupDialog.GetPrivileges()));

            int nErrorCode = MainCom.SaveUserGroup(NewGroup);
            if (nErrorCode > 0) {
              NewGroup.setUserGroupId(nErrorCode);
              ElementPane.AddElement(NewGroup);
              break;
            }
            else {
              SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
            }
          }
          else {
            break;
          }
        } // while
      }
      else {
        super.actionPerformed(Evt);
      }
    }
    catch (Exception Exc) {
      SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }
  }

  // Interface ListSelectionListener
  
  public void valueChanged(ListSelectionEvent Evt) {
    // All three buttons start disabled and are then enabled from system properties read with
    // Boolean.getBoolean, which is true only when the property equals "true". Copy and edit need
    // exactly one selected group; delete accepts several. Edit needs at least one of three edit
    // privileges.
    Object[] Groups = ElementPane.GetSelectedElements();

    EditButton.setEnabled(false);
    DeleteButton.setEnabled(false);
    CopyButton.setEnabled(false);
    if (Groups != null && Groups.length > 0) {
      if (Boolean.getBoolean("omt.privilege.create_group") && Groups.length == 1) {
        CopyButton.setEnabled(true);
      }
      if (Boolean.getBoolean("omt.privilege.delete_group") ) {
        DeleteButton.setEnabled(true);
      }
      if ((Boolean.getBoolean("omt.privilege.edit_group_level") || 
           Boolean.getBoolean("omt.privilege.edit_group_privileges") ||
           Boolean.getBoolean("omt.privilege.edit_machine_tree_rights")) && 
           Groups.length == 1) {
        EditButton.setEnabled(true);
      }
      
      for (int nCount = 0; nCount < Groups.length; nCount++) {
        // Any selected group with id 0 or less turns delete and copy off again, and in standalone
        // mode also edit. Example: groups with ids 4 and 0 selected and the delete privilege set
        // leaves delete disabled.
        if (((UserGroup)Groups[nCount]).getUserGroupId() <= 0) {
          DeleteButton.setEnabled(false);
          CopyButton.setEnabled(false);
          
          String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
          boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
          if (bSingleUserMode) {
            EditButton.setEnabled(false);
          }
        } //if
      }//for
    }
  }

  public void LocaleHasChanged(Locale NewLocale) {
    super.LocaleHasChanged(NewLocale);
    if (NewLocale != null) {
      InitLanguage(NewLocale);
    }
  }

  public void PrivilegesHaveChanged() {
    InitPrivileges();
  }
  
  //Public methods
  public void SetListElements(UserGroup[] Groups) {
    // The table is cleared first, so a null array leaves it empty. Only the first group with id 0
    // is renamed to the localized default name, and this changes the passed array in place.
    ElementPane.ClearTable();
    if (Groups != null) {
      for (int nGroup = 0; nGroup < Groups.length; nGroup++) {
        if (Groups[nGroup].getUserGroupId() == 0) {
          Groups[nGroup].setUserGroupName(szDefaultUserGroupName);
          break;
        }
      }
      ElementPane.SetElements(Groups);
    }
  }
  
  //Methods of AbstractAdminDialog
  protected void InitializeTable() {
    // Two-column table: the first column is fixed at 20 pixels and the second is at least 60
    // pixels wide.
    ElementPane = new TableView(2, GroupTableCellRenderer.GetInstance(), 2);
    ElementPane.AddListSelectionListener(this);
    Pane.getViewport().setView(ElementPane);
    ElementPane.getColumnModel().setColumnMargin(0);
    ElementPane.getColumnModel().getColumn(0).setMinWidth(20);
    ElementPane.getColumnModel().getColumn(0).setMaxWidth(20);
    ElementPane.getColumnModel().getColumn(0).setPreferredWidth(20);
    ElementPane.getColumnModel().getColumn(1).setMinWidth(60);
  }

  //Private methods
  private void Init() {
    SetHelpButtonVisible(true);
    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, "groups"); 
  }
  
  private void InitLanguage(Locale LangLocale) {
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;
    ResourceBundle TextBundle2 = null;
    
    // Both bundles load in one try block. If the first is missing, the second is not tried and
    // both stay null, so every text comes from the literals.
    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
      TextBundle2 = ResourceBundle.getBundle(LANG_RESOURCE2, LangLocale);
    }
    catch (MissingResourceException Exc) {
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    
    setTitle(LanguageLoader.GetText(TextBundle,"title", "Groups"));
    szDeleteMsg = LanguageLoader.GetText(TextBundle,"message.info.confirmdelete", "Do you really want to delete the selected groups?");
    szDeleteMsgTitle = LanguageLoader.GetText(TextBundle,"title.delete_info", "Confirm delete");
    // The default group name is read from the second bundle; it is applied by SetListElements.
    szDefaultUserGroupName = LanguageLoader.GetText(TextBundle2,"label.users", "All users");
    
    szMsgErrTitle = LanguageLoader.GetText(TextBundle,"title.dialog.error", "Error");
    szMsgErrInit = LanguageLoader.GetText(TextBundle,"message.error.init", "Cannot initialize edit dialog.");
  }
  
  private void InitPrivileges() {
    // New is enabled only when the create_group property is true. PrivilegesHaveChanged calls this
    // again to pick up changes.
    NewButton.setEnabled(false);
    if (Boolean.getBoolean("omt.privilege.create_group")) {
      NewButton.setEnabled(true);
    }
  }
  
  /**
   * Sends one change notice to the server. It is a list holding a single ElementChangeInfo with
   * the session id, a source tag and one or two ElementChange entries, converted to XML by
   * ElementChangesParser. The entry with element id 1 and type 108 is added only when
   * bTreeRightsChanged is true; the entry with type 109 is always sent. Failures are only logged,
   * so a save that already succeeded stays in place.
   */
  private void ElemChanged(MainSrvCom MCom, boolean bTreeRightsChanged) {
    ElementChangeInfo ECInfo = new ElementChangeInfo();
    List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
    // The info object goes into the list before it is filled. The list holds the same instance, so
    // the setters below still reach the parser.
    ECInfoList.add(ECInfo);
    
    List<ElementChange> ChangeList = new ArrayList<ElementChange>();

    if (bTreeRightsChanged) {
      ElementChange Change1 = new ElementChange();
      Change1.setElemId(1);
      Change1.setElemType(108);
      Change1.setCmdType(11);
      ChangeList.add(Change1);
    }
    
    ElementChange Change2 = new ElementChange();
    Change2.setElemId(0);
    Change2.setElemType(109);
    Change2.setCmdType(11);
    ChangeList.add(Change2);
    
    ElementChange [] Changes = new ElementChange[ChangeList.size()];
    ChangeList.toArray(Changes);
    
    // The session id comes from the logged-in user held by UserHandler.
    Session Info = UserHandler.GetHandler().GetUserLoggedIn().getSessionInfo();
    ECInfo.setSessionId(Info.getSessionId());
    ECInfo.setSourse("omt_web");
    ECInfo.setChanges(Changes);
    try {
      ElementChangesParser Parser = new ElementChangesParser(ECInfoList);
      MCom.ElementChanged(Parser.GetXMLCode());
    }
    catch (Exception Exc) {
      if (Main.MainLogger != null && Main.MainLogger.isErrorEnabled()) {
        Main.MainLogger.error("Call element changed failed cause: ", Exc);
      }
    }
  }
  
  // Attributes
  private String szDeleteMsgTitle;
  private String szDeleteMsg;
  /**
   * Used by SetListElements until InitLanguage sets the localized name.
   */
  private String szDefaultUserGroupName = "All users";
  /**
   * Only used as the message argument of showMessageDialog, which accepts an Object.
   */
  private Object szMsgErrInit;
  private String szMsgErrTitle;
  
  private static final String LANG_RESOURCE = "language/webomt/GroupsDialogBundle";
  private static final String LANG_RESOURCE2 = "language/webomt/GroupRightsPanelBundle";
}
