/*
 * Loads and saves monitoring programs through MonitoringFile, with SetAvoidDialog(true) on every
 * instance before it loads or saves. One test loads a file whose last line is a header border and
 * expects both lines as rows. The other saves a row with umlauts using an English language
 * manager, loads it with a new instance and expects the same first two cells.
 */
package pritenix.signalmaster.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.tools.language.LanguageManager;
import pritenix.tools.language.TextResourceFile;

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
		Monitoring.SetAvoidDialog(true);
		assertTrue(Monitoring.load(Program.getPath(), null));
		// The data line and the border line each count as a row.
		assertEquals(2, Monitoring.getData().size());
	}

	/** a cell with umlauts saved and loaded again reads as it was */
	@Test
	public void loadsTheUmlautsItSaved() throws Exception
	{
		String szFile = new File(Folder.getRoot(), "monitor.csv").getPath();
		Vector Data = new Vector();
		Data.add(new Vector(Arrays.asList("Lager prüfen", "Größe")));
		MonitoringFile Monitoring = new MonitoringFile();
		Monitoring.SetAvoidDialog(true);
		Monitoring.setData(Data);
		// SaveAll takes the language manager built from the Progalog English resource file and
		// returns true when the file is written.
		assertTrue(Monitoring.SaveAll(szFile, new LanguageManager(new TextResourceFile(getClass().getResource("/language/progalog/lang_en.rc")))));
		MonitoringFile Loaded = new MonitoringFile();
		Loaded.SetAvoidDialog(true);
		assertTrue(Loaded.load(szFile, null));
		// Only the first two cells are compared, since the loaded row may carry more cells than
		// were saved.
		assertEquals(Arrays.asList("Lager prüfen", "Größe"), ((Vector)Loaded.getData().get(0)).subList(0, 2));
	}
}
