/*
 * Lists the locations enabled on the station and disables the first one through the applet's
 * button. The station then records ISL 11 set to 4.0 and ISL 31 set to 0.0 in isl.txt.
 */
package pritenix.online.applets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;

import org.junit.Test;

import browser.StationAppletCase;

public class EnableAppletTest extends StationAppletCase
{
	@Test
	public void listsEnabledLocationsAndDisablesOne() throws Exception
	{
		EnableApplet Applet = new EnableApplet();
		Run(Applet, "/upload/level3/enable.htm", "local_path", Local.getPath());
		JList<?> List = Find(Applet, JList.class).get(0);
		// The model can have a size before its elements are filled, so the wait also requires a
		// first element that is not null.
		WaitFor(() -> List.getModel().getSize() > 0 && List.getModel().getElementAt(0) != null);
		assertEquals("1002 - Plant/Fan", List.getModel().getElementAt(0));   // EnDi_1002 is 1
		List.setSelectedIndex(0);
		Button(Applet, "Disable Measpos").doClick();
		assertTrue(Files.readAllLines(new File(Station, "isl.txt").toPath()).containsAll(java.util.Arrays.asList("11:4.0", "31:0.0")));
	}
}
