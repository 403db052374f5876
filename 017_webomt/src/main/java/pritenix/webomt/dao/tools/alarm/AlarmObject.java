package pritenix.webomt.dao.tools.alarm;

import java.util.List;

import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.data.measurement.AlarmValue;

/**
 * Subclasses take thresholds and labels through the setters, then evaluate the measurements in
 * Data that match operating state nOS. The bOSUsed flag is passed the same way to InitAlarms and
 * GetAlarmState.
 */
public abstract class AlarmObject extends AlarmGeneralObject
{
    public abstract void SetUpperAlarm(double dUpperAlarm);
    public abstract void SetUpperWarn(double dUpperWarn);
    public abstract void SetUpperPreWarn(double dUpperPreWarn);
    public abstract void SetUpperLabel(String szUpperLabel);
    public abstract void SetLowerLabel(String szLowerLabel);
    
    public abstract int GetAlarmState(MeasData Data, int nOS, boolean bOSUsed);

    public abstract void InitAlarms(MeasData Data, int nOS, boolean bOSUsed);
    public abstract int GetMeasTimeOfAlarmState();
    public abstract List<AlarmValue> GetAlarmsAsList();
}
