package pritenix.signalmaster.data;

/**
 * Diese Klasse speichert einen generischen Datenpunkt inkl. einer
 * Kanalnummer, sowie Typinformationen.
 */

public class DataValue {

	// Attribute
	// ---------

	/**
	 * Speichert die Kanalnummer des Datenpunkts.
	 */
	private int nNumber;

	/**
	 * Speichert den eigentlichen Datenpunkt.
	 */
	private Object oValue;

	// public members
	// --------------

	/**
	 * Erstellt ein neues DataValue-Objekt und setzt dabei die Zahl sowie den Wert.
	 *
	 * @param nNum Die Kanalnummer des Wertes
	 * @param oNewValue Der Wert selbst (muss ein Objekt sein)
	 */
	public DataValue( int nNum, Object oNewValue ) throws IllegalArgumentException, NullPointerException {
		// The number is checked first, so an invalid number with a null value throws
		// IllegalArgumentException.
		if ( nNum < 1 ) {
			// keine gültige Kanalnummer angegeben
			throw new IllegalArgumentException();
		} else if ( oNewValue == null ) {
			// kein gültiger Datenpunkt angegeben
			throw new NullPointerException();
		} else {
			nNumber = nNum;
			// Stored by reference; since null is rejected here and in setValue, getValue never
			// returns null.
			oValue = oNewValue;
		}
	}

	/**
	 * Setzt die Kanalnummer auf den übergebenen Wert.
	 *
	 * @param nNum Die neue Kanalnummer (muss größer 0 sein).
	 */
	public void setNumber(int nNum) throws IllegalArgumentException {
		// Same lower bound of 1 as the constructor; on failure the old number stays.
		if ( nNum < 1 ) {
			// keine gültige Kanalnummer übergeben
			throw new IllegalArgumentException();
		} else {
			nNumber = nNum;
		}
	}

	/**
	 * Setzt den Wert des Datenpunktes auf den übergebenen Wert.
	 *
	 * @param oNewValue Der neue Wert des Datenpunktes (Muss ungleich null sein).
	 */
	public void setValue( Object oNewValue ) throws NullPointerException {
		// On failure the old value stays.
		if ( oNewValue == null ) {
			// kein gültiger Datenpunkt übergeben
			throw new NullPointerException();
		} else {
			oValue = oNewValue;
		}
	}

	/**
	 * Liefert die Kanalnummer des Datenpunkts zurück.
	 *
	 * @return Die Kanalnummer des Datenpunkts.
	 */
	public int getNumber() {
		return nNumber;
	}

	/**
	 * Liefert den Wert des Datenpunkts zurück.
	 *
	 * @return Der Wert des Datenpunkts (nicht NULL).
	 */
	public Object getValue() {
		return oValue;
	}
}
