package com.pritenix.csi.csvwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.webomt.data.freqmarker.BearInfo;

/** The bearing rows that the fault-frequency conversion writes into the CSI target file. */
public class CsvWriterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A bearing that a measpoint's row already holds is not added to it again. */
	@Test
	public void bearingOfAMeasPointIsWrittenOnce() throws Exception {
		File Target = tmp.newFile("csi.csv");
		CsvWriter Writer = new CsvWriter();
		assertTrue(Writer.openFile(Target));
		Writer.writeDB("db;A1;Hall;Pump;E1;25;MP1;Drive end");
		Writer.closeFile();
		BearInfo Bearing = new BearInfo();
		Bearing.setManufacturer("SKF");
		Bearing.setName("6205");
		assertTrue(Writer.writeBearingInfo(Bearing, "MP1", "E1", "A1"));
		assertTrue(Writer.writeBearingInfo(Bearing, "MP1", "E1", "A1"));
		List<String> Lines = Files.readAllLines(Target.toPath());
		assertEquals(2, Lines.size());
		assertTrue(Lines.get(1).startsWith("db;A1;Hall;Pump;E1;25;MP1;Drive end;SKF;6205;"));
	}

	/** The measpoints of the equipment on the file's last row are written and the end of the file is reported. */
	@Test
	public void measPointsOfTheLastEquipmentEndTheFile() throws Exception {
		StringWriter Temp = new StringWriter();
		BufferedWriter TempWriter = new BufferedWriter(Temp);
		String szResult = new CsvWriter().writeMeasPoints(new ArrayList(Arrays.asList("MP1")), new ArrayList(Arrays.asList("Drive end")),
				"E1", "A1", TempWriter, new BufferedReader(new StringReader("header\ndb;A1;Hall;Pump;E1;25;\n")));
		TempWriter.flush();
		assertEquals("EOF", szResult);
		assertEquals("header\ndb;A1;Hall;Pump;E1;25;MP1;Drive end\n", Temp.toString());
	}

	/** Copying the rest of the file stops at its end when the file ends with a measpoint placeholder row. */
	@Test
	public void restOfTheFileEndingInAPlaceholderRowIsCopied() throws Exception {
		StringWriter Temp = new StringWriter();
		BufferedWriter TempWriter = new BufferedWriter(Temp);
		BufferedReader CsvReader = new BufferedReader(new StringReader("header\ndb;A1;Hall;Pump;E1;25;\n;;;;;;\ndb;;;Fan;E2;30;\n;;;;;;\n"));
		CsvWriter Writer = new CsvWriter();
		assertEquals("ok", Writer.writeMeasPoints(new ArrayList(Arrays.asList("MP1")), new ArrayList(Arrays.asList("Drive end")),
				"E1", "A1", TempWriter, CsvReader));
		assertEquals("EOF", Writer.writeMeasPoints(null, null, "E1", "A1", TempWriter, CsvReader));
		TempWriter.flush();
		assertEquals("header\ndb;A1;Hall;Pump;E1;25;MP1;Drive end\ndb;;;Fan;E2;30;\n", Temp.toString());
	}

	/** Copying the rest of the file from the held-back row of its equipment keeps the rows after it. */
	@Test
	public void restOfTheFileFromTheHeldBackEquipmentIsCopied() throws Exception {
		StringWriter Temp = new StringWriter();
		BufferedWriter TempWriter = new BufferedWriter(Temp);
		BufferedReader CsvReader = new BufferedReader(new StringReader("header\ndb;A1;Hall;Pump;E1;25;\ndb;;;Fan;E2;30;\ndb;;;Gear;E3;40;\n"));
		CsvWriter Writer = new CsvWriter();
		assertEquals("ok", Writer.writeMeasPoints(new ArrayList(Arrays.asList("MP1")), new ArrayList(Arrays.asList("Drive end")),
				"E1", "A1", TempWriter, CsvReader));
		assertEquals("EOF", Writer.writeMeasPoints(null, null, "E2", "A1", TempWriter, CsvReader));
		TempWriter.flush();
		assertEquals("header\ndb;A1;Hall;Pump;E1;25;MP1;Drive end\ndb;;;Fan;E2;30;\ndb;;;Gear;E3;40;\n", Temp.toString());
	}
}
