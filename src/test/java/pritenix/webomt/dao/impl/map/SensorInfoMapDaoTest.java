/*
 * Checks that GetSensorInfo picks the sensor with the asked id out of the rows queried for a job,
 * and gives null when no row matches. Dao() overrides queryForList so that every query returns
 * sensors 3 and 5, whatever its statement id or parameter.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pritenix.webomt.data.tree.SensorInfo;

public class SensorInfoMapDaoTest
{
	private static SensorInfo Sensor(int nId)
	{
		SensorInfo Info = new SensorInfo();
		Info.setSensorId(nId);
		return Info;
	}

	/** a job with the sensors 3 and 5 (the rows of getSensorInfoForJob, ordered by sensor id) */
	private static SensorInfoMapDao Dao()
	{
		return new SensorInfoMapDao(null, new DaoContext()) {
			public List queryForList(String szId, Object Param)
			{
				List Rows = new ArrayList();
				Rows.add(Sensor(3));
				Rows.add(Sensor(5));
				return Rows;
			}
		};
	}

	@Test
	public void sensorIdNotAmongTheJobsSensorsGivesNoSensor()
	{
		// For job 12, sensor 3 matches the first row. Sensor 7 is in neither row, so the result is
		// null and not some other sensor.
		assertEquals(3, Dao().GetSensorInfo(12, 3).getSensorId());
		assertNull(Dao().GetSensorInfo(12, 7));
	}
}
