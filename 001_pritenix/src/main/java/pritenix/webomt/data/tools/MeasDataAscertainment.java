package pritenix.webomt.data.tools;

import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.setup.SpectrumSetupInfo;

/**
 * The class contains methods to compute the measurement data type from MeasType objects.
 */
public class MeasDataAscertainment
{
	// defines
    public static final int SINGLE_VALUE = 0;
    /**
     * These values and -1 (null or unrecognized type) are the only results of GetDataType.
     * GetMeasDataTypeOfMeasPoints and checkMeasType compare against them.
     */
    public static final int VIBRATION_VALUE = 1;
    public static final int BEARING_VALUE = 2;
    public static final int SPECTRUM_VALUE = 3;
    public static final int TIME_SIGNAL_VALUE = 4;
    public static final int PHASE_VALUE = 5;

    /**
     * Find out if the given measurement task tries to measure process parameter data.
     * 
     * @param Type measurement task identification
     * @return true if the measurement measures process parameter data, otherwise false
     */
    public static boolean IsProcessParameter(MeasType Type)
    {
        boolean bProcessParameter = false;

        if (Type != null) {
            // True only for filter type 0, 5 or 13 combined with filter object 5, or with filter
            // object 1 and quantity 0 or 6.
            switch (Type.getFilterType()) {
                case 0:
                case 5:
                case 13:
                    // handle process value measurement types
                    switch (Type.getFilterObject()) {
                        case 1:
                            if (Type.getQuantity() == 0 || Type.getQuantity() == 6)
                                bProcessParameter = true;
                            break;
                        case 5:
                            bProcessParameter = true;
                            break;
                    }
                    break;
            }
        }

        return bProcessParameter;
    }

     /**
     * Find out if the given measurement task tries to measure vibrations data.
     * 
     * @param Type measurement task identification
     * @return true if the measurement measures vibrations data, otherwise false
     */
    public static boolean IsVibration(MeasType Type)
    {
        // Trend tasks always give false, including checks 3 and 4 below.
        boolean bVibration = false;
        // not valid for trend tasks!
        if (Type != null && !Type.isTrendTask())
        {
        	// check 1 - measurement data
            switch (Type.getQuantity())
            {
                case 0:
                case 1:
                case 2:
                	
                	// With filter type 0, quantities 0 to 2 count as vibration whatever the filter
                	// object.
                	if( Type.getFilterType() == 0 )
                		bVibration = true;

                	else
                	{	
	                	// check 2 - measurement type
		            	switch (Type.getFilterObject())
		            	{
		                	case 2:
		                	case 3:
		                	case 5:
		                    case 6:
		                    	
		                    	// Only filter types other than 0 reach this point, so in effect
		                    	// this needs filter type 5 with one of these filter objects.
		                    	if( Type.getFilterType() == 0 || Type.getFilterType() == 5 )
		                    		bVibration = true;
		                    	break;

		                    default: break;
		                }	// switch segment
                	}
	                
	                break;
            }	// switch segment

            // check 3 - coast measurements
            if (!bVibration) {
                // Coast AVS and event monitoring apply for any quantity, so they count as
                // vibration even outside quantities 0 to 2.
                bVibration = IsCoastAVS(Type);
            }
            
            // check 4 - event monitoring measurements
            if (!bVibration) {
                bVibration = IsEventMonitoring(Type);
            }
        }
        
        return bVibration;
    }

    /*****************************************************************************************
     * Find out if the given measure uses event monitoring.
     * 
     * @param Type the measurement type
     * @return true if the measurement is an event monitoring measurement
     ******************************************************************************************/
    public static boolean IsEventMonitoring(MeasType Type)
    {
        boolean bEventMonitoring = false;
        if (Type != null) {
            switch (Type.getFilterType()) {
                case 34:
                    bEventMonitoring = true;
                    break;
            }
        }
        return bEventMonitoring;
    }


    /*****************************************************************************************
     * Find out if the given measure uses cavitation.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a cavitation measurement
     ******************************************************************************************/
    public static boolean IsCavitation(MeasType Type)
    {
        boolean bCavitation = false;
        if (Type != null) {
            // This depends on the filter object alone, so it also holds for process parameter
            // types with filter object 1. GetDataType reaches it only after all other checks fail.
            switch (Type.getFilterObject()) {
                case 1:
                    bCavitation = true;
                    break;
            }
        }
        return bCavitation;
    }

    /**
     * Find out if the given measurement task tries to measure speed data.
     * 
     * @param Type measurement task identification
     * @return true if the measurements measures speed data, otherwise false
     */
    public static boolean IsSpeed(MeasType Type)
    {
        boolean bSpeed = false;

        if (Type != null) {
            switch (Type.getQuantity()) {
                case 5:
                    bSpeed = true;
                    break;
            }
        }

        return bSpeed;
    }
    
    

    /**
     * Check whether the given measurement task tries to receive orbit measurements or not.
     * 
     * @param Type measurement task identification
     * @return flag whether the measurement seems to be an orbit measurement or not
     */
    public static boolean IsOrbit(MeasType Type)
    {
        boolean bOrbit = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 23:
                    bOrbit = true;
                    break;
            }
        }

        return bOrbit;
    }
    

    /**
     * Find out if the given measure uses temperature.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a temperature measurement
     */
    public static boolean IsTemperature(MeasType Type)
    {
        boolean bTemperature = false;

        if (Type != null) {
            switch (Type.getQuantity()) {
                case 3:
                    bTemperature = true;
                    break;
            }
        }

        return bTemperature;
    }

    /**
     * Find out if the given measurement task tries to measure bearing data.
     * 
     * @param Type measurement task identification
     * @return true if the measurements measures bearing data, otherwise false
     */
    public static boolean IsBearing(MeasType Type)
    {
        boolean bBearing = false;

        if (Type != null) {
        	
        	// Quantity 6 is a bearing type for any filter. GetDataType tests process parameters
        	// first, though, so quantity 6 with filter object 1 and filter type 0, 5 or 13 becomes
        	// SINGLE_VALUE there.
        	if( Type.getQuantity() == 6 )
        	{	// value checks
        		bBearing = true;
        	}
        	else 
        		switch (Type.getFilterObject()) {
        			case 0: 
        				// extended check type
        				if(  Type.getFilterType() == 0 || Type.getFilterType() == 5 )
        					bBearing = true;	
        				break;
        		}
        }
        
        return bBearing;
    }

    /**
     * Find out if the given measure data type tries to measure envelope data.
     * 
     * @param Type measurement task identification
     * @param Setup complete Setup object
     * @return true if the measurements measures envelope data, otherwise false
     */
    public static boolean IsEnvelope(MeasType Type, MeasSetup Setup)
    {
        boolean bEnvelope = false;

        // Non-spectrum types are never envelope, and Setup is not touched for them.
        if (IsSpectrum(Type)) {

        	// get the envelope information....
        	try
        	{
            	// A null Setup, unparsable common setup data or a missing spectrum section all end
            	// in the catch, which leaves false.
            	if( Setup.getCommonSetupData() == null )
            	{	// no common setup data - use the setup's own flag
            		bEnvelope = Setup.isEnvelope();
            	}
            	else
            	{	// parse common setup - xml
    	            // When common setup data exists it decides, and the setup's own flag is
    	            // ignored.
    	            SetupParser Parser = new SetupParser(Setup.getCommonSetupData());
    	            SpectrumSetupInfo Info = Parser.getSpectrum();
    	            bEnvelope = Info.isEnvelope();
            	}	
        	}
        	catch (Exception Exc) {		// envelope stays false on errors
            }
        }

        return bEnvelope;
    }

    /**
     * Check whether the given measurement task should be a visual inspection or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement seems to be a visual inspection
     */
    public static boolean IsVisualInspection(MeasType Type)
    {
        boolean bVisualInspection = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 17:
                    bVisualInspection = true;
                    break;
            }
        }

        return bVisualInspection;
    }
    
    /**
     * Check whether the given measurement task has parameters trendType or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement consist trendType
     */
    public static boolean IsTrendingParam(MeasType Type)
    {
        boolean bTrendingParam = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 30:
                    bTrendingParam = true;
                    break;
            }
        }

        return bTrendingParam;
    }
    
    /**
     * Check whether the given measurement task has parameters trendType or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement consist TrendingParam and TrendingParam is paramLevelType or paramType equals CREST
     */
    public static boolean IsTrendingParamCrest(MeasType Type)
    {
        
        if (Type == null){
            return false;
        }
        if (Type.getFilterType() != 30)
        {
            return false;
        }
        if (Type.getTrendParam() == null)
        {
            return false;
        }
        // True when either the level type or the parameter type is 5; both need not match.
        if((Type.getTrendParam().getParamLevelType() != 5)&& (Type.getTrendParam().getParamType() != 5))
        {
            return false;
        }
        return true;
    }

    /**
     * Check whether the given measurement task is a trend task or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement seems to be a trend task
     */
    public static boolean IsTrendTask(MeasType Type)
    {
        boolean bTrendTask = false;

        if (Type != null) {
            bTrendTask = Type.isTrendTask();
        }
        return bTrendTask;
    }

    /**
     * Check whether the given measurement task is a computed one or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement seems to be a computed
     */
    public static boolean IsCalculated(MeasType Type)
    {
        boolean bCalculated = false;

        if (Type != null) {
            // All three codes must match. Quantity 4 on its own is handled by the fallback at the
            // end of GetDataType.
            if (Type.getFilterType() == 24) {
                if (Type.getFilterObject() == 8) {
                    if (Type.getQuantity() == 4) {
                        bCalculated = true;
                    }
                }
            }
        }
        return bCalculated;
    }

    /**
     * Check whether the given measurement task measures spectral data or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement data type seems to be spectral data
     */
    public static boolean IsSpectrum(MeasType Type)
    {
        boolean bSpectrum = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 1:
                case 8:
                case 19:
                case 20:
                case 21:
                case 27:
                case 28:
                case 31:

                    bSpectrum = true;
                    break;
            }
        }

        return bSpectrum;
    }

    /**
     * Check whether the given measurement task measures time data or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement data type seems to be time data
     */
    public static boolean IsTimeSignal(MeasType Type)
    {
        boolean bTimeSignal = false;

        if (Type != null) {
            if ((Type.getFilterType() == 2) || (Type.getFilterType() == 7) ||
                (Type.getFilterType() == 33))
                bTimeSignal = true;
        }

        return bTimeSignal;
    }

    /**
     * Check whether the given measurement task measures spectral data over sensor or not.
     * 
     * @param Type MeasType object
     * @return true if the measurement data type seems to be spectral data over sensor
     */
    public static boolean IsCoastSpectrum(MeasType Type)
    {
        boolean bCoastSpectrum = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                // Filter type 27 is also listed in IsSpectrum, so every coast spectrum is a
                // spectrum as well.
                case 27:

                    bCoastSpectrum = true;
                    break;
            }
        }

        return bCoastSpectrum;
    }

    /**
     * Find out if the given measurement is a COAST AVS measurement.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a COAST AVS measurement, else false
     */
    public static boolean IsCoastAVS(MeasType Type)
    {
        boolean bCoastAVS = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                // For non-trend tasks, check 3 of IsVibration also counts this as vibration.
                case 26:

                    bCoastAVS = true;
                    break;
            }
        }

        return bCoastAVS;
    }

    /**
     * Find out if the given measurement is a BALANCE measurement.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a BALANCE measurement, else false
     */
    public static boolean IsBalance(MeasType Type)
    {
        boolean bBalance = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 11:
                case 12:

                    bBalance = true;
                    break;
            }
        }

        return bBalance;
    }

    /**
     * Find out if the given measurement is a PHASE measurement.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a PHASE measurement, else false
     */
    public static boolean IsPhase(MeasType Type)
    {
        boolean bPhase = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 9:
                case 15:
                case 32:

                    bPhase = true;
                    break;
            }
        }

        return bPhase;
    }

    /*****************************************************************************************
     * Find out if the given measurement task is a TRACK measurement.
     * 
     * @param Type the measurement type
     * @return true if the measurement is a TRACK measurement, else false
     ******************************************************************************************/
    public static boolean IsTrack(MeasType Type)
    {
        boolean bTrack = false;

        if (Type != null) {
            switch (Type.getFilterType()) {
                case 10:
                case 16:

                    bTrack = true;
                    break;
            }
        }

        return bTrack;
    }

    /**
     * Get the measurement data type from a MeasType object.
     * Returns -1 if the MeasType parametre is null or of an unknown data type.
     * 
     * @param Type measurement task identification
     * @return int value, which shows which measurement data type the
     *         measurement type will create
     */
    public static int GetMeasDataType(MeasType Type)
    {
        return GetDataType(Type);
    }

    /**
     * Check whether the given MeasType object is in it's calling context for THIS view valid or not.
     * Throws a NullPointerException if the MeasType-obj is null.
     * 
     * @param Type object identification
     * @return boolean it is valid or not
     */
    public static boolean CheckNewMeasPointTypeForFeatureSpace(MeasType Type)
    {
        boolean bTypeOk = false;

        if (Type != null) {
            int nDataType = GetDataType(Type);
            // Spectrum, time signal, phase and unknown types are rejected, and a null type is an
            // error rather than false.
            if (nDataType == MeasDataAscertainment.VIBRATION_VALUE || nDataType == MeasDataAscertainment.BEARING_VALUE
                || nDataType == MeasDataAscertainment.SINGLE_VALUE || Type.isTrendTask()) {
                bTypeOk = true;
            }
        }
        else
            throw new NullPointerException(
                    "MeasDataAscertainment.CheckNewMeasPointTypeForFeatureSpace: The meas type is null.");

        return bTypeOk;
    }

    /**
     * Get the measurement data type from a list of measurement point infos,
     * that can only be a static type
     * 
     * @param Infos list of all MeasPointInfo
     * @return it shows which measurement data type the first measurement point
     *         with a single value, spectrum or time signal type inside the
     *         MeasPointInfo list will create, otherwise the type of the last
     *         valid measurement point or -1
     */
    public static int GetMeasDataTypeOfMeasPoints(MeasPointInfo[] Infos)
    {
        int nMeasValueType = -1;
        boolean bTypeFound = false;

        // An empty array gives -1, and a null array throws.
        if (Infos != null) {
            // Iterate through the array to find out first valid data type.
            for (int nIndex = 0; nIndex < Infos.length && !bTypeFound; nIndex++) {
                if (Infos[nIndex] != null && Infos[nIndex].getMeasType() != null) {
                    nMeasValueType = GetMeasDataType(Infos[nIndex].getMeasType());
                    // Example: [null, phase type, spectrum type] gives SINGLE_VALUE from the phase
                    // point, and the spectrum point is never looked at.
                    if (nMeasValueType == MeasDataAscertainment.VIBRATION_VALUE ||
                        nMeasValueType == MeasDataAscertainment.BEARING_VALUE ||
                        nMeasValueType == MeasDataAscertainment.SINGLE_VALUE ||
                        nMeasValueType == MeasDataAscertainment.PHASE_VALUE) {
                        nMeasValueType = MeasDataAscertainment.SINGLE_VALUE;
                        bTypeFound = true;
                    }
                    else if (nMeasValueType == MeasDataAscertainment.SPECTRUM_VALUE) {
                        bTypeFound = true;
                    }
                    else if (nMeasValueType == MeasDataAscertainment.TIME_SIGNAL_VALUE) {
                        bTypeFound = true;
                    }
                }
            }
        }
        else
            throw new NullPointerException("MeasDataAscertainment.GetMeasDataTypeOfMeasPoints: The meas point infos are null.");

        return nMeasValueType;
    }

    /**
     * Check whether the given list of measurement point infos can only be one
     * type of measurement.
     * 
     * @param Infos list of all MeasPointInfo
     * @return -1 if the measurement types are different else
     *         the data type it shows which measurement data type all measurement
     *         points will create
     */
    public static int checkMeasType(MeasPointInfo[] Infos)
    {
        int nAllType = -1;

        if (Infos != null) {
            for (int nCount = 0; nCount < Infos.length; nCount++) {
                // Null entries are skipped. Unknown types (-1) before the first known one are
                // ignored, but one after it counts as a mismatch: [unknown, spectrum, spectrum]
                // gives SPECTRUM_VALUE, while [spectrum, unknown] gives -1.
                if (Infos[nCount] != null && Infos[nCount].getMeasType() != null) {
                    // get the current data type of the measurement
                    int nMeasValueType = GetMeasDataType(Infos[nCount].getMeasType());

                    // is the data type shown for the first time ?
                    if (nAllType == -1)
                        nAllType = nMeasValueType;

                    // Are the data type different to the one we remembered ??
                    // If yes we can return -1
                    if (nMeasValueType != nAllType) {
                        nAllType = -1;
                        break;
                    }
                }
            }
        }

        // A null or empty array, or one with no valid point, gives -1.
        return nAllType;
    }

    /*****************************************************************************************
     * Private method for the supporting the public GetMeasDataType
     * methods and for checking all private available methods.
     * 
     * @param Type measurement task identification
     * @return from the MeasDataAscertainment.XXX_VALUE which data type the MeasType 
     *         object creates, in case of a faulty given values we get -1 for 
     *         an error
     ******************************************************************************************/
    private static int GetDataType(MeasType Type)
    {
        // The checks below run in priority order and the first match wins. Several predicates
        // overlap, so moving one changes results. Example: quantity 0 with filter type 0 and
        // filter object 1 passes both IsVibration and IsProcessParameter, and yields
        // VIBRATION_VALUE because vibration is tested first.
        int nReturn = -1;

        int nFilterType = -1;
        int nQuant = -1;

        if (Type != null) {
            // These are read up front for the fallback checks at the end of the chain.
            nFilterType = Type.getFilterType();
            nQuant = Type.getQuantity();
        }

        // is type relevant
        if (Type == null)
            nReturn = -1;

        else if (IsPhase(Type) || IsTrack(Type) || IsBalance(Type))
            nReturn = MeasDataAscertainment.PHASE_VALUE;

        else if (IsTrendTask(Type) || IsVisualInspection(Type) || IsTrendingParam(Type))
            nReturn = MeasDataAscertainment.SINGLE_VALUE;

        else if (IsVibration(Type))
            nReturn = MeasDataAscertainment.VIBRATION_VALUE;

        else if (IsProcessParameter(Type))
            nReturn = MeasDataAscertainment.SINGLE_VALUE;

        else if (IsBearing(Type))
            nReturn = MeasDataAscertainment.BEARING_VALUE;

        else if (IsSpectrum(Type) || IsCalculated(Type))
            nReturn = MeasDataAscertainment.SPECTRUM_VALUE;

        else if (IsTimeSignal(Type))
            nReturn = MeasDataAscertainment.TIME_SIGNAL_VALUE;

        else if (IsSpeed(Type) || IsTemperature(Type) || nQuant == 4) {
            // Speed, temperature and quantity 4 types with any other filter type return -1. The
            // chain ends here, so IsCavitation is never consulted for them.
            if (nFilterType == 0 || nFilterType == 5 || nFilterType == 13)
                nReturn = MeasDataAscertainment.SINGLE_VALUE;
        }

        else if (IsCavitation(Type)) {

            // Example: quantity 2, filter type 5 and filter object 1 pass none of the earlier
            // checks and end here as SINGLE_VALUE.
            if (nFilterType == 0 || nFilterType == 5 || nFilterType == 13)
                nReturn = MeasDataAscertainment.SINGLE_VALUE;
        }

        return nReturn;
    }
}
