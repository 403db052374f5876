/*
 * Implements a Modbus TCP client that opens a connection for each request. Each public method
 * builds a request in the shared OutputBuffer and sends it with SendCommandBuffer. It then reads
 * and checks the reply, decodes it from abyInputBuffer, closes the socket and pauses one second. A
 * float spans two 16-bit registers, sent low word first, while an alarm state uses one register
 * and holds the state in its low byte. The four request methods return a count of values handled
 * or a negative error code, and they are synchronized because they share the buffers, socket and
 * transaction counter.
 */
package pritenix.webomt.net.modbus;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import pritenix.smartnode.net.modbus.ModbusException;

public class ModbusClient extends AbstractModbusClient {

    /**
     * Writes eight floats and eight alarm states, starting at index 0, to the host given as the
     * first argument or a built-in default, and prints both result codes.
     */
    public static void main(String[] aszArgs) {
        float[] afValues = {10.0f, 20f, 30f, 40f, 50f, 60f, 70f, 80f};
        ModbusClient Client = new ModbusClient(aszArgs.length > 0 ? aszArgs[0] : "192.168.1.167");
        int nReturn;

        nReturn = Client.SendValues(0, afValues, 0, afValues.length);

        byte[] abyStates = {0x0, 0x1, 0x2, 0x3, 0x0, 0x1, 0x2, 0x3};
        int nStates = Client.SendAlarmStates(0, abyStates, 0, abyStates.length);

        System.out.println("send values status: " + nReturn);
        System.out.println("send states status: " + nStates);
    }

    /**
     * Port 502 is the standard Modbus TCP port; SendCommandBuffer opens the socket on first use.
     */
    public ModbusClient(String szHost) {
        this.szHost = szHost;
        nRemotePort = 502;
    }

    @Override
    public synchronized int ReadValues(int nStartISL, float[] afValues, int nPos, int nCount) {
        String szError = "ReadValues: ";

        try {
            // put the data to the command buffer
            OutputBuffer.reset();
            // The reset comes first so no bytes of an earlier request are sent again;
            // DataOutputStream declares IOException, but writing to a ByteArrayOutputStream in
            // memory does not throw it.
            DataOutputStream ValueOutStream = new DataOutputStream(OutputBuffer);

            // write the header
            ValueOutStream.writeShort(nRequestNumber++);
            ValueOutStream.writeShort(0);
            // Six bytes: unit ID, function code, start address and register count.
            ValueOutStream.writeShort(6);                           // length
            ValueOutStream.write(1);                                // unit ID
            ValueOutStream.write(3);                                // function read analog

            // write the data
            ValueOutStream.writeShort(nStartISL * 2 + 512);
            // Each float takes two registers, so both address and count are doubled; nStartISL 4
            // with nCount 3 asks for 6 registers from address 520.
            ValueOutStream.writeShort(nCount * 2);

        } catch (IOException Exc) { }

        int nReturn = SendCommandBuffer();
        // A failed send returns here, before the try and its finally block, so no disconnect or
        // pause happens on this path.
        if (nReturn != 0) return nReturn;

        try {
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            // get float values from the result
            ByteArrayInputStream ByteStream = new ByteArrayInputStream(abyInputBuffer);
            DataInputStream DataInStream = new DataInputStream(ByteStream);

            // Bytes 0 to 7 are the header and function code, and byte 8 is the byte count at four
            // per float; capping at nCount stops a longer reply from overfilling afValues.
            DataInStream.skip(8);
            nReturn = Math.min(DataInStream.read() / 4, nCount);

            for (int nIndex = 0; nIndex < nReturn; nIndex++) {
                int nLo = DataInStream.readShort() & 0xFFFF;     // cast short to int without signum
                int nHi = DataInStream.readShort() & 0xFFFF;
                // The first register is the low word: registers 0x0000 then 0x4120 give bits
                // 0x41200000, which is 10.0f.
                afValues[nPos + nIndex] = Float.intBitsToFloat((nHi << 16) + nLo);
            }

        } catch (ModbusException Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            // Server exceptions and mismatched replies map to ERR_MODBUS_SERVER, while read errors
            // and anything else map to ERR_RECEIVE_FAILED.
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_RECEIVE_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_RECEIVE_FAILED;
        } finally {
            // Closing and nulling the socket makes the next SendCommandBuffer connect again, and
            // the one second pause follows every exchange that got past the send.
            Disconnect();
            giveServerTimeToBreathe();
        }

        return nReturn;
    }

    /**
     * Reads nCount alarm states, one register each, into abyStates from nPos on, and returns the
     * number read or a negative error code.
     */
    public synchronized int ReadAlarmStates(int nStartISL, byte[] abyStates, int nPos, int nCount) {
        String szError = "ReadAlarmStates: ";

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
            ValueOutStream.writeShort(nStartISL + 512 + 32768);
            // One register per state; nStartISL 2 gives address 2 + 512 + 32768 = 33282, which
            // writeShort sends as 0x8202.
            ValueOutStream.writeShort(nCount);

        } catch (IOException Exc) { }

        int nReturn = SendCommandBuffer();
        if (nReturn != 0) return nReturn;

        try {
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            // get alarm status from the result
            ByteArrayInputStream ByteStream = new ByteArrayInputStream(abyInputBuffer);
            DataInputStream DataInStream = new DataInputStream(ByteStream);

            DataInStream.skip(8);
            // Two reply bytes per register, capped at nCount.
            nReturn = Math.min(DataInStream.read() / 2, nCount);

            for (int nIndex = 0; nIndex < nReturn; nIndex++) {
                // The cast keeps only the low byte of each register.
                abyStates[nPos + nIndex] = (byte) DataInStream.readShort();
            }

        } catch (ModbusException Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_RECEIVE_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus read failed", Exc);
            }
            nReturn = ERR_RECEIVE_FAILED;
        } finally {
            Disconnect();
            giveServerTimeToBreathe();
        }

        return nReturn;
    }

    /**
     * Writes nCount floats from afValues[nPos] with function 16 and returns how many floats the
     * server reports written.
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
            // Seven bytes for unit ID, function code, address, register count and byte count, plus
            // four per float; 8 floats give 39.
            ValueOutStream.writeShort(7 + 4 * nCount);              // length
            ValueOutStream.write(1);                                // unit ID
            ValueOutStream.write(16);                               // function write analog

            // write the data
            ValueOutStream.writeShort(nStartISL * 2 + 512);
            ValueOutStream.writeShort(nCount * 2);
            // The byte count field is a single byte, so write keeps only the low 8 bits of nCount
            // * 4.
            ValueOutStream.write(nCount * 4);

            for (int nIndex = 0; nIndex < nCount; nIndex++) {
                int nBits = Float.floatToIntBits(afValues[nPos + nIndex]);
                // writeShort keeps the low 16 bits, so the low word goes out first, the order in
                // which ReadValues decodes it.
                ValueOutStream.writeShort(nBits);
                ValueOutStream.writeShort(nBits >>> 16);
            }
        } catch (IOException Exc) { }

        int nReturn = SendCommandBuffer();
        if (nReturn != 0) return nReturn;

        try {
            // receive response for the sent values
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            // Bytes 10 and 11 of the reply hold, big-endian, the register count the server wrote;
            // halving turns 16 registers into 8 floats.
            nReturn = (abyInputBuffer[10] & 0xFF) << 8;
            nReturn += (abyInputBuffer[11] & 0xFF);
            nReturn /= 2;

        } catch (ModbusException Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        } finally {
            Disconnect();
            giveServerTimeToBreathe();
        }

        return nReturn;
    }

    /**
     * Writes nCount alarm states as one register each, with the state in the low byte and zero
     * above it, and returns the register count the server reports, which equals the number of
     * states.
     */
    public synchronized int SendAlarmStates(int nStartISL, byte[] abyStates, int nPos, int nCount) {
        String szError = "SendAlarmStates: ";

        try {
            OutputBuffer.reset();
            DataOutputStream ValueOutStream = new DataOutputStream(OutputBuffer);

            // write the header
            ValueOutStream.writeShort(nRequestNumber++);
            ValueOutStream.writeShort(0);
            ValueOutStream.writeShort(7 + 2 * nCount);              // length
            ValueOutStream.write(1);                                // unit ID
            ValueOutStream.write(16);                               // function write analog

            // write the data
            ValueOutStream.writeShort(nStartISL + 512 + 32768);
            ValueOutStream.writeShort(nCount);
            ValueOutStream.write(nCount * 2);

            for (int nIndex = 0; nIndex < nCount; nIndex++) {
                // Masking with 0xFF stops negative bytes from sign-extending into the upper byte
                // of the register.
                int nBits = abyStates[nPos + nIndex] & 0x00FF;
                ValueOutStream.writeShort(nBits);
            }
        } catch (IOException Exc) { }

        int nReturn = SendCommandBuffer();
        if (nReturn != 0) return nReturn;

        try {
            // receive response for the sent values
            TCPRequest RespInfo = ReadResponse();
            CheckResponse(RespInfo);

            nReturn = (abyInputBuffer[10] & 0xFF) << 8;
            // No halving here, since each state takes one register.
            nReturn += (abyInputBuffer[11] & 0xFF);

        } catch (ModbusException Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_MODBUS_SERVER;
        } catch (IOException Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        } catch (Exception Exc) {
            if (Logger != null) {
                Logger.error("modbus send failed", Exc);
            }
            nReturn = ERR_SEND_FAILED;
        } finally {
            Disconnect();
            giveServerTimeToBreathe();
        }

        return nReturn;
    }

    /**
     * Ignores close errors and always leaves the socket null, so it can run in every finally
     * block.
     */
    private void Disconnect() {
        // disconnect
        if (ModbusClientSocket != null) {
            try {
                ModbusClientSocket.close();
            } catch (Exception Exc) { }
            ModbusClientSocket = null;
        }
    }

    /**
     * Sleeps one second; an interrupt ends the pause early and is not restored.
     */
    private void giveServerTimeToBreathe() {
        try {
            long ONE_SECOND = 1000;
            Thread.sleep(ONE_SECOND);
        } catch (InterruptedException ignored) { }
    }

}
