package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.EventDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.TimeInfo;
import pritenix.webomt.dao.tools.event.EventMarkerComparator;
import pritenix.webomt.dao.tools.meas.DataRequestHandler;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;

/**
 *  Class containing all event marker related methods.
 */
public class MarkerMapDao extends BaseSqlMapDao implements MarkerDao{

	
	public MarkerMapDao(DaoManager Manager, DaoContext Context){
		super(Manager, Context);
	}
	
	/**
	 *	Adds an event marker for the event with the given code. The marker is assigned
	 * to the node named like the site, otherwise to the parent train node of the first
	 * MP of the device named (or serial numbered) like the site, otherwise to node 1.
	 * 
	 * @param szSite 			The system (site) name for which the event should be created
	 * @param szEventCode		The code for the event
	 * @param szComment			The long comment of the marker
	 * @return					1 in case everything went right, -101 otherwise.
	 */
	@Override
	public int addCMSAliveEvent(String szSite, String szEventCode, String szComment){
		int	nReturn		=	1;
		try{
			// A missing event is only logged, and the method still returns 1.
			Event RefEvent			=	GetEventDao().GetEventByCode(szEventCode);
			if (RefEvent != null){
				// Falls back to node 1 when neither a node nor a device with a train parent
				// matches the site name.
				int nRefNodeId		=	1;
				TreeInfoDao TDao 	=	GetTreeInfoDao();
				OMTNode RefNode		=	TDao.GetOMTNodeByName(szSite);
				
				if (RefNode != null){
					nRefNodeId		=	RefNode.getNodeId();
				}else{
					DeviceDao deviceDao =	(DeviceDao)daoManager.getDao(DeviceDao.class, Context.getId());
					Device	device		=	 deviceDao.GetDeviceByName(szSite);
					if (device == null){
						// The site name is tried as a device name first, then as a serial number.
						device			=	 deviceDao.GetDeviceBySerNo(szSite);
					}
					if (device != null){
						MPInfoDao mpInfoDao	=	(MPInfoDao)daoManager.getDao(MPInfoDao.class, Context.getId());
						MPNode[]	mpNodes	=	mpInfoDao.GetMPInfosForDevice(device.getDeviceId());
						if ((mpNodes != null) && (mpNodes.length > 0)){
							// entity type 1: train
							OMTNode	parentTrain	=	TDao.SearchParentNode(mpNodes[0].getNodeId(), 1);
							if (parentTrain != null){
								nRefNodeId	=	parentTrain.getNodeId();
							}
						}
					}
				}
				Marker EventMarker		=	new Marker();
				EventMarker.setMarkerId(-1);
				EventMarker.setRefEvent(RefEvent.getId());
				EventMarker.setRefId(nRefNodeId);
				// The X coordinate is the current time in whole seconds since the epoch, stored as
				// an int.
				EventMarker.setXCoordinate(	(int)(System.currentTimeMillis()/1000));
				EventMarker.setMkrLongComment(szComment);
				// The long comment is never stored empty or blank. A single space replaces it.
				if (		(EventMarker.getMkrLongComment() == null)
						||	(EventMarker.getMkrLongComment().trim().equals(""))){
					EventMarker.setMkrLongComment(" ");
				}
				Integer 	Id	=	(Integer)queryForObject("getMaxMarkerId", null);
				// A null maximum aborts the insert, and the catch turns it into -101.
				if (Id == null){
					throw new Exception("Couldn't determine max marker id!");
				}else{
					EventMarker.setMarkerId(Id + 1);
					update("insertMarker", EventMarker);
				}
			}else{
				if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
					ServerLogger.error("Add CMS alive event failed because ref event doesn't exist!");
				}
			}
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return	nReturn;
	}
	
	/** 
	 * 
	 * Retrieves those measurement times from the DB and returns them within a {@link pritenix.webomt.data.measurement.MeasTimeInfo} object.
	 * 
	 * @param nOMTNode			The node id a marker should correspond to.
	 * @param nStartMeasTime	The start time the marker has to be taken.
	 * @param nEndMeasTime		The end time the marker has to be taken.
	 * 
	 * @return					The {@link MeasTimeInfo} object containing all the available markers,
	 * 							please note that only marker and not measurement times will be returned!
	 */
	@Override
	public MeasTimeInfo GetMarkerTimeInfo(int nOMTNode, int nStartMeasTime, int nEndMeasTime){
		MeasTimeInfo MeasInfo 	=	null;
		
		try{
			HashMap<String, Integer> ParameterMap	=	new HashMap<String, Integer>();
			ParameterMap.put("refId", nOMTNode);
			ParameterMap.put("startTime", nStartMeasTime);
			ParameterMap.put("endTime", nEndMeasTime);
			
			List<Marker>  MeasTimes =	queryForList("getMarkerTimes", ParameterMap);
			// The result stays null when no marker falls in the range or the query fails. Marker
			// ids and times are parallel arrays in query order.
			if (MeasTimes.size() != 0){
				MeasInfo		=	new MeasTimeInfo();
				
				int[] anAllMeasTimes=new int[MeasTimes.size()];
				int[] anAllMarkerIds=new	int[MeasTimes.size()];
				for (int nCount = 0; nCount < MeasTimes.size(); nCount++){
					Marker Tmp				=	MeasTimes.get(nCount);
					anAllMeasTimes[nCount]	=	Tmp.getXCoordinate();
					anAllMarkerIds[nCount]	=	Tmp.getMarkerId();
				}
				MeasInfo.setDataIdForMeasTime(anAllMarkerIds);
				MeasInfo.setMeasValuesCount(anAllMeasTimes.length);
				MeasInfo.setStartMeasTimes(anAllMeasTimes);
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return MeasInfo;
	}
	
	
	/**
	 * Retrieves the event markers for
	 * a specified list of map position nodes within a given time range.
	 * The timeframe handling can be done using a time cut or range filter. 
	 * 
	 * @param Info				Contains the {@link OMTNode} array for all nodes
	 * 							for which event markers should be retrieved. 
	 * 							(The array will be passed back with the event markers
	 * 							in case it is a return value.). In addition the complete
	 * 							set of process parameters can be set.
	 * 
	 * @return					see {@link pritenix.webomt.data.event.EventRequestInfo#setNodes(OMTNode[])}.
	 */
	@Override
	public EventRequestInfo	GetEventMarkers(EventRequestInfo Info){
		EventRequestInfo ReturnInfo	=	new EventRequestInfo(); 
		if (Info != null){
			ReturnInfo.setMFilter(Info.getMFilter());
			ReturnInfo.setRequestRefEvent(Info.isRequestRefEvent());
			
			// The progress counter is started only for a non-null request. The increments below
			// assume it exists.
			DataRequestHandler.startDataRequest(Info.getDataRequestID());
		}
		
		if ((Info != null) && (	(Info.getNodes() != null)
								|| (Info.getJobs() != null))){
			try{
				MasterFilter MFilter	=	Info.getMFilter();
				
				if (MFilter == null){
					MFilter				=	new MasterFilter();
				}
				
				TimeFilter TFilter		=	MFilter.getTFilter();	
				if (TFilter == null){
					TFilter				=	new TimeFilter();
				}
				
				int[] anEventIds		=	MFilter.getEventIds();
				List<Integer>	EventFilter	=	new ArrayList<Integer>();
				
				if ((anEventIds != null) && (anEventIds.length > 0)){
					for (int nCount = 0; nCount < anEventIds.length; nCount++){
						EventFilter.add(new Integer(anEventIds[nCount]));
					}
				}
				List	NodeList			=	new ArrayList();
				EventDao EDao				=	GetEventDao();
				// Cache shared by the node and job loops, so each referenced event is fetched at
				// most once per request. Events that are not found are not cached and are queried
				// again.
				HashMap<Integer,Event>	RefEvents	=	new HashMap<Integer,Event>();
				
				OMTNode[] Nodes		=	Info.getNodes();	
				for (int nNode = 0; ((Nodes != null) && (nNode < Nodes.length)); nNode++){
					// Each entry is flagged as changed and counted only when the loop moves on to
					// the next one. The last entry is handled after the loop, so three nodes give
					// three increments in total.
					if (nNode > 0){
						if (Nodes[nNode - 1] != null){
							Nodes[nNode - 1].setNodeChanged(true);
						}
						DataRequestHandler.increment(Info.getDataRequestID());
					}
					// A null entry in Nodes throws here and ends the whole request through the
					// catch below.
					List<Marker> Markers=	GetMarkers(Nodes[nNode].getNodeId(), TFilter, MFilter.getRouteIds(), EventFilter);
					
					if (!Markers.isEmpty()){
						if (Info.isRequestRefEvent()){
							Iterator<Marker> It	=	Markers.iterator();
							while(It.hasNext()){
								Marker Tmp			=	It.next();
								if (Tmp == null){
									continue;
								}
								if (RefEvents.containsKey(Tmp.getRefEvent())){
									Tmp.setReferenceEvent(RefEvents.get(Tmp.getRefEvent()));
								}else{
									Event RefEvt	=	EDao.GetEvent(Tmp.getRefEvent());
									if (RefEvt != null){
										Tmp.setReferenceEvent(RefEvt);
										RefEvents.put(Tmp.getRefEvent(), RefEvt);
									}
								}
							}
						}
						Marker[] NodeMarkers=	new Marker[Markers.size()];
						Markers.toArray(NodeMarkers);
						// The markers are attached to the caller's own node object. The returned
						// array only holds the nodes that have at least one marker.
						Nodes[nNode].setEventMarker(NodeMarkers);
						NodeList.add(Nodes[nNode]);
					}
				}
				
				// This closes the one-step-behind flagging above. It runs only when the last entry
				// is non-null, so in that case one increment is missing.
				if (		(Nodes != null)
						&&	(Nodes.length > 0)
						&&	(Nodes[Nodes.length - 1] != null)){
					DataRequestHandler.increment(Info.getDataRequestID());
					Nodes[Nodes.length - 1].setNodeChanged(true);
				}
				
				if (!NodeList.isEmpty()){
					Nodes		=	new OMTNode[NodeList.size()];
					NodeList.toArray(Nodes);
					
					ReturnInfo.setNodes(Nodes);
					// Starting a fresh list is required: without it, node entries left in NodeList
					// would go into the MeasPointInfo array below and toArray would throw
					// ArrayStoreException.
					NodeList	=	new ArrayList();
				}
				
				MeasPointInfo[] Jobs	=	Info.getJobs();
				for (int nJob = 0; ((Jobs != null) && (nJob < Jobs.length)); nJob++){
					if (nJob > 0){
						if (Jobs[nJob - 1] != null){
							Jobs[nJob - 1].setDataProcessed(true);
						}
						DataRequestHandler.increment(Info.getDataRequestID());
					}
					List<Marker> Markers=	GetMarkers(Jobs[nJob].getNodeId(), TFilter, MFilter.getRouteIds(), EventFilter);
					if (!Markers.isEmpty()){
						if (Info.isRequestRefEvent()){
							Iterator<Marker> It	=	Markers.iterator();
							while(It.hasNext()){
								Marker Tmp			=	It.next();
								if (Tmp == null){
									continue;
								}
								if (RefEvents.containsKey(Tmp.getRefEvent())){
									Tmp.setReferenceEvent(RefEvents.get(Tmp.getRefEvent()));
								}else{
									Event RefEvt	=	EDao.GetEvent(Tmp.getRefEvent());
									if (RefEvt != null){
										Tmp.setReferenceEvent(RefEvt);
										RefEvents.put(Tmp.getRefEvent(), RefEvt);
									}
								}
							}
						}						
						Marker[] NodeMarkers=	new Marker[Markers.size()];
						Markers.toArray(NodeMarkers);
						Jobs[nJob].setEventMarker(NodeMarkers);
						NodeList.add(Jobs[nJob]);
					}
				}
				
				if (		(Jobs != null)
						&&	(Jobs.length > 0)
						&&	(Jobs[Jobs.length - 1] != null)){
					DataRequestHandler.increment(Info.getDataRequestID());
					Jobs[Jobs.length - 1].setDataProcessed(true);
				}
				
				if (!NodeList.isEmpty()){
					Jobs		=	new MeasPointInfo[NodeList.size()];
					 NodeList.toArray(Jobs);
					 
					 ReturnInfo.setJobs(Jobs);
					 NodeList.clear();
				}
			}catch(Exception Exc){
				if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
					ServerLogger.error(Exc.getMessage());
				}	
			}
		}
		
		// The time cache is cleared on every call, even when Info is null or the query failed.
		TimeInfo.clearCache();
		return ReturnInfo;
	}
	
	/**
	 * Retrieves all markers available in the data base.
	 * 
	 * @return	A {@link HashMap} containing all available markers.
	 * 			The key for the hash map will be the map position node
	 * 			where the markers belong to. The value will be an array of all markers.
	 */
	@Override
	public HashMap<Integer,Marker[]>	GetAllMarkers(){
		HashMap<Integer,Marker[]>	Data	=	new HashMap<Integer,Marker[]>();
			
		try{
			List<Marker> Base	=	queryForList("getAllMarkers");	
			
			List<Marker> Tmp	=	new ArrayList<Marker>();
			int 	nLast			=	-1;
				
			if (!Base.isEmpty()){
				Iterator<Marker> It=	Base.iterator();
				while (It.hasNext()){
					Marker Info		=	It.next();
					// Grouping depends on getAllMarkers returning markers of one refId next to
					// each other. Example: refIds 5,5,7 give {5:[a,b], 7:[c]}, but 5,7,5 leaves
					// key 5 holding only the last marker, because a later run replaces the earlier
					// entry.
					if (nLast == -1){
						nLast	=	Info.getRefId();
					}
					if (		(nLast != -1)
							&&	(nLast != Info.getRefId())
							&&	(!Tmp.isEmpty())){
						Marker[]	Cur		=	new Marker[Tmp.size()];
						Tmp.toArray(Cur);
						Data.put(new Integer(nLast), Cur);
						
						Tmp = new ArrayList<Marker>();
						nLast	=	Info.getRefId();
					}
					Tmp.add(Info);
				}
				Marker[]	Cur			=	new Marker[Tmp.size()];
				Tmp.toArray(Cur);
				Data.put(new Integer(nLast), Cur);
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return Data;
	}
	
	/**
	 * Retrieves all event markers assigned to the given node.
	 * 
	 * @param nNodeId	The id of the node an event marker should be retrieved from.
	 * @return			All event markers which are assigned to the specified node.
	 */
	@Override
	public Marker[]	GetMarkers(int nNodeId){
		Marker[] Markers				=	null;
		try{
			List<Marker> MarkerList		=	queryForList("getMarkersForNode", new Integer(nNodeId));
			// Returns null, not an empty array, when the node has no markers or the query fails.
			if (MarkerList.size() > 0){
				Markers					=	new Marker[MarkerList.size()];
				MarkerList.toArray(Markers);
				
				for (int nMarker = 0; nMarker < Markers.length; nMarker++){
					Marker Temp			=	Markers[nMarker];
					
					if (Temp.getMkrLongComment() != null){
						// Trimming turns the single-space placeholder written on save back into an
						// empty string.
						Temp.setMkrLongComment(Temp.getMkrLongComment().trim());
					}
				}
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return Markers;
	}
	
	/**
	 * Retrieves the event marker specified by the marker id.
	 * 
	 * @param nMkrId	The id of the event marker to be retrieved.
	 * @return			The {@link Marker} object identified by the given id.
	 */
	@Override
	public Marker GetMarker(int nMkrId){
		Marker EventMarker			=	null;
		
		try{
			EventMarker				=	(Marker)queryForObject("getMarker", new Integer(nMkrId));
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return EventMarker;
	}
	
	/**
	 * Saves the given event marker to the data base.
	 * In case of a new marker the new id gets returned.
	 * 
	 * @param nNodeId		The node id the marker should be assigned to.
	 * @param EventMarker	The event marker object.
	 * @return				-101 in case of an error, -50001 for a missing tree node,
	 * 						-60000 for a missing event, the marker id otherwise.
	 */
	@Override
	public int	SaveMarker(int nNodeId, Marker EventMarker){
		int nReturn					=	-101;
		
		try{
			if (EventMarker == null){
				throw new IllegalStateException("No event marker available!");
			}else{
				TreeInfoDao TDao 	=	GetTreeInfoDao();
				if (TDao.GetTreeNode(nNodeId) == null){
					// The specific code is set before throwing so that the IllegalStateException
					// handler keeps it. When EventMarker is null, the default -101 is returned.
					nReturn			=	ErrorCodes.TREE_NODE_NOT_EXISTS;
					throw new IllegalStateException("Tree node is not available!");
				}else{
					EventDao EDao	=	GetEventDao();
					if (EDao.GetEvent(EventMarker.getRefEvent()) == null){
						nReturn		=	ErrorCodes.EVENT_NOT_EXISTS;
						throw new IllegalStateException("Event is not available!");
					}else{
						EventMarker.setRefId(nNodeId);
						// Only null or exactly empty long comments become a single space. Unlike
						// addCMSAliveEvent, a whitespace-only comment is stored as it is.
						if (		(EventMarker.getMkrLongComment() == null)
								|| (EventMarker.getMkrLongComment().equals(""))){
							EventMarker.setMkrLongComment(" ");
						}
						// Blank short comments and backups are stored as null, not as whitespace.
						if (		(EventMarker.getMkrComment() != null)
								&&	(EventMarker.getMkrComment().trim().equals(""))){
							EventMarker.setMkrComment(null);
						}
						if (		(EventMarker.getMkrCommentBkup() != null)
								&&	(EventMarker.getMkrCommentBkup().trim().equals(""))){
							EventMarker.setMkrCommentBkup(null);
						}
						
						// marker id -1 marks a new marker
						if (EventMarker.getMarkerId() == -1){
							Integer 	Id	=	(Integer)queryForObject("getMaxMarkerId", null);
							if (Id == null){
								throw new Exception("Couldn't determine max marker id!");
							}else{
								EventMarker.setMarkerId(Id + 1);
								update("insertMarker", EventMarker);
								}
						}else{
							update("updateMarker", EventMarker);
						}
						nReturn			=	EventMarker.getMarkerId();
					}
				}
			}
		}catch (IllegalStateException Exc){
			String szProblemSummary	=	"no event marker data found";
			if (ServerLogger != null){
				ServerLogger.warn(szProblemSummary, Exc);
			}						
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nReturn;
	}
	
	/**
	 * Adds all markers belonging to the given node and checks
	 * whether existing markers should be deleted or not.
	 * 
	 * @param nNodeId				The node id the marker should be assigned to.
	 * @param Markers				The event markers to be added.
	 * @param bCheckNodeId			Flag for checking whether the node id is available.
	 * @param bDeleteExisting		Flag the decide whether existing markers should be deleted.
	 * @return						1 in case everything went right,
	 * 								error code otherwise.
	 */
	@Override
	public int AddMarkers(int nNodeId, Marker[] Markers, boolean bCheckNodeId, boolean bDeleteExisting){
		int nReturn					=	1;
		
		try{
			if (Markers == null){
				throw new IllegalStateException("No event markers available!");
			}else{
				if (bCheckNodeId){
					TreeInfoDao TDao 	=	GetTreeInfoDao();
					if (TDao.GetTreeNode(nNodeId) == null){
						nReturn			=	ErrorCodes.TREE_NODE_NOT_EXISTS;
						throw new IllegalStateException("Tree node is not available!");
					}
				}
				 if (bDeleteExisting){
					 // Old markers are deleted before any event is checked. A later -60000 or -101
					 // therefore leaves the old markers removed and the markers inserted so far by
					 // this call in place.
					 DeleteMarkersForNode(nNodeId);
				 }
				 EventDao EDao	=	GetEventDao();
				 // Used as a set of event ids already confirmed to exist, so each distinct event
				 // is looked up only once per call. Values are always null.
				 HashMap Events	=	new HashMap();
				 for (int nMarker = 0; nMarker < Markers.length; nMarker++){
					 // Null entries are skipped and are neither validated nor inserted.
					 if (Markers[nMarker] != null){
						 Markers[nMarker].setRefId(nNodeId);
						 if (!Events.containsKey(Markers[nMarker].getRefEvent())){
							 Event RefEvent	=	EDao.GetEvent(Markers[nMarker].getRefEvent());
							 if (RefEvent == null){
								nReturn		=	ErrorCodes.EVENT_NOT_EXISTS;
								throw new IllegalStateException("Event is not available!");
							}else{
								Events.put((Integer)RefEvent.getId(), null);
							}
						 }
						if (		(Markers[nMarker].getMkrLongComment() == null)
								|| (Markers[nMarker].getMkrLongComment().equals(""))){
							Markers[nMarker].setMkrLongComment(" ");
						}
						if (		(Markers[nMarker].getMkrComment() != null)
								&&	(Markers[nMarker].getMkrComment().trim().equals(""))){
							Markers[nMarker].setMkrComment(null);
						}
						if (		(Markers[nMarker].getMkrCommentBkup() != null)
								&&	(Markers[nMarker].getMkrCommentBkup().trim().equals(""))){
							Markers[nMarker].setMkrCommentBkup(null);
						}
						// The maximum id is read again for every marker, so markers inserted in
						// one call get consecutive ids. Example: with max 40, three markers get
						// 41, 42 and 43.
						Integer 	Id	=	(Integer)queryForObject("getMaxMarkerId", null);
						if (Id == null){
							throw new Exception("Couldn't determine max marker id!");
						}else{
							Markers[nMarker].setMarkerId(Id + 1);
							update("insertMarker", Markers[nMarker]);
						}
					 }
				 }
			}
		}catch (IllegalStateException Exc){
			String szProblemSummary	=	"no event marker data found";
			if (ServerLogger != null){
				ServerLogger.warn(szProblemSummary, Exc);
			}						
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nReturn;
	}
	
	/**
	 * Deletes the specified marker id from the data base.
	 * 
	 * @param nMkrId	The marker id to be specified.
	 * @return			1 in case everything went right,
	 * 					-101 otherwise.
	 */	
	@Override
	public int DeleteMarker(int nMkrId){
		int nReturn					=	1;
		try{
			update("deleteMarker", new Integer(nMkrId));
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nReturn;		
	}
	
	/**
	 * Deletes all available markers for the given node.
	 * 
	 * @param nNodeId	The node id whose markers should be deleted.
	 * @return			1 in case everything went right,
	 * 					-101 otherwise.
	 */
	@Override
	public int DeleteMarkersForNode(int nNodeId){
		int nReturn					=	1;
		try{
			update("deleteMarkersForNode", new Integer(nNodeId));
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nReturn;		
	}
	
	/**
	 * Deletes all event markers for the given event.
	 * 
	 * @param nEventId	The id of the event whose markers should be deleted.
	 * @return			1 in case everything went right,
	 * 					-101 otherwise.
	 */
	@Override
	public int DeleteMarkersForEvent(int nEventId){
		int nReturn					=	1;
		try{
			update("deleteMarkersForEvent", new Integer(nEventId));
		}catch(Exception Exc){
			nReturn 	=	-101;
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nReturn;		
	}
	
	/**
	 * Gets all markers for the specified node within the specified time range.
	 * 
	 * @param nNodeId			The id of the node marker should be taken from.	
	 * @param nStartTime		The start time the marker has to be taken.
	 * @param nEndTime			The end time the marker has to be taken.
	 * @param EventFilter		A list containing all event id's the marker have to referencing.
	 * 							In case it is null all markers will be returned.
	 * @return					A list of all markers found.
	 */
	@Override
	public List<Marker> GetEventMarker(int nNodeId, int nStartTime, int nEndTime, List<Integer> EventFilter){
		 // Marker id 0 and Integer.MAX_VALUE mean no lower id bound and no count limit.
		 return GetEventMarker(nNodeId, nStartTime, nEndTime, 0, Integer.MAX_VALUE, EventFilter);
	}
	
	/**
	 * Returns the latest marker time for the node, or Integer.MAX_VALUE when there is none or the
	 * query fails.
	 */
	@Override
	public int GetMaxMarkerTime(int nNodeId){
		Integer Result	=	null;
		int 	nResult	=	Integer.MAX_VALUE;
		
		try{
			Result		=	(Integer)queryForObject("getMaxMarkerTime", new Integer(nNodeId));
			if (Result != null){
				nResult	=	Result.intValue();
			
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return nResult;
	}
	
	private List<Marker> GetMarkers(int nNodeId, TimeFilter TFilter, int[] anRouteFilter, List<Integer> EventFilter){
		List<Marker> Markers=	new ArrayList<Marker>();
		// A null time info gives an empty list. When anTime[3] is 1, only a single marker is
		// returned. Otherwise anTime[0] and anTime[1] bound the time, anTime[2] is the marker id
		// passed to the query and anTime[4] caps the count.
		int[] anTime		=	TimeInfo.GetTimeInfo(Context.getId(), nNodeId, TFilter, anRouteFilter, null, true);
		if (anTime != null){
			if (anTime[3] == 1){
				Marker Last			=	GetLastEventMarker(nNodeId, anTime[0], anTime[1],  EventFilter);
				if (Last != null){
					Markers.add(Last);
				}
			}else{
				Markers				=	GetEventMarker(nNodeId, anTime[0], anTime[1], anTime[2], anTime[4], EventFilter);
			}
		}
		return Markers;
	}
	
	/**
	 * nMaxValues is applied only while filtering by event. Without a filter every queried marker
	 * is returned, and the query's own list is sorted in place.
	 */
	private List<Marker> GetEventMarker(int nNodeId, int nStartTime, int nEndTime, int nMarkerId, int nMaxValues, List<Integer> EventFilter){
		List<Marker> Found		=	new ArrayList<Marker>();
		
		try{
			HashMap<String, Integer> ParameterMap	=	new HashMap<String, Integer>();
			ParameterMap.put("refId", nNodeId);
			ParameterMap.put("startTime", nStartTime);
			ParameterMap.put("endTime", nEndTime);
			ParameterMap.put("markerId", nMarkerId);
			
			List<Marker> Markers=	queryForList("getMarkers", ParameterMap);
			if ((EventFilter != null) && (!EventFilter.isEmpty())){
				Iterator<Marker> It	=	Markers.iterator();
				while(It.hasNext()){
					Marker Next		=	It.next();
					
					if (EventFilter.contains(Next.getRefEvent())){
						Found.add(Next);
						if (Found.size() >= nMaxValues){
							break;
						}
					}
				}
			}else{
				Found				=	Markers;
			}
			if (!Found.isEmpty()){
				Collections.sort(Found, new EventMarkerComparator());
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return Found;
	}

	/**
	 * The first row that passes the filter is taken as the result, so the outcome depends on the
	 * row order of the getMarkers statement. An end time of zero or below is treated as
	 * open-ended.
	 */
	private Marker GetLastEventMarker(int nNodeId, int nStartTime, int nEndTime, List<Integer> EventFilter){
		Marker Last	=	null;	
		
		try{
			HashMap<String, Integer> ParameterMap	=	new HashMap<String, Integer>();
			ParameterMap.put("refId", nNodeId);
			ParameterMap.put("startTime", nStartTime);
			 if (nEndTime <= 0){
				nEndTime=	Integer.MAX_VALUE;
			 }
			 ParameterMap.put("endTime", nEndTime);
			
			 ParameterMap.put("markerId", 0);
				
			List<Marker> LastValue=queryForList("getMarkers", ParameterMap);
			if ((EventFilter != null) && (!EventFilter.isEmpty())){
				Iterator<Marker> It	=	LastValue.iterator();
				while(It.hasNext()){
					Marker Next		=	It.next();
					if (EventFilter.contains(Next.getRefEvent())){
						Last		=	Next;
						break;
					}
				}	
			}else{
				if (!LastValue.isEmpty()){
					Last			=	LastValue.get(0);
				}
			}
		}catch(Exception Exc){
			if ((ServerLogger != null) && (ServerLogger.isErrorEnabled())){
				ServerLogger.error(Exc.getMessage());
			}	
		}
		return Last;
	}
	
	
	/**
	 * Gets the {@link pritenix.webomt.dao.iface.TreeInfoDao} instance.
	 * 
	 * @return	The {@link pritenix.webomt.dao.iface.TreeInfoDao} instance from the manager context.
	 */
	private TreeInfoDao	GetTreeInfoDao(){
		return (TreeInfoDao)daoManager.getDao(TreeInfoDao.class, Context.getId());
	}

	/**
	 * Gets the {@link EventDao} instance from the manager context.
	 * 
	 * @return	The {@link EventDao} instance referenced by this object.
	 */
	private EventDao	GetEventDao(){
			return (EventDao)daoManager.getDao(EventDao.class, Context.getId());
	}
	
	/**
	 * The logger reference is copied once when the class is loaded, so every use checks it for
	 * null.
	 */
	private static Logger 						ServerLogger		=	DaoAccessComponent.ServerLogger;
}
