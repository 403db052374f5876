/*
 * Shows a list entry that holds a tree node as the node's full path, the node names from the root
 * down joined by " / ", on a light blue background when selected and white otherwise.
 */
package pritenix.webomt.client.gui.dialogs.view;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pritenix.webomt.data.tree.OMTNode;

public class TreePathListCellRenderer extends DefaultListCellRenderer
{
  public Component getListCellRendererComponent(JList   list,
                                                Object  value,
                                                int     nIndex,
                                                boolean bIsSelected,
                                                boolean bHasFocus)
  {
    setOpaque(true);
    setIcon  (null);
    if (bIsSelected)
    {
      setBackground(new Color(200, 220, 255));
    } else
    {
      setBackground(Color.white);
    }
    if (value instanceof DefaultMutableTreeNode)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
      // Only this node's user object is checked, yet every node on the path is cast to
      // DefaultMutableTreeNode holding an OMTNode, so the whole path must be built that way.
      if (node.getUserObject() instanceof OMTNode)
      {
        StringBuffer          TextBuf = new StringBuffer();
        TreeNode[]            Path    = node.getPath();
        DefaultMutableTreeNode Node;
        OMTNode               NodeInfo;
        for (int nNode = 0; nNode < Path.length; nNode++)
        {
          Node     = (DefaultMutableTreeNode)Path[nNode];
          NodeInfo = (OMTNode)Node.getUserObject();

          TextBuf.append(NodeInfo.getNodeName());
          // No separator follows the last name: a path A, B, C gives "A / B / C".
          if (nNode < Path.length-1)
          {
            TextBuf.append(TREE_PATH_SEPARATOR);
          }
        }
        setText(TextBuf.toString());
      }
    }
    return this;
  }

  private static final String TREE_PATH_SEPARATOR = " / ";
}
