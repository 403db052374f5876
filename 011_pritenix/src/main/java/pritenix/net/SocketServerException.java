/*
 * Checked exception for server failures; SynchronizedSocket reacts by discarding and recreating
 * that host's connection.
 */
package pritenix.net;

public class SocketServerException extends Exception {

	public SocketServerException() {
		super();
	}
	
	public SocketServerException(String szMessage) {
		super(szMessage);
	}
	
}
