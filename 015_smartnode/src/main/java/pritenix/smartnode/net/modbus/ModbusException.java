package pritenix.smartnode.net.modbus;

/**
 * Exception class for Modbus namespace.
 */
public class ModbusException extends RuntimeException {
    /**
     * Unchecked, so methods that throw it need not declare it.
     */
    public ModbusException(String szMsg) {
        super(szMsg);
    }
}
