/*
 * Declares the iBATIS DAO contract for files attached to tree nodes, including one image file per
 * node chosen by entry id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.NodeFile;

public interface NodeFilesDao extends Dao
{

	/**
	 * Reserved negative node ids, -1 and -2, that key configuration files through the same
	 * node-based methods.
	 */
	int SXNAP_CONFIG_FILE_NODE_ID = -1;

	int SAP_IMPORT_CONFIG_FILE_NODE_ID = -2;

	HashMap<Integer, NodeFile[]> GetAllNodeFiles();

	int SetNodeImageFile(int nodeId, int entryId);

    NodeFile GetNodeImageFile(int nodeId);

	NodeFile[] GetNodeFiles(int nodeId);

	NodeFile GetNodeFile(int entryId);

	NodeFile[] GetNodeFiles(int nodeId, int filetype);

	int AddNodeFile(int nodeId, NodeFile nFile, boolean checkNodeId);

	int AddNodeFiles(int nodeId, NodeFile[] files, boolean checkNodeId);

	int DeleteNodeFile(int nodeId, boolean deleteForTreeNode);

}
