package pritenix.webomt.client.gui.dialogs.scheduler;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

import pritenix.webomt.client.UserHandler;
import pritenix.webomt.data.scheduler.EPSMachineInfo;
import pritenix.webomt.data.scheduler.EPSSchedulerTask;
import pritenix.webomt.data.user.UserInfo;

public class EPSTaskPanelTest
{
	/** A task without machines, loaded after one with a checked machine, saves no machine. */
	@Test
	public void TaskWithoutMachinesTakesNoneOfThePreviousTask() throws Exception
	{
		EPSSchedulerTask[] aSaved = new EPSSchedulerTask[1];
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				EPSTaskPanel Panel = new EPSTaskPanel();
				// the machines an update listed from the webservice
				Field Complete = EPSTaskPanel.class.getDeclaredField("CompleteMachineList");
				Complete.setAccessible(true);
				Complete.set(Panel, new Vector(Arrays.asList("Pump", "Fan")));
				EPSMachineInfo Pump = new EPSMachineInfo();
				Pump.setName("Pump");
				EPSSchedulerTask First = new EPSSchedulerTask();
				First.setMachines(new EPSMachineInfo[] { Pump });
				Panel.SetEPSSchedulerTask(First);

				aSaved[0] = new EPSSchedulerTask();
				Panel.SetEPSSchedulerTask(aSaved[0]);
				Panel.GetEPSSchedulerTask(aSaved[0]);
			}
			catch (ReflectiveOperationException Exc)
			{
				throw new IllegalStateException(Exc);
			}
		});
		assertEquals(0, aSaved[0].getMachines().length);
	}

	/** Asked with no task, as its documentation allows, the panel hands its values back in a new one. */
	@Test
	public void NoTaskGivesANewTaskWithThePanelValues() throws Exception
	{
		EPSSchedulerTask[] aNew = new EPSSchedulerTask[1];
		SwingUtilities.invokeAndWait(() -> {
			UserHandler.GetHandler().SetUserLoggedIn(new UserInfo());
			EPSTaskPanel Panel = new EPSTaskPanel();
			EPSSchedulerTask Shown = new EPSSchedulerTask();
			Shown.setName("Nightly");
			Panel.SetEPSSchedulerTask(Shown);
			aNew[0] = Panel.GetEPSSchedulerTask(null);
		});
		assertEquals("Nightly", aNew[0].getName());
	}
}
