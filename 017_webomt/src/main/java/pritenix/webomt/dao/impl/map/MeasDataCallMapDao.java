package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.MeasDataCallDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.data.tree.job.DataHistory;

/**
 * DAO implementation for MeasDataCall
 **/
public class MeasDataCallMapDao extends BaseSqlMapDao implements MeasDataCallDao, ErrorCodes {

    /**
     *	Constructor.
     *
     *	@param  Manager
     *          DaoManager object.
     *
     *	@param  Context
     *          DaoContext object.
     *
     **/
    public MeasDataCallMapDao(DaoManager Manager, DaoContext Context) {
	super(Manager, Context);
    }


    //##################################################################################################
    //			   MeasDataCallDao implementation

    /**
     * Checks if there is data from a measurement, measured after the last call, and stores the current
     * call as now.
     * Every call to <code>IsNewDataSinceLastCall</code> sets a new 'last call timestamp' for the 'caller'.
     * With the first call for an user and a specific element id (and element type) the last call time
     * will be 0 so the return value will be <code>true</code> if there is any kind of data. 
     *
     * @param nUserId user id for the current caller. 
     *
     * @param nRefId id for element which is used to get data. 
     *
     * @param nRefType type of element which is used to get data (0 = route).
     *
     * @return <code>true</code> if there is new data since last call.
     *
     * @see pritenix.webomt.dao.iface.DataHistoryDao#GetLastUpload(int)
     * @see pritenix.webomt.dao.iface.DataHistoryDao#GetLastRouteUpload(int, int)
     **/
    @Override
    public boolean IsNewDataSinceLastCall(int nUserId, int nRefId, int nRefType) throws DaoException {
	boolean			bNewData = false;
	// Current time in whole seconds since the epoch, truncated to int, e.g. 1234567 ms becomes
	// 1234. It is stored as the new last call stamp.
	int			nLastMeasCall = (int)(System.currentTimeMillis()/1000);
	HashMap			Param = new HashMap();

	Param.put("userId",		new Integer(nUserId));
	Param.put("refId",		new Integer(nRefId));
	Param.put("refType",		new Integer(nRefType));
	Param.put("lastMeasValuesCall", new Integer(nLastMeasCall));

	// The previous stamp must be read before the delete and insert below. Otherwise the stamp just
	// written would come back and no data would count as new.
	Integer LastCall = (Integer)queryForObject("getLastMeasValuesCall", Param);

	// The stamp is replaced before any data is checked. A failure in the checks below still leaves
	// the caller's last call set to now.
	update("deleteLastMeasValuesCall", Param);
	update("insertLastMeasValuesCall", Param);

	long lLastMeasCall = 0;
	// With no stored stamp the baseline is 0, so any upload with a start time above 0 counts as
	// new.
	if (LastCall != null) {
	    lLastMeasCall = LastCall.intValue();
	}

	DataHistoryDao HDao = GetDataHistoryDao();
				
	//
	// Check if there is new data for device(s) at element
	//
				
	if (nRefType == 0) {
	    // route element: check every route entry
	    int anRouteIds[] = new int[1];
					  
	    // The route lookup takes an array of ids; this fills it with the single route.
	    anRouteIds[0] = nRefId;
				  
	    List RouteEntries = GetRouteInfoDao().GetRouteEntries(anRouteIds);
	    if (RouteEntries != null && RouteEntries.size() > 0) {
		// The loop does not stop at the first new upload, so every route entry is queried each
		// call.
		for(int nRouteEntry = 0; nRouteEntry < RouteEntries.size(); nRouteEntry++) {
		    
		    int nRouteEntryId = ((Integer)RouteEntries.get(nRouteEntry)).intValue();
		    
		    DataHistory DHistory = HDao.GetLastRouteUpload(nRouteEntryId,
						   nRefId);
		    // The comparison is strict. An upload starting in the same second as the last call is
		    // not reported as new.
		    if (DHistory != null && (DHistory.getMeasStartTime() > lLastMeasCall)) {
			bNewData = true;
		    }
		}
	    }
	}
	else {

	    // For any ref type other than 0, the ref id itself is the key for the last upload.
	    DataHistory DHistory = HDao.GetLastUpload(nRefId);
	    if (DHistory != null && (DHistory.getMeasStartTime() > lLastMeasCall)) {
		bNewData = true;
	    }
	}

	return bNewData;
    }


    //#########################################################################################
    //####			private methods						    ####
    //#########################################################################################
	
    private DataHistoryDao GetDataHistoryDao() {
	// The helper DAOs are fetched from the same manager and context id as this DAO.
	return (DataHistoryDao)daoManager.getDao(DataHistoryDao.class, Context.getId());
    }
	
    private RouteInfoDao GetRouteInfoDao() {
	return (RouteInfoDao)daoManager.getDao(RouteInfoDao.class, Context.getId());
    }

    private static Logger		ServerLogger = DaoAccessComponent.ServerLogger;
}
