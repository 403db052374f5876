/*
 * Drives three trend applets. TrendData fetches a final storage from the station, TrendSave copies
 * the shown trend from Local/temp into Local/trenddata, and TrendDataView shows a trend saved
 * there. Whenever a trend is shown, the applet writes Local/temp/trend.prf, whose second line
 * names the file to display. Actions that transfer files or open dialogs run on their own threads,
 * so the test thread stays free to poll with WaitFor and to close dialogs.
 */
package pritenix.online;

import static org.junit.Assert.assertEquals;

import java.awt.Choice;
import java.awt.Dialog;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.trenddata.TrendData;
import pritenix.online.trendsave.TrendSave;
import pritenix.online.trendsave.TrendSaveImageCanvas;
import pritenix.online.trendview.TrendDataView;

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
		// The export runs off the test thread. Its completion is detected by the host being asked
		// to show a document.
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "exportanddisplay"))).start();
		WaitFor(() -> !Host.Documents.isEmpty());
		// Each recorded document is the URL followed by its target frame.
		assertEquals("http://127.0.0.1/upload/level2/trendis.htm _top", Host.Documents.get(0));
		File Temp = new File(Local, "temp");
		// The applet chooses the full name of the shown file, so the file is found by its storage
		// prefix in the temp folder.
		String[] aszShown = Temp.list((Dir, szName) -> szName.startsWith("U0000F001"));
		// Index 1 of readAllLines is the second line of trend.prf, which must hold the path of the
		// fetched file.
		assertEquals(new File(Temp, aszShown[0]).getPath(), Files.readAllLines(new File(Temp, "trend.prf").toPath()).get(1));
	}

	@Test
	public void trendSaveKeepsTheShownTrend() throws Exception
	{
		File Temp = new File(Local, "temp");
		Temp.mkdirs();
		// Two bytes are enough, because only the length of the copy in trenddata is checked.
		Files.write(new File(Temp, TREND).toPath(), new byte[] {1, 2});
		TrendSave Applet = new TrendSave();
		Run(Applet, "/upload/level2/trendsave.htm", "local_path", Local.getPath(), "temp_path", Temp.getPath());
		TrendSaveImageCanvas Image = Find(Applet, TrendSaveImageCanvas.class).get(0);
		// performAction opens a "Trend Save" dialog, so it runs on its own thread. The wait loop
		// below disposes that dialog once it is showing.
		new Thread(() -> Image.performAction()).start();
		WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if ((Open instanceof Dialog) && Open.isShowing() && "Trend Save".equals(((Dialog) Open).getTitle()))
				{
					Open.dispose();
					return true;
				}
			return false;
		});
		// A length of 2 matches the two bytes written into temp above.
		assertEquals(2, new File(Local, "trenddata/" + TREND).length());
	}

	@Test
	public void trendDataViewShowsASavedTrend() throws Exception
	{
		File Saved = new File(Local, "trenddata");
		Saved.mkdirs();
		Files.write(new File(Saved, TREND).toPath(), new byte[] {1, 2});
		TrendDataView Applet = new TrendDataView();
		Run(Applet, "/upload/level2/trendview.htm", "local_path", Local.getPath(), "data_path", Local.getPath());
		Choice Storages = Find(Applet, Choice.class).get(0);
		// Item 1 is selected below, so at least two entries must have loaded.
		WaitFor(() -> Storages.getItemCount() > 1);
		Storages.select(1);
		// Choice.select does not fire an ItemEvent in AWT, so the listener is called directly to
		// load that folder's trends.
		Applet.itemStateChanged(new ItemEvent(Storages, ItemEvent.ITEM_STATE_CHANGED, Storages.getItem(1), ItemEvent.SELECTED));
		List Trends = Find(Applet, List.class).get(0);
		WaitFor(() -> Trends.getItemCount() == 1);
		Trends.select(0);
		new Thread(() -> Applet.actionPerformed(new ActionEvent(Applet, ActionEvent.ACTION_PERFORMED, "display"))).start();
		WaitFor(() -> !Host.Documents.isEmpty());
		File Temp = new File(Local, "temp");
		// The saved trend is copied into temp under its own name, and trend.prf points at that
		// copy.
		assertEquals(new File(Temp, TREND).getPath(), Files.readAllLines(new File(Temp, "trend.prf").toPath()).get(1));
	}

	/**
	 * One file name shared by the save and view tests. It starts with the same U0000F001 prefix
	 * that the fetch test looks for.
	 */
	private static final String TREND = "U0000F001_2025.12.15-10.00.00-00.pry";
}
