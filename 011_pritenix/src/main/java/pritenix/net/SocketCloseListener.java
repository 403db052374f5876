/*
 * Callback interface: implementers receive one message string through socketClosed.
 */
package pritenix.net;

public interface SocketCloseListener
	{

	public void socketClosed (String szMessage);

	}
