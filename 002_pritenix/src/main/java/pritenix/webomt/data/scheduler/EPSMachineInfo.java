/*
 * Describes one machine entry as a serializable bean with an int task id and two strings, Name and
 * ControlMonitor, and EPSSchedulerTask keeps an array of these. Every field reads as zero or null
 * until its setter is called.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

public class EPSMachineInfo implements Serializable {
    private int SchedulerTaskId;
    private String Name;
    private String ControlMonitor;

    public int getSchedulerTaskId() {
        return SchedulerTaskId;
    }

    public String getName() {
        return Name;
    }

    public String getControlMonitor() {
        return ControlMonitor;
    }

    public void setSchedulerTaskId(int SchedulerTaskId) {
        this.SchedulerTaskId = SchedulerTaskId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setControlMonitor(String ControlMonitor) {
        this.ControlMonitor = ControlMonitor;
    }
}
