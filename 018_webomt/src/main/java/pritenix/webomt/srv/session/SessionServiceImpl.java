package pritenix.webomt.srv.session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.SessionTypes;
import pritenix.webomt.data.user.StartPreferences;
import pritenix.webomt.log.CommonsAdapter;

/**
 * Avalon component that keeps one SessionManagement per DAO context and one map of all sessions,
 * keyed by session id, across every context. The container calls enableLogging before
 * contextualize, service, configure and start, so those methods use the logger without a null
 * check.
 */
public class SessionServiceImpl implements
        SessionService, 
        LogEnabled,    // Avalon interface for logging
        Serviceable,   // Avalon interface for ServiceManager
        Configurable,  // Avalon interface for additional configuration
        Contextualizable,// Avalon interface for reading context
        Startable,     // starts service after configuration
        Disposable,    // Interface for disposing service in case of server shut down
        ErrorCodes,    // additional error codes in SessionService
        SessionConstants,
        SessionTypes // static constants for session types
{
    // BlockContext to shut down the whole server in case of errors.
    private BlockContext SessionBlockContext;
    // ServiceManager - Avalon entity
    private ServiceManager PhoenixServiceManager;
    // Logger for entire file (member variable)
    private Logger ServerLogger;
 
    
    // The name of the additional needed configuration
    private static final String CFG_TIMEOUT = "timeout";
    private static final String CFG_MINUTES = "min";
    
    // the current timeout for new sessions in milliseconds
    private long lTimeout;
    

    /**
     * Stores the given logger, if no logger was set before, and
     * passes it on to the dao access component.
     * 
     * @param SrvLogger Logger, given to component if enableLogging(Logger) method is used
     */    
    public void enableLogging(Logger SrvLogger)
    {
        // A logger that is already set is kept, so a second call does not replace it. The stored
        // logger, not the argument, is passed on to the DAO access component.
        if(ServerLogger == null)
            ServerLogger = SrvLogger;
        
        DaoAccessComponent.EnableLogging(ServerLogger);
        
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("Logger enabled in SessionService.");
    }
    
    
    /**
     *  method, called by ServiceManager
     * 
     * @param Manager new ServiceManager 
     */    
    public void service(ServiceManager Manager) throws ServiceException
    {
        PhoenixServiceManager = Manager;
        
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("SessionService received service manager.");
    }
    

    
    /** Stores the block context, which is used to shut down the server in case of errors.
     * 
     * @param Cntxt The
     *            Context containing objects that should be made available to
     *            components.
     */
    public void contextualize(Context Cntxt) throws ContextException
    {
        // The cast requires the Phoenix block context; any other Context type fails here with a
        // ClassCastException. The stored context is what start uses to request shutdown.
        SessionBlockContext = (BlockContext) Cntxt; 
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("SessionService received context.");
    }
    
    
    
    
    /** Additional configuration, which is the timeout of new sessions.
     * 
     * @param Config
     *            The configuration for this component
     * @exception ConfigurationException
     *                can be thrown if settings are malformed
     */
    public void configure(Configuration Config) throws ConfigurationException
    {
        Configuration TimeoutConfig = Config.getChild(CFG_TIMEOUT);
        // A missing timeout element or min attribute falls back to 30 minutes.
        int nTimeOut = TimeoutConfig.getAttributeAsInteger(CFG_MINUTES, 30);
        // The product is computed in int and only then widened to long, e.g. the default of 30
        // minutes gives 30 * 60 * 1000 = 1,800,000 ms. Values above 35791 minutes pass
        // 2,147,483,647 and wrap around before the widening.
        lTimeout = nTimeOut * 60 * 1000;
        
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("Configured session timeout: "+nTimeOut+" minutes.");
    }    
    
    
    
    
 /** Starts up service as Avalon Startable.
     * This means starting all Sessions for Dao contexts, which do not have running sessions.
     * In case of errors, the server will shut down.
     */
    public void start()
    {
        // locks the context map while the sessions are started
        synchronized(ContextManagement)
        {

            // The whole startup runs under the context map lock. GetSessionManagement takes the
            // same lock again, which Java monitors allow for the same thread.
            try
            {      
                // read additional parameters for starting a new server
                StartPreferences prefs = new StartPreferences(new CommonsAdapter(ServerLogger));
                // If reading the preferences throws, multi-user simulation keeps its previous
                // value, which is false on the first start.
                bMultiUserSimu = prefs.isMultiUserSimuEnabled();
            }
            catch(Exception Exc) {;} // errors while reading the preferences are ignored
            
            try
            {
                //start sessions for all contexts without running sessions
                DaoContext[] Contexts = DaoConfig.GetContextList(false);
                // A null context list starts nothing and still counts as a successful start.
                if(Contexts != null)
                {
                    for(int nCount = 0; nCount < Contexts.length; nCount ++)
                    {
                        DaoContext Context = Contexts[nCount];
                        if(Context != null)
                        {
                            String szAlias = Context.getAliasName();
                            // Contexts without an alias are skipped, and a context that already
                            // has a management is left alone. StartSession creates the missing
                            // management through GetSessionManagement.
                            if(szAlias != null && !IsRunning(szAlias))
                                StartSession(szAlias);
                        }
                    }
                }
                
                if(ServerLogger.isDebugEnabled())
                    ServerLogger.debug("Started session service.");
            }
            catch(Exception Exc)
            {
                // In case of unexpected errors, the server shuts down as soon as possible.
                String szErrMsg = "\n" +
                                  "---------------------------------------------------- \n" +
                                  "! Sessions could not be started. Shutting down now ! \n" +
                                  "---------------------------------------------------- \n\n";

                // Write error in file and console
                ServerLogger.fatalError(szErrMsg, Exc);                
                System.out.println("");
                System.out.println(szErrMsg);
                System.out.println("");
                
                // server will shut down
                SessionBlockContext.requestShutdown();
            }
        }
    }



    
    /** stops session service 
     */
    public void stop()
    {
        // removes all session managements.
        ContextManagement = null;
        // From here on the context map is null. Any later call that reaches GetSessionManagement,
        // IsRunning or CheckSessions would throw a NullPointerException, so the service must not
        // be used after stop.
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("Stopped SessionService.");
    }



    
    /** cleanup method for interface Disposeable.
     * - cleares context
     * - cleares Manager
     * - cleares logger
     */
    public void dispose()
    {
        SessionBlockContext = null;
        PhoenixServiceManager = null;   
        // The debug message has to be written before the logger is cleared below.
        if(ServerLogger.isDebugEnabled())
            ServerLogger.debug("SessionService disposed.");
        ServerLogger = null;    
    }




    /** checks if the current context gets license-free database access.
     * 
     * @param szContext context name
     * @return true, if Context Login is possible without running session or license
     */
    public boolean IsDemoMode(String szContext)
    {
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);

        // Like every context-based call here, an unknown context name silently gets a new, empty
        // SessionManagement instead of an error.
        return Management.IsDemoMode();
    }




    /** This method removes all licenses from the host.
     * 
     * @param szContext context name
     */
    public void ClearLicenses(String szContext)
    {      
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);
        Management.ClearLicenses();
    }




    /** This method sets the license map and the count of basic licenses for the host.
     * 
     * @param szContext Context name for this session
     * @param NewLicenseMap new license map
     * @param nBasicLicCount count of basic licenses 
     */
    public void SetLicenseMap(String szContext, HashMap<String,List<Integer>> NewLicenseMap, int nBasicLicCount)
    {
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);
        // The map can be null and the count 0 when StartSession could not read the licenses.
        Management.SetLicenseMap(NewLicenseMap, nBasicLicCount);
    }





    /** This method removes one license from the host.
     * 
     * @param szContext context name
     * @param szLicKey license key, which belongs to the project/license number
     * @param nLicType type of the license, which gets logged out of the server
     * 
     * @return true, in case of removing the license form user, else false
     */
    public boolean RemoveLicense(String szContext, String szLicKey, int nLicType)
    {
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);
        
        return Management.RemoveLicense(szLicKey, nLicType);
    }




    /** This method adds one license to the host.
     * 
     * @param szContext context name
     * @param szLicKey license key for the new session
     * @param nLicType type of the license, which gets logged into the server
     */
    public void AddLicense(String szContext, String szLicKey, int nLicType)
    {
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);
        Management.AddLicense(szLicKey, nLicType);
    }






    /** Checks, if any OMT users are logged In.
     * 
     * @param szContext context name
     * @param nSessionType session type, which should be ignored.
     * @return true, if OMT users are logged in, else false.
     */
    public boolean AreUserLoggedIn(String szContext, int nSessionType)
    {
        // gets session management for this context
        SessionManagement Management = GetSessionManagement(szContext);

        return Management.AreUserLoggedIn(nSessionType);
    }

    
    
    



    /** checks, if a user is logged into the server.
     * 
     * @param szContext context name
     * @param nUserId the user identifier, which gets checked
     * @return true, if this user is logged in to the server, else false.
     */
    public boolean IsUserLoggedIn(String szContext, int nUserId)
    {
        // gets session management for this context
        SessionManagement Management = GetSessionManagement(szContext);
        return Management.IsUserLoggedIn(nUserId);
    }
    




    /** returns the users, who are logged into the server for a license.
     * 
     * @param szContext context name
     * @param szLicKey the license key for this session
     * @return List of user, who are logged in to the for a certain license
     */
    public List<Integer> GetUserLoggedInForLicense(String szContext, String szLicKey)
    {
        // gets session management for licence check
        SessionManagement Management = GetSessionManagement(szContext);
        return Management.GetUserLoggedInForLicense(szLicKey);
    }

    
    



    /** checks, if the session with the given parameters exists.
     * It checks also the user id and session id and returns, if the session
     * is still logged in.
     * 
     * @param szContext context name
     * @param nSessionId id of the session
     * @param nUserId the user, for whom , the session should be open
     * @return true, if this session still exists, else false.
     */
    public boolean ExistsSession(String szContext, int nSessionId, int nUserId)
    {
        // gets session management for this context
        SessionManagement Management = GetSessionManagement(szContext);
        return Management.ExistsSession(nSessionId, nUserId);
    }



   
    
    


    /** returns the user for this session.
     * 
     * @param nSessionId id of the session
     * @return user id, if the session still exists, else 0.
     */
    public int GetUserForSession(int nSessionId)
    {
        int nUserId = 0;
        // The int id is boxed to an Integer key. An unknown id yields 0.
        SessionInfo Info = SessionInfos.get(nSessionId);
        if(Info != null)
            nUserId = Info.getUserId();
        return nUserId;
    }




    
    /** returns the context for this session.
     * 
     * @param nSessionId id of the session
     * @return context, if the session still exists, else null.
     */
    public String GetContextForSession(int nSessionId)
    {
        String szContext = null;
        // An unknown id yields null, which GetSessionManagement maps to the "Empty context"
        // management.
        SessionInfo Info = SessionInfos.get(nSessionId);
        if(Info != null)
            szContext = Info.getContext();
        return szContext;        
    }
    
    
    
    
    
    
    
    


    /** starts a new session for the given context.
     * 
     * On success, the new session gets registered and a positive session id is returned.
     * 
     * @param szContext context name
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * 
     * @return session id of the new session
     */
    public int StartNewSession(String szContext, int nSessionType)
    {
        // The lock is held across creating and registering the session, so the shared map never
        // shows a half-registered entry to other methods locking it.
        synchronized (SessionInfos)
        {
            // startet new sesion for this context
            // gets session management for new session
            SessionManagement Management = GetSessionManagement(szContext);
            
            // generates new session id 
            SessionInfo Info = Management.StartNewSession();
            // The type is added before the id is checked, so an info whose id is 0 or less still
            // gets it. Such an info is never registered, and callers must treat a returned id of 0
            // or less as failure.
            Info.addSessionType(nSessionType);
            if(Info.getSessionId() > 0)
                SessionInfos.put(Info.getSessionId(),Info);
            
            return Info.getSessionId();
        }
    }
    
    
    
    
    

    /** starts a new session for a user in the given context.
     * 
     * On success, the new session gets registered and a positive session id is returned.
     * 
     * @param szContext context name
     * @param nUserId user, who starts a new session.
     * @param nPrefSessionId this is the session id, which already exists or started. It can be 0
     * @param aszUserKeys list of authorization keys for each "real" user.
     *                    It must be null or of size 0, if there are no keys
     * @param bAdmin if "bAdmin" is true, this is an ISI Admin-Login otherwise it is a user login
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * 
     * @return session id of the new session
     */
    public int StartNewSession(String szContext, int nUserId, int nPrefSessionId, 
            String[] aszUserKeys, boolean bAdmin, int nSessionType)
    {
        synchronized (SessionInfos)
        {
            // startet new sesion for this context
            // gets session management for new session
            SessionManagement Management = GetSessionManagement(szContext);
            
            // generates new session id 
            SessionInfo Info = Management.StartNewSession(nUserId, nPrefSessionId, aszUserKeys, bAdmin);
            // As in the other overload, a non-positive id means the session was not registered and
            // cannot be found later by its id.
            Info.addSessionType(nSessionType);
            if(Info.getSessionId() > 0)
                SessionInfos.put(Info.getSessionId(),Info);
        

            return Info.getSessionId();
        }
    }
    
    
    
    

    /** stops the session of a user and removes all its session types.
     * 
     * @param szContext context name
     * @param nUserId id of the user, whose session should be stopped.
     */
    public void StopSession(String szContext, int nUserId)
    {
        synchronized (SessionInfos)
        {
            // stops session for this context
            // gets session management for session handling
            SessionManagement Management = GetSessionManagement(szContext);

            // The session is found through the management by user id, not by session id.
            SessionInfo Info = Management.GetSessionInfo(nUserId);
            if(Info != null)
            {
                // Clearing every type first ends the session for all its types at once, unlike the
                // type-by-type overloads. The map entry is then removed by session id.
                Info.removeAllSessionTypes();
                Management.StopSession(Info,2);
                SessionInfos.remove(Info.getSessionId());
            }
        }
    }




     



    /** stops a session for the given session type.
     * 
     * @param szContext context name
     * @param nSessionId id of the session, that should be stopped.
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     */
    public void StopSession(String szContext, int nSessionId, int nSessionType)
    {
        synchronized (SessionInfos)
        {
            // stops session for this context
            // gets session management for session handling
            SessionManagement Management = GetSessionManagement(szContext);

            SessionInfo Info = SessionInfos.get(nSessionId);
            // Unlike StopSession(int, int), this removes neither the type from the info nor the
            // entry from SessionInfos. It also uses the management of szContext, which need not be
            // the session's own context.
            if(Info != null)
                Management.StopSession(Info,nSessionType);
        }
    }








    /** stops a session for the given session type.
     * The session gets removed, if no session type is left.
     * 
     * @param nSessionId id of the session, that should be terminated.
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     */
    public void StopSession(int nSessionId, int nSessionType)
    {
        synchronized (SessionInfos)
        {
            SessionInfo Info = SessionInfos.get(nSessionId);
            if(Info != null)
            {
                // The management comes from the context stored in the session, not from a
                // caller-supplied name.
                SessionManagement Management = GetSessionManagement(Info.getContext());
                Management.StopSession(Info,nSessionType);
                // The entry is dropped only when removeSessionType reports that no type is left.
                // Otherwise the session stays registered for its remaining types.
                if(Info.removeSessionType(nSessionType))
                    SessionInfos.remove(nSessionId);
            }
        }
    }




   



    /** continues a session.
     * If nSessionId does not exist or belongs to another user, -5 is returned.
     * 
     * @param szContext context name
     * @param nSessionId id of the session
     * @param nUserId id of the user, whose session should be continued.
     * 
     * @return result of the session management, else -5
     */
    public synchronized int ContinueSession(String szContext, int nSessionId, int nUserId)
    {
        // gets session management for session handling
        SessionManagement Management = GetSessionManagement(szContext);

        SessionInfo Info = SessionInfos.get(nSessionId);
        // -5 covers both an unknown session id and a session that belongs to another user.
        int nReturn = USER_NOT_LOGGED_IN;

        if(Info != null && Info.getUserId() == nUserId)
            nReturn = Management.ContinueSession(Info);
       
        return nReturn;
    }




  


    /** continues a session without checking the session type.
     * If nSessionId does not exist, -5 is returned.
     * 
     * @param nSessionId id of the session
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * 
     * @return result of the session management, else a negative value
     */
    public int ContinueSession(int nSessionId, int nSessionType)
    {
        // Delegates with the type check switched off, so -3 never comes back from this overload.
        return ContinueSession(nSessionId, nSessionType, false);
    }




  

    
    /** continues a session.
     * If nSessionId does not exist, -5 is returned. If the type is checked and already
     * exists for this session, -3 is returned.
     * 
     * @param nSessionId id of the session
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param bCheckType true, if the type, that gets logged in, should be checked first - this means,
     * there is no other session with the same type available, else false
     * 
     * @return result of the session management, else a negative value
     */
    public synchronized int ContinueSession(int nSessionId, int nSessionType, boolean bCheckType)
    {
        synchronized (SessionInfos)
        {
            SessionInfo Info = SessionInfos.get(nSessionId);
            int nReturn = USER_NOT_LOGGED_IN;

            if(Info != null)
            {
                // With the check on, a type the session already holds gives -3 without touching the
                // management.
                if(bCheckType && Info.existsSessionType(nSessionType))
                    nReturn = USER_ALREADY_LOGGED_IN;
                else
                {
                    SessionManagement Management = GetSessionManagement(Info.getContext());
                    nReturn = Management.ContinueSession(Info);
                    // The management signals success by returning the session id itself, and only then
                    // is the type recorded. Any other value is passed back to the caller unchanged.
                    if(nReturn == nSessionId)
                        Info.addSessionType(nSessionType);
                }
            }
            return nReturn;
        }
    }




   
    



    /** terminates a session for a user with a given delay.
     * 
     * @param szContext context name
     * @param nUserId id of the user, whose session should be stopped.
     * @param nMinutes time in minutes, until this session gets terminated.
     */
    public void StopSessionInXMins(String szContext, int nUserId, int nMinutes)
    {
        synchronized (SessionInfos)
        {
            // stops session for this context
            // gets session management for session handling
            SessionManagement Management = GetSessionManagement(szContext);

            // A user id of 0 or less schedules termination for every local session of the context.
            if(nUserId <= 0)
            {
                // a user id of 0 or less means, this should be done for all user
                List<SessionInfo> LocalSessions = Management.GetLocalSessions(false);
                Iterator<SessionInfo> It = LocalSessions.iterator();
                while(It.hasNext())
                    Management.StopSessionInXMins(It.next(),nMinutes);
            }
            else
            {
                SessionInfo Info = Management.GetSessionInfo(nUserId);
                if(Info != null)
                    Management.StopSessionInXMins(Info,nMinutes);
            }
        }
    }




 




 /** lets every session management check its sessions.
     */
    public synchronized void CheckSessions()
    {
        // checks each session management and do what ever is needed.
        Iterator<String> It = ContextManagement.keySet().iterator();
        while(It.hasNext())
        {
            SessionManagement Tmp = ContextManagement.get(It.next());
            // Contexts whose management is null are skipped.
            if(Tmp == null)
                continue;
            Tmp.CheckSessions();
        }
    }
    
   
    
    





    /** Locks an element, so no other user can edit this element.
     * The session management of the session's context is used.
     * 
     * @param nSessionId session id, which locks this element
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param nElementType type of the element - look also in class DBTableClassMap
     * @param nElementId id of the element
     * @param bLockIfUnlocked true, if the element should be locked if free, else no lock will be done
     * @param bUnlock true, if the element should be unclocked
     * @return result of the session management
     */
    public synchronized int lockElement(int nSessionId, int nSessionType, int nElementType, int nElementId, 
                                         boolean bLockIfUnlocked, boolean bUnlock)
    {
        // gets session management for session handling
        SessionManagement Mgt = GetSessionManagement(GetContextForSession(nSessionId));
        // The context comes from the session. For an unknown session id it is null, and the lock
        // request goes to the "Empty context" management.
        return Mgt.lockElement(nSessionId, nSessionType, nElementType, nElementId, 
                               bLockIfUnlocked, bUnlock);       
    }
    
    
    
    
    
    /** Locks an element, so no other user can edit this element.
     * The session management of the session's context is used.
     * 
     * @param nSessionId session id, which locks this element
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param szElementLockInfo info string o fthe element <ElementType>:<ElementId>:<LockInfo>
     * @param bLockIfUnlocked true, if the element should be locked if free, else no lock will be done
     * @param bUnlock true, if the element should be unclocked
     * @return result of the session management
     */
    public synchronized String lockElement(int nSessionId,  int nSessionType, String szElementLockInfo,
                                           boolean bLockIfUnlocked, boolean bUnlock)
    {    
        SessionManagement Mgt = GetSessionManagement(GetContextForSession(nSessionId));
        // As above, an unknown session id routes the request to the "Empty context" management.
        return Mgt.lockElement(nSessionId, nSessionType, szElementLockInfo, 
                               bLockIfUnlocked, bUnlock);
    }
    
    
    
    
    /** Locks an element, so no other user can edit this element.
     * The session management of the given context is used.
     * 
     * @param szContext context name
     * @param nSessionId session id, which locks this element
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param nElementType type of the element - look also in class DBTableClassMap
     * @param nElementId id of the element
     * @param bLockIfUnlocked true, if the element should be locked if free, else no lock will be done
     * @param bUnlock true, if the element should be unclocked
     * @return result of the session management
     */
    public synchronized int lockElement(String szContext, int nSessionId, int nSessionType, int nElementType, 
                                      int nElementId, boolean bLockIfUnlocked, boolean bUnlock)
    {    
        SessionManagement Mgt = GetSessionManagement(szContext);
        return Mgt.lockElement(nSessionId, nSessionType, nElementType, nElementId, 
                               bLockIfUnlocked, bUnlock);
    }
    
    
    
    
    /** informs all other user, that an element was changed.
     * In case of a user id of 0 or less all sessions for this context get informed.
     * 
     * @param nSessionId the session, which has changed the element
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param ChangeInfos this list contains all element infos, which had been changed
     * @param nUserId the user, which should get informed, or 0 if all without except
     */
    public void ElementChanged(int nSessionId, int nSessionType, List<ElementChange> ChangeInfos, int nUserId)
    {
        // A null or empty change list informs nobody.
        synchronized (SessionInfos)
        {
            // checks ElementChanges
            if(ChangeInfos != null && !ChangeInfos.isEmpty())
            {
                // Tests, if user informations are available, which shold get this info
                Iterator<SessionInfo> Iterator = SessionInfos.values().iterator();
                // If the source session is not registered, this is null, and
                // equalsIgnoreCase(null) returns false. In that case no session is informed at
                // all.
                String szContextForSession = GetContextForSession(nSessionId);
                while(Iterator.hasNext())
                {
                    SessionInfo Next = Iterator.next();
                    // Context names match case-insensitively here, while the context map itself is
                    // a HashMap keyed case-sensitively.
                    if(Next.getContext().equalsIgnoreCase(szContextForSession))
                    {
                        // add change info for each other user
                        if(nUserId <= 0 || Next.getUserId() == nUserId)
                        {
                            // The source session gets the change under its own type. With
                            // multi-user simulation on, it is treated like every other session and
                            // gets type 2 instead.
                            if(Next.getSessionId() == nSessionId && !bMultiUserSimu)
                                // add change info for source session
                                Next.addChangeInfos2(ChangeInfos, nSessionType);
                            else
                                // add change info for all other sessions
                                Next.addChangeInfos2(ChangeInfos, 2);
                        }
                    }
                }
            }
        }
    }
    
    
    
    
    /** informs all other user, that an element was changed.
     * In case of a user id of 0 or less all sessions for this context get informed.
     * 
     * @param nSessionId the session, which has changed the element
     * @param nSessionType type of the session, which is needed here for correct logging in or out 
     * @param szChangeInfo this String contains all element infos, which had been changed
     * @param nUserId the user, which should get informed, or 0 if all without except
     */
    public void ElementChanged(int nSessionId, int nSessionType, String szChangeInfo, int nUserId)
    {
        // Null, empty or whitespace-only change strings are ignored.
        synchronized (SessionInfos)
        {
            // Tests change info
            if(szChangeInfo != null && !szChangeInfo.trim().equals(""))
            {
                // Tests, if user informations are available, which shold get this info
                Iterator<SessionInfo> Iterator = SessionInfos.values().iterator();
                // As in the list overload, an unknown source session gives null here, and then no
                // session is informed.
                String szContextForSession = GetContextForSession(nSessionId);
                while(Iterator.hasNext())
                {
                    SessionInfo Next = Iterator.next();
                    if(Next.getContext().equalsIgnoreCase(szContextForSession))
                    {
                        // add change info for each other user
                        if(nUserId <= 0 || Next.getUserId() == nUserId)
                        {
                            if(Next.getSessionId() == nSessionId && !bMultiUserSimu)
                                // add change info for source session
                                Next.addChangeInfos(szChangeInfo, nSessionType);
                            else
                                // add change info for all other sessions
                                Next.addChangeInfos(szChangeInfo, 2);
                        }
                    }
                }
            }
        }
    }
    
    
    
    
    
    /** returns the element changes for a session
     * 
     * @param nSessionId the session, which gets the change infos
     * @param nSessionType type of the session, which gets the change infos
     * @return Elementchanges of the session, or "-2" if the session does not exist
     */
    public String GetElementChangeInfos(int nSessionId, int nSessionType)
    {
        String szReturn;
        synchronized(SessionInfos)
        {
            // "-2" is returned as a string when the session id is not registered.
            szReturn= "-2";
            SessionInfo SessionInf = SessionInfos.get(nSessionId);
            if(SessionInf != null)
                szReturn = SessionInf.getChangeInfos(nSessionType);
        }
        
        return szReturn;
    }





    /** starts a new session for a context.
     * This can be  impossible, if no or false licence inforamtions exists.
     * 
     * @param szContext Context name for this session
     */
    private void StartSession(String szContext)
    {
        HashMap LicMap = null;
        int nLicCount = 0;
        // -1 stays when StartNewSession itself threw, so the stop in the finally block finds no
        // entry and does nothing.
        int nSesId = -1;

        // Unlike the rest of the class, this method checks the logger for null before each use.
        if(ServerLogger != null && ServerLogger.isDebugEnabled())
            ServerLogger.debug("session service for db: "+szContext+" will be started.");
        
        // Gets actual license status within a temporary session.
        try
        {
            // A temporary session is registered only so the license DAO can be queried. It is
            // stopped again in the finally block whether or not the query succeeded.
            nSesId = StartNewSession(szContext, 2); 
            LicenseDao LicDao = (LicenseDao)DaoConfig.GetDao(szContext, LicenseDao.class);
            LicMap = LicDao.LicenseCheck();
            nLicCount = LicDao.ExistsBasicLicense();
        }
        catch(Exception Exc)
        {
            // On any failure the map stays null and the count 0. Both are still handed to
            // SetLicenseMap below, so the context always gets a management with whatever license
            // state could be read.
            if(ServerLogger != null)
                ServerLogger.error("missing license: "+szContext, Exc);
        }
        finally
        {
            try
            {
                // Errors while stopping the temporary session are swallowed so the license state
                // is still stored.
                StopSession(nSesId, 2);
            }
            catch(Exception Exc){}
        }
        
        // Sets retrieved license list to the new context.
        SetLicenseMap(szContext, LicMap, nLicCount);
    }





    /**
     * returns SessionManagement for given context. If this managemnet does not exist,
     * then it will be created.
     * 
     * @param szContext Context name for this session
     * @return Session Management for this context.
     */
    private SessionManagement GetSessionManagement(String szContext)
    {
        // A null context is filed under the fixed key "Empty context", so every call without a
        // context shares one management. Lookups for an unknown session id end up there as well.
        if(szContext == null)
            szContext = "Empty context";
        
        // Get the correct session management part for user and context.
        // In case of an unknown context, a new management will be started.
        synchronized (ContextManagement)
        {
            SessionManagement Mgt = ContextManagement.get(szContext);
            if(Mgt == null)
            {
                // Each new management receives the one shared SessionInfos map, so sessions of all
                // contexts live in a single map keyed by session id. That is why the session-id
                // based methods can find a session without being told its context.
                Mgt = new SessionManagement(szContext, lTimeout, SessionInfos);
                Mgt.EnableLogging(ServerLogger);
                ContextManagement.put(szContext,Mgt);    
                
                if(ServerLogger.isDebugEnabled())
                    ServerLogger.debug("Started new session management for dao context: "+szContext);
            }
            return Mgt;
        }
    }
    
    
  
    
    
    /** returns whether current dao context is running.
     * 
     * @param szContext context name
     * @return true, if the context is running for the service, else false
     */
    private boolean IsRunning(String szContext)
    {
        // Reads the map without taking its lock. The only caller, start, already holds it.
        return ContextManagement.get(szContext) != null;
    }




    // for multi user simulation
    private boolean bMultiUserSimu = false;
    
    // Map, which contains one SessionMangement for each Dao context
    private Map<String, SessionManagement> ContextManagement = new HashMap<String, SessionManagement>();
    
    // Hash map, that contains all session infos regardless to the context
    private HashMap<Integer, SessionInfo> SessionInfos = new HashMap<Integer, SessionInfo>();
}
