/*
 * A plain holder object that gathers everything one tree transfer needs: a root node, arrays of
 * setups, measurement types, device types, sensors, frequency-marker data and routes, plus node
 * and template ids and a set of boolean flags that select what to include. No method computes
 * anything; each getter returns its field and each setter overwrites it. Until a setter runs,
 * reference fields are null, ints are 0 and flags are false. Arrays and the map are stored and
 * handed back by reference, so a caller that changes an array after setting it changes what every
 * later getter returns.
 */
package pritenix.webomt.data.tree;

import java.util.HashMap;

import pritenix.webomt.data.device.DeviceType;
import pritenix.webomt.data.event.Event;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.route.RouteInfo;

/**
 *
 * Class to define the database content which shall be transferred as xml
 * structure to the WebOMT
 */
public class OMTTreeInfo
{
    /**
     * Top node of the subtree being transferred; null until setRoot is called.
     */
    private OMTNode Root;
	/**
	 * Raw HashMap with no type parameters, so entries come back as Object and callers must cast
	 * them; this class never fills it, it only keeps whatever setOMTTree was given.
	 */
	private HashMap OMTTree;
    private MeasSetup Setups[];
    private MeasType Types[];
    private DeviceType DeviceTypes[];
    private SensorInfo Sensors[];
    private BearInfo BearInfos[];
    private GearInfo GearInfos[];
    private FreqSet FreqSets[];
    private RouteInfo RouteInfos[];
    private Event RootEvent;
    private String DbVersion;
    /**
     * Raw bytes stored exactly as passed to setImportFile; null means none was set.
     */
    private byte ImportFile[];
    /**
     * Plain int with default 0; setTargetNode stores any value without checking it against the
     * tree.
     */
    private int TargetNode;
    private int RefPreviousNode; // referenced node in preceding list of OMTTreeInfos,
                                 // return value for placing tree node to the tree 
    private int OMTTreeInfoType; // type of action for tree: new, update or delete

    /**
     * Both id arrays are kept as given: null until set, and empty arrays or repeated ids are
     * accepted unchanged.
     */
    private int[] TreeNodeIds;
    private int[] TemplateIds;

    // control flags 
    private boolean AlarmInfos;
    private boolean FrequencyMarkers;
    private boolean MeasValues;
    /**
     * MeasValuesFrom and MeasValuesTo are stored independently; nothing checks that From is not
     * after To, so a window of From 500 and To 100 is kept as is.
     */
    private int MeasValuesFrom;         // TimeIndex
    private int MeasValuesTo;           // TimeIndex
    private boolean SensorInfos;
    private boolean MultiViews;
    private boolean NodeFiles;
    private boolean NodeBitmaps;
    private boolean Events;
    private boolean Devices; // serialize list of DeviceTypes and list of SensorInfos

    // flag selector to control cascading behaviour of Nodes
    private boolean TemplateToTree;

    // always send all, regardless of timestamp
    private boolean AllFrequencyMarkers;      // all freqencymarkers relating to a node
    private boolean AllEvents;                // serialize all Events without Timestamp window
    private boolean AllSensorInfos;           // serialize ALL sensorinfos (only possible when theres an attached device
                                              // which is not part of the requested node structure)
    private boolean AllSetups;                // send all setups regardless of timestamp
    private boolean AllDevices;               // send all devicetypes regardless of timestamp
    private boolean AllDeviceInstances;       // send all deviceinstances regardless of timestamp

    public String getDbVersion()
    {
        return DbVersion;
    }

    public DeviceType[] getDeviceTypes()
    {
        // Returns the stored array itself, not a copy, so writing into the result changes this
        // object's content; every array getter here behaves the same way.
        return DeviceTypes;
    }

    public OMTNode getRoot()
    {
        return Root;
    }

    public SensorInfo[] getSensors()
    {
        return Sensors;
    }

    /**
     *
     * @return Array of all MeasSetups which are assigned to
     * all sensors in the subtree with root Root
     */
    public MeasSetup[] getSetups()
    {
        return Setups;
    }

    /**
     *
     * @return Array of all MeasTypes which will be necessary to
     * understand the MeasSetups referenced in Setups
     */
    public MeasType[] getTypes()
    {
        return Types;
    }

    public BearInfo[] getBearInfos()
    {
        return BearInfos;
    }

    public GearInfo[] getGearInfos()
    {
        return GearInfos;
    }

    public FreqSet[] getFreqSets()
    {
        return FreqSets;
    }

    public RouteInfo[] getRouteInfos()
    {
        return RouteInfos;
    }

    public Event getRootEvent()
    {
        return RootEvent;
    }

    public byte[] getImportFile()
    {
        return ImportFile;
    }

    public int getTargetNode()
    {
        return TargetNode;
    }

    public int getRefPreviousNode()
    {
        // Gives back whatever setRefPreviousNode stored, 0 if it was never set.
        return RefPreviousNode;
    }

    public int getOMTTreeInfoType()
    {
        // Any int may be stored; this class does not check it against the new, update and delete
        // actions.
        return OMTTreeInfoType;
    }

    /*****SETTER *****/
    public void setDbVersion(String DbVersion)
    {
        this.DbVersion = DbVersion;
    }

    public void setDeviceTypes(DeviceType DeviceTypes[])
    {
        this.DeviceTypes = DeviceTypes;
    }

    public void setRoot(OMTNode root)
    {
        Root = root;
    }

    public void setSensors(SensorInfo Sensors[])
    {
        this.Sensors = Sensors;
    }

    public void setSetups(MeasSetup Setups[])
    {
        this.Setups = Setups;
    }

    public void setTypes(MeasType Types[])
    {
        this.Types = Types;
    }

    public void setBearInfos(BearInfo BearInfos[])
    {
        this.BearInfos = BearInfos;
    }

    public void setGearInfos(GearInfo GearInfos[])
    {
        this.GearInfos = GearInfos;
    }

    public void setFreqSets(FreqSet FreqSets[])
    {
        this.FreqSets = FreqSets;
    }

    public void setRouteInfos(RouteInfo RouteInfos[])
    {
        this.RouteInfos = RouteInfos;
    }

    public void setRootEvent(Event RootEvent)
    {
        this.RootEvent = RootEvent;
    }

    public void setImportFile(byte ImportFile[])
    {
        this.ImportFile = ImportFile;
    }

    public void setTargetNode(int TargetNode)
    {
        this.TargetNode = TargetNode;
    }

    public void setRefPreviousNode(int RefPreviousNode)
    {
        this.RefPreviousNode = RefPreviousNode;
    }

    public void setOMTTreeInfoType(int OMTTreeInfoType)
    {
        // No range check; an unknown action code is stored as readily as a known one.
        this.OMTTreeInfoType = OMTTreeInfoType;
    }

    public boolean isTemplateToTree()
    {
        return TemplateToTree;
    }

    public void setTemplateToTree(boolean TemplateToTree)
    {
        this.TemplateToTree = TemplateToTree;
    }

    public boolean isAlarmInfos()
    {
        return AlarmInfos;
    }

    public void setAlarmInfos(boolean AlarmInfos)
    {
        this.AlarmInfos = AlarmInfos;
    }

    public boolean isFrequencyMarkers()
    {
        return FrequencyMarkers;
    }

    public void setFrequencyMarkers(boolean FrequencyMarkers)
    {
        this.FrequencyMarkers = FrequencyMarkers;
    }

    public boolean isMeasValues()
    {
        // Returns only the flag; the From and To window is read through its own getters and keeps
        // its values even while this flag is false.
        return MeasValues;
    }

    public int getMeasValuesFrom()
    {
        return MeasValuesFrom;
    }

    public int getMeasValuesTo()
    {
        return MeasValuesTo;
    }

    public void setMeasValues(boolean MeasValues)
    {
        // Setting the flag to false leaves MeasValuesFrom and MeasValuesTo unchanged.
        this.MeasValues = MeasValues;
    }

    public void setMeasValuesFrom(int MeasValuesFrom)
    {
        this.MeasValuesFrom = MeasValuesFrom;
    }

    public void setMeasValuesTo(int MeasValuesTo)
    {
        this.MeasValuesTo = MeasValuesTo;
    }

    public boolean isMultiViews()
    {
        return MultiViews;
    }

    public void setMultiViews(boolean MultiViews)
    {
        this.MultiViews = MultiViews;
    }

    public boolean isNodeBitmaps()
    {
        return NodeBitmaps;
    }

    public void setNodeBitmaps(boolean NodeBitmaps)
    {
        this.NodeBitmaps = NodeBitmaps;
    }

    public boolean isNodeFiles()
    {
        return NodeFiles;
    }

    public void setNodeFiles(boolean NodeFiles)
    {
        this.NodeFiles = NodeFiles;
    }

    public boolean isSensorInfos()
    {
        return SensorInfos;
    }

    public void setSensorInfos(boolean SensorInfos)
    {
        this.SensorInfos = SensorInfos;
    }

    public int[] getTemplateIds()
    {
        return TemplateIds;
    }

    public void setTemplateIds(int[] TemplateIds)
    {
        // Stores the caller's array reference; later changes made through that array show up in
        // getTemplateIds.
        this.TemplateIds = TemplateIds;
    }

    public int[] getTreeNodeIds()
    {
        return TreeNodeIds;
    }

    public void setTreeNodeIds(int[] TreeNodeIds)
    {
        this.TreeNodeIds = TreeNodeIds;
    }

    public boolean isDevices()
    {
        return Devices;
    }

    public void setDevices(boolean Devices)
    {
        // Independent of AllDevices and AllDeviceInstances; setting one of these flags never
        // changes the others.
        this.Devices = Devices;
    }

    public boolean isEvents()
    {
        return Events;
    }

    public void setEvents(boolean Events)
    {
        this.Events = Events;
    }

    public boolean isAllFrequencyMarkers()
    {
        // The All flags are separate fields from their plain counterparts, so AllFrequencyMarkers
        // true with FrequencyMarkers false is a state this class allows.
        return AllFrequencyMarkers;
    }

    public boolean isAllEvents()
    {
        return AllEvents;
    }

    public boolean isAllSensorInfos()
    {
        return AllSensorInfos;
    }

    public boolean isAllSetups()
    {
        return AllSetups;
    }

    public boolean isAllDevices()
    {
        return AllDevices;
    }

    public boolean isAllDeviceInstances()
    {
        return AllDeviceInstances;
    }

    public void setAllFrequencyMarkers(boolean AllFrequencyMarkers)
    {
        this.AllFrequencyMarkers = AllFrequencyMarkers;
    }

    public void setAllEvents(boolean AllEvents)
    {
        // Does not set Events; any combination of AllEvents and Events can be stored.
        this.AllEvents = AllEvents;
    }

    public void setAllSensorInfos(boolean AllSensorInfos)
    {
        this.AllSensorInfos = AllSensorInfos;
    }

    public void setAllSetups(boolean AllSetups)
    {
        this.AllSetups = AllSetups;
    }

    public void setAllDevices(boolean AllDevices)
    {
        this.AllDevices = AllDevices;
    }

    public void setAllDeviceInstances(boolean AllDeviceInstances)
    {
        this.AllDeviceInstances = AllDeviceInstances;
    }
	
	public HashMap getOMTTree()
    {
		// Returns the raw map reference held in OMTTree, or null if setOMTTree was never called.
		return OMTTree;
	}

    public void setOMTTree(HashMap tree)
    {
		// Replaces the map reference without copying or merging entries from an earlier map.
		OMTTree = tree;
	}
}
