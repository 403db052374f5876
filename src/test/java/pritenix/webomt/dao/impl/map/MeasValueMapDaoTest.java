/*
 * Checks two MeasValueMapDao paths with the database queries answered in memory. One turns the
 * jobs from CheckAlarms into a map from node id to alarm state and its time; the other reads time
 * ranges of values within a job's range levels while a second user's request runs on the same DAO,
 * so that one user's units must not carry over to the other.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.UserUnitSettings;

public class MeasValueMapDaoTest
{
	@Test
	public void alarmCheckMapHoldsTheJobsInAlarm()
	{
		// CheckAlarms gives the jobs in alarm with their state and its time, as its check path sets them
		final MeasPointInfo Job = new MeasPointInfo();
		Job.setNodeId(42);
		Job.setAlarmState(3);
		Job.setMeasTimeOfAlarmState(1700000000);
		// Only CheckAlarms is replaced, so CheckAlarmsAsMap runs as written and builds its map
		// from that job.
		MeasValueMapDao Dao = new MeasValueMapDao(null, new DaoContext()) {
			public MeasPointInfo[] CheckAlarms(int nUserId, AlarmRequestInfo AlarmInfos)
			{
				return new MeasPointInfo[] {Job};
			}
		};
		// The map is keyed by node id, each entry holding the alarm state and then its time.
		HashMap<Integer, Integer[]> States = Dao.CheckAlarmsAsMap(1, new AlarmRequestInfo());
		assertEquals(1, States.size());
		assertArrayEquals(new Integer[] {3, 1700000000}, States.get(42));
	}

	private static MeasValue Value(int nTime, float fValue)
	{
		MeasValue Value = new MeasValue();
		Value.setMeasTime(nTime);
		// Each value is stored as a 4-byte little-endian float blob.
		Value.setBlobValues(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(fValue).array());
		return Value;
	}

	@Test
	public void timeRangesOfAUserKeepHisUnitsWhileAnotherUsersRequestRunsOnTheSameDao() throws Exception
	{
		// user 2 sees temperatures in degrees Fahrenheit, user 1 in the stored degrees Celsius
		final UserUnitSettings Fahrenheit = new UserUnitSettings();
		Fahrenheit.setType(3);
		Fahrenheit.setUnit("\u00b0F");
		Fahrenheit.setDefaultUnit(true);
		// The user DAO answers only GetUserUnitSettings for user 2, with Fahrenheit as default
		// unit of type 3; every other call gets null, so user 1 keeps the stored Celsius values.
		final Object Users = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {UserInfoDao.class},
			(P, M, Args) -> M.getName().equals("GetUserUnitSettings") && Args[0].equals(2) ? new UserUnitSettings[] {Fahrenheit} : null);
		// Every getDao call on the manager returns that user DAO.
		DaoManager Manager = (DaoManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DaoManager.class},
			(P, M, Args) -> M.getName().equals("getDao") ? Users : null);
		final MeasValueMapDao Dao = new MeasValueMapDao(Manager, new DaoContext()) {
			// The paged query starts user 2's GetTimeRanges and joins it before returning, so the
			// other request has run in full between the start of user 1's request and the reading
			// of its values.
			public List queryForList(String szId, Object Param, int nSkip, int nMax)
			{
				// user 2's request runs in full on the same DAO while user 1's values are read
				Thread Other = new Thread(() -> GetTimeRanges(2, new MasterFilter()));
				Other.start();
				try { Other.join(); } catch (InterruptedException Exc) { }
				List Rows = new ArrayList();
				Rows.add(Value(1000, 20));
				Rows.add(Value(2000, 40));
				return Rows;
			}
		};
		MeasType Type = new MeasType();
		Type.setTrendTask(true);
		// Quantity 3 is the type given to the Fahrenheit setting, so user 2 would see these values
		// converted.
		Type.setQuantity(3);
		MeasPointInfo Job = new MeasPointInfo();
		Job.setNodeId(7);
		Job.setMeasType(Type);
		Job.setLowerRangeLevel(10);
		Job.setUpperRangeLevel(30);
		MasterFilter Filter = new MasterFilter();
		Filter.setDFilter(new DataFilter());
		Filter.getDFilter().setDatasources(new MeasPointInfo[] {Job});
		Filter.setTFilter(new TimeFilter());
		Filter.getTFilter().setUseTimePeriod(true);
		// 20 and 40 degrees Celsius: user 1's range of 10 to 30 holds the first value only
		assertArrayEquals(new int[][] {{1000, 1999}}, Dao.GetTimeRanges(1, Filter));
	}
}
