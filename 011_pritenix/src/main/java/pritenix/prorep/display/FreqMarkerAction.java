/*
 * Moves the selection in a JTree of FrequencyMarkerNode objects to the next sibling, the previous
 * sibling, the parent or the first child, depending on a type code fixed at construction. Most
 * moves first hide the markers of the whole tree with SetRecursiveVisible(root, false). SelectNode
 * then selects and scrolls to the target and makes the markers of that target's subtree visible
 * again, so only the selected subtree shows markers. After a move, both the tree and a second
 * component given to the constructor are repainted. The event source must be a JTree.
 */
package pritenix.prorep.display;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.prorep.diagram.FrequencyMarkerNode;

class FreqMarkerAction extends AbstractAction
{
	/**
	 * Type codes accepted by the constructor; any other value is rejected there.
	 */
	static final int FOCUS_TO_NEXT = 1;
	static final int FOCUS_TO_PREV = 2;
	static final int FOCUS_TO_PARENT = 3;
	static final int FOCUS_TO_CHILD = 4;


	/**
	 * Throws IllegalArgumentException for an unknown type code and NullPointerException for a null
	 * repaint component, so both fields are always set on a built action.
	 */
	public FreqMarkerAction(int nTypeCode, Component RepaintComp)
	{
		super();
		switch (nTypeCode)
		{
		case FOCUS_TO_NEXT:
		case FOCUS_TO_PREV:
		case FOCUS_TO_PARENT:
		case FOCUS_TO_CHILD:
			nActionType = nTypeCode;
			break;
		default:
			throw new IllegalArgumentException("invalid marker action");
		}

		if (RepaintComp == null)
		{
			throw new NullPointerException("repaint component null");
		}
		RepaintComponent = RepaintComp;
	}

	/**
	 * The catch covers the whole dispatch. It swallows the cast of a non-JTree source and also any
	 * ClassCastException inside the focus methods, such as a model holding nodes that are not
	 * FrequencyMarkerNode.
	 */
	public void actionPerformed(ActionEvent Evt)
	{
		try
		{
			switch (nActionType)
			{
			case FOCUS_TO_NEXT:
				FocusToNext((JTree) Evt.getSource());
				break;
			case FOCUS_TO_PREV:
				FocusToPrevious((JTree) Evt.getSource());
				break;
			case FOCUS_TO_PARENT:
				FocusToParent((JTree) Evt.getSource());
				break;
			case FOCUS_TO_CHILD:
				FocusToChild((JTree) Evt.getSource());
				break;
			}
		}
		catch (ClassCastException Exc)
		{
			// invalid source, just do nothing
		}
	}
	/**
	 * Picks the sibling after the focused node and wraps at the end. For example, with children A,
	 * B, C and C focused, the enumeration is exhausted after C, so A is selected.
	 */
	private void FocusToNext(JTree TreeObj)
	{
		if (TreeObj.getSelectionPath() == null)
		{
			return;
		}
		FrequencyMarkerNode RootNode = 
				(FrequencyMarkerNode)(TreeObj.getModel().getRoot());
		// Hiding everything before SelectNode re-shows the target subtree leaves exactly one
		// subtree visible.
		SetRecursiveVisible(RootNode, false);

		FrequencyMarkerNode FocusedNode = 
				(FrequencyMarkerNode) (TreeObj.getSelectionPath().getLastPathComponent());
		if (FocusedNode != null)
		{
			FrequencyMarkerNode ParentNode = (FrequencyMarkerNode) FocusedNode.getParent();
			if (ParentNode == null)
			{
				return;
			}

			Enumeration ChildEnum = ParentNode.children();
			Object FirstNode = ChildEnum.nextElement();
			Object CurNode = FirstNode;
			// Relies on the focused node being one of its parent's children; on exit the
			// enumeration sits just after it.
			while (CurNode != FocusedNode)
			{
				CurNode = ChildEnum.nextElement();
			}
			if (ChildEnum.hasMoreElements())
			{
				SelectNode(TreeObj, ChildEnum.nextElement());
			}
			else // else:wrap to fist node
			{
				SelectNode(TreeObj, FirstNode);
			}
		}
		TreeObj.repaint();
		RepaintComponent.repaint();
	}

	/**
	 * Remembers the last child seen before the focused one. For example, with children A, B, C and
	 * A focused, PrevNode stays null and the wrap branch runs to the end, selecting C.
	 */
	private void FocusToPrevious(JTree TreeObj)
	{
		if (TreeObj.getSelectionPath() == null)
		{
			return;
		}
		FrequencyMarkerNode RootNode = 
				(FrequencyMarkerNode)(TreeObj.getModel().getRoot());
		SetRecursiveVisible(RootNode, false);

		FrequencyMarkerNode FocusedNode = 
				(FrequencyMarkerNode) (TreeObj.getSelectionPath().getLastPathComponent());
		if (FocusedNode != null)
		{
			FrequencyMarkerNode ParentNode = (FrequencyMarkerNode) FocusedNode.getParent();
			if (ParentNode == null)
			{
				return;
			}

			Enumeration ChildEnum = ParentNode.children();
			Object PrevNode = null;
			while (ChildEnum.hasMoreElements())
			{
				Object CurNode = ChildEnum.nextElement();
				if (CurNode == FocusedNode)
				{
					break;
				}
				PrevNode = CurNode;
			}
			if (PrevNode != null)
			{
				SelectNode(TreeObj, PrevNode);
			}
			else // else: wrap to last node 
			{
				// The break above left the enumeration just after the focused node, so this loop
				// finds the last sibling.
				while (ChildEnum.hasMoreElements())
				{
					PrevNode = ChildEnum.nextElement();
				}
				// only child: stay on the focused node
				SelectNode(TreeObj, PrevNode != null ? PrevNode : FocusedNode);
			}
		}

		TreeObj.repaint();
		RepaintComponent.repaint();
	}

	/**
	 * There is no wrapping here: with the root selected, its parent is null and nothing is hidden,
	 * selected or repainted.
	 */
	private void FocusToParent(JTree TreeObj)
	{
		TreePath CurPath = TreeObj.getSelectionPath();
		if (CurPath == null)
		{
			return;
		}
		FrequencyMarkerNode FocusedNode = 
				(FrequencyMarkerNode) CurPath.getLastPathComponent();
		FrequencyMarkerNode ParentNode = (FrequencyMarkerNode) FocusedNode.getParent();
		if ((FocusedNode != null) && (ParentNode != null))
		{
			if (ParentNode == null)
			{
				return;
			}
			FrequencyMarkerNode RootNode = 
					(FrequencyMarkerNode)(TreeObj.getModel().getRoot());
			// Markers are hidden only after a parent is known to exist, unlike the other moves.
			SetRecursiveVisible(RootNode, false);
			SelectNode(TreeObj, ParentNode);

			TreeObj.repaint();
			RepaintComponent.repaint();
		}
	}

	/**
	 * A leaf reselects itself, which still re-shows its own markers after the global hide.
	 */
	private void FocusToChild(JTree TreeObj)
	{
		if (TreeObj.getSelectionPath() == null)
		{
			return;
		}
		FrequencyMarkerNode RootNode = 
				(FrequencyMarkerNode)(TreeObj.getModel().getRoot());
		SetRecursiveVisible(RootNode, false);

		FrequencyMarkerNode FocusedNode = 
				(FrequencyMarkerNode) (TreeObj.getSelectionPath().getLastPathComponent());
		if (FocusedNode != null)
		{
			Enumeration ChildEnum = FocusedNode.children();
			if (ChildEnum.hasMoreElements())
			{
				SelectNode(TreeObj, ChildEnum.nextElement());
			}
			else // else: no children
			{
				SelectNode(TreeObj, FocusedNode);
			}

		}
		TreeObj.repaint();
		RepaintComponent.repaint();
	}

	/**
	 * Depth-first over the node and all its descendants. Every child is cast, so the subtree must
	 * hold only FrequencyMarkerNode objects.
	 */
	private void SetRecursiveVisible(FrequencyMarkerNode NodeObj, boolean bVisible)
	{
		NodeObj.SetMarkerVisible(bVisible);
		Enumeration ChildNodes = NodeObj.children();
		while (ChildNodes.hasMoreElements())
		{
			SetRecursiveVisible((FrequencyMarkerNode) ChildNodes.nextElement(), bVisible);
		}
	}

	/**
	 * getPath builds the root-to-node array, so the node must be a DefaultMutableTreeNode. The
	 * subtree is shown last, after the callers' global hide.
	 */
	private void SelectNode(JTree TreeObj, Object NodeObj)
	{
		TreeNode[] aPath = ((DefaultMutableTreeNode)(NodeObj)).getPath();
		TreePath SelctionPath = new TreePath(aPath);
		TreeObj.setSelectionPath(SelctionPath);
		TreeObj.scrollPathToVisible(SelctionPath);
		SetRecursiveVisible((FrequencyMarkerNode) NodeObj, true);
	}


	/**
	 * One of the FOCUS_TO_ codes, validated in the constructor.
	 */
	private int nActionType;
	/**
	 * Repainted after every completed move so it redraws with the changed marker visibility.
	 */
	private Component RepaintComponent;
}
