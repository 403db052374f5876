package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Interface for accessing band trend tasks.
 */
public interface BandTrendDao extends Dao
{
     HashMap<String, Integer> GetTrendTaskForMaskBand(int nodeId);

    //  ----- Methods for trending -----
    //----------------------------------------------------------------------------------------------
     int DeleteTrendTask(int id);

     int UpdateWorstAlarmSeverity(int id, int dest);
    
     TrendTaskNode[] GetTrendTaskInfos(int nodeId,boolean withInactive);

     /**
      * Looks up a trend task by its OPCInfo key rather than by id.
      */
     TrendTaskNode GetTrendTaskNode(OPCInfo key);

     /**
      * Raw HashMap, so callers must cast keys and values.
      */
     HashMap GetTrendTaskIdsAsMap();

     int SaveBandTrend(TrendTaskNode node, boolean saveDisabled);
    
     /**
      * Overload without the withInactive flag.
      */
     TrendTaskNode[] GetTrendTaskInfos(int nodeId);
    
     TrendTaskNode[] GetTrendTasksForJob(int jobId);

}
