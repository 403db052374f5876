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
		WaitFor(() -> Shown.getText().contains("0.87"));
	}

	@Test
	public void analogMeterShowsTheIsl() throws Exception
	{
		IslMeter Applet = new IslMeter();
		Run(Applet, "/static/level1/meter.htm", "load_mode", "html", "nr_of_meters", "1", "name_1", "TEMP_1");
		WaitFor(() -> !Find(Applet, Meter.class).isEmpty());
		Meter Shown = Find(Applet, Meter.class).get(0);
		WaitFor(() -> Shown.getMeterValue() == 21.5);
	}
}
