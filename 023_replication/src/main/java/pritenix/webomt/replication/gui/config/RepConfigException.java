package pritenix.webomt.replication.gui.config;

/**
 * Runtime exception used for errors in the replication configuration.
 */
public class RepConfigException extends RuntimeException {
    /**
     * Class constructor. Constructs an configuration exception without a
     * message and cause information.
     */
    public RepConfigException() {
        // Unchecked, so code reading the configuration need not declare it. getMessage() and
        // getCause() both return null for an exception built here.
        super();
    }

    /**
     * Class constructor. Constructs an configuration exception with a message.
     */
    public RepConfigException(String szMessage) {
        super(szMessage);
    }

    /**
     * Class constructor. Constructs an configuration exception with a cause
     * information.
     */
    public RepConfigException(Throwable cause) {
        super(cause);
    }

    /**
     * Class constructor. Constructs an configuration exception with a message
     * and a cause.
     */
    public RepConfigException(String szMessage, Throwable cause) {
        // The message is kept exactly as given. The Throwable-only constructor instead takes its
        // message from the cause's toString().
        super(szMessage, cause);
    }
}
