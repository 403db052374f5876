package pritenix.webomt.srv.scheduler;

/**
 * Scheduler exception object
 */
public class SchedulerException extends Exception
{
    /**
     * default constructor
     */
    public SchedulerException()
    {
        super();
    }
    
    /**
     * constructor
     * @param szMessage - exception text.
     */
    public SchedulerException(String szMessage)
    {
        // The text is returned by getMessage(), e.g. "no OMT tree available!".
        super(szMessage);
    }
}
