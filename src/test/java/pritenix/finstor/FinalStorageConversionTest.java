/*
 * Runs FinalStorageConversion on a temporary folder laid out as a station sends a final storage.
 * It checks the DBY file that the conversion writes and the errors it reports when input files are
 * missing. The constructor performs the whole conversion, and its third argument receives
 * FinalStorageInfo updates, which the second test captures to read the last error message.
 */
package pritenix.finstor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.prorep.formats.InterMacFile;

public class FinalStorageConversionTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void convertsTheFolderIntoTheStoragesDbyFile() throws Exception
	{
		// the folder as the station sends final storage 1: information file, MCT file and one record
		File Station = new File(getClass().getResource("/station/C/finstor/fs1").toURI());
		// The lines are CRLF-separated; the fourth line, dby, selects a DBY conversion, which
		// needs the MCT file.
		Files.write(Folder.newFile("finstor.inf").toPath(), "all\r\n1\r\n1\r\ndby\r\nnormal\r\n1765000000\r\n".getBytes());
		Files.copy(new File(Station, "finstor.mct").toPath(), new File(Folder.getRoot(), "finstor.mct").toPath());
		Files.copy(new File(Station, "0001.bin").toPath(), new File(Folder.getRoot(), "1_1.bin").toPath());

		// as its main converts c:\intermac\machine1\finstor: sources kept
		new FinalStorageConversion(Folder.getRoot().getPath(), false, null, null);

		InterMacFile Dby = new InterMacFile();
		assertFalse(Dby.Load(new File(Folder.getRoot(), "fs1/1_fs.dby").getPath(), false));
		assertEquals(100, Dby.getDataInfo()[0].GetNumber());
		// The values are compared exactly, with a delta of 0.
		assertArrayEquals(new float[] { 21.5f, 22.3f }, Dby.getDataChannel(0, 0), 0f);
		assertEquals(40, Dby.getTime()[0][1].GetMinute());
		assertEquals("Bearing temperature trend", Dby.getDescription()[2]);
		assertTrue(new File(Folder.getRoot(), "1_1.bin").isFile());
	}

	@Test
	public void convertsNothingWithoutInformationOrMctFile() throws Exception
	{
		FinalStorageInfo[] Last = new FinalStorageInfo[1];
		// The listener keeps only the last info object it receives; a one-element array lets the
		// lambda store it.
		new FinalStorageConversion(Folder.getRoot().getPath(), false, Info -> Last[0] = Info, null);
		assertEquals("A valid information file can't be found !", Last[0].getErrorMessage());

		// a DBY conversion needs the MCT file
		Files.write(Folder.newFile("finstor.inf").toPath(), "all\r\n1\r\n1\r\ndby\r\nnormal\r\n1765000000\r\n".getBytes());
		// Now the information file exists, so the conversion gets as far as looking for the MCT
		// file.
		new FinalStorageConversion(Folder.getRoot().getPath(), false, Info -> Last[0] = Info, null);
		assertEquals("A valid MCT file can't be found !", Last[0].getErrorMessage());
		assertTrue(Last[0].isResultMessageError() && Last[0].isFinished());
		// No DBY output exists after the conversion stops at the missing MCT file.
		assertFalse(new File(Folder.getRoot(), "fs1/1_fs.dby").exists());
	}
}
