package pritenix.webomt.periodformfilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AssistantTest
{
	/** 1000 Hz to 250 Hz keeps the maximum of each 4 values, held over the block before. */
	@Test
	public void ReduceDataReducesToTheRequestedSampleFrequency()
	{
		ReduceDataResult Result = new Assistant().ReduceData(1000, 250, new float[] { 1, 5, 2, 0, 3, 1, 0, 0 });
		assertEquals(250, Result.getSampleFrequency());
		assertArrayEquals(new float[] { 5, 5 }, Result.getReducedData(), 0f);
	}
}
