/*
 * Checks that ConvertFinalStorage carries over a high-resolution pair whose second word is cut off
 * by the end of an odd-length record file.
 */
package pritenix.finstor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertFinalStorageTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void aPairStartingInTheLastWordOfAnOddLengthFileIsCarriedOver() throws Exception
	{
		// a low resolution value, then a pair's first word and one lone byte of its second word
		File Record = Folder.newFile("1_1.bin");
		Files.write(Record.toPath(), new byte[] { 0x00, 0x05, 0x1C, 0x00, 0x3C });
		ConvertFinalStorage Convert = new ConvertFinalStorage();
		assertTrue(Convert.loadBinaryFile(Record.getPath(), null));
		// The conversion reports false for the incomplete pair, and the pair's complete first
		// word, bytes 2 and 3, is kept and returned by getHighResPair.
		assertFalse(Convert.toFinalStorageTypes(null, false));
		assertArrayEquals(new byte[] { 0x1C, 0x00 }, Convert.getHighResPair());
	}
}
