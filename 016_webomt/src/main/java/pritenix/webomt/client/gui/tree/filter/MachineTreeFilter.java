package pritenix.webomt.client.gui.tree.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import pritenix.webomt.client.report.OMTNodeFilter;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MachineTrainFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.DataTypeHandler;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.online.OnlineRef;

/**
 * Decides which nodes of a Swing tree model are passed on. Each check runs only once it is
 * configured through its setter. Nodes whose user object is not an OMTNode fail unless
 * PassNonOMTNodes(true) was called.
 */
public class MachineTreeFilter implements TreeModelFilter
{

    /**
     * TreeModelFilter - Default-Konstruktor
     *
     */
    public MachineTreeFilter()
    {
        TreeParser = new OMTNodeFilter();
    }
    
    public boolean Pass(Object NodeObj)
    {
        boolean bPass = true;
        
        // When filtering is switched off, every node passes.
        if(bEnableObj)
        {
            bPass = CheckNode(NodeObj);
        }//if
        
        return bPass;
    }//Pass()
    
    public void SetFiltered(boolean bEnable)
    {
        bEnableObj = bEnable;
    }//SetFiltered()
    
    public boolean IsFiltered()
    {
        return bEnableObj;
    }//IsFiltered()
    
    /**
   * setzt den Master-Filter
   * @param MFilter MasterFilter-Objekt
   */
  public void SetMasterFilter(MasterFilter MFilter){
    // Null is ignored, so a master filter, once set, cannot be removed through this method.
    if(MFilter != null){
      MFilterObj = MFilter;
    }
  }

    /**
     * setzt die Typen der Knoten die passieren dürfen
     * @param anNodeTypes int[] erlaubte Knotentypen
     */
    public void SetAllowNodeTypes(int[] anNodeTypes)
    {
        // A null array switches the node type check off. An empty array does too, since CheckNode
        // skips an empty list.
        NodeTypeFilter = null;
        
        if(anNodeTypes != null)
        {
            NodeTypeFilter = new ArrayList();
            
            for(int nCOunt = 0; nCOunt < anNodeTypes.length; nCOunt++)
            {
                NodeTypeFilter.add(anNodeTypes[nCOunt]);
            }//for
        }//if
    }//SetNodeTypesFilter()
    
  /**
   * prüft, ob man mit dem übergebenen Knoten in die Tiefe gehen muss, um
   * festzustellen, ob der Knoten den Filter passiert oder nicht. Dies ist
   * dann notwendig, wenn man Knoten anzeigen/vorhalten will, die selbst
   * nicht den Filter passieren, wohl aber um untergeordneten Knoten, die den Filter passieren.
   * Aufgrund der Logik des Verzeichnisbaumes braucht man dann nur in die Tiefe (nach unten)
   * zu gehen, da in einem Verzeichnisbaum die Knoten nicht gleichwertig sind.
   * @param NodeObj Object
   * @return boolean, TRUE: Knoten darf passieren
   */
  public boolean CheckNode(Object NodeObj)
  {
    boolean bNodeOK = true;
    
    // Null and objects that are not a DefaultMutableTreeNode pass unchecked.
    if(NodeObj != null && NodeObj instanceof DefaultMutableTreeNode)
    {
        DefaultMutableTreeNode TreeNodeObj = (DefaultMutableTreeNode) NodeObj;
        
        if(TreeNodeObj.getUserObject() instanceof OMTNode)
        {
            OMTNode Node = (OMTNode) TreeNodeObj.getUserObject();
            
            //Knoten online Ref prüfen, wenn Prüfung per Flag eingeschaltet wurde
            if(bUsedOnlineRefFilter)
            {
                // Created on demand so the containsKey call does not fail when no map was set.
                // With an empty map no node passes.
                if(NodeIdsWithOnlineRef == null)
                {
                    NodeIdsWithOnlineRef = new HashMap();
                }
                
                bNodeOK = CheckOnlineRefFilter(Node);
            }    
            
            //Knoten prüfen, wenn er erstes dem Onlinefilter gepasst ist
            if(bNodeOK && MFilterObj != null)
            {
                bNodeOK = CheckMasterFilter(TreeNodeObj);
            }
                
            // Knoten-Filter prüfen, wenn MasterFilter OK
            if(bNodeOK && NodeTypeFilter != null && !NodeTypeFilter.isEmpty())
            {
                bNodeOK = CheckNodeTypeFilter(TreeNodeObj);
            }//if
        }
        else
        {
            //im Fall, dass ein Knoten kein OMT-Knoten ist
            if(!bPassNonOMTNodes)
            {
                //dann darf er nicht passieren,
                //es sei denn, er ist explizit von der Überprüfung freigestellt
                bNodeOK = false;
            }//if
        }//if
    }//if
    
    return bNodeOK;
  }//CheckNode()
  
  /**
   * A node passes when its ID is a key in NodeIdsWithOnlineRef or, failing that, when any
   * descendant passes. Checking a JobNode may add the IDs of its child jobs to the map. A parent
   * job must therefore be checked before its children for them to pass, and the added IDs stay in
   * the map for later calls.
   */
  private boolean CheckOnlineRefFilter(OMTNode Parent)
  {
      boolean bNodeOK = NodeIdsWithOnlineRef.containsKey(new Integer(Parent.getNodeId()));
            
      if(bNodeOK && Parent instanceof JobNode)
      {
          JobNode Job = (JobNode)Parent;
          
          // Only the data types 1 and 2 returned here expand child jobs; any other value leaves
          // the map unchanged.
          int nType = MeasDataAscertainment.GetMeasDataType(Job.getMeasType());
          
          Integer Id;
          OnlineRef[] Refs;
          OMTNode[] Chids;
          switch(nType)
          {
              case 1:
              {
                  Id = new Integer(Parent.getNodeId());
                  // Only a value stored as OnlineRef[] triggers the child-job expansion. IDs added
                  // with a null value, as by the int[] setter or by the code below, never expand
                  // further.
                  Refs = (OnlineRef[])NodeIdsWithOnlineRef.get(Id);
                  if(Refs != null)
                  {
                      if(Parent.getChildren() != null)
                      {
                          Chids = Parent.getChildren();
                          for(int nChild = 0; nChild < Chids.length; nChild++)
                          {
                              if(Chids[nChild] instanceof JobNode)
                              {
                                  JobNode Node = (JobNode)Chids[nChild];
                                  for(int nOnlineRef = 0; nOnlineRef < Refs.length; nOnlineRef++)
                                  {
                                      OnlineRef Ref = Refs[nOnlineRef];
                                      String szIslName = Ref.getIslName();
                                      if(szIslName == null)
                                      {
                                          //NPE vermeiden
                                          continue;
                                      }//if
                                      
                                      switch(Node.getJobMode())
                                      {
                                          case 0:
                                            // For this data type the match is case-sensitive and
                                            // may occur anywhere in the ISL name. Job modes other
                                            // than 0, 1 and 2 are never added.
                                            if(szIslName.indexOf("0p") >= 0)
                                            {
                                                // The child is added with a null value, so it passes
                                                // its own later check but does not expand its own
                                                // children.
                                                NodeIdsWithOnlineRef.put(new Integer(Node.getNodeId()), null);
                                            }
                                            break;
                                            
                                          case 1:
                                            if(szIslName.indexOf("pp") >= 0)
                                            {
                                                NodeIdsWithOnlineRef.put(new Integer(Node.getNodeId()), null);
                                            }
                                            break;
                                            
                                          case 2:
                                            if(szIslName.indexOf("rms") >= 0)
                                            {
                                                NodeIdsWithOnlineRef.put(new Integer(Node.getNodeId()), null);
                                            }
                                            break;
                                      }//switch
                                  }//for
                              }//if
                          }//for
                      }//if
                  }//if
                  break;
              }
                  
              case 2:
              {
                  Id = new Integer(Parent.getNodeId());
                  Refs = (OnlineRef[])NodeIdsWithOnlineRef.get(Id);
                  if(Refs != null)
                  {
                      if(Parent.getChildren() != null)
                      {
                          Chids = Parent.getChildren();
                          for(int nChild = 0; nChild < Chids.length; nChild++)
                          {
                              if(Chids[nChild] instanceof JobNode)
                              {
                                  JobNode Node = (JobNode)Chids[nChild];
                                  for(int nOnlineRef = 0; nOnlineRef < Refs.length; nOnlineRef++)
                                  {
                                      OnlineRef Ref = Refs[nOnlineRef];
                                      String szIslName = Ref.getIslName();
                                      if(szIslName == null)
                                      {
                                          //NPE vermeiden
                                          continue;
                                      }//if
                                      // For this data type the name is lowercased and matched as a
                                      // prefix, so "DBm..." and "dbm..." both match. Only job
                                      // modes 0 and 1 are considered.
                                      szIslName = szIslName.toLowerCase();
                                      switch(Node.getJobMode())
                                      {
                                          case 0:
                                            if(szIslName.startsWith("dBm".toLowerCase()) || szIslName.startsWith("SVm".toLowerCase()))
                                            {
                                                NodeIdsWithOnlineRef.put(new Integer(Node.getNodeId()), null);
                                            }
                                            break;
                                            
                                          case 1:
                                            if(szIslName.startsWith("dBc".toLowerCase()) || szIslName.startsWith("SVc".toLowerCase()))
                                            {
                                                NodeIdsWithOnlineRef.put(new Integer(Node.getNodeId()), null);
                                            }
                                            break;
                                      }//switch
                                  }//for
                              }//if
                          }//for
                      }//if
                  }//if
                  break;
              }
          }//switch
      }//if
      
      //der Knoten passt definitiv nicht, deshalb muss jetzt seine Kinder überprüfen
      if(!bNodeOK)
      {
          if(Parent.getChildren() != null)
          {
              OMTNode[] Children = Parent.getChildren();
              
              for(int nChild = 0; nChild < Children.length; nChild++)
              {
                  OMTNode Child = Children[nChild];
                  // The non-short-circuit |= checks every child even after one has passed, so
                  // every descendant gets the chance to add its child jobs to the map.
                  bNodeOK |= CheckOnlineRefFilter(Child);
              }//for
          }//if
      }//if
      
      return bNodeOK;
  }//CheckOnlineRefFilter()
  
  /**
   * prüft, ob der Knoten darf passieren darf
   * @param TreeNodeObj DefaultMutableTreeNode
   * @return boolean Darf der Knoten passieren.
   */
  private boolean CheckMasterFilter(DefaultMutableTreeNode TreeNodeObj)
  {
      boolean bNodeOK = true;
      DataTypeFilter DTFilter = MFilterObj.getDTFilter();
      MachineTrainFilter MTFilter = MFilterObj.getMTFilter();
      MPNode MP;
      
      if(TreeNodeObj.getUserObject() instanceof OMTNode)
      {
          OMTNode NodeItem = (OMTNode) TreeNodeObj.getUserObject();
          
          // Handled node types are 0 root, 1 folder, 2 machine, 3 measurement, 5 job, 6 trend task
          // and 7 trend measurement. Any other type passes here.
          switch(NodeItem.getTreeNodeType())
          {
              //Root
              case OMTNodeTypes.LOCATION_NODE:
                  // Child checks, data type checks and the route check apply only after
                  // ActivateTreeFilter.
                  if(bTreeFilterActivated)
                  {
                      bNodeOK &= passChilds(TreeNodeObj);
                  }
                  break;
              
              //Folder
              case OMTNodeTypes.AGGREGAT_NODE:
                  //segment (dis)agree
                  bNodeOK = TreeParser.CheckParentForSegmentRecursive(TreeNodeObj, MTFilter);
                  if(bNodeOK && bTreeFilterActivated)
                  {
                      bNodeOK &= passChilds(TreeNodeObj);
                  }
                  break;
              
              //Machine
              case OMTNodeTypes.MACHINE_NODE:
                  bNodeOK = TreeParser.CheckMachineTypeRecursive(TreeNodeObj, MTFilter);
                  bNodeOK &= TreeParser.CheckParentForSegmentRecursive(TreeNodeObj, MTFilter);
                  
                  if(bNodeOK && bTreeFilterActivated)
                  {
                      bNodeOK &= passChilds(TreeNodeObj);
                  }
                  break;
                  
              //Measurement
              case OMTNodeTypes.MEASPOINT_NODE:
                  //measurement type (dis)agree
                  bNodeOK = TreeParser.CheckMPTypeRecursive(TreeNodeObj, DTFilter);
                  
                  //machine type (dis)agree
                  bNodeOK &= TreeParser.CheckMachineTypeRecursive(TreeNodeObj, MTFilter);
                  
                  //segment (dis)agree
                  bNodeOK &= TreeParser.CheckParentForSegmentRecursive(TreeNodeObj, MTFilter);

                  if(bNodeOK && bTreeFilterActivated)
                  {
                      MP = (MPNode) NodeItem;
                      bNodeOK &= passChilds(TreeNodeObj);
                      
                      //Route überprüfen
                      if(RouteFilter != null)
                      {
                          // A measurement point passes only if its ID is a key of the route map;
                          // the map values are not read.
                          bNodeOK &= RouteFilter.containsKey(MP.getNodeId());
                      }
                  }//if
                  
                  break;

              //Job
              case OMTNodeTypes.MEASJOB_NODE:    

                  if(bTreeFilterActivated)
                  {
                      //Daten holen
                      MeasType Type = ((JobNode)NodeItem).getMeasType();
                      MeasSetup Setup = ((JobNode)NodeItem).getSetup();
                      SensorInfo SensInf = ((JobNode)NodeItem).getSensorInformations();

                      bNodeOK = DataTypeHandler.CheckDataType(DTFilter, Type, Setup, null, null,
                              SensInf);
                  }//if

                  break;

              //TrendTask
              case OMTNodeTypes.TREND_TASK: 
                  if(bTreeFilterActivated)
                  {
                      //Daten holen
                      DefaultMutableTreeNode PNode = (DefaultMutableTreeNode)TreeNodeObj.getParent();
                      // When the parent is not a JobNode, the parent type and setup stay null and
                      // are passed on as null.
                      MeasType ParentType = null;
                      MeasSetup ParentSetup = null;
                      if(PNode != null && PNode.getUserObject() instanceof JobNode)
                      {
                          JobNode ParentJob = (JobNode)PNode.getUserObject();
                          ParentType = ParentJob.getMeasType();
                          ParentSetup = ParentJob.getSetup();
                      }//if

                      MeasType Type = ((TrendTaskNode)(Object)NodeItem).getMeasType();

                      bNodeOK = DataTypeHandler.CheckDataType(DTFilter, Type, null, ParentType, ParentSetup, null);
                  }//if
                  else if(DTFilter != null && !DTFilter.isTrendingTasks())
                  {
                      //Trendingtasks wurden gar nicht ausgewählt -> weg damit
                      bNodeOK = false;
                  }//if

                  break;

              //TrendMeasurement
              case OMTNodeTypes.MMM_JOB:
                  //measurement type
                  bNodeOK = TreeParser.CheckMPTypeRecursive(TreeNodeObj, DTFilter);
                  
                  //machine type
                  bNodeOK &= TreeParser.CheckMachineTypeRecursive(TreeNodeObj, MTFilter);
                  
                  //segment
                  bNodeOK &= TreeParser.CheckParentForSegmentRecursive(TreeNodeObj, MTFilter);
                    
                  if(bTreeFilterActivated)
                  {
                      bNodeOK &= passChilds(TreeNodeObj);
                  }//if
                  
                  break;
          }//switch
      }//if
          
      //prüfe auf den Rekursiven Flag
      if(bRecursiveFlag && !bNodeOK)
      {
          int nChildNumber = TreeNodeObj.getChildCount();
          for(int nChildIndex = 0; nChildIndex < nChildNumber; nChildIndex++)
          {
              DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNodeObj.getChildAt(nChildIndex);
              OMTNode ChildOMTNodeObj = ChildNode.getUserObject() instanceof OMTNode ? (OMTNode) ChildNode.getUserObject() : null;

              // Without the tree filter, job children are not looked into and count as failing.
              // The loop still continues with the remaining children.
              if(ChildOMTNodeObj != null && ChildOMTNodeObj.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE && !bTreeFilterActivated)
              {
                  //stop recursion
                  bNodeOK = false;
              }//if
              else
              {
                  //recursion
                  bNodeOK = CheckNode(ChildNode);
                  
                  //Abbruch der rekursion, wenn das Kind OK ist
                  if(bNodeOK)
                  {
                      break;
                  }//if
              }//if
          }//for          
      }//if
          
      return bNodeOK;
  }//CheckMasterFilter()

  /**
   * prüft, ob der Knoten darf passieren darf
   * @param TreeNodeObj DefaultMutableTreeNode
   * @return boolean Darf der Knoten passieren.
   */
  private boolean CheckNodeTypeFilter(DefaultMutableTreeNode TreeNodeObj)
  {
        boolean bNodeOK = true;
        
        if(TreeNodeObj.getUserObject() instanceof OMTNode)
        {
          OMTNode NodeItem = (OMTNode) TreeNodeObj.getUserObject();
          // The int type is boxed to Integer, so contains compares by value.
          bNodeOK = NodeTypeFilter.contains(NodeItem.getTreeNodeType());
        }//if
        
        //Flag Rekursiv wurde gesetzt
        if(bRecursiveFlag && !bNodeOK)
        {
            int nChildNumber = TreeNodeObj.getChildCount();
            for(int nChildIndex = 0; nChildIndex < nChildNumber; nChildIndex++)
            {
                        DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNodeObj.getChildAt(nChildIndex);
          
                        //Check der OMTNode, falls es nicht ein entsprechender Knoten ist
                        if(ChildNode.getUserObject() instanceof OMTNode)
                        {
                            OMTNode Child = (OMTNode) ChildNode.getUserObject();
                            bNodeOK = NodeTypeFilter.contains(Child.getTreeNodeType());
                            
                            //Abbruch der rekursion, wenn das Kind OK ist
                            if(bNodeOK)
                            {
                                break;
                            }//if
                        }//if
            }//for
        }//if

        return bNodeOK;
  }//CheckNodeTypeFilter()

  /**
   * prüft, ob man in die Kinder das Knotens in die Tiefe gehen muss, um den Filter durchzuführen
   * @param TreeNodeObj DefaultMutableTreeNode
   * @return boolean, true: der Filter passt
   */
  private boolean passChilds(DefaultMutableTreeNode TreeNodeObj)
  {
        boolean bPass = true;
        int nChildNumber = TreeNodeObj.getChildCount();

        // A leaf passes, so a node without children stays visible.
        if(nChildNumber <= 0)
        {
            //wenn der Knoten keine Kinder mehr hat, gilt der Filter als bestanden
            bPass = true;
        }//if
        else
        {
            // The node passes as soon as one child passes, and fails if every child fails.
            for(int nChildIndex = 0; nChildIndex < nChildNumber; nChildIndex++)
            {
                DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNodeObj.getChildAt(nChildIndex);        
                bPass = CheckNode(ChildNode);
                
                //Abbruch der rekursion, wenn das Kind OK ist
                if(bPass)
                {
                    break;
                }//if
            }//for
        }//if

        return bPass;
  }//passChilds()

  private boolean bEnableObj = true;
  private OMTNodeFilter TreeParser;
  private boolean bRecursiveFlag = false;
  private boolean bTreeFilterActivated = false;
  private MasterFilter MFilterObj;
  private HashMap<Integer, Integer> RouteFilter;
  private List<Integer> NodeTypeFilter;
  private HashMap NodeIdsWithOnlineRef;
  private boolean bUsedOnlineRefFilter;
  private boolean bPassNonOMTNodes;
  
    /**
     * aktiviert die Prüfung der Kindknoten, Datentypen und Routen
     */
    public void ActivateTreeFilter()
    {
        bTreeFilterActivated = true;
    }//ActivateTreeFilter()
    
    /**
     * setzt den Routenfilter für Messstellen-Knoten
     * @param RouteFilter HashMap der erlaubten Knoten-IDs
     */
    public void SetRouteFilter(HashMap<Integer, Integer> RouteFilter)
    {
        // Null is ignored, so a route filter, once set, cannot be removed through this method.
        if(RouteFilter != null)
        {
            this.RouteFilter = RouteFilter;
        }//if
    }//SetRouteFilter()
  
    /**
     * legt fest, ob alle Nicht-OMT-Knoten passieren dürfen
     */
    public void PassNonOMTNodes(boolean bPass)
    {
        bPassNonOMTNodes = bPass;
    }//PassNonOMTNodes();
      
    /**
     * legt fest, ob nur Knoten mit OnlineRef passieren dürfen
     */
    public void SetUsedOnlineRefFilter(boolean bUsed)
    {
        bUsedOnlineRefFilter = bUsed;
    }//SetUsedOnlineRefFilter()

    /**
     * setzt HashMap von Knoten-IDs, die den OnlineReff haben
     */
    public void SetNodeIdsWithOnlineRef(HashMap NodeIdsWithOnlineRef)
    {
        // The map is stored, not copied, so IDs added during filtering also appear in the caller's
        // map. Values for JobNode IDs are cast to OnlineRef[].
        this.NodeIdsWithOnlineRef = NodeIdsWithOnlineRef;
        
        if(this.NodeIdsWithOnlineRef == null)
        {
            this.NodeIdsWithOnlineRef = new HashMap();
        }//if
    }//SetNodeIdsWithOnlineRef();
    
    /**
     * setzt int-Array der Knoten-IDs für OnlineFilterung
     */
    public void SetNodeIdsWithOnlineRef(int[] anNodeIdsWithOnlineRef)
    {
        //Map zurücksetzen
        NodeIdsWithOnlineRef = new HashMap();
        
        if(anNodeIdsWithOnlineRef != null
                && anNodeIdsWithOnlineRef.length > 0)
        {
            for(int nCount = 0; nCount < anNodeIdsWithOnlineRef.length; nCount++)
            {
                NodeIdsWithOnlineRef.put(new Integer(anNodeIdsWithOnlineRef[nCount]), null);
            }//for
        }//if
    }//SetNodeIdsWithOnlineRef()
    
    /**
     * wenn dieses Flag auf true gesetzt wurde, wird bei NichtErfüllen der Bedingungen eines Knotens, eine Prüfung der Kinder durchgeführt.
     * achtung, eventuellen StackOverflow beobachten!
     * @param bRecursive boolean
     */
    public void SetRecursive(boolean bRecursive){
      bRecursiveFlag = bRecursive;
    }//setRecursive()
}//end MachineTreeFilter
