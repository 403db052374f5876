/*
 * Serializable value object holding one row of exported data. It carries IDs, names and comments
 * for a job, its locations, train, machine, measuring point and MMM. It also holds a measurement
 * value with its date, time, unit and label, plus an attached alarm, event marker and compliance
 * row. It has no logic beyond getters and setters. Each setter stores the given reference as is,
 * and every field is null until set, so callers fill only what they need and must expect null for
 * the rest.
 */
package pritenix.webomt.client.tools.fileexport;

import java.io.Serializable;
import java.util.List;

import pritenix.webomt.client.report.compliant.ComplianceReportRow;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.measurement.AlarmValue;

public class FileLine implements Serializable
{

  //Fields
  private String JobId;
  private String JobName;
  private String JobAlias;

  /**
   * The location fields are raw Lists whose element type this class does not fix. The setters keep
   * the caller's own list, so later edits to that list show up through the getters.
   */
  private List LocationId;
  private List LocationName;
  private List LocationComment;

  private String TrainId;
  private String TrainName;
  private String TrainComment;
  
  private String MachineId;
  private String MachineName;
  private String MachineComment;

  private String MPId;
  private String MPName;
  private String MPComment;

  private String MMMId;
  private String MMMName;
  private String MMMAlias;
  private String VibcodeNumber;

  /**
   * The value, date and time are kept as Strings, so any formatting or parsing happens outside
   * this class and nothing is validated here.
   */
  private String MeasValue;
  private String Date;
  private String Time;
  private String MeasUnit;
  private String MeasLabel;
  
  private String DBia;
  private String DBi;

  /**
   * Because FileLine is Serializable, serializing it also needs these objects and the list
   * elements to be serializable, or ObjectOutputStream.writeObject throws
   * NotSerializableException.
   */
  private AlarmValue Alarm;
  private Marker EventMarker;
  private ComplianceReportRow CompliantInfo;
  
  /**
   * A single String holds either a frequency or a time offset, and no flag records which, so the
   * reader has to know from context how to interpret it.
   */
  private String FrequencyOrTimeOffset;

  public String getDate()
  {
    return(Date);
  }
  
  public void setDate(String Date)
  {
    this.Date = Date;
  }
  
  public String getMeasLabel()
  {
    return MeasLabel;
  }

  public void setMeasLabel(String measLabel)
  {
    MeasLabel = measLabel;
  }
  
  public String getMeasUnit()
  {
    return(MeasUnit);
  }
  
  public void setMeasUnit(String MeasUnit)
  {
    this.MeasUnit = MeasUnit;
  }
  
  public String getMeasValue()
  {
    return MeasValue;
  }

  public void setMeasValue(String measValue)
  {
    MeasValue = measValue;
  }
  
  public String getJobAlias()
  {
    return(JobAlias);
  }
  
  public void setJobAlias(String JobAlias)
  {
    this.JobAlias = JobAlias;
  }
  
  public String getJobId()
  {
    return (JobId);
  }

  public void setJobId(String JobId)
  {
    this.JobId = JobId;
  }

  public String getJobName()
  {
    return (JobName);
  }

  public void setJobName(String JobName)
  {
    this.JobName = JobName;
  }

  public String getTime()
  {
    return(Time);
  }
  
  public void setTime(String Time)
  {
    this.Time = Time;
  }
  
  public List getLocationName()
  {
    return (LocationName);
  }

  /**
   * Stores the list reference itself, not a copy, as do the other list setters.
   */
  public void setLocationName(List locationName)
  {
    LocationName = locationName;
  }

  public List getLocationId()
  {
    return (LocationId);
  }

  public void setLocationId(List LocationId)
  {
    this.LocationId = LocationId;
  }

  public String getMachineId()
  {
    return (MachineId);
  }

  public void setMachineId(String machineId)
  {
    MachineId = machineId;
  }

  public String getMachineName()
  {
    return (MachineName);
  }

  public void setMachineName(String machineName)
  {
    MachineName = machineName;
  }

  public String getMPId()
  {
    return (MPId);
  }

  public void setMPId(String id)
  {
    MPId = id;
  }

  public String getMPName()
  {
    return (MPName);
  }

  public void setMPName(String name)
  {
    MPName = name;
  }

  public String getTrainName()
  {
    return (TrainName);
  }

  public void setTrainName(String trainName)
  {
    TrainName = trainName;
  }

  public String getTrainId()
  {
    return (TrainId);
  }

  public void setTrainId(String trainId)
  {
    TrainId = trainId;
  }

  public String getMMMAlias()
  {
    return (MMMAlias);
  }

  public void setMMMAlias(String alias)
  {
    MMMAlias = alias;
  }

  public String getMMMId()
  {
    return (MMMId);
  }

  public void setMMMId(String id)
  {
    MMMId = id;
  }

  public String getMMMName()
  {
    return (MMMName);
  }

  public void setMMMName(String name)
  {
    MMMName = name;
  }

  public String getVibcodeNumber()
  {
    return (VibcodeNumber);
  }

  public void setVibcodeNumber(String vibcodeNumber)
  {
    VibcodeNumber = vibcodeNumber;
  }

  /**
   * Returns the stored AlarmValue itself, so changes made through it affect this line.
   */
  public AlarmValue getAlarm()
  {
    return (Alarm);
  }

  public void setAlarm(AlarmValue alarm)
  {
    Alarm = alarm;
  }

  public Marker getEventMarker()
  {
    return (EventMarker);
  }

  public void setEventMarker(Marker eventMarker)
  {
    EventMarker = eventMarker;
  }

  public ComplianceReportRow getCompliantInfo()
  {
    return (CompliantInfo);
  }

  public void setCompliantInfo(ComplianceReportRow compliantInfo)
  {
    CompliantInfo = compliantInfo;
  }

  public String getDBia()
  {
    return (DBia);
  }

  public void setDBia(String bia)
  {
    DBia = bia;
  }

  public String getDBi()
  {
    return (DBi);
  }

  public void setDBi(String bi)
  {
    DBi = bi;
  }

  public List getLocationComment()
  {
    return (LocationComment);
  }

  public void setLocationComment(List locationComment)
  {
    LocationComment = locationComment;
  }

  public String getTrainComment()
  {
    return (TrainComment);
  }

  public void setTrainComment(String trainComment)
  {
    TrainComment = trainComment;
  }

  public String getMachineComment()
  {
    return (MachineComment);
  }

  public void setMachineComment(String machineComment)
  {
    MachineComment = machineComment;
  }

  public String getMPComment()
  {
    return (MPComment);
  }

  public void setMPComment(String comment)
  {
    MPComment = comment;
  }
  
  public String getFrequencyOrTimeOffset()
  {
    return(FrequencyOrTimeOffset);
  }
  
  public void setFrequencyOrTimeOffset(String frequencyOrTimeOffset)
  {
    FrequencyOrTimeOffset = frequencyOrTimeOffset;
  }

}
