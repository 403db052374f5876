/*
 * Declares iBATIS Dao operations for routes, their entries and upload report history. Routes are
 * deleted by name or by id, and read as RouteInfo arrays with two flags. Entries come back as a
 * raw List or as an Integer-to-Integer HashMap.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.route.RouteRequestInfo;
import pritenix.webomt.data.route.UploadReportHistory;

public interface RouteInfoDao extends Dao {

    public abstract int DeleteRoutes(String routeName);

    public abstract int DeleteRoute(int routeId);

    /**
     * Returns a raw List. The two overloads below instead return HashMap<Integer, Integer> and
     * also take hideDisabled and mpRequest.
     */
    public abstract List GetRouteEntries(int routeIds[]);

    public abstract HashMap<Integer, Integer> GetRouteEntries(int routeId,
                                                              boolean hideDisabled, boolean mpRequest);

    public abstract HashMap<Integer, Integer> GetRouteEntries(int routeIds[],
                                                              boolean hideDisabled, boolean mpRequest);

    public abstract int SaveRoute(RouteInfo route);

    public abstract RouteInfo[] GetRouteInfos(boolean withEntries, boolean withDeviceInfos);

    /**
     * History is selected by a RouteRequestInfo object rather than by separate ids.
     */
    public abstract UploadReportHistory[] GetUploadReportHistory(RouteRequestInfo requestInfo);

    public abstract int[] GetUploadReportTimeInfo(int routeId);

    public abstract int SaveUploadReportHistory(UploadReportHistory report);

    /**
     * Returns the time as an int rather than a date type.
     */
    public abstract int GetTimeOfLastExport();
}
