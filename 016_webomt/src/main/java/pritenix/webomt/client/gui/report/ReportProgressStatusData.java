/*
 * Carries one progress event to the progress field: a command and, for PROGRESS_UPDATE, the
 * processed and maximum job counts.
 */
package pritenix.webomt.client.gui.report;

/**
 * Holds information about report progress.
 * 
 */
public class ReportProgressStatusData
{
    public static final int PROGRESS_UPDATE = 1;
    public static final int PROGRESS_START = 2;
    public static final int PROGRESS_END = 3;

    public int GetCommand()
    {
        return nCommand;
    }
    
    public void SetCommand(int nCommand)
    {
        this.nCommand = nCommand;
    }

    public int GetMaxJobs() 
    {
        return nMaxJobs;
    }

    public void SetMaxJobs(int nMaxJobs) 
    {
        this.nMaxJobs = nMaxJobs;
    }

    public int GetProcessedJobs() 
    {
        return nProcessedJobs;
    }
    
    public void SetProcessedJobs(int nProcessedJobs) 
    {
        this.nProcessedJobs = nProcessedJobs;
    }


    /**
     * One of PROGRESS_UPDATE, PROGRESS_START or PROGRESS_END; ReportProgress fills the job counts
     * only for updates.
     */
    private int nCommand;
    private int nMaxJobs;
    private int nProcessedJobs;
}
