package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.scheduler.SchedulerTask;

public interface SchedulerDao extends Dao {

    public abstract int SaveSchedulerTask(SchedulerTask task);

    public abstract int DeleteSchedulerTask(int jobId, int sensorId);

    public abstract SchedulerTask[] GetSchedulerTasks(int jobId, int sensorId);

    public abstract SchedulerTask GetSchedulerTask(int jobId, int sensorId, int iSchedulerId);

    /**
     * Both update methods take the date as a double rather than a date type, keyed by job id.
     */
    public abstract int UpdateEPSLastUpload(int jobId, double date);

    public abstract int UpdateLastScheduleTime(int jobId, double date);

    public abstract int EnableSchedulerTask(SchedulerTask task);
}
