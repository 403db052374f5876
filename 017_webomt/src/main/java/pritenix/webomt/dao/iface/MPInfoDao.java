package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.MPNode;

/**
 * GetMPInfos with one int returns a single node. With the extra withJobs flag it returns an array.
 */
public interface MPInfoDao extends Dao
{

	int DeleteMPInfo(int nodeId);

	int SaveMPInfo(MPNode mPNode, boolean isReplication);

    MPNode GetMPNode(String code);

	MPNode GetMPInfos(int nodeId);

	MPNode[] GetMPInfos(int nodeId, boolean withJobs);

	MPNode[] GetMPInfosForDevice(int deviceId);

	/**
	 * Same input as GetMPInfosForDevice, but the result is a map keyed by Integer instead of an
	 * array.
	 */
	HashMap<Integer, MPNode> GetMPInfosForDevice2(int deviceId);
}
