/*
 * Checks the samples of time signals against upper and lower alarm, warning and pre-warning levels
 * and turns each crossing into an AlarmValue record or into state bits. The setters store the
 * levels first. InitAlarms or GetAlarmState then walks each signal of a SignalData, copying its
 * samples, info array and operating state into fields that the private check routines and
 * CreateSignalAlarmValue read; MatchesOSFilter first drops signals whose operating state is not
 * wanted. InitAlarms collects the records in AlarmValues, which GetAlarmsAsList later returns
 * either whole or reduced to the strongest one through CompareAlarms. With result style 7,
 * InitAlarms instead reduces all signals to one statistic maximum and one statistic minimum and
 * checks those two values.
 */
package pritenix.webomt.dao.tools.alarm;

import java.util.ArrayList;
import java.util.List;

import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.SignalData;
import pritenix.webomt.dao.measurement.TimeSignal;
import pritenix.webomt.dao.tools.meas.DataCalc;
import pritenix.webomt.data.alarm.AlarmConstants;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.PercentLastCalculator;

/**
 * Callers set levels and labels first and then call InitAlarms before GetAlarmsAsList. The
 * per-signal fields below are overwritten for each signal, so one instance handles one evaluation
 * at a time.
 */
public class SignalAlarm extends AlarmObject {

    /**
     * Request settings that drive every check: level visibility, result style, max-delta
     * percentage, max-value filter and no-alarm output. The constructor substitutes a default
     * instance, so this field is never null afterwards.
     */
    private AlarmRequestInfo AInfos;

    /**
     * Records which level the max-delta threshold was derived from on each side: 2 for
     * pre-warning, 1 for warning, and 0 for alarm or no level. The list-building check routines
     * write it and CreateSignalAlarmValue reads it to pick the percentage base, so it must be set
     * before any record is created.
     */
    private int nUpperAlarmCodeMaxDelta, nLowerAlarmCodeMaxDelta;

    /**
     * Each becomes true once any accepted level on that side is stored. Together they choose
     * whether both sides, only the lower side, or the upper side are checked.
     */
    private boolean bUpperSet, bLowerSet;

    private String szUpperLabel, szLowerLabel;

    /**
     * Start at positive infinity, so an unset upper level is never reached by a finite sample.
     */
    private double dUpperAlarm, dUpperWarn, dUpperPreWarn;

    /**
     * Start at negative infinity, so an unset lower level is never reached by a finite sample.
     */
    private double dLowerAlarm, dLowerWarn, dLowerPreWarn;

    /**
     * Decide whether crossings of each level produce a state bit or record. A sample at or above
     * the upper alarm level while bAlarm is false yields nothing for that level and is not tested
     * against any lower level either.
     */
    private boolean bAlarm, bWarn, bPreWarn;

    /**
     * Measurement time of the signal currently being checked; it is copied into every record built
     * from that signal.
     */
    private int nMeasTime;

    /**
     * Samples and info array of the current signal. CreateSignalAlarmValue reads info entries 0 to
     * 3 as multiplier, offset, reference value and machine load, so the info array needs at least
     * four entries.
     */
    private float[] afSignalData, afSignalInfo;

    /**
     * Records gathered by InitAlarms. Each check routine puts the current signal's records in
     * front of the earlier ones; InitAlarms and GetAlarmState both clear it.
     */
    private AlarmValue[] AlarmValues;

    /**
     * nOperatingState holds the current signal's state and nOS the state the caller asked for;
     * MatchesOSFilter compares the two.
     */
    private int nOperatingState, nOS;

    /**
     * The show flags come from the constructor's filter bitmask. bOSUsed switches both
     * operating-state filtering and operating-state reporting on.
     */
    private boolean bShowOS1, bShowOS2, bShowOS3, bShowUndefined, bOSUsed;

    /**
     * Standard deviation written into each record; InitAlarms resets it to zero, and only
     * InitForStatistic sets another value.
     */
    private float fStdDeviation;

    /**
     * Marks records built from the statistic minimum; only InitForStatistic changes this flag.
     */
    private boolean bMinima;

    /**
     * Measurement time of the first signal that raised a nonzero state in the last GetAlarmState
     * call, or zero if none did.
     */
    private int nMeasTimeOfAlarmState;

    /**
     * Stores the request, starts every level at infinity with no side marked as set, and turns the
     * operating-state filter into show flags. In the filter bitmask, bits 1, 2, 4 and 8 enable
     * states 1, 2, 4 and 8. A missing or non-positive filter becomes 15, which shows all four.
     * Example: a filter of 5 sets only bShowOS1 and bShowOS3.
     */
    public SignalAlarm(final AlarmRequestInfo AInfos) {
        this.AInfos = AInfos;

        if (this.AInfos == null) {
            this.AInfos = new AlarmRequestInfo();
        }
        this.dUpperAlarm = Double.POSITIVE_INFINITY;
        this.dUpperWarn = Double.POSITIVE_INFINITY;
        this.dUpperPreWarn = Double.POSITIVE_INFINITY;
        this.dLowerAlarm = Double.NEGATIVE_INFINITY;
        this.dLowerWarn = Double.NEGATIVE_INFINITY;
        this.dLowerPreWarn = Double.NEGATIVE_INFINITY;

        this.bUpperSet = false;
        this.bLowerSet = false;

        this.szUpperLabel = "";
        this.szLowerLabel = "";

        this.bAlarm = this.AInfos.isShowAlarm();
        this.bWarn = this.AInfos.isShowWarn();
        this.bPreWarn = this.AInfos.isShowPreWarn();

        // nOSFilter enthält den binary Wert der OS die angezeigt werden sollen != 0 nur dann setzen.
        int nOSFilter = 15;
        if ((this.AInfos.getMFilter() != null) && (this.AInfos.getMFilter().getDFilter() != null)) {
            nOSFilter = this.AInfos.getMFilter().getDFilter().getOSFilter();
            if (nOSFilter <= 0) {
                nOSFilter = 15;
            }
        }
        if ((nOSFilter & 1) == 1) {
            this.bShowOS1 = true;
        }
        if ((nOSFilter & 2) == 2) {
            this.bShowOS2 = true;
        }
        if ((nOSFilter & 4) == 4) {
            this.bShowOS3 = true;
        }
        if ((nOSFilter & 8) == 8) {
            this.bShowUndefined = true;
        }
    }

    /**
     * Stores the level only if AlarmConstants.IsValid accepts it. A rejected value keeps the
     * previous level and leaves bUpperSet unchanged; the other upper setters follow the same rule.
     */
    @Override
    public void SetUpperAlarm(final double dUpperAlarm) {
        if (AlarmConstants.IsValid(dUpperAlarm)) {
            this.dUpperAlarm = dUpperAlarm;
            this.bUpperSet = true;
        }
    }

    @Override
    public void SetUpperWarn(final double dUpperWarn) {
        if (AlarmConstants.IsValid(dUpperWarn)) {
            this.dUpperWarn = dUpperWarn;
            this.bUpperSet = true;
        }
    }

    @Override
    public void SetUpperPreWarn(final double dUpperPreWarn) {
        if (AlarmConstants.IsValid(dUpperPreWarn)) {
            this.dUpperPreWarn = dUpperPreWarn;
            this.bUpperSet = true;
        }
    }

    /**
     * Lower-side counterparts of the upper setters, with the same validity check. Any accepted
     * lower level makes the lower side part of the checks.
     */
    public void SetLowerAlarm(final double dLowerAlarm) {
        if (AlarmConstants.IsValid(dLowerAlarm)) {
            this.dLowerAlarm = dLowerAlarm;
            this.bLowerSet = true;
        }
    }

    public void SetLowerWarn(final double dLowerWarn) {
        if (AlarmConstants.IsValid(dLowerWarn)) {
            this.dLowerWarn = dLowerWarn;
            this.bLowerSet = true;
        }
    }

    public void SetLowerPreWarn(final double dLowerPreWarn) {
        if (AlarmConstants.IsValid(dLowerPreWarn)) {
            this.dLowerPreWarn = dLowerPreWarn;
            this.bLowerSet = true;
        }
    }

    /**
     * These setters override the visibility flags that the constructor took from the request.
     */
    public void SetAlarm(final boolean bAlarm) {
        this.bAlarm = bAlarm;
    }

    public void SetWarn(final boolean bWarn) {
        this.bWarn = bWarn;
    }

    public void SetPreWarn(final boolean bPreWarn) {
        this.bPreWarn = bPreWarn;
    }

    /**
     * Labels are copied by CreateSignalAlarmValue into records of the matching side.
     */
    @Override
    public void SetUpperLabel(final String szUpperLabel) {
        this.szUpperLabel = szUpperLabel;
    }

    @Override
    public void SetLowerLabel(final String szLowerLabel) {
        this.szLowerLabel = szLowerLabel;
    }

    /**
     * Meaningful only after GetAlarmState, since InitAlarms never writes it.
     */
    @Override
    public int GetMeasTimeOfAlarmState() {
        return this.nMeasTimeOfAlarmState;
    }

    /**
     * Builds AlarmValues for all signals of the measurement. The caller's operating state and flag
     * are stored first because MatchesOSFilter and CreateSignalAlarmValue read them. Data that is
     * invalid or is not a SignalData leaves AlarmValues null. With result style 7 the signals are
     * reduced to statistics. Otherwise each non-null signal that passes the filter and has samples
     * is checked by the routine chosen from which sides are set.
     */
    @Override
    public void InitAlarms(final MeasData Data, final int nOS, final boolean bOSUsed) {
        this.AlarmValues = null;
        this.bOSUsed = bOSUsed;
        this.fStdDeviation = 0f;
        this.nOS = nOS;

        // The instanceof test guards the cast to SignalData below.
        if ((Data != null) && Data.IsValid() && (Data instanceof SignalData)) {
            final TimeSignal[] Signals = ((SignalData) Data).GetTimeSignals();
            if ((this.AInfos.getResultStyle() == 7) && (Signals != null) && (Signals.length > 0)) {
                InitForStatistic(Signals);
            } else if ((Signals != null) && (Signals.length > 0)) {
                for (int nSignal = 0; nSignal < Signals.length; nSignal++) {
                    if (Signals[nSignal] != null) {
                        this.afSignalData = Signals[nSignal].GetTimeSignal();
                        this.nMeasTime = Signals[nSignal].GetMeasTime();
                        this.nOperatingState = Signals[nSignal].GetOperatingState();

                        this.afSignalInfo = Signals[nSignal].GetSignalInfo();
                        if (this.MatchesOSFilter() && (this.afSignalData != null) && (this.afSignalData.length > 0)) {
                            // When neither side is set, the upper-only check still runs, against
                            // whatever the upper fields hold, which is positive infinity unless a
                            // setter changed them.
                            if (this.bUpperSet && this.bLowerSet) {
                                CheckUpperAndLowerAlarms();
                            } else if (this.bLowerSet) {
                                CheckLowerAlarms();
                            } else {
                                CheckUpperAlarms();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the per-signal state bits ORed together: 1 for pre-warning, 2 for warning, 4 for
     * alarm and 0x10 for max-delta. Scanning stops early once the combined state exceeds 3.
     * Example: a first signal giving 2 and a second giving 4 returns 6 after the second signal.
     * Unlike InitAlarms there is no statistic path, and AlarmValues is cleared.
     */
    @Override
    public int GetAlarmState(final MeasData Data, final int nOS, final boolean bOSUsed) {
        this.AlarmValues = null;
        int nState = 0;
        this.bOSUsed = bOSUsed;
        this.nOS = nOS;
        this.nMeasTimeOfAlarmState = 0;

        if ((Data != null) && Data.IsValid() && (Data instanceof SignalData)) {
            final TimeSignal[] Signals = ((SignalData) Data).GetTimeSignals();
            for (int nSignal = 0; (Signals != null) && (nSignal < Signals.length); nSignal++) {
                if (Signals[nSignal] != null) {
                    this.afSignalData = Signals[nSignal].GetTimeSignal();
                    this.nMeasTime = Signals[nSignal].GetMeasTime();
                    this.nOperatingState = Signals[nSignal].GetOperatingState();

                    this.afSignalInfo = Signals[nSignal].GetSignalInfo();
                    if (this.MatchesOSFilter() && (this.afSignalData != null) && (this.afSignalData.length > 0)) {
                        if (this.bUpperSet && this.bLowerSet) {
                            nState |= CheckUpperAndLowerAlarmState();
                        } else if (this.bLowerSet) {
                            nState |= CheckLowerAlarmState();
                        } else {
                            nState |= CheckUpperAlarmState();
                        }

                        // Only the first signal that makes the combined state nonzero sets the
                        // time; because nState only accumulates, later signals never overwrite it.
                        if (this.nMeasTimeOfAlarmState == 0 && nState != 0) {
                            this.nMeasTimeOfAlarmState = this.nMeasTime;
                        }

                        // Values above 3 mean bit 4 or bit 0x10 is set, so a max-delta hit alone
                        // (16) also ends the scan.
                        if (nState > 3) {
                            return nState;
                        }
                    }
                }
            }
        }

        return nState;
    }

    /**
     * With result style 7, every stored record is returned in stored order. Otherwise the records
     * are folded through CompareAlarms into one strongest record, which is marked with moreAlarms
     * when more than one record existed. If nothing was stored, the list is empty. The flag is set
     * on the stored record object itself.
     */
    @Override
    public List<AlarmValue> GetAlarmsAsList() {
        final List<AlarmValue> Alarms = new ArrayList<AlarmValue>();
        if ((this.AlarmValues != null) && (this.AlarmValues.length > 0)) {
            AlarmValue MaxJobAlarm = null;

            for (int nAlarm = 0; nAlarm < this.AlarmValues.length; nAlarm++) {
                switch (this.AInfos.getResultStyle()) {
                    case 7:
                        Alarms.add(this.AlarmValues[nAlarm]);
                        break;
                    default:
                        if (nAlarm == 0) {
                            MaxJobAlarm = this.AlarmValues[nAlarm];
                        } else {
                            MaxJobAlarm = CompareAlarms(this.AlarmValues[nAlarm], MaxJobAlarm);
                        }
                        break;
                }
            }

            // In style 7 MaxJobAlarm stays null, so no record is added a second time here.
            if (MaxJobAlarm != null) {
                if (this.AlarmValues.length > 1) {
                    MaxJobAlarm.setMoreAlarms(true);
                }

                Alarms.add(MaxJobAlarm);
            }
        }
        return Alarms;
    }

    /**
     * Returns the state bits for the current signal. Each sample is tested in this order: upper
     * alarm, upper warning, upper pre-warning, lower alarm, lower warning, lower pre-warning. It
     * reaches the max-delta test only if it crosses none of these. Crossing a hidden level gives
     * no bit but still ends the chain for that sample.
     */
    private int CheckUpperAndLowerAlarmState() {
        int nState = 0;

        int nCount = -1;
        boolean bAlarmState = false;

        double dUpperAlarmMaxDelta, dLowerAlarmMaxDelta;
        dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;
        dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        // The max-delta threshold lies the given percentage inside the lowest configured upper
        // level (pre-warning first, then warning, then alarm) and the highest configured lower
        // level. Example: an upper pre-warning of 80 at 10 percent gives 80 - 8 = 72, and a lower
        // pre-warning of 20 gives 20 + 2 = 22.
        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dUpperPreWarn)) {
                dUpperAlarmMaxDelta = this.dUpperPreWarn - (this.dUpperPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dUpperWarn)) {
                dUpperAlarmMaxDelta = this.dUpperWarn - (this.dUpperWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dUpperAlarm)) {
                dUpperAlarmMaxDelta = this.dUpperAlarm - (this.dUpperAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
            if (AlarmConstants.IsValid(this.dLowerPreWarn)) {
                dLowerAlarmMaxDelta = this.dLowerPreWarn + (this.dLowerPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dLowerWarn)) {
                dLowerAlarmMaxDelta = this.dLowerWarn + (this.dLowerWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dLowerAlarm)) {
                dLowerAlarmMaxDelta = this.dLowerAlarm + (this.dLowerAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        // nCount starts at -1 and the post-increment compares the old value, so indexes 0 to
        // length-1 are visited. Example: for length 3 the tests -1<2, 0<2 and 1<2 pass, and 2<2
        // ends the loop. A shown alarm crossing stops the scan early.
        while (!bAlarmState && (nCount++ < (this.afSignalData.length - 1))) {
            if (this.afSignalData[nCount] >= this.dUpperAlarm) {
                if (this.bAlarm) {
                    nState |= 4;
                    bAlarmState = true; // weil wir sind im Alarm, kein weiteres Checken nötig
                }
            } else if (this.afSignalData[nCount] >= this.dUpperWarn) {
                if (this.bWarn) {
                    nState |= 2;
                }
            } else if (this.afSignalData[nCount] >= this.dUpperPreWarn) {
                if (this.bPreWarn) {
                    nState |= 1;
                }
            } else if (this.afSignalData[nCount] <= this.dLowerAlarm) {
                if (this.bAlarm) {
                    nState |= 4;
                    bAlarmState = true; // weil wir sind im Alarm, kein weiteres Checken nötig
                }
            } else if (this.afSignalData[nCount] <= this.dLowerWarn) {
                if (this.bWarn) {
                    nState |= 2;
                }
            } else if (this.afSignalData[nCount] <= this.dLowerPreWarn) {
                if (this.bPreWarn) {
                    nState |= 1;
                }
            } else {
                // Sets 0x10 for samples between a threshold and the nearest level. With threshold
                // 72 and pre-warning 80, a sample of 75 sets the bit.
                if ((this.AInfos.getMaxDeltaAlarm() > 0) && ((this.afSignalData[nCount] >= dUpperAlarmMaxDelta) ||
                                                             (this.afSignalData[nCount] <= dLowerAlarmMaxDelta))) {
                    nState |= 0x10;
                }
            }
        }

        return nState;
    }

    /**
     * Upper-only variant of the state check, with the same scan and stop rules; the lower levels
     * are ignored.
     */
    private int CheckUpperAlarmState() {
        int nState = 0;

        int nCount = -1;
        boolean bAlarmState = false;

        double dUpperAlarmMaxDelta;
        dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dUpperPreWarn)) {
                dUpperAlarmMaxDelta = this.dUpperPreWarn - (this.dUpperPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dUpperWarn)) {
                dUpperAlarmMaxDelta = this.dUpperWarn - (this.dUpperWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dUpperAlarm)) {
                dUpperAlarmMaxDelta = this.dUpperAlarm - (this.dUpperAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        while (!bAlarmState && (nCount++ < (this.afSignalData.length - 1))) {
            if (this.afSignalData[nCount] >= this.dUpperAlarm) {
                if (this.bAlarm) {
                    nState |= 4;
                    bAlarmState = true; // weil wir sind im Alarm, kein weiteres Checken nötig
                }
            } else if (this.afSignalData[nCount] >= this.dUpperWarn) {
                if (this.bWarn) {
                    nState |= 2;
                }
            } else if (this.afSignalData[nCount] >= this.dUpperPreWarn) {
                if (this.bPreWarn) {
                    nState |= 1;
                }
            } else {
                if ((this.AInfos.getMaxDeltaAlarm() > 0) && ((this.afSignalData[nCount] >= dUpperAlarmMaxDelta))) {
                    nState |= 0x10;
                }
            }
        }

        return nState;
    }

    /**
     * Lower-only variant of the state check, with the same scan and stop rules; the upper levels
     * are ignored.
     */
    private int CheckLowerAlarmState() {
        int nState = 0;

        int nCount = -1;
        boolean bAlarmState = false;

        double dLowerAlarmMaxDelta;
        dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dLowerPreWarn)) {
                dLowerAlarmMaxDelta = this.dLowerPreWarn + (this.dLowerPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dLowerWarn)) {
                dLowerAlarmMaxDelta = this.dLowerWarn + (this.dLowerWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
            } else if (AlarmConstants.IsValid(this.dLowerAlarm)) {
                dLowerAlarmMaxDelta = this.dLowerAlarm + (this.dLowerAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        while (!bAlarmState && (nCount++ < (this.afSignalData.length - 1))) {
            if (this.afSignalData[nCount] <= this.dLowerAlarm) {
                if (this.bAlarm) {
                    nState |= 4;
                    bAlarmState = true; // weil wir sind im Alarm, kein weiteres Checken nötig
                }
            } else if (this.afSignalData[nCount] <= this.dLowerWarn) {
                if (this.bWarn) {
                    nState |= 2;
                }
            } else if (this.afSignalData[nCount] <= this.dLowerPreWarn) {
                if (this.bPreWarn) {
                    nState |= 1;
                }
            } else {
                if ((this.AInfos.getMaxDeltaAlarm() > 0) && ((this.afSignalData[nCount] <= dLowerAlarmMaxDelta))) {
                    nState |= 0x10;
                }
            }
        }

        return nState;
    }

    /**
     * Builds one record per sample that crosses a shown level, using code 0 for alarm, 1 for
     * warning, 2 for pre-warning and 4 for max-delta, with the upper flag true for upper-side
     * crossings. Unlike the state check, it scans every sample. The new records are followed by
     * the previously stored ones, so the latest signal's records come first.
     */
    private void CheckUpperAndLowerAlarms() {
        final List<AlarmValue> Alarms = new ArrayList<AlarmValue>();

        double dUpperAlarmMaxDelta, dLowerAlarmMaxDelta;
        dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;
        dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        // Reset before each signal so that a side whose threshold comes from the alarm level, or
        // from no level, reports 0.
        this.nUpperAlarmCodeMaxDelta = this.nLowerAlarmCodeMaxDelta = 0;

        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dUpperPreWarn)) {
                dUpperAlarmMaxDelta = this.dUpperPreWarn - (this.dUpperPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                // Codes 2 and 1 record whether the threshold came from pre-warning or warning;
                // CreateSignalAlarmValue later scales that level by the percentage.
                this.nUpperAlarmCodeMaxDelta = 2;
            } else if (AlarmConstants.IsValid(this.dUpperWarn)) {
                dUpperAlarmMaxDelta = this.dUpperWarn - (this.dUpperWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nUpperAlarmCodeMaxDelta = 1;
            } else if (AlarmConstants.IsValid(this.dUpperAlarm)) {
                dUpperAlarmMaxDelta = this.dUpperAlarm - (this.dUpperAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
            if (AlarmConstants.IsValid(this.dLowerPreWarn)) {
                dLowerAlarmMaxDelta = this.dLowerPreWarn + (this.dLowerPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nLowerAlarmCodeMaxDelta = 2;
            } else if (AlarmConstants.IsValid(this.dLowerWarn)) {
                dLowerAlarmMaxDelta = this.dLowerWarn + (this.dLowerWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nLowerAlarmCodeMaxDelta = 1;
            } else if (AlarmConstants.IsValid(this.dLowerAlarm)) {
                dLowerAlarmMaxDelta = this.dLowerAlarm + (this.dLowerAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        for (int nValue = 0; nValue < this.afSignalData.length; nValue++) {
            AlarmValue Alarm = null;

            if (this.afSignalData[nValue] >= this.dUpperAlarm) {
                if (this.bAlarm) {
                    Alarm = CreateSignalAlarmValue(nValue, true, 0);
                }
            } else {
                if (this.afSignalData[nValue] >= this.dUpperWarn) {
                    if (this.bWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, true, 1);
                    }
                } else if (this.afSignalData[nValue] >= this.dUpperPreWarn) {
                    if (this.bPreWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, true, 2);
                    }
                } else if (this.afSignalData[nValue] <= this.dLowerAlarm) {
                    if (this.bAlarm) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 0);
                    }
                } else if (this.afSignalData[nValue] <= this.dLowerWarn) {
                    if (this.bWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 1);
                    }
                } else if (this.afSignalData[nValue] <= this.dLowerPreWarn) {
                    if (this.bPreWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 2);
                    }
                } else {
                    // The upper threshold is tested first, so a sample that meets both thresholds
                    // gets an upper record.
                    if (this.AInfos.getMaxDeltaAlarm() > 0) {
                        if (this.afSignalData[nValue] >= dUpperAlarmMaxDelta) {
                            Alarm = CreateSignalAlarmValue(nValue, true, 4);
                            // CreateSignalAlarmValue returns null when the max-value filter drops
                            // a record, hence the guard.
                            if (Alarm != null) {
                                Alarm.setAlarmCodeMaxDeltaAlarm(this.nUpperAlarmCodeMaxDelta);
                            }
                        } else if (this.afSignalData[nValue] <= dLowerAlarmMaxDelta) {
                            Alarm = CreateSignalAlarmValue(nValue, false, 4);
                            if (Alarm != null) {
                                Alarm.setAlarmCodeMaxDeltaAlarm(this.nLowerAlarmCodeMaxDelta);
                            }
                        }
                    }
                }
            }

            // A null here also covers records dropped by the max-value filter, so a filtered
            // crossing turns into a code 5 entry when non-alarms are shown. That entry passes
            // through the same filter and may be dropped as well.
            if ((Alarm == null) && this.AInfos.isShowNoAlarms()) {
                Alarm = CreateSignalAlarmValue(nValue, false, 5);
            }

            if (Alarm != null) {
                Alarms.add(Alarm);
            }
        }

        // Bisherige Alarme dazu hängen
        if (this.AlarmValues != null) {
            for (int nCount = 0; nCount < this.AlarmValues.length; nCount++) {
                Alarms.add(this.AlarmValues[nCount]);
            }
        }

        // An empty list leaves AlarmValues as it was, which may be null.
        if (!Alarms.isEmpty()) {
            this.AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(this.AlarmValues);
        }
    }

    /**
     * Upper-only variant of the record builder. Here the code 5 records are marked as upper, so
     * they carry the upper levels and label.
     */
    private void CheckUpperAlarms() {
        final List<AlarmValue> Alarms = new ArrayList<AlarmValue>();

        double dUpperAlarmMaxDelta;
        dUpperAlarmMaxDelta = Double.POSITIVE_INFINITY;

        this.nUpperAlarmCodeMaxDelta = 0;

        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dUpperPreWarn)) {
                dUpperAlarmMaxDelta = this.dUpperPreWarn - (this.dUpperPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nUpperAlarmCodeMaxDelta = 2;
            } else if (AlarmConstants.IsValid(this.dUpperWarn)) {
                dUpperAlarmMaxDelta = this.dUpperWarn - (this.dUpperWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nUpperAlarmCodeMaxDelta = 1;
            } else if (AlarmConstants.IsValid(this.dUpperAlarm)) {
                dUpperAlarmMaxDelta = this.dUpperAlarm - (this.dUpperAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        for (int nValue = 0; nValue < this.afSignalData.length; nValue++) {
            AlarmValue Alarm = null;

            if (this.afSignalData[nValue] >= this.dUpperAlarm) {
                if (this.bAlarm) {
                    Alarm = CreateSignalAlarmValue(nValue, true, 0);
                }
            } else {
                if (this.afSignalData[nValue] >= this.dUpperWarn) {
                    if (this.bWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, true, 1);
                    }
                } else if (this.afSignalData[nValue] >= this.dUpperPreWarn) {
                    if (this.bPreWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, true, 2);
                    }
                } else {
                    if ((this.AInfos.getMaxDeltaAlarm() > 0) && (this.afSignalData[nValue] >= dUpperAlarmMaxDelta)) {
                        Alarm = CreateSignalAlarmValue(nValue, true, 4);
                        if (Alarm != null) {
                            Alarm.setAlarmCodeMaxDeltaAlarm(this.nUpperAlarmCodeMaxDelta);
                        }
                    }
                }
            }

            if ((Alarm == null) && this.AInfos.isShowNoAlarms()) {
                Alarm = CreateSignalAlarmValue(nValue, true, 5);
            }

            if (Alarm != null) {
                Alarms.add(Alarm);
            }
        }

        // Bisherige Alarme dazu hängen
        if (this.AlarmValues != null) {
            for (int nCount = 0; nCount < this.AlarmValues.length; nCount++) {
                Alarms.add(this.AlarmValues[nCount]);
            }
        }

        if (!Alarms.isEmpty()) {
            this.AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(this.AlarmValues);
        }
    }

    /**
     * Lower-only variant of the record builder; its code 5 records carry the lower levels and
     * label.
     */
    private void CheckLowerAlarms() {
        final List<AlarmValue> Alarms = new ArrayList<AlarmValue>();

        double dLowerAlarmMaxDelta;
        dLowerAlarmMaxDelta = Double.NEGATIVE_INFINITY;

        this.nLowerAlarmCodeMaxDelta = 0;

        if (this.AInfos.getMaxDeltaAlarm() > 0) {
            if (AlarmConstants.IsValid(this.dLowerPreWarn)) {
                dLowerAlarmMaxDelta = this.dLowerPreWarn + (this.dLowerPreWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nLowerAlarmCodeMaxDelta = 2;
            } else if (AlarmConstants.IsValid(this.dLowerWarn)) {
                dLowerAlarmMaxDelta = this.dLowerWarn + (this.dLowerWarn * this.AInfos.getMaxDeltaAlarm() / 100.0);
                this.nLowerAlarmCodeMaxDelta = 1;
            } else if (AlarmConstants.IsValid(this.dLowerAlarm)) {
                dLowerAlarmMaxDelta = this.dLowerAlarm + (this.dLowerAlarm * this.AInfos.getMaxDeltaAlarm() / 100.0);
            }
        }

        for (int nValue = 0; nValue < this.afSignalData.length; nValue++) {
            AlarmValue Alarm = null;

            if (this.afSignalData[nValue] <= this.dLowerAlarm) {
                if (this.bAlarm) {
                    Alarm = CreateSignalAlarmValue(nValue, false, 0);
                }
            } else {
                if (this.afSignalData[nValue] <= this.dLowerWarn) {
                    if (this.bWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 1);
                    }
                } else if (this.afSignalData[nValue] <= this.dLowerPreWarn) {
                    if (this.bPreWarn) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 2);
                    }
                } else {
                    if ((this.AInfos.getMaxDeltaAlarm() > 0) && (this.afSignalData[nValue] <= dLowerAlarmMaxDelta)) {
                        Alarm = CreateSignalAlarmValue(nValue, false, 4);
                        if (Alarm != null) {
                            Alarm.setAlarmCodeMaxDeltaAlarm(this.nLowerAlarmCodeMaxDelta);
                        }
                    }
                }
            }

            if ((Alarm == null) && this.AInfos.isShowNoAlarms()) {
                Alarm = CreateSignalAlarmValue(nValue, false, 5);
            }

            if (Alarm != null) {
                Alarms.add(Alarm);
            }
        }

        // Bisherige Alarme dazu hängen
        if (this.AlarmValues != null) {
            for (int nCount = 0; nCount < this.AlarmValues.length; nCount++) {
                Alarms.add(this.AlarmValues[nCount]);
            }
        }

        if (!Alarms.isEmpty()) {
            this.AlarmValues = new AlarmValue[Alarms.size()];
            Alarms.toArray(this.AlarmValues);
        }
    }

    /**
     * Fills a record for sample nValue of the current signal with the given code, side and job id,
     * plus neighbour and level percentages. It returns null when the max-value filter discards the
     * record.
     */
    private AlarmValue CreateSignalAlarmValue(final int nValue, final boolean bUpper, final int AlarmCode) {
        AlarmValue SignalAlarm = new AlarmValue();

        SignalAlarm.setTime(this.nMeasTime);
        // Example: offset 2.0, multiplier 0.5 and sample index 4 give 2.0 + 0.5 * 4 = 4.0. With
        // the all-zero statistic info array this is 0.
        SignalAlarm.setTimeOffset(this.afSignalInfo[1] + (this.afSignalInfo[0] * nValue));
        SignalAlarm.setAlarmValue(this.afSignalData[nValue]);
        SignalAlarm.setAlarmCode(AlarmCode);
        SignalAlarm.setMachLoad(this.afSignalInfo[3]);
        SignalAlarm.setRefValue(this.afSignalInfo[2]);
        SignalAlarm.setStdDeviation(this.fStdDeviation);
        SignalAlarm.setUpperAlarm(bUpper);
        SignalAlarm.setJobId(this.getJobId());

        // In result style 7 the caller's requested state is reported, because the record stands
        // for several signals. Otherwise the signal's own state is reported, and 0 is used when
        // operating states are off.
        if ((this.AInfos.getResultStyle() == 7) && this.bOSUsed) {
            SignalAlarm.setOperatingState(this.nOS);
        } else if (this.bOSUsed) {
            SignalAlarm.setOperatingState(this.nOperatingState);
        } else {
            SignalAlarm.setOperatingState(0);
        }

        SignalAlarm.setMinima(this.bMinima);

        if (bUpper) {
            SignalAlarm.setAlarmLevel(this.dUpperAlarm);
            SignalAlarm.setWarnLevel(this.dUpperWarn);
            SignalAlarm.setPreWarnLevel(this.dUpperPreWarn);
            SignalAlarm.setAlarmLabel(this.szUpperLabel);
        } else {
            SignalAlarm.setAlarmLevel(this.dLowerAlarm);
            SignalAlarm.setWarnLevel(this.dLowerWarn);
            SignalAlarm.setPreWarnLevel(this.dLowerPreWarn);
            SignalAlarm.setAlarmLabel(this.szLowerLabel);
        }

        // Anstieg der Periode in Bezug zur vorhergehenden Periode berechnen
        int nPLast = Integer.MIN_VALUE;
        // The first sample has no predecessor, so percent-last stays Integer.MIN_VALUE and the
        // first-value flag is set.
        if (nValue > 0) {
            nPLast = PercentLastCalculator.GetPercentLast(this.afSignalData[nValue], this.afSignalData[nValue - 1]);
            SignalAlarm.setFirstValue(false);
            SignalAlarm.setReferenceValue(this.afSignalData[nValue - 1]);
        } else {
            SignalAlarm.setFirstValue(true);
        }

        SignalAlarm.setPercentLast(nPLast);

        // Prozentsatz des Wertes in Bezug zum überschrittenen Alarmlevel (Alarm, Warn, Prewarn, MaxDelta) berechnen
        double dAlarmLevel = 0;
        // The base is the level that was crossed. For code 4 the base is the max-delta percentage
        // of the level the threshold came from; for example, a pre-warning of 80 at 10 percent
        // gives a base of 8.
        switch (AlarmCode) {
            case 0:
                dAlarmLevel = SignalAlarm.getAlarmLevel();
                break;
            case 1:
                dAlarmLevel = SignalAlarm.getWarnLevel();
                break;
            case 2:
                dAlarmLevel = SignalAlarm.getPreWarnLevel();
                break;
            case 4: {
                int nTempAlarmCode = this.nUpperAlarmCodeMaxDelta;

                if (!bUpper) {
                    nTempAlarmCode = this.nLowerAlarmCodeMaxDelta;
                }

                switch (nTempAlarmCode) {
                    case 0:
                        dAlarmLevel = SignalAlarm.getAlarmLevel() * this.AInfos.getMaxDeltaAlarm() / 100.0;
                        break;
                    case 1:
                        dAlarmLevel = SignalAlarm.getWarnLevel() * this.AInfos.getMaxDeltaAlarm() / 100.0;
                        break;
                    case 2:
                        dAlarmLevel = SignalAlarm.getPreWarnLevel() * this.AInfos.getMaxDeltaAlarm() / 100.0;
                        break;
                }
            }
            break;
        }

        // Example: a sample of 110 against a level of 100 gives 110, and then 10. With the
        // max-delta base of 8, a sample of 75 gives 937.5 - 100 = 837.5, which rounds to 838. A
        // ratio of exactly 0 stays 0 instead of becoming -100.
        double dTemp = 100 * this.afSignalData[nValue] / dAlarmLevel;
        if (dTemp != 0d) {
            dTemp = dTemp - 100d;
        }

        int nPAlarm = (int) Math.round(dTemp);
        SignalAlarm.setPercentAlarm(nPAlarm);

        // Alarme unterhalb des MaxValueAlarm-Filters verwerfen
        if ((AlarmCode != 4) && (this.AInfos.getMaxValueAlarm() > 0) && this.AInfos.isMaxValueAlarmAsFilter() &&
            (nPAlarm < this.AInfos.getMaxValueAlarm())) {
            // Max-delta records are exempt from this filter. Example: with a filter of 20, an
            // alarm of 110 against 100 (percent 10) is dropped.
            SignalAlarm = null;
        }

        return SignalAlarm;
    }

    /**
     * Returns the stronger of two records. Code 0 ranks above 1, 2, 3 and 4, and any other code
     * ranks last. With equal codes, percentAlarm decides, except that code 3 compares percentLast
     * and other codes compare absolute sample values. Ties keep Max, so the earlier record wins.
     * Example: a warning at 15 percent loses to an alarm at 2 percent.
     */
    private AlarmValue CompareAlarms(final AlarmValue Alarm, AlarmValue Max) {
        switch (Alarm.getAlarmCode()) {
            case 0:
                switch (Max.getAlarmCode()) {
                    case 0:
                        if (Max.getPercentAlarm() < Alarm.getPercentAlarm()) {
                            Max = Alarm;
                        }
                        break;

                    default:
                        Max = Alarm;
                        break;
                }
                break;

            case 1:
                switch (Max.getAlarmCode()) {
                    case 0:
                        break;

                    case 1:
                        if (Max.getPercentAlarm() < Alarm.getPercentAlarm()) {
                            Max = Alarm;
                        }
                        break;

                    default:
                        Max = Alarm;
                        break;
                }
                break;

            case 2:
                switch (Max.getAlarmCode()) {
                    case 0:
                    case 1:
                        break;

                    case 2:
                        if (Max.getPercentAlarm() < Alarm.getPercentAlarm()) {
                            Max = Alarm;
                        }
                        break;

                    default:
                        Max = Alarm;
                        break;
                }
                break;

            case 3:
                switch (Max.getAlarmCode()) {
                    case 0:
                    case 1:
                    case 2:
                        break;

                    case 3:
                        if (Max.getPercentLast() < Alarm.getPercentLast()) {
                            Max = Alarm;
                        }
                        break;

                    default:
                        Max = Alarm;
                        break;
                }
                break;

            case 4:
                switch (Max.getAlarmCode()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        break;

                    case 4:
                        if (Max.getPercentAlarm() < Alarm.getPercentAlarm()) {
                            Max = Alarm;
                        }
                        break;

                    default:
                        Max = Alarm;
                        break;
                }
                break;

            default:
                switch (Max.getAlarmCode()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    break;

                    default:
                        if (Math.abs(Max.getAlarmValue()) < Math.abs(Alarm.getAlarmValue())) {
                            Max = Alarm;
                        }
                        break;
                }
                break;
        }

        return Max;
    }

    /**
     * Collects the maximum and minimum of each valid signal that passes the operating-state filter
     * and reduces each list with DataCalc.GetStatisticInfos under the request's averaging type.
     * Entry 0 of each result is then checked as a one-sample signal, with entry 1 as the standard
     * deviation. The maximum is checked before the minimum, and each run puts its records first,
     * so minimum records precede maximum records in AlarmValues.
     */
    private void InitForStatistic(final TimeSignal[] Signals) {
        final List<Float> Maximas = new ArrayList<>();
        final List<Float> Minimas = new ArrayList<>();
        float fTmp;

        // Maximal- und Minimalwerte der passenden Signale sammeln
        for (int nSignal = 0; nSignal < Signals.length; nSignal++) {
            if ((Signals[nSignal] != null) && Signals[nSignal].IsValid()) {
                // The state must be stored before MatchesOSFilter, because the filter reads it
                // from the field.
                this.nOperatingState = Signals[nSignal].GetOperatingState();
                if (this.MatchesOSFilter()) {
                    fTmp = Signals[nSignal].GetMaxValue(null);
                    Maximas.add(fTmp);
                    fTmp = Signals[nSignal].GetMinValue(null);
                    Minimas.add(fTmp);
                }
            }
        }

        // Statistische Werte Ermittelt, als Signale Behandeln, überprüfung läuft wie bei "normalen" Signalen
        final float[] afStatisticInfosMaxima = DataCalc.GetStatisticInfos(this.AInfos.getAveragingType(), Maximas);
        final float[] afStatisticInfosMinima = DataCalc.GetStatisticInfos(this.AInfos.getAveragingType(), Minimas);

        // Finds the first non-null signal for the measurement time. The loop stops at the last
        // index, so if every entry is null the time becomes 0.
        int nFirst = 0;
        while ((nFirst < (Signals.length - 1)) && (Signals[nFirst] == null)) {
            nFirst++;
        }
        this.nMeasTime = (Signals[nFirst] != null) ? Signals[nFirst].GetMeasTime() : 0;
        // The all-zero info array gives statistic records an offset, reference value and machine
        // load of 0.
        this.afSignalInfo = new float[4]; // pro Statistischem Wert nur ein float Wert, Multiplikator, Offset, RefValue, und MachLoad bleiben null

        // A null statistic result skips the check for that side.
        if (afStatisticInfosMaxima != null) {
            this.afSignalData = new float[1];
            this.afSignalData[0] = afStatisticInfosMaxima[0];
            this.fStdDeviation = afStatisticInfosMaxima[1];
            this.bMinima = false;
            if (this.bUpperSet && this.bLowerSet) {
                CheckUpperAndLowerAlarms();
            } else if (this.bLowerSet) {
                CheckLowerAlarms();
            } else {
                CheckUpperAlarms();
            }
        }

        if (afStatisticInfosMinima != null) {
            this.afSignalData = new float[1];
            this.afSignalData[0] = afStatisticInfosMinima[0];
            this.fStdDeviation = afStatisticInfosMinima[1];
            this.bMinima = true;
            if (this.bUpperSet && this.bLowerSet) {
                CheckUpperAndLowerAlarms();
            } else if (this.bLowerSet) {
                CheckLowerAlarms();
            } else {
                CheckUpperAlarms();
            }
        }
    }

    /**
     * Always true when operating states are not used. Otherwise a nonzero requested state must
     * match exactly, after which the show flags drop hidden states among 1, 2, 4 and 8; any other
     * state value passes. Example: with nOS 0 and filter 5, states 1 and 4 pass while 2 and 8 are
     * dropped.
     */
    private boolean MatchesOSFilter() {
        boolean bMatch = true;
        if (this.bOSUsed) {
            if ((this.nOS != 0) && (this.nOperatingState != this.nOS)) {
                bMatch = false;
            } else if (!this.bShowOS1 && (this.nOperatingState == 1)) {
                bMatch = false;
            } else if (!this.bShowOS2 && (this.nOperatingState == 2)) {
                bMatch = false;
            } else if (!this.bShowOS3 && (this.nOperatingState == 4)) {
                bMatch = false;
            } else if (!this.bShowUndefined && (this.nOperatingState == 8)) {
                bMatch = false;
            }
        }

        return bMatch;
    }
}
