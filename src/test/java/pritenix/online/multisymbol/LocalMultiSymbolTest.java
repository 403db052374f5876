/*
 * Runs LocalMultiSymbol as a desktop applet and, on every poll, repaints its MultiSymbolPanel into
 * an off-screen RGB image of the same size. It reads single pixels to see the symbols' colours.
 * The test waits for the pixel at 187 to turn red, checks that the one at 127 stays green, then
 * waits for the first to turn green again.
 */
package pritenix.online.multisymbol;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import browser.DesktopAppletCase;
import browser.StationAppletCase;

public class LocalMultiSymbolTest extends DesktopAppletCase
{
	@Test
	public void showsItsSimulatedValues() throws Exception
	{
		LocalMultiSymbol Applet = new LocalMultiSymbol();
		Run(Applet);
		MultiSymbolPanel Panel = StationAppletCase.Find(Applet, MultiSymbolPanel.class).get(0);
		BufferedImage Shown = new BufferedImage(Panel.getWidth(), Panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		// the symbol at x 180 shows port 2, which the simulation sets and clears each second
		StationAppletCase.WaitFor(() -> {
			// update is called on every poll, because the image holds only what was drawn at the
			// last call.
			Panel.update(Shown.getGraphics());
			return Shown.getRGB(187, 7) == Color.red.getRGB();
		});
		assertEquals(Color.green.getRGB(), Shown.getRGB(127, 7));   // ISL 1 still 0 or below
		StationAppletCase.WaitFor(() -> {
			Panel.update(Shown.getGraphics());
			return Shown.getRGB(187, 7) == Color.green.getRGB();
		});
	}
}
