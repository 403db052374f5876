package pritenix.webomt.dao.tools.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.UserInfoDao;

/**
 * Syncs the database of scripts/db-setup.sh into the slave WebReportSlave.fdb that scripts/replication-setup.sh
 * registers as the context "Slave".
 */
public class TreeSyncTest {

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		File ConfigDir = DataLayerFixture.LayConfigFolder();
		assertEquals(0, new ProcessBuilder("bash", "scripts/replication-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		// the contexts are read again, as the login list does, so that Slave is among them
		DaoConfig.GetContextList();
	}

	@Test
	public void ASyncWithoutTargetNodeRunsThroughTheMasterData() throws Exception {
		assertEquals(1, new TreeSync("Slave", "WebReport", false).SyncDatabase(null));
	}

	/** the slave's administrator, whom the sync updates from the source's user of that name */
	@Test
	public void AUserOfTheSameNameKeepsItsGroupsInTheTarget() throws Exception {
		new TreeSync("Slave", "WebReport", false).SyncDatabase(null);
		assertNotNull(((UserInfoDao) DaoConfig.GetDao("Slave", UserInfoDao.class)).GetUsersInfos("admin", true).getGroups());
	}
}
