/*
 * Renders MultiAlarm's symbol panel into an off-screen image and reads pixel colours. The symbol
 * at (30,30) must turn red and the one at (30,70) must be green. A move and a press at (60,38)
 * select the alarmed location. The applet then writes its number into Local/temp/measloc.cfg and
 * opens signal.htm in _top.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.files.MeaslocFile;
import pritenix.online.multisymbol.MultiSymbolPanel;

public class MultiAlarmTest extends StationAppletCase
{
	@Test
	public void showsTheLocationsAlarmsAndSelectsTheClickedOne() throws Exception
	{
		File Temp = new File(Local, "temp");
		MultiAlarm Applet = new MultiAlarm();
		Run(Applet, "/static/level1/multialarm.htm", "temp_path", Temp.getPath());
		WaitFor(() -> !Find(Applet, MultiSymbolPanel.class).isEmpty());
		MultiSymbolPanel Panel = Find(Applet, MultiSymbolPanel.class).get(0);
		// The image takes the panel's size at this point, so the pixel positions below must fall
		// inside it.
		BufferedImage Shown = new BufferedImage(Panel.getWidth(), Panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		WaitFor(() -> {
			// Repaints on every poll, because the colours change only after the polled values
			// arrive.
			Panel.update(Shown.getGraphics());
			return Shown.getRGB(30, 30) == Color.red.getRGB();   // AL_1001 is 1: Pump alarmed
		});
		assertEquals(Color.green.getRGB(), Shown.getRGB(30, 70));
		// Sends a move and then a press at the same point, the way a real click arrives.
		Panel.dispatchEvent(new MouseEvent(Panel, MouseEvent.MOUSE_MOVED, 0, 0, 60, 38, 0, false));
		Panel.dispatchEvent(new MouseEvent(Panel, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, 60, 38, 1, false));
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals("http://127.0.0.1/upload/level2/signal.htm _top", Host.Documents.get(0));
		MeaslocFile Selected = new MeaslocFile(new File(Temp, "measloc.cfg"));
		Selected.load();
		// The first number in the written file is 1001, the clicked location.
		assertEquals("1001", Selected.getAllNrs()[0]);
	}
}
