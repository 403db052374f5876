/*
 * Waits until the second list shows a signal of location 1001, module 001, then selects it and
 * clicks show. The applet copies the station's file byte for byte into temp, writes profile.prf
 * with that signal first and opens display.htm. If the station has no dfc.cfg, the applet reports
 * that in a message.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JList;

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
		JList<?> Data = Find(Applet, JList.class).get(1);
		// The pattern fixes the location, the module and the -01.pry ending, and leaves the middle
		// of the name open.
		WaitFor(() -> (Data.getModel().getSize() > 0) && String.valueOf(Data.getModel().getElementAt(0)).matches("M1001M001_.*-01\\.pry"));
		Data.setSelectedIndex(0);
		// The show button is found by its action command, not by its label.
		for (JButton Show : Find(Applet, JButton.class))
			if ("show".equals(Show.getActionCommand())) Show.doClick();
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals("http://127.0.0.1/upload/level2/display.htm _top", Host.Documents.get(0));
		File Signal = new File(Temp, String.valueOf(Data.getModel().getElementAt(0)));
		assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/m/1001/M0100001.01y").toPath()), Files.readAllBytes(Signal.toPath()));
		Profile Shown = new Profile();
		Shown.Load(new File(Temp, "profile.prf").getPath());
		// Only the file names are compared, not full paths.
		assertEquals(Signal.getName(), new File(Shown.GetFilenameAt(0)).getName());
	}

	@Test
	public void saysSoWhenTheStationHasNoDataFlowControl() throws Exception
	{
		new File(Station, "C/dfc.cfg").delete();
		Run(new SignalyseSelection(), "/upload/level2/signal.htm", "local_path", Local.getPath());
		assertEquals("No DFC config file available!", Message());
	}
}
