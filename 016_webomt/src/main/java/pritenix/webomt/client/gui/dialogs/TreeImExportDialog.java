/*
 * Swing dialog that copies master data, meaning site tree nodes and master data templates, between
 * the logged-in database and either a second database reached through its own login or an external
 * database file, in an import or export mode fixed at construction. The General tab picks the
 * other side, the Data tab picks data sources, target node, templates and option boxes, and the
 * Rights tab (client-server only) picks user groups. After every user change,
 * ShouldEnableImExportButton and UpdateButtons work out again which controls are enabled and which
 * labels are bold as required. Confirm runs ImportExport on a worker thread, which builds an
 * ImportInfo or ExportInfo, calls the report server, shows the outcome and saves the option boxes
 * as per-user preferences. The second login lives in SessionSelContext from ShowLoginDlg until
 * UserLogout, and bStartet freezes the state updaters while a run is active.
 */
package pritenix.webomt.client.gui.dialogs;

import extra.crypto.PwdTool;
import extra.lic.LicenseConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.tools.file.PritenixFileFilter;
import pritenix.tools.language2.LocaleControl;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.event.DataSourceListener;
import pritenix.webomt.client.event.DataSourceWantedEvent;
import pritenix.webomt.client.gui.ControlFrame;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.DataSourcePanel;
import pritenix.webomt.client.gui.dialogs.panes.GroupRightsPanel;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.client.tools.date.DateTimeFormator;
import pritenix.webomt.client.tools.tree.TreeInfoProvider;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.ImExportResult;
import pritenix.webomt.data.imexport.ImportInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.ImExportPreferences;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.SessionException;

/**
 * Master content im- and export dialog.
 */
public class TreeImExportDialog extends BasicDialog implements WindowListener,
                                                               DocumentListener,
                                                               ListSelectionListener,
                                                               DataSourceListener,
                                                               MouseMotionListener, ChangeListener {
    
    /**
     * The two dialog modes; the constructor accepts no other value. In import mode the logged-in
     * database receives the data and the second database or file is the source; in export mode the
     * roles are swapped.
     */
    public static final int MODE_IMPORT = 0;
    public static final int MODE_EXPORT = 1;   
    
    /**
     * Kept only so UpdateSiteTree can send a tree reload command to it after a successful import,
     * which happens when the owner is a ControlFrame.
     */
    private JFrame ParentFrame;
    /**
     * True from the first event-thread task of ImportExport until its last one. While it is set,
     * ShouldEnableImExportButton, UpdateButtons and valueChanged return without touching any
     * control, so the locked state chosen by ImportExport survives the events a run causes.
     */
    private volatile boolean bStartet;
    
    /**
     * Builds the dialog for one mode, works out whether the client talks to a server, loads
     * templates and groups, sets texts, centres the window and restores the option boxes from the
     * user's stored preferences.
     */
    public TreeImExportDialog(JFrame ParentFrame, int nDialogMode) {
        super(ParentFrame);
        // An unknown mode is rejected before any state is set, so every later check can treat "not
        // import" as export.
        if (nDialogMode != MODE_IMPORT && nDialogMode != MODE_EXPORT) {
           throw new IllegalArgumentException("Invalid dialog mode: " + nDialogMode); 
        }
        // The mode must be stored before UpdateTemplateList and InitLanguage run, because both
        // branch on it.
        this.nDialogMode = nDialogMode;
        this.ParentFrame = ParentFrame;
                
        /* Initialize dialog */
        addWindowListener(this);
        SetHeaderVisible(false);
        SetHelpButtonVisible(true);
        setResizable(true);
        
        // UpdateTemplateList reads the list models and the Internal radio button, so the panels
        // must already exist here. In export mode it fills the template list from the logged-in
        // database. In import mode no second login exists yet, so the list stays empty until
        // ShowLoginDlg succeeds.
        UpdateTemplateList();

        /* Get server type */
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        // Client-server mode is assumed when either an AXIS or a JIBX server configuration exists.
        // bClientServer later decides how a database file is picked, whether a missing file is
        // accepted, which license check runs, which rights the node chooser demands and whether
        // element changes are reported.
        if (ComFactory.GetSrvComConfig(ComType.AXIS) != null ||
            ComFactory.GetSrvComConfig(ComType.JIBX) != null) {
           bClientServer = true; 
        }   
        
        /* Load the user groups for the import */
        if (this.nDialogMode == MODE_IMPORT && GroupPanel != null) {
           GroupPanel.RequestUserGroups(null, 4);
        }
        
        // Help is bound before the texts are set. pack comes after InitLanguage, so the dialog
        // size is computed from the translated labels rather than the placeholder ones.
        AddHelpSupport(nDialogMode);
        InitLanguage(Locale.getDefault());
        UpdateButtons();
        pack();
        
        /* Center the dialog */
        Dimension SceenDim  = getToolkit().getScreenSize();
        Dimension DialogDim = getSize();
        
        // Centres the dialog on the screen. For example, a 1920x1080 screen and a 600x500 dialog
        // give x = (1920-600)/2 = 660 and y = (1080-500)/2 = 290. A dialog larger than the screen
        // gets a negative position.
        int nLocationY = (int)(SceenDim.getHeight() - DialogDim.getHeight()) / 2;
        int nLocationX = (int)(SceenDim.getWidth() - DialogDim.getWidth()) / 2;
        setLocation(nLocationX, nLocationY);
                
        /* Initialize extended options */
        String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
        StartPreferences startPrefs = new StartPreferences(Logger);        
        ImExportPreferences imExPrefs = null;
        
        if (this.nDialogMode == MODE_IMPORT) {
           // The synch button of the data source panel is only offered in export mode.
           DataSourcesPanel.SetSynchButtonVisible(false);
           imExPrefs = startPrefs.getImportPrefs(szUserName);
        } else {
           imExPrefs = startPrefs.getExportPrefs(szUserName);
        }
        
        AlarmInfosBox.setSelected(imExPrefs.isAlarmInfosSelected());
        FrequencyMarkersBox.setSelected(imExPrefs.isFreqMarkersSelected());
        SensorInfosBox.setSelected(imExPrefs.isSensorInfosSelected());
        DeviceBox.setSelected(imExPrefs.isDevicesSelected());
        EventsBox.setSelected(imExPrefs.isEventsSelected());
        NodeBitmapsBox.setSelected(imExPrefs.isNodeBitmapsSelected());
        NodeFilesBox.setSelected(imExPrefs.isNodeFilesSelected());
        MeasValuesBox.setSelected(imExPrefs.isMeasValuesSelected());
        MultiViewsBox.setSelected(imExPrefs.isMultiViewsSelected());
        AllSetupsBox.setSelected(imExPrefs.isAllSetupsSelected());
        AllFrequencyMarkersBox.setSelected(imExPrefs.isAllFreqMarkersSelected());
        AllSensorInfosBox.setSelected(imExPrefs.isAllSensorsSelected());
        AllDeviceBox.setSelected(imExPrefs.isAllDevicesSelected());
        AllEventsBox.setSelected(imExPrefs.isAllEventsSelected());
        
        // Computes the first state of the confirm button from the restored boxes and the empty
        // fields. With no source, file or database chosen yet, it starts disabled.
        ShouldEnableImExportButton();
    }
    
    /**
     * Handles every button of the dialog. The two radio buttons are told apart by their source
     * object, because no action command is set for them. All other buttons are told apart by the
     * command strings set when they were created. Whichever branch ran, the closing
     * ShouldEnableImExportButton call recomputes the confirm button, which covers field texts that
     * have no document listener, such as ContextField.
     */
    public void actionPerformed(ActionEvent Evt) {
       
        String szCommand = Evt.getActionCommand();
        if (Evt.getSource() == InternalButton || Evt.getSource() == ExternalButton) {
            UpdateButtons();
            
        } else if (szCommand.equals(AC_EXTEND_NODE_OPTIONS)) {
            // Toggles the node option panel. The button text always ends in MAXIMIZE or MINIMIZE,
            // both three characters long, so cutting MAXIMIZE's length strips either one. The
            // matching marker is then appended: "Node options >>" becomes "Node options <<" when
            // the panel opens. pack resizes the dialog to the new content.
            String szText = NodeOptionsButton.getText();
            szText = szText.substring(0, szText.length()-MAXIMIZE.length());
            if (NodeOptionsPanel.isVisible()) {
                NodeOptionsPanel.setVisible(false);
                szText =  szText + MAXIMIZE;
            } else {
                NodeOptionsPanel.setVisible(true);
                szText =  szText + MINIMIZE;
            }
            NodeOptionsButton.setText(szText);
            pack();
            
        } else if (szCommand.equals(AC_EXTEND_GLOBAL_OPTIONS)) {
            // Same toggle as above for the global option panel and its button.
            String szText = GlobalOptionsButton.getText();
            szText = szText.substring(0, szText.length()-MAXIMIZE.length());
            if (GlobalOptionsPanel.isVisible()) {
                GlobalOptionsPanel.setVisible(false);
                szText =  szText + MAXIMIZE;
            } else {
                GlobalOptionsPanel.setVisible(true);
                szText =  szText + MINIMIZE;
            }
            GlobalOptionsButton.setText(szText);
            pack();
            
        } else if (szCommand.equals(AC_SELECT_CONTEXT)) {
            // Opens the login loop for the second database; on success it fills ContextField and
            // SessionSelContext.
            ShowLoginDlg();
            
        } else if (szCommand.equals(AC_SELECT_TARGET_NODE)) {
            // The target node lies in the database that receives data. Export therefore picks from
            // the tree of the second database (bContextTree true), and import picks from the local
            // site tree. Passing true as the second argument limits the chooser to location nodes.
            boolean bContextTree    = true;
            if (nDialogMode == MODE_IMPORT) {
                bContextTree = false;
            }
            OMTNode Selected = GetDataSource(bContextTree, true);
            if (Selected != null) {
                TargetNode = Selected;
                // The displayed path is built relative to ContextTree in export mode. In import
                // mode it is built with a null root, for a node of the local tree.
                DefaultMutableTreeNode Root = null; 
                if (nDialogMode == MODE_EXPORT) {
                    Root = ContextTree;
                }              
                TargetNodeField.setText(TreeInfoProvider.DeterminePath(TargetNode, Root));
            }
        } else if (szCommand.equals(GetCancelButtonInstance().getActionCommand())) {
                   // The second login is ended before BasicDialog closes the dialog. windowClosed
                   // calls UserLogout again, which then finds SessionSelContext null and does
                   // nothing.
                   UserLogout();
                   super.actionPerformed(Evt);
            
        } else if(Evt.getActionCommand().equals(GetConfirmButtonInstance().getActionCommand())){
                   // The import or export runs on its own thread so the server call does not block
                   // the event thread. ImportExport hands every change of the user interface back
                   // through invokeLater or invokeAndWait.
                   new Thread(new Runnable() {
                       public void run() {
                           ImportExport();
                       }
                   }).start();
            
        } else if (szCommand.equals(AC_ADD_TEMPLATES)) {
            // Moves the selected rows from the full list to the chosen list. Both buttons are
            // disabled afterwards because the moved rows no longer have a selection. UpdateButtons
            // then re-evaluates the convert box and node options, which depend on the chosen
            // templates.
            Object[] Selected = AllTemplatesList.getSelectedValues();
            if (Selected != null) {
                for (int nSelected = 0; nSelected < Selected.length; nSelected++) {
                    SelTemplatesListModel.addElement(Selected[nSelected]);
                    AllTemplatesListModel.removeElement(Selected[nSelected]);
                }
            }
            RemoveTemplatesButton.setEnabled(false);
            AddTemplatesButton.setEnabled(false);
            UpdateButtons();
            
        } else if (szCommand.equals(AC_REMOVE_TEMPLATES)) {
            // The reverse move: selected rows from the chosen list go back to the full list, with
            // the same button reset.
            Object[] Selected = SelTemplatesList.getSelectedValues();
            if (Selected != null) {
                for (int nSelected = 0; nSelected < Selected.length; nSelected++) {
                    AllTemplatesListModel.addElement(Selected[nSelected]);
                    SelTemplatesListModel.removeElement(Selected[nSelected]);
                }
            }
            RemoveTemplatesButton.setEnabled(false);
            AddTemplatesButton.setEnabled(false);
            UpdateButtons();
            
        } else if (szCommand.equals(AC_SELECT_DB)) {
            
           // In client-server mode the file lives on the server. The server returns the names of
           // the files it offers, and the user picks one in a list dialog. The chosen name is
           // written to DbField, whose document listener re-evaluates the confirm button.
           if (bClientServer) {
               
                String[] aszFiles = null;
                try {
                    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                    MainSrvCom Com = ComFactory.MakeMainSrvCom();
                    aszFiles = Com.GetImExportFiles();
                } catch (Exception Exc) {
                    SrvComExceptionHandler.HandleSrvComException(this, Exc);
                }
                
                ListSelectionDialog Dialog = new ListSelectionDialog(this, aszFiles);
                Dialog.SetTexts(szSelectDb, szDatabases + ":");
                if (Dialog.ShowDialog() == BasicDialog.CONFIRM_BUTTON_PRESSED) {
                   DbField.setText(Dialog.GetSelectedElement());
                }

            } else {
                // Without a server, a local file chooser picks the file.
                PerformDbSelection();
            }
        }
        ShouldEnableImExportButton();
    }
    
    /**
     * Keeps the Add and Remove buttons in step with the two template lists. Both buttons are first
     * disabled, then only the button for the list that now holds a selection is enabled, and the
     * other list's selection is cleared. During a run, both buttons stay disabled.
     */
    public void valueChanged(ListSelectionEvent Event) {
        
        Object SrcObj = Event.getSource();
        
        RemoveTemplatesButton.setEnabled(false);
        AddTemplatesButton.setEnabled(false);
        
        if (!bStartet) {             
            if (SrcObj.equals(AllTemplatesList)) {
                if (!AllTemplatesList.isSelectionEmpty()) {
                    RemoveTemplatesButton.setEnabled(false);
                    AddTemplatesButton.setEnabled(true);
                    SelTemplatesList.clearSelection();
                }
                
            } else {     
                if (!SelTemplatesList.isSelectionEmpty()) {
                    AddTemplatesButton.setEnabled(false);
                    RemoveTemplatesButton.setEnabled(true);
                    AllTemplatesList.clearSelection();
                }
            }
        }
    }
    
    /**
     * Fires for ConvertTemplatesBox. A JCheckBox change listener also fires on pressed, armed and
     * rollover changes, so this runs often and only recomputes state. Checking the box makes the
     * target node required and enables the node options button.
     */
    public void stateChanged(ChangeEvent Evt) {
       ShouldEnableImExportButton();
       UpdateButtons();
    }
    
    /**
     * Builds an HTML tooltip for the template row under the mouse, with its version as major.minor
     * and its trimmed comment, or "-" when there is none. For example, major 2 and minor 5 show as
     * "2.5". locationToIndex gives -1 for an empty list, which leaves the tooltip null and clears
     * it.
     */
    public void mouseMoved(MouseEvent Evt) {
        
        if (Evt.getComponent() instanceof JList) {
               
           JList List = (JList)Evt.getComponent(); 
           int nIndex = List.locationToIndex(Evt.getPoint());
           String szTooltip = null;
           
           if (List == SelTemplatesList) {
              if (nIndex >= 0) {
                  TemplateInfo Selected = (TemplateInfo) SelTemplatesListModel.get(nIndex);
                  szTooltip  = "<html>";
                  szTooltip += HtmlTags.CreateToolTipLine(szTemplateVersion, Selected.getVerMajor() + "." + Selected.getVerMinor(), true, null);  
                  String szComment = "-";
                  if (Selected.getTemplateComment() != null) {
                     szComment = Selected.getTemplateComment().trim();
                  }              
                  szTooltip += HtmlTags.CreateToolTipLine(szTemplateComment, szComment, false, null);
                  szTooltip += "</html>";
             }
              
             SelTemplatesList.setToolTipText(szTooltip);  
              
           } else if (List == AllTemplatesList) {
              
              if (nIndex >= 0) {
                  TemplateInfo Selected = (TemplateInfo) AllTemplatesListModel.get(nIndex);
                  szTooltip  = "<html>";
                  szTooltip += HtmlTags.CreateToolTipLine(szTemplateVersion, Selected.getVerMajor() + "." + Selected.getVerMinor(), true, null);  
                  String szComment = "-";
                  if (Selected.getTemplateComment() != null) {
                     szComment = Selected.getTemplateComment().trim();
                  }              
                  szTooltip += HtmlTags.CreateToolTipLine(szTemplateComment, szComment, false, null);
                  szTooltip += "</html>";
              }
              
              AllTemplatesList.setToolTipText(szTooltip);  
           } 
        }
    }

    public void mouseDragged(MouseEvent Evt) {
       /* Ignore this event */
    }
    
    /**
     * The three document callbacks serve UsernameField, PasswordField, DbField and
     * TargetNodeField. Any edit, including a setText from code, re-evaluates the confirm button.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
          ShouldEnableImExportButton();
    }
    
    public void removeUpdate(DocumentEvent DocEvt) {
          ShouldEnableImExportButton();
    }
    
    public void changedUpdate(DocumentEvent DocEvt) {
           ShouldEnableImExportButton();
    }
    
    public void windowClosing(WindowEvent Evt) {
    }
    
    public void windowDeactivated(WindowEvent WinEvt) {
    }
     
    public void windowActivated(WindowEvent WinEvt) {
    }

    /**
     * Closing the window by any route ends the second login, so no session to the other database
     * outlives the dialog.
     */
    public void windowClosed(WindowEvent WinEvt) {
        UserLogout();
    }
    
    public void windowDeiconified(WindowEvent WinEvt) {
    }
    
    public void windowIconified(WindowEvent WinEvt) {
    }
    
    public void windowOpened(WindowEvent WinEvt) {
    }
    
    /**
     * The base class handles the locale change first. A null locale leaves all texts as they are.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        super.LocaleHasChanged(NewLocale);
        if(NewLocale!=null){
          InitLanguage(NewLocale);
       }
    }
    
    /**
     * Answers the data source panel this dialog registered with SetDataSourceListener. Sources
     * come from the side that gives data: the second database in import mode, the local tree in
     * export mode. The chooser allows location, aggregate and machine nodes. CheckDataSource may
     * then reject the node or drop existing sources it contains.
     */
    public OMTNode GetDataSource(DataSourceWantedEvent Evt) {
        
        boolean bContextTree    = false;
        if (nDialogMode == MODE_IMPORT) {
            bContextTree = true;
        }
        
        OMTNode Node = GetDataSource(bContextTree, false);
        
        /* Check the selected data source. If the tree contains nodes that are part
         * of the selected node then these nodes will be removed from the list.
         */
        if (!CheckDataSource(Node)) {
            Node = null;
        }
        return Node;
    }
    
    public OMTNode[] GetDataSources(DataSourceWantedEvent Evt) {
        
        // Wraps the single chosen node in a one-element array, or returns null when the user
        // cancelled or CheckDataSource rejected the node.
        OMTNode[] aDataSource = null;
        OMTNode DataSource = GetDataSource(Evt);
        
        if (DataSource != null) {
            aDataSource = new OMTNode[1];
            aDataSource[0] = DataSource;
        }
        return aDataSource;
    }
    
    /**
     * Called after the source list changes. Sources affect both whether the confirm button is
     * enabled and whether a target node is required.
     */
    public void DataSourceChanged() {
       ShouldEnableImExportButton();
       UpdateButtons();
    }
    
    /**
     * Fills the main panel with one tabbed pane spanning the whole area. The tab order General,
     * Data, Rights must stay, because InitLanguage sets titles by index 0, 1 and 2. The Rights tab
     * and GroupPanel exist only under an AXIS or JIBX configuration, so GroupPanel is null
     * otherwise and every use checks it.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        GridBagLayout        MasterLayout = null;
        GridBagConstraints   GbConstraints = null;
        
        MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints(); 
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill   = GridBagConstraints.BOTH;
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right  = 0;
        
        Pane = new JTabbedPane();
                    
        Pane.addTab("General", CreateGeneralPanel());
        Pane.addTab("Data", CreateDataPanel());
        
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        if ((ComFactory != null && ComFactory.GetSrvComConfig(ComType.AXIS) != null) ||
             ComFactory.GetSrvComConfig(ComType.JIBX) != null) {                
            Pane.addTab("Rights", CreateGroupPanel());
        }
        
        MasterLayout.setConstraints(Pane, GbConstraints);
        
        MainPanel.add(Pane);   
    }
    
    /**
     * Enables the confirm button only when the request can be built, and marks the required labels
     * in bold. Import from a database needs a second login plus templates or sources, and a target
     * node when there are sources or the convert box is checked. Import from a file needs target
     * node, user name and file. Export needs templates or sources, then either a login (with the
     * same target rule) or user name and file. For example, an export to a file with one template,
     * user "a" and an empty file path stays disabled. The password is never required.
     */
    protected void ShouldEnableImExportButton() {

        if (!bStartet) {
           boolean bEnable = false;
           String szTargetNode = TargetNodeField.getText().trim();
           String szUser = UsernameField.getText().trim();
           String szPwd  = new String(PasswordField.getPassword());
           szPwd = szPwd.trim();
           String szDb = DbField.getText().trim();
           
           if (nDialogMode == MODE_IMPORT) {
              
              if (InternalButton.isSelected()) {
                  bEnable = (SessionSelContext != null);
                  bEnable = bEnable & ((!SelTemplatesListModel.isEmpty()) || (DataSourcesPanel.GetDataSources() != null));   
                  
                  if (DataSourcesPanel.GetDataSources() != null || ConvertTemplatesBox.isSelected()) {
                      bEnable = bEnable & (!szTargetNode.trim().equals(""));
                  }                    
               
              } else if (ExternalButton.isSelected()) {
                        bEnable = !szTargetNode.trim().equals("");
                        bEnable = bEnable & (!szUser.trim().equals(""));
                        bEnable = bEnable & (!szDb.trim().equals(""));
              }
           
           } else {    
              bEnable = (!SelTemplatesListModel.isEmpty() || (DataSourcesPanel.GetDataSources() != null));
              
              if (bEnable && InternalButton.isSelected()) {
                  bEnable = bEnable & (SessionSelContext != null); 
                  
                  if (DataSourcesPanel.GetDataSources() != null || ConvertTemplatesBox.isSelected()) {
                      bEnable = bEnable & (!szTargetNode.trim().equals(""));
                  }                     
              } else if (bEnable && ExternalButton.isSelected()) {
                       bEnable = bEnable & (!szUser.trim().equals("")); 
                       bEnable = bEnable & (!szDb.trim().equals("")); 
              } 
           }
           
           // The bold font is derived from a fresh JLabel so it follows the current look and feel.
           // Every label is first reset to normal, so a label that was bold under the other radio
           // button does not stay bold.
           Font Default = new JLabel().getFont();
           Font Bold = new Font(Default.getName(), Font.BOLD, Default.getSize());
           DbLabel.setFont(Default);
           PasswordLabel.setFont(Default);
           UsernameLabel.setFont(Default);
           TemplatesLabel.setFont(Default);
           ContextLabel.setFont(Default);
           TargetNodeLabel.setFont(Default);
           DataSourcesPanel.SetDataSourceLabelFont(Default);
                      
           if (nDialogMode == MODE_IMPORT) {
               
               if (InternalButton.isSelected()) {
                   ContextLabel.setFont(Bold); 
                   TemplatesLabel.setFont(Bold);
                   DataSourcesPanel.SetDataSourceLabelFont(Bold);
                   if (DataSourcesPanel.GetDataSources() != null || ConvertTemplatesBox.isSelected()) {
                       TargetNodeLabel.setFont(Bold);
                   }
               } else {
                   TargetNodeLabel.setFont(Bold);
                   DbLabel.setFont(Bold);
                   PasswordLabel.setFont(Bold);
                   UsernameLabel.setFont(Bold);
               }
               
           } else {
               TemplatesLabel.setFont(Bold);
               DataSourcesPanel.SetDataSourceLabelFont(Bold);
               
               if (InternalButton.isSelected()) {
                   ContextLabel.setFont(Bold);
                   if (DataSourcesPanel.GetDataSources() != null || ConvertTemplatesBox.isSelected()) {
                       TargetNodeLabel.setFont(Bold);
                   }                    
               } else {
                   DbLabel.setFont(Bold);
                   PasswordLabel.setFont(Bold);
                   UsernameLabel.setFont(Bold);
               }
           }
           // Besides ImportExport locking it during a run, this is the only place that enables the
           // confirm button.
           GetConfirmButtonInstance().setEnabled(bEnable);
        }
    }
    
    /**
     * Lays out the General tab on a five-column grid. Row 0 is the Internal radio button, row 1
     * the database label, field and Select button, row 2 the File radio button, and rows 3 to 5
     * the user name, password and file rows. The texts set here are placeholders that InitLanguage
     * replaces.
     */
    private JPanel CreateGeneralPanel() {
        JPanel GeneralPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
        JPanel Dummy = null;
        ButtonGroup Group = null;
        
        GeneralPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        GeneralPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();      
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        
        InternalButton = new JRadioButton("Internal database data im-export:");
        // Radio buttons get no action command; actionPerformed recognises them by source and calls
        // UpdateButtons to switch the field states.
        InternalButton.addActionListener(this);
        MasterLayout.setConstraints(InternalButton, GbConstraints);
        GeneralPanel.add(InternalButton);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        ContextLabel = new JLabel("Database:");
        ContextLabel.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(ContextLabel, GbConstraints);
        GeneralPanel.add(ContextLabel);
        
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        SelectContextButton = new JButton("Select");
        SelectContextButton.addActionListener(this);
        SelectContextButton.setActionCommand(AC_SELECT_CONTEXT);
        MasterLayout.setConstraints(SelectContextButton, GbConstraints);
        GeneralPanel.add(SelectContextButton);
       
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        // ContextField is display-only. ShowLoginDlg fills it with the alias of the second
        // database and UserLogout clears it. It has no document listener, so callers recompute the
        // confirm button themselves.
        ContextField = new JTextField(20);
        ContextField.setDocument(new JTextFieldLimit(255));
        ContextField.setEditable(false);
        MasterLayout.setConstraints(ContextField, GbConstraints);
        GeneralPanel.add(ContextField);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
              
        ExternalButton = new JRadioButton("File im-export:");
        ExternalButton.addActionListener(this);
        MasterLayout.setConstraints(ExternalButton, GbConstraints);
        GeneralPanel.add(ExternalButton);
        
        // Grouping makes the two radio buttons exclusive. Selecting Internal here makes
        // database-to-database transfer the default, which is why the file fields below start
        // disabled.
        Group = new ButtonGroup();
        Group.add(InternalButton);
        Group.add(ExternalButton);
        InternalButton.setSelected(true); 
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        UsernameLabel = new JLabel("Username:");
        UsernameLabel.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(UsernameLabel, GbConstraints);
        GeneralPanel.add(UsernameLabel);
        
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        UsernameField = new JTextField(20);
        // The document is replaced before the listener is added. A listener added to the old
        // document would be lost when setDocument swaps it out; the same order holds for
        // PasswordField, DbField and TargetNodeField.
        UsernameField.setDocument(new JTextFieldLimit(50));
        UsernameField.getDocument().addDocumentListener(this);
        UsernameField.setEditable(false);
        UsernameField.setEnabled(false);
        MasterLayout.setConstraints(UsernameField, GbConstraints);
        GeneralPanel.add(UsernameField);
        
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 3;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth  = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        // An empty filler panel takes columns 2 and 3 on the user name row, so the short field
        // stays in column 1 while the longer DbField below spans three columns.
        Dummy = new JPanel();
        MasterLayout.setConstraints(Dummy, GbConstraints);
        GeneralPanel.add(Dummy);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        PasswordLabel = new JLabel("Password:");
        PasswordLabel.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(PasswordLabel, GbConstraints);
        GeneralPanel.add(PasswordLabel);
        
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        PasswordField = new JPasswordField(20);
        PasswordField.setDocument(new JTextFieldLimit(50));
        PasswordField.getDocument().addDocumentListener(this);
        PasswordField.setEditable(false);
        PasswordField.setEnabled(false);
        MasterLayout.setConstraints(PasswordField, GbConstraints);
        GeneralPanel.add(PasswordField);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 5;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        DbLabel = new JLabel("Database file:");
        DbLabel.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(DbLabel, GbConstraints);
        GeneralPanel.add(DbLabel);
        
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 5;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        SelectDbButton = new JButton("Select");
        SelectDbButton.addActionListener(this);
        SelectDbButton.setActionCommand(AC_SELECT_DB);
        MasterLayout.setConstraints(SelectDbButton, GbConstraints);
        GeneralPanel.add(SelectDbButton);
        
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        DbField = new JTextField(20);
        // DbField becomes editable only for file transfer in client-server mode, as set in
        // UpdateButtons. Otherwise its text comes from the file chooser or the server list.
        DbField.setDocument(new JTextFieldLimit(255));
        DbField.getDocument().addDocumentListener(this);
        DbField.setEditable(false);
        DbField.setEnabled(false);
        MasterLayout.setConstraints(DbField, GbConstraints);
        GeneralPanel.add(DbField);
        
        return GeneralPanel;
    }
    
    /**
     * Lays out the Data tab. From top to bottom: target node row, data source panel (which takes
     * the spare height), the option expanders, the templates label and lists, and the convert box.
     * The gridy values start at 6 and leave gaps; only their order matters within this panel.
     */
    private JPanel CreateDataPanel() {
        JPanel DataPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
        JPanel OptionsPanel = null;
        JPanel TemplateInfoPanel = null;
         
        DataPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        DataPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        TargetNodeLabel = new JLabel("Target node:");
        TargetNodeLabel.setHorizontalAlignment(JTextField.RIGHT);
        MasterLayout.setConstraints(TargetNodeLabel, GbConstraints);
        DataPanel.add(TargetNodeLabel);
        
        
        GbConstraints.gridx = 4;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        
        // The button gets its text later in InitLanguage.
        TargetNodeButton = new JButton();
        TargetNodeButton.setActionCommand(AC_SELECT_TARGET_NODE);
        TargetNodeButton.addActionListener(this);
        MasterLayout.setConstraints(TargetNodeButton, GbConstraints);
        DataPanel.add(TargetNodeButton);
           
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 6;
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;    
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // Not editable by the user. It is set from the node picker in actionPerformed and cleared
        // by ContextChanged, and each setText fires the document listener, which re-evaluates the
        // confirm button.
        TargetNodeField = new JTextField(20);  
        TargetNodeField.setDocument(new JTextFieldLimit(255));
        TargetNodeField.setEditable(false);
        TargetNodeField.getDocument().addDocumentListener(this);
        MasterLayout.setConstraints(TargetNodeField, GbConstraints);
        DataPanel.add(TargetNodeField);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 7;
        GbConstraints.weighty = 1.0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        
        // The dialog registers itself as the panel's data source listener, so adding a source
        // calls back into GetDataSource. The MasterFilter decides which nodes the panel accepts.
        DataSourcesPanel = new DataSourcePanel(400, 50, false);
        DataSourcesPanel.SetDataSourceListener(this);
        DataSourcesPanel.SetAddButtonToActionlistener();
        DataSourcesPanel.SetFilter(new MasterFilter());
        MasterLayout.setConstraints(DataSourcesPanel, GbConstraints);
        DataPanel.add(DataSourcesPanel);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The panel built here holds only the two option expanders and their hidden check box
        // panels.
        OptionsPanel = CreateRightsPanel();
        MasterLayout.setConstraints(OptionsPanel, GbConstraints);
        DataPanel.add(OptionsPanel);
                
 
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 12;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TemplatesLabel = new JLabel("Master data templates:");
        TemplatesLabel.setHorizontalAlignment(JTextField.LEFT);
        MasterLayout.setConstraints(TemplatesLabel, GbConstraints);
        DataPanel.add(TemplatesLabel);
        
       
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 13;
        GbConstraints.weighty = 1.0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 4;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        
        TemplateInfoPanel = CreateTemplateInfoPanel();
        MasterLayout.setConstraints(TemplateInfoPanel, GbConstraints);
        DataPanel.add(TemplateInfoPanel);
     
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 17;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        // When UpdateButtons unchecks this box it fires stateChanged, which runs UpdateButtons
        // once more. That nested pass finds the box already unchecked, so setSelected(false) fires
        // nothing further and the recursion stops.
        ConvertTemplatesBox = new JCheckBox("Append master data templates to target node");
        ConvertTemplatesBox.addChangeListener(this);
        MasterLayout.setConstraints(ConvertTemplatesBox, GbConstraints);
        DataPanel.add(ConvertTemplatesBox);

        return DataPanel;
    }
    
    /**
     * The local variable named GroupPanel is only the wrapper panel that gets returned.
     * this.GroupPanel is the rights panel placed inside it and used by the rest of the dialog.
     */
    private JPanel CreateGroupPanel() {
        JPanel GroupPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
         
        GroupPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        GroupPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 5;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        
        this.GroupPanel = new GroupRightsPanel(this, false);
        // Turns off the execute flag column of the rights panel.
        this.GroupPanel.SetShowExecuteFlag(false);
        MasterLayout.setConstraints(this.GroupPanel, GbConstraints);
        GroupPanel.add(this.GroupPanel);

        return GroupPanel;
    }
    
    /**
     * Places the Node options and Global options buttons side by side. Below each is its panel of
     * check boxes, hidden until actionPerformed toggles it.
     */
    private JPanel CreateRightsPanel() {
        JPanel RightsPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
         
        RightsPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        RightsPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.NORTHWEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The button text must end in MAXIMIZE, because the toggle in actionPerformed cuts the
        // last three characters; InitLanguage keeps that rule when it replaces the text.
        NodeOptionsButton = new JButton("Node options" + MAXIMIZE);
        NodeOptionsButton.addActionListener(this);
        NodeOptionsButton.setActionCommand(AC_EXTEND_NODE_OPTIONS);
        MasterLayout.setConstraints(NodeOptionsButton, GbConstraints);
        RightsPanel.add(NodeOptionsButton);
        
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 8;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GlobalOptionsButton = new JButton("Global options" + MAXIMIZE);
        GlobalOptionsButton.addActionListener(this);
        GlobalOptionsButton.setActionCommand(AC_EXTEND_GLOBAL_OPTIONS);
        MasterLayout.setConstraints(GlobalOptionsButton, GbConstraints);
        RightsPanel.add(GlobalOptionsButton);    
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        NodeOptionsPanel = CreateNodeOptionsPanel();
        // Both option panels start hidden, matching the MAXIMIZE marker on their buttons.
        NodeOptionsPanel.setVisible(false);
        MasterLayout.setConstraints(NodeOptionsPanel, GbConstraints);
        RightsPanel.add(NodeOptionsPanel);  
        
        
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 1.0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        GlobalOptionsPanel = CreateGlobalOptionsPanel();
        GlobalOptionsPanel.setVisible(false);
        MasterLayout.setConstraints(GlobalOptionsPanel, GbConstraints);
        RightsPanel.add(GlobalOptionsPanel);  
        
        return RightsPanel;
    }
    
    /**
     * Builds the five "All ..." boxes. ImportExport sends them as the setAll* flags of OMTTreeInfo
     * and stores them as preferences.
     */
    private JPanel CreateGlobalOptionsPanel() {
        JPanel OptionsPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
         
        OptionsPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        OptionsPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 15;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AllSetupsBox = new JCheckBox("All measurement setups");
        MasterLayout.setConstraints(AllSetupsBox, GbConstraints);
        OptionsPanel.add(AllSetupsBox);
       
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 16;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AllFrequencyMarkersBox = new JCheckBox("All frequency markers");
        MasterLayout.setConstraints(AllFrequencyMarkersBox, GbConstraints);
        OptionsPanel.add(AllFrequencyMarkersBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 17;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AllSensorInfosBox = new JCheckBox("All transducers");
        MasterLayout.setConstraints(AllSensorInfosBox, GbConstraints);
        OptionsPanel.add(AllSensorInfosBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 18;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AllDeviceBox = new JCheckBox("All measurement devices");
        MasterLayout.setConstraints(AllDeviceBox, GbConstraints);
        OptionsPanel.add(AllDeviceBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 19;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AllEventsBox = new JCheckBox("All events");
        MasterLayout.setConstraints(AllEventsBox, GbConstraints);
        OptionsPanel.add(AllEventsBox);
        
        return OptionsPanel;
    }
    
    /**
     * Builds the nine per-node boxes. They go into OMTTreeInfo and the preferences in the same
     * way; the button that shows them is enabled only when sources exist or the convert box is
     * checked.
     */
    private JPanel CreateNodeOptionsPanel() {
        JPanel OptionsPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
         
        OptionsPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        OptionsPanel.setLayout(MasterLayout);
        
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.BOTH;
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 15;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        AlarmInfosBox = new JCheckBox("Alarm infos");
        MasterLayout.setConstraints(AlarmInfosBox, GbConstraints);
        OptionsPanel.add(AlarmInfosBox);
       
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 16;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        FrequencyMarkersBox = new JCheckBox("Frequency markers");
        MasterLayout.setConstraints(FrequencyMarkersBox, GbConstraints);
        OptionsPanel.add(FrequencyMarkersBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 17;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        SensorInfosBox = new JCheckBox("Transducers");
        MasterLayout.setConstraints(SensorInfosBox, GbConstraints);
        OptionsPanel.add(SensorInfosBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 18;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        DeviceBox = new JCheckBox("Measurement devices");
        MasterLayout.setConstraints(DeviceBox, GbConstraints);
        OptionsPanel.add(DeviceBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 19;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        EventsBox = new JCheckBox("Events");
        MasterLayout.setConstraints(EventsBox, GbConstraints);
        OptionsPanel.add(EventsBox);
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 20;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        NodeBitmapsBox = new JCheckBox("Graphic layouts");
        MasterLayout.setConstraints(NodeBitmapsBox, GbConstraints);
        OptionsPanel.add(NodeBitmapsBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 21;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        NodeFilesBox = new JCheckBox("Additional infos");
        MasterLayout.setConstraints(NodeFilesBox, GbConstraints);
        OptionsPanel.add(NodeFilesBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 22;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        MeasValuesBox = new JCheckBox("Measurement data");
        MasterLayout.setConstraints(MeasValuesBox, GbConstraints);
        OptionsPanel.add(MeasValuesBox);
        
        
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 23;
        GbConstraints.weighty = 0;
        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 2;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 0;
        MultiViewsBox = new JCheckBox("Multi views");
        MasterLayout.setConstraints(MultiViewsBox, GbConstraints);
        OptionsPanel.add(MultiViewsBox);
        
        return OptionsPanel;
    }
    
    /**
     * Builds the template chooser. The chosen list sits on the left over columns 0 and 1, the full
     * list sits in column 3, and the Add and Remove buttons sit in column 2. Empty panels above
     * and below the buttons take the vertical weight, so the buttons stay centred. The arrows
     * point toward the list each button moves rows into.
     */
    private JPanel CreateTemplateInfoPanel() {
        JPanel MainPanel = null;
        GridBagLayout MasterLayout = null;
        GridBagConstraints GbConstraints = null;
        JPanel Dummy1 = null;
        JPanel Dummy2 = null;
        JScrollPane SelListPane = null;
        JScrollPane AllListPane = null;
           
        MainPanel = new JPanel();
        MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
       
        GbConstraints = new GridBagConstraints();
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill   = GridBagConstraints.BOTH;

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridwidth  = 2;
        GbConstraints.gridheight = 4;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        
        // Both lists allow several ranges to be selected, draw rows with TemplateListCellRenderer
        // and report hover to mouseMoved for tooltips. The rows are TemplateInfo objects, which
        // mouseMoved and ImportExport cast to without a check.
        SelTemplatesList      = new JList();
        SelTemplatesListModel = new DefaultListModel();
        SelTemplatesList.addListSelectionListener(this); 
        SelTemplatesList.setCellRenderer(new TemplateListCellRenderer());
        SelTemplatesList.setModel(SelTemplatesListModel);
        SelTemplatesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        SelTemplatesList.addMouseMotionListener(this);
        SelListPane = new JScrollPane(SelTemplatesList);
        SelListPane.setPreferredSize(new Dimension(220, 50));
        SelListPane.getViewport().setBackground(Color.WHITE);
        MasterLayout.setConstraints(SelListPane, GbConstraints);
        MainPanel.add(SelListPane);

        
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 9;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 4;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12; 
        
        AllTemplatesList      = new JList();
        AllTemplatesListModel = new DefaultListModel();
        AllTemplatesList.addListSelectionListener(this);
        AllTemplatesList.setCellRenderer(new TemplateListCellRenderer());
        AllTemplatesList.setModel(AllTemplatesListModel);
        AllTemplatesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        AllTemplatesList.addMouseMotionListener(this);
        AllListPane = new JScrollPane(AllTemplatesList);
        AllListPane.setPreferredSize(new Dimension(220, 50));
        AllListPane.getViewport().setBackground(Color.WHITE);
        MasterLayout.setConstraints(AllListPane, GbConstraints);
        MainPanel.add(AllListPane);
        
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 9;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill   = GridBagConstraints.NONE;
        Dummy1 = new JPanel();
        MasterLayout.setConstraints(Dummy1, GbConstraints);
        MainPanel.add(Dummy1);
        
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 10;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill   = GridBagConstraints.BOTH;
        AddTemplatesButton = new JButton("<< Add <<");
        AddTemplatesButton.setEnabled(false);
        AddTemplatesButton.addActionListener(this);
        AddTemplatesButton.setActionCommand(AC_ADD_TEMPLATES);
        MasterLayout.setConstraints(AddTemplatesButton, GbConstraints);
        MainPanel.add(AddTemplatesButton);
        
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 11;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill   = GridBagConstraints.BOTH;
        RemoveTemplatesButton = new JButton(">> Remove >>");
        RemoveTemplatesButton.setEnabled(false);
        RemoveTemplatesButton.addActionListener(this);
        RemoveTemplatesButton.setActionCommand(AC_REMOVE_TEMPLATES);
        MasterLayout.setConstraints(RemoveTemplatesButton, GbConstraints);
        MainPanel.add(RemoveTemplatesButton);
        
        
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 12;
        GbConstraints.weightx = 0;
        GbConstraints.weighty = 1.0;
        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill  = GridBagConstraints.NONE;
        Dummy2 = new JPanel();
        MasterLayout.setConstraints(Dummy2, GbConstraints);
        MainPanel.add(Dummy2);

        return MainPanel;
    }
        
    /**
     * Sets every text of the dialog for the given locale and fills the message fields used later
     * by ImportExport, ShowLoginDlg, CheckDataSource and PerformDbSelection. A missing bundle is
     * only logged, and the lookups still run with a null bundle. Each lookup passes a key and an
     * English text.
     */
    private void InitLanguage(Locale LangLocale) {
        String                  szExImport = null;
        ResourceBundle          TextBundle = null;
        
        setLocale(LangLocale);
        
        TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
           if (Logger != null && Logger.isWarnEnabled()) {
              Logger.warn("Missing language file: ", Exc);
           }
        }
        
        // Import and export differ in the title, the verb used in the radio button texts, the
        // confirm button text, the result messages and whether the labels name a source or a
        // target database. szImExportText also becomes part of the file name suggested in
        // PerformDbSelection.
        if (nDialogMode == MODE_IMPORT) {
            setTitle( LanguageLoader.GetText(TextBundle, "title.import_tree", "Master data import"));
            szExImport = LanguageLoader.GetText(TextBundle,  "label.import", "import");
            szImExportText = LanguageLoader.GetText(TextBundle, "label.button.import", "Import");
            szImExportOkMsg = LanguageLoader.GetText(TextBundle, "message.info.import_ok", "Import was successfull.");
            szImExportFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.import_failed", "Import failed!");
            
            ContextLabel.setText(LanguageLoader.GetText(TextBundle, "label.source_database", "Source database") + ":");
            DbLabel.setText(LanguageLoader.GetText(TextBundle, "label.source_db_file", "Source database file") + ":");
            szTreeImExportThread = LanguageLoader.GetText(TextBundle, "title.import_tree", "Master data import") + "...";
            
        } else {
            setTitle( LanguageLoader.GetText(TextBundle, "title.export_tree", "Master data export"));
            szExImport = LanguageLoader.GetText(TextBundle,  "label.export", "export");
            szImExportText = LanguageLoader.GetText(TextBundle, "label.button.export", "Export");
            szImExportOkMsg = LanguageLoader.GetText(TextBundle, "message.info.export_ok", "Export was successfull.");
            szImExportFailedMsg = LanguageLoader.GetText(TextBundle, "message.info.export_failed", "Export failed!");
                 
            ContextLabel.setText(LanguageLoader.GetText(TextBundle, "label.target_database", "Target database") + ":");
            DbLabel.setText(LanguageLoader.GetText(TextBundle, "label.target_db_file", "Target database file") + ":");
            szTreeImExportThread = LanguageLoader.GetText(TextBundle, "title.export_tree", "Master data export") + "...";
        }
 
        GetConfirmButtonInstance().setText(szImExportText);
        ExternalButton.setText(LanguageLoader.GetText(TextBundle, "label.button.external", "File") + " " + szExImport);
        UsernameLabel.setText(LanguageLoader.GetText(TextBundle, "label.username", "User name") + ":");
        PasswordLabel.setText(LanguageLoader.GetText(TextBundle, "label.password", "Password") + ":");
        SelectDbButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
        
        
        InternalButton.setText(LanguageLoader.GetText(TextBundle, "label.button.internal", "Internal database data") + " " +  szExImport );
        SelectContextButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
        TargetNodeLabel.setText(LanguageLoader.GetText(TextBundle, "label.targetnode", "Target node") + ":");
        TargetNodeButton.setText(LanguageLoader.GetText(TextBundle, "label.button.select", "Select"));
                 
        szSameContext = LanguageLoader.GetText(TextBundle, "message.info.context", "Selected database is current database. Please select other database!");
        szAdminAccount = LanguageLoader.GetText(TextBundle, "message.info.admin_account", "Selected user is a administrator. Pleas select a other user.");
        TemplatesLabel.setText(LanguageLoader.GetText(TextBundle, "label.templates", "Master data templates") + ":");
        String szAdd = StandardTexts.GetText(StandardTexts.ADD);
        String szRem = StandardTexts.GetText(StandardTexts.REMOVE);
        AddTemplatesButton.setText("<< " + szAdd + " <<");
        RemoveTemplatesButton.setText(">> " + szRem + " >>");
        ConvertTemplatesBox.setText(LanguageLoader.GetText(TextBundle, "label.convert_templates", "Append master data templates to target node"));
        
        // The expander texts are rebuilt with MAXIMIZE so the suffix cut in actionPerformed keeps
        // working after a language change.
        NodeOptionsButton.setText(LanguageLoader.GetText(TextBundle, "label.node_options", "Node options") + MAXIMIZE);
        GlobalOptionsButton.setText(LanguageLoader.GetText(TextBundle, "label.global_options", "Global options") + MAXIMIZE);
        
        /*  Dynamic options for nodes */
        AlarmInfosBox.setText(LanguageLoader.GetText(TextBundle, "label.button.alarm_infos", "Alarm infos"));
        FrequencyMarkersBox.setText(LanguageLoader.GetText(TextBundle, "label.button.frequency_markers", "Frequency markers"));
        MeasValuesBox.setText(LanguageLoader.GetText(TextBundle, "label.button.meas_values", "Measurement data"));
        MultiViewsBox.setText(LanguageLoader.GetText(TextBundle, "label.button.multi_views", "Multi views"));
        NodeBitmapsBox.setText(LanguageLoader.GetText(TextBundle, "label.button.node_bitmaps", "Graphic layouts"));
        NodeFilesBox.setText(LanguageLoader.GetText(TextBundle, "label.button.node_files", "Additional infos"));
        SensorInfosBox.setText(LanguageLoader.GetText(TextBundle, "label.button.sensor_infos", "Transducers"));
        EventsBox.setText(LanguageLoader.GetText(TextBundle, "label.button.events", "Events"));
        DeviceBox.setText(LanguageLoader.GetText(TextBundle, "label.button.devices", "Measurement devices"));
        
        /* Global options */    
        AllSensorInfosBox.setText(LanguageLoader.GetText(TextBundle, "label.all_sensors", "All transducers"));
        AllEventsBox.setText(LanguageLoader.GetText(TextBundle, "label.all_events", "All events"));
        AllDeviceBox.setText(LanguageLoader.GetText(TextBundle, "label.all_devices", "All measurement devices"));
        AllFrequencyMarkersBox.setText(LanguageLoader.GetText(TextBundle, "label.all_freq_markers", "All frequency markers"));    
        AllSetupsBox.setText(LanguageLoader.GetText(TextBundle, "label.all_setups", "All measurement setups"));
                   
        szDatabases = LanguageLoader.GetText(TextBundle, "message.info.databases", "All databases");
        szAccessDatabases = LanguageLoader.GetText(TextBundle, "message.info.access_db", "Access database");
        szOEMFiles = LanguageLoader.GetText(TextBundle, "message.info.oem_db", "OME files");
        szFirebirdDatabases = LanguageLoader.GetText(TextBundle, "message.info.firebird_db", "Firebird database");
        szInvalidFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_file", "The selected file is invalid.");
        szFileNotExists = LanguageLoader.GetText(TextBundle, "message.info.file_not_exist", "The selected file doen't exist.");
        szInvalidDbFile = LanguageLoader.GetText(TextBundle, "message.info.invalid_db_file", "The selected file is invalid.");
        szNodeExists = LanguageLoader.GetText(TextBundle, "message.info.node_exists", "The data source is already part of the selected data source") + ":";
        szNodesRemoved = LanguageLoader.GetText(TextBundle, "message.info.nodes_removed", "The data sources that are part of the selected data source were removed.");
        szSelectDb = LanguageLoader.GetText(TextBundle, "message.info.select_db", "Select a database");
        szRequiredDbVersion = LanguageLoader.GetText(TextBundle, "message.info.required_db_version", "Required database version");
        szCurrentDbVersion = LanguageLoader.GetText(TextBundle, "message.info.current_db_version", "Current database version");
        szTemplateComment = LanguageLoader.GetText(TextBundle, "message.info.template_comment", "Comment");
        szTemplateVersion = LanguageLoader.GetText(TextBundle, "message.info.template_version", "Version");
        
        szTargetNodeLockedMsg = LanguageLoader.GetText(TextBundle, "message.info.target_node_locked", "The target node is locked by another user.");
        szSourceNodesLockedMsg = LanguageLoader.GetText(TextBundle, "message.info.source_nodes_locked", "One or more data sources are locked by another user.");
        
        SetCancelButtonText(StandardTexts.GetText(StandardTexts.CLOSE));
        ContextField.setText("");
        
        // Titles are set by tab index. Index 2 exists only when the Rights tab was added, which is
        // exactly when GroupPanel is not null.
        Pane.setTitleAt(0, LanguageLoader.GetText(TextBundle, "title.general", "General"));
        Pane.setTitleAt(1, LanguageLoader.GetText(TextBundle,  "title.data", "Data"));
        if (GroupPanel != null) {
           Pane.setTitleAt(2, LanguageLoader.GetText(TextBundle, "title.rights", "Rights"));
        }
    }
    
    /**
     * Runs on its own thread started from actionPerformed, and hands every change of the dialog
     * to the event thread. bStartet is set at once so that list selection, button states and the
     * confirm button are left alone until the run ends. Import and export build the request from
     * the same boxes; only the source and target side differ.
     */
    private void ImportExport() {
        
       // First event-thread task: progress starts, the status shows the run title, bStartet is
       // set, and every control that could alter the request is disabled.
       SwingUtilities.invokeLater(() -> {
           ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "START"));
           StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, szTreeImExportThread));   
           bStartet = true; 
           GetConfirmButtonInstance().setEnabled(false);
           GetCancelButtonInstance().setEnabled(false);
           InternalButton.setEnabled(false);
           ExternalButton.setEnabled(false);
           SelectContextButton.setEnabled(false);
           RemoveTemplatesButton.setEnabled(false);
           AddTemplatesButton.setEnabled(false);
           TargetNodeButton.setEnabled(false);
           DataSourcesPanel.EnableButtons(false);

           if (GroupPanel != null) {
               GroupPanel.EnableButtons(false);
           }
       });

       try {
           
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();

            // Both server connections come from the same factory. RCom carries the transfer
            // itself, and MCom is used only to report the changed element afterwards.
            ReportSrvCom RCom = ComFactory.MakeReportSrvCom();
            MainSrvCom MCom = ComFactory.MakeMainSrvCom();

            ImExportResult Result = null;
            
            // The success text is the default and is replaced by the first failure that matches
            // below.
            String szMessage = szImExportOkMsg;
            
            if (nDialogMode == MODE_IMPORT) {

                // The import request starts with every optional part cleared and the source user
                // id at -1. The external or internal branch below fills only the fields its path
                // needs. The logged-in user is always the target side.
                ImportInfo Info = new ImportInfo();
                Info.setImportType(4);
                Info.setExternal(ExternalButton.isSelected());
                Info.setClientServer(bClientServer);
                Info.setUserIdTargetContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
                Info.setUserIdSourceContext(-1);
                Info.setTargetCategory(null);
                Info.setSourceContext(null);
                Info.setDbFile(null);
                Info.setUserName(null);
                Info.setPasswd(null);
                Info.setTreeInfo(null);

                if (GroupPanel != null) {
                    Info.setGroups(GroupPanel.GetUserGroups());
                }

                Info.setIds(null);

                // Each option box is copied into the tree info. Node and template id lists stay
                // null unless the internal branch fills them.
                OMTTreeInfo TreeInfo = new OMTTreeInfo();
                TreeInfo.setDevices(false);
                TreeInfo.setEvents(false);
                TreeInfo.setOMTTreeInfoType(0);    
                TreeInfo.setAlarmInfos(AlarmInfosBox.isSelected()); 
                TreeInfo.setFrequencyMarkers(FrequencyMarkersBox.isSelected()); 
                TreeInfo.setMeasValues(MeasValuesBox.isSelected());
                TreeInfo.setMultiViews(MultiViewsBox.isSelected());
                TreeInfo.setNodeBitmaps(NodeBitmapsBox.isSelected());
                TreeInfo.setNodeFiles(NodeFilesBox.isSelected());
                TreeInfo.setSensorInfos(SensorInfosBox.isSelected());

                TreeInfo.setEvents(EventsBox.isSelected());
                TreeInfo.setDevices(DeviceBox.isSelected());       
                TreeInfo.setAllDevices(AllDeviceBox.isSelected());   
                TreeInfo.setAllEvents(AllEventsBox.isSelected());
                TreeInfo.setAllFrequencyMarkers(AllFrequencyMarkersBox.isSelected());
                TreeInfo.setAllSensorInfos(AllSensorInfosBox.isSelected());
                TreeInfo.setAllSetups(AllSetupsBox.isSelected());   
                TreeInfo.setTemplateToTree(ConvertTemplatesBox.isSelected());
                TreeInfo.setTreeNodeIds(null);
                TreeInfo.setTemplateIds(null);
                
                OMTNode[] Selected = null;

                // For a file source, the file path, user name and password are sent. The password
                // is trimmed before PwdTool encrypts it, so leading and trailing spaces never
                // reach the server.
                if (Info.isExternal()) {
                    Info.setDbFile(DbField.getText().trim());
                    Info.setUserName(UsernameField.getText().trim());
                    String szPwd = new String(PasswordField.getPassword()).trim();
                    Info.setPasswd(PwdTool.EncryptPassword(szPwd));

                } else {
                    // For a database source, the second login supplies context, session and user
                    // id. Its chosen data sources and templates become id arrays in list order.
                    Info.setSourceContext(SessionSelContext.getContext());
                    Info.setSourceSession(SessionSelContext);
                    Info.setUserIdSourceContext(SessionSelContext.getUserId());
                    
                    /* Data source nodes */
                    Selected = DataSourcesPanel.GetDataSources();
                    if (Selected != null) {
                        int[] anNodeIds = new int[Selected.length];
                        for (int nCount = 0; nCount < anNodeIds.length; nCount++) {
                            anNodeIds[nCount] = Selected[nCount].getNodeId();
                        }
                        TreeInfo.setTreeNodeIds(anNodeIds);
                    }

                    if (!SelTemplatesListModel.isEmpty()) {
                        int[] anTemplateIds = new int[SelTemplatesListModel.size()];
                        for (int nCount = 0; nCount < anTemplateIds.length; nCount++) {
                            anTemplateIds[nCount] = ((TemplateInfo) SelTemplatesListModel.get(nCount)).getTemplateId();
                        }
                        TreeInfo.setTemplateIds(anTemplateIds);
                    }
                }
                
                // Defaults when no target is needed: target node 1 and previous reference -1.
                // Otherwise the target is the chosen node and the reference is the id of its last
                // child. For example, target 17 with children 20, 21 and 22 gives target 17 and
                // reference 22; a target with no children keeps -1. The confirm rules ensure
                // TargetNode was picked in these cases.
                int nRefPrev      = -1;
                int nTargetNode = 1;

                if (Info.isExternal() || Selected != null || ConvertTemplatesBox.isSelected()) {
                   nTargetNode = TargetNode.getNodeId();
                   if (TargetNode.getChildren() != null && TargetNode.getChildren().length > 0) {
                      int nLastChild = TargetNode.getChildren().length - 1;
                      OMTNode LastChild = TargetNode.getChildren()[nLastChild];
                      if (LastChild != null) {
                         nRefPrev = LastChild.getNodeId();
                      }
                   }
                }
                
                TreeInfo.setRefPreviousNode(nRefPrev);
                TreeInfo.setTargetNode(nTargetNode);
                Info.setTreeInfo(TreeInfo);
                
                // Blocking server call on this worker thread; its result decides the message.
                Result = RCom.Import(Info);

                // Result mapping, checked in order. A missing file, then an invalid file, then any
                // error code other than 1. Code -52 adds the target-locked text, -53 the
                // sources-locked text, and any other code uses ErrorMessages. Code -10 also lists
                // the versions, for example "Required database version: 12" and "Current database
                // version: 11" on two extra lines.
                if (Result.isDbFileNotExists()) {
                    szMessage = szFileNotExists;

                } else if (Result.isInvalidDbFile()) {
                        szMessage = szInvalidDbFile;

                } else if (Result.getErrorCode() != 1) {
                    if (Result.getErrorCode() == -52) {
                       szMessage = szImExportFailedMsg + "\n" + szTargetNodeLockedMsg; 
                    } else if (Result.getErrorCode() == -53) {
                       szMessage = szImExportFailedMsg + "\n" + szSourceNodesLockedMsg; 
                    } else {
                        szMessage = ErrorMessages.GetErrorMsg(Result.getErrorCode());

                        if (Result.getErrorCode() == -10) {
                            szMessage += "\n";
                            szMessage += szRequiredDbVersion + ": ";
                            szMessage += Result.getRequiredDbVersion();
                            szMessage += "\n";
                            szMessage += szCurrentDbVersion + ": ";
                            szMessage += Result.getCurrentDbVersion();
                        }
                    }
                } else {
                    // On success the local site tree is reloaded, because the import changed the
                    // logged-in database. The data source list is emptied and every chosen
                    // template returns to the full list.
                    SwingUtilities.invokeLater(() -> {
                        /* Reload OMT site tree */
                        UpdateSiteTree();

                        DataSourcesPanel.ClearDataSources();

                        if (!SelTemplatesListModel.isEmpty()) {
                            for (int nTemp = 0; nTemp < SelTemplatesListModel.size(); nTemp++) {
                                TemplateInfo Inf = (TemplateInfo) SelTemplatesListModel.get(nTemp);
                                AllTemplatesListModel.addElement(Inf);
                            }
                            SelTemplatesListModel.removeAllElements();
                            RemoveTemplatesButton.setEnabled(false);
                            AddTemplatesButton.setEnabled(false);
                        }
                    });
                    
                    if (bClientServer) {
                       // In client-server mode the change of the target node is reported with the
                       // logged-in session.
                       ElemChanged(UserHandler.GetHandler().GetSessionInfo(), MCom, nTargetNode);
                    }
                }
            } else {
                // The export request mirrors the import one with the sides swapped. The logged-in
                // user is the source, and the target user id stays -1 unless a second login fills
                // it below.
                ExportInfo Info = new ExportInfo();
                Info.setExportType(4);
                Info.setExternal(ExternalButton.isSelected());
                Info.setClientServer(bClientServer);
                Info.setTargetCategory(null);
                Info.setTargetContext(null);
                Info.setGroups(null);
                Info.setIds(null);
                Info.setDbFile(null);
                Info.setUserName(null);
                Info.setPasswd(null);
                Info.setTreeInfo(null);
             
                Info.setUserIdTargetContext(-1);
                Info.setUserIdSourceContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
                
                OMTTreeInfo TreeInfo = new OMTTreeInfo();
                TreeInfo.setDevices(false);
                TreeInfo.setEvents(false);
                TreeInfo.setOMTTreeInfoType(0);    
                TreeInfo.setAlarmInfos(AlarmInfosBox.isSelected()); 
                TreeInfo.setFrequencyMarkers(FrequencyMarkersBox.isSelected()); 
                TreeInfo.setMeasValues(MeasValuesBox.isSelected());
                TreeInfo.setMultiViews(MultiViewsBox.isSelected());
                TreeInfo.setNodeBitmaps(NodeBitmapsBox.isSelected());
                TreeInfo.setNodeFiles(NodeFilesBox.isSelected());
                TreeInfo.setSensorInfos(SensorInfosBox.isSelected());
                TreeInfo.setEvents(EventsBox.isSelected());
                TreeInfo.setDevices(DeviceBox.isSelected());
                TreeInfo.setAllDevices(AllDeviceBox.isSelected());   
                TreeInfo.setAllEvents(AllEventsBox.isSelected());
                TreeInfo.setAllFrequencyMarkers(AllFrequencyMarkersBox.isSelected());
                TreeInfo.setAllSensorInfos(AllSensorInfosBox.isSelected());
                TreeInfo.setAllSetups(AllSetupsBox.isSelected()); 
                TreeInfo.setTemplateToTree(ConvertTemplatesBox.isSelected());
                TreeInfo.setTreeNodeIds(null);
                TreeInfo.setTemplateIds(null);
                
                // Sources and templates come from the local database here, so their ids are
                // collected for both file and database targets.
                OMTNode[] Selected = DataSourcesPanel.GetDataSources();
                if (Selected != null) {
                    int[] anNodeIds = new int[Selected.length];
                    for (int nCount = 0; nCount < anNodeIds.length; nCount++) {
                        anNodeIds[nCount] = Selected[nCount].getNodeId();
                    }
                    TreeInfo.setTreeNodeIds(anNodeIds);
                }

                if (!SelTemplatesListModel.isEmpty()) {
                    int[] anTemplateIds = new int[SelTemplatesListModel.size()];
                    for (int nCount = 0; nCount < anTemplateIds.length; nCount++) {
                        anTemplateIds[nCount] = ((TemplateInfo) SelTemplatesListModel.get(nCount)).getTemplateId();
                    }
                    TreeInfo.setTemplateIds(anTemplateIds);
                }
                    
                int nRefPrev      = -1;
                int nTargetNode = 1;

                // Only a database target gets user groups, the second login's context, session and
                // user id, and a target node with its last child as the previous reference. A file
                // target gets target node 1 and reference -1.
                if (!Info.isExternal()) {
                    if (GroupPanel != null) {
                       Info.setGroups(GroupPanel.GetUserGroups());
                    }
                    Info.setTargetContext(SessionSelContext.getContext());
                    Info.setTargetSession(SessionSelContext);
                    Info.setUserIdTargetContext(SessionSelContext.getUserId());
                    if (Selected != null || ConvertTemplatesBox.isSelected()) {
                       nTargetNode = TargetNode.getNodeId();
                       if (TargetNode.getChildren() != null && TargetNode.getChildren().length > 0) {
                          int nLastChild = TargetNode.getChildren().length - 1;
                          OMTNode LastChild = TargetNode.getChildren()[nLastChild];
                          if (LastChild != null) {
                             nRefPrev = LastChild.getNodeId();
                          }
                       }
                    }
                
                } else {
                    Info.setDbFile(DbField.getText().trim());
                    Info.setUserName(UsernameField.getText().trim());
                    String szPwd = new String(PasswordField.getPassword()).trim();
                    Info.setPasswd(PwdTool.EncryptPassword(szPwd));
                }
                
                TreeInfo.setRefPreviousNode(nRefPrev);
                TreeInfo.setTargetNode(nTargetNode);
                Info.setTreeInfo(TreeInfo);
                
                Result = RCom.Export(Info);

                // Same mapping as for import, except there is no check for a missing file, since
                // an export may create it.
                if (Result.isInvalidDbFile()) {
                    szMessage = szInvalidDbFile;

                } else if (Result.getErrorCode() != 1) {
                       if (Result.getErrorCode() == -52) {
                          szMessage = szImExportFailedMsg + "\n" + szTargetNodeLockedMsg; 
                       } else if (Result.getErrorCode() == -53) {
                          szMessage = szImExportFailedMsg + "\n" + szSourceNodesLockedMsg; 
                       } else {
                          szMessage = ErrorMessages.GetErrorMsg(Result.getErrorCode());

                          if (Result.getErrorCode() == -10) {
                              szMessage += "\n";
                              szMessage += szRequiredDbVersion + ": ";
                              szMessage += Result.getRequiredDbVersion();
                              szMessage += "\n";
                              szMessage += szCurrentDbVersion + ": ";
                              szMessage += Result.getCurrentDbVersion();
                          }
                       }
                } else {
                    // On success the sources and chosen templates are reset as in import. The
                    // local tree is not reloaded here.
                    SwingUtilities.invokeLater(() -> {
                        DataSourcesPanel.ClearDataSources();

                        if (!SelTemplatesListModel.isEmpty()) {
                            for (int nTemp = 0; nTemp < SelTemplatesListModel.size(); nTemp++) {
                                TemplateInfo Inf = (TemplateInfo) SelTemplatesListModel.get(nTemp);
                                AllTemplatesListModel.addElement(Inf);
                            }
                            SelTemplatesListModel.removeAllElements();
                            RemoveTemplatesButton.setEnabled(false);
                            AddTemplatesButton.setEnabled(false);
                        }
                    });
                    
                    // Only a database target in client-server mode is reported, and with the
                    // second session, since that database received the change.
                    if (!Info.isExternal() && bClientServer) {
                       ElemChanged(SessionSelContext, MCom, nTargetNode);    
                    }
                }
            }
          
            // Progress and status are stopped before the modal message, so the status bar is idle
            // while the user reads it; they are stopped once more below, which also covers the
            // exception path. The run waits until the message is closed.
            String szResult = szMessage;
            SwingUtilities.invokeAndWait(() -> {
                ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
                StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));
                JOptionPane.showMessageDialog(this, szResult, StandardTexts.GetText(StandardTexts.INFO)
                                  ,JOptionPane.INFORMATION_MESSAGE);
            });
            
            /* Update import/export extended options preferences */
            String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
            StartPreferences startPrefs = new StartPreferences(Logger);
            ImExportPreferences imExPrefs = new ImExportPreferences(Logger, null);

            imExPrefs.setAllDevicesSelected(AllDeviceBox.isSelected());
            imExPrefs.setAllEventsSelected(AllEventsBox.isSelected());
            imExPrefs.setAllSensorsSelected(AllSensorInfosBox.isSelected());
            imExPrefs.setAllSetupsSelected(AllSetupsBox.isSelected());
            imExPrefs.setAllFreqMarkersSelected(AllFrequencyMarkersBox.isSelected());
            imExPrefs.setDevicesSelected(DeviceBox.isSelected());
            imExPrefs.setSensorInfosSelected(SensorInfosBox.isSelected());
            imExPrefs.setEventsSelected(EventsBox.isSelected());
            imExPrefs.setFreqMarkersSelected(FrequencyMarkersBox.isSelected());
            imExPrefs.setAlarmInfosSelected(AlarmInfosBox.isSelected());
            imExPrefs.setNodeBitmapsSelected(NodeBitmapsBox.isSelected());
            imExPrefs.setNodeFilesSelected(NodeFilesBox.isSelected());
            imExPrefs.setMeasValuesSelected(MeasValuesBox.isSelected());
            imExPrefs.setMultiViewsSelected(MultiViewsBox.isSelected());
            
            if (nDialogMode == MODE_IMPORT) {
               startPrefs.setImportPrefs(szUserName, imExPrefs);
            } else {
               startPrefs.setExportPrefs(szUserName, imExPrefs);
            }
            
       } catch (Exception Exc){     
           // The exception is reported on the event thread, because the handler shows a dialog
           // owned by this one.
           SwingUtilities.invokeLater(() -> SrvComExceptionHandler.HandleSrvComException(this, Exc));
       } 

       // Always runs last, after success or failure. bStartet is cleared first so that
       // ShouldEnableImExportButton and UpdateButtons do their work again. Controls locked at the
       // start come back through these two calls or directly. Add and Remove stay disabled until a
       // new list selection.
       SwingUtilities.invokeLater(() -> {
           bStartet = false;
           ShouldEnableImExportButton();
           UpdateButtons();
           GetCancelButtonInstance().setEnabled(true);
           InternalButton.setEnabled(true);
           ExternalButton.setEnabled(true);
           ProgressField.GetListener().StateInfoChanged(new StatusEvent(this, "STOP"));
           StatusInfoLabel.GetListener().StateInfoChanged(new StatusEvent(this, ""));
       });
    }
    
    /**
     * Runs the login loop for the second database. The dialog lists the server's database contexts
     * and preselects the last chosen one, or the current one the first time. Each confirm first
     * ends any earlier second login, checks the license, rejects the current database and
     * administrator accounts, and otherwise logs in. The loop ends on any button other than
     * confirm or on an accepted login.
     */
    private void ShowLoginDlg() {
        
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        MainSrvCom Com = null;
        DaoContext[] Contexts = null;
        
        try {
            Com = ComFactory.MakeMainSrvCom();
            // If fetching the list fails, the error is shown and the dialog opens with null
            // contexts.
            Contexts = Com.GetContextList();
            
        } catch (Exception Exc){
           SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
        
        UserInfo LastUser = null;
        DaoContext CurrentContext = null;

        WebOmtLoginDialog LoginDialog = new WebOmtLoginDialog(this, 1);
        LocaleControl.AddLocaleListener(LoginDialog);
        LastUser = UserHandler.GetHandler().GetUserLoggedIn();
        CurrentContext = LastUser.getSessionInfo().getContext();

        if (SelContext != null) {
           LoginDialog.SetContexts(Contexts,  SelContext.getAliasName());    
        } else {
           LoginDialog.SetContexts(Contexts,  CurrentContext.getAliasName());  
        }
        
        UserInfo User = null;
        boolean bBreak = false;

        while (!bBreak) {

            int nPressedButton = LoginDialog.ShowDialog();
            // A result other than 1 counts as cancel. The previous second login, if any, is then
            // kept.
            if (nPressedButton != 1) {
                break;
            }

            // Each attempt first drops the earlier second login, so at most one extra session is
            // open.
            UserLogout();
            DaoContext SelectedContext = LoginDialog.GetSelectedContext();
            Session Info = new Session();
            Info.setSessionType(0);
            Info.setContext(SelectedContext);

            try {
               int nLic1 = LicenseConstants.BASIC_FIXED_1_USER_LICENSE.getValue();
               int nLic2 = LicenseConstants.BASIC_FLOAT_1_USER_LICENSE.getValue();
               boolean bLicOk = true;

               // Client-server mode needs either a fixed or a floating basic license for the
               // chosen database session. Local mode needs the application license. Without it,
               // the login is allowed only when the preferences say to ignore licenses and one of
               // the two basic licenses exists; those two checks pass no session.
               if (bClientServer) {
                   if (Com.ExistsLicense(Info, nLic1) != null || Com.ExistsLicense(Info, nLic2) != null) {
                       bLicOk = true;
                   } else {
                       bLicOk = false;
                   }
               } else {
                   int nLic = LicenseConstants.WEBREPORT_APPLICATION_LICENSE.getValue();
                   if (Com.ExistsLicense(Info, nLic) == null) {  
                      StartPreferences startPrefs = new StartPreferences(Logger);
                      if (startPrefs.isIgnoreLicense()){
                          if (Com.ExistsLicense(nLic1) != null || Com.ExistsLicense(nLic2) != null) {
                              bLicOk = true;
                          } else {
                              bLicOk = false;
                          }  
                      } else {
                          bLicOk = false;
                      }
                   }          
               }

               if (!bLicOk) {
                    JOptionPane.showMessageDialog(this, ErrorMessages.GetErrorMsg(-21),StandardTexts.GetText(StandardTexts.INFO),JOptionPane.INFORMATION_MESSAGE);
               } else {
                    // Databases are compared by alias name. Picking the database already logged in
                    // is refused with szSameContext, and the loop asks again.
                    if (CurrentContext.getAliasName().equals(SelectedContext.getAliasName())) {
                        JOptionPane.showMessageDialog(this, szSameContext, StandardTexts.GetText(StandardTexts.INFO)
                                  ,JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        UserInfo UserToLogin = new UserInfo();
                        UserToLogin.setUserName(LoginDialog.GetUserName());
                        UserToLogin.setPasswd(PwdTool.EncryptPassword(LoginDialog.GetPwd()));
                        UserToLogin.setSessionInfo(Info);  
                        // A successful login replaces the second session and selected context. It
                        // clears the cached remote tree, so the next tree request loads the new
                        // database.
                        User = UserHandler.GetHandler().UserLogin(UserToLogin);

                        SessionSelContext = User.getSessionInfo();
                        SelContext = SelectedContext;
                        ContextTree = null;
                        ContextField.setText(SelectedContext.getAliasName());

                        /* Check user rights */
                        switch (User.getRights()) {
                            // Rights value 3 gets the administrator message and is logged out
                            // again, and the loop repeats. Any other value ends the loop.
                            case 3 :
                                JOptionPane.showMessageDialog(this, szAdminAccount, StandardTexts.GetText(StandardTexts.INFO),JOptionPane.INFORMATION_MESSAGE);
                                UserLogout();
                                break;
                            default :
                                bBreak = true;
                        }
                    }
                }
            } catch (Exception Exc){
                SrvComExceptionHandler.HandleSrvComException(this, Exc);    
            }
            // Runs after every attempt, even a failed one, so lists and target depending on the
            // second database match the current login state.
            ContextChanged();
        }
       UpdateButtons();
    }
    
    /**
     * Ends the second login if there is one, and does nothing otherwise. The context field,
     * selected context, cached tree and saved tree path are cleared first. The confirm button is
     * recomputed before the server logout, and the session reference is dropped last.
     */
    private void UserLogout(){
        try{
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom Com = ComFactory.MakeMainSrvCom();

            if (SessionSelContext != null){
                ContextField.setText("");
                SelContext       = null;
                ContextTree      = null; 
                ContextTreePath  = null;
                ShouldEnableImExportButton();
                Com.UserLogout(SessionSelContext);
                SessionSelContext = null;
            } 
          
        } catch (Exception Exc){
          SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }
    
    /**
     * When the second database changes, data tied to it is dropped. In import mode it is the
     * source, so its templates are reloaded and chosen sources are cleared. In export mode it is
     * the target, so its groups are reloaded and the target node is cleared.
     */
    private void ContextChanged(){
        
        if (nDialogMode == MODE_IMPORT) {
           UpdateTemplateList();
           DataSourcesPanel.ClearDataSources();
           
        } else {
           UpdateGroupList();
           TargetNode = null;
           TargetNodeField.setText("");
        }    
    }
    
    /**
     * Shows the node chooser over one of two trees and returns the confirmed node, or null. The
     * context tree of the second database is loaded from the server on first use and cached in
     * ContextTree until login or logout resets it. The local tree comes from OMTTreeProvider.
     * bForTargetNode selects the allowed node types and the rights demanded in client-server mode.
     */
    private OMTNode GetDataSource(boolean bContextTree, boolean bForTargetNode) {

        DefaultMutableTreeNode SiteTreeRootNode = null;
        TreePath[]             SelectedPath     = null;
        
        if (bContextTree) {            
            /* Context tree will be requested from server */
            if (ContextTree == null && SessionSelContext != null) {
               try {
                  SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                  MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

                  // The filter asks for the whole tree of the second login's user from root id 1
                  // with depth -1. The leaf node type differs between target and source requests.
                  TreeFilter Filter = new TreeFilter();
                  Filter.setUserId(SessionSelContext.getUserId());
                  Filter.setDepth(-1);
                  Filter.setRootId(1);
                  if (bForTargetNode) {
                     Filter.setLeafNodeType(0);
                  } else {
                     Filter.setLeafNodeType(2);
                  }
                  OMTNode TreeData = MainCom.GetOMTTree(SessionSelContext, Filter);
                  TreeBuilder TreeMaker = new TreeBuilder();
                  JTree SiteTree = TreeMaker.GetTree(TreeData);
                  ContextTree = (DefaultMutableTreeNode)SiteTree.getModel().getRoot();
               } catch (Exception Exc) {
                  SrvComExceptionHandler.HandleSrvComException(Exc);
               } catch (OutOfMemoryError OOMErr) {
                  if (Logger != null) {
                     Logger.error("", OOMErr);
                  }
               }
            }
            SiteTreeRootNode = ContextTree;
            SelectedPath     = ContextTreePath;
            
        } else {
            SiteTreeRootNode = (DefaultMutableTreeNode)OMTTreeProvider.GetOMTTree().getModel().getRoot();
            SelectedPath     = OMTTreeProvider.GetSelectedTreePaths();
        }
        
        OMTNode SelectedDataSource = null;

        /* Create chooser dialog if necessary */
        if (SrcChooser == null) {
            SrcChooser = new SiteNodeChooser((JFrame)getOwner());
        }
        
        // A target may only be a location node. In client-server mode the chooser demands rights
        // value 2.
        if (bForTargetNode) {
           int[] anValidNodeTypes = new int[1];
           anValidNodeTypes[0] = OMTNodeTypes.LOCATION_NODE;
           MachineTreeFilter MachineFilter = new MachineTreeFilter();
           MachineFilter.SetAllowNodeTypes(anValidNodeTypes);
           FilteredTreeModel TreeModel1 = new FilteredTreeModel(SiteTreeRootNode, MachineFilter);
           SrcChooser.SetTree(SiteTreeRootNode, TreeModel1);
           SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
           SrcChooser.SetAllowNodeTypes(anValidNodeTypes); 
           if (bClientServer) {
              SrcChooser.SetRequiredRights(2);
           }
        } else {
           // A source may be a location, aggregate or machine node. In client-server mode the
           // chooser demands rights value 4. The tree root is also handed to the data source
           // panel.
           int[] anValidNodeTypes = new int[3];
           anValidNodeTypes[0] = OMTNodeTypes.LOCATION_NODE;
           anValidNodeTypes[1] = OMTNodeTypes.AGGREGAT_NODE;
           anValidNodeTypes[2] = OMTNodeTypes.MACHINE_NODE;
           MachineTreeFilter MachineFilter = new MachineTreeFilter();
           MachineFilter.SetAllowNodeTypes(anValidNodeTypes);
           FilteredTreeModel TreeModel1 = new FilteredTreeModel(SiteTreeRootNode, MachineFilter);
           SrcChooser.SetTree(SiteTreeRootNode, TreeModel1);
           SrcChooser.SetTreeCellRenderer(OmtTreeCellRenderer.GetInstance());
           SrcChooser.SetAllowNodeTypes(anValidNodeTypes); 
           DataSourcesPanel.SetOMTTree(SiteTreeRootNode);
           if (bClientServer) {
              SrcChooser.SetRequiredRights(4);
           }
        }
     
        // The chooser opens on the previous selection: the saved context path for the remote tree,
        // or the main window's current selection for the local tree.
        if (SelectedPath != null) {
           SrcChooser.SetTreePaths(SelectedPath);
        }
            
        int nButtonPressed = SrcChooser.ShowDialog();

        /* Check if a node was selected */
        if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {    
           SelectedDataSource = (OMTNode)SrcChooser.GetSelectedElement();
           // Only picks from the context tree are remembered, so the next opening returns to the
           // same place. The local tree keeps its own selection.
           if (bContextTree) {
              ContextTreePath = SrcChooser.GetSelectedElementTreePaths();
           } 
        }

        return SelectedDataSource;
    }
    
    /**
     * Reloads the full template list and empties the chosen list and the convert box. Import mode
     * reads templates from the second login, and only for database transfer. Export mode reads
     * them from the logged-in database. Any server error is shown and leaves the lists empty.
     */
    private void UpdateTemplateList() {
        try {
            AllTemplatesListModel.removeAllElements();
            SelTemplatesListModel.removeAllElements();
            ConvertTemplatesBox.setSelected(false);
            
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            MainSrvCom MainCom = ComFactory.MakeMainSrvCom();

            TemplateInfo[] InfoList = null;

            if (nDialogMode == MODE_IMPORT) {
                if (InternalButton.isSelected() && SessionSelContext != null) {
                    InfoList = MainCom.GetTemplateInfoList(SessionSelContext);
                }

            } else {
                InfoList = MainCom.GetTemplateInfoList();
            }

            if (InfoList != null) {
                for (int nCount = 0; nCount < InfoList.length; nCount++) {
                    AllTemplatesListModel.addElement(InfoList[nCount]);
                }
            }
            // updateUI re-installs the list look and feel so the new rows are drawn.
            AllTemplatesList.updateUI();
            SelTemplatesList.updateUI();

        } catch (Exception Exc) {
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
    }
    
    /**
     * Tells whether any chosen template has MMM_JOB as base node type, and stops at the first
     * match. UpdateButtons then disables and clears the convert box.
     */
    private boolean isTrendingSpectrumTemplateSelected() {
       
       TemplateInfo Info = null;
       boolean bSelected = false;
       
       if (!SelTemplatesListModel.isEmpty()) {

          for (int nCount = 0; nCount < SelTemplatesListModel.size(); nCount++) {
              Info = (TemplateInfo) SelTemplatesListModel.get(nCount);

              switch (Info.getBaseTreeNodeType()) {
                  case OMTNodeTypes.MMM_JOB:
                      bSelected = true;
                      break;
                  default:  
              }
              if (bSelected) {
                  break;
              }   
          }             
       } 
       return bSelected;
    }
    /**
     * Enables the controls that fit the chosen radio button, mode and login. File transfer enables
     * user name, password and file. Database transfer enables the database selection. In export
     * mode the target node and groups need a database target with a login, while data sources are
     * always open. In import mode the templates and sources need that login, while the target node
     * is always open. Nothing changes during a run.
     */
    private void UpdateButtons() {
        
        if (!bStartet) {
            UsernameField.setEditable(!InternalButton.isSelected());
            UsernameField.setEnabled(!InternalButton.isSelected());
            UsernameLabel.setEnabled(!InternalButton.isSelected());

            PasswordField.setEditable(!InternalButton.isSelected());
            PasswordField.setEnabled(!InternalButton.isSelected());
            PasswordLabel.setEnabled(!InternalButton.isSelected());

            // The file field can be typed into only for file transfer in client-server mode.
            // Locally it is filled by the file chooser.
            DbField.setEditable(!InternalButton.isSelected() && bClientServer);
            DbField.setEnabled(!InternalButton.isSelected());
            DbLabel.setEnabled(!InternalButton.isSelected());
            SelectDbButton.setEnabled(!InternalButton.isSelected());

            SelectContextButton.setEnabled(InternalButton.isSelected());
            ContextField.setEnabled(InternalButton.isSelected());
            ContextLabel.setEnabled(InternalButton.isSelected());
            boolean bTSpecSelected = isTrendingSpectrumTemplateSelected();

            if (nDialogMode == MODE_EXPORT) {
                // The convert box is usable only with at least one chosen template and none of
                // MMM_JOB type, and it is unchecked whenever that stops being true.
                ConvertTemplatesBox.setEnabled(!SelTemplatesListModel.isEmpty() && !bTSpecSelected);
                
                if (SelTemplatesListModel.isEmpty() || bTSpecSelected) {
                    ConvertTemplatesBox.setSelected(false);
                }

                TargetNodeButton.setEnabled(InternalButton.isSelected() && SessionSelContext != null);
                TargetNodeField.setEnabled(InternalButton.isSelected() && SessionSelContext != null);
                TargetNodeLabel.setEnabled(InternalButton.isSelected() && SessionSelContext != null);

                DataSourcesPanel.EnableButtons(true);
                if (GroupPanel != null) {
                    GroupPanel.EnableButtons(InternalButton.isSelected() && SessionSelContext != null);
                }
            } else {
                TargetNodeButton.setEnabled(true);
                
                // Import from a file offers no templates, so both list selections are cleared and
                // the convert box is disabled and unchecked.
                if (ExternalButton.isSelected()) {
                    AllTemplatesList.clearSelection();
                    SelTemplatesList.clearSelection();
                    ConvertTemplatesBox.setEnabled(false);
                    ConvertTemplatesBox.setSelected(false);
                    
                } else {
                    ConvertTemplatesBox.setEnabled(!SelTemplatesListModel.isEmpty() && !bTSpecSelected);
                    
                    if (SelTemplatesListModel.isEmpty() || bTSpecSelected) {
                        ConvertTemplatesBox.setSelected(false);
                    }
                }          
                AllTemplatesList.setEnabled(InternalButton.isSelected() && SessionSelContext != null);
                SelTemplatesList.setEnabled(InternalButton.isSelected() && SessionSelContext != null);
                TemplatesLabel.setEnabled(InternalButton.isSelected() && SessionSelContext != null);
                
                DataSourcesPanel.EnableButtons(InternalButton.isSelected() && SessionSelContext != null);
                if (GroupPanel != null) {
                    GroupPanel.EnableButtons(true);
                }
            }
            
            // Node options matter only when tree nodes are transferred, meaning there are sources
            // or templates to be converted.
            NodeOptionsButton.setEnabled(DataSourcesPanel.GetDataSources() != null || ConvertTemplatesBox.isSelected());  
        } 
    }
    
    /**
     * Method starts the database file selection dialog.
     */
    private void PerformDbSelection() {
        JFileChooser.setDefaultLocale(Locale.getDefault());
        JFileChooser FileChooser = new JFileChooser();
        FileChooser.setAcceptAllFileFilterUsed(false);
        FileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        String szTemp = null;

        // The combined filter accepts every extension added to it. It is the active filter when
        // the chooser opens and the reference for the extension check below.
        PritenixFileFilter FilterAll = new PritenixFileFilter() {
            public String getDescription() {
                return szDatabases;
            }
        };

        /* Create the access file filter */
        szTemp = ACCESS_DB;
        // ACCESS_DB keeps its leading dot for file names; it is stripped here because the filter
        // takes the bare extension "mdb".
        szTemp = szTemp.substring(1);
        PritenixFileFilter Filter = new PritenixFileFilter(szTemp, szAccessDatabases);

        FileChooser.addChoosableFileFilter(Filter);
        FileChooser.setFileFilter(Filter);
        FilterAll.AddExtension(szTemp);
        
        PritenixFileFilter FilterOEM = new PritenixFileFilter("ome", szOEMFiles);
        FileChooser.addChoosableFileFilter(FilterOEM);
        FileChooser.setFileFilter(FilterOEM);
        FilterAll.AddExtension("ome");

        String szLastDb = "";

        String szUserName = UserHandler.GetHandler().GetUserLoggedIn().getUserName();
        StartPreferences startPrefs = new StartPreferences(Logger);
        
        // With no file chosen earlier in this dialog, a name is proposed: the stored export path
        // of the user, or else the grandparent of the common documents directory, then the current
        // date text, "_", the confirm button text and ".mdb". For example, path "C:\Data", date
        // text D and text "Export" give "C:\Data\D_Export.mdb". A failure leaves the name empty.
        if (szLastExternalDb == null) {
            try {
                String szDate = DateTimeFormator.GetCurrentDateTimeString();
                File UserHome = Configuration.GetInstance().getCommonDocumentsOMTDirectory();
                
                String szPath = startPrefs.getExportPath(szUserName);
                if (szPath == null) {
                   szPath = UserHome.getParentFile().getParent();
                }
                
                szLastDb = szPath + File.separator + szDate + "_" + szImExportText + ACCESS_DB;
            } catch (Exception Exc) {
                if (Logger != null && Logger.isErrorEnabled()) {
                    Logger.error(Exc);
                }
            }
        } else {
            szLastDb = szLastExternalDb;
        }

        FileChooser.setFileFilter(FilterAll);
        FileChooser.setSelectedFile(new File(szLastDb));

        File Selected = null;

        while (true) {
            // Any result other than approve ends the selection and leaves DbField unchanged.
            int nAction = FileChooser.showOpenDialog(this);
            if (nAction != JFileChooser.APPROVE_OPTION) {
                return;
            }

            Selected = FileChooser.getSelectedFile();
            // A name not matched by FilterAll gets the extension of the active filter when that
            // filter lists exactly one, so "plant" with the Access filter becomes "plant.mdb";
            // otherwise the name is refused and the chooser opens again. The cast holds because
            // the accept-all filter is switched off and every added filter is a
            // PritenixFileFilter.
            if (!FilterAll.accept(Selected)) {
                PritenixFileFilter Tmp = (PritenixFileFilter) FileChooser.getFileFilter();
                Vector Extensions = Tmp.GetExtensions();
                boolean bValid = false;

                /* Append the extension of the chosen filter */
                if (Extensions.size() == 1) {
                    String szExt = (String) Extensions.get(0);
                    Selected = new File(Selected.getAbsolutePath() + "." + szExt);
                    bValid = FilterAll.accept(Selected);
                }
                if (!bValid) {
                    JOptionPane.showMessageDialog(this, szInvalidFile, StandardTexts.GetText(StandardTexts.INFO),
                            JOptionPane.INFORMATION_MESSAGE);
                    continue;
                }
            }

            /* A local import needs an existing file */
            if (Selected.exists() || nDialogMode != MODE_IMPORT || bClientServer) {
                break;
            }
            JOptionPane.showMessageDialog(this, szFileNotExists, StandardTexts.GetText(StandardTexts.INFO),JOptionPane.INFORMATION_MESSAGE);
        }

        // The path goes to DbField, which fires its document listener. It is also kept for the
        // next opening of the chooser in this dialog, and its folder is saved as the user's export
        // path in both modes.
        DbField.setText(Selected.getAbsolutePath());
        szLastExternalDb = Selected.getAbsolutePath();
        
        try {
            startPrefs.setExportPath(szUserName, Selected.getParent());
         } catch (Exception Exc) {
            if (Logger != null && Logger.isErrorEnabled()) {
               Logger.error(Exc);
            }
         }
    }
    
    /**
     * Method checks if a node is part of the nodes, that are already part of the selected data source.
     * Note 
     * Selected data sources that are part of the new node are removed from the source list.
     * 
     * @param  Node  The node.
     * @return  True if the node isn't part of a selected node.
     */
    private boolean CheckDataSource(OMTNode Node) {
        // Walks a snapshot of the current sources. If the new node lies below an existing source,
        // the user is told and the node is refused, and the walk stops. Existing sources lying
        // below the new node are removed, and one message reports it. For example, with sources A
        // and B and a new node P containing B, B is removed and P is accepted.
        boolean Ok = true;
        OMTNode[] Selected = DataSourcesPanel.GetDataSources();

        if (Node != null && Selected != null) {
            boolean bRemoved = false;

            for (int nCount = 0; nCount < Selected.length; nCount++) {
                OMTNode Tmp = Selected[nCount];

                if (ContainsNode(Tmp, Node)) {
                    JOptionPane.showMessageDialog(this, szNodeExists + Tmp.getNodeName(), StandardTexts.GetText(StandardTexts.INFO),JOptionPane.INFORMATION_MESSAGE);
                    Ok = false;
                    break;

                } else if (ContainsNode(Node, Tmp)) {
                    DataSourcesPanel.RemoveDataSource(Tmp);
                    bRemoved = true;
                }
            }
            if (bRemoved) {
                JOptionPane.showMessageDialog(this, szNodesRemoved, StandardTexts.GetText(StandardTexts.INFO),JOptionPane.INFORMATION_MESSAGE);               
            }
        }
        return Ok;
    }

    /**
     * Method checks recursive if a child of a parent element already exists.
     * @param Parent  The parent element.
     * @param ChildNode  The child node to check.
     * @return  The result of the check.
     */
    private boolean ContainsNode(OMTNode Parent, OMTNode ChildNode) {
        // Depth-first walk over the children of Parent, comparing node ids. Only descendants
        // count; Parent itself is never compared with ChildNode. The walk stops at the first
        // match, and a node without children gives false.
        boolean bContains = false;
        if (ChildNode != null && Parent.getChildren() != null) {
           OMTNode[] Children = Parent.getChildren();

           for (int nChild = 0; nChild < Children.length; nChild++) {
              OMTNode Node = Children[nChild];
              if (Node.getNodeId() == ChildNode.getNodeId()) {
                  bContains = true;
                  break;
              } else {
                  bContains = ContainsNode(Node, ChildNode);
                  if (bContains) {
                     break;
                  }
              }
           } 
        }
        return bContains;
    }
    
    /**
     * Method updates the user group list.
     */
    private void UpdateGroupList() {
       // Export mode only, where groups belong to the second database. The tables are emptied
       // first, and new groups are requested only for database transfer with a login, so a logout
       // leaves them empty.
       if (nDialogMode == MODE_EXPORT && GroupPanel != null) {
          GroupPanel.ClearTables();
          if (InternalButton.isSelected() && SessionSelContext != null) {
             GroupPanel.RequestUserGroups(SessionSelContext, 4);
          }
       }
    }
    
    /**
     * Method adds the help support to the dialog.
     * @param  nDlgMode  The dialog mode.
     */
    private void AddHelpSupport(int nDlgMode) {
        // The help topic follows the mode. "intro" would remain only for a mode the constructor
        // already rejects.
        String szMapID = "intro";    

        switch (nDlgMode) {

            case  MODE_IMPORT :
                  szMapID = "import_data_sheet";
                  break;

            case  MODE_EXPORT :
                  szMapID = "export_data_sheet";
                  break;   
        }
        
        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, szMapID);
    }
    
    /**
     * Reports to the server that the target node changed. It builds one change record with element
     * id nTargetNode, element type 108 and command 4, wraps it with the session id and the source
     * name "omt_web", and sends it as XML. Any exception reaches the catch in ImportExport.
     */
    private void ElemChanged(Session Info, MainSrvCom MCom, int nTargetNode) throws IOException, RemoteException, SessionException {
        ElementChangeInfo ECInfo = new ElementChangeInfo();
        List<ElementChangeInfo> ECInfoList = new ArrayList<ElementChangeInfo>();
        ECInfoList.add(ECInfo);

        ElementChange Change = new ElementChange();
        ElementChange[] Changes = new ElementChange[1];
        Changes[0] = Change;
        Change.setElemId(nTargetNode);
        Change.setElemType(108);
        Change.setCmdType(4);

        ECInfo.setSessionId(Info.getSessionId());
        ECInfo.setSourse("omt_web");
        ECInfo.setChanges(Changes);

        ElementChangesParser Parser = new ElementChangesParser(ECInfoList);
        MCom.ElementChanged(Info, Parser.GetXMLCode());
    }
    
    /**
     * Method updates the tree panel.
     */
    private void UpdateSiteTree() {
       // Sends a "TREE RELOAD" action straight to the main window. With any other owner type,
       // nothing happens.
       if (ParentFrame instanceof ControlFrame) {
          ActionEvent TreeEvt = new ActionEvent(this, 0, "TREE RELOAD");
          ((ControlFrame)ParentFrame).actionPerformed(TreeEvt);
       }
    }
    
    /**
     * Draws a template row as its name, or "undefined" for a value that is not a TemplateInfo.
     * Colours follow the list's selection state.
     */
    class TemplateListCellRenderer extends JLabel implements ListCellRenderer {

        public Component getListCellRendererComponent(JList List, Object Value
                ,int nIndex, boolean bIsSelected, boolean bCellHasFocus) {   
            
            String szTemplateName = "undefined";
            String szToolTip      = null;
            
            if (Value instanceof TemplateInfo) {
               TemplateInfo Info = (TemplateInfo) Value;
              
               szTemplateName = Info.getTemplateName();
               szToolTip = Info.getTemplateComment();
            }

            setText(szTemplateName);
            setIcon(null);

            if (bIsSelected) {
                setBackground(List.getSelectionBackground());
                setForeground(List.getSelectionForeground());
            } else {
                setBackground(List.getBackground());
                setForeground(List.getForeground());
            }
            setEnabled(List.isEnabled());
            setFont(List.getFont());
            // A JLabel is transparent by default, so it must be opaque for the selection
            // background to show.
            setOpaque(true);
            return this;
        }
    }
    
    private static final String[] FIREBIRD_DBS = {".fdb", ".gdb"};
    /**
     * Keeps its dot because it is appended to proposed file names; PerformDbSelection strips it
     * for the file filter.
     */
    private static final String ACCESS_DB      = ".mdb";
    
    /**
     * Last file chosen in PerformDbSelection. It replaces the proposed name on the next opening,
     * for as long as this dialog exists.
     */
    private String szLastExternalDb;
    /**
     * Node chooser created on first use in GetDataSource and reused for both target and source
     * picks.
     */
    private SiteNodeChooser SrcChooser;
    /**
     * Last selection confirmed in the context tree chooser, reused to preselect it; cleared by
     * UserLogout.
     */
    private TreePath[]                 ContextTreePath;
    /**
     * Cached root of the second database's tree. It is loaded on first use and reset by a new
     * login and by UserLogout.
     */
    private DefaultMutableTreeNode     ContextTree;
    /**
     * Context chosen in the last accepted login, used to preselect it in the login dialog; cleared
     * by UserLogout.
     */
    private DaoContext                 SelContext;
    private int                        nDialogMode;
    /**
     * Session of the second login. A non-null value means a database on the other side is ready;
     * ShowLoginDlg sets it and UserLogout clears it.
     */
    private Session             SessionSelContext;
    /**
     * Node chosen as target in actionPerformed; ImportExport reads its id and last child. Cleared
     * in export mode when the second database changes.
     */
    private OMTNode                    TargetNode;
    /**
     * Set once in the constructor from the server configurations and read throughout to pick the
     * client-server behaviour.
     */
    private boolean                    bClientServer;
    private String                     szSameContext;
    private String                     szAdminAccount;
    private String                     szImExportOkMsg;
    private String                     szTargetNodeLockedMsg;
    private String                     szSourceNodesLockedMsg;
    private String                     szImExportFailedMsg;
    private String                     szDatabases;
    private String                     szFirebirdDatabases;
    private String                     szAccessDatabases;
    private String                     szOEMFiles;
    private String                     szInvalidFile;
    private String                     szFileNotExists;
    private String                     szInvalidDbFile;
    private String                     szNodeExists;
    private String                     szNodesRemoved;
    private String                     szSelectDb;
    private String                     szRequiredDbVersion;
    private String                     szCurrentDbVersion;
    private String                     szTemplateVersion;
    private String                     szTemplateComment;    
    private String                     szImExportText;
    private String                     szTreeImExportThread;
    
    /* Components of the panel */
    private JTabbedPane         Pane;
    private JPanel              NodeOptionsPanel;
    private JPanel              GlobalOptionsPanel;
    private JRadioButton        ExternalButton;
    private JLabel              DbLabel;
    private JTextField          DbField;
    private JButton             SelectDbButton;
    private JLabel              UsernameLabel;
    private JTextField          UsernameField;
    private JLabel              PasswordLabel;
    private JPasswordField      PasswordField;
    private JRadioButton        InternalButton;
    private JLabel              ContextLabel;
    private JTextField          ContextField;
    private JButton             SelectContextButton;
    private JLabel              TargetNodeLabel;
    private JTextField          TargetNodeField;
    private JButton             TargetNodeButton;
    private DataSourcePanel     DataSourcesPanel;
    private JLabel              TemplatesLabel;
    private JList               AllTemplatesList;
    private DefaultListModel    AllTemplatesListModel;
    private JList               SelTemplatesList;
    private DefaultListModel    SelTemplatesListModel;
    private JCheckBox           ConvertTemplatesBox;
    private JButton             AddTemplatesButton;
    private JButton             RemoveTemplatesButton;
    private JButton             NodeOptionsButton;
    private JButton             GlobalOptionsButton;
    private JCheckBox           AlarmInfosBox;
    private JCheckBox           FrequencyMarkersBox;
    private JCheckBox           MeasValuesBox;
    private JCheckBox           MultiViewsBox;
    private JCheckBox           NodeBitmapsBox;
    private JCheckBox           NodeFilesBox;
    private JCheckBox           SensorInfosBox;
    private JCheckBox           EventsBox;
    private JCheckBox           DeviceBox;
    private JCheckBox           AllSensorInfosBox;
    private JCheckBox           AllEventsBox;
    private JCheckBox           AllFrequencyMarkersBox;
    private JCheckBox           AllDeviceBox;
    private JCheckBox           AllSetupsBox;
    private GroupRightsPanel    GroupPanel;
    
    /* Button titles */
    private static final String MAXIMIZE                   = " >>";
    private static final String MINIMIZE                   = " <<";
    
     /* Action commands for the buttons */
    private static final String AC_EXTEND_GLOBAL_OPTIONS   = "AC_EXTEND_GLOBAL_OPTIONS";
    private static final String AC_EXTEND_NODE_OPTIONS     = "AC_EXTEND_NODE_OPTIONS";
    private static final String AC_SELECT_CONTEXT          = "AC SELECT CONTEXT";
    private static final String AC_SELECT_DB               = "AC SELECT DB";
    private static final String AC_SELECT_TARGET_NODE      = "AC SELECT TARGET NODE";
    private static final String AC_ADD_TEMPLATES           = "AC ADD TEMPLATES";
    private static final String AC_REMOVE_TEMPLATES        = "AC REMOVE TEMPLATES";

    /* Logger */
    private static Log Logger = LogFactory.getLog("omt");
    
    /**
     * Base name of the resource bundle that InitLanguage loads for each locale.
     */
    private static final String LANG_RESOURCE = "language/webomt/ImExportDialogBundle";
}
