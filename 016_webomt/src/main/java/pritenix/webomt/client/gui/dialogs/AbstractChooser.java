package pritenix.webomt.client.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import pritenix.components.BaseTable;
import pritenix.tools.tree.AbstractCategory;
import pritenix.tools.tree.Category;
import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.dialogs.chooser.ChooserToolBar;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.FolderFilter;
import pritenix.webomt.data.category.CategoryTypes;

/**
 * Base for tree/table choosers. The tree on the left and the table on the right mirror each
 * other's selection. bTableEvt and bTreeEvt keep each side's listener from feeding a change back
 * to where it came from.
 */
public abstract class AbstractChooser extends BasicDialog implements ListSelectionListener, TreeSelectionListener, MouseListener, ResourceLocations {

    protected BaseTable Leafs;
    protected FilteredTreeModel TreeModel;
    
    protected JScrollPane LeafPane;
    protected JScrollPane TreePane;

    protected int nDialogMode;

    protected JTree ElementTree;
    protected ChooserToolBar Toolbar;

    protected final static String KEY_SELECT_BUTTON_TEXT = "Button Text OK";
    protected final static String KEY_OPEN_BUTTON_TEXT = "open button text";
    protected final static String KEY_EDIT_BUTTON_TEXT = "edit button text";
    protected final static String KEY_DELETE_BUTTON_TEXT = "delete button text";

    protected final static String DEFAULT_SELECT_BUTTON_TEXT = "OK";
    protected final static String DEFAULT_OPEN_BUTTON_TEXT = "Open";
    protected final static String DEFAULT_EDIT_BUTTON_TEXT = "Edit";
    protected final static String DEFAULT_DELETE_BUTTON_TEXT = "Delete";
	
    // Constants for the dialog mode
    public static final int nMODE_SELECTION = 1;
    public static final int nMODE_EDITING = 2;
    public static final int nMODE_DELETION = 3;
    
    // Row height of the tree
    private static final int TREE_ROW_HEIGHT = 19;	

    /**
     * Instantiates the chooser with the specified dialog mode and parent frame.
     *
     * @param ParentFrame the parent frame of this dialog
     * @param nDlgMode the dialog mode
     */
    public AbstractChooser(JFrame ParentFrame, int nDlgMode) {
        // Do the super constructor
        super(ParentFrame);

        // Set the dialog mode
        SetDialogMode(nDlgMode);

        // Initialize the dialog
        Init();

        // Initialize the table and add it to the dialog's main panel
        InitializeTable();
    }

    /**
     * Instantiates the chooser with the specified dialog mode and parent dialog.
     *
     * @param ParentDialog the parent dialog of this dialog
     * @param nDlgMode the dialog mode
     */
    public AbstractChooser(JDialog ParentDialog, int nDlgMode) {
        // Do the super constructor
        super(ParentDialog);

        // Set the dialog mode
        SetDialogMode(nDlgMode);

        // Initialize the dialog
        Init();

        // Initialize the table and add it to the dialog's main panel
        InitializeTable();
    }

    /**
     * The callback method from the chooser toolbar buttons.
     *
     * @param Evt the corresponding action event
     */
    public void actionPerformed(ActionEvent Evt) {
        // Do the super action performed
        super.actionPerformed(Evt);

        // Check if the event has to do with the tree
        String szCommand = Evt.getActionCommand();
        if (szCommand.equals("COLLAPSE_TREE")) // Collapse the selected path

        {
            if (ElementTree != null) {
                // Detached so that selection changes caused by collapsing do not refill the table.
                // With no tree selection, the whole tree from the root is collapsed.
                ElementTree.removeTreeSelectionListener(this);

                TreePath SelectedPath = ElementTree.getSelectionPath();
                if (SelectedPath == null) {
                    TreeNode Root = (TreeNode) TreeModel.getRoot();
                    SelectedPath = new TreePath(Root);
                }

                CollapseSelectedPath(SelectedPath);

                ElementTree.addTreeSelectionListener(this);
            }
        } else if (szCommand.equals("EXPAND_TREE")) // Expand the selected path
        {
            if (ElementTree != null) {
                // Detached so that selection changes caused by expanding do not refill the table.
                // With no tree selection, the whole tree from the root is expanded.
                ElementTree.removeTreeSelectionListener(this);

                TreePath SelectedPath = ElementTree.getSelectionPath();
                if (SelectedPath == null) {
                    TreeNode Root = (TreeNode) TreeModel.getRoot();
                    SelectedPath = new TreePath(Root);
                }

                ExpandSelectedPath(SelectedPath);

                ElementTree.addTreeSelectionListener(this);
            }
        }
    }

    /**
     * The callback method from the Leaf list.
     *
     * @param Evt the ListSelectionEvent that was fired by the list
     */
    public void valueChanged(ListSelectionEvent Evt) {
        // Get the selected item(s) from the table
        Object[] SelectedNodes = Leafs.GetSelectedElements();

        // Collector for paths that have to be selected
        TreePath[] Paths;

        // The selected tree node
        DefaultMutableTreeNode Selected;

        // Determine if it is legal to confirm the action
        for (int nCount = 0; nCount < SelectedNodes.length; nCount++) {
            // The loop stops at the first node that cannot be confirmed. The button therefore ends
            // up disabled if any selected row fails, and enabled only if all pass. With an empty
            // selection the button keeps its previous state.
            Selected = (DefaultMutableTreeNode) SelectedNodes[nCount];
            if (!CheckEnableConfirmButton(Selected)) {
                break;
            }
        }

        // Handle the selection part of the event
        if (!bTreeEvt) {
            // Generate the tree path and set it as selected
            Paths = new TreePath[SelectedNodes.length];

            for (int nCount = 0; nCount < SelectedNodes.length; nCount++) {
                Paths[nCount] = new TreePath(TreeModel.getPathToRoot((DefaultMutableTreeNode) SelectedNodes[nCount]));
            }

            // Set before the tree selection changes, so the tree listener does not clear and
            // refill the table that fired this event.
            bTableEvt = true;

            // Allow multiple selection in the tree if more than one item is selected
            if (Paths.length > 1) {
                // Several rows map to several tree paths, and single-selection mode would keep
                // only one of them. The tree listener switches back to single mode on the next
                // change that comes from the tree.
                ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            }
            ElementTree.setSelectionPaths(Paths);
        }
        // Reset on every path, including when bTreeEvt skipped the block, so the flag never stays
        // set.
        bTableEvt = false;
    }

    /**
     * The callback method from the tree.
     *
     * @param TreeEvt the event that caused this method to be called
     */
    public void valueChanged(TreeSelectionEvent TreeEvt) {
        // Handle the selection part of the event
        if (!bTableEvt) {
            // Do multiple selection hack
            if (ElementTree.getSelectionModel().getSelectionMode() == TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION) {
                ElementTree.clearSelection();
                ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

                // Detached so that this reselection does not re-enter this method.
                ElementTree.removeTreeSelectionListener(this);
                ElementTree.setSelectionPath(TreeEvt.getNewLeadSelectionPath());
                ElementTree.addTreeSelectionListener(this);
            }

            // The lead path is null when the selection was cleared; ProcessTreeEvent then leaves
            // the table unchanged.
            TreePath Path = TreeEvt.getNewLeadSelectionPath();

            bTreeEvt = true;
            ProcessTreeEvent(Path);
            bTreeEvt = false;
        }
    }

    /**
     * The callback method from the list.
     *
     * @param MouseEvt the event that caused this method to be called
     */
    public void mouseClicked(MouseEvent MouseEvt) {
        // do nothing
    }

    /**
     * The callback method from the tree.
     *
     * @param MouseEvt the event that caused this method to be called
     */
    public void mouseEntered(MouseEvent MouseEvt) {
        // do nothing
    }

    /**
     * The callback method from the list.
     *
     * @param MouseEvt the event that caused this method to be called
     */
    public void mouseExited(MouseEvent MouseEvt) {
        // do nothing
    }

    /**
     * The callback method from the tree.
     *
     * @param MouseEvt the event that caused this method to be called
     */
    public void mousePressed(MouseEvent MouseEvt) {
        // do nothing
    }

    /**
     * The callback method from the list.
     *
     * @param MouseEvt the event that caused this method to be called
     */
    public void mouseReleased(MouseEvent MouseEvt) {
        // Double clicks are acted on at release, where getClickCount() is already 2.
        ProcessMouseEvent(MouseEvt);
    }

    /**
     * Sets the model used for the tree.
     *
     * @param RootNode the root node of the tree
     * @param TreeModel the model that manages the tree data
     */
    public void SetTree(DefaultMutableTreeNode RootNode, FilteredTreeModel TreeModel) {
        // Set the tree model for later reference
        this.TreeModel = TreeModel;

        // Do the initial tree setup
        ElementTree = new FastJTree(RootNode);
        // The FastJTree is built on the bare root, then switched to the given filtered model. All
        // later path lookups go through TreeModel.
        ElementTree.setModel(this.TreeModel);

        // The listener is attached before the root is selected, so that selection fills the table
        // with the root's children.
        ElementTree.addTreeSelectionListener(this);
        ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        ElementTree.setRootVisible(true);
        ElementTree.setRowHeight(TREE_ROW_HEIGHT);
        ElementTree.setVisibleRowCount(2);
        ElementTree.addMouseListener(this);

        // Select the tree node
        ElementTree.setSelectionPath(new TreePath(RootNode));

        // Set the tree into the according pane
        TreePane.setViewportView(ElementTree);
        repaint();
        pack();
        // A visible row count of 2 keeps the packed height small; 250 pixels are then added so the
        // tree and table show more rows.
        setSize(getSize().width, getSize().height + 250);
    }

    /**
     * Sets the tree in the dialog, the given root node is the top item in the tree.
     *
     * @param RootNode the root node of the new tree
     */
    public void SetTree(DefaultMutableTreeNode RootNode) {
        // Do the initial tree setup
        InitializeTree(RootNode);

        // The listener is attached before the root is selected, so that selection fills the table
        // with the root's children.
        ElementTree.addTreeSelectionListener(this);
        ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        ElementTree.setRootVisible(true);
        ElementTree.setRowHeight(TREE_ROW_HEIGHT);
        ElementTree.setVisibleRowCount(2);
        ElementTree.addMouseListener(this);

        // Select the tree node
        ElementTree.setSelectionPath(new TreePath(RootNode));

        // Set the tree into the according pane
        TreePane.setViewportView(ElementTree);
        repaint();
        pack();
        // A visible row count of 2 keeps the packed height small; 250 pixels are then added so the
        // tree and table show more rows.
        setSize(getSize().width, getSize().height + 250);
    }

    /**
     * Sets the mode of this chooser: selection (nMODE_SELECTION), editing (nMODE_EDITING) or
     * deletion (nMODE_DELETION).
     *
     * @param nMode a constant specifying the mode of selection of this component
     * @throws IllegalArgumentException if the mode is not one of the mode constants
     */
    public void SetDialogMode(int nMode) {
        // Only the three mode constants are accepted; any other value throws and leaves
        // nDialogMode unchanged.
        switch (nMode) {
            case nMODE_SELECTION:
                nDialogMode = nMode;
                break;
            case nMODE_EDITING:
                nDialogMode = nMode;
                break;
            case nMODE_DELETION:
                nDialogMode = nMode;
                break;
            default:
                throw new IllegalArgumentException("AbstractChooser.SetDialogMode: The dialog mode is illegal.");
        }
    }

    /**
     * Returns the user object of the selected leaf.
     *
     * @return the user object of the selected leaf
     */
    public Object GetSelectedElement() {
        // Expects a selected row whose user object is the element to return.
        return ((DefaultMutableTreeNode) Leafs.GetSelectedElement()).getUserObject();
    }

    /**
     * Returns the user objects of the selected leafs.
     *
     * @return the user objects of the selected leafs, null if nothing is selected
     */
    public Object[] GetSelectedElements() {
        Object[] aElements = Leafs.GetSelectedElements();

        Category[] Categories = null;

        // Returns null, not an empty array, when nothing is selected.
        if ((aElements != null) && (aElements.length > 0)) {
            Categories = new Category[aElements.length];

            DefaultMutableTreeNode Temp = null;

            for (int nCat = 0; nCat < aElements.length; nCat++) {
                Temp = (DefaultMutableTreeNode) aElements[nCat];
                Categories[nCat] = (Category) Temp.getUserObject();
            }
        }

        return Categories;
    }
    
    
    /**
     * returns all elements that are selected by the user including the elements under a selected folder.
     * @return the selected elements
     */
    public Object[] GetSelectedElementsWithinFolder(){
    	Set<Object> elements = new HashSet<Object>();
    	Object[] aElements = Leafs.GetSelectedElements();
    	// if no leafs are selected than tree-selected folders are valid
    	if(aElements.length ==0){
    		TreePath[] patchs = ElementTree.getSelectionPaths();
    		if(patchs != null){
    			for(TreePath patch : patchs){
    				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)patch.getLastPathComponent();
    				Category cat = (Category)treeNode.getUserObject();
    				elements.addAll(this.GetElementsInCategory(cat));
    			}
    		}
    	}
    	else{
    		// Type 5 entries are replaced by their contents; any other type is added as is. The
    		// set drops duplicates, for example a row that is also inside a selected folder.
    		// Result order is unspecified, and an empty result is an empty array.
    		for(Object o : aElements){
    			DefaultMutableTreeNode treenode = (DefaultMutableTreeNode)o;
    			Category cat = (Category)treenode.getUserObject();
    			if(cat.getType() != CategoryTypes.CATEGORY){
    				elements.add(cat);
    			}
    			else{	    				
    				elements.addAll(this.GetElementsInCategory(cat));
    			}
    		}
    	}
    	
    	return elements.toArray();
    }
    

    /**
     * Returns the current dialog mode constant.
     *
     * @return the current dialog mode constant
     */
    public int GetDialogMode() {
        return nDialogMode;
    }

    /**
     * Sets the TreeCellRenderer for the tree component in this dialog.
     *
     * @param Renderer the renderer to use
     */
    public void SetTreeCellRenderer(TreeCellRenderer Renderer) {
        // Does nothing before SetTree has created the tree.
        if ((Renderer != null) && (ElementTree != null)) {
            ElementTree.setCellRenderer(Renderer);
        }
    }

    /**
     * Sets the tree path to the given category.
     *
     * @param Cat the category that has to be set
     */
    public void SetCategory(Category Cat) {
        if ((Cat != null) && (TreeModel != null)) {
            // Get the root node as starting point for the search
            DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode) TreeModel.getRoot();

            // The search starts at the root's children, so the root itself is never matched.
            if ((RootNode != null) && (RootNode.getUserObject() instanceof Category) && (RootNode.getChildCount() > 0)) {
                // Start the recursion for the search
                DefaultMutableTreeNode Node = SearchTreeNode(RootNode, Cat);

                // Check if the category has been found; select it and scroll to it
                if (Node != null) {
                    TreeNode[] Path = TreeModel.getPathToRoot(Node);
                    ElementTree.setSelectionPath(new TreePath(Path));
                    ElementTree.scrollPathToVisible(new TreePath(Path));
                }
            }
        }
    }

    /**
     * Adds the specified tree selection listener to the dialog's list of tree selection listeners.
     *
     * @param Lis the listener to add
     */
    public void AddTreeSelectionListener(TreeSelectionListener Lis) {
        if (Lis != null) {
            // Requires SetTree to have run; ElementTree is null before that.
            ElementTree.addTreeSelectionListener(Lis);
        }
    }

    /**
     * Enables or disables multi selects in the dialog.
     *
     * @param bMultiSelect the information whether the multi select has to be enabled
     */
    public void SetMultiSelectEnabled(boolean bMultiSelect) {
        // Requires SetTree and InitializeTable to have run.
        if (bMultiSelect) {
            ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            Leafs.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            ElementTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            Leafs.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * Creates the table and fills it with the needed components.
     */
    protected abstract void InitializeTable();

    /**
     * Leafs must already exist, since the leaf pane wraps it. The same constraints object is
     * reused, so every field is reassigned for each component.
     */
    protected void AddComponentsToMainPanel(JPanel MainPanel) {
        // Set up the layout manager
        GridBagLayout MasterLayout = new GridBagLayout();
        MainPanel.setLayout(MasterLayout);
        GridBagConstraints GbConstraints = new GridBagConstraints();
        GbConstraints.fill = GridBagConstraints.BOTH;

        // The current layout constraints that have to be set
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        // A zero weight keeps the toolbar at its preferred height; all extra space goes to the
        // split pane in row 1.
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;

        // Create the toolbar and add it to the dialog
        Toolbar = new ChooserToolBar();
        Toolbar.setFloatable(false);
        Toolbar.setRollover(true);
        Toolbar.AddActionListener(this);
        MasterLayout.setConstraints(Toolbar, GbConstraints);
        MainPanel.add(Toolbar);

        // Create the chooser scroll panes
        TreePane = new JScrollPane();
        TreePane.setMinimumSize(new Dimension(100, 80));
        LeafPane = new JScrollPane(Leafs);
        LeafPane.setPreferredSize(new Dimension(550, 80));
        LeafPane.getViewport().setBackground(Color.white);
        LeafPane.setMinimumSize(new Dimension(100, 80));

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 4;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        JSplitPane SeparatorPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true,
				TreePane,
				LeafPane);
        SeparatorPane.setDividerSize(3);
        // The tree starts 200 pixels wide and cannot be dragged below its 100-pixel minimum.
        SeparatorPane.setDividerLocation(200);
        MasterLayout.setConstraints(SeparatorPane, GbConstraints);
        MainPanel.add(SeparatorPane);
        repaint();
    }

    /**
     * Fills the list with the children of the given element.
     *
     * @param SelectedNode the leaf whose contents have to be filled into the list
     */
    protected void AddItemChildrenToList(DefaultMutableTreeNode SelectedNode) {
        // Rows are added in child order. SelectNodeInList relies on this, because it uses the
        // child index as the row index.
        if ((SelectedNode != null) && (SelectedNode.getChildCount() > 0)) {
            for (int nIndex = 0; nIndex < SelectedNode.getChildCount(); nIndex++) {
                DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) SelectedNode.getChildAt(nIndex);
                Leafs.AddElement(ChildNode);
            }
        }
    }

    /**
     * Checks if it is legal to press the confirm button and enables or disables it accordingly.
     *
     * @param SelectedNode the currently selected tree node
     * @return true if the confirm button has been enabled
     */
    protected boolean CheckEnableConfirmButton(DefaultMutableTreeNode SelectedNode) {
        boolean bEnable = false;

        // The currently selected category
        Category Selected;

        // Check if it is legal to confirm the action
        if (SelectedNode != null) {
            Selected = (Category) SelectedNode.getUserObject();
            // Types 2, 7, 0, 1 and 4 can always be confirmed. Type 5 can be confirmed only when
            // bFolderSelection is set. A null node disables the button.
            if ((Selected.getType() == CategoryTypes.REPORT) || (Selected.getType() == CategoryTypes.LIVE_DOCUMENT) || (Selected.getType() == CategoryTypes.TEMPLATE)
                    || (Selected.getType() == CategoryTypes.SEQUENCE) || (Selected.getType() == CategoryTypes.PDF_REPORT)) {
                bEnable = true;
            }

            if (bFolderSelection && (Selected.getType() == CategoryTypes.CATEGORY)) {
                bEnable = true;
            }
        }

        // Enable/disable the confirm button
        SetConfirmButtonEnabled(bEnable);
        return bEnable;
    }

    /**
     * Creates the tree for this table.
     *
     * @param RootNode the root node for the tree
     */
    protected void InitializeTree(DefaultMutableTreeNode RootNode) {
        // Create a filter for the tree model
        FolderFilter Filter = new FolderFilter();

        // Create the tree model
        TreeModel = new FilteredTreeModel(RootNode, Filter);

        // Create the tree
        ElementTree = new JTree(TreeModel);
    }

    /**
     * Handles an event from the tree by filling the list accordingly.
     *
     * @param Path the currently selected path in the tree
     */
    protected void ProcessTreeEvent(TreePath Path) {
        if (Path != null) {
            // A selected leaf of a confirmable type shows its siblings, with the leaf itself
            // preselected. Any other node shows its own children.
            Leafs.ClearTable();

            DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) Path.getLastPathComponent();
            Category SelCat = (Category) Selected.getUserObject();

            if (Selected.isLeaf() && ((SelCat.getType() == CategoryTypes.REPORT) || (SelCat.getType() == CategoryTypes.LIVE_DOCUMENT) || (SelCat.getType() == CategoryTypes.TEMPLATE)
                    || (SelCat.getType() == CategoryTypes.SEQUENCE) || (SelCat.getType() == CategoryTypes.PDF_REPORT))) {
                AddItemChildrenToList((DefaultMutableTreeNode) Selected.getParent());
                SelectNodeInList(Selected);
            } else {
                AddItemChildrenToList(Selected);
            }
            CheckEnableConfirmButton(Selected);
        }
    }

    /**
     * Searches the given node in the list and selects it as the default.
     *
     * @param Selected the tree node to search in the list
     */
    protected void SelectNodeInList(DefaultMutableTreeNode Selected) {
        int nSelectedChild = Selected.getParent().getIndex(Selected);
        // Selecting the row fires the table listener. bTreeEvt is set at that point, so the
        // selection is not sent back to the tree.
        Leafs.setRowSelectionInterval(nSelectedChild, nSelectedChild);
    }

    /**
     * Processes the event caused by a mouse click event.
     *
     * @param MouseEvt contains the information about the mouse click
     */
    protected void ProcessMouseEvent(MouseEvent MouseEvt) {
        // Check if it is a double click event in the tree or the list
        if (MouseEvt.getClickCount() == 2) {


            if (MouseEvt.getSource() == ElementTree) {
                // In folder selection mode a double click in the tree does not confirm.
                if (!bFolderSelection) {
                    GetConfirmButtonInstance().doClick();
                }
            } else if (MouseEvt.getSource() == Leafs) {
                DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode) Leafs.GetSelectedElement();
                if (SelectedNode == null) {
                    return;
                }
                TreeNode[] PathToRoot = TreeModel.getPathToRoot(SelectedNode);
                TreePath NewPath = new TreePath(PathToRoot);

                // Expand the path to the node and select it
                ElementTree.expandPath(NewPath);
                // A single click on the row has usually selected this path in the tree already.
                // Setting the same selection fires no event, so folders are opened into the table
                // explicitly below.
                ElementTree.setSelectionPath(new TreePath(PathToRoot));

                // The currently selected category
                Category Selected = (Category) SelectedNode.getUserObject();

                if ((Selected.getType() == CategoryTypes.REPORT) || (Selected.getType() == CategoryTypes.LIVE_DOCUMENT) || (Selected.getType() == CategoryTypes.TEMPLATE)
                        || (Selected.getType() == CategoryTypes.SEQUENCE) || (Selected.getType() == CategoryTypes.PDF_REPORT)) {
                    GetConfirmButtonInstance().doClick();
                } else {
                    ProcessTreeEvent(NewPath);
                }

            }
        }
    }

    /**
     * Expands the specified tree path.
     *
     * @param path the tree path to expand
     */
    protected void expandPath(TreePath path) {
        ElementTree.expandPath(path);
    }

    /**
     * Initializes the dialog graphics.
     */
    private void Init() {

        // Make the dialog resizable, hide the header and disable the confirm button
        setResizable(true);
        SetHeaderVisible(false);
        // The button stays disabled until a confirmable node is selected.
        SetConfirmButtonEnabled(false);
    }

    /**
     * Searches for a specified category starting from the given parent node in the tree.
     *
     * @param ParentNode the current node to check
     * @param SearchCat the category to search for
     *
     * @return the tree node that contains the search category, null if the category could not be found
     */
    private DefaultMutableTreeNode SearchTreeNode(DefaultMutableTreeNode ParentNode, Category SearchCat) {
        // The number of child nodes
        int nChildCount = ParentNode.getChildCount();

        // The result node
        DefaultMutableTreeNode ResultNode = null;

        // The current child node
        DefaultMutableTreeNode ChildNode = null;

        // The current category that is actually checked
        Category CatNode;

        // Search for the category
        for (int nCount = 0; (nCount < nChildCount) && (ResultNode == null); nCount++) {
            // Get the tree node for the child
            ChildNode = (DefaultMutableTreeNode) ParentNode.getChildAt(nCount);

            // If the category of this tree node is equal to the search category, set it as result
            CatNode = (Category) ChildNode.getUserObject();

            // Nodes match on id, level and type rather than on identity or equals. The search is
            // depth-first and the first match wins.
            if ((SearchCat.getIdNumber() == CatNode.getIdNumber()) && (SearchCat.getLevel() == CatNode.getLevel()) && (SearchCat.getType() == CatNode.getType())) {
                ResultNode = ChildNode;
            } else if (ChildNode.getChildCount() > 0) // Node has children -> go in recursion
            {
                ResultNode = SearchTreeNode(ChildNode, SearchCat);
            }
        }

        return ResultNode;
    }

    /**
     * Expands all child nodes recursively from a specified tree path.
     *
     * @param SelectedPath the selected tree path to expand
     */
    private void ExpandSelectedPath(TreePath SelectedPath) {
        // The last node in the selected path
        TreeNode Node = (TreeNode) SelectedPath.getLastPathComponent();
        // Children are expanded before their parent, so the whole subtree is open once the parent
        // is shown. expandPath has no effect on leaves.
        if ((Node != null) && (Node.getChildCount() > 0)) {
            // The current child node and child node path
            TreeNode ChildNode;
            TreePath ChildPath;
            
            // Iterate over all child nodes and expand them as well
            for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++) {
                ChildNode = Node.getChildAt(nNodeIdx);
                ChildPath = SelectedPath.pathByAddingChild(ChildNode);
                ExpandSelectedPath(ChildPath);
            }
        }

        // Expand the selected path itself
        expandPath(SelectedPath);
    }

    /**
     * Collapses all child nodes recursively from a specified tree path.
     *
     * @param SelectedPath the selected tree path to collapse
     */
    private void CollapseSelectedPath(TreePath SelectedPath) {
        // The last node in the selected path
        TreeNode Node = (TreeNode) SelectedPath.getLastPathComponent();
        // Children are collapsed before their parent, so reopening the parent shows them collapsed
        // too.
        if ((Node != null) && (Node.getChildCount() > 0)) {
            // The current child node and child node path
            TreeNode ChildNode;
            TreePath ChildPath;
            
            // Iterate over all child nodes and collapse them as well
            for (int nNodeIdx = 0; nNodeIdx < Node.getChildCount(); nNodeIdx++) {
                ChildNode = Node.getChildAt(nNodeIdx);
                ChildPath = SelectedPath.pathByAddingChild(ChildNode);
                CollapseSelectedPath(ChildPath);
            }
        }

        // Collapse the selected path itself
        ElementTree.collapsePath(SelectedPath);
    }

    
    /**
     * returns all elements in category.<br>
     * If category is no folder than category is returned</br>
     * If category is a folder than subcategories will be search
     * @param cat the category to search
     * @return the found elements
     */
    private Set<Object> GetElementsInCategory(Category cat){
		Set<Object> cats = new HashSet<Object>();
		
		if(cat.getType()!= CategoryTypes.CATEGORY)
		{		    			
			cats.add(cat);
		}
		else{
			// This walks the Category children, not the tree nodes. A folder itself is never in
			// the result, and a folder with no children contributes nothing.
			AbstractCategory[] childs = cat.getChildren();
			if(childs != null){
				for(int i = 0; i< childs.length;i++)
				{
					Category child = (Category)childs[i];
					if(child.getType() != CategoryTypes.CATEGORY){
						cats.add(child);
					}
					else{
						cats.addAll(GetElementsInCategory(child));
					}
				}
			}	    			
		}

		return cats;	
	}
    
    // Boolean that tell us where the event comes from
    public boolean bTableEvt = false;
    /**
     * Set only while the tree listener runs ProcessTreeEvent. bTableEvt is set only while
     * table-driven selection is copied to the tree.
     */
    public boolean bTreeEvt = false;
	protected boolean bFolderSelection = false;
}
