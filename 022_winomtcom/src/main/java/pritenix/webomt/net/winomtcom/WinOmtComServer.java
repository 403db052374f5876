/*
 * Accepts TCP connections on a port and gives each one its own WinOmtCommandHandler thread, with
 * the current encryptor and logger. The constructor binds the socket at once, StartServer launches
 * the accept loop in run(), and StopServer clears bRunning and waits for that loop to end. The
 * accept timeout makes the loop recheck bRunning regularly, which is what lets StopServer finish.
 * Handlers report decoded commands through PostWinOmtEvent, which hands them to the single
 * registered WinOmtListener.
 */
package pritenix.webomt.net.winomtcom;

import extra.crypto.BasicEncryptor;
import extra.crypto.DefaultEncryptor;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.logging.Log;

/**
 *  Simple Server class to permit TCP/IP connection to access WinOmt functionality.
 *  The server listens an port and creates a new WinOmtCommandHandler thread for each
 *  incomming new client request.
 */
public class WinOmtComServer implements Runnable {	
	/**
	 * Static and shared: the first server constructed with a non-null log fixes it for all servers
	 * and their handlers.
	 */
	private static Log Logger = null;

    /** The principal thread for the server */
    private Thread MainThread;

    /** Constant: Server listen port number */
    public final static int DEFAULT_SERVER_PORT = 1024;

    /** Constant: Maximal time (in milliseconds) for shutdown of the server */
    public final static int MAX_TIME_TO_SHUTDOWN = 2000;

    /** Boolean member of testing and debugging mode */
    public static boolean bDebug = false;


    /** Main informations: port number (ServSock), status of execution (run) */
    private ServerSocket ServSock;
    /**
     * Written by StartServer and StopServer, read by the accept loop to decide whether to
     * continue.
     */
    private boolean bRunning;

    /** Main listener */
    private WinOmtListener WinOmtList;
    
    /** Main encryption engine */
    private BasicEncryptor CryptoEngine;


    /** Creates a WinOmtCommunicationServer (WinOmtComServer).
     *  Attempts to create a listening server socket on <b>DEFAULT_SERVER_PORT</b> port.
     *  @exception IOException if the Server cannot initialize properly.
     */
    public WinOmtComServer() throws IOException {
        // Binds DEFAULT_SERVER_PORT; the IOException reaches the caller when that port is taken.
        this(DEFAULT_SERVER_PORT);
    }

    /** Creates a WinOmtCommunicationServer (WinOmtComServer).
     *  Attempts to create a listening server socket on <b>nPort</b> port.
     *  @exception IOException if the Server cannot initialize properly.
     */
    public WinOmtComServer(int nPort) throws IOException {
        this(nPort,null);
    }
    
    /** Creates a WinOmtCommunicationServer (WinOmtComServer).
     *  Attempts to create a listening server socket on <b>nPort</b> port.
     *  @param InfoLogger additional logging instance.
     *  @exception IOException if the Server cannot initialize properly.
     */
    public WinOmtComServer(int nPort, Log InfoLogger) throws IOException {
        // creates a server socket to an given port
        ServSock = new ServerSocket(nPort);
        // 2000 * 2 / 3 gives 1333 ms, so a blocked accept wakes at least that often to see a
        // cleared bRunning.
        ServSock.setSoTimeout(MAX_TIME_TO_SHUTDOWN * 2 / 3);
        // create the standard encryptor
        CryptoEngine = new DefaultEncryptor();
        // write something to the log
        if( Logger == null ) {	
        	// Set once; later servers with other logs still use the first one.
        	Logger = InfoLogger;
		}
		if( Logger != null )
			Logger.info("WinOmtComServer initialized.");
    }

    /** Starts the server. */
    public synchronized void StartServer() {
        // A server whose thread is still alive is not started twice; after StopServer a fresh
        // thread is created on the same bound socket.
        if( MainThread == null || !MainThread.isAlive() ) {
            // Must be true before the thread starts, or the do-while in run() would stop after its
            // first accept attempt.
            bRunning = true;
            MainThread = new Thread(this);
            MainThread.start();
            // check if the server thread has been started
            while( ! MainThread.isAlive() ) {
                try {
                    Thread.sleep(MAX_TIME_TO_SHUTDOWN / 3);
                } catch( Exception Exc ) {
                }
            }
            if( MainThread.isAlive() )
			    if( Logger != null )
				    Logger.info("WinOmtComServer started.");
        }
    }

    /** Stops the server. */
    public synchronized void StopServer() {
		if( MainThread != null && MainThread.isAlive() ) {
			// The loop in run() sees this after its current accept returns or times out, roughly
			// within 1333 ms.
			bRunning = false;
			// check if the remote server has stopped
			while( MainThread.isAlive() ) {
				try {
					Thread.sleep(MAX_TIME_TO_SHUTDOWN / 3);
				} catch( Exception Exc ) {
				}
			}
			if( ! MainThread.isAlive() )
				if( Logger != null )
					Logger.info("WinOmtComServer stopped.");
		}
    }

    /**
     *  Listens if the ServerSocket gets a new incoming connect request from a client.
     *  For each new client the loop launches a WinOmtCommandHandler thread which
     *  processes a new incoming client request.
     *  Constantly looped until the boolean value <code>bRunning</code>
     *  is set to false by <code>StopServer</code> method.
     */
    @Override
    public void run() {
        // Handlers run on their own threads, so the loop returns to accept immediately and clients
        // are served concurrently.
        Socket Sock;
        
        // loop that waits for incoming connect requests, leaves off as soon as the server is shut down
        do {
            try {
                // accepts new incoming connect requests
                Sock = ServSock.accept();
                // create a new server instance thread for the client
                WinOmtCommandHandler Handler = new WinOmtCommandHandler( this, Sock, CryptoEngine, Logger );
                // start the new server instance for the connected client
                Handler.start();
            } catch( IOException Exc ) {
                // accept timed out or failed; check the running flag and go on
            }
        } while( bRunning );
    }
    
    /**
     *  Used by the CommunicationMainModule to register a listener at this server.
     *  @param ProcessorObj object implementing WinOmtListener which will listen to
     *         all incoming (and meaningful) OmtCommands.
     */
    public synchronized void SetWinOmtListener(WinOmtListener ProcessorObj) {
        // Null is ignored, so once set a listener can be replaced but not removed.
        if( ProcessorObj != null )
            WinOmtList = ProcessorObj;
    }

    /**
     *  Set a different encryption method.
     *  <p> This method is used by the CommunicationMainModule object.
     *  @param Cryptograph object implementing the BasicEncryptor interface.
     */
    public void SetEncryptor(BasicEncryptor Cryptograph) {
        // Null is ignored; the previous engine stays in use.
        if( Cryptograph != null )
            CryptoEngine = Cryptograph;
    }
    
    /**
     *  Transmits the incoming WinOmtEvent (holding a received OmtCommand) to
     *  the previously registered listener.
     *  <p> This method is used by the WinOmtCommandHandler thread.
     */
    synchronized boolean PostWinOmtEvent(OmtChangeEvent Evt) {
        // Synchronized so events from concurrent handler threads reach the listener one at a time;
        // false without a listener or event, otherwise the listener's own result.
        boolean bSuccess = false;
        if( WinOmtList != null && Evt != null ) {
            bSuccess = WinOmtList.WinOmtHasChanged(Evt);
        }
        return bSuccess;        
    }
    
}
