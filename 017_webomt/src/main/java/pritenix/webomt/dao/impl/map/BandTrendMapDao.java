package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.BandTrendDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.data.measurement.MeasType;
import pritenix.webomt.data.tree.OPCInfo;
import pritenix.webomt.data.tree.TrendTaskNode;

/**
 * Data access for band trend (trend task) nodes. A DaoException is logged and becomes null or
 * -101.
 */
public class BandTrendMapDao extends BaseSqlMapDao implements BandTrendDao {
	/**
	 * Constructor
	 * 
	 * @param Manager
	 * @param Context
	 */
	public BandTrendMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * Delete a trend task
	 * 
	 * @param nNodeId
	 *            id of an trend task node
	 * @return success (1) or error (<0)
	 */
	@Override
	public int DeleteTrendTask(int nNodeId) {
		int nReturn = 1;
		try {
			update("deleteMultiViewForJob", new Integer(nNodeId));
			// The display id must be read before the rows below are deleted. That id is then used
			// to delete the display info.
			Integer Id = (Integer) queryForObject("getRefPCDisplayId2",
					new Integer(nNodeId));
			update("deleteDisplayInfo", Id);
			update("deletePlotChannelForJob", new Integer(nNodeId));
			update("deletePlotAlarmInfoForJob", new Integer(nNodeId));
			update("deleteOPCInfoForJob", new Integer(nNodeId));
			update("deleteJobComments", new Integer(nNodeId));

			// This deletes the last-meas-call rows stored under reference type 1 and this node id.
			HashMap Param = new HashMap();
			Param.put("refType", new Integer(1));
			Param.put("refId", new Integer(nNodeId));
			update("deleteLastMeasCallByRef", Param);

			MeasValueDao MDao = GetMeasValueDao();
			// The data ids are read before the meas data is deleted. The ids missing afterwards
			// are the ones this deletion removed. Example: ids 10, 11, 12 before and 10 after, so
			// the references of 11 and 12 are deleted.
			List OldDataIds = MDao.GetDataIds();
			
			// This must stay between the two GetDataIds calls. Otherwise the difference is wrong
			// and references are missed or left behind.
			update("deleteMeasDataForJob", new Integer(nNodeId));
			
			// Remove the references of the meas data which were deleted
			List NewDataIds = MDao.GetDataIds();
			OldDataIds.removeAll(NewDataIds);
			MDao.DeleteMeasValueRefs(OldDataIds);

			// The band trend row itself is deleted last, after all rows that depend on it.
			update("deleteBandTrend", new Integer(nNodeId));
		} catch (DaoException Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Update worst alarm severity of a trend task
	 * 
	 * @param nBandTrendId
	 *            id of a trend task to update
	 * @param nWorstAlarmSeverity
	 *            worst alarm severity to set to
	 * @return success (1) or error (<0)
	 */
	@Override
	public int UpdateWorstAlarmSeverity(int nBandTrendId,
			int nWorstAlarmSeverity) {
		int nReturn = 1;
		try {
			// Only severities 1 to 4 are written. Any other value writes nothing and still returns
			// 1.
			switch (nWorstAlarmSeverity) {
			case 1:
			case 2:
			case 3:
			case 4:
				TrendTaskNode Node = new TrendTaskNode();
				Node.setNodeId(nBandTrendId);
				Node.setWorstAlarmSeverity(nWorstAlarmSeverity);
				update("updateBandTrendWorstAlarm", Node);
				break;
			}
		} catch (DaoException Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Saves (inserts or updates) a band trend node
	 * 
	 * @param Node
	 *            new trend task node or trend task node to update
	 * @param bNewNode
	 *            boolean which indicates whether node does not already exist
	 *            (true) or not (false)
	 * @return success (1) or error (<0)
	 */
	@Override
	public int SaveBandTrend(TrendTaskNode Node, boolean bNewNode) {
		int nReturn = 1;
		try {
			if (Node != null) {
				if (bNewNode) {
					update("insertBandTrend", Node);
				} else {
					update("updateBandTrend", Node);
				}
			}
		} catch (DaoException Exc) {
			nReturn = ErrorCodes.ERROR_DAO;
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}

	/**
	 * Return the trend task info for a given spec which is a band.
	 * 
	 * @param nSpecNodeId
	 *            id of the spec which is a band
	 * @return first result row for the given spec, empty if none was found
	 */
	@Override
	public HashMap<String, Integer> GetTrendTaskForMaskBand(int nSpecNodeId) {
		// The result is never null. It is empty when nothing is found or the query fails, and only
		// the first row is used.
		HashMap<String, Integer> Info = new HashMap();
		try {
			List<HashMap> Tmp = queryForList("getMaskBandTrendId", new Integer(
					nSpecNodeId));
			if (!Tmp.isEmpty()) {
				Info = Tmp.get(0);
			}
		} catch (Exception Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Info;
	}

	/**
	 * Return ids of trend tasks with the id as key of the map and null as value
	 * 
	 * @return ids of trend tasks
	 */
	@Override
	public HashMap GetTrendTaskIdsAsMap() {
		HashMap IdMap = new HashMap();
		try {
			// The map works as a set of ids. Duplicate ids collapse into one key.
			List Ids = queryForList("getTrendTaskIds", null);
			if (Ids.size() > 0) {
				for (int nTrendTask = 0; nTrendTask < Ids.size(); nTrendTask++) {
					IdMap.put(Ids.get(nTrendTask), null);
				}
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return IdMap;
	}

	/**
	 * Return the trend task node which is defined with the given OPC info. If
	 * more jobs are registered to the OPC item, an error is logged and only the
	 * first job is returned.
	 * 
	 * @param OPCInf
	 *            OPC info of an OPC item
	 * @return trend task node
	 */
	@Override
	public TrendTaskNode GetTrendTaskNode(OPCInfo OPCInf) {
		TrendTaskNode Info = null;
		try {
			// Without a device name and item name nothing is queried, and the result is null.
			if ((OPCInf != null) && (OPCInf.getOPCDeviceName() != null)
					&& (OPCInf.getOPCItemName() != null)) {
				List Ids = queryForList("getJobIdByOPCInfo", OPCInf);
				String szIds = "";
				if (Ids.size() > 0) {
					for (int nJobId = 0; nJobId < Ids.size(); nJobId++) {
						Integer JobId = (Integer) Ids.get(nJobId);
						// Only the first job id is loaded. The others are only gathered for the
						// log text. Example: ids 7 and 9 give "7, 9", and the node of job 7 is
						// returned.
						if (nJobId == 0) {
							TrendTaskNode[] Temp = GetTrendTaskInfos(JobId
									.intValue());
							szIds += JobId.intValue();
							if ((Temp != null) && (Temp.length > 0)) {
								Info = Temp[0];
							}
						} else {
							szIds += ", " + JobId.intValue();
						}
					}
				}
				// More than one job on an OPC item is logged as an error, but the first job is
				// still returned.
				if ((Ids.size() > 1) && (ServerLogger != null)
						&& ServerLogger.isErrorEnabled()) {
					ServerLogger
							.error(this.getClass().getName()
									+ ".GetTrendTaskNode(): Following jobs are registered to OPC client "
									+ "with id " + OPCInf.getOPCClientId()
									+ " :" + OPCInf.getOPCDeviceName() + "/"
									+ OPCInf.getOPCItemName() + ": " + szIds
									+ ". "
									+ "Only one job could registered to one OPC item!");
				}
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Info;
	}

	/**
	 * Return information of trends tasks (0 gets all trend tasks, >0 gets a
	 * trend task for this id)
	 * 
	 * @param nBandTrendId
	 *            id of a trend task to get a trend task info
	 * @param bWithMeasType
	 *            if <true> then includes a meas type to a trend task node else
	 *            no meas types will be included
	 * @return all infos of trend tasks or information on a single trend task
	 */
	@Override
	public TrendTaskNode[] GetTrendTaskInfos(int nBandTrendId,
			boolean bWithMeasType) {
		// A non-positive id loads all trend tasks. A positive id loads just that one.
		TrendTaskNode[] Nodes = GetTrendTaskInfos(nBandTrendId);
		try {
			if (bWithMeasType && (Nodes != null)) {
				MeasTypeDao MTypeDao = GetMeasTypeDao();
				// This caches meas types by id, so each type found is loaded once. Nodes with the
				// same type id share one MeasType instance.
				HashMap<Integer, MeasType> Tmp = new HashMap();
				for (int nCount = 0; nCount < Nodes.length; nCount++) {
					MeasType Type = Tmp.get(Nodes[nCount].getMeasTypeId());
					if (Type == null) {
						Type = MTypeDao.GetMeasType(Nodes[nCount]
								.getMeasTypeId());
						if (Type != null) {
							// The trend task flag is set on the shared instance, so it applies to
							// every node with that type id.
							Type.setTrendTask(true);
						}
						Tmp.put(Nodes[nCount].getMeasTypeId(), Type);
					}
					Nodes[nCount].setMeasType(Type);
				}
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Nodes;
	}

	/**
	 * Return information of trend tasks (0 gets all, >0 gets a trend task for
	 * this id)
	 * 
	 * @param nBandTrendId
	 *            id of a trend task
	 * @return information of a trend task
	 */
	@Override
	public TrendTaskNode[] GetTrendTaskInfos(int nBandTrendId) {
		TrendTaskNode[] Nodes = null;
		try {
			String szQuery = "getAllBandTrendNodes";
			// The list-all query is used for any id of 0 or below, not only 0.
			if (nBandTrendId > 0) {
				szQuery = "getBandTrendNode";
			}

			List Infos = queryForList(szQuery, new Integer(nBandTrendId));
			// An empty result returns null, not a zero-length array.
			if (!Infos.isEmpty()) {
				Nodes = new TrendTaskNode[Infos.size()];
				Infos.toArray(Nodes);
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Nodes;
	}

	/**
	 * Return trend tasks for the job with the given id as aggregat node id
	 * 
	 * @param nParentId
	 *            aggregat node id
	 * @return trend tasks
	 */
	@Override
	public TrendTaskNode[] GetTrendTasksForJob(int nParentId) {
		TrendTaskNode[] Nodes = null;
		try {
			List Infos = queryForList("getBandTrendNodesForJob", new Integer(
					nParentId));
			if (!Infos.isEmpty()) {
				Nodes = new TrendTaskNode[Infos.size()];
				Infos.toArray(Nodes);
			}
		} catch (DaoException Exc) {
			if ((ServerLogger != null) && ServerLogger.isErrorEnabled()) {
				ServerLogger.error(Exc.getMessage());
			}
		}
		return Nodes;
	}

	/**
	 * Return DAO of a meas type
	 * 
	 * @return DAO of a meas type
	 */
	private MeasTypeDao GetMeasTypeDao() {
		return ((MeasTypeDao) daoManager.getDao(MeasTypeDao.class, Context
				.getId()));
	}

	/**
	 * Return DAO for the meas values
	 * 
	 * @return DAO for the meas values
	 */
	private MeasValueDao GetMeasValueDao() {
		return ((MeasValueDao) daoManager.getDao(MeasValueDao.class, Context
				.getId()));
	}

	/**
	 * Server Logger
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
