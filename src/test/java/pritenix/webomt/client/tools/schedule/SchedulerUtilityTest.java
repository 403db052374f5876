/*
 * Checks the next run time that SchedulerUtility works out for monthly tasks, either on a fixed
 * day of chosen months or on a weekday of a chosen week. Each test builds a MonthlySchedule, hangs
 * it on an EPSSchedulerTask with a schedule type number, and adds GetSleepTime's result to the
 * last run or to the start, read as milliseconds. The timeouts stop a test whose date search
 * doesn't end.
 */
package pritenix.webomt.client.tools.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.scheduler.MonthlySchedule;

public class SchedulerUtilityTest
{
	/** Every 10 March, last run 15 March 2020: the next run is on 10 March of a later year. */
	@Test(timeout = 10000)
	public void MonthlyTaskPastItsDayInItsOnlyMonthRunsNextYear()
	{
		MonthlySchedule Monthly = new MonthlySchedule();
		Monthly.setMonths(new int[] { Calendar.MARCH });
		Monthly.setDayOfMonth(10);
		// The start time is stored in whole seconds, while the last schedule below is given in
		// milliseconds.
		Monthly.setStartTime((int) (new GregorianCalendar(2020, Calendar.JANUARY, 1, 8, 0).getTimeInMillis() / 1000));
		double dLastRun = new GregorianCalendar(2020, Calendar.MARCH, 15, 8, 0).getTimeInMillis();
		Monthly.setLastSchedule(dLastRun);
		EPSSchedulerTask Task = new EPSSchedulerTask();
		Task.setScheduleType(4);
		Task.setTimeTable(Monthly);

		Calendar Next = Calendar.getInstance();
		// With a last run set, the sleep time counts from that run.
		Next.setTimeInMillis((long) (dLastRun + SchedulerUtility.GetInstance().GetSleepTime(Task)));
		// Checking against the current clock, and not against a fixed year, means the next run
		// must also lie in the future, not only after the last run.
		assertTrue(Next.getTimeInMillis() > System.currentTimeMillis());
		assertEquals(Calendar.MARCH, Next.get(Calendar.MONTH));
		assertEquals(10, Next.get(Calendar.DAY_OF_MONTH));
	}

	/** On the first Monday of every month, last run Monday 28 March 2022: the next run is a first Monday. */
	@Test(timeout = 10000)
	public void MonthlyTaskOnTheFirstMondayRunsOnAFirstMonday()
	{
		MonthlySchedule Monthly = new MonthlySchedule();
		// All twelve months, as Calendar's zero-based month numbers 0 to 11.
		Monthly.setMonths(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
		Monthly.setWeekOfMonth(1);
		Monthly.setDayOfWeek(0); // Monday
		Monthly.setStartTime((int) (new GregorianCalendar(2022, Calendar.JANUARY, 1, 8, 0).getTimeInMillis() / 1000));
		double dLastRun = new GregorianCalendar(2022, Calendar.MARCH, 28, 8, 0).getTimeInMillis();
		Monthly.setLastSchedule(dLastRun);
		EPSSchedulerTask Task = new EPSSchedulerTask();
		Task.setScheduleType(5);
		Task.setTimeTable(Monthly);

		Calendar Next = Calendar.getInstance();
		Next.setTimeInMillis((long) (dLastRun + SchedulerUtility.GetInstance().GetSleepTime(Task)));
		assertEquals(Calendar.MONDAY, Next.get(Calendar.DAY_OF_WEEK));
		// A first weekday of a month always falls on day 1 to 7.
		assertTrue(Next.get(Calendar.DAY_OF_MONTH) <= 7);
	}

	/** On the second Monday of May and August, starting Friday 2 May 2031: the first run is Monday 12 May. */
	@Test(timeout = 10000)
	public void MonthlyTaskByWeekRunsLaterInItsStartMonth()
	{
		MonthlySchedule Monthly = new MonthlySchedule();
		Monthly.setMonths(new int[] { Calendar.MAY, Calendar.AUGUST });
		Monthly.setWeekOfMonth(2);
		Monthly.setDayOfWeek(0); // Monday
		// 2 May 2031 is a Friday, so the first Monday is 5 May and the second is 12 May.
		double dStart = new GregorianCalendar(2031, Calendar.MAY, 2, 8, 0).getTimeInMillis();
		Monthly.setStartTime((int) (dStart / 1000));
		EPSSchedulerTask Task = new EPSSchedulerTask();
		Task.setScheduleType(4);
		Task.setTimeTable(Monthly);

		Calendar Next = Calendar.getInstance();
		// No last schedule is set here, so the sleep time is added to the start time.
		Next.setTimeInMillis((long) (dStart + SchedulerUtility.GetInstance().GetSleepTime(Task)));
		assertEquals(Calendar.MAY, Next.get(Calendar.MONTH));
		assertEquals(12, Next.get(Calendar.DAY_OF_MONTH));
	}
}
