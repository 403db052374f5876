package pritenix.webomt.client.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;

import modbus.ModbusStandIn;
import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.online.isl.IslJobNode;
import pritenix.webomt.client.online.isl.IslNodeFactory;
import pritenix.webomt.client.online.isl.IslOMTNode;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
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
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.online.OnlineRef;
import station.StationStandIn;

/**
 * An on-line view (the history plotter of a saved diagram) reads its channel's ISL value from a monitoring station:
 * the station stand-in (HTTP on 127.0.0.1:80, its system state and ISL page) and the device stand-in for its values
 * over Modbus TCP (127.0.0.1:502). The plotter menu needs an on-line licence the demo mode never gives, so the view is
 * opened from behind that check, through the ISL nodes and data providers its frame builds. The station's ports are
 * shared with other programs: while they are taken, the test waits for them.
 */
public class OnlineViewsStationTest {

	private static ReportSrvCom LogIn() throws Exception {
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		return ComFactory.MakeReportSrvCom();
	}

	/** a temperature trend job under an MP of a new machine, as the job dialog leaves it */
	private static int NewJob() throws Exception {
		MeasType Type = new MeasType();
		Type.setFilterType(5);
		Type.setFilterObject(5);
		Type.setQuantity(3);
		Type.setMeasId(((MeasTypeDao) DaoConfig.GetDao("WebReport", MeasTypeDao.class)).SaveMeasType(Type));
		MeasSetup Setup = new MeasSetup();
		Setup.setId(-1);
		Setup.setSetupNumber(5000 + (int) (System.nanoTime() % 1000000));
		Setup.setName("Temperature " + System.nanoTime());
		Setup.setMeasId(Type.getMeasId());
		Setup.setId(((MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class)).SaveMeasSetup(Setup));
		TreeInfoDao TDao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		OMTNode Machine = OMTNodeFactory.CreateMachineNode("Fan " + System.nanoTime(), 3, null);
		Machine.setRefParent(1);
		Machine.setRefPrevious(-1);
		OMTNode MP = OMTNodeFactory.CreateMPNode("Motor", 6, null);
		MP.setRefParent(TDao.SaveOMTNode(Machine, true, false));
		MP.setRefPrevious(-1);
		OMTNode Job = OMTNodeFactory.CreateLocationNode("Temperature", 0, null);
		Job.setRefParent(TDao.SaveOMTNode(MP, true, false));
		Job.setRefPrevious(-1);
		int nJob = TDao.SaveOMTNode(Job, true, false);
		try (java.sql.Connection Con = java.sql.DriverManager.getConnection(
				"jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb", "sysdba", "masterkey");
				java.sql.Statement Stmt = Con.createStatement()) {
			Stmt.executeUpdate("UPDATE TREEINFO SET TREENODETYPE = 5 WHERE NODEID = " + nJob);
			Stmt.executeUpdate("DELETE FROM LOCATIONINFO WHERE NODEID = " + nJob);
			Stmt.executeUpdate("INSERT INTO JOBINFO (NODEID, REFSETTINGS, REFMEASID, REFPCDISPLAY, ISSENSORPERMANENT, JOBMODE, "
					+ "WORSTALARMSEVERITY, ORDERRATIO, OS1REFDATA, OS2REFDATA, OS3REFDATA, INFLUENCINGJOBID, DOWNLOADABLE, "
					+ "INVISIBLEONLINE, MODBUS) VALUES (" + nJob + ", " + Setup.getId() + ", " + Type.getMeasId()
					+ ", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
		}
		return nJob;
	}

	@Test
	public void PlotterReadsItsChannelsValueFromTheStation() throws Exception {
		ReportSrvCom Com = LogIn();
		int nJob = NewJob();
		TreeFilter Filter = new TreeFilter();
		Filter.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
		Filter.setDepth(-1);
		Filter.setRootId(1);
		Filter.setLeafNodeType(6);
		Filter.setAdditionalTreeInfos(true);
		OMTTreeProvider.SetOMTTree(new TreeBuilder().GetTree(AbstractSrvComFactory.GetSrvComFactory().MakeMainSrvCom().GetOMTTree(Filter)));

		// the station (a VIBROWEB, type 3) of the station stand-in's system state: serial number 10001, user3
		Device Station = new Device();
		Station.setDeviceId(-1);
		Station.setRefTypeId(3);
		Station.setAliasName("Station " + System.nanoTime());
		Station.setSerNo("10001");
		Station.setIPAddress("127.0.0.1");
		Station.setAuthUserName("user3");
		Station.setAuthPassword("user3");
		Station.setRouteChecksum(4711);
		Station.setDeviceId(Com.SaveDevice(Station));
		OnlineSrvCom Online = AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom();
		OnlineRef Ref = new OnlineRef();
		Ref.setDeviceId(Station.getDeviceId());
		Ref.setIslName("TEMP_1");
		Ref.setIslType(1);
		Ref.setOMTId(nJob);
		assertEquals(1, Online.SaveOnlineReferences(Station.getDeviceId(), new OnlineRef[] { Ref }));

		// the diagram as the plotter dialog saves it, one channel on the job
		PlotChannel Channel = new PlotChannel();
		Channel.setTaskId(nJob);
		PlotDiagram Diagram = new PlotDiagram();
		Diagram.setId(-1);
		Diagram.setDiagramName("Fan " + System.nanoTime());
		Diagram.setChannels(new PlotChannel[] { Channel });
		int nDiagram = Online.SavePlotDiagram(Diagram, true);

		// the station's folder: its ISL page (the ISL table of its kernel), its values on the device stand-in
		Path Folder = Files.createTempDirectory("station");
		for (String szFile : new String[] { "passwd", "www/status" }) {
			Files.createDirectories(Folder.resolve(szFile).getParent());
			Files.copy(new File("src/test/resources/station", szFile).toPath(), Folder.resolve(szFile));
		}
		Files.createDirectories(Folder.resolve("www/ssi/level1"));
		Files.write(Folder.resolve("www/ssi/level1/disisl.htm"), "1:   TEMP_1:   21.5 C 2 VIB_1:   0.87 mm/s".getBytes());
		File Values = Folder.resolve("isl.txt").toFile();
		Files.write(Values.toPath(), "0 21.5 0\n1 0.87 0\n".getBytes());
		StationStandIn Http = new StationStandIn(Folder.toFile(), Folder.toFile());
		ModbusStandIn Modbus = new ModbusStandIn(Values, 100);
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
		OnlineDataProviderFactory Providers = null;
		try {
			// the plotter's ISL nodes get no references of a device without its on-line licence (the demo mode)
			PlotDiagram Opened = Online.GetPlotDiagram(nDiagram, true);
			int nTask = Opened.getChannels()[0].getTaskId();
			assertNull(new IslNodeFactory().GetIslOMTNode(Opened));
			// behind that check: the channel's job with the device's references, as IslNodeFactory builds it
			Device Used = null;
			for (DeviceType Type : Com.GetDeviceTypes(true))
				for (Device Dev : Type.getDevices() == null ? new Device[0] : Type.getDevices())
					if (Dev.getDeviceId() == Station.getDeviceId()) {
						Used = Dev;
						Used.setDeviceType(DeviceConstants.GetTypeForName(Type.getName()));
					}
			HashMap<String, List<OnlineRef>> Refs = new HashMap<String, List<OnlineRef>>();
			Refs.put("127.0.0.1", new ArrayList<OnlineRef>(Arrays.asList(Online.GetOnlineRefs(Station.getDeviceId()))));
			HashMap<String, Device> Devices = new HashMap<String, Device>();
			Devices.put("127.0.0.1", Used);
			JobNode Job = (JobNode) OMTTreeProvider.SearchTreeNode(nTask).getUserObject();
			IslOMTNode Root = new IslOMTNode((OMTNode) OMTTreeProvider.GetRootNode().getUserObject(), null,
					new IslOMTNode[] { new IslJobNode(Job, Refs, null, Devices, 0, Job.getMeasType()) }, null);
			final CountDownLatch Read = new CountDownLatch(1);
			Providers = new OnlineDataProviderFactory(Root, new Observer() {
				public void update(Observable Source, Object Arg) {
					Read.countDown();
				}
			});
			Providers.StartOnlineDataProviders();
			assertTrue("no data from the station", Read.await(60, TimeUnit.SECONDS));
			OnlineRef Read1 = (OnlineRef) Root.GetAllIsls("127.0.0.1").get("TEMP_1");
			assertEquals(21.5f, Read1.getIslValue(), 0f);
		} finally {
			if (Providers != null)
				Providers.StopOnlineDataProviders();
			Http.Stop();
			Modbus.Stop();
			Online.DeletePlotDiagram(nDiagram);
			Com.DeleteDevice(Station.getDeviceId());
		}
	}
}
