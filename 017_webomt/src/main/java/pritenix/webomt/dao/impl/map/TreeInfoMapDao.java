/*
 * Reads, saves and deletes the nodes of a hierarchical tree held in the database through iBATIS
 * SQL map statements, handing each node's type-specific data to the DAO for that node kind. Every
 * node row carries a parent reference, and the walking methods climb these references one query at
 * a time until they reach a node whose parent is ROOT_REF_PARENT. Saving writes the shared tree
 * row first and then the type-specific row; deleting works in the reverse order, recursing through
 * children before removing the parent. Tree reads either gather every node kind plus measurement
 * metadata for a TreeBuilder, or give it a flat node list. The other DAOs are looked up per call
 * from the shared DaoManager under this DAO's own context id.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.AlarmInfoDao;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.DisplayInfoDao;
import pritenix.webomt.dao.iface.GroupDao;
import pritenix.webomt.dao.iface.JobInfoDao;
import pritenix.webomt.dao.iface.LocationInfoDao;
import pritenix.webomt.dao.iface.MMMJobDao;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.MeasSetupDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.dao.iface.SPMInfoDao;
import pritenix.webomt.dao.iface.SensorInfoDao;
import pritenix.webomt.dao.iface.TemplateInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.tree.TreeBuilder;
import pritenix.webomt.data.measurement.DbaInfo;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.AggregatNode;
import pritenix.webomt.data.tree.AggregatNodeTypes;
import pritenix.webomt.data.tree.JobNode;
import pritenix.webomt.data.tree.LocationNode;
import pritenix.webomt.data.tree.LocationNodeTypes;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.MPNode;
import pritenix.webomt.data.tree.MPNodeTypes;
import pritenix.webomt.data.tree.MachineNode;
import pritenix.webomt.data.tree.MachineNodeTypes;
import pritenix.webomt.data.tree.OMTNode;
import pritenix.webomt.data.tree.OMTTreeInfo;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.tree.TemplateInfo;
import pritenix.webomt.data.tree.TreeFilter;
import pritenix.webomt.data.tree.TrendTaskNode;
import pritenix.webomt.data.tree.job.DisplayInfo;
import pritenix.webomt.data.tree.job.JobSensor;
import pritenix.webomt.data.tree.job.TrendingParameter;
import pritenix.webomt.data.user.GroupRights;

public class TreeInfoMapDao extends BaseSqlMapDao implements TreeInfoDao {
	/**
	 * Copied once when the class loads; it may be null, so each log call checks it first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;

	/**
	 * Parent reference value that marks a top-level node; every upward walk stops at a node
	 * carrying it.
	 */
	public static final int ROOT_REF_PARENT = 0;

	public TreeInfoMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Deletes a node and its whole subtree depth first and returns 1 on success or an error code.
	 * Each child is deleted by a recursive call before any row of this node is touched. A failing
	 * child raises IllegalStateException, which is caught below so that the child's code is
	 * returned unchanged.
	 */
	public int DeleteTreeInfo(int nNodeId, int nTreeNodeType) {
		int nReturn = 1;
		try {
			OMTNode[] Childs = GetChildNodes(nNodeId);
			if (Childs != null) {
				for (int nChild = 0; nChild < Childs.length; nChild++) {
					OMTNode Node = Childs[nChild];
					nReturn = DeleteTreeInfo(Node.getNodeId(), Node.getTreeNodeType());
					if (nReturn != 1) {
						throw new IllegalStateException("Deleting OMT node failed");
					}
				}
			}
			// automatically delete asset screens that are assigned to the node
            update("resetOnlineScreen", new Integer(
                        nNodeId));
            // Screen and signal references, layouts, markers, datasources and group rights for the
            // node are removed before its type row and its tree row.
            update("deleteOnlineScreenInstance2", new Integer(
                        nNodeId));
			update("deleteOnlineRef",new Integer(nNodeId));
			update("deleteOnlineSignalRef",new Integer(nNodeId));
			// delete all layouts of node
			update("deleteMultiView",
						new Integer(nNodeId));
			update("deleteMarkersForNode",new Integer(nNodeId));
			// delete all datasources that are assigned to the nodepath
			update("deleteDatasourceForNode",new Integer(nNodeId));
			
            // delete group rights
            GroupRights Rights = new GroupRights();
            // Element type 108 is the same value GetOMTTree passes to GetValidElementIds when it
            // builds the visible node set.
            Rights.setElementType(108);
            Rights.setElementId(nNodeId);
            update("deleteGroupRightsForDeletedElement",Rights);
            
			// Types 0 to 3 and 5 to 7 go to their own DAO; for type 4 or any other value nReturn
			// keeps the value it had (1 when there are no children), so only the shared rows and
			// the tree row are removed.
			switch (nTreeNodeType) {
			case 0:
				nReturn = GetLocationInfoDao().DeleteLocationInfo(nNodeId);
				break;
			case 1:
				nReturn = GetAggregatInfoDao().DeleteAggregatInfo(nNodeId);
				break;
			case 2:
				nReturn = GetMachineInfoDao().DeleteMachine(nNodeId);
				break;
			case 3:
				nReturn = GetMPInfoDao().DeleteMPInfo(nNodeId);
				break;
			case 6:
				nReturn = GetBandTrendDao().DeleteTrendTask(nNodeId);
				break;
			case 5:
				nReturn = GetJobInfoDao().DeleteJob(nNodeId);
				break;
			case 7:
				nReturn = GetMMMJobDao().DeleteMMJob(nNodeId);
				break;
			}
			// The tree row is removed only when the type-specific delete reports 1, so a failed
			// type delete leaves the node in the tree.
			if (nReturn == 1) {
				update("deleteTreeInfo", new Integer(nNodeId));
			}
		} catch (java.lang.IllegalStateException ISExc) {
			// a child could not be deleted; its return code is passed on
		} catch (Exception Exc) {
			// Any other failure, whether here or inside a recursive call that did not throw
			// IllegalStateException, ends in ERROR_DAO.
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Collects nodes of six kinds into one array, in the order locations, aggregats, machines,
	 * MPs, jobs and trend tasks. Null results are skipped, and the array is null when no kind
	 * returns anything.
	 */
	public OMTNode[] GetOMTMasterData() {
		long lStart = System.currentTimeMillis();
	    List AllNodes = new java.util.ArrayList();
		LocationNode LNodes[] = GetLocationInfoDao()
				.GetLocationInfos(0);
		if (LNodes != null) {
			for (int nCount = 0; nCount < LNodes.length; nCount++) {
				AllNodes.add(LNodes[nCount]);
			}
		}
		AggregatNode ANodes[] = GetAggregatInfoDao()
				.GetAggregatInfos(0, false);
		if (ANodes != null) {
			for (int nCount = 0; nCount < ANodes.length; nCount++) {
				AllNodes.add(ANodes[nCount]);
			}
		}
		MachineNode MNodes[] = GetMachineInfoDao()
				.GetMachineInfos(0, false);
		if (MNodes != null) {
			for (int nCount = 0; nCount < MNodes.length; nCount++) {
				AllNodes.add(MNodes[nCount]);
			}
		}
		MPNode MPNodes[] = GetMPInfoDao().GetMPInfos(0, false);
		if (MPNodes != null) {
			for (int nCount = 0; nCount < MPNodes.length; nCount++) {
				AllNodes.add(MPNodes[nCount]);
			}
		}
		JobNode JNodes[] = GetJobInfoDao().GetJobInfos(0, true);
		if (JNodes != null) {
			for (int nCount = 0; nCount < JNodes.length; nCount++) {
				AllNodes.add(JNodes[nCount]);
			}
		}
		TrendTaskNode TNodes[] = GetBandTrendDao().GetTrendTaskInfos(0, true);
		if (TNodes != null) {
			for (int nCount = 0; nCount < TNodes.length; nCount++) {
				AllNodes.add(TNodes[nCount]);
			}   
		}
		OMTNode Nodes[] = null;
		if (!AllNodes.isEmpty()) {
			Nodes = new OMTNode[AllNodes.size()];
			AllNodes.toArray(Nodes);
		}
		long lEnd = System.currentTimeMillis();
		// The elapsed time is written through the error channel, so it shows up whenever error
		// logging is enabled.
		if(ServerLogger != null && ServerLogger.isErrorEnabled())
			ServerLogger.error("Time for OMT base data request "+(lEnd-lStart)+" millis.");
		return Nodes;
	}

	/**
	 * Shortcut that leaves the visible node set to be loaded from the filter's user.
	 */
	public OMTTreeInfo GetOMTTree(TreeFilter Filter) {
		return GetOMTTree(Filter,null);
	}

	/**
	 * Builds the tree for a filter and returns it wrapped in an OMTTreeInfo. The leaf node type
	 * decides how many levels are loaded, and a null VisibleNodes is replaced by the node ids the
	 * filter's user may see.
	 */
	public OMTTreeInfo GetOMTTree(TreeFilter Filter, HashMap<Integer,Integer> VisibleNodes) {
		// Clears the measurement value cache so that this tree build does not reuse earlier cached
		// values.
		GetMeasValueDao().resetCache();
		long lStart = System.currentTimeMillis();
		// Any leaf type outside 0 to 3 and 5 to 7 falls back to 6. A leaf type of 4, for example,
		// builds the same tree as 6.
		int nLeafNodeType = 6;
		if (Filter == null)
			Filter = new TreeFilter();
		switch (Filter.getLeafNodeType()) {
		case 0:
		case 1:
		case 2:
		case 3:
			nLeafNodeType = Filter.getLeafNodeType();
			break;
		case 5:
		case 6:
		case 7:
			nLeafNodeType = Filter.getLeafNodeType();
			// Leaf types 5 to 7 always need the full data path, so the filter passed in is changed
			// here.
			Filter.setAdditionalTreeInfos(true);
			break;
		}
		if (VisibleNodes == null) {
			// Arguments 108 and 4 are passed unchanged to the group DAO.
			VisibleNodes = GetGroupDao().GetValidElementIds(Filter.getUserId()
					,108,
					4);			
		}
		TreeBuilder Builder = null;
		if (Filter.isAdditionalTreeInfos()) {
			LocationNode LNodes[] = null;
			AggregatNode ANodes[] = null;
			MachineNode MNodes[] = null;
			MPNode MPNodes[] = null;
			JobNode JNodes[] = null;
			TrendTaskNode TNodes[] = null;
			DbaInfo DbaInfos[] = null;
			DisplayInfo DispInfos[] = null;
			MeasType Types[] = null;
			MeasSetup Setups[] = null;
			MMMJobNode MMMJobs[] = null;
			TrendingParameter TrendParams[] = null;
			SensorInfo AllSensors[] = null;
			JobSensor AllJobSensors[] = null;
			TemplateInfo TrendSpecTemplates[] = null;
			LNodes = GetLocationInfoDao()
					.GetLocationInfos(0);
			// Each nested check loads one more level. For leaf type 2 only locations, aggregats
			// and machines are read, and all other arrays stay null for TreeBuilder.
			if (nLeafNodeType != 0) {
				ANodes = GetAggregatInfoDao()
						.GetAggregatInfos(0, false);
				if (nLeafNodeType != 1) {
					MNodes = GetMachineInfoDao()
							.GetMachineInfos(0, false);
					if (nLeafNodeType != 2) {
						MPNodes = GetMPInfoDao().GetMPInfos(0, false);
						if (nLeafNodeType != 3) {
							MMMJobs = GetMMMJobDao().GetMMMJobs(0, false, false);
							JNodes = GetJobInfoDao().GetJobInfos(0, false);
							DbaInfos = GetSPMInfoDao().GetSPMInfos();
							DispInfos = GetDisplayInfoDao().GetDisplayInfos();
							Types = GetMeasTypeDao().GetMeasTypes();
							Setups = GetMeasSetupDao()
									.GetMeasSetups(false, false);
							TrendParams = GetMMMJobDao().GetAllTrendingParameters();
							AllSensors = GetSensorInfoDao().GetSensors();
							AllJobSensors = GetJobInfoDao().GetAllJobSensors();
							TrendSpecTemplates = GetTemplateInfoDao().GetTrendingSpectrumTemplates(false);
							// Trend tasks are loaded only for leaf type 6, which includes every
							// leaf type that fell back to 6 above.
							if (nLeafNodeType != 5 && nLeafNodeType != 7) {
								TNodes = GetBandTrendDao().GetTrendTaskInfos(
										0);
								}
						}
					}
				}
			}
			Builder = new TreeBuilder(0, LNodes, ANodes, MNodes, MPNodes,
					JNodes, TNodes, DbaInfos, Types, Setups, AllSensors, AllJobSensors, 
					MMMJobs, TrendParams, DispInfos, VisibleNodes, TrendSpecTemplates);
		} else {
			// Without additional infos the builder gets a flat list of nodes of the leaf type
			// only, and this list is null if the query failed.
			Builder = new TreeBuilder(0, GetOMTNodes(new Integer(nLeafNodeType)),VisibleNodes);
		}
		OMTTreeInfo Info = new OMTTreeInfo();
		Info.setOMTTreeInfoType(0);
		// The root is always filled from a first build. The map form is added only when the filter
		// asks for it.
		Info.setRoot(Builder.GetOMTTree(Filter));
		if (Filter.isTreeAsMap())
			Info.setOMTTree(Builder.GetOMTTreeAsMap(Filter));
		else
			Info.setRoot(Builder.GetOMTTree(Filter));
		long lEnd = System.currentTimeMillis();
		// The timing line is tagged "(childmap)" when the filter asks for children as a map.
		if(ServerLogger != null && ServerLogger.isDebugEnabled()){
			String szType = "";
			if(Filter.isChildrenAsMap()) 
				szType = " (childmap)";
			ServerLogger.debug("tree request (ms):"+(lEnd-lStart)+szType);
		}
		return Info;
	}

	/**
	 * Returns the id of the nearest node of type 2 at or above nNodeId, or -1 when
	 * SearchParentNode finds none.
	 */
	public int GetMachineNode(int nNodeId) {
		OMTNode MachineNode = SearchParentNode(nNodeId, 2);
		return MachineNode != null ? MachineNode.getNodeId() : -1;
	}

	/**
	 * Returns the nodes from the top-level node down to nNodeId. Each parent is inserted at index
	 * 0, so for node 42 under 7 under the root the list is [7, 42]. A missing node or a query
	 * error ends the walk and returns the part collected so far, which is empty if nNodeId does
	 * not exist.
	 */
	public List<OMTNode> GetPathToRoot(int nNodeId) {
		List<OMTNode> PathToRoot = new ArrayList<OMTNode>();
		try {
			while (true) {
				OMTNode Node = (OMTNode) queryForObject("getTreeNode",
						new Integer(nNodeId));
				if (Node == null)
					break;
				PathToRoot.add(0, Node);
				if (Node.getRefParent() == ROOT_REF_PARENT)
					break;
				nNodeId = Node.getRefParent();
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return PathToRoot;
	}

	/**
	 * Tells whether any id in NodeFilter is one of the TreePos nodes or one of their ancestors. An
	 * empty or null filter always matches. For example, TreePos [42] with 42 under 7 and
	 * NodeFilter [7] matches on the first upward step.
	 */
	public boolean MatchesTreePos(List<Integer> TreePos, List<Integer> NodeFilter) {
		if(TreePos == null)
			TreePos = new ArrayList<Integer>();
		if(NodeFilter == null)
			NodeFilter = new ArrayList<Integer>();
		boolean bMatch = NodeFilter.isEmpty();
		try {
			Iterator<Integer> It = NodeFilter.iterator();
			while (It.hasNext() && !bMatch) {
				Integer NodeFilterId = It.next();
				if(TreePos.contains(NodeFilterId)){
					bMatch = true; // job already at filtered position in tree
					break;
				}
				Iterator<Integer> TreePosIt = TreePos.iterator();
				while(TreePosIt.hasNext()){
					Integer TreePosId = TreePosIt.next();
					// Climbs from this position to the top, testing each node against the filter
					// before checking for the root, so the top-level node itself can still match.
					while (true) {
						OMTNode Node = (OMTNode) queryForObject(
								"getTreeNode", TreePosId);
						if (Node == null)
							break;
						if(NodeFilter.contains(Node.getNodeId())){
							bMatch = true;
							break;
						}
						if (Node.getRefParent() == ROOT_REF_PARENT)
							break;
						TreePosId = Node.getRefParent();
					}
					if(bMatch) // path already found, no need to check the rest in filter
						break;
					
				}
			}
		} catch (Exception Exc) {
			// On a query error the result found so far is returned, which is false unless a match
			// was already made.
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return bMatch;
	}
	
	/**
	 * Walks up from nNodeId, the start node included, and returns the first node of
	 * nParentNodeType. A node whose parent is ROOT_REF_PARENT ends the walk before its type is
	 * checked, so it is never returned. A missing node or an error also returns null.
	 */
	public OMTNode SearchParentNode(int nNodeId, int nParentNodeType) {
		OMTNode Found = null;
		try {
			while (Found == null) {
				OMTNode Node = (OMTNode) queryForObject("getTreeNode",
						new Integer(nNodeId));
				if (Node == null)
					break;
				if (Node.getRefParent() == ROOT_REF_PARENT)
					break;
				if (Node.getTreeNodeType() == nParentNodeType)
					Found = Node;
				else
					nNodeId = Node.getRefParent();
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Found;
	}

	/**
	 * Single lookup by id. It returns null both for an unknown id and after a query error, which
	 * callers such as SaveOMTNode read as "not available".
	 */
	public OMTNode GetTreeNode(int nNodeId) {
		OMTNode Node = null;
		try {
			Node = (OMTNode) queryForObject("getTreeNode", new Integer(
					nNodeId));
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Node;
	}
	
	/**
	 * Returns the id of the first child of nParentId carrying nSetupNumber, or -1 when there is
	 * none or the query fails.
	 */
	public int GetTaskId(int nParentId, int nSetupNumber) {
		int nTaskId = -1;
		try {
			HashMap ParamMap = new HashMap();
			ParamMap.put("refParent", new Integer(nParentId));
			ParamMap.put("setupNumber", new Integer(nSetupNumber));
			List Nodes = queryForList("getNodeIdByParentAndSetup",ParamMap);
			if(Nodes.size() > 0){
				nTaskId = (Integer) Nodes.get(0);
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nTaskId;
	}

	/**
	 * Null or blank names return null without running a query.
	 */
	public OMTNode GetOMTNodeByName(String szNodeName) {
		OMTNode Found = null;
		try {
			if (szNodeName != null && !szNodeName.trim().equals(""))
				Found = (OMTNode) queryForObject("getNodeByName",
						szNodeName);
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Found;
	}

	/**
	 * Same rule as GetOMTNodeByName, applied to the user-defined id.
	 */
	public OMTNode GetOMTNode(String szUserDefId) {
		OMTNode Found = null;
		try {
			if (szUserDefId != null && !szUserDefId.trim().equals(""))
				Found = (OMTNode) queryForObject("getNodeByUserId",
						szUserDefId);
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Found;
	}

	/**
	 * Only types 0 to 3 and 5 to 7 are queried. Any other type, an empty result or an error gives
	 * null.
	 */
	public OMTNode[] GetTreeNodes(int nTreeNodeType) {
		OMTNode TreeNodes[] = null;
		switch (nTreeNodeType) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
			try {
				List Nodes = queryForList("getAllNodesByTreeNodeType",
						new Integer(nTreeNodeType));
				if (Nodes.size() > 0) {
					TreeNodes = new OMTNode[Nodes.size()];
					Nodes.toArray(TreeNodes);
				}
			} catch (Exception Exc) {
				if(ServerLogger != null && ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
			}
			break;
		}
		return TreeNodes;
	}

	/**
	 * Assigns the node's user-defined id and returns 1, USER_DEF_ID_ALREADY_EXISTS or ERROR_DAO. A
	 * blank id becomes the node id as text, so node 57 gets "57". A null node does nothing and
	 * returns 1.
	 */
	public int SetUserDefId(OMTNode Node) {
		int nReturn = 1;
		if (Node != null) {
			if (Node.getUserDefId() == null
					|| Node.getUserDefId().trim().equals(""))
				Node.setUserDefId("" + Node.getNodeId());
			try {
				String szUserDefinedId = (String) queryForObject(
						"checkUserDefID", Node);
				// A non-null result from checkUserDefID is read as a clash with another node, so
				// nothing is written.
				if (szUserDefinedId != null)
					nReturn = ErrorCodes.USER_DEF_ID_ALREADY_EXISTS;
				else
					update("updateUserDefId", Node);
			} catch (Exception Exc) {
				nReturn = ErrorCodes.ERROR_DAO;
				if(ServerLogger != null && ServerLogger.isErrorEnabled())
					ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Inserts or updates a node and returns its node id on success, or an error code. A node id of
	 * -1 marks a new node. The two flags make the parent or previous reference be checked for
	 * existence first.
	 */
	public int SaveOMTNode(OMTNode Node, boolean bCheckRefParent,
			boolean bCheckRefPrevious) {
		int nReturn = ErrorCodes.ERROR_DAO;
		try {
			if (Node == null)
				throw new IllegalStateException("No OMT node infos available!");
			// Blank comment, name and user id are stored as null. A null user id on a new node
			// then triggers the generated id below.
			if (Node.getTreeComment() != null
					&& Node.getTreeComment().trim().equals(""))
				Node.setTreeComment(null);
			if (Node.getNodeName() != null
					&& Node.getNodeName().trim().equals(""))
				Node.setNodeName(null);
			if (Node.getUserDefId() != null
					&& Node.getUserDefId().trim().equals(""))
				Node.setUserDefId(null);
			boolean bNewNode = false;
			if (bCheckRefParent && GetTreeNode(Node.getRefParent()) == null) {
				nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
				throw new IllegalStateException("Tree node is not available!");
			}
			if (bCheckRefPrevious && GetTreeNode(Node.getRefPrevious()) == null) {
				nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
				throw new IllegalStateException("Tree node is not available!");
			}
			// A subtype rejected by the checker for its class is replaced with a default: 0 for
			// locations, 2 for aggregats, 3 for machines and 4 for MPs.
			if (Node instanceof LocationNode) {
				if (!LocationNodeTypes.CheckLocationNodeType(Node
						.getSubTypeId()))
					Node.setSubTypeId(0);
			} else if (Node instanceof AggregatNode) {
				if (!AggregatNodeTypes.CheckAggregatNodeType(Node
						.getSubTypeId()))
					Node.setSubTypeId(2);
			} else if (Node instanceof MachineNode) {
				if (!MachineNodeTypes.CheckMachineNodeType(Node.getSubTypeId()))
					Node.setSubTypeId(3);
			} else if (Node instanceof MPNode) {
				if (!MPNodeTypes.CheckMPNodeType(Node.getSubTypeId()))
					Node.setSubTypeId(4);
			}
			// The insert runs with a random UUID as the user id because the final id depends on
			// the node id, which is only known after the insert.
			if (Node.getNodeId() == -1) {
				boolean bUpdate = false;
				String szUserDefId = Node.getUserDefId();
				if(szUserDefId == null){
					Node.setUserDefId(UUID.randomUUID().toString());
					bUpdate = true;
				}
				update("insertTreeNode", Node);
				// The new id is taken as the largest tree node id right after the insert.
				Integer Id = (Integer) queryForObject("getMaxTreeNodeId",
						null);
				Node.setNodeId(Id.intValue());
				// A previous reference of -1 on a new node is pointed at the node itself.
				if (Node.getRefPrevious() == -1){
					Node.setRefPrevious(Id.intValue());
					bUpdate = true;
				}
				// Example: node inserted as 57 with no user id gets "57". If that clashes, it
				// tries "57_1", then "57_2", and so on until updateTreeNode succeeds.
				if(bUpdate){ // after we know the Id we can set the fixed user id for default values
					if(szUserDefId == null){
						szUserDefId = Id.toString();
						Node.setUserDefId(szUserDefId);
					}
					// retry with a numbered suffix until the user def id is accepted
					int nCount = 1;
					while (nCount < Integer.MAX_VALUE) {
						try {
							update("updateTreeNode", Node);
							break;
						} catch (Exception Exc) {
							// Only a conflicting user def id is retried; any other error is passed on.
							if (queryForObject("checkUserDefID", Node) == null)
								throw Exc;
							Node.setUserDefId(szUserDefId +"_"+ nCount);
							if(ServerLogger != null && ServerLogger.isDebugEnabled())
								ServerLogger.debug("User def id already exists!",Exc);
							nCount++;
						}
					}					
				}
				bNewNode = true;
			} else {
				// For an existing node a clashing user id is not renamed; the save stops with
				// USER_DEF_ID_ALREADY_EXISTS.
				String szUserDefinedId = (String) queryForObject(
						"checkUserDefID", Node);
				if (szUserDefinedId != null) {
					nReturn = ErrorCodes.USER_DEF_ID_ALREADY_EXISTS;
					throw new IllegalStateException("User def id already exists!");
				}
				update("updateTreeNode", Node);
			}
			// The type-specific save runs after the tree row exists and gets bNewNode so it can
			// choose insert or update.
			if (Node instanceof LocationNode)
				nReturn = GetLocationInfoDao().SaveLocationInfo(
						(LocationNode) Node, bNewNode);
			else if (Node instanceof AggregatNode)
				nReturn = GetAggregatInfoDao().SaveAggregatInfo(
						(AggregatNode) Node, bNewNode);
			else if (Node instanceof MachineNode)
				nReturn = GetMachineInfoDao().SaveMachineInfo(
						(MachineNode) Node, bNewNode);
			else if (Node instanceof MPNode)
				nReturn = GetMPInfoDao().SaveMPInfo((MPNode) Node,
						bNewNode);
			else if (Node instanceof JobNode)
				nReturn = GetJobInfoDao().SaveJobInfo((JobNode) Node,
						bNewNode);
			else if (Node instanceof MMMJobNode)
				nReturn = GetMMMJobDao().SaveMMMJob((MMMJobNode) Node,
						bNewNode);
			else if (Node instanceof TrendTaskNode)
				nReturn = GetBandTrendDao().SaveBandTrend((TrendTaskNode) Node,
						bNewNode);
			// The type DAOs report success as 1, which is turned into the node id here so that new
			// callers learn the generated id.
			if (nReturn == 1)
				nReturn = Node.getNodeId();
		} catch (java.lang.IllegalStateException ISExc) {
			// invalid input; the return code set before is passed on
		} catch (Exception Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Returns the direct children of nParentId, or null when there are none or the query fails.
	 * DeleteTreeInfo uses this to recurse.
	 */
	public OMTNode[] GetChildNodes(int nParentId) {
		OMTNode ChildNodes[] = null;
		try {
			List Nodes = queryForList("getAllChildNodes", new Integer(
					nParentId));
			if (!Nodes.isEmpty()) {
				ChildNodes = new OMTNode[Nodes.size()];
				Nodes.toArray(ChildNodes);
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return ChildNodes;
	}

	/**
	 * Returns every node of every type.
	 */
	public List<OMTNode> GetOMTNodes() {
	return GetOMTNodes(null);	
	}

	
	/**
	 * A null type selects all nodes. A query error returns null rather than an empty list.
	 */
	@SuppressWarnings("unchecked")
	public List<OMTNode> GetOMTNodes(Integer TreeNodeType) {
		List<OMTNode> TreeNodes = null;
		try {
			if(TreeNodeType == null)
				TreeNodes = queryForList("getAllNodes");
			else
				TreeNodes = queryForList("getAllNodesByType",TreeNodeType);
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return TreeNodes;
	}
		
	/**
	 * Resets the user id of every node whose user id starts with the given prefix back to its node
	 * id as text. The appended "%" makes the query a prefix match, and a null prefix does nothing.
	 */
	public void UpdateUserDefIdLike(String szUserDefIdLike) {
		try {
			if (szUserDefIdLike != null) {
				List Nodes = queryForList(
						"getNodesByUserIdLike", szUserDefIdLike
								+ "%");
				Iterator It = Nodes.iterator();
				while (It.hasNext()) {
					OMTNode Node = (OMTNode) It.next();
					Node.setUserDefId(Node.getNodeId()+"");
					update("updateUserDefId", Node);
				}
			}
		} catch (Exception Exc) {
			if(ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
	}

	/**
	 * Each getter below fetches its DAO from the shared DaoManager under this DAO's context id on
	 * every call, so the DAOs used work in the same context as this one.
	 */
	private SensorInfoDao GetSensorInfoDao() {
		return (SensorInfoDao) daoManager.getDao(
				SensorInfoDao.class, Context.getId());
	}

	private MPInfoDao GetMPInfoDao() {
		return (MPInfoDao) daoManager.getDao(
				MPInfoDao.class, Context.getId());
	}

	private MMMJobDao GetMMMJobDao() {
		return (MMMJobDao) daoManager.getDao(
				MMMJobDao.class, Context.getId());
	}

	private JobInfoDao GetJobInfoDao() {
		return (JobInfoDao) daoManager.getDao(
				JobInfoDao.class, Context.getId());
	}

	private MeasSetupDao GetMeasSetupDao() {
		return (MeasSetupDao) daoManager
				.getDao(MeasSetupDao.class, Context.getId());
	}

	private MeasTypeDao GetMeasTypeDao() {
		return (MeasTypeDao) daoManager.getDao(
				MeasTypeDao.class, Context.getId());
	}

	private SPMInfoDao GetSPMInfoDao() {
		return (SPMInfoDao) daoManager.getDao(
				SPMInfoDao.class, Context.getId());
	}

	private BandTrendDao GetBandTrendDao() {
		return (BandTrendDao) daoManager.getDao(
				BandTrendDao.class, Context.getId());
	}

	private MachineInfoDao GetMachineInfoDao() {
		return (MachineInfoDao) daoManager.getDao(
				MachineInfoDao.class, Context.getId());
	}

	private AggregatInfoDao GetAggregatInfoDao() {
		return (AggregatInfoDao) daoManager.getDao(
				AggregatInfoDao.class, Context.getId());
	}

	private MeasValueDao GetMeasValueDao() {
		return (MeasValueDao) daoManager.getDao(
				MeasValueDao.class, Context.getId());
	}

	private AlarmInfoDao GetAlarmInfoDao() {
		return (AlarmInfoDao) daoManager.getDao(
				AlarmInfoDao.class, Context.getId());
	}

	private LocationInfoDao GetLocationInfoDao() {
		return (LocationInfoDao) daoManager.getDao(
				LocationInfoDao.class, Context.getId());
	}
    
    private DisplayInfoDao GetDisplayInfoDao() {
        return (DisplayInfoDao) daoManager.getDao(
                        DisplayInfoDao.class, Context.getId());
    }
    
	private TemplateInfoDao GetTemplateInfoDao() {
		return (TemplateInfoDao) daoManager.getDao(
				TemplateInfoDao.class, Context.getId());
	}

    private GroupDao GetGroupDao() {
        return (GroupDao) daoManager.getDao(
                        GroupDao.class, Context.getId());
    }
	
}
