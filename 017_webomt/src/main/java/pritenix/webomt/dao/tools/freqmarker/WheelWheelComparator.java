/*
 * Compares WheelWheel objects in one of two modes fixed at construction: COMPARE_STAGE_NUMBER
 * orders by stage number, while COMPARE_ALL only tests equality of stage, belt, linkage, friction
 * slip and gear wheel id fields.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.Comparator;

import pritenix.webomt.data.freqmarker.WheelWheel;

/**
 * Comparator class for wheel wheels.
 */
public class WheelWheelComparator implements Comparator {
	/**
	 * Compare by stage number.
	 */
	public static final int COMPARE_STAGE_NUMBER = 0;
	
	/**
	 * Compare all members.
	 */
	public static final int COMPARE_ALL = 1;
	
	/**
	 * Holds only COMPARE_STAGE_NUMBER or COMPARE_ALL.
	 */
	private int nCompareMode;
	

	public WheelWheelComparator() {
		nCompareMode = COMPARE_STAGE_NUMBER;
	}
	public WheelWheelComparator(int nMode){
		// Any other mode value, such as 5, falls back to COMPARE_STAGE_NUMBER, like the
		// no-argument constructor.
		switch(nMode) {
			case COMPARE_ALL :
			case COMPARE_STAGE_NUMBER : {
				nCompareMode = nMode;
				break;
			}
			default :
				nCompareMode = COMPARE_STAGE_NUMBER;
		}
	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object Object1, Object Object2) {
		int nReturn = 0;
		
		WheelWheel WheelOne = (WheelWheel)Object1;
		WheelWheel WheelTwo = (WheelWheel)Object2;
		
		switch(nCompareMode) {
			case COMPARE_STAGE_NUMBER : {
				// Ascending by stage number, so stages 2 and 3 give -1 and stages 3 and 2 give 1.
				if(WheelOne.getStageNumber() < WheelTwo.getStageNumber())
					nReturn = -1;
				else if(WheelOne.getStageNumber() > WheelTwo.getStageNumber())
					nReturn = 1;
				else
					nReturn = 0;
				break;
			}
			case COMPARE_ALL : {
				// Any mismatch gives 1, so this mode never returns -1; GearInfoComparator uses it
				// after remapping the gear wheel ids, which are compared here with ==.
				nReturn = 1;
				if(WheelOne.getStageNumber() == WheelTwo.getStageNumber() &&
					WheelOne.getNoOfBelts() == WheelTwo.getNoOfBelts() &&
					WheelOne.getNoOfLinkagePieces() == WheelTwo.getNoOfLinkagePieces() &&
					WheelOne.getNoOfLinkages() == WheelTwo.getNoOfLinkages() &&
					WheelOne.getFrictionSlip() == WheelTwo.getFrictionSlip() &&
					WheelOne.getBeltLength() == WheelTwo.getBeltLength() &&
					WheelOne.getGearWheelInID() == WheelTwo.getGearWheelInID() &&
					WheelOne.getGearWheelOutID() == WheelTwo.getGearWheelOutID())
					nReturn = 0;
				break;
			}
		}
		return nReturn;
	}
}
