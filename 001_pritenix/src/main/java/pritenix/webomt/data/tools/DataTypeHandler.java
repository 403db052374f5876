package pritenix.webomt.data.tools;

import pritenix.webomt.data.measurement.FilterSpeedClasses;
import pritenix.webomt.data.measurement.FilterType;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * Static checks that decide whether a measurement data type passes a DataTypeFilter.
 */
public class DataTypeHandler implements FilterType
{
    /**
     * Returns true when the data type passes DTFilter. Only the first matching category in the
     * else-if chain is tested, so reordering it changes results. Envelope, for example, is tested
     * before spectrum. A match can still be revoked by the setup filter or the oil test further
     * down.
     */
    public static boolean CheckDataType(DataTypeFilter DTFilter, MeasType Type, MeasSetup Setup, MeasType ParentType, MeasSetup ParentSetup, SensorInfo sensorInfo)
    {
        boolean bMatch = false;

        /*
         * If there is no filter given, we define the filter to test positive!
         * It is also possible that for example Setup == null. Imagine the users
         * tree is filtered on setup -> users without these setups don't get
         * setups in the tree and so Setup will be null here!
         */
        if (DTFilter == null)
        {
            bMatch = true;
        }
        else
        {
            // With a filter present, a type that fits none of the categories stays false.
            if (MeasDataAscertainment.IsPhase(Type))
            {
                if (DTFilter.isPhase())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityPhase());
                    boolean bType = CheckType(Type, DTFilter.getTypePhase());

                    if (bQuant && bType)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsBalance(Type))
            {
                if (DTFilter.isBalance())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityBalance());
                    boolean bType = CheckType(Type, DTFilter.getTypeBalance());

                    if (bQuant && bType)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsTrack(Type))
            {
                if (DTFilter.isTrack())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityTrack());
                    boolean bType = CheckType(Type, DTFilter.getTypeTrack());

                    if (bQuant && bType)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsTrendTask(Type))
            {
                if (DTFilter.isTrendingTasks())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityTrendingTask());
                    boolean bObject = CheckObject(Type, DTFilter.getObjectTrendingTask());
                    // For trend tasks, type and speed class are tested on the parent, while
                    // quantity and object are tested on the task's own Type.
                    boolean bType = CheckType(ParentType, DTFilter.getTypeTrendingTask());
                    boolean bSpeedClass = CheckSpeedClass(ParentSetup, DTFilter.getSpeedClassTrendingTask());

                    /*
                     * When neither trend type is restricted, both spectrum and
                     * envelope trend tasks are allowed.
                     */
                    if (!DTFilter.isSpectrumTTasks() && !DTFilter.isEnvelopeTTasks())
                    {
                        // This writes into DTFilter itself, so both flags stay set for later calls
                        // on the same filter object.
                        DTFilter.setSpectrumTTasks(true);
                        DTFilter.setEnvelopeTTasks(true);
                    }

                    /*
                     * Check if we have to have a spectrum or an envelope parent
                     * node.
                     */
                    boolean bOk;
                    boolean bEnv = MeasDataAscertainment.IsEnvelope(ParentType, ParentSetup);

                    // A parent counts as spectrum whenever it is not an envelope. With both flags
                    // set, any parent passes.
                    bOk = DTFilter.isEnvelopeTTasks() && bEnv;       // If we have knowledge about an envelope parent and the user can see envelopes, we must be ok!
                    bOk |= DTFilter.isSpectrumTTasks() && !bEnv;    // If we have knowledge about a spectrum parent and the user can see spectra, we must be ok!

                    if (bOk && bQuant && bObject && bType && bSpeedClass)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsTrendingParam(Type))
            {
                if (DTFilter.isMonitoringParams())
                {
                    TrendingParameter[] Params = DTFilter.getTrendParam();

                    // If the filter lists no parameters, any type that has a trend parameter
                    // matches. If the type has none, it never matches.
                    if (Params == null || Type.getTrendParam() == null)
                    {
                        /*
                         * Null means any monitoring parameter. When there is
                         * not necessarily a parameter given we've got a match
                         * at this point!
                         */
                        if (Type.getTrendParam() != null)
                            bMatch = true;
                    }
                    else
                    {
                        for (int nParam = 0; nParam < Params.length; nParam++)
                        {
                            TrendingParameter Tmp = Params[nParam];

                            // A listed parameter matches only when both the job id and the
                            // reference template id are equal.
                            if (Type.getTrendParam().getJobId() == Tmp.getJobId() && Type.getTrendParam().getRefTemplateId() == Tmp.getRefTemplateId())
                            {
                                bMatch = true;
                                break;
                            }
                        }
                    }
                }
            }
            else if (MeasDataAscertainment.IsVisualInspection(Type))
            {
                if (DTFilter.isVisualInspection())
                {
                    int[] anSetups = DTFilter.getInspectionSetups();

                    // A null setup list allows every inspection setup. An empty array allows none.
                    if (anSetups != null)
                    {
                        for (int nSetup = 0; nSetup < anSetups.length && Setup != null; nSetup++)
                        {
                            if (anSetups[nSetup] == Setup.getId())
                            {
                                bMatch = true;
                                break;
                            }
                        }
                    }
                    else
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsEventMonitoring(Type))
            {
                bMatch = DTFilter.isEventMonitoring();
            }
            else if (MeasDataAscertainment.IsVibration(Type))
            {
                if (DTFilter.isVibrationBearing())
                {
                    /*
                     * We have to filter by quantity at this point.
                     */
                    switch (Type.getQuantity())
                    {
                        case 0:
                            bMatch = DTFilter.isAcceleration();
                            break;
                        case 1:
                            bMatch = DTFilter.isVelocity();
                            break;
                        case 2:
                            bMatch = DTFilter.isDisplacement();
                            break;
                    }
                }
            }
            else if (MeasDataAscertainment.IsProcessParameter(Type))
            {
                if (DTFilter.isProcessParameters())
                {
                    int[] anSetups = DTFilter.getProcessSetups();

                    if (anSetups != null)
                    {
                        for (int nSetup = 0; nSetup < anSetups.length && Setup != null; nSetup++)
                        {
                            if (anSetups[nSetup] == Setup.getId())
                            {
                                bMatch = true;
                                break;
                            }
                        }
                    }
                    else
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsBearing(Type))
            {
                // Bearing data needs both the vibration/bearing flag and the shock pulse flag.
                if (DTFilter.isVibrationBearing())
                    bMatch = DTFilter.isShockPulse();
            }
            else if (MeasDataAscertainment.IsEnvelope(Type, Setup))
            {
                if (DTFilter.isEnvelope())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityEnvelope());
                    boolean bObject = CheckObject(Type, DTFilter.getObjectEnvelope());
                    boolean bType = CheckType(Type, DTFilter.getTypeEnvelope());
                    boolean bSpeedClass = CheckSpeedClass(Setup, DTFilter.getSpeedClassEnvelope());

                    if (bQuant && bObject && bType && bSpeedClass)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsSpectrum(Type))
            {
                if (DTFilter.isSpectra())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantitySpec());
                    boolean bObject = CheckObject(Type, DTFilter.getObjectSpec());
                    boolean bType = CheckType(Type, DTFilter.getTypeSpec());
                    boolean bSpeedClass = CheckSpeedClass(Setup, DTFilter.getSpeedClassSpec());

                    if (bQuant && bObject && bType && bSpeedClass)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsTimeSignal(Type))
            {
                if (DTFilter.isTimeSignals())
                {
                    boolean bQuant = CheckQuantity(Type, DTFilter.getQuantityTSignal());
                    boolean bObject = CheckObject(Type, DTFilter.getObjectTSignal());
                    boolean bType = CheckType(Type, DTFilter.getTypeTSignal());
                    boolean bSpeedClass = CheckSpeedClass(Setup, DTFilter.getSpeedClassTSignal());

                    if (bQuant && bObject && bType && bSpeedClass)
                        bMatch = true;
                }
            }
            else if (MeasDataAscertainment.IsCalculated(Type))
            {
                if (DTFilter.isCalculated())
                {
                    // Calculated types are restricted by speed class only.
                    boolean bQuant = true;
                    boolean bObject = true;
                    boolean bType = true;
                    boolean bSpeedClass = CheckSpeedClass(Setup, DTFilter.getSpeedClassCalculated());

                    if (bQuant && bObject && bType && bSpeedClass)
                        bMatch = true;
                }
            }
        }

        /*
         * When the filter restricts setups, a match only holds if the setup
         * is one of the setups given by DTFilter.
         */
        if (DTFilter != null
                && Setup != null
                && bMatch
                && DTFilter.isSetupFilter())
        {
            // A null list leaves the earlier result unchanged. An empty array rejects every setup.
            int[] anSetups = DTFilter.getSetups();

            if (anSetups != null)
            {
                bMatch = false;

                for (int nSetup = 0; nSetup < anSetups.length; nSetup++)
                {
                    if (anSetups[nSetup] == Setup.getId())
                    {
                        bMatch = true;
                        break;
                    }
                }
            }
        }

        /*
         * The additional case is that this setup is the oil test. These data
         * types have to be filtered after a given sensor id is found in the
         * params of DTFilter.
         */
        if (DTFilter != null && bMatch && Setup != null && Setup.getSetupNumber() == 911)
        {
            // Setup number 911 is rejected unless the oil filter is on. A null sensor list then
            // allows all sensors. A non-null list never matches when sensorInfo is null, because
            // the loop condition stops at once.
            bMatch = false;

            if (DTFilter.isOilFilter())
            {
                int[] anOilSensors = DTFilter.getOilSensors();

                if (anOilSensors != null)
                {
                    for (int nOilSensor = 0; nOilSensor < anOilSensors.length && sensorInfo != null; nOilSensor++)
                    {
                        if (anOilSensors[nOilSensor] == sensorInfo.getSensorId())
                        {
                            bMatch = true;
                            break;
                        }
                    }
                }
                else
                    bMatch = true;
            }
        }

        return bMatch;
    }

    /**
     * Checks if a sensor is to be shown or not on the basis of the type
     * bitfield given by nType.
     */
    private static boolean CheckType(MeasType Type, int nType)
    {
        // Bit per filter type: bit 1 covers 1, 2, 11, 15 and 16. Bit 2 covers 7, 8, 9, 10 and 12.
        // Bit 4 covers 19, 32 and 33. Bit 8 covers 20, bit 16 covers 21, bit 32 covers 28, bit 64
        // covers 27 and bit 128 covers 31. Any other filter type never matches.
        boolean bType = false;

        /*
         * The first check is if the type bitfield is not given. Normally if the
         * bitfield is equal zero there arent any setups permitted at all, but
         * it is to thought that the filter has not been loaded yet and so it is
         * equal the default bitfield image of 255 -> all sensors allowed!
         */
        if (nType == 0)
            nType = 255;

        // A null Type always passes the type test.
        if (Type == null)
            bType = true;
        else
        {
            switch (Type.getFilterType())
            {
                case 1:
                    bType = (nType & 1) == 1;
                    break;
                case 2:
                    bType = (nType & 1) == 1;
                    break;
                case 7:
                    bType = (nType & 2) == 2;
                    break;
                case 8:
                    bType = (nType & 2) == 2;
                    break;
                case 9:
                    bType = (nType & 2) == 2;
                    break;
                case 10:
                    bType = (nType & 2) == 2;
                    break;
                case 11:
                    bType = (nType & 1) == 1;
                    break;
                case 12:
                    bType = (nType & 2) == 2;
                    break;
                case 15:
                    bType = (nType & 1) == 1;
                    break;
                case 16:
                    bType = (nType & 1) == 1;
                    break;
                case 19:
                    bType = (nType & 4) == 4;
                    break;
                case 20:
                    bType = (nType & 8) == 8;
                    break;
                case 21:
                    bType = (nType & 16) == 16;
                    break;
                case 27:
                    bType = (nType & 64) == 64;
                    break;
                case 28:
                    bType = (nType & 32) == 32;
                    break;
                case 31:
                    bType = (nType & 128) == 128;
                    break;
                case 32:
                    bType = (nType & 4) == 4;
                    break;
                case 33:
                    bType = (nType & 4) == 4;
                    break;
            }
        }

        return bType;
    }

    private static boolean CheckSpeedClass(MeasSetup Setup, int nSpeedClass)
    {
        // Speed class 1 maps to bit 1, 2 to bit 2, 3 to bit 4 and 4 to bit 8. Any other class
        // fails.
        boolean bSpeedClass = false;

        /*
         * The first check is if the speed class bitfield is not given. Normally
         * if the bitfield is equal zero there arent any setups permitted at
         * all, but it is to thought that the filter has not been loaded yet and
         * so it is equal the default bitfield image of 255 -> all sensors
         * allowed!
         */
        if (nSpeedClass == 0)
            nSpeedClass = 255;

        // A null setup always passes the speed class test.
        if (Setup == null)
            bSpeedClass = true;
        else
        {
            switch (FilterSpeedClasses.GetSpeedClass(Setup))
            {
                case 0:
                    // Class 0 passes if any of the four class bits is set. With nSpeedClass 4,
                    // both class 3 and class 0 pass.
                    bSpeedClass = (nSpeedClass & 1) == 1 || (nSpeedClass & 2) == 2 || (nSpeedClass & 4) == 4 || (nSpeedClass & 8) == 8;
                    break;
                case 1:
                    bSpeedClass = (nSpeedClass & 1) == 1;
                    break;
                case 2:
                    bSpeedClass = (nSpeedClass & 2) == 2;
                    break;
                case 3:
                    bSpeedClass = (nSpeedClass & 4) == 4;
                    break;
                case 4:
                    bSpeedClass = (nSpeedClass & 8) == 8;
                    break;
            }
        }

        return bSpeedClass;
    }

    /**
     * Type must not be null here, since its filter object is read without a check. Object 0 maps
     * to bit 1, 1 to bit 2, 2 to bit 4, 3 to bit 8, 5 to bit 16, 6 to bit 32 and 7 to bit 64.
     */
    private static boolean CheckObject(MeasType Type, int nObject)
    {
        boolean bObject = false;

        /*
         * The first check is if the type bitfield is not given. Normally if the
         * bitfield is equal zero there arent any setups permitted at all, but
         * it is to thought that the filter has not been loaded yet and so it is
         * equal the default bitfield image of 255 -> all sensors allowed!
         */
        if (nObject == 0)
            nObject = 255;

        // Object 4, like any unlisted value, never matches whatever the mask.
        switch (Type.getFilterObject())
        {
            case 0:         //it is the any object
                bObject = (nObject & 1) == 1;
                break;
            case 1:         //it is the machine (not gear, not bearing)
                bObject = (nObject & 2) == 2;
                break;
            case 2:         //dt is a bearing
                bObject = (nObject & 4) == 4;
                break;
            case 3:         //dt is gear
                bObject = (nObject & 8) == 8;
                break;
            case 5:         //dt is visual inspection
                bObject = (nObject & 16) == 16;
                break;
            case 6:         //dt is a probe and has no special object. Like track, ...
                bObject = (nObject & 32) == 32;
                break;
            case 7:         //dt belongs to the category others
                bObject = (nObject & 64) == 64;
                break;
            default:
                break;
        }

        return bObject;
    }

    /**
     * Type must not be null. Acceleration maps to bit 1, velocity to bit 2, displacement to bit 4
     * and phase to bit 8.
     */
    private static boolean CheckQuantity(MeasType Type, int nQuant)
    {
        boolean bQuant = false;

        /*
         * The first check is if the quantity bitfield is not given. Normally if
         * the bitfield is equal zero there arent any setups permitted at all,
         * but it is to thought that the filter has not been loaded yet and so
         * it is equal the default bitfield image of 255 -> all sensors allowed!
         */
        if (nQuant == 0)
            nQuant = 255;

        // Quantity 3 and any unlisted quantity never match. With nQuant 3, only acceleration and
        // velocity pass.
        switch (Type.getQuantity())
        {
            case 0:      //the type quantity is acceleration
                bQuant = (nQuant & 1) == 1;
                break;
            case 1:      //the type quantity is Velocity
                bQuant = (nQuant & 2) == 2;
                break;
            case 2:      //the type quantity is displacement
                bQuant = (nQuant & 4) == 4;
                break;
            case 4:      //the type quantity is phase angle (degrees)
                bQuant = (nQuant & 8) == 8;
                break;
            default:
                break;
        }

        return bQuant;
    }
}
