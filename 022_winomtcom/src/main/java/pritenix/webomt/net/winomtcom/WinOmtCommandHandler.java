package pritenix.webomt.net.winomtcom;

import extra.crypto.BasicEncryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.logging.Log;

import pritenix.numeric.ByteArray;
import pritenix.webomt.net.winomtcom.command.OmtCommandPing;

/**
 * Thread class for handling one connected client.
 * It also does the protocol decoding, so keep them together!
 *
 */
public class WinOmtCommandHandler extends Thread
{
	// -----------------------------------------------------------------------------------------
	/**
 	 * Constructs an thread to handle the protocol with the specified client.
 	 * 
	 * @param Srv server object for callback functionality
	 * @param Sock socket somehow connected to WinOMT
	 * @param Cryptograph crypto engine for sensitive data
	 */
	public WinOmtCommandHandler (WinOmtComServer Srv, 
		                         Socket Sock, 
		                         BasicEncryptor Cryptograph)
	{
		this (Srv, Sock, Cryptograph, null);
	}
	
	
	
	// -----------------------------------------------------------------------------------------
	/**
 	 * Constructs an thread to handle the protocol with the specified client.
 	 * 
	 * @param Srv server object for callback functionality
	 * @param Sock socket somehow connected to WinOMT
	 * @param Cryptograph crypto engine for sensitive data
	 * @param InfoLogger optional logger for activity status
	 */
	public WinOmtCommandHandler (WinOmtComServer Srv, 
		                         Socket Sock, 
		                         BasicEncryptor Cryptograph,
		                         org.apache.commons.logging.Log InfoLogger)
	{
		// -------------------------------------------------------------------------------------
		// --- cmdserver als callback wird gebraucht um Veraenderungen mitzuteilen
		if (Srv == null)   {throw new NullPointerException ("WinOmtCommandHandler: server null.");}
		if (Sock == null)        {throw new NullPointerException ("WinOmtCommandHandler: socket null.");}
		if (Cryptograph == null) {throw new NullPointerException ("WinOmtCommandHandler: cryptograph null.");}
		ServerObj       = Srv;
		WinOmtSock      = Sock;
		CryptoEngine    = Cryptograph;
		if (Logger == null) {Logger = InfoLogger;}
	}
	


	// -----------------------------------------------------------------------------------------
	@Override
	public void run ()
	{
		int nSendSize, nReadSize, nLength, nBytesRead;
			
		try 
		{
		   // -------------------------------------------------------------------------------
			// --- create read- (and write-) access
			// ... set timeout to leave loop from time to time (to end the connection thread)
			WinOmtSock.setSoTimeout (SOCKET_TIMEOUT);
			if (Logger != null) {Logger.debug ("wincom connected");}
			 
			OutputStream OutStream = WinOmtSock.getOutputStream();
			BufferedWriter CommandWriter = new BufferedWriter (new OutputStreamWriter (OutStream));
			InputStream InStream = WinOmtSock.getInputStream();
			BufferedReader CommandReader = new BufferedReader (new InputStreamReader (InStream));

			// --- send server identification to the client
			String szCommand = "WebOMT communication server";
			nLength = szCommand.length ();
			OutStream.write (WinOmtComProtocol.MAGIC_BLOCK);
			OutStream.write (ByteArray.ConvertUIntToArray (nLength, 1));
			OutStream.flush ();
			CommandWriter.write (szCommand);
			CommandWriter.flush ();

			// -------------------------------------------------------------------------------
			// --- reading loop
			while (true)
			{
				// -----------------------------------------------------------------------------
				// --- read command block
			
				// --- scan for magic block
				nSendSize = ScanForMagic (InStream);				
				if (Logger != null) {Logger.debug ("wincom magic>" + nSendSize + " Bytes");}
				// --- a block larger than any command is not read but ends the connection
				if (nSendSize > MAX_COMMAND_SIZE) {throw new IOException ("command block of " + nSendSize + " bytes");}
				
				// --- read command string
				byte [] abyCommand = new byte [nSendSize];
				nReadSize   = nSendSize;
				nBytesRead  = 0;
				while (nBytesRead < nReadSize)
				{
				   // --- read message until it is complete
				   int nBytesReadTmp = InStream.read (abyCommand, nBytesRead, nReadSize - nBytesRead);
				   if (nBytesReadTmp == -1) {throw new InterruptedIOException();}
					nBytesRead += nBytesReadTmp;
				}
				szCommand = new String (abyCommand);
				if (Logger != null) {Logger.debug ("wincom cmd>" + szCommand);}

				// -----------------------------------------------------------------------------
				// --- get encrypted parameter list from command
				OmtChangeEvent Evt = null;
				int nCmdIndex = szCommand.indexOf (":");
				int nParamIndex = szCommand.indexOf (" ");
				if ((nCmdIndex > 0) && (nParamIndex > 0))
				{
					// --- determine length of encrypted parameter
					String szParamSize = szCommand.substring (nCmdIndex + 1, nParamIndex);
					int nParamSize = Integer.valueOf (szParamSize);
					if (nParamIndex + nParamSize < abyCommand.length)
					{
						// --- got a parameter list that might not be too long
						byte [] abyCryptParams = new byte [nParamSize];
						for (int nIndex = 0; nIndex < nParamSize; nIndex++)
						{abyCryptParams [nIndex] = abyCommand [nParamIndex + 1 + nIndex];}
						
						// --- decrypt parameters
						byte [] abyParams = CryptoEngine.Decrypt (abyCryptParams);
						
						// --- merge command string again
						szCommand = szCommand.substring (0, nCmdIndex) + " " + new String (abyParams);
						// --- decrypted parameters may contain a password, so log only the command name
						if (Logger != null) {Logger.debug ("wincom translated cmd>" + szCommand.substring (0, nCmdIndex));}

						// --- try to interpret command string
						Evt = WinOmtComProtocol.InterpretCommand (szCommand);
					}
				}
				
				// -----------------------------------------------------------------------------
				// --- write acknowledge
				if (Evt != null)
				{
					if (Logger != null) {Logger.debug ("wincom cmd valid");}
					szCommand = "command received";
					nLength = szCommand.length ();
					OutStream.write (WinOmtComProtocol.MAGIC_BLOCK);
					OutStream.write (ByteArray.ConvertUIntToArray (nLength, 1));
					OutStream.flush ();
					CommandWriter.write (szCommand);
					CommandWriter.flush ();
				}
				else
				{
					if (Logger != null) {Logger.warn ("wincom cmd invalid");}
					szCommand = "invalid command";
					nLength = szCommand.length ();
					OutStream.write (WinOmtComProtocol.MAGIC_BLOCK);
					OutStream.write (ByteArray.ConvertUIntToArray (nLength, 1));
					OutStream.flush ();
					CommandWriter.write (szCommand);
					CommandWriter.flush ();
				}
				
				// -----------------------------------------------------------------------------
				// --- callback to server
				boolean bOk = false;
				
				// --- check for Ping
				if (Evt != null)
				{
					if (Evt.GetCommand() instanceof OmtCommandPing) {bOk = true;}
					else {bOk = (Evt != null) ? ServerObj.PostWinOmtEvent (Evt) : false;}
				}
				if (bOk)
				{
					if (Logger != null) {Logger.debug ("wincom cmd OK");}
					// --- create return string
					String szReturns = Evt.GetCommand().GetReturnString();
					byte [] abyEncrypted = CryptoEngine.Encrypt (szReturns.getBytes());
					szCommand = ":" + String.valueOf (abyEncrypted.length) + " ";
					nLength = "ok".length() + abyEncrypted.length + szCommand.length();
					OutStream.write (WinOmtComProtocol.MAGIC_BLOCK);
					OutStream.write (ByteArray.ConvertUIntToArray (nLength, 1));
					OutStream.flush ();
					CommandWriter.write ("ok");
					CommandWriter.write (szCommand);
					CommandWriter.flush ();
					OutStream.write (abyEncrypted);
					OutStream.flush ();
				}
				else
				{
					// --- command was invalid or its processing failed
					if (Logger != null) {Logger.error ("wincom cmd ERROR");}
					szCommand = ":0 ";
					nLength = "error".length() + szCommand.length();
					OutStream.write (WinOmtComProtocol.MAGIC_BLOCK);
					OutStream.write (ByteArray.ConvertUIntToArray (nLength, 1));
					OutStream.flush ();
					CommandWriter.write ("error");
					CommandWriter.write (szCommand);
					CommandWriter.flush ();
				}
				// --- end loop
		 	} 
		} 
		catch (InterruptedIOException Exc) {} 
		catch (SocketException Exc) {} 
		catch (NullPointerException Exc) {} 
		catch (Exception Exc)
		{
			// --- unspecified error
			System.err.println ("WinOmtCommandHandler: error during command interpretation.");
			System.err.println (Exc);
		}
		// -------------------------------------------------------------------------------
		// --- close socket
		finally
		{
			try {WinOmtSock.close();} catch (Exception Exc) {}
		}
		if (Logger != null) {Logger.debug ("wincom connection finalized");}
   }

	
	
	// -----------------------------------------------------------------------------------------
	/**
	 * Scans stream for a MAGIC_BLOCK sequence, using normal polling.
	 * 
	 * @param InStream stream to check
	 * @return an interpreted length of stream after MAGIC_BLOCK
	 * @exception IOException technical IO error
	 * @exception InterruptedIOException time-out or socket closed 
	 */
	private int ScanForMagic (InputStream InStream) throws IOException, InterruptedIOException
	{
		int nPointer = 0;
		int nMagicSize = WinOmtComProtocol.MAGIC_BLOCK.length;
		byte [] abyMagic = new byte [nMagicSize];
		while (true)
		{
			abyMagic [nPointer] = (byte)InStream.read();
			if (abyMagic [nPointer] == -1) {throw new InterruptedIOException();}
			if (abyMagic [nPointer] == WinOmtComProtocol.MAGIC_BLOCK [nPointer])
			{
				nPointer++;
				if (nPointer == nMagicSize)
				{
					byte [] abySendSize = new byte [4];
					int nReadSize   = 4;
					int nBytesRead  = 0;
					while (nBytesRead < nReadSize)
					{
						// --- read message until it is complete
						int nBytesReadTmp = InStream.read (abySendSize, nBytesRead, nReadSize - nBytesRead);
						if (nBytesReadTmp == -1) {throw new InterruptedIOException();}
						nBytesRead += nBytesReadTmp;
				   }
					ByteBuffer SendSizeBuffer = ByteBuffer.wrap (abySendSize);
					SendSizeBuffer.order (ByteOrder.LITTLE_ENDIAN);
					return SendSizeBuffer.getInt ();
				}
			}
			else {nPointer = 0;}
		}
	}
	
	
	
	// ------------------------------------- constants ---------------------------------------
	/**
	 * If no communication happens in this time (millisecs), finish this connection.
	 */
	public static final int SOCKET_TIMEOUT = 10000;

	/**
	 * Largest command block (bytes) a client may announce; commands take far less.
	 */
	public static final int MAX_COMMAND_SIZE = 65536;

	
	// --------------------------------- member variables ------------------------------------
	/**
	 * Socket somehow connected to WinOMT.
	 */
	private Socket WinOmtSock;

	
	/**
	 * Server object for callback functionality.
	 */
	private WinOmtComServer ServerObj;
	
	
	/** Object for basic encryption of data blocks */
	private BasicEncryptor CryptoEngine;
	
	
	/** If present, it prints information about activity status */
	private static org.apache.commons.logging.Log Logger = null;
}
