/*
 * Checked exception for OPC failures, created with or without a detail message.
 */
package pritenix.webomt.srv.opc;

/**
 * An OPC exception.
 */
public class OPCException extends Exception
{

    public OPCException() {
        super();
    }


    public OPCException(String szMessage) {
        super(szMessage);
    }
}
