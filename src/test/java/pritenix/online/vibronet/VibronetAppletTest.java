/*
 * Places VibronetApplet between two page files and a VibronetStandIn server, which answers from
 * network.txt and records what it receives in received.txt. The test writes a two-line request
 * file and expects the applet to consume it and write the first answer. It deletes that answer to
 * get the second one, and finally checks the requests the server got.
 */
package pritenix.online.vibronet;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import browser.AppletHost;
import browser.StationAppletCase;
import vibronet.VibronetStandIn;

public class VibronetAppletTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void relaysTheRequestFileAndWritesEachTelegramIntoTheAnswerFile() throws Exception
	{
		File Network = Folder.newFolder("network"), Page = Folder.newFolder("page");
		Files.writeString(new File(Network, "network.txt").toPath(), "NODE1 STATE OK\nNODE2 VALUE 4.25\n");
		VibronetStandIn Server = new VibronetStandIn(Network);
		// Start is given 0, and the applet learns the actual port only through GetPort in its
		// parameters.
		Server.Start(0);
		File Request = new File(Page, "request"), Answer = new File(Page, "answer");
		AppletHost Host = AppletHost.Run(new VibronetApplet(), Page.toURI().toURL(), Map.of("server_ip_address", "127.0.0.1",
			"port_address", "" + Server.GetPort(), "request_file", Request.getPath(), "answer_file", Answer.getPath()));
		try
		{
			Files.writeString(Request.toPath(), "GET NODE1\nGET NODE2\n");
			// Both conditions must hold: the request file is gone and the answer is present, so
			// the request has been taken before the first telegram is checked.
			StationAppletCase.WaitFor(() -> Answer.exists() && !Request.exists());
			assertEquals("NODE1 STATE OK\n", Files.readString(Answer.toPath()));
			Answer.delete();   // the page has read it: the next telegram follows
			StationAppletCase.WaitFor(() -> Answer.exists());
			assertEquals("NODE2 VALUE 4.25\n", Files.readString(Answer.toPath()));
			assertEquals("GET NODE1\nGET NODE2\n", Files.readString(new File(Network, "received.txt").toPath()));
		}
		finally
		{
			// Both are stopped even when an assertion fails, so neither keeps its port or thread
			// after the test.
			Host.Stop();
			Server.Stop();
		}
	}
}
