/*
 * Process-wide singleton that caches one SocketCommunication per host name and sends commands
 * through it. receiveData looks up or creates the host's connection and asks it for data.
 * Depending on the exception, it retries once after reopening, drops and recreates the cached
 * connection, or closes it and notifies the registered SocketCloseListener objects. A failure that
 * is not recovered yields null. The public methods are synchronized on the single instance, so
 * requests to all hosts run one at a time.
 */
package pritenix.net;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SynchronizedSocket {
	
	private Hashtable socketHash = new Hashtable();
	private Vector socketListenerVector = new Vector();
	
	private static SynchronizedSocket syncSock = new SynchronizedSocket();
	
	public static SynchronizedSocket getInstance() {
		return syncSock;
	}
	
	public synchronized void addSocketCloseListener(
		SocketCloseListener socketListener) {
		if (socketListener != null) {
			socketListenerVector.addElement(socketListener);
		}
	}
	
	public synchronized boolean removeSocketCloseListener(
		SocketCloseListener socketListener) {
		boolean bRemoved = false;
		if (socketListener != null) {
			bRemoved = socketListenerVector.removeElement(socketListener);
		}
		return bRemoved;
	}
	
	/**
	 * Returns null when no connection can be made or when the request and its single retry fail; a
	 * protocol error is only printed and also yields null.
	 */
	public synchronized Vector receiveData(String szHost, String szCommand,
										   String szParameter) {
		
		Vector ResultVector = null;
		// try to open socket
		SocketCommunication socketComm = this.getSocket(szHost);
		
		if (socketComm == null) {
			return null;
		}
		
		try {
			ResultVector = socketComm.getSocketData(szCommand, szParameter);
		} catch (SocketClosedException Exc) {
			// try to reopen socket only once more
			try {
				socketComm.reOpenSocket();
				
				ResultVector = socketComm.getSocketData(szCommand, szParameter);
				
				System.out.println("Socket \"" + szHost + "\" re-opened");
			} catch (Exception Exc1) {
				// do nothing ==> returns null
			}
		} catch (SocketProtocolException Exc) {
			Exc.printStackTrace();
		} catch (SocketIOException Exc) {
			// Listeners are notified after the close, on this thread and while the lock is held.
			socketComm.closeSocket();
			postSocketClosed(szHost);
			System.err.println("Socket \"" + szHost + "\" closed");
		} catch (SocketServerException Exc) {
			// Dropping the cache entry makes getSocket build a new connection for the retry.
			socketHash.remove(szHost);
			
			// get new socket again
			socketComm = this.getSocket(szHost);
			
			if (socketComm == null) {
				return null;
			}
			
			// retry
			try {
				ResultVector = socketComm.getSocketData(szCommand, szParameter);
				
				System.out.println("Socket \"" + szHost +
								   "\" established again");
			} catch (SocketProtocolException Exc1) {
				// only protocol error
			} catch (SocketClosedException Exc1) {
			} catch (SocketIOException Exc1) {
				System.err.println("Socket \"" + szHost +
								   "\" couldn't re-open");
			} catch (SocketServerException Exc1) {
				System.err.println("Socket \"" + szHost +
								   "\" couldn't re-open");
			}
		}
		
		return ResultVector;
	}
	
	private SynchronizedSocket() {
	}
	
	/**
	 * Throws NullPointerException for a null host; if creating a connection fails, nothing is
	 * cached and null is returned, so the next call tries again.
	 */
	private SocketCommunication getSocket(String szHost) {
		if (szHost == null) {
			throw new NullPointerException("host null");
		}
		
		SocketCommunication sockComm = (SocketCommunication)socketHash.get(szHost);
		
		if (sockComm == null) {
			try {
				sockComm = new SocketCommunication(szHost, -1, false, 7000);
				
				socketHash.put(szHost, sockComm);
			} catch (SocketIOException Exc) {
				System.err.println("couldn't create new socket (" + Exc + ")");
			}
		}
		
		return sockComm;
	}
	
	private synchronized void postSocketClosed(String szHost) {
		Enumeration socketListenerEnum = socketListenerVector.elements();
		
		while (socketListenerEnum.hasMoreElements()) {
			SocketCloseListener socketListener = (SocketCloseListener)socketListenerEnum.nextElement();
			socketListener.socketClosed(szHost);
		}
	}
	
}
