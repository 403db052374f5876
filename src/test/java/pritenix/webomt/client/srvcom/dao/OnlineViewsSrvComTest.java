/*
 * Exercises the on-line calls of DaoOnlineSrvCom against a live database, logged in once as admin
 * for the whole class. Each test builds an object with id -1, saves it, reads it back by the
 * returned id and checks what the round trip keeps, trims or fills in, then deletes what it made.
 * Names carry System.nanoTime() so repeated runs do not collide. The screen test also shows the
 * order deletion needs: an auto-start desktop that refers to a screen has to go before the screen
 * can.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.data.plotter.PlotAlarmInfo;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineScreenInstance;

/**
 * The on-line jobs of the client through DaoOnlineSrvCom on the database WebReport of scripts/db-setup.sh: screens,
 * history plotter diagrams, auto start desktops, alarm signaling and the value references of a device.
 */
public class OnlineViewsSrvComTest {

	private static DaoOnlineSrvCom Com;
	/**
	 * The admin's user id serves as the auto-start user list, so read-back arrays can be compared
	 * against it.
	 */
	private static int nAdmin;

	@BeforeClass
	public static void LogIn() throws Exception {
		// The config folder is laid before the login check, and the checked admin is then handed
		// to ConfigureSrvCom so that Com's calls run as that user.
		DataLayerFixture.LayConfigFolder();
		UserInfo Admin = DataLayerFixture.CheckUserLogin("admin", "admin");
		nAdmin = Admin.getUserId();
		Com = new DaoOnlineSrvCom();
		DataLayerFixture.ConfigureSrvCom(Admin, Com);
	}

	/**
	 * Builds a screen node of node type 2 with the given children; an empty varargs gives null
	 * children rather than an empty array.
	 */
	private static OnlineScreenInstance Instance(int nNodeId, OnlineScreenInstance... Childs) {
		OnlineScreenInstance Inst = new OnlineScreenInstance();
		Inst.setNodeId(nNodeId);
		Inst.setNodeType(2);
		Inst.setChilds(Childs.length == 0 ? null : Childs);
		return Inst;
	}

	@Test
	public void ScreenUsedByAnAutoStartIsKeptUntilTheAutoStartIsDeleted() throws Exception {
		OnlineScreen Screen = new OnlineScreen();
		Screen.setId(-1);
		// The name is padded with spaces, and the assert below expects the trimmed form back, so
		// the save trims screen names.
		Screen.setScreenName(" Screen " + System.nanoTime() + " ");
		Screen.setShowPlotter(true);
		// A two-level tree, node 7 holding node 8, so that the read-back check on the grandchild's
		// id proves nesting survives the save.
		Screen.setChilds(new OnlineScreenInstance[] { Instance(7, Instance(8)) });
		int nScreen = Com.SaveOnlineScreen(Screen);
		OnlineScreen Opened = Com.GetOnlineScreen(nScreen);
		assertEquals(Screen.getScreenName().trim(), Opened.getScreenName());
		assertTrue(Opened.isShowPlotter());
		assertEquals(8, Opened.getChilds()[0].getChilds()[0].getNodeId());

		OnlineAutoStart Desktop = new OnlineAutoStart();
		Desktop.setId(-1);
		Desktop.setAutoStartName("Desktop " + System.nanoTime());
		Desktop.setAutoStart(new int[] { nAdmin });
		OnlineAutoStartElement Elem = new OnlineAutoStartElement();
		Elem.setElementType(1);
		Elem.setElementId(nScreen);
		Elem.setSizeX(640);
		Desktop.setElements(new OnlineAutoStartElement[] { Elem });
		int nDesktop = Com.SaveOnlineAutoStart(Desktop);
		OnlineAutoStart Started = Com.GetOnlineAutoStart(nDesktop);
		assertArrayEquals(new int[] { nAdmin }, Started.getAutoStart());
		assertEquals(640, Started.getElements()[0].getSizeX());
		// The element was never given an index yet reads back 1, so the save numbers desktop
		// elements from 1 in array order.
		assertEquals(1, Started.getElements()[0].getIndex());

		// While the desktop's element still refers to the screen, deleting the screen is refused
		// with -80103 and the screen stays; once the desktop is gone the same delete returns 1 and
		// a read gives null.
		assertEquals(-80103, Com.DeleteOnlineScreen(nScreen));
		assertEquals(1, Com.DeleteOnlineAutoStart(nDesktop));
		assertEquals(1, Com.DeleteOnlineScreen(nScreen));
		assertNull(Com.GetOnlineScreen(nScreen));
	}

	@Test
	public void PlotDiagramKeepsItsChannelsAndAlarmLines() throws Exception {
		PlotDiagram Diagram = new PlotDiagram();
		Diagram.setId(-1);
		Diagram.setDiagramName("Plot " + System.nanoTime());
		Diagram.setRefType(1);
		PlotChannel Speed = new PlotChannel();
		Speed.setTaskId(11);
		Speed.setYTo(3000);
		PlotAlarmInfo Alarm = new PlotAlarmInfo();
		Alarm.setHiAlarm(2800);
		Speed.setAlarmInfo(Alarm);
		PlotChannel Temp = new PlotChannel();
		Temp.setTaskId(12);
		Diagram.setChannels(new PlotChannel[] { Speed, Temp });
		int nId = Com.SavePlotDiagram(Diagram, true);

		PlotChannel[] Channels = Com.GetPlotDiagram(nId, true).getChannels();
		assertEquals(2, Channels.length);
		// A delta of 0 makes the floating-point comparisons exact.
		assertEquals(3000, Channels[0].getYTo(), 0);
		assertEquals(2800, Channels[0].getAlarmInfo().getHiAlarm(), 0);
		// A channel saved without alarm info reads back null info, and the second channel, never
		// given an index, reads back 2, so channels are numbered from 1 in array order.
		assertNull(Channels[1].getAlarmInfo());
		assertEquals(2, Channels[1].getIndex());
		assertEquals(1, Com.DeletePlotDiagram(nId));
	}

	@Test
	public void AlarmSignalingAndValueReferencesOfADevice() throws Exception {
		// Example: a nanoTime ending in 123456789 gives 123456789 % 100000000 = 23456789, plus
		// 100000 = 23556789.
		int nDevice = 100000 + (int) (System.nanoTime() % 100000000L);
		AlarmSignaling Signaling = new AlarmSignaling();
		Signaling.setDeviceId(nDevice);
		Signaling.setAlarmEvent(true);
		Signaling.setAutoStart(new int[] { nAdmin });
		assertEquals(1, Com.SaveOnlineAlarmSignaling(Signaling));
		AlarmSignaling Kept = null;
		// Scans every signaling for this device; if none matches, Kept stays null and the next
		// assert fails with a NullPointerException.
		for (AlarmSignaling Next : Com.GetOnlineAlarmSignalings())
			if (Next.getDeviceId() == nDevice)
				Kept = Next;
		assertTrue(Kept.isAlarmEvent());
		// The comment was never set, yet it reads back as an empty string rather than null.
		assertEquals("", Kept.getAlarmEventComment());
		assertArrayEquals(new int[] { nAdmin }, Kept.getAutoStart());
		assertEquals(1, Com.DeleteOnlineAlarmSignaling(nDevice));

		OnlineRef Ref = new OnlineRef();
		Ref.setDeviceId(nDevice);
		Ref.setOMTId(5);
		Ref.setIslName("ISL1");
		OnlineRef NoNode = new OnlineRef();
		NoNode.setDeviceId(nDevice);
		// NoNode carries only the device id; the batch save returns 1 and only the reference with
		// an OMT id and ISL name comes back, so the incomplete one is not kept.
		assertEquals(1, Com.SaveOnlineReferences(nDevice, new OnlineRef[] { Ref, NoNode }));
		OnlineRef[] Refs = Com.GetOnlineRefs(nDevice);
		assertEquals(1, Refs.length);
		assertEquals("ISL1", Refs[0].getIslName());
		// Saving an empty array for the device is the test's cleanup of its references; the result
		// goes unchecked.
		Com.SaveOnlineReferences(nDevice, new OnlineRef[0]);
	}
}
