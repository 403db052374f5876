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
		Monthly.setStartTime((int) (new GregorianCalendar(2020, Calendar.JANUARY, 1, 8, 0).getTimeInMillis() / 1000));
		double dLastRun = new GregorianCalendar(2020, Calendar.MARCH, 15, 8, 0).getTimeInMillis();
		Monthly.setLastSchedule(dLastRun);
		EPSSchedulerTask Task = new EPSSchedulerTask();
		Task.setScheduleType(4);
		Task.setTimeTable(Monthly);

		Calendar Next = Calendar.getInstance();
		Next.setTimeInMillis((long) (dLastRun + SchedulerUtility.GetInstance().GetSleepTime(Task)));
		assertTrue(Next.getTimeInMillis() > System.currentTimeMillis());
		assertEquals(Calendar.MARCH, Next.get(Calendar.MONTH));
		assertEquals(10, Next.get(Calendar.DAY_OF_MONTH));
	}
}
