package pritenix.webomt.srv.scheduler;

/**
 * service to manage the scheduler 
 */
public interface SchedulerService
{
    /** Service role for phoenix block  */
    public static final String ROLE = SchedulerService.class.getName();

    /**
     * start the scheduler
     */
    void start();

    /**
     * start of scheduler tasks
     */
    void StartSchedulerTasks();
}
