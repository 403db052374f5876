/*
 * Runs a BasicApplet whose language file cannot be found and checks that the static instance is
 * set and still answers its page's query parameter.
 */
package pritenix.components;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import browser.AppletHost;

public class BasicAppletTest
{
	@Test
	public void isTheInstanceWithItsQueryAlsoWhenItsLanguageFileIsMissing() throws Exception
	{
		Map<String, String> Params = new HashMap<String, String>();
		Params.put("LANGUAGE_FILE_MODE", "DISK");
		Params.put("LANGUAGE_FILE", "missing.lng");
		// The page URL carries the query "finstor=1"; the host is stopped in finally.
		AppletHost Host = AppletHost.Run(new BasicApplet(), new URL("http://127.0.0.1:1/finstor.htm?finstor=1"), Params);
		try
		{
			assertEquals("1", BasicApplet.GetInstance().getQueryParam("finstor"));
		}
		finally
		{
			Host.Stop();
		}
	}
}
