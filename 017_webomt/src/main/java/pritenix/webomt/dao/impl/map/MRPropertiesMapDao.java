/*
 * Writes properties as name-and-level entries and reads the Status, Urgency and SchedulePriority
 * lists through iBATIS SQL map statements. Saving validates each property, then updates it when
 * getProperty finds an entry with the same name and level, and otherwise inserts it. Validation
 * and write failures surface as IllegalStateException, while the list reads log failures and
 * return null.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;
import com.pritenix.rcm.db.data.manrep.Properties;

import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.iface.MRPropertiesDao;

/**
 * This DAO class contains methods to read and write property entries
 */
public class MRPropertiesMapDao extends BaseSqlMapDao implements MRPropertiesDao
{

	public MRPropertiesMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	public int deleteProperty(String szPropertyName, int propertyLevel)
	{
		throw new UnsupportedOperationException("not yet written");
	}

	public List<Properties> getProperties()
	{
		throw new UnsupportedOperationException("not yet written");
	}

	/**
	 * Saves properties one by one in list order. The first failure is rethrown with the property
	 * level prefixed, e.g. level 3 with a missing name gives "3 Property must have a name", and
	 * the remaining entries are not saved. A null list throws NullPointerException.
	 */
	public int setProperties(List<Properties> propertyList) throws IllegalStateException
	{
		int nReturn = 1;

		for (Iterator<Properties> iterator = propertyList.iterator(); iterator.hasNext();)
		{
			Properties prop = iterator.next();

			try
			{
				int nTempReturn = this.setProperty(prop);

				if (nTempReturn != 1)
				{
					nReturn = nTempReturn;
				}
			}
			catch (IllegalStateException ex)
			{
				throw new IllegalStateException(prop.getPropertyLevel() + " " + ex.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Accepts levels 1 to 10 inclusive and a name that is not null or empty; a whitespace-only
	 * name passes. A null value is stored as an empty string, which changes the caller's object.
	 */
	public int setProperty(Properties property) throws IllegalStateException
	{
		int nReturn = 1;

		if (property.getPropertyLevel() >= 1 && property.getPropertyLevel() <= 10)
		{
			//the property needs a name
			if (property.getPropertyName() != null && !property.getPropertyName().equals(""))
			{
				if (property.getPropertyValue() == null)
				{
					property.setPropertyValue("");
				}
				//look for the existing property
				Properties existingProp = this.getProperty(property.getPropertyName(), property.getPropertyLevel());
				// Each statement must report exactly one affected row, otherwise
				// IllegalStateException is thrown.
				if (existingProp != null)
				{
					//update
					if (this.update("updateProperty", property) != 1)
					{
						throw new IllegalStateException("Error while trying to update a property");
					}
				}
				else
				{
					//insert
					if (this.update("insertProperty", property) != 1)
					{
						throw new IllegalStateException("Error while trying to add a property");
					}
				}
			}
			else
			{
				throw new IllegalStateException("Property must have a name");
			}
		}
		else
		{
			throw new IllegalStateException("Propertylevel must be between 1 and 10");
		}
		return nReturn;
	}

	/**
	 * Queries with the fixed parameter "SchedulePriority"; returns null on DaoException, which is
	 * logged together with the exception.
	 */
	public List<Properties> getSchedulePriority()
	{
		List<Properties> props = null;

		try
		{
			props = this.queryForList("getSchedulePriority", "SchedulePriority");
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(this.getClass().getName() + ".getSchedulePriority()", Exc);
		}

		return props;
	}

	/**
	 * Same pattern as getSchedulePriority, with the parameter "Status".
	 */
	public List<Properties> getStatus()
	{
		List<Properties> props = null;

		try
		{
			props = this.queryForList("getStatus", "Status");
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(this.getClass().getName() + ".getStatus()", Exc);
		}

		return props;
	}

	/**
	 * Same pattern as getSchedulePriority, with the parameter "Urgency".
	 */
	public List<Properties> getUrgency()
	{
		List<Properties> props = null;

		try
		{
			props = this.queryForList("getUrgency", "Urgency");
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(this.getClass().getName() + ".getUrgency()", Exc);
		}

		return props;
	}

	/**
	 * Queries with a probe that carries only the name and level. No match yields null. On
	 * DaoException the probe itself is returned, and setProperty then treats it as an existing
	 * entry and updates it.
	 */
	public Properties getProperty(String szPropertyName, int propertyLevel)
	{
		Properties prop = new Properties();

		try
		{
			prop.setPropertyName(szPropertyName);
			prop.setPropertyLevel(propertyLevel);

			prop = (Properties)this.queryForObject("getProperty", prop);
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(this.getClass().getName() + ".getProperty()", Exc);
		}

		return prop;
	}

	/**
	 * Shared logger taken from DaoAccessComponent; every log call checks it for null first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
