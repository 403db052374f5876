/*
 * Writes an old-style (v1.x) DAO config with one context, whose JDBC URL for the jTDS driver names
 * a server and a database and no port, and checks that OldDaoContextBuilder builds exactly one
 * context from it with that server, that database and port 0.
 */
package pritenix.webomt.dao.config.v_1_x;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import pritenix.webomt.data.user.DaoContext;

/**
 * The contexts of an old style (v1.x) dao.xml.
 */
public class OldDaoContextBuilderTest {

	/** An MS SQL context whose URL names the server and the database only gives both, and no port. */
	@Test
	public void MsSqlUrlWithoutPortGivesServerAndDatabase() throws Exception {
		File Config = File.createTempFile("dao", ".xml");
		Config.deleteOnExit();
		// The document type is declared inline, with no external identifier, so the file needs no
		// DTD beyond itself.
		Files.write(Config.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE dao-config [\n"
				+ "<!ELEMENT dao-config (context*)>\n"
				+ "<!ELEMENT context (transaction-pool)>\n"
				+ "<!ATTLIST context name CDATA #REQUIRED default CDATA #IMPLIED>\n"
				+ "<!ELEMENT transaction-pool (property*)>\n"
				+ "<!ELEMENT property EMPTY>\n"
				+ "<!ATTLIST property name CDATA #REQUIRED value CDATA #REQUIRED>\n"
				+ "]>\n"
				+ "<dao-config>\n"
				+ "  <context name=\"Plant\">\n"
				+ "    <transaction-pool>\n"
				+ "      <property name=\"JDBC.Driver\" value=\"net.sourceforge.jtds.jdbc.Driver\"/>\n"
				+ "      <property name=\"JDBC.ConnectionURL\" value=\"jdbc:jtds:sqlserver://dbhost/plant\"/>\n"
				+ "      <property name=\"JDBC.Username\" value=\"sa\"/>\n"
				+ "      <property name=\"JDBC.Password\" value=\"\"/>\n"
				+ "    </transaction-pool>\n"
				+ "  </context>\n"
				+ "</dao-config>\n").getBytes("UTF-8"));
		// The config file is deleted when the JVM exits.
		DaoContext[] Contexts = OldDaoContextBuilder.BuildDaoContexts(Config);
		assertEquals(1, Contexts.length);
		assertEquals("dbhost", Contexts[0].getServerAddress());
		assertEquals("plant", Contexts[0].getDatabaseName());
		// With no port in the URL the port is 0.
		assertEquals(0, Contexts[0].getPort());
	}
}
