package pritenix.event;

/** Use the Subscriber interface to subscribe to and get notified
* about events published.
*/
public interface Subscriber
{
    /**
     * Called once per published event whose type this subscriber registered for, on the publishing
     * thread.
     */
    public void Update( Event Evt );
}
