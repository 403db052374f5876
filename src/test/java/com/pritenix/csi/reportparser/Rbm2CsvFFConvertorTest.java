package com.pritenix.csi.reportparser;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pritenix.csi.csvwriter.CsvWriter;

/** The conversion of a fault-frequency report into the CSI target file. */
public class Rbm2CsvFFConvertorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A report that is not there is refused as such, not met later as a missing file pointer. */
	@Test(expected = IllegalArgumentException.class)
	public void missingReportIsRefused() {
		new Rbm2CsvFFConvertor(new File(tmp.getRoot(), "faults.txt"), new CsvWriter()).Convert();
	}
}
