package pritenix.webomt.dao.tools.unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pritenix.tools.unit.PhysicalUnitConverter;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.PeakData;
import pritenix.webomt.dao.measurement.PhaseData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.SpecData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasSetupConstants;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.SensorInfo;

/**
 * Helper class for converting data from one unit into another. The public methods run one at a
 * time, as each sets the units of the static PhysicalUnitConverter before it converts with them.
 */

public class UnitConverter {
    /************************************************************************************************/
    /************************************************************************************************/
    /*                      public methods                                                       */
    /************************************************************************************************/
    /************************************************************************************************/
    /**
     * Converts all values in the alarm values from the base value to the desired unit
     * 
     * @param Alarms
     *            The alarm values to convert
     * @param Units
     *            The UnitSettings processor, containing the desired base value
     * @param Type
     *            The used MeasType
     * @param SensInfo
     *            Optional SensorInfo
     * @param Setup
     *            The MeasuremetSetup to use
     */
    public static synchronized void ConvertAlarmData(AlarmValue[] Alarms, UnitSettingsProcessor Units, MeasType Type, SensorInfo SensInfo, MeasSetup Setup) {
	// The crest check runs before the null checks and before initialisation, so crest data is
	// never touched.
	if (MeasDataAscertainment.IsTrendingParamCrest(Type)) {
	    // crest trending parameter -> nothing to convert
	    return;
	}
	if (!(Alarms == null) && !(Type == null)) {
	    // The converter is initialised lazily on first use, and this must happen before any
	    // SetUnits call.
	    if (!PhysicalUnitConverter.IsInitialized()) {
		PhysicalUnitConverter.Init();
	    }
	    // Y conversion runs before X conversion. Each one sets its own unit pair before
	    // converting, so the x pair set later cannot affect the y values.
	    UnitConverter.ConvertAlarmYData(Alarms, Units, Type, Setup, SensInfo);
	    UnitConverter.ConvertAlarmXData(Alarms, Units, Type, SensInfo);
	}
    }
    
    /**
     * Converts all values in the MeasData from the base value to the desired unit
     * @param Data The data to convert
     * @param UnitSettings The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The MeasuremetSetup to use
     * @param SensInf Optional SensorInfo
     */
    public static synchronized void ConvertData(MeasData Data, UnitSettingsProcessor UnitSettings, MeasType Type, MeasSetup Setup, SensorInfo SensInf) {
	float[] afInfo;
	if (MeasDataAscertainment.IsTrendingParamCrest(Type)) {
	    // crest trending parameter -> nothing to convert
	    return;
	}
	if (!(Data == null) && Data.IsValid() && !(Type == null)) {
	    if (!PhysicalUnitConverter.IsInitialized()) {
		PhysicalUnitConverter.Init();
	    }
	    if (Data instanceof SpecData) {
		SpecData Spectra = (SpecData) Data;
		if (Spectra.IsValid()) {
		    Spectrum[] Spec = Spectra.GetSpectra();
		    for (int nSpec = 0; nSpec < Spec.length; nSpec++) {
			if (!(Spec[nSpec] == null) && Spec[nSpec].IsValid()) {
			    afInfo = Spec[nSpec].GetSpecInfo();
			    // Only the first two entries of the spectrum info are treated as frequencies. They
			    // change only for the filter types listed in ConvertXData.
			    afInfo[0] = ConvertXData(afInfo[0], UnitSettings, Type);
			    afInfo[1] = ConvertXData(afInfo[1], UnitSettings, Type);
			    // The returned array is ignored. ConvertYData returns the same reference it was
			    // given, so the result reaches the spectrum only because the values are changed
			    // inside that array.
			    UnitConverter.ConvertYData(Spec[nSpec].GetSpectrum(), UnitSettings, Type, Setup, SensInf);
			}
		    }
		}
	    } else if (Data instanceof TrendData) {
		TrendData Trend = (TrendData) Data;
		if (Trend.IsValid()) {
		    UnitConverter.ConvertYData(Trend.getTrend(), UnitSettings, Type, Setup, SensInf);
		}
	    } else if (Data instanceof SPMData) {
		// SPM data is converted without its own IsValid check. Only the Max and Carpet values that
		// are present are converted.
		SPMData SPM = (SPMData) Data;
		BearingValue Max = SPM.getMax();
		BearingValue Carpet = SPM.getCarpet();
		if (!(Max == null)) {
		    UnitConverter.ConvertYData(Max.getMeasData(), UnitSettings, Type, Setup, SensInf);
		}
		if (!(Carpet == null)) {
		    UnitConverter.ConvertYData(Carpet.getMeasData(), UnitSettings, Type, Setup, SensInf);
		}
	    } else if (Data instanceof PeakData) {
		PeakData Peak = (PeakData) Data;
		// Each peak trend is converted only when it is present and valid, so a partly filled
		// PeakData is still handled.
		if (Peak.IsValid()) {
		    if (!(Peak.getZeroPeak() == null) && Peak.getZeroPeak().IsValid()) {
			UnitConverter.ConvertYData(Peak.getZeroPeak().getTrend(), UnitSettings, Type, Setup, SensInf);
		    }
		    if (!(Peak.getPeakPeak() == null) && Peak.getPeakPeak().IsValid()) {
			UnitConverter.ConvertYData(Peak.getPeakPeak().getTrend(), UnitSettings, Type, Setup, SensInf);
		    }
		    if (!(Peak.getPeakRMS() == null) && Peak.getPeakRMS().IsValid()) {
			UnitConverter.ConvertYData(Peak.getPeakRMS().getTrend(), UnitSettings, Type, Setup, SensInf);
		    }
		}
	    } else if (Data instanceof PhaseData) {
		PhaseData Phase = (PhaseData) Data;
		if (Phase.IsValid()) {
		    TrendData AmplA;
		    TrendData AmplB;
		    TrendData MassA;
		    TrendData MassB;
		    int nAmplA = -1, nAmplB = -1, nMassA = -1, nMassB = -1;
		    // select the trend indices holding amplitudes and masses for the filter
		    switch (Type.getFilterType()) {
		    case 10:
		    case 16:
			nAmplA = 0;
			nAmplB = 1;
			break;
		    case 11:
		    case 12:
			nAmplA = 3;
			nAmplB = 8;
			nMassA = 0;
			nMassB = 5;
			break;
		    default:
			nAmplA = 0;
			nAmplB = 2;
			break;
		    }
		    HashMap<Integer, TrendData> PhaseData = Phase.getPhaseData();
		    AmplA = PhaseData.get(nAmplA);
		    AmplB = PhaseData.get(nAmplB);
		    // For filter types other than 11 and 12 the mass indices stay -1, so these lookups use
		    // key -1 and are skipped unless that key holds a valid trend.
		    MassA = PhaseData.get(nMassA);
		    MassB = PhaseData.get(nMassB);
		    if (!(AmplA == null) && AmplA.IsValid()) {
			// The trend index is passed on as the journal type, so it picks both the user unit and
			// the branch taken in ConvertYData. For filter 11 or 12, indices 0 and 5 are converted
			// from g and indices 3 and 8 from the base unit of the quantity. For filter 10 or 16,
			// index 1 is left as it is.
			UnitConverter.ConvertYData(AmplA.getTrend(), UnitSettings, Type, Setup, SensInf, nAmplA);
		    }
		    if (!(AmplB == null) && AmplB.IsValid()) {
			UnitConverter.ConvertYData(AmplB.getTrend(), UnitSettings, Type, Setup, SensInf, nAmplB);
		    }
		    if (!(MassA == null) && MassA.IsValid()) {
			UnitConverter.ConvertYData(MassA.getTrend(), UnitSettings, Type, Setup, SensInf, nMassA);
		    }
		    if (!(MassB == null) && MassB.IsValid()) {
			UnitConverter.ConvertYData(MassB.getTrend(), UnitSettings, Type, Setup, SensInf, nMassB);
		    }
		}
	    } else if (Data instanceof SignalData) {
		SignalData Tmp = (SignalData) Data;
		if (Tmp.IsValid()) {
		    TimeSignal[] Signals = Tmp.GetTimeSignals();
		    for (int nSignal = 0; nSignal < Signals.length; nSignal++) {
			if (!(Signals[nSignal] == null) && Signals[nSignal].IsValid()) {
			    UnitConverter.ConvertYData(Signals[nSignal].GetTimeSignal(), UnitSettings, Type, Setup, SensInf);
			}
		    }
		}
	    }
	}
    }

    /**
     * Converts the value of a set of Alarminfos, if necessary
     * @param AInfos The AlarmInfos to convert
     * @param Units The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The desired MeasuremetSetup
     * @param SensInfo Optional SensorInfo
     * @param nJobType Optional Journaljob, if 0, no journaltype is specified
     */
    public static synchronized void ConvertAlarmInfos(AlarmInfo[] AInfos, UnitSettingsProcessor Units, MeasType Type, MeasSetup Setup, SensorInfo SensInfo, int nJobType) {
	if (MeasDataAscertainment.IsTrendingParamCrest(Type)) {
	    // crest trending parameter -> nothing to convert
	    return;
	}
	if (!PhysicalUnitConverter.IsInitialized()) {
	    PhysicalUnitConverter.Init();
	}
	// The y base unit depends on the quantity: 0 is m/s^2, 1 is mm/s, 2 is um and 3 is °C. A
	// quantity from the SensorInfo overrides the one from the MeasType.
	String szUserDefinedUnit = Units.GetYUnit(Type, SensInfo, false, MeasSetupConstants.IsAC(Setup), nJobType);
	boolean bConv = false;
	if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
	    int nQuantity = Type.getQuantity();
	    if (!(SensInfo == null)) {
		nQuantity = SensInfo.getQuantity();
	    }
	    // Any other quantity leaves bConv false, so the alarm infos are returned unchanged.
	    switch (nQuantity) {
	    case 0:
		if (!szUserDefinedUnit.equals("m/s^2")) {
		    PhysicalUnitConverter.SetUnits("m/s^2", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 1:
		if (!szUserDefinedUnit.equals("mm/s")) {
		    PhysicalUnitConverter.SetUnits("mm/s", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 2:
		if (!szUserDefinedUnit.equals("um")) {
		    PhysicalUnitConverter.SetUnits("um", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 3:
		if (!szUserDefinedUnit.equals("\u00b0C")) {
		    PhysicalUnitConverter.SetUnits("\u00b0C", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    }
	}
	// A null AInfos array or a missing conversion leaves everything unchanged. Null entries in the
	// array are skipped.
	if (!(AInfos == null) && bConv) {
	    for (int nCount = 0; nCount < AInfos.length; nCount++) {
		AlarmInfo Tmp = AInfos[nCount];
		if (!(Tmp == null)) {
		    Tmp.setAlarmValue(UnitConverter.ConvertValue(Tmp.getAlarmValue()));
		    Tmp.setAlarmValueOS2(UnitConverter.ConvertValue(Tmp.getAlarmValueOS2()));
		    Tmp.setAlarmValueOS3(UnitConverter.ConvertValue(Tmp.getAlarmValueOS3()));
		    Tmp.setWarnValue(UnitConverter.ConvertValue(Tmp.getWarnValue()));
		    Tmp.setWarnValueOS2(UnitConverter.ConvertValue(Tmp.getWarnValueOS2()));
		    Tmp.setWarnValueOS3(UnitConverter.ConvertValue(Tmp.getWarnValueOS3()));
		    Tmp.setPreWarnValue(UnitConverter.ConvertValue(Tmp.getPreWarnValue()));
		    Tmp.setPreWarnValueOS2(UnitConverter.ConvertValue(Tmp.getPreWarnValueOS2()));
		    Tmp.setPreWarnValueOS3(UnitConverter.ConvertValue(Tmp.getPreWarnValueOS3()));
		    // Band values inside alarm groups use the same unit pair as the info's own values.
		    // Null groups and null bands are skipped.
		    if (Tmp.getAlarmGroups() != null) {
			AlarmGroup[] Groups = Tmp.getAlarmGroups();
			for (int nGroup = 0; nGroup < Groups.length; nGroup++) {
			    AlarmGroup Group = Groups[nGroup];
			    if (Group != null && Group.getBands() != null) {
				AlarmBand[] Bands = Group.getBands();
				for (int nBand = 0; nBand < Bands.length; nBand++) {
				    AlarmBand Band = Bands[nBand];
				    if (Band != null) {
					Band.setOs1AlarmYCalc(UnitConverter.ConvertValue(Band.getOs1AlarmYCalc()));
					Band.setOs2AlarmYCalc(UnitConverter.ConvertValue(Band.getOs2AlarmYCalc()));
					Band.setOs3AlarmYCalc(UnitConverter.ConvertValue(Band.getOs3AlarmYCalc()));
					Band.setOs1WarnYCalc(UnitConverter.ConvertValue(Band.getOs1WarnYCalc()));
					Band.setOs2WarnYCalc(UnitConverter.ConvertValue(Band.getOs2WarnYCalc()));
					Band.setOs3WarnYCalc(UnitConverter.ConvertValue(Band.getOs3WarnYCalc()));
					Band.setOs1PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs1PreWarnYCalc()));
					Band.setOs2PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs2PreWarnYCalc()));
					Band.setOs3PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs3PreWarnYCalc()));
				    }
				}
			    }
			}
		    }
		}
	    }
	}
    }
    
    /**
     * Converts all values in the AlarmBand from the base unit into the desired unit
     * @param Band The AlarmBand whose values will be converted
     * @param Units The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The desired MeasuremetSetup
     */
    public static synchronized void ConvertAlarmBand(AlarmBand Band, UnitSettingsProcessor Units, MeasType Type, MeasSetup Setup) {
	if (MeasDataAscertainment.IsTrendingParamCrest(Type)) {
	    // crest trending parameter -> nothing to convert
	    return;
	}
	if (!PhysicalUnitConverter.IsInitialized()) {
	    PhysicalUnitConverter.Init();
	}
	// No SensorInfo and journal type 0 are used here, so only the quantity of the MeasType decides
	// the base unit.
	String szUserDefinedUnit = Units.GetYUnit(Type, null, false, MeasSetupConstants.IsAC(Setup), 0);
	boolean bConv = false;
	if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
	    int nQuantity = Type.getQuantity();
	    // Quantity 3 has no case here, so a band of that quantity is never converted.
	    switch (nQuantity) {
	    case 0:
		if (!szUserDefinedUnit.equals("m/s^2")) {
		    PhysicalUnitConverter.SetUnits("m/s^2", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 1:
		if (!szUserDefinedUnit.equals("mm/s")) {
		    PhysicalUnitConverter.SetUnits("mm/s", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 2:
		if (!szUserDefinedUnit.equals("um")) {
		    PhysicalUnitConverter.SetUnits("um", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    }
	}
	if (!(Band == null) && bConv) {
	    Band.setOs1AlarmYCalc(UnitConverter.ConvertValue(Band.getOs1AlarmYCalc()));
	    Band.setOs2AlarmYCalc(UnitConverter.ConvertValue(Band.getOs2AlarmYCalc()));
	    Band.setOs3AlarmYCalc(UnitConverter.ConvertValue(Band.getOs3AlarmYCalc()));
	    Band.setOs1WarnYCalc(UnitConverter.ConvertValue(Band.getOs1WarnYCalc()));
	    Band.setOs2WarnYCalc(UnitConverter.ConvertValue(Band.getOs2WarnYCalc()));
	    Band.setOs3WarnYCalc(UnitConverter.ConvertValue(Band.getOs3WarnYCalc()));
	    Band.setOs1PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs1PreWarnYCalc()));
	    Band.setOs2PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs2PreWarnYCalc()));
	    Band.setOs3PreWarnYCalc(UnitConverter.ConvertValue(Band.getOs3PreWarnYCalc()));
	}
    }
    /************************************************************************************************/
    /************************************************************************************************/
    /*                      private methods                                                       */
    /************************************************************************************************/
    /************************************************************************************************/
    /**
     * helper method for converting single float values from the base unit into a desired unit
     * @param fVal The value to convert
     * @return The converted value
     */
    private static float ConvertValue(float fVal) {
	// Values that AlarmConstants treats as invalid are passed through unchanged, so they are never
	// scaled into ordinary numbers.
	if (AlarmConstants.IsValid(fVal)) {
	    fVal = PhysicalUnitConverter.Convert(fVal);
	}
	return fVal;
    }
    /**
     * helper method for converting single double values from the base unit into a desired unit
     * @param dVal The value to convert
     * @return The converted value
     */
    private static double ConvertValue(double dVal) {
	if (AlarmConstants.IsValid(dVal)) {
	    dVal = PhysicalUnitConverter.Convert(dVal);
	}
	return dVal;
    }
    /**
     * simple conversion method without any idea of the given data
     * @param afYData The data to convert
     * @param UnitSettings The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The used MeasuremetSetup
     * @param SensInfo optional SensorInfo
     * @return The converted data
     */
    private static float[] ConvertYData(float[] afYData, UnitSettingsProcessor UnitSettings, MeasType Type, MeasSetup Setup, SensorInfo SensInfo) {
	return ConvertYData(afYData, UnitSettings, Type, Setup, SensInfo, 0);
    }
    /**
     * extended conversion method using a journaltype to determine the data view
     * @param afYData The data to convert
     * @param UnitSettings The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The used MeasuremetSetup
     * @param SensInfo optional SensorInfo
     * @param nJobType Optional Journaljob, if 0, no journaltype is specified
     * @return The converted data
     */
    private static float[] ConvertYData(float[] afYData, UnitSettingsProcessor UnitSettings, MeasType Type, MeasSetup Setup, SensorInfo SensInfo, int nJobType) {
	// With a null array or Type, nothing is converted and afYData is returned as given.
	if (!(afYData == null) && !(Type == null)) {
	    String szUserDefinedUnit = UnitSettings.GetYUnit(Type, SensInfo, false, MeasSetupConstants.IsAC(Setup), nJobType);
	    if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
		int nQuantity = Type.getQuantity();
		if (!(SensInfo == null)) {
		    nQuantity = SensInfo.getQuantity();
		}
		// For filters 9, 15 and 32, journal types 1 and 3 are not converted. For filters 10 and
		// 16, journal types 1 and 2 are not converted.
		switch (Type.getFilterType()) {
		case 9:
		case 15:
		case 32:
		    switch (nJobType) {
		    case 1:
		    case 3:
			nQuantity = -1; // we need to do no conversion!!
			break;
		    }
		    break;
		case 10:
		case 16:
		    switch (nJobType) {
		    case 1:
		    case 2:
			nQuantity = -1;
			break;
		    }
		    break;
		case 11:
		case 12:
		    switch (nJobType) {
		    case 0:
		    case 5:
			// The -1 stops the quantity switch below from converting these values a second time
			// after the g conversion.
			nQuantity = -1; // these data are always in g, we should convert against the user defined unit (this should be g in the most cases)
			if (!szUserDefinedUnit.equals("g")) {
			    PhysicalUnitConverter.SetUnits("g", szUserDefinedUnit);
			    // The g pair set on the line above must stay current until this call, because
			    // Convert uses whatever pair PhysicalUnitConverter last received.
			    PhysicalUnitConverter.Convert(afYData, null);
			}
			break;
		    case 1:
		    case 4:
		    case 6:
		    case 9:
			nQuantity = -1; // no conversion needed
			break;
		    case 2:
		    case 7:
			nQuantity = -1; // no conversion needed
			break;
		    }
		    break;
		}
		// A quantity of -1 or any value outside 0 to 3 matches no case, so the data keeps its
		// stored values.
		switch (nQuantity) {
		case 0:
		    if (!szUserDefinedUnit.equals("m/s^2")) {
			PhysicalUnitConverter.SetUnits("m/s^2", szUserDefinedUnit);
			PhysicalUnitConverter.Convert(afYData, null);
		    }
		    break;
		case 1:
		    if (!szUserDefinedUnit.equals("mm/s")) {
			PhysicalUnitConverter.SetUnits("mm/s", szUserDefinedUnit);
			PhysicalUnitConverter.Convert(afYData, null);
		    }
		    break;
		case 2:
		    if (!szUserDefinedUnit.equals("um")) {
			PhysicalUnitConverter.SetUnits("um", szUserDefinedUnit);
			PhysicalUnitConverter.Convert(afYData, null);
		    }
		    break;
		case 3:
		    if (!szUserDefinedUnit.equals("\u00b0C")) {
			PhysicalUnitConverter.SetUnits("\u00b0C", szUserDefinedUnit);
			PhysicalUnitConverter.Convert(afYData, null);
		    }
		    break;
		}
	    }
	}
	return afYData;
    }
    /**
     * The simpleset conversion for frequency values
     * @param fValue The value to convert
     * @param UnitSettings The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @return The converted value
     */
    private static float ConvertXData(float fValue, UnitSettingsProcessor UnitSettings, MeasType Type) {
	if (!(Type == null)) {
	    String szUserDefinedUnit = UnitSettings.GetXUnit(Type, false, null);
	    if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
		// Only filter types 1, 8, 27 and 28 have x values in Hz. Every other filter returns fValue
		// unchanged.
		switch (Type.getFilterType()) {
		case 1:
		case 8:
		case 27:
		case 28:
		    if (!szUserDefinedUnit.equals("Hz")) {
			PhysicalUnitConverter.SetUnits("Hz", szUserDefinedUnit);
			fValue = PhysicalUnitConverter.Convert(fValue);
		    }
		    break;
		}
	    }
	}
	return fValue;
    }
    /**
     * helper method for converting the y-values of a set of AlarmValues
     * @param Alarms The alarmvalues to convert
     * @param Units The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param Setup The used MeasuremetSetup
     * @param SensInfo optional SensorInfo
     */
    private static void ConvertAlarmYData(AlarmValue[] Alarms, UnitSettingsProcessor Units, MeasType Type, MeasSetup Setup, SensorInfo SensInfo) {
	String szUserDefinedUnit = Units.GetYUnit(Type, SensInfo, false, MeasSetupConstants.IsAC(Setup), 0);
	boolean bConv = false;
	if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
	    int nQuantity = Type.getQuantity();
	    if (!(SensInfo == null)) {
		nQuantity = SensInfo.getQuantity();
	    }
	    switch (nQuantity) {
	    case 0:
		if (!szUserDefinedUnit.equals("m/s^2")) {
		    PhysicalUnitConverter.SetUnits("m/s^2", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 1:
		if (!szUserDefinedUnit.equals("mm/s")) {
		    PhysicalUnitConverter.SetUnits("mm/s", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 2:
		if (!szUserDefinedUnit.equals("um")) {
		    PhysicalUnitConverter.SetUnits("um", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    case 3:
		if (!szUserDefinedUnit.equals("\u00b0C")) {
		    PhysicalUnitConverter.SetUnits("\u00b0C", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    }
	}
	// bConv is true only after SetUnits has run, so no value is converted when the user unit is
	// empty or already the base unit.
	if (bConv) {
	    boolean bPhase = false;
	    boolean bTracking = false;
	    boolean bBalance = false;
	    switch (Type.getFilterType()) {
	    case 9:
	    case 15:
	    case 32:
		bPhase = true;
		break;
	    case 10:
	    case 16:
		bTracking = true;
		break;
	    case 11:
	    case 12:
		bBalance = true;
		break;
	    }
	    // Mass values are collected and converted only after the loop. Converting them inside the
	    // loop would replace the base-unit pair set above with the g pair while other entries
	    // still need the base pair.
	    List<AlarmValue> MassValues = new ArrayList<AlarmValue>();
	    // Every entry of Alarms must be non-null, because each one is dereferenced without a
	    // check.
	    for (int nAlarm = 0; nAlarm < Alarms.length; nAlarm++) {
		// Phase value types 1 and 3 and tracking value types 1 and 2 are skipped. These are the
		// same types that ConvertYData leaves unconverted for those filters.
		if (bPhase && (Alarms[nAlarm].getValueType() == 1 || Alarms[nAlarm].getValueType() == 3)) {
		    continue; // these values are not in the user unit and do not need to be converted
		} else if (bTracking && (Alarms[nAlarm].getValueType() == 1 || Alarms[nAlarm].getValueType() == 2)) {
		    continue; // these values are not in the user unit and do not need to be converted
		} else if (bBalance) {
		    switch (Alarms[nAlarm].getValueType()) {
		    case 0:
		    case 5:
			// mass values are converted from g below
			MassValues.add(Alarms[nAlarm]);
			continue;
		    // For balancing filters, value types 3 and 8 fall through and are converted from the
		    // quantity's base unit, like ordinary values.
		    case 1:// these values are not in the user unit and do not need to be converted
		    case 2:
		    case 4:
		    case 6:
		    case 7:
		    case 9:
			continue;
		    }
		}
		Alarms[nAlarm].setAlarmValue(UnitConverter.ConvertValue(Alarms[nAlarm].getAlarmValue()));
		Alarms[nAlarm].setAlarmLevel(UnitConverter.ConvertValue(Alarms[nAlarm].getAlarmLevel()));
		Alarms[nAlarm].setWarnLevel(UnitConverter.ConvertValue(Alarms[nAlarm].getWarnLevel()));
		Alarms[nAlarm].setPreWarnLevel(UnitConverter.ConvertValue(Alarms[nAlarm].getPreWarnLevel()));
		Alarms[nAlarm].setReferenceValue(UnitConverter.ConvertValue(Alarms[nAlarm].getReferenceValue()));
	    }
	    if (!MassValues.isEmpty()) {
		// This reads the same unit as the start of the method, with the same arguments. The g pair
		// then replaces the base pair, so no base-unit conversion may follow it.
		szUserDefinedUnit = Units.GetYUnit(Type, SensInfo, false, MeasSetupConstants.IsAC(Setup), 0);
		if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("") && !szUserDefinedUnit.equals("g")) {
		    PhysicalUnitConverter.SetUnits("g", szUserDefinedUnit);
		    Iterator<AlarmValue> It = MassValues.iterator();
		    while (It.hasNext()) {
			AlarmValue Next = It.next();
			Next.setAlarmValue(UnitConverter.ConvertValue(Next.getAlarmValue()));
			Next.setAlarmLevel(UnitConverter.ConvertValue(Next.getAlarmLevel()));
			Next.setWarnLevel(UnitConverter.ConvertValue(Next.getWarnLevel()));
			Next.setPreWarnLevel(UnitConverter.ConvertValue(Next.getPreWarnLevel()));
			Next.setReferenceValue(UnitConverter.ConvertValue(Next.getReferenceValue()));
		    }
		}
	    }
	}
    }
    /**
     * helper method for converting the x-values of a set of AlarmValues
     * @param Alarms The alarmvalues to convert
     * @param Units The UnitSettings processor, containing the desired base value
     * @param Type The used MeasType
     * @param SensInfo optional SensorInfo
     */
    private static void ConvertAlarmXData(AlarmValue[] Alarms, UnitSettingsProcessor Units, MeasType Type, SensorInfo SensInfo) {
	// The Hz pair set below stays in force until the end of the loop, because nothing in between
	// calls SetUnits.
	String szUserDefinedUnit = Units.GetXUnit(Type, false, null);
	boolean bConv = false;
	if (!(szUserDefinedUnit == null) && !szUserDefinedUnit.equals("")) {
	    switch (Type.getFilterType()) {
	    case 1:
	    case 8:
	    case 27:
	    case 28:
		if (!szUserDefinedUnit.equals("Hz")) {
		    PhysicalUnitConverter.SetUnits("Hz", szUserDefinedUnit);
		    bConv = true;
		}
		break;
	    }
	}
	if (bConv) {
	    for (int nInd = 0; nInd < Alarms.length; nInd++) {
		Alarms[nInd].setFrequency(UnitConverter.ConvertValue(Alarms[nInd].getFrequency()));
		if (AlarmConstants.IsValid(Alarms[nInd].getLowerFreq())) {
		    Alarms[nInd].setLowerFreq(UnitConverter.ConvertValue(Alarms[nInd].getLowerFreq()));
		}
		if (AlarmConstants.IsValid(Alarms[nInd].getUpperFreq())) {
		    Alarms[nInd].setUpperFreq(UnitConverter.ConvertValue(Alarms[nInd].getUpperFreq()));
		}
		// Mask bands keep their centre frequency and width. Only their frequency and limits are
		// converted.
		if (!Alarms[nInd].isMaskBand()) {
		    Alarms[nInd].setBandCentreFreq(UnitConverter.ConvertValue(Alarms[nInd].getBandCentreFreq()));
		    Alarms[nInd].setBandWidth(UnitConverter.ConvertValue(Alarms[nInd].getBandWidth()));
		}
	    }
	}
    }
}
