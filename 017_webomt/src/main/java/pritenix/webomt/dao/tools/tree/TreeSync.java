/*
 * Copies master data from a source database context into a target context: users, device types and
 * devices, meas types and setups, sensors, bear infos, templates, the node tree, online references
 * and routes. Most Sync steps load both sides, pair records by a key (a name, serial number, user
 * def id or a comparator), write paired source records under the target's id, then pass the
 * unpaired leftovers to a Delete step (which acts only when removal is on) and a Save step. The
 * earlier steps record source-to-target id pairs in shared HashMaps, and later steps rewrite their
 * references through those maps, so SyncDatabase must run the steps in its fixed order. A failing
 * step stores a status code in nReturn and throws IllegalStateException, which SyncDatabase
 * catches so it can return that code.
 */
package pritenix.webomt.dao.tools.tree;

import com.ibatis.dao.client.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.DisplayInfoDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LocationInfoDao;
import pritenix.webomt.dao.iface.MMMJobDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.dao.tools.freqmarker.BearInfoComparator;
import pritenix.webomt.dao.tools.meas.SetupComparator;
import pritenix.webomt.dao.tools.meas.TypeComparator;
import pritenix.webomt.dao.tools.sensor.SensorComparator;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.route.RouteDevice;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateEntry;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.srv.session.LoginException;

/**
 * Describes an automated tree sync tool.
 *  
 */

public class TreeSync implements ErrorCodes {
	/**
	 * Constructor. Initializes this instance of TreeSync.
	 * 
	 * @param szTargetContext	The target db context.
	 * @param szSourceContext	The source db context.
	 * @param bRemoveDel		Specifies if removed nodes or other data should be deleted from the db.
	 * @throws DaoException		Thrown on invalid contexts or differing db versions.
	 * @throws LoginException	Thrown (not used currently) if user handling stuff went wrong.
	 */
	public TreeSync(String szTargetContext, String szSourceContext,
			boolean bRemoveDel) throws DaoException, LoginException {
		// Both names must be non-null and known to DaoConfig. The target is checked first, so if
		// both are invalid the exception names the target.
		if ((szTargetContext != null)
				&& (DaoConfig.ExistsDaoContextName(szTargetContext))) {
			if ((szSourceContext != null)
					&& (DaoConfig.ExistsDaoContextName(szSourceContext))) {
				this.szTargetContext = szTargetContext;
				this.szSourceContext = szSourceContext;
				bRemoveDeleted = bRemoveDel;

				// The versions are read only after both names pass. Equal version strings are
				// required, and equals is called on the source value, so the source DAO must
				// return a non-null string.
				String szDbVersionSource = GetDbVersionDao(szSourceContext)
						.GetDbVersion();
				String szDbVersionTarget = GetDbVersionDao(szTargetContext)
						.GetDbVersion();

				if (!szDbVersionSource.equals(szDbVersionTarget)) {
					throw new DaoException(
							"Db version of source and target context are not equal!");
				}
			} else
				throw new DaoException("Source context param is invalid!");
		} else
			throw new DaoException("Target context param is invalid!");
	}

	/**
	 * Syncs the master data in the database.
	 * 
	 * @param Info	Contains the filter information for the tree build process (the system where the sync should start).
	 * @return		Returns '1' if succeeded.
	 * @throws DaoException	Thrown on a failure accessing the db.
	 */
	public int SyncDatabase(OMTTreeInfo Info) throws DaoException {
		// Resetting nReturn and creating fresh maps means each call starts with empty id lookups,
		// and nothing from an earlier run can leak into the translations.
		nReturn = 1;

		TemplateInfoMap = new HashMap();
		DeviceTypeMap = new HashMap();
		DeviceMap = new HashMap();
		SensorMap = new HashMap();
		SetupMap = new HashMap();
		MeasTypeMap = new HashMap();
		NodeMap = new HashMap();
		BearInfoMap = new HashMap();
		UserMap = new HashMap();
		ChangedTargetTemplMap = new HashMap();

		// Both builders get the same set of queries, each issued against its own context, so the
		// source and target trees are built by the same rules and can be paired node by node. The
		// leading 1 and the null arguments are passed the same way to both.
		TreeBuilder SourceBuilder = new TreeBuilder(
				1,
				GetLInfoDao(szSourceContext).GetLocationInfos(0),
				GetADao(szSourceContext).GetAggregatInfos(0, false, true),
				GetMInfoDao(szSourceContext).GetMachineInfos(0, false, true),
				GetMPInfoDao(szSourceContext).GetMPInfos(0, false),
				GetJobInfoDao(szSourceContext).GetJobInfos(0, false),
				GetTrendDao(szSourceContext).GetTrendTaskInfos(0),
				GetSPMInfoDao(szSourceContext).GetSPMInfos(),
				GetMeasTypeDao(szSourceContext).GetMeasTypes(),
				GetSetupDao(szSourceContext).GetMeasSetups(false, false), null,
				null, GetMMMJobDao(szSourceContext).GetMMMJobs(0, false),
				GetMMMJobDao(szSourceContext).GetAllTrendingParameters(), null,
				null, null);

		TreeBuilder TargetBuilder = new TreeBuilder(
				1,
				GetLInfoDao(szTargetContext).GetLocationInfos(0),
				GetADao(szTargetContext).GetAggregatInfos(0, false, true),
				GetMInfoDao(szTargetContext).GetMachineInfos(0, false, true),
				GetMPInfoDao(szTargetContext).GetMPInfos(0, false),
				GetJobInfoDao(szTargetContext).GetJobInfos(0, false),
				GetTrendDao(szTargetContext).GetTrendTaskInfos(0),
				GetSPMInfoDao(szTargetContext).GetSPMInfos(),
				GetMeasTypeDao(szTargetContext).GetMeasTypes(),
				GetSetupDao(szTargetContext).GetMeasSetups(false, false), null,
				null, GetMMMJobDao(szTargetContext).GetMMMJobs(0, false),
				GetMMMJobDao(szTargetContext).GetAllTrendingParameters(), null,
				null, null);

		// The source tree is built from its root node 1 in any case.
		TreeFilter SourceFilter = new TreeFilter();

		SourceFilter.setRootId(1);
		SourceFilter.setDepth(-1);

		// The source tree is always taken from root 1, while the target root comes from Info, so
		// the two roots may be different nodes.
		OMTNode Source = SourceBuilder.GetOMTTree(SourceFilter);
		OMTNode Target = null;

		// Without Info no target tree is built. TargetChilds then stays null, and SyncMasterData
		// marks every top-level source node as new.
		if (Info != null) {
			TreeFilter Filter = new TreeFilter();

			Filter.setRootId(Info.getTargetNode());
			Filter.setDepth(-1);

			Target = TargetBuilder.GetOMTTree(Filter);
		}

		OMTNode[] TargetChilds = (Target != null ? Target.getChildren() : null);

		// The order matters: SyncDevices fills DeviceTypeMap and DeviceMap, which sensors, setups,
		// routes and online references translate through. SyncMeasTypes fills MeasTypeMap, which
		// SyncMeasSetups needs, because GetNewTypeId throws without it. Templates are paired
		// before the tree merge, and their saving comes last because it translates node ids
		// through NodeMap.
		try {
			SyncUsers();
			SyncDevices();
			SyncMeasTypes();
			SyncMeasSetups();
			SyncSensors();
			SyncBearInfos();

			// This array stays alive across the merge: SyncTemplateInfos gives paired entries the
			// target id and the exist flag, and SaveTemplateInfos later writes every entry, paired
			// or new.
			TemplateInfo[] SourceTemplates = GetTemplateInfoDao(szSourceContext)
					.GetTemplateInfoList();
			SyncTemplateInfos(SourceTemplates, SourceBuilder, TargetBuilder);

			// The merged list replaces the source root's children, so the paired flags, old ids
			// and kept target nodes all end up under the source root.
			Source.setChildren(SyncMasterData(Source.getChildren(),
					TargetChilds, bRemoveDeleted));

			if (Source.getChildren() != null) {
			}

			// Online references and routes run after the tree merge because both translate node
			// ids through NodeMap.
			SyncOnlineReferences();
			SyncRoutes();

			SaveTemplateInfos(SourceTemplates);
		} catch (IllegalStateException ISExc) {
			// the failure code has already been stored in nReturn
		}

		// The result is 1 when every step finished. Otherwise it is the code the failing step
		// stored: a DAO's non-positive or non-1 result, or -101 for a missing id mapping.
		return nReturn;
	}

	/**
	 * Merges one tree level. It pairs source and target nodes by user def id, recurses into each
	 * pair's children, and returns source nodes followed by any target nodes that are kept. Flags
	 * on the source nodes record whether each node is new or changed. Example: source [A, B],
	 * target [B', C], where B and B' share a user def id. The result is [A (new), B (changed, old
	 * id of B')], plus C at the end unless removal is on, in which case C is deleted.
	 */
	private OMTNode[] SyncMasterData(OMTNode[] Source, OMTNode[] Target,
			boolean bRemoveDel) throws IllegalStateException {
		OMTNode[] NewTarget = null;

		if (Source != null) {
			if (Target != null) {
				List NewTargetList = new ArrayList();

				for (int nSource = 0; nSource < Source.length; nSource++) {
					OMTNode Src = Source[nSource];

					// Each source node counts as new until a target node with an equal user def id
					// is found. equals is called on the source's id, so source nodes need a
					// non-null user def id.
					Src.setNewNode(true);
					NewTargetList.add(Src);

					for (int nTarget = 0; nTarget < Target.length; nTarget++) {
						OMTNode Trgt = Target[nTarget];

						if ((Trgt != null)
								&& (Src.getUserDefId().equals(Trgt
										.getUserDefId()))) {
							// Clearing the target slot keeps that node from pairing with a second
							// source node and leaves it out of the leftover pass below.
							Target[nTarget] = null;
							Src.setNodeChanged(true);
							Src.setNewNode(false);
							Src.setOldNodeId(Trgt.getNodeId());

							// Children inherit the caller's removal flag, except under type 7
							// nodes, where the switch forces removal on.
							boolean bChildRemoveDel = bRemoveDel;

							switch (Trgt.getTreeNodeType()) {
							case 5:
								{
									// The display info is read from the source context by the
									// source's display reference, then re-pointed at the target's
									// display id, so the target's display id is kept. When none is
									// found, the break only leaves the switch, and the children
									// are still merged below.
									JobNode SJob = (JobNode) Src;
									DisplayInfo Info = GetDisplayInfoDao(
											szSourceContext)
											.GetDisplayInfo(
													SJob.getRefPCDisplay());
	
									if (Info == null)
										break;
	
									JobNode TJob = (JobNode) Trgt;
									Info.setDisplayId(TJob.getRefPCDisplay());
									SJob.setRefPCDisplay(TJob
											.getRefPCDisplay());
									SJob.setDispInfo(Info);
								}
								break;
							case 6:
								{
									// Same handling as type 5, for trend task nodes: the source
									// display info is read from the source context and moved onto
									// the target's display id.
									TrendTaskNode SJob = (TrendTaskNode) Src;
									DisplayInfo Info = GetDisplayInfoDao(
											szSourceContext)
											.GetDisplayInfo(
													SJob.getRefPCDisplay());
	
									if (Info == null)
										break;

									TrendTaskNode TJob = (TrendTaskNode) Trgt;
									Info.setDisplayId(TJob.getRefPCDisplay());
									SJob.setRefPCDisplay(TJob
											.getRefPCDisplay());
									SJob.setDispInfo(Info);
								}
								break;
							case 7:
								{
									// Under a type 7 node, unpaired target children are always
									// deleted, whatever removal flag the caller passed.
									bChildRemoveDel = true;
								}
								break;
							}

							// The recursion runs with the paired target's children, so the match
							// is made again at each level under the same parent pair only.
							Src.setChildren(SyncMasterData(Src.getChildren(),
									Trgt.getChildren(), bChildRemoveDel));

							// Scanning stops at the first match, so a source node pairs with at
							// most one target node.
							break;
						}
					}
				}

				// Slots that are still non-null here are target nodes no source node matched.
				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					OMTNode Trgt = Target[nTarget];

					if (Trgt != null) {
						// With removal on, the node is deleted from the target db and left out of
						// the result.
						if (bRemoveDel) {
							DeleteNode(Trgt);
							continue;
						}

						// A kept target node is walked by CheckTrendingSpecTemplates and appended
						// after all source nodes, so the result lists source order first.
						CheckTrendingSpecTemplates(Trgt);
						NewTargetList.add(Trgt);
					}
				}

				// The list is empty only when there were no source elements and every target node
				// was deleted. The method then returns null rather than an empty array.
				if (!NewTargetList.isEmpty()) {
					NewTarget = new OMTNode[NewTargetList.size()];
					NewTargetList.toArray(NewTarget);
				}
			} else // add all source nodes
			{
				// With no target level to compare against, the source array itself is returned,
				// with every node flagged as new.
				NewTarget = Source;

				for (int nNewTarget = 0; nNewTarget < NewTarget.length; nNewTarget++) {
					(NewTarget[nNewTarget]).setNewNode(true);
				}
			}
		} else if (Target != null) {
			// With no source children, the target level is either kept whole or deleted node by
			// node. With removal on, null is returned. This branch calls methods on each target
			// element, so the elements must be non-null.
			if (!bRemoveDel)
				NewTarget = Target;

			for (int nTarget = 0; nTarget < Target.length; nTarget++) {
				OMTNode Trgt = Target[nTarget];

				if (bRemoveDel)
					DeleteNode(Trgt);
				else
					CheckTrendingSpecTemplates(Trgt);
			}
		}

		return NewTarget;
	}

	private void CheckTrendingSpecTemplates(OMTNode Node)
			throws IllegalStateException {
		// Only types 0 to 3 are descended into. Any other type stops the walk at that node.
		switch (Node.getTreeNodeType()) {
		case 0:
		case 1:
		case 2:
		case 3:
			if (Node.getChildren() != null) {
				OMTNode[] Childs = Node.getChildren();

				for (int nChild = 0; nChild < Childs.length; nChild++)
					CheckTrendingSpecTemplates(Childs[nChild]);
			}
			break;
		case 7:
			{
				MMMJobNode Job = (MMMJobNode) Node;
				Integer TemplateId = new Integer(Job.getRefTemplateId());
	
				if (!ChangedTargetTemplMap.containsKey(TemplateId)) {
				}
			}
			break;
		}
	}

	/**
	 * Pairs device types by name and, inside each paired type, devices by serial number. Paired
	 * records are written under the target ids, unpaired target records are deleted when removal
	 * is on, and unpaired source records are saved as new. DeviceTypeMap and DeviceMap collect the
	 * id pairs that later steps use.
	 */
	private void SyncDevices() throws IllegalStateException {
		DeviceDao TDao = GetDeviceDao(szTargetContext);
		DeviceDao SDao = GetDeviceDao(szSourceContext);
		DeviceType Source[] = SDao.GetDeviceTypes(true);
		DeviceType Target[] = TDao.GetDeviceTypes(true);

		if ((Source != null) && (Target != null)) {
			for (int nSource = 0; nSource < Source.length; nSource++) {
				DeviceType Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					DeviceType Trgt = Target[nTarget];

					// The first target type with an equal name wins. A null slot is a target that
					// has already been paired.
					if ((Trgt == null) || !(Src.getName()).equals(Trgt.getName())) {
						continue;
					}

					// Nulling both slots leaves only unpaired records in the arrays that are later
					// passed to DeleteDeviceTypes and SaveDeviceTypes.
					Source[nSource] = null;
					Target[nTarget] = null;

					Integer SourceId = new Integer(Src.getDeviceTypeId());
					Integer TargetId = new Integer(Trgt.getDeviceTypeId());

					DeviceTypeMap.put(SourceId, TargetId);

					// The source record takes the target's id and password, so the save updates
					// the target row in place and the target password is kept. Example: source
					// type 3 named X and target type 8 named X give the map entry 3→8, and the
					// save uses id 8.
					Src.setDeviceTypeId(Trgt.getDeviceTypeId());
					Src.setPassword(Trgt.getPassword());

					int nDeviceTypeId = TDao.SaveDeviceType(Src);

					// A positive result means the type was saved. Any other value becomes nReturn,
					// and the whole sync stops.
					if (nDeviceTypeId > 0) {
						Device[] SDevices = Src.getDevices();
						Device[] TDevices = Trgt.getDevices();

						// Devices are only compared inside a paired type, so a device that moved
						// to another type is not paired.
						if ((SDevices != null) && (TDevices != null)) {
							for (int nSourceDev = 0; nSourceDev < SDevices.length; nSourceDev++) {
								Device SDev = SDevices[nSourceDev];

								for (int nTargetDev = 0; nTargetDev < TDevices.length; nTargetDev++) {
									Device TDev = TDevices[nTargetDev];

									// Serial number is the matching key
									if ((TDev != null)
											&& SDev.getSerNo().equals(TDev.getSerNo()))
									{
										SDevices[nSourceDev] = null;
										TDevices[nTargetDev] = null;

										Integer SId = new Integer(SDev
												.getDeviceId());
										Integer TId = new Integer(TDev
												.getDeviceId());

										DeviceMap.put(SId, TId);
										// As with types, the target's device id, password and type
										// reference are kept, so the save overwrites the target
										// row.
										SDev.setDeviceId(TDev.getDeviceId());
										SDev.setPassword(TDev.getPassword());
										SDev.setRefTypeId(TDev.getRefTypeId());

										int nDeviceId = TDao.SaveDevice(SDev);

										if (nDeviceId <= 0) {
											nReturn = nDeviceId;
											throw new IllegalStateException(
													"Update device failed!");
										}
									}
								}
							}
						}

						// Unpaired target devices are removed (only when removal is on), then
						// unpaired source devices are saved under the target type id. Null arrays
						// are ignored by both calls.
						DeleteDevices(TDevices, TDao);
						SaveDevices(SDevices, TDao, Trgt.getDeviceTypeId());
					} else {
						nReturn = nDeviceTypeId;
						throw new IllegalStateException(
								"Update device type failed!");
					}

					// Stops at the first name match, so a source type pairs with at most one
					// target type.
					break;
				}
			}
		}

		// If either side returned null, no pairing took place, and the other side's full array is
		// deleted or saved as a whole. For example, a target with no types gets every source type
		// saved as new.
		DeleteDeviceTypes(Target, TDao);
		SaveDeviceTypes(Source, TDao);
	}

	/**
	 * Pairs routes by name and translated device type. Paired and unpaired source routes both get
	 * their node and device references translated before they are saved. Unpaired target routes
	 * are deleted only when removal is on.
	 */
	private void SyncRoutes() throws IllegalStateException {
		RouteInfoDao TDao = GetRouteInfoDao(szTargetContext);
		RouteInfoDao SDao = GetRouteInfoDao(szSourceContext);
		RouteInfo Source[] = SDao.GetRouteInfos(true, true);
		RouteInfo Target[] = TDao.GetRouteInfos(true, true);

		if ((Source != null) && (Target != null)) {
			for (int nSource = 0; nSource < Source.length; nSource++) {
				RouteInfo Src = Source[nSource];
				// The source route's device type id is translated once per route. It becomes -1
				// when the type was not mapped.
				int nNewDeviceTypeId = GetNewDeviceTypeId1(Src
						.getRefDeviceTypeId());

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					RouteInfo Trgt = Target[nTarget];

					// A pair needs an equal name and the translated type id equal to the target's
					// type id.
					if ((Trgt == null) || !((Src.getName()).equals(Trgt.getName()))
							|| (nNewDeviceTypeId != Trgt.getRefDeviceTypeId())) {
						continue;
					}

					Source[nSource] = null;
					Target[nTarget] = null;

					Src.setId(Trgt.getId());
					Src.setRefDeviceTypeId(nNewDeviceTypeId);

					// Meas point ids are translated through NodeMap. An entry with no mapping is
					// nulled in place, so SaveRoute receives the array with gaps.
					if (Src.getEntries() != null) {
						RouteEntry[] Entries = Src.getEntries();

						for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
							if (Entries[nEntry] != null) {
								int nTmp = GetNewNodeId1(Entries[nEntry]
										.getMeasPointId());

								if (nTmp <= 0)
									Entries[nEntry] = null;
								else
									Entries[nEntry].setMeasPointId(nTmp);
							}
						}
					}

					// Device ids are translated through DeviceMap, and unmapped devices are nulled
					// in the same way.
					if (Src.getRouteDevices() != null) {
						RouteDevice[] Devices = Src.getRouteDevices();

						for (int nCount = 0; nCount < Devices.length; nCount++) {
							if (Devices[nCount] != null) {
								int nTmp = GetNewDeviceId1(Devices[nCount]
										.getDeviceId());

								if (nTmp <= 0)
									Devices[nCount] = null;
								else
									Devices[nCount].setDeviceId(nTmp);
							}
						}
					}

					int nRouteId = TDao.SaveRoute(Src);

					if (nRouteId <= 0) {
						nReturn = nRouteId;
						throw new IllegalStateException("Update route failed!");
					}

					break;
				}
			}
		}

		DeleteRoutes(Target, TDao);
		SaveRoutes(Source, TDao);
	}

	/**
	 * Bear infos are paired by BearInfoComparator. A pair only records the id mapping: the target
	 * row is not rewritten. Unpaired records are deleted or saved as with the other types.
	 */
	private void SyncBearInfos() throws IllegalStateException {
		BearInfoDao TDao = GetBearInfoDao(szTargetContext);
		BearInfoDao SDao = GetBearInfoDao(szSourceContext);
		BearInfo Source[] = SDao.GetBearInfos();
		BearInfo Target[] = TDao.GetBearInfos();

		if ((Source != null) && (Target != null)) {
			BearInfoComparator Comparator = new BearInfoComparator();

			for (int nSource = 0; nSource < Source.length; nSource++) {
				BearInfo Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					BearInfo Trgt = Target[nTarget];

					if ((Trgt != null) && (Comparator.compare(Src, Trgt) == 0)) {
						Source[nSource] = null;
						Target[nTarget] = null;

						Integer SourceId = new Integer(Src.getId());
						Integer TargetId = new Integer(Trgt.getId());

						BearInfoMap.put(SourceId, TargetId);

						break;
					}
				}
			}
		}

		DeleteBearInfos(Target, TDao);
		SaveBearInfos(Source, TDao);
	}

	/**
	 * Sensors are paired by SensorComparator. A paired sensor is written under the target id, with
	 * its device type translated through DeviceTypeMap, which SyncDevices must already have
	 * filled.
	 */
	private void SyncSensors() throws IllegalStateException {
		SensorInfoDao TDao = GetSensorInfoDao(szTargetContext);
		SensorInfoDao SDao = GetSensorInfoDao(szSourceContext);
		SensorInfo Source[] = SDao.GetSensors();
		SensorInfo Target[] = TDao.GetSensors();

		if ((Source != null) && (Target != null)) {
			SensorComparator Comparator = new SensorComparator();

			for (int nSource = 0; nSource < Source.length; nSource++) {
				SensorInfo Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					SensorInfo Trgt = Target[nTarget];

					if ((Trgt != null) && (Comparator.compare(Src, Trgt) == 0)) {
						Source[nSource] = null;
						Target[nTarget] = null;

						Integer SourceId = new Integer(Src.getSensorId());
						Integer TargetId = new Integer(Trgt.getSensorId());

						SensorMap.put(SourceId, TargetId);

						Src.setSensorId(Trgt.getSensorId());
						// The device type id becomes -1 when the sensor's source type has no
						// mapping.
						Src.setUniqueDeviceTypeID(GetNewDeviceTypeId1(Src
								.getUniqueDeviceTypeID()));

						int nSensorId = TDao.SaveSensorInfo(Src);

						if (nSensorId <= 0) {
							nReturn = nSensorId;
							throw new IllegalStateException(
									"Update sensor failed!");
						}

						break;
					}
				}
			}
		}

		DeleteSensors(Target, TDao);
		SaveSensors(Source, TDao);
	}

	/**
	 * Meas types are paired by TypeComparator. This step fills MeasTypeMap, which GetNewTypeId
	 * reads during SyncMeasSetups.
	 */
	private void SyncMeasTypes() throws IllegalStateException {
		MeasTypeDao TDao = GetMeasTypeDao(szTargetContext);
		MeasTypeDao SDao = GetMeasTypeDao(szSourceContext);
		MeasType Source[] = SDao.GetMeasTypes();
		MeasType Target[] = TDao.GetMeasTypes();

		if ((Source != null) && (Target != null)) {
			TypeComparator Comparator = new TypeComparator();

			for (int nSource = 0; nSource < Source.length; nSource++) {
				MeasType Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					MeasType Trgt = Target[nTarget];

					if ((Trgt != null) && (Comparator.compare(Src, Trgt) == 0)) {
						Source[nSource] = null;
						Target[nTarget] = null;

						Integer SourceId = new Integer(Src.getMeasId());
						Integer TargetId = new Integer(Trgt.getMeasId());

						MeasTypeMap.put(SourceId, TargetId);

						// The target id is taken over so the save updates the target's row.
						Src.setMeasId(Trgt.getMeasId());

						int nId = TDao.SaveMeasType(Src);

						if (nId <= 0) {
							nReturn = nId;
							throw new IllegalStateException(
									"Update meas type failed!");
						}

						break;
					}
				}
			}
		}

		DeleteMeasTypes(Target, TDao);
		SaveMeasTypes(Source, TDao);
	}

	/**
	 * Users are paired by user name. The source and target lists are read with different flag
	 * values.
	 */
	private void SyncUsers() throws IllegalStateException {
		UserInfoDao TDao = GetUserInfoDao(szTargetContext);
		UserInfoDao SDao = GetUserInfoDao(szSourceContext);
		UserInfo Source[] = SDao.GetUsers(false);
		UserInfo Target[] = TDao.GetUsers(true);

		if ((Source != null) && (Target != null)) {
			for (int nSource = 0; nSource < Source.length; nSource++) {
				UserInfo Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					UserInfo Trgt = Target[nTarget];

					if ((Trgt == null) || !(Src.getUserName()).equals(Trgt.getUserName())) {
						continue;
					}

					Source[nSource] = null;
					Target[nTarget] = null;

					// The source id is kept before being overwritten, because UserMap maps source
					// id to target id.
					int nOldUserId = Src.getUserId();
					Src.setUserId(Trgt.getUserId());
					// The user keeps the groups it has in the target.
					Src.setGroups(Trgt.getGroups());

					// The save uses the target id and the target's groups, so only the remaining
					// user fields come from the source.
					int nId = TDao.SaveUser(Src);

					if (nId <= 0) {
						nReturn = nId;
						throw new IllegalStateException("Update user failed!");
					}

					Integer SourceId = new Integer(nOldUserId);
					Integer TargetId = new Integer(Trgt.getUserId());

					UserMap.put(SourceId, TargetId);

					break;
				}
			}
		}

		DeleteUsers(Target, TDao);
		SaveUsers(Source, TDao);
	}

	/**
	 * Gathers the distinct target device ids of all source online references, clears the target
	 * references of those devices when removal is on, then saves the translated source references.
	 * References whose device has no mapping are nulled.
	 */
	private void SyncOnlineReferences() throws IllegalStateException {
		OnlineRefDao TDao = GetOnlineRefDao(szTargetContext);
		OnlineRefDao SDao = GetOnlineRefDao(szSourceContext);
		OnlineRef Source[] = SDao.GetOnlineReferences();
		int[] anDevices = null;

		if (Source != null) {
			List DeviceList = new ArrayList();
			// nLastDevice skips the lookup for back-to-back references to a device that was
			// already mapped. Example: device ids 4, 4, 9 with 4→12 and 9→15 give anDevices {12,
			// 15}, and only two lookups run.
			int nLastDevice = -1;

			for (int nCount = 0; nCount < Source.length; nCount++) {
				// Input elements must be non-null, since getDeviceId is called on each one.
				if (Source[nCount].getDeviceId() != nLastDevice) {
					int nTmp = GetNewDeviceId1(Source[nCount].getDeviceId());

					if (nTmp <= 0) {
						Source[nCount] = null;
					} else {
						Integer Tmp = new Integer(nTmp);

						// The contains check catches repeats that are not back to back, so each
						// target device id appears only once.
						if (!DeviceList.contains(Tmp)) {
							DeviceList.add(Tmp);
						}

						// nLastDevice moves only after a successful lookup, so repeats of an
						// unmapped device are looked up again and nulled too.
						nLastDevice = Source[nCount].getDeviceId();
					}
				}
			}

			if (!DeviceList.isEmpty()) {
				anDevices = new int[DeviceList.size()];

				for (int nCount = 0; nCount < anDevices.length; nCount++) {
					anDevices[nCount] = ((Integer) DeviceList.get(nCount))
							.intValue();
				}
			}
		}

		// Source may hold nulls by now, and SaveOnlineReferences does its own translation of the
		// remaining entries.
		DeleteOnlineReferences(anDevices, TDao);
		SaveOnlineReferences(Source, TDao);
	}

	/**
	 * Meas setups are paired by SetupComparator after the source's meas type id has been
	 * translated to the target's. Paired setups are written under the target id and their device
	 * setup data is copied over. Unpaired records are deleted or saved as new.
	 */
	private void SyncMeasSetups() throws IllegalStateException {
		MeasSetupDao TDao = GetSetupDao(szTargetContext);
		MeasSetupDao SDao = GetSetupDao(szSourceContext);
		DeviceDao TDevDao = GetDeviceDao(szTargetContext);
		DeviceDao SDevDao = GetDeviceDao(szSourceContext);
		MeasSetup Source[] = SDao.GetMeasSetups(false, false);
		MeasSetup Target[] = TDao.GetMeasSetups(false, false);

		if ((Source != null) && (Target != null)) {
			SetupComparator Comparator = new SetupComparator();

			for (int nSource = 0; nSource < Source.length; nSource++) {
				MeasSetup Src = Source[nSource];

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					MeasSetup Trgt = Target[nTarget];

					// The meas id is translated only for the comparison and restored when there is
					// no match, so an unpaired setup reaches SaveMeasSetups with its source meas
					// id.
					int nOldMeasId = Src.getMeasId();

					// GetNewTypeId throws with -101 if the setup's meas type was not synced.
					Src.setMeasId(GetNewTypeId(Src.getMeasId()));

					if ((Trgt != null) && (Comparator.compare(Src, Trgt) == 0)) {
						Source[nSource] = null;
						Target[nTarget] = null;

						// SourceId is read before setId, so it still holds the source setup id,
						// which the source's device setup data is read by below.
						Integer SourceId = new Integer(Src.getId());
						Integer TargetId = new Integer(Trgt.getId());

						SetupMap.put(SourceId, TargetId);

						Src.setId(Trgt.getId());

						int nId = TDao.SaveMeasSetup(Src);

						if (nId <= 0) {
							nReturn = nId;
							throw new IllegalStateException(
									"Update meas setup failed!");
						}

						// When removal is on, the target's device setup data for this setup is
						// cleared first. The DAO must return 1.
						if (bRemoveDeleted) {
							DeviceSetupData TD[] = TDevDao
									.GetDeviceSetupDataForSetup(TargetId);
							nReturn = TDevDao.DeleteDeviceSetupData(TD);

							if (nReturn != 1) {
								throw new IllegalStateException(
										"Delete device setup data failed!");
							}
						}

						// SetupMap already holds this pair, so SaveDeviceSetupData can translate
						// the setup id. DeviceMap must already be filled for the device ids.
						DeviceSetupData SD[] = SDevDao
								.GetDeviceSetupDataForSetup(SourceId);

						SaveDeviceSetupData(SD);

						break;
					} else {
						Src.setMeasId(nOldMeasId);
					}
				}
			}
		}

		DeleteMeasSetups(Target, TDao);
		SaveMeasSetups(Source, TDao);
	}

	/**
	 * Pairs templates by base tree node user id and base node type. For each pair, the source
	 * takes the target template id and the target's base tree node is deleted. Unpaired target
	 * templates go to DeleteTemplateInfos.
	 */
	private void SyncTemplateInfos(TemplateInfo Source[],
			TreeBuilder SourceBuilder, TreeBuilder TargetBuilder)
			throws IllegalStateException {
		TemplateInfoDao TDao = GetTemplateInfoDao(szTargetContext);
		TemplateInfo Target[] = GetTemplateInfoDao(szTargetContext)
				.GetTemplateInfoList();

		if ((Source != null) && (Target != null)) {
			for (int nSource = 0; nSource < Source.length; nSource++) {
				TemplateInfo Src = Source[nSource];
				// The source subtree is built for each template whether or not it pairs. It is
				// only kept for type 7 pairs.
				OMTNode SRootNode = SourceBuilder.GetOMTTree(Src);

				for (int nTarget = 0; nTarget < Target.length; nTarget++) {
					TemplateInfo Trgt = Target[nTarget];

					if ((Trgt == null) || !((Src.getBaseTreeNodeUserId()).equals(Trgt
							.getBaseTreeNodeUserId()))
							|| (Src.getBaseTreeNodeType() != Trgt
									.getBaseTreeNodeType())) {
						continue;
					}

					// Only the target slot is cleared. The source entry stays, because
					// SaveTemplateInfos writes all source templates.
					Target[nTarget] = null;

					Integer SourceId = new Integer(Src.getTemplateId());
					Integer TargetId = new Integer(Trgt.getTemplateId());

					TemplateInfoMap.put(SourceId, TargetId);

					// The exist flag makes SaveTemplateInfos keep this target id and skip adding a
					// map entry.
					Src.setTemplateId(Trgt.getTemplateId());
					Src.setExist(true);

					// A bare node carrying only the id and type is enough for DeleteNode. This
					// deletion runs whether or not removal is on.
					OMTNode Tmp = new OMTNode();

					Tmp.setNodeId(Trgt.getBaseTreeNodeId());
					Tmp.setTreeNodeType(Trgt.getBaseTreeNodeType());
					DeleteNode(Tmp);

					switch (Trgt.getBaseTreeNodeType()) {
					// For type 7 bases, the source subtree is stored under the target template id,
					// the key CheckTrendingSpecTemplates looks up.
					case 7:
						ChangedTargetTemplMap.put(TargetId, SRootNode);
						break;
					}

					break;
				}
			}
		}

		DeleteTemplateInfos(Target, TDao, TargetBuilder);
	}

	/**
	 * Saves each unpaired source type with id -1 and no password, maps its source id to the id the
	 * DAO returns, then saves its devices under that new id. A non-positive result stops the sync.
	 */
	private void SaveDeviceTypes(DeviceType Types[], DeviceDao Dao)
			throws IllegalStateException {
		if (Types != null) {
			for (int nTypes = 0; nTypes < Types.length; nTypes++) {
				DeviceType Type = Types[nTypes];

				if (Type != null) {
					int nOldDeviceTypeId = Type.getDeviceTypeId();

					Type.setDeviceTypeId(-1);
					Type.setPassword(null);

					int nNewDeviceTypeId = Dao.SaveDeviceType(Type);

					if (nNewDeviceTypeId > 0) {
						Integer SourceId = new Integer(nOldDeviceTypeId);
						Integer TargetId = new Integer(nNewDeviceTypeId);

						DeviceTypeMap.put(SourceId, TargetId);

						Device[] Devices = Type.getDevices();

						if (Devices != null) {
							SaveDevices(Devices, Dao, nNewDeviceTypeId);
						}
					} else {
						nReturn = nNewDeviceTypeId;
						throw new IllegalStateException(
								"Saving device type failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on. Any result other than 1 becomes nReturn and stops the sync,
	 * here with an empty message.
	 */
	private void DeleteDeviceTypes(DeviceType Types[], DeviceDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Types != null)) {
			for (int nTypes = 0; nTypes < Types.length; nTypes++) {
				DeviceType Type = Types[nTypes];

				if (Type != null) {
					nReturn = Dao.DeleteDeviceType(Type.getDeviceTypeId());

					if (nReturn != 1) {
						throw new IllegalStateException("");
					}
				}
			}
		}
	}

	/**
	 * Each device is saved with id -1, the given type id and no password. A positive result is
	 * mapped from the old device id, and anything else stops the sync.
	 */
	private void SaveDevices(Device Devices[], DeviceDao Dao, int nRefTypeId)
			throws IllegalStateException {
		if (Devices != null) {
			for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
				Device Dev = Devices[nDevice];

				if (Dev != null) {
					int nOldDeviceId = Dev.getDeviceId();

					Dev.setDeviceId(-1);
					Dev.setRefTypeId(nRefTypeId);
					Dev.setPassword(null);

					int nNewDeviceId = Dao.SaveDevice(Dev);

					if (nNewDeviceId > 0) {
						Integer SourceId = new Integer(nOldDeviceId);
						Integer TargetId = new Integer(nNewDeviceId);

						DeviceMap.put(SourceId, TargetId);
					} else {
						nReturn = nNewDeviceId;
						throw new IllegalStateException(
								"Saving device failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on. A result other than 1 stops the sync with that code.
	 */
	private void DeleteDevices(Device Devices[], DeviceDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Devices != null)) {
			for (int nDevice = 0; nDevice < Devices.length; nDevice++) {
				Device Dev = Devices[nDevice];

				if (Dev != null) {
					nReturn = Dao.DeleteDevice(Dev.getDeviceId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting device failed!");
					}
				}
			}
		}
	}

	/**
	 * Saves unpaired source routes with id -1. Device type, meas point and device ids are
	 * translated the same way as in SyncRoutes, and unmapped entries and devices are nulled.
	 */
	private void SaveRoutes(RouteInfo[] Routes, RouteInfoDao Dao)
			throws IllegalStateException {
		if (Routes != null) {
			for (int nRoute = 0; nRoute < Routes.length; nRoute++) {
				RouteInfo Route = Routes[nRoute];

				if (Route != null) {
					Route.setId(-1);
					Route.setRefDeviceTypeId(GetNewDeviceTypeId1(Route
							.getRefDeviceTypeId()));

					if (Route.getEntries() != null) {
						RouteEntry[] Entries = Route.getEntries();

						for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
							if (Entries[nEntry] != null) {
								int nTmp = GetNewNodeId1(Entries[nEntry]
										.getMeasPointId());

								if (nTmp <= 0) {
									Entries[nEntry] = null;
								} else {
									Entries[nEntry].setMeasPointId(nTmp);
								}
							}
						}
					}

					if (Route.getRouteDevices() != null) {
						RouteDevice[] Devices = Route.getRouteDevices();

						for (int nCount = 0; nCount < Devices.length; nCount++) {
							if (Devices[nCount] != null) {
								int nTmp = GetNewDeviceId1(Devices[nCount]
										.getDeviceId());

								if (nTmp <= 0) {
									Devices[nCount] = null;
								} else {
									Devices[nCount].setDeviceId(nTmp);
								}
							}
						}
					}

					int nNewRouteId = Dao.SaveRoute(Route);

					if (nNewRouteId <= 0) {
						nReturn = nNewRouteId;
						throw new IllegalStateException("Saving route failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteRoutes(RouteInfo[] Routes, RouteInfoDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Routes != null)) {
			for (int nRoute = 0; nRoute < Routes.length; nRoute++) {
				RouteInfo Route = Routes[nRoute];

				if (Route != null) {
					nReturn = Dao.DeleteRoute(Route.getId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting route failed!");
					}
				}
			}
		}
	}

	/**
	 * Saves each sensor with id -1 and its device type translated (-1 if unmapped), then maps the
	 * old sensor id to the returned id.
	 */
	private void SaveSensors(SensorInfo[] Sensors, SensorInfoDao Dao)
			throws IllegalStateException {
		if (Sensors != null) {
			for (int nSensor = 0; nSensor < Sensors.length; nSensor++) {
				SensorInfo Sens = Sensors[nSensor];

				if (Sens != null) {
					int nOldSensorId = Sens.getSensorId();

					Sens.setSensorId(-1);
					Sens.setUniqueDeviceTypeID(GetNewDeviceTypeId1(Sens
							.getUniqueDeviceTypeID()));

					int nNewSensorId = Dao.SaveSensorInfo(Sens);

					if (nNewSensorId <= 0) {
						nReturn = nNewSensorId;
						throw new IllegalStateException(
								"Saving sensor failed!");
					}

					Integer SourceId = new Integer(nOldSensorId);
					Integer TargetId = new Integer(nNewSensorId);

					SensorMap.put(SourceId, TargetId);
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteSensors(SensorInfo Sensors[], SensorInfoDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Sensors != null)) {
			for (int nSensor = 0; nSensor < Sensors.length; nSensor++) {
				SensorInfo Sensor = Sensors[nSensor];

				if (Sensor != null) {
					nReturn = Dao.DeleteSensor(Sensor.getSensorId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting sensor failed!");
					}
				}
			}
		}
	}

	/**
	 * Writes every source template. Its base node id must translate through NodeMap, or the sync
	 * stops with -101. New templates are saved with id -1, while paired ones keep the target id.
	 * Entry meas point ids are translated, and unmapped entries are nulled.
	 */
	private void SaveTemplateInfos(TemplateInfo[] TemplateInfos)
			throws IllegalStateException {
		if (TemplateInfos != null) {
			TemplateInfoDao Dao = GetTemplateInfoDao(szTargetContext);

			for (int nTemplateInfo = 0; nTemplateInfo < TemplateInfos.length; nTemplateInfo++) {
				TemplateInfo Info = TemplateInfos[nTemplateInfo];

				if (Info != null) {
					int nOldTemplateInfoId = Info.getTemplateId();
					int nTmp = GetNewNodeId1(Info.getBaseTreeNodeId());

					// The translated value is stored before the check, so on failure the template
					// already holds the non-positive id.
					Info.setBaseTreeNodeId(nTmp);

					if (nTmp <= 0) {
						nReturn = -101;
						throw new IllegalStateException(
								"Couldn't find base tree node id for template");
					}

					if (!Info.isExist())
						Info.setTemplateId(-1);

					if (Info.getEntries() != null) {
						TemplateEntry[] Entries = Info.getEntries();

						for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
							if (Entries[nEntry] != null) {
								nTmp = GetNewNodeId1(Entries[nEntry].getMPId());

								if (nTmp <= 0) {
									Entries[nEntry] = null;
								} else {
									Entries[nEntry].setMPId(nTmp);
								}
							}
						}
					}

					// A paired template is saved under its target id. A new one gets the id the
					// DAO returns.
					int nNewTemplateInfoId = Dao.SaveTemplateInfo(Info);

					if (nNewTemplateInfoId > 0) {
						// Paired templates were already mapped in SyncTemplateInfos, so only new
						// ones are added here.
						if (!Info.isExist()) {
							Integer SourceId = new Integer(nOldTemplateInfoId);
							Integer TargetId = new Integer(nNewTemplateInfoId);

							TemplateInfoMap.put(SourceId, TargetId);
						}
					} else {
						nReturn = nNewTemplateInfoId;
						throw new IllegalStateException(
								"Saving template infos failed!");
					}
				}
			}
		}
	}

	/**
	 * With removal on, each unpaired target template is deleted, then its base tree node, and any
	 * result other than 1 stops the sync. With removal off, the template's tree is built from the
	 * target builder and walked instead.
	 */
	private void DeleteTemplateInfos(TemplateInfo[] TemplateInfos,
			TemplateInfoDao Dao, TreeBuilder Builder)
			throws IllegalStateException {
		if (TemplateInfos != null) {
			for (int nTemplateInfo = 0; nTemplateInfo < TemplateInfos.length; nTemplateInfo++) {
				TemplateInfo Info = TemplateInfos[nTemplateInfo];

				if (Info != null) {
					if (bRemoveDeleted) {
						nReturn = Dao.DeleteTemplateInfo(Info.getTemplateId());

						if (nReturn == 1) {
							OMTNode Tmp = new OMTNode();

							Tmp.setNodeId(Info.getBaseTreeNodeId());
							Tmp.setTreeNodeType(Info.getBaseTreeNodeType());
							DeleteNode(Tmp);
						} else {
							throw new IllegalStateException(
									"Deleting template infos failed!");
						}
					} else {
						OMTNode Node = Builder.GetOMTTree(Info);

						CheckTrendingSpecTemplates(Node);
					}
				}
			}
		}
	}

	/**
	 * Saves each meas type with id -1 and maps its old id to the returned id. A non-positive
	 * result stops the sync.
	 */
	private void SaveMeasTypes(MeasType[] MeasTypes, MeasTypeDao Dao)
			throws IllegalStateException {
		if (MeasTypes != null) {
			for (int nMeasType = 0; nMeasType < MeasTypes.length; nMeasType++) {
				MeasType Type = MeasTypes[nMeasType];

				if (Type != null) {
					int nOldMeasTypeId = Type.getMeasId();

					Type.setMeasId(-1);

					int nNewMeasTypeId = Dao.SaveMeasType(Type);

					if (nNewMeasTypeId > 0) {
						Integer SourceId = new Integer(nOldMeasTypeId);
						Integer TargetId = new Integer(nNewMeasTypeId);

						MeasTypeMap.put(SourceId, TargetId);
					} else {
						nReturn = nNewMeasTypeId;
						throw new IllegalStateException(
								"Saving meas type failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteMeasTypes(MeasType[] MeasTypes, MeasTypeDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (MeasTypes != null)) {
			for (int nMeasType = 0; nMeasType < MeasTypes.length; nMeasType++) {
				MeasType Type = MeasTypes[nMeasType];

				if (Type != null) {
					nReturn = Dao.DeleteMeasType(Type.getMeasId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting meas type failed!");
					}
				}
			}
		}
	}

	/**
	 * New users are saved with id -1 and the groups they carry from the source. Their old id is
	 * mapped to the returned id.
	 */
	private void SaveUsers(UserInfo[] Users, UserInfoDao Dao)
			throws IllegalStateException {
		if (Users != null) {
			for (int nUser = 0; nUser < Users.length; nUser++) {
				UserInfo User = Users[nUser];

				if (User != null) {
					int nOldUserId = User.getUserId();

					User.setUserId(-1);

					int nNewUserId = Dao.SaveUser(User);

					if (nNewUserId > 0) {
						Integer SourceId = new Integer(nOldUserId);
						Integer TargetId = new Integer(nNewUserId);

						UserMap.put(SourceId, TargetId);
					} else {
						nReturn = nNewUserId;
						throw new IllegalStateException("Saving user failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteUsers(UserInfo[] Users, UserInfoDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Users != null)) {
			for (int nUser = 0; nUser < Users.length; nUser++) {
				UserInfo User = Users[nUser];

				if (User != null) {
					nReturn = Dao.DeleteUser(User.getUserId());

					if (nReturn != 1) {
						throw new IllegalStateException("Deleting user failed!");
					}
				}
			}
		}
	}

	/**
	 * Saves each bear info with id -1 and maps its old id to the returned id.
	 */
	private void SaveBearInfos(BearInfo[] Infos, BearInfoDao Dao)
			throws IllegalStateException {
		if (Infos != null) {
			for (int nCount = 0; nCount < Infos.length; nCount++) {
				BearInfo Info = Infos[nCount];

				if (Info != null) {
					int nOldId = Info.getId();

					Info.setId(-1);

					int nNewId = Dao.SaveBearInfo(Info);

					if (nNewId > 0) {
						Integer SourceId = new Integer(nOldId);
						Integer TargetId = new Integer(nNewId);

						BearInfoMap.put(SourceId, TargetId);
					} else {
						nReturn = nNewId;
						throw new IllegalStateException(
								"Saving bear info failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteBearInfos(BearInfo[] Infos, BearInfoDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (Infos != null)) {
			for (int nCount = 0; nCount < Infos.length; nCount++) {
				BearInfo Info = Infos[nCount];

				if (Info != null) {
					nReturn = Dao.DeleteBearInfo(Info.getId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting bear info failed!");
					}
				}
			}
		}
	}

	/**
	 * Translates each reference's device id, then its node id, and nulls any reference where
	 * either lookup fails. The whole array, gaps included, is then saved in one call, which must
	 * return 1.
	 */
	private void SaveOnlineReferences(OnlineRef[] Refs, OnlineRefDao Dao)
			throws IllegalStateException {
		if (Refs != null) {
			for (int nRef = 0; nRef < Refs.length; nRef++) {
				if (Refs[nRef] != null) {
					int nTmp = GetNewDeviceId1(Refs[nRef].getDeviceId());

					if (nTmp <= 0) {
						Refs[nRef] = null;
					} else {
						Refs[nRef].setDeviceId(nTmp);

						nTmp = GetNewNodeId1(Refs[nRef].getOMTId());

						if (nTmp <= 0) {
							Refs[nRef] = null;
						} else {
							Refs[nRef].setOMTId(nTmp);
						}
					}
				}
			}

			nReturn = Dao.SaveOnlineReferences(0, Refs);

			if (nReturn != 1) {
				throw new IllegalStateException(
						"Saving online references failed!");
			}
		}
	}

	/**
	 * Clears target references one device at a time, only when removal is on. The ids passed in
	 * are already target device ids.
	 */
	private void DeleteOnlineReferences(int[] anDevices, OnlineRefDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (anDevices != null)) {
			for (int nCount = 0; nCount < anDevices.length; nCount++) {
				nReturn = Dao.DeleteOnlineRefs(anDevices[nCount]);

				if (nReturn != 1) {
					throw new IllegalStateException(
							"Deleting online references failed!");
				}
			}
		}
	}

	/**
	 * Saves each unpaired setup with id -1 and a translated meas type id. Its device setup data is
	 * then read from the source context by the old setup id.
	 */
	private void SaveMeasSetups(MeasSetup[] MeasSetups, MeasSetupDao Dao)
			throws IllegalStateException {
		if (MeasSetups != null) {
			DeviceDao DevDao = GetDeviceDao(szSourceContext);

			for (int nMeasSetup = 0; nMeasSetup < MeasSetups.length; nMeasSetup++) {
				MeasSetup Setup = MeasSetups[nMeasSetup];

				if (Setup != null) {
					int nOldMeasSetupId = Setup.getId();

					Setup.setId(-1);
					Setup.setMeasId(GetNewTypeId(Setup.getMeasId()));

					int nNewMeasSetupId = Dao.SaveMeasSetup(Setup);

					if (nNewMeasSetupId > 0) {
						Integer SourceId = new Integer(nOldMeasSetupId);
						Integer TargetId = new Integer(nNewMeasSetupId);

						// The map entry has to exist before SaveDeviceSetupData runs, since that
						// method translates the setup id through SetupMap.
						SetupMap.put(SourceId, TargetId);

						DeviceSetupData[] Data = DevDao
								.GetDeviceSetupDataForSetup(nOldMeasSetupId);

						SaveDeviceSetupData(Data);
					} else {
						nReturn = nNewMeasSetupId;
						throw new IllegalStateException(
								"Saving meas setup failed!");
					}
				}
			}
		}
	}

	/**
	 * Runs only when removal is on, and needs 1 from each delete.
	 */
	private void DeleteMeasSetups(MeasSetup[] MeasSetups, MeasSetupDao Dao)
			throws IllegalStateException {
		if (bRemoveDeleted && (MeasSetups != null)) {
			for (int nMeasSetup = 0; nMeasSetup < MeasSetups.length; nMeasSetup++) {
				MeasSetup Setup = MeasSetups[nMeasSetup];

				if (Setup != null) {
					nReturn = Dao.DeleteSetup(Setup.getId());

					if (nReturn != 1) {
						throw new IllegalStateException(
								"Deleting meas setup failed!");
					}
				}
			}
		}
	}

	/**
	 * Translates the device and setup ids of each record, nulls records where either lookup fails,
	 * and saves the whole array to the target in one call. Example: device 4 and setup 7, with
	 * maps 4→12 and 7→20, are saved as 12 and 20. If setup 7 is unmapped, that record is nulled.
	 */
	private void SaveDeviceSetupData(DeviceSetupData SetupData[])
			throws IllegalStateException {
		if (SetupData != null) {
			for (int nCount = 0; nCount < SetupData.length; nCount++) {
				DeviceSetupData Data = SetupData[nCount];

				if (Data != null) {
					int nTmp = GetNewDeviceId1(Data.getDeviceId());

					if (nTmp <= 0)
						SetupData[nCount] = null;
					else {
						Data.setDeviceId(nTmp);

						nTmp = GetNewSetupId1(Data.getSetupId());

						if (nTmp <= 0)
							SetupData[nCount] = null;
						else
							Data.setSetupId(nTmp);
					}
				}
			}

			DeviceDao DevDao = GetDeviceDao(szTargetContext);

			nReturn = DevDao.SaveDeviceSetupData(SetupData);

			if (nReturn != 1) {
				throw new IllegalStateException(
						"Saving device setup data failed!");
			}
		}
	}

	/**
	 * A null node is ignored. Otherwise the target tree info is deleted by node id and type, and
	 * only a result of 1 counts as success.
	 */
	private void DeleteNode(OMTNode Node) throws IllegalStateException {
		if (Node != null) {
			nReturn = GetTreeInfoDao(szTargetContext).DeleteTreeInfo(
					Node.getNodeId(), Node.getTreeNodeType());

			if (nReturn != 1) {
				throw new IllegalStateException("Deleting OMT node failed!");
			}
		}
	}

	/**
	 * Returns the target id mapped from a source device type id, or -1 when there is none. Callers
	 * treat any value of 0 or less as unmapped. Example: with 3→8 stored, 3 gives 8 and 5 gives
	 * -1.
	 */
	private int GetNewDeviceTypeId1(int nOldId) throws IllegalStateException {
		int nNewId = -1;
		Integer NewId = ((Integer) DeviceTypeMap.get(new Integer(nOldId)));

		if (NewId != null) {
			nNewId = NewId.intValue();
		}

		return nNewId;
	}

	/**
	 * Same lookup as GetNewDeviceTypeId1, but through DeviceMap.
	 */
	private int GetNewDeviceId1(int nOldId) throws IllegalStateException {
		int nNewId = -1;
		Integer NewId = ((Integer) DeviceMap.get(new Integer(nOldId)));

		if (NewId != null) {
			nNewId = NewId.intValue();
		}

		return nNewId;
	}

	/**
	 * Unlike the other lookups, a missing meas type is fatal: nReturn becomes -101 and the sync
	 * stops.
	 */
	private int GetNewTypeId(int nOldId) throws IllegalStateException {
		Integer OldId = new Integer(nOldId);

		if (!MeasTypeMap.containsKey(OldId)) {
			nReturn = -101;
			throw new IllegalStateException("There is no new meas type id for id: "
					+ nOldId);
		}

		return ((Integer) MeasTypeMap.get(OldId)).intValue();
	}

	/**
	 * SetupMap lookup that returns -1 when there is no entry.
	 */
	private int GetNewSetupId1(int nOldId) throws IllegalStateException {
		int nNewId = -1;
		Integer NewId = ((Integer) SetupMap.get(new Integer(nOldId)));

		if (NewId != null) {
			nNewId = NewId.intValue();
		}

		return nNewId;
	}

	/**
	 * NodeMap lookup that returns -1 when there is no entry. Routes, templates and online
	 * references drop or reject references for which it returns -1.
	 */
	private int GetNewNodeId1(int nOldId) throws IllegalStateException {
		int nNewId = -1;
		Integer NewId = ((Integer) NodeMap.get(new Integer(nOldId)));

		if (NewId != null) {
			nNewId = NewId.intValue();
		}

		return nNewId;
	}

	/**
	 * Each of these getters asks DaoConfig for the DAO of the named context, so the same method
	 * serves the source or the target db depending on the string passed.
	 */
	private BearInfoDao GetBearInfoDao(String szContext) {
		return (BearInfoDao) DaoConfig.GetDao(szContext, BearInfoDao.class);
	}

	private DeviceDao GetDeviceDao(String szContext) {
		return (DeviceDao) DaoConfig.GetDao(szContext, DeviceDao.class);
	}

	private MeasTypeDao GetMeasTypeDao(String szContext) {
		return (MeasTypeDao) DaoConfig.GetDao(szContext, MeasTypeDao.class);
	}

	private SensorInfoDao GetSensorInfoDao(String szContext) {
		return (SensorInfoDao) DaoConfig.GetDao(szContext, SensorInfoDao.class);
	}

	private MPInfoDao GetMPInfoDao(String szContext) {
		return (MPInfoDao) DaoConfig.GetDao(szContext, MPInfoDao.class);
	}

	private SPMInfoDao GetSPMInfoDao(String szContext) {
		return (SPMInfoDao) DaoConfig.GetDao(szContext, SPMInfoDao.class);
	}

	private JobInfoDao GetJobInfoDao(String szContext) {
		return (JobInfoDao) DaoConfig.GetDao(szContext, JobInfoDao.class);
	}

	private DisplayInfoDao GetDisplayInfoDao(String szContext) {
		return (DisplayInfoDao) DaoConfig.GetDao(szContext,
				DisplayInfoDao.class);
	}

	private TreeInfoDao GetTreeInfoDao(String szContext) {
		return (TreeInfoDao) DaoConfig.GetDao(szContext, TreeInfoDao.class);
	}

	private MMMJobDao GetMMMJobDao(String szContext) {
		return (MMMJobDao) DaoConfig.GetDao(szContext, MMMJobDao.class);
	}

	private BandTrendDao GetTrendDao(String szContext) {
		return (BandTrendDao) DaoConfig.GetDao(szContext, BandTrendDao.class);
	}

	private MachineInfoDao GetMInfoDao(String szContext) {
		return (MachineInfoDao) DaoConfig.GetDao(szContext,
				MachineInfoDao.class);
	}

	private AggregatInfoDao GetADao(String szContext) {
		return (AggregatInfoDao) DaoConfig.GetDao(szContext,
				AggregatInfoDao.class);
	}

	private LocationInfoDao GetLInfoDao(String szContext) {
		return (LocationInfoDao) DaoConfig.GetDao(szContext,
				LocationInfoDao.class);
	}

	private DbVersionDao GetDbVersionDao(String szContext) {
		return (DbVersionDao) DaoConfig.GetDao(szContext, DbVersionDao.class);
	}

	private OnlineRefDao GetOnlineRefDao(String szContext) {
		return (OnlineRefDao) DaoConfig.GetDao(szContext, OnlineRefDao.class);
	}

	private RouteInfoDao GetRouteInfoDao(String szContext) {
		return (RouteInfoDao) DaoConfig.GetDao(szContext, RouteInfoDao.class);
	}

	private UserInfoDao GetUserInfoDao(String szContext) {
		return (UserInfoDao) DaoConfig.GetDao(szContext, UserInfoDao.class);
	}

	private TemplateInfoDao GetTemplateInfoDao(String szContext) {
		return (TemplateInfoDao) DaoConfig.GetDao(szContext,
				TemplateInfoDao.class);
	}

	private MeasSetupDao GetSetupDao(String szContext) {
		return (MeasSetupDao) DaoConfig.GetDao(szContext, MeasSetupDao.class);
	}

	/**
	 * Run status: 1 means success so far. Each failing step stores its code here before throwing,
	 * and successful deletes also write their 1 here.
	 */
	private int nReturn = 1;
	/**
	 * Set once by the constructor. It decides whether unpaired target records are deleted or kept.
	 */
	private boolean bRemoveDeleted;
	private String szTargetContext;
	private String szSourceContext;

	/**
	 * Each map goes from a source Integer id to the matching target Integer id. They are filled by
	 * the Sync and Save steps and read by the later translation lookups.
	 */
	private HashMap DeviceTypeMap;
	private HashMap DeviceMap;
	private HashMap SensorMap;
	private HashMap SetupMap;
	private HashMap MeasTypeMap;
	private HashMap TemplateInfoMap;
	private HashMap NodeMap;
	private HashMap UserMap;
	private HashMap BearInfoMap;

	/**
	 * Maps a target template id to the source subtree root of a paired template whose base node
	 * type is 7.
	 */
	private HashMap ChangedTargetTemplMap;

	private static Logger Logger = DaoAccessComponent.ServerLogger;
}
