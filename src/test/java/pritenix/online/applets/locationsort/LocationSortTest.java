/*
 * Runs two LocationSort applets through the same sort: one from this package and one from
 * pritenix.online.applets. Each is loaded on the locsort page with local_path set to the PC folder
 * and started with a "start" action on the event thread. The test waits for its "Success" dialog,
 * then checks that exactly one file was saved under database/1002/mm1 and that its bytes equal the
 * station's external-disk module file.
 */
package pritenix.online.applets.locationsort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class LocationSortTest extends StationAppletCase
{
	@Test
	public void savesTheModuleFilesOfTheExternalDiskByLocation() throws Exception
	{
		Sort(new LocationSort());
	}

	@Test
	public void savesTheModuleFilesItDownloadsByLocation() throws Exception
	{
		Sort(new pritenix.online.applets.LocationSort());
	}

	/** the module files land in the PC folder MM1, as the station names it, and are sorted from there */
	private void Sort(Applet Sorter) throws Exception
	{
		// The expected content is read from the station before the run, and the saved copy must
		// match it byte for byte.
		byte[] abyModuleFile = Files.readAllBytes(new File(Station, "C/EXT/MM1/M0100002.01y").toPath());
		Run(Sorter, "/upload/level2/locsort.htm", "local_path", Local.getPath());
		// on the event thread, as the browser calls it (its message is modal; the applet holds its own lock meanwhile)
		javax.swing.SwingUtilities.invokeLater(() -> ((ActionListener) Sorter).actionPerformed(new ActionEvent(Sorter, ActionEvent.ACTION_PERFORMED, "start")));
		// Polls for a showing dialog titled "Success" and disposes it, so the modal message
		// releases the event thread that is running actionPerformed.
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof Dialog) && Open.isShowing() && "Success".equals(((Dialog) Open).getTitle()))
				{
					Open.dispose();
					return true;
				}
			return false;
		});
		// An empty task queued behind actionPerformed returns only after that call has finished,
		// so the folder is listed only once the applet is done.
		javax.swing.SwingUtilities.invokeAndWait(() -> {});   // its start ended, before the page is left
		File[] aSaved = new File(Local, "database/1002/mm1").listFiles();
		assertEquals(1, aSaved.length);
		assertTrue(aSaved[0].getName().endsWith("M0100002.01y"));   // the external disk's file request puts its date before the name
		assertArrayEquals(abyModuleFile, Files.readAllBytes(aSaved[0].toPath()));
	}
}
