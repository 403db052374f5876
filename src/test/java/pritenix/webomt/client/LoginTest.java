package pritenix.webomt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import extra.crypto.PwdTool;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.SrvComConfig;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.Session;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;

/**
 * The client's login as Main joins it (Init, InitializeSrvCom, the login dialog's context list and LoginWithoutDialog),
 * against the database WebReport of scripts/db-setup.sh, through a config folder laid by scripts/config-setup.sh.
 */
public class LoginTest {

	@BeforeClass
	public static void InitLikeMain() throws Exception {
		System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		SrvComFactory ComFactory = AbstractSrvComFactory.InitSrvComFactory();
		if (ComFactory.GetSrvComConfig(ComType.DAO) != null)
			System.setProperty("pritenix.webomt.client.mode", "standalone");
		File ConfigDir = Configuration.GetInstance().GetConfigDir();
		assertEquals(0, new ProcessBuilder("bash", "scripts/config-setup.sh", ConfigDir.getPath()).inheritIO().start().waitFor());
		// the config folder is on the classpath of the client
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { ConfigDir.toURI().toURL() },
				Thread.currentThread().getContextClassLoader()));
		for (Object Config : ComFactory.GetSrvComConfigs())
			((SrvComConfig) Config).SetUserHandler(UserHandler.GetHandler());
	}

	private static UserInfo LogIn(String szPassword) throws Exception {
		DaoContext WebReport = null;
		for (DaoContext Context : AbstractSrvComFactory.GetSrvComFactory().MakeMainSrvCom().GetContextList())
			if (Context.getAliasName().equals("WebReport"))
				WebReport = Context;
		Session Info = new Session();
		Info.setContext(WebReport);
		Info.setSessionType(0);
		UserInfo User = new UserInfo();
		User.setUserName("admin");
		User.setPasswd(PwdTool.EncryptPassword(szPassword));
		User.setSessionInfo(Info);
		UserHandler.GetHandler().LogIn(User, true, false);
		return UserHandler.GetHandler().GetUserLoggedIn();
	}

	@Test
	public void AdministratorLogsInWithTheAdministratorsPrivileges() throws Exception {
		UserInfo Admin = LogIn("admin");
		assertEquals("admin", Admin.getUserName());
		assertEquals(3, Admin.getRights());
		assertEquals("true", System.getProperty("omt.privilege.create_user"));
	}

	@Test
	public void WrongPasswordIsRefused() throws Exception {
		try {
			LogIn("wrong");
			fail("logged in with a wrong password");
		} catch (LoginException Exc) {
			assertEquals(-2, Exc.GetErrorCode());
		}
	}
}
