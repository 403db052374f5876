/*
 * Checks SPMData built from carpet values alone. The max and last values come back null, and each
 * carpet value is lowered by a term derived from the DbaInfo's diameter and variable.
 */
package pritenix.webomt.dao.measurement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pritenix.webomt.data.measurement.DbaInfo;

public class SPMDataTest
{
	@Test
	public void CorrectedCarpetOnlyDataHasNoMaxValues()
	{
		DbaInfo Inf = new DbaInfo();
		Inf.setDiameter(100);
		Inf.setVariable(3);
		Inf.setSpeed(1000);
		Inf.setDBsv(false);

		// Only the int array and the carpet floats are given. The other arrays are null, which is
		// why getMax and GetLastValue(0) must give null.
		SPMData Data = new SPMData(Inf, new int[] { 1000, 2000 }, null, new float[] { 30f, 40f }, null, null, null);

		assertNull(Data.getMax());
		assertNull(Data.GetLastValue(0));
		// 5*log10(100)-27 = -17, 2.5*(8*3-17) = 17.5 is subtracted from Carpet
		assertArrayEquals(new float[] { 12.5f, 22.5f }, Data.getCarpet().getMeasData(), 0.001f);
	}
}
