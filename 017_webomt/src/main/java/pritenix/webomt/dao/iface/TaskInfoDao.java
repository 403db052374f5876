package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;

public interface TaskInfoDao extends Dao {

    public abstract OfflineAdaptiveTaskInfo[] GetOfflineAdaptiveTaskInfos(int jobId, boolean onlyActive);

    /**
     * Orbit task infos have a no-argument read besides the one taking job id and onlyActive;
     * offline adaptive infos have only the filtered read.
     */
    public abstract OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos();

    public abstract int SaveOfflineAdaptiveTaskInfos(OfflineAdaptiveTaskInfo oati[]);

    public abstract OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos(int jobId, boolean onlyActive);

    public abstract int SaveOnlineOrbitTaskInfos(OnlineOrbitTaskInfo oooti[]);
}
