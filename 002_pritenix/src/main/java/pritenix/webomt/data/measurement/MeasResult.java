/*
 * Plain serializable holder that pairs a job id and job type with one Value and an array of alarm
 * infos. It has no mapping hooks of its own, and its setters store the given Value and array
 * without copying them.
 */
package pritenix.webomt.data.measurement;

import java.io.Serializable;

import pritenix.webomt.data.alarm.AlarmInfo;

public class MeasResult implements Serializable {

    private int JobId;
    private int JobType;
    private Value Data;
    private AlarmInfo[] AInfo;

    public int getJobId() {
        return JobId;
    }

    public int getJobType() {
        return JobType;
    }

    public Value getData() {
        return Data;
    }

    public AlarmInfo[] getAInfo() {
        return AInfo;
    }

    public void setJobId(int JobId) {
        this.JobId = JobId;
    }

    public void setJobType(int JobType) {
        this.JobType = JobType;
    }

    public void setData(Value Data) {
        this.Data = Data;
    }

    public void setAInfo(AlarmInfo[] AInfo) {
        this.AInfo = AInfo;
    }
}
