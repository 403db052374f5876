/*
 * Runs AutoImport as a separate JVM against StationStandIn serving a copy of the /station
 * resources on free ports. One test waits for signal and trend files, checks their content and the
 * fstruct.cfg sync file, then drives the control socket through stop, start, restart and shutdown.
 * The other checks that a wrong password is refused. The station is started before and stopped
 * after every test.
 */
package pritenix.autoimport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Authenticator;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.net.rpm.RPMHandler;
import pritenix.net.rpm.RPMRequestException;
import pritenix.net.rpm.commands.getfiles.RPMGetFiles;
import pritenix.tools.security.SigmaAuthenticator;
import station.StationStandIn;

/** AutoImport as the program runs, against the station stand-in on a free port. */
public class AutoImportTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	private File Station;
	private StationStandIn StandIn;

	@Before
	public void StartStation() throws Exception
	{
		Station = Folder.newFolder("station");
		CopyTree(new File(getClass().getResource("/station").toURI()).toPath(), Station.toPath());
		StandIn = new StationStandIn(Station, Folder.newFolder("pc"));
		// Port 0 lets each server take any free port, which GetHttpPort then reports.
		StandIn.Start(0, 0);
	}

	@After
	public void StopStation() throws Exception
	{
		StandIn.Stop();
	}

	/**
	 * Files.walk visits a folder before its contents, so each folder is created before files are
	 * copied into it. Copying a folder makes an empty one, and REPLACE_EXISTING also lets the
	 * already existing root be replaced.
	 */
	public static void CopyTree(Path From, Path To) throws Exception
	{
		try (Stream<Path> Paths = Files.walk(From))
		{
			// The cast turns the stream's iterator into an Iterable so for-each can walk it.
			for (Path Item : (Iterable<Path>) Paths::iterator)
				Files.copy(Item, To.resolve(From.relativize(Item).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	@Test
	public void downloadsConvertsAndObeysRemoteControl() throws Exception
	{
		File Work = Folder.newFolder("work");
		new File(Work, "import").mkdir();
		new File(Work, "sigma1").mkdir();
		for (String szName : new String[] {"dfc.cfg", "channel.cfg", "setupid.cfg"})
			Files.copy(getClass().getResourceAsStream("/autoimport/sigma1/" + szName), new File(Work, "sigma1/" + szName).toPath());
		// Probes upward from 9000 for a port that can be bound; the port is freed again before
		// AutoImport takes it.
		int nControlPort = 9000;
		while (!IsFree(nControlPort)) nControlPort++;   // the shutdown server takes ports up to 9999
		Files.write(new File(Work, "autoimp.cfg").toPath(), (".target_dir import\n.trend_update 1\n"
			+ ".shutdown_server_port " + nControlPort + "\n.num_sigma 1\n.sigma_1_ip 127.0.0.1\n"
			+ ".sigma_1_port " + StandIn.GetHttpPort() + "\n.sigma_1_version IMV2\n.sigma_1_home sigma1\n"
			+ ".sigma_1_user user3\n.sigma_1_pwd user3\n.sigma_1_storage flash\n").getBytes());
		// Same java binary and class path as the test, working folder Work, so the relative paths
		// in autoimp.cfg resolve there; all output goes to console.txt.
		Process AutoImport = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "pritenix.autoimport.AutoImport")
			.directory(Work).redirectErrorStream(true).redirectOutput(new File(Work, "console.txt")).start();
		try
		{
			File Signals = new File(Work, "import/001P1/034");
			File Trends = new File(Work, "import/0011001/45");
			// Up to 120 waits of 500 ms, about a minute, until both folders hold a file; the
			// asserts below fail if they do not.
			for (int nWait = 0; nWait < 120 && (Count(Signals) == 0 || Count(Trends) == 0); nWait++)
				Thread.sleep(500);
			// the signal file as it is on the station; the final storage converted to an InterMAC file
			assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/A/P1/A0100001.12y").toPath()),
				Files.readAllBytes(Signals.listFiles()[0].toPath()));
			String szTrend = new String(Files.readAllBytes(Trends.listFiles()[0].toPath()));
			assertTrue(szTrend, szTrend.startsWith("MAC19-PROREPORT_PLUS Version 1.0\r\n"));
			assertTrue(szTrend, szTrend.contains("100,0,0,Temperature,degC\r\n"));
			assertTrue(szTrend, szTrend.endsWith("100,2026,100,1230,05,21.5\r\n100,2026,100,1240,05,22.3\r\n"));
			String szSync = new String(Files.readAllBytes(new File(Work, "import/fstruct.cfg").toPath()));
			// The sync file must have both the State entry and the entry for the trend's folder.
			assertTrue(szSync, szSync.contains(".State       N") && szSync.contains("0011001 1    045 1"));

			try (Socket Control = new Socket("127.0.0.1", nControlPort))
			{
				BufferedReader In = new BufferedReader(new InputStreamReader(Control.getInputStream()));
				Writer Out = new OutputStreamWriter(Control.getOutputStream());
				// The greeting is followed by one more line, which is skipped.
				assertEquals("Welcome to AutoImport Shutdown Server.", In.readLine());
				In.readLine();
				Out.write("help\n");
				Out.flush();
				StringBuilder Help = new StringBuilder();
				// Reads exactly 17 lines of help; more or fewer would block or leave lines behind
				// for the commands.
				for (int nLine = 0; nLine < 17; nLine++)
					Help.append(In.readLine()).append('\n');
				assertTrue(Help.toString(), Help.toString().contains("SHUTDOWN:\n   - shuts autoimport down and exits application."));
				for (String szCommand : new String[] {"stop", "start", "restart", "shutdown"})
				{
					Out.write(szCommand + "\n");
					Out.flush();
					// Each command gets two lines, COMMAND RECEIVED and then OK; the command is
					// passed as the assertion message.
					assertEquals(szCommand, "COMMAND RECEIVED", In.readLine());
					assertEquals(szCommand, "OK", In.readLine());
				}
			}
			// After shutdown the process must end by itself with exit code 0.
			assertEquals(0, AutoImport.waitFor());
			// the station cleared the file's archive flag, so the cycles after the first did not fetch it again
			assertEquals(1, Count(Signals));
		}
		finally
		{
			// destroy runs even when an assertion failed, so no AutoImport process outlives the
			// test; it has no effect on a process that already ended.
			AutoImport.destroy();
		}
	}

	@Test(expected = RPMRequestException.class)
	public void wrongPasswordIsRefused() throws Exception
	{
		// The default Authenticator is set for the whole JVM and is not reset afterwards.
		Authenticator.setDefault(new SigmaAuthenticator("user3", "wrong"));
		// The call must throw RPMRequestException for the test to pass.
		new RPMHandler(new RPMGetFiles("/files/chef")).send("127.0.0.1:" + StandIn.GetHttpPort(), new String[] {"EXT"}, true);
	}

	private static int Count(File Dir)
	{
		String[] aszFiles = Dir.list();
		// list gives null when the folder does not exist yet, and that counts as 0.
		return (aszFiles == null) ? 0 : aszFiles.length;
	}

	private static boolean IsFree(int nPort)
	{
		// A port counts as free when a ServerSocket can bind it; try-with-resources closes the
		// socket at once.
		try (ServerSocket Probe = new ServerSocket(nPort))
		{
			return true;
		}
		catch (Exception Exc)
		{
			return false;
		}
	}
}
