package pritenix.webomt.client.online.meter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.tools.language2.LocaleListener;
import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.BasicDialog;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.ExtendedOmtTreeHelper;
import pritenix.webomt.client.gui.tree.FastJTree;
import pritenix.webomt.client.gui.tree.OMTTreeMarkedCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.MachineTreeFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.OnlineSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.online.OnlineNode;

/**
 * This dialog shows a tree of properly defined meter values. The user can select on of those.
 * 
 */
public class MeterEditor extends BasicDialog implements LocaleListener, ActionListener, TreeSelectionListener
{
    
/**
 * Constructor for an instance with only one owner frame.
 * @param ParentFrame The owner frame.
 */
public MeterEditor(JFrame ParentFrame)
{
    super(ParentFrame);
    Init();

}

/**
 * Cosntructor for an instance with only one owner dialog.
 * @param ParentDialog The owner dialog.
 */
public MeterEditor(JDialog ParentDialog)
{
    super(ParentDialog);
    Init();

}

/**
 * Action method.
 * @param Evt An action event.
 */
public void actionPerformed(ActionEvent Evt)
{
    // The base dialog handles its own commands first; only "SELECT_NODE" is handled here.
    super.actionPerformed(Evt);

    String szCommand = Evt.getActionCommand();

    if (szCommand.equals("SELECT_NODE"))
    {
        // Single-tree selection mode means this path names at most one node.
        TreePath ClickedPath = OnlineTreeObj.getSelectionPath();
        if (ClickedPath != null)
        {
            Object ClickedObj = ClickedPath.getLastPathComponent();
            if (ClickedObj instanceof DefaultMutableTreeNode)
            {
                DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode)ClickedObj;
                ProcessTreeSelection(ClickedNode);
            }
        }
    }
}

/**
 * Implemented method of interface TreeSelectionListener.
 * @param Evt A tree selection event.
 */
public void valueChanged(TreeSelectionEvent Evt)
{
    TreePath SelectedPath = Evt.getPath();
    if (SelectedPath != null)
    {
        Object ClickedObj = SelectedPath.getLastPathComponent();
        if (ClickedObj instanceof DefaultMutableTreeNode)
        {
            DefaultMutableTreeNode ClickedNode = (DefaultMutableTreeNode)ClickedObj;
            // Enables the select button only for a node that holds a valid meter value. The choice
            // itself is stored later, on "SELECT_NODE".
            OMTNode Selected = (OMTNode)ClickedNode.getUserObject();

            boolean bValid = ExtendedOmtTreeHelper.IsValidValue(Selected);
            TreeChooser.GetSelectButton().setEnabled(bValid);
        }
    }
}

/**
 * This method can be called if the locale has changed not using the according button (@see LocaleListener).
 * @param NewLocale The new locale.
 */
public void LocaleHasChanged(Locale NewLocale)
{
    super.LocaleHasChanged(NewLocale);

    // A null locale leaves the current title unchanged.
    if (NewLocale != null)
    {
        InitLanguage(NewLocale);
    }
}

/**
 * Delivers the selected meter node (the last selected).
 * @return An Online node, holding the depending node id and job type.
 */
public OnlineNode GetOnlineNode()
{
    OnlineNode ReturnNode = null;

    // Zero, the field default, means nothing has been chosen yet. In that case the result is null.
    if (nLastSelectedNodeId > 0)
    {
        // RootNode is the unfiltered tree, so the id is looked up among all nodes and not just the
        // visible ones.
        DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(RootNode, nLastSelectedNodeId);
        if (Node.getUserObject() instanceof OMTNode)
        {
            OMTNode ValueNode = (OMTNode)Node.getUserObject();
            if (ExtendedOmtTreeHelper.IsValidValue(ValueNode))
            {
                ReturnNode = GetOnlineNode(ValueNode);
            }
        }
    }

    return ReturnNode;
}

/**
 * Can be called to highlight the according tree selection in the browser tree.
 * @param Node An Online node, holding the depending node id and job type.
 */
public void SetOnlineNode(OnlineNode Node)
{
    if (Node != null)
    {
        // Nodes the machine filter hides are ignored, so a preset that is not shown in the tree is
        // never marked.
        if (TreeFilter.CheckNode(OMTTreeProvider.SearchTreeNode(RootNode, Node.getNodeId())))
        {
            // Maps the stored node id and job type to the id of the matching child in this tree.
            // Only a positive result is treated as found.
            nLastSelectedNodeId = ExtendedOmtTreeHelper.ModifyChildID(RootNode, Node.getNodeId(), Node.getJobType());

            Integer LastSelectedNodeId = Integer.valueOf(nLastSelectedNodeId);
            if (nLastSelectedNodeId > 0)
            {
                TreeChooser.GetSelectButton().setEnabled(true);
                // SelectedNodeIds holds at most one id: the node the renderer marks.
                SelectedNodeIds.clear();
                SelectedNodeIds.add(LastSelectedNodeId);
                TreeRenderer.SetMarkedList(SelectedNodeIds);
                OnlineTreeObj.repaint();
                OMTTreeProvider.SetSelectedTreeNode(OnlineTreeObj, nLastSelectedNodeId);
            }
        }
    }
}

/**
 * Called in the constructor to add the components.
 * @param MainPanel The main panel of this dialog.
 */
protected void AddComponentsToMainPanel(JPanel MainPanel)
{
    // Some helper stuff
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();

    MainPanel.setLayout(MainLayout);

    // Add components

    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1;
    GbConstraints.weighty = 1;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    CreateTree();
    TreeChooser = new OmtTreeChooser(OnlineTreeObj);
    TreeChooser.SetSelectButtonVisible(true);
    TreeChooser.AddActionlistener(this);

    MainLayout.setConstraints(TreeChooser, GbConstraints);
    MainPanel.add(TreeChooser);

}

/**
 * Helper method to create the tree.
 */
private void CreateTree()
{
    // The same map both builds the tree and feeds the filter, so the shown nodes match the
    // server's online references.
    HashMap OnlineIDList = GetOnlineIDList();
    RootNode = OMTTreeProvider.GetExtendedOMTTree(OnlineIDList);
    OnlineTreeObj = new FastJTree(RootNode);
    OnlineTreeObj.addTreeSelectionListener(this);
    OnlineTreeObj.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    OnlineTreeObj.setRowHeight(20);
    OnlineTreeObj.setRootVisible(true);

    TreeRenderer = new OMTTreeMarkedCellRenderer();
    OnlineTreeObj.setCellRenderer(TreeRenderer);

    // define the filter
    MasterFilter Onlinefilter = new MasterFilter();

    DataTypeFilter DTFilter = new DataTypeFilter();
    DTFilter.setMPOfflineOff(true);
    DTFilter.setMPVibcodeOff(true);
    DTFilter.setTrendingTasks(true);
    
    Onlinefilter.setDTFilter(DTFilter);

    TreeFilter = new MachineTreeFilter();
    TreeFilter.SetRecursive(true);
    TreeFilter.SetMasterFilter(Onlinefilter);
    TreeFilter.SetUsedOnlineRefFilter(true);
    TreeFilter.SetNodeIdsWithOnlineRef(OnlineIDList);

    // The filtered model wraps RootNode, and RootNode stays unfiltered for id searches.
    FilteredTreeModel NewModel = new FilteredTreeModel(RootNode, TreeFilter);
    OnlineTreeObj.setModel(NewModel);
}

/**
 * This method asks the server for node ids holding online references. A subset of this tree
 * will later be shown, only spanning those child ids.
 * @return A hash map holding node ids as keys and node ids as stored for online maesurements as values.
 */
private HashMap GetOnlineIDList()
{
    HashMap OnlineRefMap = new HashMap();

    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try
    {
        OnlineSrvCom Com = ComFactory.MakeOnlineSrvCom();
        // A null answer becomes an empty map, so callers never receive null.
        OnlineRefMap = Com.GetOnlineReferences(null);
        if (OnlineRefMap == null)
        {
            OnlineRefMap = new HashMap();
        }
    }
    catch (Exception Exc)
    {
        // On failure the handler is told, and an empty map is returned, so the tree is built
        // without online nodes.
        SrvComExceptionHandler.HandleSrvComException(this, Exc);
    }

    return OnlineRefMap;
}

/**
 * Helper method to initialise the instance.
 */
private void Init()
{

    SetHeaderVisible(false);
    setResizable(true);
    // TreeChooser already exists here because the base constructor calls AddComponentsToMainPanel
    // before Init runs.
    TreeChooser.GetSelectButton().setEnabled(false);
    InitLanguage(Locale.getDefault());

    // Init tree stuff
    SelectedNodeIds = new ArrayList();

    pack();

    SetHelpButtonVisible(false); // No help for this dialog

}

/**
 * Helper method to laod the language.
 * @param LangLocale The locale to be used.
 */
private void InitLanguage(Locale LangLocale)
{
    ResourceBundle TextBundle = null;
    try
    {
        TextBundle = ResourceBundle.getBundle(LANG_RESOURCE, LangLocale);
    }
    catch (MissingResourceException Exc)
    {
        // ResourceBundle not available
        if ((Logger != null) && (Logger.isWarnEnabled()))
        {
            Logger.warn("Missing language file: ", Exc);
        }
    }
    // If the bundle is missing, TextBundle stays null and the English default title is used.
    setTitle(LanguageLoader.GetText(TextBundle, "title.meter_editor", "Digital meter editor"));
}

/**
 * Helper method to process the selection of a tree node. Sets node infos to instance fields and
 * marks the selected node in the tree.
 * @param Node A tree node - should be <code>null</code> or a leaf holding an <code>OMTNode</code> with a valid reference to node
 * id and job type.
 */
private void ProcessTreeSelection(DefaultMutableTreeNode Node)
{
    boolean bValid = false;

    // Only leaves count. An invalid or non-leaf selection keeps the previous choice.
    if ((Node != null) && (Node.isLeaf()))
    {
        if (Node.getUserObject() instanceof OMTNode)
        {
            OMTNode Selected = (OMTNode)Node.getUserObject();
            bValid = ExtendedOmtTreeHelper.IsValidValue(Selected);

            if (bValid)
            {
                nLastSelectedNodeId = Selected.getNodeId();
                Integer LastSelectedNodeId = Integer.valueOf(nLastSelectedNodeId);
                SelectedNodeIds.clear();
                SelectedNodeIds.add(LastSelectedNodeId);
                TreeRenderer.SetMarkedList(SelectedNodeIds);
                OnlineTreeObj.repaint();
            }
        }
    }
}

/**
 * Helper method to create an <code>OnlineNode</code> instance from an <code>OMTNode</code> instance, that is
 * miscellaneously used.
 * @param ValueNode An <code>OMTNode</code> instance, that holds node id and job type.
 * @return An <code>OnlineNode</code> instance holding node id and job type.
 */
private OnlineNode GetOnlineNode(OMTNode ValueNode)
{
    int[] anNodeInfos = ExtendedOmtTreeHelper.GetNodeInfos(ValueNode);
    OnlineNode Node = new OnlineNode();
    // The helper's array must be {node id, job type}. Any other result gives an OnlineNode left at
    // its defaults, never null.
    if ((anNodeInfos != null) && (anNodeInfos.length == 2))
    {
        Node.setNodeId(anNodeInfos[0]);
        Node.setJobType(anNodeInfos[1]);
    }
    return Node;
}

private DefaultMutableTreeNode RootNode;
private JTree OnlineTreeObj;
private OmtTreeChooser TreeChooser;
private OMTTreeMarkedCellRenderer TreeRenderer;
private int nLastSelectedNodeId;
private MachineTreeFilter TreeFilter;
private ArrayList SelectedNodeIds;

private Log Logger = LogFactory.getLog("omt");

private static final String LANG_RESOURCE = "language/webomt/online/DigitalMeterBundle";
}
