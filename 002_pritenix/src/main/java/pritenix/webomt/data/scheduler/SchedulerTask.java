/*
 * Common state of every scheduled task: identity, name and description, owner, groups and rights,
 * a task type, a schedule type with its Schedule in TimeTable, and Running and Enabled flags.
 * CMMSExportSchedulerTask and EPSSchedulerTask extend it and inherit these fields and accessors.
 * The class is abstract and has no behaviour beyond getters and setters. Setters store values
 * unchecked, and the Groups array and the TimeTable reference are kept as given, not copied.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

import pritenix.webomt.data.user.UserGroup;

public abstract class SchedulerTask implements Serializable {
    private int Id;
    private String Name;
    private String OwnerName;
    private String Description;
    /**
     * ScheduleType and SchedulerTaskType are bare ints, and nothing here ties ScheduleType to the
     * concrete class stored in TimeTable.
     */
    private int ScheduleType;
    private Schedule TimeTable;
    private int Owner;
    private UserGroup[] Groups;
    private int Rights;
    private int SchedulerTaskType;
    /**
     * Both flags start false, so a new task is neither running nor enabled until its setter is
     * called.
     */
    private boolean Running;
    private boolean Enabled;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public String getDescription() {
        return Description;
    }

    public int getScheduleType() {
        return ScheduleType;
    }

    public Schedule getTimeTable() {
        return TimeTable;
    }

    public int getOwner() {
        return Owner;
    }

    public UserGroup[] getGroups() {
        return Groups;
    }

    public int getRights() {
        return Rights;
    }

    public int getSchedulerTaskType() {
        return SchedulerTaskType;
    }

    public boolean isRunning() {
        return Running;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOwnerName(String OwnerName) {
        this.OwnerName = OwnerName;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setScheduleType(int ScheduleType) {
        this.ScheduleType = ScheduleType;
    }

    public void setTimeTable(Schedule TimeTable) {
        this.TimeTable = TimeTable;
    }

    public void setOwner(int Owner) {
        this.Owner = Owner;
    }

    public void setGroups(UserGroup[] Groups) {
        this.Groups = Groups;
    }

    public void setRights(int Rights) {
        this.Rights = Rights;
    }

    public void setSchedulerTaskType(int SchedulerTaskType) {
        this.SchedulerTaskType = SchedulerTaskType;
    }

    public void setRunning(boolean Running) {
        this.Running = Running;
    }

    public void setEnabled(boolean Enable) {
        this.Enabled = Enable;
    }
}
