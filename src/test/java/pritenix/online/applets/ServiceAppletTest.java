/*
 * Sends Local/tavar.cfg with ServiceApplet, taking direction, mode and the file list from the URL
 * query. The text area logs a line per file and a summary. The file must arrive in the station's C
 * folder, and afterwards the station restarts its user programs and notes it in programs.log.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Test;

import browser.StationAppletCase;

public class ServiceAppletTest extends StationAppletCase
{
	@Test
	public void sendsTheGivenFilesToTheStation() throws Exception
	{
		Files.write(new File(Local, "tavar.cfg").toPath(), ".1 100\r\n".getBytes());
		ServiceApplet Applet = new ServiceApplet();
		Run(Applet, "/upload/level3/service.htm?direction=up&mode=config&files=tavar.cfg", "local_path", Local.getPath());
		// The summary line marks the end of the transfer. File contents and per-file lines are
		// checked only after it appears.
		WaitFor(() -> Find(Applet, JTextArea.class).get(0).getText().contains("files sent"));
		assertEquals(".1 100\r\n", new String(Files.readAllBytes(new File(Station, "C/tavar.cfg").toPath())));
		assertTrue(Find(Applet, JTextArea.class).get(0).getText().contains("tavar.cfg........................ok"));
		WaitFor(() -> new File(Station, "programs.log").exists()); // the restart follows the last file
		assertTrue(new String(Files.readAllBytes(new File(Station, "programs.log").toPath())).endsWith(" user programs restart\n"));
	}
}
