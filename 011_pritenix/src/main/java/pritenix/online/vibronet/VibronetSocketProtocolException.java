package pritenix.online.vibronet;

/**
 * Protocol Error Exception
 */
public class VibronetSocketProtocolException extends Exception
{
    /**
     * Constructs an exception
     */
    public VibronetSocketProtocolException()
    {
	super();
    }

    /**
     * Constructs an exception
     * @param szMessage Message displayed in case of exception.
     */
    public VibronetSocketProtocolException(String szMessage)
    {
	// Thrown by readTelegram when a StringIndexOutOfBoundsException occurs while reading.
	super(szMessage);
    }
}
