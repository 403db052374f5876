/*
 * Checks that GetStatisticInfos averages the squares of the peaks it finds in a list before taking
 * the root, and divides by the peak count, not by the list length of 7.
 */
package pritenix.webomt.dao.tools.meas;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class DataCalcTest {

	@Test
	public void PeakAveragingDividesByThePeakCount() {
		// peaks 3, 4 and 5: sqrt((9 + 16 + 25) / 3)
		float[] afInfos = DataCalc.GetStatisticInfos(2, Arrays.asList(0f, 3f, 0f, 4f, 0f, 5f, 0f));
		assertEquals(Math.sqrt(50.0 / 3.0), afInfos[0], 1e-4);
	}
}
