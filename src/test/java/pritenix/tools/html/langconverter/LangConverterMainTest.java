/*
 * Drives LangConverterMain as a command-line program in a child JVM, with the temporary folder as
 * working directory. Convert writes the language file convert/lang/lang_en.lng, runs the converter
 * with a language, a product name and a flag, and returns everything it printed. Read gets a
 * file's text relative to the same folder. Each test lays out convert/html beforehand and then
 * checks the files under convert/http, the console text and the saved prefs.txt.
 */
package pritenix.tools.html.langconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LangConverterMainTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	/** the converter's command line in the folder, in its own VM: it ends in System.exit; its console output */
	private String Convert(String szLangFile) throws Exception
	{
		File Lang = new File(Folder.getRoot(), "convert/lang");
		// mkdirs also creates convert, which a test may already have made; on an existing path it
		// changes nothing.
		Lang.mkdirs();
		Files.write(new File(Lang, "lang_en.lng").toPath(), szLangFile.getBytes());
		File Console = new File(Folder.getRoot(), "console.txt");
		Process Converter = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			LangConverterMain.class.getName(), "en", "Signalmaster", "false")
			.directory(Folder.getRoot()).redirectErrorStream(true).redirectOutput(Console).start();
		// Bounded wait: a converter still running after 60 seconds is killed, and its non-zero
		// exit code then fails the assertion below.
		Converter.waitFor(60, TimeUnit.SECONDS);
		Converter.destroyForcibly();
		assertEquals(0, Converter.waitFor());
		return new String(Files.readAllBytes(Console.toPath()));
	}

	private String Read(String szFile) throws Exception
	{
		return new String(Files.readAllBytes(new File(Folder.getRoot(), szFile).toPath()));
	}

	@Test
	public void convertsThePagesWildcardsIntoHttp() throws Exception
	{
		File Html = Folder.newFolder("convert", "html", "level1");
		// TITLE is defined in the language file and SYSTEM is filled from the product name
		// argument. NOPE is known to neither, so it must stay exactly as written.
		Files.write(new File(Html, "alarm.htm").toPath(), "<title>${TITLE}$</title>${SYSTEM}$: ${NOPE}$".getBytes());
		// A file that is not a page is copied byte for byte even with a wildcard inside, as the
		// logo.gif assertion checks.
		Files.write(new File(Html, "logo.gif").toPath(), "GIF ${TITLE}$".getBytes());
		Folder.newFolder("convert", "http");
		// A stale file already in the output folder shows that the converter empties convert/http
		// before writing.
		Folder.newFile("convert/http/old.htm");

		String szConsole = Convert("[texts]\nTITLE=Alarm list\n");
		assertEquals("<title>Alarm list</title>Signalmaster&reg;: ${NOPE}$", Read("convert/http/level1/alarm.htm"));
		assertEquals("GIF ${TITLE}$", Read("convert/http/level1/logo.gif"));
		assertFalse(new File(Folder.getRoot(), "convert/http/old.htm").exists());
		assertEquals("PT Language Converter 1.1.3\n\nUnknown wildcard in file alarm.htm. Wildcard {NOPE} not replaced!\n"
			+ "Successfully converted.\n", szConsole);
		// prefs.txt holds the three command-line arguments, one per line with CRLF endings.
		assertEquals("en\r\nSignalmaster\r\nfalse\r\n", Read("prefs.txt"));
	}

	@Test
	public void refusesALanguageFileThatNamesAWildcardTwice() throws Exception
	{
		Files.write(new File(Folder.newFolder("convert", "html"), "alarm.htm").toPath(), "${TITLE}$".getBytes());
		// blank, section and key-less lines are passed over, yet counted
		assertEquals("PT Language Converter 1.1.3\n\nAmbiguous wildcard at line 5.\n", Convert("[texts]\n\n=x\nTITLE=Alarms\nTITLE=Alarm list\n"));
		// The refused conversion writes no page into convert/http.
		assertFalse(new File(Folder.getRoot(), "convert/http/alarm.htm").exists());
	}
}
