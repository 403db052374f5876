/*
 * Reads and writes MMM job nodes and their trending parameters through named iBATIS SQL map
 * statements. Read methods return null, or an empty map, when nothing is found or a DaoException
 * is logged. Write methods return 1 on success and ERROR_DAO on failure. Job reads can add to each
 * node its measurement type, fetched from a MeasTypeDao of the same DAO context, and its trending
 * parameters from this class's per-job query. Trending parameters are saved by replacing the whole
 * set for a job.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.MMMJobDao;
import pritenix.webomt.dao.iface.MeasTypeDao;
import pritenix.webomt.dao.tools.TrendingParameterComparator;
import pritenix.webomt.data.tree.MMMJobNode;
import pritenix.webomt.data.tree.job.TrendingParameter;

public class MMMJobMapDao extends BaseSqlMapDao implements MMMJobDao, ErrorCodes
{
	public MMMJobMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * Deletes the job's sensor rows and trending parameters first, then the job row. A
	 * DaoException on any step stops the remaining deletes, is logged, and yields ERROR_DAO.
	 */
	public int DeleteMMJob(int nNodeId)
	{
		int nReturn = 1;
		try
		{
			this.update("deleteJobSensors", new Integer(nNodeId));
			this.update("deleteTrendingParams", new Integer(nNodeId));
			this.update("deleteMMMJob", new Integer(nNodeId));
		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Convenience overload that never loads trending parameters.
	 */
	public MMMJobNode[] GetMMMJobs(int nJobId, boolean bWithMeasType)
	{
		return this.GetMMMJobs(nJobId, bWithMeasType, false);
	}

	public MMMJobNode[] GetMMMJobs(int nJobId, boolean bWithMeasType, boolean bWithTrendingParam)
	{
		MMMJobNode[] Nodes = null;
		try
		{
			String szQuery = "getAllMMMJobNodes";
			// A positive id selects the single-node statement. A zero or negative id loads every
			// node, and the id is still passed as the parameter.
			if (nJobId > 0)
			{
				szQuery = "getMMMJobNode";
			}

			List Infos = this.queryForList(szQuery, new Integer(nJobId));
			if (!Infos.isEmpty())
			{
				Nodes = new MMMJobNode[Infos.size()];
				Infos.toArray(Nodes);
				// Each requested kind adds one DAO call per node, e.g. three nodes with both flags
				// set make six further calls.
				if (bWithMeasType || bWithTrendingParam)
				{
					MeasTypeDao MTypeDao = this.GetMeasTypeDao();
					for (int nCount = 0; nCount < Nodes.length; nCount++)
					{
						if (bWithMeasType)
							Nodes[nCount].setMeasType(MTypeDao.GetMeasType(Nodes[nCount].getRefMeasId()));
						if (bWithTrendingParam)
							Nodes[nCount].setTrendParams(this.GetTrendingParameters(Nodes[nCount].getNodeId()));
					}
				}
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		// Null when no rows match or the query failed, so callers must check before indexing.
		return Nodes;
	}

	public int SaveMMMJob(MMMJobNode Node, boolean bNewNode)
	{
		int nReturn = 1;

		try
		{
			if (Node != null)
			{
				if (bNewNode)
				{
					this.update("insertMMMJob", Node);
				}
				else
				{
					this.update("updateMMMJob", Node);
				}
			}
		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Builds a map from job id to that job's parameters using one query over all parameters.
	 * Consecutive rows with the same RefJobId form one group, so the grouping depends on rows
	 * arriving ordered by job id; e.g. rows with job ids 5, 5, 7 give {5: [p1, p2], 7: [p3]}.
	 */
	public HashMap<Integer, TrendingParameter[]> GetTrendingParameters()
	{
		HashMap<Integer, TrendingParameter[]> Data = new HashMap<Integer, TrendingParameter[]>();
		try
		{
			List Base = this.queryForList("getAllTrendingParams");
			List<TrendingParameter> Tmp = new ArrayList<TrendingParameter>();
			// -1 marks that no group has started yet; the first row replaces it with its own job
			// id.
			int nLast = -1;
			if (!Base.isEmpty())
			{
				TrendingParameter Info;
				for (Iterator It = Base.iterator(); It.hasNext(); )
				{
					Info = (TrendingParameter)It.next();
					if (nLast == -1)
						nLast = Info.getRefJobId();
					// When the job id changes, the finished group is stored under the previous id
					// and a new list is started for the current row.
					if (nLast != -1 && nLast != Info.getRefJobId())
					{
						if (!Tmp.isEmpty())
						{
							TrendingParameter[] Cur = new TrendingParameter[Tmp.size()];
							Tmp.toArray(Cur);
							Data.put(nLast, Cur);
							Tmp = new ArrayList<TrendingParameter>();
							nLast = Info.getRefJobId();
						}
					}
					Tmp.add(Info);
				}
				// Stores the last group, which the loop itself never stores.
				TrendingParameter[] Cur = new TrendingParameter[Tmp.size()];
				Tmp.toArray(Cur);
				Data.put(nLast, Cur);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Data;
	}

	/**
	 * Returns every trending parameter as a flat array, or null when there are none or the query
	 * failed.
	 */
	public TrendingParameter[] GetAllTrendingParameters()
	{
		TrendingParameter[] Params = null;
		try
		{
			List Infos = this.queryForList("getAllTrendingParams");
			if (!Infos.isEmpty())
			{
				Params = new TrendingParameter[Infos.size()];
				Infos.toArray(Params);
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Params;
	}

	/**
	 * Same as the flat read but limited to one job's parameters.
	 */
	public TrendingParameter[] GetTrendingParameters(int nJobId)
	{
		TrendingParameter[] Params = null;
		try
		{
			List Infos = this.queryForList("getTrendingParams", new Integer(nJobId));
			if (!Infos.isEmpty())
			{
				Params = new TrendingParameter[Infos.size()];
				Infos.toArray(Params);
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Params;
	}

	/**
	 * Replaces a job's trending parameters: the old rows are deleted first, so a null array leaves
	 * the job with none.
	 */
	public int SaveTrendingParameters(int nJobId, TrendingParameter[] Params)
	{
		int nReturn = 1;

		try
		{
			this.update("deleteTrendingParams", new Integer(nJobId));
			if (Params != null)
			{
				// Sorting first fixes the order in which the index-based ids below are assigned;
				// Arrays.sort reorders the caller's array in place.
				Arrays.sort(Params, new TrendingParameterComparator());
				for (int nParam = 0; nParam < Params.length; nParam++)
				{
					TrendingParameter Parameter = Params[nParam];
					// Whitespace-only names become "Not defined"; null names are kept as they are.
					if (Parameter.getParamName() != null && Parameter.getParamName().trim().equals(""))
						Parameter.setParamName("Not defined");
					// The user-defined id is the position plus the job id, e.g. the second
					// parameter of job 12 gets "1-12".
					Parameter.setUserDefId(nParam + "-" + nJobId);
					Parameter.setRefJobId(nJobId);
					// Each new id is the current maximum plus one, read again before every insert
					// so that consecutive inserts in this loop get increasing ids.
					Integer Id = (Integer)this.queryForObject("getMaxTrendingParamId", null);
					Parameter.setParamId(Id.intValue() + 1);
					this.update("insertTrendingParam", Parameter);
				}
			}

		}
		catch (DaoException Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * Fetches the sibling MeasTypeDao registered under this DAO's context id.
	 */
	private MeasTypeDao GetMeasTypeDao()
	{
		return (MeasTypeDao)daoManager.getDao(MeasTypeDao.class, Context.getId());
	}

	/**
	 * Shared logger taken from DaoAccessComponent; every log call checks it for null first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
