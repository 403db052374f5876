/*
 * Declares the iBATIS Dao contract for trend tasks: reading them by band trend id, job parent, OPC
 * info or as an id map, and saving, deleting or updating their worst alarm severity.
 */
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

     int UpdateWorstAlarmSeverity(int id, int worstAlarmSeverity);
    
     /**
      * The boolean flag is the only difference from the one-argument overload declared further
      * down.
      */
     TrendTaskNode[] GetTrendTaskInfos(int bandTrendId,boolean withMeasType);

     TrendTaskNode GetTrendTaskNode(OPCInfo opcInf);

     HashMap GetTrendTaskIdsAsMap();

     int SaveBandTrend(TrendTaskNode node, boolean newNode);
    
     /**
      * Overload without the withMeasType flag.
      */
     TrendTaskNode[] GetTrendTaskInfos(int bandTrendId);
    
     TrendTaskNode[] GetTrendTasksForJob(int parentId);

}
