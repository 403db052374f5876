package pritenix.event;

/**
* The publisher interface implements publish/subscribe-based distributed communication.
* This implementation is a singleton.
* The interface must be implemented by any class willing to publish event(s).
* The 'initializing' interface allows simplified publishing (only).
*/
public interface InsertPublisher
{
    /**
     * Created once when the interface is initialized, so every implementing class shares the one
     * Publisher.
     */
    public static Publisher PublisherInstance = Publisher.NewInstance();
}
