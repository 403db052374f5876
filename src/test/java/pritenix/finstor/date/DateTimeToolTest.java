/*
 * Builds ProRep ID lines from InterMACTimeFormat and parses them back with DateTimeTool, checking
 * the day-of-year encoding in both directions.
 */
package pritenix.finstor.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.tools.date.InterMACTimeFormat;
import pritenix.tools.date.TimeFormat;

public class DateTimeToolTest
{
	private static String IdLine(int nYear, int nMonth, int nDay)
	{
		InterMACTimeFormat Time = new InterMACTimeFormat();
		Time.setTime(nYear, nMonth, nDay, 9, 5, 7.5f);
		return "ID,95," + Time.getProRepIDDateTimeString();
	}

	@Test
	public void idLineCarriesDayOfYearAndComesBack()
	{
		// months count from 0: 1 March 2004 is day 61 of the leap year
		assertEquals("ID,95,2004,61,0905,7.5", IdLine(2004, 2, 1));

		DateTimeTool Tool = new DateTimeTool("x", "x.dat");
		TimeFormat Time = Tool.getIDDateTime(IdLine(2004, 2, 1));
		assertEquals(2, Time.getMonth());
		assertEquals(1, Time.getDay());
		// The half second of 7.5 is lost in parsing: 7.0 comes back.
		assertEquals(7.0f, Time.getSecond(), 0f);

		// Month 11, day 31 of a common year is day 365: January to November hold 334 days, plus
		// 31.
		assertEquals("ID,95,2003,365,0905,7.5", IdLine(2003, 11, 31));
		Time = Tool.getIDDateTime(IdLine(2003, 11, 31));
		assertEquals(11, Time.getMonth());
		assertEquals(31, Time.getDay());
	}
}
