/*
 * Shows a resizable dialog, owned by another dialog, whose whole main area is one
 * GroupRightsPanel. Reading and writing user groups is passed straight to that panel. The title
 * comes from the report scheduler resource bundle for the default locale and is reloaded on each
 * non-null locale change. The panel field is assigned only in AddComponentsToMainPanel, so
 * GetUserGroups and SetUserGroups need that method to have run first.
 */
package pritenix.webomt.client.gui.dialogs.scheduler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPanel;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.panes.GroupRightsPanel;
import pritenix.webomt.data.user.UserGroup;

public class GroupRightsDialog extends BasicDialog {
    public GroupRightsDialog(JDialog ParentDialog) {
        super(ParentDialog);
        SetHeaderVisible(false);
        setResizable(true);
        // The default locale sets the first title; later changes arrive through LocaleHasChanged.
        InitLanguage(Locale.getDefault());
        setSize(420, 300);
        SetHelpButtonVisible(false);
    } // GroupRightsDialog()
    
    
    
    /////////////////////////////////////
    //     I n t e r f a c e
    /////////////////////////////////////
    
    public void LocaleHasChanged(Locale NewLocale) {
        // The base class handles the change first; a null locale keeps the current title.
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null) InitLanguage(NewLocale);
    } // LocaleHasChanged(Locale)
    
    
    
    /**
     * Delegates to the panel, since this dialog keeps no groups of its own.
     */
    public UserGroup[] GetUserGroups() {
        return RightsPanel.GetUserGroups();
    } // GetUserGroups()
    
    
    
    public void SetUserGroups(UserGroup[] aGroups) {
        RightsPanel.SetUserGroups(aGroups);
    } // SetUserGroups()
    
    
    
    /////////////////////////////////////
    //     P r o t e c t e d
    /////////////////////////////////////
    
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout       MasterLayout;
        GridBagConstraints  GbConstraints;
        
        MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        // BOTH fill with weights of 1 lets the panel take all extra space when the dialog is
        // resized, inside a 12 pixel margin on every side.
        GbConstraints.fill   = GridBagConstraints.BOTH;
        GbConstraints.anchor = GridBagConstraints.NORTH;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;
        RightsPanel = new GroupRightsPanel(this);
        MasterLayout.setConstraints(RightsPanel, GbConstraints);
        MainPanel.add(RightsPanel);
    } // AddComponentsToMainPanel()
    
    
    
    /////////////////////////////////////
    //     P r i v a t e
    /////////////////////////////////////
    
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle;
        
        setLocale(LangLocale);
        // TextBundle stays null if the lookup fails, and it is still passed to
        // LanguageLoader.GetText together with the English fallback title.
        TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) Main.MainLogger.warn("Missing language file: ", Exc);
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.dialog.rights", "Groups and User Rights"));
    } // InitLanguage()
    
    
    
    private GroupRightsPanel RightsPanel;
    
    private static final String LANG_RESOURCE = "language/webomt/report/ReportSchedulerBundle";

} // class GroupRightsDialog
