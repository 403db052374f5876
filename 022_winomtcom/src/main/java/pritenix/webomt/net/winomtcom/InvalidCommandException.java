/*
 * Unchecked exception for an unparsable command line; InterpretCommand catches it and returns
 * null.
 */
package pritenix.webomt.net.winomtcom;

/**
*   Exception thrown when a command line cannot be interpreted.
*/
public class InvalidCommandException extends RuntimeException {
    
    public InvalidCommandException() {
        super();
    }
    
    public InvalidCommandException(String szComment) {
        super(szComment);
    }
}
