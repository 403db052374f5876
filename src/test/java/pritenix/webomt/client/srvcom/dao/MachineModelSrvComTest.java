/*
 * Drives the client's service classes against a live database and checks what they read back after
 * DAOs fetched through DaoConfig have written the data. A class-level setup lays the configuration
 * folder, logs in and wires one report and one main service object, which every test shares. Tests
 * build their own nodes under fresh locations and add a nanosecond stamp to names, so they don't
 * collide with rows from other tests or earlier runs. Two tests reach outside the process: one
 * parses the files an export writes, the other runs the database setup script and queries the new
 * database over JDBC.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import extra.crypto.PwdTool;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.DeviceDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GearInfoDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceSetupData;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.Frequency;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.imexport.CsiRouteImportInfo;
import pritenix.webomt.data.imexport.ExportInfo;
import pritenix.webomt.data.imexport.CsiRouteImportResult;
import pritenix.webomt.data.route.CsiRouteEntry;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TreeExportInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.UserInfo;

/**
 * The client's jobs on the machine model through 020's srvcom classes on the database WebReport of
 * scripts/db-setup.sh: device types and devices, sensors and the user's units, routes, bearings, gears and
 * frequency sets on a machine, measurement setups and their aliases. What the client gets from the tree import
 * is made through the DAO the import calls.
 */
public class MachineModelSrvComTest {

	/**
	 * Report-side service object, made once in LogIn and shared by every test; the tests read
	 * devices, sensors, routes, markers and setups through it and run the CSI import and the
	 * database export.
	 */
	private static DaoReportSrvCom ReportCom;
	/**
	 * Main-side service object, also made once; the tests use it for the user's units and for
	 * exporting and importing the tree.
	 */
	private static DaoMainSrvCom MainCom;

	@BeforeClass
	public static void LogIn() throws Exception {
		// The folder is laid before the login, and the user that CheckUserLogin returns is then
		// handed to ConfigureSrvCom together with both service objects, so every test's calls run
		// as that user.
		DataLayerFixture.LayConfigFolder();
		UserInfo Admin = DataLayerFixture.CheckUserLogin("admin", "admin");
		ReportCom = new DaoReportSrvCom();
		MainCom = new DaoMainSrvCom();
		DataLayerFixture.ConfigureSrvCom(Admin, ReportCom, MainCom);
	}

	/**
	 * Looks up the DAO registered for the WebReport configuration under the given interface; each
	 * caller casts the result to that interface.
	 */
	private static Object Dao(Class Type) throws Exception {
		return DaoConfig.GetDao("WebReport", Type);
	}

	/**
	 * Adds the current nanosecond stamp, for example "Route 123456789", so a name saved in one run
	 * doesn't meet a row that an earlier run left in the same database.
	 */
	private static String Unique(String szName) {
		return szName + " " + System.nanoTime();
	}

	/** A machine under a new location of the root, as the tree import saves them. */
	private static int NewMachine() throws Exception {
		TreeInfoDao Tree = (TreeInfoDao) Dao(TreeInfoDao.class);
		LocationNode Plant = new LocationNode();
		Plant.setNodeId(-1);
		Plant.setNodeName(Unique("Plant"));
		Plant.setRefParent(1);
		Plant.setRefPrevious(-1);
		MachineNode Pump = new MachineNode();
		Pump.setNodeId(-1);
		Pump.setTreeNodeType(2);
		Pump.setNodeName("Pump");
		// The location is saved first because the machine needs its returned id as parent. Both
		// nodes go in with id -1, so each call makes a new location and machine and returns only
		// the machine's id.
		Pump.setRefParent(Tree.SaveOMTNode(Plant, true, false));
		Pump.setRefPrevious(-1);
		return Tree.SaveOMTNode(Pump, true, false);
	}

	@Test
	public void DeviceSettingsListTheDeviceTypesAndADeviceAdded() throws Exception {
		DeviceType VibXpert = null;
		// Picks the device type named VIBXPERT from the full list. A later match overwrites an
		// earlier one, and the assertion below fails if there is none.
		for (DeviceType Type : ReportCom.GetDeviceTypes(true))
			if (Type.getName().equals("VIBXPERT"))
				VibXpert = Type;
		assertNotNull(VibXpert);

		Device New = new Device();
		New.setDeviceId(-1);
		// The serial number is the stamp modulo 100000000, so it has at most eight digits and
		// differs from run to run.
		New.setSerNo(Long.toString(System.nanoTime() % 100000000L));
		New.setAliasName(Unique("Analyser"));
		New.setOnlineRefreshRate(10);
		New.setRefTypeId(VibXpert.getDeviceTypeId());
		int nId = ReportCom.SaveDevice(New);
		assertTrue(nId > 0);
		Device Found = null;
		// The new device is found again by its returned id among all devices, so its alias and
		// type can be compared.
		for (Device Dev : ReportCom.GetAllDevices())
			if (Dev.getDeviceId() == nId)
				Found = Dev;
		assertEquals(New.getAliasName(), Found.getAliasName());
		assertEquals(1, Found.getDeviceType());
	}

	@Test
	public void GlobalUnitsShowTheSensorsUnits() throws Exception {
		SensorInfo Sensor = new SensorInfo();
		Sensor.setSensorId(-1);
		Sensor.setName(Unique("Pressure"));
		// Both the name and the unit are made unique, so the search below matches this sensor's
		// unit and not one from another run.
		Sensor.setUserDefUnit(Unique("bar"));
		Sensor.setUserDefLabel("Pressure");
		Sensor.setUniqueDeviceTypeID(-1);
		int nId = ((SensorInfoDao) Dao(SensorInfoDao.class)).SaveSensorInfo(Sensor);
		assertTrue(nId > 0);
		boolean bFound = false;
		// Every unit's match is or-ed into one flag, so the test passes when any of the user's
		// units carries the new unit with the label Pressure.
		for (SensorInfo Unit : MainCom.GetUserUnits())
			bFound |= Sensor.getUserDefUnit().equals(Unit.getUserDefUnit()) && "Pressure".equals(Unit.getUserDefLabel());
		assertTrue(bFound);
		// The sensor is also read back by id through the report service, which must give the saved
		// name.
		assertEquals(Sensor.getName(), ReportCom.GetSensorInfos(nId).getName());
	}

	@Test
	public void RouteListShowsARouteWithItsMeasurementPoints() throws Exception {
		MPNode MP = new MPNode();
		MP.setNodeId(-1);
		MP.setTreeNodeType(3);
		MP.setNodeName("MP 1");
		MP.setRefParent(NewMachine());
		MP.setRefPrevious(-1);
		// A measurement point under a new machine gives the route an entry that refers to a real
		// node id.
		int nMP = ((TreeInfoDao) Dao(TreeInfoDao.class)).SaveOMTNode(MP, true, false);
		RouteInfo Route = new RouteInfo();
		Route.setId(-1);
		Route.setName(Unique("Route"));
		RouteEntry Entry = new RouteEntry();
		Entry.setMeasPointId(nMP);
		Route.setEntries(new RouteEntry[] { Entry });
		int nRoute = ((RouteInfoDao) Dao(RouteInfoDao.class)).SaveRoute(Route);
		assertTrue(nRoute > 0);

		RouteInfo Found = null;
		// The route is looked up by its saved id, so routes of other tests or runs in the list
		// don't matter.
		for (RouteInfo Info : ReportCom.GetRouteInfos(true))
			if (Info.getId() == nRoute)
				Found = Info;
		assertEquals(Route.getName(), Found.getName());
		assertEquals(nMP, Found.getEntries()[0].getMeasPointId());
		// a route without a device type goes to VIBXPERT
		assertEquals(1, Found.getRefDeviceTypeId());
	}

	@Test
	public void BearingGearAndFrequencySetOnAMachineAreItsFrequencyMarkers() throws Exception {
		int nMachine = NewMachine();
		BearInfo Bearing = new BearInfo();
		Bearing.setId(-1);
		Bearing.setName(Unique("6205"));
		Bearing.setNoOfElements(9);
		Bearing.setPitchDiameter(38.5);
		BearInfoDao Bears = (BearInfoDao) Dao(BearInfoDao.class);
		// Each marker is saved on its own and then tied to the machine with an Add call that must
		// return 1; the gear and the frequency set follow the same two steps.
		int nBearing = Bears.SaveBearInfo(Bearing);
		assertEquals(1, Bears.AddBearInfo(nMachine, nBearing, true, true));
		GearInfo Gear = new GearInfo();
		Gear.setId(-1);
		Gear.setName(Unique("Gear"));
		GearWheel In = new GearWheel();
		In.setId(1);
		In.setNoOfTeethOrDiameter(20);
		Gear.setGearWheels(new GearWheel[] { In });
		GearInfoDao Gears = (GearInfoDao) Dao(GearInfoDao.class);
		int nGear = Gears.SaveGearInfo(Gear);
		assertEquals(1, Gears.AddGearInfo(nMachine, nGear, true, true));
		FreqSet Set = new FreqSet();
		Set.setId(-1);
		Set.setName(Unique("Set"));
		Frequency Mains = new Frequency();
		Mains.setName("Mains");
		Mains.setValue(50);
		Set.setFrequencies(new Frequency[] { Mains });
		FreqSetDao Sets = (FreqSetDao) Dao(FreqSetDao.class);
		int nSet = Sets.SaveFreqSet(Set);
		assertEquals(1, Sets.AddFreqSet(nMachine, nSet, true, true));

		// Because the machine is new, reading its markers must give exactly the three just tied to
		// it.
		FreqMarker[] Markers = ReportCom.GetFrequencyMarkers(nMachine, false);
		assertEquals(3, Markers.length);
		// The markers are keyed by their unique names, so each can be cast back to its own class
		// and checked by one field; the delta 0 makes the float comparisons exact.
		HashMap<String, FreqMarker> ByName = new HashMap<String, FreqMarker>();
		for (FreqMarker Marker : Markers)
			ByName.put(Marker.getName(), Marker);
		assertEquals(9, ((BearInfo) ByName.get(Bearing.getName())).getNoOfElements());
		assertEquals(20, ((GearInfo) ByName.get(Gear.getName())).getGearWheels()[0].getNoOfTeethOrDiameter(), 0);
		assertEquals(50, ((FreqSet) ByName.get(Set.getName())).getFrequencies()[0].getValue(), 0);
		// the DB export reads them per node
		assertEquals(nBearing, Bears.GetAllBearInfosForNodes().get(nMachine)[0].getId());
		assertEquals(nGear, Gears.GetAllGearForNodes().get(nMachine)[0].getId());
		assertEquals(nSet, Sets.GetAllFreqSetsForNodes().get(nMachine)[0].getId());

		// a bearing put on a node twice is there once; a deleted bearing leaves no MO on the node
		assertEquals(1, Bears.AddBearInfo(nMachine, nBearing, false, false));
		// The count of three matches the bearing, gear and set added above. After the delete, two
		// are left and the bearing itself can no longer be read by id.
		assertEquals(3, Bears.GetMoIdsForNode(nMachine).size());
		assertEquals(1, Bears.DeleteBearInfo(nBearing));
		assertEquals(2, Bears.GetMoIdsForNode(nMachine).size());
		assertNull(Bears.GetBearInfo(nBearing));
	}

	@Test
	public void FrequencySetSavedWithANewNameHasIt() throws Exception {
		FreqSet Set = new FreqSet();
		Set.setId(-1);
		Set.setName(Unique("Set"));
		FreqSetDao Sets = (FreqSetDao) Dao(FreqSetDao.class);
		int nSet = Sets.SaveFreqSet(Set);
		// The same object is saved again after its name changes; the save must return the first
		// id, and reading by that id must give the new name.
		Set.setName(Unique("Renamed"));
		assertEquals(nSet, Sets.SaveFreqSet(Set));
		assertEquals(Set.getName(), Sets.GetFreqSetById(nSet).getName());
	}

	@Test
	public void FrequencyDroppedFromOneSetStaysInAnotherSet() throws Exception {
		Frequency Mains = new Frequency();
		Mains.setName(Unique("Mains"));
		FreqSet One = new FreqSet();
		One.setId(-1);
		One.setFrequencies(new Frequency[] { Mains });
		FreqSet Two = new FreqSet();
		Two.setId(-1);
		// Both sets are given the same Frequency instance.
		Two.setFrequencies(new Frequency[] { Mains });
		FreqSetDao Sets = (FreqSetDao) Dao(FreqSetDao.class);
		Sets.SaveFreqSet(One);
		int nTwo = Sets.SaveFreqSet(Two);
		// Saving One with an empty array drops the frequency from it, yet Two, saved with that
		// same instance, must still list one frequency.
		One.setFrequencies(new Frequency[0]);
		Sets.SaveFreqSet(One);
		assertEquals(1, Sets.GetFrequenciesForFreqSet(nTwo).length);
	}

	@Test
	public void SetupAliasIsSavedAndASetupNumberInUseRefused() throws Exception {
		MeasSetupDao Setups = (MeasSetupDao) Dao(MeasSetupDao.class);
		MeasSetup Setup = new MeasSetup();
		Setup.setId(-1);
		// The stamp modulo 1000000 plus 100000 gives a number from 100000 to 1099999 for a
		// non-negative stamp, so each run uses a fresh setup number.
		Setup.setSetupNumber((int) (System.nanoTime() % 1000000) + 100000);
		Setup.setName("Velocity");
		int nId = Setups.SaveMeasSetup(Setup);
		assertTrue(nId > 0);
		// The returned id is put on the object, so the alias update and the later SaveMeasSetup
		// both name the stored setup; the update must report 1.
		Setup.setId(nId);
		Setup.setAliasName(Unique("Alias"));
		assertEquals(1, ReportCom.UpdateMeasSetupAliasName(Setup));
		MeasSetup Found = null;
		for (MeasSetup Each : ReportCom.GetMeasSetups(false, false))
			if (Each.getId() == nId)
				Found = Each;
		assertEquals(Setup.getAliasName(), Found.getAliasName());

		// the CSI import dialog reads the setups with their types and their VIBXPERT setup data
		MeasType Type = new MeasType();
		Type.setFilterType(1);
		Type.setFilterObject(2);
		Type.setQuantity(1);
		// The saved type's id becomes the setup's measurement id, and saving the setup again must
		// keep its id.
		Setup.setMeasId(((MeasTypeDao) Dao(MeasTypeDao.class)).SaveMeasType(Type));
		assertEquals(nId, Setups.SaveMeasSetup(Setup));
		DeviceSetupData Data = new DeviceSetupData();
		Data.setSetupId(nId);
		// Three bytes of setup data are stored for the first device type in the list, and the read
		// below must give all three back.
		Data.setDeviceId(ReportCom.GetDeviceTypes(false)[0].getDeviceTypeId());
		Data.setSetupData(new byte[] { 1, 2, 3 });
		assertEquals(1, ((DeviceDao) Dao(DeviceDao.class)).SaveDeviceSetupData(new DeviceSetupData[] { Data }));
		Found = null;
		// Read with the extra flags and the name VIBXPERT, the setup must carry its type's filter
		// type and its setup data.
		for (MeasSetup Each : ReportCom.GetMeasSetups(false, true, true, "VIBXPERT"))
			if (Each.getId() == nId)
				Found = Each;
		assertEquals(1, Found.getType().getFilterType());
		assertEquals(3, Found.getSetupData()[0].getSetupData().length);

		// A second new setup with the same number is refused: SaveMeasSetup returns -80600 instead
		// of an id.
		MeasSetup Twin = new MeasSetup();
		Twin.setId(-1);
		Twin.setSetupNumber(Setup.getSetupNumber());
		assertEquals(-80600, Setups.SaveMeasSetup(Twin));
	}

	@Test
	public void TreeEditedIsShownAgainAndADeletedLocationTakesItsChildren() throws Exception {
		TreeInfoDao Tree = (TreeInfoDao) Dao(TreeInfoDao.class);
		int nPump = NewMachine();
		// The plant is taken as the machine's parent, because NewMachine returns only the
		// machine's id.
		int nPlant = Tree.GetTreeNode(nPump).getRefParent();
		MPNode MP = new MPNode();
		MP.setNodeId(-1);
		MP.setTreeNodeType(3);
		MP.setNodeName("MP 1");
		MP.setRefParent(nPump);
		MP.setRefPrevious(-1);
		// The angle of 90 is checked again once the tree has been read back as a map.
		MP.setAngle(90);
		int nMP = Tree.SaveOMTNode(MP, true, false);
		LocationNode Hall = new LocationNode();
		Hall.setNodeId(-1);
		Hall.setNodeName(Unique("Hall"));
		Hall.setRefParent(1);
		Hall.setRefPrevious(-1);
		int nHall = Tree.SaveOMTNode(Hall, true, false);
		// rename the machine and move it to the other location
		MachineNode Pump = ((MachineInfoDao) Dao(MachineInfoDao.class)).GetMachineNode(nPump);
		Pump.setNodeName("Pump renamed");
		Pump.setRefParent(nHall);
		assertEquals(nPump, Tree.SaveOMTNode(Pump, true, false));
		// a user id another node has is refused
		Pump.setUserDefId(Tree.GetTreeNode(nPlant).getUserDefId());
		// For the duplicate user id, SaveOMTNode returns -50000 instead of the node id.
		assertEquals(-50000, Tree.SaveOMTNode(Pump, true, false));

		// The filter starts at root node 1 and asks for extra node data and for the tree as a map.
		// The test takes the map's entry under key 0 as a node array, and Hall is among the
		// children of its first node.
		TreeFilter Filter = new TreeFilter();
		Filter.setRootId(1);
		Filter.setLeafNodeType(6);
		Filter.setAdditionalTreeInfos(true);
		Filter.setTreeAsMap(true);
		// A new DaoMainSrvCom is called with the logged-in user's session from UserHandler.
		HashMap Shown = new DaoMainSrvCom().GetOMTTreeAsMap(UserHandler.GetHandler().GetSessionInfo(), Filter);
		OMTNode HallShown = null;
		for (OMTNode Node : ((OMTNode[]) Shown.get(0))[0].getChildren())
			if (Node.getNodeId() == nHall)
				HallShown = Node;
		assertEquals("Pump renamed", HallShown.getChildren()[0].getNodeName());
		assertEquals(90, ((MPNode) HallShown.getChildren()[0].getChildren()[0]).getAngle());

		// Deleting the hall must return 1 and take with it the machine moved under it and that
		// machine's MP, while the first location stays.
		assertEquals(1, Tree.DeleteTreeInfo(nHall, 0));
		assertNull(Tree.GetTreeNode(nHall));
		assertNull(Tree.GetTreeNode(nPump));
		assertNull(Tree.GetTreeNode(nMP));
		assertNotNull(Tree.GetTreeNode(nPlant));
	}

	@Test
	public void DatabaseExportWritesTheTreeWithTheMachinesBearing() throws Exception {
		int nMachine = NewMachine();
		int nPlant = ((TreeInfoDao) Dao(TreeInfoDao.class)).GetTreeNode(nMachine).getRefParent();
		BearInfo Bearing = new BearInfo();
		Bearing.setId(-1);
		Bearing.setName(Unique("6206"));
		BearInfoDao Bears = (BearInfoDao) Dao(BearInfoDao.class);
		int nBearing = Bears.SaveBearInfo(Bearing);
		Bears.AddBearInfo(nMachine, nBearing, false, false);
		TreeExportInfo Info = new TreeExportInfo();
		// a folder not made yet; in client/server mode the path is taken under the general files folder
		String szPath = Files.createTempDirectory("treeexport").toString() + File.separator + "export";
		File Dir = new File(Configuration.GetInstance().isClientServerMode() ? DaoConfig.GetGeneralFilesDirectory(szPath) : szPath);
		Info.setRootId(nPlant);
		Info.setTreeExportPath(szPath);
		assertEquals(1, MainCom.ExportOMTTree(Info));

		// The export is rooted at the new plant, so the first treenode under the root element is
		// the plant and its first child is the pump.
		Element Plant = (Element) new SAXBuilder().build(new File(Dir, "webreport_tree_data.xml")).getRootElement()
				.getChildren("treenode").get(0);
		assertEquals("" + nPlant, Plant.getAttributeValue("id"));
		Element Pump = Plant.getChild("treenode");
		assertEquals("Pump", Pump.getAttributeValue("name"));
		// The bearing tied to the pump appears as a bearfrequency child carrying the bearing's id,
		// and the separate frequency file holds the bearing's name.
		assertEquals("" + nBearing, Pump.getChild("bearfrequency").getAttributeValue("id"));
		String szFF = new String(Files.readAllBytes(new File(Dir, "webreport_ff_data.xml").toPath()), "UTF-8");
		assertTrue(szFF.contains(Bearing.getName()));
	}

	@Test
	public void CsiRouteImportMakesTheRouteOfTheKnownMeasurementPoints() throws Exception {
		String szArea = Unique("A");
		MPNode MP = new MPNode();
		MP.setNodeId(-1);
		MP.setTreeNodeType(3);
		MP.setNodeName("MP 1");
		// The user-defined id joins area, equipment and point with hyphens. Known matches it, and
		// Missing, with point M9, is reported in the same form, for example "A 123-P1-M9".
		MP.setUserDefId(szArea + "-P1-M1");
		MP.setRefParent(NewMachine());
		MP.setRefPrevious(-1);
		int nMP = ((TreeInfoDao) Dao(TreeInfoDao.class)).SaveOMTNode(MP, true, false);
		CsiRouteEntry Known = new CsiRouteEntry();
		Known.setAreaID(szArea);
		Known.setEquipmentId("P1");
		Known.setMeasPointID("M1");
		Known.setSchedule(30);
		Known.setVisible(true);
		CsiRouteEntry Missing = new CsiRouteEntry();
		Missing.setAreaID(szArea);
		Missing.setEquipmentId("P1");
		Missing.setMeasPointID("M9");
		RouteInfo Route = new RouteInfo();
		Route.setName(Unique("CSI route"));
		// The route has two entries, and only the first has a node in the tree.
		Route.setEntries(new RouteEntry[] { Known, Missing });
		FreqSet Fault = new FreqSet();
		Fault.setName(Unique("Outer race"));
		Frequency First = new Frequency();
		First.setValue(12.5f);
		First.setFix(true);
		First.setName(Fault.getName() + " (12.5)");
		Fault.setFrequencies(new Frequency[] { First });
		CsiRouteImportInfo Info = new CsiRouteImportInfo();
		Info.setImportType(5);
		Info.setCsiRoutes(new RouteInfo[] { Route });
		Info.setFreqSets(new FreqSet[] { Fault });
		// The frequency set is tied to the MP by giving the MP's user-defined id as its reference.
		Info.setFreqSetReferences(new String[] { szArea + "-P1-M1" });
		CsiRouteImportResult Result = (CsiRouteImportResult) ReportCom.Import(Info);

		// With one point missing the import still reports 1, lists that point, and saves the route
		// with just the known entry.
		assertEquals(1, Result.getErrorCode());
		assertEquals(szArea + "-P1-M9", Result.getMissingMeasPoints()[0]);
		RouteInfo Found = null;
		for (RouteInfo Each : ReportCom.GetRouteInfos(true))
			if (Each.getName().equals(Route.getName()))
				Found = Each;
		assertEquals(1, Found.getEntries().length);
		assertEquals(nMP, Found.getEntries()[0].getMeasPointId());
		// The entry's schedule of 30 must land on the MP as its scheduled time, and the fault set
		// must be put on the MP.
		assertEquals(30, ((MPInfoDao) Dao(MPInfoDao.class)).GetMPInfos(nMP).getSchedTime());
		assertEquals(Fault.getName(), ((FreqSetDao) Dao(FreqSetDao.class)).GetFreqSetForNode(nMP)[0].getName());
	}

	@Test
	public void Prism4ImportPutsTheLocationAndMachineUnderTheChosenNode() throws Exception {
		// the schema's standard setups, looked up as the import dialog does (103: an FFT of 1000 Hz from 10 Hz, 143: from 0 Hz)
		MeasSetup[] Setups = ReportCom.GetMeasSetupsBySetupNumber(new int[] { 103, 143 });
		TreeInfoDao Tree = (TreeInfoDao) Dao(TreeInfoDao.class);
		// The target is the new location under the root, found as the parent of a fresh machine.
		int nTarget = Tree.GetTreeNode(NewMachine()).getRefParent();
		OMTTreeInfo Info = new OMTTreeInfo();
		Info.setOMTTreeInfoType(1);
		Info.setTargetNode(nTarget);
		Info.setRefPreviousNode(-1);
		// The Prism file is read from the test resources, relative to the working folder, and its
		// bytes are handed to ImportOMTTree together with the target node.
		Info.setImportFile(Files.readAllBytes(new File("src/test/resources/prism/plant.txt").toPath()));
		try {
			assertEquals(1, MainCom.ImportOMTTree(Info));
		} finally {
			// the import writes the file to C:/temp/tmp.txt, here under the working folder
			new File("C:/temp").delete();
			new File("C:").delete();
		}
		OMTNode Plant = null;
		// The imported top node is found by name among the target's children; each level below is
		// then taken as the first child.
		for (OMTNode Child : Tree.GetChildNodes(nTarget))
			if (Child.getNodeName().equals("Prism plant"))
				Plant = Child;
		OMTNode Hall = Tree.GetChildNodes(Plant.getNodeId())[0];
		assertEquals("Hall", Hall.getNodeName());
		OMTNode Fan = Tree.GetChildNodes(Hall.getNodeId())[0];
		assertEquals("Fan", Fan.getNodeName());
		assertEquals(2, Fan.getTreeNodeType());
		// the points are jobs of the setups of their FFT setups, under the MP the import puts under the machine
		int nMP = Tree.GetChildNodes(Fan.getNodeId())[0].getNodeId();
		OMTNode[] Points = Tree.GetChildNodes(nMP);
		JobInfoDao Jobs = (JobInfoDao) Dao(JobInfoDao.class);
		// The MP must hold two points. The first point's job must refer to the first setup looked
		// up and its measurement id, and the second point's job to the second.
		assertEquals(2, Points.length);
		JobNode Inboard = Jobs.GetJobInfos(Points[0].getNodeId(), true)[0];
		assertEquals("FA1MIH", Inboard.getNodeName());
		assertEquals(Setups[0].getId(), Inboard.getRefSettings());
		assertEquals(Setups[0].getMeasId(), Inboard.getRefMeasId());
		JobNode Outboard = Jobs.GetJobInfos(Points[1].getNodeId(), false)[0];
		assertEquals(Setups[1].getId(), Outboard.getRefSettings());
		assertEquals(Setups[1].getMeasId(), Outboard.getRefMeasId());
		// The bearing named in the file must be put on the MP with its manufacturer and name.
		BearInfo Bearing = ((BearInfoDao) Dao(BearInfoDao.class)).GetBearInfoForNode(nMP)[0];
		assertEquals("SKF", Bearing.getManufacturer());
		assertEquals("6205", Bearing.getName());
	}

	@Test
	public void TreeExportedIntoAnEmptyDatabaseIsReadBackEqual() throws Exception {
		int nMachine = NewMachine();
		TreeInfoDao Tree = (TreeInfoDao) Dao(TreeInfoDao.class);
		OMTNode Plant = Tree.GetTreeNode(Tree.GetTreeNode(nMachine).getRefParent());
		BearInfo Bearing = new BearInfo();
		Bearing.setId(-1);
		Bearing.setName(Unique("6207"));
		Bearing.setNoOfElements(11);
		BearInfoDao Bears = (BearInfoDao) Dao(BearInfoDao.class);
		// The machine gets a bearing with eleven elements, the value the SQL check below must read
		// back.
		Bears.AddBearInfo(nMachine, Bears.SaveBearInfo(Bearing), false, false);
		// an empty database of this schema, made the way scripts/db-setup.sh makes the suite's
		File Empty = new File("/var/lib/firebird/3.0/data/m-empty-" + System.nanoTime() + ".fdb");
		// The setup script runs as a child process with the new file's path; a non-zero exit code
		// fails the test before anything is exported.
		assertEquals(0, new ProcessBuilder("bash", "scripts/db-setup.sh", Empty.getPath()).inheritIO().start().waitFor());
		try {
			ExportInfo Info = new ExportInfo();
			// The export writes into the new database file as an external target, with the
			// logged-in user as source context and the plant as its only node, and asks for all
			// markers, sensors and devices.
			Info.setExportType(4);
			Info.setExternal(true);
			Info.setDbFile(Empty.getPath());
			Info.setUserName("admin");
			Info.setPasswd(PwdTool.EncryptPassword("admin"));
			Info.setUserIdSourceContext(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
			OMTTreeInfo TreeInfo = new OMTTreeInfo();
			TreeInfo.setOMTTreeInfoType(0);
			TreeInfo.setTreeNodeIds(new int[] { Plant.getNodeId() });
			TreeInfo.setTargetNode(1);
			TreeInfo.setFrequencyMarkers(true);
			TreeInfo.setSensorInfos(true);
			TreeInfo.setDevices(true);
			TreeInfo.setAllDevices(true);
			TreeInfo.setAllFrequencyMarkers(true);
			Info.setTreeInfo(TreeInfo);
			assertEquals(1, ReportCom.Export(Info).getErrorCode());

			// Opens a JDBC connection through the Firebird driver to the new file on the local
			// server.
			try (Connection Db = DriverManager.getConnection("jdbc:firebirdsql:localhost:" + Empty.getPath(), "sysdba", "masterkey")) {
				// The join walks from the plant, taken as a child of root 1, to the machine, then
				// through the machine's TREEMO row and its MOBEARING link to the bearing; the
				// first row must hold all four values.
				ResultSet Rows = Db.createStatement().executeQuery("SELECT P.NODENAME, M.NODENAME, B.NAME, B.NOOFELEMENTS FROM TREEINFO P"
						+ " JOIN TREEINFO M ON M.REFPARENT = P.NODEID JOIN TREEMO T ON T.TREEINFOID = M.NODEID"
						+ " JOIN MOBEARING L ON L.MOID = T.MOID JOIN BEARINFO B ON B.ID = L.BEARID WHERE P.REFPARENT = 1");
				assertTrue(Rows.next());
				assertEquals(Plant.getNodeName(), Rows.getString(1));
				assertEquals("Pump", Rows.getString(2));
				assertEquals(Bearing.getName(), Rows.getString(3));
				assertEquals(11, Rows.getInt(4));
				// a device whose serial number is there already is not copied again
				Rows = Db.createStatement().executeQuery("SELECT COUNT(DISTINCT SERNO) + COUNT(*) - COUNT(SERNO) FROM DEVICE");
				Rows.next();
				Device[] Devices = ReportCom.GetAllDevices(); // null when there is none
				// The source devices are counted the same way, each null serial on its own, so
				// both sides must give the same number.
				java.util.HashSet<String> SerNos = new java.util.HashSet<String>();
				int nWithout = 0;
				for (Device Dev : Devices == null ? new Device[0] : Devices)
					if (Dev.getSerNo() == null)
						nWithout++;
					else
						SerNos.add(Dev.getSerNo());
				assertEquals(SerNos.size() + nWithout, Rows.getInt(1));
				// Every bearing of the source must be in the new database, not only the plant's,
				// because all frequency markers were asked for.
				Rows = Db.createStatement().executeQuery("SELECT COUNT(*) FROM BEARINFO");
				Rows.next();
				assertEquals(ReportCom.GetBearInfos().length, Rows.getInt(1));
			}
		} finally {
			// The new database is dropped through isql in the finally block, so the drop also runs
			// after a failed assertion.
			new ProcessBuilder("bash", "-c", "echo 'drop database;' | isql-fb -q -user SYSDBA -password masterkey localhost:"
					+ Empty.getPath()).inheritIO().start().waitFor();
		}
	}

	@Test
	public void ADeviceIsFoundByItsSerialNumberAndDeletedAndATypeNameKeepsItsId() throws Exception {
		DeviceType Type = new DeviceType();
		Type.setDeviceTypeId(-1);
		Type.setName(Unique("Logger"));
		Type.setExternal(true);
		int nType = ReportCom.SaveDeviceType(Type);
		assertTrue(nType > 0);
		// saved again under the same name, the type is updated, not added
		DeviceType Again = new DeviceType();
		Again.setDeviceTypeId(-1);
		Again.setName(Type.getName());
		assertEquals(nType, ReportCom.SaveDeviceType(Again));
		Device Dev = new Device();
		Dev.setDeviceId(-1);
		// The stamp modulo 10000000 has at most seven digits, so %08d pads it: 42 is stored as
		// "00000042" and looked up as "42".
		String szSerNo = Long.toString(System.nanoTime() % 10000000L);
		// stored as typed, looked up left-padded with zeros to 8 digits
		Dev.setSerNo(String.format("%08d", Long.parseLong(szSerNo)));
		Dev.setAliasName("Logger 1");
		Dev.setRefTypeId(nType);
		int nDevice = ReportCom.SaveDevice(Dev);
		DeviceDao Devices = (DeviceDao) Dao(DeviceDao.class);
		assertEquals(nDevice, Devices.GetDeviceBySerNo(szSerNo).getDeviceId());
		// The type saved as external must read back as external by its id.
		assertTrue(Devices.GetDeviceType(nType).isExternal());

		// The delete must return 1. Afterwards neither the device by id nor any device of its type
		// can be read, and both reads give null.
		assertEquals(1, ReportCom.DeleteDevice(nDevice));
		assertNull(Devices.GetDeviceInfos(nDevice));
		assertNull(Devices.GetDevices(nType, true));
	}
}
