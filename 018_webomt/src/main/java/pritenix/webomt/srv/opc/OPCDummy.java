package pritenix.webomt.srv.opc;

import org.apache.avalon.framework.logger.LogEnabled;
import org.apache.avalon.framework.logger.Logger;

// this class is here to provide dummy functionality for OPC
// in case OPC is deactivated

public class OPCDummy implements OPCClientService, LogEnabled
{
  private Logger serverLogger;

  public void enableLogging(Logger serverLogger)
  {
    this.serverLogger = serverLogger;
  }

  @Override
  public void start()
  {
    // serverLogger is only set by enableLogging, so it must run before start.
    serverLogger.debug("OPC globally deactivated (running only dummy service)");
  }

  /**
   * Does nothing, so the web server's startup call succeeds while OPC is deactivated.
   */
  @Override
  public void StartOPCClients()
  {
  }
  
}
