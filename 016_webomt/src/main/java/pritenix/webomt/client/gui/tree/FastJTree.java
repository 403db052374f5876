/*
 * JTree whose fastExpandPath expands a path while getExpandedDescendants reports no expanded
 * descendants. It does this by flipping the bExpandAll flag on before the expandPath call and off
 * after it.
 */
package pritenix.webomt.client.gui.tree;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;

public class FastJTree extends JTree {

    public FastJTree(DefaultMutableTreeNode node){
        super(node);
    }
    public FastJTree(FilteredTreeModel treeModel){
        super(treeModel);
    }
    /**
     * Returns null while bExpandAll is set, otherwise the normal JTree result.
     */
    public Enumeration<TreePath> getExpandedDescendants(TreePath parent) {
        synchronized (mutex) {
            Enumeration<TreePath> pathEnum = null;
            if (!bExpandAll)
                pathEnum = super.getExpandedDescendants(parent);
            return pathEnum;
        }
    }

    public void fastExpandPath(TreePath path) {
        toggleExpandAllMode();
        super.expandPath(path);
        toggleExpandAllMode();
    }
    private void toggleExpandAllMode()
    {
        synchronized (mutex) {
            if (bExpandAll)
                bExpandAll = false;
            else
                bExpandAll = true;
        }
    }
    /**
     * The lock is static and shared by every FastJTree, while the flag it guards belongs to each
     * tree.
     */
    private static Object mutex=new Object();
    private boolean bExpandAll =false;
}
