/*
 * Saves one GPS record through the "insertGPSInfo" SQL map statement and returns the update's
 * result, or ERROR_DAO after logging a DaoException.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.TampingExpressDao;
import pritenix.webomt.tamping.GPSInfo;

public class TampingExpressMapDao extends BaseSqlMapDao implements TampingExpressDao
{
	public TampingExpressMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	public int SaveGPSInfo(GPSInfo TampData)
	{
		int nReturn = 1;
		try
		{
			// Only DaoException is caught, so any other exception propagates to the caller.
			nReturn = this.update("insertGPSInfo", TampData);
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
			nReturn = ErrorCodes.ERROR_DAO;
		}
		return nReturn;
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
