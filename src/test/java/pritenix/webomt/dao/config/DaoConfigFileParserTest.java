/*
 * Checks that adding a DAO context through DaoConfigFileParser writes a full sql map file for it,
 * even when class loader streams report nothing available. The test writes a DAO config with one
 * context into a temporary folder, wraps the thread's context class loader so that every resource
 * stream answers available() with 0, adds a context and reads back the sql map file made for it.
 */
package pritenix.webomt.dao.config;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;

import pritenix.webomt.data.user.DaoContext;

/**
 * The DAO config file's contexts as the admin tool adds them.
 */
public class DaoConfigFileParserTest {

	/**
	 * A context added while the class loader's streams have nothing ready at once (available() 0, as a stream read
	 * over the network) gets the whole default sql map file.
	 */
	@Test
	public void AddedContextGetsTheWholeSqlMapFileFromAStreamWithNothingReady() throws Exception {
		// A fresh temporary folder is used only when the property isn't set already, so a value
		// given to the run is kept.
		if (System.getProperty("winfolders.root") == null)
			System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		File Dir = Files.createTempDirectory("dao").toFile();
		// The db folder next to dao2.xml receives the new context's sql map file, read back below
		// as db/Plant.xml.
		new File(Dir, "db").mkdir();
		File Dao = new File(Dir, "dao2.xml");
		Files.write(Dao.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE daoConfig PUBLIC \"-//ibatis.apache.org//DTD DAO Configuration 2.0//EN\" \"http://ibatis.apache.org/dtd/dao-2.dtd\">\n"
				+ "<daoConfig>\n"
				+ "  <context id=\"WebReport\">\n"
				+ "    <transactionManager type=\"SQLMAP\">\n"
				+ "      <property name=\"SqlMapConfigResource\" value=\"conf/omt/dao/db/WebReport.xml\" />\n"
				+ "    </transactionManager>\n"
				+ "  </context>\n"
				+ "</daoConfig>\n").getBytes("UTF-8"));
		DaoContext Context = new DaoContext();
		Context.setAliasName("Plant");
		Context.setDriver("org.firebirdsql.jdbc.FBDriver");
		Context.setURL("jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/Plant.fdb");

		ClassLoader Previous = Thread.currentThread().getContextClassLoader();
		// Each resource stream still delivers all its bytes on read but reports 0 available, so
		// the copy has to read to the end of the stream to get the whole file.
		Thread.currentThread().setContextClassLoader(new ClassLoader(Previous) {
			@Override
			public InputStream getResourceAsStream(String szName) {
				InputStream Stream = getParent().getResourceAsStream(szName);
				return Stream == null ? null : new FilterInputStream(Stream) {
					@Override
					public int available() {
						return 0;
					}
				};
			}
		});
		// The previous class loader is put back in finally, so a failing add doesn't leave the
		// wrapper in place for later tests.
		try {
			new DaoConfigFileParser(Dao).AddDaoContexts(new DaoContext[] { Context });
		} finally {
			Thread.currentThread().setContextClassLoader(Previous);
		}
		// The file is named after the context's alias name; holding the Report map entry shows the
		// default file's content reached it.
		String szSqlMap = new String(Files.readAllBytes(new File(Dir, "db/Plant.xml").toPath()), "UTF-8");
		assertTrue(szSqlMap.contains("conf/omt/dao/maps/Report.xml"));
	}
}
