package pritenix.webomt.srv.scheduler;

import org.apache.avalon.framework.logger.LogEnabled;
import org.apache.avalon.framework.logger.Logger;

/**
 * Could be used to block the start of the scheduler.
 * This class is an implementation of a SchedulerService that runs
 * only a simple dummy.
 *
 */


public class DummyScheduler implements SchedulerService, LogEnabled
{

  /* (non-Javadoc)
   * @see org.apache.avalon.framework.logger.LogEnabled#enableLogging(org.apache.avalon.framework.logger.Logger)
   */
  public void enableLogging(Logger serverLogger)
  {
    // start() uses this logger without a null check, so enableLogging must be called first.
    this.serverLogger = serverLogger;
  }

  /* (non-Javadoc)
   * @see pritenix.webomt.srv.scheduler.SchedulerService#start()
   */
  public void start()
  {
    // Only logs; no scheduler task is ever started by this service.
    serverLogger.debug("Scheduler globally deactivated (running only dummy service)");
  }

  /* (non-Javadoc)
   * @see pritenix.webomt.srv.scheduler.SchedulerService#StartSchedulerTasks()
   */
  public void StartSchedulerTasks()
  {
    // nothing to do
  }
  
  /**
   * Set only through enableLogging.
   */
  private Logger serverLogger;
}
