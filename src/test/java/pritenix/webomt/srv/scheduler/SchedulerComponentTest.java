/*
 * Tests the scheduler component in two ways. The first checks its configure step, which turns the
 * proxy element into JVM system properties. The second takes it through its full lifecycle, in
 * which it reads stored tasks from the database and runs a data-import task on time. The lifecycle
 * test builds a config folder with a script, starts a session service first and hands it to the
 * component through a service manager. It then waits for the import and restores the shared
 * singletons afterwards. Proxy properties set by configure are cleared after every test.
 */
package pritenix.webomt.srv.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import extra.crypto.PwdTool;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.framework.service.DefaultServiceManager;
import org.junit.After;
import org.junit.Test;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.srv.session.SessionService;
import pritenix.webomt.srv.session.SessionServiceImpl;

public class SchedulerComponentTest
{
	/**
	 * Lists every proxy property that configure may set. Clearing them all keeps one test's proxy
	 * out of later tests running in the same JVM.
	 */
	private static final String[] PROPS = {"https.proxyHost", "https.proxyPort", "https.proxyUserName",
		"https.proxyPassword", "https.nonProxyHosts", "http.proxyHost", "http.proxyPort", "http.nonProxyHosts",
		"http.proxyUserName", "http.proxyPassword"};

	@After
	public void ClearProxy()
	{
		for (String szProp : PROPS)
			System.clearProperty(szProp);
	}

	/** The block's <scheduler> element of config.xml, with the password stored as ProxyPanel does. */
	@Test
	public void proxyPasswordComesBackFromConfig() throws Exception
	{
		// A non-ASCII character checks that the password survives encryption and decryption
		// unchanged.
		String szPwd = "Pröxy pass 1";
		DefaultConfiguration Scheduler = new DefaultConfiguration("scheduler", "");
		DefaultConfiguration Proxy = new DefaultConfiguration("proxy", "");
		Proxy.setAttribute("host", "localhost");
		Proxy.setAttribute("port", "3128");
		Proxy.setAttribute("user", "svc");
		// The attribute holds the encrypted form. The assertions below pass only if configure
		// decrypts it into both the https and http password properties.
		Proxy.setAttribute("pwd", PwdTool.EncryptPassword(szPwd));
		Proxy.setAttribute("used", "1");
		Proxy.setAttribute("direct", "localhost");
		Scheduler.addChild(Proxy);

		// Only configure is called, with no logging, services or start, and the proxy properties
		// are still set.
		new SchedulerComponent().configure(Scheduler);

		assertEquals("localhost", System.getProperty("https.proxyHost"));
		assertEquals(szPwd, System.getProperty("https.proxyPassword"));
		assertEquals(szPwd, System.getProperty("http.proxyPassword"));
	}

	/**
	 * The block as Phoenix takes it through its lifecycle (after the session block it is given), in a web-server config
	 * folder of its own on the database of db-setup.sh: a device-data import task stored in the database is read at the
	 * start of the scheduler tasks and runs at its start time; a report task stored beside it is not started in the demo
	 * mode.
	 */
	@Test
	public void StoredDataImportTaskRunsOnItsSchedule() throws Exception
	{
		// The property is set only when absent, so a root chosen by the build or an earlier test
		// is kept.
		if (System.getProperty("winfolders.root") == null)
			System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		File ConfigDir = new File(Files.createTempDirectory("srv").toFile(), "web-server");
		// The current config folder and the client/server flag are saved here and restored in the
		// finally block, because both live in JVM-wide singletons.
		File PreviousDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDir();
		boolean bClientServer = SchedulerTaskHandler.GetInstance().IsClientServer();
		// The script must exit with 0. It fills the new folder that the configuration singleton is
		// then pointed at.
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		pritenix.webomt.config.Configuration.GetInstance().SetConfigDir(ConfigDir.getPath());
		// The folder is added to a class loader chained to the current one, so resources in it can
		// be found through the thread's context class loader.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
		// Read from the webomt application's config.xml, relative to the working directory. Its
		// session and scheduler children configure the two components.
		Configuration Config = new DefaultConfigurationBuilder().buildFromFile("018_webomt/src/main/phoenix/apps/webomt/SAR-INF/config.xml");

		// the session block, which the scheduler block is given, as Phoenix starts it before
		SessionServiceImpl Session = new SessionServiceImpl();
		// The calls follow the Avalon lifecycle order: logging, context, services, configuration,
		// then start.
		Session.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		Session.contextualize(null);
		Session.service(new DefaultServiceManager());
		Session.configure(Config.getChild("session"));
		Session.start();

		// the device, its job and the online reference of the trend file's ISL, then the task, enabled, every minute
		// from a start a few seconds ahead
		DeviceDao DDao = (DeviceDao) DaoConfig.GetDao("WebReport", DeviceDao.class);
		DeviceType Type = new DeviceType();
		Type.setDeviceTypeId(-1);
		Type.setName("Logger " + System.nanoTime());
		Type.setExternal(true);
		Device Dev = new Device();
		Dev.setDeviceId(-1);
		// The serial number has at most eight digits, and both serial and alias come from
		// nanoTime, so repeated runs make new devices.
		Dev.setSerNo(Long.toString(System.nanoTime() % 100000000L));
		Dev.setAliasName("S" + System.nanoTime() % 1000000);
		// The type is saved first because the device stores the type id that the save returns.
		Dev.setRefTypeId(DDao.SaveDeviceType(Type));
		Dev.setDeviceId(DDao.SaveDevice(Dev));
		JobNode Job = OMTNodeFactory.CreateJobNode("Job " + System.nanoTime(), 6, null);
		Job.setRefParent(1);
		int nJob = ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Job, true, false);
		OnlineRef Ref = new OnlineRef();
		Ref.setDeviceId(Dev.getDeviceId());
		Ref.setIslName("Temperature");
		Ref.setOMTId(nJob);
		// Maps the device's Temperature ISL to the job, which is where the import's values have to
		// land.
		assertEquals(1, ((OnlineRefDao) DaoConfig.GetDao("WebReport", OnlineRefDao.class)).SaveOnlineReferences(Dev.getDeviceId(), new OnlineRef[] { Ref }));
		DataImportScheudulerTask Task = new DataImportScheudulerTask();
		Task.setId(-1);
		Task.setName("Import " + System.nanoTime());
		Task.setSchedulerTaskType(3);
		Task.setEnabled(true);
		Task.setScheduleType(0);
		DailySchedule Every = new DailySchedule();
		Every.setMinutes(1);
		// The start time is in epoch seconds, five seconds ahead, and repeats every minute, so the
		// first run falls well inside the wait below.
		Every.setStartTime((int) (System.currentTimeMillis() / 1000) + 5);
		Task.setTimeTable(Every);
		DataImportInfo Info = new DataImportInfo();
		Info.setDeviceId(Dev.getDeviceId());
		Info.setImportType(1);
		Info.setImportDir("import");
		Info.setSaveDB(true);
		Task.setImportInfo(Info);
		SchedulerDao SDao = (SchedulerDao) DaoConfig.GetDao("WebReport", SchedulerDao.class);
		// The returned id is stored on the task, which both the running check and the delete in
		// finally use.
		Task.setId(SDao.SaveSchedulerTask(Task));
		// a report task stored beside it (as a client with the report licence saves one)
		ReportSchedulerTask Report = new ReportSchedulerTask();
		Report.setId(-1);
		Report.setName("Report " + System.nanoTime());
		Report.setSchedulerTaskType(0);
		Report.setEnabled(true);
		Report.setScheduleType(0);
		// The report task shares the same timetable object as the import task.
		Report.setTimeTable(Every);
		Report.setId(SDao.SaveSchedulerTask(Report));

		// the device's file in its import folder, which the server keeps below its measurement data folder
		DaoContext Context = DaoConfig.GetContextByAlias("WebReport");
		// The folder is built from the context, the device alias and the same "import" folder name
		// that the task holds.
		File Trend = new File(DaoConfig.GetMeasDataDirectory(Context, Dev.getAliasName(), "import", false), "trend.dby");
		Files.copy(new File("src/test/resources/pritenix/autoimport/report/import/0011001/45/trend.dby").toPath(), Trend.toPath());

		DefaultServiceManager Manager = new DefaultServiceManager();
		Manager.put(SessionService.ROLE, Session);
		SchedulerComponent Block = new SchedulerComponent();
		Block.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		Block.contextualize(null);
		Block.service(Manager);
		Block.configure(Config.getChild("scheduler"));
		Block.start();
		try
		{
			// Reads the enabled tasks from the database and starts them. The import task must be
			// running immediately afterwards.
			Block.StartSchedulerTasks();
			assertTrue(SchedulerTaskHandler.GetInstance().IsSchedulerTaskRunning("WebReport", Task));
			// the demo mode has no basic licence: report tasks are not started
			assertFalse(SchedulerTaskHandler.GetInstance().IsSchedulerTaskRunning("WebReport", Report));
			MeasValueDao MDao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
			// Polls every 200 ms for up to 300 tries, about 60 seconds, which covers the first run
			// five seconds after setup.
			for (int nWait = 0; nWait < 300 && MDao.GetMeasValues(nJob, 0, 0) == null; nWait++)
				Thread.sleep(200);
			assertNotNull("the task did not import the file", MDao.GetMeasValues(nJob, 0, 0));
			// The trend file gives the job two values, and the import removes the file from its
			// folder.
			assertEquals(2, MDao.GetMeasValues(nJob, 0, 0).length);
			assertFalse(Trend.exists());
		}
		finally
		{
			Block.stop();
			Block.dispose();
			// the stopped tasks' threads end their runs, then the session block stops (Phoenix's order)
			for (Thread Run : Thread.getAllStackTraces().keySet())
				if (Run instanceof Scheduler)
					Run.join(30000);
			Session.stop();
			// Each task is deleted with the type number it was saved with: 3 for the import and 0
			// for the report.
			SDao.DeleteSchedulerTask(Task.getId(), 3);
			SDao.DeleteSchedulerTask(Report.getId(), 0);
			DDao.DeleteDevice(Dev.getDeviceId());
			SchedulerTaskHandler.GetInstance().SetClientServer(bClientServer);
			pritenix.webomt.config.Configuration.GetInstance().SetConfigDir(PreviousDir.getPath());
		}
	}
}
