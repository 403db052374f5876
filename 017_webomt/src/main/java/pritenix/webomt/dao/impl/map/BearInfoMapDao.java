/*
 * Reads and writes bearing records through named iBATIS SQL map statements, and links each bearing
 * to tree nodes through a measurement object (MO). Saving a new bearing inserts the bearing row,
 * then an MO, then the row joining the two, and takes each new id from a max-id query run right
 * after its insert. AddBearInfo reuses that join, or creates it if it is missing, and then adds
 * the tree link. DeleteBearInfo removes the same chain and the bearing's group rights. Write
 * methods report status as an int: 1 or the new id on success, an ErrorCodes value on failure.
 * Read methods log DAO errors and return null or empty results.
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
import pritenix.webomt.dao.iface.BearInfoDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.user.GroupRights;

public class BearInfoMapDao extends BaseSqlMapDao  implements BearInfoDao {

	public BearInfoMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);		
	}

	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfosAsMap()
	 */
	@Override
	public HashMap<Integer, BearInfo> GetBearInfosAsMap() {
		// Keys each bearing by its id; if two rows share an id, the later one wins. On an
		// exception the error is only logged, and the map built so far is returned.
		HashMap<Integer, BearInfo> Infos = new HashMap<Integer, BearInfo>();
		try {
			List<BearInfo> BearInfoList = this.queryForList("getBearInfos", null);
			if( !BearInfoList.isEmpty() ) {
				Iterator<BearInfo> It = BearInfoList.iterator();
				while( It.hasNext() ) {
					BearInfo Next = It.next();
					Infos.put( Next.getId(), Next);
				}
			}
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Infos;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetAllBearInfosForNodes()
	 */
	@Override
	public HashMap<Integer, BearInfo[]> GetAllBearInfosForNodes() {
		// Groups bearings into arrays by the node they reference (refId), with one map entry per
		// node.
		HashMap<Integer, BearInfo[]> Data = new HashMap<Integer, BearInfo[]>();
		try {
			List Base = this.queryForList( "getBearInfoForNodes" );
			List<BearInfo> Tmp = new ArrayList<BearInfo>();
			// nLast holds the refId of the run being collected; -1 means no row has been seen yet.
			int nLast = -1;
			if( !Base.isEmpty() ) {
				Iterator It = Base.iterator();
				while( It.hasNext() ) {
					BearInfo Info = (BearInfo)It.next();
					if( nLast == -1 ) nLast = Info.getRefId();
					// A row with a different refId closes the current run. For example, refIds
					// 3,3,7 store [a,b] under 3 when the 7 arrives, and store [c] under 7 after
					// the loop. Only consecutive rows are grouped, so rows must arrive ordered by
					// refId; a later run with an already stored refId replaces the earlier array.
					if( nLast != -1 && 
						nLast != Info.getRefId() &&
						!Tmp.isEmpty() ) {
						BearInfo[] Cur = new BearInfo[ Tmp.size() ];
						Tmp.toArray( Cur );
						Data.put( new Integer( nLast ), Cur );
						nLast = Info.getRefId();
						Tmp = new ArrayList<BearInfo>();
					}
					
					Tmp.add( Info );
				}
				
				// Stores the last run, which the loop never stores itself. This is skipped for an
				// empty result, so no entry keyed -1 is added.
				BearInfo[] Cur = new BearInfo[ Tmp.size() ];
				Tmp.toArray( Cur );
				Data.put( new Integer( nLast ), Cur );
			}
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Data;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#AddBearInfo(int, int, boolean, boolean)
	 */
	@Override
	public int AddBearInfo( int nNodeId, int nBearingId, 
							boolean bCheckNodeId, boolean bCheckBearId ) {
		// 1 means success. The checks below set an ErrorCodes value before throwing, so the
		// IllegalStateException catch returns that value unchanged.
		int nReturn = 1;
		try {
			// Optional check against the tree DAO of the same context; callers that have already
			// validated the node can skip this query.
			if( bCheckNodeId ) {
				if( this.GetTreeInfoDao().GetTreeNode( nNodeId ) == null ) {
					nReturn = ErrorCodes.TREE_NODE_NOT_EXISTS;
					throw new IllegalStateException( "Tree node is not available!" );
				}
			}
			BearInfo Info = null;
			if( bCheckBearId ) {
				Info = this.GetBearInfo( nBearingId );
				if( Info == null ) {
					nReturn = ErrorCodes.ERROR_DAO;
					throw new IllegalStateException( "Bearing info is not available!" );
				}
			}
			
			// Looks up the MO already joined to the bearing. When there is none, one is created
			// and joined, so the tree link below always gets an MO id.
			Integer MOId = (Integer)this.queryForObject( "getMOIdForBearInfo", new Integer( nBearingId ) );
			int nMaxMOId = -1;
			if( MOId == null ) {
				// The bearing is loaded only if the optional check above did not load it already;
				// its name becomes the MO name.
				if( Info == null ) {
					Info = this.GetBearInfo( nBearingId );
				if( Info == null ) {
					nReturn = ErrorCodes.ERROR_DAO;
					throw new IllegalStateException( "Bearing info is not available!" );
				}
				}
			
				// create measurement object for bear info
				HashMap ParameterMap = new HashMap();
				ParameterMap.put( "name", Info.getName() );
				ParameterMap.put( "moType", new Integer( 1 ) );
				
				this.update( "insertMO", ParameterMap );	
				// The new MO's id is taken as the highest MO id right after the insert, and that
				// same id is written into the bearing join row.
				Integer MaxMOId = (Integer)this.queryForObject( "getMaxMOId", null );
				nMaxMOId = MaxMOId.intValue();
				
				// create mo bearing
				ParameterMap = new HashMap();
				ParameterMap.put( "bearId", new Integer( nBearingId ) );
				ParameterMap.put( "moId", new Integer( nMaxMOId ) );
				
				this.update( "insertMoBearing", ParameterMap );
				MOId = new Integer( nMaxMOId );
			}
			
			// create mo tree node information
			HashMap ParameterMap = new HashMap();
			ParameterMap.put( "treeInfoId", new Integer( nNodeId ) );
			ParameterMap.put( "moId", MOId );
			// The tree link is inserted only when checkMOIdForNode finds no existing link between
			// this node and this MO.
			Integer Tmp = (Integer)this.queryForObject( "checkMOIdForNode", ParameterMap );
			if( Tmp == null )
				this.update( "insertTreeMo", ParameterMap );
			
		}
		catch( DaoException Exc ) {	
			nReturn = ErrorCodes.ERROR_DAO;
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		} 
		catch( IllegalStateException ISExc ) {			/* nothing to do here */	}
				
		// Returns 1, TREE_NODE_NOT_EXISTS, or ERROR_DAO (for a missing bearing or a DAO failure).
		return nReturn;
	}

	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#SaveBearInfo(pritenix.webomt.data.freqmarker.BearInfo)
	 */
	@Override
	public int SaveBearInfo( BearInfo Info ) {
		// Starts as ERROR_DAO, so a null argument, which throws and is swallowed below, reports
		// failure.
		int nReturn = ErrorCodes.ERROR_DAO;
		try {
			if( Info == null ) {
				throw new IllegalStateException( "No bear infos available!" );
			}
			// Blank or whitespace-only text fields are stored as null. This also changes the
			// caller's object.
			if( Info.getBearType() != null && 
				Info.getBearType().trim().equals("") ) {
				Info.setBearType( null );
			}
			if( Info.getName() != null && 
				Info.getName().trim().equals("") ) {
				Info.setName( null );
			}
			if( Info.getManufacturer() != null && 
				Info.getManufacturer().trim().equals("") ) {
				Info.setManufacturer( null );
			}
			
			// create new Info
			if( Info.getId() == -1 ) {
				this.update( "insertBearInfo", Info );
				// Uses the same insert-then-max-id pattern as for MOs: the bearing id and then the
				// MO id feed the join row.
				Integer MaxId = (Integer)this.queryForObject( "getMaxBearInfoId", null );
				int nMaxBearId = MaxId.intValue();
				Info.setId( nMaxBearId );
				
				// create MO for bearing table
				HashMap ParameterMap = new HashMap();
				ParameterMap.put( "name", Info.getName() );
				ParameterMap.put( "moType", new Integer( 1 ) );
				
				this.update( "insertMO", ParameterMap );
				
				Integer MaxMOId = (Integer)this.queryForObject( "getMaxMOId", null );
				int nMaxMOId = MaxMOId.intValue();
				
				// create mo bearing
				ParameterMap = new HashMap();
				ParameterMap.put( "bearId", new Integer( nMaxBearId ) );
				ParameterMap.put( "moId", new Integer( nMaxMOId ) );
				
				this.update( "insertMoBearing", ParameterMap );
				
				// set return value
				nReturn = nMaxBearId;
				
			}
			// update
			else {
				// An existing bearing is updated in place; no MO rows are touched.
				this.update( "updateBearInfo", Info );
				nReturn = Info.getId();
			}
			
		}
		catch( DaoException Exc ) {	
			nReturn = ErrorCodes.ERROR_DAO;
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		} 
		catch( IllegalStateException ISExc ) {			/* nothing to do here */		}
		return nReturn;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#DeleteBearInfo(int)
	 */
	@Override
	public int DeleteBearInfo( int nBearInfoId ) {
		// Removes the join row first, then each MO found for the bearing together with its tree
		// links, then the bearing itself, and finally its group rights. Returns 1 or ERROR_DAO.
		int nReturn = 1;
		try {
			// delete mo bearing
			this.update( "deleteMoBearing", new Integer( nBearInfoId ) );
			// delete tree mo for mo id 
			// and parent measurement object
			List Ids = this.queryForList( "getMOIdsForBearInfo", new Integer(nBearInfoId) );
			Iterator It = Ids.iterator();
			// Each MO's tree links are deleted before the MO itself.
			while( It.hasNext() ) {
				Integer Tmp = (Integer)It.next();
				this.update( "deleteTreeMOForMO", Tmp );
				this.update( "deleteMO", Tmp );
			}
			// delete bear info
			this.update( "deleteBearInfo", new Integer( nBearInfoId ) );
			
			// delete group assignments
			GroupRights Rights = new GroupRights();
			// Group rights are matched by element type 106 and the bearing id.
			Rights.setElementType( 106 );
			Rights.setElementId( nBearInfoId );
			this.update( "deleteGroupRightsForDeletedElement", Rights );
		}
		catch( DaoException Exc ) {	
			nReturn = ErrorCodes.ERROR_DAO;
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		} 
		catch( IllegalStateException ISExc ) {			/* nothing to do here */		}
		return nReturn;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfoByBearInfo(pritenix.webomt.data.freqmarker.BearInfo)
	 */
	@Override
	public BearInfo GetBearInfoByBearInfo( BearInfo Info ) {
		BearInfo Found = null;
		try {
			if( Info == null ) {
				throw new IllegalStateException( "No bear infos!" );
			}
			
			List BearInfos = null;
			// A null or blank manufacturer selects the statement whose name has "2" appended
			// instead.
			String szQuery = "getBearInfoByBearInfo";
			if( Info.getManufacturer() == null || 
				Info.getManufacturer().trim().equals("") )	szQuery += "2";
			
			BearInfos = this.queryForList( szQuery, Info );
			// Returns only the first matching row. Returns null if nothing matches, if Info is
			// null, or on a DAO error.
			if( BearInfos.size() > 0 ) {
				Found = (BearInfo)BearInfos.get( 0 );
			}
		}
		catch( IllegalStateException ISExc ) {			/* nothing to do here */	} 
		catch( DaoException Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Found;
	}

	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfoByNameAndManufacturer(java.lang.String, java.lang.String)
	 */
	@Override
	public BearInfo GetBearInfoByNameAndManufacturer( String szName, String szManufacturer ) {
		BearInfo Found = null;
		try {
			// Both arguments are required; if either is null, the method returns null without
			// querying. The two values reach the statement inside a temporary BearInfo.
			if( szName == null || szManufacturer == null ) {
				throw new IllegalStateException( "Illegal parameters!" );
			}
			
			BearInfo tmpBearing = new BearInfo();
			tmpBearing.setName( szName );
			tmpBearing.setManufacturer( szManufacturer );
			
			List BearInfos = null;
			String szQuery = "getBearInfoByNameAndManufacturer";
			
			BearInfos = this.queryForList( szQuery, tmpBearing );
			if( BearInfos.size() > 0 ) {
				Found = (BearInfo)BearInfos.get( 0 );
			}
		}
		catch( IllegalStateException ISExc ) {			/* nothing to do here */	} 
		catch( DaoException Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Found;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfoByName(java.lang.String)
	 */
	@Override
	public BearInfo GetBearInfoByName( String szName ) {
		BearInfo Found = null;
		
		try {
			// A null name returns null without a query; otherwise the first match is returned.
			if( szName != null ) {
				List BearInfos = this.queryForList( "getBearInfoByName", szName );
				if( BearInfos.size() > 0 ) {
					Found = (BearInfo)BearInfos.get( 0 );
				}
			}
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Found;
	}	
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfo(int)
	 */
	@Override
	public BearInfo GetBearInfo( int nBearingId ) {
		BearInfo Info = null;
		try {
			// Null when no row has this id or when the query fails.
			Info = (BearInfo)this.queryForObject( "getBearInfo", new Integer( nBearingId )  );
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Info;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfos()
	 */
	@Override
	public BearInfo[] GetBearInfos() {
		BearInfo[] Infos = null;
		try {
			List BearInfoList = this.queryForList( "getBearInfos", null );
			// Returns null rather than an empty array when there are no bearings, so callers must
			// handle null.
			if( BearInfoList.size() > 0 ) {
				Infos = new BearInfo[ BearInfoList.size() ];
				BearInfoList.toArray( Infos );
			}
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return Infos;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetMoIdsForNode(int)
	 */
	@Override
	public List GetMoIdsForNode( int nNodeId ) {
		// Starts as an empty list, so a failed query still returns a non-null list.
		List MOIds = new ArrayList();
		try {
			MOIds = this.queryForList( "getMOIdsForNode", new Integer( nNodeId ) );
		}
		catch( Exception Exc ) {
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return MOIds;
	}	
	
	/**
	 * @see pritenix.webomt.dao.iface.BearInfoDao#GetBearInfoForNode(int)
	 */
	@Override
	public BearInfo[] GetBearInfoForNode( int nNodeId ) {
		BearInfo[] BearInfos = null;
		try {
			List Infos = this.queryForList( "getBearInfoForNode", new Integer( nNodeId ) );
			// Null, not an empty array, when the node has no bearings.
			if( Infos.size() > 0 ) {
				BearInfos = new BearInfo[Infos.size()];
				Infos.toArray( BearInfos );
			}
		}
		catch( Exception Exc ) {
			if(ServerLogger != null &&
			   ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return BearInfos;
	}
	
	/**
	 * @return the tree info dao of the current context
	 */
	private TreeInfoDao GetTreeInfoDao() {
		// Fetches the TreeInfoDao registered under this DAO's context id, so node checks run
		// against the same context.
		return (TreeInfoDao)this.daoManager.getDao(
				TreeInfoDao.class, this.Context.getId() );
	}

	
	/**
	 * Copied once from DaoAccessComponent when the class loads; each use checks it for null first.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger; 	
}
