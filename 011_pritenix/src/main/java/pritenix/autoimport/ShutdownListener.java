package pritenix.autoimport;

/**
 * This interface is used to send application control actions (shutdown, restart,
 * stop, start and finalize) to a frame implementation.
 */

public
interface ShutdownListener
{
 /**
  * Result codes for control jobs: 1 done, 0 nothing done, -1 failed.
  */
 public static int NOTHING_DONE = 0;
 public static int JOB_FAILED   = -1;
 public static int JOB_DONE     = 1;

 public
 boolean ShutdownApp();

 public
 boolean RestartApp();

 public
 boolean StopApp();

 public
 boolean StartApp();

 public
 boolean FinalizeApp( String szReason );

}
