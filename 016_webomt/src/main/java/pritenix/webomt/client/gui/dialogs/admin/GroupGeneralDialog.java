/*
 * Edits a user group's membership with two tables: one lists users that can still be added, the
 * other lists users already in the group. A caller first passes the full user list to SetAllUsers
 * and then the current members to SetUsers. SetUsers matches the two by user id and moves each
 * matching user from the available table to the added table. GetUsers reads the added table back.
 * The window title, the labels and the help topic come from the dialog mode (0 for a new group, 1
 * for an edit) and are set again when the locale changes.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.UserTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.user.UserInfo;

public class GroupGeneralDialog extends AbstractRightsDialog {

  public GroupGeneralDialog(JDialog ParentDialog, int nDlgMode) {
    super(ParentDialog, nDlgMode);
    // Component visibility is set first, then the texts for the default locale, and the help topic
    // for the mode is bound last.
    Init();
    InitLanguage(Locale.getDefault());
    AddHelpSupport(nDlgMode);
  }

  public void LocaleHasChanged(Locale NewLocale) {
    super.LocaleHasChanged(NewLocale);
    if (NewLocale != null) {
      InitLanguage(NewLocale);
    }
  }
  
  /**
   * Casts each element of the added table into a typed array. Returns null rather than an empty
   * array when the table reports no element array.
   */
  public UserInfo[] GetUsers() {
    Object[] aElements = AddedElementsPane.GetElements();
    UserInfo[] aUsers = null;
    
    if (aElements != null) {
      int nElemArrSize = aElements.length;
      aUsers = new UserInfo[nElemArrSize];
      for (int nElemCount = 0; nElemCount < nElemArrSize; nElemCount++) {
        aUsers[nElemCount] = (UserInfo)aElements[nElemCount];
      }
    }
    return aUsers;
  }

  /**
   * The array is stored as given and is the list SetUsers matches against, so it must be set
   * before SetUsers. A null array is stored but leaves the available table as it was.
   */
  public void SetAllUsers(UserInfo[] aAllUsers) {
    this.aAllUsers = aAllUsers;
    if (this.aAllUsers != null) {
      AllElementsPane.SetElements(this.aAllUsers);
    }
  }
  
  public UserInfo[] GetAllAllUsers() {
    return aAllUsers;
  }

  /**
   * Matches members against the stored full list by user id only. Example: all users with ids 5, 7
   * and 9 and one member with id 7. Index 1 is collected, user 7 is added to the added table, and
   * row 1 is removed from the available table. A member whose id is not in the full list is not
   * shown.
   */
  public void SetUsers(UserInfo[] aGroupUsers) {
    HashMap AssignedElements = new HashMap();
    int nUserId = 0;
    
    if (aGroupUsers != null) {
      // The added table is cleared only when a member array is given. With null it keeps its old
      // rows, and no user matches.
      AddedElementsPane.ClearTable();
      for (int nUser = 0; nUser < aGroupUsers.length; nUser++) {
        nUserId = aGroupUsers[nUser].getUserId();
        // Only the keys are read, so the map works as a set of ids and duplicate members collapse
        // into one entry.
        AssignedElements.put(new Integer(nUserId), null);
      }
    }
    
    if (aAllUsers != null) {
    
      List RemoveUsersFromAllPane = new ArrayList();
      
      for (int nUser = 0; nUser < aAllUsers.length; nUser++) {
        if (AssignedElements.containsKey(new Integer(aAllUsers[nUser].getUserId()))) {
          // Collects positions in aAllUsers, which are then passed to the available table as the
          // rows to remove.
          RemoveUsersFromAllPane.add(new Integer(nUser));
          AddedElementsPane.AddElement(aAllUsers[nUser]);
        }
      }
      
      try {
        AllElementsPane.RemoveElementFromList(RemoveUsersFromAllPane);
      }
      catch (Exception Exc) {
        Main.MainLogger.warn(this.getClass().getName() + ":SetUsers() " + Exc);
      }
      
    }
  }

  //Methods of AbstractRightsDialog
  protected void InitializeTable() {
    // Both tables get the same layout: a first column fixed at 20 pixels, a second column at least
    // 60 pixels wide, and no column margin.
    AddedElementsPane = new TableView(2, UserTableCellRenderer.GetInstance(), 2);
    AddedPane.getViewport().setView(AddedElementsPane);
    AddedElementsPane.AddListSelectionListener(this);
    AddedElementsPane.getColumnModel().setColumnMargin(0);
    AddedElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
    AddedElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
    AddedElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
    AddedElementsPane.getColumnModel().getColumn(1).setMinWidth(60);

    AllElementsPane = new TableView(2, UserTableCellRenderer.GetInstance(), 2);
    AllPane.getViewport().setView(AllElementsPane);
    AllElementsPane.AddListSelectionListener(this);
    AllElementsPane.getColumnModel().setColumnMargin(0);
    AllElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
    AllElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
    AllElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
    AllElementsPane.getColumnModel().getColumn(1).setMinWidth(60);
  }
  

  //Private methods
  private void Init() {
    SetGroupComponentsVisible(true);
    SetHelpButtonVisible(true);
  }
  
  /**
   * If the bundle is missing, the null bundle is still passed to GetText together with a literal
   * text for each key. Only modes 0 and 1 set a title; any other mode keeps the current title.
   */
  private void InitLanguage(Locale LangLocale) {
    setLocale(LangLocale);
    ResourceBundle TextBundle = null;
    
    try {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc) {
      if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
        Main.MainLogger.warn("Missing language file: ", Exc);
      }
    }
    
    if (nDialogMode == 0) {
      setTitle(LanguageLoader.GetText(TextBundle,"title.new", "New Group"));
    }
    else if (nDialogMode == 1) {
      setTitle(LanguageLoader.GetText(TextBundle,"title.edit", "Edit Group"));
    }
    
    AddedPaneLabel.setText(LanguageLoader.GetText(TextBundle,"label.added", "Added users:"));
    AllPaneLabel.setText(LanguageLoader.GetText(TextBundle,"label.all", "All users:"));
  }

  private void AddHelpSupport( int nDlgMode ) {
    // The help topic stays intro for any mode other than 0 or 1.
    String szMapID = new String("intro");

    switch (nDlgMode) {
      case 0:
        szMapID = "new_group";
        break;
      case 1:
        szMapID = "edit_group";
        break;
    }

    JButton HelpButton = GetHelpButtonInstance();
    HelpSupport.AddHelp(this, HelpButton, szMapID);
  }


  //Attributes
  private UserInfo [] aAllUsers;
  private static final String LANG_RESOURCE = "language/webomt/GroupEditDialogBundle";
}
