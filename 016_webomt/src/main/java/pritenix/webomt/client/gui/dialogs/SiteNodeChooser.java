package pritenix.webomt.client.gui.dialogs;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.view.SiteNodeTableCellRenderer;
import pritenix.webomt.client.gui.table.CategoryFilter;
import pritenix.webomt.client.gui.table.FilteredTableView;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.FolderFilter;
import pritenix.webomt.client.help.HelpSupport;
import pritenix.webomt.data.category.CategoryTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

public class SiteNodeChooser extends AbstractChooser
{
    public SiteNodeChooser(JDialog ParentDialog)
    {
        // InitLanguage runs in this constructor and throws IllegalArgumentException unless
        // nDialogMode is 1 or 2, so the mode passed here must stay one of those.
        super(ParentDialog, 1);

        InitLanguage(Locale.getDefault());

        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "get_datasource");

        //default setting : only node type 5 can be chosen
        anAllowNodeTypes = new int[1];
        // By default only node type 5 is allowed. GetConfirmButtonState also accepts type 6
        // whenever 5 is in this list.
        anAllowNodeTypes[0] = 5;

        LeafPane.setPreferredSize(new Dimension(250, 80));
    }

    public SiteNodeChooser(JFrame ParentFrame)
    {
        // Same rule as the dialog constructor: the mode must be 1 or 2, or InitLanguage throws.
        super(ParentFrame, 1);

        InitLanguage(Locale.getDefault());

        JButton HelpButton = GetHelpButtonInstance();
        HelpSupport.AddHelp(this, HelpButton, "get_datasource");

        //default setting : only node type 5 can be chosen
        anAllowNodeTypes = new int[1];
        // Keep this default in step with the dialog constructor; GetConfirmButtonState reads this
        // array without a null check.
        anAllowNodeTypes[0] = 5;

        LeafPane.setPreferredSize(new Dimension(250, 80));
    }

    /**
     * Called when the selected row in a list changes
     *
     * @param Evt The Event object caused by this change
     */
    @Override
    public void valueChanged(ListSelectionEvent Evt)
    {
        //sync tree selection unless the change was caused by the tree
        if (!bTreeEvt)
        {
            // This runs only for selection changes made by the user in the table. While
            // ProcessTreeEvent rebuilds the table, bTreeEvt is set so that those row changes are
            // not pushed back into the tree.
            Object[] aSelectedNodeObj = Leafs.GetSelectedElements();
            if (aSelectedNodeObj != null)
            {
                Vector<TreePath> SelTreePathsList = new Vector<TreePath>();
                for (int nSelNodes = 0; nSelNodes < aSelectedNodeObj.length; nSelNodes++)
                {
                    DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)
                            aSelectedNodeObj[nSelNodes];
                    //get node path to root
                    TreeNode[] aPathToRoot = TreeModel.getPathToRoot(SelectedNode);
                    // Nodes without a path are skipped, so the tree may end up with fewer selected
                    // paths than there are selected rows.
                    if (aPathToRoot != null && aPathToRoot.length > 0)
                    {
                        SelTreePathsList.add(new TreePath(aPathToRoot));
                    }
                }
                TreePath[] aSelTreePaths = new TreePath[SelTreePathsList.size()];
                SelTreePathsList.toArray(aSelTreePaths);

                // The flag stops ProcessTreeEvent from clearing and refilling the table, which
                // would drop the row selection being mirrored.
                bTableEvt = true;
                ElementTree.setSelectionPaths(aSelTreePaths);
                bTableEvt = false;
            }
        }
    }

    /**
     * Processes the new lead selection path of the tree.
     *
     * @param TreeEvt tree event
     */
    @Override
    public void valueChanged(TreeSelectionEvent TreeEvt)
    {
        // Only the lead path drives the confirm state and the table content. Other selected paths
        // are ignored here.
        TreePath Path = TreeEvt.getNewLeadSelectionPath();

        // While set, the row changes made in ProcessTreeEvent are not mirrored back into the tree.
        bTreeEvt = true;
        ProcessTreeEvent(Path);
        bTreeEvt = false;
    }

    @Override
    public void mouseReleased(MouseEvent MouseEvt)
    {
        ProcessMouseEvent(MouseEvt);
    }

    @Override
    public void LocaleHasChanged(Locale NewLocale)
    {
        super.LocaleHasChanged(NewLocale);
        if (NewLocale != null)
        {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Method SetTreePath sets new tree path as selected path.
     *
     * @param PathToSelectedNode a TreePath object, which may be undefined, if
     *        tree model does not contain this tree path anymore
     */
    public void SetTreePath(TreePath PathToSelectedNode)
    {
        // Does nothing when the path is null or before the tree has been created.
        if (PathToSelectedNode != null && ElementTree != null)
        {
            ElementTree.setSelectionPath(PathToSelectedNode);
            ElementTree.scrollPathToVisible(PathToSelectedNode);
        }
    }

    /**
     * Method SetTreePaths sets new tree paths as selected paths.
     *
     * @param aPathToSelectedNode TreePath objects, which may be undefined, if
     *        tree model does not contain these tree paths anymore
     */
    public void SetTreePaths(TreePath[] aPathToSelectedNode)
    {
        if (aPathToSelectedNode != null && ElementTree != null)
        {
            ElementTree.setSelectionPaths(aPathToSelectedNode);
            // An empty array still reaches setSelectionPaths, but nothing is scrolled. Only the
            // first path is scrolled into view.
            if (aPathToSelectedNode.length > 0)
            {
                ElementTree.scrollPathToVisible(aPathToSelectedNode[0]);
            }
        }
    }

    /**
     * Method GetSelectedElementTreePath returns a selected TreePath object.
     *
     * @return a TreePath or null, if none is selected
     */
    public TreePath GetSelectedElementTreePath()
    {
        TreePath SelectionPath = ElementTree.getSelectionPath();

        if (SelectionPath != null)
        {
            DefaultMutableTreeNode Selected =
                    (DefaultMutableTreeNode)SelectionPath.getLastPathComponent();
            // A category selection is reported as the path of its owning OMTNode. If there is no
            // owner, the category path itself is returned.
            if (Selected.getUserObject() instanceof Category)
            {
                DefaultMutableTreeNode ParentNode =
                        (DefaultMutableTreeNode)GetParentForCategory(Selected);
                if (ParentNode != null)
                {
                    SelectionPath = new TreePath(ParentNode.getPath());
                }
            }
        }
        return SelectionPath;
    }

    /**
     * Method GetSelectedElementTreePaths returns the selected TreePath objects.
     *
     * @return TreePaths or null, if none is selected
     */
    public TreePath[] GetSelectedElementTreePaths()
    {
        TreePath[] aSelectionPath = ElementTree.getSelectionPaths();

        if (aSelectionPath != null)
        {
            // The result has the same length as the selection. Category entries are replaced in
            // place by the path of their owning node.
            for (int nSelPathIndex = 0; nSelPathIndex < aSelectionPath.length;
                 nSelPathIndex++)
            {
                if (aSelectionPath[nSelPathIndex] != null)
                {
                    DefaultMutableTreeNode Selected =
                            (DefaultMutableTreeNode)aSelectionPath[nSelPathIndex]
                            .getLastPathComponent();
                    if (Selected.getUserObject() instanceof Category)
                    {
                        DefaultMutableTreeNode ParentNode =
                                (DefaultMutableTreeNode)GetParentForCategory(Selected);
                        if (ParentNode != null)
                        {
                            aSelectionPath[nSelPathIndex] = new TreePath(ParentNode.getPath());
                        }
                    }
                }
            }
        }
        return aSelectionPath;
    }

    @Override
    public Object GetSelectedElement()
    {
        // The result is null when nothing is selected, when the node is neither an OMTNode nor a
        // Category, or when a category has no owning node.
        Object ReturnObject = null;

        TreePath TreeP = ElementTree.getSelectionPath();
        if (TreeP !=null)
        {
            DefaultMutableTreeNode Selected = (DefaultMutableTreeNode)TreeP.getLastPathComponent();
            if (Selected != null && Selected.getUserObject() instanceof OMTNode)
            {
                ReturnObject = Selected.getUserObject();
            }
            else
            if (Selected != null && Selected.getUserObject() instanceof Category)
            {
                DefaultMutableTreeNode ParentNode =
                        (DefaultMutableTreeNode)GetParentForCategory(Selected);
                if (ParentNode != null)
                {
                    ReturnObject = ParentNode.getUserObject();
                }
            }
        }
        return ReturnObject;
    }

    @Override
    public Object[] GetSelectedElements()
    {
        Object[] aReturnObject = null;

        TreePath[] aSelectionPath = ElementTree.getSelectionPaths();
        if (aSelectionPath != null)
        {
            // The array has the same length as the selection paths. An entry stays null when its
            // node cannot be resolved, as in GetSelectedElement.
            aReturnObject = new Object[aSelectionPath.length];
            for (int nSelPathIndex = 0; nSelPathIndex < aSelectionPath.length; nSelPathIndex++)
            {
                if (aSelectionPath[nSelPathIndex] != null)
                {
                    DefaultMutableTreeNode Selected = (DefaultMutableTreeNode) aSelectionPath[
                           nSelPathIndex].getLastPathComponent();
                    if (Selected != null && Selected.getUserObject() instanceof OMTNode)
                    {
                        aReturnObject[nSelPathIndex] = Selected.getUserObject();
                    }
                    else
                    if (Selected != null && Selected.getUserObject() instanceof Category)
                    {
                        DefaultMutableTreeNode ParentNode =
                                (DefaultMutableTreeNode)GetParentForCategory(Selected);
                        if (ParentNode != null)
                        {
                            aReturnObject[nSelPathIndex] = ParentNode.getUserObject();
                        }
                    }
                }
            }
        }
        return aReturnObject;
    }

    /**
     * Method SetAllowAnyNode to enable / disable checking of allowed nodes
     * on confirm event.
     *
     * @param bAllowAnyNode a boolean value
     */
    public void SetAllowAnyNode(boolean bAllowAnyNode)
    {
        this.bAllowAnyNode = bAllowAnyNode;
        // The confirm button is enabled at once, whatever the current selection and even when
        // bAllowAnyNode is false.
        SetConfirmButtonEnabled(true);
    }

    /**
     * Method SetAllowNodeTypes to activate possible node types.
     *
     * @param anNodeTypes an array of node type values
     */
    public void SetAllowNodeTypes(int[] anNodeTypes)
    {
        // A null argument is ignored and the previous types are kept. The array is stored by
        // reference, and an empty array allows no type.
        if (anNodeTypes != null)
        {
            bAllowAnyNode = false;

            anAllowNodeTypes = anNodeTypes;
            if (ElementTree != null)
            {
                // The current selection is checked again, so the confirm button follows the new
                // types at once.
                ProcessTreeEvent(GetSelectedElementTreePath());
            }
        }
    }

    /**
     * sets the rights which are required for a valid node selection.
     * Note that the rights and'ed with the return value of getNodeRights()
     * must be equal to nRequiredRights.
     *
     * this check is only performed if the node already passed the 'normal' test
     *
     * @param nRequiredRights int
     */
    public void SetRequiredRights(int nRequiredRights)
    {
        // Zero or a negative value turns the rights check off (see ProcessTreeEvent). For example,
        // required 0b101 against node rights 0b111 passes, but against 0b100 it fails.
        this.nRequiredRights = nRequiredRights;

        // Unlike the type setters, there is no ElementTree null check here, so the tree must
        // already exist.
        ProcessTreeEvent(GetSelectedElementTreePath());
    }

    /**
     * Method SetAllowNodeType to activate possible node type.
     *
     * @param nNodeType an integer node type value
     */
    public void SetAllowNodeType(int nNodeType)
    {
        bAllowAnyNode = false;

        anAllowNodeTypes = new int[1];
        anAllowNodeTypes[0] = nNodeType;
        if (ElementTree != null)
        {
            ProcessTreeEvent(GetSelectedElementTreePath());
        }
    }

    /**
     * bAllowAnyNode overrides the type list, but anAllowNodeTypes must still be non-null because
     * it is scanned first.
     */
    public boolean GetConfirmButtonState(int nNodeType)
    {
        boolean bEnable = false;

        boolean bMatch = false;
        for (int nCount = 0; nCount < anAllowNodeTypes.length; nCount++)
        {
            if (nNodeType == anAllowNodeTypes[nCount])
            {
                bMatch = true;
                break;
            }
        }

        if (bAllowAnyNode || bMatch)
        {
            bEnable = true;
        }

        /*
         * node type 6 is also accepted if node type 5 is allowed
         */
        if (!bEnable && nNodeType == OMTNodeTypes.TREND_TASK)
        {
            for (int nCount = 0; nCount < anAllowNodeTypes.length; nCount++)
            {
                if (OMTNodeTypes.MEASJOB_NODE == anAllowNodeTypes[nCount])
                {
                    bEnable = true;
                    break;
                }
            }
        }
        return bEnable;
    }

    /**
     * Method ShowCategoryNodes controls visibility of category nodes in
     * trees and tables.
     *
     * @param bShow a boolean value
     */
    public void ShowCategoryNodes(boolean bShow)
    {
        if (TreeModel != null)
        {
            // The flags are inverted: showing category nodes means switching the filter off.
            TreeModel.SetFiltered(!bShow);
        }
        // TableFilter is created in InitializeTable, so this call needs the table to be built
        // first.
        TableFilter.SetFiltered(!bShow);
    }

    /**
     * Initializes the table view
     */
    @Override
    protected void InitializeTable()
    {
        TableFilter = new CategoryFilter();
        TableCellRenderer CellRenderer = SiteNodeTableCellRenderer.GetInstance();
        // The renderer instance set here is also assigned to both columns below.
        Leafs = new FilteredTableView(2,
                                      CellRenderer,
                                      0,
                                      TableFilter);

        LeafPane.getViewport().setView(Leafs);
        Leafs.AddListSelectionListener(this);
        Leafs.AddMouseListener(this);
        //set column widths and renderers
        Leafs.getColumnModel().setColumnMargin(0);
        // Column 0 is fixed at 25 pixels. Column 1 can shrink to 30 and prefers 120.
        Leafs.getColumnModel().getColumn(0).setMinWidth(25);
        Leafs.getColumnModel().getColumn(0).setMaxWidth(25);
        Leafs.getColumnModel().getColumn(0).setPreferredWidth(25);
        Leafs.getColumnModel().getColumn(0).setCellRenderer(CellRenderer);
        Leafs.getColumnModel().getColumn(1).setMinWidth(30);
        Leafs.getColumnModel().getColumn(1).setPreferredWidth(120);
        Leafs.getColumnModel().getColumn(1).setCellRenderer(CellRenderer);
    }

    /**
     * Sets up tree with the given root node
     *
     * @param RootNode root node for tree
     */
    @Override
    protected void InitializeTree(DefaultMutableTreeNode RootNode)
    {
        FolderFilter Filter = new FolderFilter();
        TreeModel = new FilteredTreeModel(RootNode, Filter);

        ElementTree = new FastJTree(TreeModel);
    }

    /**
     * Adds the node and category children of the given tree node to the table
     *
     * @param SelectedNode tree node whose children are listed
     */
    @Override
    protected void AddItemChildrenToList(DefaultMutableTreeNode SelectedNode)
    {
        // The table is not cleared here; callers clear it first. Only OMTNode and Category
        // children become rows.
        if (SelectedNode != null && SelectedNode.getChildCount() > 0)
        {
            for (int nIndex = 0; nIndex < SelectedNode.getChildCount(); nIndex++)
            {
                DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)SelectedNode.getChildAt(
                        nIndex);
                if ((ChildNode.getUserObject() instanceof OMTNode) ||
                    (ChildNode.getUserObject() instanceof Category))
                {
                    Leafs.AddElement(ChildNode);
                }
            }
        }
        // Rows are deselected after filling; ProcessTreeEvent may select siblings again
        // afterwards.
        Leafs.clearSelection();
    }

    /**
     * Updates confirm button state and table content for the selected tree path
     *
     * @param Path Tree path which was selected
     */
    @Override
    protected void ProcessTreeEvent(TreePath Path)
    {
        if (Path != null)
        {
            DefaultMutableTreeNode Selected = (DefaultMutableTreeNode)Path.getLastPathComponent();
            boolean bOKState = false;
            boolean bLeafApproach = false;//selected tree node is connected to table node

            if (Selected.getUserObject() instanceof OMTNode)
            {
                OMTNode Temp = (OMTNode)Selected.getUserObject();
                bOKState = GetConfirmButtonState(Temp.getTreeNodeType());
                // The rights check applies only after the type check passed. Every required bit
                // must be present in the node's rights.
                if(bOKState && nRequiredRights>0)
                {
                    bOKState=(nRequiredRights&Temp.getNodeRights())==nRequiredRights;//require all selected rights
                }
                // For a JobNode, the table shows its siblings instead of its children.
                bLeafApproach = Temp instanceof JobNode;
            }
            else
                if (Selected.getUserObject() instanceof Category)
                {
                    Category Temp = (Category)Selected.getUserObject();
                    // Only type 5 categories are confirmable. A non-confirmable leaf category is
                    // shown among its siblings.
                    bOKState = (Temp.getType() == CategoryTypes.CATEGORY);
                    bLeafApproach = !bOKState && Selected.isLeaf();
                }

            SetConfirmButtonEnabled(bOKState);
            // When the table caused this event, the table is left as it is to keep the user's row
            // selection.
            if (!bTableEvt)
            {
                Leafs.ClearTable();
                Leafs.updateUI();

                //a leaf is shown together with its siblings
                if (bLeafApproach)
                {
                    //list children of the parent node
                    AddItemChildrenToList((DefaultMutableTreeNode)Selected.getParent());
                    //select all rows whose nodes are selected in the tree
                    if(Selected.getParent()!= null)
                    {
                        // Collect the siblings that are currently selected in the tree, so
                        // multi-selection stays visible in the table.
                        Vector<DefaultMutableTreeNode> SelNodeList = new Vector<DefaultMutableTreeNode>();
                        for (int nSelNodes = 0; nSelNodes < Selected.getParent().getChildCount(); nSelNodes++)
                        {
                            DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)
                                    Selected.getParent().getChildAt(nSelNodes);
                            //get node path to root
                            TreeNode[] aPathToRoot = TreeModel.getPathToRoot(SelectedNode);
                            if (aPathToRoot != null && aPathToRoot.length > 0)
                            {
                                TreePath SelTreePath = new TreePath(aPathToRoot);
                                if(ElementTree.isPathSelected(SelTreePath))
                                {
                                    SelNodeList.add(SelectedNode);
                                }
                            }
                        }
                        for (DefaultMutableTreeNode CurrentNode: SelNodeList)
                        {
                            // The child index is used as the row index. This relies on the table
                            // rows having the same order and count as the parent's children.
                            int nSelectedChild = Selected.getParent().getIndex(CurrentNode);
                            Leafs.addRowSelectionInterval(nSelectedChild, nSelectedChild);
                        }
                    }
                }
                else
                {
                    AddItemChildrenToList(Selected);
                }
            }
        }
        else
        {
            // Without a path, only the row selection is cleared. The confirm button keeps its
            // previous state.
            Leafs.clearSelection();
        }
    }

    /**
     * checks if an double click event occurred on dialogs tree view or
     * table view. fires a valid event for selection depending if selection
     * is allowed
     *
     * @param MouseEvt MouseEvent
     */
    @Override
    protected void ProcessMouseEvent(MouseEvent MouseEvt)
    {
        // Only double clicks are handled; single clicks go through the selection listeners.
        if(MouseEvt.getClickCount()==2)
        {
            if(MouseEvt.getSource()==ElementTree)
            {
                TreePath SelectionPath = ElementTree.getSelectionPath();
                if (SelectionPath != null)
                {
                    DefaultMutableTreeNode Selected =
                        (DefaultMutableTreeNode) SelectionPath.getLastPathComponent();

                    boolean bAllowClick = false;
                    // Only OMTNode selections can confirm on double click. Categories never do,
                    // and required rights are not checked here.
                    if (Selected.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Data = (OMTNode) Selected.getUserObject();
                        int nNodeType = Data.getTreeNodeType();
                        bAllowClick = GetConfirmButtonState(nNodeType);
                    }
                    if (bAllowClick)
                    {
                        GetConfirmButtonInstance().doClick();
                    }
                }
            }
            else
            {
                DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode) Leafs.GetSelectedElement();
                boolean bClick = false;
                //get node path to root
                TreeNode[] PathToRoot = TreeModel.getPathToRoot(SelectedNode);
                TreePath NewPath = null;
                if (PathToRoot != null && PathToRoot.length >0)
                {
                    NewPath = new TreePath(PathToRoot);
                    // A double click on a row moves the tree to that node and expands it.
                    ElementTree.expandPath(NewPath);
                    ElementTree.setSelectionPath(new TreePath(PathToRoot));

                    if (SelectedNode.getUserObject() instanceof OMTNode)
                    {
                        OMTNode Data = (OMTNode) SelectedNode.getUserObject();
                        int nNodeType = Data.getTreeNodeType();
                        bClick = GetConfirmButtonState(nNodeType);
                    }
                }
                if (bClick)
                {
                    GetConfirmButtonInstance().doClick();
                }
                else // update lists to be after selection changed
                {
                    // If the node cannot be confirmed, the table is rebuilt for the new node. A
                    // null NewPath only clears the row selection.
                    ProcessTreeEvent(NewPath);
                }
            }
        }
    }

    /**
     * The cast holds because InitializeTree always creates a FastJTree.
     */
    @Override
    protected void expandPath(TreePath path)
    {
        ((FastJTree)ElementTree).fastExpandPath(path);
    }

    /**
     * This Method sets the Language specific strings of an already create dialog.
     *
     * @param LangLocale the Locale of the application
     */
    private void InitLanguage(Locale LangLocale)
    {
        ResourceBundle TextBundle = null;
        try
        {
            // If the bundle is missing, the problem is logged and TextBundle stays null. The text
            // lookups below still run with it.
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            if (Main.MainLogger != null && Main.MainLogger.isWarnEnabled())
            {
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }

        switch (nDialogMode)
        {
            case 1:
            case 2:
                setTitle(LanguageLoader.GetText(TextBundle, "title.select", "Select node"));
                SetConfirmButtonText(LanguageLoader.GetText(TextBundle, "label.button.ok", "OK"));
                break;
            default:
                // Only modes 1 and 2 have texts. Because constructors call this method, any other
                // mode makes construction fail.
                throw new IllegalArgumentException(
                        "SiteNodeChooser.SetLanguage: Dialog mode " + nDialogMode + " is not supported by this class.");
        }
    }

    /**
     * Walks up from a category node to the first node parent of a type 5 category.
     * @param CatNode DefaultMutableTreeNode
     * @return TreeNode
     */
    private TreeNode GetParentForCategory(DefaultMutableTreeNode CatNode)
    {
        // Climbs recursively until it reaches a type 5 category whose parent is an OMTNode. It
        // returns null once it reaches a node that is not a Category.
        TreeNode Parent = null;
        if (CatNode.getUserObject() instanceof Category)
        {
            Category Cat = (Category)CatNode.getUserObject();
            // A category node without a parent makes the recursive call fail on null, so
            // categories must never be the tree root.
            DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)CatNode.getParent();
            if (Cat.getType() == CategoryTypes.CATEGORY &&
                ParentNode.getUserObject() instanceof OMTNode)
            {
                Parent = ParentNode;
            }
            else
            {
                Parent = GetParentForCategory(ParentNode);
            }
        }
        return Parent;
    }

    /**
     * When true, the type list is not used for the confirm decision, but required rights are still
     * checked.
     */
    private boolean bAllowAnyNode = false;
    private int[] anAllowNodeTypes;
    /**
     * Defaults to 0, which means no rights check.
     */
    private int nRequiredRights;
    private CategoryFilter TableFilter;

    private static final String LANG_RESOURCE =
            "language/webomt/SiteNodeChooserBundle";
}
