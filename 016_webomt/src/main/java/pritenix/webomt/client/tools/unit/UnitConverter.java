/*
 * Converts stored measurement values from the base unit of their quantity into a display unit,
 * using the static PhysicalUnitConverter. The double overload does the work. The float, Y-axis and
 * X-axis variants narrow the value and delegate to it, or, for the X axis, convert frequency
 * values the same way. Crest trending parameters always pass through unchanged.
 */
package pritenix.webomt.client.tools.unit;

import pritenix.tools.unit.PhysicalUnitConverter;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.SensorInfo;

public class UnitConverter
{
	/**
	 * Picks the source unit by quantity and converts only when the target differs. Example:
	 * quantity 1 with target "mm/s" returns the value as is. A quantity outside 0 to 3 also
	 * returns it unchanged.
	 */
	public static double ConvertValue(double dValue, MeasType Type, SensorInfo SInfo, String szTargetUnit)
	{
		if(MeasDataAscertainment.IsTrendingParamCrest(Type))
			return dValue;
		
		if(Type == null || szTargetUnit == null || szTargetUnit.equals(""))
			return dValue;
		
		// The converter is initialised lazily on first use, before any SetUnits or Convert call.
		if(!PhysicalUnitConverter.IsInitialized())
			PhysicalUnitConverter.Init();
		
		int nQuantity = Type.getQuantity();
		// A sensor's quantity takes precedence over the measurement type's quantity.
		if(SInfo != null)
			nQuantity = SInfo.getQuantity();
		
		// values are stored in the base unit of their quantity
		switch(nQuantity)
		{
			case 0:
				if(!szTargetUnit.equals("m/s^2"))
				{
					// SetUnits sets static state on the converter, so it must run before every
					// Convert.
					PhysicalUnitConverter.SetUnits("m/s^2", szTargetUnit);
					dValue = PhysicalUnitConverter.Convert(dValue);
				}
			break;
			
			case 1:
				if(!szTargetUnit.equals("mm/s"))
				{
					PhysicalUnitConverter.SetUnits("mm/s", szTargetUnit);
					dValue = PhysicalUnitConverter.Convert(dValue);
				}
			break;
			
			case 2:
				if(!szTargetUnit.equals("um"))
				{
					PhysicalUnitConverter.SetUnits("um", szTargetUnit);
					dValue = PhysicalUnitConverter.Convert(dValue);
				}
			break;
			
			case 3:
				if(!szTargetUnit.equals("°C"))
				{
					PhysicalUnitConverter.SetUnits("°C", szTargetUnit);
					dValue = PhysicalUnitConverter.Convert(dValue);
				}
			break;
		}
		
		return dValue;
	}
	
	public static float ConvertValue(float fValue, MeasType Type, SensorInfo SInfo, String szTargetUnit)
	{
		if(MeasDataAscertainment.IsTrendingParamCrest(Type))
			return fValue;
		
		// Widened to double for the conversion and narrowed back to float afterwards.
		return (new Float(ConvertValue((double) fValue, Type, SInfo, szTargetUnit))).floatValue();
	}
	
	public static float ConvertYValue(double dValue, UnitSettingsProcessor Settings, MeasType Type,
		SensorInfo SInfo, MeasSetup Setup, int nJobType)
	{
		if(MeasDataAscertainment.IsTrendingParamCrest(Type))
			return (new Float(dValue)).floatValue();
			
		float fValue = (float) dValue;
		if(Type == null || Settings == null)
			return fValue;
			
		// The Y target unit depends on the unit settings, on whether the setup is AC, and on the
		// job type.
		return ConvertValue(fValue, Type, SInfo, Settings.GetYUnit(Type, SInfo, false,
			MeasSetupConstants.IsAC(Setup), nJobType));
	}
	
	public static float ConvertXValue(double dValue, UnitSettingsProcessor Settings, MeasType Type)
	{
		float fValue = (float) dValue;
		if(Type == null || Settings == null)
			return fValue;
		
		// A null or empty X unit leaves the value unchanged.
		String szTargetUnit = Settings.GetXUnit(Type, false, null);
		if(szTargetUnit == null || szTargetUnit.equals(""))
			return fValue;
		
		if(!PhysicalUnitConverter.IsInitialized())
			PhysicalUnitConverter.Init();
		
		// only these filter types have a frequency x axis
		switch(Type.getFilterType())
		{
			case 1:
			case 8:
			case 27:
			case 28:
				if(!szTargetUnit.equals("Hz"))
				{
					PhysicalUnitConverter.SetUnits("Hz", szTargetUnit);
					fValue = PhysicalUnitConverter.Convert(fValue);
				}
			break;
		}
		
		return fValue;
	}
}
