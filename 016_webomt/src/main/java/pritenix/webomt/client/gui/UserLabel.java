/*
 * A Swing label that shows the logged-in user's name, with an icon chosen from that user's rights,
 * and lets the user log in again from it. A right-button press refreshes and shows the
 * group-membership dialog. Any other press opens the login dialog in mode 2, which switches the
 * user but keeps the current context. User events keep the name and group list current, and locale
 * events reload the texts from a resource bundle, falling back to English defaults. ShowLoginDlg
 * fetches the context list, runs the dialog and logs in. It then refreshes the owning ControlFrame
 * and stores the last user and password in the start preferences.
 */
package pritenix.webomt.client.gui;

import extra.crypto.PwdTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleControl;
import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserEvent;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.UserListener;
import pritenix.webomt.client.gui.dialogs.WebOmtLoginDialog;
import pritenix.webomt.client.gui.dialogs.admin.GroupManagementDialog;
import pritenix.webomt.client.gui.report.OpenReportManager;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.PrivilegesUtilities;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;
import pritenix.webomt.srv.session.SessionException;

/**
 * Object representing the active user.
 *
 * @see UserHandler
 * @see pritenix.webomt.client.UserEvent
 * @see pritenix.webomt.client.UserListener
 */
public class UserLabel
    extends    JLabel
    implements MouseListener, LocaleListener, UserListener
{

    /*
     * ###########################################################################
     * constructors
     * ###########################################################################
     */

    public UserLabel(JFrame ParentFrame,String szText)
    {
        this(ParentFrame);
    }

    /**
     * Sets up the label from the user held by UserHandler at construction time; later changes
     * arrive through ProcessUserEvent.
     */
    public UserLabel(JFrame ParentFrame)
    {
        // The frame owns every dialog and message box this label opens, so it is required.
        if (ParentFrame==null)
            throw new NullPointerException("UserLabel: parent frame null");

        this.ParentFrame = ParentFrame;
        // The label listens to its own mouse presses; mousePressed is the only handler that does
        // anything.
        addMouseListener(this);
        bInactive = false;
        setHorizontalAlignment(JLabel.CENTER);
        setIconTextGap(5);

        // One group dialog is created per label and reused for every right-click, so only its
        // contents are refreshed later.
        UserGroupsDialog = new GroupManagementDialog(
                                this.ParentFrame,false);
        // Registering the dialog lets its texts follow later locale changes as well.
        LocaleControl.AddLocaleListener(UserGroupsDialog);

        ResetUserIcon();

        UserInfo UserData = UserHandler.GetHandler().GetUserLoggedIn();
        if (UserData != null)
        {
            setText(UserData.getUserName());
            UserGroup[] Groups = UserData.getGroups();
            // A user without groups gets an empty array, so the dialog always receives a list
            // rather than null.
            if (Groups == null) Groups = new UserGroup[0];
            UserGroupsDialog.SetListElements(Groups);
        }

        // The initial texts come from the JVM default locale until LocaleHasChanged supplies
        // another.
        InitLanguage(Locale.getDefault());
    }

    /**
     * @return The tooltip-text, if the object works
     */
    public String getToolTipText()
    {
        // While inactive, an empty tooltip is returned; the text set by InitLanguage stays stored
        // and returns when the label becomes active again.
        return bInactive ? "" : super.getToolTipText();
    }

    /*###########################################################################*/
    // LocaleListener methods
    /*###########################################################################*/

    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, so the current texts stay in place.
        if (NewLocale != null) InitLanguage(NewLocale);
    }

    /*###########################################################################*/
    // UserListener methods
    /*###########################################################################*/

    /**
     * React to an occurring event because of changes in user control/data
     *
     * @param Evt The occurred event
     */
    public void ProcessUserEvent(UserEvent Evt)
    {
        // The user data is read before the switch, but only the login and info-changed cases use
        // it.
        UserInfo UserData = Evt.GetUserData();

        switch(Evt.GetEventID())
        {
            // Both events refresh the name and the group list the same way as the constructor
            // does.
            case UserEvent.USER_LOGGED_IN:
            case UserEvent.USER_INFO_CHANGED:
            {
                setText(UserData.getUserName());
                UserGroup[] Groups = UserData.getGroups();
                if (Groups == null) Groups = new UserGroup[0];
                UserGroupsDialog.SetListElements(Groups);
                break;
            }
            case UserEvent.USER_LOGGED_OUT:
            {
                // Logout clears only the name; the icon and the dialog's group list keep their
                // previous values.
                setText("");
                break;
            }
            default:
            {
                // Unknown event id
                break;
            }
        }// switch(EventID)
    }

    /*
     * ###########################################################################
     * implemented abstract methods of MouseListener
     * ###########################################################################
     */

    public void mouseClicked(MouseEvent MouseEvt)
    {
    }

    public void mouseEntered(MouseEvent MouseEvt)
    {
    }

    public void mouseExited(MouseEvent MouseEvt)
    {
    }

    public void mousePressed(MouseEvent MouseEvt)
    {
        // When inactive, presses are ignored entirely, so neither dialog can open.
        if (bInactive == false)
        {
            // The modifiers must equal the right-button mask exactly. A right-click with Shift or
            // Ctrl held does not match, so it falls into the switch-user branch.
            if (MouseEvt.getModifiers() == InputEvent.BUTTON3_MASK)
            {
                // Groups are re-read from the handler at each right-click, so the dialog shows
                // current data even if no event arrived.
                UserInfo UserData = UserHandler.GetHandler().GetUserLoggedIn();
                if (UserData != null)
                {
                    UserGroup[] Groups = UserData.getGroups();
                    if (Groups == null) Groups = new UserGroup[0];
                    UserGroupsDialog.SetListElements(Groups);
                }
                UserGroupsDialog.ShowDialog();
            }
            else
            {
                // switch user
                ShowLoginDlg(2);
            }
        }
    }

    public void mouseReleased(MouseEvent MouseEvt)
    {
    }

    /*
     * ###########################################################################
     * public methods
     * ###########################################################################
     */

    /**
     * store a CallBack-method to handle incoming events
     */
    public void AddActionListener(ActionListener ActListener)
    {
        // Only one listener is held; a second call replaces the first.
        this.ActListener = ActListener;
    }

    /**
     * @return true, if this object is set to be inactive
     */
    public boolean IsInactive()
    {
        return bInactive;
    }

    /**
     * SetInactive - Set the state of working
     *
     * @param bState new state
     */
    public void SetInactive(boolean bState)
    {
        // The flag is read by mousePressed and getToolTipText, which both stop reacting while it
        // is true.
        bInactive = bState;
    }

    /**
     * Show a dlg to switch users and db-alias
     */
    public void ShowLoginDlg(int nDlgMode)
    {
        // If the server call below fails, Contexts stays null after the error is handled, and the
        // dialog still opens with that null list.
        DaoContext[]    Contexts = null;
        SrvComFactory     ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        MainSrvCom        Com = null;

        try
        {
            Com = ComFactory.MakeMainSrvCom();
            Contexts = Com.GetContextList();
        }
        catch(Exception Exc)
        {
            SrvComExceptionHandler.HandleSrvComException(ParentFrame,Exc);
        }

        // The mode is passed to the dialog unchanged; mode 2 is the one that mousePressed uses.
        WebOmtLoginDialog LoginDialog = new WebOmtLoginDialog(ParentFrame,nDlgMode);
        LoginDialog.SetSavePwdCBVisible(true);

        // A new dialog is registered as a locale listener on every call.
        LocaleControl.AddLocaleListener(LoginDialog);

        // switch user mode: keep the current context
        if (nDlgMode == 2)
        {
            // In switch-user mode the context cannot be chosen; the old context is looked up again
            // after the dialog closes.
            LoginDialog.SetContextViewVisible(false);
        }
        else
        {
           // Outside mode 2 the proxy setting starts from the handler's current value.
           LoginDialog.SetUseProxy(UserHandler.GetHandler().IsProxyUsed());
        }

        UserInfo LastUser = UserHandler.GetHandler().GetUserLoggedIn();
        // The current context supplies the preselected alias and is compared against the new login
        // further down.
        DaoContext OldDb = LastUser.getSessionInfo().getContext();

        if (OldDb == null)
        {
            Logger.warn("user switch: old context null!");
        }

        // The old alias is preselected in the dialog, or null when the old context is missing.
        LoginDialog.SetContexts(Contexts,OldDb == null ? null : OldDb.getAliasName());
        int nDlgState = LoginDialog.ShowDialog();
        // Only a dialog result of 1 proceeds; any other result leaves the current login untouched.
        if (nDlgState == 1)
        {
            String szUserName = LoginDialog.GetUserName();
            String szPassword = LoginDialog.GetPwd();
            DaoContext NewCon = null;

            switch(nDlgMode)
            {
                // Mode 2 keeps the old context only if the server list still contains its alias,
                // compared ignoring case. OldDb itself is reused, not the list entry. If no entry
                // matches, NewCon stays null and the login below fails with code -8.
                case 2:
                {
                    if (Contexts != null)
                    {
                        for(int nIx=0; nIx < Contexts.length; ++nIx)
                        {
                            if ((Contexts[nIx] != null) &&
                                (Contexts[nIx].getAliasName() != null))
                            {
                                if (OldDb != null && Contexts[nIx].getAliasName().
                                                equalsIgnoreCase(OldDb.getAliasName()))
                                {
                                    NewCon = OldDb;
                                    break;
                                }
                            }
                            else
                            {
                                // Entries that are null or have no alias are logged and skipped,
                                // so the search goes on.
                                Logger.warn("user switch: context list contains a null-entry!");
                            }
                        }
                    }
                    else
                    {
                        Logger.warn("user switch: context list null!");
                    }
                    break;
                }
                default:
                {
                    // Every mode except 2 uses whatever context the user selected in the dialog.
                    NewCon = LoginDialog.GetSelectedContext();
                    break;
                }
            }


            // Logging in again as the same user on the same alias is refused with an info message.
            // For example, current user "Admin" on alias "PROD", entered as " admin " with PROD,
            // matches after trimming and ignoring case.
            if (szUserName != null &&
               szUserName.trim().equalsIgnoreCase(LastUser.getUserName()) &&
            (OldDb     != null &&
             NewCon    != null &&
               OldDb.getAliasName().equalsIgnoreCase(NewCon.getAliasName())) )
            {
                //  Nutzername darf nicht selber wie im aktullen Login sein
                JOptionPane.showMessageDialog(ParentFrame,
                                              szUserAlreadyLoggedIn,
                                              StandardTexts.GetText(StandardTexts.INFO),
                                              JOptionPane.INFORMATION_MESSAGE);
            }
            else
            {

                // Open editors and reports are checked before the login is attempted, so this also
                // happens when the login then fails.
                if (ParentFrame instanceof ControlFrame)
                {
                    ControlFrame Parent = (ControlFrame) ParentFrame;
                    Parent.CheckEditors(0);
                    OpenReportManager.GetInstance().CheckOpenedReports(0);
                }

                try
                {
                    // A missing context becomes a LoginException with code -8, and
                    // HandleLoginException turns that code into a message.
                    if (NewCon == null)
                    {
                        LoginException Exc = new LoginException();
                        Exc.SetErrorCode(-8);
                        throw Exc;
                    }

                    Session Info   = new Session();
                    Info.setContext(NewCon);
                    // The new session gets type 0 and the chosen context; the user object below
                    // carries it into LogIn.
                    Info.setSessionType(0);

                    UserInfo UserToLogin = new UserInfo();
                    UserToLogin.setUserName(szUserName);
                    // The password is encrypted before it is stored in UserInfo; this encrypted
                    // form is also what gets saved to the preferences below.
                    UserToLogin.setPasswd(PwdTool.EncryptPassword(szPassword));
                    UserToLogin.setSessionInfo(Info);

                    boolean bReloadTree = true;

                    StartPreferences startPrefs = new StartPreferences(Logger);
                    try
                    {
                        // The code first tries to continue the external session whose id the start
                        // preferences hold for this user name. Any exception there, including a
                        // missing id, falls back to a normal login.
                        int nSessionWin = startPrefs.getSessionIdWin(szUserName);
                        UserHandler.GetHandler().ContinueExternalSession(nSessionWin,szUserName,NewCon.getAliasName(),true);
                    }
                    catch (Exception ignoreFailureDetails) {
                        // Exceptions from LogIn are not caught here, so they reach the outer catch
                        // and HandleLoginException.
                        UserHandler.GetHandler().LogIn(UserToLogin, bReloadTree);
                    }

                    // The icon is chosen again because the new user may have different rights.
                    ResetUserIcon();

                    ControlFrame Control = null;
                    if (ParentFrame instanceof ControlFrame)
                    {
                        Control = (ControlFrame) ParentFrame;
                    }

                    if ((bReloadTree                   == true) &&
                        (Control                       != null))
                    {
                        // The title and category selection are reset first; the frame then
                        // rebuilds its tree from the "NEW_TREE RELOAD" command and opens its
                        // standard reports.
                        Control.UpdateTitle();
                        ControlFrame.ResetLastSelectedCategory();
                        ActionEvent Event =
                            new ActionEvent(this,
                                            0,
                                            "NEW_TREE RELOAD");
                        Control.actionPerformed(Event);
                        Control.OpenStdReports();
                    }
                    // no new tree, repaint only
                    else if (Control != null)
                    {
                        Control.UpdateSiteTree(true,true);
                    }
                    // With saving chosen, the encrypted password is written; otherwise an empty
                    // one overwrites any password stored earlier for that user.
                    if (LoginDialog.isSavePassword()) {
                        // Write last user and the encrypted password for it.
                        startPrefs.setLastUserPwd(szUserName,UserToLogin.getPasswd());
                    } else {
                        // Write last user and the no password for it. Clears old passwords.
                        startPrefs.setLastUserPwd(szUserName,"");
                    }
                }
                catch(Exception Exc)
                {
                    // Failures from context selection, session continuation, login and frame
                    // refresh all end here as one error dialog.
                    HandleLoginException(Exc);
                }
            }
        }
    }

    /*
     * ###########################################################################
     * private methods
     * ###########################################################################
     */

    private void InitLanguage(Locale LangLocale)
    {
        // The component locale is set before the texts so that it matches the bundle chosen below.
        setLocale(LangLocale);

        String szResource = "language/webomt/UserLabelBundle";

        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, TextBundle stays null and each lookup below still receives
            // its English default.
            TextBundle = ResourceBundle.getBundle(szResource, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
                Main.MainLogger.warn("Missing language file: ", Exc);
        }

        setToolTipText(LanguageLoader.GetText(TextBundle,
                                              LNG_TOOLTIP,
                                              DEFAULT_TOOLTIP));
        szTitleErr = LanguageLoader.GetText(TextBundle,
                                            LNG_TITLE_ERR,
                                            DEFAULT_TITLE_ERR);
        szErrSwitchUser = LanguageLoader.GetText(TextBundle,
                                                 LNG_ERR_SWITCH_USER,
                                                 DEFAULT_ERR_SWITCH_USER);
        szErrServer = LanguageLoader.GetText(TextBundle,
                                             LNG_ERROR_SERVER,
                                             DEFAULT_ERROR_SERVER);
        szErrUserLogin = LanguageLoader.GetText(TextBundle,
                                                LNG_ERROR_USER_LOGIN,
                                                DEFAULT_ERROR_USER_LOGIN);
        szUserAlreadyLoggedIn
            = LanguageLoader.GetText(TextBundle,
                                     LNG_USER_ALREADY_LOGGED_IN,
                                     DEFAULT_USER_ALREADY_LOGGED_IN);
    }

    private void HandleLoginException(Exception Exc)
    {
        // The full exception is logged before the user sees the shortened message.
        if (Logger != null && Logger.isErrorEnabled()) Logger.error(this.getClass().getName(),Exc);
        // Exception types not listed below leave the text empty, so the error dialog shows only
        // its title.
        String szErrMsg = "";

        if (Exc instanceof SessionException)
        {
            // Session and login errors append the text that ErrorMessages maps from their error
            // code; for example, the -8 set in ShowLoginDlg is looked up there.
            szErrMsg = szErrSwitchUser + "\n" +
            ErrorMessages.GetErrorMsg(((SessionException)Exc).GetErrorCode());
        }
        else if (Exc instanceof LoginException)
        {
            szErrMsg = szErrSwitchUser + "\n" +
            ErrorMessages.GetErrorMsg(((LoginException)Exc).GetErrorCode());
        }
        else if ((Exc instanceof SrvComException) ||
                 (Exc instanceof RemoteException))
        {
            // Communication failures show the fixed server text instead of a code-based message.
            szErrMsg = szErrSwitchUser + "\n" + szErrServer;
        }

        JOptionPane.showMessageDialog(ParentFrame,szErrMsg,szTitleErr,JOptionPane.ERROR_MESSAGE);
    }

    private void ResetUserIcon()
    {
        // The icon always reflects the user currently held by the handler, not any user passed in.
        UserInfo UserData = UserHandler.GetHandler().GetUserLoggedIn();
        ClassLoader Loader = this.getClass().getClassLoader();
        URL IconURL = null;

        PrivilegesUtilities.CheckUserlevel(UserData);

        // admin?
        if (UserData.getRights() == 3)
        {
            IconURL = Loader.getResource(DEFAULT_USER_ICON_ADMIN);
        }
        else
        {
            IconURL = Loader.getResource(DEFAULT_USER_ICON);
        }
        // Both image paths are resolved through this class's class loader, so the images must be
        // on the classpath.
        setIcon(new ImageIcon(IconURL));
    }


    /*
     * ###########################################################################
     * constants
     * ###########################################################################
     */

    private static final String   LNG_TITLE_ERR
        = "title.error";
    /**
     * Each DEFAULT_ constant is the English text used when the bundle is missing or lacks the
     * matching LNG_ key.
     */
    private static final String   DEFAULT_TITLE_ERR
        = "Error";

    private static final String   LNG_ERR_SWITCH_USER
        = "message.error.switch_user";
    private static final String   DEFAULT_ERR_SWITCH_USER
        = "Switching user failed.";

    private static final String   LNG_ERROR_SERVER
        = "message.error.server";
    private static final String   DEFAULT_ERROR_SERVER
        = "The server isn't reachable.";

    private static final String   LNG_ERROR_USER_LOGIN
        = "message.error.login_user";
    private static final String   DEFAULT_ERROR_USER_LOGIN
        = "Username or password is invalid.";

    private static final String   LNG_TOOLTIP
        = "tooltip";

    /**
     * The HTML markup lets the tooltip span several lines in Swing.
     */
    private static final String   DEFAULT_TOOLTIP
        = "<HTML><BODY><B>Active user.</B><BR>Click to switch user.<BR>Right click to show group membership.</BODY></HTML>";

    private static final String   LNG_USER_ALREADY_LOGGED_IN
        = "message.info.user_already_logged_in";
    private static final String   DEFAULT_USER_ALREADY_LOGGED_IN
        = "User is already logged in.";

    private static final String   DEFAULT_USER_ICON = "images/webomt/user.gif";
    private static final String   DEFAULT_USER_ICON_ADMIN = "images/webomt/user_admin.gif";

    /*
     * ###########################################################################
     * data members
     * ###########################################################################
     */

    private static Log Logger = LogFactory.getLog("omt");

    /**
     * The owner frame for all dialogs; the switch-user flow also refreshes it when it is a
     * ControlFrame.
     */
    private JFrame         ParentFrame;
    private ActionListener ActListener;
    /**
     * Created once in the constructor and refilled from user data before each display.
     */
    private GroupManagementDialog UserGroupsDialog;

    /**
     * Texts refreshed by InitLanguage at every locale change and read by the error and info
     * dialogs.
     */
    private String         szTitleErr;

    private String         szErrSwitchUser;
    private String         szErrServer;
    private String         szErrUserLogin;
    private String         szUserAlreadyLoggedIn;

    /**
     * Starts false in the constructor and is changed only through SetInactive.
     */
    private boolean        bInactive;

}
