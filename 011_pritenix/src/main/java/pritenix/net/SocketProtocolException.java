/*
 * Checked exception for socket protocol errors; SynchronizedSocket only prints its stack trace.
 */
package pritenix.net;

public class SocketProtocolException extends Exception {

	public SocketProtocolException() {
		super();
	}
	
	public SocketProtocolException(String szMessage) {
		super(szMessage);
	}
	
}
