/*
 * Declares iBATIS Dao operations for online auto-start configurations keyed by online id. These
 * are single and batch reads, a full save, a separate properties save, a delete and a reference
 * check.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.online.OnlineAutoStart;

public interface OnlineAutoStartDao extends Dao {

    public abstract boolean CheckReference(int id, int elementType);

    public abstract int DeleteOnlineAutoStart(int onlineId);

    public abstract OnlineAutoStart GetOnlineAutoStart(int onlineId);

    public abstract OnlineAutoStart[] GetOnlineAutoStarts(int onlineIds[]);

    /**
     * Selects by two flags instead of by an id array.
     */
    public abstract OnlineAutoStart[] GetOnlineAutoStarts(boolean withElements, boolean withProperties);

    public abstract int SaveOnlineAutoStart(OnlineAutoStart config);

    public abstract int SaveOnlineAutoStartProperties(OnlineAutoStart config);
}
