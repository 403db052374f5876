/*
 * Checks the readings of one bearing value from SPMData against upper and lower pre-warning,
 * warning and alarm limits. It also checks a percent-based "max delta" band just short of the
 * mildest limit and a rise over the previous reading. Limits, labels and show flags are set first
 * through the constructor and setters. GetAlarmState then returns one bit mask for the whole
 * series, while InitAlarms builds one AlarmValue per matching reading, which GetAlarmsAsList
 * returns. Both entry points copy the bearing arrays into fields that the check methods,
 * CreateSPMAlarmValue and MatchesOSFilter read by index, so one of them must run before those
 * helpers are used. With result style 7, InitAlarms first collapses the filtered series into a
 * single statistic value.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.SPMData;
import pritenix.webomt.dao.tools.meas.DataCalc;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.PercentLastCalculator;

public class SPMAlarm extends AlarmObject
{
    /**
     * Records which limit the max-delta band came from: 2 for pre-warning, 1 for warning, 0 for
     * alarm. The list-building checks set it, and CreateSPMAlarmValue reads it back for code 4
     * entries.
     */
    private int nUpperAlarmCodeMaxDelta;
    private int nLowerAlarmCodeMaxDelta;
    private int nQuantity;
    /**
     * Minimum rise in percent over the previous reading that counts as a level rise; a value of 0
     * or less turns the test off.
     */
    private int           nLevelRiseValue;

    /**
     * Set as soon as any valid limit of that side is stored; the pair decides which check method
     * GetAlarmState and InitAlarms call.
     */
    private boolean       bUpperSet;
    private boolean       bLowerSet;

    private String        szUpperLabel;
    private String        szLowerLabel;

    /**
     * Upper limits that are not set stay at positive infinity and lower ones at negative infinity,
     * so no finite reading compares past them.
     */
    private double        dUpperAlarm;
    private double        dUpperWarn;
    private double        dUpperPreWarn;
    private double        dLowerAlarm;
    private double        dLowerWarn;
    private double        dLowerPreWarn;

    /**
     * If a reading is past a limit whose switch is off, it gets no bit or entry for that level. It
     * is not tested against the milder levels either, because the if-else chain has already
     * matched.
     */
    private boolean       bAlarm;
    private boolean       bWarn;
    private boolean       bPreWarn;

    /**
     * 0 selects the Max bearing value; any other number selects the Carpet value.
     */
    private int           nValueType;
    /**
     * When false, each alarm entry also receives the dBi value and the dBia value at the same
     * index.
     */
    private boolean       bDBsv;
    private double[]      adDBia;
    private double        dDBi;

    /**
     * Parallel arrays from the selected bearing value: index n in each array belongs to the same
     * reading, and CreateSPMAlarmValue reads all of them at that index.
     */
    private float[]       afSPMData;
    private int[]         anMeasTimes;
    private double[]      adRefValue;
    private double[]      adMachLoad;

    /**
     * Result of the last InitAlarms run; both entry points reset it to null, and it stays null
     * when no entry was produced.
     */
    private AlarmValue[]   AlarmValues;

    private AlarmRequestInfo AInfos;

    private int[]         anOperatingStates;

    /**
     * Measurement time of the first reading that set a pre-warning, warning or alarm bit in the
     * last GetAlarmState; 0 when none did.
     */
    private int nMeasTimeOfAlarmState;

    /**
     * Derived from the operating-state bit mask in the constructor and read by MatchesOSFilter.
     */
    private boolean bShowOS1;
    private boolean bShowOS2;
    private boolean bShowOS3;
    private boolean bShowUndefined;
    /**
     * Copied from the last GetAlarmState or InitAlarms call; an nOS of 0 means no single operating
     * state is required.
     */
    private boolean bOSUsed;
    private int nOS;

    /**
     * Standard deviation produced by InitForStatistic, otherwise 0; it is copied into every alarm
     * entry.
     */
    private float fStdDeviation;


    /**
     * A null request info is replaced by a default one, so AInfos is never null after
     * construction. The severity switches come from it, and all six limits start open.
     */
    public SPMAlarm(int Valuetype, boolean isDBsv, int LRiseValue, AlarmRequestInfo ALInfos, int quantity)
    {
        AInfos = ALInfos;
        if (AInfos==null) AInfos = new AlarmRequestInfo();
        nLevelRiseValue = LRiseValue;
        bAlarm = AInfos.isShowAlarm();
        bWarn = AInfos.isShowWarn();
        bPreWarn = AInfos.isShowPreWarn();

        bDBsv = isDBsv;
        nValueType = Valuetype;
        nQuantity = quantity;

        dUpperAlarm = Double.POSITIVE_INFINITY;
        dUpperWarn = Double.POSITIVE_INFINITY;
        dUpperPreWarn = Double.POSITIVE_INFINITY;
        dLowerAlarm = Double.NEGATIVE_INFINITY;
        dLowerWarn = Double.NEGATIVE_INFINITY;
        dLowerPreWarn = Double.NEGATIVE_INFINITY;

        bUpperSet = false;
        bLowerSet = false;

        szUpperLabel = "";
        szLowerLabel = "";

        // bit mask of shown operating states: 1, 2, 4 = OS1..OS3, 8 = undefined
        int nOSFilter = 15;

        // Without a filter all four states are shown, and a filter value of 0 or less is treated
        // the same. For example, 5 shows OS1 and OS3 and hides OS2 and undefined.
        if (AInfos.getMFilter()!=null && AInfos.getMFilter().getDFilter()!=null)
        {
            nOSFilter = AInfos.getMFilter().getDFilter().getOSFilter();
            if (nOSFilter<=0) nOSFilter = 15;
        }

        if ((nOSFilter&1)==1) bShowOS1 = true;
        if ((nOSFilter&2)==2) bShowOS2 = true;
        if ((nOSFilter&4)==4) bShowOS3 = true;
        if ((nOSFilter&8)==8) bShowUndefined = true;
    }


    /**
     * A value rejected by AlarmConstants.IsValid leaves the limit open and does not mark the upper
     * side as set; the other upper setters behave the same.
     */
    @Override
    public void SetUpperAlarm(double Alarm)
    {
        if (AlarmConstants.IsValid(Alarm))
        {
            dUpperAlarm = Alarm;
            bUpperSet = true;
        }
    }

    @Override
    public void SetUpperWarn(double Warn)
    {
        if (AlarmConstants.IsValid(Warn))
        {
            dUpperWarn = Warn;
            bUpperSet = true;
        }
    }

    @Override
    public void SetUpperPreWarn(double PreWarn)
    {
        if (AlarmConstants.IsValid(PreWarn))
        {
            dUpperPreWarn = PreWarn;
            bUpperSet = true;
        }
    }

    /**
     * Setting any one valid lower level is enough for GetAlarmState and InitAlarms to include the
     * lower checks.
     */
    public void SetLowerAlarm(double Alarm)
    {
        if (AlarmConstants.IsValid(Alarm))
        {
            dLowerAlarm = Alarm;
            bLowerSet = true;
        }
    }

    public void SetLowerWarn(double Warn)
    {
        if (AlarmConstants.IsValid(Warn))
        {
            dLowerWarn = Warn;
            bLowerSet = true;
        }
    }

    public void SetLowerPreWarn(double PreWarn)
    {
        if (AlarmConstants.IsValid(PreWarn))
        {
            dLowerPreWarn = PreWarn;
            bLowerSet = true;
        }
    }

    /**
     * Overrides the switch read from the request in the constructor; the next two setters do the
     * same for warning and pre-warning.
     */
    public void SetAlarm(boolean Alarm)
    {
        bAlarm = Alarm;
    }

    public void SetWarn(boolean Warn)
    {
        bWarn = Warn;
    }

    public void SetPreWarn(boolean PreWarn)
    {
        bPreWarn = PreWarn;
    }

    @Override
    public void SetUpperLabel(String UpperLabel)
    {
        szUpperLabel = UpperLabel;
    }

    @Override
    public void SetLowerLabel(String LowerLabel)
    {
        szLowerLabel = LowerLabel;
    }

    /**
     * Meaningful only after GetAlarmState; InitAlarms does not touch this value.
     */
    @Override
    public int GetMeasTimeOfAlarmState()
    {
        return nMeasTimeOfAlarmState;
    }


    /**
     * Returns the OR of 1 pre-warning, 2 warning, 4 alarm, 8 level rise and 0x10 max delta over
     * the filtered readings. It returns 0 for null, invalid or non-SPM data, or when the chosen
     * value has no readings. Example: one reading in the warning range plus a later reading 30%
     * above its predecessor, with a rise value of 25, gives 2|8 = 10.
     */
    @Override
    public int GetAlarmState(MeasData Data, int nOS, boolean bOSUsed)
    {
        // Reset before the data checks, so a rejected call leaves no alarms or time from an
        // earlier call behind.
        AlarmValues = null;
        this.nOS = nOS;

        int nState = 0;

        nMeasTimeOfAlarmState = 0;
        this.bOSUsed = bOSUsed;

        if (Data != null && Data.IsValid() && Data instanceof SPMData)
        {
            SPMData SPM = (SPMData) Data;

            BearingValue Value = null;

            switch (nValueType)
            {
                case 0:
                    Value = SPM.getMax();
                    break;
                default:
                    Value = SPM.getCarpet();
                    break;
            }

            if (Value != null)
            {
                afSPMData = Value.getMeasData();
                anMeasTimes = Value.getTime();
                dDBi = Value.getDBi();
                adDBia = Value.getDBia();
                adRefValue = Value.getRPM();
                adMachLoad = Value.getLoad();
                anOperatingStates = Value.getOperatingStates();

                if (afSPMData != null && afSPMData.length > 0)
                {
                    // With neither side set, the upper check runs with every limit at infinity, so
                    // no pre-warning, warning or alarm bit can appear.
                    if (bUpperSet && bLowerSet)
                    {
                        nState = CheckUpperAndLowerAlarmState();
                    }
                    else if(bLowerSet)
                    {
                        nState = CheckLowerAlarmState();
                    }
                    else
                    {
                        nState = CheckUpperAlarmState();
                    }
                }
            }
        }

        return nState;
    }

    /**
     * Builds the per-reading entries for GetAlarmsAsList. fStdDeviation is reset so that entries
     * from a run without statistics carry 0.
     */
    @Override
    public void InitAlarms(MeasData Data, int nOS, boolean bOSUsed)
    {
        AlarmValues = null;
        this.nOS = nOS;
        this.bOSUsed = bOSUsed;

        fStdDeviation = 0.0f;

        if (Data != null && Data.IsValid() && Data instanceof SPMData)
        {
            SPMData SPM = (SPMData) Data;

            BearingValue Value = null;

            switch (nValueType)
            {
                case 0:
                    Value = SPM.getMax();
                    break;
                default:
                    Value = SPM.getCarpet();
                    break;
            }


            if (Value != null)
            {
                afSPMData = Value.getMeasData();
                anMeasTimes = Value.getTime();
                dDBi = Value.getDBi();
                adDBia = Value.getDBia();
                adRefValue = Value.getRPM();
                adMachLoad = Value.getLoad();
                anOperatingStates = Value.getOperatingStates();

                // Runs before the emptiness check because it replaces afSPMData with one value or
                // with null.
                if (AInfos.getResultStyle()==7)
                {
                    InitForStatistic();
                }

                if (afSPMData != null && afSPMData.length > 0)
                {
                    if (bUpperSet && bLowerSet)
                    {
                        CheckUpperAndLowerAlarms();
                    }
                    else if(bLowerSet)
                    {
                        CheckLowerAlarms();
                    }
                    else
                    {
                        CheckUpperAlarms();
                    }
                }
            }
        }
    }

    /**
     * Returns a new list on each call; it is empty when the last InitAlarms produced no entry.
     */
    @Override
    public List<AlarmValue> GetAlarmsAsList()
    {
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        if (AlarmValues!=null)
        {
            for (int nAlarm=0; nAlarm<AlarmValues.length; nAlarm++)
            {
                Alarms.add(AlarmValues[nAlarm]);
            }
        }
        return Alarms;
    }


    /**
     * Scans the readings in order and ORs the state bits together. It stops right after the first
     * reading that sets the alarm bit, so bits from later readings are not collected.
     */
    private int CheckUpperAndLowerAlarmState()
    {
        int nState = 0;
        int nCount = -1;

        int nPLast;
        float fLastValue;
        float fCurrentValue;
        float fTemp;
        boolean bAlarmState = false;
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        // The band limit moves inwards by getMaxDeltaAlarm percent of the mildest valid limit,
        // trying pre-warning, then warning, then alarm. Example: an upper pre-warning of 40 with
        // 10 gives 40 - 4 = 36, so a reading of 37 sets 0x10. A lower pre-warning of 20 gives 22.
        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn))
            {
                dUpperAlarmMaxDelta = dUpperPreWarn - ((dUpperPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dUpperWarn))
            {
                dUpperAlarmMaxDelta = dUpperWarn - ((dUpperWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dUpperAlarm))
            {
                dUpperAlarmMaxDelta = dUpperAlarm - ((dUpperAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }

            if (AlarmConstants.IsValid(dLowerPreWarn))
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + ((dLowerPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dLowerWarn))
            {
                dLowerAlarmMaxDelta = dLowerWarn + ((dLowerWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dLowerAlarm))
            {
                dLowerAlarmMaxDelta = dLowerAlarm + ((dLowerAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        // The increment sits in the loop condition, so the continue for a filtered reading still
        // advances nCount; starting at -1 makes index 0 the first one tested.
        while (!bAlarmState && nCount++<(afSPMData.length-1))
        {
            if (!MatchesOSFilter(nCount)) continue;

            // Upper limits are tested before lower ones, so a reading that crosses limits on both
            // sides counts as upper.
            if(afSPMData[nCount] >= dUpperAlarm)
            {
                if (bAlarm)
                {
                    nState |= 4;
                    // The zero check keeps the time of the first flagged reading rather than the
                    // most severe one.
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                    bAlarmState = true;
                }
            }
            else if (afSPMData[nCount] >= dUpperWarn)
            {
                if (bWarn)
                {
                    nState|=2;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else if (afSPMData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn)
                {
                    nState|=1;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else if (afSPMData[nCount] <= dLowerAlarm)
            {
                if (bAlarm)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                    bAlarmState = true;
                }
            }
            else if (afSPMData[nCount] <= dLowerWarn)
            {
                if (bWarn)
                {
                    nState|=2;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else if (afSPMData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn)
                {
                    nState|=1;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else
            {
                // Reached only when the reading lies inside all six limits.
                if (AInfos.getMaxDeltaAlarm()>0)
                {
                    if (afSPMData[nCount] >= dUpperAlarmMaxDelta || afSPMData[nCount] <= dLowerAlarmMaxDelta)
                    {
                        nState |= 0x10;
                    }
                }
            }

            // Compares with the directly preceding array element, even when MatchesOSFilter
            // excluded that element. Example: 20 then 26 gives 100*26/20 = 130, minus 100 = 30,
            // which sets bit 8 for a rise value of 25.
            if (nLevelRiseValue>0 && nCount>0)
            {
                fLastValue = afSPMData[nCount-1];

                fCurrentValue = afSPMData[nCount];

                // for quantity 6 a zero reading counts as -12
                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                // When the previous reading is 0 and the quantity is not 6, the float division
                // becomes infinite for a positive current value and Math.round turns it into
                // Integer.MAX_VALUE; 0/0 gives NaN, which rounds to 0.
                fTemp = ((100f * fCurrentValue) / fLastValue);

                // A ratio of exactly 0, which happens when the current reading is 0, is left at 0
                // instead of becoming -100.
                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                nPLast = Math.round(fTemp);
                if (nPLast>=nLevelRiseValue) nState |= 8;
            }
        }

        return nState;
    }

    /**
     * Upper-only form of the scan above, with the same bit meanings and the same stop after the
     * first alarm bit.
     */
    private int CheckUpperAlarmState()
    {
        int nState = 0;
        int nCount = -1;
        boolean bAlarmState = false;

        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        // The band is only an upper one here, for example an upper warning of 50 with 20 gives 50
        // - 10 = 40.
        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn))
            {
                dUpperAlarmMaxDelta = dUpperPreWarn - ((dUpperPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dUpperWarn))
            {
                dUpperAlarmMaxDelta = dUpperWarn - ((dUpperWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dUpperAlarm))
            {
                dUpperAlarmMaxDelta = dUpperAlarm - ((dUpperAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        while (!bAlarmState && nCount++<(afSPMData.length-1))
        {
            if (!MatchesOSFilter(nCount)) continue;

            if(afSPMData[nCount] >= dUpperAlarm)
            {
                if (bAlarm)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                    bAlarmState = true;
                }
            }
            else if (afSPMData[nCount] >= dUpperWarn)
            {
                if (bWarn)
                {
                    nState|=2;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else if (afSPMData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn)
                {
                    nState|=1;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else
            {
                if (AInfos.getMaxDeltaAlarm()>0)
                {
                    if (afSPMData[nCount] >= dUpperAlarmMaxDelta)
                    {
                        nState |= 0x10;
                    }
                }
            }

            if (nLevelRiseValue>0 && nCount>0)
            {
                float fLastValue = afSPMData[nCount-1];
                float fCurrentValue = afSPMData[nCount];

                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                float fTemp = ((100f * fCurrentValue) / fLastValue);

                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                int nPLast = Math.round(fTemp);
                if (nPLast>=nLevelRiseValue) nState |= 8;
            }
        }

        return nState;
    }


    /**
     * Lower-only form of the scan; here the band moves the lower limit upwards, for example a
     * lower warning of 20 with 10 gives 22.
     */
    private int CheckLowerAlarmState()
    {
        int nState = 0;
        int nCount = -1;
        boolean bAlarmState = false;
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dLowerPreWarn))
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + ((dLowerPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dLowerWarn))
            {
                dLowerAlarmMaxDelta = dLowerWarn + ((dLowerWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
            else if (AlarmConstants.IsValid(dLowerAlarm))
            {
                dLowerAlarmMaxDelta = dLowerAlarm + ((dLowerAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        // Same loop form as above: the increment in the condition keeps the continue from looping
        // forever.
        while (!bAlarmState && nCount++<(afSPMData.length-1))
        {
            if (!MatchesOSFilter(nCount)) continue;

            if(afSPMData[nCount] <= dLowerAlarm)
            {
                if (bAlarm)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                    bAlarmState = true;
                }
            }
            else if (afSPMData[nCount] <= dLowerWarn)
            {
                if (bWarn)
                {
                    nState|=2;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else if (afSPMData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn)
                {
                    nState|=1;
                    if (nMeasTimeOfAlarmState==0)
                    {
                        nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    }
                }
            }
            else
            {
                if (AInfos.getMaxDeltaAlarm()>0)
                {
                    if (afSPMData[nCount] <= dLowerAlarmMaxDelta)
                    {
                        nState |= 0x10;
                    }
                }
            }

            if (nLevelRiseValue>0 && nCount>0)
            {
                float fLastValue = afSPMData[nCount-1];
                float fCurrentValue = afSPMData[nCount];

                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                float fTemp = ((100f * fCurrentValue) / fLastValue);

                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                int nPLast = Math.round(fTemp);
                if (nPLast>=nLevelRiseValue) nState |= 8;
            }
        }

        return nState;
    }

    /**
     * Builds at most one entry per filtered reading. Codes are 0 alarm, 1 warning, 2 pre-warning,
     * 3 level rise, 4 max delta and 5 no alarm. The last assignment to Alarm decides which one is
     * kept.
     */
    private void CheckUpperAndLowerAlarms()
    {
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        // Reset so the code stays 0 when only the alarm limit is valid; CreateSPMAlarmValue maps 0
        // to the alarm level.
        nUpperAlarmCodeMaxDelta = 0;
        nLowerAlarmCodeMaxDelta = 0;


        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn))
            {
                dUpperAlarmMaxDelta = (dUpperPreWarn - ((dUpperPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0));
                nUpperAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dUpperWarn))
            {
                dUpperAlarmMaxDelta = dUpperWarn - ((dUpperWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nUpperAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dUpperAlarm))
            {
                dUpperAlarmMaxDelta = dUpperAlarm - ((dUpperAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }

            if (AlarmConstants.IsValid(dLowerPreWarn))
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + ((dLowerPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nLowerAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dLowerWarn))
            {
                dLowerAlarmMaxDelta = dLowerWarn + ((dLowerWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nLowerAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dLowerAlarm))
            {
                dLowerAlarmMaxDelta = dLowerAlarm + ((dLowerAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        for(int nValue=0; nValue<afSPMData.length; nValue++)
        {
            if (!MatchesOSFilter(nValue)) continue;

            AlarmValue Alarm = null;
            boolean bCheckLevelRise = false;

            if (afSPMData[nValue] >= dUpperAlarm)
            {
                if (bAlarm)
                {
                    // CreateSPMAlarmValue can return null through the max value filter; the
                    // level-rise and no-alarm steps below then still get their turn.
                    Alarm = CreateSPMAlarmValue(nValue, true, 0);
                }
            }
            else if (afSPMData[nValue] >= dUpperWarn)
            {
                if (bWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, true, 1);
                }
            }
            else if (afSPMData[nValue] >= dUpperPreWarn)
            {
                if (bPreWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, true, 2);
                }
            }
            else if (afSPMData[nValue] <= dLowerAlarm)
            {
                if (bAlarm)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 0);
                }
            }
            else if (afSPMData[nValue] <= dLowerWarn)
            {
                if (bWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 1);
                }
            }
            else if (afSPMData[nValue] <= dLowerPreWarn)
            {
                if (bPreWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 2);
                }
            }
            else
            {
                // In the zone inside all limits, the reading is always sent to the level-rise
                // test, so a rise replaces any max-delta entry made here.
                if (AInfos.getMaxDeltaAlarm()>0)
                {
                    bCheckLevelRise = true;

                    if (afSPMData[nValue] >= dUpperAlarmMaxDelta)
                    {
                        Alarm = CreateSPMAlarmValue(nValue, true, 4);
                        if (Alarm!=null)
                        {
                            Alarm.setAlarmCodeMaxDeltaAlarm(nUpperAlarmCodeMaxDelta);
                        }
                    }
                    else if (afSPMData[nValue] <= dLowerAlarmMaxDelta)
                    {
                        Alarm = CreateSPMAlarmValue(nValue, false, 4);
                        if (Alarm!=null)
                        {
                            Alarm.setAlarmCodeMaxDeltaAlarm(nLowerAlarmCodeMaxDelta);
                        }
                    }
                }
            }

            // Runs when no entry was made or the reading lies in the band zone; uses the same
            // percent formula as the state checks.
            if ((Alarm==null || bCheckLevelRise) && nLevelRiseValue>0 && nValue>0)
            {
                float fLastValue = afSPMData[nValue-1];
                float fCurrentValue = afSPMData[nValue];

                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                float fTemp = ((100f * fCurrentValue) / fLastValue);

                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                int nPLast = Math.round(fTemp);
                if (nPLast>=nLevelRiseValue)
                {
                    // assign the level rise to the nearer of the two max delta limits
                    double dAbsUpper = Math.abs(afSPMData[nValue]-dUpperAlarmMaxDelta);
                    double dAbsLower = Math.abs(afSPMData[nValue]-dLowerAlarmMaxDelta);

                    // When the max-delta option is off, both limits are infinite and both
                    // distances are infinite, so the tie puts the level rise on the upper side.
                    if (dAbsUpper<=dAbsLower)
                    {
                        Alarm = CreateSPMAlarmValue(nValue, true, 3);
                    }
                    else
                    {
                        Alarm = CreateSPMAlarmValue(nValue, false, 3);
                    }
                }
            }

            // With the show-no-alarms option, every filtered reading that got no other entry gets
            // a code 5 entry, marked lower here.
            if (Alarm==null && AInfos.isShowNoAlarms())
            {
                Alarm = CreateSPMAlarmValue(nValue, false, 5);
            }

            if (Alarm!=null)
            {
                Alarms.add(Alarm);
            }
        }

        // AlarmValues stays null when nothing was collected, which GetAlarmsAsList turns into an
        // empty list.
        if (!Alarms.isEmpty())
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * Upper-only list builder. It differs from the combined one in that level rises and no-alarm
     * entries are marked upper.
     */
    private void CheckUpperAlarms()
    {
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        nUpperAlarmCodeMaxDelta = 0;

        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn))
            {
                dUpperAlarmMaxDelta = dUpperPreWarn - ((dUpperPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nUpperAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dUpperWarn))
            {
                dUpperAlarmMaxDelta = dUpperWarn - ((dUpperWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nUpperAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dUpperAlarm))
            {
                dUpperAlarmMaxDelta = dUpperAlarm - ((dUpperAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        for(int nValue=0; nValue<afSPMData.length; nValue++)
        {
            if (!MatchesOSFilter(nValue)) continue;

            AlarmValue Alarm = null;
            boolean bCheckLevelRise = false;

            if (afSPMData[nValue] >= dUpperAlarm)
            {
                if (bAlarm)
                {
                    Alarm = CreateSPMAlarmValue(nValue, true, 0);
                }
            }
            else if (afSPMData[nValue] >= dUpperWarn)
            {
                if (bWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, true, 1);
                }
            }
            else if (afSPMData[nValue] >= dUpperPreWarn)
            {
                if (bPreWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, true, 2);
                }
            }
            else
            {
                // bCheckLevelRise is set only on a band hit; readings outside the band already
                // reach the level-rise test because Alarm is still null.
                if (AInfos.getMaxDeltaAlarm()>0 && afSPMData[nValue] >= dUpperAlarmMaxDelta)
                {
                    bCheckLevelRise = true;
                    Alarm = CreateSPMAlarmValue(nValue, true, 4);
                    if (Alarm!=null)
                    {
                        Alarm.setAlarmCodeMaxDeltaAlarm(nUpperAlarmCodeMaxDelta);
                    }
                }
            }

            if ((Alarm==null || bCheckLevelRise) && nLevelRiseValue>0 && nValue>0)
            {
                float fLastValue = afSPMData[nValue-1];
                float fCurrentValue = afSPMData[nValue];

                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                float fTemp = ((100f * fCurrentValue) / fLastValue);

                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                int nPLast = Math.round(fTemp);
                // A level rise here replaces a code 4 entry made just above for the same reading.
                if (nPLast>=nLevelRiseValue) Alarm = CreateSPMAlarmValue(nValue, true, 3);
            }

            if (Alarm==null && AInfos.isShowNoAlarms())
            {
                Alarm = CreateSPMAlarmValue(nValue, true, 5);
            }

            if (Alarm!=null)
            {
                Alarms.add(Alarm);
            }
        }

        if (!Alarms.isEmpty())
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * Lower-only list builder; its band, level-rise and no-alarm entries are all marked lower.
     */
    private void CheckLowerAlarms()
    {
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        nLowerAlarmCodeMaxDelta = 0;

        if (AInfos.getMaxDeltaAlarm()>0)
        {
            if (AlarmConstants.IsValid(dLowerPreWarn))
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + ((dLowerPreWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nLowerAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dLowerWarn))
            {
                dLowerAlarmMaxDelta = dLowerWarn + ((dLowerWarn * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
                nLowerAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dLowerAlarm))
            {
                dLowerAlarmMaxDelta = dLowerAlarm + ((dLowerAlarm * (double) AInfos.getMaxDeltaAlarm()) / 100.0);
            }
        }

        for(int nValue=0; nValue<afSPMData.length; nValue++)
        {
            if (!MatchesOSFilter(nValue)) continue;

            AlarmValue Alarm = null;
            boolean bCheckLevelRise = false;

            if (afSPMData[nValue] <= dLowerAlarm)
            {
                if (bAlarm)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 0);
                }
            }
            else if (afSPMData[nValue] <= dLowerWarn)
            {
                if (bWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 1);
                }
            }
            else if (afSPMData[nValue] <= dLowerPreWarn)
            {
                if (bPreWarn)
                {
                    Alarm = CreateSPMAlarmValue(nValue, false, 2);
                }
            }
            else
            {
                // The lower band counts readings at or below the raised limit, for example 21
                // against a band of 22.
                if (AInfos.getMaxDeltaAlarm()>0 && afSPMData[nValue] <= dLowerAlarmMaxDelta)
                {
                    bCheckLevelRise = true;
                    Alarm = CreateSPMAlarmValue(nValue, false, 4);
                    if (Alarm!=null)
                    {
                        Alarm.setAlarmCodeMaxDeltaAlarm(nLowerAlarmCodeMaxDelta);
                    }
                }
            }

            if ((Alarm==null || bCheckLevelRise) && nLevelRiseValue>0 && nValue>0)
            {
                float fLastValue = afSPMData[nValue-1];
                float fCurrentValue = afSPMData[nValue];

                if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
                if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

                float fTemp = ((100f * fCurrentValue) / fLastValue);

                if (fTemp!=0f)
                {
                    fTemp = fTemp - 100f;
                }

                int nPLast = Math.round(fTemp);
                if (nPLast>=nLevelRiseValue) Alarm = CreateSPMAlarmValue(nValue, false, 3);
            }

            if (Alarm==null && AInfos.isShowNoAlarms())
            {
                Alarm = CreateSPMAlarmValue(nValue, false, 5);
            }

            if (Alarm!=null)
            {
                Alarms.add(Alarm);
            }
        }

        if (!Alarms.isEmpty())
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * Fills an entry for reading nValue from the shared arrays and the limits of the chosen side.
     * For codes 0, 1, 2 and 4 it also derives a percent-over-limit value, which can make it return
     * null.
     */
    private AlarmValue CreateSPMAlarmValue(int nValue, boolean bUpper, int nAlarmCode)
    {
        AlarmValue SPMAlarm = new AlarmValue();
        SPMAlarm.setTime(anMeasTimes[nValue]);
        SPMAlarm.setAlarmValue(afSPMData[nValue]);
        SPMAlarm.setValueType(nValueType);
        SPMAlarm.setAlarmCode(nAlarmCode);
        SPMAlarm.setRefValue(adRefValue[nValue]);
        SPMAlarm.setMachLoad(adMachLoad[nValue]);
        SPMAlarm.setStdDeviation(fStdDeviation);
        SPMAlarm.setUpperAlarm(bUpper);
        SPMAlarm.setJobId(getJobId());

        // With result style 7 the data is one aggregated value and InitForStatistic has cleared
        // anOperatingStates, so the requested nOS is stored instead of a per-reading state.
        if (AInfos.getResultStyle()==7 && bOSUsed)
        {
            SPMAlarm.setOperatingState(nOS);
        }
        else if (bOSUsed)
        {
            SPMAlarm.setOperatingState(anOperatingStates[nValue]);
        }
        else
        {
            SPMAlarm.setOperatingState(0);
        }

        // Integer.MIN_VALUE is what the first reading keeps, since it has no predecessor.
        int nPLast = Integer.MIN_VALUE;

        if (nValue>0)
        {
            SPMAlarm.setFirstValue(false);
            float fLastValue = afSPMData[nValue-1];
            float fCurrentValue = afSPMData[nValue];

            if (fLastValue==0 && nQuantity==6) fLastValue = -12f;
            if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;

            // The quantity-6 substitution applies to the percent change, but the reference value
            // below is the raw previous reading.
            nPLast = PercentLastCalculator.GetPercentLast(fCurrentValue, fLastValue);

            SPMAlarm.setReferenceValue(afSPMData[nValue-1]);
        }
        else
        {
            SPMAlarm.setFirstValue(true);
        }

        SPMAlarm.setPercentLast(nPLast);

        if (bUpper)
        {
            SPMAlarm.setAlarmLevel(dUpperAlarm);
            SPMAlarm.setWarnLevel(dUpperWarn);
            SPMAlarm.setPreWarnLevel(dUpperPreWarn);
            SPMAlarm.setAlarmLabel(szUpperLabel);
        }
        else
        {
            SPMAlarm.setAlarmLevel(dLowerAlarm);
            SPMAlarm.setWarnLevel(dLowerWarn);
            SPMAlarm.setPreWarnLevel(dLowerPreWarn);
            SPMAlarm.setAlarmLabel((szLowerLabel));
        }

        if (!bDBsv)
        {
            SPMAlarm.setDBi(dDBi);
            SPMAlarm.setDBia(adDBia[nValue]);
        }

        double dAlarmLevel = 0.0;

        boolean bLevelRise = false;

        // Picks the divisor for the percent value. Codes 0 to 2 use the crossed limit. Code 4 uses
        // the width of the band, which is getMaxDeltaAlarm percent of the limit the band was
        // derived from; a pre-warning of 40 with 10 gives 4.
        switch (nAlarmCode)
        {
            case 0:
                dAlarmLevel = SPMAlarm.getAlarmLevel();
                break;

            case 1:
                dAlarmLevel = SPMAlarm.getWarnLevel();
                break;
                
            case 2:
                dAlarmLevel = SPMAlarm.getPreWarnLevel();
                break;


            case 4:
                int nTempAlarmCode = nUpperAlarmCodeMaxDelta;

                if (!bUpper)
                {
                    nTempAlarmCode = nLowerAlarmCodeMaxDelta;
                }

                switch (nTempAlarmCode)
                {
                    case 0:
                        dAlarmLevel = (SPMAlarm.getAlarmLevel() * (double) AInfos.getMaxDeltaAlarm()) / 100.0;
                        break;

                    case 1:
                        dAlarmLevel = (SPMAlarm.getWarnLevel() * (double) AInfos.getMaxDeltaAlarm()) / 100.0;
                        break;

                    case 2:
                        dAlarmLevel = (SPMAlarm.getPreWarnLevel() * (double) AInfos.getMaxDeltaAlarm()) / 100.0;
                        break;

                    default:
                        break;
                }

                break;

            // Codes 3 and 5 end up here and get no percent value, so the max value filter never
            // removes them.
            default:
                bLevelRise = true;
        }

        if (!bLevelRise)
        {
            float fCurrentValue = afSPMData[nValue];
            if (fCurrentValue==0 && nQuantity==6) fCurrentValue = -12f;
            // Percent value is 100*reading/level - 100. Example: an alarm limit of 50 and a
            // reading of 55 give 110 - 100 = 10; a band entry with width 4 and a reading of 37
            // gives 925 - 100 = 825.
            double dTemp = ((100f * fCurrentValue) / dAlarmLevel);

            if (dTemp!=0)
            {
                dTemp = dTemp - 100.0;
            }

            int nPAlarm = (int) Math.round(dTemp);
            SPMAlarm.setPercentAlarm(nPAlarm);

            // When the max value option is positive and used as a filter, an entry with code 0 to
            // 2 whose percent value is below it is dropped. Example: alarm 50, reading 52 gives 4,
            // which is dropped for a max value of 10.
            if (nAlarmCode!=4
                && nAlarmCode!=3
                &&  AInfos.getMaxValueAlarm()>0 && AInfos.isMaxValueAlarmAsFilter() && nPAlarm<AInfos.getMaxValueAlarm())
            {
                SPMAlarm = null;
            }
        }

        return SPMAlarm;
    }


    /**
     * Collapses the readings that pass MatchesOSFilter into one value with
     * DataCalc.GetStatisticInfos and the request's averaging type. Element 0 becomes the only
     * reading and element 1 the standard deviation. The other arrays keep their full length, so
     * the value is reported with the time, reference and load of index 0.
     */
    private void InitForStatistic()
    {
        List<Float> MeasValues = new ArrayList<Float>();

        if (afSPMData!=null && afSPMData.length>0)
        {
            for(int nValue=0; nValue<afSPMData.length; nValue++)
            {
                if (!MatchesOSFilter(nValue)) continue;

                MeasValues.add(afSPMData[nValue]);
            }
        }

        float[] afStatisticInfos = DataCalc.GetStatisticInfos(AInfos.getAveragingType(), MeasValues);

        if (afStatisticInfos!=null)
        {
            afSPMData = new float[1];
            afSPMData[0] = afStatisticInfos[0];
            fStdDeviation = afStatisticInfos[1];
        }
        else
        {
            // A null result leaves afSPMData null, so InitAlarms then produces no entries.
            afSPMData = null;
        }

        // Cleared so that later MatchesOSFilter calls let the aggregated value through instead of
        // testing it against the state of the first reading.
        anOperatingStates = null;
    }


    /**
     * Returns true when operating states are not in use or have no entry for nIx. Otherwise a
     * nonzero nOS requires an exact match, and then any state whose show flag is off is dropped;
     * state values other than 1, 2, 4 and 8 pass. Example: with nOS 0 and filter 5, readings in
     * states 2 and 8 are excluded.
     */
    private boolean MatchesOSFilter(int nIx)
    {
        boolean bMatch = true;

        if (bOSUsed && anOperatingStates!=null && anOperatingStates.length>nIx)
        {
            if (nOS!=0 && anOperatingStates[nIx]!=nOS)
            {
                bMatch = false;
            }
            else
            {
                if (!bShowOS1 && anOperatingStates[nIx]==1)
                {
                    bMatch = false;
                }
                else if (!bShowOS2 && anOperatingStates[nIx]==2)
                {
                    bMatch = false;
                }
                else if (!bShowOS3 && anOperatingStates[nIx]==4)
                {
                    bMatch = false;
                }
                else if (!bShowUndefined && anOperatingStates[nIx]==8)
                {
                    bMatch = false;
                }
            }
        }

        return bMatch;
    }
}
