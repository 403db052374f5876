/*
 * Assembles and exercises the server application under Avalon Phoenix from its SAR-INF files,
 * inside a temporary web-server config folder. The class setup points the program's Configuration
 * at that folder, runs config-setup.sh on it, copies assembly.xml and config.xml into it and adds
 * it to the context class loader. The teardown restores the previous config folder. The tests run
 * the Phoenix assembler and verifier, build the e-mail server variant by text replacement,
 * configure the Jetty block, start the DAO config block against the database, and let
 * ConfigUpdateImpl merge a new jnlp. All tests share the folder and the system properties, so
 * whatever one test sets there stays for the next.
 */
package pritenix.webomt.srv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.logger.ConsoleLogger;
import org.apache.avalon.framework.service.DefaultServiceManager;
import org.apache.avalon.phoenix.metadata.BlockMetaData;
import org.apache.avalon.phoenix.metadata.SarMetaData;
import org.apache.avalon.phoenix.tools.assembler.Assembler;
import org.apache.avalon.phoenix.tools.configuration.ConfigurationBuilder;
import org.apache.avalon.phoenix.tools.verifier.SarVerifier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.admin.WebStartJnlpFile;
import pritenix.webomt.admin.WebStartJnlpSettings;
import pritenix.webomt.dao.config.AssemblyConfigFile;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.srv.dao.DaoConfigComponent;
import pritenix.webomt.srv.jetty.JettyWebServer;
import pritenix.webomt.srv.update.ConfigUpdateImpl;

/**
 * The server application "webomt" as Phoenix joins it, from the layout scripts/server.sh lays out
 * (018_webomt/src/main/phoenix), in a web-server config folder of its own on the database of db-setup.sh.
 */
public class PhoenixApplicationTest
{
	/**
	 * A relative path, so the tests must run from the project root, as the scripts must too.
	 */
	private static final File SAR_INF = new File("018_webomt/src/main/phoenix/apps/webomt/SAR-INF");

	/**
	 * The config folder in use before the class setup, put back in RestoreConfigDir.
	 */
	private static File PreviousDir;

	private static File ConfigDir;

	@BeforeClass
	public static void LayServerFolder() throws Exception
	{
		// Set to a fresh temporary folder only when not already given, so an outer setting wins.
		if (System.getProperty("winfolders.root") == null)
			System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		PreviousDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDir();
		ConfigDir = new File(Files.createTempDirectory("srv").toFile(), "web-server");
		new File(ConfigDir, "apps/webomt/SAR-INF").mkdirs();
		new File(ConfigDir, "bin/webstart").mkdirs();
		// The program's Configuration points at the new folder before it is filled, so the blocks
		// built in the tests read their files from it.
		pritenix.webomt.config.Configuration.GetInstance().SetConfigDir(ConfigDir.getPath());
		// The script must exit with 0, or the whole class fails in setup.
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		for (String szFile : new String[] { "assembly.xml", "config.xml" })
			Files.copy(new File(SAR_INF, szFile).toPath(), new File(ConfigDir, "apps/webomt/SAR-INF/" + szFile).toPath());
		// The new loader delegates to the old one first, so resources the old loader lacks are
		// looked up in ConfigDir.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
	}

	@AfterClass
	public static void RestoreConfigDir()
	{
		pritenix.webomt.config.Configuration.GetInstance().SetConfigDir(PreviousDir.getPath());
	}

	/**
	 * Builds the configuration from the assembly file and has the Assembler turn it into
	 * SarMetaData named webomt, with ConfigDir as its folder. SarVerifier then checks it. Either
	 * step throws on an invalid assembly, which fails the calling test.
	 */
	private static SarMetaData Assemble(File Assembly) throws Exception
	{
		Configuration Conf = ConfigurationBuilder.build(Assembly.getPath());
		Assembler Asm = new Assembler();
		Asm.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		SarMetaData Sar = Asm.assembleSar("webomt", Conf, ConfigDir, getClass0().getClassLoader());
		SarVerifier Verifier = new SarVerifier();
		Verifier.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		Verifier.verifySar(Sar, getClass0().getClassLoader());
		return Sar;
	}

	/**
	 * Names this class's loader from the static methods.
	 */
	private static Class getClass0()
	{
		return PhoenixApplicationTest.class;
	}

	/** The engine's assembler and verifier take the seven blocks with their block infos and dependencies. */
	@Test
	public void AssemblyIsReadByPhoenix() throws Exception
	{
		SarMetaData Sar = Assemble(new File(SAR_INF, "assembly.xml"));
		String[] aszNames = Arrays.stream(Sar.getBlocks()).map(BlockMetaData::getName).toArray(String[]::new);
		// Block order follows assembly.xml. The webserver block, last at index 6, depends on three
		// other blocks.
		assertEquals("[config-update, session, dao, dao-config, scheduler, opc, webserver]", Arrays.toString(aszNames));
		assertEquals(3, Sar.getBlocks()[6].getDependencies().length);
		// The full assembly must not be taken for the e-mail server config.
		assertFalse(AssemblyConfigFile.IsEmailServerConfig(new File(ConfigDir, AssemblyConfigFile.WEBOMT_ASSEMBLY_CONFIG_FILE)));
	}

	/** The e-mail server install: the dummy services in place of the DAO config, scheduler and OPC blocks. */
	@Test
	public void DummyBlocksMakeTheEmailServerAssembly() throws Exception
	{
		// With (?s) the dot also matches line breaks, and the lazy .*? stops at the first closing
		// tag, so each replace swaps exactly one whole block element for a self-closed one naming
		// the dummy class.
		String szAssembly = new String(Files.readAllBytes(new File(SAR_INF, "assembly.xml").toPath()), "UTF-8")
				.replaceAll("(?s)<block name=\"dao-config\".*?</block>", "<block name=\"dao-config\" class=\"pritenix.webomt.srv.DummyComponent\"/>")
				.replaceAll("(?s)<block name=\"scheduler\".*?</block>", "<block name=\"scheduler\" class=\"pritenix.webomt.srv.scheduler.DummyScheduler\"/>")
				.replaceAll("(?s)<block name=\"opc\".*?</block>", "<block name=\"opc\" class=\"pritenix.webomt.srv.opc.OPCDummy\"/>");
		File Assembly = File.createTempFile("assembly", ".xml");
		Files.write(Assembly.toPath(), szAssembly.getBytes("UTF-8"));
		// The dummy blocks keep the count at seven, and the verifier still accepts the assembly.
		assertEquals(7, Assemble(Assembly).getBlocks().length);
		assertTrue(AssemblyConfigFile.IsEmailServerConfig(Assembly));
	}

	/** config.xml as Phoenix hands it to the blocks: the web server's element gives its listener port. */
	@Test
	public void WebServerBlockTakesItsElementOfConfigXml() throws Exception
	{
		// Reads config.xml directly, and the webserver child goes to configure as Phoenix would
		// hand it to that block.
		Configuration Config = new DefaultConfigurationBuilder().buildFromFile(new File(SAR_INF, "config.xml"));
		JettyWebServer Server = new JettyWebServer();
		Server.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		Server.configure(Config.getChild("webserver"));
		assertEquals(8080, Server.GetPortNumber());
	}

	/** The DAO config block publishes config.xml's port on start; the server infos land in the database and are cleared. */
	@Test
	public void ServerInfosLandInTheDatabase() throws Exception
	{
		DaoConfigComponent Block = new DaoConfigComponent();
		Block.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_DISABLED)); // it has no session service here
		// An empty service manager, so the block gets no services.
		Block.service(new DefaultServiceManager());
		Block.start();
		// Starting the block publishes the port from config.xml as a system property, and it stays
		// set for later tests.
		assertEquals("8080", System.getProperty("omtweb.server_port"));

		// With false the server infos are written. The call with true further down removes them.
		Block.SetServerInfos(DaoConfig.GetContextList(false), false);
		DbVersionDao Dao = (DbVersionDao) DaoConfig.GetDao("WebReport", DbVersionDao.class);
		HashMap<String, String> Infos = Dao.GetDbInfos();
		assertTrue(Infos.containsKey("Server IP") && Infos.containsKey("Server NAME") && Infos.containsKey("Server DB"));
		// Checks the stored rows over JDBC. ORDER BY DESCRIPTION puts 'Server DB ALIAS' before
		// 'Server Port', so the alias is read first and the port second.
		try (Connection Con = DriverManager.getConnection("jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb", "sysdba", "masterkey");
			 ResultSet Rows = Con.createStatement().executeQuery("SELECT VERSNUM FROM DBVERSION WHERE DESCRIPTION IN ('Server Port', 'Server DB ALIAS') ORDER BY DESCRIPTION"))
		{
			assertTrue(Rows.next());
			assertEquals("WebReport", Rows.getString(1));
			assertTrue(Rows.next());
			assertEquals("8080", Rows.getString(1));
		}

		Block.SetServerInfos(DaoConfig.GetContextList(false), true);
		// Clearing removed the entries, so the port key is gone.
		assertFalse(Dao.GetDbInfos().containsKey("Server Port"));
	}

	/** An omt2.jnlp waiting beside omt.jnlp replaces it on start, with the settings omt.jnlp had. */
	@Test
	public void ConfigUpdateMergesTheNewJnlp() throws Exception
	{
		// Starts from the shipped omt.jnlp, replacing any copy an earlier run left behind.
		File Jnlp = new File(ConfigDir, WebStartJnlpFile.OMT_WEB_START_FILE);
		File Jnlp2 = new File(ConfigDir, ConfigUpdateImpl.OMT_JNLP_LAUNCHER_NEW);
		Files.copy(new File("018_webomt/src/main/phoenix/bin/webstart/omt.jnlp").toPath(), Jnlp.toPath(), StandardCopyOption.REPLACE_EXISTING);
		WebStartJnlpSettings Settings = WebStartJnlpFile.GetSettings(Jnlp);
		// Port and heap size are changed and flagged as changed, so the merge must carry them into
		// the new file.
		Settings.setPort(8765);
		Settings.setHeapSize(300);
		Settings.setChangePort(true);
		Settings.setChangeHeapSize(true);
		WebStartJnlpFile.SaveSettings(Jnlp, Settings);
		// The new file is the shipped one plus a description element, which marks its content for
		// the checks below.
		String szNew = new String(Files.readAllBytes(new File("018_webomt/src/main/phoenix/bin/webstart/omt.jnlp").toPath()), "UTF-8")
				.replace("<offline-allowed/>", "<offline-allowed/><description>new</description>");
		Files.write(Jnlp2.toPath(), szNew.getBytes("UTF-8"));

		ConfigUpdateImpl Update = new ConfigUpdateImpl();
		Update.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		// initialize performs the merge. Afterwards omt2 is gone, and omt.jnlp holds the marker
		// together with port 8765 and heap size 300.
		Update.initialize();

		assertFalse(Jnlp2.exists());
		assertTrue(new String(Files.readAllBytes(Jnlp.toPath()), "UTF-8").contains("<description>new</description>"));
		Settings = WebStartJnlpFile.GetSettings(Jnlp);
		assertEquals(8765, Settings.getPort());
		assertEquals(300, Settings.getHeapSize());
	}
}
