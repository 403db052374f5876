/*
 * Adds weekly timing to Schedule: an int Weeks and an array of days of the week, which is stored
 * and returned by reference.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

public class WeeklySchedule extends Schedule implements Serializable {
    private int Weeks;
    private int[] DaysOfWeek;

    public int getWeeks() {
        return Weeks;
    }

    public int[] getDaysOfWeek() {
        return DaysOfWeek;
    }

    public void setWeeks(int Weeks) {
        this.Weeks = Weeks;
    }

    public void setDaysOfWeek(int[] DaysOfWeek) {
        this.DaysOfWeek = DaysOfWeek;
    }
}
