package pritenix.webomt.dao.tools.sxnap;

public class SnapConfigException extends Exception 
{
	// Fehlercode
	private int nErrorCode;

	// Standardkonstruktor
	public SnapConfigException() {
	} // SnapConfigException

	public SnapConfigException(String szMessage) {
        super(szMessage);
    } // SnapConfigException

	// Alternativkonstruktor mit Fehlernachricht und -code
	public SnapConfigException(String szMessage, int nError) {
		super(szMessage);
		nErrorCode = nError;
	} // SnapConfigException

	// Gibt den Fehlercode zurück
	public int GetErrorCode() {
		// Returns 0 for exceptions built by the constructors without a code, since the field is
		// never set there.
		return nErrorCode;
	} // GetErrorCode

} // SnapConfigException
