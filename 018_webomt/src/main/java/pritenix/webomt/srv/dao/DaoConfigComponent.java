/*
 * Avalon lifecycle component that, on start, reads the server port from the webomt server config
 * and publishes it as the system property omtweb.server_port. SetServerInfos then writes host IP,
 * host name, port and DB version into each database's version table, or clears them. On stop,
 * SetServerInfos runs with reset so those entries are emptied at shutdown. enableLogging must come
 * first because start, stop and dispose log without null checks. service must come before
 * SetServerInfos so sessions can be looked up.
 */
package pritenix.webomt.srv.dao;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;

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

import pritenix.webomt.admin.ServerConfigFile;
import pritenix.webomt.admin.ServerConfigSettings;
import pritenix.webomt.config.Configuration;
import pritenix.webomt.dao.config.AssemblyConfigFile;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.config.DbVersion;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.SessionService;

public class DaoConfigComponent implements DaoConfigService, LogEnabled, Serviceable, Contextualizable, Startable, Disposable
{
  public void enableLogging(Logger ServerLogger)
  {
    this.ServerLogger = ServerLogger;
    this.ServerLogger.debug("Logger enabled in dao config service.");
  }

  /**
   * Stored so that SetServerInfos can look up the SessionService.
   */
  public void service(ServiceManager Manager) throws ServiceException
  {
    PhoenixServiceManager = Manager;
    ServerLogger.debug("Dao config service received service manager.");
  }

  public void contextualize(Context Cntxt) throws ContextException
  {
    DaoBlockContext = (BlockContext) Cntxt;
    ServerLogger.debug("Dao config service received context.");
  }

  @Override
  public void start()
  {
    ServerLogger.debug("DAO config service started.");

    // evaluate server port from server configuration, located in
    // apps/webomt/SAR-INF/ below the config directory
    int nServerPort = 80; // standard portnumber
    // If the config directory, file or settings can't be read, the error is logged and the default
    // port 80 is still published.
    try
    {
      File ConfigDir = Configuration.GetInstance().GetConfigDir();
      // File(parent, child) resolves the child below ConfigDir even though it starts with a slash.
      File ConfigFile = new File(ConfigDir, "/apps/webomt/SAR-INF/config.xml");
      ServerConfigSettings Settings = ServerConfigFile.GetConfigSettings(ConfigFile);
      nServerPort = Settings.getPort();
    }catch(Exception Exc)
    {
      String szErrMsg = "Can't read server port from server config file.";
      ServerLogger.error(szErrMsg, Exc);
    }
    // publish server port as system property
    System.setProperty("omtweb.server_port", "" + nServerPort);
  }

  /**
   * Inserts server information like ip, network name to the database version table.
   * @param ContextList array that holds all database contexts, null entries are skipped.
   * @param bReset if true the server information is cleared for all contexts in ContextList
   * that are not null, if false the server information is updated for all contexts in
   * ContextList that are not null.
   */
  public void SetServerInfos(DaoContext[] ContextList, boolean bReset)
  {
    // is this web-server?
    File ConfigDir = Configuration.GetInstance().GetConfigDir();
    File AssemblyFile = new File(ConfigDir, AssemblyConfigFile.WEBOMT_ASSEMBLY_CONFIG_FILE);
    // Work is done only when the config directory path ends in web-server and the assembly file is
    // not an email-server config. A null ConfigDir or ContextList returns with nothing changed.
    if(ConfigDir == null || ContextList == null || !ConfigDir.getAbsolutePath().endsWith("web-server") ||
       AssemblyConfigFile.IsEmailServerConfig(AssemblyFile)) return;

    // on reset set values to null, otherwise update values
    HashMap<String, String> AnyValues = new HashMap<String, String>();
    // Reset maps all five keys, including Server DB ALIAS, to null so that SaveDbInfos gets
    // explicit empty values. Update mode sets the alias per context inside the loop.
    if(bReset)
    {
      AnyValues.put("Server IP", null);
      AnyValues.put("Server NAME", null);
      AnyValues.put("Server Port", null);
      AnyValues.put("Server DB", null);
      AnyValues.put("Server DB ALIAS", null);
    }else
    {
      int nServerPort = 80; // standard port
      try
      {
        // Reads the value that start published. If start hasn't run, the default "80" applies. A
        // non-numeric value is logged and leaves the port at 80.
        nServerPort = Integer.parseInt(System.getProperty("omtweb.server_port", "80"));
      }catch(Exception Exc)
      {
        String szErrMsg = "Can't read server port from system property.";
        if(ServerLogger != null)
          ServerLogger.error(szErrMsg, Exc);
      }
      // Both entries are null when the local host lookup failed, and those nulls are stored as
      // they are.
      String [] aszHostInfos = getServerHostInfos();
      AnyValues.put("Server IP", aszHostInfos[0]);
      AnyValues.put("Server NAME", aszHostInfos[1]);
      AnyValues.put("Server Port", "" + nServerPort);      
      // For example, version parts 5 and 2 are stored as "5.2".
      AnyValues.put("Server DB", DbVersion.getFirstVersionNum() + "." + DbVersion.getSecondVersionNum());
    }
    SessionService Service = null;
    try
    {
      // If the lookup fails, including when the service manager is null before service or after
      // dispose, Service stays null. The loop then still saves the infos, just without opening
      // sessions.
      Service = (SessionService) PhoenixServiceManager.lookup(SessionService.ROLE);
    }catch(Exception Exc)
    {
      if(ServerLogger != null)
        ServerLogger.error("Set server infos failed!", Exc);
    }
    // Overwritten only when a SessionService exists. Without one, it stays 0 and is never used for
    // stopping.
    int nID = 0; // session id
    for(int nIx = 0; nIx < ContextList.length; nIx ++)
    {
      if(ContextList[nIx] != null && ContextList[nIx].getAliasName() != null)
      {
        String szAlias = ContextList[nIx].getAliasName();

        // These aliases, compared ignoring case, are left untouched.
        if(szAlias.equalsIgnoreCase("_WebReportInit_") ||
           szAlias.equalsIgnoreCase("WebOMTMasterUser") ||
           szAlias.equalsIgnoreCase("_TampingExpress_") ||
           szAlias.equalsIgnoreCase("_DataWarehouse_"))
          continue;

        // open a session for each alias
        if(Service != null)
          nID = Service.StartNewSession(szAlias, 0);
        if(ServerLogger != null && ServerLogger.isDebugEnabled())
          ServerLogger.debug("Server infos for db: " + szAlias + " will be set.");
        try
        {
          // The same map is reused for every context, so overwriting the alias gives each database
          // its own alias. In reset mode the alias stays null.
          if(!bReset)
            AnyValues.put("Server DB ALIAS", szAlias);
          DbVersionDao Dao;
          // A failing DAO lookup or save is logged for this alias only, and the loop goes on to
          // the next context.
          Dao = (DbVersionDao) DaoConfig.GetDao(szAlias, DbVersionDao.class);
          Dao.SaveDbInfos(AnyValues);
        }catch(Exception Exc)
        {
          String szErrMsg = "Set server infos failed for context: " + szAlias;
          if(ServerLogger != null)
            ServerLogger.error(szErrMsg, Exc);
        }
        // Reached after the catch as well, so the session opened above is closed even when saving
        // failed.
        if(Service != null)
          Service.StopSession(nID, 0);
      }
    }
  }

  /**
   * Clears the server infos of all contexts from DaoConfig.GetContextList(false). This needs the
   * service manager and logger, so it has to run before dispose nulls them.
   */
  public void stop() throws Exception
  {
    // set server information to null on stop
    SetServerInfos(DaoConfig.GetContextList(false), true);

    String szStopped = "DAO config service stopped.";
    ServerLogger.debug(szStopped);
    System.out.println(szStopped);
  }

  public void dispose()
  {
    // After this, the logger and service manager are null, so lifecycle methods that log unguarded
    // can no longer be called.
    DaoBlockContext = null;
    PhoenixServiceManager = null;
    ServerLogger.debug("DAO config service disposed.");
    ServerLogger = null;
  }

  /**
   * Returns host infos for server
   * @return [0] host ip, [1] host network name.
   */
  private String[] getServerHostInfos()
  {
    // Entries stay null when InetAddress.getLocalHost fails; callers read both indexes without
    // checking.
    String [] aszHostInfo = new String[2];

    try
    {
      InetAddress ServerAddress  = InetAddress.getLocalHost();
      aszHostInfo[0] = ServerAddress.getHostAddress();
      aszHostInfo[1] = ServerAddress.getHostName();
    }catch (Exception Exc)
    {
      if(ServerLogger != null && ServerLogger.isErrorEnabled())
        ServerLogger.error("getServerHostInfos()", Exc);
    }
    return aszHostInfo;
  }

  private BlockContext DaoBlockContext;
  private ServiceManager PhoenixServiceManager;
  private Logger ServerLogger;
}
