/*
 * Places tavar.cfg in Local/configs/set1 and runs ConfigUpload. Without any click, it sends the
 * file to the station's C folder and then opens the reset page in its own frame.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class ConfigUploadTest extends StationAppletCase
{
	@Test
	public void uploadsTheConfigurationAndRestarts() throws Exception
	{
		File Config = new File(Local, "configs/set1");
		Config.mkdirs();
		Files.write(new File(Config, "tavar.cfg").toPath(), ".1 100\r\n".getBytes());
		// These parameter names are upper case, and RESET_LINK is resolved against the station
		// host, as the expected URL shows.
		Run(new ConfigUpload(), "/upload/level3/config.htm", "LOCAL_PATH", Local.getPath(), "BASE_DIR", "configs", "RESET_LINK", "/ssi/level3/RESET_OK.htm");
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals(".1 100\r\n", new String(Files.readAllBytes(new File(Station, "C/tavar.cfg").toPath())));
		assertEquals("http://127.0.0.1/ssi/level3/RESET_OK.htm _self", Host.Documents.get(0));
	}
}
