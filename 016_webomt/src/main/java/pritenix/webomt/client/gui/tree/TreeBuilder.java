package pritenix.webomt.client.gui.tree;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfiguration;

import pritenix.tools.tree.Category;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.tree.OMTNode;

/**
 * class TreeBuilder: This class creates a JTree from the incoming OMTNode- or Event- objects.
 */
public class TreeBuilder
{
	/**
	 * This method creates the OMTNode-tree-structure from the tree map (<code>getOmtTree</code>-method with input parameter <code>treeAsMap=true</code>).
	 * @param RootNode The root <code>OMTNode</code> object.
	 * @param TreeMap  A HashMap which contains all nodes of the machine tree.
	 */
	public static void CreateTree( OMTNode RootNode, HashMap TreeMap )
	{
		// Each map entry maps a parent node id to its children array. A node whose id is not a key
		// keeps its children unchanged, and a null entry sets its children to null. Recursion goes
		// as deep as the tree, so the map must not form a cycle.
		if ( TreeMap != null )
		{
			if ( ( RootNode != null ) && TreeMap.containsKey( RootNode.getNodeId() ) )
			{
				Object object = null;
				OMTNode[] Children = null;
				
				object = TreeMap.get(RootNode.getNodeId());
				if ( object != null )
				{
					Children = (OMTNode[])object;
				}
				
				//set the children array
				RootNode.setChildren( Children );
				if ( Children != null )
				{
					for ( int nChild = 0; nChild < Children.length; nChild++ )
					{
						//get the child nodes
						CreateTree( Children[nChild], TreeMap );
					}
				}
			}
		}
	}
	
	/**
	 * The method creates a JTree out of a OMT-Tree.
	 * @param TreeData The <code>OMTNode</code> object which was returned from a <code>getOMTTree</code>-call. 
	 * @return JTree The generated JTree data structure.
	 */
	public JTree GetTree( OMTNode TreeData )
	{
		// Unlike GetTree(Event), which returns null for null input, this overload throws.
		if ( TreeData == null )
		{
			throw new NullPointerException("TreeBuilder.GetTree: itemdata null.");
		}

		DefaultMutableTreeNode RootNode = null;
		OMTNode[] ItemChildren = null;

		//create root node of the tree
		RootNode = new DefaultMutableTreeNode(TreeData);
		
		ItemChildren = TreeData.getChildren();
		if ( ItemChildren != null )
		{
			for( int nChildNum = 0; nChildNum < ItemChildren.length; nChildNum++ )
			{
				//get the child nodes
				CreateChildNode( RootNode, ItemChildren[nChildNum] );
			}
		}
		FastJTree newTree = new FastJTree(RootNode);
		
		//set shows root property of tree
		newTree.setShowsRootHandles(true);
		return newTree;
	}

	/**
	 * The method regenerates the JTree out of a OMT-Tree.
	 * @param RootOMTNode The current root <code>OMTNode</code> of the tree, may be null.
	 * @param SubTreeData The <code>OMTNode</code> object which was returned from a <code>getOMTTree</code>-call.
	 * @return JTree The generated JTree data structure.
	 */

	public JTree GetTree( OMTNode RootOMTNode, OMTNode SubTreeData ) throws IllegalStateException
	{
		DefaultMutableTreeNode NewRoot = null;
		if ( SubTreeData == null )
		{
			throw new IllegalStateException("TreeBuilder.GetTree: itemdata null.");
		}

		OMTNode NewRootOMTNode = null;
		if( RootOMTNode != null )
		{
			NewRootOMTNode = RootOMTNode;
		}
		// Without a current root, or when the sub tree has the root's own id, the sub tree becomes
		// the root. Otherwise the current root's children arrays are walked, and the node with the
		// sub tree's id is replaced by the sub tree with all its children. Example: root 1 with
		// children 2 and 5 and sub tree 5 gives root 1 with child 2 and the new node 5.
		if ( (NewRootOMTNode == null) || (NewRootOMTNode.getNodeId() == SubTreeData.getNodeId()) )
		{
			NewRootOMTNode = SubTreeData;
		}
		//create root node of the tree
		NewRoot = new DefaultMutableTreeNode(NewRootOMTNode);
		
		OMTNode[] aItemChildren = null;
		aItemChildren = NewRootOMTNode.getChildren();
		if ( aItemChildren != null )
		{
			for( int nChildNum = 0; nChildNum < aItemChildren.length; nChildNum++ )
			{
				//get the child nodes
				CreateChildNode( NewRoot, aItemChildren[nChildNum], SubTreeData );
			}
		}
		FastJTree newTree = new FastJTree( NewRoot );

		//set shows root property of tree
		newTree.setShowsRootHandles(true);
		return newTree;
	}
	/**
	 * The method changes the update properties of the nodes from an existing tree with a new sub tree.
	 * If the node id can not be found in the existing tree, the new nodes are added as submenu for the
	 * parent id of the sub tree.
	 * @param Tree	The existing tree with the nodes which property should be updated.
	 * @param SubTreeData The <code>OMTNode</code> object which was returned from a <code>getOMTTree</code>-call. 
	 * @return boolean  Flag which indicates if the update was successfull.
	 */
	public boolean UpdateTree( JTree Tree, OMTNode SubTreeData )
	{
		boolean bTreeUpdated = false;
		if ( Tree != null && SubTreeData != null)
		{
			//hide the tree for updating
			Tree.setIgnoreRepaint(true);

			DefaultMutableTreeNode RootNode = null;
			RootNode = (DefaultMutableTreeNode)Tree.getModel().getRoot();

			boolean bParentFound = false;
			int nSearchNode = SubTreeData.getNodeId();
			DefaultMutableTreeNode FoundNode = OMTTreeProvider.SearchTreeNode( RootNode, nSearchNode);
			// An id not found in the tree means a new node. It goes below its refParent, right
			// after its refPrevious sibling, or at index 0 when that sibling is not found.
			// Example: previous sibling at index 2 puts the new node at index 3.
			if ( FoundNode == null )
			{
				nSearchNode = SubTreeData.getRefParent();
				FoundNode = OMTTreeProvider.SearchTreeNode( RootNode, nSearchNode );
				//FoundNode is now the parent of the new child
				bParentFound = true;
			}
			if ( FoundNode != null)
			{
				DefaultTreeModel TreeModel = (DefaultTreeModel)Tree.getModel();
				int nChildIndex = 0;
				if ( bParentFound )
				{
					//get the position where to insert the new node
					DefaultMutableTreeNode PreviousNode = OMTTreeProvider.SearchTreeNode( RootNode, SubTreeData.getRefPrevious() );
					if( PreviousNode != null )
					{
						nChildIndex = FoundNode.getIndex(PreviousNode);
						nChildIndex++; //increment index because it is new position
					}
					CreateChildNode( TreeModel, FoundNode, SubTreeData, nChildIndex );
				}
				else
				{
					// A found node keeps its current index, so only its children are reordered.
					DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)FoundNode.getParent();
					if( ParentNode != null )
					{
						//get the current position of the node in the
						//list of the parents submenus
						nChildIndex = ParentNode.getIndex(FoundNode);
					}
					EditChildNode( TreeModel, FoundNode, SubTreeData, nChildIndex );
				}
				// False when the inputs are null or neither the node nor its parent is in the
				// tree; the tree is then unchanged.
				bTreeUpdated = true;
			}
			//show the tree after updating
			Tree.setIgnoreRepaint(false);
		}
		return bTreeUpdated;
	}
	
	/**
	 * The method creates a recurrent tree from Event objects.
	 * @param TreeData  The <code>Event</code> object tree.
	 * @return DefaultMutableTreeNode The generated tree data.
	 */
	public DefaultMutableTreeNode GetTree( Event TreeData )
	{
		DefaultMutableTreeNode RootNode = null;

		if ( TreeData != null )
		{
			//create root node of the tree
			RootNode = new DefaultMutableTreeNode(TreeData);
			
			Event[] ChildEvents = TreeData.getChildEvents();
			if ( ChildEvents != null )
			{
				for( int nChildNum = 0; nChildNum < ChildEvents.length; nChildNum++ )
				{
					//build the child nodes
					CreateChildNode( RootNode, ChildEvents[nChildNum] );
				}
			}
		}
		return RootNode;
	}
	
	/**
	 * The method creates a recurrent tree from Category objects.
	 * @param TreeData  The <code>Category</code> object tree.
	 * @return DefaultMutableTreeNode The root node of the generated tree data.
	 */
	public DefaultMutableTreeNode GetRootNode(Category TreeData)
	{
		if ( TreeData == null )
		{
			throw new NullPointerException("TreeBuilder.GetRootNode: Category tree data is null.");
		}

		Category[] ChildrenCategories = null;
		
		//create root node of the tree
		DefaultMutableTreeNode RootNode = new DefaultMutableTreeNode(TreeData);
		
		ChildrenCategories = (Category[])TreeData.getChildren();
		if ( ChildrenCategories != null )
		{
			for( int nChildNum = 0; nChildNum < ChildrenCategories.length; nChildNum++ )
			{
				//get the child nodes
				CreateChildNode( RootNode, ChildrenCategories[nChildNum] );
			}
		}
		return RootNode;
	}
	
	/**
	 * The method creates a recurrent tree from OMT's conventional Configuration objects.
	 * @param PrivilegeTree <code>DefaultConfiguration</code> object tree.
	 * @return  DefaultMutableTreeNode The computed tree data.
	 * @throws NullPointerException When the method parameter is null.
	 */
	@SuppressWarnings("unchecked")
	public DefaultMutableTreeNode GetRootNode(DefaultConfiguration PrivilegeTree)
	{
		if ( PrivilegeTree == null )
		{
			throw new NullPointerException("TreeBuilder.GetRootNode(DefaultConfiguration): data is null.");
		}

		Configuration[] aChildPrivileges = null;
		DefaultMutableTreeNode RootNode = new DefaultMutableTreeNode(PrivilegeTree);
		
		aChildPrivileges = PrivilegeTree.getChildren();
		if ( aChildPrivileges != null )
		{
			for( int nChildNum = 0; nChildNum < aChildPrivileges.length; nChildNum++ )
			{
				//get the child nodes
				CreateChildNode( RootNode, (DefaultConfiguration)aChildPrivileges[nChildNum] );
			}
		}
		return RootNode;
	}	
	
	/**
	 * Appends a node for the given data and, recursively, for all its children.
	 * @param ParentNode The tree node to append to.
	 * @param NodeData The data of the new node.
	 */
	private void CreateChildNode(DefaultMutableTreeNode ParentNode, OMTNode NodeData)
	{
		DefaultMutableTreeNode ChildNode = null;
		OMTNode[] aItemChildren = null;

		ChildNode = new DefaultMutableTreeNode(NodeData);
		ParentNode.add(ChildNode);
		aItemChildren = NodeData.getChildren();
		if ( aItemChildren != null )
		{
			for ( int nChildNum=0; nChildNum < aItemChildren.length; nChildNum++ )
			{
				CreateChildNode( ChildNode, aItemChildren[nChildNum] );
			}
		}
	}
	/**
	 * Inserts a node for the given data through the tree model and, recursively, all its children.
	 * @param TreeModel The model of the tree.
	 * @param ParentNode The tree node to insert into.
	 * @param NodeData The data of the new node.
	 * @param nChildIndex The position of the new node below the parent.
	 */
	private void CreateChildNode(DefaultTreeModel TreeModel, DefaultMutableTreeNode ParentNode, OMTNode NodeData, int nChildIndex )
	{
		DefaultMutableTreeNode ChildNode = null;
		OMTNode[] aItemChildren = null;

		//create and insert the new node
		ChildNode = new DefaultMutableTreeNode(NodeData);
		// Children are then inserted at their array index. Each new node starts empty, so this
		// equals appending in order.
		TreeModel.insertNodeInto(ChildNode, ParentNode, nChildIndex );
		aItemChildren = NodeData.getChildren();
		if ( aItemChildren != null )
		{
			for ( int nChildNum=0; nChildNum < aItemChildren.length; nChildNum++ )
			{
				//get all following children of the new created node
				CreateChildNode( TreeModel, ChildNode, aItemChildren[nChildNum], nChildNum );
			}
		}
	}
	/**
	 * Appends a node for the given data, replacing the node with the id of the sub tree by the sub tree.
	 * @param ParentNode The tree node to append to.
	 * @param NodeData The data of the new node.
	 * @param SubTreeData The sub tree which replaces the node with the same id.
	 */
	private void CreateChildNode( DefaultMutableTreeNode ParentNode, OMTNode NodeData, OMTNode SubTreeData )
	{
		if( NodeData.getNodeId() == SubTreeData.getNodeId() )
		{
			NodeData = SubTreeData;
		}
		DefaultMutableTreeNode ChildNode = null;
		OMTNode[] aItemChildren = null;

		//create and append the new node
		ChildNode = new DefaultMutableTreeNode( NodeData );
		ParentNode.add(ChildNode);
		aItemChildren = NodeData.getChildren();
		if ( aItemChildren != null )
		{
			for ( int nChildNum=0; nChildNum < aItemChildren.length; nChildNum++ )
			{
				//get all following children of the new created node
				CreateChildNode( ChildNode, aItemChildren[nChildNum], SubTreeData );
			}
		}
	}	
	
	/**
	 * Appends a node for the given event and, recursively, for all its child events.
	 * @param ParentNode The tree node to append to.
	 * @param NodeData The event of the new node.
	 */
	private void CreateChildNode(DefaultMutableTreeNode ParentNode, Event NodeData)
	{
		DefaultMutableTreeNode ChildNode = null;
		Event[] Children = null;

		ChildNode = new DefaultMutableTreeNode( NodeData );
		ParentNode.add( ChildNode );
		Children = NodeData.getChildEvents();
		if ( Children != null )
		{
			for ( int nChildNum=0; nChildNum < Children.length; nChildNum++ )
			{
				CreateChildNode( ChildNode, Children[nChildNum] );
			}
		}
	}	
	
	/**
	 * Appends a node for the given category and, recursively, for all its non-null children.
	 * @param ParentNode The tree node to append to.
	 * @param NodeData The category of the new node.
	 */
	private void CreateChildNode( DefaultMutableTreeNode ParentNode, Category NodeData )
	{
		DefaultMutableTreeNode ChildNode = null;
		Category[] aChildrenCategories = null;

		ChildNode = new DefaultMutableTreeNode( NodeData );
		ParentNode.add( ChildNode );
		aChildrenCategories = (Category[])NodeData.getChildren();
		if ( aChildrenCategories != null )
		{
			for ( int nChildNum=0; nChildNum < aChildrenCategories.length; nChildNum++ )
			{
				// Null entries are skipped here and in the privilege tree; OMTNode and Event
				// children arrays are not checked for nulls.
				if ( aChildrenCategories[nChildNum] != null )
				{
					CreateChildNode( ChildNode, aChildrenCategories[nChildNum] );
				}
			}
		}
	}
	
	/**
	 * Appends a node for the given privilege and, recursively, for all its non-null children.
	 * @param ParentNode The tree node to append to.
	 * @param ChildPrivilege The privilege of the new node.
	 */
	@SuppressWarnings("unchecked")
	private void CreateChildNode(DefaultMutableTreeNode ParentNode, DefaultConfiguration ChildPrivilege )
	{
		DefaultMutableTreeNode ChildNode = null;
		Configuration[] aChildPrivileges = null;

		ChildNode = new DefaultMutableTreeNode( ChildPrivilege );
		ParentNode.add( ChildNode );
		aChildPrivileges = ChildPrivilege.getChildren();
		if ( aChildPrivileges != null )
		{
			for ( int nChildNum=0; nChildNum < aChildPrivileges.length; nChildNum++ )
			{
				if ( aChildPrivileges[nChildNum] != null )
				{
					CreateChildNode( ChildNode, (DefaultConfiguration)aChildPrivileges[nChildNum] );
				}
			}
		}
	}
	
	/**
	 * Updates an existing tree node and its children with new data: moves the node if needed,
	 * edits matching children, creates new ones and removes children no longer present.
	 * @param TreeModel The model of the tree.
	 * @param OldTreeNode The existing tree node.
	 * @param NewOMTNode The new data of the node.
	 * @param nChildIndex The position of the node below its parent.
	 */
	private void EditChildNode( DefaultTreeModel TreeModel, DefaultMutableTreeNode OldTreeNode, OMTNode NewOMTNode, int nChildIndex )
	{
		boolean bPositionChanged = false;

		// move node to an other place in the submenu list 
		DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)OldTreeNode.getParent();
		if ( ParentNode != null )
		{
			// get old position of the node in the submenu list 
			int nOldTreeNodeIndex = ParentNode.getIndex(OldTreeNode);
			// proof if the node position has changed
			if ( nOldTreeNodeIndex != nChildIndex )
			{
				//set the new userdata object to the treenode
				OldTreeNode.setUserObject( NewOMTNode );
				// remove node from its old position
				TreeModel.removeNodeFromParent(OldTreeNode);
				//and insert into new position
				TreeModel.insertNodeInto( OldTreeNode, ParentNode, nChildIndex );
				bPositionChanged = true;
			}
		}
		// Only a change of name, tree node type or sub type fires nodeChanged. Other property
		// changes replace the data without an event.
		if ( !bPositionChanged )
		{
			//check for changes in the displayed data
			OMTNode OldOMTNode = (OMTNode)OldTreeNode.getUserObject();
			if ( ScreenDisplayChanged( OldOMTNode, NewOMTNode ) )
			{
				//set the new userdata object to the treenode
				OldTreeNode.setUserObject( NewOMTNode );
				//tell the treemodel that the node has changed
				TreeModel.nodeChanged( OldTreeNode );
			}
			else
			{
				//set the new userdata object to the treenode
				OldTreeNode.setUserObject( NewOMTNode );
			}
		}

		// Old and new children are matched by node id, so sibling ids are expected to be unique.
		HashMap<Integer, DefaultMutableTreeNode> OldChildrenMap = new HashMap<Integer, DefaultMutableTreeNode>();
		//store all children of the existing node
		for ( int nChildNum =0; nChildNum < OldTreeNode.getChildCount(); nChildNum++ )
		{
			DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)OldTreeNode.getChildAt(nChildNum);
			OMTNode ChildOMTNode = OMTTreeProvider.GetOMTNode(ChildNode);
			if( ChildOMTNode != null )
			{
				// setup a map with the nodeids and the childNodes for finding nodes
				OldChildrenMap.put(ChildOMTNode.getNodeId(), ChildNode );
			}
		}
		OMTNode[] aNewChildren = NewOMTNode.getChildren();
		if ( aNewChildren != null )
		{
			// New child i is moved or inserted at index i in order, so after each step positions
			// 0..i match the new list. Example: old [A,B], new [B,C,A]: B moves to 0 giving [B,A],
			// C is inserted at 1 giving [B,C,A], A is already at 2.
			for( int nChildNum = 0; nChildNum < aNewChildren.length; nChildNum++ )
			{
				int nNewNodeId = aNewChildren[nChildNum].getNodeId();
				DefaultMutableTreeNode OldChildTreeNode = OldChildrenMap.get(nNewNodeId);
				if ( OldChildTreeNode != null )
				{
					//send the childnode with the received changes in the new children array
					EditChildNode( TreeModel, OldChildTreeNode, aNewChildren[nChildNum], nChildNum );

					//remove node from list
					OldChildrenMap.remove( nNewNodeId );
				}
				else
				{
					//if the new child does not exist in the existing tree
					//create the node in the existing tree
					CreateChildNode( TreeModel, OldTreeNode, aNewChildren[nChildNum], nChildNum );
				}
			}
		}
		// Children left in the map were not sent again. They now sit after all placed children, so
		// removing them does not shift those positions.
		Collection<DefaultMutableTreeNode> Values = OldChildrenMap.values();
		Iterator<DefaultMutableTreeNode> It = Values.iterator();
		while( It.hasNext() )
		{
			//remove node from parent tree
			TreeModel.removeNodeFromParent( It.next() );
		}
	}
	
	/**
	 * Checks whether the displayed data (name, tree node type, sub type) differs.
	 * @param OldOMTNode The old node data.
	 * @param NewOMTNode The new node data.
	 * @return boolean True, if the display of the node has changed.
	 */
	private boolean ScreenDisplayChanged( OMTNode OldOMTNode, OMTNode NewOMTNode )
	{
		boolean bChanged = false;
		
		// These three fields decide whether the node is redrawn.
		bChanged |= !( OldOMTNode.getNodeName().equals( NewOMTNode.getNodeName() ) );
		bChanged |= ( OldOMTNode.getTreeNodeType() != NewOMTNode.getTreeNodeType() );
		bChanged |= ( OldOMTNode.getSubTypeId() != NewOMTNode.getSubTypeId() );

		return bChanged;
	}

}
