package pritenix.webomt.client.gui.dialogs.scheduler;

import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.scheduler.SchedulerTaskConstants;

/** The scheduler task management dialog on the database WebReport of scripts/db-setup.sh. */
public class SchedulerTaskManagementTest
{
	@BeforeClass
	public static void LogIn() throws Exception
	{
		DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
	}

	/** The dialog shows its Update button beside the other task buttons. */
	@Test
	public void UpdateButtonIsShown() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SchedulerTaskManagement Dialog = new SchedulerTaskManagement(new JFrame(), SchedulerTaskConstants.SCHEDULER_TASK_EPS);
			try
			{
				StationAppletCase.Button(Dialog, StandardTexts.GetText(StandardTexts.UPDATE));
			}
			finally
			{
				Dialog.dispose();
			}
		});
	}

	/** Closing the dialog ends the thread that checks it for tasks past their end time. */
	@Test
	public void ClosingEndsTheRunCheck() throws Exception
	{
		Set<Thread> Before = Thread.getAllStackTraces().keySet();
		SchedulerTaskManagement[] Dialog = new SchedulerTaskManagement[1];
		SwingUtilities.invokeAndWait(() -> Dialog[0] = new SchedulerTaskManagement(new JFrame(), SchedulerTaskConstants.SCHEDULER_TASK_EPS));
		SwingUtilities.invokeLater(() -> Dialog[0].ShowDialog());
		StationAppletCase.WaitFor(() -> Dialog[0].isShowing());
		SwingUtilities.invokeAndWait(() -> StationAppletCase.Button(Dialog[0], StandardTexts.GetText(StandardTexts.CLOSE)).doClick());
		StationAppletCase.WaitFor(() -> Thread.getAllStackTraces().keySet().stream().allMatch(T -> Before.contains(T) || !T.getName().startsWith("Timer-")));
		SwingUtilities.invokeAndWait(() -> Dialog[0].dispose());
	}
}
