package pritenix.online.applets.locationsort;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;

public class LocationSortTest extends StationAppletCase
{
	@Test
	public void savesTheModuleFilesOfTheExternalDiskByLocation() throws Exception
	{
		// the PC folder of module 1: the station's MM1 on a Windows disk
		new File(Local, "mm1").mkdir();
		LocationSort Applet = new LocationSort();
		Run(Applet, "/upload/level2/locsort.htm", "local_path", Local.getPath());
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "start"))).start();
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof Dialog) && Open.isShowing() && "Success".equals(((Dialog) Open).getTitle()))
				{
					Open.dispose();
					return true;
				}
			return false;
		});
		File[] aSaved = new File(Local, "database/1002/mm1").listFiles();
		assertEquals(1, aSaved.length);
		assertTrue(aSaved[0].getName().endsWith("_M0100002.01y"));
		assertArrayEquals(Files.readAllBytes(new File(Station, "C/EXT/MM1/M0100002.01y").toPath()), Files.readAllBytes(aSaved[0].toPath()));
	}
}
