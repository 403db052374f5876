package pritenix.webomt.dao.config;

// DESCRIPTION:
// This class is used if errors occur when the configuration
// settings are inserted to the database. Typical errors are duplicates 
// (already existing entries) and primary key constraint violations.
//
//---------------------------------------------------------------------
public class DaoConfigException extends Exception {

	//---------------------
	// Variables
	// ---------------------
	private int nErrorCode;

	
	//---------------------
	// Constructor
	// ---------------------
	public DaoConfigException() {
		super();
	}

	public DaoConfigException(String szMessage) {
		super(szMessage);
	}

	/**
	 * Only this constructor sets the error code. The others leave it at 0.
	 */
	public DaoConfigException(String szMessage, int nErrorCode) {
		super(szMessage);
		this.nErrorCode = nErrorCode;
	}

	
	//---------------------
	// Access
	// ---------------------
	public int GetErrorCode() {
		// Returns 0 when no code was given.
		return nErrorCode;
	}

}
