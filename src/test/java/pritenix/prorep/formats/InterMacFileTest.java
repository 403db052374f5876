/*
 * Loads two InterMac data formats from bytes built in the test and checks the parsed values; Load
 * returns false when the data is read. A little-endian DSP file checks the time stamp, the time of
 * each sample across a leap day, the values and the derived frequency channel. A MAC19 trend text
 * checks that the Excel export splits its data sets into separate numbered files.
 */
package pritenix.prorep.formats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InterMacFileTest
{
	@Rule
	public TemporaryFolder Temp = new TemporaryFolder();

	/** DSP file: "MM/DD/YY HH:MM:SS" stamp, 4 FFT points, 2 s sample time, one channel of two values */
	private static byte[] DspFile()
	{
		// 248 bytes of head, one 20-byte channel descriptor and two 4-byte floats.
		ByteBuffer File = ByteBuffer.allocate(248 + 20 + 8).order(ByteOrder.LITTLE_ENDIAN);
		File.put("02/29/04 23:59:59".getBytes());
		File.put(20, (byte)'X');
		// FFT point count 4 at byte 60, sample time 2.0 at 62, channel count 1 at 66.
		File.putShort(60, (short)4).putFloat(62, 2.0f).putShort(66, (short)1);
		File.put(248, (byte)'A').put(258, (byte)'g');
		// The channel's two values follow its descriptor, at 268 and 272.
		File.putFloat(268, 1.5f).putFloat(272, -2.25f);
		return File.array();
	}

	@Test
	public void readsStampHeadAndLittleEndianData()
	{
		InterMacFile DataFile = new InterMacFile();
		assertFalse(DataFile.Load(DspFile()));

		TimeFormat Stamp = DataFile.GetTimeStamp();
		assertEquals(2004, Stamp.GetYear());
		// Months count from 0, so February is 1.
		assertEquals(1, Stamp.GetMonth());
		assertEquals(29, Stamp.GetDay());
		assertEquals(23, Stamp.GetHour());
		assertEquals(59, Stamp.GetMinute());
		assertEquals(59.0, Stamp.GetSecond(), 0.0);

		// 2 s after the stamp the leap day has passed: 1 March 2004, 00:00:01
		TimeFormat Second = DataFile.getTime()[0][1];
		assertEquals(2, Second.GetMonth());
		assertEquals(1, Second.GetDay());
		assertEquals(1.0, Second.GetSecond(), 0.0);

		assertArrayEquals(new float[] { 1.5f, -2.25f }, DataFile.getDataChannel(0, 0), 0f);
		// frequency channel: 1 / (2 s * 4 points)
		assertEquals(0.125f, DataFile.getDataChannel(0, 1)[1], 0f);
	}

	@Test
	public void excelExportWritesEachAdaptiveSetAsItsOwnTable() throws Exception
	{
		// two adaptive sets (neither interval nor offset), then a set with an offset: two files
		String szFile = "MAC19-PROREPORT_PLUS Version 1.0\r\nTrend\r\n\025\025\025\r\n100,0,0,A,g\r\n101,0,0,B,g\r\n102,-1,0,C,g\r\n&\r\n"
			+ "96,2024,61,1200,0.0\r\n100,2024,61,1200,0.0,1.5\r\n100,2024,61,1201,0.0,2.5\r\n101,2024,61,1300,0.0,3.5\r\n102,4.5\r\n";
		InterMacFile DataFile = new InterMacFile();
		assertFalse(DataFile.Load(szFile.getBytes()));

		// The given name trend.xls yields the files trend_T1.xls and trend_T2.xls read below.
		DataFile.ExcelExport(new File(Temp.getRoot(), "trend.xls").getPath());

		String szFirst = new String(Files.readAllBytes(new File(Temp.getRoot(), "trend_T1.xls").toPath()));
		// Day 61 of the leap year 2024 is 1 March (31 + 29 + 1) and 1300 gives 13:0:0; the value
		// 3.5 is written with a decimal comma.
		assertTrue(szFirst, szFirst.contains("Time\tB\n\t\tg\n\n1.3.2024\t13:0:0\t3,5\n"));
		assertTrue(new String(Files.readAllBytes(new File(Temp.getRoot(), "trend_T2.xls").toPath())).contains("Time\tC"));
	}
}
