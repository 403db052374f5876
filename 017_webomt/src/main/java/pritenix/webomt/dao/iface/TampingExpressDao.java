/*
 * Declares a single save of a GPSInfo with an int result.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.tamping.GPSInfo;

public interface TampingExpressDao extends Dao {

    public abstract int SaveGPSInfo(GPSInfo tampData);
}
