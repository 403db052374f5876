/*
 * Builds a tree of OMT nodes from flat node lists, attaching measurement types, setups, sensors,
 * display and trend data to job-like nodes and pruning nodes the caller has no rights to. Either
 * constructor groups the nodes by parent into AllChildNodes and indexes the side data into maps.
 * The GetOMTTree methods then call BuildOMTTree, which walks breadth-first from a root and asks
 * BuildIterative for each node's children. BuildIterative records parent links in NodeRefs and
 * updates rights, while SortChildNodes orders the children by their predecessor chain and
 * UpdateProperties decides which ones are kept. The result is linked either through setChildren
 * or, once GetOMTTreeAsMap has run, through the TreeMap of parent id to children.
 */
package pritenix.webomt.dao.tools.tree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pritenix.tools.general.ToolClass;
import pritenix.webomt.dao.tools.DaoFactory;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.setup.SetupParser;
import pritenix.webomt.data.tools.MeasDataAscertainment;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.SensorTypes;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.TrendingParameter;

/**
 * One builder holds one set of source data. The full tree from node 1 is cached in RootNode after
 * its first successful build. Node objects are shared between builds, so each build changes their
 * children and properties in place.
 */
public class TreeBuilder extends DaoFactory
{
	/**
	 * Mode 0 builds the display tree: unsupported measurement types are dropped, setup raw data is
	 * cleared and sensors are resolved. Mode 1 skips those steps but still drops jobs without a
	 * setup.
	 */
	public static final int REQUEST_MODE_TREE = 0;
	public static final int REQUEST_MODE_TREE_INFO = 1;
	
	private OMTNode RootNode = null;

	private int nRequestMode = REQUEST_MODE_TREE;
	
	/**
	 * Node id to parent id, written as each node is expanded. Rights inheritance walks this map
	 * upward, and the breadth-first build ensures an ancestor is recorded before its descendants
	 * are visited.
	 */
	private HashMap<Integer, Integer> NodeRefs = null;
	
	/**
	 * Node ids whose given rights are null or not positive. These nodes are never given inherited
	 * rights, and they stop inheritance for the nodes below them.
	 */
	private List<Integer> NoRights = null;
	/**
	 * Node id to a positive rights value. It stays null when the client mode is standalone or no
	 * rights map was given, and then no node is filtered for rights.
	 */
	private HashMap<Integer, Integer> ValidRights = null;
	/**
	 * Ancestors of permitted nodes that have no rights of their own, each stored with value 4.
	 * They are merged into ValidRights before pruning, so the path to a permitted node stays in
	 * the tree.
	 */
	private HashMap<Integer, Integer> AdditionalVisibleNodes = null;
	
	private HashMap<Integer, DbaInfo> DbaInfosMap = null;
	private HashMap<Integer, DisplayInfo> DispInfosMap = null;
	private HashMap<Integer, MeasType> TypeMap = null;
	private HashMap<Integer, MeasSetup> SetupMap = null;
	private HashMap<Integer, SensorInfo> SensorMap = null;
	/**
	 * Job id to its job sensors, in the given order. Built from runs of equal job ids, so one
	 * job's entries must sit next to each other.
	 */
	private HashMap<Integer, List<JobSensor>> AllJobSensors = null;
	private HashMap<Integer, MPNode> MPMap = null;
	/**
	 * Template id to template info, used to find a template's base node when linking trend
	 * parameters.
	 */
	private HashMap<Integer, TemplateInfo> TInfos = null;
	
	/**
	 * Parent id to that parent's child nodes in sorted order, filled once by the constructor.
	 */
	private HashMap<Integer, List<OMTNode>> AllChildNodes = null;
	private List<OMTNode> AllNodes = null;
	
	/**
	 * Id of every node handed to the constructor, in sorted order.
	 */
	private List<Integer> ReservedNodeIds = null;
	private HashMap<Integer, TrendingParameter[]> AllTrendParams = null;
	/**
	 * Per base node id, that node's children keyed by node name; each entry is filled on its first
	 * lookup in SearchMMMJobChild.
	 */
	private HashMap<Integer, HashMap<String, OMTNode>> MMMJobChildCache = null;
	
	/**
	 * Parent id to children when the tree is built as a map. For root 1, GetOMTTreeAsMap returns
	 * this map directly.
	 */
	private HashMap<Integer, OMTNode[]> TreeMap = null;
	/**
	 * Once GetOMTTreeAsMap sets this flag it stays set, so later builds and searches read and
	 * write TreeMap instead of the nodes' children.
	 */
	private boolean bTreeAsMap = false;
	
	/**
	 * Takes an already flat node list and only builds the parent grouping and the rights split;
	 * the lookup maps stay empty.
	 */
	public TreeBuilder (int nRequestMode, List<OMTNode> allNodes, HashMap<Integer, Integer> NodeRights)
	{
		// Unknown modes fall back to REQUEST_MODE_TREE.
		switch (nRequestMode)
		{
			case REQUEST_MODE_TREE:
				this.nRequestMode = nRequestMode;
				break;
			case REQUEST_MODE_TREE_INFO:
				this.nRequestMode = nRequestMode;
				break;
			default:
				this.nRequestMode = REQUEST_MODE_TREE;
				break;
		}

		// Rights are split only when the system property is not standalone (case ignored) and a
		// rights map was given. Otherwise ValidRights and NoRights stay null.
		String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
		boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
		if (!bSingleUserMode && NodeRights != null)
		{
			ValidRights = new HashMap<Integer, Integer>();
			NoRights = new ArrayList<Integer>();
			Iterator<Integer> It = NodeRights.keySet().iterator();
			while (It.hasNext())
			{
				Integer NodeId = It.next();
				Integer Rights = NodeRights.get(NodeId);
				// Example: {10=6, 11=0, 12=null} gives ValidRights {10=6} and NoRights [11, 12].
				if (Rights != null && Rights.intValue() > 0)
				{
					ValidRights.put(NodeId, Rights);					
				}
				else
				{
					NoRights.add(NodeId);
				}
			}
		}
		
		AllNodes = new ArrayList<OMTNode>();
		ReservedNodeIds = new ArrayList<Integer>();
		MPMap = new HashMap<Integer, MPNode>();
		TInfos = new HashMap<Integer, TemplateInfo>();
		TypeMap = new HashMap<Integer, MeasType> ();
		SetupMap = new HashMap<Integer, MeasSetup> ();
		NodeRefs = new HashMap<Integer, Integer> ();
		SensorMap = new HashMap<Integer, SensorInfo> ();
		AllJobSensors = new HashMap<Integer, List<JobSensor>> ();
		DbaInfosMap = new HashMap<Integer, DbaInfo> ();
		DispInfosMap = new HashMap<Integer, DisplayInfo> ();
		
		AllChildNodes = new HashMap<Integer, List<OMTNode>> ();
		AdditionalVisibleNodes = new HashMap<Integer, Integer> ();
		AllTrendParams = new HashMap<Integer, TrendingParameter[]>();
		MMMJobChildCache = new HashMap<Integer, HashMap<String, OMTNode>>();
		TreeMap =  new HashMap<Integer, OMTNode[]> ();
		
		// The given list is used as is, not copied, so the sort below reorders the caller's list.
		if (allNodes != null)
			AllNodes = allNodes;

		// The grouping loop needs all nodes with the same parent next to each other. A parent
		// appearing in two separate runs keeps only its last run, because put replaces the earlier
		// list.
		Collections.sort(AllNodes, new TreeComparator());
		Iterator<OMTNode> It = AllNodes.iterator();
		List<OMTNode> ChildList = new ArrayList<OMTNode>();
		// -1 means no group yet, so the first node's parent starts the first group. Example:
		// parents [0, 0, 4, 4, 4] give {0=[a, b], 4=[c, d, e]}.
		int nLastParent = -1;
		OMTNode Next = null;
		
		while (It.hasNext())
		{
			Next = It.next();
			ReservedNodeIds.add(Next.getNodeId());
			
			if (nLastParent == -1)
				nLastParent = Next.getRefParent();
			
			if (Next.getRefParent() != nLastParent)
			{
				AllChildNodes.put(nLastParent, ChildList);
				ChildList = new ArrayList<OMTNode>();
				nLastParent = Next.getRefParent();
			}
			ChildList.add(Next);
		}
		// Stores the last run. With no nodes, Next stays null and the map stays empty.
		if (Next != null)
			AllChildNodes.put(Next.getRefParent(), ChildList);
	}
	
	/**
	 * Merges all node arrays into one list, then indexes types, setups, trend parameters, sensors,
	 * job sensors, database infos, display infos and templates by id for later lookup.
	 */
	public TreeBuilder (int nRequestMode, LocationNode[] LNodes, AggregatNode[] ANodes, MachineNode[] MNodes, MPNode[] MPNodes,
			JobNode[] JNodes, TrendTaskNode[] TNodes, DbaInfo[] DbaInfos, MeasType[] Types, MeasSetup[] Setups, SensorInfo[] AllSensors,
			JobSensor[] AllJobSensors, MMMJobNode[] MMMJobs, TrendingParameter[] TrendingParams, DisplayInfo[] DispInfos,
			HashMap<Integer, Integer> NodeRights, TemplateInfo[] TInfos)
	{
		switch (nRequestMode)
		{
			case REQUEST_MODE_TREE:
				this.nRequestMode = nRequestMode;
				break;
			case REQUEST_MODE_TREE_INFO:
				this.nRequestMode = nRequestMode;
				break;
			default:
				this.nRequestMode = REQUEST_MODE_TREE;
				break;
		}

		String szAppMode = System.getProperty("pritenix.webomt.client.mode", "");
		boolean bSingleUserMode = szAppMode.equalsIgnoreCase("standalone");
		if (!bSingleUserMode && NodeRights != null)
		{
			ValidRights = new HashMap<Integer, Integer>();
			NoRights = new ArrayList<Integer>();
			Iterator<Integer> It = NodeRights.keySet().iterator();
			while (It.hasNext())
			{
				Integer NodeId = It.next();
				Integer Rights = NodeRights.get(NodeId);
				if (Rights != null && Rights.intValue() > 0)
				{
					ValidRights.put(NodeId, Rights);					
				}
				else
				{
					NoRights.add(NodeId);
				}
			}
		}
		
		AllNodes = new ArrayList<OMTNode>();
		ReservedNodeIds = new ArrayList<Integer>();
		MPMap = new HashMap<Integer, MPNode>();
		this.TInfos = new HashMap<Integer, TemplateInfo>();
		TypeMap = new HashMap<Integer, MeasType> ();
		SetupMap = new HashMap<Integer, MeasSetup> ();
		NodeRefs = new HashMap<Integer, Integer> ();
		SensorMap = new HashMap<Integer, SensorInfo> ();
		this.AllJobSensors = new HashMap<Integer, List<JobSensor>> ();
		DbaInfosMap = new HashMap<Integer, DbaInfo> ();
		DispInfosMap = new HashMap<Integer, DisplayInfo> ();
		
		AllChildNodes = new HashMap<Integer, List<OMTNode>> ();
		AdditionalVisibleNodes = new HashMap<Integer, Integer> ();
		AllTrendParams = new HashMap<Integer, TrendingParameter[]>();
		MMMJobChildCache = new HashMap<Integer, HashMap<String, OMTNode>>();
		TreeMap =  new HashMap<Integer, OMTNode[]> ();
		
		// Builds all nodes and the child map
		if (LNodes != null)
			AllNodes.addAll(Arrays.asList(LNodes));
		if (ANodes != null)
			AllNodes.addAll(Arrays.asList(ANodes));
		if (MNodes != null)
			AllNodes.addAll(Arrays.asList(MNodes));
		if (MPNodes != null)
			AllNodes.addAll(Arrays.asList(MPNodes));
		if (JNodes != null)
			AllNodes.addAll(Arrays.asList(JNodes));
		if (TNodes != null)
			AllNodes.addAll(Arrays.asList(TNodes));
		if (MMMJobs != null)
			AllNodes.addAll(Arrays.asList(MMMJobs));

		
		// Same grouping as in the other constructor: each run of a shared parent becomes one child
		// list.
		Collections.sort(AllNodes, new TreeComparator());
		Iterator<OMTNode> It = AllNodes.iterator();
		List<OMTNode> ChildList = new ArrayList<OMTNode>();
		int nLastParent = -1;
		OMTNode Next = null;
		
		while (It.hasNext())
		{
			Next = It.next();
			ReservedNodeIds.add(Next.getNodeId());
			
			if (nLastParent == -1)
				nLastParent = Next.getRefParent();
			
			if (Next.getRefParent() != nLastParent)
			{
				AllChildNodes.put(nLastParent, ChildList);
				ChildList = new ArrayList<OMTNode>();
				nLastParent = Next.getRefParent();
			}
			ChildList.add(Next);
		}
		if (Next != null)
			AllChildNodes.put(Next.getRefParent(), ChildList);

		// Types are indexed first because each setup below looks up its type.
		if (Types != null)
		{
			for (int nCount = 0; nCount < Types.length; nCount++)
			{
				TypeMap.put(Types[nCount].getMeasId(), Types[nCount]);
			}
		}
		if (Setups != null)
		{
			for (int nCount = 0; nCount < Setups.length; nCount++)
			{
				MeasType Tmp = TypeMap.get(Setups[nCount].getMeasId());
				// In tree mode the setup text is parsed into the few fields the tree needs and
				// then dropped. In info mode setups keep their raw data.
				switch (this.nRequestMode)
				{
					case REQUEST_MODE_TREE:
						if (	MeasDataAscertainment.IsSpectrum(Tmp))
						{
							try
							{
								// A parse failure is swallowed and leaves the setup's fields
								// unchanged; setCommonSetupData(null) still runs afterwards.
								SetupParser Parser = new SetupParser(Setups[nCount].getCommonSetupData());
								Setups[nCount].setEnvelope(Parser.getSpectrum().isEnvelope());
								// The frequency is cast to int, so any fraction is cut off: 400.9
								// becomes 400.
								Setups[nCount].setFMax((int) Parser.getSpectrum().getFrequency());
							}
							catch (Exception Exc)
							{
								// no spectrum
							}
						}
						else if (	MeasDataAscertainment.IsVisualInspection(Tmp))
						{
							try
							{
								SetupParser Parser = new SetupParser(Setups[nCount].getCommonSetupData());
								Setups[nCount].setInspectionChoices(Parser.getInspection().getChoices());
							}
							catch (Exception Exc)
							{
								// no inspection
							}
						}
						else if (	MeasDataAscertainment.IsTimeSignal(Tmp))
						{
							try
							{
								SetupParser Parser = new SetupParser(Setups[nCount].getCommonSetupData());
								// For time signals the signal time is stored in the FMax field,
								// truncated to int in the same way.
								Setups[nCount].setFMax((int) Parser.getSignal().getTime());
							}
							catch (Exception Exc)
							{
								// no signal
							}
						}
						Setups[nCount].setCommonSetupData(null);
						break;
					default:
						break;
				}
				SetupMap.put(Setups[nCount].getId(), Setups[nCount]);
			}
		}
		// Groups parameters into runs of equal job id, like the node grouping. Example: job ids
		// [5, 5, 8] give {5=[p0, p1], 8=[p2]}. A job id that appears in two separate runs keeps
		// only its last run.
		if (TrendingParams != null && TrendingParams.length > 0)
		{
			int nLastJob = TrendingParams[0].getRefJobId();
			List<TrendingParameter> Tmp = new ArrayList<TrendingParameter>();
			for (int nTmp = 0; nTmp < TrendingParams.length; nTmp++)
			{
				if (nLastJob != TrendingParams[nTmp].getRefJobId())
				{
					TrendingParameter[] All = new TrendingParameter[Tmp.size()]; 
					Tmp.toArray(All);
					Tmp = new ArrayList<TrendingParameter>();
					AllTrendParams.put(nLastJob, All);
					nLastJob = TrendingParams[nTmp].getRefJobId();
				}
				Tmp.add(TrendingParams[nTmp]);
			}

			// Stores the last run, which the loop itself never flushes.
			TrendingParameter[] All = new TrendingParameter[Tmp.size()]; 
			Tmp.toArray(All);
			AllTrendParams.put(nLastJob, All);
		}

		if (AllSensors != null && AllSensors.length > 0)
		{
			for (int nTmp = 0; nTmp < AllSensors.length; nTmp++)
			{
				SensorMap.put(AllSensors[nTmp].getSensorId(), AllSensors[nTmp]);
			}
		}
		// Here AllJobSensors is the parameter array and this.AllJobSensors is the map field.
		// Entries are grouped into runs of equal job id, as above.
		if (AllJobSensors != null && AllJobSensors.length > 0)
		{
			int nLastJob = AllJobSensors[0].getJobId();
			List<JobSensor> Tmp = new ArrayList<JobSensor>();
			for (int nTmp = 0; nTmp < AllJobSensors.length; nTmp++)
			{
				if (nLastJob != AllJobSensors[nTmp].getJobId())
				{
					this.AllJobSensors.put(nLastJob, Tmp);
					Tmp = new ArrayList<JobSensor>();					
					nLastJob = AllJobSensors[nTmp].getJobId();
				}
				Tmp.add(AllJobSensors[nTmp]);
			}
			this.AllJobSensors.put(nLastJob, Tmp);
		}
		
		// Keyed by getId; UpdateProperties queries this map with a job's node id.
		if (DbaInfos != null)
		{
			for (int nTmp = 0; nTmp < DbaInfos.length; nTmp++)
			{
				DbaInfosMap.put(DbaInfos[nTmp].getId(), DbaInfos[nTmp]);
			}
		}
		
		// Keyed by display id; jobs and trend tasks look up their entry through getRefPCDisplay.
		if (DispInfos != null)
		{
			for (int nTmp = 0; nTmp < DispInfos.length; nTmp++)
			{
				DispInfosMap.put(DispInfos[nTmp].getDisplayId(), DispInfos[nTmp]);
			}
		}
		
		if (TInfos != null)
		{
			for (int nTmp = 0; nTmp < TInfos.length; nTmp++)
			{
				this.TInfos.put(TInfos[nTmp].getTemplateId(), TInfos[nTmp]);
			}
		}
	}
	
	/**
	 * Builds the subtree under the template's base node without rights filtering; a null info or a
	 * base id of 0 or less gives null. The local RootNode shadows the field, so the cached full
	 * tree is neither used nor replaced.
	 */
	public OMTNode GetOMTTree(TemplateInfo Info)
	{
		OMTNode RootNode = null;
		
		if (Info != null && Info.getBaseTreeNodeId() > 0)
			RootNode = BuildOMTTree(Info.getBaseTreeNodeId(), false);
		
		return RootNode;
	}
	
	/**
	 * Builds one unfiltered subtree per template whose base id is at least 1, skipping nulls and
	 * roots already collected (compared by equals). Returns null, not an empty array, when nothing
	 * was built.
	 */
	public OMTNode[] GetOMTTrees(TemplateInfo[] Infos, boolean bSetRefTemplateId)
	{
		OMTNode[] RootNodes = null;
		
		if (Infos != null)
		{
			List OMTNodes = new ArrayList();
			
			for (int nCount = 0; nCount < Infos.length; nCount++)
			{
				if (Infos[nCount] != null && Infos[nCount].getBaseTreeNodeId() >= 1)
				{
					OMTNode Root = BuildOMTTree(Infos[nCount].getBaseTreeNodeId(), false);
					if (Root != null)
					{
						// The template id is stamped only on roots that are MMM job nodes, and
						// only when the caller asks for it.
						if (bSetRefTemplateId && Root instanceof MMMJobNode)
						{
							((MMMJobNode)Root).setRefTemplateId(Infos[nCount].getTemplateId());
						}						
						if (!OMTNodes.contains(Root))
							OMTNodes.add(Root);
					}
				}
			}
			
			if (!OMTNodes.isEmpty())
			{
				RootNodes = new OMTNode[OMTNodes.size()];
				OMTNodes.toArray(RootNodes);
			}
		}
		
		return RootNodes;
	}
	
	/**
	 * Unlike the template variant, each id is searched in the cached full tree, so the results
	 * carry the rights filtering. Ids below 1 are skipped, and the same filter object is reused
	 * for each id.
	 */
	public OMTNode[] GetOMTTrees(int[] anRootIds)
	{
		OMTNode[] RootNodes = null;
		
		if (anRootIds != null)
		{
			List OMTNodes = new ArrayList();
			TreeFilter Filter = new TreeFilter();
			
			for (int nCount = 0; nCount < anRootIds.length; nCount++)
			{
				if (anRootIds[nCount] >= 1)
				{
					Filter.setRootId(anRootIds[nCount]);
					OMTNode Root = GetOMTTree(Filter);
					if (Root != null && !OMTNodes.contains(Root))
						OMTNodes.add(Root);
				}
			}
			
			if (!OMTNodes.isEmpty())
			{
				RootNodes = new OMTNode[OMTNodes.size()];
				OMTNodes.toArray(RootNodes);
			}
		}
		
		return RootNodes;
	}

	/**
	 * Creates the OMT-Tree to the given RootID
	 * @param FilterObj
	 * @return OMTNode the OMTNode-Tree
	 */
	public OMTNode GetOMTTree(TreeFilter FilterObj)
	{
		// The full tree from node 1 is built on the first call and reused afterwards. The result
		// is the node with the filter's root id, or null when that node is absent or was pruned.
		OMTNode Root = null;
		
		if (RootNode == null)
			RootNode = BuildOMTTree(1, true);
		
		if (RootNode != null)
			Root = SearchRootNode(RootNode, FilterObj.getRootId());

		return Root;
	}
	
	/**
	 * Creates the OMT tree to the given rootid based on node ids mapped by their parents
	 * @param FilterObj
	 */
	public HashMap<Integer, OMTNode[]> GetOMTTreeAsMap(TreeFilter FilterObj)
	{
		// For root 1 the builder's own TreeMap is returned, so the caller sees the builder's map
		// and can change it.
		HashMap<Integer, OMTNode[]> ResultMap = TreeMap;
		// Must be set before the build, so that BuildOMTTree stores children in TreeMap.
		bTreeAsMap = true;
		if (RootNode == null)
			RootNode = BuildOMTTree(1, true);
		
		if (RootNode != null)
		{
			// For any other root, only that root's subtree entries are copied into a new map
			// through parseTree. Example: root 12 with children 20 and 21 gives keys 12, 20 and
			// 21, plus entries for their descendants.
			if (1 != FilterObj.getRootId())
			{
				ResultMap = new HashMap<Integer, OMTNode[]> ();
				parseTree(FilterObj.getRootId(), ResultMap);
			}
			// Key 0 holds a one-element array with the requested root itself, which is null if the
			// id is not in the tree.
			OMTNode[] RootChilds = new OMTNode[1];
			RootChilds[0] = SearchRootNode(RootNode, FilterObj.getRootId());
			ResultMap.put(0, RootChilds);
		}
		
		return ResultMap;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Integer> GetReservedNodeIds()
	{
		return ReservedNodeIds;
	}
	
	/**
	 * Works breadth-first: each node taken from the front of the work list gets its children from
	 * BuildIterative, which also appends them to the list. Each level is therefore visited before
	 * the next, and NodeRefs already holds a node's ancestors when its rights are worked out.
	 */
	private OMTNode BuildOMTTree(int nRootNodeId, boolean bVisibleCheck)
	{
		OMTNode Root = SearchRootNode(nRootNodeId);
		if (Root != null)
		{
			OMTNode[] Childs = null;
			List Nodes = new LinkedList();
			OMTNode ActNode = null;
			Nodes.add(Root);
			while (!Nodes.isEmpty())
			{
				ActNode = (OMTNode) Nodes.get(0);
				Childs = BuildIterative(ActNode, Nodes);
				if (bTreeAsMap)
					TreeMap.put(ActNode.getNodeId(), Childs);
				else
					ActNode.setChildren(Childs);
				// ActNode is the first element of the list, so removing it by equality drops the
				// front entry.
				Nodes.remove(ActNode);
			}
			
			// Pruning runs only after the whole traversal, because AdditionalVisibleNodes is
			// complete only then.
			if (bVisibleCheck && ValidRights != null)
			{
				// Checks the visible node
				ValidRights.putAll(AdditionalVisibleNodes);
				// A root without a rights entry keeps whatever rights it already carries, and that
				// value seeds its descendants.
				if (ValidRights.containsKey(Root.getNodeId()))
				{
					Root.setNodeRights(ValidRights.get(Root.getNodeId()).intValue());
				}
				CheckVisibleNodes(Root, Root.getNodeRights());
			}
		}

		return Root;
	}
	
	/**
	 * Depth-first search below Parent; in map mode the children come from TreeMap. Returns the
	 * first match, or null.
	 */
	private OMTNode SearchRootNode(OMTNode Parent, int nNodeId)
	{
		OMTNode Found = null;
		if (Parent != null)
		{
			if (Parent.getNodeId() == nNodeId)
				Found = Parent;
			else
			{
				OMTNode[] Children = Parent.getChildren();
				if (bTreeAsMap)
					Children = TreeMap.get(Parent.getNodeId());
				if (Children != null)
				{
					OMTNode Child = null;
					for (int nChild = 0; nChild < Children.length; nChild++)
					{
						Child = Children[nChild];
						if (Child != null)
						{
							Found = SearchRootNode(Child, nNodeId);
							if (Found != null)
								break;
						}
					}
				}
			}
		}
		
		return Found;
	}

	/**
	 * Linear scan of all nodes for the given id.
	 */
	private OMTNode SearchRootNode(int nRootNodeId)
	{
		OMTNode Root = null;
		OMTNode Next = null;
		
		Iterator<OMTNode> It = AllNodes.iterator();
		while (It.hasNext())
		{
			Next = It.next();
			if (Next.getNodeId() == nRootNodeId)
			{
				Root = Next;
				break;
			}
		}
		
		// A type 7 root is cast to MMMJobNode and gets its type, setup and trend parameters here,
		// because UpdateProperties runs only on children during sorting and never reaches the
		// root. In tree mode the type and setup are set only when GetMeasDataType accepts the
		// type.
		if (Root != null && Root.getTreeNodeType() == 7)
		{
			MMMJobNode MMMJob = (MMMJobNode) Root;
			MeasType Typ = TypeMap.get(MMMJob.getRefMeasId());

			switch (nRequestMode)
			{
				case REQUEST_MODE_TREE:
					if (MeasDataAscertainment.GetMeasDataType(Typ) >= 0)
					{
						MMMJob.setMeasType(Typ);
						MMMJob.setSetup(SetupMap.get(MMMJob.getRefSettings()));
					}
					break;
				default:
					MMMJob.setMeasType(Typ);
					MMMJob.setSetup(SetupMap.get(MMMJob.getRefSettings()));
					break;
			}
			MMMJob.setTrendParams(AllTrendParams.get(MMMJob.getNodeId()));
		}
		
		return Root;
	}

	/**
	 * Builds the tree iterative
	 * @param ParentNode
	 * @param NodesList
	 * @return Array of child node
	 */
	private OMTNode[] BuildIterative(OMTNode ParentNode, List NodesList)
	{
		List ChildList = null;
		
		// The parent link is recorded first so that UpdateVisibleNodes below, and later calls for
		// descendants, can walk upward from this node.
		NodeRefs.put(ParentNode.getNodeId(), ParentNode.getRefParent());
		
		// Nodes of types 0 to 2 that are not explicitly denied inherit rights from their nearest
		// permitted ancestor.
		switch (ParentNode.getTreeNodeType())
		{
			case 0:
			case 1:
			case 2:
				if (ValidRights != null && !NoRights.contains(ParentNode.getNodeId()))
				{
					UpdateVisibleNodes(ParentNode);
				}
				break;
			default:
				break;
		}
		
		switch (ParentNode.getTreeNodeType())
		{
			case 0:
			case 1:
			case 2:
				// A type 2 node without rights is not expanded: break leaves the switch before its
				// children are fetched, so its subtree is neither queued nor attached. Nodes of
				// types 0 and 1 are always expanded.
				if (	ParentNode.getTreeNodeType() == 2 &&
						ValidRights != null && !ValidRights.containsKey(ParentNode.getNodeId()))
					break;
				else
					ChildList = (List) AllChildNodes.get(ParentNode.getNodeId());
				
				// A node with rights makes all of its ancestors visible through
				// AdditionalVisibleNodes.
				if (ValidRights != null && ValidRights.containsKey(ParentNode.getNodeId()))
				{
					AddToVisibleNodeList(ParentNode.getNodeId());
				}
				break;
			case 3:
				// Measurement points are registered before their children are processed, so jobs
				// and trend tasks below them can find them in MPMap.
				if (ParentNode instanceof MPNode)
					MPMap.put(ParentNode.getNodeId(), (MPNode) ParentNode);
				// falls through
			case 5:
			case 7:
				ChildList = (List) AllChildNodes.get(ParentNode.getNodeId());
				break;
			default:
				break;
		}

		OMTNode[] Children = null;		
		
		// The unsorted list is queued, so children that SortChildNodes leaves out are still
		// visited, even though they are not attached to this parent.
		if (ChildList != null && !ChildList.isEmpty())
		{
			NodesList.addAll(ChildList);
			
			ChildList = SortChildNodes(ChildList, ParentNode);
			Children = new OMTNode[ChildList.size()];
			ChildList.toArray(Children);
		}

		switch (ParentNode.getTreeNodeType())
		{
			// For a type 7 node with trend parameters, the children are keyed by user-defined id.
			// Every child is cast to JobNode, and for duplicate ids the later child wins.
			case 7:
				if (Children == null)
					break;
				
				MMMJobNode MMMJob = (MMMJobNode) ParentNode;
				if (MMMJob.getTrendParams() == null)
					break;
				
				HashMap<String, JobNode> Tmp = new HashMap<String, JobNode>();
				for (int nChild = 0; nChild < Children.length; nChild++)
				{
					Tmp.put(Children[nChild].getUserDefId(), (JobNode)Children[nChild]);
				}
				
				UpdateMMMJobChilds(Tmp, MMMJob.getTrendParams(), MMMJob.getRefTemplateId());
				break;
			default:
				break;
		}
		return Children;
	}

	/**
	 * Depth-first pruning: children of types 0 to 2 stay only if ValidRights has an entry for
	 * them, and they take that rights value; all other children take their parent's rights. A
	 * dropped child takes its whole subtree with it, and a node left without children gets null,
	 * not an empty array.
	 */
	private void CheckVisibleNodes(OMTNode RootNode, int nDefaultNodeRights)
	{
		if (RootNode != null)
		{
			OMTNode[] Childs = RootNode.getChildren();
			if (bTreeAsMap)
				Childs = TreeMap.get(RootNode.getNodeId());
			if (Childs != null)
			{
				List<OMTNode> NewChilds = new ArrayList<OMTNode>();
				
				for (int nIx = 0; nIx < Childs.length; nIx++)
				{
					if (Childs[nIx] != null)
					{
						switch (Childs[nIx].getTreeNodeType())
						{
							case 0:
							case 1:
							case 2:
								if (!ValidRights.containsKey(Childs[nIx].getNodeId()))
									continue;
								Childs[nIx].setNodeRights(ValidRights.get(Childs[nIx].getNodeId()).intValue());
								break;
							default:
								Childs[nIx].setNodeRights(nDefaultNodeRights);
								break;
						}
						
						NewChilds.add(Childs[nIx]);
						CheckVisibleNodes(Childs[nIx], Childs[nIx].getNodeRights());
					}
				}
				Childs = null;
				if (!NewChilds.isEmpty())
				{
					Childs = new OMTNode[NewChilds.size()];
					NewChilds.toArray(Childs);
				}
				if (bTreeAsMap)
					TreeMap.put(RootNode.getNodeId(), Childs);
				else
					RootNode.setChildren(Childs);
			}
		}
	}
	/**
	 * Updates the nodes, which should be visible
	 * @param CurrentNode
	 */
	private void UpdateVisibleNodes(OMTNode CurrentNode)
	{
		// Nothing to do when rights are off, when the node is denied, or when it already has
		// rights.
		if (ValidRights == null || NoRights.contains(CurrentNode.getNodeId()) || ValidRights.containsKey(CurrentNode.getNodeId()))
			return;
		
		// Walks up from the node's parent. The first ancestor with rights passes its value down,
		// an ancestor in NoRights stops the walk, and an ancestor with no recorded parent ends it.
		// Example: node 30 under 20 under 10, where 10 holds 6 and 20 is unlisted, gets 6.
		Integer ParentID = NodeRefs.get(CurrentNode.getNodeId());
		while (ParentID != null)
		{
			if (ValidRights.containsKey(ParentID))
			{
				ValidRights.put(CurrentNode.getNodeId(), ValidRights.get(ParentID));
				break;
			}
			else if (NoRights.contains(ParentID))
			{
				break;
			}
			
			ParentID = NodeRefs.get(ParentID);
		}
	}
	
	/**
	 * Adds the Parentnodeids to the rightnodelist
	 * @param nNodeId
	 */
	private void AddToVisibleNodeList(int nNodeId)
	{
		// Unlike UpdateVisibleNodes, this walk does not stop at an ancestor with rights. It goes
		// all the way to the top and adds each ancestor that has no entry, with value 4.
		Integer ParentId = NodeRefs.get(nNodeId);
		while (ParentId != null)
		{
			if (!ValidRights.containsKey(ParentId))
			{
				AdditionalVisibleNodes.put(ParentId, 4);
			}
			ParentId = NodeRefs.get(ParentId);
		}
	}
		
	/**
	 * Orders siblings by their predecessor links. A node whose getRefPrevious equals its own id
	 * comes first, and every other node follows the node whose id it names. Nodes rejected by
	 * UpdateProperties are left out but still bridge the chain.
	 */
	private List SortChildNodes (List<OMTNode> ChildNodes, OMTNode Parent)
	{
		Iterator<OMTNode> It1 = null; Iterator<Integer> It2 = null;
		OMTNode Next = null;
		int nFirstNodeId = -1;
		Integer FirstNodeId = null;
		List<OMTNode> SortedChilds = new ArrayList<OMTNode>();
		HashMap<Integer, OMTNode> UnsortedChilds = new HashMap<Integer, OMTNode>();
		HashMap<Integer, Integer> UnvisibleChilds = new HashMap<Integer, Integer>();
		List<Integer> UnsortedChildIds = new ArrayList<Integer>();
		boolean bAdd = false;
		
		if (ChildNodes == null || ChildNodes.isEmpty())
			return SortedChilds;

		It1 = ChildNodes.iterator();
		while (It1.hasNext())
		{
			Next = It1.next();
			// UpdateProperties runs on every child here, so sorting is also where job data is
			// attached and unsupported nodes are rejected.
			bAdd = UpdateProperties(Next, Parent);
			// The head is remembered even when it is rejected, so the chain still starts from it.
			if (Next.getNodeId() == Next.getRefPrevious())
			{
				FirstNodeId = Next.getNodeId();
				if (bAdd)
					SortedChilds.add(Next);
				
				continue;
			}

			// A second child naming the same predecessor cannot be keyed, so it is appended
			// directly.
			if (bAdd && !UnsortedChilds.containsKey(Next.getRefPrevious()))
			{
				UnsortedChilds.put(Next.getRefPrevious(), Next);
				UnsortedChildIds.add(Next.getRefPrevious());
			}
			else if (bAdd)
			{
				SortedChilds.add(Next);
			}
			else
			{
				// Rejected nodes map their predecessor to their own id, so the walk can step over
				// them.
				UnvisibleChilds.put(Next.getRefPrevious(), Next.getNodeId());
			}
		}

		// With no head, the walk starts at the predecessor named by the first child.
		if (FirstNodeId == null)
		{
			FirstNodeId = ChildNodes.get(0).getRefPrevious();
		}
				
		// Each pass removes an entry from UnsortedChilds or UnvisibleChilds, or clears
		// UnsortedChilds, so the loop ends. Example: A(id 1, previous 1), rejected B(2, 1) and
		// C(3, 2) give UnvisibleChilds {1=2} and UnsortedChilds {2=C}; starting from 1, the walk
		// steps to 2 and finds C, giving [A, C].
		while (!UnsortedChilds.isEmpty())
		{
			Next = UnsortedChilds.get(FirstNodeId);
			if (Next == null && UnvisibleChilds.containsKey(FirstNodeId))
			{
				nFirstNodeId = UnvisibleChilds.get(FirstNodeId);
				UnvisibleChilds.remove(FirstNodeId);
				FirstNodeId = nFirstNodeId;
				continue;
			}
			else if (Next != null)
			{
				FirstNodeId = Next.getNodeId();
				SortedChilds.add(Next);
				UnsortedChilds.remove(Next.getRefPrevious());
				// Boxing the value makes this remove by element, not by index.
				UnsortedChildIds.remove(new Integer(Next.getRefPrevious()));
				continue;
			}
			else
			{
				// When the chain breaks, the remaining nodes are appended in their original order.
				It2 = UnsortedChildIds.iterator();
				while (It2.hasNext())
				{
					SortedChilds.add(UnsortedChilds.get(It2.next()));
				}

				UnsortedChilds.clear();
			}
		}
		
		return SortedChilds;
	}

	/**
	 * Checks and sets property data of each job
	 * @param Node
	 */
	private boolean UpdateProperties(OMTNode Node, OMTNode Parent)
	{
		// Returns whether the node is kept, and as a side effect sets up job, trend task and MMM
		// job nodes. Nodes of any other type are always kept.
		boolean bSupported = true;
		switch (Node.getTreeNodeType())
		{
			case 5:
			{
				// Data availability is set before any check, so rejected jobs carry it too.
				JobNode Job = (JobNode) Node;
				Job.setDataAvailable(true);
				MeasType Setup = TypeMap.get(Job.getRefMeasId());
				int nMeasType = MeasDataAscertainment.GetMeasDataType(Setup);
				switch (nRequestMode)
				{
					case REQUEST_MODE_TREE:
						if (nMeasType < 0)
							// Nicht unterstützte Messungstypen
							bSupported = false;
						break;
					default:
						break;
				}
				if (!bSupported)
					break;
				
				MeasSetup MSetup = SetupMap.get(Job.getRefSettings());
				if (MSetup == null)
				{
					// Fehlerhafte Messungssettings
					bSupported = false;
					break;
				}
				Job.setMeasType(Setup);
				Job.setSetup(MSetup);
				MPNode MP = null;
				// The measurement point is the direct parent; for a job under a type 7 node, it is
				// that node's own parent, taken from MPMap.
				switch (Parent.getTreeNodeType())
				{
					case 3:
						MP = (MPNode) Parent;
						break;
					case 7:
						MP = MPMap.get(Parent.getRefParent());
						break;
					default:
						break;
				}


				switch (nRequestMode)
				{
					case REQUEST_MODE_TREE:
						// The sensor comes from the point's sensor id. For setup number 911, or
						// for a type with quantity 4 and no such sensor, the job's own sensors are
						// searched instead, limited to sensor type 15 when the setup number is
						// 911. The sensor is attached only if the type or the sensor has quantity
						// 4.
						boolean bUser = Setup.getQuantity() == 4;
						int nId = MP != null ? MP.getNetSensoriD() : -1;
						SensorInfo SensInf = SensorMap.get(nId);
						if (MSetup.getSetupNumber() == 911
								|| (bUser && SensInf == null))
							// No usable sensor id given => search the job sensors
							SensInf = SearchSensorInfo(Job.getNodeId(), MSetup.getSetupNumber() == 911);
						if (SensInf == null)
							break;

						bUser |= SensInf.getQuantity() == 4;
						if (bUser)
							Job.setSensorInformations(SensInf);
						break;
					default:
						break;
				}

	  			// Adds the display information to the job node
				if (DispInfosMap != null)
					Job.setDispInfo(DispInfosMap.get(Job.getRefPCDisplay()));

				// The type from TypeMap is shared by every job that uses it, so it is cloned
				// before per-job changes such as the database flag. A job without a DbaInfo gets a
				// new default one.
				if (nMeasType == 2)
				{
					// Clones the measurement type for adding the database information
					MeasType Clone = (MeasType) ToolClass.CloneBySerialization(Setup);
					Job.setMeasType(Clone);
					if (DbaInfosMap != null)
					{ 
						// Adds DBA information if given
						DbaInfo DbaInfoObj = DbaInfosMap.get(Job.getNodeId());
						if (DbaInfoObj == null)
							DbaInfoObj = new DbaInfo();
						Job.setSPMInfo(DbaInfoObj);
						Clone.setDBsv(DbaInfoObj.isDBsv());
					}
				}
				else if (nMeasType == 3)
				{
					// Clones the measurement type for adding the order based spectrum
					if (Job.getDispInfo() != null && Job.getDispInfo().getDisplayHerzAsOrders() != 0 && Setup.getFilterType() != 19)
					{
						// The type is cloned only when the display sets the orders option and the
						// filter type is not 19; otherwise the job keeps the shared type.
						MeasType Clone = (MeasType) ToolClass.CloneBySerialization(Setup);
						Clone.setOrderBasedSpectrum(true);
						Job.setMeasType(Clone);
					}
				}
				
				if (MeasDataAscertainment.IsCoastAVS(Setup))
					Job.setJobMode(7);
				break;
			}
			case 6:
			{
				TrendTaskNode Task = (TrendTaskNode) Node;
				Task.setDataAvailable(true);
				MeasType MSetup = TypeMap.get(Task.getMeasTypeId());
				switch (nRequestMode)
				{
					case REQUEST_MODE_TREE:
						if (MeasDataAscertainment.GetMeasDataType(MSetup) < 0)
							bSupported = false;
						break;
					default:
						break;
				}
				if (!bSupported)
					break;

				// The trend task flag is set on a clone, so the shared type in TypeMap stays
				// untouched.
				if (MSetup != null)
				{
					MeasType Clone = (MeasType) ToolClass.CloneBySerialization(MSetup);
					Clone.setTrendTask(true);
					Task.setMeasType(Clone);
				}
				switch (nRequestMode)
				{
					case REQUEST_MODE_TREE:
						boolean bUser = MSetup.getQuantity() == 4;
						// A trend task's measurement point is its parent's parent, looked up in
						// MPMap, which BuildIterative fills as points are expanded.
						MPNode MP = MPMap.get(Parent.getRefParent());						
						int nId = MP != null ? MP.getNetSensoriD() : -1;
						SensorInfo SensInf = SensorMap.get(nId);
						if (bUser && SensInf == null)
							SensInf = SearchSensorInfo(Task.getNodeId(), false);
						if (SensInf == null)
							break;

						bUser |= SensInf.getQuantity() == 4;
						if (bUser)
							Task.setSensorInformations(SensInf);
						break;
					default:
						break;
				}
				
				// Adds the display information to the job node
				if (DispInfosMap != null)
					Task.setDispInfo(DispInfosMap.get(Task.getRefPCDisplay()));
				break;
			}
			case 7:
			{
				MMMJobNode MMMJob = (MMMJobNode) Node;
				// Trend parameters are attached before the support check, so a rejected MMM job
				// still carries them.
				MMMJob.setTrendParams(AllTrendParams.get(MMMJob.getNodeId()));
				MeasType MMMSetup = TypeMap.get(MMMJob.getRefMeasId());
				switch (nRequestMode)
				{
					case REQUEST_MODE_TREE:
						if (MeasDataAscertainment.GetMeasDataType(MMMSetup) < 0)
							// Nicht unterstützte Messungstypen
							bSupported = false;
						break;
					default:
						break;
				}
				if (!bSupported)
					break;

				MeasSetup MSetup1 = SetupMap.get(MMMJob.getRefSettings());
				if (MSetup1 == null)
				{
					// Fehlerhafte Messungssettings
					bSupported = false;
					break;
				}
				MMMJob.setMeasType(MMMSetup);
				MMMJob.setSetup(MSetup1);
				break;
			}
			default:
				break;
		}
		
		return bSupported;
	}
	
	private void UpdateMMMJobChilds(HashMap<String, JobNode> Children, TrendingParameter[] Params, int nTemplateId)
	{
		// For each parameter whose user-defined id matches a child job, the job gets its own clone
		// of its type holding that parameter. The parameter object itself is changed: it receives
		// the template id and, when the template is known and its base node is above 0, the id of
		// the base node's child with the same name, or -1.
		if (Params == null)
			return;
		
		int nMMMJobId = -1;
		TemplateInfo Info = TInfos.get(nTemplateId);
		if (Info != null)
			nMMMJobId = Info.getBaseTreeNodeId();
		
		for (int nCount = 0; nCount < Params.length; nCount++)
		{
			JobNode FoundJob = Children.get(Params[nCount].getUserDefId());
			if (FoundJob != null)
			{
				// Es wird für jeden Messungstyp der entsprechende TP angebunden
				MeasType Clone = (MeasType) ToolClass.CloneBySerialization(FoundJob.getMeasType());
				Params[nCount].setRefTemplateId(nTemplateId);
				Clone.setTrendParam(Params[nCount]);
				FoundJob.setMeasType(Clone);
				
				if (nMMMJobId > 0)
					Params[nCount].setJobId(SearchMMMJobChild(nMMMJobId, Params[nCount].getParamName()));
			}
		}
	}
	
	private int SearchMMMJobChild(int nMMMJobId, String szParamName)
	{
		// Name lookups per base node are built once from AllChildNodes and cached, empty maps
		// included. With duplicate names the later child wins, and the result is -1 when no child
		// has the name.
		HashMap<String, OMTNode> ChildMap = MMMJobChildCache.get(nMMMJobId);
		int nJobId = -1;
		
		if(ChildMap == null)
		{
			ChildMap = new HashMap<String, OMTNode>();
			List<OMTNode> Childs = AllChildNodes.get(nMMMJobId);			
			if (Childs != null && !Childs.isEmpty())
			{
				Iterator<OMTNode> ChildIt = Childs.iterator();
				OMTNode CNode = null;
		
				while (ChildIt.hasNext())
				{
					CNode = ChildIt.next();
					ChildMap.put(CNode.getNodeName(), CNode);
				}
			}
			MMMJobChildCache.put(nMMMJobId, ChildMap);
		}

		OMTNode FoundJob = ChildMap.get(szParamName);
		if (FoundJob != null)
		{
			nJobId = FoundJob.getNodeId();
		}
		
		return nJobId;
	}
	
	/**
	 * Looks up the first user sensor assigned to a job
	 * @param nNodeId
	 * @param oilSensor
	 */
	private SensorInfo SearchSensorInfo(int nNodeId, boolean oilSensor)
	{
		// Returns the first job sensor, in list order, whose SensorInfo is known and has quantity
		// 4; with oilSensor set, its sensor type must also be 15. Returns null if none matches.
		SensorInfo FoundSensInf = null;
		List<JobSensor> JobSensors = AllJobSensors.get(nNodeId);
		if (JobSensors != null)
		{
			Iterator<JobSensor> It = JobSensors.iterator();
			while (It.hasNext())
			{
				JobSensor Next = It.next();
				SensorInfo SensorInfo = SensorMap.get(Next.getSensorId());
				if (	SensorInfo != null && (!oilSensor || SensorTypes.GetSensorType(SensorInfo) == 15) &&
						SensorInfo.getQuantity() == 4)
				{
					FoundSensInf = SensorInfo;
					break;
				}
			}
		}
		return FoundSensInf;
	}
	
	private void parseTree(int nParentNode, HashMap ResultMap)
	{
		// Copies the TreeMap entries of a subtree into ResultMap; a leaf or an unknown node gets a
		// null entry.
		OMTNode[] Childs = TreeMap.get(nParentNode);
		
		ResultMap.put(nParentNode, Childs);
		if (Childs != null)
		{
			for (int nChild = 0; nChild < Childs.length; nChild++)
			{
				parseTree(Childs[nChild].getNodeId(), ResultMap);
			}
		}
	}
}
