/*
 * Checks against the WebReport database that the frequency markers of a machine include a freq set
 * hung on an MP below a unit, where the unit is the machine's second child after a plain MP. The
 * test saves the nodes through TreeInfoDao in order, each with its parent and previous sibling,
 * adds a new freq set to the unit's MP and asks FrequencyMarkerHandler for the machine's markers.
 */
package pritenix.webomt.dao.tools.freqmarker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;

/** Markers of a tree of the database WebReport of scripts/db-setup.sh. */
public class FrequencyMarkerHandlerTest {

	/**
	 * The config folder is laid once before all tests, as DaoConfig.GetDao needs it.
	 */
	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		DataLayerFixture.LayConfigFolder();
	}

	/**
	 * Sets the node's parent and previous sibling, saves it and returns the id the DAO gives it,
	 * which later nodes take as parent or previous; -1 as previous makes a node its parent's first
	 * child.
	 */
	private static int Save(OMTNode Node, int nParent, int nPrevious) {
		Node.setRefParent(nParent);
		Node.setRefPrevious(nPrevious);
		return ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Node, true, false);
	}

	/** a machine whose first child is an MP and whose second, a unit, has an MP with a freq set */
	@Test
	public void TheMarkersOfAUnitAfterAnMPAreFoundBelowTheUnit() {
		// The nanosecond tag keeps node and set names apart between runs on the same database.
		String szTag = Long.toString(System.nanoTime());
		int nMachine = Save(OMTNodeFactory.CreateMachineNode("Machine " + szTag, 3, null), 1, -1);
		int nMP = Save(OMTNodeFactory.CreateMPNode("MP " + szTag, 6, null), nMachine, -1);
		// Passing the MP's id as previous puts the unit after the MP under the machine.
		int nUnit = Save(OMTNodeFactory.CreateAggregatNode("Unit " + szTag, 2, null), nMachine, nMP);
		int nUnitMP = Save(OMTNodeFactory.CreateMPNode("Unit MP " + szTag, 6, null), nUnit, -1);
		FreqSetDao FDao = (FreqSetDao) DaoConfig.GetDao("WebReport", FreqSetDao.class);
		FreqSet Set = new FreqSet();
		// Id -1 makes the save create a new set, whose id comes back.
		Set.setId(-1);
		Set.setName("Gear mesh " + szTag);
		int nSet = FDao.SaveFreqSet(Set);
		// AddFreqSet is expected to report 1 for the one set added to the unit's MP.
		assertEquals(1, FDao.AddFreqSet(nUnitMP, nSet, true, true));

		FreqMarker[] Markers = new FrequencyMarkerHandler("WebReport").GetFrequencyMarkers(nMachine, true);

		assertNotNull(Markers);
		// The new set must come first among the machine's markers.
		assertEquals(nSet, Markers[0].getId());
	}
}
