/*
 * Declares the iBATIS DAO contract for measurement setups. Setups are looked up by measurement id,
 * setup id, setup number, example setup or job, and returned singly, as arrays or as an
 * Integer-keyed map.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.measurement.MeasSetup;

public interface MeasSetupDao extends Dao
{

    HashMap<Integer, MeasSetup> GetMeasSetups();

    MeasSetup GetMeasSetupByMeasId(int id);

    MeasSetup GetMeasSetupBySetup(MeasSetup setup);

    int SaveMeasSetup(MeasSetup setup);

    int UpdateMeasSetupAliasName(MeasSetup setup);

    MeasSetup[] GetMeasSetups(boolean forProccessParameters, boolean withMeasTypeInfos);

    /**
     * Extends the two-flag overload with a device-setup flag and a device type string.
     */
    MeasSetup[] GetMeasSetups(boolean forProccessParameters, boolean withMeasTypeInfos, boolean withDeviceSetupData, String deviceTyp);

    MeasSetup[] GetMeasSetupsForVisualInspection();

    MeasSetup GetMeasSetupBySetupNumber(int setupNumber);

    MeasSetup[] GetMeasSetupsBySetupNumber(int[] setupNumbers);

    MeasSetup GetMeasSetup(int setupId);

    MeasSetup GetMeasSetupForJob(int jobId);

    int DeleteSetup(int setupId);
}
