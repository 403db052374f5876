package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.MPNode;

/**
 * GetMPInfos with one int returns a single node. With the extra forMasterData flag it returns an array.
 */
public interface MPInfoDao extends Dao
{

	int DeleteMPInfo(int nodeId);

	int SaveMPInfo(MPNode mPNode, boolean newNode);

    MPNode GetMPNode(String userDefId);

	MPNode GetMPInfos(int mpId);

	MPNode[] GetMPInfos(int mpId, boolean forMasterData);

	MPNode[] GetMPInfosForDevice(int deviceId);

	/**
	 * Same input as GetMPInfosForDevice, but the result is a map keyed by Integer instead of an
	 * array.
	 */
	HashMap<Integer, MPNode> GetMPInfosForDevice2(int deviceId);
}
