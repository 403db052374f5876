/*
 * Polls the report server for how far one data request has got and passes the result on as
 * progress events to the progress field listener. AddDataCount builds a request ID and starts a
 * background thread running run. That thread keeps querying the request state, sends
 * PROGRESS_UPDATE events and stops itself once the expected count is reached. ProgressStart and
 * ProgressEnd bracket this with start and end events. The shared instance holds the thread, the
 * request ID and the job counters, which both the caller and the thread read and write. With
 * reporting disabled, AddDataCount only returns the ID and the notify methods do nothing.
 */
package pritenix.webomt.client.gui.report;

import javax.swing.JDialog;

import pritenix.components.status.StatusEvent;
import pritenix.components.status.StatusInfoLabel;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.ProgressField;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;

/**
 * Reports the actual data request progress.
 * Implemented as singleton with only one progress thread/instance.
 * 
 */
public class ReportProgress implements Runnable
{
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static ReportProgress GetInstance()
    {
        if (ReportProgressSingle == null)
        {
            ReportProgressSingle = new ReportProgress();
        }
        return ReportProgressSingle;
    }
    
    public void RefreshData()
    {
        // Replaces the shared instance with a fresh one, so later GetInstance calls see zeroed job
        // counters and reporting enabled again; the object this is called on keeps its own state.
        ReportProgressSingle = new ReportProgress();
    }
 
    
    /**
     * Add a data count and generates a new request id.
     *
     * @param nDataCount 
     * @return long new data request id
     */
    public long AddDataCount(int nDataCount)
    {
        String szRandomNumber = Integer.toString(nDataRequestCounter++);
        String szSessionID = Integer.toString(UserHandler.GetHandler().GetSessionInfo().getSessionId());
        // The ID is the decimal session ID followed by the decimal counter, read as one number:
        // session 42 with counter 7 gives "427", so 427.
        lDataRequestID = Long.valueOf(szSessionID + szRandomNumber).longValue();
   
        if (IsReportProgressEnabled() == true)
        {
            Main.MainLogger.debug("data request ID:" + lDataRequestID);
            nProgressDataCount = nDataCount;
            Main.MainLogger.debug("progress data count:" + nProgressDataCount);
            // The thread is started only when reporting is on, but the ID is still generated so
            // that callers always get one to send.
            StartProgressCheckThread();
        }
        
        return lDataRequestID;
    }
    
    /**
     * Notify listener that progress starts.
     */
    public void ProgressStart()
    {
        if (IsReportProgressEnabled() == true)
        {
            ReportProgressStatusData RPSData = null;
            StatusEvent StatusEvt = null;
            RPSData = new ReportProgressStatusData();
            RPSData.SetCommand(ReportProgressStatusData.PROGRESS_START);
            StatusEvt = new StatusEvent(this, RPSData);
            ProgressField.GetListener().StateInfoChanged(StatusEvt);
        }
    }

    
    /**
     * Notify listener that progress ends.
     */
    public void ProgressEnd()
    {
        if (IsReportProgressEnabled() == true)
        {
            // Interrupts the poll thread at once and waits for it to die before the end event, so
            // no late update can arrive after PROGRESS_END.
            WaitToThreadEnd(true);
	        
	        ReportProgressStatusData RPSData = new ReportProgressStatusData();
	        RPSData.SetCommand(ReportProgressStatusData.PROGRESS_END);
	        StatusEvent StatusEvt = new StatusEvent(this, RPSData);
	        ProgressField.GetListener().StateInfoChanged(StatusEvt);
	        
	        // An empty status text clears the info label.
	        StatusEvent InfoEvt = new StatusEvent(this, "");
	        StatusInfoLabel.GetListener().StateInfoChanged(InfoEvt);
        }
    }
    
    public void JobsProcessed(int nJobCount)
    {
        if (IsReportProgressEnabled() == true)
        {
            // Lets a running poll thread finish before the jobs are added, since both write
            // nProcessedJobs; after five polls it is interrupted.
            WaitToThreadEnd(false);
            nProcessedJobs += nJobCount;
        
            ReportProgressStatusData RPSData = new ReportProgressStatusData();
         
            RPSData.SetCommand(ReportProgressStatusData.PROGRESS_UPDATE);
            RPSData.SetProcessedJobs(nProcessedJobs);
            RPSData.SetMaxJobs(nMaxJobs);
        
            StatusEvent Evt = new StatusEvent(this, RPSData);
            ProgressField.GetListener().StateInfoChanged(Evt);
        }
    }
    
    public void SetMaxJobs(int nJobs)
    {
        nMaxJobs = nJobs;
    }
    
    public int GetMaxJobs()
    {
        return nMaxJobs;
    }
    
    public void SetReportProgressEnabled(boolean bRepProgressEnabled)
    {
        bReportProgressEnabled = bRepProgressEnabled;
    }
    
    public boolean IsReportProgressEnabled()
    {
        return bReportProgressEnabled;
    }
    
    public void stop()
    {
        if (ReportProgress.isAlive())
        {
            // Removes the request ID from the server first, because a stopped thread never reaches
            // its own cleanup in run.
            RemoveDataRequestID();
            ReportProgress.stop();
        }
    }
    
    public void run()
    {
        // Snapshot of the jobs counted before this request; each server count is added to it
        // rather than to the running total, because the server reports a cumulative value.
        final int nOldProcessedJobs = nProcessedJobs;
        int nProcessedData = 0;
        
        while (true)
        {
            if (ReportProgress.isInterrupted())
            {
                Main.MainLogger.debug("Report Progress Thread interrupted.");
                RemoveDataRequestID();
                return;
            }
            else
            {
                nProcessedData = GetProcessedData();
                
                // A state of 0, including the 0 returned after a failed query, sends no event.
                if (nProcessedData >= 1)
                {
                    // Example: 3 jobs before, server reports 5 with nProgressDataCount 5:
                    // nProcessedJobs becomes 8 and the thread interrupts itself.
                    nProcessedJobs = nOldProcessedJobs + nProcessedData;
                    ReportProgressStatusData RPSData = new ReportProgressStatusData();
                
                    RPSData.SetCommand(ReportProgressStatusData.PROGRESS_UPDATE);
                    RPSData.SetProcessedJobs(nProcessedJobs);
                    RPSData.SetMaxJobs(nMaxJobs);
                
                    StatusEvent Evt = new StatusEvent(this, RPSData);
                    ProgressField.GetListener().StateInfoChanged(Evt);
                    
                    if (nProgressDataCount <= nProcessedData)
                    {
                        // Only sets the interrupt flag; the next loop pass sees it, removes the
                        // request ID and returns.
                        ReportProgress.interrupt();
                        Main.MainLogger.debug("Process finished: "
                                            + "nProgressDataCount == nProcessedData. Report Progress Thread interrupted.");
                    }
                    
                    try
                    {
                        Thread.sleep(GetProcessedCycle());
                    }
                    catch (InterruptedException Exc)
                    {
                        //thread interrupted
                        ReportProgress.interrupt();
                        // Sleep clears the interrupt flag when it throws, so the flag is set again
                        // here for the isInterrupted check at the top of the loop.
                        Main.MainLogger.debug("Report Progress Thread interrupted.", Exc);
                    }
                }
            }
        }
    }
    
    
    
    private ReportProgress()
    {
        // An unstarted thread is created so that isAlive can be called in WaitToThreadEnd and stop
        // before anything has been started.
        ReportProgress = new Thread(this, "ReportProgress");
    }
    
    private void StartProgressCheckThread()
    {
        // Waits for any earlier poll thread to end, because a Thread cannot be restarted and two
        // pollers would share the same fields.
        WaitToThreadEnd(false);
        ReportProgress = new Thread(this, "ReportProgress");
        ReportProgress.start();
    }
    
    private void WaitToThreadEnd(boolean bImmediately)
    {
        int nSleepCounter = 0;
        
        if (bImmediately == true)
        {
            ReportProgress.interrupt();
        }
        while (ReportProgress.isAlive())
        {
            try
            {
                nSleepCounter++;
                // Polls at a fifth of the check cycle: 20 ms standalone, 100 ms otherwise.
                Thread.sleep(GetProcessedCycle() / 5);
            }
            catch (InterruptedException Exc)
            {
                // An interrupt of the waiting thread itself ends the wait early, and the poll
                // thread may still be alive.
                break;
            }
            if (nSleepCounter == 5)
            {
                // After five polls, about one check cycle, the thread is interrupted; the loop
                // still waits until it has actually died.
                ReportProgress.interrupt();
            }
        }
        Main.MainLogger.debug("Progress Thread end");
    }
    
    private int GetProcessedData()
    {
        int nRequestState = 0;
        
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom RepCom = ComFactory.MakeReportSrvCom();
            
            long lBeforeQuery = System.currentTimeMillis();
            nRequestState = RepCom.GetDataRequestState(lDataRequestID);
            long lAfterQuery = System.currentTimeMillis();
        }
        catch (Exception Exc)
        {
            // Server errors are handed to the exception handler, and the method returns 0.
            SrvComExceptionHandler.handleSrvComException(new JDialog(), Exc);
        }
        
        return nRequestState;
    }
    
    private void RemoveDataRequestID()
    {
        try
        {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom RepCom = ComFactory.MakeReportSrvCom();
            RepCom.RemoveDataRequestID(lDataRequestID);
            Main.MainLogger.debug("Remove data request ID:" + lDataRequestID);
        }
        catch (Exception Exc)
        {
            SrvComExceptionHandler.handleSrvComException(new JDialog(), Exc);
        }
    }
    
    private int GetProcessedCycle()
    {
        int nCycle;
        
        // Standalone mode polls every 100 ms, client/server mode every 500 ms.
        if (Main.isStandalone())
        {
            nCycle = CHECK_PROCESS_CYCLE_APP;
        }
        else
        {
            nCycle = CHECK_PROCESS_CYCLE_CS;
        }
        
        return nCycle;
    }
    
    
    private static ReportProgress ReportProgressSingle = null;
    private int nProgressDataCount;
    private long lDataRequestID;
    private boolean bReportProgressEnabled = true;
    private int nMaxJobs;
    private int nProcessedJobs;
    private Thread ReportProgress;
    private final int CHECK_PROCESS_CYCLE_APP = 100;
    private final int CHECK_PROCESS_CYCLE_CS = 500;
    /**
     * Static, so RefreshData does not reset it and each ID built in the same session stays
     * distinct.
     */
    private static int nDataRequestCounter = 1;
}
