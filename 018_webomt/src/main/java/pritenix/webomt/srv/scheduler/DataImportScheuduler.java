package pritenix.webomt.srv.scheduler;

import java.io.File;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;
import pritenix.webomt.srv.session.SessionService;

/** 
 * This class implements a data import scheduler which is an extensions of the 
 * Scheduler and can import measurement files from offline devices
 *
 */

public class DataImportScheuduler extends Scheduler
{
  public DataImportScheuduler(SchedulerTask Task, DaoContext Context) throws SchedulerException
  {
    super(Task, Context);
  }

  // We overwrite the method because in the client server case can data infos
  // for the data import be updated e.g. import directory
  public void UpdateSchedulerTask(SchedulerTask Task)
  {
    // The base class is updated first. Below, only the listed fields are copied into the clone;
    // device id, import type and database context keep the values set at init, and the directories
    // are resolved as there.
    super.UpdateSchedulerTask(Task);
    
    synchronized (this)
    {
      if (Task != null && Task instanceof DataImportScheudulerTask)
      {
        DataImportScheudulerTask Tmp = (DataImportScheudulerTask)Task;
        if (Tmp.getImportInfo() != null)
        { // Only an update of the directories and import/backup task infos
          ImportInfo.setImportFinstor(Tmp.getImportInfo().isImportFinstor());
          ImportInfo.setFinstorRequestMode(Tmp.getImportInfo().getFinstorRequestMode());
          ImportInfo.setImportSignal(Tmp.getImportInfo().isImportSignal());
          ImportInfo.setImportAllSignal(Tmp.getImportInfo().isImportAllSignal());
          ImportInfo.setBackupDir(GetDirectory(Tmp.getImportInfo().getBackupDir()));
          ImportInfo.setImportDir(GetDirectory(Tmp.getImportInfo().getImportDir()));
          ImportInfo.setBackupMeasFile(Tmp.getImportInfo().isBackupMeasFile());
          ImportInfo.setBackupZip(Tmp.getImportInfo().isBackupZip());
          ImportInfo.setSaveDB(Tmp.getImportInfo().isSaveDB());
        }
      }
    }
  }
  
  /**
   * Initializes the scheduler before it runs
   * the first time
   */
  protected void InitScheduler() throws SchedulerException
  {
    if (!(Task instanceof DataImportScheudulerTask))
    {
      throw new IllegalArgumentException("The scheduler task is nor data import scheduler task!");
    }
    DataImportTask = (DataImportScheudulerTask) Task;
    if (DataImportTask.getImportInfo() == null)
    {
      throw new IllegalArgumentException("No data import infos defined!");
    }
    // To be able to continurally update the data import scheduler infos
    // we makes a clone of the input data import scheduler task
    ImportInfo = (DataImportInfo)ToolClass.CloneBySerialization(DataImportTask.getImportInfo());
    ImportInfo.setDbContext(Context);
    // Here we must now the device type
    DeviceDao Dao = (DeviceDao)
        DaoConfig.GetDao(Context.getAliasName(), DeviceDao.class);
    DevInfo = Dao.GetDeviceInfos(ImportInfo.getDeviceId());
    if (DevInfo == null)
    {
      throw new SchedulerException("Couldn't request device infos for data import scheduler");
    }
    // Both the device and its type are required by DataImportHandler; a missing one aborts init.
    DeviceType DevType = Dao.GetDeviceType(DevInfo.getRefTypeId());
    if (DevType == null)
    {
      throw new SchedulerException("Couldn't request device type for data import scheduler");
    }
    // For import type 0 outside client server mode, the alias is appended to both directories,
    // e.g. "/data/in" with alias "A1" becomes "/data/in/A1".
    if (SchedulerTaskHandler.GetInstance().IsClientServer())
    { // In client server case we set the import/backup directory for the configured
      // data import task in global data import scheduler directory
      ImportInfo.setImportDir(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), 
          ImportInfo.getImportDir(), ImportInfo.getImportType()==0));
      ImportInfo.setBackupDir(DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), 
          ImportInfo.getBackupDir(), ImportInfo.getImportType()==0));
    }
    else if (ImportInfo.getImportType() == 0)
    { 
      // In case of database mode and if the user has imported into the global measurement directory
      // ans has wished a backup into the directory imported measurement files, we must append
      // additionally the sub alias directory (in client/server mode this happend direct in 
      // 'DaoConfig.GetMeasDataDirectory(...)'
      ImportInfo.setImportDir(ImportInfo.getImportDir()+File.separator+DevInfo.getAliasName());
      ImportInfo.setBackupDir(ImportInfo.getBackupDir()+File.separator+DevInfo.getAliasName());
    }
    ImportHandler = new DataImportHandler(DevType, DevInfo, ImportInfo);
  }

  /**
   * Gives a configured import or backup directory as InitScheduler sets it: in client server mode
   * in the global directory, else for import type 0 with the alias subfolder of the device.
   */
  private String GetDirectory(String szDir)
  {
    if (SchedulerTaskHandler.GetInstance().IsClientServer())
    {
      return DaoConfig.GetMeasDataDirectory(Context, DevInfo.getAliasName(), szDir, ImportInfo.getImportType()==0);
    }
    return ImportInfo.getImportType() == 0 ? szDir+File.separator+DevInfo.getAliasName() : szDir;
  }

  /**
   * Process the run of the scheduler
   * 
   * @param  nSessionId The current session id
   */
  protected void ProcessRun(int nSessionId)
  {
    SessionService Service = SchedulerTaskHandler.GetInstance().GetSessionService();
    // Only result 3 lets the import run; any other result skips this run and leaves the last
    // schedule time unchanged.
    switch (LockElement(Service, nSessionId))
    {
      case 3:
        nCurrentTime = (int)(System.currentTimeMillis()/1000);
        // The last schedule is recorded before the import starts, in milliseconds.
        Task.getTimeTable().setLastSchedule(nCurrentTime * 1000.0);
        if (ImportHandler != null)
        {
          ImportHandler.ProcessImport();
        }
        if (Service != null)
        {
          // Runs after the import, whether or not a handler exists; it is skipped when there is no
          // session service.
          Service.lockElement(nSessionId, 0, 108, 1, false, true);
        }
        break;

      default: // We wait until trees are unloaded by users
        if (Log != null && Log.isInfoEnabled())
        {
          Log.info("Device data import scheduler ("+DataImportTask.getName()+
              "): couldn't processed because one or more tree nodes are locked "+
              "by users!");
        }
        break;
    }
  }
  
  protected boolean IsEndTimeReached()
  {
    boolean bEndTimeReached = false;
    // An end time of zero or less means no end; times are compared in seconds.
    int nEndTime = Task.getTimeTable().getEndTime();
    if (nEndTime > 0)
    {
      int nCurTime = (int)(System.currentTimeMillis()/1000);
      bEndTimeReached = nEndTime <= nCurTime;
    }
    return bEndTimeReached;
  }

  private DataImportInfo ImportInfo;

  private Device DevInfo;
  
  private DataImportHandler ImportHandler;
  
  private DataImportScheudulerTask DataImportTask;
}
