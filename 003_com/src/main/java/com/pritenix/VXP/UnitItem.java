package com.pritenix.VXP;

/**
 * Class represents one line of the unit.txt for the Smartbalancer.
 * It contains the detail infos for one unit like precision, scaling, etc..
 *
 */
public class UnitItem  {

	private int nKindOfMeasurand;
	private String szUnit;
	private float fScaling;
	private int nPrecision;
	private float fOffset;
		
	public UnitItem() {
		nKindOfMeasurand = 0;
		szUnit = "";
		fScaling = 1.0f;
		nPrecision = 1;
		fOffset = 0.0f;
	}

	/**
	 * Lines with fewer than seven fields get the same defaults as the no-argument constructor.
	 * Fields 4 and 5 are not read, and field 6 becomes the offset. A non-numeric field throws
	 * NumberFormatException.
	 */
	public UnitItem(String[] aszUnitListe) {
		// Kind Unit Scaling Precision FormatCode AdjustmentCode StartValue
		if (aszUnitListe.length < 7) {
			nKindOfMeasurand = 0;
			szUnit = "";
			fScaling = 1.0f;
			nPrecision = 1;						
			fOffset = 0.0f;				
		} else {
			nKindOfMeasurand = new Integer(aszUnitListe[0]).intValue();
			szUnit = aszUnitListe[1];
			fScaling = new Float(aszUnitListe[2]).floatValue();
			nPrecision = new Integer(aszUnitListe[3]).intValue();			
			fOffset = new Float(aszUnitListe[6]).floatValue();			
		}
	}
	
	public int getMeasurand() {
		return nKindOfMeasurand;
	}
	
	public float getScaling() {
		return fScaling;
	}
	
	public float getOffset() {
		return fOffset;
	}
	
	public String getUnitString() {
		return szUnit;
	}
}
