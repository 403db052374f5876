/*
 * Declares the iBATIS DAO contract for gear records, shaped like the frequency-set contract:
 * Integer-keyed maps, arrays per node, lookups by int id or example object, and int-returning
 * writes.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.freqmarker.GearInfo;

public interface GearInfoDao extends Dao
{
    HashMap<Integer, GearInfo> GetGearInfosAsMap();

    HashMap<Integer, GearInfo[]> GetAllGearForNodes();

    GearInfo[] GetGearInfos();

    GearInfo GetGearInfo(int gearId);

    int SaveGearInfo(GearInfo gearInfo);

    int AddGearInfo(int nodeId, int gearId, boolean checkNodeId, boolean checkGearId);

    GearInfo[] GetGearInfoForNode(int nodeId);

    GearInfo GetGearInfoByGearInfo(GearInfo gearInfo);

}
