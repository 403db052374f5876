package pritenix.osacbm.util;

/**Die Welteinheit, in der Amplituden berichtet werden.*/
public class EngUnit extends MIMExtType {
	/**Die Referenzeinheit des System of Units.*/
	private RefUnit RefUnit;
	/**Der Umrechner.*/
	private UnitConverter UnitConv;
	
	/**
	 * Konstruktor.
	 * @param RefUnit Referenzeinheit des System of Units.
	 * @param UnitConv Der Umrechner.
	 * @param Id Die eindeutige Identifikation.
	 */
	public EngUnit(RefUnit RefUnit, UnitConverter UnitConv, MIMKey3 Id) {
		// The key goes to MIMExtType; this class adds only the reference unit and the converter.
		super(Id);
		// Both references are stored as given, and nothing here applies the converter or checks it
		// against RefUnit.
		this.RefUnit = RefUnit;
		this.UnitConv = UnitConv;
	}
	
	/**
	 * Liefert RefUnit.
	 * @return RefUnit.
	 */
	public RefUnit GetRefUnit() {
		return RefUnit;
	}
	
	/**
	 * Liefert UnitConv.
	 * @return UnitConv.
	 */
	public UnitConverter GetUnitConv() {
		return UnitConv;
	}
}
