/*
 * Runs InbetApplet on the station's inbet.htm page with local_path pointing at Local, renames the
 * customer in its text fields and saves, then checks the message, the new name in the station's
 * webtext.cfg and warn.txt, and a webtext.cfg backup under Local.
 */
package pritenix.wintcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Test;

import browser.StationAppletCase;

public class InbetAppletTest extends StationAppletCase
{
	@Test
	public void changesTheStationsSettingsInItsConfigFiles() throws Exception
	{
		InbetApplet Applet = new InbetApplet();
		Run(Applet, "/upload/level3/inbet.htm", "local_path", Local.getPath());
		WaitFor(() -> Button(Applet, "Save").isEnabled());
		for (JTextField Field : Find(Applet, JTextField.class))
			if ("Acme Energy".equals(Field.getText())) Field.setText("Beta Power");
		// The click runs on its own thread so that this one stays free to wait for and read the
		// message the save shows.
		new Thread(() -> Button(Applet, "Save").doClick()).start();
		assertEquals("The configuration was transmitted successfully.\nPleas restart the device to activate the changes.", Message());
		assertTrue(Files.readAllLines(new File(Station, "C/webtext.cfg").toPath()).contains(".customer_name      Beta Power"));
		assertEquals("Pre-warning at Beta Power WEA 00001\r\n", new String(Files.readAllBytes(new File(Station, "C/warn.txt").toPath())));
		assertTrue(new File(Local, "backup/webtext.cfg").isFile());
	}
}
