/*
 * Checks that PeakData built from two times and three float arrays of two values each gives two
 * measured values, one per time, when read with 7 and false.
 */
package pritenix.webomt.dao.measurement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PeakDataTest
{
	@Test
	public void ThreeTrendsOnOneTimeAxisGiveOneValuePerTime()
	{
		PeakData Data = new PeakData(new int[] { 1000, 2000 }, new float[] { 1f, 2f }, new float[] { 3f, 4f },
			new float[] { 5f, 6f }, new double[2], new double[2], null);

		assertEquals(2, Data.GetMeasValues(7, false).length);
	}
}
