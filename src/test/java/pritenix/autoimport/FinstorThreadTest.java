/*
 * Drives private steps of FinstorThread through reflection against a resource archive and a local
 * HTTP server. One test unpacks the archive and checks that its two files land directly in the
 * archive's folder and that the archive itself is deleted. The other starts a fetch for unit 1 on
 * its own thread while the test holds the shared lock, waits until the JVM reports that thread
 * blocked on that lock, switches the authentication to unit 2 meanwhile, then releases the lock
 * and expects the fetch to succeed with unit 1's credentials. The server answers only unit 1's
 * basic credentials, so a fetch that used unit 2's would get a 401.
 */
package pritenix.autoimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import pritenix.autoimport.config.AutoImportConf;

public class FinstorThreadTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void unpacksDownloadedArchiveFlatIntoItsFolder() throws Exception
	{
		File TgzFile = new File(Folder.getRoot(), "finstor.tgz");
		try (InputStream In = getClass().getResourceAsStream("finstor.tgz"))
		{
			Files.copy(In, TgzFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		// the step after the download of a final storage archive
		Method Unpack = FinstorThread.class.getDeclaredMethod("unpackArchive", File.class);
		// unpackArchive is private, so access checks must be turned off before invoke.
		Unpack.setAccessible(true);
		Unpack.invoke(new FinstorThread(new AutoImportConf(), new Object()), TgzFile);

		StringBuilder Expected = new StringBuilder();
		// The expected content of the unpacked data file: 200 lines "value 1" to "value 200", each
		// ending in '\n'.
		for (int nLine = 1; nLine <= 200; nLine++)
			Expected.append("value ").append(nLine).append('\n');
		assertEquals(Expected.toString(), new String(Files.readAllBytes(new File(Folder.getRoot(), "U0000F.pry").toPath())));
		assertEquals("hello\n", new String(Files.readAllBytes(new File(Folder.getRoot(), "info.txt").toPath())));
		assertFalse(TgzFile.exists());
		// Only the two unpacked files remain, so nothing went into a subfolder and the archive was
		// removed.
		assertEquals(2, Folder.getRoot().list().length);
	}

	/** A final storage fetch uses its own unit's credentials, also while another unit's transfer holds the shared lock. */
	@Test
	public void fetchAuthenticatesWithItsOwnUnitWhileAnotherUnitTransfers() throws Exception
	{
		byte[] abyArchive;
		try (InputStream In = getClass().getResourceAsStream("finstor.tgz"))
		{
			abyArchive = In.readAllBytes();
		}
		// the first unit answers only to its own user and password
		HttpServer Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Sends the archive with status 200 when the request carries unit 1's basic credentials,
		// and a 401 with a basic challenge otherwise.
		Server.createContext("/finstor", Exchange -> {
			if (("Basic " + Base64.getEncoder().encodeToString("unit1:pw1".getBytes())).equals(Exchange.getRequestHeaders().getFirst("Authorization")))
			{
				Exchange.sendResponseHeaders(200, abyArchive.length);
				Exchange.getResponseBody().write(abyArchive);
			}
			else
			{
				Exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"sigma\"");
				// A length of -1 means the 401 carries no body.
				Exchange.sendResponseHeaders(401, -1);
			}
			Exchange.close();
		});
		Server.start();
		try
		{
			File Home = Folder.newFolder("sigma");
			File Config = Folder.newFile("autoimp.cfg");
			// Both units point at the same host and home folder and differ only in user and
			// password, unit1/pw1 and unit2/pw2.
			String szConfig = ".num_sigma 2\n";
			for (int nUnit = 1; nUnit <= 2; nUnit++)
				szConfig += ".sigma_" + nUnit + "_ip 127.0.0.1\n.sigma_" + nUnit + "_version 1\n.sigma_" + nUnit + "_home " + Home
					+ "\n.sigma_" + nUnit + "_user unit" + nUnit + "\n.sigma_" + nUnit + "_pwd pw" + nUnit + "\n.sigma_" + nUnit + "_storage ram\n";
			Files.write(Config.toPath(), szConfig.getBytes());
			AutoImportConf Configuration = new AutoImportConf();
			assertTrue(Configuration.LoadFromFile(Config.getPath()));
			AutoImport.Authentication = null;   // the fetch installs its own authenticator, whatever an earlier test set
			// Both threads share this object as their lock, as a running import would.
			Object Lock = new Object();
			FinstorThread First = new FinstorThread(new AutoImportConf(), Lock);
			FinstorThread Second = new FinstorThread(new AutoImportConf(), Lock);
			// The loaded two-unit configuration replaces the empty one each thread was built with.
			First.Configuration = Configuration;
			Second.Configuration = Configuration;
			Method Receive = FinstorThread.class.getDeclaredMethod("receiveFinstor", String.class, int.class, int.class, String.class, int.class, String.class);
			Method SetAuthentication = FinstorThread.class.getDeclaredMethod("setAuthentication", int.class);
			Receive.setAccessible(true);
			SetAuthentication.setAccessible(true);
			// A one-element array lets the lambda hand back its result; a failed invoke is
			// swallowed and leaves 0, which the final assertion rejects.
			int[] anResult = new int[1];
			Thread Fetch = new Thread(() -> {
				try
				{
					anResult[0] = (Integer) Receive.invoke(First, "127.0.0.1", Server.getAddress().getPort(), 1, "user3", 1, Home.getPath());
				}
				catch (Exception Exc) {}
			});
			// While the test holds the lock, the fetch cannot enter the section that takes it.
			synchronized (Lock)
			{
				Fetch.start();
				// the first unit's fetch waits for the lock that the second unit's transfer holds
				ThreadInfo Info;
				// Polls every 10 ms until the thread MXBean reports the fetch thread waiting on
				// exactly this lock, compared by identity hash code.
				do
				{
					Thread.sleep(10);
					Info = ManagementFactory.getThreadMXBean().getThreadInfo(Fetch.getId());
				}
				while (Info.getLockInfo() == null || Info.getLockInfo().getIdentityHashCode() != System.identityHashCode(Lock));
				// Sets unit 2's authentication while the fetch is still blocked, as another unit's
				// transfer would.
				SetAuthentication.invoke(Second, 2);
			}
			// Leaving the synchronized block has released the lock; the join is bounded to 30 s so
			// that a hung fetch cannot stall the build.
			Fetch.join(30000);
			assertEquals(1, anResult[0]);
		}
		finally
		{
			// Stopped in finally so the port is freed even when an assertion fails.
			Server.stop(0);
		}
	}
}
