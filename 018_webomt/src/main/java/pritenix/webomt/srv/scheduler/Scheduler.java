/*
 * Runs one scheduler task as its own thread and leaves the actual work to subclasses through
 * InitScheduler, ProcessRun and IsEndTimeReached. The constructor checks the task and context,
 * then calls InitScheduler. run() opens a session and works out the first sleep from the task's
 * time table. An enabled task then loops: sleep, check for interruption and end time, run
 * ProcessRun, store the last-schedule time through SchedulerDao, and work out the next sleep. A
 * disabled task runs once. Afterwards the task removes itself from SchedulerTaskHandler and stops
 * its session. Subclasses also get helpers for retried element locking, building and filtering the
 * OMT tree, and notifying clients of changes.
 */
package pritenix.webomt.srv.scheduler;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.schedule.SchedulerUtility;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.ElementChangeInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.srv.session.SessionService;

/**
 *  Base scheduler class (scheduler tasks).
 */
public abstract class Scheduler extends Thread
{
    /**
     * Logger shared by all schedulers, taken from DaoAccessComponent when the class loads; every
     * use checks it for null.
     */
    protected static Logger       Log = DaoAccessComponent.ServerLogger;

    /**  omt middleware context  */
    protected DaoContext          Context;

    /**  scheduler task  */
    protected SchedulerTask       Task;

    /**  current-time */
    protected int                 nCurrentTime = 0;

    /**  omt data tree */
    protected JTree               OMTTree = null;

    /**
     * scheduler constructor
     * @param Task - scheduler task to execute
     * @param Context - omt middleware context
     * @throws IllegalArgumentException - time-table for task wasn't defined.
     * @throws SchedulerException - something went wrong.
     */
    public Scheduler(SchedulerTask Task, DaoContext Context) throws IllegalArgumentException, SchedulerException
    {
        if(Log != null)
        {
            // The task name is read before validation, so a null task still produces a readable
            // debug line instead of a NullPointerException.
            String szTaskName = (Task == null) ? "NULL" : Task.getName();
            Log.debug("scheduler (" + szTaskName + "): construction ...");
        }

        // The time table is required because run() reads both its start time and its last-schedule
        // time without checking for null.
        if(Task == null || Task.getTimeTable() == null)
            throw new IllegalArgumentException("Invalid scheduler task parameter!");

        if(Context == null || Context.getAliasName() == null || Context.getAliasName().trim().equals(""))
            throw new IllegalArgumentException("Invalid context parameter!");

        this.Context = Context;
        this.Task = Task;
        // Clears the pending sleep before InitScheduler runs; run() sets the real value later.
        lSleepTimeTillStart = 0;

        // This subclass hook runs from the base constructor, so any field initializers declared in
        // the subclass have not been applied yet when it executes.
        InitScheduler();

        if(Log != null)
            Log.debug("...scheduler initialized.");
    }

    /* (non-Javadoc)
     *  scheduler thread method
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // The session id stays 0 when the handler has no session service; the later Start/Stop
        // calls are skipped in that case.
        SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
        int nSessionId = 0;
        if(Service != null)
            nSessionId = Service.StartNewSession(Context.getAliasName(), 0);

        boolean bEndTimeReached = false;
        if(Task.isEnabled())
        {
            long lCurrent = System.currentTimeMillis();
            // The time table holds the start time in seconds; multiplying by 1000L gives
            // milliseconds without int overflow, to match currentTimeMillis.
            long lStartTime = Task.getTimeTable().getStartTime() * 1000L;

            if(Log != null)
            {
                Log.debug("scheduler task enabled - start time:" + lStartTime + "=" + new Date(lStartTime));
                Log.debug("current time:" + lCurrent + "=" + new Date(lCurrent));
            }

            // If the start is still ahead, the thread sleeps exactly until it, e.g. a start 10 s
            // away gives a sleep of 10000 ms.
            if(lStartTime >= lCurrent)
            {
                lSleepTimeTillStart = lStartTime - lCurrent;
                if(Log != null)
                    Log.debug("time:start>=current... sleep-time:" + lSleepTimeTillStart);
            }
            else
            {
                // Once the start time has passed, the sleep is the interval minus the time elapsed
                // since the last run. For example, a 3600000 ms interval with the last run 1000000
                // ms ago gives 2600000 ms. A negative result means the run is overdue, and
                // CheckStartTime then does not sleep.
                long lSleepTime = GetNextStartTime();
                if(Log != null)
                    Log.debug("sleep-time-from-last-run:" + lSleepTime + "=" + lSleepTime / 1000 / 3600.0);
                long lLastTime = (long)Task.getTimeTable().getLastSchedule();
                if(Log != null)
                    Log.debug("lastschedule:" + lLastTime + "=" + new Date(lLastTime));
                // A last-schedule time earlier than the start time, such as 0 for a task that
                // never ran, is raised to the start time, so elapsed time is counted from the
                // start.
                if(lLastTime < lStartTime)
                    lLastTime = lStartTime;
                if(Log != null)
                    Log.debug("lasttime:" + lLastTime + "=" + new Date(lLastTime));
                lSleepTimeTillStart = (lSleepTime - (lCurrent - lLastTime));
                if(Log != null)
                    Log.debug("... sleep-time-from-current:" + lSleepTimeTillStart + "=" +
                              lSleepTimeTillStart / 1000 / 3600.0);
            }

            // polling runs always
            while(true)
            {
                // The session is closed before sleeping and a new one is opened afterwards, so no
                // session id is held while the thread waits.
                if(Service != null)
                    Service.StopSession(nSessionId, 0);

                if(Log != null)
                    Log.debug("check... start-time");
                CheckStartTime();

                if(Service != null)
                    nSessionId = Service.StartNewSession(Context.getAliasName(), 0);

                if(Log != null)
                    Log.debug("check... isInterrupted?");
                // CheckStartTime re-sets the interrupt flag when its sleep is interrupted, so
                // stopping the thread during the wait ends the loop here, before any further run.
                if(isInterrupted())
                    break;

                if(Log != null)
                    Log.debug("check... isEndTimeReached?");
                // The end time is checked after the sleep and before ProcessRun; the flag is
                // passed to RemoveSchedulerTask to tell an end-time stop apart from an
                // interruption.
                if(IsEndTimeReached())
                {
                    bEndTimeReached = true;
                    break;
                }

                try
                {
                    // A failing run only logs the exception message; the loop goes on, and the
                    // last-schedule time is still stored.
                    ProcessRun(nSessionId);
                }
                catch(Exception Exc)
                {
                    if(Log != null)
                        Log.error(Exc.getMessage());
                }

                // An interruption during ProcessRun skips storing the last-schedule time and
                // leaves the loop.
                if(isInterrupted())
                    break;

                // store last-schedule time of the task
                SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(Context.getAliasName(),
                                                                       SchedulerDao.class);
                if(Log != null)
                    Log.debug("store last-schedule time=" + (long)Task.getTimeTable().getLastSchedule() + "=" +
                              new Date((long)Task.getTimeTable().getLastSchedule()));
                // Stores whatever last-schedule value the time table holds after ProcessRun
                // returned.
                SchedDao.UpdateLastScheduleTime(Task.getId(), Task.getTimeTable().getLastSchedule());

                // calculate next start time
                long lSleepTime = GetNextStartTime();
                long lLastTime = (long)Task.getTimeTable().getLastSchedule();
                if(lLastTime < lStartTime)
                    lLastTime = lStartTime;
                lCurrent = System.currentTimeMillis();
                // The next sleep is measured from the current time, after the run, so time spent
                // in ProcessRun is subtracted. For example, a 3600000 ms interval with 600000 ms
                // elapsed since the last schedule gives 3000000 ms.
                lSleepTimeTillStart = (lSleepTime - (lCurrent - lLastTime));
                if(Log != null)
                    Log.debug("sleep-until-next-start:" + lSleepTimeTillStart);
            }
        }
        else
        {
            // scheduler-task is disabled - execute only once
            if(Log != null)
                Log.debug("scheduler task disabled: one-time execution");

            try
            {
                // A disabled task runs once with the session opened at the top of run(), without
                // any waiting.
                ProcessRun(nSessionId);
            }
            catch(Exception Exc)
            {
                if(Log != null)
                    Log.error(Exc.getMessage());
            }

            // store last-schedule time of the task
            SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(Context.getAliasName(),
                                                                   SchedulerDao.class);
            // The one-time run also persists its last-schedule time before the task is removed.
            SchedDao.UpdateLastScheduleTime(Task.getId(), Task.getTimeTable().getLastSchedule());
        }

        // Reached after the one-time run or when the loop breaks on interruption or end time;
        // bEndTimeReached is false in every case except the end-time break.
        SchedulerTaskHandler.GetInstance().RemoveSchedulerTask(Context.getAliasName(), Task, bEndTimeReached);
        if(Log != null)
            Log.debug("removed scheduler task:" + Context.getAliasName() + "-" + Task.getName());

        if(Service != null)
            Service.StopSession(nSessionId, 0);

        // After the thread finishes, GetSchedulerTask returns null.
        Task = null;
    }

    /**
     * scheduler task update
     * @param Task - new scheduler task.
     */
    public void UpdateSchedulerTask(SchedulerTask Task)
    {
    }

    /**
     * gets executed scheduler task
     * @return scheduler task
     */
    public SchedulerTask GetSchedulerTask()
    {
        // Returns null once run() has completed.
        return(Task);
    }

    /**
     * initializes the omt middleware module for client-communication
     */
    protected static boolean InitSrvComModule()
    {
        // The result is true even when the factory returns no configurations; it is false only if
        // something throws.
        boolean bInitialized = true;
        SrvComFactory   ComFactory = null;
        SrvComConfig    ComConfig = null;
        List<SrvComConfig> SrvComConfigs = null;
        try
        {
            // get client communication-factory (defined in configuration)
            ComFactory = AbstractSrvComFactory.InitSrvComFactory();

            SrvComConfigs = ComFactory.GetSrvComConfigs();
            if(SrvComConfigs != null && SrvComConfigs.size() > 0)
            {
                // set server-config for user authentification (if necessary)
                for(int nConfig = 0; nConfig < SrvComConfigs.size(); nConfig++)
                {
                    ComConfig = SrvComConfigs.get(nConfig);
                    // Every communication configuration receives the same UserHandler instance.
                    ComConfig.SetUserHandler(UserHandler.GetHandler());
                }
            }
        }
        catch(Exception Exc)
        {
            bInitialized = false;
            if(Log != null && Log.isErrorEnabled())
                Log.error(CMMSScheduler.class.getName(), Exc);
        }

        return(bInitialized);
    }

    /**
     * returns a string for the time of the last scheduling
     * @return the date and time as a string
     */
    protected String GetDateTimeStringOfLastSchedule()
    {
        // The last-schedule value is used as a millisecond timestamp.
        Date NewDate = new Date((long)Task.getTimeTable().getLastSchedule());
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl", "pl"));
        String szDateString = DateInst.format(NewDate);
        // Separators are stripped from the locale-formatted date and time, giving the date digits,
        // an underscore, and the time digits.
        String szDate = szDateString.replaceAll("-", "");
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String szTimeString = TimeInst.format(NewDate);
        String szTime = szTimeString.replaceAll(":", "");
        return(szDate + "_" + szTime);
    }

    /**
     * scheduler initialization
     */
    protected abstract void InitScheduler() throws SchedulerException;

    /**
     * scheduler start
     * @param nSessionId - session-id
     */
    protected abstract void ProcessRun(int nSessionId);

    /**
     * gets the end-time gone
     * @return true if end-time overwritten
     */
    protected abstract boolean IsEndTimeReached();

    /**
     * gets the next starttime (sleep time)
     */
    protected long GetNextStartTime()
    {
        // SchedulerUtility returns the sleep as a double; the fraction is cut off and the result
        // is used as milliseconds.
        double dSleepTime = SchedulerUtility.GetInstance().GetSleepTime(Task);
        return((long)dSleepTime);
    }

    /**
     * locks the element for modification, retrying up to 50 times
     * with one minute between the attempts
     * @param nSessionId - session-id
     */
    protected int LockElement(SessionService Service, int nSessionId)
    {
        // A state of 3 ends the retries and counts as the success value; it is also the result
        // when there is no session service.
        int nLockState = 3;

        if(Service != null)
        {
            // Each failed attempt, including the 50th, is followed by a 60000 ms wait, so a lock
            // that never succeeds blocks for about 50 minutes and returns the last state.
            for(int nCount = 0; nCount < 50; nCount++)
            {
                nLockState = Service.lockElement(nSessionId, 0, 108, 1, true, false);
                if(nLockState == 3)
                    break;

                try
                {
                    Thread.sleep(60000);
                }
                catch(InterruptedException Exc)
                {
                    // Restores the interrupt flag that sleep cleared, so run() sees isInterrupted
                    // after the caller returns.
                    this.interrupt();
                    break;
                }
            }
        }

        return(nLockState);
    }

    /**
     * creates an omt tree for specified tree nodes and user-groups.
     * @param anTreePos - node-ids, which will be initialized.
     * @param Groups - user-groups
     * @return validated tree-node-ids
     */
    protected synchronized int[] InitOMTTree(int[] anTreePos, UserGroup[] Groups) throws SchedulerException
    {
        // outside client/server mode the tree comes from the tree provider
        if(!Configuration.GetInstance().isClientServerMode())
            OMTTree = OMTTreeProvider.GetOMTTree();

        // get OMT tree data, if needed
        if(Configuration.GetInstance().isClientServerMode() && OMTTree == null)
        {
            // In client/server mode the tree is built only once and cached in OMTTree; later calls
            // reuse it without querying the DAOs again.
            TreeInfoDao     TDao = (TreeInfoDao)DaoConfig.GetDao(Context.getAliasName(),
                                                                   TreeInfoDao.class);

            GroupDao        GDao = (GroupDao)DaoConfig.GetDao(Context.getAliasName(),
                                                                  GroupDao.class);
            // The element ids the user groups may access are passed to the tree DAO so the built
            // tree contains only those elements.
            HashMap<Integer,Integer> ValidElementIds = GDao.GetValidElementIds(Groups,
                                                                               108,
                                                                               4);
            // tree build
            TreeFilter Filter = new TreeFilter();
            Filter.setDepth(-1);
            Filter.setRootId(1);
            Filter.setLeafNodeType(6);
            Filter.setAdditionalTreeInfos(true);
            Filter.setUserId(-1);

            OMTTreeInfo Info = TDao.GetOMTTree(Filter, ValidElementIds);
            // A missing tree or root stops initialization with a SchedulerException instead of
            // leaving OMTTree null.
            if(Info == null || Info.getRoot() == null)
                throw new SchedulerException("no OMT tree available!");

            // build tree
            TreeBuilder TreeMaker = new TreeBuilder();
            OMTTree = TreeMaker.GetTree(Info.getRoot());
        }

        // obtain all valid nodes from the submitted array of nodeIds
        if(OMTTree != null)
        {
            List<Integer> ValidNodes = new ArrayList<Integer>();
            if(anTreePos != null)
            {
                for(int nIdx = 0; nIdx < anTreePos.length; nIdx++)
                {
                    DefaultMutableTreeNode Node = null;
                    // Each requested id is searched from the tree root; ids not found are dropped,
                    // while order and duplicates are kept.
                    Node = OMTTreeProvider.SearchTreeNode((DefaultMutableTreeNode)OMTTree.getModel().getRoot(),
                                                          anTreePos[nIdx]);
                    if(Node != null)
                        ValidNodes.add(anTreePos[nIdx]);
                }
            }

            // An empty result becomes null, which also happens for a null input. If OMTTree is
            // still null, the input array is returned unchanged.
            if(!ValidNodes.isEmpty())
            {
                // The list is copied into a new int array of the exact size.
                anTreePos = new int[ValidNodes.size()];
                Iterator<Integer> It = ValidNodes.iterator();
                int nCount = 0;
                while(It.hasNext())
                {
                    anTreePos[nCount] = It.next().intValue();
                    nCount++;
                }
            }
            else
                anTreePos = null;
        }

        return(anTreePos);
    }

    /**
     * changed elements will be sent to all logged in users
     * @param nSessionId - session-id
     * @param nCommandType - command-type
     */
    protected void ElemChanged(int nSessionId, int nCommandType)
    {
        // Does nothing when the handler has no session service.
        SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
        if(Service != null)
        {
            try
            {
                // send element-changed info to clients
                ElementChangeInfo      ECInfo = new ElementChangeInfo();
                List<ElementChangeInfo>ECInfoList = new ArrayList<ElementChangeInfo>();
                // A single change (element id 1, type 108, the given command type) is wrapped in
                // one info object and turned into XML by ElementChangesParser.
                ECInfoList.add(ECInfo);
                ElementChange          Change = new ElementChange();
                ElementChange[]        Changes = new ElementChange[1];
                Changes[0] = Change;
                Change.setElemId(1);
                Change.setElemType(108);
                Change.setCmdType(nCommandType);
                ECInfo.setSessionId(nSessionId);
                // The source string is set through the setter as it is named.
                ECInfo.setSourse("omt_web");
                ECInfo.setChanges(Changes);
                ElementChangesParser Parser = new ElementChangesParser(ECInfoList);
                // Only IOException is caught here; any other exception reaches the caller.
                Service.ElementChanged(nSessionId, 2, Parser.GetXMLCode(), -1);
            }
            catch(IOException Exc)
            {
                if(Log != null && Log.isErrorEnabled())
                    Log.error("Call element changed failed.", Exc);
            }
        }
    }

    /**
     * time to sleep until the next start
     */
    private long lSleepTimeTillStart;

    /**
     * checks the server start-time, optional new polling
     */
    private void CheckStartTime()
    {
        // Only a positive value causes a sleep; zero or a negative (overdue) value lets the next
        // run start at once.
        if(lSleepTimeTillStart > 0)
        {
            if(Log != null && Log.isDebugEnabled())
                Log.debug("Next schedule for task: " + Task.getName() + " in: " +
                          GetDateTimeString(lSleepTimeTillStart));

            try
            {
                if(Log != null)
                    Log.debug("sleeping...");
                sleep(lSleepTimeTillStart);
            }
            catch(InterruptedException Exc)
            {
                // sleep clears the interrupt flag when it throws, so it is set again for run() to
                // detect.
                this.interrupt();
            }
            // Reset so that a later call does not sleep again until run() has computed a new
            // value.
            lSleepTimeTillStart = 0;
        }
    }

    /**
     * returns a string for the time of the next schedule
     * @return the date and time as a string
     */
    private String GetDateTimeString(long lOffset)
    {
        // Adds the offset to the current time, giving the wall-clock time of the next run for the
        // log message.
        Date NewDate = new Date(System.currentTimeMillis() + lOffset);
        DateFormat DateInst = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("pl", "pl"));
        String szDateString = DateInst.format(NewDate);
        String szDate = szDateString.replaceAll("-", "");
        DateFormat TimeInst = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMAN);
        String szTimeString = TimeInst.format(NewDate);
        String szTime = szTimeString.replaceAll(":", "");
        return(szDate + "_" + szTime);
    }
}
