/*
 * Loads a two-row monitoring file whose second row is only a border of '#' characters, and checks
 * that load succeeds and keeps both rows.
 */
package pritenix.signalmaster.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MonitoringFileTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	/** a file whose last row is a header border line, without the user header after it */
	@Test
	public void loadsAFileEndingInABorderLine() throws Exception
	{
		File Program = Folder.newFile("monitor.txt");
		Files.writeString(Program.toPath(), "A;1\r\n##############################\r\n");
		MonitoringFile Monitoring = new MonitoringFile();
		// SetAvoidDialog(true) is set before load, which here receives a null language manager.
		Monitoring.SetAvoidDialog(true);
		assertTrue(Monitoring.load(Program.getPath(), null));
		assertEquals(2, Monitoring.getData().size());
	}
}
