package pritenix.osacbm.util;

/**
 * Der Inhaltstyp, ausgedrueckt als String.
 */
public class Mime {
	/**Der Wert des Inhaltstyps.*/
	private String szValue;
	
	/**
	 * Konstruktor.
	 * @param szValue Der Wert des Inhaltstyps.
	 */
	public Mime(String szValue) {
		// The string is kept as given, with no check of its format.
		this.szValue = szValue;
	}
	
	/**
	 * Liefert szValue.
	 * @return szValue.
	 */
	public String GetValue() {
		return szValue;
	}
}
