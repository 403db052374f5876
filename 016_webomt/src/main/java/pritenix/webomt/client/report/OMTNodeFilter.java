/*
 * Selects measurement jobs, trend tasks and segment nodes from a Swing tree whose user objects are
 * OMT nodes. A node is kept only if it passes a MasterFilter (data type, machine/train type and
 * route ids), an optional identifier substring and the filter of the displayed tree model.
 * ParseTree walks a subtree in postorder, turns job and trend task nodes into MeasPointInfo
 * records, and removes them again when an enclosing measurement point, machine or train fails its
 * check; the two tree-based FindMeasJobs overloads, GetEventMeasJobs and GetAlarmMeasJobs all go
 * through it. ParseJobList and FindMeasJob re-check an existing job list against the tree, and
 * CheckForSegmentNodes walks downward to collect copies of nodes at one level. The segment type
 * field set by GetEventMeasJobs or GetAlarmMeasJobs stays in place for later calls, and route
 * lookups from the report server are cached in two fields.
 */
package pritenix.webomt.client.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import pritenix.webomt.client.SrvComExceptionHandler;
import pritenix.webomt.client.gui.tree.OMTTreeProvider;
import pritenix.webomt.client.gui.tree.filter.FilteredTreeModel;
import pritenix.webomt.client.gui.tree.filter.TreeModelFilter;
import pritenix.webomt.client.srvcom.AbstractSrvComFactory;
import pritenix.webomt.client.srvcom.ReportSrvCom;
import pritenix.webomt.client.srvcom.SrvComFactory;
import pritenix.webomt.data.MeasPointInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.template.DataTypeFilter;
import pritenix.webomt.data.template.MachineTrainFilter;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.tools.DataTypeHandler;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTNodeTypes;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

// tree node types used below: 0 location, 1 train (aggregat), 2 machine,
// 3 measurement point, 5 job, 6 trend task, 7 MMM
public class OMTNodeFilter implements Serializable {
    /**
    * parses a OMT tree node to find all measurement jobs
    *
    * @param  RootNode
    * @param szIdentifier
    * @param MFilter
    * @return List
    */
    public List FindMeasJobs(DefaultMutableTreeNode RootNode, String szIdentifier, MasterFilter MFilter) {
        // Collects the job and trend task nodes at and beneath RootNode that pass the filter and
        // whose user-defined id contains szIdentifier. The last ParseTree argument is false, so
        // jobs reporting no available data are left out. Segment ids are derived from the current
        // nSegmentType field, which stays -1 until GetEventMeasJobs or GetAlarmMeasJobs sets it.
        List JobList = new LinkedList();

        // ParseTree appends the matching jobs to JobList in the postorder in which the tree is
        // enumerated, so children come before their parents.
        ParseTree(RootNode, MFilter, JobList, szIdentifier, false, false);

        return JobList;
    }


    /**
    * parses a OMT tree node to find all measurement jobs
    *
    * @param  RootNode
    * @param   MFilter
    * @param bSpectrumWithTrends wether only the root node itself
    * should be examined
    * @return List
    */
    public List FindMeasJobs(DefaultMutableTreeNode RootNode, MasterFilter MFilter, boolean bSpectrumWithTrends) {
        // Same collection without an identifier check, since ParseTree treats a null identifier as
        // matching every node.
        List JobList = new LinkedList();

        // With bSpectrumWithTrends set, ParseTree skips every enumerated node except RootNode
        // itself. The result therefore holds at most the root's own job, and that job is still
        // checked against the ancestor filters afterwards.
        ParseTree(RootNode, MFilter, JobList, null, false, bSpectrumWithTrends);

        return JobList;
    }


    /**
    * parses a list of measurement jobs to find all valid measurement jobs
    * according to filter
    *
    * @param JobList
    * @param MFilter
    * @return List
    */
    public List FindMeasJobs(List JobList, MasterFilter MFilter) {
        // A null filter returns the passed list object unchanged, without the data-available check
        // that ParseJobList would apply. Otherwise a new list is returned and the original is left
        // as it was.
        if (MFilter != null) {
            JobList = ParseJobList(JobList, MFilter);
        }

        return JobList;
    }


    /**
    * parses a list of measurement jobs to find the first valid measurement job
    * according to filter
    *
    * @param JobList
    * @param MFilter
    * @return MeasPointInfo
    */
    public MeasPointInfo FindMeasJob(List JobList, MasterFilter MFilter) {
        // Walks the list in order and stops at the first job whose tree node passes both the data
        // type check and the check of its nearest measurement point ancestor. A job that is looked
        // up and then fails is reset to null before the next one is read.
        MeasPointInfo Job = null;
        DataTypeFilter DTFilter = null;

        if (MFilter != null) {
            DTFilter = MFilter.getDTFilter();
        }

        for (Iterator Jobs = JobList.iterator(); Jobs.hasNext();) {
            Job = (MeasPointInfo) Jobs.next();

            if (Job != null) {
                // The type comes from the MeasPointInfo, while setup and sensor information come
                // from the tree node. For a trend task, Setup and SensInf stay null and its parent
                // job's type and setup are passed to the data type check instead.
                MeasType MType = Job.getMeasType();
                DefaultMutableTreeNode TreeNode = FindTreeNode(Job);

                if ((TreeNode != null) && (TreeNode.getUserObject() instanceof OMTNode)) {
                    OMTNode Node = (OMTNode) TreeNode.getUserObject();
                    MeasSetup Setup = null;
                    MeasType ParentType = null;
                    MeasSetup ParentSetup = null;
                    SensorInfo SensInf = null;

                    if (Node.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE) {
                        Setup = ((JobNode) Node).getSetup();
                        SensInf = ((JobNode) Node).getSensorInformations();
                    } else {
                        DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) TreeNode.getParent();

                        if ((Parent != null) && (Parent.getUserObject() instanceof JobNode)) {
                            JobNode ParentJob = (JobNode) Parent.getUserObject();
                            ParentType = ParentJob.getMeasType();
                            ParentSetup = ParentJob.getSetup();
                        }
                    }

                    // CheckMPTypeRecursive climbs from the job to its nearest measurement point.
                    // With a non-null filter, a job that has no measurement point above it fails
                    // here.
                    if (DataTypeHandler.CheckDataType(DTFilter, MType, Setup, ParentType, ParentSetup, SensInf) &&
                            CheckMPTypeRecursive(TreeNode, DTFilter)) {
                        break;
                    } else {
                        Job = null;
                    }
                }
            }
        }

        return Job;
    }


    /**
    * parses the OMT tree to find all allowed measurement jobs
    * for the collection of event spectrum remarks
    *
    * @param RootNode
    * @param MFilter
    * @param nSegmentType
    * @param szIdentifier
    * @return collection of MeasPointInfo objects
    */
    public List GetEventMeasJobs(DefaultMutableTreeNode RootNode, MasterFilter MFilter, int nSegmentType, String szIdentifier) {
        // Only segment types 0, 1, 2, 3 and 7 are kept; any other value is stored as -1. The
        // stored value stays in the field and also affects later FindMeasJobs and
        // CheckForSegmentNodes calls on this object.
        List JobList = new LinkedList();

        switch (nSegmentType) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 7:
            this.nSegmentType = nSegmentType;
            break;
        default:
            this.nSegmentType = -1;
        }

        // The fifth argument is true, so jobs without available data are still collected for event
        // remarks.
        ParseTree(RootNode, MFilter, JobList, szIdentifier, true, false);

        return JobList;
    }


    /**
    * parses the OMT tree to find all allowed measurement jobs
    * for the alarm report
    *
    * @param RootNode
    * @param MFilter
    * @param nSegmentType
    * @param szIdentifier
    * @return collection of MeasPointInfo objects
    */
    public List GetAlarmMeasJobs(DefaultMutableTreeNode RootNode, MasterFilter MFilter, int nSegmentType, String szIdentifier) {
        // Differs from GetEventMeasJobs only in also accepting -2. That value makes ParseTree
        // derive each job's segment id from the job or its parent job rather than from a tree
        // ancestor.
        List JobList = new LinkedList();

        switch (nSegmentType) {
        case -2:
        case 0:
        case 1:
        case 2:
        case 3:
        case 7:
            this.nSegmentType = nSegmentType;
            break;
        default:
            this.nSegmentType = -1;
        }

        // As for event jobs, availability of data is ignored, so every job passing the filters is
        // collected.
        ParseTree(RootNode, MFilter, JobList, szIdentifier, true, false);

        return JobList;
    }


    /**
    * parses a OMT tree node to find segment nodes
    *
    * @param Root
    * @param Segments
    * @param nSegmentType
    * @param MFilter
    * @param szIdentifier
    */
    public void CheckForSegmentNodes(
        DefaultMutableTreeNode Root,
        List Segments,
        int nSegmentType,
        MasterFilter MFilter,
        String szIdentifier) {
        // Walks the tree in preorder and appends a node copy from CreateNodeInfos for each node at
        // the level given by nSegmentType that passes the filters. Descent continues through
        // levels above the segment level and stops at that level, so nothing below it is
        // collected. A node rejected by the tree model filter skips its whole subtree. Nodes
        // without an OMTNode user object are ignored together with their children.
        if ((Root != null) && (Root.getUserObject() instanceof OMTNode) && (Segments != null)) {
            TreeModel TreeModel = OMTTreeProvider.GetOMTTree().getModel();

            if (PassTreeFilter(TreeModel, Root)) {
                OMTNode Node = (OMTNode) Root.getUserObject();
                boolean bContinue = true;

                switch (nSegmentType) {
                // Segment 0: location nodes are collected and their children visited. Any other
                // node type ends the descent, so only locations nested in locations are found
                // below the first one.
                case 0:

                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:
                        if (CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                case 1:

                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:
                        break;
                    case OMTNodeTypes.AGGREGAT_NODE:

                        // && binds tighter than ||. With a null filter only the identifier is
                        // tested, otherwise the train type and the identifier must both match.
                        if (((MFilter == null) || CheckAggregatType((AggregatNode) Node, MFilter.getMTFilter())) &&
                                CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        // Descent stops at a train whether or not it was collected, because
                        // nothing below a train is of segment level 1.
                        bContinue = false;

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                case 2:

                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:
                        break;
                    case OMTNodeTypes.AGGREGAT_NODE:
                        break;
                    case OMTNodeTypes.MACHINE_NODE:

                        // Read as (null filter) or (machine type and train ancestor match), then
                        // and identifier. For example, with train type 4 set, a machine placed
                        // directly under a location has no train ancestor and is not collected.
                        if (((MFilter == null) ||
                                CheckMachineType((MachineNode) Node, MFilter.getMTFilter()) &&
                                CheckParentForSegmentRecursive(Root, MFilter.getMTFilter())) &&
                                CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        bContinue = false;

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                case 3:

                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:
                        break;
                    case OMTNodeTypes.AGGREGAT_NODE:
                        break;
                    case OMTNodeTypes.MACHINE_NODE:
                        break;
                    case OMTNodeTypes.MEASPOINT_NODE:

                        // A measurement point needs its own type, its machine ancestor and its
                        // train ancestor to pass. CheckMachineTypeRecursive accepts a point that
                        // has no machine above it only when the filter's machine type is -1.
                        if (((MFilter == null) ||
                                CheckMPType((MPNode) Node, MFilter.getDTFilter()) &&
                                CheckMachineTypeRecursive(Root, MFilter.getMTFilter()) &&
                                CheckParentForSegmentRecursive(Root, MFilter.getMTFilter())) &&
                                CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        bContinue = false;

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                case 7:

                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:
                        break;
                    case OMTNodeTypes.AGGREGAT_NODE:
                        break;
                    case OMTNodeTypes.MACHINE_NODE:
                        break;
                    case OMTNodeTypes.MEASPOINT_NODE:
                        break;
                    case OMTNodeTypes.MMM_JOB:

                        // For an MMM job, the measurement point check climbs to its nearest
                        // measurement point ancestor, because the job itself is not a measurement
                        // point.
                        if (((MFilter == null) ||
                                CheckMPTypeRecursive(Root, MFilter.getDTFilter()) &&
                                CheckMachineTypeRecursive(Root, MFilter.getMTFilter()) &&
                                CheckParentForSegmentRecursive(Root, MFilter.getMTFilter())) &&
                                CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        bContinue = false;

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                default:

                    // Any other segment type, including -1 and -2, collects every location, train,
                    // machine, measurement point and MMM job that passes. A failing train, machine
                    // or measurement point also prunes its subtree, while an MMM job never stops
                    // the descent.
                    switch (Node.getTreeNodeType()) {
                    case OMTNodeTypes.LOCATION_NODE:

                        if (CheckIdentifier(szIdentifier, Node)) {
                            Segments.add(CreateNodeInfos(Root));
                        }

                        break;
                    case OMTNodeTypes.AGGREGAT_NODE:

                        AggregatNode Train = (AggregatNode) Node;

                        if ((MFilter != null) && !CheckAggregatType(Train, MFilter.getMTFilter())) {
                            bContinue = false;
                        } else {
                            if (CheckIdentifier(szIdentifier, Node)) {
                                Segments.add(CreateNodeInfos(Root));
                            }
                        }

                        break;
                    case OMTNodeTypes.MACHINE_NODE:

                        MachineNode Machine = (MachineNode) Node;

                        if ((MFilter != null) &&
                                (!CheckMachineType((MachineNode) Node, MFilter.getMTFilter()) ||
                                 !CheckParentForSegmentRecursive(Root, MFilter.getMTFilter()))) {
                            bContinue = false;
                        } else {
                            if (CheckIdentifier(szIdentifier, Node)) {
                                Segments.add(CreateNodeInfos(Root));
                            }
                        }

                        break;
                    case OMTNodeTypes.MEASPOINT_NODE:

                        MPNode MP = (MPNode) Node;

                        if ((MFilter != null) &&
                                (!CheckMPType(MP, MFilter.getDTFilter()) ||
                                 !CheckMachineTypeRecursive(Root, MFilter.getMTFilter()) ||
                                 !CheckParentForSegmentRecursive(Root, MFilter.getMTFilter()))) {
                            bContinue = false;
                        } else {
                            if (CheckIdentifier(szIdentifier, Node)) {
                                Segments.add(CreateNodeInfos(Root));
                            }
                        }

                        break;
                    case OMTNodeTypes.MMM_JOB:

                        if ((MFilter == null) ||
                                CheckMPTypeRecursive(Root, MFilter.getDTFilter()) &&
                                CheckMachineTypeRecursive(Root, MFilter.getMTFilter()) &&
                                CheckParentForSegmentRecursive(Root, MFilter.getMTFilter())) {
                            if (CheckIdentifier(szIdentifier, Node)) {
                                Segments.add(CreateNodeInfos(Root));
                            }
                        }

                        break;
                    default:
                        bContinue = false;
                    }

                    break;
                }

                // Children are visited in index order, so Segments follows the preorder of the
                // tree.
                int nChildCount = Root.getChildCount();

                if (bContinue && (nChildCount > 0)) {
                    for (int nChild = 0; nChild < nChildCount; nChild++) {
                        CheckForSegmentNodes(
                            (DefaultMutableTreeNode) Root.getChildAt(nChild), Segments, nSegmentType, MFilter, szIdentifier);
                    }
                }
            }
        }
    }


    /**
    * parses a list of OMT nodes to find the segment node for the defined segment type
    * the node info ids are used
    *
    * @param  OMTNodes
    * @param  nSegment
    * @return List Collection of MeasPointInfo objects - located in the same
    * order as the passed nodes
    */
    public List DetermineSegmentNode(List OMTNodes, int nSegment) {
        // Returns one MeasPointInfo per passed node, in the same order. Each record carries the
        // node id, the node rights and the id of the enclosing segment node, which OMTTreeProvider
        // looks up from the node found by id in the whole tree. The segment id stays 0 when no
        // such node is found, for segment 7, and for any value outside 0 to 3.
        List Segments = new ArrayList();

        if (OMTNodes != null) {
            for (int nCount = 0; nCount < OMTNodes.size(); nCount++) {
                OMTNode Current = (OMTNode) OMTNodes.get(nCount);
                DefaultMutableTreeNode Node = OMTTreeProvider.SearchTreeNode(Current.getNodeId());
                DefaultMutableTreeNode SegmentNode = null;
                int nSegmentId = 0;

                switch (nSegment) {
                case 0:
                    SegmentNode = OMTTreeProvider.CheckForLocationNode(Node);

                    break;
                case 1:
                    SegmentNode = OMTTreeProvider.CheckForTrainNode(Node);

                    break;
                case 2:
                    SegmentNode = OMTTreeProvider.CheckForMachineNode(Node);

                    break;
                case 3:
                    SegmentNode = OMTTreeProvider.CheckForMPNode(Node);

                    break;

                    // MMM node is not determined here
                case 7:
                    break;
                }

                if ((SegmentNode != null) && (SegmentNode.getUserObject() instanceof OMTNode)) {
                    nSegmentId = ((OMTNode) SegmentNode.getUserObject()).getNodeId();
                }

                MeasPointInfo Info = new MeasPointInfo();
                Info.setSegmentId(nSegmentId);
                Info.setNodeId(Current.getNodeId());
                Info.setNodeRights(Current.getNodeRights());
                Segments.add(Info);
            }
        }

        return Segments;
    }


    /**
     * Climbs from PassedNode to the nearest train node (type 1) and applies the train type check
     * there. It is true when the filter is null or its train type is -1. It is false when the root
     * is reached without meeting a train, for example a machine directly under a location when
     * train type 4 is requested. Every user object on the path is cast to OMTNode without a check.
     */
    public boolean CheckParentForSegmentRecursive(DefaultMutableTreeNode PassedNode, MachineTrainFilter MTFilter) {
        boolean bMatch = false;

        if ((MTFilter != null) && (MTFilter.getTrainType() != -1)) {
            OMTNode NodeItem = (OMTNode) PassedNode.getUserObject();
            int nNodeType = NodeItem.getTreeNodeType();

            if (nNodeType == 1) {
                bMatch = CheckAggregatType((AggregatNode) NodeItem, MTFilter);
            } else {
                if (!PassedNode.isRoot()) {
                    bMatch = CheckParentForSegmentRecursive((DefaultMutableTreeNode) PassedNode.getParent(), MTFilter);
                }
            }
        } else {
            bMatch = true;
        }

        return bMatch;
    }


    /**
     * True at once for a null filter. Otherwise the nearest measurement point (type 3) at or above
     * PassedNode decides. Reaching the root without one leaves the result false, so a node outside
     * any measurement point fails whenever a data type filter is set.
     */
    public boolean CheckMPTypeRecursive(DefaultMutableTreeNode PassedNode, DataTypeFilter DTFilter) {
        boolean bMatch = (DTFilter == null);

        if (!bMatch) {
            OMTNode NodeItem = (OMTNode) PassedNode.getUserObject();
            int nNodeType = NodeItem.getTreeNodeType();

            if (nNodeType == 3) {
                bMatch = CheckMPType((MPNode) NodeItem, DTFilter);
            } else {
                if (!PassedNode.isRoot()) {
                    bMatch = CheckMPTypeRecursive((DefaultMutableTreeNode) PassedNode.getParent(), DTFilter);
                }
            }
        }

        return bMatch;
    }


    /**
     * True for a null filter. Otherwise the nearest machine (type 2) at or above PassedNode
     * decides, including its power and speed ranges. If the root is reached without a machine, the
     * result is true only when the filter's machine type is -1, and in that case power and speed
     * limits are not applied.
     */
    public boolean CheckMachineTypeRecursive(DefaultMutableTreeNode PassedNode, MachineTrainFilter MTFilter) {
        boolean bMatch = false;

        if (MTFilter != null) {
            OMTNode NodeItem = (OMTNode) PassedNode.getUserObject();
            int nNodeType = NodeItem.getTreeNodeType();

            if (nNodeType == 2) {
                bMatch = CheckMachineType((MachineNode) NodeItem, MTFilter);
            } else {
                if (!PassedNode.isRoot()) {
                    bMatch = CheckMachineTypeRecursive((DefaultMutableTreeNode) PassedNode.getParent(), MTFilter);
                } else {
                    if (MTFilter.getMachineType() == -1) {
                        bMatch = true;
                    }
                }
            }
        } else {
            bMatch = true;
        }

        return bMatch;
    }

    /**
    * creates another node as container to transfer to the receiver
    * only the Node infos of the transferred nodes are used
    *
    * @param TreeNode
    * @return OMTNode
    */
    private OMTNode CreateNodeInfos(DefaultMutableTreeNode TreeNode) {
        // Returns a new OMTNode that carries only id, user-defined id, name and rights of the tree
        // node, with the segment id stored as its RefParent. DetermineSegmentId reads the
        // nSegmentType field rather than the segment type passed to CheckForSegmentNodes, so while
        // the field is -1 the RefParent is 0.
        OMTNode Node = (OMTNode) TreeNode.getUserObject();
        OMTNode New = new OMTNode();

        New.setNodeId(Node.getNodeId());
        New.setUserDefId(Node.getUserDefId());
        New.setNodeName(Node.getNodeName());
        New.setNodeRights(Node.getNodeRights());

        int nSegmentId = DetermineSegmentId(TreeNode);
        New.setRefParent(nSegmentId);

        return New;
    }


    /**
    * parses the OMT tree beneath the particular tree root
    *
    * @param RootNode
    * @param MFilter
    * @param AllJobs
    * @param szIdentifier
    * @param bIgnoreDataAvailable
    * @param bSpectrumWithTrends
    */
    private void ParseTree(DefaultMutableTreeNode RootNode, MasterFilter MFilter, List AllJobs,
                           String szIdentifier, boolean bIgnoreDataAvailable, boolean bSpectrumWithTrends) {
        // for each node type define a separate container for the added jobs
        List MJobs = new LinkedList(); // machine list
        // The three level lists hold the jobs accepted since the level was last reset. Because the
        // enumeration is postorder, a measurement point, machine or train is reached after all of
        // its jobs and can remove them from AllJobs in one step when it fails.
        List MPJobs = new LinkedList(); // measurement point list
        List TJobs = new LinkedList(); // train list  
        // Stays -1 for a null root or a root without an OMTNode user object, in which case nothing
        // is enumerated and the final ancestor checks are skipped.
        int nTreeNodeTypeRoot = -1;
        Enumeration Descendants = null;
        DefaultMutableTreeNode Next = null;
        OMTNode NodeItem = null;

        if ((RootNode != null) && RootNode.getUserObject() instanceof OMTNode) {
            // A postorder enumeration includes RootNode itself as its last element, so a root job
            // or container is checked by the same switch as its descendants.
            Descendants = RootNode.postorderEnumeration(); // postorder Enumeration for parsing the OMT tree
            NodeItem = (OMTNode) RootNode.getUserObject();
            nTreeNodeTypeRoot = NodeItem.getTreeNodeType();
        }

        MachineTrainFilter MTFilter = null;
        DataTypeFilter DTFilter = null;
        int[] anRoutes = null;

        if (MFilter != null) {
            DTFilter = MFilter.getDTFilter();
            anRoutes = MFilter.getRouteIds();
            MTFilter = MFilter.getMTFilter();
        }

        // The tree model is read once per call, so every PassTreeFilter check in this pass uses
        // the filter that the displayed tree has at this moment.
        TreeModel TreeModel = OMTTreeProvider.GetOMTTree().getModel();

        if ((RootNode != null) && (Descendants != null)) {
            while (Descendants.hasMoreElements()) {
                Next = (DefaultMutableTreeNode) Descendants.nextElement();

                if (Next.getUserObject() instanceof OMTNode) {
                    // When bSpectrumWithTrends is set, every node except RootNode is skipped.
                    if (!(bSpectrumWithTrends && (Next != RootNode))) {
                        NodeItem = (OMTNode) Next.getUserObject();

                        int nTreeNodeType = NodeItem.getTreeNodeType();

                        switch (nTreeNodeType) {
                        case 5:
                        case 6:

                            // A job rejected by the tree filter leaves the switch before any
                            // record is made, so it is never added to any list.
                            if (!PassTreeFilter(TreeModel, Next)) {
                                break;
                            }

                            MeasPointInfo MeasJob = new MeasPointInfo();

                            MeasJob.setNodeId(NodeItem.getNodeId());
                            MeasJob.setMeasPointName(NodeItem.getNodeName());
                            MeasJob.setUserDefId(NodeItem.getUserDefId());
                            MeasJob.setNodeRights(NodeItem.getNodeRights());

                            MeasType Type = null;
                            SensorInfo SensInf = null;
                            boolean bIsDataAvailable = true;
                            MeasSetup Setup = null;
                            int nJobMode = 0;
                            MeasType ParentType = null;
                            MeasSetup ParentSetup = null;

                            // Type 5 is a job node and type 6 a trend task. A trend task keeps
                            // Setup null and nJobMode 0, and borrows the measurement type and
                            // setup of a parent job for the data type check.
                            if (nTreeNodeType == 5) {
                                Type = ((JobNode) NodeItem).getMeasType();
                                SensInf = ((JobNode) NodeItem).getSensorInformations();
                                bIsDataAvailable = ((JobNode) NodeItem).isDataAvailable();
                                Setup = ((JobNode) NodeItem).getSetup();
                                nJobMode = ((JobNode) NodeItem).getJobMode();
                            } else { // trend job
                                Type = ((TrendTaskNode) NodeItem).getMeasType();
                                SensInf = ((TrendTaskNode) NodeItem).getSensorInformations();
                                bIsDataAvailable = ((TrendTaskNode) NodeItem).isDataAvailable();

                                DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) Next.getParent();

                                if ((Parent != null) && (Parent.getUserObject() instanceof JobNode)) {
                                    JobNode ParentJob = (JobNode) Parent.getUserObject();
                                    ParentType = ParentJob.getMeasType();
                                    ParentSetup = ParentJob.getSetup();
                                }
                            }

                            // Uses &= rather than &&, so every right-hand call still runs after
                            // bAdd is false. For example, CheckRoute can fetch route entries from
                            // the server for a job that already failed its data type check.
                            boolean bAdd = bIsDataAvailable || bIgnoreDataAvailable;
                            bAdd &= DataTypeHandler.CheckDataType(DTFilter, Type, Setup, ParentType, ParentSetup, SensInf);
                            bAdd &= CheckRoute(MeasJob.getNodeId(), anRoutes);
                            bAdd &= CheckIdentifier(szIdentifier, NodeItem);

                            // Stays 0 unless the -2 branch or the segment node lookup below sets
                            // it.
                            int nSegmentId = 0;

                            // Segment type -2 can only come from GetAlarmMeasJobs. The parent is
                            // cast to DefaultMutableTreeNode, as are all nodes of this tree.
                            if (bAdd && (nSegmentType == -2)) {
                                TreeNode Parent = Next.getParent();
                                Object ParentNode = ((DefaultMutableTreeNode) Parent).getUserObject();

                                // remark from particular job node
                                if (MeasDataAscertainment.GetMeasDataType(Type) == 3) {
                                    JobNode JobNode = (JobNode) NodeItem;
                                    nSegmentId = JobNode.getNodeId();

                                    // The influencing job is searched beneath this job's parent,
                                    // that is among its siblings and their subtrees. A positive id
                                    // is needed for the search to run.
                                    int nInflJobId = JobNode.getInfluencingJobId();

                                    if (nInflJobId > 0) {
                                        DefaultMutableTreeNode InflJob;
                                        InflJob = OMTTreeProvider.SearchTreeNode((DefaultMutableTreeNode) Next.getParent(), nInflJobId);

                                        if ((InflJob != null) && InflJob.getUserObject() instanceof JobNode) {
                                            JobNode Inf = (JobNode) InflJob.getUserObject();

                                            // If the influencing job has data type 1, an extra
                                            // record for the same node goes into every list, with
                                            // this job's id as its segment and its train resolved
                                            // by CheckForTrain. The regular MeasJob is added
                                            // afterwards as well, so this node then appears twice
                                            // in AllJobs.
                                            if (MeasDataAscertainment.GetMeasDataType(Inf.getMeasType()) == 1) {
                                                MeasPointInfo NewJob = new MeasPointInfo();

                                                NewJob.setNodeId(NodeItem.getNodeId());
                                                NewJob.setMeasPointName(NodeItem.getNodeName());
                                                NewJob.setUserDefId(NodeItem.getUserDefId());
                                                NewJob.setMeasType(Type);
                                                NewJob.setJobMode(nJobMode);
                                                NewJob.setSensorInformation(SensInf);
                                                NewJob.setSetup(Setup);
                                                NewJob.setSegmentId(nSegmentId);
                                                NewJob.setNodeRights(NodeItem.getNodeRights());
                                                OMTTreeProvider.CheckForTrain(Next, NewJob);

                                                // add this job also to the jobs beneath the particular segment node
                                                AllJobs.add(NewJob);
                                                // Putting the extra record into all three level
                                                // lists lets a failing measurement point, machine or
                                                // train remove it along with the regular record.
                                                TJobs.add(NewJob);
                                                MJobs.add(NewJob);
                                                MPJobs.add(NewJob);
                                            }
                                        }
                                    }
                                } else {
                                    // Under an MMM job, the segment is the first child job with
                                    // data type 3, and the loop stops once nSegmentId is non-zero.
                                    // If no such child exists the id stays 0 and the job is still
                                    // added.
                                    if (ParentNode instanceof MMMJobNode) {
                                        MMMJobNode Tmp = (MMMJobNode) ParentNode;

                                        if (Tmp.getChildren() != null) {
                                            OMTNode[] Childs = Tmp.getChildren();

                                            for (int nCount = 0; nCount < Childs.length; nCount++) {
                                                if (Childs[nCount] instanceof JobNode) {
                                                    JobNode Job = (JobNode) Childs[nCount];

                                                    MeasType MType = Job.getMeasType();

                                                    switch (MeasDataAscertainment.GetMeasDataType(MType)) {
                                                    case 3:
                                                        nSegmentId = Job.getNodeId();

                                                        break;
                                                    }

                                                    if (nSegmentId != 0) {
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // A trend task under a regular job uses its own RefParent
                                        // as the segment id. Any other parent excludes the job
                                        // from the alarm result.
                                        if (ParentNode instanceof JobNode) {
                                            nSegmentId = NodeItem.getRefParent();
                                        } else {
                                            bAdd = false;
                                        }
                                    }
                                }
                            }

                            // Only accepted jobs get type, mode, sensor information and setup
                            // filled in. A rejected MeasPointInfo is discarded and never reaches a
                            // list.
                            if (bAdd) {
                                MeasJob.setMeasType(Type);
                                MeasJob.setJobMode(nJobMode);
                                MeasJob.setSensorInformation(SensInf);
                                MeasJob.setSetup(Setup);

                                // add the job to the joblist
                                AllJobs.add(MeasJob);

                                // add this job also to the jobs beneath the particular segment node
                                TJobs.add(MeasJob);
                                MJobs.add(MeasJob);
                                MPJobs.add(MeasJob);

                                DefaultMutableTreeNode SegmentNode = null;
                                DefaultMutableTreeNode TrainNode = null;

                                // For segment types 0, 1, 2, 3 and 7 an ancestor of the matching
                                // level is looked up. For -1 and -2 no lookup is made, so the id
                                // chosen above is kept.
                                switch (nSegmentType) {
                                case 0:
                                    SegmentNode = OMTTreeProvider.CheckForLocationNode(Next);

                                    break;
                                case 1:
                                    SegmentNode = OMTTreeProvider.CheckForTrainNode(Next);
                                    TrainNode = SegmentNode;

                                    break;
                                case 2:
                                    SegmentNode = OMTTreeProvider.CheckForMachineNode(Next);

                                    break;
                                case 3:
                                    SegmentNode = OMTTreeProvider.CheckForMPNode(Next);

                                    break;
                                case 7:
                                    SegmentNode = OMTTreeProvider.CheckForMMMNode(Next);

                                    break;
                                }

                                // for Spectra Collections remember to which train the measurement point belongs
                                if (TrainNode == null) {
                                    TrainNode = OMTTreeProvider.CheckForTrainNode(Next);
                                }

                                if (TrainNode != null) {
                                    MeasJob.setTrainId(((OMTNode) TrainNode.getUserObject()).getNodeId());
                                }

                                // segment id of the segment node is remembered for each measurement point
                                if ((SegmentNode != null) && SegmentNode.getUserObject() instanceof OMTNode) {
                                    // The segment id is overwritten only when a segment node with
                                    // an OMTNode user object was found.
                                    nSegmentId = ((OMTNode) SegmentNode.getUserObject()).getNodeId();
                                }

                                MeasJob.setSegmentId(nSegmentId);
                            }

                            break;
                        case 3:

                            // All jobs below a measurement point that fails its type or the tree
                            // filter are removed from the result and from the higher level lists.
                            // Once removed they cannot be removed twice or counted again by a
                            // later check.
                            if (!CheckMPType((MPNode) NodeItem, DTFilter) || !PassTreeFilter(TreeModel, Next)) {
                                //	remove all jobs of node
                                AllJobs.removeAll(MPJobs);
                                TJobs.removeAll(MPJobs);
                                MJobs.removeAll(MPJobs);
                            }

                            // The measurement point's parent decides whether any level is skipped.
                            // Jobs of a point that is not inside a machine or train are settled
                            // here, because no later machine or train node covers them.
                            DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) Next.getParent();

                            if ((Parent != null) && Parent.getUserObject() instanceof OMTNode) {
                                OMTNode UserObject = (OMTNode) Parent.getUserObject();

                                switch (UserObject.getTreeNodeType()) {
                                case OMTNodeTypes.LOCATION_NODE:

                                    // measurement point directly beneath a location: remove its jobs
                                    // if a train or machine filter is set
                                    if ((MTFilter != null) &&
                                            ((MTFilter.getTrainType() != -1) || (MTFilter.getMachineType() != -1))) {
                                        AllJobs.removeAll(MJobs);
                                    }

                                    // Both lists are reset so that these jobs are not judged again
                                    // by a train or machine that comes later in the enumeration.
                                    TJobs = new LinkedList();
                                    MJobs = new LinkedList();

                                    break;
                                case OMTNodeTypes.AGGREGAT_NODE:

                                    // measurement point directly beneath a train: remove its jobs
                                    // if a machine filter is set
                                    if ((MTFilter != null) && (MTFilter.getMachineType() != -1)) {
                                        AllJobs.removeAll(MJobs);
                                        TJobs.removeAll(MJobs);
                                    }

                                    MJobs = new LinkedList();

                                    break;
                                default:
                                }
                            }

                            // Reset after every measurement point, so the next point starts with
                            // only its own jobs.
                            MPJobs = new LinkedList();

                            break;
                        case 2:

                            // A machine failing its type, power, speed or tree filter check drops
                            // every job gathered beneath it. Parent reuses the variable declared
                            // in the measurement point case, since all cases share the switch's
                            // scope.
                            if (!CheckMachineType((MachineNode) NodeItem, MTFilter) || !PassTreeFilter(TreeModel, Next)) {
                                AllJobs.removeAll(MJobs);
                            } else {
                                Parent = (DefaultMutableTreeNode) Next.getParent();

                                // The parent's user object is cast to OMTNode without a check.
                                OMTNode ParentObject = (OMTNode) Parent.getUserObject();

                                switch (ParentObject.getTreeNodeType()) {
                                case OMTNodeTypes.LOCATION_NODE:

                                    // machine directly beneath a location: remove its jobs if a train filter is set
                                    if ((MTFilter != null) && (MTFilter.getTrainType() != -1)) {
                                        AllJobs.removeAll(MJobs);
                                    } else {
                                        TJobs = new LinkedList();
                                    }

                                case OMTNodeTypes.AGGREGAT_NODE:
                                case OMTNodeTypes.MACHINE_NODE:
                                case OMTNodeTypes.MEASPOINT_NODE:
                                default:
                                }
                            }

                            // Reset after every machine, so the next machine starts with only its
                            // own jobs.
                            MJobs = new LinkedList();

                            break;
                        case 1:

                            // A train failing its type or tree filter check drops every job
                            // gathered since TJobs was last reset, which covers its whole subtree.
                            if (!CheckAggregatType((AggregatNode) NodeItem, MTFilter) ||
                                    !PassTreeFilter(TreeModel, Next)) {
                                AllJobs.removeAll(TJobs);
                            }

                            TJobs = new LinkedList();

                            break;
                        default:
                        }
                    }
                }
            }

            // The enumeration covers only RootNode and what lies below it, so the ancestors of the
            // root are checked here. The root's type chooses which checks apply: a machine root
            // needs only its train ancestor, a measurement point root its machine and train
            // ancestors, and a job, trend task or MMM root also its measurement point ancestor.
            // Locations, trains and unknown roots return without further checks.
            switch (nTreeNodeTypeRoot) {
            case 2:

                if ((AllJobs.size() > 0) && !CheckParentForSegmentRecursive(RootNode, MTFilter)) {
                    AllJobs.clear();
                }

                return;
            case 3:
                break;
            case 5:
            case 6:
            case 7:

                // The measurement point check runs even on an empty list, and a failing
                // measurement point ancestor discards every collected job.
                if (!CheckMPTypeRecursive(RootNode, DTFilter)) {
                    AllJobs.clear();
                }

                break;
            default:
                return;
            }

            // The whole result is cleared if a machine or train above the root fails, since every
            // collected job shares those ancestors.
            if ((AllJobs.size() > 0) && (MTFilter != null) && !CheckMachineTypeRecursive(RootNode, MTFilter)) {
                AllJobs.clear();
            }

            if ((AllJobs.size() > 0) && !CheckParentForSegmentRecursive(RootNode, MTFilter)) {
                AllJobs.clear();
            }
        }
    }


    /**
     * Returns true unless the model is a FilteredTreeModel with a non-null filter that rejects the
     * node. A plain TreeModel therefore lets every node pass.
     */
    private boolean PassTreeFilter(TreeModel TreeModel, DefaultMutableTreeNode Next) {
        boolean bPass = true;

        if (TreeModel instanceof FilteredTreeModel) {
            FilteredTreeModel FTreeModel = (FilteredTreeModel) TreeModel;
            TreeModelFilter Filter = FTreeModel.GetFilter();

            if (Filter != null) {
                bPass = Filter.Pass(Next);
            }
        }

        return bPass;
    }


    /**
    * parses a passed job list to find all valid jobs according to the filter
    *
    * @param JobList
    * @param MFilter
    * @return List
    */
    private List ParseJobList(List JobList, MasterFilter MFilter) {
        // Builds a new list in the original order. Jobs whose node id is no longer found in the
        // tree, or whose node has no OMTNode user object, are dropped without notice.
        List NewJobList = new LinkedList();

        MachineTrainFilter MTFilter = null;
        DataTypeFilter DTFilter = null;
        int[] anRoutes = null;

        if (MFilter != null) {
            DTFilter = MFilter.getDTFilter();
            anRoutes = MFilter.getRouteIds();
            MTFilter = MFilter.getMTFilter();
        }

        if ((JobList != null) && (JobList.size() > 0)) {
            Iterator JobIterator = JobList.iterator();

            // parse job list
            while (JobIterator.hasNext()) {
                MeasPointInfo Job = (MeasPointInfo) JobIterator.next();
                DefaultMutableTreeNode TreeNode = FindTreeNode(Job);

                if ((TreeNode != null) && TreeNode.getUserObject() instanceof OMTNode) {
                    OMTNode Item = (OMTNode) TreeNode.getUserObject();

                    MeasType Type = null;
                    boolean bIsDataAvailable = true;
                    MeasSetup Setup = null;
                    MeasType ParType = null;
                    MeasSetup ParSetup = null;
                    SensorInfo sensorInfo = null;
                    // bJob is true only for job and trend task nodes. Container nodes such as
                    // trains or measurement points in the list are judged by the type-specific
                    // checks instead.
                    boolean bJob = true;

                    if (Item.getTreeNodeType() == OMTNodeTypes.MEASJOB_NODE) {
                        Type = ((JobNode) Item).getMeasType();
                        bIsDataAvailable = ((JobNode) Item).isDataAvailable();
                        Setup = ((JobNode) Item).getSetup();
                        sensorInfo = ((JobNode) Item).getSensorInformations();
                    } else {
                        if (Item.getTreeNodeType() == OMTNodeTypes.TREND_TASK) {
                            Type = ((TrendTaskNode) Item).getMeasType();
                            bIsDataAvailable = ((TrendTaskNode) Item).isDataAvailable();

                            DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) TreeNode.getParent();

                            if ((Parent != null) && (Parent.getUserObject() instanceof JobNode)) {
                                JobNode ParentJob = (JobNode) Parent.getUserObject();
                                ParType = ParentJob.getMeasType();
                                ParSetup = ParentJob.getSetup();
                            }
                        } else {
                            bJob = false;
                        }
                    }

                    // Jobs and trend tasks without available data are dropped. Other node types
                    // keep the default of true.
                    boolean bAdd = bIsDataAvailable;

                    if (bJob) {
                        bAdd &= DataTypeHandler.CheckDataType(DTFilter, Type, Setup, ParType, ParSetup, sensorInfo);
                        bAdd &= CheckRoute(Job.getNodeId(), anRoutes);
                        // Together these require the nearest measurement point, the nearest
                        // machine and the train ancestor to pass. The train check looks the job's
                        // tree node up again by id.
                        bAdd &= CheckMPTypeRecursive(TreeNode, DTFilter);
                        bAdd &= CheckMachineTypeRecursive(TreeNode, MTFilter);
                        bAdd &= CheckAggregatType(Job, MTFilter);
                    } else {
                        if (MFilter != null) {
                            switch (Item.getTreeNodeType()) {
                            case OMTNodeTypes.AGGREGAT_NODE:

                                if (!CheckAggregatType((AggregatNode) Item, MFilter.getMTFilter())) {
                                    bAdd = false;
                                }

                                break;
                            case OMTNodeTypes.MACHINE_NODE:

                                if (!CheckMachineType((MachineNode) Item, MFilter.getMTFilter()) ||
                                        !CheckParentForSegmentRecursive(TreeNode, MFilter.getMTFilter())) {
                                    bAdd = false;
                                }

                                break;
                            case OMTNodeTypes.MEASPOINT_NODE:

                                // Measurement points are checked against the route map through
                                // CheckMPRoute, while jobs use the route list through CheckRoute.
                                // A point must therefore be a key of the map to pass a route
                                // filter.
                                if (!CheckMPType((MPNode) Item, MFilter.getDTFilter()) ||
                                        !CheckMachineTypeRecursive(TreeNode, MFilter.getMTFilter()) ||
                                        !CheckParentForSegmentRecursive(TreeNode, MFilter.getMTFilter()) ||
                                        !CheckMPRoute(Item.getNodeId(), MFilter.getRouteIds())) {
                                    bAdd = false;
                                }

                                break;
                            case OMTNodeTypes.MMM_JOB:

                                // An MMM job needs the same measurement point, machine and train
                                // ancestor checks as in CheckForSegmentNodes. It has no route
                                // check here.
                                if (!CheckMPTypeRecursive(TreeNode, MFilter.getDTFilter()) ||
                                        !CheckMachineTypeRecursive(TreeNode, MFilter.getMTFilter()) ||
                                        !CheckParentForSegmentRecursive(TreeNode, MFilter.getMTFilter())) {
                                    bAdd = false;
                                }

                                break;
                            default:
                            }
                        }
                    }

                    if (bAdd) {
                        NewJobList.add(Job);
                    }
                }
            }
        }

        return NewJobList;
    }


    /**
     * Returns true for a null or empty route filter. Otherwise the route entries are fetched once
     * and cached in RouteJobs, and the node id must be contained in them. If the fetch throws, the
     * handler is called, RouteJobs stays null, the result is false and the next call tries again.
     * Once filled, the cache is reused for the life of this object whatever route ids later calls
     * pass.
     */
    private boolean CheckRoute(int nNodeId, int[] anRouteFilter) {
        boolean bMatch = false;

        if ((RouteJobs == null) && (anRouteFilter != null) && (anRouteFilter.length > 0)) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                RouteJobs = ReportCom.GetRouteEntries(anRouteFilter);
            } catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(Exc);
            }
        }

        if ((anRouteFilter != null) && (anRouteFilter.length > 0)) {
            // The id is boxed so that List.contains compares it with the Integer entries of the
            // cached list through equals.
            Integer JobId = new Integer(nNodeId);

            if ((RouteJobs != null) && RouteJobs.contains(JobId)) {
                bMatch = true;
            }
        } else {
            bMatch = true;
        }

        return bMatch;
    }


    /**
     * Works like CheckRoute but caches a map from the three-argument GetRouteEntries call in
     * RouteMPs. The node id is autoboxed for containsKey.
     */
    private boolean CheckMPRoute(int nNodeId, int[] anRouteFilter) {
        boolean bMatch = false;

        if ((RouteMPs == null) && (anRouteFilter != null) && (anRouteFilter.length > 0)) {
            try {
                SrvComFactory ComFactory = AbstractSrvComFactory.GetSrvComFactory();
                ReportSrvCom ReportCom = ComFactory.MakeReportSrvCom();
                RouteMPs = ReportCom.GetRouteEntries(anRouteFilter, true, true);
            } catch (Exception Exc) {
                SrvComExceptionHandler.HandleSrvComException(Exc);
            }
        }

        if ((anRouteFilter != null) && (anRouteFilter.length > 0)) {
            if ((RouteMPs != null) && RouteMPs.containsKey(nNodeId)) {
                bMatch = true;
            }
        } else {
            bMatch = true;
        }

        return bMatch;
    }


    /**
    * checks wether the measurement job (which belongs to an aggregat) fulfills
    * the train filter criteria
    *
    * @param Job
    * @param MTFilter
    * @return boolean
    */
    private boolean CheckAggregatType(MeasPointInfo Job, MachineTrainFilter MTFilter) {
        // Only applies when a train type is set. The job's tree node is found by id and its train
        // ancestor is checked. A job whose node cannot be found passes.
        boolean bAggregatOk = true;

        if ((MTFilter != null) && (MTFilter.getTrainType() != -1)) {
            DefaultMutableTreeNode JobNode = FindTreeNode(Job);

            if ((JobNode != null) && JobNode.getUserObject() instanceof OMTNode) {
                bAggregatOk = CheckParentForSegmentRecursive(JobNode, MTFilter);
            }
        }

        return bAggregatOk;
    }


    /**
    * checks whether the machine node fulfills the machine filter criteria
    *
    * @param Node
    * @param MTFilter
    * @return boolean
    */
    private boolean CheckMachineType(MachineNode Node, MachineTrainFilter MTFilter) {
        // Every enabled criterion must hold. Machine type -1 accepts any sub type, and the power
        // and speed ranges are inclusive and only checked when their flags are set. For example,
        // with power 100 to 500 a machine of 500 passes and one of 501 fails. A null filter
        // accepts every machine.
        boolean bMachineOk = true;

        if (MTFilter != null) {
            if ((MTFilter.getMachineType() != -1) && (MTFilter.getMachineType() != Node.getSubTypeId())) {
                bMachineOk = false;
            }

            if (MTFilter.isMachinePower()) {
                boolean bPowerOk = (Node.getPower() >= MTFilter.getPowerFrom()) &&
                                   (Node.getPower() <= MTFilter.getPowerTo());

                if (!bPowerOk) {
                    bMachineOk = false;
                }
            }

            if (MTFilter.isMachineSpeed()) {
                boolean bSpeedOk = (Node.getSpeed() >= MTFilter.getSpeedFrom()) &&
                                   (Node.getSpeed() <= MTFilter.getSpeedTo());

                if (!bSpeedOk) {
                    bMachineOk = false;
                }
            }
        }

        return bMachineOk;
    }


    /**
    * checks wether the aggregat node fulfills
    * the train filter criteria
    *
    * @param Node 
    * @param MTFilter
    * @return boolean
    */
    private boolean CheckAggregatType(AggregatNode Node, MachineTrainFilter MTFilter) {
        // Compares the train's sub type id with the filter's train type. -1 or a null filter
        // accepts every train.
        boolean bAggregatOk = true;

        if ((MTFilter != null) && (MTFilter.getTrainType() != -1) && (MTFilter.getTrainType() != Node.getSubTypeId())) {
            bAggregatOk = false;
        }

        return bAggregatOk;
    }


    /**
    * checks whether the measurement point fulfills the MPTypes criteria
    *
    * @param MP 
    * @param DTFilter
    * @return boolean
    */
    private boolean CheckMPType(MPNode MP, DataTypeFilter DTFilter) {
        // Sorts the measurement point into one of three groups and rejects it when that group's
        // Off flag is set. Networked points and sub type 6 count as online first. Otherwise a
        // positive vibcode or sub type 5 counts as vibcode, and the rest count as offline. A
        // networked point with a vibcode is therefore judged only by the online flag.
        boolean bMPOk = true;

        if (DTFilter != null) {
            if ((MP.getNetworked() != 0) || (MP.getSubTypeId() == 6)) {
                bMPOk = !DTFilter.isMPOnlineOff();
            } else {
                if ((MP.getVibcode() > 0) || (MP.getSubTypeId() == 5)) {
                    bMPOk = !DTFilter.isMPVibcodeOff();
                } else {
                    bMPOk = !DTFilter.isMPOfflineOff();
                }
            }
        }

        return bMPOk;
    }


    /**
     * A null or blank identifier accepts every node. Otherwise the node's user-defined id must
     * contain the identifier as a case-sensitive substring, and the untrimmed identifier is
     * searched. For example, "PU" matches "PUMP-01" but not "pump-01". A null node or a null
     * user-defined id fails.
     */
    private boolean CheckIdentifier(String szIdentifier, OMTNode Node) {
        boolean bIdentifierOk = false;

        if ((szIdentifier != null) && !szIdentifier.trim().equals("")) {
            if (Node != null) {
                String szUserDefId = Node.getUserDefId();

                if ((szUserDefId != null) && (szUserDefId.indexOf(szIdentifier) >= 0)) {
                    bIdentifierOk = true;
                }
            }
        } else {
            bIdentifierOk = true; // no identifier available
        }

        return bIdentifierOk;
    }


    /**
    * determines the segment node for the passed tree node
    * depending on the set segment type
    *
    * @param Next
    * @return int
    */
    private int DetermineSegmentId(DefaultMutableTreeNode Next) {
        // Uses the nSegmentType field to pick the ancestor level. A node lying above that level,
        // for example a train when the level is machines, gets 0 without a lookup. Types -1, -2
        // and any unlisted value also give 0.
        DefaultMutableTreeNode SegmentNode = null;
        int nSegmentId = 0;

        switch (nSegmentType) {
        case 0:
            SegmentNode = OMTTreeProvider.CheckForLocationNode(Next);

            break;
        case 1:

            if (!(Next.getUserObject() instanceof LocationNode)) {
                SegmentNode = OMTTreeProvider.CheckForTrainNode(Next);
            }

            break;
        case 2:

            if (!((Next.getUserObject() instanceof LocationNode)  || (Next.getUserObject() instanceof AggregatNode))) {
                SegmentNode = OMTTreeProvider.CheckForMachineNode(Next);
            }

            break;
        case 3:

            if (!((Next.getUserObject() instanceof LocationNode)  || (Next.getUserObject() instanceof AggregatNode) ||
                  (Next.getUserObject() instanceof MachineNode))) {
                SegmentNode = OMTTreeProvider.CheckForMPNode(Next);
            }

            break;
        case 7:

            if (!((Next.getUserObject() instanceof LocationNode)  || (Next.getUserObject() instanceof AggregatNode) ||
                  (Next.getUserObject() instanceof MachineNode) || (Next.getUserObject() instanceof MPNode))) {
                SegmentNode = OMTTreeProvider.CheckForMMMNode(Next);
            }

            break;
        }

        if ((SegmentNode != null) && SegmentNode.getUserObject() instanceof OMTNode) {
            nSegmentId = ((OMTNode) SegmentNode.getUserObject()).getNodeId();
        }

        return nSegmentId;
    }


    /**
    * tries to find the tree node, which corresponds to the passed job
    *
    * @param Job
    * @return DefaultMutableTreeNode
    */
    private DefaultMutableTreeNode FindTreeNode(MeasPointInfo Job) {
        // Searches the whole OMT tree by the job's node id, so the result depends on the tree's
        // current contents and can be null.
        DefaultMutableTreeNode TreeNode = OMTTreeProvider.SearchTreeNode(Job.getNodeId());

        return TreeNode;
    }


    /**
     * Segment level used by ParseTree and DetermineSegmentId. It starts at -1 and is changed only
     * by GetEventMeasJobs and GetAlarmMeasJobs.
     */
    private int nSegmentType = -1;

    /**
     * Caches of route entries, filled on first use by CheckRoute and CheckMPRoute with a non-empty
     * route filter and kept for later calls.
     */
    private List RouteJobs;
    private HashMap RouteMPs;
}
