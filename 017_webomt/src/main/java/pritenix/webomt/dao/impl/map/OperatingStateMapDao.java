/*
 * Reads and saves operating-state data for measuring points and trains through SQL map statements.
 * GetTrainOSInfo assembles a TrainOSInfo from AggregatInfoDao's aggregate node plus the main
 * reference id, master RPM id and operating states read here. Read methods log failures and return
 * null, 0 or an empty list. Save methods return 1 or ErrorCodes.ERROR_DAO.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.AggregatInfoDao;
import pritenix.webomt.dao.iface.OperatingStateDao;
import pritenix.webomt.data.ostates.MPServer;
import pritenix.webomt.data.ostates.OperatingState;
import pritenix.webomt.data.ostates.TrainOSInfo;
import pritenix.webomt.data.tree.AggregatNode;

public class OperatingStateMapDao
	extends BaseSqlMapDao
	implements OperatingStateDao
{
	public OperatingStateMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	@Override
	public List<Integer> GetOSJobs()
	{
		// Collects distinct job ids in order of first appearance; a failure partway returns
		// whatever was gathered so far.
		List<Integer> OSJobs = new ArrayList<Integer>();
		try
		{
			List<OperatingState> Infos = queryForList("getAllOperatingStates");
			if(!Infos.isEmpty())
			{
				Iterator<OperatingState> It = Infos.iterator();
				while(It.hasNext())
				{
					final OperatingState Next = It.next();
					if(!OSJobs.contains(Next.getJobId()))
					{
						OSJobs.add(Next.getJobId());
					}
				}
			}
		}
		catch(Exception Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(OSJobs);
	}

	@Override
	public OperatingState[] GetOperatingStates(int nMPId)
	{
		// The public variant runs "getOperatingStates2".
		return(GetOperatingStates(nMPId, false));
	}

	@Override
	public MPServer[] GetMPServers(int nMPId)
	{
		// Null when the measuring point has no servers.
		MPServer[] Servers = null;
		try
		{
			List Infos = queryForList("getMPServers", new Integer(nMPId));
			if(Infos.size() > 0)
			{
				Servers = new MPServer[Infos.size()];
				Infos.toArray(Servers);
			}
		}
		catch(Exception Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(Servers);
	}

	@Override
	public int SaveMPServers(MPServer[] MPServers)
	{
		// A null array still returns 1, since its IllegalStateException is caught silently with
		// nReturn unchanged.
		int nReturn = 1;
		try
		{
			if(MPServers == null) throw new IllegalStateException("No SPM infos available!");
			for(int nMPServer = 0; nMPServer < MPServers.length; nMPServer++)
			{
				if(MPServers[nMPServer] != null)
				{
    			    update("insertMPServer", MPServers[nMPServer]);
				}
			}
		}
		catch(DaoException Exc)
		{
			// The first failing insert ends the loop, so later servers are not attempted.
			nReturn = ErrorCodes.ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		catch(IllegalStateException ISExc)
		{
		}
		return(nReturn);
	}

	@Override
	public int SaveOperatingStatess(OperatingState[] OStates)
	{
		// Same pattern as SaveMPServers: 1 on success or null input, ERROR_DAO when an insert
		// fails.
		int nReturn = 1;
		try
		{
			if(OStates == null) throw new IllegalStateException("No SPM infos available!");
			for(int nOState = 0; nOState < OStates.length; nOState++)
			{
				if(OStates[nOState] != null)
				{
    			    update("insertOperatingStates", OStates[nOState]);
				}
			}
		}
		catch(DaoException Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		catch(IllegalStateException ISExc)
		{
		}
		return(nReturn);
	}

	@Override
	public TrainOSInfo GetTrainOSInfo(int nTrainId)
	{
		// Stays null when the aggregate is missing or does not use operating states.
		TrainOSInfo OSInfo = null;
		AggregatInfoDao AggregatDao = GetAggregateInfoDao();
		AggregatNode AggInfo = AggregatDao.GetAggregatInfo(nTrainId);
		if((AggInfo != null) && (AggInfo.getUseOperatingState() != 0))
		{
			OSInfo = new TrainOSInfo();
			OSInfo.setMainRefId(GetMainRefId(nTrainId));
			OSInfo.setMasterRPMId(GetMasterRPMId(nTrainId));
			// The train variant reads states through "getOperatingStates".
			OSInfo.setOStates(GetOperatingStates(nTrainId, true));
			OSInfo.setOSTrain(AggInfo.getOperatingState());
			OSInfo.setUseOperatingState(true);
			// One empty inner map is created per distinct job id. The map is attached before it is
			// filled, so the entries added below are visible through OSInfo.
			HashMap<Integer, HashMap<Integer, Double>> OSJobData =
				new HashMap<Integer, HashMap<Integer, Double>>();
			OSInfo.setOSJobData(OSJobData);
			// only train states 1, 3 and 7 are usable
			if((AggInfo.getOperatingState() == 1)
				|| (AggInfo.getOperatingState() == 3)
				|| (AggInfo.getOperatingState() == 7))
			{
				// With a usable train state but no operating states, the train is still flagged
				// invalid.
				OperatingState[] States = OSInfo.getOStates();
				if(States != null)
				{
					for(int nOState = 0; nOState < States.length; nOState++)
					{
						if(!OSJobData.containsKey(States[nOState].getJobId()))
						{
							OSJobData.put(States[nOState].getJobId(),
								new HashMap<Integer, Double>());
						}
					}
				}
				else
				{
					OSInfo.setOSTrainInvalid(true);
				}
			}
			else
			{
				OSInfo.setOSTrainInvalid(true);
			}
		}
		return(OSInfo);
	}

	private OperatingState[] GetOperatingStates(int nMPId, boolean bWithMeasType)
	{
		OperatingState[] States = null;
		try
		{
			// true selects "getOperatingStates", false selects "getOperatingStates2"; both take
			// the id as parameter.
			String szQuery = "getOperatingStates";
			if(!bWithMeasType) szQuery = "getOperatingStates2";
			List Infos = queryForList(szQuery, new Integer(nMPId));
			if(Infos.size() > 0)
			{
				States = new OperatingState[Infos.size()];
				Infos.toArray(States);
			}

		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(States);
	}

	private int GetMainRefId(int nTrainId)
	{
		int nMainRefId = 0;
		try
		{
			List MainRefs = queryForList("getMainRef", new Integer(nTrainId));
			// Only the first row counts, and 0 stands for none found or a failure.
			if(MainRefs.size() > 0) nMainRefId = ((Integer)MainRefs.get(0)).intValue();
		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nMainRefId);
	}

	private int GetMasterRPMId(int nTrainId)
	{
		int nMasterPRMId = 0;
		try
		{
			List MainRefs = queryForList("getMasterRPM", new Integer(nTrainId));
			// Same rule as GetMainRefId: first row, or 0.
			if(MainRefs.size() > 0) nMasterPRMId = ((Integer)MainRefs.get(0)).intValue();
		}
		catch(DaoException Exc)
		{
			if((ServerLogger != null) && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return(nMasterPRMId);
	}

	private AggregatInfoDao GetAggregateInfoDao()
	{
		// Gets the aggregate DAO from the same DAO context as this one.
		return((AggregatInfoDao)daoManager.getDao(AggregatInfoDao.class,
			Context.getId()));
	}

	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
