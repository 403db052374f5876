/*
 * Draws each tree row as a panel with a check image on the left and the renderer's own label,
 * showing the node icon and name, on the right. The constructor fixes the selection mode, loads
 * three check images and builds the panel. Each paint takes the icon id from the node type and
 * colours the marked node green. It then picks the check image from the node's id alone in single
 * mode, or from all leaves below it in recursive mode. The marked id, selected set and filter are
 * set from outside and read by every row.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import pritenix.webomt.client.gui.ResourceLocations;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

public class OMTTreeCheckedCellRenderer extends DefaultTreeCellRenderer
    implements ResourceLocations
{

    public static final int SINGLE_SELECTION_MODE    = 0;
    public static final int RECURSIVE_SELECTION_MODE = 1;

    public OMTTreeCheckedCellRenderer() {
        this(SINGLE_SELECTION_MODE);
    }

    /**
     * An unknown mode falls back to SINGLE_SELECTION_MODE, so nSelectionMode always holds one of
     * the two known values.
     */
    public OMTTreeCheckedCellRenderer(int nSelectMode) {
        super();

        switch (nSelectMode) {
            case SINGLE_SELECTION_MODE:
            case RECURSIVE_SELECTION_MODE:
                this.nSelectionMode = nSelectMode;
                break;
            default:
                this.nSelectionMode = SINGLE_SELECTION_MODE;
        }

        IconFactory = NodeIconFactory.GetInstance();
        try {
            // A missing resource makes getResource return null, and the ImageIcon URL constructor
            // throws on null, so that case ends in the catch block below.
            final URL CheckedImgURL = getClass().getClassLoader().getResource("images/webomt/checked.gif");
            CheckedImgIcon = new ImageIcon(CheckedImgURL);

            final URL UncheckedImgURL = getClass().getClassLoader().getResource("images/webomt/unchecked.gif");
            UncheckedImgIcon = new ImageIcon(UncheckedImgURL);

            final URL HalfCheckedImgURL = getClass().getClassLoader().getResource("images/webomt/half_checked.gif");
            HalfCheckedImgIcon = new ImageIcon(HalfCheckedImgURL);
        }
        catch(Exception Exc)
        {
            // The fallback gives all three icons a value, so the later setIcon calls never get
            // null. The icons are static, so each new renderer reloads them for every instance.
            final byte[] abyEmptyWhite = {0};
            CheckedImgIcon = new ImageIcon(abyEmptyWhite);
            UncheckedImgIcon = new ImageIcon(abyEmptyWhite);
            HalfCheckedImgIcon = new ImageIcon(abyEmptyWhite);

        }

        // The panel, not the renderer, is what the tree paints. Its background follows the look
        // and feel's tree text background, so the check column matches the tree.
        PanelAll = new JPanel(new BorderLayout(0,0));
        PanelAll.setBackground(UIManager.getColor("Tree.textBackground"));

        switch(nSelectionMode)
        {
            case SINGLE_SELECTION_MODE:
            case RECURSIVE_SELECTION_MODE:
                LabelChecked = new JLabel();
                LabelChecked.setBackground(UIManager.getColor("Tree.textBackground"));
                break;
            default:
                // nothing to do
                break;
        }
        // The check label goes WEST and the renderer label goes EAST. Without a check label the
        // renderer fills the panel alone.
        if(LabelChecked != null)
        {
            PanelAll.add(LabelChecked, BorderLayout.WEST);
            PanelAll.add(this, BorderLayout.EAST);
        }
        else
        {
            PanelAll.add(this);
        }

    }

    public Component getTreeCellRendererComponent( JTree Tree,
                                                   Object NodeObject,
                                                   boolean bSelected,
                                                   boolean bExpanded,
                                                   boolean bLeaf,
                                                   int nRow,
                                                   boolean bHasFocus)
    {

        // The superclass sets text, colours and default icon for the selection and focus state on
        // every call. That is why the green foreground and node icon must be set after it.
        super.getTreeCellRendererComponent(Tree,NodeObject,bSelected,bExpanded,bLeaf,nRow,bHasFocus);

        final DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode) NodeObject;
        final Object UserObject = TreeNodeObject.getUserObject();

        if (UserObject instanceof OMTNode) {
            final OMTNode NodeItem = (OMTNode)UserObject;

            // Starts as INVALID_ICON_ID, which stays in place for node types none of the cases
            // cover.
            int     nIconId        = NodeIconMapping.INVALID_ICON_ID;
            String  szNodeName     = "";

            final int nNodeId   = NodeItem.getNodeId();
            szNodeName          = NodeItem.getNodeName();

            // Location, aggregate and machine nodes use their subtype id directly as the icon id.
            // Measuring points and jobs have their id worked out by the shared OmtTreeCellRenderer
            // instance.
            switch(NodeItem.getTreeNodeType()) {
                case OMTNodeTypes.LOCATION_NODE:
                case OMTNodeTypes.AGGREGAT_NODE:
                case OMTNodeTypes.MACHINE_NODE:
                    nIconId = NodeItem.getSubTypeId();
                    break;
                case OMTNodeTypes.MEASPOINT_NODE:
                    nIconId = OmtTreeCellRenderer.GetInstance().GetIdByMeasLoc((MPNode) NodeItem);
                    break;
                case OMTNodeTypes.MEASJOB_NODE:
                    nIconId = OmtTreeCellRenderer.GetInstance().GetIdByMeasType(((JobNode) NodeItem).getMeasType());
                    break;
                case OMTNodeTypes.TREND_TASK:
                    nIconId = 13;
                    break;
                case OMTNodeTypes.MMM_JOB:
                    nIconId = 16;
                    break;
                default:
                    // Nothing to do
            }

            // nNodeId is boxed to an Integer, so equals compares values. A null MarkedIDObj marks
            // no row.
            if(MarkedIDObj != null && MarkedIDObj.equals(nNodeId)) {
                // Paint this Node green!
                setForeground(MARKED_COLOR);
            }

            switch(nSelectionMode)
            {
                case SINGLE_SELECTION_MODE:
                    // Single mode looks only at this node's own id in the selected set. The ids of
                    // its children do not matter here.
                    if(isSelected(nNodeId))
                    {
                        LabelChecked.setIcon(CheckedImgIcon);
                    }
                    else
                    {
                        LabelChecked.setIcon(UncheckedImgIcon);
                    }
                    break;
                case RECURSIVE_SELECTION_MODE:
                    // Recursive mode only counts leaves. For example, two leaf children, one
                    // selected and one not, fail both the all-checked and the all-unchecked test
                    // and show the half-checked image. A non-leaf whose children are all rejected
                    // by the filter passes the first test and shows as checked.
                    if(isNodeAsEspected(true, TreeNodeObject))
                    {   // all subNodes are checked
                        LabelChecked.setIcon(CheckedImgIcon);
                    }
                    else if(isNodeAsEspected(false, TreeNodeObject))
                    {   // all subNodes aren't checked
                        LabelChecked.setIcon(UncheckedImgIcon);
                    }
                    else
                    {   // some subNodes are checked some not.
                        LabelChecked.setIcon(HalfCheckedImgIcon);
                    }
                    break;
                default:
                    // nothing to do
                    break;
            }

            final Icon NodeIcon = IconFactory.GetInstance(nIconId);
            setIcon(NodeIcon);
            setText(szNodeName);
        }



        // Paint this Panel
        PanelAll.revalidate();
        PanelAll.repaint();

        // The panel is returned instead of this, so the tree paints the check image and the label
        // together.
        return this.PanelAll;
    }

    /**
     * Passing null removes the green mark from all rows.
     */
    public void SetMarkedID(Integer MarkedID) {
        MarkedIDObj = MarkedID;
    }

    /**
     * A null argument is ignored and the previous set stays. The set is kept by reference, so
     * changes the caller makes show on the next paint. Ids are looked up as boxed Integers, so the
     * set must hold Integer values.
     */
    public void SetSelectedList(Set CheckedSet) {
        if(CheckedSet!=null) {
            SelectedIDSet = CheckedSet;
        }
    }

    /**
     * The filter is only read in recursive mode. With null, every child counts.
     */
    public void setTreeFilter(MachineTreeFilter treeFilter)
    {
        this.TreeFilter = treeFilter;
    }

    /**
     * this method check the node
     * @param nNodeID the ID of node
     * @return boolean value
     */
    private boolean isSelected(int nNodeID)
    {
        boolean bReturn = false;
        // With no set given yet, no node counts as selected.
        if(SelectedIDSet!=null) {
            if (SelectedIDSet.contains(nNodeID)) {
                bReturn = true;
            }
        }
        return bReturn;
    }

    /**
     * this method check the node
     * @param TreeNodeObject DefaultMutableTreeNode the node
     * @return boolean value
     */
    private boolean isSelected(DefaultMutableTreeNode TreeNodeObject)
    {
        boolean bFound = false;
        final Object UserObject = TreeNodeObject.getUserObject();
        // A user object that is not an OMTNode counts as unselected, so such a leaf matches only
        // the unchecked test.
        if(UserObject instanceof OMTNode) {
            final OMTNode NodeItem = (OMTNode)UserObject;
            if( isSelected(NodeItem.getNodeId())) {
                bFound = true;
            }
        }
        return bFound;
    }

    /**
     * this method check that the node with the sub items have the same state:
     * are they checked or not
     * @param bEnabled boolean value which state is checked
     * @param treeNode DefaultMutableTreeNode the Node
     * @return boolean value
     */
    private boolean isNodeAsEspected(boolean bEnabled, DefaultMutableTreeNode treeNode)
    {
        // A leaf matches when its selection state equals bEnabled.
        if(treeNode.isLeaf())
        {
            if(isSelected(treeNode) == bEnabled)
            {   // test the main-Node
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            // Returns false at the first child that does not match, so the whole subtree is only
            // walked when every counted child matches.
            for (int nIx = 0; nIx < treeNode.getChildCount(); nIx++) {
                if(TreeFilter!=null)
                {
                    // The filter is asked about each child. A child it rejects is skipped and
                    // does not count towards the state of this node.
                    if(TreeFilter.CheckNode((DefaultMutableTreeNode)treeNode.getChildAt(nIx)) && !isNodeAsEspected(bEnabled,(DefaultMutableTreeNode)treeNode.getChildAt(nIx)))
                    {
                        return false;
                    }
                }
                else if(!isNodeAsEspected(bEnabled,(DefaultMutableTreeNode)treeNode.getChildAt(nIx)))
                {
                   return false;
                }

            }

            // Also reached when the node has no counted children, which makes such a node match
            // both true and false.
            return true;
        }
    }

    private int nSelectionMode = SINGLE_SELECTION_MODE;
    private NodeIconFactory IconFactory;
    private Integer MarkedIDObj;
    /**
     * Stays null until SetSelectedList gets a non-null set, so until then every check image is
     * unchecked.
     */
    private Set SelectedIDSet;
    private MachineTreeFilter TreeFilter;
    private JPanel PanelAll;
    private JLabel LabelChecked;
    /**
     * These are static and shared by all instances of this renderer.
     */
    private static ImageIcon CheckedImgIcon;
    private static ImageIcon UncheckedImgIcon;
    private static ImageIcon HalfCheckedImgIcon;
    private final Color MARKED_COLOR = new Color(0, 150, 0);
}
