package pritenix.webomt.dao.tools.sapimport;

/**
 * exception of SAPImport configuration 
 */
@SuppressWarnings("serial")
public class SAPImportConfigException extends Exception 
{
	/**
	 * The error code stays 0 unless the two-argument constructor is used.
	 */
	public SAPImportConfigException()
	{
		super();
	}


	/**
	 * @param szMessage the message
	 */
	public SAPImportConfigException( String szMessage )
	{
		super( szMessage );
	}

	
	/**
	 * @param szMessage the message
	 * @param nErrorCode error code
	 */
	public SAPImportConfigException( String szMessage, int nErrorCode )
	{
		super( szMessage );
		this.nErrorCode = nErrorCode;
	}


	/**
	 * @return the error code
	 */
	public int GetErrorCode()
	{
		// Returns 0 when no code was given.
		return nErrorCode;
	}


	/***********************************************************************************/
	/*                              member variables                                 */
	/***********************************************************************************/
	/** error code */
	private int nErrorCode;


}
