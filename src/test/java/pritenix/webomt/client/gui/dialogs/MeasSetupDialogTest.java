package pritenix.webomt.client.gui.dialogs;

import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.client.srvcom.dao.DataLayerFixture;
import pritenix.webomt.data.template.DataTypeFilter;

/** The setup filter's dialog on the database WebReport of scripts/db-setup.sh, whose two setups have the ids 1 and 2. */
public class MeasSetupDialogTest
{
	@BeforeClass
	public static void LogIn() throws Exception
	{
		DataLayerFixture.LayConfigFolderLikeMain();
		DataLayerFixture.LogInLikeMain("admin", "admin");
	}

	/** Rows picked among the available setups while selected ones are marked enable Add. */
	@Test
	public void PickingInTheOtherTableEnablesItsButton() throws Exception
	{
		DataTypeFilter Filter = new DataTypeFilter();
		Filter.setSetups(new int[] {1});
		MeasSetupDialog Dialog = new MeasSetupDialog(new JDialog(), Filter, MeasSetupDialog.MODE_SETUPS);
		// the selected setups' table comes first
		List<TableView> Tables = StationAppletCase.Find(Dialog, TableView.class);
		Tables.get(0).setRowSelectionInterval(0, 0);
		Tables.get(1).setRowSelectionInterval(0, 0);
		assertTrue(StationAppletCase.Button(Dialog, " << Add <<").isEnabled());
		Dialog.dispose();
	}
}
