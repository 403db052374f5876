package pritenix.osacbm.util;

/**
 * 3-dimensionale Identifikations-Klasse der Klasse MIM.
 * Dient der Eindeutigkeit aller Objekte.
 */
public class MIMKey3 {
	/**Der 1-dimensionale Identifikationscode.*/
	private int nIdCode;
	/**Der 2-dimensionale Identifikationscode.*/
	private int nSiteId;
	/**Der 3-dimensionale Identifikationscode.*/
	private int nDbId;
	
	/**
	 * Konstruktor für die Klasse MIMKey3.
	 * @param nIdCode Der 1-dimensionale Identifikationscode.
	 * @param nSiteId Der 2-dimensionale Identifikationscode.
	 * @param nDbId Der 3-dimensionale Identifikationscode.
	 */
	public MIMKey3(int nIdCode, int nSiteId, int nDbId) {
		// The three codes together form the key. Because equals and hashCode are not overridden,
		// keys with equal codes still compare as different objects.
		this.nIdCode = nIdCode;
		this.nSiteId = nSiteId;
		this.nDbId = nDbId;
	}
	
	/**
	 * Methode die das Feld nIdCode abfragt.
	 * @return nIdCode.
	 */
	public int GetIdCode() {
		return nIdCode;
	}

	/**
	 * Methode die das Feld nSiteId abfragt.
	 * @return nSiteId.
	 */
	public int GetSiteId() {
		return nSiteId;
	}

	/**
	 * Methode die das Feld nDbId abfragt.
	 * @return nDbId.
	 */
	public int GetDbId() {
		return nDbId;
	}
}
