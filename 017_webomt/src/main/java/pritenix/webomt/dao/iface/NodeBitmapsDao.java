/*
 * Declares a DAO for bitmap arrays per node: read for one node or for all as an Integer-keyed map,
 * saved with a checkNodeId flag, and deleted by node.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.NodeBitmap;

public interface NodeBitmapsDao extends Dao {

    HashMap<Integer, NodeBitmap[]> GetAllNodeBitmaps();

    NodeBitmap[] GetNodeBitmaps(int nodeId);
	
	int SaveNodeBitmaps(int nodeId, NodeBitmap[] bitmaps, boolean checkNodeId);

	int DeleteNodeBitmap(int nodeId);

}
