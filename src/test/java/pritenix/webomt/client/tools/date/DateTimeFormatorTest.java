/*
 * Checks only the shape of the current date-time stamp: eight digits, an underscore, six digits.
 */
package pritenix.webomt.client.tools.date;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The date stamp of the export dialogs' default file names: the numeric date of the Polish medium format without its
 * hyphens, which the JVM gives with its earlier locale data (-Djava.locale.providers=COMPAT,CLDR, as the starts set it).
 */
public class DateTimeFormatorTest {

	@Test
	public void CurrentDateTimeStringIsNumeric() {
		String szStamp = DateTimeFormator.GetCurrentDateTimeString();
		// The stamp itself is the failure message, so a wrong format shows in the test output.
		assertTrue(szStamp, szStamp.matches("\\d{8}_\\d{6}"));
	}
}
