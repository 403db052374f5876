package pritenix.webomt.client.gui.dialogs.scheduler;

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
}
