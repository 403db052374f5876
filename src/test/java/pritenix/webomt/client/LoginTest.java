/*
 * Logs the administrator in the way the client's Main does, through DataLayerFixture, whose config
 * folder is laid once before all tests. A correct password must yield the admin user with rights 3
 * and set the create-user privilege as a system property. A wrong password must throw
 * LoginException with error code -2.
 */
package pritenix.webomt.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;

/**
 * The client's login as Main joins it (Init, InitializeSrvCom, the login dialog's context list and LoginWithoutDialog),
 * against the database WebReport of scripts/db-setup.sh, through a config folder laid by scripts/config-setup.sh.
 */
public class LoginTest {

	@BeforeClass
	public static void InitLikeMain() throws Exception {
		DataLayerFixture.LayConfigFolderLikeMain();
	}

	private static UserInfo LogIn(String szPassword) throws Exception {
		return DataLayerFixture.LogInLikeMain("admin", szPassword);
	}

	@Test
	public void AdministratorLogsInWithTheAdministratorsPrivileges() throws Exception {
		UserInfo Admin = LogIn("admin");
		assertEquals("admin", Admin.getUserName());
		assertEquals(3, Admin.getRights());
		// The privilege is read back as a JVM-wide system property set during the login.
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
