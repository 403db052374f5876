package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.scheduler.SchedulerTask;

public interface SchedulerDao extends Dao {

    public abstract int SaveSchedulerTask(SchedulerTask task);

    public abstract int DeleteSchedulerTask(int taskId, int taskType);

    public abstract SchedulerTask[] GetSchedulerTasks(int userId, int taskType);

    public abstract SchedulerTask GetSchedulerTask(int userId, int taskId, int taskType);

    /**
     * Both update methods take the date as a double rather than a date type, keyed by task id.
     */
    public abstract int UpdateEPSLastUpload(int taskId, double lastUpload);

    public abstract int UpdateLastScheduleTime(int taskId, double lastSchedule);

    public abstract int EnableSchedulerTask(SchedulerTask task);
}
