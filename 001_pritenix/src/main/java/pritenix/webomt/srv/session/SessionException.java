/*
 * Checked exception carrying an int error code, zero until SetErrorCode is called.
 */
package pritenix.webomt.srv.session;

public class SessionException extends Exception {

	private int ErrorCode;

	public int GetErrorCode() {
		return ErrorCode;
	}

	public void SetErrorCode(int errorCode) { 
		ErrorCode = errorCode;
	}
}
