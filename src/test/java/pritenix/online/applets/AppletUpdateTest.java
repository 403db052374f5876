/*
 * Clicks the update button of AppletUpdate. It downloads the station's applet files into
 * Local/applets and copies them to applet_target_dir. The summary message and both copies of
 * version.txt are checked.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class AppletUpdateTest extends StationAppletCase
{
	@Test
	public void fetchesTheStationsAppletsAndCopiesThem() throws Exception
	{
		File Target = new File(Local, "browser");
		AppletUpdate Applet = new AppletUpdate();
		Run(Applet, "/upload/level3/update.htm", "local_path", Local.getPath(), "applet_target_dir", Target.getPath());
		Button(Applet, "Update Applets").doClick();
		// One file each way, so the station offers exactly one applet file, version.txt.
		assertEquals("1 files were successfully downloaded.\n1 files were copied to target directory.", Message());
		assertEquals("online applets 1.0\r\n", new String(Files.readAllBytes(new File(Local, "applets/version.txt").toPath())));
		assertEquals("online applets 1.0\r\n", new String(Files.readAllBytes(new File(Target, "version.txt").toPath())));
	}
}
