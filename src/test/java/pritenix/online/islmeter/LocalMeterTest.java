/*
 * Runs LocalMeter as a desktop applet after laying down a blank 300 by 200 JPEG as its background.
 * It then waits on the first Meter it contains: first for a value strictly between -10 and 9.5,
 * then for -100.
 */
package pritenix.online.islmeter;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import org.junit.Test;

import browser.DesktopAppletCase;
import browser.StationAppletCase;

public class LocalMeterTest extends DesktopAppletCase
{
	@Test
	public void showsItsSimulatedValuesThenTheErrorValue() throws Exception
	{
		// its background image
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg",
			Lay("L:\\Java_codebase\\Projects\\CustomerA\\SiteB\\Online\\IslMeter\\Examples\\online.jpg"));
		LocalMeter Applet = new LocalMeter();
		Run(Applet);
		Meter Shown = StationAppletCase.Find(Applet, Meter.class).get(0);
		// one value every 600 ms from -10 up, 20 in all, then -100 below the scale
		StationAppletCase.WaitFor(() -> Shown.getMeterValue() > -10.0 && Shown.getMeterValue() < 9.5);
		StationAppletCase.WaitFor(() -> Shown.getMeterValue() == -100.0);
	}
}
