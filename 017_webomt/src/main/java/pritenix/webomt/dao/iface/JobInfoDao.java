/*
 * Declares the iBATIS DAO contract for job nodes and the data attached to them: sensors, device
 * instructions and comments, each saved and read as arrays keyed by job id. It also covers
 * job-level fields such as the influencing job and the worst alarm severity. Jobs can also be
 * looked up by OPC info or by measurement point.
 */
package pritenix.webomt.dao.iface;

import com.ibatis.dao.client.Dao;

import java.util.HashMap;
import java.util.List;

import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.job.JobComments;
import pritenix.webomt.data.tree.job.JobDeviceInstructions;
import pritenix.webomt.data.tree.job.JobSensor;

public interface JobInfoDao extends Dao {

    int DeleteJob(int nodeId);

    int SetInfluencingJobId(int jobId, int influencingJobId);

    int UpdateWorstAlarmSeverity(int jobId, int severity);

    /**
     * Overloaded with the map form below: passing a jobId gives an array, and leaving it out gives
     * a map keyed by Integer.
     */
    JobNode[] GetJobInfos(int jobId, boolean withMeasType);

    HashMap<Integer, JobNode> GetJobInfos(boolean withMeasType);

    JobNode GetJobInfo(int jobId, boolean withMeasType);

    List<JobNode> GetJobsForMP(int mpId);

    boolean SerachJobSensorType(int jobId, int sensorTypeNumber);

    SensorInfo SerachJobSensor(int jobId, int sensorType);

    JobSensor[] GetAllJobSensors();

    int SaveJobInfo(JobNode node, boolean newNode);

    HashMap GetJobIdsAsMap();

    int[] GetJobIds();

    JobNode GetJobInfo(OPCInfo opcInfo);

    JobDeviceInstructions[] GetJobDeviceInstructions(int jobId);

    int SaveJobDeviceInstructions(JobDeviceInstructions[] jobDeviceInstructions);

    int DeleteJobDeviceInstructions(int refId, boolean deleteForJob);

    /**
     * GetJobSensors has a narrowing overload with deviceTypeId and a per-job form below. Deletion
     * offers three separate keys: job, sensor and device type.
     */
    JobSensor[] GetJobSensors(int jobId, int deviceTypeId);

    JobSensor[] GetJobSensors(int jobId);

    HashMap<Integer, JobSensor> GetJobSensorsForType(int deviceTypeId);

    int SaveJobSensors(JobSensor[] sensors);

    int SaveJobSensor(JobSensor sensor);

    int DeleteJobSensorsByJobId(int jobId);

    int DeleteJobSensorsBySensorId(int sensorId);

    int DeleteJobSensorsByDeviceTypeId(int deviceTypeId);

    JobComments[] GetJobComments(int jobId);

    int SaveJobComments(JobComments[] comments);

}
