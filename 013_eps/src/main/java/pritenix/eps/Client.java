/*
 * Fetches measurement data files from a remote SOAP data service for a list of machines and hands
 * them to observers. run logs in, or reuses the session cookie cached in Credentials, and queries
 * events for each machine through XpathQuery. For each event timestamp it fetches base64-encoded
 * XML export files, checks them, and notifies observers with a Result, a LoginException or the
 * caught exception. ServiceCall attaches the cached cookie to every data request and is throttled
 * by a static semaphore that all instances share. Timestamps are converted between Java
 * milliseconds and the service's values by a fixed offset.
 */
package pritenix.eps;

import extra.crypto.PwdTool;

import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.Semaphore;

import javax.xml.rpc.ServiceException;

import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.SimpleLog;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalDataException;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.mortbay.util.B64Code;

import pritenix.eps.comm.DataAccessLocator;
import pritenix.eps.comm.DataAccessSoap;
import pritenix.eps.comm.DataAccessSoapStub;
import pritenix.eps.comm.LoginServiceLocator;
import pritenix.eps.comm.LoginServiceSoap;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.user.StartPreferences;

public class Client extends Observable implements Runnable
{
    /**
     * Lists machine names synchronously, then starts two background runs: one with the LAST query
     * type and one with SINCE, whose starting point is set through SetLastQuery before its thread
     * starts.
     */
    public static void main(String[] aszArgs)
    {
        Log TestLog = new SimpleLog("test");
        ((SimpleLog)TestLog).setLevel(SimpleLog.LOG_LEVEL_TRACE);
        try
        {
            URL Url = new URL("https://api.service.example/services/ApiServices/");
            // A null machine array is enough here because GetMachineNames passes no machine to
            // ServiceCall; run, by contrast, would hit the NullPointerException it catches.
            Client EPSClient = new Client(Url, new Credentials("example-org", "example-user", "PASSWORD_PLACEHOLDER"), null, XpathQuery.QUERY_TYPE_MACHINE_NAMES, TestLog);
            Iterator It = EPSClient.GetMachineNames().iterator();
            
            while(It.hasNext())
                System.out.println(It.next());
        }
        catch(Exception Exc)
        {
            Exc.printStackTrace();
        }
        
        System.out.println();
        
        try
        {
            EPSMachineInfo[] aMachines = new EPSMachineInfo[1];
            aMachines[0] = new EPSMachineInfo();
            aMachines[0].setControlMonitor("API beide Dateien");
            aMachines[0].setName("SIM840D_D");
            
            URL Url = new URL("https://api.service.example/services/ApiServices/");
            Client EPSClient = new Client(Url, new Credentials("example-org", "example-user", "PASSWORD_PLACEHOLDER"), aMachines, XpathQuery.QUERY_TYPE_LAST, TestLog);
            Thread T = new Thread(EPSClient, "last-thread");
            T.start();
        }
        catch(Exception Exc)
        {
            Exc.printStackTrace();
        }
        
        try
        {
            EPSMachineInfo[] aMachines = new EPSMachineInfo[1];
            aMachines[0] = new EPSMachineInfo();
            aMachines[0].setControlMonitor("API esport_example");
            aMachines[0].setName("SIM840D_D");
            
            URL Url = new URL("https://api.service.example/services/ApiServices/");
            Client EPSClient = new Client(Url, new Credentials("example-org", "example-user", "PASSWORD_PLACEHOLDER"), aMachines, XpathQuery.QUERY_TYPE_SINCE, TestLog);
            
            // Converting a service value to millis and handing it to SetLastQuery, which converts
            // it back, leaves that same service value stored in the query.
            EPSClient.SetLastQuery(EpsDateValueToMillis(3375424018712L));
            Thread T = new Thread(EPSClient, "since-thread");
            T.start();  
        }
        catch(Exception Exc)
        {
            Exc.printStackTrace();
        }
    }

    /**
     * Applies both conversions to the same argument; for an argument of 0, jms prints
     * -2208988800000 and eps prints 2208988800000.
     */
    public static void main_conversions(String[] aszArgs)
    {
        try
        {
            long jms = EpsDateValueToMillis(Long.parseLong(aszArgs[0]));
            long eps = MillisToEpsDateValue(Long.parseLong(aszArgs[0]));
            
            System.out.println("eps:" + eps);
            System.out.println("jms:" + jms);
            System.out.println(new Date(jms));
        }
        catch(Exception Exc)
        {
            Exc.printStackTrace();
        }
    }
    
    /**
     * Keeps the base URL, credentials and machines, and builds the query for the given type. Proxy
     * settings and the socket factory go into JVM-wide system properties, so they affect every
     * later HTTPS connection in the process. Logger is a static field, so each new Client replaces
     * the logger for all instances.
     */
    public Client(URL WebServiceLocation, Credentials AuthInfo, EPSMachineInfo[] Machines, int nQueryType, Log AppLogger)
    {
        WsLocation = WebServiceLocation;
        OurCredentials = AuthInfo;
        MachineInfos = Machines;

        WsQuery = new XpathQuery(nQueryType);
        Logger = AppLogger;
        
        StartPreferences startPrefs = new StartPreferences(AppLogger);
        
        // if valid use proxy preferences
        if (startPrefs.isProxyServerUsed())
        {
            String szProxyHost = startPrefs.getProxyHost();
            String szProxyPort = startPrefs.getProxyPort();
            
            // The proxy is configured only when both host and port are non-empty; user name and
            // password are set alongside them, and the stored password is decrypted by PwdTool
            // first.
            if (!szProxyHost.equals("") && !szProxyPort.equals(""))
            {
                System.setProperty("https.proxyHost", szProxyHost);
                System.setProperty("https.proxyPort", szProxyPort);

                System.setProperty("https.proxyUserName", startPrefs.getProxyUsername());
                System.setProperty("https.proxyPassword", PwdTool.DecryptPassword(startPrefs.getProxyPassword()));
            }
        }
        
        /* set JSSE socket factory to validate server certificates with the platform's default trust store */
        System.setProperty("java.protocol.handler.pkgs","com.sun.net.ssl.internal.www.protocol");
        // Makes Axis open its HTTPS connections through the JSSE socket factory.
        System.setProperty("axis.socketSecureFactory", "org.apache.axis.components.net.JSSESocketFactory");
        
        // The values are read back from System rather than from the preferences, so properties set
        // earlier by another Client or at startup also appear in the log.
        if (Logger != null)
        {
            Logger.debug("sysproperty[https.proxyHost=" + System.getProperty("https.proxyHost", "") + "]");
            Logger.debug("sysproperty[https.proxyPort=" + System.getProperty("https.proxyPort", "") + "]");

            Logger.debug("sysproperty[https.proxyUserName=" + System.getProperty("https.proxyUserName", "") + "]");
            // the password itself is masked
            Logger.debug("sysproperty[https.proxyPassword=" + (System.getProperty("https.proxyPassword", "").equals("") ? "" : "********") + "]");
    }
    }

    /**
     * Runs one cycle: login, an event query per machine, a file query per event, then at most one
     * Result notification and a logout. Any exception caught below skips the logout; it is logged,
     * kept in Failure and offered to observers after the login check.
     */
    public void run()
    {
        String szTaskThread = "[" + Thread.currentThread().getName() + "] ";
        if (Logger != null)
            Logger.debug(szTaskThread + "thread started");
        
        // Stays false when LoginEps throws, so a login exception produces both the LoginException
        // notice and the Failure notice.
        boolean bLoggedIn = false;
        Exception Failure = null;
        // Observable delivers notifyObservers only while the changed mark is set, and clears the
        // mark when it delivers; the mark is set once here for the whole run.
        setChanged();

        try
        {
            if ((bLoggedIn = LoginEps()))
            {
                if (Logger != null)
                    Logger.debug(szTaskThread + "login successful");

                Result WsResult = null;
                List XMLResults = new ArrayList();
                // The type comes from the query built in the constructor, so every run of this
                // instance repeats the same kind of query.
                int nQueryType = WsQuery.GetQueryType();
                long lNewLastQuery = -1;
                boolean bOneResultProcessed = false;
                
                // A null machine array throws NullPointerException here, which the catch below
                // handles.
                int nNumMachines = MachineInfos.length;
                for(int nMachineCount = 0; nMachineCount < nNumMachines; nMachineCount++)
                {
                    if (Logger != null)
                    {
                        String szMachineInfo = "processing machine " + (nMachineCount + 1) + " of " + nNumMachines;
                        Logger.debug(szTaskThread + szMachineInfo);
                    }

                    EPSMachineInfo Machine = MachineInfos[nMachineCount];

                    // The two-argument ServiceCall sends timestamp 0; it cannot be used with
                    // QUERY_TYPE_FILE.
                    String szWsResult = ServiceCall(Machine, nQueryType);
                    List EpsEvents = new ArrayList();

                    // ParseEvents returns the first event's dateValue or -1. A first event of 5000
                    // gives 4999 here, and no events or a parse failure keep the earlier value. The
                    // value is overwritten for every machine with events, so the Result gets what
                    // the last such machine leaves.
                    long lFirstEvent = ParseEvents(szWsResult, EpsEvents);
                    if (lFirstEvent != -1)
                        lNewLastQuery = lFirstEvent - 1;
                    if (Logger != null)
                        Logger.debug(szTaskThread + EpsEvents.size() + " events");

                    Iterator EvtIterator = EpsEvents.iterator();
                    int nEventCount = 0;
                    while(EvtIterator.hasNext())
                    {
                        if (Logger != null)
                        {
                            String szEventInfo = "processing event " + (++nEventCount) + " of " + EpsEvents.size();
                            Logger.debug(szTaskThread + szEventInfo);
                        }

                        String szEvtTimeStamp = (String)EvtIterator.next();
                        try
                        {
                            // Each event's dateValue string is the key for its file query. A
                            // non-numeric value is logged and skipped, and the remaining events
                            // still run.
                            long lEvtTimeStamp = Long.parseLong(szEvtTimeStamp);
                            // get the data files from this given timestamp
                            
                            szWsResult = ServiceCall(Machine, XpathQuery.QUERY_TYPE_FILE, lEvtTimeStamp);

                            List XMLFiles = ParseFileContent(szWsResult);

                            Iterator FilesIterator = XMLFiles.listIterator();
                            int nFileCount = 0;
                            while(FilesIterator.hasNext())
                            {
                                if (Logger != null)
                                {
                                    String szDataInfo = "processing data file " + (++nFileCount) + " of " + XMLFiles.size();
                                    Logger.debug(szTaskThread + szDataInfo);
                                }

                                String szXMLFile = (String)FilesIterator.next();
                                XMLResults.add(szXMLFile);
                                // After each file the watermark moves to this event's timestamp.
                                // With events 5000 and 6000 both yielding files it ends at 6000;
                                // an event without files leaves it where it was.
                                lNewLastQuery = lEvtTimeStamp;
                            
                                // The preview substring is built only when debug output is
                                // enabled, and holds at most 150 characters of the file.
                                if (Logger != null && Logger.isDebugEnabled())
                                {
                                    if (szXMLFile == null)
                                        szXMLFile = "null";

                                    int nLimit = szXMLFile.length();
                                    nLimit = nLimit < 150 ? nLimit - 1 : 150;

                                    String szInfo = "\nMEASDATA\n" + ":" + szXMLFile.substring(0, nLimit) + " ..." + "\n" + "========================" + "\n";
                                    Logger.debug(szTaskThread + szInfo);
                                }
                            }
                            // Set after every event whose file query completed, even when it
                            // returned no valid files, so a Result can carry an empty list.
                            bOneResultProcessed = true;
                        }
                        catch(NumberFormatException NFExc)
                        {
                            if (Logger != null) 
                                Logger.error(szTaskThread + "illegal date", NFExc);
                            else
                            if (Logger == null) 
                                NFExc.printStackTrace();
                        }
                    }
                }

                // The timestamp is converted back to Java millis, so a caller can pass it straight
                // to SetLastQuery for the next SINCE run.
                if (bOneResultProcessed)
                {
                    WsResult = new Result(XMLResults, EpsDateValueToMillis(lNewLastQuery), WsQuery.GetQueryType());
                    notifyObservers(WsResult);
                    if (Logger != null) Logger.debug(szTaskThread + "notified result observers");
                }

                LogoutEps();
            }
        }
        catch(MalformedURLException MUrlExc)
        {
            if (Logger != null) 
                Logger.error(szTaskThread + "malformed ws url", MUrlExc);
            else
            if (Logger == null) 
                MUrlExc.printStackTrace();

            Failure = MUrlExc;
        }
        catch(ServiceException SrvExc)
        {
            // A ServiceException may wrap the real cause, which is logged in preference to the
            // wrapper; observers still receive the wrapper itself.
            Throwable Cause = SrvExc.getLinkedCause();
            if (Cause != null)
            {
                if (Logger != null) 
                    Logger.error(szTaskThread + "service problem", Cause);
                else
                if (Logger == null) 
                    Cause.printStackTrace();
            }
            else
            {
                String szMessage = "problem during XML-RPC";
                if (Logger != null) 
                    Logger.error(szTaskThread + szMessage);
                else
                if (Logger == null) 
                    System.out.println(szMessage);
            }

            Failure = SrvExc;
        }
        catch(RemoteException RExc)
        {
            if (Logger != null) 
                Logger.error(szTaskThread + "problem remoting to server", RExc);
            else
            if (Logger == null) 
                RExc.printStackTrace();

            Failure = RExc;
        }
        catch(NullPointerException NPExc)
        {
            if (Logger != null) 
                Logger.error(szTaskThread + "no machine infos defined", NPExc);

            Failure = NPExc;
        }
        
        // A false return from LoginEps, or an exception from it, leaves bLoggedIn false, so
        // observers are offered a LoginException.
        if (!bLoggedIn)
        {
            String szMessage = "ePS login failed...";
            notifyObservers(new LoginException(szMessage));
            if (Logger != null) 
                Logger.error(szTaskThread + szMessage);
        }

        if (Failure != null)
            notifyObservers(Failure);
    }

    /**
     * Synchronous counterpart to run: it logs in, queries names without a machine, logs out, then
     * parses. A null or empty response gives an empty list; a rejected login throws the unchecked
     * LoginException; parse errors propagate as JDOMException or IOException.
     */
    public List GetMachineNames() 
    throws JDOMException, IOException, MalformedURLException, ServiceException, RemoteException, LoginException
    {
        String szXMLResponse = "";
        boolean bLoggedIn = LoginEps();
        
        if (bLoggedIn)
        {
            szXMLResponse = ServiceCall(null, XpathQuery.QUERY_TYPE_MACHINE_NAMES);
            LogoutEps();

            List MachineNames = new ArrayList();
            if (szXMLResponse != null && !szXMLResponse.equals(""))
                MachineNames = ParseMachineNames(szXMLResponse);

            return MachineNames;
        }
        else
        {
            throw new LoginException("ePS rejected login for credentials supplied");
        }
    }

    /**
     * sets the last query to millisecond datavalue (milliseconds since 1970)
     */
    public void SetLastQuery(long lLastQuery)
    {
        // The value is stored in the service's units, so 0 millis becomes 2208988800000.
        WsQuery.SetLastQuery(MillisToEpsDateValue(lLastQuery));
    }

    /**
     * Adds the fixed offset; for example, 1000 ms becomes 2208988801000.
     */
    public static long MillisToEpsDateValue(long lTimeStamp)
    {
        return lTimeStamp + MILLIS_DIFF_1900_1970;
    }
    
    /**
     * Inverse of MillisToEpsDateValue; a service value of 2208988801000 gives 1000 ms.
     */
    public static long EpsDateValueToMillis(long lEpsDateValue)
    {
        return lEpsDateValue - MILLIS_DIFF_1900_1970;
    }
    
    /*
     * --------------------------------------------------------------------
     * PRIVATE METHODS
     * --------------------------------------------------------------------
     */
    
    private boolean LoginEps()
    throws MalformedURLException, ServiceException, RemoteException
    {
        // Login is skipped whenever a non-empty cookie is already cached, so every Client that
        // shares one Credentials object reuses one session.
        boolean bLoggedIn = false;
        
        String szCookies = OurCredentials.GetCookieCache();
        if (szCookies != null && !szCookies.equals(""))
        {
            bLoggedIn = true;
        }
        else
        {
            // try login
            LoginServiceLocator EpsLoginLocator = new LoginServiceLocator();

            // Keeping the session lets Axis hold the Cookie header returned by login, which is
            // read from the call's message context below.
            EpsLoginLocator.setMaintainSession(true);

            // The service path is appended by plain string concatenation, so WsLocation must end
            // with a slash: a base ending in ApiServices/ gives
            // ApiServices/Login/LoginService.asmx.
            URL WsUrl = new URL(WsLocation.toString() + "Login/LoginService.asmx");
            LoginServiceSoap EpsLogin = EpsLoginLocator.getLoginServiceSoap(WsUrl);

            String szOrg = OurCredentials.GetOrganisation();
            String szUser = OurCredentials.GetUser();
            String szPass = OurCredentials.GetPassword();

            bLoggedIn = EpsLogin.login(szOrg, szUser, szPass);
            if (bLoggedIn)
            {
                // The session cookie is taken from the login call's message context and cached in
                // Credentials for ServiceCall to send.
                Call LoginCall = EpsLoginLocator.getCall();
                MessageContext MsgCntxt = LoginCall.getMessageContext();
                Object EpsCookie = MsgCntxt.getProperty("Cookie");
                OurCredentials.SetCookieCache(EpsCookie.toString());
            }
        }
        
        return bLoggedIn;
    }
    
    /**
     * Builds its own login service stub on the same Login path and calls logout on it.
     */
    private void LogoutEps()
    throws MalformedURLException, ServiceException, RemoteException
    {
        LoginServiceLocator EpsLoginLocator = new LoginServiceLocator();
        boolean bLoggedOut = false;

        URL WsUrl = new URL(WsLocation.toString() + "Login/LoginService.asmx");
        LoginServiceSoap EpsLogin = EpsLoginLocator.getLoginServiceSoap(WsUrl);

        bLoggedOut = EpsLogin.logout();
    }
    
    /**
     * Overload for query types that need no timestamp: it passes 0, and rejects QUERY_TYPE_FILE
     * with IllegalStateException.
     */
    private String ServiceCall(EPSMachineInfo Machine, int nQueryType) 
    throws MalformedURLException, ServiceException, RemoteException
    {
        if (nQueryType == XpathQuery.QUERY_TYPE_FILE)
            throw new IllegalStateException("calling file webservice needs timestamp argument");
        
        return ServiceCall(Machine, nQueryType, 0);
    }
    
    /**
     * Builds the XPath through WsQuery from the type, machine and timestamp, sends it with the
     * cached cookie to getAttributes, and returns the raw XML response string.
     */
    private String ServiceCall(EPSMachineInfo Machine, int nQueryType, long lFileTStamp) 
    throws MalformedURLException, ServiceException, RemoteException
    {
        DataAccessLocator DataWsLocator = new DataAccessLocator();
        String szResult = "";

        DataWsLocator.setMaintainSession(true);

        URL WsUrl = new URL(WsLocation.toString() + "DataAccess/DataAccessService.asmx");
        DataAccessSoap DataWs = DataWsLocator.getDataAccessSoap(WsUrl);

        // add our saved cookies to data service
        String szCookie = OurCredentials.GetCookieCache();
        ((DataAccessSoapStub)DataWs)._setProperty("Cookie", szCookie);

        String szXPath = WsQuery.GetQueryByType(nQueryType, Machine, lFileTStamp);
        
        // The semaphore is static, with one fair permit, so calls from all Client instances and
        // threads run one at a time in arrival order.
        ServiceCallPermission.acquireUninterruptibly();
        try
        {
        if (Logger != null) Logger.debug("ePS: calling webservice with " + szXPath);
        szResult = DataWs.getAttributes(szXPath, false);
        if (Logger != null) Logger.debug("ePS: webservice returned result");

        // With a single permit, availablePermits is 0 whenever this thread holds it, so each call
        // keeps the permit for an extra 1000 ms and successive calls start at least a second
        // apart. An interrupt cuts that wait short.
        try { if (ServiceCallPermission.availablePermits() == 0) Thread.sleep(LIMIT_MIN_INTERVAL); }
        catch(InterruptedException IExc) { /* go home, greedy thread */ }
        }
        finally
        {
        // Releasing in finally also covers a failed request; without it, every later call would
        // block for good.
        ServiceCallPermission.release();
        }
        
        return szResult;
    }
    
    /**
     * Each child of the response root holds base64 text, which is decoded and parsed again. It is
     * accepted only if its root is export and its type child reads VibNode Data Export once
     * trimmed. A bad child is logged and skipped; an unparsable response yields an empty list.
     */
    private List ParseFileContent(String szXMLResponse)
    {
        List XMLFiles = new ArrayList();
        SAXBuilder Builder = new SAXBuilder();
        // do not resolve external entities of received documents
        Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document Doc = null;
        
        try
        {
            Doc = Builder.build(new StringReader(szXMLResponse));

            Element Root = Doc.getRootElement();
            List Children = Root.getChildren();

            Iterator ChildIterator = Children.iterator();
            Element Child;
            boolean bParsingDone = false;

            while(ChildIterator.hasNext())
            {
                bParsingDone = true;

                Child = (Element) ChildIterator.next();
                String szXMLFile = Child.getText();
                String szDecoded = "";

                try
                {
                    // decode base64 encoded XML documents
                    szDecoded = B64Code.decode(szXMLFile);
                    
                    // are we able to parse?
                    Document DataDoc = Builder.build(new StringReader(szDecoded));
                    Element DataRoot = DataDoc.getRootElement();
                    String szRoot = DataRoot.getName();
                    Element DataType = DataRoot.getChild("type");

                    if (szRoot == null 
                        ||
                        !szRoot.equals("export")
                        ||
                        DataType == null
                        ||
                        DataType.getText() == null
                        ||
                        !DataType.getTextTrim().equals("VibNode Data Export")
                    )
                    {
                        throw new IllegalDataException("not a legal VibNode Data Export file");
                    }
                    
                    // The decoded text is kept, not the parsed Document.
                    XMLFiles.add(szDecoded);
                }
                catch(Exception Exc)
                {
                    if (Logger != null)
                        Logger.error("ePS data file not base64 encoded", Exc);

                    if (Logger != null)
                        Logger.debug("ePS: parsed xml doc:" + szDecoded);

                    if (Logger == null)
                        Exc.printStackTrace();

                    if (Logger == null)
                        System.out.println("ePS: parsed xml doc:" + szDecoded);
                }
            }

            // bParsingDone only records whether the root had at least one child.
            if (!bParsingDone && Logger != null) 
                Logger.debug("ePS: parsing for data: nothing to do - xml doc:\n" + szXMLResponse);

            if (bParsingDone && Logger != null) 
                Logger.debug("ePS: parsing for data: DONE");
        }
        catch(Exception Exc)
        {
            if (Logger != null)
                Logger.error("ePS: failed to parse ePS data file", Exc);

            if (Logger != null)
                Logger.debug("ePS: parsed xml doc:" + szXMLResponse);

            if (Logger == null)
                Exc.printStackTrace();

            if (Logger == null)
                System.out.println("ePS: parsed xml doc:" + szXMLResponse);
        }
        
        return XMLFiles;
    }

    /**
     * Reads each root child's machineName attribute in document order. A child without it makes
     * getAttribute return null, and the call throws NullPointerException. Parse errors propagate
     * to GetMachineNames.
     */
    private List ParseMachineNames(String szXMLResponse) 
    throws JDOMException, IOException
    {
        List Names = new ArrayList();
        SAXBuilder Builder = new SAXBuilder();
        // do not resolve external entities of received documents
        Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document Doc = Builder.build(new StringReader(szXMLResponse));
        Element Root = Doc.getRootElement();
        List Children = Root.getChildren();
        Iterator ChildIterator = Children.iterator();

        while(ChildIterator.hasNext())
        {
            Element Child = (Element) ChildIterator.next();
            Names.add(Child.getAttribute("machineName").getValue());
        }
        
        return Names;
    }
    
    /**
     * Adds each child's dateValue string to EvtTStamps, when the list is non-null, and returns the
     * first value as a long, or -1 when there is none. For children with dateValue 5000 and 6000
     * it fills the list with both strings and returns 5000. On an exception, strings already added
     * stay in the list.
     */
    private long ParseEvents(String szXMLResponse, List EvtTStamps)
    {
        long lNewSinceStamp = -1;
        SAXBuilder Builder = new SAXBuilder();
        // do not resolve external entities of received documents
        Builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        Builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document Doc = null;

        try
        {
            Doc = Builder.build(new StringReader(szXMLResponse));

            Element Root = Doc.getRootElement();
            List Children = Root.getChildren();

            Iterator ChildIterator = Children.iterator();
            Element Child;
            boolean bParsingDone = false;

            while(ChildIterator.hasNext())
            {
                bParsingDone = true;

                Child = (Element) ChildIterator.next();
                // A child without dateValue ends the loop through the catch below, keeping the
                // entries added so far.
                String szDateValue = Child.getAttribute("dateValue").getValue();

                if (EvtTStamps != null)
                    EvtTStamps.add(szDateValue);

                // -1 also means not yet set, so only the first child is parsed to a number here;
                // later values are parsed only in run.
                if (lNewSinceStamp == -1)
                    lNewSinceStamp = Long.parseLong(szDateValue);
            }

            if (!bParsingDone && Logger != null) 
                Logger.debug("ePS: parsing for events: nothing to do - xml doc:\n" + szXMLResponse);

            if (bParsingDone && Logger != null) 
                Logger.debug("ePS: parse for events: DONE");
        }
        catch(Exception Exc)
        {
            if (Logger != null)
                Logger.error("ePS: failed to parse events", Exc);

            if (Logger != null)
                Logger.debug("ePS: parsed xml doc:" + szXMLResponse);

            if (Logger == null)
                Exc.printStackTrace();

            if (Logger == null)
                System.out.println("ePS: parsed xml doc:" + szXMLResponse);
        }
        
        return lNewSinceStamp;
    }

    /*
     * --------------------------------------------------------------------
     * PRIVATE MEMBERS
     * --------------------------------------------------------------------
     */

    private URL WsLocation = null;
    /**
     * Shared with the caller; its cookie cache carries the session from LoginEps to ServiceCall.
     */
    private Credentials OurCredentials = null;
    /**
     * Built once per Client; it holds the query type and the last-query value that SetLastQuery
     * updates.
     */
    private XpathQuery WsQuery = null;
    private EPSMachineInfo[] MachineInfos = null;

    /**
     * Milliseconds from 1900-01-01 to 1970-01-01: 25567 days times 86400000 ms.
     */
    private static final long MILLIS_DIFF_1900_1970 = 2208988800000L;
    private static final int LIMIT_MIN_INTERVAL = 1000;
    private static final int LIMIT_MAX_CONCURRENT = 1;
    private static final Semaphore ServiceCallPermission = new Semaphore(LIMIT_MAX_CONCURRENT, true);

    /**
     * Static, so it is shared by all instances and reset by each constructor call.
     */
    private static Log Logger;
}
