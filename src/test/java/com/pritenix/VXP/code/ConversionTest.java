/*
 * Converts vibration result files from the test resources into CSV, Universal File Format 55/58
 * and IEEE-754 32 bit files in a temporary folder, then checks the written text or floats against
 * known values. The helpers resolve a resource name to a file path, open and read the header of a
 * file, and read a written file back as a string. Number formatting is pinned to a point decimal
 * for the whole class so that expected texts such as "0.000023" match on any machine. Tests that
 * need a shell are skipped, not failed, where no display can be opened.
 */
package com.pritenix.VXP.code;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritenix.VXP.CurrentUnits;
import com.pritenix.filereader.vxp.multimode.VibxpertFile;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The conversions of result files that VXPTool offers: CSV, Universal File Format 55/58, IEEE-754 32 bit. */
public class ConversionTest {
	/**
	 * A fresh folder per test; each conversion writes into its root or a subfolder of it.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Holds the JVM's default locale from before the class ran, so that restoreLocale can put it
	 * back after the last test.
	 */
	private static Locale locale;

	@BeforeClass
	public static void numbersWithPoint() {
		// The default is saved before it is replaced, since setDefault changes it for the whole
		// JVM and later test classes.
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@AfterClass
	public static void restoreLocale() {
		Locale.setDefault(locale);
	}

	/**
	 * Resolves a name under the mmresults resource folder on the classpath to a file system path,
	 * e.g. "fan.sr__ph" becomes the path of ".../vxp/device/data/mmresults/fan.sr__ph".
	 */
	static String result(String name) {
		return ConversionTest.class.getResource("/vxp/device/data/mmresults/" + name).getPath();
	}

	/**
	 * Converts a result into a CSV file named newName in the temporary folder with ';' as the
	 * separator and returns that file's text.
	 */
	private String convert(String name, String newName) throws Exception {
		String szNewFile = new File(tmp.getRoot(), newName).getPath();
		// The converter is picked by the name's ending: "Pump1/pump.sr__tr" ends in "tr" and goes
		// to CSVFile, "fan.sr__ph" ends in "ph" and goes to CSVFileSB2, and anything else, such as
		// "rotor.srba__", goes to the balancing converter.
		if (name.endsWith("tr"))
			new CSVFile().Convert(null, result(name), szNewFile, ';');
		else if (name.endsWith("ph"))
			new CSVFileSB2().Convert(null, result(name), szNewFile, ';');
		else
			new CSVFileSB2Bal(new CurrentUnits()).Convert(null, result(name), szNewFile, ';');
		// The CSV is read back as UTF-8.
		return new String(Files.readAllBytes(new File(szNewFile).toPath()), "UTF-8");
	}

	/**
	 * Asserts that both the open and the header read succeed, so a bad resource fails here and not
	 * in a later conversion step; the caller is left with an open file.
	 */
	static VibxpertFile open(String name) {
		VibxpertFile file = new VibxpertFile();
		assertTrue(file.openFile(result(name)));
		assertTrue(file.readHeader());
		return file;
	}

	/** FileAdministration and ShowPercent work on a shell. */
	static Shell shell() {
		// Creating a shell needs a display; without one the constructor throws.
		try {
			return new Shell(Display.getDefault());
		} catch (Throwable noDisplay) {
			// Turns the missing display into a skipped test; the return below is never reached,
			// since assumeNoException throws, and only satisfies the compiler.
			Assume.assumeNoException("needs an X display and GTK", noDisplay);
			return null;
		}
	}

	/**
	 * ISO-8859-1 maps each byte to one char, so any byte the converters write survives into the
	 * string unchanged.
	 */
	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "ISO-8859-1");
	}

	/**
	 * Writes "out.uff" in the temporary root with the format-55 converter when b55 is set and the
	 * format-58 converter otherwise, closes the result file and returns the output as UTF-8 text.
	 */
	private String uff(String name, boolean b55) throws Exception {
		VibxpertFile file = open(name);
		// The conversion must report success before its output is read.
		assertTrue(b55 ? new UniversalFile55(file).Convert(tmp.getRoot().getPath(), "out.uff")
				: new UniversalFile58(new CurrentUnits(), file).Convert(tmp.getRoot().getPath(), "out.uff"));
		file.closeFile();
		return new String(Files.readAllBytes(new File(tmp.getRoot(), "out.uff").toPath()), "UTF-8");
	}

	@Test
	public void timeWaveformToCsvKeepsEveryResult() throws Exception {
		String csv = convert("Pump1/pump.sr__tr", "pump.csv");
		// Counts occurrences: a split yields one more piece than there are markers, as long as the
		// marker is not at the very end, so two sample blocks give three pieces.
		assertEquals(2, csv.split("#NumOfSamples").length - 1);
		assertTrue(csv.contains("#DeltaX\t 0.000023;"));
		assertTrue(csv.contains("0.000159; -0.400000;    0\n"));
		assertTrue(csv.endsWith("0.000159; 0.800000;    0\n"));
	}

	@Test
	public void phaseRecordingToCsvWritesALinePerResult() throws Exception {
		String[] lines = convert("fan.sr__ph", "fan.csv").split("\n");
		assertEquals(4, lines.length);
		assertTrue(lines[1].endsWith(";1500.0;2.000000;90.0;0.0;0.0;"));
		assertTrue(lines[3].endsWith(";1620.0;4.000000;270.0;0.0;0.0;"));
	}

	@Test
	public void balancingToCsvWritesEveryStep() throws Exception {
		String csv = convert("rotor.srba__", "rotor.csv");
		assertTrue(csv.contains("\n0;---;---;5.000000;36.0;24.5;16.0000;\n"));
		assertTrue(csv.contains("\n1;12.00;0.0;1.000000;53.0;24.5;2.5000;\n"));
	}

	/** A second balancing result, whose first step has a balance quality of 8, is written after the first. */
	@Test
	public void balancingToCsvWritesEachResult() throws Exception {
		// Builds a file with two balancing results out of the one-result resource.
		byte[] abyOne = Files.readAllBytes(new File(result("rotor.srba__")).toPath());
		// Takes the little-endian short at byte 18 as the offset where the data to be repeated
		// starts.
		int nStart = ByteBuffer.wrap(abyOne).order(ByteOrder.LITTLE_ENDIAN).getShort(18);
		// Room for the whole file plus one more copy of its bytes from nStart on; with 100 bytes
		// and nStart 40 that is 160 bytes.
		ByteBuffer two = ByteBuffer.allocate(2 * abyOne.length - nStart).order(ByteOrder.LITTLE_ENDIAN);
		// Appends the repeated bytes after the original and writes 2 as the short at byte 20.
		two.put(abyOne).put(abyOne, nStart, abyOne.length - nStart).putShort(20, (short) 2);
		// Scans only the appended copy, byte by byte and unaligned, stopping 4 bytes before the
		// end so that getFloat never reads past the buffer; each float of exactly 16 becomes 8,
		// which gives the second result the balance quality of 8 checked below.
		for (int i = abyOne.length; i <= two.capacity() - 4; i++)
			if (two.getFloat(i) == 16f)
				two.putFloat(i, 8f);
		File rotor2 = tmp.newFile("rotor2.srba__");
		Files.write(rotor2.toPath(), two.array());
		File newFile = new File(tmp.getRoot(), "rotor2.csv");
		new CSVFileSB2Bal(new CurrentUnits()).Convert(null, rotor2.getPath(), newFile.getPath(), ';');
		String csv = new String(Files.readAllBytes(newFile.toPath()), "UTF-8");
		assertTrue(csv.contains("\n0;---;---;5.000000;36.0;24.5;16.0000;\n"));
		assertTrue(csv.contains("\n0;---;---;5.000000;36.0;24.5;8.0000;\n"));
	}

	@Test
	public void bumpTestToCsvWritesEachCategoryIntoTheResultsFolder() throws Exception {
		CSVFileODS csv = new CSVFileODS(new CurrentUnits(), open("frame.dr__bt"), new FileAdministration(shell()));
		// Writes one conversion per ODS category into the "frame" subfolder; each call must
		// succeed.
		for (int nCategory = 0; nCategory < ODSCategory.size(); nCategory++)
			assertTrue(csv.convert(nCategory, tmp.getRoot() + File.separator + "frame", ';'));
		String[] files = new File(tmp.getRoot(), "frame").list();
		// Sorted by char value, so "ODS FRF1.csv" precedes "O_SP1.csv" (space comes before '_')
		// and "I_TS1.csv" precedes "I_avSP1.csv" ('T' comes before 'a').
		Arrays.sort(files);
		assertArrayEquals(new String[] { "FRF1.csv", "I_SP1.csv", "I_TS1.csv", "I_avSP1.csv", "ODS FRF1.csv", "O_SP1.csv",
				"O_TS1.csv", "O_avSP1.csv" }, files);
		String frf = read("frame/FRF1.csv");
		assertTrue(frf.contains(";frame "));
		// These files use CRLF line endings.
		assertTrue(frf.contains("\r\n   75.00;    1.000;    180.0\r\n"));
	}

	@Test
	public void universalFile58WritesEachResultAndChannel() throws Exception {
		String uff = uff("Pump1/pump.sr__tr", false);
		// The sample spacing written in the header of each data set appears exactly twice, once
		// for each record the converter wrote.
		assertEquals(2, uff.split("  2.26757e-05").length - 1);
		assertTrue(uff.contains(" -3.00000e-01 -4.00000e-01\r\n"));
		// A second file, with a temperature channel, through the same converter.
		uff = uff("Pump1/motor.dr____", false);
		assertTrue(uff.contains("Temperature"));
		assertTrue(uff.contains("\r\n  6.15000e+01\r\n"));
	}

	@Test
	public void universalFile55WritesEveryPhaseResult() throws Exception {
		String uff = uff("fan.sr__ph", true);
		assertTrue(uff.startsWith("    -1"));
		assertTrue(uff.contains("\r\n         3\r\n -1.74846e-07 -4.00000e+00"));
	}

	@Test
	public void universalFile58FrfWritesAFilePerSignal() throws Exception {
		UniversalFile58FRF frf = new UniversalFile58FRF(open("frame.dr__bt"), new FileAdministration(shell()));
		assertTrue(frf.convert(ODSCategory.ODSid.odsFRF.ordinal(), tmp.getRoot().getPath(), "frame"));
		assertTrue(frf.convert(ODSCategory.ODSid.odsTimeSignal.ordinal(), tmp.getRoot().getPath(), "frame"));
		assertTrue(read("frame_FRF.UFF").contains("  0.00000e+00  1.00000e+00  1.00000e+00  0.00000e+00  0.00000e+00 -1.00000e+00\r\n"));
		assertTrue(read("frame_I_TS.UFF").contains("  1.00000e+01 -1.00000e+01  2.00000e+01 -2.00000e+01\r\n"));
	}

	@Test
	public void universalFile58BtWritesEveryBumpAndHammerSpectrum() throws Exception {
		assertTrue(new UniversalFile58BT(new CurrentUnits(), open("base.sr__bt")).Convert(new ShowPercent(shell()),
				tmp.getRoot().getPath(), "base.uff"));
		String uff = read("base.uff");
		// Each data set starts with a record line holding 58 after a CRLF, so six of them give
		// seven pieces.
		assertEquals(6, uff.split("\r\n    58 ").length - 1);
		assertTrue(uff.contains(" result 2/2           NONE                \r\n  2.00000e+00  4.00000e+00  6.00000e+00  8.00000e+00\r\n"));
	}

	@Test
	public void coastDownsToUff58WriteEveryRunningStep() throws Exception {
		assertTrue(new UniversalFile58CD(new CurrentUnits(), open("coast.sr__pc")).Convert(tmp.getRoot().getPath(), "coast.uff"));
		String uff = read("coast.uff");
		assertTrue(uff.contains("\r\n  5.00000e+01  3.00000e+00  4.00000e+00  4.00000e+01 -2.00000e+00"));
		assertTrue(uff.contains("\r\n  5.00000e+01  5.00000e-01  4.00000e+01  2.50000e-01  3.00000e+01  1.25000e-01\r\n"));
		assertTrue(new UniversalFile58CD(new CurrentUnits(), open("runout.sr__oc")).Convert(tmp.getRoot().getPath(), "runout.uff"));
		uff = read("runout.uff");
		// Three running steps yield three data sets.
		assertEquals(3, uff.split("\r\n    58 ").length - 1);
		assertTrue(uff.contains("\r\n  6.00000e+00  3.00000e+00  2.00000e+00\r\n"));
	}

	@Test
	public void universalFile58TwrRoundsEveryValue() throws Exception {
		assertTrue(new UniversalFile58TWR(new CurrentUnits(), open("Pump1/pump.sr__tr")).Convert(new ShowPercent(shell()),
				tmp.getRoot().getPath(), "pump.uff"));
		assertTrue(read("pump.uff").contains("\r\n  1.00000e-01  2.00000e-01  3.00000e-01  4.00000e-01  5.00000e-01  6.00000e-01\r\n"));
	}

	@Test
	public void ieee32WritesAFilePerResult() throws Exception {
		File i32 = new File(tmp.getRoot(), "pump.I32");
		assertTrue(new IEEE32File().Convert(null, result("Pump1/pump.sr__tr"), i32.getPath()));
		// The file of the second result gets the suffix "_2_A" appended to the name given.
		File second = new File(tmp.getRoot(), "pump.I32_2_A");
		assertTrue(second.exists());
		// No file with the suffix "_11" is written for this result file.
		assertFalse(new File(tmp.getRoot(), "pump.I32_11").exists());
		float[] values = new float[8];
		// The written floats are little-endian IEEE-754 singles, 4 bytes each.
		ByteBuffer.wrap(Files.readAllBytes(second.toPath())).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(values);
		assertArrayEquals(new float[] { .1f, .2f, .3f, .4f, .5f, .6f, .7f, .8f }, values, 1e-6f);
		// The first file holds 8 floats, 8 × 4 = 32 bytes.
		assertEquals(32, i32.length());
	}

	@Test
	public void ieee32WritesEachChannelOfTheFirstResultToItsOwnFile() throws Exception {
		File i32 = new File(tmp.getRoot(), "motor.I32");
		assertTrue(new IEEE32File().Convert(null, result("Pump1/motor.dr____"), i32.getPath()));
		// Three channel values of 4 bytes each give 12 bytes in the first file.
		assertEquals(12, i32.length());
		float[] values = new float[3];
		ByteBuffer.wrap(Files.readAllBytes(i32.toPath())).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(values);
		assertArrayEquals(new float[] { 7.5f, 3.75f, 2.5f }, values, 1e-6f);
		// The "_B" file holds a single float of 4 bytes.
		assertEquals(4, new File(tmp.getRoot(), "motor.I32_B").length());
	}
}
