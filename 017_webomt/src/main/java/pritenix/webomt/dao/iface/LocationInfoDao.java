/*
 * Declares a DAO that reads location nodes by id as an array, saves one with a newNode flag, and
 * deletes by node id.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.LocationNode;

public interface LocationInfoDao extends Dao {

    LocationNode[] GetLocationInfos(int locationId);

    int SaveLocationInfo(LocationNode node, boolean newNode);

    int DeleteLocationInfo(int nodeId);

}
