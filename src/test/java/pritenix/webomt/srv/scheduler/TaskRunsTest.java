package pritenix.webomt.srv.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import eps.EpsPortalStandIn;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.axis.components.net.TransportClientPropertiesFactory;
import org.junit.BeforeClass;
import org.junit.Test;

import com.pritenix.data.editor.EditorText;

import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.client.report.template.element.TemplateElement;
import pritenix.webomt.client.report.template.element.DbText;
import pritenix.webomt.client.report.template.element.TextElement;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.oil.OilDataImportHandler;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.FileExportApplicationDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.fileexport.FileEntry;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.CMMSExportSchedulerTask;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;
import pritenix.webomt.oil.OilLink;
import pritenix.webomt.oil.OilSchedulerTask;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.online.OnlineRef;

/**
 * Scheduler tasks run once to their result by 024's SchedulerDelegator in the standalone mode (a disabled task runs
 * once), and the jobs the client does by hand on the same handlers, on the database WebReport of scripts/db-setup.sh.
 * Tasks the demo mode refuses are started from behind the check, through the delegator the srvcom call hands them to.
 */
public class TaskRunsTest {

	private static ReportSrvCom Com;
	private static DaoContext Context;
	private static UserInfo Admin;
	private static File Dir;

	@BeforeClass
	public static void LogIn() throws Exception {
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		Admin = DataLayerFixture.LogInLikeMain("admin", "admin");
		Context = Admin.getSessionInfo().getContext();
		Com = ComFactory.MakeReportSrvCom();
		Dir = Files.createTempDirectory("tasks").toFile();
		// the standalone mode's handler: no session service, not client/server (as the server's scheduler block, which
		// another test of this JVM may have started, leaves it)
		SchedulerTaskHandler.GetInstance().SetClientServer(false);
		SchedulerTaskHandler.GetInstance().SetSessionService(null);
	}

	/**
	 * starts the task, disabled, as the client's start button does (report tasks, which the demo mode refuses there,
	 * through the delegator behind that check) and waits for its one run to end
	 */
	private static void RunOnce(SchedulerTask Task) throws Exception {
		final CountDownLatch Done = new CountDownLatch(1);
		Observer Watch = new Observer() {
			public void update(Observable Source, Object Arg) {
				Done.countDown();
			}
		};
		SchedulerTaskHandler.GetInstance().addObserver(Watch);
		try {
			Task.setEnabled(false);
			if (Task.getSchedulerTaskType() == 0)
				assertEquals(1, new SchedulerDelegator().StartSchedulerTask(Context, Task));
			else
				assertEquals(1, Com.StartSchedulerTask(Task));
			assertTrue("the task's run did not end", Done.await(120, TimeUnit.SECONDS));
		} finally {
			SchedulerTaskHandler.GetInstance().deleteObserver(Watch);
		}
	}

	private static <T extends SchedulerTask> T NewTask(T Task, int nType) {
		Task.setId(-1);
		Task.setName("Run " + System.nanoTime());
		Task.setOwner(Admin.getUserId());
		Task.setSchedulerTaskType(nType);
		Task.setScheduleType(1);
		Task.setTimeTable(new DailySchedule());
		return Task;
	}

	/** a trend job of its own (tree type 5) under the parent, its JOBINFO row laid as the job dialog's save would */
	private static int NewJob(int nParent, int nSetup, int nMeasId) throws Exception {
		LocationNode Node = new LocationNode();
		Node.setNodeId(-1);
		Node.setNodeName("Job " + System.nanoTime());
		Node.setRefParent(nParent);
		Node.setRefPrevious(-1);
		int nNode = ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Node, true, false);
		return DataLayerFixture.MakeJob(nNode, nSetup, nMeasId);
	}

	/** a machine under the root with an MP of the user-defined id on the device */
	private static int NewMP(String szUserDefId, int nDeviceId) {
		TreeInfoDao TDao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		OMTNode Machine = OMTNodeFactory.CreateMachineNode("Machine " + System.nanoTime(), 3, null);
		Machine.setRefParent(1);
		Machine.setRefPrevious(-1);
		OMTNode MP = OMTNodeFactory.CreateMPNode("MP " + System.nanoTime(), 6, null);
		MP.setRefParent(TDao.SaveOMTNode(Machine, true, false));
		MP.setRefPrevious(-1);
		MP.setUserDefId(szUserDefId);
		((MPNode) MP).setRefDeviceId(nDeviceId);
		return TDao.SaveOMTNode(MP, true, false);
	}

	/** a device of a new external type (one the device licence check lets through) */
	private static Device NewDevice(String szSerNo) throws Exception {
		DeviceType Type = new DeviceType();
		Type.setDeviceTypeId(-1);
		Type.setName("Logger " + System.nanoTime());
		Type.setExternal(true);
		Device Dev = new Device();
		Dev.setDeviceId(-1);
		Dev.setSerNo(szSerNo);
		Dev.setAliasName("D" + System.nanoTime() % 1000000);
		Dev.setRefTypeId(Com.SaveDeviceType(Type));
		Dev.setDeviceId(Com.SaveDevice(Dev));
		return Dev;
	}

	/** an oil-lab template of a CSV file with one sample of two equipments, its value column linked to a new oil sensor */
	private static OilTemplate OilLabFile(String szEquip) throws Exception {
		SensorInfo Sensor = new SensorInfo();
		Sensor.setSensorId(-1);
		Sensor.setName("Iron " + System.nanoTime());
		Sensor.setSensType(15);
		int nSensor = ((SensorInfoDao) DaoConfig.GetDao("WebReport", SensorInfoDao.class)).SaveSensorInfo(Sensor);
		assertTrue(nSensor > 0);
		File Csv = new File(Dir, szEquip + ".csv");
		Files.write(Csv.toPath(), ("Equipment;Name;Date;Fe;Remark\n" + szEquip + ";Gearbox;2024-03-01;12.5;dark\n" + szEquip
				+ ";Gearbox;2024-04-01;14;\n").getBytes());
		OilTemplate Template = new OilTemplate();
		Template.setID(-1);
		Template.setName("Lab " + System.nanoTime());
		Template.setSourcePath(Csv.getPath());
		Template.setEquipIDField("Equipment");
		Template.setEquipNameField("Name");
		Template.setDateField("Date");
		Template.setEventFields(new String[] { "Remark" });
		OilLink Link = new OilLink();
		Link.setOilField("Fe");
		Link.setSensorID(nSensor);
		Template.setLinks(new OilLink[] { Link });
		return Template;
	}

	/** the values of the machine the oil import made for the equipment: machine > MP "Oil" > the sensor's job */
	private static int OilValues(String szEquip) {
		MachineNode Found = null;
		for (MachineNode Machine : ((MachineInfoDao) DaoConfig.GetDao("WebReport", MachineInfoDao.class)).GetMachineInfos(-1, false))
			if (szEquip.equals(Machine.getUserDefId()))
				Found = Machine;
		assertNotNull("no machine for " + szEquip, Found);
		assertEquals("Gearbox", Found.getNodeName());
		TreeInfoDao TDao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		OMTNode MP = TDao.GetChildNodes(Found.getNodeId())[0];
		assertEquals("Oil", MP.getNodeName());
		OMTNode Job = TDao.GetChildNodes(MP.getNodeId())[0];
		return ((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).GetMeasValues(Job.getNodeId(), 0, 0).length;
	}

	@Test
	public void OilLabFileIsImportedUnderAMachineOfItsEquipment() throws Exception {
		String szEquip = "EQ" + System.nanoTime();
		OilTemplate Template = OilLabFile(szEquip);
		assertTrue(Com.importOilData(new OilDataImportHandler(Template).getDataForImport()) > 0);
		assertEquals(2, OilValues(szEquip));
		// a second import of the same file adds no values
		assertTrue(Com.importOilData(new OilDataImportHandler(Template).getDataForImport()) > 0);
		assertEquals(2, OilValues(szEquip));
	}

	@Test
	public void OilTaskImportsItsTemplatesFileAndDeletesIt() throws Exception {
		String szEquip = "EQ" + System.nanoTime();
		OilTemplate Template = OilLabFile(szEquip);
		Template.setID(Com.SaveOilTemplate(Template));
		OilSchedulerTask Task = NewTask(new OilSchedulerTask(), 4);
		Task.setTemplateIDs(new int[] { Template.getID() });
		Task.setId(Com.SaveSchedulerTask(Task));
		try {
			RunOnce(Task);
			assertEquals(2, OilValues(szEquip));
			assertFalse(new File(Template.getSourcePath()).exists());
		} finally {
			Com.DeleteSchedulerTask(Task.getId(), 4);
			Com.DeleteOilTemplate(Template.getID(), true);
		}
	}

	@Test
	public void DataImportTaskImportsTheDevicesFileIntoTheReferencedJob() throws Exception {
		int nJob = NewJob(1, 0, 0);
		int nDevice = NewDevice(Long.toString(System.nanoTime() % 100000000L)).getDeviceId();
		OnlineRef Ref = new OnlineRef();
		Ref.setDeviceId(nDevice);
		Ref.setIslName("Temperature");
		Ref.setOMTId(nJob);
		assertEquals(1, AbstractSrvComFactory.GetSrvComFactory().MakeOnlineSrvCom().SaveOnlineReferences(nDevice, new OnlineRef[] { Ref }));
		File Import = new File(Dir, "import" + nDevice);
		Import.mkdirs();
		File Trend = new File(Import, "trend.dby");
		Files.copy(new File("src/test/resources/pritenix/autoimport/report/import/0011001/45/trend.dby").toPath(), Trend.toPath());
		DataImportScheudulerTask Task = NewTask(new DataImportScheudulerTask(), 3);
		DataImportInfo Info = new DataImportInfo();
		Info.setDeviceId(nDevice);
		Info.setImportType(1);
		Info.setImportDir(Import.getPath());
		Info.setBackupDir(Import.getPath());
		Info.setSaveDB(true);
		Task.setImportInfo(Info);
		Task.setId(Com.SaveSchedulerTask(Task));
		try {
			RunOnce(Task);
			assertEquals(2, ((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).GetMeasValues(nJob, 0, 0).length);
			assertFalse(Trend.exists());
		} finally {
			Com.DeleteSchedulerTask(Task.getId(), 3);
			Com.DeleteDevice(nDevice);
		}
	}

	/** an online import task, updated as the client's task dialog sends it, keeps the device's subfolder */
	@Test
	public void UpdatedOnlineImportTaskKeepsTheDevicesSubfolder() throws Exception {
		Device Dev = NewDevice(Long.toString(System.nanoTime() % 100000000L));
		DataImportScheudulerTask Task = NewTask(new DataImportScheudulerTask(), 3);
		Task.setImportInfo(new DataImportInfo());
		Task.getImportInfo().setDeviceId(Dev.getDeviceId());
		Task.getImportInfo().setImportType(0);
		Task.getImportInfo().setImportDir(Dir.getPath());
		Task.getImportInfo().setBackupDir(Dir.getPath());
		try {
			DataImportScheuduler Scheduler = new DataImportScheuduler(Task, Context);
			Scheduler.UpdateSchedulerTask(Task);
			Field Info = DataImportScheuduler.class.getDeclaredField("ImportInfo");
			Info.setAccessible(true);
			assertEquals(new File(Dir, Dev.getAliasName()).getPath(), ((DataImportInfo) Info.get(Scheduler)).getImportDir());
		} finally {
			Com.DeleteDevice(Dev.getDeviceId());
		}
	}

	/**
	 * an EPS task fetches the last event file of its machine's control monitor from the portal (the stand-in, reached
	 * as the HTTPS proxy of the portal's address) and imports its VibNode block into the job of the block's setup
	 * under the MP of its channel (device alias + mux digit + two channel digits) on the device of its serial number
	 */
	@Test
	public void EPSTaskImportsThePortalsFileIntoTheJobOfItsChannelAndSetup() throws Exception {
		String szSerNo = Long.toString(System.nanoTime() % 100000000L);
		Device Dev = NewDevice(szSerNo);
		int nMP = NewMP(Dev.getAliasName() + "101", Dev.getDeviceId());
		MeasSetupDao SDao = (MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class);
		MeasSetup Setup = SDao.GetMeasSetupBySetupNumber(600);
		if (Setup == null) {
			Setup = new MeasSetup();
			Setup.setId(-1);
			Setup.setSetupNumber(600);
			Setup.setName("VibNode setup 1");
			Setup.setId(SDao.SaveMeasSetup(Setup));
		}
		int nJob = NewJob(nMP, Setup.getId(), 0);

		// the portal's data: one event of the machine's monitor, its file a VibNode block of channel 101, setup 1
		String szBlock = "<export><type>VibNode Data Export</type><version>1.0</version><data><serno>" + szSerNo
				+ "</serno><id>101:1</id><timestamp>1709294400</timestamp><size>4</size><samplerate>1000</samplerate>"
				+ "<channel><values>0.1 0.2 0.3 0.4</values></channel></data></export>";
		File Data = new File(Dir, "portal" + szSerNo + ".xml");
		Files.write(Data.toPath(), ("<eps><organisation name=\"ORG\"><user name=\"eps\" password=\"pw\"/><machines>"
				+ "<machine machineName=\"PRESS\"><information><events><event controlMonitorName=\"Upload\" dateValue=\"3918283200000\">"
				+ "<diagnosisData><files><file fileName=\"block.xml\"><content><textdata>"
				+ Base64.getEncoder().encodeToString(szBlock.getBytes()) + "</textdata></content></file></files></diagnosisData>"
				+ "</event></events></information></machine></machines></organisation></eps>").getBytes());
		EpsPortalStandIn Portal = new EpsPortalStandIn(Data, new File("target/eps-portal.p12"));
		Portal.Start(0);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(Portal.GetProxyPort()));
		// Axis keeps the proxy of the JVM's first HTTPS call: the portal takes that port
		String szProxyPort = TransportClientPropertiesFactory.create("https").getProxyPort();
		if (!szProxyPort.equals(String.valueOf(Portal.GetProxyPort()))) {
			Portal.Stop();
			Portal = new EpsPortalStandIn(Data, new File("target/eps-portal.p12"));
			Portal.Start(Integer.parseInt(szProxyPort));
		}
		EPSSchedulerTask Task = NewTask(new EPSSchedulerTask(), 1);
		try {
			KeyStore Trusted = KeyStore.getInstance("PKCS12");
			try (InputStream In = new FileInputStream(Portal.GetKeyStore())) {
				Trusted.load(In, EpsPortalStandIn.PASSWORD.toCharArray());
			}
			TrustManagerFactory Trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			Trust.init(Trusted);
			SSLContext Ssl = SSLContext.getInstance("TLS");
			Ssl.init(null, Trust.getTrustManagers(), null);
			SSLContext.setDefault(Ssl);

			Task.setWebserviceURL("https://api.service.example/services/ApiServices/");
			Task.setOrganisation("ORG");
			Task.setUsername("eps");
			Task.setPwdString("pw");
			EPSMachineInfo Press = new EPSMachineInfo();
			Press.setName("PRESS");
			Press.setControlMonitor("Upload");
			Task.setMachines(new EPSMachineInfo[] { Press });
			Task.setId(Com.SaveSchedulerTask(Task));
			RunOnce(Task);
			// the run starts the portal's client, whose result is imported when it comes
			MeasValueDao MDao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
			for (int nWait = 0; nWait < 100 && MDao.GetMeasValues(nJob, 0, 0) == null; nWait++)
				Thread.sleep(200);
			assertEquals(1709294400, MDao.GetMeasValues(nJob, 0, 0)[0].getMeasTime());
		} finally {
			System.clearProperty("https.proxyHost");
			System.clearProperty("https.proxyPort");
			Portal.Stop();
			Com.DeleteSchedulerTask(Task.getId(), 1);
			Com.DeleteDevice(Dev.getDeviceId());
		}
	}

	/** a CMMS export task writes the job's last value with the job's name and date into the file of its export application */
	@Test
	public void CMMSTaskWritesTheLastValuesOfItsNodesIntoTheExportFile() throws Exception {
		// a trend job of the measurement type the oil import uses for its values
		MeasType Trend = new MeasType();
		Trend.setFilterType(5);
		Trend.setFilterObject(5);
		Trend.setQuantity(4);
		MeasTypeDao TDao = (MeasTypeDao) DaoConfig.GetDao("WebReport", MeasTypeDao.class);
		java.util.List<MeasType> Types = TDao.FindMeasTypes(Trend);
		if (Types == null || Types.isEmpty())
			TDao.SaveMeasType(Trend);
		else
			Trend = Types.get(0);
		MeasSetup Setup = new MeasSetup();
		Setup.setId(-1);
		Setup.setSetupNumber(5000 + (int) (System.nanoTime() % 1000000));
		Setup.setName("Trend " + System.nanoTime());
		Setup.setMeasId(Trend.getMeasId());
		Setup.setId(((MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class)).SaveMeasSetup(Setup));
		int nJob = NewJob(NewMP(null, -1), Setup.getId(), Trend.getMeasId());
		MeasValue Value = new MeasValue();
		Value.setId(-1);
		Value.setRef_MeasJob(nJob);
		Value.setMeasTime((int) (System.currentTimeMillis() / 1000) - 3600);
		Value.setBlobValues(java.nio.ByteBuffer.allocate(4).order(java.nio.ByteOrder.LITTLE_ENDIAN).putFloat(4.25f).array());
		assertTrue(((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).SaveMeasValue(Value));
		// the machine tree the client holds after its log-in (the tree the standalone scheduler's tasks work on)
		DataLayerFixture.LoadTree(Admin.getUserId());

		// the export application, saved behind the demo mode's check (SaveFileExportApplication refuses it with -21)
		FileExportApplication App = new FileExportApplication();
		App.setId(-1);
		App.setName("CMMS " + System.nanoTime());
		App.setFileName("cmms.txt");
		App.setLineBreakSign("#LF");
		int[] anTypes = { 12, 3, 4 };
		FileEntry[] Entries = new FileEntry[anTypes.length];
		for (int nEntry = 0; nEntry < Entries.length; nEntry++) {
			Entries[nEntry] = new FileEntry();
			Entries[nEntry].setNumber(nEntry);
			Entries[nEntry].setEntryType(anTypes[nEntry]);
			Entries[nEntry].setLength(20);
		}
		App.setFileEntries(Entries);
		FileExportApplicationDao ADao = (FileExportApplicationDao) DaoConfig.GetDao("WebReport", FileExportApplicationDao.class);
		App.setFilePath(Dir.getPath());
		assertTrue(ADao.SaveFileExportApplication(App) > 0);

		File Export = new File(Dir, "cmms" + nJob);
		CMMSExportSchedulerTask Task = NewTask(new CMMSExportSchedulerTask(), 2);
		Task.setCMMSExportTemplateIds(new int[] { App.getId() });
		Task.setTreePos(new int[] { nJob });
		Task.setExportDir(Export.getPath());
		Task.setId(Com.SaveSchedulerTask(Task));
		try {
			RunOnce(Task);
			String szExport = new String(Files.readAllBytes(new File(Export, "cmms.txt").toPath()));
			assertTrue(szExport, szExport.contains("4.25"));
		} finally {
			Com.DeleteSchedulerTask(Task.getId(), 2);
			ADao.DeleteFileExportApplication(App.getId());
		}
	}

	/**
	 * a report task (refused in the demo mode: saved and started behind that check) renders its template into a PDF
	 * file in its local folder, named after the template and the time of the run
	 */
	@Test
	public void ReportTaskSavesItsTemplateAsPDFFileInItsFolder() throws Exception {
		DbText Text = new DbText();
		Text.setId(-1);
		Text.setName("Text " + System.nanoTime());
		Text.setText("Pump bearing, checked weekly");
		Text.setGroups(new UserGroup[0]);
		Text.setId(Com.SaveDbText(Text));
		TextElement Elem = new TextElement();
		Elem.setId(-1);
		Elem.setElementType(60);
		Elem.setPosX(500);
		Elem.setPosY(500);
		Elem.setSizeX(6000);
		Elem.setSizeY(1000);
		Elem.setEditorTxt(new EditorText());
		Elem.getEditorTxt().setText(Text);
		Template Templ = new Template();
		Templ.setId(-1);
		Templ.setName("Weekly " + System.nanoTime());
		Templ.setGroups(new UserGroup[0]);
		Templ.setTemplateElements(new TemplateElement[] { Elem });
		int nTemplate = Com.SaveTemplate(Templ, true);
		DataLayerFixture.LoadTree(Admin.getUserId());

		File Pdfs = new File(Dir, "pdf" + nTemplate);
		ReportSchedulerTask Task = NewTask(new ReportSchedulerTask(), 0);
		Task.setTemplates(new int[] { nTemplate });
		Task.setSavePDFToLocalDir(true);
		Task.setLocalDir(Pdfs.getPath());
		Task.setUsedLocale("en");
		SchedulerDao Dao = (SchedulerDao) DaoConfig.GetDao("WebReport", SchedulerDao.class);
		Task.setId(Dao.SaveSchedulerTask(Task));
		try {
			RunOnce(Task);
			File[] Files = Pdfs.listFiles();
			assertEquals(1, Files.length);
			assertTrue(Files[0].getName(), Files[0].getName().startsWith(Templ.getName() + "_"));
			byte[] abyPdf = java.nio.file.Files.readAllBytes(Files[0].toPath());
			assertEquals("%PDF", new String(abyPdf, 0, 4));
		} finally {
			Dao.DeleteSchedulerTask(Task.getId(), 0);
			Com.DeleteTemplate(nTemplate, true);
			Com.DeleteDbText(Text.getId(), true);
		}
	}
}
