package com.pritenix.csi.csvwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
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
}
