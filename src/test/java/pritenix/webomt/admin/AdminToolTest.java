/*
 * Exercises the admin tool's file editors on temporary copies of the server files and checks each
 * result by reading it back the way the server does. Avalon configuration builders read config.xml
 * and environment.xml, Properties reads log4j, and the Jetty and scheduler components themselves
 * are configured from the saved blocks. Each file test works on a copy from Copy, so the files
 * under PHOENIX are only read. The database tests build a small Access file with MakeAccessDb,
 * then either connect to it through the ODBC bridge driver or convert it into a new Firebird
 * database that is dropped afterwards.
 */
package pritenix.webomt.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import extra.crypto.PwdTool;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.logger.ConsoleLogger;
import org.firebirdsql.management.FBManager;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.dbconverter.Converter;
import pritenix.webomt.config.BasicConfigFile;
import pritenix.webomt.config.BasicConfigSettings;
import pritenix.webomt.dao.config.DaoConfigConstants;
import pritenix.webomt.dao.config.DaoContextBuilder;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.jetty.JettyWebServer;
import pritenix.webomt.srv.scheduler.SchedulerComponent;
import sun.jdbc.odbc.JdbcOdbcDriver;

/**
 * The admin tool's jobs on the server's files as scripts/server.sh lays them (018_webomt/src/main/phoenix), read back
 * the way the server reads them, and on MS Access files through the JDBC-ODBC bridge stand-in.
 */
public class AdminToolTest
{
	/**
	 * This path is relative to the working folder, so the tests must run from the folder that
	 * holds 018_webomt, and every server file Copy takes is resolved against it.
	 */
	private static final String PHOENIX = "018_webomt/src/main/phoenix/";

	/**
	 * Runs once before all tests. A winfolders.root already passed to the JVM is kept, and only
	 * when it is absent is a fresh temporary folder created.
	 */
	@BeforeClass
	public static void WinFoldersOfTheirOwn() throws Exception
	{
		// the web server block asks 001 Configuration for its folder
		if (System.getProperty("winfolders.root") == null)
			System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
	}

	/**
	 * Copies a file named relative to PHOENIX into a new temporary folder under the same name, for
	 * example conf/wrapper.conf becomes adminNNN/wrapper.conf. Because each call gets a fresh
	 * folder, one test can take two copies of the same file without a clash, as
	 * WrapperLogWithoutFolder does.
	 */
	private static File Copy(String szFile) throws Exception
	{
		File Tmp = Files.createTempDirectory("admin").resolve(new File(szFile).getName()).toFile();
		// Files.copy without options fails if the target exists, which the fresh folder rules out.
		// A missing source throws NoSuchFileException.
		Files.copy(new File(PHOENIX + szFile).toPath(), Tmp.toPath());
		return Tmp;
	}

	/** Port and sign-in saved as the web-server tab saves them reach the web server block as Phoenix builds its config. */
	@Test
	public void WebServerSettingsReachTheServer() throws Exception
	{
		File Config = Copy("apps/webomt/SAR-INF/config.xml");
		ServerConfigSettings Settings = ServerConfigFile.GetConfigSettings(Config);
		Settings.setPort(8181);
		Settings.setUserName("dl");
		Settings.setPassword("secret");
		ServerConfigFile.SaveConfigSettings(Config, Settings);

		// Builds the whole configuration as the container does and hands only the webserver child
		// to Jetty, so the component sees what it would see at start.
		Configuration Block = new DefaultConfigurationBuilder().buildFromFile(Config).getChild("webserver");
		JettyWebServer Server = new JettyWebServer();
		// In the Avalon lifecycle a component gets its logger before it is configured.
		Server.enableLogging(new ConsoleLogger(ConsoleLogger.LEVEL_WARN));
		Server.configure(Block);
		assertEquals(8181, Server.GetPortNumber());
		// The credentials are checked on the raw block, as the auth attributes name and pass, not
		// through the server object.
		assertEquals("dl", Block.getChild("auth").getAttribute("name"));
		assertEquals("secret", Block.getChild("auth").getAttribute("pass"));
	}

	/** A port outside 80 ... 50000 is refused and the file keeps its port. */
	@Test
	public void PortOutOfRangeIsRefused() throws Exception
	{
		File Config = Copy("apps/webomt/SAR-INF/config.xml");
		// 79 and 50001 lie just outside each end of 80 ... 50000, so both bounds are probed.
		for (int nPort : new int[] { 79, 50001 })
		{
			// The settings are reread each round, so the second port starts from the file as it
			// stands after the first refused save.
			ServerConfigSettings Settings = ServerConfigFile.GetConfigSettings(Config);
			Settings.setPort(nPort);
			try
			{
				ServerConfigFile.SaveConfigSettings(Config, Settings);
				fail("port " + nPort);
			}
			catch (IllegalArgumentException Exc)
			{
				// The copy still holding its port of 8080 shows that the refused save wrote
				// nothing.
				assertEquals(8080, ServerConfigFile.GetConfigSettings(Config).getPort());
			}
		}
	}

	/** The proxy tab's settings reach the scheduler block, which sets Java's proxy properties from them. */
	@Test
	public void ProxySettingsReachTheScheduler() throws Exception
	{
		File Config = Copy("apps/webomt/SAR-INF/config.xml");
		ServerConfigSettings Settings = ServerConfigFile.GetConfigSettings(Config);
		Settings.setProcessProxySettings(true);
		Settings.setProxyAddress("127.0.0.1");
		Settings.setProxyPort(3128);
		Settings.setProxyUsername("svc");
		// The password is stored encrypted, as the tab saves it, while the system property is
		// expected to hold the plain text pw.
		Settings.setProxyPassword(PwdTool.EncryptPassword("pw"));
		Settings.setProxyExceptions("localhost");
		Settings.setProxyServerEnabled(true);
		ServerConfigFile.SaveConfigSettings(Config, Settings);
		try
		{
			SchedulerComponent Scheduler = new SchedulerComponent();
			Scheduler.configure(new DefaultConfigurationBuilder().buildFromFile(Config).getChild("scheduler"));
			assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
			// The host is checked under http and the port under https, so both protocol families
			// must be set from the one proxy entry.
			assertEquals("3128", System.getProperty("https.proxyPort"));
			assertEquals("pw", System.getProperty("http.proxyPassword"));
		}
		finally
		{
			for (String szProp : new String[] { "proxyHost", "proxyPort", "proxyUserName", "proxyPassword", "nonProxyHosts" })
			{
				System.clearProperty("http." + szProp);
				System.clearProperty("https." + szProp);
			}
		}
	}

	/** Client options: heap, host and port in starter.ini; a heap outside 128 ... 1600 is refused. */
	@Test
	public void ClientOptionsInStarterIni() throws Exception
	{
		File Starter = Copy("starter.ini");
		StarterFile.ChangeHeapSize(Starter, 512);
		StarterFile.ChangeHostAndPort(Starter, "srv1", 8181);
		Properties Props = StarterFile.GetProperties(Starter);
		// The asserts compare with boxed Integer values, so GetProperties must return HEAP and
		// PORT as Integer objects, not as text.
		assertEquals(512, Props.get("HEAP"));
		assertEquals("srv1", Props.get("HOST"));
		assertEquals(8181, Props.get("PORT"));
		try
		{
			// 100 lies below the minimum of 128. Reading the heap back as 512 shows that a refused
			// change leaves the file untouched.
			StarterFile.ChangeHeapSize(Starter, 100);
			fail();
		}
		catch (IllegalArgumentException Exc)
		{
			assertEquals(512, StarterFile.GetHeapSize(Starter));
		}
	}

	/** The log folder and level of the web-server tab land in the wrapper, environment and log4j files. */
	@Test
	public void LogSettingsLandInTheServerFiles() throws Exception
	{
		File Wrapper = Copy("conf/wrapper.conf");
		File Env = Copy("apps/webomt/SAR-INF/environment.xml");
		File Log4J = Copy("conf/log4j.properties");
		// The copy's log folder is checked before the change, so the later assertion proves a
		// write.
		assertEquals("logs", WrapperConfigFile.GetSettings(Wrapper).getLogDir());
		WrapperConfigSettings Settings = WrapperConfigFile.GetSettings(Wrapper);
		Settings.setLogDir("/var/log/omt");
		// TextToLevel turns the text WARN into the level value the settings keep.
		Settings.setLogLevel(LogConstants.TextToLevel("WARN"));
		WrapperConfigFile.SaveSettings(Wrapper, Settings);
		// The environment and log4j files take the folder and level from the wrapper settings, so
		// all three files hold the same values.
		EnvConfigFile.SaveSettings(Env, Settings.getLogDir(), Settings.getLogLevel());
		Log4JPropFile.SaveSettings(Log4J, Settings.getLogDir(), Settings.getLogLevel());

		assertEquals("/var/log/omt", WrapperConfigFile.GetSettings(Wrapper).getLogDir());
		Configuration Logs = new DefaultConfigurationBuilder().buildFromFile(Env).getChild("logs");
		// The Avalon file target is the folder followed by /webomt.log.
		assertEquals("/var/log/omt/webomt.log", Logs.getChild("targets").getChild("file").getChild("filename").getValue());
		assertEquals("WARN", Logs.getChild("categories").getChild("category").getAttribute("log-level"));
		Properties Props = new Properties();
		try (FileInputStream In = new FileInputStream(Log4J))
		{
			Props.load(In);
		}
		assertEquals("WARN, LOGFILE", Props.getProperty("log4j.rootCategory"));
		// The log4j path gets a second leading slash, so /var/log/omt comes out as
		// //var/log/omt/other.log, and the test pins that exact form.
		assertEquals("//var/log/omt/other.log", Props.getProperty("log4j.appender.LOGFILE.File"));
	}

	/** Saving the wrapper settings keeps the file's lines that are no wrapper property, its comments among them. */
	@Test
	public void WrapperSaveKeepsTheOtherLines() throws Exception
	{
		File Wrapper = Copy("conf/wrapper.conf");
		WrapperConfigFile.SaveSettings(Wrapper, WrapperConfigFile.GetSettings(Wrapper));
		// Saving unchanged settings must leave the file's opening comment line in place.
		assertTrue(new String(Files.readAllBytes(Wrapper.toPath()), "UTF-8").startsWith("# Tanuki wrapper settings of the server"));
	}

	/** A wrapper log named without a folder reads as an empty log folder, with the heap size. */
	@Test
	public void WrapperLogWithoutFolder() throws Exception
	{
		File Wrapper = Copy("conf/wrapper.conf");
		String szText = new String(Files.readAllBytes(Wrapper.toPath()), "UTF-8");
		// Drops the folder from the log entry in this copy only. If the text to replace were not
		// found, the file would stay as it was and the empty-folder check would fail.
		Files.write(Wrapper.toPath(), szText.replace("wrapper.logfile=logs/wrapper.log", "wrapper.logfile=wrapper.log").getBytes("UTF-8"));
		WrapperConfigSettings Settings = WrapperConfigFile.GetSettings(Wrapper);
		assertEquals("", Settings.getLogDir());
		// A second, untouched copy gives the expected heap, so the test does not depend on the
		// heap number in the file.
		assertEquals(WrapperConfigFile.GetSettings(Copy("conf/wrapper.conf")).getHeapSize(), Settings.getHeapSize());
	}

	/** Basic settings: the switches saved into basicconfig.xml are read back. */
	@Test
	public void BasicSettingsInBasicConfig() throws Exception
	{
		File Basic = Files.createTempFile("basicconfig", ".xml").toFile();
		// This file lies under 017_webomt, not under PHOENIX, so it is copied here directly.
		// REPLACE_EXISTING is needed because createTempFile has already made the empty target.
		Files.copy(new File("017_webomt/src/main/resources/conf/basicconfig.xml").toPath(), Basic.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		BasicConfigSettings Settings = BasicConfigFile.GetSettings(Basic);
		Settings.setSchedulersDisabled(true);
		Settings.setImExportDir("/tmp/imexport");
		BasicConfigFile.SaveSettings(Basic, Settings);
		Settings = BasicConfigFile.GetSettings(Basic);
		assertTrue(Settings.isSchedulersDisabled());
		assertEquals("/tmp/imexport", Settings.getImExportDir());
	}

	/**
	 * Creates a new Access 2000 file through UCanAccess, holding one T_dbVersion row with the
	 * given version number and one T_Message row. Each call makes its own temporary folder, so the
	 * fixed name v1.mdb never clashes.
	 */
	private static File MakeAccessDb(String szVersion) throws Exception
	{
		File Mdb = Files.createTempDirectory("access").resolve("v1.mdb").toFile();
		// newdatabaseversion makes UCanAccess create the file when it does not exist.
		try (Connection Con = DriverManager.getConnection("jdbc:ucanaccess://" + Mdb + ";newdatabaseversion=V2000"))
		{
			Con.createStatement().execute("CREATE TABLE T_dbVersion (VersionStr TEXT(20), VersionNum TEXT(10))");
			Con.createStatement().execute("INSERT INTO T_dbVersion VALUES ('db', '" + szVersion + "')");
			Con.createStatement().execute("CREATE TABLE T_Message (Id COUNTER, Subject TEXT(100), Sent YESNO, Body MEMO)");
			// Id is a COUNTER, so this first row gets 1, which the conversion test checks.
			Con.createStatement().execute("INSERT INTO T_Message (Subject, Sent, Body) VALUES ('Pump 1 alarm', true, 'bearing hot')");
		}
		return Mdb;
	}

	/** The connection test of an Access context: the URL the DAO layer builds, through the bridge; a wrong path fails. */
	@Test
	public void AccessContextConnects() throws Exception
	{
		DaoContext Context = new DaoContext();
		Context.setContextType(0);
		Context.setDriver("sun.jdbc.odbc.JdbcOdbcDriver");
		Context.setDatabaseName(MakeAccessDb("1.150").getPath());
		// Loading the class registers the driver with DriverManager before the URL is used.
		Class.forName(Context.getDriver());
		// The file has no password, so an empty user and password are passed.
		try (Connection Con = DriverManager.getConnection(DaoContextBuilder.BuildContextURL(Context, false), "", ""))
		{
			ResultSet Rows = Con.createStatement().executeQuery("SELECT Subject FROM T_Message");
			assertTrue(Rows.next());
			assertEquals("Pump 1 alarm", Rows.getString(1));
		}
		// A path that does not exist must make getConnection throw SQLException.
		Context.setDatabaseName("/nonexistent/v1.mdb");
		try
		{
			DriverManager.getConnection(DaoContextBuilder.BuildContextURL(Context, false), "", "");
			fail();
		}
		catch (SQLException Exc)
		{
		}
	}

	/** Editing a Firebird context keeps its type and driver. */
	@Test
	public void FirebirdContextKeepsItsType() throws Exception
	{
		DaoContext Context = new DaoContext();
		Context.setContextType(DaoConfigConstants.FIREBIRD);
		Context.setDriver(DaoConfigConstants.FIREBIRD_DRIVERS[0]);
		Context.setAliasName("WebReport");
		Context.setDatabaseName("/var/lib/firebird/3.0/data/WebReport.fdb");
		DaoContext[] aEdited = new DaoContext[1];
		// The dialog is built and read on the event thread. invokeAndWait returns only after
		// GetContext has run, and the one-element array carries the result out of the lambda.
		SwingUtilities.invokeAndWait(() -> aEdited[0] = new ContextDialog(new JFrame(), Context, false, 0).GetContext());
		assertEquals(DaoConfigConstants.FIREBIRD, aEdited[0].getContextType());
		assertEquals(DaoConfigConstants.FIREBIRD_DRIVERS[0], aEdited[0].getDriver());
	}

	/** The bridge hands the DBQ file of an ODBC connection string on (a relative one from the working folder). */
	@Test
	public void AccessUrlIsHandedOn() throws Exception
	{
		// The Driver={...} part before DBQ is dropped, and the space in the path is kept as it is.
		assertEquals("jdbc:ucanaccess:///data/a b.mdb",
				JdbcOdbcDriver.ToAccessUrl("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=/data/a b.mdb"));
		// A relative DBQ is resolved against the working folder, and what follows the next
		// semicolon, here UID, is dropped.
		assertEquals("jdbc:ucanaccess://" + new File("x.mdb").getAbsolutePath(), JdbcOdbcDriver.ToAccessUrl("jdbc:odbc:DBQ=x.mdb;UID=admin"));
		try
		{
			// A bare data source name has no DBQ and so names no file, which must throw
			// SQLException.
			JdbcOdbcDriver.ToAccessUrl("jdbc:odbc:omtdsn");
			fail();
		}
		catch (SQLException Exc)
		{
		}
	}

	/** A version 1.x Access database converted into a new Firebird database; an older version is refused. */
	@Test
	public void AccessDatabaseConvertsIntoFirebird() throws Exception
	{
		// A nanoTime suffix gives each run its own database file. The folder must exist on a
		// Firebird server at localhost.
		String szFdb = "/var/lib/firebird/3.0/data/s-convert-" + System.nanoTime() + ".fdb";
		String szUrl = "jdbc:firebirdsql:localhost:" + szFdb;
		String[] aszSource = { "sun.jdbc.odbc.JdbcOdbcDriver",
				"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ=" + MakeAccessDb("1.150"), "", "", "0" };
		String[] aszTarget = { "org.firebirdsql.jdbc.FBDriver", szUrl, "sysdba", "masterkey", "3050", szUrl, szFdb };
		// Convert returns true on success. The table is then read with upper-case names, as
		// Firebird stores unquoted identifiers.
		assertTrue(new Converter(aszSource, aszTarget).Convert("v1", 2, true, null, false));
		try (Connection Con = DriverManager.getConnection(szUrl, "sysdba", "masterkey"))
		{
			ResultSet Rows = Con.createStatement().executeQuery("SELECT ID, SUBJECT, SENT, BODY FROM T_MESSAGE");
			assertTrue(Rows.next());
			assertEquals(1, Rows.getInt(1));
			assertEquals("Pump 1 alarm", Rows.getString(2));
			// The YESNO value true arrives in Firebird as 1.
			assertEquals(1, Rows.getInt(3));
			assertEquals("bearing hot", Rows.getString(4));
			assertFalse(Rows.next());
		}
		finally
		{
			// The database is dropped in finally, even when an assertion fails, so runs do not
			// leave files on the server.
			FBManager Manager = new FBManager();
			Manager.setServer("localhost");
			Manager.start();
			Manager.dropDatabase(szFdb, "sysdba", "masterkey");
			Manager.stop();
		}

		// The second source uses the short DBQ form and version 1.120, which must be refused.
		aszSource[1] = "jdbc:odbc:DBQ=" + MakeAccessDb("1.120");
		aszTarget[0] = "no.target.Driver"; // the version is checked before the target is used
		Converter Old = new Converter(aszSource, aszTarget);
		// Convert returns false here, and IsDbVersionErr tells a version refusal apart from other
		// failures.
		assertFalse(Old.Convert("v1", 2, true, null, false));
		assertTrue(Old.IsDbVersionErr());
	}

	/** Axis deployment: the services of the *_deploy.wsdd files beside server-config.wsdd replace its own. */
	@Test
	public void ServerConfigWsddTakesTheDeployedServices() throws Exception
	{
		// The folder gets a server-config.wsdd that lists the services Version and Old, and a
		// Tree_deploy.wsdd that adds Tree.
		File Dir = Files.createTempDirectory("wsdd").toFile();
		String szNs = "xmlns=\"http://xml.apache.org/axis/wsdd/\" xmlns:java=\"http://xml.apache.org/axis/wsdd/providers/java\"";
		Files.write(new File(Dir, "server-config.wsdd").toPath(), ("<deployment " + szNs + "><service name=\"Version\" provider=\"java:RPC\"/>"
				+ "<service name=\"Old\" provider=\"java:RPC\"/></deployment>").getBytes("UTF-8"));
		Files.write(new File(Dir, "Tree_deploy.wsdd").toPath(), ("<deployment " + szNs + ">\n <service name=\"Tree\" provider=\"java:RPC\">\n"
				+ "  <parameter name=\"scope\" value=\"Session\"/>\n </service>\n</deployment>\n").getBytes("UTF-8"));
		// The parser finds its files through user.dir. Since that property is shared by the whole
		// JVM, it is pointed at the temporary folder and restored in finally.
		String szUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", Dir.getPath());
		try
		{
			new pritenix.wsdd.ServerConfigParser().UpdateTypeMappings();
		}
		finally
		{
			System.setProperty("user.dir", szUserDir);
		}
		String szResult = new String(Files.readAllBytes(new File(Dir, "server-config.wsdd").toPath()), "UTF-8");
		// Version stays and Old is gone, while Tree is added with its provider rewritten to
		// java:OMT and a wsdlFile entry.
		assertTrue(szResult.contains("name=\"Version\""));
		assertFalse(szResult.contains("name=\"Old\""));
		assertTrue(szResult.contains("<service name=\"Tree\" provider=\"java:OMT\">"));
		assertTrue(szResult.contains("<wsdlFile>/conf/omt/axis/no.wsdl</wsdlFile>"));
	}
}
