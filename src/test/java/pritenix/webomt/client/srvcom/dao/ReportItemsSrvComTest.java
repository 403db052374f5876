/*
 * Drives DaoReportSrvCom calls for folders, sequences, reports, report columns, filter profiles,
 * master filters and the standard-report templates against a live database, logged in once as
 * admin, with the admin's session kept for calls that take it. Each test saves objects with id -1,
 * reads them back, checks the name rules and refusals by their negative return codes, and deletes
 * what it made. Where the service refuses a save, the test fetches the DAO from DaoConfig under
 * the name "WebReport" and saves through it directly. Templates that a sequence needs are inserted
 * as bare rows over JDBC.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.tools.tree.Category;
import pritenix.webomt.client.report.template.Template;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.ReportColumnDao;
import pritenix.webomt.dao.iface.ReportDao;
import pritenix.webomt.dao.iface.ReportSequenceDao;
import pritenix.webomt.data.alarm.AlarmFilter;
import pritenix.webomt.data.report.Report;
import pritenix.webomt.data.seq.Sequence;
import pritenix.webomt.data.seq.SequenceElement;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.FilterProfile;
import pritenix.webomt.data.template.MachineTrainFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.ReportColumn;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;

/**
 * The client's report jobs through DaoReportSrvCom on the database WebReport of scripts/db-setup.sh: folders,
 * sequences, reports, report columns, filter profiles and the master filter. Saves that the demo mode refuses are
 * made through the DAO call behind the licence check.
 */
public class ReportItemsSrvComTest {

	private static DaoReportSrvCom Com;
	/**
	 * The admin's session, passed to the folder, sequence and report calls that take one.
	 */
	private static Session Info;

	@BeforeClass
	public static void LogIn() throws Exception {
		DataLayerFixture.LayConfigFolder();
		UserInfo Admin = DataLayerFixture.CheckUserLogin("admin", "admin");
		Info = Admin.getSessionInfo();
		Com = new DaoReportSrvCom();
		DataLayerFixture.ConfigureSrvCom(Admin, Com);
	}

	/**
	 * Example: Unique("Daily") gives "Daily " followed by the current nanoTime, keeping names
	 * distinct across tests and runs, which matters because several checks compare names without
	 * regard to case.
	 */
	private static String Unique(String szName) {
		return szName + " " + System.nanoTime();
	}

	/**
	 * An id of -1 marks a folder not yet saved; a null parent makes it a top-level folder.
	 */
	private static Category Folder(String szName, Category Parent) {
		Category Folder = new Category();
		Folder.setIdNumber(-1);
		Folder.setName(szName);
		Folder.setParent(Parent);
		return Folder;
	}

	/**
	 * A single group entry with group id 0 and rights 7, used as the sharing list of sequences and
	 * filter profiles.
	 */
	private static UserGroup[] AllUsers() {
		UserGroup All = new UserGroup();
		All.setUserGroupId(0);
		All.setRights(7);
		return new UserGroup[] { All };
	}

	/** A template row as the template editor leaves it (the template maps are another group's). */
	private static int Template(String szName) throws Exception {
		// The new id is the table's current highest id plus one (1 on an empty table), worked out
		// inside the INSERT and handed back by RETURNING, which is why the statement is run with
		// executeQuery; try-with-resources closes the statement and the connection.
		try (Connection Db = DriverManager.getConnection("jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb",
				"sysdba", "masterkey");
				PreparedStatement Insert = Db.prepareStatement("INSERT INTO REPORTTEMPLATE (ID, OWNER, NODEID, NAME, CATEGORYID, LASTMODIFYTIME) "
						+ "VALUES ((SELECT COALESCE(MAX(ID), 0) + 1 FROM REPORTTEMPLATE), 1, 0, ?, 0, 0) RETURNING ID")) {
			Insert.setString(1, szName);
			java.sql.ResultSet Id = Insert.executeQuery();
			// Moves onto the single returned row; without this, getInt would have no current row
			// to read from.
			Id.next();
			return Id.getInt(1);
		}
	}

	@Test
	public void FolderIsMadeRenamedAndDeleted() throws Exception {
		int nFolder = Com.SaveCategory(Info, Folder(Unique("Plant reports"), null));
		assertTrue(nFolder > 0);
		Category Renamed = Folder(Unique("Renamed"), null);
		// Saving again under the id just returned renames the folder and returns that same id.
		Renamed.setIdNumber(nFolder);
		assertEquals(nFolder, Com.SaveCategory(Info, Renamed));
		boolean bFound = false;
		// Looks among the returned top-level children for a folder that has both the saved id and
		// the new name.
		for (pritenix.tools.tree.AbstractCategory Child : Com.GetCategories(Info, 4, 5).getChildren())
			bFound |= ((Category) Child).getIdNumber() == nFolder && Child.getName().equals(Renamed.getName());
		assertTrue(bFound);
		assertEquals(1, Com.DeleteCategory(Info, nFolder));
		// CheckName returns true while a name is in use (see the report and profile tests), so
		// false here shows the deleted folder's name is free again.
		assertFalse(Com.CheckName(0, Renamed.getName(), 3));
	}

	@Test
	public void FolderNameInUseAndFolderNotEmptyAreRefused() throws Exception {
		String szName = Unique("Pumps");
		Category Parent = Folder(szName, null);
		Parent.setIdNumber(Com.SaveCategory(Info, Parent));
		// The same name in upper case is refused with -15003, so folder names are compared without
		// regard to case.
		assertEquals(-15003, Com.SaveCategory(Info, Folder(szName.toUpperCase(), null)));
		int nChild = Com.SaveCategory(Info, Folder("Child", Parent));
		// A folder that still holds a child is refused with -16002; the child has to be deleted
		// first, after which the parent's delete returns 1.
		assertEquals(-16002, Com.DeleteCategory(Info, Parent.getIdNumber()));
		assertEquals(1, Com.DeleteCategory(Info, nChild));
		assertEquals(1, Com.DeleteCategory(Info, Parent.getIdNumber()));
	}

	@Test
	public void SequenceOfTwoTemplatesIsSavedOpenedAndDeleted() throws Exception {
		int nFirst = Template(Unique("Overview"));
		int nSecond = Template(Unique("Spectra"));
		Sequence Seq = new Sequence();
		Seq.setId(-1);
		Seq.setName(Unique("Weekly"));
		Seq.setOwner(Info.getUserId());
		Seq.setGroups(AllUsers());
		Seq.setNodeIds(new int[] { 1 });
		SequenceElement[] Elems = new SequenceElement[2];
		for (int nElem = 0; nElem < 2; nElem++) {
			Elems[nElem] = new SequenceElement();
			// The first element gets the second template, so the read-back check proves the
			// elements keep their array order rather than being sorted by template id.
			Elems[nElem].setTemplateId(nElem == 0 ? nSecond : nFirst);
		}
		Elems[1].setPipeMode(1);
		Seq.setSequenceElements(Elems);
		// the demo mode refuses the save; behind its check the DAO saves it
		assertEquals(-13009, Com.SaveSequence(Seq));
		int nSeq = ((ReportSequenceDao) DaoConfig.GetDao("WebReport", ReportSequenceDao.class)).SaveSequence(Seq, false);
		assertTrue(nSeq > 0);

		Sequence Opened = Com.GetSequence(nSeq);
		assertEquals(Seq.getName(), Opened.getName());
		assertArrayEquals(new int[] { 1 }, Opened.getNodeIds());
		assertEquals(nSecond, Opened.getSequenceElements()[0].getTemplateId());
		assertEquals(1, Opened.getSequenceElements()[1].getPipeMode());
		// With the id reset to -1 and the name in upper case, this is a new sequence under a name
		// already taken; the DAO refuses it with -13002, so sequence names are compared without
		// regard to case.
		Seq.setId(-1);
		Seq.setName(Seq.getName().toUpperCase());
		assertEquals(-13002, ((ReportSequenceDao) DaoConfig.GetDao("WebReport", ReportSequenceDao.class)).SaveSequence(Seq, false));
		assertEquals(1, Com.DeleteSequence(Info, nSeq, false));
		assertNull(Com.GetSequence(nSeq));
	}

	@Test
	public void ReportsOfEachTypeAreMadeOnANodeOpenedAndDeleted() throws Exception {
		// Runs once for each report type, 0, 1 and 2.
		for (int nType = 0; nType <= 2; nType++) {
			Report Doc = new Report();
			Doc.setId(-1);
			Doc.setName(Unique("Report"));
			Doc.setReportType(nType);
			Doc.setOwner(Info.getUserId());
			Doc.setNodeIds(new int[] { 1 });
			Doc.setReportData(new byte[] { 'P', 'D', 'F' });
			// the demo mode refuses each type (-17009, -17010, -17011); behind its check the DAO saves it
			assertEquals(-17009 - nType, Com.SaveReport(Doc));
			int nReport = ((ReportDao) DaoConfig.GetDao("WebReport", ReportDao.class)).SaveReport(Doc, true);
			assertTrue(nReport > 0);

			Report Opened = Com.GetReport(nReport);
			assertEquals(Doc.getName(), Opened.getName());
			assertEquals(nType, Opened.getReportType());
			assertArrayEquals(new byte[] { 'P', 'D', 'F' }, Opened.getReportData());
			assertArrayEquals(new int[] { 1 }, Opened.getNodeIds());
			// The lower-case name is found for the report's own type, while the next type ((nType
			// + 1) % 3, so 2 wraps to 0) finds nothing, so report names are checked within a type.
			assertTrue(Com.CheckName(0, Doc.getName().toLowerCase(), 5, nType));
			assertFalse(Com.CheckName(0, Doc.getName(), 5, (nType + 1) % 3));
			assertEquals(1, Com.DeleteReport(Info, nReport, false));
			assertNull(Com.GetReport(nReport));
		}
	}

	@Test
	public void ReportNameInUseGetsANumber() throws Exception {
		ReportDao Dao = (ReportDao) DaoConfig.GetDao("WebReport", ReportDao.class);
		Report Doc = new Report();
		Doc.setId(-1);
		Doc.setName(Unique("Daily"));
		String szName = Doc.getName();
		int nFirst = Dao.SaveReport(Doc, true);
		Doc.setId(-1);
		// A second DAO save of the same name is not refused: it is stored with "_1" appended, so
		// "Daily 123" becomes "Daily 123_1".
		int nSecond = Dao.SaveReport(Doc, true);
		assertEquals(szName + "_1", Com.GetReportInfo(nSecond).getName());
		assertNull(Com.GetReportInfo(nSecond).getReportData());
		// Both reports are deleted with true, and the results go unchecked.
		Com.DeleteReport(Info, nFirst, true);
		Com.DeleteReport(Info, nSecond, true);
	}

	@Test
	public void ReportColumnsAreSavedPerResultStyle() throws Exception {
		ReportColumnDao Dao = (ReportColumnDao) DaoConfig.GetDao("WebReport", ReportColumnDao.class);
		// nanoTime modulo 1000000000 always fits in an int and keeps the element id apart from
		// other runs.
		int nElement = (int) (System.nanoTime() % 1000000000);
		ReportColumn[] Columns = new ReportColumn[2];
		for (int nColumn = 0; nColumn < 2; nColumn++) {
			Columns[nColumn] = new ReportColumn();
			// Numbers are reversed against array order: entry 0 is column 1 of type 10 named
			// "Speed", and entry 1 is column 0 of type 11 with a blank name.
			Columns[nColumn].setColumnNo(1 - nColumn);
			Columns[nColumn].setColumnType(10 + nColumn);
			Columns[nColumn].setColumnName(nColumn == 0 ? "Speed" : " ");
		}
		// Two sets for the same element of type 66: style 1 with both columns, style 2 with
		// "Speed" alone.
		assertEquals(1, Dao.SaveReportColumns(nElement, 66, 1, Columns));
		assertEquals(1, Dao.SaveReportColumns(nElement, 66, 2, new ReportColumn[] { Columns[0] }));
		ReportColumn[] Read = Dao.GetReportColumns(nElement, 66, 1);
		assertEquals(2, Read.length);
		// Columns read back in column-number order, so column 0 (type 11) comes first; its blank
		// name reads as null, and visibility, never set, reads true.
		assertEquals(11, Read[0].getColumnType());
		assertNull(Read[0].getColumnName());
		assertEquals("Speed", Read[1].getColumnName());
		assertTrue(Read[1].isVisible());
		// One delete for the element and type removes every style's set, which is why the style 2
		// read below is null.
		assertEquals(1, Dao.DeleteReportColumns(nElement, 66));
		assertNull(Dao.GetReportColumns(nElement, 66, 2));
	}

	@Test
	public void FilterProfileIsAddedCheckedAndDeleted() throws Exception {
		FilterProfile Profile = new FilterProfile();
		Profile.setId(-1);
		// The padded name is read back trimmed, yet CheckName still matches it in upper case.
		Profile.setName(" " + Unique("Vibration only") + " ");
		Profile.setOwner(Info.getUserId());
		Profile.setGroups(AllUsers());
		MasterFilter MFilter = new MasterFilter();
		MFilter.setRouteIds(new int[] { 4, 7 });
		Profile.setMFilter(MFilter);
		int nProfile = Com.SaveFilterProfile(Profile);
		assertTrue(nProfile > 0);
		assertTrue(Com.CheckName(0, Profile.getName().toUpperCase(), 6));

		FilterProfile Other = new FilterProfile();
		Other.setId(-1);
		Other.setName(Profile.getName());
		// A second profile under the same name is refused with -80701.
		assertEquals(-80701, Com.SaveFilterProfile(Other));

		FilterProfile Read = Com.GetFilterProfile(nProfile);
		assertEquals(Profile.getName().trim(), Read.getName());
		assertArrayEquals(new int[] { 4, 7 }, Read.getMFilter().getRouteIds());
		assertEquals(1, Com.DeleteFilterProfile(nProfile, false));
		assertNull(Com.GetFilterProfile(nProfile));
		// After the delete, CheckName reports the name free again.
		assertFalse(Com.CheckName(0, Profile.getName(), 6));
	}

	@Test
	public void MasterFilterPartsAreSavedAndReadBack() throws Exception {
		// A user id taken from nanoTime, so this test's master filter does not meet one saved by
		// another run.
		int nUser = (int) (System.nanoTime() % 1000000000);
		MasterFilter MFilter = new MasterFilter();
		DataFilter DFilter = new DataFilter();
		DFilter.setOSFilter(2);
		DFilter.setEndFrequency(1000);
		MFilter.setDFilter(DFilter);
		TimeFilter TFilter = new TimeFilter();
		TFilter.setUseTimePeriod(true);
		TFilter.setTimePeriod(7);
		MFilter.setTFilter(TFilter);
		DataTypeFilter DTFilter = new DataTypeFilter();
		DTFilter.setMPOnlineOff(true);
		DTFilter.setVelocityPercent(30);
		DTFilter.setSetups(new int[] { 3 });
		DTFilter.setProcessSetups(new int[] { 5, 6 });
		MFilter.setDTFilter(DTFilter);
		MachineTrainFilter MTFilter = new MachineTrainFilter();
		MTFilter.setMachineSpeed(true);
		MTFilter.setSpeedTo(3000);
		MFilter.setMTFilter(MTFilter);
		MFilter.setRouteIds(new int[] { 9 });
		MFilter.setAFilter(new AlarmFilter());
		assertEquals(1, Com.SaveMasterFilter(nUser, 20, MFilter));

		MasterFilter Read = Com.GetMasterFilter(nUser, 20);
		assertEquals(2, Read.getDFilter().getOSFilter());
		assertEquals(1000, Read.getDFilter().getEndFrequency());
		assertTrue(Read.getTFilter().isUseTimePeriod());
		assertEquals(7, Read.getTFilter().getTimePeriod());
		assertTrue(Read.getDTFilter().isMPOnlineOff());
		assertEquals(30, Read.getDTFilter().getVelocityPercent());
		assertArrayEquals(new int[] { 3 }, Read.getDTFilter().getSetups());
		assertArrayEquals(new int[] { 5, 6 }, Read.getDTFilter().getProcessSetups());
		// Inspection setups were never set and read back null rather than empty.
		assertNull(Read.getDTFilter().getInspectionSetups());
		assertTrue(Read.getMTFilter().isMachineSpeed());
		assertEquals(3000, Read.getMTFilter().getSpeedTo());
		assertArrayEquals(new int[] { 9 }, Read.getRouteIds());
		// type 20 keeps no alarm filter
		assertNull(Read.getAFilter());

		// The delete returns 1, after which a read for the same user and type gives null.
		assertEquals(1, Com.DeleteMasterFilter(nUser, 20));
		assertNull(Com.GetMasterFilter(nUser, 20));
	}

	@Test
	public void StandardReportWizardListsTheStandardTemplatesOfTheInitContext() throws Exception {
		// GetTemplateInfos(2, "en") lists the standard templates in a fixed order, so positions 0
		// and 3 can be checked by name.
		Template[] Templates = Com.GetTemplateInfos(2, "en");
		assertEquals("OMT standard report - Alarm status report", Templates[0].getName());
		assertEquals("OMT standard report - Alarm status detail (Offline)", Templates[3].getName());
		// Opening a listed standard template with false returns a copy whose name carries the
		// "_en" suffix.
		Template Imported = Com.GetTemplate(Templates[0].getId(), false);
		assertEquals("OMT standard report - Alarm status report_en", Imported.getName());
		// a second request takes the copy the first one made, as long as its version is the same
		assertEquals(Templates[0].getId(), Com.GetTemplateInfos(2, "en")[0].getId());
	}
}
