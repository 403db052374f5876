/*
 * Connects scheduled runs to an ePS client that runs in its own thread and reports back as an
 * Observable. InitScheduler creates the Client from the task's credentials, machines and
 * webservice URL and registers this scheduler as its observer. When LockElement returns 3,
 * ProcessRun starts a new client thread unless the previous one is still alive. The thread begins
 * from the task's last upload time. The client's notification arrives in update: exceptions are
 * logged, and a Result goes to ProcessUpdate. ProcessUpdate imports the reported XML data and,
 * only on success, advances and stores the last upload time. lastJob is set in ProcessRun and
 * cleared in update.
 */
package pritenix.webomt.srv.scheduler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import pritenix.eps.Client;
import pritenix.eps.Credentials;
import pritenix.eps.LoginException;
import pritenix.webomt.client.gui.ErrorMessages;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.imexport.XMLImExportResult;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.log.CommonsAdapter;
import pritenix.webomt.srv.session.SessionService;
import pritenix.webomt.xmlimexport.XMLContentHandler;

/**
 * This class implements the EPSScheduler. This Scheduler is a bridge from the 
 * client server scheduler to the eps client acting as observer.
 *
 */

public class EPSScheduler extends Scheduler implements Observer
{

  public EPSScheduler(SchedulerTask Task, DaoContext Context) throws SchedulerException
  {
    super(Task, Context);
  }

  /**
   * Clearing lastJob lets the next ProcessRun start a fresh client thread without checking whether
   * the old thread has ended.
   */
  public void update (Observable EpsClient, Object EpsResult)
  {
    // ePS client announces job complete
    lastJob = null;
    if (EpsResult instanceof LoginException)
    {
      if (Log != null)
        Log.error ("ePS Login failed", (LoginException)EpsResult);
    }
    else if (EpsResult instanceof Exception)
    {
      if (Log != null)
        Log.error ("ePS failure", (Exception)EpsResult);
    }
    else if (EpsResult instanceof pritenix.eps.Result)
      ProcessUpdate ((pritenix.eps.Result)EpsResult);
    else 
      if (Log != null)
        Log.warn ("invalid ePS result: " + EpsResult.toString ());
  }
  
  /**
   * Initializes the scheduler before they run
   * the first time
   */
  protected void InitScheduler() throws SchedulerException
  {
    if (!(Task instanceof EPSSchedulerTask))
    {
      throw new IllegalArgumentException("The scheduler task is no EPS scheduler task!");
    }
    EPSTask = (EPSSchedulerTask) Task;
    // Missing machine infos fail with an unchecked exception before any client is created.
    if (EPSTask.getMachines() == null)
    {
      throw new IllegalArgumentException("No EPS machine infos defined!");
    }
    Credentials AuthInfo = new Credentials (EPSTask.getOrganisation(), 
        EPSTask.getUsername(), EPSTask.getPwdString());
    // The scheduler's logger is wrapped so the ePS client writes into the same log.
    CommonsAdapter logAdapter = new CommonsAdapter (Log);
    try
    {
      String szTask = EPSTask.getName()+"("+EPSTask.getId()+")";
      if (Log != null)
        Log.debug ("ePS client: initializing "+szTask+"...");
      URL WsUrl = new URL (EPSTask.getWebserviceURL());
      EpsClient = new Client (WsUrl, AuthInfo,
          EPSTask.getMachines(), 2, logAdapter);
      EpsClient.addObserver (this);
      if (Log != null)
        Log.debug ("...ePS client initialized.");
    }
    catch (MalformedURLException MUrlExc)
    {
      // A malformed URL leaves EpsClient unset and turns into a SchedulerException that carries
      // the cause message.
      throw new SchedulerException("Webservice URL invalid. Cause: "+MUrlExc.getMessage());
    }
  }

  /**
   * Process the run of the scheduler
   * 
   * @param  nSessionId The current session id
   */
  protected void ProcessRun(int nSessionId)
  {
    SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
    switch (LockElement(Service, nSessionId))
    {
      case 3:
        // nCurrentTime is not refreshed here; it keeps the value last stored, for example the ePS
        // timestamp in seconds set by ProcessUpdate.
        EPSTask.getTimeTable().setLastSchedule (nCurrentTime * 1000.0);
        // Each scheduler runs at most one client thread at a time. The same Client object is
        // handed to every new thread.
        if (lastJob == null || !lastJob.isAlive ())
        {
          // The last upload is in milliseconds; the cast drops any fraction.
          double dLastQuery = EPSTask.getLastUpload();
          EpsClient.SetLastQuery ((long)dLastQuery);
          if (Log != null)
          {
            String szTask = EPSTask.getName()+"("+EPSTask.getId()+"): ";
            Log.debug (szTask+"last ePS query:"+dLastQuery+"(="+new Date((long)dLastQuery)+")");
          }          
          String szTask = EPSTask.getName()+"("+EPSTask.getId()+")";
          Thread EpsThread = new Thread (EpsClient, "eps-client-"+szTask);
          lastJob = EpsThread;
          EpsThread.start ();
          if (Log != null)
            Log.debug ("...ePS client started.");
        }
        if (Service != null)
        {
          Service.lockElement(nSessionId, 0, 108, 1, false, true);
        }
        break;
      // Any result other than 3 skips this run; the next scheduled run tries again.
      default: // We wait until trees are unloaded by users
        if (Log != null && Log.isInfoEnabled())
        {
          Log.info("EPS scheduler ("+EPSTask.getName()+
              "): couldn't processed because one or more tree nodes are locked "+
              "by users!");
        }
        break;
    }
  }
  
  /**
   * Additional checking of the "running"-state against the endtime specified in job.
   * @return <code>true</code> if endtime is reached, <code>false</code> otherwise
   */
  protected boolean IsEndTimeReached()
  {
    boolean bEndTimeReached = false;
    // Check whether stop time is set and if the time has reached
    int nEndTime = EPSTask.getTimeTable().getEndTime();
    if (nEndTime > 0)
    {
      // This local variable hides the inherited field, so the check does not change the field's
      // value.
      int nCurrentTime = (int)(System.currentTimeMillis()/1000);
      bEndTimeReached = nEndTime <= nCurrentTime;
      if (Log != null)
      {
        // The 1000L multiplier makes this long arithmetic; 1,700,000,000 * 1000 would overflow an
        // int.
        long lEndTime = nEndTime*1000L, lCurrent = nCurrentTime*1000L;
        String szTask = EPSTask.getName()+"("+EPSTask.getId()+")";
        Log.debug ("ePS task ["+szTask+"] stop time reached:"+lEndTime+"(="+new Date(lEndTime)+")");
        Log.debug ("current time:"+lCurrent+"(="+new Date(lCurrent)+")");
      }
    }
    return bEndTimeReached;
  }

  private void ProcessUpdate (pritenix.eps.Result UpdateResult)
  {
    boolean bUpateMessage = false;
    // Only result types 1, 2 and 4 lead to an import; any other type is ignored without logging.
    switch (UpdateResult.GetResultType())
    {
      case 1:
        bUpateMessage = true;
        break;

      case 2:
        bUpateMessage = true;
        break;

      case 4:
        bUpateMessage = true;
        break;
    }
    if (bUpateMessage)
    {
      SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
      // Without a session service, id 0 is used and no session is stopped afterwards.
      int nSessionId = 0;
      if (Service != null)
      {
        nSessionId = Service.StartNewSession(Context.getAliasName(), 0);
      }
      List<String> FileList = UpdateResult.GetXMLDatafiles ();
      // With no data files the last upload stays unchanged, but the session is still stopped.
      if (FileList != null && !FileList.isEmpty())
      {
        String[] aszXMLContents = new String[FileList.size()];
        FileList.toArray(aszXMLContents);
        // The last upload is advanced only when the import went through, so that the data of a
        // failed import is fetched again at the next run.
        if (ImportXML (aszXMLContents))
        {
          // The ePS timestamp in milliseconds becomes seconds, which the next ProcessRun stores as
          // the last schedule.
          nCurrentTime = (int)(UpdateResult.GetEpsTimeStamp()/1000);
          EPSTask.setLastUpload(UpdateResult.GetEpsTimeStamp());
          if (Log != null)
          {
            String szTask = EPSTask.getName()+"("+EPSTask.getId()+"): ";
            Log.debug (szTask+"current-time->eps-last-upload="+
              UpdateResult.GetEpsTimeStamp()+"="+new Date(UpdateResult.GetEpsTimeStamp()));
          }          
          SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(Context.getAliasName(), SchedulerDao.class);
          // Stores the new last upload, keyed by task id.
          SchedDao.UpdateEPSLastUpload(EPSTask.getId(), EPSTask.getLastUpload());
        }
      }
      if (Service != null)
      {
        Service.StopSession(nSessionId, 0);
      }
    }
  }
  
  private boolean ImportXML(String[] aszXMLData)
  {
    boolean bImported = false;
    if (aszXMLData != null)
    {      
      XMLImExportInfo Info = new XMLImExportInfo();
      Info.setXMLContent(aszXMLData);
      Info.setXMLContentType(0);
      XMLContentHandler Handler = new XMLContentHandler(Info, this.Context.getAliasName());
      XMLImExportResult Result = Handler.ProcessXMLInfos();
      // Only error code 1 counts as success; a null result is also treated as imported.
      if (Result != null && Result.getErrorCode() != 1)
      {
        if (Log != null && Log.isErrorEnabled())
        {
          Log.error(ErrorMessages.GetErrorMsg(Result.getErrorCode()));
        }
      }
      else
      { 
        bImported = true;
        if (Log != null)
        {
          String szTask = EPSTask.getName()+"("+EPSTask.getId()+")";
          String szMessage = szTask+" - XML import processed:";
          Log.debug(szMessage+(Result==null ? "null" : "OK"));
        }
      }
    }
    else
    {
      if (Log != null && Log.isErrorEnabled())
      {
        // The message uses the time of the last schedule as its reference.
        Log.error("No xml files for import at: "+GetDateTimeStringOfLastSchedule());
      }
    }
    return bImported;
  }
  
  // The EPS scheduler task
  private EPSSchedulerTask EPSTask;

  // The EPS client service
  private Client EpsClient;
  
  /**
   * The thread of the most recently started client run; null before the first run and after each
   * notification.
   */
  private Thread lastJob = null;  
}
