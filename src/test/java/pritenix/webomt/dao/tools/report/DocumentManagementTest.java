/*
 * Tests DocumentManagement on a fresh temporary base folder for each test. Its documents folder is
 * base/WebReport/documents, and it is created before the manager is built, so both operations find
 * it. The class setup lays the shared config folder once. One test shows that a rename onto a name
 * already in use fails with an error code and leaves the file in place. The other shows that
 * creating and deleting a folder act on the given name directly under the documents folder.
 */
package pritenix.webomt.dao.tools.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.tools.tree.FolderProperties;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.user.DaoContext;

/** The documents folder of the context WebReport under a base folder of its own, in client-server mode. */
public class DocumentManagementTest {

	@BeforeClass
	public static void LayConfigFolder() throws Exception {
		DataLayerFixture.LayConfigFolder();
	}

	private File Documents;
	private DocumentManagement Mgt;

	@Before
	public void NewBaseFolder() throws Exception {
		// Built by hand: the alias WebReport is also the folder name under the base folder.
		DaoContext Context = new DaoContext();
		Context.setAliasName("WebReport");
		Context.setBaseDir(Files.createTempDirectory("base").toString());
		Documents = new File(Context.getBaseDir(), "WebReport" + File.separator + "documents");
		Documents.mkdirs();
		Mgt = new DocumentManagement(Context, true);
	}

	@Test
	public void ARenameThatFailsIsReportedAsAnError() throws Exception {
		new File(Documents, "old.pdf").createNewFile();
		new File(Documents, "Taken").mkdir();
		FolderProperties Folder = new FolderProperties();
		Folder.setFolderType(2);
		Folder.setFolder("old.pdf");
		// a folder already has the new name, so the file cannot take it
		assertEquals(-101, Mgt.RenameFolder(Folder, "Taken").getErrorCode());
		// The failed rename must leave the original file where it was.
		assertTrue(new File(Documents, "old.pdf").isFile());
	}

	@Test
	public void AFolderIsCreatedAndDeletedUnderItsName() throws Exception {
		// Both calls report success with 1.
		assertEquals(1, Mgt.CreateFolder("Reports").getErrorCode());
		assertTrue(new File(Documents, "Reports").isDirectory());
		// Rules out the folder being made one level too deep under a folder of the same name.
		assertFalse(new File(Documents, "Reports" + File.separator + "Reports").exists());
		assertEquals(1, Mgt.DeleteFolder("Reports").getErrorCode());
		assertFalse(new File(Documents, "Reports").exists());
	}
}
