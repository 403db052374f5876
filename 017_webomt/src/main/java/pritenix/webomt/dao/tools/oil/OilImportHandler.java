package pritenix.webomt.dao.tools.oil;

import com.ibatis.dao.client.DaoException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.DisplayInfoDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.job.DataHistory;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.oil.OilContent;
import pritenix.webomt.oil.OilInfo;
import pritenix.webomt.srv.session.LicenseException;

/**
 * This class assists oil data import functionality.
 * 
 * This is a non thread safe implementation separate instances should be used
 * for import operations!
 */
public class OilImportHandler extends DaoFactory implements ErrorCodes{
	/** Holds the daoaccess context identifier */
	private String szContext;
	
	/** Holds the oil data which should be parsed to the omniscope db */
	private OilInfo[] Info;
	
	
	/** used for return codes. */
	private int nReturn;
	
	/** Current oil data source */
	private Event RefEvent;
	
	/** Oil analis device type. */
	private DeviceType OilType;
	
	/** Default node for new equipments. */
	private OMTNode DefaultNode;
	
	/** Handling for known oil meas setup */
	private MeasSetup OilSetup;
	
	/** The current default time stamp */
	private int nDefaultTime;
	
	/** List of known / needed job sensors. */
	private HashMap<Integer, JobSensor> JobSensors;
	
	/** List of known machine of equipments */
	private HashMap<String, MachineNode> MachineInfos;
	
	/** Holds a list of machine nodes and related MP's */
	private HashMap<Integer, OMTNode> MPNodes;
	
	/** Holds the job nodes of each oil MP. */
	private HashMap<Integer, List<OMTNode>> JobNodes;
	
	/** List of known oil sensors, mapped by the sensors ids */
	private HashMap<Integer, SensorInfo> SensorInfos;
	
	/** Holds the meas value infos grouped by job ids. */
	private HashMap<Integer, List<Integer>> MeasDataInfo;
	
	/** A map (per job) for generating meas data history tuples. */
	private HashMap<Integer, DataHistory> DataHistoryMap;
	
	/** List of added new nodes for updating group rights. */
	private List<Integer> NodeIdsForGroupRights;
	/** 
	 * Creates a new instance of OilImportHandler by setting the context.
	 * The context is needed, for the dao layer features.
	 */
	public OilImportHandler(String szContext){
		this.szContext = szContext;
	}
	
	/**
	 * Imports oil data to the omniscope db.
	 * 
	 * @param Infos A set of oil infos.
	 */
	public int importOilData(OilInfo[] Infos) throws LicenseException{
		// Null groups are replaced by a default group in UpdateGroupRights.
		return importOilData(Infos, null);
	}
	
	/**
	 * Imports oil data to the omniscope db.
	 * 
	 * @param Info A set of oil infos.
	 * @param Groups The user groups which get rights for new nodes.
	 */
	public int importOilData(OilInfo[] Info, UserGroup[] Groups) throws LicenseException{
		// By default set success
		nReturn = 1;
		// All saves share one transaction. EndTransaction in finally runs even when a step throws.
		try{
			//Start a transaction to save oil data! Don't do this multithreaded implement an external synchronization.
			DaoConfig.StartTransaction(szContext);
			
			// Must be set before ImportOilData, which iterates this array.
			this.Info = Info;
			
			//we have to check first if there is a needed entry for saving oil data
			DeviceDao DDao = GetDeviceDao(szContext);
			// The device type is looked up by name and created only when missing, so repeated
			// imports reuse one entry.
			OilType = DDao.GetDeviceTypeByName("Oil Analysis");
			if(OilType == null){
				// create new defice type, if no OIL type exists.
				OilType = new DeviceType();
				OilType.setDeviceTypeId(-1);
				OilType.setName("Oil Analysis");
				OilType.setDriverClsid(DeviceConstants.GetDeviceStringID(OilType.getName()));
				nReturn = DDao.SaveDeviceType(OilType);
				if(nReturn <= 0)
					throw new IllegalStateException("Error saving oil device type!");
				OilType.setDeviceTypeId(nReturn);
			}
				
			//we have to check if we have a setup infos for oil analysis.
			OilSetup = GetSetupDao(szContext).GetMeasSetupBySetupNumber(911);
			if(OilSetup == null){
				//we need a meas type for generating a media view for the oil data in the omniscope client
				MeasTypeDao TDao = GetMeasTypeDao(szContext);
				MeasType Type = new MeasType();
				Type.setFilterType(5);
				Type.setFilterObject(5);
				Type.setQuantity(4);
				List<MeasType> Types = TDao.FindMeasTypes(Type);
				if(Types == null || Types.isEmpty() || Types.get(0) == null){
					// When an existing meas type is reused, nReturn still holds the earlier
					// positive status, so the check below passes.
					nReturn = TDao.SaveMeasType(Type);
					Type.setMeasId(nReturn);
				}else{
					Type = Types.get(0);
				}
				if(nReturn <= 0)
					throw new IllegalStateException("Error saving meas type for oil setup!");
				
				//now we can create the oil analysis meas setup.
				MeasSetupDao SDao = GetSetupDao(szContext);
				OilSetup = new MeasSetup();
				OilSetup.setId(-1);
				OilSetup.setSetupNumber(911);
				OilSetup.setName("Oil Analysis");
				OilSetup.setMeasId(Type.getMeasId());
				nReturn = SDao.SaveMeasSetup(OilSetup);
				if(nReturn <= 0)
					throw new IllegalStateException("Error saving oil meas setup!");
				OilSetup.setId(nReturn);
			}
			
			// Order matters. Init needs OilType for the job sensor lookup. ImportOilData needs
			// Init's caches and RefEvent. SaveHistory needs the histories built during import.
			// UpdateGroupRights needs the node ids collected during import.
			Init();
			
			ImportOilData();
			
			SaveHistory();
			
			UpdateGroupRights(Groups);
			
			//handle the last transaction!
			DaoConfig.HandleTransaction(szContext, nReturn);
		}catch(Exception Exc){
			if(nReturn > 0)
				nReturn = ERROR_DAO;
			if(Logger != null && Logger.isErrorEnabled())
				Logger.error(Exc.getMessage());
		}finally{
			// The end transaction call ensures, that all parties are 
			// gracefully finished!
			DaoConfig.EndTransaction(szContext);
		}
		// Exceptions from any step are only logged, never rethrown, and the caller then gets a
		// non-positive status. A failing save leaves its non-positive result there before
		// throwing.
		return nReturn;
	}
	
	/**
	 * Updates group rights for added oil nodes.
	 */
	private void UpdateGroupRights(UserGroup[] Groups){
		//the group rights should only updated for multi user conditions.
		//check the client mode
		String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
		// In standalone mode no group rights are written at all.
		boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
		
		if(!bSingleUserMode){
			GroupDao GDao = GetGroupDao(szContext);
			UserGroup[] AllGroups = GDao.GetUserGroups(false);
			List<UserGroup> GroupRights = new ArrayList<UserGroup>();
			List<Integer> GroupIds = new ArrayList<Integer>();
			// When no groups are given, a single group with id 0 and rights 4 is used.
			if(Groups == null || Groups.length == 0){
				UserGroup DefaultGroup = new UserGroup();
				DefaultGroup.setRights(4);
				DefaultGroup.setUserGroupId(0);
				Groups = new UserGroup[1];
				Groups[0] = DefaultGroup;
			}
			for(int nCount = 0; nCount < Groups.length; nCount++){
				GroupRights.add(Groups[nCount]);
				GroupIds.add(Groups[nCount].getUserGroupId());
			}
			//now we have to add the current group rights to the defined group rights.
			if(AllGroups != null){
				for(int nCount = 0; nCount < AllGroups.length; nCount++){
					// Groups of type 3 are left out. Caller-supplied groups come first, so they
					// win over db groups with the same id.
					if(AllGroups[nCount].getGroupType() != 3 &&
							!GroupIds.contains(AllGroups[nCount].getUserGroupId())){
						GroupRights.add(AllGroups[nCount]);
						GroupIds.add(AllGroups[nCount].getUserGroupId());
					}
				}
			}
			Groups = new UserGroup[GroupRights.size()];
			GroupRights.toArray(Groups);
			//Now update all rights for the added new nodes
			for(Iterator<Integer> NodeIdIt = NodeIdsForGroupRights.iterator(); NodeIdIt.hasNext();){
				nReturn = GDao.CreateGroupRights(Groups, NodeIdIt.next(), 108);
				// Any result other than 1 aborts. The outer catch logs it and returns a
				// non-positive status.
				if(nReturn != 1){
					throw new DaoException("Error saving group rights");
				}
			}
		}
	}
	
	/**
	 * This methods handles all import activities like saving and creating
	 * infos to the omniscope db.
	 */
	private void ImportOilData() throws Exception{
		//First we have to check the machine infos
		TreeInfoDao TDao = GetTreeInfoDao(szContext);
		MarkerDao MDao = GetMarkerDao(szContext);
		//Get all locations from the omniscope db
		OMTNode[] ChildNodes = TDao.GetChildNodes(1);
		//Holds the previous node id
		int nRefPrevious1 = -1;
		int nRefPrevious2 = -1;
		//We have to compute the ref previous id
		if(ChildNodes != null){
			// nRefPrevious1 ends as the last non-null child of the root, so a newly created Temp
			// node is placed after it.
			for(int nCount = 0; nCount < ChildNodes.length; nCount++){
				if(ChildNodes[nCount] != null){
					nRefPrevious1 = ChildNodes[nCount].getNodeId();
					//Check if the parent exists
					if("Temp".equalsIgnoreCase(ChildNodes[nCount].getNodeName()))
						DefaultNode = ChildNodes[nCount];
				}
			}
		}
		// When Temp already exists, new machines are placed after its last child instead.
		if(DefaultNode != null){
			ChildNodes = TDao.GetChildNodes(DefaultNode.getNodeId());
			if(ChildNodes != null)
				nRefPrevious1 = ChildNodes[ChildNodes.length - 1].getNodeId();
		}
		
		MachineNode Machine = null;
		OMTNode OilMP = null;
		//handle and import all oil samples
		for(int nInfo = 0; nInfo < Info.length; nInfo++){
			if(Info[nInfo] != null && Info[nInfo].getEquipmentID() != null
					&& !Info[nInfo].getEquipmentID().trim().isEmpty()){
				// The lookup uses the untrimmed equipment id, so ids that differ only by
				// surrounding blanks map to different machines.
				Machine = MachineInfos.get(Info[nInfo].getEquipmentID());
				if(Machine == null){
					if(DefaultNode == null){
						//Create a new default node.
						DefaultNode = OMTNodeFactory.CreateLocationNode("Temp", 0, null);
						DefaultNode.setRefParent(1);
						DefaultNode.setRefPrevious(nRefPrevious1);
						nReturn = TDao.SaveOMTNode(DefaultNode, false, false);
						// A freshly created Temp node has no children, so its first machine has no
						// previous sibling.
						nRefPrevious1 = -1;
						if(nReturn <= 0)
							throw new IllegalStateException("Error creating default location node");
						newNodeCreated(DefaultNode);
					}
					String szMachineName = Info[nInfo].getEquipmentName();
					if(szMachineName == null || szMachineName.trim().equals("")){
						szMachineName = "Machine";
					}
					Machine = OMTNodeFactory.CreateMachineNode(szMachineName, 3, null);
					// set the equipment id as user def id, to associate a oil sample with the machine.
					Machine.setUserDefId(Info[nInfo].getEquipmentID());
					Machine.setRefParent(DefaultNode.getNodeId());
					Machine.setRefPrevious(nRefPrevious1);
					nReturn = TDao.SaveOMTNode(Machine, false, false);
					if(nReturn <= 0)
						throw new IllegalStateException("Error creating machine node");
					// set new node for handling group rights
					newNodeCreated(Machine);
					nRefPrevious1 = Machine.getNodeId();
					//Add machine to the current handler infos.
					MachineInfos.put(Info[nInfo].getEquipmentID(), Machine);
					// creates an oil mp, because it is a new machine which cannot have one yet.
					OilMP = OMTNodeFactory.CreateMPNode("Oil", 7, null);
					OilMP.setRefParent(Machine.getNodeId());
					OilMP.setRefPrevious(-1);
					nReturn = TDao.SaveOMTNode(OilMP, false, false);
					if(nReturn <= 0)
						throw new IllegalStateException("Error creating MP node");
					newNodeCreated(OilMP);
					//put it to the MP node list for further reference!
					MPNodes.put(Machine.getNodeId(), OilMP);
				}else{
					//obtain the oil mp if not loaded to the node chache!
					OilMP = MPNodes.get(Machine.getNodeId());
					if(OilMP == null){
						//need to read the MP node for the current oil sample and machine
						nRefPrevious2 = -1;
						ChildNodes = TDao.GetChildNodes(Machine.getNodeId());
						if(ChildNodes != null){
							for(int nCount = 0; nCount < ChildNodes.length; nCount++){
								if(ChildNodes[nCount] != null){
									// nRefPrevious2 ends as the last child's id, so an MP created
									// below is placed after it. If several children have sub type
									// 7, the last one wins.
									nRefPrevious2 = ChildNodes[nCount].getNodeId();
									if(ChildNodes[nCount].getSubTypeId() == 7)
										OilMP = ChildNodes[nCount];
								}
							}
						}
					}
					if(OilMP == null){
						//but if no oil mp exists then we create a new oil mp and put this to the db.
						OilMP = OMTNodeFactory.CreateMPNode("Oil", 7, null);
						OilMP.setRefParent(Machine.getNodeId());
						OilMP.setRefPrevious(nRefPrevious2);
						nReturn = TDao.SaveOMTNode(OilMP, false, false);
						if(nReturn <= 0)
							throw new IllegalStateException("Error creating MP node");
						newNodeCreated(OilMP);
					}
				}
				//before data saving we have to create markers for the eventual comments
				String[] aszComments = Info[nInfo].getComments();
				int[] anSampleTime = Info[nInfo].getSampleTime();
				if(aszComments != null){
					Marker EventMarker = null;
					for(int nComment = 0; nComment < aszComments.length; nComment++){
						if(aszComments[nComment] != null && !aszComments[nComment].trim().equals("")){
							EventMarker = new Marker();
							EventMarker.setMarkerId(-1);
							// RefEvent is set in Init, which must have run before this point.
							EventMarker.setRefEvent(RefEvent.getId());
							EventMarker.setRefId(Machine.getNodeId());
							// Comment i uses sample time i. A missing or non-positive time falls
							// back to the import default time.
							if(anSampleTime != null && anSampleTime.length > nComment && 
									anSampleTime[nComment] > 0)
								EventMarker.setXCoordinate(anSampleTime[nComment]);
							else
								EventMarker.setXCoordinate(nDefaultTime);
							EventMarker.setMkrLongComment(aszComments[nComment]);
							nReturn = MDao.SaveMarker(Machine.getNodeId(), EventMarker);
							if(nReturn <= 0)
								throw new IllegalStateException("Error saving event marker!");
						}
					}
				}
				//check if sample data exist in the current info
				if(Info[nInfo].getSamples() != null){
					OilContent[] Samples = Info[nInfo].getSamples();
					for(int nSample = 0; nSample < Samples.length; nSample++){
						if(Samples[nSample] != null){
							int[] anSensorIds = Samples[nSample].getSensorIDs(); 
							float[] afValues = Samples[nSample].getValues();
							// Samples whose id and value arrays are missing or differ in length
							// are skipped without notice.
							if(anSensorIds != null && afValues != null &&
									anSensorIds.length == afValues.length){
								// Sample i uses the same sample time index as comment i, with the
								// same fallback.
								int nTime = nDefaultTime;
								if(anSampleTime != null && anSampleTime.length > nSample &&
										anSampleTime[nSample] > 0)
									nTime = anSampleTime[nSample];
								ProcessSamples(OilMP, anSensorIds, afValues, nTime);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This methods handles incoming samples and prepares the saving of the 
	 * meas values to the omniscope db
	 * 
	 * @param OilMP The corresponding oil measurement point node.
	 * @param anSensorIds Holds a set of sensor ids, where data exists for.
	 * @param afValues Holds related data values for the specified sensor ids
	 * @param nTime Holds the sample time
	 */
	private void ProcessSamples(OMTNode OilMP, int[] anSensorIds, float[] afValues, int nTime){
		// First we have to check if we have job nodes for the current oil sample put in!
		List<OMTNode> Jobs = JobNodes.get(OilMP.getNodeId());
		int nRevPrev = -1;
		//In that cases we have to load the job nodes for the current Oil MP.
		if(Jobs == null){
			Jobs = new ArrayList<OMTNode>();
			JobNodes.put(OilMP.getNodeId(), Jobs);
			OMTNode[] Childs = GetTreeInfoDao(szContext).GetChildNodes(OilMP.getNodeId());
			if(Childs != null){
				for(int nCount = 0; nCount < Childs.length; nCount++)
					Jobs.add(Childs[nCount]);
			}
		}
		// now we process all transmitted samples to the omni scope db.
		for(int nCount = 0; nCount < anSensorIds.length; nCount++){
			//check if a sensor exists for that sensor type.
			SensorInfo SInfo = SensorInfos.get(anSensorIds[nCount]);
			// Sensor ids unknown to the oil sensor cache are skipped without a log entry.
			if(SInfo != null){
				OMTNode Job = null;
				// If no matching job is found, nRevPrev ends as the id of the last job in the
				// list, so a new job is placed after it. It stays -1 only while the MP has no
				// jobs.
				for(Iterator<OMTNode> It = Jobs.iterator(); It.hasNext();){
					OMTNode Next = It.next();
					nRevPrev = Next.getNodeId();
					JobSensor JobSens = JobSensors.get(Next.getNodeId());
					// A job matches only through the JobSensors cache. Child nodes without a
					// cached job sensor are never reused.
					if(JobSens != null && JobSens.getSensorId() == anSensorIds[nCount]){
						Job = Next;
						break;
					}
				}
				//Create a new sensor job if not exists!
				if(Job == null){
					TreeInfoDao TDao = GetTreeInfoDao(szContext);
					DisplayInfoDao DDao = GetDisplayInfoDao(szContext);
					JobInfoDao JDao = GetJobInfoDao(szContext);
					//Creates a single display info for every job.
					DisplayInfo DInf = OMTNodeFactory.CreateDisplaySettings();
					nReturn = DDao.SaveDisplayInfo(DInf);
					if(nReturn <= 0)
						throw new IllegalStateException("Error saving display infos!");
					//Now we can create a new job node
					Job = OMTNodeFactory.CreateJobNode(OilSetup.getName(), 107, null);
					//Creates a sensor specific node
					Job.setNodeName(SInfo.getName());
					Job.setRefParent(OilMP.getNodeId());
					Job.setRefPrevious(nRevPrev);
					((JobNode)Job).setRefSettings(OilSetup.getId());
					((JobNode)Job).setRefPCDisplay(DInf.getDisplayId());
					((JobNode)Job).setRefMeasId(OilSetup.getMeasId());
					// Now save it to the database.
					nReturn = TDao.SaveOMTNode(Job, false, false);
					if(nReturn <= 0)
						throw new IllegalStateException("Error saving job infos!");
					//After Saving the job node, we can save and create a job sensor tuple
					Jobs.add(Job);
					JobSensor Sensor = new JobSensor();
					Sensor.setJobId(Job.getNodeId());
					Sensor.setSensorId(SInfo.getSensorId());
					Sensor.setDeviceTypeId(OilType.getDeviceTypeId());
					nReturn = JDao.SaveJobSensor(Sensor);
					if(nReturn <= 0)
						throw new IllegalStateException("Error saving job sensor infos!");
					// put the job sensor, to the local chache for further needs to 
					// check the available sensor infos.
					JobSensors.put(Job.getNodeId(), Sensor);
				}
				//after job node loading or creating we can save the meas values to the database
				SaveMeasValue(Job.getNodeId(), nTime, afValues[nCount]);
			}
		}
	}
	
	/**
	 * Init method, which initialize all related tools. The method caches 
	 * internally existing machines and jobs to reduce db access.
	 */
	private void Init(){
		SensorInfos = new HashMap<Integer, SensorInfo>();
		MachineInfos = new HashMap<String, MachineNode>();
		MPNodes = new HashMap<Integer, OMTNode>();
		JobNodes = new HashMap<Integer, List<OMTNode>>();
		MeasDataInfo = new HashMap<Integer, List<Integer>>();
		DataHistoryMap = new HashMap<Integer, DataHistory>();
		//to avoid null for dates, we set use the current time in seconds for default
		nDefaultTime = (int)(System.currentTimeMillis() / 1000);
		
		NodeIdsForGroupRights = new ArrayList<Integer>();
		
		//First load all existing machine infos
		MachineNode[] Machines = GetMInfoDao(szContext).GetMachineInfos(-1, false);
		if(Machines != null){
			for(int nCount = 0; nCount < Machines.length; nCount++){
				// Machines sharing a user def id overwrite each other, and the last one read wins.
				if(Machines[nCount] != null)
					MachineInfos.put(Machines[nCount].getUserDefId(), Machines[nCount]);
			}
		}
		//fist, we hold a list of all existing meas value infos in the omniscope db.
		List<MeasValue> Infos = GetMeasValueDao(szContext).GetMeasValueInfos();
		if(!Infos.isEmpty()){
			MeasValue Info = null;
			List<Integer> Tmp = new ArrayList<Integer>();
			int nLast = -1;
			for(Iterator<MeasValue> It = Infos.iterator(); It.hasNext();){
				Info = It.next();
				// Infos are grouped by runs of equal job id, e.g. jobs 5,5,8 with times 10,20,30
				// give {5:[10,20], 8:[30]}. If a job id shows up again after a different job, its
				// later run replaces the earlier list in the map.
				if(nLast == -1)
					nLast = Info.getRef_MeasJob();
				// a change of the job id closes the meas time list of the previous job
				if(nLast != -1 && nLast != Info.getRef_MeasJob() && !Tmp.isEmpty()){
					MeasDataInfo.put(nLast, Tmp);
					Tmp = new ArrayList<Integer>();
					nLast = Info.getRef_MeasJob();
				}
				Tmp.add(Integer.valueOf(Info.getMeasTime()));
			}
			// The last run is never closed by a job change inside the loop, so it is stored here.
			MeasDataInfo.put(nLast, Tmp);
		}
		
		//load all existing oil sensors into the local cache.
		JobSensors = GetJobInfoDao(szContext).GetJobSensorsForType(OilType.getDeviceTypeId());
		SensorInfo[] OilSensors = GetSensorInfoDao(szContext).GetSensors(15);
		if(OilSensors != null){
			for(int nCount = 0; nCount < OilSensors.length; nCount++)
				if(OilSensors[nCount] != null)
					SensorInfos.put(OilSensors[nCount].getSensorId(), OilSensors[nCount]);
		}
		
		//create a default event tuple for future reference in marker
		EventDao EDao = GetEventDao(szContext);
		// The marker event is looked up by code and created only on the first import.
		RefEvent = EDao.GetEventByCode("oil");
		if(RefEvent == null){
			RefEvent = new Event();
			RefEvent.setId(-1);
			RefEvent.setParentId(0);
			RefEvent.setName("Oil analysis");
			RefEvent.setCode("oil");
			RefEvent.setMimosaId(-1);
			nReturn = EDao.SaveEvent(RefEvent);
			if(nReturn <= 0)
				throw new IllegalStateException("Error saving event infos!");
		}
	}
	
	/**
	 * Handles a new created node. For now this this only done for location, machine
	 * and measuring point nodes.
	 * 
	 * @param node A non null node reference
	 */
	private void newNodeCreated(OMTNode node){
		if(node == null)
			return;
		
		// Only tree node types 0, 1 and 2 are recorded, each id at most once.
		switch(node.getTreeNodeType()){
		case 0:
		case 1:
		case 2:
			if(NodeIdsForGroupRights.contains(node.getNodeId()))
				break;
			NodeIdsForGroupRights.add(node.getNodeId());
		}
	}
	
	/**
	 * Saves single meas values.

	 * @param nJobId Holds the job id of the meas job, where data will be saved.
	 * @param nTime Holds the timestamp, for the current saving operation
	 * @param fValue holds the current measured value
	 */
	private void SaveMeasValue(int nJobId, int nTime, float fValue){
		//we should save meas values only, if not exists for the current job node
		List<Integer> MeasTimes = MeasDataInfo.get(nJobId);
		if(MeasTimes == null){
			MeasTimes = new ArrayList<Integer>();
			MeasDataInfo.put(nJobId, MeasTimes);
		}
		// Values outside the open range (-6997, 6997) are dropped without a log entry, and no
		// history is created for them. The MeasTimes entry above is still made.
		if(fValue> -6997f && fValue < 6997f){
			
			//we have to hold the time range of the imported oil samples.
			DataHistory History = DataHistoryMap.get(nJobId);
			if(History == null){
				History = new DataHistory();
				History.setJobId(nJobId);
				//create a max and min interval points
				History.setMeasFinishTime(Integer.MIN_VALUE);
				History.setMeasStartTime(Integer.MAX_VALUE);
				DataHistoryMap.put(nJobId, History);
			}
			
			//store the value as little endian float
			byte[] abyData = new byte[4];
			ByteBuffer DataBuffer = ByteBuffer.wrap(abyData);
			DataBuffer.order(ByteOrder.LITTLE_ENDIAN);
			DataBuffer.putFloat(fValue);
			MeasValue Value = new MeasValue();
			Value.setId(-1);
			Value.setBlobValues(abyData);
			Value.setMeasTime(nTime);
			Value.setRef_MeasJob(nJobId);
			try{
				// Only if no meas value exists for the current time stamp
				// we can save a new one.
				if(MeasTimes.contains(Integer.valueOf(nTime))){
					if(Logger != null && Logger.isInfoEnabled())
						Logger.info(new StringBuilder().append("A meas value for the job node")
								.append(" with the id: ").append(nJobId).append(" with the time stamp: ")
								.append(nTime).append(" couldn't saved because the time stamp already")
								.append(" exists in the database!").toString());
				}else if(!GetMeasValueDao(szContext).SaveMeasValue(Value, false, false)){
					if(Logger != null && Logger.isErrorEnabled())
						Logger.error(new StringBuilder().append("Meas data ")
								.append("for the job node: ").append(nJobId)
								.append(" couldn't saved!").toString());
				}else{
					MeasTimes.add(Integer.valueOf(nTime));
					if(nTime > History.getMeasFinishTime())
						History.setMeasFinishTime(nTime);
					if(nTime < History.getMeasStartTime())
						History.setMeasStartTime(nTime);
				}
			}catch(Exception Exc){
				if(Logger != null && Logger.isErrorEnabled())
					Logger.error(new StringBuilder().append(getClass().getName())
							.append(".SaveMeasValue()").toString(), Exc);
			}
		}
	}
	
	/**
	 * Stores the generated meas data history infos to the omniscope db.
	 */
	private void SaveHistory(){
		if(!DataHistoryMap.isEmpty()){
			DataHistory History = null;
			DataHistoryDao HistDao = GetDataHistoryDao(szContext);
			//We also generate here the newer oil and device specific data import time stamps.
			int nImportTime = (int)(System.currentTimeMillis() / 1000L);
			for(Iterator<DataHistory> It = DataHistoryMap.values().iterator(); It.hasNext();){
				History = It.next();
				// make some basic tests if the history contents are well formated.
				if(History == null || History.getMeasStartTime() <= 0 ||
						History.getMeasFinishTime() <= 0 ||
						History.getMeasFinishTime() < History.getMeasStartTime())
					continue;
				
				//Only oil specific import
				History.setImportType(2);
				//invalid id prevent any update method call to the db.
				History.setDataHistId(-1);
					
				History.setOmniImportTime(nImportTime);
					
				if(HistDao.SaveDataHistory(History) != 1){
					if(Logger != null && Logger.isErrorEnabled())
						Logger.error(new StringBuilder().append("Can't save data history infos")
								.append(" for job with id ").append(History.getJobId()).toString());
				}	
			}
		}
	}
	
	/** Logger for debug and error messages. */
	private static Logger Logger = DaoAccessComponent.ServerLogger;
}
