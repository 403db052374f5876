package pritenix.autotrend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.autoimport.AutoImportTest;
import pritenix.autotrend.time.QueryTime;
import station.StationStandIn;

/** AutoTrend as the program runs: the station builds the day's trend data, AutoTrend fetches it and runs ExpGen. */
public class AutoTrendTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void fetchesTrendDataAndHandsItToTheExporter() throws Exception
	{
		File Station = Folder.newFolder("station");
		AutoImportTest.CopyTree(new File(getClass().getResource("/station").toURI()).toPath(), Station.toPath());
		// the station's records of today (AutoTrend counts days in the "ECT" zone, the station in UTC)
		LocalDate Today = LocalDate.now(ZoneId.of("ECT", ZoneId.SHORT_IDS));
		File Record = new File(Station, "C/finstor/fs1/0001.bin");
		// ECT maps to Europe/Paris, one or two hours ahead of UTC, so noon UTC falls on the same
		// calendar day in both zones.
		Record.setLastModified(Today.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
		File Pc = Folder.newFolder("pc");
		StationStandIn StandIn = new StationStandIn(Station, Pc);
		StandIn.Start(0, 0);
		File Work = Folder.newFolder("work");
		File AutoData = new File(Work, "autodata");
		AutoData.mkdir();
		Files.write(new File(Work, "autotrend.cfg").toPath(), (".path_convertfile " + new File("stubs/expgen").getAbsolutePath()
			+ "\n.path_autodata autodata\n.m1_ip_address 127.0.0.1:" + StandIn.GetHttpPort() + "\n.m1_serial_no SM010001\n"
			+ ".m1_query_times 00:00\n.m1_get_last_day_at 23:59\n.m1_station " + Pc + "\n.m1_username user3\n.m1_password user3\n").getBytes());
		// Uses the test's own Java and class path so the child finds the same classes; its working
		// folder is Work, where log.txt is read back.
		Process AutoTrend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "pritenix.autotrend.AutoTrend")
			.directory(Work).redirectErrorStream(true).redirectOutput(new File(Work, "console.txt")).start();
		try
		{
			File Log = new File(Work, "log.txt");
			String szLog = "";
			// Polls every half second for at most 120 rounds, about a minute, until the log
			// mentions the finished export.
			for (int nWait = 0; nWait < 120 && !szLog.contains("export job finished"); nWait++)
			{
				Thread.sleep(500);
				szLog = Log.exists() ? new String(Files.readAllBytes(Log.toPath())) : "";
			}
			assertTrue(szLog, szLog.contains("export job finished with exit code 0"));
			byte[] abyRecord = Files.readAllBytes(Record.toPath());
			// The station names the day's file as day, month and four-digit year plus .BIN, while
			// the PC side names it by QueryTime's day count plus b.m1.
			String szBin = String.format("%1$td%1$tm%1$tY.BIN", Today);
			assertArrayEquals(abyRecord, Files.readAllBytes(new File(Station, "D/trend/SM010001/" + szBin).toPath()));
			QueryTime Day = new QueryTime();
			String szData = Day.getDayCount() + "b.m1";
			assertArrayEquals(abyRecord, Files.readAllBytes(new File(Pc, "trend/SM010001/" + szData).toPath()));
			assertArrayEquals(abyRecord, Files.readAllBytes(new File(AutoData, szData).toPath()));
			assertTrue(new File(Pc, "trend/SM010001/SM010001.cnf").exists() && new File(AutoData, "__conf.cm1").exists());
			// ExpGen read the files listed for it
			assertEquals(0, new File(AutoData, "_notread.lst").length());
		}
		finally
		{
			AutoTrend.destroy();
			StandIn.Stop();
		}
	}
}
