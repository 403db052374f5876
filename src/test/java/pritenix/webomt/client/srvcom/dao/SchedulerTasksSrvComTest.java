/*
 * Covers scheduler tasks through a DaoReportSrvCom wired by hand to an admin login, plus the
 * scheduler's start-up and its sleep-time arithmetic. NewTask gives every task id -1, a unique
 * name, the admin as owner and the task and schedule types the test passes; that task type is then
 * the key for listing, reading and deleting it. Tests save a task, read it back by list or by id,
 * edit or check what the round trip drops, and delete it. The start-up test uses the shared
 * SchedulerTaskHandler and always stops it again.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.tools.schedule.SchedulerUtility;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.SchedulerDao;
import pritenix.webomt.data.fileexport.FileExportApplication;
import pritenix.webomt.data.report.ReportSchedulerTask;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.SchedulerTask;
import pritenix.webomt.data.scheduler.WeeklySchedule;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;
import pritenix.webomt.oil.OilSchedulerTask;
import pritenix.webomt.oil.OilTemplate;
import pritenix.webomt.srv.scheduler.SchedulerTaskHandler;
import pritenix.webomt.srv.session.LicenseException;

/**
 * The scheduler task jobs of the client (create, list, edit, delete) through DaoReportSrvCom on the database
 * WebReport of scripts/db-setup.sh, the due times of a schedule, and the tasks the demo mode refuses.
 */
public class SchedulerTasksSrvComTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000L;
	private static DaoReportSrvCom Com;
	/**
	 * The admin's session, whose user id NewTask sets as each task's owner.
	 */
	private static Session Info;

	@BeforeClass
	public static void LogIn() throws Exception {
		// Here the service is made directly and configured with the checked login, rather than
		// through a factory.
		DataLayerFixture.LayConfigFolder();
		UserInfo Admin = DataLayerFixture.CheckUserLogin("admin", "admin");
		Info = Admin.getSessionInfo();
		Com = new DaoReportSrvCom();
		DataLayerFixture.ConfigureSrvCom(Admin, Com);
	}

	/**
	 * The type number set here is the one later passed to GetSchedulerTasks, GetSchedulerTask and
	 * DeleteSchedulerTask for the same task, as 3 for the data import task.
	 */
	private static <T extends SchedulerTask> T NewTask(T Task, int nType, int nScheduleType) {
		Task.setId(-1);
		Task.setName("Task " + System.nanoTime());
		Task.setOwner(Info.getUserId());
		Task.setSchedulerTaskType(nType);
		Task.setScheduleType(nScheduleType);
		return Task;
	}

	/**
	 * A linear search of a listing; null when no task has the id.
	 */
	private static SchedulerTask Find(SchedulerTask[] Tasks, int nId) {
		for (SchedulerTask Task : Tasks)
			if (Task.getId() == nId)
				return Task;
		return null;
	}

	@Test
	public void DataImportTaskIsCreatedListedEditedAndDeleted() throws Exception {
		DataImportScheudulerTask Task = NewTask(new DataImportScheudulerTask(), 3, 3);
		DataImportInfo Import = new DataImportInfo();
		Import.setImportDir("/tmp/import");
		// A backup directory of a single space reads back as null, as asserted below.
		Import.setBackupDir(" ");
		Import.setSaveDB(true);
		Task.setImportInfo(Import);
		WeeklySchedule Weekly = new WeeklySchedule();
		Weekly.setWeeks(1);
		Weekly.setDaysOfWeek(new int[] { 2, 5 });
		Weekly.setStartTime(1000);
		Task.setTimeTable(Weekly);
		int nId = Com.SaveSchedulerTask(Task);
		assertTrue(nId > 0);

		DataImportScheudulerTask Listed = (DataImportScheudulerTask) Find(Com.GetSchedulerTasks(3), nId);
		assertEquals(Task.getName(), Listed.getName());
		assertEquals("/tmp/import", Listed.getImportInfo().getImportDir());
		assertNull(Listed.getImportInfo().getBackupDir());
		assertTrue(Listed.getImportInfo().isSaveDB());
		assertArrayEquals(new int[] { 2, 5 }, ((WeeklySchedule) Listed.getTimeTable()).getDaysOfWeek());
		assertEquals(6, Listed.getRights()); // the owner is an administrator

		// a second task of the same name is refused, an edit of the first one is kept
		DataImportScheudulerTask Twin = NewTask(new DataImportScheudulerTask(), 3, 3);
		Twin.setName(Task.getName());
		Twin.setImportInfo(new DataImportInfo());
		// The same name as a stored task is refused with -80505.
		assertEquals(-80505, Com.SaveSchedulerTask(Twin));
		Listed.getImportInfo().setImportDir("/tmp/import2");
		// The listed object still carries nId, so saving it updates that task.
		assertEquals(nId, Com.SaveSchedulerTask(Listed));
		assertEquals("/tmp/import2", ((DataImportScheudulerTask) Com.GetSchedulerTask(nId, 3)).getImportInfo().getImportDir());

		assertEquals(1, Com.DeleteSchedulerTask(nId, 3));
		assertNull(Com.GetSchedulerTask(nId, 3));
	}

	@Test
	public void EPSTaskKeepsItsMachinesAndShowsItsLastUploadAsLastRun() throws Exception {
		EPSSchedulerTask Task = NewTask(new EPSSchedulerTask(), 1, 1);
		Task.setWebserviceURL("http://127.0.0.1:9/eps");
		EPSMachineInfo Pump = new EPSMachineInfo();
		Pump.setName("Pump");
		// A blank control monitor and a second machine with nothing set: the loaded task holds one
		// machine only, and the blank monitor reads back as null.
		Pump.setControlMonitor(" ");
		Task.setMachines(new EPSMachineInfo[] { Pump, new EPSMachineInfo() });
		DailySchedule Hourly = new DailySchedule();
		Hourly.setHours(2);
		// Checked after loading with a delta of 0, so the double must come back exactly.
		Hourly.setLastSchedule(123456789.0);
		Task.setTimeTable(Hourly);
		int nId = Com.SaveSchedulerTask(Task);

		EPSSchedulerTask Loaded = (EPSSchedulerTask) Com.GetSchedulerTask(nId, 1);
		assertEquals(1, Loaded.getMachines().length);
		assertNull(Loaded.getMachines()[0].getControlMonitor());
		assertEquals(2, ((DailySchedule) Loaded.getTimeTable()).getHours());
		assertEquals(123456789.0, Loaded.getTimeTable().getLastSchedule(), 0);
		Com.DeleteSchedulerTask(nId, 1);
	}

	@Test
	public void OilTaskKeepsItsTemplatesWhichCannotBeDeletedWhileUsed() throws Exception {
		OilTemplate Template = new OilTemplate();
		Template.setID(-1);
		Template.setName("Lab " + System.nanoTime());
		Template.setEventFields(new String[] { "Remark", "Sample" });
		int nTemplate = Com.SaveOilTemplate(Template);
		assertArrayEquals(new String[] { "Remark", "Sample" }, Com.GetOilTemplate(nTemplate).getEventFields());

		OilSchedulerTask Task = NewTask(new OilSchedulerTask(), 4, 2);
		Task.setTemplateIDs(new int[] { nTemplate });
		Task.setTimeTable(new DailySchedule());
		int nId = Com.SaveSchedulerTask(Task);
		assertArrayEquals(new int[] { nTemplate }, ((OilSchedulerTask) Com.GetSchedulerTask(nId, 4)).getTemplateIDs());
		// The template cannot be deleted (-30103) while a task lists its id; after the task is
		// deleted the same call returns 1.
		assertEquals(-30103, Com.DeleteOilTemplate(nTemplate, false));

		Com.DeleteSchedulerTask(nId, 4);
		assertEquals(1, Com.DeleteOilTemplate(nTemplate, false));
	}

	@Test
	public void ReportTasksAndFileExportsAreRefusedInDemoMode() throws Exception {
		try {
			// Listing and saving report tasks are refused by a LicenseException of code -21, while
			// saving a file export application returns -21 as its result instead of throwing.
			Com.GetSchedulerTasks(0);
			fail("report tasks listed without a licence");
		} catch (LicenseException Exc) {
			assertEquals(-21, Exc.GetErrorCode());
		}
		try {
			Com.SaveSchedulerTask(NewTask(new ReportSchedulerTask(), 0, 0));
			fail("report task saved without a licence");
		} catch (LicenseException Exc) {
			assertEquals(-21, Exc.GetErrorCode());
		}
		FileExportApplication App = new FileExportApplication();
		App.setId(-1);
		App.setName("Export " + System.nanoTime());
		assertEquals(-21, Com.SaveFileExportApplication(App));
	}

	@Test
	public void AtStartOnlyTasksWithoutLicenceRunInDemoMode() throws Exception {
		// enabled tasks that would wait a day for their first run
		int nStart = (int) (System.currentTimeMillis() / 1000) + 86400;
		EPSSchedulerTask EPS = NewTask(new EPSSchedulerTask(), 1, 1);
		EPS.setWebserviceURL("http://127.0.0.1:9/eps");
		EPS.setEnabled(true);
		EPSMachineInfo Pump = new EPSMachineInfo();
		Pump.setName("Pump");
		EPS.setMachines(new EPSMachineInfo[] { Pump });
		DailySchedule Hourly = new DailySchedule();
		Hourly.setHours(1);
		Hourly.setStartTime(nStart);
		EPS.setTimeTable(Hourly);
		EPS.setId(Com.SaveSchedulerTask(EPS));
		OilSchedulerTask Oil = NewTask(new OilSchedulerTask(), 4, 1);
		Oil.setEnabled(true);
		Oil.setTimeTable(Hourly);
		Oil.setId(Com.SaveSchedulerTask(Oil));

		// One shared instance; stopping it in finally keeps its tasks from running on into other
		// tests, and the tasks are then deleted through SchedulerDao directly.
		SchedulerTaskHandler Handler = SchedulerTaskHandler.GetInstance();
		try {
			Handler.StartSchedulerTasks();
			assertTrue(Handler.IsSchedulerTaskRunning("WebReport", EPS));
			// Of the two enabled tasks only the EPS task is running after the start.
			assertFalse(Handler.IsSchedulerTaskRunning("WebReport", Oil));
		} finally {
			Handler.StopSchedulerTasks();
			SchedulerDao Dao = (SchedulerDao) DaoConfig.GetDao("WebReport", SchedulerDao.class);
			Dao.DeleteSchedulerTask(EPS.getId(), 1);
			Dao.DeleteSchedulerTask(Oil.getId(), 4);
		}
	}

	@Test
	public void NextRunIsWholeIntervalsAfterTheLastRun() {
		long lNow = System.currentTimeMillis();
		DailySchedule Hourly = new DailySchedule();
		Hourly.setHours(1);
		// The start time is given in seconds as an int, the last run in milliseconds, as these
		// setters take them here.
		Hourly.setStartTime((int) ((lNow - 5 * HOUR) / 1000));
		Hourly.setLastSchedule(lNow - 90 * 60000L);
		SchedulerTask Task = NewTask(new OilSchedulerTask(), 4, 1);
		Task.setTimeTable(Hourly);
		// last run 1.5 h ago: the next one is 2 h after it
		assertEquals(2 * HOUR, SchedulerUtility.GetInstance().GetSleepTime(Task), 0);

		// before its start time a task waits for it
		Hourly.setStartTime((int) ((lNow + HOUR) / 1000));
		// The start is truncated to whole seconds, losing up to 999 ms, and time passes between
		// lNow and the call, so the sleep is checked from one hour minus 5 seconds up to one hour
		// rather than exactly.
		double dSleep = SchedulerUtility.GetInstance().GetSleepTime(Task);
		assertTrue(dSleep > HOUR - 5000 && dSleep <= HOUR);
	}
}
