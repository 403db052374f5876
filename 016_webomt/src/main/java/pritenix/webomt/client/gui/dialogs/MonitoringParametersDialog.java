package pritenix.webomt.client.gui.dialogs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.LanguageLoader;
import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.dialogs.chooser.OmtTreeChooser;
import pritenix.webomt.client.gui.tree.CheckedOmtTreeListener;
import pritenix.webomt.client.gui.tree.OMTTreeCheckedCellRenderer;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.TreeBuilder;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.MainSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * A dialog wrapping the OMT Tree Chooser to select the
 * available monitoring parameters
 */

public class MonitoringParametersDialog extends BasicDialog implements CheckedOmtTreeListener
{

  /** Names of the package containing the language resource files for the different
   * languages supported.
   */


  private static final String LANG_RESOURCE = "language/webomt/DatatypeFilterPanelBundle";

  /** Simple constructor to create the dialog
   * */

  public MonitoringParametersDialog(JFrame ParentFrame)
  {
    super(ParentFrame);
    Init();
  }

  /** Simple constructor to create the dialog
   * */

  public MonitoringParametersDialog(JDialog ParentDialog)
  {
    super(ParentDialog);
    Init();
  }

   /** This method is called from the OMT tree if one node is checked or
    * unchecked
    * @param Node The affected node
    */


  public void IconClicked(DefaultMutableTreeNode Node)
  {
    ProcessTreeSelection(Node);
  }

  /** Set the context represented by the selected trending parameters
   * @param aContext The selected trending parameters
   */


  public void SetContext(TrendingParameter[] aContext)
  {
     Vector SelectedIDList = new Vector();
     if(aContext != null)
     {
       for(int nConIndex=0; nConIndex < aContext.length; nConIndex++)
       {
         int nRefTemplateId = aContext[nConIndex].getRefTemplateId();
         int nJobId = aContext[nConIndex].getJobId();
    // Find all parameters matching this job and template id
         Iterator IDTemplateIt = IDTemplateInfoAllocation.entrySet().iterator();
         while(IDTemplateIt.hasNext())
         {
           Map.Entry MapElement = (Map.Entry)IDTemplateIt.next();
           Object MapValue = MapElement.getValue();
           if(MapValue instanceof TrendingParameter)
           {
             TrendingParameter TrendingParaElement = (TrendingParameter) MapValue;
             int nJobIdAll = TrendingParaElement.getJobId();
             int nRefTemplateIDAll = TrendingParaElement.getRefTemplateId();
             // Every leaf sharing the pair matches, not only the first one found.
             if(nJobIdAll == nJobId && nRefTemplateIDAll == nRefTemplateId)
             {
               Integer NodeID = (Integer) MapElement.getKey();
               SelectedIDList.add(NodeID);
             }
           }
         }
       }
     }
  // Now process all selected parameters
     Iterator SelIDListIt = SelectedIDList.iterator();
     // The selection is replaced only if at least one parameter matched. A null or empty context,
     // or one with no match, leaves the current selection as it is, which after construction is
     // every node.
     if(SelIDListIt.hasNext())
     {
       TemplateNodeIDSet.clear();
     }
     while(SelIDListIt.hasNext())
     {
      Integer SelectID = (Integer) SelIDListIt.next();
      DefaultMutableTreeNode DMRootNode = (DefaultMutableTreeNode)
          TemplateTreeObj.getModel().getRoot();
      if(DMRootNode != null)
      {
        DefaultMutableTreeNode SelectNode = OMTTreeProvider.SearchTreeNode(DMRootNode,SelectID.intValue());
        // Besides the leaf, this checks its template once all of that template's leaves are in the
        // set.
        EditTemplateList(true,SelectNode);
        TreeRenderer.SetSelectedList(TemplateNodeIDSet);
        TemplateTreeObj.repaint();
      }
     }
  }

  /** Get the context represented by the selected trending parameters
   * @return aSelTrendPara The selected trending parameters
   */


  public TrendingParameter[] GetContext()
  {
    Vector TrendingParameterList = new Vector();
    Iterator SelIDListIt = TemplateNodeIDSet.iterator();
    while(SelIDListIt.hasNext())
    {
      Integer SelectID = (Integer) SelIDListIt.next();
      // Only leaf entries are returned; template and root IDs in the selection are skipped. The
      // result follows the HashSet order, which is not fixed.
      Object MapElement = IDTemplateInfoAllocation.get(SelectID);
      if(MapElement != null && MapElement instanceof TrendingParameter)
      {
        TrendingParameter TrendingElement = (TrendingParameter) MapElement;
        TrendingParameterList.add(TrendingElement);
      }
    }
    // With nothing selected this returns an empty array, never null.
    TrendingParameter[] aSelTrendPara = new TrendingParameter[TrendingParameterList.size()];
    TrendingParameterList.toArray(aSelTrendPara);
    return(aSelTrendPara);
  }

  /** Check whether a monitoring parameter is available
   * @return true A monitoring parameter is available
   * @return false No monitoring parameter is available
   */


  public boolean IsMonitoringParameterAvailable()
  {
    return(bMonitoringParameter);
  }

  /** Select all available monitoring parameters */

  public void SelectAllMonitoringParameters()
  {
    DefaultMutableTreeNode DMRootNode = (DefaultMutableTreeNode)
        TemplateTreeObj.getModel().getRoot();
    if(DMRootNode != null)
    {
      EditTemplateList(true,DMRootNode);
      TreeRenderer.SetSelectedList(TemplateNodeIDSet);
      TemplateTreeObj.repaint();
    }
  }

   /** Remove all trending parameters from the tree which are not in the
   * given filter list.
   * @param aTemplateFilter The trending parameters to be kept in the tree
   */


  public void SetTemplateFilter(TrendingParameter[] aTemplateFilter)
  {
    // A null filter keeps every node. An empty array removes every parameter, together with each
    // template left without leaves.
    if(aTemplateFilter != null)
    {
    // Delete all nodes which are not in the filterlist
      Iterator IDTemplateIt = IDTemplateInfoAllocation.entrySet().iterator();
      while(IDTemplateIt.hasNext())
      {
        Map.Entry MapElement = (Map.Entry)IDTemplateIt.next();
        Object MapValue = MapElement.getValue();
        if(MapValue instanceof TrendingParameter)
        {
          TrendingParameter TrendingParaElement = (TrendingParameter) MapValue;
          int nJobIdAll = TrendingParaElement.getJobId();
          int nRefTemplateIDAll = TrendingParaElement.getRefTemplateId();
          boolean bFound = false;
          for(int nConIndex=0; nConIndex < aTemplateFilter.length; nConIndex++)
          {
            int nRefTemplateId = aTemplateFilter[nConIndex].getRefTemplateId();
            int nJobId = aTemplateFilter[nConIndex].getJobId();
            if(nJobIdAll == nJobId && nRefTemplateIDAll == nRefTemplateId)
            {
              bFound = true;
              break;
            }
          }
          if(!bFound)
          {
            Integer NodeID = (Integer) MapElement.getKey();
            DefaultMutableTreeNode DMRootNode = (DefaultMutableTreeNode)
                TemplateTreeObj.getModel().getRoot();
            if(DMRootNode != null)
            {
              DefaultMutableTreeNode RemoveNode = OMTTreeProvider.SearchTreeNode(DMRootNode,NodeID.intValue());
              TreeModel Model = TemplateTreeObj.getModel();
              if(Model instanceof DefaultTreeModel)
              {
                DefaultTreeModel DefaultModel = (DefaultTreeModel) Model;
                // The parent is read before the removal, because removeNodeFromParent clears the
                // node's parent link.
                DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) RemoveNode.getParent();
          // Delete the node from the model
                DefaultModel.removeNodeFromParent(RemoveNode);
                TemplateNodeIDSet.remove(NodeID);
          // This is a leaf so we have to have a look at the parent
          // If the parent has no children, then delete this parent
                IDTemplateIt.remove();
                // Pruning goes only one level up. A template that loses its last leaf leaves the
                // tree, but its map entry stays, and the root is kept even with no children.
                if(ParentNode != null && ParentNode.getChildCount() == 0)
                {
                  DefaultModel.removeNodeFromParent(ParentNode);
                }
              }
            }
          }
        }
      }
    }
  }

  /** Create the components for the dialog */


  protected void AddComponentsToMainPanel(JPanel MainPanel)
  {
    GridBagLayout MainLayout = new GridBagLayout();
    GridBagConstraints GbConstraints = new GridBagConstraints();
    MainPanel.setLayout(MainLayout);
    GbConstraints.gridx = 0;
    GbConstraints.gridy = 0;
    GbConstraints.gridwidth = 1;
    GbConstraints.gridheight = 1;
    GbConstraints.weightx = 1.0f;
    GbConstraints.weighty = 1.0f;
    GbConstraints.insets.top = 12;
    GbConstraints.insets.left = 12;
    GbConstraints.insets.bottom = 12;
    GbConstraints.insets.right = 12;
    GbConstraints.anchor = GridBagConstraints.CENTER;
    GbConstraints.fill = GridBagConstraints.BOTH;
    // CreateTree must run first, since the chooser wraps TemplateTreeObj.
    CreateTree();
    TreeChooser = new OmtTreeChooser(TemplateTreeObj);
    // Registers this dialog so that checkbox clicks reach IconClicked.
    TreeChooser.AddTreeCheckedListener(this);
    TreeChooser.SetTreeDescriptionVisible(false);
    MainLayout.setConstraints(TreeChooser,GbConstraints);
    MainPanel.add(TreeChooser);
  }

 /** Create and to select the available monitoring parameter */

  private void CreateTree()
  {
    // The selection set is created before the tree is built and is only filled afterwards.
    TemplateNodeIDSet = new HashSet();
    LoadAvailableTemplates();
    BuildTree();
    TemplateTreeObj.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    TemplateTreeObj.setRowHeight(20);
    TemplateTreeObj.setRootVisible(true);
    // The renderer must exist before SelectAllMonitoringParameters runs, because that method
    // passes the selection to it. The call then starts the dialog with every node checked.
    TreeRenderer = new OMTTreeCheckedCellRenderer(1);
    TemplateTreeObj.setCellRenderer(TreeRenderer);
    SelectAllMonitoringParameters();
  }

  /** Initialize the dialog by setting the language. */


  private void Init()
  {
    SetHeaderVisible(false);
    setResizable(true);
    GetHelpButtonInstance().setVisible(false);
    InitLanguage(Locale.getDefault());
    // If the tree already exists, its root gets the localized name here. InitLanguage sets
    // szRootNodeName only now, so a tree built earlier got whatever the field held at that time.
    if(RootNode != null)
    {
      RootNode.setNodeName(szRootNodeName);
    }
    pack();
  }

  /** Method used to set the language in the gui
   * @param LangLocale The locale the language should be set
   */

  private void InitLanguage(Locale LangLocale)
  {
    ResourceBundle TextBundle = null;
    try
    {
      TextBundle = ResourceBundle.getBundle(LANG_RESOURCE,LangLocale);
    }
    catch(MissingResourceException Exc)
    {
      // A missing bundle is only logged. TextBundle stays null and is still passed to
      // LanguageLoader along with the English defaults.
      if(Logger != null && Logger.isWarnEnabled())
      {
        Logger.warn("Missing language file: ",Exc);
      }
    }
    setTitle(LanguageLoader.GetText(TextBundle,"title.main_monitoring_parameters","Monitoring parameters"));
    szRootNodeName = LanguageLoader.GetText(TextBundle,"label.rootname","Trending spectrum templates");
  }

   /** Read the trending spectrum templates from server */


  private void LoadAvailableTemplates()
  {
    SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
    try
    {
      MainSrvCom MainCom = ComFactory.MakeMainSrvCom();
      aAllTemplates = MainCom.GetTrendingSpectrumTemplates(true);
    }
    catch(Exception Exc)
    {
      // On failure aAllTemplates keeps its previous value, null unless loaded before, and
      // BuildTree then creates no template nodes.
      SrvComExceptionHandler.HandleSrvComException(this,Exc);
    }
  }

  private void BuildTree()
  {
    if(aAllTemplates != null)
    {
      // The map holds two kinds of values: TemplateInfo under template node IDs and
      // TrendingParameter under leaf IDs. The root is not in it, so readers test the value with
      // instanceof.
      IDTemplateInfoAllocation = new HashMap();
// Create the tree with templates as children of the root and trending parameters as leaves
      Vector TemplateList = new Vector();
      RootNode = new OMTNode();
      RootNode.setNodeId(GetTempUniqueID());
      RootNode.setNodeName(szRootNodeName);
      RootNode.setTreeNodeType(OMTNodeTypes.MMM_JOB);
      for(int nTemplate=0; nTemplate < aAllTemplates.length; nTemplate++)
      {
        String szTemplateName = aAllTemplates[nTemplate].getTemplateName();
        // The ID is taken even for a template that is skipped below, so IDs can have gaps between
        // templates but not within one.
        int nTemplateNodeID = GetTempUniqueID();
        TrendingParameter[] aTrendingParam = aAllTemplates[nTemplate].getTrendParams();
        MMMJobNode NewTempNode = new MMMJobNode();
        NewTempNode.setNodeId(nTemplateNodeID);
        NewTempNode.setNodeName(szTemplateName);
        NewTempNode.setTreeNodeType(OMTNodeTypes.MMM_JOB);
        NewTempNode.setTrendParams(aTrendingParam);
        Vector TrendingList = new Vector();
// Only if we have a trending parameter to show, then add it to our tree
        if(aTrendingParam != null && aTrendingParam.length > 0)
        {
          NewTempNode.setRefParent(RootNode.getNodeId());
          NewTempNode.setRefPrevious(RootNode.getNodeId());
// Now create the trending parameter nodes and add it to our map
          TemplateList.add(NewTempNode);
          IDTemplateInfoAllocation.put(new Integer(nTemplateNodeID),aAllTemplates[nTemplate]);
          for(int nChildNodes=0; nChildNodes < aTrendingParam.length; nChildNodes++)
          {
            // The owning template's ID is written into each parameter, so the pair of job ID and
            // template ID identifies it. SetContext and SetTemplateFilter both match on that pair.
            aTrendingParam[nChildNodes].setRefTemplateId(aAllTemplates[nTemplate].getTemplateId());
            int nTempTrendingID = GetTempUniqueID();
            String szTrendingName = aTrendingParam[nChildNodes].getParamName();
            JobNode NewTrendingNode = new JobNode();
            NewTrendingNode.setNodeId(nTempTrendingID);
            NewTrendingNode.setNodeName(szTrendingName);
            NewTrendingNode.setTreeNodeType(OMTNodeTypes.MEASJOB_NODE);
            MeasType MType = new MeasType();
            MType.setFilterType(30);
            NewTrendingNode.setMeasType(MType);
            NewTrendingNode.setRefParent(NewTempNode.getNodeId());
            // All IDs come from one counter, and a template's leaves are numbered right after the
            // template, so each leaf's previous node is the ID just before it. For a template with
            // ID 1 and leaves 2 and 3, this gives 1 and 2.
            NewTrendingNode.setRefPrevious(nTempTrendingID -1);
            TrendingList.add(NewTrendingNode);
            IDTemplateInfoAllocation.put(new Integer(nTempTrendingID),
                aTrendingParam[nChildNodes]);
          }
          JobNode[] aTrendingNodes = new JobNode[TrendingList.size()];
          TrendingList.toArray(aTrendingNodes);
          NewTempNode.setChildren(aTrendingNodes);
          TrendingList.clear();
        }
      }
      MMMJobNode[] aTemplateNodes = new MMMJobNode[TemplateList.size()];
      TemplateList.toArray(aTemplateNodes);
      RootNode.setChildren(aTemplateNodes);
      TreeBuilder Builder = new TreeBuilder();
      // The flag depends only on whether TreeBuilder returned a tree, not on how many leaves were
      // added.
      TemplateTreeObj = Builder.GetTree(RootNode);
      if(TemplateTreeObj == null)
      {
        TemplateTreeObj = new JTree();
        bMonitoringParameter = false;
      }
      else
      {
        bMonitoringParameter = true;
      }
    }
    else
    {
      // Reached when aAllTemplates is null, for example after loading failed. A plain JTree is
      // used, and the map is created empty.
      IDTemplateInfoAllocation = new HashMap();
      TemplateTreeObj = new JTree();
      bMonitoringParameter = false;
    }
  }

   /** Method used to generate unique temp ID's
   * @return Unique temp. id */


  private int GetTempUniqueID()
  {
    // Post-increment, so the first ID is 0 and goes to the root node when the tree is built. The
    // counter is never reset.
    return(nUniqueID ++);
  }

  /** Added or removes the specified node and all of its children from
   * the selection list.
   * @param bAdd Switch to set the nodes from the selection list or not
   * @param CheckNode The node selected by a click comming from the tree chooser
   */


  private void EditTemplateList(boolean bAdd,DefaultMutableTreeNode CheckNode)
  {

    int nNodeID = OMTTreeProvider.GetOMTNodeID(CheckNode);
    Integer NodeID = new Integer(nNodeID);
    if(TemplateNodeIDSet.contains(NodeID))
    {
      if(!bAdd)
      {
        TemplateNodeIDSet.remove(NodeID);
      }
    }
    else
    {
      if(bAdd)
      {
        TemplateNodeIDSet.add(NodeID);
      }
    }
    if(CheckNode != null)
    {
    // Apply the same change to all of its children
        int nChildCount = CheckNode.getChildCount();
        for(int nChildIndex=0; nChildIndex < nChildCount; nChildIndex++)
        {
          DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) CheckNode.getChildAt(nChildIndex);
          EditTemplateList(bAdd,ChildNode);
        }
        DefaultMutableTreeNode ParentNode = (DefaultMutableTreeNode) CheckNode.getParent();
        boolean bParentSelection = true;
        if(ParentNode != null)
        {
          int nChildPCount = ParentNode.getChildCount();
          for(int nChildIndex=0; nChildIndex < nChildPCount; nChildIndex++)
          {
            DefaultMutableTreeNode ChildNode =
                (DefaultMutableTreeNode) ParentNode.getChildAt(nChildIndex);
            int nChildNodeID = OMTTreeProvider.GetOMTNodeID(ChildNode);
            Integer ChildNodeID = new Integer(nChildNodeID);
            boolean bContainsInList = TemplateNodeIDSet.contains(ChildNodeID);
            if(bContainsInList != bAdd)
            {
              bParentSelection = false;
              break;
            }
          }
        }
        // Only the direct parent follows the change, and only when all of its children now agree
        // with bAdd. It is checked once every child is checked and unchecked once none is. In a
        // mixed state it keeps its previous state, and higher ancestors are never updated here.
        if(bParentSelection)
        {
          int nParentNodeID = OMTTreeProvider.GetOMTNodeID(ParentNode);
          Integer ParentNodeID = new Integer(nParentNodeID);
          if(TemplateNodeIDSet.contains(ParentNodeID))
          {
            if(!bAdd)
            {
              TemplateNodeIDSet.remove(ParentNodeID);
            }
          }
          else
          {
            if(bAdd)
            {
              TemplateNodeIDSet.add(ParentNodeID);
            }
          }
        }
      }
    }

  /** Method to process a click from the tree
   * @param Node The node selected by a click comming from the tree chooser
   */


  private void ProcessTreeSelection(DefaultMutableTreeNode Node)
  {
    if(Node != null && Node.getUserObject() instanceof OMTNode)
    {
      OMTNode Tmp = (OMTNode) Node.getUserObject();
      Integer NodeId = new Integer(Tmp.getNodeId());
      // The click toggles on the clicked node's own state. A template that is still checked while
      // some of its leaves are unchecked is therefore unchecked together with all its leaves.
      if(TemplateNodeIDSet.contains(NodeId))
      {
        EditTemplateList(false,Node);
      }
      else
      {
        EditTemplateList(true,Node);
      }
      TreeRenderer.SetSelectedList(TemplateNodeIDSet);
      TemplateTreeObj.repaint();
    }
  }

  /**
   * This initializer runs only after the superclass constructor returns. Fields declared without
   * an initializer keep any value assigned by code reached from super().
   */
  private Log Logger = LogFactory.getLog("omt");

  private TemplateInfo[] aAllTemplates;
  /** Information to TemplateInfo structure.
  * This member stores reference to the corresponding
  * trending parameters information by the node unique ID in key .
  */

  private HashMap IDTemplateInfoAllocation;
  /** This member stores the selected nodes from the tree. */
  private HashSet TemplateNodeIDSet;

  /** The root node of the tree containing all templates */



  private OMTNode RootNode;

  private JTree TemplateTreeObj;


  /** The cell renderer for the above tree. */



  private OMTTreeCheckedCellRenderer TreeRenderer;

  /** The tree chooser for the above tree */



  private OmtTreeChooser TreeChooser;

  /** The name of the root node in the tree */


  private String szRootNodeName;

  private boolean bMonitoringParameter;

  private int nUniqueID;

}
