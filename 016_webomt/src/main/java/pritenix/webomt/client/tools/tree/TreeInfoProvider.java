package pritenix.webomt.client.tools.tree;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import pritenix.webomt.client.gui.StandardTexts;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.SiteTreeLoader;
import pritenix.webomt.client.gui.tree.SiteTreeObserver;
import pritenix.webomt.client.online.HtmlTags;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.tools.UnitSettingsProcessor;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DisplayInfo;

/**
 * Provides additional OMTNode specific informations to display at the
 * corresponding GUI element (e.g. tooltip). 
 */
public class TreeInfoProvider implements SiteTreeObserver {

  /** The instance of the TreeInfoProvider */
  private static TreeInfoProvider TreeInfoHandler;
  
  private static final String PATH_SEPARATOR = " / ";
  
  /** A map of all found operating states */
  private static HashMap OSMap = new HashMap();
  
  
  /** 
   * @return the TreeInfoProvider instance. 
   */
  public static TreeInfoProvider GetInstance() {
    
    // The instance registers as a site tree observer once, so tree reloads reach UpdateSiteTree
    // and clear the operating state cache.
    if (TreeInfoHandler == null) {
      TreeInfoHandler = new TreeInfoProvider();
      SiteTreeLoader.AddSiteTreeObserver(TreeInfoHandler);
    }
    
    return TreeInfoHandler;
  }
  
  
  /*
   * (non-Javadoc)
   * 
   * @see pritenix.webomt.client.gui.tree.SiteTreeObserver#UpdateSiteTree()
   */
  public void UpdateSiteTree(boolean bSuccess, boolean bNewTree) {
    
    // Only a successful load clears the cached operating state flags. A failed load leaves them in
    // place.
    if (bSuccess) {
      OSMap.clear();
    }
  }


  /**
   * Resets the stored configuration data.
   */  
  public void Reset() {
    OSMap.clear();
  }
  
  /**
   * Creates a tool tip text for a given object.
   * The type of object will be checked and if no tooltip text can be created 
   * null will be returned.
   * @param OMTNodeObj the object you want to create the tool tip for.
   * @return the tool tip text or null if the object is invalid.
   */
  public static String CreateToolTipText(Object OMTNodeObj) {
    return CreateToolTipText(OMTNodeObj, null);
  }
  
  
  /**
   * Creates a tool tip text for a given object.
   * The type of object will be checked and if no tooltip text can be created 
   * null will be returned.
   * @param OMTNodeObj the object you want to create the tool tip for.
   * @param CmpTree The tree to search in. Can be a compare tree or 
   * the master data tree.
   * @return the tool tip text or null if the object is invalid.
   */
  public static String CreateToolTipText(Object OMTNodeObj,
                                         DefaultMutableTreeNode CmpTree) {
    // Accepted inputs are an OMTNode, a MeasPointInfo (whose name gets a unit addition) or an
    // Integer node ID (whose name is read from the tree node). Any other object keeps ID -1 and
    // the name "undefined".
    int nNodeId = -1;
    String szName = "undefined";
    String szToolTip = null;
    boolean bSetName = false;
    
    if (OMTNodeObj instanceof OMTNode) {
      OMTNode Node = (OMTNode) OMTNodeObj;
      szName = Node.getNodeName();
      nNodeId = Node.getNodeId();
    } 
    else if (OMTNodeObj instanceof MeasPointInfo) {
      MeasPointInfo Node = (MeasPointInfo) OMTNodeObj;
      szName = TreeInfoProvider.DetermineMeasJobName(Node);
      nNodeId = ((MeasPointInfo) OMTNodeObj).getNodeId();
    }
    else if (OMTNodeObj instanceof Integer) {
      nNodeId = ((Integer)OMTNodeObj).intValue();
      bSetName = true;
    }
    
    DefaultMutableTreeNode TreeNode = null;
    
    // Without CmpTree, the lookup uses the overload that takes no tree argument.
    if (CmpTree != null) {
      TreeNode = OMTTreeProvider.SearchTreeNode(CmpTree, nNodeId);
    }
    else {
      TreeNode = OMTTreeProvider.SearchTreeNode(nNodeId);
    }
    
    if ((TreeNode != null) 
        && (TreeNode.getUserObject() instanceof OMTNode)) {
      
      if (bSetName) {
        szName = ((OMTNode)TreeNode.getUserObject()).getNodeName();
      }
      
      szToolTip = "<html>";
        
      // The path runs from the root down to the node, one tooltip line per level. Every node on it
      // must hold an OMTNode, or the cast below throws. Node types not listed in the switch get an
      // empty header.
      TreeNode[] aNodePath = TreeNode.getPath();
      
      for (int nNode = 0; nNode < aNodePath.length; nNode ++) {
        DefaultMutableTreeNode Node = 
          (DefaultMutableTreeNode) aNodePath[nNode];
        OMTNode NodeInfo = (OMTNode) Node.getUserObject();
        String szHeader = "";
        
        switch (NodeInfo.getTreeNodeType()) {
          case OMTNodeTypes.LOCATION_NODE:
            szHeader = StandardTexts.GetText(StandardTexts.LOCATION);
            break;
            
          case OMTNodeTypes.AGGREGAT_NODE:
            szHeader = StandardTexts.GetText(StandardTexts.AGGREGATE);
            break;
            
          case OMTNodeTypes.MACHINE_NODE:
            szHeader = StandardTexts.GetText(StandardTexts.MACHINE);
            break;
            
          case OMTNodeTypes.MEASPOINT_NODE:
            szHeader = StandardTexts.GetText(StandardTexts.MEAS_POINT);
            break;
            
          case OMTNodeTypes.MEASJOB_NODE:
          case OMTNodeTypes.TREND_TASK:
          {
            szHeader = StandardTexts.GetText(StandardTexts.MEAS_TASK);
          }
            break;
            
          case OMTNodeTypes.MMM_JOB:
          {
            szHeader = StandardTexts.GetText(StandardTexts.MULTI_MEAS_MODULE);
          }
            break;
        }
        
        String szNodeName = NodeInfo.getNodeName();
        
        // The last line shows szName rather than the tree node's name, so a MeasPointInfo keeps
        // its unit addition.
        if (nNode + 1 == aNodePath.length) {
          szNodeName = szName;
        }
        
        szToolTip += 
          HtmlTags.CreateToolTipLine(szHeader,
                                     szNodeName, 
                                     (nNode + 1 != aNodePath.length),
                                     null);
      }
      
      szToolTip += "</html>";
    }
    
    return szToolTip;
  }
  
  
  /**
   * The result is cached per train ID, including false for IDs not found in the tree. It stays
   * cached until Reset or a successful tree update. For example, a nonzero use flag with operating
   * state 3 gives true, while state 2 gives false.
   */
  public boolean UseOS(int nTrainId) {
    boolean bUseOS = false;
    
    if (OSMap.containsKey(new Integer(nTrainId))) {
      bUseOS = ((Boolean) OSMap.get(new Integer(nTrainId))).booleanValue();
    }
    else {
      
      DefaultMutableTreeNode TrainNode = OMTTreeProvider.SearchTreeNode(nTrainId);
      
      if ((TrainNode != null) 
          && (TrainNode.getUserObject() instanceof AggregatNode)) {
        
        AggregatNode AggInfo = (AggregatNode) TrainNode.getUserObject();
        
        bUseOS = (AggInfo.getUseOperatingState() != 0);
        bUseOS &= ((AggInfo.getOperatingState() == 1) || 
                   (AggInfo.getOperatingState() == 3) || 
                   (AggInfo.getOperatingState() == 7));
      }
      
      OSMap.put(new Integer(nTrainId), new Boolean(bUseOS));
    }
    
    return bUseOS;
  }
  
  
  public static String DetermineMeasJobName(MeasPointInfo Info) {
    String szName = "";
    
    if (Info != null) {
      szName = Info.getMeasPointName();
      
      String szTmp = UnitSettingsProcessor.DetermineYLabelAddition(Info.getMeasType(),
                                                                   Info.getType(), true, true);
      
      // The addition is appended only when it is non-blank. For example, name "P1" and addition
      // "X" give "P1 X".
      if ((szTmp != null) && (!szTmp.trim().equals(""))) {
        szName = szName + " " + szTmp;  
      }
    }
    
    return szName;
  }
  
  
  /**
   * Determines the path to a given node.
   * @param Node The node to determine the path for.
   * @return the path of the given node. Tree root is not in the path.
   */
  public static String DeterminePath(OMTNode Node) {
    return DeterminePath(Node, null);
  }
  
  
  /**
   * Determines the path to a given node.
   * @param Node The node to determine the path for.
   * @param CmpTree The tree to search in. Can be a compare tree or 
   * the master data tree.
   * @return the path of the given node. Tree root is not in the path.
   */
  public static String DeterminePath(OMTNode Node, 
                                     DefaultMutableTreeNode CmpTree) {
    DefaultMutableTreeNode CurrentNode = null;
    String szPath = "undefined";
    
    if (Node != null) {
      if (CmpTree != null) {
        CurrentNode = OMTTreeProvider.SearchTreeNode(CmpTree, Node.getNodeId());  
      }
      else {
        CurrentNode = OMTTreeProvider.SearchTreeNode(Node.getNodeId());  
      }
    }
    
    // If no tree node is found, the path is just the node's own name.
    if (Node != null) {
      szPath = (Node.getNodeName() != null) ? Node.getNodeName() : "undefined";
    }
    
    if (CurrentNode != null) {
      TreeNode[] NodePath = CurrentNode.getPath();
      DefaultMutableTreeNode Tmp = null;
      
      // This walks from the node up towards the root, prepending ancestor names. It stops at the
      // first user object that is not an OMTNode. For Root (not an OMTNode) > Site > Machine >
      // Point, the result is "Site / Machine / Point".
      for (int nNode = NodePath.length - 1; nNode >= 0; nNode--) {
          Tmp = (DefaultMutableTreeNode)NodePath[nNode];
          
          if (Tmp.getUserObject() instanceof OMTNode) {
            OMTNode TmpNode = (OMTNode) Tmp.getUserObject();
            
            // This skips the node itself, whose name already starts szPath.
            if (TmpNode.getNodeId() != Node.getNodeId()) {
              szPath = TmpNode.getNodeName() + PATH_SEPARATOR + szPath;
            }  
          } 
          else {
              break;  
          }
      }
    }
    
    return szPath;
  }
  
  /**
   * Returns null if the node is not found or holds neither a JobNode nor a TrendTaskNode.
   */
  public static DisplayInfo GetDisplayInfo(int nJobId) {
    DisplayInfo Info = null;
    
    DefaultMutableTreeNode CurrentNode = OMTTreeProvider.SearchTreeNode(nJobId);
    
    if (CurrentNode != null) {  
      
      if (CurrentNode.getUserObject() instanceof JobNode) {
        JobNode Job = (JobNode) CurrentNode.getUserObject();
        Info = Job.getDispInfo();  
      } else {
        if (CurrentNode.getUserObject() instanceof TrendTaskNode) {
          TrendTaskNode Job = (TrendTaskNode) CurrentNode.getUserObject();
          Info = Job.getDispInfo();  
        }
      }
    }
    
    return Info;
  }
}
