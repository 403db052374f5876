package pritenix.osacbm.util;

/**
 * Ein Enumerationseintrag mit Datenname und Variablentyp.
 */
public class EnumValue extends MIMExtType {
	/**Der Datenname des Enumerationseintrags.*/
	private String szDataName;
	/**Der Variablentyp.*/
	private EnumType EnumType;

	/**
	 * Konstruktor.
	 * @param szDataName Der Datenname des Enumerationseintrags.
	 * @param EnumType Der Variablentyp.
	 * @param Id Die eindeutige Identifikation.
	 */
	public EnumValue(String szDataName, EnumType EnumType, MIMKey3 Id) {
		super(Id);
		// The name is not checked for null, empty or duplicate entries of the same EnumType.
		this.szDataName = szDataName;
		this.EnumType = EnumType;
	}
	
	/**
	 * Liefert szDataName.
	 * @return szDataName.
	 */
	public String GetDataName() {
		return szDataName;
	}
	
	/**
	 * Liefert EnumType.
	 * @return EnumType.
	 */
	public EnumType GetEnumType() {
		return EnumType;
	}
}
