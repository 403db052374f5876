/*
 * Imports one VibXpert spectrum into third-octave OctaveData, then checks the band levels and the
 * semicolon-separated export of its conversion to whole octaves. The expected values add the lines
 * of a band as the square root of their summed squares. Levels are in dB against the reference
 * passed to the constructor.
 */
package pritenix.dbspectra.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import pritenix.dbspectra.util.VibExpertFile;

public class OctaveDataTest
{
	/**
	 * VibXpert spectrum of 400 lines of 10 Hz, 1e-4 everywhere but 0.02 on 180 Hz and 900 Hz, the
	 * first line of the 200 Hz and of the 1000 Hz third-octave band; reference 5e-5, imported as
	 * DiagramMaker does it
	 */
	private static OctaveData ImportSpectrum() throws Exception
	{
		File DataFile = new File(OctaveDataTest.class.getResource("/dbspectra/spectrum.sr__sp").toURI());
		return new OctaveData(new VibExpertFile(DataFile, 0), 0, 5e-5f);
	}

	@Test
	public void importSumsEachLineIntoItsBand() throws Exception
	{
		// Index 11 is the 160 Hz third, so index 0 is 12.5 Hz, 12 is 200 Hz, 18 is 800 Hz, 19 is
		// 1000 Hz and 26 is 5 kHz.
		float[] afBands = ImportSpectrum().GetData();

		// 160 Hz band: 150 - 170 Hz; 200 Hz: the 180 Hz tone, 190 - 220 Hz; 800 Hz: 710 - 890 Hz;
		// 1000 Hz: the 900 Hz tone, 910 - 1120 Hz; all less 3 dB
		assertEquals(20 * Math.log10(Math.sqrt(3) * 1e-4 / 5e-5) - 3, afBands[11], 0.01);
		assertEquals(20 * Math.log10(Math.sqrt(0.02 * 0.02 + 4e-8) / 5e-5) - 3, afBands[12], 0.01);
		// 910 to 1120 Hz in 10 Hz steps is 22 lines, hence 22 x 1e-8 added to the tone's square.
		assertEquals(20 * Math.log10(Math.sqrt(0.02 * 0.02 + 22e-8) / 5e-5) - 3, afBands[19], 0.01);
		// 710 to 890 Hz is 19 lines, with no tone.
		assertEquals(20 * Math.log10(Math.sqrt(19) * 1e-4 / 5e-5) - 3, afBands[18], 0.01);
		// the lines end at 3990 Hz: nothing from 5 kHz on
		assertTrue(Float.isNaN(afBands[26]));
	}

	@Test
	public void exportsOctavesAsCsv() throws Exception
	{
		// The expected numbers use a decimal point, which depends on the default locale.
		Locale.setDefault(Locale.ENGLISH);
		OctaveData Octaves = ImportSpectrum().ToOctave();
		ByteArrayOutputStream Out = new ByteArrayOutputStream();
		OctaveData.ExportASCII(new PrintStream(Out, true), new OctaveData[] { Octaves });
		List<String> Lines = Arrays.asList(Out.toString().split("\r?\n"));

		assertTrue(Lines.contains("NAME:;dbspectra/spectrum.sr__sp (Conv. 1/3)"));
		assertTrue(Lines.contains("Description #1:;pump bearing"));
		assertTrue(Lines.contains("Type:;1/1 Octave"));
		// one row per octave, 16 Hz to 8 kHz; 250 Hz holds the 200 Hz third with its tone
		int nHead = Lines.indexOf("Frequency [Hz];Level [dB]");
		assertEquals("16;6.026", Lines.get(nHead + 1));
		assertEquals("250;49.043", Lines.get(nHead + 5));
		// The 8 kHz octave spans the 6.3, 8 and 10 kHz thirds, all beyond the last line, so its
		// level field stays empty.
		assertEquals("8000;", Lines.get(nHead + 10));
		assertEquals("", Lines.get(nHead + 11));
		assertTrue(Lines.contains("Lin:;52.073"));
	}
}
