/*
 * Paints tree rows through the OmtTreeCellRenderer base, with alarm and OPC-info images turned
 * off. Rows whose node id is in a marked list get light blue text. The list is replaced through
 * SetMarkedList, and every paint looks up the row's node id in it.
 */
package pritenix.webomt.client.gui.tree;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.data.tree.OMTNode;

public class OMTTreeMarkedCellRenderer extends OmtTreeCellRenderer {

    private List MarkedIDList;

    public OMTTreeMarkedCellRenderer() {
        super();

        // don't paint the alarm image in this renderer
        SetAlarmCheck(false);
        // Empty collections go with the switched-off checks, so the base class has no alarm or OPC
        // data to look up.
        SetAlarms(new HashMap<>());

        // don't paint the opc information image in this renderer
        SetOPCInfoCheck(false);
        SetOPCInfos(new ArrayList<>());

        // Starts as an empty list, so no row is marked until SetMarkedList is called.
        MarkedIDList = new Vector();
    }

    @Override
    public Component getTreeCellRendererComponent(JTree Tree,
                                                   Object NodeObject,
                                                   boolean bSelected,
                                                   boolean bExpanded,
                                                   boolean bLeaf,
                                                   int nRow,
                                                   boolean bHasFocus)
    {


        // The base call resets the foreground each time, so the blue colour has to be set after
        // it.
        super.getTreeCellRendererComponent(Tree,NodeObject,bSelected,bExpanded,bLeaf,nRow,bHasFocus);

        final DefaultMutableTreeNode TreeNodeObject = (DefaultMutableTreeNode) NodeObject;
        final Object UserObject = TreeNodeObject.getUserObject();

        if (UserObject instanceof OMTNode) {
            final OMTNode NodeItem = (OMTNode)UserObject;
            final int nNodeId = NodeItem.getNodeId();

            final boolean bState = GetMarkedState(nNodeId);
            if(bState) {
                // paint the text of a marked node in light blue
                setForeground(new Color(0,160,255));
            }
        }

        // Returns the renderer itself, with no check panel around it.
        return this;
    }

    /**
     * Unlike SetSelectedList in the checked renderer, null is stored here, which unmarks every
     * row.
     */
    public void SetMarkedList(List CheckedList) {
        if(CheckedList!=null) {
            MarkedIDList = CheckedList;
        }
        else {
            MarkedIDList = null;
        }
    }

    private boolean GetMarkedState(int nNodeID) {
        boolean bReturn = false;
        if(MarkedIDList!=null) {
            // Lookup uses a boxed Integer and equals, so the list must hold Integer ids.
            if (MarkedIDList.contains(new Integer(nNodeID))) {
                bReturn = true;
            }
        }
        return bReturn;
    }
}
