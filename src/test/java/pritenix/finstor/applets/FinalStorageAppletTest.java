/*
 * Runs FinalStorageApplet from its station page for final storage 1 in mode all. It waits for the
 * success label, then checks that exactly one non-empty DBY file was written under the local
 * folder.
 */
package pritenix.finstor.applets;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Test;

import browser.StationAppletCase;

public class FinalStorageAppletTest extends StationAppletCase
{
	@Test
	public void fetchesAndConvertsTheFinalStorage() throws Exception
	{
		FinalStorageApplet Applet = new FinalStorageApplet();
		Run(Applet, "/upload/level2/finstor.htm?finstor=1&fsuser=user3&fsmode=all", "bin_path", Local.getPath());
		WaitFor(() -> Find(Applet, JLabel.class).stream().anyMatch(Label -> Label.getText().equals("Conversion successfully completed")));
		File[] aDby = new File(Local, "finstor/fs1").listFiles((Dir, szName) -> szName.toLowerCase().endsWith(".dby"));
		assertTrue(aDby.length == 1 && aDby[0].length() > 0);
	}
}
