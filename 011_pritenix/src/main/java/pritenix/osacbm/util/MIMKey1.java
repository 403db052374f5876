package pritenix.osacbm.util;

/**
 * Die 1-dimensionale Identifikations-Klasse ist für 
 * die Eindeutigkeit von MIM Objekten zuständig.
 */
public class MIMKey1 {
	/**Die 1-dimensionale Identifikationsnummer.*/
	private int nIdCode;
	
	/**
	 * Konstruktor für die Klasse MIMKey1.
	 * @param nIdCode Die 1-dimensionale Identifikationsnummer.
	 */
	public MIMKey1(int nIdCode) {
		// Any int is accepted, zero and negatives included. Since equals is not overridden, two
		// keys with the same code are still unequal.
		this.nIdCode = nIdCode;
	}
	
	/**
	 * Liefert nIdCode.
	 * @return nIdCode.
	 */
	public int GetIdCode() {
		return nIdCode;
	}
}
