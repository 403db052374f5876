/*
 * Sets hundredth-second ticks on a TimeFormat and checks that GetHsTick returns them unchanged. It
 * also checks that the tick plus GetHsTickRest stays within 1e-6 of it.
 */
package pritenix.prorep.formats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatTest
{
	@Test
	public void hundredthTicksSurviveRoundTrip()
	{
		// 29, 57 and 58 hundredths are those whose rest times 100 falls just below the integer
		for (long lTick : new long[] { 107832429L, 107832457L, 107832458L, 107832450L })
		{
			// A new TimeFormat is made for each tick, so no state carries over between values.
			TimeFormat Time = new TimeFormat();
			Time.SetHsTick(lTick);
			assertEquals(lTick, Time.GetHsTick());
			// the drawings place a sample at GetHsTick() + GetHsTickRest()
			assertEquals(lTick, Time.GetHsTick() + Time.GetHsTickRest(), 1e-6);
		}
	}
}
