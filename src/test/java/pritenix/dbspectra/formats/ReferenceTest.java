package pritenix.dbspectra.formats;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import pritenix.dbspectra.util.VibExpertFile;

public class ReferenceTest
{
	/** the spectrum of OctaveDataTest, 1e-4 on each line of the 160 Hz third-octave band, its three lines less 3 dB */
	@Test
	public void refersLevelsOfSoundParticleVelocityTo5e8MetresPerSecond() throws Exception
	{
		File DataFile = new File(getClass().getResource("/dbspectra/spectrum.sr__sp").toURI());
		float[] afBands = new OctaveData(new VibExpertFile(DataFile, 0), 0, (float) Reference.SOUND_PARTICLE_VELOCITY.GetValue()).GetData();
		assertEquals(20 * Math.log10(Math.sqrt(3) * 1e-4 / 5e-8) - 3, afBands[11], 0.01);
	}
}
