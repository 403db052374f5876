/*
 * Sets up a shared test fixture for the WebReport database. It takes a fresh temp winfolders root,
 * fills a config folder by running a shell script, and puts that folder on the context class
 * loader. It then logs a user in, either by a direct CheckUserLogin or through the UserHandler
 * singleton. One of the LayConfigFolder methods must run first, because the DAO context lookup and
 * the srvcom factory depend on the laid config. The logged-in user set on UserHandler by
 * LogInLikeMain or ConfigureSrvCom is the shared state that AlarmLevelCalc later reads, while
 * SaveNode, MakeJob and Sql write rows for the tests.
 */
package pritenix.webomt.client.srvcom.dao;

import static org.junit.Assert.assertEquals;

import extra.crypto.PwdTool;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.SrvCom;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.alarm.AlarmLevelCalcInfo;
import pritenix.webomt.data.alarm.AlarmLevelCalcItem;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;

/**
 * What the tests on the database WebReport of scripts/db-setup.sh share: a config folder laid by
 * scripts/config-setup.sh under a winfolders.root of their own, and the login, either through 020's
 * DaoMainSrvCom.CheckUserLogin or as the client's Main joins it (srvcom factory, login dialog's context list,
 * UserHandler).
 */
public class DataLayerFixture {

	/** Lays the config folder for 020's srvcom in the standalone mode; gives the folder. */
	public static File LayConfigFolder() throws Exception {
		// Each call makes a new temp root, and both properties are set before SetUpConfigDir asks
		// Configuration for its config dir, so every run lays its config into an empty folder.
		System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		System.setProperty("pritenix.webomt.client.mode", "standalone");
		return SetUpConfigDir();
	}

	/**
	 * Lays the config folder as the client's Main does (Init, InitializeSrvCom): the srvcom factory first, the
	 * standalone mode when it found the DAO srvcom, the user handler in each srvcom config; gives the factory.
	 */
	public static SrvComFactory LayConfigFolderLikeMain() throws Exception {
		System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		// The factory is made before the mode property is set, and the mode becomes standalone
		// only when the factory holds a DAO config.
		SrvComFactory ComFactory = AbstractSrvComFactory.InitSrvComFactory();
		if (ComFactory.GetSrvComConfig(ComType.DAO) != null)
			System.setProperty("pritenix.webomt.client.mode", "standalone");
		SetUpConfigDir();
		// Every srvcom config gets the same UserHandler singleton, so srvcoms made from them later
		// act for whoever LogInLikeMain logs in.
		for (Object Config : ComFactory.GetSrvComConfigs())
			((SrvComConfig) Config).SetUserHandler(UserHandler.GetHandler());
		return ComFactory;
	}

	private static File SetUpConfigDir() throws Exception {
		File ConfigDir = Configuration.GetInstance().GetConfigDir();
		// Blocks until the script ends, with its output on the test's console; a nonzero exit
		// fails the test before the class loader is swapped.
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		// the config folder is on the classpath of the programs
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
		// Each call wraps the previous context loader instead of replacing it, so repeated setups
		// stack loaders.
		return ConfigDir;
	}

	private static UserInfo NewUser(String szUser, String szPassword, Session Info) {
		UserInfo User = new UserInfo();
		User.setUserName(szUser);
		// The user carries the password as PwdTool encrypts it, not the plain text passed in.
		User.setPasswd(PwdTool.EncryptPassword(szPassword));
		User.setSessionInfo(Info);
		return User;
	}

	/** The user's login to WebReport through 020's DaoMainSrvCom.CheckUserLogin; gives the user it checked. */
	public static UserInfo CheckUserLogin(String szUser, String szPassword) throws Exception {
		Session Info = new Session();
		// The context is resolved by alias, which needs the config folder laid first.
		Info.setContext(DaoConfig.GetContextByAlias("WebReport"));
		return new DaoMainSrvCom().CheckUserLogin(NewUser(szUser, szPassword, Info));
	}

	/**
	 * The user's login to WebReport as the client makes it after LayConfigFolderLikeMain (the login dialog's context
	 * list, LoginWithoutDialog); gives the user logged in.
	 */
	public static UserInfo LogInLikeMain(String szUser, String szPassword) throws Exception {
		Session Info = new Session();
		// If no context has the alias, the session keeps no context; if several match, the last
		// one wins.
		for (DaoContext Context : AbstractSrvComFactory.GetSrvComFactory().MakeMainSrvCom().GetContextList())
			if (Context.getAliasName().equals("WebReport"))
				Info.setContext(Context);
		UserHandler.GetHandler().LogIn(NewUser(szUser, szPassword, Info), true, false);
		// The user is read back from the handler after LogIn rather than taken from the call
		// itself.
		return UserHandler.GetHandler().GetUserLoggedIn();
	}

	/** Sets the user of CheckUserLogin logged in and configures the srvcom classes for it, as the DAO srvcom factory does. */
	public static void ConfigureSrvCom(UserInfo LoggedIn, SrvCom... Coms) throws Exception {
		// The user must be set on the singleton handler first, because every srvcom is configured
		// with a one-element list holding a config that shares that handler.
		UserHandler.GetHandler().SetUserLoggedIn(LoggedIn);
		DaoComConfig Config = new DaoComConfig();
		Config.SetUserHandler(UserHandler.GetHandler());
		for (SrvCom Com : Coms)
			Com.Configure(Collections.singletonList(Config));
	}

	/** a new tree node of the given type and name under a parent, saved as the tree import saves it */
	public static int SaveNode(OMTNode Node, int nType, String szName, int nParent) {
		// Overwrites the fields of the node passed in, so the caller's object changes; the result
		// of SaveOMTNode is returned, and MakeJob takes it as a node id.
		Node.setNodeId(-1);
		Node.setTreeNodeType(nType);
		Node.setNodeName(szName);
		Node.setRefParent(nParent);
		Node.setRefPrevious(-1);
		return ((TreeInfoDao) DaoConfig.GetDao("WebReport", TreeInfoDao.class)).SaveOMTNode(Node, true, false);
	}

	/** the machine tree the client holds after the user's log-in, as its SiteTreeLoader loads it */
	public static void LoadTree(int nUserId) throws Exception {
		TreeFilter Filter = new TreeFilter();
		Filter.setUserId(nUserId);
		Filter.setDepth(-1);
		Filter.setRootId(1);
		Filter.setLeafNodeType(6);
		Filter.setAdditionalTreeInfos(true);
		// Replaces the tree held by OMTTreeProvider with one built from this user's filtered tree.
		OMTTreeProvider.SetOMTTree(new TreeBuilder().GetTree(AbstractSrvComFactory.GetSrvComFactory().MakeMainSrvCom().GetOMTTree(Filter)));
	}

	/** runs statements on the database WebReport, for rows whose statements are in no SqlMap (jobs, aggregates, types) */
	public static void Sql(String... aszSql) throws Exception {
		// Opens a new connection per call and runs the statements in order, each committed on its
		// own under JDBC's default auto-commit; a failing statement stops the rest, and both
		// resources are closed anyway.
		try (java.sql.Connection Con = java.sql.DriverManager.getConnection(
				"jdbc:firebirdsql:localhost:/var/lib/firebird/3.0/data/WebReport.fdb", "sysdba", "masterkey");
				java.sql.Statement Stmt = Con.createStatement()) {
			for (String szSql : aszSql)
				Stmt.executeUpdate(szSql);
		}
	}

	/** the saved tree node made a measurement job (tree type 5) of the setup and meas type, its JOBINFO row laid as the
	 * job dialog's save would; gives the node's id */
	public static int MakeJob(int nNode, int nSetup, int nMeasId) throws Exception {
		// The node's type is changed and its location row deleted before the job row is inserted;
		// the ids are concatenated into the SQL as plain ints.
		Sql("UPDATE TREEINFO SET TREENODETYPE = 5 WHERE NODEID = " + nNode, "DELETE FROM LOCATIONINFO WHERE NODEID = " + nNode,
			"INSERT INTO JOBINFO (NODEID, REFSETTINGS, REFMEASID, REFPCDISPLAY, ISSENSORPERMANENT, JOBMODE, "
				+ "WORSTALARMSEVERITY, ORDERRATIO, OS1REFDATA, OS2REFDATA, OS3REFDATA, INFLUENCINGJOBID, DOWNLOADABLE, "
				+ "INVISIBLEONLINE, MODBUS) VALUES (" + nNode + ", " + nSetup + ", " + nMeasId + ", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
		return nNode;
	}

	/** the alarm level calculation as the dialog allocates it with every type, state and quantity, a = 2, b = 1.5, on
	 * the given node, for the user logged in */
	public static AlarmLevelCalcInfo AlarmLevelCalc(int nNode) {
		AlarmLevelCalcItem Item = new AlarmLevelCalcItem();
		// The -1 values and operating state 15 stay as the dialog allocates them; only the alarm
		// and warn constants, 2 and 1.5, carry the calculation.
		Item.setTrainType(-1);
		Item.setMachineType(-1);
		Item.setQuantity(-1);
		Item.setMeasType(-1);
		Item.setOperatingState(15);
		Item.setAlarmConstant(2);
		Item.setWarnConstant(1.5f);
		AlarmLevelCalcInfo Info = new AlarmLevelCalcInfo();
		Info.setItems(new AlarmLevelCalcItem[] { Item });
		Info.setTreePos(new int[] { nNode });
		// A login must already have happened through LogInLikeMain or ConfigureSrvCom, since the
		// user id comes from the handler's logged-in user.
		Info.setUserId(UserHandler.GetHandler().GetUserLoggedIn().getUserId());
		return Info;
	}
}
