/*
 * Reads, saves and deletes scheduler tasks of the five types the switches handle, through iBATIS
 * SQL map statements whose names are chosen by task type. A task is a base row plus a
 * type-specific row, with id lists, schedule rows and group rights written by further statements
 * keyed by the task id. Loading always passes through RequestProperties, which fills element id
 * arrays, unit settings, tree positions, the master filter, groups, rights and the timetable using
 * these statements and the group, user info and master filter DAOs. SaveSchedulerTask deletes and
 * rewrites the element and schedule rows on every save, so those lists are replaced as a whole
 * rather than merged. Each public method catches its own exceptions: writers turn them into an
 * error code, and readers return whatever they had built by then, null if the first query failed.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MasterFilterDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.CMMSExportSchedulerTask;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.MonthlySchedule;
import pritenix.webomt.data.scheduler.Schedule;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;
import pritenix.webomt.data.scheduler.WeeklySchedule;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.user.UserConstants;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.dataimport.DataImportScheudulerTask;
import pritenix.webomt.oil.OilSchedulerTask;

/**
 * Implementing ErrorCodes lets constants such as ERROR_DAO and SCHEDULER_TASK_NAME_INVALID be used
 * unqualified; queryForObject, queryForList, update, daoManager and Context are inherited from
 * BaseSqlMapDao.
 */
public class SchedulerMapDao extends BaseSqlMapDao implements SchedulerDao, ErrorCodes
{

   /**
    * Hands manager and context to BaseSqlMapDao; no further state is set up here.
    */
   public SchedulerMapDao(DaoManager daoManager, DaoContext daoContext)
   {
      super(daoManager, daoContext);
   }

   /**
    * Loads one task with the statement for nTaskType and completes it through RequestProperties
    * with a null user map, so the owner name is never set on this path. An unknown type leaves
    * Task null and returns null. If RequestProperties throws, the task already read is still
    * returned, holding only the properties filled before the failure.
    */
   @Override
   public SchedulerTask GetSchedulerTask (int nUserId, int nTaskId, int nTaskType)
   {
      Object Task = null;
      try
      {
         switch (nTaskType)
         {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
               Task = (ReportSchedulerTask)queryForObject ("getReportSchedulerTask", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
               Task = (EPSSchedulerTask)queryForObject ("getEPSSchedulerTask", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
               Task = (CMMSExportSchedulerTask)queryForObject ("getCMMSSchedulerTask", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
               Task = (DataImportScheudulerTask)queryForObject ("getDataImportSchedulerTask", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
               Task = (OilSchedulerTask)queryForObject ("getOilSchedulerTask", nTaskId);
               break;
            default:
               break;
         }
         // Only a found row is completed; RequestProperties dereferences the task and must not
         // receive null.
         if (Task != null)
            RequestProperties (nUserId, (SchedulerTask)Task, null);
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      return (SchedulerTask)Task;
   }

   /**
    * Lists every task of one type; the query receives nTaskType as its parameter, while nUserId
    * only feeds the per-task rights computed in RequestProperties. Returns null, not an empty
    * array, when the type is unknown, nothing matches or the query throws.
    */
   @Override
   public SchedulerTask[] GetSchedulerTasks (int nUserId, int nTaskType)
   {
      SchedulerTask[] Tasks = null;
      try
      {
         // Starting from an empty list lets the unknown-type default reach the isEmpty test and
         // yield null.
         List TaskList = new ArrayList ();
         switch (nTaskType)
         {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
               TaskList = queryForList ("getReportSchedulerTasks", nTaskType);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
               TaskList = queryForList ("getEPSSchedulerTasks", nTaskType);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
               TaskList = queryForList ("getCMMSSchedulerTasks", nTaskType);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
               TaskList = queryForList ("getDataImportSchedulerTasks", nTaskType);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
               TaskList = queryForList ("getOilSchedulerTasks", nTaskType);
               break;
            default:
               break;
         }
         if (!TaskList.isEmpty ())
         {
            Tasks = new SchedulerTask[TaskList.size()];
            TaskList.toArray (Tasks);

            // The user id to name map is fetched once and shared by all tasks, so owner names need
            // no lookup per task. If this call or any RequestProperties call throws, the array
            // built above is still returned, with the remaining tasks only partly filled.
            HashMap<Integer,String> UserInfos = GetUserInfoDao ().GetUserInfos ();
            for (int nTask = 0; nTask < Tasks.length; nTask ++)
               if (Tasks[nTask] != null)
                  RequestProperties (nUserId, Tasks[nTask], UserInfos);
         }
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }

      return Tasks;
   }

   /**
    * Writes only the last upload time of one EPS task, using a fresh EPSSchedulerTask as a
    * parameter object that carries just the id and the value. Returns 1 on success or ERROR_DAO.
    */
   @Override
   public int UpdateEPSLastUpload (int nTaskId, double dLastUpload)
   {
      int nReturn = 1;
      try
      {
         EPSSchedulerTask Task = new EPSSchedulerTask ();
         Task.setId (nTaskId);
         Task.setLastUpload (dLastUpload);
         update ("updateEPSLastUpload", Task);
      }
      catch (Exception Exc)
      {
         nReturn = ERROR_DAO;
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      return nReturn;
   }

   /**
    * Same pattern for the last schedule time: a DailySchedule serves only as a carrier for the id
    * and the time. Returns 1 or SCHEDULER_TASK_UPDATE_LAST_SCHED_TIME_FAILED.
    */
   @Override
   public int UpdateLastScheduleTime (int nTaskId, double dLastSchedule)
   {
      int nReturn = 1;
      try
      {
         Schedule Sched = new DailySchedule ();
         Sched.setLastSchedule (dLastSchedule);
         Sched.setSchedulerTaskId (nTaskId);
         update ("updateLastSchedule", Sched);
      }
      catch (Exception Exc)
      {
         nReturn = SCHEDULER_TASK_UPDATE_LAST_SCHED_TIME_FAILED;
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      return nReturn;
   }

   /**
    * A null task is a no-op that still returns 1; a failing update returns ERROR_DAO.
    */
   @Override
   public int EnableSchedulerTask (SchedulerTask Task)
   {
      int nReturn = 1;
      try
      {
         if (Task != null)
            update ("updateSchedulerTaskEnabledFlag", Task);
      }
      catch (Exception Exc)
      {
         nReturn = ERROR_DAO;
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      return nReturn;
   }

   /**
    * Inserts a task whose id is -1 or updates an existing one, returning the task id on success
    * and otherwise the code held in nReturn. Failures found here set nReturn first and then throw
    * IllegalStateException only to jump to the silent catch, so the code chosen before the throw
    * is what the caller receives. Example: a new report task arriving with id -1 while
    * getMaxSchedulerTaskId yields 41 is stored as 42, and 42 is returned.
    */
   @Override
   public int SaveSchedulerTask (SchedulerTask Task)
   {
      int nReturn = 1;
      try
      {
         // Setting ERROR_DAO before the throw also keeps the final success check from calling
         // getId on the null task.
         if (Task == null)
         {
            nReturn = ERROR_DAO;
            throw new IllegalStateException ("No schedule task defined");
         }
         
         // After trimming, the name must be non-blank and at most 255 characters; the trimmed form
         // is written back before the duplicate check, so "  Nightly " is compared and stored as
         // "Nightly".
         String szName = Task.getName ();
         if (szName == null || szName.trim ().equals ("") ||
               szName.trim ().length () > 255)
         {
            nReturn = SCHEDULER_TASK_NAME_INVALID;
            throw new IllegalStateException ("Error");
         }
         else
            Task.setName (szName.trim ());
         // A name returned by the statement counts as a duplicate only if it equals the trimmed
         // name exactly, case included.
         String szTmp = (String)queryForObject ("checkSchedulerTaskName", Task);
         if (szTmp != null && szTmp.equals (Task.getName ()))
         {
            nReturn = SCHEDULER_TASK_NAME_ALREADY_EXIST;
            throw new IllegalStateException ("Error");
         }
         // A blank description is stored as null rather than as whitespace.
         if (Task.getDescription () != null)
            if (Task.getDescription ().trim ().equals (""))
               Task.setDescription (null);

         // Element rows for this id are cleared before the type branches reinsert their id lists,
         // so a resave replaces the lists instead of adding to them. For a new task this runs with
         // id -1, before a real id is assigned.
         update ("deleteSchedulerElement1", Task.getId ());
         // Each branch skips its type-specific work when the object's class does not match the
         // declared type; break leaves only the switch, so the schedule and group steps after it
         // still run.
         switch (Task.getSchedulerTaskType ())
         {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
               if (! (Task instanceof ReportSchedulerTask))
                  break;

               ReportSchedulerTask RepTask = (ReportSchedulerTask)Task;
               if (RepTask.getLocalDir () != null && RepTask.getLocalDir ().trim ().equals (""))
                  RepTask.setLocalDir (null);
               if (RepTask.getPrinter () != null && RepTask.getPrinter ().trim ().equals (""))
                  RepTask.setPrinter (null);

               // Id -1 marks a new task: the next id is the current maximum plus one, set on the
               // object before the inserts because both statements read it from there. The base
               // row is inserted before the type row.
               if (RepTask.getId () == -1)
               {
                  Integer Id = (Integer)queryForObject ("getMaxSchedulerTaskId", null);
                  RepTask.setId (Id.intValue () + 1);
                  update ("insertSchedulerTask", RepTask);
                  update ("insertReportSchedulerTask", RepTask);
               }
               else
               {
                  // Updating an id that has no report row ends with SCHEDULER_TASK_DOES_NOT_EXIST
                  // before the task rows are updated.
                  if ((ReportSchedulerTask)queryForObject ("getReportSchedulerTask",
                        RepTask.getId ()) == null)
                  {
                     nReturn = SCHEDULER_TASK_DOES_NOT_EXIST;
                     throw new IllegalStateException ("Error");
                  }
                  update ("updateSchedulerTask", RepTask);
                  update ("updateReportSchedulerTask", RepTask);
               }

               // Report, template and sequence ids become element rows tagged 5, 10 and 12;
               // RequestProperties reads the same tags back into the same three arrays, so both
               // sides must use matching tags.
               int[] anElementIds = RepTask.getReports ();
               if (anElementIds != null)
               {
                  // One map serves the whole loop: task id and tag stay fixed and only elementId
                  // is replaced before each insert.
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (RepTask.getId ()));
                  Param.put ("elementTyp", new Integer (5));
                  for (int nCount = 0; nCount < anElementIds.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anElementIds[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
               }

               anElementIds = RepTask.getTemplates ();
               if (anElementIds != null)
               {
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (RepTask.getId ()));
                  Param.put ("elementTyp", new Integer (10));
                  for (int nCount = 0; nCount < anElementIds.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anElementIds[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
               }

               anElementIds = RepTask.getSequences ();
               if (anElementIds != null)
               {
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (RepTask.getId ()));
                  Param.put ("elementTyp", new Integer (12));
                  for (int nCount = 0; nCount < anElementIds.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anElementIds[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
               }
               // Unit settings, tree positions and the master filter are saved under code 9, the
               // same code RequestProperties and DeleteSchedulerTask use for report tasks.
               GetUserInfoDao ().SaveUnitSettings (RepTask.getId (), 9, RepTask.getUnitSettings ());

               nReturn = GetMasterFilterDao ().InsertTreePositions (RepTask.getId(),
                     9, RepTask.getTreePos ());
               // Only the TFilter value of the task is carried into a new MasterFilter for saving.
               MasterFilter Tmp = new MasterFilter ();
               Tmp.setTFilter (RepTask.getTFilter());
               nReturn = GetMasterFilterDao ().SaveMasterFilter (RepTask.getId (),
                     9, Tmp);
               // nReturn now holds the SaveMasterFilter result, which replaced the
               // InsertTreePositions result; any value other than 1 aborts the save and is
               // returned unchanged.
               if (nReturn != 1)
                  throw new IllegalStateException ("Tree pos err.");
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
               if (! (Task instanceof EPSSchedulerTask))
                  break;

               EPSSchedulerTask EPSTask = (EPSSchedulerTask)Task;
               // The EPS last upload time is taken from the timetable's last schedule;
               // RequestProperties copies it the other way when loading.
               Schedule timeTable = EPSTask.getTimeTable ();
               if (timeTable != null)
                  EPSTask.setLastUpload (timeTable.getLastSchedule ());

               if (EPSTask.getId () == -1)
               {
                  Integer Id = (Integer)queryForObject ("getMaxSchedulerTaskId", null);
                  EPSTask.setId (Id.intValue () + 1);
                  update ("insertSchedulerTask", EPSTask);
                  update ("insertEPSSchedulerTask", EPSTask);
               }
               else
               {
                  if ((EPSSchedulerTask)queryForObject ("getEPSSchedulerTask",
                        EPSTask.getId ()) == null)
                  {
                     nReturn = SCHEDULER_TASK_DOES_NOT_EXIST;
                     throw new IllegalStateException ("Error");
                  }
                  update ("updateSchedulerTask", EPSTask);
                  update ("updateEPSSchedulerTask", EPSTask);
                  // On update the machine rows are deleted and then rewritten from getMachines; a
                  // new task has none to delete.
                  update ("deleteEPSSchedulerElement", EPSTask.getId ());
               }

               EPSMachineInfo[] Infos = EPSTask.getMachines ();
               // A null machine array leaves the task with no machine rows, since on update the
               // old ones were already deleted.
               if (Infos == null)
                  break;
               for (int nCount = 0; nCount < Infos.length; nCount ++)
               {
                  // Null entries are skipped; an entry with a blank name still receives the task
                  // id but is not stored, and a blank control monitor is stored as null.
                  EPSMachineInfo Info = Infos[nCount];
                  if (Info != null)
                  {
                     Info.setSchedulerTaskId (EPSTask.getId ());
                     if (Info.getName () == null || Info.getName ().trim ().equals (""))
                        continue;
                     if (Info.getControlMonitor () != null && Info.getControlMonitor ().trim ().equals (""))
                        Info.setControlMonitor (null);
                     update ("insertEPSSchedulerElement", Info);
                  }
               }
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
               if (! (Task instanceof CMMSExportSchedulerTask))
                  break;

               CMMSExportSchedulerTask CMMSTask = (CMMSExportSchedulerTask)Task;
               // A blank export directory is stored as null.
               if (CMMSTask.getExportDir () != null && CMMSTask.getExportDir ().trim ().equals (""))
                  CMMSTask.setExportDir (null);

               if (CMMSTask.getId () == -1)
               {
                  Integer Id = (Integer)queryForObject ("getMaxSchedulerTaskId", null);
                  CMMSTask.setId (Id.intValue () + 1);
                  update ("insertSchedulerTask", CMMSTask);
                  update ("insertCMMSSchedulerTask", CMMSTask);
               }
               else
               {
                  if ((CMMSExportSchedulerTask)queryForObject ("getCMMSSchedulerTask",
                        CMMSTask.getId ()) == null)
                  {
                     nReturn = SCHEDULER_TASK_DOES_NOT_EXIST;
                     throw new IllegalStateException ("Error");
                  }
                  update ("updateSchedulerTask", CMMSTask);
                 update ("updateCMMSSchedulerTask", CMMSTask);
               }

               // CMMS export template ids are stored as element rows tagged 30, the tag
               // RequestProperties reads for this type.
               anElementIds = CMMSTask.getCMMSExportTemplateIds ();
               if (anElementIds != null)
               {
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (CMMSTask.getId ()));
                  Param.put ("elementTyp", new Integer (30));
                  for (int nCount = 0; nCount < anElementIds.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anElementIds[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
               }
               // Unit settings, tree positions and master filter use code 11 here, matching
               // RequestProperties and DeleteSchedulerTask for this type; Tmp is the variable
               // declared in the report branch, reused because all cases share one switch scope.
               GetUserInfoDao ().SaveUnitSettings (CMMSTask.getId (), 11,
                     CMMSTask.getUnitSettings ());
               nReturn = GetMasterFilterDao ().InsertTreePositions (CMMSTask.getId(),
                     11, CMMSTask.getTreePos ());
               Tmp = new MasterFilter ();
               Tmp.setTFilter (CMMSTask.getTFilter ());
               nReturn = GetMasterFilterDao ().SaveMasterFilter (CMMSTask.getId(),
                     11, Tmp);
               if (nReturn != 1)
                  throw new IllegalStateException ("Tree pos err.");
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
               if (! (Task instanceof DataImportScheudulerTask))
                  break;

               DataImportScheudulerTask DataImportTask = (DataImportScheudulerTask)Task;
               // Blank import and backup directories inside the import info are stored as null;
               // data import tasks write no element rows.
               if (DataImportTask.getImportInfo () != null)
               {
                  String szTemp = DataImportTask.getImportInfo ().getImportDir ();
                  if (szTemp != null && szTemp.trim ().equals (""))
                     DataImportTask.getImportInfo ().setImportDir (null);
                  szTemp = DataImportTask.getImportInfo ().getBackupDir ();
                  if (szTemp != null && szTemp.trim ().equals (""))
                     DataImportTask.getImportInfo ().setBackupDir (null);
               }

               if (DataImportTask.getId () == -1)
               {
                  Integer Id = (Integer)queryForObject ("getMaxSchedulerTaskId", null);
                  DataImportTask.setId (Id.intValue () + 1);
                  update ("insertSchedulerTask", DataImportTask);
                  update ("insertDataImportSchedulerTask", DataImportTask);
               }
               else
               {
                  if ((DataImportScheudulerTask)queryForObject ("getDataImportSchedulerTask",
                        DataImportTask.getId ()) == null)
                  {
                     nReturn = SCHEDULER_TASK_DOES_NOT_EXIST;
                     throw new IllegalStateException ("Error");
                  }
                  update ("updateSchedulerTask", DataImportTask);
                  update ("updateDataImportSchedulerTask", DataImportTask);
               }
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
               if (! (Task instanceof OilSchedulerTask))
                  break;

               OilSchedulerTask OilTask = (OilSchedulerTask)Task;
               if (OilTask.getId () == -1)
               {
                  Integer Id = (Integer)queryForObject ("getMaxSchedulerTaskId", null);
                  OilTask.setId (Id.intValue () + 1);
                  update ("insertSchedulerTask", OilTask);
                  update ("insertOilSchedulerTask", OilTask);
               }
               else
               {
                  if ((OilSchedulerTask)queryForObject ("getOilSchedulerTask",
                        OilTask.getId ()) == null)
                  {
                     nReturn = SCHEDULER_TASK_DOES_NOT_EXIST;
                     throw new IllegalStateException ("Error");
                  }
                  update ("updateSchedulerTask", OilTask);
                  update ("updateOilSchedulerTask", OilTask);
               }

               // Oil template ids become element rows tagged 13, matching what RequestProperties
               // reads.
               anElementIds = OilTask.getTemplateIDs ();
               if (anElementIds != null)
               {
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (OilTask.getId ()));
                  Param.put ("elementTyp", new Integer (13));
                  for (int nCount = 0; nCount < anElementIds.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anElementIds[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
               }
               break;
            // Any other type sets the code -80504 and aborts.
            default:
               nReturn = -80504;
               throw new IllegalStateException ("Error");
         }

         // Schedule rows are deleted and rewritten on every save; with a null timetable the task
         // ends up with no schedule row.
         update ("deleteSchedule", Task.getId ());

         if (Task.getTimeTable () != null)
         {
            Schedule TimeTable = Task.getTimeTable ();
            TimeTable.setSchedulerTaskId (Task.getId ());
            // Schedule types 0 to 2 use the daily statement, 3 the weekly one and 4 to 6 the
            // monthly one; RequestProperties reads with the same grouping, and any other type
            // stores no schedule row.
            switch (Task.getScheduleType ())
            {
               case 0:
               case 1:
               case 2:
                  update ("insertDailySchedule", TimeTable);
                  break;
               // The weekly row is inserted before the class check, so a timetable that is not a
               // WeeklySchedule still gets the row but no days; each day becomes an element row
               // tagged 6.
               case 3:
                  update ("insertWeeklySchedule", TimeTable);
                  if (! (TimeTable instanceof WeeklySchedule))
                     break;
                  WeeklySchedule Tmp = (WeeklySchedule)TimeTable;
                  if (Tmp.getDaysOfWeek () == null)
                     break;
                  int[] anTmp = Tmp.getDaysOfWeek ();
                  HashMap Param = new HashMap ();
                  Param.put ("schedulerTaskId", new Integer (Task.getId ()));
                  Param.put ("elementTyp", new Integer (6));
                  for (int nCount = 0; nCount < anTmp.length; nCount ++)
                  {
                     Param.put ("elementId", new Integer (anTmp[nCount]));
                     update ("insertSchedulerElement", Param);
                  }
                  break;
               // Monthly works the same way, with each month stored as an element row tagged 7.
               case 4:
               case 5:
               case 6:
                  update ("insertMonthlySchedule", TimeTable);
                  if (! (TimeTable instanceof MonthlySchedule))
                     break;
                  MonthlySchedule Tmp2 = (MonthlySchedule)TimeTable;
                  if (Tmp2.getMonths () == null)
                     break;
                  int[] anTmp2 = Tmp2.getMonths ();
                  HashMap Param2 = new HashMap ();
                  Param2.put ("schedulerTaskId", new Integer (Task.getId ()));
                  Param2.put ("elementTyp", new Integer (7));
                  for (int nCount = 0; nCount < anTmp2.length; nCount ++)
                  {
                     Param2.put ("elementId", new Integer (anTmp2[nCount]));
                     update ("insertSchedulerElement", Param2);
                  }
                  break;
               default:
                  break;
            }
         }

         // A null group array is replaced by a single default group with id 0 and rights 5 before
         // rights are created.
         UserGroup[] Groups = Task.getGroups ();
         if (Groups == null)
         {
            Groups = new UserGroup[1];
            Groups[0] = new UserGroup ();
            Groups[0].setRights (5);
            Groups[0].setUserGroupId (0);
         }

         // The group rights result becomes the final code: 1 turns into the task id below, and
         // anything else is returned unchanged.
         nReturn = GetGroupDao ().CreateGroupRights (Groups, Task.getId (),
               5);
      }
      catch (IllegalStateException Exc)
      {
      }
      catch (Exception Exc)
      {
         // Other exceptions give ERROR_DAO and are logged. An IllegalStateException, including one
         // raised inside a called DAO, goes to the empty catch above without logging and keeps
         // whatever nReturn held at that moment.
         nReturn = ERROR_DAO;
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      // Success is signalled by nReturn still being 1, which is swapped for the id, so the caller
      // receives the task id and never 1 from a successful save.
      if (nReturn == 1)
         nReturn = Task.getId ();
      return nReturn;
   }

   /**
    * Removes the type row first, then the base row, schedule, element rows and group rights shared
    * by all types; an unknown type deletes only those shared rows. Earlier results from the master
    * filter DAO are overwritten, so the returned value is the DeleteGroupRights result, or
    * ERROR_DAO if any step throws.
    */
   @Override
   public int DeleteSchedulerTask (int nTaskId, int nTaskType)
   {
      int nReturn = 1;
      try
      {
         switch (nTaskType)
         {
            case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
               update ("deleteReportSchedulerTask", nTaskId);
               // Codes 9 here and 11 below must match those used when saving and loading report
               // and CMMS tasks.
               GetUserInfoDao ().DeleteUnitSettings (nTaskId, 9);
               nReturn = GetMasterFilterDao ().DeleteTreePositions (nTaskId, 9);
               nReturn = GetMasterFilterDao ().DeleteMasterFilter (nTaskId, 9);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
               update ("deleteEPSSchedulerTask", nTaskId);
               update ("deleteEPSSchedulerElement", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
               update ("deleteCMMSSchedulerTask", nTaskId);
               GetUserInfoDao ().DeleteUnitSettings (nTaskId, 11);
               nReturn = GetMasterFilterDao ().DeleteTreePositions (nTaskId, 11);
               nReturn = GetMasterFilterDao ().DeleteMasterFilter (nTaskId, 11);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_DATA_IMPORT:
               update ("deleteDataImportSchedulerTask", nTaskId);
               break;
            case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
               update ("deleteOilSchedulerTask", nTaskId);
               break;
            default:
               break;
         }
         update ("deleteSchedulerTask", nTaskId);
         update ("deleteSchedule", nTaskId);
         update ("deleteSchedulerElement1", nTaskId);
         nReturn = GetGroupDao ().DeleteGroupRights (nTaskId, 5);
      }
      catch (Exception Exc)
      {
         nReturn = ERROR_DAO;
         if (ServerLogger != null && ServerLogger.isErrorEnabled ())
            ServerLogger.error (Exc.getMessage ());
      }
      return nReturn;
   }

   /**
    * Completes a loaded task in place: owner name, type-specific element arrays and settings,
    * groups, the caller's rights and the timetable. One Param map holding the task id is reused
    * for every element query, with only elementTyp changed between them. An empty element list
    * leaves the matching array as the query object delivered it, so no empty array is ever set.
    */
   private void RequestProperties (int nUserId, SchedulerTask Task, HashMap<Integer,String> UserInfos)
   {
      // The owner name is set only when a map is given and contains the owner; GetSchedulerTask
      // passes null.
      if (UserInfos != null && UserInfos.containsKey (new Integer (Task.getOwner ())))
         Task.setOwnerName (UserInfos.get (new Integer (Task.getOwner ())));
      HashMap Param = new HashMap ();
      Param.put ("schedulerTaskId", new Integer (Task.getId ()));

      switch (Task.getSchedulerTaskType ())
      {
         case SchedulerTaskConstants.SCHEDULER_TASK_REPORT_GENERATOR:
            if (!(Task instanceof ReportSchedulerTask))
               break;
            ReportSchedulerTask RepTask = (ReportSchedulerTask)Task;
            Param.put ("elementTyp", new Integer (5));
            List<Integer> Elements = queryForList ("getSchedulerElements", Param);
            if (! Elements.isEmpty ())
            {
               // Each list of Integer ids is unboxed into an int array of the same length.
               int[] anIds = new int[Elements.size()];
               for (int nCount = 0; nCount < anIds.length; nCount ++)
                  anIds[nCount] = Elements.get (nCount);
               RepTask.setReports (anIds);
            }
            Param.put ("elementTyp", new Integer (10));
            Elements = queryForList ("getSchedulerElements", Param);
            if (! Elements.isEmpty ())
            {
               int[] anIds = new int[Elements.size()];
               for (int nCount = 0; nCount < anIds.length; nCount ++)
                  anIds[nCount] = Elements.get (nCount);
               RepTask.setTemplates (anIds);
            }
            Param.put ("elementTyp", new Integer (12));
            Elements = queryForList ("getSchedulerElements", Param);
            if (! Elements.isEmpty ())
            {
               int[] anIds = new int[Elements.size()];
               for (int nCount = 0; nCount < anIds.length; nCount ++)
                  anIds[nCount] = Elements.get (nCount);
               RepTask.setSequences (anIds);
            }
            // Settings, tree positions and filter are read under code 9, the code
            // SaveSchedulerTask writes them under; a missing master filter leaves TFilter unset.
            RepTask.setUnitSettings (GetUserInfoDao ().GetUnitSettings (Task.getId ()
                  , 9));
            RepTask.setTreePos (GetMasterFilterDao ().GetTreePositions (Task.getId()
                  , 9));
            MasterFilter MFilter = GetMasterFilterDao ().GetMasterFilter (Task.getId (),
                  9);
            if (MFilter != null)
               RepTask.setTFilter (MFilter.getTFilter ());
            break;
         case SchedulerTaskConstants.SCHEDULER_TASK_EPS:
            if (! (Task instanceof EPSSchedulerTask))
               break;
            EPSSchedulerTask EPSTask = (EPSSchedulerTask)Task;
            // Machine rows are read by task id alone, without the element map.
            List Machines = queryForList ("getEPSSchedulerMachines", new Integer (Task.getId ()));
            if (! Machines.isEmpty ())
            {
               EPSMachineInfo[] Infos = new EPSMachineInfo[Machines.size ()];
               Machines.toArray (Infos);
               EPSTask.setMachines (Infos);
            }
            break;
         case SchedulerTaskConstants.SCHEDULER_TASK_CMMS_EXPORT:
            if (! (Task instanceof CMMSExportSchedulerTask))
               break;
            CMMSExportSchedulerTask CMMSTask = (CMMSExportSchedulerTask)Task;
            Param.put ("elementTyp", new Integer (30));
            Elements = queryForList ("getSchedulerElements", Param);
            if (! Elements.isEmpty ())
            {
               int[] anIds = new int[Elements.size()];
               for (int nCount = 0; nCount < anIds.length; nCount ++)
                  anIds[nCount] = Elements.get (nCount);
               CMMSTask.setCMMSExportTemplateIds (anIds);
            }
            CMMSTask.setUnitSettings (GetUserInfoDao ().GetUnitSettings (Task.getId ()
                  , 11));
            CMMSTask.setTreePos (GetMasterFilterDao ().GetTreePositions (Task.getId ()
                  , 11));
            MFilter = GetMasterFilterDao ().GetMasterFilter (Task.getId (),
                  11);
            if (MFilter != null)
               CMMSTask.setTFilter (MFilter.getTFilter ());
            break;
         case SchedulerTaskConstants.SCHEDULER_TASK_OIL_IMPORT:
            if (! (Task instanceof OilSchedulerTask))
               break;
            OilSchedulerTask OilTask = (OilSchedulerTask)Task;
            Param.put ("elementTyp", new Integer (13));
            Elements = queryForList ("getSchedulerElements", Param);
            if (! Elements.isEmpty ())
            {
               int[] anIds = new int[Elements.size()];
               for (int nCount = 0; nCount < anIds.length; nCount ++)
                  anIds[nCount] = Elements.get (nCount);
               OilTask.setTemplateIDs (anIds);
            }
            break;
         // Data import tasks, like unknown types, reach this default and load nothing
         // type-specific.
         default:
            break;
      }

      // Groups are read with the same code 5 used when group rights are created and deleted.
      Task.setGroups (GetGroupDao ().GetUserGroupsForElement (Task.getId (),
            5));

      // The first test checks the owner's user rights, not those of nUserId: a DBMANAGER owner
      // gives 6, otherwise a requesting user who owns the task gets 7, and anyone else gets the
      // level their groups hold for this task. Example: owner 3 without DBMANAGER, nUserId 3 gives
      // 7; nUserId 4 falls to the group lookup.
      int nRights = GetUserInfoDao ().GetUserRights (Task.getOwner ());
      if (nRights == UserConstants.DBMANAGER)
         Task.setRights (6);
      else if (Task.getOwner () == nUserId)
         Task.setRights (7);
      else
         Task.setRights (GetGroupDao ().GetRightsForElement (nUserId, Task.getId(),
               5));

      // o stays null for an unknown schedule type or a missing row, and setTimeTable below then
      // sets a null timetable.
      Object o = null;
      switch (Task.getScheduleType ())
      {
         case 0:
         case 1:
         case 2:
            o = (DailySchedule)queryForObject ("getDailySchedule", new Integer (Task.getId ()));
            break;
         case 3:
            o = (WeeklySchedule)queryForObject ("getWeeklySchedule", new Integer (Task.getId ()));
            if (o != null)
            {
               // Param still holds the task id; the tag is switched to 6 for weekdays here and to
               // 7 for months below.
               Param.put ("elementTyp", new Integer (6));
               List<Integer> DayOfWeek = queryForList ("getSchedulerElements", Param);
               if (! DayOfWeek.isEmpty ())
               {
                  int[] anDayOfWeek = new int[DayOfWeek.size ()];
                  for (int nCount = 0; nCount < anDayOfWeek.length; nCount ++)
                     anDayOfWeek[nCount] = DayOfWeek.get (nCount);
                  ((WeeklySchedule)o).setDaysOfWeek (anDayOfWeek);
               }
            }
            break;
         case 4:
         case 5:
         case 6:
            o = (MonthlySchedule)queryForObject ("getMonthlySchedule", new Integer (Task.getId ()));
            if (o != null)
            {
               Param.put ("elementTyp", new Integer (7));
               List<Integer> Months = queryForList ("getSchedulerElements", Param);
               if (! Months.isEmpty ())
               {
                  int[] anMonths = new int[Months.size ()];
                  for (int nCount = 0; nCount < anMonths.length; nCount ++)
                     anMonths[nCount] = Months.get (nCount);
                  ((MonthlySchedule)o).setMonths (anMonths);
               }
            }
            break;
         default:
            break;
      }
      // For EPS tasks the stored last upload time replaces the schedule's last schedule value, the
      // reverse of the copy made when saving.
      if (o != null && Task instanceof EPSSchedulerTask)
         ((Schedule)o).setLastSchedule (((EPSSchedulerTask)Task).getLastUpload ());
      Task.setTimeTable ((Schedule)o);
   }

   /**
    * Each sibling DAO is looked up on every call from daoManager under this DAO's context id, so
    * all of them work in the same context.
    */
   private GroupDao GetGroupDao ()
   {
      return (GroupDao)daoManager.getDao (GroupDao.class, Context.getId ());
   }

   private UserInfoDao GetUserInfoDao ()
   {
      return (UserInfoDao)daoManager.getDao (UserInfoDao.class, Context.getId ());
   }

   private MasterFilterDao GetMasterFilterDao ()
   {
      return (MasterFilterDao)daoManager.getDao (MasterFilterDao.class, Context.getId ());
   }
   
   /**
    * Copied once from DaoAccessComponent when this class is initialised; every logging call checks
    * it for null, and a logger assigned there afterwards is not seen here.
    */
   private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
   
}
