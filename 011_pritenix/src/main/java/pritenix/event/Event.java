package pritenix.event;

import java.io.Serializable;

/** This base class is the container for data an event has to pass.
* As an abstract class it must be subclassed depending on event parts.
* @see pritenix.event.Publisher
*/
public abstract class Event implements Serializable
{
    /**
     * The source object is required; a null source throws NullPointerException at construction.
     */
    public Event( Object Src )
    {
        if( Src == null )
        {
            throw new NullPointerException( "Event: source object null" );
        }
        SourceObj = Src;
    }

    public Object GetSource()
    {
        return SourceObj;
    }

    /**
     * Returns the type of the event.
     * @returns the type as a string
     * @see pritenix.event.Subscriber
     */
    public abstract String GetEventType();

    /**
     * Returns the query purpose of the database event, only.
     * @returns the query purpose, if set. otherwise an empty string
     * @see pritenix.event.Subscriber
     */
    public String GetQueryPurpose()
    {
        return szQueryPurpose;
    }

    /**
     * Sets the query purpose of the database event, only.
     * Call this method to set a special query purpose
     * immediately before publishing the event.
     * @param szQueryPurpose the string describing a query purpose,
     * if non 'null'
     * @see pritenix.event.Subscriber
     */
    public void SetQueryPurpose( String szQueryPurpose )
    {
        // A null argument is ignored and the previous purpose is kept, so it is never null.
        if( szQueryPurpose != null )
        {
            this.szQueryPurpose = szQueryPurpose;
        }
    }

    private Object SourceObj;
    /**
     * Defaults to the empty string, so GetQueryPurpose returns "" until a purpose is set.
     */
    private String szQueryPurpose = "";
}
