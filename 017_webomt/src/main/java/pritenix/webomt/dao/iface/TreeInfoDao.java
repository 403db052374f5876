/*
 * Declares iBATIS Dao operations over the node tree. It covers node lookups by int id, String id
 * or name, child and type lists, parent and path walks, and filtered tree reads. It also covers
 * saves with two reference-check flags, deletes by node id and type, and user-defined id updates.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.TreeFilter;

public interface TreeInfoDao extends Dao {

    /**
     * Returns a List of nodes for the path from the given id toward the root.
     */
    public abstract List<OMTNode> GetPathToRoot(int Id);

    public abstract OMTNode SearchParentNode(int Id, int parentNodeType);

    /**
     * Takes two Integer lists, a tree position and a node filter, and returns a boolean.
     */
    public abstract boolean MatchesTreePos(List<Integer> treePos, List<Integer> nodeFilter);

    public abstract int DeleteTreeInfo(int nodeId, int treeNodeType);

    /**
     * Takes the id as a String, while GetTreeNode and GetChildNodes take an int.
     */
    public abstract OMTNode GetOMTNode(String id);

    public abstract OMTNode GetOMTNodeByName(String name);

    public List<OMTNode> GetOMTNodes();

    public abstract OMTNode[] GetChildNodes(int id);

    public abstract OMTNode[] GetOMTMasterData();

    public abstract OMTTreeInfo GetOMTTree(TreeFilter filter);

    /**
     * The second overload adds a HashMap<Integer, Integer> of visible nodes to the filter.
     */
    public abstract OMTTreeInfo GetOMTTree(TreeFilter filter, HashMap<Integer, Integer> visibleNodes);

    public abstract int GetMachineNode(int nodeid);

    /**
     * Returns a task id for a node id together with a setup number.
     */
    public abstract int GetTaskId(int id, int setupNumber);

    public abstract OMTNode[] GetTreeNodes(int treeNodeType);

    public abstract OMTNode GetTreeNode(int id);

    public abstract int SetUserDefId(OMTNode node);

    /**
     * Inserts and updates share this method, so checkRefParent and checkRefPrevious are required on every save.
     */
    public abstract int SaveOMTNode(OMTNode node, boolean checkRefParent, boolean checkRefPrevious);

    /**
     * Takes a String pattern and returns nothing.
     */
    public abstract void UpdateUserDefIdLike(String userDefIdLike);
}
