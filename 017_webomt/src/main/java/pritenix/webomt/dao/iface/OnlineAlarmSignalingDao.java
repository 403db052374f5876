/*
 * Declares list, save and delete-by-id operations for online alarm signaling entries; save and
 * delete return an int.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.client.online.alarm.AlarmSignaling;

public interface OnlineAlarmSignalingDao extends Dao {

    public abstract AlarmSignaling[] GetOnlineAlarmSignalings();

    public abstract int SaveOnlineAlarmSignaling(AlarmSignaling configuration);

    public abstract int DeleteOnlineAlarmSignaling(int id);
}
