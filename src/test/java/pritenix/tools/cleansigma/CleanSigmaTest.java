package pritenix.tools.cleansigma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

import browser.StationAppletCase;

/** CleanSigma against the station stand-in (the station case's station on port 80). */
public class CleanSigmaTest extends StationAppletCase
{
	@Test
	public void cleansTheStationsExternalDisk() throws Exception
	{
		CleanSigma Cleaner = new CleanSigma();
		try
		{
			// The first text field of the content pane takes the station address.
			Find(Cleaner.getContentPane(), JTextField.class).get(0).setText("127.0.0.1");
			for (JCheckBox Item : Find(Cleaner.getContentPane(), JCheckBox.class))
				if (Item.getText().equals("ext")) Item.setSelected(true);
			Button(Cleaner.getContentPane(), "Delete Files").doClick();
			assertEquals(0, new File(Station, "C/EXT/A/P1").list().length);
			assertTrue(new File(Station, "C/finstor/fs1/0001.bin").isFile());
		}
		finally
		{
			// The window is disposed even when a check fails.
			Cleaner.dispose();
		}
	}
}
