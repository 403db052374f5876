package pritenix.webomt.srv.scheduler;

import extra.crypto.PwdTool;

import java.util.Observable;
import java.util.Observer;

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

import pritenix.webomt.srv.session.SessionService;

/**
 * Scheduler-service, which is a phoenix-block.
 * Manages all scheduler tasks (server-side).
 */
public class SchedulerComponent implements SchedulerService, LogEnabled, Serviceable,
                                           Contextualizable, Configurable, Startable,
                                           Disposable, Observer
{
    /** Phoenix block context  */
    private BlockContext    SchedulerBlockContext;

    /** Phoenix service manager */
    private ServiceManager  PhoenixServiceManager;

    /** Phoenix logger */
    private Logger          ServerLogger;

    /** name of the proxy element within the scheduler config-file */
    private static final String CFG_PROXY = "proxy";

    /** name of the proxy-server attribute within the scheduler config-file */
    private static final String CFG_PROXY_HOST = "host";

    /** name of the proxy-port attribute within the scheduler config-file */
    private static final String CFG_PROXY_PORT = "port";

    /** name of the proxy-direct attribute within the scheduler config-file */
    private static final String CFG_DIRECT = "direct";

    /** name of the proxy-user attribute within the scheduler config-file */
    private static final String CFG_PROXY_USER = "user";

    /** name of the proxy-password attribute within the scheduler config-file */
    private static final String CFG_PROXY_PWD  = "pwd";

    /** name of the proxy-used attribute within the scheduler config-file */
    private static final String CFG_PROXY_USED = "used";
    
    /**
     * set logger for scheduler service
     * @implements LogEnabled.enableLogging
     */
    public void enableLogging(Logger Logger)
    {
        // Avalon calls enableLogging first in the lifecycle, so the later lifecycle methods can
        // log through ServerLogger.
        ServerLogger = Logger;
        ServerLogger.debug("Logger enabled in scheduler service.");
    }

    /**
     * Use assigned ServiceManager to lookup services.
     * @implements Serviceable.service
     */
    public void service(ServiceManager Manager) throws ServiceException
    {
        // get the service manager of the block
        PhoenixServiceManager = Manager;
        // lookup throws ServiceException when no session service exists, before the task handler
        // is changed.
        ServerLogger.debug("Scheduler service received service manager.");

        // get the session-service to access to the omt middleware
        SessionService SessService = (SessionService)PhoenixServiceManager.lookup(SessionService.ROLE);

        // control the scheduler task handler from outside
        SchedulerTaskHandler.GetInstance().addObserver(this);

        // scheduler in client/server mode
        SchedulerTaskHandler.GetInstance().SetClientServer(true);

        // set the session-service to access the omt middleware
        SchedulerTaskHandler.GetInstance().SetSessionService(SessService);
    }

    /**
     * Set the BlockContext for this Block.
     * @implements Contextualizable.contextualize
     */
    public void contextualize(Context Cntxt) throws ContextException
    {
        // The cast assumes a Phoenix container, and any other Context type throws
        // ClassCastException.
        SchedulerBlockContext = (BlockContext)Cntxt;
        ServerLogger.debug("Scheduler service received context.");
    }

    /**
     * Configure the SchedulerService.
     * @implements Configurable.configure
     */
    public void configure(Configuration Config) throws ConfigurationException
    {
        // get scheduler-configuration: the block's own <scheduler> element of config.xml
        Configuration SchedConfig = null;
        // Avalon's getChild returns an empty configuration when the element is missing, so the
        // null checks below do not skip anything in that case.
        SchedConfig = Config;
        
        // get proxy-configuration
        Configuration ProxyConfig = null;
        if(SchedConfig != null)
        	ProxyConfig = SchedConfig.getChild(CFG_PROXY);
        
        // setup access to https other servers
        // if scheduler-tasks should access external server over a proxy server
        // the proxy settings have to be known in the system-properties
        if(ProxyConfig != null)
        {
        	// get all configuration parameter
        	String szUsed = ProxyConfig.getAttribute(CFG_PROXY_USED, "1");
        	
        	// proxy-server used?
        	if(!szUsed.equals("0"))
        	{
	        	// With no proxy element, host and port default to empty and no property is set.
	        	String szHost = ProxyConfig.getAttribute(CFG_PROXY_HOST, "");
	        	String szPort = ProxyConfig.getAttribute(CFG_PROXY_PORT, "");
	        	String szDirect = ProxyConfig.getAttribute(CFG_DIRECT, "");
	        	
		        // Both host and port are needed. The port is passed on as text without being
		        // checked.
		        if(!szHost.equals("") && !szPort.equals(""))
		        {
		        	// decrypt the password entry
		    		String szPwd = ProxyConfig.getAttribute(CFG_PROXY_PWD, "");
		    		// The stored password is decrypted before it goes into the system properties.
		    		szPwd = PwdTool.DecryptPassword(szPwd);
		    		
		    		// set system properties fo https accesses
		        	System.setProperty("https.proxyHost", szHost);
		        	// These are JVM-wide properties, so they apply to every HTTP and HTTPS
		        	// connection in the process, not only scheduler tasks.
		        	System.setProperty("https.proxyPort", szPort);
		        	System.setProperty("https.proxyUserName", ProxyConfig.getAttribute(CFG_PROXY_USER, ""));
		        	System.setProperty("https.proxyPassword", szPwd);
		    		// nonProxyHosts is set even when "direct" is empty.
		    		System.setProperty("https.nonProxyHosts", szDirect);
		        	
		    		// set system properties fo http accesses
		        	System.setProperty("http.proxyHost", szHost);
		        	System.setProperty("http.proxyPort", szPort);
		    		System.setProperty("http.nonProxyHosts", szDirect);
		        	System.setProperty("http.proxyUserName", ProxyConfig.getAttribute(CFG_PROXY_USER, ""));
		        	System.setProperty("http.proxyPassword", szPwd);
		        }
        	}
        }
    }
  

    /* (non-Javadoc)
     * @implements Startable.start
     */
    public void start()
    {
    }

    /* (non-Javadoc)
     * @implements SchedulerService.StartSchedulerTasks
     */
    public void StartSchedulerTasks()
    {
        try
        {
            // The task handler gets the session service in service(), so this must run after the
            // lifecycle has passed that point.
            int nStarted = SchedulerTaskHandler.GetInstance().StartSchedulerTasks();
            String szStarted = "Scheduler service started " + nStarted + " scheduler tasks.";
            ServerLogger.debug(szStarted);
        }
        catch(Exception Exc)
        {
            // Start failures are only logged, and the session check below still runs.
            ServerLogger.error("Scheduler taks couldn't started.", Exc);
        }
        finally
        {
            // start session handling in this service (main)
            SessionHandling();
        }
    }
    
    /* (non-Javadoc)
     * @implements Observer.update
     */
    public void update(Observable ObservableObj, Object Data)
    {
        // The task handler notifies this observer, which triggers a session check.
        SessionHandling();
    }        

    /* (non-Javadoc)
     * @implements Startable.stop
     */
    public void stop() throws Exception
    {
        // request manager to stop yet active tasks
        SchedulerTaskHandler.GetInstance().StopSchedulerTasks();

        String szStopped = "Scheduler service stopped scheduler tasks.";
        ServerLogger.debug(szStopped);
    }

    /* (non-Javadoc)
     * @implements Disposable.dispose
     */
    public void dispose()
    {
        SchedulerBlockContext = null;
        PhoenixServiceManager = null;

        ServerLogger.debug("Scheduler service disposed scheduler tasks.");
        // After dispose, logging through ServerLogger throws NullPointerException.
        ServerLogger = null;
    }
    
    /**
     * starts the session check of the session service.
     */
    private void SessionHandling()
    {
        try
        {
            // get the session-service to access to the omt middleware
            SessionService SessService = (SessionService)PhoenixServiceManager.lookup(SessionService.ROLE);
            // Any failure is ignored, including a lookup after dispose has cleared the manager.
            SessService.CheckSessions();
        }
        catch(Exception Exc)
        {
        }
    }
}
