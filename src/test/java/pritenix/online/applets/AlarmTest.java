/*
 * Runs the Alarm applet against the station's location file. It lists the alarmed locations, and
 * its reset button writes the ISL named by reset_isl_name, which the station records in isl.txt.
 * When the location file is missing, the applet reports this in a message, which Message()
 * returns.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;

import org.junit.Test;

import browser.StationAppletCase;

public class AlarmTest extends StationAppletCase
{
	@Test
	public void showsAlarmedLocationsAndResetsThem() throws Exception
	{
		Alarm Applet = new Alarm();
		Run(Applet, "/upload/level2/alarm.htm", "local_path", Local.getPath(), "reset_isl_name", "alreset1", "reset_sleep_time", "10");
		JList<?> List = Find(Applet, JList.class).get(0);
		// The wait also requires the list to be enabled, so the reset click does not land while
		// the applet is still busy.
		WaitFor(() -> List.getModel().getSize() == 2 && List.isEnabled());
		assertEquals("1001 - Pump", List.getModel().getElementAt(0));
		assertEquals("1003 - Gear", List.getModel().getElementAt(1));
		Button(Applet, "Reset Alarm States").doClick();
		// The line "20:1.0" means ISL 20, the number of alreset1 here, was set to 1.0.
		assertTrue(Files.readAllLines(new File(Station, "isl.txt").toPath()).contains("20:1.0"));
	}

	@Test
	public void saysSoWhenTheLocationFileIsMissing() throws Exception
	{
		Run(new Alarm(), "/upload/level2/alarm.htm", "local_path", Local.getPath(), "location_filename", "none.cfg");
		assertEquals("The Measurement Location file\nis not available!", Message());
	}
}
