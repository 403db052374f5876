/*
 * Opens result files from the classpath device folder with VibxpertFile and checks results,
 * channels and values. The last test writes raw bytes to check BinaryInputStream directly. open
 * asserts both openFile and readHeader, and every test closes the file itself.
 */
package com.pritenix.filereader.vxp.multimode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Reading result files of the device folder src/test/resources/vxp/device (made by make-device.py). */
public class VibxpertFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static VibxpertFile open(String name) {
		VibxpertFile file = new VibxpertFile();
		assertTrue(file.openFile(VibxpertFileTest.class.getResource("/vxp/device/data/mmresults/" + name).getPath()));
		assertTrue(file.readHeader());
		return file;
	}

	@Test
	public void readsEveryResultOfATimeWaveformRecordingWithItsSampleRate() {
		VibxpertFile file = open("Pump1/pump.sr__tr");
		assertEquals(2, file.getNumberOfResults());
		// The indexes passed are result 1, channel 0 and 0, so this is the second of the two
		// results.
		Result result = file.getResult(1, 0, 0);
		assertEquals(44100f, result.getSampleFrequency(), 0f);
		// The x step is the inverse of the sample rate, here 1/44100.
		assertEquals(1f / 44100f, result.getXDelta(), 1e-10f);
		assertArrayEquals(new float[] { .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f }, result.getYValues(0), 1e-6f);
		assertEquals(25f, result.getRPMValue(), 0f);
		file.closeFile();
	}

	@Test
	public void readsEachChannelOfADualTaskWithItsOwnSetup() {
		VibxpertFile file = open("Pump1/motor.dr____");
		assertArrayEquals(new float[] { 7.5f, 3.75f, 2.5f }, file.getResult(0, 0, 0).getYValues(0), 0f);
		// Channel 1 of the first result has its own kind of data, 104, and its values are read
		// with getYValues(1).
		Result temperature = file.getResult(0, 1, 0);
		assertEquals(104, temperature.getKindOfData());
		assertArrayEquals(new float[] { 61.5f }, temperature.getYValues(1), 0f);
		file.closeFile();
	}

	@Test
	public void readsAPhaseRecording() {
		VibxpertFile file = open("fan.sr__ph");
		assertTrue(file.isRecording());
		assertEquals(3, file.getNumberOfResults());
		Result result = file.getResult(2, 0, 0);
		assertEquals(4f, result.getYValues(0)[0], 1e-6f);
		// The phase recording keeps the angle as x, -π/2 for the third result, and the magnitude 4
		// as y.
		assertEquals(-Math.PI / 2, result.getXValues(0)[0], 1e-6);
		file.closeFile();
	}

	@Test
	public void readsUnsignedAndSignedLongs() throws Exception {
		File data = tmp.newFile();
		// Twelve bytes holding three 4-byte values read in order, low byte first, as the asserted
		// values bear out.
		Files.write(data.toPath(), new byte[] { 0x51, (byte) 0x96, (byte) 0x8E, (byte) 0xF3, 0x44, (byte) 0xAC, 0, 0,
				(byte) 0xFE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
		BinaryInputStream in = new BinaryInputStream(data.getPath());
		long lMagic = in.ptReadUnsignedInt();
		// The unsigned read keeps a value above Integer.MAX_VALUE, which a signed int could not
		// hold.
		assertEquals(4086208081L, lMagic);
		assertEquals(VibxpertMeasurementConstants.expectedMagic(VibxpertMeasurementConstants.COASTDOWN), lMagic);
		assertEquals(44100, in.ptReadLong());
		// The same kind of read on the last four bytes gives a negative number, so ptReadLong is
		// signed where ptReadUnsignedInt is not.
		assertEquals(-2, in.ptReadLong());
		in.close();
	}
}
