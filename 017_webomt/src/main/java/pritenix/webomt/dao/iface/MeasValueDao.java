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

/**
 * Measurement value DAO. Times and timestamps are int values.
 */
public interface MeasValueDao extends Dao
{
    void DeleteMeasValueRefs(List<Integer> refIds);
    List<Integer> GetDataIds();

    HashMap<Integer, MeasResult> GetMeasResult(int jobId, MeasValueInfo measValueInfo);

    HashMap<Integer, AlarmValue[]> GetAlarmValuesAsMap(int nodeId, AlarmRequestInfo alarmRequest);

    HashMap<Integer, Integer[]> CheckAlarmsAsMap(int nodeId, AlarmRequestInfo alarmRequest);

    MeasResult[] GetMeasResults(int jobId, MeasValueInfo measValueInfo);

    List<Integer> GetJobsForMeasType(List<Integer> measTypes);

    List GetMeasValueInfos();

    /**
     * GetMeasValues is overloaded: (int, int, int) returns MeasValue[], (int, MasterFilter,
     * MeasType) returns MeasData, and (int, MeasValueInfo) returns MeasPointInfo[]. The static
     * argument types select the overload.
     */
    MeasValue[] GetMeasValues(int mId, int typeId, int measTime);

    MeasData GetMeasValues(int measPointId, MasterFilter masterFilter, MeasType measType);

    int DeleteMultipleMeasData(List dataList, List<Integer> valueIds);

    /**
     * This overload works on one job with explicit value and data ids. The overload below takes a
     * list of jobs.
     */
    int DeleteMeasValues(int jobId, int measType, int measTime, List<Integer> timeStamps, List<Integer> valueIds, List<Integer> dataIds);

    int DeleteMeasValues(List<Integer> jobIds, int measType, int measTime, List<Integer> timeStamps);

    int GetMaxMeasTime(int jobId);

    MeasData GetMeasValue(int mId, int measType, MeasType measTypeInfo);

    double GetMachineSpeed(int mId);

    Spectrum GetBaseSpectrum(int mId, int measType, MeasType measTypeInfo);

    boolean ExistsData(int mId, int measTime);

    MeasPointInfo[] GetAlarmValues(int nodeId, AlarmRequestInfo info);

    MeasPointInfo[] CheckAlarms(int nodeId, AlarmRequestInfo alarmRequestInfo);

    int GetMeasValuesDataSize(int mpId, MeasValueInfo filterConfig);

    MeasPointInfo[] GetMeasValues(int measType, MeasValueInfo filterConfig);

    MeasTimeInfo GetMeasTime(int jId, MeasType measType, int measDateFrom, int measDateTo);

    int[][] GetTimeRanges(int measTypeId, DataFilter dataFilter);

    boolean IsDataAvailable(int measPointId);

    /**
     * The name is spelled with three l's, and callers must use that spelling.
     */
    MeasData GetAlllMeasValues(int measPointId, MeasType measType);

    boolean SaveMeasValue(MeasValue data);

    /**
     * A call such as SaveMeasValue(data, true) binds to the two-argument isAdapter overload below,
     * not to this one.
     */
    boolean SaveMeasValue(MeasValue data, boolean canDelete, boolean deleteOldLevels);

    /**
     * Declares DaoException and returns a raw HashMap.
     */
    HashMap SaveMeasValues(int measPointId, MeasValue[] values) throws DaoException;

    //For measdata
    boolean SaveMeasValue(MeasValue data, boolean isAdapter);

    List<RefValue> getAllRefValues();

    List<RefId> getAllRefIds();
    
    int SaveRefId(RefId ref);
    
    void SaveRefValue(RefValue ref);
    
    void resetCache();
}
