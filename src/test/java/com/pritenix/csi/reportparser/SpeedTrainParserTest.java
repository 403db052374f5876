package com.pritenix.csi.reportparser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The train columns and the speed that the CSI conversion's last step writes into the target file. */
public class SpeedTrainParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The one speed of an equipment's points is written as it is, fraction and all. */
	@Test
	public void fractionalSpeedIsWrittenWhole() throws Exception {
		File Mdb = new File(tmp.getRoot(), "csinet.mdb");
		try (Connection Db = DriverManager.getConnection("jdbc:ucanaccess://" + Mdb + ";newdatabaseversion=V2000");
				Statement Sql = Db.createStatement()) {
			Sql.execute("CREATE TABLE Area (AreaKey LONG, AreaID TEXT(50))");
			Sql.execute("CREATE TABLE Equipment (EquipmentKey LONG, EquipmentID TEXT(50))");
			Sql.execute("CREATE TABLE VibMeasPt (AreaKey LONG, EquipmentKey LONG, MptID TEXT(50), PointReferenceRPM DOUBLE)");
			Sql.execute("INSERT INTO Area VALUES (1, 'A1')");
			Sql.execute("INSERT INTO Equipment VALUES (1, 'E1')");
			Sql.execute("INSERT INTO VibMeasPt VALUES (1, 1, 'M1', 1487.5)");
		}
		File Target = tmp.newFile("csi.csv");
		Files.write(Target.toPath(), ("task;mp key;equip key;db;area;area name;equip name;equip id;speed;mp id;mp name\n"
				+ "A1-E1-M1;A1-E1-M1;A1-E1;db;A1;Hall;Pump;E1;1487.5;M1;Drive end\n").getBytes());
		new SpeedTrainParser(Mdb.getPath(), Target);
		assertEquals("A1-E1-M1;A1-E1-M1;Sub_A1-E1;A1-E1;db;A1;Hall;Pump;Sub Pump;1487.5;M1;Drive end;",
				Files.readAllLines(Target.toPath()).get(1));
	}
}
