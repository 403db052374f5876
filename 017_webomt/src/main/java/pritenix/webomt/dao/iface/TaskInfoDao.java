package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;

public interface TaskInfoDao extends Dao {

    public abstract OfflineAdaptiveTaskInfo[] GetOfflineAdaptiveTaskInfos(int nodeId, boolean jobNode);

    /**
     * Orbit task infos have a no-argument read besides the one taking node id and jobNode;
     * offline adaptive infos have only the filtered read.
     */
    public abstract OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos();

    public abstract int SaveOfflineAdaptiveTaskInfos(OfflineAdaptiveTaskInfo infos[]);

    public abstract OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos(int nodeId, boolean jobNode);

    public abstract int SaveOnlineOrbitTaskInfos(OnlineOrbitTaskInfo infos[]);
}
