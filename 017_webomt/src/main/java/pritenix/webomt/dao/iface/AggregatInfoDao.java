package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.AggregatNode;

/**
 * iBATIS DAO for AggregatNode records, addressed either by node id or by label.
 */
public interface AggregatInfoDao extends Dao
{
    // Method for reading a single aggregate information object from the database
   AggregatNode GetAggregatInfo (int aggregatId);

    // Method for reading a single aggregate info object from the database with resolving their moIds
    AggregatNode GetAggregatNode (String userDefId);

    // Method for reading all aggregate infos from the database
    AggregatNode[] GetAggregatInfos (int aggregatId, boolean forMasterData);
    /**
     * Same as the two-argument overload, plus the flag for resolving moIds.
     */
    AggregatNode[] GetAggregatInfos (int aggregatId, boolean forMasterData, boolean templateInfo);

    // Method saving an aggregate info object to the database
    int SaveAggregatInfo (AggregatNode node, boolean newNode);

    // Delete an aggregate info
    int DeleteAggregatInfo(int aggregatId);
}
