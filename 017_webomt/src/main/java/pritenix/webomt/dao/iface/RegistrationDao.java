/*
 * Declares one registration record that is read with no key and saved with an int result.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import pritenix.webomt.license.Registration;

public interface RegistrationDao extends Dao {

    int SaveRegistrationInfo(Registration registration);

    Registration GetRegistrationInfo();
}
