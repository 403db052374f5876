/*
 * Sets ISL alreset1 to 2.5 from the page's query parameters. It checks that the OK link opens and
 * that isl.txt holds 20:2.5, where 20 is the number of alreset1.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class IslSetAppletTest extends StationAppletCase
{
	@Test
	public void setsTheNamedIslAndShowsTheOkPage() throws Exception
	{
		Run(new IslSetApplet(), "/upload/level3/islset.htm?name=alreset1&value=2.5", "DISPLAY_LINK_OK", "ok.htm", "DISPLAY_LINK_ERR", "err.htm");
		WaitFor(() -> !Host.Documents.isEmpty());
		// ok.htm is resolved against the page's directory, upload/level3.
		assertEquals("http://127.0.0.1/upload/level3/ok.htm _self", Host.Documents.get(0));
		assertTrue(Files.readAllLines(new File(Station, "isl.txt").toPath()).contains("20:2.5"));
	}
}
