/*
 * Runs the trend-selection applet against the test station. The first test waits for the single
 * "Trend" profile, refreshes the data list, displays the first profile and data file, and checks
 * the page the host opens and the local profile written for it. The second test gives the station
 * a newer trend version than the local copy and hides the trend profile, so an update fails and a
 * second update, after the file is back, succeeds. The third test removes the station's
 * configuration and expects the matching message.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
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
		// The profile list is the first JList found in the applet and the data-file list the
		// second.
		JList<?> Profiles = Find(Applet, JList.class).get(0), Data = Find(Applet, JList.class).get(1);
		WaitFor(() -> (Profiles.getModel().getSize() == 1) && "Trend".equals(Profiles.getModel().getElementAt(0)));
		Button(Applet, "Refresh").doClick();
		// Refresh fills the data list later, so this waits until its first entry is a .dby file.
		WaitFor(() -> String.valueOf(Data.getModel().getElementAt(0)).endsWith(".dby"));
		Profiles.setSelectedIndex(0);
		Data.setSelectedIndex(0);
		Button(Applet, "Display").doClick();
		// Host.Documents records each document the applet asks the host to show; Display opens the
		// measurement page in the top frame.
		assertEquals("http:../../upload/level2/messtell.htm _top", Host.Documents.get(0));
		Profile Shown = new Profile();
		Shown.Load(new File(Local, "temp/profile.prf").getPath());
		// The profile written for the display names the downloaded local copy of the data file,
		// not the file on the station.
		assertEquals(new File(Local, "temp/fs1/1_fs.dby").getPath(), Shown.GetFilenameAt(0));
	}

	@Test
	public void fetchesTheProfilesOfANewerVersionAgainAfterAFailedDownload() throws Exception
	{
		// TREND 2 on the station against TREND 1 locally makes the update fetch the trend profile.
		Files.write(new File(Station, "C/PREDEF/prof_ver.txt").toPath(), "TREND: 2\r\nSIGNAL: 1\r\n".getBytes());
		new File(Local, "profile").mkdirs();
		Files.write(new File(Local, "profile/prof_ver.txt").toPath(), "TREND: 1\r\nSIGNAL: 1\r\n".getBytes());
		File Profile = new File(Station, "C/PREDEF/trend.prf"), Away = new File(Station, "trend.prf");
		Profile.renameTo(Away);   // the download of the trend profile fails
		TrendSelection Applet = new TrendSelection();
		Run(Applet, "/upload/level2/trend.htm", "LOCAL_PATH", Local.getPath());
		JList<?> Profiles = Find(Applet, JList.class).get(0);
		WaitFor(() -> Profiles.getModel().getSize() == 1);
		JButton Update = Find(Applet, JButton.class).stream().filter(Button -> "UPDATE_PROFILE".equals(Button.getActionCommand())).findFirst().get();
		// The click runs on its own thread so that this thread stays free to read the message
		// dialog with Message while the click waits on it.
		Thread Click = new Thread(Update::doClick);
		Click.start();
		assertEquals("The ProRep profile files are not available!", Message());
		// Joining before the rename back ensures the first attempt cannot see the restored
		// profile.
		Click.join();   // its click has ended
		Away.renameTo(Profile);
		// The failed attempt left the local version at 1, so this click fetches the newer profiles
		// again.
		new Thread(Update::doClick).start();
		assertEquals("The ProRep profile files are received successfully.", Message());
	}

	@Test
	public void saysSoWhenTheStationHasNoTrendSelection() throws Exception
	{
		new File(Station, "C/tsa.cfg").delete();
		Run(new TrendSelection(), "/upload/level2/trend.htm", "LOCAL_PATH", Local.getPath());
		assertEquals("The configuration files are not available!", Message());
	}
}
