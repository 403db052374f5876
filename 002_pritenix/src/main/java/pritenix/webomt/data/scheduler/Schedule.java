/*
 * Abstract base of the timing objects a SchedulerTask holds in TimeTable, which MonthlySchedule
 * and WeeklySchedule extend with their own fields. It stores a task id, integer start and end
 * times and a double LastSchedule. Its setters accept any values, with no ordering enforced
 * between StartTime and EndTime.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

public abstract class Schedule implements Serializable {
    private int SchedulerTaskId;
    private int StartTime;
    private int EndTime;
    private double LastSchedule;

    public int getSchedulerTaskId() {
        return SchedulerTaskId;
    }

    public int getStartTime() {
        return StartTime;
    }

    public int getEndTime() {
        return EndTime;
    }

    public double getLastSchedule() {
        return LastSchedule;
    }

    public void setSchedulerTaskId(int SchedulerTaskId) {
        this.SchedulerTaskId = SchedulerTaskId;
    }

    public void setStartTime(int StartTime) {
        this.StartTime = StartTime;
    }

    public void setEndTime(int EndTime) {
        this.EndTime = EndTime;
    }

    public void setLastSchedule(double LastSchedule) {
        this.LastSchedule = LastSchedule;
    }
}
