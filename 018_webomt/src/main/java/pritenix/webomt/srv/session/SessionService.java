package pritenix.webomt.srv.session;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.user.ElementChange;

/**
 * Service for server sessions (e.g. for WEB or Win-Client).
 */
public interface SessionService
extends SessionServiceBoundary
{
    /**
     * AVALON ROLE
     */
    public static final String ROLE = SessionService.class.getName();

    /**
     * Starts the session service.
     */
    public void start();

    /**
     * Sets the actual license map for logging in.
     * @param szContext Name of database context (Null if no specific context).
     * @param LicenseMap Map with current licenses and maximum users (open sessions) for the licenses.
     * @param nLicType Type of the license.
     */
    public void SetLicenseMap(String szContext, HashMap<String, List<Integer>> LicenseMap, int nLicType);

    /**
     * Get information is db in demo-mode.
     * @param szLicenseKey  license key.
     * @return  Returns <code>true</code>, if data is in demo mode or
     *          <code>false</code> if it is used without demo mode.
     */
    public boolean IsDemoMode(String szLicenseKey);

    /**
     * Remove all licenses from db. This has to be also done, when all licenses are
     * to be set, otherwise dublicate licenses will have problems after logging in.
     * @param szContext Name of database context (Null if no specific context).
     */
    public void ClearLicenses(String szContext);

    /**
     * Starts a session for WinServer or WinClient.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of user to login.
     * @param nSessionType Type of session which should be started.
     * @param aszLicenseKeys Array with license keys which should be checked.
     * @param bDemoMode True: Demo mode, false: not demo mode.
     * @param nMaxSessions  Maximum sessions per user.
     * @return  Returns the session ID, if a session exists/is possible for the current user.
     *          Zero is returned, in the case of no successful login or 0 sessions for this user.
     *          A negative number is returned, if a session for another login method exists.
     */
    public int StartNewSession(String szContext, int nUserId, int nSessionType, String [] aszLicenseKeys, boolean bDemoMode, int nMaxSessions);

    /**
     * Starts a session for the WEB user (service access only)
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of user to login.
     * @return  Returns the session ID, if a session for the current user already
     *              exists or a new one is created.
     *          Only positive numbers are valid session IDs.<br>
     *          Zero is returned, in the case of no successful login (e.g. deleted user)<br>
     *          A negative number is returned, if a WEB login is not allowed for this user.
     */
    public int StartNewSession(String szContext, int nUserId);

    /**
     * Remove a license from a user who is no more logged in.
     * @param   szContext Name of database context (Null if no specific context).
     * @param   szLicenseKey    The license key of the license to remove.
     * @param   nUserId The user ID of the user no more logged in.
     * @return  Returns <code>true</code> if the user is no more logged in and the license
     *          has also been removed. <code>false</code> is returned, if the user
     *          is still logged in and therefore no licence has been removed.
     */
    public boolean RemoveLicense(String szContext, String szLicenseKey, int nUserId);

    /**
     * Add a new license to the licenses.
     * @param szContext Name of database context (Null if no specific context).
     * @param szLicenseKey License key of the license.
     * @param nMaxUser Added number of max. users to the current number.
     */
    public void AddLicense(String szContext, String szLicenseKey, int nMaxUser);

    /**
     * Get all current user IDs which are logged in for a license.
     * @param szContext Name of database context (Null if no specific context).
     * @param   szLicKey key of the license for the users to look for.
     * @return  a list of user IDs for the requested license key.
     */
    public List<Integer> GetUserLoggedInForLicense(String szContext, String szLicKey);

    /**
     * Check if the passed user is already logged in. Can be used for WEB and Windows
     * services.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserID Id of user to check session.
     * @return  Return <code>true</code> if for this user a session of any session type
     *              (Windows and Web) exists. return <code>false</code> if for this
     *              user no session is existing otherwise.
     */
    public boolean IsUserLoggedIn(String szContext, int nUserID);

    /**
     * Check if the passed users are already logged in. Can be used for WEB and Windows
     * services.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserID Id of user to check session.
     * @return  Return <code>true</code> if for at least one of this user a session of any session type
     *              (Windows and Web) exists. return <code>false</code> if for this
     *              users no session is existing otherwise.
     */
    public boolean AreUserLoggedIn(String szContext, int nUserID);

    /**
     * Check if the passed session is available for the passed user.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of the user.
     * @param nSessionId Session ID.
     * @return  <code>true</code> is returned if the session is valid.
     */
    public boolean ExistsSession(String szContext, int nUserId, int nSessionId);

    /**
     * Get the user ID for the session.
     * @param nSessionId Session ID.
     * @return  The user ID of the session or 0 if the session doesn't exist.
     */
    public int GetUserForSession(int nSessionId);

    /**
     * Get the context for a session (null = default).
     * @param nSessionId Session ID.
     * @return  The context name for the session or "" if the session doesn't exist.
     */
    public String GetContextForSession(int nSessionId);

    /**
     * Stops a session and removes it from the session list.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of user who wants to end his session.
     * @param nSessionId ID of the session which should be ended.
     */
    public void StopSession(String szContext, int nUserId, int nSessionId);

    /**
     * Removes the session type.
     * @param nSessionId ID of the session which should be ended.
     * @param nSessionType The session type which should be closed.
     */
    public void StopSession(int nSessionId, int nSessionType);

    /**
     * Stops the session of a user and removes it from the
     * session list.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of user who wants to end his session.
     */
    public void StopSession(String szContext, int nUserId);

    /**
     * Get the session type if it exists.
     * @param nSessionId ID of the session which should be extended.
     * @param nSessionType The session type which should exist.
     * @return  Returns the session type (positive number) or <code>0</code> if the session type was
     *          not found in the session. If the session ID could not be found, a negative number
     *          of the session ID is returned.
     */
    public int ContinueSession(int nSessionId, int nSessionType);

    /**
     * Get the session type if it exists.
     * @param nSessionId ID of the session which should be extended.
     * @param nSessionType The session type which should exist.
     * @return  Returns the session type (positive number) or <code>0</code> if the session type was
     *          not found in the session. If the session ID could not be found, a negative number
     *          of the session ID is returned.
     */
    public int ContinueSession(int nSessionId, int nSessionType, boolean bDemoMode);

    /**
     * Continues the session of a user.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of the user of the session.
     * @param nSessionId ID of the session which should be extended.
     */
    public int ContinueSession(String szContext, int nUserId, int nSessionId);

    /**
     * Activate the time-out for the session.In the case
     * of time-out the session will be closed.
     * @param szContext Name of database context (Null if no specific context).
     * @param nUserId ID of user who wants to end his session.
     * @param nMinutes number of minutes before time-out.
     */
    public void StopSessionInXMins(String szContext, int nUserId, int nMinutes);

    /**
     * Starts the check for the current sessions. If additionally
     * a time-out is defined unused sessions will be removed.
     */
    public void CheckSessions();

    /**
     * Locks the passed element.
     * @param nSessionId Session ID of the user who wants to lock.
     * @param nSessionType Calling session type (e.g. WEB, Win-Client, Win-Server).
     * @param   nElementType Type of the element.
     * @param   nElementId ID of the element or 0 for all elements with this type.
     * @param   bLock Set or release the lock.
     * @param   bOnlyLock Only locks the element. Call this service without this parameter
     *          if the element should be unlocked. No test is done if the element is locked
     *          by another user. Your name and session is applied as locking name.
     * @return  (bLock == true) the user ID who locked the element.
     *          (bLock == false) the user ID (!!) who unlocked the element.
     *          Or it returns a SessionConstant.
     *          (LOCKED_BY_ANOTHER_SESSION in the case of: bLock==TRUE && bOnlyLock==TRUE ||
     *              bLock==FALSE && bOnlyLocl==FALSE
     *           LOCKED_BY_SESSION in the case of: bLock==TRUE && bOnlyLock==FALSE ||
     *              bLock==FALSE && bOnlyLock==TRUE if the element was not released.)
     *          If an unsupported element type has been passed, a UNSUPPORTED_ELEM_TYPE is returned.
     */
    public int lockElement(int nSessionId, int nSessionType, int nElementType, int nElementId, boolean bLock, boolean bOnlyLock);

    /**
     * Locks/unlocks the passed elements.
     * @param nSessionId Session ID of the user who wants to lock.
     * @param szElementLockInfo Lock informations for the element (XML-String). Hint:
     *          User ID is null for input.
     * @return  <code>szElementLockInfo</code> for the lock results. Hint: user ID of the
     *          user who has already locked the element or your user ID, if it could be locked.
     */
    public String lockElement(int nSessionId, int nSessionType, String szElementLockInfo, boolean bLock, boolean bOnlyLock);

    /**
     * Locks the passed element. Version for internal use only (session-less locking).
     * @param szContext Name of database context (Null if no specific context).
     * @param   nUserId ID of the user who locks the element.
     * @param   nSessionId Session ID of the user who wants to lock.
     * @param   nElementType Type of the element.
     * @param   nElementId ID of the element or 0 for all elements with this type.
     * @param   bLock Set or release the lock.
     * @param   bOnlyLock Only locks the element. Call this service without this parameter
     *          if the element should be unlocked. No test is done if the element is locked
     *          by another user. Your name and session is applied as locking name.
     * @return  (bLock == true) the user ID who locked the element.
     *          (bLock == false) the user ID (!!) who unlocked the element.
     *          Or it returns a SessionConstant.
     *          (LOCKED_BY_ANOTHER_SESSION in the case of: bLock==TRUE && bOnlyLock==TRUE ||
     *              bLock==FALSE && bOnlyLocl==FALSE
     *           LOCKED_BY_SESSION in the case of: bLock==TRUE && bOnlyLock==FALSE ||
     *              bLock==FALSE && bOnlyLock==TRUE if the element was not released.)
     *           UNSUPPORTED_ELEM_TYPE if an unsupported element type was passed.
     */
    public int lockElement(String szContext, int nUserId, int nSessionId, int nElementType, int nElementId, boolean bLock, boolean bOnlyLock);

    /**
     * Save the currently changed elements from a session to the session manager in order to
     * get this information by the other sessions. Each element can be changed by several
     * session types, therefore the stored changed elements for this session type for all
     * other session types is replaced or create. So every other session type (of a user)
     * can reload all elements which have changed (not only the ones which have changed in
     * another session type).
     * @param   nSessionId Session ID of the user who has changed the element.
     * @param   nSessionType Session type of the calling session.
     * @param   ChangeInfos List of data elements which has to be stored (element change counts
     *              of different users will be merged).
     * @param   nExcludeType If a session type should not be inserted in the list of used session
     *              types, use this parameter, otherwhise set it to 0.
     */
    public void ElementChanged(int nSessionId, int nSessionType, List<ElementChange> ChangeInfos, int nExcludeType);

    /**
     * Save the currently changed elements from a session to the session manager in order to
     * get this information by the other sessions. Each element can be changed by several
     * session types, therefore the stored changed elements for this session type for all
     * other session types is replaced or create. So every other session type (of a user)
     * can reload all elements which have changed (not only the ones which have changed in
     * another session type).
     * @param   nSessionId Session ID of the user who has changed the element.
     * @param   nSessionType Session type of the calling session.
     * @param   szChangeInfos List of data element as xml String which has to be stored (element change counts
     *              of different users will be merged).
     * @param   nExcludeType If a session type should not be inserted in the list of used session
     *              types, use this parameter, otherwhise set it to 0.
     */
    public void ElementChanged(int nSessionId, int nSessionType, String szChangeInfos, int nExcludeType);

    /**
     * Returns the element change information for the calling session
     * and type.
     * @param   nSessionId Session ID of the user who has changed the element.
     * @param   nSessionType Session type of the calling session.
     * @return  List of data elements which should be reloaded.
     */
    public String GetElementChangeInfos(int nSessionId, int nSessionType);
}
