package pritenix.webomt.client.online.screen;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;
import pritenix.webomt.client.gui.tree.ExtendedOmtTreeHelper;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.OMTOnlineTreeCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeCheckedCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineScreenInstance;

// ====================================================================

/**
 * This class implements routines, which are necessary for editing of screen configurations
 * in online mode.
 */

public class ScreenEditor
    extends          BasicDialog
    implements       LocaleListener,
                     ActionListener,
                     TreeSelectionListener,
                     CheckedOmtTreeListener
{

    // ----------------------------------------------------------------

    /**
     * This class is very specific opened in its code. Therefore the main method
     * is not necessary. It is implemented here for test purposes and opens only
     * an empty frame with the mask editor as dialog box.
     *
     * @param   aszArgs     Vector with arguments.
     */

    public static void main(String[] aszArgs)
    {
        try {
            // If the system look and feel cannot be set, the default one is kept.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception Exc) {}
        JFrame TestFrame = new JFrame("Test");
        TestFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        ScreenEditor TestDialog = new ScreenEditor(TestFrame);
        TestDialog.ShowDialog();
        TestFrame.dispose();
    }

    // ----------------------------------------------------------------

    /**
     * Creates a new mask editor. The editor uses a frame to set it in the center
     * of the instance.
     *
     * @param   ParentFrame     The frame instance.
     */

    public ScreenEditor(JFrame ParentFrame)
    {
        super(ParentFrame);
        Init();
    }

    // ----------------------------------------------------------------

    /**
     * Creates a new mask editor. The editor uses a dialog to set it in the center of
     * the instance.
     *
     * @param   ParentDialog    The dialog instance.
     */

    public ScreenEditor(JDialog ParentDialog)
    {
        super(ParentDialog);
        Init();
    }

    // ----------------------------------------------------------------

    /**
     * Processes an "actionPerformed" event of a button or a check box. This event is
     * called, when the user select the corresponding object.
     *
     * @param   Evt     The event object.
     */

    public void actionPerformed(ActionEvent Evt)
    {
        // The base class handles its own buttons first. Only the base node checkbox command is
        // handled here.
        super.actionPerformed(Evt);
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals("BASE_NODE")) {
            CheckMode();
        }
    }

    // ----------------------------------------------------------------

    /**
     * Processes a "valueChanged" event of the screen tree. This event is
     * called, when the user select an item of the tree.
     *
     * @param   Evt     The event object.
     */

    public void valueChanged(TreeSelectionEvent Evt)
    {
        // Only the base node button is changed here. The screen list is edited through
        // IconClicked.
        DefaultMutableTreeNode SelNode = OMTTreeProvider.GetSelectedTreeNode(OnlineTreeObj);
        if (SelNode != null) {
            Object SelUserObj = SelNode.getUserObject();
            if (SelUserObj instanceof OMTNode) {
                OMTNode NodeItem = (OMTNode)SelUserObj;
                int nTreeNodeType = NodeItem.getTreeNodeType();
                // Only the tree node types 0 to 3 can be used as base node
                switch (nTreeNodeType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        TreeChooser.GetBaseNodeButton().setEnabled(true);
                        break;
                    default:
                        TreeChooser.GetBaseNodeButton().setEnabled(false);
                        break;
                }
            }
        } else {
            // With a selection whose user object is not an OMTNode, the button keeps its previous
            // state.
            TreeChooser.GetBaseNodeButton().setEnabled(false);
        }
    }

    // ----------------------------------------------------------------

    /**
     * Called from the tree, if the user click the 'open' icon of an item.
     *
     * @param   ClickedNode     The tree node, which was opened.
     */

    public void IconClicked(DefaultMutableTreeNode ClickedNode)
    {
        ProcessTreeSelection(ClickedNode);
    }

    // ----------------------------------------------------------------

    /**
     * Inherited from interface <code>LocaleListener</code>. This method
     * is called, if the user has changed the gui language. Than all text
     * informations must be set new.
     *
     * @param   NewLocale   The new locale.
     */

    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        // A null locale only reaches the base class; the texts of this dialog stay as they are.
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    // ----------------------------------------------------------------

    /**
     * This method is called, if the user want to edit an existing screen.
     * The screen structure must be set in the tree.
     *
     * @param   OScreenObj  The screen structure as object.
     */

    public void SetScreen(OnlineScreen OScreenObj)
    {
        if (OScreenObj != null) {
            int nBaseNodeID = OScreenObj.getNodeId();
            DefaultMutableTreeNode FoundBaseNode = OMTTreeProvider.SearchTreeNode(RootNode, nBaseNodeID);
            if (FoundBaseNode != null) {
                // The children are added before the base node ID. The tree is only changed when
                // the base node exists in the loaded tree.
                AddChildsToScreenList(OScreenObj.getChilds());
                CurrentBaseNode = FoundBaseNode;
                TreeChooser.GetBaseNodeButton().setSelected(true);
                // The base node ID is kept in the set so the checked renderer draws it as
                // selected. GetScreen reads the base ID from CurrentBaseNode, not from this set.
                ScreenNodeIDSet.add(new Integer(nBaseNodeID));
                TreeRenderer.SetSelectedList(ScreenNodeIDSet);
                TreeRenderer.SetMarkedID(new Integer(nBaseNodeID));
                OnlineTreeObj.setCellRenderer(TreeRenderer);
                // Selecting the base node fires valueChanged, which enables the base node button
                // for node types 0 to 3.
                OMTTreeProvider.SetSelectedTreeNode(OnlineTreeObj, nBaseNodeID);
                GetConfirmButtonInstance().setEnabled(true);
            } else {
                // The dialog stays in its empty state, with the confirm button disabled.
                Logger.warn("ScreenEditor.SetScreen(): Can not set screen configuration, because base node not found. Base node ID: " + nBaseNodeID);
                JOptionPane.showMessageDialog(this, szBaseNodeNotFoundMsg);
            }
        }
    }

    // ----------------------------------------------------------------

    /**
     * This method returns the screen, which was created by the editor. The base node
     * and all children of the screen are entered into the screen object.
     *
     * @param   OScreenObj  The empty screen object.
     */

    public void GetScreen(OnlineScreen OScreenObj)
    {
        // With the base node box unchecked, OScreenObj is left untouched.
        if (TreeChooser.GetBaseNodeButton().isSelected()) {
            if (OScreenObj != null) {
                ArrayList ChildList = new ArrayList();
                ArrayList CurrentValueList = new ArrayList();
                int nChildCount = CurrentBaseNode.getChildCount();
                // Only direct children of the base node become first-level entries (parent type
                // 0). Each one holds the valid values from the set that lie anywhere below it
                // (parent type 1).
                for (int nChildIndex=0; nChildIndex<nChildCount; nChildIndex++) {
                    DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)CurrentBaseNode.getChildAt(nChildIndex);
                    int nChildID = OMTTreeProvider.GetOMTNodeID(ChildNode);
                    // A child that is not in the set is dropped, even if values below it are in
                    // the set.
                    if (ScreenNodeIDSet.contains(new Integer(nChildID))) {
                        OnlineScreenInstance ChildContext = new OnlineScreenInstance();
                        ChildContext.setParentType(0);
                        ChildContext.setNodeId(nChildID);
                        // Values are collected in HashSet iteration order, not tree order.
                        Iterator ScreenlistIt = ScreenNodeIDSet.iterator();
                        while(ScreenlistIt.hasNext()) {
                            Integer ListID = (Integer)ScreenlistIt.next();
                            DefaultMutableTreeNode FoundDescendantOfChild = OMTTreeProvider.SearchTreeNode(ChildNode, ListID.intValue());
                            if (FoundDescendantOfChild != null) {
                                Object ValueUserObj = FoundDescendantOfChild.getUserObject();
                                if (ValueUserObj instanceof OMTNode) {
                                    OMTNode ValueNode = (OMTNode)ValueUserObj;
                                    boolean bValid = ExtendedOmtTreeHelper.IsValidValue(ValueNode);
                                    if (bValid) {
                                        OnlineScreenInstance ValueContext = GetScreenContext(ValueNode);
                                        CurrentValueList.add(ValueContext);
                                    }
                                }
                            }
                        }
                        OnlineScreenInstance aTemp[] = new OnlineScreenInstance[CurrentValueList.size()];
                        CurrentValueList.toArray(aTemp);
                        ChildContext.setChilds(aTemp);
                        // The list is reused for the next child. Its contents were already copied
                        // into aTemp.
                        CurrentValueList.clear();
                        ChildList.add(ChildContext);
                    }
                }
                // With no selected children the screen gets an empty array, never null.
                int nBaseNodeID = OMTTreeProvider.GetOMTNodeID(CurrentBaseNode);
                OnlineScreenInstance[] aTemp = new OnlineScreenInstance[ChildList.size()];
                ChildList.toArray(aTemp);
                OScreenObj.setChilds(aTemp);
                OScreenObj.setNodeId(nBaseNodeID);
            }
        }
    }

    // ----------------------------------------------------------------

    /**
     * Return a tree node, which is used as base node of the current screen. The
     * node is marked in blue.
     *
     * @return  The base node.
     */

    public DefaultMutableTreeNode GetCurrentBaseNode()
    {
        return CurrentBaseNode;
    }

    // ----------------------------------------------------------------

    /**
     * This method is called from the abstract base class <code>BasicDialog</code>
     * to show the user interface of the mask editor. It creates the tree and its
     * filters with their renderers. The tree is part of an own class <code>OmtTreeChooser</code>
     * at the target panel.
     *
     * @param   MainPanel   The panel to use for the user interface.
     */

    protected void AddComponentsToMainPanel(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        //-- Border of the main panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        //-- Add Tree and a checkbox
        CreateTree();
        // CreateTree must run first, because the chooser wraps OnlineTreeObj.
        TreeChooser = new OmtTreeChooser(OnlineTreeObj);
        TreeChooser.SetBaseNodeButtonVisible(true);
        // Action events reach actionPerformed ("BASE_NODE"), and icon clicks reach IconClicked.
        TreeChooser.AddActionlistener(this);
        TreeChooser.AddTreeCheckedListener(this);
        MainLayout.setConstraints(TreeChooser, GbConstraints);
        MainPanel.add(TreeChooser);
    }

    // ----------------------------------------------------------------

    /**
     * Creates the screen tree with all new filters. If the tree is set, the corresponding
     * nodes, which has online data references are shown. The other nodes are disabled.
     */

    private void CreateTree()
    {
        // On a server error this is an empty map, so the tree is built and filtered without online
        // references.
        HashMap OnlineIDList = GetOnlineIDList();
        RootNode = OMTTreeProvider.GetExtendedOMTTree(OnlineIDList);
        OnlineTreeObj = new FastJTree(RootNode);
        OnlineTreeObj.addTreeSelectionListener(this);
        OnlineTreeObj.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        OnlineTreeObj.setRowHeight(20);
        OnlineTreeObj.setRootVisible(true);
        // The checked renderer is created here but only installed once a base node is set. Until
        // then the plain online renderer is used.
        TreeRenderer = new OMTTreeCheckedCellRenderer(1);
        OnlineTreeObj.setCellRenderer(OMTOnlineTreeCellRenderer.GetInstance());

        // Offline and vibcode measurement points are switched off and trending tasks are switched
        // on for the data type filter.
        MasterFilter Onlinefilter = new MasterFilter();
        DataTypeFilter OnlineFilter = new DataTypeFilter();
        OnlineFilter.setMPOfflineOff(true);
        OnlineFilter.setMPVibcodeOff(true);
        OnlineFilter.setTrendingTasks(true);
        Onlinefilter.setDTFilter(OnlineFilter);

        // The filter works recursively and hides nodes whose IDs are not in the online reference
        // map.
        TreeFilter = new MachineTreeFilter();
        TreeFilter.SetRecursive(true);
        TreeFilter.SetMasterFilter(Onlinefilter);
        TreeFilter.SetUsedOnlineRefFilter(true);
        TreeFilter.SetNodeIdsWithOnlineRef(OnlineIDList);
        FilteredTreeModel NewModel = new FilteredTreeModel(RootNode, TreeFilter);
        // The tree was built on RootNode directly. The filtered model replaces that model, so the
        // tree shows only what TreeFilter lets through.
        OnlineTreeObj.setModel(NewModel);

        // The renderer gets the same filter, so it renders against the same node set that the
        // model shows.
        TreeRenderer.setTreeFilter(TreeFilter);
    }

    // ----------------------------------------------------------------

    /**
     * Initialise the dialog with all parameters. Header of the panel are not
     * visible. The check box for the base node is added. The language settings
     * are a bit crazy, because labels and tool tip text must be set new.
     */

    private void Init()
    {
        SetHeaderVisible(false);
        setResizable(true);

        // The texts are set before pack(), so the title is part of the packed size.
        InitLanguage(Locale.getDefault());

        // The set is created here. Every path that edits the screen list depends on it being
        // non-null.
        ScreenNodeIDSet = new HashSet();
        // Confirming is only possible once a base node is set.
        GetConfirmButtonInstance().setEnabled(false);

        //-- Set the location of the window (center)
        pack();
        Dimension SceenDim = getToolkit().getScreenSize();
        Dimension FrameDim = getSize();
        int  nLocationY    = ((int)((SceenDim.getHeight() - FrameDim.getHeight()) / 2));
        int  nLocationX    = ((int)((SceenDim.getWidth()  - FrameDim.getWidth())  / 2));
        setLocation(nLocationX, nLocationY);

        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "online_screen_editor");
    }

    // ----------------------------------------------------------------

    /**
     * Sets the texts of the dialog.
     */

    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try {
            // If the bundle is missing, TextBundle stays null here and is still passed on together
            // with the default texts.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if ((Logger != null) && (Logger.isWarnEnabled())) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        setTitle(LanguageLoader.GetText(TextBundle, "title.main_screeneditor", "Online Screen Editor"));
        szBaseNodeNotFoundMsg = LanguageLoader.GetText(TextBundle, "message.info.basenodennotfound", "Base node of screen not found in tree!");
        szMaximumNodeValue = LanguageLoader.GetText(TextBundle, "message.info.maximumnodes", "20 nodes are already selected");
    }

    // ----------------------------------------------------------------

    /**
     * If the used activates the base node checkbox, the current node of the tree
     * is set as base node of the tree. If the check box is deselected, the list
     * is new created and all nodes are deselected. Now shows that all child nodes
     * of every item must be in that list, too. In both cases, the screen configuration
     * list is used for tree rendering.
     */

    private void CheckMode()
    {
        // Checking the box makes the selected node the base and adds its whole filtered subtree,
        // subject to the value limit.
        if (TreeChooser.GetBaseNodeButton().isSelected()) {
            CurrentBaseNode = OMTTreeProvider.GetSelectedTreeNode(OnlineTreeObj);
            int nBaseNodeID = OMTTreeProvider.GetOMTNodeID(CurrentBaseNode);
            // Without a usable selection nothing changes, and the box remains checked while the
            // confirm button stays disabled.
            if ((nBaseNodeID != -1) && (CurrentBaseNode != null)) {
                EditScreenList(true, CurrentBaseNode);
                TreeRenderer.SetSelectedList(ScreenNodeIDSet);
                TreeRenderer.SetMarkedID(new Integer(nBaseNodeID));
                OnlineTreeObj.setCellRenderer(TreeRenderer);
                GetConfirmButtonInstance().setEnabled(true);
            }
        } else {
            // Unchecking discards the base node and the whole selection, and switches back to the
            // plain online renderer.
            TreeRenderer.SetMarkedID(null);
            OnlineTreeObj.setCellRenderer(OMTOnlineTreeCellRenderer.GetInstance());
            CurrentBaseNode = null;
            ScreenNodeIDSet.clear();
            GetConfirmButtonInstance().setEnabled(false);
        }
        OnlineTreeObj.repaint();
    }

    // ----------------------------------------------------------------

    /**
     * Add or remove a single node to the screen list.
     *
     * @param   bAdd        If true, the node will be added, otherwiese it will be removed.
     * @param   CheckNode   The node to add or remove.
     */

    private void EditScreenList(boolean bAdd, DefaultMutableTreeNode CheckNode)
    {
        // Nodes rejected by the tree filter are skipped together with their whole subtree, because
        // the recursion only continues below nodes that pass.
        if (TreeFilter.CheckNode(CheckNode)) {
            int nNodeID = OMTTreeProvider.GetOMTNodeID(CheckNode);
            Integer NodeID = new Integer(nNodeID);
            // Adding an ID already present or removing an absent one leaves the set unchanged. The
            // call still recurses into the children.
            if (ScreenNodeIDSet.contains(NodeID)) {
                if (bAdd==false) {
                    ScreenNodeIDSet.remove(NodeID);
                }
            } else {
                if (bAdd==true) {
                    // The limit is checked per node. While a subtree is added, values past the
                    // limit are refused one by one, while non-value nodes are still added.
                    if (CheckIDToAdd(NodeID)==true) {
                        ScreenNodeIDSet.add(NodeID);
                    }
                }
            }
            if (CheckNode != null) {
                int nChildCount = CheckNode.getChildCount();
                for (int nChildIndex=0; nChildIndex<nChildCount; nChildIndex++) {
                    DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)CheckNode.getChildAt(nChildIndex);
                    EditScreenList(bAdd, ChildNode);
                }
            }
        }
    }

    // ----------------------------------------------------------------

    /**
     * Insert the pasted array of screen objects into the screen list. A recursive
     * call inserts the children of the nodes, too. If the list has references to
     * values, the internal IDs must be retranslated with the helper
     * <code>ExtendedOmtTreeHelper</code>.
     *
     * @param   aScreenEdit     An array of children nodes.
     */

    private void AddChildsToScreenList(OnlineScreenInstance [] aScreenEdit)
    {
        if (aScreenEdit != null) {
            for (int nIx=0; nIx<aScreenEdit.length; nIx++) {
                // The filter is checked with the stored ID before any translation. Entries whose
                // node fails the filter or cannot be found are skipped with all their children.
                if (TreeFilter.CheckNode(OMTTreeProvider.SearchTreeNode(RootNode, aScreenEdit[nIx].getNodeId()))) {
                    int nID = aScreenEdit[nIx].getNodeId();
                    int nNodeType = aScreenEdit[nIx].getNodeType();
                    // Only entries without children, the values, carry an ID that must be
                    // translated to the tree's internal ID using their node type.
                    if (aScreenEdit[nIx].getChilds()==null) {
                        nID = ExtendedOmtTreeHelper.ModifyChildID(RootNode, nID, nNodeType);
                    }
                    // The set ignores duplicates; the contains check changes nothing.
                    if (ScreenNodeIDSet.contains(nID) == false) {
                        ScreenNodeIDSet.add(nID);
                    }
                    AddChildsToScreenList(aScreenEdit[nIx].getChilds());
                }
            }
        }
    }

    // ----------------------------------------------------------------

    /**
     * Gets a list with IDs, which are referenced online. The ID list is part of the
     * transfered machine tree.
     *
     * @return  A hash map with all IDs of the nodes, which are referenced online.
     */

    private HashMap GetOnlineIDList()
    {
        HashMap OnlineRefMap = new HashMap();
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        try {
            OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
            OnlineRefMap = Com.GetOnlineReferences(null);
            // A null result is replaced by an empty map, so callers never get null.
            if (OnlineRefMap == null) {
                OnlineRefMap = new HashMap();
            }
        }
        catch (Exception Exc) {
            // The exception is reported to the user, and the empty map created above is returned.
            SrvComExceptionHandler.HandleSrvComException(this, Exc);
        }
        return OnlineRefMap;
    }

    // ----------------------------------------------------------------

    /**
     * Check if a referenced node can added to the screen list.
     *
     * @param   nCheckID    The node ID to check.
     * @return  If the referenced node fits, true will be returned.
     */

    private boolean CheckIDToAdd(int nCheckID)
    {
        boolean bOKToAdd = true;
        int nValueCounter = 0;
        // Only valid value nodes below a direct child of the current base node are counted. Any
        // other node, an ID missing from the tree, or no base node leaves the count at 0, so the
        // ID is always accepted.
        DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(RootNode, nCheckID);
        if (FoundNode != null) {
            Object UserObj = FoundNode.getUserObject();
            if (UserObj instanceof OMTNode) {
                OMTNode NodeObj = (OMTNode)UserObj;
                if (ExtendedOmtTreeHelper.IsValidValue(NodeObj)) {
                    if (CurrentBaseNode != null) {
                        int nChildCount = CurrentBaseNode.getChildCount();
                        for (int nChildI=0; nChildI<nChildCount; nChildI++) {
                            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)CurrentBaseNode.getChildAt(nChildI);
                            DefaultMutableTreeNode FoundChildNode = OMTTreeProvider.SearchTreeNode(ChildNode, nCheckID);
                            if (FoundChildNode != null) {
                                // The whole set is scanned for every child branch that holds the
                                // checked ID. The cost grows with set size times branch size.
                                Iterator ScreenlistIt = ScreenNodeIDSet.iterator();
                                while(ScreenlistIt.hasNext()) {
                                    Integer ListID = (Integer)ScreenlistIt.next();
                                    DefaultMutableTreeNode FoundDescendantOfChild = OMTTreeProvider.SearchTreeNode(ChildNode, ListID.intValue());
                                    if (FoundDescendantOfChild != null) {
                                        Object ValueUserObj = FoundDescendantOfChild.getUserObject();
                                        if (ValueUserObj instanceof OMTNode) {
                                            OMTNode ValueNode = (OMTNode)ValueUserObj;
                                            if (ExtendedOmtTreeHelper.IsValidValue(ValueNode)==true) {
                                                nValueCounter = nValueCounter+1;
                                                // This runs only when a value is counted, so
                                                // nNodeCounter keeps the result of the last call
                                                // that counted one. ProcessTreeSelection and
                                                // maximumNodes read it after EditScreenList returns.
                                                nNodeCounter = nValueCounter;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // At most MAX_VALUES_OF_CHILD valid values may sit below one direct child of the base
        // node. The count covers only values already in the set, so with a limit of 20 a value is
        // refused when 20 are present, and accepted as the 20th when 19 are present.
        if (nValueCounter >= MAX_VALUES_OF_CHILD) {
            bOKToAdd = false;
        }
        return bOKToAdd;
    }

    // ----------------------------------------------------------------

     /**
     * Creates a message with info of nodes which are selected for the screen
     * to many nodes can be added to one diagnostic group only.
     *
     */

    private void maximumNodes()
    {
        String szInfo = StandardTexts.GetText(StandardTexts.INFO);
        // This only warns; the node was already refused in CheckIDToAdd.
        if (nNodeCounter >= MAX_VALUES_OF_CHILD) {
            JOptionPane.showMessageDialog(null, szMaximumNodeValue, szInfo, JOptionPane.WARNING_MESSAGE);
        }
    }

    // ----------------------------------------------------------------

    /**
     * Creates a response object for a post query of the context for a value node.
     *
     * @param   ValueNode   The value node to check.
     * @return  Screen object with the necessary irregularities for the server.
     */

    private OnlineScreenInstance GetScreenContext(OMTNode ValueNode)
    {
        int[] anNodeInfos = ExtendedOmtTreeHelper.GetNodeInfos(ValueNode);
        OnlineScreenInstance ReturnContext = new OnlineScreenInstance();
        // Without exactly two node infos, an instance with unset ID and type is returned.
        if ((anNodeInfos != null) && (anNodeInfos.length == 2)) {
            ReturnContext.setNodeId(anNodeInfos[0]);
            ReturnContext.setNodeType(anNodeInfos[1]);
            ReturnContext.setParentType(1);
        }
        return ReturnContext;
    }

    // ----------------------------------------------------------------

    /**
     * Procoses a selected node of the tree. If the node is valid for the screen,
     * it is added or removed to the screen configuration. This implementation only
     * uses a simple tree model and does not use checked nodes. This is a real
     * workaround and no clean solution.
     *
     * @param   Node    The selected node of the tree.
     */

    private void ProcessTreeSelection(DefaultMutableTreeNode Node)
    {
        if (Node != null) {
            if ((Node.getUserObject() instanceof OMTNode) && (TreeChooser.GetBaseNodeButton().isSelected())) {
                OMTNode Tmp = (OMTNode) Node.getUserObject();
                Integer ClickedNodeID = new Integer(Tmp.getNodeId());
                int nSelNodeID = OMTTreeProvider.GetSelectedTreeNodeId(OnlineTreeObj);
                // The lookup is limited to the subtree of the base node, so clicks outside that
                // subtree are ignored.
                DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode(CurrentBaseNode, nSelNodeID);
                int nBaseNodeID = OMTTreeProvider.GetOMTNodeID(CurrentBaseNode);
                // The base node itself can not be toggled
                if (nBaseNodeID == nSelNodeID) {
                    FoundNode = null;
                }
                // A node is only toggled when the clicked node is also the selected one.
                // Membership of the clicked node decides whether its whole subtree is removed or
                // added.
                if (ClickedNodeID.intValue() == nSelNodeID && FoundNode != null) {
                    Integer CurrentID = new Integer(ClickedNodeID.intValue());
                    if (ScreenNodeIDSet.contains(CurrentID)) {
                        EditScreenList(false, Node);
                    } else {
                        EditScreenList(true, Node);
                        // The warning is shown when the value count has reached the limit.
                        if (nNodeCounter >= MAX_VALUES_OF_CHILD) {
                            maximumNodes();
                        }
                    }
                    TreeRenderer.SetSelectedList(ScreenNodeIDSet);
                    OnlineTreeObj.repaint();
                }
            }
        }
    }

    // ----------------------------------------------------------------

    private Log Logger = LogFactory.getLog("omt");



    // Class variables
    private DefaultMutableTreeNode  RootNode;
    private JTree                   OnlineTreeObj;
    private OMTTreeCheckedCellRenderer TreeRenderer;
    private MachineTreeFilter       TreeFilter;
    private OmtTreeChooser          TreeChooser;

    private DefaultMutableTreeNode  CurrentBaseNode;
    private HashSet                 ScreenNodeIDSet;

    // Contstants
    private static final String     LANG_RESOURCE   = "language/webomt/online/ScreenBundle";
    /**
     * The text in szMaximumNodeValue names the same number. Change both together.
     */
    private int MAX_VALUES_OF_CHILD = 20;

    // Language texts
    private String                  szBaseNodeNotFoundMsg;
    private String                  szMaximumNodeValue;

    // Last counted number of values below a child of the base node
    private int nNodeCounter;


}

// ====================================================================
