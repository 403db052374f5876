/*
 * Reads and writes gear records, with their wheels and wheel-to-wheel links, through iBATIS SQL
 * map statements. Every read path ends in RequestGearWheels, which runs one wheel query per gear
 * and then one link query per wheel through RequestWheelWheels. Creating a gear inserts the gear
 * row, an MO row of type 3 and the row joining them. The new keys are taken from "max id" queries
 * run right after each insert, so the code relies on no other insert landing in between. Failures
 * are logged through the shared static logger and returned as null, partial results or ErrorCodes
 * values instead of being thrown.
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
import pritenix.webomt.dao.iface.GearInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.dao.tools.freqmarker.GearWheelComparator;
import pritenix.webomt.dao.tools.freqmarker.WheelWheelComparator;
import pritenix.webomt.data.freqmarker.GearInfo;
import pritenix.webomt.data.freqmarker.GearWheel;
import pritenix.webomt.data.freqmarker.WheelWheel;
import pritenix.webomt.data.user.GroupRights;

//====================================================================
//
//
/// Ibatis SQL Map Dao implementation for GearInfo.<br>
/// 
/// @see pritenix.webomt.data.freqmarker.GearInfo
//
//
//====================================================================
public class GearInfoMapDao extends BaseSqlMapDao implements GearInfoDao
{
	/// Constructor
	/// 
	/// @param Manager DAO manager
	/// @param Context DAO context
	public GearInfoMapDao(DaoManager Manager, DaoContext Context)
	{
		super(Manager, Context);
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#GetGearInfosAsMap()
	public HashMap<Integer, GearInfo> GetGearInfosAsMap()
	{
		// Keyed by gear id. If a later gear's wheel query fails, earlier gears stay in the
		// returned map, and the failing gear is present without its wheels.
		HashMap<Integer, GearInfo>	GearInfos = new HashMap<Integer, GearInfo>();
		try
		{
			List<GearInfo> Infos = queryForList("getGearInfos");
			if(!Infos.isEmpty())
			{
				Iterator<GearInfo> It = Infos.iterator();
				while(It.hasNext())
				{
					GearInfo Next = It.next();
					GearInfos.put(new Integer(Next.getId()), Next);
					RequestGearWheels(Next);
				}
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return GearInfos;
	}

	/**
	 * Groups rows by getRefId without loading wheels. This relies on the query returning rows with
	 * equal refIds next to each other; a refId seen again after another one replaces its earlier
	 * array. Example: refIds 5, 5, 7 give {5: [a, b], 7: [c]}.
	 */
	public HashMap<Integer, GearInfo[]> GetAllGearForNodes()
	{
		HashMap<Integer, GearInfo[]>	Data = new HashMap<Integer, GearInfo[]>();
		try
		{
			List Base = queryForList("getGearInfoForNodes");
			List<GearInfo>	Tmp = new ArrayList<GearInfo>();
			int nLast = -1;
			if(!Base.isEmpty())
			{
				Iterator It = Base.iterator();
				while(It.hasNext())
				{
					GearInfo Info = (GearInfo)It.next();
					if(nLast == -1) nLast = Info.getRefId();

					// On the first row nLast was just set to that row's refId, so this branch only
					// fires when the refId changes.
					if(nLast != -1 && nLast != Info.getRefId() && !Tmp.isEmpty())
					{
						GearInfo[] Cur = new GearInfo[Tmp.size()];
						Tmp.toArray(Cur);
						Data.put(new Integer(nLast), Cur);
						Tmp = new ArrayList<GearInfo>();
						nLast = Info.getRefId();
					}

					Tmp.add(Info);
				}
				// Flushes the last group; Base is non-empty here, so Tmp holds at least one row.
				GearInfo[] Cur = new GearInfo[Tmp.size()];
				Tmp.toArray(Cur);
				Data.put(new Integer(nLast), Cur);

			}
		}
		catch(Exception Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}

		return Data;
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#AddGearInfo(int, int, boolean, boolean)
	public int AddGearInfo(int nNodeId, int nGearId, boolean bCheckNodeId, boolean bCheckGearId)
	{
		// 1 means success. The gear is attached to the node through its MO, and the MO is created
		// first if the gear has none.
		int	nReturn = 1;
		try
		{
			if(bCheckNodeId)
			{
				if(GetTreeInfoDao().GetTreeNode(nNodeId) == null)
				{
					nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
					// The throw only jumps to the end; nReturn already holds the code, and the
					// catch below leaves it unchanged.
					throw new IllegalStateException("Tree node is not available!");
				}
			}

			GearInfo Info = null;
			if(bCheckGearId)
			{
				Info = GetGearInfo(nGearId);
				if(Info == null)
				{
					nReturn = ErrorCodes.ERROR_DAO;
					throw new IllegalStateException("Gear infos are not available!");
				}
			}

			// A null result means no MO is linked to this gear yet.
			Integer		MOId = (Integer)queryForObject("getMOIdForGearInfo", new Integer(nGearId));
			if(MOId == null)
			{
				// Info is still null when bCheckGearId was false; it is loaded only now because
				// the MO needs the gear's name.
				if(Info == null)
				{
					Info = GetGearInfo(nGearId);
					if(Info == null)
					{
						nReturn = ErrorCodes.ERROR_DAO;
						throw new IllegalStateException("Gear infos are not available!");
					}
				}

				HashMap		ParameterMap = new HashMap();
				ParameterMap.put("name", Info.getName());
				ParameterMap.put("moType", new Integer(3));

				update("insertMO", ParameterMap);
				// The new MO's id is read back as the current maximum MO id.
				Integer		MaxMOId = (Integer)queryForObject("getMaxMOId", null);
				int 		nMaxMOId = MaxMOId.intValue();
				MOId = MaxMOId;

				ParameterMap = new HashMap();
				ParameterMap.put("gearId", new Integer(nGearId));
				ParameterMap.put("moId", new Integer(nMaxMOId));

				update("insertMoGear", ParameterMap);
			}

			HashMap	ParameterMap = new HashMap();
			ParameterMap.put("treeInfoId", new Integer(nNodeId));
			ParameterMap.put("moId", MOId);

			// The link is inserted only if it does not exist, so calling this twice for the same
			// node and gear adds one row. The same parameter map serves both statements.
			Integer	Tmp = (Integer)queryForObject("checkMOIdForNode", ParameterMap);
			if(Tmp == null)
			{
				update("insertTreeMo", ParameterMap);
			}

		}
		catch(DaoException Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		catch(IllegalStateException	ISExc)
		{
			//nReturn already holds the error code
		}
		return nReturn;
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#SaveGearInfo(pritenix.webomt.data.freqmarker.GearInfo)
	public int SaveGearInfo(GearInfo Info)
	{
		// Starts as ERROR_DAO, so a null Info, which only throws, returns ERROR_DAO.
		int nReturn = ErrorCodes.ERROR_DAO;
		try
		{
			if(Info == null) throw new IllegalStateException("No gear infos available!");
			// Blank or whitespace-only name and manufacturer are stored as null.
			if(Info.getName() != null && Info.getName().trim().equals("")) Info.setName(null);
			if(Info.getManufacturer() != null && Info.getManufacturer().trim().equals("")) Info.setManufacturer(null);

			// An id of -1 marks a new gear. The update path below writes only the gear row and
			// leaves wheels and links as stored.
			if(Info.getId() == -1)
			{
				update("insertGearInfo", Info);
				Integer	MaxId = (Integer)queryForObject("getMaxGearInfoId",null);
				int nMaxGearId = MaxId.intValue();
									// The generated id is written back into the caller's object.
									Info.setId(nMaxGearId);

				//Create MO info too
				HashMap	ParameterMap = new HashMap();
				ParameterMap.put("name", Info.getName());
				ParameterMap.put("moType", new Integer(3));

				update("insertMO", ParameterMap);
				Integer		MaxMOId = (Integer)queryForObject("getMaxMOId", null);
				int 		nMaxMOId = MaxMOId.intValue();

				ParameterMap = new HashMap();
				ParameterMap.put("gearId", new Integer(nMaxGearId));
				ParameterMap.put("moId", new Integer(nMaxMOId));

				update("insertMoGear", ParameterMap);

				GearWheel[] GearWheels = Info.getGearWheels();
				if(GearWheels != null)
				{
					// Maps each wheel's id as carried on the object to the new database wheel id,
					// so links can be moved onto the new ids. Example: wheels 1 and 2 become 40
					// and 41, and a link with in 1 and out 2 is saved with in 40 and out 41.
					HashMap	IdRefs = new HashMap();

					for(int nGearWheel = 0; nGearWheel < GearWheels.length; nGearWheel++)
					{
						GearWheel Temp = GearWheels[nGearWheel];
										Temp.setRefGearInfo(nMaxGearId);
						update("insertGearWheel", Temp);

						Integer	NewId = (Integer)queryForObject("getMaxGearWheelId", null);

						IdRefs.put(new Integer(Temp.getId()), NewId);

					}

					// Links are saved only when wheels exist. Each link's in and out ids must be
					// ids of wheels in this same GearInfo, or the lookups return null.
					WheelWheel[] WheelWheels = Info.getWheelWheels();
					if(WheelWheels != null)
					{
						for(int nWheelWheel = 0; nWheelWheel < WheelWheels.length; nWheelWheel++)
						{
							WheelWheel Temp = WheelWheels[nWheelWheel];
							Integer	In = (Integer)IdRefs.get(new Integer(Temp.getGearWheelInID()));
							Integer Out = (Integer)IdRefs.get(new Integer(Temp.getGearWheelOutID()));

							Temp.setGearWheelInID(In.intValue());
							Temp.setGearWheelOutID(Out.intValue());

														//Save data
														update("insertWheelWheel", Temp);
						}
					}
				}

								// Returns the new gear id; the update path returns the existing
								// one.
								nReturn = nMaxGearId;
			}
			else
			{
				update("updateGearInfo", Info);
								nReturn = Info.getId();
			}
		}
		catch(DaoException Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		catch(IllegalStateException	ISExc)
		{
			//nReturn already holds the error code
		}
		return nReturn;
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#GetGearInfo(int)
	public GearInfo GetGearInfo(int nGearId)
	{
		// Null when no gear has this id or the query fails.
		GearInfo Info = null;
		try
		{
			Info = (GearInfo)queryForObject("getGearInfo", new Integer(nGearId));
			if(Info != null)
			{
				RequestGearWheels(Info);
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return Info;
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#GetGearInfos()
	public GearInfo[] GetGearInfos()
	{
		// Null, not an empty array, when there are no gears or the query fails.
		GearInfo[] GearInfos = null;
		try
		{
			List Infos = queryForList("getGearInfos", null);
			if(Infos.size() > 0)
			{
				GearInfos = new GearInfo[Infos.size()];
				Infos.toArray(GearInfos);

				for(int nGearInfo = 0; nGearInfo < GearInfos.length; nGearInfo++)
				{
					GearInfo Info = GearInfos[nGearInfo];
					if(Info != null)
					{
						RequestGearWheels(Info);
					}
				}
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return GearInfos;
	}


	/// @see pritenix.webomt.dao.iface.GearInfoDao#GetGearInfoForNode(int)
	public GearInfo[] GetGearInfoForNode(int nNodeId)
	{
		// Null when the node has no gears or the query fails. Otherwise each gear gets its wheels
		// and links loaded.
		GearInfo[] GearInfos = null;
		try
		{
			List Infos = queryForList("getGearInfoForNode", new Integer(nNodeId));
			if(Infos.size() > 0)
			{
				GearInfos = new GearInfo[Infos.size()];
				Infos.toArray(GearInfos);

				for(int nGearInfo = 0; nGearInfo < GearInfos.length; nGearInfo++)
				{
					GearInfo Info = GearInfos[nGearInfo];
					if(Info != null)
					{
						RequestGearWheels(Info);
					}
				}
			}
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return GearInfos;
	}

	/// @see pritenix.webomt.dao.iface.GearInfoDao#GetGearInfoByGearInfo(pritenix.webomt.data.freqmarker.GearInfo)
	public GearInfo GetGearInfoByGearInfo(GearInfo Gear)
	{
		// Returns the first stored gear that matches the given one in its name query, in its set
		// of wheels (by GearWheelComparator) and in its links between those wheels. Returns null
		// when nothing matches or the query fails.
		GearInfo Found = null;
		try
		{
			if(Gear == null) throw new IllegalStateException("No gear infos!");

			String	szQuery = "getGearInfoByGearInfo";
			// A null or blank manufacturer selects the second query.
			if(Gear.getManufacturer() == null || Gear.getManufacturer().trim().equals("")) szQuery = "getGearInfoByGearInfo2";

			List	Gears = queryForList(szQuery, Gear);
			if(Gears.size() > 0)
			{
				GearWheel[]	GearWheels = Gear.getGearWheels();
				// A null wheel array is treated as empty.
				if(GearWheels == null) GearWheels = new GearWheel[0];

				for(int nGear = 0; nGear < Gears.size(); nGear++)
				{
					GearInfo Temp = (GearInfo)Gears.get(nGear);
					List GearWheelList = queryForList("getGearWheel", new Integer(Temp.getId()));
					// A candidate with no wheels matches a gear with no wheels without any link
					// comparison.
					if(GearWheelList.isEmpty() && GearWheels.length == 0)
					{
						Found = Temp;
						break;
					}
					else
					{
						// Test the gear wheels
						if(GearWheels.length == GearWheelList.size())
						{
							GearWheelComparator	Comparator = new GearWheelComparator();

							// The copy keeps every stored wheel, because the matching below
							// removes entries from GearWheelList and RequestWheelWheels still
							// needs them all.
							GearWheel[] SaveGearWheels = new GearWheel[GearWheelList.size()];
							GearWheelList.toArray(SaveGearWheels);

							// Maps the stored wheel id to the given wheel id, so that stored links
							// can be rewritten into the caller's ids before comparing.
							HashMap	GearWheelIds = new HashMap();

							for(int nGearWheel = 0; nGearWheel < GearWheels.length; nGearWheel++)
							{
								GearWheel	GearWheel1 = GearWheels[nGearWheel];
								boolean 	bFound = false;
								for(int nGWheel = 0; nGWheel < GearWheelList.size(); nGWheel++)
								{
									GearWheel	GearWheel2 = (GearWheel)GearWheelList.get(nGWheel);
									if(Comparator.compare(GearWheel1, GearWheel2) == 0)
									{
										GearWheelIds.put(new Integer(GearWheel2.getId()), new Integer(GearWheel1.getId()));
										bFound = true;
										// Removing the matched stored wheel pairs it with at most
										// one given wheel, so duplicate wheels must match one to
										// one.
										GearWheelList.remove(nGWheel);
										break;
									}
								}
								// The first given wheel without a partner ends the scan, which
								// leaves GearWheelList non-empty.
								if(!bFound) break;
							}

							// Empty only if every given wheel took a distinct stored wheel.
							// Example: given A, B and stored X, Y with A like Y and B like X gives
							// an empty list.
							if(GearWheelList.isEmpty())
							{
								// Test the wheel wheels
								WheelWheel[] Wheels = Gear.getWheelWheels();
								if(Wheels == null) Wheels = new WheelWheel[0];

								WheelWheel[] WheelWheels2 = RequestWheelWheels(SaveGearWheels);
								List	WheelList = new ArrayList();
								if(WheelWheels2 != null)
								{
									for(int nTmp = 0; nTmp < WheelWheels2.length; nTmp++)
										WheelList.add(WheelWheels2[nTmp]);
								}

								if(WheelList.isEmpty() && Wheels.length == 0)
								{
									Found = Temp;
									break;
								}
								else
								{
									// Do the test further
									if(Wheels.length == WheelList.size())
									{
										// These links were just read from the database, so
										// rewriting their wheel ids changes no shared objects.
										for(int nWheel = 0; nWheel < WheelList.size(); nWheel++)
										{
											WheelWheel Wheel2 = (WheelWheel)WheelList.get(nWheel);
											Integer NewId1 = (Integer)GearWheelIds.get(new Integer(Wheel2.getGearWheelInID()));
											Integer NewId2 = (Integer)GearWheelIds.get(new Integer(Wheel2.getGearWheelOutID()));

											Wheel2.setGearWheelInID(NewId1.intValue());
											Wheel2.setGearWheelOutID(NewId2.intValue());
										}

										// Built with 1 here, while RequestWheelWheels sorts with a
										// comparator built with 0.
										WheelWheelComparator WheelWheelComp = new WheelWheelComparator(1);
										for(int nWheelWheel = 0; nWheelWheel < Wheels.length; nWheelWheel++)
										{
											WheelWheel Wheel1 = Wheels[nWheelWheel];
											boolean		bFound = false;
											for(int nWheel = 0; nWheel < WheelList.size(); nWheel++)
											{
												WheelWheel Wheel2 = (WheelWheel)WheelList.get(nWheel);
												if(WheelWheelComp.compare(Wheel1, Wheel2) == 0)
												{
													bFound = true;
													WheelList.remove(nWheel);
													break;
												}
											}
											if(!bFound) break;
										}

										// All stored links were consumed one to one by the given
										// links, so this candidate is the result.
										if(WheelList.isEmpty())
										{
											Found = Temp;
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch(IllegalStateException	ISExc)
		{
			//No gear given, nothing found
		}
		catch(DaoException Exc)
		{
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		return Found;
	}

	/**
	 * Returns 1 or ERROR_DAO. It only removes group-rights rows whose element type is 107 and
	 * whose element id is this gear id.
	 */
	public int DeleteGearInfo(int nGearInfoId)
	{
		int nReturn = 1;
		try
		{
			//delete the group rights referencing the gear info
			GroupRights	Rights = new GroupRights();

			//Group reference
			Rights.setElementType(107);
			Rights.setElementId(nGearInfoId);

			update("deleteGroupRightsForDeletedElement", Rights);

		}
		catch(DaoException Exc)
		{
			nReturn = ErrorCodes.ERROR_DAO;
			if(ServerLogger != null && ServerLogger.isErrorEnabled()) ServerLogger.error(Exc.getMessage());
		}
		catch(IllegalStateException	ISExc)
		{
		}

		return nReturn;
	}



	/**
	 * Takes the tree DAO from the same manager and context, so both DAOs share this context.
	 */
	private TreeInfoDao GetTreeInfoDao()
	{
		return ((TreeInfoDao)daoManager.getDao(TreeInfoDao.class, Context.getId()));
	}

	/**
	 * When the gear has no wheels, its wheel and link arrays are left as they were.
	 */
	private void		RequestGearWheels(GearInfo Info)
	{
		if(Info != null)
		{
			List GearWheelList = queryForList("getGearWheel", new Integer(Info.getId()));
			if(GearWheelList.size() > 0)
			{
				GearWheel[] GearWheels = new GearWheel[GearWheelList.size()];
				GearWheelList.toArray(GearWheels);

				Info.setGearWheels(GearWheels);
				Info.setWheelWheels(RequestWheelWheels(GearWheels));
			}
		}
	}

	/**
	 * Collects every link that touches any of the given wheels. Returns null when there are none,
	 * and otherwise an array sorted with WheelWheelComparator(0).
	 */
	private WheelWheel[] RequestWheelWheels(GearWheel[] GearWheels)
	{
		WheelWheel[]	WheelWheels = null;
		HashMap			WheelWheelMap = new HashMap();
		for(int nCount=0; nCount < GearWheels.length;nCount++)
		{
			GearWheel GWheel = GearWheels[nCount];

			List WheelWheelList = queryForList("getWheelWheelByGearWheelId", new Integer(GWheel.getId()));
			if(WheelWheelList.size() > 0)
			{
				for(int nCount2 = 0; nCount2 < WheelWheelList.size(); nCount2++)
				{
					WheelWheel	WWheel = (WheelWheel)WheelWheelList.get(nCount2);
					// A link between two wheels of the same gear comes back once for each wheel.
					// Example: link 9 joining wheels 1 and 2 appears in both queries and is kept
					// once.
					if(!WheelWheelMap.containsKey(new Integer(WWheel.getId())))
					{
						WheelWheelMap.put(new Integer(WWheel.getId()), WWheel);
					}
				}
			}
		}

		//Sort elements
		if(WheelWheelMap.size() > 0)
		{
			Iterator	It = WheelWheelMap.keySet().iterator();
			WheelWheels = new WheelWheel[WheelWheelMap.size()];
			int	nCount = 0;
			while(It.hasNext())
			{
				WheelWheels[nCount] = (WheelWheel)WheelWheelMap.get(It.next());
				nCount++;
			}
			// HashMap iteration order is arbitrary, so the sort gives callers a fixed order.
			Arrays.sort(WheelWheels, new WheelWheelComparator(0));
		}

		return WheelWheels;
	}
	
	/**
	 * Copied once when the class loads; if the shared logger is null at that time, every null
	 * check skips logging for the class's lifetime.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
