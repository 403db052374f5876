/*
 * Keeps per-context import flags and runs migration steps for the database. DoImport and
 * ImportDone work as a pair. DoImport reads a named config row to report whether a template import
 * (type 1 or 2) still has to run, and ImportDone marks it finished by rewriting that row with
 * value 1. migrate runs doMigrate for every context except four internal ones. doMigrate imports
 * the general configuration, then copies report, sequence and template node ids into the tree
 * filter table. ForceCloseAll drops the pooled connections of the underlying data source.
 */
package pritenix.webomt.dao.impl.map;

import com.ibatis.common.jdbc.SimpleDataSource;
import com.ibatis.dao.client.DaoManager;
import com.ibatis.dao.engine.impl.DaoContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.sql.DataSource;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.beans.Datasource;
import pritenix.webomt.dao.iface.ConfigDao;
import pritenix.webomt.dao.tools.template.ImportHandler;

public class ConfigMapDao extends BaseSqlMapDao implements ConfigDao {
	 
	public ConfigMapDao(DaoManager Manager, DaoContext Context) {
		super(Manager, Context);
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.ConfigDao#ForceCloseAll()
	 */
	@Override
	public void ForceCloseAll() {
		DataSource Source = this.getSqlMapTransactionManager().getDataSource();
		// Only a SimpleDataSource pool is closed; any other data source is left as it is.
		if( Source instanceof SimpleDataSource ) {
			((SimpleDataSource)Source).forceCloseAll();
		}
	}
	
	/**
	 * @see pritenix.webomt.dao.iface.ConfigDao#DoImport(int)
	 */
	@Override
	public boolean DoImport(int nTemplateType) {
		boolean bDoImport = true;
		try {
			String szTemplateType = "?";
			// Maps the numeric type to its config row name. Any other number throws, and DoImport
			// then returns false.
			switch( nTemplateType ) {
				case 1:
					szTemplateType = BASIC_IMPORT_STRING;
					break;
				case 2:
					szTemplateType = STANDARD_REPORT_IMPORT_STRING;
					break;
				default:
					throw new IllegalStateException("Invalid import type");
			}
			Integer AnyValue = (Integer)this.queryForObject( "getConfig", szTemplateType );
			// A missing row or a value of 0 means the import has not run yet, so the result stays
			// true. Any other exception also leaves the result true.
			if( AnyValue != null && 
				AnyValue.intValue() != 0 ) {
				bDoImport = false;
			}
		}
		catch( IllegalStateException Exc ) {
			bDoImport = false;
		}
		catch( Exception Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
		return bDoImport;
	}

	/**
	 * @see pritenix.webomt.dao.iface.ConfigDao#ImportDone(int)
	 */
	@Override
	public void ImportDone(int nTemplateType) {
		try {
			String szTemplateType = "?";
			switch( nTemplateType ) {
				case 1:
					szTemplateType = BASIC_IMPORT_STRING;
					break;
				case 2:
					szTemplateType = STANDARD_REPORT_IMPORT_STRING;
					break;
				default:
					throw new IllegalStateException("Invalid import type");
			}
			
			// The old row is deleted before inserting value 1, which DoImport then reads as done.
			this.update( "deleteConfig", szTemplateType );
			HashMap ParameterMap = new HashMap();
			ParameterMap.put( "name", szTemplateType );
			ParameterMap.put( "anyValue", 1 );
			this.update( "insertConfig", ParameterMap );
		}
		catch( IllegalStateException Exc ) {
			
		}
		catch( Exception Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isErrorEnabled() ) {
				ServerLogger.error( Exc.getMessage() );
			}
		}
	}
	
	/**
	 * Runs the migration for all contexts except the internal ones.
	 */
	@Override
	public void migrate() {
		// Context ids are compared case-insensitively.
		if( !"_WebReportInit_".equalsIgnoreCase( this.Context.getId() ) 
			&& !"WebOMTMasterUser".equalsIgnoreCase( this.Context.getId() )
			&& !"_TampingExpress_".equalsIgnoreCase( this.Context.getId() )
			&& !"_DataWarehouse_".equalsIgnoreCase( this.Context.getId() ) ) {
			this.doMigrate();
		}

	}
	
	/**
	 * Imports the general configuration and moves the report, sequence and
	 * template node ids into the tree filter table.
	 */
	public void doMigrate() {
		// Runs in its own try, so a failed configuration import still lets the node migration
		// below run.
		try {
			ImportHandler Handler = new ImportHandler( this.Context.getId() );
			Handler.ImportGeneralConfiguration();
			Handler = null;
		}		
		catch( Exception Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isDebugEnabled() ) {
				ServerLogger.error(("Basic elements could not imported to database: " + this.Context.getId()) );		
			}
		}
	
		try {
			List<Datasource> NodeIds = this.queryForList( "getReportNodeIds");
			if( !NodeIds.isEmpty() ) {
				Iterator<Datasource> It = NodeIds.iterator();
				while( It.hasNext() ) {
					Datasource Next = It.next();
					// Each pass tags its rows with an element type (5, 12 or 10) before checking
					// and inserting them.
					Next.setElementType( 5 );
					// Node ids already present in the tree filter table are skipped, so a repeated
					// migration does not insert them twice.
					List NodeRefs = this.queryForList( "getExistingNodeId", Next );
					if( !NodeRefs.isEmpty() ) {
						continue;
					}
					
					this.update( "insertTreeFilter", Next );
				}
				// The reset runs once after the pass, and only when the query returned rows.
				this.update( "resetReportNodeIds" );
			}
			
			NodeIds = this.queryForList( "getSequenceNodeIds");
			if( !NodeIds.isEmpty() ) {
				Iterator<Datasource> It = NodeIds.iterator();
				while( It.hasNext() ) {
					Datasource Next = It.next();
					Next.setElementType( 12 );
					List NodeRefs = this.queryForList( "getExistingNodeId", Next );
					if( !NodeRefs.isEmpty() ) {
						continue;
					}					
										
					this.update( "insertTreeFilter", Next );
				}
				this.update( "resetSequenceNodeIds" );
			}
			
			NodeIds = this.queryForList( "getTemplateNodeIds");
			if( !NodeIds.isEmpty() ) {
				Iterator<Datasource> It = NodeIds.iterator();
				while( It.hasNext() ) {
					Datasource Next = It.next();
					Next.setElementType( 10 );
					List NodeRefs = this.queryForList( "getExistingNodeId", Next );
					if( !NodeRefs.isEmpty() ) {
						continue;
					}
					
					this.update( "insertTreeFilter", Next );
				}
				this.update( "resetTemplateNodeIds" );
			}
		}
		catch( Exception Exc ) {
			if( ServerLogger != null &&
				ServerLogger.isDebugEnabled() ) {
				ServerLogger.debug( Exc.getMessage() );
			}
		}
	}
	
	/**
	 * Used as config row names, one per import type.
	 */
	private static final String BASIC_IMPORT_STRING 	  = "Basic Import";
	private static final String STANDARD_REPORT_IMPORT_STRING = "Standard Report Import";
	  
	private static Logger ServerLogger 					  = DaoAccessComponent.ServerLogger; 
}
