/*
 * Runs the Measure applet on the measure page, with a measloc.cfg in the temp folder that selects
 * location 1001. It waits for the module list to fill with two entries, picks the second and
 * starts a measurement on a separate thread. It then checks that the browser was sent to the
 * display page and that the station's signal file holds the expected first float. It also checks
 * that the second line of show.prf names the .pry file written into temp.
 */
package pritenix.online.applets.measure;

import static org.junit.Assert.assertEquals;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.files.MeaslocFile;

public class MeasureTest extends StationAppletCase
{
	@Test
	public void measuresTheSelectedLocationAndShowsTheSignal() throws Exception
	{
		File Temp = new File(Local, "temp");
		Temp.mkdirs();
		MeaslocFile Selected = new MeaslocFile(new File(Temp, "measloc.cfg"));
		// Location number 1001 with a null name; the station folder m/1001 read below carries the
		// same number.
		Selected.setNrAndName("1001", null);
		Selected.save();
		Measure Applet = new Measure();
		Run(Applet, "/upload/level2/measure.htm", "local_path", Local.getPath());
		List Modules = Find(Applet, List.class).get(0);
		WaitFor(() -> Modules.getItemCount() == 2);
		Modules.select(1);
		// Run on its own thread, so the test thread can keep polling Host.Documents while
		// actionPerformed is still working.
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "start"))).start();
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals("http://127.0.0.1/upload/level2/display.htm _top", Host.Documents.get(0));
		// the station's measurement: its channel VIB_1 (ISL 2) as the signal of module 2
		byte[] abySignal = Files.readAllBytes(new File(Station, "C/EXT/m/1001/M0100002.02y").toPath());
		// A tolerance of 0 means the first little-endian float must be exactly 0.87f.
		assertEquals(0.87f, ByteBuffer.wrap(abySignal).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0f);
		String[] aszShown = Temp.list((Dir, szName) -> szName.endsWith(".pry"));
		assertEquals(new File(Temp, aszShown[0]).getPath(), Files.readAllLines(new File(Temp, "show.prf").toPath()).get(1));
	}
}
