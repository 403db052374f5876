/*
 * Reads and writes machine records through named SQL map statements run by the inherited update,
 * queryForObject and queryForList calls. Every public method catches its own failures, logs the
 * message through the shared static logger and hands back a sentinel: null, 0.0 or an error code.
 * Deleting a machine also drives the node-file and node-bitmap DAOs, fetched from the same manager
 * and context, in a fixed order that stops at the first failed step.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.MachineInfoDao;
import pritenix.webomt.dao.iface.NodeBitmapsDao;
import pritenix.webomt.dao.iface.NodeFilesDao;
import pritenix.webomt.data.tree.MachineNode;

public class MachineInfoMapDao extends BaseSqlMapDao implements MachineInfoDao
{
	public MachineInfoMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 *
	 * @param Node
	 * @return -101 -> unexpected error
	 * 			1 -> machine info can be saved
	 */
	public int SaveMachineInfo(MachineNode Node, boolean bNewNode)
	{
		// Stays 1 when Node is null, so nothing is written but success is still reported.
		int nReturn = 1;
		try
		{
			if (Node != null)
			{
				// Blank or whitespace-only fields are replaced by null on the caller's own node,
				// so "  " is stored as null while " ACME " is kept untrimmed.
				String szTmp = Node.getManufacturer();
				if (szTmp != null && szTmp.trim().equals("")) Node.setManufacturer(null);
				szTmp = Node.getMachineType();
				if (szTmp != null && szTmp.trim().equals("")) Node.setMachineType(null);
				szTmp = Node.getSerialNumber();
				if (szTmp != null && szTmp.trim().equals("")) Node.setSerialNumber(null);
				szTmp = Node.getMachineCode();
				if (szTmp != null && szTmp.trim().equals("")) Node.setMachineCode(null);
				szTmp = Node.getAdditionalInfo1();
				if (szTmp != null && szTmp.trim().equals("")) Node.setAdditionalInfo1(null);
				szTmp = Node.getAdditionalInfo2();
				if (szTmp != null && szTmp.trim().equals("")) Node.setAdditionalInfo2(null);

				if (bNewNode)
					update("insertMachineInfo", Node);
				else
					update("updateMachineInfo", Node);
			}
		}
		catch(Exception Exc)
		{
			// Any failure in either statement is reported as ErrorCodes.ERROR_DAO instead of
			// propagating.
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	/**
	 *
	 * @param nMachineId
	 * @return speed of the machine with nMachineId
	 * <br>0 -> no speed found or an error occurred
	 */
	public double GetMachineSpeed(int nMachineId)
	{
		double dMachineSpeed = 0.0;
		try
		{
			// The statement yields a Double; when no row is found the result stays 0.0, which
			// matches what a failure returns.
			Double MachineSpeed = (Double) queryForObject("getMachineSpeed", Integer.valueOf(nMachineId));
			if (MachineSpeed != null)
				dMachineSpeed = MachineSpeed.doubleValue();
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return dMachineSpeed;
	}

	public MachineNode[] GetMachineInfos(int nMachineId, boolean bForMasterData)
	{
		// Passes bTemplateInfo as false, so a call with id 0 and no master-data flag runs
		// "getAllMachineNodes".
		return GetMachineInfos(nMachineId, bForMasterData, false);
	}

	public MachineNode[] GetMachineNodes(int nTrainId)
	{
		MachineNode[] Nodes = null;
		try
		{
			List All = queryForList("getMachineNodesForTrain", Integer.valueOf(nTrainId));
			// An empty result leaves Nodes null, the same value returned after an error.
			if (!All.isEmpty())
			{
				Nodes = new MachineNode[All.size()];
				All.toArray(Nodes);
			}
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Nodes;
	}

	public MachineNode GetMachineNode(int nMachineId)
	{
		MachineNode Node = null;
		try
		{
			Node = (MachineNode) queryForObject("getMachineNode", Integer.valueOf(nMachineId));
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Node;
	}

	public MachineNode GetMachineNode(String szUserDefId)
	{
		MachineNode Node = null;
		try
		{
			// A null or blank id skips the query and returns null.
			if (szUserDefId != null && !szUserDefId.trim().equals(""))
				Node = (MachineNode) queryForObject("getMachineNodeById", szUserDefId);
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Node;
	}

	public MachineNode[] GetMachineInfos(int nMachineId, boolean bForMasterData, boolean bTemplateInfo)
	{
		MachineNode[] Nodes = null;
		try
		{
			// bForMasterData wins over everything, then a positive id, then the template flag: (5,
			// false, true) runs "getMachineNode" and (0, false, true) runs "getAllMachineNodes2";
			// nMachineId is passed as the parameter in every case.
			String szQuery = "getAllMachineNodes";
			if (bTemplateInfo)
				szQuery = "getAllMachineNodes2";
			if (bForMasterData)
				szQuery = "getMachineNodesForMasterData";
			else if (nMachineId > 0)
				szQuery = "getMachineNode";
			List Infos = queryForList(szQuery, Integer.valueOf(nMachineId));
			if (!Infos.isEmpty())
			{
				Nodes = new MachineNode[Infos.size()];
				Infos.toArray(Nodes);
			}
		}
		catch(Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return Nodes;
	}

	public int DeleteMachine(int nNodeId)
	{
		int nReturn = 1;
		try
		{
			// Node files go first, then the tree rows, then bitmaps, and the machine row last; a
			// sub-result other than 1 throws so the remaining steps are skipped and that
			// sub-result is returned.
			nReturn = GetNodeFilesDao().DeleteNodeFile(nNodeId, true);
			if (nReturn != 1)
			{
				throw new IllegalStateException("Couldn't delete node bitmaps!");
			}

			update("deleteTreeMOForJob", Integer.valueOf(nNodeId));

			nReturn = GetNodeBitmapsDao().DeleteNodeBitmap(nNodeId);
			if (nReturn != 1)
			{
				throw new IllegalStateException("Couldn't delete node bitmaps!");
			}

			update("deleteMachineInfo", Integer.valueOf(nNodeId));
		}
		catch(IllegalStateException ISExc)
		{
			// the failing sub-result stays in nReturn
		}
		catch(Exception Exc)
		{
			// Exceptions other than the step failures above become ERROR_DAO.
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return nReturn;
	}

	public String[] GetCodes()
	{
		String[] aszCodes = null;
		try
		{
			// Unlike the other list readers, an empty result gives a zero-length array; only
			// DaoException is caught, so a row that is not a String throws ClassCastException to
			// the caller.
			List machineCodes = queryForList("getCodes");
			if(!machineCodes.isEmpty())
			{
				aszCodes = new String[machineCodes.size()];
				for(int i = 0; i < machineCodes.size(); i++)
				{
					aszCodes[i] = (String)machineCodes.get(i);
				}
			}
			else
			{
				aszCodes = new String[0];
			}
		}
		catch (DaoException Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
				ServerLogger.error(Exc.getMessage());
		}
		return aszCodes;
	}

	private NodeFilesDao GetNodeFilesDao()
	{
		// Looks up the sibling DAO under this DAO's context id so both work in the same context.
		return (NodeFilesDao) daoManager.getDao(NodeFilesDao.class, Context.getId());
	}

	private NodeBitmapsDao GetNodeBitmapsDao()
	{
		return (NodeBitmapsDao) daoManager.getDao(NodeBitmapsDao.class, Context.getId());
	}

	/**
	 * Takes the value DaoAccessComponent.ServerLogger holds when this class is initialized; the
	 * null checks cover that value being null.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
