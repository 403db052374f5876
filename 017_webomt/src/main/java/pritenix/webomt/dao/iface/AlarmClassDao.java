package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.alarm.AlarmClass;

//--------------------------------------------ALARM CLASSES----------------------------------------

public interface AlarmClassDao extends Dao
{
    // Method for reading the alarm classes from the database
    AlarmClass[] GetAlarmClasses(int refId, int refType);

    // Method for saving alarm classes to the database
    int SaveAlarmClasses(int refId, int refType, AlarmClass[] alarmClasses);
    
    // Delete alarm classes of the given node and parent node id
    int DeleteAlarmClasses (int refId, int refType);
}
