package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * GetMMMJobs has two overloads. The three-argument one adds an isCheckList flag.
 */
public interface MMMJobDao extends Dao
{

	int DeleteMMJob(int nodeId);

	MMMJobNode[] GetMMMJobs(int deviceTypeId, boolean replication);

    MMMJobNode[] GetMMMJobs(int deviceTypeId, boolean replication,boolean isCheckList);

	int SaveMMMJob(MMMJobNode node, boolean isReplication);

    /**
     * The no-argument form returns a map keyed by Integer. The int form returns one array for a
     * job.
     */
    HashMap<Integer, TrendingParameter[]> GetTrendingParameters();

    TrendingParameter[] GetTrendingParameters(int jobId);

    TrendingParameter[] GetAllTrendingParameters();

    int SaveTrendingParameters(int jobId, TrendingParameter[] params);


}
