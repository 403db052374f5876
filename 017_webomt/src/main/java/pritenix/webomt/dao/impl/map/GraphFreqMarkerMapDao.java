/*
 * Stores a graph's frequency markers through iBATIS SQL map statements, keyed by graph id. Saving
 * replaces all of a graph's markers with a delete followed by one insert per marker. Reads return
 * null when there is nothing to return, and writes return 1 or ErrorCodes.ERROR_DAO, logging
 * failures instead of throwing.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.GraphFreqMarkerDao;
import pritenix.webomt.data.template.GraphFreqMarker;

//====================================================================
//
//
/// Ibatis SQL Map implementation for GraphFreqMarker.<br>
/// 
/// @see pritenix.webomt.data.template.GraphFreqMarker
//
//
//====================================================================
public class GraphFreqMarkerMapDao extends BaseSqlMapDao implements GraphFreqMarkerDao
{
	/// Constructor
	/// 
	/// @param Manager DAO manager
	/// @param Context DAO context
	public GraphFreqMarkerMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	
	
	/// @see pritenix.webomt.dao.iface.GraphFreqMarkerDao#GetGraphFreqMarkers(int)
	public GraphFreqMarker[] GetGraphFreqMarkers(int nGraphId)
	{
		// Null, not an empty array, when the graph has no markers or the query fails.
		GraphFreqMarker[] Markers = null;
		try
		{
			List	Tmp = queryForList("getGraphFreqMarkers", new Integer(nGraphId));
			
			if(!Tmp.isEmpty())
			{
				Markers = new GraphFreqMarker[Tmp.size()];
				Tmp.toArray(Markers);
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return Markers;
	}

	/// @see pritenix.webomt.dao.iface.GraphFreqMarkerDao#SaveGraphFreqMarkers(int, pritenix.webomt.data.template.GraphFreqMarker[])
	public int SaveGraphFreqMarkers(int nGraphId, GraphFreqMarker[] Markers)
	{
		int nReturn = 1;
		
		try
		{
			//Delete all markers
			update("deleteGraphFreqMarkers", new Integer(nGraphId));
			
			// The delete has already run, so passing null clears all markers for the graph. Null
			// entries are skipped.
			if(Markers != null)
			{
				for(int nCount = 0; nCount < Markers.length; nCount++)
				{
					GraphFreqMarker	Marker = Markers[nCount];
					if(Marker != null)
					{
						// The graph id on each marker is overwritten, so the caller's value is
						// ignored.
						Marker.setGraphId(nGraphId);
						
						//Save
						update("insertGraphFreqMarker", Marker);
					}
				}
			}
		}
		catch(DaoException Exc)
		{
			// No transaction is started here, so a failed insert leaves the delete and any earlier
			// inserts in place.
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		
		return nReturn;
	}

	/// @see pritenix.webomt.dao.iface.GraphFreqMarkerDao#DeleteGraphFreqMarkers(int)
	public int DeleteGraphFreqMarkers(int nGraphId)
	{
		// Runs the same statement as the first step of SaveGraphFreqMarkers.
		int nReturn = 1;
		
		try
		{
			update("deleteGraphFreqMarkers", new Integer(nGraphId));
		}
		catch(DaoException Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
