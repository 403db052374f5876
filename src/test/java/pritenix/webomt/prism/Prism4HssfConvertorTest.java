/*
 * Runs Prism4HssfConvertor on PRISM4 text databases and reads the written .xls back with POI. The
 * convertor takes parallel lists of machine initials, machine types and measurement initials.
 * FoundRoot tells whether the text has a plant line. GetHssfFile writes the sheet and returns a
 * list of messages, which is empty when every point converted. Cell finds a column by its header
 * in row 0, so the checks do not depend on column order.
 */
package pritenix.webomt.prism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.webomt.data.tree.MachineNodeTypes;

/**
 * Tools > PRISM4 > Convert: the README's sample written as an .xls sheet, as Prism4ConvertDialog joins the convertor.
 */
public class Prism4HssfConvertorTest {
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void ConvertWritesTheSampleUnderTheHeaderColumns() throws Exception {
		// the dialog's lists with machine initial FA and measurement initials MI and MO (type blower), machine first
		LinkedList MachineInitials = new LinkedList(Arrays.asList("FA"));
		LinkedList MeasurementInitials = new LinkedList(Arrays.asList("MI", "MO"));
		// One machine type for each measurement initial.
		LinkedList MachineTypes = new LinkedList(Arrays.asList(MachineNodeTypes.BLOWER, MachineNodeTypes.BLOWER));
		Prism4HssfConvertor Convertor = new Prism4HssfConvertor(new File("src/test/resources/prism/plant.txt"),
				MachineInitials, MachineTypes, MeasurementInitials, true);
		assertTrue(Convertor.FoundRoot());
		File Xls = new File(Folder.getRoot(), "plant.txt.xls");
		// An empty message list means no point was reported as a problem.
		assertEquals(0, Convertor.GetHssfFile(Xls.getPath()).size());

		try (FileInputStream In = new FileInputStream(Xls)) {
			HSSFSheet Sheet = new HSSFWorkbook(In).getSheetAt(0);
			assertEquals("Hall", Cell(Sheet, 1, "location 1"));
			// the PRISM machine fills the train columns; the machine is the point name's part up to its measurement initial
			assertEquals("Fan", Cell(Sheet, 1, "train"));
			assertEquals("FA1", Cell(Sheet, 1, "machine"));
			assertEquals("MIH", Cell(Sheet, 1, "measurement"));
			assertEquals("MOH", Cell(Sheet, 3, "measurement"));
			assertEquals("SKF", Cell(Sheet, 1, "manufacturer"));
			assertEquals("6205", Cell(Sheet, 1, "bearing name"));
			// Joins the setup numbers of rows 1 to 4, so row order is checked as well as the
			// values.
			assertEquals("101 103 106 143", IntStream.rangeClosed(1, 4).mapToObj(nRow -> Cell(Sheet, nRow, "setup number"))
					.collect(Collectors.joining(" ")));
		}
	}

	@Test
	public void APointNameShorterThanAMachineInitialIsReportedNotFatal() throws Exception {
		File Text = Folder.newFile("short.txt");
		// Replaces the point name FA1MOH with "M", which is shorter than the machine initial FA,
		// so no machine part can be cut from it.
		Files.write(Text.toPath(), new String(Files.readAllBytes(new File("src/test/resources/prism/plant.txt").toPath()))
				.replace("\"FA1MOH\"", "\"M\"").getBytes());
		Prism4HssfConvertor Convertor = new Prism4HssfConvertor(Text, new LinkedList(Arrays.asList("FA")),
				new LinkedList(Arrays.asList(MachineNodeTypes.BLOWER)), new LinkedList(Arrays.asList("MI")), true);
		assertTrue(Convertor.FoundRoot());
		// The problem comes back as a message naming the point, and the conversion does not throw.
		assertTrue(Convertor.GetHssfFile(new File(Folder.getRoot(), "short.xls").getPath()).contains("Machine Name? -> M"));
	}

	@Test
	public void AFileWithoutThePlantLineIsNoPrism4Database() throws Exception {
		File Text = Folder.newFile("notes.txt");
		Files.write(Text.toPath(), "NAME Notes\nDESC no PRISM4 database\n".getBytes());
		// Empty lists are enough here, because the text has no plant line and FoundRoot must be
		// false.
		assertFalse(new Prism4HssfConvertor(Text, new LinkedList(), new LinkedList(), new LinkedList(), true).FoundRoot());
	}

	// the text in a row under the given header of row 0
	private static String Cell(HSSFSheet Sheet, int nRow, String szHeader) {
		HSSFRow Header = Sheet.getRow(0);
		// Runs up to getLastCellNum, which is one past the last cell index. A header that is not
		// found gives null, so the caller's assertEquals fails cleanly.
		for (int nColumn = 0; nColumn < Header.getLastCellNum(); nColumn++)
			if (Header.getCell(nColumn).toString().equals(szHeader))
				return Sheet.getRow(nRow).getCell(nColumn).toString();
		return null;
	}
}
