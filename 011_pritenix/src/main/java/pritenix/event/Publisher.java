/*
 * Keeps one shared map from event-type strings to SubscriberList objects and routes each published
 * event to the list registered under its type. Subscribe must run before Publish for a subscriber
 * to be reached, since events whose type has no entry are dropped without error. Unsubscribe
 * removes a subscriber but leaves its list in the map, even when empty.
 */
package pritenix.event;

import java.util.HashMap;

/** The publisher interface implements a observable-like distributed communication.
* This implementation is a singleton.
*/
public class Publisher
{
    /**
     * Creates the instance on the first call only, so every later caller gets the same object and
     * the same type map.
     */
    public static Publisher NewInstance()
    {
        if( Instance == null )
        {
            Instance = new Publisher();
        }
        return Instance;
    }

    /**
     * Both arguments are checked before the map is touched. Adding goes through
     * SubscriberList.AddSubscriber, which skips an object already present, so subscribing twice
     * under one key has the effect of once.
     */
    public synchronized void Subscribe( Subscriber EventSubscriber, String szEventTypeKey )
    {
        if( EventSubscriber == null )
        {
            throw new IllegalArgumentException( "Publisher: Subscriber is null" );
        }
        if( szEventTypeKey == null )
        {
            throw new IllegalArgumentException( "Publisher: EventType is null" );
        }
        SubscriberList EventType = null;
        if( EventTypesHashMap.containsKey( szEventTypeKey ) )
        {
            EventType = ( SubscriberList ) EventTypesHashMap.get( szEventTypeKey );
            EventType.AddSubscriber( EventSubscriber );
        }
        else
        {
            EventType = new SubscriberList();
            EventType.AddSubscriber( EventSubscriber );
            EventTypesHashMap.put( szEventTypeKey, EventType);
        }
    }

    /**
     * A key that was never subscribed is ignored, and no new list is created for it.
     */
    public void Unsubscribe( Subscriber EventSubscriber, String szEventTypeKey )
    {
        if( EventSubscriber == null )
        {
            throw new IllegalArgumentException( "Publisher: Subscriber is null" );
        }
        if( szEventTypeKey == null )
        {
            throw new IllegalArgumentException( "Publisher: EventType is null" );
        }
        SubscriberList EventType = null;
        if( EventTypesHashMap.containsKey( szEventTypeKey ) )
        {
            EventType = ( SubscriberList ) EventTypesHashMap.get( szEventTypeKey );
            EventType.DeleteSubscriber( EventSubscriber );
        }
    }
    /**
     * Dispatch is by exact string match of GetEventType against the keys given to Subscribe. For
     * example, an event reporting "insert" reaches only subscribers registered under "insert". A
     * null type finds no list, because Subscribe rejects null keys, so it reaches no one.
     */
    public void Publish( Event Evt )
    {
        if( Evt == null )
        {
            throw new IllegalArgumentException( "Publisher: Event is null" );
        }
        String szEventTypeKey = null;
        SubscriberList EventType = null;
        szEventTypeKey = Evt.GetEventType();
        EventType = ( SubscriberList ) EventTypesHashMap.get( szEventTypeKey );
        if( EventType != null )
        {
            EventType.NotifySubscribers( Evt );
        }
    }

    /**
     * Private, so NewInstance is the only way to obtain a Publisher.
     */
    private Publisher()
    {
        EventTypesHashMap = new HashMap();
    }

    private static Publisher Instance = null;
    private HashMap EventTypesHashMap = null;
}
