package pritenix.net;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class does contain all methods used for the socket communication.<br>
 *
 */
///////////////////////////////////////////////////////////////////////////////
// file contents

public class SocketCommunication implements SocketCommand, SocketProtocol
	{
	///////////////////////////////////////////////////////////////////////////////
	// constructors
	///////////////////////////////////////////////////////////////////////////////

	/**
	* default constructor of class SocketCommunication.<br>
	* @param AplSocket
	* @param nPort
	* @param bDebug
	* @exception NullPointerException
	* @exception SocketIOException
	*/
	public SocketCommunication (Applet AplSocket, int nPort, boolean bDebug) throws NullPointerException, SocketIOException
		{
		// AplSocket must not be null; the host is the one the applet's page was loaded from.
		this (AplSocket.getDocumentBase ().getHost (), nPort, bDebug);
		}

    public SocketCommunication (String szHost, int nPort, boolean bDebug) throws NullPointerException, SocketIOException
    {
        // Checked first, so no field is set for a null host.
        if (szHost == null)
            throw new NullPointerException ();
        this.bDebug = bDebug;
        if (bDebug)
            System.out.println ("SocketCommunication: constructor ");
        //-------------------
        // initializations
        //-------------------
        lSocketCalls = 0L;
        lSocketErrors = 0L;
        OutStream = null;
        InStream = null;
        // bSocketOpen must be false here, otherwise createSocket below would not connect.
        bSocketOpen = false;
        SocketClient = null;
        //--------------------
        // copy the arguments
        //--------------------
        this.szHost = szHost;
        // A negative port falls back to 6666; zero is passed on unchanged.
        if (nPort < 0)
            this.nPort = 6666;
        else
            this.nPort = nPort;
        //-------------------
        // create the socket
        //-------------------
        createSocket ();
    }
    
    /**
     * default constructor of class SocketCommunication.<br>
     * @param szHost
     * @param nPort
     * @param bDebug
     * @param nTimeout
     * @exception NullPointerException
     * @exception SocketIOException
     */
    public SocketCommunication (String szHost, int nPort, boolean bDebug, int nTimeout) throws
                                                                                         NullPointerException,
                                                                                         SocketIOException
        {
        if (szHost == null)
            throw new NullPointerException ();
        this.bDebug = bDebug;
        if (bDebug)
            System.out.println ("SocketCommunication: constructor ");
        //-------------------
        // initializations
        //-------------------
        lSocketCalls = 0L;
        lSocketErrors = 0L;
        OutStream = null;
        InStream = null;
        bSocketOpen = false;
        SocketClient = null;
        //--------------------
        // copy the arguments
        //--------------------
        this.szHost = szHost;
        if (nPort < 0)
            this.nPort = 6666;
        else
            this.nPort = nPort;
        // A timeout of zero or less keeps the default of 15000 ms.
        if (nTimeout > 0)
            nReadTimeout = nTimeout;
        //-------------------
        // create the socket
        //-------------------
        createSocket ();
        }

	///////////////////////////////////////////////////////////////////////////////
	// public methods from SocketCommunication
	///////////////////////////////////////////////////////////////////////////////

	/**
	* method to open a socket connection.<br>
	* @exception SocketIOException
	*/
	public synchronized void createSocket () throws SocketIOException
		{
		// Does nothing while bSocketOpen is true; call closeSocket or reOpenSocket to connect
		// again.
		if (bDebug)
			System.out.println ("SocketCommunication: createSocket()");
		// check if the socket is really closed
		if (!bSocketOpen)
			{
			// Catch order matters: SocketException is a subclass of IOException and must be caught
			// before it.
			try
				{
				// 'new' creates a connection to the host
				SocketClient = new Socket (szHost, nPort);
				// A read that waits longer than nReadTimeout ms throws InterruptedIOException
				// instead of blocking; readResponse reports that as SocketIOException.
				SocketClient.setSoTimeout (nReadTimeout);
				// 'new's create input and output streams for reading and writing from/to the socket
				OutStream = new BufferedWriter (new OutputStreamWriter (SocketClient.getOutputStream ()));
				// A buffer size of zero or less would raise IllegalArgumentException, caught
				// below.
				InStream = new BufferedReader (new InputStreamReader (SocketClient.getInputStream ()),
					nINPUT_BUFFER_SIZE);
				if (bDebug)
					System.out.println ("SocketCommunication: createSocket() connected to " + SocketClient);
				// Set only after the socket and both streams exist; the counters restart for each
				// new connection.
				bSocketOpen = true;
				lSocketErrors = 0L;
				lSocketCalls = 0L;
				}
			catch (UnknownHostException ErrorException)
				{
				// can't lookup the IP address of the host to which you're trying to connect 
				if (bDebug)
					System.err.println ("SocketCommunication: createSocket() " + ErrorException);
				// No socket was created yet, so there is nothing to close.
				throw new SocketIOException (
				"SocketIOException: unknown host");
				}
			catch (SocketException ErrorException)
				{
				// can't set the timeout and ...
				closeSocketConnection ();
				if (bDebug)
					System.err.println ("SocketCommunication: createSocket() " + ErrorException);
				throw new SocketIOException (
				"SocketIOException: error setting timeout");
				}
			catch (IOException ErrorException)
				{
				// can't create the socket connection ( socket open error ) <br>
				// or input and output streams for reading and writing from/to the socket <br>
				destroySocket ();
				if (bDebug)
					System.err.println ("SocketCommunication: createSocket() " + ErrorException);
				throw new SocketIOException ( 
				"SocketIOException: an I/O error occured");
				}
			catch (IllegalArgumentException ErrorException)
				{
				// can't create input stream
				destroySocket ();
				if (bDebug)
					System.err.println ("SocketCommunication: createSocket() " + ErrorException);
				throw new SocketIOException (
				"SocketIOException: unable to create input stream");
				}
			}
		}

	/**
	* this method closes the socket connection.<br>
	*/
	public synchronized void closeSocket ()
		{
		if (bDebug)
			System.out.println ("SocketCommunication: closeSocket()");
		try
			{
			// On a valid reply quitServer closes the streams and the socket.
			getSocketData (szQUIT_COMMAND, null);
			}
		catch (Exception ErrorException)
			{
			// Errors, including SocketClosedException when not open, are swallowed; the finally
			// block still clears bSocketOpen.
			return;
			}
		finally
			{
			bSocketOpen = false;
			}
		}

	public synchronized void reOpenSocket () throws SocketIOException
		{
		if (bDebug)
			System.out.println ("SocketCommunication: reOpenSocket()");
		// closeSocket must run first, since createSocket does nothing while bSocketOpen is true.
		closeSocket ();
		createSocket ();
		}

	/**
	* this method returns the connection state of the socket object.<br>
	*/
	public synchronized boolean isSocketOpen ()
		{
		// Returns the flag only; the socket itself is not probed.
		if (bDebug)
			System.out.println ("SocketCommunication: isSocketOpen()");
		return bSocketOpen;
		}

	/**
	* the request will be created, sent to the socket server and than the <br>
	* response will be read. Depending of the command the read data will be <br>
	* interpreted as a special type.<br>
	* @param szCommand
	* @param szParameter
	* @exception NullPointerException
	* @exception IllegalArgumentException
	* @exception SocketClosedException
	* @exception SocketIOException
	* @return Vector
	*/
	public synchronized Vector getSocketData (String szCommand, String szParameter
	) throws NullPointerException, IllegalArgumentException, SocketClosedException
		, SocketIOException, SocketProtocolException, SocketServerException
		{
		if (bDebug)
			System.out.println ("SocketCommunication: getSocketData()");
		String szRequest = null, szResponse = null, szResponseData = null;
		//------------------
		// check input data
		//------------------
		if (szCommand == null)
			throw new NullPointerException ();
		// Commands are exactly one character.
		if (szCommand.length () != 1)
			throw new IllegalArgumentException ();
		// Checked before anything is written or counted.
		if (!bSocketOpen)
			throw new SocketClosedException ();
		char chCommand = szCommand.charAt (0);
		if (chCommand == chISL_COMMAND)
			szRequest = createRequest_I (szParameter);
		else if (chCommand == chISL_CONF_COMMAND)
			szRequest = createRequest_n (szParameter);
		else if (
			chCommand == chPORT_COMMAND || chCommand == chFLAG_COMMAND || chCommand == chSTATUS_COMMAND
			|| chCommand == chQUIT_COMMAND || chCommand == chISL_NR_COMMAND || chCommand == chTIME_COMMAND)
			szRequest = createRequest (szCommand);
		else
			throw new IllegalArgumentException ();
		if (bDebug)
			{
			System.out.println ("SocketCommunication: getSocketData() request: ");
			System.out.println (szRequest);
			}
		try
			{
			// Counted before writing, so failed transmissions count as calls too.
			lSocketCalls++;
			writeRequest (szRequest);
			szResponse = readResponse ();
			if (bDebug)
				{
				System.out.println ("SocketCommunication: getSocketData() response:");
				System.out.println (szResponse);
				}
			// A '?' reply is treated as the server closing the connection. destroySocket resets
			// both counters, then the catch below counts this error, so lSocketErrors ends at 1.
			if (checkGeneralProtocolInfo (szResponse, chCommand))
				{
				destroySocket ();
				throw new SocketServerException (
				"SocketServerException: server closes the connection");
				}
			try
				{
				// The first line is the status line. readResponse ends every line with \n, so the
				// data is everything after the first one, possibly empty.
				int nLastCharErrorLine = szResponse.indexOf ("\n".charAt (0));
				szResponseData = szResponse.substring (nLastCharErrorLine + 1);
				}
			catch (StringIndexOutOfBoundsException ErrorException)
				{
				throw new SocketProtocolException ( 
				"SocketProtocolException: error line not available");
				}
			Vector SocketData = null;
			// Each command has its own parser; Q returns null.
			if (chCommand == chISL_COMMAND)
				SocketData = getIslValues (szResponseData);
			else if (chCommand == chTIME_COMMAND)
				SocketData = getTime (szResponseData);
			else if (chCommand == chISL_CONF_COMMAND)
				SocketData = getIslConfiguration (szResponseData);
			else if (chCommand == chISL_NR_COMMAND)
				SocketData = getNumberOfIsl (szResponseData);
			else if (chCommand == chPORT_COMMAND)
				SocketData = getPortValue (szResponseData);
			else if (chCommand == chFLAG_COMMAND)
				SocketData = getFlagValue (szResponseData);
			else if (chCommand == chSTATUS_COMMAND)
				SocketData = getServerState (szResponseData);
			else if (chCommand == chQUIT_COMMAND)
				SocketData = quitServer ();
			else
				throw new SocketProtocolException ( 
				"SocketProtocolException: unknown command");
			return SocketData;
			}
		catch (IOException ErrorException)
			{
			// IOException here comes from writeRequest; read errors already arrive as
			// SocketIOException.
			lSocketErrors++;
			throw new SocketIOException (
			"SocketIOException: can't write to socket - " + ErrorException);
			}
		catch (SocketIOException ErrorException)
			{
			// Errors raised inside the try are counted once and rethrown unchanged; the argument
			// and closed-socket errors above are never counted.
			lSocketErrors++;
			throw ErrorException;
			}
		catch (SocketServerException ErrorException)
			{
			lSocketErrors++;
			throw ErrorException;
			}
		catch (SocketProtocolException ErrorException)
			{
			lSocketErrors++;
			throw ErrorException;
			}
		}

	/**
	* method to check the isl parameter.<br>
	* examples: 1,3 oder 1,2-5,8-9
	* @param szParameter
	* @return boolean
	*/
	public boolean checkIslParameter (String szParameter)
		{
		// Accepts comma-separated numbers and from-to ranges, each value 1 or more. Example:
		// 1,2-5,8-9 gives tokens 1, 2-5 and 8-9, all valid, so true. Any parse failure makes the
		// result false instead of throwing.
		boolean bResult;
		if (szParameter == null || szParameter.equals (""))
			bResult = false;
		else
			{
			try
				{
				StringTokenizer Tokens = new StringTokenizer (szParameter, szISL_LIST_DELIMITER);
				bResult = true;
				// Stops at the first invalid token. Empty tokens, as between ",,", are skipped by
				// StringTokenizer.
				while (Tokens.hasMoreElements () && bResult == true)
					{
					String szToken = Tokens.nextToken (szISL_LIST_DELIMITER);
					// Only the first '-' splits: 1-2-3 leaves 2-3 as the upper part, which fails
					// to parse. A leading '-', as in -1, leaves an empty lower part, which fails
					// too.
					int nFromToPosition = szToken.indexOf (szISL_RANGE_DELIMITER.charAt (0));
					if (nFromToPosition < 0)
						{
						Integer onNumber = new Integer (szToken);
						if (onNumber.intValue () < 1)
							bResult = false;
						}
					else
						{
						String szTokenFrom = szToken.substring (0, nFromToPosition);
						String szTokenTo = szToken.substring (nFromToPosition + 1, szToken.length ());
						Integer onNumber = new Integer (szTokenFrom);
						if (onNumber.intValue () < 1)
							bResult = false;
						onNumber = new Integer (szTokenTo);
						if (onNumber.intValue () < 1)
							bResult = false;
						}
					}
				}
			catch (Exception ErrorException)
				{
				bResult = false;
				}
			}
		return bResult;
		}

	/**
	* method returns the number of socket calls (transmissions) controled by a socket object.<br>
	* @return long
	*/
	public synchronized long getSocketCalls ()
		{
		if (bDebug)
			System.out.println ("SocketCommunication: getSocketCalls()");
		return lSocketCalls;
		}

	/**
	* method returns the number of socket errors controled by the socket object.<br>
	* @return long
	*/
	public synchronized long getSocketErrors ()
		{
		if (bDebug)
			System.out.println ("SocketCommunication: getSocketErrors()");
		return lSocketErrors;
		}

	/**
	* method returns the actual used socket object controled by the socket object.<br>
	* @return Socket
	*/
	Socket getSocket ()
		{
		if (bDebug)
			System.out.println ("SocketCommunication: getSocket()");
		return SocketClient;
		}

	///////////////////////////////////////////////////////////////////////////////
	// private methods from SocketCommunication
	///////////////////////////////////////////////////////////////////////////////

	/**
	* this method is responsible to extract the isl values from the <br>
	* socket response and to copy this values in a Vector.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getIslValues (String szData) throws SocketProtocolException
		{
		// Data is number:value pairs separated by ':' or newlines, ending with a token that starts
		// with T and holds the timestamp. The result is number, value, number, value, and so on,
		// with the timestamp last.
		try
			{
			StringTokenizer Tokens = new StringTokenizer (szData, ":\n", false);
			Vector Data = new Vector ();
			Integer onIslNumber;
			String szToken = null, szDummy;
			Float ofIslValue;
			Vector Time;
			boolean bTimestamp = false;
			do
				{
				if (Tokens.hasMoreTokens ())
					{
					szToken = Tokens.nextToken ();
					// Value tokens are consumed inside this branch, so only a token in number
					// position is tested for T.
					if (szToken.charAt (0) != 'T')
						{
						onIslNumber = Integer.valueOf (szToken);
						if (Tokens.hasMoreElements ())
							{
							szToken = Tokens.nextToken ();
							szDummy = szToken.toUpperCase ();
							}
						else	
							szDummy = "NAN";
						// Text forms of infinity and NaN are mapped by hand; any other value goes
						// through Float.valueOf on the token as received.
						if (szDummy.equalsIgnoreCase ("+INF") || szDummy.equalsIgnoreCase ("INF") || szDummy.equalsIgnoreCase (" INF"))
							ofIslValue = new Float (Float.POSITIVE_INFINITY);
						else if (szDummy.equalsIgnoreCase ("-INF"))
							ofIslValue = new Float (Float.NEGATIVE_INFINITY);
						else if (szDummy.equalsIgnoreCase ("+NAN") || szDummy.equalsIgnoreCase ("-NAN") || szDummy.equalsIgnoreCase ("NAN") || szDummy.equalsIgnoreCase (" NAN"))
							ofIslValue = new Float (Float.NaN); 
						else
							ofIslValue = Float.valueOf (szToken);
						// Numbers of zero or less are parsed but left out of the result.
						if (onIslNumber.intValue () > 0)
							{
							Data.addElement (onIslNumber); // isl number
							Data.addElement (ofIslValue); // isl value
							}
						}
					else
						bTimestamp = true; // timestamp available
					}
				else	
					throw new SocketProtocolException (
					"SocketProtocolException: no timestamp in isl value request");
				}
			while (!bTimestamp);
			//---------------------------
			// first char is already T ==> leave it ...
			//---------------------------
			szToken = szToken.substring (1);
			// The remaining text is parsed by getTime, whose Vector holds exactly one element.
			Time = getTime (szToken); // get timestamp
			Data.addElement (Time.firstElement ()); // timestamp
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid isl number, value or timestamp NSEE " + ErrorException);
			}
		catch (NumberFormatException ErrorException1)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid isl number, value or timestamp NFE " + ErrorException1);
			}
		catch (StringIndexOutOfBoundsException ErrorException2)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid isl number, value or timestamp SIOOBE " + ErrorException2);
			}
		}

	/**
	* the socket data and time format will be extracted from the socket <br>
	* response and will be stored in a SocketTime object.<br>
	* @param szData
	* @exception SocketProtocolException
	* @return Vector
	*/
	private Vector getTime (String szData) throws SocketProtocolException
		{
		try
			{
			// Seven space-separated numbers in the order second, minute, hour, day, month, year,
			// day of year; further tokens are ignored.
			StringTokenizer Tokens = new StringTokenizer (szData, "\n ", false);
			Vector Data = new Vector ();
			int nSecond = Integer.valueOf (Tokens.nextToken ()).intValue ();
			int nMinute = Integer.valueOf (Tokens.nextToken ()).intValue ();
			int nHour = Integer.valueOf (Tokens.nextToken ()).intValue ();
			int nDay = Integer.valueOf (Tokens.nextToken ()).intValue ();
			// The month is passed on one lower: a received 1 becomes 0.
			int nMonth = Integer.valueOf (Tokens.nextToken ()).intValue () - 1;
			int nYear = Integer.valueOf (Tokens.nextToken ()).intValue ();
			int nDayOfYear = Integer.valueOf (Tokens.nextToken ()).intValue ();
			// Milliseconds are always 0.
			SocketTime TimeStamp = new SocketTime (nYear, nMonth, nDay, nHour, nMinute, nSecond, 
			0, nDayOfYear);
			Data.addElement (TimeStamp);
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid system data or time");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid system date or time");
			}
		}

	/**
	* information about the isls will be extracted from the socket data.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getIslConfiguration (String szData) throws SocketProtocolException
		{
		try
			{
			// Triples number:name,unit, one per line; 3:Speed,rpm gives 3, Speed and rpm. Names
			// and units cannot hold ':', ',' or newlines. Empty data gives an empty Vector; an
			// incomplete triple raises SocketProtocolException.
			StringTokenizer Tokens = new StringTokenizer (szData, ":,\n", 
			false);
			Vector Data = new Vector ();
			Integer onIslNumber;
			String szIslName, szIslUnit;
			while (Tokens.hasMoreTokens ())
				{
				onIslNumber = Integer.valueOf (Tokens.nextToken ());
				szIslName = Tokens.nextToken ();
				szIslUnit = Tokens.nextToken ();
				// Numbers of zero or less are consumed but not added.
				if (onIslNumber.intValue () > 0)
					{
					Data.addElement (onIslNumber); // isl number
					Data.addElement (szIslName); // isl name
					Data.addElement (szIslUnit); // isl unit
					}
				}
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException ( 
			"SocketProtocolException: invalid isl configuration number, name or unit");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException ( 
			"SocketProtocolException: invalid isl configuration number, name or unit");
			}
		}

	/**
	* the number of configured isls will be extracted from the socket response data.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getNumberOfIsl (String szData) throws SocketProtocolException
		{
		try
			{
			StringTokenizer Tokens = new StringTokenizer (szData, "\n", false);
			Vector Data = new Vector ();
			Integer onNumberOf;
			// Only the first line is read, as a whole integer; surrounding spaces make it fail.
			onNumberOf = Integer.valueOf (Tokens.nextToken ());
			Data.addElement (onNumberOf); // number of isls
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid isl configuration data");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid isl configuration data");
			}
		}

	/**
	* the port data will be returned from the socket response.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getPortValue (String szData) throws SocketProtocolException
		{
		try
			{
			StringTokenizer Tokens = new StringTokenizer (szData, "\n", false);
			Vector Data = new Vector ();
			Integer onPortData;
			// As in getNumberOfIsl, only the first line is used.
			onPortData = Integer.valueOf (Tokens.nextToken ());
			Data.addElement (onPortData); // port data
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid port data");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid port data");
			}
		}

	/**
	* the flag data will be extracted from the response data.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getFlagValue (String szData) throws SocketProtocolException
		{
		try
			{
			StringTokenizer Tokens = new StringTokenizer (szData, "\n", false);
			Vector Data = new Vector ();
			Integer onFlagData;
			onFlagData = Integer.valueOf (Tokens.nextToken ());
			Data.addElement (onFlagData); // flag data
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid flag data");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid flag data");
			}
		}

	/**
	* this method is responsible to extract the server state data from the socket <br>
	* response.<br>
	* @param szData
	* @return Vector
	* @exception SocketProtocolException
	*/
	private Vector getServerState (String szData) throws SocketProtocolException
		{
		try
			{
			StringTokenizer Tokens = new StringTokenizer (szData, " \n", 
			false);
			Vector Data = new Vector ();
			String szDummy;
			// Five numbers in fixed order, typed Long, Long, Integer, Long, Long; callers depend
			// on this order. Further tokens are ignored.
			szDummy = Tokens.nextToken ();
			Data.addElement (Long.valueOf (szDummy));
			szDummy = Tokens.nextToken ();
			Data.addElement (Long.valueOf (szDummy));
			szDummy = Tokens.nextToken ();
			Data.addElement (Integer.valueOf (szDummy));
			szDummy = Tokens.nextToken ();
			Data.addElement (Long.valueOf (szDummy));
			szDummy = Tokens.nextToken ();
			Data.addElement (Long.valueOf (szDummy));
			return Data;
			}
		catch (NoSuchElementException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid server state data");
			}
		catch (NumberFormatException ErrorException)
			{
			throw new SocketProtocolException (
			"SocketProtocolException: invalid server state data");
			}
		}

	/**
	* this method destroys the socket after a quit command and returns no data.<br>
	* @return Vector
	*/
	private Vector quitServer ()
		{
		// getSocketData therefore returns null for Q.
		destroySocket ();
		return null;
		}

	/**
	* the protocol data in the socket response data will be checked.<br>
	* @param szResponse
	* @param chRequestCommand
	* @exception SocketProtocolException
	* @exception SocketServerException
	* @return boolean
	*/
	private boolean checkGeneralProtocolInfo (String szResponse, 
	char chRequestCommand) throws SocketProtocolException
		, SocketServerException
		{
		// Returns true only for a '?' reply and false on success; every other form throws.
		if (szResponse == null || szResponse.length () == 0)
			throw new SocketProtocolException ( 
			"SocketProtocolException: the response contains no errorline");
		// server returned "?"
		else if (szResponse.charAt (0) == '?')
			return true;
		else if (szResponse.charAt (0) != chRequestCommand)
			throw new SocketProtocolException ( 
			"SocketProtocolException: the response contains an invalid command");
		else
			{
			int nErrorCode;
			try
				{
				// The code lies between the command char and the first space: I201 ok gives 201.
				// With no space substring throws, which is reported as an invalid code.
				nErrorCode = Integer.valueOf (szResponse.substring (1, szResponse.indexOf (" ")));
				}
			catch (Exception ErrorException)
				{
				throw new SocketProtocolException ( 
				"SocketProtocolException: the response contains an invalid error code");
				}
			// only error codes 200..299 mean success
			if (nErrorCode < 200 | nErrorCode > 299)
				throw new SocketServerException (
				"SocketServerException: the response contains the following errorcode :" + 
				Integer.toString (nErrorCode));
			}
		return false;
		}

	/**
	* request for non parameter commands will be created.<br>
	* @param szCommand
	* @return String
	*/
	private String createRequest (String szCommand)
		{
		// Layout: command, CRLF, then a line holding only X as end marker; Q gives "Q\r\nX\r\n".
		StringBuffer Request = new StringBuffer ();
		Request.append (szCommand);
		Request.append ("\r\n");
		Request.append ("X");
		Request.append ("\r\n");
		return Request.toString ();
		}

	/**
	* request for parameter commands will be created.<br>
	* @param szCommand
	* @param szParameter
	* @return String
	*/
	private String createRequest (String szCommand, String szParameter)
		{
		StringBuffer Request = new StringBuffer ();
		Request.append (szCommand);
		Request.append (szParameter);
		Request.append ("\r\n");
		Request.append ("X");
		Request.append ("\r\n");
		return Request.toString ();
		}

	/**
	* request for I command will be created.<br>
	* @param szParameter
	* @exception IllegalArgumentException
	* @return String
	*/
	private String createRequest_I (String szParameter) throws IllegalArgumentException
		{
		// The parameter is mandatory for I.
		if (szParameter == null || szParameter.equals ("") || !checkIslParameter (szParameter
		))
			throw new IllegalArgumentException ();
		else
			return createRequest (szISL_COMMAND, szParameter);
		}

	/**
	* request for n command will be created.<br>
	* @param szParameter
	* @exception IllegalArgumentException
	* @return String
	*/
	private String createRequest_n (String szParameter) throws IllegalArgumentException
		{
		// For n the parameter is optional; null or empty sends the bare command.
		if (!(szParameter == null || szParameter.equals ("")))
			{
			if (!checkIslParameter (szParameter))
				throw new IllegalArgumentException ();
			else
				return createRequest (szISL_CONF_COMMAND, szParameter);
			}
		else
			return createRequest (szISL_CONF_COMMAND);
		}

	///////////////////////////////////////////////////////////////////////////////
	// private low level methods from SocketCommunication
	/////////////////////////////////////////////////////////////////////////////

	private void destroySocket ()
		{
		if (bDebug)
			System.out.println ("SocketCommunication: destroySocket()");
		// Each close ignores its own IOException, so all three always run and all three references
		// end up null.
		closeInStream ();
		closeOutStream ();
		closeSocketConnection ();
		bSocketOpen = false;
		SocketClient = null;
		// Counters restart after every teardown.
		lSocketErrors = 0L;
		lSocketCalls = 0L;
		}

	private void closeSocketConnection ()
		{
		try
			{
			if (SocketClient != null)
				SocketClient.close ();
			}
		catch (IOException DummyException)
			{
			}
		SocketClient = null;
		}

	private void closeInStream ()
		{
		try
			{
			if (InStream != null)
				InStream.close ();
			}
		catch (IOException DummyException)
			{
			}
		InStream = null;
		}

	private void closeOutStream ()
		{
		try
			{
			if (OutStream != null)
				OutStream.close ();
			}
		catch (IOException DummyException)
			{
			}
		OutStream = null;
		}

	private void writeRequest (String szData) throws IOException
		{
		// write the data in the socket output stream
		OutStream.write (szData, 0, szData.length ());
		// Without flush the request stays in the BufferedWriter and the server never receives it.
		OutStream.flush ();
		}

	private String readResponse () throws SocketIOException
		{
		try
			{
			// 128 is only the initial capacity; the buffer grows as needed.
			StringBuffer Command = new StringBuffer (nSTRING_BUFFER_SIZE);
			String szLine;
			boolean bEnd = false;
			// read lines until the end identifier line "X"
			while (!bEnd)
				{
				szLine = readLine ();
				// Only a line consisting of exactly X ends the response; an empty line or end of
				// stream throws in readLine instead.
				if (szLine.length () == 1 && szLine.startsWith ("X"))
					bEnd = true;
				else
					Command.append (szLine + "\n");
				}
			return Command.toString ();
			}
		// socket data timeout
		catch (InterruptedIOException ErrorException)
			{
			// A read timeout leaves the connection open.
			throw new SocketIOException (
			ErrorException.getMessage ());
			}
		catch (IOException ErrorException)
			{
			String szSocketCheck = ErrorException.getMessage ().toLowerCase ();
			// socket closed by server or not connected ...
			if (szSocketCheck.indexOf ("closed") != -1)
				{
				// closeSocket is called only when the message contains "closed"; other errors,
				// such as "no data received", leave the connection marked open.
				closeSocket ();
				}
			throw new SocketIOException (
			ErrorException.getMessage ());
			}
		}

	private String readLine () throws IOException, InterruptedIOException
		{
		String szResponseLine = InStream.readLine ();
		// readLine returns null at end of stream; both that and an empty line become IOException.
		if (szResponseLine == null || szResponseLine.length () < 1)
			throw new IOException (
			"IOException: no data received");
		return szResponseLine;
		}

	///////////////////////////////////////////////////////////////////////////////
	// variable definitions for class SocketCommunication
	///////////////////////////////////////////////////////////////////////////////

	private int nReadTimeout = 15000; //  read timeout in msec
	/**
	 * Character buffer size of the input reader.
	 */
	private final int nINPUT_BUFFER_SIZE = 2048;
	private final int nSTRING_BUFFER_SIZE = 128;
	private Socket SocketClient;
	private int nPort;
	private String szHost;
	private boolean bDebug;
	private boolean bSocketOpen;
	private BufferedWriter OutStream;
	private BufferedReader InStream;
	private long lSocketCalls; // number of socket calls (transmissions)
	private long lSocketErrors; // number of socket errors
	}
