/*
 * Adds three repeat counts to Schedule, read and written by plain getters and setters with no
 * range check, so zero or negative counts are kept as given.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

/**
 * Timetable repeating every so many minutes, hours or days; the schedule type tells which of the
 * three is used. All stay 0 until set.
 */
public class DailySchedule extends Schedule implements Serializable {
    /**
     * No serialVersionUID is declared, so renaming or adding these fields changes the computed
     * one, and copies serialised before can no longer be read back.
     */
    private int Minutes;
    private int Hours;
    private int Days;

    public int getMinutes() {
        return Minutes;
    }

    public int getHours() {
        return Hours;
    }

    public int getDays() {
        return Days;
    }

    public void setMinutes(int Minutes) {
        this.Minutes = Minutes;
    }

    public void setHours(int Hours) {
        this.Hours = Hours;
    }

    public void setDays(int Days) {
        this.Days = Days;
    }
}
