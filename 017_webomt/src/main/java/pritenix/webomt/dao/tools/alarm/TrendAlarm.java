/*
 * Evaluates a series of trend values against upper and lower alarm, warn and prewarn limits,
 * against a percentage margin inside those limits, and against the percent rise from one sample to
 * the next. Callers set limits, labels, value type and alarm groups first. They then call either
 * InitAlarms, which fills AlarmValues with at most one AlarmValue per sample for GetAlarmsAsList,
 * or GetAlarmState, which folds the series into state bits and records the first flagged time for
 * GetMeasTimeOfAlarmState. Both entry points copy the TrendData arrays into shared fields, choose
 * the upper, lower or combined check by which limit sides were set, and skip samples rejected by
 * the operating-state filter built in the constructor. With result style 7, InitAlarms first
 * collapses the filtered series into one statistic value.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.TrendData;
import pritenix.webomt.dao.tools.meas.DataCalc;
import pritenix.webomt.data.alarm.AlarmBand;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmGroup;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.PercentLastCalculator;
import pritenix.webomt.data.tools.MeasDataAscertainment;

/**
 * Alarm evaluation for trend measurements.
 */
public class TrendAlarm extends AlarmObject
{

    /**
     * Quantity code from MeasType. When it is 3, a zero sample is replaced by -273.14 in every
     * percent calculation in this class.
     */
    private int                 nQuantity;
    /**
     * Minimum percent rise over the previous sample that raises a code 3 alarm or state bit 8. A
     * value of 0 or less disables the rise check everywhere.
     */
    private int                 nLevelRiseValue;
    /**
     * Records which level the max delta margin was derived from: 2 for prewarn, 1 for warn, 0 for
     * alarm or none. Only the alarm-list checks set these; CreateTrendAlarmValue reads them for
     * code 4 alarms.
     */
    private int                 nUpperAlarmCodeMaxDelta;
    private int                 nLowerAlarmCodeMaxDelta;
    /**
     * Set by any accepted limit on that side. Together with bLowerSet, it decides whether the
     * upper, lower or combined check runs.
     */
    private boolean             bUpperSet;
    private boolean             bLowerSet;
    private String              szUpperLabel;
    private String              szLowerLabel;
    /**
     * Upper limits start at positive infinity and lower limits at negative infinity, so a level
     * that was never set cannot match a finite sample.
     */
    private double              dUpperAlarm;
    private double              dUpperWarn;
    private double              dUpperPreWarn;
    private double              dLowerAlarm;
    private double              dLowerWarn;
    private double              dLowerPreWarn;
    /**
     * Show flags per level. A sample past a level whose flag is false gets no alarm for that
     * level, and it does not fall through to the next milder level.
     */
    private boolean             bAlarm;
    private boolean             bWarn;
    private boolean             bPreWarn;
    /**
     * Copied into each alarm; for balance types, the values 2 and 7 also set the balanced flag.
     * Stays -1 until SetValueType is called.
     */
    private int                 nValueType;
    /**
     * Parallel arrays indexed by sample, taken from TrendData on each InitAlarms or GetAlarmState.
     * CreateTrendAlarmValue reads the time, reference value, load and operating state at the same
     * index as the trend value.
     */
    private float[]             afTrendData;
    private int[]               anMeasTimes;
    private double[]            adRefValue;
    private double[]            adMachLoad;
    /**
     * Result of the last InitAlarms. Stays null when no sample produced an alarm.
     */
    private AlarmValue[]        AlarmValues;
    private AlarmRequestInfo    AInfos;
    private int[]               anOperatingStates;
    /**
     * When nonzero, MatchesOSFilter keeps only samples in this exact state. With result style 7,
     * this value is also written into each alarm.
     */
    private int                 nOS;
    /**
     * Time of the first sample flagged by GetAlarmState. A value of 0 means none has been
     * recorded, so a sample whose time is 0 does not stop a later one from being recorded.
     */
    private int                 nMeasTimeOfAlarmState;
    /**
     * Derived from bits 1, 2, 4 and 8 of the operating-state filter. A false flag hides samples
     * whose state is 1, 2, 4 or 8 respectively.
     */
    private boolean             bShowOS1;
    private boolean             bShowOS2;
    private boolean             bShowOS3;
    private boolean             bShowUndefined;
    /**
     * When false, MatchesOSFilter passes every sample and alarms get operating state 0.
     */
    private boolean             bOSUsed;
    private MeasType            Type;
    /**
     * Only Groups[0] and its first band are read, in CheckAlarmBands.
     */
    private AlarmGroup[]        Groups;
    /**
     * Filled by InitForStatistic. InitAlarms resets it to 0, and CreateTrendAlarmValue copies it
     * into every alarm.
     */
    private float               fStdDeviation;

    /**
     * A null request info or type is replaced by a default-constructed one, so later code reads
     * both without null checks. The quantity is read once here, so changing the type afterwards
     * has no effect on it.
     */
    public TrendAlarm(int nLevelRiseValue, AlarmRequestInfo AInfos, MeasType Type)
    {                                
        super();
        this.AInfos = AInfos;
        if (this.AInfos == null)
            this.AInfos = new AlarmRequestInfo();
        if (Type == null)
            Type = new MeasType();
        this.Type = Type;
        this.nLevelRiseValue = nLevelRiseValue;
        dUpperAlarm = Double.POSITIVE_INFINITY;
        dUpperWarn = Double.POSITIVE_INFINITY;
        dUpperPreWarn = Double.POSITIVE_INFINITY;
        dLowerAlarm = Double.NEGATIVE_INFINITY;
        dLowerWarn = Double.NEGATIVE_INFINITY;
        dLowerPreWarn = Double.NEGATIVE_INFINITY;
        nQuantity = Type.getQuantity();
        bUpperSet = false;
        bLowerSet = false;
        szUpperLabel = "";
        szLowerLabel = "";
        nValueType = -1;

        // Now alarm only or all measurements (alarm, warn, prewarn)
        bAlarm = this.AInfos.isShowAlarm();
        bWarn = this.AInfos.isShowWarn();
        bPreWarn = this.AInfos.isShowPreWarn();

        // Which operation states will be shown
        int nOSFilter = 15;
        // A missing filter, or a filter value of 0 or less, falls back to 15, which sets all four
        // bits and shows every state. For example, a filter of 5 sets bits 1 and 4, so it shows
        // states 1 and 4 and hides states 2 and 8.
        if (this.AInfos.getMFilter() != null && this.AInfos.getMFilter().getDFilter() != null)
        {
            nOSFilter = this.AInfos.getMFilter().getDFilter().getOSFilter();
            if (nOSFilter <= 0)
                nOSFilter = 15;
        }
        if ((nOSFilter & 1) == 1)
            bShowOS1 = true;
        if ((nOSFilter & 2) == 2)
            bShowOS2 = true;
        if ((nOSFilter & 4) == 4)
            bShowOS3 = true;
        if ((nOSFilter & 8) == 8)
            bShowUndefined = true;
    }

    /**
     * A value rejected by AlarmConstants.IsValid is ignored, leaving the previous limit and the
     * set flag unchanged. One valid upper level is enough to mark the upper side as set.
     */
    @Override
    public void SetUpperAlarm(double dUpperAlarm)
    {
        if (AlarmConstants.IsValid(dUpperAlarm))
        {
            this.dUpperAlarm = dUpperAlarm;
            bUpperSet = true;
        }
    }

    @Override
    public void SetUpperWarn(double dUpperWarn)
    {
        if (AlarmConstants.IsValid(dUpperWarn))
        {
            this.dUpperWarn = dUpperWarn;
            bUpperSet = true;
        }
    }

    @Override
    public void SetUpperPreWarn(double dUpperPreWarn)
    {
        if (AlarmConstants.IsValid(dUpperPreWarn))
        {
            this.dUpperPreWarn = dUpperPreWarn;
            bUpperSet = true;
        }
    }

    /**
     * Works like the upper setters: one valid lower level marks the lower side as set. Lower
     * limits are matched with <=, while upper limits are matched with >=.
     */
    public void SetLowerAlarm(double dLowerAlarm)
    {
        if (AlarmConstants.IsValid(dLowerAlarm))
        {
            this.dLowerAlarm = dLowerAlarm;
            bLowerSet = true;
        }
    }

    public void SetLowerWarn(double dLowerWarn)
    {
        if (AlarmConstants.IsValid(dLowerWarn))
        {
            this.dLowerWarn = dLowerWarn;
            bLowerSet = true;
        }
    }

    public void SetLowerPreWarn(double dLowerPreWarn)
    {
        if (AlarmConstants.IsValid(dLowerPreWarn))
        {
            this.dLowerPreWarn = dLowerPreWarn;
            bLowerSet = true;
        }
    }

    /**
     * Overrides the show flag read from the request info in the constructor. It only affects
     * InitAlarms or GetAlarmState calls made after it.
     */
    public void SetAlarm(boolean bAlarm)
    {
        this.bAlarm = bAlarm;
    }

    public void SetWarn(boolean bWarn)
    {
        this.bWarn = bWarn;
    }

    public void SetPreWarn(boolean bPreWarn)
    {
        this.bPreWarn = bPreWarn;
    }

    /**
     * A null info leaves any earlier groups in place.
     */
    public void SetAlarmGroups(AlarmInfo AInfo)
    {
        if (AInfo != null)
            Groups = AInfo.getAlarmGroups();
    }

    public void SetValueType(int nValueType)
    {
        this.nValueType = nValueType;
    }

    /**
     * CreateTrendAlarmValue copies the label of the side an alarm belongs to.
     */
    @Override
    public void SetUpperLabel(String szUpperLabel)
    {
        this.szUpperLabel = szUpperLabel;
    }

    @Override
    public void SetLowerLabel(String szLowerLabel)
    {
        this.szLowerLabel = szLowerLabel;
    }
    
	/**
	 * Meaningful only after GetAlarmState; InitAlarms neither sets nor clears this value.
	 */
	@Override
	public int GetMeasTimeOfAlarmState()
	{
		return nMeasTimeOfAlarmState;
	}

    /**
     * Returns the combined alarm state bits of the trend data.
     */
    @Override
    public int GetAlarmState(MeasData Data, int nOS, boolean bOSUsed)
    {
        // Returns 0 for null, invalid or non-trend data, or for an empty series. Otherwise the
        // result ORs 4 for alarm, 2 for warn, 1 for prewarn, 8 for level rise and 0x10 for the max
        // delta margin. AlarmValues is cleared here, so GetAlarmsAsList returns an empty list
        // after this call.
        TrendData trendData;
        int nState = 0;

        AlarmValues = null;
        this.nOS = nOS;
        nMeasTimeOfAlarmState = 0;
        this.bOSUsed = bOSUsed;
        if (Data != null && Data.IsValid() && Data instanceof TrendData)
        {
            trendData = (TrendData) Data;
            afTrendData = trendData.getTrend();
            anMeasTimes = trendData.getTime();
            adRefValue = trendData.getRefValue();
            adMachLoad = trendData.getMachLoad();
            anOperatingStates = trendData.GetOperatingStates();
            if (afTrendData != null && afTrendData.length > 0)
            {
                // When both sides are set, the combined check runs. When only the lower side is
                // set, the lower check runs. Otherwise the upper check runs, including when no
                // limit was set at all.
                if (bUpperSet == true && bLowerSet == true)
                    nState = CheckUpperAndLowerAlarmState();
                else if (bLowerSet == true)
                    nState = CheckLowerAlarmState();
                else
                    nState = CheckUpperAlarmState();
            }
        }
        return nState;
    }

    @Override
    public void InitAlarms(MeasData Data, int nOS, boolean bOSUsed)
    {
        // Unlike GetAlarmState, this neither resets nMeasTimeOfAlarmState nor computes state bits.
        // It resets the standard deviation and leaves its result in AlarmValues.
        TrendData trendData;

        AlarmValues = null;
        this.nOS = nOS;
        this.bOSUsed = bOSUsed;

        fStdDeviation = 0.0F;
        if (Data != null && Data.IsValid() && Data instanceof TrendData)
        {
            trendData = (TrendData) Data;
            afTrendData = trendData.getTrend();
            anMeasTimes = trendData.getTime();
            adRefValue = trendData.getRefValue();
            // For coast AVS types, the reference values are overwritten element by element with
            // the X data. The overwrite is skipped if either array is null or their lengths
            // differ.
            if (MeasDataAscertainment.IsCoastAVS(Type) == true)
            {
                float[] afXData = trendData.getXData();
                if (afXData != null && adRefValue != null)
                {
                    if (afXData.length == adRefValue.length)
                    {
                        for (int nCount = 0; nCount < afXData.length; nCount++)
                            adRefValue[nCount] = afXData[nCount];
                    }
                }
            }
            adMachLoad = trendData.getMachLoad();
            anOperatingStates = trendData.GetOperatingStates();

            // Result style 7 replaces the series with a single statistic value before the checks,
            // so the checks then see one sample at index 0.
            if (AInfos.getResultStyle() == 7)
                InitForStatistic();

            // Uses the same side selection as GetAlarmState.
            if (afTrendData != null && afTrendData.length > 0)
            {
                if (bUpperSet == true && bLowerSet == true)
                    CheckUpperAndLowerAlarms();
                else if (bLowerSet == true)
                    CheckLowerAlarms();
                else
                    CheckUpperAlarms();
            }
        }
    }

    @Override
    public List<AlarmValue> GetAlarmsAsList()
    {
        // Builds a new list on each call; the list is empty when AlarmValues is null.
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();

        if (AlarmValues != null)
        {
            for (int nAlarm = 0; nAlarm < AlarmValues.length; nAlarm++)
                Alarms.add(AlarmValues[nAlarm]);
        }
        return (Alarms);
    }

    /**
     * generates alarm list
     */
    private void CheckUpperAndLowerAlarms()
    {
        // Visits every sample that passes the operating-state filter and adds at most one alarm
        // per sample. Levels are tested in a fixed order: upper alarm, warn, prewarn, then lower
        // alarm, warn, prewarn, then the margin. The first level the sample reaches decides the
        // outcome, even when that level's show flag is off.
        int nCount;
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        AlarmValue Alarm;
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY, dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        nUpperAlarmCodeMaxDelta = nLowerAlarmCodeMaxDelta = 0;

        // The margin boundary lies a set percentage inside the most sensitive valid level, trying
        // prewarn, then warn, then alarm. For example, upper prewarn 80 with max delta 10 gives 80
        // - 80*10/100 = 72 and code 2, and lower prewarn 20 gives 20 + 2 = 22. The boundary stays
        // infinite when max delta is off or no level is valid, so it never matches.
        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn) == true)
            {
                dUpperAlarmMaxDelta = dUpperPreWarn - dUpperPreWarn * AInfos.getMaxDeltaAlarm() / 100;
                nUpperAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dUpperWarn) == true)
            {
                dUpperAlarmMaxDelta = dUpperWarn - dUpperWarn * AInfos.getMaxDeltaAlarm() / 100;
                nUpperAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dUpperAlarm) == true)
                dUpperAlarmMaxDelta = dUpperAlarm - dUpperAlarm * AInfos.getMaxDeltaAlarm() / 100;
            if (AlarmConstants.IsValid(dLowerPreWarn) == true)
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + dLowerPreWarn * AInfos.getMaxDeltaAlarm() / 100;
                nLowerAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dLowerWarn) == true)
            {
                dLowerAlarmMaxDelta = dLowerWarn + dLowerWarn * AInfos.getMaxDeltaAlarm() / 100;
                nLowerAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dLowerAlarm) == true)
                dLowerAlarmMaxDelta = dLowerAlarm + dLowerAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        for (nCount = 0; nCount < afTrendData.length; nCount++)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            Alarm = null;
            boolean bCheckLevelRise = false;
            if (afTrendData[nCount] >= dUpperAlarm)
            {
                if (bAlarm == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 0);
            }
            else if (afTrendData[nCount] >= dUpperWarn)
            {
                if (bWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 1);
            }
            else if (afTrendData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 2);
            }
            else if (afTrendData[nCount] <= dLowerAlarm)
            {
                if (bAlarm == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 0);
            }
            else if (afTrendData[nCount] <= dLowerWarn)
            {
                if (bWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 1);
            }
            else if (afTrendData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 2);
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
            {
                // Reached only by samples inside all limits. Margin alarms ignore the show flags,
                // get code 4, and record which level the margin came from.
                bCheckLevelRise = true;
                if (afTrendData[nCount] >= dUpperAlarmMaxDelta)
                {
                    Alarm = CreateTrendAlarmValue(nCount, true, 4);
                    if (Alarm != null)
                        Alarm.setAlarmCodeMaxDeltaAlarm(nUpperAlarmCodeMaxDelta);
                }
                else if (afTrendData[nCount] <= dLowerAlarmMaxDelta)
                {
                    Alarm = CreateTrendAlarmValue(nCount, false, 4);
                    if (Alarm != null)
                        Alarm.setAlarmCodeMaxDeltaAlarm(nLowerAlarmCodeMaxDelta);
                }
            }
            // The rise test runs when no alarm exists yet or after the margin branch, so a rise
            // alarm replaces a margin alarm. "No alarm yet" includes a level hit with its show
            // flag off and an alarm dropped by the max value filter. The first sample is never
            // tested.
            if ((Alarm == null || bCheckLevelRise == true) && nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                // Replacing zero for quantity 3 keeps the ratio from dividing by zero for that
                // quantity. For other quantities, a zero previous value gives infinity or NaN,
                // which Math.round turns into Integer.MAX_VALUE or 0.
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                // Example: previous 50 and current 60 give 100*60/50 = 120, minus 100 = 20, a 20
                // percent rise that trips a level rise value of 15. A ratio of exactly 0 is left
                // at 0 rather than becoming -100.
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                {
                    // The side of a rise alarm is the one whose margin boundary is nearer. With
                    // max delta off, both distances are infinite and therefore equal, so the alarm
                    // goes to the upper side.
                    double dAbsUpper = Math.abs(afTrendData[nCount] - dUpperAlarmMaxDelta);
                    double dAbsLower = Math.abs(afTrendData[nCount] - dLowerAlarmMaxDelta);
                    if (dAbsUpper <= dAbsLower)
                        Alarm = CreateTrendAlarmValue(nCount, true, 3);
                    else
                        Alarm = CreateTrendAlarmValue(nCount, false, 3);
                }
            }
            // With show-no-alarms enabled, every remaining filtered sample gets a code 5 entry
            // marked as lower.
            if (Alarm == null && AInfos.isShowNoAlarms() == true)
                Alarm = CreateTrendAlarmValue(nCount, false, 5);
            if (Alarm != null)
                Alarms.add(Alarm);
        }
        // AlarmValues keeps the null set by InitAlarms when nothing was added.
        if (Alarms.isEmpty() == false)
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * generates alarm list
     */
    private void CheckUpperAlarms()
    {
        // Works like the combined check with only the upper levels. The rise test follows a margin
        // alarm only when one was created. Rise alarms and code 5 entries are marked as upper.
        int nCount;
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        AlarmValue Alarm;
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        nUpperAlarmCodeMaxDelta = 0;
        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn) == true)
            {
                dUpperAlarmMaxDelta = dUpperPreWarn - dUpperPreWarn * AInfos.getMaxDeltaAlarm() / 100;
                nUpperAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dUpperWarn) == true)
            {
                dUpperAlarmMaxDelta = dUpperWarn - dUpperWarn * AInfos.getMaxDeltaAlarm() / 100;
                nUpperAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dUpperAlarm) == true)
                dUpperAlarmMaxDelta = dUpperAlarm - dUpperAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        for (nCount = 0; nCount < afTrendData.length; nCount++)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            Alarm = null;
            boolean bCheckLevelRise = false;
            if (afTrendData[nCount] >= dUpperAlarm)
            {
                if (bAlarm == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 0);
            }
            else if (afTrendData[nCount] >= dUpperWarn)
            {
                if (bWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 1);
            }
            else if (afTrendData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, true, 2);
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
            {
                if (afTrendData[nCount] >= dUpperAlarmMaxDelta)
                {
                    bCheckLevelRise = true;
                    Alarm = CreateTrendAlarmValue(nCount, true, 4);
                    if (Alarm != null)
                        Alarm.setAlarmCodeMaxDeltaAlarm(nUpperAlarmCodeMaxDelta);
                }
            }
            if ((Alarm == null || bCheckLevelRise == true) && nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                    Alarm = CreateTrendAlarmValue(nCount, true, 3);
            }
            if (Alarm == null && AInfos.isShowNoAlarms() == true)
                Alarm = CreateTrendAlarmValue(nCount, true, 5);
            if (Alarm != null)
                Alarms.add(Alarm);
        }
        if (Alarms.isEmpty() == false)
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * generates alarm list
     */
    private void CheckLowerAlarms()
    {
        // Mirrors the upper check using <=. The margin boundary lies above the lower level; for
        // example, lower warn 20 with max delta 10 gives 22 and code 1. Rise alarms still test for
        // a percent increase but are marked as lower.
        int nCount;
        List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        AlarmValue Alarm;
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        nLowerAlarmCodeMaxDelta = 0;

        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dLowerPreWarn) == true)
            {
                dLowerAlarmMaxDelta = dLowerPreWarn + dLowerPreWarn * AInfos.getMaxDeltaAlarm() / 100;
                nLowerAlarmCodeMaxDelta = 2;
            }
            else if (AlarmConstants.IsValid(dLowerWarn) == true)
            {
                dLowerAlarmMaxDelta = dLowerWarn + dLowerWarn * AInfos.getMaxDeltaAlarm() / 100;
                nLowerAlarmCodeMaxDelta = 1;
            }
            else if (AlarmConstants.IsValid(dLowerAlarm) == true)
                dLowerAlarmMaxDelta = dLowerAlarm + dLowerAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        for (nCount = 0; nCount < afTrendData.length; nCount++)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            Alarm = null;
            boolean bCheckLevelRise = false;
            if (afTrendData[nCount] <= dLowerAlarm)
            {
                if (bAlarm == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 0);
            }
            else if (afTrendData[nCount] <= dLowerWarn)
            {
                if (bWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 1);
            }
            else if (afTrendData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn == true)
                    Alarm = CreateTrendAlarmValue(nCount, false, 2);
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
            {
                if (afTrendData[nCount] <= dLowerAlarmMaxDelta)
                {
                    bCheckLevelRise = true;
                    Alarm = CreateTrendAlarmValue(nCount, false, 4);
                    if (Alarm != null)
                        Alarm.setAlarmCodeMaxDeltaAlarm(nLowerAlarmCodeMaxDelta);
                }
            }
            if ((Alarm == null || bCheckLevelRise == true) && nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                    Alarm = CreateTrendAlarmValue(nCount, false, 3);
            }
            if (Alarm == null && AInfos.isShowNoAlarms() == true)
                Alarm = CreateTrendAlarmValue(nCount, false, 5);
            if (Alarm != null)
                Alarms.add(Alarm);
        }
        if (Alarms.isEmpty() == false)
        {
            AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(AlarmValues);
        }
    }

    /**
     * Combined state bits for upper and lower limits; stops at the first alarm.
     */
    private int CheckUpperAndLowerAlarmState()
    {
        // Uses the same classification as the alarm list but ORs state bits instead of building
        // alarms. The margin bit 0x10 ignores the show flags, just as margin alarms do.
        int nState = 0, nCount = -1;
        boolean bAlarmState = false;
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY, dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn) == true)
                dUpperAlarmMaxDelta = dUpperPreWarn - dUpperPreWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dUpperWarn) == true)
                dUpperAlarmMaxDelta = dUpperWarn - dUpperWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dUpperAlarm) == true)
                dUpperAlarmMaxDelta = dUpperAlarm - dUpperAlarm * AInfos.getMaxDeltaAlarm() / 100;
            if (AlarmConstants.IsValid(dLowerPreWarn) == true)
                dLowerAlarmMaxDelta = dLowerPreWarn + dLowerPreWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dLowerWarn) == true)
                dLowerAlarmMaxDelta = dLowerWarn + dLowerWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dLowerAlarm) == true)
                dLowerAlarmMaxDelta = dLowerAlarm + dLowerAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        // nCount starts at -1 and is incremented inside the condition, so indexes 0 to length-1
        // are visited; length 3 visits 0, 1 and 2, then stops on 2 < 2. The loop ends after the
        // sample that set bit 4, including that sample's rise test, so no later sample adds bits.
        while (bAlarmState == false && nCount++ < afTrendData.length - 1)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            if (afTrendData[nCount] >= dUpperAlarm)
            {
                if (bAlarm == true)
                {
                    nState |= 4;
                    // Only the first flagged level sample stores its time; margin and rise bits
                    // never record one.
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    bAlarmState = true;
                }
            }
            else if (afTrendData[nCount] >= dUpperWarn)
            {
                if (bWarn == true)
                {
                    nState |= 2;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (afTrendData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn == true)
                {
                    nState |= 1;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (afTrendData[nCount] <= dLowerAlarm)
            {
                if (bAlarm == true)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    bAlarmState = true;
                }
            }
            else if (afTrendData[nCount] <= dLowerWarn)
            {
                if (bWarn == true)
                {
                    nState |= 2;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (afTrendData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn == true)
                {
                    nState |= 1;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
                if (afTrendData[nCount] >= dUpperAlarmMaxDelta
                        || afTrendData[nCount] <= dLowerAlarmMaxDelta)
                    nState |= 0x10;
            // Unlike the list checks, the rise test runs for every filtered sample after the
            // first, even when a level already matched it.
            if (nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                    nState |= 8;
            }
        }
        return (nState);
    }

    /**
     * Combined state bits for the upper limits; stops at the first alarm.
     */
    private int CheckUpperAlarmState()
    {
        // Upper-only form of the state check: it uses the same bits, the same stop at the first
        // alarm bit and the same rise test on every filtered sample.
        int nState = 0, nCount = -1;
        boolean bAlarmState = false;
        double dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dUpperPreWarn) == true)
                dUpperAlarmMaxDelta = dUpperPreWarn - dUpperPreWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dUpperWarn) == true)
                dUpperAlarmMaxDelta = dUpperWarn - dUpperWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dUpperAlarm) == true)
                dUpperAlarmMaxDelta = dUpperAlarm - dUpperAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        while (bAlarmState == false && nCount++ < afTrendData.length - 1)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            if (afTrendData[nCount] >= dUpperAlarm)
            {
                if (bAlarm == true)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    bAlarmState = true;
                }
            }
            else if (afTrendData[nCount] >= dUpperWarn)
            {
                if (bWarn == true)
                {
                    nState |= 2;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (afTrendData[nCount] >= dUpperPreWarn)
            {
                if (bPreWarn == true)
                {
                    nState |= 1;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
                if (afTrendData[nCount] >= dUpperAlarmMaxDelta)
                    nState |= 0x10;
            if (nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                    nState |= 8;
            }
        }
        return (nState);
    }

    /**
     * Combined state bits for the lower limits; stops at the first alarm.
     */
    private int CheckLowerAlarmState()
    {
        // Lower-only form of the state check, matching the limits with <= and comparing the margin
        // boundary below which bit 0x10 is set.
        int nState = 0, nCount = -1;
        boolean bAlarmState = false;
        double dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        if (AInfos.getMaxDeltaAlarm() > 0)
        {
            if (AlarmConstants.IsValid(dLowerPreWarn) == true)
                dLowerAlarmMaxDelta = dLowerPreWarn + dLowerPreWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dLowerWarn) == true)
                dLowerAlarmMaxDelta = dLowerWarn + dLowerWarn * AInfos.getMaxDeltaAlarm() / 100;
            else if (AlarmConstants.IsValid(dLowerAlarm) == true)
                dLowerAlarmMaxDelta = dLowerAlarm + dLowerAlarm * AInfos.getMaxDeltaAlarm() / 100;
        }
        while (bAlarmState == false && nCount++ < afTrendData.length - 1)
        {
            if (MatchesOSFilter(nCount) == false)
                continue;
            if (afTrendData[nCount] <= dLowerAlarm)
            {
                if (bAlarm == true)
                {
                    nState |= 4;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                    bAlarmState = true;
                }
            }
            else if (afTrendData[nCount] <= dLowerWarn)
            {
                if (bWarn == true)
                {
                    nState |= 2;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (afTrendData[nCount] <= dLowerPreWarn)
            {
                if (bPreWarn == true)
                {
                    nState |= 1;
                    if (nMeasTimeOfAlarmState == 0)
                    	nMeasTimeOfAlarmState = anMeasTimes[nCount];
                }
            }
            else if (AInfos.getMaxDeltaAlarm() > 0)
                if (afTrendData[nCount] <= dLowerAlarmMaxDelta)
                    nState |= 0x10;
            if (nLevelRiseValue > 0 && nCount > 0)
            {
                float fLastValue = afTrendData[nCount - 1], fCurrentValue = afTrendData[nCount];
                if (fLastValue == 0 && nQuantity == 3)
                    fLastValue = -273.14f;
                if (fCurrentValue == 0 && nQuantity == 3)
                    fCurrentValue = -273.14f;
                float fTemp = (100 * fCurrentValue) / fLastValue;
                if (fTemp != 0)
                    fTemp -= 100;
                int nPLast = Math.round(fTemp);
                if (nPLast >= nLevelRiseValue)
                    nState |= 8;
            }
        }
        return (nState);
    }

    /**
     * creates a AlarmValue for the list
     */
    private AlarmValue CreateTrendAlarmValue(int nValue, boolean bUpper, int nAlarmCode)
    {
        // Builds the alarm for sample nValue from the parallel arrays and the limits of the chosen
        // side. Returns null when the max value filter rejects a code 0, 1 or 2 alarm. nPLast
        // stays Integer.MIN_VALUE for the first sample, which has no predecessor.
        double dTemp, dAlarmLevel = 0;
        int nPLast = Integer.MIN_VALUE, nPAl;
        boolean bLevelRise = false;

        AlarmValue Alarm = new AlarmValue();
        Alarm.setTime(anMeasTimes[nValue]);
        Alarm.setAlarmValue(afTrendData[nValue]);
        Alarm.setValueType(nValueType);
        Alarm.setAlarmCode(nAlarmCode);
        Alarm.setRefValue(adRefValue[nValue]);
        Alarm.setMachLoad(adMachLoad[nValue]);
        Alarm.setStdDeviation(fStdDeviation);
        Alarm.setUpperAlarm(bUpper);
        Alarm.setBandType(-1);
        Alarm.setJobId(getJobId());
        // With result style 7, InitForStatistic has nulled the per-sample states, so the requested
        // state nOS is used instead of indexing them. Otherwise the sample's own state is used
        // when operating states are in use, and 0 when they are not.
        if (AInfos.getResultStyle() == 7 && bOSUsed == true)
            Alarm.setOperatingState(nOS);
        else
        {
            if (bOSUsed == true)
                Alarm.setOperatingState(anOperatingStates[nValue]);
            else
                Alarm.setOperatingState(0);
        }
        // Visual inspection types only get the inspection flag. Trend tasks get band data scaled
        // by the sample's reference value. Balance types get the balanced flag for value types 2
        // and 7.
        if (MeasDataAscertainment.IsVisualInspection(Type) == true)
            Alarm.setInspection(true);
        else if (MeasDataAscertainment.IsTrendTask(Type) == true)
            CheckAlarmBands(adRefValue[nValue], Alarm);
        else if (MeasDataAscertainment.IsBalance(Type) == true)
        {
            switch (nValueType)
            {
                case 2:                
                    Alarm.setBalancedFlag(true);
                    break;
                case 7:
                    Alarm.setBalancedFlag(true);
                    break;
                default:
                    break;
            }
        }

        // The previous sample becomes the reference value, and the percent change against it uses
        // the same -273.14 replacement as the checks.
        if (nValue > 0)
        {
            Alarm.setFirstValue(false);
            Alarm.setReferenceValue(afTrendData[nValue - 1]);
            float fLastValue = afTrendData[nValue - 1], fCurrentValue = afTrendData[nValue];
            if (fLastValue == 0 && nQuantity == 3)
                fLastValue = -273.14f;
            if (fCurrentValue == 0 && nQuantity == 3)
                fCurrentValue = -273.14f;
            nPLast = PercentLastCalculator.GetPercentLast(fCurrentValue, fLastValue);
        }
        else
            Alarm.setFirstValue(true);
        Alarm.setPercentLast(nPLast);

        if (bUpper == true)
        {
            Alarm.setAlarmLevel(dUpperAlarm);
            Alarm.setWarnLevel(dUpperWarn);
            Alarm.setPreWarnLevel(dUpperPreWarn);
            Alarm.setAlarmLabel(szUpperLabel);
        }
        else
        {
            Alarm.setAlarmLevel(dLowerAlarm);
            Alarm.setWarnLevel(dLowerWarn);
            Alarm.setPreWarnLevel(dLowerPreWarn);
            Alarm.setAlarmLabel(szLowerLabel);
        }
        // Picks the level that the percent alarm is measured against. For code 4 this is the
        // margin width, level times max delta / 100, taken from the level that the margin was
        // derived from. Codes 3 and 5 take the default branch, which skips both the percent alarm
        // and the filter.
        switch (nAlarmCode)
        {
            case 0:
                dAlarmLevel = Alarm.getAlarmLevel();
                break;
            case 1:
                dAlarmLevel = Alarm.getWarnLevel();
                break;
            case 2:
                dAlarmLevel = Alarm.getPreWarnLevel();
                break;
            case 4:
                int nTempAlarmCode = nUpperAlarmCodeMaxDelta;
                if (bUpper == false)
                    nTempAlarmCode = nLowerAlarmCodeMaxDelta;
                switch (nTempAlarmCode)
                {
                    case 0:
                        dAlarmLevel = Alarm.getAlarmLevel() * AInfos.getMaxDeltaAlarm() / 100;
                        break;
                    case 1:
                        dAlarmLevel = Alarm.getWarnLevel() * AInfos.getMaxDeltaAlarm() / 100;
                        break;
                    case 2:
                        dAlarmLevel = Alarm.getPreWarnLevel() * AInfos.getMaxDeltaAlarm() / 100;
                        break;
                }
                break;
            default:
                bLevelRise = true;
                break;
        }
        if (bLevelRise == false)
        {
            float fCurrentValue = afTrendData[nValue];
            if (fCurrentValue == 0 && nQuantity == 3)
                fCurrentValue = -273.14f;
            // Example: a value of 110 against alarm level 100 gives 110 - 100 = 10 percent. For
            // code 4 with prewarn 80 and max delta 10, the level is 8, so a value of 75 gives
            // 100*75/8 = 937.5, minus 100, rounded to 838.
            dTemp = (100 * fCurrentValue) / dAlarmLevel;
            if (dTemp != 0)
                dTemp -= 100;
            nPAl = (int) Math.round(dTemp);
            Alarm.setPercentAlarm(nPAl);
            // The max value filter applies only to codes 0, 1 and 2: a percent alarm below
            // getMaxValueAlarm drops the alarm. For example, a max value of 15 drops the 10
            // percent alarm above.
            if (nAlarmCode != 4 && nAlarmCode != 3
                    && AInfos.getMaxValueAlarm() > 0 && AInfos.isMaxValueAlarmAsFilter() == true)
            {
                if (nPAl < AInfos.getMaxValueAlarm())
                    Alarm = null;
            }
        }
        return (Alarm);
    }

    /**
     * Fills the band information of the first alarm band into the alarm value.
     */
    private void CheckAlarmBands(double dRPM, AlarmValue Alarm)
    {
        // When there are no groups or bands, the alarm keeps the band type -1 set by
        // CreateTrendAlarmValue.
        AlarmBand[] Bands = null;
        if (Groups != null)
        {
            
            Bands = Groups[0].getBands(); // always the first group in trend
        }
        
        AlarmBand Band = null;
        if (Bands != null)
            Band = Bands[0]; // always the first band in trend
        if (Band != null)
        {
            // dCentreX is only used for the speed and child calculations; fBandC is what gets
            // stored as the centre frequency.
            double dCentreX = Band.getCentreX();
            boolean bValid = true;
            if (Band.getMaskBand() != 0)
                bValid = false;
            double dBandWidth = Band.getBandWidth();
            int nBandSrcType = Band.getBandSrcType();
            float fBandC = new Float(Band.getCentreX());
            
            // frequency is variable, scale with speed
            if (Band.getIsXFixed() == 0)
            {
                
                // invalid values
                if (dRPM == 0 || dRPM == -6997.0)
                {
                    bValid = false;
                }
                else
                {
                    // Example: dRPM 3000 and centre 2 give 3000/60*2 = 100. A dRPM of 0 or -6997.0
                    // skips this scaling.
                    dCentreX = dRPM / 60D * dCentreX;
                }
            }
            AlarmBand[] ChildAlarmBands = Band.getChildAlarmBands();
            AlarmBand Child = null;
            if (ChildAlarmBands != null)
                Child = ChildAlarmBands[0]; // only the first child is used
            // A child replaces the width and source type. Type 1 multiplies the centre by the
            // child centre, type 2 divides it, and type 3 adds child centre times delta and stores
            // that product as the offset. The stored fBandC uses the unscaled band centre and is
            // unchanged for type 3.
            if (Child != null)
            {
                dBandWidth = Child.getBandWidth();
                nBandSrcType = Child.getBandSrcType();
                switch (Child.getBandType())
                {
                    case 1:
                        dCentreX *= Child.getCentreX();
                        fBandC = new Float(Band.getCentreX() * Child.getCentreX());
                        break;
                    case 2:
                        dCentreX /= Child.getCentreX();
                        fBandC = new Float(Band.getCentreX() / Child.getCentreX());
                        break;
                    case 3:
                        dCentreX += Child.getCentreX() * Child.getDeltaX();
                        float fO = new Float(Child.getCentreX() * Child.getDeltaX());
                        Alarm.setBandOffset(fO);
                        break;
                }
            }
            // A masked band gets only the mask flag and source type. The frequency-fixed flag,
            // centre and width are set only for unmasked bands.
            Alarm.setMaskBand(Band.getMaskBand() != 0);
            Alarm.setBandType(nBandSrcType);
            if (Alarm.isMaskBand() == false)
            {
                Alarm.setBandFreqFix(Band.getIsXFixed() != 0);
                
                // Band.getIsXFixed()==0, if the frequency is variable
                Alarm.setBandCentreFreq(fBandC);
                Alarm.setBandWidth(new Float(dBandWidth));
            }
        }
    }

    /**
     * Replaces the trend data by its statistic value.
     */
    private void InitForStatistic()
    {
        // Collects the values that pass the operating-state filter, which is why this has to run
        // before anOperatingStates is cleared below. Element 0 of the statistic becomes the single
        // trend value and element 1 the standard deviation. A null result clears the series, so
        // InitAlarms skips all checks. Times, reference values and loads are not collapsed, so
        // alarms read their index 0.
        float[] afStatisticInfos;
        List<Float> MeasValues = new ArrayList<Float>();

        if (afTrendData != null && afTrendData.length > 0)
        {
            for (int nValue = 0; nValue < afTrendData.length; nValue++)
            {
                if (MatchesOSFilter(nValue))
                    MeasValues.add(afTrendData[nValue]);
            }
        }
        afStatisticInfos = DataCalc.GetStatisticInfos(AInfos.getAveragingType(), MeasValues);
        if (afStatisticInfos != null)
        {
            afTrendData = new float[1];
            afTrendData[0] = afStatisticInfos[0];
            fStdDeviation = afStatisticInfos[1];
        }
        else
            afTrendData = null;
        // With the states cleared, MatchesOSFilter passes the single value, and
        // CreateTrendAlarmValue must use nOS rather than index this array.
        anOperatingStates = null;
    }

    /**
     * Does the values in list with index nIx match the operation state filter
     */
    private boolean MatchesOSFilter(int nIx)
    {
        // Passes every sample when operating states are not used or no state exists for the index.
        // A nonzero nOS requires an exact match, and a matching sample must still be shown by the
        // bit filter. States other than 1, 2, 4 and 8 always pass the bits; for example, with nOS
        // 0 and filter 5, state 2 is rejected and state 4 is kept.
        boolean bMatch = true;

        if (bOSUsed == true && anOperatingStates != null && anOperatingStates.length > nIx)
        {
            if (nOS != 0 && anOperatingStates[nIx] != nOS)
                bMatch = false;
            else
            {
                if (bShowOS1 == false && anOperatingStates[nIx] == 1)
                    bMatch = false;
                else if (bShowOS2 == false && anOperatingStates[nIx] == 2)
                    bMatch = false;
                else if (bShowOS3 == false && anOperatingStates[nIx] == 4)
                    bMatch = false;
                else if (bShowUndefined == false && anOperatingStates[nIx] == 8)
                    bMatch = false;
            }
        }
        return (bMatch);
    }

}
