/*
 * A checked exception, with or without a message, that callers can catch as its own type.
 */
package pritenix.online.vibronet;

public class VibronetSocketClosedException extends Exception
{
	public VibronetSocketClosedException() {
		super();
	}
	public VibronetSocketClosedException(String szMessage) {
		super(szMessage);
	}
	
}
// VibronetSocketClosedException
