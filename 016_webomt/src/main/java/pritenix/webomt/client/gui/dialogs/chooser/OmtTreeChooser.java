/*
 * Builds a Swing panel around a caller-supplied JTree: a row of expand, collapse and base-node or
 * select buttons, a caption label, and the tree in a scroll pane that takes the remaining space.
 * The constructor runs Init, which lays out the components first and only then attaches the expand
 * and collapse actions to the tree. Callers then use the visibility setters to choose which
 * optional button and caption show, and register listeners for button clicks and for check changes
 * in the tree.
 */
package pritenix.webomt.client.gui.dialogs.chooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingConstants;

import pritenix.webomt.client.action.CollapseTreeAction;
import pritenix.webomt.client.action.ExpandTreeAction;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeHandler;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;

/**
 * GUI-class: panel showing a tree with expand/collapse buttons and optional base node and select buttons.
 */

public class OmtTreeChooser
extends JPanel
{
	/**
	 * The tree shown in the scroll pane and targeted by the expand and collapse actions; it is
	 * never replaced after construction.
	 */
	private JTree TreeObj;
	private ToolBarButton ButtonExpand;
	private ToolBarButton ButtonCollapse;
	private JButton ButtonSelect;
	private JToggleButton ToggleButtonBaseNode;
	private JLabel LabelOnlineTree;

	/**
	 * Create the chooser for the given tree.
	 */
	public OmtTreeChooser(JTree TreeObject)
	{
		this.TreeObj = TreeObject;
		this.Init();
	}

	/**
	 * One listener receives clicks from both optional buttons and tells them apart by action
	 * command, "BASE_NODE" or "SELECT_NODE". A null listener is ignored.
	 */
	public void AddActionlistener(ActionListener Lis)
	{
		if (Lis != null)
		{
			this.ToggleButtonBaseNode.addActionListener(Lis);
			this.ButtonSelect.addActionListener(Lis);
		}
	}

	/**
	 * The handler is built from the tree and the listener but not stored by this panel. A null
	 * listener creates no handler.
	 */
	public void AddTreeCheckedListener(CheckedOmtTreeListener Lis)
	{
		if (Lis != null)
		{
			new CheckedOmtTreeHandler(this.TreeObj, Lis);
		}
	}

	public void SetSelectButtonVisible(boolean bVisible)
	{
		this.ButtonSelect.setVisible(bVisible);
	}

	public JButton GetSelectButton()
	{
		return (this.ButtonSelect);
	}

	/**
	 * The base-node button starts disabled and nothing in this class enables it, so callers that
	 * show it must enable it through GetBaseNodeButton.
	 */
	public void SetBaseNodeButtonVisible(boolean bVisible)
	{
		this.ToggleButtonBaseNode.setVisible(bVisible);
	}

	public JToggleButton GetBaseNodeButton()
	{
		return (this.ToggleButtonBaseNode);
	}

	public JTree GetOnlineTree()
	{
		return (this.TreeObj);
	}

	public void SetTreeDescriptionVisible(boolean bVisible)
	{
		this.LabelOnlineTree.setVisible(bVisible);
	}

	/**
	 * CreateLayout must run first because it creates ButtonExpand and ButtonCollapse; setting the
	 * actions earlier would dereference null fields.
	 */
	private void Init()
	{
		this.CreateLayout();

		ExpandTreeAction ExpandTreeAct = new ExpandTreeAction();
		ExpandTreeAct.SetTree(this.TreeObj);
		CollapseTreeAction CollapseTreeAct = new CollapseTreeAction();
		CollapseTreeAct.SetTree(this.TreeObj);
		this.ButtonExpand.setAction(ExpandTreeAct);
		this.ButtonCollapse.setAction(CollapseTreeAct);
	}

	/**
	 * GbConstraints is reused for every component; GridBagLayout.setConstraints stores a copy, and
	 * each block resets every field so no value leaks from the previous component.
	 */
	private void CreateLayout()
	{
		GridBagLayout MainLayout = new GridBagLayout();
		GridBagConstraints GbConstraints = new GridBagConstraints();
		this.setLayout(MainLayout);

		GbConstraints.gridx = 0;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
    GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;
		this.ButtonExpand = new ToolBarButton();
		MainLayout.setConstraints(this.ButtonExpand, GbConstraints);
		this.add(this.ButtonExpand);

		// ---
		GbConstraints.gridx = 1;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 6;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.NONE;
		this.ButtonCollapse = new ToolBarButton();
		MainLayout.setConstraints(this.ButtonCollapse, GbConstraints);
		this.add(this.ButtonCollapse);

		// ---
		GbConstraints.gridx = 2;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.VERTICAL;
		// The base-node toggle and the select button below both occupy column 2 of row 0 and both
		// start hidden; the visibility setters decide which one appears in that cell.
		this.ToggleButtonBaseNode = new JToggleButton();
		this.ToggleButtonBaseNode.setEnabled(false);
		this.ToggleButtonBaseNode.setActionCommand("BASE_NODE");
		this.ToggleButtonBaseNode.setText(StandardTexts.GetInstance().GetText(StandardTexts.BASE_NODE));
		this.ToggleButtonBaseNode.setVisible(false);
		MainLayout.setConstraints(this.ToggleButtonBaseNode, GbConstraints);
		this.add(this.ToggleButtonBaseNode);

		// ---
	  GbConstraints.gridx = 2;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 0.0;
    GbConstraints.weighty = 0.0;
    GbConstraints.insets.top = 0;
    GbConstraints.insets.left = 6;
    GbConstraints.insets.bottom = 6;
    GbConstraints.insets.right = 0;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.VERTICAL;
    this.ButtonSelect = new JButton();
    this.ButtonSelect.setActionCommand("SELECT_NODE");
    this.ButtonSelect.setText(StandardTexts.GetInstance().GetText(StandardTexts.SELECT));
    this.ButtonSelect.setVisible(false);
    MainLayout.setConstraints(this.ButtonSelect, GbConstraints);
    this.add(this.ButtonSelect);

		// -----

		GbConstraints.gridx = 3;
		GbConstraints.gridy = 0;
		GbConstraints.gridwidth = 1;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		JPanel DummyPanel = new JPanel();
		MainLayout.setConstraints(DummyPanel, GbConstraints);
		this.add(DummyPanel);


		// -----
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 1;
		GbConstraints.gridwidth = 3;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 0.0;
		GbConstraints.weighty = 0.0;
		GbConstraints.insets.top = 0;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 3;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.WEST;
		GbConstraints.fill = GridBagConstraints.NONE;
		LabelOnlineTree = new JLabel();
		LabelOnlineTree.setHorizontalAlignment(SwingConstants.LEFT);
		LabelOnlineTree.setText(StandardTexts.GetInstance().GetText(StandardTexts.MACHINE_TREE));
		MainLayout.setConstraints(LabelOnlineTree, GbConstraints);
		this.add(LabelOnlineTree);
		// -----
		GbConstraints.gridx = 0;
		GbConstraints.gridy = 2;
		GbConstraints.gridwidth = 4;
		GbConstraints.gridheight = 1;
		GbConstraints.weightx = 1.0;
		GbConstraints.weighty = 1.0;
		GbConstraints.insets.top = 3;
		GbConstraints.insets.left = 0;
		GbConstraints.insets.bottom = 0;
		GbConstraints.insets.right = 0;
		GbConstraints.anchor = GridBagConstraints.CENTER;
		GbConstraints.fill = GridBagConstraints.BOTH;
		JScrollPane TreePane = new JScrollPane(this.TreeObj);
		TreePane.setPreferredSize(new Dimension(600, 500));
		MainLayout.setConstraints(TreePane, GbConstraints);
		this.add(TreePane);
	}

	/**
	 * JButton.setAction copies the action's name into the button text through setText; overriding
	 * setText with an empty body keeps the expand and collapse buttons free of text, and it also
	 * ignores any direct setText call on them.
	 */
	private final class ToolBarButton
	extends JButton
	{
		@Override
		public void setText(String szText)
		{
			// toolbar buttons show no text
		}
	}
}
