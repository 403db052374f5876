package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import extra.crypto.PwdTool;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;

/**
 * Logs in to the database WebReport that scripts/db-setup.sh made on the local Firebird server, through a
 * config folder laid by scripts/config-setup.sh, and reads back the machine tree it fills.
 */
public class DaoMainSrvComTest {

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		System.setProperty("pritenix.webomt.client.mode", "standalone");
		File ConfigDir = Configuration.GetInstance().GetConfigDir();
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		// the config folder is on the classpath of the programs
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
	}

	private static UserInfo Login(String szPassword) throws Exception {
		Session Info = new Session();
		Info.setContext(DaoConfig.GetContextByAlias("WebReport"));
		UserInfo User = new UserInfo();
		User.setUserName("admin");
		User.setPasswd(PwdTool.EncryptPassword(szPassword));
		User.setSessionInfo(Info);
		return new DaoMainSrvCom().CheckUserLogin(User);
	}

	@Test
	public void AdminLogsInAndReadsBackTheMachineTree() throws Exception {
		UserInfo Admin = Login("admin");
		assertEquals(3, Admin.getRights());

		TreeInfoDao Dao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		LocationNode Plant = new LocationNode();
		Plant.setNodeId(-1);
		Plant.setNodeName("Plant " + System.nanoTime());
		Plant.setRefParent(1);
		Plant.setRefPrevious(-1);
		int nPlant = Dao.SaveOMTNode(Plant, true, false);
		MachineNode Pump = new MachineNode();
		Pump.setNodeId(-1);
		Pump.setTreeNodeType(2);
		Pump.setNodeName("Pump");
		Pump.setRefParent(nPlant);
		Pump.setRefPrevious(-1);
		Pump.setSpeed(1480);
		int nPump = Dao.SaveOMTNode(Pump, true, false);

		TreeFilter Filter = new TreeFilter();
		Filter.setRootId(1);
		Filter.setLeafNodeType(6);
		Filter.setAdditionalTreeInfos(true);
		Filter.setTreeAsMap(true);
		HashMap Tree = new DaoMainSrvCom().GetOMTTreeAsMap(Admin.getSessionInfo(), Filter);
		OMTNode Found = null;
		for (OMTNode Node : ((OMTNode[]) Tree.get(0))[0].getChildren())
			if (Node.getNodeId() == nPlant)
				Found = Node;
		assertEquals(Plant.getNodeName(), Found.getNodeName());
		assertEquals(nPump, Found.getChildren()[0].getNodeId());
		assertEquals(1480, ((MachineNode) Found.getChildren()[0]).getSpeed(), 0);
	}

	@Test
	public void WrongPasswordIsRefused() throws Exception {
		try {
			Login("wrong");
			fail("logged in with a wrong password");
		} catch (LoginException Exc) {
			assertEquals(-2, Exc.GetErrorCode());
		}
	}
}
