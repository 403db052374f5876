/*
 * Avalon lifecycle component for the DAO layer. enableLogging hands the server logger on to
 * DaoAccessComponent, start registers a DDIHandler with DDIObserver to react to DDI imports, and
 * stop closes all database connections. enableLogging must run first, because service,
 * contextualize, start, stop and dispose all log without null checks.
 */
package pritenix.webomt.srv.dao;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.context.Context;
import org.apache.avalon.framework.context.ContextException;
import org.apache.avalon.framework.context.Contextualizable;
import org.apache.avalon.framework.logger.LogEnabled;
import org.apache.avalon.framework.logger.Logger;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.avalon.phoenix.BlockContext;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.tools.meas.DDIHandler;
import pritenix.webomt.dataimport.DDIObserver;

public class DataAccessComponent
  implements DataAccessService, LogEnabled, Serviceable, Contextualizable, Startable, Disposable
{
  public void enableLogging(Logger ServerLogger)
  {
    this.ServerLogger = ServerLogger;
    // enable logger in DAO layer
    DaoAccessComponent.EnableLogging(ServerLogger);

    this.ServerLogger.debug("Logger enabled in DAO.");
  }

  public void service(ServiceManager Manager) throws ServiceException
  {
    PhoenixServiceManager = Manager;
    ServerLogger.debug("DAO received service manager.");
  }

  public void contextualize(Context Cntxt) throws ContextException
  {
    DaoBlockContext = (BlockContext) Cntxt;
    ServerLogger.debug("DAO received context.");
  }

  @Override
  public void start()
  {
    ServerLogger.debug("DAO started.");

    // set ddihandler to listen for ddi imports
    DDIObserver.addDDIListener(new DDIHandler());
  }

  public void stop() throws Exception
  {
    String szClosing = "Stopping DAO...";
    ServerLogger.debug(szClosing);
    System.out.println(szClosing);
    // A failure while closing connections is logged, and stop still goes on to report that the DAO
    // stopped.
    try
    {
      DaoConfig.CloseAllDbConnections();
    }catch (Exception Exc)
    {
      ServerLogger.error("DAO was not closed cleanly.", Exc);
    }

    String szStopped = "DAO stopped.";
    ServerLogger.debug(szStopped);
    System.out.println(szStopped);
  }

  public void dispose()
  {
    // Drops the context, service manager and logger; after this, stop or start would fail on the
    // null logger.
    DaoBlockContext = null;
    PhoenixServiceManager = null;
    ServerLogger.debug("DAO disposed.");
    ServerLogger = null;
  }

  private BlockContext DaoBlockContext;
  private ServiceManager PhoenixServiceManager;
  private Logger ServerLogger;
}
