package pritenix.webomt.client.gui.dialogs.admin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.Main;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.MultiStateCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.user.GroupRights;

// <editor-fold defaultstate="collapsed" desc="Class desription">
/**
 * This panel provides an OMT tree widget to edit a group rights
 * in the OMT tree.
 * 
 */
// </editor-fold>
public class OmtTreeRightsPanel extends JPanel implements LocaleListener, CheckedOmtTreeListener
{
    // <editor-fold defaultstate="collapsed" desc="Member definition">
    
    /** contains the swing tree GUI */
    private JTree TreeObj;
    
    /** swings JTree cell renderer to get nodes with different background */
    private MultiStateCellRenderer TreeRenderer;
    
    /** this combines swing JTree + JScrollPane */
    private OmtTreeChooser TreeChooser;
    
    /** this is the filter the tree uses to decide which nodes are shown */
    private MachineTreeFilter TreeFilter;
    
    /** contains in the key the ID of the tree node, in the IDStateMap the status
        of the right of the element (see also MultiStateCellRenderer for definition */
    private HashMap<Integer, Integer> IDStateMap;
    
    /** one label for tree description */
    private JLabel LabelDesc;
    /** one label to describe some picture */
    private JLabel Label_Right_No;
    /** this label describes one of the pictures of the control */
    private JLabel Label_Right_Read;
    /** another label describing some necessary data */
    private JLabel Label_Read_And_Write;
    
    /** This is the picture that shows a checked tree node */
    private static ImageIcon CheckedImgIcon;
    /** This is the picture that shows a an unchecked tree node */
    private static ImageIcon UncheckedImgIcon;
    /** this is the image that shows a tree node which is allowed to be read */
    private static ImageIcon PerCentImgIcon;
    
    /** this is the default language resource file.
        You can use ResourceBundles with this name to
        retrieve language dependent strings */
    private static final String LANG_RESOURCE = "language/webomt/GroupEditDialogBundle";
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Construction, ...">
    
    /**
     * This method sets up this panel.
     */
    public OmtTreeRightsPanel()
    {
        // Perform the init method to show up the GUI...
        Init();
    }
    
    
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Locale listener interface">
    
    /**
    * If the language changes, you want to be notified about this and
    * load your items with new language dependent stuff.
    *
    * @param NewLocale this is the currently selected locale object
    */
    public void LocaleHasChanged(Locale NewLocale)
    {
        // A null locale is ignored, so the labels keep the texts of the previous locale.
        if (NewLocale != null)
        {
            // Initialize current dialog setting for new locale
            InitLanguage(NewLocale);
        }
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Tree listener interface">
    
    /**
     * This is called when the user clicks on the status picture of a tree
     * leaf, so you can reflect the selection.
     *
     * @param CklickedNode represents the clicked node
     */
    @Override
    public void IconClicked(DefaultMutableTreeNode CklickedNode)
    {
        // In ProcessTreeSelection we only can react on selections :)
        ProcessTreeSelection(CklickedNode);
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Control interface">
    
    /**
     * This method can retrieve the selected attributes in the tree.
     */
    public GroupRights[] GetGroupRights()
    {
        // Rows are added in HashMap iteration order, so the returned array has no defined order by
        // node id.
        Vector GroupRightsList = new Vector();
        
        // Now iterate over IDStateMap, we need an iterator for that...
        Iterator<Map.Entry<Integer, Integer>> IDStateMapIt = IDStateMap.entrySet().iterator();
        
        // Iterate over list as long we have element
        while (IDStateMapIt.hasNext() == true)
        {
            // Retrieve next rights object and save it for proceed
            Map.Entry<Integer, Integer> NextIDState = IDStateMapIt.next();
            Integer NodeID = NextIDState.getKey();
            // Every state from 1 to 6 maps to a rights value, including 2 and 6, which give 0.
            // Nodes without rights are therefore still returned, as rows with rights 0. Only a
            // state outside 1..6 yields null and is skipped.
            Integer Rights = IDStateToRights(NextIDState.getValue().intValue());
            
            // Check, if we have a node allowed by right...
            if (Rights != null)
            {
                // One node in tree has some rights, so we have to create a GroupRights
                // structure for this one to save a row in database later
                GroupRights NewGroupRights = new GroupRights();
                // Element type 108 must stay equal to the value SetGroupRights accepts, because
                // rows of any other type are ignored when they are loaded back.
                NewGroupRights.setElementType(108);
                NewGroupRights.setElementId(NodeID);
                NewGroupRights.setRights(Rights);
                GroupRightsList.add(NewGroupRights);
            }
        }
        
        // If we have elements in list of authorized nodes, create an array
        // of group rights objects for all nodes the group can access
        GroupRights aGrRights[] = null;
        // With an empty map the method returns null, not an empty array, so callers must check for
        // null.
        if (GroupRightsList.isEmpty() == false)
        {
            // Create array for new set of group rights
            aGrRights = new GroupRights[GroupRightsList.size()];
            // The array already has the exact size, so toArray fills this array in place and does
            // not create a second one.
            GroupRightsList.toArray(aGrRights);
        }
        
        // Response the set of rights with the node ids' the group may view...
        return (aGrRights);
    }
    
    /**
     * This method sets the group rights that are shown in the tree.
     */
    public void SetGroupRights(GroupRights[] aGroupRights)
    {
        // Clear existing tooltip text
        TreeObj.setToolTipText("");
        
        // System should assign the group rights to the IDStateMap to rembember
        // the rights selection the customer did previously
        if (aGroupRights != null)
        {
            // We should create a list of all node ids' that are available in the
            // current rights set in order to optimize rights set processing
            List<Integer> NodesWithRights = new ArrayList<Integer>();
            // Create a list of all node ids' for all nodes with rights
            for (GroupRights CurrentRight : aGroupRights)
            {
                // Proceed only group rights for normal tree elements. Meaning
                // here, that we will proceed only nodes from Element Type 108
                if (CurrentRight.getElementType() == 108)
                {
                    // Add current element id
                    NodesWithRights.add(CurrentRight.getElementId());
                }
            } // End for all
            
            // If we recognized at least one node with rights, clean up all current
            // enries in our map with values. This is necessary as we must parse
            // the recent set of rights from the project database and not the cached
            // ones.
            // NodesWithRights will now be used as stop list to stop the adaption
            if (NodesWithRights.isEmpty() == false)
            {
                // The map is cleared only when at least one type-108 right arrived. If none did,
                // or aGroupRights is null, the previous states (for example the initial 'no
                // rights' marks) are kept. After clearing, nodes not covered by an incoming right
                // have no entry: the parent pass then counts them as 2, and GetGroupRights returns
                // no row for them. The stop list keeps a parent's rights from being pushed into a
                // child that has its own row. This holds whichever of the two rows comes first in
                // aGroupRights.
                IDStateMap.clear();
            }
            
            // Proceed all group rights that are available and try to get a valid node
            for (GroupRights CurrentRight : aGroupRights)
            {
                // Proceed only group rights for elements that are stored in our map.
                // Meaning here, that we will proceed only nodes from Element Type 108
                if (CurrentRight.getElementType() == 108)
                {
                    // Retrieve tree node that will be adapted...
                    DefaultMutableTreeNode FoundTreeNode = OMTTreeProvider.SearchTreeNode(CurrentRight.getElementId());
                    // Continue only for valid node ids'
                    if (FoundTreeNode != null)
                    {
                        // Proceed node and save state of rights into map
                        EditNodeStateMap(RightsToIDState(CurrentRight.getRights()), FoundTreeNode, NodesWithRights);
                    }
                }
            } // End for all
        } // End if we have group rights
        
        // As the map has been changed, we want to reflect the map...
        TreeRenderer.SetIDMap(IDStateMap);
        
        // Activate the tree for painting the selected status
        TreeObj.repaint();
    }
    
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="Process methods">
    
    /**
     * This method will create all GUI elements and place them on the panel.
     */
    private void CreateGUI(JPanel MainPanel)
    {
        GridBagLayout MainLayout = new GridBagLayout();
        // GridBagLayout.setConstraints stores a copy of the constraints, so this one object can be
        // reused for each component. Every field is set again per cell so that no value carries
        // over from the previous one.
        GridBagConstraints GbConstraints = new GridBagConstraints();
        
        // Configure dialog window object for showing the stuff below...
        MainPanel.setLayout(MainLayout);


        // Tree chooser for selecting the group rights
        // --------------------------------------------------------------------
        GbConstraints.gridx = 0;                                    // Row 1
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        // With weights 1.0 and fill BOTH the tree chooser takes all extra space when the panel
        // grows. The description panel below has weight 0 and keeps its preferred size.
        GbConstraints.weightx = 1.0d;                               // Extendable
        GbConstraints.weighty = 1.0d;
        GbConstraints.insets.top = 12;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.CENTER;
        GbConstraints.fill = GridBagConstraints.BOTH;

        // CreateTree must run before the chooser is built. It assigns TreeObj, which the chooser
        // wraps, and TreeRenderer, which SetGroupRights and clicks rely on.
        CreateTree();

        // Now create the widget, we prefer OMT tree chooser, tell him to use the
        // tree we just created above...
        TreeChooser = new OmtTreeChooser(TreeObj);
        // This gives the tree a starting size; the weights above still let the layout stretch it.
        TreeChooser.setPreferredSize(new Dimension(300,200));
        // Registers this panel so that clicks on a node's status icon reach IconClicked and cycle
        // that node's rights.
        TreeChooser.AddTreeCheckedListener(this);
        MainLayout.setConstraints(TreeChooser, GbConstraints);
        MainPanel.add(TreeChooser);
        
        // Description panel for creating explanations for rights images
        // --------------------------------------------------------------------
        GbConstraints.gridx = 0;                                    // Row 2
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        GbConstraints.weightx = 0.0;                                // Not extendable
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 12;
        GbConstraints.insets.bottom = 12;
        GbConstraints.insets.right = 12;
        GbConstraints.anchor = GridBagConstraints.WEST;
        // Anchor WEST with fill NONE keeps the legend left-aligned at its preferred size.
        GbConstraints.fill = GridBagConstraints.NONE;
        JPanel DescPanel = CreateDescPanel();
        MainLayout.setConstraints(DescPanel, GbConstraints);
        MainPanel.add(DescPanel);
    }
    
    /**
     * This method creates the description panel in the bottom of the dialog
     */
    private JPanel CreateDescPanel()
    {
        // Configure dialog window object for showing the stuff below...
        JPanel DescPanel = new JPanel();
        GridBagLayout MainLayout = new GridBagLayout();
        GridBagConstraints GbConstraints = new GridBagConstraints();
        DescPanel.setLayout(MainLayout);

        // Description label, Row 1
        // --------------------------------------------------------------------
        GbConstraints.gridx = 0;                                    // Row 1
        GbConstraints.gridy = 0;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        GbConstraints.weightx = 0.0;                                // Not extendable
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 0;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // The label is created empty here; InitLanguage, which Init calls after CreateGUI, sets
        // its text.
        LabelDesc = new JLabel();
        MainLayout.setConstraints(LabelDesc, GbConstraints);
        DescPanel.add(LabelDesc);

        // Image 1 + Description label 1, Row 2
        // --------------------------------------------------------------------
        GbConstraints.gridx = 0;                                    // Row 2
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        GbConstraints.weightx = 0.0;                                // Not extendable
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        // Legend layout: row 1 holds 'no rights' in column 0 and 'read and write' in column 1, and
        // row 2 holds 'read' in column 0. The icons are static fields filled by InitIconResources,
        // which Init runs before CreateGUI.
        Label_Right_No = new JLabel();
        Label_Right_No.setIcon(UncheckedImgIcon);
        MainLayout.setConstraints(Label_Right_No, GbConstraints);
        DescPanel.add(Label_Right_No);

        // Image 2 + Description label 2, Row 2, Column 2
        // --------------------------------------------------------------------
        GbConstraints.gridx = 1;                                    // Column 2
        GbConstraints.gridy = 1;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        GbConstraints.weightx = 0.0;                                // Not extendable
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 6;
        GbConstraints.insets.bottom = 6;
        GbConstraints.insets.right = 0;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        Label_Read_And_Write = new JLabel();
        Label_Read_And_Write.setIcon(CheckedImgIcon);
        MainLayout.setConstraints(Label_Read_And_Write, GbConstraints);
        DescPanel.add(Label_Read_And_Write);

        // Image 3 + Description label 3, Row 3
        // --------------------------------------------------------------------
        GbConstraints.gridx = 0;                                    // Row 3
        GbConstraints.gridy = 2;
        GbConstraints.gridwidth = 1;                                // Over 1 columns
        GbConstraints.gridheight = 1;                               // Over 1 row
        GbConstraints.weightx = 0.0;                                // Not extendable
        GbConstraints.weighty = 0.0;
        GbConstraints.insets.top = 6;
        GbConstraints.insets.left = 0;
        GbConstraints.insets.bottom = 0;
        GbConstraints.insets.right = 6;
        GbConstraints.anchor = GridBagConstraints.WEST;
        GbConstraints.fill = GridBagConstraints.NONE;
        Label_Right_Read = new JLabel();
        Label_Right_Read.setIcon(PerCentImgIcon);
        MainLayout.setConstraints(Label_Right_Read, GbConstraints);
        DescPanel.add(Label_Right_Read);
        
        return(DescPanel);
    }
    
    /**
     * Create the JTree object for this application and create the filter
     * for the nodes that are shown.
     */
    private void CreateTree()
    {
        // now create JTree for data source document
        DefaultMutableTreeNode RootNode = OMTTreeProvider.GetRootNode();
        // The model given here is replaced at the end of this method by a FilteredTreeModel over
        // the same RootNode.
        TreeObj = new FastJTree(RootNode);
        TreeObj.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        TreeObj.setRowHeight(20);
        TreeObj.setRootVisible(true);
            
        // Configure some icons that will be used as status icon for tree nodes
        TreeRenderer = new MultiStateCellRenderer();
        TreeObj.setCellRenderer(TreeRenderer);
        
        // Tell the user that the group rights of the tree are being loaded
        TreeObj.setToolTipText("loading group rights for machinery tree...");
        
        // now create an instance of the essential filter, that is needed to filter
        // this machine tree so it can be seen by the user, used by the filtering functions.
        // First we need to create a master filter
        MasterFilter MFilter = new MasterFilter();
        // create an instance of the datatype filter and switch off all datatypes
        // except for the ones we want to see.
        DataTypeFilter DTFilter = new DataTypeFilter();
        // Measurement points are not shown in the tree
        DTFilter.setMPOfflineOff(true);        // Do not show offline points
        // Only nodes accepted by TreeFilter get a rights state in EditNodeStateMap. Nodes this
        // filter rejects therefore never appear in the map or in GetGroupRights.
        DTFilter.setMPVibcodeOff(true);        // Do not show vibcodes
        DTFilter.setMPOnlineOff(true);         // Do not show online points
        // finally, base on this filters we create the machine tree filter
        // and assign this one to the tree as the filter that we want
        // to be used for creating the filtered data model for all
        MFilter.setDTFilter(DTFilter);
        // TreeFilter must be fully configured before the initial EditNodeStateMap call below,
        // which calls TreeFilter.CheckNode on each visited node.
        TreeFilter = new MachineTreeFilter();
        TreeFilter.SetRecursive(false);
        TreeFilter.SetMasterFilter(MFilter);
        TreeFilter.SetUsedOnlineRefFilter(false);   // We want to see all nodes (...)
        TreeFilter.SetFiltered(true);
        FilteredTreeModel NewModel = new FilteredTreeModel(RootNode, TreeFilter);
        // After the model is set, the whole tree is marked with state 2 ('no rights') starting
        // from the root. The root has no parent, so no parent recalculation runs at this point.
        // This needs IDStateMap, which Init creates before CreateGUI.
        TreeObj.setModel(NewModel);
        
        // Initially mark all nodes of the tree with the 'no rights' state (2)
        EditNodeStateMap(2, RootNode, null);
    }
    
    /**
     * This method sets up all GUI elements we will shown to the user. The tree
     * of machine elements and also all images and selection information.
     */
    private void Init()
    {
        // The id map of all machine tree elements that have requested rights or
        // have been set jointly by the user using the gui
        IDStateMap = new HashMap<Integer, Integer>();
        
        // Initialize all image resources for working with this application
        InitIconResources();
        
        // Now create the GUI elements in the interface of this applet...
        CreateGUI(this);
        
        // Now let's set the language dependent properties of the applet
        InitLanguage(Locale.getDefault());
    }
    
    /**
     * This method sets all language dependent stuff according to a given
     * language.
     */
    private void InitLanguage(Locale LangLocale)
    {
        // Create bundle and try to load it according to the current selected
        // locale information object.
        ResourceBundle TextBundle = null;
        // If the bundle cannot be found, TextBundle stays null. Each GetText call below is given
        // an English default text.
        try
        {
            // Use the language file that is used by this dialogue
            TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
        }
        catch (MissingResourceException Exc)
        {
            // We have no language file, we need to rely to defaults
            if ((Main.MainLogger != null) && (Main.MainLogger.isWarnEnabled() == true))
            {
                // The logger is checked for null first, so a missing bundle is only logged when a
                // logger exists.
                Main.MainLogger.warn("Missing language file: ", Exc);
            }
        }
        
        // description label of tree control
        LabelDesc.setText(LanguageLoader.GetText(TextBundle, "label.desc", "Description:"));
        // label description
        Label_Right_No.setText(LanguageLoader.GetText(TextBundle, "label.right_no", "No rights"));
        // another label description
        Label_Right_Read.setText(LanguageLoader.GetText(TextBundle, "label.right_read", "Read rights"));
        // another label description
        Label_Read_And_Write.setText(LanguageLoader.GetText(TextBundle, "label.right_readwrite", "Read and write rights"));
    }

    /**
     * Handle a valid tree selection event for this dialog.
     */
    private void ProcessTreeSelection(DefaultMutableTreeNode Node)
    {
        // Check for valid object(s) requested
        if ((Node != null) && (Node.getUserObject() instanceof OMTNode))
        {
            // From the received tree node it is possible to get the tree node object
            // and get the transfer arguments means the user data for the machine tree
            OMTNode Tmp = (OMTNode)Node.getUserObject();
            
            // This is the node id ordered
            Integer NodeId = new Integer(Tmp.getNodeId());
            // Get current icon state for the requested node element to handle state transition
            // in order to forward new state to selected node and all childs
            Integer IDState = IDStateMap.get(NodeId);
            // Handle an image transition to get a new icon state for the node
            Integer NewIDState = MoveIDState(IDState);
            // The next method will set the icon to the currently requested state from user
            // and then check for all nodes if all child nodes ware already switched, so
            // we can checked the right for the node
            EditNodeStateMap(NewIDState, Node, null);
            
            // As the map has been changed, we want to reflect the map...
            TreeRenderer.SetIDMap(IDStateMap);
            
            // Activate the tree for painting the selected status
            TreeObj.repaint();
        }
    }
    
    /**
     * For a given tree node set the map icon to a given value and change all
     * child nodes as well. Note, that we must not adapt tree row that are
     * filtered out if we are sure to adapt the full map.
     *
     * @param NewIDState the new status that should be set for checknode
     * @param CheckNode the tree node that should be adapted with the given state
     * @param NodesWithRights a list of all unique node id's for that group rights exist already
     */
    private void EditNodeStateMap(Integer NewIDState, DefaultMutableTreeNode CheckNode,
                                  List<Integer> NodesWithRights)
    {
        // Declare vector for child nodes to pass
        Vector<DefaultMutableTreeNode> TodoNodes = new Vector<DefaultMutableTreeNode>();
        // This should be the first node to check
        TodoNodes.add(CheckNode);
        
        // The next loop iterates over the sub tree we have to reflect
        while (TodoNodes.isEmpty() == false)
        {
            // Get next node to proceed from the Checknode list
            DefaultMutableTreeNode CurrentNode = TodoNodes.get(0);
            
            // If we have the node id for current node, we can store this node
            // in the map
            int nCurrentNodeID = OMTTreeProvider.GetOMTNodeID(CurrentNode);
            
            // Handle specific node type turned on at this filter
            if (TreeFilter.CheckNode(CurrentNode) == true)
            {
                // First of all set the node state to the desired new state
                IDStateMap.put(nCurrentNodeID, NewIDState);            

                // And now continue with the child nodes
                int nChildCount = CurrentNode.getChildCount();
                for (int nChildIndex = 0; nChildIndex < nChildCount; nChildIndex++)
                {
                    // Now proceed the child node and forward thw new ID state
                    DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)CurrentNode.getChildAt(nChildIndex);
                    // Proceed child in order to add it to list of nodes that we
                    // will parse next but we have to consider the list of
                    // current nodes with rights for the current database as
                    // these ones will get treated with members
                    if ((NodesWithRights == null) ||
                        (NodesWithRights.contains(OMTTreeProvider.GetOMTNodeID(ChildNode)) == false))
                    {
                        // If branch is not there, add current node
                        TodoNodes.add(ChildNode);
                    }
                } // End for all child nodes
            }
            
            // Now we are done with current element, remove it from stack
            TodoNodes.remove(0);
        } // End while we have nodes to proceed

        // Now let's check for the parent nodes that may have chaned after the user
        // swtiched one of the child nodes
        DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)CheckNode.getParent();
        // Upward pass: every ancestor up to the root is recomputed from its direct children only.
        // Example: a parent in state 1 whose children are now 1 and 2 becomes 4. The walk always
        // goes on to the root, even when an ancestor's state did not change.
        while (ParentNode != null)
        {
            // If we have the node id for current node, we can store this node
            // in the map
            Integer ParentNodeID = OMTTreeProvider.GetOMTNodeID(ParentNode);
    
            // Prepare some boolean variable in order to detemine if all childs
            // are the sam onde or not
            Vector<Integer> ChildIDStates = new Vector<Integer>();
            
            // When the parent has been able to retrieve, check all child elements
            // if these are all same state
            int nChildCount = ParentNode.getChildCount();
            // Here only children of tree node type 0, 1 or 2 are counted, while the downward pass
            // uses TreeFilter.CheckNode. The two tests are separate.
            for (int nChildIndex = 0; nChildIndex < nChildCount; nChildIndex++)
            {
                // Now proceed the child node and forward thw new ID state
                DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)ParentNode.getChildAt(nChildIndex);
                
                // Check type of child node as we only expect real nodes from our set
                // of valid node types...
                if (CheckNodeType(ChildNode) == true)
                {
                    // Now retrieve node id an id state of child node
                    Integer NodeID = OMTTreeProvider.GetOMTNodeID(ChildNode);
                    Integer IDState = IDStateMap.get(NodeID);
                    // A child with no entry counts as 2 ('no rights'). This covers nodes rejected
                    // by the filter and nodes left out after SetGroupRights cleared the map.
                    if (IDState == null)
                    {
                        // If the state is not there, we have no node any
                        // state assigned
                        IDState = new Integer(2);
                    }
                    
                    // If any node differs from the first one, the parent is someother one
                    ChildIDStates.add(IDState);
                } // End if valid node type
            } // End for all childs of parent node

            // Now we can check all child node states agains equality. Set to true as
            // we didn't find to child with different state until now
            boolean bChildsEqual = true;
            Iterator<Integer> ChildIDStatesIt = ChildIDStates.iterator();
            // PreviousState is taken only from the first child and never advanced, so every child
            // is compared against the first one.
            Integer PreviousState = null;
            while (ChildIDStatesIt.hasNext())
            {
                // no process next state, previous will be the first current state
                Integer NextState = ChildIDStatesIt.next();
                // If all children agree, the parent takes their common state as it is. Children
                // all in 6 therefore make the parent 6 as well.
                if (PreviousState == null)
                {
                    // When parent could be retrieved, get current state for further use...
                    PreviousState = NextState;
                }
                
                // Check if previous and current state for node match
                if (PreviousState.equals(NextState) == false)
                {
                    // So we found at least one child element that has different
                    // state as parent, did not need to check all elements
                    bChildsEqual = false;
                    // One mismatch is enough to make the parent partial, so the remaining children
                    // are not read.
                    break;
                }
            }

            // Just get the new parent state
            if (bChildsEqual == true)
            {
                // Tell parent node to make the same state as all childs have
                // otherwise we shall change the parent node state in the wat
                // the hole sub tree must be displayed in lighter colors
                IDStateMap.put(ParentNodeID, PreviousState);
            }
            else
            {
                // The parent is some existing group list only so the color of
                // the background must be an other one, maybe 'partially checked'
                // Get current type and change it to its partial variant
                Integer ParentState = IDStateMap.get(ParentNodeID);
                // A mixed parent keeps its own base rights and switches to the partial variant: 1
                // becomes 4, 2 becomes 6, 3 becomes 5. A parent already in 4, 5 or 6 matches no
                // case and stays as it is. A parent without an entry is treated as 2 and becomes
                // 6.
                if (ParentState == null) ParentState = new Integer(2);
                switch (ParentState.intValue())
                {
                    case 1:
                        ParentState = 4;
                        break;
                    case 2:
                        ParentState = 6;
                        break;
                    case 3:
                        ParentState = 5;
                        break;
                } // End switch type
                IDStateMap.put(ParentNodeID, ParentState);
                
                // When we have found an inconsitency in child and parent state
                // we have to iterate over all parent nodes and mark the parents
                // up into the tree. So well, we have to walk one node up...
            }
            
            // Proceed parent of current ndoe to get more parents
            ParentNode = (DefaultMutableTreeNode)ParentNode.getParent();
        }
    }
    
    /**
     * Method to check a node for it's node types, that it matchs the requested list
     * of the checknode.
     *
     * @param CheckNode the tree node object that should be check, only nodes of right
     *                  types files the condition.
     *
     * @return true if the node is of a type this dialog can manage
     */
    private boolean CheckNodeType(DefaultMutableTreeNode CheckNode)
    {
        boolean bNodeOK = false;
        
        // Get the user obect out of the tree node and check the type of the object
        // that has to be one of the OMTNode type
        if ((CheckNode != null) && (CheckNode.getUserObject() instanceof OMTNode))
        {
            // get the tree node user object and get treenodetype
            OMTNode Node = (OMTNode)CheckNode.getUserObject();
            // Any other type, a null node, or a user object that is not an OMTNode gives false.
            switch (Node.getTreeNodeType())
            {
                // Only the tree node types 0, 1 and 2 are handled here
                case OMTNodeTypes.LOCATION_NODE:
                case OMTNodeTypes.AGGREGAT_NODE:
                case OMTNodeTypes.MACHINE_NODE:
                    
                    // we know, that this is a node we can check
                    bNodeOK = true;
                    break;
            } // Of tree node type switch
        } // Of we have object

        return (bNodeOK);
    }
    
    
    /**
     * Determine a new state for a given image id.
     *
     * @param IDState current image state for tree node
     *
     * @return new image of the requested state
     */
    private Integer MoveIDState(Integer IDState)
    {
        // Prepare new node state with 'no rights' state for now
        Integer NewNodeState = new Integer(2);
        
        // A node with no entry counts as 'no rights', so its first click gives read (3).
        if (IDState == null) IDState = new Integer(2);
        
        // On each mouse click, we have to switch the state of the
        // clicked node: read and write (1) -> no rights (2) -> read (3) -> read and write (1).
        // The partial states 4, 6 and 5 behave like 1, 2 and 3.
        switch (IDState.intValue())
        {
            // A state that matches none of these cases keeps the preset value 2.
            case 1:
            case 4:
                NewNodeState = new Integer(2);
                break;
            case 2:
            case 6:
                NewNodeState = new Integer(3);
                break;
            case 3:
            case 5:
                NewNodeState = new Integer(1);
                break;
        } // End switch state of the id map
        
        return(NewNodeState);
    }
    
    /**
     * Determine a new set of rights that matches a given right id state for the
     * tree renderer.
     *
     * @param nIDState the given tree renderer id state
     *
     * @return the requested rights value
     */
    private Integer IDStateToRights(int nIDState)
    {
        // -1 only marks 'no case matched' and turns into null below; it is never a rights value.
        // Example: state 5 (partial read) gives 4, state 6 gives 0. Partial states give the same
        // rights as their full variant, so the partial marker is not saved. On reload it is
        // rebuilt only by the parent pass.
        int nNodeRights = -1;
        
        // Setup all node rights according to the database requested
        // now simpple node rights...
        switch (nIDState)
        {
            case 1:
            case 4:
                nNodeRights = 6;
                break;
                
            case 2:
            case 6:
                nNodeRights = 0;
                break;
                
            case 3:
            case 5:
                nNodeRights = 4;
                break;
        } // End switch rights
        
        // Create null return parameter to retur null for unknown rights values
        // other than configured above...
        Integer NodeRights = null;
        if (nNodeRights != -1)
        {
            NodeRights = new Integer(nNodeRights);
        }
        
        return (NodeRights);
    }
    
    /**
     * Converts a set of rights to a valid rights id state.
     *
     * @param nRights the set of rights that should be converted
     *
     * @return the requested rights id state
     */
    private Integer RightsToIDState(int nRights)
    {
        // The default 2 covers rights 0 and any value not listed below.
        int nIDState = 2;
        
        // Check type of incoming right, so we can determine if we have read,
        // or read and write or nothing...
        switch (nRights)
        {
            // Rights 5 and 7 are accepted on load, but GetGroupRights only writes 0, 4 and 6. For
            // example, a stored 7 becomes state 1 and is saved back as 6.
            case 4:
            case 5:
                nIDState = 3;
                break;

            case 6:
            case 7:
                nIDState = 1;
                break;
        }
        
        return (nIDState);
    }
    
    /**
     * Initialize all image resources that are needed for this application.
     */
    private void InitIconResources()
    {
        // Load entry level image resources we have to use and try to
        // create correspondent icons
        try
        {
            // getResource returns null for a missing file, and the ImageIcon URL constructor then
            // throws. The catch then replaces all three icons, including any already loaded, with
            // the same placeholder. The icons are static, so every new panel reloads them and all
            // panels share the result.
            URL CheckedImgURL = getClass().getClassLoader().getResource("images/webomt/checked.gif");
            CheckedImgIcon = new ImageIcon(CheckedImgURL);
            URL UncheckedImgURL = getClass().getClassLoader().getResource("images/webomt/unchecked.gif");
            UncheckedImgIcon = new ImageIcon(UncheckedImgURL);
            URL PerCentImgURL = getClass().getClassLoader().getResource("images/webomt/checked_percent.gif");
            PerCentImgIcon = new ImageIcon(PerCentImgURL);
        }
        catch (Exception Exc)
        {
            // Create 1 byte array for all icons
            byte abyEmptyWhite[] = new byte[]{(byte)0x00};
            
            // Note, that all icons will size into the same image, will be 'empty' instead
            CheckedImgIcon = new ImageIcon(abyEmptyWhite);
            // The three legend icons share one placeholder built from the one-byte array, so the
            // legend entries cannot be told apart by icon in this case.
            UncheckedImgIcon = new ImageIcon(abyEmptyWhite);
            PerCentImgIcon = new ImageIcon(abyEmptyWhite);
        }
    }
    
    
    /**
     * Check a tee node and it's parent for an image status we could handle
     * in this tree rights dialog. The user can set first level node on rights
     * but it is not possible to change sub nodes for rights. This method enables
     * runtime check of this condition.
     */
    private boolean IsParentIDStateAvailable(Integer NodeID)
    {
        boolean bIDStateAvailable = false;
        
        // We need the tree node object for the requested tree node
        // id and check for this element's parent...
        DefaultMutableTreeNode CheckNode = OMTTreeProvider.SearchTreeNode(NodeID.intValue());
        if (CheckNode == null)
        {
            // Unknown node id, we have to react on this one...
            Main.MainLogger.warn(getClass() + ": node is not available " + NodeID);
            return (false);
        }
        
        // Now proceed all parent nodes we need to check once for these ones...
        DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode)CheckNode.getParent();
        while (ParentNode != null)
        {
            // And now retrieve the id of current parent node
            // and store this node id
            int nParentNodeID = OMTTreeProvider.GetOMTNodeID(ParentNode);
            Integer ParentNodeID = new Integer(nParentNodeID);
            Integer IDState = IDStateMap.get(ParentNodeID);

            // Don't proceed state information for unknown node, go on with its parent
            if (IDState == null)
            {
                ParentNode = (DefaultMutableTreeNode)ParentNode.getParent();
                continue;
            }

            // Now check for state of the parent node...
            switch (IDState.intValue())
            {
                case 1:
                case 2:
                case 3:
                    // If one of ours is in the element chain, we always change it
                    bIDStateAvailable = true;
                    break;
            }
            
            // Now proceed parent of current ndoe to get more parents
            // not necessary if we found at least one usable node id
            if (bIDStateAvailable == true) break;
            ParentNode = (DefaultMutableTreeNode)ParentNode.getParent();
        }
        
        return (bIDStateAvailable);
    }
    
// </editor-fold>
    
}
