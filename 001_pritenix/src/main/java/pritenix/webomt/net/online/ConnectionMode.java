package pritenix.webomt.net.online;

/**Describes transfer protocol of device. The only transfer protocol
supported is ModbusTCP*/
public class ConnectionMode
  {
  public static final ConnectionMode MODBUS_TCP = new ConnectionMode(ConnectionMode._MODBUSTCP);

  protected final int nType;

  /**must not be used outside this class*/
  private ConnectionMode (int nConnectionType)
    {
    nType = nConnectionType;
    }

  /**
   * This overloads, not overrides, Object.equals, so collections and equals(Object) still compare
   * by identity.
   */
  public boolean equals(ConnectionMode Mode)
    {
    return (Mode == null) ? false : nType == Mode.nType;
    }

  private static final int _MODBUSTCP = 10;
  }
