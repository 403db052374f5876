/*
 * Saves one shock-pulse entry through IdLookupFile to a file in a temporary folder and reads it
 * back with a fresh instance. The check therefore covers what reaches the disk, not what one
 * object keeps in memory. Entries are read by index, and 0 is the only entry.
 */
package pritenix.omnitrend.config.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The setup ID lookup file that maps InterMac setups to Omnitrend setups. */
public class IdLookupFileTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	@Test
	public void AShockPulseEntryIsSavedAndLoadedWithItsFinstorFields()
	{
		String szFile = new File(Folder.getRoot(), "setupid.cfg").getPath();
		IdLookupFile Saved = new IdLookupFile(szFile);
		// Of these arguments, the reads below show that 7 returns as the Omnitrend setup, 3 as the
		// finstor number and 2 as the mux channel. The rest are not checked.
		assertTrue(Saved.AddId(IdLookupFile.SPM_ID, 7, 1000, 1, 0, 2, 3, 100, 10));
		assertTrue(Saved.Save());
		IdLookupFile Loaded = new IdLookupFile(szFile);
		assertTrue(Loaded.Load());
		assertEquals(7, Loaded.GetOmnitrendSetupAt(0));
		assertTrue(Loaded.IsShockPulse(0));
		assertEquals(3, Loaded.GetFinstorNumberAt(0));
		assertEquals(2, Loaded.GetMuxChannelAt(0));
	}
}
