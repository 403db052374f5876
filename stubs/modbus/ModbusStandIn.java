// Stand-in for a Modbus-TCP online device (SmartNode/VibNode, Sigma) that 021's ModbusClient,
// SigmaModbusClient and ModbusTCPStrategy talk to, on 127.0.0.1 only; the protocol is j2mod's slave.
// Its register map is the one those clients use: ISL n as a float in the holding registers
// 512 + 2n (low word first) and 513 + 2n, its alarm state in register 33280 + n (unit ID 1).
// The values come from a file of "isl value [state]" lines; writes (FC 16) change them in memory.
package modbus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

public class ModbusStandIn
{
  /** usage: ModbusStandIn <isl file> [port, 502] [isl count, 100] */
  public static void main(String[] aszArgs) throws Exception
  {
    ModbusStandIn Device = new ModbusStandIn(new File(aszArgs[0]), aszArgs.length > 2 ? Integer.parseInt(aszArgs[2]) : 100);
    Device.Start(aszArgs.length > 1 ? Integer.parseInt(aszArgs[1]) : 502);
    System.out.println("modbus stand-in on 127.0.0.1:" + Device.Slave.getPort() + ", " + Device.anBits.length + " isls");
  }

  private final int[] anBits;
  private final int[] anStates;
  private ModbusSlave Slave;

  public ModbusStandIn(File IslFile, int nIsls) throws IOException
  {
    anBits = new int[nIsls];
    anStates = new int[nIsls];
    try (BufferedReader Reader = new BufferedReader(new FileReader(IslFile)))
    {
      String szLine;
      while ((szLine = Reader.readLine()) != null)
      {
        String[] aszParts = szLine.trim().split("\\s+");
        if (szLine.trim().isEmpty() || szLine.startsWith("#"))
          continue;
        int nIsl = Integer.parseInt(aszParts[0]);
        anBits[nIsl] = Float.floatToIntBits(Float.parseFloat(aszParts[1]));
        if (aszParts.length > 2)
          anStates[nIsl] = Integer.parseInt(aszParts[2]);
      }
    }
  }

  public void Start(int nPort) throws ModbusException, IOException
  {
    SimpleProcessImage Image = new SimpleProcessImage(1);
    for (int nIsl = 0; nIsl < anBits.length; nIsl++)
    {
      Image.addRegister(512 + 2 * nIsl, new IslRegister(nIsl, 0));
      Image.addRegister(513 + 2 * nIsl, new IslRegister(nIsl, 16));
      Image.addRegister(33280 + nIsl, new IslRegister(nIsl, -1));
    }
    Slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getByName("127.0.0.1"), nPort, 5, false);
    Slave.addProcessImage(1, Image);
    Slave.open();
  }

  public void Stop()
  {
    ModbusSlaveFactory.close(Slave);
  }

  public synchronized float GetValue(int nIsl)
  {
    return Float.intBitsToFloat(anBits[nIsl]);
  }

  public synchronized int GetState(int nIsl)
  {
    return anStates[nIsl];
  }

  /** one register: a word (shift 0 or 16) of an ISL's float, or its alarm state (shift -1) */
  private class IslRegister implements Register
  {
    private final int nIsl, nShift;

    IslRegister(int nIsl, int nShift)
    {
      this.nIsl = nIsl;
      this.nShift = nShift;
    }

    public int getValue()
    {
      synchronized (ModbusStandIn.this)
      {
        return nShift < 0 ? anStates[nIsl] & 0xFFFF : (anBits[nIsl] >>> nShift) & 0xFFFF;
      }
    }

    public int toUnsignedShort() { return getValue(); }

    public short toShort() { return (short) getValue(); }

    public byte[] toBytes() { return new byte[] { (byte) (getValue() >> 8), (byte) getValue() }; }

    public void setValue(int nValue)
    {
      synchronized (ModbusStandIn.this)
      {
        if (nShift < 0)
          anStates[nIsl] = nValue & 0xFFFF;
        else
          anBits[nIsl] = (anBits[nIsl] & ~(0xFFFF << nShift)) | ((nValue & 0xFFFF) << nShift);
      }
    }

    public void setValue(short nValue) { setValue(nValue & 0xFFFF); }

    public void setValue(byte[] abyValue) { setValue(((abyValue[0] & 0xFF) << 8) | (abyValue[1] & 0xFF)); }
  }
}
