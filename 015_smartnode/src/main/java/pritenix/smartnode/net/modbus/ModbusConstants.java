package pritenix.smartnode.net.modbus;

/**
 * Define ports, timeouts, exception values and hardware limits.
 */
public interface ModbusConstants {
    /** Default port for Modbus/TCP connection */
    public static final int MODBUS_TCP_PORT = 502;

    /** Connection timeout for open server socket */
    public static final int MODBUS_CONNECTION_TIMEOUT = 30000;

    /** Read timeout for waiting for request or answer */
    public static final int MODBUS_READ_TIMEOUT = 5000;

    /** Maximum retries per packet */
    public static final int MODBUS_MAX_RETRY = 5;

    /** Size of receive buffer */
    public static final int SIZE_INPUT_BUFFER = 256;

    /** Exception: illegal function */
    public static final int EXC_ILLEGAL_FUNCTION = 0x01;

    /** Exception: illegal data address */
    public static final int EXC_ILLEGAL_ADDRESS = 0x02;

    /** Exception: illegal data value */
    public static final int EXC_ILLEGAL_VALUE = 0x03;

    /** Exception: slave device failure */
    public static final int EXC_DEVICE_FAILURE = 0x04;

    /** Modbus command: 01 Read Coil */
    public static final byte READ_SINGLE_COIL = 0x01;

    /** Modbus command: 02 Read Discrete Input */
    public static final byte READ_DISCRETE_INPUT = 0x02;

    /** Modbus command: 03 Read Holding Registers */
    public static final byte READ_HOLDING_REG = 0x03;

    /** Modbus command: 04 Read Input Registers */
    public static final byte READ_INPUT_REG = 0x04;

    /** Modbus command: 10 Write Multiple Holding Registers */
    public static final byte WRITE_HOLDING_REG = 0x10;

    /** System limit: number of input system variables */
    public static final int ISL_COUNT = 1024;

    /** Offset of holding registers */
    public static final int OFFSET_FIRST_REG = 0x200;

    /** Offset of first ISL in holding registers */
    public static final int OFFSET_FIRST_ISL = ISL_COUNT / 4;

    /** Offset of last holding register */
    public static final int OFFSET_LAST_REG = ISL_COUNT + OFFSET_FIRST_REG;

    /** Offset of last ISL in holding registers */
    public static final int OFFSET_LAST_ISL = ( OFFSET_LAST_REG - OFFSET_FIRST_ISL );

    /** Offset of mapped input register */
    public static final int OFFSET_MAPPED_INPUT = 0x8000;
}
