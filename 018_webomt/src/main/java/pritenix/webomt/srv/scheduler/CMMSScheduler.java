/*
 * Exports measurements through configured file export templates on each scheduled run.
 * InitScheduler builds a UserInfo from a new session on the scheduler's context, the owner's
 * general settings and the task's user groups, then initializes server communication, the time
 * filter, the tree position and the export handlers, in that order. ProcessRun relies on every
 * field InitScheduler sets. For each handler it picks the later of the in-memory and stored last
 * export time and exports from there up to now. ProcessExport runs each export under a class-wide
 * lock and a lock on the SchedulerTaskHandler instance, so exports never overlap.
 */
package pritenix.webomt.srv.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.tools.fileexport.FileExportApplicationHandler;
import pritenix.webomt.client.tools.fileexport.FileExportResult;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.FileExportApplicationDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.scheduler.CMMSExportSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGeneralSettings;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * This class implements a CMMSScheduler which is an extensions of the 
 * Scheduler and can export measurements for the service CMMS systems
 *
 */


public class CMMSScheduler extends Scheduler 
{
  public CMMSScheduler(SchedulerTask Task, DaoContext Context) throws SchedulerException
  {
    super(Task, Context);
  }

  /**
   * Initializes the scheduler before they run
   * the first time
   */
  protected void InitScheduler() throws SchedulerException
  {
    // Any other task type fails with an unchecked IllegalArgumentException rather than a
    // SchedulerException.
    if (!(Task instanceof CMMSExportSchedulerTask))
    {
      throw new IllegalArgumentException("The scheduler task is no CMMS export scheduler task!");
    }
    CMMSTask = (CMMSExportSchedulerTask) Task;
    Session SInfo = new Session();
    SInfo.setContext(Context);
    SInfo.setSessionType(0);
    UserSettings = new UserInfo();
    UserSettings.setSessionInfo(SInfo);
    UserSettings.setUnitSettings(CMMSTask.getUnitSettings());
    UserInfoDao UserDao = (UserInfoDao)
        DaoConfig.GetDao(Context.getAliasName(), UserInfoDao.class);
    // If the owner has no stored general settings, a default-constructed settings object is used
    // instead.
    UserGeneralSettings Props = UserDao.GetUserGeneralSettings(Task.getOwner());
    if (Props == null)
    { // if setting not exist we using default settings
      Props = new UserGeneralSettings();
    }
    UserSettings.setSettings(Props);
    // Only the groups configured in the task are used
    UserGroups = CMMSTask.getGroups();
    // A null or empty group array is replaced by exactly one group with rights 5 and id 0.
    if (UserGroups == null || UserGroups.length <= 0)
    { // create default user group
      UserGroups = new UserGroup[1];
      UserGroups[0] = new UserGroup();
      UserGroups[0].setRights(5);
      UserGroups[0].setUserGroupId(0);
    }
    // Init server communication
    if (! InitSrvComModule())
    {
      // Initialization stops here, so no time filter, tree position or export handlers are set up.
      throw new SchedulerException("srvcom not initialized");
    }
    TFilter = CMMSTask.getTFilter();
    // With no filter from the task the period type is 1; with a task filter it is overwritten to
    // 2. In both cases the time period is then switched on.
    if (TFilter == null)
    { // With no given time filter a default time period type is used
      TFilter = new TimeFilter();
      TFilter.setTimePeriodType(1);
    }
    else
    {
      TFilter.setTimePeriodType(2);
    }
    // time period for measurements are used
    TFilter.setUseTimePeriod(true);
    
    // The resolved tree position is written back to the task before InitExportHandler runs,
    // because that method copies CMMSTask.getTreePos() into each template's search settings.
    int[] anTreePos = InitOMTTree(CMMSTask.getTreePos(), UserGroups);
    CMMSTask.setTreePos(anTreePos);
    
    InitExportHandler();
  }

  /**
   * Process the run of the scheduler
   * 
   * @param  nSessionId The current session id
   */
  protected void ProcessRun(int nSessionId)
  {
    // Seconds since the epoch; the last schedule is stored in milliseconds as a double, so
    // 1,700,000,000 s becomes 1.7e12 ms without int overflow.
    nCurrentTime = (int)(System.currentTimeMillis()/1000);
    int[] anTreePos = CMMSTask.getTreePos();
    Task.getTimeTable().setLastSchedule(nCurrentTime * 1000.0);
    if (ExportHandler != null)
    {
      FileExportApplicationDao Dao = (FileExportApplicationDao)
          DaoConfig.GetDao(Context.getAliasName(), FileExportApplicationDao.class);
      for (int nTmp=0; nTmp < ExportHandler.length; nTmp++)
      {
        FileExportApplication Actual = ExportHandler[nTmp].GetFileExportApplication();
        try {
          // The stored template wins only when its last export is newer. For example, 1000 ms in
          // memory and 5000 ms stored gives a start time of 5 s.
          FileExportApplication TemplateDb = Dao.GetFileExportApplication(Actual.getId());
          if (TemplateDb != null)
          {
            if (TemplateDb.getLastExport() > Actual.getLastExport())
            {
              Actual.setLastExport(TemplateDb.getLastExport());
            }
          }
          // Milliseconds are truncated to whole seconds. The one shared filter is overwritten for
          // every handler before its export.
          TFilter.setStartTime((int)(Actual.getLastExport()/1000.0));
          TFilter.setEndTime(nCurrentTime);
          FileExportResult Result = ProcessExport(ExportHandler[nTmp], TFilter, anTreePos, UserSettings, OMTTree);
          // Only a non-null result message is logged, and always as an error.
          if (Result != null && Result.getMessage() != null)
          {
            if (Log != null && Log.isErrorEnabled()) 
            {
              Log.error(getClass().getName()+": "+Result.getMessage());
            }
          }
        }
        catch (Exception Exc)
        {
          // A failure in one export is logged, and the loop continues with the next handler.
          if (Log != null && Log.isErrorEnabled()) 
          {
            Log.error(getClass().getName(), Exc);
          }
        }
      } // for (int nTmp=0; nTmp < ExportHandler.length; nTmp++) {
    } // if (ExportHandler != null) {
  }
  
  protected boolean IsEndTimeReached()
  {
    boolean bEndTimeReached = false;
    int nEndTime = Task.getTimeTable().getEndTime();
    // An end time of 0 or less means there is no end time, so it is never reached.
    if (nEndTime > 0)
    {
      int nCurTime = (int)(System.currentTimeMillis()/1000);
      bEndTimeReached = nEndTime <= nCurTime;
    }
    return bEndTimeReached;
  }
  
  /**
   * The static synchronized method and the lock on the handler singleton together serialize all
   * CMMS exports. In client server mode this matters because the global tree provider and the
   * logged-in user are switched to this scheduler's values just before DoExport.
   */
  private static synchronized FileExportResult ProcessExport(
      FileExportApplicationHandler Handler, TimeFilter TFilter, int[] anTreePos, 
      UserInfo UserSettings, JTree OMTTree) throws Exception
  {
    FileExportResult result;
    synchronized (SchedulerTaskHandler.GetInstance())
    {
      if (Configuration.GetInstance().isClientServerMode())
      { // In client server case the user data must be set
        OMTTreeProvider.SetOMTTree(OMTTree);
        UserHandler.GetHandler().SetUserLoggedIn(UserSettings);
        InitSrvComModule();
      }
      result = Handler.DoExport(TFilter, anTreePos);
    }
    return result;
  }
  
  /**
   * Initializes the array of export handler 
   * 
   * @throws SchedulerException Is thrown in case of an error 
   */
  private void InitExportHandler() throws SchedulerException
  {
    // Cleared first so that the check at the end throws whenever no configured id matched.
    ExportHandler = null;
    FileExportApplicationDao Dao = (FileExportApplicationDao)
        DaoConfig.GetDao(Context.getAliasName(), FileExportApplicationDao.class);
    int[] anIds = CMMSTask.getCMMSExportTemplateIds();
    if (anIds != null)
    {
      List <FileExportApplicationHandler> Available = new ArrayList<FileExportApplicationHandler>();
      FileExportApplication[] AllTemplates = Dao.GetFileExportApplications();
      String szCMMSDir = CMMSTask.getExportDir();
      if (SchedulerTaskHandler.GetInstance().IsClientServer())
      {
        szCMMSDir = DaoConfig.GetCMMSDirectory(Context, szCMMSDir);
      }
      // The export directory is set on every loaded template, not only on the selected ones.
      for (int nCount=0; AllTemplates != null && nCount < AllTemplates.length; nCount++)
      {
        if (AllTemplates[nCount] != null)
        {
          AllTemplates[nCount].setFilePath(szCMMSDir);
        }
      }
      // Handlers follow the order of the configured ids, and the first template with a matching id
      // is used. Ids {7,3} against templates [3,5,7] give handlers for 7 and then 3. Unknown ids
      // are skipped, and a repeated id gives a repeated handler.
      for (int nCount=0; nCount < anIds.length && AllTemplates != null; nCount++)
      {
        for (int nCount2=0; nCount2 < AllTemplates.length; nCount2++)
        {
          FileExportApplication Application = AllTemplates[nCount2];
          if (Application != null && Application.getId() == anIds[nCount])
          {
            if (Application.getSearchSettings() != null)
            {
              // Tree node selection is the same for all exported templates for CMMS scheduler
              Application.getSearchSettings().setTreeNodeIds(CMMSTask.getTreePos());
            }
            FileExportApplicationHandler Handler = new FileExportApplicationHandler(
                Application, false, UserSettings);
            Available.add(Handler);
            break;
          }
        }
      }
      if (!Available.isEmpty())
      {
        ExportHandler = new FileExportApplicationHandler[Available.size()];
        Available.toArray(ExportHandler);
      }
    }
    // if there are no export templates defined we have a problem
    if (ExportHandler == null)
    {
      // Reached when the id array is null, no templates are loaded, or no id matched.
      throw new SchedulerException("No CMMS spread sheet export template for CMMS export scheduler");
    }
  }
  
  private CMMSExportSchedulerTask CMMSTask;
  
  private TimeFilter TFilter;
  
  private UserInfo UserSettings;
  
  private UserGroup[] UserGroups;
  
  /**
   * Non-null after a successful InitScheduler, with one entry per matched configured id.
   */
  private FileExportApplicationHandler[] ExportHandler;
}
