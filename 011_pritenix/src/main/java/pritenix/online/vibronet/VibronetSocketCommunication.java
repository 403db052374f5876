/*
 * Holds one TCP connection to the vibronet server and splits the text it receives into
 * newline-terminated telegrams. The constructor fixes host, port and read timeout, then calls
 * createSocket, which opens the socket, wraps it in a buffered reader and writer and sets
 * bSocketOpen. A caller then repeats readTelegram, which appends whatever arrived to the shared
 * Telegrams buffer, and uses telegramAvailable and getTelegram to take complete telegrams off its
 * front; writeTelegrams sends raw text. destroySocket closes everything and drops both buffers,
 * and createSocket rebuilds them, so the two calls can alternate on one object. All public methods
 * except getInetAddress are synchronized on the instance.
 */
package pritenix.online.vibronet;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Socket connection to the vibronet network.
 * If port or read timeout are not positive, default values are used.
 * @see VibronetSocketProtocol
 */

public class VibronetSocketCommunication implements VibronetSocketProtocol
{
    /**
     * Construktor      
     * @param AplSocket   Applet reference
     * @param szIpAddress IP address
     * @param nPort       Port
     * @param nReadTimeout Timeout
     * @param bDebug      Debug flag
     */
    public VibronetSocketCommunication(Applet AplSocket, String szIpAddress, int nPort, int nReadTimeout, boolean bDebug)
    throws NullPointerException, VibronetSocketIOException
    {
	// A null applet is refused up front because createSocket may need the host of its code base.
	if (AplSocket == null)
	throw (new NullPointerException());

	// An empty address string counts as none, so createSocket connects to the host the applet was
	// loaded from.
	if (szIpAddress != null && szIpAddress.equals(""))
	szIpAddress = null;
    
	OutStream          = null;
    	InStream           = null;
    	SocketClient       = null;
        bSocketOpen        = false;
    	achData            = new char[nREAD_ARRAY_SIZE];
    	Telegrams          = new StringBuffer(nSTRING_BUFFER_SIZE);

	this.bDebug        = bDebug;
	this.AplSocket     = AplSocket;
	
	this.szIpAddress   = szIpAddress;
	// Non-positive values select the defaults: a 50 ms read timeout and the protocol port
	// nSERVER_PORT.
	if (nReadTimeout <= 0)
	this.nReadTimeout = nREAD_TIMEOUT;
	else
	this.nReadTimeout  = nReadTimeout;
	if (nPort <= 0)
	this.nPort         = nSERVER_PORT;
	else
	this.nPort         = nPort;
	
	if (this.bDebug)
	System.out.println("VibronetSocketCommunication: VibronetSocketCommunication()");

	// The object connects during construction, so a failed connect reaches the caller of the
	// constructor as VibronetSocketIOException.
	createSocket();
    }

    /**
     * Create socket
     */
    public synchronized void createSocket() throws VibronetSocketIOException
    {
	if (bDebug)
	    System.out.println("VibronetSocketCommunication: createSocket()");

	// Calling this while the socket is open does nothing; it only connects after destroySocket or
	// after a failed attempt.
	if (!bSocketOpen)
	{
	    try
		{
		    if (szIpAddress == null)
			SocketClient = new Socket(AplSocket.getCodeBase().getHost(), nPort);
		    else
			SocketClient = new Socket(InetAddress.getByName(szIpAddress), nPort);
		    // Each later read blocks at most nReadTimeout ms; a timeout arrives in readTelegram as
		    // an IOException.
		    SocketClient.setSoTimeout(nReadTimeout);
		    OutStream    = new BufferedWriter(new OutputStreamWriter(SocketClient.getOutputStream()));
		    InStream     = new BufferedReader(new InputStreamReader(SocketClient.getInputStream()), nINPUT_BUFFER_SIZE);
		    
		    if (bDebug)
			System.out.println("VibronetSocketCommunication: createSocket() connected to " + SocketClient);

		    // destroySocket sets both buffers to null, so they are recreated here before the
		    // connection is marked open.
		    if (achData == null)
			achData = new char[nREAD_ARRAY_SIZE];
		    if (Telegrams == null)
			Telegrams = new StringBuffer(nSTRING_BUFFER_SIZE);
		    bSocketOpen  = true;
		}
	    catch (UnknownHostException ErrorException)
		{
		    // UnknownHostException and SocketException are caught before IOException, their
		    // superclass; an unknown host leaves nothing open to close.
		    if (bDebug)
			System.err.println("VibronetSocketCommunication: createSocket() " + ErrorException);
		    throw (new VibronetSocketIOException("VibronetSocketIOException: unknown host"));
		}
	    catch (SocketException ErrorException)
		{
		    // SocketException covers connect failures such as ConnectException as well as a
		    // failing setSoTimeout; both happen before any stream exists, so only the socket is
		    // closed.
		    closeSocketConnection();
		    if (bDebug)
			System.err.println("VibronetSocketCommunication: createSocket() " + ErrorException);
		    throw (new VibronetSocketIOException("VibronetSocketIOException: error setting timeout"));
		}
	    catch (IOException ErrorException)
		{
		    // Other I/O failures, for example from getOutputStream, tear down the streams, the
		    // socket and the buffers through destroySocket.
		    destroySocket();
		    if (bDebug)
			System.err.println("VibronetSocketCommunication: createSocket() " + ErrorException);
		    throw (new VibronetSocketIOException("VibronetSocketIOException: an I/O error occured"));
		}
	    catch (IllegalArgumentException ErrorException)
		{
		    // Socket throws IllegalArgumentException for a port above 65535.
		    destroySocket();
		    if (bDebug)
			System.err.println("VibronetSocketCommunication: createSocket() " + ErrorException);
		    throw (new VibronetSocketIOException("VibronetSocketIOException: unable to create input stream"));
		}
	}
    }

    /**
     * Check Socket is open
     */
    public synchronized boolean isSocketOpen()
    {
	if (bDebug)
	    System.out.println("VibronetSocketCommunication: isSocketOpen()");

	return (bSocketOpen);
    }

    /**
     * Returns the remote address to which the socket is connected.
     */
    public InetAddress getInetAddress()
    {
	if (SocketClient != null)
	    return (SocketClient.getInetAddress());
	else
	    return (null);
    }

    /**
     * Destroy socket
     */
    public synchronized void destroySocket()
    {
	if (bDebug)
	    System.out.println("VibronetSocketCommunication: destroySocket()");

	closeInStream();
	closeOutStream();
	closeSocketConnection();

	bSocketOpen  = false;
	SocketClient = null;
	achData      = null;
	Telegrams    = null;
    }

    /**
     * Get Telegram
     */
    public synchronized String getTelegram()
    {
	int      nEnd;
	int      nTelegramLength;
        String   szTelegram;
	String   szResult;

	if (bDebug)
	    System.out.println("VibronetSocketCommunication: getTelegram()");

	szResult = null;

	if (Telegrams != null)
	    {
		szTelegram = Telegrams.toString();

		// Only the first terminator counts. With the buffer holding "AB\nCD", nEnd is 2, the
		// result is "AB\n" including the terminator, and "CD" stays for later.
		nEnd = szTelegram.indexOf(szTELEGRAM_END);

		if (nEnd >= 0)
		    {
			szResult = szTelegram.substring(0, nEnd + 1);

			nTelegramLength  = Telegrams.length();
			// The buffer is rebuilt rather than trimmed and holds only the text after the
			// terminator; it stays empty when the terminator was the last char.
			Telegrams        = new StringBuffer(nSTRING_BUFFER_SIZE);

			if (nTelegramLength > nEnd + 1)
			    Telegrams.append(szTelegram.substring(nEnd + 1, nTelegramLength));
		    }
	    }

	// null means that no complete telegram is buffered yet, or that destroySocket dropped the
	// buffer.
	return (szResult);
    }
    
    /**
     * Telegram is avilable
     */
    public synchronized boolean telegramAvailable()
    {
	String   szTelegram;
	boolean  bResult;
	int      nEnd;

	if (bDebug)
	    System.out.println("VibronetSocketCommunication: telegramAvailable()");

	bResult = false;

	if (Telegrams != null)
	    {
		szTelegram  = Telegrams.toString();

		// This is the same test getTelegram makes, so true means a following getTelegram returns a
		// string, unless another thread takes it first.
		nEnd = szTelegram.indexOf(szTELEGRAM_END);

		if (nEnd >= 0)
		    bResult = true;
	    }

	return (bResult);
    }

    /**
     * Read Telegram
     */
    public synchronized void readTelegram()
    throws VibronetSocketIOException, VibronetSocketProtocolException, VibronetSocketClosedException
    {
	String szNewBytes;

	if (bDebug)
	    System.out.println("VibronetSocketCommunication: readTelegram()");

	try
	    {
		// readBytes blocks for at most the read timeout. A timeout is an InterruptedIOException
		// and is therefore handled below as an IOException. End of stream raises
		// VibronetSocketClosedException.
		szNewBytes = readBytes();

		// A partial telegram is simply appended; getTelegram splits it off once its terminator has
		// arrived.
		if (szNewBytes != null)
		    Telegrams.append(szNewBytes);
	    }
	catch (StringIndexOutOfBoundsException ErrorException)
	    {
		throw (new VibronetSocketProtocolException("VibronetSocketProtocolException: an invalid string operation was done."));
	    }
	catch (IOException ErrorException)
	    {
		throw (new VibronetSocketIOException("VibronetSocketIOException: an socket I/O error occured."));
	    }
    }

    /**
     * Sends szData exactly as given, with no terminator appended, and flushes so it leaves the
     * writer's buffer at once; an IOException reaches the caller unwrapped.
     */
    public synchronized void writeTelegrams(String szData)
    throws IOException
    {
	if (bDebug)
	    System.out.println("VibronetSocketCommunication: writeTelegrams()");

	String szCode = new String(szData);

	OutStream.write(szCode, 0, szCode.length());
	OutStream.flush();
    }

    /**
     * Close errors are ignored and the field is nulled in every case, so a repeated call does
     * nothing.
     */
    private void closeSocketConnection()
    {
	try
	    {
		if (SocketClient != null)
		    SocketClient.close();
	    }
	catch (IOException DummyException)
	    {}

	SocketClient = null;
    }

    private void closeInStream()
    {
	try
	    {
		if (InStream != null)
		    InStream.close();
	    }
	catch (IOException DummyException)
	    {}  

	InStream = null;
    }

    private void closeOutStream()
    {
	try
	    {
		if (OutStream != null)
		    OutStream.close();
	    }
	catch (IOException DummyException)
	    {}  

	OutStream = null;
    }

    private String readBytes()
    throws IOException, InterruptedIOException, VibronetSocketClosedException
    {
        String  szBytes;
	int     nReadBytes;

	szBytes    = null;
	// read returns -1 at end of stream; any count not above zero is treated as the server having
	// closed the connection.
	nReadBytes = InStream.read(achData, 0, nREAD_ARRAY_SIZE);

	if (nReadBytes > 0)
	    {
		szBytes = new String(achData, 0, nReadBytes);
            }
	else
	    throw (new VibronetSocketClosedException("VibronetSocketClosedException: the socket is closed"));
     
	return (szBytes);
    }

    /**
     * Fixed sizes used on every connect: the default timeout, the reader's buffer, the initial
     * capacity of the telegram buffer and the chunk taken per read.
     */
    private final int nREAD_TIMEOUT       = 50;   // ms
    private final int nINPUT_BUFFER_SIZE  = 2048; // Bytes
    private final int nSTRING_BUFFER_SIZE = 1024; // Bytes
    private final int nREAD_ARRAY_SIZE    = 256;  // Bytes

    private boolean        bDebug;
    private Socket         SocketClient;
    /**
     * True only between a successful createSocket and destroySocket; closeSocketConnection alone
     * does not reset it.
     */
    private boolean        bSocketOpen;
    private int            nPort;
    private BufferedWriter OutStream;
    private BufferedReader InStream;
    private Applet         AplSocket;
    private int            nReadTimeout;
    private String         szIpAddress;
    private char[]         achData;
    /**
     * Received text that getTelegram has not handed out yet.
     */
    private StringBuffer   Telegrams;
}
