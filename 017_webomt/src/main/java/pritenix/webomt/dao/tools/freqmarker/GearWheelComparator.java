/*
 * Tests two GearWheel objects for equality by teeth-or-diameter, shaft index, wheel index and RPM
 * factor, returning 0 when all match and 1 otherwise; the wheel id is not compared, which lets
 * GearInfoComparator pair wheels of two gears whose ids differ.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.Comparator;

import pritenix.webomt.data.freqmarker.GearWheel;

/**
 * Comparator class for gear wheels.
 */
public class GearWheelComparator implements Comparator {

	public GearWheelComparator() {

	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object Object1, Object Object2) {
		int nReturn = 1;

		GearWheel GearWheelOne = (GearWheel)Object1;
		GearWheel GearWheelTwo = (GearWheel)Object2;

		if(GearWheelOne.getNoOfTeethOrDiameter() == GearWheelTwo.getNoOfTeethOrDiameter() &&
			GearWheelOne.getShaftIndex() == GearWheelTwo.getShaftIndex() &&
			GearWheelOne.getWheelIndex() == GearWheelTwo.getWheelIndex() &&
			GearWheelOne.getRPMFactor() == GearWheelTwo.getRPMFactor()) {
			nReturn = 0;
		}
		return nReturn;
	}
}
