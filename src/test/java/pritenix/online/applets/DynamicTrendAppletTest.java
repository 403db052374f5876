/*
 * Passes finstor, profile, fsuser and fsmode as URL query parameters and clicks Display. The
 * applet fetches final storage 1 into Local/finstor/fs1, writes temp/profile.prf with that file as
 * its first entry, and opens messtell.htm.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.prorep.formats.Profile;

public class DynamicTrendAppletTest extends StationAppletCase
{
	@Test
	public void fetchesTheTrendAndShowsItWithTheStationsProfile() throws Exception
	{
		DynamicTrendApplet Applet = new DynamicTrendApplet();
		Run(Applet, "/upload/level2/dyntrend.htm?finstor=1&profile=trend.prf&fsuser=user3&fsmode=all", "LOCAL_PATH", Local.getPath());
		Button(Applet, "Display").doClick();
		// No wait is used, because the click has already requested the page when doClick returns.
		assertEquals("http://127.0.0.1/upload/level2/messtell.htm _self", Host.Documents.get(0));
		Profile Shown = new Profile();
		assertTrue(Shown.Load(new File(Local, "temp/profile.prf").getPath()));
		assertEquals(new File(Local, "finstor/fs1/1_fs.dby").getPath(), Shown.GetFilenameAt(0));
	}
}
