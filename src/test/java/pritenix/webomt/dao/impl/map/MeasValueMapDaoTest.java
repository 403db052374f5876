/*
 * Checks that CheckAlarmsAsMap turns the jobs from CheckAlarms into a map keyed by node id, whose
 * value pairs the alarm state with the measurement time of that state. An anonymous subclass
 * overrides CheckAlarms to return one fixed job, so no query runs. The DAO is built with a null
 * first argument and an empty DaoContext.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;

import org.junit.Test;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;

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
		// The override replaces the real check, so the map can only come from this one job: key 42
		// maps to {3, 1700000000}, and the size must be 1.
		MeasValueMapDao Dao = new MeasValueMapDao(null, new DaoContext()) {
			public MeasPointInfo[] CheckAlarms(int nUserId, AlarmRequestInfo AlarmInfos)
			{
				return new MeasPointInfo[] {Job};
			}
		};
		HashMap<Integer, Integer[]> States = Dao.CheckAlarmsAsMap(1, new AlarmRequestInfo());
		assertEquals(1, States.size());
		assertArrayEquals(new Integer[] {3, 1700000000}, States.get(42));
	}
}
