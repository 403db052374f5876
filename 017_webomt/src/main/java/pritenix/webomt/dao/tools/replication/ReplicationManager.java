package pritenix.webomt.dao.tools.replication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.DbVersionDao;
import pritenix.webomt.data.freqmarker.BearInfo;
import pritenix.webomt.data.freqmarker.FreqSet;
import pritenix.webomt.data.measurement.MeasSetup;
import pritenix.webomt.data.tree.SensorInfo;
import pritenix.webomt.data.user.DaoContext;
import pritenix.webomt.data.user.GroupRights;
import pritenix.webomt.data.user.LicenseInfo;
import pritenix.webomt.data.user.UserGroup;
import pritenix.webomt.data.user.UserInfo;
import pritenix.webomt.srv.session.LoginException;



/**
 * Copies the selected master data into each slave database in turn. It collects one result list
 * per slave alias and tells the listeners after every slave.
 */
public class ReplicationManager 
{
	/**
	 * constructor
	 * 
	 * @param masterData new replication data
	 */
	public ReplicationManager( ReplicationInfo masterData )
	{
		// The result map is created once here and reused by every replicate call.
		super();

		replicationResult	= new HashMap<String, List<ElementResult>>();
		repData				= masterData;
	}
	
	
	/**
	 * replication process: 
	 * replicate data from master to all slave databases
	 * 
	 * @return map with all results
	 *
	 * @exception ReplicationException
	 */
	public Map<String, List<ElementResult>> replicate()  throws ReplicationException 
	{
		// temporary list to store the result
		List<ElementResult> slaveResult; 
		
		// clear the list for the results
		replicationResult.clear();
		
		// Reset per run so getCurrentSlaveCount counts only this run. It is incremented before
		// each slave, so the first slave reads 1.
		nCrrntSlaveCount = 0;
		
		// check the replication data
		checkReplicationData( repData );
		
		
		String szMaster = repData.getMaster();
		logger.info("Start replication with master database: " + szMaster);

		// loop for slave databases
		for( String  szSlave : repData.getSlaves() )
		{
			logger.info("Start slave replication for: " + szSlave );
			
			// Alias and count are set before the try so listeners fired in finally see this slave,
			// even when its replication failed.
			szCrrntSlaveAlias = szSlave;
			++nCrrntSlaveCount;
			
			// create a new result
			slaveResult = new ArrayList<ElementResult>();
			
			// Failures are caught per slave, so the remaining slaves still run. Only a failed
			// checkReplicationData aborts the whole run.
			try
			{
				// check the current slave database
				checkSalve( szSlave );
				
				// create the slave replication manager
				SlaveReplication slaveRep = new SlaveReplication( szSlave, szMaster );				
				slaveRep.setUser(repData.getUser());
				
				// replicate groups
				Map<Integer, UserGroup> groups = repData.getGroups();
				// Steps run in this fixed order. An exception skips the remaining steps for this
				// slave, but results already added stay in slaveResult next to the error entry.
				List<ElementResult> groupResults = slaveRep.replicateGroups( groups.keySet() );				
				slaveResult.addAll( groupResults );

				// replicate users
				Map<Integer, UserInfo> users = repData.getUsers();
				List<ElementResult> userResults = slaveRep.replicateUsers( users.keySet() );				
				slaveResult.addAll( userResults );

				// replicate templates, first get templates
				Map<Integer, String> templates = repData.getTemplates();
				
				// get default tree rights definitions
				Set<GroupRights> templRights = new HashSet<GroupRights>();
				
				// get data for code verification. if true the check for same codes will propagate an error (primary keys in db)
				boolean bCodeVerify = repData.isTemplCodeVerification();
				// Rights are gathered into a set, so values that are equal as GroupRights are
				// passed only once.
				templRights.addAll( repData.getRightsForTemplates().values() ); 
				List<ElementResult> templateResults = slaveRep.replicateTemplates( templates.keySet(), templRights, bCodeVerify );				
				slaveResult.addAll( templateResults );
				
				// replicate measurement setups, first get setups
				Map<Integer, MeasSetup> setups = repData.getSetups();
				List<ElementResult> setupResults = slaveRep.replicateSetups( setups.keySet(), repData.getDeviceTypes() );				
				slaveResult.addAll( setupResults );
				
				// replicate sequences, first get sequences
				Map<Integer, String> sequences = repData.getSequences();
				
				// get default tree rights definitions
				Set<GroupRights> seqRights = new HashSet<GroupRights>();
				seqRights.addAll( repData.getRightsForSequences().values() ); 
				List<ElementResult> sequencesResults = slaveRep.replicateSequences( sequences.keySet(), seqRights);				
				slaveResult.addAll( sequencesResults );
				
				//replicate sensors, first get sensors
				Map<Integer, SensorInfo> sensors = repData.getSensors();
				List<ElementResult> sensorResults = slaveRep.replicateSensors( sensors.keySet() );				
				slaveResult.addAll( sensorResults );
				
				//replicate frequency sets, first get freqsets
				Map<Integer, FreqSet> freqSets = repData.getFreqSets();
				List<ElementResult> freqSetsResults = slaveRep.replicateFreqSets( freqSets.keySet() );				
				slaveResult.addAll( freqSetsResults );
				
				//replicate bearing infos, first get infos
				Map<Integer, BearInfo> bearinfos = repData.getBearInfos();
				List<ElementResult> bearinfoResults = slaveRep.replicateBearInfos( bearinfos.keySet() );				
				slaveResult.addAll( bearinfoResults );

				//replicate events, first get event
				Set<Integer> events = repData.getEvents();				
				List<ElementResult> eventResults = slaveRep.replicateEvents( events );				
				slaveResult.addAll( eventResults );

				// replicate licenses, first get license
				Map<String, LicenseInfo> licenses = repData.getLicenses();
				List<ElementResult> licensesResults = slaveRep.replicateLicenses( licenses );				
				slaveResult.addAll( licensesResults );

				// close database connection
				DaoConfig.CloseDbConnections( szSlave );
				
				logger.info("Finish slave replication for: " + szSlave );
			}
			catch( LoginException e )
			{
				// is thrown, if user are not exists in slave
				logger.error("Cannot replicate. User not exists in slave." + e );
				
				// Per-slave error codes: -2140201 for a missing user, -2140200 for any unexpected
				// exception, and the checkSalve codes -2140202 to -2140205.
				slaveResult.add( new ElementResult( ElementResult.ReplicationElement.SLAVE, 
						   							"User not exists in slave.", 
						   							ElementResult.ReplicationType.ERROR, 
						   							-2140201 ) );
			}
			catch( ReplicationException e )
			{
				// replication exception 
				logger.error("Cannot replicate slave: " + szSlave + ". " + e.getMessage() );
				
				slaveResult.add( new ElementResult( ElementResult.ReplicationElement.SLAVE, 
					   								e.getMessage(), 
					   								ElementResult.ReplicationType.ERROR, 
					   								e.getErrorCode() ) );
			}
			catch( NullPointerException e )
			{
				// other error (handles nullpointers )
				logger.error("Unexpected Error!", e );
				
				slaveResult.add( new ElementResult( ElementResult.ReplicationElement.SLAVE, 
						   							e.getMessage(), 
						   							ElementResult.ReplicationType.ERROR, 
						   							-2140200 ) );
				e.printStackTrace();

			}
			catch( Exception e )
			{
				// other error
				logger.error("Unexpected Error!", e );
				
				slaveResult.add( new ElementResult( ElementResult.ReplicationElement.SLAVE, 
						   							e.getMessage(), 
						   							ElementResult.ReplicationType.ERROR, 
						   							-2140200 ) );
				e.printStackTrace();

			}
			finally
			{
				// put result and notify listeners
				replicationResult.put( szSlave, slaveResult );
				// Runs once per slave, success or failure. An exception thrown by a listener
				// leaves this loop and skips the remaining slaves.
				fireSlaveReplicatedEvent();	
			}
		}
		
		logger.info("Finish replication process.");
		// The internal map itself is returned. The next replicate call clears and refills it.
		return replicationResult;
	}
	
	
	/**
	 * @return release version of code base
	 */
	public String getReleaseVersion()
	{
		// Must equal the version string required in checkSalve. Both build "1.208".
		return String.valueOf( 1 ) + "." + String.valueOf( 208 );
	}


	/**
	 * @param db context of database
	 * 
	 * @return release version of specified database
	 */
	public String getDbVersion( DaoContext db  )
	{
		DbVersionDao daoDbVersion;
		String szDbVersion = "";
		
		// Returns "" when the version query throws LoginException.
		daoDbVersion	= (DbVersionDao) DaoConfig.GetDao( db.getAliasName(), DbVersionDao.class );
		
		try 
		{
			szDbVersion		= daoDbVersion.GetDbVersion();
		} 
		catch( LoginException e) 
		{
			e.printStackTrace();
		}
		
		return szDbVersion;
	}
	
	
	/**
	 * @return the current slave counter
	 */
	public int getCurrentSlaveCount()
	{
		return nCrrntSlaveCount;
	}
	

	/**
	 * @return the current slave alias name
	 */
	public String getCurrentSlaveAlias()
	{
		return szCrrntSlaveAlias;
	}


	/**
	 * @return count of slaves
	 */
	public int getSlaveLength() 
	{
		return repData.getSlaves().size();
	}

	
	public void removeReplicationListener( ChangeListener listener )
	{
		// Vector is synchronized, so listeners may be added or removed from other threads.
		listeners.remove(listener);
	}

	
	public void addReplicationListener( ChangeListener listener )
	{
		listeners.add(listener);
	}
	
	
	
	/***********************************************************************************/
	/*                            private methods                                      */
	/***********************************************************************************/
	

	/**
	 * check the slave database
	 * 
	 * @param szSlave alias name of slave
	 * 
	 * @exception LoginException
	 * @exception ReplicationException
	 */
	private void checkSalve( String szSlave ) throws  LoginException, ReplicationException
	{
		// error, if the slave name is empty
		if (    szSlave.equals("") 
			 || szSlave.isEmpty()
		   )
		{
			logger.error ("Slave name incorrect.");
			// A null alias fails on equals with NullPointerException, which replicate records with
			// code -2140200.
			throw new ReplicationException("Slave name incorrect.", -2140202);
		}

		// get context
		DaoContext slaveContext = DaoConfig.GetContextByAlias( szSlave );
				
		// error, if the database context are not available
		if( slaveContext == null)
		{
			logger.error ("Context for database not available.");
			throw new ReplicationException("Context for database not available.", -2140203 );
		}
		
		
		// check the master and slave database version
		String szRqVersion		= String.valueOf( 1 ) + "." + String.valueOf( 208 );
		// Stays "?" when the slave reports an empty version, so the check below fails and the log
		// shows "?".
		String szSlaveVersion	= "?";
		
		try
		{
			DbVersionDao daoDbVersion = (DbVersionDao) DaoConfig.GetDao( szSlave, DbVersionDao.class );

			// Any error while reading the version, including a failed connection, is reported as
			// -2140205.
			String szTmpVersion = daoDbVersion.GetDbVersion( DaoConfig.GetContextByAlias( szSlave ) );
			
			if( !szTmpVersion.equals("") )
				szSlaveVersion	= szTmpVersion; 
		}
		catch( Exception e )
		{
			throw new ReplicationException( "Failed to connect to database.", e, -2140205 );
		}
		
		// throw exception if incorrekt
		if( !szSlaveVersion.equalsIgnoreCase( szRqVersion ) )
		{
			// The comparison ignores case. "1.208" is the only accepted value.
			logger.error ("Failed version check: Required: " + szRqVersion + ", Slave: " + szSlaveVersion );
			throw new ReplicationException("Failed version check: Required: " + szRqVersion + ", Slave: " + szSlaveVersion, -2140204 );
		}
		
		logger.info("Check for slave database passed.");
	}
	
	
	/**
	 * check the replication data
	 * 
	 * @param data the replication data
	 * 
	 * @exception ReplicationException
	 */
	private void checkReplicationData( ReplicationInfo data  ) throws ReplicationException
	{
		// Codes here are -21401xx for the master and -2140001 for the slave list. Any failure
		// aborts the run before a slave is touched or a listener fired.
		logger.info("Replication process started. Check replication data ...");
		
		String szText;
		
		// check the master. throw error if null
		if (    data.getMaster() == null
			 || data.getMaster().equals("")
		   )
		{
			szText = "No master database specified.";
			logger.error (szText);
			throw new ReplicationException(szText, -2140101);
		}
		
		// get context
		DaoContext masterContext = DaoConfig.GetContextByAlias(data.getMaster());
		
		// error, if the database context are not available 
		if( masterContext == null)
		{
			szText = "Context for master database not available.";
			logger.error (szText);
			throw new ReplicationException(szText, -2140102 );
		}
		
		// check if at least on slave specified
		if (    repData.getSlaves() == null
			 || repData.getSlaves().size() == 0
		   )
		{
			// A null or empty slave list is rejected. Slaves are read from the field, not from the
			// parameter.
			szText = "No slave databases specified.";
			logger.error (szText);
			throw new ReplicationException(szText, -2140001 );
		}
		
		logger.info("Check the replication data passed.");
	}
	
	
	/**
	 * throw notification event to inform listeners
	 * that an slave database was replicated
	 */
	private void fireSlaveReplicatedEvent() 
	{
		Iterator<ChangeListener> iter = listeners.iterator();
		
		// loop for all listeners
		while (iter.hasNext()) 
		{
			// Each listener gets its own event with this manager as source. It can then read
			// getCurrentSlaveCount and getCurrentSlaveAlias.
			iter.next().stateChanged(new ChangeEvent( this  ));
		}
	}

	
	
	
	
	/***********************************************************************************/
	/*                              instance variables                                 */
	/***********************************************************************************/
	// logger
	private static final Logger logger = Logger.getLogger( ReplicationManager.class );

	// list with replication results
	private Map<String, List<ElementResult>>	replicationResult;
	
	// data for replication
	private ReplicationInfo						repData;
	
	// counter for current slave replication
	private int									nCrrntSlaveCount;
	
	// alias name of current slave 
	private String								szCrrntSlaveAlias;
	
	// listeners for an slave replication 
	private Vector<ChangeListener> listeners = new Vector<ChangeListener>();

}
