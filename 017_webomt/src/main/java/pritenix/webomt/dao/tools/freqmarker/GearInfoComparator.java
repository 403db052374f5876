/*
 * Tests two GearInfo objects for equality, returning 0 or 1, in three stages: scalar fields, then
 * gear wheels, then wheel wheels. Gear wheels are paired with GearWheelComparator, which ignores
 * ids, and the pairing yields a map from the second gear's wheel ids to the first's. The second
 * gear's wheel wheels are then renumbered through that map so their in and out ids can be compared
 * directly with the first gear's, and their original ids are written back afterwards.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;

/**
 * Comparator class for gear info.
 */
public class GearInfoComparator implements Comparator {

	public GearInfoComparator() {

	}
	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(Object Object1, Object Object2) {
		// Stays 1 until all three stages pass; every early return of nReturn also means unequal.
		int nReturn = 1;

		GearInfo GearInfoOne = (GearInfo)Object1;
		String szName = GearInfoOne.getName();
		if(szName == null)
			szName = "";
		String szManufacturer = GearInfoOne.getManufacturer();
		if(szManufacturer == null)
			szManufacturer = "";
		GearInfo GearInfoTwo = (GearInfo)Object2;
		String szName2 = GearInfoTwo.getName();
		if(szName2 == null)
			szName2 = "";
		String szManufacturer2 = GearInfoTwo.getManufacturer();
		if(szManufacturer2 == null)
			szManufacturer2 = "";

		if(szName.equals(szName2) &&
			szManufacturer.equals(szManufacturer2) &&
			GearInfoOne.isEditable() == GearInfoTwo.isEditable() &&
			GearInfoOne.getReferenceSpeed() == GearInfoTwo.getReferenceSpeed() &&
			GearInfoOne.getNoOfGearStages() == GearInfoTwo.getNoOfGearStages() &&
			GearInfoOne.getNoOfShiftStages() == GearInfoTwo.getNoOfShiftStages() &&
			GearInfoOne.getNoOfOrbitalWheels() == GearInfoTwo.getNoOfOrbitalWheels() &&
			GearInfoOne.getReferenceShaft() == GearInfoTwo.getReferenceShaft() &&
			GearInfoOne.getFixedElement() == GearInfoTwo.getFixedElement() &&
			GearInfoOne.getInputElement() == GearInfoTwo.getInputElement() &&
			GearInfoOne.getGearType() == GearInfoTwo.getGearType()) {
			// Null wheel arrays count as empty; if both gears have no gear wheels the result is 0
			// without looking at wheel wheels.
			GearWheel GearWheelsOne[] = GearInfoOne.getGearWheels();
			if(GearWheelsOne == null)
				GearWheelsOne = new GearWheel[0];
			GearWheel GearWheelsTwo[] = GearInfoTwo.getGearWheels();
			if(GearWheelsTwo == null)
				GearWheelsTwo = new GearWheel[0];
			if(GearWheelsOne.length == 0 && GearWheelsTwo.length == 0)
				return 0;
			else if(GearWheelsOne.length != GearWheelsTwo.length)
				return nReturn;
			GearWheelComparator Comparator = new GearWheelComparator();
			// maps gear wheel ids of the second gear to the matching ids of the first
			HashMap GearWheelIds = new HashMap();
			boolean bFound;
			int nGearWheelsTwo = 0;
			int nGearWheel;
			int nGWheel;
			GearWheel GearWheel1;
			GearWheel GearWheel2;
			// Each wheel of the first gear takes the first matching wheel of the second; the loop
			// stops at the first wheel without a match, so the count check below fails. Example:
			// first-gear wheels 10 and 11 matching second-gear wheels 20 and 21 give the map 20 to
			// 10, 21 to 11, and a count of 2.
			for(nGearWheel = 0; nGearWheel < GearWheelsOne.length; nGearWheel++) {
				bFound = false;
				GearWheel1 = GearWheelsOne[nGearWheel];
				for(nGWheel = 0; nGWheel < GearWheelsTwo.length; nGWheel++) {
					GearWheel2 = GearWheelsTwo[nGWheel];
					if(Comparator.compare(GearWheel1, GearWheel2) == 0) {
						GearWheelIds.put(new Integer(GearWheel2.getId()), new Integer(GearWheel1.getId()));
						bFound = true;
						++nGearWheelsTwo;
						break;
					}
				}
				if(!bFound)
					break;
			}
			if(nGearWheelsTwo != GearWheelsOne.length)
				return(nReturn);
			WheelWheel Wheels[] = GearInfoOne.getWheelWheels();
			if(Wheels == null)
				Wheels = new WheelWheel[0];
			WheelWheel WheelWheels2[] = GearInfoTwo.getWheelWheels();
			if(WheelWheels2 == null)
				WheelWheels2 = new WheelWheel[0];
			// A list copy lets matched entries be removed without touching the gear's own array.
			List WheelList = new ArrayList();
			for(int nTmp = 0; nTmp < WheelWheels2.length; nTmp++)
				WheelList.add(WheelWheels2[nTmp]);
			if(WheelList.isEmpty() && Wheels.length == 0)
				return 0;
			else if(Wheels.length != WheelList.size())
				return nReturn;
			WheelWheel Wheel1;
			WheelWheel Wheel2;
			Integer NewId1;
			Integer NewId2;
			// original ids of the second gear's wheel wheels, put back once the comparison is done
			int nOrigInIds[] = new int[WheelWheels2.length];
			int nOrigOutIds[] = new int[WheelWheels2.length];
			for(int nWheel = 0; nWheel < WheelList.size(); nWheel++) {
				Wheel2 = (WheelWheel)WheelList.get(nWheel); 
				nOrigInIds[nWheel] = Wheel2.getGearWheelInID();
				nOrigOutIds[nWheel] = Wheel2.getGearWheelOutID();
				// Continuing the example, a second-gear wheel wheel linking 20 to 21 becomes 10 to
				// 11, which COMPARE_ALL can then match against a first-gear wheel wheel linking 10
				// to 11.
				NewId1 = (Integer)GearWheelIds.get(new Integer(Wheel2.getGearWheelInID()));
				NewId2 = (Integer)GearWheelIds.get(new Integer(Wheel2.getGearWheelOutID()));
				Wheel2.setGearWheelInID(NewId1);
				Wheel2.setGearWheelOutID(NewId2);
			}
			WheelWheelComparator WheelWheelComp = new WheelWheelComparator(WheelWheelComparator.COMPARE_ALL);
				
			for(int nWheelWheel = 0; nWheelWheel < Wheels.length; nWheelWheel++) {
				Wheel1 = Wheels[nWheelWheel];
				bFound = false;
				// Each match is removed from the list, so a second-gear wheel wheel pairs with at
				// most one of the first and duplicates must occur equally often on both sides.
				for(int nWheel = 0; nWheel < WheelList.size(); nWheel++) {
					Wheel2 = (WheelWheel)WheelList.get(nWheel);
					if(WheelWheelComp.compare(Wheel1, Wheel2) == 0) {
						bFound = true;
						WheelList.remove(nWheel);
						break;
					}
				}
				if(!bFound)
					break;
			}
			// Runs on every path past the rewrite, including when some wheel wheel found no match.
			for(int nTmp = 0; nTmp < WheelWheels2.length; nTmp++) {
				WheelWheels2[nTmp].setGearWheelInID(new Integer(nOrigInIds[nTmp]));
				WheelWheels2[nTmp].setGearWheelOutID(new Integer(nOrigOutIds[nTmp]));
			}
			// An empty list means every second-gear wheel wheel was paired, and since both arrays
			// have the same length, every first-gear one too.
			if(WheelList.isEmpty())
				nReturn = 0;
		}

		return nReturn;
	}
}
