/*
 * Checks that an export into an .ome file that can no longer be written keeps its database file
 * and reports failure. The test writes a minimal Access database with a DBVERSION row, zips it
 * into an .ome file and opens it with CheckDbFile; it then puts a folder where the zip was and
 * calls DeleteTemporaryDbFile.
 */
package pritenix.webomt.dao.tools.imexport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.data.user.DaoContext;

public class ExternalDbHandlerTest
{
	/** an export into an existing .ome file whose zip can't be written keeps the database it was written to and says so */
	@Test
	public void ExportedDatabaseStaysWhenTheOmeFileCannotBeWritten() throws Exception
	{
		DataLayerFixture.LayConfigFolder();
		File Dir = Files.createTempDirectory("ome").toFile();
		File Mdb = new File(Dir, "Export.mdb");
		// The DBVERSION table with one row of description and version is all the database holds.
		try (Database Db = DatabaseBuilder.create(Database.FileFormat.V2000, Mdb))
		{
			new TableBuilder("DBVERSION").addColumn(new ColumnBuilder("DESCRIPTION", DataType.TEXT))
				.addColumn(new ColumnBuilder("VERSNUM", DataType.TEXT)).toTable(Db).addRow("db", "1.208");
		}
		File Ome = new File(Dir, "Export.ome");
		try (ZipOutputStream Zip = new ZipOutputStream(new FileOutputStream(Ome)))
		{
			Zip.putNextEntry(new ZipEntry(Mdb.getName()));
			Zip.write(Files.readAllBytes(Mdb.toPath()));
		}
		// An empty anonymous subclass is enough to create the handler.
		ExternalDbHandler Handler = new ExternalDbHandler() { };
		DaoContext Context = Handler.CheckDbFile(Ome.getPath(), true);
		// The context's DAO manager is removed before the file steps below.
		DaoConfig.RemoveDaoManager(Context);
		// a folder of that name now stands in the way of the zip file
		Ome.delete();
		Ome.mkdir();
		// False is the handler's report that writing the .ome file failed.
		assertFalse(Handler.DeleteTemporaryDbFile(false));
		// The database path follows "DBQ=" in the context's URL, 4 characters long.
		File Exported = new File(Context.getURL().substring(Context.getURL().indexOf("DBQ=") + 4));
		assertTrue(Exported.exists());
		Exported.delete();
	}
}
