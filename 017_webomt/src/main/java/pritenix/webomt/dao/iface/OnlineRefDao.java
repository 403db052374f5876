/*
 * Declares iBATIS Dao operations for online references and online signal references. Most of them
 * are keyed by device id, and reads return either typed arrays or raw HashMaps.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;

public interface OnlineRefDao extends Dao {

    public abstract int DeleteOnlineRefs(int deviceId);

    public abstract OnlineRef[] GetOnlineReferences();

    /**
     * Returns a raw HashMap, so the signature fixes neither key nor value types and callers must
     * cast. The deviceId overload below does the same.
     */
    public abstract HashMap GetOnlineReferences(int nodeIds[]);

    public abstract HashMap GetOnlineReferences(int deviceId);

    public abstract OnlineRef[] GetOnlineRefs(int deviceId);

    public abstract int[] GetNodesWithOnlineReferences();

    public abstract int SaveOnlineReferences(int deviceId, OnlineRef refList[]);

    public abstract OnlineSignalRef[] GetOnlineSignalReferences();

    public abstract OnlineSignalRef[] GetOnlineSignalReferences(int deviceId);

    public abstract int SaveOnlineSignalReferences(int deviceId, OnlineSignalRef signalRef[]);

    /**
     * The only delete taking a boolean; refId is passed together with the device flag.
     */
    public abstract int DeleteOnlineSignalReferences(int refId, boolean device);
}
