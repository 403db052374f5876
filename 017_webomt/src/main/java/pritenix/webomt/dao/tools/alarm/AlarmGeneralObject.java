/*
 * Holds the job id and measurement type for alarm objects through plain getters and setters; JobId
 * starts at 0 and MType at null until set.
 */
package pritenix.webomt.dao.tools.alarm;

import pritenix.webomt.data.measurement.MeasType;

public abstract class AlarmGeneralObject
{
     private int JobId;
     private MeasType MType;
     
     public int getJobId()
     { return(JobId); }
     
     public MeasType getMType()
     { return(MType); }
     
     public void setJobId(int JobId)
     { this.JobId = JobId; }
     
     public void setMType(MeasType MType)
     { this.MType = MType; }  
}
