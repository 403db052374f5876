/*
 * Reads and stores offline adaptive and online orbit task records through named SQL map
 * statements. The getters return an array of the query rows, or null when the query yields no rows
 * or fails. The savers insert each non-null element in order and return 1, or ERROR_DAO once the
 * first failure stops the loop.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.TaskInfoDao;
import pritenix.webomt.data.tree.job.OfflineAdaptiveTaskInfo;
import pritenix.webomt.data.tree.job.OnlineOrbitTaskInfo;

/**
 * Implements ErrorCodes so that constants such as ERROR_DAO can be used unqualified.
 */
public class TaskInfoMapDao extends BaseSqlMapDao implements TaskInfoDao, ErrorCodes
{
	public TaskInfoMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	public OfflineAdaptiveTaskInfo[] GetOfflineAdaptiveTaskInfos(int nodeId, boolean jobNode)
	{
		OfflineAdaptiveTaskInfo[] Infos = null;
		try
		{
			List TaskInfos = null;
			// jobNode selects the statement variant ending in 2; both variants take the node id as
			// their only parameter.
			if (jobNode)
				TaskInfos = this.queryForList("getOfflineAdaptiveTaskInfos2", nodeId);
			else
				TaskInfos = this.queryForList("getOfflineAdaptiveTaskInfos", nodeId);

			if (!TaskInfos.isEmpty())
			{
				// Because the array is sized to the list, toArray fills it in place, so the
				// returned array is this one and not a new one.
				Infos = new OfflineAdaptiveTaskInfo[TaskInfos.size()];
				TaskInfos.toArray(Infos);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Infos;
	}

	public int SaveOfflineAdaptiveTaskInfos(OfflineAdaptiveTaskInfo[] Infos)
	{
		int nReturn = 1;
		try
		{
			if (Infos != null)
			{
				// An exception on one element ends the loop, so later elements are not inserted.
				// Null elements are skipped and do not count as errors.
				for (int nCount=0; nCount<Infos.length; nCount++)
				{
					if (Infos[nCount] != null)
						this.update("insertOfflineAdaptiveTaskInfo", Infos[nCount]);
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	public OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos()
	{
		OnlineOrbitTaskInfo[] Infos = null;
		try
		{
			// Runs without a parameter, unlike the node-filtered overload below.
			List TaskInfos = this.queryForList("getAllOnlineOrbitTaskInfos", null);
			if (!TaskInfos.isEmpty())
			{
				Infos = new OnlineOrbitTaskInfo[TaskInfos.size()];
				TaskInfos.toArray(Infos);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Infos;
	}

	public OnlineOrbitTaskInfo[] GetOnlineOrbitTaskInfos(int nodeId, boolean jobNode)
	{
		OnlineOrbitTaskInfo[] Infos = null;
		try
		{
			List TaskInfos = null;
			if (jobNode)
				TaskInfos = this.queryForList("getOnlineOrbitTaskInfos2", nodeId);
			else
				TaskInfos = this.queryForList("getOnlineOrbitTaskInfos", nodeId);
			if (!TaskInfos.isEmpty())
			{
				Infos = new OnlineOrbitTaskInfo[TaskInfos.size()];
				TaskInfos.toArray(Infos);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Infos;
	}

	public int SaveOnlineOrbitTaskInfos(OnlineOrbitTaskInfo[] Infos)
	{
		// Same pattern as SaveOfflineAdaptiveTaskInfos, so a null array returns 1.
		int nReturn = 1;
		try
		{
			if (Infos != null)
			{
				for (int nCount=0; nCount<Infos.length; nCount++)
				{
					if (Infos[nCount] != null)
						this.update("insertOnlineOrbitTaskInfo", Infos[nCount]);
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
