package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.LicenseDao;
import pritenix.webomt.dao.iface.OnlineRefDao;
import pritenix.webomt.dao.iface.RouteInfoDao;
import pritenix.webomt.online.OnlineRef;
import pritenix.webomt.online.OnlineSignalRef;

/**
 * Read methods log errors and return null or a partly filled map instead of throwing; write
 * methods return 1 or -101.
 */
public class OnlineRefMapDao extends BaseSqlMapDao
	implements OnlineRefDao
{
	// ################################################################################
	// ################################# CONSTRUCTOR ##################################
	// ################################################################################
	
	public OnlineRefMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	
	// #################################################################################
	// ##################################### GET #######################################
	// #################################################################################
	
	/**
	 * Returns all online references.
	 * 
	 * @return Array of {@link OnlineRef}s, can be null.
	 */
	public OnlineRef[] GetOnlineReferences()
	{
		// Null, not an empty array, when no reference exists or the query fails.
		OnlineRef[] OnlineReferences = null;
		try
		{
			List<OnlineRef> Refs = queryForList("getOnlineRefs", null);
			if (!Refs.isEmpty())
			{				
				OnlineReferences = new OnlineRef[Refs.size()];
				Refs.toArray(OnlineReferences);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
		
	
	/**
	 * Returns online references for the given device id.
	 * 
	 * @param nDeviceId Id of the device.
	 * @return Array of {@link OnlineRef}s or null, if none online reference exists.
	 */
	public OnlineRef[] GetOnlineRefs(int nDeviceId)
	{
		OnlineRef[] OnlineReferences = null;
		try
		{
			List<OnlineRef> Refs = queryForList("getOnlineRefForDevice", Integer.valueOf(nDeviceId));
			if (!Refs.isEmpty())
			{				
				OnlineReferences = new OnlineRef[Refs.size()];
				Refs.toArray(OnlineReferences);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
	
	/**
	 * Returns all online references for the given device id. The online references are mapped to
	 * the islname of their object/iso.
	 * 
	 * @param nDeviceId Id of the device.
	 * @return HashMap with islname as key and as value the respective {@link OnlineRef}.
	 */
	public HashMap<String, OnlineRef> GetOnlineReferences(int nDeviceId)
	{
		// Returns an empty map, never null, when the device has no references, lacks an online
		// standard license, or the query fails. Of references sharing an isl name, the later one
		// in the list wins.
		HashMap<String, OnlineRef> OnlineReferences = new HashMap<String, OnlineRef>();
		try
		{
			List<OnlineRef> Refs = queryForList("getOnlineRefForDevice", Integer.valueOf(nDeviceId));
			if (!Refs.isEmpty())
			{	
				boolean bHasLic = GetLicenseDao().ExistsOnlineStandardLicense(nDeviceId);
				if (bHasLic)
				{	
					for (int nCount = 0; nCount < Refs.size(); nCount++)
					{
						OnlineRef Ref = Refs.get(nCount);
						OnlineReferences.put(Ref.getIslName(), Ref);
					}
				}
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
	
	/**
	 * Returns the online references for all or the given OMT node id's, grouped by the OMT id
	 * of their nodes.
	 * 
	 * @param anNodeIds Permitted ids of OMT nodes or null, if online references of all nodes should be returned.
	 * @return HashMap with arrays of online references, each array is stored at the OMT id of its node.
	 */
	public HashMap<Integer, OnlineRef[]> GetOnlineReferences(int[] anNodeIds)
	{		
		HashMap<Integer, OnlineRef[]> OnlRefs = null;		
		if (anNodeIds != null)
		{
			// Node filtered requests bypass the cache and are read from the database on every
			// call.
			OnlRefs = GetOnlineRefs(anNodeIds);
		}
		else
		{	/* the references of all nodes are cached per context and reloaded
			   only after a newer export has happened. */ 
			int nCurExport = GetRouteInfoDao().GetTimeOfLastExport();
			Integer LastExport = TimeOfLastExport.get(Context.getId());
			OnlRefs = OnlineRefCache.get(Context.getId());
			// Reload when nothing is cached for this context, no export time was recorded, the
			// export time is not positive, or a newer export has happened. E.g. recorded 100:
			// current 100 serves the cache, 120 reloads, 0 always reloads.
			if (OnlRefs == null 
				|| LastExport == null
				|| nCurExport <= 0
				|| nCurExport > LastExport.intValue())
			{
				OnlRefs = GetOnlineRefs(null);
				// Export time and map are kept per context id in static maps, so all instances on
				// the same context share them, and the same map instance goes to every caller
				// until the next reload.
				TimeOfLastExport.put(Context.getId(), nCurExport);
				OnlineRefCache.put(Context.getId(), OnlRefs);
			}
			//else OnlRefs are from cache !!
		}		
		return OnlRefs;
	}
	
	/**
	 * Returns an array of OMT ids which contain online references.
	 * Informations about devices are not available here.
	 * 
	 * @return Array of ids, can be null, if no online reference exist.
	 */
	public int [] GetNodesWithOnlineReferences()
	{
		// Null when no node has references or the query fails.
		int[] anNodeIds = null;
		try
		{
			List<Integer> IdList = queryForList("getOnlineRefOMTIds", null);
			if (!IdList.isEmpty())
			{
				anNodeIds = new int[IdList.size()];
				for (int nCount = 0; nCount < IdList.size(); nCount++)
				{
					anNodeIds[nCount] = IdList.get(nCount).intValue();
				}
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return anNodeIds;
	}

	
	// #################################################################################
	// ##################################### SAVE ######################################
	// #################################################################################
	
	/**
	 * Saves a list of {@link OnlineRef}. All existing references of the device are deleted
	 * first, then the valid members of the list are inserted.
	 * 
	 * @param nDeviceId Device id of the online references.
	 * @param Refs Array of online references to save.
	 * 
	 * @return 1 in case of success, -101 in case of db error.
	 */
	public int SaveOnlineReferences(int nDeviceId, OnlineRef[] Refs)
	{
		// A null array changes nothing and returns 1; an empty array deletes all references of the
		// device. Entries that are null or have a device or OMT id of 0 or less are skipped
		// without error.
		int nReturn = 1; 
		try
		{
			if (Refs != null)
			{
				// Delete before insert makes the array the complete new set for the device.
				update("deleteOnlineRefByDevice", Integer.valueOf(nDeviceId));
				for (int nCount = 0; nCount < Refs.length; nCount++)
				{
					OnlineRef Ref = Refs[nCount];
					if (Ref != null && Ref.getDeviceId() > 0 && Ref.getOMTId() > 0)
					{
						update("insertOnlineRef", Ref);
					}
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}			
		return nReturn;
	}
	
	
	// #################################################################################
	// ###################################### DELETE ###################################
	// #################################################################################
	
	/**
	 * Deletes all online references from one device.
	 *
	 * @param nDeviceId Device id of the online references to delete.
	 * @return 1 in case of success or -101 in case of db error.
	 */
	public int DeleteOnlineRefs(int nDeviceId)
	{
		int nReturn = 1;
		try
		{
			update("deleteOnlineRefByDevice", Integer.valueOf(nDeviceId));
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}
	
	
	// #################################################################################
	// ################################ ONLINE SIG REFS ################################
	// #################################################################################
	
	public OnlineSignalRef[] GetOnlineSignalReferences()
	{
		OnlineSignalRef[] OnlineReferences = null;
		try
		{
			List<OnlineSignalRef> Refs = queryForList("getOnlineSignalRefs", null);
			if (!Refs.isEmpty())
			{				
				OnlineReferences = new OnlineSignalRef[Refs.size()];
				Refs.toArray(OnlineReferences);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
		
	public OnlineSignalRef[] GetOnlineSignalReferences(int nDeviceId)
	{
		OnlineSignalRef[] OnlineReferences = null;
		try
		{
			List<OnlineSignalRef> Refs = queryForList("getOnlineSignalRefForDevice", Integer.valueOf(nDeviceId));
			if (!Refs.isEmpty())
			{				
				OnlineReferences = new OnlineSignalRef[Refs.size()];
				Refs.toArray(OnlineReferences);
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
	
	public int SaveOnlineSignalReferences(int nDeviceId, OnlineSignalRef[] Refs)
	{
		int nReturn = 1; 
		try
		{
			if (Refs != null)
			{
				// Same rules as for online references: null array changes nothing, invalid entries
				// are skipped.
				update("deleteOnlineSignalRefByDevice", Integer.valueOf(nDeviceId));
				for (int nCount = 0; nCount < Refs.length; nCount++)
				{
					OnlineSignalRef Ref = Refs[nCount];
					if (Ref != null && Ref.getDeviceId() > 0 && Ref.getOMTId() > 0)
					{
						update("insertOnlineSignalRef", Ref);
					}
				}
			}
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}			
		return nReturn;
	}
	
	public int DeleteOnlineSignalReferences(int nRefId, boolean bDevice)
	{
		int nReturn = 1;
		try
		{
			// nRefId is a device id when bDevice is true, otherwise the id handed to
			// deleteOnlineSignalRef.
			if (bDevice)
			{	//delete references of all objects of a device
				update("deleteOnlineSignalRefByDevice", Integer.valueOf(nRefId));
			}
			else
			{	//delete references of an object
				update("deleteOnlineSignalRef", Integer.valueOf(nRefId));
			}
		}
		catch (Exception Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return nReturn;
	}
		
	// #################################################################################
	// ################################# UTIL METHODES #################################
	// #################################################################################
	
	/**
	 * Returns the online references for the given ids of the nodes, grouped by the OMT id
	 * of their nodes. Only references of devices with an online standard license are returned.
	 * 
	 * @param anNodeIds Array of node ids or null for all nodes.
	 * @return HashMap with arrays of online references, each array is stored at the OMT id of its node.
	 */
	private HashMap<Integer, OnlineRef[]> GetOnlineRefs(int[] anNodeIds)
	{
		// Only references of devices with an online standard license are kept. On error the map
		// built so far is returned.
		HashMap<Integer, OnlineRef[]> OnlineReferences = new HashMap<Integer, OnlineRef[]>();
		try
		{
			HashMap<Integer, Boolean> LicenseMap = new HashMap<Integer, Boolean>();
			HashMap<Integer, Boolean> NodeIds = null;
			LicenseDao LicDao = GetLicenseDao();
			
			//############### permitted omt ids ################
			if (anNodeIds != null)
			{
				NodeIds = new HashMap<Integer, Boolean>();
				for (int nCount = 0; nCount < anNodeIds.length; nCount++)
				{
					// Used as a set; only the keys are looked at, values stay null.
					NodeIds.put(anNodeIds[nCount], null);
				}
			}
			
			//################# select from db #################
			List<OnlineRef> AllRefs = queryForList("getOnlineRefs2", null);
			List<OnlineRef> NodeRefs = new ArrayList<OnlineRef>();
			OnlineRef LastRef = null;
			
			//############### splits the list into parts ##########
			for (int nCount = 0; nCount < AllRefs.size(); nCount++)
			{
				OnlineRef Ref = AllRefs.get(nCount);
				if (NodeIds == null || NodeIds.containsKey(Ref.getOMTId()))
				{
					//select only if license can be verified
					boolean bHasLic = false;
					// License results are remembered per device for this call only: ten references
					// of one device need one license query.
					if (LicenseMap.containsKey(Ref.getDeviceId()))
					{
						bHasLic = LicenseMap.get(Ref.getDeviceId()).booleanValue();
					}
					else
					{	//remember the result per device to avoid repeated license checks
						bHasLic = LicDao.ExistsOnlineStandardLicense(Ref.getDeviceId());
						LicenseMap.put(Ref.getDeviceId(), bHasLic);
					}		
					if (bHasLic)
					{
						// Grouping relies on the query returning references of one OMT id one
						// after another; a group is closed when the OMT id changes. E.g. ids 5, 5,
						// 7 give {5: [a, b], 7: [c]}. If an id reappears after another id, its
						// later run replaces the earlier one in the map.
						if (!NodeRefs.isEmpty()
							&& LastRef != null
							&& LastRef.getOMTId() != Ref.getOMTId())
						{
							OnlineRef[] Tmp = new OnlineRef[NodeRefs.size()];
							NodeRefs.toArray(Tmp);
							OnlineReferences.put(LastRef.getOMTId(), Tmp);
							NodeRefs.clear();
						}
						NodeRefs.add(Ref);
						LastRef = Ref;
					}
				}
			}
			
			//############### add last list #######################
			if (!NodeRefs.isEmpty()
				&& LastRef != null)
			{
				// The last group never meets an id change, so it is stored here.
				OnlineRef[] Tmp = new OnlineRef[NodeRefs.size()];
				NodeRefs.toArray(Tmp);
				OnlineReferences.put(LastRef.getOMTId(), Tmp);
				NodeRefs.clear();
			}
		}
		catch (Exception Exc)
		{
			if (ServerLogger != null && ServerLogger.isErrorEnabled())
			{
				ServerLogger.error(Exc.getMessage());
			}
		}
		return OnlineReferences;
	}
	
	private LicenseDao GetLicenseDao()
	{
		return (LicenseDao) daoManager.getDao(LicenseDao.class, Context.getId());
	}
	
	private RouteInfoDao GetRouteInfoDao()
	{
		return (RouteInfoDao) daoManager.getDao(RouteInfoDao.class, Context.getId());
	}
	
	// ################################################################################
	// ################################# ATTRIBUTES ###################################
	// ################################################################################

	private static HashMap<String, HashMap<Integer, OnlineRef[]>> OnlineRefCache = new HashMap<String, HashMap<Integer, OnlineRef[]>>(); 
	private static HashMap<String, Integer> TimeOfLastExport = new HashMap<String, Integer>();
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
