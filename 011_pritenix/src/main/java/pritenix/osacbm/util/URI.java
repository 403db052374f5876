package pritenix.osacbm.util;

/**
 * Der Uniform Resource Identifier wird benutzt, 
 * um sich auf ein anderes Objekt zu beziehen bzw. dessen Standort anzuzeigen.
 */
public class URI {
	/**Der Content which is a string */
	private String szValue;
	
	/**
	 * Konstruktor.
	 * @param szValue Der Content which is a string.
	 */
	public URI(String szValue) {
		// The value is stored as a plain string and is not parsed or checked as a URI.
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
