package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.data.tree.AggregatNode;

/**
 * Data access for aggregate nodes. A DaoException is never passed on: it is logged, and the method
 * returns null or -101.
 */
public class AggregatInfoMapDao extends BaseSqlMapDao implements AggregatInfoDao {
	/**
	 * Constructor
	 * 
	 * @param Manager
	 * @param Context
	 */
	public AggregatInfoMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Return an aggregate node for the given id. The id for a aggregate node is
	 * a user defined String
	 * 
	 * @param szUserDefId
	 *            user defined id of the aggregate node
	 * @return AggregatNode an aggregate node
	 */
	@Override
	public AggregatNode GetAggregatNode(String szUserDefId) {
		AggregatNode Node = null;
		try {
			// A null, empty or whitespace-only id skips the query and returns null, the same as an
			// id with no match.
			if ((szUserDefId != null) && !szUserDefId.trim().equals("")) {
				Node = (AggregatNode) queryForObject("getAggregatNodeById",
						szUserDefId);
			}
		} catch (DaoException Exc) {
			// The logger is copied from DaoAccessComponent when the class loads and may be null,
			// so every log call checks it first.
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Node;
	}

	/**
	 * Return an aggregate node with the given aggregat id
	 * 
	 * @param nAggregatId
	 *            database id of the aggregat node
	 * @return Node an aggregate node
	 */
	@Override
	public AggregatNode GetAggregatInfo(int nAggregatId) {
		AggregatNode Node = null;
		try {
			Node = (AggregatNode) queryForObject("getAggregatNode", new Integer(
					nAggregatId));
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Node;
	}

	/**
	 * Return all aggregate nodes or a single aggregate node
	 * 
	 * @param nAggregatId
	 *            - >0 gets a aggregate node with this id, otherwise all
	 *            aggregate nodes
	 * @param bForMasterData
	 *            if true then the aggregate nodes for master data are returned
	 * @return Nodes all aggregate nodes or a single aggregate node
	 */
	@Override
	public AggregatNode[] GetAggregatInfos(int nAggregatId,
			boolean bForMasterData) {
		return GetAggregatInfos(nAggregatId, bForMasterData, false);
	}

	/**
	 * Return all aggregate nodes or a single aggregate node
	 * 
	 * @param nAggregatId
	 *            - >0 gets a aggregate node with this id, otherwise all
	 *            aggregate nodes
	 * @param bForMasterData
	 *            if true then the aggregate nodes for master data are returned
	 * @param bTemplateInfo
	 *            if true then includes the template node else only the other
	 *            aggregate nodes
	 * @return Nodes all aggregate nodes or a single aggregate node
	 */
	@Override
	public AggregatNode[] GetAggregatInfos(int nAggregatId,
			boolean bForMasterData, boolean bTemplateInfo) {
		AggregatNode[] Nodes = null;
		try {
			// The query name is chosen by priority. bForMasterData beats everything, a positive id
			// beats the template flag, and the template flag only changes the list-all query.
			String szQuery = "getAllAggregatNodes";
			if (bTemplateInfo) {
				szQuery = "getAllAggregatNodes2";
			}
			// Examples: (5, true, any) gives getAggregatNodesForMasterData, (5, false, true) gives
			// getAggregatNode, and (0, false, true) gives getAllAggregatNodes2.
			if (bForMasterData) {
				szQuery = "getAggregatNodesForMasterData";
			} else if (nAggregatId > 0) {
				szQuery = "getAggregatNode";
			}

			List AggInfos = queryForList(szQuery, new Integer(nAggregatId));
			// An empty result returns null, not a zero-length array.
			if (!AggInfos.isEmpty()) {
				Nodes = new AggregatNode[AggInfos.size()];
				AggInfos.toArray(Nodes);
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Nodes;
	}

	/**
	 * Saves (inserts or updates) an aggregat node in the database
	 * 
	 * @param Node
	 *            aggregate node to save
	 * @param bNewNode
	 *            boolean which indicates whether node does not already exist
	 *            (true) or not (false)
	 * @return success (1) or error (<0)
	 */
	@Override
	public int SaveAggregatInfo(AggregatNode Node, boolean bNewNode) {
		// A null node writes nothing and still returns 1.
		int nReturn = 1;
		try {
			if (Node != null) {
				// A blank train code is stored as null. This changes the caller's node object.
				String szTmp = Node.getTrainCode();
				if ((szTmp != null) && szTmp.trim().equals("")) {
					Node.setTrainCode(null);
				}
				if (bNewNode) {
					update("insertAggregatInfo", Node);
				} else {
					update("updateAggregatInfo", Node);
				}
			}
		} catch (DaoException Exc) {
			// -101 marks any database failure in this DAO.
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Deletes a aggregate node in the database
	 * 
	 * @param nAggregatId
	 *            id of the aggregate node to delete
	 * @return success (1) or error (<0)
	 */
	@Override
	public int DeleteAggregatInfo(int nAggregatId) {
		int nReturn = 1;
		try {
			// Node files go first. If that call does not return 1, nothing else is deleted and its
			// code is returned as is.
			nReturn = GetNodeFilesDao().DeleteNodeFile(nAggregatId, true);
			if (nReturn != 1) {
				throw new IllegalStateException("Couldn't delete node bitmaps!");
			}
			// Rows that depend on the node are removed before the aggregate row itself, which is
			// deleted last.
			update("deleteOperatingStatesForNode", new Integer(nAggregatId));
			update("deleteMPServersForNode", new Integer(nAggregatId));
			update("deleteTreeMOForJob", new Integer(nAggregatId));

			// Bitmaps are also removed before the aggregate row. A result other than 1 stops the
			// method before that row is deleted.
			nReturn = GetNodeBitmapsDao().DeleteNodeBitmap(nAggregatId);
			if (nReturn != 1) {
				throw new IllegalStateException("Couldn't delete node bitmaps!");
			}
			update("deleteAggregatInfo", new Integer(nAggregatId));
		} catch (DaoException Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		} catch (IllegalStateException ISExc) {
			// The failure code of the node file or node bitmap deletion is
			// returned as is.
		}
		return nReturn;
	}

	/**
	 * Return DAO of node files
	 * 
	 * @return DAO of node files
	 */
	private NodeFilesDao GetNodeFilesDao() {
		// The sibling DAO is fetched with this DAO's context id, so it works in the same DAO
		// context. This needs Context to be set.
		return ((NodeFilesDao) daoManager.getDao(NodeFilesDao.class, Context
				.getId()));
	}

	/**
	 * Return DAO of node bitmaps
	 * 
	 * @return DAO of node bitmaps
	 */
	private NodeBitmapsDao GetNodeBitmapsDao() {
		return ((NodeBitmapsDao) daoManager.getDao(NodeBitmapsDao.class,
				Context.getId()));
	}

	/**
	 * Server logger
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
