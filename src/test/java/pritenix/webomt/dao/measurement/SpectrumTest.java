/*
 * Checks that a spectrum cut down by CheckFreqRange writes, into its little-endian blob, the count
 * of kept lines, the x value of the first kept line and the unchanged x increment.
 */
package pritenix.webomt.dao.measurement;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

public class SpectrumTest
{
	@Test
	public void StoredBlobKeepsTheFirstXValueOfATrimmedSpectrum()
	{
		// Six lines start at x = 0 with increment 0.5, so they lie at 0, 0.5, 1.0, 1.5, 2.0 and
		// 2.5. The range 1 to 10 drops the two below 1, which leaves four lines starting at x = 1.
		Spectrum Spec = new Spectrum(0.5f, 0f, new float[] { 1f, 2f, 3f, 4f, 5f, 6f }, 0, 0, 1000, -1, false);
		Spec.CheckFreqRange(1f, 10f);

		// The reader takes the x start from byte 4 and the increment from byte 8.
		ByteBuffer Blob = ByteBuffer.wrap(Spec.GetMeasValue().getBlobValues()).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(4, Blob.getInt(0));
		assertEquals(1f, Blob.getFloat(4), 0f);
		assertEquals(0.5f, Blob.getFloat(8), 0f);
	}
}
