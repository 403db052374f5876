/*
 * Runs the installer end to end in a child JVM and checks what it copies. The test writes a zip
 * holding a plain file, a folder and three underscore-prefixed files. It then starts this class's
 * main in a separate java process with English as the user language, passing the target folder and
 * the zip. main builds the installer, clicks Install and prints the closing message to standard
 * output, which the test captures in a console file. The test finally checks the exit code, the
 * printed text and which entries reached the target folder.
 */
package pritenix.tools.general;

import static browser.StationAppletCase.Button;
import static browser.StationAppletCase.Message;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallShieldTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	/** the installer in its own VM, since it ends in System.exit once its message is closed: Install clicked */
	public static void main(String[] aszArgs) throws Exception
	{
		// The arguments come in the order the test passes them: aszArgs[0] is the target folder
		// and aszArgs[1] the zip.
		InstallShield Shield = new InstallShield(aszArgs[0], aszArgs[1]);
		Button(Shield.getContentPane(), "Install").doClick();
		// Printing the message puts it into the redirected console file, which the test compares
		// word for word.
		Message(System.out::println);
	}

	@Test
	public void installsTheZipWithTheChosenLanguagesFiles() throws Exception
	{
		File Zip = Folder.newFile("install.zip");
		try (ZipOutputStream Out = new ZipOutputStream(new FileOutputStream(Zip)))
		{
			for (String szEntry : new String[] {"readme.txt", "doc/", "doc/_enhelp.htm", "doc/_dehelp.htm", "doc/_notes.txt"})
			{
				Out.putNextEntry(new ZipEntry(szEntry));
				// Folder entries, whose names end in "/", get no bytes. Every file entry holds its
				// own entry name as content, so a target file shows which entry it came from.
				Out.write(szEntry.endsWith("/") ? new byte[0] : szEntry.getBytes());
			}
		}
		File Target = new File(Folder.getRoot(), "target");
		File Console = new File(Folder.getRoot(), "console.txt");
		Process Installer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.language=en", "-cp",
			System.getProperty("java.class.path"), InstallShieldTest.class.getName(), Target.getPath(), Zip.getPath())
			.redirectErrorStream(true).redirectOutput(Console).start();
		// Waits at most 60 seconds and then kills a process still running. The next waitFor
		// therefore returns promptly, and a non-zero exit code fails the test instead of hanging
		// it.
		Installer.waitFor(60, TimeUnit.SECONDS);
		Installer.destroyForcibly();
		assertEquals(0, Installer.waitFor());
		assertEquals("The installation is complete.\nAll files were copied.\n", new String(Files.readAllBytes(Console.toPath())));
		// English chosen: "_en" files lose their prefix, other "_" files stay out
		assertEquals("readme.txt", new String(Files.readAllBytes(new File(Target, "readme.txt").toPath())));
		assertEquals("doc/_enhelp.htm", new String(Files.readAllBytes(new File(Target, "doc/help.htm").toPath())));
		// Exactly one name in doc shows that help.htm was the only file written there.
		assertEquals(1, new File(Target, "doc").list().length);
	}
}
