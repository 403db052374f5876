package pritenix.webomt.client.online.lamp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;
import pritenix.webomt.client.gui.tree.ExtendedOmtTreeHelper;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.OMTTreeCheckedCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.OnlineNode;

/**
 * Editor for selection of SignalLamp items
 *
 */
public class SignalLampEditor extends JPanel implements LocaleListener,
    CheckedOmtTreeListener {
    /**
     * Root of all Nodes
     */
    private DefaultMutableTreeNode RootNode;

    /**
     * Online tree
     */
    private JTree OnlineTreeObj;

    /**
     * Tree renderer showing the check marks
     */
    private OMTTreeCheckedCellRenderer TreeRenderer;

    /**
     * Tree chooser holding the online tree
     */
    private OmtTreeChooser TreeChooser;

    /**
     * Machine tree filter
     */
    private MachineTreeFilter TreeFilter;

    /**
     * List of selected node ids
     */
    private HashSet SelectedNodeIds;

    /**
     * Konstruktor
     */
    public SignalLampEditor() {
        Init();
    }

    /* (non-Javadoc)
     * @see LocaleListener#LocaleHasChanged(java.util.Locale)
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    @Override
    public void IconClicked(DefaultMutableTreeNode CklickedNode) {
        ProcessTreeSelection(CklickedNode);
    }

    /**
     * Gets the selected nodes from tree. Sub nodes of a selected node are
     * not listed separately
     * @return The selected nodes
     */
    public OnlineNode[] GetOnlineNodes() {
        // Returns null rather than an empty array when nothing is checked.
        List NodeList = new ArrayList();
        DetermineOnlineNodes(RootNode, NodeList);

        OnlineNode[] Nodes = null;

        if (!NodeList.isEmpty()) {
            Nodes = new OnlineNode[NodeList.size()];
            NodeList.toArray(Nodes);
        }

        return Nodes;
    }

    /**
     * Causes the tree to mark the given nodes.
     * @param Nodes List of nodes which shall be marked
     */
    public void SetOnlineNodes(OnlineNode[] Nodes) {
    	DefaultMutableTreeNode searchTreeNode;

        // The given nodes are added to the current marks, and existing marks are never cleared.
        // Null marks nothing new but still refreshes the renderer.
        if (Nodes != null) {
            for (int nCount = 0; nCount < Nodes.length; nCount++) {
            	searchTreeNode = OMTTreeProvider.SearchTreeNode(RootNode, Nodes[nCount].getNodeId());     	
            	if (TreeFilter.CheckNode(searchTreeNode)) {
            		// The set key comes from ModifyChildID with the node id and job type, not from
            		// the plain node id.
            		int nID = ExtendedOmtTreeHelper.ModifyChildID(RootNode, Nodes[nCount].getNodeId(), Nodes[nCount].getJobType());            	
	                if (!SelectedNodeIds.contains(nID)) {
	                    SelectedNodeIds.add(nID);
	                    
	                    // Marks the node's filtered subtree as well.
	                    EditSelNodeList(true, searchTreeNode);
	                }
            	}
            }
        }

        // The renderer receives the set itself, and the repaint makes changed check marks visible.
        TreeRenderer.SetSelectedList(SelectedNodeIds);
        OnlineTreeObj.repaint();
    }

    /**
     * Constructs the GUI
     * @param MainPanel Main panel of form
     */
    private void CreateGUI(JPanel MainPanel) {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        MainPanel.setLayout(MainLayout);

        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1;
        GbConstraints.weighty = 1;
        // A 12 pixel margin on every side. The chooser fills the panel in both directions.
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        CreateTree();

        TreeChooser = new OmtTreeChooser(OnlineTreeObj);
        TreeChooser.AddTreeCheckedListener(this);
        MainLayout.setConstraints(TreeChooser, GbConstraints);
        MainPanel.add(TreeChooser);
    }

    /**
     * Creates the tree for selection
     */
    private void CreateTree() {
        // The same online references build the tree and feed the filter on used online references.
        HashMap OnlineIDList = GetOnlineIDList();
        RootNode = OMTTreeProvider.GetExtendedOMTTree(OnlineIDList);
        
        OnlineTreeObj = new FastJTree(RootNode);
        // Check marks, not the tree selection, hold the chosen nodes, so one selected row is
        // enough.
        OnlineTreeObj.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        OnlineTreeObj.setRowHeight(20);
        OnlineTreeObj.setRootVisible(true);

        TreeRenderer = new OMTTreeCheckedCellRenderer(1);
        OnlineTreeObj.setCellRenderer(TreeRenderer);

        MasterFilter Onlinefilter = new MasterFilter();

        DataTypeFilter DTFilter = new DataTypeFilter();
        DTFilter.setMPOfflineOff(true);
        DTFilter.setMPVibcodeOff(true);
        DTFilter.setTrendingTasks(true);
        Onlinefilter.setDTFilter(DTFilter);

        TreeFilter = new MachineTreeFilter();
        TreeFilter.SetRecursive(true);

        TreeFilter.SetMasterFilter(Onlinefilter);
 
		TreeFilter.SetUsedOnlineRefFilter(true);         

        TreeFilter.SetNodeIdsWithOnlineRef(OnlineIDList);
        
        FilteredTreeModel NewModel = new FilteredTreeModel(RootNode,
                TreeFilter);

        OnlineTreeObj.setModel(NewModel);

        // The renderer gets the same filter as the model, so marks follow the filter's rules.
        TreeRenderer.setTreeFilter(TreeFilter);
    }

    /**
     * Fetches the online references from the server
     * @return The online references, empty if none are available
     */
	private HashMap GetOnlineIDList() {
	    HashMap OnlineRefMap = new HashMap();
	    
        SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
		
		try {
			OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
			OnlineRefMap = Com.GetOnlineReferences(null);
		
			// Guarantees that CreateTree always receives a map, even when the server returns none.
			if (OnlineRefMap == null) {
		        OnlineRefMap = new HashMap();			
			}
		}
		catch (Exception Exc) {
			 // After a failure the handler is called and an empty map is returned, so the tree is
			 // still built without references.
			 SrvComExceptionHandler.HandleSrvComException(this, Exc);		}
		
		return OnlineRefMap; 
    }

    /**
     * Initializes the dialog
     */
    private void Init() {
        CreateGUI(this);

        InitLanguage(Locale.getDefault());

        SelectedNodeIds = new HashSet();
    }

    /**
     * Initializes the field labels in correct language
     * @param LangLocale Language locale
     */
    private void InitLanguage(Locale LangLocale) {
    }

    /**
     * Determines which node was selected from tree
     * @param Node The selected node
     */
    private void ProcessTreeSelection(DefaultMutableTreeNode Node) {
        if ((Node != null) && (Node.getUserObject() instanceof OMTNode)) {
            OMTNode Tmp = (OMTNode) Node.getUserObject();

            // The clicked node's own state decides the direction, and its whole subtree follows
            // it, whatever the children's states were.
            if (SelectedNodeIds.contains(Tmp.getNodeId())) {
                EditSelNodeList(false, Node);
            } else {
                EditSelNodeList(true, Node);
            }

            TreeRenderer.SetSelectedList(SelectedNodeIds);
            OnlineTreeObj.repaint();
        }
    }

    /**
     * Collects the selected nodes, descending only into unselected nodes
     * @param Node The current node
     * @param OnlineNodes List receiving the found online nodes
     */
    private void DetermineOnlineNodes(DefaultMutableTreeNode Node, List OnlineNodes) {
        if ((Node != null) && (Node.getUserObject() instanceof OMTNode)) {
            OMTNode Tmp = (OMTNode) Node.getUserObject();

            // A selected node is reported on its own and its children are not visited, so a fully
            // checked subtree yields one entry. The walk stops at nodes whose user object is not
            // an OMTNode.
            if (SelectedNodeIds.contains(Tmp.getNodeId())) {
				OMTNode ValueNode = (OMTNode) Node.getUserObject();
                OnlineNodes.add(GetOnlineNode(ValueNode));
            } else {
                int nChildCount = Node.getChildCount();

                for (int nChild = 0; nChild < nChildCount; nChild++) {
                    DetermineOnlineNodes((DefaultMutableTreeNode) Node
                        .getChildAt(nChild), OnlineNodes);
                }
            }
        }
    }

    /**
     * Changes the list of selected nodes. The node and all its sub nodes
     * passing the tree filter are added or removed
     * @param bAdd If true nodes will be added to signal lamp else remove.
     * @param CheckNode The current check node
     */
    private void EditSelNodeList(boolean bAdd, DefaultMutableTreeNode CheckNode) {
        // A node rejected by the filter is skipped together with its whole subtree, even if some
        // children would pass. Adding or removing an id that is already in that state does
        // nothing.
        if (TreeFilter.CheckNode(CheckNode)) {
            int nNodeID = OMTTreeProvider.GetOMTNodeID(CheckNode);

            if (SelectedNodeIds.contains(nNodeID)) {
                if (!bAdd) {
                    SelectedNodeIds.remove(nNodeID);
                }
            } else {
                if (bAdd) {
                    SelectedNodeIds.add(nNodeID);
                }
            }

            if (CheckNode != null) {
                int nChildCount = CheckNode.getChildCount();

                for (int nChildIndex = 0; nChildIndex < nChildCount;
                        nChildIndex++) {
                    DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) CheckNode
                        .getChildAt(nChildIndex);
                    EditSelNodeList(bAdd, ChildNode);
                }
            }
        }
    }

    /**
     * Builds an online node from the node id and job type of a tree node
     * @param ValueNode The tree node
     * @return The online node
     */
	private OnlineNode GetOnlineNode(OMTNode ValueNode) {
		int[] anNodeInfos = ExtendedOmtTreeHelper.GetNodeInfos(ValueNode);
		OnlineNode Node = new OnlineNode();

		// Index 0 holds the node id and index 1 the job type. Any other result leaves the
		// OnlineNode with its initial values.
		if ((anNodeInfos != null) && (anNodeInfos.length == 2)) {
			Node.setNodeId(anNodeInfos[0]);
			Node.setJobType(anNodeInfos[1]);
		}
		
		return Node;
	}    
}
