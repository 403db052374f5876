/*
 * Holds an ordered, duplicate-free set of subscribers and delivers one event to each of them. Add,
 * delete, count and the snapshot taken for delivery all lock on the list object.
 */
package pritenix.event;

import java.util.Vector;

public class SubscriberList
{
    public synchronized void AddSubscriber( Subscriber Sub )
    {
        if( Sub == null )
        {
            throw new IllegalArgumentException( "SubscriberList: Subscriber is null" );
        }
        if( ! SubList.contains( Sub ) )
        {
            SubList.addElement( Sub );
        }
    }

    public synchronized void DeleteSubscriber( Subscriber Sub )
    {
        if( Sub == null )
        {
            throw new IllegalArgumentException( "SubscriberList: Subscriber is null" );
        }
        SubList.removeElement( Sub );
    }

    /**
     * The vector is copied under the lock and Update is called outside it. A subscriber may
     * therefore add or remove subscribers during delivery without changing the current round.
     * Calls run from last added to first: added A, B, C are called C, B, A.
     */
    public void NotifySubscribers( Event Arg )
    {
        Object[] aLocal = null;
        if( Arg == null )
        {
            throw new IllegalArgumentException( "SubscriberList: Event is null" );
        }
        synchronized( this )
        {
            aLocal = SubList.toArray();
        }
        for( int nI = aLocal.length - 1; nI >= 0; nI -- )
        {
            ( ( Subscriber ) aLocal[ nI ] ).Update( Arg );
        }
    }

    public synchronized void DeleteSubscribers()
    {
        SubList.removeAllElements();
    }

    public synchronized int CountSubscribers()
    {
        return SubList.size();
    }

    private Vector SubList = new Vector();
}
