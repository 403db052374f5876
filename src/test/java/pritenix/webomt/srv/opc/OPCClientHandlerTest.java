package pritenix.webomt.srv.opc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import extra.crypto.PwdTool;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.OPCClientDao;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.opc.OPCClientConfig;
import pritenix.webomt.srv.session.LicenseException;

/**
 * OPC clients on the database WebReport of scripts/db-setup.sh against the OPC DA server stand-in (stubs/native
 * OPCBridge.c, loaded from target/native), with a server of its own per test run, logged in to 020's srvcom as the
 * client logs in. The client's OPC dialogs and their srvcom calls need the OPC client licence, which is never given:
 * the srvcom refuses them (-21), and the jobs are tried from behind that check, through the handler and the DAO that
 * the srvcom calls hand them to; the measurement values are read back through the srvcom as the client reads them.
 */
public class OPCClientHandlerTest
{
	private static final String CONTEXT = "WebReport";
	private static String szServer;
	private static ReportSrvCom Com;

	@BeforeClass
	public static void LayConfigFolderAndServer() throws Exception
	{
		System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		SrvComFactory ComFactory = AbstractSrvComFactory.InitSrvComFactory();
		if (ComFactory.GetSrvComConfig(ComType.DAO) != null)
			System.setProperty("pritenix.webomt.client.mode", "standalone");
		File ConfigDir = Configuration.GetInstance().GetConfigDir();
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
		for (Object Config : ComFactory.GetSrvComConfigs())
			((SrvComConfig) Config).SetUserHandler(UserHandler.GetHandler());
		Session Info = new Session();
		for (DaoContext Context : ComFactory.MakeMainSrvCom().GetContextList())
			if (Context.getAliasName().equals(CONTEXT))
				Info.setContext(Context);
		UserInfo User = new UserInfo();
		User.setUserName("admin");
		User.setPasswd(PwdTool.EncryptPassword("admin"));
		User.setSessionInfo(Info);
		UserHandler.GetHandler().LogIn(User, true, false);
		Com = ComFactory.MakeReportSrvCom();
		szServer = "Test.OPCServer." + System.nanoTime();
		File Servers = File.createTempFile("opcservers", ".txt");
		Files.write(Servers.toPath(), (szServer + " Pump1/Temperature 42.5\n" + szServer + " Pump1/Speed 1480\n"
				+ szServer + " Pump1/State running normally\n").getBytes());
		System.setProperty("opc.servers", Servers.getPath());
	}

	private static OPCClientDao Dao()
	{
		return (OPCClientDao) DaoConfig.GetDao(CONTEXT, OPCClientDao.class);
	}

	/** a saved OPC client of the stand-in's server on this machine */
	private static OPCClientConfig SavedClient(String szName)
	{
		OPCClientConfig Config = new OPCClientConfig();
		Config.setId(-1);
		Config.setOPCServerName(szName);
		Config.setSamplingRate(1);
		assertTrue(Dao().SaveOPCClientConfiguration(Config) > 0);
		return Config;
	}

	private static Connection Db() throws Exception
	{
		return DriverManager.getConnection("jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb", "SYSDBA", "masterkey");
	}

	private final List<Integer> TrendTasks = new ArrayList<Integer>();

	/** a trend task of its own under the root, with a measurement type of its own: the node the OPC items are bound to */
	private int NewTrendTask() throws Exception
	{
		try (Connection Con = Db(); Statement Stmt = Con.createStatement())
		{
			String szUserId = "opc-" + System.nanoTime();
			int nMeasId = (int) (System.nanoTime() % 1000000000);
			Stmt.executeUpdate("INSERT INTO MEASTYPE (MEASID, FILTERTYPE, FILTEROBJECT, QUANTITY, DBSV) VALUES (" + nMeasId + ", 0, 5, 0, 0)");
			Stmt.executeUpdate("INSERT INTO TREEINFO (NODEID, NODENAME, TREENODETYPE, SUBTYPEID, REFPARENT, REFPREVIOUS, USERDEFID) "
					+ "SELECT MAX(NODEID) + 1, 'OPC trend', 6, 0, 1, MAX(NODEID) + 1, '" + szUserId + "' FROM TREEINFO");
			Stmt.executeUpdate("INSERT INTO BANDTRENDINFO (NODEID, MEASTYPEID, ALARMID, REFPCDISPLAY, DATATYPE, BANDID, WORSTALARMSEVERITY, MODBUS) "
					+ "SELECT NODEID, " + nMeasId + ", 0, 0, 0, 0, 0, 0 FROM TREEINFO WHERE USERDEFID = '" + szUserId + "'");
			java.sql.ResultSet Rs = Stmt.executeQuery("SELECT NODEID FROM TREEINFO WHERE USERDEFID = '" + szUserId + "'");
			Rs.next();
			TrendTasks.add(Rs.getInt(1));
			return Rs.getInt(1);
		}
	}

	/** the test's trend tasks go again with their values and types, leaving the tree as it was */
	@After
	public void RemoveTrendTasks() throws Exception
	{
		try (Connection Con = Db(); Statement Stmt = Con.createStatement())
		{
			for (int nNode : TrendTasks)
			{
				Stmt.executeUpdate("DELETE FROM MEASDATA WHERE REF_MEASJOB = " + nNode);
				Stmt.executeUpdate("DELETE FROM MEASTYPE WHERE MEASID = (SELECT MEASTYPEID FROM BANDTRENDINFO WHERE NODEID = " + nNode + ")");
				Stmt.executeUpdate("DELETE FROM BANDTRENDINFO WHERE NODEID = " + nNode);
				Stmt.executeUpdate("DELETE FROM TREEINFO WHERE NODEID = " + nNode);
			}
		}
	}

	private static OPCInfo Item(int nClientId, String szDevice, String szItem)
	{
		OPCInfo Info = new OPCInfo();
		Info.setOPCClientId(nClientId);
		Info.setOPCDeviceName(szDevice);
		Info.setOPCItemName(szItem);
		return Info;
	}

	/** the OPC info dialog's list: each client's server with the items the server browses to */
	@Test
	public void ItemIdsAreTheServersItems() throws Exception
	{
		try
		{
			Com.GetOPCItemIds();
			fail("OPC items listed without the OPC client licence");
		}
		catch (LicenseException Exc)
		{
			assertEquals(-21, Exc.GetErrorCode());
		}
		OPCClientConfig Config = SavedClient(szServer);
		try
		{
			OPCClientConfig Found = null;
			for (OPCClientConfig Client : OPCClientHandler.GetInstance().GetOPCItemIds(CONTEXT))
				if (Client.getId() == Config.getId())
					Found = Client;
			assertTrue(Found.isConnected());
			assertArrayEquals(new String[] {"Pump1/Temperature", "Pump1/Speed", "Pump1/State"}, Found.getOPCItems());
		}
		finally
		{
			Dao().DeleteOPCClientConfiguration(Config.getId());
		}
	}

	/** an OPC client with an item on a node: saved, listed, edited, deleted with its items */
	@Test
	public void ClientAndItemsAreSavedEditedAndDeleted() throws Exception
	{
		int nNode = NewTrendTask();
		try
		{
			Com.GetOPCClientConfigurations();
			fail("OPC clients listed without the OPC client licence");
		}
		catch (LicenseException Exc)
		{
			assertEquals(-21, Exc.GetErrorCode());
		}
		OPCClientConfig Config = SavedClient(szServer);
		try
		{
			// one client a server on a host
			OPCClientConfig Twin = new OPCClientConfig();
			Twin.setId(-1);
			Twin.setOPCServerName(szServer);
			assertEquals(-40001, Dao().SaveOPCClientConfiguration(Twin));

			Config.setSamplingRate(30);
			assertEquals(Config.getId(), Dao().SaveOPCClientConfiguration(Config));
			OPCClientConfig Listed = null;
			for (OPCClientConfig Client : Dao().GetOPCClientConfigurations())
				if (Client.getId() == Config.getId())
					Listed = Client;
			assertEquals(30, Listed.getSamplingRate());
			assertEquals(szServer, Listed.getOPCServerName());

			assertEquals(1, Dao().SaveOPCInfos(nNode, new OPCInfo[] {Item(Config.getId(), "Pump1", "Temperature")}));
			assertEquals("Temperature", Dao().GetOPCInfos(nNode)[0].getOPCItemName());
			// an item is bound to one node
			assertEquals(-40008, Dao().SaveOPCInfos(NewTrendTask(), new OPCInfo[] {Item(Config.getId(), "Pump1", "Temperature")}));
		}
		finally
		{
			Dao().DeleteOPCClientConfiguration(Config.getId());
		}
		assertFalse(Dao().ExistsOPCClient(Config));
		assertNull(Dao().GetOPCInfos(nNode));
	}

	/** the acquisition: the started client reads the item and saves its value as a measurement value of the node */
	@Test
	public void StartedClientSavesTheItemsValue() throws Exception
	{
		int nNode = NewTrendTask();
		OPCClientConfig Config = SavedClient(szServer);
		try
		{
			assertEquals(1, Dao().SaveOPCInfos(nNode, new OPCInfo[] {Item(Config.getId(), "Pump1", "Temperature")}));
			assertEquals(1, OPCClientHandler.GetInstance().StartOPCClient(CONTEXT, Config));
			MeasValue[] Values = null;
			for (int nTry = 0; nTry < 50 && Values == null; nTry++)
			{
				Thread.sleep(100);
				Values = ((MeasValueDao) DaoConfig.GetDao(CONTEXT, MeasValueDao.class)).GetMeasValues(nNode, 0, Integer.MAX_VALUE);
			}
			assertNotNull("no measurement value of the node", Values);
			assertEquals(42.5f, ByteBuffer.wrap(Values[0].getBlobValues()).order(ByteOrder.LITTLE_ENDIAN).getFloat(), 0f);
			assertEquals(System.currentTimeMillis() / 1000, Values[0].getMeasTime(), 10);
			// the client's list of the node's measurement times
			MeasType Trend = new MeasType();
			Trend.setTrendTask(true);
			MeasTimeInfo Times = Com.GetMeasTime(nNode, Trend, 0, 0);
			assertEquals(Values[0].getMeasTime(), Times.getStartMeasTimes()[0]);
		}
		finally
		{
			OPCClientHandler.GetInstance().StopOPCClient(CONTEXT, Config);
			Dao().DeleteOPCClientConfiguration(Config.getId());
		}
	}

	/** a server the stand-in doesn't have: the check says no, and the start gives the code's error */
	@Test
	public void UnknownServerIsRefused() throws Exception
	{
		try
		{
			Com.CheckOPCClientConfiguration("", szServer);
			fail("OPC server checked without the OPC client licence");
		}
		catch (LicenseException Exc)
		{
			assertEquals(-21, Exc.GetErrorCode());
		}
		assertTrue(OPCClientHandler.GetInstance().CheckOPCClientConfiguration("", szServer));
		assertFalse(OPCClientHandler.GetInstance().CheckOPCClientConfiguration("", "No.Such.Server"));
		assertFalse(OPCClientHandler.GetInstance().CheckOPCClientConfiguration("192.0.2.1", szServer));
		OPCClientConfig Config = SavedClient("No.Such.Server." + System.nanoTime());
		try
		{
			assertEquals(-40009, OPCClientHandler.GetInstance().StartOPCClient(CONTEXT, Config));
			assertFalse(OPCClientHandler.GetInstance().IsOPCClientRunning(CONTEXT, Config));
		}
		finally
		{
			Dao().DeleteOPCClientConfiguration(Config.getId());
		}
	}
}
