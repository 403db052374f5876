/*
 * Checks MakeAmplitudeSpectrum on a constant signal with no window, where the requested 12 result
 * points lead to an FFT size that is not a power of two.
 */
package pritenix.numeric.signal;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Amplitude spectra of time data whose FFT size is no power of two. */
public class FFTTest
{
	@Test
	public void MakeAmplitudeSpectrumTransformsAZeroPaddedWindow()
	{
		// 12 result points need a 24-point FFT, which MakeFFT pads to 32 in a new array
		float[] afData = new float[24];
		Arrays.fill(afData, 1.0f);
		float[] afSpectrum = FFT.MakeAmplitudeSpectrum(afData, 12, new DiscreteWindow(DiscreteWindow.WIN_TYPE_NOWIN), false, false);
		// The result has the requested number of points, not the padded FFT size.
		assertEquals(12, afSpectrum.length);
		// sum of 24 samples over 12 result points
		assertEquals(2.0f, afSpectrum[0], 1e-5f);
	}
}
