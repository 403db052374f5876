package pritenix.osacbm.util;

/**Der Variablentyp für eine Enumeration.*/
public class EnumType extends MIMExtType{
	/**
	 * Konstruktor.
	 * @param Id Die eindeutige Identifikation.
	 */
	public EnumType(MIMKey3 Id) {
		// Only the three-part key is kept; the entries point to their type, not the other way
		// round.
		super(Id);
	}
}
