/*
 * Checks that an EPS scheduler update carrying an empty file list calls StopSession exactly once.
 * It does this by swapping a recording proxy into the shared SchedulerTaskHandler singleton for
 * the update, then restoring the previous service.
 */
package pritenix.webomt.srv.scheduler;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import pritenix.eps.Result;
import pritenix.webomt.data.scheduler.DailySchedule;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.srv.session.SessionService;

public class EPSSchedulerTest
{
	/** an ePS job that brings no files ends the session its update started */
	@Test
	public void UpdateWithoutFilesStopsItsSession() throws Exception
	{
		final List<String> Calls = new ArrayList<String>();
		SessionService Service = (SessionService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { SessionService.class }, (Obj, Method, Args) -> {
					// The proxy records each SessionService method it is called with, so no real
					// session service is needed.
					Calls.add(Method.getName());
					// Methods returning int get 7 and all others null, so primitive returns are
					// never null.
					return Method.getReturnType() == int.class ? 7 : null;
				});
		// A temporary folder is used only when winfolders.root is unset, so an existing setting is
		// kept.
		if (System.getProperty("winfolders.root") == null)
			System.setProperty("winfolders.root", Files.createTempDirectory("winfolders").toString());
		EPSSchedulerTask Task = new EPSSchedulerTask();
		Task.setName("ePS");
		Task.setTimeTable(new DailySchedule());
		Task.setWebserviceURL("https://api.service.example/services/ApiServices/");
		Task.setMachines(new EPSMachineInfo[0]);
		DaoContext Context = new DaoContext();
		Context.setAliasName("WebReport");
		EPSScheduler Scheduler = new EPSScheduler(Task, Context);

		SessionService Previous = SchedulerTaskHandler.GetInstance().GetSessionService();
		SchedulerTaskHandler.GetInstance().SetSessionService(Service);
		try
		{
			Scheduler.update(null, new Result(new ArrayList<String>(), 0L, 1));
		}
		finally
		{
			// Restoring in finally keeps the original service for later tests even if update
			// throws.
			SchedulerTaskHandler.GetInstance().SetSessionService(Previous);
		}
		assertEquals(1, Calls.stream().filter("StopSession"::equals).count());
	}
}
