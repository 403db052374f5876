package pritenix.online;

import static org.junit.Assert.assertEquals;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.trenddata.TrendData;

/** The trend applets fetch the station's final storage into the PC's finstor folder and show it. */
public class TrendAppletsTest extends StationAppletCase
{
	@Test
	public void trendDataFetchesAndShowsAFinalStorage() throws Exception
	{
		TrendData Applet = new TrendData();
		Run(Applet, "/upload/level2/trenddata.htm", "local_path", Local.getPath());
		List Storages = Find(Applet, List.class).get(0);
		WaitFor(() -> Storages.getItemCount() == 1);
		Storages.select(0);
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "exportanddisplay"))).start();
		WaitFor(() -> !Host.Documents.isEmpty());
		assertEquals("http://127.0.0.1/upload/level2/trendis.htm _top", Host.Documents.get(0));
		File Temp = new File(Local, "temp");
		String[] aszShown = Temp.list((Dir, szName) -> szName.startsWith("U0000F001"));
		assertEquals(new File(Temp, aszShown[0]).getPath(), Files.readAllLines(new File(Temp, "trend.prf").toPath()).get(1));
	}
}
