/*
 * Waits for the single "Trend" profile, then refreshes until the data list holds a .dby file. It
 * selects both and clicks Display, and the applet fetches into Local/temp/fs1, writes
 * temp/profile.prf naming that file and opens messtell.htm. Without the station's tsa.cfg, the
 * applet reports that its configuration files are missing.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JList;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.prorep.formats.Profile;

public class TrendSelectionTest extends StationAppletCase
{
	@Test
	public void fetchesTheShortTermTrendAndShowsItWithTheUnitsProfile() throws Exception
	{
		TrendSelection Applet = new TrendSelection();
		Run(Applet, "/upload/level2/trend.htm", "LOCAL_PATH", Local.getPath());
		// List 0 holds the profiles and list 1 the data files.
		JList<?> Profiles = Find(Applet, JList.class).get(0), Data = Find(Applet, JList.class).get(1);
		WaitFor(() -> (Profiles.getModel().getSize() == 1) && "Trend".equals(Profiles.getModel().getElementAt(0)));
		Button(Applet, "Refresh").doClick();
		WaitFor(() -> String.valueOf(Data.getModel().getElementAt(0)).endsWith(".dby"));
		Profiles.setSelectedIndex(0);
		Data.setSelectedIndex(0);
		Button(Applet, "Display").doClick();
		// This applet builds a relative URL from the page's path, unlike the absolute ones the
		// other applets request.
		assertEquals("http:../../upload/level2/messtell.htm _top", Host.Documents.get(0));
		Profile Shown = new Profile();
		Shown.Load(new File(Local, "temp/profile.prf").getPath());
		assertEquals(new File(Local, "temp/fs1/1_fs.dby").getPath(), Shown.GetFilenameAt(0));
	}

	@Test
	public void saysSoWhenTheStationHasNoTrendSelection() throws Exception
	{
		new File(Station, "C/tsa.cfg").delete();
		Run(new TrendSelection(), "/upload/level2/trend.htm", "LOCAL_PATH", Local.getPath());
		assertEquals("The configuration files are not available!", Message());
	}
}
