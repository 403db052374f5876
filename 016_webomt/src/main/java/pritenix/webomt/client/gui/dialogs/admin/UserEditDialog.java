package pritenix.webomt.client.gui.dialogs.admin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.InvalidInputException;
import pritenix.webomt.client.gui.dialogs.view.GroupTableCellRenderer;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * Dialog for assigning user groups to a user: mode 0 creates a user, mode 1 edits one. Groups move
 * between the "All groups" and "Added groups" tables, and ValidateInput checks the chosen set.
 */
public class UserEditDialog extends AbstractRightsDialog
{
    // === static variables =====================================================================
    public static final String MIXED_GROUPS                    = "MIXED_GROUPS";
    /**
     * These values serve both as the error case and as the message of the thrown
     * InvalidInputException.
     */
    public static final String USER_WITH_LICENSE_IN_ADMINGROUP = "USER_WITH_LICENSE_IN_ADMINGROUP";

    // === attributes ===========================================================================
    private String szErrUSER_WITH_LICENSE_IN_ADMINGROUP;
    private String szErrMIXED_GROUPS;

    // === static constants =====================================================================
    private static final String LANG_RESOURCE = "language/webomt/UserEditDialogBundle";
    
    // === constructor ==========================================================================
    public UserEditDialog(JDialog ParentDialog, int nDlgMode)
    {
        super(ParentDialog, nDlgMode);

        // Init packs before InitLanguage sets the localized texts, so the packed size is based on
        // the texts the controls hold at that point.
        Init();
        InitLanguage(Locale.getDefault());
        AddHelpSupport(nDlgMode);
        
    } // UserEditDialog()


    // === public methods =============================================================================

    /**
     * Informs this LocalizedDialog that the Locale has changed.
     *
     * @param NewLocale The new Locale
     */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // pass it to the parent class
        super.LocaleHasChanged(NewLocale);

        if( NewLocale != null )
        {
            InitLanguage(NewLocale);
        }

    } //  LocaleHasChanged()


    /**
     * Returns the user groups which are added to this user.
     *
     * @return Array of all added groups.
     */
    public UserGroup[] GetGroups()
    {
        // Null when the added pane returns no array. Each element is cast, so that pane must hold
        // only UserGroup objects.
        UserGroup[] aUserGroups = null;
        Object[] aElements = AddedElementsPane.GetElements();
        if( aElements != null )
        {
            int nElemArrSize = aElements.length;
            aUserGroups = new UserGroup[nElemArrSize];
            for(int nElemCount = 0; nElemCount < nElemArrSize; nElemCount++)
            {
                aUserGroups[nElemCount] = (UserGroup)aElements[nElemCount];
            }
        }
        return aUserGroups;

    } // GetGroups()


    /**
     * Sets the groups which are added to the user.
     *
     * @param aUserGroups Array of all added groups for this user.
     * @param aAllGroups Array of all available groups in the system.
     */
    public void SetGroups(UserGroup [] aUserGroups, UserGroup [] aAllGroups)
    {
    	// Set all available groups
    	if( aAllGroups != null )
    	{
    	    // With aAllGroups null neither table is changed, even if aUserGroups is given.
    	    AllElementsPane.SetElements(aAllGroups);
        }
    	
    	// Set all groups which where added to this user
    	if( (aUserGroups != null) && (aAllGroups != null) )
        {
        	// Added user groups are separated from the all groups array
        	AddedElementsPane.ClearTable();
        	
            // Used as a set of assigned group ids; values are null and duplicates collapse. Groups
            // are matched by id and the objects shown come from aAllGroups, so an assigned group
            // missing from aAllGroups is not displayed.
            HashMap AssignedElements = new HashMap();
            int nUserId = 0;
            for(int nUser = 0; nUser < aUserGroups.length; nUser++)
            {
                nUserId = aUserGroups[nUser].getUserGroupId();
                AssignedElements.put(new Integer(nUserId), null);
            }

            // Loop over all groups of system
            List RemoveUsersFromAllPane = new ArrayList();
            for(int nUser = 0; nUser < aAllGroups.length; nUser++)
            {
                if( AssignedElements.containsKey(new Integer(aAllGroups[nUser].getUserGroupId())) )
                {
                    // Positions in aAllGroups. They match the rows of the all pane only because
                    // aAllGroups was just set there in the same order.
                    RemoveUsersFromAllPane.add(new Integer(nUser));
                    AddedElementsPane.AddElement(aAllGroups[nUser]);
                }
            }
            
            // Remove the added groups from the available groups panel
            if( RemoveUsersFromAllPane.size() > 0 )
            {
                // Removed in one call after the loop, so the collected indexes are not shifted by
                // earlier removals.
                AllElementsPane.RemoveElementFromList(RemoveUsersFromAllPane);
            }
        }

    } // SetGroups()


    /**
     * Checks all user dependend limitations.
     * @param CurrentUser The user whose group assignment is checked.
     * 
     * @exception InvalidInputException This exception is thrown when the validation fails. (e.g. user defined rules)
     */
    public void ValidateInput(UserInfo CurrentUser) throws InvalidInputException
    {
        String szErrorCase = null;
        UserGroup[] aGroups = GetGroups();
        
        // A null user or a null group array skips the checks. An empty array passes.
        if( (CurrentUser != null) && (aGroups != null) )
        {
            // Check if the user with a Omnitrend Web license has a valid user level.
            // Group type 3 is the administrator group type.
            boolean bLastAdmin = ( aGroups.length > 0 ? (aGroups[0].getGroupType() == 3) : false );
            boolean bAdmin = false;
            for(UserGroup CurrentGroup : aGroups)
            {
                // The user level req. is violated if a user with a license is an admin
                bAdmin = (CurrentGroup.getGroupType() == 3);
                // Later assignments overwrite earlier ones, so the last group that triggers a
                // check decides the error. For a licensed user, types 1, 3 give MIXED_GROUPS, but
                // 1, 3, 3 give USER_WITH_LICENSE_IN_ADMINGROUP.
                if( CurrentUser.isLicensed() && bAdmin )
                {
                    szErrorCase = USER_WITH_LICENSE_IN_ADMINGROUP;
                }
                
                // Check if the selected groups has mixed administration rights
                if( bLastAdmin != bAdmin )
                {
                    szErrorCase = MIXED_GROUPS;
                }
                
                bLastAdmin = bAdmin; 
            }
        }

        // Is an error detected?
        if( szErrorCase != null )
        {
            // Compose the correct error message
            String szErrMsg = "";
            if( szErrorCase.equals(USER_WITH_LICENSE_IN_ADMINGROUP) )
            {
                szErrMsg = szErrUSER_WITH_LICENSE_IN_ADMINGROUP;
            }
            else if( szErrorCase.equals(MIXED_GROUPS) )
            {
                szErrMsg = szErrMIXED_GROUPS;
            }

            // Inform the user
            StandardTexts.GetInstance();
            String szError = StandardTexts.GetText(StandardTexts.ERROR);
            // The error box is shown before the exception is thrown, so the user has already been
            // told when a caller catches it.
            JOptionPane.showMessageDialog(this, szErrMsg, szError, JOptionPane.ERROR_MESSAGE);
            
            throw new InvalidInputException(szErrorCase);
        }

    } // ValidateInput()
    
    
    // === protected methods ==========================================================================

    /**
     * Adds the column to the tables 
     */
    protected void InitializeTable()
    {
        // Initialize "Added" pane
        AddedElementsPane = new TableView(2, GroupTableCellRenderer.GetInstance(), 2);
        AddedPane.getViewport().setView(AddedElementsPane);
        AddedElementsPane.AddListSelectionListener(this);
        AddedElementsPane.getColumnModel().setColumnMargin(0);

        // Set the first column to a small width
        AddedElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
        // Min, max and preferred width of 20 fix the first column at 20 pixels.
        AddedElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
        AddedElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
        
        // Set a minimum width for the second column
        AddedElementsPane.getColumnModel().getColumn(1).setMinWidth(60);

        // Initialize "All" pane
        AllElementsPane = new TableView(2, GroupTableCellRenderer.GetInstance(), 2); 
        // Built the same way as the added pane so both tables look alike.
        AllPane.getViewport().setView(AllElementsPane);
        AllElementsPane.AddListSelectionListener(this);
        AllElementsPane.getColumnModel().setColumnMargin(0);

        // Set the first column to a small width
        AllElementsPane.getColumnModel().getColumn(0).setMinWidth(20);
        AllElementsPane.getColumnModel().getColumn(0).setMaxWidth(20);
        AllElementsPane.getColumnModel().getColumn(0).setPreferredWidth(20);
        
        // Set a minimum width for the second column
        AllElementsPane.getColumnModel().getColumn(1).setMinWidth(60);

    } // InitializeTable()


	// === private methods ============================================================================
    private void Init()
    {
        SetUserComponentsVisible(true);
        SetHelpButtonVisible(true);
        
        // Pack dialog to show all sub-components into defaultsize
        pack();
        
    } // Init()


    /**
     * Initializes the controls with the appropriate language.
     *
     * @param LangLocale The new Locale.
     */
    private void InitLanguage(Locale LangLocale)
    {
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try
        {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch(MissingResourceException Exc)
        {
            if( (Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled()) )
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // Init title (mode 0 = new, mode 1 = edit)
        if( nDialogMode == 0 )
        {
            // Only modes 0 and 1 set a title; any other mode keeps the existing one.
            setTitle(LanguageLoader.GetText(TextBundle,"title.new","New User"));
        }
        else if( nDialogMode == 1 )
        {
            setTitle(LanguageLoader.GetText(TextBundle,"title.edit","Edit User"));
        }
        
        // Labels
        AddedPaneLabel.setText(LanguageLoader.GetText(TextBundle,"label.added","Added groups:"));
        AllPaneLabel.setText(LanguageLoader.GetText(TextBundle,"label.all","All groups:"));

        //  Refresh error messages
        szErrMIXED_GROUPS = LanguageLoader.GetText(TextBundle,"message.error.mixed_groups",
                                                   "Please select only administrator groups or \n"+
                                                   "select only non administrator groups for an user.");
        // The \n in the default texts breaks the line in the JOptionPane error box.
        szErrUSER_WITH_LICENSE_IN_ADMINGROUP = 
                        LanguageLoader.GetText(TextBundle,"message.error.user_with_license_in_admingroup",
                                               "This user have an Omnitrend Web license.\n"+
                                               "Please select no groups with user level administrator.");
        
    } // InitLanguage()


    private void AddHelpSupport(int nDlgMode)
    {
        // Select the appropriate map id
        String szMapID = "intro";
        // Modes other than 0 and 1 fall back to the "intro" help map id.
        switch(nDlgMode)
        {
        case 0:
            szMapID = "new_user";
            break;
            
        case 1:
            szMapID = "edit_user";
            break;
        }
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, szMapID);
        
    } // AddHelpSupport()
    
    
} // class UserEditDialog
