package pritenix.webomt.client.gui.dialogs.fileexport;

import static org.junit.Assert.assertEquals;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;

/** The filter dialog of a file export on the database WebReport of scripts/db-setup.sh, built and driven on the event thread. */
public class FileExportFilterDialogTest {

	@BeforeClass
	public static void LogIn() throws Exception {
		DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
	}

	/** An export without a filter yet: the operating states ticked are in the filter read back. */
	@Test
	public void OperatingStatesAreKept() throws Exception {
		int[] nOSFilter = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			FileExportFilterDialog Dialog = new FileExportFilterDialog(new JDialog());
			Dialog.SetFilter(null);
			for (String szBox : new String[] {"All", "Operating state 1"})
				for (JCheckBox Box : StationAppletCase.Find(Dialog, JCheckBox.class))
					if (Box.getText().equals(szBox)) Box.doClick();
			nOSFilter[0] = Dialog.GetFilterSettings().getDFilter().getOSFilter();
			Dialog.dispose();
		});
		// states 2, 3 and undefined stay ticked
		assertEquals(2 | 4 | 8, nOSFilter[0]);
	}
}
