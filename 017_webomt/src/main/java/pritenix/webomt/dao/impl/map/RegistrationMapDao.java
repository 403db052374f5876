/*
 * Reads and stores the single registration record. On save, blank text fields are stored as null
 * and the password is always dropped. Then the statements removing features, resetting device-type
 * passwords, clearing the license table, deleting device licenses and deleting all user keys run,
 * and only then is the registration row updated.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.license.Registration;

public class RegistrationMapDao
	extends BaseSqlMapDao
	implements RegistrationDao
{
	public RegistrationMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * @see pritenix.webomt.dao.iface.RegistrationDao#GetRegistrationInfo()
	 */
	@Override
	public Registration GetRegistrationInfo()
	{
		Registration RegInfo = null;
		try
		{
			// Only the first row is used; null when none exist or the query fails.
			List Registrations = queryForList("getRegistrationInfo", null);
			if(Registrations.size() > 0)
			{
				RegInfo = (Registration)Registrations.get(0);
			}
		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(RegInfo);
	}

	/**
	 * @see pritenix.webomt.dao.iface.RegistrationDao#SaveRegistrationInfo(Registration)
	 */
	@Override
	public int SaveRegistrationInfo(Registration RegInfo)
	{
		// A null RegInfo does nothing and still returns 1; any exception gives -101.
		int nReturn = 1;
		try
		{
			if(RegInfo != null)
			{
				if((RegInfo.getName() != null)
					&& (RegInfo.getName().trim().equals("")))
				{
					RegInfo.setName(null);
				}
				// The password is cleared on the caller's object too, not only in the saved row.
				RegInfo.setPassword(null);
				if((RegInfo.getCalculatedId() != null)
					&& (RegInfo.getCalculatedId().trim().equals("")))
				{
					RegInfo.setCalculatedId(null);
				}
				if((RegInfo.getCompany() != null)
					&& (RegInfo.getCompany().trim().equals("")))
				{
					RegInfo.setCompany(null);
				}
				if((RegInfo.getSerialNo() != null)
					&& (RegInfo.getSerialNo().trim().equals("")))
				{
					RegInfo.setSerialNo(null);
				}
				// These statements run before the registration update, so a failure here skips the
				// update and returns -101.
				update("removeFeatures");
				update("resetDeviceTypePWDS", null);
				update("clearLicenseTable", null);
				update("deleteDeviceLicenses", null);
				update("deleteAllUserKeys", null);
				update("updateRegistrationInfo", RegInfo);
 			}
		}
		catch(Exception Exc)
		{
			nReturn = -101;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nReturn);
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
