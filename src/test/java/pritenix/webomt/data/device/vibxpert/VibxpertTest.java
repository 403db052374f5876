package pritenix.webomt.data.device.vibxpert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pritenix.webomt.data.measurement.MeasType;

public class VibxpertTest
{
	/** A time waveform up to 1000 Hz with 1024 lines keeps 16384 Hz (log2 code 3) and 1024 samples. */
	@Test
	public void TimeWaveformKeepsItsCalculatedSettings()
	{
		MeasType Type = new MeasType();
		Type.setFilterType(2);
		Vibxpert Device = new Vibxpert(Type);
		Device.SetLoPass(1000);
		Device.SetFFTLines(1024);
		assertEquals(16384, Device.CalculateSamplingRate());
		assertEquals(3, Device.GetSampleFrequency());
		assertEquals(1024, Device.GetSamples());
	}
}
