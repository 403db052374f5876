package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.TreeFilter;

public interface TreeInfoDao extends Dao {

    public abstract List<OMTNode> GetPathToRoot(int Id);

    public abstract OMTNode SearchParentNode(int Id, int pId);

    public abstract boolean MatchesTreePos(List<Integer> lpList1, List<Integer> lpList2);

    public abstract int DeleteTreeInfo(int treeId, int parentId);

    /**
     * Nodes are looked up by a String id here but by an int id in GetTreeNode.
     */
    public abstract OMTNode GetOMTNode(String id);

    public abstract OMTNode GetOMTNodeByName(String name);

    /**
     * Returns a List, unlike the array-returning node reads beside it.
     */
    public List<OMTNode> GetOMTNodes();

    public abstract OMTNode[] GetChildNodes(int id);

    public abstract OMTNode[] GetOMTMasterData();

    public abstract OMTTreeInfo GetOMTTree(TreeFilter filter);

    /**
     * The second overload adds a map of extra Integer ids to the filter.
     */
    public abstract OMTTreeInfo GetOMTTree(TreeFilter filter, HashMap<Integer, Integer> additionalIds);

    public abstract int GetMachineNode(int nodeid);

    public abstract int GetTaskId(int id, int treeid);

    public abstract OMTNode[] GetTreeNodes(int jobId);

    public abstract OMTNode GetTreeNode(int id);

    public abstract int SetUserDefId(OMTNode userAdmin);

    /**
     * Inserts and updates share this method, so doInsert and insertAt are required on every save.
     */
    public abstract int SaveOMTNode(OMTNode node, boolean doInsert, boolean insertAt);

    public abstract void UpdateUserDefIdLike(String oldText);
}
