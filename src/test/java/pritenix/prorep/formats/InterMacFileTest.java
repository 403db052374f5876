/*
 * Builds a DSP file in memory and loads it through InterMacFile.Load. It checks the time stamp
 * parsed from the file's text, the time of the second sample, and the two little-endian data
 * values with their frequency axis.
 */
package pritenix.prorep.formats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class InterMacFileTest
{
	/** DSP file: "MM/DD/YY HH:MM:SS" stamp, 4 FFT points, 2 s sample time, one channel of two values */
	private static byte[] DspFile()
	{
		// The buffer holds 248 bytes, then 20 more, then 8 for two 4-byte floats at 268 and 272;
		// every put below writes little-endian.
		ByteBuffer File = ByteBuffer.allocate(248 + 20 + 8).order(ByteOrder.LITTLE_ENDIAN);
		File.put("02/29/04 23:59:59".getBytes());
		File.put(20, (byte)'X');
		File.putShort(60, (short)4).putFloat(62, 2.0f).putShort(66, (short)1);
		File.put(248, (byte)'A').put(258, (byte)'g');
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
		// GetMonth counts from 0, so the stamp's month field 02 reads back as 1 and the following
		// month as 2.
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

		// Channel (0, 0) returns the two stored floats, read little-endian from offsets 268 and
		// 272.
		assertArrayEquals(new float[] { 1.5f, -2.25f }, DataFile.getDataChannel(0, 0), 0f);
		// frequency channel: 1 / (2 s * 4 points)
		assertEquals(0.125f, DataFile.getDataChannel(0, 1)[1], 0f);
	}
}
