/*
 * Declares the iBATIS Dao contract for BearInfo records: lookups by id, name, name with
 * manufacturer or a sample object, listing per node or as maps, plus save, delete and attach.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.freqmarker.BearInfo;

/**
 * Interface for accessing BearInfo objects.
 */
public interface BearInfoDao extends Dao
{
     HashMap<Integer, BearInfo> GetBearInfosAsMap();

     /**
      * Map values are arrays, so one key holds several BearInfo objects, unlike GetBearInfosAsMap
      * above.
      */
     HashMap<Integer, BearInfo[]> GetAllBearInfosForNodes();

     List GetMoIdsForNode(int nodeId);


    
     BearInfo GetBearInfoByBearInfo(BearInfo info);

     BearInfo GetBearInfoByNameAndManufacturer(String szName, String szManufacturer);

     BearInfo GetBearInfoByName(String szName);

     BearInfo GetBearInfo(int id);

     BearInfo[] GetBearInfos();


     int SaveBearInfo(BearInfo info);

    /**
    * Deletes the given BearInfo from the database
    */
     int DeleteBearInfo(int bearInfoId);

    /**
     * Add BearInfo to a node
     */
     int AddBearInfo(int nodeId, int bearingId, boolean checkNodeId, boolean checkBearId);

     BearInfo[] GetBearInfoForNode(int nodeId);



}
