/*
 * Tests DaoConfig in two ways: a measurement-data sub folder given with or without its alias,
 * measdata and device prefix resolves to the same folder, and a login through SetContext and
 * another thread's GetDao issued at the same time both return. The second test steers the two
 * threads with latches and a subclassed DaoContext so that the request arrives while the login is
 * still inside DaoConfig.
 */
package pritenix.webomt.dao.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.data.user.DaoContext;

/**
 * DaoConfig's folders of a database and its locking, on the config folder of DataLayerFixture.
 */
public class DaoConfigTest {

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		DataLayerFixture.LayConfigFolder();
	}

	/** A sub folder given as "<alias>/measdata/<device>/<folder>" is the folder below the device's measurement data. */
	@Test
	public void MeasDataSubFolderWithItsPrefixIsTheSameFolder() throws Exception {
		DaoContext Context = new DaoContext();
		Context.setAliasName("Plant");
		// A fresh temporary base directory, so no folder from another run is in the way.
		Context.setBaseDir(Files.createTempDirectory("base").toString());
		String szPlain = DaoConfig.GetMeasDataDirectory(Context, "Dev1", "import");
		String szPrefixed = DaoConfig.GetMeasDataDirectory(Context, "Dev1", "Plant/measdata/Dev1/import");
		// File.equals compares the abstract paths, so both calls must produce the same path, not
		// merely one leading to the same place.
		assertEquals(new File(szPlain), new File(szPrefixed));
	}

	/** A login (SetContext) and another thread's request of a DAO (GetDao) at the same time both come back. */
	@Test(timeout = 60000)
	public void LoginAndDaoRequestAtTheSameTimeBothReturn() throws Exception {
		// InLogin tells the test that the login thread is inside getAliasName; Go holds it there
		// until the request thread is seen blocked or ended.
		final CountDownLatch InLogin = new CountDownLatch(1);
		final CountDownLatch Go = new CountDownLatch(1);
		// the login's context waits in its first read of the alias until the other thread requests its DAO
		final DaoContext Context = new DaoContext() {
			@Override
			public String getAliasName() {
				InLogin.countDown();
				try {
					Go.await();
				}
				catch (InterruptedException Exc) {
				}
				return super.getAliasName();
			}
		};
		// Aliases of no configured database, different for the two threads; the exceptions they
		// may cause are dropped, since only returning is tested.
		Context.setAliasName("NoSuchDatabase1");
		Context.setPassword("");
		Thread Login = new Thread(() -> {
			try {
				DaoConfig.SetContext(Context, 0);
			}
			catch (Exception Exc) {
			}
		});
		Thread Request = new Thread(() -> DaoConfig.GetDao("NoSuchDatabase2", DbVersionDao.class));
		// Daemon threads, so a hung thread does not keep the JVM alive after the timeout.
		Login.setDaemon(true);
		Request.setDaemon(true);
		Login.start();
		InLogin.await();
		Request.start();
		// Waits up to 1000 times 10 ms, 10 seconds, for the request to block inside DaoConfig or
		// to end, before the login is let go.
		for (int nWait = 0; nWait < 1000 && Request.getState() != Thread.State.BLOCKED && Request.isAlive(); nWait++)
			Thread.sleep(10);
		Go.countDown();
		Login.join(10000);
		Request.join(10000);
		// Both must have ended within their 10-second joins; the 60-second timeout bounds the
		// whole test.
		assertFalse(Login.isAlive());
		assertFalse(Request.isAlive());
	}
}
