package pritenix.webomt.client.gui.dialogs;

import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.StartPreferences;

/** The login dialog's list of databases, reloaded as the proxy box does it. */
public class WebOmtLoginDialogTest {

	/** The reloaded list is put into the dialog on the event thread. */
	@Test
	public void ReloadedListIsSetOnEventThread() throws Exception {
		Boolean[] bOnEventThread = new Boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			WebOmtLoginDialog Dialog = new WebOmtLoginDialog(new JFrame(), WebOmtLoginDialog.MODE_LOGIN) {
				public void SetContexts(DaoContext[] Contexts, String szLastTimeContext) {
					bOnEventThread[0] = SwingUtilities.isEventDispatchThread();
				}
			};
			Dialog.reloadContextList(new StartPreferences(null), null);
		});
		StationAppletCase.WaitFor(() -> bOnEventThread[0] != null);
		assertTrue(bOnEventThread[0]);
	}
}
