/*
 * Runs ReportThread on a copy of a resource import folder and checks the text reports it writes
 * and the import files it leaves. With manual mode on, the test expects the thread to end on its
 * own after one run; the written report, the removal of the used trend file and the state in
 * fstruct.cfg are then checked. A second test changes a value series' ID to 499 in the trend file,
 * captures System.out and waits for the abort message, then stops the thread.
 */
package pritenix.autoimport.report;

import static browser.StationAppletCase.WaitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.autoimport.AutoImportTest;

/** AutoReport's job: the InterMAC files AutoImport exported (listed in fstruct.cfg) become text reports. */
public class ReportThreadTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void turnsImportedTrendFilesIntoReports() throws Exception
	{
		File Import = Folder.newFolder("import");
		// Works on a copy so that the thread's deletions and rewrites never touch the test
		// resources.
		AutoImportTest.CopyTree(new File(getClass().getResource("import").toURI()).toPath(), Import.toPath());
		File Export = Folder.newFolder("reports");
		File Config = new File(Folder.newFolder("home", "conf"), "autorep.cfg");
		// The configuration names the import and export folders and turns manual mode on.
		Files.write(Config.toPath(), (".import_dir " + Import + "\n.export_dir " + Export + "\n.manual_mode on\n").getBytes());
		ReportConfig Configuration = new ReportConfig();
		assertTrue(Configuration.LoadFromFile(Config.getPath()));

		// The home folder passed is the parent of the conf folder holding autorep.cfg.
		ReportThread Report = new ReportThread(Configuration, Config.getParentFile().getParent());
		Report.start();
		// Bounded wait; the assertion below fails if the thread is still running after 60 s.
		Report.join(60000);

		assertFalse(Report.isAlive());
		// The report uses CRLF line endings and separates its columns with tabs.
		assertEquals("---------------------------------------------------\r\nVNT-Nr.\tMeas. Type\tUnit\r\n1001\t45\t\tdegC\r\n"
			+ "04/10/2026\t12:30\t21.5\r\n04/10/2026\t12:40\t22.3\r\n",
			new String(Files.readAllBytes(new File(Export, "sigma1/20260410.txt").toPath())));
		// used files are removed and the sync file is released for the next import
		assertFalse(new File(Import, "0011001/45/trend.dby").exists());
		assertTrue(new String(Files.readAllBytes(new File(Import, "fstruct.cfg").toPath())).contains(".State       I"));
	}

	@Test
	public void writesToTheConsoleAgainAfterAFileFails() throws Exception
	{
		File Import = Folder.newFolder("import");
		AutoImportTest.CopyTree(new File(getClass().getResource("import").toURI()).toPath(), Import.toPath());
		// a shock pulse file (ID 499) with one value series, where its last three are read
		File Trend = new File(Import, "0011001/45/trend.dby");
		// Only a value line starting with "100," directly after a line break is changed to "499,".
		Files.write(Trend.toPath(), new String(Files.readAllBytes(Trend.toPath())).replace("\n100,", "\n499,").getBytes());
		File Config = new File(Folder.newFolder("home", "conf"), "autorep.cfg");
		// No manual mode here, so the thread does not end on its own and is stopped in finally.
		Files.write(Config.toPath(), (".import_dir " + Import + "\n.export_dir " + Folder.newFolder("reports") + "\n").getBytes());
		ReportConfig Configuration = new ReportConfig();
		assertTrue(Configuration.LoadFromFile(Config.getPath()));

		PrintStream Console = System.out;
		ByteArrayOutputStream Shown = new ByteArrayOutputStream();
		// Autoflush makes each println visible in the buffer at once, which the wait below polls.
		System.setOut(new PrintStream(Shown, true));
		ReportThread Report = new ReportThread(Configuration, Config.getParentFile().getParent());
		try
		{
			Report.start();
			WaitFor(() -> Shown.toString().contains("** aborted data processing **"));
		}
		finally
		{
			// The console is restored first so that the stop is not captured, then the thread is
			// asked to stop, interrupted in case it waits, and joined for at most 60 s.
			System.setOut(Console);
			Report.stopThread();
			Report.interrupt();
			Report.join(60000);
		}
	}
}
