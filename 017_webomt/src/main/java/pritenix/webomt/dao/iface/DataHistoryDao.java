package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.job.DataHistory;

public interface DataHistoryDao extends Dao
{

    //Methods for the data history
	//----------------------------------------------------------------------------------------------
    DataHistory GetLastUpload(int nodeId);

    DataHistory GetLastRouteUpload(int dMachineId, int routeId);

    int SaveDataHistory(DataHistory dataHistory);

    /**
     * Overload with an explicit insert flag; the one-argument form leaves that choice to the
     * implementation.
     */
    int SaveDataHistory(DataHistory dataHistory, boolean bInsert);
    
    // Retrieve the last time of an import of data of a node from the database
    DataHistory GetLastImportTime (int nodeId);
    
    // Method for retrieving a single DataHistory object
    DataHistory GetDataHistory(int nodeId, int moId);
    
    // Method for retrieving DataHistory objects
    DataHistory[] GetDataHistory(int moId);
}
