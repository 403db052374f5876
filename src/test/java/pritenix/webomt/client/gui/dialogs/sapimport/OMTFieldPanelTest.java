/*
 * Builds a four-node model, Plant holding Hall A and Hall B with a Pump machine under Hall A, and
 * shows it in an OMTFieldPanel inside a visible frame. Before every test the pump is moved to Hall
 * B by cut and paste through the tree's right-click menu. The tests then check the OMTNode
 * children rather than the Swing tree, showing that the menu actions change the model. Every step
 * that touches Swing runs on the event thread, and After disposes the frame so each test starts
 * from a new panel.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import browser.StationAppletCase;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTNodeTypes;

/** The OMT fields of a SAP import template, a machine moved by cut and paste from one location to another; on the event thread. */
public class OMTFieldPanelTest {

	/**
	 * These fields are rebuilt by the Before method for each test. The tests read Root, From, To
	 * and Machine to check the model after the menu actions.
	 */
	private JFrame Frame;
	private OMTFieldPanel Panel;
	private JTree Tree;
	private OMTNode Root, From, To, Machine;

	@Before
	public void MoveMachine() throws Exception {
		Root = Node(OMTNodeFactory.CreateLocationNode("Plant", 0, null), 1, OMTNodeTypes.LOCATION_NODE);
		From = Node(OMTNodeFactory.CreateLocationNode("Hall A", 0, null), 2, OMTNodeTypes.LOCATION_NODE);
		To = Node(OMTNodeFactory.CreateLocationNode("Hall B", 0, null), 3, OMTNodeTypes.LOCATION_NODE);
		Machine = Node(OMTNodeFactory.CreateMachineNode("Pump", 3, null), 4, OMTNodeTypes.MACHINE_NODE);
		// Children are set on the model before UpdateSiteTree, so the Swing tree mirrors Plant
		// with Hall A, which holds the pump, and Hall B.
		Root.setChildren(new OMTNode[] {From, To});
		From.setChildren(new OMTNode[] {Machine});
		SwingUtilities.invokeAndWait(() -> {
			Panel = new OMTFieldPanel();
			Panel.UpdateSiteTree(Root);
			Frame = new JFrame();
			Frame.add(Panel);
			Frame.pack();
			// The frame is made visible so the tree is on screen when its popup menu opens.
			Frame.setVisible(true);
			Tree = StationAppletCase.Find(Panel, JTree.class).get(0);
			DefaultMutableTreeNode TreeRoot = (DefaultMutableTreeNode) Tree.getModel().getRoot();
			DefaultMutableTreeNode TreeFrom = (DefaultMutableTreeNode) TreeRoot.getChildAt(0);
			// The root's child 0 is Hall A and its child 0 is the pump. The paste target is the
			// root's child 1, Hall B.
			PickFromMenu(Tree, new TreePath(((DefaultMutableTreeNode) TreeFrom.getChildAt(0)).getPath()), "Cut");
			PickFromMenu(Tree, new TreePath(((DefaultMutableTreeNode) TreeRoot.getChildAt(1)).getPath()), "Paste");
		});
	}

	@After
	public void Close() throws Exception {
		SwingUtilities.invokeAndWait(() -> Frame.dispose());
	}

	@Test
	public void MachineIsBelowNewLocation() {
		assertArrayEquals(new OMTNode[] {Machine}, To.getChildren());
	}

	@Test
	public void MachineLeavesOldLocation() {
		// Once a location loses its last child, the panel leaves its children null rather than an
		// empty array.
		assertNull(From.getChildren());
	}

	/** Hall B, cut and pasted onto itself, stays where it is. */
	@Test
	public void LocationIsNotPastedOntoItself() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PickFromMenu(Tree, Path(1), "Cut");
			PickFromMenu(Tree, Path(1), "Paste");
		});
		assertArrayEquals(new OMTNode[] {From, To}, Root.getChildren());
	}

	/** The pump cut, then Hall B deleted with it: a paste onto Hall A brings nothing back. */
	@Test
	public void DeletedCutNodeIsNotPasted() throws Exception {
		// After the setup move, the pump sits at index 0 under Hall B, so Path(1, 0) reaches it.
		SwingUtilities.invokeAndWait(() -> PickFromMenu(Tree, Path(1, 0), "Cut"));
		// invokeLater is used because DeleteOMTNode opens a modal question, and the test has to
		// find and answer that question from this thread.
		SwingUtilities.invokeLater(() -> {
			Tree.setSelectionPath(Path(1));
			Panel.DeleteOMTNode();
		});
		JOptionPane[] Asked = new JOptionPane[1];
		StationAppletCase.WaitFor(() -> {
			for (Window Open : Window.getWindows())
				if (Open instanceof JDialog && Open.isShowing() && !StationAppletCase.Find((JDialog) Open, JOptionPane.class).isEmpty())
					Asked[0] = StationAppletCase.Find((JDialog) Open, JOptionPane.class).get(0);
			return Asked[0] != null;
		});
		// Setting YES on the option pane answers the question and closes its dialog.
		SwingUtilities.invokeAndWait(() -> Asked[0].setValue(JOptionPane.YES_OPTION));
		SwingUtilities.invokeAndWait(() -> PickFromMenu(Tree, Path(0), "Paste"));
		assertNull(From.getChildren());
	}

	/**
	 * Walks down from the tree's root by child indexes, so Path() is the root and Path(1, 0) is
	 * the first child of the second child.
	 */
	private TreePath Path(int... anChild) {
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode) Tree.getModel().getRoot();
		for (int nChild : anChild) Node = (DefaultMutableTreeNode) Node.getChildAt(nChild);
		return new TreePath(Node.getPath());
	}

	private static OMTNode Node(OMTNode Node, int nId, int nType) {
		Node.setNodeId(nId);
		Node.setTreeNodeType(nType);
		return Node;
	}

	/** a right click on the node, then the item of the context menu */
	private static void PickFromMenu(JTree Tree, TreePath Path, String szItem) {
		Tree.setSelectionPath(Path);
		// Releasing button 3 with popupTrigger set to true makes the tree open its context menu at
		// point 5,5.
		Tree.dispatchEvent(new MouseEvent(Tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), InputEvent.BUTTON3_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
		// The first element of the selected menu path is the popup that has just opened.
		Component Popup = (Component) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		JMenuItem Item = null;
		for (Component Child : ((java.awt.Container) Popup).getComponents())
			if (Child instanceof JMenuItem && szItem.equals(((JMenuItem) Child).getText())) Item = (JMenuItem) Child;
		// The selection is cleared before the click, so the popup closes and the next PickFromMenu
		// starts with no menu open.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		if (Item == null) throw new AssertionError("no menu item " + szItem);
		Item.doClick();
	}
}
