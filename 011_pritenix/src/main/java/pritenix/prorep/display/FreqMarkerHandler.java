/*
 * Acts as both the cell renderer and the mouse listener for a tree of FrequencyMarkerNode items.
 * The renderer shows each node's own JCheckBox, checked when its marker is visible, with a grey
 * background when selected and a dashed border when focused. Other cells get a shared "Invalid
 * Node" label. A single press flips the clicked node's state for its whole subtree, then
 * CheckThisStage carries the change upward. Finally every registered repaint component is redrawn.
 */
package pritenix.prorep.display;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import pritenix.prorep.diagram.FrequencyMarkerNode;

public class FreqMarkerHandler extends MouseAdapter implements TreeCellRenderer
{
	/**
	 * The node's checkbox is reconfigured from the model on every call, so its checked state,
	 * background and border always match the current node.
	 */
	public Component getTreeCellRendererComponent(JTree SourceTree, 
			Object TreeCellObj, 
			boolean bSelected, 
			boolean bExpanded, 
			boolean bLeaf, 
			int nRow, 
			boolean bHasFocus)
	{
		Component RenderedObj = DefaultNode;
		if (TreeCellObj instanceof FrequencyMarkerNode)
		{
			FrequencyMarkerNode Node = (FrequencyMarkerNode) TreeCellObj;
			// Nodes whose view component is not a JCheckBox fall through to DefaultNode.
			if (Node.GetViewComponent() instanceof JCheckBox)
			{
				// draw check box element
				JCheckBox Box = (JCheckBox) Node.GetViewComponent();
				boolean bVisible = ((FrequencyMarkerNode) TreeCellObj).IsMarkerVisible();
				Box.setSelected(bVisible);
				Box.setBorderPainted(true);
				Color BgCol = (bSelected ?SelectionColor : SourceTree.getBackground());
				Box.setBackground(BgCol);
				Border DisplayedBorder = NonFocBorder;
				if (bHasFocus)
				{
					DisplayedBorder = FocBorder;
				}
				Box.setBorder(DisplayedBorder);

				RenderedObj = Box;
			}
		}
		return RenderedObj;
	}

	/**
	 * Only the first press of a series counts, so a double-click toggles once rather than twice. A
	 * press outside any row finds no path and repaints nothing. A press on a non-marker row still
	 * repaints.
	 */
	public void mousePressed(MouseEvent Evt)
	{
		if ( !(Evt.getSource() instanceof JTree))
		{
			return;
		}
		if (Evt.getClickCount() > 1)
		{
			return;
		}

		JTree MarkerTree = (JTree) Evt.getSource();
		TreePath PathToLocation = 
				MarkerTree.getPathForLocation(Evt.getX(), Evt.getY());
		if (PathToLocation != null)
		{
			Object SrcObj = PathToLocation.getLastPathComponent();
			if (SrcObj instanceof FrequencyMarkerNode)
			{
				FrequencyMarkerNode MarkerNode = (FrequencyMarkerNode) SrcObj;

				// set every subelement (=all checkboxes) to the same value  
				SetRecursiveSelection(MarkerNode, !MarkerNode.IsMarkerVisible());
				// propagate the state of the current stage to the parent nodes
				CheckThisStage(MarkerNode);
			}

			ProcessRepaint();
		}
	}

	/**
	 * A null component is ignored. Duplicates are kept, and such a component is repainted once per
	 * entry.
	 */
	public void AddRepaintComponent(Component Comp)
	{
		if (Comp != null)
		{
			RepaintComponents.addElement(Comp);
		}
	}

	/**
	 * Removes the first matching entry and returns false if the component was not registered.
	 */
	public boolean RemoveRepaintComponent(Component Comp)
	{
		return RepaintComponents.removeElement(Comp);
	}

	private void SetRecursiveSelection(FrequencyMarkerNode MarkerNode, 
			boolean bSelected)
	{
		MarkerNode.SetMarkerVisible(bSelected);
		
		Enumeration ChildEnum = MarkerNode.children();
		while (ChildEnum.hasMoreElements())
		{
			Object ChildObj = ChildEnum.nextElement();
			if (ChildObj instanceof FrequencyMarkerNode)
			{
				SetRecursiveSelection((FrequencyMarkerNode) ChildObj, bSelected);
			}
		}
	}

	/**
	 * A parent becomes visible only if every FrequencyMarkerNode child is visible. For example, if
	 * parent P has children A and B, A is just made visible and B is visible, P becomes visible
	 * and P's parent is checked next. If A was hidden, P is hidden without scanning. Propagation
	 * stops at a parent that is not a FrequencyMarkerNode, including a null parent above the root.
	 */
	private void CheckThisStage(FrequencyMarkerNode MarkerNode)
	{
		TreeNode RootNode = MarkerNode.getParent();
		if ( !(RootNode instanceof FrequencyMarkerNode))
		{
			return;
		}

		// based upon the selected state of the "selected" child,  
		// check if all child nodes are selected. If yes, the parent 
		// node also gets selected, otherwise not.
		boolean bSelected = MarkerNode.IsMarkerVisible();
		if (bSelected)
		{
			Enumeration ChildEnum = RootNode.children();
			while (ChildEnum.hasMoreElements())
			{
				Object ChildObj = ChildEnum.nextElement();
				if (ChildObj == MarkerNode)
				{
					continue;
				}
				if (ChildObj instanceof FrequencyMarkerNode)
				{
					boolean bChildSelected = ((FrequencyMarkerNode) ChildObj).IsMarkerVisible();
					if ( !bChildSelected)
					{
						bSelected = false;
						break;
					}
				}
			}
		}
		FrequencyMarkerNode FreqRootNode = (FrequencyMarkerNode) RootNode;
		// The recursion happens only on a change, so it ends at the first ancestor already in the
		// right state.
		if (bSelected != FreqRootNode.IsMarkerVisible())
		{
			FreqRootNode.SetMarkerVisible(bSelected);

			// recursive call to check the state on this stage
			CheckThisStage(FreqRootNode);
		}
	}
	
	/**
	 * Repaints in registration order.
	 */
	private void ProcessRepaint()
	{
		for (int nIndex = 0; nIndex < RepaintComponents.size(); nIndex++)
		{
			((Component) RepaintComponents.elementAt(nIndex)).repaint();
		}
	}

	/**
	 * A line border drawn with a dashed stroke. It reports the same fixed 3-pixel insets as
	 * NonFocBorder, so gaining or losing focus does not shift the checkbox content.
	 */
	private static class FocusBorder extends LineBorder
	{
		public FocusBorder(Color Col, int nThickness)
		{
			super(Col, nThickness);
		}

		public Insets getBorderInsets(Component c)
		{
			return BorderInsets;
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			BasicStroke DashedLine = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE, 
					BasicStroke.JOIN_ROUND, 2.0f, 
					afDash, 0.0f);
			((Graphics2D) g).setStroke(DashedLine);
			// LineBorder draws its rectangle with the stroke set just above.
			super.paintBorder(c, g, x, y, width, height);
		}

		/**
		 * Dash pattern: 1 pixel drawn, 2 pixels skipped.
		 */
		private final float[] afDash = {1.0f, 2.0f};
	} // inner class
	
	private Vector RepaintComponents = new Vector();
	/**
	 * These static objects are shared by all handler instances.
	 */
	private static final JLabel DefaultNode = new JLabel("Invalid Node");
	private static final Insets BorderInsets = new Insets(3, 3, 3, 3);
	private static final FocusBorder FocBorder = new FocusBorder(new Color(0, 0, 128), 1);
	private static final EmptyBorder NonFocBorder = new EmptyBorder(BorderInsets);
	private static final Color SelectionColor = new Color(220, 220, 220);
}
