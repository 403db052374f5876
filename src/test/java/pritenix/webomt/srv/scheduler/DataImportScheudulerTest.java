package pritenix.webomt.srv.scheduler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.dataimport.DataImportInfo;
import pritenix.webomt.dataimport.DataImportScheudulerTask;

/** data import tasks on the database WebReport of scripts/db-setup.sh */
public class DataImportScheudulerTest
{
	/** an online import task of the standalone mode, updated as the client's task dialog sends it, keeps the device's subfolder */
	@Test
	public void UpdatedOnlineImportKeepsTheDevicesSubfolder() throws Exception
	{
		DataLayerFixture.LayConfigFolder();
		SchedulerTaskHandler.GetInstance().SetClientServer(false);
		DeviceDao Dao = (DeviceDao) DaoConfig.GetDao("WebReport", DeviceDao.class);
		DeviceType Type = new DeviceType();
		Type.setDeviceTypeId(-1);
		Type.setName("Logger " + System.nanoTime());
		Type.setExternal(true);
		Device Dev = new Device();
		Dev.setDeviceId(-1);
		Dev.setSerNo(Long.toString(System.nanoTime() % 100000000L));
		Dev.setAliasName("D" + System.nanoTime() % 1000000);
		Dev.setRefTypeId(Dao.SaveDeviceType(Type));
		Dev.setDeviceId(Dao.SaveDevice(Dev));
		try
		{
			String szDir = Files.createTempDirectory("import").toString();
			DataImportScheudulerTask Task = new DataImportScheudulerTask();
			Task.setName("Import");
			Task.setTimeTable(new DailySchedule());
			Task.setImportInfo(new DataImportInfo());
			Task.getImportInfo().setDeviceId(Dev.getDeviceId());
			Task.getImportInfo().setImportType(0);
			Task.getImportInfo().setImportDir(szDir);
			Task.getImportInfo().setBackupDir(szDir);
			DataImportScheuduler Scheduler = new DataImportScheuduler(Task, DaoConfig.GetContextByAlias("WebReport"));
			Scheduler.UpdateSchedulerTask(Task);
			Field Info = DataImportScheuduler.class.getDeclaredField("ImportInfo");
			Info.setAccessible(true);
			assertEquals(szDir + File.separator + Dev.getAliasName(), ((DataImportInfo) Info.get(Scheduler)).getImportDir());
		}
		finally
		{
			Dao.DeleteDevice(Dev.getDeviceId());
			Dao.DeleteDeviceType(Dev.getRefTypeId());
		}
	}
}
