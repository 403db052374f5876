package pritenix.osacbm.util;

/**
 * Abstrakte Klasse fuer das Verarbeiten von 3-dimensionalen Id's.
 */
public abstract class MIMExtType {
	/**Die eindeutige Identifikation.*/
	private MIMKey3 Id;
	
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public MIMExtType(MIMKey3 Id) {
		// Subclasses set the key only through super, and no setter exists afterwards.
		this.Id = Id;
	}
	
	/**
	 * Liefert Id.
	 * @return Id.
	 */
	public MIMKey3 GetId() {
		return Id;
	}
}
