package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.SensorTypes;
import pritenix.webomt.data.tree.job.JobComments;
import pritenix.webomt.data.tree.job.JobDeviceInstructions;
import pritenix.webomt.data.tree.job.JobSensor;

/**
 * Concrete class for database transactions dealing with information
 * for job node objects
 */
public class JobInfoMapDao extends BaseSqlMapDao
                           implements JobInfoDao
{
   /**
    * Constructor
    *
    * @param   Manager  Handle to a ibatis DaoManager for accessing the ibatis daos
    * @param   Context  Handle to a DaoContext object for accessing a transaction
    */
   public JobInfoMapDao(DaoManager Manager, DaoContext Context)
   {
      // Both handles are passed up unchanged; the private Get…Dao helpers below use them to reach
      // sibling DAOs through the same DaoContext id.
      super(Manager,
            Context);
   }
  /**
   * Deletes all job specific information data from the database for a
   * given job id
   *
   * @param   nNodeId  ID of node in tree for which the information should
   *                   be deleted
   * @return  Error code of deletion process (1 if OK, negative if an error occured)
   */
   public int DeleteJob(int nNodeId)
   {
      // Stays 1 unless a step fails. Every step runs in the order listed, and the job info row
      // itself is deleted last, after all rows that refer to the job.
      int nReturn = 1;
      try
      {
         update("deleteJobSensors", new Integer(nNodeId));
         update("deleteOfflineAdaptiveTaskInfosForJob", new Integer(nNodeId));
         update("deleteOnlineOrbitTaskInfosForJob", new Integer(nNodeId));
         update("deleteDataHistoryForJob", new Integer(nNodeId));
         update("deleteJobDeviceInstructions", new Integer(nNodeId));
         update("deletePlotChannelForJob", new Integer(nNodeId));
         update("deletePlotAlarmInfoForJob", new Integer(nNodeId));
         update("deleteOPCInfoForJob", new Integer(nNodeId));
         update("deleteJobComments", new Integer(nNodeId));
         update("deleteSPMInfo2", new Integer(nNodeId));
         // entferne referenz (falls es eine gibt)...
         update("resetRPMTaskRef", new Integer(nNodeId));
         // beeinflussung und beeinflusst resetten
         update("resetInfluencingJobId", new Integer(nNodeId));
         // delete multiview for job
         update("deleteMultiViewForJob", new Integer(nNodeId));
         // delete multi processor infos
         update("deleteMPServersForJob", new Integer(nNodeId));
         // entferne operating states, falls vorhanden
         update("deleteOperatingStatesForJob", new Integer(nNodeId));
         // get id from display info and delete that one
         Integer Id = (Integer) queryForObject("getRefPCDisplayId",
                                               new Integer(nNodeId));
         update("deleteDisplayInfo", Id); 
         // Alarme des Jobs entfernen
         nReturn = GetAlarmInfoDao().DeleteAlarmInfos(nNodeId);
         // Any result other than 1 aborts the remaining steps, which are the measurement call, the
         // measurement data and the job info row.
         if (nReturn != 1)
         {
            throw new IllegalStateException("Couldn't delete alarm infos!");
         }
         // Entferne Meßaufruf
         HashMap Param = new HashMap();
         // The keys refType and refId are the parameter names the mapped statement reads from the
         // map.
         Param.put("refType",
                   new Integer(1));
         Param.put("refId",
                   new Integer(nNodeId));
         update("deleteLastMeasCallByRef",
                Param);
         // Messdaten löschen
         MeasValueDao MDao = GetMeasValueDao();
         // The ids are read before and after the delete, and the difference is the set of data
         // records this job just lost. For example, before [5, 6, 7, 8] and after [5, 8] leaves
         // [6, 7].
         List<Integer> OldDataIds = MDao.GetDataIds();
         // This must stay between the two GetDataIds calls, or the difference no longer matches
         // the deleted records.
         update("deleteMeasDataForJob", new Integer(nNodeId));
         List<Integer> NewDataIds = MDao.GetDataIds();
         // The before list becomes the list of removed ids, and only these get their value
         // references deleted.
         OldDataIds.removeAll(NewDataIds);
         // Messwert-Referenzen der entfernten Datensätze löschen...
         MDao.DeleteMeasValueRefs(OldDataIds);
         // Jetzt Info selber entfernen...
         update("deleteJobInfo", new Integer(nNodeId));
      }
      catch (IllegalStateException ISExc)
      {
         // Fehlercode ist bereits in nReturn gesetzt
      }
      catch (Exception Exc)
      {
         // Any other failure yields -101. Deletions already issued before the failure are not
         // reversed by this method.
         nReturn = ErrorCodes.ERROR_DAO;
         // ServerLogger may be null, so each log call is guarded. The same pattern appears in
         // every catch block in this class.
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn;
   }
   /**
    * Sets the influencing job id for a measurement job (node)
    *
    * @param  nJobId            ID of node in the tree whose influencing job is set
    * @param  nInfluencingJobId ID of node in the tree which influences the given job
    * @return Error code of operation (should be 1, or a negative value if
    *         an error occured)
    */
   public int SetInfluencingJobId(int nJobId, int nInfluencingJobId)
   {
      int nReturn = 1;
      try
      {
         // A fresh JobNode only carries the parameters. The node id and the influencing job id are
         // the only fields set on it.
         JobNode Job = new JobNode();
         Job.setNodeId(nJobId);
         Job.setInfluencingJobId(nInfluencingJobId);
         update("updateInflJobNode", Job);
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn;   
   }
   /**
    * Updates the worst alarm severity for an specified job
    *
    * @param  nJobId             ID of node for which we wanna update the
    *                            worst alarm severity value
    * @param  nWorstAlarmSeverity Alarm severity we want to set
    * @return Error code of operation (should be 1, or a negative value if
    *         an error occured)
    */
   public int UpdateWorstAlarmSeverity(int nJobId, int nWorstAlarmSeverity)
   {
      int nReturn = 1;
      try
      {
         // Only severities 1 to 4 are written. Any other value is silently ignored, and the method
         // still returns 1.
         switch(nWorstAlarmSeverity)
         {
            case 1:
            case 2:
            case 3:
            case 4:
            {
               JobNode Node = new JobNode();
               Node.setNodeId(nJobId);
               Node.setWorstAlarmSeverity(nWorstAlarmSeverity);
               update("updateJobWorstAlarm", Node);
               break;
            }
            default:
            {
               break;
            }   
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn; 
   }
   /**
    * Queries for an job node object in the database with a given id
    * An addition parameter for fetching the measurement type for a 
    * job is passed to this function
    *
    * @param  nJobId          ID of node to query for
    * @param  bWithMeasType   TRUE  = Query for measurement type of job
    *                         FALSE = DON'T query for measurement type of job
    *                                 (Will be null reference)
    * @return A job node object if query was successfull or a null reference
    *          if query failed
    */
   public JobNode GetJobInfo(int nJobId, boolean bWithMeasType)
   {
      // Returns null both when no job has this id and when the query throws. Callers cannot tell
      // the two apart.
      JobNode Job = null;
      try
      {
         Job = (JobNode)
                       queryForObject("getJobNode",
                                      new Integer(nJobId));
         // The measurement type is looked up only for a job that was found. Otherwise it stays as
         // the mapped query left it.
         if (Job != null &&
             bWithMeasType == true)
         {
            MeasTypeDao MTypeDao = GetMeasTypeDao();
            Job.setMeasType(MTypeDao.GetMeasTypeForMeasJob(nJobId));
         }
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return(Job);
   }
 /**
  * Returns all job nodes stored within
  * the database
  *
  * @param  bWithMeasType   TRUE  = Query for measurement type of job
  *                         FALSE = DON'T query for measurement type of job
  *                                 (Will be null reference)
  * @return map with complete set of job nodes contained 
  *         in the database; keys = node ids
  */
   public HashMap<Integer, JobNode> GetJobInfos(boolean bWithMeasType)
   {
      // Never returns null. It returns an empty map when there are no rows, and a partly filled
      // map if an exception hits during the loop.
      HashMap<Integer, JobNode> Nodes = new HashMap<Integer, JobNode>();
      try
      {
         List<JobNode> Infos = queryForList("getAllJobNodes");
         HashMap<Integer, MeasType> AllMeasTypes = new HashMap<Integer, MeasType>();
         // Without measurement types the map stays empty, so line 261 sets every node's type to
         // null. This overwrites anything the query may have set.
         if (bWithMeasType == true)
         {
            AllMeasTypes = GetMeasTypeDao().GetAllMeasTypes();
         }
         if (!Infos.isEmpty())
         {
            Iterator<JobNode> It = Infos.iterator();
            while (It.hasNext())
            {
               JobNode Next = It.next();
               // A single bulk load plus a map lookup per node. This avoids the one query per job
               // that the array variant below makes.
               Next.setMeasType(AllMeasTypes.get(Next.getRefMeasId()));
               // Keyed by node id. If the query returns the same id twice, the later row replaces
               // the earlier one.
               Nodes.put(Next.getNodeId(), Next);
            }
         }
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return(Nodes);
   }
   /**
    * Returns the jobs for the given MP id. On failure it returns an empty list, never null.
    */
   public List<JobNode> GetJobsForMP(int nMPId)
   {
      List<JobNode> jobNodes = new ArrayList<JobNode>();
      try
      {
         jobNodes = queryForList("getJobNodesForMP",
                                 new Integer(nMPId));
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return jobNodes;
   }
   /**
    * Queries for an job node object in the database with a given id or with
    * no id for the overall set. An addition parameter for fetching the measurement
    * type for a job is passed to this function
    *
    * @param  nJobId          id of the job we wanna query for (0 for the whole set)
    * @param  bWithMeasType   true fetches measurement type for job as well; false 
    *                         does not fetch the measurement type (will be null reference)
    * @return array with job nodes which are contained in database for the given
    *         job id (or complete set if no id is specified); returns
    *         null if no nodes are found
    */
   public JobNode[] GetJobInfos(int nJobId, boolean bWithMeasType)
   {
      // Returns null both for no rows and for a query failure, never an empty array.
      JobNode Nodes[] = null;
      try
      {
         String szQuery = "getAllJobNodes";
         // Any id of 0 or below selects every job. The id is still passed as the parameter either
         // way.
         if (nJobId > 0)
         {
            szQuery = "getJobNode";
         }          
         List Infos = queryForList(szQuery,
                                   new Integer(nJobId));
         if (!Infos.isEmpty())
         {    
            Nodes = new JobNode[Infos.size()];
            Infos.toArray(Nodes);
            if (bWithMeasType == true)
            {
               MeasTypeDao MTypeDao = GetMeasTypeDao();
               // Runs one measurement type query per node. If one of them fails, the array is
               // still returned, with the remaining nodes' types unset.
               for (int nCount = 0;
                    nCount < Nodes.length;
                    nCount++)
               {
                  Nodes[nCount].setMeasType(MTypeDao.GetMeasTypeForMeasJob(Nodes[nCount].getNodeId()));
               }
            }
         }
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return(Nodes);
   }
   /**
    * Inserts or updates an job node in the database depending on
    * the bNewNode Parameter
    *
    * @param   Node     JobNode object which contains the information to be saved
    * @param   bNewNode  true  = insert a new job node set into the database;
    *                    false = update an existing job node set in the database
    * @return  Error code of operation (must be 1 if everything is ok, negative
    *          return code if error occurs)
    */
   public int SaveJobInfo(JobNode Node, 
                          boolean bNewNode)
   {
      int nReturn = 1;
      try
      {
         // A null node is ignored and still reported as success (1).
         if (Node != null)
         {
            if (bNewNode == true)
            {
               update("insertJobInfo", Node);
            }
            else
            {
               update("updateJobInfo", Node);
            }
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return nReturn;
   }
   /**
    * Returns an array with all job ids in the database
    *
    * @return Array with job ids contained within the database
    */
   public int[] GetJobIds()
   {
      // Returns null when there are no ids or the query fails, never an empty array.
      int anJobIds[] = null;
      try
      {
         List JobIds = queryForList("getJobIds",
                                    null);
         if (JobIds.size() > 0)
         {
            anJobIds = new int[JobIds.size()];
            for (int nJob = 0;
                 nJob < JobIds.size();
                 nJob++)
            {
               // Each list element is cast to Integer, so getJobIds must return integer values.
               anJobIds[nJob] = ((Integer) JobIds.get(nJob)).intValue();
            }
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return anJobIds;
   }
   /**
    * Returns a map containing the job ids as keys
    *
    * @return Map with job ids as keys; map contains no values for the keys!!!
    */
   public HashMap GetJobIdsAsMap()
   {
      // The map is used as a set of job ids and every value is null. Test membership with
      // containsKey, because get() returns null in every case.
      HashMap JobIdMap                 = new HashMap();
      try
      {
         List JobIds = queryForList("getJobIds",
                                    null);
         if (JobIds.size() > 0)
         {
            for (int nJob = 0;
                 nJob < JobIds.size();
                 nJob++)
            {
               JobIdMap.put(JobIds.get(nJob),
                            null);
            }
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return JobIdMap;
   }
   /**
    * Fetches a job for a given OPC server information
    *
    * @param  OPCInf OPC information object to be a template for search for job info
    *                object with same information
    * @return JobInfo object with job information found for given OPC information
    *         or null reference if no information was found
    */
   public JobNode GetJobInfo(OPCInfo OPCInf)
   {
      JobNode Info = null;
      try
      {
         // The device and item names must both be set, otherwise no query runs and null is
         // returned.
         if (OPCInf != null &&
             OPCInf.getOPCDeviceName() != null &&
             OPCInf.getOPCItemName() != null)
         {
            List JobIds = queryForList("getJobIdByOPCInfo",
                                       OPCInf);
            // This collects the matching ids for the log message, for example "12, 15, 20".
            String szJobIds = "";
            if (JobIds.size() > 0)
            {
               for (int nJobId = 0;
                    nJobId < JobIds.size();
                    nJobId++)
               {
                  Integer JobId = (Integer) JobIds.get(nJobId);
                  // Only the first id returned by the query is loaded, together with its
                  // measurement type. The others are only listed in the log.
                  if (nJobId == 0)
                  {
                     JobNode[] Temp = GetJobInfos(JobId.intValue(),
                                                  true);
	                   szJobIds += JobId.intValue();
	                   if (Temp != null &&
	                       Temp.length > 0)
	                   {
	                      Info = Temp[0];
	                   }
                  }
                  else
                  {
	                  szJobIds += ", " + JobId.intValue();
                  }
               }
            }
            // Several matches are reported as an error, but the first job is still returned.
            if (JobIds.size() > 1)
            {
	           if (ServerLogger != null &&
	               ServerLogger.isErrorEnabled())
	           {
	              ServerLogger.error(getClass().getName() + ".GetJobInfo(): " + 
	                                   "Following jobs are registered to OPC client with id " +
	                                    OPCInf.getOPCClientId() + " :" +  
	                                    OPCInf.getOPCDeviceName() + "/" + 
	                                    OPCInf.getOPCItemName() +
	                                    ": " + szJobIds +
                                      ". Only one job could registered to one OPC item!");
	           }
            }
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return Info;
   }
   /**
    * This function loads the device instructions for the given job id
    *
    * @param  nJobId ID of the job for which the device instructions are loaded
    * @return Array with device instructions of the job; null reference if
    *         none were found
    */
   public JobDeviceInstructions[] GetJobDeviceInstructions(int nJobId)
   {
      // Returns null when the job has no instructions or the query fails.
      JobDeviceInstructions[] DeviceInstructions = null;
      try
      {
         List Instructions = queryForList("getJobDeviceInstructions",
                                          new Integer(nJobId));
      
         if (Instructions.size() > 0)
         {
            DeviceInstructions = new JobDeviceInstructions[Instructions.size()];
            Instructions.toArray(DeviceInstructions);
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return DeviceInstructions;
   }
   /**
    * Inserts the given job device instruction entries which contain
    * device instructions
    *
    * @param  DeviceInstructions JobDeviceInstruction objects for DB operation
    * @return Error code of operation (should be 1 when everything is ok, otherwise
    *          problem occurred)
    */
   public int SaveJobDeviceInstructions(JobDeviceInstructions[] DeviceInstructions)
   {
      int nReturn = 1;
      try
      {
         // A null array is a no-op returning 1. These are inserts only, so existing rows for the
         // job are not removed first.
         if (DeviceInstructions != null)
         {
            for (int nCount = 0;
            	     nCount < DeviceInstructions.length;
            	     nCount++)
            {
               // Null entries and entries with a null or empty instruction array are skipped and
               // not stored.
               if (DeviceInstructions[nCount] != null &&
            	       DeviceInstructions[nCount].getDeviceInstructions() != null &&
            	       DeviceInstructions[nCount].getDeviceInstructions().length > 0)
               {
            	   // The first failing insert stops the loop. Later entries are not attempted, and
            	   // the method returns -101.
            	   update("insertJobDeviceInstructions", 
            			      DeviceInstructions[nCount]);
               }
            }
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return nReturn;
   }
   /**
    * This function deletes all existing device instructions attached
    * to a node based upon the given passed reference Id.
    *
    * @param  nRefId         id of node in tree which references to the device
    *                        instruction object which gets deleted
    * @param  bDeleteForJob  true  = given reference id is the id of a job;
    *                        false = given reference id is a node id
    * @return Error code of operation (should be 1 when everything is ok, otherwise
    *          problem occurred)
    */
   public int DeleteJobDeviceInstructions(int nRefId, 
                                          boolean bDeleteForJob)
   {
      int nReturn = 1;
      try
      { 
         // true deletes by job id. false switches to the variant that deletes by the given node
         // id.
         String szQuery = "deleteJobDeviceInstructions";
         if (bDeleteForJob == false)
         {
            szQuery = "deleteJobDeviceInstructions2";
         }
         update(szQuery,
         	      new Integer(nRefId));
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return nReturn;
   }
   /**
    * This function searches for a sensor for a given sensor type
    * in the sub nodes of the given job id
    *
    * @param  nJobId      record id of node in tree which references
    *                     the node which sensors shall be searched
    * @param  nSensorType Sensor type of sensor to search for
    * @return TRUE if a sensor with the given type was found within
    *         the sub nodes of job id, FALSE otherwise
    */
   public boolean SerachJobSensorType(int nJobId,
                                      int nSensorType)
   {
      // true exactly when SerachJobSensor finds a match. A query failure there also yields false.
      boolean       bHasSensorType = false;
      SensorInfo Info           = SerachJobSensor(nJobId,
                                                  nSensorType);
      if (Info != null)
      {
         bHasSensorType = true;
      }
      return bHasSensorType;
   }
   /**
    * This function returns a sensor for a given sub sensor type
    * of an job id
    *
    * @param  nJobId      record id of node in tree which references
    *                     the node which sensors shall be searched
    * @param  nSensorType Sensor type of sensor to search for
    * @return SensorInfo object that contains the sensor information
    *         or a null reference if the sensor could not be found
    */
   public SensorInfo SerachJobSensor(int  nJobId,
                                        int  nSensorType)
   {
      SensorInfo FoundSensor = null;
      try
      {
         // This runs one sensor info lookup per job sensor until a match is found.
         List JobSensors = queryForList("getJobSensors",
                                        new Integer(nJobId));
         for (int nJobSensor = 0;
              nJobSensor < JobSensors.size();
              nJobSensor++)
         {
             JobSensor Temp = (JobSensor) JobSensors.get(nJobSensor);
	         // Null list entries and sensors whose info cannot be loaded are skipped.
	         if (Temp != null)
	         {
	            SensorInfo Info = GetSensorInfoDao().
	                                         GetSensorInfos(Temp.getSensorId());
	            if (Info != null &&
                SensorTypes.GetSensorType(Info) == nSensorType)
	            {
	               // The first match in query order wins, and the remaining sensors are not
	               // checked.
	               FoundSensor = Info;
	               break;
	            }
	         }
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }    
      return FoundSensor;                 
   }
   /**
    * This function loads existing job sensor instances from the
    * database that are referenced to a given job ID
    * 
    * @param  nJobId the job id where the sensor must stand in (refJobId) 
    * @param  nDeviceTypeId the device type of the sensor (deviceTypeId)
    * @return JobSensor[] All sensors that are referenced by the given job 
    *                     that have the given device  type id
    */
   public JobSensor[] GetJobSensors(int nJobId, 
                                    int nDeviceTypeId)
   {
      JobSensor[] Sensors = null;
      try
      {
         // The JobSensor here only carries the two filter values, the device type and the job id.
         JobSensor Param = new JobSensor();
         Param.setDeviceTypeId(nDeviceTypeId);
         Param.setJobId(nJobId);
         List Temp = queryForList("getJobSensorsForDeviceType", 
                                  Param);
		   // Returns null when nothing matches or the query fails.
		   if (Temp.size() > 0)
		   {
			   Sensors = new JobSensor[Temp.size()];
			   Temp.toArray(Sensors);
		   }			
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return Sensors;
   }
   /**
    * This function loads existing job sensor instances from the
    * database for a given sensor type
    * 
    * @param  nDeviceTypeId the device type for which we want to load
    *                       job sensors for
    * @return HashMap<Integer, JobSensor> containing all job sensors for that device type;
    *               keys = job ids, values = job sensor objects
    */
   public HashMap<Integer, JobSensor> GetJobSensorsForType(int nDeviceTypeId)
   {
      // Never returns null. It returns an empty map when there are no rows or on failure.
      HashMap<Integer, JobSensor> Data = new HashMap<Integer, JobSensor>();
      try
      {
         List<JobSensor> Base = queryForList("getJobSensorsForDeviceType2", 
                                             new Integer(nDeviceTypeId));
         if (!Base.isEmpty())
         {
           Iterator<JobSensor> It = Base.iterator();
           while (It.hasNext() == true)
           {
              JobSensor Info = It.next();
              // Keyed by job id. If a job has several sensors of this device type, only the last
              // one in query order is kept.
              Data.put(Info.getJobId(), Info);
           }
         } 
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return Data;
   }
   /**
    * This function obtains all job sensor instances stored in the database
    * 
    * @return JobSensor[] All job sensors; null reference if none were found
    */
   public JobSensor[] GetAllJobSensors()
   {
      // Returns null when there are no job sensors or the query fails.
      JobSensor[] Sensors = null;
      try
      {
         List Temp = queryForList("getAllJobSensors");
		   if (!Temp.isEmpty())
		   {
			   Sensors = new JobSensor[Temp.size()];
			   Temp.toArray(Sensors);
		   }			
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return Sensors;
   }
   /** 
    * This function loads all sensors from the
    * database that are referenced by the given job node id
    * 
    * @param  nJobId the job id where the sensor must stand in (refJobId) 
    * @return JobSensor[] All sensors that are referenced by the given job 
    */
   public JobSensor[] GetJobSensors(int nJobId)
   {
     // Returns null when the job has no sensors or the query fails.
     JobSensor[] Sensors = null;
     try
     {
       List Temp = queryForList("getJobSensors", 
                                new Integer(nJobId));
		   if (Temp.size() > 0)
		   {
			   Sensors = new JobSensor[Temp.size()];
			   Temp.toArray(Sensors);
		   }			
      }
      catch (Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return Sensors;
   }
   /** 
    * This function writes the job sensor info
    * in the database under the given arguments
    * 
    * @param  SensorInfo     jobsensor instance to be the template for writing the new job sensor
    *                        information into the database; containing all information for writing
    *                        the new job sensor
    * @return Error code for SQL Operation (should be 1 if everything is ok)
    */
   public int SaveJobSensor(JobSensor SensorInfo)
   {
      int nReturn = 1;
      try
      {
         // A null argument is a no-op and still returns 1.
         if (SensorInfo != null)
         {
         	update("insertJobSensors", 
         		     SensorInfo);
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }   
      return nReturn;
   }
   /**
    * Saves all passed job sensor instances in the database
    *
    * @param  Sensors array with all sensors ought to be saved in database
    * @return Error code for SQL Operation(=1 means ok; otherwise error occurred)
    */
   public int SaveJobSensors(JobSensor[] Sensors)
   {
      int nReturn = 1;
      try
      {
         if (Sensors != null)
         {    
		     // Null entries are skipped. The first failing insert stops the loop, and the method
		     // returns -101.
		     for (int nCount = 0;
		          nCount < Sensors.length;
		          nCount++)
		     {
		        if (Sensors[nCount] != null)
		        { 
		           update("insertJobSensors", 
		           		    Sensors[nCount]);
		        }
		     }
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }   
      return nReturn;
   }
  /**
   * Delete all existing job sensor instances from the database
   * that are referenced to a given job id
   * 
   * @param  nJobId the job id that not must stand in anymore as ref job id
   * @return Error code for SQL Operation (should be 1 if everything is ok)
   */        
   public int DeleteJobSensorsByJobId(int nJobId)
   {
      int nReturn = 1;
      try
      {
         update("deleteJobSensors", new Integer(nJobId));
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      } 
      return nReturn;
   }
   /**
    * Delete all existing job sensor instances from the database
    * that are referenced to a given sensor id
    * 
    * @param  nSensorId the sensor id that not must be referenced anymore
    * @return Error code for SQL Operation (should be 1 if everything is ok)
    */ 
   public int DeleteJobSensorsBySensorId(int nSensorId)
   {
      int nReturn = 1;
      try
      {
         update("deleteJobSensorsBySensor", new Integer(nSensorId));
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      } 
      return nReturn;
   }
  /**
   * Delete all existing job sensor instances from the database
   * that are referenced to a given device type id
   * 
   * @param  nDeviceTypeId the device type id that not must be referenced anymore
   * @return Error code for SQL Operation (should be 1 if everything is ok)
   */ 
   public int DeleteJobSensorsByDeviceTypeId(int nDeviceTypeId)
   {
      int nReturn = 1;
      try
      {
         update("deleteJobSensors3", new Integer(nDeviceTypeId));
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      } 
      return nReturn;
   }  
   /**
    * This function queries for all job comments which are stored inside the
    * database for a given job id
    *
    * @param nJobId ID of the job node for wich we want to receive the comments
    * @return Array with job comment objects that are linked to the given job id; 
    *         null reference if no job comments where found
    */
   public JobComments[] GetJobComments(int nJobId)
   {
      // Returns null when the job has no comments or the query fails.
      JobComments[] Comments = null;
      try
      {
         List CommentList = queryForList("getJobComments",
                                        new Integer(nJobId));
         if (!CommentList.isEmpty())
         {
            Comments = new JobComments[CommentList.size()];
            CommentList.toArray(Comments);
         }
      }
      catch(Exception Exc)
      {
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }
      return Comments;
   }
   /**
    * This function saves the passed array with job comments; blank comments
    * are not saved
    *
    * @param  Comments  job comments that are ought to be saved
    * @return Errocode of DB persistence process (should be 1 when everyhting is ok)
    */
   public int SaveJobComments(JobComments[] Comments)
   {
      int nReturn = 1;
      try
      {
         if (Comments != null)
         {
            for (int nCount = 0;
                 nCount < Comments.length;
                 nCount++)
            {
               if (Comments[nCount] != null)
               {
                  // Whitespace-only text is cleared to null on the caller's own object, so "   "
                  // becomes null and is not stored. This changes the passed array elements.
                  if (Comments[nCount].getJobComment() != null &&
                      Comments[nCount].getJobComment().trim().equals("") == true)
                  {
                     Comments[nCount].setJobComment(null);
                  }
                  // Comments with null text, including those just cleared, are skipped.
                  if (Comments[nCount].getJobComment() != null)
                  {
                     update("insertJobComments", Comments[nCount]);
                  }
               }
            }
         }
      }
      catch(Exception Exc)
      {
         nReturn = ErrorCodes.ERROR_DAO;
         if (ServerLogger != null &&
             ServerLogger.isErrorEnabled())
         {
            ServerLogger.error(Exc.getMessage());
         }
      }  
      return nReturn;
   }
   /**
    * Returns the dao object for accessing sensor information
    *
    * @return SensorInfoDao Dao object for sensor info DB access
    */
   private SensorInfoDao GetSensorInfoDao()
   {
      // Fetches the sibling DAO registered under this DAO's context id.
      return (SensorInfoDao) daoManager.
                                        getDao(SensorInfoDao.class,
                                               Context.getId());
   }
  /**
   * Returns the dao object for accessing the measurement values
   * for a given measurement data
   *
   * @return MeasValueDao Dao for MeasValue access DB access
   */
   private MeasValueDao GetMeasValueDao()
   {
      return (MeasValueDao) daoManager.
                                       getDao(MeasValueDao.class,
                                              Context.getId());
   }
   /**
    * Gets the dao for accessing alarm information for a given
    * node id
    *
    * @return A alarm information dao for information access for DB
    */
   private AlarmInfoDao GetAlarmInfoDao()
   {
      return (AlarmInfoDao) daoManager.
                                       getDao(AlarmInfoDao.class,
                                              Context.getId());
   }
   /**
    * Gets the dao for accessing measurement type information
    * for a given job id
    *
    * @return A measurement info dao for accessing measurement type 
    *         information for a job
    */
   private MeasTypeDao GetMeasTypeDao()
   {
      return (MeasTypeDao) daoManager.
                                       getDao(MeasTypeDao.class,
                                              Context.getId());
   }
   /** 
    * Handle to server general log interface
    */
   private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
