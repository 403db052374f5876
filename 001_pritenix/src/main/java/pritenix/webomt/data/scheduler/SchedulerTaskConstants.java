/*
 * Defines integer codes for the jobs the report scheduler runs and for the time period units a
 * schedule uses.
 */
package pritenix.webomt.data.scheduler;

/** 
 * Contains the definitions of supported jobs by the Report Scheduler, 
 * in addition the supported time periods.
 */
public class SchedulerTaskConstants 
{
  public static final int SCHEDULER_TASK_REPORT_GENERATOR = 0;
  public static final int SCHEDULER_TASK_EPS = 1;
  /**
   * The later task codes are chained from SCHEDULER_TASK_EPS, so they take 2, 3 and 4, and
   * inserting a code into the chain shifts every code after it.
   */
  public static final int SCHEDULER_TASK_CMMS_EXPORT = SCHEDULER_TASK_EPS + 1;	
  public static final int SCHEDULER_TASK_DATA_IMPORT = SCHEDULER_TASK_CMMS_EXPORT + 1;
  public static final int SCHEDULER_TASK_OIL_IMPORT = SCHEDULER_TASK_DATA_IMPORT + 1;

  /**
   * Period codes run from 0 for minutes up to 6 for years, so a larger code always means a longer
   * unit.
   */
  public static final int TIME_PERIOD_YEAR      = 6;
  public static final int TIME_PERIOD_QUARTER   = 5;
  public static final int TIME_PERIOD_MONTH     = 4;
  public static final int TIME_PERIOD_WEEK      = 3;
  public static final int TIME_PERIOD_DAYS      = 2;
  public static final int TIME_PERIOD_HOURS     = 1;
  public static final int TIME_PERIOD_MINUTES   = 0;
 
}
