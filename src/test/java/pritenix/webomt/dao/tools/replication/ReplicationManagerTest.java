/*
 * Drives replication end to end against real databases. The class setup runs a script that
 * registers the slave database, then reads the replication context list. Before each test, the
 * admin logs in on the master and the shared ReplicationInfo is refilled. Tests create groups and
 * users on the master under a unique tag, run ReplicationManager, and read the slave back through
 * its own DAO. Other tests cover the slave list saved by RepConfigManager, the login list, and the
 * errors for a run without a slave or with an unknown one.
 */
package pritenix.webomt.dao.tools.replication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import extra.crypto.PwdTool;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.UserInfoDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.replication.gui.config.RepConfigException;
import pritenix.webomt.replication.gui.config.RepConfigManager;

/**
 * Replicates from the data warehouse (the database of scripts/db-setup.sh, as dao2update.xml names it) into the
 * slave WebReportSlave.fdb that scripts/replication-setup.sh registers, as 023's ReplicationGUI drives it:
 * ReplicationInfo filled with the picks, then ReplicationManager.replicate().
 */
public class ReplicationManagerTest {

	/**
	 * Alias of the master database, as DaoConfig.GetDao takes it.
	 */
	private static final String MASTER = "_DataWarehouse_";
	private static final String SLAVE = "Slave";

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		File ConfigDir = DataLayerFixture.LayConfigFolder();
		// The script gets the config folder and must exit with 0. It runs before
		// GetContextListForReplication so that the slave and the update file are in place when the
		// list is read.
		assertEquals(0, new ProcessBuilder("bash", "scripts/replication-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		// as 023 Main does before its login: takes the data warehouse of dao2update.xml into dao2.xml
		Contexts = DaoConfig.GetContextListForReplication();
		// Kept only so that a later test can check that reading the replication list removed the
		// file.
		UpdateFile = new File(ConfigDir, "conf/omt/dao/dao2update.xml");
	}

	/**
	 * Read once for the class; the login list test checks it for the master.
	 */
	private static DaoContext[] Contexts;
	private static File UpdateFile;

	/**
	 * Refilled before each test: clear() drops the slaves, groups and users an earlier test added,
	 * and then the master and the replication user are set again.
	 */
	private ReplicationInfo RepData;

	@Before
	public void LogInToTheMaster() {
		UserInfo Admin = new UserInfo();
		Admin.setUserName("admin");
		Admin.setPasswd(PwdTool.EncryptPassword("admin"));
		// CheckUser gives the admin's id on the master. The id is stored on the user object before
		// it becomes the replication user.
		Admin.setUserId(((UserInfoDao) DaoConfig.GetDao(MASTER, UserInfoDao.class)).CheckUser(Admin));
		RepData = ReplicationInfo.getInstance();
		RepData.clear();
		RepData.setMaster(MASTER);
		RepData.setReplicationUser(Admin);
	}

	/**
	 * Saves a new user with id -1 on the master. The assertion requires SaveUser to return the
	 * same id it writes into the user object. A null group leaves the user with no groups.
	 */
	private static UserInfo NewUser(String szName, UserGroup Group) {
		UserInfo User = new UserInfo();
		User.setUserId(-1);
		User.setUserName(szName);
		User.setPasswd(PwdTool.EncryptPassword("pw"));
		User.setGroups(Group == null ? null : new UserGroup[] { Group });
		int nId = ((UserInfoDao) DaoConfig.GetDao(MASTER, UserInfoDao.class)).SaveUser(User);
		assertEquals(User.getUserId(), nId);
		return User;
	}

	@Test
	public void PickedGroupAndUserReachTheSlaveAndTheUnpickedUserDoesNot() throws Exception {
		// The nanosecond tag makes the group and user names unique, so users left in the databases
		// by earlier runs are not found by name.
		String szTag = Long.toString(System.nanoTime());
		UserGroup Group = new UserGroup();
		Group.setUserGroupId(-1);
		Group.setUserGroupName("Fitters " + szTag);
		Group.setGroupType(1);
		GroupDao MasterGroups = (GroupDao) DaoConfig.GetDao(MASTER, GroupDao.class);
		int nGroup = MasterGroups.SaveUserGroup(Group);
		assertEquals(Group.getUserGroupId(), nGroup);
		UserInfo Picked = NewUser("picked" + szTag, Group);
		// Belongs to the same group but is never added to RepData, so it must not reach the slave.
		UserInfo Unpicked = NewUser("unpicked" + szTag, Group);

		RepData.addSlave(SLAVE);
		RepData.addGroup(Group);
		RepData.addUser(Picked);
		// Results are keyed by slave alias, with one ElementResult per replicated element.
		Map<String, List<ElementResult>> Results = new ReplicationManager(RepData).replicate();

		List<ElementResult> SlaveResults = Results.get(SLAVE);
		// Two INSERT results: the group first, then the picked user. The second run relies on this
		// order when it reads the user's result at index 1.
		assertEquals(2, SlaveResults.size());
		assertEquals(ElementResult.ReplicationType.INSERT, SlaveResults.get(0).getAction());
		assertEquals(ElementResult.ReplicationType.INSERT, SlaveResults.get(1).getAction());
		UserInfoDao SlaveUsers = (UserInfoDao) DaoConfig.GetDao(SLAVE, UserInfoDao.class);
		UserInfo InSlave = SlaveUsers.GetUsersInfos(Picked.getUserName(), true);
		assertNotNull(InSlave);
		// The stored password arrives unchanged, and the user's group arrives with its name.
		assertEquals(Picked.getPasswd(), InSlave.getPasswd());
		assertEquals(Group.getUserGroupName(), InSlave.getGroups()[0].getUserGroupName());
		assertNull(SlaveUsers.GetUsersInfos(Unpicked.getUserName(), true));

		// a second run finds them in the slave by their names and updates them, with the master's suspension
		((UserInfoDao) DaoConfig.GetDao(MASTER, UserInfoDao.class)).SuspendUsers(new int[] { Picked.getUserId() }, true);
		// A new ReplicationManager over the same RepData replays the same picks.
		SlaveResults = new ReplicationManager(RepData).replicate().get(SLAVE);
		assertTrue(SlaveUsers.GetUsersInfos(Picked.getUserName(), true).getSuspended() != 0);
		assertEquals(ElementResult.ReplicationType.UPDATE, SlaveResults.get(0).getAction());
		assertEquals(ElementResult.ReplicationType.UPDATE, SlaveResults.get(1).getAction());
		// The user's ElementSID is the id the user already had in the slave, so the run updated
		// the existing row instead of adding another.
		assertEquals(InSlave.getUserId(), SlaveResults.get(1).getElementSID());
	}

	@Test
	public void SavedSlavesAreLoadedAgainOnlyWhileAllTheirDatabasesAreThere() throws Exception {
		// Each check reads through a fresh RepConfigManager, so the slaves must come from what
		// saveSlaves stored for the master, not from the saving instance.
		RepConfigManager Config = new RepConfigManager();
		Config.saveSlaves(MASTER, new HashSet<String>(Arrays.asList(SLAVE)));
		assertTrue(new RepConfigManager().existsConfigForDatabase(MASTER));
		assertEquals(SLAVE, new RepConfigManager().loadSlaves(MASTER).iterator().next().getAliasName());

		// Gone has no database, so loading this set fails as a whole with RepConfigException
		// instead of returning only the known slave.
		Config.saveSlaves(MASTER, new HashSet<String>(Arrays.asList(SLAVE, "Gone")));
		try {
			new RepConfigManager().loadSlaves(MASTER);
			fail("loaded a slave that has no database");
		} catch (RepConfigException Exc) {
		}
	}

	@Test
	public void TheDataWarehouseOfTheUpdateFileJoinsTheLoginListAndTheFileIsGone() {
		boolean bFound = false;
		for (DaoContext Context : Contexts)
			bFound |= Context.getAliasName().equals(MASTER);
		assertTrue(bFound);
		// Reading the replication list took over the update file's content, and the file no longer
		// exists.
		assertFalse(UpdateFile.exists());
		// the other programs' lists leave it out
		for (DaoContext Context : DaoConfig.GetContextList())
			assertFalse(Context.getAliasName().equals(MASTER));
	}

	@Test
	public void ARunWithoutSlavesIsRefusedAndAnUnknownSlaveIsReportedForItself() {
		// No slave has been added yet, because RepData is cleared before each test, so the run
		// must throw with this error code.
		try {
			new ReplicationManager(RepData).replicate();
			fail("replicated without a slave");
		} catch (ReplicationException Exc) {
			assertEquals(-2140001, Exc.getErrorCode());
		}

		// An unknown alias does not abort the run. Its failure comes back as a SLAVE result, under
		// that alias, with its own error code.
		RepData.addSlave("NoSuchDatabase");
		Map<String, List<ElementResult>> Results = new ReplicationManager(RepData).replicate();
		ElementResult Result = Results.get("NoSuchDatabase").get(0);
		assertEquals(ElementResult.ReplicationElement.SLAVE, Result.getElementType());
		assertEquals(-2140203, Result.getErrorCode());
	}
}
