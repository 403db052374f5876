/*
 * Reads and writes floats with the same framing as ModbusClient, but keeps one connection open
 * across calls. Neither method closes the socket or pauses, so SendCommandBuffer reuses the open
 * socket until a write fails, and the caller ends the session with Disconnect. Server exceptions
 * and IOExceptions become error codes without being logged; only other exceptions are logged.
 */
package pritenix.webomt.net.modbus;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import pritenix.smartnode.net.modbus.ModbusException;

public class SigmaModbusClient extends AbstractModbusClient {

    public SigmaModbusClient(String szHost) {
        this.szHost = szHost;
        nRemotePort = 502;
    }

    /**
     * Closes the socket and nulls it so the next request connects again; close errors are ignored.
     */
    public void Disconnect() {
        // disconnect
        if (ModbusClientSocket != null) {
            try {
                ModbusClientSocket.close();
            } catch (Exception Exc) {
            }
            ModbusClientSocket = null;
        }
    }

    /**
     * Reads nCount floats, two registers each from address nStartISL * 2 + 512, into afValues from
     * nPos, and returns the count read or a negative error code.
     */
    @Override
    public synchronized int ReadValues(int nStartISL, float[] afValues, int nPos, int nCount) {
        String szError = "ReadValues: ";

        try {
            // put the data to the command buffer
            OutputBuffer.reset();
            DataOutputStream ValueOutStream = new DataOutputStream(OutputBuffer);

            // write the header
            ValueOutStream.writeShort(nRequestNumber++);
            ValueOutStream.writeShort(0);
            ValueOutStream.writeShort(6);                           // length
            ValueOutStream.write(1);                                // unit ID
            ValueOutStream.write(3);                                // function read analog

            // write the data
            ValueOutStream.writeShort(nStartISL * 2 + 512);
            ValueOutStream.writeShort(nCount * 2);

        } catch (IOException Exc) {
        }

        // Only the first request, or a retry after a write error, opens a connection; otherwise
        // the open socket is reused.
        int nReturn = SendCommandBuffer();
        if (nReturn != 0) return nReturn;

        try {
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            // get float values from the result
            ByteArrayInputStream ByteStream = new ByteArrayInputStream(abyInputBuffer);
            DataInputStream DataInStream = new DataInputStream(ByteStream);

            DataInStream.skip(8);
            // Byte 8 is the reply byte count, at four bytes per float, capped at nCount.
            nReturn = Math.min(DataInStream.read() / 4, nCount);

            for (int nIndex = 0; nIndex < nReturn; nIndex++) {
                int nLo = DataInStream.readShort() & 0xFFFF;     // cast short to int without signum
                int nHi = DataInStream.readShort() & 0xFFFF;
                // Low word first, the order in which SendValues writes them.
                afValues[nPos + nIndex] = Float.intBitsToFloat((nHi << 16) + nLo);
            }
        } catch (ModbusException Exc) {
            // The socket stays open after a failed read, so the next call sends on the same
            // connection unless that write fails and forces a reconnect.
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            nReturn = ERR_RECEIVE_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_RECEIVE_FAILED;
        }

        return nReturn;
    }

    /**
     * Writes nCount floats with function 16 and returns the float count the server echoes back.
     */
    @Override
    public synchronized int SendValues(int nStartISL, float[] afValues, int nPos, int nCount) {
        String szError = "SendValues: ";

        // put the values to the command buffer
        try {
            OutputBuffer.reset();
            DataOutputStream ValueOutStream = new DataOutputStream(OutputBuffer);

            // write the header
            ValueOutStream.writeShort(nRequestNumber++);
            ValueOutStream.writeShort(0);
            // Four bytes per float after the seven fixed bytes, so 8 floats give 39.
            ValueOutStream.writeShort(7 + 4 * nCount);              // length
            ValueOutStream.write(1);                                // unit ID
            ValueOutStream.write(16);                               // function write analog

            // write the data
            ValueOutStream.writeShort(nStartISL * 2 + 512);
            ValueOutStream.writeShort(nCount * 2);
            ValueOutStream.write(nCount * 4);

            for (int nIndex = 0; nIndex < nCount; nIndex++) {
                int nBits = Float.floatToIntBits(afValues[nPos + nIndex]);
                ValueOutStream.writeShort(nBits);
                // The >>> shift together with writeShort's truncation puts the high word second.
                ValueOutStream.writeShort(nBits >>> 16);
            }
        } catch (IOException Exc) {
        }

        int nReturn = SendCommandBuffer();
        if (nReturn != 0) return nReturn;

        try {
            // receive response for the sent values
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            // Bytes 10 and 11 are the echoed register count, and halving gives floats, so 16
            // registers mean 8 values.
            nReturn = (abyInputBuffer[10] & 0xFF) << 8;
            nReturn += (abyInputBuffer[11] & 0xFF);
            nReturn /= 2;

        } catch (ModbusException Exc) {
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            nReturn = ERR_SEND_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        }

        return nReturn;
    }
}
