package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.panes.GroupRightsPanel;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.user.UserGroup;

/**
 *
 * DO NOT create instances of this class
 */
public abstract class AbstractReportDialog extends BasicDialog implements DocumentListener, ListSelectionListener {
    //*************************************************************************
    // Constants
    //*************************************************************************
    public static final String AC_GET_TREE_NODE = "AC_GET_TREE_NODE";
    public static final String AC_REMOVE_TREE_NODE = "AC_REMOVE_TREE_NODE";
    
    public static final int SAVE_MODE = 2; 
    public static final int EDIT_MODE = 3;
    
    //*************************************************************************
    // Protected Members
    //*************************************************************************
    protected   int             nDialogMode = SAVE_MODE;
    protected   GroupRightsPanel         GroupPanel;
    protected   JComboBox       ComboTemplateTypes;
    protected   JList           ListTreeNodes;

    //*************************************************************************
    // Private Members
    //*************************************************************************
    private     Category        CategoryData;
    private     Vector          SelTreeNodeList;

    private     JLabel          NameLabel;
    private     JLabel          CategoryLabel;
    private     JLabel          TreeNodeLabel;
    private     JLabel          DescriptionLabel;
    private     JLabel          ReportTypeLabel;
    private     JTextField      NameTextField;
    private     JTextField      CategoryTextField;
    private     JScrollPane      TreeNodeScrollPane;
    private     JTextArea       DescriptionTextArea;
    private     JScrollPane     DescriptionScrollPane;
    private     JButton         CategoryChooserButton;
    private     JButton         TreeNodeChooserButton;
    private     JButton         TreeNodeRemoveButton;
    private     JPanel          TreeNodeDummyPanel;
    private     JRadioButton        RButtonLiveDocument,
                                                RButtonLiveReport,
                                                RButtonPdfReport;
    private     JCheckBox           CheckBoxEmbedImageLinks;
    
    
    private     JCheckBox           ReportInformedBox;

    private     JLabel              LabelTemplateType;
    
    private     String              szDefaultCategoriesRootName;

    private static final String TREE_PATH_SEPARATOR = " / ";

    private static final int TEMPLATE_TYPE_NORMAL           = 0;
    private static final int TEMPLATE_TYPE_ALARMSTATUS      = 1;
    private static final int TEMPLATE_TYPE_SURVEY           = 2;
    private static final int TEMPLATE_TYPE_DEVIATION        = 3;
    private static final int TEMPLATE_TYPE_EVENT            = 4;
    private static final int TEMPLATE_TYPE_PROBLEM          = 5;
    private static final int TEMPLATE_TYPE_COMPLIANT        = 6;
    private static final int TEMPLATE_TYPE_MPSTATISTICS     = 10;

    private static final int TEMPLATE_TYPE_USERDEFINED      = 7;
    private static final int TEMPLATE_TYPE_FIXED            = 8;
    private static final int TEMPLATE_TYPE_FINDING          = 9;
    
    private static final String LANG_RESOURCE = "language/webomt/AbstractReportDialogBundle";


    //*************************************************************************
    // Constructors
    //*************************************************************************
    /**
     *  Creates a new instance of the AbstractReportDialog.
     * @param ParentFrame
     */
    public AbstractReportDialog(JFrame ParentFrame, int nDlgMode) {

        // InitLanguage, called at the end of this constructor, writes texts into controls that
        // AddComponentsToMainPanel creates. Those controls must therefore exist by the time this
        // super call returns, or the first setText call throws a NullPointerException.
        super(ParentFrame);

        // The mode is set after super returns because the field initializer of nDialogMode only
        // runs then and would overwrite any earlier value. Any value other than SAVE_MODE or
        // EDIT_MODE throws IllegalArgumentException here, before Init runs.
        SetDialogMode(nDlgMode);

        // Init creates SelTreeNodeList, so no tree-node method may be called before this point.
        Init();
        InitLanguage(Locale.getDefault());
    }

     /**
      * Creates a new instance, with parent being a dialog.
      * @param ParentDlg    the parent dialog
      */
    public AbstractReportDialog(JDialog ParentDlg, int nDlgMode) {
        // The order matches the frame constructor: controls come from the superclass, then the
        // mode is set, then Init runs, then the texts are set.
        super(ParentDlg);
        
        SetDialogMode(nDlgMode);

        Init();
        InitLanguage(Locale.getDefault());
    }

  //*************************************************************************
    // Implementation of java.awt.event.ActionListener
    //*************************************************************************

    /**
     * This class listens for events generated from its buttons on the control panel.
     * @param Evt   the event
     */
    @Override
    public void actionPerformed(ActionEvent Evt) {
        // Call parent class to handle basic commands.
        super.actionPerformed(Evt);
        
        String szCommand = Evt.getActionCommand();
        
        // Commands other than the two tree-node ones fall through both branches but still reach
        // the template type check below.
        if (szCommand.equals(AC_GET_TREE_NODE) ) {
            // choose another node
            ProcessTreeNodeSelection();
        }
        
        else if (szCommand.equals(AC_REMOVE_TREE_NODE)) {
            // remove nodes
            RemoveNodes();
        }
        
        // This check runs after every command, not only the tree-node ones. Adding or removing
        // nodes therefore re-evaluates the confirm button while the combo is at index 8, which
        // GetTemplateType maps to type 10.
        if (GetTemplateType() == TEMPLATE_TYPE_MPSTATISTICS) {
            // re-evaluate the confirm button
            SetConfirmButtonEnabled(ShouldEnableConfirmButton());
        }

    }

    /**
     * Adds a ActionListeners
     * @param ActList   Action listener
     */
    @Override
    public void AddActionListener(ActionListener ActList) {

        super.AddActionListener(ActList);

        // Only the category chooser button gets external listeners, and its command comes from
        // SetCategoryChooserButtonActionCommand. The tree-node buttons report to this dialog
        // alone. A null listener is still passed to super but is skipped here.
        if (ActList != null) {
            CategoryChooserButton.addActionListener(ActList);
        }
    }

    /**
     * This function is called, when the users changes the selected
     * language. It updates the dialog texts.
     * @param NewLocale     the new locale
     */
    @Override
    public void LocaleHasChanged(Locale NewLocale) {

        super.LocaleHasChanged(NewLocale);

        // A null locale keeps the current texts.
        if (NewLocale != null) {

            InitLanguage(NewLocale);
        }
    }
    
    //*************************************************************************
    // Implementation of javax.swing.event.DocumentListener
    //*************************************************************************
    /**
     * This function is called, when the text is inserted in a text field
     * @param DocEvt    the document event
     */
    @Override
    public void insertUpdate(DocumentEvent DocEvt) {
        
        // Both the name field and the read-only category field fire these events, so the setText
        // call in SetCategory also refreshes the confirm button.
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * This function is called, when text is removed from a text field
     * @param DocEvt    the document event
     */
    @Override
    public void removeUpdate(DocumentEvent DocEvt) {
        
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }

    /**
     * This function is called, when attributes of a text field's document change
     * @param DocEvt    the document event
     */
    @Override
    public void changedUpdate(DocumentEvent DocEvt) {
        
        SetConfirmButtonEnabled(ShouldEnableConfirmButton());
    }
    
    
    //*************************************************************************
    // Implementation of javax.swing.event.ListSelectionListener
    //*************************************************************************
    /**
     * This function is called, when different elements in the list are 
     * selected.
     * 
     * @param Evt   the list selection event
     */
    @Override
    public void valueChanged(ListSelectionEvent Evt) {
        
        //
        // check if there are elements selected
        //
        if (ListTreeNodes.getSelectedIndices().length == 0) {
            
            // no selection, disable the remove button
            TreeNodeRemoveButton.setEnabled( false );
        }
        else {
            
            // a selection was made
            TreeNodeRemoveButton.setEnabled( true );
        }
    }

    //*************************************************************************
    // Public methods
    //*************************************************************************

   /**
     * Gets the report name, which is filled into the dialog
     * as a string
     * @return the entered report name
     */
    public String GetName() {
        // Surrounding whitespace is dropped, so "  Pump  " comes back as "Pump".
        // ShouldEnableConfirmButton applies the same trim.
        return NameTextField.getText().trim();
    }

    /**
     * Sets the report name, wich is displayed in the dialog.
     * If the name is null, a NullPointerException is thrown
     * @param szNewName     the new name
     */
    public void SetName(String szNewName) {

        if (szNewName != null) {

            // Setting the text fires the document listener, which re-evaluates the confirm button.
            NameTextField.setText(szNewName);
        }
        else {
            throw new NullPointerException("CreateDialog.SetName(): name is null.");
        }
    }

    /**
     * Gets the category data, which was selected by the user.
     * It the user has not selected a category, null is returned.
     *
     * @return null     if no category was select by the user, otherwise
     *                    it returns the category data
     */
    public Category GetCategory() {

        return CategoryData;
    }

    /**
     * Sets the category data, which is editable by the user.
     * @param NewCategoryData   the new category data
     */
    public void SetCategory(Category NewCategoryData) {

        if (NewCategoryData != null) {

            // The field is assigned before the text is set because setText fires the document
            // listener, and ShouldEnableConfirmButton reads GetCategory().
            CategoryData = NewCategoryData;
            
            // A category with no name and id 0 is shown under the localized root name. The passed
            // object itself is renamed, so the caller sees the new name too.
            if (CategoryData.getName() == null && CategoryData.getIdNumber() == 0) {
                
                CategoryData.setName(szDefaultCategoriesRootName);
            }
            
            CategoryTextField.setText( CategoryData.getName() );
            repaint();

        }
        else {
            throw new NullPointerException("CreateDialog.SetCategory(): The category data is null.");
        }
    }

    /**
     * Gets, what the user has entered in the description area of the
     * dialog.
     * @return  the entered description
     */
    public String GetDescription() {

        return DescriptionTextArea.getText().trim();
    }

    /**
     * Sets the description in the dialog
     * @param   szNewDescription  the new description
     */
    public void SetDescription(String szNewDescription) {

        if (szNewDescription == null) {
            // Null clears the area instead of throwing, unlike SetName and SetCategory.
            szNewDescription = "";
        }

        DescriptionTextArea.setText(szNewDescription);
    }

    /**
     * Gets the dialog mode
     *
     * @return the dialog mode
     */
    public int GetDialogMode() {
        return nDialogMode;
    }

    /**
     * Selects the report type (0: live report, 1: PDF report, 2: live document)
     * @param nReportType   the report type
     */
    public void SetReportType(int nReportType) {

        // Values outside 0 to 2 select Live Document, so GetReportType returns 2 for them.
        switch (nReportType) {

            case 0:
                RButtonLiveReport.setSelected(true);
                break;

            case 1:
                RButtonPdfReport.setSelected(true);
                break;

            case 2:
                RButtonLiveDocument.setSelected(true);
                break;

            default:
                RButtonLiveDocument.setSelected(true);
                break;
        }
    }

    /**
     * Gets the selected report type (0: live report, 1: PDF report, 2: live document)
     * @return  the report type
     */
    public int GetReportType() {
        
        // 2 is also the result when no button is selected. The ButtonGroup keeps at most one of
        // the three selected.
        int nReportType = 2;
        
        if (RButtonLiveDocument.isSelected()) {
            nReportType = 2;
        }
        else if (RButtonLiveReport.isSelected()) {
            nReportType = 0;
        }
        else if (RButtonPdfReport.isSelected()) {
            nReportType = 1;
        }
        
        return nReportType;
    }

    /**
     * enable / disable the radio buttons for selecting the report type
     * @param bEnable   disable or enable the button ?
     */
    public void SetReportTypeEnabled(boolean bEnable) {
        
        // The embed-image-links checkbox follows the report type buttons here, and with Live
        // Document in EnableReportType.
        RButtonLiveDocument.setEnabled(bEnable);
        RButtonLiveReport.setEnabled(bEnable);
        RButtonPdfReport.setEnabled(bEnable);
        CheckBoxEmbedImageLinks.setEnabled(bEnable);
    }

    /**
     * Enables or disables a single report type: 0 is Live Report, 1 is PDF Report, and 2 is Live
     * Document together with the embed-image-links checkbox.
     */
    public void EnableReportType(int nReportType, boolean bEnable) {

        switch (nReportType) {
            case 0:
                RButtonLiveReport.setEnabled(bEnable);
                break;
            case 1:
                RButtonPdfReport.setEnabled(bEnable);
                break;
            case 2:
                RButtonLiveDocument.setEnabled(bEnable);
                CheckBoxEmbedImageLinks.setEnabled(bEnable);
                break;
            default:
                // An unknown type changes no enabled state; it selects Live Document instead.
                RButtonLiveDocument.setSelected(true);
                break;
        }
    }
    
    /**
     * Same effect as SetUserGroupSelectionVisible.
     */
    public void SetUserGroupsVisible(boolean bVisible) {
        
        GroupPanel.setVisible( bVisible );
    }

    public UserGroup[] GetUserGroups() {
        return GroupPanel.GetUserGroups();
    }
    
    public void SetUserGroups(UserGroup[] aGroupObjects) {
        GroupPanel.SetUserGroups(aGroupObjects);
    }

    /**
     * Sets the category chooser button the the given enabled mode.
     * @param bEnable   the button is set enabled if true, otherwise disabled
     */
    public void SetCategoryChooserButtonEnabled(boolean bEnable) {
        CategoryChooserButton.setEnabled( bEnable );
    }

    /**
     * Enables or disables the checkbox for embedding image links
     * @param bEnable   the checkbox is set enabled if true, otherwise disabled
     */
    public void SetEmbedImageLinkEnabled(boolean bEnable) {
        CheckBoxEmbedImageLinks.setEnabled( bEnable );
    }
    
    /**
     * Shows or hides the whole tree-node row and its list together; all of these start hidden.
     */
    public void SupportTreeNodeSelection(boolean bSupport) {
        
        TreeNodeChooserButton.setVisible( bSupport );
        TreeNodeRemoveButton.setVisible( bSupport );
        TreeNodeDummyPanel.setVisible( bSupport );
        TreeNodeLabel.setVisible( bSupport );
        TreeNodeScrollPane.setVisible( bSupport );
        ListTreeNodes.setVisible( bSupport );
        
    }

    /**
     * Appends the node to the visible list and to SelTreeNodeList at the same index. RemoveNodes
     * relies on the two staying parallel. Null nodes and nodes without an OMTNode user object are
     * ignored.
     */
    public void AddTreeNode(DefaultMutableTreeNode NewTreeNode) {
        
        if (NewTreeNode != null && 
            NewTreeNode.getUserObject() instanceof OMTNode) {
            
            StringBuffer TextBuf = new StringBuffer();
            
            // Only the given node's user object is checked. Every node on the path from the root
            // is cast to OMTNode, so an ancestor holding anything else throws ClassCastException.
            TreeNode[] Path = NewTreeNode.getPath();
            
            
            for (int nNode=0; nNode < Path.length; nNode++) {
                
                DefaultMutableTreeNode Node = (DefaultMutableTreeNode) Path[nNode];
                
                OMTNode NodeInfo = (OMTNode) Node.getUserObject();
                
                TextBuf.append( NodeInfo.getNodeName() );
                
                // No separator follows the last name: a path of "Plant" and "Pump 1" gives "Plant
                // / Pump 1".
                if (nNode < Path.length - 1) {
                    TextBuf.append( TREE_PATH_SEPARATOR );
                }
                
            }

            
            ((DefaultListModel) ListTreeNodes.getModel()).addElement(TextBuf.toString());
            SelTreeNodeList.add(NewTreeNode);
            // Selecting the new last row fires valueChanged, which enables the Remove button.
            ListTreeNodes.setSelectedIndex(ListTreeNodes.getModel().getSize() - 1);
        }
    }

    /**
     * Replaces the whole list. Only IDs above zero are looked up, and a null search result is
     * dropped by AddTreeNode. A duplicate ID adds its node twice.
     */
    public void SetSelectedTreeNodeIds(int[] anSelIDs) {
        
        SelTreeNodeList.clear();
        
        ((DefaultListModel) ListTreeNodes.getModel()).clear();
        
        if (anSelIDs != null && anSelIDs.length > 0) {
            
            for (int nSelIDIndex=0; nSelIDIndex < anSelIDs.length; nSelIDIndex++) {

                if (anSelIDs[nSelIDIndex] > 0) {

                    DefaultMutableTreeNode SearchTreeNode = OMTTreeProvider.SearchTreeNode(anSelIDs[nSelIDIndex]);
                    
                    // add the next node
                    AddTreeNode(SearchTreeNode);
                }
            }
        }
        
    }
    
    /**
     * Returns the node IDs in list order. An empty list gives an empty array, never null.
     */
    public int[] GetSelectedTreeNodeIds() {
        
        Vector SelIDList = new Vector();
        
        Iterator SelTreeIt = SelTreeNodeList.iterator();
        
        while (SelTreeIt.hasNext()) {
            
            DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode) SelTreeIt.next();
            
            if (SelNode != null && SelNode.getUserObject() instanceof OMTNode) {
             
                OMTNode Selected = (OMTNode) SelNode.getUserObject();
                
                int nOMTNodeId = Selected.getNodeId();

                SelIDList.add( Integer.valueOf(nOMTNodeId) );
            }
        }

        // Convert to simple int array
        int[] aSelIDs = new int[SelIDList.size()];
        
        for (int nIDIndex=0; nIDIndex < SelIDList.size(); nIDIndex++) {
            aSelIDs[nIDIndex] = (Integer) SelIDList.get(nIDIndex);
        }
        
        return aSelIDs;
    }

    /**
     * set the report temprates type
     * @param nType     the template type
     */
    public void SetTemplateType(int nType) {
        // Type 1 and any unlisted type fall to the default case and select index 0, which
        // GetTemplateType reads back as 0.
        int nSelectedIndex = 0;

        // map the template type to the combo box index
        switch(nType) {
        // This switch and the one in GetTemplateType must stay inverse, and both must match the
        // item positions inserted in InitLanguage. Types 0 and 2 to 6 map to indices 0 to 5; then
        // 8 maps to 6, 7 to 7, 10 to 8, 11 to 9 and 9 to 10.
        case 0:
            nSelectedIndex = 0;
            break;

        case 2:
            nSelectedIndex = 1;
            break;

        case 3:
            nSelectedIndex = 2;
            break;

        case 4:
            nSelectedIndex = 3;
            break;

        case 5:
            nSelectedIndex = 4;
            break;

        case 6:
            nSelectedIndex = 5;
            break;

        case 7:
            nSelectedIndex = 7;
            break;

        case 8:
            nSelectedIndex = 6;
            break;
        case 9:
            nSelectedIndex = 10;
            break;
        case 10:
            nSelectedIndex = 8;
            break;
        case 11:
            nSelectedIndex = 9;
            break;
        default:
            break;
        }

        ComboTemplateTypes.setSelectedIndex( nSelectedIndex );
    }

    /**
     * get the type fo the selected report template
     * @return      the template type
     */
    public int GetTemplateType() {
        int nType = 0;
        // getSelectedIndex is -1 when nothing is selected, and the default case turns that into
        // type 0.
        int nSelectedIndex = ComboTemplateTypes.getSelectedIndex();

        // map the combo box index to the template type
        switch(nSelectedIndex) {
        case 0:
            nType = 0;
            break;
            
        case 1:
            nType = 2;
            break;

        case 2:
            nType = 3;
            break;

        case 3:
            nType = 4;
            break;

        case 4:
            nType = 5;
            break;

        case 5:
            nType = 6;
            break;

        case 6:
            nType = 8;
            break;

        case 7:
            nType = 7;
            break;

        case 8:
            nType = 10;
            break;

        case 9:
            nType = 11;
            break;

        case 10:
            nType = 9;
            break;

        default:
            break;
        }

        return nType;
    }

    /**
     * sets the checkbox for embededing image links
     */
    public void SetEmbededImageLinks(boolean bEmbededImageLink) {
        CheckBoxEmbedImageLinks.setSelected( bEmbededImageLink );
    }

    /**
     * checks wether the user has requested the embeding of image links
     * @return  true if embeding is requested
     */
    public boolean IsImageLinksEmbeded() {
        return CheckBoxEmbedImageLinks.isSelected();
    }
    
    /**
     * Returns whether the Report was informed
     *
     * @return if the report was informed or not
     */
    public boolean IsReportInformed() {
        return ReportInformedBox.isSelected();
    }

    /** 
     * Set the Flag if the Report was informed
     *
     * @param bInformed if the report was informed or not
     */
    public void SetReportInformed(boolean bInformed) {
        
        // In EDIT_MODE, a report already marked as forwarded cannot be unmarked, because the box
        // is disabled while it is checked. In SAVE_MODE the box stays editable either way.
        switch (nDialogMode) {
            case SAVE_MODE:
                
                // at a new save, it should alway be possible to check the report informed
                ReportInformedBox.setEnabled(true);
                break;
                
            case EDIT_MODE:
                
                // at editing, the checkbox is only editable, if the value is false
                ReportInformedBox.setEnabled( ! bInformed);
                break;
            
            default:
                break;
        }
        
        // the selection state should always reflect ther real state
        ReportInformedBox.setSelected(bInformed);
    }

    //*************************************************************************
    // Protected methods
    //*************************************************************************


    /**
     * Adds the basic controls to the main panel
     * @param MainPanel     the main panel, which should get the controls
     */
    @Override
    protected void AddComponentsToMainPanel(JPanel MainPanel) {

        GridBagLayout       MasterLayout;
        GridBagConstraints  GbConstraints;

        MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
        
        // One constraints object is reused for every control. GridBagLayout.setConstraints stores
        // a copy, so later changes do not move controls already placed. Any field not reassigned
        // carries over from the previous control.
        GbConstraints           = new GridBagConstraints();

        GbConstraints.fill      = GridBagConstraints.BOTH;
        GbConstraints.anchor    = GridBagConstraints.NORTH;
        GbConstraints.weightx   = 0;
        GbConstraints.weighty   = 0;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        // Add label for name
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;

        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        NameLabel = new JLabel();

        MasterLayout.setConstraints(NameLabel, GbConstraints);
        MainPanel.add(NameLabel);

        // Add text field for name
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 0;

        GbConstraints.gridwidth = 3;
        GbConstraints.weightx = 1;

        GbConstraints.insets.top    = 12;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        NameTextField = new JTextField();
        NameTextField.setDocument(new JTextFieldLimit(80));
        NameTextField.getDocument().addDocumentListener(this);

        MasterLayout.setConstraints(NameTextField, GbConstraints);
        MainPanel.add(NameTextField);

        // Add label for category
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;

        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 6;

        CategoryLabel = new JLabel();

        MasterLayout.setConstraints(CategoryLabel, GbConstraints);
        MainPanel.add(CategoryLabel);

        // Add text field for category
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;

        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 2;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        CategoryTextField = new JTextField();
        CategoryTextField.setDocument(new JTextFieldLimit(80));
        // The field is read-only; its text changes only through SetCategory.
        CategoryTextField.setEditable(false);
        CategoryTextField.getDocument().addDocumentListener(this);

        MasterLayout.setConstraints(CategoryTextField, GbConstraints);
        MainPanel.add(CategoryTextField);

        // Add button for category
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 1;

        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        CategoryChooserButton = new JButton();

        MasterLayout.setConstraints(CategoryChooserButton, GbConstraints);
        MainPanel.add(CategoryChooserButton);
        
        // Add label for treenode
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;

        GbConstraints.weightx = 0;
        GbConstraints.gridwidth = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        TreeNodeLabel = new JLabel("Tree node");
        TreeNodeLabel.setVisible(false);

        MasterLayout.setConstraints(TreeNodeLabel, GbConstraints);
        MainPanel.add(TreeNodeLabel);

        // Add placeholder panel for the treenode row
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;

        GbConstraints.weightx = 1;
        GbConstraints.gridwidth = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        TreeNodeDummyPanel = new JPanel();
        TreeNodeDummyPanel.setVisible(false);

        MasterLayout.setConstraints(TreeNodeDummyPanel, GbConstraints);
        MainPanel.add(TreeNodeDummyPanel);


        // Add remove button for treenode
        GbConstraints.gridx = 2;
        GbConstraints.gridy = 2;

        GbConstraints.weightx = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        TreeNodeRemoveButton = new JButton("Remove");
        // Remove starts disabled; valueChanged enables it once a row is selected.
        TreeNodeRemoveButton.setEnabled(false);
        TreeNodeRemoveButton.addActionListener(this);
        TreeNodeRemoveButton.setActionCommand(AC_REMOVE_TREE_NODE);
        TreeNodeRemoveButton.setVisible(false);

        MasterLayout.setConstraints(TreeNodeRemoveButton, GbConstraints);
        MainPanel.add(TreeNodeRemoveButton);

        // Add button for treenode
        GbConstraints.gridx = 3;
        GbConstraints.gridy = 2;

        GbConstraints.weightx = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        TreeNodeChooserButton = new JButton("Select");
        TreeNodeChooserButton.addActionListener(this);
        TreeNodeChooserButton.setActionCommand(AC_GET_TREE_NODE);
        TreeNodeChooserButton.setVisible(false);

        MasterLayout.setConstraints(TreeNodeChooserButton, GbConstraints);
        MainPanel.add(TreeNodeChooserButton);
        
        // Add list of tree nodes
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 3;

        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        
        GbConstraints.gridwidth = 4;

        GbConstraints.insets.top    = 0;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        ListTreeNodes = new JList();
        ListTreeNodes.setModel(new DefaultListModel());
        ListTreeNodes.setVisible(false);
        ListTreeNodes.addListSelectionListener(this);
        
        TreeNodeScrollPane = new JScrollPane(ListTreeNodes);
        TreeNodeScrollPane.setVisible(false);
        TreeNodeScrollPane.setPreferredSize(new Dimension(300, 500) );
        
        // addLayoutComponent with a GridBagConstraints registers a copy, just like setConstraints.
        MasterLayout.addLayoutComponent(TreeNodeScrollPane, GbConstraints);
        MainPanel.add(TreeNodeScrollPane);
        
        // Add label for description
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 4;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;
        
        GbConstraints.gridwidth = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        DescriptionLabel = new JLabel();

        MasterLayout.setConstraints(DescriptionLabel, GbConstraints);
        MainPanel.add(DescriptionLabel);

        // Add description area for description
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;

        // The description spans rows 4 to 6. Rows left empty in the grid take no space.
        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 3;

        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        DescriptionTextArea = new JTextArea();
        DescriptionTextArea.setBorder(BorderFactory.createEtchedBorder(Color.white, Color.gray));

        DescriptionScrollPane = new JScrollPane(DescriptionTextArea);
        DescriptionScrollPane.setPreferredSize(new Dimension(300, 100));

        MasterLayout.setConstraints(DescriptionScrollPane, GbConstraints);
        MainPanel.add(DescriptionScrollPane);

        // Add checkbox for informed user

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 8;

        GbConstraints.gridwidth  = 4;
        // This resets the 3 used by the description area; without it the checkbox and later
        // controls would span three rows.
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 7;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;

        ReportInformedBox = new JCheckBox("Report forwarded");
        ReportInformedBox.setVisible(false);

        MasterLayout.setConstraints(ReportInformedBox, GbConstraints);
        MainPanel.add(ReportInformedBox);

        // Add report type label

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 9;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        ReportTypeLabel = new JLabel("Report type:");

        MasterLayout.setConstraints(ReportTypeLabel, GbConstraints);
        MainPanel.add(ReportTypeLabel);

        // Add report type button (live report)
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 9;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 2;
        GbConstraints.insets.right  = 12;

        RButtonLiveReport = new JRadioButton("Live Report");
        RButtonLiveReport.setSelected(false);

        MasterLayout.setConstraints(RButtonLiveReport, GbConstraints);
        MainPanel.add(RButtonLiveReport);

        // Add report type button (hyperlinked document)
        GbConstraints.gridx = 1;
        GbConstraints.gridy  = 10;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 2;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 2;
        GbConstraints.insets.right  = 6;

        RButtonLiveDocument = new JRadioButton("Live Document");
        // Live Document is the initial selection, matching the fallback in SetReportType and
        // GetReportType.
        RButtonLiveDocument.setSelected(true);

        MasterLayout.setConstraints(RButtonLiveDocument, GbConstraints);
        MainPanel.add(RButtonLiveDocument);

        // Add report type button (PDF Report)
        GbConstraints.gridx = 1;
        GbConstraints.gridy  = 11;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 2;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 6;

        RButtonPdfReport = new JRadioButton("PDF Report");
        RButtonPdfReport.setSelected(false);

        MasterLayout.setConstraints(RButtonPdfReport, GbConstraints);
        MainPanel.add(RButtonPdfReport);


        // Add checkbox for embedding image links

        GbConstraints.gridx = 2;
        GbConstraints.gridy  = 10;

        GbConstraints.gridwidth  = 2;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 2;
        GbConstraints.insets.left   = 6;
        GbConstraints.insets.bottom = 2;
        GbConstraints.insets.right  = 12;

        CheckBoxEmbedImageLinks = new JCheckBox();

        MasterLayout.setConstraints(CheckBoxEmbedImageLinks, GbConstraints);
        MainPanel.add(CheckBoxEmbedImageLinks);

        // The group makes the three report types mutually exclusive. The embed checkbox is outside
        // the group and can be toggled independently.
        ButtonGroup Group = new ButtonGroup();
        Group.add(RButtonLiveDocument);
        Group.add(RButtonLiveReport);
        Group.add(RButtonPdfReport);

        // The report type controls and the forwarded checkbox start hidden; SetReportTypeVisible
        // shows them.
        SetReportTypeVisible(false);


        // Add template type selection
        GbConstraints.gridx = 0;
        GbConstraints.gridy  = 12;

        GbConstraints.gridwidth  = 1;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 0;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 3;

        LabelTemplateType = new JLabel();

        MasterLayout.setConstraints(LabelTemplateType, GbConstraints);
        MainPanel.add(LabelTemplateType);


        GbConstraints.gridx = 1;
        GbConstraints.gridy  = 12;

        GbConstraints.gridwidth  = 3;
        GbConstraints.gridheight = 1;

        GbConstraints.weightx = 1;
        GbConstraints.weighty = 0;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 3;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right  = 12;


        ComboTemplateTypes = new JComboBox();

        MasterLayout.setConstraints(ComboTemplateTypes, GbConstraints);
        MainPanel.add(ComboTemplateTypes);

        // The template type row starts hidden; SetTemplateTypeVisible shows it.
        SetTemplateTypeVisible(false);


        // Add GroupConfigPanel
        GbConstraints.gridx = 0;
        GbConstraints.gridy  = 14;

        // gridheight stays 1 from the template row. A weighty of 1 lets this panel share the
        // vertical slack with the tree-node list and the description.
        GbConstraints.gridwidth  = 4;

        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;

        GbConstraints.insets.top    = 6;
        GbConstraints.insets.left   = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right  = 12;

        GroupPanel = new GroupRightsPanel(this, true);

        MasterLayout.setConstraints(GroupPanel, GbConstraints);
        MainPanel.add(GroupPanel);
    }

    /**
     * Sets the text of the name label.
     * @param szNameLabelTxt    the text of the label
     */
    protected void SetNameLabelText(String szNameLabelTxt) {

        if (szNameLabelTxt != null) {
            NameLabel.setText(szNameLabelTxt);
        }
        else {
            throw new NullPointerException("CreateDialog.SetNameLabelText: Label text is null.");
        }
    }

    /**
     * Sets visibility of the components for naming the report
     * @param bVisible          the components will be visible if true
     */
    protected void SetNameComponentsVisible(boolean bVisible) {

        NameLabel.setVisible(bVisible);
        NameTextField.setVisible(bVisible);
    }

    /**
     * Sets the action command of the category chooser button
     * @param szActCommand  the action command
     */
    protected void SetCategoryChooserButtonActionCommand(String szActCommand) {

        if (szActCommand != null) {

            CategoryChooserButton.setActionCommand(szActCommand);
        }
        else {

            throw new NullPointerException("CreateDialog.SetCategoryChooserButtonActionCommand(): The command is null.");
        }
    }

    /**
     * Sets visibility of the description area of the dialog
     * @param bVisible  the components will be visible if true
     */
    protected void SetDescriptionAreaVisible(boolean bVisible) {

        DescriptionLabel.setVisible(bVisible);
        DescriptionTextArea.setVisible(bVisible);
        DescriptionScrollPane.setVisible(bVisible);
    }

    protected void SetUserGroupSelectionVisible(boolean bVisible) {
        GroupPanel.setVisible(bVisible);
    }

    protected void SetReportTypeVisible(boolean bVisible) {

        ReportInformedBox.setVisible(bVisible);
        ReportTypeLabel.setVisible(bVisible);
        RButtonLiveDocument.setVisible(bVisible);
        RButtonLiveReport.setVisible(bVisible);
        RButtonPdfReport.setVisible(bVisible);
        CheckBoxEmbedImageLinks.setVisible(bVisible);
    }

    protected void SetTemplateTypeVisible(boolean bVisible) {
        LabelTemplateType.setVisible(bVisible);
        ComboTemplateTypes.setVisible(bVisible);
    }

    /**
     * Sets visibility of the button for selectting
     * the category of the report
     * @param bVisible  the button will be visible if true
     */
    protected void SetCategoryButtonVisible(boolean bVisible) {

        CategoryChooserButton.setVisible(bVisible);
        CategoryTextField.setVisible(bVisible);
        CategoryLabel.setVisible(bVisible);
    }

    /**
     * Checks, if the confirm button should be enabled.
     * @return  true if the button could be enabled
     */
    protected boolean ShouldEnableConfirmButton() {
        
        // The confirm button is enabled only with a non-blank name and a chosen category. A name
        // of spaces only counts as empty. Only CategoryData is checked, not the category text
        // field.
        if (NameTextField.getText() != null &&
        !NameTextField.getText().trim().equals("")) {

            if (GetCategory() != null) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    //*************************************************************************
    // Private methods
    //*************************************************************************
    /**
     * Does the initialisation
     */
    private void Init() {

        // Disable the confirm button, if one of the text fields
        // (name, category) is empty
        SetConfirmButtonEnabled(false);

        // Set the default dialog size for the new dialog
        SetHeaderVisible(false);
        setSize(400, 650);
        setResizable(true);

        // The list is created here, so every dialog starts with no tree nodes.
        SelTreeNodeList = new Vector();
    }

    /**
     * This function sets the text, depending on the locale.
     * @param LangLocale    the current locale
     */
    private void InitLanguage(Locale LangLocale) {

        setLocale(LangLocale);

        ResourceBundle TextBundle = null;

        // Load the text file
        try {
            // If the bundle is missing, the warning is logged and TextBundle stays null. Every
            // text below is read through LanguageLoader.GetText, with its English default as the
            // last argument.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc) {

            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled()) {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        // Set the texts for the labels and buttons
        ReportTypeLabel.setText(LanguageLoader.GetText(TextBundle, "label.report_type", "Report type:"));
        ReportInformedBox.setText(LanguageLoader.GetText(TextBundle, "label.report_informed", "Report forwarded"));

        RButtonLiveDocument.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.live_dokument", "Live Document"));
        RButtonLiveReport.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.report", "Live Report"));
        RButtonPdfReport.setText(LanguageLoader.GetText(TextBundle, "label.checkbox.pdfreport", "PDF Report"));

        CategoryLabel.setText(LanguageLoader.GetText(TextBundle, "label.folder", "Folder:"));
        TreeNodeLabel.setText(LanguageLoader.GetText(TextBundle, "label.tree_node", "Tree node:"));

        TreeNodeChooserButton.setText( StandardTexts.GetText( StandardTexts.ADD ) );
        TreeNodeRemoveButton.setText( StandardTexts.GetText( StandardTexts.DELETE ) );

        CategoryChooserButton.setText(LanguageLoader.GetText(TextBundle, "label.button.folder", "Select"));
        DescriptionLabel.setText(LanguageLoader.GetText(TextBundle, "label.description", "Description"));
        LabelTemplateType.setText(LanguageLoader.GetText(TextBundle, "label.template_type", "Template type:"));
        CheckBoxEmbedImageLinks.setText(LanguageLoader.GetText(TextBundle, "label.embed_imagelink", "Embed image links"));

        // Items are inserted at fixed positions 0 to 10, and these positions are what
        // SetTemplateType and GetTemplateType map to. Reordering the items changes which type each
        // entry stands for.
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_normal", "Undefined"), 0);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_alarm", "Alarm report template"), 1);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_last_servey", "Measurement value report template"), 2);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_last_deviant", "Last measurement deviation report template"), 3);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_event", "Event report template"), 4);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_problem", "Problem report template"), 5);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_compliance", "Route compliance report template"), 6);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_user", "User defined report template"), 7);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_fixed", "Fixed report template"), 8);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_finding", "Finding report template"), 9);
        ComboTemplateTypes.insertItemAt(LanguageLoader.GetText(TextBundle, "label.item.type_mp_statistics", "Measurement point statistics report template"), 10);

        // Set the default name for the categories root name
        szDefaultCategoriesRootName = StandardTexts.GetText( StandardTexts.FOLDER_ROOT );

    }

    /**
     * Sets the dialog mode.
     * If an illegal dialog mode is provided, an IllegalArgumentException is thrown.
     * @param nMode     the new dialog mode.
     */
    private void SetDialogMode(int nMode) {

        // Only SAVE_MODE (2) and EDIT_MODE (3) are accepted. SetReportInformed switches on this
        // value.
        switch (nMode) {

            case EDIT_MODE:
            case SAVE_MODE:
                nDialogMode = nMode;
                break;

            default:
                throw new IllegalArgumentException("CreateSaveReportDialog.SetDialogMode(): invalid dialog mode");
        }
    }

    /**
     * Processes the selection of a treenode for adding a new one to the list
     */
    private void ProcessTreeNodeSelection() {
        
        // The chooser is seeded with the current list if it has entries, otherwise with the main
        // tree's selection.
        DefaultMutableTreeNode TreeRootNode = (DefaultMutableTreeNode) 
                OMTTreeProvider.GetOMTTree().getModel().getRoot();
            
        SiteNodeChooser SrcChooser = new SiteNodeChooser(this);

        SrcChooser.SetTree(TreeRootNode);
        SrcChooser.SetTreeCellRenderer( OmtTreeCellRenderer.GetInstance() );
        SrcChooser.SetAllowAnyNode(true);
        SrcChooser.ShowCategoryNodes(true);
        SrcChooser.SetMultiSelectEnabled(true);
        
        
        if ( SelTreeNodeList.isEmpty() ) {

            // no nodes are selected, simply inherit the selection from the tree
            SrcChooser.SetTreePaths( OMTTreeProvider.GetSelectedTreePaths() );            
        }
        else {
            //
            // here we have to convert ours selected nodes to tree nodes
            //
            Vector TreePaths = new Vector();
            
            Iterator TreeNodeIt = SelTreeNodeList.iterator();
            
            while (TreeNodeIt.hasNext() ) {
                
                DefaultMutableTreeNode NextNode = (DefaultMutableTreeNode) TreeNodeIt.next();
                
                // add a new path
                TreePaths.add( new TreePath( NextNode.getPath() ));
            }

            TreePath[] aTreePath = new TreePath[TreePaths.size()];
            TreePaths.toArray(aTreePath);

            SrcChooser.SetTreePaths(aTreePath);
                
        }

        // This call blocks until the chooser closes. Only a result of 1 changes the list.
        int nButtonPressed = SrcChooser.ShowDialog();
        
        // 1: the dialog was confirmed
        if (nButtonPressed == BasicDialog.CONFIRM_BUTTON_PRESSED) {
            TreePath[] aSelectedElementTreePath = SrcChooser.GetSelectedElementTreePaths();
            
            // The result is a union: previous entries come first, then new nodes whose IDs are not
            // yet present. Deselecting a listed node in the chooser does not remove it; only
            // Remove does.
            if (aSelectedElementTreePath != null) {
                
                //
                // collect all selected IDs
                //
                Vector SelIDs = new Vector();
                
                //
                // first collect the previously selected nodes
                //
                Iterator SelTreeNodeIt = SelTreeNodeList.iterator();
                while (SelTreeNodeIt.hasNext()) {
                    
                    DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode) SelTreeNodeIt.next();
                    
                    if (SelNode != null && SelNode.getUserObject() instanceof OMTNode) {
                     
                        OMTNode SelOMTNode = (OMTNode) SelNode.getUserObject();
                        SelIDs.add( new Integer(SelOMTNode.getNodeId()));
                    }
                }
                
                //
                // collect the newly selected nodes
                //
                for (int nSelPIndex=0; nSelPIndex < aSelectedElementTreePath.length; nSelPIndex++) {
                    
                    DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) aSelectedElementTreePath[nSelPIndex].getLastPathComponent();
                    
                    if (Selected != null && Selected.getUserObject() instanceof OMTNode) {
                     
                        OMTNode SelOMTNode = (OMTNode) Selected.getUserObject();
                        
                        Integer NodeID = new Integer(SelOMTNode.getNodeId());
                            
                        // Integer equality compares values, so contains finds the ID even though
                        // each Integer is a new object.
                        if (! SelIDs.contains(NodeID)) {

                            // add if the id was not already in the list
                            SelIDs.add( NodeID );
                        }
                    }
                }
                
                //
                // convert to simple int array
                //
                int[] aSelIDs = new int[ SelIDs.size() ];
                
                // The list is rebuilt from IDs, so every entry, old or new, is looked up again
                // through SetSelectedTreeNodeIds.
                for (int nIDIndex=0; nIDIndex < SelIDs.size(); nIDIndex++) {
                    
                    aSelIDs[nIDIndex] = ((Integer) SelIDs.get(nIDIndex)).intValue();
                }

                //
                // now set the selected IDs
                //
                SetSelectedTreeNodeIds(aSelIDs);
            }
        }
        
    }

    /**
     * removes nodes from the list 
     */
    private void RemoveNodes() {
        
        // getSelectedIndices returns ascending indices, captured once before anything is removed.
        int[] anSelectedIndex = ListTreeNodes.getSelectedIndices();
        
        // With rows 1 and 3 selected, removing 3 first keeps index 1 valid; removing 1 first would
        // shift the old row 3 to index 2. The int argument picks Vector.remove(int), which removes
        // by position, so the list row and the vector entry at the same index go together.
        if (anSelectedIndex != null && anSelectedIndex.length > 0) {
            
            // to avoid index problems, we have to process the members in
            // reverse order
            for (int nSelIndex=anSelectedIndex.length-1; nSelIndex >= 0; nSelIndex--) {
                
                // remove the element from the model
                ((DefaultListModel) ListTreeNodes.getModel()).removeElementAt(anSelectedIndex[nSelIndex]);

                // remove the element from the list of all sel. nodes
                SelTreeNodeList.remove(anSelectedIndex[nSelIndex]);
                
                // select the last element in the list
                ListTreeNodes.setSelectedIndex(ListTreeNodes.getModel().getSize()-1);
            }
        }
    }

}
