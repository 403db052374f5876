package pritenix.webomt.client.gui.dialogs.scheduler;

import static org.junit.Assert.assertEquals;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

import pritenix.webomt.client.gui.tree.OMTTreeProvider;

public class GeneralTaskSettingsPanelTest
{
	/** A stored site node id that the tree does not hold leaves no entry in the node list. */
	@Test
	public void SiteNodeNotInTheTreeIsSkipped() throws Exception
	{
		int[] anCount = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			OMTTreeProvider.SetOMTTree(new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("root"))));
			GeneralTaskSettingsPanel Panel = new GeneralTaskSettingsPanel(new JDialog());
			Panel.SetTreeNodes(new int[] { 4711 });
			anCount[0] = Panel.GetTreeNodes().length;
		});
		assertEquals(0, anCount[0]);
	}
}
