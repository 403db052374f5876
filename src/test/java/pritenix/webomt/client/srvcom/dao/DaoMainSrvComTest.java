/*
 * Checks login and the tree read across the DAO and srvcom layers. A correct admin login must give
 * rights 3. A plant and a pump saved under it through TreeInfoDao must come back from
 * GetOMTTreeAsMap with their names, ids and speed. A wrong password must raise LoginException with
 * error code -2. Both tests log in through Login, which relies on the config folder laid once in
 * LayConfigFolder.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;

/**
 * Logs in to the database WebReport that scripts/db-setup.sh made on the local Firebird server, through a
 * config folder laid by scripts/config-setup.sh, and reads back the machine tree it fills.
 */
public class DaoMainSrvComTest {

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		DataLayerFixture.LayConfigFolder();
	}

	private static UserInfo Login(String szPassword) throws Exception {
		return DataLayerFixture.CheckUserLogin("admin", szPassword);
	}

	@Test
	public void AdminLogsInAndReadsBackTheMachineTree() throws Exception {
		UserInfo Admin = Login("admin");
		assertEquals(3, Admin.getRights());

		TreeInfoDao Dao = (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
		LocationNode Plant = new LocationNode();
		// A node id of -1 is given to each new node, and SaveOMTNode returns the id actually
		// assigned. The pump uses that returned id as its parent.
		Plant.setNodeId(-1);
		// The nanoTime suffix keeps the plant unique, so it can be told apart from plants left by
		// earlier runs.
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
		// The filter starts at root 1 and returns the tree as a map. The entry under key 0 is read
		// as a node array whose first node's children include the new plant, because the plant's
		// parent is 1.
		HashMap Tree = new DaoMainSrvCom().GetOMTTreeAsMap(Admin.getSessionInfo(), Filter);
		OMTNode Found = null;
		for (OMTNode Node : ((OMTNode[]) Tree.get(0))[0].getChildren())
			if (Node.getNodeId() == nPlant)
				Found = Node;
		assertEquals(Plant.getNodeName(), Found.getNodeName());
		assertEquals(nPump, Found.getChildren()[0].getNodeId());
		// The delta of 0 means the speed 1480 must come back exactly.
		assertEquals(1480, ((MachineNode) Found.getChildren()[0]).getSpeed(), 0);
	}

	@Test
	public void WrongPasswordIsRefused() throws Exception {
		try {
			Login("wrong");
			fail("logged in with a wrong password");
		} catch (LoginException Exc) {
			// Only the error code is checked, so any LoginException with code -2 passes.
			assertEquals(-2, Exc.GetErrorCode());
		}
	}
}
