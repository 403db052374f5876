/*
 * Checks that SaveConfig writes the import path into a config file whose root element has none
 * yet, so that another parser reading the same file returns it. The temporary file holds only an
 * empty root element and is removed on JVM exit.
 */
package pritenix.webomt.dao.tools.sxnap;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import pritenix.webomt.sxnap.SnapConfig;

public class SnapConfigParserTest
{
	@Test
	public void saveConfigAddsImportPathToRootWithoutIt() throws Exception
	{
		File ConfigFile = File.createTempFile("sxnap", ".xml");
		ConfigFile.deleteOnExit();
		Files.write(ConfigFile.toPath(), "<sxnap_config/>".getBytes(StandardCharsets.UTF_8));

		SnapConfig Config = new SnapConfig();
		Config.setImportPath("/data/snap");
		new SnapConfigParser(ConfigFile).SaveConfig(Config);

		// A second parser makes sure the value is read back from the file, not kept in memory.
		assertEquals("/data/snap", new SnapConfigParser(ConfigFile).GetSnapConfig().getImportPath());
	}
}
