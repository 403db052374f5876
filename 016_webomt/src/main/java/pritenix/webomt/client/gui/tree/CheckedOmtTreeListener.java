/*
 * Receives the node whose check icon was clicked while that node was selected.
 */
package pritenix.webomt.client.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;


public interface CheckedOmtTreeListener
{
	void IconClicked(DefaultMutableTreeNode Node);
}
