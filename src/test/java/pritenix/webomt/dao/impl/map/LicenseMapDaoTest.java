/*
 * Builds a LicenseMapDao over a DaoManager made with java.lang.reflect.Proxy: asking it for the
 * RegistrationDao gives a stub with fixed registration data, and every other call throws a
 * DaoException, standing for license tables without rows. The test checks that such an
 * installation still has an id number, then that saving a typed-in key is refused with -13.
 */
package pritenix.webomt.dao.impl.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import extra.lic.LicenseConstants;

import java.lang.reflect.Proxy;

import org.junit.Test;

import pritenix.webomt.dao.iface.RegistrationDao;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.license.Registration;

public class LicenseMapDaoTest
{
	/**
	 * A registered installation with empty license tables: the database answers nothing (each
	 * statement fails as without rows), the registration DAO gives the installation's data.
	 */
	private static LicenseMapDao Dao()
	{
		final Registration RegInfo = new Registration();
		RegInfo.setName("Jane Doe");
		RegInfo.setCompany("Plant Inc.");
		RegInfo.setSerialNo("123456");
		final RegistrationDao RegDao = new RegistrationDao() {
			public int SaveRegistrationInfo(Registration Reg) { return 1; }
			public Registration GetRegistrationInfo() { return RegInfo; }
		};
		DaoManager Manager = (DaoManager) Proxy.newProxyInstance(DaoManager.class.getClassLoader(),
				new Class[] {DaoManager.class}, (Obj, Method, Args) -> {
					if (Method.getName().equals("getDao") && Args[0] == RegistrationDao.class)
						return RegDao;
					// Every other call, including getDao for any other DAO type, fails as a
					// database without rows.
					throw new DaoException("no database");
				});
		DaoContext Context = new DaoContext();
		Context.setId("WebReport");
		return new LicenseMapDao(Manager, Context);
	}

	@Test
	public void typedInKeyIsRefusedAsInvalid()
	{
		LicenseMapDao Dao = Dao();
		// the installation has an id, so the refusal is the key's own -13, not "no id"
		assertTrue(Dao.GetIdNumber() >= 0);

		LicenseInfo Lic = new LicenseInfo();
		Lic.setKeyType(LicenseConstants.FLOAT_5_USER_LICENSE.getValue());
		Lic.setLicensee("Plant Inc.");
		Lic.setKeyString("7F3A-22C9-81BE-0D44");
		assertEquals(-13, Dao.SaveLicense(Lic, true));
	}
}
