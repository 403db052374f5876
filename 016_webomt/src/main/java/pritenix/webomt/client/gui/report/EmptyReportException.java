/*
 * A NullPointerException subtype, so unchecked, with a no-argument constructor and a message
 * constructor.
 */
package pritenix.webomt.client.gui.report;

public class EmptyReportException extends NullPointerException {

	private static final long serialVersionUID = 1L;

	public EmptyReportException() {
    }
    
    public EmptyReportException(String message) {
    	super(message);
    }
}
