/*
 * After Init, SetUnits must accept the pair "g" to "mg", and Convert must then turn 2.5 into
 * 2500.0 within 1e-9.
 */
package pritenix.tools.unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Mass conversion as the digital meter sets it up: SetUnits picks the mass group, Convert scales the value.
 */
public class PhysicalUnitConverterTest
{
	@Test
	public void convertsGramsToMilligrams()
	{
		PhysicalUnitConverter.Init();
		assertTrue(PhysicalUnitConverter.SetUnits("g", "mg"));
		assertEquals(2500.0, PhysicalUnitConverter.Convert(2.5), 1e-9);
	}
}
