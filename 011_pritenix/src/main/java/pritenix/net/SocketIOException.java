package pritenix.net;

///////////////////////////////////////////////////////////////////////////////
/**
 * The SocketIOException class indicates conditions that an application<br>
 * should catch.<br>
 */
public class SocketIOException extends Exception
	{
	///////////////////////////////////////////////////////////////////////////////
	// constructors
	///////////////////////////////////////////////////////////////////////////////

	/**
	* Default constructor for class SocketIOException.
	*/
	public SocketIOException ()
		{
		super ();
		}

	/**
	* Constructor which allowes to specify a detail string
	* describing the exception.
	* @param szMessage the detail string
	*/
	public SocketIOException (String szMessage)
		{
		// SocketCommunication wraps host lookup, connect, read timeout and I/O failures in this
		// exception, keeping the cause only as message text.
		super (szMessage);
		}
	}
