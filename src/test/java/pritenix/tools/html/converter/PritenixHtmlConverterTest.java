/*
 * Checks that PritenixHtmlConverter rewrites the applet tags of a page folder. A station page is
 * copied into a temporary source folder, and the converter frame is built with source, target and
 * a version argument. Its Convert button is pressed, and the converted page is searched for the
 * object tag's class id, the code parameter and a kept applet parameter. No applet tag may be
 * left.
 */
package pritenix.tools.html.converter;

import static browser.StationAppletCase.Button;
import static browser.StationAppletCase.Message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PritenixHtmlConverterTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void convertsTheAppletTagsOfAPageFolder() throws Exception
	{
		File Source = Folder.newFolder("www"), Target = Folder.newFolder("converted");
		new File(Source, "level1").mkdir();
		Files.copy(new File(getClass().getResource("/station/www/static/level1/info.htm").toURI()).toPath(), new File(Source, "level1/info.htm").toPath());
		PritenixHtmlConverter Converter = new PritenixHtmlConverter("Html Converter", new String[] {Source.getPath(), Target.getPath(), "1.4.0"});
		// The click runs on its own thread so the test thread stays free to wait for and read the
		// result message while the click is still in progress.
		new Thread(() -> Button(Converter.getContentPane(), "Convert").doClick()).start();
		assertEquals("Process finished successfully.", Message());
		String szPage = new String(Files.readAllBytes(new File(Target, "level1/info.htm").toPath()));
		assertTrue(szPage.contains("classid=\"clsid:CAFEEFAC-0014-0000-0000-ABCDEFFEDCBA\"")
			&& szPage.contains("<PARAM NAME=code VALUE=\"pritenix.online.systeminfo.InfoApplet.class\">")
			&& szPage.contains("<PARAM NAME=\"table_islnumbers\" VALUE=\"1-2\">") && !szPage.contains("<applet"));
		// Disposing the frame keeps it from outliving the test in this VM.
		Converter.dispose();
	}
}
