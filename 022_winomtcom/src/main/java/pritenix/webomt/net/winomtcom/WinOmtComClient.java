/*
 * Sends one encrypted command per TCP connection to a WinOMT server and reads back its decrypted
 * return values. SendCommand opens a socket, waits for and discards the server's greeting, then
 * writes a magic-framed block holding "name:length " plus the encrypted command text. It then
 * reads two framed blocks, a receive acknowledgement and a status carrying encrypted returns, each
 * located by ScanForMagic. Success stores the returns on the command and yields true; every
 * failure is logged and yields false.
 */
package pritenix.webomt.net.winomtcom;

import extra.crypto.BasicEncryptor;
import extra.crypto.DefaultEncryptor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.logging.Log;

import pritenix.numeric.ByteArray;
import pritenix.webomt.net.winomtcom.command.OmtCommand;

/**
 *  IP client class for communication with native WinOMT applications.
 *  This client sends IP commands via IP to a receiving WinOMT application.
 */
public class WinOmtComClient {
	/**
	 * Static and shared by all clients; set only by the first constructor that passes a non-null
	 * log.
	 */
	private static Log Logger = null;
    
    /** Constant: WinOMT communication server's host IP */
    public final static String LOCAL_HOST = "127.0.0.1";
    /** Constant: WinOMT communication server's port number */
    public final static int REMOTE_SERVER_PORT = 1025;

    /** Constant: Socket timeout in milliseconds */
    public final static int SOCKET_TIMEOUT = 10000;

    /** Boolean member of testing and debugging mode */
    public static boolean bDebug = false;


    /** This client's host string */
    private String szHost;
    /** This client's port number */
    private int nPort;
    /** Encryption engine */
    private BasicEncryptor CryptoEngine;


    /**
     *  Create an IP client for a WinOMT server.
     *  Client connects to <b>LOCAL_HOST</b> on port <b>REMOTE_SERVER_PORT</b>.
     */
    public WinOmtComClient() {
        // Chains through the overloads to the full constructor with the defaults LOCAL_HOST and
        // REMOTE_SERVER_PORT and no logger.
        this(LOCAL_HOST);
    }


    /**
     *  Create an IP client for a WinOMT server.
     *  Client connects to <b>szHost</b> on port <b>REMOTE_SERVER_PORT</b>.
     */
    public WinOmtComClient(String szHost) {
        this(szHost, REMOTE_SERVER_PORT);
    }

    /**
     *  Create an IP client for a WinOMT server.
     *  Client connects to <b>szHost</b> on port <b>nPort</b>.
     */
    public WinOmtComClient(String szHost, int nPort) {
        this(szHost, nPort, null);
    }

    /**
     *  Create an IP client for a WinOMT server.
     *  Client connects to <b>szHost</b> on port <b>nPort</b>.
     *  Any program logs will be written to an additional Logger <b>AppLogger</b> if available.
     */
    public WinOmtComClient(String szHost, int nPort, Log AppLogger) {
        // Host and port are validated once here; SendCommand connects to them anew on every call.
        if( szHost == null )
            throw new NullPointerException("WinOmtComClient: host string null");
        // Accepts 0 through 65535, the full TCP port range.
        if( nPort < 0 || nPort > 65535 )
            throw new IllegalArgumentException("WinOmtComClient: invalid port number");
        this.szHost = szHost;
        this.nPort = nPort;
        // A later client's logger is ignored once one is set, even if it differs.
        if( Logger == null ) {	
        	Logger = AppLogger;
		}
        // create an encryptor
        CryptoEngine = new DefaultEncryptor();
    }

    /**
     *  Sends a command in IP protocol syntax to the server, returns server response
     *  and response status.
     *  <p> Called by the CommunicationMainModule object.
     *  @param Cmd OmtCommand - the command to be sent.
     *  @return True if the command could successfully be sent and processed, false otherwise.
     *  @see CommunicationMainModule#Update
     */
    public synchronized boolean SendCommand(OmtCommand Cmd) {
        // Stays null if the Socket constructor throws, which the finally block tolerates.
        Socket Sock = null;
        // Only set after both responses check out and the returns decrypt, so every early exit
        // reports false.
        boolean bSuccess = false;
        try {
            // create and open a new socket
            Sock = new Socket(szHost,nPort);
            // set socket timeout (milliseconds)
            Sock.setSoTimeout(SOCKET_TIMEOUT);
            
            // open sockets input and output stream and create BufferedReader/Writer objects
            OutputStream OutStream = Sock.getOutputStream();
            // Writer and raw stream share OutStream; the flush calls below keep text and raw bytes
            // in the order written.
            BufferedWriter CommandWriter = new BufferedWriter(new OutputStreamWriter(OutStream));
            InputStream InStream = Sock.getInputStream();
            BufferedReader ServResponseReader = new BufferedReader(new InputStreamReader(InStream));

            // wait until the server has sent something
            if( InStream.read() == -1 )
                throw new InterruptedIOException();
            // clear input stream
            byte[] abyBuffer = new byte[48];
            // Drops the rest of the greeting in 48-byte chunks so later reads start at the
            // server's replies; only bytes already arrived are discarded.
            while( InStream.available() > 0 ) {
                InStream.read(abyBuffer);
            }

            // in this version crypted commands should be sent:
            // crypt command-string
            byte[] abyEncrypted = CryptoEngine.Encrypt(Cmd.GetCommandString().getBytes());

            // form command-line
            String szLine = Cmd.GetCommandName() + ":" + abyEncrypted.length + " ";
            // Block length counts the header characters plus the encrypted bytes, e.g. name "ping"
            // with 16 encrypted bytes gives "ping:16 " of 8 characters and length 24.
            int nLength = szLine.length() + abyEncrypted.length;
            // write magic code
            OutStream.write(WinOmtComProtocol.MAGIC_BLOCK);
            // write block length
            OutStream.write(ByteArray.ConvertUIntToArray(nLength,1));
            // Magic and length go straight to OutStream and are flushed before the writer adds the
            // text header, so the header cannot overtake them.
            OutStream.flush();
            // write command-line
            CommandWriter.write(szLine);
            // The header must reach the stream before the raw encrypted bytes that follow it.
            CommandWriter.flush();
            // write crypted command-string
            OutStream.write(abyEncrypted);
            // Flushing the writer also flushes OutStream beneath it, pushing out the encrypted
            // bytes.
            CommandWriter.flush();

            if( Logger != null ) Logger.debug("wincom line: " + szLine);

            if( Logger != null ) Logger.debug("wincom encr: " + new String(abyEncrypted) );

            // get server's first response
            int nSendSize = ScanForMagic(InStream);
            // First reply block: read until exactly nSendSize bytes arrive, since a single read
            // may return fewer.
            int nRead = 0;
            byte[] abyResponse = new byte[nSendSize];
            while( nRead < nSendSize ) {
                int nBytesRead = InStream.read(abyResponse,nRead,nSendSize-nRead);
                if( nBytesRead == -1 )
                    throw new InterruptedIOException();
                nRead += nBytesRead;
            }
            // Compared whole against COMMAND_RECEIVE_OK below, so any extra characters make the
            // send fail.
            String szResponse = new String(abyResponse);
            if( Logger != null ) Logger.debug("wincom response: " + szResponse);

            // preceed to get the server's second response
            nSendSize = ScanForMagic(InStream);
            // Second reply block, the status, read with the same loop; a closed stream before it
            // completes raises InterruptedIOException.
            nRead = 0;
            byte[] abyStatus = new byte[nSendSize];
            while( nRead < nSendSize ) {
                int nBytesRead = InStream.read(abyStatus,nRead,nSendSize-nRead);
                if( nBytesRead == -1 )
                    throw new InterruptedIOException();
                nRead += nBytesRead;
            }
            String szStatus = new String(abyStatus);
            if( Logger != null ) Logger.debug("wincom status: " + szStatus);

            // Status must begin with COMMAND_RESPONSE_OK followed by ":size " and the encrypted
            // returns.
            if( szResponse.equals(WinOmtComProtocol.COMMAND_RECEIVE_OK) &&
                    szStatus.startsWith(WinOmtComProtocol.COMMAND_RESPONSE_OK) ) {
                int nCmdIndex = szStatus.indexOf(":");
                int nParamIndex = szStatus.indexOf(" ");
                // Both separators are needed; without either, bSuccess stays false.
                if( nCmdIndex > 0 && nParamIndex > 0 ) {
                    String szReturnSize = szStatus.substring(nCmdIndex+1,nParamIndex);
                    // A non-numeric size throws NumberFormatException, which the generic catch
                    // logs as a fatal error.
                    int nReturnSize = Integer.valueOf(szReturnSize).intValue();
                    // Keeps the copy inside the buffer: e.g. status "ok:3 abc" has length 8, colon
                    // at 2 and space at 4; size 3 passes 4+3 < 8 and bytes 5 to 7 are copied.
                    // Indexes found in the decoded string serve as byte offsets.
                    if( nParamIndex + nReturnSize < abyStatus.length ) {
                        byte[] abyCryptReturns = new byte[nReturnSize];
                        for( int nIndex = 0; nIndex < nReturnSize; nIndex ++ )
                            abyCryptReturns[nIndex] = abyStatus[nParamIndex + 1 + nIndex];
                        // Decrypted with the same engine used for the command, so both sides must
                        // share one cipher setup.
                        byte[] abyReturns = CryptoEngine.Decrypt(abyCryptReturns);
                        if( Logger != null ) Logger.debug("wincomreturn: " + new String(abyReturns));
                        Cmd.SetReturns(new String(abyReturns));
                        bSuccess = true;
                    }
                }
            }

        } catch( ConnectException Exc ) {
            // Connection failed, i.e. remote server unreachable
            if( Logger != null )
                Logger.error("winomtcom remote server unreachable",Exc);
        } catch( SocketException Exc ) {
            // input stream was closed
            if( Logger != null )
                Logger.error("winomtcom input stream closed",Exc);
        } catch( InterruptedIOException Exc ) {
            // Socket timed out
            if( Logger != null )
                Logger.error("winomtcom remote server timed out",Exc);
        } catch( NullPointerException Exc ) {
            // Some response was either null or failed for some reason
            if( Logger != null )
                Logger.error("winomtcom invalid remote server response",Exc);
        } catch( Exception Exc ) {
            // Fatal error
            if( Logger != null )
                Logger.error("winomtcom fatal error",Exc);
        } finally {
            // disconnect - close socket
            try {
                // Runs on every path; a null Sock from a failed connect raises an exception that
                // the empty catch absorbs.
                Sock.close();
            } catch( Exception Exc ) {
            }
        }
        return bSuccess;
    }

    /**
     *  Set a different encryption method.
     *  <p> This method is used by the CommunicationMainModule object.
     *  @param Cryptograph object implementing the BasicEncryptor interface.
     */
    public void SetEncryptor(BasicEncryptor Cryptograph) {
        // A null argument is ignored, keeping the current engine.
        if( Cryptograph != null )
            CryptoEngine = Cryptograph;
    }

    /**
     *  Skips input until the magic block has been read, then reads the following block size.
     *  @param InStream input stream to scan.
     *  @return the next block size
     */
    private int ScanForMagic(InputStream InStream)
    throws IOException, InterruptedIOException {
        // Counts how many consecutive magic bytes have matched so far.
        int nPointer = 0;
        int nMagicSize = WinOmtComProtocol.MAGIC_BLOCK.length;
        byte[] abyMagic = new byte[nMagicSize];
        while( true ) {
            // Consumes the stream one byte at a time, so nothing after the size field is read
            // here.
            abyMagic[nPointer] = (byte) InStream.read();
            if( abyMagic[nPointer] == (byte) -1 )
                throw new InterruptedIOException();
            // Advances only on a byte equal to the magic byte at this position.
            if( abyMagic[nPointer] == WinOmtComProtocol.MAGIC_BLOCK[nPointer] ) {
                nPointer ++;
                // After all four magic bytes, the next four bytes are read as a little-endian int;
                // e.g. 05 00 00 00 gives 5.
                if( nPointer == nMagicSize ) {
                    byte[] abySendSize = new byte[4];
                    int nRead = 0;
                    while( nRead < 4 ) {
                        int nBytesRead = InStream.read(abySendSize,nRead,4-nRead);
                        if( nBytesRead == -1 )
                            throw new InterruptedIOException();
                        nRead += nBytesRead;
                    }
                    ByteBuffer SendSizeBuffer = ByteBuffer.wrap(abySendSize);
                    SendSizeBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    return SendSizeBuffer.getInt();
                }
            } else {
                // Mismatch restarts matching; because all magic bytes are equal, a non-matching
                // byte can never begin a new magic block.
                nPointer = 0;
            }
        }
    }

}
