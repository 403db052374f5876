/*
 * Drives both DataView applets through Shows, so they are held to the same expected behaviour.
 * Shows copies a station signal into Local/1001 under a saved-signal name, picks location 1001,
 * selects its one signal and displays it. The applet then copies the signal to Local/temp, writes
 * show.prf naming it and opens display.htm in _top.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Choice;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

/** Both data views show a location's saved signal with its module's profile from the station. */
public class DataViewTest extends StationAppletCase
{
	@Test
	public void showsASavedSignalOfTheLocation() throws Exception
	{
		Shows(new DataView());
	}

	@Test
	public void showsASavedSignalOfTheLocationInTheOlderView() throws Exception
	{
		Shows(new pritenix.online.applets.dataview.DataView());
	}

	private void Shows(Applet View) throws Exception
	{
		File Saved = new File(Local, "1001");
		Saved.mkdirs();
		// The station file only provides content. The new name is what ties it to location 1001
		// and module M002 for the view.
		Files.copy(new File(Station, "C/EXT/m/1001/M0100001.01y").toPath(), new File(Saved, "M1001M002_2025.12.15-10.00.00-01.pry").toPath());
		Run(View, "/upload/level2/dataview.htm", "local_path", Local.getPath(), "data_path", Local.getPath());
		Choice Numbers = Find(View, Choice.class).get(0);
		// The choice is ready once the station's four location numbers are loaded.
		WaitFor(() -> Numbers.getItemCount() == 4);
		Numbers.select("1001");
		((ItemListener) View).itemStateChanged(new ItemEvent(Numbers, ItemEvent.ITEM_STATE_CHANGED, "1001", ItemEvent.SELECTED));
		List Signals = Find(View, List.class).get(0);
		WaitFor(() -> Signals.getItemCount() == 1);
		Signals.select(0);
		// The display action copies files and opens a page, so it runs on its own thread. The test
		// waits for the page request instead.
		new Thread(() -> ((ActionListener) View).actionPerformed(new ActionEvent(View, ActionEvent.ACTION_PERFORMED, "display"))).start();
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals("http://127.0.0.1/upload/level2/display.htm _top", Host.Documents.get(0));
		// module 2's profile (pro002.prf, a version 2 profile) names the signal first
		assertEquals(new File(Local, "temp/M1001M002_2025.12.15-10.00.00-01.pry").getPath(), Files.readAllLines(new File(Local, "temp/show.prf").toPath()).get(1));
	}
}
