/*
 * Exercises SignalyseSelection on the station provided by StationAppletCase, where Station is the
 * served station folder and Local the local target. Each test starts the applet on the signal
 * page, waits for its start thread to end or its list to fill, clicks buttons by action command
 * and checks the files saved, the document opened or the message text returned by Message().
 * Buttons that open a modal message are clicked on their own thread so that the test can read the
 * message. Shown finds the "Load signal data" dialog or frame of the download of all signals.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.prorep.formats.Profile;

public class SignalyseSelectionTest extends StationAppletCase
{
	@Test
	public void showsASignalOfTheStationWithItsModulesProfile() throws Exception
	{
		SignalyseSelection Applet = new SignalyseSelection();
		File Temp = new File(Local, "temp");
		Run(Applet, "/upload/level2/signal.htm", "local_path", Local.getPath(), "temp_path", Temp.getPath());
		// The second list holds the data files; the first holds the modules or measpoints.
		JList<?> Data = Find(Applet, JList.class).get(1);
		// Waits until the list is filled and its first entry is a .pry name of measpoint 1001.
		WaitFor(() -> (Data.getModel().getSize() > 0) && String.valueOf(Data.getModel().getElementAt(0)).matches("M1001M001_.*-01\\.pry"));
		Data.setSelectedIndex(0);
		// Clicks every button whose action command is "show".
		for (JButton Show : Find(Applet, JButton.class))
			if ("show".equals(Show.getActionCommand())) Show.doClick();
		WaitFor(() -> !Host.Documents.isEmpty());
		// The applet opens the display page in the top frame.
		assertEquals("http://127.0.0.1/upload/level2/display.htm _top", Host.Documents.get(0));
		File Signal = new File(Temp, String.valueOf(Data.getModel().getElementAt(0)));
		// The saved signal is a byte-for-byte copy of the station's file.
		assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/m/1001/M0100001.01y").toPath()), Files.readAllBytes(Signal.toPath()));
		Profile Shown = new Profile();
		Shown.Load(new File(Temp, "profile.prf").getPath());
		// The written profile refers to the saved signal by file name.
		assertEquals(Signal.getName(), new File(Shown.GetFilenameAt(0)).getName());
	}

	@Test
	public void savesTheSignalListedForTheSelectedModule() throws Exception
	{
		File Other = new File(Station, "C/EXT/m/1001/M0100002.02y");
		Files.write(Other.toPath(), "module 2".getBytes());
		Other.setLastModified(System.currentTimeMillis() + 3600000);   // newer, so listed first
		System.setProperty("pt.online.signalys.view", "mm");   // the session's view: according to measurement module(s)
		try
		{
			SignalyseSelection Applet = new SignalyseSelection();
			Run(Applet, "/upload/level2/signal.htm", "local_path", Local.getPath());
			JList<?> Modules = Find(Applet, JList.class).get(0), Data = Find(Applet, JList.class).get(1);
			// The applet's start runs on a thread named "SignalyseSelection"; its end means the
			// lists are set up.
			WaitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(Running -> "SignalyseSelection".equals(Running.getName())));   // its start ended
			Modules.setSelectedIndex(0);
			Data.setSelectedIndex(0);
			for (JButton Save : Find(Applet, JButton.class))
				if ("save".equals(Save.getActionCommand())) new Thread(Save::doClick).start();
			Message();
			// The file saved under Local/1001 must be the one of module 1, not the newer file of
			// module 2.
			assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/m/1001/M0100001.01y").toPath()),
				Files.readAllBytes(new File(Local, "1001/" + Data.getModel().getElementAt(0)).toPath()));
		}
		finally
		{
			System.clearProperty("pt.online.signalys.view");
		}
	}

	@Test
	public void stopsTheDownloadOfAllSignalsOnCancel() throws Exception
	{
		new File(Station, "C/EXT/m").renameTo(new File(Station, "C/EXT/M"));   // named as the data flow control's trigger type
		SignalyseSelection Applet = new SignalyseSelection();
		Run(Applet, "/upload/level2/signal.htm", "local_path", Local.getPath());
		WaitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(Running -> "SignalyseSelection".equals(Running.getName())));
		for (JButton Load : Find(Applet, JButton.class))
			if ("loadall".equals(Load.getActionCommand())) new Thread(Load::doClick).start();
		WaitFor(() -> Shown(JDialog.class) != null);
		// Confirms the question on the event thread, after which the download frame opens.
		SwingUtilities.invokeAndWait(() -> Button(Shown(JDialog.class), "OK").doClick());
		WaitFor(() -> Shown(JFrame.class) != null);
		JFrame Loading = Shown(JFrame.class);
		SwingUtilities.invokeAndWait(() -> Button(Loading, "Cancel").doClick());   // while it scans the station's folders
		WaitFor(() -> !Loading.isShowing());
		try (Stream<Path> Saved = Files.walk(Local.toPath()))
		{
			// The cancelled download saved no .pry file anywhere below Local.
			assertTrue(Saved.noneMatch(Name -> Name.toString().endsWith(".pry")));
		}
	}

	@Test
	public void fetchesTheProfilesOfANewerVersionAgainAfterAFailedDownload() throws Exception
	{
		// The station's signal profile version 2 is newer than the local version 1, so the update
		// button fetches profiles.
		Files.write(new File(Station, "C/PREDEF/prof_ver.txt").toPath(), "SIGNAL: 2\r\n".getBytes());
		new File(Local, "profile").mkdirs();
		Files.write(new File(Local, "profile/prof_ver.txt").toPath(), "SIGNAL: 1\r\n".getBytes());
		File Profile = new File(Station, "C/PREDEF/PRO002.PRF"), Away = new File(Station, "PRO002.PRF");
		Profile.renameTo(Away);   // the download of the module's profile fails
		SignalyseSelection Applet = new SignalyseSelection();
		Run(Applet, "/upload/level2/signal.htm", "local_path", Local.getPath());
		WaitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(Running -> "SignalyseSelection".equals(Running.getName())));
		// The update button is found by its action command.
		JButton Update = Find(Applet, JButton.class).stream().filter(Button -> "update_profile".equals(Button.getActionCommand())).findFirst().get();
		Thread Click = new Thread(Update::doClick);
		Click.start();
		assertEquals("The ProRep profile files are not available!", Message());
		Click.join();   // its click has ended
		Away.renameTo(Profile);
		// With the profile back in place, a second click must fetch again rather than treat the
		// version as already received.
		new Thread(Update::doClick).start();
		assertEquals("The ProRep profile files are received successfully.", Message());
	}

	@Test
	public void listsNoFilesOfTheEarlierLocationWhenTheListingFails() throws Exception
	{
		SignalyseSelection Applet = new SignalyseSelection();
		Run(Applet, "/upload/level2/signal.htm", "local_path", Local.getPath());
		JList<?> Data = Find(Applet, JList.class).get(1);
		WaitFor(() -> (Data.getModel().getSize() > 0) && String.valueOf(Data.getModel().getElementAt(0)).startsWith("M1001"));
		StandIn.Stop();   // the station no longer answers
		for (JComboBox<?> Locations : Find(Applet, JComboBox.class))
			if ("measpoint".equals(Locations.getActionCommand())) SwingUtilities.invokeLater(() -> Locations.setSelectedItem("1002"));
		assertEquals("Error requesting Sigma file infos", Message());
		WaitFor(() -> Data.getModel().getElementAt(0) == null);   // not the files of 1001
	}

	/** the question before the download (a dialog) or the download's frame */
	private static <T extends Window> T Shown(Class<T> Type)
	{
		// Matches the window type, and only showing windows titled "Load signal data"; for a
		// window that is not a JFrame the title is read through a JDialog cast.
		for (Window Open : Window.getWindows())
			if (Type.isInstance(Open) && Open.isShowing() && "Load signal data".equals((Open instanceof JFrame) ? ((JFrame) Open).getTitle() : ((JDialog) Open).getTitle()))
				return Type.cast(Open);
		return null;
	}

	@Test
	public void saysSoWhenTheStationHasNoDataFlowControl() throws Exception
	{
		// Without dfc.cfg on the station, the start reports the missing data flow control
		// configuration.
		new File(Station, "C/dfc.cfg").delete();
		Run(new SignalyseSelection(), "/upload/level2/signal.htm", "local_path", Local.getPath());
		assertEquals("No DFC config file available!", Message());
	}
}
