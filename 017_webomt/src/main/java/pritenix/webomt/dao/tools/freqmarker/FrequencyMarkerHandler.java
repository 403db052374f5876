/*
 * Collects the bear infos, gear infos and freq sets attached to a tree node and, on request, to
 * nodes below it, and tags each one with the ids of the nodes it was found on. The constructor
 * resolves four DAOs from DaoConfig for one db context. GetFrequencyMarkers resets four per-call
 * fields, lets GetFrequencyMarkersRecursive walk the tree filling them, then copies the gathered
 * node id lists into the markers. Because the two methods share these fields and each call
 * replaces them, one instance serves one lookup at a time.
 */
package pritenix.webomt.dao.tools.freqmarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.FreqSetDao;
import pritenix.webomt.dao.iface.GearInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqMarker;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.tree.OMTNode;

/**
 * Handler class to get frequency markers.
 */
public class FrequencyMarkerHandler {
	/**
	 * Resolved once in the constructor from szDbContext.
	 */
	private TreeInfoDao TreeInfoDAO;
	private FreqSetDao FreqSetDAO;
	private BearInfoDao BearInfoDAO;
	private GearInfoDao GearInfoDAO;
	
	/**
	 * Per-call state: the markers in first-seen order, and for each marker type a map from marker
	 * id to the list of node ids it was found on.
	 */
	private List FreqMarkers;
	private HashMap BearInfoNodes;
	private HashMap GearInfoNodes;
	private HashMap FreqSetNodes;
	
	private String szDbContext;
	
	public FrequencyMarkerHandler(String szContext) {
		// szDbContext is assigned first because each Get...Dao helper reads it; a null context
		// throws IllegalStateException and no DAO is fetched.
		if(szContext != null) {
			szDbContext = szContext;
			TreeInfoDAO = GetTreeInfoDao();
			GearInfoDAO = GetGearInfoDao();
			BearInfoDAO = GetBearInfoDao();
			FreqSetDAO = GetFreqSetDaoDao();
		}
		else
			throw new IllegalStateException("Invalid db context!");
	}
	
	/**
	 * Returns the frequency markers of a node.
	 * 
	 * @param nNodeId Parent node id of markers.
	 * 
	 * @return Array of markers.
	 */
	public FreqMarker[] GetFrequencyMarkers(int nNodeId, boolean bRecursive) {
		// Stays null, rather than an empty array, when no marker is found.
		FreqMarker[] FrqMarkers = null;
		// Fresh collections on each call keep markers from an earlier lookup out of this result.
		FreqMarkers = new ArrayList();
		BearInfoNodes = new HashMap();
		GearInfoNodes = new HashMap();
		FreqSetNodes = new HashMap();
		GetFrequencyMarkersRecursive(nNodeId, bRecursive);
		if(!FreqMarkers.isEmpty()) {
			FrqMarkers = new FreqMarker[FreqMarkers.size()];
			FreqMarkers.toArray(FrqMarkers);
		}
		if(FrqMarkers != null) {
			int[] anTmp;
			List NodeIds = null;
			FreqMarker Marker = null;
			for(int nCount = 0; nCount < FrqMarkers.length; nCount++) {
				Marker = FrqMarkers[nCount];
				// Each marker type has its own id map, so a bear info and a gear info with the
				// same id keep separate node lists.
				if(Marker instanceof BearInfo) {
				    NodeIds = (List)BearInfoNodes.get(new Integer(Marker.getId()));
				}
				else if(Marker instanceof GearInfo) {
				    NodeIds = (List)GearInfoNodes.get(new Integer(Marker.getId()));
				}
				else if(Marker instanceof FreqSet) {
				    NodeIds = (List)FreqSetNodes.get(new Integer(Marker.getId()));
                }
				else
					continue;
				// Example: bear info 7 found on node 5 and on its child 9 gets node ids [5, 9], in
				// the order the recursion visited them.
				if(NodeIds != null && !NodeIds.isEmpty()) {
					anTmp = new int[NodeIds.size()];
					Marker.setNodeIds(anTmp);
					for(int nCount2 = 0; nCount2 < NodeIds.size(); nCount2++)
						anTmp[nCount2] = ((Integer)NodeIds.get(nCount2)).intValue();
				}
			}
		}
		return FrqMarkers;
	}
	
	/**
	 * Collects the markers of a node and, if requested, of its child nodes,
	 * remembering for each marker the ids of the nodes it belongs to.
	 * 
	 * @param nNodeId Parent node id.
	 * 
	 */
	private void GetFrequencyMarkersRecursive(int nNodeId, boolean bRecursive) {
	    // Within one node, bear infos are added before gear infos and freq sets, which fixes the
	    // order of the returned array.
	    BearInfo[] BearInfos = BearInfoDAO.GetBearInfoForNode(nNodeId);
	    if(BearInfos != null) {
			Integer Id;
			List NodeIds;
	        for(int nCount = 0; nCount < BearInfos.length; nCount++) {
	        	Id = new Integer(BearInfos[nCount].getId());
	        	NodeIds = (List)BearInfoNodes.get(Id);
				// The first sighting of an id adds the marker itself; later sightings only append
				// the node id, so each marker appears once.
				if(NodeIds == null) {
					NodeIds = new ArrayList();
					BearInfoNodes.put(Id, NodeIds);
					FreqMarkers.add(BearInfos[nCount]);
				}
				NodeIds.add(new Integer(nNodeId));
	        }
	    }
	    GearInfo[] GearInfos = GearInfoDAO.GetGearInfoForNode(nNodeId);
	    if(GearInfos != null) {
			Integer Id;
			List NodeIds;
	        for(int nCount = 0; nCount < GearInfos.length; nCount++) {
	        	Id = new Integer(GearInfos[nCount].getId());
	        	NodeIds = (List)GearInfoNodes.get(Id);
				if(NodeIds == null) {
					NodeIds = new ArrayList();
					GearInfoNodes.put(Id, NodeIds);
					FreqMarkers.add(GearInfos[nCount]);
				}
				NodeIds.add(new Integer(nNodeId));
	        }
	    }
	    FreqSet[] FreqSets = FreqSetDAO.GetFreqSetForNode(nNodeId);
	    if(FreqSets != null) {
			Integer Id;
			List NodeIds;
	        for(int nCount = 0; nCount < FreqSets.length; nCount++) {
	        	Id = new Integer(FreqSets[nCount].getId());
	        	NodeIds = (List)FreqSetNodes.get(Id);
				if(NodeIds == null) {
					NodeIds = new ArrayList();
					FreqSetNodes.put(Id, NodeIds);
					FreqMarkers.add(FreqSets[nCount]);
				}
				NodeIds.add(new Integer(nNodeId));
	        }
	    }
	    // Children are visited only when recursion is requested and the node id is positive.
	    if(bRecursive && nNodeId > 0) {
		    OMTNode[] Childs = TreeInfoDAO.GetChildNodes(nNodeId);
		    if(Childs != null) {
		        OMTNode Node;
				for(int nCount = 0; nCount < Childs.length; nCount++) {
				    Node = Childs[nCount];
					// A type 3 child adds its own markers but its descendants are skipped; types 1
					// and 2 pass the flag on; any other type is ignored along with its subtree.
					switch(Node.getTreeNodeType()) {
						case 3 :{
							// stop recursing below this node type
							GetFrequencyMarkersRecursive(Node.getNodeId(), false);
							break;
						}
						case 1 :
						case 2 :{
							GetFrequencyMarkersRecursive(Node.getNodeId(), bRecursive);
							break;
						}
						default :
							break;
					}
				}
		    }
	    }
	}
	
	/**
	 * Returns the tree info db access object.
	 * 
	 * @return TreeInfoDao.
	 * 
	 */
	private TreeInfoDao GetTreeInfoDao() {
		return((TreeInfoDao)DaoConfig.GetDao(szDbContext, TreeInfoDao.class));
	}

	/**
	 * Returns the bear info db access object.
	 * 
	 * @return BearInfoDao.
	 * 
	 */
	private BearInfoDao GetBearInfoDao() {
		return((BearInfoDao)DaoConfig.GetDao(szDbContext, BearInfoDao.class));
	}

	/**
	 * Returns the gear info db access object.
	 * 
	 * @return GearInfoDao.
	 * 
	 */
	private GearInfoDao GetGearInfoDao() {
		return((GearInfoDao)DaoConfig.GetDao(szDbContext, GearInfoDao.class));
	}

	/**
	 * Returns the freq set db access object.
	 * 
	 * @return FreqSetDao.
	 * 
	 */
	private FreqSetDao GetFreqSetDaoDao() {
		return((FreqSetDao)DaoConfig.GetDao(szDbContext, FreqSetDao.class));
	}

	private static Logger Logger = DaoAccessComponent.ServerLogger;
}
