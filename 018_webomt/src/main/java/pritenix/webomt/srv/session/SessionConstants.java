package pritenix.webomt.srv.session;

/**
 * Constants for the unified session mechanism for WEB and Win-Client.
 */
public interface SessionConstants
{
    /** Element state: Element has a session which has locked it. */
    public int LOCKED_BY_SESSION = 0;
    /** Element state: Element has a non session which has locked it. */
    public int LOCKED_BY_ANOTHER_SESSION = 1;
    /** Element state: Element has a no session and therefore it is not locked. */
    public int UNLOCKED = 2;
    /** Element state: Element is locked at the moment (this state is only internal needed). */
    public int LOCKED_CURRENTLY = 3;
    /** Element state: An unsupported element type has been set. */
    public int UNSUPPORTED_ELEM_TYPE = 4;
}
