/*
 * Frames Modbus TCP exchanges over one client socket for subclasses. A subclass fills OutputBuffer
 * with a request, then calls SendCommandBuffer, ReadResponse and CheckResponse in that order.
 * SendCommandBuffer opens the socket when needed and retries failed writes on a fresh connection.
 * ReadResponse reads one reply frame into abyInputBuffer, and the subclass decodes it there once
 * CheckResponse has matched it to the request. The transaction counter, both buffers and the
 * socket are shared instance state, so one exchange must finish before the next starts.
 */
package pritenix.webomt.net.modbus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;

import pritenix.smartnode.net.modbus.ModbusConstants;
import pritenix.smartnode.net.modbus.ModbusException;
import pritenix.webomt.net.online.OnlineImpl;

public abstract class AbstractModbusClient implements ModbusConstants {
    /**
     * Error results are negative so callers can tell them apart from the zero or positive counts
     * that the read and write methods return.
     */
    public static final int ERR_SEND_MAX_RETRY = -1;
    public static final int ERR_SEND_FAILED = -2;
    public static final int ERR_MODBUS_SERVER = -3;
    public static final int ERR_RECEIVE_FAILED = -4;

    protected static Log Logger = OnlineImpl.getLogger();

    /**
     * Request builders write this value as the transaction ID and then increment it, so
     * CheckResponse expects a reply ID one lower.
     */
    protected int nRequestNumber = 1;
    protected int nRetryCounter = 0;

    protected Socket ModbusClientSocket;
    protected String szHost;
    protected int nRemotePort;
    /**
     * Holds one whole reply frame; ReadResponse rejects any frame longer than these 256 bytes.
     */
    protected final byte[] abyInputBuffer = new byte[256];
    protected final ByteArrayOutputStream OutputBuffer = new ByteArrayOutputStream(256);

    private static final int SEND_MAX_RETRY = 2;
    private static final int CONNECT_TIMEOUT = 10000;

    public abstract int ReadValues(int nStartISL, float[] afValues, int nPos, int nCount);
    public abstract int SendValues(int nStartISL, float[] afValues, int nPos, int nCount);

    protected void Connect() throws IOException {
        if (ModbusClientSocket != null) {
            try {
                ModbusClientSocket.close();
            } catch (IOException Exc) { }
        }
        // A new socket is made on each connect with a five second read timeout, so a silent server
        // makes ReadResponse fail with an IOException instead of blocking.
        ModbusClientSocket = new Socket();
        ModbusClientSocket.setSoTimeout(5000);
        ModbusClientSocket.bind(null);
        ModbusClientSocket.connect(new InetSocketAddress(szHost, nRemotePort), CONNECT_TIMEOUT);
    }

    protected int SendCommandBuffer() {
        int nReturn = 0;

        try {
            // open data socket to server
            if (ModbusClientSocket == null || nRetryCounter > 0) {
                Connect();
            }

            OutputStream OutStream = ModbusClientSocket.getOutputStream();

            // send the current values
            OutputBuffer.writeTo(OutStream);
            OutStream.flush();

        } catch (IOException Exc) {
            // Each retry sets nRetryCounter above zero, which makes the recursive call reconnect
            // first; with a limit of 2, a request is tried at most three times before
            // ERR_SEND_MAX_RETRY.
            if (nRetryCounter < SEND_MAX_RETRY) {
                nRetryCounter++;
                nReturn = SendCommandBuffer();
            }
            else {
                if (Logger != null) {
                    Logger.error("modbus send failed - max retry", Exc);
                }
                nReturn = ERR_SEND_MAX_RETRY;
            }
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        }

        // Reset on every exit, including after a recursive retry, so the next request starts on
        // the existing connection.
        nRetryCounter = 0;
        return nReturn;
    }

    protected TCPRequest ReadResponse() throws IOException {
        TCPRequest ReqInfo = null;
        // The first 8 bytes cover the seven-byte MBAP header plus the function code, which is
        // enough to learn the full frame size.
        int nDataToReceive = 8;
        int nBytesRead = 0;

        // A second pass runs only when the parsed frame is longer than 8 bytes; the header is
        // parsed once, and further bytes land after those already read.
        do {
            InputStream InStream = ModbusClientSocket.getInputStream();
            do {
                int nRead = InStream.read(abyInputBuffer, nBytesRead, nDataToReceive - nBytesRead);
                if (nRead == -1) {
                    throw new IOException("read request termination");
                }
                nBytesRead += nRead;

            } while (nBytesRead < nDataToReceive);

            if (ReqInfo == null) {
                ByteArrayInputStream ByteIn = new ByteArrayInputStream(abyInputBuffer);
                DataInputStream DataInStream = new DataInputStream(ByteIn);

                ReqInfo = new TCPRequest();
                ReqInfo.nTransactionID = DataInStream.readShort() & 0xFFFF;
                ReqInfo.nProtocolID = DataInStream.readShort() & 0xFFFF;
                // The length field counts bytes from the unit ID onward, so the frame size is the
                // six bytes before it plus that value; a length of 5 gives 11 bytes.
                nDataToReceive = 6 + (DataInStream.readShort() & 0xFFFF);
                ReqInfo.byUnitID = (byte) DataInStream.read();
                ReqInfo.byCommand = (byte) DataInStream.read();

                if (ReqInfo.nProtocolID != 0) {
                    throw new IOException("invalid protocol indent");
                }
                // Below 8 the frame could not hold the bytes already read, and above the buffer
                // size the read loop would run past abyInputBuffer.
                if (nDataToReceive < 8 || nDataToReceive > abyInputBuffer.length) {
                    throw new IOException("invalid response length " + nDataToReceive);
                }
            }

        } while (nBytesRead < nDataToReceive);

        return ReqInfo;
    }

    protected void CheckResponse(TCPRequest RespInfo) throws ModbusException {
        // The reply ID must equal the last transaction ID written, since the builders
        // post-increment nRequestNumber.
        if (RespInfo.nTransactionID != nRequestNumber - 1 || (RespInfo.nProtocolID != 0 && RespInfo.byUnitID != 1)) {
            throw new ModbusException("response-request mismatch.");
        }
        else if (((int) RespInfo.byCommand & 0x00FF) > 128) {
            int nErrCode = (abyInputBuffer[8] & 0xFF);
            throw new ModbusException("Server error " + nErrCode);
        }
    }

    /**
     * Header fields of a received frame; the payload stays in abyInputBuffer.
     */
    protected class TCPRequest {
        int nTransactionID;
        int nProtocolID;
        byte byUnitID;
        byte byCommand;
    }
}
