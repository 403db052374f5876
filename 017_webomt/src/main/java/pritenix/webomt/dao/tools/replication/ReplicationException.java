/*
 * Unchecked exception for replication failures that can carry an int error code alongside the
 * message and cause.
 */
package pritenix.webomt.dao.tools.replication;

/**
 * General exception
 */
public class ReplicationException extends RuntimeException {

    public ReplicationException() {
        super();
    }

    public ReplicationException(String szMessage) {
        super(szMessage);
    }

    public ReplicationException(String szMessage, int nErrorCode) {
        super(szMessage);
        this.nErrorCode = nErrorCode;
    }
    
    /**
     * The detail message is derived from the cause by Throwable, and the code stays 0.
     */
    public ReplicationException(Throwable cause) {
        super(cause);
    }

    public ReplicationException(String szMessage, Throwable cause, int nErrorCode) {
        super(szMessage, cause);
        this.nErrorCode = nErrorCode;
    }

    /**
     * Returns 0 when the exception was built by a constructor that takes no code.
     */
    public int getErrorCode() {
        return this.nErrorCode;
    }
    
//========= private data ==============
    int nErrorCode;
} // end of class ReplicationException ================================================10=========
