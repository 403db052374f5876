/*
 * Declares an iBATIS DAO whose three operations read, save and delete an array of graph frequency
 * markers keyed by one graphViewId.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.data.template.GraphFreqMarker;

public interface GraphFreqMarkerDao extends Dao {

    GraphFreqMarker[] GetGraphFreqMarkers(int graphViewId);

    int SaveGraphFreqMarkers(int graphViewId, GraphFreqMarker[] markers);

    int DeleteGraphFreqMarkers(int graphViewId);

}
