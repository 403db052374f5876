/*
 * Lets the user view and edit a tree of OMTNode objects in a Swing panel. The panel shows a JTree
 * of DefaultMutableTreeNode wrappers above a name field, a subtype combo box and three buttons.
 * Every edit changes two structures in step: the Swing node tree that is drawn, and the children
 * arrays and parent and previous references of the OMTNode user objects. A right-click context
 * menu adds, cuts, pastes and deletes nodes, and NodeIds tracks the ids in use so each new node
 * gets a free one. Measurement setups are fetched once during construction and drive the subtype
 * choices and measurement type of job nodes. Callers load a tree with UpdateSiteTree, read it back
 * through GetRootNode, and receive delete, link and assignment button events through
 * AddActionListener.
 */
package pritenix.webomt.client.gui.dialogs.sapimport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OmtTreeCellRenderer;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.client.tools.JTextFieldLimit;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeFactory;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SubType;
import pritenix.webomt.data.tree.SubTypeFactory;

/**
 * Acts as its own listener for menu and button actions, locale changes, mouse presses on the tree,
 * tree selection and edits of the name field's document, so all editing logic runs through the
 * handlers below.
 */
public class OMTFieldPanel extends JPanel implements ActionListener, LocaleListener, MouseListener, TreeSelectionListener, DocumentListener {

    /**
     * NodeIds is created before Init and must exist before any node is added. Init builds the
     * components and a starting tree with one location root.
     */
    public OMTFieldPanel() {
        NodeIds = new HashMap();
        Init();
    }

    public void actionPerformed(ActionEvent Evt) {
        // Dispatches on the action command. Commands with no branch here, such as those of the
        // delete item and the two assignment buttons, pass through without effect in this handler.
        String szCommand = Evt.getActionCommand();
        // Applies the detail fields to the selected node. Because GetSelectedTreeNode falls back
        // to the root, this applies to the root when nothing is selected. The button is only
        // enabled while the trimmed name is not blank.
        if (szCommand.equals(OMTFieldPanel.AC_CHANGE)) {
            DefaultMutableTreeNode Selected = GetSelectedTreeNode();
            OMTNode SelectedNode = (OMTNode) Selected.getUserObject();
            // The selected item is null when the box is empty; then only the name is written.
            Object Id = SubtypeBox.getSelectedItem();
            if (Id instanceof SubType) {
                SubType Type = (SubType) Id;
                SelectedNode.setSubTypeId(Type.getSubTypeId());
                if (SelectedNode instanceof MPNode) {
                    MPNode MP = (MPNode) SelectedNode;
                    // For a measurement location, both flags are reset first and then at most one
                    // is set from the new subtype. Subtype 5 sets the vibcode flag, 6 sets the
                    // networked flag, and any other value leaves both at 0. For example, changing
                    // from 6 to 4 clears networked.
                    MP.setVibcode(0);
                    MP.setNetworked(0);
                    switch (MP.getSubTypeId()) {
                        case 5:
                            MP.setVibcode(1);
                            break;
                        case 6:
                            MP.setNetworked(1);
                            break;
                    }
                } else if (SelectedNode instanceof JobNode) {
                    JobNode Job = (JobNode) SelectedNode;
                    // The chosen id is matched against the setup numbers, and the first equal one
                    // supplies the measurement type and subtype. With setups numbered 3 and 9,
                    // choosing 9 gives the type of setup 9 and subtype 9. An id with no matching
                    // setup, or Setups being null, leaves the type null, and the subtype then
                    // falls back to 6.
                    Job.setMeasType(null);
                    for (int nCount = 0; Setups != null && nCount < Setups.length; nCount++) {
                        if (Setups[nCount].getSetupNumber() == Type.getSubTypeId()) {
                            Job.setMeasType(Setups[nCount].getType());
                            Job.setSubTypeId(Setups[nCount].getSetupNumber());
                            break;
                        }
                    }
                    if (Job.getMeasType() == null) {
                        Job.setSubTypeId(6);
                    }
                }
            }
            // The trimmed name is written in every case, even when no SubType item is selected.
            SelectedNode.setNodeName(NameField.getText().trim());
            JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
            // The node objects are changed in place, not through the tree model, so updateUI is
            // what makes the tree redraw with the new name.
            Tree.updateUI();
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_TEMPLATE)) {
            // Each add command maps to a tree node type, a fixed subtype id and a default name
            // passed to AddOMTNode. The new node always goes under the selected node, or under the
            // root when nothing is selected.
            AddOMTNode(OMTNodeTypes.MMM_JOB, 16, StandardTexts.GetText(StandardTexts.MULTI_MEAS_MODULE));
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_LOCATION)) {
            AddOMTNode(OMTNodeTypes.LOCATION_NODE, 0, StandardTexts.GetText(StandardTexts.LOCATION));
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_TRAIN)) {
            AddOMTNode(OMTNodeTypes.AGGREGAT_NODE, 2, StandardTexts.GetText(StandardTexts.AGGREGATE));
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_MACHINE)) {
            AddOMTNode(OMTNodeTypes.MACHINE_NODE, 3, StandardTexts.GetText(StandardTexts.MACHINE));
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_MP_OFFLINE)) {
            // The four measurement location variants share one tree node type and differ only in
            // subtype: offline 4, online 6, vibcode 5, oil 7.
            AddOMTNode(OMTNodeTypes.MEASPOINT_NODE, 4, "Offline meas location");
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_MP_ONLINE)) {
            AddOMTNode(OMTNodeTypes.MEASPOINT_NODE, 6, "Online meas location");
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_MP_VIBCODE)) {
            AddOMTNode(OMTNodeTypes.MEASPOINT_NODE, 5, "VIBCODE meas location");
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_MP_OIL)) {
            AddOMTNode(OMTNodeTypes.MEASPOINT_NODE, 7, "Oil meas location");
        } else if (szCommand.equals(OMTFieldPanel.AC_ADD_TASK)) {
            // Subtype 6 is only the starting value; AddOMTNode replaces it with the first non-null
            // setup's number when setups are loaded.
            AddOMTNode(OMTNodeTypes.MEASJOB_NODE, 6, StandardTexts.GetText(StandardTexts.MEAS_TASK));
        } else if (szCommand.equals(OMTFieldPanel.AC_COPY_NODE)) {
            // Copy and cut each clear the other, so at most one clipboard slot is set. Only the
            // Swing node is kept, and its OMTNode is read at paste time.
            CopiedNode = GetSelectedTreeNode();
            CutNode = null;
        } else if (szCommand.equals(OMTFieldPanel.AC_CUT_NODE)) {
            CutNode = GetSelectedTreeNode();
            CopiedNode = null;
        } else if (szCommand.equals(OMTFieldPanel.AC_PASTE_NODE)) {
            OMTNode Source = null;
            boolean bCopy = false;
            // A cut node takes precedence over a copied one. bCopy marks the copy case, which the
            // following check turns away.
            if (CutNode != null) {
                Source = (OMTNode) CutNode.getUserObject();
            } else if (CopiedNode != null) {
                Source = (OMTNode) CopiedNode.getUserObject();
                bCopy = true;
            }
            // Only moving a cut node is supported; copied nodes are not pasted
            if (Source != null && !bCopy) {
                // The target is the selected node, or the root when there is no selection.
                DefaultMutableTreeNode TargetNode = GetSelectedTreeNode();
                // The old parent must be read before the move; after add, the cut node's parent is
                // already the target.
                DefaultMutableTreeNode OldTreeParent = (DefaultMutableTreeNode) CutNode.getParent();
                // DefaultMutableTreeNode.add first detaches the cut node from its current tree
                // parent, so this moves the node in the view. The OMTNode children arrays of the
                // old parent and of the target are rewritten below.
                TargetNode.add(CutNode);
                // As in DeleteOMTNode, the node leaves its old parent's children by node id, and an
                // emptied array is stored as null.
                if (OldTreeParent != null) {
                    OMTNode OldParent = (OMTNode) OldTreeParent.getUserObject();
                    List OldChilds = new ArrayList();
                    // The filter tolerates a null children array and drops every child whose id
                    // equals the source's id.
                    for (int nCount = 0; OldParent.getChildren() != null && nCount < OldParent.getChildren().length; nCount++) {
                        if (OldParent.getChildren()[nCount].getNodeId() != Source.getNodeId()) {
                            OldChilds.add(OldParent.getChildren()[nCount]);
                        }
                    }
                    OldParent.setChildren(OldChilds.isEmpty() ? null : (OMTNode[]) OldChilds.toArray(new OMTNode[0]));
                }
                // The source now refers to its new parent and is appended as that parent's last
                // child.
                OMTNode Parent = (OMTNode) TargetNode.getUserObject();
                Source.setRefParent(Parent.getNodeId());
                // Children are read after the old parent was rewritten, so pasting into the same
                // parent first removes the node and then appends it at the end. For example,
                // children ids [4, 7, 9] with 7 pasted into the same parent become [4, 9, 7], with
                // previous reference 9.
                OMTNode[] Childs = Parent.getChildren();
                List NewChilds = new ArrayList();
                // With no existing children, the previous reference falls back to the source's own
                // id, whereas AddOMTNode uses -1 in that case.
                int nRefPrev = Source.getNodeId();
                if (Childs != null) {
                    for (int nCount = 0; nCount < Childs.length; nCount++) {
                        NewChilds.add(Childs[nCount]);
                        // Only the last child's id is kept, as the node that will precede the
                        // pasted one.
                        if (nCount == Childs.length - 1) {
                            nRefPrev = Childs[nCount].getNodeId();
                        }
                    }
                }
                Source.setRefPrevious(nRefPrev);
                NewChilds.add(Source);
                Childs = new OMTNode[NewChilds.size()];
                NewChilds.toArray(Childs);
                Parent.setChildren(Childs);
            }
            // The redraw, disabling Paste and clearing both slots run even when nothing moved. So
            // a paste attempt with a copied node drops it, and every move needs a fresh cut.
            JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
            Tree.updateUI();
            MI_Paste.setEnabled(false);
            CutNode = null;
            CopiedNode = null;
        }
    }

    public void valueChanged(TreeSelectionEvent TreeEvt) {
        // The new lead path is null when the selection was cleared.
        TreePath Selected = TreeEvt.getNewLeadSelectionPath();
        // Clearing the field fires removeUpdate, which disables Change. Setting the node's name
        // below re-enables Change through insertUpdate when that name is not blank.
        NameField.setText("");
        // The box is emptied on every selection change and refilled only when the selected node
        // carries an OMTNode.
        SubtypeBox.removeAllItems();
        if (Selected == null || Selected.getLastPathComponent() == null) {
            ChangeButton.setEnabled(false);
        } else {
            // This runs while the field is still empty, so it leaves Change disabled until the
            // node's name is set below.
            ShouldEnableChangeButton();
            DefaultMutableTreeNode Node = (DefaultMutableTreeNode) Selected.getLastPathComponent();
            if (Node != null && Node.getUserObject() instanceof OMTNode) {
                OMTNode SelectedNode = (OMTNode) Node.getUserObject();
                NameField.setText(SelectedNode.getNodeName());
                // The offered subtypes depend on the node's tree node type and the default locale.
                SubType[] Ids = SubTypeFactory.GetSubTypes(SelectedNode.getTreeNodeType(), Locale.getDefault());
                if (SelectedNode instanceof JobNode) {
                    if (Setups != null) {
                        // For a job with setups loaded, only the first SubTypeFactory entry is
                        // kept, followed by one entry per setup labelled with its number and name.
                        // Setups 3 named Vib and 9 named Oil give [first entry, "3 Vib", "9 Oil"].
                        // SubTypeFactory must return at least one entry for jobs here.
                        SubType Unknown = Ids[0];
                        Ids = new SubType[Setups.length + 1];
                        Ids[0] = Unknown;
                        for (int nSetup = 0; nSetup < Setups.length; nSetup++) {
                            MeasSetup Setup = Setups[nSetup];
                            Ids[nSetup + 1] = new SubType();
                            Ids[nSetup + 1].setSubTypeId(Setup.getSetupNumber());
                            Ids[nSetup + 1].setSubTypeName(Setup.getSetupNumber() + " " + Setup.getName());
                        }
                    }
                }
                if (Ids != null) {
                    // Every entry whose id equals the node's subtype is selected, so with
                    // duplicate ids the last one wins. When none matches, the first added item
                    // stays selected, because the default combo box model selects the first
                    // element added to an empty box. Pressing Change then applies that item's id.
                    for (int nCount = 0; nCount < Ids.length; nCount++) {
                        SubtypeBox.addItem(Ids[nCount]);
                        if (Ids[nCount].getSubTypeId() == SelectedNode.getSubTypeId()) {
                            SubtypeBox.setSelectedIndex(nCount);
                        }
                    }
                }
            }
        }
        // updateUI reinstalls the look-and-feel delegate, which repaints the box with its new
        // items.
        SubtypeBox.updateUI();
    }

    public void mousePressed(MouseEvent Evt) {
        // Only a press whose modifiers equal BUTTON3_MASK exactly gets through: the right button
        // with no modifier key held. It moves the selection to the row under the pointer, so the
        // menu built on release acts on the clicked node. getPathForLocation returns null over
        // empty space, and the old selection then stays.
        if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX(), nPosY = Evt.getY();
            if (Evt.getComponent() instanceof JTree) {
                JTree Tree = (JTree) Evt.getComponent();
                TreePath SelectedPath = Tree.getPathForLocation(nPosX, nPosY);
                if ((SelectedPath != null) && (SelectedPath.getLastPathComponent() != null)) {
                    Tree.setSelectionPath(SelectedPath);
                }
            }
        }
    }

    /**
     * Builds and shows the context menu on a right-button release with no modifier keys. The menu
     * state comes from the lead selection, which mousePressed has just set to the clicked row.
     */
    public void mouseReleased(MouseEvent Evt) {
        if (Evt.getModifiers() == InputEvent.BUTTON3_MASK) {
            int nPosX = Evt.getX(), nPosY = Evt.getY();
            if (Evt.getComponent() instanceof JTree) {
                JTree Tree = (JTree) Evt.getComponent();
                TreePath SelectedPath = Tree.getLeadSelectionPath();
                if ((SelectedPath != null) && (SelectedPath.getLastPathComponent() != null)) {
                    DefaultMutableTreeNode Node = (DefaultMutableTreeNode) SelectedPath.getLastPathComponent();
                    if (Node != null) {
                        // The root can be neither deleted nor cut.
                        if (Node.isRoot()) {
                            MI_Delete.setEnabled(false);
                            MI_Cut.setEnabled(false);
                        } else {
                            MI_Delete.setEnabled(true);
                            MI_Cut.setEnabled(true);
                        }
                        Object UserObj = Node.getUserObject();
                        if (UserObj instanceof OMTNode) {
                            OMTNode Selected = (OMTNode) Node.getUserObject();
                            // A null children array counts as no children; an empty array would
                            // count as having children.
                            boolean bHasChildren = (Selected.getChildren() != null);
                            // All add items are disabled first and then re-enabled by node type,
                            // so no state from an earlier popup carries over.
                            MI_Location.setEnabled(false);
                            MI_Train.setEnabled(false);
                            MI_Machine.setEnabled(false);
                            MP_Menu.setEnabled(false);
                            MI_MPOffline.setEnabled(false);
                            MI_MPVibcode.setEnabled(false);
                            MI_MPOnline.setEnabled(false);
                            MI_MPOil.setEnabled(false);
                            MI_Task.setEnabled(false);
                            MI_Template.setEnabled(false);
                            // Locations, aggregats and machines accept new children from the menu
                            // only while they have none. A location offers every structural child,
                            // an aggregat offers machines and measurement locations, and a machine
                            // offers only measurement locations. A machine that already holds one
                            // measurement location offers no add item.
                            if (bHasChildren == false && UserObj instanceof LocationNode) {
                                MI_Location.setEnabled(true);
                                MI_Train.setEnabled(true);
                                MI_Machine.setEnabled(true);
                                MP_Menu.setEnabled(true);
                                MI_MPOffline.setEnabled(true);
                                MI_MPVibcode.setEnabled(true);
                                MI_MPOnline.setEnabled(true);
                                MI_MPOil.setEnabled(true);
                            } else if (bHasChildren == false && UserObj instanceof AggregatNode) {
                                MI_Machine.setEnabled(true);
                                MP_Menu.setEnabled(true);
                                MI_MPOffline.setEnabled(true);
                                MI_MPVibcode.setEnabled(true);
                                MI_MPOnline.setEnabled(true);
                                MI_MPOil.setEnabled(true);
                            } else if (bHasChildren == false && UserObj instanceof MachineNode) {
                                MP_Menu.setEnabled(true);
                                MI_MPOffline.setEnabled(true);
                                MI_MPVibcode.setEnabled(true);
                                MI_MPOnline.setEnabled(true);
                                MI_MPOil.setEnabled(true);
                            } else if (UserObj instanceof MPNode) {
                                MI_Task.setEnabled(true);
                                MI_Template.setEnabled(true);
                            }
                            // Paste is recomputed for this target every time, before the menu
                            // appears.
                            CheckPasteMenuItem(Selected.getTreeNodeType());
                            // The menu opens at the release point in tree coordinates, and only
                            // for nodes carrying an OMTNode.
                            ContextMenu.show(Evt.getComponent(), nPosX, nPosY);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clicks, enter and exit are not used; presses and releases drive the menu.
     */
    public void mouseClicked(MouseEvent Evt) {
    }

    public void mouseEntered(MouseEvent Evt) {
    }

    public void mouseExited(MouseEvent Evt) {
    }

    /**
     * Every edit of the name document re-evaluates Change, including text set from code in
     * valueChanged.
     */
    public void insertUpdate(DocumentEvent DocEvt) {
        ShouldEnableChangeButton();
    }

    public void removeUpdate(DocumentEvent DocEvt) {
        ShouldEnableChangeButton();
    }

    public void changedUpdate(DocumentEvent DocEvt) {
        ShouldEnableChangeButton();
    }

    /**
     * Attaches an outside listener to the items and buttons whose commands this panel does not
     * handle itself: delete (AC_DELETE), add link, template assignment and frequency assignment.
     * It also attaches to Change, which then reaches both this panel and the outside listener. A
     * null listener is ignored, and calling this twice registers the listener twice.
     */
    public void AddActionListener(ActionListener ActListener) {
        if (ActListener != null) {
            MI_Delete.addActionListener(ActListener);
            MI_AddLink.addActionListener(ActListener);
            ChangeButton.addActionListener(ActListener);
            TemplateAssignmentButton.addActionListener(ActListener);
            FreqMarkerAssignmentButton.addActionListener(ActListener);
        }
    }

    /**
     * Registers only on the current SiteTree instance, and UpdateSiteTree replaces that instance
     * with a new JTree. A null listener, or a null tree, is ignored.
     */
    public void AddTreeSelectionListener(TreeSelectionListener TreeSelectListener) {
        if (TreeSelectListener != null && SiteTree != null) {
            SiteTree.addTreeSelectionListener(TreeSelectListener);
        }
    }

    /**
     * Relabels all texts for the new locale; a null locale is ignored.
     */
    public void LocaleHasChanged(Locale NewLocale) {
        if (NewLocale != null) {
            InitLanguage(NewLocale);
        }
    }

    /**
     * Unlike GetSelectedTreeNode, this returns null when nothing is selected or the selected node
     * carries no OMTNode, instead of falling back to the root.
     */
    public OMTNode GetSelectedOMTNode() {
        OMTNode Selected = null;
        JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
        TreePath Selection = Tree.getSelectionPath();
        if (Selection != null) {
            DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode) Selection.getLastPathComponent();
            if (SelectedNode != null && SelectedNode.getUserObject() instanceof OMTNode) {
                Selected = (OMTNode) SelectedNode.getUserObject();
            }
        }
        return Selected;
    }

    /**
     * Every edit changes the OMTNode objects in place, so the root read from SiteTree's model
     * holds all edits made in the panel.
     */
    public OMTNode GetRootNode() {
        OMTNode RootNode = null;
        DefaultMutableTreeNode Root = (DefaultMutableTreeNode) SiteTree.getModel().getRoot();
        if (Root != null && Root.getUserObject() instanceof OMTNode) {
            RootNode = (OMTNode) Root.getUserObject();
        }
        return RootNode;
    }

    /**
     * Asks for confirmation and, on yes, removes the selected node from its parent's children
     * array and from the Swing tree. Returns the removed node with all its descendants, or null
     * when the user declines or the parent had no children array. It needs a selected node with a
     * parent; the context menu disables delete on the root.
     */
    public OMTNode[] DeleteOMTNode() {
        OMTNode[] Deleted = null;
        List OMTNodesDeleted = new ArrayList();
        DefaultMutableTreeNode Selected = GetSelectedTreeNode();
        OMTNode SelectedNode = (OMTNode) Selected.getUserObject();
        int nDeleteAnswer = JOptionPane.showConfirmDialog(
                this, StandardTexts.GetText(StandardTexts.DELETE_MSG_BEFORENAME) + " \"" + SelectedNode.getNodeName() +
                        "\" " + StandardTexts.GetText(StandardTexts.DELETE_MSG_AFTERNAME), StandardTexts.GetText(StandardTexts.DELETE_CONFIRM), JOptionPane.YES_NO_OPTION);
        if (nDeleteAnswer == JOptionPane.YES_OPTION) {
            DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) Selected.getParent();
            // The parent's OMTNode children array is rewritten first; the Swing parent is updated
            // afterwards.
            OMTNode ParentNode = (OMTNode) Parent.getUserObject();
            OMTNode[] Childs = ParentNode.getChildren();
            if (Childs != null) {
                List ChildList = new ArrayList();
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    // Children are matched by id. The matched branch is collected, and its ids
                    // freed, through RemoveNodesRecursive.
                    if (Childs[nChild].getNodeId() == SelectedNode.getNodeId()) {
                        RemoveNodesRecursive(SelectedNode, OMTNodesDeleted);
                    } else {
                        ChildList.add(Childs[nChild]);
                    }
                }
                // An emptied children array is stored as null, which mouseReleased reads as having
                // no children.
                Childs = null;
                if (ChildList.size() > 0) {
                    Childs = new OMTNode[ChildList.size()];
                    ChildList.toArray(Childs);
                }
                ParentNode.setChildren(Childs);
            }
            // A cut node in the deleted branch leaves the clipboard, so no paste brings back nodes
            // whose ids were freed.
            if (CutNode != null && Selected.isNodeDescendant(CutNode)) {
                CutNode = null;
            }
            // The selection is cleared because it pointed at the node just removed.
            Parent.remove(Selected);
            JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
            Tree.clearSelection();
            Tree.updateUI();
            if (OMTNodesDeleted.size() > 0) {
                Deleted = new OMTNode[OMTNodesDeleted.size()];
                OMTNodesDeleted.toArray(Deleted);
            }
        }
        return Deleted;
    }

    /**
     * Replaces the displayed tree with one built from Root by TreeBuilder. NodeIds is rebuilt from
     * every id in the object tree first, so later adds get unused ids, and jobs are matched to
     * setups during that walk. A null root leaves everything unchanged.
     */
    public void UpdateSiteTree(OMTNode Root) {
        if (Root != null) {
            // A fresh map drops the previous tree's ids before the new tree is walked.
            NodeIds = new HashMap();
            InitNodeIds(Root);
            TreeBuilder TreeMaker = new TreeBuilder();
            SiteTree = TreeMaker.GetTree(Root);
            SiteTree.updateUI();
            // Single selection keeps every handler working on one node. The row height, visible
            // root, renderer and listeners match the tree built in Init.
            SiteTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            SiteTree.setRowHeight(20);
            SiteTree.setRootVisible(true);
            SiteTree.setCellRenderer(OmtTreeCellRenderer.GetInstance());
            SiteTree.addMouseListener(this);
            SiteTree.addTreeSelectionListener(this);
            TreeScrollPane.setViewportView(SiteTree);
            TreeScrollPane.updateUI();
        }
    }

    /**
     * mouseReleased never touches this item, so its enabled state is set only here.
     */
    public void SetAddLinkMenuItemEnabled(boolean bEnabled) {
        if (MI_AddLink != null) {
            MI_AddLink.setEnabled(bEnabled);
        }
    }

    /**
     * The template and frequency buttons start disabled, and only these two setters change their
     * state.
     */
    public void SetTemplateAssignmentButtonEnabled(boolean bEnabled) {
        TemplateAssignmentButton.setEnabled(bEnabled);
    }

    public void SetFreqMarkerAssignmentButtonEnabled(boolean bEnabled) {
        FreqMarkerAssignmentButton.setEnabled(bEnabled);
    }

    /**
     * Order matters. Setups are fetched before any component exists, and InitLanguage runs after
     * both CreateGUI and CreateContextMenu because it sets texts on components from both. The tree
     * is placed last, into the TreeScrollPane that CreateGUI created.
     */
    private void Init() {
        InitMeasSetups();
        CreateGUI();
        CreateContextMenu();
        InitLanguage(Locale.getDefault());
        // The starting tree is a single location root with subtype 0; UpdateSiteTree replaces it.
        LocationNode node = OMTNodeFactory.CreateLocationNode("Location", 0, null);
        DefaultMutableTreeNode RootNode = new DefaultMutableTreeNode(node);
        SiteTree = new JTree(RootNode);
        SiteTree.updateUI();
        SiteTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        SiteTree.setRowHeight(20);
        SiteTree.setRootVisible(true);
        SiteTree.setCellRenderer(OmtTreeCellRenderer.GetInstance());
        SiteTree.addMouseListener(this);
        SiteTree.addTreeSelectionListener(this);
        TreeScrollPane.setViewportView(SiteTree);
        TreeScrollPane.updateUI();
    }

    /**
     * Loads the bundle for the locale. When it is missing, a warning is logged, TextBundle stays
     * null, and each text is still requested from LanguageLoader with that null bundle and an
     * English default. Several items take their text from StandardTexts instead of the bundle.
     */
    private void InitLanguage(Locale LangLocale) {
        ResourceBundle TextBundle = null;
        try {
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        } catch (MissingResourceException Exc) {
            if (Logger != null && Logger.isWarnEnabled()) {
                Logger.warn("Missing language file: ", Exc);
            }
        }
        OMTFieldsLabel.setText(LanguageLoader.GetText(TextBundle, "label.omt_fields", "OMT fields:"));
        Add_Menu.setText(LanguageLoader.GetText(TextBundle, "label.menu.add", "Add"));
        MI_AddLink.setText(LanguageLoader.GetText(TextBundle, "label.menu.add_link", "Add link"));
        MI_Location.setText(StandardTexts.GetText(StandardTexts.LOCATION));
        MI_Train.setText(StandardTexts.GetText(StandardTexts.AGGREGATE));
        MI_Machine.setText(StandardTexts.GetText(StandardTexts.MACHINE));
        MP_Menu.setText(StandardTexts.GetText(StandardTexts.MEAS_POINT));
        MI_MPOffline.setText(LanguageLoader.GetText(TextBundle, "label.menu.mp_offline", "Offline location"));
        MI_MPVibcode.setText(LanguageLoader.GetText(TextBundle, "label.menu.mp_vibcode", "VIBCODE location"));
        MI_MPOnline.setText(LanguageLoader.GetText(TextBundle, "label.menu.mp_online", "Online location"));
        MI_MPOil.setText(StandardTexts.GetText(StandardTexts.OIL_MP));
        MI_Task.setText(StandardTexts.GetText(StandardTexts.MEAS_TASK));
        MI_Template.setText(StandardTexts.GetText(StandardTexts.MACHINE_TEMPLATE));
        ChangeButton.setText(LanguageLoader.GetText(TextBundle, "label.button.change", "Change"));
        TemplateAssignmentButton.setText(LanguageLoader.GetText(TextBundle, "label.button.template_ref", "Template assignment"));
        FreqMarkerAssignmentButton.setText(LanguageLoader.GetText(TextBundle, "label.button.freq_ref", "Frequency assignment"));
        SubtypeLabel.setText(LanguageLoader.GetText(TextBundle, "label.subtype", "Type:"));
        NameLabel.setText(LanguageLoader.GetText(TextBundle, "label.name", "Name:"));
        CommonDataLabel.setText(LanguageLoader.GetText(TextBundle, "label.common_data", "Common data:"));
    }

    /**
     * This is the paste compatibility table. Tree node types follow AddOMTNode: 0 location, 1
     * aggregat, 2 machine, 3 measurement location, 5 job, 7 template. Location accepts 0–3,
     * aggregat accepts 2 and 3, machine accepts 3, measurement location accepts 5 and 7. Every
     * other target rejects everything, and so does the cut node itself or one of its descendants,
     * below which it cannot move.
     */
    private void CheckPasteMenuItem(int nSelectedTreeNodeType) {
        // CopiedNode is checked first here while paste prefers CutNode. Since copy and cut clear
        // each other, at most one of them is set.
        OMTNode SourceNode = null;
        if (CopiedNode != null) {
            SourceNode = (OMTNode) CopiedNode.getUserObject();
        } else if (CutNode != null) {
            SourceNode = (OMTNode) CutNode.getUserObject();
        }
        boolean bEnalbePaste = false;
        // The target is the current selection, which mousePressed set to the clicked row.
        if (SourceNode != null && (CutNode == null || !CutNode.isNodeDescendant(GetSelectedTreeNode()))) {
            // Switches on the target's type, then on the source's type; any pair not listed leaves
            // paste disabled. For example, a cut machine enables paste on an aggregat but not on
            // another machine.
            switch (nSelectedTreeNodeType) {
                case OMTNodeTypes.LOCATION_NODE:
                    switch (SourceNode.getTreeNodeType()) {
                        case OMTNodeTypes.LOCATION_NODE:
                        case OMTNodeTypes.AGGREGAT_NODE:
                        case OMTNodeTypes.MACHINE_NODE:
                        case OMTNodeTypes.MEASPOINT_NODE:
                            bEnalbePaste = true;
                            break;
                    }
                    break;
                case OMTNodeTypes.AGGREGAT_NODE:
                    switch (SourceNode.getTreeNodeType()) {
                        case OMTNodeTypes.MACHINE_NODE:
                        case OMTNodeTypes.MEASPOINT_NODE:
                            bEnalbePaste = true;
                            break;
                    }
                    break;
                case OMTNodeTypes.MACHINE_NODE:
                    switch (SourceNode.getTreeNodeType()) {
                        case OMTNodeTypes.MEASPOINT_NODE:
                            bEnalbePaste = true;
                            break;
                    }
                    break;
                case OMTNodeTypes.MEASPOINT_NODE:
                    switch (SourceNode.getTreeNodeType()) {
                        case OMTNodeTypes.MEASJOB_NODE:
                        case OMTNodeTypes.MMM_JOB:
                            bEnalbePaste = true;
                            break;
                    }
                    break;
            }
        }
        // Written every time the menu opens, so no earlier state lingers.
        MI_Paste.setEnabled(bEnalbePaste);
    }

    /**
     * Lays out one column with three rows: the label, the tree scroll pane, and the detail panel.
     * Only the tree pane takes extra height (weighty 1).
     */
    private void CreateGUI() {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        setLayout(MainLayout);
        // Create OMT fields label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        OMTFieldsLabel = new JLabel("OMT fields:");
        OMTFieldsLabel.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(OMTFieldsLabel, GbConstraints);
        add(OMTFieldsLabel);
        // Create OMT tree
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 1.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        TreeScrollPane = new JScrollPane();
        TreeScrollPane.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
        // Preferred size is 100 by 150 pixels, and the weights let the pane grow beyond it.
        TreeScrollPane.setPreferredSize(new Dimension(100, 150));
        MainLayout.setConstraints(TreeScrollPane, GbConstraints);
        add(TreeScrollPane);
        // Create detail panel
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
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
        JPanel DetailPanel = CreateDetailPanel();
        MainLayout.setConstraints(DetailPanel, GbConstraints);
        add(DetailPanel);
    }

    /**
     * All add items start disabled, and mouseReleased enables them per node. Delete and add link
     * get no listener here and carry commands this panel does not handle, so only listeners given
     * through AddActionListener act on them. The copy item is created and wired but is not placed
     * in the menu.
     */
    private void CreateContextMenu() {
        ContextMenu = new JPopupMenu();
        Add_Menu = new JMenu("Add");
        MI_Location = new JMenuItem("Location");
        MI_Location.setActionCommand(OMTFieldPanel.AC_ADD_LOCATION);
        MI_Location.addActionListener(this);
        MI_Location.setEnabled(false);
        MI_Train = new JMenuItem("Machine Train");
        MI_Train.setActionCommand(OMTFieldPanel.AC_ADD_TRAIN);
        MI_Train.addActionListener(this);
        MI_Train.setEnabled(false);
        MI_Machine = new JMenuItem("Machine");
        MI_Machine.setActionCommand(OMTFieldPanel.AC_ADD_MACHINE);
        MI_Machine.addActionListener(this);
        MI_Machine.setEnabled(false);
        MP_Menu = new JMenu("Measurement Location");
        MP_Menu.setEnabled(false);
        MI_MPOffline = new JMenuItem("Offline location");
        MI_MPOffline.setActionCommand(OMTFieldPanel.AC_ADD_MP_OFFLINE);
        MI_MPOffline.addActionListener(this);
        MI_MPOffline.setEnabled(false);
        MI_MPVibcode = new JMenuItem("VIBCODE location");
        MI_MPVibcode.setActionCommand(OMTFieldPanel.AC_ADD_MP_VIBCODE);
        MI_MPVibcode.addActionListener(this);
        MI_MPVibcode.setEnabled(false);
        MI_MPOnline = new JMenuItem("Online location");
        MI_MPOnline.setActionCommand(OMTFieldPanel.AC_ADD_MP_ONLINE);
        MI_MPOnline.addActionListener(this);
        MI_MPOnline.setEnabled(false);
        MI_MPOil = new JMenuItem("Oil location");
        MI_MPOil.setActionCommand(OMTFieldPanel.AC_ADD_MP_OIL);
        MI_MPOil.addActionListener(this);
        MI_MPOil.setEnabled(false);
        // The submenu order differs from the creation order: offline, online, vibcode, oil.
        MP_Menu.add(MI_MPOffline);
        MP_Menu.add(MI_MPOnline);
        MP_Menu.add(MI_MPVibcode);
        MP_Menu.add(MI_MPOil);
        MI_Task = new JMenuItem("Measurement Task");
        MI_Task.setActionCommand(OMTFieldPanel.AC_ADD_TASK);
        MI_Task.addActionListener(this);
        MI_Task.setEnabled(false);
        MI_Template = new JMenuItem("Template");
        MI_Template.setActionCommand(OMTFieldPanel.AC_ADD_TEMPLATE);
        MI_Template.addActionListener(this);
        MI_Template.setEnabled(false);
        Add_Menu.add(MI_Location);
        Add_Menu.add(MI_Train);
        Add_Menu.add(MI_Machine);
        Add_Menu.add(MP_Menu);
        Add_Menu.add(MI_Template);
        Add_Menu.add(MI_Task);
        String szDelete = StandardTexts.GetText(StandardTexts.DELETE);
        if (szDelete == null || szDelete.trim().equals("")) {
            szDelete = "Delete";
        }
        MI_Delete = new JMenuItem(szDelete);
        MI_Delete.setActionCommand("AC_DELETE");
        MI_Copy = new JMenuItem("Copy");
        MI_Copy.setActionCommand(OMTFieldPanel.AC_COPY_NODE);
        MI_Copy.addActionListener(this);
        MI_Cut = new JMenuItem("Cut");
        MI_Cut.setActionCommand(OMTFieldPanel.AC_CUT_NODE);
        MI_Cut.addActionListener(this);
        MI_Paste = new JMenuItem("Paste");
        MI_Paste.setActionCommand(OMTFieldPanel.AC_PASTE_NODE);
        MI_Paste.addActionListener(this);
        MI_AddLink = new JMenuItem("Add link");
        MI_AddLink.setActionCommand("AC ADD LINK");
        // Stays disabled until a caller enables it through SetAddLinkMenuItemEnabled.
        MI_AddLink.setEnabled(false);
        ContextMenu.add(Add_Menu);
        ContextMenu.add(MI_Delete);
        // Copy is not offered, since paste moves cut nodes only.
        ContextMenu.add(MI_Cut);
        ContextMenu.add(MI_Paste);
        ContextMenu.addSeparator();
        ContextMenu.add(MI_AddLink);
    }

    /**
     * Builds a grid with labels in column 0 and inputs in column 1. The rows are the header, name,
     * type, and then the Change, template and frequency buttons, each on its own row.
     */
    private JPanel CreateDetailPanel() {
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        JPanel RetPanel = new JPanel(MainLayout);
        // Create common data label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 2;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        CommonDataLabel = new JLabel("Common data:");
        CommonDataLabel.setHorizontalAlignment(JLabel.LEFT);
        MainLayout.setConstraints(CommonDataLabel, GbConstraints);
        RetPanel.add(CommonDataLabel);

        // Create name label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        NameLabel = new JLabel("Name:");
        NameLabel.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(NameLabel, GbConstraints);
        RetPanel.add(NameLabel);
        // Create name input field
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;
        NameField = new JTextField(20);
        // The document is replaced before the listener is added. Reversing these two would leave
        // the listener on the discarded default document, and Change would not react to typing.
        NameField.setDocument(new JTextFieldLimit(50));
        NameField.getDocument().addDocumentListener(this);
        MainLayout.setConstraints(NameField, GbConstraints);
        RetPanel.add(NameField);

        // Create type label
        GbConstraints.gridx = 0;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        SubtypeLabel = new JLabel("Type:");
        SubtypeLabel.setHorizontalAlignment(JLabel.RIGHT);
        MainLayout.setConstraints(SubtypeLabel, GbConstraints);
        RetPanel.add(SubtypeLabel);
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 1.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.HORIZONTAL;
        SubtypeBox = new JComboBox();
        // Gives the combo box the text field's preferred size so the two inputs line up.
        SubtypeBox.setPreferredSize(NameField.getPreferredSize());
        // The renderer shows SubType entries by their names.
        SubtypeBox.setRenderer(new SubtypeIdCellRenderer());
        MainLayout.setConstraints(SubtypeBox, GbConstraints);
        RetPanel.add(SubtypeBox);

        // Create change button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 3;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        ChangeButton = new JButton("Change");
        ChangeButton.addActionListener(this);
        ChangeButton.setActionCommand(OMTFieldPanel.AC_CHANGE);
        // Starts disabled and is enabled by ShouldEnableChangeButton once a non-blank name is
        // present.
        ChangeButton.setEnabled(false);
        MainLayout.setConstraints(ChangeButton, GbConstraints);
        RetPanel.add(ChangeButton);

        // Create template assignment button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 4;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        TemplateAssignmentButton = new JButton("Template assignment");
        TemplateAssignmentButton.addActionListener(this);
        TemplateAssignmentButton.setActionCommand("AC_TEMPLATE_REF");
        // The template and frequency commands have no branch in this panel's handler; outside
        // listeners act on them.
        TemplateAssignmentButton.setEnabled(false);
        MainLayout.setConstraints(TemplateAssignmentButton, GbConstraints);
        RetPanel.add(TemplateAssignmentButton);

        // Create freq marker button
        GbConstraints.gridx = 1;
        GbConstraints.gridy = 5;
        GbConstraints.gridwidth = 1;
        GbConstraints.gridheight = 1;
        GbConstraints.weightx = 0.0;
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.NONE;
        FreqMarkerAssignmentButton = new JButton("Frequency assignment");
        FreqMarkerAssignmentButton.addActionListener(this);
        FreqMarkerAssignmentButton.setActionCommand("AC_FREQ_MARKER_REF");
        FreqMarkerAssignmentButton.setEnabled(false);
        MainLayout.setConstraints(FreqMarkerAssignmentButton, GbConstraints);
        RetPanel.add(FreqMarkerAssignmentButton);

        return RetPanel;
    }

    /**
     * Returns the selected Swing node, or the tree's root when nothing is selected, so adds,
     * changes and pastes without a selection act on the root. The tree is read from the scroll
     * pane's view, which is the current SiteTree.
     */
    private DefaultMutableTreeNode GetSelectedTreeNode() {
        JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
        TreePath Selection = Tree.getSelectionPath();
        DefaultMutableTreeNode SelectedNode = null;
        if (Selection != null) {
            SelectedNode = (DefaultMutableTreeNode) Selection.getLastPathComponent();
        } else {
            SelectedNode = (DefaultMutableTreeNode) Tree.getModel().getRoot();
        }
        return SelectedNode;
    }

    /**
     * Creates an OMTNode of the given type through OMTNodeFactory and appends it as the last child
     * of the selected node (or the root), in both the object tree and the Swing tree. An unknown
     * type creates nothing and changes nothing.
     */
    private void AddOMTNode(int nTreeNodeType, int nSubTypeId, String szNodeName) {
        Object NewNode = null;
        switch (nTreeNodeType) {
            case OMTNodeTypes.LOCATION_NODE:
                NewNode = OMTNodeFactory.CreateLocationNode(szNodeName, nSubTypeId, null);
                break;
            case OMTNodeTypes.AGGREGAT_NODE:
                NewNode = OMTNodeFactory.CreateAggregatNode(szNodeName, nSubTypeId, null);
                break;
            case OMTNodeTypes.MACHINE_NODE:
                NewNode = OMTNodeFactory.CreateMachineNode(szNodeName, nSubTypeId, null);
                break;
            case OMTNodeTypes.MEASPOINT_NODE:
                NewNode = OMTNodeFactory.CreateMPNode(szNodeName, nSubTypeId, null);
                break;
            case OMTNodeTypes.MEASJOB_NODE:
                NewNode = OMTNodeFactory.CreateJobNode(szNodeName, nSubTypeId, null);
                // A new job takes the number and measurement type of the first non-null setup.
                // Without setups, it keeps the subtype passed in. Setups [null, setup 12] give
                // subtype 12.
                if (Setups != null) {
                    for (int nSetup = 0; nSetup < Setups.length; nSetup++) {
                        if (Setups[nSetup] != null) {
                            nSubTypeId = Setups[nSetup].getSetupNumber();
                            ((JobNode) NewNode).setMeasType(Setups[nSetup].getType());
                            break;
                        }
                    }
                }
                break;
            case OMTNodeTypes.MMM_JOB:
                NewNode = OMTNodeFactory.CreateMMMNode(szNodeName, nSubTypeId, null);
                break;
        }
        if (NewNode != null) {
            DefaultMutableTreeNode Selected = GetSelectedTreeNode();
            OMTNode Parent = (OMTNode) Selected.getUserObject();
            OMTNode[] Childs = Parent.getChildren();
            List ChildList = new ArrayList();
            // The previous reference is the current last child's id, or -1 when the parent has no
            // children. Children ids [2, 5] give the new node previous 5.
            int nRefPrev = -1;
            if (Childs != null) {
                nRefPrev = Childs[Childs.length - 1].getNodeId();
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    ChildList.add(Childs[nChild]);
                }
            }
            ((OMTNode) NewNode).setNodeId(GetUniqueNodeId());
            // The id is reserved in NodeIds at once, so the next add picks another. Only keys
            // matter, since every stored value is null. The following setters overwrite the
            // factory's name, type and subtype with the arguments.
            NodeIds.put(new Integer(((OMTNode) NewNode).getNodeId()), null);
            ((OMTNode) NewNode).setNodeName(szNodeName);
            ((OMTNode) NewNode).setRefParent(Parent.getNodeId());
            ((OMTNode) NewNode).setRefPrevious(nRefPrev);
            ((OMTNode) NewNode).setTreeNodeType(nTreeNodeType);
            ((OMTNode) NewNode).setSubTypeId(nSubTypeId);
            ChildList.add(NewNode);
            Childs = new OMTNode[ChildList.size()];
            ChildList.toArray(Childs);
            Parent.setChildren(Childs);
            // The Swing wrapper is appended last, matching its position in the children array.
            DefaultMutableTreeNode ChildNode = new DefaultMutableTreeNode(NewNode);
            Selected.add(ChildNode);
            JTree Tree = (JTree) TreeScrollPane.getViewport().getView();
            // Expands the selected path so the new child is visible.
            Tree.expandPath(Tree.getSelectionPath());
            Tree.updateUI();
        }
    }

    /**
     * Collects the node and every descendant in pre-order, following OMTNode children arrays, and
     * frees each id from NodeIds. A machine with measurement locations A and B yields [machine, A,
     * B].
     */
    private void RemoveNodesRecursive(OMTNode ParentNode, List Deleted) {
        if (ParentNode != null) {
            NodeIds.remove(new Integer(ParentNode.getNodeId()));
            Deleted.add(ParentNode);
            OMTNode[] Childs = ParentNode.getChildren();
            if (Childs != null) {
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    RemoveNodesRecursive(Childs[nChild], Deleted);
                }
            }
        }
    }

    /**
     * Counts up from 1 to the smallest positive id not in NodeIds, so freed ids are reused. Ids
     * {1, 2, 4} give 3.
     */
    private int GetUniqueNodeId() {
        int nNodeId = 1;
        while (NodeIds.containsKey(new Integer(nNodeId)) == true) {
            nNodeId++;
        }
        return nNodeId;
    }

    /**
     * Walks the object tree in pre-order and registers every node id. When setups are loaded, each
     * job gets the type of the setup whose number equals its subtype; if none matches and the job
     * has no type, its subtype becomes 6. With Setups null, jobs are left untouched.
     */
    private void InitNodeIds(OMTNode ParentNode) {
        if (ParentNode != null) {
            if (ParentNode instanceof JobNode) {
                if (Setups != null) {
                    JobNode Job = (JobNode) ParentNode;
                    for (int nCount = 0; nCount < Setups.length; nCount++) {
                        if (Setups[nCount].getSetupNumber() == Job.getSubTypeId()) {
                            Job.setMeasType(Setups[nCount].getType());
                            break;
                        }
                    }
                    if (Job.getMeasType() == null) {
                        Job.setSubTypeId(6);
                    }
                }
            }
            NodeIds.put(new Integer(ParentNode.getNodeId()), null);
            OMTNode[] Childs = ParentNode.getChildren();
            if (Childs != null) {
                for (int nChild = 0; nChild < Childs.length; nChild++) {
                    InitNodeIds(Childs[nChild]);
                }
            }
        }
    }

    /**
     * Change is enabled exactly when the trimmed name field text is not empty.
     */
    private void ShouldEnableChangeButton() {
        String szName = NameField.getText().trim();
        if (szName.equals("")) {
            ChangeButton.setEnabled(false);
        } else {
            ChangeButton.setEnabled(true);
        }
    }

    /**
     * Fetches setups once through the server communication factory. Any exception leaves Setups
     * null. Job subtype lists then show only the SubTypeFactory entries, and new jobs keep the
     * subtype passed in without a measurement type.
     */
    private void InitMeasSetups() {
        try {
            SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
            ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
            Setups = ReportCom.GetMeasSetups(false, true);
        } catch (Exception Exc) {
            // Setups stay null if they cannot be fetched
        }
    }

    /**
     * Draws combo entries by SubType name, reusing one JLabel for every cell.
     */
    class SubtypeIdCellRenderer extends JLabel implements ListCellRenderer {

        /**
         * Each value is cast to SubType. A null value only clears the text; colours, font and
         * opacity stay as the last non-null cell left them.
         */
        public Component getListCellRendererComponent(JList List, Object Value, int nIndex, boolean bIsSelected, boolean bCellHasFocus) {
            SubType Subtype = (SubType) Value;
            setText("");
            if (Subtype != null) {
                setText(Subtype.getSubTypeName());
                // The colours follow the list's selection state, so the highlighted entry matches
                // the popup.
                if (bIsSelected) {
                    setBackground(List.getSelectionBackground());
                    setForeground(List.getSelectionForeground());
                } else {
                    setBackground(List.getBackground());
                    setForeground(List.getForeground());
                }
                setEnabled(List.isEnabled());
                setFont(List.getFont());
                // JLabel is not opaque by default, so without this the background set above would
                // not be painted.
                setOpaque(true);
            }
            return this;
        }
    }

    /**
     * The available measurement setups
     */
    private MeasSetup[] Setups;
    /**
     * A copied node (if it was coppied)
     */
    private DefaultMutableTreeNode CopiedNode;
    /**
     * A cut node (if it was cut)
     */
    private DefaultMutableTreeNode CutNode;
    /**
     * The current (unique) node id's
     */
    private HashMap NodeIds;
    /**
     * The site tree
     */
    private JTree SiteTree;
    /**
     * The OMT fields label
     */
    private JLabel OMTFieldsLabel;
    /**
     * The common data label
     */
    private JLabel CommonDataLabel;
    /**
     * The name label
     */
    private JLabel NameLabel;
    /**
     * The name text field
     */
    private JTextField NameField;
    /**
     * The subtype label
     */
    private JLabel SubtypeLabel;
    /**
     * The subtype combo box
     */
    private JComboBox SubtypeBox;
    /**
     * The change detail button
     */
    private JButton ChangeButton;

    /**
     * The detail template assignment button
     */
    private JButton TemplateAssignmentButton;
    /**
     * The frequency marker assignment button
     */
    private JButton FreqMarkerAssignmentButton;
    /**
     * The tree scroll pane
     */
    private JScrollPane TreeScrollPane;
    /**
     * The context-menu
     */
    private JPopupMenu ContextMenu;
    /**
     * The add-menu
     */
    private JMenu Add_Menu;
    /**
     * The location menu item
     */
    private JMenuItem MI_Location;
    /**
     * The machine train menu item
     */
    private JMenuItem MI_Train;
    /**
     * The machine menu item
     */
    private JMenuItem MI_Machine;
    /**
     * The task menu item
     */
    private JMenuItem MI_Task;
    /**
     * The template menu item
     */
    private JMenuItem MI_Template;
    /**
     * The measurement point menu
     */
    private JMenu MP_Menu;
    /**
     * The offline measurement point item
     */
    private JMenuItem MI_MPOffline;
    /**
     * The online measurement point item
     */
    private JMenuItem MI_MPOnline;
    /**
     * The vibcode measurement point item
     */
    private JMenuItem MI_MPVibcode;
    /**
     * The oil measurement point item
     */
    private JMenuItem MI_MPOil;
    /**
     * The delete menu item
     */
    private JMenuItem MI_Delete;
    /**
     * The copy menu item
     */
    private JMenuItem MI_Copy;
    /**
     * The cut menu item
     */
    private JMenuItem MI_Cut;
    /**
     * The paste menu item
     */
    private JMenuItem MI_Paste;
    /**
     * The add link menu item
     */
    private JMenuItem MI_AddLink;
    /**
     * Name of the language resource file
     */
    private static final String LANG_RESOURCE = "language/webomt/dialogs/sapimport/SAPImportBundle";
    /**
     * Action commands
     */
    private static final String AC_CHANGE = "AC_CHANGE";
    /**
     * Adds a node of type MMM_JOB with subtype 16; mouseReleased offers it only on measurement
     * locations.
     */
    private static final String AC_ADD_TEMPLATE = "AC_ADD_TEMPLATE";
    private static final String AC_ADD_LOCATION = "AC_ADD_LOCATION";
    private static final String AC_ADD_TRAIN = "AC_ADD_TRAIN";
    private static final String AC_ADD_MACHINE = "AC_ADD_MACHINE";
    /**
     * The four measurement location commands share the MEASPOINT type and differ in subtype id and
     * default name.
     */
    private static final String AC_ADD_MP_OFFLINE = "AC_ADD_MP_OFFLINE";
    private static final String AC_ADD_MP_ONLINE = "AC_ADD_MP_ONLINE";
    private static final String AC_ADD_MP_VIBCODE = "AC_ADD_MP_VIBCODE";
    private static final String AC_ADD_MP_OIL = "AC_ADD_MP_OIL";
    private static final String AC_ADD_TASK = "AC_ADD_TASK";
    /**
     * Copy, cut and paste are handled entirely inside this panel, since AddActionListener never
     * attaches outside listeners to these items.
     */
    private static final String AC_COPY_NODE = "AC_COPY_NODE";
    private static final String AC_CUT_NODE = "AC_CUT_NODE";
    private static final String AC_PASTE_NODE = "AC_PASTE_NODE";
    /**
     * The logger
     */
    private Log Logger = LogFactory.getLog("omt");
}
