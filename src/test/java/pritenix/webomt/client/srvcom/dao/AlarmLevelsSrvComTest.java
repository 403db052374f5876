/*
 * Logs in once for the class, builds a plant, a fan, a point and a job under it, stores eight
 * trend values and an upper alarm. It then runs CalcAlarmLevels through the shared DaoReportSrvCom
 * and expects the levels to be replaced by statistics of the stored values. LogIn must run before
 * the test, because ConfigureSrvCom binds both srvcom objects to the admin login. Values and Dao
 * write straight through the WebReport DAOs, without the srvcom.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;

/**
 * The client's alarm-level calculation (Tools > Set alarm levels/bands: a job's levels; a trend task's band is DaoReportSrvComMeasurementTest's),
 * through 020's srvcom classes on the database WebReport of scripts/db-setup.sh.
 */
public class AlarmLevelsSrvComTest {

	private static DaoReportSrvCom ReportCom;
	private static DaoMainSrvCom MainCom;

	@BeforeClass
	public static void LogIn() throws Exception {
		DataLayerFixture.LayConfigFolder();
		MainCom = new DaoMainSrvCom();
		ReportCom = new DaoReportSrvCom();
		DataLayerFixture.ConfigureSrvCom(DataLayerFixture.CheckUserLogin("admin", "admin"), ReportCom, MainCom);
	}

	/**
	 * Resolves the DAO implementing the given interface for the WebReport context. Callers cast
	 * the result to that interface.
	 */
	private static Object Dao(Class Type) {
		return DaoConfig.GetDao("WebReport", Type);
	}

	/** trend values of a job or trend task, as the device imports store them (little-endian floats) */
	private static void Values(int nNode, float... afValues) {
		// The first value is one day back plus 600 s, and each further value is another 600 s
		// later. Eight values therefore span 4800 s and all lie well before the present.
		int nTime = (int) (System.currentTimeMillis() / 1000) - 86400;
		for (float fValue : afValues) {
			MeasValue Value = new MeasValue();
			Value.setRef_MeasJob(nNode);
			Value.setMeasTime(nTime += 600);
			// One four-byte little-endian float is stored per row.
			Value.setBlobValues(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(fValue).array());
			assertTrue(((MeasValueDao) Dao(MeasValueDao.class)).SaveMeasValue(Value));
		}
	}

	@Test
	public void AlarmLevelsOfAJobAreItsValuesAveragePlusFactorsTimesDeviation() throws Exception {
		// The nanoTime suffix keeps the plant's name unique across runs on the same database.
		// Parent 1 puts the plant under the tree's root.
		int nPlant = DataLayerFixture.SaveNode(new LocationNode(), 0, "Plant " + System.nanoTime(), 1);
		int nMP = DataLayerFixture.SaveNode(new MPNode(), 3, "MP 1", DataLayerFixture.SaveNode(new MachineNode(), 2, "Fan", nPlant));
		MeasType Process = new MeasType();
		Process.setFilterType(0);
		Process.setFilterObject(5);
		Process.setQuantity(6);
		JobNode Job = new JobNode();
		Job.setRefMeasId(((MeasTypeDao) Dao(MeasTypeDao.class)).SaveMeasType(Process));
		int nJob = DataLayerFixture.SaveNode(Job, 5, "Process value", nMP);
		// Worked numbers: the sum is 32 over 8 values, so the mean is 4. The squared deviations
		// are 4, 0, 4, 0, 4, 0, 4, 0, which sum to 16. Dividing by n - 1 = 7 gives the variance.
		Values(nJob, 2, 4, 6, 4, 2, 4, 6, 4);
		AlarmInfo Upper = new AlarmInfo();
		Upper.setAlarmId(-1);
		Upper.setRefJob(nJob);
		Upper.setAlarmType(1);
		Upper.setLabel("Upper");
		// The starting levels 100 and 80 lie far from the expected results, so passing assertions
		// show the levels were recalculated.
		Upper.setAlarmValue(100);
		Upper.setWarnValue(80);
		AlarmInfoDao Alarms = (AlarmInfoDao) Dao(AlarmInfoDao.class);
		assertTrue(Alarms.SaveAlarmInfo(Upper, null) > 0);

		// The expected count of 1 matches the single job under the point passed to AlarmLevelCalc.
		assertEquals(1, ReportCom.CalcAlarmLevels(DataLayerFixture.AlarmLevelCalc(nMP)));

		// average 4, sample deviation sqrt(16 / 7)
		AlarmInfo Set = Alarms.GetAlarmInfos(nJob, false, Process)[0];
		double dDeviation = Math.sqrt(16.0 / 7);
		// sqrt(16 / 7) is about 1.5119, so the alarm level is about 7.0238 and the warning level
		// about 6.2678. The 1e-4 tolerance allows for float storage.
		assertEquals(4 + 2 * dDeviation, Set.getAlarmValue(), 1e-4);
		assertEquals(4 + 1.5 * dDeviation, Set.getWarnValue(), 1e-4);
		// the change is told by a marker of the event "alarm levels changed"
		assertNotNull(((MarkerDao) Dao(MarkerDao.class)).GetMarkers(nJob));
	}
}
