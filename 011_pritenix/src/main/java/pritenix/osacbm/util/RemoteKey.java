package pritenix.osacbm.util;

/**Ref. auf die entfernte Identifikation.*/
public class RemoteKey {
	/**Der Identifikationscode.*/
	private String szIdCode;
	/**Die Agententabelleneintragsnummer.*/
	private int nSiteId;
	
	/**
	 * Konstruktor.
	 * @param szIdCode Der Identifikationscode.
	 * @param nSiteId Die Agententabelleneintragsnummer.
	 */
	public RemoteKey(String szIdCode, int nSiteId) {
		// Unlike the MIM key classes, the id code here is a String, stored as given with null
		// included.
		this.szIdCode = szIdCode;
		this.nSiteId = nSiteId;
	}
	
	/**
	 * Liefert szIdCode.
	 * @return szIdCode.
	 */
	public String GetIdCode() {
		return szIdCode;
	}
	
	/**
	 * Liefert nSiteId.
	 * @return nSiteId.
	 */
	public int GetSiteId() {
		return nSiteId;
	}
}
