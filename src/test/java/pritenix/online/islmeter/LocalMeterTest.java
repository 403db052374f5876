package pritenix.online.islmeter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

import browser.AppletHost;
import browser.StationAppletCase;

public class LocalMeterTest
{
	@Test
	public void showsItsSimulatedValuesThenTheErrorValue() throws Exception
	{
		// its background image, a Windows path: on this OS one file of that name in the working folder
		File Image = new File("L:\\Java_codebase\\Projects\\CustomerA\\SiteB\\Online\\IslMeter\\Examples\\online.jpg");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", Image);
		LocalMeter Applet = new LocalMeter();
		AppletHost Host = AppletHost.Run(Applet, new File(".").toURI().toURL(), Map.of());
		try
		{
			Meter Shown = StationAppletCase.Find(Applet, Meter.class).get(0);
			// one value every 600 ms from -10 up, 20 in all, then -100 below the scale
			StationAppletCase.WaitFor(() -> Shown.getMeterValue() > -10.0 && Shown.getMeterValue() < 9.5);
			StationAppletCase.WaitFor(() -> Shown.getMeterValue() == -100.0);
		}
		finally
		{
			Host.Stop();
			Files.delete(Image.toPath());
		}
	}
}
