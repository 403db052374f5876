/*
 * Lays files under the folders that C:\InterMAC\test and C:\temp map to, runs FileToolsApplet and
 * checks its effects. ip.cfg must be copied to xxx\ip2.cfg and sensor.cfg listed among the printed
 * names. trend.txt must be copied into C:\InterMAC\, and the directory copy must be reported as
 * false.
 */
package pritenix.tools.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.DesktopAppletCase;

public class FileToolsAppletTest extends DesktopAppletCase
{
	@Test
	public void copiesAFileAndAFolderAndListsTheTestFolder() throws Exception
	{
		Files.writeString(Lay("C:\\InterMAC\\test\\ip.cfg").toPath(), ".ip_addr 127.0.0.1\r\n");
		// Lay gives the file each Windows path maps to; the folders are created before Run, so
		// they exist when the applet starts.
		File Copy = Lay("C:\\InterMAC\\test\\xxx\\ip2.cfg"), Test = Lay("C:\\InterMAC\\test"), Temp = Lay("C:\\temp"), Target = Lay("C:\\InterMAC\\");
		Test.mkdir();
		Files.writeString(new File(Test, "sensor.cfg").toPath(), "1");
		Temp.mkdir();
		Files.writeString(new File(Temp, "trend.txt").toPath(), "2.5");
		Target.mkdir();
		Run(new FileToolsApplet());
		assertEquals(".ip_addr 127.0.0.1\r\n", Files.readString(Copy.toPath()));
		// Names are printed one per line, so matching between newlines rules out a partial name.
		assertTrue(Printed.toString().contains("\nsensor.cfg\n"));
		assertEquals("2.5", Files.readString(new File(Target, "trend.txt").toPath()));
		assertTrue(Printed.toString().contains("Result directory copy: false"));
	}
}
