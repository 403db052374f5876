/*
 * Builds a floating Swing toolbar whose New and Open buttons pop up menus of document types,
 * beside buttons for save, standard reports, tree expand, collapse and reload, alarm flags and a
 * tree filter toggle. Enabled states come from boolean system properties named "omt.privilege.*"
 * and are recomputed on privilege change; texts come from a resource bundle and are reloaded on
 * locale change. Outside listeners attach to the fixed buttons and menu items directly and are
 * also kept in a list, because the filter popup is rebuilt from server filter profiles each time
 * it opens. The last chosen filter command is the shared state that decides which filter item is
 * checked and whether the toggle shows as pressed.
 */
package pritenix.webomt.client.gui;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;

import pritenix.components.MatrixIcon;
import pritenix.tools.language2.LocaleListener;
import pritenix.tools.privilege.PrivilegeListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.user.GroupRightConstants;
import pritenix.webomt.data.user.UserInfo;

/**
 * Toolbar which contains mainly the 'New/Open' buttons and
 * changes itself based on privileges.
 */
public class MainToolBar extends AbstractToolBar 
                         implements ResourceLocations,
                                    ActionCommands,
                                    LocaleListener,
                                    PrivilegeListener,
                                    ActionListener {


    /**
     * Listeners passed to AddActionListener, kept without duplicates so they can be attached again
     * to the filter menu items, which are recreated each time that menu opens. It is assigned last
     * in the constructor, so it is null while the earlier setup steps run.
     */
    private List<ActionListener> ActionListeners;
    /**
     * Action command of the last filter choice: the prefix "AC_TREE_FILTER" followed by "off",
     * "on" or a filter profile id. It starts as "off" and decides both the checked radio item and
     * the toggle state.
     */
    private String                   szLastFilterCommand;
    private JPopupMenu               ContextMenuNew;
    private JPopupMenu               ContextMenuOpen;
    /**
     * Replaced by a new popup on every click of the filter button, unlike the New and Open popups,
     * which are built once.
     */
    private JPopupMenu               ContextMenuFilter;

    /**
     * Localised labels for the two fixed filter items. They are stored here, not set on items,
     * because those items only exist after the filter menu is built.
     */
    private String szOff;
    private String szDefaultFilter;

    
    /** creates flying toolbar */
    public MainToolBar() {
        // The order below matters: images must be loaded before Init and the popups use them, and
        // the buttons and menu items must exist before InitLanguage and InitPrivileges set texts
        // and enabled states on them.
        super();
        LoadImageResources();
        Init();
        CreateContextMenuNew();
        CreateContextMenuOpen();
        InitLanguage(Locale.getDefault());
        InitPrivileges();
        setFloatable(true);
        setRollover(true);
        ActionListeners   = new ArrayList<ActionListener>();
        // Starts with filtering off, so the first built filter menu checks the "off" item.
        szLastFilterCommand = "AC_TREE_FILTER" + "off";
    } // END of public MainToolBar
    

    /** interprets Action commands on this toolbar */
    public void actionPerformed(ActionEvent Evt) {
        // Routes clicks from the New, Open and filter buttons and from the filter menu items.
        // Other toolbar commands never come here, because only those components have this toolbar
        // registered as a listener.
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals( AC_NEW_ELEMENT)) {
            int nPosX = 0;
            int nPosY = NewElement.getHeight();
            // Opens the popup just below the button, left edges aligned, at the button's own
            // height as the y offset.
            ContextMenuNew.show(NewElement,nPosX,nPosY);
        }
        else if (szCommand.equals(AC_OPEN_ELEMENT)) {
            int nPosX = 0;
            int nPosY = OpenElement.getHeight();
            ContextMenuOpen.show(OpenElement,nPosX,nPosY);
        }
        else if (szCommand.equals("AC_TREE_FILTER")) {
            int nPosX = 0;
            int nPosY = FilterButton.getHeight();
            // Rebuilds the menu so it lists the current server filter profiles and checks the item
            // matching szLastFilterCommand.
            CreateContextMenuFilter();
            ContextMenuFilter.show(FilterButton,nPosX,nPosY);
            // A click flips the toggle's pressed state on its own. This resets it to match the
            // stored command, so it stays pressed only while a filter is active.
            UpdateFilterButtonState();
        }
        else if (szCommand.startsWith("AC_TREE_FILTER")) {
            // A filter menu item was chosen, for example "AC_TREE_FILTER7" for profile id 7. It
            // becomes the new state and the toggle shows as pressed unless the suffix is "off".
            szLastFilterCommand = szCommand;
            UpdateFilterButtonState();
        }
    } // END of public void actionPerformed
    
    
    /** adds a listener */
    public void AddActionListener(ActionListener ActList) {
        // A null listener is ignored. Otherwise it goes onto the save, standard report, tree and
        // alarm buttons and onto every New and Open menu item. The New, Open and filter buttons
        // keep only this toolbar as listener.
        if (ActList != null) {
            ExpandTreeButton.addActionListener(ActList);
            CollapseTreeButton.addActionListener(ActList);
            ReloadTreeButton.addActionListener(ActList);
            SaveButton.addActionListener(ActList);
            AlarmCheckButton.addActionListener(ActList);
            AlarmUnCheckButton.addActionListener(ActList);
            NewTemplate.addActionListener(ActList);
            NewSequence.addActionListener(ActList);
            NewReport.addActionListener(ActList);
            OpenTemplate.addActionListener(ActList);
            OpenSequence.addActionListener(ActList);
            OpenReport.addActionListener(ActList);
            OpenLiveDocument.addActionListener(ActList);
            OpenPdfReport.addActionListener(ActList);
            OpenFile.addActionListener(ActList);
            OpenServerFile.addActionListener(ActList);
            StdReportButton.addActionListener(ActList);

            // The list is what AddToActionListener reads when the filter menu is rebuilt. The
            // contains check keeps one entry per listener, so each filter item gets it once.
            if (!ActionListeners.contains(ActList)) {
                ActionListeners.add(ActList);
            }
        }
    } // END of public void AddActionListener

    
    /**
     * Called, if system locale has changed.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        // A null locale is ignored and the current labels stay.
        if (NewLocale != null) {
            InitLanguage( NewLocale);
        }
    }


    /** 
     * Called, if PrivilegeManagers privileges have changed.
     */
    public void PrivilegesHaveChanged() {
        // InitPrivileges first disables everything it controls and then re-enables, so a privilege
        // that was withdrawn takes effect too.
        InitPrivileges();
    }
    
    
    /**
     * Enables the save button for the template (0) or sequence (1) editor
     * depending on the access rights and privileges.
     */
    public void SetEditorToolbarButtonsEnabled(int nEditor, int nAccessRights) {
        // Disabled first, so every path that does not pass all the checks below leaves the save
        // button off.
        SaveButton.setEnabled( false );
        // Needs the GroupRightConstants.MODE_WRITE bit set and the bit of value 8 clear. For
        // example, rights containing MODE_WRITE together with 8 keep the button disabled whatever
        // the privileges are.
        if ( (nAccessRights & GroupRightConstants.MODE_WRITE) > 0 && 
             (nAccessRights & 8)  ==  0 ) {

            // Only editor index 0 (template) and 1 (sequence) are handled. Any other value leaves
            // the button disabled.
            if (nEditor == 0) {
                // Boolean.getBoolean is true only when the named system property exists and equals
                // "true", ignoring case. Any one of these template privileges is enough.
                if (Boolean.getBoolean("omt.privilege.tem_elements") ||
                    Boolean.getBoolean("omt.privilege.tem_display_settings") ||
                    Boolean.getBoolean("omt.privilege.tem_page_settings") ||
                    Boolean.getBoolean("omt.privilege.tem_filter_settings") ||
                    Boolean.getBoolean("omt.privilege.tem_properties")) {

                    SaveButton.setEnabled( true );
                }
            }
            else if (nEditor == 1) {
                if (Boolean.getBoolean("omt.privilege.seq_elements") ||
                    Boolean.getBoolean("omt.privilege.seq_properties")) {

                    SaveButton.setEnabled( true );
                }
            }
        }
    }

    
    /**
     * Enables or disables the save button.
     */
    public void SetEditorToolbarButtonsEnabled(boolean bEnable) {
        // Sets the state directly, with no rights or privilege check.
        SaveButton.setEnabled( bEnable );
    }
    
    
    /**
     * Enables or Disables the standard report button
     */
    public void EnableStdReportButton(boolean bEnable) {
        UserInfo User = UserHandler.GetHandler().GetUserLoggedIn();
        // The caller's request can only be narrowed here. The button stays enabled only if the
        // logged-in user's rights value is not 3 and the create_report privilege property is true.
        bEnable &= User.getRights() != 3;
        bEnable &= Boolean.getBoolean("omt.privilege.create_report");
        StdReportButton.setEnabled(bEnable);
    } // END of public void EnableStdReportButton

    
    /**
     * Returns the state of the default filter
     */
    public boolean isDefaultFilterSelected() {
        boolean bSelected = false;
        // The default filter item exists only after the filter menu has been opened once. Before
        // that the answer is false.
        if (MI_DefaultFilter != null) {
            bSelected = MI_DefaultFilter.isSelected();
        }
        return bSelected;
    } // END of public boolean isDefaultFilterSelected

    
    /**
     * Turns off tree filtering
     */
    public void TreeFilterOff() {
        // Resets the stored command to "off", so the next rebuilt filter menu checks the "off"
        // item.
        szLastFilterCommand = "AC_TREE_FILTER" + "off";
        // Null checks let this be called before any filter menu exists. MI_FilterOff stays null
        // until the filter button is first clicked.
        if (FilterButton != null) {
            FilterButton.setSelected(false);
        }
        if (MI_FilterOff != null) {
            MI_FilterOff.setSelected(true);
        }
    } // END of public void TreeFilterOff

    
    //===========================================================================
    // private section                                                           
    //===========================================================================

    /**
     * actions
     */
    private String AC_NEW_ELEMENT    = "NEW_ELEMENT";
    /**
     * Commands compared in actionPerformed to open the New and Open popups. These instance fields
     * are set before the constructor body runs, so Init can use them.
     */
    private String AC_OPEN_ELEMENT   = "OPEN_ELEMENT";

    
    
    /**
     * create controls
     */
    private void Init() {
        // New Templates, Sequences or Reports
        NewElement = CreateIconButton("images/webomt/newarrow.gif", AC_NEW_ELEMENT); // text is set later out of resource file
        // Only this toolbar handles the New button, and it does so by showing ContextMenuNew.
        // Outside listeners receive the menu items' commands instead.
        NewElement.addActionListener(this);
        add(NewElement);
        
        // Open Templates, Sequences or Reports
        OpenElement = CreateIconButton("images/webomt/openarrow.gif", AC_OPEN_ELEMENT);
        OpenElement.addActionListener(this);
        add(OpenElement);
        
        // Save Template or Sequence depending on active tab
        SaveButton = CreateIconButton("images/webomt/save.gif", "SAVE");
        // Starts disabled. SetEditorToolbarButtonsEnabled turns it on later.
        SaveButton.setEnabled(false);
        add(SaveButton);
        
        // Standard Report
        StdReportButton = CreateIconButton("images/webomt/stdreport.gif", "STANDARD REPORTS");  // label out of resource file
        // Starts disabled here. InitPrivileges may enable it right away if create_report is set.
        StdReportButton.setEnabled(false);
        add(StdReportButton);
        
        addSeparator();
        
        // Expand Tree
        MatrixIcon IconExpand = new MatrixIcon(AdditionalToolImages, 0,0, 20,20);
        // The expand and collapse icons are 20×20 tiles of the shared AdditionalToolImages strip,
        // at x 0 and x 20. That image must be loaded before Init runs.
        ExpandTreeButton = CreateIconButton(IconExpand, "TREE EXPAND");  // label out of resource file
        // The button acts as image observer, so it repaints when the asynchronously loaded strip
        // image arrives.
        IconExpand.setImageObserver(ExpandTreeButton);
        add(ExpandTreeButton);

        // Collapse Tree
        MatrixIcon IconCollapse = new MatrixIcon(AdditionalToolImages, 20,0, 20,20);
        CollapseTreeButton = CreateIconButton(IconCollapse, "TREE COLLAPSE");  // label out of resource file
        IconCollapse.setImageObserver(CollapseTreeButton);
        add(CollapseTreeButton);

        // Show Alarm Flags
        AlarmCheckButton = CreateIconButton("images/webomt/alarmcheck.gif", "AC_SHOW_ALARMS");
        add(AlarmCheckButton);

        // Hide Alarm Flags
        AlarmUnCheckButton = CreateIconButton("images/webomt/alarmuncheck.gif", "AC_HIDE_ALARMS");
        add(AlarmUnCheckButton);

        // Refresh Tree
        ReloadTreeButton = CreateIconButton("images/webomt/reload.gif", "TREE RELOAD");
        add(ReloadTreeButton);
        
        // Tree filter
        FilterButton = CreateIconToggleButton("images/webomt/template/filter.gif", "AC_TREE_FILTER");
        // A toggle button, so its pressed state can show whether filtering is active. That state
        // is set by UpdateFilterButtonState, not by the click itself.
        FilterButton.addActionListener(this);
        add(FilterButton);
    }


    /** loads all text labels in the desired language */
    private void InitLanguage(Locale LangLocale) {
        String szLabel;
        
        // Sets the component locale before loading, so the toolbar's own locale follows the
        // requested one.
        setLocale(LangLocale);
        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing, the warning is logged and TextBundle stays null. Each
            // GetText call below passes an English default as its third argument.
            TextBundle = ResourceBundle.getBundle(LANGUAGE_RESOURCE, 
                                                  LangLocale);
        } catch (MissingResourceException Exc) {
            // error message
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) Main.MainLogger.warn("Missing language file: ", Exc);
        }

        szLabel = LanguageLoader.GetText(TextBundle, "title.undock", "Main Tools" );
        // The name set here is the text for the undock title, shown when the toolbar floats.
        setName(szLabel);
        
        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.expand", "Expand tree" );
        ExpandTreeButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.collapse", "Collapse tree" );
        CollapseTreeButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.reload", "Reload tree" );
        ReloadTreeButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.save", "Save" );
        SaveButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.alarmcheck", "Alarm check" );
        AlarmCheckButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.alarmuncheck", "Hide flags" );
        AlarmUnCheckButton.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.template", "Template" );
        NewTemplate.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.sequence", "Sequence" );
        NewSequence.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.report", "Report" );
        NewReport.setText(szLabel);

        // The Open menu reuses the same bundle keys as the New menu, so matching items show
        // identical labels.
        szLabel = LanguageLoader.GetText(TextBundle, "label.item.template", "Template" );
        OpenTemplate.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.sequence", "Sequence" );
        OpenSequence.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.report", "Report" );
        OpenReport.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.livedocument", "Live Document" );
        OpenLiveDocument.setText(szLabel);
        
        szLabel = LanguageLoader.GetText(TextBundle, "label.item.pdfreport", "PDF Report" );
        OpenPdfReport.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.report.open.file", "File..." );
        OpenFile.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "label.item.report.open.serverfile", "Serverfile..." );
        OpenServerFile.setText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.new", "New" );
        NewElement.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.open", "Open" );
        OpenElement.setToolTipText(szLabel);

        szLabel = LanguageLoader.GetText(TextBundle, "tooltip.icon.stdreport", "Standard Reports" );
        StdReportButton.setToolTipText(szLabel);

        // Only stored here. These texts appear on the filter items the next time the filter menu
        // is built, so a locale change shows up when the menu is next opened.
        szOff = LanguageLoader.GetText(TextBundle, "label.tooltip.filter_off", "Deactivated" );
        szDefaultFilter = LanguageLoader.GetText(TextBundle, "label.tooltip.filter_default", "User defined" );

        szLabel = LanguageLoader.GetText(TextBundle, "label.tooltip.filter", "Tree filter" );
        FilterButton.setToolTipText(szLabel);

    } // END of private void InitLanguage

    
    /**
     * This method enables / disables essential report buttons based on privilege
     */
    private void InitPrivileges() {
        // Open Templates, Sequences or reports
        OpenElement.setEnabled(false);  // set disabled for new tabs and enable afterwards
        // Every Open item is disabled first, then each is re-enabled only by the privileges below,
        // so a repeated call also removes access that was withdrawn.
        OpenTemplate.setEnabled(false);     
        OpenSequence.setEnabled(false);     
        OpenReport.setEnabled(false);    
        OpenLiveDocument.setEnabled(false);
        OpenPdfReport.setEnabled(false);    
        OpenFile.setEnabled(false);    
        OpenServerFile.setEnabled(false);    
        // all other privileges for opening files
        if (Boolean.getBoolean("omt.privilege.edit_report") ||
            Boolean.getBoolean("omt.privilege.seq_elements") ||
            Boolean.getBoolean("omt.privilege.seq_preview") ||
            Boolean.getBoolean("omt.privilege.seq_properties") ||
            Boolean.getBoolean("omt.privilege.tem_elements") ||
            Boolean.getBoolean("omt.privilege.tem_preview") ||
            Boolean.getBoolean("omt.privilege.tem_display_settings") ||
            Boolean.getBoolean("omt.privilege.tem_filter_settings") ||
            Boolean.getBoolean("omt.privilege.tem_page_settings") ||
            Boolean.getBoolean("omt.privilege.create_report") ||
            Boolean.getBoolean("omt.privilege.output_report") ||
            Boolean.getBoolean("omt.privilege.tem_properties")) {

            // The Open button is enabled when any one of the listed privileges is set, even if
            // none of its items ends up enabled.
            OpenElement.setEnabled(true);
            if(Boolean.getBoolean("omt.privilege.edit_report")||
               Boolean.getBoolean("omt.privilege.output_report"))
            {
                OpenReport.setEnabled(true);
                OpenLiveDocument.setEnabled(true);  
                OpenPdfReport.setEnabled(true);
                OpenFile.setEnabled(true);
                // In standalone mode the server file item stays disabled, even when report
                // privileges are present.
                if(!Main.isStandalone()) {
                    OpenServerFile.setEnabled(true);
                }
            }
            if(Boolean.getBoolean("omt.privilege.tem_elements") ||
               Boolean.getBoolean("omt.privilege.tem_preview") ||
               Boolean.getBoolean("omt.privilege.tem_display_settings") ||
               Boolean.getBoolean("omt.privilege.tem_filter_settings") ||
               Boolean.getBoolean("omt.privilege.tem_page_settings") ||
               Boolean.getBoolean("omt.privilege.create_report") ||
               Boolean.getBoolean("omt.privilege.tem_properties")) 
            {
                OpenTemplate.setEnabled(true);
            }
            if(Boolean.getBoolean("omt.privilege.seq_elements") ||
               Boolean.getBoolean("omt.privilege.seq_preview") ||
               Boolean.getBoolean("omt.privilege.create_report") ||
               Boolean.getBoolean("omt.privilege.seq_properties")) 
            {
                OpenSequence.setEnabled(true);
            }   
        }


        // New Templates, Sequences or reports
        NewElement.setEnabled(false);  // set disabled for new tabs and enable afterwards
        // The same reset-then-enable pattern applies to the New button and its items. With none of
        // the three create privileges set, all of them stay disabled.
        NewTemplate.setEnabled(false);       
        NewSequence.setEnabled(false);   
        NewReport.setEnabled(false);      
        StdReportButton.setEnabled(false);        
        if (Boolean.getBoolean("omt.privilege.create_report") ||
            Boolean.getBoolean("omt.privilege.create_sequence") ||
            Boolean.getBoolean("omt.privilege.create_template")) {

            NewElement.setEnabled(true);
            if (Boolean.getBoolean("omt.privilege.create_report")) {
                NewReport.setEnabled(true);
                // The standard report button also depends on create_report. EnableStdReportButton
                // can narrow this later by user rights.
                StdReportButton.setEnabled(true);        
            }
            if (Boolean.getBoolean("omt.privilege.create_template")) {
                NewTemplate.setEnabled(true);
            }
            if (Boolean.getBoolean("omt.privilege.create_sequence")) {
                NewSequence.setEnabled(true);
            }
        }

        
        // Feature to show and hide alarms
        AlarmCheckButton.setEnabled(false);
        // Show and hide alarms are enabled together, both from the single show_alarms privilege.
        AlarmUnCheckButton.setEnabled(false);
        if (Boolean.getBoolean("omt.privilege.show_alarms")) {
            AlarmCheckButton.setEnabled(true);
            AlarmUnCheckButton.setEnabled(true);
        }
    } // END of private void InitPrivileges


    /** 
     * load graphics resources 
     */
    private void LoadImageResources() {
        ClassLoader CLoader = this.getClass().getClassLoader();
        
        // Loaded outside the try, so the shared tile strip for expand and collapse is requested
        // even if the menu icons below fail. Toolkit.getImage loads it asynchronously.
        AdditionalToolImages = Toolkit.getDefaultToolkit().getImage(CLoader.getResource("images/webomt/more_tool_icons.gif"));
        
        try {
            // load icons for context menus
            String szFileName;
            URL    FileURL;
            
            szFileName = "images/webomt/template/template.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            // new ImageIcon with a null URL throws, so one missing resource jumps to the catch
            // block. There every icon, including any already loaded, is replaced by a placeholder.
            TemplateImgIcon = new ImageIcon(FileURL);
    
            szFileName = "images/webomt/template/seq.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            SequenceImgIcon = new ImageIcon(FileURL);
            
            szFileName = "images/webomt/report/node.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            ReportImgIcon = new ImageIcon(FileURL);

            szFileName = "images/webomt/report/live_document.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            LiveDocumentImgIcon = new ImageIcon(FileURL);
            
            szFileName = "images/webomt/report/pdfnode.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            PdfReportImgIcon = new ImageIcon(FileURL);

            // Icon for Open File...
            szFileName = "images/webomt/openfile.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            FileIcon = new ImageIcon(FileURL);
            
            // Icon for Open Serverfile...
            szFileName = "images/webomt/openserverfile.gif";
            FileURL = this.getClass().getClassLoader().getResource(szFileName);
            ServerFileIcon = new ImageIcon(FileURL);

        } catch( Exception Exc ) {
            // The placeholder icons are built from a one-byte array, so the menu items can still
            // be created with a non-null icon when loading fails.
            byte[] abyEmptyWhite = new byte[1];
            abyEmptyWhite[0] = 0;
            TemplateImgIcon = new ImageIcon(abyEmptyWhite);
            SequenceImgIcon = new ImageIcon(abyEmptyWhite);
            ReportImgIcon = new ImageIcon(abyEmptyWhite);
            LiveDocumentImgIcon = new ImageIcon(abyEmptyWhite);
            PdfReportImgIcon = new ImageIcon(abyEmptyWhite);
            FileIcon = new ImageIcon(abyEmptyWhite);
            ServerFileIcon = new ImageIcon(abyEmptyWhite);
        }
    } // END of private void LoadImageResources()

    
    /**
     * Creates popup menu for New... button
     */
    private void CreateContextMenuNew()
    {
        // Built once in the constructor. Item texts and enabled states are filled in later by
        // InitLanguage and InitPrivileges, and the action commands set here reach outside
        // listeners.
        ContextMenuNew = new JPopupMenu();
        NewTemplate = new JMenuItem(TemplateImgIcon);
        NewTemplate.setActionCommand("NEW TEMPLATE");
        ContextMenuNew.add(NewTemplate);
        NewSequence = new JMenuItem(SequenceImgIcon);
        NewSequence.setActionCommand("NEW SEQUENCE");
        ContextMenuNew.add(NewSequence);
        NewReport = new JMenuItem(ReportImgIcon);
        NewReport.setActionCommand("NEW REPORT");
        ContextMenuNew.add(NewReport);
    } // END of private void CreateContextMenuNew()
    

    /**
     * Creates popup menu for Open... button
     */
    private void CreateContextMenuOpen()
    {
        // Built once, like the New popup. Each item's action command is what outside listeners
        // receive when it is picked.
        ContextMenuOpen = new JPopupMenu();
        OpenTemplate = new JMenuItem(TemplateImgIcon);
        OpenTemplate.setActionCommand("OPEN TEMPLATE");
        ContextMenuOpen.add(OpenTemplate);
        OpenSequence = new JMenuItem(SequenceImgIcon);
        OpenSequence.setActionCommand("OPEN SEQUENCE");
        ContextMenuOpen.add(OpenSequence);
        OpenReport = new JMenuItem(ReportImgIcon);
        OpenReport.setActionCommand("OPEN REPORT");
        ContextMenuOpen.add(OpenReport);
        OpenLiveDocument = new JMenuItem(LiveDocumentImgIcon);
        OpenLiveDocument.setActionCommand("OPEN LIVEDOCUMENT");
        ContextMenuOpen.add(OpenLiveDocument);
        OpenPdfReport = new JMenuItem(PdfReportImgIcon);
        OpenPdfReport.setActionCommand("OPEN PDF REPORT");
        ContextMenuOpen.add(OpenPdfReport);
        OpenFile = new JMenuItem(FileIcon);
        OpenFile.setActionCommand("OPEN FILE");
        ContextMenuOpen.add(OpenFile);
        OpenServerFile = new JMenuItem(ServerFileIcon);
        OpenServerFile.setActionCommand("OPEN SERVERFILE");
        ContextMenuOpen.add(OpenServerFile);
    } // END of private void CreateContextMenuOpen()


    /**
     * Creates popup menu for filter button
     */
    private void CreateContextMenuFilter() {
        // The filter profiles come from the server on every open. Any exception is swallowed and
        // Filter stays null, so the menu then holds only the "off" and default items.
        FilterProfile[] Filter = null;
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom Com = ComFactory.MakeReportSrvCom();
            Filter = Com.GetFilterProfiles();
        } catch (Exception Exc) {}
        
        ContextMenuFilter = new JPopupMenu();
        // Labels use the texts stored by the last InitLanguage call. The item is checked when the
        // stored command matches, case-insensitively.
        MI_FilterOff = new JRadioButtonMenuItem(szOff);
        MI_FilterOff.setActionCommand("AC_TREE_FILTER" + "off");
        if (szLastFilterCommand.equalsIgnoreCase(MI_FilterOff.getActionCommand())) {
            MI_FilterOff.setSelected(true);
        }
        ContextMenuFilter.add(MI_FilterOff);
        // The menu item is new on each rebuild, so the saved outside listeners are attached again,
        // followed by this toolbar to record the choice.
        AddToActionListener(MI_FilterOff);
        MI_FilterOff.addActionListener(this);

        MI_DefaultFilter = new JRadioButtonMenuItem(szDefaultFilter);
        // The suffix "on" marks the user-defined default filter. UpdateFilterButtonState then
        // shows the toggle as pressed.
        MI_DefaultFilter.setActionCommand("AC_TREE_FILTER" + "on");
        if (szLastFilterCommand.equalsIgnoreCase(MI_DefaultFilter.getActionCommand())) {
            MI_DefaultFilter.setSelected(true);
        }
        ContextMenuFilter.add(MI_DefaultFilter);
        AddToActionListener(MI_DefaultFilter);
        MI_DefaultFilter.addActionListener(this);
        
        // One button group holds the fixed items and all profile items, so choosing any of them
        // unchecks the others.
        ButtonGroup group = new ButtonGroup();
        group.add(MI_FilterOff);
        group.add(MI_DefaultFilter);
        
        if (Filter != null) {
            ContextMenuFilter.add(new JSeparator());
            for (int nCount = 0; nCount < Filter.length; nCount++) {
                JRadioButtonMenuItem MI_Filter = new JRadioButtonMenuItem(Filter[nCount].getName());
                // The profile id becomes the command suffix. For example, id 12 gives
                // "AC_TREE_FILTER12", which outside listeners receive and which is stored in
                // szLastFilterCommand when chosen.
                MI_Filter.setActionCommand("AC_TREE_FILTER" + Filter[nCount].getId());
                if (szLastFilterCommand.equalsIgnoreCase(MI_Filter.getActionCommand())) {
                    MI_Filter.setSelected(true);
                }
                MI_Filter.addActionListener(this);
                group.add(MI_Filter);
                ContextMenuFilter.add(MI_Filter);
                AddToActionListener(MI_Filter);
            }
        }
    } // END of private void CreateContextMenuFilter

    /**
     * Changes tree filter button state.
     */
    private void UpdateFilterButtonState() {
        // Everything after the "AC_TREE_FILTER" prefix is compared with "off", ignoring case. For
        // example, "AC_TREE_FILTERoff" gives "off" and leaves the toggle unpressed, while
        // "AC_TREE_FILTERon" or "AC_TREE_FILTER5" press it.
        boolean bApplyFilter = !"off".equalsIgnoreCase(szLastFilterCommand.substring("AC_TREE_FILTER".length()));
        FilterButton.setSelected(bApplyFilter);
    } // END of private void UpdateFilterButtonState
    
    
    /**
     * Adds all saved ActionListeners to a given JRadioButtonMenuItem.
     */
    private void AddToActionListener(JRadioButtonMenuItem Item) {
        // The null check covers calls made before the constructor assigns the list at its last
        // step.
        if (ActionListeners != null) {
            Iterator<ActionListener> It = ActionListeners.iterator();
            while (   It.hasNext()) {
                Item.addActionListener(It.next());
            }
        }
    } // END of private void AddToActionListener

    
    /** text resources **/
    private final static String LANGUAGE_RESOURCE = "language/webomt/MainToolBarBundle";
    
    /** icons, buttons and menu items **/
    private JButton             ExpandTreeButton;
    private JButton             CollapseTreeButton;
    private JButton             ReloadTreeButton;
    private JButton             SaveButton;
    private JButton             AlarmCheckButton;
    private JButton             AlarmUnCheckButton;
    private JButton             NewElement;
    private JButton             OpenElement;
    private JButton             StdReportButton;   
    private JToggleButton       FilterButton;
    /**
     * Both stay null until the filter menu is first built, and each rebuild replaces them. That is
     * why TreeFilterOff and isDefaultFilterSelected check for null.
     */
    private JRadioButtonMenuItem MI_FilterOff;
    private JRadioButtonMenuItem MI_DefaultFilter;
    
    private JMenuItem           NewTemplate;
    private JMenuItem           NewSequence;
    private JMenuItem           NewReport;
    private JMenuItem           OpenTemplate;
    private JMenuItem           OpenSequence;
    private JMenuItem           OpenReport;
    private JMenuItem           OpenLiveDocument;
    private JMenuItem           OpenPdfReport;
    private JMenuItem           OpenFile;
    private JMenuItem           OpenServerFile;
    /**
     * One image strip holding several 20-pixel-wide tool icons, cut up by MatrixIcon in Init.
     */
    private Image               AdditionalToolImages;


    /**
     * These icons are static, so all toolbar instances share them, and each new toolbar reloads
     * and reassigns them in LoadImageResources.
     */
    private static ImageIcon    TemplateImgIcon;
    private static ImageIcon    SequenceImgIcon;
    private static ImageIcon    ReportImgIcon;
    private static ImageIcon    LiveDocumentImgIcon;
    private static ImageIcon    PdfReportImgIcon;    
    private static ImageIcon    FileIcon;      
    private static ImageIcon    ServerFileIcon;
        
}
