/*
 * No-op DaoConfigService used when DAO configuration is switched off. It stores the logger from
 * enableLogging and only logs on start, so enableLogging must run before start.
 */
package pritenix.webomt.srv;

import org.apache.avalon.framework.logger.LogEnabled;
import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.dao.DaoConfigService;

public class DummyComponent implements DaoConfigService, LogEnabled
{
  public void enableLogging(Logger ServerLogger)
  {
    this.serverLogger = ServerLogger;
  }

  public void start()
  {
    serverLogger.debug("Dao config globally deactivated (running only dummy service)");
  }

  /**
   * Ignores both arguments, so no server information is written or cleared.
   */
  public void SetServerInfos(DaoContext[] ContextList, boolean bReset)
  {

  }
  private Logger serverLogger;
}
