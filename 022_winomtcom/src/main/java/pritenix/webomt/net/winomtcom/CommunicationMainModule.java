/*
 * Bridges the in-process event bus and a WinOMT application over TCP. The constructor subscribes
 * to "OmtChangeEvent". Update forwards each such command to a WinOmtComClient, unless the event
 * came from WinOmtComProtocol, and records the send result on the command. StartServer can also
 * run a WinOmtComServer that hands received commands to a WinOmtListener, encrypted with the
 * shared CryptoEngine. Client and server are independent and may each be started or dropped in any
 * order; Dispose tears both down.
 */
package pritenix.webomt.net.winomtcom;

import extra.crypto.BasicEncryptor;
import extra.crypto.BlowfishEncryptor;

import java.io.IOException;

import org.apache.commons.logging.Log;

import pritenix.event.Event;
import pritenix.event.InsertPublisher;
import pritenix.event.Subscriber;
import pritenix.webomt.client.CleanupManager;
import pritenix.webomt.net.winomtcom.command.OmtCommand;

/**
 *      Applet module for communication with a native WinOMT application via IP.
 *      <p> The CommunicationMainModule can act as a client, trying to connect to a localy running
 *      WinOMT application, and as a server, accepting connections from foreign clients.
 *      <p> The module subscribes to all OmtChangeEvents; commands are being sent via IP if the module
 *      itself is not publishing the command but another object.
 */
public class CommunicationMainModule implements InsertPublisher,
        Subscriber, CleanupManager.Disposable {
	/**
	 * Static and shared by every instance: the first constructor given a non-null log sets it, and
	 * later logs are ignored; while it is null nothing is logged.
	 */
	private static Log Logger = null;
    
    /** Boolean member of testing and debugging mode */
    public static boolean bDebug = false;

    /** Communication server instance */
    private WinOmtComServer ServerInstance;

    /** Client instance */
    private WinOmtComClient Client;

    /** Encryption engine */
    private BasicEncryptor CryptoEngine;


    /**
     *  Constructor.
     */
    public CommunicationMainModule() {
	// subscribe to OmtChangeEvents
        PublisherInstance.Subscribe(this, "OmtChangeEvent");
        // Default encryptor; it is handed to the server only when StartServer creates one.
        CryptoEngine = new BlowfishEncryptor();
    }

    public CommunicationMainModule(Log AppLogger) {
    	// Runs the no-argument constructor first, so the subscription and default encryptor exist
    	// before the logger is considered.
    	this();
		if( Logger == null ) {	
			Logger = AppLogger;
		}
	}

    /**
     *  Starts the communication server and initialises it.
     *  @param nPort port number on which the server will listen for connections.
     *  @return <b>true</b> if the server could be successfully started, <b>false</b> else
     *  @deprecated
     */
    public boolean StartServer(int nPort) {
    	// Starts nothing and always reports failure; callers must use the overload that takes a
    	// listener.
    	if( Logger != null )
    		Logger.warn("Method StartServer(int nPort) deprecated!");
    	return false;
    }

    /**
     *  Starts the communication server and initialises it.
     *  @param nPort port number on which the server will listen for connections.
     *  @param WinOmtListenerInstance object implementing WinOmtListener which will be called after a
     *         WinOMT command has been received.
     *  @return <b>true</b> if the server could be successfully started, <b>false</b> else
     */
    public boolean StartServer(int nPort, WinOmtListener WinOmtListenerInstance) {
        // Stays false when a server already exists, so a second call returns false and leaves the
        // running server untouched.
        boolean bRunning = false;
        if( WinOmtListenerInstance == null )
            throw new NullPointerException("CommunicationMainModule.StartServer: listener null");
        try {
            // Only one server per module; StopServer must clear ServerInstance before a new port
            // can be used.
            if( ServerInstance == null ) {
                ServerInstance = new WinOmtComServer(nPort,Logger);
                // Encryptor and listener are set before the accept thread starts, so even the
                // first connection is decrypted with CryptoEngine and reaches the listener.
                ServerInstance.SetEncryptor(CryptoEngine);
                ServerInstance.SetWinOmtListener(WinOmtListenerInstance);
                ServerInstance.StartServer();
                bRunning = true;
            }
        } catch( IOException Exc ) {
            // Reached when the server socket cannot be bound, e.g. the port is busy;
            // ServerInstance was never assigned, so a later retry can create a new server.
            if( Logger != null )
        		Logger.error("winomtcom-Server couldn't start",Exc);
        }
        return bRunning;
    }

    /** Stops the communication server. Dispose() this module if necessary. */
    public void StopServer() {
        if( ServerInstance != null ) {
            ServerInstance.StopServer();
            // Clearing the reference lets a later StartServer build a fresh server, possibly on
            // another port.
            ServerInstance = null;
        }
    }


    /** Initializes the client. */
    public void InitClient(String szHost, int nPort) {
        // Repeated calls keep the first host and port; DisposeClient must run before the target
        // can change.
        if( Client == null ) {
            Client = new WinOmtComClient(szHost, nPort,Logger);
            // The client gets its own Blowfish instance, not CryptoEngine, so ChangeEncryptor
            // never affects outgoing commands.
            Client.SetEncryptor(new BlowfishEncryptor());
        }
    }

    /** Disposes the client. Dispose() this module if necessary. */
    public void DisposeClient() {
        // The client holds no open connection between sends, so dropping the reference suffices;
        // Update then stops forwarding.
        Client = null;
    }

    public void ChangeEncryptor(BasicEncryptor Crypto) {
        if( Crypto == null )
            throw new NullPointerException("CommunicationMainModule.ChangeEncryptor(): encryptor is null.");
        // Affects only servers created by later StartServer calls; a running server keeps the
        // encryptor it was given.
        CryptoEngine = Crypto;

    }

    /**
     *  Receives events published by the module itself or external modules/clients.
     *  @param Evt incoming OmtChangeEvent. If a client is initialized the OmtChangeEvent will be sent to the WinOMT application.
     */
    public void Update(Event Evt) {
        if( Evt == null )
            throw new NullPointerException("CommunicationMainModule.Update(): received event null.");
        // get event source
        Object SrcObj = Evt.GetSource();
        // if the event is an OmtChangeEvent send the command via IP if event was not sent by other WinOmtClients
        if( Evt.GetEventType().equals("OmtChangeEvent") && Client != null &&
                ! (SrcObj instanceof WinOmtComProtocol) ) {
            // Events reporting type "OmtChangeEvent" must be OmtChangeEvent instances for this
            // cast. The source check above stops commands built by
            // WinOmtComProtocol.InterpretCommand from being echoed back. SendCommand's boolean
            // becomes the processed flag, so a failed send leaves it false.
            OmtCommand Cmd = ((OmtChangeEvent) Evt).GetCommand();
            // set processed flag to true if command was sent successfully
            Cmd.SetProcessed(Client.SendCommand(Cmd));
        }
    }

    /** Returns "winomtcom" as ressource name which is the identifier for the WinOmtCom module. */
    public String GetResourceName() {
        return "winomtcom";
    }

    /**@see pritenix.webomt.client.CleanupManager.Disposable#Dispose() */
    public void Dispose() {
        // Server first, then client; both are harmless when already stopped or unset.
        StopServer();
        DisposeClient();
    }


}
