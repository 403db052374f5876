/*
 * Reads and stores upload history rows for jobs and routes through named iBATIS SQL map
 * statements. Each "last" lookup takes the final element of the returned list, so it relies on the
 * statement's ordering to put the latest row last. Route lookups pass the route id in the
 * dataHistId field, together with import type IMPORT_TYPE_ROUTE. Saving can first check, through
 * the tree DAO of the same context, that the job exists as a tree node.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.dao.client.DaoException;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.iface.DataHistoryDao;
import pritenix.webomt.dao.iface.TreeInfoDao;
import pritenix.webomt.data.tree.job.DataHistory;

/**
 * Implements ErrorCodes so that its constants, such as ERROR_DAO, can be used without a prefix.
 */
public class DataHistoryMapDao extends BaseSqlMapDao implements DataHistoryDao, ErrorCodes {
	public static final int IMPORT_TYPE_ROUTE  = 1;
	public static final int IMPORT_TYPE_MANUAL = 2;
	
	public DataHistoryMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}

	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#GetDataHistory(int)
	 */
	@Override
	public DataHistory[] GetDataHistory( int nJob ) {
		// Null, not an empty array, when the job has no history rows or the query fails.
		DataHistory[] History = null;
		try {
			List Tmp = this.queryForList( "getDataHistory", new Integer( nJob ) );
			if( !Tmp.isEmpty() ) {
				History = new DataHistory[ Tmp.size() ];
				Tmp.toArray( History );
			}
		}
		catch( DaoException Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );	
			}
		}
		return History;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#GetLastUpload(int)
	 */
	@Override
	public DataHistory GetLastUpload( int nJobId ) {
		DataHistory History = null;
		try {
			List<DataHistory> Histories = this.queryForList( "getLastUpload", new Integer( nJobId ) );
			if( !Histories.isEmpty() ) {
				// The last row of the list is taken as the latest upload.
				History = Histories.get( Histories.size() - 1 );
			}
		}
		catch( DaoException Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );	
			}
		}
		return History;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#GetLastRouteUpload(int, int)
	 */
	@Override
	public DataHistory GetLastRouteUpload( int nJobId, int nRouteId ) {
		DataHistory History = null;
		try {
			DataHistory Param = new DataHistory();
			Param.setJobId( nJobId );
			// The route id travels in the dataHistId field of the parameter object.
			Param.setDataHistId( nRouteId );
			Param.setImportType( DataHistoryMapDao.IMPORT_TYPE_ROUTE );
			
			List<DataHistory> Histories = this.queryForList( "getLastRouteUpload", Param );
			if( !Histories.isEmpty() ) {
				History = Histories.get( Histories.size() - 1 );
			}
		}
		catch( DaoException Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );	
			}
		}
		return History;		
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#SaveDataHistory(pritenix.webomt.data.tree.job.DataHistory)
	 */
	@Override
	public int SaveDataHistory( DataHistory History ) {
		// Defaults to checking that the job's tree node exists.
		return this.SaveDataHistory( History, true );
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#SaveDataHistory(pritenix.webomt.data.tree.job.DataHistory, boolean)
	 */
	@Override
	public int SaveDataHistory( DataHistory History, boolean bCheckNodeRef ) {
		// Returns 1 on success, TREE_NODE_NOT_EXISTS when the node check fails, and ERROR_DAO on a
		// DAO failure. A null history throws and is swallowed, which leaves 1.
		int nReturn = 1;
		try {
			if( History == null ) {
				throw new IllegalStateException( "No data history infos available!" );
			}
			if( bCheckNodeRef ) {
				if( this.GetTreeInfoDao().GetTreeNode( History.getJobId() ) == null ) {
					nReturn = TREE_NODE_NOT_EXISTS;
					throw new IllegalStateException( "Tree node is not available!" );
				}
			}

			this.update( "insertDataHistory", History );
		}
		catch( DaoException Exc ) {
			nReturn = ERROR_DAO;
			if( ServerLogger != null && 
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		} 
		catch( IllegalStateException ISExc ) {}
		return nReturn;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#GetLastImportTime(int)
	 */
	@Override
	public DataHistory GetLastImportTime( int nRouteId ) {
		DataHistory History = null;
		try {
			// A route id of zero or less selects the query over all routes, with no parameter; a
			// positive id filters by that route.
			if( nRouteId <= 0 ) {
				List<DataHistory> Histories = this.queryForList( "getLastImportTime", null );
				if( !Histories.isEmpty() ) {
					History = Histories.get( Histories.size() - 1 );
				}
			}
			else {
				DataHistory Param = new DataHistory();
				Param.setDataHistId( nRouteId );
				Param.setImportType( DataHistoryMapDao.IMPORT_TYPE_ROUTE );
				
				List<DataHistory> Histories = this.queryForList( "getLastImportTimeForRoute", Param );
				if( !Histories.isEmpty() ) {
					History = Histories.get( Histories.size() - 1 );
				}
			}
		}
		catch( DaoException Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );	
			}
		}
		return History;
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.DataHistoryDao#GetDataHistory(int, int)
	 */
	@Override
	public DataHistory GetDataHistory( int nJob, int nImportTime ) {
		DataHistory History = null;
		try {
			DataHistory Param = new DataHistory();
			Param.setJobId( nJob );
			// Filters by job and import time; if several rows match, the last one is returned.
			Param.setOmniImportTime( nImportTime );
			List<DataHistory> Histories = this.queryForList( "getDataHistoryForImportTime", Param );
			if( !Histories.isEmpty() ) {
				History = Histories.get( Histories.size() - 1 );
			}
		}
		catch( DaoException Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );	
			}
		}
		return History;
	}
	
	/**
	 * @return the tree info dao of the current context
	 */
	private TreeInfoDao GetTreeInfoDao() {
		// Looks up the TreeInfoDao registered under this DAO's context id.
		return (TreeInfoDao)this.daoManager.getDao(
				TreeInfoDao.class, this.Context.getId() );
	}

	/**
	 * Logger taken from DaoAccessComponent when the class loads; it is checked for null before
	 * each use.
	 */
	private static Logger ServerLogger = DaoAccessComponent.ServerLogger;
}
