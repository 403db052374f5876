/*
 * Stores, loads and deletes routes and their measurement-point entries, device infos and upload
 * report history through named iBATIS SQL map statements. It also turns routes into sets of
 * measurement-point, job and task ids. Writing methods return 1 on success or ErrorCodes.ERROR_DAO
 * after an exception, and reading methods log the exception and return null, an empty or a partly
 * filled result. DeleteRoutes works through DeleteRoute for each match, and GetRouteInfos fills
 * entries from GetAllRouteEntries. SaveRoute fetches a DeviceDao from the same DAO manager context
 * to resolve the route's device type.
 */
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
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.tools.TimeInfo;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.route.RouteDevice;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.GroupRights;

public class RouteInfoMapDao extends BaseSqlMapDao implements RouteInfoDao {

	public RouteInfoMapDao(DaoManager Manager, DaoContext Context) {

		super(Manager, Context);
	}

	/**
	 * Deletes every route whose name matches, one by one through DeleteRoute, and stops at the
	 * first call that does not return 1. That code is then returned. A null name is rejected by
	 * the caught IllegalStateException, and an unmatched name returns 1 without any change.
	 */
	public int DeleteRoutes(String szRouteName) {

		int nReturn = 1;

		try {

			if(szRouteName == null)
				throw new IllegalStateException("Invalid route name!");

			List Routes = queryForList("getRouteInfosByName", szRouteName);
			if(!Routes.isEmpty()) {
				for(int nRoute = 0 ; nRoute < Routes.size() ; nRoute ++) {
					RouteInfo Tmp = (RouteInfo)Routes.get(nRoute);
					if(Tmp != null) {
						nReturn = DeleteRoute(Tmp.getId());
						if(nReturn != 1)
							break;
					}
				}
			}
		}
		catch(IllegalStateException ISExc) {
			// nothing to do
		}
		catch(Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Removes the rows that refer to the route (entries, filter links, devices, upload history,
	 * last measurement call, data history and group rights) before the route row itself, which is
	 * deleted last. Returns 1 even when no rows matched.
	 */
	public int DeleteRoute(int nRouteId) {

		int nReturn = 1;

		try {

			update("deleteRouteEntries", new Integer(nRouteId));

			update("deleteFilterRoutesByRoute", new Integer(nRouteId));

			update("deleteRouteDeviceByRoute", new Integer(nRouteId));

			update("deleteUploadReportHistByRoute", new Integer(nRouteId));

			HashMap Param = new HashMap();

			// The same parameter map is reused, so both keys are overwritten before the next
			// statement runs.
			Param.put("refType", new Integer(0));
			Param.put("refId", new Integer(nRouteId));

			update("deleteLastMeasCallByRef", Param);

			Param.put("refType", new Integer(1));
			Param.put("refId", new Integer(nRouteId));

			update("deleteDataHistoryForRoute", Param);

			// Group rights are matched by element type 101 together with the route id.
			GroupRights Rights = new GroupRights();
			Rights.setElementType(101);
			Rights.setElementId(nRouteId);

			update("deleteGroupRightsForDeletedElement", Rights);

			update("deleteRoute", new Integer(nRouteId));
		}
		catch(IllegalStateException ISExc) {
			// nothing to do
		}
		catch(Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Wraps the single id in a one-element array and uses the array overload.
	 */
	public HashMap<Integer, Integer> GetRouteEntries(int nRouteId, boolean bHideDisabled, boolean bMPRequest) {

		int[] anRouteIds = new int[1];
		anRouteIds[0] = nRouteId;
		return GetRouteEntries(anRouteIds, bHideDisabled, bMPRequest);
	}
	/**
	 * The map serves as a set: every value is null and only the keys matter. With bMPRequest the
	 * keys are measurement-point ids; without it they are the job ids found for each point plus
	 * the task ids found for each job, both through getTasksForRoute. After an exception the ids
	 * collected so far are returned.
	 */
	public HashMap<Integer, Integer> GetRouteEntries(int[] anRouteIds, boolean bHideDisabled, boolean bMPRequest) {
		HashMap<Integer, Integer> ReturnIds = new HashMap<Integer, Integer>();
		try {
			if(anRouteIds != null && anRouteIds.length > 0) {
				for(int nIx = 0 ; nIx < anRouteIds.length ; nIx ++) {
					List RouteEntries = queryForList("getMPsForRoute", anRouteIds[nIx]);
					
					for(int nEntry = 0 ; nEntry < RouteEntries.size() ; nEntry ++) {

						RouteEntry Entry = (RouteEntry)RouteEntries.get(nEntry);
						// In measurement-point mode a point already in the map is skipped before
						// any query runs.
						if(!bMPRequest || !ReturnIds.containsKey(Entry.getMeasPointId())) {
							if(bHideDisabled) {
								Integer Disabled = (Integer)queryForObject("isMPNodeDisabled", Entry.getMeasPointId());
								// A point counts as enabled when isMPNodeDisabled returns null or
								// 0.
								if(Disabled == null || Disabled.intValue() == 0) {
									if(bMPRequest) 
										ReturnIds.put(Entry.getMeasPointId(), null);
									else {
										//check jobs for this measpoint
										List<Integer> Jobs = queryForList("getTasksForRoute", Entry.getMeasPointId());
										if(Jobs != null && !Jobs.isEmpty()) {
											for(int nJob = 0 ; nJob < Jobs.size() ; nJob ++) {
												// add Id itself
												Integer JobId = Jobs.get(nJob);
												// A job already present is not expanded again. Task
												// ids are put without a check, which is harmless
												// because put on an existing key only replaces the
												// null value.
												if(!ReturnIds.containsKey(JobId)) {
													if(bHideDisabled) {
														Integer Enabled = (Integer)queryForObject("isJobDownloadable", JobId);
														// Only an explicit 0 from isJobDownloadable hides a
														// job; a null result keeps it.
														if(Enabled != null && Enabled.intValue() == 0)
															continue;
													}
													ReturnIds.put(JobId, null);
													List<Integer> IDs = queryForList("getTasksForRoute", JobId);
													if(IDs != null && !IDs.isEmpty()) {
														Iterator<Integer> It = IDs.iterator();
														while(It.hasNext())
															ReturnIds.put(It.next(), null);
													}
												}
											}
										}
									}
								}
							}
							else {
								if(bMPRequest) 
									ReturnIds.put(Entry.getMeasPointId(), null);
								else {
									//check jobs for this measpoint
									List<Integer> Jobs = queryForList("getTasksForRoute", Entry.getMeasPointId());
									if(Jobs != null && !Jobs.isEmpty()) {
										for(int nJob = 0 ; nJob < Jobs.size() ; nJob ++) {
											// add Id itself
											Integer JobId = Jobs.get(nJob);
											if(!ReturnIds.containsKey(JobId)) {
												ReturnIds.put(JobId, null);
												List<Integer> IDs = queryForList("getTasksForRoute", JobId);
												if(IDs != null && !IDs.isEmpty()) {
													Iterator<Integer> It = IDs.iterator();
													while(It.hasNext())
														ReturnIds.put(It.next(), null);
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
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return ReturnIds;
	}

	/**
	 * Always hides disabled measurement points and jobs that are not downloadable, and keeps
	 * insertion order: each job id is followed by its task ids. Only job ids are tested for
	 * duplicates, so a task id reached through two jobs appears twice. For example, jobs 10 and 11
	 * that both list task 20 give [10, 20, 11, 20].
	 */
	public List GetRouteEntries(int[] anRouteIds) {
		List JobIds = new ArrayList();

		try {
			if(anRouteIds != null && anRouteIds.length > 0) {
				for(int nRoute = 0 ; nRoute < anRouteIds.length ; nRoute ++) {
					List RouteEntries = queryForList("getMPsForRoute", new Integer(anRouteIds[nRoute]));
					
					for(int nEntry = 0 ; nEntry < RouteEntries.size() ; nEntry ++) {

						RouteEntry Entry = (RouteEntry)RouteEntries.get(nEntry);
						Integer MPId = new Integer(Entry.getMeasPointId());
						Integer Disabled = (Integer)queryForObject("isMPNodeDisabled", MPId);
						if(Disabled == null || Disabled.intValue() == 0) {
							//check jobs for this measpoint
							List Jobs = queryForList("getTasksForRoute", MPId);
							for(int nJob = 0 ; nJob < Jobs.size() ; nJob ++) {
								// add Id itself
								Integer JobId = (Integer)Jobs.get(nJob);
								if(!JobIds.contains(JobId)) {
									Integer Enabled = (Integer)queryForObject("isJobDownloadable", JobId);
									// Here a null answer also counts as downloadable; only 0 drops
									// the job.
									if(Enabled == null || Enabled.intValue() != 0) {
										JobIds.add(JobId);
										List Tasks = queryForList("getTasksForRoute", JobId);
										if(!Tasks.isEmpty()) {
											JobIds.addAll(Tasks);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return JobIds;
	}
	/**
	 * Returns null when no routes exist or the query fails. Entries for all routes come from one
	 * bulk query, while device infos take one query per route.
	 */
	public RouteInfo[] GetRouteInfos(boolean bWithEntries, boolean bWithDeviceInfos) {

		RouteInfo[] Infos = null;

		try {

			List Routes = queryForList("getRouteInfos", null);

			if(Routes.size() > 0) {

				// Starts as an empty map so the lookup below never needs a null check, even when
				// entries are not requested.
				HashMap<Integer, RouteEntry[]> RouteEntries = new HashMap<Integer, RouteEntry[]>();
				if(bWithEntries) {
					RouteEntries = GetAllRouteEntries();
				}
				Infos = new RouteInfo[Routes.size()];

				for(int nRoute = 0 ; nRoute < Routes.size() ; nRoute ++) {
					Infos[nRoute] = (RouteInfo)Routes.get(nRoute);
					if(bWithEntries)
						Infos[nRoute].setEntries(RouteEntries.get(Infos[nRoute].getId()));

					if(bWithDeviceInfos) {

						List DevInfos = queryForList("getRouteDeviceInfos", new Integer(Infos[nRoute].getId()));

						// Routes without device rows are left untouched instead of receiving an
						// empty array.
						if(DevInfos.size() > 0) {

							RouteDevice[] DeviceInfos = new RouteDevice[DevInfos.size()];
							DevInfos.toArray(DeviceInfos);
							Infos[nRoute].setRouteDevices(DeviceInfos);
						}
					}
				}
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Infos;
	}

	/**
	 * Each row must be an Integer. Returns null when there are no rows or the query fails.
	 */
	public int[] GetUploadReportTimeInfo(int nRouteId) {
		int[] anTimeInfo = null;
		
		try {
			List Time = queryForList("getUploadReportTimeInfo", new Integer(nRouteId));
			if(!Time.isEmpty()) {
				anTimeInfo = new int[Time.size()];
				for(int nCount = 0 ; nCount < anTimeInfo.length ; nCount ++)
					anTimeInfo[nCount] = ((Integer)Time.get(nCount)).intValue();
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anTimeInfo;
	}
	/**
	 * Returns null for a null request, for a request without a filter (no route ids), when nothing
	 * matches, or on error. By its use here, the time array holds the start at index 0, the end at
	 * 1, a latest-only flag at 3 and a row limit at 4.
	 */
	public UploadReportHistory[] GetUploadReportHistory(RouteRequestInfo Info) {

		UploadReportHistory[] Infos = null;

		try {

			if(Info == null)
				throw new IllegalArgumentException();

			int[] anRouteIds = null;
			TimeFilter TFilter = new TimeFilter();
			boolean bMultipleRoutes = false;

			if(Info.getMFilter() != null) {

				anRouteIds = Info.getMFilter().getRouteIds();
				TFilter = Info.getMFilter().getTFilter();
			}

			int[] anTime = TimeInfo.GetTimeInfo(null, 0, TFilter, null);

			// Without time information every bound starts at 0, so only the row limit needs
			// raising to Integer.MAX_VALUE.
			if(anTime == null) {

				anTime = new int[5];
				anTime[4] = Integer.MAX_VALUE;
			}
			switch(Info.getResultStyle()) {

				default:
					// do nothing
					break;

				// Styles 1, 2 and 4 ask for the single latest report over the whole time range of
				// the first route.
				case 1:
				case 2:
				case 4:

					anTime[0] = 0;
					anTime[1] = Integer.MAX_VALUE;
					anTime[3] = 1;
					break;

				// Style 3 does the same for every route. For example, routes {5, 7} run two
				// queries limited to one row each and return up to two reports.
				case 3:

					bMultipleRoutes = true;
					anTime[0] = 0;
					anTime[1] = Integer.MAX_VALUE;
					anTime[3] = 1;
					break;
			}
			List All = new ArrayList();

			if(anRouteIds != null) {

				HashMap Param = new HashMap();

				Param.put("startTime", new Integer(anTime[0]));
				Param.put("endTime", new Integer(anTime[1]));

				for(int nRoute = 0 ; nRoute < anRouteIds.length ; nRoute ++) {

					Param.put("routeId", new Integer(anRouteIds[nRoute]));

					// Latest-only queries add their rows to the list, while the ranged query
					// replaces the list; that query runs only for the first route, since only
					// style 3 keeps the loop going and style 3 always sets the flag.
					if(anTime[3] == 1) {
						
						// 0 ... automatically interpreted as not set
						if(anTime[1] <= 0)
							anTime[1] = Integer.MAX_VALUE;
						
						Param.put("endTime", new Integer(anTime[1]));

						All.addAll(queryForList("getLastUploadReportHistory", Param, 0, 1));
					}
					else {

						All = queryForList("getUploadReportHistory", Param, 0, anTime[4]);
					}

					// Every style except 3 reads only the first route id.
					if(!bMultipleRoutes)
						break;
				}
			}
			if(!All.isEmpty()) {

				Infos = new UploadReportHistory[All.size()];

				All.toArray(Infos);
			}
		}
		catch (IllegalArgumentException IExc) {
			// nothing to do
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Infos;
	}

	/**
	 * A null report writes nothing and still returns 1.
	 */
	public int SaveUploadReportHistory(UploadReportHistory Report) {

		int nReturn = 1;

		try {

			if(Report != null) {

				update("insertLastUploadReportHistory", Report);
			}
		}
		catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Returns the route id on success, ERROR_DAO after an exception, or the code from a failed
	 * device type save. A null route returns 1. Blank optional texts are stored as null, and a
	 * blank name is replaced by a default.
	 */
	public int SaveRoute(RouteInfo Route) {

		int nReturn = 1;

		try {

			if(Route != null) {

				if(Route.getName() == null || Route.getName().trim().equals(""))
					Route.setName("New route");

				if(Route.getComment() != null && Route.getComment().trim().equals(""))
					Route.setComment(null);

				if(Route.getOwnerName() != null && Route.getOwnerName().trim().equals(""))
					Route.setOwnerName(null);

				// The device type falls back from the route's type id to a type looked up by a
				// fixed name, and that type is created when it is missing.
				DeviceDao DevDao = GetDeviceDao();
				DeviceType Typ = DevDao.GetDeviceType(Route.getRefDeviceTypeId());

				if(Typ == null)
					Typ = DevDao.GetDeviceTypeByName("VIBXPERT");

				if(Typ == null) {

					Typ = new DeviceType();

					Typ.setDeviceTypeId(-1);
					Typ.setName("VIBXPERT");

					int nTypeId = DevDao.SaveDeviceType(Typ);

					// nReturn keeps the save code, which is 0 or negative, so the check at the end
					// does not replace it with the route id.
					if(nTypeId <= 0) {

						nReturn = nTypeId;
						throw new IllegalStateException("Saving VIBXPERT device type failed!");
					}
				}
				Route.setRefDeviceTypeId(Typ.getDeviceTypeId());

				// An id of -1 marks a new route: the creation time is set to the current Unix
				// seconds if it is unset, and the new id is read back as the largest stored route
				// id.
				if(Route.getId() == -1) {

					if(Route.getCreationTime() <= 0)
						Route.setCreationTime((int)(System.currentTimeMillis() / 1000));

					update("insertRouteInfo", Route);

					Integer Id = (Integer)queryForObject("getMaxRouteInfoId", null);
					Route.setId(Id.intValue());
				}
				else {

					// An existing route has its entries and device rows deleted so that the arrays
					// below can be inserted again as the full new state.
					update("updateRouteInfo", Route);

					//update entries by deleting in the database and reinserting them below
					update("deleteRouteEntries", new Integer(Route.getId()));
					//update device infos accordingly
					update("deleteRouteDeviceByRoute", new Integer(Route.getId()));
				}
				// save new entries...
				RouteEntry[] Entries = Route.getEntries();

				if(Entries != null) {

					int nIndex = 0;

					// Null slots are skipped and the indexes are renumbered without gaps; for
					// example [A, null, B] stores A at index 0 and B at index 1.
					for(int nEntry = 0 ; nEntry < Entries.length ; nEntry ++) {

						RouteEntry Entry = Entries[nEntry];

						if(Entry != null) {

							Entry.setRouteId(Route.getId());
							// renumber entries consecutively, skipping empty slots
							Entry.setMeasPointIndex(nIndex);
							update("insertRouteEntry", Entry);
							nIndex++; 
						}
					}
				}
				RouteDevice[] Devices = Route.getRouteDevices();

				if(Devices != null) {

					for(int nDevice = 0 ; nDevice < Devices.length ; nDevice ++) {

						RouteDevice Device = Devices[nDevice];

						if(Device != null) {
							
							Device.setRouteId(Route.getId());
							update("insertRouteDevice", Device);
						}
					}
				}
			}
		}
		catch(IllegalStateException ISExc) {
			// nothing to do
		}
		catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		if(Route != null && nReturn == 1)
			nReturn = Route.getId();

		return nReturn;
	}

	/**
	 * A null query result fails when it is cast and unboxed; the exception is caught and logged,
	 * so 0 is returned, as it is on any other error.
	 */
	public int GetTimeOfLastExport() {

		int nTimeOfLastExport = 0;

		try {

			nTimeOfLastExport = ((Integer)queryForObject("getTimeOfLastExport", null)).intValue();
		}
		catch(Exception Exc) {

			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nTimeOfLastExport;
	}

	/**
	 * Groups the flat entry list by route id and expects all rows of one route to arrive next to
	 * each other. For example, route ids 3, 3, 4 give {3: [a, b], 4: [c]}. If a route id came back
	 * later, its second group would replace the first in the map.
	 */
	private HashMap<Integer, RouteEntry[]> GetAllRouteEntries() {

		HashMap<Integer, RouteEntry[]> Data = new HashMap<Integer, RouteEntry[]>();

		try {

			List Base = queryForList("getAllMPsForRoute");

			List<RouteEntry> Tmp = new ArrayList<RouteEntry>();

			int nLast = -1;

			if(!Base.isEmpty()) {

				Iterator It = Base.iterator();
				RouteEntry[] Cur;

				while(It.hasNext()) {

					RouteEntry Info = (RouteEntry)It.next();

					// -1 marks that no route has been seen yet, so the first row starts the first
					// group.
					if(nLast == -1)
						nLast = Info.getRouteId();

					if(nLast != -1 && nLast != Info.getRouteId() && !Tmp.isEmpty()) {

						Cur = new RouteEntry[Tmp.size()];
						Tmp.toArray(Cur);
						Data.put(new Integer(nLast), Cur);

						Tmp = new ArrayList<RouteEntry>();

						nLast = Info.getRouteId();
					}
					Tmp.add(Info);
				}
				// The last group is never closed inside the loop, so it is stored here.
				Cur = new RouteEntry[Tmp.size()];
				Tmp.toArray(Cur);
				Data.put(new Integer(nLast), Cur);
			}
		}
		catch(Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Data;
	}

	/**
	 * Resolves the device DAO registered under this DAO's context id.
	 */
	private DeviceDao GetDeviceDao() {

		return (DeviceDao)daoManager.getDao(DeviceDao.class, Context.getId());
	}

	/**
	 * The logger is shared by every instance and comes from the access component when the class
	 * loads. It may be null, so each method checks it before logging.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
