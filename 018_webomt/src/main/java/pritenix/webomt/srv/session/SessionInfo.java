package pritenix.webomt.srv.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.data.tools.ElementChangesParser;
import pritenix.webomt.data.user.ElementChange;
import pritenix.webomt.data.user.SessionTypes;

/**
 * This class holds all information about a WEB- or Win*-session.
 */
public class SessionInfo
implements SessionTypes
{
    /** Log output system. */
    private Logger logger = null;

    /** Database context (Null if no specific context). */
    private String szContext;

    /** User ID of the session. */
    private int nUserId;

    /** Session ID. */
    private int nSessionId;
    /** licence key to the session. */
    private String szLicKey;
    /** Session types which are used in this session. */
    private HashMap<Integer, HashMap<Integer, List<Integer>>> UsedSessionTypes;
    /** added, cached data from other sessions. */
    private HashMap<Integer, String> ChangeInfos;

    /**
     * Creates a new instance of SessionInfo.
     * @param szContext Database context (null = default context).
     * @param nUserId User ID of the session.
     * @param nSessionId Session ID.
     * @param szLicKey Licence key to the session.
     * @param logger log output system.
     */
    public SessionInfo(String szContext, int nUserId, int nSessionId, String szLicKey, Logger logger)
    {
        this.logger= logger;
        this.szContext = szContext;
        this.nUserId = nUserId;
        this.nSessionId = nSessionId;
        this.szLicKey = szLicKey;
        // Both maps use the registered session types as keys. A null lock map means nothing is
        // locked yet; a null change string means no pending change infos.
        this.UsedSessionTypes = new HashMap<Integer, HashMap<Integer, List<Integer>>>();
        this.ChangeInfos = new HashMap<Integer, String>();
    }

    /**
    * Get the database context for the session cookie.
    * @return  Returns the database context or null.
    */
    public String getContext()
    {
        return this.szContext;
    }

    /**
     * Get the user ID for the session.
     * @return  The user ID of the session.
     */
    public int getUserId()
    {
        return nUserId;
    }

    /**
     * Get the licence key for the session.
     * @return  The licence key of the session.
     */
    public String getLicKey()
    {
        return szLicKey;
    }

    /**
     * Get the session ID.
     * @return The session ID of the session.
     */
    public int getSessionId()
    {
        return nSessionId;
    }

    /**
     * Set the session ID.
     * @param nSessionId Session ID of the session.
     */
    public void setSessionId(int nSessionId)
    {
        this.nSessionId = nSessionId;
    }

    /**
     * Adds a session type to the session.
     * @param nType Session type to the session.
     */
    public void addSessionType(int nType)
    {
        // Only types 0, 1 and 2 are accepted; other values are ignored. Adding a type already
        // present keeps its locks and pending change infos.
        switch (nType)
        {
            case 0 :
            case 1 :
            case 2 :
                if (!this.UsedSessionTypes.containsKey(nType))
                {
                    // The ChangeInfos entry is what makes this type receive change infos from
                    // other types; the lock map is created later by lock().
                    this.UsedSessionTypes.put(nType, null);
                    this.ChangeInfos.put(nType, null);
                    if ((2 != nType) && (null != logger) && logger.isDebugEnabled())
                    {
                        switch (nType)
                        {
                            case 0 :
                                logger.debug("SessionInfo: added type WEB for #"+this.nSessionId);
                                break;
                             case 1 :
                                logger.debug("SessionInfo: added type WIN for #"+this.nSessionId);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Check if a session type is included in the session.
     * @param nType Session type to the session.
     */
    public boolean existsSessionType(int nType)
    {
        return this.UsedSessionTypes.containsKey(nType);
    }

    /**
     * Removes a session type from the session.
     * @param nType Session type from the session.
     */
    public boolean removeSessionType(int nType)
    {
        // Removing a type also drops its locks and pending change infos. The result is true once
        // no type is left, also for an unknown type, which changes nothing.
        switch (nType)
        {
            case 0 :
            case 1 :
            case 2 :
                this.UsedSessionTypes.remove(Integer.valueOf(nType));
                this.ChangeInfos.remove(Integer.valueOf(nType));
                if ((2 != nType) && (null != logger) && logger.isDebugEnabled())
                {
                    switch (nType)
                    {
                        case 0 :
                            logger.debug("SessionInfo: removed type WEB for #"+this.nSessionId);
                            return this.UsedSessionTypes.isEmpty();
                        case 1 :
                            logger.debug("SessionInfo: removed type WIN for #"+this.nSessionId);
                            return this.UsedSessionTypes.isEmpty();
                    }
                }
                return this.UsedSessionTypes.isEmpty();
        }

        return this.UsedSessionTypes.isEmpty();
    }

    /**
     * Removes all session types from the session.
     */
    public void removeAllSessionTypes()
    {
        this.UsedSessionTypes.clear();
        this.ChangeInfos.clear();
    }

    /**
     * Lock an element.
     * @param nSessionType Type of the session.
     * @param   nElementType Type of the element.
     * @param   nElementId ID of the element. ID Null clears the complete list for
     *                      all elements with the same type.
     */
    public void lock(int nSessionType, int nElementType, int nElementId)
    {
        // Get locks for session type, if not there add it
        HashMap<Integer, List<Integer>> LockedElements = this.getLockedElements(nSessionType);

        if (null == LockedElements)
        {
            LockedElements = new HashMap<Integer, List<Integer>>();
            // Locks are kept only for registered session types; for any other type this new map is
            // discarded when the method returns.
            if (this.UsedSessionTypes.containsKey(nSessionType))
            {
                this.UsedSessionTypes.put(nSessionType, LockedElements);
            }
        }

        // Get locked element list for element type, if not there add it
        List<Integer> IdList = LockedElements.get(nElementType);

        if (null == IdList)
        {
            IdList = new ArrayList<Integer>();
            LockedElements.put(nElementType, IdList);
        }

        // Check if all has to be locked (element ID = 0)
        if (0 == nElementId)
        {
            // ID 0 stands for all elements of the type and replaces any single IDs: [4, 7] becomes
            // [0]. IDs are not deduplicated, so locking 5 twice gives [5, 5].
            IdList.clear();
        }
        // Add element ID to list
        IdList.add(nElementId);
    }

    /**
     * Unlock an element.
     * @param nSessionType Type of the session.
     * @param   nElementType Type of the element.
     * @param   nElementId ID of the element.
     */
    public void unlock(int nSessionType, int nElementType, int nElementId)
    {
        // Get lock for session type
        HashMap<Integer, List<Integer>> LockedElements = this.getLockedElements(nSessionType);

        // If an entry is there, remove it
        if ((null != LockedElements) && LockedElements.containsKey(nElementType))
        {
            List<Integer> IdList = LockedElements.get(nElementType);

            if ((null != IdList) && !IdList.isEmpty())
            {
                if (IdList.indexOf(nElementId) >= 0)
                {
                    // Removing by index avoids the List.remove(int) overload taking the ID as a
                    // position. Only one occurrence goes, so [5, 5] becomes [5]; unlocking 0 does
                    // not restore IDs cleared by a lock on 0.
                    IdList.remove(IdList.indexOf(nElementId));
                }
            }
        }
    }

    /**
     * Get the locked element IDs of a session type, grouped by element type.
     * @param nSessionType Type of the session.
     * @return  map from element type to the list of locked element IDs.
     */
    public HashMap<Integer, List<Integer>> getLockedElements(int nSessionType)
    {
        // Get locks for session type
        return this.UsedSessionTypes.get(nSessionType);
    }

    /**
     * Returns the count of different session types.
     * @return  Returns the count of different session types.
     */
    public int size()
    {
        // Counts registered session types, not locks.
        return this.UsedSessionTypes.size();
    }

    /**
     * Add data element change infos. These infos are send to
     * other sessions, if they reload the data element changes
     * info from the elements.
     * @param   ChangeInfos Changed elements.
     * @param   nSessionType Session type of the calling session (don't add infos there).
     */
    public void addChangeInfos2(List<ElementChange> ChangeInfos, int nSessionType)
    {
        // Get session types for all sessions excluding the calling session
        Iterator<Integer> KeyIt = this.ChangeInfos.keySet().iterator();

        // Add the change infos to all other sessions
        while (KeyIt.hasNext())
        {
            // Only types already registered receive the infos; the caller's own type is skipped.
            Integer SessionType = KeyIt.next();

            // Don't add change infos for the calling session
            if (nSessionType == SessionType)
            {
                continue;
            }

            // Get current changed elements
            String szCurrentChangeInfos = this.ChangeInfos.get(SessionType);

            // If no current infos there, set it with the new ones
            if (null == szCurrentChangeInfos)
            {
                // With nothing pending, the parser starts from null; if parsing or merging fails,
                // the entry stays null.
                try
                {
                    ElementChangesParser Parser = new ElementChangesParser(szCurrentChangeInfos);
                    szCurrentChangeInfos = Parser.MergeInfos(ChangeInfos);
                }
                catch (Exception Exc)
                {
                }
            }
            // otherwise append the new infos
            else
            {
                // A null or empty list leaves the pending string as it is.
                if ((null != ChangeInfos) && !ChangeInfos.isEmpty())
                {
                    try
                    {
                        ElementChangesParser Parser = new ElementChangesParser(szCurrentChangeInfos);
                        szCurrentChangeInfos = Parser.MergeInfos(ChangeInfos);
                    }
                    catch (Exception Exc)
                    {
                    }
                }
            }

            // A blank result is stored as null, so getChangeInfos returns null rather than
            // whitespace.
            if ((null != szCurrentChangeInfos) && szCurrentChangeInfos.trim().equals(""))
            {
                szCurrentChangeInfos = null;
            }

            // Replacing the value of an existing key is not a structural change, so the keySet
            // iterator stays valid.
            this.ChangeInfos.put(SessionType, szCurrentChangeInfos);
        }
    }

    /**
     * Add data element change infos. These infos are send to
     * other sessions, if they reload the data element changes
     * info from the elements.
     * @param   szChangeInfos Changed elements (XML string).
     * @param   nSessionType Session type of the calling session (don't add infos there).
     */
    public void addChangeInfos(String szChangeInfos, int nSessionType)
    {
        // Get session types for all sessions excluding the calling session
        Iterator<Integer> KeyIt = this.ChangeInfos.keySet().iterator();

        // Add the change infos to all other sessions
        while (KeyIt.hasNext())
        {
            Integer SessionType = KeyIt.next();

            // Don't add change infos for the calling session
            if (nSessionType == SessionType)
            {
                continue;
            }

            // Get current changed elements
            String szCurrentChangeInfos = this.ChangeInfos.get(SessionType);

            // If no current infos there, set it with the new ones
            if (null == szCurrentChangeInfos)
            {
                // The first infos are stored as given without parsing. Later ones are merged, and
                // a failed merge keeps the previous string.
                szCurrentChangeInfos = szChangeInfos;
            }
            // otherwise append the new infos
            else
            {
                if (null != szChangeInfos)
                {
                    try
                    {
                        ElementChangesParser Parser = new ElementChangesParser(szCurrentChangeInfos);
                        szCurrentChangeInfos = Parser.MergeInfos(szChangeInfos);
                    }
                    catch (Exception Exc)
                    {
                    }
                }
            }

            if ((null != szCurrentChangeInfos) && szCurrentChangeInfos.trim().equals(""))
            {
                szCurrentChangeInfos = null;
            }

            this.ChangeInfos.put(SessionType, szCurrentChangeInfos);
        }
    }

    /**
     * Get element change infos for a session type.
     * @param   nSessionType Session type of the calling session.
     * @return  Returns a XML string containing a list with changed elements for the
     *              requesting session. The change infos will be cleared in this session.
     */
    public String getChangeInfos(int nSessionType)
    {
        String szReturn = this.ChangeInfos.get(nSessionType);
        // Read-and-clear: a second call returns null until new infos arrive. For a type never
        // added, this put creates the entry, so that type receives change infos from then on.
        this.ChangeInfos.put(nSessionType, null);

        return szReturn;
    }
}
