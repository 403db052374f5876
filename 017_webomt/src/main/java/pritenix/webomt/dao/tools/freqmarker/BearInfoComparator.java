/*
 * Tests two BearInfo objects for equality over name, manufacturer, the CageFF, InnerFF, OuterFF
 * and SpinFF values, contact angle, element and pitch diameters, element count, and the editable
 * and use-factors flags. compare returns 0 when every one matches and 1 otherwise, so it gives no
 * ordering.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.Comparator;

import pritenix.webomt.data.freqmarker.BearInfo;

/**
 * Comparator for bear info.
 */
public class BearInfoComparator implements Comparator
{

    public BearInfoComparator()
    {

    }
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object Object1, Object Object2)
    {

        // Stays 1 unless every field in the condition below matches.
        int nReturn = 1;
        
        BearInfo BearInfoOne = (BearInfo)Object1;
        String szName = BearInfoOne.getName();
        // Null names and manufacturers become empty strings so equals can be called on them, and a
        // null then matches an empty string.
        if(szName == null)
            szName = "";
        String szManufacturer = BearInfoOne.getManufacturer();
        if(szManufacturer == null)
            szManufacturer = "";
        BearInfo BearInfoTwo = (BearInfo)Object2;
        String szName2 = BearInfoTwo.getName();
        if(szName2 == null)
            szName2 = "";
        String szManufacturer2 = BearInfoTwo.getManufacturer();
        if(szManufacturer2 == null)
            szManufacturer2 = "";
        
        // Numeric fields and flags are compared with ==, strings with equals; the marker id is not
        // among the fields compared.
        if(szName.equals(szName2) &&
           szManufacturer.equals(szManufacturer2) &&
           BearInfoOne.getCageFF() == BearInfoTwo.getCageFF() &&
           BearInfoOne.getContactAngle() == BearInfoTwo.getContactAngle() &&
           BearInfoOne.getElementDiameter() == BearInfoTwo.getElementDiameter() &&
           BearInfoOne.getInnerFF() == BearInfoTwo.getInnerFF() &&
           BearInfoOne.getNoOfElements() == BearInfoTwo.getNoOfElements() &&
           BearInfoOne.getOuterFF() == BearInfoTwo.getOuterFF() &&
           BearInfoOne.getPitchDiameter() == BearInfoTwo.getPitchDiameter() &&
           BearInfoOne.getSpinFF() == BearInfoTwo.getSpinFF() &&
           BearInfoOne.isEditable() == BearInfoTwo.isEditable() &&
           BearInfoOne.isUseFactors() == BearInfoTwo.isUseFactors())
            nReturn = 0;
        
        return nReturn;

    }
}
