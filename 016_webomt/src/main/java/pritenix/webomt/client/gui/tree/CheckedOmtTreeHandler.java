/*
 * Turns a click on the check icon of the selected tree row into a callback. The handler attaches
 * itself to the JTree as a mouse listener in its constructor. On each click it tests whether the
 * click landed within the icon width at the start of the row and whether that row is the selected
 * node, and only then calls IconClicked.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class CheckedOmtTreeHandler implements MouseListener
{

	/**
	 * Both arguments are required, and registration happens here, so constructing the handler is
	 * all a caller does to activate it.
	 */
	public CheckedOmtTreeHandler(JTree TreeObj, CheckedOmtTreeListener Listener)
	{
		super();

		if (TreeObj == null)
		{
			throw new NullPointerException(getClass() + ": TreeObj is null");
		}
		if (Listener == null)
		{
			throw new NullPointerException(getClass() + ": Listener is null");
		}
		this.TreeObj = TreeObj;
		this.TreeObj.addMouseListener(this);

		this.Listener = Listener;

		// The static icon is loaded again by each new handler and is read only for its width.
		CheckedImgIcon = new ImageIcon(getClass().getClassLoader().getResource("images/webomt/checked.gif"));
	}

	public void mouseClicked(MouseEvent Evt)
	{
		TreePath ClickedPath = TreeObj.getPathForLocation(Evt.getX(), Evt.getY());

		Rectangle Bounds =  TreeObj.getPathBounds(ClickedPath);
		if (ClickedPath != null && Bounds != null)
		{
			Point PathPoint = new Point(Bounds.x, Bounds.y);

			Icon CheckboxIcon = CheckedImgIcon;
			// horizontal click offset from the start of the node
			int nMaxIconWidth = Evt.getX() - PathPoint.x;

			// Example: a row starting at x 40 and clicked at x 52 gives offset 12, which counts as
			// an icon hit when the icon is at least 12 pixels wide.
			if (nMaxIconWidth <= CheckboxIcon.getIconWidth() )
			{
				Object ClickedObj = ClickedPath.getLastPathComponent();
				if (ClickedObj instanceof DefaultMutableTreeNode )
				{
					DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode)ClickedObj;

					int nClickedNodeID 	= OMTTreeProvider.GetOMTNodeID(ClickedNode);
					int nSelNodeID	= OMTTreeProvider.GetSelectedTreeNodeId(TreeObj);

					// Node ids from OMTTreeProvider are compared, so a click on the icon of an
					// unselected row is ignored.
					if (nClickedNodeID == nSelNodeID )
					{
						Listener.IconClicked(ClickedNode);
					}
				}
			}
		}
	}



	public void mouseEntered(MouseEvent Evt)
	{
	}

	public void mouseExited(MouseEvent Evt)
	{
	}

	public void mousePressed(MouseEvent Evt)
	{
	}

	public void mouseReleased(MouseEvent Evt)
	{
	}



	private JTree TreeObj;
	private CheckedOmtTreeListener Listener;

	private static ImageIcon CheckedImgIcon;
}
