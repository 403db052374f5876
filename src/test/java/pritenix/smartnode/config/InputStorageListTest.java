package pritenix.smartnode.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InputStorageListTest
{
	@Rule
	public TemporaryFolder Folder = new TemporaryFolder();

	/** A value that fills a whole entry leaves no room for the description: Add fails with a negative index. */
	@Test
	public void ValueOfWholeEntryFails() throws Exception
	{
		InputStorageList.szISLFile = Folder.newFile("isa.list").getPath();
		InputStorageList.Init();
		assertTrue(InputStorageList.Add("Speed", "123456789012345678901234567890") < 0);
	}

	/** An entry with umlauts takes its 32 bytes: it and the entry after it list as added. */
	@Test
	public void EntriesAfterUmlautsListAsAdded() throws Exception
	{
		InputStorageList.szISLFile = Folder.newFile("isa.list").getPath();
		InputStorageList.Init();
		InputStorageList.Add("Lüftertemperatur Wälzlager", "42");
		InputStorageList.Add("Pumpe", "7");
		assertTrue(InputStorageList.Flush());
		assertArrayEquals(new String[][] { { "Lüftertemperatur Wälzlager", "42" }, { "Pumpe", "7" } }, InputStorageList.ListEntries(new int[][] { { 1, 2 } }));
	}
}
