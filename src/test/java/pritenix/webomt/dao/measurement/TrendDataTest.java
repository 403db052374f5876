/*
 * Checks that appending one trend to another also appends its x data, so that filtering by index
 * keeps each value together with its own x value.
 */
package pritenix.webomt.dao.measurement;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class TrendDataTest
{
	/**
	 * Builds a one-point trend. Both double arrays hold a single zero, and fX is the only x value.
	 */
	private static TrendData Trend(int nTime, float fValue, float fX)
	{
		return new TrendData(new int[] { nTime }, new float[] { fValue }, new double[1], new double[1], null, 0f,
			null, new float[] { fX });
	}

	@Test
	public void MergedTrendKeepsTheXDataOfTheAppendedValues()
	{
		TrendData Data = Trend(1000, 1f, 10f);
		Data.AddData(Trend(2000, 2f, 20f));

		// Index 1 is the value appended from the second trend, 2 at time 2000, so its x value 20
		// must stay with it and not the first trend's 10.
		Data.FilterData(Arrays.asList(1));

		assertArrayEquals(new float[] { 2f }, Data.getTrend(), 0f);
		assertArrayEquals(new float[] { 20f }, Data.getXData(), 0f);
	}
}
