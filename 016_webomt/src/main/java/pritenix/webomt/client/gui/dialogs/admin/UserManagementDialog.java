/*
 * Shows the server's user accounts in a table and runs the admin actions on them: creating,
 * copying, editing, deleting, forcing logout, suspending, unlocking and sending messages. Each
 * button press reaches actionPerformed, which asks a server communication object from
 * AbstractSrvComFactory to do the work and then updates the table rows and the logged-in user's
 * local copy. A background thread started in the constructor calls UpdateUsers every few seconds
 * to refresh the logged-in and suspended state, until a window close event interrupts it. After
 * each action, selection change and refresh, CheckButtonStates enables buttons from the selection,
 * the current user's rights and the omt.privilege system properties.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import extra.crypto.PwdTool;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;

import pritenix.tools.general.ToolClass;
import pritenix.tools.privilege.PrivilegeControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.gui.dialogs.view.UserTableCellRenderer;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.license.LicenseControl;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Management dialog for users on the server.
 */
public class UserManagementDialog extends AbstractAdminDialog implements Runnable, WindowListener
{
    /**
     * Default constructor.
     * @param ParentFrame Parent frame.
     */
    public UserManagementDialog(JFrame ParentFrame)
    {
        // The parent constructor runs first; Init then fills the table and starts the refresh
        // thread before the texts, privileges and layout are set.
        super(ParentFrame);
        Init();
        InitLanguage(Locale.getDefault());
        InitPrivileges();
        pack();
        // Registers this dialog for the button events, which are routed through actionPerformed
        // below.
        super.AddActionListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void actionPerformed(ActionEvent Evt)
    {
        // All branches share one try block, so any exception from the server calls ends up in
        // HandleSrvComException, and CheckButtonStates always runs afterwards.
        String szCommand = Evt.getActionCommand();
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
            if (szCommand.equals("AC_NEW"))
            {
                // Create a user. A failed ValidateInput shows the dialog again, while a failed
                // save reports the error and ends the action without reopening the dialog.
                UserGroup[] aGroups = UserHandler.GetHandler().GetGroupList(false);

                UserEditDialog Dialog = new UserEditDialog(this, AbstractRightsDialog.MODE_CREATE);
                Dialog.SetGroups(null, aGroups);
                int nReturn = Dialog.ShowDialog();
                while (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    UserInfo NewUser = new UserInfo();
                    try
                    {
                        // If validation throws, the dialog is shown again; a second confirm
                        // restarts the loop with a fresh UserInfo, and any other button leaves the
                        // loop.
                        Dialog.ValidateInput(NewUser);
                    }
                    catch (InvalidInputException IIExc)
                    {
                        nReturn = Dialog.ShowDialog();
                        if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
                            continue;
                        else
                            break;
                    }
                    // The id -1 marks the user as not yet stored. The password is encrypted before
                    // it is sent.
                    NewUser.setUserId(-1);
                    NewUser.setUserName(Dialog.GetName());
                    NewUser.setPasswd(PwdTool.EncryptPassword(Dialog.GetPassword()));
                    NewUser.setGroups(Dialog.GetGroups());

                    // SaveUser returns the new user id when it is above zero, and an error code
                    // when it is zero or less. For example, a result of 42 becomes the user's id
                    // and the row is added, while -3 is passed to CheckErrorCode.
                    int nErrorCode = MainCom.SaveUser(NewUser);
                    if (nErrorCode <= 0)
                    {
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                        break;
                    }
                    else
                    {
                        NewUser.setUserId(nErrorCode);
                        ElementPane.AddElement(NewUser);
                        break;
                    }
                }
            }
            else if (szCommand.equals("AC_EDIT"))
            {
                // Edit the single selected user. The changes go onto a serialized clone, so the
                // table's object stays unchanged if validation or the save fails.
                UserGroup[] aGroups = UserHandler.GetHandler().GetGroupList(false);
                UserInfo SelectedUser = (UserInfo)ElementPane.GetSelectedElement();
                int nSelIndex = ElementPane.GetSelectedIndex();
                UserInfo ClonedUser = (UserInfo)ToolClass.CloneBySerialization(SelectedUser);
                // Mode value 1, unlike the MODE_CREATE that new and copied users get.
                int nMode = 1;
                UserEditDialog UserDialog = new UserEditDialog(this, nMode);
                UserDialog.SetGroups(ClonedUser.getGroups(), aGroups);
                UserDialog.SetName(ClonedUser.getUserName());
                // The stored password is decrypted so the dialog can show it, and it is encrypted
                // again before the save.
                UserDialog.SetPassword(PwdTool.DecryptPassword(ClonedUser.getPasswd()));

                int nReturn = UserDialog.ShowDialog();
                while (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    try
                    {
                        UserDialog.ValidateInput(ClonedUser);
                    }
                    catch (InvalidInputException IIExc)
                    {
                        nReturn = UserDialog.ShowDialog();
                        if (nReturn == BasicDialog.CONFIRM_BUTTON_PRESSED)
                            continue;
                        else
                            break;
                    }
                    ClonedUser.setUserName(UserDialog.GetName());
                    ClonedUser.setPasswd(PwdTool.EncryptPassword(UserDialog.GetPassword()));
                    ClonedUser.setGroups(UserDialog.GetGroups());

                    int nErrorCode = MainCom.SaveUser(ClonedUser);
                    if (nErrorCode <= 0)
                    {
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                        break;
                    }
                    else
                    {
                        //Copy the changed values back to the selected user
                        SelectedUser.setUserName(ClonedUser.getUserName());
                        SelectedUser.setPasswd(ClonedUser.getPasswd());
                        SelectedUser.setGroups(ClonedUser.getGroups());
                        SelectedUser.setRights(ClonedUser.getRights());
                        SelectedUser.setPrivileges(ClonedUser.getPrivileges());
                        // The table row gets the clone, while SelectedUser, which CurrentUser is
                        // compared against below, received the same values just before.
                        ElementPane.SetElementAt(ClonedUser, nSelIndex);
                        //Change privileges of current user
                        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
                        // When the admin edited their own account, the logged-in user object gets
                        // the new values and privileges and licensing are worked out again, so the
                        // rest of the client sees the new rights without a new login.
                        if (CurrentUser.getUserId() == SelectedUser.getUserId())
                        {
                            CurrentUser.setGroups(ClonedUser.getGroups());
                            CurrentUser.setPrivileges(ClonedUser.getPrivileges());
                            CurrentUser.setRights(ClonedUser.getRights());
                            CurrentUser.setUserName(ClonedUser.getUserName());
                            CurrentUser.setPasswd(ClonedUser.getPasswd());
                            UserHandler.InitUserPrivileges(CurrentUser);
                            PrivilegeControl.ChangePrivilege();
                            LicenseControl.ChangeLicense();
                        }
                        // Tells the server about the change, but only after a save that succeeded.
                        ElemChanged(MainCom);
                        break;
                    }
                }
            }
            else if (szCommand.equals("AC_DELETE"))
            {
                // Delete the selected users after a yes/no confirmation. Each user is deleted with
                // its own server call, so a failure for one user does not stop the others.
                Object[] Users = ElementPane.GetSelectedElements();
                if (Users != null && Users.length > 0)
                {
                    int nDeleteAnswer = JOptionPane.showConfirmDialog(this, szDeleteMsg, szDeleteMsgTitle, JOptionPane.YES_NO_OPTION);
                    if (nDeleteAnswer == JOptionPane.YES_OPTION)
                    {
                        // Each selected element is paired with the row index at the same array
                        // position; only the rows whose delete succeeded are removed, all in one
                        // call after the loop.
                        int[] anIndexList = ElementPane.getSelectedRows();
                        List<Integer> RowsToRemove = new ArrayList<Integer>();
                        for (int nUser = 0; nUser < Users.length; nUser++)
                        {
                            UserInfo SelectedUser = (UserInfo)Users[nUser];
                            int nErrorCode = MainCom.DeleteUser(SelectedUser.getUserId());
                            if (nErrorCode <= 0)
                                SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                            else
                                RowsToRemove.add(anIndexList[nUser]);
                        }
                        ElementPane.RemoveElementFromList(RowsToRemove);
                    }
                }
            }
            else if (szCommand.equals("AC_COPY"))
            {
                // Copy a user into a new account, with the source user's groups, name and
                // decrypted password filled in. Logged-in state, license key and suspension are
                // reset so the copy starts clean.
                UserGroup[] aGroups = UserHandler.GetHandler().GetGroupList(false);
                UserInfo SelectedUser = (UserInfo)ElementPane.GetSelectedElement();
                UserInfo NewUser = (UserInfo)ToolClass.CloneBySerialization(SelectedUser);
                NewUser.setUserLoggedIn(false);
                NewUser.setLicenseKey(null);
                NewUser.setSuspended(0);
                UserEditDialog UserDialog = new UserEditDialog(this, AbstractRightsDialog.MODE_CREATE);
                UserDialog.SetGroups(NewUser.getGroups(), aGroups);
                UserDialog.SetName(NewUser.getUserName());
                UserDialog.SetPassword(PwdTool.DecryptPassword(NewUser.getPasswd()));
                // Rights value 3 is the role the existing comments call admin; for such a source
                // user the dialog's selection listener is removed.
                if (NewUser.getRights() == 3)
                    UserDialog.RemoveSelectionListener();
                // Here a failed save reports the error and shows the dialog again, so the admin
                // can correct the input; there is no ValidateInput step. The loop ends on a
                // successful save or on any other button.
                while (UserDialog.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    NewUser.setUserId(-1);
                    NewUser.setUserName(UserDialog.GetName());
                    NewUser.setPasswd(PwdTool.EncryptPassword(UserDialog.GetPassword()));
                    NewUser.setGroups(UserDialog.GetGroups());

                    int nErrorCode = MainCom.SaveUser(NewUser);
                    if (nErrorCode > 0)
                    {
                        NewUser.setUserId(nErrorCode);
                        ElementPane.AddElement(NewUser);
                        break;
                    }
                    else
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                }
            }
            else if (szCommand.equals("AC_LOGOUT"))
            {
                // Force logout of all selected users with one batch call that takes their ids.
                Object[] Users = ElementPane.GetSelectedElements();
                if (Users != null && Users.length > 0)
                {
                    int[] anUserIds = new int[Users.length];
                    for (int nUser = 0; nUser < Users.length; nUser++)
                    {
                        UserInfo User = (UserInfo)Users[nUser];
                        anUserIds[nUser] = User.getUserId();
                    }
                    int nErrorCode = MainCom.UserLogout(anUserIds);
                    if (nErrorCode <= 0)
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                    else
                    {
                        // The server call covers every selected id, but only the local flags of
                        // the other users are cleared. updateUI then repaints the table without
                        // waiting for the next refresh cycle.
                        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
                        for (int nUser = 0; nUser < Users.length; nUser++)
                        {
                            UserInfo User = (UserInfo)Users[nUser];
                            if (User.getUserId() != CurrentUser.getUserId())//Don't logout the administrator itself
                                User.setUserLoggedIn(false);
                        }
                        ElementPane.updateUI();
                    }
                }
            }
            else if (szCommand.equals("AC_SUSPEND"))
            {
                // Suspend the selected users with one batch call; true locks them and the unlock
                // branch below passes false.
                Object[] Users = ElementPane.GetSelectedElements();
                if (Users != null && Users.length > 0)
                {
                    int[] anUserIds = new int[Users.length];
                    for (int nUser = 0; nUser < Users.length; nUser++)
                    {
                        UserInfo User = (UserInfo)Users[nUser];
                        anUserIds[nUser] = User.getUserId();
                    }
                    int nErrorCode = MainCom.UserSuspend(anUserIds, true);
                    if (nErrorCode <= 0)
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                    else
                    {
                        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
                        // The suspension field holds seconds since the epoch, cast to int; any
                        // value other than zero counts as suspended in CheckButtonStates and
                        // UpdateUsers. For example, 12,345,678 ms gives 12,345.
                        int nCurTime = (int)(System.currentTimeMillis() / 1000);
                        for (int nUser = 0; nUser < Users.length; nUser++)
                        {
                            UserInfo User = (UserInfo)Users[nUser];
                            if (User.getUserId() != CurrentUser.getUserId())//Don't suspend the administrator itself
                                User.setSuspended(nCurTime);
                        }
                        ElementPane.updateUI();
                    }
                }
            }
            else if (szCommand.equals("AC_UNLOCK"))
            {
                // Unlock mirrors suspend: same batch call with false, and on success the local
                // value is set back to 0 for everyone except the current user.
                Object[] Users = ElementPane.GetSelectedElements();
                if (Users != null && Users.length > 0)
                {
                    int[] anUserIds = new int[Users.length];
                    for (int nUser = 0; nUser < Users.length; nUser++)
                    {
                        UserInfo User = (UserInfo)Users[nUser];
                        anUserIds[nUser] = User.getUserId();
                    }
                    int nErrorCode = MainCom.UserSuspend(anUserIds, false);
                    if (nErrorCode <= 0)
                        SrvComExceptionHandler.CheckErrorCode(this, nErrorCode, null);
                    else
                    {
                        UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
                        for (int nUser = 0; nUser < Users.length; nUser++)
                        {
                            UserInfo User = (UserInfo)Users[nUser];
                            if (User.getUserId() != CurrentUser.getUserId())//Don't unlock the administrator itself
                                User.setSuspended(0);
                        }
                        ElementPane.updateUI();
                    }
                }
            }
            else if (szCommand.equals("AC_SEND_MESSAGE"))
            {
                // Message type, time range in minutes and comment come from the dialog and are
                // sent as one element-change record per selected user.
                SendMessageDialog SendMsgDlg = new SendMessageDialog(this);
                if (SendMsgDlg.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED)
                {
                    int nCmdType = SendMsgDlg.GetMsgType();
                    int nMinutes = SendMsgDlg.GetTimeRange();
                    String szComment = SendMsgDlg.GetComment();
                    Object[] aUsers = ElementPane.GetSelectedElements();
                    ElementChange[] aChanges = new ElementChange[aUsers.length];
                    for (int nUser=0; nUser<aUsers.length; nUser++)
                    {
                        UserInfo User = (UserInfo)aUsers[nUser];
                        aChanges[nUser] = new ElementChange();
                        aChanges[nUser].setElemId(User.getUserId());
                        // Element type 109 is also used by ElemChanged for user changes; here the
                        // command type is the message type chosen in the dialog.
                        aChanges[nUser].setElemType(109);
                        aChanges[nUser].setCmdType(nCmdType);
                        aChanges[nUser].setTimeRange(nMinutes);
                        aChanges[nUser].setComment(szComment);
                    }
                    ElementChangeInfo ChangeInfo = new ElementChangeInfo();
                    // Session id -1 and the class's simple name as source, unlike ElemChanged,
                    // which uses the real session id and "omt_web".
                    ChangeInfo.setSessionId(-1);
                    ChangeInfo.setSourse(getClass().getSimpleName());
                    ChangeInfo.setChanges(aChanges);
                    List<ElementChangeInfo> InfoList = new ArrayList<ElementChangeInfo>();
                    InfoList.add(ChangeInfo);
                    // The whole list is turned into XML and sent with a single ElementChanged
                    // call.
                    ElementChangesParser ChgParser = new ElementChangesParser(InfoList);
                    String szXmlMsg = ChgParser.GetXMLCode();
                    MainCom.ElementChanged(szXmlMsg);
                }
            }
            else
                super.actionPerformed(Evt);
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
        CheckButtonStates();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void valueChanged(ListSelectionEvent Evt)
    {
        // Any change of the table selection recalculates which action buttons are enabled.
        CheckButtonStates();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale)
    {
        // The parent handles the new locale first; a null locale skips reloading this dialog's
        // texts.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
            InitLanguage(NewLocale);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void PrivilegesHaveChanged()
    {
        // Only the New button depends on privileges directly; the other buttons are worked out
        // again at the next CheckButtonStates call.
        InitPrivileges();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowActivated (WindowEvent e)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowClosed(WindowEvent e)
    {
        // Interrupting the thread ends the loop in run at its next isInterrupted check or during
        // its sleep.
        UpdateUsers.interrupt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowClosing(WindowEvent e)
    {
        // Also interrupts on closing, so the thread stops whether the window is disposed or just
        // closed; a second interrupt does no harm.
        UpdateUsers.interrupt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowDeactivated(WindowEvent e)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void windowDeiconified(WindowEvent e)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowIconified(WindowEvent e)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * Initializes the user list.
     */
    public void InitUsers()
    {
        // Loads the full list from the UserHandler; null becomes an empty array so the table is
        // always given an array.
        UserInfo[] aUsers = UserHandler.GetHandler().GetUserList(true);
        if (aUsers == null)
            aUsers = new UserInfo[0];
        SetListElements(aUsers);
    }

    /**
     * Update status informations of all users.
     */
    public synchronized void UpdateUsers()
    {
        // Synchronized so overlapping calls cannot interleave. It runs on the refresh thread, and
        // CheckButtonStates runs at its end as well.
        UserInfo[] aNewUsers = UserHandler.GetHandler().GetUserList(true);
        Object[] aCurrentUsers = ElementPane.GetElements();
        if (aNewUsers == null)
            aNewUsers = new UserInfo[0];
        if (aCurrentUsers == null)
            aCurrentUsers = new UserInfo[0];
        // Matches rows to the new list by user id with a linear inner search. A row is replaced
        // only if its logged-in state or suspension value changed; other field changes are
        // ignored, and users added or removed on the server do not add or remove rows.
        for (int nCUserIndex = 0; nCUserIndex < aCurrentUsers.length; nCUserIndex++)
        {
            UserInfo CurrentUser = (UserInfo)aCurrentUsers[nCUserIndex];
            for (UserInfo NewUser : aNewUsers)
            {
                if (CurrentUser.getUserId() == NewUser.getUserId())
                {
                    if (CurrentUser.isUserLoggedIn() != NewUser.isUserLoggedIn() ||
                        CurrentUser.getSuspended() != NewUser.getSuspended())
                    {
                        ElementPane.SetElementAt(NewUser, nCUserIndex);
                    }
                    break;
                }
            }
        }
        CheckButtonStates();
    }

    /**
     * Thread function to perform the cyclic update of the user status.
     */
    @Override
	public void run()
    {
        // Keeps refreshing until the thread is interrupted by the window events above.
        while (!UpdateUsers.isInterrupted())
        {
            UpdateUsers();
            try
            {
                // UPDATE_USER_CYCLE is in milliseconds, so the refresh runs about every 5 seconds
                // plus the time UpdateUsers takes.
                Thread.sleep(UPDATE_USER_CYCLE);
            }
            catch (InterruptedException Exc)
            {
                // Thread.sleep clears the interrupt flag when it throws, so the flag is set again;
                // without this the loop condition would stay true and the thread would not stop.
                UpdateUsers.interrupt();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void InitializeTable()
    {
		// Three columns by default; a fourth is added when an AXIS or JIBX server configuration
		// exists, the same condition that shows the Logout and Send Message buttons in Init.
		int nCols = 3;
		SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		if (ComFactory.GetSrvComConfig(ComType.AXIS) != null || ComFactory.GetSrvComConfig(ComType.JIBX) != null) {
			nCols = 4;
		}
		ElementPane = new TableView(nCols, UserTableCellRenderer.GetInstance(), 2);
        ElementPane.AddListSelectionListener(this);
        Pane.getViewport().setView(ElementPane);
        // Column 0 is fixed at 20 pixels by giving it equal minimum, maximum and preferred widths;
        // the other columns only get a 60 pixel minimum and can grow.
        ElementPane.getColumnModel().setColumnMargin(0);
        ElementPane.getColumnModel().getColumn(0).setMinWidth(20);
        ElementPane.getColumnModel().getColumn(0).setMaxWidth(20);
        ElementPane.getColumnModel().getColumn(0).setPreferredWidth(20);
        ElementPane.getColumnModel().getColumn(1).setMinWidth(60);
        ElementPane.getColumnModel().getColumn(2).setMinWidth(60);
		if (nCols == 4) {
			ElementPane.getColumnModel().getColumn(3).setMinWidth(60);
		}
    }

    /**
     * Called from the constructor. The table must be filled before the refresh thread starts,
     * because UpdateUsers compares against the rows already shown.
     */
    private void Init()
    {
        SetHelpButtonVisible(true);
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "users");
        addWindowListener(this);
        InitUsers();
        // The thread runs this dialog's run method and is stored in the field that the window
        // events interrupt.
        UpdateUsers = new Thread(this, "Update-Users");
        UpdateUsers.start();
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
			// Logout and Send Message are made visible only for an AXIS or JIBX configuration. An
			// exception here is ignored and leaves their visibility as it was, while Suspend and
			// Unlock are always shown.
			if (ComFactory.GetSrvComConfig(ComType.AXIS) != null || ComFactory.GetSrvComConfig(ComType.JIBX) != null) {
				LogoutButton.setVisible(true);
				SendMsgButton.setVisible(true);
			}
        }
        catch (Exception Exc) {}
        SuspendButton.setVisible(true);
        UnlockButton.setVisible(true);
    }

    private void InitLanguage(Locale LangLocale)
    {
        // If the bundle is missing, a warning is logged and TextBundle stays null; it is still
        // passed to LanguageLoader.GetText along with an English default text for each key.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if(Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setTitle(LanguageLoader.GetText(TextBundle, "title", "Users"));
        // These texts are kept in fields because the delete confirmation in actionPerformed reads
        // them later.
        szDeleteMsg = LanguageLoader.GetText(TextBundle, "message.info.confirmdelete", "Do you really want to delete the selected users?");
        szDeleteMsgTitle = LanguageLoader.GetText(TextBundle, "title.delete_info", "Confirm delete");
    }

    private void InitPrivileges()
    {
        // Boolean.getBoolean is true only when the system property exists and equals "true"
        // ignoring case, so a missing property leaves New disabled.
        NewButton.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.create_user"))
            NewButton.setEnabled(true);
    }

    /**
     *Checks which buttons should be activated, depending from role and selected element.
     */
    private void CheckButtonStates()
    {
        // Every button is disabled first, so a button stays enabled only if a rule below turns it
        // on again for the current selection.
        Object[] Users = ElementPane.GetSelectedElements();
        EditButton.setEnabled(false);
        DeleteButton.setEnabled(false);
        CopyButton.setEnabled(false);
        LogoutButton.setEnabled(false);
        SendMsgButton.setEnabled(false);
        SuspendButton.setEnabled(false);
        UnlockButton.setEnabled(false);
        //--- Correct enable states are only possible if a user is selected
        if (Users != null && Users.length > 0)
        {
            UserInfo CurrentUser = UserHandler.GetHandler().GetUserLoggedIn();
            boolean bMinOneUserLoggedIn = false;
            boolean bMinOneAdminSelected = false;
            boolean bMinOneSuspended = false;
            boolean bCurrentUserSelected = false;
            // The "all" flags start true and the "at least one" flags start false; one pass over
            // the selection then sets them. For example, with one user logged in and one logged
            // out, bMinOneUserLoggedIn and bAllUsersLoggedIn both end up true and false, so Delete
            // and Logout stay disabled.
            boolean bAllUsersLoggedIn = true;
            boolean bAllSuspended = true;
            for (int nUser = 0; nUser < Users.length; nUser++)
            {
                UserInfo User = (UserInfo)Users[nUser];
                if (User.isUserLoggedIn())
                    bMinOneUserLoggedIn = true;
                else
                    bAllUsersLoggedIn = false;
                if (User.getUserId() == CurrentUser.getUserId())
                    bCurrentUserSelected = true;
                // Rights value 3 matches the admin role named in the comments below; any such user
                // in the selection turns off logout, message, suspend and unlock.
                if (User.getRights() == 3)
                    bMinOneAdminSelected = true;
                if (User.getSuspended() != 0)
                    bMinOneSuspended = true;
                else
                    bAllSuspended = false;
            }

            //--- Copy only works on a single user
            if (    Boolean.getBoolean("omt.privilege.create_user") &&
                    Users.length == 1)
            {
                CopyButton.setEnabled(true);
            }
            //--- Delete only if no selected user is logged in and the current user is not selected
            if (    Boolean.getBoolean("omt.privilege.delete_user") &&
                    !bMinOneUserLoggedIn &&
                    !bCurrentUserSelected)
            {
                DeleteButton.setEnabled(true);
            }
            //--- Only one user can be edited
            if (    (   Boolean.getBoolean("omt.privilege.edit_user_pwd") ||
                        Boolean.getBoolean("omt.privilege.edit_group_privileges") ||
                        Boolean.getBoolean("omt.privilege.edit_group_level") ||
                        Boolean.getBoolean("omt.privilege.edit_user_groups") ) &&
                    Users.length == 1)
            {
                EditButton.setEnabled(true);
            }
            if (!bMinOneAdminSelected)//else: Admin selected -> no action possible
            {
                //Restrict the final behavior, depending from role
                if (CurrentUser.getRights() == 3)//Other roles cannot do anything
                {
                    //Only if all users are logged-on, they can be logged-out by force
                    //Don't logout the admin itself
                    if (bAllUsersLoggedIn && !bCurrentUserSelected)
                    {
                        LogoutButton.setEnabled(true);
                        SendMsgButton.setEnabled(true);
                    }
                    // Lock only if none of the selected users is locked yet
                    if (!bMinOneSuspended)
                        SuspendButton.setEnabled(true);
                    // Unlock only if all selected users are locked
                    if (bAllSuspended)
                        UnlockButton.setEnabled(true);
                }
            }
        }
    }

	/**
	 * Sends one element-change record after a successful edit: element id 0, element type 109,
	 * command type 11, with the logged-in user's session id and "omt_web" as source.
	 */
	private void ElemChanged(MainSrvCom MCom)
	{
		ElementChangeInfo ECInfo = new ElementChangeInfo();
		List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
		ECInfoList.add(ECInfo);

		List<ElementChange> ChangeList = new ArrayList<ElementChange>();
		ElementChange Change = new ElementChange();
		Change.setElemId(0);
		Change.setElemType(109);
		Change.setCmdType(11);
		ChangeList.add(Change);
		// The list is copied into an array because setChanges takes an ElementChange array.
		ElementChange[] Changes = new ElementChange[ChangeList.size()];
		ChangeList.toArray(Changes);

		Session Info = UserHandler.GetHandler().GetUserLoggedIn().getSessionInfo();
		ECInfo.setSessionId(Info.getSessionId());
		ECInfo.setSourse("omt_web");
		ECInfo.setChanges(Changes);
		// A failure here is only logged, when a logger exists and error logging is enabled;
		// nothing is shown to the user and the edit still counts as saved.
		try {
			ElementChangesParser Parser = new ElementChangesParser(ECInfoList);
			MCom.ElementChanged(Parser.GetXMLCode());
		} catch (Exception Exc) {
			if ((null != Main.MainLogger) && (Main.MainLogger.isErrorEnabled())) {
				Main.MainLogger.error("Call element changed failed cause: ", Exc);
			}
		}
	}

    /**
     * Sleep time between status refreshes, in milliseconds.
     */
    private final int UPDATE_USER_CYCLE = 5000;
    /**
     * Base name of the resource bundle that InitLanguage loads for the chosen locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/UsersDialogBundle";
    /**
     * Delete confirmation title and text, set by InitLanguage and read by the delete action.
     */
    private String szDeleteMsgTitle, szDeleteMsg;
    /**
     * The status refresh thread, created and started in Init and interrupted by windowClosing and
     * windowClosed.
     */
    private Thread UpdateUsers;
}
