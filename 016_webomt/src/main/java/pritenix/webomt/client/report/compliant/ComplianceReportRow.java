/*
 * Accumulates the counts and timing figures for one compliance report row. Each missed or measured
 * call adds a task, and machines and points are counted by distinct ID in maps that record 0 for
 * missed and 1 for measured. setNNrOfMachinesDone and setNNrOfPointsDone derive the done counts
 * from those maps, so they must run after all increments. The time setters merge each new value
 * with the stored one, keeping the smallest schedule, the largest future due time, the largest
 * overdue time and whether due times are spread out. The names and IDs are plain fields.
 */
package pritenix.webomt.client.report.compliant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ComplianceReportRow
 *
 *
 */
public class ComplianceReportRow
{
    /**
     * incrementTaskAtMissed
     */
    public void incrementTaskAtMissed()
    {
        //only the number of tasks is incremented, not the number of tasks done
        this.nNrOfTasks++;
    }

    /**
     * incrementTaskAtMeasured
     */
    public void incrementTaskAtMeasured()
    {
        // A measured task counts toward both the total and the done count.
        this.nNrOfTasks++;
        this.nNrOfTasksDone++;
    }

    /**
     * incrementMachineAtMissed
     * 
     * @param nMachineID
     */
    public void incrementMachineAtMissed(int nMachineID)
    {
        if (nMachineID != 0)
        {//machine ID 0 is not counted
            // An ID counts toward the total only the first time it is seen. A later missed call
            // marks it 0 even if it was measured before, so missed wins.
            if (!AlreadyViewedMachines.containsKey(new Integer(nMachineID)))
            {
                AlreadyViewedMachines.put(new Integer(nMachineID), new Integer(
                        0));
                this.nNrOfMachines++;
            }
            else AlreadyViewedMachines.put(new Integer(nMachineID),
                    new Integer(0));
        }
    }

    /**
     * incrementMachineAtMeasured
     *
     * @param nMachineID
     */
    public void incrementMachineAtMeasured(int nMachineID)
    {
        if (nMachineID != 0 && !AlreadyViewedMachines.containsKey(new Integer(nMachineID)))
        {//only machines not seen before are counted; a missed entry is never overwritten
            this.nNrOfMachines++;
            AlreadyViewedMachines.put(new Integer(nMachineID), new Integer(1));
        }
    }

    /**
     * setNNrOfMachinesDone
     */
    public void setNNrOfMachinesDone()
    {
        // Done equals the total minus the machines marked 0. Example: machine 5 measured and
        // machine 7 missed give total 2 and done 1, and a further missed call for 5 lowers done to
        // 0.
        nNrOfMachinesDone=nNrOfMachines;
        Integer nBool = new Integer(0);
    
        Iterator iterator = AlreadyViewedMachines.keySet().iterator();
        while(iterator.hasNext())
        {
            // Values are compared with equals, because each put stores a new Integer.
            if (((Integer) AlreadyViewedMachines.get(iterator.next())).equals(nBool)) 
                nNrOfMachinesDone--;
        }
    }

    /**
     * incrementPointAtMissed
     * 
     * @param nPointID
     */
    public void incrementPointAtMissed(int nPointID)
    {
            //point ID 0 is not counted
            if (nPointID != 0)
            {
                // Works like incrementMachineAtMissed: first sighting adds to the total, and
                // missed always overwrites the mark with 0.
                if (!AlreadyViewedPoints.containsKey(new Integer(nPointID)))
                {
                    AlreadyViewedPoints.put(new Integer(nPointID), new Integer(
                            0));
                    this.nNrOfPoints++;
                }
                else AlreadyViewedPoints.put(new Integer(nPointID),
                        new Integer(0));
            }
    }

    /**
     * incrementPointAtMeasured
     *
     * @param nPointID
     */
    public void incrementPointAtMeasured(int nPointID)
    {
                // ID 0 and IDs already seen are ignored, so an earlier missed mark stays.
                if (nPointID != 0&&!AlreadyViewedPoints.containsKey(new Integer(nPointID)))
                {
                    this.nNrOfPoints++;
                    AlreadyViewedPoints.put(new Integer(nPointID), new Integer(1));
                }
    }

    /**
     * setNNrOfPointsDone
     */
    public void setNNrOfPointsDone()
    {
        // Points done equals the point total minus the points marked 0 by a missed call.
        nNrOfPointsDone=nNrOfPoints;
        Integer nBool = new Integer(0);
    
        Iterator iterator = AlreadyViewedPoints.keySet().iterator();
        while(iterator.hasNext())
        {
            if (((Integer) AlreadyViewedPoints.get(iterator.next())).equals(nBool)) 
                nNrOfPointsDone--;
        }
    }

    /**
     * getNLatestDate
     * 
     * @return nLatestDate
     */
    public int getNLatestDate()
    {
        return nLatestDate;
    }

    /**
     * getNNrOfMachines
     * 
     * @return nNrOfMachines
     */
    public int getNNrOfMachines()
    {
        return nNrOfMachines;
    }

    /**
     * getNNrOfMachinesDone
     * 
     * @return nNrOfMachinesDone
     */
    public int getNNrOfMachinesDone()
    {
        return nNrOfMachinesDone;
    }

    /**
     * getNNrOfPoints
     *
     * @return nNrOfPoints
     */
    public int getNNrOfPoints()
    {
        return nNrOfPoints;
    }

    /**
     * getNNrOfPointsDone
     * 
     * @return nNrOfPointsDone
     */
    public int getNNrOfPointsDone()
    {
        return nNrOfPointsDone;
    }

    /**
     * getNNrOfTasks
     * 
     * @return nNrOfTasks
     */
    public int getNNrOfTasks()
    {
        return nNrOfTasks;
    }

    /**
     * getNNrOfTasksDone
     * 
     * @return nNrOfTasksDone
     */
    public int getNNrOfTasksDone()
    {
        return nNrOfTasksDone;
    }

    /**
     * getSzLocationName
     * 
     * @return szLocationName
     */
    public String getSzLocationName()
    {
        return szLocationName;
    }

    /**
     * getSzMachineId
     * 
     * @return szMachineId
     */
    public String getSzMachineId()
    {
        return szMachineId;
    }

    /**
     * getSzMachineName
     * 
     * @return szMachineName
     */
    public String getSzMachineName()
    {
        return szMachineName;
    }

    /**
     * getSzTrainName
     * 
     * @return szTrainName
     */
    public String getSzTrainName()
    {
        return szTrainName;
    }

    /**
     * setNLatestDate
     * 
     * @param latestDate
     */
    public void setNLatestDate(int latestDate)
    {

        nLatestDate = latestDate;

    }

    /**
     * setSzLocationName
     * 
     * @param szLocationName
     */
    public void setSzLocationName(String szLocationName)
    {
    
        this.szLocationName = szLocationName;
    }

    /**
     * setSzMachineId
     * 
     * @param szMachineId
     */
    public void setSzMachineId(String szMachineId)
    {
    
        this.szMachineId = szMachineId;
    }

    /**
     * setSzMachineName
     * 
     * @param szMachineName
     */
    public void setSzMachineName(String szMachineName)
    {
    
        this.szMachineName = szMachineName;
    }

    /**
     * setSzTrainName
     * 
     * @param szTrainName
     */
    public void setSzTrainName(String szTrainName)
    {
    
        this.szTrainName = szTrainName;
    }

    /**
     * getSzLocationID
     * 
     * @return szLocationID
     */
    public String getSzLocationID()
    {
        return szLocationID;
    }

    /**
     * getSzPointID
     * 
     * @return szPointID
     */
    public String getSzPointID()
    {
        return szPointID;
    }

    /**
     * getSzPointName
     * 
     * @return szPointName
     */
    public String getSzPointName()
    {
        return szPointName;
    }

    /**
     * getSzTrainID
     * 
     * @return szTrainID
     */
    public String getSzTrainID()
    {
        return szTrainID;
    }

    /**
     * setSzLocationID
     * 
     * @param szLocationID
     */
    public void setSzLocationID(String szLocationID)
    {

        this.szLocationID = szLocationID;
    }

    /**
     * setSzPointID
     * 
     * @param szPointID
     */
    public void setSzPointID(String szPointID)
    {
    
        this.szPointID = szPointID;
    }

    /**
     * setSzPointName
     * 
     * @param szPointName
     */
    public void setSzPointName(String szPointName)
    {
    
        this.szPointName = szPointName;
    }

    /**
     * setSzTrainID
     * 
     * @param szTrainID
     */
    public void setSzTrainID(String szTrainID)
    {
    
        this.szTrainID = szTrainID;
    }

    /**
     * getNOverdueTime
     * 
     * @return nOverdueTime
     */
    public int getNOverdueTime()
    {
        return nOverdueTime;
    }

    /**
     * getNRouteDueInSec
     * 
     * @return nRouteDueInSec
     */
    public int getNRouteDueInSec()
    {
        return nRouteDueInSec;
    }

    /**
     * getNSchedule
     * 
     * @return nSchedule
     */
    public int getNSchedule()
    {
        return nSchedule;
    }

    /**
     * getSzRouteName
     * 
     * @return szRouteName
     */
    public String getSzRouteName()
    {
        return szRouteName;
    }

    /**
     * getSzTaskID
     * 
     * @return szTaskID
     */
    public String getSzTaskID()
    {
        return szTaskID;
    }

    /**
     * getSzTaskName
     * 
     * @return szTaskName
     */
    public String getSzTaskName()
    {
        return szTaskName;
    }
    
    /**
     * isOneNeverMeasured
     * 
     * @return bOneNeverMeasured
     */
    public boolean isOneNeverMeasured()
    {
        return bOneNeverMeasured;
    }

    /**
     * setOneNeverMeasured
     * 
     * @param bOneNeverMeasured
     */
    public void setOneNeverMeasured(boolean bOneNeverMeasured)
    {
        // Only true is stored. Once set, the flag cannot go back to false.
        if (bOneNeverMeasured) this.bOneNeverMeasured = bOneNeverMeasured;
    }

    /**
     * setNOverdueTime
     * 
     * @param nNextMeasDueTime
     */
    public void setNOverdueTime(int nNextMeasDueTime)
    {
        // The difference is in seconds between the due time and now, and it is negative when the
        // due time has passed.
        int nDaysOverdue = nNextMeasDueTime-((int)(System.currentTimeMillis()/1000));
        // The field holds the largest overdue time as positive seconds. Example: stored 0 and a
        // due time 100 s ago give -100, so 100 is stored; a later due time 50 s ago gives -50, and
        // 100 stays. Due times in the future never change the field, so it stays 0 if nothing is
        // overdue.
        if (-nOverdueTime > nDaysOverdue)
        {
            nOverdueTime = -(nDaysOverdue);
        }
    }

    /**
     * setMixedLastMeastimes
     */
    public void setMixedLastMeastimes(int nNextMeasDueTime)
    {
        // Tracks the earliest and latest due time passed in so far.
        if(nNextMeasDueTime< nMinNextMeasDueTime)
        {
            nMinNextMeasDueTime= nNextMeasDueTime;
        }
        if(nNextMeasDueTime > nMaxNextMeasDueTime)
        {
            nMaxNextMeasDueTime = nNextMeasDueTime;
        }
        int nDayInSeconds = 24*60*60;
        
        // The flag is set once the spread of due times exceeds one day (86400 s), and it is never
        // cleared. Example: values 1000 and 90000 span 89000 s, so the flag is set.
        if(nMaxNextMeasDueTime -  nMinNextMeasDueTime > nDayInSeconds)
        {
            bMixedLastMeastimes=true;
        }
    }
    
    /**
     * getMixedLastMeastimes
     */
    public boolean getMixedLastMeastimes()
    {
        return bMixedLastMeastimes;
    }

    /**
     * setNRouteDueInSec
     * 
     * @param nNextDueMeasTime
     */
    public void setNRouteDueInSec(int nNextDueMeasTime)
    {
        if(nRouteDueInSec!=0)
        {
            //keep the largest remaining time that still lies in the future
            if(nNextDueMeasTime>0)
            {
            int nRecentTimeInSecSince1970 = (int)(System.currentTimeMillis()/1000);
            
            int nRecentRouteDueInSec = nNextDueMeasTime - nRecentTimeInSecSince1970;
                if((nRouteDueInSec < nRecentRouteDueInSec) 
                        && (nRecentRouteDueInSec > 0))
                {
                    nRouteDueInSec = nRecentRouteDueInSec;
                }
            }
        }
        else // nRouteDueInSec == 0
        {
            // Zero means no due time is stored yet. The first due time that still lies in the
            // future is stored as seconds from now, and non-positive inputs or past times leave it
            // at 0.
            if(nNextDueMeasTime>0)
            {
               int nRecentTimeInSecSince1970 = (int)(System.currentTimeMillis()/1000);
                
                int nRecentRouteDueInSec = nNextDueMeasTime - nRecentTimeInSecSince1970;
                if(nRecentRouteDueInSec>0)
                {
                    nRouteDueInSec = nRecentRouteDueInSec;
                }
            }
         }
    }

    /**
     * setSzRouteName
     * 
     * @param szRouteName
     */
    public void setSzRouteName(String szRouteName)
    {
        this.szRouteName = szRouteName;
    }

    /**
     * setSzTaskID
     * 
     * @param szTaskID
     */
    public void setSzTaskID(String szTaskID)
    {
        this.szTaskID = szTaskID;
    }

    /**
     * setSzTaskName
     * 
     * @param szTaskName
     */
    public void setSzTaskName(String szTaskName)
    {
        this.szTaskName = szTaskName;
    }

    /**
     * setNSchedule
     * 
     * @param nScheduleTimeSpan
     */
    public void setNSchedule(int nScheduleTimeSpan)
    {
        // Non-positive spans are ignored, the first positive span is stored, and after that only a
        // smaller one replaces it.
        if (nScheduleTimeSpan > 0)
            if (nSchedule == 0) nSchedule = nScheduleTimeSpan;
            else
            // rowtemplate hat bereits einen schedule
                if (nScheduleTimeSpan < nSchedule)// ein neuer und kleinerer
                                                  // schedule wird gefunden
                {
                    nSchedule = nScheduleTimeSpan;
                }
    }

    /**
     * getNDbIdLocation
     * 
     * @return nDbIdLocation 
     */
    public int getNDbIdLocation()
    {
        return nDbIdLocation;
    }

    /**
     * getNDbIdMachine
     * 
     * @return nDbIdMachine
     */
    public int getNDbIdMachine()
    {
        return nDbIdMachine;
    }

    /**
     * getNDbIdPoint
     * 
     * @return nDbIdPoint
     */
    public int getNDbIdPoint()
    {
        return nDbIdPoint;
    }

    /**
     * getNDbIdTask
     * 
     * @return nDbIdTask
     */
    public int getNDbIdTask()
    {
        return nDbIdTask;
    }

    /**
     * getNDbIdTrain
     * 
     * @return nDbIdTrain 
     */
    public int getNDbIdTrain()
    {
        return nDbIdTrain;
    }

    /**
     * setNDbIdLocation
     * 
     * @param dbIdLocation
     */
    public void setNDbIdLocation(int dbIdLocation)
    {
        nDbIdLocation = dbIdLocation;
    }

    /**
     * setNDbIdMachine
     * 
     * @param dbIdMachine
     */
    public void setNDbIdMachine(int dbIdMachine)
    {
        nDbIdMachine = dbIdMachine;
    }

    /**
     * setNDbIdPoint
     * 
     * @param dbIdPoint
     */
    public void setNDbIdPoint(int dbIdPoint)
    {
        nDbIdPoint = dbIdPoint;
    }

    /**
     * setNDbIdTask
     * 
     * @param dbIdTask
     */
    public void setNDbIdTask(int dbIdTask)
    {
        nDbIdTask = dbIdTask;
    }

    /**
     * setNDbIdTrain
     * 
     * @param dbIdTrain
     */
    public void setNDbIdTrain(int dbIdTrain)
    {
        nDbIdTrain = dbIdTrain;
    }

    /**
     * getNRowIndex
     * 
     * @return nRowIndex
     */
    public int getNRowIndex()
    {
        return nRowIndex;
    }

    /**
     * setNRowIndex
     * 
     * @param rowIndex
     */
    public void setNRowIndex(int rowIndex)
    {
        nRowIndex = rowIndex;
    }

    /**
     * getNUploadTime
     * 
     * @return nUploadTime
     */
    public int getNUploadTime()
    {
        return nUploadTime;
    }

    /**
     * setNUploadTime
     * 
     * @param uploadTime
     */
    public void setNUploadTime(int uploadTime)
    {
        nUploadTime = uploadTime;
    }

    private String szRouteName = ""; //$NON-NLS-1$

    private String szLocationName = ""; //$NON-NLS-1$

    private String szLocationID = ""; //$NON-NLS-1$

    private String szTrainName = ""; //$NON-NLS-1$

    private String szTrainID = ""; //$NON-NLS-1$

    private String szMachineName = ""; //$NON-NLS-1$

    private String szMachineId = ""; //$NON-NLS-1$

    private String szPointName = ""; //$NON-NLS-1$

    private String szPointID = ""; //$NON-NLS-1$

    private String szTaskName = ""; //$NON-NLS-1$

    private String szTaskID = ""; //$NON-NLS-1$

    private int nNrOfMachines = 0;

    private int nNrOfMachinesDone = 0;

    private int nNrOfPoints = 0;

    private int nNrOfPointsDone = 0;

    private int nNrOfTasks = 0;

    private int nNrOfTasksDone = 0;

    private int nLatestDate = 0;

    private int nSchedule = 0;

    /**
     * Seconds from now until the due time kept by setNRouteDueInSec. 0 means none.
     */
    private int nRouteDueInSec = 0;

    /**
     * Stored as positive seconds past due, and 0 while nothing is overdue.
     */
    private int nOverdueTime = 0;
    
    /**
     * Starts false and only setOneNeverMeasured(true) changes it.
     */
    private boolean bOneNeverMeasured;
    
    private boolean bMixedLastMeastimes;
    
    private int nMaxNextMeasDueTime = 0;
    /**
     * Starts at the largest int, so the first due time passed in becomes the minimum.
     */
    private int nMinNextMeasDueTime = Integer.MAX_VALUE;

    /**
     * Maps each point ID to 0 (missed at least once) or 1 (only measured), and the done counts are
     * derived from it.
     */
    private Map AlreadyViewedPoints = new HashMap();
    /**
     * Maps machine IDs to the same 0 or 1 marks as the points map.
     */
    private Map AlreadyViewedMachines = new HashMap();

    private int nDbIdLocation = 0;

    private int nDbIdTrain = 0;

    private int nDbIdMachine = 0;

    private int nDbIdPoint = 0;

    private int nDbIdTask = 0;

    /**
     * Set by the row builders from a TaskInfo position index. 0 until set.
     */
    private int nRowIndex = 0;

    private int nUploadTime = 0;
}
