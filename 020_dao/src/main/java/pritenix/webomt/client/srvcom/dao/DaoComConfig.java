/*
 * Adds nothing to SrvComConfig but the answer DAO to GetComType, the only value that distinguishes
 * this configuration.
 */
package pritenix.webomt.client.srvcom.dao;

import pritenix.webomt.client.srvcom.ComType;
import pritenix.webomt.client.srvcom.SrvComConfig;

/**
 * Configuration of the in-process DAO communication (single application mode), loaded by name in
 * AbstractSrvComFactory.
 */
public class DaoComConfig extends SrvComConfig {

    @Override
    public ComType GetComType() {
        return ComType.DAO;
    }
}
