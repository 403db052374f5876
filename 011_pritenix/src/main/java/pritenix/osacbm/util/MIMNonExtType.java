package pritenix.osacbm.util;

/**
 * Abstrakte Klasse fuer das Verarbeiten von 1-dimensionalen Id's.
 */
public abstract class MIMNonExtType {
	/**Die eindeutige Identifikation.*/
	private MIMKey1 Id;
	
	/**
	 * Konstruktor für die Klasse MIMNonExtType.
	 * @param Id Die eindeutige Identifikation.
	 */
	public MIMNonExtType(MIMKey1 Id) {
		// Subclasses set the key only through super, and no setter exists afterwards.
		this.Id = Id;
	}
	
	/**
	 * Liefert Id.
	 * @return Id.
	 */
	public MIMKey1 GetId() {
		return Id;
	}
}
