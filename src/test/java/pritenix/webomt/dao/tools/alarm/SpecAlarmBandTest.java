/*
 * Checks that a band alarm with result style 7 and alarm level 3 reports, as its alarm value, the
 * mean of the band values taken from each added spectrum.
 */
package pritenix.webomt.dao.tools.alarm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.data.alarm.AlarmRequestInfo;

public class SpecAlarmBandTest
{
	@Test
	public void StatisticAlarmChecksTheAverageOfTheBandValues()
	{
		AlarmRequestInfo Request = new AlarmRequestInfo();
		Request.setShowAlarm(true);
		Request.setResultStyle(7);
		SpecAlarmBand Band = new SpecAlarmBand(Request, null, 1, false);
		Band.SetAlarmLevel(3);

		// Each spectrum has three lines starting at x = 0 with increment 1, and the spectra are
		// stamped 1000 and 2000. Only the middle values differ, so they decide the mean.
		Band.AddPeak(new Spectrum(1f, 0f, new float[] { 1f, 2f, 1f }, 0, 0, 1000, -1, false));
		Band.AddPeak(new Spectrum(1f, 0f, new float[] { 1f, 6f, 1f }, 0, 0, 2000, -1, false));

		// The mean of the peaks 2 and 6 is 4, above the alarm level 3.
		assertEquals(4f, Band.GetAlarmValue().getAlarmValue(), 0f);
	}
}
