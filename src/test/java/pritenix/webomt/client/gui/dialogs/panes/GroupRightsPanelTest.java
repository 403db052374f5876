package pritenix.webomt.client.gui.dialogs.panes;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.client.gui.dialogs.view.TableView;
import pritenix.webomt.data.user.UserGroup;

/** The rights panel of an object's groups, built and driven on the event thread. */
public class GroupRightsPanelTest {

	/** Where the default group may be removed, setting the groups of two objects without it lists it once. */
	@Test
	public void DefaultGroupIsListedOnce() throws Exception {
		int[] nDefaultRows = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			GroupRightsPanel Panel = new GroupRightsPanel(new JDialog(), false);
			Panel.AllowRemovingDefaultGroup(true);
			UserGroup DefaultGroup = new UserGroup();
			DefaultGroup.setUserGroupId(0);
			Panel.SetUserGroups(new UserGroup[] {DefaultGroup});
			Panel.SetUserGroups(new UserGroup[0]);
			Panel.SetUserGroups(new UserGroup[0]);
			for (TableView Pane : StationAppletCase.Find(Panel, TableView.class))
				for (int nRow = 0; nRow < Pane.getModel().getRowCount(); nRow++)
					if (((UserGroup) Pane.getModel().getValueAt(nRow, 0)).getUserGroupId() == 0) nDefaultRows[0]++;
		});
		assertEquals(1, nDefaultRows[0]);
	}
}
