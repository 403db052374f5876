/*
 * Checks that AlarmHandling lists at least one value of value type 1 for PhaseData with filter
 * type 10. The test builds PhaseData for a single time, asks for alarm values with no alarms shown
 * as well, and scans the result.
 */
package pritenix.webomt.dao.tools.alarm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pritenix.webomt.dao.measurement.PhaseData;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;

public class AlarmHandlingTest
{
	@Test
	public void TrackingPhaseDataListsPhaseValues()
	{
		AlarmRequestInfo Request = new AlarmRequestInfo();
		Request.setShowNoAlarms(true);
		MeasType Type = new MeasType();
		Type.setFilterType(10);
		PhaseData Data = new PhaseData(new int[] { 1000 }, new float[] { 2f }, new float[] { 30f },
				new double[] { 0 }, new double[] { 0 }, new int[] { 0 }, Type, new float[] { 1500f }, new int[] { 0 });

		// Null is passed for the handler's second argument and for the first argument of
		// GetAlarmValues.
		AlarmValue[] Alarms = new AlarmHandling(Request, null).GetAlarmValues(null, Data, Type, 0, 0);

		boolean bPhase = false;
		// One value of type 1 is enough; the other values may have any type.
		for (AlarmValue Alarm : Alarms)
			bPhase |= (Alarm.getValueType() == 1);
		assertTrue(bPhase);
	}
}
