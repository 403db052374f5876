package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.event.EventRequestInfo;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.MeasTimeInfo;

/**
 * Marker DAO. Times are passed and returned as int, except for the String timestamp in
 * addCMSAliveEvent.
 */
public interface MarkerDao extends Dao
{

	int GetMaxMarkerTime(int nodeId);

	HashMap<Integer, Marker[]> GetAllMarkers();

	MeasTimeInfo GetMarkerTimeInfo(int nodeId, int measType, int baseMarker);

	EventRequestInfo GetEventMarkers(EventRequestInfo eventRequestInfo);

	List<Marker> GetEventMarker(int nodeId, int measId, int markerId, List<Integer> timeStamps);

	Marker[] GetMarkers(int nodeId);

	Marker GetMarker(int nodeId);

	int SaveMarker(int nodeId, Marker data);

	/**
	 * The two flags control duplicate handling and item movement in a single batch insert.
	 */
	int AddMarkers(int nodeId, Marker[] data, boolean ignoreDuplicates, boolean itemMovement);

	int DeleteMarker(int nodeId);

	int DeleteMarkersForNode(int nodeId);

	int DeleteMarkersForEvent(int eventId);
//CMS
    int addCMSAliveEvent(String type,String userName,String timestamp);
}
