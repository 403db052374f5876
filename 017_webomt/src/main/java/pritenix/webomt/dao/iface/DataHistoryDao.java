package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.job.DataHistory;

public interface DataHistoryDao extends Dao
{

    //Methods for the data history
	//----------------------------------------------------------------------------------------------
    DataHistory GetLastUpload(int jobId);

    DataHistory GetLastRouteUpload(int jobId, int routeId);

    int SaveDataHistory(DataHistory dataHistory);

    /**
     * Overload with an explicit insert flag; the one-argument form leaves that choice to the
     * implementation.
     */
    int SaveDataHistory(DataHistory dataHistory, boolean checkNodeRef);
    
    // Retrieve the last time of an import of data of a node from the database
    DataHistory GetLastImportTime (int routeId);
    
    // Method for retrieving a single DataHistory object
    DataHistory GetDataHistory(int job, int importTime);
    
    // Method for retrieving DataHistory objects
    DataHistory[] GetDataHistory(int job);
}
