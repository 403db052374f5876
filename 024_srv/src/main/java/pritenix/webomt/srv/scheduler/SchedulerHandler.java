/*
 * Declares the scheduler operations: starting a task in a DaoContext, and stopping, updating or
 * querying tasks by context name, with int codes or running-state booleans as results.
 */
package pritenix.webomt.srv.scheduler;

import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.user.DaoContext;

public interface SchedulerHandler {

	public int StartSchedulerTask(DaoContext Context, SchedulerTask Task);

	public int StopSchedulerTasks(String szContext);

	public int StopSchedulerTask(String szContext, SchedulerTask Task);

	public int UpdateSchedulerTask(String szContext, SchedulerTask Task);

	public boolean IsSchedulerTaskRunning(String szContext, SchedulerTask Task);

	public boolean IsSchedulerTaskRunning(String szContext);

}
