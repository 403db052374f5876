/*
 * Deletes stored measurement values and event markers through DAOs tied to one context string,
 * which every DAO lookup and transaction call here receives. The measurement path turns a master
 * filter's time part and operating-state bitmask into arguments and sends job ids to the DAO in
 * groups of 50. The event path collects each job's markers and deletes them one by one inside a
 * single transaction. The bulk path repeats a transactional multi-delete that excludes jobs of
 * listed measurement types. Each public method returns the last DAO result, starting from 1, or
 * ERROR_DAO when an exception is caught and logged.
 */
package pritenix.webomt.dao.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.logger.Logger;

import pritenix.webomt.dao.DaoAccessComponent;
import pritenix.webomt.dao.ErrorCodes;
import pritenix.webomt.dao.config.DaoConfig;
import pritenix.webomt.dao.iface.MarkerDao;
import pritenix.webomt.dao.iface.MeasValueDao;
import pritenix.webomt.data.alarm.AlarmInfo;
import pritenix.webomt.data.alarm.AlarmInfoBaseData;
import pritenix.webomt.data.event.Marker;
import pritenix.webomt.data.template.MasterFilter;
import pritenix.webomt.data.template.TimeFilter;

public class DataCleanupHandler extends DaoFactory implements ErrorCodes 
{
	
    /**
     * The context is stored unchanged and passed to every DAO lookup and transaction call this
     * handler makes.
     */
    public DataCleanupHandler(String szContext) 
    {
        this.szContext = szContext;
    }

    public int DeleteMeasData( int[] anJobs,  MasterFilter MFilter) 
    {		        	
        int nReturn = 1;

        try 
        {	    	
            // 15 sets all four operating-state bits. It is the default, it also replaces zero or
            // negative values, and it leaves OSList empty.
            int nOSFilter = 15;
            TimeFilter TFilter = null;
            List<Integer> OSList = new ArrayList<Integer>();
            
            if( MFilter != null )
            {
                TFilter = MFilter.getTFilter(); 
                // This is called on the filter object the master filter returns, before the time
                // bounds are computed from it.
                if(TFilter != null)
                    TFilter.setUseCurrent(false); 
                if( MFilter.getDFilter() != null )
                    nOSFilter = MFilter.getDFilter().getOSFilter();

                if( nOSFilter <= 0 )
                    nOSFilter = 15;

                // Map the operating state bits to operating state values
                if( nOSFilter != 15 )
                {
                    if( (nOSFilter & 1) == 1 )
                        OSList.add( 0 );
                    if( (nOSFilter & 2) == 2 )
                        OSList.add( 1 );
                    if( (nOSFilter & 4) == 4 )
                        OSList.add( 2 );
                    if( (nOSFilter & 8) == 8 )
                        OSList.add( -1 );
                }
            }

            // Delete the measure data of the given jobs in batches
            MeasValueDao MDao = GetMeasValueDao( szContext );	    	
            // Computed once and shared by every batch; only its first two entries are passed on.
            int anTimeInfo[] = TimeInfo.GetTimeInfo(null,0,TFilter,null);
            List<Integer> jobNodes = new ArrayList<Integer>();
            for( int nIx = 0; nIx < anJobs.length; nIx++ )
            {
                jobNodes.add(anJobs[nIx]);
                // Ids go to the DAO 50 at a time, so 120 jobs give calls with 50 and 50 ids here,
                // and 20 in the call below.
                if( jobNodes.size() >= 50 )
                {
                    // Delete now
                    nReturn = MDao.DeleteMeasValues(jobNodes, anTimeInfo[0], anTimeInfo[1], OSList);
                    jobNodes.clear();
                }
            }

            // Sends the remainder of fewer than 50 ids. With no jobs, no DAO call is made and 1 is
            // returned.
            if( !jobNodes.isEmpty() )
            {
                nReturn = MDao.DeleteMeasValues(jobNodes, anTimeInfo[0], anTimeInfo[1], OSList);
                jobNodes.clear();
            }
        }
        catch (Exception ExcFatal ) 
        {
            // The logger is static and may be null, so it is checked before use.
            if( Logger != null && Logger.isErrorEnabled() )
                Logger.error(ExcFatal.getMessage());
            nReturn = ERROR_DAO;
        }

        return( nReturn );
    }

    /*----------------------------------------------------------------------------*
     * delete event data
     *----------------------------------------------------------------------------*/
    public int DeleteEventData( int[] anJobs, MasterFilter MFilter ) 
    {		        	
        int nReturn = 1;

        try 
        {
            // Started before any lookup so that the marker deletes of all jobs share one
            // transaction. The finally block ends it even after an exception.
            DaoConfig.StartTransaction( szContext );	    	
            TimeFilter TFilter = null;
            if( MFilter != null )
            {
                TFilter = MFilter.getTFilter(); 
                if(TFilter != null)
                    TFilter.setUseCurrent(false);
            }

            // Get all event markers for the given jobs
            MarkerDao MDao = GetMarkerDao( szContext );	    	
            int anTimeInfo[] = TimeInfo.GetTimeInfo(null,0,TFilter,null);
            // Without event ids, the filter list stays empty and is still passed to the DAO.
            int nCount, anEventIds[] = (MFilter != null) ? MFilter.getEventIds() : null;
            List<Integer> EventFilter = new ArrayList<Integer>();
            if( anEventIds != null && anEventIds.length > 0 )
            {
                for( nCount = 0; nCount < anEventIds.length;nCount++ )
                    EventFilter.add(anEventIds[nCount]);
            }

            for( int nIx = 0; nIx < anJobs.length && nReturn == 1; nIx++ )
            {
                List<Marker> Markers = MDao.GetEventMarker(anJobs[nIx],anTimeInfo[0],anTimeInfo[1], EventFilter);		
                if( Markers != null && !Markers.isEmpty() )
                {
                    Iterator<Marker> It = Markers.iterator();
                    Marker Next;
                    while( It.hasNext() )
                    {
                        Next = It.next();
                        // This stops at the first marker of this job whose delete does not return
                        // 1, and the outer loop then does not go on to the next job.
                        if( (nReturn = MDao.DeleteMarker(Next.getMarkerId())) != 1 )
                            break;
                    }
                }
            }

            // Done here
            DaoConfig.HandleTransaction(szContext, nReturn);
        }
        catch( Exception ExcFatal ) 
        {
            if( Logger != null && Logger.isErrorEnabled() )
                Logger.error(ExcFatal.getMessage());
            nReturn = ERROR_DAO;
        }
        finally
        {
            DaoConfig.EndTransaction( szContext );	    	
        }

        return( nReturn );
    }

    /*----------------------------------------------------------------------------*
     * Delete all not protected measure data 
     *----------------------------------------------------------------------------*/
    public int DeleteMultipleMeasData()
    {		        	
        int nReturn = 1;

        try 
        {	    	
            // Get all measure value infos
            MeasValueDao Dao                = (MeasValueDao) DaoConfig.GetDao( szContext,MeasValueDao.class );	    	
            List MeasValueInfos             = Dao.GetMeasValueInfos();
            List<Integer> FilterTypes       = new ArrayList<Integer>();
			// Jobs having any of these measurement types are fetched as ExcludedJobs and passed to
			// each delete call.
			FilterTypes.add( 15 );
			FilterTypes.add( 9 );
			FilterTypes.add( 32 );
			FilterTypes.add( 11 );
			FilterTypes.add( 12 );
			FilterTypes.add( 7 );
			FilterTypes.add( 23 );
			FilterTypes.add( 6 );
			FilterTypes.add( 8 );
			FilterTypes.add( 14 );
			FilterTypes.add( 29 );
			FilterTypes.add( 34 );
			List<Integer> ExcludedJobs      = Dao.GetJobsForMeasType( FilterTypes );

            if( MeasValueInfos != null && !MeasValueInfos.isEmpty() )
            {
                // Delete now
                while( nReturn == 1 && !MeasValueInfos.isEmpty() )
                {
                    DaoConfig.StartTransaction( szContext );	    	
                    nReturn = Dao.DeleteMultipleMeasData(MeasValueInfos, ExcludedJobs );
                    DaoConfig.HandleTransaction(szContext, nReturn);
                }
            }
        }
        catch (Exception ExcFatal ) 
        {
            if( Logger != null && Logger.isErrorEnabled() )
                Logger.error(ExcFatal.getMessage());
            nReturn = ERROR_DAO;
        }
        finally 
        {
            DaoConfig.EndTransaction( szContext );	    	
        }

        return( nReturn );
    }

    /*----------------------------------------------------------------------------*
     * Get all time values for all given alarm infos
     *----------------------------------------------------------------------------*/
    private void DetermineTimeList( int nJobId,HashMap<Integer,AlarmInfoBaseData[]> BaseData,HashMap<Integer,List<AlarmInfo>> AlarmInfos,List<Integer> TimeList ) 
    {
        // Clearing first means the caller gets an empty list on every early exit: null or empty
        // maps, a job missing from AlarmInfos, or an empty info list.
        TimeList.clear();
        if( BaseData != null && BaseData.isEmpty() == false &&
            AlarmInfos != null && AlarmInfos.isEmpty() == false )
        {
            // Get all time values for all alarm info values
            if( AlarmInfos.containsKey(nJobId) )
            {
                List<AlarmInfo> AInfos  = AlarmInfos.get(nJobId);
                if( AInfos == null || AInfos.isEmpty() )
                    return;

                Iterator<AlarmInfo> It  = AInfos.iterator();
                AlarmInfo Next          = null;
                int nCount;
                AlarmInfoBaseData Tmp[];

                while( It.hasNext() )
                {
                    Next = It.next();
                    // BaseData is keyed by alarm id and AlarmInfos by job id. Alarms without base
                    // data, and null array entries below, are skipped.
                    Tmp  = BaseData.get(Next.getAlarmId());
                    if( Tmp == null )
                        continue;

                    // Collect time data
                    for( nCount = 0; nCount < Tmp.length;nCount++ )
                    {
                        if( Tmp[nCount] == null )
                            continue;

                        // contains keeps each time once, in order of first appearance: arrays
                        // [100, 200] and [200, 300] yield [100, 200, 300]. The check is linear, so
                        // the cost grows with the square of the number of distinct times.
                        if( !TimeList.contains(Tmp[nCount].getMeasDataTime()) )
                            TimeList.add(Tmp[nCount].getMeasDataTime());
                    }
                }
            }
        }
    }
    
	/**
	 * Shared by all instances and taken from the server logger when the class loads, so it can be
	 * null and is checked before each use.
	 */
	private static Logger Logger    = DaoAccessComponent.ServerLogger;
	/**
	 * Set only in the constructor and read by every DAO and transaction call.
	 */
	private String szContext;

}
