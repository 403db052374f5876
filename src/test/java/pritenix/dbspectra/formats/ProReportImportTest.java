/*
 * Loads a ProReport InterMAC file and checks that the OctaveData built from it takes over the
 * file's measurement time.
 */
package pritenix.dbspectra.formats;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import pritenix.prorep.formats.InterMacFile;

public class ProReportImportTest
{
	/** a ProReport spectrum (values of 01.03.2024 12:00, no start-time flags) keeps its measurement time, as dB Spectra imports it */
	@Test
	public void importKeepsTheFilesTime() throws Exception
	{
		InterMacFile DataFile = new InterMacFile();
		DataFile.LoadCheckDASY(new File(getClass().getResource("/dbspectra/fan.01y").toURI()).getPath(), false, false);
		OctaveData Octaves = new OctaveData(DataFile, 5e-5f);

		// GetMonth counts from 0, hence the +1 before comparing with the calendar month; the
		// minute is compared without zero padding.
		assertEquals("2024-3-1 12:0", Octaves.GetMeasureTime().GetYear() + "-" + (Octaves.GetMeasureTime().GetMonth() + 1) + "-"
				+ Octaves.GetMeasureTime().GetDay() + " " + Octaves.GetMeasureTime().GetHour() + ":" + Octaves.GetMeasureTime().GetMinute());
	}
}
