package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.alarm.AlarmClass;

//--------------------------------------------ALARM CLASSES----------------------------------------

public interface AlarmClassDao extends Dao
{
    // Method for reading the alarm classes from the database
    AlarmClass[] GetAlarmClasses(int nodeId, int parentId);

    // Method for saving alarm classes to the database
    int SaveAlarmClasses(int nodeId, int parentId, AlarmClass[] alarmClasses);
    
    // Delete alarm classes of the given node and parent node id
    int DeleteAlarmClasses (int nodeId, int parentId);
}
