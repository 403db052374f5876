/*
 * Checks whether two SensorInfo objects have equal field values rather than putting them in order:
 * compare returns 0 when every listed numeric and text property matches and 1 otherwise, so it
 * never returns a negative value.
 */
package pritenix.webomt.dao.tools.sensor;

import java.util.Comparator;

import pritenix.webomt.data.tree.SensorInfo;

public class SensorComparator implements Comparator 
{
	public SensorComparator()
	{
	}
	
	
	/**
	 * Both arguments are cast to SensorInfo, so passing another type throws ClassCastException,
	 * and a null argument throws NullPointerException on its first getter call.
	 */
	public int compare( Object Object1, Object Object2 )
	{
		// Starts at 1 and is reset to 0 only when every check passes, so the result is always 0 or
		// 1.
		int nReturn = 1;
	    
		SensorInfo SensorInfOne = (SensorInfo)Object1;
		String     szNameOne = SensorInfOne.getName();
		// Each null string from the first sensor is replaced with "", so a null name and an empty
		// name count as equal.
		if( szNameOne == null )
			szNameOne = "";
		String     szUserDefUnitOne = SensorInfOne.getUserDefUnit();
		if( szUserDefUnitOne == null )
			szUserDefUnitOne = "";
		String     szUserDefLabelOne = SensorInfOne.getUserDefLabel();
		if( szUserDefLabelOne == null )
			szUserDefLabelOne = "";
		String     szUnitXOne = SensorInfOne.getUnitX();
		if( szUnitXOne == null )
			szUnitXOne = "";
		String     szLabelXOne = SensorInfOne.getLabelX();
		if( szLabelXOne == null )
			szLabelXOne = "";
		String     szDispACUserUnitOne = SensorInfOne.getDispACUserUnit();
		if( szDispACUserUnitOne == null )
			szDispACUserUnitOne = "";

		// The second sensor gets the same null-to-empty handling, so the equals calls below cannot
		// throw.
		SensorInfo SensorInfTwo = (SensorInfo)Object2;
		String     szNameTwo = SensorInfTwo.getName();
		if( szNameTwo == null )
			szNameTwo = "";
		String     szUserDefUnitTwo = SensorInfTwo.getUserDefUnit();
		if( szUserDefUnitTwo == null )
			szUserDefUnitTwo = "";
		String     szUserDefLabelTwo = SensorInfTwo.getUserDefLabel();
		if( szUserDefLabelTwo == null )
			szUserDefLabelTwo = "";
		String     szUnitXTwo = SensorInfTwo.getUnitX();
		if( szUnitXTwo == null )
			szUnitXTwo = "";
		String     szLabelXTwo = SensorInfTwo.getLabelX();
		if( szLabelXTwo == null )
			szLabelXTwo = "";
		String     szDispACUserUnitTwo = SensorInfTwo.getDispACUserUnit();
		if( szDispACUserUnitTwo == null )
			szDispACUserUnitTwo = "";
		
		// The twelve numeric getters are compared with == and the six strings with equals; the &&
		// chain stops at the first mismatch. For example, two sensors that differ only in offset
		// give 1.
		if(    SensorInfOne.getSensitivity() == SensorInfTwo.getSensitivity()
			&& SensorInfOne.getQuantity() == SensorInfTwo.getQuantity()
			&& SensorInfOne.getFreqFrom() == SensorInfTwo.getFreqFrom()
			&& SensorInfOne.getFreqTo() == SensorInfTwo.getFreqTo()
			&& SensorInfOne.getResonanceFreq() == SensorInfTwo.getResonanceFreq()
			&& SensorInfOne.getOffset() == SensorInfTwo.getOffset()
			&& SensorInfOne.getSensMode() == SensorInfTwo.getSensMode()
			&& SensorInfOne.getSensType() == SensorInfTwo.getSensType()
			&& SensorInfOne.getDataFormatType() == SensorInfTwo.getDataFormatType()
			&& SensorInfOne.getDispDCMultiplicator() == SensorInfTwo.getDispDCMultiplicator()
			&& SensorInfOne.getExtraACUnitType() == SensorInfTwo.getExtraACUnitType()
			&& SensorInfOne.getExtraDCUnitType() == SensorInfTwo.getExtraDCUnitType()
			&& szNameOne.equals(szNameTwo)
			&& szUserDefUnitOne.equals(szUserDefUnitTwo)
			&& szUserDefLabelOne.equals(szUserDefLabelTwo)
			&& szUnitXOne.equals(szUnitXTwo)
			&& szLabelXOne.equals(szLabelXTwo)
			&& szDispACUserUnitOne.equals(szDispACUserUnitTwo)
		  )
		{
			nReturn = 0;
		}
		
		return nReturn;
	}


}
