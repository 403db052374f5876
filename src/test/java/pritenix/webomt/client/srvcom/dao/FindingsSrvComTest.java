/*
 * Logs in once as admin and drives a DaoReportSrvCom against the live database for two jobs:
 * finding definitions written to and read from the database store, and the report search by
 * diagnostic code and action due time. The first test switches the store on, saves and reads
 * definitions, then clears both with empty arrays. The second inserts a report row over JDBC,
 * attaches a finding to it through the service, and narrows one search object step by step.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.data.finding.Action;
import pritenix.webomt.data.finding.Finding;
import pritenix.webomt.data.finding.FindingDefinitionHandler.DefinitionType;
import pritenix.webomt.data.finding.FindingDefinitionHandler.TargetStore;
import pritenix.webomt.data.finding.FindingSearch;
import pritenix.webomt.data.finding.Property;
import pritenix.webomt.data.template.TimeFilter;

/**
 * The finding jobs of the client through DaoReportSrvCom on the database WebReport of scripts/db-setup.sh: finding
 * definitions kept in the database, and the search for the reports of findings by code and by the due time of
 * their actions.
 */
public class FindingsSrvComTest {

	/**
	 * Seconds in a day; reporting dates and urgencies below are counted in seconds, not
	 * milliseconds.
	 */
	private static final int DAY = 86400;
	private static DaoReportSrvCom Com;

	@BeforeClass
	public static void LogIn() throws Exception {
		DataLayerFixture.LayConfigFolder();
		Com = new DaoReportSrvCom();
		// The service must be configured with the logged-in user before any call below.
		DataLayerFixture.ConfigureSrvCom(DataLayerFixture.CheckUserLogin("admin", "admin"), Com);
	}

	private static Property Prop(String szName, String szValue) {
		Property Prop = new Property();
		Prop.setPropName(szName);
		Prop.setPropValue(szValue);
		return Prop;
	}

	@Test
	public void DefinitionsAddedToTheDatabaseStoreAreKept() throws Exception {
		int nType = DefinitionType.DIAGNOSTIC_CODE.ordinal();
		// The store switch is saved first, so the definitions that follow go to the database; 1 is
		// the count of saved properties.
		assertEquals(1, Com.SaveProperties(new Property[] { Prop(TargetStore.DATABASE.name(), "1") }, TargetStore.PROP_TYPE, "en"));
		// ZZ2 holds only a blank, and the read below returns one property, so a blank definition
		// is not kept.
		assertEquals(1, Com.SaveProperties(new Property[] { Prop("ZZ1", "Bearing worn"), Prop("ZZ2", " ") }, nType, "de"));
		Property[] Kept = Com.GetProperties(nType, "de");
		assertEquals(1, Kept.length);
		assertEquals("Bearing worn", Kept[0].getPropValue());
		// Empty arrays clear the definitions and then the store switch, in the reverse order of
		// their saving.
		Com.SaveProperties(new Property[0], nType, "de");
		Com.SaveProperties(new Property[0], TargetStore.PROP_TYPE, "en");
	}

	@Test
	public void SearchFindsTheReportOfAFindingAndItsOverdueAction() throws Exception {
		// A code unique per run, e.g. "Q12345678"; the search below sends "Q*" plus everything
		// after the second character, e.g. "Q*2345678", and still expects the match.
		String szCode = "Q" + (System.nanoTime() % 100000000L);
		int nReport;
		try (Connection Db = DriverManager.getConnection("jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb",
				"SYSDBA", "masterkey")) {
			// The next ID is computed as MAX(ID)+1 inside the insert, so the row is read back by
			// its unique name to learn the ID.
			PreparedStatement Insert = Db.prepareStatement("INSERT INTO REPORT (ID, NAME, LASTMODIFYTIME, REPORTTYPE) "
					+ "VALUES ((SELECT COALESCE(MAX(ID), 0) + 1 FROM REPORT), ?, ?, 2)");
			Insert.setString(1, szCode);
			Insert.setDouble(2, System.currentTimeMillis());
			Insert.executeUpdate();
			ResultSet Row = Db.createStatement().executeQuery("SELECT ID FROM REPORT WHERE NAME = '" + szCode + "'");
			Row.next();
			nReport = Row.getInt(1);
		}
		// a finding made a week ago with an action due a day after it
		Action Act = new Action();
		Act.setActionState(0);
		Act.setActionUrgency(DAY);
		// Reporting date is now minus 7 days and urgency is 1 day, so the action fell due six days
		// ago.
		Act.setReportingDate((int) (System.currentTimeMillis() / 1000) - 7 * DAY);
		Finding Found = new Finding();
		Found.setFindingId(-1);
		Found.setReportId(nReport);
		Found.setDiagnosticCode(szCode);
		Found.setActions(new Action[] { Act });
		assertEquals(1, Com.SaveFinding(Found, -1));

		TimeFilter AnyTime = new TimeFilter();
		AnyTime.setUseTimePeriod(true);
		FindingSearch Search = new FindingSearch();
		Search.setLastModified(AnyTime);
		Search.setReportType(-1);
		Search.setActionState(-1);
		Search.setUrgency(-2);
		Search.setDiagnosticCodes(new String[] { "Q*" + szCode.substring(2) });
		// With these settings the report is expected back by its code alone, as the only entry.
		assertArrayEquals(new int[] { nReport }, Com.SearchFindingReports(Search));

		// the action is overdue, not due within a month
		Search.setActionState(0);
		// State 0 with urgency 0 still returns the report: the overdue case.
		Search.setUrgency(0);
		assertArrayEquals(new int[] { nReport }, Com.SearchFindingReports(Search));
		Search.setUrgency(1);
		Search.setDueTime(30 * DAY);
		// With urgency 1 and a 30-day due window nothing matches, and the service answers null
		// rather than an empty array.
		assertNull(Com.SearchFindingReports(Search));
	}
}
