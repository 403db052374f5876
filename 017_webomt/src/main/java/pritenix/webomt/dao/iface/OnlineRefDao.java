package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;

import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;

public interface OnlineRefDao extends Dao {

    public abstract int DeleteOnlineRefs(int sensorId);

    public abstract OnlineRef[] GetOnlineReferences();

    /**
     * Both GetOnlineReferences overloads with arguments return a raw HashMap, so callers must cast
     * keys and values; the no-argument form returns a typed array.
     */
    public abstract HashMap GetOnlineReferences(int iSIds[]);

    public abstract HashMap GetOnlineReferences(int jobId);

    public abstract OnlineRef[] GetOnlineRefs(int jobId);

    public abstract int[] GetNodesWithOnlineReferences();

    public abstract int SaveOnlineReferences(int jobId, OnlineRef refList[]);

    public abstract OnlineSignalRef[] GetOnlineSignalReferences();

    public abstract OnlineSignalRef[] GetOnlineSignalReferences(int jobId);

    /**
     * Signal references are saved and deleted per job id, apart from the plain references handled
     * by SaveOnlineReferences.
     */
    public abstract int SaveOnlineSignalReferences(int jobId, OnlineSignalRef signalRef[]);

    public abstract int DeleteOnlineSignalReferences(int jobId, boolean deleteCompAutoDiag);
}
