/*
 * Makes a DbVersionMapDao whose query fails with an SQL state and vendor code the DAO does not
 * map, and checks that CheckExclusiveLock reports this as a LoginException of code -100 instead of
 * returning as if no lock were held.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.engine.impl.DaoContext;

import java.sql.SQLException;

import org.junit.Test;

import pritenix.webomt.srv.session.LoginException;

public class DbVersionMapDaoTest
{
	@Test
	public void lockQueryFailingWithAnUnknownCodeIsReportedWithoutALogger()
	{
		// no server logger here, as outside the server; the query fails with a code the DAO does not map
		DbVersionMapDao Dao = new DbVersionMapDao(null, new DaoContext()) {
			public Object queryForObject(String szId, Object Param)
			{
				// The SQLException carries an SQL state and a vendor code as well as its message,
				// so the DAO sees a complete database error.
				throw new DaoException("query failed", new SQLException("connection lost", "08006", 335544726));
			}
		};
		try
		{
			Dao.CheckExclusiveLock(1000, 1000, "me");
			fail("the failed lock query passed as no lock");
		}
		catch (LoginException Exc)
		{
			assertEquals(-100, Exc.GetErrorCode());
		}
	}
}
