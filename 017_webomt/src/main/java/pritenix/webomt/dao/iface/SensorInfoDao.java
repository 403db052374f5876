/*
 * Declares iBATIS Dao operations for sensor records. Reads cover all sensors as an Integer-keyed
 * map, arrays by type or unfiltered, single lookups by name, id or job plus mpNetSensorId, and
 * user units. A save and a delete by id are also declared.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.data.tree.SensorInfo;

public interface SensorInfoDao extends Dao {

    public abstract HashMap<Integer, SensorInfo> GetAllSensors();

    public abstract SensorInfo[] GetSensors(int sensorType);

    public abstract SensorInfo GetSensorInfoByName(String name);

    public abstract SensorInfo[] GetSensors();

    public abstract SensorInfo GetSensorInfos(int sensorId);

    public abstract SensorInfo SerachSensor(SensorInfo info);

    public abstract int SaveSensorInfo(SensorInfo info);

    /**
     * Takes two keys, jobId and mpNetSensorId, while GetSensorInfos takes only a sensor id.
     */
    public abstract SensorInfo GetSensorInfo(int jobId, int mpNetSensorId);

    public abstract SensorInfo[] GetUserUnits();

    public abstract int DeleteSensor(int sensorId);
}
