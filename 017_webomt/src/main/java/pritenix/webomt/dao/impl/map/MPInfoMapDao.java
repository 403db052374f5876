/*
 * Stores MP nodes through iBATIS SQL map statements and looks them up by internal id, user-defined
 * id or device. Deleting a node first clears its dependent records, then its bitmaps through a
 * NodeBitmapsDao from the same DAO context, and only then the node row. Write methods return 1 on
 * success and ErrorCodes.ERROR_DAO on any exception. Read methods log failures and return null,
 * except the device map, which is never null.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.MPInfoDao;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.data.tree.MPNode;

public class MPInfoMapDao extends BaseSqlMapDao implements MPInfoDao
{
	public MPInfoMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/**
	 * Dependent rows are removed in this fixed order before the bitmaps and the node row. Any
	 * exception from these updates skips the rest and yields ERROR_DAO.
	 */
	public int DeleteMPInfo(int nNodeId)
	{
		int nReturn = 1;
		try
		{
			this.update("deleteMPServersForNode", nNodeId);
			this.update("deleteTreeMOForJob", nNodeId);
			this.update("deleteOfflineAdaptiveTaskInfos", nNodeId);
			this.update("deleteOnlineOrbitTaskInfos", nNodeId);
			this.update("deleteRouteEntryByMP", nNodeId);
			this.update("deleteTemplateEntry", nNodeId);

			nReturn = this.GetNodeBitmapsDao().DeleteNodeBitmap(nNodeId);
			// A result other than 1 aborts before the node row is deleted and leaves that result
			// in nReturn.
			if (nReturn != 1)
			{
				throw new IllegalStateException("Couldn't delete node bitmaps!");
			}
 			this.update("deleteMPInfo", nNodeId);
		}
		catch (IllegalStateException ISExc)
		{
			// the bitmap DAO's error code is returned as is
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 * A null node is ignored and still reported as success (1).
	 */
	public int SaveMPInfo(MPNode Node, boolean bNewNode)
	{
		int nReturn = 1;
		try
		{
			if (Node != null)
			{
				if (bNewNode)
				{
					this.update("insertMPInfo", Node);
				}
				else
				{
					this.update("updateMPInfo", Node);
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}

		return nReturn;
	}

	/**
	 * Null or blank ids return null without a query; an id with no matching row also yields null.
	 */
	public MPNode GetMPNode(String szUserDefId)
	{
		MPNode Node = null;
		try
		{
			if (szUserDefId != null && !szUserDefId.trim().equals(""))
			{
				Node = (MPNode)this.queryForObject("getMPNodeByID", szUserDefId);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Node;
	}

	public MPNode GetMPInfos(int nMPId)
	{
		MPNode Node = null;
		try
		{
			Node = (MPNode)this.queryForObject("getMPNode", nMPId);
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Node;
	}

	/**
	 * bForMasterData decides the statement regardless of the id. Otherwise a positive id loads one
	 * node, and zero or a negative id loads all of them; e.g. (7, true) runs the master-data
	 * statement and (7, false) the single-node one.
	 */
	public MPNode[] GetMPInfos(int nMPId, boolean bForMasterData)
	{
		MPNode[] Nodes = null;
		try
		{
			String szQuery = "getAllMPNodes";
			if (bForMasterData)
			{
				szQuery = "getAllMPNodesForMasterData";
			}
			else if (nMPId > 0)
			{
				szQuery = "getMPNode";
			}

			List Infos = this.queryForList(szQuery, nMPId);
			if (!Infos.isEmpty())
			{
				Nodes = new MPNode[Infos.size()];
				Infos.toArray(Nodes);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Nodes;
	}

	public MPNode[] GetMPInfosForDevice(int nDeviceId)
	{
		MPNode[] Nodes = null;
		try
		{
			List Infos = this.queryForList("getAllMPNodesForDevice", nDeviceId);
			if (!Infos.isEmpty())
			{
				Nodes = new MPNode[Infos.size()];
				Infos.toArray(Nodes);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Nodes;
	}

	/**
	 * Same rows as GetMPInfosForDevice, keyed by node id, so a repeated id keeps the later node.
	 * The map is never null: no rows give an empty map, and an error gives whatever was filled so
	 * far.
	 */
	public HashMap<Integer, MPNode> GetMPInfosForDevice2(int nDeviceId)
	{
		HashMap<Integer, MPNode> Nodes = new HashMap<Integer, MPNode>();
		try
		{
			List<MPNode> Infos = this.queryForList("getAllMPNodesForDevice", nDeviceId);
			if (!Infos.isEmpty())
			{
				MPNode Next;
				for (Iterator<MPNode> It = Infos.iterator(); It.hasNext(); )
				{
					Next = It.next();
					Nodes.put(Next.getNodeId(), Next);
				}
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Nodes;
	}

	/**
	 * Looks up the sibling NodeBitmapsDao registered under this DAO's context id.
	 */
	private NodeBitmapsDao GetNodeBitmapsDao()
	{
		return (NodeBitmapsDao)daoManager.getDao(NodeBitmapsDao.class, Context.getId());
	}

	/**
	 * Shared logger taken from DaoAccessComponent; every log call checks it for null first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
