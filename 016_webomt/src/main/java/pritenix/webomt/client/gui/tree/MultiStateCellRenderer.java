/*
 * Draws each tree row as a panel that holds a check-state icon on the left and this renderer's own
 * label on the right. The label shows the node's name and a type-dependent icon. The tree calls
 * getTreeCellRendererComponent for each row it paints, and a map from node id to state code, given
 * through SetIDMap, picks which of six check icons appears. Nodes missing from the map, or painted
 * before any map is set, show as unchecked. The one panel and check label are reused for every
 * row, so each call overwrites the previous row's settings.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;

public class MultiStateCellRenderer extends DefaultTreeCellRenderer
{

    /**
     * State codes stored as the values of the id map; GetIDState returns one of them and the
     * render switch maps each to its icon.
     */
    public static final int CHECKED = 1;

    public static final int UNCHECKED = 2;
    
    public static final int PERCENT = 3;    
    
    public static final int CHECKED_UNDEF = 4;    

    public static final int PERCENT_UNDEF = 5;    
    
    public static final int UNCHECKED_UNDEF = 6;
    
    private NodeIconFactory IconFactory = NodeIconFactory.GetInstance();    
    
    /**
     * Node id to state code; held by reference, so changes the caller makes to the same map appear
     * on the next repaint.
     */
    private HashMap<Integer , Integer> IDState; 

    private JPanel PanelAll;

    private JLabel LabelChecked;
    
    /**
     * The six check icons are static, so every construction of a renderer reloads them for all
     * instances.
     */
    private static ImageIcon CheckedImgIcon;

    private static ImageIcon UncheckedImgIcon;

    private static ImageIcon CheckedUndefImgIcon;
    
    private static ImageIcon PerCentUndefImgIcon;
    
    private static ImageIcon UncheckedUndefImgIcon;
    
    private static ImageIcon PerCentImgIcon;        
    
    public MultiStateCellRenderer()
    {
        // If any of the six loads throws, all six are replaced with icons built from the byte
        // array below, including ones that had already loaded.
        try
        {
            URL CheckedImgURL = getClass().getClassLoader().getResource("images/webomt/checked.gif");
            CheckedImgIcon = new ImageIcon(CheckedImgURL);      

            URL UncheckedImgURL = getClass().getClassLoader().getResource("images/webomt/unchecked.gif");            
            UncheckedImgIcon = new ImageIcon(UncheckedImgURL);  

            URL PerCentImgURL = getClass().getClassLoader().getResource("images/webomt/checked_percent.gif");            
            PerCentImgIcon = new ImageIcon(PerCentImgURL);
            
            URL CheckedUndefURL = getClass().getClassLoader().getResource("images/webomt/checked_undef.gif");
            CheckedUndefImgIcon = new ImageIcon(CheckedUndefURL);   
           
            URL PerCentUndefURL = getClass().getClassLoader().getResource("images/webomt/checked_percent_undef.gif");            
            PerCentUndefImgIcon = new ImageIcon(PerCentUndefURL);
            
            URL UncheckedUndefURL = getClass().getClassLoader().getResource("images/webomt/checked_undefined.gif");            
            UncheckedUndefImgIcon = new ImageIcon(UncheckedUndefURL);            
        }
        catch (final Exception exception)
        {
            final byte abyEmptyWhite[] = { 
                    0x00
            };
            
            CheckedImgIcon = new ImageIcon(abyEmptyWhite);
            UncheckedImgIcon = new ImageIcon(abyEmptyWhite);
            PerCentImgIcon = new ImageIcon(abyEmptyWhite);     
            CheckedUndefImgIcon = new ImageIcon(abyEmptyWhite);
            PerCentUndefImgIcon = new ImageIcon(abyEmptyWhite);     
            UncheckedUndefImgIcon = new ImageIcon(abyEmptyWhite);               
        }

        PanelAll = new JPanel(new BorderLayout(0, 0));
        PanelAll.setBackground( UIManager.getColor("Tree.textBackground"));
        
        LabelChecked = new JLabel();
        LabelChecked.setBackground( UIManager.getColor("Tree.textBackground") );
        PanelAll.add(LabelChecked, BorderLayout.WEST);    
        // The renderer itself is the name label, so adding it to the panel lets the superclass's
        // text, colours and icon handling work unchanged beside the check label.
        PanelAll.add(this, BorderLayout.EAST);
    }

    public Component getTreeCellRendererComponent(JTree Tree, Object NodeObject,
                                                  boolean bSelected, boolean bExpanded,
                                                  boolean bLeaf, int nRow,
                                                  boolean bHasFocus)
    {
        // The superclass call sets selection colours, text and a default icon on this label first;
        // the code below then overrides text and icon for OMT nodes.
        super.getTreeCellRendererComponent(Tree, NodeObject, bSelected, bExpanded, bLeaf, nRow, bHasFocus);

        final DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode)NodeObject;
        
        final Object UserObject = TreeNodeObject.getUserObject();

        if (UserObject instanceof OMTNode)
        {
            OMTNode NodeItem = (OMTNode)UserObject;
            // Node types not listed in the switch keep this invalid id and so get whatever icon
            // the factory returns for it.
            int nIconId = NodeIconMapping.INVALID_ICON_ID;
            String szNodeName="";
            
            final int nNodeId = NodeItem.getNodeId();

            szNodeName = NodeItem.getNodeName();

            // pick the node icon id by tree node type
            switch(NodeItem.getTreeNodeType())
            {
                case OMTNodeTypes.LOCATION_NODE:
                    nIconId = NodeItem.getSubTypeId();
                    break;
                case OMTNodeTypes.AGGREGAT_NODE:
                    nIconId = NodeItem.getSubTypeId();
                    break;
                case OMTNodeTypes.MACHINE_NODE:
                    nIconId = NodeItem.getSubTypeId();
                    break;
                case OMTNodeTypes.MEASPOINT_NODE:
                    // Measurement points and jobs take their icon id from the shared
                    // OmtTreeCellRenderer lookups rather than from the node's subtype.
                    nIconId = OmtTreeCellRenderer.GetInstance().GetIdByMeasLoc((MPNode)NodeItem);
                    break;
                case OMTNodeTypes.MEASJOB_NODE:
                    nIconId = OmtTreeCellRenderer.GetInstance().GetIdByMeasType(((JobNode)NodeItem).getMeasType());
                    break;   
                case OMTNodeTypes.TREND_TASK:
                    nIconId = 13;
                    break;  
                case OMTNodeTypes.MMM_JOB:
                    nIconId = 16;
                    break;                      
            }
            
            

            // For example, with map {7→1}, node 7 gets CHECKED and node 8, being absent, gets
            // UNCHECKED.
            int nState = GetIDState(nNodeId);
            
            // A code other than the six constants leaves the check label with the icon set for the
            // previously rendered row.
            switch(nState)
            {
                case CHECKED:
                    LabelChecked.setIcon(CheckedImgIcon);
                    break;
                case CHECKED_UNDEF:
                    LabelChecked.setIcon(CheckedUndefImgIcon);
                    break;
                case UNCHECKED:
                    LabelChecked.setIcon(UncheckedImgIcon);
                    break;
                case UNCHECKED_UNDEF:
                    LabelChecked.setIcon(UncheckedUndefImgIcon);
                    break;
                case PERCENT:
                    LabelChecked.setIcon(PerCentImgIcon);
                    break;    
                case PERCENT_UNDEF:
                    LabelChecked.setIcon(PerCentUndefImgIcon);
                    break;    
            }            
            

            Icon NodeIcon = IconFactory.GetInstance(nIconId);
            setIcon(NodeIcon);
            setText(szNodeName);
            
            
            
        }

        // The panel is returned as the cell component, so it is relaid out after its label's text
        // and icons change.
        PanelAll.revalidate();
        PanelAll.repaint();
        
        return PanelAll;
    }

    /**
     * A null argument is ignored and the earlier map, if any, stays in use.
     */
    public void SetIDMap(HashMap<Integer , Integer> IDState)
    {
        if(IDState!=null)
            this.IDState = IDState; 
    }
    
    /**
     * Returns the stored code for the node, or UNCHECKED when no map is set or the id has no
     * entry; the stored value is unboxed as it is.
     */
    private int GetIDState(int nNodeID)
    {
        int nState = UNCHECKED;
        
        if(IDState!=null)
        {
            Integer NodeID = IDState.get(new Integer(nNodeID));
            
            if(NodeID!=null)
                nState = NodeID;
        }        
        
        return nState;
    }
    
}
