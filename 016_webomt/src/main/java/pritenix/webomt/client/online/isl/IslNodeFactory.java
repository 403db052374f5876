/*
 * Builds trees of ISL nodes for online display elements (whole screens, status lists, signal
 * lamps, digital meters and plot diagrams) by looking up their node ids in the OMT tree through
 * OMTTreeProvider and asking an OnlineRefHandler for the online references of each matched tree
 * node. The constructor first loads the device types from the report server into a map keyed by
 * device id, then, if the tree root holds an OMTNode, keeps that root and builds the ref handler
 * over it and the map. Job and trend task nodes become IslJobNode objects through TreeJob2ISLJob,
 * which can also copy the last stored measurement into the reference; other tree nodes become
 * IslOMTNode objects carrying alarm references. Most public builders wrap their results under an
 * IslOMTNode for the tree root and return null when nothing matched.
 */
package pritenix.webomt.client.online.isl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.device.Device;
import pritenix.webomt.data.device.DeviceConstants;
import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.measurement.BearingValue;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.measurement.MeasValueInfo;
import pritenix.webomt.data.measurement.SingleValue;
import pritenix.webomt.data.measurement.Value;
import pritenix.webomt.data.measurement.VibrationValue;
import pritenix.webomt.data.plotter.PlotChannel;
import pritenix.webomt.data.plotter.PlotDiagram;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;
import pritenix.webomt.data.template.TimeFilterTypes;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.online.DigitalMeter;
import pritenix.webomt.online.OnlineNode;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineScreen;
import pritenix.webomt.online.OnlineScreenInstance;
import pritenix.webomt.online.SignalLamp;
import pritenix.webomt.online.StatusList;

/**
 * The {@link IslNodeFactory} is the interface to
 * OMT to create the OMT-ISL nodes, which are
 * understood from the online component.
 *  
 * The {@link IslNodeFactory} must be instatiated at least 
 * after the OMTTree has been created.
 *
 */
public class IslNodeFactory implements IslNameConstants
{
  /**
   * The number of job childs collected for a node mustn't
   * exceed this value
   */
  private static final int MAX_ONLINE_REF_VALUES = 20;
  /**
   * The root node of the tree.
   */
  private OMTNode RootNode;

  /**
   * All available devices, mapped by id.
   */  
  private HashMap Devices;
  /**
   * Available types of devices
   */
  private DeviceType[] AllDeviceTypes;

  /**
   * The online reference handler to handle the
   * currently submitted online nodes.
   */
  private OnlineRefHandler RefHandler;

  public IslNodeFactory()
  {
    // The device map has to be filled first, because the ref handler created below receives it.
    InitDeviceTypes();
    final DefaultMutableTreeNode Root;

    Root = OMTTreeProvider.GetRootNode();
    // Without an OMTNode at the root, RootNode and RefHandler both stay null, and the builders
    // that check RootNode return null.
    if (Root != null && 
        Root.getUserObject() instanceof OMTNode)
    {
      RootNode = (OMTNode ) Root.getUserObject();
      RefHandler = new OnlineRefHandler(RootNode, Devices);
    }
  }

  /**
   * Returns the ISL tree for a whole online screen, rooted at the tree node the screen is attached
   * to, or null when the screen is null or its node id is not in the tree.
   */
  public IslOMTNode GetIslOMTNodes(OnlineScreen Screen)
  {
    final OMTNode Root;
    final IslOMTNode IslRootNode;
    final DefaultMutableTreeNode RootNode;

    IslRootNode = null;

    if (Screen != null)
    {
      RootNode = OMTTreeProvider.SearchTreeNode(Screen.getNodeId());
      if (RootNode != null &&
          RootNode.getUserObject() instanceof OMTNode)
      {
        Root = (OMTNode) RootNode.getUserObject();

        // Passing the screen makes CreateNonJobIslNode match the screen's instances against the
        // node's descendants instead of reading the node's own references.
        return CreateNonJobIslNode(Screen, Root);
      }
    }

    return IslRootNode;
  }

  /**
   * @return one ISL-Node for the given {@link StatusList} link.
   */
  public IslOMTNode GetIslOMTNode(StatusList list)
  {
    final OnlineNode UsedNode;
    final DefaultMutableTreeNode Node;
    final OMTNode Tmp;
    Object SiteNode;
    IslOMTNode IslRoot = null;
    
    if (list != null && list.getNode() != null)
    {
      // The list's node id is used only to check that it resolves to a tree node of a permitted
      // type; it does not limit which nodes are collected.
      UsedNode = list.getNode();
      Node = OMTTreeProvider.SearchTreeNode(UsedNode.getNodeId());
      
      SiteNode = null;
      if (Node != null)
      {
        SiteNode = Node.getUserObject();
      }

      if (SiteNode instanceof OMTNode)
      {
        Tmp = (OMTNode)SiteNode;

        // Only these tree node types are allowed to calculate the status
        switch (Tmp.getTreeNodeType())
        {
          // For these node types the result holds every tree node of type 3 below the tree root
          // that has references, looked up with device id -1, no matter where the list's node
          // sits.
          case OMTNodeTypes.LOCATION_NODE:
          case OMTNodeTypes.AGGREGAT_NODE:
          case OMTNodeTypes.MACHINE_NODE:
          case OMTNodeTypes.MEASPOINT_NODE:
          {
            IslRoot = GetIslOMTNode(3, -1);
          }
          default:
            break;
        }
      }
    }
    
    return IslRoot;
  }
  
  /**
   * Creates an ISL item for a single signal lamp.
   * The tree nodes are collected from the nodes which have been definied
   * at the signal lamp.
   * 
   * @param lamp The lamp to create an item.
   * 
   * @return The corresponding ISL item for the signal lamp.
   */
  public IslOMTNode GetIslOMTNode(SignalLamp lamp)
  {
    DefaultMutableTreeNode TreeNode;
    final OnlineNode[] Nodes;
    OnlineNode Node;

    IslOMTNode IslNode;
    Object SiteNode;
    IslOMTNode IslRoot = null;
    List IslNodeList = new ArrayList();
    
    if (lamp != null && 
        lamp.getNodes() != null)
    {
      Nodes = lamp.getNodes();

      // Each lamp node is looked up by id; ids missing from the tree, or tree nodes without a user
      // object, are skipped.
      for (int nNode = 0; nNode < Nodes.length; nNode++)
      {
        Node = Nodes[nNode];
        
        TreeNode = OMTTreeProvider.SearchTreeNode(Node.getNodeId());
        if (TreeNode != null)
        {
          SiteNode = TreeNode.getUserObject();
          if (SiteNode != null)
          {
            // Job and trend task nodes get alarm references only, with no value references and no
            // stored last value; other nodes get their own alarm references through
            // CreateNonJobIslNode with no screen.
            if (SiteNode instanceof JobNode ||
                SiteNode instanceof TrendTaskNode)
            {
              IslNode = TreeJob2ISLJob(Node.getJobType(), 
                                       (OMTNode)SiteNode, false, true, false);
              if (IslNode != null)
              {
                IslNodeList.add(IslNode);
              }
            }
            else if (SiteNode instanceof OMTNode)
            {
              IslNode = CreateNonJobIslNode(null, (OMTNode)SiteNode);
              if (IslNode != null)
              {
                IslNodeList.add(IslNode);
              }
            }
          }
        }
      }
    }
    
    if (!IslNodeList.isEmpty())
    {
      final IslOMTNode[] Childs = new IslOMTNode[IslNodeList.size()];
      IslNodeList.toArray(Childs);
      // Job and non-job results sit side by side under the tree root; when no lamp node produced a
      // result, the method returns null.
      IslRoot = new IslOMTNode(RootNode, null, Childs, null);
    }
    
    return IslRoot;
  }

  /**
   * Creates an ISL item for a single digital meter.
   * The tree node is collected for the node which has been definied
   * at the meter.
   * 
   * @param meter The meter to create an item.
   * 
   * @return The corresponding ISL item for the digital meter.
   */
  public IslOMTNode GetIslOMTNode(DigitalMeter meter)
  {
    final OnlineNode UsedNode;
    final DefaultMutableTreeNode Node;
    Object SiteNode;
    IslJobNode IslNode = null;
    
    if (meter != null && meter.getNode() != null)
    {
      UsedNode = meter.getNode();
      Node = OMTTreeProvider.SearchTreeNode(UsedNode.getNodeId());
      
      SiteNode = null;
      if (Node != null)
      {
        SiteNode = Node.getUserObject();
      }

      // Only a job or trend task node yields a result; it gets value and alarm references, and its
      // reference also receives the last stored value and time stamp.
      if (SiteNode instanceof JobNode || 
          SiteNode instanceof TrendTaskNode)
      {
        IslNode = TreeJob2ISLJob(UsedNode.getJobType(), 
                 (OMTNode)SiteNode, true, true, true);
      }
    }
    
    return IslNode;
  }

  /**
   * Builds one IslJobNode per plot channel whose task id resolves to a tree node with value
   * references, and rewrites the diagram's channel list to just those channels. Example: for
   * channels A, B and C where B's task id is not in the tree, the result has two children and the
   * diagram keeps A and C. When nothing resolves, including when RootNode is null, the diagram's
   * channels are set to null.
   */
  public IslOMTNode GetIslOMTNode(PlotDiagram diagram)
  {
    PlotChannel[] PlotChannels;
    final List ValidChannels;
    final  List Children;

    PlotChannel Channel;
    IslJobNode New;
    DefaultMutableTreeNode Node;
    IslOMTNode IslRootNode = null;
    int nTaskId;

    PlotChannels = null;
    if (diagram != null)
    {
      PlotChannels = diagram.getChannels();
    }

    ValidChannels = new ArrayList();
    if (PlotChannels != null && 
        RootNode != null)
    {
      Children = new ArrayList();

      for (int nChannel = 0; nChannel < PlotChannels.length; nChannel++)
      {
        Channel = PlotChannels[nChannel];

        nTaskId = Channel.getTaskId();

        Node = OMTTreeProvider.SearchTreeNode(nTaskId);
        if (Node != null &&
            Node.getUserObject() instanceof OMTNode)
        {
          // Any OMTNode can be passed here, but TreeJob2ISLJob returns null unless the node is a
          // job or trend task with a measurement type, so such channels are dropped.
          New = TreeJob2ISLJob(Channel.getJobType(), (OMTNode)Node.getUserObject(),
                               true, false, false);
          if (New != null)
          {
            Children.add(New);
            ValidChannels.add(Channel);
          }
        }
      }

      if (!Children.isEmpty())
      {
        IslOMTNode[] Childs = new IslOMTNode[Children.size()];
        Children.toArray(Childs);
        IslRootNode = new IslOMTNode(RootNode, null, Childs, null);
      }
    }

    PlotChannels = null;
    if (!ValidChannels.isEmpty())
    {
      PlotChannels = new PlotChannel[ValidChannels.size()];
      ValidChannels.toArray(PlotChannels);
    }

    // Reset the available channels, so that not displayable
    // channels are not being used anymore.
    if (diagram != null)
    {
      diagram.setChannels(PlotChannels);
    }
    return IslRootNode;
  }

  /**
   * Retrieves all nodes with the given type which are descendants
   * of root and creates ISL-OMT nodes from their alarm references.
   * 
   * @param  nTreeNodeType The tree node type for which all nodes should
   *                       be collected.
   * @param  nDeviceId     The id of the device, if jobs should be returned
   *                       for a special device. 
   *                       
   * @return all online OMT nodes below the root node.
   */
  public IslOMTNode GetIslOMTNode(int nTreeNodeType, int nDeviceId)
  {
    final List Children;
    IslOMTNode IslRootNode;
    IslRootNode = null;

    if (RootNode != null)
    {
      Children = new ArrayList();
      
      // Types outside 0 to 3 are replaced by 3; for example, 7 and -1 both become 3.
      switch (nTreeNodeType)
      {
        case 0:
        case 1:
        case 2:
        case 3:
          break;
        default:
          nTreeNodeType = 3;
          break;
      }
      
      // Children is filled depth-first; the search stops at the first node of the requested type
      // on each path.
      DetermineIslOMTNodes(RootNode, Children, nTreeNodeType, nDeviceId);
      
      if (!Children.isEmpty())
      {
        IslOMTNode[] Childs = new IslOMTNode[Children.size()];
        Children.toArray(Childs);
        IslRootNode = new IslOMTNode(RootNode, null, Childs, null);
      }
    }

    return IslRootNode;
  }

  /**
   * Returns the same map object that was given to the ref handler, not a copy.
   */
  public HashMap GetDeviceMap()
  {
    return Devices;
  }

  /*
   * Creates from the OMT job node an ISL job node with the
   * online references of the given job.
   */
  private IslJobNode TreeJob2ISLJob(int nJobType, OMTNode Job, boolean bValue, boolean bAlarm, boolean bGetLastMeasValue)
  {
    final HashMap UsedDevices;
    MeasType Type;
    IslJobNode IslNode;
    HashMap Refs;
    Type = null;
    IslNode = null;
    // The measurement type comes from a trend task or job node; for any other node it stays null
    // and the method returns null.
    if (Job instanceof TrendTaskNode)
    {
      Type = ((TrendTaskNode)Job).getMeasType();
    }
    if (Job instanceof JobNode)
    {
      Type = ((JobNode)Job).getMeasType();
    }
    if (Type != null &&
        Job != null)
    {
      UsedDevices = new HashMap();
      Refs = new HashMap();
      // Only the first lookup gets true for bReset, so when both value and alarm references are
      // requested the second call gets false and both calls fill the same UsedDevices map.
      boolean bReset = true;
      if (bValue)
      {
        Refs = RefHandler.GetOnlineRefs(Job, 1, 
                                        nJobType, UsedDevices, -1, bReset);
        bReset = false;
      }
      if (bAlarm)
      {
        Refs = RefHandler.GetOnlineRefs(Job, 3, 
                                        nJobType, UsedDevices, -1, bReset);
      }
      // Refs starts as an empty map, so with both bValue and bAlarm false no node is created.
      if (!Refs.isEmpty())
      {
        IslNode = new IslJobNode(Job, Refs, null, UsedDevices, nJobType, Type);
        OnlineRef Ref = IslNode.GetOnlineRef();
        // The stored last value is only fetched when the new node exposes an online reference.
        if (bGetLastMeasValue && Ref != null)
        {
          GetLastMeasValue(Ref, Type, nJobType);
        }
      }
    }
    
    return IslNode;
  }

  /**
   * Handles only tree node types 0 to 3 and returns null for any other type. With a screen, the
   * node always gets a result whose children come from the screen's instances and which has no
   * references of its own. Without a screen, it gets its own alarm references and the result is
   * null if there are none.
   */
  private IslOMTNode CreateNonJobIslNode(OnlineScreen Screen, OMTNode Root)
  {
    final List Children;
    final HashMap OnlineRef;
    final HashMap UsedDevices;
    final List InstList;
    IslOMTNode IslRootNode;
    IslOMTNode[] Childs;

    IslRootNode = null;
    int nTreeNodeType = Root.getTreeNodeType();
    switch (nTreeNodeType)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        if (Screen != null)
        {
          Children = new ArrayList();
          // A fresh list is built because DetermineIslOMTNodes removes matched instances from it,
          // which leaves the screen's own array untouched.
          InstList = CreateInstanceList(Screen.getChilds());
          DetermineIslOMTNodes(Root, InstList, Children);
          Childs = null;
          if (!Children.isEmpty())
          {
            Childs = new IslOMTNode[Children.size()];
            Children.toArray(Childs);
          }

          // Created even when no child matched, with a null child array.
          IslRootNode = new IslOMTNode(Root, null, Childs, null);
        }
        else
        {
          UsedDevices = new HashMap();
          OnlineRef =
            RefHandler.GetOnlineRefs(Root, 3, 
                                     0, UsedDevices);
          if (!OnlineRef.isEmpty())
          {
            IslRootNode = new IslOMTNode(Root, OnlineRef, null, UsedDevices);
          }
        }
        break;
      default:
        break;
    }

    return IslRootNode;
  }

  /**
   * creates a list out of the given online screen
   * instances
   */
  private List CreateInstanceList(OnlineScreenInstance[] Instances)
  {
    final List InstanceList;
    InstanceList = new ArrayList();
    // A null array gives an empty list, so callers always get a list they can modify.
    if (Instances != null)
    {
      for (int nIntance = 0; nIntance < Instances.length; nIntance++)
      {
        InstanceList.add(Instances[nIntance]);
      }
    }

    return InstanceList;
  }


  /**
   * Collects all children of omt nodes, which do have ISL-Job entries.
   * 
   * 
   * @param Root The current root node whose childs should be retrieved.
   * @param InstList A list of Online screen instances describing the job entries.
   * @param Children A list of {@link IslOMTNode IslOMTNode}. Situated in this the
   *                 childs, which have ISL-Jobs.
   */
  private void DetermineIslOMTNodes(OMTNode Root, List InstList, List Children)
  {
    final OMTNode[] Childs;
    OMTNode Node;
    HashMap OnlineRef;
    HashMap UsedDevices;
    List FoundInst;
    OnlineScreenInstance Inst;
    IslOMTNode[] IslOMTNodeChilds;
    List NewChilds;
    // The instance list is consumed as matches are found, and the child loop below stops as soon
    // as it is empty.
    if (Root != null &&
        Root.getChildren() != null &&
        InstList != null && !InstList.isEmpty())
    {
      Childs = Root.getChildren();

      for (int nChild = 0; nChild < Childs.length &&
                           !InstList.isEmpty(); nChild++)
      {
        Node = Childs[nChild];

        if (Node != null)
        {
          FoundInst = new ArrayList();

          for (int nInstance = 0; nInstance < InstList.size(); nInstance++)
          {
            Inst = (OnlineScreenInstance ) InstList.get(nInstance);

            // An instance belongs to a child when their node ids are equal; several instances may
            // match the same child.
            if (Inst.getNodeId() == Node.getNodeId())
            {
              FoundInst.add(Inst);
              
              // Parent type 0 treats the child as a container: its sub-instances are resolved into
              // the container's own child list. The break ends the scan for this child, so later
              // instances for the same child are not added to FoundInst and stay in the list.
              if (Inst.getParentType() == 0)
              {
                NewChilds = new ArrayList();
                if (Inst.getChilds() != null)
                {
                  List Temp = CreateInstanceList(Inst.getChilds());

                  int nJobType = -1;
                  if (Node instanceof JobNode)
                  {
                    JobNode Job = (JobNode)Node;
                    nJobType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
                  }
                  // For jobs whose measurement data type is 0, 1 or 2, the sub-instances are
                  // searched among the children of Root, the job's siblings; for other jobs and
                  // for non-job nodes (type -1) they are searched below the node itself.
                  switch (nJobType)
                  {
                    case 0:
                    case 1:
                    case 2:
                    {
                      DetermineIslOMTNodes(Root, Temp, NewChilds);
                      break;
                    }
                    default:
                    {
                      DetermineIslOMTNodes(Node, Temp, NewChilds);
                      break;
                    }
                  }
                }
                
                IslOMTNodeChilds = null;
                if (!NewChilds.isEmpty())
                {
                  IslOMTNodeChilds = new IslOMTNode[NewChilds.size()];
                  NewChilds.toArray(IslOMTNodeChilds);
                }
               
                UsedDevices = new HashMap();
                OnlineRef =
                  RefHandler.GetOnlineRefs(Node, 3, 
                                           0, UsedDevices);
                // The container is kept only if it has alarm references of its own; otherwise its
                // resolved children are not added either.
                if (!OnlineRef.isEmpty())
                {
                  IslOMTNode New = new IslOMTNode(Node, OnlineRef, IslOMTNodeChilds, UsedDevices);
                  Children.add(New);
                }
                break;
              }
              else if (Children.size() < MAX_ONLINE_REF_VALUES)
              {
                IslJobNode New = TreeJob2ISLJob(Inst.getNodeType(), Node, true, true, true);
                if (New != null)
                {
                  Children.add(New);
                }
              }
            }
          }
          // Removing the matches from the caller's list means later siblings and deeper calls see
          // only unresolved instances; the recursive call below shrinks the same list further.
          InstList.removeAll(FoundInst);
          if (!InstList.isEmpty())
          {
            // Descends with the same Children list, so matches deeper in the tree end up at the
            // same level as this child's results.
            DetermineIslOMTNodes(Node, InstList, Children);
          }
        }
      }
    }
  }

  /*
   * Collects all children of omt nodes, starting by root and
   * looking for nodes of the given tree node type.
   */
  private void DetermineIslOMTNodes(OMTNode Root,
                                    List Children,
                                    int nTreeNodeType,
                                    int nDeviceId)
  {
    final OMTNode[] Childs;
    OMTNode Node;
    HashMap OnlineRef;
    HashMap UsedDevices;
    IslOMTNode New;

    if (Root != null &&
        Root.getChildren() != null)
    {
      Childs = Root.getChildren();

      for (int nChild = 0; nChild < Childs.length; nChild++)
      {
        Node = Childs[nChild];

        // A node of the requested type is not descended into; only other nodes are searched
        // further.
        if (Node.getTreeNodeType() == nTreeNodeType)
        {
          UsedDevices = new HashMap();
          // Alarm references are requested with the device id passed in; the node is added only if
          // any are found.
          OnlineRef = RefHandler.GetOnlineRefs(Node, 3, 
              0, UsedDevices, nDeviceId);
          if (!OnlineRef.isEmpty())
          {
            New = new IslOMTNode(Node, OnlineRef, null, UsedDevices);
            Children.add(New);
          }
        }
        else
        {
          DetermineIslOMTNodes(Node, Children, nTreeNodeType, nDeviceId);
        }
      }
    }
  }

  /**
   * Fills the device map from the report server, tagging each device with the numeric type derived
   * from its device type's name.
   */
  private void InitDeviceTypes()
  {
    final SrvComFactory ComFactory;
    final ReportSrvCom  Com;
    DeviceType Type;
    Device[] Devices;

    int nDeviceType;
    // The map is created before the server call, so it is never null even when loading fails.
    this.Devices = new HashMap();
    try
    {
      ComFactory = AbstractSrvComFactory.GetSrvComFactory();
      Com = ComFactory.MakeReportSrvCom();

      AllDeviceTypes = Com.GetDeviceTypes(true);

      if (AllDeviceTypes != null)
      {
        for (int nType = 0; nType < AllDeviceTypes.length; nType++)
        {
          Type = AllDeviceTypes[nType];

          Devices = Type.getDevices();

          if (Devices != null)
          {
            nDeviceType = DeviceConstants.GetTypeForName(Type.getName() );

            for (int nDevice = 0; nDevice < Devices.length; nDevice++)
            {
              Devices[nDevice].setDeviceType(nDeviceType);
              // Keyed by the boxed device id; a later device with the same id replaces an earlier
              // one.
              this.Devices.put(new Integer(Devices[nDevice].getDeviceId()), Devices[nDevice]);
            }
          }
        }
      }
    }
    catch (Exception Exc)
    {
      // A failure is only logged; devices already added stay in the map, and AllDeviceTypes holds
      // whatever the server call returned before the failure.
      if (Logger != null && Logger.isErrorEnabled())
      {
        Logger.error(this.getClass().getName(), Exc);
      }
    }
  }

  /**
   * Asks the report server for the last stored measurement of the reference's OMT node and copies
   * its first value and time into the reference, marking it as coming from the database.
   */
  private void GetLastMeasValue(OnlineRef Ref, MeasType Type, int nType)
  {
    MeasPointInfo[] Infos;
    final MeasPointInfo MPInfo;
    float[] afData;
    int[] anTime;
    
    Value Data;
    if (Type != null)
    {
      MPInfo = new MeasPointInfo();

      MPInfo.setMeasType(Type);
      MPInfo.setNodeId(Ref.getOMTId());
      MPInfo.setType(nType);
      
      Infos = new MeasPointInfo[1];
      Infos[0] = MPInfo;
      
      final MasterFilter MFilter;
      final MeasValueInfo MeasValueProps;
      MFilter = new MasterFilter();
      MFilter.setTFilter(new TimeFilter());
      // The time filter selects the current last value with a time period of 1 instead of a date
      // range.
      MFilter.getTFilter().setUseCurrent(true);
      MFilter.getTFilter().setCurrentType(TimeFilterTypes.CURRENT_TYPE_LAST_VALUE);
      MFilter.getTFilter().setTimePeriod(1);

      MeasValueProps = new MeasValueInfo();
      MeasValueProps.setMPoints(Infos);
      MeasValueProps.setFilter(MFilter);

      try
      {
        final SrvComFactory ComFactory;
        final ReportSrvCom  Com;
        ComFactory = AbstractSrvComFactory.GetSrvComFactory();
        Com = ComFactory.MakeReportSrvCom();
        // Infos is replaced by the server's answer, which carries the data for the single
        // requested point.
        Infos = Com.GetMeasValues(MeasValueProps);
        if (Infos != null)
        {
          for (int nInfo = 0; nInfo < Infos.length; nInfo++)
          {
            Data = Infos[nInfo].getData();
            if (Data != null)
            {
              afData = null;
              anTime = Data.getTime();
              // Only single, vibration and bearing values give data; any other value kind leaves
              // the reference unchanged.
              if (Data instanceof SingleValue)
              {
                afData = ((SingleValue)Data).getTrend();
              }
              else if (Data instanceof VibrationValue)
              {
                afData = ((VibrationValue)Data).getMeasData();
              }
              else if (Data instanceof BearingValue)
              {
                afData = ((BearingValue)Data).getMeasData();
              }
              if (afData != null)
              {
                // Only the first sample is used, and its time is scaled from seconds to
                // milliseconds, so 60 becomes 60000. If several infos carry data, the last one
                // processed wins.
                Ref.setTimeStamp(anTime[0] * 1000L);
                Ref.setIslValue(afData[0]);
                Ref.setValueFromDb(true);
              }
            }
          }
        }
      }
      catch (Exception Exc)
      {
        if (Logger != null && Logger.isErrorEnabled())
        {
          Logger.error(this.getClass().getName(), Exc);
        }
      }
    }
  }

  /**
   * The logger for the IslNodeFactory.
   */
  private static Log Logger = LogFactory.getLog("omt");
}
