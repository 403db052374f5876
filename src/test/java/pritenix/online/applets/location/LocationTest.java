/*
 * Picks location 1001, selects its one signal and exports it. The applet copies the station's file
 * into Local/1001 under the name shown in the list and confirms this in a "Location" dialog, which
 * the wait loop closes. The exported bytes must equal the station file, and the folder must hold
 * nothing else.
 */
package pritenix.online.applets.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class LocationTest extends StationAppletCase
{
	@Test
	public void exportsTheSignalsOfTheChosenLocation() throws Exception
	{
		Location Applet = new Location();
		Run(Applet, "/upload/level2/location.htm", "local_path", Local.getPath());
		Choice Numbers = Find(Applet, Choice.class).get(0);
		WaitFor(() -> Numbers.getItemCount() == 4);
		Numbers.select("1001");
		// Choice.select fires no ItemEvent, so the listener is called directly to load that
		// location's signals.
		Applet.itemStateChanged(new ItemEvent(Numbers, ItemEvent.ITEM_STATE_CHANGED, "1001", ItemEvent.SELECTED));
		List Signals = Find(Applet, List.class).get(0);
		WaitFor(() -> Signals.getItemCount() == 1);
		Signals.select(0);
		// The export opens a dialog, so it runs on its own thread while the test thread waits for
		// the dialog and disposes it.
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "export"))).start();
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof Dialog) && Open.isShowing() && "Location".equals(((Dialog) Open).getTitle()))
				{
					Open.dispose();
					return true;
				}
			return false;
		});
		File Exported = new File(Local, "1001/" + Signals.getItem(0));
		assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/m/1001/M0100001.01y").toPath()), Files.readAllBytes(Exported.toPath()));
		// Exactly one file, so the export leaves nothing else in the location folder.
		assertEquals(1, new File(Local, "1001").list().length);
	}
}
