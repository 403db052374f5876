package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmInfoBaseData;
import pritenix.webomt.data.measurement.MeasType;

//----------------------------------------------------------------------------------------------
public interface AlarmInfoDao extends Dao
{
     /**
      * Returns lists per Integer key, whereas the overloads below return arrays.
      */
     HashMap<Integer, List<AlarmInfo>> GetAlarmInfos();
    
    // Methods for AlarmInfo access
     HashMap<Integer, AlarmInfo[]> GetAlarmInfos(boolean colorToRGB,boolean forTrendTasks);

     /**
      * Overload without the forTrendTasks flag.
      */
     HashMap<Integer, AlarmInfo[]> GetAlarmInfos(boolean colorToRGB);

     /**
      * Saves a single band on its own, apart from SaveAlarmInfo.
      */
     int SaveAlarmBand(AlarmBand myBand);

     int DeleteAlarmInfos(int nodeId);

     int SaveAlarmInfoBaseData(AlarmInfoBaseData[] baseData);
    
    // Method for retrieving all AlarmInfoBaseData
     HashMap<Integer,  AlarmInfoBaseData[]> GetAlarmInfoBaseData();

    // Method for retrieving an AlarmBand by its id
     AlarmBand GetAlarmBand(int id);
    
     /**
      * Overload without the colorToRGB flag.
      */
     AlarmInfo[] GetAlarmInfos(int nodeId, MeasType measType);
    
    // Method for retrieving the AlarmInfo objects for a node
     AlarmInfo[] GetAlarmInfos(int nodeId, boolean colorToRGB, MeasType measType);

    // Method for saving of AlarmInfo objects
     int SaveAlarmInfo(AlarmInfo info, HashMap bandIds);
    
}
