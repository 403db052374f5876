/*
 * Logs in as Main does, then runs three import paths: an SAP template saved through the service
 * and applied by SAPFile to a CSV sheet, an SxNAP device and configuration fed an XML file, and
 * the import editor's parsed text saved as a measurement value. Each test makes its own location
 * or job with nanoTime-based names, so runs do not collide, and a temporary folder shared by the
 * class holds the files written. The SAP and SxNAP tests remove their template or device in
 * finally blocks. The editor test shows the service refusing a save that the DAO accepts for the
 * same value.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.gui.dialogs.sapimport.SAPFile;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.dataimport.DataImportHandler;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.imexport.XMLImExportInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.sapimport.SAPImportTemplate;
import pritenix.webomt.sapimport.SAPOMTLink;
import pritenix.webomt.srv.session.LicenseException;
import pritenix.webomt.sxnap.SnapChannel;
import pritenix.webomt.sxnap.SnapConfig;
import pritenix.webomt.sxnap.SnapDevice;

/**
 * The client's import jobs on files made here, through 020's srvcom classes on the database WebReport of
 * scripts/db-setup.sh: the SAP import of a spread sheet by its template, the SxNAP import of a device's XML file by
 * the SxNAP configuration, and the import editor's values. Each is tried from behind the licence check of its menu,
 * with the calls its dialog makes once the check passes.
 */
public class ImportJobsSrvComTest {

	/**
	 * Services made by the same factory as the log-in, shared by all tests.
	 */
	private static ReportSrvCom Com;
	private static MainSrvCom Main;
	/**
	 * Temporary folder created once per class; each test writes its files under it.
	 */
	private static File Dir;

	@BeforeClass
	public static void LogIn() throws Exception {
		SrvComFactory ComFactory = DataLayerFixture.LayConfigFolderLikeMain();
		Main = ComFactory.MakeMainSrvCom();
		DataLayerFixture.LogInLikeMain("admin", "admin");
		Com = ComFactory.MakeReportSrvCom();
		Dir = Files.createTempDirectory("imports").toFile();
	}

	private static TreeInfoDao Tree() {
		return (TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class);
	}

	/** a location of its own under the root, the target of one test's import */
	private static int NewLocation() {
		LocationNode Node = new LocationNode();
		Node.setNodeId(-1);
		Node.setNodeName("Import " + System.nanoTime());
		Node.setRefParent(1);
		Node.setRefPrevious(-1);
		// Each call makes a fresh node under node 1, so one test's import never lands among
		// another test's nodes.
		return Tree().SaveOMTNode(Node, true, false);
	}

	/** a trend job (single values of the quantity) with a setup of its own, under a new location */
	private static int NewJob(int nQuantity) throws Exception {
		MeasType Type = new MeasType();
		Type.setFilterType(5);
		Type.setFilterObject(5);
		Type.setQuantity(nQuantity);
		// The type is saved first because the setup below refers to its meas id.
		Type.setMeasId(((MeasTypeDao) DaoConfig.GetDao("WebReport", MeasTypeDao.class)).SaveMeasType(Type));
		MeasSetup Setup = new MeasSetup();
		Setup.setId(-1);
		// Offset by 5000 and varied by nanoTime, so setup numbers are unlikely to repeat.
		Setup.setSetupNumber(5000 + (int) (System.nanoTime() % 1000000));
		Setup.setName("Trend " + System.nanoTime());
		Setup.setMeasId(Type.getMeasId());
		// The setup takes the id the save returns, which MakeJob then uses.
		Setup.setId(((MeasSetupDao) DaoConfig.GetDao("WebReport", MeasSetupDao.class)).SaveMeasSetup(Setup));
		return DataLayerFixture.MakeJob(NewLocation(), Setup.getId(), Type.getMeasId());
	}

	private static SAPOMTLink Link(String szField, int nType, OMTNode Node) {
		SAPOMTLink Link = new SAPOMTLink();
		Link.setSAPField(szField);
		Link.setOMTFieldType(nType);
		Link.setNode(Node);
		return Link;
	}

	/** the SAP import template kept in the config (sap_import_config.xml) turns the spread sheet's rows into a plant of machines */
	@Test
	public void SAPSpreadSheetIsImportedByItsTemplateUnderTheChosenNode() throws Exception {
		// machine tags (user ids) are unique in a database
		String szTag = "P" + System.nanoTime();
		File Sheet = new File(Dir, "sap.csv");
		// A header row and two rows with the same plant, so the import should yield one plant with
		// two machines, whose tags are made unique by the suffixes -1 and -2.
		Files.write(Sheet.toPath(), ("Plant;Machine;Tag\nWest plant;Pump 1;" + szTag + "-1\nWest plant;Pump 2;" + szTag + "-2\n").getBytes());
		OMTNode Plant = OMTNodeFactory.CreateLocationNode("Plant", 0, null);
		// Ids 101 and 102 only identify the template's own field nodes; the links below refer to
		// these objects.
		Plant.setNodeId(101);
		OMTNode Machine = OMTNodeFactory.CreateMachineNode("Machine", 3, null);
		Machine.setNodeId(102);
		Plant.setChildren(new OMTNode[] { Machine });
		SAPImportTemplate Template = new SAPImportTemplate();
		Template.setId(-1);
		Template.setName("SAP " + System.nanoTime());
		Template.setExportFilePath(Sheet.getPath());
		Template.setOMTFields(Plant);
		// The assertions show the two links of type 1 filling node names and the link of type 0
		// filling the machine's user id.
		Template.setSAPOMTLinks(new SAPOMTLink[] { Link("Plant", 1, Plant), Link("Machine", 1, Machine), Link("Tag", 0, Machine) });
		assertTrue(Com.AddSAPImportTemplate(Template) > 0);
		SAPImportTemplate Kept = null;
		// The saved template is found again by its unique name, so the test works on what the
		// service stored, not on the local object.
		for (SAPImportTemplate Next : Com.GetSAPImportTemplates())
			if (Next.getName().equals(Template.getName()))
				Kept = Next;
		assertNotNull(Kept);
		try {
			// what SAPImport.ProcessImport does once the target node is chosen
			OMTTreeInfo Info = new SAPFile(Kept).GetSAPOMTTreeInfo();
			int nTarget = NewLocation();
			Info.setTargetNode(nTarget);
			Info.setRefPreviousNode(-1);
			Info.setOMTTreeInfoType(2);
			// A negative result counts as failure.
			assertTrue(Main.ImportOMTTree(Info) >= 0);

			OMTNode[] Plants = Tree().GetChildNodes(nTarget);
			assertEquals(1, Plants.length);
			assertEquals("West plant", Plants[0].getNodeName());
			OMTNode[] Machines = Tree().GetChildNodes(Plants[0].getNodeId());
			assertEquals(2, Machines.length);
			// Children come back in sheet order: Pump 1 first, then Pump 2 with its tag.
			assertEquals("Pump 1", Machines[0].getNodeName());
			assertEquals(szTag + "-2", Machines[1].getUserDefId());
		} finally {
			// Runs even when an assertion fails, so templates do not pile up in the config.
			Com.DeleteSAPImportTemplate(Kept);
		}
	}

	/** an SxNAP device of the configuration links its channel 4 (internal temperature) to a temperature job */
	@Test
	public void SxNAPFileOfAConfiguredDeviceIsImportedIntoItsChannelsJob() throws Exception {
		int nJob = NewJob(3);
		String szSerNo = "SX" + System.nanoTime();
		SnapDevice Device = new SnapDevice();
		Device.setId(-1);
		Device.setAliasName("Fan " + szSerNo);
		Device.setSerialNumber(szSerNo);
		SnapChannel Channel = new SnapChannel();
		Channel.setChannelNumber(4);
		Channel.setJobId(nJob);
		Device.setChannels(new SnapChannel[] { Channel });
		// The device is saved first, so the file's serial number and channel 4 have a job to map
		// to.
		assertEquals(1, Com.AddSnapDevice(Device));
		File Import = new File(Dir, "sxnap");
		Import.mkdirs();
		SnapConfig Config = Com.GetSnapConfig();
		// The configuration is read, its import path pointed at the temporary folder, and saved
		// back.
		Config.setImportPath(Import.getPath());
		assertEquals(1, Com.SaveSnapConfig(Config));
		try {
			File Data = new File(Import, "fan.xml");
			// serial_no matches the device and chan_id 4 matches its channel, so the scalar is
			// expected to land in nJob.
			Files.write(Data.toPath(), ("<s2nap_data serial_no=\"" + szSerNo + "\"><scalar chan_id=\"4\" timestamp=\"2024/03/01 12:00:00\">"
					+ "21.5</scalar></s2nap_data>").getBytes());

			// what SxNAPImport.ImportSxNAPData sends for the XML files of the configured folder
			XMLImExportInfo Info = new XMLImExportInfo();
			// The file is read from the path the saved configuration returns, so a wrongly stored
			// path fails here.
			Info.setXMLContent(new String[] { new String(Files.readAllBytes(new File(Com.GetSnapConfig().getImportPath(), "fan.xml").toPath())) });
			Info.setXMLFileNames(new String[] { "fan.xml" });
			Info.setXMLContentType(1);
			assertEquals(1, Com.ProcessXMLInfo(Info).getErrorCode());
			// Reading the job's values back shows that exactly one was stored.
			MeasValue[] Values = ((MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class)).GetMeasValues(nJob, 0, 0);
			assertEquals(1, Values.length);
		} finally {
			// Deletes every device carrying this run's serial number, even after a failure.
			for (SnapDevice Next : Com.GetSnapDevices())
				if (szSerNo.equals(Next.getSerialNumber()))
					Com.DeleteSnapDevice(Next);
		}
	}

	/** the editor's pasted lines become one value of the chosen job; its save is refused in the demo mode (-21) */
	@Test
	public void ImportEditorTextIsSavedAsAValueBehindItsCheck() throws Exception {
		DataImportHandler Handler = new DataImportHandler();
		// A comment line, three numeric lines and one line whose last field is "x", so both data
		// lines and error lines are found.
		Handler.ParseString("# no, X, Y\n1 0 1.5\n2 10 2.5\n3 20 x\n4 30 3\n", false);
		assertTrue(Handler.DataLinesFound());
		assertTrue(Handler.ErrorLinesFound());
		MeasValue Value = new MeasValue();
		Value.setRef_MeasJob(NewJob(4));
		// The blob is built from the data lines only.
		Value.setBlobValues(Handler.GetDataLinesAsBlob(-1));
		Value.setMeasTime(1709294400);
		try {
			Com.SaveMeasValue(Value);
			// Reached only if the service call does not throw.
			fail("saved without the import editor licence");
		} catch (LicenseException Exc) {
			assertEquals(-21, Exc.GetErrorCode());
		}
		MeasValueDao Dao = (MeasValueDao) DaoConfig.GetDao("WebReport", MeasValueDao.class);
		// The same value saved through the DAO succeeds, so the refusal comes from the check and
		// not from the data.
		assertTrue(Dao.SaveMeasValue(Value));
		MeasValue[] Saved = Dao.GetMeasValues(Value.getRef_MeasJob(), 0, 0);
		assertEquals(1, Saved.length);
		// The stored blob equals the one sent, byte for byte.
		assertArrayEquals(Value.getBlobValues(), Saved[0].getBlobValues());
	}
}
