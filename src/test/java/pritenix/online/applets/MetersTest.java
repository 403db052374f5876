/*
 * Both meter applets take their meter setup from applet parameters. The digital meter finds VIB_1
 * by name and the analog meter by its ISL number 2, and each must show the station's 0.87.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.digitalmeter.DigitalMeter;
import pritenix.online.islmeter.Meter;

/** The ISL meters show the station's ISL values. */
public class MetersTest extends StationAppletCase
{
	@Test
	public void digitalMeterShowsTheNamedIsl() throws Exception
	{
		DigitalIslMeter Applet = new DigitalIslMeter();
		Run(Applet, "/static/level1/digital.htm", "NR_OF_METERS", "1", "METER_1_ISL_NAME", "VIB_1", "METER_1_WIDTH", "100", "METER_1_HEIGHT", "30");
		DigitalMeter Shown = Find(Applet, DigitalMeter.class).get(0);
		// Only the shown text is checked, so any formatting that contains 0.87 passes.
		WaitFor(() -> Shown.getText().contains("0.87"));
	}

	@Test
	public void analogMeterShowsTheIsl() throws Exception
	{
		IslMeter Applet = new IslMeter();
		Run(Applet, "/static/level1/meter.htm", "load_mode", "html", "nr_of_meters", "1", "isl_nr_0", "2", "name_0", "VIB_1", "unit_0", "mm/s");   // meters count from 0
		WaitFor(() -> !Find(Applet, Meter.class).isEmpty());
		Meter Shown = Find(Applet, Meter.class).get(0);
		// Compared with a tolerance, not exactly.
		WaitFor(() -> Math.abs(Shown.getMeterValue() - 0.87) < 1e-6);
	}
}
