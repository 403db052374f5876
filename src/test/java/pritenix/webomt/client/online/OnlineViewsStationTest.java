package pritenix.webomt.client.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

import modbus.ModbusStandIn;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.online.alarm.AlarmMessageFrame;
import pritenix.webomt.client.online.alarm.AlarmMessagePanel;
import pritenix.webomt.client.online.alarm.AlarmSignaling;
import pritenix.webomt.client.online.alarm.AlarmSignalingControler;
import pritenix.webomt.client.online.alarm.AlarmSignalingHandler;
import pritenix.webomt.client.online.autostart.AutoStartHandler;
import pritenix.webomt.client.online.autostart.OnlineViewPanel;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslNodeFactory;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.online.screen.ScreenViewController;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.online.OnlineAutoStart;
import pritenix.webomt.online.OnlineAutoStartElement;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineScreenInstance;
import station.StationStandIn;
import extra.crypto.PwdTool;

/**
 * The on-line views read the ISL values of a job from a monitoring station: the station stand-in (HTTP on
 * 127.0.0.1:80, its system state and ISL page) and the device stand-in for its values over Modbus TCP
 * (127.0.0.1:502). Their menus need an on-line licence the demo mode never gives, and the DAO gives no references
 * of a device without it, so each view is opened from behind that check: its controller gets the ISL nodes that
 * IslNodeFactory builds from the device's references, and the data providers its frame starts. The station's ports
 * are shared with other programs: while they are taken, the test waits for them.
 */
public class OnlineViewsStationTest {

	private StationStandIn Http;
	private ModbusStandIn Modbus;
	/**
	 * Set by StartProviders so StopStation can stop the providers even after a failed assertion.
	 */
	private OnlineDataProviderFactory Providers;

	private static ReportSrvCom LogIn(String szUser, String szPassword) throws Exception {
		// The config folder is laid and the user logged in before the report connection is made
		// from the factory, in the order Main joins them.
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain(szUser, szPassword);
		return ComFactory.MakeReportSrvCom();
	}

	/** a temperature trend job under an MP of a new machine, as the job dialog leaves it */
	private static int NewJob() throws Exception {
		MeasType Type = new MeasType();
		Type.setFilterType(5);
		Type.setFilterObject(5);
		Type.setQuantity(3);
		// SaveMeasType returns the new measurement id, which both the setup and the job refer to.
		Type.setMeasId(((MeasTypeDao) DaoConfig.GetDao("WebReport", MeasTypeDao.class)).SaveMeasType(Type));
		MeasSetup Setup = new MeasSetup();
		// The id is replaced by the one SaveMeasSetup returns.
		Setup.setId(-1);
		// nanoTime varies the setup number and name, so repeated runs do not clash with rows left
		// by earlier runs. For example, a nanoTime ending in 789012 gives 5000 + 789012 = 794012.
		Setup.setSetupNumber(5000 + (int) (System.nanoTime() % 1000000));
		Setup.setName("Temperature " + System.nanoTime());
		Setup.setMeasId(Type.getMeasId());
		Setup.setId(((MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class)).SaveMeasSetup(Setup));
		TreeInfoDao TDao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		OMTNode Machine = OMTNodeFactory.CreateMachineNode("Fan " + System.nanoTime(), 3, null);
		// The machine goes under node 1 with -1 as its previous. Each SaveOMTNode returns the new
		// node id, which becomes the parent of the next level down.
		Machine.setRefParent(1);
		Machine.setRefPrevious(-1);
		OMTNode MP = OMTNodeFactory.CreateMPNode("Motor", 6, null);
		MP.setRefParent(TDao.SaveOMTNode(Machine, true, false));
		MP.setRefPrevious(-1);
		OMTNode Job = OMTNodeFactory.CreateLocationNode("Temperature", 0, null);
		Job.setRefParent(TDao.SaveOMTNode(MP, true, false));
		Job.setRefPrevious(-1);
		// The returned job id is what the references, views and Node calls use.
		int nJob = DataLayerFixture.MakeJob(TDao.SaveOMTNode(Job, true, false), Setup.getId(), Type.getMeasId());
		// The tree is reloaded for the logged-in user so Node can find the new nodes by id.
		DataLayerFixture.LoadTree(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
		return nJob;
	}

	private static OMTNode Node(int nNodeId, int nUp) {
		// Walks nUp parents up from the found node. With the job's id, 0 gives the job, 1 its MP
		// and 2 the machine, as NewJob built them.
		DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(nNodeId);
		for (; nUp > 0; nUp--)
			Node = (DefaultMutableTreeNode) Node.getParent();
		return (OMTNode) Node.getUserObject();
	}

	/**
	 * the station (a VIBROWEB, type 3) of the station stand-in's system state, serial number 10001, user3, and its
	 * references: TEMP_1 (a value) on the job, ALARM_1 (an alarm state) on the job's MP
	 */
	private static Device NewStation(ReportSrvCom Com, int nJob) throws Exception {
		Device Station = new Device();
		// The id is replaced by the one SaveDevice returns, which the references and the final
		// DeleteDevice use.
		Station.setDeviceId(-1);
		Station.setRefTypeId(3);
		Station.setAliasName("Station " + System.nanoTime());
		Station.setSerNo("10001");
		Station.setIPAddress("127.0.0.1");
		Station.setAuthUserName("user3");
		Station.setAuthPassword("user3");
		Station.setRouteChecksum(4711);
		Station.setDeviceId(Com.SaveDevice(Station));
		OnlineRef Value = new OnlineRef();
		Value.setDeviceId(Station.getDeviceId());
		Value.setIslName("TEMP_1");
		Value.setIslType(1);
		Value.setOMTId(nJob);
		OnlineRef State = new OnlineRef();
		State.setDeviceId(Station.getDeviceId());
		State.setIslName("ALARM_1");
		State.setIslType(3);
		// The alarm state reference sits on the job's parent, the MP.
		State.setOMTId(Node(nJob, 1).getNodeId());
		// Both references are saved for the device in one call, which must return 1.
		assertEquals(1, AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom().SaveOnlineReferences(
				Station.getDeviceId(), new OnlineRef[] { Value, State }));
		return Station;
	}

	/**
	 * The station's folder (its ISL page, the ISL table of its kernel; its values and alarm states on the device
	 * stand-in: ISL 3, ALARM_1, in alarm) served by the stand-ins; waits while their ports are taken.
	 */
	private void StartStation() throws Exception {
		Path Folder = Files.createTempDirectory("station");
		for (String szFile : new String[] { "passwd", "www/status" }) {
			Files.createDirectories(Folder.resolve(szFile).getParent());
			Files.copy(new File("src/test/resources/station", szFile).toPath(), Folder.resolve(szFile));
		}
		Files.createDirectories(Folder.resolve("www/ssi/level1"));
		// The ISL page lists TEMP_1 with 21.5 C; the screen tests expect "21.5 C" among the shown
		// texts.
		Files.write(Folder.resolve("www/ssi/level1/disisl.htm"),
				"1:   TEMP_1:   21.5 C 2 VIB_1:   0.87 mm/s 3:   ALARM_1:   1".getBytes());
		File Values = Folder.resolve("isl.txt").toFile();
		Files.write(Values.toPath(), "0 21.5 0\n1 0.87 0\n2 1 1\n".getBytes());
		Http = new StationStandIn(Folder.toFile(), Folder.toFile());
		Modbus = new ModbusStandIn(Values, 100);
		for (int nTry = 0;; nTry++)
			try {
				Http.Start(80, 6666);
				Modbus.Start(502);
				break;
			} catch (BindException Exc) {
				// taken by another program: wait for it
				try { Http.Stop(); } catch (NullPointerException NotStarted) { }
				Modbus.Stop();
				assertTrue("ports 80, 6666 or 502 stayed taken", nTry < 60);
				Thread.sleep(5000);
			}
	}

	@After
	public void StopStation() throws Exception {
		if (Providers != null)
			Providers.StopOnlineDataProviders();
		if (Http != null)
			Http.Stop();
		if (Modbus != null)
			Modbus.Stop();
	}

	/** the station as IslNodeFactory keeps it (its device type from its type's name), by its address */
	private static HashMap<String, Device> Devices(ReportSrvCom Com, Device Station) throws Exception {
		HashMap<String, Device> Devices = new HashMap<String, Device>();
		// A type with no devices gives null, which is treated as empty. The station found there
		// gets its device type from its type's name and is keyed by its address.
		for (DeviceType Type : Com.GetDeviceTypes(true))
			for (Device Dev : Type.getDevices() == null ? new Device[0] : Type.getDevices())
				if (Dev.getDeviceId() == Station.getDeviceId()) {
					Dev.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
					Devices.put("127.0.0.1", Dev);
				}
		return Devices;
	}

	/** the device's references on one node, by the device's address */
	private static HashMap<String, List<OnlineRef>> Refs(Device Station, int nNodeId) throws Exception {
		// Keeps only the device's references on nNodeId, all under the single address key.
		List<OnlineRef> Refs = new ArrayList<OnlineRef>();
		for (OnlineRef Ref : AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom().GetOnlineRefs(Station.getDeviceId()))
			if (Ref.getOMTId() == nNodeId)
				Refs.add(Ref);
		HashMap<String, List<OnlineRef>> ByAddress = new HashMap<String, List<OnlineRef>>();
		ByAddress.put("127.0.0.1", Refs);
		return ByAddress;
	}

	/**
	 * the job's ISL node with its value reference, as IslNodeFactory builds it once the references pass (unit and
	 * decimal places as OnlineRefHandler sets them from the job's setup and the user's unit settings)
	 */
	private static IslJobNode JobNode(ReportSrvCom Com, Device Station, int nJob) throws Exception {
		JobNode Job = (JobNode) Node(nJob, 0);
		HashMap<String, List<OnlineRef>> Refs = Refs(Station, nJob);
		// Unit C and one decimal place are what make the value show as "21.5 C".
		Refs.get("127.0.0.1").get(0).setIslUnit("C");
		Refs.get("127.0.0.1").get(0).setDecPlaces(1);
		return new IslJobNode(Job, Refs, null, Devices(Com, Station), 0, Job.getMeasType());
	}

	/** a diagram as the plotter dialog saves it, one channel on the job */
	private static int NewDiagram(OnlineSrvCom Online, int nJob) throws Exception {
		// The channel names only the job; the plotter test reads the job back from it.
		PlotChannel Channel = new PlotChannel();
		Channel.setTaskId(nJob);
		PlotDiagram Diagram = new PlotDiagram();
		Diagram.setId(-1);
		Diagram.setDiagramName("Fan " + System.nanoTime());
		Diagram.setChannels(new PlotChannel[] { Channel });
		return Online.SavePlotDiagram(Diagram, true);
	}

	/** a screen as the screen editor saves it: the job's machine its base node, the job's MP with the job */
	private static int NewScreen(OnlineSrvCom Online, int nJob) throws Exception {
		OnlineScreenInstance Value = new OnlineScreenInstance();
		// The value instance is the job, placed under the MP instance, which sits under the screen
		// whose node is the machine.
		Value.setNodeId(nJob);
		Value.setParentType(1);
		OnlineScreenInstance Child = new OnlineScreenInstance();
		Child.setNodeId(Node(nJob, 1).getNodeId());
		Child.setChilds(new OnlineScreenInstance[] { Value });
		OnlineScreen Screen = new OnlineScreen();
		Screen.setId(-1);
		Screen.setScreenName("Fan " + System.nanoTime());
		Screen.setNodeId(Node(nJob, 2).getNodeId());
		Screen.setChilds(new OnlineScreenInstance[] { Child });
		return Online.SaveOnlineScreen(Screen);
	}

	/** the screen's ISL nodes, as IslNodeFactory builds them once the references pass: the MP (its alarm state) with the job */
	private static IslOMTNode ScreenRoot(ReportSrvCom Com, Device Station, int nJob) throws Exception {
		OMTNode MP = Node(nJob, 1);
		// The machine root has no references and holds the MP with its own references, which in
		// turn holds the job node from JobNode.
		return new IslOMTNode(Node(nJob, 2), null, new IslOMTNode[] { new IslOMTNode(MP, Refs(Station, MP.getNodeId()),
				new IslOMTNode[] { JobNode(Com, Station, nJob) }, Devices(Com, Station)) }, null);
	}

	/** starts the data providers of the ISL root; gives a latch that opens once the observer had new data */
	private CountDownLatch StartProviders(IslOMTNode Root, final Observer View) {
		// The latch is counted down on every update, so await returns after the first one. The
		// view, if given, receives each update before the count.
		final CountDownLatch Read = new CountDownLatch(1);
		Providers = new OnlineDataProviderFactory(Root, new Observer() {
			public void update(Observable Source, Object Arg) {
				if (View != null)
					View.update(Source, Arg);
				Read.countDown();
			}
		});
		// Keeping the factory in the field lets StopStation stop the providers.
		Providers.StartOnlineDataProviders();
		return Read;
	}

	@Test
	public void PlotterReadsItsChannelsValueFromTheStation() throws Exception {
		ReportSrvCom Com = LogIn("admin", "admin");
		int nJob = NewJob();
		Device Station = NewStation(Com, nJob);
		OnlineSrvCom Online = AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom();
		int nDiagram = NewDiagram(Online, nJob);
		StartStation();
		try {
			// the plotter's ISL nodes get no references of a device without its on-line licence (the demo mode)
			PlotDiagram Opened = Online.GetPlotDiagram(nDiagram, true);
			int nTask = Opened.getChannels()[0].getTaskId();
			// Null confirms the licence check: without the licence the factory builds no nodes for
			// the diagram.
			assertNull(new IslNodeFactory().GetIslOMTNode(Opened));
			// behind that check: the channel's job with the device's references
			IslOMTNode Root = new IslOMTNode((OMTNode) OMTTreeProvider.GetRootNode().getUserObject(), null,
					new IslOMTNode[] { JobNode(Com, Station, nTask) }, null);
			// Waits up to 60 seconds for the first data.
			assertTrue("no data from the station", StartProviders(Root, null).await(60, TimeUnit.SECONDS));
			OnlineRef Read1 = Root.GetAllIsls("127.0.0.1").get("TEMP_1");
			assertEquals(21.5f, Read1.getIslValue(), 0f);
		} finally {
			// The diagram and device are deleted even when an assertion fails.
			Online.DeletePlotDiagram(nDiagram);
			Com.DeleteDevice(Station.getDeviceId());
		}
	}

	/** the texts a view's tables and text areas show */
	private static List<String> Shown(Container View) {
		List<String> Texts = new ArrayList<String>();
		// Collects the text of every table cell and text area, descending into nested containers.
		// A label outside a table has no children, so its own text is not collected.
		for (Component Child : View.getComponents())
			if (Child instanceof JTable) {
				JTable Table = (JTable) Child;
				for (int nRow = 0; nRow < Table.getRowCount(); nRow++)
					for (int nCol = 0; nCol < Table.getColumnCount(); nCol++)
						Texts.add(((JLabel) Table.prepareRenderer(Table.getCellRenderer(nRow, nCol), nRow, nCol)).getText().trim());
			} else if (Child instanceof JTextArea)
				Texts.add(((JTextArea) Child).getText());
			else if (Child instanceof Container)
				Texts.addAll(Shown((Container) Child));
		return Texts;
	}

	@Test
	public void ScreenShowsItsJobsValueAndItsMeasPointsAlarmState() throws Exception {
		ReportSrvCom Com = LogIn("admin", "admin");
		int nJob = NewJob();
		Device Station = NewStation(Com, nJob);
		OnlineSrvCom Online = AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom();
		int nScreen = NewScreen(Online, nJob);
		StartStation();
		try {
			// the screen management's Show opens its frame; without the on-line licence the MP has no references: no rows
			OnlineScreen Opened = Online.GetOnlineScreen(nScreen);
			// run is called directly on the test thread, so the frame is open when it returns.
			new OnlineLoader(Opened, new JDialog()).run();
			Window ScreenFrame = Shown("Online screen - " + Opened.getScreenName());
			// Without references the screen shows no rows, so no text at all is collected.
			assertTrue(Shown(ScreenFrame).isEmpty());
			ScreenFrame.dispose();
			// behind the check: the MP with its alarm state reference and the job, as IslNodeFactory builds them
			IslOMTNode Root = ScreenRoot(Com, Station, nJob);
			JFrame Frame = new JFrame();
			ScreenViewController View = new ScreenViewController(Frame, Opened, Root);
			// The view is the observer, so it gets the data before the latch opens.
			assertTrue("no data from the station", StartProviders(Root, View).await(60, TimeUnit.SECONDS));
			List<String> Texts = Shown(View.GetOnlineView());
			// Motor is the MP's name, Alarm its state from ALARM_1, and 21.5 C the job's value
			// with its unit.
			assertTrue(Texts.toString(), Texts.containsAll(Arrays.asList("Motor", "Alarm", "21.5 C")));
			Frame.dispose();
		} finally {
			Online.DeleteOnlineScreen(nScreen);
			Com.DeleteDevice(Station.getDeviceId());
		}
	}

	@Test
	public void AlarmSignalingSignalsTheAlarmStateOfItsDevicesMeasPoint() throws Exception {
		ReportSrvCom Com = LogIn("admin", "admin");
		int nJob = NewJob();
		Device Station = NewStation(Com, nJob);
		OnlineSrvCom Online = AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom();
		// as the alarm signaling dialog saves it: an alarm makes an event of the first event group and a sound
		AlarmSignaling Config = new AlarmSignaling();
		Config.setDeviceId(Station.getDeviceId());
		Config.setAlarmEvent(true);
		Config.setAlarmEventRef(1);
		Config.setAlarmEventComment("Fan in alarm");
		Config.setAlarmSound(true);
		Config.setAlarmDefSound(true);
		Config.setAutoStart(new int[] { UserHandler.GetHandler().GetUserLoggedIn().getUserId() });
		assertEquals(1, Online.SaveOnlineAlarmSignaling(Config));
		StartStation();
		AlarmMessageFrame Frame = new AlarmMessageFrame();
		AlarmSignalingControler Signaling = null;
		try {
			AlarmSignaling Kept = null;
			// The stored configuration is read back from the server, keeping the last one of this
			// device, so the test works with what the server saved.
			for (AlarmSignaling Next : Online.GetOnlineAlarmSignalings())
				if (Next.getDeviceId() == Station.getDeviceId())
					Kept = Next;
			// the client's start refuses it without the device's on-line licence (the demo mode)
			assertEquals(AlarmSignalingHandler.ALARM_SIGNALING_LICENSE_ERR, AlarmSignalingHandler.GetInstance().StartOnlineAlarmSignaling(Kept, null));
			// behind the check: the controller the handler makes, on the device's MP with its alarm state reference
			OMTNode MP = Node(nJob, 1);
			IslOMTNode Root = new IslOMTNode((OMTNode) OMTTreeProvider.GetRootNode().getUserObject(), null,
					new IslOMTNode[] { new IslOMTNode(MP, Refs(Station, MP.getNodeId()), null, Devices(Com, Station)) }, null);
			// The controller is the providers' observer and shows alarms in the frame's own panel.
			Signaling = new AlarmSignalingControler(Frame, Kept, Root, (AlarmMessagePanel) Frame.GetPanel());
			assertTrue("no data from the station", StartProviders(Root, Signaling).await(60, TimeUnit.SECONDS));
			// the alarm message frame shows the MP in alarm; the alarm's event is saved on the MP (the sound: see README)
			for (int nWait = 0; nWait < 60 && !Shown(Frame.GetPanel()).contains("Alarm"); nWait++)
				Thread.sleep(1000);   // the first data may show the device not yet connected
			// The frame must have become visible by itself once the alarm arrived.
			assertTrue(Frame.IsVisible());
			List<String> Texts = Shown(Frame.GetPanel());
			assertTrue(Texts.toString(), Texts.containsAll(Arrays.asList("Motor", "Alarm")));
			// The event is checked directly in the WebReport database: a marker on the MP with
			// event 1 and the configured comment.
			try (java.sql.Connection Con = java.sql.DriverManager.getConnection(
					"jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb", "sysdba", "masterkey");
					java.sql.ResultSet Event = Con.createStatement().executeQuery("SELECT REFEVENT, MKRLONGCOMMENT FROM MARKER WHERE REFID = " + MP.getNodeId())) {
				assertTrue(Event.next());
				assertEquals(1, Event.getInt(1));
				assertEquals("Fan in alarm", Event.getString(2));
			}
		} finally {
			// Signaling stays null when the test failed before the controller was made.
			if (Signaling != null)
				Signaling.StopDataProvider();
			Frame.dispose();
			Online.DeleteOnlineAlarmSignaling(Station.getDeviceId());
			Com.DeleteDevice(Station.getDeviceId());
		}
	}

	/** the window the client shows whose title holds the text */
	private static Window Shown(String szName) {
		// Returns the first visible frame whose title contains the text, or null if there is none.
		for (Window Next : Window.getWindows())
			if (Next.isVisible() && Next instanceof java.awt.Frame && ((java.awt.Frame) Next).getTitle().contains(szName))
				return Next;
		return null;
	}

	@Test
	public void AutoStartDesktopOpensAtTheClientsStartAndItsScreenReadsTheStation() throws Exception {
		// a user of a group of supervisors (type 2, its default privileges; the database manager, rights 3, gets no
		// auto start windows)
		DataLayerFixture.LayConfigFolder();
		UserGroup Supervisors = new UserGroup();
		Supervisors.setUserGroupId(-1);
		Supervisors.setUserGroupName("Watchers " + System.nanoTime());
		Supervisors.setGroupType(2);
		((GroupDao) DaoConfig.GetDao("WebReport", GroupDao.class)).SaveUserGroup(Supervisors);
		UserInfo User = new UserInfo();
		User.setUserId(-1);
		User.setUserName("watch" + System.nanoTime());
		// The password is stored encrypted, while the login below passes the plain pw.
		User.setPasswd(PwdTool.EncryptPassword("pw"));
		User.setGroups(new UserGroup[] { Supervisors });
		((UserInfoDao) DaoConfig.GetDao("WebReport", UserInfoDao.class)).SaveUser(User);
		ReportSrvCom Com = LogIn(User.getUserName(), "pw");
		int nJob = NewJob();
		Device Station = NewStation(Com, nJob);
		OnlineSrvCom Online = AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom();
		// a screen on the machine and a diagram on the job, as their editors save them; the desktop shows both
		int nScreen = NewScreen(Online, nJob);
		int nDiagram = NewDiagram(Online, nJob);
		// Type 1 carries the screen's id and type 2 the diagram's. Both are 10000 by 5000, and the
		// diagram sits at y 5000, right below the screen.
		OnlineAutoStartElement ScreenElem = new OnlineAutoStartElement();
		ScreenElem.setElementType(1);
		ScreenElem.setElementId(nScreen);
		ScreenElem.setSizeX(10000);
		ScreenElem.setSizeY(5000);
		OnlineAutoStartElement PlotElem = new OnlineAutoStartElement();
		PlotElem.setElementType(2);
		PlotElem.setElementId(nDiagram);
		PlotElem.setPosY(5000);
		PlotElem.setSizeX(10000);
		PlotElem.setSizeY(5000);
		OnlineAutoStart Desktop = new OnlineAutoStart();
		Desktop.setId(-1);
		Desktop.setAutoStartName("Desktop " + System.nanoTime());
		// The desktop starts for the new user, who is the one logged in.
		Desktop.setAutoStart(new int[] { User.getUserId() });
		Desktop.setElements(new OnlineAutoStartElement[] { ScreenElem, PlotElem });
		int nDesktop = Online.SaveOnlineAutoStart(Desktop);
		StartStation();
		try {
			// the client's start opens the user's desktop; without the on-line licence its views have no references
			AutoStartHandler.GetInstance().StartAutoStartConfigurations(false);
			assertTrue(AutoStartHandler.GetInstance().IsOnlineAutoStartActive());
			Window Opened = Shown(Desktop.getAutoStartName());
			// Both messages show: the screen's invalid configuration and the diagram with no
			// tasks.
			assertTrue(Shown(Opened).containsAll(Arrays.asList("Invalid online screen configuration!",
					"There are no meas tasks for the History-Online Graph visualization.")));
			// behind the check: the desktop's view as the window's tab handler lays it, the ISL nodes of its screen as
			// IslNodeFactory builds them once the device's references pass; the diagram stays behind the plotter's own
			// check (PlotterFactory takes no channel of a device without its on-line licence)
			final IslOMTNode ScreenRoot = ScreenRoot(Com, Station, nJob);
			OnlineViewPanel View = new OnlineViewPanel((OnlineFrame) Opened, Online.GetOnlineAutoStart(nDesktop));
			// The controller's factory is replaced before CreateLayout by one returning the
			// hand-built tree. The layout and StartDataProvider therefore use nodes with the
			// device's references.
			View.GetController().IslFactory = new IslNodeFactory() {
				public IslOMTNode GetIslOMTNodes(OnlineScreen Of) {
					return ScreenRoot;
				}
			};
			View.CreateLayout();
			View.GetController().StartDataProvider();
			// Polls once a second for up to 60 seconds until both the connection state and the
			// value appear, since the first data may lack them.
			for (int nWait = 0; nWait < 60 && !Shown(View).containsAll(Arrays.asList("Connected", "21.5 C")); nWait++)
				Thread.sleep(1000);
			// The diagram's message stays because only the screen got the hand-built nodes.
			assertTrue(Shown(View).toString(), Shown(View).containsAll(Arrays.asList("Connected", "Motor", "Alarm", "21.5 C",
					"There are no meas tasks for the History-Online Graph visualization.")));
			View.GetController().StopDataProvider();
		} finally {
			// Stops the auto start windows first, then deletes the desktop, screen, diagram and
			// device the test saved.
			AutoStartHandler.GetInstance().StopAutoStartConfigurations();
			Online.DeleteOnlineAutoStart(nDesktop);
			Online.DeleteOnlineScreen(nScreen);
			Online.DeletePlotDiagram(nDiagram);
			Com.DeleteDevice(Station.getDeviceId());
		}
	}
}
