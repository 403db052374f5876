package pritenix.webomt.srv.opc;

import com.galtaro.jpc.driver.opc.OpcServer;

import extra.lic.LicenseConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.config.BasicConfigSettings;
import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.OPCClientDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.opc.OPCClientConfig;
import pritenix.webomt.srv.session.SessionServiceBoundary;

/**
 * Singleton that keeps the running OPC client tasks of each database context in a static map from
 * context alias to a List of OPCClient. Observers are notified when tasks are stopped, removed or
 * dropped after a failed update. The start methods lock on that map.
 */
public class OPCClientHandler extends Observable
{

    /** A test main method. */
    public static void main(String[] aszArgs) {
        // Only creates an instance and drops it again. Any exception is printed, not thrown.
        try {
            OPCClientHandler Client = new OPCClientHandler();

            if (Client != null) {
                Client = null;
            }
        } catch (Exception Exc) {
            System.out.println(Exc.getMessage());
        }
    }


    /**
     * Returns the instance created when the class loads. A session service must be set on it
     * before the clients start, or no session is opened around the start.
     */
    public static OPCClientHandler GetInstance()
    {
        return TaskHandler;
    }


    /** Starts all client tasks. Creates the client tasks and inserts them into
        the map. Returns the number of running client tasks. */
    public int StartOPCClients() {
        // Holding the map lock keeps the running check and the insert of each context's list
        // together.
        synchronized (OPCClients) {
            int nClientCount = 0;

            // When clients are disabled globally, nothing starts and 0 is returned.
            BasicConfigSettings BasicConfig = DaoConfig.GetBasicConfigSettings();
            if (!BasicConfig.isOPCClientsDisabled()) {
                // A null context list is treated as empty, which also yields 0.
                DaoContext[] Contexts = DaoConfig.GetContextList(false);
                if (Contexts == null) {
                    Contexts = new DaoContext[0];
                }
                for (int nContext = 0; nContext < Contexts.length; nContext++) {
                    DaoContext Context = Contexts[nContext];
                    if (Context != null) {
                        String szAlias = Context.getAliasName();
                        // The three reserved aliases, compared ignoring case, never get OPC
                        // clients. The private start repeats this check.
                        if ((szAlias != null) && !Context.isOPCClientsDisabled() &&
                            !szAlias.equalsIgnoreCase("_WebReportInit_") &&
                            !szAlias.equalsIgnoreCase("_TampingExpress_") &&
                            !szAlias.equalsIgnoreCase("_DataWarehouse_"))
                        {
                            // Contexts that already run tasks are skipped and not counted, so the
                            // result covers only this call. Example: one context already runs 3
                            // tasks and another starts 2 of its 4 configurations; the result is 2.
                            if (!IsRunning(szAlias)) {
                                StartOPCClients(szAlias);
                                // The private start puts a list only when at least one client
                                // started, so Tmp is null when none did.
                                List Tmp = (List)OPCClients.get(szAlias);
                                if ((Tmp != null) && !Tmp.isEmpty()) {
                                    nClientCount += Tmp.size();
                                }
                            }
                        }
                    }
                }
            }

            return (nClientCount);
        }
    }


    /** Stops all client tasks and removes them from the map. */
    public void StopOPCClients() {
        // All tasks of all contexts are stopped before the map is cleared. Observers are notified
        // even if the map was already empty.
        if (!OPCClients.isEmpty()) {
            Iterator It = OPCClients.keySet().iterator();
            while (It.hasNext()) {
                String szContext = (String)It.next();
                List OPCClientList = (List)OPCClients.get(szContext);
                if (OPCClientList != null) {
                    for (int nOPCCLient = 0; nOPCCLient < OPCClientList.size(); nOPCCLient++) {
                        OPCClient Client = (OPCClient)OPCClientList.get(nOPCCLient);
                        if (Client != null) {
                            Client.StopOPCClient();
                        }
                    }
                }
            }
            OPCClients.clear();
        }
        NotifyObservers();
    }


    /** Starts a single client task. The client tasks are specified by the the
        configuration and the newly started task is inserted into the map. */
    public int StartOPCClient(String szContext, OPCClientConfig OPCClient) {
        // Returns 1 on success or when an argument is null. Returns -40010 when a task with the
        // same configuration id already runs in the context, and -40009 when creating or starting
        // the client throws.
        synchronized (OPCClients) {
            int nReturn = 1;

            if ((OPCClient != null) && (szContext != null)) {
               // Check if the OPC client is already running?
               if (IsOPCClientRunning(szContext, OPCClient)) {
                   nReturn = ErrorCodes.OPC_CLIENT_ALREADY_RUNS;
               } else {
                   // The list enters the map only after the client has started, so a failed start
                   // leaves the map unchanged.
                   List OPCClientList = (List)OPCClients.get(szContext);
                   if (OPCClientList == null) {
                       OPCClientList = new ArrayList();
                   }

                   try {
                       OPCClient Client = new OPCClient(OPCClient, szContext);
                       // Same description form as the private start. Example: context "plant" and
                       // server "Srv.1" give "plant-Srv.1".
                       String szOpcDescription = szContext + "-" + OPCClient.getOPCServerName();

                       Client.StartOPCClient(szOpcDescription);

                       OPCClientList.add(Client);
                       OPCClients.put(szContext, OPCClientList);
                   } catch (Exception Exc) {
                       nReturn = ErrorCodes.OPC_CLIENT_START_ERR;

                       if ((Logger != null) && Logger.isErrorEnabled()) {
                           Logger.error("Could not start a OPC client for database: " + szContext, Exc);
                       }
                   }
               }
            }

            return (nReturn);
        }
    }


    /** Stops a single client task. The client task is specified by the
        configuration. If the task was stopped successfully, then remove the
        task from the map. */
    public int StopOPCClient(String szContext, OPCClientConfig OPCClient) {
        // Returns -40011 when an argument is null or no task matches, and 1 when at least one
        // matching task was stopped. Every task with the id is stopped, not only the first. A list
        // left empty stays in the map, and an empty list counts as not running.
        int nReturn = ErrorCodes.OPC_CLIENT_STOP_ERR;

        if ((OPCClient != null) && (szContext != null)) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if (OPCClientList != null) {
                // Walking backwards keeps removal by index from skipping the next element.
                for (int nOPCCLient = OPCClientList.size() - 1; nOPCCLient >= 0; nOPCCLient--) {
                    OPCClient Client = (OPCClient)OPCClientList.get(nOPCCLient);
                    if ((Client != null) && (Client.GetOPCClientId() == OPCClient.getId())) {
                        Client.StopOPCClient();
                        OPCClientList.remove(nOPCCLient);
                        OPCClients.put(szContext, OPCClientList);
                        nReturn = 1;
                    }
                }
            }
        }
        // Observers are notified whatever the outcome.
        NotifyObservers();

        return (nReturn);
    }


    /** Removes a single client task, specified by the configuration, from the
        map without stopping it. */
    public void RemoveOPCClient(String szContext, OPCClientConfig OPCClient) {
        // Matches by id like StopOPCClient but leaves the task running. Stopping it is up to the
        // caller.
        if ((OPCClient != null) && (szContext != null)) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if (OPCClientList != null) {
                for (int nOPCCLient = OPCClientList.size() - 1; nOPCCLient >= 0; nOPCCLient--) {
                    OPCClient Client = (OPCClient)OPCClientList.get(nOPCCLient);
                    if ((Client != null) && (Client.GetOPCClientId() == OPCClient.getId())) {
                        OPCClientList.remove(nOPCCLient);
                        OPCClients.put(szContext, OPCClientList);
                    }
                }
            }
        }
        NotifyObservers();
    }


    /** Updates a single client task. The client task is updated with the
        configuration specified by the parameter. If there is a problem the
        method tries to stop the task and removes it from the list. */
    public int UpdateOPCClient(String szContext, OPCClientConfig OPCClient) {
        // Returns -40012 when nothing matches. Returns 1 when at least one matching task accepted
        // the new configuration. A task whose update throws is stopped and dropped from the list.
        int nReturn = ErrorCodes.OPC_CLIENT_UPDATE_ERR;

        if ((OPCClient != null) && (szContext != null)) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if (OPCClientList != null) {
                // Backwards for the same reason as in StopOPCClient.
                for (int nOPCCLient = OPCClientList.size() - 1; nOPCCLient >= 0; nOPCCLient--) {
                    OPCClient Client = (OPCClient)OPCClientList.get(nOPCCLient);
                    if ((Client != null) && (Client.GetOPCClientId() == OPCClient.getId())) {
                        try {
                            Client.UpdateOPCConfig(OPCClient);
                            nReturn = 1;
                        } catch (Exception Exc) {
                            Client.StopOPCClient();
                            OPCClientList.remove(nOPCCLient);
                            NotifyObservers();
                        }
                    }
                }
            }
        }

        return (nReturn);
    }


    /** Checks to see if any client task of the context is currently being
        run. If yes return true, else false. */
    public boolean IsOPCClientRunning(String szContext) {
        // An empty list counts as not running, the same as IsRunning.
        boolean bRun = false;

        if (szContext != null) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if ((OPCClientList != null) && !OPCClientList.isEmpty()) {
                bRun = true;
            }
        }

        return (bRun);
    }


    /** Checks to see if the client task specified by the configuration is
        currently being run. If yes return true, else false. */
    public boolean IsOPCClientRunning(String szContext, OPCClientConfig OPCClient) {
        // The whole list is scanned even after a match.
        boolean bRun = false;

        if ((OPCClient != null) && (szContext != null)) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if (OPCClientList != null) {
                for (int nOPCCLient = 0; nOPCCLient < OPCClientList.size(); nOPCCLient++) {
                    OPCClient Client = (OPCClient)OPCClientList.get(nOPCCLient);
                    if ((Client != null) && (Client.GetOPCClientId() == OPCClient.getId())) {
                        bRun = true;
                    }
                }
            }
        }

        return (bRun);
    }


    /** Checks to see if the configuration is correct. Returns true if it could
        create a OPC data access server connection with the configuration. */
    public boolean CheckOPCClientConfiguration(String szOPCServerHost, String szOPCServerName) {
        // A null or blank server name gives false without connecting. A null or blank host
        // connects to the local server. A successful connection is closed at once. Exceptions are
        // logged and give false.
        boolean bConnected = false;

        if ((szOPCServerName != null) && !szOPCServerName.trim().equals("")) {
            try {
                // Create OPC server object.
                OpcServer Server = new OpcServer();

                if ((szOPCServerHost != null) && !szOPCServerHost.trim().equals("")) {
                    // Connect to OPC server
                    if (Server.connect(szOPCServerHost, szOPCServerName)) {
                        bConnected = true;
                        Server.disconnect();
                    }
                } else {
                    // Connect to local OPC server
                    if (Server.connect(szOPCServerName)) {
                        bConnected = true;
                        Server.disconnect();
                    }
                }
            } catch (Exception Exc) {
                if ((Logger != null) && Logger.isErrorEnabled()) {
                    Logger.error("OPCClientHandler.CheckOPCClientConfiguration()", Exc);
                }
            }
        }

        return (bConnected);
    }


    /** Gets all the OPC client configurations for the specified context and
        tries to connect to the OPC servers to add the OPC item ids to the
        configuration. */
    public OPCClientConfig[] GetOPCItemIds(String szContext) {
        // Returns the configurations from the DAO. Reachable servers get their item ids and the
        // connected flag set; unreachable ones are returned as read. A failing server does not
        // stop the others. If the DAO lookup or read throws, the result is null.
        OPCClientConfig[] ClientConfigs = null;

        try {
            OPCClientDao Dao = (OPCClientDao)DaoConfig.GetDao(szContext, OPCClientDao.class);

            ClientConfigs = Dao.GetOPCClientConfigurations();
            if ((ClientConfigs != null) && (ClientConfigs.length > 0)) {
                for (int nOPCClient = 0; nOPCClient < ClientConfigs.length; nOPCClient++) {
                    try {
                        String[] aszOPCItemIDs = null;

                        // Create OPC server object.
                        OpcServer Server = new OpcServer();

                        boolean bConnected = false;

                        String szOPCServerHost = ClientConfigs[nOPCClient].getOPCServerHost();
                        if ((szOPCServerHost != null) && !szOPCServerHost.trim().equals("")) {
                            // Connect to OPC server
                            if (Server.connect(
                                         ClientConfigs[nOPCClient].getOPCServerHost(),
                                         ClientConfigs[nOPCClient].getOPCServerName()
                                     ))
                            {
                                bConnected = true;
                            }
                        } else {
                            // Connect to local OPC server
                            if ( Server.connect( ClientConfigs[nOPCClient].getOPCServerName()) ) {
                                bConnected = true;
                            }
                        }

                        if (bConnected) {
                            aszOPCItemIDs = Server.getAllItemIDs();
                            Server.disconnect();

                            ClientConfigs[nOPCClient].setOPCItems(aszOPCItemIDs);
                            ClientConfigs[nOPCClient].setConnected( true );
                        }
                    } catch (Exception Exc) {
                        if ((Logger != null) && Logger.isErrorEnabled()) {
                            Logger.error("OPCClientHandler.GetOPCItemIds()", Exc);
                        }
                    }
                }
            }
        } catch (Exception Exc) {
            if ((Logger != null) && Logger.isErrorEnabled()) {
                Logger.error("Could not request OPC item ids for context: " + " " + szContext, Exc);
            }
        }

        return (ClientConfigs);
    }


    /**
     * Used only by the private start, which opens and closes a session per context.
     */
    public void SetSessionService(SessionServiceBoundary Service) {
        this.Service = Service;
    }


    public SessionServiceBoundary GetSessionService() {
        return (Service);
    }


    /** Checks to see if one of the tasks specified in the map is running. */
    private boolean IsRunning(String szContext) {
        // Same rule as IsOPCClientRunning(String): an empty list counts as not running.
        boolean bRun = false;

        if (szContext != null) {
            List OPCClientList = (List)OPCClients.get(szContext);
            if ((OPCClientList != null) && !OPCClientList.isEmpty()) {
                bRun = true;
            }
        }

        return (bRun);
    }


    /** Starts the client tasks of one database context, if the OPC client
        license exists and no task of the context is running yet. */
    private void StartOPCClients(String szContext) {
        // If there is already a configuration started, just return.
        boolean bOk = (szContext != null);
        bOk &= !szContext.equalsIgnoreCase("_WebReportInit_");
        bOk &= !szContext.equalsIgnoreCase("_TampingExpress_");
        bOk &= !szContext.equalsIgnoreCase("_DataWarehouse_");
        bOk &= !IsRunning(szContext);
        // Only context names known to DaoConfig are started.
        bOk &= DaoConfig.ExistsDaoContextName(szContext);

        if (bOk) {
            // Start a new session in the database.
            int nSessionId = 0;
            if (Service != null) {
                // The session id stays 0 without a service. The session is opened before any DAO
                // access. It is stopped at the end even when starting throws, because the catch
                // sits inside.
                nSessionId = Service.StartNewSession( szContext, 0 );
            }

            if ((Logger != null) && Logger.isDebugEnabled()) {
                Logger.debug("looking for OPC configuration in database " + szContext);
            }

            try {
                // Check if the OPC client license is integrated.
                LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(szContext, LicenseDao.class);
                // Without the OPC client license, no client starts and no map entry is made.
                if (LicDao.ExistsLicense(LicenseConstants.OPC_CLIENT_LICENSE.getValue()) != null) {
                    OPCClientDao Dao = (OPCClientDao)DaoConfig.GetDao(szContext, OPCClientDao.class);
                    OPCClientConfig[] ClientAll = Dao.GetOPCClientConfigurations();
                    if ((ClientAll != null) && (ClientAll.length > 0)) {
                        List OPCClientList = new ArrayList();

                        // Runs once, and only when at least one configuration exists.
                        Dao.ValidateOPCInfos();

                        for (int nCount = 0; nCount < ClientAll.length; nCount++) {
                            // Each configuration starts on its own, so one failure is logged and
                            // the rest still start.
                            try {
                                OPCClient Client = new OPCClient(ClientAll[nCount], szContext);
                                String szOpcDescription = szContext + "-" + ClientAll[nCount].getOPCServerName();

                                Client.StartOPCClient(szOpcDescription);

                                if ((Logger != null) && Logger.isDebugEnabled()) {
                                    Logger.debug("started OPC client " + szOpcDescription);
                                }
                                OPCClientList.add(Client);
                            } catch (Exception Exc) {
                                if ((Logger != null) && Logger.isErrorEnabled()) {
                                    Logger.error("Couldn't connect OPC client to server: " +
                                                 ClientAll[nCount].getOPCServerName() + " for database: " + szContext,
                                                 Exc);
                                }
                            }
                        }

                        // Only a non-empty list enters the map. A context whose clients all failed
                        // stays "not running" and is tried again on the next StartOPCClients.
                        if (OPCClientList.size() > 0) {
                            OPCClients.put(szContext, OPCClientList);
                        }
                    }
                }
            } catch (Exception Exc) {
                if ((Logger != null) && Logger.isErrorEnabled()) {
                    Logger.error("Couldn't connect OPC clients to OPC servers for database: " + szContext, Exc);
                }
            }

            if (Service != null) {
                Service.StopSession(nSessionId , 0 );
            }
        }
    }


    /** Notify all interested Observers that the client has changed. */
    private void NotifyObservers() {
        // Observable.notifyObservers does nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(null);
    }


    /** Creates a singleton. */
    private static OPCClientHandler TaskHandler = new OPCClientHandler();

    /** Service interface of the session layer. */
    private SessionServiceBoundary Service;

     /** Contains background tasks for listening to the opc nodes. */
    private static HashMap OPCClients = new HashMap();

    /**
     * Taken from DaoAccessComponent at class load. Each use checks it for null.
     */
    private static Logger Logger = DaoAccessComponent.ServerLogger;
}
