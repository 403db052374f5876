/*
 * Declares the iBATIS DAO contract for MMM job nodes and their trending parameters, which are read
 * and saved per job id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * GetMMMJobs has two overloads. The three-argument one adds a withTrendingParam flag.
 */
public interface MMMJobDao extends Dao
{

	int DeleteMMJob(int nodeId);

	MMMJobNode[] GetMMMJobs(int jobId, boolean withMeasType);

    MMMJobNode[] GetMMMJobs(int jobId, boolean withMeasType,boolean withTrendingParam);

	int SaveMMMJob(MMMJobNode node, boolean newNode);

    /**
     * Without a jobId the trending parameters come as a map of Integer to arrays; with one, they
     * come as a single array.
     */
    HashMap<Integer, TrendingParameter[]> GetTrendingParameters();

    TrendingParameter[] GetTrendingParameters(int jobId);

    TrendingParameter[] GetAllTrendingParameters();

    int SaveTrendingParameters(int jobId, TrendingParameter[] params);


}
