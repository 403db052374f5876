package pritenix.osacbm.util;

/**Die Referenzeinheit eines Messsystems.*/
public class RefUnit extends MIMNonExtType {
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public RefUnit(MIMKey1 Id) {
		// Only the one-part key is kept; EngUnit refers to this type.
		super(Id);
	}
}
