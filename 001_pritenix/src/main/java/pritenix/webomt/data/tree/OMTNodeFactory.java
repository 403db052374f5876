package pritenix.webomt.data.tree;

import java.io.Serializable;

import pritenix.webomt.data.tree.job.DisplayInfo;

/**
 * Factory class to create OMTNode instances
 */
public class OMTNodeFactory implements Serializable
{
    /**
     * Creates an OMTNode instance
     *
     * @param szName         Node name
     * @param nSubTypeId     Node subtype ID
     * @param szComment      Node comment
     * @param nTreeNodeType  Node type
     * @return OMTNode instance
     * @throws IllegalArgumentException
     */
    public static OMTNode
    CreateOMTNode(String szName, int nSubTypeId, String szComment, int nTreeNodeType)
    {
        // Delegates with subtype checking on; only the job node path looks at this flag.
        return(CreateOMTNode(szName, nSubTypeId, szComment, nTreeNodeType, true));
    }

    /**
     * Creates an OMTNode instance
     *
     * @param szName         Node name
     * @param nSubTypeId     Node subtype ID
     * @param szComment      Node comment
     * @param nTreeNodeType  Node type
     * @param bCheckSubTypeId
     * @return OMTNode instance
     * @throws IllegalArgumentException
     */
    public static OMTNode
    CreateOMTNode(String szName, int nSubTypeId, String szComment, int nTreeNodeType,
                  boolean bCheckSubTypeId)
    {
        // try to find out the type of the node and create a new one
        Object ObjNode = null;
        // Types without a case here, such as TREND_TASK or MR_FINDING, reach default, so the
        // method returns null instead of throwing.
        switch (nTreeNodeType)
        {
        case OMTNodeTypes.LOCATION_NODE:
            ObjNode = CreateLocationNode(szName, nSubTypeId, szComment);
            break;
        case OMTNodeTypes.AGGREGAT_NODE:
            ObjNode = CreateAggregatNode(szName, nSubTypeId, szComment);
            break;
        case OMTNodeTypes.MACHINE_NODE:
            ObjNode = CreateMachineNode(szName, nSubTypeId, szComment);
            break;
        case OMTNodeTypes.MEASPOINT_NODE:
            ObjNode = CreateMPNode(szName, nSubTypeId, szComment);
            break;
        case OMTNodeTypes.MEASJOB_NODE:
            // Only job nodes receive bCheckSubTypeId; the other creators always validate their
            // subtype.
            ObjNode = CreateJobNode(szName, nSubTypeId, szComment, bCheckSubTypeId);
            break;
        case OMTNodeTypes.MMM_JOB:
            ObjNode = CreateMMMNode(szName, nSubTypeId, szComment);
            break;
        default:
            break;
        }

        // A null ObjNode casts to null, so an unmatched node type gives the caller null.
        return((OMTNode)ObjNode);
    }

    /**
     * Creates a LocationNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return LocationNode instance
     * @throws IllegalArgumentException
     */
    public static LocationNode
    CreateLocationNode(String szName, int nSubTypeId, String szComment)
    {
        // check if sub type id is valid
        if(!LocationNodeTypes.CheckLocationNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        // The subtype is checked before the node is built, so an invalid id throws
        // IllegalArgumentException and nothing is created.
        LocationNode Location = new LocationNode();

        // init tree attributes
        Location.setNodeId(-1);
        // Id, predecessor and parent all start at -1, the same start value every creator in this
        // factory uses.
        Location.setRefPrevious(-1);
        Location.setRefParent(-1);
        Location.setNodeName(szName);
        Location.setTreeNodeType(OMTNodeTypes.LOCATION_NODE);
        Location.setSubTypeId(nSubTypeId);
        Location.setTreeComment(szComment);

        // locations have no further attributes

        return(Location);
    }

    /**
     * Creates a AggregatNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return AggregatNode instance
     * @throws IllegalArgumentException
     */
    public static AggregatNode
    CreateAggregatNode(String szName, int nSubTypeId, String szComment)
    {
        // check if sub type id is valid
        if(!AggregatNodeTypes.CheckAggregatNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        AggregatNode Aggregat = new AggregatNode();

        // init tree attributes
        Aggregat.setNodeId(-1);
        Aggregat.setRefPrevious(-1);
        Aggregat.setRefParent(-1);
        Aggregat.setNodeName(szName);
        Aggregat.setTreeNodeType(OMTNodeTypes.AGGREGAT_NODE);
        Aggregat.setSubTypeId(nSubTypeId);
        Aggregat.setTreeComment(szComment);

        // aggregats have no further attributes

        return(Aggregat);
    }

    /**
     * Creates a MachineNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return MachineNode instance
     * @throws IllegalArgumentException
     */
    public static MachineNode
    CreateMachineNode(String szName, int nSubTypeId, String szComment)
    {
        // check if sub type id is valid
        if(!MachineNodeTypes.CheckMachineNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        MachineNode Machine = new MachineNode();

        // init tree attributes
        Machine.setNodeId(-1);
        Machine.setRefPrevious(-1);
        Machine.setRefParent(-1);
        Machine.setNodeName(szName);
        Machine.setTreeNodeType(OMTNodeTypes.MACHINE_NODE);
        Machine.setSubTypeId(nSubTypeId);
        Machine.setTreeComment(szComment);

        // machine have no further attributes

        return(Machine);
    }

    /**
     * Creates a MPNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return MPNode instance
     * @throws IllegalArgumentException
     */
    public static MPNode
    CreateMPNode(String szName, int nSubTypeId, String szComment)
    {
        // check if sub type id is valid
        if(!MPNodeTypes.CheckMPNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        MPNode MP = new MPNode();

        // Subtype 5 sets the vibcode flag and subtype 6 the networked flag; every other valid
        // subtype leaves both at MPNode's own default.
        switch (nSubTypeId)
        {
        case MPNodeTypes.VIBCODE:
            MP.setVibcode(1);
            break;
        case MPNodeTypes.ONLINE:
            MP.setNetworked(1);
            break;
        }

        // init tree attributes
        MP.setNodeId(-1);
        MP.setRefPrevious(-1);
        MP.setRefParent(-1);
        MP.setNodeName(szName);
        MP.setTreeNodeType(OMTNodeTypes.MEASPOINT_NODE);
        MP.setSubTypeId(nSubTypeId);
        MP.setTreeComment(szComment);

        // init meas point attributes
        MP.setSchedTime(2);
        MP.setSchedTimeUnit(1);
        MP.setAmplify(1);
        MP.setBeltSpeedRatio(10000);
        MP.setAutoFinstor(1);

        return(MP);
    }

    /**
     * Creates a MMMJobNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return MMMJobNode instance
     * @throws IllegalArgumentException
     */
    public static MMMJobNode CreateMMMNode(String szName, int nSubTypeId, String szComment)
    {
        // check if sub type id is valid
        if(!MMMJobNodeTypes.CheckMMMJobNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        MMMJobNode MMM = new MMMJobNode();

        // init tree attributes
        MMM.setNodeId(-1);
        MMM.setNodeName(szName);
        MMM.setTreeNodeType(OMTNodeTypes.MMM_JOB);
        MMM.setSubTypeId(nSubTypeId);
        MMM.setTreeComment(szComment);
        // Unlike the other node kinds, MMM jobs also start with template id -1.
        MMM.setRefTemplateId(-1);
        MMM.setRefPrevious(-1);
        MMM.setRefParent(-1);
        MMM.setSensorPermanent(false);

        // MMM jobs take boolean flags where JobNode takes ints, e.g. downloadable is true here but
        // -1 for a JobNode.
        MMM.setOrderRatio(1.0);
        MMM.setDownloadable(true);
        MMM.setMeasureTimeWaveForm(true);
        MMM.setTimeWaveFormQuantity(0);
        MMM.setMeasureSpectrum(true);

        return(MMM);
    }

    /**
     * Creates a JobNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @return JobNode instance
     * @throws IllegalArgumentException
     */
    public static JobNode CreateJobNode(String szName, int nSubTypeId, String szComment)
    {
        // Same as passing true: an invalid subtype throws IllegalArgumentException.
        return(CreateJobNode(szName, nSubTypeId, szComment, true));
    }

    /**
     * Creates a JobNode instance
     *
     * @param szName     Node name
     * @param nSubTypeId Node subtype ID
     * @param szComment  Node comment
     * @param bCheckSubTypeId
     * @return JobNode instance
     * @throws IllegalArgumentException
     */
    public static JobNode
    CreateJobNode(String szName, int nSubTypeId, String szComment, boolean bCheckSubTypeId)
    {
        // check if sub type id is valid
        if(bCheckSubTypeId && !JobNodeTypes.CheckJobNodeType(nSubTypeId))
            throw new IllegalArgumentException("Invalid sub type!");

        // With bCheckSubTypeId false any int is stored as the subtype, even one JobNodeTypes would
        // reject.
        JobNode Job = new JobNode();

        // init tree attributes
        Job.setNodeId(-1);
        Job.setRefPrevious(-1);
        Job.setRefParent(-1);
        Job.setNodeName(szName);
        Job.setTreeNodeType(OMTNodeTypes.MEASJOB_NODE);
        Job.setSubTypeId(nSubTypeId);
        Job.setTreeComment(szComment);

        // init job attributes
        Job.setIsSensorPermanent(0);
        Job.setValid(true);
        Job.setJobMode(0);
        Job.setWorstAlarmSeverity(0);
        Job.setOrderRatio(1.0);
        Job.setOs1RefData(0);
        Job.setOs2RefData(0);
        Job.setOs3RefData(0);
        Job.setInfluencingJobId(0);
        // Downloadable is an int flag here and starts at -1, not 0 like the other job fields set
        // here.
        Job.setDownloadable(-1);
        Job.setInvisibleOnline(0);
        Job.setValid(true);

        return(Job);
    }

    /**
     * Create a settings for display data
     *
     * @return DisplayInfo
     */
    public static DisplayInfo CreateDisplaySettings()
    {
        // Every call returns a new DisplayInfo, so callers may change it without affecting other
        // callers.
        DisplayInfo Display = new DisplayInfo();

        // init id
        Display.setDisplayId(-1);

        // init display attributes

        // autoscales
        Display.setYAutoscale(true);
        Display.setXAutoscale(true);

        // time range
        Display.setXTime(2);

        // MPs
        Display.setMeasurements(2);

        // filter on data status
        Display.setFilterStateData(2);

        return(Display);
    }
}
