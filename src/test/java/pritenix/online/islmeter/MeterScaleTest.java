/*
 * Builds an auto-scaled MeterScale over 0 to 0.0001 with 10 steps and checks that its dDistance
 * stays above zero.
 */
package pritenix.online.islmeter;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The scale of the meters: auto-scaling rounds the step to 4 decimal places. */
public class MeterScaleTest
{
	/**
	 * The timeout ends the run with a failure if the constructor does not return within 5 s.
	 */
	@Test(timeout = 5000)
	public void AutoScalingARangeBelowTheRoundingKeepsAStep()
	{
		// 10 steps over 0.0001 give a step of 0.00001, which rounds to 0
		MeterScale Scale = new MeterScale(true, 10, 0, 0.0001);
		assertTrue(Scale.dDistance > 0);
	}
}
