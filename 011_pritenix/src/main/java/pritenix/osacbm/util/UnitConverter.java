package pritenix.osacbm.util;

/**Umrechner zwischen einer Welteinheit und der Referenzeinheit 
 * gleicher Messgroesse, bestehend aus Multiplikator und Offset.*/
public class UnitConverter {
	/**Der Multiplier.*/
	private double dMultiplier;
	/**Der Offset.*/
	private double dOffset;
	
	/**
	 * Konstruktor für die Klasse UnitConverter.
	 * @param dMultiplier Der Multiplier.
	 * @param dOffset Der Offset.
	 */
	public UnitConverter(double dMultiplier, double dOffset) {
		// Only the two numbers are stored, and applying them is left to callers. A multiplier of
		// zero is accepted.
		this.dMultiplier = dMultiplier;
		this.dOffset = dOffset;
	}
	
	/**
	 * Liefert dMultiplier.
	 * @return dMultiplier.
	 */
	public double GetMultiplier() {
		return dMultiplier;
	}

	/**
	 * Liefert dOffset.
	 * @return dOffset.
	 */
	public double GetOffset() {
		return dOffset;
	}
}
