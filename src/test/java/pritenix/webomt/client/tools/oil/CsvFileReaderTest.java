/*
 * Reads a one-row CSV whose date column holds a day-first date with dashes, and checks that the
 * sample time is that date's midnight in the default time zone, in whole seconds.
 */
package pritenix.webomt.client.tools.oil;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

import pritenix.webomt.oil.OilInfo;

public class CsvFileReaderTest
{
	@Test
	public void dayFirstDateWithDashesIsReadAsWritten() throws Exception
	{
		CsvFileReader Reader = new CsvFileReader("Equipment,Date,Iron\nP1,15-03-2020,12.5\n".getBytes("US-ASCII"));

		OilInfo[] aInfos = Reader.getOilData(0, -1, 1, -1, null, new int[] { 2 }, new int[] { 1 });

		Calendar Expected = Calendar.getInstance();
		// Cleared, so hours down to milliseconds are zero before the date is set.
		Expected.clear();
		Expected.set(2020, Calendar.MARCH, 15);
		assertEquals(1, aInfos.length);
		assertEquals((int) (Expected.getTimeInMillis() / 1000L), aInfos[0].getSampleTime()[0]);
	}
}
