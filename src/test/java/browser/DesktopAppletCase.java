/*
 * Base for applet tests. Before each test it tees System.out into Printed. Lay collects names that
 * are deleted after the test, and Run starts the host on the working folder. After each test it
 * stops the host, restores System.out and deletes every laid file or tree.
 */
package browser;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;

/**
 * Desktop applets with fixed Windows paths in the applet host: on this OS such a path is a name in the
 * working folder, where the test lays it (and removes it after). What the applet prints is kept in Printed.
 */
public abstract class DesktopAppletCase
{
	protected AppletHost Host;
	protected final ByteArrayOutputStream Printed = new ByteArrayOutputStream();
	private final List<File> Laid = new ArrayList<File>();
	private PrintStream Out;

	@Before
	public void KeepPrinted()
	{
		Out = System.out;
		// Every byte goes both to Printed and to the original stream, so output is checked and
		// still visible in the console; autoflush is on.
		System.setOut(new PrintStream(new OutputStream()
		{
			public void write(int nByte)
			{
				Printed.write(nByte);
				Out.write(nByte);
			}
		}, true));
	}

	@After
	public void RemoveLaid() throws IOException
	{
		// The host is stopped before System.out is restored, so anything it prints while stopping
		// still lands in Printed.
		if (Host != null) Host.Stop();
		System.setOut(Out);
		for (File Name : Laid)
			if (Name.exists())
				try (Stream<java.nio.file.Path> Paths = Files.walk(Name.toPath()))
				{
					// Reverse path order visits children before their folder, so each folder is
					// empty when its turn comes; failed deletes are ignored.
					Paths.sorted(Comparator.reverseOrder()).forEach(Path -> Path.toFile().delete());
				}
	}

	/** the file or folder of that name in the working folder, removed after the test */
	protected File Lay(String szName)
	{
		// The name is relative to the working folder, and nothing is created here; the applet or
		// the test writes it.
		File Name = new File(szName);
		Laid.add(Name);
		return Name;
	}

	/** the applet in the host, its page the working folder */
	protected void Run(Applet HostedApplet) throws Exception
	{
		Host = AppletHost.Run(HostedApplet, new File(".").toURI().toURL(), Map.of());
	}
}
