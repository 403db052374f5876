/*
 * Runs MaxPeaks over a seven-point spectrum with thresholds of 3 and 6. The falling sample at the
 * range start must not count as a peak, so only the peak at 5 is found.
 */
package pritenix.prorep.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

import pritenix.prorep.formats.DataLine;

public class MaxPeaksTest
{
	@Test
	public void fallingSampleAtRangeStartIsNoPeak()
	{
		// spectrum 0..6 Hz: a peak of 5 at 1 Hz outside the range, falling through 3 Hz, a peak of 6 at 5 Hz
		float[] afX = { 0f, 1f, 2f, 3f, 4f, 5f, 6f };
		float[] afY = { 0f, 5f, 4f, 3f, 2f, 6f, 1f };
		MaxPeaks Peaks = new MaxPeaks(new DataLine(afY, afX, Color.black, 1));
		// as XyDrawing does it in delta cursor mode
		Peaks.SetNumberOfPeaks(3);
		Peaks.SetThresholds(3f, 6f);
		Peaks.Update();

		// Three peaks were asked for but only one is found; the unused slots of GetMaxPeaks hold
		// NaN.
		assertEquals(1, Peaks.GetPeakCount());
		assertEquals(5f, Peaks.GetFrequencies()[0], 0f);
		assertEquals(6f, Peaks.GetMaxPeaks()[0], 0f);
		assertTrue(Float.isNaN(Peaks.GetMaxPeaks()[1]));
	}
}
