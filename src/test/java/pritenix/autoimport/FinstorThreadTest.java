/*
 * Tests FinalStorage unpacking on its own. A packed test resource is copied into an empty
 * temporary folder, and the private unpacking method is called by reflection. Afterwards the
 * folder must hold exactly the archive's two files with their expected contents, and the archive
 * itself must be gone.
 */
package pritenix.autoimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pritenix.autoimport.config.AutoImportConf;

public class FinstorThreadTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void unpacksDownloadedArchiveFlatIntoItsFolder() throws Exception
	{
		File TgzFile = new File(Folder.getRoot(), "finstor.tgz");
		try (InputStream In = getClass().getResourceAsStream("finstor.tgz"))
		{
			Files.copy(In, TgzFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		// the step after the download of a final storage archive
		Method Unpack = FinstorThread.class.getDeclaredMethod("unpackArchive", File.class);
		// The method is private, so access has to be opened before invoke can call it.
		Unpack.setAccessible(true);
		Unpack.invoke(new FinstorThread(new AutoImportConf(), new Object()), TgzFile);

		StringBuilder Expected = new StringBuilder();
		for (int nLine = 1; nLine <= 200; nLine++)
			Expected.append("value ").append(nLine).append('\n');
		// The data file must hold the lines "value 1" to "value 200", each ending in a newline,
		// directly in the root folder rather than in a subfolder.
		assertEquals(Expected.toString(), new String(Files.readAllBytes(new File(Folder.getRoot(), "U0000F.pry").toPath())));
		assertEquals("hello\n", new String(Files.readAllBytes(new File(Folder.getRoot(), "info.txt").toPath())));
		assertFalse(TgzFile.exists());
		// Exactly the two unpacked files remain: neither the archive nor any extra folder is left.
		assertEquals(2, Folder.getRoot().list().length);
	}
}
