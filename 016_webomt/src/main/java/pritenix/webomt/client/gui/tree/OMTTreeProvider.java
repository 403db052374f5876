package pritenix.webomt.client.gui.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.general.ToolClass;
import pritenix.tools.tree.Category;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.TreePosition;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Holds the machine tree and its helpers in static fields shared by all callers. Most methods lock
 * on the class, and most of them require SetOMTTree to have been called before use.
 */
public class OMTTreeProvider {
	private static String	szReportItemsFolder		= "Report objects";

	private static JTree	MachineTree				= null;
	private static DefaultTreeModel   TreeModel        = null;
	private static HashMap<Integer, DefaultMutableTreeNode> IDToNodeAllocation = null;
	/**
	 * When set, this overrides the tree selection in GetCurrentTreePosition and
	 * GetCurrentTreePositions.
	 */
	private static DefaultMutableTreeNode   SelectedReportNode = null;
	private static boolean 					bShowReports = false;
	private static boolean 					bShowLiveDocuments = false;
	private static boolean 					bShowPdfReports = false;
	private static boolean 					bShowSequences = false;
	private static boolean 					bShowTemplates = false;
	private static Log Logger = LogFactory.getLog( "omt" );

	public OMTTreeProvider() {
	}	

	/**
	 * This method sets the OMT tree
	 */
	public static synchronized void SetOMTTree( JTree OMTTree )	{
		MachineTree = OMTTree;
		TreeModel   = (DefaultTreeModel)MachineTree.getModel(); 
		// The cached id map belongs to the previous tree, so it must be rebuilt for the new one.
		IDToNodeAllocation = null;
	}
	
	

	/**
	 * This method returns the OMT tree
	 */
	public static synchronized JTree GetOMTTree()
	{
		return MachineTree;
	}
	
	public static synchronized void SetCurrentSelectedReportNode( DefaultMutableTreeNode Selected )	{
		SelectedReportNode = Selected;
	}
	
	/**
	 * This method returns the root node of the OMT tree
	 */
	public static synchronized DefaultMutableTreeNode GetRootNode() {
		DefaultMutableTreeNode RootNode = null;
		JTree OMTTree = GetOMTTree();
		if ( OMTTree != null ) {
			RootNode = (DefaultMutableTreeNode)OMTTree.getModel().getRoot();
		}
		return RootNode;
	}
	
	/**
	 * This method returns the OMTNode object or null
	 */
	public static synchronized OMTNode GetOMTNode( DefaultMutableTreeNode TreeNode ) {
		OMTNode Result   = null;
		Object  UserObject;
		if ( TreeNode != null ) {
			UserObject = TreeNode.getUserObject();
			// Null both for a null node and for a node holding anything other than an OMTNode.
			if ( !( UserObject instanceof OMTNode ) ) {
				return null;
			} else {
				Result = (OMTNode)UserObject;	
			}
		}
		return Result;	
	}
	
	/**
	 * This method clones the root node of tree
	 */
	public static synchronized DefaultMutableTreeNode CloneRoot() {
		DefaultMutableTreeNode Root = GetRootNode();
		if ( Root != null ) {
			// A deep copy via serialization, so edits to it do not reach the live tree. Null when
			// no tree is set.
			Root = (DefaultMutableTreeNode)ToolClass.CloneBySerialization( Root );
		}
		return Root;
	}
	

	/**
	 * This method parses the tree and searches for node with nodetype
	 */
	public static synchronized List ParseTree( DefaultMutableTreeNode RootNode, int nNodeType ) {
		List Sources = new ArrayList();
		DefaultMutableTreeNode Next = null;
		Enumeration Descendants = null;
		if ( RootNode != null ) {
			// Postorder lists children before their parents, and the given root is checked too.
			Descendants  = RootNode.postorderEnumeration();
		}
		if ( Descendants != null ) {
			while( Descendants.hasMoreElements() ) {
				Next = (DefaultMutableTreeNode)Descendants.nextElement();
				if ( !( Next.getUserObject() instanceof OMTNode ) ) {
					continue;
				}
				OMTNode NodeItem = (OMTNode)Next.getUserObject();
				int nTreeNodeType = NodeItem.getTreeNodeType();
				if ( nTreeNodeType == nNodeType ) {
					Sources.add(Next);
				}
			}
		}
		return Sources;
	}
		
	/**
	 * This method returns the "TreePosition" object for the current Selection in the
	 * OMT Tree.
	 */
	public static synchronized TreePosition GetCurrentTreePosition() {
		TreePosition Pos = null;
		// A set report node takes precedence; otherwise only the first selected node is used.
		DefaultMutableTreeNode SelectedNode = SelectedReportNode; 
		if ( SelectedNode == null ) {
			DefaultMutableTreeNode[] aSelectedTreeNodes = OMTTreeProvider.GetSelectedTreeNodes();
			if ( aSelectedTreeNodes != null ) {
				SelectedNode  = aSelectedTreeNodes[0];
			}
		}
		if ( SelectedNode != null ) {
			DefaultMutableTreeNode Parent = SelectedNode; 
			// Climbs to the nearest ancestor holding an OMTNode. If there is none up to the root,
			// the position is built from null.
			while( Parent != null ) {
				if ( Parent.getUserObject() instanceof OMTNode ) {
						SelectedNode = Parent;
						Parent = null;
						break;
				}
				if ( Parent.getParent() != null ) {
					Parent = (DefaultMutableTreeNode)Parent.getParent();
				} else { 
					Parent = null;
					SelectedNode = null;
				}
			}
			Pos = new TreePosition( SelectedNode );
		}
		return Pos;
	}

	/**
	 * This method returns the "TreePosition" array for the current Selection in the
	 * OMT Tree.
	 */
	public static synchronized TreePosition[] GetCurrentTreePositions() {
		TreePosition[] aPos = null;
		DefaultMutableTreeNode[] aSelectedNode = null;		

		if ( SelectedReportNode == null ) {
			aSelectedNode  = GetSelectedTreeNodes();
		} else {
			aSelectedNode = new DefaultMutableTreeNode[1];
			aSelectedNode[0] = SelectedReportNode;
		}
		if ( aSelectedNode != null ) {
			for ( int nSelNode=0; nSelNode < aSelectedNode.length; nSelNode++ ) {

				// Each entry is replaced by its nearest OMT ancestor, or by null if it has none.
				// The array is freshly created in both branches, so the caller's data is not
				// touched.
				DefaultMutableTreeNode Parent = aSelectedNode[nSelNode]; 
				while( Parent != null ) {
					if ( Parent.getUserObject() instanceof OMTNode ) {
							aSelectedNode[nSelNode] = Parent;
							Parent = null;
							break;
					}
					if ( Parent.getParent() != null ) {
						Parent = (DefaultMutableTreeNode)Parent.getParent();
					} else { 
						Parent = null;
						aSelectedNode[nSelNode] = null;
					}
				}
			}

			aPos = new TreePosition[aSelectedNode.length];
			for ( int nPosIndex = 0; nPosIndex < aSelectedNode.length; nPosIndex++ ) {
				aPos[ nPosIndex ] = new TreePosition( aSelectedNode[nPosIndex] );
			}
		}

		return aPos;
	}

	
	/**
	 * This method maps the node ids of all OMT nodes of the given type within the
	 * subtree to their sequential position.
	 */
	public static synchronized void GetTreePositions( DefaultMutableTreeNode Parent, HashMap<Integer,Integer> TreePos, int nType, List<Integer> PosList ) {
		
		// The walk is preorder and stops at any node without an OMTNode, so nodes below it are not
		// numbered.
		if ( Parent != null && Parent.getUserObject() instanceof OMTNode ) {
			
			OMTNode Node = (OMTNode)Parent.getUserObject();
			if ( Node.getTreeNodeType() == nType ) {
				// The id maps to the zero-based count of matches found before it, while PosList
				// grows by the one-based position. For example, the first match maps to 0 and
				// PosList becomes [1]; the second maps to 1 and PosList becomes [1, 2].
				TreePos.put( Node.getNodeId(), PosList.size());
				PosList.add(PosList.size()+1);
			}
			
			int nChildCount = Parent.getChildCount();
			for ( int nIx=0; nIx < nChildCount; nIx++ ) {
				GetTreePositions( (DefaultMutableTreeNode)Parent.getChildAt(nIx), TreePos, nType, PosList );
			}
			
		}
		
	}
	
	/**
	 * This method searches for the currently selected Node in the tree and it
	 * return the associated DB key.
	 */
	public static synchronized int GetSelectedTreeNodeId() {
		// 0 is returned when nothing is selected or no selected node has an OMT ancestor; only the
		// first selected node counts.
		int nSelectedTreeNodeId = 0; 

		DefaultMutableTreeNode Parent=null;
		DefaultMutableTreeNode[] aSelectedTreeNodes = OMTTreeProvider.GetSelectedTreeNodes();
		if (aSelectedTreeNodes!=null) {
			Parent = aSelectedTreeNodes[0];
		}

		while( Parent != null ) {
			if ( Parent.getUserObject() instanceof OMTNode ) {
					nSelectedTreeNodeId = ((OMTNode)Parent.getUserObject()).getNodeId();
					Parent = null;
					break;
			}
			if ( Parent.getParent() != null ) {
				Parent = (DefaultMutableTreeNode)Parent.getParent();
			} else { 
				Parent = null;
			}
		}
		
		return nSelectedTreeNodeId;
	}

	/**
	 * This method searches for the currently selected Nodes in the tree and it
	 * return the associated DB keys in an array, null if no nodes selected.
	 */
	public static synchronized int[] GetSelectedTreeNodeIds() {
		int[] anSelectedTreeNodeId = null;
		DefaultMutableTreeNode Parent=null;
		DefaultMutableTreeNode[] aSelectedTreeNodes;
	
		aSelectedTreeNodes = OMTTreeProvider.GetSelectedTreeNodes();
		if (aSelectedTreeNodes!=null) {
			//  the ids are allocated now
			anSelectedTreeNodeId = new int[ aSelectedTreeNodes.length ];
			
			for ( int nSelNodesIndex = 0; nSelNodesIndex < aSelectedTreeNodes.length; nSelNodesIndex++ ) {
				Parent = aSelectedTreeNodes[nSelNodesIndex];
		
				// Each id comes from the nearest OMT ancestor; an entry without one stays 0.
				while( Parent != null ) {
					if ( Parent.getUserObject() instanceof OMTNode ) {
						anSelectedTreeNodeId[ nSelNodesIndex ] = ((OMTNode)Parent.getUserObject()).getNodeId();
						Parent = null;
						break;
					}
					if ( Parent.getParent() != null ) {
						Parent = (DefaultMutableTreeNode)Parent.getParent();
					} else { 
						Parent = null;
					}
				} //---- while ( Parent != null ) ------------------------------
			} //---- for ( nSelNodesIndex=0; nSelNodesIndex < No. of sel. nodes ...) -------------------------------
		} //---- if (aSelectedTreeNodes!=null) ------------------------------
		
		return anSelectedTreeNodeId;
	}

	/**
	 * This method searches for the currently selected Node in the tree and it
	 * return the associated DB key.
	 * Return value -1 in case there isn't a selected OMT node.
	 */
	public static synchronized int GetSelectedTreeNodeId(JTree TreeObj) {
		// Unlike the variant without a tree, this reads only the selected node itself and returns
		// -1 rather than 0.
		int nSelectedTreeNodeId = -1;
		DefaultMutableTreeNode SelectedNode =  GetSelectedTreeNode(TreeObj);
	
		if(SelectedNode != null && 
			(SelectedNode.getUserObject() instanceof OMTNode)) {
			nSelectedTreeNodeId = ((OMTNode)(SelectedNode.getUserObject())).getNodeId();
		}
		return nSelectedTreeNodeId;
	}
	

	/**
	 * This method returns the array of selected Nodes from requested JTree
	 * return the associated DB keys.
	 * Return value is null if no nodes selected.
	 */
	public static synchronized int[] GetSelectedTreeNodeIds(JTree TreeObj) {
		int anSelectedTreeNodeId[] = null;
		DefaultMutableTreeNode aSelectedNode[] = GetSelectedTreeNodes(TreeObj);
		
		if(aSelectedNode!=null) {
			//  the ids are allocated now
			anSelectedTreeNodeId = new int[aSelectedNode.length];
			for(int nIndex=0; nIndex<aSelectedNode.length; nIndex++) {
				// Entries without an OMTNode stay 0.
				if(aSelectedNode[nIndex].getUserObject() instanceof OMTNode) {
					anSelectedTreeNodeId[nIndex] = ((OMTNode)(aSelectedNode[nIndex].getUserObject())).getNodeId();
				}
			}
		}
		
		return anSelectedTreeNodeId;
	}

	/**
	 * This method determines a valid TreePath within the OMT machine tree.
	 * If the current TreePath is null or invalid, the function will return
	 * the Treepath of the root node
	 */
	public static synchronized TreePath GetSelectedTreePath() {
		
		// A tree must have been set, otherwise this fails with a NullPointerException.
		TreePath Selection = OMTTreeProvider.GetOMTTree().getSelectionPath();
		
		boolean bReturnRootPath = false;
		
		if ( Selection != null ) {
			
			DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode)Selection.getLastPathComponent();
			if ( !(SelNode.getUserObject() instanceof OMTNode) ) {
				bReturnRootPath = true;
			}
			
		}
		else {
			bReturnRootPath = true;
		}
		
		if ( bReturnRootPath ) {
			TreeModel TreeData = OMTTreeProvider.GetOMTTree().getModel();		
			DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			Selection = new TreePath( RootNode.getPath() );
		}
		
		return Selection;
	}

	
	
	/**
	 * This method determines array of valid TreePaths within the OMT machine tree.
	 * If the current TreePaths is null or invalid, the function will return
	 * the Treepath of the root node
	 */
	public static synchronized TreePath[] GetSelectedTreePaths() {
		
		TreePath[] aSelection = OMTTreeProvider.GetOMTTree().getSelectionPaths();
		
		boolean bReturnRootPath = false;
		
		if ( aSelection != null ) {
			
			for ( int nSelIndex=0; nSelIndex < aSelection.length; nSelIndex++ ) {
				
				DefaultMutableTreeNode SelNode = (DefaultMutableTreeNode)aSelection[nSelIndex].getLastPathComponent();
				// A single non-OMT path replaces the whole selection with the root path alone.
				if ( !(SelNode.getUserObject() instanceof OMTNode)) {
					bReturnRootPath = true;
					break;
				}
				
			}
			
		}
		else {
			bReturnRootPath = true;
		}
		
		if ( bReturnRootPath ) {
			TreeModel TreeData = OMTTreeProvider.GetOMTTree().getModel();		
			DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			aSelection = new TreePath[1];
			aSelection[0] = new TreePath( RootNode.getPath() );
		}
		
		return aSelection;
	}
	

	/**
	 * This method searches for a node witch has the associated key.
	 * If there is no node, this method returns null
	 */
	public static synchronized DefaultMutableTreeNode SearchTreeNode( int nNodeId ) {
		DefaultMutableTreeNode FoundNode = null;
		
		TreeModel TreeData = OMTTreeProvider.GetOMTTree().getModel();		
		if ( TreeData != null ) {
			DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			// The id map is built lazily from the whole tree on first use and only SetOMTTree
			// resets it. When two nodes share an id, the one visited last in preorder wins.
			if ( IDToNodeAllocation == null ) {
				IDToNodeAllocation = OMTTreeProvider.CreateIDToNodeAllocation( RootNode );
			}
			FoundNode = IDToNodeAllocation.get( nNodeId );
		}
		
		return FoundNode;
	}
		
	
	/**
	 * This method searches for a node witch has the associated key.
	 * If there is no node, this method returns null
	 */
	public static synchronized DefaultMutableTreeNode SearchTreeNode( DefaultMutableTreeNode RootNode, int nNodeId )
	{
		OMTNode NodeItem = null; 
		DefaultMutableTreeNode Next = null;
		DefaultMutableTreeNode FoundNode = null;
		Enumeration AllNodes = null;
		if ( RootNode != null ) {
			// A linear preorder search in which the first node with the id wins. It works on any
			// tree, not only the one held here.
			AllNodes = RootNode.preorderEnumeration();
			while( AllNodes.hasMoreElements() ) {
				Next = (DefaultMutableTreeNode)AllNodes.nextElement();
				if ( Next.getUserObject() instanceof OMTNode ) {
					NodeItem = (OMTNode)Next.getUserObject();
					if ( nNodeId == NodeItem.getNodeId() ) {
						FoundNode = Next;
						break;
					}
				}
			}
		}
		return FoundNode;
	}
	
	/**
	 * This method searches for a node witch and returns the associated key.
	 * If there is no node, this method returns -1
	 */
	public static synchronized  int GetOMTNodeID( DefaultMutableTreeNode Node ) {
		int nNodeID = -1;
		if ( Node != null ) {
			Object UserObj = Node.getUserObject();
			if ( UserObj instanceof OMTNode ) {
				OMTNode OmtNode =  (OMTNode)UserObj;
				nNodeID = OmtNode.getNodeId();
			}
		}
		
		return nNodeID;
	}

	/**
	 * This method searches for a node witch and returns the associated sub type id.
	 * If there is no node, this method returns -1
	 */
	public static synchronized int GetOMTNodeSubTypeID( DefaultMutableTreeNode Node ) {
		int nNodeSubTypeID = -1;
		if ( Node != null ) {
			Object UserObj = Node.getUserObject();
			if ( UserObj instanceof OMTNode ) {
				OMTNode OmtNode =  (OMTNode)UserObj;
				nNodeSubTypeID = OmtNode.getSubTypeId();
			}
		}
		
		return nNodeSubTypeID;
	}

	/**
	 * This method searches for a node witch has the measurepoint key.
	 * If there is no node, this method returns -1
	 */
	public static synchronized int CheckForMP( DefaultMutableTreeNode Node ) {
		int nId = -1;
	
		if ( Node != null ) {
			OMTNode OmtNode = null;
			if ( Node.getUserObject() instanceof OMTNode ) {
				OmtNode =  (OMTNode)Node.getUserObject();
			}
			// Climbs toward the root until an MPNode is found; -1 when none is found.
			if ( OmtNode instanceof MPNode ) {
				nId = OmtNode.getNodeId();
			} else {
				nId = CheckForMP( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
		return nId;
	}
	
	
	/**
	 * This method searches for a node witch has the associated key.
	 * If there is no node, this method returns -1
	 */
	public static synchronized int CheckForMachine( DefaultMutableTreeNode Node ) {
		int nId = -1;

		if ( Node != null ) {
			OMTNode OmtNode = null;
			if ( Node.getUserObject() instanceof OMTNode ) {
				OmtNode =  (OMTNode)Node.getUserObject();
			}
			if ( OmtNode instanceof MachineNode ) {
				nId = OmtNode.getNodeId();
			} else {
				nId = CheckForMachine( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
		return nId;
	}

	
	/**
	 * This method determines the node ID of a train node
	 */
	public static synchronized int CheckForTrain( DefaultMutableTreeNode Node ) {
		int nTrainId = -1;
		
		if ( Node != null ) {
			OMTNode OmtNode = null;
			if ( Node.getUserObject() instanceof OMTNode ) {
				OmtNode =  (OMTNode)Node.getUserObject();
			}
			// -1 when the node has no AggregatNode at or above it.
			if ( OmtNode instanceof AggregatNode ) {
				nTrainId = OmtNode.getNodeId();
			} else {
				nTrainId = CheckForTrain( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
		
		return nTrainId;
	}

	
	/**
	 * This method determines the tree node for a location node.
	 */
	public static synchronized DefaultMutableTreeNode CheckForLocationNode( DefaultMutableTreeNode Node ) {
		DefaultMutableTreeNode Found = null;
	
		if ( Node != null ) {
			if ( Node.getUserObject() instanceof LocationNode ) {
				Found = Node;
			} else {
				Found = CheckForLocationNode( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
		return Found;
	}

	
	/**
	 * This method stores the node ID of the enclosing train as segment id
	 */
	public static synchronized void CheckForTrain( DefaultMutableTreeNode Node, MeasPointInfo Info ) {

		// Info is left unchanged when no AggregatNode lies at or above the node.
		if ( Node != null && Info != null ) {
			if ( Node.getUserObject() instanceof AggregatNode ) {
				Info.setSegmentId( ((AggregatNode)Node.getUserObject()).getNodeId() );
			} else {
				CheckForTrain( (DefaultMutableTreeNode)Node.getParent(), Info );
			}
		}
		
	}
	

	/**
	 * This method determines the Node of an associated trainnode
	 */
	public static synchronized DefaultMutableTreeNode CheckForTrainNode( DefaultMutableTreeNode Node ) {

		DefaultMutableTreeNode TrainNode = null;
	
		if ( Node != null ) {
			if ( Node.getUserObject() instanceof AggregatNode ) {
				TrainNode = Node;
			} else {
				TrainNode = CheckForTrainNode( (DefaultMutableTreeNode)Node.getParent() );
			}
		}

		return TrainNode;
	}
	

	/**
	 * This method determines the machine node for a machinename
	 */
	public static synchronized DefaultMutableTreeNode CheckForMachineNode( DefaultMutableTreeNode Node ) {
		DefaultMutableTreeNode Found = null;
		
		if ( Node != null ) {
			if ( Node.getUserObject() instanceof MachineNode ) {
				Found = Node;
			} else {
				Found = CheckForMachineNode( (DefaultMutableTreeNode)Node.getParent() );
			}
		}

		return Found;
	}

	
	/**
	 * This method determines the tree node for a measpoint node.
	 */
	public static synchronized DefaultMutableTreeNode CheckForMPNode( DefaultMutableTreeNode Node ) {
		DefaultMutableTreeNode Found = null;
		
		if ( Node != null ) {
			if ( Node.getUserObject() instanceof MPNode ) {
				Found = Node;
			} else {
				Found = CheckForMPNode( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
			
		return Found;
	}
	

	/**
	 * This method determines the tree node for a mission measurement module job node.
	 */
	public static synchronized DefaultMutableTreeNode CheckForMMMNode( DefaultMutableTreeNode Node ) {
		DefaultMutableTreeNode Found = null;
		
		if ( Node != null ) {
			if ( Node.getUserObject() instanceof MMMJobNode ) {
				Found = Node;
			} else {
				Found = CheckForMMMNode( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
			
		return Found;
	}
	

	/**
	 * This method determines the speed of the parent machine
	 */
	public static synchronized double CheckForMachineSpeed( DefaultMutableTreeNode Node ) {
		double dSpeed = 0.0;
		
		if ( Node != null ) {
			OMTNode OmtNode = null;
			if ( Node.getUserObject() instanceof OMTNode ) {
				OmtNode =  (OMTNode)Node.getUserObject();
			}

			// 0.0 when no MachineNode lies at or above the node.
			if ( OmtNode instanceof MachineNode ) {
				dSpeed = ((MachineNode)OmtNode).getSpeed();
			} else {
				dSpeed = CheckForMachineSpeed( (DefaultMutableTreeNode)Node.getParent() );
			}
		}
		return dSpeed;
	}
	
	/**
	 * This method removes the current selected Node if it is a category.
	 */
	public static synchronized void  RemoveCurrentSelectedReportNode() {
		
		if ( ( SelectedReportNode != null ) && ( SelectedReportNode.getUserObject() instanceof Category ) ) { 
			// Only a Category node that still has a parent is removed. Clearing the field makes
			// GetCurrentTreePosition fall back to the tree selection.
			DefaultMutableTreeNode Parent = (DefaultMutableTreeNode)SelectedReportNode.getParent();
			if ( Parent != null ) {
				TreeModel.removeNodeFromParent( SelectedReportNode );
				SelectedReportNode = null;
			}
		}
		
	}
	
	/**
	 * This method removes any report items within the OMT tree.
	 */
	public static synchronized void  RemoveReportItem( DefaultMutableTreeNode TopNode, Category ReportItem  ) {
		
		if (TopNode != null && TopNode.getUserObject() instanceof Category) {
			Category Cat = (Category)TopNode.getUserObject(); 
			// An item matches only when both its id number and its type are equal.
			if ( Cat.getIdNumber() == ReportItem.getIdNumber() && Cat.getType() == ReportItem.getType()) {
				DefaultMutableTreeNode Parent = (DefaultMutableTreeNode)TopNode.getParent();
				if ( Parent != null ) {
					TreeModel.removeNodeFromParent( TopNode );
				}
			}
		} else if (TopNode != null) {
			// Children are walked from last to first, so removing one does not shift the indexes
			// still to be visited.
			for(int nChild=TopNode.getChildCount()-1; nChild>=0 ;nChild--) {
				DefaultMutableTreeNode Child = (DefaultMutableTreeNode)TopNode.getChildAt(nChild);
				if (Child.getUserObject() instanceof Category) {
					Category Cat = (Category)Child.getUserObject();
					if ( Cat.getIdNumber() == ReportItem.getIdNumber() && Cat.getType() == ReportItem.getType()) {
						TreeModel.removeNodeFromParent( Child );
					} else if ( Cat.getType() == 5) {
						for (int nSubChild=Child.getChildCount()-1; nSubChild>=0 ;nSubChild--) {

							DefaultMutableTreeNode SubChild = (DefaultMutableTreeNode)Child.getChildAt(nSubChild);  
							
							if (Child.getUserObject() instanceof Category) {
								Category SubCat = (Category)SubChild.getUserObject();
								if ( SubCat.getIdNumber() == ReportItem.getIdNumber() && SubCat.getType() == ReportItem.getType()) {
									TreeModel.removeNodeFromParent( SubChild );
								}
							}
						}
						if (Child.getChildCount() == 0) {
							TreeModel.removeNodeFromParent( Child );
						}
					}
				} else {
					// The recursion only enters children without a Category, so report items are
					// searched below OMT nodes and inside folders only.
					RemoveReportItem( Child, ReportItem );
				}
			}
		}
		
	}

	/**
	 * This method removes the report items of the given category type
	 * (6 removes all types) from the node and recursively from its subsequent nodes.
	 */
	public static synchronized void  RemoveReportItems( DefaultMutableTreeNode TopNode, int nCategoryType ) {
		
		if (TopNode != null && TopNode.getUserObject() instanceof Category) {
			int nType = ((Category)TopNode.getUserObject()).getType(); 
			// Type 6 matches every category type, including a folder of type 5, which is then
			// removed together with its content.
			if ( nType == nCategoryType || nCategoryType == 6) 	{
				DefaultMutableTreeNode Parent = (DefaultMutableTreeNode)TopNode.getParent();
				if ( Parent != null ) {
					TreeModel.removeNodeFromParent( TopNode );
				}
			}
		} else if (TopNode != null) {
			for(int nChild=TopNode.getChildCount()-1; nChild>=0 ;nChild--) {
				DefaultMutableTreeNode Child = (DefaultMutableTreeNode)TopNode.getChildAt(nChild);
				if (Child.getUserObject() instanceof Category) {
					int nType = ((Category)Child.getUserObject()).getType();
					if ( nType == nCategoryType || nCategoryType == 6) {
						TreeModel.removeNodeFromParent( Child );
						continue;
					} else if ( nType == 5) {
						for (int nSubChild=Child.getChildCount()-1; nSubChild>=0 ;nSubChild--) {
							DefaultMutableTreeNode SubChild = (DefaultMutableTreeNode)Child.getChildAt(nSubChild);
							if (Child.getUserObject() instanceof Category) {
								int nSubType = ((Category)SubChild.getUserObject()).getType();
								if ( nSubType == nCategoryType || nCategoryType == 6) {
									TreeModel.removeNodeFromParent( SubChild );
								}
							}
						}
						if (Child.getChildCount() == 0) {
							TreeModel.removeNodeFromParent( Child );
						}
					}
				} else {
					RemoveReportItems( Child, nCategoryType );
				}
			}
		}
		
	}
	
	/**
	 * This method updates any existing report items at node within the 
	 * OMT tree with the report items within the "ReportItems" object.
	 */
	public static synchronized void UpdateReportItems( DefaultMutableTreeNode TopNode, HashMap ReportItems ) {
		
		// A null map is treated as empty, which removes every report folder in the subtree.
		if ( ReportItems == null ) {
			ReportItems = new HashMap();
		}
		
		if ( TopNode != null ) {
			
			Object UserObject = TopNode.getUserObject();
			
			if ( UserObject instanceof OMTNode ) {
				
				OMTNode Root = (OMTNode)UserObject;
				DefaultMutableTreeNode Folder = null;
				DefaultMutableTreeNode Child = null;
				
				// The last child of category type 5 is taken as the report folder; type 5 is the
				// folder type this method itself creates below.
				for ( int nOldChild = TopNode.getChildCount()-1; nOldChild >= 0 ; nOldChild-- ) {
					Child = (DefaultMutableTreeNode)TopNode.getChildAt(nOldChild);
					if ( Child.getUserObject() instanceof Category ) {
						Category TmpCat = (Category)Child.getUserObject();
						if ( TmpCat.getType() == 5 ) {
							Folder = Child;
							break;
						}
					}
				}
				
				if ( ReportItems.containsKey( new Integer( Root.getNodeId() ) ) ) {
					
					HashMap<Integer,DefaultMutableTreeNode> OldChildrenMap = new HashMap<Integer,DefaultMutableTreeNode>();
					DefaultMutableTreeNode ChildNode = null;
					
					if ( Folder == null ) {
						Category NewFolder = new Category();
						NewFolder.setName( szReportItemsFolder );
						NewFolder.setType(5);
						Folder = new DefaultMutableTreeNode( NewFolder );
						TreeModel.insertNodeInto( Folder, TopNode, TopNode.getChildCount() );
					} else {
						for ( int nChildNum=0; nChildNum < Folder.getChildCount(); nChildNum++ ) {
							ChildNode =  (DefaultMutableTreeNode)Folder.getChildAt( nChildNum );
							Object  FolderUserObject = ChildNode.getUserObject();
							if ( FolderUserObject instanceof Category ) {
								Category Cat = (Category)FolderUserObject;
								// Existing folder entries are indexed by id number so they can be
								// updated in place instead of replaced, which keeps selection and
								// expansion on them.
								OldChildrenMap.put( Cat.getIdNumber(), ChildNode );
							}
						}
					}
					
					Object[] aNewChilds = (Object[])ReportItems.get( new Integer( Root.getNodeId() ) );
					
					if ( aNewChilds != null ) {
					
						 for ( int nChildNum=0; nChildNum < aNewChilds.length; nChildNum++ ) {
							 
							 if ( aNewChilds[nChildNum] instanceof Category ) {
								 
								 Category CurrentNewCat = (Category)aNewChilds[nChildNum];
								 
								 // Items of a type hidden through ShowReportItemInOMTTree are
								 // skipped. An old node with the same id then stays in
								 // OldChildrenMap and is removed below.
								 if ( IsShowReportItem( CurrentNewCat.getType() ) ) {
									 
									 int nNewNodeId = CurrentNewCat.getIdNumber();
									 
									 DefaultMutableTreeNode OldChildTreeNode = OldChildrenMap.get( nNewNodeId );
									 
									 if ( OldChildTreeNode != null ) {
										 OldChildTreeNode.setUserObject( CurrentNewCat );
										 TreeModel.nodeChanged( OldChildTreeNode );
										 // What remains in the map after this loop are entries no
										 // longer delivered, and those are removed.
										 OldChildrenMap.remove( new Integer( nNewNodeId ) );
									 } else {
										 DefaultMutableTreeNode NewNode = new DefaultMutableTreeNode( CurrentNewCat );
										 TreeModel.insertNodeInto( NewNode, Folder,  Folder.getChildCount() ); 
									 }
								 
								 }
							 
							 } 
							 
						 }
						
					}
					
					Collection<DefaultMutableTreeNode> Values = OldChildrenMap.values();
					Iterator<DefaultMutableTreeNode> It = Values.iterator();
					while (It.hasNext()) {
						TreeModel.removeNodeFromParent( It.next() );
					}
					
				} else if ( Folder != null ) {
					TreeModel.removeNodeFromParent( Folder );
				}
				
				// A folder left without entries is dropped, so no empty folder is shown.
				if (Folder !=null && Folder.getChildCount() == 0) {
					TreeModel.removeNodeFromParent( Folder );
				}
				
			} 
			
			// The child count is read after the updates, so it includes a folder inserted above,
			// and the recursion also visits it.
			int nChildCount = TopNode.getChildCount();
			for ( int nChild=0; nChild < nChildCount; nChild++ ) {
				DefaultMutableTreeNode Child = (DefaultMutableTreeNode)TopNode.getChildAt(nChild);
				UpdateReportItems( Child, ReportItems );
			}
			
		}
		
	}

	/**
	 * This method sets the Visibility of the new report items.
	 */
	public static synchronized void ShowReportItemInOMTTree( boolean bShow, int nCategoryType ) {
		// Only types 0, 1, 2, 4 and 7 have a flag; other types are ignored here and always read
		// back as hidden. The flags take effect at the next UpdateReportItems.
		switch ( nCategoryType ) {
		case 0: bShowTemplates = bShow; break;
		case 1: bShowSequences = bShow; break;
		case 2: bShowReports = bShow; break;
		case 4: bShowPdfReports = bShow; break;
		case 7: bShowLiveDocuments = bShow; break;
		default: break;
		}
	}
	
	/**
	 * This method resolves the Visibility of the new report items.
	 */
	public static synchronized boolean  IsShowReportItem( int nCategoryType ) {
		boolean bReturn = false;
		switch ( nCategoryType ) {
		case 0: bReturn = bShowTemplates; break;
		case 1: bReturn = bShowSequences; break;
		case 2: bReturn = bShowReports; break;
		case 4: bReturn = bShowPdfReports; break;
		case 7: bReturn = bShowLiveDocuments; break;
		default: break;
		}
		return bReturn;
	}

	/**
	 * This method searches for the current selected Node in the tree 
	 * if there is no selected node, this method returns null
	 */
	public static synchronized DefaultMutableTreeNode GetSelectedTreeNode() {
		DefaultMutableTreeNode Selected = null;
		TreePath Selection = GetOMTTree().getSelectionPath();
		if ( Selection != null ) {
			Selected = (DefaultMutableTreeNode)Selection.getLastPathComponent();
		}
		return Selected;
	}

	/**
	 * This method returns the array of current Selected Nodes in the tree.
	 * If there is no selected node, this method returns null
	 */
	public static synchronized DefaultMutableTreeNode[] GetSelectedTreeNodes() {
		DefaultMutableTreeNode[] aSelected = null;
		TreePath[] aSelection = GetOMTTree().getSelectionPaths();
		if ( aSelection != null ) {
			aSelected = new DefaultMutableTreeNode[ aSelection.length ];
			for ( int nSelNodes=0; nSelNodes < aSelection.length; nSelNodes++ ) {
				aSelected[ nSelNodes ] = (DefaultMutableTreeNode)aSelection[nSelNodes].getLastPathComponent();
			}
		}
		return aSelected;
	}
	
	/**
	 * This method searches for the current selected Node in the requested tree. 
	 * if there is no selected node, this method returns null.
	 */
	public static synchronized DefaultMutableTreeNode GetSelectedTreeNode(JTree JTreeObj) {
		DefaultMutableTreeNode Selected = null;
		TreePath Selection = JTreeObj.getSelectionPath();
		if ( Selection != null ) {
			Selected = (DefaultMutableTreeNode)Selection.getLastPathComponent();
		}
		return Selected;
	}
	
	
	/**
	 * This method returns the array of current Selected Nodes in the requested tree.
	 * If there is no selected node, this method returns null.
	 */
	public static synchronized DefaultMutableTreeNode[] GetSelectedTreeNodes(JTree JTreeObj) 
	{
		DefaultMutableTreeNode aSelNodeArray[] = null;
		TreePath aSelNodePath[] = JTreeObj.getSelectionPaths();
		DefaultMutableTreeNode SelNode;
		int nIndex;
		Vector SelNodeList;
		
		// An empty selection also yields null, never an empty array.
		if(aSelNodePath!=null && aSelNodePath.length>0) {
			SelNodeList = new Vector();
			for(nIndex=0; nIndex<aSelNodePath.length; nIndex++) {
				SelNode = (DefaultMutableTreeNode)aSelNodePath[nIndex].getLastPathComponent();
				SelNodeList.add(SelNode);
			}
			
			if(SelNodeList.size()>0) {
				aSelNodeArray = new DefaultMutableTreeNode[SelNodeList.size()];
				SelNodeList.toArray(aSelNodeArray);
			}
		}
		
		return aSelNodeArray;
	}
	
	
	/**
	 * This method selects a tree node. 
	 */
	public static synchronized void SetSelectedTreeNode( OMTNode Node ) {
		DefaultMutableTreeNode RootNode;
		DefaultMutableTreeNode FoundNode;
		TreePath Path;

		try {
			JTree MainTree = OMTTreeProvider.GetOMTTree();
			if ( MainTree != null && Node != null ) {
				RootNode = (DefaultMutableTreeNode)MainTree.getModel().getRoot();
				// This looks up the id through the cached map. An id not found selects the root
				// instead; a null node clears the selection. Any exception is swallowed.
				FoundNode = SearchTreeNode( Node.getNodeId() );
				if ( FoundNode != null ) {	
					TreeNode[] Path1 = FoundNode.getPath();
					if ( Path1 != null ) {
						MainTree.setSelectionPath( new TreePath( Path1 ) );
						MainTree.scrollPathToVisible( new TreePath( Path1 ) );
					}
				} else {
					Path = new TreePath( RootNode.getPath() );
					MainTree.setSelectionPath( Path );
					MainTree.scrollPathToVisible( Path );
				}
			} else if (MainTree != null) {
				MainTree.clearSelection();
			}
		} catch ( Exception Exc ) {
		}
	}
	
	/**
	 * This method selects nodes with node_ids in the array
	 * \param int[] One dimensional array with OMT node ids
	 */
	public static synchronized void SetSelectedTreeNodes(int[] anNodeIds) {
		TreePath aPaths[] = null;
		TreeNode Path1[];
		Vector PathList;
		JTree MainTree;
		
		if ( anNodeIds != null ) {
			MainTree = OMTTreeProvider.GetOMTTree();
			PathList = new Vector();

			for ( int nIdx=0; nIdx < anNodeIds.length; nIdx++ ) {
				DefaultMutableTreeNode FoundNode = SearchTreeNode( anNodeIds[nIdx] );
				if ( FoundNode != null ) {	
					Path1 = FoundNode.getPath();
					PathList.add( new TreePath( Path1 ) );
					// Only the first node found is scrolled into view. Ids not found are skipped,
					// and when none is found the selection is cleared.
					if(PathList.size()==1) {
						MainTree.scrollPathToVisible(new TreePath(Path1));
					}
				}
			}

			aPaths = new TreePath[PathList.size()];
			PathList.toArray(aPaths);
			MainTree.setSelectionPaths( aPaths );
		}
	}

	/**
	 * This method scrolls to and selects nodes with node_ids in the array
	 * \param aNode One dimensional array with OMT nodes
	 */
	public static synchronized void SetSelectedTreeNodes(OMTNode[] aNode) {
		TreePath aPaths[] = null;
		TreeNode Path1[];
		Vector PathList;
		JTree MainTree;
		
		if ( aNode != null ) {
			MainTree = OMTTreeProvider.GetOMTTree();
			PathList = new Vector();

			for ( int nNodeIndex=0; nNodeIndex < aNode.length; nNodeIndex++ ) {
				if(aNode[nNodeIndex]!=null) {
					DefaultMutableTreeNode FoundNode = SearchTreeNode( aNode[nNodeIndex].getNodeId() );
					if ( FoundNode != null ) {	
						Path1 = FoundNode.getPath();
						PathList.add( new TreePath( Path1 ) );
						if(PathList.size()==1) {
							MainTree.scrollPathToVisible(new TreePath(Path1));
						}
					}
				}
			}

			aPaths = new TreePath[PathList.size()];
			PathList.toArray(aPaths);
			MainTree.setSelectionPaths( aPaths );
		}
	}
	
	/**
	 * This method selects a tree node. 
	 */
	public static synchronized void SetSelectedTreeNode( JTree OMTTree, int nNodeId ) {
		DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)OMTTree.getModel().getRoot();
		// This uses the linear search because the given tree may differ from the one behind the
		// cache.
		DefaultMutableTreeNode FoundNode = SearchTreeNode( RootNode, nNodeId );
		if ( FoundNode != null ) {	
			TreeNode[] Path1 = FoundNode.getPath();
			OMTTree.setSelectionPath( new TreePath( Path1 ) );
			OMTTree.scrollPathToVisible( new TreePath( Path1 ) );
		} 
	}
	
	
	/**
	 * This method clones the origin OMT tree and extends the measuredata job nodes 
	 * of online data with child nodes for their data modes. The method may return null pointer
	 */
	public static synchronized DefaultMutableTreeNode GetExtendedOMTTree( HashMap OnlineRef ) {
		JobNode Job = null;
		Object  UserObject;
		int nType = 0;
		JobNode Node = null;
		DefaultMutableTreeNode RootNode = null;
		DefaultMutableTreeNode Root = null;
		DefaultMutableTreeNode Child = null;
		DefaultMutableTreeNode Next = null;
		Enumeration Descendants = null;
		List AllNodeIds = null;
		List Children = null;
		OMTNode Childs[];

		int nNodeId = Integer.MAX_VALUE;

		RootNode = GetRootNode();
		
		if ( OnlineRef == null ) {
			OnlineRef = new HashMap();
		}

		if ( RootNode != null ) {
			// The serialized copy is what gets extended, so the live tree and its job nodes stay
			// untouched. All report items are stripped from the copy first, so only OMT nodes
			// remain.
			Root = (DefaultMutableTreeNode)ToolClass.CloneBySerialization( RootNode );
			RemoveReportItems( Root, 6 );
			Descendants = Root.postorderEnumeration();
		}

		if ( Descendants != null ) {
			
			AllNodeIds = new ArrayList();
			// Collected before any children are added; the loop below appends every id it hands
			// out, so this list stays complete.
			DetermineNodeIds( Root, AllNodeIds );

			// Postorder returns a job only after its existing children and then finishes that
			// subtree, so the mode children appended to it below are never enumerated again.
			while( Descendants.hasMoreElements() ) {
				Next = (DefaultMutableTreeNode)Descendants.nextElement();

				UserObject = Next.getUserObject();
				if ( !( UserObject instanceof JobNode ) ) {
					continue;
				}
				
				Job = (JobNode)UserObject;
				if ( OnlineRef.containsKey( new Integer( Job.getNodeId() ) ) ) {
					nType = MeasDataAscertainment.GetMeasDataType( Job.getMeasType() );
				} else {
					//-- jobs, die sich nicht auf online-daten beziehen, werden
					//-- nicht modifiziert
					continue;
				}				
				switch( nType ) {
				
				// Data type 2 gets only the "Max" and "Carpet" children, because the pass with
				// nCount 2 creates no node.
				case 2:
				{
					Children = new ArrayList();

					for( int nCount=0; nCount < 3; nCount++ ) {
						Node = null;
						switch( nCount ) {
						case 0: 
							Node = new JobNode();
							Node.setJobMode( 0 );
							Node.setNodeName( "Max" );
							break;
						case 1: 
							Node = new JobNode();
							Node.setJobMode( 1 );
							Node.setNodeName( "Carpet" );
							break;
						}
						if ( Node != null ) {
							// New ids count down from Integer.MAX_VALUE, skipping any id already
							// in the cloned tree or given to an earlier child, so they never
							// collide with real node ids. If MAX_VALUE is already taken, the first
							// child gets MAX_VALUE-1. The counter is shared across all jobs, so
							// each later job's children get lower ids.
							while ( AllNodeIds.contains( new Integer( nNodeId ) ) ) {
								nNodeId--;
							}
							AllNodeIds.add( new Integer( nNodeId ) );
							Node.setNodeId( nNodeId );
							Node.setRefParent( Job.getNodeId() );
							Node.setMeasType( Job.getMeasType() );
							// Each generated child is marked with sub type 107 and tree node type
							// 5, and points back to the job through its ref parent.
							Node.setSubTypeId( 107 );
							Node.setTreeNodeType( 5 );
							Child = new DefaultMutableTreeNode( Node );
							Next.add( Child );
							Children.add( Node );
						}
					}
					
					if ( !Children.isEmpty() ) {
						Childs = new OMTNode[Children.size()];
						Children.toArray( Childs );
						// This replaces the children array of the cloned job only.
						Job.setChildren( Childs );
					}
				} break;
				// Data type 1 gets three mode children, for job modes 0, 1 and 2. Jobs of any
				// other data type are left unchanged.
				case 1:
				{
					Children = new ArrayList();

					for( int nCount=0; nCount < 3; nCount++ ) {
						Node = null;
						switch( nCount ) {
							case 0: 
								Node = new JobNode();
								Node.setJobMode( 0 );
								Node.setNodeName( "Zero Peak" );
								break;
							case 1: 
								Node = new JobNode();
								Node.setJobMode( 1 );
								Node.setNodeName( "Peak Peak" );
								break;
							case 2: 
								Node = new JobNode();
								Node.setJobMode( 2 );
								Node.setNodeName( "RMS" );
								break;
							}
						if ( Node != null ) {
							while ( AllNodeIds.contains( new Integer( nNodeId ) ) ) {
								nNodeId--;
							}
							AllNodeIds.add( new Integer( nNodeId ) );
							Node.setNodeId( nNodeId );
							Node.setRefParent( Job.getNodeId() );
							Node.setMeasType( Job.getMeasType() );
							Node.setSubTypeId( 107 );
							Node.setTreeNodeType( 5 );
							Child = new DefaultMutableTreeNode( Node );
							Next.add( Child );
							Children.add( Node );
						}
					}
					if ( !Children.isEmpty() ) {
						Childs = new OMTNode[Children.size()];
						Children.toArray( Childs );
						Job.setChildren( Childs );
					}
				} break;
				
				} //switch
			} //while
		} //if
		
		// Null when no tree has been set.
		return Root;
	}
	

	/**
	 * This method searhes for any meassetups in the tree, the setup has the 
	 * same "order-number". However, if the meassetup is found, its
	 * alias names is updated.
	 */
	public static synchronized void UpdateMeasSetupAlias( DefaultMutableTreeNode TopNode, MeasSetup Setup ) {
		
		if ( TopNode != null && Setup != null && TopNode.getUserObject() instanceof JobNode ) {
			
			JobNode Job = (JobNode)TopNode.getUserObject();
			
			// A setup matches only when id, meas id and setup number are all equal.
			if ( Job.getSetup() != null && Job.getSetup().getId() == Setup.getId() && 
				 Job.getSetup().getMeasId() == Setup.getMeasId() && Job.getSetup().getSetupNumber() == Setup.getSetupNumber() ) {
				Job.getSetup().setAliasName( Setup.getAliasName() );
			}
			
		} else if ( TopNode != null ) {
			
			DefaultMutableTreeNode Child = null;
			
			for ( int nChild = TopNode.getChildCount()-1; nChild >= 0; nChild-- ) {
				
				Child = (DefaultMutableTreeNode)TopNode.getChildAt(nChild);
				
				if ( Child.getUserObject() instanceof JobNode ) {
					
					JobNode Job = (JobNode)Child.getUserObject();
					
					if ( Job.getSetup() != null && Job.getSetup().getId() == Setup.getId() && 
						 Job.getSetup().getMeasId() == Setup.getMeasId() && Job.getSetup().getSetupNumber() == Setup.getSetupNumber() ) {
						Job.getSetup().setAliasName( Setup.getAliasName() );
					}
					
				} else {
					// The recursion stops at job nodes, so setups below a job are not visited.
					UpdateMeasSetupAlias( Child, Setup );
				}
				 
			}
		}
	}
	
	
	/**
	 * This method deterines the nodes whose user defined id`s are contained
	 * in UserIds. Each such user id found is added to MultipleUserIds.
	 */
	public static synchronized void CheckUserId( List UserIds, List MultipleUserIds ) {
		DefaultMutableTreeNode RootNode = null;
		DefaultMutableTreeNode Next = null;
		
		TreeModel TreeData = OMTTreeProvider.GetOMTTree().getModel();

		if ( TreeData != null && UserIds != null && MultipleUserIds != null ) {
			
			RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			
			Enumeration AllNodes = RootNode.preorderEnumeration();
			
			while( AllNodes.hasMoreElements() ) {
				
				Next = (DefaultMutableTreeNode)AllNodes.nextElement();
				if ( Next.getUserObject() instanceof OMTNode ) {
					
					OMTNode Node = (OMTNode)Next.getUserObject();
					if ( Node.getUserDefId() != null ) {
						
						// One entry is added per matching node, so an id used on several nodes
						// appears several times.
						if ( UserIds.contains( Node.getUserDefId() ) ) {
							MultipleUserIds.add( Node.getUserDefId() );
						}

					}

				}
			}
		}
	}

	
	/**
	 * This method determines the currently assigned vibration codes from the mpnodes 
	 * which are displayed in the machine tree. The return value is a list containing Integer objects. 
	 */
	public static synchronized List GetAssignedVibcodes() {
		DefaultMutableTreeNode RootNode = null;
		DefaultMutableTreeNode Next = null;
		TreeModel TreeData = OMTTreeProvider.GetOMTTree().getModel();
		List AssignedVibcodes = new ArrayList();

		if ( TreeData != null ) {
			
			RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			
			Enumeration AllNodes = RootNode.preorderEnumeration();
			
			while( AllNodes.hasMoreElements() ) {
				
				Next = (DefaultMutableTreeNode)AllNodes.nextElement();
				if ( Next.getUserObject() instanceof MPNode ) {
					
					MPNode Node = (MPNode)Next.getUserObject();
					// A vibration code of 0 counts as unassigned. Codes shared by several points
					// are listed once per point.
					if ( Node.getVibcode() != 0 ) {
						AssignedVibcodes.add( new Integer( Node.getVibcode() ) );
					}

				}
			}
		}
		
		return AssignedVibcodes;
	}
	
	
	/**
	 * This method sets the name for the report item folder node.
	 */
	public static void SetReportFolderName( String szFolderName ) {
		// Only folders created afterwards get the new name.
		szReportItemsFolder = szFolderName;
	}

	/**
	 * This method returns an ArrayList holding all expanded tree nodes of the current tree.
	 * All OMTNode objects of the expanded path are returned, not only the last nodes.
	 * @return ArrayList containing all expanded nodes as OMTNode objects.
	 */
	public static ArrayList GetExpandedNodes(int nMaxNodes) {

		ArrayList ExpandedNodes = new ArrayList();

		if (MachineTree!=null) {
			AddExpandedNodes(MachineTree.getPathForRow(0), ExpandedNodes,nMaxNodes);
		}

		return( ExpandedNodes );
	}
	
	
	/**
	 * Helper method detecting all expanded nodes and storing them in an array list.
	 * Tree traversal by level uses DefaultMutableTreeNode objects, but the reference is stored as OMTNode object in the return list.
	 * @param Path 
	 * @param NodeList
	 * @param nMaxNodes 
	 */
	public static void AddExpandedNodes(TreePath Path, ArrayList NodeList, int nMaxNodes) {
		DefaultTreeModel  TreeData;
		DefaultMutableTreeNode RootNode;
		
		DefaultMutableTreeNode    CheckNode;
		DefaultMutableTreeNode    ChildNode;
		Vector<DefaultMutableTreeNode> NodesToProcess;

		if (MachineTree!=null) {
		
			TreeData = (DefaultTreeModel)MachineTree.getModel();
			RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			
			NodesToProcess = new Vector<DefaultMutableTreeNode>();
			NodesToProcess.add(RootNode);
			
			// Depth-first walk using the vector as a stack. It starts at the model root whatever
			// Path is passed. Collapsed nodes and nodes without an OMTNode are not descended into.
			while (NodesToProcess.size()>0) {
				
				CheckNode = NodesToProcess.get(NodesToProcess.size()-1);  NodesToProcess.remove(NodesToProcess.size()-1); 
				if ( CheckNode.getUserObject() instanceof OMTNode ) {
					
					TreeNode[] PathToRoot = TreeData.getPathToRoot( CheckNode );
					TreePath   NewPath    = new TreePath( PathToRoot );
					
					boolean    bExpanded  = MachineTree.isExpanded(NewPath);
					
					if (bExpanded) {
						NodeList.add( ((OMTNode)CheckNode.getUserObject()) );
						// children are only visited while the list is below nMaxNodes
						if (NodeList.size()<nMaxNodes) {
							for(int nChildIndex=0; nChildIndex<CheckNode.getChildCount(); nChildIndex++) {
								ChildNode = (DefaultMutableTreeNode)CheckNode.getChildAt(nChildIndex);
								NodesToProcess.add(ChildNode);
							}
						}
					}
					
				}

			}

		}
		
	}
	
	
	/**
	 * This method expands all nodes within the current tree whose is equal to a OMTNode object
	 * contained in the NodeList.
	 * 
	 * @param NodeList 
	 */
	public static void ExpandPaths(ArrayList NodeList) {

		DefaultTreeModel  TreeData;
		DefaultMutableTreeNode RootNode;
		DefaultMutableTreeNode   CheckNode;
		DefaultMutableTreeNode   ChildNode;
		OMTNode   NodeItem;
		boolean   bFound;
		Vector<DefaultMutableTreeNode> NodesToProcess;
		
		if (MachineTree!=null) {
			TreeData = (DefaultTreeModel)MachineTree.getModel();
			RootNode = (DefaultMutableTreeNode)TreeData.getRoot();
			
			NodesToProcess = new Vector<DefaultMutableTreeNode>();
			NodesToProcess.add( RootNode );
	
			while (NodesToProcess.size()>0) {
				
				CheckNode = NodesToProcess.get(NodesToProcess.size()-1);
				NodesToProcess.remove(NodesToProcess.size()-1); 
				if ( CheckNode.getUserObject() instanceof OMTNode ) {
					
					NodeItem = (OMTNode)CheckNode.getUserObject();
					
					bFound = false;
					// A matched entry is removed from the caller's list, so the list passed in is
					// consumed. Removing inside the iteration is followed directly by break.
					Iterator<OMTNode> NodeIterator = NodeList.iterator();
					while(NodeIterator.hasNext()) {
						OMTNode ListNode = NodeIterator.next();
						if (ListNode.getNodeId()==NodeItem.getNodeId()) {
							bFound = true; 
							NodeList.remove(ListNode);
							break;
						}
					}
	
					// Children are only checked below a matched node, so a listed node is expanded
					// only if all its OMT ancestors were listed too.
					if (bFound) {
						TreeNode[] PathToRoot = TreeData.getPathToRoot( CheckNode );
						TreePath   NewPath    = new TreePath( PathToRoot );
						((FastJTree)MachineTree).fastExpandPath(NewPath);
						for(int nChildIndex=0; nChildIndex<CheckNode.getChildCount(); nChildIndex++) {
							ChildNode = (DefaultMutableTreeNode)CheckNode.getChildAt(nChildIndex);
							NodesToProcess.add(ChildNode);
						}
					}
					
				}
				
			}
			
		}
			
	}
	
	
	/**
	 * This method checks if there is a either trend or spectrum node of the
	 * Node nodes which is stored in the given list.
	 * This means that a selected node or any of its children correspond directly to a node
	 * in NodeList.
	 * \param NodeList Vector<DefaultMutableTreeNode> PlotWindow list nodes
	 * \param NodeOfList DefaultMutableTreeNode Node to be checked.
	 * \retval true if requested node belongs to the tree. bool false if not.
	 */
	public static boolean CheckSpectrumNode( Vector<DefaultMutableTreeNode> NodeList , DefaultMutableTreeNode NodeOfList ) {
	    JobNode OMTTreeNode = null;
	    OMTNode ChildOMTNode = null;
	    OMTNode CurrentOMTNode = null;
	
	    int nChildCount = 0;
	    MeasType Type = null;
	    DefaultMutableTreeNode ChildAt = null;
	    Object UserObject = null;
	    Object ChildUserObject = null;
	    Object CurrentNodeUserObject = null; 
	    boolean bTrendFound = false;
	    
	    // check nodes of list for an entry wich has type "spectrum" and has 
	    // a child with the given node
	    if ( NodeOfList != null ) {
	    	
	        UserObject = NodeOfList.getUserObject();
	        if ( UserObject instanceof JobNode ) {
		        OMTTreeNode = (JobNode) UserObject;
		        Type = OMTTreeNode.getMeasType();
		        // Only a job of meas data type 3 can match. The result is true when one of its OMT
		        // children has the node id of an OMT node in NodeList.
		        if ( MeasDataAscertainment.GetMeasDataType( Type ) == 3 ) {
			        nChildCount = NodeOfList.getChildCount();
			        for (int nChildIndex = 0; nChildIndex < nChildCount; nChildIndex++ ) {
			        	ChildAt = (DefaultMutableTreeNode) NodeOfList.getChildAt(nChildIndex);
			        	ChildUserObject = ChildAt.getUserObject();
				        if ( ChildUserObject instanceof OMTNode ) {
					        ChildOMTNode = (OMTNode) ChildUserObject;
					        for ( DefaultMutableTreeNode CurrentNode : NodeList ) {
					        	CurrentNodeUserObject = CurrentNode.getUserObject();
					            if ( !( CurrentNodeUserObject instanceof OMTNode ) ) {
					            	continue;
					            }
					            CurrentOMTNode = (OMTNode) CurrentNodeUserObject;
					            if ( CurrentOMTNode.getNodeId() == ChildOMTNode.getNodeId() ) {
					                // trend found
					                bTrendFound = true;
					                break;
					            }            
				            
					        }
					        if ( bTrendFound ) {
					            // check no further nodes
					            break;
					        }
				        }
			        } //for each all children
		        } //if selected node is spectrum node
	        }
	    }
	    return bTrendFound;
	    
	}
	
	/**
	 * This method adds all node ids to the list NodeIds which exist in the
	 * subtree of Root.
	 */
	private static void DetermineNodeIds( DefaultMutableTreeNode Root, List NodeIds ) {

		// Stops at nodes without an OMTNode, so ids below them are not collected.
		if ( Root != null && Root.getUserObject() instanceof OMTNode ) {
			OMTNode Node = (OMTNode)Root.getUserObject();
			NodeIds.add( new Integer( Node.getNodeId() ) ); 
			int nChildCount = Root.getChildCount();
			for ( int nChild=0; nChild < nChildCount; nChild++ ) {
				DetermineNodeIds( (DefaultMutableTreeNode)Root.getChildAt(nChild), NodeIds );
			}
		}
		
	}

	/**
	 * This method collects a matrix to relate a node id to its tree node.
	 */
	private static HashMap<Integer,DefaultMutableTreeNode> CreateIDToNodeAllocation(DefaultMutableTreeNode RootNode) {
		HashMap<Integer,DefaultMutableTreeNode> Allocation = new HashMap<Integer,DefaultMutableTreeNode>(); 
		Enumeration AllNodes = RootNode.preorderEnumeration();
		while ( AllNodes.hasMoreElements() ) {
			DefaultMutableTreeNode CurrentNode = (DefaultMutableTreeNode)AllNodes.nextElement();
			Object UserObject = CurrentNode.getUserObject();
			// Unlike DetermineNodeIds, this visits every node, including those below non-OMT
			// nodes.
			if(UserObject instanceof OMTNode)  {
				OMTNode OMTTreeNode = (OMTNode)UserObject;
				Allocation.put( new Integer(OMTTreeNode.getNodeId()), CurrentNode );
			}
		}
		return Allocation;
	}
	
}
