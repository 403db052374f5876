package pritenix.webomt.srv.opc;

import java.util.Observable;
import java.util.Observer;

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

import pritenix.webomt.srv.session.SessionService;

/**
 * Besides the Phoenix lifecycle, it observes the OPC client handler so that sessions are checked
 * on every notification.
 */
public class OPCClientComponent implements OPCClientService, LogEnabled, Serviceable, Contextualizable, Startable,
        Disposable, Observer {
    /// Server context
    private BlockContext OPCBlockContext;

    /// Service manager provided by Phoenix
    private ServiceManager PhoenixServiceManager;

    /// Logger provided by Phoenix
    private Logger ServerLogger;

    /**
     * Method for log enabling.
     *
     * This method is called before init, contextualize, ..., it is called once in
     * the life cycle of the component.
     */
    @Override
    public void enableLogging(Logger ServerLogger) {
        this.ServerLogger = ServerLogger;

        this.ServerLogger.debug("Logger enabled in OPC component.");
    }

    /**
     * Receives the service manager provided by Phoenix and registers this
     * component as observer of the OPC client handler.
     */
    @Override
    public void service(ServiceManager Manager) throws ServiceException {
        this.PhoenixServiceManager = Manager;

        this.ServerLogger.debug("OPC component received service manager.");

        // The lookup comes first: if it throws, this component is never registered as an observer.
        SessionService SessService = (SessionService) this.PhoenixServiceManager.lookup(SessionService.ROLE);
        // The handler is a singleton, so registration and the session service apply to every user
        // of GetInstance().
        OPCClientHandler.GetInstance().addObserver(this);
        OPCClientHandler.GetInstance().SetSessionService(SessService);
    }

    /**
     * Set the context for this.
     *
     * @param Cntxt The new Context value
     * @exception ContextException if an error occurs
     */
    @Override
    public void contextualize(Context Cntxt) throws ContextException {
        this.OPCBlockContext = (BlockContext) Cntxt;

        this.ServerLogger.debug("OPC component received context.");
    }

    /**
     * Start operation
     */
    @Override
    public void start() {
        // doing or initializing within start is not a good idea, because
        // this method should not hang up
        // so use method StartOPCClients for that
    }

    /// Starts the OPC clients and checks the sessions afterwards.
    @Override
    public void StartOPCClients() {
        try {
            int nStarted = OPCClientHandler.GetInstance().StartOPCClients();

            String szStarted = "Started " + nStarted + " OPC Clients.";
            this.ServerLogger.debug(szStarted);

        } catch (Exception Exc) {
            this.ServerLogger.error("OPC clients could not be started.", Exc);
        } finally {

            // Runs even when starting failed, so sessions are checked after every attempt.
            SessionHandling();

        }
    }

    /**
     * Checks the sessions whenever the OPC client handler notifies.
     */
    @Override
    public void update(Observable ObservableObj, Object Data) {
        // Called on the handler's notifying thread; lookup or check errors are logged, never
        // thrown back.
        SessionHandling();
    }

    @Override
    public void stop() throws Exception {

        // Stops the clients through the shared handler, including clients this component did not
        // start.
        OPCClientHandler.GetInstance().StopOPCClients();

        String szStopped = "OPC component stopped.";
        this.ServerLogger.debug(szStopped);
    }

    /**
     * Dispose operation
     */
    @Override
    public void dispose() {
        this.OPCBlockContext = null;
        this.PhoenixServiceManager = null;

        this.ServerLogger.debug("OPC component disposed.");
        this.ServerLogger = null;
    }

    /**
     * Lets the session service check its sessions.
     */
    private void SessionHandling() {
        try {
            // The manager is looked up again on every call instead of being cached; after
            // dispose() it is null and the failure is only logged.
            SessionService SessService = (SessionService) this.PhoenixServiceManager.lookup(SessionService.ROLE);
            SessService.CheckSessions();
        } catch (Exception Exc) {
            this.ServerLogger.error("Error for OPC session handling!", Exc);
        }
    }

}
