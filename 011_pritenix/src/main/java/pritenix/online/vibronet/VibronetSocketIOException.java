package pritenix.online.vibronet;

/**
 * Socket Error Exception.
 */

public class VibronetSocketIOException extends Exception
{
    /**
     * Constructs an exception
     */
    public VibronetSocketIOException()
    {
	super();
    }

    /**
     * Constructs an exception
     * @param szMessage Message displayed in case of exception.
     */
    public VibronetSocketIOException(String szMessage)
    {
	// Thrown by createSocket on connection setup failures and by readTelegram on read errors,
	// including timeouts.
	super(szMessage);
    }
}
