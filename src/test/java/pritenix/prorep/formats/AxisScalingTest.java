/*
 * Checks that one ZoomOneOut after a fixed zoom into a time range undoes the switch from number
 * mode to time mode. It must also restore the number range of 2 to 8 that was set before.
 */
package pritenix.prorep.formats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AxisScalingTest
{
	@Test
	public void zoomOutOfTimeRangeRestoresNumberAxis()
	{
		AxisScaling Axis = new AxisScaling(AxisScaling.AXIS_MODE_NUMBER);
		Axis.SetMinValue(new Float(2f));
		Axis.SetMaxValue(new Float(8f));
		// a fixed zoom to a time range switches the axis to time mode
		Axis.ZoomInFix(new TimeFormat(2004, 1, 29, 12, 0, 0.0), new TimeFormat(2004, 1, 29, 13, 0, 0.0), 6);
		assertEquals(AxisScaling.AXIS_MODE_TIME, Axis.GetAxisMode());

		// One step out undoes the single zoom made above, so the axis returns to its earlier
		// state.
		Axis.ZoomOneOut();

		assertEquals(AxisScaling.AXIS_MODE_NUMBER, Axis.GetAxisMode());
		assertEquals(2f, ((Float)Axis.GetMinValue()).floatValue(), 0f);
		assertEquals(8f, ((Float)Axis.GetMaxValue()).floatValue(), 0f);
	}
}
