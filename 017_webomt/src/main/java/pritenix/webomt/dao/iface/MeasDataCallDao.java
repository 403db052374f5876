/*
 * Declares one boolean query keyed by user, refId and refType. refType takes the constants below,
 * 0 for a route and 1 for a job.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoException;

public interface MeasDataCallDao extends Dao
{
    public static final int MEAS_DATA_CALL_REF_TYPE_ROUTE = 0;
    public static final int MEAS_DATA_CALL_REF_TYPE_JOB = 1;
    boolean IsNewDataSinceLastCall(int userId, int refId , int refType) throws DaoException;
}
