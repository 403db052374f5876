/*
 * Declares the iBATIS DAO contract for measured values. Values are read per node, job, time or
 * filter, alarm values and alarm checks are read, and values are deleted in bulk or per node and
 * saved one or many at a time. It also maintains reference ids and values separately. Most reads
 * are scoped by a userId, and times are passed as int values.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;
import com.ibatis.dao.client.DaoException;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.dao.beans.RefId;
import pritenix.webomt.dao.beans.RefValue;
import pritenix.webomt.dao.measurement.MeasData;
import pritenix.webomt.dao.measurement.Spectrum;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.alarm.AlarmRequestInfo;
import pritenix.webomt.data.measurement.AlarmValue;
import pritenix.webomt.data.measurement.MeasResult;
import pritenix.webomt.data.measurement.MeasTimeInfo;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValue;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.template.DataFilter;
import pritenix.webomt.data.template.MasterFilter;

public interface MeasValueDao extends Dao
{
    void DeleteMeasValueRefs(List<Integer> dataIds);
    List<Integer> GetDataIds();

    /**
     * GetMeasResult and GetMeasResults take the same arguments; the first returns results keyed by
     * Integer, the second an array.
     */
    HashMap<Integer, MeasResult> GetMeasResult(int userId, MeasValueInfo measValueProps);

    /**
     * Alarm reads come in pairs: the AsMap forms return Integer-keyed maps, while GetAlarmValues
     * and CheckAlarms further down return MeasPointInfo arrays for the same arguments.
     */
    HashMap<Integer, AlarmValue[]> GetAlarmValuesAsMap(int userId, AlarmRequestInfo aInfos);

    HashMap<Integer, Integer[]> CheckAlarmsAsMap(int userId, AlarmRequestInfo alarmInfos);

    MeasResult[] GetMeasResults(int userId, MeasValueInfo measValueProps);

    List<Integer> GetJobsForMeasType(List<Integer> filterTypes);

    List GetMeasValueInfos();

    MeasValue[] GetMeasValues(int jobId, int from, int to);

    /**
     * Three node-based reads return MeasData: this one filtered by a MasterFilter, GetMeasValue at
     * one time, and GetAlllMeasValues with no time or filter argument.
     */
    MeasData GetMeasValues(int nodeId, MasterFilter masterFilter, MeasType measType);

    int DeleteMultipleMeasData(List measInfoList, List<Integer> excludedJobs);

    /**
     * This overload works on one node with explicit reference and time lists. The overload below
     * takes a list of nodes.
     */
    int DeleteMeasValues(int nodeId, int startTime, int endTime, List<Integer> osFilter, List<Integer> refList, List<Integer> timeList);

    int DeleteMeasValues(List<Integer> nodeIds, int startTime, int endTime, List<Integer> osFilter);

    int GetMaxMeasTime(int nodeId);

    MeasData GetMeasValue(int nodeId, int measTime, MeasType measTypeInfo);

    double GetMachineSpeed(int jobId);

    Spectrum GetBaseSpectrum(int nodeId, int time, MeasType measTypeInfo);

    boolean ExistsData(int nodeId, int measTime);

    MeasPointInfo[] GetAlarmValues(int userId, AlarmRequestInfo info);

    MeasPointInfo[] CheckAlarms(int userId, AlarmRequestInfo alarmRequestInfo);

    int GetMeasValuesDataSize(int userId, MeasValueInfo measValueProps);

    MeasPointInfo[] GetMeasValues(int userId, MeasValueInfo measValueProps);

    MeasTimeInfo GetMeasTime(int measPoint, MeasType measType, int startMeasTime, int endMeasTime);

    int[][] GetTimeRanges(int userId, DataFilter dataFilter);

    boolean IsDataAvailable(int nodeId);

    MeasData GetAlllMeasValues(int nodeId, MeasType measType);

    boolean SaveMeasValue(MeasValue value);

    /**
     * A call such as SaveMeasValue(value, true) binds to the two-argument checkNodeRef overload below,
     * not to this one.
     */
    boolean SaveMeasValue(MeasValue value, boolean checkNodeRef, boolean resetOPState);

    /**
     * The only method in this interface declaring DaoException. Its HashMap result is raw, so
     * callers must cast its entries.
     */
    HashMap SaveMeasValues(int jobId, MeasValue[] values) throws DaoException;

    //For measdata
    boolean SaveMeasValue(MeasValue value, boolean checkNodeRef);

    /**
     * The ref methods work on RefValue and RefId beans, apart from the measured values. SaveRefId
     * returns an int, while SaveRefValue returns nothing.
     */
    List<RefValue> getAllRefValues();

    List<RefId> getAllRefIds();
    
    int SaveRefId(RefId ref);
    
    void SaveRefValue(RefValue ref);
    
    void resetCache();
}
