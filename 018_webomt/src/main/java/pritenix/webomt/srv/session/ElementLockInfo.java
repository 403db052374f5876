package pritenix.webomt.srv.session;

/**
 * Lock information for data elements.
 */
public class ElementLockInfo
{
    /** ID of the element to lock / unlock. */
    private int ElementId;
    /** Type of the element (see SessionTypes). */
    private int ElementType;
    /** State of the lock (see SessionConstants). */
    private int State;
    /** User who locked the element. */
    private int UserId;

    /**
     * Plain holder with no checks; every field is 0 until set. When parsed, a missing or
     * non-numeric state leaves both state and user at 0, and a bad user leaves only the user at 0.
     */
    public int getElementId()
    {
        return ElementId;
    }

    public void setElementId(int ElementId)
    {
        this.ElementId = ElementId;
    }

    public int getElementType()
    {
        return ElementType;
    }

    public void setElementType(int ElementType)
    {
        this.ElementType = ElementType;
    }

    public int getState()
    {
        return State;
    }

    public void setState(int State)
    {
        this.State = State;
    }

    public int getUserId()
    {
        return UserId;
    }

    public void setUserId(int UserId)
    {
        this.UserId = UserId;
    }
}
