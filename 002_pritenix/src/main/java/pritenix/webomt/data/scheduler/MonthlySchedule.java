/*
 * Adds monthly timing to Schedule: a day of the month, a week of the month with a day of the week,
 * and an array of months. No setter checks ranges or which of these fields apply, so callers set
 * the ones their schedule uses, and unset ints read as 0.
 */
package pritenix.webomt.data.scheduler;

import java.io.Serializable;

public class MonthlySchedule extends Schedule implements Serializable {
    private int DayOfMonth;
    private int WeekOfMonth;
    private int DayOfWeek;
    private int[] Months;

    public int getDayOfMonth() {
        return DayOfMonth;
    }

    public int getWeekOfMonth() {
        return WeekOfMonth;
    }

    public int getDayOfWeek() {
        return DayOfWeek;
    }

    public int[] getMonths() {
        return Months;
    }

    public void setDayOfMonth(int DayOfMonth) {
        this.DayOfMonth = DayOfMonth;
    }

    public void setWeekOfMonth(int WeekOfMonth) {
        this.WeekOfMonth = WeekOfMonth;
    }

    public void setDayOfWeek(int DayOfWeek) {
        this.DayOfWeek = DayOfWeek;
    }

    public void setMonths(int[] Months) {
        this.Months = Months;
    }
}
