/*
 * Swing dialog for creating or editing a user group, built as a tabbed pane with a general tab
 * (name, description, members), a privileges tab and, unless the client runs in standalone mode, a
 * machine tree rights tab. SetGroup loads a group into the tabs, fetching its rights from the
 * server, and GetGroup writes the edited values back into a caller-supplied group. Typing in the
 * general tab fires the DocumentListener methods, which re-evaluate whether the confirm button is
 * enabled. ValidateInput checks member rights and licences against whether the group is an admin
 * group (rights level 3), and reports conflicts in a message box.
 */
package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.avalon.framework.configuration.DefaultConfiguration;

import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComException;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

//******************************************************************************
/** Dialog to edit a group
 */
public class GroupsEditDialog extends BasicDialog  implements DocumentListener,PrivilegeListener
{
    //==========================================================================
    // Constants

    public static final String ADMINUSER_IN_NORMALGROUP = "ADMINUSER_IN_NORMALGROUP";
    /**
     * Each of these keys names one membership conflict found by ValidateInput; the key chosen
     * there selects the localized error text and becomes the InvalidInputException message.
     */
    public static final String USER_IN_ADMINGROUP = "USER_IN_ADMINGROUP";
    public static final String USER_WITH_LICENSE_IN_ADMINGROUP = "USER_WITH_LICENSE_IN_ADMINGROUP";

    //==========================================================================
    // Operations
    //--------------------------------------------------------------------------
    /** Constructor
     * @param ParentDialog parent dialog
     * @param nDlgMode edit dialog mode (new or edit)
     */
    public GroupsEditDialog(JDialog ParentDialog,int nDlgMode)
    {
        super(ParentDialog);
        // Must be assigned before Init, which picks the window title and help topic from it (0
        // new, 1 edit).
        this.nDlgMode=nDlgMode;
        // Init uses GroupPane and GeneralGroupSettings without null checks, so
        // AddComponentsToMainPanel must already have built them.
        Init();
    }

    //--------------------------------------------------------------------------
    /** Constructor
     * @param ParentFrame parent frame
     * @param nDlgMode edit dialog mode (new or edit)
     */
    public GroupsEditDialog(JFrame ParentFrame,int nDlgMode)
    {
        super(ParentFrame);
        this.nDlgMode=nDlgMode;
        Init();
    }

    //--------------------------------------------------------------------------
    /** Process insert update
     * @param DocEvt document event
     */
    public void insertUpdate(DocumentEvent DocEvt)
    {
        // Every inserted character re-runs the general tab's check, so the confirm button follows
        // the field contents as the user types.
        SetConfirmButtonEnabled(GeneralGroupSettings.ShouldEnableConfirmButton());
    }

    //--------------------------------------------------------------------------
    /** Process remove update
     * @param DocEvt document event
     */
    public void removeUpdate(DocumentEvent DocEvt)
    {
        SetConfirmButtonEnabled(GeneralGroupSettings.ShouldEnableConfirmButton());
    }

    //--------------------------------------------------------------------------
    /** Process changed update
     * @param DocEvt document event
     */
    public void changedUpdate(DocumentEvent DocEvt)
    {
        // Attribute changes to the document go through the same check as text edits.
        SetConfirmButtonEnabled(GeneralGroupSettings.ShouldEnableConfirmButton());
    }

    //--------------------------------------------------------------------------
    /** Call this to indicate that the privileges have changed.
     */
    public void PrivilegesHaveChanged()
    {
        // Re-reads the system property that controls the machine tree tab, so a privilege change
        // takes effect without reopening the dialog.
        InitPrivileges();
    }

    //--------------------------------------------------------------------------
    /** Sets all users to be displayed in the dialog
     * @param aAllUsers users to be displayed
     */
    public void SetAllUsers(UserInfo[] aAllUsers)
    {
        // The general tab keeps this list and offers it for choosing members.
        GeneralGroupSettings.SetAllUsers(aAllUsers);
    }
    //--------------------------------------------------------------------------
    /** Gets the group modified (reference given modified; all modifications made in the dialog/GUI are written to the group reference)
     * @param Group group to be modified
     * @param bOnlyUsers flag to indicate that only the users should be transferred to the group
     */
    public void GetGroup(UserGroup Group,boolean bOnlyUsers)
    {
        // A null group is ignored and nothing is written.
        if(Group!=null)
        {
            // Members are copied even when bOnlyUsers is true, which lets ValidateInput collect
            // only the members in a scratch group.
            Group.setUsers(GeneralGroupSettings.GetUsers());
            if(bOnlyUsers==false)
            {
                Group.setUserGroupName(GeneralGroupSettings.GetName());
                Group.setDescription(GeneralGroupSettings.GetDescription());

                // In standalone mode there is no tree rights tab, and the group's existing rights
                // stay as they were.
                if(OmtTreeRightsSettings!=null)
                {
                    // EditRights keeps every right whose element type differs from 108 and appends
                    // the panel's rights. For example, existing rights of types 108 and 5 plus two
                    // panel rights give the type-5 right followed by the two panel rights. If
                    // nothing remains, the result is null.
                    GroupRights[] aEditedRights=
                            EditRights(Group.getGroupRights(),OmtTreeRightsSettings.GetGroupRights(),108);
                    Group.setGroupRights(aEditedRights);

                }
            }
        }
    }
    //--------------------------------------------------------------------------
    /** Sets the group to be displayed into the GUI
     * @param Group group to be disaplyed
     */
    public void SetGroup(UserGroup Group)
            throws SrvComException,RemoteException,SessionException
    {
        if(Group!=null)
        {
            // For a group with id 0 the general and privileges tabs are disabled, so only the
            // machine tree tab, if present, stays usable.
            if(Group.getUserGroupId()==0)
            {

                GroupPane.setEnabledAt(0,false);
                GroupPane.setEnabledAt(1,false);

                if(OmtTreeRightsSettings!=null)
                {
                    // If there is no tree tab, index 0 is selected even though it was just
                    // disabled.
                    GroupPane.setSelectedIndex(2);
                }
                else
                {
                    GroupPane.setSelectedIndex(0);
                }
            }
            else
            {
                // Only tab 0 is re-enabled here; tab 1 keeps whatever state an earlier call left
                // it in.
                GroupPane.setEnabledAt(0,true);
                GroupPane.setSelectedIndex(0);
            }
            GeneralGroupSettings.SetName(Group.getUserGroupName());
            GeneralGroupSettings.SetUsers(Group.getUsers());
            GeneralGroupSettings.SetDescription(Group.getDescription());

            // Rights are always fetched from the server by group id, not taken from the passed
            // group. The call may throw any of the declared exceptions, which leaves the tabs
            // partly filled.
            SrvComFactory comFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom mainCom = comFactory.MakeMainSrvCom();
            GroupRights[] groupRights=mainCom.
                    GetGroupRights(Group.getUserGroupId());
            // Storing the fetched rights in the group gives GetGroup a current base to merge the
            // edited tree rights into.
            Group.setGroupRights(groupRights);
            if(OmtTreeRightsSettings!=null)
            {
                OmtTreeRightsSettings.SetGroupRights(groupRights);
                // The confirm state is refreshed here only when the tree tab exists.
                SetConfirmButtonEnabled(GeneralGroupSettings.ShouldEnableConfirmButton());
            }
        }
    }
    //--------------------------------------------------------------------------
    /** Set user rights
     * @param nRightsLevel user rights level
     */
    public void SetUserRigths(int nRightsLevel)
    {
        // The privileges panel holds the rights level; ValidateInput treats level 3 as an admin
        // group.
        PrivilegesPanel.SetUserRigths(nRightsLevel);
    }
    //--------------------------------------------------------------------------
    /** Gets the user rights
     * @return user rights level
     */
    public int GetUserRigths()
    {
        return(PrivilegesPanel.GetUserRigths());
    }
    //--------------------------------------------------------------------------
    /** Sets the user privileges to be displayed into the GUI
     * @param PrivilegeConfig privilege configuration
     */
    public void SetPrivileges(DefaultConfiguration PrivilegeConfig)
    {
        PrivilegesPanel.SetPrivileges(PrivilegeConfig);
    }
    //--------------------------------------------------------------------------
    /** Gets the user privileges from the privilege panel
     * @return user privileges as a configuration object
     */
    public DefaultConfiguration GetPrivileges()
    {
        return(PrivilegesPanel.GetPrivileges());
    }
    //--------------------------------------------------------------------------
    /** Set the dialog for editing of administration groups
     */
    public void SetAdminGroupSettings()
    {
        // Admin groups get a fully disabled privileges panel and, if present, a disabled tree tab.
        // A later InitPrivileges call can enable tab 2 again.
        PrivilegesPanel.SetAllEnabled(false);
        if(OmtTreeRightsSettings!=null)
            GroupPane.setEnabledAt(2,false);
    }
    //--------------------------------------------------------------------------
    /** Validates the users settings of the group
     */
    public void ValidateInput()
            throws InvalidInputException
    {
        //check the users of the group
        //If the group is no admin group, no user may have the rights 3 (admin).
        //If it is an admin group, no user may have a licence or belong to a non admin group
        String szErrorCase=null;
        // Names are collected in the order the conflicting users are met.
        Vector<String> InValidUsers=new Vector<String>();
        UserGroup CheckGroup=new UserGroup();
        // A scratch group receives only the members, so the caller's group is not touched by
        // validation.
        GetGroup(CheckGroup,true);
        UserInfo[] aUsers=CheckGroup.getUsers();
        // Whether the group is an admin group is decided by the rights level set in the privileges
        // panel, not by the group's type.
        boolean bAdminGroup=GetUserRigths()==3;
        if(aUsers!=null)
        {
            // A null member list passes validation without a message.
            for(UserInfo CurrentUser:aUsers)
            {
                if(bAdminGroup==true)
                {
                    if(CurrentUser.isLicensed()==true)
                    {
                        // The first kind of conflict found wins. Later users are listed only if
                        // they hit that same kind. The reference comparison works because
                        // szErrorCase only ever holds one of the constant objects. Example: in an
                        // admin group, licensed user A sets the licence case; user B, who only
                        // belongs to a non-admin group, is then not listed.
                        if(szErrorCase==null)
                            szErrorCase=USER_WITH_LICENSE_IN_ADMINGROUP;
                        if(szErrorCase==USER_WITH_LICENSE_IN_ADMINGROUP)
                            InValidUsers.add(CurrentUser.getUserName());
                    }
                    UserGroup[] aGroups=CurrentUser.getGroups();
                    if(aGroups!=null)
                    {
                        for(UserGroup CurrentUserGroup:aGroups)
                        {
                            // A user is added once for each non-type-3 group they belong to, so
                            // the same name can appear more than once in the list.
                            if(CurrentUserGroup.getGroupType()!=3)
                            {
                                if(szErrorCase==null)
                                    szErrorCase=USER_IN_ADMINGROUP;
                                if(szErrorCase==USER_IN_ADMINGROUP)
                                    InValidUsers.add(CurrentUser.getUserName());
                            }
                        }
                    }
                }
                else
                {
                    // In a non-admin group only the user's own rights level counts; licences and
                    // other group memberships are not checked.
                    if(CurrentUser.getRights()==3)
                    {
                        if(szErrorCase==null)
                            szErrorCase=ADMINUSER_IN_NORMALGROUP;
                        if(szErrorCase==ADMINUSER_IN_NORMALGROUP)
                            InValidUsers.add(CurrentUser.getUserName());
                    }
                }
            }
        }
        if(szErrorCase!=null)
        {
            String szErrMsg="";
            if(szErrorCase.equals(ADMINUSER_IN_NORMALGROUP))
                szErrMsg=szErrADMINUSER_IN_NORMALGROUP;
            else if(szErrorCase.equals(USER_IN_ADMINGROUP))
                szErrMsg=szErrUSER_IN_ADMINGROUP;
            else if(szErrorCase.equals(USER_WITH_LICENSE_IN_ADMINGROUP))
                szErrMsg=szErrUSER_WITH_LICENSE_IN_ADMINGROUP;


            // The message is the localized text, a newline, then the names joined by ", ". For
            // example, A and B give "text\nA, B".
            szErrMsg+="\n";
            Iterator<String> ItInvalidUser=InValidUsers.iterator();
            while(ItInvalidUser.hasNext())
            {
                String InValidUserName=ItInvalidUser.next();
                szErrMsg+=InValidUserName;
                if(ItInvalidUser.hasNext())
                    szErrMsg+=", ";
            }
            String szError=StandardTexts.GetText(StandardTexts.ERROR);
            // The error box is shown before the exception is thrown, so callers only need to keep
            // the dialog open and should not report the error again.
            JOptionPane.showMessageDialog(this,szErrMsg,szError,JOptionPane.ERROR_MESSAGE);
            throw new InvalidInputException (szErrorCase);
        }
    }
    //--------------------------------------------------------------------------
    /** Adds other components to main panel
     * @param MainPanel main/glass panel of dialog
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout=new GridBagLayout();
        GridBagConstraints GbConstraints=new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        // A single grid cell with weight 1 in both directions and BOTH fill lets the tabbed pane
        // take all of the panel and grow with the dialog.
        GbConstraints.gridx=0;
        GbConstraints.gridy=0;

        GbConstraints.gridwidth=1;
        GbConstraints.gridheight=1;

        GbConstraints.weightx=1.0;
        GbConstraints.weighty=1.0;

        GbConstraints.insets.top=0;
        GbConstraints.insets.left=0;
        GbConstraints.insets.bottom=0;
        GbConstraints.insets.right=0;

        GbConstraints.fill=GridBagConstraints.BOTH;
        GbConstraints.anchor=GridBagConstraints.CENTER;


        // Registering this dialog as document listener makes the general tab's text edits drive
        // the confirm button.
        GeneralGroupSettings=
                new GroupGeneralDialog(this,nDlgMode);
        GeneralGroupSettings.SetGroupComponentsVisible(true);
        GeneralGroupSettings.SetHelpButtonVisible(true);
        GeneralGroupSettings.AddDocumentListener(this);

        PrivilegesPanel=new UserRightsPanel(this);

        // Tab indices are fixed: setEnabledAt, setSelectedIndex and setTitleAt elsewhere rely on
        // general at 0, privileges at 1 and the tree rights at 2.
        GroupPane=new JTabbedPane(); //TAB 0: General, TAB 1: Privileges
        GroupPane.add(GeneralGroupSettings.GetMainPanel(),0);
        GroupPane.add(PrivilegesPanel,1);



        // The default of "" means an absent property counts as non-standalone, so the tree tab is
        // added.
        String szAppMode=
                System.getProperty("pritenix.webomt.client.mode","");
        boolean bSingleUserMode=
                szAppMode. equalsIgnoreCase("standalone");

        if(bSingleUserMode==false)
        {
            // This field stays null in standalone mode, which is why every other use of it is
            // null-checked.
            OmtTreeRightsSettings=new OmtTreeRightsPanel();
            GroupPane.add(OmtTreeRightsSettings,2);
        }

        MainLayout.setConstraints(GroupPane,GbConstraints);
        MainPanel.add(GroupPane);
    }
    //==========================================================================
    // Private Operations

    private void Init()
    {
        setResizable(true);
        // Texts follow the JVM default locale, not a per-dialog setting.
        InitLanguage(Locale.getDefault());
        // The tree tab's enabled state is set before packing, so the layout already reflects the
        // privilege.
        InitPrivileges();
        SetConfirmButtonEnabled(GeneralGroupSettings.ShouldEnableConfirmButton());
        AddHelpSupport(nDlgMode);
        // Packing after titles and texts are set sizes the dialog to the localized labels.
        pack();
        GeneralGroupSettings.requestFocusInWindow();
        GeneralGroupSettings.FocusOnNameField();
    }

    //--------------------------------------------------------------------------
    /** Translate all Texts int the Dialog into the language.
     * @param LangLocale locale for the language
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle=null;
        try
        {
            // If the bundle is missing, TextBundle stays null and is passed on as such to
            // LanguageLoader.GetText along with each default text.
            TextBundle=ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if(Main.MainLogger!=null&&Main.MainLogger.isWarnEnabled())
                    Main.MainLogger.warn("Missing language file: ",Exc);
        }

        GroupPane.setTitleAt(0,LanguageLoader.GetText(TextBundle,
                                        "label.general","General"));
        GroupPane.setTitleAt(1,LanguageLoader.GetText(TextBundle,
                                        "label.privileges","Privileges"));
        if(OmtTreeRightsSettings!=null)
        {
            GroupPane.setTitleAt(2,LanguageLoader.GetText(TextBundle,
                                            "label.omttree_rights","Machine tree rights"));
        }
        // Modes other than 0 and 1 leave the window title unset.
        if(nDlgMode==0)
           setTitle(LanguageLoader.GetText(TextBundle,"title.new","New Group"));
        else if(nDlgMode==1)
            setTitle(LanguageLoader.GetText(TextBundle,"title.edit","Edit Group"));
        // The error texts are loaded once here and used later by ValidateInput; a missing key gets
        // the default text given as the third argument.
        szErrADMINUSER_IN_NORMALGROUP=LanguageLoader.GetText(TextBundle,"message.error.adminuser_in_normal_group",
                                                             "Please select non administrator users \n"+
                                                             "to this non administrator group:");
        szErrUSER_IN_ADMINGROUP=LanguageLoader.GetText(TextBundle,"message.error.user_in_admingroup",
                                                             "Please select administrator users to this administrator group:");
        szErrUSER_WITH_LICENSE_IN_ADMINGROUP=LanguageLoader.GetText(TextBundle,"message.error.user_with_license_in_admingroup",
                                "This administrator group contains users with a Omnitrend Web license.\n"+
                                "Please select only users without a \n"+
                                "Omnitrend Web license to this administation group:");
    }
    //--------------------------------------------------------------------------
    /** Sets the help system for this dialog
     * @param nDlgMode edit dialog mode (new or edit)
     */
    private void AddHelpSupport(int nDlgMode)
    {
        // "intro" is the help topic for any mode other than 0 or 1.
        String szMapID="intro";
        switch(nDlgMode)
        {
            case 1:
                szMapID="edit_group";
                break;
            case 0:
                szMapID="new_group";
                break;
            default:
        }
        JButton HelpButton=GetHelpButtonInstance();
        // Binds the help topic to the base dialog's help button.
        HelpSupport.AddHelp(this,HelpButton,szMapID);
    }

    //--------------------------------------------------------------------------
    /** Edit the rights:(remove the old rights for nElementType out the
     * AllRights and adds thenew rights for this type of the aEditedRights
     * @param aAllRights holds rights to be edited
     * @param aEditedRights new/modified rights
     * @param nElementType identifier to indicate that these rights are to be replaced or not
     * @return all rights with the new/modified rights for the given nElementType
     */
    private GroupRights[] EditRights(GroupRights[] aAllRights,
            GroupRights[] aEditedRights,int nElementType)
    {
        // Result order is the kept old rights in their original order, followed by the edited
        // rights.
        List<GroupRights> NewRightsList =
                new ArrayList<GroupRights>();
        if(aAllRights!=null)
        {
            for(GroupRights CurrentRight:aAllRights)
            {
                // Only rights of other element types survive, so all old rights of nElementType
                // are replaced even if the panel returns fewer.
                if(nElementType!=CurrentRight.getElementType())
                {
                    NewRightsList.add(CurrentRight);
                }
            }
        }
        // A null or empty edit list removes all rights of that type without adding any.
        if(aEditedRights!=null&&aEditedRights.length>0)
        {
            NewRightsList.addAll(Arrays.asList(aEditedRights));

        }
        // An empty result is returned as null rather than an empty array. For example, old rights
        // all of type 108 and no edited rights give null.
        GroupRights[] NewRights=null;
        if(!NewRightsList.isEmpty())
        {
            NewRights=new GroupRights[NewRightsList.size()];
            NewRightsList.toArray(NewRights);
        }
        return(NewRights);
    }

    //--------------------------------------------------------------------------
    /** Show/Hides GUI-Elements according to the privileges of the user
     */
    private void InitPrivileges()
    {
        if(OmtTreeRightsSettings!=null)
        {
            // The tab is disabled first and enabled only when the property equals "true" (ignoring
            // case), as Boolean.getBoolean reads it. An absent property keeps it disabled.
            GroupPane.setEnabledAt(2,false);
            if(Boolean.getBoolean(
                    "omt.privilege.edit_machine_tree_rights")==true)
            {
                GroupPane.setEnabledAt(2,true);
            }
        }


    }
    //==========================================================================
    // Attributes
    private JTabbedPane GroupPane;
    /**
     * Dialog mode: 0 new, 1 edit; it selects the title, the help topic and is handed to the
     * general tab.
     */
    private int nDlgMode;
    /**
     * Owns the name, description and member fields, and decides whether the confirm button may be
     * enabled.
     */
    private GroupGeneralDialog GeneralGroupSettings;
    private UserRightsPanel PrivilegesPanel;
    /**
     * Null when the client runs in standalone mode.
     */
    private OmtTreeRightsPanel OmtTreeRightsSettings;

    /**
     * Localized conflict texts filled by InitLanguage, matching the three case keys.
     */
    private String szErrADMINUSER_IN_NORMALGROUP;
    private String szErrUSER_IN_ADMINGROUP;
    private String szErrUSER_WITH_LICENSE_IN_ADMINGROUP;

    /**
     * Base name of the resource bundle for this dialog's texts, resolved against the default
     * locale.
     */
    private static final String LANG_RESOURCE="language/webomt/GroupEditDialogBundle";
}
