/*
 * Builds and runs the Jetty HTTP server as a Phoenix block, following the Avalon lifecycle. The
 * container calls enableLogging first, because every later step logs. configure then creates the
 * Jetty server on the configured port, mounts the web applications and protects the webstart
 * context with a one-user basic-auth realm. start runs Jetty and asks the container to shut down
 * if configure or start recorded any failure through PrepareShutdown, which sets a shared flag and
 * message list. It then hands the follow-up setup of the DAO, scheduler and OPC services to a
 * background thread. The service manager is kept in a static field so web applications can reach
 * it.
 */
package pritenix.webomt.srv.jetty;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletContext;

import org.apache.avalon.framework.activity.Disposable;
import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.context.Context;
import org.apache.avalon.framework.context.ContextException;
import org.apache.avalon.framework.context.Contextualizable;
import org.apache.avalon.framework.logger.LogEnabled;
import org.apache.avalon.framework.logger.Logger;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.avalon.phoenix.BlockContext;
import org.mortbay.http.BasicAuthenticator;
import org.mortbay.http.HashUserRealm;
import org.mortbay.http.SecurityConstraint;
import org.mortbay.http.SocketListener;
import org.mortbay.http.handler.SecurityHandler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.WebApplicationContext;
import org.mortbay.util.MultiException;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.releaseinfo.OmtServerVersion;
import pritenix.webomt.srv.WebServer;
import pritenix.webomt.srv.dao.DaoConfigService;
import pritenix.webomt.srv.opc.OPCClientService;
import pritenix.webomt.srv.scheduler.SchedulerService;

/**
 *  Jetty WebServer for Phoenix.
 *
 */
public class JettyWebServer implements WebServer, LogEnabled, Serviceable, Configurable, Contextualizable, Startable, Disposable
{
  /// Error message container 
  private Vector MessageVector;

  /// Error flag: do shutdown.
  private boolean bRequestShutdown;

  /// Server context
  private BlockContext   JettyBlockContext;

  /// Service manager provided by Phoenix
  private static ServiceManager PhoenixServiceManager;

  /// Logger provided by Phoenix
  private Logger ServerLogger;

  /// Server port number.
  private int    nPortNumber;

  /**
   * Names read in configure: the port comes from a "listener" child element, and the basic-auth
   * user name and password come from an "auth" child element.
   */
  private final static String  CFG_LISTENER       = "listener";
  private final static String  CFG_LISTENER_PORT  = "port";
  private final static String  CFG_AUTHENTICATE   = "auth";
  private final static String  CFG_AUTH_NAME      = "name";
  private final static String  CFG_AUTH_PASS      = "pass";

  /// The Jetty server.
  private Server WebServer;

  /**
    * Constructor.
    */
  public JettyWebServer()
  {
		MessageVector   = new Vector();
		bRequestShutdown= false;
    // Port used when configure never runs or gives no port attribute.
    nPortNumber     = 80;
  }

  /**
   * Method for log enabling.
   *
   * This method is called before init, contextualize, ..., it is called once in the
   * life cycle of the component.
   */
  public void enableLogging(Logger ServerLogger)
  {
    this.ServerLogger = ServerLogger;
    this.ServerLogger.debug("Logger enabled in Jetty.");
  }

  /**
    * Receives the service manager provided by Phoenix.
    *
    * The service manager is also made available to the web applications
    * via GetServiceManager() and the servlet context.
    */
  public void service(ServiceManager Manager) throws ServiceException
  {
    // The field is static, so GetServiceManager returns the manager from the most recent call on
    // any instance, or null after dispose.
    this.PhoenixServiceManager = Manager;

    this.ServerLogger.debug("Jetty received service manager.");
  }

  /**
    * Provides the ServiceManager.
    */
  public static ServiceManager GetServiceManager()
  {
    return (PhoenixServiceManager);
  }


  /**
  * Set the context for this.
  *
  * @param Cntxt The new Context value
  * @exception ContextException if an error occurs
  */
  public void contextualize(Context Cntxt) throws ContextException
  {
    this.JettyBlockContext = (BlockContext) Cntxt;

    this.ServerLogger.debug("Jetty received context.");
  }

  public void configure(Configuration Config) throws ConfigurationException
  {
    // Get listener related settings
    Configuration ListenerConfig = Config.getChild(CFG_LISTENER);
    // If the listener element or port attribute is missing, the default of 80 is used, because
    // Avalon getChild returns an empty configuration instead of null.
    this.nPortNumber = ListenerConfig.getAttributeAsInteger(CFG_LISTENER_PORT, 80);

    // Get authentication related settings
    Configuration AuthenticationConfig = Config.getChild(CFG_AUTHENTICATE);
    String szUser = AuthenticationConfig.getAttribute( CFG_AUTH_NAME, "");
    String szPass = AuthenticationConfig.getAttribute( CFG_AUTH_PASS, "");

    // Create new realm, add configured user to realm.
    HashUserRealm Users = new HashUserRealm();
    String szRealm = "Download";
    Users.setName(szRealm);
    // The single configured user gets the "Clients" role. Without an auth element, both the name
    // and the password default to empty strings.
    Users.put(szUser, szPass);
    Users.addUserToRole(szUser, "Clients");

    // Create security constraint requiring authentication
    SecurityConstraint SCWebStart = new SecurityConstraint();
    // The "*" role accepts any user the realm authenticates, whatever role that user has.
    SCWebStart.addRole("*");
    SCWebStart.setAuthenticate(true);
    // Create security handler with basic authentication.
    SecurityHandler SHandler = new SecurityHandler();
    SHandler.setAuthMethod("BASIC");

    // Failures here do not throw. They only mark the block for shutdown, which start acts on
    // later.
    try
    {
      SocketListener Listener = new SocketListener();
      Listener.setPort(nPortNumber);

      WebServer = new Server();
      WebServer.addListener(Listener);

      ServerLogger.info("Jetty: added listener for port "+ Listener.getPort());
    } catch ( Exception Exc)
    {
      PrepareShutdown("Could not create listener. ", Exc);
    }

    try
    {
	    // Root context, served from the relative directory "default".
	    WebServer.addWebApplication("/", "default");

      // Get directory of active configuration.
      java.io.File ConfigDir = pritenix.webomt.config.Configuration.GetInstance().GetConfigDir();

      // Add webstart config context
      String szWebStartConfigDir = ConfigDir.getAbsolutePath() + File.separator + "bin" + File.separator + "webstart";
	    String szWebStartConfigPath = "/start/*";
      // The directory is derived from the active configuration, for example a config directory
      // C:\omt\cfg gives C:\omt\cfg\bin\webstart.
      WebApplicationContext WebStartConfigContext = WebServer.addWebApplication(szWebStartConfigPath,szWebStartConfigDir);

      // Add realm with login requirement to webstart context
      WebStartConfigContext.setRealm(Users);
      WebStartConfigContext.setRealmName(szRealm);

      // Set authenticator to context
      WebStartConfigContext.setAuthenticator(new BasicAuthenticator());

      // Add security handler to context. Constraint is added latest.
      WebStartConfigContext.addHandler(SHandler);
      // The constraint covers every path inside the /start/ context, so each request there needs
      // basic-auth login against the "Download" realm.
      WebStartConfigContext.addSecurityConstraint("/*", SCWebStart);

      // Add webstart jars context
      WebServer.addWebApplication("/startjars/*","webstart");

      // The email center contexts are mounted only when the configuration reports an email client.
      if(pritenix.webomt.config.Configuration.GetInstance().existsEmailClient())
      {
      // Add email center jars
      WebServer.addWebApplication("/mailjars/*","emailcenter");
      // Add email center html
      WebServer.addWebApplication("/mail/*","mail");
      }

      WebApplicationContext AxisCntxt = WebServer.addWebApplication("/ptcm/*","soap");
      // These servlet-context attributes let the SOAP application reach the Phoenix logger and
      // service manager. Skipping them when the context is null avoids a NullPointerException.
      if( AxisCntxt != null )
      {
        ServletContext SrvletCtx = AxisCntxt.getServletContext();
        SrvletCtx.setAttribute( "Phoenix.serverLogger",        ServerLogger );
        SrvletCtx.setAttribute( "Phoenix.serviceManager", PhoenixServiceManager );
      }

      // now soap2
      WebServer.addWebApplication("/ws2/*","soa2");


      ServerLogger.debug("Added web applications.");
  	} catch( Exception Exc )
  	{
      PrepareShutdown("Could not add web applications. ", Exc);
	  }
  }

  /**
   * Start operation
   */
  public void start()
  {
    try
    {
		  // Jetty gathers the startup failures of its contexts into one MultiException, which is
		  // unpacked below.
		  WebServer.start();
    } catch( MultiException MExc)
    {
      List ExcList = MExc.getExceptions();
      Iterator ExcIterator = ExcList.iterator();
      while( ExcIterator.hasNext() )
      {
        Exception Exc = (Exception)ExcIterator.next();
        if( Exc instanceof ClassNotFoundException )
        {
          // A missing JSP servlet is not fatal.
          int nPos = Exc.getMessage().indexOf("org.apache.jasper.servlet.JspServlet");
          // A ClassNotFoundException that names the Jasper JSP servlet is skipped. Every other
          // collected exception is recorded through PrepareShutdown.
          if( nPos > -1 )
            continue;
          PrepareShutdown("", Exc);
          continue;
        }
        PrepareShutdown("", Exc);
      }
    }
    catch( Exception Exc)
	  {
      PrepareShutdown("", Exc);
	  }

    // Set by any PrepareShutdown call in configure or start.
    if( bRequestShutdown )
    {
      String szMessage =  "\n----------------------------------------------------- " +
                          "\n! WebServer could not be started. Shutting down now ! " +
                          "\n---------------------------------------------------- \n";

      // Vector.toString lists the collected messages in brackets, separated by commas.
      String szError = "Cause: " + MessageVector.toString();
      ServerLogger.fatalError(szMessage + szError + "\n");
      System.out.println(szMessage + szError + "\n");
      // Asks Phoenix to stop the application. The configuration thread below is still started in
      // this case.
      JettyBlockContext.requestShutdown();
    } else
    {
      ServerLogger.debug("Started JETTY.");
      String szVersion = OmtServerVersion.getVersion();
      String szStartupMessage =
                                "\n\n########################### " +
                                "\n########################### \n\n" +
                                "OMNITREND Web               \n" +
                                "Server running:             \n" +
                                "v" + szVersion + "\n\n" +
                                "########################### \n" +
                                "########################### \n\n";

			System.out.println("");
			System.out.println(szStartupMessage);
			System.out.println("");

			ServerLogger.info("OMNITREND Server v" + szVersion);
			System.out.println("");
			System.out.println("");
      System.out.println("You can SHUTDOWN gracefully by pressing CTRL+C (=STRG+C).");
			System.out.println("");
			System.out.println("");
    }

		// ConfigureServer runs on its own thread, so start returns without waiting for the
		// database, scheduler and OPC work. Any exception it throws is only logged.
		final JettyWebServer server = this;
		Thread ConfigureThread = new Thread(new Runnable()
		{
			public void run()
			{
				try {
					server.ConfigureServer();
				} catch( Exception Exc ) {
					// Checks for null because dispose clears ServerLogger, and this thread may
					// still be running after dispose.
					if( ServerLogger != null && ServerLogger.isErrorEnabled() )
						ServerLogger.error("Configure server failed!", Exc);
				}
			}
		});
		ConfigureThread.start();
  }

  /// Configure server after start()
  public void ConfigureServer()
  {
    // Each service step has its own try block, so a failed lookup or call is logged and the later
    // steps still run. The order is: server infos to the databases, then scheduler tasks, then OPC
    // clients.
    try
    {
      DaoConfigService Service = (DaoConfigService ) PhoenixServiceManager.lookup( DaoConfigService.ROLE );
      Service.SetServerInfos(DaoConfig.GetContextList(false), false); // Don't make printout here.
	  } catch( Exception Exc )
    {
      if( ServerLogger != null && ServerLogger.isErrorEnabled() )
        ServerLogger.error("Set server infos in databases failed!", Exc);
    }
    try
    {
      SchedulerService Service = (SchedulerService ) PhoenixServiceManager.lookup( SchedulerService.ROLE );
      Service.StartSchedulerTasks();
	  } catch( Exception Exc )
    {
      if( ServerLogger != null && ServerLogger.isErrorEnabled() )
        ServerLogger.error("Scheduler taks couldn't started.", Exc);
    }
    try
    {
      OPCClientService Service = (OPCClientService ) PhoenixServiceManager.lookup( OPCClientService.ROLE );
      // Resolves to whichever OPCClientService implementation the container binds.
      // OPCClientComponent starts the handler's clients and then checks sessions, while OPCDummy
      // does nothing.
      Service.StartOPCClients();
	  } catch( Exception Exc )
    {
      if( ServerLogger != null && ServerLogger.isErrorEnabled() )
        ServerLogger.error("OPC clients could not be started.", Exc);
    }
  }

  public void stop() throws Exception
  {
    // true requests a graceful stop from Jetty.
    WebServer.stop(true);

    ServerLogger.debug("Stopped JETTY.");
  }

  /**
   * Dispose operation
   */
  public void dispose()
  {
    // Clearing the static field also makes GetServiceManager return null for the web applications.
    // The logger is cleared last because the message below still uses it.
    this.JettyBlockContext = null;
    this.PhoenixServiceManager = null;
    this.WebServer = null;

    this.ServerLogger.debug("Jetty disposed.");
    this.ServerLogger = null;
  }

  /**
    * Returns the port at which the server accepts requests for all contexts.
    */
  public int GetPortNumber()
  {
    // The value read in configure, or 80.
    return (nPortNumber);
  }

  /**
   * Collects a startup failure. For example, PrepareShutdown("Could not add web applications. ",
   * e), where e has the message "X", logs it as fatal, sets the flag and appends "Could not add
   * web applications. X" to MessageVector.
   */
  private void PrepareShutdown(String szMessage, Exception Exc)
  {
    ServerLogger.fatalError(szMessage, Exc);

    bRequestShutdown = true;
    MessageVector.add(szMessage + Exc.getMessage());
  }

}
