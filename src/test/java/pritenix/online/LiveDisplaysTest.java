/*
 * Starts each live display applet on a level1 page of the station and waits until the values it
 * polls from the station show up in its components. WaitFor is needed because the applets update
 * on their own threads, not during Run. Find returns the components of a type found in the applet,
 * and the index picks one by its position in that result, so a layout change can move it.
 */
package pritenix.online;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Label;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.online.applets.MasterState;
import pritenix.online.socket.SocketApplet;
import pritenix.online.systeminfo.InfoApplet;
import pritenix.online.systeminfo.IslTable;
import pritenix.signalmaster.alarm.IslAlarmPanel;
import pritenix.signalmaster.alarm.global.GlobalAlarm;
import pritenix.signalmaster.data.DataIsl;

/** The station's live displays show its ISL values, states and connection (pages in www/static/level1). */
public class LiveDisplaysTest extends StationAppletCase
{
	@Test
	public void infoAppletListsTheIslValuesOfItsPage() throws Exception
	{
		InfoApplet Applet = new InfoApplet();
		Run(Applet, "/static/level1/info.htm");
		IslTable Table = Find(Applet, IslTable.class).get(0);
		WaitFor(() -> Table.getNrOfObjects() == 2);
		// IslTable keeps its rows in a private Vector field named Isl, which the test reads by
		// reflection. Renaming that field breaks this test.
		Field Rows = IslTable.class.getDeclaredField("Isl");
		Rows.setAccessible(true);
		DataIsl First = (DataIsl) ((Vector<?>) Rows.get(Table)).get(0);
		assertEquals(1, First.getNr());
		assertEquals(21.5f, First.getValue(), 0f);
	}

	@Test
	public void masterStateTellsTheStateIslOfItsPage() throws Exception
	{
		MasterState Applet = new MasterState();
		Run(Applet, "/static/level1/info.htm");   // AL_1001 is 1
		WaitFor(() -> "System is not okay.".equals(Find(Applet, JTextArea.class).get(0).getText()));
	}

	@Test
	public void socketAppletCountsItsCommands() throws Exception
	{
		SocketApplet Applet = new SocketApplet();
		Run(Applet, "/static/level1/socket.htm", "show_info", "true");
		// Label 1 must read "open " and label 3 must leave its padded zero, which shows that the
		// socket is connected and that commands were counted.
		WaitFor(() -> "open ".equals(Find(Applet, Label.class).get(1).getText()) && !"   0".equals(Find(Applet, Label.class).get(3).getText()));
	}

	@Test
	public void globalAlarmColoursEachFieldByItsIsl() throws Exception
	{
		GlobalAlarm Applet = new GlobalAlarm();
		Run(Applet, "/static/level1/global.htm");
		IslAlarmPanel Station = Find(Applet, IslAlarmPanel.class).get(0);
		// The wait is on the first field only. The second field is checked once colours are
		// applied, and it must stay green while the first turns red.
		WaitFor(() -> Color.red.equals(Station.GetFieldPanel()[0].getBackground()));
		assertEquals(Color.green, Station.GetFieldPanel()[1].getBackground());
	}
}
