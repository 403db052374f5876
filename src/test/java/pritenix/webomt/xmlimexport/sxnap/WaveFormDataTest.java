/*
 * Runs CalculateFFT on the same eight-sample wave at 1000 Hz, once with 1.0 and once with NaN as
 * first argument, and requires equal spectra with zero tolerance.
 */
package pritenix.webomt.xmlimexport.sxnap;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class WaveFormDataTest
{
	@Test
	public void unknownSensitivityLeavesSpectrumUnscaled()
	{
		WaveFormData Data = new WaveFormData();
		Data.SetSampleRate(1000.0f);
		Data.SetMeasValue("0 1 0 -1 0 1 0 -1");

		float[] afExpected = Data.CalculateFFT(1.0f, 1, 1);
		float[] afActual = Data.CalculateFFT(Float.NaN, 1, 1);

		assertArrayEquals(afExpected, afActual, 0.0f);
	}
}
