/*
 * Keeps one shared registry of running scheduler threads, keyed by database context alias, and
 * starts, stops, updates and removes them. The no-argument StartSchedulerTasks walks the
 * configured contexts and skips disabled contexts, reserved aliases and contexts that already run
 * threads. For each remaining context it opens a session, checks licenses and starts one Scheduler
 * thread per enabled task of each type. Per-task calls find a thread by matching both task id and
 * task type, then interrupt or update it, and some also write the task's enabled flag through
 * SchedulerDao. Observers are notified after each stop and remove call, and after an update that
 * fails.
 */
package pritenix.webomt.srv.scheduler;

import extra.lic.LicenseConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.config.BasicConfigSettings;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.SessionService;

public class SchedulerTaskHandler extends Observable implements SchedulerHandler
{
	/**
	 * Returns the single handler created when the class is initialised.
	 */
	public static SchedulerTaskHandler GetInstance() 
	{
		return TaskHandler;
	}
	
	public int StartSchedulerTasks()
	{
		// The map stays locked for the whole pass, and the private start methods called below run
		// under the same lock.
		synchronized(SchedulerTasks)
		{
			int nSchedulerTaskCount = 0;
		
			BasicConfigSettings BasicConfig = DaoConfig.GetBasicConfigSettings();

			// A global scheduler switch: when it is set, the method returns 0 and the map is not
			// touched.
			if(BasicConfig.isSchedulersDisabled())
			{
				return nSchedulerTaskCount;
			}
			
			DaoContext[] Contexts = DaoConfig.GetContextList(false);
			
			// A null context list is treated as empty, so the count is 0.
			if(Contexts==null)
			{
				Contexts = new DaoContext[0];
			}
			
			for(int nContext=0; nContext<Contexts.length; ++nContext)
			{
				DaoContext Context = Contexts[nContext];
				
				if(Context==null)
				{
					continue;
				}
				
				String szAlias = Context.getAliasName();
				
				if(szAlias==null)
				{
					continue;
				}
				
				if(!Context.isSchedulersDisabled())
				{
					// These three aliases are never scheduled, compared without regard to case;
					// the private start method checks them again.
					if(!szAlias.equalsIgnoreCase("_WebReportInit_")&&
						!szAlias.equalsIgnoreCase("_TampingExpress_")&&
						!szAlias.equalsIgnoreCase("_DataWarehouse_"))
					{
						// A context with any tracked thread is skipped completely and adds nothing
						// to the count. Example: context A starts 3 enabled tasks and context B
						// already runs 2, so the result is 3.
						if(!IsRunning(szAlias))
						{
							StartSchedulerTasks(Context);
							
							// The count is read back from the map, so only enabled tasks whose
							// threads started and were recorded are counted.
							List Tmp = (List)SchedulerTasks.get(szAlias);
							
							if(Tmp!=null&&!Tmp.isEmpty())
							{
								nSchedulerTaskCount += Tmp.size();
							}
						}
					}
				}
			}
			
			return nSchedulerTaskCount;
		}
	}

	public void StopSchedulerTasks()
	{
		// When the map is already empty, nothing is interrupted, but observers are still notified.
		if(!SchedulerTasks.isEmpty())
		{
			Iterator It = SchedulerTasks.keySet().iterator();
					
			while(It.hasNext())
			{
				String szContext = (String)It.next();
				
				List TaskList = (List)SchedulerTasks.get(szContext);

				if(TaskList!=null)
				{
					for(int nCount=0; nCount<TaskList.size(); ++nCount)
					{
						Scheduler Tmp = (Scheduler)TaskList.get(nCount);
					 
						if(Tmp!=null)
						{
							// interrupt only signals the thread and does not wait for it to
							// finish.
							Tmp.interrupt();
						}
					}
				}
			}
			
			// Every context entry is dropped, and the enabled flags in the database are left
			// unchanged.
			SchedulerTasks.clear();
		}
		
		NotifyObservers();
	}
	
	public int StartSchedulerTask(DaoContext Context, SchedulerTask Task)
	{
		synchronized(SchedulerTasks)
		{
			// Only an enabled task is written as enabled; a disabled task goes straight to
			// StartTask.
			if(Task.isEnabled())
			// set status in database if enabled
			{
				SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(Context.getAliasName(), SchedulerDao.class);
				SchedDao.EnableSchedulerTask(Task);
			}
			
			// Returns 1, SCHEDULER_TASK_ALREADY_RUNS or SCHEDULER_TASK_START_ERR.
			return StartTask(Context, Task);
		}
	}
	
	public int StopSchedulerTasks(String szContext)
	{
		// Returns 1 in every case, even when the context has no list.
		int nReturn = 1;
		
		List TaskList = (List)SchedulerTasks.get(szContext);
		
		if(TaskList!=null)
		{
			for(int nCount=0; nCount<TaskList.size(); ++nCount)
			{
					Scheduler Tmp = (Scheduler)TaskList.get(nCount);
					 
					if(Tmp!=null)
					{
						Tmp.interrupt();
					}
			}
			
			// The list is emptied in place and put back, so the key stays with an empty list and
			// IsRunning then reports false for it.
			TaskList.clear();
			
			SchedulerTasks.put(szContext, TaskList);
		}
		
		NotifyObservers();
		
		return nReturn;
	}
	
	public int StopSchedulerTask(String szContext, SchedulerTask Task)
	{
		// Stays the error code when no running thread matches, but the task is still disabled in
		// the database whenever both arguments are non-null.
		int nReturn = ErrorCodes.SCHEDULER_TASK_STOP_ERR;
		
		if(Task!=null&&szContext!=null)
		{
			List TaskList = (List)SchedulerTasks.get(szContext);
			
			if(TaskList!=null)
			{
				// The loop runs backwards, so removing at nCount leaves the unvisited lower
				// indexes unchanged; the first match from the end is taken.
				for(int nCount=TaskList.size()-1; nCount>=0; --nCount)
				{
					Scheduler Tmp = (Scheduler)TaskList.get(nCount);
					
					if(Tmp!=null&&Tmp.GetSchedulerTask()!=null)
					{
						int nTmp = Tmp.GetSchedulerTask().getSchedulerTaskType();
						
						if(Task.getId()==Tmp.GetSchedulerTask().getId()&&Task.getSchedulerTaskType()==nTmp)
						{
							TaskList.remove(nCount);
							
							SchedulerTasks.put(szContext, TaskList);
							
							Tmp.interrupt();
							
							nReturn = 1;
							
							break;
						}
					}
				}
			}
			
			// disable in database
			SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(szContext, SchedulerDao.class);
			// Disabling is persisted even when no thread matched.
			Task.setEnabled(false);
			SchedDao.EnableSchedulerTask(Task);
		}

		NotifyObservers();
		
		return nReturn;
	}
	
	public int UpdateSchedulerTask(String szContext, SchedulerTask Task)
	{
		// Stays the error code when nothing matches or the update throws; observers are notified
		// only in the throwing case.
		int nReturn = ErrorCodes.SCHEDULER_TASK_UPDATE_ERR;
		
		if(Task!=null&&szContext!=null)
		{
			List TaskList = (List)SchedulerTasks.get(szContext);
			
			if(TaskList!=null)
			{
				for(int nCount=TaskList.size()-1; nCount>=0; --nCount)
				{
					Scheduler Tmp = (Scheduler)TaskList.get(nCount);
					
					if(Tmp!=null&&Tmp.GetSchedulerTask()!=null)
					{
						int nTmp = Tmp.GetSchedulerTask().getSchedulerTaskType();
						
						if(Task.getId()==Tmp.GetSchedulerTask().getId()&&Task.getSchedulerTaskType()==nTmp)
						{
							try
							{
								// The running thread is updated in place rather than restarted.
								Tmp.UpdateSchedulerTask(Task);
								
								nReturn = 1;
							}
							catch(Exception Exc)
							{
								// On failure the thread is dropped from tracking and interrupted,
								// so a later start of the same task is not refused as already
								// running.
								TaskList.remove(nCount);
								
								Tmp.interrupt();
								
								NotifyObservers();
							}
							
							break;
						}
					}
				}
			}
		}
		
		// nothing to be done when not existing
		return nReturn;
	}
	
	public void RemoveSchedulerTask(String szContext, SchedulerTask Task, boolean bEndTimeReached)
	/*
	 * Removes the task from the list.
	 */
	{
		if(Task!=null&&szContext!=null)
		{
			List TaskList = (List)SchedulerTasks.get(szContext);
			
			if(TaskList!=null)
			{
				for(int nCount=TaskList.size()-1; nCount>=0; --nCount)
				{
					Scheduler Tmp = (Scheduler)TaskList.get(nCount);
					
					if(Tmp!=null&&Tmp.GetSchedulerTask()!=null)
					{
						int nTmp = Tmp.GetSchedulerTask().getSchedulerTaskType();
						
						if(Task.getId()==Tmp.GetSchedulerTask().getId()&&Task.getSchedulerTaskType()==nTmp)
						{
							TaskList.remove(nCount);
							
							SchedulerTasks.put(szContext, TaskList);
							
							break;
						}
					}
				}
			}
			
			// The database is changed only when the task is still enabled and its end time was
			// reached; otherwise only the in-memory entry goes.
			if(Task.isEnabled()&&bEndTimeReached)
			// end time is reached
			{
				SchedulerDao SDao = (SchedulerDao)DaoConfig.GetDao(szContext, SchedulerDao.class);
				Task.setEnabled(false);
				SDao.EnableSchedulerTask(Task);
			}
		}
		
		NotifyObservers();	
	}
	
	public boolean IsSchedulerTaskRunning(String szContext, SchedulerTask Task)
	{
		// A task counts as running only if a tracked thread has the same id and task type.
		return(GetSchedulerTask(szContext, Task)!=null);
	}
	
	public boolean IsSchedulerTaskRunning(String szContext)
	{
		boolean bRun = false;
		
		if(szContext!=null)
		{
			List Tmp = (List)SchedulerTasks.get(szContext);
			
			bRun = (Tmp!=null&&!Tmp.isEmpty());
		}
		
		return bRun;
	}
	
	public boolean IsClientServer()
	{
		return bClientServer;
	}

	/**
	 * Writes a static field, so the value holds for every caller of the shared instance.
	 */
	public void SetClientServer(boolean bClientServer)
	{
		SchedulerTaskHandler.bClientServer = bClientServer;
	}
	
	public void SetSessionService(SessionService Service)
	{
		this.Service = Service;
	}
	
	public SessionService GetSessionService()
	{
		return Service;
	}
	
  private void StartSchedulerTasks(DaoContext Context)
  {
  	
  	// The context must have an alias, must not be reserved or already running, and must exist as a
  	// DAO context name.
  	boolean bOk = (Context!=null&&Context.getAliasName()!=null);
  	
		bOk = bOk & !Context.getAliasName().equalsIgnoreCase("_WebReportInit_");
		bOk = bOk & !Context.getAliasName().equalsIgnoreCase("_TampingExpress_");
		bOk = bOk & !Context.getAliasName().equalsIgnoreCase("_DataWarehouse_");
		bOk = bOk & !IsRunning(Context.getAliasName());
		bOk = bOk & DaoConfig.ExistsDaoContextName(Context.getAliasName());
		
    if(bOk)
    {
    	SessionService Service = GetInstance().GetSessionService();

    	// Stays 0 when no session service is set; the session is then neither started nor stopped.
    	int nSessionId = 0;
    	
    	if(Service!=null)
    	{
    		nSessionId = Service.StartNewSession(Context.getAliasName(), 0);
    	}
    	
      if(Logger!=null&&Logger.isDebugEnabled())
      {
      	Logger.debug("Scheduler tasks for db: " + Context.getAliasName() + " will be started.");
      }
    	
      try
      {
      	LicenseDao Dao = (LicenseDao)DaoConfig.GetDao(Context.getAliasName(), LicenseDao.class);
      	
      	// Type 0 needs the basic license, and types 2 and 4 each need their own license; types 1
      	// and 3 are always tried.
      	if(Dao.ExistsBasicLicense()>0)
      	{
        	StartSchedulerTasks(Context, 0);
      	}
      	
      	if(Dao.ExistsLicense(LicenseConstants.SAP_IBIP_EXPORT_LICENSE.getValue())!=null)
      	{
      		StartSchedulerTasks(Context, 2);
      	}

      	if(Dao.ExistsLicense(LicenseConstants.OIL_IMPORT_LICENSE.getValue())!=null)
      	{
      		StartSchedulerTasks(Context, 4);
      	}      	
      	
      	StartSchedulerTasks(Context, 1);
      	StartSchedulerTasks(Context, 3);
      }
      catch(Exception Exc)
      {
      	if(Logger!=null&&Logger.isErrorEnabled())
      	{
      		Logger.error("Couldn't start scheduler tasks for database: " + Context.getAliasName(), Exc);
      	}
      }
    	
    	if(Service!=null)
    	{
    		Service.StopSession(nSessionId, 0);
    	}
    }
  }
  
  private void StartSchedulerTasks(DaoContext Context, int nTaskType)
  {
  	SchedulerDao SchedDao = (SchedulerDao)DaoConfig.GetDao(Context.getAliasName(), SchedulerDao.class);
  	
  	// Disabled tasks are skipped below, and the result of each StartTask call is ignored.
  	SchedulerTask[] Tasks = SchedDao.GetSchedulerTasks(-1, nTaskType);
  	
  	if(Tasks!=null&&Tasks.length>0)
  	{
  		for(int nCount=0; nCount<Tasks.length; ++nCount)
  		{
  			if(Tasks[nCount].isEnabled())
  			{
  				StartTask(Context,Tasks[nCount]);
  			}
  		}
  	}
  }
  
  private int StartTask(DaoContext Context, SchedulerTask Task)
  {
  	int nReturn = 1;
		
		// Duplicate starts of the same id and type are refused before the null checks are reached.
		if(IsSchedulerTaskRunning(Context.getAliasName(), Task))
		{
			nReturn = ErrorCodes.SCHEDULER_TASK_ALREADY_RUNS;
		}
		else if(Task!=null&&Context!=null)
		{
			List TaskList = (List)SchedulerTasks.get(Context.getAliasName());
			
			if(TaskList==null)
			{
				// A new list reaches the map only if the task is added to it.
				TaskList = new ArrayList();
			}
			
			try
			{
				Scheduler SchedTask = null;
				
				switch(Task.getSchedulerTaskType())
				{
					case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
						// thread to run reports
						SchedTask = new ReportScheduler(Task, Context);
						break;
					case SchedulerTaskConstants.SCHEDULER_TASK_EPS:

						if(Logger!=null)
						{
							Logger.debug("preparing eps scheduler task start " + Context.getAliasName() + "-" + Task.getName());
						}
						
						// thread for EPS tasks
						SchedTask = new EPSScheduler(Task, Context);
						break;
					case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
						// thread for the CMMS interface
						SchedTask = new CMMSScheduler(Task, Context);
						break;
					case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
						// thread to implement data import
						SchedTask = new DataImportScheuduler(Task, Context);
						break;
					case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
					  // thread to implement oil import 
					  SchedTask = new OilImportScheduler(Task, Context);
					  break;
					// An unknown type leaves SchedTask null, so the start call throws and the
					// method returns SCHEDULER_TASK_START_ERR.
					default:
				}
				
				// start it
				SchedTask.start();
				
				// only add enabled tasks
				if(Task.isEnabled())
				{
					TaskList.add(SchedTask);
					
					// update list
					SchedulerTasks.put(Context.getAliasName(), TaskList);
				}
			}
			catch(Exception Exc)
			{
				nReturn = ErrorCodes.SCHEDULER_TASK_START_ERR;
				
				if(Logger!=null)
				{
					Logger.error("Could not start a scheduler task for database: " + Context.getAliasName(), Exc);
				}
			}
		}
		
		return nReturn;
  }
	
	/**
	 * Same test as the public IsSchedulerTaskRunning(String), but without its null check.
	 */
	private boolean IsRunning(String szContext)
	{
		List Tmp = (List)SchedulerTasks.get(szContext);
		
		return(Tmp!=null&&!Tmp.isEmpty());

	}
	
	/**
	 * Returns the first thread from the front of the list with a matching id and type, or null if
	 * none matches.
	 */
	private Scheduler GetSchedulerTask(String szContext, SchedulerTask Task)
	{
		Scheduler Found = null;
		
		List TaskList = (List)SchedulerTasks.get(szContext);
		
		if(TaskList!=null)
		{
			for(int nCount=0; nCount<TaskList.size(); ++nCount)
			{
				Scheduler Tmp = (Scheduler)TaskList.get(nCount);
				
				if(Tmp!=null&&Tmp.GetSchedulerTask()!=null)
				{
					int nTmp = Tmp.GetSchedulerTask().getSchedulerTaskType();
					
					if(Task.getId()==Tmp.GetSchedulerTask().getId()&&Task.getSchedulerTaskType()==nTmp)
					{
						Found = Tmp;
						
						break;
					}
				}
			}
		}
		
		return Found;
	}
	
	private void NotifyObservers()
	{
		// Observable delivers the notification only after the changed flag is set; observers
		// receive null as the argument.
		setChanged();
		notifyObservers(null);
	}

	
	private static boolean bClientServer = false;
	private static SchedulerTaskHandler TaskHandler = new SchedulerTaskHandler();
	
	/**
	 * Maps each context alias to a List of Scheduler threads and is shared by every caller.
	 */
	private static HashMap SchedulerTasks = new HashMap();
	
	private SessionService 				 Service;
	
	/**
	 * May be null, which is why each use is guarded.
	 */
	private static Logger 					 Logger = DaoAccessComponent.ServerLogger;
}
