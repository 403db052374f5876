/*
 * Imports route, speed, frequency-set, measurement-setup and template data into the database
 * context chosen at construction, all inside one transaction. DoImport is the only public entry
 * point: it resets the per-import caches, then runs routes, speeds, frequency sets, setups and
 * templates in that order. Later steps reuse what earlier steps cached, such as the MP nodes found
 * for routes and the setups resolved by their incoming IDs. Every step reports its status through
 * the shared nReturn field and throws on failure. Measurement points that cannot be found are
 * collected rather than treated as errors, and are returned in the result.
 */
package pritenix.webomt.dao.tools.route;

import com.ibatis.dao.client.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.dao.tools.tree.TreeImportHandler;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.imexport.CsiRouteImportInfo;
import pritenix.webomt.data.imexport.CsiRouteImportResult;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.route.CsiRouteEntry;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.UserInfo;

public class CsiRouteImportHandler extends DaoFactory implements ErrorCodes {

	/**
	 * Rejects a null context name or one unknown to DaoConfig, so every later DAO call in this
	 * instance has a valid context.
	 */
	public CsiRouteImportHandler(String szContext) throws DaoException {
		super();
		if ((szContext != null) && DaoConfig.ExistsDaoContextName(szContext)) {
			this.szContext = szContext;
		} else {
			throw new DaoException("Target context param is invalid!");
		}
	}

	/**
	 * Returns a result holding the final status code and the missing measurement point IDs. Those
	 * IDs are filled in even when a later step failed. Routes run first so that MPNodeMap is
	 * filled before speeds and frequency sets look up the same IDs. Setups run before templates
	 * because templates resolve their non-positive setup references through the map that
	 * ProcessSetups returns.
	 */
	public CsiRouteImportResult DoImport(int nUserId, CsiRouteImportInfo Info) {

		// Resets the status and every cache except AllSignalTypes, so nothing from an earlier call
		// on the same instance leaks in. AllSignalTypes stays cached across calls.
		nReturn = 1;
		this.MPNodeMap = new HashMap();
		this.MachineNodeMap = new HashMap();
		this.TrainNodeMap = new HashMap();
		this.MissingMPIds = new ArrayList();
		this.DeviceTypeMap = new HashMap();
		this.SensorMap = new HashMap();
		this.TypesMap = new HashMap();
		this.SetupMap = new HashMap();

		try {

			// Init transaction connection.
			DaoConfig.StartTransaction(this.szContext);

			// Process the data.
			if (Info != null) {

				this.UserInf = GetUserInfoDao(this.szContext).GetUsersInfos(
						nUserId);

				if (Info.getCsiRoutes() != null) {
					ProcessRoutes(Info.getCsiRoutes());
				}

				if ((Info.getSpeed() != null)
						&& (Info.getSpeedReferences() != null)) {
					ProcessSpeeds(Info.getSpeed(), Info.getSpeedReferences());
				}
				if (Info.getFreqSets() != null) {
					ProcessFreqSets(Info.getFreqSets(), Info
							.getFreqSetReferences());
				}
				// Starts as an empty map, so if no setups are imported, a template with a
				// non-positive setup reference finds nothing and the import fails.
				HashMap NewSetups = new HashMap();
				if (Info.getSetups() != null) {
					NewSetups = ProcessSetups(Info.getSetups());
				}
				if (Info.getTemplates() != null) {
					ProcessTemplates(Info.getTemplates(), NewSetups);
				}
			}

			// Finalize transaction.
			DaoConfig.HandleTransaction(this.szContext, this.nReturn);

		} catch (Exception Exc) {
			// Overwrites any more specific code that the failing step stored before throwing.
			this.nReturn = ERROR_DAO;
			if ((Logger != null) && Logger.isErrorEnabled()) {
				Logger.error(this.getClass().getName() + "Import failed!", Exc);
			}

		} finally {
			// Cleanup database connections.
			DaoConfig.EndTransaction(this.szContext);
		}

		// Construct result object.
		CsiRouteImportResult Result = new CsiRouteImportResult();
		Result.setErrorCode(this.nReturn);
		if (!this.MissingMPIds.isEmpty()) {
			String[] aszTemp = new String[MissingMPIds.size()];
			MissingMPIds.toArray(aszTemp);
			Result.setMissingMeasPoints(aszTemp);
		}
		return Result;
	}

	/*
	 * Import routes.
	 */
	private void ProcessRoutes(RouteInfo[] CsiRoutes)
			throws IllegalStateException, DaoException {

		RouteInfoDao RouteDao = (RouteInfoDao) DaoConfig.GetDao(this.szContext,
				RouteInfoDao.class);
		MPInfoDao MPDao = (MPInfoDao) DaoConfig.GetDao(this.szContext,
				MPInfoDao.class);
		// A value of -1 is never a valid ID, so this resolves to the named default device type.
		// Every imported route gets that type.
		int nRefDeviceType = ProcessDeviceType(-1);

		for (int nRoute = 0; nRoute < CsiRoutes.length; nRoute++) {
			RouteInfo Route = CsiRoutes[nRoute];
			if (Route != null) {
				// Get ready for saving.
				Route.setId(-1);
				Route.setRefDeviceTypeId(nRefDeviceType);
				RouteEntry[] Entries = Route.getEntries();
				if (Entries != null) {
					// Init entry stepping.
					for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
						RouteEntry Entry = Entries[nEntry];
						if (Entry != null) {
							if (Entry instanceof CsiRouteEntry) {
								CsiRouteEntry Tmp = (CsiRouteEntry) Entry;
								Tmp.setMeasChannel(-1);
								// Get MP references by the user defined ID
								// built from area, equipment and MP IDs.
								String szUserDefId = Tmp.getAreaID().trim()
										+ "-" + Tmp.getEquipmentId().trim()
										+ "-" + Tmp.getMeasPointID().trim();

								MPNode MPNode = MPDao.GetMPNode(szUserDefId);
								if (MPNode == null) {
									Entries[nEntry] = null;
									if (!this.MissingMPIds
											.contains(szUserDefId)) {
										this.MissingMPIds.add(szUserDefId);
									}
								} else {
									Tmp.setMeasPointId(MPNode.getNodeId());
									// Put the initial schedule time.
									MPNode.setSchedTime(Tmp.getSchedule());
									MPNode.setSchedTimeUnit(2);
									// Caches the node under its user-defined ID so that
									// ProcessSpeeds and ProcessFreqSets reuse it instead of
									// reloading it.
									this.MPNodeMap.put(szUserDefId, MPNode);
									this.nReturn = MPDao.SaveMPInfo(MPNode,
											false);
									if (this.nReturn != 1) {
										throw new IllegalStateException(
												"Update MP schedule time failed!");
									}

									if (!Tmp.isVisible()) {
										Entries[nEntry] = null;
									}
								}
							} else {
								Entries[nEntry] = null;
							}
						}
					}
				}

				// Replace routes with the same name.
				this.nReturn = RouteDao.DeleteRoutes(Route.getName());
				// The code treats 1 as success here and in every other DAO status check in this
				// class.
				if (this.nReturn != 1) {
					throw new IllegalStateException("Deleting routes failed!");
				}
				if (this.UserInf != null) {
					Route.setOwnerName(this.UserInf.getUserName());
				}
				int nRouteId = RouteDao.SaveRoute(Route);
				if (nRouteId <= 0) {
					this.nReturn = nRouteId;
					throw new IllegalStateException(
							"Saving route infos failed!");
				}
			}
		}
	}

	/*
	 * Import freq sets.
	 */
	private void ProcessFreqSets(FreqSet[] Sets, String[] aszMPIds)
			throws IllegalStateException, DaoException {

		TreeInfoDao TreeDao = (TreeInfoDao) DaoConfig.GetDao(this.szContext,
				TreeInfoDao.class);
		FreqSetDao FreqDao = (FreqSetDao) DaoConfig.GetDao(this.szContext,
				FreqSetDao.class);

		// Process freq sets, save and assign them!
		for (int nSet = 0; nSet < Sets.length; nSet++) {
			FreqSet Set = Sets[nSet];
			if (Set != null) {
				if ((Set.getName() != null)
						&& !Set.getName().trim().equals("")) {

					int nId = 0;
					// Check if this one exists already.
					FreqSet Found = FreqDao.GetFreqSetByFreqSet(Set);
					if (Found != null) {
						nId = Found.getId();
					} else {
						Set.setId(-1);
						nId = FreqDao.SaveFreqSet(Set);
						if (nId <= 0) {
							this.nReturn = nId;
							throw new DaoException("Saving freq set failed!");
						}
					}

					// Assign the set to the referenced MP.
					if ((aszMPIds != null) && (nSet < aszMPIds.length)
							&& (aszMPIds[nSet] != null)) {

						String szUserDefId = aszMPIds[nSet];
						if (!szUserDefId.trim().equals("")) {

							int nMPNodeId = 0;
							if (this.MPNodeMap.containsKey(szUserDefId)) {
								MPNode Node = (MPNode) MPNodeMap
										.get(szUserDefId);
								if (Node != null) {
									nMPNodeId = Node.getNodeId();
								}
							}
							// Falls back to the tree DAO when the MP did not occur in any route.
							// The node is accepted only when its tree node type is 3.
							if (nMPNodeId <= 0) {
								OMTNode MPNode = TreeDao
										.GetOMTNode(szUserDefId);
								if ((MPNode == null)
										|| (MPNode.getTreeNodeType() != 3)) {
									if (!this.MissingMPIds
											.contains(szUserDefId)) {
										this.MissingMPIds.add(szUserDefId);
									}
									continue;
								}
								nMPNodeId = MPNode.getNodeId();
							}
							if (nMPNodeId > 0) {
								this.nReturn = FreqDao.AddFreqSet(nMPNodeId, nId, false, false);
								if (this.nReturn != 1) {
									throw new DaoException(
											"Adding frequency markers failed!");
								}
							}
						}
					}
				} else {
					if ((Logger != null) && Logger.isErrorEnabled()) {
						Logger.error(this.getClass().getName()
								+ " Invalid freq set name!");
					}
				}
			}
		}
	}

	/*
	 * Assign speeds.
	 */
	private void ProcessSpeeds(float[] afSpeed, String[] aszMPIds)
			throws IllegalStateException, DaoException {

		MPInfoDao MPDao = (MPInfoDao) DaoConfig.GetDao(this.szContext,
				MPInfoDao.class);
		MachineInfoDao MachineDao = (MachineInfoDao) DaoConfig.GetDao(
				this.szContext, MachineInfoDao.class);
		AggregatInfoDao TrainDao = (AggregatInfoDao) DaoConfig.GetDao(
				this.szContext, AggregatInfoDao.class);

		for (int nSpeed = 0; nSpeed < afSpeed.length; nSpeed++) {

			if ((aszMPIds != null) && (nSpeed < aszMPIds.length)
					&& (aszMPIds[nSpeed] != null)) {
				String szUserDefId = aszMPIds[nSpeed];
				if (szUserDefId.trim().equals("")) {
					continue;
				}
				MPNode MPNode = null;
				if (this.MPNodeMap.containsKey(szUserDefId)) {
					MPNode = (MPNode) this.MPNodeMap.get(szUserDefId);
				}
				if (MPNode == null) {
					MPNode = MPDao.GetMPNode(szUserDefId);
					if (MPNode == null) {
						if (!MissingMPIds.contains(szUserDefId)) {
							MissingMPIds.add(szUserDefId);
						}
						continue;
					} else {
						this.MPNodeMap.put(szUserDefId, MPNode);
					}
				}
				if (MPNode != null) {
					// Get aggregat infos and update relation and info
					// structure!
					MachineNode Machine = (MachineNode) this.MachineNodeMap
							.get(new Integer(MPNode.getRefParent()));
					if (Machine == null) {
						MachineNode[] Machines = MachineDao.GetMachineInfos(MPNode
										.getRefParent(), false);
						if (Machines != null) {
							// Uses the first machine the DAO returns for the MP's parent.
							Machine = Machines[0];
						}
						this.MachineNodeMap.put(new Integer(MPNode.getRefParent()), Machine);
					}
					if (Machine == null) {
						this.nReturn = -101;
						throw new IllegalStateException("Machine node was not found for MP node");
					}
					float fMachineSpeed = new Float(Machine.getSpeed());
					MPNode.setBeltSpeedRatio(Math.round(afSpeed[nSpeed]/ fMachineSpeed * 10000));
					this.nReturn = MPDao.SaveMPInfo(MPNode, false);
					if (this.nReturn != 1) {
						throw new IllegalStateException(
								"Update MP belt speed ratio failed!");
					}

					// If speeds differ, switch on the different speed usage.
					if (afSpeed[nSpeed] != fMachineSpeed) {
						AggregatNode Train = (AggregatNode) this.TrainNodeMap
								.get(new Integer(Machine.getRefParent()));
						if (Train == null) {
							Train = TrainDao.GetAggregatInfo(Machine.getRefParent());
							this.TrainNodeMap.put(
									new Integer(Machine.getRefParent()), Train);
						}
						if (Train == null) {
							this.nReturn = -101;
							throw new IllegalStateException(
									"Train node was not found for machine node");
						}
						// Runs only while the train's production line value is 0. Because the
						// train object is cached and set to 1 here, the machines of a train are
						// reset to a ratio of 10000 at most once per import.
						if (Train.getProdLine() == 0) {
							Train.setProdLine(1);
							this.nReturn = TrainDao.SaveAggregatInfo(Train,
									false);
							if (this.nReturn != 1) {
								throw new IllegalStateException(
										"Update train speed mode failed!");
							}
							MachineNode[] AllMachines = MachineDao.GetMachineNodes(Train.getNodeId());
							if (AllMachines != null) {
								for (int nCount = 0; nCount < AllMachines.length; nCount++) {
									if (AllMachines[nCount] != null) {
										AllMachines[nCount]
												.setBeltSpeedRatio(10000);
										this.nReturn = MachineDao
												.SaveMachineInfo(
														AllMachines[nCount],
														false);
										if (this.nReturn != 1) {
											throw new IllegalStateException(
													"Update machine belt speed ratio failed!");
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/*
	 * Process measurement setups.
	 */
	private HashMap ProcessSetups(MeasSetup[] Setups)
			throws IllegalStateException, DaoException {
		HashMap NewSetups = new HashMap();

		for (int nCount = 0; nCount < Setups.length; nCount++) {
			if (Setups[nCount] != null) {
				MeasSetup Setup = Setups[nCount];
				MeasType Tmp = null;
				if (Setup.getMeasId() > 0) {
					Tmp = SearchMeasType(Setup.getMeasId());
				}
				// A setup must bring either a positive measurement ID that already exists or a
				// type object. If it has a type object, that type wins, and the type is found or
				// saved by its attributes.
				if ((Tmp == null) && (Setup.getType() == null)) {
					this.nReturn = -101;
					throw new IllegalStateException(
							"No meas type infos for saving meas setup!");
				} else {
					if (Setup.getType() != null) {
						Tmp = SearchMeasType(Setup.getType());
					}
					Setup.setMeasId(Tmp.getMeasId());
					Setup.setType(Tmp);
					int nOldId = Setup.getId();
					// Reads the ID before SearchMeasSetup replaces the object, because the map has
					// to keep the old ID as its key.
					Setup = SearchMeasSetup(Setup);
					NewSetups.put(new Integer(nOldId), Setup);
				}
			}
		}
		return NewSetups;
	}

	/*
	 * Process the templates and create jobs.
	 */
	private void ProcessTemplates(TemplateInfo[] Templates, HashMap NewSetups) throws IllegalStateException, DaoException {

		int nUserId = 0;
		if (UserInf != null) {
			nUserId = UserInf.getUserId();
		}
		TreeImportHandler Handler = new TreeImportHandler(this.szContext, nUserId);

		for (int nCount = 0; nCount < Templates.length; nCount++) {
			TemplateInfo Info = Templates[nCount];
			if (Info != null) {
				int nDeviceTypeId = ProcessDeviceType(Info.getRefDeviceTypeId());
				int nSensorId = ProcessSensorInfo(Info.getRefSensorId(), nDeviceTypeId);
				MeasSetup Setup = null;
				// A positive ID means a setup already in the database. Any other value is an
				// incoming setup ID that was resolved by ProcessSetups.
				if (Info.getRefSetupId() > 0) {
					Setup = SearchMeasSetup(Info.getRefSetupId());
				} else {
					Setup = (MeasSetup) NewSetups.get(new Integer(Info
							.getRefSetupId()));
				}
				if (Setup == null) {
					this.nReturn = -101;
					throw new IllegalStateException(
							"Template references no meas setup!");
				}

				JobSensor[] JobSens = new JobSensor[1];
				JobSens[0] = new JobSensor();
				JobSens[0].setDeviceTypeId(nDeviceTypeId);
				JobSens[0].setSensorId(nSensorId);

				// Create MMMTask and internal jobs.
				MMMJobNode MMMJob = OMTNodeFactory.CreateMMMNode(
						Info.getTemplateName(), 16, null);
				MMMJob.setRefSettings(Setup.getId());
				MMMJob.setRefMeasId(Setup.getMeasId());
				MMMJob.setMeasType(Setup.getType());
				MMMJob.setJobSensors(JobSens);
				List MMMChilds = new ArrayList();

				// Create default spectrum task.
				JobNode SpecJob = OMTNodeFactory
						.CreateJobNode(Info.getTemplateName(),
								101, null);
				SpecJob.setRefSettings(Setup.getId());
				SpecJob.setRefMeasId(Setup.getMeasId());
				SpecJob.setMeasType(Setup.getType());
				SpecJob.setJobSensors(JobSens);
				MMMChilds.add(SpecJob);

				// Create time waveform capture for MMMJob
				// when needed.
				MeasSetup SignalSetup = SearchSetupForSignal(Setup.getMeasId());
				// The time waveform quantity is set whether or not a signal setup was found. Only
				// the measure flag depends on the search.
				MMMJob.setTimeWaveFormQuantity(Setup.getType().getQuantity());
				MMMJob.setMeasureTimeWaveForm(SignalSetup != null);
				if (SignalSetup != null) {
					JobNode SignalJob = OMTNodeFactory.CreateJobNode(Info.getTemplateName(),
									100, null);
					SignalJob.setRefSettings(SignalSetup.getId());
					SignalJob.setRefMeasId(SignalSetup.getMeasId());
					SignalJob.setMeasType(SignalSetup.getType());
					SignalJob.setJobSensors(JobSens);
					MMMChilds.add(SignalJob);
				}

				// Construct trending parameter jobs.
				if (Info.getTrendParams() != null) {
					ProccessTrendParams(Info.getTrendParams(), MMMChilds, Setup
							.getId(), JobSens);
					// This receives the caller's array after ProccessTrendParams has set
					// unsupported entries to null.
					MMMJob.setTrendParams(Info.getTrendParams());
				}

				if (!MMMChilds.isEmpty()) {
					OMTNode[] Childs = new OMTNode[MMMChilds.size()];
					MMMChilds.toArray(Childs);
					MMMJob.setChildren(Childs);
				}

				// Use tree handler for template processing.
				this.nReturn = Handler.ImportTemplate(Info, MMMJob);
				if (this.nReturn != 1) {
					throw new IllegalStateException("Saving OMT nodes failed!");
				}
			}
		}
	}

	/*
	 * Build specific jobs for trending parameters.
	 */
	private void ProccessTrendParams(TrendingParameter[] Params, List MMMChilds, int nRefSetupId, JobSensor[] JobSens) throws IllegalStateException, DaoException {

		MeasType MeasAcc = null, MeasVel = null, MeasDis = null;

		// Get the meas types for the user quantities 0, 1 and 2.
		MeasType Type = new MeasType();
		Type.setFilterType(30);
		Type.setFilterObject(5);
		Type.setQuantity(0);
		MeasAcc = SearchMeasType(Type);
		Type = new MeasType();
		Type.setFilterType(30);
		Type.setFilterObject(5);
		Type.setQuantity(1);
		MeasVel = SearchMeasType(Type);
		Type = new MeasType();
		Type.setFilterType(30);
		Type.setFilterObject(5);
		Type.setQuantity(2);
		MeasDis = SearchMeasType(Type);

		for (int nCount = 0; nCount < Params.length; nCount++) {
			if (Params[nCount] != null) {
				MeasType NeededType = null;
				switch (Params[nCount].getUserQuantity()) {
				case 0:
					NeededType = MeasAcc;
					break;
				case 1:
					NeededType = MeasVel;
					break;
				case 2:
					NeededType = MeasDis;
					break;
				default:
					Params[nCount] = null;
				}

				if (Params[nCount] != null) {
					if ((Params[nCount].getParamName() == null)
							|| Params[nCount].getParamName().trim().equals("")) {
						// A blank name is replaced in the caller's parameter object, so the
						// template also keeps the placeholder name.
						Params[nCount].setParamName("Not defined");
					}

					// Create new job for the parameter.
					JobNode Job = OMTNodeFactory.CreateJobNode(Params[nCount].getParamName(),
									107, null);
					Job.setRefSettings(nRefSetupId);
					Job.setRefMeasId(NeededType.getMeasId());
					Job.setMeasType(NeededType);
					Job.setJobSensors(JobSens);
					if (Params[nCount].getAlarmInfos() != null) {
						AlarmInfo[] Tmp = new AlarmInfo[1];
						Tmp[0] = Params[nCount].getAlarmInfos();
						Job.setAInfos(Tmp);
					}
					MMMChilds.add(Job);
				}
			}
		}
	}

	/*
	 * Find setup for time signal task. If no setup was found for the input
	 * type, setups of the other time signal filter types are searched.
	 */
	private MeasSetup SearchSetupForSignal(int nId) throws IllegalStateException, DaoException {

		MeasSetup Setup = null;
		MeasTypeDao TDao = (MeasTypeDao) DaoConfig.GetDao(this.szContext,
				MeasTypeDao.class);
		// The type is fetched again before each variant because the previous variant replaced
		// Param with another object.
		MeasType Param = TDao.GetMeasType(nId);

		// Search setups for meas type
		Param.setFilterType(2);
		Param = SearchMeasType(Param);
		MeasSetupDao SDao = (MeasSetupDao) DaoConfig.GetDao(this.szContext,
				MeasSetupDao.class);
		Setup = SDao.GetMeasSetupByMeasId(Param.getMeasId());
		if (Setup == null) {
			Param = TDao.GetMeasType(nId);
			Param.setFilterType(7);
			Param = SearchMeasType(Param);
			Setup = SDao.GetMeasSetupByMeasId(Param.getMeasId());
			if (Setup == null) {
				Param = TDao.GetMeasType(nId);
				Param.setFilterType(33);
				Param = SearchMeasType(Param);
				Setup = SDao.GetMeasSetupByMeasId(Param.getMeasId());
			}
		}

		if (Setup == null) {
			// Built once per handler instance. Later templates, and later DoImport calls, reuse
			// this list even if their measurement type is different.
			if (this.AllSignalTypes == null) {
				Param = TDao.GetMeasType(nId);
				Param.setFilterType(2);
				Param.setFilterObject(-1);
				this.AllSignalTypes = TDao.FindMeasTypes(Param);
				Param.setFilterType(7);
				this.AllSignalTypes.addAll(TDao.FindMeasTypes(Param));
				Param.setFilterType(33);
				this.AllSignalTypes.addAll(TDao.FindMeasTypes(Param));
			}
			for (int nCount = 0; nCount < this.AllSignalTypes.size(); nCount++) {
				MeasType Tmp = (MeasType) this.AllSignalTypes.get(nCount);
				Setup = SDao.GetMeasSetupByMeasId(Tmp.getMeasId());
				if (Setup != null) {
					Param = Tmp;
					break;
				}
			}
		}

		if (Setup == null) {
			if ((Logger != null) && Logger.isErrorEnabled()) {
				Logger.error("No meas setup found for time signal task!");
			}
		} else {
			Setup.setType(Param);
		}
		return Setup;
	}

	/*
	 * Find an existing measurement type or save the given.
	 */
	private MeasType SearchMeasType(MeasType Type) throws IllegalStateException, DaoException {

		MeasTypeDao TDao = (MeasTypeDao) DaoConfig.GetDao(this.szContext,
				MeasTypeDao.class);
		MeasType Found = TDao.GetMeasType(Type);
		if (Found == null) {

			// Measurement type does not exist on target db.
			Type.setMeasId(-1);
			int nMeasId = TDao.SaveMeasType(Type);
			Type.setMeasId(nMeasId);
			if (nMeasId <= 0) {
				this.nReturn = nMeasId;
				throw new IllegalStateException("Save meas type failed!");
			}
		} else {
			Type = Found;
		}
		this.TypesMap.put(new Integer(Type.getMeasId()), Type);

		return Type;
	}

	/*
	 * Find an existing measurement type by ID.
	 */
	private MeasType SearchMeasType(int nMeasId) {

		MeasType Type = (MeasType) this.TypesMap.get(new Integer(nMeasId));
		if (Type == null) {
			MeasTypeDao TDao = (MeasTypeDao) DaoConfig.GetDao(this.szContext, MeasTypeDao.class);
			Type = TDao.GetMeasType(nMeasId);
			if (Type != null) {
				this.TypesMap.put(new Integer(nMeasId), Type);
			}
		}

		return Type;
	}

	/*
	 * Find an existing measurement setup by ID.
	 */
	private MeasSetup SearchMeasSetup(int nSetupId) {

		MeasSetup Setup = (MeasSetup) this.SetupMap.get(new Integer(nSetupId));
		if (Setup == null) {
			MeasSetupDao Dao = (MeasSetupDao) DaoConfig.GetDao(this.szContext,
					MeasSetupDao.class);
			Setup = Dao.GetMeasSetup(nSetupId);
			if (Setup != null) {
				Setup.setType(SearchMeasType(Setup.getMeasId()));
				this.SetupMap.put(new Integer(nSetupId), Setup);
			}
		}

		return Setup;
	}

	/*
	 * Find an existing measurement setup or save the given.
	 */
	private MeasSetup SearchMeasSetup(MeasSetup Setup) throws IllegalStateException, DaoException {

		DeviceSetupData[] SetupData = Setup.getSetupData();
		MeasSetupDao TDao = (MeasSetupDao) DaoConfig.GetDao(this.szContext,
				MeasSetupDao.class);
		MeasSetup Found = TDao.GetMeasSetupBySetup(Setup);
		if (Found != null) {
			Setup = Found;
		}
		while (Found == null) {
			Setup.setId(-1);
			Setup.setId(TDao.SaveMeasSetup(Setup));
			// When the number is already taken, the setup number is raised by one and the save is
			// retried. For example, if 1000 is taken, 1001 is tried next. Numbers below 1000 are
			// not retried, and the check against Integer.MAX_VALUE stops the increment from
			// overflowing.
			if ((Setup.getId() == MEAS_SETUP_NUMBER_ALREADY_EXISTS) && (Setup.getSetupNumber() >= 1000)
					&& (Setup.getSetupNumber() != Integer.MAX_VALUE)) {
				Setup.setSetupNumber(Setup.getSetupNumber() + 1);
			} else {
				break;
			}
		}
		if (Setup.getId() <= 0) {
			this.nReturn = Setup.getId();
			throw new IllegalStateException("Saving meas setup failed!");
		}

		if (SetupData != null) {
			for (int nInd = 0; nInd < SetupData.length; nInd++) {
				if (SetupData[nInd] != null) {
					// The stored device ID goes through ProcessDeviceType, so an unknown value
					// becomes the default type's ID.
					SetupData[nInd].setDeviceId(ProcessDeviceType(SetupData[nInd]
							.getDeviceId()));
					SetupData[nInd].setSetupId(Setup.getId());
					SetupData[nInd]
							.setSetupVersion(1);
				}
			}
			DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(this.szContext,
					DeviceDao.class);
			this.nReturn = Dao.SaveDeviceSetupData(SetupData);
			if (this.nReturn != 1) {
				throw new IllegalStateException(
						"Saving device setup data failed!");
			}
		}
		Setup.setType(SearchMeasType(Setup.getMeasId()));
		this.SetupMap.put(new Integer(Setup.getId()), Setup);
		return Setup;
	}

	/*
	 * Find an existing sensor info structure, otherwise use or create the
	 * 100mv-g sensor.
	 */
	private int ProcessSensorInfo(int nSensorId, int nDeviceTypeId) throws IllegalStateException, DaoException {

		SensorInfo Sensor = (SensorInfo) this.SensorMap.get(new Integer(
				nSensorId));
		if (Sensor == null) {
			SensorInfoDao Dao = (SensorInfoDao) DaoConfig.GetDao(
					this.szContext, SensorInfoDao.class);

			if (nSensorId > 0) {
				Sensor = Dao.GetSensorInfos(nSensorId);
			}

			if (Sensor == null) {
				Sensor = Dao.GetSensorInfoByName("100mv-g");
			}
			
			if (Sensor == null) {
				Sensor = new SensorInfo();
				Sensor.setSensorId(-1);
				Sensor.setName("ICP - 100mv-g");
				Sensor.setSensitivity(10.1936794824222);
				Sensor.setQuantity(0);
				Sensor.setFreqFrom(0.3333333433);
				Sensor.setFreqTo(100.0 * 1000.0);
				Sensor.setResonanceFreq(0.0);
				// The device type is used only when a new sensor is created. A cached or found
				// sensor keeps its own device type.
				Sensor.setUniqueDeviceTypeID(nDeviceTypeId);
				Sensor.setOffset(0.0);
				Sensor.setSensMode(-1);
				Sensor.setSensType(1);
				Sensor.setDataFormatType(0);
				Sensor.setDispDCMultiplicator(1);
				Sensor.setExtraACUnitType(0);
				Sensor.setExtraDCUnitType(0);

				int nId = Dao.SaveSensorInfo(Sensor);
				Sensor.setSensorId(nId);
				if (nId <= 0) {
					this.nReturn = nId;
					throw new IllegalStateException(
							"Save 100mv-g sensor failed!");
				}
			}
			this.SensorMap.put(new Integer(nSensorId), Sensor);
		}
		return Sensor.getSensorId();
	}

	/*
	 * Find an existing device type by ID, if it cannot be found, the VIBXPERT
	 * device type will be assigned!
	 */
	private int ProcessDeviceType(int nDeviceTypeId) throws IllegalStateException, DaoException {

		DeviceType Type = (DeviceType) this.DeviceTypeMap.get(new Integer(
				nDeviceTypeId));
		if (Type == null) {
			DeviceDao Dao = (DeviceDao) DaoConfig.GetDao(this.szContext,
					DeviceDao.class);
			if (nDeviceTypeId > 0) {
				Type = Dao.GetDeviceType(nDeviceTypeId);
			}
			if (Type == null) {
				Type = Dao.GetDeviceTypeByName("VIBXPERT");
			}
			if (Type == null) {
				Type = new DeviceType();
				Type.setDeviceTypeId(-1);
				Type.setName("VIBXPERT");
				int nTypeId = Dao.SaveDeviceType(Type);
				Type.setDeviceTypeId(nTypeId);
				if (nTypeId <= 0) {
					this.nReturn = nTypeId;
					throw new IllegalStateException(
							"Saving VIBXPERT device type failed!");
				}
			}
			this.DeviceTypeMap.put(new Integer(nDeviceTypeId), Type);
		}

		return Type.getDeviceTypeId();
	}

	// Attributes.
	private int nReturn = 1;

	/**
	 * Null if the DAO finds no user. Routes then keep their own owner name, and templates use user
	 * ID 0.
	 */
	private UserInfo UserInf;

	/**
	 * Per-import caches, keyed by requested device type ID, setup ID, measurement ID and requested
	 * sensor ID.
	 */
	private HashMap DeviceTypeMap;

	private HashMap SetupMap;

	private HashMap TypesMap;

	private HashMap SensorMap;

	/**
	 * Per-import caches of nodes: MPs are keyed by user-defined ID, while machines and trains are
	 * keyed by the parent ID used to load them.
	 */
	private HashMap MPNodeMap;

	private HashMap MachineNodeMap;

	private HashMap TrainNodeMap;

	/**
	 * Unique user-defined MP IDs that could not be resolved. Duplicates are checked before every
	 * add.
	 */
	private List MissingMPIds;

	/**
	 * Lazily built list of candidate signal types. Unlike the maps, it is not cleared by DoImport.
	 */
	private List AllSignalTypes;

	// Current data base (DAO) context name.
	private String szContext;

	private static Logger Logger = DaoAccessComponent.ServerLogger;
}
