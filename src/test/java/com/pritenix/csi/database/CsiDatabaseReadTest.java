/*
 * Builds a small .mdb database with UCanAccess and fills the six CSI tables. It then reads it back
 * through Main.GetRoutes, MeasPointFaults and SpeedMeasPoint. The write connection is closed by
 * try-with-resources before any reader opens the file. The data is chosen to hit two cases: a
 * measurement point that no route contains, and a fault row of another component set.
 */
package com.pritenix.csi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;

import org.junit.Test;

import com.pritenix.csi.controller.Main;

import pritenix.webomt.data.route.CsiRouteEntry;
import pritenix.webomt.data.route.RouteEntry;
import pritenix.webomt.data.route.RouteInfo;

/**
 * The CSI database as the client's CSI route import reads it (through the JDBC-ODBC stand-in): a small Access
 * file with the CSI tables, made here with UCanAccess.
 */
public class CsiDatabaseReadTest {

	@Test
	public void RoutesFaultsAndSpeedsAreReadAndAPointWithoutRouteIsAppendedHidden() throws Exception {
		File Mdb = new File(Files.createTempDirectory("csi").toFile(), "csinet.mdb");
		// newdatabaseversion=V2000 makes UCanAccess create the file in that format, since it does
		// not exist yet.
		try (Connection Db = DriverManager.getConnection("jdbc:ucanaccess://" + Mdb + ";newdatabaseversion=V2000");
				Statement Sql = Db.createStatement()) {
			Sql.execute("CREATE TABLE Area (AreaKey LONG, AreaID TEXT(50))");
			Sql.execute("CREATE TABLE Equipment (EquipmentKey LONG, EquipmentID TEXT(50))");
			Sql.execute("CREATE TABLE VibMeasPt (MptKey LONG, AreaKey LONG, EquipmentKey LONG, MptID TEXT(50), "
					+ "SchedulingIntervalDays LONG, PointReferenceRPM DOUBLE)");
			Sql.execute("CREATE TABLE Route (RouteKey LONG, RouteName TEXT(50), CreationDateTime TEXT(30), Description TEXT(100))");
			Sql.execute("CREATE TABLE RouteEquipment (RouteKey LONG, AreaKey LONG, EquipmentKey LONG, MptKey LONG)");
			Sql.execute("CREATE TABLE VibMptFaultFreq (MptKey LONG, ComponentSetID LONG, Descriptor TEXT(50), "
					+ "FirstModifier DOUBLE, SecondModifier LONG)");
			Sql.execute("INSERT INTO Area VALUES (1, 'A1')");
			Sql.execute("INSERT INTO Equipment VALUES (1, 'P1')");
			Sql.execute("INSERT INTO VibMeasPt VALUES (1, 1, 1, 'M1', 14, 1480)");
			// M2 has no row in RouteEquipment and a reference speed of 0, so only M1 is on the
			// North route.
			Sql.execute("INSERT INTO VibMeasPt VALUES (2, 1, 1, 'M2', 7, 0)");
			Sql.execute("INSERT INTO Route VALUES (1, 'North', '2026-12-01 08:00:00', 'Pumps')");
			Sql.execute("INSERT INTO RouteEquipment VALUES (1, 1, 1, 1)");
			Sql.execute("INSERT INTO VibMptFaultFreq VALUES (1, 0, 'BPFO', 12.5, 3)");
			// This row has component set 2, so the reader must leave it out.
			Sql.execute("INSERT INTO VibMptFaultFreq VALUES (1, 2, 'Other set', 30, 1)");
		}

		RouteInfo[] Routes = new Main().GetRoutes(Mdb);
		assertEquals(1, Routes.length);
		assertEquals("North", Routes[0].getName());
		RouteEntry[] Entries = Routes[0].getEntries();
		assertEquals(2, Entries.length);
		assertEquals("M1", ((CsiRouteEntry) Entries[0]).getMeasPointID());
		// 14 comes from M1's SchedulingIntervalDays.
		assertEquals(14, ((CsiRouteEntry) Entries[0]).getSchedule());
		assertTrue(((CsiRouteEntry) Entries[0]).isVisible());
		// the point in no route goes hidden into the first route
		assertEquals("M2", ((CsiRouteEntry) Entries[1]).getMeasPointID());
		assertFalse(((CsiRouteEntry) Entries[1]).isVisible());

		// only the faults of component set 0 are taken
		ArrayList Faults = new MeasPointFaults(Mdb.getPath()).getMeasPointFaults();
		assertEquals(1, Faults.size());
		assertEquals("BPFO", ((MeasPointFaultsBean) Faults.get(0)).getSzFaultName());
		// 3 is the SecondModifier of the BPFO row.
		assertEquals(3, ((MeasPointFaultsBean) Faults.get(0)).getRepetitions());
		// 1480 is M1's PointReferenceRPM, checked with zero tolerance.
		assertEquals(1480, ((SpeedMeasPointBean) new SpeedMeasPoint(Mdb.getPath()).getMeasPointSpeeds().get(0)).getFSpeed(), 0);
	}
}
