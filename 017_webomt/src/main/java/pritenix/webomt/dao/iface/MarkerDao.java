/*
 * Declares the iBATIS DAO contract for event markers attached to nodes. Markers are read per node,
 * per id, by time range with an event filter, or all at once as an Integer-keyed map, and they can
 * be added, saved and deleted.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasTimeInfo;

public interface MarkerDao extends Dao
{

	int GetMaxMarkerTime(int nodeId);

	HashMap<Integer, Marker[]> GetAllMarkers();

	MeasTimeInfo GetMarkerTimeInfo(int omtNode, int startMeasTime, int endMeasTime);

	EventRequestInfo GetEventMarkers(EventRequestInfo eventRequestInfo);

	List<Marker> GetEventMarker(int nodeId, int startTime, int endTime, List<Integer> eventFilter);

	Marker[] GetMarkers(int nodeId);

	Marker GetMarker(int mkrId);

	int SaveMarker(int nodeId, Marker eventMarker);

	/**
	 * Batch add with two independent flags: one checks the node id, the other deletes existing
	 * markers.
	 */
	int AddMarkers(int nodeId, Marker[] markers, boolean checkNodeId, boolean deleteExisting);

	int DeleteMarker(int mkrId);

	int DeleteMarkersForNode(int nodeId);

	int DeleteMarkersForEvent(int eventId);
//CMS
    int addCMSAliveEvent(String site,String eventCode,String comment);
}
